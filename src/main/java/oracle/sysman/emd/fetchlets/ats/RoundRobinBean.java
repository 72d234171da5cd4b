package oracle.sysman.emd.fetchlets.ats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class is responsible for saving and loading information from a 
 * persistent file so that the correct record information is used.  
 *
 */
public class RoundRobinBean {

   private String m_path = "";
   private static final String m_fileName = "roundrobin.txt";
   
   /**
    * Constructor for the RoundRobinBean
    * @param path the path that the bean will use as the location to save or load 
    * the round robin file.  Must not be null or zero-length.  
    */
   public RoundRobinBean(String path){
      if ( path == null ){
         throw new NullPointerException("path is null.");
      }
      if ( path.length() == 0 ){
         throw new IllegalArgumentException("path has zero length.");
      }
      
      m_path = path;
      
      File dir = new File(m_path);
      // The directory must already exist; the bean never creates it.
      if ( !dir.exists() ){
         throw new IllegalArgumentException(String.format("Directory: \"%s\" does not exist.", m_path));
      }
   }
   
   /**
    * Loads an array of RoundRobinInfo objects so that we 
    * only need to make one trip to the IO.  
    * @return the list of RoundRobinInfo objects, or null if the
    * persistent file does not exist.  
    * @throws IOException whever there is a problem with the 
    * persistent file.  
    */
   public ArrayList<RoundRobinInfo> loadInfo() throws IOException{
      
      BufferedReader br;
      try{
         br = new BufferedReader( new FileReader(getPersistentFile()) );
      } catch(FileNotFoundException e){
         // A missing file is reported as null rather than as an empty list, which callers treat as
         // the first run.
         return null;
      }
      ArrayList<RoundRobinInfo> result = new ArrayList<RoundRobinInfo>();
      
      
      String line = null;
      try{
         while ( (line = br.readLine()) != null){
            // Each line is parsed as one entry; any blank line in the file is also passed to
            // loadObject.
            result.add(RoundRobinInfo.loadObject(line));
         }
      } finally{
         br.close();
      }
      
      return result;
   }

   /**
    * Takes an array list of RoundRobinInfo objects, converts them to persistence 
    * strings, and saves them to the file.  
    * @param infoList the array list.  
    * @throws IOException when there is a problem writing to the file.  
    */
   public void saveInfo(ArrayList<RoundRobinInfo> infoList) throws IOException{
      // Empty input leaves any existing file untouched rather than truncating it.
      if ( infoList == null || infoList.size() == 0){
         return;
      }
      
      // FileWriter overwrites the whole file and uses the platform's default charset.
      BufferedWriter writer = new BufferedWriter(new FileWriter(getPersistentFile()));
      
      try{
         for(RoundRobinInfo info : infoList){
            writer.write(info.getSaveString());
            writer.newLine();
         }
      } finally{   
         writer.close();
      }
      
   }

   /**
    * @return the string of the path of the round robin persistent object file.  
    */
   public String getPersistentFile(){
      return m_path + File.separator + m_fileName;
   }
   
}

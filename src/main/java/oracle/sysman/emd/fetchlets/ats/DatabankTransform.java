package oracle.sysman.emd.fetchlets.ats;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emd.fetchlets.ats.util.CSVInfo;
import oracle.sysman.emd.fetchlets.ats.util.JWGFileHelper;
import oracle.sysman.emd.fetchlets.ats.util.ZipUtil;

/**
 * This class is responsible for transforming the databanks from what they are
 * to what the strategy requires them to be.  
 */
public class DatabankTransform
{

   private DatabankMap m_aliasFilepathMap = null;
   private Strategy m_strategy;
   private static String ORIGINAL_DATABANK_DIR_KEY = "databank copy";
   private static String DATABANK_OVERRIDE_DIR_KEY = "dbOverride";
   
   private static String TEST_WORK_DIR_KEY = "work";
   private static String TEST_RUN_DIR_KEY = "run";
   
   private static final Logger s_log = LoggerFactory.getLogger(DatabankTransform.class);
   
   public DatabankTransform(Strategy strategy){
      if ( strategy == null) throw new NullPointerException("strategy");
      m_strategy = strategy;
   }
   
   /**
    * This method is responsible for transforming the 
    * databank files according to what is expected for the 
    * test strategy.  
    * @return the altered alias string that will be passed
    * in as part of the transaction.  
    * @throws IOException an error has occurred while 
    * dealing with thedatabank files that have to be transformed.  
    */
   public String transformDatabankFiles() throws IOException{
      s_log.debug("Transforming databanks");
      
      // A null alias input means no databanks are configured; the caller gets null and nothing on
      // disk is touched.
      if( m_strategy.getAliasInput() == null) return null;
      
      //Get the original database files
      String originalDBDir = getDatabankOverrideDir();
      File databankCopyDir = new File(originalDBDir);
      // listFiles returns null both when the path is not a directory and on an I/O error, so
      // either case is reported as one IOException.
      File[] childrenFiles = databankCopyDir.listFiles();
      if ( childrenFiles == null ){
         throw new IOException(String.format("The path is not a directory " +
            "or other IOException. path=\"%s\"", databankCopyDir));
      }
      
      //Copy the original databanks into the directory where they will actually be used. 
      // Or generate the EM databank files.  
      String newDBOutputDir = getNewDBOuputDir();
      File dbOutputDir = new File(newDBOutputDir);
      // The exists check comes first because mkdirs returns false for a directory that is already
      // there, which would otherwise be treated as a failure.
      if ( !dbOutputDir.exists() && !dbOutputDir.mkdirs() ){
         throw new IOException(String.format("Cannot create directory at path \"%s\"", newDBOutputDir));
      }
      
      //Transform the alias string so that the filepaths are accurate.  
      String newAliasInput = transformAlias(m_strategy.getAliasInput(), newDBOutputDir);
 
      // The rewritten map is kept in a field because getRoundRobinString later reads it to count
      // records in each copied file; calling getDBOptionValue before this method leaves that field
      // null.
      m_aliasFilepathMap = DatabankMap.parseAliasInformation(newAliasInput);
      //Get the original DB map so that the copied files can be matched to their aliases
      DatabankMap originalDBMap = DatabankMap.parseAliasInformation(m_strategy.getAliasInput());
      
      Strategy.DatabankUsage usage = m_strategy.getDatabankUsage();
      switch(usage){
         case USER_DEFINED:
            // User defined databanks are generated from the strategy's property values instead of
            // copied, so the files in the copy directory are ignored here.
            writeEMDatabankFiles(m_aliasFilepathMap, m_strategy);
            break;
         case NO_DATABANK:
         case BEACON_DISTRIBUTION:
         case ROUND_ROBIN:
            for(File file : childrenFiles){
               String fileName = file.getName();
               String alias = getAlias(originalDBMap, fileName);
               // Files with no alias in the original map are skipped and not copied.
               if ( alias != null){
                  String fromFile = ZipUtil.buildPath(originalDBDir, fileName);
                  String toFile = m_aliasFilepathMap.getFilename(alias);
                  copy(fromFile, toFile);
               }
            }
            break;
         default:
            
            break;
      }
      
      
      s_log.debug(String.format("Strategy is \"%s\", target is \"%s\"", 
         m_strategy.getDatabankUsage(), Strategy.DatabankUsage.ROUND_ROBIN));

      
      s_log.debug("Finished Transforming databanks");
      return newAliasInput;
   }
   
   /**
    * Creates the db options flag that will be used to manage the behavior of the datbanks and stuff.  
    *
    * @return the correct db option dictionary entry that will set the 
    * databanks correctly.  This will be different for round robin and 
    * beacon distribution databanks.  
    */
   public String getDBOptionValue() {
      StringBuilder sb  = new StringBuilder();
      switch(m_strategy.getDatabankUsage()){
         case ROUND_ROBIN:
            try {
               String value = getRoundRobinString();
               sb.append(value);
            } catch (IOException e) {
               s_log.error("Had problem reading the round robin string", e);
               // If the stored round robin state cannot be read, every databank falls back to its
               // first record.
               sb.append("*:1:FIRST_RECORD_ONLY");
            }
            break;
         case BEACON_DISTRIBUTION:
            // Beacon distribution takes its option string from the configured range string, not
            // from any file on disk.
            String value = BeaconDistributionHelper.getCommandLineString(m_strategy.getBeaconDistributionRangeString());
            sb.append(value);
            break;
         case USER_DEFINED:
            sb.append("*:1:FIRST_RECORD_ONLY");
            break;
         default:
            //The DBExtension will take care of the case where no datbanks exist.
      }
      return sb.toString();
   }

   /**
    * getDBOptionName 
    *
    * @return  - The key for the database option
    */
   public String getDBOptionName()
   {
      // the key for adating datbanks is "dboptions"
      StringBuilder sb  = new StringBuilder();
      switch(m_strategy.getDatabankUsage()){
         case ROUND_ROBIN:
            sb.append("dboptions");
            break;
         case BEACON_DISTRIBUTION:
            sb.append("dboptions");
            break;
         case USER_DEFINED:
            sb.append("dboptions");
            break;
         default:
            //The DBExtension will take care of the case where no datbanks exist.
      }
      // Every known usage maps to the same key, and other usages give an empty name, matching the
      // empty value from getDBOptionValue.
      return sb.toString();
   }
   
   /**
    * Creates an output databank for each alias based on the database values.  
    * @param aliasFilePathMap the map of file paths that the system will write
    * the databank files to.  
    * @param strat the Strategy that is passed around.  
    * @throws IOException
    */
   public void writeEMDatabankFiles(DatabankMap aliasFilePathMap, Strategy strat) throws IOException{
     
      String propValues = strat.getDBPropValues();
      String sensitiveValues = strat.getSensitiveDBValues();
      DatabankOverride dbOverride = new DatabankOverride(propValues, sensitiveValues);
      
      for(String alias : aliasFilePathMap.getAliasKeySet()){
         String filePath = aliasFilePathMap.getFilename(alias);
         AliasOverride ao = dbOverride.getAliasOverride(alias);
         // Each alias file holds exactly two lines, the column row and then the value row, with no
         // newline after the values.
         writeEMDBFile(filePath, ao.getColumnOutput(), ao.getValueOutput());
      }
      
   }
   
   /**
    * Writes the comma separated column values and values to the system.  
    * @param filePath the file path of where the databank will be placed.  
    * @param columnRow the row of the columns.  
    * @param valueRow the row of the values.  
    * @throws IOException if there was a problem making the file.  
    */
   public void writeEMDBFile(String filePath, String columnRow, String valueRow) throws IOException{
      File toFile = new File(filePath);
      String parentPath = toFile.getParent();
      createDir(parentPath);
      FileOutputStream fos = new FileOutputStream(toFile);
      // The writer is closed on success; the stream is also closed if a write throws.
      try {
         BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
         out.write(columnRow);
         out.newLine();
         out.write(valueRow);
         out.flush();
         out.close();
      } finally {
         fos.close();
      }
   }

   /**
    * Transforms the alias and the file paths based on the run dir plus what 
    * was provided in the alias information.  
    * @param originalAlias the original alias in URLEncoded String form.  
    * @param newDBOutputDir the newDBOutputDir to put the databank files in.  
    * @return the newly formed alias string.  
    */
   public static String transformAlias(String originalAlias, String newDBOutputDir){
      // Each alias is written back as alias=path with both sides encoded and pairs joined by
      // commas, the same form that parseAliasInformation reads. For example, alias a with file
      // a.csv and output dir /r/db gives a=<encoded /r/db/a.csv>.
      DatabankMap originalDBMap = DatabankMap.parseAliasInformation(originalAlias);
      
      StringBuilder sb = new StringBuilder();
      for(Iterator<String> itr = originalDBMap.getAliasKeys(); itr.hasNext(); ){
         String alias = itr.next();
         // The stored filename is appended to the new output dir, so the result is only a correct
         // path when the stored value is a bare file name.
         String newDBFileWithPath = ZipUtil.buildPath(newDBOutputDir, originalDBMap.getFilename(alias));
         if( sb.length() > 0){
            sb.append(",");
         }
         sb.append(DatabankMap.encode(alias));
         sb.append("=");
         sb.append(DatabankMap.encode(newDBFileWithPath));
      }
      return sb.toString();
   }
   
   /**
    * This is a linear reverse lookup by file name; when several aliases share a file, the first
    * alias the iterator returns wins.
    */
   private String getAlias(DatabankMap dbMap, String fileName){
      Iterator<String> itr = dbMap.getAliasKeys();
      String foundAlias = null;
      while(itr.hasNext()){
         String alias = itr.next();
         String storedfileName = dbMap.getFilename(alias);
         if ( fileName.equals(storedfileName) ){
            foundAlias = alias;
            break;
         }
      }
      
      return foundAlias;
   }
   
   /**
    * Copies one databank file to the new filepath
    * @param fromFileName the location Filepath of the original file.  
    * @param toFileName the target file path of where the file will be sent.  
    * @throws IOException 
    */
   public static void copy(String fromFileName, String toFileName) throws IOException {
      File fromFile = new File(fromFileName);
      File toFile = new File(toFileName);
      
      if (!fromFile.exists())
        throw new IOException("No such source file: " + fromFileName);
      if (!fromFile.isFile())
        throw new IOException("Can't copy directory: " + fromFileName);
      if (!fromFile.canRead())
        throw new IOException("Source file is unreadable: " + fromFileName);

      String parent = toFile.getParent();
      // The parent directory is created before the output stream is opened, since FileOutputStream
      // does not create missing directories.
      createDir(parent);
      
      FileInputStream from = null;
      FileOutputStream to = null;
      try {
          from = new FileInputStream(fromFile);
          to = new FileOutputStream(toFile);
          byte[] buffer = new byte[4096];
          int bytesRead;

          while ((bytesRead = from.read(buffer)) != -1)
              to.write(buffer, 0, bytesRead); // write
      }
      finally {
          if (from != null)
              try {
                  from.close();
              } catch (IOException e) {
                  // Close failures are ignored so that an exception from the copy loop is not
                  // hidden by one thrown during cleanup.
                  ;
              }
          if (to != null)
              try {
                  to.close();
              } catch (IOException e) {
                  ;
              }
      }   
   }
   
   private static void createDir(String dirPath ) throws IOException{
      File dir = new File(dirPath);
      // An existing regular file at the destination path is rejected rather than overwritten.
      if (dir.isFile())
          throw new IOException("Destination is not a directory: " + dirPath);
      if (!dir.exists() && !dir.mkdirs())
          throw new IOException("Cannot make destination directory: " + dirPath);
      if (!dir.canWrite())
          throw new IOException("Destination directory is unwriteable: " + dirPath);
   }

   private String getDatabankOverrideDir(){
      return ZipUtil.buildPath(m_strategy.getBaseDir(), DATABANK_OVERRIDE_DIR_KEY, ORIGINAL_DATABANK_DIR_KEY);
   }
   
   private String getNewDBOuputDir(){
      String runDir = ZipUtil.buildPath(m_strategy.getBaseDir(), TEST_RUN_DIR_KEY);
      String outputDir = null;
      // Self-contained run directories keep their databanks in a location found by JWGFileHelper;
      // otherwise the copy directory name is reused under the run directory.
      if ( JWGFileHelper.isSelfContained(runDir) ){
         outputDir = JWGFileHelper.findSelfContainedDatabankDir(runDir);
      } else {
         outputDir = ZipUtil.buildPath(runDir, ORIGINAL_DATABANK_DIR_KEY);
      }
      return outputDir;
   }
   
   private String getRoundRobinString() throws IOException {
      String storeDir = ZipUtil.buildPath(m_strategy.getBaseDir(), TEST_WORK_DIR_KEY);
      RoundRobinBean rrBean = new RoundRobinBean(storeDir);
      ArrayList<RoundRobinInfo> rrInfoList = rrBean.loadInfo();
      
      StringBuilder sb = new StringBuilder();
      // A null list means no persistent file exists yet: this is the first run, so every alias
      // starts at record 1 along with its total record count.
      if( rrInfoList == null ){
         
         //Save the databank file info
         rrInfoList = new ArrayList<RoundRobinInfo>();
         for(String alias : m_aliasFilepathMap.getAliasKeySet()){
            CSVInfo info = new CSVInfo(m_aliasFilepathMap.getFilename(alias));
            try{
               RoundRobinInfo rrInfo = new RoundRobinInfo(alias, 1, info.getRecordNumber());
               rrInfoList.add(rrInfo);
               if( sb.length() > 0){
                  sb.append(",");
               }
               sb.append(rrInfo.getDatabankAlias()).append(":").append(rrInfo.getIndex()).append(":").append("FIRST_RECORD_ONLY");
            } catch(FileNotFoundException e){
               //If we cannot get the record number, we are forced to just default to one at the time.  
               s_log.error("Had problem reading record number", e);
               // One unreadable databank discards the entries already built and nothing is saved,
               // so the next call starts from the first run again.
               return "*:1:FIRST_RECORD_ONLY";
            } catch(IOException e){
               s_log.error("Had problem reading record number", e);
               return "*:1:FIRST_RECORD_ONLY";
            }
         }
         rrBean.saveInfo(rrInfoList);
      } else if( rrInfoList.size() == 0){
         s_log.warn("round robin info did not load any information from the persistent file.");
      }else{
         //There is stuff here, so we now can increment the index and go from there.  
         for(RoundRobinInfo rrInfo : rrInfoList){
            int proposedIndex = rrInfo.getIndex() + 1;
            // The index wraps after the last record. For example, with a total of 3 the sequence
            // goes 1, 2, 3, 1.
            int newIndex = proposedIndex > rrInfo.getTotalNum() ? 1 : proposedIndex;
            rrInfo.setIndex(newIndex);
            if( sb.length() > 0){
               sb.append(",");
            }
            sb.append(rrInfo.getDatabankAlias()).append(":").append(rrInfo.getIndex()).append(":").append("FIRST_RECORD_ONLY");
         }
         // The advanced indexes are saved before returning, so each call moves every alias forward
         // by one record.
         rrBean.saveInfo(rrInfoList);
      }
      
      return sb.toString();
   }
}

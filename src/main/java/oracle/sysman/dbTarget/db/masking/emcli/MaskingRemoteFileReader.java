package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
 * Replaces the value of the -file option, a local path, with the file's content before the request
 * goes to the server.
 */
public class MaskingRemoteFileReader
  extends RemoteVerb implements MaskingCLIConstants
{

  public static final String IN_FILE_OPT = "file";
   /**
    * Size limits in characters for file content: 6291456 is six times 1048576, and the other two
    * are double and half of it.
    */
   final private static long DOUBLE_MAX_INPUT_SIZE = 12582912;  
  final private static int MAX_INPUT_SIZE = 6291456;
  final private static int HALF_MAX_INPUT_SIZE = 3145728;
  
  /**
   * Counts characters read so far and is never reset, so a second read on the same instance starts
   * from the earlier total.
   */
  private long m_curSize = 0;
  
  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private ResourceBundle m_crb;
  // constructor
  public MaskingRemoteFileReader()
  {
  }

  /**
   * @param command Command object
   * @param out PrintStream object for standard output
   * @param err PrintStream object for standard error
   * @return an integer value
   */
  private int parseArgs(Command command,
                        PrintStream out,
                        PrintStream err)
  {    
    String optionSpec = 
      IN_FILE_OPT + "=s," +  // input file
      "definition_name:s," + 
      "adm_name:s," +
      "target_name:s," +
      "target_type:s";

    CommandOptions opt = new CommandOptions(optionSpec);

    String optionMessages = null;
    int retCode = opt.readOptions(command.getOptions(), command.getLocale());
    // client newLine to null for the current EMCLI client to reject
    // all the other EMCLI clients
    opt.setClientNewline(null);
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    m_err = new VerbPrintStream(err, opt.getClientNewline());
    if ((optionMessages = opt.getOptionMessages()) != null)
      m_out.print(optionMessages);
    return retCode;
  }

  /**
   * @param command Command object
   * @param out PrintStream object for standard output
   * @param err PrintStream object for standard error
   * @return an integer value
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retCode = parseArgs(command, out, err);
    m_crb = ResourceBundle.getBundle(MaskingClientSideMsg.class.getName(), 
                                     command.getLocale());
    
    // The bundle is loaded before this check, so m_crb is set even when parsing fails.
    if (retCode != 0)
      return retCode;

    List options = command.getOptions();
    ListIterator lIter = options.listIterator(); 
    Option opt = null; 
    String name = null; 
    boolean foundFileArg = false;
    boolean foundFileArgValue = false;  

    while ( lIter.hasNext()) 
    { 
      opt = (Option) lIter.next();
      name = opt.getName();
      if (name != null && name.equals(IN_FILE_OPT))
      { 
        try
        {
          foundFileArg = true;
          String fileArgName = opt.getValue();
          if(fileArgName != null && fileArgName.length() > 0)
            foundFileArgValue = true;            
          // Returns an Option without content when the name does not end in "xml"; a null name
          // makes endsWith throw, which the catch reports as a read error with code 7.
          opt = getCompleteOption(fileArgName);
          if(opt == null)
          {
            // Already an error message has been written
            return 223;
          }
          // Swaps the option in place so super.execute sends the file content instead of the path.
          lIter.set(opt); 
        } 
        catch(Exception ex)
        {
          Logging.getLogger().log(Level.SEVERE, "", ex);
          m_out.println(m_crb.getString("FILE_READ_ERROR")+ex.getMessage());

          return 7;
        }
      }
    }
    
    retCode = super.execute(command, out, err);

    return retCode;
  }

  /**
   * @param fileName Name of the file
   * @return an valid Option object 
   */
  private Option getCompleteOption(String fileName) throws IOException 
  { 
    String value = null;
    // Only names ending in "xml" are read; any other name sends a null value.
    if(fileName.endsWith("xml"))
    {      
      value = readFromFile(fileName);
    }
    return new Option(IN_FILE_OPT, value);
  }

  /**
   * @param fileName Name of the file
   * @return a string value
   */  
  private String readFromFile(String fileName) throws IOException
  {
    File file = new File(fileName); 
    InputStreamReader fr;
    try
    {
        // Masking XML files are always in UTF-8 format!
        fr = new InputStreamReader(new FileInputStream(file), "UTF-8");
    }
    catch(FileNotFoundException e)
    {
        // Rethrown with the file path as the message, so the user sees which file could not be
        // opened.
        FileNotFoundException ex = new FileNotFoundException(file.toString());
        ex.initCause(e);
        throw ex;
    }
    StringBuffer result = new StringBuffer();
    int bufSize;
    try
    {
        final long fileSize = file.length();
        // An empty file returns an empty string without reading, but the reader is still closed in
        // finally.
        if(fileSize == 0)
        {
            return(new String());
        }
        // Max input buffer should be MaxInputSize, so if file
        // size is more than double of MaxInputSize... throw a IndexOutOfBoundsException
        //  
        if (fileSize > DOUBLE_MAX_INPUT_SIZE)
            throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));
        // Even a "real" internationalization program would have a buffer over 4 bytes
        size_out_of_scope_check: 
        {
            bufSize = (int)fileSize;
            bufSize = bufSize > 0 ? bufSize : 4;
            // the 3rd case is for optimizing the processing, never allocate a buffer bigger than half of max input size.
            bufSize = bufSize < MAX_INPUT_SIZE ? bufSize : HALF_MAX_INPUT_SIZE;
        }
        char[] cbuf = new char[bufSize];
        int nread;
        try
        {
            while( (nread = fr.read(cbuf, 0, cbuf.length)) != -1 )
            {
                // check size before appending new buffer
                if ((m_curSize += nread) > MAX_INPUT_SIZE)
                    throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));
                result.append(cbuf,0,nread);
            }
        }
        catch(IOException e)
        {
            IOException ex = new IOException(file.toString());
            ex.initCause(e);
            throw ex;
        }
    }
    finally
    {
        try
        {
            fr.close(); 
        }
        catch( IOException e )
        {
            // logging here
            Logging.getLogger().log(Level.SEVERE, "", e);
        }
    }
    return result.toString();
  }
}

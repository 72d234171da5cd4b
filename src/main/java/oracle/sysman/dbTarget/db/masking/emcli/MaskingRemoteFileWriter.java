/*
 * Client-side EMCLI verb that runs a remote masking command and saves its output to a local file.
 * execute first calls parseArgs. That method validates the options, picks XML or SQL mode from the
 * verb key and fixes an absolute output path. Only when it returns 0 does execute open that file,
 * pair it with the caller's stream in a MaskingFileStream and delegate to RemoteVerb.execute. The
 * remote return code is then mapped to a localized message from MaskingClientSideMsg. The fields
 * are set per call by parseArgs and read by execute, so one instance must not run two commands at
 * once.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

public class MaskingRemoteFileWriter
  extends RemoteVerb implements MaskingCLIConstants
{
  private String m_filePath;
  private String m_fileName;
  /**
   * Destination chosen by parseArgs, either the -file value or a timestamped name under -path; it
   * is absolute whenever parseArgs returns 0.
   */
  private String m_outputFile;
  /**
   * XML or SQL; drives the file suffix check, the generated extension and the success message.
   */
  private String m_cmd;
  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private ResourceBundle m_crb;

  public static final String XML = "XML";
  public static final String SQL = "SQL";

  // constructor
  public MaskingRemoteFileWriter()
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
    // Exactly one of path and file must be given; that rule is checked below rather than by this
    // spec.
    String optionSpec = 
      "definition_name=s," +
      "path:s," +
      "file:s";
      
    CommandOptions opt = new CommandOptions(optionSpec);

    String optionMessages = null;
    int retCode = opt.readOptions(command.getOptions(), command.getLocale());
    // client newLine to null for the current EMCLI client to reject
    // all the other EMCLI clients
    opt.setClientNewline(null);
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    m_err = new VerbPrintStream(err, opt.getClientNewline());
    m_crb = ResourceBundle.getBundle(MaskingClientSideMsg.class.getName(),
                                     command.getLocale());
    
    if ((optionMessages = opt.getOptionMessages()) != null)
        m_out.print(optionMessages); 
      
    // Returning here skips mode selection and path checks, leaving m_outputFile unset; execute
    // stops on the same code.
    if (retCode != 0)
      return retCode;
    
    // A key whose text starts with em:export_masking_definition selects XML; any other key, such
    // as save_masking_script's, selects SQL.
    if (command.getVerbKey().toString().startsWith("em:export_masking_definition"))
    {
      m_cmd = XML;     	
    }
    else
    {
      m_cmd = SQL;
    }

    m_filePath = opt.getStringArg("path");
    m_fileName = opt.getStringArg("file");
    // Both missing or both present each return 223 with their own message; only exactly one
    // continues.
    if (m_filePath == null && m_fileName == null)
    {
      m_out.println(m_crb.getString("BOTH_PATH_FILE_MISSING"));
      return 223;
    }
    else if (m_filePath != null && m_fileName != null)
    {
      m_out.println(m_crb.getString("BOTH_PATH_FILE_SPECIFIED"));
      return 223;
    }

    // With -path a timestamped name is built, e.g. masking_def202401011530.xml; HH gives hours 0
    // to 23.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
    String ccatDate = df.format(new Date());
    if (m_filePath != null)
    {
      if (m_cmd.equals(XML))
      {
        m_outputFile = m_filePath + System.getProperty("file.separator") 
          + "masking_def"
          + ccatDate + ".xml";
      }
      else
      {
        m_outputFile = m_filePath + System.getProperty("file.separator") 
          + "masking"
          + ccatDate + ".sql";
      }
    }
    else 
    {
      m_outputFile = m_fileName;
      // With -file the name is checked only by suffix, case-sensitively: /tmp/def.xml passes for
      // export, while /tmp/def.XML returns 7.
      if (m_cmd.equals(XML))
      {
        if (!m_outputFile.endsWith("xml"))
        {
          m_out.println(m_crb.getString("INVALID_XML_FILE"));
          return 7;       	   
        }
      } 
      else if (m_cmd.equals(SQL)) 
      {
        if (!m_outputFile.endsWith("sql")) 
          { 
              m_out.println(m_crb.getString("INVALID_SQL_FILE")); 
              return 7;        
          }  
      }
    }
        
    File file = new File(m_outputFile);

    // A relative -file such as out.sql, or a relative -path, fails here with 7 before any file is
    // opened.
    if (!file.isAbsolute())
    {
      m_out.println(m_crb.getString("INVALID_PATH"));
      return 7;
    }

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
    if (retCode != 0)
      return retCode;
    
    MaskingFileStream newOut = null;
    try
    {
      // FileOutputStream creates or truncates the target; a missing directory or unwritable
      // location raises FileNotFoundException, reported below as INVALID_PATH.
      PrintStream outputStream = new PrintStream(new FileOutputStream(m_outputFile));
      // MaskingFileStream is given both the console stream and the file stream, and RemoteVerb
      // writes through it.
      newOut = new MaskingFileStream(out, outputStream);
      retCode = super.execute(command,
                              newOut,
                              err);
      
      // Codes 1, 10 or 12, 14 and 6 each print a failure message, and 0 prints the success text
      // for the mode; any other code is returned with no extra message.
      if (retCode == 1)
      {
        m_out.println(m_crb.getString("DEFINITION_NOT_FOUND"));
      }
      else if (retCode == 
               10
               || retCode == 
               12)
      {
        m_out.println(m_crb.getString("RETRIEVE_DATA_FAILED"));
      }
      else if (retCode == 
               14)
      {
        m_out.println(m_crb.getString("EXPORT_FAILED"));
      }
      else if (retCode == 
               6)
      {
        m_out.println(m_crb.getString("SCRIPT_NOT_GENERATED"));
      }
      else if (retCode == 0)
      {
        if (m_cmd.equals(XML))
        {
          m_out.println(m_crb.getString("EXPORT_SUCCESS"));
        }
        else if (m_cmd.equals(SQL))
        {
          m_out.println(m_crb.getString("SAVE_SCRIPT_SUCCESS"));
        } 
      }
    }
    catch (FileNotFoundException e)
    {
      m_out.println(m_crb.getString("INVALID_PATH"));
      retCode = 7;
    } 
    finally
    {
      // Closing here runs on success and failure alike once the stream exists; if the file could
      // not be opened, newOut is still null.
      if (newOut != null)
        newOut.close ();
      // any other failure is reported through the current return code
      return retCode;
    }
  }
}

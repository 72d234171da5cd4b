package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

import org.apache.log4j.Category;

/**
 * This is the class file for the verb - IMPORT_SUBSET_DEFINITION 
 */
public class SubsetImportModelVerb implements Verb, OptionConstants
{
 
  /** logger for this class  */
  private static final Category s_logger = Category.getInstance(SubsetImportModelVerb.class);

  /** VerbPrintStream object for this class */
  private VerbPrintStream m_out;

  /** Error stream object for this class  */
  private VerbPrintStream m_err;
  /** Locale object for this class */
  private Locale m_locale;

  /** ResourceBundle object for this class */
  private ResourceBundle m_orb;

  private String m_adm = null;

  private String m_modelName = null;
  
  private String m_srcDb =null;
   
  private String m_dbTargetType = null;
  
  private String m_dbCred = null;

  private String m_desc = null;
  
  private String m_fileCont;
  
  
  private Connection m_repConn = null;
  private String m_emUser = null;

  private Object m_jobName;
  private Object m_jobDesc;

  private String m_dbPrefCred;

  /** ResourceBundle object for the CLI messages */
  private ResourceBundle m_rb;

  
  /**
   * Constructor storing the EM user and the repository connection
   * 
   * @param repConn The database connection object
   */
  public SubsetImportModelVerb(String emUser, Connection repConn)
  {
    // The repository connection is stored but is not passed to importModel.
    m_repConn = repConn;
    m_emUser = emUser;
    
  }

  /**
   * Implements the abstract method execute() in Verb class
   * 
   * @param command
   *          Command description and options
   * @param out
   *          Stream object to get normal output from this class
   * @param err
   *          Stream object to get error output from this class
   * @return 0 for successful execution. Non-zero for an error. The possible
   *         exit code will be governed by this routine. See {@link oracle.sysman.emSDK.emCLI.ExitCode ExitCode} for possible
   *         values that can be returned from this method
   * 
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    /** Get ORB resource bundle locale */
    m_locale = command.getLocale();
    // Bundles are loaded first so the permission-denied message and the REFER_TO_LOGS fallback
    // follow the command locale.
    m_orb = ResourceBundle.getBundle((SubsetOMSSideMsg.class).getName(), m_locale);
    
    m_rb = ResourceBundle.getBundle((CLIMsg.class).getName(), m_locale);
    
    
    /** Security check */
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    SystemPermission sysPerm = new SystemPermission("DB_SUBSET_ADMIN");
    // check for permission
    if(!authzSvc.checkEMPermission(sysPerm)) // if permission not granted
    {
      err.println(m_rb.getString("CLI-20008"));
      // Returns 219 and writes to err; m_out and m_err do not exist yet because parseArgs has not
      // run.
      return 219;
    }

    /** Parse the options */
    int retCode = parseArgs(command, out, err);
    /** If any problem while parsing return the same code */
    if (retCode != 0)
    {
      return retCode;
    }
       
    try
    {
        // file_cont is a required option, so it is non-null here; it is encoded with the platform
        // default charset, so non-ASCII content depends on the server's default encoding.
        InputStream inputStream = new ByteArrayInputStream(m_fileCont.getBytes());
        
        Class cls = Class.forName("oracle.sysman.db.datasubsetdefs.applicationModule.EmcliVerbs");
        Object obj = cls.newInstance();
        
        /** Dynamically creates this object to call the appropriate routine in 
         * the subset layer via reflection */
        Method method = cls.getDeclaredMethod("importModel", new Class[] {
                                                  String.class, String.class, String.class, String.class, 
                                                  String.class, String.class, String.class,InputStream.class, 
                                                  String.class, String.class, String.class});
        // The order of arguments must follow the Class array above; m_jobName and m_jobDesc are
        // declared Object but hold Strings, which the String parameters require.
        Object result = method.invoke(obj, new Object[] { m_modelName, m_adm, m_srcDb,  m_dbTargetType, 
                                                          m_dbPrefCred, m_dbCred, m_desc, inputStream, m_emUser, m_jobName, m_jobDesc});
        m_out.println(result.toString());
    }
    catch (Exception e)
    {
      s_logger.error(e);
      // The cause's message is used when the top-level exception, for example the one thrown by
      // invoke, has none.
      String message = e.getMessage();
      if ( message == null )
      {
        if ( e.getCause() != null )
        {
          message = e.getCause().getMessage();
        }
      }
      // An empty or whitespace-only message falls back to the localized REFER_TO_LOGS text.
      if ( message == null || message.trim().length() == 0 )
      {
        message = m_orb.getString("REFER_TO_LOGS");
      }
      m_out.println(message);
      // Every failure in the reflective call is reported as exit code 4.
      retCode = 4;
    }
        
    return retCode;
  }

  
    /**
     * parseArgs
     * 
     * @param command
     *          Command description and options
     * @param out
     *          Stream object to get normal output from this class
     * @param err
     *          Stream object to get error output from this class
     * @return 0 for successful execution. Non-zero for an error. The possible
     *         exit code will be governed by this routine. See
     *         {@link oracle.sysman.emSDK.emCLI.ExitCode ExitCode} for possible
     *         values that can be returned from this method
     */
  
  
  private int parseArgs(Command command,PrintStream out, PrintStream err)
  {
    /** Parse the command options and output the messages */
    String optionSpec = 
    	"file=s,adm_name=s,subset_name=s,target_name=s,target_type=s,db_cred_name:s,db_pref_cred_name:s,file_cont=s,description:s," +
    	"job_name:s,job_description:s";
      
    /** Parsed command options */
    CommandOptions opt = new CommandOptions(optionSpec);
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline(null);
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    // m_err is created alongside m_out so both streams use the same client newline.
    m_err = new VerbPrintStream(err, opt.getClientNewline());
    
    if ((opt.getOptionMessages() != null))
    {
      // Option messages are printed before the retCode check, so parse errors reach the user.
      m_out.print(opt.getOptionMessages());
    }
    /** If any problem while parsing return immediately */
    if (retCode != 0)
    {
      return retCode;
    }

    // Assign the value to the actual variables
    m_adm  =  opt.getStringArg("adm_name");
    m_modelName = opt.getStringArg("subset_name");
    m_srcDb = opt.getStringArg("target_name");
    m_dbTargetType  = opt.getStringArg("target_type");
    m_dbCred = opt.getStringArg("db_cred_name");
    m_dbPrefCred = opt.getStringArg("db_pref_cred_name");
    m_desc = opt.getStringArg("description");
    m_fileCont = opt.getStringArg("file_cont");
    
    m_jobName = opt.getStringArg("job_name");

    m_jobDesc = opt.getStringArg("job_description");
    // A missing job description is replaced by a single space instead of null before it is passed
    // to importModel.
    if (m_jobDesc == null)
    {
      m_jobDesc = " ";
    }
    
    return retCode;
  }
}

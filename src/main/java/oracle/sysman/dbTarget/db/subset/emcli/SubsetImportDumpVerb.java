package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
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
* This is the class file for the verb - IMPORT_SUBSET_DUMP 
*/
public class SubsetImportDumpVerb implements Verb, OptionConstants, SubsetCLIConstants
{
  /** logger for this class  */
  private static final Category s_logger     =
              Category.getInstance(SubsetImportDumpVerb.class);

  /** VerbPrintStream object for this class */
  private VerbPrintStream m_out;

  /** Locale object for this class */
  private Locale m_locale;

  /** ResourceBundle object for this class */
  private ResourceBundle m_orb;
  
  /** ResourceBundle object for this class */
  private ResourceBundle m_rb;

  /** HashMap object for this class */
  private HashMap<String, Object> m_jobParams;
  
  /** EM user name */
  private String m_emUser;
  
  /**
   * Constructor of this class
   * @param repConn Database connection to the MR
   */
  public SubsetImportDumpVerb(String emUser,Connection repConn)
  {
    // Only the user name is kept; the repository connection is accepted to match the constructor
    // signature registered in the inventory but is not stored.
    m_emUser = emUser;
  }

  /**
   * Implements the abstract method execute() in Verb class
   * @param command Command description and options
   * @param out Stream object to get normal output from this class
   * @param err Stream object to get error output from this class
   * @return 0 for successful execution. Non-zero for an error. The possible exit code will be governed by this routine. See 
   * {@link oracle.sysman.emSDK.emCLI.ExitCode ExitCode} for possible values that can be returned from this method 
   * 
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    /** Get ORB resource bundle locale */

    m_locale = command.getLocale();
    // Both bundles are loaded before the permission check, so the denial message in CLI-20008 and
    // the REFER_TO_LOGS fallback are localized to the caller's locale.
    m_orb = ResourceBundle.getBundle((SubsetOMSSideMsg.class).getName(), m_locale);
    
    m_rb = ResourceBundle.getBundle((CLIMsg.class).getName(), m_locale);
    
    
    
    /** Security check */
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    // The caller needs the DB_SUBSET_ADMIN system permission before any option is parsed or any
    // job parameter is built.
    SystemPermission sysPerm = new SystemPermission("DB_SUBSET_ADMIN");
    // check for permission
    if(!authzSvc.checkEMPermission(sysPerm)) // if permission not granted
    {
      err.println(m_rb.getString("CLI-20008"));
      // Permission denial returns 219 and writes to err, not to m_out, because m_out is only
      // created later inside parseArgs.
      return 219;
    }

    /** Parse the options */
    int retCode = parseArgs(command, out, err);
    /** If any problem while parsing return the same code */
    if (retCode != 0)
    {
      // A non-zero parse code is passed back unchanged, and the import layer is never reached.
      return retCode;
    }
    try
    {
      // The subset layer is loaded by name at run time, so this module has no compile-time
      // dependency on it; a missing class ends up in the catch below with exit code 4.
      Class cls = Class.forName("oracle.sysman.db.datasubsetdefs.applicationModule.EmcliVerbs");
      Object obj = cls.newInstance();
      
      /** Dynamically creates this object to call the appropriate routine in 
       * the subset layer via reflection */
      Method method = cls.getDeclaredMethod("importDump", new Class[] {
                                                Map.class,
                                                String.class});
      // The method is looked up with the exact parameter types Map and String, so a change to the
      // importDump signature fails here with NoSuchMethodException rather than at build time.
      Object result = method.invoke(obj, new Object[] { m_jobParams, m_emUser});
      // Whatever importDump returns is printed through toString, so a null result throws and is
      // reported through the catch block.
      m_out.println(result.toString());
    }
    catch (Exception e)
    {
      s_logger.error(e);
      // When the exception has no message of its own, the cause's message is used, for example the
      // wrapped error inside an InvocationTargetException from invoke.
      String message = e.getMessage();
      if ( message == null )
      {
        if ( e.getCause() != null )
        {
          message = e.getCause().getMessage();
        }
      }
      // A message that is null or only whitespace is replaced by the localized REFER_TO_LOGS text,
      // so the user always sees a non-empty line.
      if ( message == null || message.trim().length() == 0 )
      {
        message = m_orb.getString("REFER_TO_LOGS");
      }
      m_out.println(message);
      // Any failure during loading, lookup or invocation maps to exit code 4.
      retCode = 4;
    }
    return retCode;
  }
  
  /**
   * parseArgs
   * @param command Command description and options
   * @param out Stream object to get normal output from this class
   * @param err Stream object to get error output from this class
   * @return 0 for successful execution. Non-zero for an error. The possible exit code will be
   * governed by this routine. See {@link oracle.sysman.emSDK.emCLI.ExitCode ExitCode} for possible values that can be returned from this method 
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    /** Parse the command options and output the messages */
    String optionSpec =
        "target_name=s,target_type=s,db_pref_cred_name:s,db_cred_name:s,host_cred_name:s," +
        "export_file_name:s,max_imp_threads:s,import_type:s,subset_directory:s," +
        "custom_directory_path:s,use_external_directory!,external_directory:s," +
        "tablespace_map:s,schema_remap_option:s,schema_map:s,log_file_name:s," +
        "encrypted_dump_file!,encryption_password:s,oid_transform_flag!,job_name:s," +
        "job_description:s";

    CommandOptions opt = new CommandOptions(optionSpec);
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    // The client newline is set before m_out is built, so every later line written by this verb
    // uses it.
    opt.setClientNewline(null);
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    if ((opt.getOptionMessages() != null))
    {
      // Parser messages are printed even when parsing failed, so the user sees why.
      m_out.print(opt.getOptionMessages());
    }
    /** If any problem while parsing return immediately */
    if (retCode != 0)
    {
      return retCode;
    }

    // Assign the value to the actual variables
    String schemaRemapOption = null;
    // Only a case-insensitive "Retain" gives RETAIN; a missing value or any other value, including
    // a misspelling, silently becomes DROP.
    if((opt.getStringArg("schema_remap_option") != null) && opt.getStringArg("schema_remap_option").equalsIgnoreCase("Retain"))
    {
      schemaRemapOption  = "RETAIN";
    }
    else
    {
      schemaRemapOption = "DROP";
    }
    
    // The map is rebuilt on every successful parse, so nothing from an earlier execute call
    // carries over.
    m_jobParams = new HashMap<String, Object>();
    m_jobParams.put("targetDBName", opt.getStringArg("target_name"));
    m_jobParams.put("targetDBType", opt.getStringArg("target_type"));
    m_jobParams.put("exportFileDir", opt.getStringArg("subset_directory"));
    m_jobParams.put("customDirPath", opt.getStringArg("custom_directory_path"));
    m_jobParams.put("exportFileName", opt.getStringArg("export_file_name"));
    m_jobParams.put("maxImpThreads", opt.getStringArg("max_imp_threads"));
    m_jobParams.put("logFileName",opt.getStringArg("log_file_name"));
    m_jobParams.put("importType", opt.getStringArg("import_type"));
    // Boolean flags are stored as the strings "true" or "false"; an absent flag gives "false".
    m_jobParams.put("oidTransform", Boolean.toString(opt.getBooleanArg("oid_transform_flag")));
    m_jobParams.put("tbspOptions", opt.getStringArg("tablespace_map"));
    m_jobParams.put("schemaRemapOption", schemaRemapOption);
    m_jobParams.put("sourceSchema", opt.getStringArg("schema_map"));
    m_jobParams.put("isEncrypted", opt.getBooleanArg("encrypted_dump_file") + "");
    m_jobParams.put("encryptPassword", opt.getStringArg("encryption_password"));
    m_jobParams.put("PARAM_JOB_NAME", opt.getStringArg("job_name"));
    m_jobParams.put("PARAM_JOB_DESCRIPTION", opt.getStringArg("job_description"));
    m_jobParams.put("dbCred", opt.getStringArg("db_cred_name"));
    m_jobParams.put("dbPrefCred", opt.getStringArg("db_pref_cred_name")); 
    m_jobParams.put("hostCred", opt.getStringArg("host_cred_name"));
    // Unlike the other flags, useExternalDir is stored as a Boolean object rather than a string,
    // so the receiving side must read it with that type.
    m_jobParams.put("useExternalDir", opt.getBooleanArg("use_external_directory"));
    m_jobParams.put("externalDir", opt.getStringArg("external_directory"));
    
    return retCode;
  }
}

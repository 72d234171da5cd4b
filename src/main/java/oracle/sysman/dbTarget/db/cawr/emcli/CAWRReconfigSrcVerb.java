/*
 * Updates the Central AWR settings of one source database from the command line. execute runs
 * parseArgs, doValidations and configCAWRSource in that order and stops at the first non-zero exit
 * code. Parsing must come first because it creates the m_out and m_err streams that both later
 * steps print to. The parsed option values are kept in fields that the validation and update steps
 * read. configCAWRSource stores the changed settings as source properties one at a time, then
 * submits a configuration job with the collected parameters when a setting the job uses has
 * changed.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;

import org.apache.log4j.Category;

public class CAWRReconfigSrcVerb implements Verb, OptionConstants, CAWRCLIConstants
{

  /**
   * Logger of information messages
   */
  private static final Category s_logger =
    Category.getInstance(CAWRReconfigSrcVerb.class);

  /**
   * Target name
   */
  private String m_targetName;

  /**
   * Target type
   */
  private String m_targetType;

  /**
   * path to AWR dump files
   */
  private String m_srcDir;
  
  /**
   * Instance number
   */
  private String m_instNum;

  /**
   * Upload interval (hours)
   */
  private Integer m_upload_interval_hrs = -1;

  /**
   * Retention period (days)
   */
  private Integer m_retention_days = -1;

  /**
   * Named host credential from host_cred; null when the option is absent, which both validation
   * and configCAWRSource treat as no change.
   */
  private String m_suppliedHostCredName;
  
  /**
   * Named database credential from db_cred; null when absent, treated as no change in the same
   * way.
   */
  private String m_suppliedDbCredName;

  /**
   * Printstream for data messages.
   */
  private VerbPrintStream m_out;

  /**
   * Printstream for error messages.
   */
  private VerbPrintStream m_err;

  /**
   * Locale for internationalization
   */
  private Locale m_locale;

  /**
   * ResourceBundle having the CAWR OMS side messages.
   */
  private ResourceBundle m_orb;

  /**
   * ResourceBundle having messages.
   */
  private ResourceBundle m_rb;

  /**
   * Name of the em user.
   */
  private String m_emUser;

  /**
   * Repository connection for the user.
   */
  private Connection m_repConn;

  // Option and parameter names
  public final static String TARGET_NAME = "target_name";
  public final static String TARGET_TYPE = "target_type";
  public final static String INST_NUM = "inst_num";
  public final static String PARAM_SRC_RETENTION_DAYS = "retention_days";
  public final static String PARAM_SRC_UPLOAD_INTERVAL_HR = "upload_interval_hrs";
  public static final String HOST_CRED = "host_cred";
  public static final String DB_CRED = "db_cred";

  /**
   * configCAWRSource always stores PARAM_EDIT_FLOW under PARAM_CALLER in the job parameters.
   */
  public final static String PARAM_CALLER = "flow";
  public final static String PARAM_EDIT_FLOW = "edit_source";
  /**
   * Keys for the retention type and value in the job parameters; the stored source properties use
   * their own key names for the same values.
   */
  public final static String PARAM_RETEN_TYPE = "reten_period_type";
  public final static String PARAM_RETEN_VAL = "reten_period_value";


  /**
   * Constructor.
   * @param emUser EM User string
   * @param repConn Handle to a repository connection
   */
  public CAWRReconfigSrcVerb(String emUser, Connection repConn)
  {
    m_emUser = emUser;
    m_repConn = repConn;
  }

  @VerbContext
    CommandOptions opt = null;

  /**
   * Entry point to the verb code<br>
   * 1. Parse the arguments<br>
   * 2. Perform pre-requisite validations<br>
   * 3. Execute the verb: update the source database configuration<br>
   * @param command Command object
   * @param out Message stream
   * @param err Error stream
   * @return exit code
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    //Initialize locale
    m_locale = command.getLocale();

    //Initialize orb bundle
    m_orb =
        ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(),
                                 m_locale);

    //Initialize error message bundle
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    int retCode = parseArgs(command, out, err);
    if (retCode != 0)
    {
      return retCode;
    }

    // Validation needs the target name, type and option values that parseArgs has just filled in.
    retCode = doValidations();
    if (retCode != 0)
    {
      return retCode;
    }
    
    // The exit code of configCAWRSource is returned to the caller.
    retCode = configCAWRSource();
    return retCode;
  }

  /**
   * Builds two maps from the supplied options: reconfigParams for the job and
   * srcPropertiesToUpdate for the stored properties, which partly use different keys (the
   * retention value goes under reten_period_value in one and src_retention_period in the other).
   * Returns 0 or 99, and prints the success message only when 0.
   */
  private int configCAWRSource()
  {
    String message = m_orb.getString("RECONFIG_SRC_SUCCESS");
    int retCode = 0;
    HashMap<String, String> reconfigParams = new HashMap<String, String>(); 
    HashMap<String, String> srcPropertiesToUpdate = new HashMap<String, String>();
    // Set by the directory, instance number, upload interval and credential options, but not by
    // retention days, so a retention-only change updates the stored properties without submitting
    // a job.
    boolean shouldSubmitJob = false;
    
    try
    {
      reconfigParams.put(TARGET_NAME, m_targetName);
      reconfigParams.put(TARGET_TYPE, m_targetType);

      // An empty src_dir counts as not given.
      if (null != m_srcDir && !m_srcDir.isEmpty()) {
        reconfigParams.put("dumpDir", m_srcDir);
        srcPropertiesToUpdate.put("dumpDir", m_srcDir);
        shouldSubmitJob = true;
      }
      
      // The instance number is passed to the job only; it is not stored as a source property.
      if (null != m_instNum) {
          reconfigParams.put(INST_NUM, m_instNum);
          shouldSubmitJob = true;
        } 

      // The retention period is always given in days
      reconfigParams.put(PARAM_RETEN_TYPE, "DAYS");
      // With this entry the property map is never empty, so the loop below writes properties on
      // every run that gets this far.
      srcPropertiesToUpdate.put("retention_period_type", "DAYS");
      
      if (null != m_retention_days) {
        reconfigParams.put(PARAM_RETEN_VAL, m_retention_days.toString());
        srcPropertiesToUpdate.put("src_retention_period", m_retention_days.toString());
      }  

      // Upload interval is specified in hours
      if (null != m_upload_interval_hrs) {
        reconfigParams.put("upload_interval", m_upload_interval_hrs.toString());
        srcPropertiesToUpdate.put("upload_interval",
                                  m_upload_interval_hrs.toString());
        shouldSubmitJob = true;
      }
      
      if (null != m_suppliedHostCredName) {
        // The credential name is turned into a reference, then into the preferred named credential
        // for this target, and only that credential's GUID is stored and passed on; if a lookup
        // throws, the catch below gives exit code 99.
        EMCredentialReference hostCredsRef = CAWRUtils.getEmCredRef(m_suppliedHostCredName);
        String hostRefGuid = CAWRUtils.getNamedCredFromPref(m_targetName, m_targetType,
            hostCredsRef).getReferenceGuid();
        reconfigParams.put("host_cred_guid", hostRefGuid);
        srcPropertiesToUpdate.put("host_cred_guid", hostRefGuid);
        shouldSubmitJob = true;
      }
      
      if (null != m_suppliedDbCredName) {
        EMCredentialReference dbCredsRef = CAWRUtils.getEmCredRef(m_suppliedDbCredName);
        String dbRefGuid = CAWRUtils.getNamedCredFromPref(m_targetName, m_targetType,
            dbCredsRef).getReferenceGuid();
        reconfigParams.put("db_cred_guid", dbRefGuid);
        srcPropertiesToUpdate.put("db_cred_guid", dbRefGuid);
        shouldSubmitJob = true;
      }
      
      reconfigParams.put(PARAM_CALLER, PARAM_EDIT_FLOW);
      
      // Store the collected source properties before submitting the job
    if (!srcPropertiesToUpdate.isEmpty()) {
      // Each property is written separately, so an exception partway through leaves the earlier
      // ones stored while the job is never submitted.
      for (Map.Entry<String, String> prop: srcPropertiesToUpdate.entrySet()) {
        CAWRSourceUtils.setSrcProperty(m_targetName, m_targetType, prop.getKey(), prop.getValue());
      }
    }

      if (shouldSubmitJob) {
         // The job is submitted only after all properties are stored, and it is given m_out to
         // print to.
         CAWRSourceUtils.submitSrcConfigJob(reconfigParams, m_out);
      }
    }
    catch (Exception e)
    {
      // Any failure gives exit code 99. The message falls back to the cause's message, then to
      // UNKNOWN_ERROR when both are null or blank.
      retCode = 99;
      s_logger.error(e);
      message = e.getMessage();
      if (message == null && e.getCause()!= null){
        message = e.getCause().getMessage();
      }
      if ((message == null) || (message.trim().length() == 0))
      {
        message = m_orb.getString("UNKNOWN_ERROR");
      }
      m_err.println(message);
    }

    // On failure only the error text is printed, because message then holds the error and this
    // line is skipped.
    if (retCode == 0)
      m_out.println(message);
    
    return retCode;
  }

  /**
   * All pre-requisite validations will be done here
   * 1. Central AWR configured
   * 2. Target type and name combination
   * @return exit code
   */
  private int doValidations()
  {
    int retCode = 0;
    // Checks run in this order and the first one that fails returns its own code: 1 when the
    // feature is not configured, 2 for an unknown target, 13 when the target is the warehouse
    // itself, 3 when it is not uploading, 7 and 8 for bad database and host credentials, 16 for
    // retention and 17 for the upload interval. Anything thrown, including the two
    // IllegalArgumentExceptions, gives 99.
    try
    {
      if (CAWRUtils.isCentralAWRConfigured() == false)
      {
        m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
        return 1;
      }
      if (CAWRCLIUtils.isTargetInfoValid(m_repConn, m_targetName, m_targetType) == false)
      {
        m_err.println(m_orb.getString("INVALID TARGET"));
        return 2;
      }
      
      // If target is warehouse then return
      if (CAWRCLIUtils.isTargetCAWR(m_repConn, m_targetName, m_targetType)) {
        m_err.println(m_orb.getString("TARGET_IS_CAWR")); 
        return 13;
      }
      
      if (CAWRUtils.isDbUploading(m_targetName, m_targetType) == false) {
        m_err.println(m_orb.getString("DB_NOT_UPLOADING")); 
        return 3;
       } 
      
      // A null or empty db_cred name skips this validity check.
      if ((null != m_suppliedDbCredName) && !m_suppliedDbCredName.isEmpty() &&
          !(CAWRUtils.isDBCredValid(m_targetName, m_targetType,m_suppliedDbCredName))) {
        m_err.println(m_orb.getString("INVALID_DB_CREDS"));   
        return 7;
      }
      
      if ((null != m_suppliedHostCredName) && !m_suppliedHostCredName.isEmpty() &&
          !(CAWRUtils.isHostCredValid(m_targetName, m_targetType,m_suppliedHostCredName))) {
        m_err.println(m_orb.getString("INVALID_HOST_CREDS"));   
        return 8;
        } 
      
      // A missing name or type is thrown here and leaves through the catch with exit code 99.
      if ((m_targetName == null) || (m_targetType == null))
        throw new IllegalArgumentException("Invalid options"); 
      
      // At least one of src_dir, retention_days, upload_interval_hrs, db_cred or host_cred must be
      // given. inst_num is not among them, so a call that supplies only inst_num ends here with
      // 99.
      if ((m_srcDir == null) && (m_retention_days == null) && (m_upload_interval_hrs== null) && 
          (m_suppliedDbCredName == null) && (m_suppliedHostCredName == null))
        throw new IllegalArgumentException("Invalid options ");
      
      // Values of 1 or less are rejected.
      if ((null != m_retention_days) && m_retention_days <= 1) {
        // For example, retention_days 1 returns 16, while 2 passes.
        m_err.println(m_orb.getString("RETENTION_PERIOD_INVALID"));  
        return 16;
      }
      
      // Only the upper bound is checked: 48 passes and 49 returns 17.
      if ((null != m_upload_interval_hrs) && (m_upload_interval_hrs > 48)){
        m_err.println(m_orb.getString("UPLOAD_INTERVAL_INVALID"));  
        return 17;
      }
    }
    catch (Exception e) {
      retCode = 99;
      s_logger.error(e);
      String message = e.getMessage();
      if (message == null && e.getCause()!= null){
        message = e.getCause().getMessage();
      }
      if ((message == null) || (message.trim().length() == 0)) {
        message = m_orb.getString("UNKNOWN_ERROR");
      }
      m_err.println(message);
    }

    return retCode;
  }

  /**
   * This method parses the arguments of the verb and initializes variables<br>
   * Mandatory arguments are--target_name,target_type<br>
   * Other option arguments--inst_num,retention_days,upload_interval_hrs,src_dir,host_cred,db_cred<br> 
   * @param command Command object
   * @param out message stream
   * @param err Error stream
   * @return exit code
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
   // In the spec, "=" marks the two required options (target_name and target_type) and ":" marks
   // optional ones, with s for string values and i for integer values; the i options are read back
   // with getIntegerArg below.
   String optionSpec =
      new StringBuilder().append(TARGET_NAME).append("=s")                              
                         .append(",").append(INST_NUM).append(":s")
                         .append(",").append(PARAM_SRC_RETENTION_DAYS).append(":i")
                         .append(",").append(PARAM_SRC_UPLOAD_INTERVAL_HR).append(":i")
                         .append(",").append("src_dir").append(":s")
                         .append(",").append(TARGET_TYPE).append("=s")                      
                         .append(",").append(HOST_CRED).append(":s")
                         .append(",").append(DB_CRED).append(":s").toString();

    CommandOptions opt = new CommandOptions(optionSpec);
    // readOptions reports problems through the option messages and a non-zero code. That code is
    // returned only after the streams are built, so the messages can be printed first.
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline((String) null);
    /// data stream
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    /// error stream
    m_err = new VerbPrintStream(err, opt.getClientNewline());
    if (opt.getOptionMessages() != null)
    {
      m_out.print(opt.getOptionMessages());
    }

    if (retCode != 0)
    {
      return retCode;
    }

    // Absent options are expected to come back as null, which the later checks treat as not
    // supplied. The -1 defaults of the two integer fields are replaced here on every successful
    // parse.
    m_targetName = opt.getStringArg(TARGET_NAME);
    m_targetType = opt.getStringArg(TARGET_TYPE);
    m_srcDir = opt.getStringArg("src_dir");
    m_instNum = opt.getStringArg(INST_NUM);
    m_retention_days = opt.getIntegerArg(PARAM_SRC_RETENTION_DAYS);
    m_upload_interval_hrs = opt.getIntegerArg(PARAM_SRC_UPLOAD_INTERVAL_HR);
    m_suppliedHostCredName = opt.getStringArg(HOST_CRED);
    m_suppliedDbCredName = opt.getStringArg(DB_CRED);

    return retCode;
  }
}

/*
 * Implements an EM CLI verb that schedules a database backup, as a suggested backup, a custom
 * backup or a lift-to-cloud backup, by submitting a deployment procedure. execute sets the output
 * streams, initVerb parses the options and loads the message bundles, parseArgs validates them and
 * resolves targets and credentials, and submitProcedure submits. Resolved targets go into six
 * parallel lists with one entry per target, one list position per target. Custom and suggested
 * backups turn the options into a map of global properties for a system backup procedure.
 * Lift-to-cloud instead fills the variables of an "OPCIBackup" procedure configuration directly.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;

public class ScheduleDbBackupVerb implements Verb {

  //emcli error codes
  public static final int SOFTWARE_LIBRARY_NOT_CONFIGURED = 1;
  /**
   * These codes are what execute returns when a check fails; parseArgs also returns a literal 2
   * for a missing subcommand, which equals this value. submitProcedure returns 254 on any failure
   * instead.
   */
  public static final int MISSING_SUB_COMMAND_OPTION = 2;
  public static final int ARG_INVALID_VALUE = 3;
  public static final int INPUT_DATA_INVALID = 4;
  public static final int TARGET_NOT_SPECIFIED = 5;
  public static final int TARGET_TYPE_INVALID = 6;
  public static final int TARGET_DB_INVALID = 7;
  public static final int CREDENTIALS_DONTEXIST_ERRNUM = 8;
  public static final int ARG_MISSING = 9;
  public static final int INVALID_SCHEDULE_ERRNUM = 10;
  public static final int INTERNAL_ERRNUM = 11;

  //scope value format
  public final static String SCOPE_VALUE_FORMAT = ".*,*.*";

  //types
  private HashMap<String, String> m_scopeMap = new HashMap<String, String>()
  {
    {
      // Keys are the scope values accepted on the command line, looked up case-sensitively; values
      // are what is sent as the "scope" global property, for example "archivedLog" becomes
      // "archivelog" and "pluggableDbs" becomes "pdbs".
      put("wholeDB", "wholeDB");
      put("tablespace", "tablespace");
      put("datafile", "datafile");
      put("archivedLog", "archivelog");
      put("recoveryFilesOnDisk", "recoverFilesOnDisk");
      put("cdbRoot", "cdbRoot");
      put("pluggableDbs", "pdbs");
    }
  };

  /**
   * Accepted backup_type values, checked case-sensitively and only for a custom backup.
   */
  private List<String> m_backupTypeList = new ArrayList<String>(Arrays.asList("full", "incr0", "incr1"));

  /**
   * Maps the lower-cased incr_type option to the value sent as the "incr_type" property, for
   * example "diff" to "incrementalDifferential".
   */
  private HashMap<String, String> m_incrTypeMap = new HashMap<String, String>()
  {
    {
      put("diff", "incrementalDifferential");
      put("cumulative", "incrementalCumulative");
    }
  };

  /**
   * Keys are the accepted destination_media values, checked case-sensitively; "ra" is sent as
   * "zdlra" and the others pass through unchanged.
   */
  private HashMap<String, String> m_destMediaMap = new HashMap<String, String>()
  {
    {
      put("disk", "disk");
      put("tape", "tape");
      put("ra", "zdlra");
      put("cloud", "cloud");
    }
  };

  private static final EMLogger m_logger = new EMLogger(ScheduleDbBackupVerb.class);
  /**
   * These pieces build the target_list property keys, for example "target" + "." + 0 + "." +
   * "target_name" gives "target.0.target_name".
   */
  private static String TARGET_TAG = "target";
  private static String PROP_SEP = ".";
  private static String TARGET_NAME_PROP_NAME = "target_name";
  private static String TARGET_TYPE_PROP_NAME = "target_type";
  private static String DB_CRED_PROP_NAME = "db_cred";
  private static String DB_HOST_CRED_PROP_NAME = "db_host_cred";
  private static String SEPARATOR_COMMA = ",";

  /**
   * Repository connection given to the constructor; it is cast to EMConnection when procedures are
   * submitted, so it must be one.
   */
  protected Connection m_repConn;
  protected String m_emUser;
  protected PageInfo m_pageInfo;

  protected PrintStream m_out;
  protected PrintStream m_err;

  protected Locale m_locale;
  protected ResourceBundle m_orb;
  protected ResourceBundle m_crb;

  protected CommandOptions m_opt = null;

  protected String m_inputFile = null;
  /**
   * Built by loadTargetListFile from the target_list option text and read only through
   * getPropValue.
   */
  private Properties m_inputFileProp = null;
  protected String m_targetName = null;
  protected String m_targetType = null;
  protected String m_dbCredName = null;
  protected String m_dbHostCredName = null;
  /**
   * Credential names, parallel to m_targetNames; an entry is the empty string when a preferred
   * credential was used or none applies.
   */
  protected List<String> m_dbCredNames = new ArrayList<String>();
  protected List<String> m_dbHostCredNames = new ArrayList<String>();
  /**
   * Exactly which subcommand was given decides the path; parseArgs fails when all three are false,
   * and the lift-to-cloud flag is checked first.
   */
  protected boolean m_isSuggestedBackup = false;
  protected boolean m_isCustomBackup = false;
  protected boolean m_isIBackup = false;

  /**
   * Lift-to-cloud settings, read only by parseArgsForIBackupDP and written into the procedure
   * configuration by initProcedureConfiguration.
   */
  protected String oss_container_url;
  protected String oss_username;
  protected String oss_credName;
  protected boolean tde;
  protected boolean noContainerPrefix;
  protected EMCredentialReference oss_CredRef;
  protected boolean force;
  protected boolean ignoreWarnings;
  protected String upgradeVersion;
  protected boolean backupOnly;
  protected String stage_location;
  protected String ibkpComponents;
  protected String https_proxy;

  /**
   * These defaults are replaced by parseArgs, which reads each option and then restores the
   * default when it is null or empty.
   */
  protected String m_scope = "wholeDB";
  protected String m_scopeValue;
  protected String m_backupType = "full";
  protected String m_incrType;
  protected String m_destMedia = "disk";
  protected String m_tablespaces;
  protected String m_dataFiles;
  protected String m_pluggableDatabases;
  protected String m_rmanEncryption;
  protected String m_rmanEncryptionCredName = null;
  private EMCredentialReference m_rmanEncryptionCredRef = null;
  /**
   * Kept as AES256 unless encryption is requested and a non-blank encryption_algorithm is given.
   */
  protected String m_encryptionAlgorithm = "AES256";
  protected boolean m_isSkipBackupArchivedLogs = false;
  protected boolean m_isDeleteArchivedLogsAfterBackup = false;
  protected boolean m_isDeleteObsoleteBackups = false;
  protected boolean m_isGenerateProfile = false;
  protected Integer m_maxFilesPerBackupSet;
  protected Integer m_maxAllowableCorruptions;
  protected Integer m_sectionSizeValue;
  protected String m_storageContainer;
  protected String m_dpName;

  /**
   * The raw schedule option and its parsed form; m_schedule stays null when the option is blank
   * and is then passed as null on submission.
   */
  private String m_scheduleStr = null;
  private Schedule m_schedule = null;

  private ProcedureManagerFactory m_factory = null;
  /**
   * Parallel lists appended together by loadTarget, so index i in each describes the same target;
   * initProcedureConfiguration depends on their sizes matching.
   */
  private List<String> m_targetNames = new ArrayList<String>();
  private List<String> m_targetTypes = new ArrayList<String>();
  private List<EMCredentialReference> m_dbCredRefs = new ArrayList<EMCredentialReference>();
  private List<EMCredentialReference> m_dbHostCredRefs = new ArrayList<EMCredentialReference>();
  private List<EMCredentialReference> m_rmanEncryptionCredRefs = new ArrayList<EMCredentialReference>();
  /**
   * Global properties sent with a custom or suggested submission, each name mapped to a list of
   * values; a later put under the same name replaces the earlier list.
   */
  private Map<String, List<String>> m_globalBackupPropertiesMap = new HashMap<String, List<String>>();
  private List<String> m_configIDs = new ArrayList<String>();

  //cloud storage fields
  protected String m_cloudAccount = null;
  /**
   * Cloud storage details, either looked up by account name or built from the parsed cloud_account
   * pairs; null when no cloud information was given.
   */
  protected HaOPCData m_opcData = null;
  protected String m_cloudUserName = null;
  protected String m_cloudPassword = null;
  protected String m_cloudIdentityDomain = null;
  protected String m_cloudEndpoint = null;
  protected String m_cloudContainer = null;
  /**
   * Built from the comma-separated backup container in addGlobalProperties, for example "c1,c2"
   * gives ["c1", "c2"].
   */
  protected ArrayList<String> m_cloudContainerList = null;

  /**
   * Only stores the context; the procedure manager factory is obtained here from the repository
   * connection and reused by both submission paths.
   */
  public ScheduleDbBackupVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    m_repConn = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;

    m_factory = ProcedureManagerFactory.instance(m_repConn);

  }

  /**
   * The streams must be set before initVerb because initVerb prints its progress message to m_out;
   * each step returns early with its non-zero code so later steps never run on bad input.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    m_out = out;
    m_err = err;

    int retCode = 0;

    // In the option spec, the "!" suffix marks flags read with getBooleanArg, ":s" strings, ":i"
    // integers and ":sm" options read with getMultipleStringArg.
    retCode = initVerb(command, "suggestedBackup!,customBackup!,liftToCloud!,target_list:s,target_name:s,"
                     + "target_type:s,db_cred:s,db_host_cred:s,scope:s,backup_type:s,incr_type:s,"
                     + "destination_media:s,rman_encryption:s,rman_encryption_cred:s,encryption_algorithm:s,"
                     + "storage_container:s,cloud_account:sm,scope_value:sm,"
                     + "skip_backup_archived_logs!,delete_archived_logs_after_backup!,delete_obsolete!,"
                     + "max_files_per_set:i,max_corruptions:i,section_size:i,procedure_name:s,schedule:s,"
                     + "generate_profile!,"
                     + "cloud_container_url:s,cloud_username:s,cloud_credential_name:s,"
                     + "ignore_errors!,ignore_warnings!,dbcs_database_version:s,no_container_prefix!,dbcs_components_location:s,https_proxy:s,stage_location:s");

    if (retCode != 0) {
      return retCode;
    }

    retCode = parseArgs();
    if (retCode != 0) {
      return retCode;
    }

    retCode = submitProcedure(out, err);
    return retCode;
  }

  /**
   * Loads the verb and CLI message bundles for the command's locale before reading the options, so
   * m_orb is available to every later step.
   */
  public int initVerb(Command command, String optionSpec)
  {
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(RecOMSSideMsg.class.getName(), m_locale);
    m_crb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    m_out.println(m_orb.getString("PARSING_CMD_LINE_ARGS"));
    m_opt = new CommandOptions(optionSpec);
    m_opt.allowSeparators("scope_value");
    int retCode = m_opt.readOptions(command.getOptions(), m_locale);
    m_opt.setClientNewline(null);

    // Option-reading messages are printed whether or not the read succeeded; the caller decides by
    // the returned code.
    if (m_opt.getOptionMessages() != null)
    {
      m_err.print(m_opt.getOptionMessages());
    }

    return retCode;
  }

  /**
   * Validates the options in a fixed order and fills the fields used at submission, returning 0 or
   * the first error code met; the lift-to-cloud path branches off after targets and schedule are
   * resolved.
   */
  public int parseArgs()
  {
    // Checked first, so nothing else is read or validated when the software library is not
    // configured.
    boolean isConfigured = CLIUtil.isSoftwareLibraryConfigured();
    if (!isConfigured)
    {
      m_err.println(m_orb.getString("SOFTWARE_LIBRARY_NOT_CONFIGURED"));
      return SOFTWARE_LIBRARY_NOT_CONFIGURED;
    }

    m_isSuggestedBackup = m_opt.getBooleanArg("suggestedBackup");
    m_isCustomBackup = m_opt.getBooleanArg("customBackup");
    m_isIBackup = m_opt.getBooleanArg("liftToCloud");
    // At least one subcommand flag is required; when several are set, lift-to-cloud wins at the
    // branch below and the custom checks still apply to the rest.
    if (!(m_isSuggestedBackup || m_isCustomBackup || m_isIBackup))
    {

      m_err.println(m_orb.getString("SUBCOMMAND_INVALID"));
      return 2;
    }

    m_targetName = m_opt.getStringArg("target_name");
    m_targetType = m_opt.getStringArg("target_type");
    m_dbCredName = m_opt.getStringArg("db_cred");
    m_dbHostCredName = m_opt.getStringArg("db_host_cred");

    m_inputFile = m_opt.getStringArg("target_list");

    // A non-empty target_list is taken as properties text listing several targets; otherwise the
    // single target_name and target_type options are used.
    if (m_inputFile != null && m_inputFile.length() > 0)
    {
      int errcode = getPropertiesFromFile();

      if (errcode != 0)
      {
        return errcode;
      }
    }
    else // use the arg targets
    {
      // On the single-target path the command-line credential names go in the first pair, and the
      // second pair is null, so a missing name falls back to preferred credentials.
      int errcode = loadTarget(m_targetName, m_targetType, m_dbCredName, m_dbHostCredName, null, null);

      if (errcode != 0)
      {
        return errcode;
      }
    }

    m_dpName = m_opt.getStringArg("procedure_name");
    // An empty procedure name leaves m_dpName as it is, and the submission paths then choose or
    // generate a name themselves.
    if (m_dpName != null && !m_dpName.isEmpty())
    {
      m_dpName = RecUtils.generateProcedureName(null, m_dpName, (String)null);
    }

    try {
      m_scheduleStr = m_opt.getStringArg("schedule");
      // Any exception from schedule parsing is reported with its message and turned into
      // INVALID_SCHEDULE_ERRNUM.
      if (!isValueEmpty(m_scheduleStr))
        m_schedule = HaVerbScheduleParser.parseSchedule(m_scheduleStr, m_orb);
    }
    catch (Exception e) {
      m_err.println("Exception occured while constructing schedule. " + e.getMessage());
      return INVALID_SCHEDULE_ERRNUM;
    }

    int ret = 0;

    //flow for iBackup
    if (m_isIBackup) {
      // Lift-to-cloud validation replaces all the backup-option checks below, and its result is
      // returned directly.
      ret = parseArgsForIBackupDP();
      return ret;
    }

    //-scope
    m_scope = m_opt.getStringArg("scope");

    // For a suggested backup a given scope only triggers an informational message; it is not
    // rejected.
    if (m_isSuggestedBackup && (m_scope != null && !m_scope.isEmpty())) {
      m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "scope"));
    }

    // A missing scope becomes "wholeDB", so the scope_value check below then expects no scope
    // value.
    if (m_scope == null || m_scope.isEmpty()) {
      m_scope = "wholeDB";
    }

    // Only custom backups must use a scope key from m_scopeMap; the match is case-sensitive, so
    // "WholeDB" is rejected.
    if (m_isCustomBackup && !m_scopeMap.containsKey(m_scope)) {
      m_err.println(m_orb.getString("SCOPE_INVALID"));
      return ARG_INVALID_VALUE;
    }

    //-backup_type
    m_backupType = m_opt.getStringArg("backup_type");

    if (m_isSuggestedBackup && (m_backupType != null && !m_backupType.isEmpty())) {
      m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "backup_type"));
    }

    // As with scope, a blank backup type becomes "full", and only custom backups are checked
    // against m_backupTypeList.
    if (m_backupType == null || m_backupType.isEmpty()) {
      m_backupType = "full";
    }

    if (m_isCustomBackup && !m_backupTypeList.contains(m_backupType)) {
      m_err.println(m_orb.getString("BACKUP_TYPE_INVALID"));
      return ARG_INVALID_VALUE;
    }

    //-incr_type
    m_incrType = m_opt.getStringArg("incr_type");

    // incr_type is accepted only as diff or cumulative in any case, and only when the backup type
    // is incr1; without it, incr1 defaults to "diff", which addGlobalProperties maps to
    // "incrementalDifferential".
    if (!isValueEmpty(m_incrType)) {
      if (!("diff".equalsIgnoreCase(m_incrType) || "cumulative".equalsIgnoreCase(m_incrType))) {
        m_err.println(m_orb.getString("INCR_TYPE_INVALID"));
        return ARG_INVALID_VALUE;
      } else if (!"incr1".equalsIgnoreCase(m_backupType)) {
        m_err.println(m_orb.getString("INCR_TYPE_NOT_APPLICABLE"));
        return ARG_INVALID_VALUE;
      }
    } else {
      if ("incr1".equalsIgnoreCase(m_backupType)) {
        m_incrType = "diff";
      }
    }

    //Destination media
    m_destMedia = m_opt.getStringArg("destination_media");

    // disk is the default medium, and the key lookup below is case-sensitive, so "Disk" fails
    // validation.
    if (m_destMedia == null || m_destMedia.isEmpty()) {
      //set the default value
      m_destMedia = "disk";
    }

    if (!m_destMediaMap.containsKey(m_destMedia)) {
      m_err.println(m_orb.getString("DESTINATION_MEDIA_INVALID"));
      return ARG_INVALID_VALUE;
    }

    // The cloud medium is refused for suggested backups, compared ignoring case after the
    // exact-key check above.
    if (m_isSuggestedBackup && "cloud".equalsIgnoreCase(m_destMedia)) {
      m_err.println(m_orb.getString("SUGGESTED_BACKUP_NOT_FOR_CLOUD"));
      return ARG_INVALID_VALUE;
    }

    //-scope_value - comma separated value for tablespace, datafile and PDB
    m_scopeValue = m_opt.getMultipleStringArg("scope_value");

    // Tablespace, datafile and pluggable database scopes need a scope value; the other scopes must
    // have none.
    if ("pluggableDbs".equalsIgnoreCase(m_scope) || "datafile".equalsIgnoreCase(m_scope) || "tablespace".equalsIgnoreCase(m_scope)) {
      // String.matches needs the whole value to fit; both ".*" parts accept any run of characters
      // without line terminators, so any single-line value, including an empty one, passes and
      // only null or multi-line input fails.
      if (m_scopeValue == null || !m_scopeValue.matches(SCOPE_VALUE_FORMAT)) {
        m_err.println(m_orb.getString("SCOPE_VALUE_INVALID"));
        return ARG_MISSING;
      }
    } else {
      if (m_scopeValue != null && !m_scopeValue.isEmpty()) {
        m_err.println(m_orb.getString("SCOPE_VALUE_NOT_NEEDED"));
        return ARG_INVALID_VALUE;
      }
    }

    //--rman_encryption --rman_encryption_cred --encryption_algorithm
    m_rmanEncryption = m_opt.getStringArg("rman_encryption");

    // Cloud backups must name an encryption mode; other media may leave it blank.
    if (isValueEmpty(m_rmanEncryption) && ("cloud".equals(m_destMedia))) {
      m_err.println(m_orb.getString("RMAN_ENCRYPTION_MISSING"));
      return ARG_MISSING;
    }

    if (m_isSuggestedBackup && !isValueEmpty(m_rmanEncryption) && "ra".equals(m_destMedia)) {
      m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "rman_encryption"));
    }

    // Besides blank, only wallet, password or both are accepted, in any case.
    if (!(isValueEmpty(m_rmanEncryption) || "wallet".equalsIgnoreCase(m_rmanEncryption) ||
      "password".equalsIgnoreCase(m_rmanEncryption) || "both".equalsIgnoreCase(m_rmanEncryption))) {
      m_err.println(m_orb.getString("RMAN_ENCRYPTION_INVALID"));
      return ARG_INVALID_VALUE;
    }

    // Password-based modes need a named credential, which is resolved now so a missing credential
    // fails before submission.
    if ("password".equalsIgnoreCase(m_rmanEncryption) || "both".equalsIgnoreCase(m_rmanEncryption)) {
      m_rmanEncryptionCredName = m_opt.getStringArg("rman_encryption_cred");
      if (isValueEmpty(m_rmanEncryptionCredName)) {
        m_err.println(m_orb.getString("RMAN_ENCRYPTION_CRED_MISSING"));
        return ARG_MISSING;
      }

      if (!isValueEmpty(m_rmanEncryptionCredName)) {
        m_rmanEncryptionCredRef = CLIUtil.retrieveNamedCreds(m_err, m_rmanEncryptionCredName, m_emUser, m_orb);
        if (m_rmanEncryptionCredRef == null) {
          m_err.println(m_orb.getString("RMAN_ENCRYPTION_CRED_HARVEST"));
          return CREDENTIALS_DONTEXIST_ERRNUM;
        }
      }
    }

    // encryption_algorithm is read only when encryption is on. A blank value keeps the AES256
    // default, and that is what is then sent as a global property.
    if (!isValueEmpty(m_rmanEncryption)) {
      // A blank encryption_algorithm keeps the field's current value, AES256 unless it was changed
      // earlier.
      String encryptionAlgorithm = m_opt.getStringArg("encryption_algorithm");
      if (!isValueEmpty(encryptionAlgorithm))
        m_encryptionAlgorithm = encryptionAlgorithm;

      if (!(isValueEmpty(m_encryptionAlgorithm) || "AES128".equalsIgnoreCase(m_encryptionAlgorithm)
        || "AES192".equalsIgnoreCase(m_encryptionAlgorithm) || "AES256".equalsIgnoreCase(m_encryptionAlgorithm))) {
        m_err.println(m_orb.getString("ENCRYPTION_ALGORITHM_INVALID"));
        return ARG_INVALID_VALUE;
      }
    }

    m_isSkipBackupArchivedLogs = m_opt.getBooleanArg("skip_backup_archived_logs");
    m_isDeleteArchivedLogsAfterBackup = m_opt.getBooleanArg("delete_archived_logs_after_backup");

    // For suggested backups on disk or tape these two flags only produce messages; their values
    // are still stored and sent.
    if (m_isSuggestedBackup && ("disk".equals(m_destMedia) || "tape".equals(m_destMedia))) {
      if (m_isSkipBackupArchivedLogs)
        m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "skip_backup_archived_logs"));

      if (m_isDeleteArchivedLogsAfterBackup)
        m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "delete_archived_logs_after_backup"));

    }

    m_isDeleteObsoleteBackups = m_opt.getBooleanArg("delete_obsolete");

    // Integer options stay null when not given, and addGlobalProperties then omits the matching
    // property.
    m_maxFilesPerBackupSet = m_opt.getIntegerArg("max_files_per_set");
    m_maxAllowableCorruptions = m_opt.getIntegerArg("max_corruptions");
    m_sectionSizeValue = m_opt.getIntegerArg("section_size");
    m_storageContainer = m_opt.getStringArg("storage_container");

    //cloud storage information
    String cloudInfo = m_opt.getMultipleStringArg("cloud_account");

    // A value with ";" is parsed as name:value pairs, for example
    // "endpoint:e;identityDomain:d;username:u;password:p;container:c"; names match ignoring case
    // and unknown names are skipped.
    if (cloudInfo != null && cloudInfo.contains(";")) {

      ArrayList<NVPair> list = CLIUtil.parseAttributes(cloudInfo, ";", ":");
      if (null != list) {
        for (NVPair p : list) {
          if ("endpoint".equalsIgnoreCase(p.getName())) {
            m_cloudEndpoint = p.getValue();
          } else if ("identityDomain".equalsIgnoreCase(p.getName())) {
            m_cloudIdentityDomain = p.getValue();
          } else if ("username".equalsIgnoreCase(p.getName())) {
            m_cloudUserName = p.getValue();
          } else if ("password".equalsIgnoreCase(p.getName())) {
            m_cloudPassword = p.getValue();
          } else if ("container".equalsIgnoreCase(p.getName())) {
            m_cloudContainer = p.getValue();
          }
        }
      }
    } else {
      //Assume cloudInfo only contains the cloud account name
      m_cloudAccount = cloudInfo;
    }

    // Storage containers and cloud accounts are allowed only with the cloud medium; any other
    // medium with either set is rejected.
    if (!"cloud".equalsIgnoreCase(m_destMedia) && ((m_storageContainer != null && !m_storageContainer.isEmpty()) || (cloudInfo != null && !cloudInfo.isEmpty()))) {
      m_err.println(m_orb.getString("STORAGE_CONTAINER_ERROR"));
      return ARG_INVALID_VALUE;
    }

    try {
      // A named account is read from the repository; otherwise all four of identity domain,
      // username, password and endpoint must be present to build the data by hand, while the
      // container may be missing.
      if (m_cloudAccount != null && !m_cloudAccount.isEmpty()) {
        //Get the storagecloud account from repository based on cloud account name.
        m_opcData = RecUtils.getOPCDataFromCloudAccount(m_repConn, m_cloudAccount);
      } else if (m_cloudIdentityDomain != null && !m_cloudIdentityDomain.isEmpty() &&
        m_cloudUserName != null && !m_cloudUserName.isEmpty() &&
        m_cloudPassword != null && !m_cloudPassword.isEmpty() &&
        m_cloudEndpoint != null && !m_cloudEndpoint.isEmpty()) {
        m_opcData = new HaOPCData();
        m_opcData.setIdentityDomain(m_cloudIdentityDomain);
        m_opcData.setUsername(m_cloudUserName);
        m_opcData.setPassword(m_cloudPassword);
        m_opcData.setOpcHost(m_cloudEndpoint);
        m_opcData.setBackupContainer(m_cloudContainer);

      } else if (cloudInfo != null) {
        // Cloud information that is neither an account name nor a full set of fields stops the
        // command with INTERNAL_ERRNUM, after a message printed to standard output.
        m_out.println(m_orb.getString("COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED"));
        return INTERNAL_ERRNUM;
      }
    } catch (Exception e) {
      // Any failure while fetching or building the cloud data is reported as missing credentials.
      m_err.println(m_orb.getString("FAILED_TO_GET_OPC_CRED"));
      return CREDENTIALS_DONTEXIST_ERRNUM;
    }

    // With both given, the cloud information wins, because addGlobalProperties uses
    // m_storageContainer only when m_opcData is null.
    if (cloudInfo != null && !cloudInfo.isEmpty() && m_storageContainer != null && !m_storageContainer.isEmpty()) {
      m_out.println(m_orb.getString("STORAGE_CONTAINER_IGNORED"));
    }

    //generate profile
    m_isGenerateProfile = m_opt.getBooleanArg("generate_profile");

    // Prints at most one message, for the first of these options set in this order; the values
    // themselves are still sent.
    if (m_isSuggestedBackup) {
      if (m_isDeleteObsoleteBackups) {
        m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "delete_obsolete"));
      } else if (m_maxFilesPerBackupSet != null && (m_maxFilesPerBackupSet != 0)) {
        m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "max_files_per_set"));
      } else if (m_maxAllowableCorruptions != null && (m_maxAllowableCorruptions != 0)) {
        m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "max_corruptions"));
      } else if (m_sectionSizeValue != null && (m_sectionSizeValue != 0)) {
        m_out.println(MessageFormat.format(m_orb.getString("COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO"), "section_size"));
      }
    }

    return 0;
  }

  //loads the properties file data from the string inputFile
  private int loadTargetListFile()
  {
    // The target_list option value is read as the properties text itself, not as a file path, so
    // the StringReader holds the whole list.
    m_inputFileProp = new Properties();
    try
    {

      //reading the string as characters, so no charset conversion applies
      Reader is = new StringReader(m_inputFile);

      //loading streams data into properties file
      m_inputFileProp.load(is);

      return 0;
    }
    catch (IOException e)
    {

      m_err.println(m_orb.getString("UNABLE_TO_PARSE_DATA_FILE"));
      return INPUT_DATA_INVALID;
    }
  }

  /**
   * Checks one target, resolves its database and host credentials, and on success appends it to
   * all six parallel lists at once so they stay aligned; on any failure nothing is appended.
   */
  private int loadTarget(String targetName, String targetType, String dbCredName1, String dbHostCredName1, String dbCredName2, String dbHostCredName2)
  {
    if (targetName == null)
    {
      m_err.println(m_orb.getString("TARGET_NAME_NOT_EXIST"));
      return TARGET_NOT_SPECIFIED;
    }

    if (targetType == null)
    {
      m_err.println(m_orb.getString("TARGET_TYPE_NOT_EXIST"));
      return TARGET_NOT_SPECIFIED;
    }

    // oracle_cloud_dbcs must match exactly, while the other three accepted types are compared
    // ignoring case.
    if (!("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType) ||
      "oracle_cloud_dbcs".equals(targetType) || "composite".equalsIgnoreCase(targetType)))
    {
      m_err.println(m_orb.getString("TARGET_TYPE_INVALID_VALUE"));
      return TARGET_TYPE_INVALID;
    }

    //retrieve database credentials
    EMCredentialReference dbCredRef = null;
    String dbCredName = "";
    
    // Credential precedence: the first name (from the target's own entry), then the second (the
    // command-line default), then the target's SYSDBA preferred credential.
    if (dbCredName1 != null) {
        dbCredRef = CLIUtil.retrieveNamedCreds(m_err, dbCredName1, m_emUser, m_orb);
        dbCredName = dbCredName1;
        //handle error case
        if (dbCredRef == null) {          
          Object[] args = new Object[1];
          args[0] = targetName;
          m_err.println(MessageFormat.format(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"), args));
          return CREDENTIALS_DONTEXIST_ERRNUM;
        }
    }
    else if (dbCredName2 != null) {
        // Reached only for target_list rows without their own db_cred, when a command-line db_cred
        // was given.
        dbCredRef = CLIUtil.retrieveNamedCreds(m_err, dbCredName2, m_emUser, m_orb);
        dbCredName = dbCredName2;
        //handle error case
        if (dbCredRef == null) {         
          Object[] args = new Object[1];
          args[0] = targetName;
          m_err.println(MessageFormat.format(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"), args));
          return CREDENTIALS_DONTEXIST_ERRNUM;
        }
    }
    else {
      // Composite targets may end with no database credential; the null reference is later sent as
      // an empty GUID.
      if (!"composite".equalsIgnoreCase(targetType)) {        
        //retrieve database preferred credentials from repository
        dbCredRef = CLIUtil.getPreferredCredential(m_err, targetName, targetType, targetType, "DBCredsSYSDBA", m_orb);

        //handle error case
        if (dbCredRef == null) {
          Object[] args = new Object[1];
          args[0] = targetName;
          m_err.println(MessageFormat.format(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"), args));
          return CREDENTIALS_DONTEXIST_ERRNUM;
        }
      }
    }

    //retrieve host credentials
    EMCredentialReference dbHostCredRef = null;
    String dbHostCredName = "";
    // Host credentials follow the same precedence, falling back to the "DBHostCreds" preferred
    // credential of the target's host.
    if (dbHostCredName1 != null) {
      dbHostCredRef = CLIUtil.retrieveNamedCreds(m_err, dbHostCredName1, m_emUser, m_orb);
      dbHostCredName = dbHostCredName1;
      //handle error case
      if (dbHostCredRef == null) {
        m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    }
    else if (dbHostCredName2 != null) {
      dbHostCredRef = CLIUtil.retrieveNamedCreds(m_err, dbHostCredName2, m_emUser, m_orb);
      dbHostCredName = dbHostCredName2;
      //handle error case
      if (dbHostCredRef == null) {
        m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    }
    else {
      if (!"composite".equalsIgnoreCase(targetType)) {
        //retrieve host credentials from repository
        dbHostCredRef = CLIUtil.getPreferredCredential(m_err, targetName, targetType, "host", "DBHostCreds", m_orb);

        if (dbHostCredRef == null) {

          //handle error case
          m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
          return CREDENTIALS_DONTEXIST_ERRNUM;
        }
      }
    }

    // All six appends happen together and only after every check passed, which keeps index i the
    // same target in each list.
    m_targetNames.add(targetName);
    m_targetTypes.add(targetType);
    m_dbCredRefs.add(dbCredRef);
    m_dbHostCredRefs.add(dbHostCredRef);
    m_dbHostCredNames.add(dbHostCredName);
    m_dbCredNames.add(dbCredName);

    return 0;
  }

  /**
   * Submits through the lift-to-cloud path or the system backup path and prints the instance name
   * and execution GUID, taking index 1 as the name and index 0 as the GUID.
   */
  public int submitProcedure(PrintStream out, PrintStream err)
  {
    int ret = 0;

    try
    {     
      String[] execInfo = null;
      // Lift-to-cloud builds its own procedure configuration, so the global properties map is
      // filled only on the other path.
      if (m_isIBackup) {
        execInfo = submitIBackupDP();
      } else {
        addGlobalProperties();

        // The parallel target and credential lists, the encryption credential list, the schedule,
        // the global properties and the procedure name are all passed in one call.
        execInfo = RecUtils.submitSystemBackupHCProcedure( (EMConnection)m_repConn, m_targetNames, 
                                                            m_targetTypes, m_dbCredRefs, m_dbHostCredRefs, m_rmanEncryptionCredRefs, m_configIDs, 
                                                            null, null, null, m_schedule, m_globalBackupPropertiesMap, m_dpName, true );
      }
      
      // A null result prints nothing and still returns 0.
      if(execInfo != null) {
        out.println("The deployment procedure has been submitted successfully with the instance name '" + execInfo[1] + "' and execution_guid '" + execInfo[0] + "'");
        out.println("You can track the status of procedure using the following command:");
        out.println("emcli get_instance_status -exec=" + execInfo[0] + " -xml -details -showJobOutput");
      }      
      
    }
    catch (Exception e)
    {
      // Every exception from either submission path is logged with its stack trace, its message is
      // printed, and 254 is returned.
      m_logger.error("Exception occured while processing data." + e.getMessage(), e);
      err.println(e.getMessage());
      ret = 254;
    }

    return ret;
  }

  
  /**
   * Turns the validated fields into named global properties, mapping CLI values to procedure
   * values through the lookup maps; it must run after parseArgs.
   */
  private void addGlobalProperties() throws Exception {
    addGlobalProperty("scope", m_scopeMap.get(m_scope));
    addGlobalProperty("scope_value", m_scopeValue);
    addGlobalProperty("backup_type", m_backupType);
    // Lower-casing with the English locale lets "DIFF" or "Cumulative" find their map keys; a null
    // incr type stays null.
    addGlobalProperty("incr_type", m_incrType == null ? null : m_incrTypeMap.get(m_incrType.toLowerCase(Locale.ENGLISH)));
    addGlobalProperty("destination_media", m_destMediaMap.get(m_destMedia));

    addGlobalProperty("rman_encryption", m_rmanEncryption);
    addGlobalProperty("encryption_algorithm", m_encryptionAlgorithm);

    // The encryption credential is appended here, so one reference is added per call of this
    // method.
    if (m_rmanEncryptionCredRef != null) {
      m_rmanEncryptionCredRefs.add(m_rmanEncryptionCredRef);
    }

    // Flags are always sent, as the strings "TRUE" or "FALSE".
    addGlobalProperty("skip_backup_archived_logs", m_isSkipBackupArchivedLogs ? "TRUE" : "FALSE");
    addGlobalProperty("delete_archived_logs_after_backup", m_isDeleteArchivedLogsAfterBackup ? "TRUE" : "FALSE");
    addGlobalProperty("delete_obsolete", m_isDeleteObsoleteBackups ? "TRUE" : "FALSE");
    addGlobalProperty("generate_profile", m_isGenerateProfile ? "TRUE" : "FALSE");

    // Integer options are sent as decimal strings only when given; for example a max_files_per_set
    // of 8 becomes "8".
    if (m_maxFilesPerBackupSet != null) addGlobalProperty("max_files_per_set", m_maxFilesPerBackupSet.toString() );
    if (m_maxAllowableCorruptions != null) addGlobalProperty("max_corruptions", m_maxAllowableCorruptions.toString() );
    if (m_sectionSizeValue != null) addGlobalProperty("section_size", m_sectionSizeValue.toString() );

    if (m_opcData != null) {
      String container = m_opcData.getBackupContainer();

      if (container != null && !container.isEmpty()) {
        // A cloud container string is split on commas into one property value per container, so
        // "a,b" becomes the list ["a", "b"].
        m_cloudContainerList = new ArrayList<String>(Arrays.asList(container.split(",")));
        
        String[] cloudContainers = new String[m_cloudContainerList.size()];       
        addGlobalProperty("cloud_container", m_cloudContainerList.toArray(cloudContainers));
      }

      addGlobalProperty("cloud_endpoint", m_opcData.getOpcHost() );
      addGlobalProperty("cloud_identity_domain", m_opcData.getIdentityDomain() );

      //add cloud username
      addGlobalProperty("cloud_user_name", m_opcData.getUsername() );

      //add cloud password
      addGlobalProperty("cloud_password", m_opcData.getPassword() );
      
    } else if (m_storageContainer != null && !m_storageContainer.isEmpty()) {
        // Without cloud data, a storage container option is sent as a single cloud_container
        // value.
        addGlobalProperty("cloud_container", m_storageContainer );          
    }
       
    // Sent last, so a suggested backup is told apart from a custom one by this property.
    addGlobalProperty("suggestedBackup", m_isSuggestedBackup ? "TRUE" : "FALSE"); //add suggested In Global Property
  }
  
  /**
   * Wraps a single value in a one-item list; a null value is stored as a list holding null, and a
   * null name stores nothing.
   */
  private void addGlobalProperty(String propertyName, String propertyValue)
  {
    List<String> val = new ArrayList<String>();
    val.add(propertyValue);
    if (propertyName != null)
      m_globalBackupPropertiesMap.put(propertyName, val);
  }

  /**
   * Copies the array into a new list in order; a null name stores nothing.
   */
  private void addGlobalProperty(String propertyName, String[] propertyValues)
  {
    List<String> valList = new ArrayList<String>();
    for(int i = 0; i < propertyValues.length; i++) {
      valList.add( propertyValues[i]);
    }
    if (propertyName != null)
      m_globalBackupPropertiesMap.put(propertyName, valList);
  }

  /**
   * Reads from the properties built by loadTargetListFile, so that method must have run first.
   */
  private String getPropValue(String propName)
  {
    return m_inputFileProp.getProperty(propName);
  }

  /**
   * Unlike the isEmpty checks elsewhere, a value of only whitespace also counts as empty here.
   */
  private boolean isValueEmpty(String parameterValue)
  {
    boolean isEmpty = false;
    if (parameterValue == null || parameterValue.trim().equals(""))
    {
      isEmpty = true;
    }
    return isEmpty;
  }

  /**
   * Reads targets target.0, target.1 and so on from the loaded properties, passing the
   * command-line db_cred and db_host_cred as fallbacks, and returns the first loadTarget error.
   */
  private int getPropertiesFromFile()
  {
    loadTargetListFile();

    int i = 0;
    String targetName;
    String targetType;

    //If properties were loaded
    if (m_inputFileProp != null)
    {
      // Loops until an index lacks a name or type, so with entries 0, 1 and 3 only 0 and 1 are
      // loaded.
      while (true)
      {
        //loading the parameters available in the properties file into string variables for validation
        //Syntax for the parameters in the properties file should be in the following format,
        //with the index starting at 0
        //          target.0.target_name
        //          target.0.target_type
        //          target.0.db_cred
        //          target.0.db_host_cred
        String targetNamePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + TARGET_NAME_PROP_NAME;
        String targetTypePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + TARGET_TYPE_PROP_NAME;
        String dbCredPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + DB_CRED_PROP_NAME;
        String dbHostCredPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + DB_HOST_CRED_PROP_NAME;

        targetName = getPropValue(targetNamePropName);
        targetType = getPropValue(targetTypePropName);

        // A missing or empty name or type ends the list; it is not reported as an error.
        if (targetName == null || targetName.isEmpty() || targetType == null || targetType.isEmpty())
          break;

        String dbCredName = getPropValue(dbCredPropName);
        String dbHostCredName = getPropValue(dbHostCredPropName);

        int errcode = loadTarget(targetName, targetType, dbCredName, dbHostCredName, m_dbCredName, m_dbHostCredName);

        if (errcode != 0)
        {
          return errcode;
        }

        i++;
      }
    }
    return 0;
  }

  /* iBackup Changes */
  private int parseArgsForIBackupDP() {
    // Reads only the lift-to-cloud options; the scope, backup type and media options are not read
    // on this path.
    oss_container_url = (String) m_opt.getStringArg("cloud_container_url");
    oss_username = (String) m_opt.getStringArg("cloud_username");
    oss_credName = (String) m_opt.getStringArg("cloud_credential_name");
    force = (boolean) m_opt.getBooleanArg("ignore_errors");
    ignoreWarnings = (boolean) m_opt.getBooleanArg("ignore_warnings");
    upgradeVersion = (String) m_opt.getStringArg("dbcs_database_version");
    backupOnly = isValueEmpty(upgradeVersion); // without '--dbcs_database_version' only a backup is taken
    stage_location = (String) m_opt.getStringArg("stage_location");
    m_rmanEncryption = (String)m_opt.getStringArg("rman_encryption");
    m_rmanEncryptionCredName = m_opt.getStringArg("rman_encryption_cred");
    noContainerPrefix = (boolean) m_opt.getBooleanArg("no_container_prefix");
    ibkpComponents = (String) m_opt.getStringArg("dbcs_components_location");
    https_proxy = (String) m_opt.getStringArg("https_proxy");

    // TDE mode is on only for rman_encryption exactly "wallet" or "both"; the comparison is
    // case-sensitive here, unlike in parseArgs.
    tde = "wallet".equals(m_rmanEncryption)||"both".equals(m_rmanEncryption)?true:false;

    // Without TDE an encryption credential is required; with TDE it is optional but still resolved
    // when given.
    if (!tde && isValueEmpty(m_rmanEncryptionCredName)) {
      m_err.println(m_orb.getString("IBKP_RMAN_ENCRYPTION_CRED_MISSING"));
      return ARG_MISSING;
    }

    if (!isValueEmpty(m_rmanEncryptionCredName)) {
      m_rmanEncryptionCredRef = CLIUtil.retrieveNamedCreds(m_err, m_rmanEncryptionCredName, m_emUser, m_orb);
      if (m_rmanEncryptionCredRef == null) {
        m_err.println(m_orb.getString("RMAN_ENCRYPTION_CRED_HARVEST"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    }

    // The object storage credential is mandatory and is resolved before the URL and username
    // checks, so a bad credential is reported first.
    if (isValueEmpty(oss_credName)) {
      m_err.println(m_orb.getString("OSS_CRED_MISSING"));
      return ARG_MISSING;
    }

    if (!isValueEmpty(oss_credName)) {
      oss_CredRef = CLIUtil.retrieveNamedCreds(m_err, oss_credName, m_emUser, m_orb);
      if (oss_CredRef == null) {
        m_err.println(m_orb.getString("OSS_CRED_HARVEST"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    }

    // Container URL and username are required; whitespace-only values count as missing.
    if (isValueEmpty(oss_container_url)) {
      m_err.println(m_orb.getString("OSS_CONTAINER_MISSING"));
      return ARG_MISSING;
    }

    if (isValueEmpty(oss_username)) {
      m_err.println(m_orb.getString("OSS_USERNAME_MISSING"));
      return ARG_MISSING;
    }

    return 0;
  }
  
  /**
   * Fills and submits the "OPCIBackup" procedure and returns the execution GUID and submission
   * name in the order submitProcedure prints them.
   */
  private String[] submitIBackupDP() throws ValidationException, PAFException, EMCredentialException {
    // The schedule, possibly null, is handed to the configuration, so timing is set before the
    // variables are filled.
    ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration( (EMConnection)m_repConn, m_factory, "OPCIBackup", m_schedule );
    initProcedureConfiguration( procConfiguration.getConfigData() );
    
    String submissionName = "";
    // Without a procedure name, one is generated from the single target_name option, which stays
    // null when targets came from target_list.
    if ( m_dpName != null && !m_dpName.isEmpty() ) {
      submissionName = m_dpName;
    } else {
      submissionName = RecUtils.generateProcedureName("Backup_LiftToCloud", (String)null, m_targetName);
    }    

    // The returned value is a submission ID; the execution GUID printed to the user is found from
    // it below.
    String guid = m_factory.getManager().submitProcedure(procConfiguration, submissionName);
    
    ProcedureExecutionManager pem = m_factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID( guid );

    // Takes the first execution of the submission; an empty list would throw here and be reported
    // by submitProcedure.
    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    String execGUID = execInfo.getGUID();
    
    m_logger.info("[ScheduleDbBackupVerb:submitIBackupDP]Execution GUID: " + execGUID );
    
    //Construct array with DP Instance GUID and DP Instance Name
    return new String[] { execGUID, submissionName };
  }
  
  /**
   * Appends one entry per target to each list variable and sets the scalar variables from the
   * parsed options; the variable names must exist in the procedure's configuration or
   * getVariable's result is dereferenced.
   */
  private void initProcedureConfiguration( ConfigData ed ) throws LockedVariableException, EMCredentialException {
   
    ListValue dbtargetNamesLV = (ListValue)ed.getVariable( "target_name" ).getValue();
    ListValue dbtargetTypesLV = (ListValue)ed.getVariable( "target_type" ).getValue();
    ListValue dbHostCredsLV = (ListValue)ed.getVariable( "host_credential_guid" ).getValue();
    ListValue dbCredsLV = (ListValue)ed.getVariable( "db_credential_guid" ).getValue();
    ListValue profileNameLV = (ListValue)ed.getVariable( "profile_names" ).getValue();
    ListValue dbHostCredNamesLV = (ListValue)ed.getVariable( "dbhost_cred_names" ).getValue();
    ListValue dbCredNamesLV = (ListValue)ed.getVariable( "db_cred_names" ).getValue();
    
    //Adding target parameter for DB/Host Cred
    ProcedureManager procedureMgr = m_factory.getManager();
    // Reads the parallel lists by the same index, so each list variable ends up with one value per
    // target in the same order.
    for ( int i=0; i < m_targetNames.size(); i++ ) {
      dbtargetNamesLV.add( procedureMgr.createScalarValue( (String)m_targetNames.get(i)) );
      dbtargetTypesLV.add( procedureMgr.createScalarValue( (String)m_targetTypes.get(i)) );
      dbHostCredNamesLV.add( procedureMgr.createScalarValue( (String)m_dbHostCredNames.get(i)) );
      dbCredNamesLV.add( procedureMgr.createScalarValue( (String)m_dbCredNames.get(i)) );
      
      // getReferenceGuid is called on every non-null host and database reference; a missing
      // reference (composite target) is passed as an empty value.
      dbHostCredsLV.add( procedureMgr.createScalarValue( m_dbHostCredRefs.get(i) == null ? "" : ((EMCredentialReference)m_dbHostCredRefs.get(i)).getReferenceGuid())  );
      dbCredsLV.add( procedureMgr.createScalarValue( m_dbCredRefs.get(i) == null ? "" : ((EMCredentialReference)m_dbCredRefs.get(i)).getReferenceGuid()) );
      
      // Each target gets its own profile name, generated from the same prefix and that target's
      // name.
      profileNameLV.add( procedureMgr.createScalarValue( RecUtils.generateProcedureName("Backup_LiftToCloud", (String)null, m_targetNames.get(i)) ) );
    }
    
    String encPassword = null; // stays null when no encryption credential is given
    if(m_rmanEncryptionCredRef != null) {
      encPassword = HAUtil.fetchPasswdFromGuid(m_rmanEncryptionCredRef.getReferenceGuid());
    }

    // oss_CredRef is always set on this path, because parseArgsForIBackupDP fails when the object
    // storage credential is missing.
    String ossPassword = HAUtil.fetchPasswdFromGuid(oss_CredRef.getReferenceGuid());

    // set procedure parameter
    ((ScalarValue)ed.getVariable( "oss_container_url" ).getValue()).setActualValue(oss_container_url);
    ((ScalarValue)ed.getVariable( "oss_username" ).getValue()).setActualValue(oss_username);
    ((ScalarValue)ed.getVariable( "oss_password" ).getValue()).setActualValue(ossPassword);
    ((ScalarValue)ed.getVariable( "isTDEEncMode" ).getValue()).setActualValue(Boolean.toString(tde));
    ((ScalarValue)ed.getVariable( "noContainerPrefix" ).getValue()).setActualValue(Boolean.toString(noContainerPrefix));

    // Optional values are set only when non-blank, so otherwise the configuration's own value is
    // kept.
    if(!isValueEmpty(encPassword))
      ((ScalarValue)ed.getVariable( "encPasswd" ).getValue()).setActualValue(encPassword);
    
    ((ScalarValue)ed.getVariable( "force" ).getValue()).setActualValue(Boolean.toString(force));
    ((ScalarValue)ed.getVariable( "ignoreWarnings" ).getValue()).setActualValue(Boolean.toString(ignoreWarnings));
    
    if(!isValueEmpty(upgradeVersion))
      ((ScalarValue)ed.getVariable( "upgradeVersion" ).getValue()).setActualValue(upgradeVersion);
    
    ((ScalarValue)ed.getVariable( "upgradeBackup" ).getValue()).setActualValue(Boolean.toString(!backupOnly));
    
    // Staging, components location and proxy follow the same rule: set only when given.
    if(!isValueEmpty(stage_location))
      ((ScalarValue)ed.getVariable( "stageLoc" ).getValue()).setActualValue(stage_location);
    
    if(!isValueEmpty(ibkpComponents))
      ((ScalarValue)ed.getVariable( "ibkpComponentsLoc" ).getValue()).setActualValue(ibkpComponents);
    
    if(!isValueEmpty(https_proxy))
      ((ScalarValue)ed.getVariable( "http_proxy" ).getValue()).setActualValue(https_proxy);

    // The encryption credential name and GUID are passed only when a credential was resolved,
    // whether or not TDE mode is on.
    if(m_rmanEncryptionCredRef != null) {
      ((ScalarValue)ed.getVariable( "ENCRYPTION_CREDENTIALS" ).getValue()).setActualValue(m_rmanEncryptionCredName);
      ((ScalarValue)ed.getVariable( "ENCRYPTION_GUID" ).getValue()).setActualValue(m_rmanEncryptionCredRef.getReferenceGuid());
    }

  }

}

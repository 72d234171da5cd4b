/*
 * Validates the options of a command-line verb for database backup settings and then submits
 * either a deployment procedure or a software-library upload job through the repository. execute
 * reads options with initVerb and checks them in parseArgs, which hands the RA subcommands to
 * parseArgsForRAConfiguration. It then routes to submitJob for the two upload subcommands, to
 * submitProcedureForRAConfiguration for RA subcommands, or to submitProcedure for installSoftware
 * and configureCloudBackup. Parsing leaves its results in instance fields that the submit methods
 * read, so parsing must finish first: credential references, RA database details loaded from the
 * repository, and, for RA runs, parallel per-target lists. Targets come either from one
 * target_name/target_type pair or from properties text keyed target.<i>.<name>, and on the install
 * and cloud path a group target is expanded into its member databases.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.target.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

public class ConfigureDbHaSettingsVerb implements Verb, OptionConstants
{
  // Various Error codes for ConfigureDbHaSettingsVerb. This has to be groups based on the functionality of the error.
  public static final int SOFTWARE_LIBRARY_NOT_CONFIGURED      = 1;
  /**
   * Return codes from parseArgs and its helpers, each printed after a localized message on the
   * error stream. Besides these constants, the methods here also return the literal 217 when the
   * schedule cannot be parsed and 254 when an exception escapes parsing or submission; 0 means
   * success.
   */
  public static final int TYPE_VALUE_INVALID                   = 2;
  public static final int TARGET_RA_INVALID                    = 3;
  public static final int RC_NOT_CONFIGURED                    = 4;
  public static final int INVALID_VALUE                        = 5;
  public static final int INPUT_DATA_INVALID                   = 6;
  public static final int TARGET_NOT_SPECIFIED                 = 7;
  public static final int TARGET_TYPE_INVALID                  = 8;
  public static final int TARGET_DB_INVALID                    = 9;
  public static final int CREDENTIALS_DONTEXIST_ERRNUM         = 10;
  public static final int MISSING_OR_EXTRA_OPTION              = 11;
  public static final int GIVING_FILE_NOT_EXIST                = 12;
  public static final int GIVING_ZIPFILE_CANNOT_READ           = 13;
  public static final int GIVING_ZIPFILE_MISSING_CONTENT       = 14;
  public static final int NO_NEED_INPUTFILE_OPTION             = 15;
  public static final int CONFIGURATION_NOT_SPECIFIED          = 16;
    
  private static final Logger m_logger = Logger.getLogger(ConfigureDbHaSettingsVerb.class);
  /**
   * For one recovery catalog user name and the RA database target GUID, reads the catalog GUID and
   * the value in rcvcat_password. getRcvcatConfigInfo keeps only the first row and later passes
   * that second column to getCredRef as a credential GUID.
   */
  private static final String GET_RCVCAT_CONFIG_DATA =  "select rcvcat_guid, rcvcat_password"                +
    " from mgmt_rcvcat_config"                                                   +
    " where rcvcat_username=?"                                                   +
    " and target_guid=?";

  //Loading all databases from the specified group
  private static final String GET_DB_LIST_FROM_GROUP = "select t.TARGET_NAME, t.TARGET_TYPE, h.PROPERTY_VALUE VERSION from mgmt_flat_target_assoc f, mgmt_targets g, mgmt_targets t, " +
                                                       "mgmt_target_properties h where f.is_membership=1 and upper(g.target_name)=upper(?) and upper(g.target_type)=upper(?) " +
                                                       "and (t.target_type='oracle_database' OR t.target_type='rac_database') and " +
                                                       "t.target_guid not in (select member_target_guid from " +
                                                       "mgmt$rac_memberships where composite_target_guid in (select assoc_target_guid from mgmt_flat_target_assoc where is_membership=1 " +
                                                       "and source_target_guid=(select target_guid from mgmt_targets where target_name=? and  target_type=?))) and " +
                                                       "h.property_name='Version' and " +
                                                       "h.property_value>='10.2' and instr(h.property_value||'.','.')>2 and f.source_target_guid=g.target_guid and " +
                                                       "f.assoc_target_guid=t.target_guid and f.assoc_target_guid=h.target_guid";
                                                    
  /**
   * Keys in the target_list properties text are built from TARGET_TAG, PROP_SEP, a zero-based
   * index, PROP_SEP and a property name, for example target.0.target_name or
   * target.3.db_host_cred.
   */
  private static String TARGET_TAG = "target";
  private static String PROP_SEP = ".";
  private static String TARGET_NAME_PROP_NAME = "target_name";
  private static String TARGET_TYPE_PROP_NAME = "target_type";
  private static String DB_CRED_PROP_NAME = "db_cred";
  private static String DB_HOST_CRED_PROP_NAME = "db_host_cred";
  private static String OSB_HOST_CRED_PROP_NAME = "fs_backup_agent_host_cred";
  /**
   * Keys of the per-target maps that createDatabaseInfo builds and parseAndStoreProperties reads
   * back. createDatabaseInfo writes the same strings as literals, so any change to one of these
   * values must be repeated there.
   */
  private static String DB_INFO_TARGET_NAME_KEY = "targetName";
  private static String DB_INFO_TARGET_TYPE_KEY = "targetType";
  private static String DB_INFO_DB_CRED_REF_KEY = "dbCredRef";
  private static String DB_INFO_DB_HOST_CRED_REF_KEY = "dbHostCredRef";
  private static String DB_INFO_OSB_CRED_NAME_KEY = "osbHostCredName";
    
  // Common parameters
  protected Connection m_repConn;
  /**
   * User that owns named credentials when CLIUtil.retrieveNamedCreds resolves them, and the value
   * written to the EM_USER property of RA targets.
   */
  protected String     m_emUser;
  protected PageInfo   m_pageInfo;
  /**
   * Set only by execute, and before initVerb runs, because initVerb already prints through m_out
   * and m_err.
   */
  protected PrintStream m_out;
  protected PrintStream m_err;
  protected Locale m_locale;
  /**
   * Bundle for this verb's own texts: the validation messages below are looked up here by key, so
   * a new check needs a matching key in the bundle.
   */
  protected ResourceBundle m_orb;
  protected ResourceBundle m_crb;
    
  // Parameters for ConfigureDbHaSettingsVerb
  protected CommandOptions m_opt = null;
  /**
   * Single target from the command line. When its type is oracle_cloud_dbcs, parsing replaces both
   * name and type with the database target that the DBCS target maps to.
   */
  protected String m_targetName = null;
  protected String m_targetType = null;
  protected String m_dbCredName = null;
  protected String m_dbHostCredName = null;
  /**
   * RA target from the command line. It keys the catalog lookup, is the default RA for target-list
   * entries and is sent as SOFTWARE_MAINTENANCE_RA.
   */
  protected String m_raTargetName = null;
  /**
   * Recovery catalog user on the RA. On the RA path it comes from ra_vpc_username or, failing
   * that, ra_user, and it is also the default alternate RA user.
   */
  protected String m_vpcUserName = null;
  protected boolean m_realtimeRedo = false;
  /**
   * Default when ship_redo is given neither on the command line nor per target. For the non-DG
   * procedure submitProcedureForRAConfiguration turns YES into true, NO into false and anything
   * else, this default included, into keep.
   */
  protected String m_shipRedo = "KEEP";
  protected String m_subCommand = null;
  protected String m_moduleType = null;
  protected boolean m_isInstallSoftwareOnly = false;
  /**
   * The initial true is overwritten by parseArgs from configureRABackup, and
   * parseArgsForRAConfiguration also sets it when backup_config is NO_DG.
   */
  protected boolean m_isConfigPdb = true;
  /**
   * Set from configureRABackupForDG or, in parseArgsForRAConfiguration, by any backup_config other
   * than NO_DG.
   */
  protected boolean m_isConfigPDG = false;
  protected boolean m_isMaintainRA = false;
  protected boolean m_isConfigRAProtection = false;
  /**
   * Read from update_module and update_wallet for the RA subcommands; maintainRABackup needs at
   * least one of the two.
   */
  protected boolean m_updateModule = false;
  protected boolean m_updateWallet = false;
  /**
   * Picks the non-DG RA procedure and the ship_redo mapping in submitProcedureForRAConfiguration,
   * where it is tested before the other subcommand flags.
   */
  protected boolean m_isConfigPdbNew = false;
  protected boolean m_isConfigCloudBackup = false;
  /**
   * Holds the target_list option value, which loadTargetListFile parses as properties text.
   */
  protected String m_inputFile = null;
  protected boolean m_isInstallOsbClient = false;
  protected boolean m_isUploadOsbLibrary = false;
  protected String m_osbUploadDir = null;
  protected boolean m_isUploadBackupModule = false;
  protected String m_backupModuleLocation = null;
  /**
   * Default OSB host credential name for targets whose entry names none. It is passed on as a name
   * and never resolved to a reference here.
   */
  protected String m_osbHostCredName = null;
  protected String m_osbInstallDir = null;
  protected boolean m_isInstallBackupModule = false;
  protected boolean m_forceBackupModuleInstall = false;
  protected String m_cloudAccount = null;
  /**
   * Cloud account details resolved in parseArgs from repository defaults, from a named cloud
   * account or from inline cloud_account fields. createCloudDBTarget copies them into each target,
   * and null leaves the cloud properties unset.
   */
  protected HaOPCData m_opcData = null;
  protected String m_cloudUserName = null;
  protected String m_cloudPassword = null;
  protected String m_cloudIdentityDomain = null;
  protected String m_cloudEndpoint = null;
  /**
   * The one inline cloud field that may be left out. When it is blank, createCloudDBTarget skips
   * the container properties.
   */
  protected String m_cloudContainer = null;
    
  // Parameters for submitProcedure
  private Properties m_prop = null;
  private ProcedureManagerFactory m_factory = null;
  /**
   * A named credential when db_cred or db_host_cred is given. On the single-target paths a missing
   * name is replaced by the target's preferred DBCredsSYSDBA or DBHostCreds credential.
   */
  private EMCredentialReference m_dbCredRef = null;
  private EMCredentialReference m_dbHostCredRef = null;    
  /**
   * Credential of the RA database. parseAndStoreProperties fetches it from the GUID that
   * getRcvcatConfigInfo read, and createAvMDatabaseTargetList attaches it as amdbCreds.
   */
  private EMCredentialReference m_radbCredRef = null;

  // Information of the RA database target associated with the RA target
  private String m_radbTargetName = null;
  /**
   * Filled by getAmTargetData and overwritten by each later call, so these describe the RA target
   * checked most recently.
   */
  private String m_radbTargetType = null;
  private String m_radbTargetGuid = null;
  private String m_radbUniqueName = null;
    
  /**
   * Parsed from the schedule option. When it is null, setSchedule is never called, so the
   * procedure configuration keeps its own schedule.
   */
  private Schedule m_schedule = null;
  private String   m_scheduleStr = null;
    
  /**
   * Both are set by getRcvcatConfigInfo from the first matching catalog row, or reset to null when
   * no row matches; each call replaces the values from the call before.
   */
  private String m_rcvcatGUID;
  private String m_rcCredsGUID;

  // wallet alias name for the password wallet
  private String m_walletAlias;    
  /**
   * Set when either upload subcommand is given. execute then submits a software-library upload job
   * instead of a deployment procedure.
   */
  private boolean startJob = false;
  /**
   * Set for maintainRABackup once its checks pass. It forces FORCE_COPY and FOLLOW_INPUT_LIST on,
   * and forces standby reconfiguration and SKIP_CONFIGURED_DBS off, in the RA procedure.
   */
  private boolean m_softwareMaintMode = false;
    
  // internal variable for RA advance backup configuration
  private boolean m_followInputList = false;
  /**
   * Copied unchanged into the SHIP_FROM_STANDBY procedure variable.
   */
  private boolean m_shipFromStandby = false;
  private boolean m_forceConfigreDGDbs = false;
  /**
   * Command-line defaults for parallelism and max_failures. A per-target value in the target_list
   * text replaces them, and either may stay null.
   */
  private String m_parallelism = null;
  private String m_maxFailures = null;
  private boolean skipControlFileAutobackup = false;
  /**
   * With update_wallet it sets UPDATE_WALLET_ONLY, and on its own it also turns FOLLOW_INPUT_LIST
   * on.
   */
  private boolean m_updateWalletOnly = false;
  private boolean m_forceUpdteBkpModules = false; // opposite value of skip_update_backup_modules
  /**
   * Ignored in maintenance mode, where FORCE_STANDBY_RECONFIGURATION_WITH_PRIMARY is forced to
   * false.
   */
  private boolean m_reconfigureStandbyWithPrimaryRA = false;
  /**
   * Command-line wallet location and wallet credential name. The credential name refers to a
   * stored credential whose password is fetched at submission, and both become the text null in
   * the lists when blank.
   */
  private String overrideWalletLocation = null;
  private String walletPassword = null;
  /**
   * Connect descriptor resolved from ra_preferred_conn_desc, then ra_override_conn_desc, then the
   * text null. It is the per-target default and is also sent as
   * SOFTWARE_MAINTENANCE_PREF_RA_CONN_DESC.
   */
  private String preferredRAConnDesc = null;
  private String backupModuleDir = null;
  private boolean updateSnapshotControlFile = false;
  private boolean updateSQLNETOra = false;
  private boolean useRecommendedWalletLocation = false;
  private boolean preventForceOverrideSQLNET = false;        
  private boolean forceRestartDB = false;
  private boolean forceSerial = false;
  private boolean skipConfiguredDBs = false;
  /**
   * Sent as MAX_NUM_PARALLEL_DBS. It stays 5 unless max_parallel_threads is given and non-empty,
   * and it is passed on as text.
   */
  private String numParallelDbsOnSingleHost = "5";
  private boolean forceCrsSetenv = false;
  /**
   * First holds the backup_config keyword while it is checked, then its value from
   * backupConfigMap: empty, ALL, CUSTOM, GOLD, PLATINUM, or null when no keyword was given. That
   * value becomes SETUP_CONFIGURATION.
   */
  private String setConfiguration = null;
    
  /**
   * Command-line alternate RA settings. On the target-list path they fill fields missing from an
   * entry's alternate_ra.<j> keys; on the single-target path they are written as they are, with
   * the text null for blanks.
   */
  private String alternateRA = null;
  private String alternateRAUser = null;
  private String alternateRAPrefConnDesc = null;
  private String alternateRAXptMode = null;
  private String alternateRAGroup = null;
  private String alternateRAPriority = null;
    
  /**
   * Maps each accepted backup_config keyword to the value stored in SETUP_CONFIGURATION. Its keys
   * are upper case, so callers upper-case the keyword before the lookup, and the map cannot be
   * modified after the static block.
   */
  public static final Map<String, String> backupConfigMap;
    
  static {
        Map<String, String> map = new HashMap<String, String>();
        // NO_DG maps to the empty string, which parseArgsForRAConfiguration reads as the non-DG
        // choice; a key that is not present yields null.
        map.put("NO_DG", "");
        map.put("ALL_DG", "ALL");
        map.put("CUSTOM_DG", "CUSTOM");
        map.put("GOLD", "GOLD");
        map.put("PLATINUM", "PLATINUM");
        backupConfigMap = Collections.unmodifiableMap(map);
    }
    
  private static String IMMEDIATE         = "Immediately";
  /**
   * Job type under which upload jobs are created, and the type passed to RecUtils.getNextID when
   * the job name is numbered.
   */
  private static String DOWNLOADJOBTYPE   = "dbDownloadModuleToSwlib";
    
    
    
  /**
   * Constructor of ConfigureDbHaSettingsVerb
   *
   * @param repConn DB connection
   * @param emUser admin user name
   */
  public ConfigureDbHaSettingsVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    // Only stores the repository connection, user and page info. Streams, locale, bundles and
    // options are set later by execute and initVerb, and parsing and submission depend on them.
    m_repConn = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
  }
    
  /**
   * Execute command.  Main controlling logic for Recovery Advisor Configure verb.
   *
   * @param command object
   * @param out where output is to be written
   * @param err where error output is to be written
   * @return  return code.  0 for success.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retCode = 0;
    // The streams must be stored before initVerb, which prints progress and option messages
    // through them.
    m_out = out;
    m_err = err;
        
    // Initialize command options
    retCode = initVerb(command, "configureRABackup!,"              + 
                       "configureRABackupForDG!,"                  +
                       "configureRABackupForNonDG!," +
                       "maintainRABackup!,"                        +
                       "configureBackupToRA!,"                     +
                       "configureCloudBackup!,"                    +
                       "installSoftware!,"                         +
                       "ra_target_name:s,"                         +
                       "ra_user:s,"                                +
                       "ra_vpc_username:s," +
                       "ra_preferred_conn_desc:s,"                  +
                       "ra_override_conn_desc:s,"                  +
                       "backup_module_directory:s,"                +
                       "force_crs_setenv!,"                        +
                       "ship_redo:s,"                              +
                       "target_list:s,"                            +
                       "target_name:s,"                            +
                       "target_type:s,"                            +
                       "module_type:s,"                            +
                       "db_cred:s,"                                +
                       "db_host_cred:s,"                           +
                       "enable_redo_ship!,"                        +
                       "do_not_enable_redo_shipping!,"             +
                       "update_snapshot_controlfile_loc!,"         +
                       "use_recommended_wallet_loc!,"              +
                       "honor_input_list!,"                        +
                       "force_standby_reconfiguration!,"           +
                       "download_backup_module!,"                  +
                       "update_wallet_only!,"                      +
                       "force_update_wallet_loc!,"                 +
                       "cloud_account:sm,"                         +
                       "force_backup_module_install!,"             +
                       "force_install_backup_module!,"             +
                       "install_backup_module!,"                   +
                       "install_fs_backup_agent!,"                 +
                       "fs_backup_agent_host_cred:s,"              +
                       "fs_backup_agent_install_directory:s,"      +
                       "uploadFSBackupAgentInstall!,"              +
                       "media_location:s,"                         +
                       "uploadBackupModule!,"                      +
                       "module_location:s,"                        +
                       "schedule:s,"                               +
                       "staging_directory:s,"                      +
                       "wallet_location:s,"                        +
                       "wallet_cred:s,"                            +
                       "force_serial_execution!,"                  +
                       "force_restart_db!,"                        +
                       "prevent_force_override_sqlnet!,"           +
                       "skip_configured_dbs!,"                     +
                       "skip_controlfile_autobackup!,"             +
                       "force_configure_dataguard_databases!,"     +
                       "ship_redo_from_standby!,"                  +
                       "max_parallel_threads:s,"                   +
                       "backup_config:s,"                          +
                       "alternate_ra_target_name:s,"               +
                       "alternate_ra_vpc_username:s,"              +
                       "alternate_ra_preferred_conn_desc:s,"       +
                       "alternate_ra_xptmode:s,"                   +
                       "alternate_ra_group:s,"                     +
                       "alternate_ra_priority:s,"                  +
                       "redo_routes:s,"                            +
                       "parallelism:s,"                            +
                       "max_failures:s,"                           +
                       "update_wallet!,"                           +
                       "update_module!");
        
    // In the spec, a trailing ! marks a flag read with getBooleanArg, :s a single string read with
    // getStringArg, and :sm marks cloud_account, read with getMultipleStringArg. A non-zero code
    // from option reading stops the verb before any repository work.
    if (retCode != 0)return retCode;

    try
    {
      // Parse the arguments
      retCode = parseArgs();
    }
    catch (SQLException e)
    {
      // A SQLException escaping parseArgs becomes 254; nothing is printed at this point.
      return 254;
    }

    if (retCode != 0) return retCode;
	// The upload subcommands end here: submitJob files the job and the verb returns 0, and any
	// exception it throws becomes 254.
	if(startJob)
	{
			try
				{
				submitJob(out,err);
				return 0;
				}
			catch(Exception e)
				{
				return 254;
				}
	}
	
	
    // Submit the deployment procedure
    if (!m_isConfigPdb && !m_isConfigPDG && !m_isMaintainRA && !m_isConfigRAProtection)
    {
      // Reached only for installSoftware or configureCloudBackup, since parseArgs rejects a
      // command that has none of the non-RA subcommands and the upload ones left through startJob
      // above.
      retCode = submitProcedure(out, err);
    }
    else
    {
      //This is used for RA Backup configure procedure
      retCode = submitProcedureForRAConfiguration(out, err);
    }
	
    return retCode;
  }

  /**
   * Initialize verb
   *
   * @param command object
   * @param optionSpec permissible command option specification
   * @return  return code of the option parsing.
   */
  public int initVerb(Command command, String optionSpec)
  {
    // The locale comes from the command, and both bundles are loaded before anything is printed,
    // since the first progress line already needs m_orb.
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(RecOMSSideMsg.class.getName(), m_locale);
    m_crb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
    m_out.println(m_orb.getString("PARSING_CMD_LINE_ARGS"));
        
    m_opt = new CommandOptions(optionSpec);
    // The option-reading code is returned to execute unchanged, and a non-zero value stops the
    // verb.
    int retCode = m_opt.readOptions(command.getOptions(), m_locale);
        
    // Initialize option messages needed for lenient validation
    m_opt.setClientNewline(null);
    // Option messages are printed even when readOptions succeeds, so lenient-validation warnings
    // still reach the user.
    if (m_opt.getOptionMessages() != null)
    {
      m_err.print(m_opt.getOptionMessages());
    }
        
    return retCode;
  }

  /**
   * Parse the command line options and verify validity
   *
   * @returns int return value indicating success or failure
   */
  public int parseArgs() throws SQLException
  {
    // Check whether the Software Library is configured
    boolean isConfigured = CLIUtil.isSoftwareLibraryConfigured();
    // Every subcommand, uploads and RA configuration included, needs a configured software
    // library, so this check comes before any subcommand flag is examined.
    if (!isConfigured)
    {
      m_err.println(m_orb.getString("SOFTWARE_LIBRARY_NOT_CONFIGURED"));
      return SOFTWARE_LIBRARY_NOT_CONFIGURED;
    }
        
    // The subcommand flags are read first because each check below depends on which combination
    // was given.
    m_isInstallSoftwareOnly = m_opt.getBooleanArg("installSoftware");
    m_isConfigPdb = m_opt.getBooleanArg("configureRABackup");
    m_isConfigPDG = m_opt.getBooleanArg("configureRABackupForDG");
    m_isConfigRAProtection = m_opt.getBooleanArg("configureBackupToRA");
    m_isConfigPdbNew = m_opt.getBooleanArg("configureRABackupForNonDG");
    // configureRABackupForDG cannot be combined with configureBackupToRA or configureRABackup.
    // Without it, configureRABackup still cannot be combined with configureBackupToRA.
    // configureRABackupForNonDG takes no part in this check.
    if (m_isConfigPDG)
    {
      if (m_isConfigRAProtection || m_isConfigPdb) 
      {
        m_err.println(m_orb.getString("SUB_COMMAND_ERROR")); 
        return MISSING_OR_EXTRA_OPTION; 
      }
    }
    else
    {
      if (m_isConfigPdb && m_isConfigRAProtection)
      { 
	    m_err.println(m_orb.getString("SUB_COMMAND_ERROR")); 
	    return MISSING_OR_EXTRA_OPTION; 
	  }
    }

    m_isMaintainRA = m_opt.getBooleanArg("maintainRABackup");
    m_isConfigCloudBackup = m_opt.getBooleanArg("configureCloudBackup");
    m_isUploadOsbLibrary = m_opt.getBooleanArg("uploadFSBackupAgentInstall");
    m_isUploadBackupModule = m_opt.getBooleanArg("uploadBackupModule");
    
    // useRADP marks the RA subcommands. Any of them together with configureCloudBackup,
    // uploadFSBackupAgentInstall or uploadBackupModule is rejected with 11.
    boolean useRADP = m_isConfigPdb || m_isConfigPDG || m_isMaintainRA || m_isConfigRAProtection;
    if (useRADP && (useRADP == m_isConfigCloudBackup || useRADP == m_isUploadOsbLibrary  || useRADP == m_isUploadBackupModule))
    {
      m_err.println(m_orb.getString("SUB_COMMAND_ERROR"));
      return MISSING_OR_EXTRA_OPTION;
    }
    
    // Without an RA subcommand, the four remaining flags are rejected only when all four are
    // equal, which catches a command that has none of them (or all four). Mixes such as
    // installSoftware with configureCloudBackup pass this check.
    if (!useRADP && (m_isInstallSoftwareOnly == m_isConfigCloudBackup && m_isConfigCloudBackup == m_isUploadOsbLibrary && m_isUploadOsbLibrary == m_isUploadBackupModule))
    {
      m_err.println(m_orb.getString("SUB_COMMAND_ERROR"));
      return MISSING_OR_EXTRA_OPTION;
    }

    // RA subcommands are parsed entirely by parseArgsForRAConfiguration, so none of the checks
    // below apply to them.
    if (useRADP)
    {
      return parseArgsForRAConfiguration();
    }

    // Check whether ra_target_name parameter is specified and is valid oracle_dblra target
    m_raTargetName = m_opt.getStringArg("ra_target_name");
    TargetProperty[] raTargetProps = null;
    // The RA target is checked only when it is given. A null result from getTargetProps means the
    // name is not a known oracle_dblra target.
    if (m_raTargetName != null && !m_raTargetName.isEmpty())
    {
      raTargetProps = CLIUtil.getTargetProps(m_err, m_raTargetName, 
                                             "oracle_dblra", m_orb);
    }
    if (m_isConfigPdb && (raTargetProps == null))
    {
      m_err.println(m_orb.getString("RA_TARGET_REQUIRED"));
      return TARGET_RA_INVALID;
    }
        
    // Check whether ra_user parameter is specified, and then verify that the RC database
    // is configured for the specified ra_user in the specified RA Target.
    m_vpcUserName = m_opt.getStringArg("ra_user");
    // When ra_user is given, getRcvcatConfigInfo loads the RA database details for ra_target_name
    // and looks for a catalog row for that user. Entry 0 of its result is the status text, 0 for
    // success and 1 otherwise.
    if (m_vpcUserName != null && !m_vpcUserName.isEmpty())
    {
      ArrayList result = getRcvcatConfigInfo(m_raTargetName, m_vpcUserName);
      String exitVal = (String)result.get(0);
      int errCode = Integer.parseInt(exitVal);
      if (errCode != 0)
      {
        m_err.println(m_orb.getString("RC_NOT_CONFIGURED"));
        return RC_NOT_CONFIGURED;
      }
    }
    if (m_isConfigPdb && (m_vpcUserName == null || m_vpcUserName.isEmpty()))
    {
      m_err.println(m_orb.getString("VPC_USER_IS_REQUIRED"));
      return INVALID_VALUE;
    }
    
    // Target and credential names are only read here. They are checked further below, and only
    // when no target_list is given.
    m_targetName = m_opt.getStringArg("target_name");
    m_targetType = m_opt.getStringArg("target_type");
    m_dbCredName = m_opt.getStringArg("db_cred");
    m_dbHostCredName = m_opt.getStringArg("db_host_cred");

    // Parse and validate schedule string
    try {
      // A schedule that cannot be parsed returns 217 and prints the exception text. Without a
      // schedule, m_schedule stays null.
      m_scheduleStr = m_opt.getStringArg("schedule");
      if (m_scheduleStr != null && !m_scheduleStr.isEmpty()) {
        m_schedule = HaVerbScheduleParser.parseSchedule(m_scheduleStr, m_orb);
      }
    } catch (Exception e) {
      m_logger.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
      m_err.println("Exception occured while constructing schedule. " + e.getMessage());
      return 217;
    }

    //if only installing Backup module alone
    m_isInstallBackupModule = m_opt.getBooleanArg("install_backup_module");
    
    //whether to enable/disable real time redo.
    m_realtimeRedo = m_opt.getBooleanArg("enable_redo_ship");

    //force upgrade/reinstall backup module
    m_forceBackupModuleInstall = m_opt.getBooleanArg("force_backup_module_install");
    
    //only used with subcommands install_bkp_module and upgrade_bkp_module.
    //only permissible value are 'cloud' and 'ra'
    m_moduleType = m_opt.getStringArg("module_type");
    // module_type is required whenever a backup module is installed or uploaded: it becomes
    // DB_LIBRARY_NAME for installs and part of the uploadModule_<type> name for uploads.
    if ((m_isInstallBackupModule || m_isUploadBackupModule) && (m_moduleType == null || m_moduleType.isEmpty()))
    {
      m_err.println(m_orb.getString("MODULE_TYPE_REQUIRED"));
      return INVALID_VALUE;
    }

    // For install_backup_module under installSoftware, only ra and cloud are accepted, compared
    // without regard to case.
    if (m_isInstallSoftwareOnly && m_isInstallBackupModule)
    {
      if (!"ra".equalsIgnoreCase(m_moduleType) && !"cloud".equalsIgnoreCase(m_moduleType))
      {
        m_err.println(m_orb.getString("INVALID_MODULE_TYPE"));
        return INVALID_VALUE;
      }
    }

    // configureRABackup and configureCloudBackup force the module type to ra or cloud, replacing
    // any module_type that was given.
    if (m_isConfigPdb) m_moduleType = "ra";
    else if(m_isConfigCloudBackup) m_moduleType = "cloud";

    // parse cloud account related info
    String cloudInfo = m_opt.getMultipleStringArg("cloud_account");
    // A cloud_account value containing a semicolon is handed to CLIUtil.parseAttributes with ';'
    // and ':' as separators. The resulting names endpoint, identityDomain, username, password and
    // container are matched without regard to case, and any other name is ignored.
    if (cloudInfo != null && cloudInfo.contains(";"))
    {
      ArrayList<NVPair> list = CLIUtil.parseAttributes(cloudInfo, ";", ":");
      if (list != null)
      {
        for (NVPair p : list)
        {
          if ("endpoint".equalsIgnoreCase(p.getName()))
          {
            m_cloudEndpoint = p.getValue();
          } 
          else if ("identityDomain".equalsIgnoreCase(p.getName()))
          {
            m_cloudIdentityDomain = p.getValue();
          } 
          else if ("username".equalsIgnoreCase(p.getName()))
          {
            m_cloudUserName = p.getValue();
          } 
          else if ("password".equalsIgnoreCase(p.getName()))
          {
            m_cloudPassword = p.getValue();
          }
          else if ("container".equalsIgnoreCase(p.getName()))
          {
            m_cloudContainer = p.getValue();
          }
        }
      }
    }
    else
    {
      // Without a semicolon the whole value is taken as a cloud account name; null stays null.
      m_cloudAccount = cloudInfo;
    }

    // Validate the OPC container
    try
    {
      // OPC data is resolved in this order: repository defaults when cloud_account is absent or
      // empty, then the named account, then the inline fields. Identity domain, user name,
      // password and endpoint must all be non-empty. This runs for every non-RA subcommand,
      // installSoftware included, and any exception while resolving returns 10.
      if (cloudInfo == null || cloudInfo.isEmpty())
      {
        m_opcData = RecUtils.fetchOPCBackupCredentials();
      }
      else if (m_cloudAccount != null && !m_cloudAccount.isEmpty())
      {
        m_opcData = RecUtils.getOPCDataFromCloudAccount(m_repConn, m_cloudAccount);
      }
      else
      {
        if (m_cloudIdentityDomain == null || m_cloudIdentityDomain.isEmpty()
          || m_cloudUserName == null || m_cloudUserName.isEmpty()
          || m_cloudPassword == null || m_cloudPassword.isEmpty()
          || m_cloudEndpoint == null || m_cloudEndpoint.isEmpty())
        {
          m_out.println(m_orb.getString("COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED"));
          return MISSING_OR_EXTRA_OPTION;
        }
        else
        {
          // Only the inline fields are copied into the new HaOPCData; this path never sets the
          // service name that createCloudDBTarget later reads.
          m_opcData = new HaOPCData();
          m_opcData.setIdentityDomain(m_cloudIdentityDomain);
          m_opcData.setUsername(m_cloudUserName);
          m_opcData.setPassword(m_cloudPassword);
          m_opcData.setOpcHost(m_cloudEndpoint);
          m_opcData.setBackupContainer(m_cloudContainer);
        }
      }
    }
    catch (Exception e)
    {
      m_err.println(m_orb.getString("FAILED_TO_GET_OPC_CRED"));
      return CREDENTIALS_DONTEXIST_ERRNUM;
    }
    
    //if only installing FS client alone
    m_isInstallOsbClient = m_opt.getBooleanArg("install_fs_backup_agent");
    m_osbHostCredName = m_opt.getStringArg("fs_backup_agent_host_cred");
    m_osbInstallDir = m_opt.getStringArg("fs_backup_agent_install_directory");
    // install_fs_backup_agent needs an install directory, which parseAndStoreProperties writes to
    // INSTALL_DIR.
    if (m_isInstallOsbClient && (m_osbInstallDir == null || m_osbInstallDir.isEmpty()))
    {
      m_err.println(m_orb.getString("OSB_INSTALL_OPTION_REQUIRED"));
      return MISSING_OR_EXTRA_OPTION;
    }
    
    //Option needed for uploadFSBackupAgentInstall 
    m_osbUploadDir = m_opt.getStringArg("media_location");
    // startJob is set before media_location is checked, but a missing location still returns 11
    // before execute looks at startJob.
    if (m_isUploadOsbLibrary) 
    {
      startJob = true;
      if (m_osbUploadDir == null || m_osbUploadDir.isEmpty())
      {
        m_err.println(m_orb.getString("OSB_UPLOAD_OPTION_REQUIRED"));
        return MISSING_OR_EXTRA_OPTION;
      }
    }
    
    //Option needed for uploadBackupModule 
    m_backupModuleLocation = m_opt.getStringArg("module_location");
    // uploadBackupModule likewise needs module_location: a comma-separated list of paths that
    // getJobParameters splits into uploadSrcFilePaths.
    if (m_isUploadBackupModule) 
    {
      startJob = true;
      if (m_backupModuleLocation == null || m_backupModuleLocation.isEmpty())
      {
        m_err.println(m_orb.getString("BACKUP_MODULE_UPLOAD_OPTION_REQUIRED"));
        return MISSING_OR_EXTRA_OPTION;
      }
    }
    
    //when using subcommand like configureRABackup!/configureCloudBackup!
    if ((m_isConfigPdb || m_isConfigCloudBackup) && (m_isInstallBackupModule || m_isInstallOsbClient))
    {
      m_err.println(m_orb.getString("INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY"));
      return MISSING_OR_EXTRA_OPTION;
    }
    
    // Under installSoftware exactly one of install_fs_backup_agent and install_backup_module must
    // be given, and both or neither returns 11. This is what lets submitProcedure choose a single
    // staging procedure.
    if (m_isInstallSoftwareOnly && m_isInstallOsbClient == m_isInstallBackupModule)
    {
      //when using subcommand like installSoftware, we need use option under controller to choose install which
      m_err.println(m_orb.getString("OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE"));
      return MISSING_OR_EXTRA_OPTION;
    }
    
    m_inputFile = m_opt.getStringArg("target_list");
    
    //option for uploadFSBackupAgentInstall is not supposed to work with target_list
    if (m_isUploadOsbLibrary && m_inputFile != null && m_inputFile.length() > 0)
    {
      m_err.println(m_orb.getString("OSB_UPLOAD_NO_NEED_INPUTFILE"));
      return NO_NEED_INPUTFILE_OPTION;
    }
    
    // With a target_list, the single-target options below are not required, because targets and
    // their credentials come from the list in parseAndStoreProperties.
    if (m_inputFile != null && m_inputFile.length() > 0)
    {
      loadTargetListFile();
    }
    else if (m_isUploadOsbLibrary || m_isUploadBackupModule)
    {
      //used for uploading fsguard installer to swlib.
    }
    else
    {
      // check if target_name parameter is specified
      if (m_targetName == null)
      {
        // Only null counts as missing here; an empty string passes this check.
        m_err.println(m_orb.getString("TARGET_NAME_NOT_EXIST"));
        return TARGET_NOT_SPECIFIED;
      }
      
      // check if target_type parameter is specified
      if (m_targetType == null)
      {
        m_err.println(m_orb.getString("TARGET_TYPE_NOT_EXIST"));
        return TARGET_NOT_SPECIFIED;
      }
      
      // Verify that target type is either rac_database or oracle_database or group(composite) or oracle_dbcs_cloud
      if (!("oracle_database".equalsIgnoreCase(m_targetType)) && !("rac_database".equalsIgnoreCase(m_targetType)) &&
          !("composite".equalsIgnoreCase(m_targetType)) && !("oracle_cloud_dbcs".equalsIgnoreCase(m_targetType)))
      {
        // The accepted types are compared without regard to case; composite stands for a group.
        m_err.println(m_orb.getString("TARGET_TYPE_INVALID_VALUE"));
        return TARGET_TYPE_INVALID;
      }
      
      // verify DBCS targets are valid
      try {
        // A DBCS target is replaced by the database target it maps to before any other lookup, so
        // validation and credential lookups use the mapped name and type. A SQLException during
        // mapping returns 8.
        if ("oracle_cloud_dbcs".equalsIgnoreCase(m_targetType))
        {
          Target target = RecUtils.getDBTargetsFromDBCSTarget(m_targetName, m_targetType); 
          m_targetName = target.getTargetName();
          m_targetType = target.getTargetType();
        }
      } catch (SQLException e) {
          m_err.println(MessageFormat.format(m_orb.getString("FAILED_TO_MAP_DBCS_TARGET"),m_targetName));
          return TARGET_TYPE_INVALID;
      }
      
      // A group is not checked as a target here; its member databases are read later by
      // harvestTargetsFromGroup.
      if (!("composite".equalsIgnoreCase(m_targetType)))
      {
        // Check whether target_name parameter is specified and is valid target
        TargetProperty[] dbTargetProps = null;
        dbTargetProps = CLIUtil.getTargetProps(m_err, m_targetName, 
                                               m_targetType, m_orb);
        if (dbTargetProps == null)
        {
          return TARGET_DB_INVALID;
        }
      }
      
      // A named db_cred wins. Otherwise the preferred DBCredsSYSDBA credential is looked up, and
      // for a group that lookup uses the group's own name and type.
      if (null != m_dbCredName)
      {
        m_dbCredRef = CLIUtil.retrieveNamedCreds (m_err, m_dbCredName, m_emUser, m_orb);
      }
      else    // Get the preferred credentials for the database
      {
        m_dbCredRef = CLIUtil.getPreferredCredential(m_err, m_targetName, m_targetType, 
                                             m_targetType, "DBCredsSYSDBA", m_orb);
      }
      // For configureCloudBackup a missing database credential returns 10. installSoftware carries
      // a null reference instead, and for a group that null lets harvestTargetsFromGroup look up
      // each member's own preferred credential.
      if ((m_isConfigPdb || m_isConfigCloudBackup) && m_dbCredRef == null)
      {
       m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
       return CREDENTIALS_DONTEXIST_ERRNUM;
      }
      
      if (m_dbHostCredName != null)
      {
        m_dbHostCredRef = CLIUtil.retrieveNamedCreds (m_err, m_dbHostCredName, m_emUser, m_orb);
      }
      else    // Get the preferred credentials for the host system
      {
        m_dbHostCredRef = CLIUtil.getPreferredCredential(m_err, m_targetName, m_targetType, 
                                                 "host", "DBHostCreds", m_orb);
      }
      // A host credential is also required when installSoftware installs a backup module, because
      // createDBTargetForStageDBLibraryDP attaches it to the target and to each instance; OSB
      // client installs skip this check.
      if ((m_isConfigPdb || m_isConfigCloudBackup || (m_isInstallSoftwareOnly && m_isInstallBackupModule))  && m_dbHostCredRef == null)
      {
       m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
       return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    }
    
    return 0;
  }

  /**
   * Submit the procedure.
   *
   * @param out where output is to be written
   * @param err where error output is to be written
   * @return  return code.  0 for success.
   */ 
  public int submitProcedure(PrintStream out, PrintStream err)
  {
    ProcedureConfiguration procConfiguration = null;
    String procedureName = null;
    String displayName = "";
        
    try
    {
      // One procedure is chosen: installSoftware takes StageDBLibrary or StageInstallOsb
      // (parseArgs guarantees exactly one install flag) and wins over configureCloudBackup when
      // both are given; otherwise BackupConfigAM or OPCBackupConfig. getProcedureConfiguration
      // also sets m_factory, which the submission below uses.
      if (m_isInstallSoftwareOnly)
      {
        if (m_isInstallBackupModule)
        {
          procConfiguration = getProcedureConfiguration("StageDBLibrary");
          procedureName = RecUtils.generateProcedureName("INSTALL_BKP_MODULE", null, null);
          // The display name is read in the execution context's locale and is used only in the
          // success message.
          displayName = procConfiguration.getProcedure().getDisplayName().getString(EMExecutionContext.getExecutionContext().getLocale());
        }
        else if (m_isInstallOsbClient)
        {
          procConfiguration = getProcedureConfiguration("StageInstallOsb");
          procedureName = RecUtils.generateProcedureName("INSTALL_OSB_CLIENT", null, null);
          displayName = procConfiguration.getProcedure().getDisplayName().getString(EMExecutionContext.getExecutionContext().getLocale());
        }
      } 
      else if (m_isConfigPdb)
      {
        procConfiguration = getProcedureConfiguration("BackupConfigAM");
        procedureName = RecUtils.generateProcedureName("BACKUP_RA_CONFIG", null, null);
        displayName = procConfiguration.getProcedure().getDisplayName().getString(EMExecutionContext.getExecutionContext().getLocale());
      } 
      else if (m_isConfigCloudBackup)
      {
        procConfiguration = getProcedureConfiguration("OPCBackupConfig");
        procedureName = RecUtils.generateProcedureName("OPC_BACKUP_CONFIG", null, null);
        displayName = procConfiguration.getProcedure().getDisplayName().getString(EMExecutionContext.getExecutionContext().getLocale());
      }
      
      // Parse and store the properties
      parseAndStoreProperties(out, err, procConfiguration);

      //if schedule is set, then stored back into data model
      if (m_schedule != null)
      {
        procConfiguration.setSchedule(m_schedule);
      }

      // Submit deployment procedure to job system
      String guid = m_factory.getManager().submitProcedure(procConfiguration, procedureName);

      // Print out job-id and procedure name
      ProcedureExecutionManager pem = m_factory.getExecutionManager();
      // The submission GUID maps to a list of executions; the first one supplies the execution
      // GUID printed for tracking.
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

      ProcedureExecutionInfo execInfo = procInfoList.get(0); 
      String execGUID = execInfo.getGUID();

      out.println("'" + displayName + "'" + " deployment procedure has been submitted successfully with the instance name : '" + 
                  execInfo.getName() + "'" + " and execution_guid='" + execGUID  + "'");
      out.println("You can track the status of procedure using the following command:");
      out.println("emcli get_instance_status " + "-exec=" + execGUID + " -xml -details -showJobOutput");
      return 0;
    }
    catch (Exception e)
    {
      // Any failure in lookup, credential resolution, target building or submission is logged with
      // its stack, only its message is printed, and the caller gets 254.
      m_logger.severe("Exception occured while processing data." + e.getMessage(), e);
      err.println(e.getMessage());
      return 254;
    }
  }
    
  /**
   * Load property file for giving targetlist for deploy RA procedure.
   *
   * @return  return code.  0 for success.
   */
  private int loadTargetListFile()
  {
    // Each call starts from a new Properties object, so entries from an earlier call are dropped.
    m_prop = new Properties();
    // target_list carries the properties text itself, not a file path. It is read as characters,
    // so no charset conversion applies.
    Reader is = new StringReader(m_inputFile);
    try
    {
      // Properties.load applies the standard properties syntax: keys are separated from values by
      // '=', ':' or whitespace, and lines starting with '#' or '!' are comments.
      m_prop.load(is);
    }
    catch (IOException e)
    {
      m_err.println(m_orb.getString("UNABLE_TO_PARSE_DATA_FILE"));
      return INPUT_DATA_INVALID;
    }
    return 0;
  }
    
  /**
   * Parse and store the given input properties in memory
   *
   * @param out where output is to be written
   * @param err where error output is to be written
   * @param procConfiguration Procedure configuration object
   */
  private void parseAndStoreProperties(PrintStream out, PrintStream err, 
                                       ProcedureConfiguration procConfiguration) throws Exception
  {
    // All changes below are made in place on this ConfigData, so the same procConfiguration object
    // is the one that is later submitted.
    ConfigData confData = procConfiguration.getConfigData();

    // enable target setup and MMV parameters, skip initialization
    Variable setUpTargetForOPCBackupRestoreVar =  confData.getVariable("setUpTargetForOPCBackupRestore"); 
    Variable setUpMMVParametersVar  = confData.getVariable("setUpMMVParameters"); 
    Variable runInitializationVar = confData.getVariable("runInitialization"); 
    // The three switches change only when all three variables exist and hold scalar values; a
    // procedure lacking any of them is left alone. Target setup and MMV parameters are turned on,
    // and initialization is turned off.
    if (setUpTargetForOPCBackupRestoreVar != null && setUpTargetForOPCBackupRestoreVar.getValue() instanceof ScalarValue &&
            setUpMMVParametersVar != null && setUpMMVParametersVar.getValue() instanceof ScalarValue &&
            runInitializationVar != null && runInitializationVar.getValue() instanceof ScalarValue)
    {
      ScalarValue setUpTargetForOPCBackupRestore =  (ScalarValue)setUpTargetForOPCBackupRestoreVar.getValue();
      if (setUpTargetForOPCBackupRestore != null)setUpTargetForOPCBackupRestore.setActualValue(Boolean.toString(true));
      ScalarValue setUpMMVParameters = (ScalarValue)setUpMMVParametersVar.getValue();
      if (setUpMMVParameters != null)setUpMMVParameters.setActualValue(Boolean.toString(true));
      ScalarValue runInitialization = (ScalarValue)runInitializationVar.getValue();
      if (runInitialization != null)runInitialization.setActualValue(Boolean.toString(false));
    }
    
    //default module type supply by subcommand
    if (m_isInstallSoftwareOnly && m_moduleType != null && !m_moduleType.isEmpty())
    {
      // The module type, ra or cloud, is written to DB_LIBRARY_NAME only for the installSoftware
      // procedures.
      ScalarValue moduleTypeValue = (ScalarValue)confData.getVar("DB_LIBRARY_NAME").getValue();
      moduleTypeValue.setActualValue(m_moduleType);
    }

    //install directory for fs backup agent
    if (m_isInstallOsbClient)
    {
      // OSB client installs get INSTALL_DIR. Every other procedure gets FORCE_COPY instead, taken
      // from force_backup_module_install and false unless that flag was given.
      ScalarValue installDirValue = (ScalarValue)confData.getVar("INSTALL_DIR").getValue();
      installDirValue.setActualValue(m_osbInstallDir);
    }
    else
    {
      // force copy for backup module installation, default false
      ScalarValue forceLibCopy = (ScalarValue)confData.getVar("FORCE_COPY").getValue();
      forceLibCopy.setActualValue(Boolean.toString(m_forceBackupModuleInstall));
    }
    
    // Targets are appended to the procedure's dbTarget list, and each create method makes its item
    // from that same list before it is added.
    TargetList dbTargetList = confData.getTargetList("dbTarget");
    oracle.sysman.emSDK.core.job.procedure.configuration.Target target = null;
    
    // The wallet alias and the RA database credential are used only by createDBTarget. getCredRef
    // takes the catalog credential GUID that getRcvcatConfigInfo stored during parsing, so parsing
    // must have run first.
    if(m_isConfigPdb)
    {
      m_walletAlias = AmObject.getWalletAlias(m_repConn, m_raTargetName, m_targetName, m_targetType);
    }
    if (m_isConfigPdb)
    {
      m_radbCredRef = getCredRef(m_rcCredsGUID);
    }
        
    // masterDBList collects one map per final database, with groups expanded and DBCS targets
    // mapped, keyed by the DB_INFO constants; the loops at the end turn each map into one
    // procedure target.
    ArrayList<HashMap<String, Object>> masterDBList = new ArrayList<HashMap<String, Object>>();
    
    // With a target list, entries are read as target.0, target.1 and so on until the first index
    // without target_name, so indexes must be consecutive: a list with only target.0 and target.2
    // stops after target.0.
    if (m_prop != null)
    {
      //loop to get target, target type and credential info from input property list file  
      for(int i = 0; ; i++)
      {   
        String targetNamePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + TARGET_NAME_PROP_NAME;
        String targetTypePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + TARGET_TYPE_PROP_NAME;
        String dbCredPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + DB_CRED_PROP_NAME;
        String dbHostCredPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + DB_HOST_CRED_PROP_NAME;
        String osbHostCredPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + OSB_HOST_CRED_PROP_NAME;
        
        // Get target name,target type and credential related information
        // Property values in the properties file takes precedence.
        
        String targetName = getPropValue(targetNamePropName);
        if (targetName == null)
        {
          break;
        }
        
        String targetType = getPropValue(targetTypePropName);
        // An entry without a type defaults to oracle_database.
        if (targetType == null)
        {
          targetType = "oracle_database";
        }
        
        // Get the DB Preferred credential if the db_cred is not specified individually for the target
        String dbCred = getPropValue(dbCredPropName);    
        EMCredentialReference dbCredRef = null;
        // Credential order per entry: the entry's own db_cred name, then the command-line db_cred
        // name, then the target's preferred DBCredsSYSDBA credential. Host credentials below
        // follow the same order, ending with the preferred DBHostCreds credential.
        if (dbCred != null)
        {
          dbCredRef = CLIUtil.retrieveNamedCreds(err, dbCred, m_emUser, m_orb);
        }
        else if (m_dbCredName != null && !m_dbCredName.isEmpty())
        {
          // Command line value take next precedence over the preferred values
          dbCredRef = CLIUtil.retrieveNamedCreds(err, m_dbCredName, m_emUser, m_orb);
        }
        else
        {    // Get the preferred credentials for the database
          dbCredRef = CLIUtil.getPreferredCredential(err, targetName, targetType, 
                                                     targetType, "DBCredsSYSDBA", m_orb);
        }
        
        // Get the Host Preferred credential if the db_host_cred is not specified individually for the target      
        String dbHostCred = getPropValue(dbHostCredPropName);    
        EMCredentialReference dbHostCredRef = null;
        if (dbHostCred != null)
        {
          dbHostCredRef = CLIUtil.retrieveNamedCreds(err, dbHostCred, m_emUser, m_orb);
        }
        else if (m_dbHostCredName != null && !m_dbHostCredName.isEmpty())
        {
          // Command line value take next precedence over the preferred values
          dbHostCredRef = CLIUtil.retrieveNamedCreds(err, m_dbHostCredName, m_emUser, m_orb);
        }
        else
        {    // Get the preferred credentials for the host system
          dbHostCredRef = CLIUtil.getPreferredCredential(err, targetName, targetType, 
                                                         "host", "DBHostCreds", m_orb);
        }
        
        //OSB host credential name. so far, only used for install-osb-client.
        String osbHostCred = getPropValue(osbHostCredPropName);
        // The OSB host credential name comes from the entry or falls back to
        // fs_backup_agent_host_cred, and it stays a name.
        if (osbHostCred == null) osbHostCred = m_osbHostCredName;
        
        // If either reference is null, the entry is reported on the output stream and skipped, a
        // group entry before any expansion. The command does not fail, and later entries are still
        // read.
        if (dbCredRef == null || dbHostCredRef == null)
        {
          m_out.println("No credential info available for target " + targetName);
          // Only this target is skipped; later targets are still processed.
          continue;
        }
        
        // Add target to master list after verifying that all the information is present
        addTargetToMasterList(masterDBList, targetName, targetType, dbCredRef, dbHostCredRef, osbHostCred);
      }  // for
    }      
    else
    {
      // Add target to master list
      addTargetToMasterList(masterDBList, m_targetName, m_targetType, m_dbCredRef, m_dbHostCredRef, m_osbHostCredName);
    }
    
    //store new target , target_type, cred into data model using data from masterDBList
    if (m_isInstallSoftwareOnly)
    {
      // Install targets: backup module installs carry both credentials and an instance list, while
      // OSB client installs carry only the OSB host credential name, which is missing from the map
      // when it was blank.
      if (m_isInstallBackupModule)
      {
        for (int i = 0; i < masterDBList.size(); i++) 
        {
          HashMap<String, Object> dbItem = masterDBList.get(i);
          // Values are read back with the same DB_INFO keys that createDatabaseInfo wrote.
          String targetName = (String) dbItem.get(DB_INFO_TARGET_NAME_KEY);
          String targetType = (String) dbItem.get(DB_INFO_TARGET_TYPE_KEY);
          EMCredentialReference dbCredRef = (EMCredentialReference) dbItem.get(DB_INFO_DB_CRED_REF_KEY);
          EMCredentialReference dbHostCredRef = (EMCredentialReference) dbItem.get(DB_INFO_DB_HOST_CRED_REF_KEY);
          target = createDBTargetForStageDBLibraryDP(dbTargetList, targetName, targetType,
                                                   dbCredRef, dbHostCredRef);
          dbTargetList.add(target);
        }
      }
      else if (m_isInstallOsbClient)
      {
        for (int i = 0; i < masterDBList.size(); i++) 
        {
          HashMap<String, Object> dbItem = masterDBList.get(i);
          String targetName = (String) dbItem.get(DB_INFO_TARGET_NAME_KEY);
          String targetType = (String) dbItem.get(DB_INFO_TARGET_TYPE_KEY);
          String osbHostName = (String) dbItem.get(DB_INFO_OSB_CRED_NAME_KEY);
          // osbHostName is null when createDatabaseInfo left the key out, and that null is what
          // gets written to OSB_CRED_NAME.
          target = createDBTargetForStageOSBDP(dbTargetList, targetName, targetType, osbHostName);
          dbTargetList.add(target);
        }
      }
    }
    else
    {
      // Configuration targets: configureCloudBackup builds cloud targets and configureRABackup
      // builds RA targets, one for each map in masterDBList.
      for (int i = 0; i < masterDBList.size(); i++) 
      {
        HashMap<String, Object> dbItem = masterDBList.get(i);
        String targetName = (String) dbItem.get(DB_INFO_TARGET_NAME_KEY);
        String targetType = (String) dbItem.get(DB_INFO_TARGET_TYPE_KEY);
        EMCredentialReference dbCredRef = (EMCredentialReference) dbItem.get(DB_INFO_DB_CRED_REF_KEY);
        EMCredentialReference dbHostCredRef = (EMCredentialReference) dbItem.get(DB_INFO_DB_HOST_CRED_REF_KEY);
        if (m_isConfigCloudBackup)
        {
          target = createCloudDBTarget(dbTargetList, targetName, targetType, dbCredRef, dbHostCredRef);
        }
        else if (m_isConfigPdb)
        {
          target = createDBTarget(dbTargetList, targetName, targetType, dbCredRef, dbHostCredRef);
        }
        dbTargetList.add(target);
      }
    }
  }
  /**
   * Reads m_prop, so it is only usable after loadTargetListFile has created that object.
   */
  private String getPropValue(String propName) {
    return m_prop.getProperty(propName);
  }
  
  /**
   * Builds one cloud-backup target: both credentials, an instance list, harvesting switched on,
   * and the account details from m_opcData. Its wallet alias is derived from the cloud user name
   * and identity domain by RecUtils.getCredentialAlias.
   */
  private oracle.sysman.emSDK.core.job.procedure.configuration.Target createCloudDBTarget(TargetList dbTargetList, String targetName, String targetType,
                          EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef)
    throws CredentialException, EMCredentialException, LockedVariableException
  {
    oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTargetItem = dbTargetList.createTarget();
    
    dbTargetItem.setName(targetName);
    dbTargetItem.setType(targetType);
    dbTargetItem.addCredential("dbCreds", dbCredRef);
    dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);

    TargetList dbInstances = createInstanceTargetList(m_repConn, dbTargetItem, 
                                                   targetName, targetType,
                                                   dbHostCredRef);
    // createInstanceTargetList fills the item's own dbTargetInstances list, and that list is then
    // set back on the same property.
    dbTargetItem.setProperty("dbTargetInstances", dbInstances);  

    // set do_harvest
    ((ScalarValue)dbTargetItem.getProperty("DO_HARVEST_PROPS")).setActualValue("true");
    
    // Without OPC data none of the cloud account properties are written.
    if (m_opcData != null)
    {
      ((ScalarValue)dbTargetItem.getProperty("IDENTITY_DOMAIN")).setActualValue(m_opcData.getIdentityDomain());
      ((ScalarValue)dbTargetItem.getProperty("SERVICE_NAME")).setActualValue(m_opcData.getServiceName());
      ((ScalarValue)dbTargetItem.getProperty("WALLET_USER")).setActualValue(m_opcData.getUsername());
      ((ScalarValue)dbTargetItem.getProperty("WALLET_PASSWORD")).setActualValue(m_opcData.getPassword());
      ((ScalarValue)dbTargetItem.getProperty("WALLET_ALIAS")).setActualValue(RecUtils.getCredentialAlias(m_opcData.getUsername(), m_opcData.getIdentityDomain()));
      ((ScalarValue)dbTargetItem.getProperty("OPC_HOST")).setActualValue(m_opcData.getOpcHost());
      String containerName = m_opcData.getBackupContainer();
      // The container properties are written only for a non-empty container name, and then
      // checkContainer is set to true as well.
      if (containerName != null && !containerName.isEmpty()) 
      {
        ((ScalarValue)dbTargetItem.getProperty("CONTAINER_NAME")).setActualValue(containerName);
        ((ScalarValue)dbTargetItem.getProperty("checkContainer")).setActualValue("true");
      }
    }
    return dbTargetItem;
  }
    
  /**
   * Builds one RA-backup target. Besides credentials and instances, it nests the RA database with
   * its credential under amdbTarget and sets the user, redo switch, RA database unique name,
   * catalog GUID and wallet alias from fields filled during parsing and in
   * parseAndStoreProperties.
   */
  private oracle.sysman.emSDK.core.job.procedure.configuration.Target createDBTarget(TargetList dbTargetList, String targetName, String targetType,
                                EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef)
    throws CredentialException, EMCredentialException, LockedVariableException
  {
    oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTargetItem = dbTargetList.createTarget();
    
    dbTargetItem.setName(targetName);
    dbTargetItem.setType(targetType);
    dbTargetItem.addCredential("dbCreds", dbCredRef);
    dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);
    
        
    // Set the RA database target and the database instances in the property bag.
    TargetList amdbTargetList = createAvMDatabaseTargetList(dbTargetItem, m_radbTargetName, 
                                                            m_radbTargetType, m_radbCredRef);
    dbTargetItem.setProperty("amdbTarget", amdbTargetList);  
    TargetList dbInstances = createInstanceTargetList(m_repConn, dbTargetItem, 
                                                      targetName, targetType,
                                                      dbHostCredRef);
    dbTargetItem.setProperty("dbTargetInstances", dbInstances);  

    // set EM user
    ((ScalarValue)dbTargetItem.getProperty("EM_USER")).setActualValue(m_emUser);

    // set do_harvest
    ((ScalarValue)dbTargetItem.getProperty("DO_HARVEST_PROPS")).setActualValue("true");
    
    // set do_send_redo
    ((ScalarValue)dbTargetItem.getProperty("DO_SEND_REDO")).setActualValue(Boolean.toString(m_realtimeRedo));

    ((ScalarValue)dbTargetItem.getProperty("AMDB_UNIQUE_NAME")).setActualValue(m_radbUniqueName);

    // set rcvcat_guid
    ((ScalarValue)dbTargetItem.getProperty("RCVCAT_GUID")).setActualValue(m_rcvcatGUID);

    // set wallet_alias
    ((ScalarValue)dbTargetItem.getProperty("WALLET_ALIAS")).setActualValue(m_walletAlias);
    
    return dbTargetItem;
  }

  //target type and credential info is stored into Procedure model so that target could show in "target credential" page.
  private oracle.sysman.emSDK.core.job.procedure.configuration.Target createDBTargetForStageDBLibraryDP(TargetList dbTargetList, String targetName, String targetType, 
      EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef)
    throws CredentialException, EMCredentialException, LockedVariableException
  {
    // The staging target needs only credentials and instances; no RA or cloud properties are set
    // on it.
    oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTargetItem = dbTargetList.createTarget();
    
    dbTargetItem.setName(targetName);
    dbTargetItem.setType(targetType);
    dbTargetItem.addCredential("dbCreds", dbCredRef);
    dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);
    
    // Set the database instances in the property bag.
    TargetList dbInstances = createInstanceTargetList(m_repConn, dbTargetItem, 
                                                      targetName, targetType,
                                                      dbHostCredRef);
    dbTargetItem.setProperty("dbTargetInstances", dbInstances);
    
    return dbTargetItem;
  }
  
  //target name, target type and the OSB host credential name are stored into Procedure model.
  private oracle.sysman.emSDK.core.job.procedure.configuration.Target createDBTargetForStageOSBDP(TargetList dbTargetList, String targetName, String targetType, 
          String osbHostCredName) throws CredentialException, EMCredentialException, LockedVariableException
  {
    // No credential reference is attached here; the OSB host credential travels only as a name in
    // OSB_CRED_NAME.
    oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTargetItem = dbTargetList.createTarget();
    
    dbTargetItem.setName(targetName);
    dbTargetItem.setType(targetType);
    
    ((ScalarValue)dbTargetItem.getProperty("OSB_CRED_NAME")).setActualValue(osbHostCredName);
    
    return dbTargetItem;
  }
  
  /**
   * Get the procedure configuration object
   *
   * @returns ProcedureConfiguration
   */ 
  private ProcedureConfiguration getProcedureConfiguration(String procedureName) throws Exception
  {
    ProcedureConfiguration procedureConfiguration = null;
    try
    {

      // Returns null when there is no connection, no manager or no procedure of that name.
      // m_factory is set as a side effect, and both submit methods use it afterwards to submit and
      // to read executions.
      if (m_repConn != null)
      {
        m_factory = ProcedureManagerFactory.instance(m_repConn);
        ProcedureManager procManager = ProcedureManagerFactory.instance(m_repConn).getManager();
        if (procManager != null)
        {
          // The latest version of the named procedure is the one that gets configured.
          Procedure proc = procManager.getLatestProcedureByName(procedureName);
          if (proc != null)
          {
            procedureConfiguration = m_factory.getConfigurationManager().createProcedureConfiguration(proc);
          }
        }
      }
      return procedureConfiguration;
    }
    catch (PAFException e)
    {
      // A PAFException is logged and rethrown as a plain Exception, whose text the calling submit
      // method prints.
      m_logger.severe("Unable to fetch the BackupConfigAM deployment procedure. " + e.getMessage(), e);
      throw new Exception("Unable to fetch the BackupConfigAM deployment procedure.");
    }
  }
  
  /**
   * Get the rcvcatGUID and rcCredsGUID for the AMDB and ra_user
   *
   * @param raTargetName RA Target Name
   * @param vpcUserName VPC User Name
   *
   * @returns ArrayList created with exitVal, errMsg.
   */ 
  private ArrayList getRcvcatConfigInfo(String raTargetName,
                                        String vpcUserName)
  {
    m_logger.info("AmObject:getRcvcatConfigInfo()");
    // The result always holds two entries: a status string, 0 or 1, and a message that is empty on
    // success. Callers parse entry 0 with Integer.parseInt.
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");

    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    // getAmTargetData must run before the query because it sets m_radbTargetGuid. With no RA
    // target name, that field keeps its previous value, which is null on the first call.
    try {
      // get the amTargetData 
      getAmTargetData(m_repConn, raTargetName);
            
      // select rcvcatGUID and rcCredsGUID from the management repository
      stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_RCVCAT_CONFIG_DATA);
      // Parameter 1 is the catalog user name and parameter 2 the RA database GUID set just above.
      stmt.setString(1, vpcUserName);
      stmt.setString(2, m_radbTargetGuid);

      m_logger.fine("AmObject:getRcvcatConfigInfo() db user="+m_vpcUserName);
      m_logger.fine("AmObject:getRcvcatConfigInfo() RC database target GUID="+m_radbTargetGuid);

      rs = stmt.executeQuery();
      // Only the first matching row is read.
      if (rs.next())
      {
        m_rcvcatGUID = rs.getString(1);
        m_rcCredsGUID = rs.getString(2);
        m_logger.fine("AmObject:getRcvcatConfigInfo() got rcCredsGUID");
      }
      else
      {
        m_rcvcatGUID = null;
        m_rcCredsGUID = null;
      }
    } catch (AssociationException ex) {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.severe("AmObject:getRcvcatConfigInfo() AssociationException\n"+ex);
      return result;
    } catch (SQLException ex) {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.severe("AmObject:getRcvcatConfigInfo() SQLException\n"+ex);
      return result;
    }
    finally
    {
      // The statement and result set are closed on every exit, the early error returns included.
      JDBCUtil.close(stmt, rs);
    }
    // A missing row leaves both GUIDs null, which is reported as status 1 with the
    // NO_RC_CONFIGURED_FAILURE text from ConfigMsg in the verb's locale.
    if (m_rcvcatGUID == null
     || m_rcCredsGUID == null)
    {
      result.clear();
      result.add("1");
      m_logger.severe("AmObject:getRcvcatConfigInfo() NO_RC_CONFIGURED_FAILURE");
      ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), m_locale);
      result.add(configBundle.getString("NO_RC_CONFIGURED_FAILURE"));
    }
    return result;
  }
  
  // Load the RA database information of the given RA target
  private void getAmTargetData(Connection repConn, String amTargetName)
    throws AssociationException, SQLException
  {
    // Does nothing for a null or empty RA name. Otherwise AMDatabaseData loads the RA database
    // record, and its name, type, GUID and database name replace the m_radb fields.
    if (amTargetName != null && amTargetName.length() > 0)
    {
      m_logger.fine("AmObject:getAmTargetData() inst AMDatabaseData");
      AMDatabaseData amdbData = new AMDatabaseData();
      m_logger.fine("AmObject:getAmTargetData() get AM target data");
      amdbData.getAMDatabaseData(repConn, amTargetName);
      m_radbTargetName = amdbData.getTargetName();
      m_radbTargetType = amdbData.getTargetType();
      m_logger.fine("AmObject:getAmTargetData() amdbTargetName="+m_radbTargetName);
      m_radbTargetGuid = amdbData.getTargetGUID();
      m_radbUniqueName = amdbData.getDBName();
    }
  }
  
  /**
   * Resolves a credential GUID through the credential service of the current security context;
   * this is how the stored catalog credential GUID becomes the reference attached to the RA
   * database target.
   */
  public static EMCredentialReference getCredRef(String credsGUID)
    throws EMCredentialException
  {  
    EMSecurityContext sc1 = EMSecurityContext.getSecurityContext();
    EMCredentialService cs = sc1.getCredentialService();
    return cs.getCredentialReference(credsGUID);
  }
    
  /**
   * Adds one target, the RA database with its credential under amdbCreds, to the amdbTarget list
   * the parent item already holds, and returns that list so the caller can set it back.
   */
  private TargetList createAvMDatabaseTargetList(oracle.sysman.emSDK.core.job.procedure.configuration.Target dbParentTarget, 
                                    String targetName, String targetType,
                                    EMCredentialReference dbCredRef)
    throws CredentialException, EMCredentialException
  {
    TargetList amdbTargetList = (TargetList)dbParentTarget.getProperty("amdbTarget");  
    oracle.sysman.emSDK.core.job.procedure.configuration.Target amdbTarget = amdbTargetList.createTarget();
    amdbTarget.setName(targetName);
    amdbTarget.setType(targetType);
    amdbTarget.addCredential("amdbCreds", dbCredRef);
    amdbTargetList.add(amdbTarget);
    return amdbTargetList;
  } 

  /**
   * Harvest the instance names for the target given the name and type
   *
   * @param repConn Repository Connection
   * @param dbTarget Procedure Target instance
   * @param targetName Database Target entity name
   * @param targetType Database Target entity type
   * @param dbHostCredRef Database Host Credential reference
   */ 
  private TargetList createInstanceTargetList(Connection repConn, 
                                    oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTarget, 
                                    String targetName, String targetType,
                                    EMCredentialReference dbHostCredRef)
    throws CredentialException, EMCredentialException, LockedVariableException
  {
    TargetList dbTargetInstances = (TargetList)dbTarget.getProperty("dbTargetInstances");
    oracle.sysman.emSDK.core.job.procedure.configuration.Target instanceTarget = null;
    
    // For rac_database the instance names come from RacDatabaseUtil.getInstNamesMap. Any other
    // type counts as a single instance named after the target itself, stored under key 1.
    Hashtable table = null;
    if ( targetType.equalsIgnoreCase("rac_database") )
    {
      table = RacDatabaseUtil.getInstNamesMap(repConn, targetName, "rac_database");
    }
    else
    {
      table = new Hashtable();
      table.put("1", targetName);
    }

    // loop through each row and add it to the procedure tree data model (PTM)
    Enumeration e = table.keys();
    
    // Hashtable key order is not defined, so instances may be added in any order.
    while ( e.hasMoreElements() ) 
    {
      instanceTarget = dbTargetInstances.createTarget();
      String sid = (String)e.nextElement();
      // The map's values, not its keys, become instance names, and each instance is typed
      // oracle_database and given the host credential.
      instanceTarget.setName((String)(table.get(sid)));
      instanceTarget.setType("oracle_database");
      instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
      dbTargetInstances.add(instanceTarget);
    } // Enumeration e
    return dbTargetInstances;
  }
    
  private void addTargetToMasterList(ArrayList dbList, 
                                     String targetName, String targetType,
                                     EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
                                     String osbHostCredName)
    throws SQLException
  {
    // Check whether targetname is a group, if it is a group,
    // harvest the targets from the group and add them to the target list
    // DBCS targets are mapped to their database targets
    if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType))
    {
        // DBCS entries are mapped to their database target before the group check, and a
        // SQLException from the mapping propagates to the caller.
        Target target = RecUtils.getDBTargetsFromDBCSTarget(targetName, targetType); 
        targetName = target.getTargetName();
        targetType = target.getTargetType();
    } 
    
    // A composite is expanded into its member databases; any other type becomes a single map.
    if (targetType.equalsIgnoreCase("composite"))
    {
      harvestTargetsFromGroup(dbList, targetName, targetType,
                              dbCredRef, dbHostCredRef, osbHostCredName);
    }
    else
    {
      HashMap<String, Object> dbInfo = createDatabaseInfo(targetName, targetType, dbCredRef, dbHostCredRef, osbHostCredName);
      // Add it to the list
      dbList.add(dbInfo);
    }
  }
    
  /**
   * Builds the per-target map that parseAndStoreProperties reads. Credential references may be
   * null, and the OSB host credential name is stored only when non-empty, so readers get null for
   * a blank one.
   */
  private HashMap<String, Object> createDatabaseInfo(String targetName, String targetType, 
                                                     EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
                                                     String osbHostCredName)
  {
    HashMap<String, Object> dbInfo = new HashMap<String, Object>();
    dbInfo.put("targetName", targetName);
    dbInfo.put("targetType", targetType);
    dbInfo.put("dbCredRef", dbCredRef);
    dbInfo.put("dbHostCredRef", dbHostCredRef);
    if (osbHostCredName != null && !osbHostCredName.isEmpty()) {dbInfo.put("osbHostCredName", osbHostCredName);}
    
    return dbInfo;
  }
  
  /**
   * Adds one entry per database of version 10.2 or higher in the group. RAC member instances are
   * excluded so that only the cluster database is added. Preferred credentials are looked up
   * separately for each member that has no explicit credentials.
   */
  private void harvestTargetsFromGroup(ArrayList dbList, 
                                       String targetName, String targetType, 
                                       EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
                                       String osbHostCredName)
    throws SQLException
  {
    // Returns without touching dbList unless a non-empty name and the composite type are given.
    if (targetName == null || targetName.length() == 0 ||
        targetType == null || targetType.length() == 0   ||
        !targetType.equalsIgnoreCase("composite")) return;
    
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    
    try
    {
      m_out.println("Harvesting database targets version 10.2 or higher from group "+ targetName);
      
      // Execute the SQL statement to get all the databases from the group
      stmt = m_repConn.prepareStatement(GET_DB_LIST_FROM_GROUP);

      // Set the group name and target type
      stmt.setString(1, targetName);
      // Group name and type are bound twice: parameters 1 and 2 match the group regardless of
      // case, while 3 and 4 are compared exactly in the subquery that finds the cluster members to
      // leave out.
      stmt.setString(2, targetType);
      stmt.setString(3, targetName);
      stmt.setString(4, targetType);
            
      // Execute the query and get the results
      resultSet = stmt.executeQuery();
            
      if (resultSet == null) return;
            
      // The caller's credentials are set aside so that each member starts from them. A null one is
      // replaced by that member's own preferred credential, and the replacement does not carry
      // over to the next member.
      EMCredentialReference groupDbCredRef = dbCredRef;
      EMCredentialReference groupDbHostCredRef = dbHostCredRef;
      while( resultSet.next())
      {
        String tn = resultSet.getString(1);
        dbCredRef = groupDbCredRef;
        dbHostCredRef = groupDbHostCredRef;
        String ty = resultSet.getString(2);
        if (dbCredRef == null)
        {
          // Messages from the member credential lookups go to the output stream, not the error
          // stream.
          dbCredRef = CLIUtil.getPreferredCredential(m_out, tn, ty, 
                                             ty, "DBCredsSYSDBA", m_orb);
        }

        if (dbHostCredRef == null)
        {
          dbHostCredRef = CLIUtil.getPreferredCredential(m_out, tn, ty, 
                                                 "host", "DBHostCreds", m_orb);
        }
                
        if (dbCredRef == null || dbHostCredRef == null)
        {
          // Only this member is reported and skipped when either credential is still null.
          m_out.println("No credential info available for target " + tn);
          
          // Only this member is skipped; later members are still added.
          continue;
        }
      
                
        // Name and type are read again from the current row; they are the same values as tn and
        // ty.
        HashMap<String, Object> dbInfo = createDatabaseInfo(resultSet.getString(1), resultSet.getString(2), 
            dbCredRef, dbHostCredRef, osbHostCredName);
        // Add it to the list
        dbList.add(dbInfo);
      }
    } finally {
      JDBCUtil.close(stmt, resultSet);
     }
    
    return;
  }

  // -----------------------------------------------------------------------
  // Job submission for:
  //    1. uploadFSBackupAgentInstall, where the install-osb-client media is uploaded to the software library.
  //    2. uploadBackupModule, where the backup module is uploaded to the software library.
  // -----------------------------------------------------------------------
  private int m_nextID = -1;
  /**
   * m_jobDesc defaults to the job type followed by " Job: " in submitJob. m_jobName is computed
   * once by getJobName and then reused.
   */
  private String m_jobDesc;
  private String m_jobName;
  private String m_jobId;
  private String m_execId;
  private String m_jobSchedule = IMMEDIATE;

  public String getJobType()
  {
      return DOWNLOADJOBTYPE;
  }

  /**
   * Get the unique job name
   */
  public String getJobName()
  {
    // The name is generated on the first call and cached, and the next ID is fetched from the
    // repository only then. The same prefix is used for both upload kinds, so ID 42 gives
    // UPLOAD_OSB_INSTALL_MEDIA_000042.
    if (m_jobName == null || m_jobName.trim().length() == 0)
    {
      if (m_nextID == -1)
      {
        m_nextID = getNextID();
      }
      m_jobName =
          getUniqueJobName("UPLOAD_OSB_INSTALL_MEDIA", m_nextID).toUpperCase();
    }
    return m_jobName;
  }

  public String getJobName(String jobType, int nextID)
  {
    return getUniqueJobName(jobType, nextID);
  }
  /**
   * Left-pads the ID with zeros to six digits: for 42, "000000".substring(0, 4) gives 0000, and
   * appending 42 gives PREFIX_000042. An ID of seven or more digits makes the substring end
   * negative, and substring then throws StringIndexOutOfBoundsException.
   */
  protected String getUniqueJobName(String prefix, int id)
  {

    String idStr = ""+id;
    String jobID = "000000";
    jobID = jobID.substring(0, 6-idStr.length())+idStr;
    return prefix+"_"+jobID;
  }
  
      public int getNextID()
      {
        return RecUtils.getNextID(m_repConn, getJobType());
      }

  /**
   * Builds four job variables: the module name (uploadModule_<module type> for a backup module,
   * for example uploadModule_ra, otherwise osb), cleanupAfterUpload fixed at false,
   * isCheckForUpdate fixed at true, and the source paths.
   */
  public Parameter[] getJobParameters()
      throws Exception
  {
    Parameter[] params = new Parameter[4];
    String UPLOAD_MODULE = "uploadModule";
    params[0] = new Parameter("moduleName", m_isUploadBackupModule? (UPLOAD_MODULE + "_" + m_moduleType) : "osb");
    params[1] = new Parameter("cleanupAfterUpload", "false");
    params[2] = new Parameter("isCheckForUpdate", "true");
    
    // module_location is split on commas without trimming, so a,b gives two paths and a, b gives a
    // second path with a leading space. The OSB media location is always one path.
    String[] uploadSrcFilePath = m_isUploadBackupModule ? m_backupModuleLocation.split(",") : new String[]{m_osbUploadDir};
    params[3] = new Parameter("uploadSrcFilePaths", uploadSrcFilePath);
    
    return params;
  }

  /**
   * Creates the software-library upload job on the repository connection, submits it and commits,
   * then prints how to track it. It returns the execution ID, or null or an empty string when it
   * stops before submitting.
   */
  public String submitJob(PrintStream out, PrintStream err) throws Exception
  {
    int result = -1;
    // Without a repository connection the method only logs and returns null.
    if (m_repConn == null)
    {
        m_logger.severe("DBJobObject.submitJob: repository connection failure");
        return null;
    }
    // isCommitted records whether the commit happened. The finally block rolls back on every other
    // exit, including the empty-parameter return and any thrown exception.
    boolean isCommitted = false;
    try
    {
      String jobType = getJobType();
      Parameter[] params = getJobParameters();
      if (params == null)
      {
        m_logger.severe("DBJobObject.submitJob: Null Parameters");
        return "";
      }

      if (m_jobDesc == null)
      {
        m_jobDesc = jobType+" Job: ";
      }
      // Called here for its side effect of fixing m_jobName before the Job is created.
      getJobName();

      // submit job
      Schedule schedule = new Schedule();
      // A new Schedule object is used, so the schedule option does not apply to uploads; no target
      // type is set and notification states are left null.
      Job job = Job.createForNew(
          m_jobName, getJobType(), m_jobDesc);
      job.setJobTargetType(null);
      job.setSchedule(schedule);
      Set<Status> notifyStates = null;
      job.setNotifyStates(notifyStates);
      job.setSystemJobType(Job.SystemJobType.NONE);
      job.addVariables(params);

      JobManager.instance().submitJob(m_repConn, job);
      m_jobId = job.getJobId();
      m_execId = job.getExecutionId();
      // The commit happens after the job and execution IDs are read back from the submitted Job,
      // and before they are printed.
      m_repConn.commit();
      isCommitted = true;
      out.println("'" + m_jobId + "'" + " job has been submitted successfully with the job name : '" + 
                  getJobName() + "'" + " and execution id='" + m_execId+ "'");
      out.println("You can track the status of job using the following command:");
      out.println("emcli get_job_execution_detail "+ " -execution=" + m_execId + " -xml -showOutput");
      return m_execId;
    } catch (Exception e)
    {
      // The exception is printed, logged and rethrown, and execute turns it into 254.
      e.printStackTrace();
      m_logger.severe("DBJobObject submitJob Exception: "+ e);
      throw e;
    }
    finally
    {
      if (!isCommitted)
        JDBCUtil.forceTransactionRollback(m_repConn);
    }
  }
    
  // ---------------------------------------------------------------------------------------
  // ---------------------------------------------------------------------------------------
  List<String> dbtargetNames = new ArrayList<String>();
  /**
   * Parallel per-target lists for the RA procedures. Each accepted target adds exactly one entry
   * to every list, in the same order, and submitProcedureForRAConfiguration reads entry i of each
   * list for target i, so a new list must be filled on every path that adds a target.
   */
  List<String> dbTargetTypes = new ArrayList<String>();
  List<String> raTargetNames = new ArrayList<String>();
  List<String> vpcUserNames = new ArrayList<String>();
  List<String> preferredRAConnDescs = new ArrayList<String>();
  List<String> backupModuleDirs = new ArrayList<String>();
  List<String> forceCrsSetenvs = new ArrayList<String>();
  List<String> dbCredGUIDs = new ArrayList<String>();
  List<String> dbHostCredGUIDs = new ArrayList<String>();
  List<String> dbCreds = new ArrayList<String>();
  List<String> dbHostCreds = new ArrayList<String>();
  List<String> walletLocs = new ArrayList<String>();
  List<String> walletPwds = new ArrayList<String>();
  List<String> realtimeRedos = new ArrayList<String>();
  List<String> shipRedos = new ArrayList<String>();
  List<String> updateSnapshotControlFiles = new ArrayList<String>();
  List<String> useRecommendedWalletLocations =  new ArrayList<String>();
  List<String> updateSQLNETOras = new ArrayList<String>();
  List<String> forceOverrideSQLNETs = new ArrayList<String>();
  List<String> forceRestartDBs = new ArrayList<String>();
  List<String> redoSourceTargetNames = new ArrayList<String>();
  List<String> redoSourceTargetTypes = new ArrayList<String>();
  List<String> redoSourceXptModes = new ArrayList<String>();
  List<String> redoRoutes = new ArrayList<String>();

  List<String> alternateRAs = new ArrayList<String>();
  List<String> alternateRAUsers = new ArrayList<String>();
  List<String> alternateRAPrefConnDescs = new ArrayList<String>();
  List<String> alternateRAXptModes = new ArrayList<String>();
  List<String> alternateRAGroups = new ArrayList<String>();
  List<String> alternateRAPriorities = new ArrayList<String>();

  List<String> maxFailures = new ArrayList<String>();
  List<String> parallelism = new ArrayList<String>();
  List<String> skipCOntrolFIleAutobackups = new ArrayList<String>();
  /**
   * The text null, written into procedure variables where no value was given; the procedure
   * receives it as a string, not as a Java null.
   */
  private static final String NULL = "null";

  /**
   * Reads and checks the RA subcommand options. Unless maintenance mode applies, it fills the
   * parallel lists with one entry per target, taken from target_list or from the single-target
   * options, and returns the code of the first failing check.
   */
  private int parseArgsForRAConfiguration() throws SQLException
  {
    m_followInputList = m_opt.getBooleanArg("honor_input_list");
    // honor_input_list, ship_redo_from_standby and force_configure_dataguard_databases end up in
    // FOLLOW_INPUT_LIST, SHIP_FROM_STANDBY and FORCE_CONFIGURE_DATAGUARD_DBS; parallelism,
    // max_failures and skip_controlfile_autobackup are per-target defaults.
    m_shipFromStandby = m_opt.getBooleanArg("ship_redo_from_standby");
    m_forceConfigreDGDbs = m_opt.getBooleanArg("force_configure_dataguard_databases");
    m_parallelism = m_opt.getStringArg("parallelism");
    m_maxFailures = m_opt.getStringArg("max_failures");
    skipControlFileAutobackup = m_opt.getBooleanArg("skip_controlfile_autobackup");
    setConfiguration = m_opt.getStringArg("backup_config");
     
    // configureRABackupForDG and configureBackupToRA need backup_config set to NO_DG, ALL_DG,
    // CUSTOM_DG, GOLD or PLATINUM in any case; configureRABackup and maintainRABackup may leave it
    // out.
    if(m_isConfigPDG || m_isConfigRAProtection) {
        if (setConfiguration == null || setConfiguration.isEmpty()) 
        {
             m_err.println(m_orb.getString("CONFIGURATION_NOT_SPECIFIED"));
            return CONFIGURATION_NOT_SPECIFIED;
        }
        else if (!setConfiguration.equalsIgnoreCase("NO_DG") && !setConfiguration.equalsIgnoreCase("ALL_DG") && !setConfiguration.equalsIgnoreCase("CUSTOM_DG") && 
                !setConfiguration.equalsIgnoreCase("GOLD") && !setConfiguration.equalsIgnoreCase("PLATINUM"))
        {
              m_err.println(m_orb.getString("BACKUP_CONFIGURATION_INVALID_VALUE"));
              return INVALID_VALUE;
        }
    }
    

    // Maps the user's backup_config keyword to its procedure value. The keyword is upper-cased
    // before the lookup, matching the case-insensitive check above. An empty mapped value (NO_DG)
    // turns on the non-Data Guard path.
    // Any other mapped value turns on the Data Guard path.
    setConfiguration = backupConfigMap.get(setConfiguration == null ? null : setConfiguration.toUpperCase(Locale.ENGLISH));
    // For example, configureBackupToRA with backup_config=no_dg maps to the empty string and later
    // selects BackupConfigRANonDG, while backup_config=gold sets the DG flag and sends GOLD as
    // SETUP_CONFIGURATION. Without backup_config the lookup yields null and no flag changes.
    if(setConfiguration != null) 
    {
        if(setConfiguration.isEmpty()) 
        {
            m_isConfigPdb = true;
            m_isConfigPdbNew = true;
        }
        else
            m_isConfigPDG = true;
    }
    
    m_updateWalletOnly = m_opt.getBooleanArg("update_wallet_only");
    m_forceUpdteBkpModules = m_opt.getBooleanArg("download_backup_module");
    m_reconfigureStandbyWithPrimaryRA = m_opt.getBooleanArg("force_standby_reconfiguration");
    m_raTargetName = m_opt.getStringArg("ra_target_name");
    forceSerial = m_opt.getBooleanArg("force_serial_execution");
    skipConfiguredDBs = m_opt.getBooleanArg("skip_configured_dbs");
    String numParallelDbsOnSingleHostS = m_opt.getStringArg("max_parallel_threads");
    // max_parallel_threads replaces the default of 5 only when it is given and non-empty.
    numParallelDbsOnSingleHost = (numParallelDbsOnSingleHostS == null || numParallelDbsOnSingleHostS.isEmpty()) ? 
                                 numParallelDbsOnSingleHost : numParallelDbsOnSingleHostS; 
    alternateRA = m_opt.getStringArg("alternate_ra_target_name");
    alternateRAUser = m_opt.getStringArg("alternate_ra_vpc_username");
    alternateRAPrefConnDesc = m_opt.getStringArg("alternate_ra_preferred_conn_desc");
    alternateRAXptMode = m_opt.getStringArg("alternate_ra_xptmode");
    alternateRAGroup = m_opt.getStringArg("alternate_ra_group");
    alternateRAPriority = m_opt.getStringArg("alternate_ra_priority");

    // Check whether ra_target_name parameter is specified and is valid oracle_dblra target
    TargetProperty[] raTargetProps = null;
    // An RA target that is given but unknown fails at once with 3; whether an RA target is
    // required at all is decided later on each path.
    if (m_raTargetName != null && !m_raTargetName.isEmpty())
    {
      raTargetProps = CLIUtil.getTargetProps(m_err, m_raTargetName, 
              "oracle_dblra", m_orb);
    
       if (raTargetProps == null)
        {
          m_err.println(m_orb.getString("RA_TARGET_REQUIRED"));
          return TARGET_RA_INVALID;
        }
   }
    
        // ra_vpc_username takes precedence over ra_user, and the alternate RA user defaults to the
        // resulting name.
        m_vpcUserName = m_opt.getStringArg("ra_vpc_username");
        if(RecUtils.isNullOrEmpty(m_vpcUserName)) {
          m_vpcUserName = m_opt.getStringArg("ra_user");
        }
        if(RecUtils.isNullOrEmpty(alternateRAUser)) {
          alternateRAUser = m_vpcUserName;    
        }

		// Besides checking for a catalog row, this call loads the RA database details into the
		// m_radb fields.
		if (m_vpcUserName != null && !m_vpcUserName.isEmpty())
		{
			ArrayList result = getRcvcatConfigInfo(m_raTargetName, m_vpcUserName);
			String exitVal = (String)result.get(0);
			int errCode = Integer.parseInt(exitVal);
			if (errCode != 0)
			{
			m_err.println(m_orb.getString("RC_NOT_CONFIGURED"));
			return RC_NOT_CONFIGURED;
			}
		}

    
    // wallet_cred holds the name of a stored credential, not a password; its password is fetched
    // only at submission.
    m_targetName = m_opt.getStringArg("target_name");
    m_targetType = m_opt.getStringArg("target_type");
    m_dbCredName = m_opt.getStringArg("db_cred");    
    m_dbHostCredName = m_opt.getStringArg("db_host_cred");
    overrideWalletLocation = m_opt.getStringArg("wallet_location");
    walletPassword = m_opt.getStringArg("wallet_cred");
    // These flags are the command-line defaults for the per-target entries of the same names in
    // target_list.
    updateSnapshotControlFile = m_opt.getBooleanArg("update_snapshot_controlfile_loc");
    useRecommendedWalletLocation = m_opt.getBooleanArg("use_recommended_wallet_loc");
    updateSQLNETOra = m_opt.getBooleanArg("force_update_wallet_loc");
    preventForceOverrideSQLNET = m_opt.getBooleanArg("prevent_force_override_sqlnet");        
    forceRestartDB = m_opt.getBooleanArg("force_restart_db");

    m_updateModule = m_opt.getBooleanArg("update_module");
    m_updateWallet = m_opt.getBooleanArg("update_wallet");
   
    // Named credentials from the command line are resolved once here and must exist; the
    // target-list loop and the single-target path reuse these references without resolving the
    // names again.
    if (null != m_dbCredName)
    {
      m_dbCredRef = CLIUtil.retrieveNamedCreds (m_err, m_dbCredName, 
                                         m_emUser, m_orb);
      if(m_dbCredRef == null) 
      {
        m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    } 
    
    if (null != m_dbHostCredName)
    {
      m_dbHostCredRef = CLIUtil.retrieveNamedCreds (m_err, m_dbHostCredName, 
                                                    m_emUser, m_orb);
      if(m_dbHostCredRef == null) 
      {
        m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }
    }
 
    // Parse and validate schedule string
    try {
      // Same schedule handling as parseArgs: 217 when the text cannot be parsed.
      m_scheduleStr = m_opt.getStringArg("schedule");
      if (m_scheduleStr != null && !m_scheduleStr.isEmpty()) {
        m_schedule = HaVerbScheduleParser.parseSchedule(m_scheduleStr, m_orb);
      }
    } catch (Exception e) {
      m_logger.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
      m_err.println("Exception occured while constructing schedule. " + e.getMessage());
      return 217;
    }
    
    // real time redo
    m_realtimeRedo = m_opt.getBooleanArg("enable_redo_ship"); 
    // For the DG subcommand real-time redo is on by default and do_not_enable_redo_shipping turns
    // it off; the enable_redo_ship value read above is then replaced.
    if(m_isConfigPDG) 
    {
      m_realtimeRedo = !m_opt.getBooleanArg("do_not_enable_redo_shipping");
    }
    
    // A non-empty ship_redo replaces the KEEP default.
    String shipRedo = m_opt.getStringArg("ship_redo");
    if (shipRedo != null && !shipRedo.isEmpty())
    {
       m_shipRedo = shipRedo;
    }
    
    // Either spelling of the force-install flag turns it on, and the module type is fixed to ra
    // for every RA subcommand.
    m_forceBackupModuleInstall = m_opt.getBooleanArg("force_install_backup_module");
    if(!m_forceBackupModuleInstall) m_forceBackupModuleInstall = m_opt.getBooleanArg("force_backup_module_install");
    m_moduleType = "ra";
     
    preferredRAConnDesc = m_opt.getStringArg("ra_preferred_conn_desc");
    preferredRAConnDesc = (preferredRAConnDesc == null || preferredRAConnDesc.isEmpty()) ? m_opt.getStringArg("ra_override_conn_desc" ) : preferredRAConnDesc;
    preferredRAConnDesc = (preferredRAConnDesc == null || preferredRAConnDesc.isEmpty()) ? NULL : preferredRAConnDesc;
    // backup_module_directory and force_crs_setenv are the defaults for the per-target entries of
    // the same names.
    backupModuleDir = m_opt.getStringArg("backup_module_directory");
    forceCrsSetenv = m_opt.getBooleanArg("force_crs_setenv");
    
    m_inputFile = m_opt.getStringArg("target_list");

    // maintainRABackup takes neither target_list nor target_name and needs at least one of
    // update_wallet and update_module; each violation returns 5.
    if (m_isMaintainRA && m_inputFile != null && !m_inputFile.isEmpty())
    {
      m_err.println(m_orb.getString("INPUT_FILE_NOT_SUPPORTED_FOR_MAINTAIN"));
      return INVALID_VALUE;
    }

    if (m_isMaintainRA && m_targetName != null && !m_targetName.isEmpty())
    {
      m_err.println(m_orb.getString("INPUT_TARGET_NOT_SUPPORTED_FOR_MAINTAIN"));
      return INVALID_VALUE;
    }

    if (m_isMaintainRA && !m_updateWallet && !m_updateModule)
    {
      m_err.println(m_orb.getString("MANDATORY_PARAM_MAINTAIN_RA"));
      return INVALID_VALUE;
    }
    
    // Target-list path: entries are checked and resolved in turn, and the first invalid entry
    // stops parsing with its code. Lists already filled for earlier entries stay filled, but
    // nothing is submitted after a non-zero return.
    if (m_inputFile != null && m_inputFile.length() > 0)
    {
      // m_prop is non-null after this call, since loadTargetListFile creates it before parsing the
      // text.
      loadTargetListFile();
      if (m_prop != null)
      {
        //loop to get target, target type and credential info from input property list file  
        for(int i = 0; ; i++)
        {   
          String targetNamePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + TARGET_NAME_PROP_NAME;
          String targetTypePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + TARGET_TYPE_PROP_NAME;
          String dbCredPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + DB_CRED_PROP_NAME;
          String dbHostCredPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + DB_HOST_CRED_PROP_NAME;
          // Per-target keys reuse the option names under target.<i>., except that the connect
          // descriptor is read only from ra_override_conn_desc and the VPC user only from
          // ra_vpc_username.
          String raTargetNamePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "ra_target_name";
          String vpcUserNamePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "ra_vpc_username";
          String walletLocPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "wallet_location";
          String walletPwdPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "wallet_cred";
          String realTimeRedoPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "enable_redo_ship";
          String shipRedoPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "ship_redo";
          String dontEnableRedoPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "do_not_enable_redo_shipping";
          String raPreferredConnDescPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "ra_override_conn_desc";
          String updateSnapshotControlFilePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "update_snapshot_controlfile_loc";
          String updateSQLNETOraPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "force_update_wallet_loc";
          String forceOverrideSQLNETPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "prevent_force_override_sqlnet";
          String forceRestartDBPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "force_restart_db";
          String useRecommendedWalletLocationPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "use_recommended_wallet_loc";
          String redoRoutePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "redo_routes";

          String parallelismPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "parallelism";
          String maxFailurePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "max_failures";
          String skipControlFileAutobackupPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "skip_controlfile_autobackup";
          String backupModuleDirPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "backup_module_directory";
          String forceCrsSetenvPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "force_crs_setenv";
          
          // Get target name,target type and credential related information
          // Property values in the properties file takes precedence.
          
          String targetName = getPropValue(targetNamePropName);
          // The first index without target_name ends the list; an empty list adds no targets and
          // parsing still returns 0 unless the group checks at the end fail.
          if (targetName == null)
          {
            break;
          }
          
          String targetType = getPropValue(targetTypePropName);
          if (targetType == null)
          {
            targetType = "oracle_database";
          }

          // The same types are accepted as on the single-target path, and the first invalid type
          // stops the whole list with 8.
          if (!("oracle_database".equalsIgnoreCase(targetType)) && !("rac_database".equalsIgnoreCase(targetType)) && !("oracle_cloud_dbcs".equalsIgnoreCase(targetType))
                && !("composite".equalsIgnoreCase(targetType)))
          {
            m_err.println(m_orb.getString("TARGET_TYPE_INVALID_VALUE"));
            return TARGET_TYPE_INVALID;
          }          

         // verify DBCS targets are valid
         try {
          // DBCS entries are mapped to their database target before credentials are looked up; a
          // mapping failure returns 8.
          if ("oracle_cloud_dbcs".equalsIgnoreCase(targetType))
          {
            Target target = RecUtils.getDBTargetsFromDBCSTarget(targetName, targetType); 
            targetName = target.getTargetName();
            targetType = target.getTargetType();
          }         
         }  catch (SQLException e) {
            m_err.println(MessageFormat.format(m_orb.getString("FAILED_TO_MAP_DBCS_TARGET"),targetName));
            return TARGET_TYPE_INVALID;
         }         

          // Get the DB Preferred credential if the db_cred is not specified individually for the target
          String dbCred = getPropValue(dbCredPropName);    
          EMCredentialReference dbCredRef = null;
          // Credential order per entry: the entry's db_cred name, then the command-line reference
          // resolved earlier, then the preferred DBCredsSYSDBA credential. With the preferred one
          // the stored name is the text null, and for a group no lookup happens, so its GUID is
          // recorded as an empty string.
          if (dbCred != null)
          {
            dbCredRef = CLIUtil.retrieveNamedCreds(m_err, dbCred, m_emUser, m_orb);
            if(dbCredRef == null) 
            {
              m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
              return CREDENTIALS_DONTEXIST_ERRNUM;
            }

          }
          else if (m_dbCredRef != null)
          {
            // Command line value take next precedence over the preferred values
            dbCred = m_dbCredName;
            dbCredRef = m_dbCredRef;
            if(dbCredRef == null) 
            {
              m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
              return CREDENTIALS_DONTEXIST_ERRNUM;
            }
          }
          else
          {    // Get the preferred credentials for the database
            dbCred = NULL;
            if (!"composite".equalsIgnoreCase(targetType))
            {
                dbCredRef = CLIUtil.getPreferredCredential(m_err, targetName, targetType, 
                                                     targetType, "DBCredsSYSDBA", m_orb);
                if(dbCredRef == null) 
                {
                m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
                return CREDENTIALS_DONTEXIST_ERRNUM;
                }
            }
          }
          
          // Get the Host Preferred credential if the db_host_cred is not specified individually for the target      
          String dbHostCred = getPropValue(dbHostCredPropName);    
          // Host credentials follow the same three steps, ending with the preferred DBHostCreds
          // credential, and groups again skip the lookup.
          EMCredentialReference dbHostCredRef = null;
          if (dbHostCred != null)
          {
            dbHostCredRef = CLIUtil.retrieveNamedCreds(m_err, dbHostCred, m_emUser, m_orb);
            if(dbHostCredRef == null) 
            {
              m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
              return CREDENTIALS_DONTEXIST_ERRNUM;
            }
          }
          else if (m_dbHostCredRef != null)
          {
            // Command line value take next precedence over the preferred values
            dbHostCred = m_dbHostCredName;
            dbHostCredRef = m_dbHostCredRef;
            if(dbHostCredRef == null) 
            {
              m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
              return CREDENTIALS_DONTEXIST_ERRNUM;
            }
          }
          else
          {    // Get the preferred credentials for the host system
            dbHostCred = NULL;
            if (!"composite".equalsIgnoreCase(targetType))
            {
                dbHostCredRef = CLIUtil.getPreferredCredential(m_err, targetName, targetType, 
                                                         "host", "DBHostCreds", m_orb);
				if(dbHostCredRef == null) 
				{
				m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
				return CREDENTIALS_DONTEXIST_ERRNUM;
				}
            }
          }

          // Get RA target name
          String raTargetName = getPropValue(raTargetNamePropName);    
          // An entry without ra_target_name uses the command-line RA target.
          if (raTargetName == null || raTargetName.isEmpty())
          {
            raTargetName = m_raTargetName;
          }
          
          // Only an RA that differs from the command-line one is looked up again. A target with no
          // RA at all is rejected below.
          if (raTargetName == null || raTargetName.isEmpty())
          {
            raTargetProps = null;
          }
          if (raTargetName != null && !raTargetName.isEmpty() && !raTargetName.equals(m_raTargetName) )
          {
            // Validate the RA Target
            raTargetProps = CLIUtil.getTargetProps(m_err, raTargetName, 
                                                   "oracle_dblra", m_orb);
          }
          // Unless one of the branches above resets it, raTargetProps keeps its value from the
          // command-line check or from an earlier entry, so an entry that uses the command-line RA
          // target passes when that check succeeded.
          if (raTargetProps == null)
          {
            m_err.println(m_orb.getString("RA_TARGET_REQUIRED"));
            return TARGET_RA_INVALID;
          }
          
          // Get VPC user name
          String vpcUserName = getPropValue(vpcUserNamePropName);    
          if (vpcUserName == null || vpcUserName.isEmpty())
          {
            vpcUserName = m_vpcUserName;
          }
          
          // The catalog is checked again only for a user that differs from the command-line one,
          // and that call also replaces the m_radb and catalog GUID fields.
          if (vpcUserName != null && !vpcUserName.isEmpty()  && !vpcUserName.equals(m_vpcUserName) )
          {
            // Verify the recovery catalog configuration for the VPC user
            ArrayList result = getRcvcatConfigInfo(raTargetName, vpcUserName);
            String exitVal = (String)result.get(0);
            int errCode = Integer.parseInt(exitVal);
            if (errCode != 0)
            {
            m_err.println(m_orb.getString("RC_NOT_CONFIGURED"));
            return RC_NOT_CONFIGURED;
            } 
          }
            
          // Get wallet Location & Password
          if (vpcUserName != null && !vpcUserName.isEmpty())
          {
            // Each setting falls back from the entry to the command-line value; wallet location
            // and wallet credential name fall back once more to the text null.
            String walletLoc = getPropValue(walletLocPropName);
            if (walletLoc == null || walletLoc.isEmpty())
            {
              walletLoc = overrideWalletLocation;
            }
            if (walletLoc == null || walletLoc.isEmpty())
            {
              walletLoc = NULL;
            }
            String walletPwd = getPropValue(walletPwdPropName);
            if (walletPwd == null || walletPwd.isEmpty())
            {
              walletPwd = walletPassword;
            }
            if (walletPwd == null || walletPwd.isEmpty())
            {
              walletPwd = NULL;
            }

            // max_failures and parallelism may stay null when given neither per entry nor on the
            // command line.
            String maxFailuresL = getPropValue(maxFailurePropName);
            if (maxFailuresL == null || maxFailuresL.isEmpty())
            {
              maxFailuresL = m_maxFailures;
            }
            
            String paralelismL = getPropValue(parallelismPropName);
            if (paralelismL == null || paralelismL.isEmpty())
            {
              paralelismL = m_parallelism;
            }

            // Boolean entries go through getBooleanPropValue, so a key that is present but blank
            // counts as true; only an absent key falls back to the command-line flag.
            String skipControlFileABL = getBooleanPropValue(skipControlFileAutobackupPropName);
            if (skipControlFileABL == null)
            {
              skipControlFileABL = Boolean.toString(skipControlFileAutobackup);
            }

            String updateSnapshotControlFileL = getBooleanPropValue(updateSnapshotControlFilePropName);
            if (updateSnapshotControlFileL == null)
            {
              updateSnapshotControlFileL = Boolean.toString(updateSnapshotControlFile);
            }

            String updateSQLNETOraL = getBooleanPropValue(updateSQLNETOraPropName);
            if (updateSQLNETOraL == null)
            {
              updateSQLNETOraL = Boolean.toString(updateSQLNETOra);
            }

            String preventForceOverrideSQLNETL = getBooleanPropValue(forceOverrideSQLNETPropName);
            if (preventForceOverrideSQLNETL == null)
            {
              preventForceOverrideSQLNETL = Boolean.toString(preventForceOverrideSQLNET);
            }

            String forceRestartDBL = getBooleanPropValue(forceRestartDBPropName);
            if (forceRestartDBL == null)
            {
              forceRestartDBL = Boolean.toString(forceRestartDB);
            }            

            String useRecommendedWalletLocationL = getBooleanPropValue(useRecommendedWalletLocationPropName);
            if (useRecommendedWalletLocationL == null)
            {
              useRecommendedWalletLocationL = Boolean.toString(useRecommendedWalletLocation);
            }            

            // Get value for "real time redo"
            String realtimeRedo = getBooleanPropValue(realTimeRedoPropName);
            // For the DG subcommand only do_not_enable_redo_shipping decides the value: absent
            // gives true, true gives false and false gives true, replacing any enable_redo_ship
            // entry.
            if(m_isConfigPDG) 
            {
              String v = getBooleanPropValue(dontEnableRedoPropName);
              realtimeRedo = (v == null)?"true":((v.equalsIgnoreCase("true") || v.equalsIgnoreCase("") )?"false":"true");
            }
            if (realtimeRedo == null)
            {
              realtimeRedo = Boolean.toString(m_realtimeRedo);
            }
            
            // ship_redo falls back to the command-line value, which is KEEP by default.
            String shipRedoL = getPropValue(shipRedoPropName);
            if (shipRedoL == null || shipRedoL.isEmpty())
            {
                shipRedoL = m_shipRedo;
            }
                        
            // Get RA preferred connect descriptor
            String preferredRAConnDescIL = getPropValue(raPreferredConnDescPropName);
            if (preferredRAConnDescIL == null || preferredRAConnDescIL.isEmpty())
            {
              preferredRAConnDescIL = preferredRAConnDesc;
            }

           
            // backup_module_directory may stay null when it is given nowhere.
            String backupModuleDirL = getPropValue(backupModuleDirPropName);
            backupModuleDirL = (backupModuleDirL == null || backupModuleDirL.isEmpty())?backupModuleDir:backupModuleDirL;

            String forceCrsSetenvL = getBooleanPropValue(forceCrsSetenvPropName);
            if (forceCrsSetenvL == null)
            {
              forceCrsSetenvL = Boolean.toString(forceCrsSetenv);
            }
            
            // Get redo route
            String redoRoute = getPropValue(redoRoutePropName);  

            // Redo source and route settings have no command-line fallback, and blank ones become
            // empty strings in the lists.
            String redoSourceTNPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "redo_source_target_name";
            String redoSourceTTPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "redo_source_target_type";
            String redoSourceXptModePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "redo_source_xptmode";
            String redoSourceTargetNameL = getPropValue(redoSourceTNPropName);  
            String redoSourceTargetTypeL = getPropValue(redoSourceTTPropName);  
            String redSourceXptMode = getPropValue(redoSourceXptModePropName);  

            // Alternate RA, entries are joined with ';'
            String alternateRAL = "";
            // Alternate RAs are read as target.<i>.alternate_ra.<j>.<field> for j from 0 until the
            // first missing or empty target_name, and each field is joined across j with ';'. A
            // missing field takes the command-line alternate value or stays empty; the user field
            // falls back to the VPC user. With two alternates, priority 1 given only for j=0 and
            // no alternate_ra_priority option, the priority string is "1;". Without alternates
            // every string stays empty.
            String alternateRAUserL = "";
            String alternateRAPrefConnDescL = "";
            String alternateRAXptModeL = "";
            String alternateRAGroupL = "";
            String alternateRAPriorityL = "";

            for (int j = 0;; j++) {
                String alternateRAPropName =  TARGET_TAG + PROP_SEP + i + PROP_SEP + "alternate_ra"+ PROP_SEP+j+PROP_SEP+"target_name";
                String alternateRAUserPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "alternate_ra"+ PROP_SEP+j+PROP_SEP+"vpc_username";
                String alternateRAPrefConnDescPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "alternate_ra"+ PROP_SEP+j+PROP_SEP+"alternate_ra_override_conn_desc";
                String alternateRAXptModePropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "alternate_ra"+ PROP_SEP+j+PROP_SEP+"xptmode";
                String alternateRAGroupPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "alternate_ra"+ PROP_SEP+j+PROP_SEP+"group";
                String alternateRAPriorityPropName = TARGET_TAG + PROP_SEP + i + PROP_SEP + "alternate_ra"+ PROP_SEP+j+PROP_SEP+"priority";

                String data = getPropValue(alternateRAPropName);
                if(RecUtils.isNullOrEmpty(data)) {
                  break;
                }
                data = (data == null || data.isEmpty()) ? alternateRA : data;
                alternateRAL += (j == 0 ? "":";")+(data == null ? "" : data);

                data = "";
                data = getPropValue(alternateRAUserPropName);
                data = (data == null || data.isEmpty()) ? alternateRAUser : data;
                alternateRAUserL += (j == 0 ? "":";")+(data == null ? "" : data);

                data = "";
                data = getPropValue(alternateRAPrefConnDescPropName);
                data = (data == null || data.isEmpty()) ? alternateRAPrefConnDesc : data;
                alternateRAPrefConnDescL += (j == 0 ? "":";")+(data == null ? "" : data);

                data = "";
                data = getPropValue(alternateRAXptModePropName);
                data = (data == null || data.isEmpty()) ? alternateRAXptMode : data;
                alternateRAXptModeL += (j == 0 ? "":";")+(data == null ? "" : data);

                data = "";
                data = getPropValue(alternateRAGroupPropName);
                data = (data == null || data.isEmpty()) ? alternateRAGroup : data;
                alternateRAGroupL += (j == 0 ? "":";")+(data == null ? "" : data);

                data = "";
                data = getPropValue(alternateRAPriorityPropName);
                data = (data == null || data.isEmpty()) ? alternateRAPriority : data;
                alternateRAPriorityL += (j == 0 ? "":";")+(data == null ? "" : data);

                data = "";
            }
            // Store into local arrays
            dbtargetNames.add(targetName);
            // Every list receives one entry for this target, which keeps all lists the same
            // length.
            dbTargetTypes.add(targetType);
            raTargetNames.add(raTargetName);
            vpcUserNames.add(vpcUserName);
            preferredRAConnDescs.add(preferredRAConnDescIL);
            // A null reference, as for a group without named credentials, is recorded as an empty
            // GUID.
            dbCredGUIDs.add(dbCredRef!=null?dbCredRef.getReferenceGuid():"");
            dbHostCredGUIDs.add(dbHostCredRef!=null?dbHostCredRef.getReferenceGuid():"");
            dbCreds.add(dbCred);
            dbHostCreds.add(dbHostCred);
            walletLocs.add(walletLoc);
            walletPwds.add(walletPwd);
            realtimeRedos.add(realtimeRedo);
            shipRedos.add(shipRedoL);
            parallelism.add(paralelismL);
            maxFailures.add(maxFailuresL);
            skipCOntrolFIleAutobackups.add(skipControlFileABL);
            updateSnapshotControlFiles.add(updateSnapshotControlFileL);
            useRecommendedWalletLocations.add(useRecommendedWalletLocationL);
            updateSQLNETOras.add(updateSQLNETOraL);
            // The value is false when prevent_force_override_sqlnet is true; otherwise it copies
            // force_update_wallet_loc, so prevent false with update true gives true.
            forceOverrideSQLNETs.add(preventForceOverrideSQLNETL.equalsIgnoreCase("true") ? "false" : updateSQLNETOraL);
            forceRestartDBs.add(forceRestartDBL);
            forceCrsSetenvs.add(forceCrsSetenvL);
            backupModuleDirs.add(backupModuleDirL);
            // Blank redo source and route settings are normalized to empty strings.
            redoSourceTargetNames.add(redoSourceTargetNameL != null && !redoSourceTargetNameL.isEmpty() ? redoSourceTargetNameL : "");
            redoSourceTargetTypes.add(redoSourceTargetTypeL != null && !redoSourceTargetTypeL.isEmpty() ? redoSourceTargetTypeL : "");
            redoSourceXptModes.add(redSourceXptMode != null && !redSourceXptMode.isEmpty() ? redSourceXptMode : "");
            redoRoutes.add((redoRoute != null && !redoRoute.isEmpty() )? redoRoute : "");
            alternateRAs.add(alternateRAL);
            alternateRAUsers.add(alternateRAUserL);
            alternateRAPrefConnDescs.add(alternateRAPrefConnDescL);
            alternateRAXptModes.add(alternateRAXptModeL);
            alternateRAGroups.add(alternateRAGroupL);
            alternateRAPriorities.add(alternateRAPriorityL);
            // Accepted entries move on to the next index; only an entry without a VPC user reaches
            // the error below.
            continue;
          }
          // prompt error
          m_err.println(m_orb.getString("VPC_USER_IS_REQUIRED"));
          return INVALID_VALUE;
        }  // for each target in the input list
      }
    }    
    else if(m_isMaintainRA) {
      // Maintenance mode adds no targets: the RA, VPC user, credential names and connect
      // descriptor reach the procedure through the SOFTWARE_MAINTENANCE variables instead.
      m_softwareMaintMode = true;    
    }    
    else
    {
      // The RA Target is a required input parameter
      if (raTargetProps == null)
      {
        // Single-target path: RA target, VPC user, target name and target type are all required.
        m_err.println(m_orb.getString("RA_TARGET_REQUIRED"));
        return TARGET_RA_INVALID;
      }
          
      if (m_vpcUserName == null || m_vpcUserName.isEmpty())
      {
        m_err.println(m_orb.getString("VPC_USER_IS_REQUIRED"));
        return INVALID_VALUE;
      }
      // check if target_name parameter is specified
      if (m_targetName == null)
      {
        m_err.println(m_orb.getString("TARGET_NAME_NOT_EXIST"));
        return TARGET_NOT_SPECIFIED;
      }
          
      // check if target_type parameter is specified
      if (m_targetType == null)
      {
        m_err.println(m_orb.getString("TARGET_TYPE_NOT_EXIST"));
        return TARGET_NOT_SPECIFIED;
      }
          
      // Verify that target type is either rac_database or oracle_database or group(composite) or oracle_dbcs_cloud
      if (!("oracle_database".equalsIgnoreCase(m_targetType)) && !("rac_database".equalsIgnoreCase(m_targetType)) &&
          !("composite".equalsIgnoreCase(m_targetType)) && !("oracle_cloud_dbcs".equalsIgnoreCase(m_targetType)))
      {
        m_err.println(m_orb.getString("TARGET_TYPE_INVALID_VALUE"));
        return TARGET_TYPE_INVALID;
      }

     // verify DBCS targets are valid
     try {
      // DBCS mapping as in the target-list loop, with a mapping failure returning 8.
      if ("oracle_cloud_dbcs".equalsIgnoreCase(m_targetType))
      {
        Target target = RecUtils.getDBTargetsFromDBCSTarget(m_targetName, m_targetType); 
        m_targetName = target.getTargetName();
        m_targetType = target.getTargetType();
      }
      } catch (SQLException e) 
      {
        m_err.println(MessageFormat.format(m_orb.getString("FAILED_TO_MAP_DBCS_TARGET"),m_targetName));
        return TARGET_TYPE_INVALID;
      }      
          
      // A non-group target is checked and needs resolved credentials. A missing name falls back to
      // the preferred credential and records the text null as the name; a named one was already
      // resolved and checked above.
      if (!("composite".equalsIgnoreCase(m_targetType)))
      {
      // Check whether target_name parameter is specified and is valid target
      TargetProperty[] dbTargetProps = null;
      dbTargetProps = CLIUtil.getTargetProps(m_err, m_targetName, 
                                             m_targetType, m_orb);
      if (dbTargetProps == null)
      {
        return TARGET_DB_INVALID;
      }

      // Get the DB Preferred credential if the db_cred is not specified individually for the target
      if (m_dbCredName == null)
        {
          m_dbCredName = NULL;
          m_dbCredRef = CLIUtil.getPreferredCredential(m_err, m_targetName, m_targetType, 
                                             m_targetType, "DBCredsSYSDBA", m_orb);
         }

      if(m_dbCredRef == null) 
      {
        m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }

      

      // Get the Host Preferred credential if the db_host_cred is not specified individually for the target      
      if (m_dbHostCredName == null)
        {
          m_dbHostCredName = NULL;
          m_dbHostCredRef = CLIUtil.getPreferredCredential(m_err, m_targetName, m_targetType, 
                                                         "host", "DBHostCreds", m_orb);
        }
      if(m_dbHostCredRef == null) 
      {
        m_err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
        return CREDENTIALS_DONTEXIST_ERRNUM;
      }


              // Single database: one entry per list, with the text null for blank wallet and
              // alternate RA settings and empty strings for the redo source and route fields.
              dbtargetNames.add(m_targetName);
              dbTargetTypes.add(m_targetType);
              raTargetNames.add(m_raTargetName);
              vpcUserNames.add(m_vpcUserName);
              preferredRAConnDescs.add(preferredRAConnDesc);
              forceCrsSetenvs.add(Boolean.toString(forceCrsSetenv));
              backupModuleDirs.add(backupModuleDir);
              dbCredGUIDs.add(m_dbCredRef.getReferenceGuid());
              dbHostCredGUIDs.add(m_dbHostCredRef.getReferenceGuid());
              dbCreds.add(m_dbCredName);
              dbHostCreds.add(m_dbHostCredName);
              walletLocs.add(overrideWalletLocation != null && !overrideWalletLocation.isEmpty() ? overrideWalletLocation : "null");
              walletPwds.add(walletPassword != null && !walletPassword.isEmpty() ? walletPassword : "null");
              realtimeRedos.add(Boolean.toString(m_realtimeRedo));
              shipRedos.add(m_shipRedo);
              parallelism.add(m_parallelism);
              maxFailures.add(m_maxFailures);
              skipCOntrolFIleAutobackups.add(Boolean.toString(skipControlFileAutobackup));
              updateSnapshotControlFiles.add(Boolean.toString(updateSnapshotControlFile));
              useRecommendedWalletLocations.add(Boolean.toString(useRecommendedWalletLocation));
              updateSQLNETOras.add(Boolean.toString(updateSQLNETOra));
              forceOverrideSQLNETs.add(Boolean.toString(preventForceOverrideSQLNET ? false : updateSQLNETOra));
              forceRestartDBs.add(Boolean.toString(forceRestartDB));
              alternateRAs.add(alternateRA != null && !alternateRA.isEmpty() ? alternateRA : "null");
              alternateRAUsers.add(alternateRAUser != null && !alternateRAUser.isEmpty() ? alternateRAUser : "null");
              alternateRAPrefConnDescs.add(alternateRAPrefConnDesc != null && !alternateRAPrefConnDesc.isEmpty() ? alternateRAPrefConnDesc : "null");
              alternateRAXptModes.add(alternateRAXptMode != null && !alternateRAXptMode.isEmpty() ? alternateRAXptMode : "null");
              alternateRAGroups.add(alternateRAGroup != null && !alternateRAGroup.isEmpty() ? alternateRAGroup : "null");
              alternateRAPriorities.add(alternateRAPriority != null && !alternateRAPriority.isEmpty() ? alternateRAPriority : "null");
              redoSourceTargetNames.add("");
              redoSourceTargetTypes.add("");
              redoSourceXptModes.add("");
              redoRoutes.add("");
          }        
          else 
          {
              // Group: added without the preferred-credential lookup, so a null reference becomes
              // an empty GUID, and the procedure receives the group itself rather than its
              // members.
              dbtargetNames.add(m_targetName);
              dbTargetTypes.add(m_targetType);
              raTargetNames.add(m_raTargetName);
              vpcUserNames.add(m_vpcUserName);
              preferredRAConnDescs.add(preferredRAConnDesc);
              forceCrsSetenvs.add(Boolean.toString(forceCrsSetenv));
              backupModuleDirs.add(backupModuleDir);
              dbCredGUIDs.add(m_dbCredRef!= null ? m_dbCredRef.getReferenceGuid() : "");
              dbHostCredGUIDs.add(m_dbHostCredRef != null ? m_dbHostCredRef.getReferenceGuid() : "");
              dbCreds.add(m_dbCredName);
              dbHostCreds.add(m_dbHostCredName);
              walletLocs.add(overrideWalletLocation != null && !overrideWalletLocation.isEmpty() ? overrideWalletLocation : "null");
              walletPwds.add(walletPassword != null && !walletPassword.isEmpty() ? walletPassword : "null");
              realtimeRedos.add(Boolean.toString(m_realtimeRedo));
              shipRedos.add(m_shipRedo);
              parallelism.add(m_parallelism);
              maxFailures.add(m_maxFailures);
              skipCOntrolFIleAutobackups.add(Boolean.toString(skipControlFileAutobackup));
              updateSnapshotControlFiles.add(Boolean.toString(updateSnapshotControlFile));
              updateSQLNETOras.add(Boolean.toString(updateSQLNETOra));
              forceOverrideSQLNETs.add(Boolean.toString(preventForceOverrideSQLNET ? false : updateSQLNETOra));
              forceRestartDBs.add(Boolean.toString(forceRestartDB));
              useRecommendedWalletLocations.add(Boolean.toString(useRecommendedWalletLocation));
              alternateRAs.add(alternateRA != null && !alternateRA.isEmpty() ? alternateRA : "null");
              alternateRAUsers.add(alternateRAUser != null && !alternateRAUser.isEmpty() ? alternateRAUser : "null");
              alternateRAPrefConnDescs.add(alternateRAPrefConnDesc != null && !alternateRAPrefConnDesc.isEmpty() ? alternateRAPrefConnDesc : "null");
              alternateRAXptModes.add(alternateRAXptMode != null && !alternateRAXptMode.isEmpty() ? alternateRAXptMode : "null");
              alternateRAGroups.add(alternateRAGroup != null && !alternateRAGroup.isEmpty() ? alternateRAGroup : "null");
              alternateRAPriorities.add(alternateRAPriority != null && !alternateRAPriority.isEmpty() ? alternateRAPriority : "null");
              redoSourceTargetNames.add("");
              redoSourceTargetTypes.add("");
              redoSourceXptModes.add("");
              redoRoutes.add("");
      }
    }
    
    // With a DG configuration, a group needs CUSTOM_DG (mapped value CUSTOM): backup_config=GOLD
    // with a composite target returns 16. The type text is compared exactly, so only composite in
    // lower case matches here.
    if(m_isConfigPDG && dbTargetTypes.contains("composite") && !setConfiguration.equalsIgnoreCase("CUSTOM")) 
    {
      m_err.println(m_orb.getString("INVALID_CONFIGURATION"));
      return CONFIGURATION_NOT_SPECIFIED;
    }
    
    // A group also cannot share a DG command with individual oracle_database or rac_database
    // targets; mixing them returns 5.
    if(m_isConfigPDG && dbTargetTypes.contains("composite") && (dbTargetTypes.contains("oracle_database") || dbTargetTypes.contains("rac_database"))) 
    {
      m_err.println(m_orb.getString("INVALID_INPUT"));
      return INVALID_VALUE;
    }
         
    return 0;
  }

  public int submitProcedureForRAConfiguration(PrintStream out, PrintStream err)
  {
    ProcedureConfiguration procConfiguration = null;
    String procedureName = null;
        
    try
    {  
      // The non-DG flag is tested first, so a NO_DG mapping picks BackupConfigRANonDG even though
      // it also sets m_isConfigPdb. DG or maintenance runs pick BackupConfigRADG, and plain
      // configureRABackup picks BackupConfigRA. configureBackupToRA always carries a
      // backup_config, so it lands in one of the first two.
      if(m_isConfigPdbNew) 
      {
          procConfiguration = getProcedureConfiguration("BackupConfigRANonDG");
      }
      else if(m_isConfigPDG || m_isMaintainRA) 
      {
        procConfiguration = getProcedureConfiguration("BackupConfigRADG");
      }
      else if (m_isConfigPdb)
      {
        procConfiguration = getProcedureConfiguration("BackupConfigRA");
      }
      // The instance name uses the BACKUP_RA_CONFIG prefix for every RA procedure, and the
      // generated name is also what the success message prints.
      procedureName = RecUtils.generateProcedureName("BACKUP_RA_CONFIG", null, null);
      
      ConfigData ed = procConfiguration.getConfigData();
      
      // Each list variable is taken from the chosen procedure and filled in place; the casts
      // expect every one of them to be list-valued there.
      ListValue dbtargetNamesLV = (ListValue)ed.getVariable("target_names").getValue();
      ListValue dbtargetTypesLV = (ListValue)ed.getVariable("target_types").getValue();

      ListValue dbHostCredsLV = (ListValue)ed.getVariable("host_credential_guids").getValue();
      ListValue dbCredsLV = (ListValue)ed.getVariable("db_credential_guids").getValue();
      ListValue dbHostCredNamesLV = (ListValue)ed.getVariable("dbhost_cred_names").getValue();
      ListValue dbCredNamesLV = (ListValue)ed.getVariable("db_cred_names").getValue();
      ListValue raTargetNamesLV = (ListValue)ed.getVariable("ra_target_names").getValue();
      ListValue vpcUserNamesLV = (ListValue)ed.getVariable("vpc_user_names").getValue();
      ListValue preferredRAConnDescsLV = (ListValue)ed.getVariable("preferred_ra_conn_desc").getValue();
      ListValue walletLocsLV = (ListValue)ed.getVariable("wallet_locations").getValue();
      ListValue walletPwdsLV = (ListValue)ed.getVariable("wallet_passwords").getValue();
      ListValue realtimeRedosLV = (ListValue)ed.getVariable("realtime_redos").getValue();
      ListValue updateSnapshotControlFilesLV = (ListValue)ed.getVariable("update_snap_ctlfiles").getValue();

      ListValue parallelismLV = (ListValue)ed.getVariable("parallelisms").getValue();
      ListValue maxFailuresLV = (ListValue)ed.getVariable("maxFailures").getValue();
      ListValue skipControlFileAutobackupLV = (ListValue)ed.getVariable("skip_controlfile_autobackups").getValue();
      ListValue useRecommendedWalletLocationLV = (ListValue)ed.getVariable("use_recommeneded_wallet_locations").getValue();
      
      ListValue updateSQLNETOrasLV = (ListValue)ed.getVariable("update_sqlnetoras").getValue();
      ListValue forceOverrideSQLNETLV = (ListValue)ed.getVariable("force_override_sqlnets").getValue();
      
      ListValue forceRestartDBsLV = (ListValue)ed.getVariable("force_restartdbs").getValue(); 
      ListValue backupModuleDirLV = (ListValue)ed.getVariable("backup_module_dirs").getValue();
      ListValue forceCrsSetenvLV = (ListValue)ed.getVariable("force_crs_setenvs").getValue();

      ListValue redoSourceTargetNameLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_NAMES").getValue();
      ListValue redoSourceTargetTypeLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_TYPES").getValue();
      ListValue redoSourceXptModeLV = (ListValue)ed.getVariable("REDO_SOURCE_XPTMODES").getValue();
      ListValue redoRoutesLV = (ListValue)ed.getVariable("REDO_ROUTES").getValue();

      ListValue alternateRALV = (ListValue)ed.getVariable("ALTERNATE_RAS").getValue();
      ListValue alternateRAUserLV = (ListValue)ed.getVariable("ALTERNATE_RA_VPCUSERS").getValue();
      ListValue alternateRAPrefConnDescLV = (ListValue)ed.getVariable("ALTERNATE_RA_PREFERRED_CONN_DESCS").getValue();
      ListValue alternateRAXptModeLV = (ListValue)ed.getVariable("ALTERNATE_XPTMODES").getValue();
      ListValue alternateRAGroupLV = (ListValue)ed.getVariable("ALTERNATE_RA_GROUPS").getValue();
      ListValue alternateRAPriorityLV = (ListValue)ed.getVariable("ALTERNATE_RA_PRIORITIES").getValue();
      
      // m_factory was set by getProcedureConfiguration above.
      ProcedureManager procedureMgr = m_factory.getManager();

      // Entry i of every per-target list goes to position i of the matching list variable, giving
      // the procedure one row per target across all settings.
      for (int i = 0; i < dbtargetNames.size(); i++)
      {
        dbtargetNamesLV.add(procedureMgr.createScalarValue(dbtargetNames.get(i)));
        dbtargetTypesLV.add(procedureMgr.createScalarValue(dbTargetTypes.get(i)));
        dbHostCredNamesLV.add(procedureMgr.createScalarValue(dbHostCreds.get(i)));
        dbCredNamesLV.add(procedureMgr.createScalarValue(dbCreds.get(i)));
        dbHostCredsLV.add(procedureMgr.createScalarValue(dbHostCredGUIDs.get(i)));
        dbCredsLV.add(procedureMgr.createScalarValue(dbCredGUIDs.get(i)));
        raTargetNamesLV.add(procedureMgr.createScalarValue(raTargetNames.get(i)));
        vpcUserNamesLV.add(procedureMgr.createScalarValue(vpcUserNames.get(i)));
        preferredRAConnDescsLV.add(procedureMgr.createScalarValue(preferredRAConnDescs.get(i)));
        // A wallet location of USE_RECOMMENDED is sent as null and switches
        // use-recommended-location on for that target.
        walletLocsLV.add(procedureMgr.createScalarValue(walletLocs.get(i).equalsIgnoreCase("USE_RECOMMENDED") ? "null" : walletLocs.get(i)));
        // The wallet credential name is resolved for each target and its stored password fetched
        // by GUID; an unknown name returns 10 before anything is submitted.
        EMCredentialReference walletCredRef = walletPwds.get(i).equals("null") ? null : CLIUtil.retrieveNamedCreds(m_err, walletPwds.get(i), m_emUser, m_orb);
        if (!walletPwds.get(i).equals("null") && walletCredRef == null)
        {
          err.println(m_orb.getString("NO_CRED_FOR_TARGET_TYPE_CRED_ERROR"));
          return CREDENTIALS_DONTEXIST_ERRNUM;
        }
        walletPwdsLV.add(procedureMgr.createScalarValue(walletCredRef == null ? "null" : HAUtil.fetchPasswdFromGuid(walletCredRef.getReferenceGuid())));
        // For the non-DG procedure the ship_redo value is sent in place of the real-time redo
        // flag: YES gives true, NO gives false and anything else gives keep, all compared without
        // regard to case. The other procedures get the real-time redo flag.
        String shipRedo = m_isConfigPdbNew ? 
            shipRedos.get(i).equalsIgnoreCase("YES") ? "true" : shipRedos.get(i).equalsIgnoreCase("NO") ? "false" : "keep"
            : realtimeRedos.get(i);
        String useRecommendedWalletLocation = useRecommendedWalletLocations.get(i).equalsIgnoreCase("true") ? "true" : 
            (walletLocs.get(i).equalsIgnoreCase("USE_RECOMMENDED") ? "true" : "false");
        realtimeRedosLV.add(procedureMgr.createScalarValue(shipRedo));
        updateSnapshotControlFilesLV.add(procedureMgr.createScalarValue(updateSnapshotControlFiles.get(i)));

        useRecommendedWalletLocationLV.add(procedureMgr.createScalarValue(useRecommendedWalletLocation));

        updateSQLNETOrasLV.add(procedureMgr.createScalarValue(updateSQLNETOras.get(i)));
        forceOverrideSQLNETLV.add(procedureMgr.createScalarValue(forceOverrideSQLNETs.get(i)));
        
        forceRestartDBsLV.add(procedureMgr.createScalarValue(forceRestartDBs.get(i)));
        forceCrsSetenvLV.add(procedureMgr.createScalarValue(forceCrsSetenvs.get(i)));
        
        backupModuleDirLV.add(procedureMgr.createScalarValue(backupModuleDirs.get(i)));

        redoSourceTargetNameLV.add(procedureMgr.createScalarValue(redoSourceTargetNames.get(i)));
        redoSourceTargetTypeLV.add(procedureMgr.createScalarValue(redoSourceTargetTypes.get(i)));
        redoSourceXptModeLV.add(procedureMgr.createScalarValue(redoSourceXptModes.get(i)));
        redoRoutesLV.add(procedureMgr.createScalarValue(redoRoutes.get(i)));
        alternateRALV.add(procedureMgr.createScalarValue(alternateRAs.get(i)));
        alternateRAUserLV.add(procedureMgr.createScalarValue(alternateRAUsers.get(i)));
        alternateRAPrefConnDescLV.add(procedureMgr.createScalarValue(alternateRAPrefConnDescs.get(i)));

        alternateRAXptModeLV.add(procedureMgr.createScalarValue(alternateRAXptModes.get(i)));
        alternateRAGroupLV.add(procedureMgr.createScalarValue(alternateRAGroups.get(i)));
        alternateRAPriorityLV.add(procedureMgr.createScalarValue(alternateRAPriorities.get(i)));

        parallelismLV.add(procedureMgr.createScalarValue(parallelism.get(i)));
        maxFailuresLV.add(procedureMgr.createScalarValue(maxFailures.get(i)));
        skipControlFileAutobackupLV.add(procedureMgr.createScalarValue(skipCOntrolFIleAutobackups.get(i)));
      }
      ((ScalarValue)ed.getVariable("FORCE_COPY").getValue()).setActualValue(Boolean.toString(m_softwareMaintMode ? true : m_forceBackupModuleInstall));
      ((ScalarValue)ed.getVariable("FOLLOW_INPUT_LIST").getValue()).setActualValue(Boolean.toString((m_softwareMaintMode || m_updateWalletOnly || m_followInputList) ? true : 
          (!m_isConfigPDG ? false : (setConfiguration != null && !setConfiguration.equalsIgnoreCase("ALL") ? true : false))));
      ((ScalarValue)ed.getVariable("SHIP_FROM_STANDBY").getValue()).setActualValue(Boolean.toString(m_shipFromStandby));
      
      ((ScalarValue)ed.getVariable("UPDATE_WALLET_ONLY").getValue()).setActualValue(Boolean.toString(m_updateWalletOnly || m_updateWallet));
      // Of the switches just set, FOLLOW_INPUT_LIST is true in maintenance mode or with
      // update_wallet_only or honor_input_list; otherwise it is false for non-DG runs and, for DG
      // runs, true unless the mapped configuration is ALL, so ALL_DG gives false and GOLD gives
      // true. UPDATE_MODULE_ONLY is set only for the DG, non-DG, backup-to-RA and maintenance
      // subcommands.
      if(m_isConfigPDG || m_isConfigPdbNew || m_isConfigRAProtection || m_isMaintainRA)
         ((ScalarValue)ed.getVariable("UPDATE_MODULE_ONLY").getValue()).setActualValue(Boolean.toString(m_updateModule));
      
      ((ScalarValue)ed.getVariable("FORCE_CONFIGURE_DATAGUARD_DBS").getValue()).setActualValue(Boolean.toString(m_forceConfigreDGDbs||m_isConfigPDG));
      ((ScalarValue)ed.getVariable("SKIP_NONDG").getValue()).setActualValue(Boolean.toString(m_isConfigPDG));
      ((ScalarValue)ed.getVariable("SKIP_UPDATE_BACKUP_MODULES").getValue()).setActualValue(Boolean.toString(!m_forceUpdteBkpModules));
      ((ScalarValue)ed.getVariable("SETUP_CONFIGURATION").getValue()).setActualValue(setConfiguration);
      ((ScalarValue)ed.getVariable("FORCE_STANDBY_RECONFIGURATION_WITH_PRIMARY").getValue()).setActualValue
         (Boolean.toString(m_softwareMaintMode ? false : m_reconfigureStandbyWithPrimaryRA));
      ((ScalarValue)ed.getVariable("FORCE_SERIAL_MODE").getValue()).setActualValue(Boolean.toString(forceSerial));
      ((ScalarValue)ed.getVariable("SKIP_CONFIGURED_DBS").getValue()).setActualValue(Boolean.toString(m_softwareMaintMode ? false : skipConfiguredDBs));
      ((ScalarValue)ed.getVariable("MAX_NUM_PARALLEL_DBS").getValue()).setActualValue(numParallelDbsOnSingleHost);
      ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_MODE").getValue()).setActualValue(Boolean.toString(m_softwareMaintMode));
      ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_RA").getValue()).setActualValue(m_raTargetName);
      ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_VPCUSER").getValue()).setActualValue(m_vpcUserName);
      // Above, FORCE_CONFIGURE_DATAGUARD_DBS is on for any DG run, SKIP_NONDG follows the DG flag
      // and SKIP_UPDATE_BACKUP_MODULES is the opposite of download_backup_module. Below, the
      // credential names are sent only for the listed subcommands, and
      // SOFTWARE_MAINTENANCE_MKSTORE_PASSWORD gets the command-line wallet credential's password,
      // or the text null when none was given.
      if (m_isConfigPDG || m_isConfigPdbNew || m_isConfigRAProtection || m_isMaintainRA) 
      { 
        ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_DB_CRED").getValue()).setActualValue(m_dbCredName);
        ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_DB_HOST_CRED").getValue()).setActualValue(m_dbHostCredName);
      }
      ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_PREF_RA_CONN_DESC").getValue()).setActualValue(preferredRAConnDesc);
      ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_MKSTORE_PASSWORD").getValue()).setActualValue((walletPassword != null && !walletPassword.isEmpty() && !walletPassword.equals("null")) ? 
              HAUtil.fetchPasswdFromGuid(CLIUtil.retrieveNamedCreds(m_err, walletPassword, m_emUser, m_orb).getReferenceGuid()) : "null");
      
      //if schedule is set, then stored back into data model
      if (m_schedule != null)
      {
        procConfiguration.setSchedule(m_schedule);
      }

      // Submit deployment procedure to job system
      String guid = m_factory.getManager().submitProcedure(procConfiguration, procedureName);

      // Print out job-id and procedure name
      ProcedureExecutionManager pem = m_factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

      ProcedureExecutionInfo execInfo = procInfoList.get(0); 
      String execGUID = execInfo.getGUID();

      out.println("'" + procedureName + "'" + " deployment procedure has been submitted successfully with the instance name : '" + 
                  execInfo.getName() + "'" + " and execution_guid='" + execGUID  + "'");
      out.println("You can track the status of procedure using the following command:");
      out.println("emcli get_instance_status " + "-exec=" + execGUID + " -xml -details -showJobOutput");
      return 0;
    }
    catch (Exception e)
    {
      // Any failure while filling variables or submitting is logged, its message printed, and 254
      // returned.
      m_logger.severe("Exception occured while processing data." + e.getMessage(), e);
      err.println(e.getMessage());
      return 254;
    }
  }

  /**
   * Turns a per-target flag into text: absent gives null so the caller can fall back to the
   * command line, blank gives true so a bare key switches the flag on, false in any case gives
   * false, and any other text, such as no or 0, gives true.
   */
  private String getBooleanPropValue(String propName) {
    String val = getPropValue(propName);
    if(val == null) return null;
    if(val.trim().isEmpty()) {
        return "true";
    }
    return val.equalsIgnoreCase("false") ? "false" : "true";
  }
}

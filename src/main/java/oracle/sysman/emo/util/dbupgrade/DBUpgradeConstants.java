package oracle.sysman.emo.util.dbupgrade;

/**
 * This class contains common constants to be used by different components of
 * dbupgrade jobs.
 */
public class DBUpgradeConstants
{

  /**
   * Credential attribute names for the host login.
   */
  public static final String CREDS_ATTRIB_HOSTUSERNAME           = "HostUserName";
  public static final String CREDS_ATTRIB_HOSTPASSWORD           = "HostPassword";
 
  // Parameter names expected by dbupgrade service
  public static final String JOB_PARAM_SOURCE_ORACLE_HOME = "sourceOracleHome";
  public static final String JOB_PARAM_SOURCE_VERSION = "sourceVersion";
  public static final String JOB_PARAM_TARGET_VERSION = "targetVersion";

  // Optional parameter to identify whether it's a precheck run/full upgrade/
  // only precheck run on the target
  public static final String JOB_PARAM_PRECHECK_FLAG = "preCheck";
  public static final String JOB_PARAM_IGNORE_WARNINGS = "ignoreWarnings";
  // Parameter defining whether known pre-upgrade fixups are to be applied
  public static final String JOB_PARAM_APPLY_FIXUPS = "applyKnownFixups";
 
  // Optional parameter to support a diagnostic destination
  public static final String JOB_PARAM_OPT_DIAG_DEST = "diagnosticDestination";

  // Flag indicating whether the database should be put into NoArchiveLog mode
  public static final String JOB_PARAM_OPT_DISABLE_ARCHIVELOG = "disableArchiveLogMode";
  
  // Fast Recovery Area location
  public static final String JOB_PARAM_OPT_FRA_LOC = "flashRecoveryArea";
  // Fast Recovery Area size
  public static final String JOB_PARAM_OPT_FRA_SIZE = "flashRecoverySize";
  
  // Optional parameter indicating whether invalid objects should be recompiled after upgrade
  public static final String JOB_PARAM_OPT_RECOMPILE = "recompileInvalidObjects";
  // Optional parameter indicating whether the step for upgrading timezone should be performed
  public static final String JOB_PARAM_OPT_UPD_TZ = "upgradeTimezone";
  // Optional parameter indicating the degree of parallelism to be used during the upgrade
  public static final String JOB_PARAM_OPT_PARALLELISM = "degreeOfParallelism";
  // Optional parameter indicating where the backup will be taken during upgrade
  public static final String JOB_PARAM_OPT_BACKUP_LOCATION = "backupLocation";
  // Optional parameter indicating if restoration needs to be handled by the upgrade job
  public static final String JOB_PARAM_OPT_RESTORE_SETTINGS = "restoreSettings";
  // Optional parameter possible values
  public static final String JOB_PARAM_VALUE_NO = "N";
  /**
   * Optional flags take these values, never true or false.
   */
  public static final String JOB_PARAM_VALUE_YES = "Y";
  
  // listeners json array param name
  public static final String JOB_PARAM_LISTENERS = "listeners";

  // parameters for each listener in the listeners array
  public static final String PARAM_LSNR_NAME = "name";
  /**
   * Keys read from each entry of the listeners JSON array.
   */
  public static final String PARAM_LSNR_PORT = "port";
  public static final String PARAM_LSNR_HOME = "home";
  public static final String PARAM_LSNR_ACTION = "action";

  // Pre Post scripts
  public static final String JOB_PARAM_PRE_UPGRADE_SCRIPTS = "preUpgradeScripts";
  public static final String JOB_PARAM_POST_UPGRADE_SCRIPTS = "postUpgradeScripts";
  public static final String JOB_PARAM_CONTINUE_ON_SCRIPT_ERROR = "continueOnScriptError";
  
  // Optional parameter blackout information target
  public static final String JOB_PARAM_OPT_BLACKOUT_TARGET       = "blackoutTarget";
  public static final String JOB_PARAM_BLACKOUT_GUID       = "blackout_guid";
  // Optional preferred instance target
  public static final String JOB_PARAM_PREF_INSTANCE_TARGET      = "prefInstanceTarget";
  // The port number of new listener
  public static final String JOB_PARAM_NEW_LISTENER_PORT         = "newListenerPort";
  // Job output type for commands
  public static final String JOB_OUTPUT_TYPE_COMMAND = "command";
  /**
   * Status values for these parameters are the DBU_JOB_PARAM_STATUS_* strings below.
   */
  public static final String JOB_PARAM_MAIN_UPGRADE_STATUS = "mainUpgradeStatus";
  public static final String JOB_PARAM_RESTORE_STATUS = "restoreStatus";
  
  // Whether a provisioning component is present
  public static final String JOB_PARAM_PROV_COMPONENT_PRESENT = "provComponentPresent";
  // Base directory for staging files
  public static final String JOB_PARAM_STAGE_BASE_DIR = "stageBaseDir";
  // All staging locations used by the job
  public static final String JOB_PARAM_ALL_STAGING_LOCATIONS = "allStagingLocations";
  /**
   * Further job parameter names; the values must match the names the job definition uses.
   */
  public static final String JOB_PARAM_UPGRADE_PARALLELISM = "upgradeParallelism";
  public static final String JOB_PARAM_CREATE_GRP = "isCreateGRP";
  public static final String JOB_PARAM_EXISTING_GRP = "existingGRP";
  public static final String JOB_PARAM_IS_EXISTING_BACKUP = "isExistingBackup";
  public static final String JOB_PARAM_EXISTING_BACKUP_RESTORE_SCRIPT = "existingBackupRestoreScript";
  public static final String JOB_PARAM_IS_READONLY_TABLESPACES = "isReadOnlyTablespaces";
  public static final String JOB_PARAM_IS_GATHERING_STATISTICS = "isGatheringStatistics";
  public static final String JOB_PARAM_AUDIT_FILE_DEST = "auditFileDest";  
  
  // Steps involved in running an upgrade/precheck job
  public static final String DBU_PRE_CHECKS_STEP_ID          = "DBU_PRE_CHECKS_STEP_ID";
  /**
   * Step identifiers must match the step IDs defined in the procedure; several lack the _STEP_ID
   * suffix in their value.
   */
  public static final String DBU_PREPARE_PARAMS_STEP_ID      = "DBU_PREPARE_PARAMS_STEP_ID";
  public static final String DBU_STAGE_LOCATION_STEP_ID       = "DBU_STAGE_LOCATION_STEP_ID";
  public static final String DBU_MAIN_UPGRADE_STEP_ID        = "DBU_MAIN_UPGRADE_STEP_ID";
  public static final String DBU_UPDATE_TGT_PROPS_STEP_ID    = "DBU_UPDATE_TGT_PROPS_STEP_ID";
  public static final String DBU_RUN_SCRIPTS_STEP_ID         = "DBU_RUN_SCRIPTS";
  public static final String DBU_HANDLE_BLACKOUT_STEP_ID     = "DBU_BLACKOUT";
  public static final String DBU_CONFIG_LISTENERS_STEP_ID    = "DBU_CONFIG_LISTENERS_STEP_ID";
  public static final String DBU_TGT_CONN_CHECK_STEP         = "DBU_TGT_CONN_CHECK_STEP_ID";
  public static final String DBU_METRIC_EVAL_STEP            = "DBU_METRIC_EVAL_STEP_ID";
  public static final String DBU_PRELIM_CHECKS_STEP          = "DBU_PRELIM_CHECKS_STEP_ID";
  public static final String DBU_UPDATE_DG_CONFIG_STEP       = "DBU_UPDATE_DG_CONFIG_STEP";

  public static final String DB_UPGRADE_NOT_AVAILABLE        = "DB_UPGRADE_NOT_AVAILABLE";
  
  // Possible STATUS attributes for JobContext
  // STARTED - Step is executing
  // FAILED - Step failed
  // SUCCESSFUL - Step completed successfully
  public static final String DBU_JOB_PARAM_STATUS_STARTED    = "STARTED";
  /**
   * Values of the step STATUS attribute kept in JobContext.
   */
  public static final String DBU_JOB_PARAM_STATUS_FAILED     = "FAILED";
  public static final String DBU_JOB_PARAM_STATUS_SUCCESSFUL = "SUCCESSFUL";
  
  // Blackout action
  public static final String MIGRATE = "migrate";
  /**
   * Blackout action values.
   */
  public static final String REGISTER = "register";
  // blackout states
  public static final String CREATE = "create";
  /**
   * Blackout state values.
   */
  public static final String DELETE = "delete";
  // Middle state verbs
  public static final String START_BLACKOUT = "start_blackout";
  /**
   * Intermediate blackout verbs.
   */
  public static final String STOP_BLACKOUT = "stop_blackout";
  
  // Types for running pre- and post-upgrade scripts
  public static final String STEP_TYPE_PRE_UPGRADE = "pre-upgrade";
  /**
   * Type values for script steps.
   */
  public static final String STEP_TYPE_POST_UPGRADE = "post-upgrade";
  
  // Target Property attributes
  public static final String TGT_PROP_DBVERSION = "DBVersion";
  public static final String TGT_PROP_ORACLEHOME = "OracleHome";
  /**
   * Target property names as stored for the database target.
   */
  public static final String TGT_PROP_SID = "SID";
  public static final String TGT_PROP_DBNAME = "DBName";
  public static final String TGT_PROP_MACHINENAME = "MachineName";
    
  // Staging location index for each job step
  public static final int PRE_UPGRADE_SCRIPT_STAGE_LOCATION_INDEX = 0;
  /**
   * Positions in the allStagingLocations list; each job step reads its own slot.
   */
  public static final int POST_UPGRADE_SCRIPT_STAGE_LOCATION_INDEX = 1;
  public static final int PROVISIONING_COMPONENT_STAGE_LOCATION_INDEX = 2;
  
  // Minimum version for the source and target Oracle Home
  public static final String SUPPORTED_MIN_SOURCE_VERSION = "10.2.0.4";
  /**
   * Versions in dotted form; comparisons must be by component, not as plain strings.
   */
  public static final String SUPPORTED_MIN_TARGET_VERSION = "11.2.0.1";
  
  // Placeholder for Oracle Base in property values
  public static final String VARIABLE_ORACLE_BASE                       = "{ORACLE_BASE}";
  
  // Help topics
  public static final String EMDBU_CUSTOM_JOB_HELP_TOPIC               = "db_upgrade_view_job_em";
  public static final String EMDBU_WIZARD_HELP_TOPIC               = "upgrade_db_em";
  
  // Perl snippet printing the TNS_ADMIN environment variable
  public static final String PERL_TNS_ADMIN_ENV                        =  "print $ENV{\"TNS_ADMIN\"};";
  
  /**
   * Link to the upgrade guide.
   */
  public static final String DBPGRADE_GUIDE_URL = "http://www.oracle.com/technetwork/database/upgrade/index.html";
  /**
   * Directory name used for temporary staging.
   */
  public static final String TEMP_STAGING_LOCATION = "dbupgrade_job_temp";
  
  // Other process related constants
  public static final String PRE = "pre";
  public static final String POST = "post";
  /**
   * Process phase markers.
   */
  public static final String INCIDENT = "incident";
  
  // DBA Role
  public static final String SYSDBA ="SYSDBA";
  /**
   * Role used for database connections, and the environment variable name read by the Perl snippet
   * above.
   */
  public static final String TNS_ADMIN = "TNS_ADMIN";
  
  // Marker for a new listener
  public static final String EMCLI_NEW_LISTENER                        = "NEW";
  
  //  List of prerequisite/baseline tasks for a database upgrade
  public static final String VLDN_TASK_ORATAB_CHECK                    = "oracle.sysman.assistants.common.validation.OratabCheck";
  /**
   * Fully qualified validation task class names; they must match the classes on the target side.
   */
  public static final String VLDN_TASK_RAC_LISTENER_CHECK              = "oracle.sysman.assistants.common.validation.RACListenerCheck";
  public static final String VLDN_TASK_RAC_HOME_CHECK                  = "oracle.sysman.assistants.common.validation.RACHomeCheck";
  public static final String VLDN_TASK_STORAGE_SPACE_CHECK             = "oracle.sysman.assistants.common.validation.StorageSpaceCheck";
  public static final String VLDN_TASK_ASM_CHECK                       = "oracle.sysman.assistants.common.validation.ASMCheck";
  public static final String VLDN_TASK_SIHA_CHECK                      = "oracle.sysman.assistants.common.validation.SIHACheck";
  public static final String VLDN_TASK_LISTENER_SELECTION_CHECK        = "oracle.net.ca.cx.ListenerSelectionCheck";
  // Info task for listener configuration
  public static final String INFO_TASK_GET_LISTENER_INFO               = "oracle.net.ca.cx.GetListenerInfo";
  
  // Name and port of a new listener
  public static final String LSNR_CHK_PARAM_NEW_LSNR_NAME              = "newListenerName";
  /**
   * Parameters passed to the listener selection check.
   */
  public static final String LSNR_CHK_PARAM_NEW_LSNR_PORT              = "newListenerPort";
  // Existing listener names
  public static final String LSNR_CHK_PARAM_EXIST_LSNR_NAMES           = "existingListenerNames";
  
  // Schema location and validation type for upgrade requests
  public static final String DBUX_SCHEMA_LOCATION                      = "http://www.oracle.com/rconfig /oracle/sysman/assistants/dbma/dbux/dbux.xsd";
  /**
   * The space in the location separates the namespace from the schema path, as in
   * xsi:schemaLocation.
   */
  public static final String VLDN_TYPE_RCONFIG                         = "RConfigValidation";
  // Upgrade request verb and class
  public static final String UPGRADE_REQUEST_VERB = "Upgrade";
  /**
   * Verb and implementing class of the upgrade request.
   */
  public static final String UPGRADE_REQUEST_CLASS = "oracle.sysman.assistants.dbma.dbux.Upgrade";

  /**
   * Step name for the database upgrade
   */
  public static final String DBUPGRADE_STEP_NAME = "DBUpgrade";
  
  // Pre-Upgrade tool's validation tasks and groups
  public static final String VLDN_TASK_DBUPGRADABLE_STATUS_CHECK       = "oracle.sysman.assistants.dbma.dbux.validation.DBUpgradableStatusCheck";
  /**
   * Pre-upgrade tool checks, run as a group.
   */
  public static final String VLDN_GROUP_PRE_UPGRADE_TOOL               = "oracle.sysman.assistants.dbma.dbux.validation.PreUpgradeToolGroup";
  public static final String VLDN_TASK_DBOPTIONS_CHECK                 = "oracle.sysman.assistants.dbma.dbux.validation.DatabaseOptionsCheck";
  // Info task for upgrade storage
  public static final String INFO_TASK_UPGRADE_STORAGE                 = "oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask";
  // Info task for the new Oracle Home
  public static final String INFO_TASK_NEW_ORACLE_HOME_INFO                 = "oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask";
  // Validation task for RAC targets
  public static final String VLDN_TASK_RAC_UPGRADE_CHECK              = "oracle.sysman.assistants.dbma.dbux.validation.RACUpgradeCheck";
  /**
   * Storage check for the upgrade.
   */
  public static final String VLDN_TASK_UPGRADE_STORAGE_CHECK           = "oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageCheck";
  
  // Auto Upgrade Tool package group
  public static final String VLDN_GROUP_AUTO_UPGRADE_TOOL              = "oracle.sysman.assistants.dbma.dbux.validation.AutoUpgradeCheck";
  
  // Precheck type enum
  public enum PRECHECK_TYPE
  {
    /**
     * YES runs prechecks and upgrades, NO skips prechecks, ONLY runs prechecks without upgrading.
     */
    YES,
    NO,
    ONLY
  };
}

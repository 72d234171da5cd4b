package oracle.sysman.ha.dbru.ui;

import java.util.ListResourceBundle;

/**
 * Texts for the database rolling upgrade wizard: its steps and messages, the checks of the Data
 * Guard configuration and of the new Oracle homes, and the names of its validation groups and
 * credential choices.
 */
public class HaDbruUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    // train and its steps
    {"TRAIN_HEADER", "Rolling Upgrade of Database"},
    {"SELECT_STANDBY_STEP", "Select Standby"},
    {"PRIMARY_OH_STEP", "Primary Oracle Home"},
    {"STANDBY_OH_STEP", "Standby Oracle Home"},
    {"BYSTANDER_STEP", "Bystander Standbys"},
    {"OPTIONS_STEP", "Options"},
    {"LISTENERS_STEP", "Listeners"},
    {"PROCEDURE_DETAILS_STEP", "Procedure Details"},
    {"REVIEW_STEP", "Review"},
    {"OK", "OK"},
    {"VIEW_PROCEDURE", "View Procedure"},

    // entry checks of the train
    {"INTERNAL_ERROR", "Internal error"},
    {"DB_CONN_ERROR", "The database could not be connected to with the given credentials."},
    {"NON_DG_TARGET_SUMMARY", "Not a Data Guard configuration"},
    {"NON_DG_TARGET_ERROR", "The database is not part of a Data Guard configuration. A rolling upgrade needs a primary database with at least one physical standby database."},
    {"STBY_DATABASE_UPGRADE", "Upgrade of a standby database"},
    {"SWITCH_TO_PRMY_INFO", "{0} is a standby database. The rolling upgrade is run for the whole Data Guard configuration, so the wizard continues with its primary database."},
    {"RAC_INSTANCE_UPGRADE_CHECK", "Upgrade of a cluster database instance"},
    {"RAC_INSTANCE_UPGRADE_INFO", "The target is an instance of the cluster database {0}. The wizard continues with the cluster database."},
    {"REPOS_UPGRADE_ERROR", "The database cannot be upgraded"},
    {"REPOS_UPGRADE_WARNING", "Upgrade of the database"},
    {"SOFTWARE_LIBRARY_INVALID", "The Software Library is not configured or not reachable. Configure the Software Library before running a rolling upgrade."},
    {"STANDBY_CREATION_SUBMITTED", "A standby database creation has been submitted on the primary database {0}. Wait until it completes before starting a rolling upgrade."},
    {"BACKUP_JOB_SUBMITTED", "A backup job has been submitted on the database {0}. Wait until it completes before starting a rolling upgrade."},
    {"UPGRADE_JOB_SUBMITTED", "An upgrade job is running on the logical standby database {0}. Wait until it completes before starting a rolling upgrade."},
    {"ROLLING_UPGRADE_RUNNING", "A rolling upgrade is already in progress in this Data Guard configuration."},

    // validation progress
    {"VALIDATION", "Validation"},
    {"VALIDATION_SUCCEEDED", "Validation succeeded."},
    {"VALIDATION_COMPLETED_WARNINGS", "Validation completed with warnings."},
    {"VALIDATION_FAILED", "Validation failed."},

    // select standby page
    {"DATABASES_IN_DG_CONFIG_NOT_FETCHED", "The databases of the Data Guard configuration could not be found."},
    {"STANDBY_DATABASES_IN_DG_CONFIG_NOT_FETCHED", "These standby databases of the Data Guard configuration are not discovered as targets: {0}. Discover them before running a rolling upgrade."},
    {"NO_STANDBY_SELECTED_ERROR", "Select the physical standby database to be upgraded first."},
    {"SELECTED_STANDBY_NOT_ADG_ENABLED_ERROR", "Active Data Guard is not enabled on the selected standby database {0}."},
    {"DISABLED", "Disabled"},
    {"ENABLED_TO", "Enabled to {0}"},
    {"HOST", "Host"},
    {"CLUSTER", "Cluster"},
    {"HOST_CLUSTER", "Host or Cluster"},

    // checks of the Data Guard configuration
    {"DG_STATUS_NORMAL", "Normal"},
    {"DG_STATUS_ERROR", "The Data Guard status of the database {0} is not normal."},
    {"DATA_VAULT_IS_ENABLED_ON_DATABASE_ERROR", "Database Vault is enabled on the database {0}. Disable it before running a rolling upgrade."},
    {"LOG_ARCHIVE_CONFIG_NOT_SET_ON_DATABASE_ERROR", "The LOG_ARCHIVE_CONFIG parameter is not set on the database {0}."},
    {"LOG_ARCHIVE_CONFIG_NOT_VALID_ON_DATABASE_ERROR", "The LOG_ARCHIVE_CONFIG parameter of the database {0} does not name all the databases of the Data Guard configuration."},
    {"FAL_SERVER_PARAM_NOT_SET_ERROR", "The FAL_SERVER parameter is not set on the standby database {0}."},
    {"STANDBY_FILE_MANAGEMENT_NOT_SET_TO_AUTO_ERROR", "The STANDBY_FILE_MANAGEMENT parameter of the standby database {0} is not set to AUTO."},
    {"STANDBY_MRP_NOT_RUNNING_ERROR", "Managed recovery is not running on the standby database {0}."},
    {"STANDBY_REDO_LOG_NOT_CREATED_ERROR", "Standby redo logs have not been created on the database {0}."},
    {"FRA_NOT_SET", "The fast recovery area is not set on the database {0}."},
    {"PRIMARY_NOT_ADG_ENABLED_ERROR", "Active Data Guard is not enabled on the primary database {0}."},
    {"DELAY_PARAMETER_SETTO_NONZERO_ERROR", "A non-zero apply delay is set for the standby database {0}."},
    {"LAD_STATUS_INVALID_ON_STANDBY_DATABASE_ERROR", "The redo transport destination of the standby database {0} is not valid."},
    {"PRIMARY_PROTECTION_MODE_MAX_PROTECTION_ERROR", "The primary database {0} runs in Maximum Protection mode. Change the protection mode before running a rolling upgrade."},
    {"PRIMARY_FSFO_ENABLED_ERROR", "Fast-start failover is enabled for the primary database {0}. Disable it before running a rolling upgrade."},
    {"DG_BROKER_START_NOT_FALSE_IN_NON_BROKER_CONFIG_ERROR", "The DG_BROKER_START parameter of the database {0} is not FALSE, but the configuration is not managed by the Data Guard broker."},
    {"DB_COMPATIBLE_PARAMETER_INVALID_ERROR", "The COMPATIBLE parameter of the database {0} ({1}) is higher than its version."},
    {"LOGICAL_STANDBY_OH_VERSION_ERROR", "The version of the logical standby database {0} differs from the version of the primary database {1}."},
    {"LOGICAL_STANDBY_OH_VERSION_NOT_SAME_ERROR", "The version of the logical standby database {0} differs from the versions of the other logical standby databases."},
    {"LOGICAL_STANDBY_APPLY_NOT_RUNNING_ON_DATABASE_ERROR", "SQL apply is not running on the logical standby database {0}."},
    {"SNAPSHOT_STANDBY_CONVERT_TO_PHYSICAL_ERROR", "The snapshot standby database {0} must be converted to a physical standby database before running a rolling upgrade."},

    // Oracle home pages
    {"PRIMARY_HOST_CREDENTIALS_INSTR", "Give the credentials of the host of the primary database. They are used for the validations on the new Oracle home and for the upgrade."},
    {"ERR_NEW_ORACLE_HOME_MISSING", "Enter the location of the new Oracle home."},
    {"INVALID_ORACLE_HOME", "{0} is not a valid Oracle home: its version could not be found."},
    {"UNSUPPORTED_UPGRADE_PATH", "A database of version {0} cannot be upgraded directly to version {1}. Upgrade it to 12.1.0.2 first."},
    {"UNSUPPORTED_21C_UPGRADE_PATH", "A database of version {0} cannot be upgraded directly to version {1}. Upgrade it to 12.2 or later first."},
    {"UNSUPPORTED_DB_MESSAGE", "The primary database is not a container database. Upgrading to version 21 or later requires a container database."},
    {"ERROR_FETCHING_ORACLE_BASE", "The ORACLE_BASE of the Oracle home {0} could not be found."},
    {"ROOH_CONFIGURATION_NOT_RETRIEVED", "The read-only Oracle home configuration of the Oracle home {0} of {1} ({2}) could not be retrieved: {3}"},
    {"LOGICAL_STANDBY_VERSION_NOT_SAME_AS_NEW_OH_VERSION_ERROR", "The version of the logical standby database differs from the version of the new Oracle home {0}."},
    {"STANDBY_ORACLE_HOME_VERSION_MISMATCH", "The version of the new Oracle home for the standby database {0} differs from the version of the new Oracle home of the primary database."},
    {"DBRU_PRMRY_FLEET_DEPLOYED_CHECK", "The primary database {0} is subscribed to an image whose version is deployed in {1}, but the new Oracle home given is {2}. The database will be upgraded into {2} and will no longer follow the image."},
    {"DBRU_STANDBY_FLEET_DEPLOYED_CHECK", "The standby database {0} is subscribed to an image whose version is deployed in {1}, but the new Oracle home given is {2}. The database will be upgraded into {2} and will no longer follow the image."},
    {"DBRU_BYSTANDER_FLEET_DEPLOYED_CHECK", "The bystander standby database {0} is subscribed to an image whose version is deployed in {1}, but the new Oracle home given is {2}. The database will be upgraded into {2} and will no longer follow the image."},
    {"DBRU_FLEET_NOT_DEPLOYED", "The image version that the {0} database is subscribed to is not deployed on its host. Enter the new Oracle home."},
    {"DBRU_PRMRY_SRC_DEST_TNSNAME_CHECK", "tnsnames.ora is present in both the current Oracle home {1} and the new Oracle home {2} of the primary database {0}. The file of the new Oracle home is kept; make sure it has the entries the database needs."},
    {"DBRU_STANDBY_SRC_DEST_TNS_CHECK", "tnsnames.ora is present in both the current Oracle home {1} and the new Oracle home {2} of the standby database {0}. The file of the new Oracle home is kept; make sure it has the entries the database needs."},

    // checks run on the databases
    {"ERROR_PERFORM_VALIDATION", "The validation of the database {0} failed."},
    {"FLASHBACK_NOT_ENABLED_ERROR", "Flashback Database must be enabled on the database {0} of version 12.1.0.2."},
    {"ERROR_FETCHING_FLASHBACK_ON", "Whether Flashback Database is enabled could not be found: {0}"},
    {"ERROR_DURING_OPENING_DATABASE", "The standby database {0} could not be opened read only for the validation."},
    {"ERROR_RESTORING_DB_TO_MOUNT", "The standby database {0} could not be mounted again after the validation."},
    {"ERROR_DURING_START_MRP", "Managed recovery could not be started on the standby database {0}."},
    {"ERROR_DURING_STOP_MRP", "Managed recovery could not be stopped on the standby database {0}."},
    {"STANDBY_DIAG_DEST_FETCH_ERROR", "The diagnostic destination of the standby database {0} could not be found."},
    {"STANDBY_PREUPG_OUTPUT_DIR_NOT_FETCHED_ERROR", "The pre-upgrade output directory could not be read on the standby database {0}."},

    // validation groups
    {"DB_SOURCE_CHECK_GROUP", "Source Database Checks"},
    {"RDBMS_TOOL_CHECK_GROUP", "Pre-Upgrade Tool Checks"},
    {"OPTIONS_PERMS_GROUP", "Database Options and Permissions Checks"},
    {"SECURE_ORACLE_HOME_CHECK", "Secure Oracle Home Checks"},
    {"ASM_UPGRADE_FEASIBLE_CHECK_GROUP", "ASM Upgrade Checks"},
    {"ASM_STORAGE_SPACE_CHECK_GROUP", "ASM Storage Space Checks"},
    {"HA_SERVICES_CHECK_GROUP", "High Availability Services Checks"},
    {"LISTENER_CHECK_GROUP", "Listener Checks"},
    {"LISTENER_INFO", "Listener Information"},
    {"STORAGE_SPACE_CHECK_GROUP", "Storage Space Checks"},
    {"UPGRADE_STORAGE_SPACE_CHECK_GROUP", "Upgrade Storage Space Checks"},

    // version checks
    {"DBRU_ERR_SOURCE_VERSION_UNSPECIFIED", "The version of the database is not known."},
    {"DBRU_ERR_DEST_VERSION_UNSPECIFIED", "The version of the new Oracle home is not known."},
    {"DBRU_ERR_SOURCE_VERSION_UNSUPPORTED", "Database version {0} is not supported; the lowest supported version is {1}."},
    {"DBRU_ERR_DEST_VERSION_UNSUPPORTED", "Oracle home version {0} is not supported; the lowest supported version is {1}."},
    {"DBRU_ERR_DB_VERSION_GT_TARGET_VERSION", "The version of the database is higher than the version of the new Oracle home."},
    {"DBRU_ERR_DB_VERSION_EQ_TARGET_VERSION", "The version of the database is the same as the version of the new Oracle home."},

    // procedure details and submission
    {"PROCEDURE_DESC", "Rolling upgrade of the database {0}"},
    {"PROCEDURE_NAME_LENGTH_ERROR", "The procedure name must not be longer than 64 characters."},
    {"PROCEDURE_SUBMITTED_MSG", "The procedure {0} has been submitted."},
    {"PROCEDURE_SUBMISSION_FAILED", "The procedure could not be submitted."},

    // credential choices
    {"CRED_TYPE_PREFERRED", "Preferred"},
    {"CRED_TYPE_NAMED", "Named"},
    {"CRED_TYPE_NEW", "New"},
    {"CRED_SET_DB_HOST_CREDS", "Database Host Credentials"},
    {"CRED_SET_HOST_CREDS_NORMAL", "Normal Host Credentials"},
    {"CRED_SET_HOST_CREDS_PRIV", "Privileged Host Credentials"},
  };
}

package oracle.sysman.db.cloudhomepagerestfulapi;

import java.util.ListResourceBundle;

/**
 * Texts of the cloud database home page REST services (load, space usage, backup and Data Guard
 * requests). Texts with placeholders are filled with MessageFormat, so an apostrophe in them is
 * doubled. The error texts that end in ": " have the exception message appended by the caller.
 */
public class DbCloudhomepagerestfulapiMsg extends ListResourceBundle
{
    static final Object[][] contents = {
        // request parameters and credentials
        {"SPECIFY_PARAM", "Specify the parameter {0}."},
        {"SPECIFY_REQ_PARAM", "The required parameter {0} is missing."},
        {"SPECIFY_ENC", "Specify the parameter {0} when backing up to the cloud."},
        {"INVALID_PARAMETER", "Specify either {0} or {1}, not both."},
        {"INVALID_VALUE", "Invalid value for the parameter {0}."},
        {"NON_INTEGER_VALUE", "The value of {0} must be an integer."},
        {"INVALID_ACTION_VALUE", "Invalid action. Allowed values: {0}."},
        {"ERROR_TARGET_NOT_FOUND", "The target {0} of type {1} was not found."},
        // {0} target name, {1} target type
        {"NO_PREFERRED_CREDENTIAL", "No preferred credential is set for the target {0} ({1})."},
        // {0} credential name
        {"INVALID_CREDENTIAL", "The credential {0} is not valid or does not exist."},
        {"INVALID_TDE_CRED", "The TDE wallet credential for the database {0} ({1}) is not valid."},

        // performance and resource labels
        {"CPU", "CPU"},
        {"USER_IO", "User I/O"},
        {"WAIT", "Wait"},
        {"OTHER", "Other"},
        {"OTHERS", "Others"},
        {"INSTANCE", "Instance"},
        {"PGA", "PGA"},
        {"JAVA_POOL", "Java Pool"},
        {"LARGE_POOL", "Large Pool"},
        {"BUFFER_CACHE", "Buffer Cache"},
        {"SHARED_POOL", "Shared Pool"},
        {"IMDB_POOL", "In-Memory Pool"},
        {"REMAINING_SERVICES", "Remaining Services"},
        {"DURATION", "Duration"},
        // {0} the value, {1} the unit
        {"TABLE_DATA_LABEL", "{0} {1}"},
        // {0} the label, {1} the value, {2} the unit
        {"TABLE_TOOLTIP", "{0}: {1} {2}"},
        {"SECOND_LABEL", "s"},
        {"SECONDS", "seconds"},
        {"MILLISECONDS", "milliseconds"},
        {"MICROSECONDS", "microseconds"},
        {"STATUS_EXECUTING", "Executing"},
        {"STATUS_DONE_ERROR", "Done (Error)"},
        {"STATUS_QUEUED", "Queued"},
        {"STATUS_DONE", "Done"},
        {"LAST_COLLECTED", "Last Collected"},
        {"GIGABYTE", "GB"},
        {"NOT_APPLICABLE_SHORT", "N/A"},

        // backup
        {"ERROR_FETCHING_BACKUPS", "Error while fetching the backups: "},
        {"SUCCESS_DEL_BKP_JOB", "The job that deletes the backup has been submitted successfully."},
        {"ERROR_SUBMITTING_DEL_BKP_JOB", "Error while submitting the job that deletes the backup: "},
        {"SUCCESS_BKP_CLD_DP", "The procedure that backs up the database to the cloud has been submitted successfully."},
        {"ERROR_SUBMITTING_BKP_CLD_DP", "Error while submitting the procedure that backs up the database to the cloud: "},
        {"SUCCESS_CONFIGURE_DB_HA_DP", "The procedure that configures database high availability has been submitted successfully."},
        {"ERROR_CONFIGURE_DB_HA_DP", "Error while submitting the procedure that configures database high availability: "},
        {"SUB_COMMAND_ERROR_CONFIGDBHA", "Invalid or missing sub-command for configuring database high availability."},
        {"RA_TARGET_REQUIRED_ERROR_CONFIGDBHA", "A Recovery Appliance target is required."},
        {"NO_RC_CONFIGURED_FAILURE", "No recovery catalog is configured for the database."},
        {"RC_NOT_CONFIGURED_ERROR_CONFIGDBHA", "The recovery catalog is not configured for the database."},
        {"VPC_USER_IS_REQUIRED_ERROR_CONFIGDBHA", "A virtual private catalog user is required."},
        {"MODULE_TYPE_REQUIRED_ERROR_CONFIGDBHA", "The backup module type is required."},
        {"COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED", "The cloud storage information is incomplete."},
        {"FAILED_TO_GET_OPC_CRED", "Failed to get the cloud storage credential."},
        {"INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY_ERROR_CONFIGDBHA",
         "The option to install the backup module works only together with the software-only installation."},
        {"OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE_ERROR_CONFIGDBHA",
         "The software-only installation requires the backup module to be installed."},
        {"TARGET_TYPE_INVALID_VALUE_ERROR_CONFIGDBHA",
         "Invalid target type. Allowed values: oracle_database, rac_database, composite, oracle_cloud_dbcs."},
        {"FAILED_TO_MAP_DBCS_TARGET", "Failed to map the cloud database target {0} to a database target."},
        {"SCOPE_INVALID_BACKUP_DB", "Invalid backup scope."},
        {"BACKUP_TYPE_INVALID_BACKUP_DB", "Invalid backup type."},
        {"INCR_TYPE_INVALID_BACKUP_DB", "Invalid incremental backup type."},
        {"INCR_TYPE_NOT_APPLICABLE_BACKUP_DB", "The incremental backup type applies only to incremental level 1 backups."},
        {"DESTINATION_MEDIA_INVALID_BACKUP_DB", "Invalid backup destination media."},
        {"SCOPE_VALUE_INVALID_BACKUP_DB", "Invalid value for the backup scope."},
        {"SCOPE_VALUE_NOT_NEEDED_BACKUP_DB", "A scope value is not needed for the selected backup scope."},
        {"RMAN_ENCRYPTION_MISSING_BACKUP_DB", "The RMAN encryption mode is required."},
        {"RMAN_ENCRYPTION_INVALID_BACKUP_DB", "Invalid RMAN encryption mode."},
        {"RMAN_ENCRYPTION_CRED_MISSING_BACKUP_DB", "The RMAN encryption credential is required for the selected encryption mode."},
        {"RMAN_ENCRYPTION_CRED_HARVEST_BACKUP_DB", "The RMAN encryption credential could not be found."},
        {"ENCRYPTION_ALGORITHM_INVALID_BACKUP_DB", "Invalid encryption algorithm."},
        {"STORAGE_CONTAINER_ERROR_BACKUP_DB", "The cloud storage container could not be found or accessed."},

        // Data Guard
        {"SUCCESS_DATAGUARD_CONVERT_STBY_DP", "The procedure that converts the standby database has been submitted successfully."},
        {"ERROR_SUBMITTING_DG_CONVERT_STBY_DP", "Error while submitting the procedure that converts the standby database: "},
        {"DG_SWITCHOVER_DP_SUBMIT_SUCCESS", "The switchover to the standby database {0} ({1}) has been submitted successfully."},
        {"DG_SWITCHOVER_DP_SUBMIT_ERROR", "Error while submitting the switchover procedure: "},
        {"SUCCESS_DATAGUARD_CONFIGURE_FSFO_DP",
         "The procedure that configures fast-start failover for the primary database {0} ({1}) has been submitted successfully."},
        {"ERROR_SUBMITTING_DG_CONFIGURE_FSFO_DP", "Error while submitting the procedure that configures fast-start failover: "},
        {"ERROR_PERFORMING_OPERATION", "Error while performing the operation: "},
        {"DG_START_OBS_DP_SUBMIT", "The procedure that starts the observer has been submitted successfully."},
        {"DG_STOP_OBS_DP_SUBMIT", "The procedure that stops the observer has been submitted successfully."},
        {"DG_DEL_ALT_OBS_DP_SUBMIT", "The procedure that deletes the alternate observer has been submitted successfully."},
        {"DG_SET_MASTER_OBS_DP_SUBMIT", "The procedure that sets the master observer has been submitted successfully."},
        {"DG_SHOW_OBS_DP_SUBMIT", "The procedure that shows the observers has been submitted successfully."},
        {"ERROR_INVALID_CONVERTTODBROLE_VALUE", "Invalid value for the database role to convert to."},
        {"FETCH_ROOH_POJO_FOR_DB_ERROR", "Error while fetching the read-only Oracle home configuration of the database {0} ({1})."},
        {"FETCH_ROOH_POJO_FOR_OH_ERROR", "Error while fetching the read-only Oracle home configuration of the Oracle home {0} on host {1}."},
        {"ROOH_FRA_ERROR", "The location {0} given for the database {1} ({2}) is inside a read-only Oracle home."},
        {"ROOH_OBS_VAL_ERROR", "The value of {0} for the observer {1} is inside a read-only Oracle home."},
        {"EMPTY_ORABASE_HOME", "The Oracle base home of the Oracle home {0} on host {1} could not be found."},
        {"ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO", "Flashback Database cannot be enabled when fast-start failover is being disabled."},
        {"ALT_OBS_NOT_SUPPORTED", "An alternate observer is not supported for this database version."},
        {"INVALID_FO_CONDS_PROVIDED", "Invalid fast-start failover conditions."},
        {"LAG_LIMIT_NOT_SUPPORTED_PRE11G", "The lag limit is not supported for databases before release 11g."},
        {"REST_API_CONFIG_OBS_NOT_SUPPORTED", "Configuring observers through the REST API is not supported for this database version."},
        {"UNABLE_TO_FETCH_OH", "Unable to fetch the Oracle home of the database {0}."},
        {"EXCEPTION_FETCH_ORACLE_HOME", "Error while fetching the Oracle home of the database {0}."},
        {"ERR_DB_CONNECTION", "Error while connecting to the database {0} ({1})."},
        {"ERR_FETCH_DB_VERSION", "Error while fetching the version of the database {0} ({1})."}};

    public Object[][] getContents()
    {
        return contents;
    }
}

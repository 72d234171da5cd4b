package oracle.sysman.ha.dbru.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the database rolling upgrade procedure steps. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class HADbruDPMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"DBRU_DP_APPLY_MONITORING_TEMPLATE_SUCCESS", "Applied the monitoring template of {0} to {1}."},
    {"DBRU_DP_ASM_HOME_SID_EMPTY", "The ASM instance of host {0} could not be found: the Oracle home {1} gave no ASM home or SID (home of {2}: {3}; SID of {4}: {5})."},
    {"DBRU_DP_COMPUTE_FAL_SERVER_FAILED", "Failed to compute the FAL server of {0} ({1}): {2}"},
    {"DBRU_DP_COMPUTE_FAL_SERVER_SUC", "Computed the FAL server of {0} ({1}): {2}"},
    {"DBRU_DP_COMPUTE_LAD_FAILED", "Failed to compute the log archive destination for {0} on {1}: {2}"},
    {"DBRU_DP_COMPUTE_LAD_SUC", "Computed the log archive destination for {0} on {1}."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_1", "Looking for tnsnames.ora in the new Oracle home {0} of {1} ({2})."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_2", "Looking for tnsnames.ora in the old Oracle home {0} of {1} ({2})."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_COPIED", "Copied {0} to {1} for {2} ({3})."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_ERROR", "Failed to copy tnsnames.ora for {0} ({1})."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_EXCEPTION", "An error occurred while copying tnsnames.ora for {0} ({1})."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_SKIP", "TNS_ADMIN is set to {0}; tnsnames.ora is not copied."},
    {"DBRU_DP_COULD_NOT_CONNECT_DATABASE", "Could not connect to the database {0}."},
    {"DBRU_DP_CREATE_ADD_LISTENER_TARGET_ERROR", "Failed to {0} the listener target of {1}."},
    {"DBRU_DP_CREATE_ADD_LISTENER_TARGET_SUCCESS", "The {0} of the listener target of {1} succeeded."},
    {"DBRU_DP_CREATE_DB_CREDS_EXCEPTION", "Failed to create the database credentials."},
    {"DBRU_DP_CREATE_LISTENERS_INDIVIDUAL_LISTENER_ERROR", "Failed to {0} the listener of {1}."},
    {"DBRU_DP_CREATE_LISTENERS_INDIVIDUAL_LISTENER_SUCCESS", "The {0} of the listener of {1} succeeded."},
    {"DBRU_DP_CREATE_MONITORING_TEMPLATE_SUCCESS", "Created a monitoring template from {0} for {1}."},
    {"DBRU_DP_DATUM_TIME_INCREASED", "The standby datum time has advanced."},
    {"DBRU_DP_DATUM_TIME_OR_APPLY_LAG_NULL", "The standby datum time or apply lag is not known yet."},
    {"DBRU_DP_DATUM_TIME_OR_APPY_LAG_NULL_WAIT", "Waiting for the standby: datum time {0}, apply lag {1}."},
    {"DBRU_DP_DEFER_LAD_FAILED", "Failed to defer the log archive destination for {0} on {1}: {2}"},
    {"DBRU_DP_DEFER_LAD_SKIPPED", "No log archive destination to defer; the step is skipped."},
    {"DBRU_DP_DEFER_LAD_SUC", "Deferred the log archive destination for {0} on {1}."},
    {"DBRU_DP_DELETE_BROKER_FILES_ERROR", "Failed to delete the Data Guard broker configuration files of {0}."},
    {"DBRU_DP_DELETE_BROKER_FILES_SUCCESS", "The Data Guard broker configuration files of {0} were deleted."},
    {"DBRU_DP_EMPTY_CONNECT_DESC", "The connect descriptor of {0} ({1}) is empty."},
    {"DBRU_DP_ERROR_BLACKOUT_OP", "Invalid blackout operation for {0}."},
    {"DBRU_DP_ERROR_BROKER_OP", "Invalid operation on the Data Guard broker files: only MOVE and DELETE are allowed."},
    {"DBRU_DP_ERROR_VERIFY_ROLE", "The role of {0} ({1}) could not be verified."},
    {"DBRU_DP_ERROR_VERIFY_ROLE_2", "The role of {0} ({1}) could not be read from the database."},
    {"DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION", "An error occurred while synchronizing the standby database: {0}"},
    {"DBRU_DP_EXECUTE_SQL_DEBUG_SUC", "Ran on {0} ({1}): {2}"},
    {"DBRU_DP_EXECUTE_SQL_FAIL", "Failed to run the SQL statement on {0} ({1}): {2}. Statement: {3}"},
    {"DBRU_DP_EXECUTE_SQL_SUC", "The SQL statement ran on {0} ({1})."},
    {"DBRU_DP_EXISTING_BLACKOUT", "A blackout already exists on {0}."},
    {"DBRU_DP_FAILED_TO_FETCH_ENTITY_MANAGER", "Failed to get the target entity manager."},
    {"DBRU_DP_FAILED_TO_FETCH_REPOS_CONNECTION", "Failed to get a repository connection."},
    {"DBRU_DP_INIT_PARAM_EXCEPTION", "Failed to read the initialization parameters."},
    {"DBRU_DP_INVALID_CREDS", "The credentials are not valid."},
    {"DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS", "The step was given too few arguments or invalid arguments."},
    {"DBRU_DP_INVALID_SQL_STATEMENT", "The SQL statement is not valid."},
    {"DBRU_DP_INVALID_SYSDBA_CREDS", "The SYSDBA credentials of {0} ({1}) are not valid."},
    {"DBRU_DP_INVALID_TARGET_EXCEPTION", "The target is not valid."},
    {"DBRU_DP_JOBSWAP_FAILED", "Failed to move the jobs of the primary database to the standby database."},
    {"DBRU_DP_LAD_OP_FAILED", "The log archive destination operation failed: {0}"},
    {"DBRU_DP_LOG_SWITCH_SUCCESSFUL", "Switched the log file of {0}."},
    {"DBRU_DP_MODIFY_LAD_FAILED", "Failed to modify the log archive destination of {0} for {1}: {2}"},
    {"DBRU_DP_MODIFY_LAD_SUC", "Modified the log archive destination of {0} for {1}."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FAIL", "Failed to modify the oratab entry."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_RAC_INSTANCE_FAIL", "Failed to modify the oratab entry of the cluster database instance {0}: {1}"},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_RAC_INSTANCE_SUC", "Modified the oratab entry of the cluster database instance {0}."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_SI_DB_FAIL", "Failed to modify the oratab entry of the database {0}: {1}"},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_SI_DB_SUC", "Modified the oratab entry of the database {0}."},
    {"DBRU_DP_MOVE_BROKER_FILES_ERROR", "Failed to move the Data Guard broker configuration files of {0}."},
    {"DBRU_DP_MOVE_BROKER_FILES_SKIPPED", "The Data Guard broker configuration files of {0} are not moved."},
    {"DBRU_DP_MOVE_BROKER_FILES_SUCCESS", "The Data Guard broker configuration files of {0} were moved."},
    {"DBRU_DP_OBTAIN_TARGET_EXCEPTION", "Failed to get the target."},
    {"DBRU_DP_ORADIM_FAIL", "oradim failed for {0}: {1}"},
    {"DBRU_DP_ORADIM_SUC", "oradim succeeded for {0}."},
    {"DBRU_DP_RCONFIG_VALIDATION_FAIL", "The validation of the bystander databases failed."},
    {"DBRU_DP_STANDBY_APPLY_LAG", "The apply lag of {0} is {1}."},
    {"DBRU_DP_STANDBY_SYNCHRONIZED", "The standby database {0} is synchronized."},
    {"DBRU_DP_STANDBY_SYNC_DATUM_TIME_APPLY_LAG_2_NULL", "The standby datum time and apply lag could not be read after the log switch."},
    {"DBRU_DP_STANDBY_SYNC_MRP_NOT_RUNNING", "Redo apply is not running on {0}."},
    {"DBRU_DP_STANDBY_SYNC_MRP_STARTED", "Redo apply was started on {0}."},
    {"DBRU_DP_STANDBY_SYNC_MRP_STARTING", "Starting redo apply on {0}."},
    {"DBRU_DP_STANDBY_SYNC_OPERATION_MRP_STATUS_ERROR", "The redo apply status of {0} could not be read: {1}"},
    {"DBRU_DP_STANDBY_SYNC_OPERATION_TIMEOUT", "The standby database {0} did not synchronize in time."},
    {"DBRU_DP_START_BLACKOUT_ERROR", "Failed to start a blackout on {0}."},
    {"DBRU_DP_START_BLACKOUT_SUCCESS", "Started a blackout on {0}."},
    {"DBRU_DP_STOP_BLACKOUT_ERROR", "Failed to stop the blackout on {0}."},
    {"DBRU_DP_STOP_BLACKOUT_SUCCESS", "Stopped the blackout on {0}."},
    {"DBRU_DP_SWAP_JOBS_SUCCESS", "Moved the jobs of {0} to {1}."},
    {"DBRU_DP_SYNC_STANDBY_SUCCESS", "The standby database {0} was synchronized."},
    {"DBRU_DP_TARGET_MODIFICATION_SUC", "Modified the target {0}."},
    {"DBRU_DP_UPDATE_DYNAMIC_PROPERTIES_SUCCESS", "Updated the dynamic properties of {0}."},
    {"DBRU_DP_UPDATE_TGT_PROPS_FAIL", "Failed to update the target properties: {0}"},
    {"DBRU_DP_UPDATE_TGT_PROPS_UPDATE_OH", "Set the Oracle home of {0} to {1}."},
    {"DBRU_DP_UPDATE_TGT_PROPS_UPDATE_PORT", "Set the port of {0} to {1}."},
    {"DBRU_DP_VALIDATIONS_OUTPUT", "Output of the validations:"},
    {"DBRU_DP_VERIFY_LAD1_STEP_ERROR", "Failed to verify the first log archive destination: {0}"},
    {"DBRU_DP_VERIFY_LAD1_STEP_UPDATED", "Changed the first log archive destination from {0} to {1}."},
    {"DBRU_DP_VERIFY_ROLE_1", "Role from the Data Guard status: {0}"},
    {"DBRU_DP_VERIFY_ROLE_2", "Role from the Data Guard target summary: {0}"},
    {"DBRU_DP_VERIFY_ROLE_3", "Role from the database: {0}"},
    {"DBRU_DP_VERIFY_ROLE_MISMATCH", "The roles recorded for {0} ({1}) do not match."},
    {"DBRU_DP_VERIFY_ROLE_SUCCESS", "Verified the role of {0} ({1})."},
    {"DBRU_SWITCHED_LOG_SUCCESS", "Switched the log file."},
    {"ROOH_CONFIGURATION_NOT_RETRIEVED", "The read-only Oracle home configuration of {0} could not be read for {1} ({2}): {3}"},
  };
}

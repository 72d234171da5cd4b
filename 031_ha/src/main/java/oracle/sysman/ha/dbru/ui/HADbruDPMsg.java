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
    {"DBRU_DP_APPLY_MONITORING_TEMPLATE_SUCCESS", "Apply monitoring template succeeded: {0}, {1}."},
    {"DBRU_DP_ASM_HOME_SID_EMPTY", "ASM home SID empty: {0}, {1}, {2}, {3}, {4}, {5}"},
    {"DBRU_DP_COMPUTE_FAL_SERVER_FAILED", "Compute fal server failed: {0}, {1}, {2}."},
    {"DBRU_DP_COMPUTE_FAL_SERVER_SUC", "Compute fal server succeeded: {0}, {1}, {2}."},
    {"DBRU_DP_COMPUTE_LAD_FAILED", "Compute lad failed: {0}, {1}, {2}."},
    {"DBRU_DP_COMPUTE_LAD_SUC", "Compute lad succeeded: {0}, {1}."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_1", "Copy tnsnames file 1: {0}, {1}, {2}"},
    {"DBRU_DP_COPY_TNSNAMES_FILE_2", "Copy tnsnames file 2: {0}, {1}, {2}"},
    {"DBRU_DP_COPY_TNSNAMES_FILE_COPIED", "Copy tnsnames file copied: {0}, {1}, {2}, {3}"},
    {"DBRU_DP_COPY_TNSNAMES_FILE_ERROR", "Copy tnsnames file failed: {0}, {1}."},
    {"DBRU_DP_COPY_TNSNAMES_FILE_EXCEPTION", "Copy tnsnames file exception: {0}, {1}"},
    {"DBRU_DP_COPY_TNSNAMES_FILE_SKIP", "Copy tnsnames file skip: {0}"},
    {"DBRU_DP_COULD_NOT_CONNECT_DATABASE", "Could not connect database: {0}"},
    {"DBRU_DP_CREATE_ADD_LISTENER_TARGET_ERROR", "Create add listener target failed: {0}, {1}."},
    {"DBRU_DP_CREATE_ADD_LISTENER_TARGET_SUCCESS", "Create add listener target succeeded: {0}, {1}."},
    {"DBRU_DP_CREATE_DB_CREDS_EXCEPTION", "Create database credentials exception"},
    {"DBRU_DP_CREATE_LISTENERS_INDIVIDUAL_LISTENER_ERROR", "Create listeners individual listener failed: {0}, {1}."},
    {"DBRU_DP_CREATE_LISTENERS_INDIVIDUAL_LISTENER_SUCCESS", "Create listeners individual listener succeeded: {0}, {1}."},
    {"DBRU_DP_CREATE_MONITORING_TEMPLATE_SUCCESS", "Create monitoring template succeeded: {0}, {1}."},
    {"DBRU_DP_DEFER_LAD_FAILED", "Defer lad failed: {0}, {1}, {2}."},
    {"DBRU_DP_DEFER_LAD_SKIPPED", "Defer lad skipped"},
    {"DBRU_DP_DEFER_LAD_SUC", "Defer lad succeeded: {0}, {1}."},
    {"DBRU_DP_DELETE_BROKER_FILES_ERROR", "Failed to delete the Data Guard broker configuration files of {0}."},
    {"DBRU_DP_DELETE_BROKER_FILES_SUCCESS", "The Data Guard broker configuration files of {0} were deleted."},
    {"DBRU_DP_EMPTY_CONNECT_DESC", "Empty connect description: {0}, {1}"},
    {"DBRU_DP_ERROR_BLACKOUT_OP", "Error blackout op: {0}"},
    {"DBRU_DP_ERROR_BROKER_OP", "Error broker op"},
    {"DBRU_DP_ERROR_VERIFY_ROLE", "Error verify role: {0}, {1}"},
    {"DBRU_DP_ERROR_VERIFY_ROLE_2", "Error verify role 2: {0}, {1}"},
    {"DBRU_DP_EXECUTE_SQL_DEBUG_SUC", "Execute SQL debug succeeded: {0}, {1}, {2}."},
    {"DBRU_DP_EXECUTE_SQL_FAIL", "Execute SQL failed: {0}, {1}, {2}, {3}."},
    {"DBRU_DP_EXECUTE_SQL_SUC", "Execute SQL succeeded: {0}, {1}."},
    {"DBRU_DP_EXISTING_BLACKOUT", "Existing blackout: {0}"},
    {"DBRU_DP_FAILED_TO_FETCH_ENTITY_MANAGER", "Failed to fetch entity manager"},
    {"DBRU_DP_FAILED_TO_FETCH_REPOS_CONNECTION", "Failed to fetch repos connection"},
    {"DBRU_DP_INIT_PARAM_EXCEPTION", "Init parameter exception"},
    {"DBRU_DP_INVALID_CREDS", "Invalid credentials"},
    {"DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS", "Invalid insufficient arguments"},
    {"DBRU_DP_INVALID_SQL_STATEMENT", "Invalid SQL statement"},
    {"DBRU_DP_INVALID_SYSDBA_CREDS", "Invalid SYSDBA credentials: {0}, {1}"},
    {"DBRU_DP_INVALID_TARGET_EXCEPTION", "Invalid target exception"},
    {"DBRU_DP_JOBSWAP_FAILED", "Jobswap failed."},
    {"DBRU_DP_LAD_OP_FAILED", "Lad op failed: {0}."},
    {"DBRU_DP_LOG_SWITCH_SUCCESSFUL", "Log switch succeeded: {0}."},
    {"DBRU_DP_MODIFY_LAD_FAILED", "Modify lad failed: {0}, {1}, {2}."},
    {"DBRU_DP_MODIFY_LAD_SUC", "Modify lad succeeded: {0}, {1}."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FAIL", "Modify oratab entry failed."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_RAC_INSTANCE_FAIL", "Modify oratab entry for RAC instance failed: {0}, {1}."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_RAC_INSTANCE_SUC", "Modify oratab entry for RAC instance succeeded: {0}."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_SI_DB_FAIL", "Modify oratab entry for si database failed: {0}, {1}."},
    {"DBRU_DP_MODIFY_ORATAB_ENTRY_FOR_SI_DB_SUC", "Modify oratab entry for si database succeeded: {0}."},
    {"DBRU_DP_MOVE_BROKER_FILES_ERROR", "Failed to move the Data Guard broker configuration files of {0}."},
    {"DBRU_DP_MOVE_BROKER_FILES_SKIPPED", "Move broker files skipped: {0}"},
    {"DBRU_DP_MOVE_BROKER_FILES_SUCCESS", "The Data Guard broker configuration files of {0} were moved."},
    {"DBRU_DP_OBTAIN_TARGET_EXCEPTION", "Obtain target exception"},
    {"DBRU_DP_ORADIM_FAIL", "Oradim failed: {0}, {1}."},
    {"DBRU_DP_ORADIM_SUC", "Oradim succeeded: {0}."},
    {"DBRU_DP_RCONFIG_VALIDATION_FAIL", "Rconfig validation failed."},
    {"DBRU_DP_START_BLACKOUT_ERROR", "Start blackout failed: {0}."},
    {"DBRU_DP_START_BLACKOUT_SUCCESS", "Start blackout succeeded: {0}."},
    {"DBRU_DP_STOP_BLACKOUT_ERROR", "Stop blackout failed: {0}."},
    {"DBRU_DP_STOP_BLACKOUT_SUCCESS", "Stop blackout succeeded: {0}."},
    {"DBRU_DP_SWAP_JOBS_SUCCESS", "Swap jobs succeeded: {0}, {1}."},
    {"DBRU_DP_TARGET_MODIFICATION_SUC", "Target modification succeeded: {0}."},
    {"DBRU_DP_UPDATE_DYNAMIC_PROPERTIES_SUCCESS", "Update dynamic properties succeeded: {0}."},
    {"DBRU_DP_UPDATE_TGT_PROPS_FAIL", "Update target props failed: {0}."},
    {"DBRU_DP_UPDATE_TGT_PROPS_UPDATE_OH", "Update target props update OH: {0}, {1}"},
    {"DBRU_DP_UPDATE_TGT_PROPS_UPDATE_PORT", "Update target props update port: {0}, {1}"},
    {"DBRU_DP_VALIDATIONS_OUTPUT", "Validations output"},
    {"DBRU_DP_VERIFY_LAD1_STEP_ERROR", "Verify lad1 step failed: {0}."},
    {"DBRU_DP_VERIFY_LAD1_STEP_UPDATED", "Verify lad1 step updated: {0}, {1}"},
    {"DBRU_DP_VERIFY_ROLE_1", "Verify role 1: {0}"},
    {"DBRU_DP_VERIFY_ROLE_2", "Verify role 2: {0}"},
    {"DBRU_DP_VERIFY_ROLE_3", "Verify role 3: {0}"},
    {"DBRU_DP_VERIFY_ROLE_MISMATCH", "Verify role mismatch: {0}, {1}"},
    {"DBRU_DP_VERIFY_ROLE_SUCCESS", "Verify role succeeded: {0}, {1}."},
    {"ROOH_CONFIGURATION_NOT_RETRIEVED", "Rooh configuration not retrieved: {0}, {1}, {2}, {3}"},
  };
}

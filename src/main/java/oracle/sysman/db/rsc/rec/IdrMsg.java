package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Texts for the disaster recovery (Data Recovery Advisor) pages.
 */
public class IdrMsg extends ListResourceBundle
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
    {"CHECK_DETAILS", "Check Details"},
    {"ERROR_VALIDATION_TEXT", "Error validation."},
    {"IDR_ADVISE_NO_CRITICAL_ERROR", "Disaster recovery advise no critical error."},
    {"IDR_ADVISE_REPAIR", "Disaster Recovery Advise Repair"},
    {"IDR_CHANGE_CRITICAL_PRIORITY_ERROR", "Disaster recovery change critical priority error."},
    {"IDR_CHANGE_PRIORITY_FAILURE_TEXT", "Disaster recovery change priority failed."},
    {"IDR_CHANGE_PRIORITY_FAILURE_TITLE", "Disaster recovery change priority failed"},
    {"IDR_CHANGE_PRIORITY_SUCCESS_TEXT", "Disaster recovery change priority completed successfully."},
    {"IDR_CHANGE_PRIORITY_SUCCESS_TITLE", "Disaster recovery change priority completed successfully"},
    {"IDR_CLOSE_FAILURES_FAILURE_TEXT", "Disaster recovery close failures failed."},
    {"IDR_CLOSE_FAILURES_FAILURE_TITLE", "Disaster recovery close failures failed"},
    {"IDR_CLOSE_FAILURES_SUCCESS_TEXT", "Disaster recovery close failures completed successfully."},
    {"IDR_CLOSE_FAILURES_SUCCESS_TITLE", "Disaster recovery close failures completed successfully"},
    {"IDR_DATA_FAILURES", "Disaster recovery data failures."},
    {"IDR_DATA_TITLE", "Disaster Recovery Data"},
    {"IDR_DETECTION_TIMESTAMP", "Disaster Recovery Detection Timestamp"},
    {"IDR_ERROR_MESSAGE", "Disaster recovery error message."},
    {"IDR_ERROR_TITLE", "Disaster recovery error"},
    {"IDR_FAILURES_NOT_RESOLVED", "Disaster recovery failures not resolved."},
    {"IDR_FAILURES_RESOLVED", "Disaster recovery failures resolved."},
    {"IDR_IMPACT", "Disaster Recovery Impact"},
    {"IDR_INFO_TITLE", "Disaster Recovery Information"},
    {"IDR_NOT_SUPPORTED_ERROR", "Disaster recovery is not supported error."},
    {"IDR_NO_FAILURES_SELECTED_ERROR", "Disaster recovery no failures selected error."},
    {"IDR_OPERATE_ON_CLOSE_ERROR", "Disaster recovery operate on close error."},
    {"IDR_PRIORITY", "Disaster Recovery Priority"},
    {"IDR_REPAIR_OPTIONS", "Disaster Recovery Repair Options"},
    {"IDR_REPAIR_OPTIONS_TEXT", "Disaster Recovery Repair Options"},
    {"IDR_REPAIR_RESULTS_TITLE", "Disaster Recovery Repair Results"},
    {"IDR_RESOLVE_FAILURES_FAILURE_TEXT", "Disaster recovery resolve failures failed."},
    {"IDR_REVIEW_TITLE", "Disaster Recovery Review"},
    {"IDR_RMAN_EXIT_ERROR", "Disaster recovery RMAN exit error: {0}."},
    {"IDR_RMAN_SCRIPT_READ_ERROR", "Disaster recovery RMAN script read error."},
    {"IDR_RMAN_SCRIPT_TITLE", "Disaster Recovery RMAN Script"},
    {"IDR_SELECTED_FAILURES", "Disaster recovery selected failures."},
    {"IDR_STATUS", "Disaster Recovery Status"},
    {"IDR_SUBMIT_REPAIR_BUTTON", "Disaster Recovery Submit Repair Button"},
    {"IDR_SUBMIT_REPAIR_BUTTON2", "Disaster Recovery Submit Repair Button 2"},
    {"IDR_SUBMIT_REPAIR_FAILURE_TEXT", "Disaster recovery submit repair failed."},
    {"IDR_SUBMIT_REPAIR_FAILURE_TITLE", "Disaster recovery submit repair failed"},
    {"IDR_SUBMIT_REPAIR_SUCCESS_TEXT", "Disaster recovery submit repair completed successfully."},
    {"IDR_SUBMIT_REPAIR_SUCCESS_TITLE", "Disaster recovery submit repair completed successfully"},
    {"IDR_TITLE", "Disaster Recovery"},
    {"MANUAL_CHECK_TITLE", "Manual Check"},
    {"PRIOR_TO_11G_ERROR", "Prior to 11 g error."},
    {"SYSDBA_ROLE_ERROR", "Export and Import are not supported in this version of database for users logged in with the SYSDBA role. Logout and login using a different role before trying again."},
  };
}

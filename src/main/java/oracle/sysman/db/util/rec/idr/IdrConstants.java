/*
 * Collects the fixed strings shared by this recovery UI: event names, filter choice values, form
 * field names, priority and status words, tree node names and message keys. Every member is a
 * public static final String with no logic, so two sides match only when they use identical text.
 * Changing a value changes it for every user of the constant.
 */
package oracle.sysman.db.util.rec.idr;

public class IdrConstants
{

  /** Id of the controller class for this UI */
  public static final String IDR_CONTROLLER_ID       = "/console/database/rec/idr/idr";

  /** JSP and Controller list parameters */
  public static final String IDR_DATA_REPAIR_EVENT     = "idrDataRepair";
  /**
   * The value, not the constant name, is what a string comparison sees; as shown, no two event
   * values below are equal.
   */
  public static final String IDR_LOGICAL_REPAIR_EVENT     = "idrLogicalRepair";
  public static final String IDR_REDISPLAY_EVENT     = "idrRefresh";
  public static final String IDR_REINITIALIZE_EVENT  = "idrReinitialize";
  /**
   * A second reinitialize value, kept apart from idrReinitialize only by its trailing 2.
   */
  public static final String IDR_REINITIALIZE2_EVENT  = "idrReinitialize2";
  /**
   * Unlike most event values here, this one has no idr prefix: the text is repairSearch.
   */
  public static final String IDR_SEARCH_EVENT        = "repairSearch";
  public static final String IDR_CHANGE_PRIORITY_EVENT = "changePriority";
  /**
   * The high and low variants are separate values from plain changePriority, so each must be
   * matched on its own.
   */
  public static final String IDR_CHANGE_PRIORITY_HIGH_EVENT = "changePriorityHigh";
  public static final String IDR_CHANGE_PRIORITY_LOW_EVENT = "changePriorityLow";
  /**
   * The value is singular, closeFailure, though the constant name is plural.
   */
  public static final String IDR_CLOSE_FAILURES_EVENT = "closeFailure";
  public static final String IDR_ADVISE_REPAIR_EVENT = "adviseRepair";
  public static final String IDR_SUBMIT_ADVISE_DONE_EVENT = "adviseRepairDone";
  /**
   * Deferred variants of listing failures and advising repair; the second is distinct from
   * adviseRepair.
   */
  public static final String IDR_LIST_FAILURES_DEFERRED_EVENT = "listFailuresDeferred";
  public static final String IDR_ADVISE_REPAIR_DEFERRED_EVENT = "adviseRepairDeferred";
  public static final String IDR_REPAIR_EVENT = "repair";
  public static final String IDR_SUBMIT_REPAIR_EVENT = "submitRepair";
  /**
   * This value differs from submitRepair only by the Done suffix, as adviseRepairDone does from
   * adviseRepair.
   */
  public static final String IDR_SUBMIT_REPAIR_DONE_EVENT = "submitRepairDone";
  public static final String IDR_FULL_RMAN_SCRIPT_EVENT = "fullRmanScript";
  public static final String IDR_CHECK_LIST_REEVALUATE_EVENT = "checkListReevaluate";
  public static final String IDR_CHECK_LIST_CONTINUE_EVENT = "checkListContinue";
  public static final String IDR_RE_SELECT_FAILURES_EVENT = "reselectFailures";
  public static final String IDR_SELECT_FAILURES_CONTINUE_EVENT = "selectFailuresContinue";
  /**
   * Named without the _EVENT suffix, yet its value has the same camel-case form as the event
   * values around it.
   */
  public static final String IDR_GOTO_DATA_GUARD          = "gotoDataGuard";
  public static final String IDR_PERFORM_RECOVERY_EVENT   = "performRecovery";
  /**
   * Values grouped for job results: resultsOK, openDb and openDbResetlogs.
   */
  public static final String IDR_JOB_RESULTS_OK_EVENT   = "resultsOK";
  public static final String IDR_JOB_RESULTS_OPENDB_EVENT   = "openDb";
  public static final String IDR_JOB_RESULTS_OPENDB_RESETLOGS_EVENT   = "openDbResetlogs";
  /**
   * A name, status, followed by success and failure values for changing priority and for closing
   * failures.
   */
  public static final String IDR_STATUS = "status";
  public static final String IDR_CHANGE_PRIORITY_SUCCESS = "changePrioritySuccess";
  public static final String IDR_CHANGE_PRIORITY_FAILURE = "changePriorityFailure";
  public static final String IDR_CLOSE_FAILURES_SUCCESS = "closeFailuresSuccess";
  public static final String IDR_CLOSE_FAILURES_FAILURE = "closeFailuresFailure";
  public static final String IDR_RETURN  = "idrReturn";
  public static final String IDR_RESTORE_CONTROLFILE  = "restoreControlfile";
  public static final String IDR_SHOW  ="idrShow";

  /**
   * Each filter choice value equals its own constant name character for character; the priority
   * choices are all, critical or high, critical, high and low.
   */
  public static final String  IDR_PRIORITY_CHOICE_ALL                       = "IDR_PRIORITY_CHOICE_ALL";
  public static final String  IDR_PRIORITY_CHOICE_CRITICAL_OR_HIGH          = "IDR_PRIORITY_CHOICE_CRITICAL_OR_HIGH";
  public static final String  IDR_PRIORITY_CHOICE_CRITICAL                  = "IDR_PRIORITY_CHOICE_CRITICAL";
  public static final String  IDR_PRIORITY_CHOICE_HIGH                      = "IDR_PRIORITY_CHOICE_HIGH";
  public static final String  IDR_PRIORITY_CHOICE_LOW                       = "IDR_PRIORITY_CHOICE_LOW";
  /**
   * Status choices: all, open or under repair, open, under repair and closed.
   */
  public static final String  IDR_STATUS_CHOICE_ALL                         = "IDR_STATUS_CHOICE_ALL";
  public static final String  IDR_STATUS_CHOICE_OPEN_OR_UNDER_REPAIR        = "IDR_STATUS_CHOICE_OPEN_OR_UNDER_REPAIR";
  public static final String  IDR_STATUS_CHOICE_OPEN                        = "IDR_STATUS_CHOICE_OPEN";
  public static final String  IDR_STATUS_CHOICE_UNDER_REPAIR                = "IDR_STATUS_CHOICE_UNDER_REPAIR";
  public static final String  IDR_STATUS_CHOICE_CLOSED                      = "IDR_STATUS_CHOICE_CLOSED";
  /**
   * Timestamp choices: all, day, week and month.
   */
  public static final String  IDR_TIMESTAMP_CHOICE_ALL                      = "IDR_TIMESTAMP_CHOICE_ALL";
  public static final String  IDR_TIMESTAMP_CHOICE_DAY                      = "IDR_TIMESTAMP_CHOICE_DAY";
  public static final String  IDR_TIMESTAMP_CHOICE_WEEK                     = "IDR_TIMESTAMP_CHOICE_WEEK";
  public static final String  IDR_TIMESTAMP_CHOICE_MONTH                    = "IDR_TIMESTAMP_CHOICE_MONTH";

  /**
   * manualCheckChanges differs from manualCheckChangesMade below only by a suffix, so the two
   * names must not be swapped.
   */
  public static final String IDR_MANUAL_CHECK_RADIO_NAME                    = "manualCheckChanges";
  public static final String IDR_MANUAL_CHECK_CHANGES_RADIO                 = "IDR_MANUAL_CHECK_CHANGES_RADIO";
  public static final String IDR_MANUAL_CHECK_NO_CHANGES_RADIO              = "IDR_MANUAL_CHECK_NO_CHANGES_RADIO";
  public static final String IDR_OPEN_DB_ON_REPAIR_NAME                     = "openDatabaseOnRepair";
  public static final String IDR_MANUAL_CHECK_NAME                          = "manualCheckChangesMade";
  /**
   * Repair type values, physical and logical, each equal to its constant name.
   */
  public static final String IDR_REPAIR_TYPE_PHYSICAL                       = "IDR_REPAIR_TYPE_PHYSICAL";
  public static final String IDR_REPAIR_TYPE_LOGICAL                        = "IDR_REPAIR_TYPE_LOGICAL";

  /**
   * priority is a lowercase name, while the words after it are the uppercase CRITICAL, HIGH, LOW
   * and CLOSED, not the IDR_..._CHOICE values above.
   */
  public static final String  IDR_PRIORITY			            	= "priority";
  public static final String  IDR_PRIORITY_CRITICAL_STR                     = "CRITICAL";
  public static final String  IDR_PRIORITY_HIGH_STR                     = "HIGH";
  public static final String  IDR_PRIORITY_LOW_STR                      = "LOW";
  public static final String  IDR_STATUS_CLOSED_STR                      = "CLOSED";


  /**
   * Tree node names for all failures, fixed, not fixed and MMA, used exactly as written.
   */
  public static final String  IDR_TREE_FAILURES = "failures";
  public static final String IDR_TREE_FAILURES_FIXED = "failuresFixed";
  public static final String IDR_TREE_FAILURES_NOT_FIXED = "failuresNotFixed";
  public static final String IDR_TREE_FAILURES_MMA = "failuresMMA";

  public static final String IDR_TITLE_TEXT = "titleText";
  public static final String IDR_MAIN_TEXT = "mainText";
  public static final String  IDR_ERRORS                                     = "errors";
  public static final String  IDR_ERROR_URLS                                 = "errorUrls";
  /**
   * messageType is followed by three lowercase values: error, info and confirmation.
   */
  public static final String IDR_MESSAGE_TYPE = "messageType";
  public static final String IDR_MESSAGE_TYPE_ERROR = "error";
  public static final String IDR_MESSAGE_TYPE_INFO = "info";
  public static final String IDR_MESSAGE_TYPE_CONFIRMATION = "confirmation";
  /**
   * The name selected, used as written with no idr prefix.
   */
  public static final String IDR_TABLE_SELECTED = "selected";



}

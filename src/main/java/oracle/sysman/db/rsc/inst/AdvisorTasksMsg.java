/*
 * Supplies the English texts for the advisor task screens as a ListResourceBundle: labels, task
 * status names, action and operation names, confirmations and error messages. Its keys are plain
 * string literals written in the table, not shared constants. getContents returns the static
 * table, and ListResourceBundle answers lookups by key from it. Many texts hold
 * MessageFormat-style slots such as {0} and {1}, which the bundle returns unfilled. The caller
 * must supply the task name, operation word or new value.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Keys exist only as literals in the table below, so a caller must spell each one exactly as
 * written here, including case. Asking for "Delete_Btn" instead of "DELETE_BTN" makes getString
 * throw MissingResourceException, unless a parent bundle holds that key.
 */
public class AdvisorTasksMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle invokes this once, on the first key lookup, and builds its own key map from
   * the returned pairs. Later getString calls are answered from that map, so this method does not
   * run again for each lookup.
   */
  public
  Object[][] getContents()
  {
    // contents is a static field filled when the class is initialized, which happens before any
    // instance can call this method. The array is therefore populated here even though it is
    // declared below.
    return contents;
  }

  /**
   * The trailing //N markers are ordinary Java comments numbering the rows. Lookup is by key, so
   * neither those numbers nor row order affect results. Some texts take two slots: formatting
   * RESCHEDULE_WARNING_MSG with "T1" and "T1" names the task twice. If NOT_OWNER_ERROR's {0} is
   * filled with the DELETE_OP text, it reads "You can only delete your own task". Texts such as
   * "Collected From Target " keep their trailing spaces. The comma after the last row is legal in
   * a Java array initializer.
   */
  static final Object[][] contents =
  {
    {"ALL_ADVISOR_TASKS", "All Advisor Tasks"},//0
    {"ADVISORY_CENTRAL", "Advisor Central"},//1
    {"SEARCH_DESC", "Select an advisory type and optionally enter a task name to filter the data that is displayed in your results set."},//2
    {"ADVISORS", "Advisors"},//3 
    {"ADVISOR_TASKS", "Advisor Tasks"},//4
    {"SEARCH", "Search"},//5
    {"RESULT", "Results"},//6 
    {"ADVISOR_DEFAULT_SETTING", "Advisor Default Settings"},//7
    {"DATA_RETRIEVED", "Collected From Target "},//8
    {"ADVISORY_TYPE", "Advisory Type" },//9
    {"NAME", "Name"},//10
    {"INST_NUM", "Instance Number"},//11
    {"DESCRIPTION", "Description"},//12 
    {"USER", "User"},//13
    {"STATUS", "Status"},//14
    {"START_TIME", "Start Time"},//15
    {"END_TIME", "End Time"},//16
    {"EXPIRES_IN", "Expires In (days)"},//17
    {"INST_NAME", "Instance"},//18
    {"GLOBAL_TASK", "All"},//19 
    {"DAYS", "days"},//20
    {"NO_ITEM_FOUND", "(No items found)"},//21
    {"ADVISORY_TYPE_LABEL", "Advisory Type"},//22
    {"ALL_TYPES", "All Types"},//23
    {"TASK_NAME_LABEL", "Task Name"},//24
    {"ADVISOR_RUNS", "Advisor Runs"},//25
    {"LAST_RUN", "Last Run"},//26
    {"LAST_24_HOURS", "Last 24 Hours"},//27 
    {"LAST_7_DAYS", "Last 7 Days"},//28
    {"LAST_31_DAYS", "Last 31 Days"},//29
    {"ALL", "All"},//30
    {"ACTION_LABEL", "Actions"},//31
    {"VIEW_BTN", "View Definition"},//32 
    {"VIEW_RESULT_BTN", "View Result"},//33 
    {"EDIT_BTN", "Edit"},//34
    {"DELETE_BTN", "Delete"},//35
    {"CREATE_LIKE", "Create Like"},//36
    {"RESCHEDULE", "Re-schedule"},//37 
    {"INTERRUPT", "Interrupt"},//38
    {"CANCEL", "Cancel"},//39
    {"RESET", "Reset"},//40 
    {"CHANGE_EXPIRATION", "Change Expiration"},//41
    {"GO_BTN", "Go"},//42
    {"DELETE_WARNING_MSG", "Are you sure you want to delete task {0} ?"},//43
    {"INTERRUPT_WARNING_MSG", "Are you sure you want to interrupt task {0} ?"},//44
    {"CANCEL_WARNING_MSG", "Are you sure you want to cancel task {0} ?"},//45 
    {"RESET_WARNING_MSG", "Are you sure you want to reset task {0} ?"},//46 
    {"RESCHEDULE_WARNING_MSG", "All recommendations, and intermediate data of the task {0} will be removed after rescheduling the task.  Are you sure you want to reschedule task {1}?"},//47
    {"DELETE_CONFIRM_MSG", "The task {0} has been deleted successfully"},//48
    {"INTERRUPT_CONFIRM_MSG", "The task {0} has been interrupted successfully"},//49 
    {"CANCEL_CONFIRM_MSG", "The task {0} has been cancelled successfully"},//50
    {"RESET_CONFIRM_MSG", "The task {0} has been reset successfully"},//51
    {"CHANGE_EXPIRATION_CONFIRM_MSG", "The expiration day of the task {0} has been changed to {1}"},//52
    {"RESCHEDULE_CONFIRM_MSG", "The task {0} has been rescheduled successfully"},//53 
    {"DELETE_OP", "delete"},//54
    {"INTERRUPT_OP", "interrupt"},//55 
    {"CANCEL_OP", "cancel"},//56
    {"RESET_OP", "reset"},//57
    {"EDIT_OP", "edit"},//58
    {"VIEW_OP", "view"},//59
    {"VIEW_RESULT_OP", "view result"},//60
    {"CREATE_LIKE_OP", "create like"},//61
    {"RESCHEDULE_OP", "reschedule"},//62
    {"CHANGE_EXPIRATION_OP", "change expiration"},//63 
    {"NOT_OWNER_ERROR", "You can only {0} your own task"},//64
    {"TASK_NOT_RUNNING_ERROR", "You can only {0} the task that is currently executing"},//65
    {"RESCHEDULE_INVALID", "You cannot reschedule a task when it is {0}"},//66 
    {"MUST_RESET", "You have to reset the task to INITIAL status before reschedule it"},//67
    {"NOT_SUPPORTED_OP", "This operation, {0}, is not supported for the advisory type of the selected task"},//68
    {"INVALID_VALUE", "Invalid input value.  Input a positive integer."},//69
    {"NO_SELECTION_ERROR", "No task selected.  Select a task to do the operation"},//70 
    {"RESCHEDULE_PAGE", "Reschedule"},//71
    {"CHANGE_EXPIRATION_PAGE", "Change Expiration"},//72
    {"EXPIRES_IN_LABEL", "Expires In (days)"},//73
    {"CREATED", "CREATED"},//74 
    {"SCHEDULED", "SCHEDULED"},//75 
    {"RUNNING", "RUNNING"},//76 
    {"INTERRUPTED", "INTERRUPTED"},//77
    {"CANCELLED", "CANCELLED"},//78 
    {"COMPLETED", "COMPLETED"},//79 
    {"ERROR", "ERROR"},//80 
    {"JOB_FAILED", "JOB FAILED"},//81 
    {"JOB_STOPPED", "JOB STOPPED"},//82 
    {"GLOBAL", "Global"},//83
    {"MEMORY_ADVISOR", "Memory Advisors"},//84
    {"MTTR_ADVISOR", "MTTR Advisor"},//85
    {"STREAMS_PERF_ADVISOR", "Streams Performance Advisor"},//86
    {"TUNING_MODE", "Advisor Mode"},//87
    {"STARTED", "Started"},//88		
    {"ENDED", "Ended"},//89		
    {"TIME_LIMIT", "Time Limit (seconds)"},//90		
    {"TASK_STATUS", "Status"},//91		
    {"RUNNING_TIME", "Running Time (seconds)"},//92		
    {"SECONDS", "(seconds)"},//93		
    {"TASK_ERROR", "Task Error"},//94		
    {"SCHED_JOB", "Scheduler Job"},//95  
    {"RUNNING_TASK_INVALID_OP", "You cannot {0} a running task."},//96		
    {"CHANGE_DEFAULT_EXPIRATION", "Change Default Expiration"},//97		
    {"SET_DEFAULT_EXPIRATION_DESC", "Number of days tasks are retained in the database before being purged."},//98
    {"CHANGE_DEFAULT_EXPIRATION_CONFIRM", "The default expiration days has been changed to {0}."},//99
    {"EXPIRED", "Expired"},//100
    {"DURATION", "Duration (seconds)"},//101
    {"CHANGE_GLOBAL_PARAMETERS", "Change Default Parameters"},//102
    {"ALL_TASK_PARAMETERS", "All Task Parameters"},//103
    {"ADDM_TASK_PARAMETERS", "ADDM Task Parameters"},//104
    {"DBIO_EXPECTED", "Expected Database I/O Latency (microseconds)"},//105
    {"SET_DBIO_EXPECTED_DESC", "The value should be the average time in microseconds it takes to read a single database block."},//106
    {"CHANGE_DEFAULT_DBIO_EXPECTED_CONFIRM", "The default expected database I/O has been changed to {0}."},//107
    {"NO_DEF_PARAM_CHANGE_MESSAGE", "No change was made to the default task parameters"},//108
    {"CHANGE_DEFAULT_PARAMETERS_SUCCESSFUL", "Default task parameter(s) have been successfully changed."},//109
    {"REMOTE_INSTNACE_NOT_AVAILABLE", "The instance of the selected task is not available, check the status of that instance and try again."},//110
    {"INSUFFICIENT_PRIVS_WARNING_R2", "You have insufficient privileges to run advisors. You must have OEM_ADVISOR role in order to do so."},//111
    {"INSUFFICIENT_PRIVS_WARNING", "You have insufficient privileges to run advisors. You must have ADVISOR, CREATE JOB, and ADMINISTER SQL TUNING SET privileges in order to do so."},//112
    {"NO_EXEC_WR_PRIV", "You must have EXECUTE privilege on DBMS_WORKLOAD_REPOSITORY to complete the task."},//113
    {"SEARCH_HINT", "By default, the search returns all uppercase matches beginning with the string you entered. To run an exact or case-sensitive match, double quote the search string. You can use the wildcard symbol (%) in a double quoted string."},//114
    {"NO_DELETE_FOR_AUTO_TUNE", "Advisor Central does not recommend to delete automatic SQL tuning Tasks."},//115
    {"NO_CANCEL_FOR_AUTO_TUNE", "Advisor Central does not recommend to cancel automatic SQL tuning Tasks."},//116
    {"DB_BOUNCED_ON_SEL_PERIOD", "The report could not be generated since the database was restarted during the specified snapshot interval."},//117
    {"INVALID_SNAPSHOT", "Please enter a valid comparison details."},//118
    { "INVALID_SNAPSHOT_ID", "Please enter a valid baseline or a pair of snapshots "},//119
    { "INVALID_NEGATIVE_SNAPSHOT_ID", "Invalid snapshots specified. Snapshot must be greater than 0."},//120
    { "INVALID_COMAPRE_SNAPSHOT_ID", "Invalid snapshots specified. End Snapshot must be greater than Begin Snapshot."},//121

  };
}

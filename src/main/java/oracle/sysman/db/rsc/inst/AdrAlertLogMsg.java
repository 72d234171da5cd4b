/*
 * Supplies the English display texts for the alert log viewing and search screens as a
 * ListResourceBundle, pairing each key with the text shown for it. getContents hands the static
 * key/text table to ListResourceBundle, which answers getString and getObject calls by key. The
 * keys are the string constants of AdrAlertLogMsgID, so passing one of those constants to
 * getString returns the text paired with it here. AdrAlertLogMsg_en inherits this table without
 * change, so English locale lookups and base-name lookups return the same texts.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Base bundle for this base name: ResourceBundle.getBundle falls back to it when no
 * locale-specific class matches, and AdrAlertLogMsg_en both extends it and gets it as its parent
 * in the lookup chain.
 */
public class AdrAlertLogMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle calls this when the
   * first key is looked up and copies the pairs into its own map. A later duplicate key replaces
   * an earlier one there, and a null key or text raises NullPointerException during that load.
   */
  public
  Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a {key, text} pair keyed by an AdrAlertLogMsgID constant. For example, LAST_N maps
   * to "Last {0}". Slots such as {0} are returned as written, so that text reads "Last 50" only if
   * the caller formats it with the argument 50. Lookup is by key, so row order has no effect. The
   * backslash escapes in the cancel text become literal double quotes at runtime, giving "select
   * the "Cancel" button".
   */
  static final Object[][] contents =
  {
    {AdrAlertLogMsgID.TITLE_ALERT_LOG_VIEWER, "View Alert Log Contents"},
    {AdrAlertLogMsgID.TITLE_ALERT_LOG_SEARCH, "Search Alert Log Contents"},
    {AdrAlertLogMsgID.TITLE_ALERT_LOG_TASK_PROCESSING, "Processing: Reading Alert Log"},
    {AdrAlertLogMsgID.LOG_LOCATION, "Log Location"},
    {AdrAlertLogMsgID.TARGET_NAME, "Target Name"},
    {AdrAlertLogMsgID.TARGET_TYPE, "Target Type"},
    {AdrAlertLogMsgID.MODIFIED, "Modified"},
    {AdrAlertLogMsgID.SIZE, "Size (MB)"},
    {AdrAlertLogMsgID.LOG_LOCATION_OPTIONAL, "Log location for the current target is optional"},
    {AdrAlertLogMsgID.CUSTOM_LOG_LOCATION, "Custom Log Location"},
    {AdrAlertLogMsgID.NO_DATA_RETRIEVED, "(No data retrieved)"},
    {AdrAlertLogMsgID.NO_SEARCH_CONDUCTED, "(No search conducted)"},
    {AdrAlertLogMsgID.LOG_FILE_CONTENTS, "Log File Contents"},
    {AdrAlertLogMsgID.RESULTS, "Results"},
    {AdrAlertLogMsgID.LOG_ENTRIES_DISPLAYED, "View Entries"},
    {AdrAlertLogMsgID.LAST_N, "Last {0}"},
    {AdrAlertLogMsgID.MESSAGE_ID, "Message ID"},
    {AdrAlertLogMsgID.LEVEL, "Level"},
    {AdrAlertLogMsgID.TYPE, "Type"},
    {AdrAlertLogMsgID.GROUP, "Group"},
    {AdrAlertLogMsgID.TIMESTAMP, "Timestamp"},
    {AdrAlertLogMsgID.INCIDENT, "Incident ID"},
    {AdrAlertLogMsgID.MESSAGE_TEXT, "Message Text"},
    {AdrAlertLogMsgID.SEARCH_CRITERIA, "Search Criteria"},
    {AdrAlertLogMsgID.DATE_RANGE, "Date Range"},
    {AdrAlertLogMsgID.MESSAGE_TYPES, "Message Types"},
    {AdrAlertLogMsgID.ADVANCED_SEARCH_OPTIONS, "Advanced Search Options: Filter By Log Message Fields"},
    {AdrAlertLogMsgID.MOST_RECENT, "Most Recent"},
    {AdrAlertLogMsgID.TIME_INTERVAL, "Time Interval"},
    {AdrAlertLogMsgID.INCIDENT_ERROR, "Incident Error"},
    {AdrAlertLogMsgID.INTERNAL_ERROR, "Internal Error"},
    {AdrAlertLogMsgID.WARNING, "Warning"},
    {AdrAlertLogMsgID.TRACE, "Trace"},
    {AdrAlertLogMsgID.ERROR, "Error"},
    {AdrAlertLogMsgID.NOTIFICATION, "Notification"},
    {AdrAlertLogMsgID.UNKNOWN, "Unknown"},
    {AdrAlertLogMsgID.REGULAR_EXPRESSION, "Regular Expression"},
    {AdrAlertLogMsgID.MAXIMUM_ENTRIES_RETRIEVED, "Maximum Entries Retrieved"},
    {AdrAlertLogMsgID.ENTRIES_PER_PAGE, "Entries Per Page"},
    {AdrAlertLogMsgID.MESSAGE_DATE_EXAMPLE, "(Example: {0})"},
    {AdrAlertLogMsgID.COMPONENT_ID, "Component ID"},
    {AdrAlertLogMsgID.DETAIL_LOCATION, "Detail Location"},
    {AdrAlertLogMsgID.DOWNSTREAM_COMPONENT_ID, "Downstream Component ID"},
    {AdrAlertLogMsgID.ERROR_SEQ, "Error Sequence"},
    {AdrAlertLogMsgID.ERROR_UNIQUE_ID, "Error ID"},
    {AdrAlertLogMsgID.EXEC_CONTEXT_SEQ, "Execution Context Sequence"},
    {AdrAlertLogMsgID.EXEC_CONTEXT_UNIQUE_ID, "Execution Context ID"},
    {AdrAlertLogMsgID.HOST_ID, "Host Name"},
    {AdrAlertLogMsgID.HOST_NWADDR, "Host Network Address"},
    {AdrAlertLogMsgID.HOSTING_CLIENT_ID, "Host Client ID"},
    {AdrAlertLogMsgID.INSTANCE_ID, "Instance Name"},
    {AdrAlertLogMsgID.MESSAGE_GROUP, "Message Group"},
    {AdrAlertLogMsgID.MESSAGE_LEVEL, "Message Level"},
    {AdrAlertLogMsgID.MODULE_ID, "Module ID"},
    {AdrAlertLogMsgID.ORGANIZATION_ID, "Organization ID"},
    {AdrAlertLogMsgID.PROCESS_ID, "Process ID"},
    {AdrAlertLogMsgID.SUPPL_DETAIL, "Supplemental Detail"},
    {AdrAlertLogMsgID.THREAD_ID, "Thread ID"},
    {AdrAlertLogMsgID.UPSTREAM_COMPONENT_ID, "Upstream Component ID"},
    {AdrAlertLogMsgID.USER_ID, "User ID"},
    {AdrAlertLogMsgID.IMPACT, "User Impact"},
    {AdrAlertLogMsgID.ALERT_LOG, "Alert Log"},
    {AdrAlertLogMsgID.LOG_MESSAGE_FIELD, "Log Message Field"},
    {AdrAlertLogMsgID.FIELD, "Field"},
    {AdrAlertLogMsgID.VALUE, "Value"},
    {AdrAlertLogMsgID.REMOVE, "Remove"},
    {AdrAlertLogMsgID.ADD_ROW, "Add Filter"},
    {AdrAlertLogMsgID.ERROR_GET_TARGET_INFO, "Failed to get target information."},
    {AdrAlertLogMsgID.ERROR_GET_EMD_TARGET_INFO, "Failed to get agent target information. This user may not have enough privileges."},
    {AdrAlertLogMsgID.ERROR_SUBMIT_LOG_ACCESS_TASK, "Failed to submit log access task."},
    {AdrAlertLogMsgID.ERROR_NO_CONTENT_COLUMN, "Failed to get content metric column."},
    {AdrAlertLogMsgID.ERROR_GET_LOG_CONTENT, "Failed to get log content."},
    {AdrAlertLogMsgID.LOG_TASK_STATUS, "The system is processing the request to access the alert log. "},
    {AdrAlertLogMsgID.CANCEL_OPERATION, "To cancel the process select the \"Cancel\" button."},
    {AdrAlertLogMsgID.LOG_TASK_RUNNING, "Retrieving alert log entries."},
    {AdrAlertLogMsgID.PROMPT_OPERATION_CONTINUE, "This operation will continue even if this browser window is closed."},
    {AdrAlertLogMsgID.MINUTES, "Minutes"},
    {AdrAlertLogMsgID.HOURS, "Hours"},
    {AdrAlertLogMsgID.DAYS, "Days"},
    {AdrAlertLogMsgID.WEEKS, "Weeks"},
    {AdrAlertLogMsgID.ALERT_LOG_CONTENTS, "Alert Log Contents"},
    {AdrAlertLogMsgID.VIEW_ALERT_LOG_CONTENT, "View Alert Log Content"},
    {AdrAlertLogMsgID.SEARCH_ALERT_LOG_CONTENT, "Search Alert Log Content"},
    {AdrAlertLogMsgID.GO_TO_VIEW, "Go To View"},
    {AdrAlertLogMsgID.GO_TO_SEARCH, "Go To Search"},
    {AdrAlertLogMsgID.GET_LOG_ENTRIES, "Get Log Entries"},
    {AdrAlertLogMsgID.FILTER_BY_LOG_MESSAGE_FIELDS, "Filter By Log Message Fields"},
  };

}

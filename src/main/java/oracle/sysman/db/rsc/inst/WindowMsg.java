/*
 * Supplies the English display strings for the scheduler window pages. These pages cover the
 * window list, opening and closing windows, schedule selection, delete confirmation, log purging
 * and log details. Callers look a string up by key through the inherited ResourceBundle methods,
 * which build their lookup table from the array that getContents returns. Values holding {0} are
 * patterns meant to be filled in with MessageFormat. Because the class name carries no locale
 * suffix, ResourceBundle.getBundle can fall back to it as the base bundle when no locale-specific
 * variant exists.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Adds no lookup logic of its own, because ListResourceBundle does all key resolution from the
 * pairs that getContents returns.
 */
public class WindowMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy, so every call hands back the same
   * rows. ListResourceBundle reads it when it first builds its table, so any change made to the
   * array before that point would change what lookups return.
   */
  public Object [][] getContents()
    { return contents; }

  /**
   * Each row is a String key followed by its value. When ListResourceBundle loads the rows, a null
   * key or value throws NullPointerException, and a repeated key keeps the later row. A
   * placeholder pattern is filled by formatting it with an argument, so "Open Window: {0}"
   * formatted with "NIGHT" gives "Open Window: NIGHT".
   */
  static final Object [][] contents =
  {
    {"WINDOWS",            "Scheduler Windows"},
    {"START_DATE",         "Start Date"},
    {"NEXT_START_DATE",    "Next Open Date"},
    {"END_DATE",           "End Date"},
    {"DURATION",           "Duration (min)"},
    {"WINDOW_TEXT",        "Following are the system windows that specify resource usage limits based on time-duration windows."},
    {"NO_WINDOW",          "No system window can be found."},
    {"WINDOW",             "Window"},
    {"SCHEDULE",           "Schedule"},
    {"PRIORITY",           "Priority"},
    {"COMMENTS",           "Description"},
    {"HIGH",               "High"},
    {"LOW",                "Low"},
    {"SCHE_CAL",           "Use a calendar"},
    {"SCHE_NAME",          "Use an existing schedule"},
    {"JOBS",               "Jobs"},
    {"SCHEDULE_TYPE",      "Schedule Type"},
    {"HOURS",              "hour(s)"},
    {"MINUTES",            "minute(s)"},
    {"CREATE_RESOURCE_PLAN", "Create Resource Plan"},
    {"FORCE_DROP",         "Force Drop"},

    {"OPEN",               "Open"},
    {"CLOSE",              "Close"},

    {"OPEN_WINDOW",             "Open Window"},
    {"OPEN_WINDOW_TEXT",        "Opens a window prematurely and immediately for the specified duration. "
                                +"The next open time is not updated and is determined by the previously scheduled opening. "
                                +"If the Force Open option is not specified and a current window is active, the operation will fail unless the window is currently open. "
                                +"If the currently open window equals window_name, the closing time is set to the system date plus the given duration. "
                                +"For example, the closing time of the current window is moved up or down, but no jobs are stopped."},
    {"CLOSE_WINDOW",            "Close Window"},
    {"CLOSE_WINDOW_TEXT",       "Prematurely closes the currently active window. "
                                +"Any jobs using a window as their schedule which were started at the beginning of this window because of that schedule "
                                +"and have indicated that they must be stopped on closing of the window will be stopped."},
    {"FORCE_CLOSE",             "Force Close"},
    {"OPEN_WINDOW_BIND",        "Open Window: {0}" },
    {"CLOSE_WINDOW_BIND",       "Close Window: {0}" },



    {"SCHEDULE_NAME",   "Schedule Name" },
    {"VIEW_RESOURCE_PLAN",  "View Resource Plan"},
    {"CREATE_SCHEDULE",     "Create Schedule"},
    {"SELECT_SCHEDULE",     "Select Schedule"},

   {"FAILED_TO_LOAD_SCH_DETAIL",     "Failed to load the detail information of the selected schedule."},
   {"DETAILS",    "Details"},

   {"ACTIVE",    "Active"},
   {"FORCE_OPEN",    "Force Open"},

   {"DEL_QUES",   "Are you sure you want to delete window {0}?\n\nThe following jobs are dependent on this window:"},
   {"DEL_MSG",    "Deleting the window will cause those jobs to no longer work."},

  {"PURGE_LOG","Purge Log"},
  {"PURGE_ALL_LOGS","Purge All Logs"},

  {"SURE_PURGE_ALL","Do you want to purge all logs? "},
  {"SURE_PURGE","How much log do you want to purge for Job {0}? "},
  {"PURGE_ALL","Purge All"},
  {"PURGE_PART","Number of days to keep logs"},
  {"WIN_PURGE","Window {0} Log is purged."},
  {"WIN_PURGE_ALL","All logs are purged."},
   {"OP_DETAIL","Operation Detail"},
   {"LOG_ID","Log ID"},
   {"LOG_DATE","Log Date"},
   {"NAME","Name"},
   {"OPERATION","Operation"},
   {"STATUS","Status"},
  {"USER_NAME","User Name"},
  {"LOG_INFO","Log Info"},
  {"REQ_START_DATE","Request Start Date"},

  {"ACT_START_DATE","Actual Start Date"},
  {"WINDOW_DURATION","Window Duration"},
  {"ACT_DURATION","Actual Duration"},
   {"INSTANCE_ID","Instance ID"},
   {"OK","OK"},
	{"GENERAL","General"},
   {"VIEW","View"}


  };

}

/*
 * Maps string keys to English text through the standard ListResourceBundle mechanism. getContents
 * hands the static contents table to the base class, which builds its key lookup from it the first
 * time a key is requested; getString or getObject then return the paired value. A key found
 * neither in the table nor in any parent bundle makes getString throw MissingResourceException.
 * The table is the only state, and because it is static, every instance shares it.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied. ResourceBundle.getBundle
 * can find this class by its base name, and it tries locale-suffixed classes such as a _en variant
 * before this one.
 */
public class AutoTaskMsg extends ListResourceBundle
{
  /**
   * The base class calls this method itself while loading the bundle, so callers normally look up
   * individual keys rather than calling it.
   */
  @Override
  public Object[][] getContents()
  {
    // The same array object is returned on every call, not a copy, so changing its rows at runtime
    // would change what later loads of this bundle see.
    return contents;
  }

  /**
   * Each row is a {key, text} pair, and every key in it is distinct; STATUS and AUTOTASK_STATUS
   * are different keys that both yield Status. Texts come back exactly as written, so the leading
   * space in HOURS_24, DAYS_7 and DAYS_31 is part of the result, as are the trailing colons on
   * WINDOW_NAME, OPEN_AT and DURATION. The two literals joined with + for KEY_SQL_PROFILE_ENABLE
   * form one string, with two spaces between its sentences.
   */
  static final Object[][] contents =
  {
    {"AUTOTASK",                           "Automated Maintenance Tasks"},

    {"AUTOTASK_STATUS",                    "Status"},
    {"STATUS",                             "Status"},
    {"ENABLED",                            "Enabled"},
    {"DISABLED",                           "Disabled"},
    {"CONFIGURE",                          "Configure"},
    {"BEGIN_DATE",                         "Begin Date"},
    {"TIME",                               "Time"},
    {"AM",                                 "AM"},
    {"PM",                                 "PM"},
    {"INTERVAL",                           "Interval"},
    {"HOURS_24",                           " 24 Hours"},
    {"DAYS_7",                             " 7 days"},
    {"DAYS_31",                            " 31 days"},
    {"GO",                                 "Go"},
    {"TASK_NAME",                          "Task Name"},
    {"OPT_STATS_GATHER",                   "Optimizer Statistics Gathering"},
    {"HEALTH_MONITOR",                     "Health Monitor"},
    {"SEGMENT_ADVISOR",                    "Segment Advisor"},
    {"AUTO_SQL_TUNING",                    "Automatic SQL Tuning"},
    {"AUTO_SQL_TUNE_ROOT",                 "Automatic SQL Tuning can only run in root container"},
    {"STATUS_LEGEND",                      "Status Legend"},
    {"SCHEDULED",                          "Scheduled"},
    {"RUNNING",                            "Running"},
    {"EXECUTED",                           "Executed Task"},
    {"AUTO_TASK",                          "Auto Task"},

    {"AUTOTASK_CONFIG",                    "Automated Maintenance Tasks Configuration"},
    {"GLOBAL_SETTING",                     "Global Status"},
    {"TASK_LEVEL_SETTING",                 "Task Settings"},
    {"MAIN_GRP_ASSIGN",                    "Maintenance Window Group Assignment"},

    {"WINDOW",                             "Window"},
    {"EDIT_WIN_GROUP",                     "Edit Window Group"},
    {"SELECT_ALL",                         "Select All"},
    {"SELECT_NONE",                        "Select None"},
    {"HIDE_ADV_OPTS",                      "Hide Advanced Options"},
    {"SHOW_ADV_OPTS",                      "Show Advanced Options"},
    {"RESOURCES_PCT",                      "Resources %"},
    {"SERVICE_NAME",                       "Service Name"},
    {"OK",                                 "OK"},
    {"CANCEL",                             "Cancel"},

    {"SCHEDULER_CENTRAL",                  "Scheduler Central"},
    {"SCHEDULERS",                         "Schedulers"},
    {"SCHEDULER_NOTE",                     "Oracle offers the following types of schedulers:"},
    {"ORACLE_SCHEDULER",                   "Oracle Scheduler"},
    {"JOBS",                               "Jobs"},
    {"AUTO_TASK_NOTE",                     "System-defined jobs run automatically for database maintenance"},
    {"ORACLE_SCHEDULER_NOTE",              "User-defined jobs managed by the database server"},
    {"JOBS_NOTE",                          "User-defined jobs managed by Enterprise Manager"},
    {"REFRESH",                            "Refresh"},
    {"NAME",                               "Name"},
    {"SCHEDULER_TASK",                     "Scheduler Tasks"},

    {"ALL",                                "All"},
    {"SCHEDULER_TYPE",                     "Scheduler Type"},
    {"SCHEMA",                             "Schema"},
    {"TYPE",                               "Type"},
    {"SCHEDULED_DATE",                     "Scheduled Date"},
    {"PREVIOUS",                           "Previous"},
    {"NEXT",                               "Next"},

    {"ERROR",                              "ERROR"},
    {"NO_ITEM_FOUND",                      "No item found"},
    {"WINDOW_NAME",                        "Window Name:"},
    {"OPEN_AT",                            "Open at:"},
    {"DURATION",                           "Duration (min):"},
    {"RSC_TOTAL",                          "The total of the resource % of all clients should be less than or equal to 100"},
    {"FAILED",                             "Failed"},
    {"SUCCEEDED",                          "Succeeded"},
    {"ELAPSED_WINDOW",                     "Past Window"},
    {"SCHEDULED_WINDOW",                   "Future Window"},
    {"NO_WINDOW",                          "No Window"},
    {"VIEW",                               "View"},
    {"COLLECTED_TARGET",                   "Collected from Target"},
    {"DISABLED_TIP",                       "If the status is Disabled, there are no future windows."},
    {"ENABLED_INSTR",                      "This task is Disabled. Go to the Configuration page to enable it."},
    {"KEY_SQL_PROFILE_ENABLE",             "There is no Key SQL Profile because Automatic SQL Tuning is disabled." +
                                           "  Would you like to turn on Automatic SQL Tuning?"},
    {"KEY_SQL_PROFILE_OK",                 "Automatic Sql Tuning is enabled. There is no Key SQL Profile."},


  };

}

/*
 * Holds the SQL text for scheduler window work: queries on all_scheduler_windows, dba_rsrc_plans
 * and all_scheduler_jobs that take ? bind parameters, and PL/SQL block templates whose %s markers
 * are filled by text substitution before they run. The templates match the text that
 * WindowSQLGenerator writes inline.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaSQLList;

/** 
 * Contains SQL strings for various window management operations
 * 
 **/
public class WindowSQLList extends SchemaSQLList
{
  /**
   * Returns one row for the window bound to ?. Each date comes back raw, as a timestamp, and as
   * its time zone region, or as a TZH:TZM offset when the region reads UNKNOWN. Duration is turned
   * into whole minutes as days*24*60 + hours*60 + minutes, so 1 day 2 hours 30 minutes gives 1440
   * + 120 + 30 = 1590; seconds are dropped.
   */
  public static final String GetWindowInfo =

    "SELECT resource_plan, enabled, window_priority, comments, " +
    " start_date, CAST(start_date AS TIMESTAMP), " +
    " decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), extract(timezone_region from start_date)), " +
    " end_date, CAST(end_date AS TIMESTAMP), " +
    " decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), extract(timezone_region from end_date)), " +
    " EXTRACT(DAY FROM duration)*24*60+EXTRACT(HOUR FROM duration)*60+EXTRACT(MINUTE FROM duration), " +
    "  schedule_name, schedule_owner, repeat_interval " + 
    "FROM all_scheduler_windows " +
    "WHERE window_name = ?";

  public static final String CreateWindowUsingCalendar = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.CREATE_WINDOW(\n" +
    "    window_name=>'%s',\n" +
    "    resource_plan=>'%s',\n" +
    "    start_date=>%s,\n" +
    "    duration=>%s,\n" + 
    "    repeat_interval=>%s,\n" + 
    "    end_date=>%s,\n" + 
    "    window_priority=>'%s',\n" + 
    "    comments=>%s);\n" + 
    "END;\n";

  public static final String CreateWindowUsingSchedule = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.CREATE_WINDOW(\n" +
    "    window_name=>'%s',\n" +
    "    resource_plan=>'%s',\n" +
    "    schedule_name=>'%s',\n" +
    "    duration=>%s,\n" + 
    "    window_priority=>'%s',\n" + 
    "    comments=>%s);\n" + 
    "END;\n";

  public static final String DropWindow =
    "BEGIN\n" + 
    "  DBMS_SCHEDULER.DROP_WINDOW(\n" + 
    "    window_name=>'%s',\n" +
    "    force=>%s);\n" + 
    "END;\n";

  public static final String AlterWindow = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n";

  /**
   * Clears an attribute such as REPEAT_INTERVAL or END_DATE, so it takes no value argument.
   */
  public static final String AlterWindowNull = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE_NULL(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s');\n" +
    "END;\n";

  /**
   * Column order here must match Windows. The next start and end dates come back as text in the
   * YYYY-MM-DD HH24:MI:SS.FF form that Windows.getDataAt parses for columns 3 and 4. Duration uses
   * the same minute arithmetic as GetWindowInfo.
   */
  public static final String GetWindows = 
    "SELECT window_name, resource_plan, enabled, " +
    "TO_CHAR(CAST(next_start_date AS TIMESTAMP),'YYYY-MM-DD HH24:MI:SS.FF') ," +
    "TO_CHAR(CAST(end_date AS TIMESTAMP),'YYYY-MM-DD HH24:MI:SS.FF'), " +
    "EXTRACT(DAY FROM duration)*24*60+EXTRACT(HOUR FROM duration)*60+EXTRACT(MINUTE FROM duration), " +
    "active, comments FROM all_scheduler_windows " +
    "ORDER BY next_start_date";

  public static final String GetResourcePlans =
    "SELECT distinct plan FROM dba_rsrc_plans";
  
  public static final String OpenWindow = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.OPEN_WINDOW(\n" +
    "    window_name=>'%s',\n" +
    "    duration=>%s,\n" +
    "    force=>%s);\n" +
    "END;\n";
  
  public static final String CloseWindow =
    "BEGIN\n" +
    "  DBMS_SCHEDULER.CLOSE_WINDOW(\n" +
    "    window_name=>'%s');\n" +
    "END;\n";
  
  public static final String EnableWindow =
    "BEGIN\n" +
    "  DBMS_SCHEDULER.ENABLE(\n" +
    "    name=>'%s');\n" +
    "END;\n";

  public static final String DisableWindow =
    "BEGIN\n" +
    "  DBMS_SCHEDULER.DISABLE(\n" +
    "    name=>'%s',\n" +
    "    force=>TRUE);\n" +
    "END;\n";

  /**
   * Lists jobs as owner.job_name for every job whose schedule_name equals the bound value.
   */
  public static final String GetDependentJobs = 
    "SELECT CONCAT(owner, CONCAT('.', job_name)) " +
    "FROM all_scheduler_jobs " +
    "WHERE schedule_name = ?";
}

/*
 * Holds the SQL text for window groups: PL/SQL templates with '%s' slots filled by string
 * substitution, and queries with '?' JDBC bind parameters that read the ALL_SCHEDULER dictionary
 * views.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaSQLList;

public class WindowGroupSQLList extends SchemaSQLList
{
  public static final String GetWindowGroupInfo="SELECT enabled FROM all_scheduler_window_groups WHERE window_group_name = ?";
  /**
   * Same text as the templates built inline in WindowGroupSQLGenerator; window_list takes a
   * comma-separated list of window names.
   */
  public static final String CreateWindowGroup="BEGIN\n" +
    "  DBMS_SCHEDULER.CREATE_WINDOW_GROUP(\n" +
    "    group_name=>'%s',\n" +
    "    window_list=>'%s');\n" +
    "END;\n";
  public static final String DropWindowGroup="BEGIN\n" +
    "  DBMS_SCHEDULER.DROP_WINDOW_GROUP(\n" +
    "    group_name=>'%s',\n" +
    "    force=>%s);\n" +
    "END;\n";
  public static final String AddGroupMember="BEGIN\n" +
    "  DBMS_SCHEDULER.ADD_WINDOW_GROUP_MEMBER(\n" +
    "    group_name=>'%s',\n" +
    "    window_list=>'%s');\n" +
    "END;\n";
  public static final String RemoveGroupMember="BEGIN\n" +
    "  DBMS_SCHEDULER.REMOVE_WINDOW_GROUP_MEMBER(\n" +
    "    group_name=>'%s',\n" +
    "    window_list=>'%s');\n" +
    "END;\n";
  public static final String EnableWindowGroup="BEGIN\n" +
    "  DBMS_SCHEDULER.ENABLE(\n" +
    "    name=>'%s');\n" +
    "END;\n";
  public static final String DisableWindowGroup="BEGIN\n" +
    "  DBMS_SCHEDULER.DISABLE(\n" +
    "    name=>'%s',\n" +
    "    force=>%s);\n" +
    "END;\n";
  
  /**
   * Joins windows to group membership on window_name. The sixth column turns duration into whole
   * minutes as days*1440 + hours*60 + minutes, dropping seconds; 1 day 2 hours 30 minutes gives
   * 1440+120+30 = 1590. Dates come back as text with fractional seconds.
   */
  public static final String GetMembers="SELECT w.window_name, resource_plan, enabled, TO_CHAR(CAST(next_start_date AS TIMESTAMP),'YYYY-MM-DD HH24:MI:SS.FF'),TO_CHAR(CAST(end_date AS TIMESTAMP),'YYYY-MM-DD HH24:MI:SS.FF'), EXTRACT(DAY FROM duration)*24*60+EXTRACT(HOUR FROM duration)*60+EXTRACT(MINUTE FROM duration), comments "+
    "FROM all_scheduler_windows w, all_scheduler_wingroup_members m "+
    "WHERE window_group_name = ? AND w.window_name = m.window_name "+
    "ORDER BY next_start_date";
  public static final String GetWindowGroups="SELECT window_group_name, enabled, number_of_windows "+
    "FROM all_scheduler_window_groups ORDER BY 1";
  /**
   * The bind value goes to LIKE, so the caller supplies any % or _ wildcards.
   */
  public static final String GetSchemaWindows="SELECT window_name FROM all_scheduler_windows WHERE window_name like ? ORDER BY 1";
  public static final String GetWindowInfo="SELECT resource_plan, enabled, CAST(next_start_date AS TIMESTAMP), CAST(end_date AS TIMESTAMP), EXTRACT(DAY FROM duration)*24*60+EXTRACT(HOUR FROM duration)*60+EXTRACT(MINUTE FROM duration), comments FROM all_scheduler_windows WHERE window_name = ?";
  /**
   * Returns each dependent job as owner.job_name, found by matching schedule_name against the
   * bound value.
   */
  public static final String GetDependentJobs="SELECT CONCAT(owner, CONCAT('.', job_name)) FROM all_scheduler_jobs WHERE schedule_name = ?";
}

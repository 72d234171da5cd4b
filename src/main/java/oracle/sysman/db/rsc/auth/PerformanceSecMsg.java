/*
 * Supplies English display names and descriptions for database performance privileges and
 * privilege groups as a Java resource bundle. ResourceBundle.getBundle locates the class by its
 * fully qualified name and creates it through the public no-argument constructor. The
 * ListResourceBundle base then calls getContents to build its key lookup the first time a key is
 * requested. Callers ask for text by key with getString, and the bundle keeps no state of its own
 * beyond the static table. Most privileges have two rows: one key for the short display name and a
 * matching key ending in _DESC_NLSID for its longer description.
 */
package oracle.sysman.db.rsc.auth;

import java.util.ListResourceBundle;

/************************************************************************
 * 
 * Display names and descriptions of the database performance privileges
 * 
 ************************************************************************/

public class PerformanceSecMsg extends ListResourceBundle
{
  /**
   * Left empty but public because ResourceBundle.getBundle creates bundle classes reflectively and
   * needs an accessible no-argument constructor. Without one, getBundle cannot create this class
   * for its base name and cannot use it as a bundle. No per-instance state is set up here, since
   * all text lives in the static table.
   */
  public PerformanceSecMsg()
  {
  }

  /**
   * Called by the ListResourceBundle base when it first needs to look up a key, not by application
   * code. The base reads each row's first element as a String key and its second element as the
   * value, and copies them into a map. So every row needs a String key and a non-null value. A key
   * that is not a String fails with ClassCastException, and a null key or value fails with
   * NullPointerException, during that first load rather than when the bad key itself is requested.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Each bundle instance builds its
    // lookup map from this array once. Changes made to the rows after that load are not seen by
    // that instance, while a load that happens after such a change copies the changed rows.
    return contents;
  }

  /**
   * Each row pairs a key with its English text, and keys are matched exactly and case-sensitively.
   * For example, getString("DB_SPA_VIEW_NLSID") returns "View Database SQL Performance Analyzer".
   * The key "AWR_WAREHOUSE" is looked up without the _NLSID suffix that its description row
   * carries. A key absent here falls through to any parent bundle and then raises
   * MissingResourceException. Where a value is built from pieces joined with +, each piece except
   * the last ends in a space, so the joined text reads as continuous sentences. If two rows shared
   * a key, the later row's value would replace the earlier one in the lookup map. A bundle for a
   * specific locale, named by adding a locale suffix to this class name, is searched before this
   * table and uses it as its fallback.
   */
  static final Object[][] contents =
  {
      { "DB_PERFORMANCE_HOME_VIEW_NLSID", "View Database Performance Home Page" },

      { "DB_PERFORMANCE_HOME_VIEW_DESC_NLSID", "Ability to view database performance home page in EM." },

      { "DB_SPA_VIEW_NLSID", "View Database SQL Performance Analyzer" },

      { "DB_SPA_VIEW_DESC_NLSID", "Ability to view database performance analyzer tasks and reports using EM." },

      { "DB_SPA_ADMIN_NLSID", "Database SPA Administration" },

      { "DB_SPA_ADMIN_DESC_NLSID", "Setup SPA Default Settings and create SPA task" },

      { "DB_PERFSQL_OPT_CONSOLE_VIEW_NLSID", "View Database Optimizer Statistics" },

      { "DB_PERFSQL_OPT_CONSOLE_VIEW_DESC_NLSID", "View Database Optimizer Statistics" },

      { "DB_PERFSQL_OPT_ADMIN_NLSID", "Database Optimizer Statistics Administration" },

      { "DB_PERFSQL_OPT_ADMIN_DESC_NLSID", "Manage Database Optimizer Statistics" },

      { "DB_AMT_VIEW_NLSID", "View Automated Maintenance Tasks" },

      { "DB_AMT_VIEW_DESC_NLSID", "View Database Automated Maintenance Tasks in EM" },

      { "DB_AMT_ADMIN_NLSID", "Automated Maintenance Tasks Administration" },

      { "DB_AMT_ADMIN_DESC_NLSID", "Manage Database Automated Maintenance Tasks in EM" },

      { "DB_TOP_ACTIVITY_VIEW_NLSID", "View Database Top Activity" },

      { "DB_TOP_ACTIVITY_VIEW_DESC_NLSID", "View Database Top Activity Page in EM" },

      { "DB_SERVICE_VIEW_NLSID", "View Database Services" },

      { "DB_SERVICE_VIEW_DESC_NLSID", "View Database Services" },

      { "DB_SERVICE_ADMIN_NLSID", "Manage Database Services" },

      { "DB_SERVICE_ADMIN_DESC_NLSID", "Manage Database Services" },

      { "DB_MODULE_VIEW_NLSID", "View Database Modules" },

      { "DB_MODULE_VIEW_DESC_NLSID", "View Database Modules" },

      { "DB_ACTION_VIEW_NLSID", "View Database Actions" },

      { "DB_ACTION_VIEW_DESC_NLSID", "View Database Actions" },

      { "DB_CLIENT_VIEW_NLSID", "View Database Clients" },

      { "DB_CLIENT_VIEW_DESC_NLSID", "View Database Clients" },

      { "DB_SESSION_VIEW_NLSID", "View Database Sessions" },

      { "DB_SESSION_VIEW_DESC_NLSID", "View Database Sessions" },

      { "DB_SESSION_ADMIN_NLSID", "Manage Database Sessions" },

      { "DB_SESSION_ADMIN_DESC_NLSID", "Manage Database Sessions" },

      { "DB_ASH_ANALYTICS_VIEW_NLSID", "View Database ASH Analytics" },

      { "DB_ASH_ANALYTICS_VIEW_DESC_NLSID", "View Database ASH Analytics" },

      { "DB_ASH_VIEW_NLSID", "View Database ASH Reports and Analytics" },

      { "DB_ASH_VIEW_DESC_NLSID", "View Database ASH Reports and Analytics" },

      { "DB_ASH_ADMIN_NLSID", "Manage Database ASH Reports" },

      { "DB_ASH_ADMIN_DESC_NLSID", "Manage Database ASH Reports" },

      { "DB_INSTALL_MGMT_PACKAGES_NLSID", "Install Database Management Packages" },

      { "DB_INSTALL_MGMT_PACKAGES_DESC_NLSID", "Install Database Management Packages" },

      { "DB_SQLMONITOR_VIEW_NLSID", "View Database SQL Monitor" },

      { "DB_SQLMONITOR_VIEW_DESC_NLSID", "View Database SQL Monitor Report" },

      { "DB_SQL_TUNING_SET_VIEW_NLSID", "View Database SQL Tuning Sets" },

      { "DB_SQL_TUNING_SET_VIEW_DESC_NLSID", "View Database SQL Tuning Sets in EM" },

      { "DB_SQL_TUNING_SET_ADMIN_NLSID", "Manage Database SQL Tuning Sets" },

      { "DB_SQL_TUNING_SET_ADMIN_DESC_NLSID", "Manage Database SQL Tuning Sets in EM" },

      { "DB_SQL_PLAN_CONTROL_VIEW_NLSID", "View Database SQL Plan Control" },

      { "DB_SQL_PLAN_CONTROL_VIEW_DESC_NLSID", "View Database SQL Plan Control" },

      { "DB_SQL_PLAN_CONTROL_ADMIN_NLSID", "Manage Database SQL Plan Control" },

      { "DB_SQL_PLAN_CONTROL_ADMIN_DESC_NLSID", "Manage Database SQL Plan Control" },

      { "DB_SQL_VIEW_NLSID", "View Database SQLs" },

      { "DB_SQL_VIEW_DESC_NLSID", "View Database SQLs in EM" },

      { "DB_RUN_SQL_NLSID", "Run any sql on Database" },

      { "DB_RUN_SQL_DESC_NLSID", "Ability to run any SQL on the database. "
          + "This is a very powerful privilege as it allows running any SQL on the database. " + "This should be granted with caution." },

      { "DB_ADVISOR_TASK_VIEW_NLSID", "View Database Advisor Home" },

      { "DB_ADVISOR_TASK_VIEW_DESC_NLSID", "View Database Advisor Home Page" },

      { "DB_ADVISOR_TASK_ADMIN_NLSID", "Database Advisor Tasks Administration" },

      { "DB_ADVISOR_TASK_ADMIN_DESC_NLSID", "Manage Database Advisor Tasks in EM " },

      { "DB_SQL_TUNING_ADVISOR_NLSID", "Use Database SQL Tuning Advisor" },

      { "DB_SQL_TUNING_ADVISOR_DESC_NLSID", "Use Database SQL Tuning Advisor in EM" },

      { "DB_SQL_ACCESS_ADVISOR_NLSID", "Use Database SQL Access Advisor" },

      { "DB_SQL_ACCESS_ADVISOR_DESC_NLSID", "Use Database SQL Access Advisor" },

      { "DB_ADDM_VIEW_NLSID", "View Database ADDM" },

      { "DB_ADDM_VIEW_DESC_NLSID", "View Database ADDM in EM" },

      { "DB_ADDM_ADMIN_NLSID", "Database ADDM Administration" },

      { "DB_ADDM_ADMIN_DESC_NLSID", "Manage Database ADDM in EM" },

      { "DB_AWR_VIEW_NLSID", "View Database AWR Reports" },

      { "DB_AWR_VIEW_DESC_NLSID", "Generate and View Database AWR Reports in EM" },

      { "DB_AWR_ADMIN_NLSID", "Manage Database AWR Settings" },

      { "DB_AWR_ADMIN_DESC_NLSID", "Manage Database AWR Snapshots, Baselines and Settings" },

      { "DB_SEGMENT_VIEW_NLSID", "View Database Segments" },

      { "DB_SEGMENT_VIEW_DESC_NLSID", "View Database Segments" },

      { "DB_SEGMENT_ADMIN_NLSID", "Database Segment Administration" },

      { "DB_SEGMENT_ADMIN_DESC_NLSID", "Manage Database Segments" },

      { "DB_MEMORY_VIEW_NLSID", "View Database Memory Usage" },

      { "DB_MEMORY_VIEW_DESC_NLSID", "View Database Memory Usage" },

      { "DB_MEMORY_ADMIN_NLSID", "Manage Database Memory Usage" },

      { "DB_MEMORY_ADMIN_DESC_NLSID", "Manage Database Memory Usage" },

      { "DB_AUTOMATIC_UNDO_MGMT_VIEW_NLSID", "View Database Automatic Undo Management" },

      { "DB_AUTOMATIC_UNDO_MGMT_VIEW_DESC_NLSID", "View Database Automatic Undo Management page in EM" },

      { "DB_AUTOMATIC_UNDO_MGMT_ADMIN_NLSID", "Manage Database Automatic Undo Management" },

      { "DB_AUTOMATIC_UNDO_MGMT_ADMIN_DESC_NLSID", "Manage Database Automatic Undo Management" },

      { "DB_DATA_RECOVERY_ADVISOR_VIEW_NLSID", "View Database Data Recovery Advisor" },

      { "DB_DATA_RECOVERY_ADVISOR_VIEW_DESC_NLSID", "View Database Data Recovery Advisor" },

      { "DB_CHECKER_VIEW_NLSID", "View Database Health Checkers " },

      { "DB_CHECKER_VIEW_DESC_NLSID", "View Database Health Checker Executions" },

      { "DB_CHECKER_ADMIN_NLSID", "Manage Database Health Checkers" },

      { "DB_CHECKER_ADMIN_DESC_NLSID", "Run Database Health Checkers" },

      { "DB_PERFORMANCE_VIEW_NLSID", "View Database Performance Privilege Group" },

      { "DB_PERFORMANCE_VIEW_DESC_NLSID", "Ability to view all database performance and advisory features like SQL Monitor, "
          + "SQL Performance Analyzer, Memory Advisors, Segment Advisors etc." },

      { "DB_PARAMETER_ADMIN_NLSID", "Manage Database Initialization Parameters" },

      { "DB_PARAMETER_ADMIN_DESC_NLSID", "Ability to view and modify database initialization parameters" },

      { "DB_PERFORMANCE_ADMIN_NLSID", "Manage Database Performance Privilege Group" },

      { "DB_PERFORMANCE_ADMIN_DESC_NLSID", "Ability to manage all database performance and advisory features like SQL Monitor, "
          + "SQL Performance Analyzer, Memory Advisors, Segment Advisors etc." },

      { "DB_APPLICATION_DEV_NLSID", "Database Application Developer" },

      { "DB_APPLICATION_DEV_DESC_NLSID", "Application developer can view the database performance in EM but cannot make any changes to the database." },

      { "DB_APPLICATION_DBA_NLSID", "Database Application DBA" },

      { "DB_APPLICATION_DBA_DESC_NLSID",
          "Database Application DBA can manage application schema, application objects and application performance in the database. "
              + "Application DBA can view and update the database to fix performance and other issues on the database." },

      { "AWR_WAREHOUSE", "Automatic Workload Repository Warehouse" },

      { "AWR_WAREHOUSE_DESC_NLSID", "Automatic Workload Repository Warehouse holds historical AWR Snapshots Data from several databases." },

      { "DB_AWR_WAREHOUSE_ADMIN_NLSID", "Manage Automatic Workload Repository Warehouse" },

      { "DB_AWR_WAREHOUSE_ADMIN_DESC_NLSID", "Ability to manage Automatic Workload Repository Warehouse in EM." },

      { "DB_INMEMORY_VIEW_NLSID", "View Database In Memory Setting" },

      { "DB_INMEMORY_VIEW_DESC_NLSID", "Ability to View Database In-Memory Setting" },

  };

}

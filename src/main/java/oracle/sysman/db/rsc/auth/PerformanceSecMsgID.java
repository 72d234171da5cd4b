/*
 * Holds message ID constants for database performance and tuning features, grouped in pairs: a
 * name key ending in _NLSID and a description key ending in _DESC_NLSID. Many features have both a
 * VIEW pair and an ADMIN pair, while others have only one of the two or a single unsuffixed pair.
 * Each value is a literal that spells out its own field name, so the class holds no state and
 * needs no call order. Because every field is a static final String set from a literal, it is a
 * compile-time constant that Java inlines into referencing classes, so a changed value reaches
 * them only after they are recompiled.
 */
package oracle.sysman.db.rsc.auth;

/**
 * Constants that provide message IDs.
 */
public class PerformanceSecMsgID
{

  /**
   * The home view pair shows the pattern used throughout: the description key is the name key with
   * _DESC inserted before _NLSID, and each value repeats the identifier text exactly.
   */
  public final static String DB_PERFORMANCE_HOME_VIEW_NLSID = "DB_PERFORMANCE_HOME_VIEW_NLSID";
  public final static String DB_PERFORMANCE_HOME_VIEW_DESC_NLSID = "DB_PERFORMANCE_HOME_VIEW_DESC_NLSID";

  /**
   * The SPA keys come as a VIEW pair followed by an ADMIN pair, the same two-level layout used by
   * AMT, service, session, ASH and several later groups.
   */
  public final static String DB_SPA_VIEW_NLSID = "DB_SPA_VIEW_NLSID";
  public final static String DB_SPA_VIEW_DESC_NLSID = "DB_SPA_VIEW_DESC_NLSID";
  
  public final static String DB_SPA_ADMIN_NLSID = "DB_SPA_ADMIN_NLSID";
  public final static String DB_SPA_ADMIN_DESC_NLSID = "DB_SPA_ADMIN_DESC_NLSID";


	  /**
	   * Although the literal wraps onto the next line, it is still one string that equals the
	   * field name, like the single-line constants.
	   */
	  public final static String DB_PERFSQL_OPT_CONSOLE_VIEW_NLSID =
	    "DB_PERFSQL_OPT_CONSOLE_VIEW_NLSID";
	  public final static String DB_PERFSQL_OPT_CONSOLE_VIEW_DESC_NLSID =
	    "DB_PERFSQL_OPT_CONSOLE_VIEW_DESC_NLSID";
	  
	  /**
	   * The admin name key fits on one line while its description key wraps, and both still follow
	   * the name-equals-value rule.
	   */
	  public final static String DB_PERFSQL_OPT_ADMIN_NLSID = "DB_PERFSQL_OPT_ADMIN_NLSID";
	  public final static String DB_PERFSQL_OPT_ADMIN_DESC_NLSID =
	    "DB_PERFSQL_OPT_ADMIN_DESC_NLSID";

  public final static String DB_AMT_VIEW_NLSID = "DB_AMT_VIEW_NLSID";
  public final static String DB_AMT_VIEW_DESC_NLSID = "DB_AMT_VIEW_DESC_NLSID";
  
  public final static String DB_AMT_ADMIN_NLSID = "DB_AMT_ADMIN_NLSID";
  public final static String DB_AMT_ADMIN_DESC_NLSID = "DB_AMT_ADMIN_DESC_NLSID";


  /**
   * Top activity has only a VIEW pair, with no matching ADMIN keys.
   */
  public final static String DB_TOP_ACTIVITY_VIEW_NLSID = "DB_TOP_ACTIVITY_VIEW_NLSID";
  public final static String DB_TOP_ACTIVITY_VIEW_DESC_NLSID = "DB_TOP_ACTIVITY_VIEW_DESC_NLSID";


  public final static String DB_SERVICE_VIEW_NLSID = "DB_SERVICE_VIEW_NLSID";
  public final static String DB_SERVICE_VIEW_DESC_NLSID = "DB_SERVICE_VIEW_DESC_NLSID";
  
  public final static String DB_SERVICE_ADMIN_NLSID = "DB_SERVICE_ADMIN_NLSID";
  public final static String DB_SERVICE_ADMIN_DESC_NLSID = "DB_SERVICE_ADMIN_DESC_NLSID";


  /**
   * Module, action and client each define only a VIEW pair.
   */
  public final static String DB_MODULE_VIEW_NLSID = "DB_MODULE_VIEW_NLSID";
  public final static String DB_MODULE_VIEW_DESC_NLSID = "DB_MODULE_VIEW_DESC_NLSID";
  

  public final static String DB_ACTION_VIEW_NLSID = "DB_ACTION_VIEW_NLSID";
  public final static String DB_ACTION_VIEW_DESC_NLSID = "DB_ACTION_VIEW_DESC_NLSID";
  

  public final static String DB_CLIENT_VIEW_NLSID = "DB_CLIENT_VIEW_NLSID";
  public final static String DB_CLIENT_VIEW_DESC_NLSID = "DB_CLIENT_VIEW_DESC_NLSID";
  

  public final static String DB_SESSION_VIEW_NLSID = "DB_SESSION_VIEW_NLSID";
  public final static String DB_SESSION_VIEW_DESC_NLSID = "DB_SESSION_VIEW_DESC_NLSID";
  
  public final static String DB_SESSION_ADMIN_NLSID = "DB_SESSION_ADMIN_NLSID";
  public final static String DB_SESSION_ADMIN_DESC_NLSID = "DB_SESSION_ADMIN_DESC_NLSID";


  /**
   * The ASH analytics keys are separate from the plain ASH VIEW and ADMIN keys below, and each set
   * has its own values.
   */
  public final static String DB_ASH_ANALYTICS_VIEW_NLSID = "DB_ASH_ANALYTICS_VIEW_NLSID";
  public final static String DB_ASH_ANALYTICS_VIEW_DESC_NLSID = "DB_ASH_ANALYTICS_VIEW_DESC_NLSID";
  

  public final static String DB_ASH_VIEW_NLSID = "DB_ASH_VIEW_NLSID";
  public final static String DB_ASH_VIEW_DESC_NLSID = "DB_ASH_VIEW_DESC_NLSID";
  
  public final static String DB_ASH_ADMIN_NLSID = "DB_ASH_ADMIN_NLSID";
  public final static String DB_ASH_ADMIN_DESC_NLSID = "DB_ASH_ADMIN_DESC_NLSID";
  

  /**
   * The management packages pair has no VIEW or ADMIN part, so its name key is just the feature
   * prefix plus _NLSID.
   */
  public final static String DB_INSTALL_MGMT_PACKAGES_NLSID = "DB_INSTALL_MGMT_PACKAGES_NLSID";
  public final static String DB_INSTALL_MGMT_PACKAGES_DESC_NLSID = "DB_INSTALL_MGMT_PACKAGES_DESC_NLSID";
  


  /**
   * SQL monitor has a single VIEW pair.
   */
  public final static String DB_SQLMONITOR_VIEW_NLSID = "DB_SQLMONITOR_VIEW_NLSID";
  public final static String DB_SQLMONITOR_VIEW_DESC_NLSID = "DB_SQLMONITOR_VIEW_DESC_NLSID";
  


  public final static String DB_SQL_TUNING_SET_VIEW_NLSID = "DB_SQL_TUNING_SET_VIEW_NLSID";
  public final static String DB_SQL_TUNING_SET_VIEW_DESC_NLSID = "DB_SQL_TUNING_SET_VIEW_DESC_NLSID";
  
  public final static String DB_SQL_TUNING_SET_ADMIN_NLSID = "DB_SQL_TUNING_SET_ADMIN_NLSID";
  public final static String DB_SQL_TUNING_SET_ADMIN_DESC_NLSID = "DB_SQL_TUNING_SET_ADMIN_DESC_NLSID";
  

  /**
   * Plan control follows the VIEW then ADMIN order used for tuning sets above.
   */
  public final static String DB_SQL_PLAN_CONTROL_VIEW_NLSID = "DB_SQL_PLAN_CONTROL_VIEW_NLSID";
  public final static String DB_SQL_PLAN_CONTROL_VIEW_DESC_NLSID = "DB_SQL_PLAN_CONTROL_VIEW_DESC_NLSID";
  
  public final static String DB_SQL_PLAN_CONTROL_ADMIN_NLSID = "DB_SQL_PLAN_CONTROL_ADMIN_NLSID";
  public final static String DB_SQL_PLAN_CONTROL_ADMIN_DESC_NLSID = "DB_SQL_PLAN_CONTROL_ADMIN_DESC_NLSID";
  

  public final static String DB_SQL_VIEW_NLSID = "DB_SQL_VIEW_NLSID";
  public final static String DB_SQL_VIEW_DESC_NLSID = "DB_SQL_VIEW_DESC_NLSID";
  

  /**
   * Running SQL uses an unsuffixed pair, unlike the SQL VIEW pair just before it.
   */
  public final static String DB_RUN_SQL_NLSID = "DB_RUN_SQL_NLSID";
  public final static String DB_RUN_SQL_DESC_NLSID = "DB_RUN_SQL_DESC_NLSID";
  

  public final static String DB_ADVISOR_TASK_VIEW_NLSID = "DB_ADVISOR_TASK_VIEW_NLSID";
  public final static String DB_ADVISOR_TASK_VIEW_DESC_NLSID = "DB_ADVISOR_TASK_VIEW_DESC_NLSID";
  
  public final static String DB_ADVISOR_TASK_ADMIN_NLSID = "DB_ADVISOR_TASK_ADMIN_NLSID";
  public final static String DB_ADVISOR_TASK_ADMIN_DESC_NLSID = "DB_ADVISOR_TASK_ADMIN_DESC_NLSID";
  

  /**
   * Both advisor pairs here lack a VIEW or ADMIN suffix and stand apart from the advisor task VIEW
   * and ADMIN keys above.
   */
  public final static String DB_SQL_TUNING_ADVISOR_NLSID = "DB_SQL_TUNING_ADVISOR_NLSID";
  public final static String DB_SQL_TUNING_ADVISOR_DESC_NLSID = "DB_SQL_TUNING_ADVISOR_DESC_NLSID";
  

  public final static String DB_SQL_ACCESS_ADVISOR_NLSID = "DB_SQL_ACCESS_ADVISOR_NLSID";
  public final static String DB_SQL_ACCESS_ADVISOR_DESC_NLSID = "DB_SQL_ACCESS_ADVISOR_DESC_NLSID";
  

  /**
   * ADDM, AWR, segment, memory and undo management each define a VIEW pair followed by an ADMIN
   * pair.
   */
  public final static String DB_ADDM_VIEW_NLSID = "DB_ADDM_VIEW_NLSID";
  public final static String DB_ADDM_VIEW_DESC_NLSID = "DB_ADDM_VIEW_DESC_NLSID";
  
  public final static String DB_ADDM_ADMIN_NLSID = "DB_ADDM_ADMIN_NLSID";
  public final static String DB_ADDM_ADMIN_DESC_NLSID = "DB_ADDM_ADMIN_DESC_NLSID";
  

  public final static String DB_AWR_VIEW_NLSID = "DB_AWR_VIEW_NLSID";
  public final static String DB_AWR_VIEW_DESC_NLSID = "DB_AWR_VIEW_DESC_NLSID";
  
  public final static String DB_AWR_ADMIN_NLSID = "DB_AWR_ADMIN_NLSID";
  public final static String DB_AWR_ADMIN_DESC_NLSID = "DB_AWR_ADMIN_DESC_NLSID";
  

  public final static String DB_SEGMENT_VIEW_NLSID = "DB_SEGMENT_VIEW_NLSID";
  public final static String DB_SEGMENT_VIEW_DESC_NLSID = "DB_SEGMENT_VIEW_DESC_NLSID";
  
  public final static String DB_SEGMENT_ADMIN_NLSID = "DB_SEGMENT_ADMIN_NLSID";
  public final static String DB_SEGMENT_ADMIN_DESC_NLSID = "DB_SEGMENT_ADMIN_DESC_NLSID";
  

  public final static String DB_MEMORY_VIEW_NLSID = "DB_MEMORY_VIEW_NLSID";
  public final static String DB_MEMORY_VIEW_DESC_NLSID = "DB_MEMORY_VIEW_DESC_NLSID";
  
  public final static String DB_MEMORY_ADMIN_NLSID = "DB_MEMORY_ADMIN_NLSID";
  public final static String DB_MEMORY_ADMIN_DESC_NLSID = "DB_MEMORY_ADMIN_DESC_NLSID";
  

  public final static String DB_AUTOMATIC_UNDO_MGMT_VIEW_NLSID = "DB_AUTOMATIC_UNDO_MGMT_VIEW_NLSID";
  public final static String DB_AUTOMATIC_UNDO_MGMT_VIEW_DESC_NLSID = "DB_AUTOMATIC_UNDO_MGMT_VIEW_DESC_NLSID";
  
  public final static String DB_AUTOMATIC_UNDO_MGMT_ADMIN_NLSID = "DB_AUTOMATIC_UNDO_MGMT_ADMIN_NLSID";
  public final static String DB_AUTOMATIC_UNDO_MGMT_ADMIN_DESC_NLSID = "DB_AUTOMATIC_UNDO_MGMT_ADMIN_DESC_NLSID";
  

  /**
   * The data recovery advisor has only a VIEW pair.
   */
  public final static String DB_DATA_RECOVERY_ADVISOR_VIEW_NLSID = "DB_DATA_RECOVERY_ADVISOR_VIEW_NLSID";
  public final static String DB_DATA_RECOVERY_ADVISOR_VIEW_DESC_NLSID = "DB_DATA_RECOVERY_ADVISOR_VIEW_DESC_NLSID";
  

  public final static String DB_CHECKER_VIEW_NLSID = "DB_CHECKER_VIEW_NLSID";
  public final static String DB_CHECKER_VIEW_DESC_NLSID = "DB_CHECKER_VIEW_DESC_NLSID";
  
  public final static String DB_CHECKER_ADMIN_NLSID = "DB_CHECKER_ADMIN_NLSID";
  public final static String DB_CHECKER_ADMIN_DESC_NLSID = "DB_CHECKER_ADMIN_DESC_NLSID";
  

  /**
   * This performance VIEW pair is a different key from the performance home view pair at the top
   * of the class, and the two values do not collide.
   */
  public final static String DB_PERFORMANCE_VIEW_NLSID = "DB_PERFORMANCE_VIEW_NLSID";
  public final static String DB_PERFORMANCE_VIEW_DESC_NLSID = "DB_PERFORMANCE_VIEW_DESC_NLSID";
  
  /**
   * The parameter keys exist only at ADMIN level, with no VIEW counterpart.
   */
  public final static String DB_PARAMETER_ADMIN_NLSID = "DB_PARAMETER_ADMIN_NLSID";
  public final static String DB_PARAMETER_ADMIN_DESC_NLSID = "DB_PARAMETER_ADMIN_DESC_NLSID";
  
  public final static String DB_PERFORMANCE_ADMIN_NLSID = "DB_PERFORMANCE_ADMIN_NLSID";
  public final static String DB_PERFORMANCE_ADMIN_DESC_NLSID = "DB_PERFORMANCE_ADMIN_DESC_NLSID";
  
  /**
   * The application developer and DBA pairs carry no VIEW or ADMIN suffix.
   */
  public final static String DB_APPLICATION_DEV_NLSID = "DB_APPLICATION_DEV_NLSID";
  public final static String DB_APPLICATION_DEV_DESC_NLSID = "DB_APPLICATION_DEV_DESC_NLSID";
  
  public final static String DB_APPLICATION_DBA_NLSID = "DB_APPLICATION_DBA_NLSID";
  public final static String DB_APPLICATION_DBA_DESC_NLSID = "DB_APPLICATION_DBA_DESC_NLSID";
  
  // for awr warehouse
  public final static String AWR_WAREHOUSE = "AWR_WAREHOUSE";
  /**
   * The warehouse name constant just above holds "AWR_WAREHOUSE" with no _NLSID suffix, so unlike
   * every other pair its description key cannot be formed by inserting _DESC into the name key's
   * value.
   */
  public final static String AWR_WAREHOUSE_DESC_NLSID = "AWR_WAREHOUSE_DESC_NLSID";
  /**
   * The warehouse ADMIN pair uses the usual DB_ prefix and _NLSID endings, which the warehouse
   * name key above does not.
   */
  public final static String DB_AWR_WAREHOUSE_ADMIN_NLSID = "DB_AWR_WAREHOUSE_ADMIN_NLSID";
  public final static String DB_AWR_WAREHOUSE_ADMIN_DESC_NLSID = "DB_AWR_WAREHOUSE_ADMIN_DESC_NLSID";
    
  /**
   * The in-memory keys are the last group, a VIEW pair that follows the same name-equals-value
   * rule.
   */
  public final static String DB_INMEMORY_VIEW_NLSID = "DB_INMEMORY_VIEW_NLSID";
  public final static String DB_INMEMORY_VIEW_DESC_NLSID = "DB_INMEMORY_VIEW_DESC_NLSID";
}

/*
 * Declares a fixed set of String keys for the database administration code, each constant holding
 * exactly its own field name as its text. Because Java forbids two fields with the same name and
 * every value spells its field name, all values are distinct, so any of them can serve as a lookup
 * key without clashing. As interface fields they are implicitly public, static and final, and a
 * class that implements the interface can use them without qualification.
 */
package oracle.sysman.db.adm.util;

/**
 * Interface fields that are compile-time String constants are copied into the class files of the
 * code that reads them, so a changed value reaches a caller only after that caller is recompiled.
 */
public interface HelpRedirectID
{
  /**
   * Because each value is identical to its name, a string such as DBHOMEPAGE maps back to the
   * constant of the same name with no separate table.
   */
  public final static String DBHOMEPAGE               = "DBHOMEPAGE";
  public final static String INITPARAM_MAIN           = "INITPARAM_MAIN";
  public final static String CONTROLFILE_MAIN         = "CONTROLFILE_MAIN";
  public final static String DATAFILE_MAIN            = "DATAFILE_MAIN";
  /**
   * Several kinds come as a pair of keys ending in _MAIN and _CREATE, as TABLESPACE_MAIN and
   * TABLESPACE_CREATE do here; any new key must keep its value equal to its field name, or the
   * distinctness of the whole set is no longer guaranteed.
   */
  public final static String TABLESPACE_MAIN           = "TABLESPACE_MAIN";
  public final static String TABLESPACE_CREATE        = "TABLESPACE_CREATE";
  public final static String SEGADVISOR_MAIN           = "SEGADVISOR_MAIN";
  public final static String REDOLOGGROUP_MAIN        = "REDOLOGGROUP_MAIN";
  public final static String UNDOMANAGE_MAIN          = "UNDOMANAGE_MAIN";
  public final static String ROLE_MAIN               = "ROLE_MAIN";
  public final static String ROLE_CREATE              = "ROLE_CREATE";
  public final static String USER_MAIN               = "USER_MAIN";
  public final static String USER_CREATE              = "USER_CREATE";
  public final static String PROFILE_MAIN             = "PROFILE_MAIN";
  public final static String TABLE_MAIN              = "TABLE_MAIN";
  public final static String TABLE_CREATE             = "TABLE_CREATE";
  public final static String LOADDATA_MAIN            = "LOADDATA_MAIN";
  public final static String INDEX_MAIN               = "INDEX_MAIN";
  public final static String INDEX_CREATE             = "INDEX_CREATE";
  public final static String VIEW_MAIN               = "VIEW_MAIN";
  public final static String VIEW_CREATE              = "VIEW_CREATE";
  /**
   * These two keys end in _SETTINGS_MAIN rather than plain _MAIN, and the value carries the full
   * name, so matching code must use the whole constant.
   */
  public final static String RECOVERY_SETTINGS_MAIN  = "RECOVERY_SETTINGS_MAIN";
  public final static String BACKUP_SETTINGS_MAIN    = "BACKUP_SETTINGS_MAIN";
  public final static String SCHEDULE_BACKUP          = "SCHEDULE_BACKUP";
  public final static String PERFORM_RECOVERY         = "PERFORM_RECOVERY";
  public final static String MANAGE_CURRENT_BACKUPS   = "MANAGE_CURRENT_BACKUPS";
  public final static String METRIC_POLICY_SETTINGS   = "METRIC_POLICY_SETTINGS";
  public final static String ADVISOR_CENTRAL          = "ADVISOR_CENTRAL";
  public final static String ADDM_RUN                 = "ADDM_RUN";
  public final static String SQL_ADVISORS             = "SQL_ADVISORS";
  /**
   * Values are uppercase with underscores, and String.equals is case-sensitive, so a lowercase
   * spelling of any key will not match its constant.
   */
  public final static String ADMINISTRATORS_MAIN      = "ADMINISTRATORS_MAIN";
  public final static String SETUP_OVERVIEW           = "SETUP_OVERVIEW";
  public final static String BLACKOUTS_MAIN           = "BLACKOUTS_MAIN";
  public final static String PREFERRED_CRED_MAIN      = "PREFERRED_CRED_MAIN";
  /**
   * SERVER and SCHEMA are single-word keys with no suffix, as are PERFORMANCE, AVAILABILITY and
   * SOFTWARE further down.
   */
  public final static String SERVER                   = "SERVER";
  public final static String SCHEMA                   = "SCHEMA";
  public final static String FUNCTION_MAIN            = "FUNCTION_MAIN";
  public final static String FUNCTION_CREATE          = "FUNCTION_CREATE";
  public final static String VPD_MAIN                 = "VPD_MAIN";
  public final static String VPD_CREATE               = "VPD_CREATE";
  public final static String AUDIT_MAIN               = "AUDIT_MAIN";
  public final static String AUDIT_OBJECT_ADD         = "AUDIT_OBJECT_ADD";
  public final static String OLS_MAIN                 = "OLS_MAIN";
  public final static String OLS_CREATE               = "OLS_CREATE";
  public final static String DATA_MOVEMENT            = "DATA_MOVEMENT";
  /**
   * The six STREAMS_ keys share one prefix, so a startsWith test on it selects STREAMS_OVERVIEW
   * through STREAMS_SETUP and nothing else.
   */
  public final static String STREAMS_OVERVIEW         = "STREAMS_OVERVIEW";
  public final static String STREAMS_CAPTURE          = "STREAMS_CAPTURE";
  public final static String STREAMS_PROPAGATION      = "STREAMS_PROPAGATION";
  public final static String STREAMS_APPLY            = "STREAMS_APPLY";
  public final static String STREAMS_MESSAGING        = "STREAMS_MESSAGING";
  public final static String STREAMS_SETUP            = "STREAMS_SETUP";
  public final static String DATABASE_LINKS           = "DATABASE_LINKS";
  public final static String DATABASE_LINK_CREATE     = "DATABASE_LINK_CREATE";
  public final static String OBJECT_TYPE_CREATE       = "OBJECT_TYPE_CREATE";
  public final static String PROPAGATION_SETUP        = "PROPAGATION_SETUP";
  public final static String TRIGGER_CREATE           = "TRIGGER_CREATE";
  public final static String PROCEDURE_CREATE         = "PROCEDURE_CREATE";
  public final static String QUEUE_TABLES             = "QUEUE_TABLES";
  public final static String ADVRP_SETUP              = "ADVRP_SETUP";
  public final static String ADVRP_CONFIG_MASTER      = "ADVRP_CONFIG_MASTER";
  public final static String ADVRP_CONFIG_MV          = "ADVRP_CONFIG_MV";
  public final static String ADVRP_ADMINISTRATION     = "ADVRP_ADMINISTRATION";
  /**
   * MATERIALIZED_VIEW is a prefix of four keys here, so a prefix match on it cannot tell the log
   * keys from the view keys.
   */
  public final static String MATERIALIZED_VIEW_LOG_CREATE = "MATERIALIZED_VIEW_LOG_CREATE";
  public final static String MATERIALIZED_VIEW_LOGS       = "MATERIALIZED_VIEW_LOGS";
  public final static String MATERIALIZED_VIEW_CREATE = "MATERIALIZED_VIEW_CREATE";
  public final static String MATERIALIZED_VIEWS       = "MATERIALIZED_VIEWS";
  public final static String MASTER_GROUP_CREATE      = "MASTER_GROUP_CREATE";
  public final static String MASTER_GROUPS            = "MASTER_GROUPS";
  public final static String MV_GROUP_CREATE          = "MV_GROUP_CREATE";
  public final static String REFRESH_GROUP_CREATE     = "REFRESH_GROUP_CREATE";
  public final static String REFRESH_GROUPS           = "REFRESH_GROUPS";
  public final static String DEFERRED_TRANSACTIONS    = "DEFERRED_TRANSACTIONS";
  public final static String PERFORMANCE              = "PERFORMANCE";
  /**
   * The AWR_ keys are not contiguous: the baseline keys follow RUN_ASH_REPORT, and
   * AWR_HISTORICAL_SQL comes later still, so a search for the group must cover the whole
   * interface.
   */
  public final static String SNAPSHOTS_MAIN          = "SNAPSHOTS_MAIN";
  public final static String AWR_MAIN                = "AWR_MAIN";
  public final static String AWR_EDIT_SETTINGS       = "AWR_EDIT_SETTINGS";
  public final static String RUN_ASH_REPORT           = "RUN_ASH_REPORT"; 
  public final static String AWR_BASELINES_MAIN      = "AWR_BASELINES_MAIN";
  public final static String AWR_BASELINES_CREATE    = "AWR_BASELINES_CREATE";
  public final static String AWR_BASELINE_TEMPLATES   = "AWR_BASELINE_TEMPLATES";
  public final static String TOP_ACTIVITY             = "TOP_ACTIVITY";
  public final static String SCHEDULE_SQL_TUNING_ADVISOR = "SCHEDULE_SQL_TUNING_ADVISOR";
  public final static String AWR_HISTORICAL_SQL       = "AWR_HISTORICAL_SQL";
  public final static String SQL_TUNING_SETS          = "SQL_TUNING_SETS";
  public final static String AUTO_SQL_TUNING_RESULT   = "AUTO_SQL_TUNING_RESULT";
  public final static String AUTO_MAINT_TASKS_CONFIG  = "AUTO_MAINT_TASKS_CONFIG";
  public final static String AUTO_SQL_TUNING_SETTINGS  = "AUTO_SQL_TUNING_SETTINGS";
  public final static String GLOBAL_STATS_GATHER_OPTS  = "GLOBAL_STATS_GATHER_OPTS";
  public final static String SQL_ACCESS_ADVISOR_INIT_OPTS  = "SQL_ACCESS_ADVISOR_INIT_OPTS";
  public final static String SQL_REPLAY_MAIN          = "SQL_REPLAY_MAIN"; 
  public final static String SQL_REPLAY_CREATE        = "SQL_REPLAY_CREATE"; 
  public final static String SQL_PLAN_MANAGEMENT      = "SQL_PLAN_MANAGEMENT";
  public final static String PERFORMANCE_PAGE_SETTINGS      = "PERFORMANCE_PAGE_SETTINGS";
  public final static String IO_CALIBRATION = "IO_CALIBRATION";
  public final static String MEMORY_PARAMETERS = "MEMORY_PARAMETERS";
  public final static String MV_GROUPS = "MV_GROUPS";
  public final static String ARCHIVE_LOGS = "ARCHIVE_LOGS";
  /**
   * PROFILE_CREATE sits far from PROFILE_MAIN, and MV_GROUPS far from MV_GROUP_CREATE, so partner
   * keys are not always adjacent.
   */
  public final static String PROFILE_CREATE   = "PROFILE_CREATE";
  public final static String BACKUP_REPORTS   = "BACKUP_REPORTS";
  public final static String AVAILABILITY    = "AVAILABILITY";
  public final static String SOFTWARE        = "SOFTWARE";
  public final static String SUPPORT_WORKBENCH = "SUPPORT_WORKBENCH";
  public final static String PATCH_APPLY        = "PATCH_APPLY";

  /**
   * Declaration order has no effect on the values, since each constant is independent of the
   * others.
   */
  public final static String PATCHING_SETUP     = "PATCHING_SETUP";
}

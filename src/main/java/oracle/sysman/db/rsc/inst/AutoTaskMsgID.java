/*
 * Defines string constants whose values repeat their own names, so code can name a message key
 * through a checked identifier instead of a repeated literal. The class holds no state and no
 * methods; every field is a public static final String, which Java treats as a compile-time
 * constant and copies into each class that reads it, so a changed value reaches callers only once
 * they are recompiled. Two fields at the end have values that differ from their names, and some
 * names differ only by an underscore, so match a key by the field's value rather than its name.
 */
package oracle.sysman.db.rsc.inst;

public class AutoTaskMsgID
{
  public final static String AUTOTASK           = "AUTOTASK";
  public final static String AUTOTASK_STATUS      = "AUTOTASK_STATUS";
  public final static String STATUS               = "STATUS";
  public final static String ENABLED              = "ENABLED";
  public final static String DISABLED             = "DISABLED";
  public final static String CONFIGURE            = "CONFIGURE";
  public final static String BEGIN_DATE           = "BEGIN_DATE";
  public final static String TIME                 = "TIME";
  public final static String AM                   = "AM";
  public final static String PM                   = "PM";
  public final static String INTERVAL             = "INTERVAL";
  public final static String HOURS_24             = "HOURS_24";
  public final static String DAYS_7               = "DAYS_7";
  public final static String DAYS_31             = "DAYS_31";
  public final static String GO                   = "GO";
  public final static String TASK_NAME            = "TASK_NAME";
  public final static String OPT_STATS_GATHER     = "OPT_STATS_GATHER";
  public final static String HEALTH_MONITOR       = "HEALTH_MONITOR";
  public final static String SEGMENT_ADVISOR      = "SEGMENT_ADVISOR";
  public final static String AUTO_SQL_TUNING      = "AUTO_SQL_TUNING";
  /**
   * Shares the AUTO_SQL_ prefix with AUTO_SQL_TUNING but is a separate key with its own value.
   */
  public final static String AUTO_SQL_TUNE_ROOT = "AUTO_SQL_TUNE_ROOT";
  public final static String STATUS_LEGEND          = "STATUS_LEGEND";
  public final static String SCHEDULED              = "SCHEDULED";
  public final static String RUNNING             = "RUNNING";
  public final static String EXECUTED               = "EXECUTED";
  /**
   * AUTO_TASK and AUTOTASK, declared first, are two different keys that differ only by the
   * underscore; using one in place of the other looks up a different entry.
   */
  public final static String AUTO_TASK           = "AUTO_TASK";
  public final static String AUTOTASK_CONFIG      = "AUTOTASK_CONFIG";
  public final static String GLOBAL_SETTING      = "GLOBAL_SETTING";
  public final static String TASK_LEVEL_SETTING   = "TASK_LEVEL_SETTING";
  public final static String MAIN_GRP_ASSIGN      = "MAIN_GRP_ASSIGN";
  public final static String WINDOW               = "WINDOW";
  public final static String EDIT_WIN_GROUP       = "EDIT_WIN_GROUP";
  public final static String SELECT_ALL             = "SELECT_ALL";
  public final static String SELECT_NONE          = "SELECT_NONE";
  public final static String HIDE_ADV_OPTS        = "HIDE_ADV_OPTS";
  public final static String SHOW_ADV_OPTS        = "SHOW_ADV_OPTS";
  public final static String RESOURCES_PCT        = "RESOURCES_PCT";
  public final static String SERVICE_NAME          = "SERVICE_NAME";
  public final static String OK            = "OK";
  public final static String CANCEL             = "CANCEL";
  public final static String SCHEDULER_CENTRAL   = "SCHEDULER_CENTRAL";
  public final static String SCHEDULERS         = "SCHEDULERS";
  public final static String SCHEDULER_NOTE      = "SCHEDULER_NOTE";
  public final static String ORACLE_SCHEDULER = "ORACLE_SCHEDULER";
  public final static String JOBS = "JOBS";
  public final static String AUTO_TASK_NOTE = "AUTO_TASK_NOTE";
  public final static String ORACLE_SCHEDULER_NOTE = "ORACLE_SCHEDULER_NOTE";
  public final static String JOBS_NOTE = "JOBS_NOTE";
  public final static String REFRESH ="REFRESH";
  
  
  public final static String SCHEDULER_TASK  = "SCHEDULER_TASK";
    
  public final static String ALL                = "ALL";
  public final static String NAME               = "NAME";
  public final static String SCHEDULER_TYPE      = "SCHEDULER_TYPE";
  public final static String SCHEMA             = "SCHEMA";
  public final static String TYPE                  = "TYPE";
  public final static String SCHEDULED_DATE       = "SCHEDULED_DATE";
  public final static String PREVIOUS                = "PREVIOUS";
  public final static String NEXT                = "NEXT";
  
  /**
   * ERROR and NO_ITEM_FOUND hold the same strings as the like-named constants in ChainsMsgID, but
   * each resolves only in whichever bundle the caller loads.
   */
  public final static String ERROR               = "ERROR";
  public final static String NO_ITEM_FOUND       = "NO_ITEM_FOUND";
    
  public final static String WINDOW_NAME         = "WINDOW_NAME";
  public final static String OPEN_AT          = "OPEN_AT";
  public final static String DURATION         = "DURATION";
  public final static String RSC_TOTAL       = "RSC_TOTAL";
  public final static String FAILED                 = "FAILED";
  public final static String SUCCEEDED           = "SUCCEEDED";
  
  public final static String ELAPSED_WINDOW      = "ELAPSED_WINDOW";
  public final static String SCHEDULED_WINDOW    = "SCHEDULED_WINDOW";
  public final static String NO_WINDOW           = "NO_WINDOW";
   
  public final static String VIEW                = "VIEW";
  public final static String COLLECTED_TARGET      = "COLLECTED_TARGET";
  public final static String DISABLED_TIP           = "DISABLED_TIP";
  public final static String ENABLED_INSTR           = "ENABLED_INSTR";
  /**
   * The value is KEY_SQL_PROFILE_ENABLE, without the S in the field name, so a lookup through this
   * field asks for the singular key, and a text search for the field name will not find the key
   * string.
   */
  public final static String KEY_SQL_PROFILES_ENABLE  = "KEY_SQL_PROFILE_ENABLE";
  /**
   * Like the field above, the value drops the S and is KEY_SQL_PROFILE_OK.
   */
  public final static String KEY_SQL_PROFILES_OK     = "KEY_SQL_PROFILE_OK";
}

/*
 * Holds SQL queries and PL/SQL blocks as string constants for reading and acting on scheduler
 * jobs, their running sessions, run history, windows and default settings. Each string carries `?`
 * placeholders that a caller binds by position before it runs the statement. The listing queries
 * filter in an inner select limited by `rownum < ?` and sort in the outer select. The action
 * blocks wrap `dbms_scheduler` calls in `BEGIN ... END`. Nothing here holds state or runs any
 * code; every constant is final.
 */
package oracle.sysman.db.adm.inst.schr;

/**
 * Constants only; the bind order of each statement is fixed by the order of its placeholders.
 */
public class JobsSQLList
{

  /*==========================================================================
   * Queries listing scheduler jobs and their run history.
   *==========================================================================*/

  public static final String allJobs = "SELECT * from (" +
    "SELECT state, job_name, owner, " +
    " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), " +
    "CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), " +
    "CAST(next_run_date AS TIMESTAMP) as next_run_date " +
    ", to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), " +
    "job_class, run_count, schedule_owner, schedule_name, " +
    "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), " +
    "       512, 'PLSQL_EXPR',  1024, 'NAMED', 1024+1, 'NON_EXIST', " +
    "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', " +
    "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled " +
    "FROM all_scheduler_jobs where job_name like upper(?) and owner like upper(?) and rownum < ? " +
    ") order by next_run_date";

  // 10.2 variant
  public static final String allJobs102 = " SELECT * from (" +
    "SELECT state, job_name, owner, " +
    " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), " +
    "CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), " +
    "CAST(next_run_date AS TIMESTAMP) as next_run_date, to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), " +
    "job_class, run_count, schedule_owner, schedule_name, " +
    "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), " +
    "       512, 'PLSQL_EXPR',  1024, 'NAMED', 1024+1, 'NON_EXIST', " +
    "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', " +
    "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled " +
    "FROM all_scheduler_jobs " +
    "WHERE job_subname is NULL and job_name like upper(?) and owner like upper(?) and rownum < ? " +
    ") order by next_run_date";

  /**
   * Lists jobs in state RUNNING, with binds for name pattern, owner pattern and row limit. The
   * `(+)` outer join keeps a job even when it has no matching row in the running-jobs view, and
   * then its elapsed, cpu, session and consumer group columns are null. Elapsed time is turned
   * into seconds: 1 day 2 h 3 min 4 s gives 86400+7200+180+4 = 93784. Because `rownum < ?` is
   * strict, binding 101 returns at most 100 rows, and they are taken before the outer ORDER BY
   * sorts them.
   */
  public static final String runningJobs = "SELECT * from ( " +
    "SELECT j.job_name, j.owner, " +
    " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), " +
    "j.run_count, " +
    "EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 " +
    "+EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, " +
    "r.cpu_used/100, r.session_id, r.resource_consumer_group, j.state " +
    "FROM all_scheduler_jobs j, all_scheduler_running_jobs r " +
    "WHERE j.state = 'RUNNING' and j.job_name like upper(?) and j.owner like upper(?) " +
    "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? " +
    ") order by last_start_date";

  // 10.2 variant
  public static final String runningJobs102 = "SELECT * from (" +
    "SELECT j.job_name, j.owner, " +
    " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), " +
    "j.run_count, " +
    "EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 " +
    "+EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, " +
    "EXTRACT(DAY FROM r.cpu_used)*24*60*60+EXTRACT(HOUR FROM r.cpu_used)*60*60 " +
    "+EXTRACT(MINUTE FROM r.cpu_used)*60+EXTRACT(SECOND FROM r.cpu_used) ctime, " +
    "r.session_id, r.resource_consumer_group, j.state " +
    "FROM all_scheduler_jobs j, all_scheduler_running_jobs r " +
    "WHERE (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') AND j.job_subname is NULL AND r.job_subname is NULL " +
    "and j.job_name like upper(?) and j.owner like upper(?) " +
    "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? " +
    ") order by last_start_date";

  /**
   * Run history of all jobs over recent days. The binds are the number of days and the row limit,
   * in that order. Only RUN log entries that have a matching run-details row by log_id are kept.
   * The log date is moved to the database time zone and cast to DATE so it can be compared with
   * `sysdate-?`. Duration is in minutes, cut to two decimals: 1 h 2 min 30 s gives 60+2+0.5 =
   * 62.5.
   */
  public static final String jobsRunHistory = "SELECT * FROM ( " +
    " SELECT l.log_id, l.job_name, l.owner, " +
    "l.status, CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, " +
    "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) " +
    "FROM all_scheduler_job_log l, all_scheduler_job_run_details r " +
    "WHERE operation='RUN' AND l.log_id = r.log_id AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?) " +
    "and ROWNUM < ?) " +
    "ORDER by log_date desc";

  /**
   * Same as the all-jobs history, but for one job, matched by equality on the upper-cased name and
   * owner rather than LIKE. The binds are name, owner, days and row limit.
   */
  public static final String jobRunHistory = "SELECT * FROM ( " +
    "SELECT l.log_id, l.job_name, l.owner, " +
    "l.status, CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, " +
    "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) " +
    "FROM all_scheduler_job_log l, all_scheduler_job_run_details r " +
    "WHERE operation='RUN' AND l.log_id = r.log_id " +
    "AND l.job_name=upper(?) AND l.owner=upper(?) AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?) " +
    "and ROWNUM < ?) " +
    "ORDER by log_date desc";

  // 10.2 variant
  public static final String jobsRunHistory102 = "SELECT * FROM ( " +
    "SELECT l.log_id, l.job_name, l.owner, " +
    "l.status, CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, " +
    "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) duration, " +
    "translate(regexp_substr(to_char(l.additional_info), 'CHAIN_LOG_ID=\"[0-9]*\"'),'XCHAIN_LOG_ID=\"',' ') " +
    "FROM all_scheduler_job_log l, all_scheduler_job_run_details r " +
    "WHERE  l.log_id = r.log_id AND l.job_subname is NULL AND r.job_subname is NULL " +
    "AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?)  and ROWNUM < ?) " +
    "ORDER by log_date desc";

  // 10.2 variant
  public static final String jobRunHistory102 = "SELECT * FROM (" +
    "SELECT l.log_id, l.job_name, l.owner, " +
    "l.status, CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, " +
    "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) duration, " +
    "translate(regexp_substr(to_char(l.additional_info), 'CHAIN_LOG_ID=\"[0-9]*\"'),'XCHAIN_LOG_ID=\"',' ') " +
    "FROM all_scheduler_job_log l, all_scheduler_job_run_details r " +
    "WHERE  l.log_id = r.log_id AND l.job_subname is NULL AND r.job_subname is NULL " +
    "AND l.job_name=upper(?) AND l.owner=upper(?) AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?)  and ROWNUM < ?) " +
    "ORDER by log_date desc";

  /**
   * Reads one job-log entry by its log_id, the single bind, including its time-zone offset and
   * additional_info.
   */
  public static final String jobHistLog =
    "SELECT job_name, owner, CAST(log_date AS TIMESTAMP), to_char(log_date, 'TZH:TZM'), operation, status, user_name, additional_info " +
    "FROM all_scheduler_job_log WHERE log_id = ?";

  /**
   * Run details for the same log_id as the log query. Duration is in minutes with two decimals,
   * and cpu_used is divided by 100.
   */
  public static final String jobHistDetails =
    "SELECT error#, CAST(req_start_date AS TIMESTAMP), to_char(req_start_date, 'TZH:TZM'), " +
    "CAST(actual_start_date AS TIMESTAMP), to_char(actual_start_date, 'TZH:TZM'), "+
    " TRUNC(EXTRACT(DAY FROM run_duration)*24*60+EXTRACT(HOUR FROM run_duration)*60+EXTRACT(MINUTE FROM run_duration)+EXTRACT(SECOND FROM run_duration)/60,2), " +
    " instance_id, session_id, slave_pid, cpu_used/100, additional_info " +
    "FROM all_scheduler_job_run_details WHERE log_id = ?";

  /*==========================================================================
   * PL/SQL blocks for actions on individual jobs.
   *==========================================================================*/

  //Need to add begin and end because this is a PL/SQL block
  public static final String runJobBeta="BEGIN \n  dbms_scheduler.run_job( job_name => ?); \nEND;\n";
  /**
   * `use_current_session => FALSE` has the scheduler run the job in its own session, so the call
   * does not wait for the job to finish in the caller's session. One bind: the job name.
   */
  public static final String runJob="BEGIN \n  dbms_scheduler.run_job( job_name => ?, use_current_session => FALSE ); \nEND;\n";
  //Variants ending in True pass force => TRUE
  public static final String stopJob="BEGIN \n  dbms_scheduler.stop_job( job_name => ? ); \nEND;\n";
  /**
   * Forced stop of the named job; one bind.
   */
  public static final String stopJobTrue="BEGIN \n  dbms_scheduler.stop_job( job_name => ?, force => TRUE ); \nEND;\n";
  /**
   * Drops the job without force, so the drop is not forced through for a job that is running; one
   * bind.
   */
  public static final String dropJob="BEGIN \n  dbms_scheduler.drop_job( job_name => ?, force => FALSE); \nEND;\n";
  /**
   * Forced drop of the named job; one bind.
   */
  public static final String dropJobTrue="BEGIN \n  dbms_scheduler.drop_job( job_name => ?, force => TRUE); \nEND;\n";
  /**
   * Disables the object, commits, then drops the job without force. There are two placeholders,
   * one per call, and each must be bound separately even when both carry the same name.
   */
  public static final String disableAndStopJob="BEGIN \n  dbms_scheduler.disable( name => ? ); \n  commit;\n  dbms_scheduler.drop_job( job_name => ? ); \nEND;\n";
  /**
   * Forced stop, commit, then unforced drop of the job. The two placeholders are bound in that
   * order.
   */
  public static final String stopAndDropJob="BEGIN \n  dbms_scheduler.stop_job( job_name => ?, force => TRUE ); \n  commit;\n  dbms_scheduler.drop_job( job_name => ?, force => FALSE ); \nEND;\n";
  /**
   * Like the stop-then-drop block, but the drop is also forced. There are two binds.
   */
  public static final String stopAndDropJobTrue="BEGIN \n  dbms_scheduler.stop_job( job_name => ?, force => TRUE ); \n  commit;\n  dbms_scheduler.drop_job( job_name => ?, force => TRUE ); \nEND;\n";
  /**
   * Purges every JOB_LOG entry for the named job; one bind.
   */
  public static final String purgeLog="BEGIN \n  dbms_scheduler.purge_log( job_name => ?, which_log => 'JOB_LOG'); \nEND;\n";
  /**
   * The binds are the job name and then `log_history`, the number of days of job-log entries to
   * keep for that job. Older entries are purged.
   */
  public static final String purgeDayLog="BEGIN \n  dbms_scheduler.purge_log( job_name => ?, log_history => ?, which_log => 'JOB_LOG'); \nEND;\n";
  /**
   * Calls purge_log with no arguments, so there is nothing to bind and no filter by job.
   */
  public static final String purgeAllLog="BEGIN \n  dbms_scheduler.purge_log(); \nEND;\n";

  /*==========================================================================
   * Job state, windows and scheduler default values.
   *==========================================================================*/

  // return job state
  public static final String getJobState = "SELECT j.state " +
  "FROM all_scheduler_jobs j WHERE j.owner = ? AND j.job_name = ?";

  /**
   * Returns window names tagged 1 and window-group names tagged 2. Because of the tag, UNION drops
   * only duplicate pairs, so a name found in both views comes back twice.
   */
  public static final String getWindow = "SELECT window_name, 1 FROM all_scheduler_windows " +
    "UNION  SELECT window_group_name, 2 FROM all_scheduler_window_groups";

  /**
   * All four placeholders are outputs, set in this order: logging level, instance stickiness, job
   * priority and restartable. The logging level number is mapped to the text of its dbms_scheduler
   * constant name. If the level matches none of the three, log_lev keeps the value it was given
   * before the IF.
   */
  public static final String getDefaultValue = "DECLARE \n  log_lev VARCHAR2(100); \n  logging NUMBER; \n"+
   "BEGIN \n  logging := to_number(dbms_scheduler.get_default_value('LOGGING_LEVEL')); \n  log_lev := ''; \n"+
   "  if (logging = dbms_scheduler.logging_runs) THEN \n     log_lev :='DBMS_SCHEDULER.LOGGING_RUNS'; \n"+
   "  ELSIF (logging = dbms_scheduler.logging_off) THEN \n     log_lev := 'DBMS_SCHEDULER.LOGGING_OFF'; \n"+
   "  ELSIF (logging = dbms_scheduler.logging_full) THEN \n     log_lev := 'DBMS_SCHEDULER.LOGGING_FULL'; \n  END IF; \n"+
   "  ? := log_lev; \n  ? := dbms_scheduler.get_default_value('INSTANCE_STICKINESS'); \n"+
   "  ? := dbms_scheduler.get_default_value('JOB_PRIORITY'); \n"+
   "  ? := dbms_scheduler.get_default_value('RESTARTABLE'); \nEND;";

  /*==========================================================================
   * Auto drop flag of a job.
   *==========================================================================*/

  public static final String autoDropJob = "select auto_drop from all_scheduler_jobs where owner = ? and job_name = ?";
}

/*
 * Gathers the SQL queries and PL/SQL call templates used to read and change scheduler jobs, their
 * arguments, history, run details and running chains. Two kinds of text sit here: statements with
 * "?" markers for bind parameters, and fragments with "%s" slots filled by string substitution.
 * Each fragment ends in a semicolon and newline but has no BEGIN or END, so it must be placed
 * inside a PL/SQL block to run. Several queries come in variants with different column sets, so
 * code reading results by position must match the variant it ran. Most dates come back as a
 * TIMESTAMP cast plus a separate time zone text.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaSQLList;

public class JobSQLList extends SchemaSQLList
{
  /**
   * Returns one job's details, bound by owner then job name. The DECODE masks the flags bits and
   * maps the result to a schedule type name; for example, 1024 and 1024+1 both give NAMED, and
   * 4096+2 gives WINDOW_GROUP, while anything else falls to the final default. Each date's zone is
   * its region name, or its "+HH:MM" offset when the region is UNKNOWN. The schedule limit becomes
   * whole minutes, with seconds dropped: 1 day 2 hours 30 minutes gives 1440+120+30 = 1590. NVL
   * turns a null limit, max runs, max failures or weight into -1.
   */
  public static final String jobDetail = 
    "SELECT program_owner, program_name, job_action, job_type, number_of_arguments, " +
    "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), " +
    "       512, 'PLSQL_EXPR',  1024, 'NAMED', 1024+1, 'NAMED', " +
    "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', " +
    "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, " +
    "schedule_owner, schedule_name, repeat_interval,  " +
     
    "CAST(start_date AS TIMESTAMP), " +
    "decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), " +
    "extract(timezone_region from start_date)), " +

    "CAST(end_date AS TIMESTAMP), " +
    "decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), " +
    "extract(timezone_region from end_date)),  " +

    "decode(extract(timezone_region from last_start_date), 'UNKNOWN', to_char(last_start_date, 'TZH:TZM'), " +
    "extract(timezone_region from last_start_date)), " +
    
    "NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), " +
    "job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level,  " + 
    "NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable " +
    "FROM all_scheduler_jobs " +
    "WHERE owner = ? AND job_name = ?";

  /**
   * Inserts owner as the fourth column, which shifts every later position by one. It also appends
   * max run duration in minutes (null gives -1) and the event queue and raise-events columns. The
   * job_subname filter keeps only rows without a subname.
   */
  public static final String jobDetail102 = 
    "SELECT program_owner, program_name, job_action,owner, job_type, number_of_arguments, " +
    "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), " +
    "       512, 'PLSQL_EXPR',  1024, 'NAMED', 1024+1, 'NAMED', " +
    "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', " +
    "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, " +
    "schedule_owner, schedule_name, repeat_interval,  " +
     
    "CAST(start_date AS TIMESTAMP), " +
    "decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), " +
    "extract(timezone_region from start_date)), " +

    "CAST(end_date AS TIMESTAMP), " +
    "decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), " +
    "extract(timezone_region from end_date)),  " +

    "decode(extract(timezone_region from last_start_date), 'UNKNOWN', to_char(last_start_date, 'TZH:TZM'), " +
    "extract(timezone_region from last_start_date)), " +
    
    "NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), " +
    "job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level,  " + 
    "NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable, " +
    "NVL(EXTRACT(DAY FROM max_run_duration)*24*60+EXTRACT(HOUR FROM max_run_duration)*60+EXTRACT(MINUTE FROM max_run_duration),-1), " +
    "EVENT_QUEUE_OWNER, EVENT_QUEUE_NAME ,EVENT_QUEUE_AGENT,EVENT_CONDITION, RAISE_EVENTS " +
    "FROM all_scheduler_jobs " +
    "WHERE owner = ? AND job_name = ? AND job_subname is NULL";  

  /**
   * Same as jobDetail102, with destination and credential_name added right after restartable, so
   * max run duration and the event columns move two positions later.
   */
  public static final String jobDetail11 = 
    "SELECT program_owner, program_name, job_action,owner,job_type, number_of_arguments, " +
    "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), " +
    "       512, 'PLSQL_EXPR',  1024, 'NAMED', 1024+1, 'NAMED', " +
    "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', " +
    "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, " +
    "schedule_owner, schedule_name, repeat_interval,  " +
     
    "CAST(start_date AS TIMESTAMP), " +
    "decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), " +
    "extract(timezone_region from start_date)), " +

    "CAST(end_date AS TIMESTAMP), " +
    "decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), " +
    "extract(timezone_region from end_date)),  " +

    "decode(extract(timezone_region from last_start_date), 'UNKNOWN', to_char(last_start_date, 'TZH:TZM'), " +
    "extract(timezone_region from last_start_date)), " +
    
    "NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), " +
    "job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level,  " + 
    "NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable, destination, credential_name, " +
    "NVL(EXTRACT(DAY FROM max_run_duration)*24*60+EXTRACT(HOUR FROM max_run_duration)*60+EXTRACT(MINUTE FROM max_run_duration),-1), " +
    "EVENT_QUEUE_OWNER, EVENT_QUEUE_NAME ,EVENT_QUEUE_AGENT,EVENT_CONDITION, RAISE_EVENTS " +
    "FROM all_scheduler_jobs " +
    "WHERE owner = ? AND job_name = ? AND job_subname is NULL";  

  /**
   * Every zone column here is the plain offset, with no timezone_region lookup. The flag mask
   * leaves out 2 and 1, so 4096 maps to NAMED and no WINDOW or WINDOW_GROUP result can appear.
   * Like jobDetail, it has no owner column.
   */
  public static final String jobDetailBeta =  
    "SELECT program_owner, program_name, job_action, job_type, number_of_arguments, " +
    "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384), " +
    "       512, 'PLSQL_EXPR',  1024, 'NAMED', " +
    "       2048, 'CALENDAR_STRING', 4096, 'NAMED', " +
    "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, " +
    "schedule_owner, schedule_name, repeat_interval,  " +
     
    "CAST(start_date AS TIMESTAMP), " +
    "to_char(start_date, 'TZH:TZM'), " +

    "CAST(end_date AS TIMESTAMP), " +
    "to_char(end_date, 'TZH:TZM'), " +

    "to_char(last_start_date, 'TZH:TZM'), " +
    
    "NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), " +
    "job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level,  " + 
    "NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable " +
    "FROM all_scheduler_jobs " +
    "WHERE owner = ? AND job_name = ?";

  /**
   * Slots in order are job name, attribute name and value. The value is inserted without quotes,
   * so the caller must pass a number, an expression or an already quoted literal.
   */
  public static final String setJobAttr = 
    "  sys.dbms_scheduler.set_attribute( name => '%s', attribute => '%s', value => %s); \n"; 

  /**
   * Same as setJobAttr, with a fourth slot for value2 that is also unquoted.
   */
  public static final String setJobAttr1 = 
    "  sys.dbms_scheduler.set_attribute( name => '%s', attribute => '%s', value => %s,value2 => %s); \n"; 
    
  public static final String setJobAttrNull =  
    "  sys.dbms_scheduler.set_attribute_null( name => '%s', attribute => '%s'); \n";

  /**
   * The position slot is unquoted, so it takes a number; the argument value is wrapped in quotes.
   */
  public static final String setJobArgPos = 
    "  sys.dbms_scheduler.set_job_argument_value( job_name => '%s', argument_position => %s, argument_value => '%s'); \n"; 

  public static final String setJobArgName = 
    "  sys.dbms_scheduler.set_job_argument_value( job_name => '%s', argument_name => '%s', argument_value => '%s'); \n"; 

  /**
   * The position slot is unquoted here as well; the name form below quotes it instead.
   */
  public static final String resetJobArgPos = 
    "  sys.dbms_scheduler.reset_job_argument_value( job_name => '%s', argument_position => %s); \n"; 

  public static final String resetJobArgName = 
    "  sys.dbms_scheduler.reset_job_argument_value( job_name => '%s', argument_name => '%s'); \n";

  /**
   * Existence check that returns a row holding 1 only when a window with exactly this name is
   * visible, and no rows otherwise.
   */
  public static final String checkWindow =
    " SELECT 1 " +
    "FROM all_scheduler_windows " +
    "WHERE window_name = ?";

  /**
   * Same existence check for window groups.
   */
  public static final String checkWindowGroups =
    " SELECT 1 " +
    "FROM all_scheduler_window_groups " +
    "WHERE window_group_name = ?";        
 
  /**
   * The single slot takes the object name, which is quoted inside the call; disableJob follows the
   * same shape.
   */
  public static final String enableJob =  
    "  sys.dbms_scheduler.enable( '%s' ); \n";

  public static final String disableJob =
    "  sys.dbms_scheduler.disable( '%s' ); \n";

  /**
   * Both binds are LIKE patterns, so "%" and "_" in them act as wildcards.
   */
  public static final String programOwner = 
     //get owner and program
    " SELECT owner, program_name " +
     "FROM all_scheduler_programs " +
     "WHERE owner like ? AND program_name like ?";

    /**
     * Takes no bind parameters and lists every visible credential with its owner.
     */
    public static final String credentialNames = 
        "  select OWNER, CREDENTIAL_NAME " +
     "from ALL_SCHEDULER_CREDENTIALS";
  
  public static final String classes = 
    " SELECT job_class_name " +
    "FROM all_scheduler_job_classes " +
    "WHERE job_class_name like ?";

  public static final String schedOwner = 
     //get schedule owner and schedule name
    " SELECT owner, schedule_name " + 
     "FROM all_scheduler_schedules " +
     "WHERE owner like ? AND schedule_name like ?";

  /**
   * Binds the name pattern twice, once for each half of the UNION. The literal second column tags
   * each row as Window or Window Group, and UNION drops duplicate rows.
   */
  public static final String windows =  
     // should list all windows/window groups accessible by current user
    " SELECT window_name, 'Window' FROM all_scheduler_windows " +
    "WHERE window_name like ? " +
     "UNION " +
    " SELECT window_group_name, 'Window Group' FROM all_scheduler_window_groups " + 
    "WHERE window_group_name like ?";
      
  /**
   * Bound by program name then owner, which is the reverse of jobArg's order. Arguments without a
   * position get -1 and so sort ahead of positioned ones.
   */
  public static final String progArg = 
     "SELECT argument_name, NVL(argument_position, -1) ap, argument_type, default_value " +
     "FROM  all_scheduler_program_args " +
     "WHERE program_name = ? AND owner = ? order by ap";
    
  /**
   * Bound by owner then job name and ordered by position, with -1 for none as in progArg.
   */
  public static final String jobArg =
     "SELECT argument_name, NVL(argument_position, -1) ap, argument_type, value, owner " +
     "FROM  all_scheduler_job_args " +
     "WHERE owner = ? AND job_name = ? order by ap";

  /**
   * Lists procedures matching the owner and name patterns, sorted by owner then name.
   */
  public static final String procOwner = "SELECT owner, object_name FROM all_objects WHERE object_type = 'PROCEDURE' AND owner like ? AND object_name like ? ORDER BY 1, 2";
  
  /**
   * The package_name filter excludes packaged procedures of the same name.
   */
  public static final String procArg =  "SELECT count(1) FROM all_arguments WHERE owner = ? AND object_name = ? AND in_out = 'IN' AND package_name is null"; //counts the procedure's 'IN' arguments
  

  /**
   * One row per log entry of a job, newest first, bound by owner then job name.
   */
  public static final String jobHistory =
    "SELECT log_id,  " +
    "CAST(log_date AS TIMESTAMP), " +
    "to_char(log_date, 'TZH:TZM'), " +
    "sys_extract_utc(log_date), " + //pass the raw date to sort
    "operation, status " +
    "FROM all_scheduler_job_log " +
    "WHERE  owner = ? AND job_name = ? " +
    "ORDER by log_date desc";
    
  /**
   * Reads the header of a single log entry, looked up by log ID.
   */
  public static final String jobHistLog =
    "SELECT job_name, owner, " +
    "CAST(log_date AS TIMESTAMP), to_char(log_date, 'TZH:TZM'), " +
    "operation, status, user_name, additional_info " +
    "FROM all_scheduler_job_log " + 
    "WHERE log_id = ?";

  /**
   * Run duration becomes minutes with two decimals: 5 minutes 45 seconds gives 5 + 45/60 = 5.75.
   * TRUNC cuts rather than rounds, so 20 seconds gives 0.33. CPU used is divided by 100 in this
   * variant.
   */
  public static final String jobHistDetails =
    "SELECT error#, " +
    "CAST(req_start_date AS TIMESTAMP), to_char(req_start_date, 'TZH:TZM'), " +
    "CAST(actual_start_date AS TIMESTAMP), to_char(actual_start_date, 'TZH:TZM'), " +
    " TRUNC(EXTRACT(DAY FROM run_duration)*24*60+EXTRACT(HOUR FROM run_duration)*60+EXTRACT(MINUTE FROM run_duration)+EXTRACT(SECOND FROM run_duration)/60,2),  " +    
    "instance_id, session_id, slave_pid, cpu_used/100, additional_info " +
    "FROM all_scheduler_job_run_details " +
    "WHERE log_id = ?";
    
  /**
   * Differs from jobHistDetails only in CPU used, which is read as an interval and turned into
   * seconds: 1 minute 30.5 seconds gives 60 + 30.5 = 90.5.
   */
  public static final String jobHistDetails102 =
    "SELECT error#, " +
    "CAST(req_start_date AS TIMESTAMP), to_char(req_start_date, 'TZH:TZM'), " +
    "CAST(actual_start_date AS TIMESTAMP), to_char(actual_start_date, 'TZH:TZM'), " +
    " TRUNC(EXTRACT(DAY FROM run_duration)*24*60+EXTRACT(HOUR FROM run_duration)*60+EXTRACT(MINUTE FROM run_duration)+EXTRACT(SECOND FROM run_duration)/60,2),  " +    
    "instance_id, session_id, slave_pid, " + 
    "EXTRACT(DAY FROM cpu_used)*24*60*60+EXTRACT(HOUR FROM cpu_used)*60*60+EXTRACT(MINUTE FROM cpu_used)*60+EXTRACT(SECOND FROM cpu_used), " + 
    " additional_info " +
    "FROM all_scheduler_job_run_details " +
    "WHERE log_id = ?";
    
  /**
   * Same as jobHistDetails102, with the output column appended last.
   */
  public static final String jobHistDetails121 =
    "SELECT error#, " +
    "CAST(req_start_date AS TIMESTAMP), to_char(req_start_date, 'TZH:TZM'), " +
    "CAST(actual_start_date AS TIMESTAMP), to_char(actual_start_date, 'TZH:TZM'), " +
    " TRUNC(EXTRACT(DAY FROM run_duration)*24*60+EXTRACT(HOUR FROM run_duration)*60+EXTRACT(MINUTE FROM run_duration)+EXTRACT(SECOND FROM run_duration)/60,2),  " +
    "instance_id, session_id, slave_pid, " +
    "EXTRACT(DAY FROM cpu_used)*24*60*60+EXTRACT(HOUR FROM cpu_used)*60*60+EXTRACT(MINUTE FROM cpu_used)*60+EXTRACT(SECOND FROM cpu_used), " +
    " additional_info, output " +
    "FROM all_scheduler_job_run_details " +
    "WHERE log_id = ?";

  /**
   * The outer joins keep the job row even when the job is not running; in that case the elapsed
   * time, CPU, session and consumer group columns come back null. Elapsed time is in seconds: 1
   * hour 2 seconds gives 3602. Bound by owner then job name.
   */
  public static final String jobRunDetails =
    "SELECT CAST(j.last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM')," +
    "j.run_count, " +
    "EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 " +
    "+EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, " +
    "r.cpu_used/100, r.session_id, r.resource_consumer_group " +
    "FROM all_scheduler_jobs j, all_scheduler_running_jobs r " +
    "WHERE j.job_name = r.job_name(+) AND j.owner = r.owner(+) AND j.owner=? AND j.job_name =?";

  /**
   * Returns 1 for an EXECUTABLE program and 0 for any other type, and no row when the program is
   * not found. Bound by program name then owner.
   */
  public static final String progExe = 
    "SELECT decode(program_type, 'EXECUTABLE', 1, 0) FROM all_scheduler_programs " +
    "WHERE program_name=? AND owner=? ";

  public static final String chainOwner =
    "SELECT owner, chain_name " +
    "FROM all_scheduler_chains " +
    "WHERE owner like ? AND chain_name like ? ORDER BY 1, 2";

  /**
   * One row per step of the job's running chain. Step duration uses the same truncated minutes as
   * jobHistDetails. Bound by job name then owner.
   */
  public static final String runChain = 
    "SELECT step_name, chain_owner, chain_name, state, error_code, " +
    "CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), " +
    "TRUNC(EXTRACT(DAY FROM duration)*24*60+EXTRACT(HOUR FROM duration)*60+EXTRACT(MINUTE FROM duration)+EXTRACT(SECOND FROM duration)/60,2),  " +
    "skip, pause, step_job_subname, step_job_log_id, job_subname " +
    "FROM all_scheduler_running_chains " +
    "WHERE job_name=? AND owner=?";

  /**
   * Unlike the %s templates above, these blocks take their values as bind parameters and run as
   * they stand.
   */
  public static final String evaluateChain =
    "BEGIN \n" +
    "  dbms_scheduler.evaluate_running_chain( job_name => ?); \n" +
    "END;\n";
    
  public static final String evalRunningChain =
    "BEGIN \n" +
    "  dbms_scheduler.evaluate_running_chain( job_name => ?); \n" +
    "END;\n";

  /**
   * The attribute name is bound and TRUE is fixed in the text; alterRunningChainFalse is the same
   * call with FALSE.
   */
  public static final String alterRunningChainTrue = //(p_job_name, p_step_name, col_name)
    "BEGIN \n" +
    "  dbms_scheduler.alter_running_chain( job_name => ?, step_name => ?, attribute => ?, value => TRUE); \n" +
    "END;\n";
    
  public static final String alterRunningChainFalse = 
    "BEGIN \n" +
    "  dbms_scheduler.alter_running_chain( job_name => ?, step_name => ?, attribute => ?, value => FALSE); \n" +
    "END;\n";   
    
  /**
   * force => TRUE is fixed in the text, so every stop made through this block is forced.
   */
  public static final String stopJob = 
    "BEGIN \n" +
    "  dbms_scheduler.stop_job( job_name => ?, force => TRUE); \n" +
    "END;\n";   
    
  /**
   * Returns a step to NOT_STARTED, binding job name then step name.
   */
  public static final String restartStep =
    "BEGIN \n" +
    " DBMS_SCHEDULER.ALTER_RUNNING_CHAIN( job_name  => ?, step_name => ?, attribute => 'STATE', value => 'NOT_STARTED' );" +
    "END;\n";
    
  /**
   * Gives the status, time and truncated run minutes of one run, matched by job name, owner and
   * log ID. Both tables must have a null job_subname for the row to appear.
   */
  public static final String jobStatus =
      "SELECT l.status, CAST(l.log_date AS TIMESTAMP), to_char(l.log_date, 'TZH:TZM'), " +
      "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)" +
      "+EXTRACT(SECOND FROM r.run_duration)/60, 2) " + 
    "FROM all_scheduler_job_log l, " +
        "all_scheduler_job_run_details r " +
    "WHERE l.log_id = r.log_id AND l.job_subname is NULL AND r.job_subname is NULL AND l.job_name=? AND l.owner=? AND l.log_id=? ";

  /**
   * Drops the job_subname filters of jobStatus and keeps only RUN operations instead.
   */
  public static final String jobStatus101 =
      "SELECT l.status, CAST(l.log_date AS TIMESTAMP), to_char(l.log_date, 'TZH:TZM'), " +
      "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)" +
      "+EXTRACT(SECOND FROM r.run_duration)/60, 2) " + 
    "FROM all_scheduler_job_log l, " +
        "all_scheduler_job_run_details r " +
    "WHERE operation='RUN' AND l.log_id = r.log_id AND l.job_name=? AND l.owner=? AND l.log_id=? ";
    
  /**
   * Current state of the job's row that has no subname.
   */
  public static final String jobRunChainStatus =
   "SELECT j.state " +
   "FROM all_scheduler_jobs j " +
   "WHERE j.job_subname is NULL AND j.job_name = ? AND j.owner = ?";
}

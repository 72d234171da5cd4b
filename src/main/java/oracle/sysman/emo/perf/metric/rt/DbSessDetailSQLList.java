/*
 * Holds only SQL text constants for session detail lookups. The session, cursor and resumable
 * queries each bind one positional parameter, the session id. The Full variants join v$session to
 * v$process on paddr to add owner, OS process and logon fields, while the Partial variants read
 * v$session alone. The 9i and 8i queries use SQL hash values and addresses where later releases
 * use sql_id. The 12c query adds a container name, which falls back to the instance name when
 * con_id is 0 or no container matches. Most select items have no alias, so callers read results by
 * position and must keep the column order.
 */
package oracle.sysman.emo.perf.metric.rt;

/**
 * DbSessDetailSQLList defines various queries for db session details.
 */
public class DbSessDetailSQLList
{
  /*
  get full details of session for 12c, including the container name
  */
  public static final String GetFullSessDetails12c = " SELECT "
												+ "s.status,s.serial#,NVL(s.username,SUBSTR(p.program,-5,4)),"
												+ "p.spid,TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),s.server,s.type,s.resource_consumer_group,s.osuser,s.process,"
												+ "s.machine,s.terminal,s.client_identifier,s.client_info,s.sql_id,"
												+ "s.sql_child_number,s.command,s.last_call_et,s.prev_sql_id,"
												+ "s.prev_child_number,s.program,s.service_name,s.module,s.action,s.blocking_session,s.row_wait_file#,s.row_wait_block#,"
												+ "s.row_wait_row#,s.event,s.wait_class,decode(s.wait_time,0,s.seconds_in_wait,wait_time),s.p1text,s.p2text,s.p3text,s.p1,s.p2,s.p3,"
												+ "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),s.schemaname,s.failover_type,s.failover_method,s.failed_over,"
												+ "s.pdml_status,s.pddl_status,s.pq_status,s.current_queue_duration,s.sql_trace,s.sql_trace_waits,s.sql_trace_binds,"
												+ " to_char(s.sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), s.sql_exec_id,   "
                                                + "nvl(decode (s.con_id, 0, (select distinct instance_name from v$instance), s.con_id, "
                                                + "(select name from v$containers b where s.con_id = b.con_id)), "
                                                + "(select distinct instance_name from v$instance)) container_name, s.blocking_instance  "
												+ "FROM v$session s, v$process p "
												+ "WHERE s.sid = ? AND s.paddr = p.addr ";
  /*
  get full details of session for new categorized attributes for 11 release
  */
  public static final String GetFullSessDetail11 =
    "SELECT "
    + "s.status,s.serial#,NVL(s.username,SUBSTR(p.program,-5,4)),"
    + "p.spid,TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),s.server,s.type,s.resource_consumer_group,s.osuser,s.process,"
    + "s.machine,s.terminal,s.client_identifier,s.client_info,s.sql_id,"
    + "s.sql_child_number,s.command,s.last_call_et,s.prev_sql_id,"
    + "s.prev_child_number,s.program,s.service_name,s.module,s.action,s.blocking_session,s.row_wait_file#,s.row_wait_block#,"
    + "s.row_wait_row#,s.event,s.wait_class,decode(s.wait_time,0,s.seconds_in_wait,wait_time),s.p1text,s.p2text,s.p3text,s.p1,s.p2,s.p3,"
    + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),s.schemaname,s.failover_type,s.failover_method,s.failed_over,"
    + "s.pdml_status,s.pddl_status,s.pq_status,s.current_queue_duration,s.sql_trace,s.sql_trace_waits,s.sql_trace_binds,"
    + " to_char(s.sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), s.sql_exec_id, s.blocking_instance  "
    + "FROM v$session s, v$process p "
    + "WHERE s.sid = ? AND s.paddr = p.addr";

  /*
  get partial details of session for new categorized attributes for 11 release
  */
  public static final String GetPartialSessDetail11 =
    "SELECT "
    + "s.status,s.client_identifier,s.client_info,s.sql_id,"
    + "s.sql_child_number,s.command,s.last_call_et,s.prev_sql_id,"
    + "s.prev_child_number,s.module,s.action,s.blocking_session,s.row_wait_file#,s.row_wait_block#,"
    + "s.row_wait_row#,s.event,s.wait_class,decode(s.wait_time,0,s.seconds_in_wait,wait_time),s.p1text,s.p2text,s.p3text,s.p1,s.p2,s.p3,"
    + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),s.failed_over,"
    + "s.pdml_status,s.pddl_status,s.pq_status,s.current_queue_duration,s.sql_trace,s.sql_trace_waits,s.sql_trace_binds,"
    + " to_char(s.sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), s.sql_exec_id, s.blocking_instance  "
    + "FROM v$session s "
    + "WHERE s.sid = ?";

  /*
  get full details of session for new categorized attributes for 10g R2
  */
  public static final String GetFullSessDetail10gR2 = "SELECT " + "s.status," + "s.serial#,"
                                               + "NVL(s.username,SUBSTR(p.program,-5,4))," + "p.spid,"
                                               + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS')," + "s.server," + "s.type,"
                                               + "s.resource_consumer_group," + "s.osuser," + "s.process," + "s.machine," + "s.terminal,"
                                               + "s.client_identifier," + "s.client_info," + "s.sql_id," + "s.sql_child_number," +  "s.command,"
                                               + "s.last_call_et," + "s.prev_sql_id," + "s.prev_child_number," + "s.program," + "s.service_name,"
                                               + "s.module," + "s.action," + "s.blocking_session," + "s.row_wait_file#," + "s.row_wait_block#,"
                                               + "s.row_wait_row#," + "s.event," + "s.wait_class,"
                                               + "decode(s.wait_time,0,s.seconds_in_wait,wait_time)," + "s.p1text," + "s.p2text,"
                                               + "s.p3text," + "s.p1," + "s.p2," + "s.p3,"
                                               + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#)," + "s.schemaname," + "s.failover_type,"
                                               + "s.failover_method," + "s.failed_over," + "s.pdml_status," + "s.pddl_status,"
                                               + "s.pq_status," + "s.current_queue_duration," + "s.sql_trace," + "s.sql_trace_waits,"
                                               + "s.sql_trace_binds,"+ "s.blocking_instance " +"FROM v$session s, v$process p WHERE s.sid = ? " 
                                               + "AND s.paddr = p.addr";
  
  
  /*
  get partial details of session for new categorized attributes for 10g R2
  */
  public static final String GetPartialSessDetail10gR2 = "SELECT " + "s.status," + "s.client_identifier," + "s.client_info," + "s.sql_id,"
                                                  + "s.sql_child_number," + "s.command," + "s.last_call_et," + "s.prev_sql_id,"
                                                  + "s.prev_child_number," + "s.module," + "s.action," + "s.blocking_session,"
                                                  + "s.row_wait_file#," + "s.row_wait_block#," + "s.row_wait_row#," + "s.event,"
                                                  + "s.wait_class," + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
                                                  + "s.p1text," + "s.p2text," + "s.p3text," + "s.p1," + "s.p2," + "s.p3,"
                                                  + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#)," + "s.failed_over,"
                                                  + "s.pdml_status," + "s.pddl_status," + "s.pq_status," + "s.current_queue_duration,"
                                                  + "s.sql_trace," + "s.sql_trace_waits," + "s.sql_trace_binds,"+ "s.blocking_instance "+ "FROM v$session s "
                                                  + "WHERE s.sid = ?";
  
  /*
  get full details of session for the 10g system
  */
  public static final String GetFullSessDetail10g = "SELECT " + "s.status," + "s.serial#,"
                                             + "NVL(s.username,SUBSTR(p.program,-5,4))," + "p.spid,"
                                             + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS')," + "s.server," + "s.type,"
                                             + "s.resource_consumer_group," + "s.osuser," + "s.process," + "s.machine," + "s.terminal,"
                                             + "s.client_identifier," + "s.client_info," + "s.sql_id," + "s.sql_child_number," +  
                                             "s.command," + "s.last_call_et," + "s.prev_sql_id," + "s.prev_child_number," + "s.program,"
                                             + "s.service_name," + "s.module," + "s.action," + "s.blocking_session," + "s.row_wait_file#,"
                                             + "s.row_wait_block#," + "s.row_wait_row#," + "s.event," + "s.wait_class,"
                                             + "decode(s.wait_time,0,s.seconds_in_wait,wait_time)," + "s.p1text," + "s.p2text,"
                                             + "s.p3text," + "s.p1," + "s.p2," + "s.p3,"
                                             + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#)," + "s.schemaname," + "s.failover_type,"
                                             + "s.failover_method," + "s.failed_over," + "s.pdml_status," + "s.pddl_status,"
                                             + "s.pq_status," + "s.current_queue_duration " + "FROM v$session s, v$process p "
                                             + "WHERE s.sid = ? AND s.paddr = p.addr";
  
  /*
  get partial details of session for 10g
  */

  public static final String GetPartialSessDetail10g = "SELECT " + "s.status," + "s.client_identifier," + "s.client_info," + "s.sql_id,"
                                                + "s.sql_child_number," + "s.command," + "s.last_call_et," + "s.prev_sql_id,"
                                                + "s.prev_child_number," + "s.module," + "s.action," + "s.blocking_session,"
                                                + "s.row_wait_file#," + "s.row_wait_block#," + "s.row_wait_row#," + "s.event,"
                                                + "s.wait_class," + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
                                                + "s.p1text," + "s.p2text," + "s.p3text," + "s.p1," + "s.p2," + "s.p3,"
                                                + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#)," + "s.failed_over,"
                                                + "s.pdml_status," + "s.pddl_status," + "s.pq_status," + "s.current_queue_duration "
                                                + "FROM v$session s " + "WHERE s.sid = ?";

  /*
  get full details of session for 9i
  */
  public static final String GetFullSessDetail9i =
    "SELECT " + "s.status," + "s.serial#," + "NVL(s.username,SUBSTR(p.program,-5,4))," + "p.spid,"
    + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS')" + "," + "s.server," + "s.type," + "s.resource_consumer_group," + "s.osuser,"
    + "s.process," + "s.machine," + "s.terminal," + "s.client_identifier," + "s.client_info," + "s.sql_hash_value, s.sql_address," + "s.command,"
    + "s.last_call_et," + "s.prev_hash_value," + "s.prev_sql_addr," + "s.program," + "s.module," + "s.action,"
    + "s.schemaname," + "s.failover_type," + "s.failover_method," + "s.failed_over," + "s.pdml_status," + "s.pddl_status,"
    + "s.pq_status," + "s.current_queue_duration " + "FROM v$session s, v$process p " + "WHERE s.sid = ? AND s.paddr = p.addr";

  /*
  get partial details of session for 9i
  */
  public static final String GetPartialSessDetail9i =
    "SELECT "
    + "s.status," + "s.client_identifier," + "s.client_info," + "s.sql_hash_value," + "s.sql_address," + "s.command,"
    + "s.last_call_et," + "s.prev_hash_value," + "s.prev_sql_addr," + "s.module," + "s.action," + "s.failed_over,"
    + "s.pdml_status," + "s.pddl_status," + "s.pq_status," + "s.current_queue_duration " + "FROM v$session s " + "WHERE s.sid = ?";

  /*
  get full details of session for 8i
  */
  public static final String GetFullSessDetail8i =
    "SELECT " + "s.status," + "s.serial#," + "NVL(s.username,SUBSTR(p.program,-5,4))," + "p.spid,"
    + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS')" + "," + "s.server," + "s.type," + "s.resource_consumer_group," + "s.osuser,"
    + "s.process," + "s.machine," + "s.terminal," + "s.client_info," + "s.sql_hash_value, s.sql_address," + "s.command,"
    + "s.last_call_et," + "s.prev_hash_value," + "s.prev_sql_addr," + "s.program," + "s.module," + "s.action," + "s.schemaname,"
    + "s.failover_type," + "s.failover_method," + "s.failed_over," + "s.pdml_status," + "s.pddl_status," + "s.pq_status "
    + "FROM v$session s, v$process p" + " WHERE s.sid = ? AND s.paddr = p.addr";

  /*
  get partial details of session for 8i
  */
  public static final String GetPartialSessDetail8i =
    "SELECT "
    + "s.status," + "s.client_info," + "s.sql_hash_value," + "s.sql_address," + "s.command," + "s.last_call_et,"
    + "s.prev_hash_value," + "s.prev_sql_addr," + "s.module," + "s.action," + "s.failed_over," + "s.pdml_status,"
    + "s.pddl_status," + "s.pq_status " + "FROM v$session s " + "WHERE s.sid = ?";
  
  /*
  number of open and cached cursors of a session
  */
  public static final String GetOpenCursorCount = "select sum(value) "
                                           + " from v$sesstat s, "
                                           + "      v$statname n"
                                           + " where s.sid = ? "
                                           + "  and s.statistic# = n.statistic# "
                                           + "  and n.name in ('opened cursors current', "
                                           + "                  'session cursor cache count')";

  /*
  resumable statement information of a session
  */
  public static final String ResumableSql = "select status, " + "start_time, " + "suspend_time, " + "timeout, "
                                     + "sql_text," + "error_msg, " + "error_number "
                                     + "from dba_resumable " + "where session_id =?";

  /*
  checks whether a session has a resumable statement
  */
  public static final String CheckResumable = "select sid from v$resumable where sid = ?";

  public static final String GetSqlTraceInfo101 = "";
}

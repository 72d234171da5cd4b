/*
 * Collects one detail row for a single database session, found by the SID and optional serial
 * number that the SessionDetailContext passed in as the client context carries. getData picks one
 * of eleven SELECT statements by database version and by whether this is the context's first pass.
 * Full statements join v$session to v$process and add fixed attributes; partial ones read
 * v$session alone. Each statement is paired with one of the static TypeHeader layouts built at
 * class load. The result row is filled by column name through a running JDBC column index, so each
 * statement's column order must match the order of the guarded setValue calls. Once the session
 * row is found, follow-up queries add the open cursor count and, from 9.0 on, resumable-statement
 * details, and the MetricResult is published through setMetricResult and returned.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Reads session specific information.
 *
 */
public class DbSessDetail extends MetricCached {
  /**
   * Builds one MetricResult for the session named in clientContext. The version tests run newest
   * first, and the first test that returns true wins. A 12.1 database on a first pass therefore
   * takes the 12.1 statement with s_header12cFull. On later passes it falls into the 11.0 partial
   * statement with s_header11Partial, because no partial branch tests 12.1. Any exception is
   * logged and rethrown, and the finally block releases the connection, statement and result set
   * on both paths.
   */
  @Override
  protected MetricResult getData(
    Date collectDate,
    Object clientContext)
    throws Exception {

    // The guard keeps the string concatenation, including the collector thread lookup, from
    // running when debug logging is off.
    if (m_log.isDebugEnabled())
      m_log.debug("DbSessDetail.getData() in Thread: " + getCollectorThread().getName());
    
    // Created before the query so the version branches can set its type header, and so the method
    // still has a result to add the row to and publish when no session row is found.
    MetricResult    result = new MetricResult();
    // stmt, rs and conn start as null so each has a definite value in the finally block even if
    // getConnection or a prepare call throws first.
    PreparedStatement stmt = null;
    ResultSet           rs = null;
    EMConnection       conn = null;
    // A single row collects every value for this session; values are stored by column name against
    // the type header that result carries.
    ValueRow           row = new ValueRow();    
    String              sql;
    // Running 1-based JDBC column index into the main session query; every read advances it, so
    // the sequence of reads below must follow the SELECT list of whichever statement was chosen.
    int                 n = 1;
    
    try {
      // The connection comes from the collector thread and is cast to EMConnection for its version
      // test; the finally block closes it together with the statement and result set.
      conn = (EMConnection) this.getCollectorThread().getConnection();    
      
      // Resolver bound to this connection, used later to turn the numeric command code from
      // v$session into a command name.
      ValueResolver resolver  = ValueResolver.getValueResolver(conn);
      // clientContext must be a SessionDetailContext; any other type fails here with a
      // ClassCastException, which the catch block logs and rethrows.
      SessionDetailContext context =  (SessionDetailContext)clientContext;
      
      // The SID is bound as a string to every query in this method, so the same value selects the
      // v$session row, the cursor statistics and the resumable entries.
      String sid = context.getSID();
      // When null, the session is matched by SID alone; otherwise the serial number is bound as a
      // second parameter, so only the row with that serial# can match.
      String serialNumber = context.getSerialNumber();
      // true selects a full statement and header, which add attributes such as serial#, user, OS
      // pid, logon time, program and parsing schema; false selects a partial statement that
      // re-reads only the changing values.
      boolean firstTime = context.isFirstTime();
      
      if (firstTime) {
        if( conn.isVersionEqualOrHigher("12.1")) {
            // Compared with the 11.0 statement, this one adds container_name before
            // blocking_instance. A con_id of 0 maps to the instance name from v$instance, and any
            // other con_id maps to the matching v$containers name. The outer NVL falls back to the
            // instance name when that lookup yields null. Column 3 is the user name, or for a
            // session without one, four characters of the process program starting five from the
            // end: 'xyz (ABCD)' gives 'ABCD'.
            sql =
          " SELECT s.status,"
          + "s.serial#,"
          + "NVL(s.username,SUBSTR(p.program,-5,4)),"
          + "p.spid,"
          + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),"
          + "s.server,"
          + "s.type,"
          + "s.resource_consumer_group,"
          + "s.osuser,"
          + "s.process,"
          + "s.machine,"
          + "s.terminal,"
          + "s.client_identifier,"
          + "s.client_info,"
          + "s.sql_id,"
          + "s.sql_child_number,"
          + "s.command,"
          + "s.last_call_et,"
          + "s.prev_sql_id,"
          + "s.prev_child_number,"
          + "s.program,"
          + "s.service_name,"
          + "s.module,"
          + "s.action,"
          + "s.blocking_session,"
          + "s.row_wait_file#,"
          + "s.row_wait_block#,"
          + "s.row_wait_row#,"
          + "s.event,"
          + "s.wait_class,"
          + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
          + "s.p1text,"
          + "s.p2text,"
          + "s.p3text,"
          + "s.p1,"
          + "s.p2,"
          + "s.p3,"
          + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),"
          + "s.schemaname,"
          + "s.failover_type,"
          + "s.failover_method,"
          + "s.failed_over,"
          + "s.pdml_status,"
          + "s.pddl_status,"
          + "s.pq_status,"
          + "s.current_queue_duration,"
          + "s.sql_trace,"
          + "s.sql_trace_waits,"
          + "s.sql_trace_binds, to_char(s.sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), s.sql_exec_id,   nvl(decode (s.con_id, 0, (select distinct instance_name from v$instance), s.con_id, (select name from v$containers b where s.con_id = b.con_id)), (select distinct instance_name from v$instance)) container_name, s.blocking_instance "
          + " FROM v$session s, v$process p"
          + " WHERE s.sid = ? AND s.paddr = p.addr ";
        // The 12.1 header is the 11.0 full header with sessContainerName inserted before
        // sessBlockingInstId, matching the extra selected column.
        result.setTypeHdr(s_header12cFull);
        } else if (conn.isVersionEqualOrHigher("11.0")) {
    	  // The 11.0 list is the 10.2 list plus sql_exec_start, rendered by to_char as
    	  // YYYY.MM.DD.HH24.MI.SS text, and sql_exec_id. Both are placed just before
    	  // blocking_instance to match the order of the reads guarded by the 11.0 and 10.2 tests.
    	  sql =
               "SELECT s.status,"
             + "s.serial#,"
             + "NVL(s.username,SUBSTR(p.program,-5,4)),"
             + "p.spid,"
             + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),"
             + "s.server,"
             + "s.type,"
             + "s.resource_consumer_group,"
             + "s.osuser,"
             + "s.process,"
             + "s.machine,"
             + "s.terminal,"
             + "s.client_identifier,"
             + "s.client_info,"
             + "s.sql_id,"
             + "s.sql_child_number,"
             + "s.command,"
             + "s.last_call_et,"
             + "s.prev_sql_id,"
             + "s.prev_child_number,"
             + "s.program,"
             + "s.service_name,"
             + "s.module,"
             + "s.action,"
             + "s.blocking_session,"
             + "s.row_wait_file#,"
             + "s.row_wait_block#,"
             + "s.row_wait_row#,"
             + "s.event,"
             + "s.wait_class,"
             + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
             + "s.p1text,"
             + "s.p2text,"
             + "s.p3text,"
             + "s.p1,"
             + "s.p2,"
             + "s.p3,"
             + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),"
             + "s.schemaname,"
             + "s.failover_type,"
             + "s.failover_method,"
             + "s.failed_over,"
             + "s.pdml_status,"
             + "s.pddl_status,"
             + "s.pq_status,"
             + "s.current_queue_duration,"
             + "s.sql_trace,"
             + "s.sql_trace_waits,"
             + "s.sql_trace_binds, to_char(s.sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), s.sql_exec_id, s.blocking_instance "
             + " FROM v$session s, v$process p"
             + " WHERE s.sid = ? AND s.paddr = p.addr";
    	  // Full header for databases that pass the 11.0 test but not the 12.1 test; it has no
    	  // sessContainerName, matching this SELECT list.
    	  result.setTypeHdr(s_header11Full);
         
        }
        else if (conn.isVersionEqualOrHigher("10.2")) {
          // The 10.2 statement ends with the three sql_trace columns and blocking_instance; it
          // lacks the sql_exec columns, whose reads are guarded by the 11.0 test.
          sql =
              "SELECT s.status,"
            + "s.serial#,"
            + "NVL(s.username,SUBSTR(p.program,-5,4)),"
            + "p.spid,"
            + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),"
            + "s.server,"
            + "s.type,"
            + "s.resource_consumer_group,"
            + "s.osuser,"
            + "s.process,"
            + "s.machine,"
            + "s.terminal,"
            + "s.client_identifier,"
            + "s.client_info,"
            + "s.sql_id,"
            + "s.sql_child_number,"
            + "s.command,"
            + "s.last_call_et,"
            + "s.prev_sql_id,"
            + "s.prev_child_number,"
            + "s.program,"
            + "s.service_name,"
            + "s.module,"
            + "s.action,"
            + "s.blocking_session,"
            + "s.row_wait_file#,"
            + "s.row_wait_block#,"
            + "s.row_wait_row#,"
            + "s.event,"
            + "s.wait_class,"
            + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
            + "s.p1text,"
            + "s.p2text,"
            + "s.p3text,"
            + "s.p1,"
            + "s.p2,"
            + "s.p3,"
            + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),"
            + "s.schemaname,"
            + "s.failover_type,"
            + "s.failover_method,"
            + "s.failed_over,"
            + "s.pdml_status,"
            + "s.pddl_status,"
            + "s.pq_status,"
            + "s.current_queue_duration,"
            + "s.sql_trace,"
            + "s.sql_trace_waits,"
            + "s.sql_trace_binds,"
            + "s.blocking_instance"
            + " FROM v$session s, v$process p"
            + " WHERE s.sid = ? AND s.paddr = p.addr";
          // Carries sessSqlTrace, sessTraceWait, sessTraceBind and sessBlockingInstId, which the
          // reads fill only when the 10.2 test passes.
          result.setTypeHdr(s_header10gR2Full);
        } else if (conn.isVersionEqualOrHigher("10.0")) {
          
          // The 10.0 statement stops at current_queue_duration, so the reads behind the 10.2 and
          // 11.0 guards are skipped and n never runs past the last selected column.
          sql =
              "SELECT s.status,"
            + "s.serial#,"
            + "NVL(s.username,SUBSTR(p.program,-5,4)),"
            + "p.spid,"
            + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),"
            + "s.server,"
            + "s.type,"
            + "s.resource_consumer_group,"
            + "s.osuser,"
            + "s.process,"
            + "s.machine,"
            + "s.terminal,"
            + "s.client_identifier,"
            + "s.client_info,"
            + "s.sql_id,"
            + "s.sql_child_number,"
            + "s.command,"
            + "s.last_call_et,"
            + "s.prev_sql_id,"
            + "s.prev_child_number,"
            + "s.program,"
            + "s.service_name,"
            + "s.module,"
            + "s.action,"
            + "s.blocking_session,"
            + "s.row_wait_file#,"
            + "s.row_wait_block#,"
            + "s.row_wait_row#,"
            + "s.event,"
            + "s.wait_class,"
            + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
            + "s.p1text,"
            + "s.p2text,"
            + "s.p3text,"
            + "s.p1,"
            + "s.p2,"
            + "s.p3,"
            + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),"
            + "s.schemaname,"
            + "s.failover_type,"
            + "s.failover_method,"
            + "s.failed_over,"
            + "s.pdml_status,"
            + "s.pddl_status,"
            + "s.pq_status,"
            + "s.current_queue_duration"
            + " FROM v$session s, v$process p"
            + " WHERE s.sid = ? AND s.paddr = p.addr";
          // Header for 10.0 full passes, without the trace and blocking-instance names.
          result.setTypeHdr(s_header10gFull);
        } else if (conn.isVersionEqualOrHigher("9.0")) {
          
          // The 9.0 statement has no wait, blocking or service columns. Where later statements
          // select sql_id and the child numbers, it selects sql_hash_value, sql_address,
          // prev_hash_value and prev_sql_addr, and the same setValue names hold either pair.
          sql =
              "SELECT s.status," 
            + "s.serial#," 
            + "NVL(s.username,SUBSTR(p.program,-5,4))," 
            + "p.spid," 
            + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),"
            + "s.server," 
            + "s.type," 
            + "s.resource_consumer_group," 
            + "s.osuser" 
            + ",s.process,"
            + "s.machine," 
            + "s.terminal," 
            + "s.client_identifier," 
            + "s.client_info," 
            + "s.sql_hash_value, "
            + "s.sql_address," 
            + "s.command,"
            + "s.last_call_et," 
            + "s.prev_hash_value," 
            + "s.prev_sql_addr," 
            + "s.program," 
            + "s.module," 
            + "s.action," 
            + "s.schemaname," 
            + "s.failover_type,"
            + "s.failover_method," 
            + "s.failed_over," 
            + "s.pdml_status," 
            + "s.pddl_status," 
            + "s.pq_status," 
            + "s.current_queue_duration"
            + " FROM v$session s, v$process p" 
            + " WHERE s.sid = ? AND s.paddr = p.addr";
          // The 9i headers have no sessId name, consistent with sessId being written only when the
          // 10.0 test passes.
          result.setTypeHdr(s_header9iFull);
        } else {
          // 8i
          sql =
              "SELECT s.status," 
            + "s.serial#," 
            + "NVL(s.username,SUBSTR(p.program,-5,4))," 
            + "p.spid," 
            + "TO_CHAR(s.logon_time,'DD-MM-YYYY HH24:MI:SS'),"
            + "s.server," 
            + "s.type," 
            + "s.resource_consumer_group," 
            + "s.osuser" 
            + ",s.process,"
            + "s.machine," 
            + "s.terminal," 
            + "s.client_info," 
            + "s.sql_hash_value, "
            + "s.sql_address,"
            + "s.command,"
            + "s.last_call_et," 
            + "s.prev_hash_value," 
            + "s.prev_sql_addr," 
            + "s.program," 
            + "s.module," 
            + "s.action," 
            + "s.schemaname," 
            + "s.failover_type,"
            + "s.failover_method," 
            + "s.failed_over," 
            + "s.pdml_status," 
            + "s.pddl_status," 
            + "s.pq_status"
            + " FROM v$session s, v$process p" + " WHERE s.sid = ? AND s.paddr = p.addr";
          // The 8i statement also drops client_identifier and current_queue_duration, which is why
          // their reads are guarded by the 9.0 test; the 8i headers likewise have neither name.
          result.setTypeHdr(s_header8iFull);
        }
        
      } else {
        // Not first time, partial refresh:
        if( conn.isVersionEqualOrHigher("11.0")) {
          // Partial statements query v$session alone, without the v$process join, because the
          // columns taken from v$process (spid and the program fallback for the user name) are
          // read only on a full pass. With no 12.1 partial branch, 12.1 and later land here with
          // the 11.0 header.
          sql =
              "SELECT s.status,"
            + "s.client_identifier,"
            + "s.client_info,"
            + "s.sql_id,"
            + "s.sql_child_number,"
            + "s.command,"
            + "s.last_call_et,"
            + "s.prev_sql_id,"
            + "s.prev_child_number,"
            + "s.module,"
            + "s.action,"
            + "s.blocking_session,"
            + "s.row_wait_file#,"
            + "s.row_wait_block#,"
            + "s.row_wait_row#,"
            + "s.event,"
            + "s.wait_class,"
            + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
            + "s.p1text,"
            + "s.p2text,"
            + "s.p3text,"
            + "s.p1,"
            + "s.p2,"
            + "s.p3,"
            + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),"
            + "s.failed_over," 
            + "s.pdml_status," 
            + "s.pddl_status," 
            + "s.pq_status," 
            + "s.current_queue_duration,"
            + "s.sql_trace,"
            + "s.sql_trace_waits,"
            + "s.sql_trace_binds, to_char(s.sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), s.sql_exec_id, s.blocking_instance "
            + " FROM v$session s" + " WHERE s.sid = ?";
          // Partial headers also declare sessOpenCursorCount, which is filled from the separate
          // v$sesstat query rather than from this statement.
          result.setTypeHdr(s_header11Partial);
        }
        else if( conn.isVersionEqualOrHigher("10.2")) {
          // Index trace for this statement on a non-first pass: status is column 1,
          // client_identifier through prev_child_number are 2 to 9, module and action are 10 and
          // 11, and blocking_session through the object decode are 12 to 25. failed_over through
          // current_queue_duration are 26 to 30, the trace columns 31 to 33, and blocking_instance
          // 34, which is exactly where n lands after the reads guarded by 9.0, 10.0 and 10.2.
          sql =
              "SELECT s.status,"
            + "s.client_identifier,"
            + "s.client_info,"
            + "s.sql_id,"
            + "s.sql_child_number,"
            + "s.command,"
            + "s.last_call_et,"
            + "s.prev_sql_id,"
            + "s.prev_child_number,"
            + "s.module,"
            + "s.action,"
            + "s.blocking_session,"
            + "s.row_wait_file#,"
            + "s.row_wait_block#,"
            + "s.row_wait_row#,"
            + "s.event,"
            + "s.wait_class,"
            + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
            + "s.p1text,"
            + "s.p2text,"
            + "s.p3text,"
            + "s.p1,"
            + "s.p2,"
            + "s.p3,"
            + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),"
            + "s.failed_over," 
            + "s.pdml_status," 
            + "s.pddl_status," 
            + "s.pq_status," 
            + "s.current_queue_duration,"
            + "s.sql_trace,"
            + "s.sql_trace_waits,"
            + "s.sql_trace_binds"
            + ",s.blocking_instance" 
             + " FROM v$session s" + " WHERE s.sid = ?";
          result.setTypeHdr(s_header10gR2Partial);
        } else if( conn.isVersionEqualOrHigher("10.0")) {
           // The 10.0 partial list ends at current_queue_duration; the trace and blocking_instance
           // reads are guarded by the 10.2 test and so are not attempted against it.
           sql =
               "SELECT s.status,"
             + "s.client_identifier,"
             + "s.client_info,"
             + "s.sql_id,"
             + "s.sql_child_number,"
             + "s.command,"
             + "s.last_call_et,"
             + "s.prev_sql_id,"
             + "s.prev_child_number,"
             + "s.module,"
             + "s.action,"
             + "s.blocking_session,"
             + "s.row_wait_file#,"
             + "s.row_wait_block#,"
             + "s.row_wait_row#,"
             + "s.event,"
             + "s.wait_class,"
             + "decode(s.wait_time,0,s.seconds_in_wait,wait_time),"
             + "s.p1text,"
             + "s.p2text,"
             + "s.p3text,"
             + "s.p1,"
             + "s.p2,"
             + "s.p3,"
             + "decode(s.p2text,'object #',s.p2,s.row_wait_obj#),"
             + "s.failed_over," 
             + "s.pdml_status," 
             + "s.pddl_status," 
             + "s.pq_status," 
             + "s.current_queue_duration"
             + " FROM v$session s" + " WHERE s.sid = ?";
           result.setTypeHdr(s_header10gPartial); 
        }
        else if( conn.isVersionEqualOrHigher("9.0")) {
          // The 9.0 partial statement keeps client_identifier but has none of the 10.0 wait or
          // blocking columns. Its 16 columns are consumed in order: status 1, client_identifier 2,
          // client_info 3, the two SQL pairs 4 to 9, module 10, action 11, the four status flags
          // 12 to 15 and current_queue_duration 16.
          sql =
              "SELECT s.status,"
            + "s.client_identifier,"
            + "s.client_info,"
            + "s.sql_hash_value,"
            + "s.sql_address,"
            + "s.command,"
            + "s.last_call_et,"
            + "s.prev_hash_value,"
            + "s.prev_sql_addr,"
            + "s.module,"
            + "s.action," 
            + "s.failed_over," 
            + "s.pdml_status," 
            + "s.pddl_status," 
            + "s.pq_status," 
            + "s.current_queue_duration"
            + " FROM v$session s" + " WHERE s.sid = ?";
          result.setTypeHdr(s_header9iPartial);
        } else {
          //8i
          sql =
              "SELECT s.status,"
             + "s.client_info,"
             + "s.sql_hash_value,"
             + "s.sql_address,"
             + "s.command,"
             + "s.last_call_et,"
             + "s.prev_hash_value,"
             + "s.prev_sql_addr,"
             + "s.module,"
             + "s.action," 
             + "s.failed_over," 
             + "s.pdml_status," 
             + "s.pddl_status," 
             + "s.pq_status"
           + " FROM v$session s" + " WHERE s.sid = ?";
          // With 14 columns, the 8i partial statement is the shortest: status, client_info, the
          // two SQL hash and address pairs with command and last_call_et between them, module,
          // action and the four status flags.
          result.setTypeHdr(s_header8iPartial);
        }
      }

      // Add serial# if it is specified
      if (serialNumber != null) {
        // The serial filter is appended to whichever statement was chosen, which works because
        // every statement ends with its WHERE clause; the serial number becomes bind 2 after the
        // SID.
        stmt = conn.prepareStatement(sql + " AND s.serial# = ?");
      }
      else {
        stmt = conn.prepareStatement(sql);
      }

      // Both binds use setString, so the SID and serial number are passed as text whatever the
      // column types are.
      stmt.setString(1,sid);
      if (serialNumber != null) {
        stmt.setString(2,serialNumber);
      }
      rs = stmt.executeQuery();
      
      // At most one session row is read. If none matches, no values are filled and no follow-up
      // query runs, but the empty row is still added to result and result is still published and
      // returned.
      if (rs.next()) {
        // The row is linked to result, whose type header was set above, before any named value is
        // stored.
        row.setResult(result);
        // Sizes the value list to the header's column count, for example 66 entries for
        // s_header12cFull. Columns this pass does not set, such as the resume names when the
        // session has no resumable entry, are left as sized.
        row.getValues().setSize(result.getTypeHdr().getColTypes().size());
        // sessId exists only in the 10.0-and-later headers, hence the guard; the value is the
        // bound SID rather than a selected column, so n does not advance.
        if (conn.isVersionEqualOrHigher("10.0")) {
          row.setValue("sessId",sid);   // For refresh
        }
        // status is column 1 in every statement, so n is 2 after this read.
        row.setValue("sessStatus",rs.getString(n++));
        
        // Only set these on first refresh as they never change
        if (firstTime) {
          // On a full pass these reads take columns 2 to 12, serial# through terminal; on a
          // partial pass the statement has none of them and n stays at 2.
          row.setValue("sessSerial",rs.getString(n++));
          row.setValue("sessUser",rs.getString(n++));
          row.setValue("sessDbOsPid",rs.getString(n++));
          row.setValue("sessLogonTime",rs.getString(n++));
          row.setValue("sessConnection",rs.getString(n++));
          row.setValue("sessType",rs.getString(n++));
          row.setValue("sessConsumerGroup",rs.getString(n++));
          row.setValue("sessOsUser",rs.getString(n++));
          row.setValue("sessClientPid",rs.getString(n++));
          row.setValue("sessMachine",rs.getString(n++));
          row.setValue("sessTerminal",rs.getString(n++));
        }
        
        // client_identifier is column 13 on a 9.0-or-later full pass and column 2 on a
        // 9.0-or-later partial pass.
        if (conn.isVersionEqualOrHigher("9.0")) {
          // This does not exist in 8i and below as a separate column
          row.setValue("sessClientID",rs.getString(n++));
        }

        // client_info follows; on an 8i full pass it is column 13, since no client_identifier
        // precedes it.
        row.setValue("sessClientInfo",rs.getString(n++));
        // Note that 9i has sql_hash_value and 10g has sql_id, but both are read as strings
        row.setValue("sessSqlHash",rs.getString(n++));
        // On 10.0 and later this name holds sql_child_number, and the next pair holds prev_sql_id
        // and prev_child_number, since those statements select them in place of the address
        // columns.
        row.setValue("sessSqlAddr",rs.getString(n++));
        // command is read as an int, where a NULL column yields 0 under JDBC getInt rules, and
        // then mapped to a name through the resolver.
        row.setValue("sessCommand",resolver.getSqlCommandName(rs.getInt(n++)));
        // last_call_et is stored under sessActiveFor as text.
        row.setValue("sessActiveFor",rs.getString(n++));
        row.setValue("sessPreSqlHash",rs.getString(n++));
        row.setValue("sessPreSqlAddr",rs.getString(n++));
        
        // Only set these on first refresh as they never change
        if (firstTime) {
          // program and, from 10.0, service_name sit between prev_child_number and module only in
          // full statements, so a partial pass skips both and goes straight to module.
          row.setValue("sessProgram",rs.getString(n++));
          if (conn.isVersionEqualOrHigher("10.0")) {
            row.setValue("sessService",rs.getString(n++));
          }
        }

        row.setValue("sessModule",rs.getString(n++));
        row.setValue("sessAction",rs.getString(n++));
        
        // The 10.0 block consumes 14 columns in a fixed order: blocking session, the three
        // row_wait location columns, event, wait class, the wait-time decode, the three parameter
        // texts, p1 to p3 and the object decode.
        if (conn.isVersionEqualOrHigher("10.0")) {
          row.setValue("sessBlockingSID",rs.getString(n++));
          row.setValue("sessBlockingFile",rs.getString(n++));
          row.setValue("sessBlockNum",rs.getString(n++));
          row.setValue("sessRowNum",rs.getString(n++));
          row.setValue("waitEvent",rs.getString(n++));
          row.setValue("sessWaitClass",rs.getString(n++));
          // From the decode in the SELECT: seconds_in_wait when wait_time is 0, otherwise
          // wait_time. For example, wait_time 0 with seconds_in_wait 12 stores 12.
          row.setValue("sessWaitTime",rs.getString(n++));
          row.setValue("p1Text",rs.getString(n++));
          row.setValue("p2Text",rs.getString(n++));
          row.setValue("p3Text",rs.getString(n++));
          
          // The translator is looked up for this connection and receives the row together with the
          // raw p1, p2 and p3 values; no setValue for the p1, p2 or p3 names occurs in this method
          // itself.
          WaitParamTranslator waitTranslator = WaitParamTranslator.getWaitParamTranslator(conn);
          
          // Java evaluates the arguments left to right, so the three reads consume p1, p2 and p3
          // in SELECT order. Reading each as BigDecimal and converting it to BigInteger keeps
          // values of any size whole, dropping any fractional part.
          waitTranslator.translateParams(
            conn,
            row,
            rs.getBigDecimal(n++).toBigInteger(),  // p1
            rs.getBigDecimal(n++).toBigInteger(),  // p2
            rs.getBigDecimal(n++).toBigInteger()); // p3
          
          // Object number from the second decode: p2 when p2text is exactly 'object #', otherwise
          // row_wait_obj#. For example, p2text 'object #' with p2 5123 stores 5123 whatever
          // row_wait_obj# holds.
          row.setValue("sessObj",rs.getString(n++));
        }
        
        // Only set these on first refresh as they never change
        if (firstTime) {
          // schemaname, failover_type and failover_method appear only in full statements, right
          // after the object decode on 10.0 and later, or after action on 9i and 8i.
          row.setValue("sessParsingSchema",rs.getString(n++));
          row.setValue("sessFailoverType",rs.getString(n++));
          row.setValue("sessFailoverMethod",rs.getString(n++));
        }
        
        // failed_over, pdml_status, pddl_status and pq_status are present in every statement, full
        // or partial, so these four reads carry no guard.
        row.setValue("sessFailedOver",rs.getString(n++));
        row.setValue("sessPDMLStatus",rs.getString(n++));
        row.setValue("sessPDDLStatus",rs.getString(n++));
        row.setValue("sessPQStatus",rs.getString(n++));
        
        // current_queue_duration is in every 9.0-and-later statement and in neither 8i statement.
        if (conn.isVersionEqualOrHigher("9.0")) {
          row.setValue("sessCurQueueDur",rs.getString(n++));
        }
        
        // The three sql_trace columns are read only from 10.2 on; on a 10.0 database the statement
        // stops before them.
        if (conn.isVersionEqualOrHigher("10.2")) {
          row.setValue("sessSqlTrace",rs.getString(n++));
          row.setValue("sessTraceWait",rs.getString(n++));
          row.setValue("sessTraceBind",rs.getString(n++));
        }
        
        // sql_exec_start arrives already formatted by to_char, and sql_exec_id follows it; both
        // exist only in the 11.0 and 12.1 statements.
        if (conn.isVersionEqualOrHigher("11.0")) {
            row.setValue("sessSqlExecStart",rs.getString(n++));
            row.setValue("sessSqlExecId",rs.getString(n++));
        }
        // Both conditions are needed: only the 12.1 full statement selects the container column,
        // and a 12.1 partial pass uses the 11.0 statement, which does not.
        if (firstTime && conn.isVersionEqualOrHigher("12.1")) {
            row.setValue("sessContainerName",rs.getString(n++));
        }
        // blocking_instance is the last column of every 10.2-and-later statement and is read last,
        // after the optional exec and container columns.
        if (conn.isVersionEqualOrHigher("10.2")) {
          row.setValue("sessBlockingInstId",rs.getString(n++));
        }
        
        // Get information on open cursor count:
        JDBCUtil.close(stmt, rs);
        
        // The session statement and result set were closed just before this because stmt and rs
        // are reassigned here, and the finally block closes only whatever they reference last.
        // This query sums the two cursor statistics for the SID; SUM over no matching rows still
        // returns one row holding NULL.
        stmt = conn.prepareStatement(
          "select sum(value) "
        + " from v$sesstat s, "
        + "      v$statname n"
        + " where s.sid = ? "
        + "  and s.statistic# = n.statistic# "
        + "  and n.name in ('opened cursors current', "
        + "                  'session cursor cache count')");
        
        stmt.setString(1,sid);
        rs = stmt.executeQuery();
        
        // The sum is read through getString, so the count is stored as text like every other
        // value.
        if (rs.next()) {
          row.setValue("sessOpenCursorCount",rs.getString(1));
        }

        // The resumable views are queried only from 9.0 on, matching the resume names that appear
        // in the 9i and later headers but not in the 8i ones.
        if (conn.isVersionEqualOrHigher("9.0")) {
          JDBCUtil.close(stmt,rs);
          
          // Does session have resumables?
          stmt = conn.prepareStatement("select sid from v$resumable where sid = ?");
          stmt.setString(1,sid);
          rs = stmt.executeQuery();
          
          // Only the existence of a row matters; the selected sid is never read.
          boolean isResumable = false;
          if (rs.next()) {
            isResumable = true;
          }
          // dba_resumable is queried only after v$resumable shows an entry for the SID, so a
          // session without one costs a single lookup instead of two.
          if (isResumable) {
            JDBCUtil.close(stmt, rs);

            // dba_resumable is matched on session_id with the same SID string, and only its first
            // returned row is read.
            stmt = conn.prepareStatement(
              "select status, "
                + "start_time, "
                + "suspend_time, "
                + "timeout, "
                + "sql_text,"
                + "error_msg, "
                + "error_number from dba_resumable "
                + "where session_id =?");
            
            // Separate 1-based column index for this result set, independent of n.
            int resumableIndex = 1;
            stmt.setString(1,sid);
            rs = stmt.executeQuery();
            
            if (rs.next()) {
              // The first five selected columns are read by position: status, start_time,
              // suspend_time, timeout and sql_text.
              row.setValue("resumeStatus",rs.getString(resumableIndex++));
              row.setValue("resumeStartTime",rs.getString(resumableIndex++));
              row.setValue("resumeSuspendTime",rs.getString(resumableIndex++));
              row.setValue("resumeTimeout",rs.getString(resumableIndex++));
              row.setValue("resumeSql",rs.getString(resumableIndex++));
            }
          }
        }
      }
      
      // Load results
      result.addValueRow(row);
      
      // Set Result
      this.setMetricResult(result);

    } catch (Exception e) {
      // The full exception and its stack trace are logged at ERROR level when that level is
      // enabled. The exception is then rethrown unchanged, so the caller sees the original
      // failure, and setMetricResult is not reached on this path.
      if (m_log.isEnabledFor(Log4jLevel.ERROR)) {
        m_log.error("ERROR in DbTestQuery.getData(): " + e.toString(),e);
      }
      throw e;
    } finally {
      // Runs on success and failure alike. By this point stmt and rs reference only the last
      // statement opened, since each earlier one was closed before being replaced.
      JDBCUtil.close(conn, stmt, rs);
    }

    // The same object that was given to setMetricResult is returned.
    return result;
  }
  
  // Type headers used for parsing/validation:
  private static TypeHeader s_header12cFull = new TypeHeader();

  static {
	  
      // Static blocks run in textual order when the class is initialised, so every header is
      // complete before getData can use it. Names here are not in SELECT order; the parameter
      // translation and resume names sit mid-list. That works because the reads store values by
      // name. All 66 columns use the same type, Metric.TYPES[1].
      s_header12cFull.addColType(new ColType("sessId",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessSerial",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessUser",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessDbOsPid",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessLogonTime",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessConnection",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessType",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessConsumerGroup",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessOsUser",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessClientPid",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessMachine",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessTerminal",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessProgram",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessService",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessBlockingSID",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessBlockingFile",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessBlockNum",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessRowNum",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("waitEvent",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessWaitClass",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessWaitTime",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("p1Text",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("p1",Metric.TYPES[1])); // Param1 Hex String
      s_header12cFull.addColType(new ColType("isP1Trans",Metric.TYPES[1])); // Param1 translation + value
      s_header12cFull.addColType(new ColType("p1Type",Metric.TYPES[1])); // Param1 translation type
      s_header12cFull.addColType(new ColType("p2Text",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("p2",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("isP2Trans",Metric.TYPES[1])); // Param2 translation + value
      s_header12cFull.addColType(new ColType("p2Type",Metric.TYPES[1])); // Param2 translation type
      s_header12cFull.addColType(new ColType("p3Text",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("p3",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("isP3Trans",Metric.TYPES[1])); // Param3 translation + value
      s_header12cFull.addColType(new ColType("p3Type",Metric.TYPES[1])); // Param3 translation type
      // sessObj follows the parameter names, and the resume names come next even though they are
      // filled last, from the resumable queries.
      s_header12cFull.addColType(new ColType("sessObj",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      // From here the order follows the SELECT tail: parsing schema and failover attributes, the
      // status flags, queue duration, trace flags, exec start and id, container name and blocking
      // instance.
      s_header12cFull.addColType(new ColType("sessParsingSchema",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessFailoverType",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessSqlTrace",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessTraceWait",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessTraceBind",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessSqlExecStart",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessSqlExecId",Metric.TYPES[1]));
      // Declared only in this header, matching the column that is read only on a 12.1 full pass.
      s_header12cFull.addColType(new ColType("sessContainerName",Metric.TYPES[1]));
      s_header12cFull.addColType(new ColType("sessBlockingInstId",Metric.TYPES[1]));
  }   
  
  /**
   * Used on full passes that pass the 11.0 test but not the 12.1 test.
   */
  private static TypeHeader s_header11Full = new TypeHeader();
  /**
   * Used on every partial pass where the 11.0 test passes, including 12.1 and later, since no
   * partial branch tests 12.1.
   */
  private static TypeHeader s_header11Partial = new TypeHeader();
  
  static {
      // 65 names: the 12.1 list without sessContainerName.
      s_header11Full.addColType(new ColType("sessId",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessSerial",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessUser",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessDbOsPid",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessLogonTime",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessConnection",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessType",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessConsumerGroup",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessOsUser",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessClientPid",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessMachine",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessTerminal",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessProgram",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessService",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessBlockingSID",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessBlockingFile",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessBlockNum",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessRowNum",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("waitEvent",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessWaitClass",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessWaitTime",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("p1Text",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("p1",Metric.TYPES[1])); // Param1 Hex String
      s_header11Full.addColType(new ColType("isP1Trans",Metric.TYPES[1])); // Param1 translation + value
      s_header11Full.addColType(new ColType("p1Type",Metric.TYPES[1])); // Param1 translation type
      s_header11Full.addColType(new ColType("p2Text",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("p2",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("isP2Trans",Metric.TYPES[1])); // Param2 translation + value
      s_header11Full.addColType(new ColType("p2Type",Metric.TYPES[1])); // Param2 translation type
      s_header11Full.addColType(new ColType("p3Text",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("p3",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("isP3Trans",Metric.TYPES[1])); // Param3 translation + value
      s_header11Full.addColType(new ColType("p3Type",Metric.TYPES[1])); // Param3 translation type
      s_header11Full.addColType(new ColType("sessObj",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessParsingSchema",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessFailoverType",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessSqlTrace",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessTraceWait",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessTraceBind",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessSqlExecStart",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessSqlExecId",Metric.TYPES[1]));
      s_header11Full.addColType(new ColType("sessBlockingInstId",Metric.TYPES[1]));
      
      
      // The partial header keeps sessId and sessStatus first. It drops the first-pass-only names
      // such as sessSerial, sessUser, sessProgram, sessService, sessParsingSchema and
      // sessFailoverType, and adds sessOpenCursorCount after sessPreSqlAddr, giving 51 names.
      s_header11Partial.addColType(new ColType("sessId",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      // Only the partial headers declare this name; its value comes from the v$sesstat query, not
      // from the v$session statement.
      s_header11Partial.addColType(new ColType("sessOpenCursorCount",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessBlockingSID",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessBlockingFile",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessBlockNum",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessRowNum",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("waitEvent",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessWaitClass",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessWaitTime",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("p1Text",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("p1",Metric.TYPES[1])); // Param1 Hex String
      s_header11Partial.addColType(new ColType("isP1Trans",Metric.TYPES[1])); // Param1 translation + value
      s_header11Partial.addColType(new ColType("p1Type",Metric.TYPES[1])); // Param1 translation type
      s_header11Partial.addColType(new ColType("p2Text",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("p2",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("isP2Trans",Metric.TYPES[1])); // Param2 translation + value
      s_header11Partial.addColType(new ColType("p2Type",Metric.TYPES[1])); // Param2 translation type
      s_header11Partial.addColType(new ColType("p3Text",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("p3",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("isP3Trans",Metric.TYPES[1])); // Param3 translation + value
      s_header11Partial.addColType(new ColType("p3Type",Metric.TYPES[1])); // Param3 translation type
      s_header11Partial.addColType(new ColType("sessObj",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessSqlTrace",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessTraceWait",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessTraceBind",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessSqlExecStart",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessSqlExecId",Metric.TYPES[1]));
      s_header11Partial.addColType(new ColType("sessBlockingInstId",Metric.TYPES[1]));
  }
  /**
   * 10.2 headers, chosen when the 10.2 test passes but the 11.0 test fails.
   */
  private static TypeHeader s_header10gR2Full = new TypeHeader();
  private static TypeHeader s_header10gR2Partial = new TypeHeader();

  static {
      // 63 names: the 11.0 full header without sessSqlExecStart and sessSqlExecId.
      s_header10gR2Full.addColType(new ColType("sessId",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessSerial",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessUser",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessDbOsPid",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessLogonTime",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessConnection",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessType",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessConsumerGroup",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessOsUser",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessClientPid",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessMachine",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessTerminal",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessProgram",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessService",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessBlockingSID",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessBlockingFile",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessBlockNum",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessRowNum",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("waitEvent",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessWaitClass",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessWaitTime",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("p1Text",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("p1",Metric.TYPES[1])); // Param1 Hex String
      s_header10gR2Full.addColType(new ColType("isP1Trans",Metric.TYPES[1])); // Param1 translation + value
      s_header10gR2Full.addColType(new ColType("p1Type",Metric.TYPES[1])); // Param1 translation type
      s_header10gR2Full.addColType(new ColType("p2Text",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("p2",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("isP2Trans",Metric.TYPES[1])); // Param2 translation + value
      s_header10gR2Full.addColType(new ColType("p2Type",Metric.TYPES[1])); // Param2 translation type
      s_header10gR2Full.addColType(new ColType("p3Text",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("p3",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("isP3Trans",Metric.TYPES[1])); // Param3 translation + value
      s_header10gR2Full.addColType(new ColType("p3Type",Metric.TYPES[1])); // Param3 translation type
      s_header10gR2Full.addColType(new ColType("sessObj",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessParsingSchema",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessFailoverType",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessSqlTrace",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessTraceWait",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessTraceBind",Metric.TYPES[1]));
      s_header10gR2Full.addColType(new ColType("sessBlockingInstId",Metric.TYPES[1]));
      
      
      // 49 names: the 11.0 partial header without the two sql_exec names.
      s_header10gR2Partial.addColType(new ColType("sessId",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessOpenCursorCount",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessBlockingSID",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessBlockingFile",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessBlockNum",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessRowNum",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("waitEvent",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessWaitClass",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessWaitTime",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("p1Text",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("p1",Metric.TYPES[1])); // Param1 Hex String
      s_header10gR2Partial.addColType(new ColType("isP1Trans",Metric.TYPES[1])); // Param1 translation + value
      s_header10gR2Partial.addColType(new ColType("p1Type",Metric.TYPES[1])); // Param1 translation type
      s_header10gR2Partial.addColType(new ColType("p2Text",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("p2",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("isP2Trans",Metric.TYPES[1])); // Param2 translation + value
      s_header10gR2Partial.addColType(new ColType("p2Type",Metric.TYPES[1])); // Param2 translation type
      s_header10gR2Partial.addColType(new ColType("p3Text",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("p3",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("isP3Trans",Metric.TYPES[1])); // Param3 translation + value
      s_header10gR2Partial.addColType(new ColType("p3Type",Metric.TYPES[1])); // Param3 translation type
      s_header10gR2Partial.addColType(new ColType("sessObj",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessSqlTrace",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessTraceWait",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessTraceBind",Metric.TYPES[1]));
      s_header10gR2Partial.addColType(new ColType("sessBlockingInstId",Metric.TYPES[1]));
  }
  
  /**
   * 10.0 headers, chosen when the 10.0 test passes but the 10.2 test fails.
   */
  private static TypeHeader s_header10gFull = new TypeHeader();
  private static TypeHeader s_header10gPartial = new TypeHeader();

  static {
      // 59 names, ending at sessCurQueueDur with no trace or blocking-instance names, since the
      // 10.0 statement selects none of those columns.
      s_header10gFull.addColType(new ColType("sessId",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessSerial",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessUser",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessDbOsPid",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessLogonTime",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessConnection",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessType",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessConsumerGroup",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessOsUser",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessClientPid",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessMachine",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessTerminal",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessProgram",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessService",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessBlockingSID",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessBlockingFile",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessBlockNum",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessRowNum",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("waitEvent",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessWaitClass",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessWaitTime",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("p1Text",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("p1",Metric.TYPES[1])); // Param1 Hex String
      s_header10gFull.addColType(new ColType("isP1Trans",Metric.TYPES[1])); // Param1 translation + value
      s_header10gFull.addColType(new ColType("p1Type",Metric.TYPES[1])); // Param1 translation type
      s_header10gFull.addColType(new ColType("p2Text",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("p2",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("isP2Trans",Metric.TYPES[1])); // Param2 translation + value
      s_header10gFull.addColType(new ColType("p2Type",Metric.TYPES[1])); // Param2 translation type
      s_header10gFull.addColType(new ColType("p3Text",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("p3",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("isP3Trans",Metric.TYPES[1])); // Param3 translation + value
      s_header10gFull.addColType(new ColType("p3Type",Metric.TYPES[1])); // Param3 translation type
      s_header10gFull.addColType(new ColType("sessObj",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessParsingSchema",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessFailoverType",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header10gFull.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
     
      
      // Partial counterpart with 45 names, also ending at sessCurQueueDur.
      s_header10gPartial.addColType(new ColType("sessId",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessOpenCursorCount",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessBlockingSID",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessBlockingFile",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessBlockNum",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessRowNum",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("waitEvent",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessWaitClass",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessWaitTime",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("p1Text",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("p1",Metric.TYPES[1])); // Param1 Hex String
      s_header10gPartial.addColType(new ColType("isP1Trans",Metric.TYPES[1])); // Param1 translation + value
      s_header10gPartial.addColType(new ColType("p1Type",Metric.TYPES[1])); // Param1 translation type
      s_header10gPartial.addColType(new ColType("p2Text",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("p2",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("isP2Trans",Metric.TYPES[1])); // Param2 translation + value
      s_header10gPartial.addColType(new ColType("p2Type",Metric.TYPES[1])); // Param2 translation type
      s_header10gPartial.addColType(new ColType("p3Text",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("p3",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("isP3Trans",Metric.TYPES[1])); // Param3 translation + value
      s_header10gPartial.addColType(new ColType("p3Type",Metric.TYPES[1])); // Param3 translation type
      s_header10gPartial.addColType(new ColType("sessObj",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header10gPartial.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
  }
  
  /**
   * 9.0 headers, chosen when the 9.0 test passes but the 10.0 test fails.
   */
  private static TypeHeader s_header9iFull = new TypeHeader();
  private static TypeHeader s_header9iPartial = new TypeHeader();

  static {
      // 37 names starting at sessStatus with no sessId. It has no blocking, wait or parameter
      // names and no sessService, since the 9i statements select none of them; the resume names
      // stay because the resumable queries run from 9.0 on.
      s_header9iFull.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessSerial",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessUser",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessDbOsPid",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessLogonTime",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessConnection",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessType",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessConsumerGroup",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessOsUser",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessClientPid",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessMachine",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessTerminal",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessProgram",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessParsingSchema",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessFailoverType",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header9iFull.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
      
      
      
      // 24 names: status, client id and info, the SQL pairs, command, active time, cursor count,
      // module, action, the resume names and the trailing status flags.
      s_header9iPartial.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessClientID",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessOpenCursorCount",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("resumeStatus",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("resumeStartTime",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("resumeSuspendTime",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("resumeTimeout",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("resumeSql",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("resumeErrorMessage",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
      s_header9iPartial.addColType(new ColType("sessCurQueueDur",Metric.TYPES[1]));
  }

  /**
   * 8i headers, used when every version test fails.
   */
  private static TypeHeader s_header8iFull = new TypeHeader();
  private static TypeHeader s_header8iPartial = new TypeHeader();
  
  static {
      // 29 names: the 9i full header without sessClientID, sessCurQueueDur and the six resume
      // names.
      s_header8iFull.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessSerial",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessUser",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessDbOsPid",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessLogonTime",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessConnection",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessType",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessConsumerGroup",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessOsUser",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessClientPid",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessMachine",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessTerminal",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessProgram",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessParsingSchema",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessFailoverType",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header8iFull.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
     
      
   
      // 16 names: the 9i partial header without sessClientID, sessCurQueueDur and the six resume
      // names.
      s_header8iPartial.addColType(new ColType("sessStatus",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessClientInfo",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessSqlHash",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessSqlAddr",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessCommand",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessActiveFor",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessPreSqlHash",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessPreSqlAddr",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessOpenCursorCount",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessModule",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessAction",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessFailoverMethod",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessFailedOver",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessPDMLStatus",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessPDDLStatus",Metric.TYPES[1]));
      s_header8iPartial.addColType(new ColType("sessPQStatus",Metric.TYPES[1]));
  }
    
  /**
   * Shared by all instances and assigned in the last static initializer, after the headers; only
   * getData reads it, for both the debug trace and the error report, under the em.db.perf.session
   * category.
   */
  private static final Log4jLogger m_log =
    Log4jLogger.getInstance("em.db.perf.session");
}

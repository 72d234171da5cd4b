/*
 * Holds the SQL and PL/SQL text, as public static final strings, for checking a database and
 * running a LogMiner session against it. The statements fall into steps: reading the clock,
 * instance and database state; picking a default or earliest starting point in time and SCN;
 * starting LogMiner over a time or SCN range, either with continuous_mine or by adding log files
 * explicitly in an anonymous block; limiting mining to a table; reading the mined rows, the
 * registered logs and the session parameters; and ending the session. The class keeps no state and
 * has no methods, so it does nothing until a caller prepares one of these strings and binds its
 * placeholders. LogMiner's own views (v$logmnr_contents, v$logmnr_logs, v$logmnr_parameters)
 * return rows only after start_logmnr has run in the same database session, so the start
 * statements must run on the connection that later reads them, and endLogMiner closes that
 * session.
 */
package oracle.sysman.emo.util.lm;

/**
 * SQL text run against the database for LogMiner sessions. The "?" placeholders are bound by
 * callers in the order they appear.
 */
public class LogMinerSQLList
{
  /**
   * Returns one row holding the server's current date and time from the database clock, not the
   * client's. Because sysdate is a DATE, it carries whole seconds and no fractional part.
   */
  public static final String getTimeNow = "select sysdate from dual";
  /**
   * Binds are session sid, then serial#. This finds the latest long-running operation for this
   * session's read of v$logmnr_contents.
   */
  public static final String getLastTimeRemaining = "select max(start_time) from v$session_longops where opname='select from v$logmnr_contents' and sid=? and serial#=?";
  /**
   * Same two binds as getLastTimeRemaining. It returns progress only for the long operation with
   * the latest start time.
   */
  public static final String getTimeRemaining = "select time_remaining,sofar,totalwork from v$session_longops l  where opname='select from v$logmnr_contents' and sid=? and serial#=? and start_time=(select max(start_time) from v$session_longops where opname=l.opname and sid=l.sid and serial#=l.serial#)";

  /**
   * Returns a single row for the instance this connection is attached to: its status, its instance
   * name and its version string. It takes no binds.
   */
  public static final String getDBStatus = "select status, instance_name, version from v$instance";
  /**
   * v$database has a single row, so this returns one row with seven columns in this order:
   * archiving mode, minimal supplemental logging flag, dbid, name, flashback state, control file
   * type and unique name. The log mode and the supplemental logging flag are the columns that show
   * whether the redo holds what LogMiner needs to rebuild SQL statements. Its name matches no
   * other constant here.
   */
  public static final String getDatabaseMode = "select log_mode, SUPPLEMENTAL_LOG_DATA_MIN, dbid, name, flashback_on, controlfile_type, db_unique_name from v$database";
  /**
   * Returns one hour before now (1/24 of a day), that time's SCN, and the current SCN.
   */
  public static final String getStartTime = "select sysdate-1/24,timestamp_to_scn(sysdate-1/24),d.current_scn from dual,v$database d";
  /**
   * The first subquery covers only archived logs not marked deleted. The second covers all
   * archived logs, so the two minimum SCNs can differ.
   */
  public static final String getEarliestStartTime = " SELECT * from "+
                                                    "(select CAST(min(first_time) AS TIMESTAMP),min(first_change#) from v$archived_log  WHERE deleted='NO') "+
                                                    ",(SELECT min(first_change#) from v$archived_log)";
  /**
   * Takes no binds. It ends the LogMiner session opened by any of the start statements in this
   * class, in the same database session, and releases the logs that session had added; after it
   * runs, the LogMiner views are empty again.
   */
  public static final String endLogMiner = "begin dbms_logmnr.end_logmnr; end;";
  /**
   * Binds are a start time and an end time; the end time is converted to an SCN.
   */
  public static final String continuousMineSCN_TS = "begin dbms_logmnr.start_logmnr(starttime => ?, endscn => timestamp_to_scn(?), options => dbms_logmnr.dict_from_online_catalog + \n"
                                                    + " dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); end; ";
  /**
   * Same as continuousMineSCN but without committed_data_only, so uncommitted changes are returned
   * too.
   */
  public static final String continuousMineSCN_uncommitted = "begin dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + \n"
                                                    + " dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql ); end; ";
  /**
   * Binds are the start time and then the end time, both passed straight to start_logmnr. It
   * differs from continuousMineSCN_TS only at the end of the range, which here is a time and is
   * not converted with timestamp_to_scn. The options are added together because each dbms_logmnr
   * option is a separate flag value, so the sum turns on all four; continuous_mine lets LogMiner
   * find the needed logs itself, unlike the _19C blocks that add them one by one.
   */
  public static final String continuousMine = "begin dbms_logmnr.start_logmnr(starttime => ?, endtime => ?, options => dbms_logmnr.dict_from_online_catalog + \n"
                                                    + " dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); end; ";
  /**
   * Binds are the start SCN and then the end SCN. With committed_data_only, only changes from
   * committed transactions are returned, grouped by transaction; continuousMineSCN_uncommitted is
   * the same text without that flag. The newline inside the literal only splits the PL/SQL call
   * over two lines and does not change how it parses.
   */
  public static final String continuousMineSCN = "begin dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + \n"
                                                    + " dbms_logmnr.continuous_mine + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); end; ";
  /**
   * Variant without continuous_mine. The logs are found and added explicitly from the current
   * online log plus archived logs overlapping the time range. There are six binds: date text and
   * format for the start, date text and format for the end, then the start time and end time for
   * start_logmnr. If no log matches, LogMiner is never started.
   */
  public static final String nocontinuousMineSCN_TS_19C = new StringBuffer()
                                                              .append("DECLARE \n")
                                                              .append("  rangeStart date := to_date(?,?); \n")
                                                              .append("  rangeEnd date := to_date(?,?); \n")
                                                              .append("  -- find redo logs matching user input, both online and archived \n")
                                                              .append("  CURSOR  c_log IS \n")
                                                              .append("    SELECT a.MEMBER as name FROM V$LOGFILE a, V$LOG b \n")
                                                              .append("      WHERE b.status = 'CURRENT' and a.group# = b.group# and b.first_time <= rangeEnd \n")
                                                              .append("    UNION \n")
                                                              .append("    SELECT NAME as name FROM V$ARCHIVED_LOG \n")
                                                              .append("      -- any log file even partially contained in the rangeStart -> rangeEnd interval, plus ... \n")
                                                              .append("      WHERE (first_time BETWEEN rangeStart AND rangeEnd) OR \n").append("            (next_time BETWEEN rangeStart AND rangeEnd) OR \n")
                                                              .append("      -- ... any log file containing even part of the interval (first, next, or both) \n")
                                                              .append("            (rangeStart BETWEEN first_time AND next_time) OR \n").append("            (rangeEnd BETWEEN first_time AND next_time); \n")
                                                              .append("  logtype pls_integer := DBMS_LOGMNR.NEW; \n").append("  logstart boolean := FALSE; \n").append("BEGIN \n")
                                                              .append("  FOR c_log_rec IN c_log \n").append("  LOOP \n")
                                                              .append("    DBMS_LOGMNR.ADD_LOGFILE(LOGFILENAME => c_log_rec.name, OPTIONS => logtype); \n")
                                                              .append("    logtype := DBMS_LOGMNR.ADDFILE; \n").append("    logstart := TRUE; \n").append("  END LOOP; \n")
                                                              .append("  -- only start logminer if there are matching archivelogs \n").append("  IF logstart THEN \n")
                                                              .append("    dbms_logmnr.start_logmnr(starttime => ?, endscn => timestamp_to_scn(?), options => dbms_logmnr.dict_from_online_catalog + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); \n")
                                                              .append("  END IF; \n").append("END; ").toString();
  /**
   * SCN-range version of the explicit log-add block. There are four binds: start and end SCN for
   * the log search, then start and end SCN again for start_logmnr.
   */
  public static final String nocontinuousMineSCN_19C = new StringBuffer()
                                                              .append("DECLARE \n")
                                                              .append("  rangeStart number := TO_NUMBER(?); \n")
                                                              .append("  rangeEnd number := TO_NUMBER(?); \n")
                                                              .append("  -- find redo logs matching user input, both online and archived \n")
                                                              .append("  CURSOR  c_log IS \n")
                                                              .append("    SELECT a.MEMBER as name FROM V$LOGFILE a, V$LOG b \n")
                                                              .append("      WHERE b.status = 'CURRENT' and a.group# = b.group# and b.first_change# <= rangeEnd \n")
                                                              .append("    UNION \n")
                                                              .append("    SELECT NAME as name FROM V$ARCHIVED_LOG \n")
                                                              .append("      -- any log file even partially contained in the rangeStart -> rangeEnd interval, plus ... \n")
                                                              .append("      WHERE (first_change# BETWEEN rangeStart AND rangeEnd) OR \n").append("            (next_change# BETWEEN rangeStart AND rangeEnd) OR \n")
                                                              .append("      -- ... any log file containing even part of the interval (first, next, or both) \n")
                                                              .append("            (rangeStart BETWEEN first_change# AND next_change#) OR \n").append("            (rangeEnd BETWEEN first_change# AND next_change#); \n")
                                                              .append("  logtype pls_integer := DBMS_LOGMNR.NEW; \n").append("  logstart boolean := FALSE; \n").append("BEGIN \n")
                                                              .append("  FOR c_log_rec IN c_log \n").append("  LOOP \n")
                                                              .append("    DBMS_LOGMNR.ADD_LOGFILE(LOGFILENAME => c_log_rec.name, OPTIONS => logtype); \n")
                                                              .append("    logtype := DBMS_LOGMNR.ADDFILE; \n").append("    logstart := TRUE; \n").append("  END LOOP; \n")
                                                              .append("  -- only start logminer if there are matching archivelogs \n").append("  IF logstart THEN \n")
                                                              .append("    dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); \n")
                                                              .append("  END IF; \n").append("END; ").toString();
  /**
   * Same as nocontinuousMineSCN_19C but without committed_data_only, so uncommitted changes are
   * included.
   */
  public static final String nocontinuousMineSCN_uncommitted_19C = new StringBuffer()
                                                              .append("DECLARE \n")
                                                              .append("  rangeStart number := TO_NUMBER(?); \n")
                                                              .append("  rangeEnd number := TO_NUMBER(?); \n")
                                                              .append("  -- find redo logs matching user input, both online and archived \n")
                                                              .append("  CURSOR  c_log IS \n")
                                                              .append("    SELECT a.MEMBER as name FROM V$LOGFILE a, V$LOG b \n")
                                                              .append("      WHERE b.status = 'CURRENT' and a.group# = b.group# and b.first_change# <= rangeEnd \n")
                                                              .append("    UNION \n")
                                                              .append("    SELECT NAME as name FROM V$ARCHIVED_LOG \n")
                                                              .append("      -- any log file even partially contained in the rangeStart -> rangeEnd interval, plus ... \n")
                                                              .append("      WHERE (first_change# BETWEEN rangeStart AND rangeEnd) OR \n").append("            (next_change# BETWEEN rangeStart AND rangeEnd) OR \n")
                                                              .append("      -- ... any log file containing even part of the interval (first, next, or both) \n")
                                                              .append("            (rangeStart BETWEEN first_change# AND next_change#) OR \n").append("            (rangeEnd BETWEEN first_change# AND next_change#); \n")
                                                              .append("  logtype pls_integer := DBMS_LOGMNR.NEW; \n").append("  logstart boolean := FALSE; \n").append("BEGIN \n")
                                                              .append("  FOR c_log_rec IN c_log \n").append("  LOOP \n")
                                                              .append("    DBMS_LOGMNR.ADD_LOGFILE(LOGFILENAME => c_log_rec.name, OPTIONS => logtype); \n")
                                                              .append("    logtype := DBMS_LOGMNR.ADDFILE; \n").append("    logstart := TRUE; \n").append("  END LOOP; \n")
                                                              .append("  -- only start logminer if there are matching archivelogs \n").append("  IF logstart THEN \n")
                                                              .append("    dbms_logmnr.start_logmnr(startscn => ?, endscn => ?, options => dbms_logmnr.dict_from_online_catalog + dbms_logmnr.print_pretty_sql); \n")
                                                              .append("  END IF; \n").append("END; ").toString();
  /**
   * Time-range version with six binds, like the _TS variant, except that start_logmnr uses endtime
   * instead of an SCN conversion.
   */
  public static final String nocontinuousMine_19C = new StringBuffer()
                                                              .append("DECLARE \n")
                                                              .append("  rangeStart date := to_date(?,?); \n")
                                                              .append("  rangeEnd date := to_date(?,?); \n")
                                                              .append("  -- find redo logs matching user input, both online and archived \n")
                                                              .append("  CURSOR  c_log IS \n")
                                                              .append("    SELECT a.MEMBER as name FROM V$LOGFILE a, V$LOG b \n")
                                                              .append("      WHERE b.status = 'CURRENT' and a.group# = b.group# and b.first_time <= rangeEnd \n")
                                                              .append("    UNION \n")
                                                              .append("    SELECT NAME as name FROM V$ARCHIVED_LOG \n")
                                                              .append("      -- any log file even partially contained in the rangeStart -> rangeEnd interval, plus ... \n")
                                                              .append("      WHERE (first_time BETWEEN rangeStart AND rangeEnd) OR \n").append("            (next_time BETWEEN rangeStart AND rangeEnd) OR \n")
                                                              .append("      -- ... any log file containing even part of the interval (first, next, or both) \n")
                                                              .append("            (rangeStart BETWEEN first_time AND next_time) OR \n").append("            (rangeEnd BETWEEN first_time AND next_time); \n")
                                                              .append("  logtype pls_integer := DBMS_LOGMNR.NEW; \n").append("  logstart boolean := FALSE; \n").append("BEGIN \n")
                                                              .append("  FOR c_log_rec IN c_log \n").append("  LOOP \n")
                                                              .append("    DBMS_LOGMNR.ADD_LOGFILE(LOGFILENAME => c_log_rec.name, OPTIONS => logtype); \n")
                                                              .append("    logtype := DBMS_LOGMNR.ADDFILE; \n").append("    logstart := TRUE; \n").append("  END LOOP; \n")
                                                              .append("  -- only start logminer if there are matching archivelogs \n").append("  IF logstart THEN \n")
                                                              .append("    dbms_logmnr.start_logmnr(starttime => ?, endtime => ?, options => dbms_logmnr.dict_from_online_catalog + dbms_logmnr.print_pretty_sql + dbms_logmnr.committed_data_only); \n")
                                                              .append("  END IF; \n").append("END; ").toString();
  /**
   * Binds are schema name, then table name.
   */
  public static final String addTableIncRule = "begin dbms_logmnr_internal.add_table_inclusion_rule(schema_name => ?, table_name => ?); end;";

  //transactional info
  public static final String getDDLInfo = "select xid, commit_timestamp, username, operation, seg_owner, table_name, redo_value "
                                          + " from v$logmnr_contents ";
  /**
   * Returns thirteen columns in this order, so by JDBC index xid is 1, sql_redo is 7, scn is 9 and
   * commit_timestamp is 13. The text ends with a space and has no WHERE or ORDER BY, so a filter
   * appended to it stays a separate token. Like getDDLInfo, it reads v$logmnr_contents, which
   * holds rows only after start_logmnr has run in the same session. Reading it can take a long
   * time, and that read is the long operation that getTimeRemaining tracks.
   */
  public static final String getTxnInfo = "select xid,  timestamp, username, operation, seg_owner, table_name, sql_redo, "
                                          + "session_info, scn, start_scn, commit_scn, start_timestamp, commit_timestamp from v$logmnr_contents ";
  /**
   * Returns exactly one row, because min and max are aggregates with no GROUP BY. When no log is
   * registered with the session, both values are null, not zero, since min and max over no rows
   * give null.
   */
  public static final String getMinMaxLogs = "select min(log_Id),  max(Log_id) from v$Logmnr_logs";
  /**
   * Returns one row for each log file currently registered with the LogMiner session, with its
   * file name, log id and status. It returns no rows if start_logmnr was never called or if no
   * logs were added, for example after a _19C block whose cursor matched nothing and so skipped
   * start_logmnr.
   */
  public static final String getLogMinerLogs = "select filename, log_id, status from v$logmnr_logs";
  /**
   * The two CAST calls turn the session's DATE start and end values into TIMESTAMP columns, so
   * they can be read as timestamps with their time of day. Both columns come from
   * v$logmnr_parameters, which describes the running LogMiner session, so the query holds
   * meaningful values only after one of the start statements has run in the same session.
   */
  public static final String getLogMinerParams = "select CAST(start_date AS TIMESTAMP), CAST(end_date AS TIMESTAMP) from v$Logmnr_parameters";

  /**
   * scn_to_timestamp can raise an error if the SCN is too old to map to a time.
   */
  public static final String getLastSCNTime = "select scn_to_timestamp(current_scn) from v$database";
}

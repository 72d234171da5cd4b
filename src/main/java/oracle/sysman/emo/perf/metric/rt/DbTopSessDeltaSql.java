package oracle.sysman.emo.perf.metric.rt;

/**
 * SQL statements used by the top sessions metrics.
 */

class DbTopSessDeltaSql
{
  // This script retrieves the names and numbers of the v$stats. No bind
  // variables are needed.
  static final String getStatName = "SELECT name, statistic# FROM v$statname ORDER BY statistic#";

  /* SQL statement that retrieves the statistics data for top sessions.
   * Delta collection works by storing the previous collection's FIXED_TABLE_SEQUENCE value on the client side. This is passed into
   * this query to retrieve all active sessions plus all sessions since the last collection.
   */
  static final String firstSessionStatsSql =
    "SELECT /*+ ORDERED */ sess.sid, sess.serial#, sess.fixed_table_sequence, "
  +        "       stat.statistic#, stat.value, sess.status "
  + "FROM (select sid, serial#, status, fixed_table_sequence "
  +       " from v$session ) sess , "
  +       "(select sid, statistic#, value "
  +       " from v$sesstat where value > 0 and "
  +       " statistic# IN ({0}) ) stat "
  + "WHERE stat.sid = sess.sid ";

  /**
   * The {0} placeholder is filled with a list of statistic numbers, and the doubled quotes become
   * single quotes once formatted. Only active or killed sessions, or sessions whose
   * fixed_table_sequence is at or past the bound value, are returned.
   */
  static final String sessionStatsSql =
    "SELECT /*+ ORDERED */ sess.sid, sess.serial#, sess.fixed_table_sequence, "
  +        "       stat.statistic#, stat.value, sess.status "
  + "FROM (select sid, serial#, status, fixed_table_sequence from v$session "
  +        " where status = ''ACTIVE'' or fixed_table_sequence >= ? "
  +        " or status = ''KILLED'') sess, "
  +        "(select sid, statistic#, value from v$sesstat "
  +        " where value > 0 and statistic# in  ({0}) ) stat "
  +        " where  sess.sid = stat.sid ";


  /**
   * This is the same as firstSessionStatsSql but also returns sql_trace. Because of that extra
   * seventh column, callers must read columns by this layout.
   */
  static final String firstSessionStatsSql_10gR2 =
    "SELECT /*+ ORDERED */ sess.sid, sess.serial#, sess.fixed_table_sequence, "
  +        "       stat.statistic#, stat.value, sess.status, sess.sql_trace "
  + "FROM (select sid, serial#, status, fixed_table_sequence, sql_trace "
  +       " from v$session ) sess , "
  +       "(select sid, statistic#, value "
  +       " from v$sesstat where value > 0 and "
  +       " statistic# IN ({0}) ) stat "
  + "WHERE stat.sid = sess.sid ";

  /**
   * This is the delta form of sessionStatsSql_10gR2 and takes the same single bind of the previous
   * fixed_table_sequence.
   */
  static final String sessionStatsSql_10gR2 =
    "SELECT /*+ ORDERED */ sess.sid, sess.serial#, sess.fixed_table_sequence, "
  +        "       stat.statistic#, stat.value, sess.status, sess.sql_trace "
  + "FROM (select sid, serial#, status, fixed_table_sequence, sql_trace from v$session "
  +        " where status = ''ACTIVE'' or fixed_table_sequence >= ? "
  +        " or status = ''KILLED'') sess, "
  +        "(select sid, statistic#, value from v$sesstat "
  +        " where value > 0 and statistic# in  ({0}) ) stat "
  +        " where  sess.sid = stat.sid ";

  /* Get Session information from V$SESSION */
  static final String all_session_info_sql =
  "SELECT s.sid,s.serial#,s.status,NVL(s.username,bg.name),"
  +      "       RTRIM(s.osuser),p.spid,s.machine,s.program "
  + "FROM v$session s, v$bgprocess bg, v$process p "
  + "WHERE p.addr = s.paddr AND bg.paddr(+) = s.paddr";

  /**
   * When a session has no username, the 8i form takes characters from p.program through SUBSTR in
   * place of the background process name. Unlike all_session_info_sql, it also returns s.module as
   * a ninth column.
   */
  static final String all_session_info_sql_8i =
  "SELECT s.sid,s.serial#,s.status, "
  +      "       NVL(s.username,SUBSTR(p.program,-5,4)),RTRIM(s.osuser),"
  +     "       p.spid,s.machine,s.program,s.module "
  + "FROM v$session s, v$bgprocess bg, v$process p "
  + "WHERE p.addr = s.paddr AND bg.paddr(+) = s.paddr";

  // This script retrieves session information.
  // One BIND variable is needed (SID).
  static final String session_info_sql =
    "SELECT s.serial#,s.status,NVL(s.username,bg.name),RTRIM(s.osuser),"
  +       "       p.spid,s.machine,s.program "
  + "FROM v$session s, v$bgprocess bg, v$process p "
  + "WHERE s.sid = ? AND p.addr = s.paddr AND bg.paddr(+) = s.paddr";

  /**
   * This query takes one bind variable, the SID. It differs from session_info_sql only in how a
   * session with no username gets its name.
   */
  static final String session_info_sql_8i =
    "SELECT s.serial#,s.status,NVL(s.username,SUBSTR(p.program,-5,4)),"
  +       "       RTRIM(s.osuser),p.spid,s.machine,s.program "
  + "FROM v$session s, v$bgprocess bg, v$process p "
  + "WHERE s.sid = ? AND p.addr = s.paddr AND bg.paddr(+) = s.paddr";

  // RESUMABLE
  static final String  resumableSql =
    "SELECT status, sid, timeout FROM v$resumable"
           + " WHERE status= 'SUSPENDED'";


}

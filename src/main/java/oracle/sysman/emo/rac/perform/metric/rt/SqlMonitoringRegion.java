/*
 * Builds the SQL monitoring region for a cluster database by reusing the parent monitor list's
 * collection with a query that reads the global GV$ views. The query is built once when the class
 * loads: it is written against V$ views, and then each " v$" is rewritten to " gv$". getData
 * delegates to the parent and keeps the result on this object before returning it. The query has
 * three bind placeholders, for SQL id, session id and serial number, and a null bind leaves that
 * filter open because nvl falls back to the column itself.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.sqlmonitor.SqlMonitorList;

public class SqlMonitoringRegion extends SqlMonitorList {

  /**
   * Built once at class initialisation and shared by every instance, so the string rewrite never
   * runs per request.
   */
  private static final String SQL_MONITOR_QUERY = formatInstQueryForRacDb();

  /**
   * The parent does the collection; storing the same result with setMetricResult keeps it on this
   * object for later reads after the call returns.
   */
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception {
    MetricResult result = super.getData(collectDate, clientContext );

    this.setMetricResult(result);
    
    return result;
  }

  protected long getDataWaitPeriod() {
    return -1;
  }

  //Returns the monitoring SQL with its V$ views converted to GV$ for RAC aggregation
  public String getSqlMonitoringSQLforPre112() {
    // Returns the cached static string, so every caller gets the same already-converted text.
    return SQL_MONITOR_QUERY;
  }
  
  /**
   * Returns null rather than an instance id; the query itself limits rows to the current instance
   * or to rows with a non-null PX_QCINST_ID through userenv('INSTANCE').
   */
  public String instanceIdValue() {
    return null;
  }
  
  
  /**
   * Layers from the inside out: mo3 picks distinct executions from coordinator rows (px_qcsid
   * null) that match the binds, and mo1 takes the monitor rows that are on this instance or have a
   * query coordinator instance. Joining them on sql_id, sql_exec_start and sql_exec_id gives mo4.
   * The grouping then yields one row per execution and plan hash, with summed times and I/O,
   * inst_count as the distinct instance count and dop as the largest px_server# in server group 1,
   * set 1. Rows whose text lookup finds nothing are dropped at the end.
   */
  private static String formatInstQueryForRacDb() {
    // fixed_elapsed_time never falls below the summed cpu and wait times. For cpu 60, concurrency
    // 10 and user I/O 50 (120 in all) against elapsed 100, the result is fixed_elapsed_time 120
    // with other_wait_time 0. With elapsed 150, it is 150 with other_wait_time 30. The duration is
    // in seconds: a gap of 1 day 2 h 3 min 4 s gives 86400 + 7200 + 180 + 4 = 93784. io_count is
    // disk_reads plus direct_writes, and plan_loaded is 1 when a plan row exists, or else 0 after
    // nvl.
    String query = "SELECT sql_id, sql_exec_id, to_char(sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), sql_exec_start, NVL(refresh_count,0), \n"
      + "       nvl(plan_loaded,0), status, sql_fulltext sql_text, \n"
      + "       to_char(last_refresh, 'YYYY.MM.DD.HH24.MI.SS'), last_refresh, \n"
      + "       EXTRACT(DAY FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *24*60*60 + EXTRACT(HOUR FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *60*60 + "
      + "       EXTRACT(MINUTE FROM (last_refresh - sql_exec_start) DAY TO SECOND )*60 + "
      + "       EXTRACT(SECOND FROM (last_refresh - sql_exec_start) DAY TO SECOND ) duration, \n"
      + "       elapsed_time, cpu_time,  java_exec_time, plsql_exec_time, \n"
      + "       user_io_wait_time,  concurrency_wait_time, cluster_wait_time,  application_wait_time,  other_wait_time, \n"
      + "       buffer_gets, disk_reads, direct_writes, fetches, \n"
      + "       nvl(dop,0) dop, inst_count, (disk_reads+direct_writes) io_count, session_id, session_serial, plan_hash_value,  to_char(SYSDATE, 'YYYY.MM.DD.HH24.MI.SS')  \n"
      + "FROM \n"
      + "( \n"
      + "SELECT mo5.* \n"
      + "FROM \n"
      + "( \n"
      + " SELECT \n"
      + "       mo4.sql_id sql_id, \n"
      + "       mo4.sql_exec_start sql_exec_start, \n"
      + "       mo4.sql_exec_id sql_exec_id, \n"
      + "       (select sq.sql_text \n"
      + "        from   v$sql sq \n"
      + "        where  sq.sql_id  = mo4.sql_id \n"
      + "         and  rownum = 1) sql_fulltext, \n"
      + "       mo4.sql_plan_hash_value plan_hash_value, \n"
      + "       (select 1 \n"
      + "        from   v$sql_plan sqp \n"
      + "        where  sqp.sql_id           = mo4.sql_id \n"
      + "         and   sqp.plan_hash_value  = mo4.sql_plan_hash_value \n"
      + "         and  rownum = 1) plan_loaded, \n"
      + "       max(mo4.status) status, \n"
      + "       max(case when mo4.px_qcsid is null \n"
      + "                then mo4.sid else null end) session_id, \n"
      + "       max(case when mo4.px_qcsid is null \n"
      + "                then mo4.session_serial# \n"
      + "                else null end) session_serial, \n"
      + "       sum(mo4.refresh_count) refresh_count, \n"
      + "       max(mo4.first_refresh_time) first_refresh, \n"
      + "       max(mo4.last_refresh_time) last_refresh, \n"
      + "       count(distinct mo4.inst_id) inst_count, \n"
      + "       max(case when mo4.px_server_group = 1 and \n"
      + "                       mo4.px_server_set = 1 \n"
      + "                  then mo4.px_server# else NULL end) dop, \n"
      + "       sum(mo4.fixed_elapsed_time) elapsed_time, \n"
      + "       sum(mo4.cpu_time) cpu_time, \n"
      + "       sum(mo4.fetches) fetches, \n"
      + "       sum(mo4.buffer_gets) buffer_gets, \n"
      + "       sum(mo4.disk_reads) disk_reads, \n"
      + "       sum(mo4.direct_writes) direct_writes, \n"
      + "       sum(mo4.application_wait_time) application_wait_time, \n"
      + "       sum(mo4.concurrency_wait_time) concurrency_wait_time, \n"
      + "       sum(mo4.cluster_wait_time) cluster_wait_time, \n"
      + "       sum(mo4.user_io_wait_time) user_io_wait_time, \n"
      + "       sum(mo4.plsql_exec_time) plsql_exec_time, \n"
      + "       sum(mo4.java_exec_time)  java_exec_time, \n"
      + "       sum(mo4.other_wait_time) other_wait_time \n"
      + "    FROM \n"
      + "     (SELECT \n"
      + "         mo1.*, \n"
      + "          case \n"
      + "          when \n"
      + "            (nvl(mo1.cpu_time, 0)+ \n"
      + "             nvl(mo1.application_wait_time,0)+ \n"
      + "             nvl(mo1.concurrency_wait_time, 0)+ \n"
      + "             nvl(mo1.cluster_wait_time, 0)+ \n"
      + "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n"
      + "          then \n"
      + "            (nvl(mo1.cpu_time, 0)+ \n"
      + "             nvl(mo1.application_wait_time,0)+ \n"
      + "             nvl(mo1.concurrency_wait_time, 0)+ \n"
      + "             nvl(mo1.cluster_wait_time, 0)+ \n"
      + "             nvl(mo1.user_io_wait_time, 0)) \n"
      + "          else \n"
      + "            mo1.elapsed_time \n"
      + "          end fixed_elapsed_time, \n"
      + "          case \n"
      + "          when \n"
      + "            (nvl(mo1.cpu_time, 0)+ \n"
      + "             nvl(mo1.application_wait_time,0)+ \n"
      + "             nvl(mo1.concurrency_wait_time, 0)+ \n"
      + "             nvl(mo1.cluster_wait_time, 0)+ \n"
      + "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n"
      + "          then \n"
      + "            0 \n"
      + "          else \n"
      + "            mo1.elapsed_time - \n"
      + "            (nvl(mo1.cpu_time, 0)+ \n"
      + "             nvl(mo1.application_wait_time,0)+ \n"
      + "             nvl(mo1.concurrency_wait_time, 0)+ \n"
      + "             nvl(mo1.cluster_wait_time, 0)+ \n"
      + "             nvl(mo1.user_io_wait_time, 0)) \n"
      + "          end other_wait_time \n"
      + "      FROM (select * \n"
      + "            from   gv$sql_monitor mo0 \n"
      + "            where  mo0.INST_ID = userenv('INSTANCE') \n"
      + "               or  PX_QCINST_ID is not null) mo1, \n"
      + "           (SELECT distinct mo2.sql_id, mo2.sql_exec_start, \n"
      + "                            mo2.sql_exec_id \n"
      + "            FROM   v$sql_monitor mo2 \n"
      + "            WHERE  mo2.px_qcsid is null \n"
      + "             and   mo2.sql_id = nvl(?, mo2.sql_id) \n"
      + "             and   mo2.sid    = nvl(?, mo2.sid) \n"
      + "             and   mo2.session_serial# = \n"
      + "                       nvl(?, mo2.session_serial#)) mo3 \n"
      + "   WHERE  mo1.sql_id         = mo3.sql_id \n"
      + "     AND  mo1.sql_exec_start = mo3.sql_exec_start \n"
      + "     AND  mo1.sql_exec_id    = mo3.sql_exec_id) mo4 \n"
      + " GROUP BY mo4.sql_id, mo4.sql_exec_start, mo4.sql_exec_id, \n"
      + "          mo4.sql_plan_hash_value \n"
      + " ORDER BY last_refresh desc, mo4.sql_id \n"
      + ") mo5 \n"
      + "WHERE mo5.sql_fulltext is not null) \n";    

    //Aggregation across instances is needed for RAC, so convert the V$ views to GV$
    query = query.replace(" v$"," gv$");
    return query;
  }
 
}

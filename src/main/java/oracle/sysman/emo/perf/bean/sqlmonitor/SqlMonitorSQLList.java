/*
 * Holds the SQL text that the SQL monitoring feature runs against the database, as string
 * constants. It covers list and detail reports from dbms_sqltune, a hand-built execution list over
 * the monitor views, activity histograms over active session history, and statements that stop or
 * inspect a session. Several constants are fragments that form a valid statement only when
 * appended in a fixed order. For example, actStart leaves a subquery open that actGroupBy closes,
 * and racActStart is closed by racActGroupBy. Any %s placeholders are filled in as text before the
 * ? values are bound.
 */
package oracle.sysman.emo.perf.bean.sqlmonitor;

/**
 * This class provides all the sql statements used by the sql monitoring
 * feature to retrieve sql monitoring data from the database.
 */
public class SqlMonitorSQLList
{
    /**
     * Binds six values in order: sql_id, session id, session serial, active_since_sec, inst_id,
     * and a last refresh time written as MM/DD/YYYY hh24.mi.ss. It returns one row from dual that
     * holds the basic-level list as XML.
     */
    public static final String monitorList112 = 
            "select dbms_sqltune.report_sql_monitor_list(sql_id=>?, session_id=>?, session_serial=>?, " +
            " active_since_sec=>?, inst_id=>?, last_refresh_time=>to_date(?, 'MM/DD/YYYY hh24.mi.ss'), report_level=>'basic', type=>'XML') from dual";


    /**
     * Takes the same six binds in the same order as monitorList112. It also limits the report to
     * the top 100 entries and 200 characters of SQL text.
     */
    public static final String monitorList12 =
            "select dbms_sqltune.report_sql_monitor_list(sql_id=>?, session_id=>?," +
            "session_serial=>?, " +
            " active_since_sec=>?, inst_id=>?, last_refresh_time=>to_date(?, 'MM/DD/YYYY hh24.mi.ss'), top_n_count=> 100," +
            "max_sqltext_length=> 200, report_level=>'basic', type=>'XML') from dual";


    /**
     * Binds sql_id, sid and serial#, and a null bind matches every row through nvl(?, column).
     * Rows are summed per execution across PX servers and instances. Session id and serial come
     * only from the coordinator row, and dop is the highest px_server# in group 1, set 1. When cpu
     * plus waits exceed elapsed, for example elapsed 100 with cpu 60 and io 50, elapsed becomes
     * 110 and other wait becomes 0. Otherwise other wait is elapsed minus that sum. Duration is in
     * seconds: 1 day 2 h 3 min 4.5 s gives 93784.5. Executions with no text in v$sql are dropped.
     */
    public static final String monitorList = "SELECT sql_id, sql_exec_id, to_char(sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), sql_exec_start, NVL(refresh_count,0), \n" + 
            "       nvl(plan_loaded,0), status, sql_fulltext sql_text, \n" + 
            "       to_char(last_refresh, 'YYYY.MM.DD.HH24.MI.SS'), last_refresh, \n"  +
            "       EXTRACT(DAY FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *24*60*60 + EXTRACT(HOUR FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *60*60 + " +
            "       EXTRACT(MINUTE FROM (last_refresh - sql_exec_start) DAY TO SECOND )*60 + " +
            "       EXTRACT(SECOND FROM (last_refresh - sql_exec_start) DAY TO SECOND ) duration, \n" + 
            "       elapsed_time, cpu_time,  java_exec_time, plsql_exec_time, \n" + 
            "       user_io_wait_time,  concurrency_wait_time, cluster_wait_time,  application_wait_time,  other_wait_time, \n" + 
            "       buffer_gets, disk_reads, direct_writes, fetches, \n" + 
            "       nvl(dop,0) dop, inst_count, (disk_reads+direct_writes) io_count, session_id, session_serial, plan_hash_value,  to_char(SYSDATE, 'YYYY.MM.DD.HH24.MI.SS')  \n" + 
            "FROM \n" + 

            "( \n" + 
            "SELECT mo5.* \n" + 
            "FROM \n" + 
            "( \n" + 
            " SELECT \n" + 
            "       mo4.sql_id sql_id, \n" +
            "       mo4.sql_exec_start sql_exec_start, \n" + 
            "       mo4.sql_exec_id sql_exec_id, \n" + 
            "       (select sq.sql_text \n" +
            "        from   v$sql sq \n" +
            "        where  sq.sql_id  = mo4.sql_id \n" +
            "         and  rownum = 1) sql_fulltext, \n" + 
            "       mo4.sql_plan_hash_value plan_hash_value, \n" + 
            "       (select 1 \n" +
            "        from   v$sql_plan sqp \n" +
            "        where  sqp.sql_id           = mo4.sql_id \n" +
            "         and   sqp.plan_hash_value  = mo4.sql_plan_hash_value \n" +
            "         and  rownum = 1) plan_loaded, \n" +
            "       max(mo4.status) status, \n" + 
            "       max(case when mo4.px_qcsid is null \n" + 
            "                then mo4.sid else null end) session_id, \n" +
            "       max(case when mo4.px_qcsid is null \n" + 
            "                then mo4.session_serial# \n" + 
            "                else null end) session_serial, \n" + 
            "       sum(mo4.refresh_count) refresh_count, \n" + 
            "       max(mo4.first_refresh_time) first_refresh, \n" + 
            "       max(mo4.last_refresh_time) last_refresh, \n" + 
            "       count(distinct mo4.inst_id) inst_count, \n"  + 
            "       max(case when mo4.px_server_group = 1 and \n" +
            "                       mo4.px_server_set = 1 \n" +
            "                  then mo4.px_server# else NULL end) dop, \n" +
            "       sum(mo4.fixed_elapsed_time) elapsed_time, \n" + 
            "       sum(mo4.cpu_time) cpu_time, \n" + 
            "       sum(mo4.fetches) fetches, \n" + 
            "       sum(mo4.buffer_gets) buffer_gets, \n" + 
            "       sum(mo4.disk_reads) disk_reads, \n" + 
            "       sum(mo4.direct_writes) direct_writes, \n" + 
            "       sum(mo4.application_wait_time) application_wait_time, \n" + 
            "       sum(mo4.concurrency_wait_time) concurrency_wait_time, \n" + 
            "       sum(mo4.cluster_wait_time) cluster_wait_time, \n" + 
            "       sum(mo4.user_io_wait_time) user_io_wait_time, \n" + 
            "       sum(mo4.plsql_exec_time) plsql_exec_time, \n" + 
            "       sum(mo4.java_exec_time)  java_exec_time, \n" + 
            "       sum(mo4.other_wait_time) other_wait_time \n" +
            "    FROM \n" + 
            "     (SELECT \n" + 
            "         mo1.*, \n" + 
            "          case \n" + 
            "          when \n" +
            "            (nvl(mo1.cpu_time, 0)+ \n" + 
            "             nvl(mo1.application_wait_time,0)+ \n" +
            "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
            "             nvl(mo1.cluster_wait_time, 0)+ \n" +
            "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n" +  
            "          then \n" + 
            "            (nvl(mo1.cpu_time, 0)+ \n" + 
            "             nvl(mo1.application_wait_time,0)+ \n" +
            "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
            "             nvl(mo1.cluster_wait_time, 0)+ \n" +
            "             nvl(mo1.user_io_wait_time, 0)) \n" +
            "          else \n" +
            "            mo1.elapsed_time \n" +
            "          end fixed_elapsed_time, \n" +
            "          case \n" + 
            "          when \n" +
            "            (nvl(mo1.cpu_time, 0)+ \n" + 
            "             nvl(mo1.application_wait_time,0)+ \n" +
            "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
            "             nvl(mo1.cluster_wait_time, 0)+ \n" +
            "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n" +  
            "          then \n" + 
            "            0 \n" +
            "          else \n" +
            "            mo1.elapsed_time - \n" +
            "            (nvl(mo1.cpu_time, 0)+ \n" + 
            "             nvl(mo1.application_wait_time,0)+ \n" +
            "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
            "             nvl(mo1.cluster_wait_time, 0)+ \n" +
            "             nvl(mo1.user_io_wait_time, 0)) \n" +
            "          end other_wait_time \n" +
            "      FROM (select * \n" +
            "            from   gv$sql_monitor mo0 \n" +
            "            where  mo0.INST_ID = userenv('INSTANCE') \n" +
            "               or  PX_QCINST_ID is not null) mo1, \n" + 
            "           (SELECT distinct mo2.sql_id, mo2.sql_exec_start, \n" + 
            "                            mo2.sql_exec_id \n" + 
            "            FROM   v$sql_monitor mo2 \n" + 
            "            WHERE  mo2.px_qcsid is null \n" + 
            "             and   mo2.sql_id = nvl(?, mo2.sql_id) \n" +
            "             and   mo2.sid    = nvl(?, mo2.sid) \n" +
            "             and   mo2.session_serial# = \n" + 
            "                       nvl(?, mo2.session_serial#)) mo3 \n" +
            "   WHERE  mo1.sql_id         = mo3.sql_id \n" + 
            "     AND  mo1.sql_exec_start = mo3.sql_exec_start \n" + 
            "     AND  mo1.sql_exec_id    = mo3.sql_exec_id) mo4 \n" + 
            " GROUP BY mo4.sql_id, mo4.sql_exec_start, mo4.sql_exec_id, \n" + 
            "          mo4.sql_plan_hash_value \n" + 
            " ORDER BY last_refresh desc, mo4.sql_id \n" + 
            ") mo5 \n" + 
            "WHERE mo5.sql_fulltext is not null) \n";

    /**
     * Goes after monitorList, whose outer FROM ends in a closed subquery. It keeps executions
     * refreshed within the last ? minutes, since n/1440 of a day is n minutes: 30 gives half an
     * hour.
     */
    public static final String filterList = " WHERE last_refresh > (SYSDATE-?/1440) \n";


    /**
     * Takes five binds: sql_id, exec start, exec id, report type and report level. The start uses
     * the YYYY.MM.DD.hh24.mi.ss form that monitorList returns as its third column. The no_monitor
     * hint keeps this query out of SQL monitoring itself.
     */
    public static final String monitorDetail = "select /*+ no_monitor */ " +
            "dbms_sqltune.report_sql_monitor(sql_id=>?, " +
            "sql_exec_start=>to_date(?, 'YYYY.MM.DD.hh24.mi.ss'), " +
            "sql_exec_id => ?, " +
            "type=>?,  " +
            "report_level=>?) from dual";

    /**
     * Same as monitorDetail, with inst_id as a sixth bind.
     */
    public static final String monitorDetailInst = "select /*+ no_monitor */ " +
            "dbms_sqltune.report_sql_monitor(sql_id=>?, " +
            "sql_exec_start=>to_date(?, 'YYYY.MM.DD.hh24.mi.ss'), " +
            "sql_exec_id => ?, " +
            "type=>?,  " +
            "report_level=>?, " +
            "inst_id=>?) from dual";
  
  /**
   * Orders by column position, third column first and then second.
   */
  public static final String orderBy = " ORDER BY 3, 2\n";

  /**
   * Each %s stands for the same bucket width in sample ids. Each bucket's sample count is divided
   * by the number of sample ids it spans. With width 10 and sample ids 23 to 57, the first bucket
   * covers 23 to 29 and divides by 10 minus 3, which is 7. The last covers 50 to 57 and divides by
   * 7 plus 1, which is 8. Inner buckets divide by 10. bucket_number counts up from 1. The text
   * ends open after FROM, so a filter fragment and then actGroupBy must follow.
   */
  public static final String actStart = 
        "SELECT wait_class, activity_type,\n" +
        "      bid - min_bid + 1 bucket_number,\n" +
        "       bid bucket_id,\n" +
        "       to_char(end_time, 'YYYY.MM.DD.hh24.mi.ss'),\n" +
        "       round(sample_count /\n" +
        "              (case\n" +
        "                 when bid != min_bid and bid != max_bid then %s\n" +
        "                 when bid = min_bid then %s - mod(min_sample_id, %s)\n" +
        "                 else mod(max_sample_id, %s) + 1\n" +
        "               end),2) avg_active_sessions, sample_count\n" + 
        "FROM\n" +
        "(SELECT wait_class, nvl(event, 'CPU') activity_type,\n" +
        "       trunc(sample_id/%s) bid,\n" +
        "       max(sample_time) end_time,\n" +
        "       COUNT(*) sample_count,\n" +
        "       min(min(sample_id)) over() min_sample_id,\n" +
        "       max(max(sample_id)) over() max_sample_id, \n" +
        "       min(trunc(sample_id/%s)) over() min_bid,\n" +
        "       max(trunc(sample_id/%s)) over() max_bid\n" + 
        " FROM v$active_session_history\n";


  /**
   * Filters on sql_id only, with one bind.
   */
  public static final String actFilterExecNoStart = " WHERE sql_id = ?\n";

  /**
   * Takes four binds: sql_id, exec start, exec id and the earliest sample time. Both times use the
   * YYYY.MM.DD.hh24.mi.ss form.
   */
  public static final String actFilterExec = " WHERE sql_id = ? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.hh24.mi.ss') AND sql_exec_id =?\n" +
          " AND sample_time >= to_date(?, 'YYYY.MM.DD.hh24.mi.ss') \n";
  
  /**
   * Goes after actFilterExec. The upper time bound is parsed as MM/DD/YYYY.hh24.mi.ss, a different
   * form from the lower bound.
   */
  public static final String actFilterEnd = " AND sample_time <= to_date(?, 'MM/DD/YYYY.hh24.mi.ss') \n";

  /**
   * Closes the subquery that actStart opened. Its %s must equal actStart's width so that the
   * groups match the bid column. The result is ordered by bucket_number, then activity_type.
   */
  public static final String actGroupBy = " GROUP BY trunc(sample_id/%s), wait_class, nvl(event, 'CPU'))\n" +
                                          " ORDER BY 3, 2\n";
                                          

  /**
   * A complete statement in which each sample_id is its own bucket, so avg_active_sessions is
   * simply the sample count. It takes the same four binds as actFilterExec.
   */
  public static final String actInterval1 = 
    " SELECT wait_class, nvl(event, 'CPU') activity_type, \n" +
    "       sample_id  bucket_number,\n" +
    "       sample_id bucket_id,\n" +
    "       to_char(sample_time, 'YYYY.MM.DD.hh24.mi.ss') end_time,\n" +
    "       COUNT(*) avg_active_sessions, COUNT(*) sample_count\n" +
    " FROM v$active_session_history\n" + 
    " WHERE sql_id = ? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.hh24.mi.ss') AND sql_exec_id =?\n" +
    " AND sample_time >= to_date(?, 'YYYY.MM.DD.hh24.mi.ss') \n" +
    " GROUP BY sample_id, sample_time, wait_class, nvl(event, 'CPU')\n" +
    " ORDER BY 3, 2\n";

  /**
   * Same as actInterval1 but filtered on sql_id alone, with one bind.
   */
  public static final String actInterval1NoStart = 
    " SELECT wait_class, nvl(event, 'CPU') activity_type, \n" +
    "       sample_id  bucket_number,\n" +
    "       sample_id bucket_id,\n" +
    "       to_char(sample_time, 'YYYY.MM.DD.hh24.mi.ss') end_time,\n" +
    "       COUNT(*) avg_active_sessions, COUNT(*) sample_count\n" +
    " FROM v$active_session_history\n" + 
    " WHERE sql_id = ?\n" +
    " GROUP BY sample_id, sample_time, wait_class, nvl(event, 'CPU')\n" +
    " ORDER BY 3, 2\n";
                                          
  /**
   * Same as actInterval1 with a fifth bind, an upper time bound in MM/DD/YYYY.hh24.mi.ss form.
   */
  public static final String actEndInterval1 = 
    " SELECT wait_class, nvl(event, 'CPU') activity_type, \n" +
    "       sample_id  bucket_number,\n" +
    "       sample_id bucket_id,\n" +
    "       to_char(sample_time, 'YYYY.MM.DD.hh24.mi.ss') end_time,\n" +
    "       COUNT(*) avg_active_sessions, COUNT(*) sample_count\n" +
    " FROM v$active_session_history\n" + 
    " WHERE sql_id = ? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.hh24.mi.ss') AND sql_exec_id =?\n" +
    " AND sample_time >= to_date(?, 'YYYY.MM.DD.hh24.mi.ss') \n" +
    " AND sample_time <= to_date(?, 'MM/DD/YYYY.hh24.mi.ss') \n" +
    " GROUP BY sample_id, sample_time, wait_class, nvl(event, 'CPU')\n" +
    " ORDER BY 3, 2\n";

  /**
   * Reads gv$active_session_history across instances and buckets samples by whole seconds after a
   * reference time, not by sample id. Its first two binds, in textual order, are that reference
   * time in YYYY.MM.DD.hh24.mi.ss form, one for end_time and one for sample_second, before any
   * filter binds. Every %s is the bucket width in seconds. With width 15, a sample 37 s in gets
   * bid 3. end_time is the reference time plus the bucket's latest second. The text ends after
   * FROM, so a filter and then racActGroupBy must follow.
   */
  public static final String racActStart = 
    "SELECT wait_class,\n" +
    "      activity_type,\n" +
    "      end_time_second,\n" +
    "      bucket_id,\n" +    
    "      to_char(cast(to_date(?, 'YYYY.MM.DD.hh24.mi.ss') +\n" +
    "           end_time_second/86400 as timestamp), 'YYYY.MM.DD.hh24.mi.ss')  end_time,\n" +
    "      avg_active_sessions, sample_count\n" +
    "FROM (\n" +
    "SELECT wait_class,\n" +
    "        activity_type,\n" +
    "        bid bucket_id,\n" + 
    "        max(max_sample_second) over (partition by bid) end_time_second,\n" +
    "        round(sample_count / (case when bid != overall_max_bid then %s\n" +
    "                                   else mod(overall_max_sample_second, %s) + 1 end), 2) avg_active_sessions, sample_count\n" +
    " FROM (SELECT wait_class,\n" +
    "              activity_type,\n" +
    "              trunc(sample_second/%s) + 1 bid,\n" +
    "              max(sample_second) max_sample_second,\n" +
    "              COUNT(*) sample_count,\n" +
    "              max(max(sample_second)) over() overall_max_sample_second,\n" +
    "              max(trunc(sample_second/%s)) over() + 1 overall_max_bid\n" +
    "       FROM\n" +
    "         (SELECT round((cast(sample_time as date) -\n" +
    "                   to_date(?, 'YYYY.MM.DD.hh24.mi.ss')) * 86400) sample_second,\n" +
    "                 nvl(event, 'CPU') activity_type,\n" +
    "                 wait_class" +            
    "            FROM   gv$active_session_history\n";    
    
  /**
   * Closes the three subqueries opened by racActStart, and its %s must match that width. Rows
   * whose bid equals overall_max_bid are dropped. The result is ordered by end_time_second, then
   * activity_type.
   */
  public static final String racActGroupBy = 
    "            ) ash\n" +
    "       GROUP BY trunc(sample_second/%s),\n" +
    "                wait_class,\n" +
    "                activity_type) WHERE bid <> overall_max_bid)\n" +
    " ORDER BY 3, 2\n";

  /**
   * The %s is formatted into the quoted session identifier, which Oracle expects as sid and
   * serial# separated by a comma.
   */
  public static final String killSession =  "AlTER SYSTEM KILL SESSION '%s' IMMEDIATE";

    /**
     * A PL/SQL block that binds the session id, then the serial. It switches that session to the
     * CANCEL_SQL consumer group.
     */
    public static final String cancelSql =
            "begin \n" +
            "dbms_resource_manager.switch_consumer_group_for_sess(session_id=>?,\n" +
            "                                                     session_serial=>?,\n" +
            "                                                     consumer_group=>'CANCEL_SQL');\n" +
            "end;";
  
   /**
    * Binds sid, then serial#.
    */
   public static final String sqlRunningOnSession = 
            "select sql_id from v$session where sid = ? and serial# = ?";

   /**
    * Takes no binds and reads cpu_managed for each row of v$rsrc_plan.
    */
   public static final String isRMActive = "select cpu_managed from v$rsrc_plan";
}

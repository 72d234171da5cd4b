/*
 * Holds the parameterized SQL text for historical per-instance detail charts, read from the
 * dba_hist views. Most statements take dbid, begin snapshot, end snapshot and an instance number
 * or metric id, in that order. Several statements repeat the two snapshot bounds for a HAVING
 * clause. The bind order is part of each string's contract, so callers must set parameters in
 * exactly the order of the placeholders.
 */
package oracle.sysman.emo.rac.perform.metric.hist;

class RacHistDetailSQLList
{
  /**
   * Joins sysmetric summaries to gv$instance on instance_number to attach instance and host names.
   * It binds dbid, begin snapshot, end snapshot and metric id, and returns rows for every
   * instance, ordered by snapshot, then instance.
   */
  public static final String DetailHostLoadAvgMetric = "SELECT a.snap_id, a.instance_number, b.instance_name, b.host_name, a.average, a.end_time FROM dba_hist_sysmetric_summary a, gv$instance b WHERE a.dbid = ? AND a.snap_id >= ? AND a.snap_id <= ? AND a.group_id = 2 AND a.metric_id = ? AND a.instance_number = b.instance_number ORDER BY a.snap_id, a.instance_number";

  /**
   * Same columns and binds as DetailHostLoadAvgMetric, but it keeps only gv$instance rows whose
   * instance_mode is FULL or REGULAR.
   */
  public static final String DetailHostLoadAvgMetric_121 = "SELECT a.snap_id, a.instance_number, b.instance_name, b.host_name, a.average, a.end_time FROM dba_hist_sysmetric_summary a, gv$instance b WHERE a.dbid = ? AND a.snap_id >= ? AND a.snap_id <= ? AND a.group_id = 2 AND a.metric_id = ? AND b.instance_mode in ('FULL','REGULAR')  AND a.instance_number = b.instance_number ORDER BY a.snap_id, a.instance_number";

  /**
   * Turns six metric ids into columns, one row per (snap_id, intsize). Each SUM(DECODE) adds the
   * average only for its own id and 0 for the rest, and a final MAX(end_time) column follows. It
   * takes six binds, the last two repeating the snapshot bounds for HAVING.
   */
  public static final String DetailCCCMetric = "SELECT snap_id, intsize,   SUM(DECODE(metric_id, 2098, average, 0)) AVGCRTIME,   SUM(DECODE(metric_id, 2099, average, 0)) AVGCURTIME,   SUM(DECODE(metric_id, 2094, average, 0)) CRRATIO,   SUM(DECODE(metric_id, 2096, average, 0)) CURRATIO,   SUM(DECODE(metric_id, 2004, average, 0)) PHYSICAL,   SUM(DECODE(metric_id, 2030, average, 0)) LOGICAL,   MAX(end_time) FROM dba_hist_sysmetric_summary WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND metric_id IN (2098, 2099, 2094, 2096, 2004, 2030) GROUP BY snap_id, intsize HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id";

  /**
   * Matches the text prepared inline by RacHistDetailIOFunction. It has ten summed counters per
   * function name and six binds, the last two for HAVING.
   */
  public static final String DetailIOFunctionMetric = "SELECT snap_id, function_name,   SUM(small_read_megabytes), SUM(small_write_megabytes),   SUM(large_read_megabytes), SUM(large_write_megabytes),   SUM(small_read_reqs), SUM(small_write_reqs),   SUM(large_read_reqs), SUM(large_write_reqs),   SUM(number_of_waits), SUM(wait_time) FROM dba_hist_iostat_function WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? GROUP BY snap_id, function_name HAVING (snap_id >= ? AND snap_id <=?) ORDER BY snap_id, function_name";

  /**
   * Matches RacHistDetailIOConsumerGroup's inline query. Two CPU sums are followed by request and
   * megabyte totals, each adding the small and large read and write columns.
   */
  public static final String DetailIOConsumerGroupMetric = "SELECT snap_id, consumer_group_name,   SUM(consumed_cpu_time), SUM(cpu_wait_time),   SUM(small_read_requests + small_write_requests     + large_read_requests + large_write_requests),   SUM(small_read_megabytes + small_write_megabytes     + large_read_megabytes + large_write_megabytes) FROM dba_hist_rsrc_consumer_group WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? GROUP BY snap_id, consumer_group_name HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id, consumer_group_name";

  /**
   * Matches RacHistDetailPQ's inline text: one averaged row per snapshot and listed metric id,
   * plus MAX(end_time), with four binds and no HAVING.
   */
  public static final String DetailPQMetric = "SELECT snap_id, metric_id,   SUM(DECODE(metric_id, 2143, average, 2137, average, 2138, average, 2141, average, 2140, average, 2139, average, 2091, average, 2090, average, 2089, average, 2088, average, 2087, average, 2142, average, 2144, average, 0)) average,   MAX(end_time) FROM dba_hist_sysmetric_summary WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND metric_id IN (2143,2137,2138,2141,2140,2139,2091,2090,2089,2088,2087,2142,2144) GROUP BY snap_id, metric_id ORDER BY snap_id, metric_id";

  /**
   * Matches RacHistDetailService's inline query. The single stat id appears both in WHERE and in
   * the DECODE, giving one db_time column per service, with six binds.
   */
  public static final String DetailServiceMetric = "SELECT snap_id, service_name,   SUM(DECODE(stat_id, 3649082374, value, 0)) db_time FROM dba_hist_service_stat WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND stat_id = 3649082374 AND instance_number = ? GROUP BY snap_id, service_name HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id, service_name";

  /**
   * Takes eight binds in an order unlike the others: dbid, instance number, end snapshot and begin
   * snapshot, then the same four again for the CPU branch. Per-event deltas come from lag
   * partitioned by startup_time, so they never span a restart, and a snapshot beginning at startup
   * uses its raw value. The column named bg is derived from time_waited_micro. Elapsed seconds
   * fall back to 1000 when not positive. Sums are divided by 10000 and ela, so 1,200,000 over 60
   * seconds gives 2. The 'CPU Used' rows come from three named sysmetrics, and the wait rows carry
   * -1 in the fifth column.
   */
  static final String DetailWaits112Metric = "select snap_id         , wait_class         , p_tmfg/10000/ela   fg         , p_tmbg/10000/ela   bg , -1      from     (select snap_id            , ela            , wait_class            , sum(p_tmbg)  p_tmbg            , sum(p_tmfg)  p_tmfg         from (        select s.snap_id,               (case when (CAST(s.end_interval_time AS DATE) -                      CAST(s.begin_interval_time AS DATE))*24*3600 > 0                     then (CAST(s.end_interval_time AS DATE) -                           CAST(s.begin_interval_time AS DATE))*24*3600                     else 1000 end) ela               , wait_class               , e.event_name               , case when s.begin_interval_time = s.startup_time                      then e.time_waited_micro_fg                      else e.time_waited_micro_fg                           - lag(time_waited_micro_fg) over (partition by event_id                                                                        , e.dbid                                                                        , e.instance_number                                                                        , s.startup_time                                                                  order by e.snap_id)                  end    p_tmfg , \t\tcase when s.begin_interval_time = s.startup_time                      then e.time_waited_micro                      else e.time_waited_micro                            - lag(time_waited_micro) over (partition by event_id                                                                        , e.dbid                                                                        , e.instance_number                                                                        , s.startup_time                                                                  order by e.snap_id)                  end    p_tmbg          from dba_hist_snapshot s             , dba_hist_system_event e         where s.dbid = e.dbid           and s.dbid = ?           and s.instance_number = ?           and s.instance_number = e.instance_number           and s.snap_id = e.snap_id           and s.snap_id <= ? and s.snap_id >= ?           and e.wait_class != 'Idle')         group by snap_id, ela, wait_class  order by snap_id, wait_class)  union all select snap_id, 'CPU Used', Sum(DECODE(metric_name, 'CPU Usage Per Sec', average, 0))  fg, Sum(DECODE(metric_name, 'Background CPU Usage Per Sec', average, 0))  bg , Sum(DECODE(metric_name, 'Average Active Sessions', average, 0))  dbtime from dba_hist_sysmetric_summary where metric_name in ('Background CPU Usage Per Sec', 'CPU Usage Per Sec','Average Active Sessions') and group_id = 2 and dbid = ? and instance_number = ? and snap_id <= ? and snap_id >= ? group by snap_id order by snap_id, wait_class";
}

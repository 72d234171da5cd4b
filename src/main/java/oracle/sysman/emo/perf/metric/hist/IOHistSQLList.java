/*
 * Holds SQL text for history queries as package-level string constants with no behavior of their
 * own. Every query filters on dbid, instance_number and a snapshot range. Values are bound in the
 * order dbid, instance number, upper snap id, lower snap id, because snap_id <= ? comes before
 * snap_id >= ? in each query; getWaits112Metric repeats those four for each branch of its union.
 * The metric-summary queries return end_time, metric_id and average sorted by end_time then
 * metric_id. That sort lets a reader such as PQHist split the rows into one sample per end_time.
 */
package oracle.sysman.emo.perf.metric.hist;

/**
 * All of the SQL that we use for the I/O page.
 *
 */
class IOHistSQLList 
{  
  /** SQL we use for getting the I/O metrics */
  static final String getIOMetric = 
    "select end_time, metric_id, average " +
      "from dba_hist_sysmetric_summary " +
     "where dbid = ? and " +
           "      instance_number = ? and " +
           "      snap_id <= ? and " +
           "      snap_id >= ? and " +
           "      group_id = 2 and " +
           "      metric_id in (2092,2093,2125,2126,2100,2124,2127,2128) " +
     "order by end_time, metric_id";



  /**
   * Returns six columns per row: snap_id, consumer group name, consumed CPU time, CPU wait time,
   * then one total of the small and large read and write request counts, and one total of the four
   * megabyte figures. Rows are sorted by snap_id and then group name, so all groups of one
   * snapshot are adjacent.
   */
  static final String getIOConsumerGroupMetric = 
    "select snap_id, CONSUMER_GROUP_NAME, CONSUMED_CPU_TIME, CPU_WAIT_TIME, " +
    "SMALL_READ_REQUESTS + SMALL_WRITE_REQUESTS + LARGE_READ_REQUESTS + " +
    "LARGE_WRITE_REQUESTS, " +
    "SMALL_READ_MEGABYTES + SMALL_WRITE_MEGABYTES + " +
    "LARGE_READ_MEGABYTES + LARGE_WRITE_MEGABYTES " +
      "from DBA_HIST_RSRC_CONSUMER_GROUP " +
     "where dbid = ? and " +
           "      instance_number = ? and " +
           "      snap_id <= ? and " +
           "      snap_id >= ? " +
     "order by snap_id, consumer_group_name";



  /**
   * Returns twelve columns per row, in this order: snap_id, function name, four megabyte figures,
   * four request counts (small read, small write, large read, large write in both sets), the
   * number of waits and the wait time. Rows are sorted by snap_id then function name.
   */
  static final String getIOFunctionMetric = 
    "select snap_id, FUNCTION_NAME, SMALL_READ_MEGABYTES, " +
    "SMALL_WRITE_MEGABYTES, LARGE_READ_MEGABYTES, LARGE_WRITE_MEGABYTES, " +
    "SMALL_READ_REQS, SMALL_WRITE_REQS, LARGE_READ_REQS, LARGE_WRITE_REQS, " +
    "NUMBER_OF_WAITS, WAIT_TIME " +
      "from DBA_HIST_IOSTAT_FUNCTION " +
     "where dbid = ? and " +
           "      instance_number = ? and " +
           "      snap_id <= ? and " +
           "      snap_id >= ? " +
     "order by snap_id, function_name";


  /**
   * Only the 'DB time' statistic is selected, so each row is one service's value for one snapshot,
   * ordered by snap_id then service name.
   */
  static final String getServicesMetric = 
    "select snap_id, SERVICE_NAME, VALUE " +
      "from dba_hist_service_stat " +
     "where dbid = ? and " +
           "      instance_number = ? and " +
           "      snap_id <= ? and " +
           "      snap_id >= ? and " +
           "      stat_name = 'DB time' " +
      "order by snap_id, SERVICE_NAME";

  /**
   * Same shape and binding as getIOMetric with a different metric_id list; PQHist reads it and
   * depends on the end_time, metric_id sort order.
   */
  static final String getPQMetric = 
    "select end_time, metric_id, average " +
      "from dba_hist_sysmetric_summary " +
     "where dbid = ? and " +
           "      instance_number = ? and " +
           "      snap_id <= ? and " +
           "      snap_id >= ? and " +
           "      group_id = 2 and " +
           "      metric_id in (2148,2149,2137,2138,2141,2140,2139,2091,2090" +
                                                            ",2089,2088,2087,2142,2144) " +
     "order by end_time, metric_id";

  /**
   * Same shape and binding as getIOMetric, limited to its own four metric ids.
   */
  static final String getHost112Metric =
    "select end_time, metric_id, average " +
      "from dba_hist_sysmetric_summary " +
     "where dbid = ? and " +
           "      instance_number = ? and " +
           "      snap_id <= ? and " +
           "      snap_id >= ? and " +
           "      group_id = 2 and " +
           "      metric_id in (2135,2155,2153,2075) " +
     "order by end_time, metric_id";

  /**
   * Binds eight values: dbid, instance, upper and lower snap id for the wait-event branch, then
   * the same four for the CPU branch. Event times become per-snapshot deltas through lag over
   * event, dbid, instance and startup_time, taking the raw value when the snapshot begins at
   * startup. ela is the snapshot length in seconds (DATE difference in days times 24*3600), or
   * 1000 when that is not positive. microseconds/10000/ela is 100 times the waited seconds per
   * second, so 30,000,000 us over 60 s gives 50. The fifth column is -1 to line up with the CPU
   * branch's aas column.
   */
  static final String getWaits112Metric =
    "select snap_id" +
    "         , wait_class" +
    "         , p_tmfg/10000/ela   fg" +
    "         , p_tmbg/10000/ela   bg , -1" +
    "      from" +
    "     (select snap_id" +
    "            , ela" +
    "            , wait_class" +
    "            , sum(p_tmbg)  p_tmbg" +
    "            , sum(p_tmfg)  p_tmfg" +
    "         from (" +
    "        select s.snap_id," +
    "               (case when (CAST(s.end_interval_time AS DATE) -" +
    "                      CAST(s.begin_interval_time AS DATE))*24*3600 > 0" +
    "                     then (CAST(s.end_interval_time AS DATE) -" +
    "                           CAST(s.begin_interval_time AS DATE))*24*3600" +
    "                     else 1000 end) ela" +
    "               , wait_class" +
    "               , e.event_name" +
    "               , case when s.begin_interval_time = s.startup_time" +
    "                      then e.time_waited_micro_fg" +
    "                      else e.time_waited_micro_fg" +
    "                           - lag(time_waited_micro_fg) over (partition by event_id" +
    "                                                                        , e.dbid" +
    "                                                                        , e.instance_number" +
    "                                                                        , s.startup_time" +
    "                                                                  order by e.snap_id)" +
    "                  end    p_tmfg , " +
    "\t\tcase when s.begin_interval_time = s.startup_time" +
    "                      then e.time_waited_micro" +
    "                      else e.time_waited_micro" +
    "                            - lag(time_waited_micro) over (partition by event_id" +
    "                                                                        , e.dbid" +
    "                                                                        , e.instance_number" +
    "                                                                        , s.startup_time" +
    "                                                                  order by e.snap_id)" +
    "                  end    p_tmbg" +
    "          from dba_hist_snapshot s" +
    "             , dba_hist_system_event e" +
    "         where s.dbid = e.dbid" +
    "           and s.dbid = ?" +
    "           and s.instance_number = e.instance_number" +
    "           and s.instance_number = ?" +
    "           and s.snap_id = e.snap_id" +
    "           and s.snap_id <= ? and s.snap_id >= ?" +
    "           and e.wait_class != 'Idle')" +
    "         group by snap_id, ela, wait_class" +
    "  order by snap_id, wait_class)" +
    "  union all select ss.snap_id, 'CPU Used'," +
    "   sum(case when metric_name = 'CPU Usage Per Sec'" +
    "            then average" +
    "             else 0" +
    "         end)  fg," +
    "   sum (case when metric_name = 'Background CPU Usage Per Sec'" +
    "             then average" +
    "             else 0" +
    "         end)  background," +
    "    sum(case when metric_name = 'Average Active Sessions'" +
    "             then average" +
    "             else 0" +
    "         end) aas" +
    " from  dba_hist_sysmetric_summary ss" +
    "  where   ss.metric_name in ( 'Background CPU Usage Per Sec'," +
    "                       'CPU Usage Per Sec'," +
    "                       'Average Active Sessions')" +
    "  and ss.group_id = 2" +
    "  and ss.dbid = ?" +
    "  and ss.instance_number = ?" +
    "  and ss.snap_id <= ?" +
    "  and ss.snap_id >= ?" +
    "  group by snap_id order by snap_id, wait_class";


    /**
     * No instances are made; callers read the strings directly.
     */
    private IOHistSQLList() {}
}

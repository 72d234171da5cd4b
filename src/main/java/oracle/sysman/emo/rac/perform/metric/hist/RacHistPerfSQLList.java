package oracle.sysman.emo.rac.perform.metric.hist;

/** 
 * List of SQL queries used to populate Cluster Database Peformance metrics.<br>
 * <br>
 * All queries pull data from the AWR.<br>
 */

public class RacHistPerfSQLList 
{
    /**Host Load Average*/
  public static final String PerfHostLoadAvgMetric =
    "SELECT snap_id, MIN(average), AVG(average), MAX(average), MAX(end_time) " +
    "FROM dba_hist_sysmetric_summary " +
    "WHERE dbid = ? " +
    "AND snap_id >= ? AND snap_id <= ? " +
    "AND group_id = 2 AND metric_id = ? " +
    "GROUP BY snap_id HAVING (snap_id >= ? AND snap_id <= ?) " +
    "ORDER BY snap_id";

    /**Host Load Average, normalized by the number of CPU cores*/
  public static final String PerfHostLoadAvgMetric_post11 =
    "select snapid , min(norm_avg) , avg(norm_avg) , max(norm_avg) , max(endtime) from "+
    "(select hist.snap_id snapid , (hist.average/os.value) norm_avg , hist.end_time endtime from "+
    "dba_hist_sysmetric_summary hist,gv$osstat os "+
    "where os.stat_name = 'NUM_CPU_CORES' and "+
    "dbid = ? and snap_id >= ? AND snap_id <= ? AND  "+
    "group_id = 2 AND metric_id = ? "+
    "and os.inst_id = hist.instance_number ) "+
    "group by snapid HAVING (snapid >= ? AND snapid <= ?) order by snapid";

    /**Host Load Average, normalized by the number of CPU cores*/
    public static final String PerfHostLoadAvgMetric_post12 = 
        "select snapid , min(norm_avg) , avg(norm_avg) , max(norm_avg) , max(endtime) from "+
        "(select hist.snap_id snapid , (hist.average/os.value) norm_avg , hist.end_time endtime from "+
        "dba_hist_sysmetric_summary hist,gv$osstat os "+
        "where os.stat_name = 'NUM_CPU_CORES' and "+
        "dbid = ? and snap_id >= ? AND snap_id <= ? AND  "+
        "group_id = 2 AND metric_id = ? "+
        " and hist.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
        "and os.inst_id = hist.instance_number ) "+
        "group by snapid HAVING (snapid >= ? AND snapid <= ?) order by snapid";

  /**Cluster Cache Coherency*/
  public static final String PerfCCCMetric =
    "SELECT snap_id, intsize, " +
    "  SUM(DECODE(metric_id, 2098, average, 0)) AVGCRTIME, " +
    "  SUM(DECODE(metric_id, 2099, average, 0)) AVGCURTIME, " +
    "  SUM(DECODE(metric_id, 2094, average, 0)) CRRATIO, " +
    "  SUM(DECODE(metric_id, 2096, average, 0)) CURRATIO, " +
    "  SUM(DECODE(metric_id, 2004, average, 0)) PHYSICAL, " +
    "  SUM(DECODE(metric_id, 2030, average, 0)) LOGICAL, " +
    "  MAX(end_time) FROM dba_hist_sysmetric_summary WHERE dbid = ? " +
    "AND group_id = 2 AND snap_id >= ? AND snap_id <= ? " +
    "AND metric_id IN (2098, 2099, 2094, 2096, 2004, 2030) " +
    "GROUP BY snap_id, intsize HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id";

  /**Cluster Cache Coherency*/
  public static final String PerfCCCMetric_121 =
    "SELECT snap_id, intsize, " +
    "  SUM(DECODE(metric_id, 2098, average, 0)) AVGCRTIME, " +
    "  SUM(DECODE(metric_id, 2099, average, 0)) AVGCURTIME, " +
    "  SUM(DECODE(metric_id, 2094, average, 0)) CRRATIO, " +
    "  SUM(DECODE(metric_id, 2096, average, 0)) CURRATIO, " +
    "  SUM(DECODE(metric_id, 2004, average, 0)) PHYSICAL, " +
    "  SUM(DECODE(metric_id, 2030, average, 0)) LOGICAL, " +
    "  MAX(end_time) FROM dba_hist_sysmetric_summary WHERE dbid = ? " +
    "AND group_id = 2 AND snap_id >= ? AND snap_id <= ? " +
    "AND metric_id IN (2098, 2099, 2094, 2096, 2004, 2030) " +
    "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
    "GROUP BY snap_id, intsize HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id";

  /**IO Functions*/
   final static String PerfIOFunctionMetric =
    "SELECT snap_id, function_name, " +
    "  SUM(small_read_megabytes), SUM(small_write_megabytes), " +
    "  SUM(large_read_megabytes), SUM(large_write_megabytes), " +
    "  SUM(small_read_reqs), SUM(small_write_reqs), " +
    "  SUM(large_read_reqs), SUM(large_write_reqs), " +
    "  SUM(number_of_waits), SUM(wait_time) FROM dba_hist_iostat_function " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? " +
    "GROUP BY snap_id, function_name HAVING (snap_id >= ? AND snap_id <=?) " +
    "ORDER BY snap_id, function_name";

  /**IO Functions*/
  final static String PerfIOFunctionMetric_121 =
    "SELECT snap_id, function_name, " +
    "  SUM(small_read_megabytes), SUM(small_write_megabytes), " +
    "  SUM(large_read_megabytes), SUM(large_write_megabytes), " +
    "  SUM(small_read_reqs), SUM(small_write_reqs), " +
    "  SUM(large_read_reqs), SUM(large_write_reqs), " +
    "  SUM(number_of_waits), SUM(wait_time) FROM dba_hist_iostat_function " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? "+
    "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
    "GROUP BY snap_id, function_name HAVING (snap_id >= ? AND snap_id <=?) " +
    "ORDER BY snap_id, function_name";

  /**Consumer Group*/
  final static String PerfIOConsumerGroupMetric =
    "SELECT snap_id, consumer_group_name, " +
    "  SUM(consumed_cpu_time), SUM(cpu_wait_time), " +
    "  SUM(small_read_requests + small_write_requests " +
    "    + large_read_requests + large_write_requests), " +
    "  SUM(small_read_megabytes + small_write_megabytes " +
    "    + large_read_megabytes + large_write_megabytes) FROM dba_hist_rsrc_consumer_group " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? " +
    "GROUP BY snap_id, consumer_group_name HAVING (snap_id >= ? AND snap_id <= ?) " +
    "ORDER BY snap_id, consumer_group_name";

  /**Consumer Group*/
  final static String PerfIOConsumerGroupMetric_121 =
    "SELECT snap_id, consumer_group_name, " +
    "  SUM(consumed_cpu_time), SUM(cpu_wait_time), " +
    "  SUM(small_read_requests + small_write_requests " +
    "    + large_read_requests + large_write_requests), " +
    "  SUM(small_read_megabytes + small_write_megabytes " +
    "    + large_read_megabytes + large_write_megabytes) FROM dba_hist_rsrc_consumer_group " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? "+
    "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
    "GROUP BY snap_id, consumer_group_name HAVING (snap_id >= ? AND snap_id <= ?) " +
    "ORDER BY snap_id, consumer_group_name";

  /**Session count metric id*/
  protected static final int SESSION_COUNT_METRICID = 2143;
  
  /**PQ*/
  final static String PerfPQMetric =
    "SELECT snap_id, metric_id, " +
    "  SUM(DECODE(metric_id, 2143, average, 2137, average, 2138, average, " +
    "2141, average, 2140, average, 2139, average, 2091, average, 2090, " +
    "average, 2089, average, 2088, average, 2087, average, 2142, " +
    "average, 2144, average, 0)) average, " +
    "  MAX(end_time) FROM dba_hist_sysmetric_summary " +
    "WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? " +
    "AND metric_id IN (2143,2137,2138,2141,2140,2139,2091,2090,2089,2088,2087,2142,2144) " +
    "GROUP BY snap_id, metric_id ORDER BY snap_id, metric_id";

  /**PQ*/
  final static String PerfPQMetric_121 =
    "SELECT snap_id, metric_id, " +
    "  SUM(DECODE(metric_id, 2143, average, 2137, average, 2138, average, " +
    "2141, average, 2140, average, 2139, average, 2091, average, 2090, " +
    "average, 2089, average, 2088, average, 2087, average, 2142, " +
    "average, 2144, average, 0)) average, " +
    "  MAX(end_time) FROM dba_hist_sysmetric_summary " +
    "WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? "+
    "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
    "AND metric_id IN (2143,2137,2138,2141,2140,2139,2091,2090,2089,2088,2087,2142,2144) " +
    "GROUP BY snap_id, metric_id ORDER BY snap_id, metric_id";

  /**Service Metric*/
  final static String PerfServiceMetric =
    "SELECT snap_id, service_name, " +
    "  SUM(DECODE(stat_id, 3649082374, value, 0)) db_time FROM dba_hist_service_stat " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? " +
    "AND stat_id = 3649082374 " +                    
    "GROUP BY snap_id, service_name " +
    "HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id, service_name";

  /**Service Metric*/
  final static String PerfServiceMetric_121 =
    "SELECT snap_id, service_name, " +
    "  SUM(DECODE(stat_id, 3649082374, value, 0)) db_time FROM dba_hist_service_stat " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? " +
    "AND stat_id = 3649082374 " +                    
    "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
    "GROUP BY snap_id, service_name " +
    "HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id, service_name";

  /**Instance Metric*/
  final static String PerfInstanceMetric =
    "SELECT snap_id, a.instance_number, b.instance_name, " +
    "  SUM(DECODE(stat_id, 3649082374, value, 0)) db_time FROM dba_hist_service_stat a, gv$instance b " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND stat_id = 3649082374 " +                    
    "AND a.instance_number = b.instance_number " +
    "GROUP BY snap_id, a.instance_number, b.instance_name " +
    "HAVING (snap_id >= ? AND snap_id <= ?) " +
    "ORDER BY snap_id, a.instance_number";

  /**Instance Metric*/
  final static String PerfInstanceMetric_121 =
    "SELECT snap_id, a.instance_number, b.instance_name, " +
    "  SUM(DECODE(stat_id, 3649082374, value, 0)) db_time FROM dba_hist_service_stat a, gv$instance b " +
    "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND stat_id = 3649082374 " +                    
    "AND b.instance_mode in ('FULL',\'REGULAR\')  "+
    "AND a.instance_number = b.instance_number " +
    "GROUP BY snap_id, a.instance_number, b.instance_name " +
    "HAVING (snap_id >= ? AND snap_id <= ?) " +
    "ORDER BY snap_id, a.instance_number";

  /**Get SnapShot By Time*/
  public static final String SnapshotQuery =
    "SELECT min(snap_id), max(snap_id) FROM dba_hist_snapshot WHERE dbid = ? " +
    "AND end_interval_time >= ? AND end_interval_time <= ? " +
    "ORDER BY end_interval_time";

  /**Get SnapShot By Time*/
  public static final String SnapshotQuery_121 =
    "SELECT min(snap_id), max(snap_id) FROM dba_hist_snapshot WHERE dbid = ? " +
    "AND end_interval_time >= ? AND end_interval_time <= ? " +
    "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
    "ORDER BY end_interval_time";

   /**Get SnapShot By Time*/
  public static final String SnapshotQueryInterval = 
    "select (SELECT max(snap_id) FROM dba_hist_snapshot " +
    " WHERE dbid = ? " +
    " AND begin_interval_time <= ? ) begin_snap_id, " +
    "(SELECT min(snap_id) FROM dba_hist_snapshot " +
    " WHERE dbid = ? " +
    " AND end_interval_time >= ? ) end_snap_id from dual" ;

  /**Get SnapShot By Time*/
  public static final String SnapshotQueryInterval_121 = 
    "select (SELECT max(snap_id) FROM dba_hist_snapshot " +
    " WHERE dbid = ? " +
    " AND begin_interval_time <= ?"+
    " AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) )"+
    " begin_snap_id, " +
    "(SELECT min(snap_id) FROM dba_hist_snapshot " +
    " WHERE dbid = ? " +
    " AND end_interval_time >= ?"+
    " AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) )"+
    " end_snap_id from dual" ;

  /**Waits Metric*/
 final static String getWaits112Metric =
  "select snap_id         , wait_class         , p_tmfg/10000/ela   fg         , p_tmbg/10000/ela   bg , -1      "+
  "from     (select snap_id            , ela            , wait_class            , sum(p_tmbg)  p_tmbg            , sum(p_tmfg)  p_tmfg         from (        select s.snap_id,               "+
  "(case when (CAST(s.end_interval_time AS DATE) -                      CAST(s.begin_interval_time AS DATE))*24*3600 > 0                     then (CAST(s.end_interval_time AS DATE) -                           CAST(s.begin_interval_time AS DATE))*24*3600                     else 1000 end) ela               , wait_class               , e.event_name               ,"+
  " case when s.begin_interval_time = s.startup_time                      then e.time_waited_micro_fg                      else e.time_waited_micro_fg                           - lag(time_waited_micro_fg) over (partition by event_id                                                                        , e.dbid                                                                        , e.instance_number                                                                        , s.startup_time                                                                  order by e.snap_id)                  end    p_tmfg ,"+
  " \t\tcase when s.begin_interval_time = s.startup_time                      then e.time_waited_micro                      else e.time_waited_micro                            - lag(time_waited_micro) over (partition by event_id                                                                        "+
  ", e.dbid                                                                        , e.instance_number                                                                        , s.startup_time                                                                  order by e.snap_id)                  end    p_tmbg  "+
  "        from dba_hist_snapshot s             , dba_hist_system_event e         where s.dbid = e.dbid           "+
  "and s.dbid = ? "+
  "          and s.instance_number = e.instance_number "+
  "          and s.snap_id = e.snap_id "+
  "          and s.snap_id <= ? and s.snap_id >= ? "+
  "          and e.wait_class != 'Idle') "+
  "        group by snap_id, ela, wait_class  order by snap_id, wait_class)  "+
  "union all select snap_id, 'CPU Used'"+
  ",Sum(DECODE(metric_name, 'CPU Usage Per Sec', average, 0))  fg"+
  ", Sum(DECODE(metric_name, 'Background CPU Usage Per Sec', average, 0))  bg "+
  ",  Sum(DECODE(metric_name, 'Average Active Sessions', average, 0))  dbtime " + 
  " from  dba_hist_sysmetric_summary where metric_name in ('Background CPU Usage Per Sec','CPU Usage Per Sec','Average Active Sessions') and group_id = 2 "+
  "and dbid = ? and snap_id <= ? and snap_id >= ? group by snap_id order by snap_id, wait_class ";

  /**Waits Metric*/
 final static String getWaitsMetric_121 =
  "select snap_id         , wait_class         , p_tmfg/10000/ela   fg         , p_tmbg/10000/ela   bg , -1      "+
  "from     (select snap_id            , ela            , wait_class            , sum(p_tmbg)  p_tmbg            , sum(p_tmfg)  p_tmfg         from (        select s.snap_id,               "+
  "(case when (CAST(s.end_interval_time AS DATE) -                      CAST(s.begin_interval_time AS DATE))*24*3600 > 0                     then (CAST(s.end_interval_time AS DATE) -                           CAST(s.begin_interval_time AS DATE))*24*3600                     else 1000 end) ela               , wait_class               , e.event_name               ,"+
  " case when s.begin_interval_time = s.startup_time                      then e.time_waited_micro_fg                      else e.time_waited_micro_fg                           - lag(time_waited_micro_fg) over (partition by event_id                                                                        , e.dbid                                                                        , e.instance_number                                                                        , s.startup_time                                                                  order by e.snap_id)                  end    p_tmfg ,"+
  "            case when s.begin_interval_time = s.startup_time                      then e.time_waited_micro                      else e.time_waited_micro                            - lag(time_waited_micro) over (partition by event_id                                                                        "+
  ", e.dbid                                                                        , e.instance_number                                                                        , s.startup_time                                                                  order by e.snap_id)                  end    p_tmbg  "+
  "        from dba_hist_snapshot s             , dba_hist_system_event e         where s.dbid = e.dbid           "+
  "and s.dbid = ? "+
  "  and s.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
  "          and s.instance_number = e.instance_number "+
  "          and s.snap_id = e.snap_id "+
  "          and s.snap_id <= ? and s.snap_id >= ? "+
  "          and e.wait_class != 'Idle') "+
  "        group by snap_id, ela, wait_class  order by snap_id, wait_class)  "+
  "union all select snap_id, 'CPU Used'"+
  ",Sum(DECODE(metric_name, 'CPU Usage Per Sec', average, 0))  fg"+
  ", Sum(DECODE(metric_name, 'Background CPU Usage Per Sec', average, 0))  bg "+
  ",  Sum(DECODE(metric_name, 'Average Active Sessions', average, 0))  dbtime " + 
  " from  dba_hist_sysmetric_summary where metric_name in ('Background CPU Usage Per Sec','CPU Usage Per Sec','Average Active Sessions') and group_id = 2 "+
  "and dbid = ? and snap_id <= ? and snap_id >= ? "+
  "and instance_number in (select inst_id from gv$instance where instance_mode in ('FULL',\'REGULAR\') ) "+
  "group by snap_id order by snap_id, wait_class ";


}

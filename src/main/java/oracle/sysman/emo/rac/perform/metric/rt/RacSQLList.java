/*
 * Holds the SQL text for cluster-wide performance views as static strings, and runs none of it
 * itself. The queries come in families: real-time forms read the current GV$ metric views,
 * historical forms read the matching _HISTORY views, and many have a _121 twin that keeps only
 * instances whose instance_mode is FULL or REGULAR. Metric names from DbThroughputSQLList and ids
 * from RacPQ are spliced into several IN lists when the class initializes, so those arrays decide
 * the text of those queries. Queries with ? placeholders need their values bound in order by
 * whoever prepares them.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

/*
 * List of all Metric related SQL.
 * Hence - updates to SQL should be from this file alone!
 * 
 */

public class RacSQLList {

	/**
	 * Copies the first seven entries of DbThroughputSQLList.SYSMETRIC_NAMES when the class
	 * initializes. That array must therefore hold at least seven names, or initialization fails
	 * with an index error. The throughput queries below put each name between single quotes, so a
	 * name that itself held a quote would break their SQL.
	 */
	public static final String[] DBMETRIC_NAMES = { DbThroughputSQLList.SYSMETRIC_NAMES[0], 
													DbThroughputSQLList.SYSMETRIC_NAMES[1], 
													DbThroughputSQLList.SYSMETRIC_NAMES[2], 
													DbThroughputSQLList.SYSMETRIC_NAMES[3], 
													DbThroughputSQLList.SYSMETRIC_NAMES[4], 
													DbThroughputSQLList.SYSMETRIC_NAMES[5], 
													DbThroughputSQLList.SYSMETRIC_NAMES[6] };

	/**
	 * The six cluster cache coherence metric names that the CCC queries place in their IN lists.
	 * Both arrays are declared above the queries that read them, because Java rejects a
	 * simple-name forward reference inside a static initializer.
	 */
	public static final String[] CCCMETRIC_NAMES = { "Global Cache Average CR Get Time",
												"Global Cache Average Current Get Time",
												"GC CR Block Received Per Second",
												"GC Current Block Received Per Second",
												"Logical Reads Per Sec", 
												"Physical Reads Per Sec" };
												
												
	// to get all begin_time timestamps when we have wait metrics snapshots.
	static final String getHistWaitTimestamp =  "SELECT DISTINCT inst_id, begin_time "+
												"FROM gv$waitclassmetric_history "+
												"ORDER BY begin_time DESC";

	/**
	 * Same as getHistWaitTimestamp, but the inst_id subquery drops every instance not in FULL or
	 * REGULAR mode. The result is one row per instance and snapshot start time, newest first.
	 */
	static final String getHistWaitTimestamp_121 =  "SELECT DISTINCT inst_id, begin_time "+
													"FROM gv$waitclassmetric_history "+
													"where inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
													"ORDER BY begin_time DESC";


	// get the raw metrics from performance views
	static final String getWaitMetrics = 	"SELECT wc.inst_id, wc.begin_time, en.wait_class class," +
											"wc.time_waited, wc.intsize_csec " +
											"FROM gv$waitclassmetric wc, " +
											"(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en " +
											"WHERE wc.wait_class# = en.wait_class# " +
											"UNION ALL " +
											"SELECT inst_id, begin_time, metric_name, value, 100 " +
											"FROM gv$sysmetric " +
											"WHERE metric_name='CPU Usage Per Sec' ORDER BY class ";
	
	/**
	 * Produces seven columns per instance and minute, one row per wait class plus one CPU row.
	 * TRUNC(begin_time,'MI') puts rows that start at 12:03:27 and 12:03:41 into the same 12:03:00
	 * bucket, and the wait times in that bucket are summed. In the CPU branch, the SUM(CASE ...)
	 * columns pivot three metric rows into fg, bg and dbtime. For example, CPU 150, background CPU
	 * 20 and active sessions 3.5 become a single row (150, 20, 3.5). Both branches must keep seven
	 * columns in the same order for UNION ALL to work.
	 */
	static final String getWaitMetrics112 =
						 "SELECT wc.inst_id                           inst_id\n" +
						 "      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
						 "      ,en.wait_class                        wait_class\n" +
						 "      ,sum(wc.time_waited_fg)                    fg \n" + 
						 "      ,sum(wc.time_waited)                       bg \n" + 
						 "      ,0                                    dbtime\n" + // redefining the logical cpu, background cpu and average active sessions
						 "      ,avg(wc.intsize_csec)                 intsize\n" +
						 "  FROM \n" +				
						 "       gv$waitclassmetric    wc\n"+
						 "      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
						 " WHERE \n" + 
						 "       wc.wait_class# = en.wait_class#\n" + 
						 " group by inst_id,TRUNC(wc.begin_time,'MI'),wait_class           \n" +		
						 " UNION ALL\n" +
						 " SELECT inst_id\n " +
						 "     ,TRUNC(begin_time,'MI')     begin_time\n "+
						 "     ,'CPU Usage Per Sec'\n" +
						 "      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
						 "      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n" +
						 "      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n" +
						 "      ,100\n" +
						 "  FROM \n" +
						 "   gv$sysmetric fg\n" +
						 " WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
						 " AND group_id        = 2\n" +
						 " GROUP BY inst_id, TRUNC(begin_time,'MI')\n" +
						 " ORDER BY \n" +
						 " begin_time,wait_class, inst_id";

	// get the raw metrics from performance views. 
	static final String getWaitMetrics_121 =
										"SELECT wc.inst_id                           inst_id\n" +
										"      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
										"      ,en.wait_class                        wait_class\n" +
										"      ,sum(wc.time_waited_fg)                    fg \n" + 
										"      ,sum(wc.time_waited)                       bg \n" + 
										"      ,0                                    dbtime\n" + // redefining the logical cpu, background cpu and average active sessions
										"      ,avg(wc.intsize_csec)                 intsize\n" +
										"  FROM \n" +				
										"       gv$waitclassmetric   wc\n"+
										"      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
										" WHERE \n" + 
										"       wc.wait_class# = en.wait_class#\n" + 
										" AND wc.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') ) "+
										" group by inst_id, TRUNC(wc.begin_time,'MI'),wait_class           \n" +										
										" UNION ALL\n" +
										" SELECT inst_id\n " +
										"     ,TRUNC(begin_time,'MI')     begin_time\n "+
										"     ,'CPU Usage Per Sec'\n" +
										"      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
										"      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n" +
										"      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n" +
										"      ,100\n" +
										"  FROM \n" +
										"   gv$sysmetric fg\n" +
										" WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
										" AND group_id        = 2\n" +
										" and fg.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') ) "+
										" GROUP BY inst_id, TRUNC(begin_time,'MI')\n" +
										" ORDER BY \n" +
										" begin_time,wait_class, inst_id";


	/**
	 * Historical form of getWaitMetrics. It unions per-class wait rows from
	 * gv$waitclassmetric_history with 'CPU Usage Per Sec' rows from gv$sysmetric_history. The
	 * constant 100 fills the interval column of the CPU rows so that both branches have five
	 * columns. Sorting by begin_time and then class groups every class of a snapshot together.
	 */
	static final String getHistoricalWaitMetrics =  "SELECT wc.inst_id, wc.begin_time begin_time, en.wait_class class," +
													"wc.time_waited, wc.intsize_csec " +
													"FROM gv$waitclassmetric_history wc, " +
													"(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en " +
													"WHERE wc.wait_class# = en.wait_class# " +
													"UNION ALL " +
													"SELECT inst_id, begin_time, metric_name, value, 100 " +
													"FROM gv$sysmetric_history " +
													"WHERE metric_name='CPU Usage Per Sec' ORDER BY begin_time, class ";
													
												
	/**
	 * Historical counterpart of getWaitMetrics112, with the same minute truncation and CPU pivot
	 * but read from the _HISTORY views. In the wait-class branch, dbtime is the constant 0 and
	 * intsize is the average interval in the bucket; in the CPU branch, intsize is the constant
	 * 100. The final ORDER BY uses the first branch's aliases, so the CPU row sorts among the wait
	 * classes by its literal name.
	 */
	static final String getHistoricalWaitMetrics112 =
						"SELECT wc.inst_id                           inst_id\n" +
						"      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
						"      ,en.wait_class                        wait_class\n" +
						"      ,sum(wc.time_waited_fg)                    fg \n" + 
						"      ,sum(wc.time_waited)                       bg \n" + 
						"      ,0                                    dbtime\n" + // redefining the logical cpu, background cpu and average active sessions
						"      ,avg(wc.intsize_csec)                 intsize\n" +
						"  FROM \n" +			
						"       gv$waitclassmetric_history    wc\n"+
						"      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
						" WHERE \n" + 
						"       wc.wait_class# = en.wait_class#\n" + 
						" group by inst_id, TRUNC(wc.begin_time,'MI'),wait_class \t\t\n" +
						" UNION ALL\n" +
						" SELECT inst_id\n " +
						"     ,TRUNC(begin_time,'MI')     begin_time\n "+
						"     ,'CPU Usage Per Sec'\n" +
						"      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
						"      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n" +
						"      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n" +
						"      ,100\n" +
						"  FROM \n" +
						"   gv$sysmetric_history fg\n" +
						" WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
						" AND group_id        = 2\n" +
						" GROUP BY inst_id, TRUNC(begin_time,'MI')\n" +
						" ORDER BY \n" +
						" begin_time,wait_class, inst_id";
													
	/**
	 * Adds the FULL or REGULAR instance filter to both branches of getHistoricalWaitMetrics112.
	 * Each branch needs its own filter because UNION ALL applies no shared WHERE clause.
	 */
	static final String getHistoricalWaitMetrics_121 =
						"SELECT wc.inst_id                           inst_id\n" +
						"      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
						"      ,en.wait_class                        wait_class\n" +
						"      ,sum(wc.time_waited_fg)                    fg \n" + 
						"      ,sum(wc.time_waited)                       bg \n" + 
						"      ,0                                    dbtime\n" + 
						"      ,avg(wc.intsize_csec)                 intsize\n" +
						"  FROM \n" +			
						"       gv$waitclassmetric_history    wc\n"+
						"      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
						" WHERE \n" + 
						"       wc.wait_class# = en.wait_class#\n" + 
						" AND wc.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') ) "+
						" group by inst_id, TRUNC(wc.begin_time,'MI'),wait_class           \n" +						
						" UNION ALL\n" +
						" SELECT inst_id\n " +
						"     ,TRUNC(begin_time,'MI')     begin_time\n "+
						"     ,'CPU Usage Per Sec'\n" +
						"      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
						"      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n" +
						"      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n" +
						"      ,100\n" +
						"  FROM \n" +
						"   gv$sysmetric_history fg\n" +
						" WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
						" AND group_id        = 2\n" +
						" and fg.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') ) "+
						" GROUP BY inst_id, TRUNC(begin_time,'MI')\n" +
						" ORDER BY \n" +
						" begin_time,wait_class, inst_id";													


	/**
	 * Like getWaitMetrics, but it joins gv$waitclassmetric.class_id to v$event_name.class# and
	 * labels rows with en.class. Sorting uses the class alias from the first branch.
	 */
	static final String getWaitMetricsBeta2 =  "SELECT wc.inst_id, wc.begin_time, en.class class," +
											   "wc.time_waited, wc.intsize_csec " +
											   "FROM gv$waitclassmetric wc, " +
											   "(SELECT UNIQUE class, class# FROM v$event_name) en " +
											   "WHERE wc.class_id = en.class# " +
											   "UNION ALL " +
											   "SELECT inst_id, begin_time, metric_name, value, 100 " +
											   "FROM gv$sysmetric " +
											   "WHERE metric_name='CPU Usage Per Sec' ORDER BY class ";
	
	/**
	 * Historical form of getWaitMetricsBeta2. It joins on class_id and class# and sorts by
	 * begin_time and then class.
	 */
	static final String getHistoricalWaitMetricsBeta2 = "SELECT wc.inst_id, wc.begin_time begin_time, en.class class," +
														"wc.time_waited, wc.intsize_csec " +
														"FROM gv$waitclassmetric_history wc, " +
														"(SELECT UNIQUE class, class# FROM v$event_name) en " +
														"WHERE wc.class_id = en.class# " +
														"UNION ALL " +
														"SELECT inst_id, begin_time, metric_name, value, 100 " +
														"FROM gv$sysmetric_history " +
														"WHERE metric_name='CPU Usage Per Sec' ORDER BY begin_time, class ";


 	// gets begin_time timestamps when we have historical throughput metrics snapshots.
	static final String getHistThroughputTimestamp =    "SELECT DISTINCT inst_id, begin_time "+
												        "FROM gv$sysmetric_history "+
												        "ORDER BY begin_time DESC";

   // gets the real time throughput rates
   final static String getThroughputMetrics = 
   "select inst_id, begin_time, metric_name, value from gv$sysmetric where intsize_csec > 5900 and " +
   "      metric_name in ('"+DBMETRIC_NAMES[0]+"', " +
   "                       '"+DBMETRIC_NAMES[1]+"', " +
   "                       '"+DBMETRIC_NAMES[2]+"', " +
   "                       '"+DBMETRIC_NAMES[3]+"', " +
   "                       '"+DBMETRIC_NAMES[4]+"', " +
   "                       '"+DBMETRIC_NAMES[5]+"', " +
   "                       '"+DBMETRIC_NAMES[6]+"') order by metric_name";

   /**
    * Same rows as getThroughputMetrics, limited to FULL or REGULAR instances. intsize_csec > 5900
    * keeps rows whose interval exceeds 59 seconds: a 60-second interval, about 6000 centiseconds,
    * passes, while a 15-second interval, about 1500, is dropped.
    */
   final static String getThroughputMetrics_121 = "select inst_id, begin_time, metric_name, value from gv$sysmetric where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) and " +
												  "      metric_name in ('"+DBMETRIC_NAMES[0]+"', " +
												  "                       '"+DBMETRIC_NAMES[1]+"', " +
												  "                       '"+DBMETRIC_NAMES[2]+"', " +
												  "                       '"+DBMETRIC_NAMES[3]+"', " +
												  "                       '"+DBMETRIC_NAMES[4]+"', " +
												  "                       '"+DBMETRIC_NAMES[5]+"', " +
												  "                       '"+DBMETRIC_NAMES[6]+"') order by metric_name";

   /**
    * Historical throughput rates for the seven DBMETRIC_NAMES, taken only from intervals longer
    * than 59 seconds. Rows are ordered by begin_time and then metric_name, so all metrics of one
    * snapshot arrive together.
    */
   final static String getHistoricalThroughputMetrics =
   "select inst_id, begin_time, metric_name, value from gv$sysmetric_history where intsize_csec > 5900 and " +
   "      metric_name in ('"+DBMETRIC_NAMES[0]+"', " +
   "                       '"+DBMETRIC_NAMES[1]+"', " +
   "                       '"+DBMETRIC_NAMES[2]+"', " +
   "                       '"+DBMETRIC_NAMES[3]+"', " +
   "                       '"+DBMETRIC_NAMES[4]+"', " +
   "                       '"+DBMETRIC_NAMES[5]+"', " +
   "                       '"+DBMETRIC_NAMES[6]+"') order by begin_time, metric_name";

   /**
    * Historical throughput query with the FULL or REGULAR instance filter added before the metric
    * name list.
    */
   final static String getHistoricalThroughputMetrics_121 = "select inst_id, begin_time, metric_name, value from gv$sysmetric_history where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) and " +
															"      metric_name in ('"+DBMETRIC_NAMES[0]+"', " +
															"                       '"+DBMETRIC_NAMES[1]+"', " +
															"                       '"+DBMETRIC_NAMES[2]+"', " +
															"                       '"+DBMETRIC_NAMES[3]+"', " +
															"                       '"+DBMETRIC_NAMES[4]+"', " +
															"                       '"+DBMETRIC_NAMES[5]+"', " +
															"                       '"+DBMETRIC_NAMES[6]+"') order by begin_time, metric_name";

   // gets the real time cluster cache coherence rates
   // note hardcoded 60 seconds
   final static String getCCCMetrics = 
   "select inst_id, begin_time, metric_name, value, intsize_csec  from gv$sysmetric where intsize_csec > 5900 and " +
   "      metric_name in ('"+CCCMETRIC_NAMES[0]+"', " +
   "                       '"+CCCMETRIC_NAMES[1]+"', " +
   "                       '"+CCCMETRIC_NAMES[2]+"', " +
   "                       '"+CCCMETRIC_NAMES[3]+"', " +
   "                       '"+CCCMETRIC_NAMES[4]+"', " +
   "                       '"+CCCMETRIC_NAMES[5]+"') order by metric_name";

   /**
    * Real-time cluster cache coherence rates for FULL or REGULAR instances. The intsize_csec
    * column is returned with each row so that callers can see the actual interval length.
    */
   final static String getCCCMetrics_121 = "select inst_id, begin_time, metric_name, value, intsize_csec  from gv$sysmetric where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) and " +
										   "      metric_name in ('"+CCCMETRIC_NAMES[0]+"', " +
										   "                       '"+CCCMETRIC_NAMES[1]+"', " +
										   "                       '"+CCCMETRIC_NAMES[2]+"', " +
										   "                       '"+CCCMETRIC_NAMES[3]+"', " +
										   "                       '"+CCCMETRIC_NAMES[4]+"', " +
										   "                       '"+CCCMETRIC_NAMES[5]+"') order by metric_name";

   /**
    * Historical cluster cache coherence rates for the six CCCMETRIC_NAMES, ordered by snapshot
    * time and then metric name.
    */
   final static String getHistoricalCCCMetrics =
   "select inst_id, begin_time, metric_name, value, intsize_csec from gv$sysmetric_history where intsize_csec > 5900 and " +
   "      metric_name in ('"+CCCMETRIC_NAMES[0]+"', " +
   "                       '"+CCCMETRIC_NAMES[1]+"', " +
   "                       '"+CCCMETRIC_NAMES[2]+"', " +
   "                       '"+CCCMETRIC_NAMES[3]+"', " +
   "                       '"+CCCMETRIC_NAMES[4]+"', " +
   "                       '"+CCCMETRIC_NAMES[5]+"') order by begin_time, metric_name";

   /**
    * Historical cluster cache coherence query, limited to FULL or REGULAR instances.
    */
   final static String getHistoricalCCCMetrics_121 = "select inst_id, begin_time, metric_name, value, intsize_csec from gv$sysmetric_history where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) and " +
													 "      metric_name in ('"+CCCMETRIC_NAMES[0]+"', " +
													 "                       '"+CCCMETRIC_NAMES[1]+"', " +
													 "                       '"+CCCMETRIC_NAMES[2]+"', " +
													 "                       '"+CCCMETRIC_NAMES[3]+"', " +
													 "                       '"+CCCMETRIC_NAMES[4]+"', " +
													 "                       '"+CCCMETRIC_NAMES[5]+"') order by begin_time, metric_name";

   /**
    * Takes seven bind values in order: four entity names, an entity type, and the lower and upper
    * collection_time bounds, both exclusive. It keeps only non-null values of five columns in the
    * Load metric group, ordered by time and then column name. If fewer than four entities are
    * wanted, values must still be bound to all four slots.
    */
   public static final String getHistoricalHostLoadSql = "select entity_name, collection_time, value, metric_column_name from gc$metric_values "+
                                                   "where entity_name in (?, ?, ?, ?) and entity_type=? and value is not null and metric_group_name = 'Load' and metric_column_name in  ('cpuLoad','cpuLoad_1min','cpuQLen','pgScanRate','pgTrnsfrRate') "+
                                                   "and collection_time > ? and collection_time < ? order by collection_time, metric_column_name";



   /**
    * DISTINCT returns one row per instance for each cpu_count value recorded across AWR snapshots.
    * An instance whose cpu_count changed therefore appears once per value, and callers must pick
    * among those rows.
    */
   public static String getHistCPUCount = 
   "SELECT DISTINCT "
              + "instance_number, parameter_name, value "
              + "FROM dba_hist_parameter "
              + "WHERE parameter_name='cpu_count'";

   /**
    * Takes one bind value, the metric name. It returns that metric's history for every instance,
    * from intervals longer than 59 seconds only, ordered by begin_time.
    */
   public static String getHistoricalHostRunqueue =
      "select inst_id, begin_time, value, intsize_csec from gv$sysmetric_history where intsize_csec > 5900 and metric_name =? order by begin_time";

   /**
    * Same single metric_name bind as getHistoricalHostRunqueue, limited to FULL or REGULAR
    * instances.
    */
   public static String getHistoricalHostRunqueue_121 =
      "select inst_id, begin_time, value, intsize_csec from gv$sysmetric_history where intsize_csec > 5900 and metric_name =? and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by begin_time";


   /**
    * Real-time form of the host run-queue query. It has one metric_name bind and no ORDER BY, so
    * row order is whatever the database returns.
    */
   public static String getHostRunqueue =
      "select inst_id, begin_time, value, intsize_csec  from gv$sysmetric where intsize_csec > 5900 and metric_name =? ";

	/**
	 * Real-time host run-queue query with the FULL or REGULAR instance filter. It also takes a
	 * single metric_name bind.
	 */
	public static String getHostRunqueue_121 =
      "select inst_id, begin_time, value, intsize_csec  from gv$sysmetric where intsize_csec > 5900 and metric_name =? and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";

   // for CCC drill down. 
   public static String getRacCCCDrillDownMetric =
               "select INST_ID, MAX(SAMPLE_TIME) end_time, count(*), "+
               " trunc(sample_id/15) FROM gv$active_session_history where sample_time > ? and sample_time <= ? and wait_class = 'Cluster' and event = ? "+
               "group by trunc(sample_id/15),inst_id,wait_class order by end_time ";

   /**
    * Takes three bind values: the start time (exclusive), the end time (inclusive) and the wait
    * event. trunc(sample_id/15) groups 15 consecutive ASH samples, so sample ids 30 to 44 fall
    * into bucket 2. count(*) is the number of Cluster-class samples in that bucket for each
    * instance, and end_time is the bucket's latest sample time. Grouping by wait_class adds no
    * split, because the WHERE clause fixes it to 'Cluster'.
    */
   public static String getRacCCCDrillDownMetric_121 =
						"select INST_ID, MAX(SAMPLE_TIME) end_time, count(*), "+
						" trunc(sample_id/15) FROM gv$active_session_history where sample_time > ? and sample_time <= ? and wait_class = 'Cluster' and event = ? "+
						"and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
						"group by trunc(sample_id/15),inst_id,wait_class order by end_time ";

   // For I/O drill down of throughput
   public static String getHistoricalIOFunctionMetrics =
        "select inst_id, begin_time, FUNCTION_NAME, SMALL_READ_MBPS, "+
        										   "SMALL_WRITE_MBPS, LARGE_READ_MBPS, LARGE_WRITE_MBPS, SMALL_READ_IOPS, "+
        										   "SMALL_WRITE_IOPS, LARGE_READ_IOPS, LARGE_WRITE_IOPS, AVG_WAIT_TIME "+
        "from GV$IOFUNCMETRIC_HISTORY where intsize_csec > 5900 order by begin_time, function_name";

   /**
    * Historical I/O per database function, limited to FULL or REGULAR instances. It returns eleven
    * measures per row, ordered by time and then function name.
    */
   public static String getHistoricalIOFunctionMetrics_121 =
											"select inst_id, begin_time, FUNCTION_NAME, SMALL_READ_MBPS, "+
											   "SMALL_WRITE_MBPS, LARGE_READ_MBPS, LARGE_WRITE_MBPS, SMALL_READ_IOPS, "+
											   "SMALL_WRITE_IOPS, LARGE_READ_IOPS, LARGE_WRITE_IOPS, AVG_WAIT_TIME "+
											"from GV$IOFUNCMETRIC_HISTORY where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by begin_time, function_name";


   /**
    * Current-interval I/O per function from GV$IOFUNCMETRIC, with the same column list and
    * 59-second interval filter as the historical form.
    */
   public static String getIOFunctionMetrics =
        "select inst_id, begin_time, FUNCTION_NAME, SMALL_READ_MBPS, "+
         						   "SMALL_WRITE_MBPS, LARGE_READ_MBPS, LARGE_WRITE_MBPS, SMALL_READ_IOPS, "+
         						   "SMALL_WRITE_IOPS, LARGE_READ_IOPS, LARGE_WRITE_IOPS, AVG_WAIT_TIME "+
        "from GV$IOFUNCMETRIC where intsize_csec > 5900 order by begin_time, function_name";


   /**
    * Current-interval I/O per function, limited to FULL or REGULAR instances.
    */
   public static String getIOFunctionMetrics_121 =
											"select inst_id, begin_time, FUNCTION_NAME, SMALL_READ_MBPS, "+
											   "SMALL_WRITE_MBPS, LARGE_READ_MBPS, LARGE_WRITE_MBPS, SMALL_READ_IOPS, "+
											   "SMALL_WRITE_IOPS, LARGE_READ_IOPS, LARGE_WRITE_IOPS, AVG_WAIT_TIME "+
											"from GV$IOFUNCMETRIC where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by begin_time, function_name";

   
   /**
    * Historical resource manager CPU and I/O figures per consumer group. The query selects
    * CONSUMER_GROUP_NAME but sorts by CONSUMER_GROUP_ID, so groups appear in id order rather than
    * alphabetically.
    */
   public static String getHistoricalIOConsumerGroupMetrics =
      "select inst_id, begin_time, CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, IO_REQUESTS, IO_MEGABYTES "+
      "from GV$RSRCMGRMETRIC_HISTORY where intsize_csec > 5900 order by begin_time, CONSUMER_GROUP_ID";

   /**
    * Historical consumer group figures, limited to FULL or REGULAR instances.
    */
   public static String getHistoricalIOConsumerGroupMetrics_121 =
		   "select inst_id, begin_time, CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, IO_REQUESTS, IO_MEGABYTES "+
		      "from GV$RSRCMGRMETRIC_HISTORY where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by begin_time, CONSUMER_GROUP_ID";
   

   /**
    * Current-interval consumer group figures from GV$RSRCMGRMETRIC, also sorted by group id within
    * each begin_time.
    */
   public static String getIOConsumerGroupMetrics =
                                     "select inst_id, begin_time, CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, IO_REQUESTS, IO_MEGABYTES "+
                                     "from GV$RSRCMGRMETRIC where intsize_csec > 5900 order by begin_time, CONSUMER_GROUP_ID";

   /**
    * Current-interval consumer group figures, limited to FULL or REGULAR instances.
    */
   public static String getIOConsumerGroupMetrics_121 =
                                      "select inst_id, begin_time, CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, IO_REQUESTS, IO_MEGABYTES "+
                                      "from GV$RSRCMGRMETRIC where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by begin_time, CONSUMER_GROUP_ID";
   
   // Service Summary screen drill down
   public static String getHistoricalServiceSummaryMetrics =
      "select inst_id, begin_time, SERVICE_NAME, DBTIMEPERSEC/100 from GV$SERVICEMETRIC_HISTORY where intsize_csec > 5900 order by begin_time, SERVICE_NAME";

   /**
    * DBTIMEPERSEC is divided by 100 to turn centiseconds per second into average active sessions;
    * for example, 250 becomes 2.5. This form keeps only FULL or REGULAR instances.
    */
   public static String getHistoricalServiceSummaryMetrics_121 =
         "select inst_id, begin_time, SERVICE_NAME, DBTIMEPERSEC/100 from GV$SERVICEMETRIC_HISTORY where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by begin_time, SERVICE_NAME";


   /**
    * Current per-service database time, scaled by 1/100 in the same way as the historical query.
    */
   public static String getServiceSummaryMetrics =
      "select inst_id, begin_time, SERVICE_NAME, DBTIMEPERSEC/100 from GV$SERVICEMETRIC where intsize_csec > 5900 order by begin_time, SERVICE_NAME";

   /**
    * Current per-service database time, limited to FULL or REGULAR instances.
    */
   public static String getServiceSummaryMetrics_121 =
         "select inst_id, begin_time, SERVICE_NAME, DBTIMEPERSEC/100 from GV$SERVICEMETRIC where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by begin_time, SERVICE_NAME";
   
   /**
    * Per-instance load taken from the 'Database Time Per Sec' system metric instead of service
    * metrics. The sum covers one row per instance and interval, so the /100 simply converts 310
    * into 3.1.
    */
   public static String getHistoricalInstanceSummaryMetrics_101 =
   		"select begin_time, inst_id, sum(value)/100 from gv$sysmetric_history where intsize_csec > 5900 and "+
       "  metric_name = 'Database Time Per Sec' group by begin_time, inst_id order by begin_time, inst_id ";
   
   /**
    * Real-time form of getHistoricalInstanceSummaryMetrics_101, read from gv$sysmetric.
    */
   public static String getInstanceSummaryMetrics_101 =
   		"select begin_time, inst_id, sum(value)/100 from gv$sysmetric where intsize_csec > 5900 and "+
       "  metric_name = 'Database Time Per Sec' group by begin_time, inst_id order by begin_time, inst_id ";

   // Instance Summary table
   public static String getHistoricalInstanceSummaryMetrics =
         "select begin_time, inst_id, sum(DBTIMEPERSEC)/100 from GV$SERVICEMETRIC_HISTORY where intsize_csec > 5900 group by begin_time, inst_id order by begin_time, inst_id";

   /**
    * GV$(CURSOR(...)) runs the inner query on each instance, and USERENV('INSTANCE') tags its rows
    * with that instance's number. The join to the single-row v$instance keeps rows only where the
    * local instance_mode is FULL or REGULAR. Inside, services are summed per begin_time; the outer
    * query sums again per time and instance and then divides by 100.
    */
   public static String getHistoricalInstanceSummaryMetrics_121 =
		   "SELECT begin_time, inst_id, SUM(dbtimepersec)/100 "+
		   "FROM TABLE(GV$(CURSOR( "+
		    "SELECT begin_time, USERENV('INSTANCE') inst_id, "+
		    "       SUM(dbtimepersec) dbtimepersec "+
		    "FROM v$servicemetric_history, v$instance "+
		    "WHERE intsize_csec > 5900 "+
		    "AND instance_mode IN ('FULL','REGULAR') "+
		    "GROUP BY begin_time "+
		"))) GROUP BY begin_time, inst_id "+
		"ORDER BY begin_time, inst_id";

   /**
    * Sums DBTIMEPERSEC over all services of each instance per interval, then converts it to active
    * sessions. For example, services at 120 and 80 give 2.0.
    */
   public static String getInstanceSummaryMetrics =
      "select begin_time, inst_id, sum(DBTIMEPERSEC)/100 from GV$SERVICEMETRIC where intsize_csec > 5900 group by begin_time, inst_id order by begin_time, inst_id";


   /**
    * Real-time form of the GV$(CURSOR(...)) per-instance query. It applies the same mode filter,
    * summed across services and divided by 100.
    */
   public static String getInstanceSummaryMetrics_121 = "SELECT begin_time, inst_id, SUM(dbtimepersec)/100 "+
		   "FROM TABLE(GV$(CURSOR( "+
		    "SELECT begin_time, USERENV('INSTANCE') inst_id, "+
		    "       SUM(dbtimepersec) dbtimepersec "+
		    "FROM v$servicemetric, v$instance "+
		    "WHERE intsize_csec > 5900 "+
		    "AND instance_mode IN ('FULL','REGULAR') "+
		    "GROUP BY begin_time "+
		"))) GROUP BY begin_time, inst_id "+
		"ORDER BY begin_time, inst_id";


   // Query for historical parallel query metrics. 
   public static String getHistoricalPQMetrics =
   "select inst_id, begin_time, metric_id, value from gv$sysmetric_history where intsize_csec > 5900 and group_id = 2 and "+
   "metric_id in ("+RacPQ.PQ_METRIC_ID[0]+", "+
                    RacPQ.PQ_METRIC_ID[1]+", "+
                    RacPQ.PQ_METRIC_ID[2]+", "+
                    RacPQ.PQ_METRIC_ID[3]+", "+
                    RacPQ.PQ_METRIC_ID[4]+", "+
                    RacPQ.PQ_METRIC_ID[5]+", "+
                    RacPQ.PQ_METRIC_ID[6]+", "+
                    RacPQ.PQ_METRIC_ID[7]+", "+
                    RacPQ.PQ_METRIC_ID[8]+", "+
                    RacPQ.PQ_METRIC_ID[9]+", "+
                    RacPQ.PQ_METRIC_ID[10]+", "+
                    RacPQ.PQ_METRIC_ID[11]+", "+
                    RacPQ.PQ_METRIC_ID[12]+", "+
                    RacPQ.PQ_METRIC_ID[13]+") order by begin_time, metric_id";

   /**
    * Historical parallel query metrics, limited to FULL or REGULAR instances. Like
    * getHistoricalPQMetrics, it reads RacPQ.PQ_METRIC_ID entries 0 to 13, so that array needs at
    * least fourteen entries when this class initializes. The ids are placed in the list unquoted.
    */
   public static String getHistoricalPQMetrics_121 =
					"select inst_id, begin_time, metric_id, value from gv$sysmetric_history where intsize_csec > 5900 and group_id = 2 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) and "+
					"metric_id in ("+RacPQ.PQ_METRIC_ID[0]+", "+
									RacPQ.PQ_METRIC_ID[1]+", "+
									RacPQ.PQ_METRIC_ID[2]+", "+
									RacPQ.PQ_METRIC_ID[3]+", "+
									RacPQ.PQ_METRIC_ID[4]+", "+
									RacPQ.PQ_METRIC_ID[5]+", "+
									RacPQ.PQ_METRIC_ID[6]+", "+
									RacPQ.PQ_METRIC_ID[7]+", "+
									RacPQ.PQ_METRIC_ID[8]+", "+
									RacPQ.PQ_METRIC_ID[9]+", "+
									RacPQ.PQ_METRIC_ID[10]+", "+
									RacPQ.PQ_METRIC_ID[11]+", "+
									RacPQ.PQ_METRIC_ID[12]+", "+
									RacPQ.PQ_METRIC_ID[13]+") order by begin_time, metric_id";

   /**
    * Current-interval parallel query metrics. The id list is built from RacPQ.PQ_METRIC_ID[0..13],
    * filtered to group_id 2 and to intervals longer than 59 seconds.
    */
   public static String getPQMetrics = 
   "select inst_id, begin_time, metric_id, value from gv$sysmetric where intsize_csec > 5900 and group_id = 2 and "+
   "metric_id in ("+RacPQ.PQ_METRIC_ID[0]+", "+
                    RacPQ.PQ_METRIC_ID[1]+", "+
                    RacPQ.PQ_METRIC_ID[2]+", "+
                    RacPQ.PQ_METRIC_ID[3]+", "+
                    RacPQ.PQ_METRIC_ID[4]+", "+
                    RacPQ.PQ_METRIC_ID[5]+", "+
                    RacPQ.PQ_METRIC_ID[6]+", "+
                    RacPQ.PQ_METRIC_ID[7]+", "+
                    RacPQ.PQ_METRIC_ID[8]+", "+
                    RacPQ.PQ_METRIC_ID[9]+", "+
                    RacPQ.PQ_METRIC_ID[10]+", "+
                    RacPQ.PQ_METRIC_ID[11]+", "+
                    RacPQ.PQ_METRIC_ID[12]+", "+
                    RacPQ.PQ_METRIC_ID[13]+") order by begin_time, metric_id";

   /**
    * Current-interval parallel query metrics, limited to FULL or REGULAR instances.
    */
   public static String getPQMetrics_121 =
	"select inst_id, begin_time, metric_id, value from gv$sysmetric where intsize_csec > 5900 and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
	"and group_id = 2 and "+
	"metric_id in ("+RacPQ.PQ_METRIC_ID[0]+", "+
					RacPQ.PQ_METRIC_ID[1]+", "+
					RacPQ.PQ_METRIC_ID[2]+", "+
					RacPQ.PQ_METRIC_ID[3]+", "+
					RacPQ.PQ_METRIC_ID[4]+", "+
					RacPQ.PQ_METRIC_ID[5]+", "+
					RacPQ.PQ_METRIC_ID[6]+", "+
					RacPQ.PQ_METRIC_ID[7]+", "+
					RacPQ.PQ_METRIC_ID[8]+", "+
					RacPQ.PQ_METRIC_ID[9]+", "+
					RacPQ.PQ_METRIC_ID[10]+", "+
					RacPQ.PQ_METRIC_ID[11]+", "+
					RacPQ.PQ_METRIC_ID[12]+", "+
					RacPQ.PQ_METRIC_ID[13]+") order by begin_time, metric_id";
  

	/**
	 * Lists every instance's id, name and host, ordered by inst_id.
	 */
	public static String instQuery = "select inst_id, instance_name, host_name from gv$instance order by inst_id";
	/**
	 * Instance list restricted to FULL or REGULAR mode, applied directly on gv$instance.
	 */
	public static String instQuery_121 = "select inst_id, instance_name, host_name from gv$instance where  instance_mode in ('FULL','REGULAR')  order by inst_id";
	
	
    /**
     * The join matches gv$parameter and gv$osstat on inst_id, so it pairs each
     * instance's cpu_count with its own core count. UNIQUE removes only exact duplicates; the _121
     * form also restricts to FULL or REGULAR instances.
     */
    public static String cpu_count_cores_query = "select UNIQUE p.inst_id, p.value CPU_COUNT, o.value NUM_CPU_CORES from gv$parameter p, gv$osstat o " +
                                                          								   "where p.name='cpu_count' and o.stat_name='NUM_CPU_CORES' and o.inst_id = p.inst_id";

	/**
	 * Here the mode filter is applied to p.inst_id before the join, so both sides of each pair
	 * come from a FULL or REGULAR instance.
	 */
	public static String cpu_count_cores_query_121 = "select UNIQUE p.inst_id, p.value CPU_COUNT, o.value NUM_CPU_CORES from gv$parameter p, gv$osstat o " +
														"where p.name='cpu_count' and o.stat_name='NUM_CPU_CORES'  and p.inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )  and o.inst_id = p.inst_id  ";

    /**
     * Counts every row of gv$instance, whatever its mode.
     */
    public static String total_inst = "select count(*) from gv$instance ";
    /**
     * Counts only FULL or REGULAR instances; the subquery filters gv$instance against itself.
     */
    public static String total_inst_121 = "select count(*) from gv$instance where inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )";
    /**
     * Counts redo threads enabled as PUBLIC or PRIVATE. It can therefore differ from total_inst
     * when a thread is enabled but its instance is not running.
     */
    public static String instNumQuery = "select count(*) from v$thread where enabled in ('PUBLIC','PRIVATE')";

   	/**
   	 * Core count per instance from the NUM_CPU_CORES OS statistic, with no mode filter.
   	 */
   	public static final String cpuCoresQuery = "select inst_id,value from gv$osstat where stat_name = 'NUM_CPU_CORES'";
   	/**
   	 * Core count per instance, limited to FULL or REGULAR instances.
   	 */
   	public static final String cpuCoresQuery_121 = "select inst_id,value from gv$osstat where stat_name = 'NUM_CPU_CORES' and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";
   	/**
   	 * cpu_count parameter value for each instance. The value is returned as the parameter's text
   	 * form.
   	 */
   	public static final String cpuQuery = "select inst_id, value from gv$parameter  where name='cpu_count'";
	
	/**
	 * cpu_count per FULL or REGULAR instance. Unlike its neighbours it is protected, so only this
	 * package and subclasses can read it.
	 */
	protected static final String cpuQuery_121 = "select inst_id, value from gv$parameter  where name='cpu_count' and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";
	
	/**
	 * Divides the statistic by 100 to turn centiseconds into seconds; for example, 12345 becomes
	 * 123.45. It returns one row per instance.
	 */
	public static final String total_cpu_time_sql = "select inst_id, value/100 from gv$sysstat where name='CPU used when call started'";
	/**
	 * Cumulative CPU seconds per instance, limited to FULL or REGULAR instances.
	 */
	public static final String total_cpu_time_sql_121 = "select inst_id, value/100 from gv$sysstat where name='CPU used when call started' and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )";
	
	/**
	 * Cumulative wait seconds per event and instance, with time_waited converted from
	 * centiseconds. Rows are ordered by instance only, so event order within an instance is not
	 * fixed.
	 */
	public static final String total_wait_time_sql = "select inst_id, event,time_waited/100 from gv$system_event order by inst_id";
	/**
	 * Cumulative wait seconds per event, limited to FULL or REGULAR instances.
	 */
	public static final String total_wait_time_sql_121 = "select inst_id, event,time_waited/100 from gv$system_event where inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by inst_id";
	
	/**
	 * Takes one bind value, the database id, and returns the highest AWR snapshot id. If no
	 * snapshot matches, the result is a single null row.
	 */
	public static final String max_snap_id = "select max(snap_id) from dba_hist_snapshot where dbId = ?";
	/**
	 * Same dbId bind, but it counts only snapshots whose instance_number is currently a FULL or
	 * REGULAR instance.
	 */
	public static final String max_snap_id_121 = " select max(snap_id) from dba_hist_snapshot where dbId = ? and instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";
	
   	/**
   	 * The first branch returns sessions that have a valid blocker. The second returns the blockers
   	 * themselves, matched by the (blocking_session, blocking_instance) pair. UNION removes
   	 * duplicates, so a session that is both blocked and blocking appears once. nvl turns a null
   	 * sql_id into 0, and each row carries its instance name from the join on INST_ID.
   	 */
   	protected static final String racblockingSessionsSql =
		"select s.sid,username, s.serial#, s.process, nvl(s.sql_id,0), s.sql_address, s.blocking_session, "+
		" s.wait_class, s.event, s.p1,s.p2, s.p3, s.seconds_in_wait,i.INSTANCE_NAME "+
		"from gv$session s,gv$instance i where blocking_session_status = 'VALID' "+
		"and s.INST_ID= i.INST_ID  UNION "+
		"select s.sid, s.username, s.serial#, s.process, nvl(s.sql_id,0), s.sql_address, s.blocking_session, "+
		" s.wait_class, s.event, s.p1, s.p2, s.p3, s.seconds_in_wait,i.INSTANCE_NAME "+
		" from gv$session s ,gv$instance i where (s.sid ,s.INST_ID) in ( "+
		"select blocking_session , BLOCKING_INSTANCE from gv$session where blocking_session_status = 'VALID') "+
		"and s.INST_ID=i.INST_ID ";							     										   		

}

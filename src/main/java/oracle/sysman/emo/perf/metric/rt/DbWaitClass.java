/*
 * Builds a per-wait-class time metric with a leading "CPU Used" row, each row carrying waitTime,
 * bgTime and dbTime columns defined by the static header. When feature 0 is enabled on the
 * connection, prePopulate reads the wait-class and system metric history views, groups rows by
 * end_time into one MetricResult per timestamp through addSample, and clips CPU to 100 ×
 * cpu_count. In that mode, getData reads the current metric views into one result. Otherwise
 * getData sums per-event wait rates from the DbWaitSubMetric thread state into per-class totals.
 * Either getData path finishes with DbWait.clipCpu and setMetricResult. The wait class list and
 * its name-to-index map are cached per instance and must stay in the same order, since indexes
 * into one are positions in the other.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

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
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.util.ValueResolver;

public class DbWaitClass extends MetricCached {
	
  @Override
	protected boolean prePopulate() {
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// The connection comes from the collector thread and is passed to JDBCUtil.close in
			// the finally block along with the statement and result set.
			conn = (EMConnection)getCollectorThread().getConnection(); 			
			ValueResolver vr = ValueResolver.getValueResolver (conn);

			Vector history = new Vector (240);

			if (conn.isFeatureEnabled (0)) {
				// From 11.2 on, the query returns five columns instead of three, and the read loop
				// below consumes the extra ones only when this flag is set.
				boolean is112 = conn.isVersionEqualOrHigher ("11.2") ? true : false;
				if (is112) {
                    // Wait class rows give foreground and total time per second of interval
                    // (intsize_csec/100 turns the interval into seconds) and a literal 0. The -1
                    // row folds three sysmetric values for one end_time into fg, bg and dbt
                    // columns. The shared ordering by end_time, then wait_class#, is what the
                    // grouping loop depends on.
                    stmt = conn.prepareStatement(
                        "select end_time, wait_class#, " +
                        "       (time_waited_fg)/(intsize_csec/100), " +
                        "       (time_waited)/(intsize_csec/100), 0 "  +
                        "from v$waitclassmetric_history " +
                        "union all " +
                        "select end_time,  -1, " +
                        " sum(case when metric_name = 'CPU Usage Per Sec' " +
                        "          then value " +
                        "          else 0 " +
                        "      end)  fg, " +
                        " sum(case when metric_name = 'Background CPU Usage Per Sec' " +
                        "          then value " +
                        "          else 0 " +
                        "      end)  bg, " +
                        " sum(case when metric_name = 'Average Active Sessions' " +
                        "          then value " +
                        "          else 0 " +
                        "      end)  dbt " +
                        "from v$sysmetric_history " +
                        "where group_id = 2 " +
                        " and metric_name in ('Background CPU Usage Per Sec', " +
                        "                 'CPU Usage Per Sec', " +
                        "                 'Average Active Sessions') " +
                        "group by end_time " +
                        "order by end_time, wait_class#");
				} else {
                    stmt = conn.prepareStatement(
                        "select end_time, wait_class#, " +
                        "       (time_waited)/(intsize_csec/100) "  +
                        "from v$waitclassmetric_history " +
                        "union all " +
                        "select end_time, -1, value "  +
                        "from v$sysmetric_history " +
                        "where metric_name = 'CPU Usage Per Sec' and group_id = 2 " +
                        "order by end_time, wait_class#");
				}
				// A large fetch size keeps the round trips down, because the history query returns
				// every class for every end_time.
				stmt.setFetchSize (1000);
				rs = stmt.executeQuery ();

				// Holds the class name of the very first row. Rows sort by wait_class# within each
				// end_time, so meeting this name again means a new end_time has started. That
				// holds only if every end_time group contains that class.
				String firstClassStr = null;
				MetricResult result = null;

				HashMap waitClassIndexMap = _getWaitClassIndexMap ();
				// The map is reused across end_time groups without being cleared, so a class
				// missing from one group keeps the value it had in the previous group.
				HashMap waitResultMap = new HashMap (17);
				Timestamp date = null;
				while (rs.next ()) {
					// read the row, starting after end_time
					int colIdx = 2;
					String waitClassId = rs.getString (colIdx++);
					String classStr = vr.getWaitClassName (waitClassId);
					float waitTime = rs.getFloat (colIdx++);

					// a new end_time starts when the first wait class comes around again
					if ((firstClassStr == null) ||
							(firstClassStr.equals (classStr))) {
						if (firstClassStr == null) {
							firstClassStr = classStr;
						} else {								
							// The finished group is flushed with the previous row's timestamp,
							// which is why date is updated only after this call.
							addSample (history, waitResultMap, date.getTime (), conn);
						}

						date = rs.getTimestamp (1);
					}

					// Classes outside the non-discarded list are dropped, except the CPU row, so
					// they never reach addSample.
					if (waitClassIndexMap.containsKey (classStr) || "CPU Used".equals (classStr)) {

						waitResultMap.put (classStr, new Float (waitTime));

						// Get background time value if configured to do so
						if (is112) {
							// colIdx has already passed the third column, so this reads the fourth
							// column: total time for wait classes, background CPU for the -1 row.
							// Only the -1 row goes on to read the fifth column as dbTime.
							waitResultMap.put (classStr + _BG_TIME_KEY, new Float (rs.getFloat (colIdx++)));
							if ("-1".equals (waitClassId)) {
								waitResultMap.put (_DB_TIME_COL, new Float (rs.getFloat (colIdx++)));
							}
						}
					}
				}

				// add the last sample
				if (date != null) {
					// The loop only flushes a group when the next one begins, so the final
					// end_time has to be added here. If no rows came back, date stays null and
					// nothing is added.
					addSample (history, waitResultMap, date.getTime (), conn);
				}

				// If the parameter is unavailable, no CPU clipping is done.
				Integer cpuCount = conn.getDatabaseParameterInt ("cpu_count");
				if (cpuCount != null) {
					// For example, cpu_count 4 gives maxCpu 400. Walking back over CPU values 350,
					// 450, 380: 380 stays, 450 becomes 400 and carries 50, and 350 plus 50 becomes
					// 400 with no carry left.
					float maxCpu = 100.0F * cpuCount.floatValue ();
					float extraCpu = 0; // extra time to move over to next rows until all are added in
					// start from the end and subtract the total cpu usage if it exceeds the maximum allowable
					for (int i = history.size (); --i >= 0; ) {
						result = (MetricResult)history.elementAt (i);
						// Row 0 is the CPU row, because addSample always adds "CPU Used" first.
						ValueRow row = (ValueRow)result.getValueRows ().elementAt (0);
						float currCpu = row.getNumValue (_WAIT_TIME_COL);
						if (currCpu + extraCpu > maxCpu) {
							row.setValue (_WAIT_TIME_COL, maxCpu);
							// The excess over the limit is carried to the next earlier sample.
							extraCpu = Math.max (currCpu + extraCpu - maxCpu, 0);
						} else {
							row.setValue (_WAIT_TIME_COL, currCpu + extraCpu);
							extraCpu = 0;
						}
					}
				}
			}

			MetricCollectorTarget target = getCollectorThread ().getTarget ();
			// This runs even when the feature is disabled, in which case the history vector is
			// still empty.
			prePopulateMetricHistory (target.getTargetTime (), history);
		} catch (Exception e) {
			if (s_log.isDebugEnabled())
			  s_log.debug (e, e);

			// Any failure, including a failed query, makes pre-population report false, and the
			// error is logged only at debug level.
			return false;
		} finally {
			JDBCUtil.close (conn, stmt, rs);
		}

		return true;
	}

  @Override
	protected MetricResult getData(Date collectDate, Object clientContext)
		throws Exception {
			MetricResult result = new MetricResult();
			result.setTypeHdr(s_header);
			EMConnection conn = (EMConnection)getCollectorThread().getConnection(); 

			if (!conn.isFeatureEnabled (0)) {
				// Both thread-state objects are fetched for the same collectDate, so the CPU rate
				// and the event rates belong to one sampling point.
				DbMetricStatsCollector sc = (DbMetricStatsCollector)getCollectorThread().getThreadState(DbMetricStatsCollector.class, collectDate);
				long cpuTime = (long)sc.getRateValueByStatNum(71);
				ValueRow row = addValueRow(result);

				// add in CPU used
				row.setValue(_WAIT_NAME_COL, "CPU Used");
				// The first collection reports zero, and the result is then recomputed below after
				// a short wait.
				row.setValue(_WAIT_TIME_COL, (m_first ? 0L : cpuTime));

				DbWaitSubMetric waitSubMetric = (DbWaitSubMetric)getCollectorThread().getThreadState(DbWaitSubMetric.class, collectDate);

				String[]waitClasses = _getWaitClasses ();

				// sum all the waits for each wait class and store them for later use
				//
				// compute wait event classes' values
				//
				String[] waitEvents = waitSubMetric.getWaitEvents();
				// Slots are indexed by position in the cached wait class list, through
				// _getWaitClassIndexMap.
				float[]waitTime = new float[_getWaitClassCount()];
				for (int i = 0; i < waitTime.length; i++)
					waitTime[i] =0;

				for (int i = 0; i < waitEvents.length; i++) {
					// Now find out the wait classes for each of the wait events
					String waitClass = WaitsList.getWaitClass(waitEvents[i], conn);
					// Every event's class must be in the index map; a class missing from it
					// returns null, and unboxing that null throws.
					int index = _getWaitClassIndex(waitClass);

					DbSortEntry entry = waitSubMetric.getSortEntry(waitEvents[i]);					

					waitTime[index] += entry.getRateValues()[DbWaitSubMetric.WAIT_TIME_COL];
				}

				// add a row with the wait time for each of the wait classes
				for (int i = 0; i < waitTime.length; i++)
					{
						row = addValueRow(result);
						row.setValue(_WAIT_NAME_COL, waitClasses[i]);
						
						row.setValue(_WAIT_TIME_COL, (m_first ? 0F : waitTime[i] ));
						// On this path no background or DB time is available, so both columns are
						// zero.
						row.setValue(_BG_TIME_COL, 0F);
						row.setValue("dbTime", 0F);
					}


				DbWait.clipCpu(conn, result, _WAIT_TIME_COL, getMetricHistory(), getHistoryLock());

				setMetricResult(result);
				// m_first is cleared before recursing, so the nested call runs the normal path and
				// returns its own result in place of this one.
				if (m_first) {
					m_first = false;
					// Do not return the first metric
					// recompute using the wait time from when metric last collected
					synchronized (this) {
						try {
							// Waits on this object's monitor for up to 500 ms; a notify on the
							// same object would end the wait early.
							this.wait (500); // wait 500 msecs for collectors
						} catch (Exception e) {
							if (s_log.isEnabledFor(Log4jLevel.ERROR))
								s_log.error(e, e);
						}
					}
					return getData (new Date (collectDate.getTime () + 500), clientContext);
				}
			} else {				

				PreparedStatement stmt = null;
				ResultSet rs = null;
				ValueResolver vr = ValueResolver.getValueResolver (conn);
				try {
					boolean is112 = conn.isVersionEqualOrHigher ("11.2") ? true : false;
					if (is112) {
						stmt = conn.prepareStatement(
							"select end_time, wait_class#, " +
							"       (time_waited_fg)/(intsize_csec/100), " +
							"       (time_waited)/(intsize_csec/100), 0 "  +
							"from v$waitclassmetric " +
							"union all " +
							"select end_time,  -1, " +
							" sum(case when metric_name = 'CPU Usage Per Sec' " +
							"          then value " +
							"          else 0 " +
							"      end)  fg, " +
							" sum(case when metric_name = 'Background CPU Usage Per Sec' " +
							"          then value " +
							"          else 0 " +
							"      end)  bg, " +
							" sum(case when metric_name = 'Average Active Sessions' " +
							"          then value " +
							"          else 0 " +
							"      end)  dbt " +
							"from v$sysmetric " +
							"where group_id = 2 " +
							" and metric_name in ('Background CPU Usage Per Sec', " +
							"                 'CPU Usage Per Sec', " +
							"                 'Average Active Sessions') " +
							"group by end_time " +
							"order by end_time, wait_class#");
					} else {
						stmt = conn.prepareStatement(
							"select end_time, wait_class#, " +
							"       (time_waited)/(intsize_csec/100) "  +
							"from v$waitclassmetric " +
							"union all " +
							"select end_time, -1, value "  +
							"from v$sysmetric " +
							"where metric_name = 'CPU Usage Per Sec' and group_id = 2 " +
							"order by end_time, wait_class#");
					}
					// Only the latest interval is read here, so a smaller fetch size than in
					// prePopulate is enough.
					stmt.setFetchSize (100);
					rs = stmt.executeQuery ();

					HashMap waitClassIndexMap = _getWaitClassIndexMap ();
					HashMap waitResultMap = new HashMap (17);

					Timestamp date = null;
					while (rs.next ()) {
						// read the row
						int colIdx = 1;
						date = rs.getTimestamp (colIdx++);
						String waitClassId= rs.getString (colIdx++);
						String classStr = vr.getWaitClassName (waitClassId);
						float waitTime = rs.getFloat (colIdx++);

						// The same filter and column handling as in prePopulate, but with no
						// grouping: if several end_time values came back, later rows overwrite
						// earlier ones in the map.
						if (waitClassIndexMap.containsKey (classStr) || "CPU Used".equals (classStr)) {
							waitResultMap.put (classStr, new Float (waitTime));

							// Get background time value if configured to do so
							if (is112) {
								waitResultMap.put (classStr + _BG_TIME_KEY, new Float (rs.getFloat (colIdx++)));
								if ("-1".equals (waitClassId)) {
									waitResultMap.put (_DB_TIME_COL, new Float (rs.getFloat (colIdx++)));
								}
							}
						}
					}

					// The result is stamped with the requested collection time, not with the
					// end_time read from the view.
					result.setComputeTime (collectDate.getTime());

					String[] waitClasses = _getWaitClasses ();
					// Starting at -1 puts the CPU row first, ahead of the wait classes in list
					// order.
					for (int i = -1; i < waitClasses.length; i++) {
						String waitName;
						if (i == -1) {
							// CPU used row comes first
							waitName = "CPU Used";
						} else {
							waitName = waitClasses[i];
						}

						Float boxed = (Float)waitResultMap.get (waitName);
						float value = (boxed == null) ? 0F : boxed.floatValue ();
						boxed = (Float)waitResultMap.get (waitName + _BG_TIME_KEY);
						float bgvalue = (boxed == null) ? 0F : boxed.floatValue ();
						// dbTime has a single map entry, taken from the -1 row, so the same value
						// is written into every row.
						boxed = (Float)waitResultMap.get (_DB_TIME_COL);
						float dbtimevalue = ((boxed == null) ? 0F : boxed.floatValue ());

						ValueRow row = addValueRow (result);
						row.setValue (_WAIT_NAME_COL, waitName);
						row.setValue (_WAIT_TIME_COL, value);
						row.setValue (_BG_TIME_COL, bgvalue);
						row.setValue ("dbTime", dbtimevalue);
					}

					DbWait.clipCpu (conn, result, _WAIT_TIME_COL, getMetricHistory (), getHistoryLock ());

					setMetricResult(result);
					
				} finally {
					JDBCUtil.close (conn, stmt, rs);
				}
				
			}

			return result;
  }

  @Override
	protected MetricResult createEmptyMetric(long timestamp) {

		// Produces one zero row per class, CPU first. If the wait class lookup fails, the
		// exception is logged and whatever rows were added so far are returned.
		MetricResult result = new MetricResult ();
		result.setTypeHdr (s_header);

		result.setComputeTime (timestamp);

		try {
			// one zero-valued row per wait class, CPU used first
			String[] waitClasses = _getWaitClasses ();
			for (int i = -1; i < waitClasses.length; i++) {
				String waitName;
				if (i == -1) {
					waitName = "CPU Used";
				} else {
					waitName = waitClasses[i];
				}
				float value = 0F;

				ValueRow row = addValueRow (result);
				row.setValue (_WAIT_NAME_COL, waitName);
				row.setValue (_WAIT_TIME_COL, value);
				row.setValue (_BG_TIME_COL, value);
				row.setValue ("dbTime", value);
			}
		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug (e, e);
		}

		return result;
	}

	/**
	 * Appends a new result to history before filling it, using the same row layout as getData. A
	 * null map yields all-zero rows. Wait classes are fetched through the uncached static lookup
	 * on every call.
	 */
	public static void addSample (Vector history, HashMap waitResultMap, long timestamp,
							  EMConnection conn) throws Exception {
		MetricResult result = new MetricResult ();
		result.setTypeHdr (s_header);
		result.setComputeTime (timestamp);
		history.addElement (result);

		String[] waitClasses = _getWaitClasses (conn);
		for (int i = -1; i < waitClasses.length; i++) {
			String waitName;
			if (i == -1) {
				// CPU used row comes first
				waitName = "CPU Used";
			} else {
				waitName = waitClasses[i];
			}
			float value = 0F;
			float bgvalue = 0F;
			float dbtimevalue = 0F;
			if (waitResultMap != null) {
				Float boxed = (Float)waitResultMap.get (waitName);
				value = (boxed == null) ? 0F : boxed.floatValue ();
				boxed = (Float)waitResultMap.get (waitName + _BG_TIME_KEY);

				if (boxed != null) {
					bgvalue = boxed;
				}
				boxed = (Float)waitResultMap.get (_DB_TIME_COL);
				if (boxed != null)  {
					dbtimevalue = boxed;
				}
			}

			// Row width comes from the shared header's column count, which is four.
			ValueRow row = result.addValueRow (result.getTypeHdr ().getColTypes ().size ());
			row.setValue (_WAIT_NAME_COL, waitName);
			row.setValue (_WAIT_TIME_COL, value);
			row.setValue (_BG_TIME_COL, bgvalue);
			row.setValue (_DB_TIME_COL, dbtimevalue);
		}
	}

	private int _getWaitClassCount () throws Exception {
		HashMap map = _getWaitClassIndexMap ();
		// Duplicate class names collapse into one map key, so this count can be smaller than the
		// list length.
		return map.size ();
	}

	private int _getWaitClassIndex (String waitClass) throws Exception {
		HashMap map = _getWaitClassIndexMap ();
		// Returns the class's position in the cached list; an unknown class makes the unboxing
		// throw.
		return ((Integer)map.get (waitClass)).intValue ();
	}

	private HashMap _getWaitClassIndexMap ()
		throws Exception {
			// Built lazily from the cached list. If a name is duplicated, the later position
			// overwrites the earlier one.
			if (m_waitClassIndexMap == null) {

				m_waitClassIndexMap = new HashMap ();
				String[] waitClasses = _getWaitClasses ();
				for (int i = 0; i < waitClasses.length; i++) {
					m_waitClassIndexMap.put (waitClasses[i], new Integer (i));
				}
			}
			return m_waitClassIndexMap;
	}


	// wait classes are looked up once and cached
	private String[] _getWaitClasses ()
		throws Exception {
			// The connection is fetched on every call, even when the cached list is returned.
			EMConnection conn = (EMConnection)getCollectorThread().getConnection();

			if (m_waitClasses == null) {
				m_waitClasses = WaitsList.getNonDiscardedWaitClasses(conn);
			}

			return m_waitClasses;
	}

	private static String[] _getWaitClasses (EMConnection conn)
		throws Exception {
			// Used by the static addSample, which cannot reach the instance cache.
			return WaitsList.getNonDiscardedWaitClasses (conn);
	}

	/**
	 * Per instance, so each collector instance discards only its own first reading.
	 */
	private boolean m_first = true;
	private static final String _WAIT_NAME_COL = "waitName";
	private static final String _WAIT_TIME_COL = "waitTime";
	private static final String _BG_TIME_COL = "bgTime";
	/**
	 * A suffix appended to a class name to form that class's background-time key in the result
	 * map.
	 */
	public static final String _BG_TIME_KEY = "@@bgTimeKey";
	/**
	 * Used both as the dbTime column name and as the single dbTime key in the result map.
	 */
	public static final String _DB_TIME_COL = "dbTime";
	/**
	 * Shared by every instance and by the static addSample. Its column order is name, wait time,
	 * background time, DB time.
	 */
	private static TypeHeader s_header = new TypeHeader ();

	private static Log4jLogger s_log;
	static {

		s_header.addColType (new ColType (_WAIT_NAME_COL, Metric.TYPES[1]));
		s_header.addColType (new MetricColType (_WAIT_TIME_COL, Metric.TYPES[0], 0));
		s_header.addColType (new MetricColType (_BG_TIME_COL, Metric.TYPES[0], 0));
		s_header.addColType (new MetricColType (_DB_TIME_COL, Metric.TYPES[0], 0));

		s_log = Log4jLogger.getInstance ("em.db.perf.sitemap");
	}

	private static int PRE_POPULATE_TIME_INTERVAL_SEC;
	static {
		PRE_POPULATE_TIME_INTERVAL_SEC = 15;
	}

	/**
	 * Null until first use, then reused for the life of the instance.
	 */
	private HashMap m_waitClassIndexMap;
	private String[] m_waitClasses;	
}

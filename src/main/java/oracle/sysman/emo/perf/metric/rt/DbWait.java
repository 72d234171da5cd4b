/*
 * Reports one row per wait event plus a leading "CPU Used" row, using state cached on the
 * collector thread. A DbWaitStorage kept under "WAIT_STORAGE" holds the entry list and is sampled
 * again only when the collect date differs from the one stored under "WAIT_DATE", so repeated
 * calls for one date reuse the same samples. After the rows are built, clipCpu caps the CPU wait
 * time at cpu_count * 100 and moves the excess into earlier history results. On the first call,
 * the collector pauses half a second and runs again with a later date, and that pass and the one
 * after it report zeros.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

public class DbWait extends MetricCached {

	private static final String _WAIT_NAME_COL = "waitName";
	private static final String _WAIT_TIME_COL = "waitTime";
	private static final String _OCCURENCES_COL = "occurences";
	private static final String _TIMEOUTS_COL = "timeouts";
	private static final String _AVGWAIT_COL = "avgWait";
	public static final String CPU_USED = "CPU Used"; 

	protected MetricResult getData(Date collectDate, Object additionalInfo) throws Exception {
		long currentTime  = collectDate.getTime();

		MetricResult results = new MetricResult();
		results.setTypeHdr(s_header);

		EMConnection conn = null;
		try {
			conn = (EMConnection) getCollectorThread().getConnection();
			
			DbWaitStorage storage = (DbWaitStorage) getCollectorThread().getThreadState("WAIT_STORAGE");
			if (storage == null) 
			{ 
				storage = new DbWaitStorage(conn, collectDate);
				getCollectorThread().setThreadState("WAIT_STORAGE", storage);
			}

			Date storageDate = (Date) getCollectorThread().getThreadState("WAIT_DATE");
			
			// Date.equals compares milliseconds, so only a new collect time triggers sampling.
			if (storageDate == null || !storageDate.equals(collectDate)) 
			{
				getCollectorThread().setThreadState("WAIT_DATE", collectDate);
				// Read by getCPUSample as the timestamp passed to the CPU entry's update.
				m_cur_sample_time = collectDate.getTime();

				storage.getWaitSample(getCollectorThread(), collectDate);
				storage.getCPUSample(getCollectorThread(), collectDate);
			}
			
			List data_list = storage.getDataList();

			for (int i=0; i<data_list.size(); i++)
			{
				String name  = ((DbSortEntry)data_list.get(i)).m_name;
				float[] f_values   = ((DbSortEntry)data_list.get(i)).getRateValues();
				ValueRow row  = addValueRow(results);
				row.setValue(_WAIT_NAME_COL, name);
				// While either flag is still set, the row gets zeros instead of the entry's rate
				// values.
				if (m_first || m_second)
				{
					row.setValue(_OCCURENCES_COL, 0f);
					row.setValue(_TIMEOUTS_COL, 0f);
					row.setValue(_WAIT_TIME_COL, 0f);
					row.setValue(_AVGWAIT_COL, 0f);
				}
				else
				{
					// Rate indexes 0 to 3 map to occurrences, timeouts, wait time and average
					// wait, in the same order as the header.
					row.setValue(_OCCURENCES_COL, f_values[0]);
					row.setValue(_TIMEOUTS_COL, f_values[1]);
					row.setValue(_WAIT_TIME_COL, f_values[2]);
					row.setValue(_AVGWAIT_COL, f_values[3]);
				}
			}

			clipCpu(conn, results, _WAIT_TIME_COL, getMetricHistory(), getHistoryLock());
			setMetricResult(results);

		} catch (Exception e) {
		   if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
               s_log.error(e, e);
           }
			// The exception is rethrown after logging, and the finally block still closes the
			// connection.
			throw e;

		} finally {
			JDBCUtil.close(conn);
		}

		// wait a half sec after first load
		if (m_first) {
			m_first = false;
			synchronized (this) {
				try {
					this.wait(500);
				} catch (Exception e) {
				   if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
		               s_log.error(e, e);
		           }
				}
			}
			// The date is shifted 500 ms so that it no longer matches "WAIT_DATE" and a fresh
			// sample is taken; for example, 10000 becomes 10500. m_first is already false, so this
			// recursion happens once, and its result replaces this one.
			return getData(new Date(collectDate.getTime() + 500l), additionalInfo);
		}
		else if (m_second)
		{   m_second = false;
		}


		return results;
       }

	// find a row in the results for waitName == "CPU Used"
	private static ValueRow _getCpuRow(MetricResult result)
	{
		// If no row matches, the last row examined is returned; an empty vector gives null.
		Vector v = result.getValueRows();
		ValueRow cpuRow = null;
		for (int i = 0; i < v.size(); i++) {
			cpuRow = (ValueRow)v.elementAt(i);
			String name  = (String)cpuRow.getValue("waitName");
			if ("CPU Used".equals(name))
				// matched! Got to break so that cpuRow points to the row
				break;
		}
		return cpuRow;
	}
	/**
	 * Caps the CPU row's value in lastResult and raises earlier CPU rows in history, all under
	 * historyLock.
	 */
	static void clipCpu(EMConnection conn, MetricResult lastResult,
	                    String lastResultValueColumn,
	                    Vector history, Object historyLock)
	{

		// determine MAX allowed CPU usage:
		// cpu_count * 100
		float cpuMax = -1.0f;
              Integer cpuCount=null;
              try {
                cpuCount = conn.getDatabaseParameterInt("cpu_count");
              } catch (SQLException e) {
                 // If cpu_count cannot be read, results are left unclipped.
                 return;  //no need to go further really
              }
              if (cpuCount != null) {
	        // For example, a cpu_count of 4 gives a cpuMax of 400.
	        cpuMax = cpuCount.floatValue() * (float)100;
	      }


		// clip CPU value in results with cpuMax
		ValueRow cpuRow = _getCpuRow(lastResult);
		float val = cpuRow.getNumValue(lastResultValueColumn);
		if (val > cpuMax) {
			cpuRow.setValue(lastResultValueColumn, cpuMax);

			// Re-allocate the clipped excess to previous captures:
			//   - iterate over the history going backwards in time;
			//   - where the past CPU value is below cpuMax, raise it to
			//     cpuMax and subtract the difference from the excess;
			//   - continue until the excess is used up.
			synchronized (historyLock) {
				// With no history, only the current row is clipped.
				if (history == null)
					return;
				// For example, with val 450 and cpuMax 400, delta starts at 50. An older row at
				// 380 is raised to 400, leaving 30; a row at 390 is raised next, leaving 20. The
				// walk stops when delta reaches zero or below, or when history runs out.
				float delta = val - cpuMax;
				for (int i = history.size()-1; delta > 0 && i >= 0; i--) {
					MetricResult res = (MetricResult)history.elementAt(i);
					ValueRow row = _getCpuRow(res);
					float rowVal = row.getNumValue(_WAIT_TIME_COL);
					if (rowVal < cpuMax) {
						row.setValue(_WAIT_TIME_COL, cpuMax);
						delta -= (cpuMax - rowVal);
					}
				}
			}
		}
	}

	/**
	 * This is an inner class, so it reads getCollectorThread and m_cur_sample_time from the
	 * enclosing instance.
	 */
	private class DbWaitStorage {

		private DbWaitStorage(EMConnection conn, Date collectDate) {
			m_list = new ArrayList();

			long[] newValues = new long[4];
			newValues[0] = 0l;
			newValues[1] = 0l;
			newValues[2] = 0l;
			newValues[3] = 0l;
			long currentTime = collectDate.getTime();

			// The CPU entry always sits at index 0, starting with zero values; getCPUSample and
			// the size check in getWaitSample both rely on that position.
			DbSortEntry curEntry = new DbSortEntry(CPU_USED, newValues, currentTime);
			m_list.add(curEntry);
		}

		private void getCPUSample(MetricCollectorThread thread, Date collectDate) throws Exception {

			DbMetricStatsCollector sc = (DbMetricStatsCollector) getCollectorThread().getThreadState(DbMetricStatsCollector.class, collectDate);
			// The value of statistic number 71 comes from the stats collector cached on the thread
			// for this date, truncated to long, and is used as the CPU entry's wait time.
			long cpuDiff = (long) sc.getCurrValueByStatNum(71);
			DbSortEntry currEntry = (DbSortEntry) m_list.get(0);
			long[] newValues = new long[4];
			newValues[0] = 0l; // no occurences for this
			newValues[1] = 0l;
			newValues[2] = cpuDiff; // waitTime
			newValues[3] = 0l;
			currEntry.updateSortEntry(newValues, m_cur_sample_time);

		}

		private void getWaitSample(MetricCollectorThread thread, Date collectDate) throws Exception {

			// The sub-metric instance is fetched from thread state for this collect date.
			DbWaitSubMetric subMetric = (DbWaitSubMetric) getCollectorThread().getThreadState(DbWaitSubMetric.class, collectDate);

			// init the list if needed with only non-discarded wait events
			if (m_list.size() ==1)
			{
				String[] waits = WaitsList.getNonDiscardedWaitEvents((EMConnection) thread.getConnection());
				for (int i=0; i<waits.length; i++)
					m_list.add(subMetric.getSortEntry(waits[i]));
			}
		}

		/**
		 * Returns the live list itself, so callers see later updates.
		 */
		public List getDataList() {
			return m_list;
		}

		private ArrayList m_list  = null;
	}

	private long m_cur_sample_time  = 0l;
	/**
	 * Both flags start true; getData clears m_first on the first pass and m_second on the
	 * recursive pass that follows.
	 */
	private boolean m_first  = true;
	private boolean m_second  = true;
	private float m_maxCpu  = -1.0f;

	/* 
	 * Define the COLUMNS
	 */
	static private TypeHeader s_header;
	private static Log4jLogger s_log =
	      Log4jLogger.getInstance("em.db.perf.sitemap");
	static {
		// Column order: name, occurrences, timeouts, wait time, average wait.
		s_header = new TypeHeader();
		s_header.addColType(new ColType(_WAIT_NAME_COL, Metric.TYPES[1]));
		s_header.addColType(new MetricColType(_OCCURENCES_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(_TIMEOUTS_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(_WAIT_TIME_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(_AVGWAIT_COL, Metric.TYPES[0], 0));
	}
}

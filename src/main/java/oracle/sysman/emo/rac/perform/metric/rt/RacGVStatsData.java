/*
 * Samples cluster-wide database statistics from gv$sysstat for each known instance and turns them
 * into per-instance and database-wide values for monitoring results. getSample runs one query
 * whose rows, ordered by name then instance, fill flat arrays of current, previous, delta and
 * per-second rate values; the ByName getters find a slot through a "name:inst_id" index table
 * rebuilt on each sample. The V2 methods instead read metrics through queries from RacSQLList,
 * either for the current interval or as a history split into time buckets, and write them as
 * ValueRows into MetricResults. The V1 cache coherency path takes a sample at most once per
 * collection date, recorded in thread state, and derives averages, rates and percentages from the
 * deltas. Version flags set in the constructors choose which statistic names are queried and which
 * global cache names are read.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.apache.log4j.Category;

/**
 * Per-instance arrays and lookups depend on the inherited m_totalInsts and m_instsNameTable;
 * takeSample and the V2 and pre-populate methods call populateInstTable whenever that table is
 * null or its size no longer equals m_totalInsts, so instance-keyed lookups follow the current set
 * of instances.
 */
public class RacGVStatsData extends RacSubMetric {
	public static final String DBWR_CROSS_INSTANCE_WRITES = "DBWR cross instance writes";

	public static final String SESSION_LOGICAL_READS = "session logical reads";

	public static final String PHYSICAL_WRITES = "physical writes";

	public static final String GLOBAL_CACHE_GETS = "global cache gets";

	public static final String GLOBAL_CACHE_GET_TIME = "global cache get time";

	public static final String GLOBAL_CACHE_CONVERT_TIME = "global cache convert time";

	public static final String GLOBAL_CACHE_CONVERTS = "global cache converts";

	public static final String CONSISTENT_GETS = "consistent gets";

	public static final String DB_BLOCK_GETS = "db block gets";

	public static final String PHYSICAL_READS = "physical reads";

	public static final String PHYSICAL_READS_DIRECT = "physical reads direct";

	public static final String GLOBAL_CACHE_CR_BLOCKS_RECEIVED = "global cache cr blocks received";

	public static final String GLOBAL_CACHE_CR_BLOCK_RECEIVE_TIME = "global cache cr block receive time";

	public static final String GLOBAL_CACHE_CURRENT_BLOCKS_RECEIVED = "global cache current blocks received";

	public static final String GLOBAL_CACHE_CURRENT_BLOCK_RECEIVE_TIME = "global cache current block receive time";

	public static final String GC_CR_BLOCKS_RECEIVED = "gc cr blocks received";

	public static final String GC_CR_BLOCK_RECEIVE_TIME = "gc cr block receive time";

	public static final String GC_CURRENT_BLOCKS_RECEIVED = "gc current blocks received";

	public static final String GC_CURRENT_BLOCK_RECEIVE_TIME = "gc current block receive time";

	public static final String USER_COMMITS = "user commits";

	public static final String USER_ROLLBACKS = "user rollbacks";

	public static final String PHYSICAL_WRITES_DIRECT = "physical writes direct";

	public static final String CONSISTENT_CHANGES = "consistent changes";

	public static final String DB_BLOCK_CHANGES = "db block changes";

	public static final String PARSE_COUNT_HARD = "parse count (hard)";

	public static final String PARSE_COUNT_TOTAL = "parse count (total)";

	public static final String USER_CALLS = "user calls";

	public static final String LOGONS_CUMULATIVE = "logons cumulative";

	public static final String EXECUTE_COUNT = "execute count";

	public static final String REDO_SIZE = "redo size";

	public static final String INSTNAME = "instName";
	
	public static final String LOGICALREADS = "logicalReads";

	public static final String PHYSICALREADS = "physicalReads";
	 
	public static final String TOTALTRANSFER = "totalTransfer";

	public static final String CURREQUESTTIME = "curRequestTime";

	public static final String CURREQUESTS = "curRequests";

	public static final String CRREQUESTTIME = "crRequestTime";
	
	public static final String CRREQUESTS = "crRequests";

	public static final String SERVETIME = "serveTime";

	public static final String CURSERVES = "curServes";

	public static final String AVGCONVERTTIME = "avgConvertTime";

	public static final String AVGGETTIME = "avgGetTime";

	public static final String CONVERTS = "converts";

	public static final String GETS = "gets";
	
	public static final String CONVERTSRATIO = "Global Cache Converts %";

	public static final String GETSRATIO = "Global Cache Gets %";

	public static final String CURREQUESTSRATIO = "Global Cache Current Blocks Received%";

	public static final String CRREQUESTSRATIO = "Global Cache CR Blocks Received %";

	public static final String PER_TXN = "Per Txn";

	public static final String GC_TOTAL_TRANSFER = "GC_TOTAL_TRANSFER";
	
	public static final String GC_TRANSFER_TIME = "GC_TRANSFER_TIME";

	public static final String GC_TRANSFER_RATE = "GC_TRANSFER_RATE";

	public static final String GC_GETS_CONVERTS = "GC_GETS_CONVERTS";
	
	/**
	 * constructor
	 * 
	 * @param thread
	 * @throws Exception
	 */
	public RacGVStatsData(MetricCollectorThread thread) throws Exception {
		super(thread);
		// Slots are sized for the longest name list, statsNames_9 with 25 names, times the
		// instance count; for example 3 instances give 75 slots, and when a shorter list is
		// queried the slots after the last returned row stay at zero.
		m_size = statsNames_9.length * m_totalInsts;
		// m_totalInsts may be negative when there are no instances to
		// collect on, so never create arrays with a negative size.
		if (m_size < 0)
			m_size = 0;

		m_currStatsValues = new double[m_size];
		m_prevStatsValues = new double[m_size];
		m_deltaStatsValues = new float[m_size];
		m_rateStatsValues = new float[m_size];
		m_tranStatsValues = new float[m_size];

		// The version flags stay false when the thread has no connection, and takeSample then
		// builds its query from statsNames_9.
		EMConnection conn = (EMConnection) thread.getConnection();
		if (conn != null) {

			if (conn.isVersionEqualOrHigher("12.1"))
				m_is121 = true;

			if (conn.isVersionEqualOrHigher("10.1.0.2"))
				m_is10g = true;
			else if (conn.isVersionEqualOrHigher("10.1.0.0"))
				m_is10gbeta = true;
			else
				m_is9i = true;
		}
	}

	/**
	 * constructor
	 * 
	 * @param thread
	 * @param conn
	 * @throws Exception
	 */
	public RacGVStatsData(MetricCollectorThread thread, EMConnection conn)
			throws Exception {
		// Same sizing and version detection as the single-argument constructor, but using the
		// given connection instead of the thread's.
		super(thread, conn);

		m_size = statsNames_9.length * m_totalInsts;
		// m_totalInsts may be negative when there are no instances to
		// collect on, so never create arrays with a negative size.
		if (m_size < 0)
			m_size = 0;

		m_currStatsValues = new double[m_size];
		m_prevStatsValues = new double[m_size];
		m_deltaStatsValues = new float[m_size];
		m_rateStatsValues = new float[m_size];
		m_tranStatsValues = new float[m_size];

		if (conn != null) {

			if (conn.isVersionEqualOrHigher("12.1"))
				m_is121 = true;

			if (conn.isVersionEqualOrHigher("10.1.0.2"))
				m_is10g = true;
			else if (conn.isVersionEqualOrHigher("10.1.0.0"))
				m_is10gbeta = true;
			else
				m_is9i = true;
		}
	}

	/**
	 * takes a new sample and stores current, previous, delta and rate values
	 * 
	 * @param connection
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void getSample(EMConnection connection) throws Exception {
		// Double row 0 receives the new values and row 1 the previous ones; float rows 0 and 1
		// receive deltas and rates, and row 2 is copied into m_tranStatsValues. Working on holders
		// means a failing query leaves the stored arrays untouched.
		float[][] floatDataHolders = new float[3][m_size];
		double[][] doubleDataHolders = new double[2][m_size];

		// copy current data to prev array
		System.arraycopy(m_currStatsValues, 0, doubleDataHolders[1], 0, m_size);

		// takeSample still sees the previous m_sampleTime here, which it needs as the start of the
		// rate interval; the new time is stored only after it returns.
		m_sampleTime = takeSample(connection, doubleDataHolders,
				floatDataHolders);

		// copy sample data to its corresponding arrays
		System.arraycopy(doubleDataHolders[0], 0, m_currStatsValues, 0, m_size);
		// Row 1 was seeded with the old current values before the sample, so this copy moves them
		// into the previous array.
		System.arraycopy(doubleDataHolders[1], 0, m_prevStatsValues, 0, m_size);
		System.arraycopy(floatDataHolders[0], 0, m_deltaStatsValues, 0, m_size);
		System.arraycopy(floatDataHolders[1], 0, m_rateStatsValues, 0, m_size);
		System.arraycopy(floatDataHolders[2], 0, m_tranStatsValues, 0, m_size);
	}

	/**
	 * takeSample
	 * 
	 * @param connection
	 * @param doubleDataHolders
	 * @param floatDataHolders
	 * @return
	 * @throws Exception
	 */
	private long takeSample(EMConnection connection,
			double[][] doubleDataHolders, float[][] floatDataHolders)
			throws Exception {

		// Taken before the query so the rate interval spans from one sample start to the next.
		long currSampleTime = System.currentTimeMillis();

		if ((m_instsNameTable == null)
				|| (m_instsNameTable.size() != m_totalInsts)) {
			// populate the most up-to-date instances name table
			populateInstTable(connection);
		}

		Vector<Double> newStatsValues = new Vector<Double>();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Vector<String> validStatsNames = new Vector<String>();
		// Collects every inst_id seen in the result, including instances missing from
		// m_instsNameTable; the count is reported in finally even when the query fails.
		ArrayList upInsts = new ArrayList();
		try {
			// The index table is rebuilt from scratch on each sample, so slot positions match the
			// order of the latest result set.
			m_statsNameTable = new Hashtable(m_size);

			StringBuffer sql = new StringBuffer(allStatsQuery);
			// Each branch completes the open "in (" list of allStatsQuery with quoted names, a
			// comma after each but the last and a closing parenthesis; ordering by name then
			// inst_id gives each statistic a block of consecutive slots, one per instance.
			if (m_is121) {
				for (int i = 0; i < statsNames_10g.length - 1; i++) {
					sql.append("'" + statsNames_10g[i] + "',");
				}

				sql.append("'" + statsNames_10g[statsNames_10g.length - 1]
						+ "') ");
				// For 12.1 and later only instances whose instance_mode is FULL or REGULAR are
				// returned.
				sql.append(" and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )");
				sql.append(" order by name, inst_id");
			} else if (m_is10gbeta) {
				for (int i = 0; i < statsNames_10.length - 1; i++) {
					sql.append("'" + statsNames_10[i] + "',");
				}

				sql.append("'" + statsNames_10[statsNames_10.length - 1]
						+ "')" + " order by name, inst_id");
			} else {
				// m_is10g and m_is9i choose between the gc-prefixed list and the older list that
				// includes global cache gets and converts.
				if (m_is10g) {
					for (int i = 0; i < statsNames_10g.length - 1; i++) {
					sql.append("'" + statsNames_10g[i] + "',");
				}

					sql.append("'" + statsNames_10g[statsNames_10g.length - 1]
						+ "')" + " order by name, inst_id");
			} else {
					for (int i = 0; i < statsNames_9.length - 1; i++) {
					sql.append("'" + statsNames_9[i] + "',");
				}

					sql.append("'" + statsNames_9[statsNames_9.length - 1]
						+ "')" + " order by name, inst_id");
				}
			}

			stmt = connection.prepareStatement(sql.toString());

		int nStat = 0;

			rs = stmt.executeQuery();
		while (rs.next()) {
				// Column 1 is inst_id, column 2 the statistic name and column 3 its value.
				Integer inst_id = new Integer(rs.getInt(1));
			if (!upInsts.contains(inst_id)) {
					upInsts.add(inst_id);
				}

			// Rows from instances not in the name table count as up but get no slot, so they do
			// not advance nStat.
			if (!m_instsNameTable.containsKey(inst_id))
				continue;

				// Each logons cumulative row overwrites this, so it ends at the slot of the last
				// instance's logons row, the top of that statistic's block.
				if (rs.getString(2).equals(LOGONS_CUMULATIVE)) {
					m_logonIndex = nStat;
				}
				validStatsNames.addElement(rs.getString(2));
				// Key example: "redo size" on inst_id 2 becomes "redo size:2", mapped to the
				// current slot number that getIndex returns.
				m_statsNameTable.put(rs.getString(2) + ":" + inst_id,
						new Integer(nStat));

				newStatsValues.addElement(new Double(rs.getDouble(3)));
			nStat++;
		}
		// When the number of rows collected differs from the planned name list length, each
		// planned name that no row returned is logged.
		if (m_is10gbeta) {
			if (validStatsNames.size() != statsNames_10.length) {
				s_log.info("## planned stats number is:" + m_size
						+ ", actual stats number is:" + nStat);
				for (int i = 0; i < statsNames_10.length; i++) {
					if (!validStatsNames.contains(statsNames_10[i])) {
						s_log.info("## invalid stats name is:"
								+ statsNames_10[i]);
					}
				}
			}
		}
		if (m_is10g) {
			if (validStatsNames.size() != statsNames_10g.length) {
				s_log.info("## planned stats number is:" + m_size
						+ ", actual stats number is:" + nStat);
				for (int i = 0; i < statsNames_10g.length; i++) {
					if (!validStatsNames.contains(statsNames_10g[i])) {
						s_log.info("## invalid stats name is:"
								+ statsNames_10g[i]);
					}
				}
			}
		} else {
			if (validStatsNames.size() != statsNames_9.length) {
				s_log.info("## planned stats number is:" + m_size
						+ ", actual stats number is:" + nStat);
				for (int i = 0; i < statsNames_9.length; i++) {
					if (!validStatsNames.contains(statsNames_9[i])) {
						s_log.info("## invalid stats name is:"
								+ statsNames_9[i]);
					}
				}
			}
		}

			// Values go into slots in result order; slots beyond the returned rows keep the zero
			// they were created with.
			for (int i = 0; i < newStatsValues.size(); i++)
				doubleDataHolders[0][i] = (newStatsValues.elementAt(i))
						.doubleValue();

			s_log.info("## Active instance number:" + m_instsNameTable.size()
					+ " stats array size:" + m_size);
			// On the first sample, or after a reset, there is no usable previous value, so deltas
			// and rates are zeroed instead.
			if (!m_isFirstTime) {
				for (int i = 0; i < m_size; i++) {
					// Delta is the current minus the previous cumulative value, narrowed to float.
					floatDataHolders[0][i] = (float) (doubleDataHolders[0][i] - doubleDataHolders[1][i]);

					// This window covers the logons cumulative block: with 3 instances and
					// m_logonIndex 44, slots 42 to 44. A delta there above 1.8e19 or below zero is
					// set to zero without starting a new baseline.
					if ((i <= m_logonIndex)
							&& (i > (m_logonIndex - m_instsNameTable.size()))) {
						if ((floatDataHolders[0][i] > 18000000000000000000.0)
								|| (floatDataHolders[0][i] < 0)) {
							floatDataHolders[0][i] = 0;
							floatDataHolders[1][i] = 0;
							floatDataHolders[2][i] = 0;
						}
					}

					// For other statistics a negative delta means the counter went backwards; the
					// slot is zeroed and, outside the logons block, m_isFirstTime is set so the
					// next sample zeroes all deltas and takes its values as the new baseline.
					if (floatDataHolders[0][i] < 0) {
						s_log.info("## Delat Value goes to negative, index is:"
								+ i + " logon index is:" + m_logonIndex
								+ " value is:" + floatDataHolders[0][i]);
						floatDataHolders[0][i] = 0;
						floatDataHolders[1][i] = 0;
						floatDataHolders[2][i] = 0;
						if ((i > m_logonIndex)
								|| (i <= (m_logonIndex - m_instsNameTable
										.size()))) {
							m_isFirstTime = true;
						}
					}

					// Per-second rate from a millisecond interval: a delta of 600 over 60000 ms
					// gives 600 * 1000 / 60000 = 10. Zeroed deltas give zero rates.
					floatDataHolders[1][i] = floatDataHolders[0][i] * 1000
							/ (float) (currSampleTime - m_sampleTime);

					floatDataHolders[2][i] = floatDataHolders[2][i];
				}
			} else {
				// All slots are zeroed and the flag cleared, so the following sample computes real
				// deltas against these values.
				for (int i = 0; i < m_size; i++) {
					floatDataHolders[0][i] = 0;
					floatDataHolders[1][i] = 0;
					floatDataHolders[2][i] = 0;

					// reset m_isFirstTime
					m_isFirstTime = false;
				}
			}
		} catch (SQLException e) {
			RacTargetUtil.logStackTrace(s_log,
					"Exception in RacGVStatsData.takeSample: " + e.toString(), e);
			// Logged and rethrown; getSample then skips its copies, so the stored arrays and
			// m_sampleTime keep the last successful sample.
			throw e;
		} finally {
			// Runs on success and failure, so the up-instance count reflects whatever rows were
			// read.
			JDBCUtil.close(stmt, rs);
			// record the number of up instances
			setUpInstsNum(upInsts.size());
		}

		// return current sample time
		return currSampleTime;
	}

	/**
	 * getCurrValues
	 * @return
	 */
	public double[] getCurrValues() {
		// Returns a fresh array so callers cannot change the stored values.
		double currValues[] = new double[m_size];
		System.arraycopy(m_currStatsValues, 0, currValues, 0, m_size);
		return currValues;
	}

	/**
	 * getCurrValueByName
	 * @param statName
	 * @return
	 */
	public double getCurrValueByName(String statName) {
		// Sums the current value of the statistic over each instance in the name table; an
		// instance with no slot for it adds zero.
		double value = 0;
		for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements();) {
			Integer inst_id = (Integer) e.nextElement();
			value += getCurrInstValueByName(statName, inst_id);
		}

		return value;
	}

	/**
	 * getCurrInstValueByName
	 * @param statName
	 * @return
	 */
	public double getCurrInstValueByName(String statName, int inst_id) {
		// Returns zero, not an error, when the name or instance has no slot or no sample has built
		// the index table yet.
		int index = getIndex(statName, inst_id);
		double value = 0;

		if (index != -1)
			value = m_currStatsValues[index];

		return value;
	}

	/**
	 * getDeltaValues
	 * 
	 * @return
	 */
	public double[] getDeltaValues() {
		double deltaValues[] = new double[m_size];
		System.arraycopy(m_deltaStatsValues, 0, deltaValues, 0, m_size);
		return deltaValues;
	}

	/**
	 * getDeltaValueByName
	 * 
	 * @param statName
	 * @return
	 */
	public double getDeltaValueByName(String statName) {
		// The database-wide delta is the sum of per-instance deltas; with an empty instance table
		// the result is zero.
		double value = 0;
		for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements();) {
			Integer inst_id = (Integer) e.nextElement();
			value += getDeltaInstValueByName(statName, inst_id);
		}

		return value;
	}

	/**
	 * getDeltaInstValueByName
	 * 
	 * @param statName
	 * @param inst_id
	 * @return
	 */
	public double getDeltaInstValueByName(String statName, int inst_id) {
		int index = getIndex(statName, inst_id);
		double value = 0;

		if (index != -1)
			value = m_deltaStatsValues[index];

		return value;
	}

	/**
	 * getRateValues
	 * 
	 * @return
	 */
	public double[] getRateValues() {
		double rateValues[] = new double[m_size];
		System.arraycopy(m_rateStatsValues, 0, rateValues, 0, m_size);
		return rateValues;
	}

	/**
	 * getRateValueByName
	 * 
	 * @param statName
	 * @return
	 */
	public double getRateValueByName(String statName) {
		// Rates add across instances because each is per second over the same sampling interval.
		double value = 0;
		for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements();) {
			Integer inst_id = (Integer) e.nextElement();
			value += getRateInstValueByName(statName, inst_id);
		}

		return value;
	}

	/**
	 * getRateInstValueByName
	 * 
	 * @param statName
	 * @param inst_id
	 * @return
	 */
	public double getRateInstValueByName(String statName, int inst_id) {
		int index = getIndex(statName, inst_id);
		double value = 0;

		if (index != -1)
			value = m_rateStatsValues[index];

		return value;
	}

	/**
	 * getTranValueByName
	 * 
	 * @param statName
	 * @return
	 */
	public double getTranValueByName(String statName) {
		// Per-transaction value across the database: the statistic's delta divided by summed
		// commits plus rollbacks. For example 300 executes over 150 transactions give 2; zero
		// transactions give 0 rather than a division by zero.
		double dbTrans = getDeltaValueByName(USER_COMMITS)
				+ getDeltaValueByName(USER_ROLLBACKS);
		return dbTrans > 0 ? getDeltaValueByName(statName) / dbTrans
				: 0;
	}

	/**
	 * getTranInstValueByName
	 * 
	 * @param statName
	 * @param inst_id
	 * @return
	 */
	public double getTranInstValueByName(String statName, int inst_id) {
		// Same as getTranValueByName but restricted to one instance's own commits and rollbacks.
		double value = getDeltaInstValueByName(statName, inst_id);
		double trans = getDeltaInstValueByName(USER_COMMITS, inst_id)
				+ getDeltaInstValueByName(USER_ROLLBACKS, inst_id);

		if (trans > 0)
			value = value / trans;
		else
			value = 0;

		return value;
	}

	/**
	 * getTotalTrans
	 * 
	 * @return
	 */
	public double getTotalTrans() {
		// Transactions are counted as commits plus rollbacks over the last sampling interval,
		// summed over all instances.
		return getDeltaValueByName(USER_COMMITS)
				+ getDeltaValueByName(USER_ROLLBACKS);
	}

	/**
	 * getTotalTrans
	 * 
	 * @return
	 */
	public double getTotalTrans(int inst_id) {
		return getDeltaInstValueByName(USER_COMMITS, inst_id)
				+ getDeltaInstValueByName(USER_ROLLBACKS, inst_id);
	}

	/**
	 * getInstsNameTable
	 * 
	 * @return
	 */
	@Override
	public Hashtable getInstsNameTable() {
		return m_instsNameTable;
	}

	/**
	 * isFirstTime
	 * 
	 * @return
	 */
	public boolean isFirstTime() {
		// True before the first sample and after a counter reset flagged by takeSample, when
		// deltas and rates are all zero.
		return m_isFirstTime;
	}

	/**
	 * 
	 * @param thread
	 * @param collectDate
	 * @param result
	 * @throws Exception
	 */
	public void getV2ThroughPut(MetricCollectorThread thread, Date collectDate,
			MetricResult result) throws Exception {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		EMConnection conn = null;

		ArrayList upInsts = new ArrayList();
		try {
			// The connection comes from the thread and is passed to JDBCUtil.close in finally,
			// including on the early returns below.
			conn = (EMConnection) thread.getConnection();

			if (conn == null)
				return;

			// Returns without adding rows when feature 0 is not enabled; finally still runs, and
			// with no rows read no instance info is attached.
			if (!conn.isFeatureEnabled(0))
				return;

			// Block size scales the metrics whose names contain "Physical Reads".
			int blockSize = conn.getDBBlockSize();

			if ((m_instsNameTable == null)
					|| (m_instsNameTable.size() != m_totalInsts)) {
				// populate the most up-to-date instances name table
				populateInstTable(conn);
			}

			// 12.1 and later use a separate query text; both are read with column 1 as inst_id, 3
			// as metric name and 4 as value.
			String sql = RacSQLList.getThroughputMetrics;
			if (conn.isVersionEqualOrHigher("12.1"))
				sql = RacSQLList.getThroughputMetrics_121;
			stmt = conn.prepareStatement(sql);
			resultSet = stmt.executeQuery();
			Hashtable results = new Hashtable();
			// Values are keyed by concateInst of metric name and instance name, so the lookups
			// below can pair each expected metric with each instance.
			while (resultSet.next()) {
				String s = resultSet.getString(3);
				Integer inst_id = new Integer(resultSet.getInt(1));
				String instName = (String) m_instsNameTable.get(inst_id);

				if (!upInsts.contains(instName)) {
					upInsts.add(instName);
				}

				float value = resultSet.getFloat(4);
				results.put(concateInst(s, instName), new Float(value));
			}
			// The compute time is the collection date passed in, not the time of the query.
			result.setComputeTime(collectDate.getTime());
			// Rows are built from the expected name list, not from the query rows: a metric or
			// instance that returned nothing still gets a row with value zero.
			for (int i = 0; i < RacSQLList.DBMETRIC_NAMES.length; i++) {
				String s = RacSQLList.DBMETRIC_NAMES[i];
				float value = 0;
				// enumerate through all active instances
				for (Enumeration insts = m_instsNameTable.elements(); insts
						.hasMoreElements();) {
					String instName = (String) insts.nextElement();
					Float instValue = (Float) results.get(concateInst(s,
							instName));
					float _value = 0;
					if (instValue != null)
						_value = instValue.floatValue();
					// Values above 1000000 are logged and treated as zero, both in the instance
					// row and in the database sum.
					if (_value > 1000000) {
						s_log.info("## VERY LARGE VALUE for " + s
								+ " on instance " + instName + " value is:"
								+ _value);
						_value = 0;
					}
					// Multiplication by block size happens before the value is stored or summed,
					// so the database total is scaled too.
					if (s.indexOf("Physical Reads") != -1)
						_value = _value * blockSize;
					String name = concateInst(mapThroughputNames(s), instName);
					// A row that hasAdded returns for this name is reused, so a per-second and a
					// per-transaction metric that map to the same name fill the statPerSec and
					// statPerTran columns of one row.
					ValueRow row = hasAdded(result, name, "statName");
					if (row == null) {
						row = result.addValueRow(
								result.getTypeHdr().getColTypes().size());
						row.setValue("statName", name);
					}
					if (s.indexOf(PER_TXN) != -1)
						row.setValue("statPerTran", _value);
					else {
						row.setValue("statPerSec", _value);
					}
					// The database value is the plain sum of the instance values after clamping
					// and scaling.
					value += _value;
				}
				// The database row uses the mapped name without an instance part.
				String name = mapThroughputNames(s);
				ValueRow row = hasAdded(result, name, "statName");
				if (row == null) {
					row = result.addValueRow(
							result.getTypeHdr().getColTypes().size());
					row.setValue("statName", name);
				}
				if (s.indexOf(PER_TXN) != -1)
					row.setValue("statPerTran", value);
				else {
					row.setValue("statPerSec", value);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, resultSet);
			int ups = upInsts.size();
			// Instance info is attached only when at least one row was read.
			if (ups != 0) {
				RacInstsInfo instsInfo = getRacInstsInfo(ups,
						result.getComputeTime());
				result.setDataObject(instsInfo);
			}
		}
	}

	/**
	 * 
	 * @param conn
	 * @param history
	 * @throws Exception
	 */
	public void prePopulateV2ThroughPut(EMConnection conn, Vector history)
			throws Exception {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		// The connection supplied by the caller is passed to JDBCUtil.close in finally along with
		// the statement and result set.
		try {
			if (conn == null)
				return;

			if (conn.isFeatureEnabled(0)) {
				int blockSize = conn.getDBBlockSize();

				if ((m_instsNameTable == null)
						|| (m_instsNameTable.size() != m_totalInsts)) {
					// populate the most up-to-date instances name table
					populateInstTable(conn);
				}

				String sql = RacSQLList.getHistoricalThroughputMetrics;
				if (conn.isVersionEqualOrHigher("12.1"))
					sql = RacSQLList.getHistoricalThroughputMetrics_121;
				stmt = conn.prepareStatement(sql);
				stmt.setFetchSize(500);
				resultSet = stmt.executeQuery();

				// histTable holds one value table per time bucket keyed by timestamp; instTable is
				// the current bucket's table and result the current bucket's MetricResult.
				TreeMap histTable = new TreeMap();
				Hashtable instTable = null;
				float preTime = -1;
				MetricResult result = new MetricResult();
				while (resultSet.next()) {
					String name = resultSet.getString(3);
					Integer inst_id = new Integer(resultSet.getInt(1));
					String instName = (String) m_instsNameTable.get(inst_id);

					String s = concateInst(mapThroughputNames(name), instName);
					String instTableKey = concateInst(name, instName);

					Timestamp timestamp = resultSet.getTimestamp(2);
					// When addResult returns true a new bucket starts at this row's timestamp,
					// with a MetricResult using the RacThroughput header and that timestamp as
					// compute time; later rows fill it until addResult returns true again.
					if (addResult(instTableKey, timestamp, instTable, histTable)) {
						instTable = new Hashtable();
						histTable.put(timestamp, instTable);
						result = new MetricResult();
						result.setTypeHdr(RacThroughput.s_header);
						result.setComputeTime(timestamp.getTime());
						history.addElement(result);
					}

					float _value = resultSet.getFloat(4);
					// dont store very large outlier values
					if (_value > 1000000) {
						s_log.info("## VERY LARGE VALUE for " + s + " on instance "
								+ instName + " value is" + _value);
						_value = 0;
					}
					// Scaling by block size matches getV2ThroughPut, so history and current values
					// use the same units.
					if (name.indexOf("Physical Reads") != -1)
						_value = _value * blockSize;

					instTable.put(instTableKey, new Float(_value));
					// Instance row: its value is set directly, one row per mapped name and
					// instance within the bucket.
					ValueRow row = hasAdded(result, s, "statName");
					if (row == null) {
						row = result.addValueRow(
								result.getTypeHdr().getColTypes().size());
						row.setValue("statName", s);
					}
					if (name.indexOf(PER_TXN) != -1)
						row.setValue("statPerTran", _value);
					else
						row.setValue("statPerSec", _value);

					// The database row accumulates instead: each instance value is added to what
					// the row already holds in the same column, so after all instances of a bucket
					// it holds their sum; values 4 and 6 from two instances leave 10.
					ValueRow dbRow = hasAdded(result, mapThroughputNames(name),
							"statName");
					if (dbRow == null) {
						dbRow = result.addValueRow(
								result.getTypeHdr().getColTypes().size());
						dbRow.setValue("statName", mapThroughputNames(name));
					}
					if (name.indexOf(PER_TXN) != -1) {
						if (dbRow.getValue("statPerTran") != null) {
							float dbValue = dbRow.getNumValue("statPerTran");
							_value += dbValue;
						}
						dbRow.setValue("statPerTran", _value);
					} else {
						if (dbRow.getValue("statPerSec") != null) {
							float dbValue = dbRow.getNumValue("statPerSec");
							_value += dbValue;
						}
						dbRow.setValue("statPerSec", _value);
					}
				}
			}
			// After reading, the last appended bucket is dropped whenever history holds more than
			// one entry, so at least one entry is kept.
			if ((history != null) && (history.size() > 1))
				history.removeElementAt(history.size() - 1);
		} catch (Exception e) {
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, resultSet);
		}
	}

	/**
	 * Checks substrings in a fixed order and returns the first match's statistic name, or the
	 * input unchanged: a name containing "Physical Reads" becomes "physical reads", and one
	 * containing "Transaction" becomes "user commits".
	 */
	protected String mapThroughputNames(String s) {
		String name = s;
		if (s.indexOf("Logons") != -1)
			name = LOGONS_CUMULATIVE;
		else if (s.indexOf("Physical Reads") != -1)
			name = PHYSICAL_READS;
		else if (s.indexOf("Redo") != -1)
			name = REDO_SIZE;
		else if (s.indexOf("Transaction") != -1)
			name = USER_COMMITS;

		return name;
	}

	/**
	 * These four return the gc-prefixed names when m_is10g, which 12.1 connections also set, and
	 * the global cache names otherwise; they must agree with the list takeSample queried or the
	 * lookups return zero.
	 */
	protected String getGCCRBlocks() {
		if (m_is10g)
			return GC_CR_BLOCKS_RECEIVED;
		else
			return GLOBAL_CACHE_CR_BLOCKS_RECEIVED;
	}

	protected String getGCCurBlocks() {
		if (m_is10g)
			return GC_CURRENT_BLOCKS_RECEIVED;
		else
			return GLOBAL_CACHE_CURRENT_BLOCKS_RECEIVED;
	}

	protected String getGCCRTime() {
		if (m_is10g)
			return GC_CR_BLOCK_RECEIVE_TIME;
		else
			return GLOBAL_CACHE_CR_BLOCK_RECEIVE_TIME;
	}

	protected String getGCCurTime() {
		if (m_is10g)
			return GC_CURRENT_BLOCK_RECEIVE_TIME;
		else
			return GLOBAL_CACHE_CURRENT_BLOCK_RECEIVE_TIME;
	}

	/**
	 * 
	 * @param thread
	 * @param collectDate
	 * @param result
	 * @throws Exception
	 */
	public void getV2CCC(MetricCollectorThread thread, Date collectDate,
			MetricResult result) throws Exception{
		// A null metricType selects the ratio form: per-instance ratio rows followed by database
		// ratio rows.
		getV2CCC(thread, collectDate, result, null);
	}

	/**
	 * 
	 * @param thread
	 * @param collectDate
	 * @param result
	 * @throws Exception
	 */
	public void getV2CCC(MetricCollectorThread thread, Date collectDate,
			MetricResult result, String metricType) throws Exception {
		// With a metricType, one row per instance carries that type's columns and no database row
		// is added; with null, ratio rows are added for each instance and then for the database.
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		EMConnection conn = null;
		ArrayList upInsts = new ArrayList();
		try {
			conn = (EMConnection) thread.getConnection();

			if (conn == null)
				return;

			if (!conn.isFeatureEnabled(0))
				return;

			if ((m_instsNameTable == null)
					|| (m_instsNameTable.size() != m_totalInsts)) {
				// populate the most up-to-date instances name table
				populateInstTable(conn);
			}
			String sql = RacSQLList.getCCCMetrics;
			if (conn.isVersionEqualOrHigher("12.1"))
				sql = RacSQLList.getCCCMetrics_121;
			stmt = conn.prepareStatement(sql);
			resultSet = stmt.executeQuery();
			// Raw values keyed by concateInst of metric name and instance name, feeding
			// mapInstCCCResult.
			HashMap instResults = new HashMap();
			while (resultSet.next()) {
				String name = resultSet.getString(3);
				Integer inst_id = new Integer(resultSet.getInt(1));
				String instName = (String) m_instsNameTable.get(inst_id);
				if (!upInsts.contains(instName)) {
					upInsts.add(instName);
				}
				float value = resultSet.getFloat(4);
				// scale the two time metrics by 10
				if (name.equals(RacSQLList.CCCMETRIC_NAMES[0])
						|| name.equals(RacSQLList.CCCMETRIC_NAMES[1]))
					value = 10 * value;

				instResults.put(concateInst(name, instName), new Float(value));
			}
			result.setComputeTime(collectDate.getTime());
			Enumeration insts = m_instsNameTable.elements();
			HashMap instMetricsList = new HashMap();
			while (insts.hasMoreElements()) {
				String instName = (String) insts.nextElement();
				ValueRow row = null;
				// Rows for a metricType are created before mapping so mapInstCCCResult can fill
				// their columns.
				if (metricType != null) {
					row = result.addValueRow(
							result.getTypeHdr().getColTypes().size());
					row.setValue(INSTNAME, instName);
				}
				HashMap instMetrics = mapInstCCCResult(instResults, instName,
						metricType, row);
				instMetricsList.put(instName, instMetrics);
				if (metricType == null)
					addToCCCResult(instMetrics, result);
			}
		    // Database ratios are built from the per-instance maps collected above, which
		    // mapDBCCCResult converts back to counts before summing.
		    if (metricType == null) {
				HashMap dbMetrics = mapDBCCCResult(instMetricsList);
				addToCCCResult(dbMetrics, result);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, resultSet);
		}
	}

	/**
	 * populate the historical cache coherency metrics
	 * 
	 * @param conn
	 * @param history
	 * @throws Exception
	 */
	public void prePopulateV2CCC(EMConnection conn, Vector history)
			throws Exception {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try {
			if (conn == null)
				return;

			if (conn.isFeatureEnabled(0)) {
				if ((m_instsNameTable == null)
						|| (m_instsNameTable.size() != m_totalInsts)) {
					// populate the most up-to-date instances name table
					populateInstTable(conn);
				}

				String sql = RacSQLList.getHistoricalCCCMetrics;
				if (conn.isVersionEqualOrHigher("12.1"))
					sql = RacSQLList.getHistoricalCCCMetrics_121;
				stmt = conn.prepareStatement(sql);
				stmt.setFetchSize(1000);
				resultSet = stmt.executeQuery();

				TreeMap histTable = new TreeMap();
				Hashtable instTable = null;
				float preTime = -1;
				// instResultsList maps a bucket timestamp to that bucket's values; as a TreeMap
				// its keys iterate in ascending time and lastKey is the latest bucket.
				TreeMap instResultsList = new TreeMap();
				HashMap instResults = null;
				int pInst_id = 0;
				while (resultSet.next()) {
					String name = resultSet.getString(3);
					float value = resultSet.getFloat(4);
					// Column intsize_csec is located by name on each row; its value times 10 is
					// compared with millisecond timestamp differences below.
					int intIdx = resultSet.findColumn("intsize_csec");

					// scale the two time metrics by 10
					if (name.equals(RacSQLList.CCCMETRIC_NAMES[0])
							|| name.equals(RacSQLList.CCCMETRIC_NAMES[1]))
						value = 10 * value;

					Integer inst_id = new Integer(resultSet.getInt(1));

					String instName = (String) m_instsNameTable.get(inst_id);

					// generate the key name
					String instTableKey = concateInst(name, instName);

					Timestamp timestamp = resultSet.getTimestamp(2);
					// A row whose timestamp is already a bucket key goes into the bucket most
					// recently opened.
					if (instResultsList.containsKey(timestamp)
							&& (instResults != null)) {
						instResults.put(instTableKey, new Float(value));
					} else {
						// lastKey throws on an empty map; that case is treated as having no
						// previous bucket.
						Timestamp lastTimestamp = null;
						try {
							lastTimestamp = (Timestamp) instResultsList.lastKey();
						} catch (NoSuchElementException e) {
							lastTimestamp = null;
						}

						long intSize = resultSet.getInt(intIdx);
						intSize = intSize * 10;
						long lTimestamp = 0;
						long lLastTimestamp = 0;
						if (timestamp != null) {
							lTimestamp = timestamp.getTime();
						}
						if (lastTimestamp != null) {
							lLastTimestamp = lastTimestamp.getTime();
						}

						// A row joins the open bucket when it lies within the interval of the
						// latest key and the bucket has no value yet for this metric and instance.
						// With intsize_csec 6000 the limit is 60000 ms: a new metric 15 seconds
						// after the key joins, while a repeat of the same metric and instance, or
						// any row 60 seconds or more later, opens a new bucket keyed by its own
						// timestamp.
						if (((lTimestamp - lLastTimestamp) < intSize)
								&& (instResults != null)
								&& !instResults.containsKey(instTableKey)) {
							instResults.put(instTableKey, new Float(value));
						} else {
							instResults = new HashMap();
							instResults.put(instTableKey, new Float(value));
							instResultsList.put(timestamp, instResults);
						}
					}

					pInst_id = inst_id.intValue();
				}

				// store a historical measure for every interval
				Set keys = instResultsList.keySet();
				// Each bucket becomes one MetricResult in ascending time, with ratio rows for each
				// instance in the name table followed by the database rows; instances missing from
				// a bucket get zeros.
				for (Iterator it = keys.iterator(); it.hasNext();) {

					MetricResult result = new MetricResult();
					Timestamp timestamp = (Timestamp) it.next();
					result.setComputeTime(timestamp.getTime());
					result.setTypeHdr(RacCacheCoherencyByInst.s_header);

					instResults = (HashMap) instResultsList.get(timestamp);
					HashMap instMetricsList = new HashMap();
					for (Enumeration insts = m_instsNameTable.elements(); insts
							.hasMoreElements();) {
						String instName = (String) insts.nextElement();

						HashMap instMetrics = mapInstCCCResult(instResults,
								instName, null, null);
						instMetricsList.put(instName, instMetrics);
						addToCCCResult(instMetrics, result);
					}
					HashMap dbMetrics = mapDBCCCResult(instMetricsList);
					addToCCCResult(dbMetrics, result);
					history.addElement(result);
				}
			}
			// Buckets were added in ascending order, so this drops the latest one when more than
			// one exists.
			if ((history != null) && (history.size() > 1))
				history.removeElementAt(history.size() - 1);
		} catch (Exception e) {
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, resultSet);
		}
	}
	
	/**
	 * 
	 * @param instResults
	 * @param instName
	 * @param metricType
	 * @param row
	 * @return
	 */
	private HashMap mapInstCCCResult(HashMap instResults, String instName,
			String metricType, ValueRow row) {
		// Reads the six CCC metrics for one instance, treating missing ones as zero, and returns
		// seven instance-suffixed entries: the two averages, CR and current counts, total
		// transfers and physical reads as percentages of logical reads, and logical reads.
		float instCRTime = 0;
		float instCURTime = 0;
		float instTotal = 0;
		float instCR = 0;
		float instCUR = 0;
		float instLogical = 0;
		float instPhysical = 0;
		// Position in CCCMETRIC_NAMES decides the role: 0 CR time, 1 current time, 2 CR blocks, 3
		// current blocks, 4 logical reads, 5 physical reads.
		for (int i = 0; i < RacSQLList.CCCMETRIC_NAMES.length; i++) {
			String s = RacSQLList.CCCMETRIC_NAMES[i];
			String name = s;
			Float instValue = (Float) instResults
					.get(concateInst(s, instName));
			float _value = 0;
			if (instValue != null)
				_value = instValue.floatValue();
			if (s.equals(RacSQLList.CCCMETRIC_NAMES[0]))
				instCRTime = _value;
			else if (s.equals(RacSQLList.CCCMETRIC_NAMES[1]))
				instCURTime = _value;
			else if (s.equals(RacSQLList.CCCMETRIC_NAMES[2]))
				instCR = _value;
			else if (s.equals(RacSQLList.CCCMETRIC_NAMES[3]))
				instCUR = _value;
			else if (s.equals(RacSQLList.CCCMETRIC_NAMES[4]))
				instLogical = _value;
			else if (s.equals(RacSQLList.CCCMETRIC_NAMES[5]))
				instPhysical = _value;
		}
		instTotal = instCR + instCUR;
		// GC_TOTAL_TRANSFER rows receive the raw counts, before the percentage conversion below.
		if ((metricType != null) && (row != null)
				&& metricType.equals(GC_TOTAL_TRANSFER)) {
			row.setValue(TOTALTRANSFER, instTotal);
			row.setValue(LOGICALREADS, instLogical);
			row.setValue(PHYSICALREADS, instPhysical);
		}

		// With logical reads nonzero, total transfers and physical reads become percentages of
		// them: 30 CR plus 20 current blocks with 1000 logical reads and 40 physical give TOTAL 5
		// and PHYSICAL 4. With zero logical reads both stay raw counts.
		if (instLogical != 0) {
			instTotal = instTotal * 100 / instLogical;
			instPhysical = instPhysical * 100 / instLogical;
		}
		// m_interval starts at -1; with -1 or 0 the CR and current counts are left unscaled,
		// otherwise they are multiplied by 100 and divided by it.
		if ((m_interval != -1) && (m_interval != 0)) {
			instCR = instCR * 100 / m_interval;
			instCUR = instCUR * 100 / m_interval;
		}
		// Transfer time and rate rows take the values after the scaling above.
		if ((metricType != null) && (row != null)) {
			if (metricType.equals(GC_TRANSFER_TIME)) {
				row.setValue(CURREQUESTTIME, instCURTime);
				row.setValue(CRREQUESTTIME, instCRTime);
			} else if (metricType.equals(GC_TRANSFER_RATE)) {
				row.setValue(CURREQUESTS, instCUR);
				row.setValue(CRREQUESTS, instCR);
			}
		}
		// All seven keys are put for every instance, which mapDBCCCResult relies on when it
		// unboxes them.
		HashMap mapped = new HashMap();
		mapped.put(concateInst("AVGCRTIME", instName), new Float(instCRTime));
		mapped.put(concateInst("AVGCURTIME", instName), new Float(instCURTime));
		mapped.put(concateInst("CRRATIO", instName), new Float(instCR));
		mapped.put(concateInst("CURRATIO", instName), new Float(instCUR));
		mapped.put(concateInst("PHYSICAL", instName), new Float(instPhysical));
		mapped.put(concateInst("TOTAL", instName), new Float(instTotal));
		mapped.put(concateInst("LOGICAL", instName), new Float(instLogical));
		return mapped;
	}

	/**
	 * 
	 * @param instMetricsList
	 * @return
	 */
	private HashMap mapDBCCCResult(HashMap instMetricsList) {
		// Combines per-instance maps into database values without instance suffixes: it first
		// undoes each instance's percentage and interval scaling to get counts, sums them, then
		// reapplies the same conversions to the totals.
		float dbCRTime = 0;
		float dbCURTime = 0;
		float dbTotal = 0;
		float dbCR = 0;
		float dbCUR = 0;
		float dbLogical = 0;
		float dbPhysical = 0;

		Set keys = instMetricsList.keySet();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			String instName = (String) it.next();
			HashMap instMetrics = (HashMap) instMetricsList.get(instName);
			float instCRTime = ((Float) instMetrics
					.get(concateInst("AVGCRTIME", instName))).floatValue();
			float instCURTime = ((Float) instMetrics
					.get(concateInst("AVGCURTIME", instName))).floatValue();
			float instCR = ((Float) instMetrics.get(concateInst("CRRATIO",
					instName))).floatValue();
			float instCUR = ((Float) instMetrics.get(concateInst("CURRATIO",
					instName))).floatValue();
			float instTotal = ((Float) instMetrics.get(concateInst("TOTAL",
					instName))).floatValue();
			float instLogical = ((Float) instMetrics.get(concateInst("LOGICAL",
					instName))).floatValue();
			float instPhysical = ((Float) instMetrics.get(concateInst("PHYSICAL",
					instName))).floatValue();

			// The reverse conversion uses the same conditions as mapInstCCCResult, so an instance
			// whose logical reads were zero contributes its raw counts unchanged.
			if (instLogical != 0) {
				instTotal = instTotal * instLogical / 100;
				instPhysical = instPhysical * instLogical / 100;
			}
			if ((m_interval != -1) && (m_interval != 0)) {
				instCR = instCR * m_interval / 100;
				instCUR = instCUR * m_interval / 100;
			}
			// Times are weighted by block count: 100 CR blocks at 2 and 300 at 4 give (200 + 1200)
			// / 400 = 3.5 after the division below.
			dbCRTime += instCRTime * instCR;
			dbCURTime += instCURTime * instCUR;
			dbCR += instCR;
			dbCUR += instCUR;
			dbTotal += instTotal;
			dbLogical += instLogical;
			dbPhysical += instPhysical;
		}
		// With no blocks received the weighted sum is already zero and is left as is.
		if (dbCR != 0)
			dbCRTime = dbCRTime / dbCR;
		if (dbCUR != 0)
			dbCURTime = dbCURTime / dbCUR;
		// Percentages are recomputed against the database-wide logical reads rather than averaged
		// across instances.
		if (dbLogical != 0) {
			dbTotal = dbTotal / dbLogical * 100;
			dbPhysical = dbPhysical / dbLogical * 100;
		}
		if ((m_interval != -1) && (m_interval != 0)) {
			dbCR = dbCR * 100 / m_interval;
			dbCUR = dbCUR * 100 / m_interval;
		}
		HashMap mapped = new HashMap();
		mapped.put("AVGCRTIME", new Float(dbCRTime));
		mapped.put("AVGCURTIME", new Float(dbCURTime));
		mapped.put("CRRATIO", new Float(dbCR));
		mapped.put("CURRATIO", new Float(dbCUR));
		mapped.put("PHYSICAL", new Float(dbPhysical));
		mapped.put("TOTAL", new Float(dbTotal));
		mapped.put("LOGICAL", new Float(dbLogical));
		return mapped;
	}

	/**
	 * 
	 * @param resultMap
	 * @param result
	 */
	protected void addToCCCResult(HashMap resultMap, MetricResult result) {
		// One ratioName and ratioValue row per map entry; HashMap iteration order is unspecified,
		// so row order within the result is not fixed.
		Set keys = resultMap.keySet();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			String name = (String) it.next();
			Float value = (Float) resultMap.get(name);
			ValueRow row = result.addValueRow(
					result.getTypeHdr().getColTypes().size());
			row.setValue("ratioName", name);
			row.setValue("ratioValue", value.floatValue());
		}
	}

	/**
	 * 
	 * @param thread
	 * @param collectDate
	 * @param result
	 * @throws Exception
	 */
	protected void getV1CCC(MetricCollectorThread thread, Date collectDate,
			MetricResult result) throws Exception{
		// A null metricType means ratio collection, the only case that may take a new sample.
		getV1CCC(thread, collectDate, result, null);
	}

	/**
	 * 
	 * @param thread
	 * @param collectDate
	 * @param result
	 * @throws Exception
	 */
	protected void getV1CCC(MetricCollectorThread thread, Date collectDate,
			MetricResult result, String metricType) throws Exception{
		// RAC_STATS_DATE in thread state holds the collection date of the last sample, so several
		// metrics sharing one date use a single sample.
		Date stateDate = (Date) thread.getThreadState("RAC_STATS_DATE");
		// Interval in seconds; it stays at 15 when no sample is taken here, as on every call with
		// a metricType.
		long interval = 15L;
		if (((stateDate == null) || !stateDate.equals(collectDate))  && metricType == null) {
			// take a new sample only for the ratio collection (metricType null)
			// when none was taken yet for this collection date
			if (m_sampleTime != 0) {
				// Seconds since the previous sample, computed before getSample replaces
				// m_sampleTime: a previous sample 60000 ms before collectDate gives 60.
				interval = (collectDate.getTime() - m_sampleTime) / 1000;
			}
			thread.setThreadState("RAC_STATS_DATE", collectDate);
			getSample(collectDate);
		}
		double logicalReads = 0;
		double phyReads = 0;
		double totalTrans = 0;
		double curBlks = 0;
		double crBlks = 0;
		double curTime = 0;
		double crTime = 0;
		// The gets and converts values start at -1 and are only read when m_is9i; for other
		// versions they reach addCCCResult as -1.
		double converts = -1;
		double gets = -1;
		double convertTime = -1;
		double getTime = -1;
	    double db_logicalReads = 0;
		double db_phyReads = 0;
		double db_totalTrans = 0;
		double db_curBlks = 0;
		double db_crBlks = 0;
		double db_curTime = 0;
		double db_crTime = 0;
		double db_converts = -1;
		double db_gets = -1;
		double db_convertTime = -1;
		double db_getTime = -1;
		Hashtable insts = getInstsNameTable();
		// Each instance's deltas go into its own result and into the db_ accumulators used for the
		// database result.
		for (Enumeration e = insts.keys(); e.hasMoreElements();) {
			Integer inst_id = (Integer) e.nextElement();
			String instName = (String) insts.get(inst_id);
			logicalReads = getDeltaInstValueByName(SESSION_LOGICAL_READS,
					inst_id);
			phyReads = getDeltaInstValueByName(PHYSICAL_READS, inst_id);
			curTime = getDeltaInstValueByName(getGCCurTime(), inst_id);
			crTime = getDeltaInstValueByName(getGCCRTime(), inst_id);
			curBlks = getDeltaInstValueByName(getGCCurBlocks(), inst_id);
			crBlks = getDeltaInstValueByName(getGCCRBlocks(), inst_id);
			totalTrans = curBlks + crBlks;
			if (m_is9i) {
				gets = getDeltaInstValueByName(GLOBAL_CACHE_GETS, inst_id);
				converts = getDeltaInstValueByName(GLOBAL_CACHE_CONVERTS,
						inst_id);
				getTime = getDeltaInstValueByName(GLOBAL_CACHE_GET_TIME,
						inst_id);
				convertTime = getDeltaInstValueByName(
						GLOBAL_CACHE_CONVERT_TIME, inst_id);
			}
			addCCCResult(result, crTime, curTime, crBlks, curBlks, phyReads,
					logicalReads, gets, converts, getTime, convertTime,
					interval, instName, metricType);

			db_logicalReads += logicalReads;
			db_phyReads += phyReads;
			db_totalTrans += totalTrans;
			db_curBlks += curBlks;
			db_crBlks += crBlks;
			db_curTime += curTime;
			db_crTime += crTime;
			if (m_is9i) {
				db_gets += gets;
				db_converts += converts;
				db_getTime += getTime;
				db_convertTime += convertTime;

			}
		}
		// Database result: a null instName makes addCCCResult add only unsuffixed ratio rows, and
		// nothing when a metricType is given.
		addCCCResult(result, db_crTime, db_curTime, db_crBlks, db_curBlks,
				db_phyReads, db_logicalReads, db_gets, db_converts, db_getTime,
				db_convertTime, interval, null, metricType);
	}

	/**
	 * 
	 * @param result
	 * @param crTime
	 * @param curTime
	 * @param crBlks
	 * @param curBlks
	 * @param phyReads
	 * @param logicalReads
	 * @param gets
	 * @param converts
	 * @param getTime
	 * @param convertTime
	 * @param interval
	 * @param instName
	 * @param metricType
	 */
	private void addCCCResult(MetricResult result, double crTime,
			double curTime, double crBlks, double curBlks, double phyReads,
			double logicalReads, double gets, double converts, double getTime,
			double convertTime, long interval, String instName,
			String metricType) {
		// Averages scale time by 10 per block and are zero when no blocks arrived: 50 time units
		// over 100 CR blocks give 5.
		ValueRow row = null;
		double avgCRTime = 0;
		if (crBlks != 0) {
			avgCRTime = ((crTime * 10) / crBlks);
		}
		double avgCURTime = 0;
		if (curBlks != 0) {
			avgCURTime = ((curTime * 10) / curBlks);
		}

		// Typed rows are added only for a named instance, one row whose columns depend on
		// metricType.
		if ((instName != null) && (metricType != null)) {
			row = addValueRow(result);
			row.setValue(INSTNAME, instName);
			if (metricType.equals(GC_TOTAL_TRANSFER)) {
				// Total transfers, logical and physical reads are divided by the interval in
				// seconds to give per-second values.
				row.setValue(TOTALTRANSFER,
						(float) (curBlks + crBlks) / interval);
				row.setValue(LOGICALREADS, (float) logicalReads / interval);
				row.setValue(PHYSICALREADS, (float) phyReads / interval);
			} else if (metricType.equals(GC_TRANSFER_TIME)) {
				row.setValue(CURREQUESTTIME, (float) avgCURTime);
				row.setValue(CRREQUESTTIME, (float) avgCRTime);
			} else if (metricType.equals(GC_TRANSFER_RATE)) {
				// Rates are left unset when the interval is zero.
				if (interval != 0) {
					row.setValue(CURREQUESTS, (float) curBlks / interval);
					row.setValue(CRREQUESTS, (float) crBlks / interval);
				}
			} else if (metricType.equals(GC_GETS_CONVERTS)) {
				// Gets and converts averages follow the same time-times-10-per-event rule, zero
				// when there were none.
				double avgGetTime = 0;
				if (gets != 0) {
					avgGetTime = ((getTime * 10) / gets);
				}
				double avgConvertTime = 0;
				if (converts != 0) {
					avgConvertTime = ((convertTime * 10) / converts);
				}

				row.setValue(AVGCONVERTTIME, (float) avgConvertTime);
				row.setValue(AVGGETTIME, (float) avgGetTime);
				row.setValue(CONVERTS, (float) converts / interval);
				row.setValue(GETS, (float) gets / interval);
			}
		}
		
		// Ratio form: seven rows, named "NAME:instName" for an instance or bare for the database.
		if (metricType == null) {
			row = addValueRow(result);
			if (instName != null)
				row.setValue("ratioName", getInstTitle("AVGCRTIME", instName));
			else
				row.setValue("ratioName", "AVGCRTIME");
			row.setValue("ratioValue", (float) avgCRTime);
			row = addValueRow(result);
			if (instName != null)
				row.setValue("ratioName", getInstTitle("AVGCURTIME", instName));
			else
				row.setValue("ratioName", "AVGCURTIME");
			row.setValue("ratioValue", (float) avgCURTime);
			row = addValueRow(result);
			if (instName != null)
				row.setValue("ratioName", getInstTitle("CRRATIO", instName));
			else
				row.setValue("ratioName", "CRRATIO");
			// CR, current and logical rows hold per-second rates and get no value when the
			// interval is zero.
			if (interval != 0)
				row.setValue("ratioValue", (float) crBlks / interval);
			row = addValueRow(result);
			if (instName != null)
				row.setValue("ratioName", getInstTitle("CURRATIO", instName));
			else
				row.setValue("ratioName", "CURRATIO");
			if (interval != 0)
				row.setValue("ratioValue", (float) curBlks / interval);
			row = addValueRow(result);
			if (instName != null)
				row.setValue("ratioName", getInstTitle("PHYSICAL", instName));
			else
				row.setValue("ratioName", "PHYSICAL");
			// PHYSICAL and TOTAL are percentages of logical reads, zero when there were none: 40
			// physical reads over 1000 logical give 4.
			row.setValue("ratioValue",
					(float) (logicalReads > 0
							? phyReads * 100 / logicalReads
							: 0));
			row = addValueRow(result);
			double totalTrans = curBlks + crBlks;
			if (instName != null)
				row.setValue("ratioName", getInstTitle("TOTAL", instName));
			else
				row.setValue("ratioName", "TOTAL");
			row.setValue("ratioValue", (float) (logicalReads > 0
					? totalTrans * 100 / logicalReads
					: 0));
			row = addValueRow(result);
			if (instName != null)
				row.setValue("ratioName", getInstTitle("LOGICAL", instName));
			else
				row.setValue("ratioName", "LOGICAL");
			if (interval != 0) {
				row.setValue("ratioValue", ((float) logicalReads / interval));
			}
		}
	}

	/**
	 * Builds "name:instName"; for example "TOTAL" and "A" give "TOTAL:A".
	 */
	private String getInstTitle(String name, String instName) {
		StringBuffer key = new StringBuffer();
		key.setLength(0);
		key.append(name);
		key.append(":");
		key.append(instName);
		return key.toString();
	}

	/**
	 * getSampleTime
	 * 
	 * @return
	 */
	protected long getSampleTime() {
		return m_sampleTime;
	}

	/**
	 * getIndex
	 * 
	 * @param statName
	 * @return
	 */
	private int getIndex(String statName, int inst_id) {
		// Returns -1 when the name is null, no sample has built the table yet, or the name has no
		// slot for that instance; callers turn -1 into zero.
		int index = -1;

		if ((statName != null) && (m_statsNameTable != null)) {
			Object storedIndex = m_statsNameTable.get(statName + ":" + inst_id);

			if (storedIndex != null)
				index = ((Integer) storedIndex).intValue();
		}
		return index;
	}

	/**
	 * 25 names, including global cache gets and converts; its length sets the array size in both
	 * constructors.
	 */
	public static String statsNames_9[] = { PHYSICAL_WRITES, CONSISTENT_GETS,
			DB_BLOCK_GETS, PHYSICAL_READS, PHYSICAL_READS_DIRECT, USER_COMMITS,
			USER_ROLLBACKS, SESSION_LOGICAL_READS, PHYSICAL_WRITES_DIRECT,
			CONSISTENT_CHANGES, DB_BLOCK_CHANGES, PARSE_COUNT_HARD,
			PARSE_COUNT_TOTAL, USER_CALLS, LOGONS_CUMULATIVE, EXECUTE_COUNT,
			REDO_SIZE, GLOBAL_CACHE_CR_BLOCK_RECEIVE_TIME,
			GLOBAL_CACHE_CR_BLOCKS_RECEIVED,
			GLOBAL_CACHE_CURRENT_BLOCK_RECEIVE_TIME,
			GLOBAL_CACHE_CURRENT_BLOCKS_RECEIVED, GLOBAL_CACHE_GETS,
			GLOBAL_CACHE_GET_TIME, GLOBAL_CACHE_CONVERT_TIME,
			GLOBAL_CACHE_CONVERTS };

	public static String statsNames_10[] = { PHYSICAL_WRITES, CONSISTENT_GETS,
			DB_BLOCK_GETS, PHYSICAL_READS, PHYSICAL_READS_DIRECT, USER_COMMITS,
			USER_ROLLBACKS, SESSION_LOGICAL_READS, PHYSICAL_WRITES_DIRECT,
			CONSISTENT_CHANGES, DB_BLOCK_CHANGES, PARSE_COUNT_HARD,
			PARSE_COUNT_TOTAL, USER_CALLS, LOGONS_CUMULATIVE, EXECUTE_COUNT,
			REDO_SIZE, GLOBAL_CACHE_CR_BLOCK_RECEIVE_TIME,
			GLOBAL_CACHE_CR_BLOCKS_RECEIVED,
			GLOBAL_CACHE_CURRENT_BLOCK_RECEIVE_TIME,
			GLOBAL_CACHE_CURRENT_BLOCKS_RECEIVED };

	/**
	 * 21 names with gc-prefixed block names in place of the global cache ones; used when m_is10g
	 * or m_is121 is set.
	 */
	public static String statsNames_10g[] = { PHYSICAL_WRITES, CONSISTENT_GETS,
			DB_BLOCK_GETS, PHYSICAL_READS, PHYSICAL_READS_DIRECT, USER_COMMITS,
			USER_ROLLBACKS, SESSION_LOGICAL_READS, PHYSICAL_WRITES_DIRECT,
			CONSISTENT_CHANGES, DB_BLOCK_CHANGES, PARSE_COUNT_HARD,
			PARSE_COUNT_TOTAL, USER_CALLS, LOGONS_CUMULATIVE, EXECUTE_COUNT,
			REDO_SIZE, GC_CR_BLOCK_RECEIVE_TIME, GC_CR_BLOCKS_RECEIVED,
			GC_CURRENT_BLOCK_RECEIVE_TIME, GC_CURRENT_BLOCKS_RECEIVED

	};

	/**
	 * Milliseconds of the last successful sample, 0 before the first; the rate divisor and the
	 * getV1CCC interval both use it.
	 */
	private long m_sampleTime = 0;

	// data sets
	private double m_currStatsValues[] = null;

	/**
	 * Values of the sample before m_currStatsValues, slot for slot.
	 */
	private double m_prevStatsValues[] = null;

	/**
	 * Current minus previous per slot, or zero on a first sample or reset.
	 */
	private float m_deltaStatsValues[] = null;

	private float m_rateStatsValues[] = null;

	private float m_tranStatsValues[] = null;

	/**
	 * Ends with an open "in (" list that takeSample completes with the chosen names.
	 */
	private static String allStatsQuery = "select inst_id, name, value from gv$sysstat where name in (";

	private int m_size = 0;

	/**
	 * True until the first sample completes; takeSample sets it again when a counter outside the
	 * logons block goes backwards.
	 */
	private boolean m_isFirstTime = true;

	/**
	 * Maps "statName:inst_id" to a slot in the value arrays; null until the first sample.
	 */
	private Hashtable m_statsNameTable;

	private static Category s_log = Category.getInstance("db.rac");

	/**
	 * Slot of the last logons cumulative row, -1 until one is seen.
	 */
	private int m_logonIndex = -1;

	/**
	 * Divisor for CR and current counts in the CCC mappings; -1 or 0 disables that scaling.
	 */
	private float m_interval = -1;

	/**
	 * Result columns as read by literal position in the queries: 1 instance id, 2 timestamp, 3
	 * name, 4 value.
	 */
	public static final int INST_IND = 1;

	public static final int TIME_IND = 2;

	public static final int NAME_IND = 3;

	public static final int VALUE_IND = 4;

	/**
	 * Version flags set by the constructors from the connection version.
	 */
	public boolean m_is9i = false;

	public boolean m_is10gbeta = false;

	public boolean m_is10g = false;
	
	/**
	 * Set for 12.1 and later; takeSample then limits instances by instance_mode.
	 */
	protected boolean m_is121 = false;

}

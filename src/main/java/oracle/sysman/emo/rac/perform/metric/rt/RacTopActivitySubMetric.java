/*
 * Fetches Active Session History rows from every RAC instance for a time window, turns each kept
 * row into a RacAshRawData, and sorts them with the shared raw-data comparator. The query is
 * chosen by database version, newest first. 12c and later add REMOTE_INSTANCE# and con_id and keep
 * only instances in FULL or REGULAR mode, 11g adds REMOTE_INSTANCE#, 10gR2 adds PL/SQL ids, and
 * older versions join v$event_name. A non-zero Long client context adds a service_hash condition.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

// +-----------------------------------------------------------------------+
// | The sub-metric used for constructing Top Activity metrics. The        |
// |    routing layer needs to know which RAC instance collected an ASH    |
// |    entry, thus the RacTopActivitySubMetric adds in this information.  |
// +-----------------------------------------------------------------------+

public class RacTopActivitySubMetric extends RacCCCSubMetric {

	private static Category m_log = Category.getInstance("em.rac.perform.metric.rt");

	public RacTopActivitySubMetric(MetricCollectorThread colThread) throws Exception {
		super(colThread);
		// In this text, column 10 is 'W' when wait_time is 0 and 'C' otherwise, and column 11 is
		// the constant 1 used as the row count. Columns 25 to 27 are the PL/SQL object id, the
		// subprogram id and INST_ID.
		m_rawDataSQLForPreV11 = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " + "action, client_id, " + "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, "	+ "service_hash, user_id, program, sample_time, p1, p2, p3, "	+ "current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, "	+ "plsql_object_id, plsql_subprogram_id, INST_ID FROM gv$active_session_history "	+ "WHERE sample_time >= ? AND sample_time <= ? ";
		// Same columns, plus REMOTE_INSTANCE# as column 28, which the fetch counts per instance.
		m_rawDataSQLForV11OrHigher = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " + "action, client_id, " + "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, "	+ "service_hash, user_id, program, sample_time, p1, p2, p3, "	+ "current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, "	+ "plsql_object_id, plsql_subprogram_id, INST_ID,REMOTE_INSTANCE# "+ "FROM gv$active_session_history " + "WHERE sample_time >= ? AND sample_time <= ? ";

		// The event is qualified with h. because v$event_name is outer-joined on event_id, which keeps
		// samples whose event id has no entry there.
		m_rawDataSQLForPre10gR2 = "SELECT h.event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " + "action, client_id, " + "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, "+ "service_hash, user_id, program, sample_time, p1, p2, p3, "	+ "current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, "+ "INST_ID " + "FROM gv$active_session_history h, v$event_name e WHERE sample_time >= ? AND sample_time <= ? " + "AND h.event_id = e.event_id (+) ";
	}

	/**
	 * Delegates with a null client context, which applies no service filter.
	 */
	@Override
	protected LinkedList _getAshRawDataListForTime(long desiredTime, long delta) throws Exception {
		return _getAshRawDataListForTime(desiredTime, delta, null);
	}

	@Override
	public RacAshRawData[] getAshRawDataForTime(final long desiredTime) throws Exception {
		return getAshRawDataForTime(desiredTime, null);
	}

	@Override
	protected LinkedList _fetchAshRawData(EMConnection conn, Timestamp intervalStart, Timestamp intervalEnd, Object clientContext) throws Exception {
		// A missing context, or a Long of 0, leaves serviceHash at 0, so no service_hash condition
		// is added and only two parameters are bound.
		Long ctx = null;
		if (clientContext != null) {
			ctx = (Long) clientContext;
		}
		long serviceHash = 0;
		if (ctx != null) {
			serviceHash = ctx.longValue();
		}
		LinkedList dataArray = new LinkedList();
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		boolean v11OrHigher = false;
		try {
			String sql = null;
			// The checks run from the newest version down, so the first match gives the widest
			// column list; v11OrHigher marks the texts carrying REMOTE_INSTANCE# at column 28.
			if(isVersion12gorHigher(conn)){
				sql = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, session_serial#, module, " + "action, client_id, " + "DECODE(wait_time, 0, 'W', 'C'), 1, time_waited, "	+ "service_hash, user_id, program, sample_time, p1, p2, p3, "	+ "current_file#, current_obj#, current_block#, qc_session_id, qc_instance_id, "	+ "plsql_object_id, plsql_subprogram_id, INST_ID,REMOTE_INSTANCE#,con_id "+ "FROM gv$active_session_history " + "WHERE sample_time >= ? AND sample_time <= ? AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";
				v11OrHigher = true;
			}
			else if (isVersion11gorHigher(conn)){
				sql = m_rawDataSQLForV11OrHigher;
				v11OrHigher = true;
			}
			else if (isVersion10gR2orHigher(conn)) {
				sql = m_rawDataSQLForPreV11;
			} else {
				sql = m_rawDataSQLForPre10gR2;
			}

			// Appending this condition last makes its placeholder parameter 3, after the two
			// inclusive sample_time bounds (start 1, end 2).
			if (serviceHash != 0) {
				sql = sql + " and service_hash = ? ";
			}

			statement = conn.prepareStatement(sql);

			statement.setFetchSize(500);
			statement.setTimestamp(2, intervalEnd);
			statement.setTimestamp(1, intervalStart);

			if (serviceHash != 0) {
				statement.setLong(3, serviceHash);
			}
			if (m_log.isEnabledFor(Priority.DEBUG)) {
				m_log.debug(" RacTopActivitySubMetric _fetchAshRawData Query Started" + sql);
			}
			resultSet = statement.executeQuery();
			if (m_log.isEnabledFor(Priority.DEBUG)) {
				m_log.debug(" RacTopActivitySubMetric _fetchAshRawData Query Ended");
			}

			DateConversion("intervalStart RacTopActivityWaitMetric:", intervalStart.getTime());
			DateConversion("intervalEnd RacTopActivityWaitMetric:", intervalEnd.getTime());

			int culpritInst = 0;
			// Maps each instance id string to a table from remote instance number to sample count.
			// The same map goes to every row while still filling, so by the end of the fetch it
			// holds the counts from all kept rows.
			Hashtable culpritHash = new Hashtable();

			if (m_log.isEnabledFor(Priority.DEBUG)) {
				m_log.debug(" RacTopActivitySubMetric _fetchAshRawData ResultSet Started");
			}
			while (resultSet.next()) {
				String waitEventClass = resultSet.getString(1);
				int waitStateIdx = AshHelper.getWaitStateIndexForEvent(waitEventClass, conn);

				boolean cpuWC = resultSet.getString(10).equals("C");

				// skip rows whose event has wait state index 13,
				//  unless the sample was taken on CPU
				if (waitStateIdx != 13 || cpuWC) {
					RacAshRawData dataRow = new RacAshRawData();
					// a sample taken on CPU is recorded as a CPU event
					if (cpuWC) {
						// A non-zero wait_time overrides column 1: the row gets wait state 0 and
						// event "CPU", which is also why such rows pass the index-13 check.
						dataRow.setWaitStateIdx(0);
						dataRow.setWaitEvent("CPU");
					} else {
						dataRow.setWaitStateIdx(waitStateIdx);
						dataRow.setWaitEvent(waitEventClass);
					}
					// Column 11 is the constant 1, so each row counts as one sample.
					dataRow.setCount(resultSet.getInt(11));
					dataRow.setSqlId(resultSet.getString(2));
					dataRow.setSqlPlanHash(resultSet.getLong(3));
					dataRow.setSqlOpcode(resultSet.getInt(4));
					dataRow.setSessionId(resultSet.getLong(5));
					dataRow.setTime(resultSet.getLong(12));
					dataRow.setModule(resultSet.getString(7));
					dataRow.setAction(resultSet.getString(8));
					dataRow.setClientID(resultSet.getString(9));
					dataRow.setService(resultSet.getLong(13));
					dataRow.setSessionSerialNumber(resultSet.getLong(6));
					dataRow.setUserId(resultSet.getLong(14));
					dataRow.setProgram(resultSet.getString(15));

					dataRow.setSampleTime(resultSet.getTimestamp(16).getTime());
					// A NULL p1, p2 or p3 becomes zero; other values keep only their integer part.
					dataRow.setP1(resultSet.getBigDecimal(17) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(17).toBigInteger());
					dataRow.setP2(resultSet.getBigDecimal(18) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(18).toBigInteger());
					dataRow.setP3(resultSet.getBigDecimal(19) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(19).toBigInteger());
					dataRow.setFileNum(resultSet.getInt(20));
					dataRow.setObjNum(resultSet.getLong(21));
					dataRow.setBlockNum(resultSet.getLong(22));
					dataRow.setQCSessId(resultSet.getLong(23));
					dataRow.setQCInstId(resultSet.getLong(24));

					String instId;
					// The instance id comes from column 27 on 10gR2 and later and from column 25
					// before that, stored as text, e.g. instance 2 becomes "2".
					if (isVersion10gR2orHigher(conn)) {
						dataRow.setPlsqlObjectId(resultSet.getLong(25));
						dataRow.setPlsqlSubprogramId(resultSet.getLong(26));
						instId = resultSet.getInt(27) + "";
					} else {
						instId = resultSet.getInt(25) + "";
					}
					dataRow.setInstID(instId);
					// Only the 12c query selects con_id, at column 29.
					if (isVersion12gorHigher(conn)) {
						dataRow.setConId(resultSet.getLong(29));
					}
					dataRow.setCulpritInst(culpritHash);
					Hashtable culpInstCntHash = (Hashtable) culpritHash.get(instId);

					// An instance's count table is created when its first row is kept.
					if (culpInstCntHash == null) {
						culpInstCntHash = new Hashtable();
						culpritHash.put(instId, culpInstCntHash);
					}

					// Only 11g and later select REMOTE_INSTANCE# at column 28. A NULL remote instance
					// is not counted.
					if (v11OrHigher) {
						// getInt gives 0 for a NULL REMOTE_INSTANCE#, so wasNull decides whether
						// to count. For example, two rows from instance "1" with remote instance 3
						// leave {"1" -> {3 -> 2}}.
						Integer culpritObj = resultSet.getInt(28);
						if (!resultSet.wasNull()) {
							Integer count = (Integer) culpInstCntHash.get(culpritObj);
							int iCnt = 0;
							if (count != null) {
								iCnt = count.intValue();
							}
							count = new Integer(++iCnt);
							culpInstCntHash.put(culpritObj, count);
						}
					}
					// Rows failing the wait-state check add neither a row nor a count.
					dataArray.add(dataRow);
				}
			}
			if (m_log.isEnabledFor(Priority.DEBUG)) {
				m_log.debug(" RacTopActivitySubMetric _fetchAshRawData ResultSet Ended");
			}
		} finally {
			// close the statement and result set
			JDBCUtil.close(statement, resultSet);
		}
		/* sort the rows with the raw data comparator */
		Collections.sort(dataArray, RacCCCSubMetric.AshRawDataComparator.getInstance());
		// The statement and result set are closed in the finally block even on failure, and
		// sorting happens only after a complete fetch.
		return dataArray;
	}

	// +---------------------------------------------------------------------+
	// | Formats the given time; the formatted value is not used.            |
	// +---------------------------------------------------------------------+
	protected static void DateConversion(String name, long time) {
		// Formatting errors are swallowed, so this call cannot disturb the fetch.
		try {
			Date date = new Date(time);
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL);
			dateFormat.format(date);
		} catch (Exception ex) {
		}
	}

	// +---------------------------------------------------------------------+
	// | The SQL that is used to return the raw ASH data before 10gR2. There |
	// |    the column no. 25 (inst_id as displayed in the query) holds the  |
	// |    instance id.                                                     |
	// +---------------------------------------------------------------------+

	private String m_rawDataSQLForPre10gR2 = null;
}

package oracle.sysman.emo.rac.perform.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

/**
 * Class to gather the service performance information from the AWR.<br>
 */
public class RacHistPerfService extends DataGatherer {

	/**
	 * Gather the service metric information for the requested intervals.
	 * 
	 * @param clientContext
	 *            Additional information relevant to the given operation
	 * @param dbId
	 *            DBID corresponding to the database on which the operation is to be performed
	 * @param instanceNumber
	 *            Instance numbers
	 * @param interval
	 *            The required interval for the operation
	 * @return Object encapsulating the acquired data
	 */
	@Override
	public Object getData(final Object clientContext, final long dbId, final int instanceNumber, final Interval interval) throws Exception {
		EMConnection conn = _getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector data = new Vector();

		try {
			TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService) m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
			long bSnapId = timeAndSnapIds[0].getSnapID();
			long eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();

			// From 12.1 on, the query counts only instances whose mode is FULL or REGULAR.
			if ((conn.isVersionEqualOrHigher("12.1"))) {
				stmt = conn.prepareStatement(RacHistPerfSQLList.PerfServiceMetric_121);
			}
			else {
				stmt = conn.prepareStatement(RacHistPerfSQLList.PerfServiceMetric);
			}

			// Five binds because the query limits the snapshot range twice, once in WHERE and
			// again in HAVING, so the begin/end pair repeats.
			stmt.setLong(1, dbId);
			stmt.setLong(2, bSnapId);
			stmt.setLong(3, eSnapId);
			stmt.setLong(4, bSnapId);
			stmt.setLong(5, eSnapId);
			rs = stmt.executeQuery();

			String firstMetricStr = null;
			int prevSnapId = -1;
			HashMap metricMap = new HashMap(16);
			Timestamp date = null;


			HashMap prevValMap = new HashMap();
			while (rs.next()) {
				int snapId = rs.getInt(1);
				String componentId = rs.getString(2); // service name

				int col = 3;
				// One value per metric id except the last, read from result column 3 onward.
				Float[] values = new Float[DbThroughputSQLList.HISTORICAL_SERVICE_METRIC_ID.length - 1];

				long intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds) * 1000L;
				for (int j = 0; j < values.length; j++) {
					float curVal = rs.getFloat(col++);

					// turn the cumulative value into a rate over the snapshot interval
					Float prevVal = (Float) prevValMap.get(componentId + "@@" + j);
					if (prevVal == null) {
						prevVal = new Float(curVal);
					}
					// The rate is the change since this service's previous row divided by the
					// interval times 1000. The first row of a service has no previous row and
					// gives 0. Example: 5000 now, 2000 before, interval 60 gives 3000/60000 =
					// 0.05.
					float newVal = (curVal - prevVal) / intervalLength;
					// A drop in the cumulative value, such as a counter reset, is reported as 0
					// rather than a negative rate.
					newVal = (newVal < 0) ? 0 : newVal;
					values[j] = new Float(newVal);

					prevValMap.put(componentId + "@@" + j, new Float(curVal));
				}

				// Rows are ordered by snap_id then service name, so a change of snap_id marks the
				// start of a new snapshot.
				if (firstMetricStr == null || snapId != prevSnapId) {
					// this is the first row, or the first row of a new snapshot

					if (firstMetricStr == null) {
						firstMetricStr = componentId; // set first one
					}
					else {
						// Emits the previous snapshot's values under that snapshot's timestamp.
						if (date != null)
							DbServiceSummary.addSample(data, metricMap, date.getTime());
					}

					prevSnapId = snapId;
					date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
				}

				// The map is never cleared, so a service missing from a snapshot keeps its earlier
				// values.
				metricMap.put(componentId, values);
			}

			// The last snapshot has no following row to trigger its sample, so it is added here.
			if (date != null)
				DbServiceSummary.addSample(data, metricMap, date.getTime());
		}

		finally {
			JDBCUtil.close(stmt, rs);
		}

		return data;
	}
}

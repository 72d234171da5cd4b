/*
 * Collects per-snapshot averages of thirteen listed system metric ids for one instance from
 * dba_hist_sysmetric_summary. getData gets the interval's snapshot sets from the
 * HistoricalDataService and queries one row per snapshot and metric id. It stores each average in
 * a map keyed by metric id. The first metric id seen marks each new snapshot, and there the map
 * gathered so far goes to DbPQ.addSample with the previous snapshot's time. The last snapshot is
 * flushed after the loop.
 */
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
import oracle.sysman.emo.perf.metric.rt.DbPQ;

public class RacHistDetailPQ extends DataGatherer
{
  @Override
  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval)
    throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    Vector data = new Vector();

    // clientContext must be an Integer holding the instance number bound into the query.
    int instanceId = ((Integer)clientContext).intValue();
    try
    {
      TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)this.m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[(timeAndSnapIds.length - 1)].getSnapID();

      stmt = conn.prepareStatement("SELECT snap_id, metric_id,   SUM(DECODE(metric_id, 2143, average, 2137, average, 2138, average, 2141, average, 2140, average, 2139, average, 2091, average, 2090, average, 2089, average, 2088, average, 2087, average, 2142, average, 2144, average, 0)) average,   MAX(end_time) FROM dba_hist_sysmetric_summary WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? AND instance_number = ? AND metric_id IN (2143,2137,2138,2141,2140,2139,2091,2090,2089,2088,2087,2142,2144) GROUP BY snap_id, metric_id ORDER BY snap_id, metric_id");

      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      // Only four parameters are bound, because this query has no HAVING clause repeating the
      // snapshot bounds.
      stmt.setInt(4, instanceId);

      HashMap metricMap = new HashMap(13);
      Timestamp timestamp = null;

      Integer firstMetricInt = null;
      rs = stmt.executeQuery();
      while (rs.next())
      {
        Integer metricId = new Integer(rs.getInt(2));
        // Rows are ordered by snap_id and then metric_id, so the smallest listed id present opens
        // each snapshot.
        if ((firstMetricInt == null) || (firstMetricInt.equals(metricId)))
        {
          if (firstMetricInt == null)
          {
            firstMetricInt = metricId;
          }
          else
          {
            if (timestamp == null) continue;
            DbPQ.addSample(data, metricMap, timestamp.getTime());
          }
          int snapid = rs.getInt(1);

          timestamp = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapid);
          // When the snapshot has no timestamp in the sets, the row's MAX(end_time) column gives
          // the sample time.
          if (timestamp == null) {
            timestamp = rs.getTimestamp(4);
          }

        }

        // Averages are stored as read, with no delta against an earlier snapshot, unlike the
        // cumulative-counter gatherers.
        metricMap.put(metricId, new Float(rs.getFloat(3)));
      }

      if (timestamp != null) DbPQ.addSample(data, metricMap, timestamp.getTime());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
}

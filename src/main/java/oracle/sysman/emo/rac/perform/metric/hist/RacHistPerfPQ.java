/*
 * Reads averages of a fixed list of system metric IDs in group 2 from dba_hist_sysmetric_summary,
 * summed across instances, for each snapshot in the range. The averages are used as stored, with
 * no differencing. getData takes the snapshot bounds from the historical data service's sets for
 * the interval. On version 12.1 or higher, it keeps only instances whose mode is FULL or REGULAR.
 * Rows come ordered by snapshot and then by metric ID. The values of one snapshot fill a map keyed
 * by metric ID, which DbPQ.addSample appends to the result vector with that snapshot's timestamp.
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

public class RacHistPerfPQ extends DataGatherer
{
  @Override
  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval) throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector data = new Vector();
    try
    {
      // An empty array makes the reads at index 0 and length-1 throw.
      TimestampAndSnapIDSet[] timeAndSnapIds =
        ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
      if(conn.isVersionEqualOrHigher("12.1"))
      {
        // The IN clause limits rows to the IDs the DECODE lists, so SUM adds each metric's average
        // across instances. MAX(end_time) supplies a fallback timestamp.
        stmt = conn.prepareStatement(
                "SELECT snap_id, metric_id, " +
                "  SUM(DECODE(metric_id, 2143, average, 2137, average, 2138, " +
                "average, 2141, average, 2140, average, 2139, average, 2091, " +
                "average, 2090, average, 2089, average, 2088, average, 2087, " +
                "average, 2142, average, 2144, average, 0)) average, " +
                "  MAX(end_time) " +
                "FROM dba_hist_sysmetric_summary " +
                "WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? " +
                "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) " +
                "AND metric_id IN (2143,2137,2138,2141,2140,2139,2091,2090,2089,2088,2087,2142,2144) " +
                "GROUP BY snap_id, metric_id " +
                "ORDER BY snap_id, metric_id");
      }
      else
      {
        stmt = conn.prepareStatement(
                "SELECT snap_id, metric_id, " +
                "  SUM(DECODE(metric_id, 2143, average, 2137, average, 2138, " +
                "average, 2141, average, 2140, average, 2139, average, 2091, " +
                "average, 2090, average, 2089, average, 2088, average, 2087, " +
                "average, 2142, average, 2144, average, 0)) average, " +
                "  MAX(end_time) " +
                "FROM dba_hist_sysmetric_summary " +
                "WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? " +
                "AND metric_id IN (2143,2137,2138,2141,2140,2139,2091,2090,2089,2088,2087,2142,2144) " +
                "GROUP BY snap_id, metric_id " +
                "ORDER BY snap_id, metric_id");
      }
      // Only three parameters are bound, since this query has no HAVING clause.
      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);

      // The initial capacity of 13 matches the number of metric IDs in the query. The map is
      // reused across snapshots, and each entry is overwritten by the next snapshot's row.
      HashMap metricMap = new HashMap(13);
      Timestamp timestamp = null;
      // Holds the first row's metric ID, the smallest present in the first snapshot given the
      // ordering. Its next occurrence marks the start of another snapshot.
      Integer firstMetricInt = null;

      rs = stmt.executeQuery();
      while (rs.next())
      {
        Integer metricId = new Integer(rs.getInt(2));
        // The first metric's row starts a new snapshot; flush the previous one.
        if(firstMetricInt == null || firstMetricInt.equals(metricId))
        {
          if(firstMetricInt == null)
            firstMetricInt = metricId;
          else
          {
            if(timestamp == null) continue;
            DbPQ.addSample(data, metricMap, timestamp.getTime());
          }

          int snapid = rs.getInt(1);
          timestamp = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapid) ;
          // When the snapshot ID is not found in the timestamp sets, the row's MAX(end_time) is
          // used instead.
          if(timestamp == null) timestamp = rs.getTimestamp(4);
        }
        // The summed average is stored as it is, as a Float.
        metricMap.put(metricId, new Float(rs.getFloat(3)));
      }
      // Adds the last snapshot's values, which no following first-metric row would flush.
      if(timestamp != null)
        DbPQ.addSample(data, metricMap, timestamp.getTime());
    }
    finally
    {
      // Closes the statement and result set whether or not the loop throws.
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
}

/*
 * Reads one historical service statistic per instance over a range of snapshots and turns the
 * cumulative sums into rates that are never negative. The statistic comes from
 * dba_hist_service_stat, joined to gv$instance for instance names. getData takes the snapshot
 * bounds from the sets the historical data service returns for the interval. Rows are ordered by
 * snapshot and then by instance number. Each instance's value is differenced against its previous
 * row. The values for one snapshot are collected in a map keyed by instance name, which
 * DbServiceSummary.addSample appends to the result vector as one timestamped sample.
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
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

public class RacHistPerfInstance extends DataGatherer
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
      // An empty array throws ArrayIndexOutOfBoundsException on the reads of the first and last
      // elements.
      TimestampAndSnapIDSet[] timeAndSnapIds =
        ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
      // For version 12.1 and higher, the WHERE clause also keeps only gv$instance rows whose mode
      // is FULL or REGULAR.
      if(conn.isVersionEqualOrHigher("12.1"))
      {
        stmt = conn.prepareStatement(
                 "SELECT snap_id, a.instance_number, b.instance_name, " +
                 "  SUM(DECODE(stat_id, 3649082374, value, 0)) db_time " +
                 "FROM dba_hist_service_stat a, gv$instance b " +
                 "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND stat_id = 3649082374 AND b.instance_mode in ('FULL','REGULAR')  " + 
                 "AND a.instance_number = b.instance_number " +
                 "GROUP BY snap_id, a.instance_number, b.instance_name " +
                 "HAVING (snap_id >= ? AND snap_id <= ?) " +
                 "ORDER BY snap_id, a.instance_number");
      }
      else
      {
        stmt = conn.prepareStatement(
                 "SELECT snap_id, a.instance_number, b.instance_name, " +
                 "  SUM(DECODE(stat_id, 3649082374, value, 0)) db_time " +
                 "FROM dba_hist_service_stat a, gv$instance b " +
                 "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND stat_id = 3649082374 " +
                 "AND a.instance_number = b.instance_number " +
                 "GROUP BY snap_id, a.instance_number, b.instance_name " +
                 "HAVING (snap_id >= ? AND snap_id <= ?) " +
                 "ORDER BY snap_id, a.instance_number");
      }
      // The bounds are bound twice because both WHERE and HAVING repeat the snapshot range.
      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      stmt.setLong(4, bSnapId);
      stmt.setLong(5, eSnapId);

      rs = stmt.executeQuery();

      String firstMetricStr = null;
      HashMap metricMap = new HashMap(16);
      Timestamp date = null;
      // Keyed by instance name alone, holding the last raw cumulative value read for that
      // instance.
      HashMap prevValMap = new HashMap();

      while (rs.next())
      {
        int snapid = rs.getInt(1);
        String instanceName = rs.getString(3);

        // Every slot is filled from column 4, the single summed statistic.
        Float[] values = new Float[DbThroughputSQLList.HISTORICAL_SERVICE_METRIC_ID.length-1];
        // Unlike the I/O gatherer, this interval is used unscaled; the division by 1000 is applied
        // to the rate instead. For example, 5000 after 2000 over an interval of 3 gives
        // (3000/3)/1000 = 1.
        long intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapid, timeAndSnapIds);
        for(int j=0; j<values.length; j++)
        {
          float curVal = rs.getFloat(4);
          Float prevVal = (Float)prevValMap.get(instanceName);
          // An instance's first row has no previous value, so its rate is 0.
          if(prevVal == null) prevVal = new Float(curVal);

          float newVal = ((curVal - prevVal)/intervalLength)/1000;
          // A drop in the cumulative value would give a negative rate, so it is clamped to 0.
          newVal = (newVal<0) ? 0 : newVal;

          values[j] = new Float(newVal);
          prevValMap.put(instanceName, new Float(curVal));
        }

        // The first instance's row starts a new snapshot; flush the previous one.
        if(firstMetricStr == null || firstMetricStr.equals(instanceName))
        {
          if(firstMetricStr == null)
            firstMetricStr = instanceName;
          else
          {
            // The previous snapshot's map is added before the timestamp moves on. Entries are
            // overwritten, not cleared, as rows for the new snapshot arrive.
            if(date != null) DbServiceSummary.addSample(data, metricMap, date.getTime());
          }

          date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapid);
        }
        metricMap.put(instanceName, values);
      }

      // Adds the final snapshot, which no following first-instance row would flush.
      if (date != null)
        DbServiceSummary.addSample(data, metricMap, date.getTime());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
}

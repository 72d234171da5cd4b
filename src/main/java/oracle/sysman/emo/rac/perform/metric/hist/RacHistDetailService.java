/*
 * Turns cumulative per-service statistic values from dba_hist_service_stat into per-snapshot rates
 * for one instance. getData gets snapshot sets from the HistoricalDataService and queries one
 * summed value per snapshot and service. Each value becomes its rise since the same service's
 * previous row, scaled by the snapshot interval. Values collect in a map keyed by service name.
 * That map goes to DbServiceSummary.addSample whenever snap_id changes, and once more after the
 * last row.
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

public class RacHistDetailService extends DataGatherer
{
  @Override
  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval)
    throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    Vector data = new Vector();

    // clientContext must be an Integer, which is bound as the query's instance_number, while
    // instanceNumber selects the snapshot sets.
    int instanceId = ((Integer)clientContext).intValue();
    try
    {

      TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)this.m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

      long bSnapId = timeAndSnapIds[0].getSnapID();
      // Both bounds come from the ends of the array, so at least one snapshot set is required.
      long eSnapId = timeAndSnapIds[(timeAndSnapIds.length - 1)].getSnapID();

      stmt = conn.prepareStatement("SELECT snap_id, service_name,   SUM(DECODE(stat_id, 3649082374, value, 0)) db_time FROM dba_hist_service_stat WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND stat_id = 3649082374 AND instance_number = ? GROUP BY snap_id, service_name HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id, service_name");

      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      stmt.setInt(4, instanceId);
      stmt.setLong(5, bSnapId);
      stmt.setLong(6, eSnapId);
      rs = stmt.executeQuery();
      String firstMetricStr = null;
      int prevSnapId = -1;
      HashMap metricMap = new HashMap(16);
      Timestamp date = null;

      HashMap prevValMap = new HashMap();
      Float[] values;
      while (rs.next())
      {
        int snapId = rs.getInt(1);
        String componentId = rs.getString(2);

        int col = 3;

        // The query has one value column, so this length must come to one.
        values = new Float[DbThroughputSQLList.HISTORICAL_SERVICE_METRIC_ID.length - 1];

        // The interval is multiplied by 1000 here. With getSnapIntervalTime returning 600,
        // intervalLength is 600000, and a rise from 1000000 to 4000000 gives 3000000/600000 = 5.0.
        long intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds) * 1000L;
        for (int j = 0; j < values.length; j++)
        {
          float curVal = rs.getFloat(col++);

          Float prevVal = (Float)prevValMap.get(componentId + "@@" + j);
          if (prevVal == null) prevVal = new Float(curVal);
          float newVal = (curVal - prevVal.floatValue()) / (float)intervalLength;
          // A service's first row gives 0 because prev equals cur, and a falling value is clamped
          // to 0.
          newVal = newVal < 0.0F ? 0.0F : newVal;
          values[j] = new Float(newVal);
          prevValMap.put(componentId + "@@" + j, new Float(curVal));
        }

        // A change of snap_id signals a new snapshot, so the previous map is emitted first.
        if ((firstMetricStr == null) || (snapId != prevSnapId))
        {
          if (firstMetricStr == null)
          {
            firstMetricStr = componentId;
          }
          else
          {
            if (date != null) DbServiceSummary.addSample(data, metricMap, date.getTime());
          }

          // prevSnapId and date move together, so later rows of the same snapshot are not taken as
          // a boundary.
          prevSnapId = snapId;
          date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
        }

        metricMap.put(componentId, values);
      }

      // Emits the final snapshot, which no later snap_id change would trigger.
      if (date != null) DbServiceSummary.addSample(data, metricMap, date.getTime());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
}

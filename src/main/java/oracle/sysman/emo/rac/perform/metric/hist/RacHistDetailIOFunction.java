/*
 * Produces per-snapshot rates of I/O counters per function name for one instance, read from
 * dba_hist_iostat_function. getData gets the interval's snapshot sets from the
 * HistoricalDataService and runs one query between the first and last snapshot. It turns each of
 * the ten summed counters into a delta against the same function's previous row, divided by the
 * snapshot interval. Each snapshot's values build up in a map keyed by function name, which goes
 * to DbIOFunction.addSample whenever the first function name seen comes round again, and once
 * after the loop.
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
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

public class RacHistDetailIOFunction extends DataGatherer
{
  @Override
  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval)
    throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    Vector data = new Vector();

    // clientContext must hold an Integer and supplies the query's instance_number, while
    // instanceNumber only selects the snapshot sets.
    int instanceId = ((Integer)clientContext).intValue();
    try
    {

      TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)this.m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

      long bSnapId = timeAndSnapIds[0].getSnapID();
      // Taking both ends of the array requires at least one snapshot set.
      long eSnapId = timeAndSnapIds[(timeAndSnapIds.length - 1)].getSnapID();

      stmt = conn.prepareStatement("SELECT snap_id, function_name,   SUM(small_read_megabytes), SUM(small_write_megabytes),   SUM(large_read_megabytes), SUM(large_write_megabytes),   SUM(small_read_reqs), SUM(small_write_reqs),   SUM(large_read_reqs), SUM(large_write_reqs),   SUM(number_of_waits), SUM(wait_time) FROM dba_hist_iostat_function WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? GROUP BY snap_id, function_name HAVING (snap_id >= ? AND snap_id <=?) ORDER BY snap_id, function_name");

      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      stmt.setInt(4, instanceId);
      stmt.setLong(5, bSnapId);
      // The last two parameters repeat the snapshot bounds for the HAVING clause.
      stmt.setLong(6, eSnapId);
      rs = stmt.executeQuery();
      String firstMetricStr = null;
      HashMap metricMap = new HashMap(16);
      Timestamp date = null;

      HashMap prevValMap = new HashMap();
      while (rs.next())
      {
        int snapId = rs.getInt(1);
        String componentId = rs.getString(2);

        // Must match the ten summed columns read from column 3 onward, or getFloat runs past the
        // row or leaves counters unread.
        Float[] values = new Float[DbThroughputSQLList.HISTORICAL_IO_FUNCTION_METRIC_ID.length - 1];

        int col = 3;

        long intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds) / 1000L;
        for (int j = 0; j < values.length; j++)
        {
          float curVal = rs.getFloat(col++);

          Float prevVal = (Float)prevValMap.get(componentId + "@@" + j);
          if (prevVal == null) prevVal = new Float(curVal);
          // For a function reading 1000 then 4000 megabytes, with intervalLength 600
          // (getSnapIntervalTime returning 600000), the rate is 5.0. The first row for a function
          // gives 0, and a falling counter is clamped to 0.
          float newVal = (curVal - prevVal.floatValue()) / (float)intervalLength;
          newVal = newVal < 0.0F ? 0.0F : newVal;
          values[j] = new Float(newVal);
          prevValMap.put(componentId + "@@" + j, new Float(curVal));
        }

        // Rows are ordered by snap_id and then function_name, so the alphabetically first function
        // opens each snapshot. Seeing it again means the previous snapshot is complete and is
        // emitted under its timestamp.
        if ((firstMetricStr == null) || (firstMetricStr.equals(componentId)))
        {
          if (firstMetricStr == null)
          {
            firstMetricStr = componentId;
          }
          else
          {
            if (date != null) DbIOFunction.addSample(data, metricMap, date.getTime());
          }

          date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
        }

        metricMap.put(componentId, values);
      }

      // Emits the final snapshot, which has no following boundary row.
      if (date != null) DbIOFunction.addSample(data, metricMap, date.getTime());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
}

/*
 * Turns cumulative per-consumer-group counters from dba_hist_rsrc_consumer_group into per-snapshot
 * rates for one instance. getData gets the snapshot sets of the interval from the
 * HistoricalDataService and queries the summed counters between the first and last snapshot. It
 * subtracts each group's previous value and divides by the snapshot interval. Rows arrive ordered
 * by snapshot, then group name, and collect in one map keyed by group name. That map goes to
 * DbIOConsumerGroup.addSample with a snapshot timestamp each time a new snapshot begins, and once
 * more after the last row.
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
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

public class RacHistDetailIOConsumerGroup extends DataGatherer
{
  @Override
  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval)
    throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    Vector data = new Vector();

    // The instance bound into the query comes from clientContext, which must be an Integer, and a
    // null context throws NullPointerException on unboxing; instanceNumber is only used to look up
    // snapshot sets.
    int instanceId = ((Integer)clientContext).intValue();
    try
    {

      TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)this.m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

      // The query range runs from the first to the last snapshot set, so an empty array throws
      // here.
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[(timeAndSnapIds.length - 1)].getSnapID();

      stmt = conn.prepareStatement("SELECT snap_id, consumer_group_name,   SUM(consumed_cpu_time), SUM(cpu_wait_time),   SUM(small_read_requests + small_write_requests     + large_read_requests + large_write_requests),   SUM(small_read_megabytes + small_write_megabytes     + large_read_megabytes + large_write_megabytes) FROM dba_hist_rsrc_consumer_group WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? AND instance_number = ? GROUP BY snap_id, consumer_group_name HAVING (snap_id >= ? AND snap_id <= ?) ORDER BY snap_id, consumer_group_name");

      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      stmt.setInt(4, instanceId);
      // Parameters 5 and 6 repeat the snapshot bounds for the HAVING clause.
      stmt.setLong(5, bSnapId);
      stmt.setLong(6, eSnapId);
      rs = stmt.executeQuery();
      String firstMetricStr = null;
      HashMap metricMap = new HashMap(16);
      Timestamp date = null;

      HashMap prevValMap = new HashMap();
      Float[] values;
      while (rs.next())
      {
        int snapId = rs.getInt(1);
        String componentId = rs.getString(2);

        int col = 3;

        // Reading starts at column 3, so this length (the metric ID list minus one) must equal the
        // number of summed columns the query returns.
        values = new Float[DbThroughputSQLList.HISTORICAL_IO_CONSUMER_GROUP_METRIC_ID.length - 1];

        long intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds) / 1000L;

        for (int j = 0; j < values.length; j++)
        {
          float curVal = rs.getFloat(col++);

          // Previous values are kept per group and per column, under keys like "name@@0".
          Float prevVal = (Float)prevValMap.get(componentId + "@@" + j);
          if (prevVal == null) prevVal = new Float(curVal);
          // The rate is the rise since this group's previous row divided by intervalLength, and a
          // group's first row yields 0 because prev equals cur. Example: 200 then 500, with
          // getSnapIntervalTime returning 600000, gives intervalLength 600 and (500-200)/600 =
          // 0.5. A drop such as 500 then 200 is clamped to 0 on the next line.
          float newVal = (curVal - prevVal.floatValue()) / (float)intervalLength;
          newVal = newVal < 0.0F ? 0.0F : newVal;
          values[j] = new Float(newVal);
          prevValMap.put(componentId + "@@" + j, new Float(curVal));
        }

        // The first group name seen marks each new snapshot. For rows (10,A),(10,B),(11,A), the
        // sample for snapshot 10 holding A and B is emitted when (11,A) arrives, and then date
        // moves to snapshot 11.
        if ((firstMetricStr == null) || (firstMetricStr.equals(componentId)))
        {
          if (firstMetricStr == null)
          {
            firstMetricStr = componentId;
          }
          else
          {
            if (date != null) DbIOConsumerGroup.addSample(data, metricMap, date.getTime());
          }

          date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
        }

        metricMap.put(componentId, values);
      }

      // Flushes the last snapshot, since no later row triggers it.
      if (date != null) DbIOConsumerGroup.addSample(data, metricMap, date.getTime());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
}

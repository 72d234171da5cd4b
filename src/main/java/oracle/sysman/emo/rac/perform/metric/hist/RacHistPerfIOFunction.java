/*
 * Reads historical per-function I/O sums over a range of snapshots and turns those cumulative
 * totals into rates for each interval. getData gets the interval's timestamp and snapshot sets
 * from the historical data service and uses the first and last snapshot IDs as the query bounds.
 * The query sums every column across instances for each snapshot and function name. Rows arrive
 * ordered by snapshot and then by function. Each row's sums are differenced against the same
 * function's previous row and divided by the interval length. The rows of one snapshot are
 * collected in a map, which DbIOFunction.addSample appends to the result vector as one timestamped
 * sample.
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

public class RacHistPerfIOFunction extends DataGatherer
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
      // Indexes 0 and length-1 are read without a check, so an empty array throws
      // ArrayIndexOutOfBoundsException here.
      TimestampAndSnapIDSet[] timeAndSnapIds =
        ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
      // The two statements differ only in the subquery on gv$instance, which keeps rows of
      // instances whose mode is FULL or REGULAR. Both bind the same five parameters in the same
      // order.
      if(conn.isVersionEqualOrHigher("12.1"))
      {
        stmt = conn.prepareStatement(
                 "SELECT snap_id, function_name, " +
                 "  SUM(small_read_megabytes), SUM(small_write_megabytes), " +
                 "  SUM(large_read_megabytes), SUM(large_write_megabytes), " +
                 "  SUM(small_read_reqs), SUM(small_write_reqs), " +
                 "  SUM(large_read_reqs), SUM(large_write_reqs), " +
                 "  SUM(number_of_waits), SUM(wait_time) " +
                 "FROM dba_hist_iostat_function " +
                 "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? " +
                 "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) " + 
                 "GROUP BY snap_id, function_name " +
                 "HAVING (snap_id >= ? AND snap_id <=?) " +
                 "ORDER BY snap_id, function_name");
      }
      else
      {
        stmt = conn.prepareStatement(
                 "SELECT snap_id, function_name, " +
                 "  SUM(small_read_megabytes), SUM(small_write_megabytes), " +
                 "  SUM(large_read_megabytes), SUM(large_write_megabytes), " +
                 "  SUM(small_read_reqs), SUM(small_write_reqs), " +
                 "  SUM(large_read_reqs), SUM(large_write_reqs), " +
                 "  SUM(number_of_waits), SUM(wait_time) " +
                 "FROM dba_hist_iostat_function " +
                 "WHERE dbid = ? AND snap_id >= ? AND snap_id <= ? " +
                 "GROUP BY snap_id, function_name " +
                 "HAVING (snap_id >= ? AND snap_id <=?) " +
                 "ORDER BY snap_id, function_name");
      }
      // The snapshot bounds are bound twice because the WHERE clause and the HAVING clause each
      // repeat the range.
      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      stmt.setLong(4, bSnapId);
      stmt.setLong(5, eSnapId);

      rs = stmt.executeQuery();

      String firstMetricStr = null;
      HashMap metricMap = new HashMap(16);
      Timestamp date = null;
      // Keys are the function name plus "@@" plus the column index. Each holds the raw cumulative
      // value last seen, so deltas are taken separately for each function and column.
      HashMap prevValMap = new HashMap();

      while (rs.next())
      {
        int snapId = rs.getInt(1);
        String componentId = rs.getString(2);
        int col = 3;

        // The loop reads this many columns starting at column 3, so the metric ID list length and
        // the SELECT list must stay in step.
        Float[] values = new Float[DbThroughputSQLList.HISTORICAL_IO_FUNCTION_METRIC_ID.length-1];
        // The snapshot interval time is divided by 1000 before it is used as the divisor below.
        long intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds)/1000;
        for(int j=0; j<values.length; j++)
        {
          float curVal = rs.getFloat(col++);
          Float prevVal = (Float)prevValMap.get(componentId + "@@" + j);
          // A function's first row has no previous value, so its rate is 0. For example, a first
          // value of 500 gives 0; a next value of 800 over an interval of 100 gives 3.
          if(prevVal == null) prevVal = new Float(curVal);

          float newVal = (curVal - prevVal)/intervalLength;
          // A counter that drops, for example from 800 to 200, would give a negative rate, so the
          // result is clamped to 0.
          newVal = (newVal<0) ? 0 : newVal;

          values[j] = new Float(newVal);
          // The raw value is stored rather than the rate, so the next snapshot is differenced
          // against the cumulative figure.
          prevValMap.put(componentId + "@@" + j, new Float(curVal));
        }

        // The first component's row starts a new snapshot; flush the previous one.
        if(firstMetricStr == null || firstMetricStr.equals(componentId))
        {
          if(firstMetricStr == null)
            firstMetricStr = componentId;
          else
          {
            // metricMap is not cleared between snapshots; each function's entry is overwritten by
            // its row in the next snapshot. If the timestamp lookup gave null, no sample is added.
            if(date != null) DbIOFunction.addSample(data, metricMap, date.getTime());
          }

          date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
        }
        metricMap.put(componentId, values);
      }

      // Adds the last snapshot, which no later first-function row would trigger.
      if (date != null)
        DbIOFunction.addSample(data, metricMap, date.getTime());
    }
    finally
    {
      // Closes the statement and result set even when the query or the row processing throws.
      JDBCUtil.close(stmt, rs);
    }

    return data;
  }
}

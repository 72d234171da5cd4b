/*
 * Turns cumulative resource consumer group counters from DBA_HIST_RSRC_CONSUMER_GROUP into
 * per-second rates and gathers them into one sample per snapshot via DbIOConsumerGroup.addSample.
 * Each row's four counters (CPU time, CPU wait time, total I/O requests, total I/O megabytes) are
 * differenced against the same group's previous row. That is done through prevValMap, which
 * carries state across the whole result set. Rows are sorted by snap_id and then group name, and
 * the first group name seen marks the start of each snapshot.
 */
package oracle.sysman.emo.perf.metric.hist;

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

public class IOConsumerGroupHist extends DataGatherer
{    
    public Object getData(Object clientContext, long dbId, 
                          int instanceNumber,
                          Interval interval
                          ) throws Exception
    {
        EMConnection conn = _getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector v = new Vector();   
        try
        {
            // Get the begin and end snap IDs from the interval using the service.
            TimestampAndSnapIDSet[] timeAndSnapIds = 
                ((HistoricalDataService)m_dataService).
                getTimestampAndSnapIDSets(dbId, instanceNumber,
                                         interval, true);

            long bSnapId = timeAndSnapIds[0].getSnapID();
            long eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();

            StringBuffer sql  = new StringBuffer(
  "select snap_id, " +
          "CONSUMER_GROUP_NAME, " +
          "CONSUMED_CPU_TIME, " +
          "CPU_WAIT_TIME, " +
          "SMALL_READ_REQUESTS + SMALL_WRITE_REQUESTS + LARGE_READ_REQUESTS + LARGE_WRITE_REQUESTS, " +
          "SMALL_READ_MEGABYTES + SMALL_WRITE_MEGABYTES + LARGE_READ_MEGABYTES + LARGE_WRITE_MEGABYTES " +
  "from DBA_HIST_RSRC_CONSUMER_GROUP where dbid = ? and " +
  "      instance_number = ? and " +
  "      snap_id <= ? and " +
  "      snap_id >= ? "+
  "order by snap_id, consumer_group_name");
            
            stmt = conn.prepareStatement(sql.toString());
            int i = 1;
            stmt.setLong(i++, dbId);
            stmt.setInt(i++, instanceNumber);
            stmt.setLong(i++, eSnapId);
            // The upper snap id is bound before the lower one, matching the SQL's placeholder
            // order.
            stmt.setLong(i++, bSnapId);

            rs = stmt.executeQuery();

            int colIdx;
            String metricId;
            String firstMetricStr = null;
            Float[] values;
            HashMap metricMap = new HashMap(16);
            Timestamp date = null;
            HashMap prevValMap = new HashMap();
            int snapId;
            long intervalLength;
            float newVal, curVal;
            Float prevVal;
            while (rs.next())
            {
                snapId = rs.getInt(1);
                
                colIdx = 2;

                metricId = rs.getString(colIdx++);
                
                // The loop reads one column per slot starting at column 3, so this length, the
                // constant's length minus one, must equal the four value columns selected.
                values = new Float[DbThroughputSQLList.HISTORICAL_IO_CONSUMER_GROUP_METRIC_ID.length-1];
                // Convert to 1 second times
                intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds);
                for (int j = 0; j < values.length; j++)
                {
                    curVal = rs.getFloat(colIdx++);
                    // Keys join group name and column index, such as name@@2 for the request
                    // total, so each counter of each group keeps its own previous value.
                    prevVal = (Float) prevValMap.get(metricId + "@@" + j);
                    if (prevVal == null)
                    {
                        // This will cause the value for the bucket to be 0 rather than garbage (the current value).
                        prevVal = new Float(curVal);
                    }
                   

                    // intervalLength is in milliseconds so we have to multiply by 1000.
                    newVal = (curVal - prevVal) * 1000 / intervalLength;

                    // Example: a counter going from 2000 to 5000 over a 60000 ms interval gives
                    // (5000-2000)*1000/60000 = 50 per second. A counter that drops gives a
                    // negative difference, which is clamped to 0.
                    newVal = (newVal < 0) ? 0 : newVal; // Take care of shutdown.
                    values[j] = new Float(newVal);
                    // Stores the raw counter rather than the rate, so the next snapshot
                    // differences against it.
                    prevValMap.put(metricId + "@@" + j, new Float(curVal));
                }

                // When the first group seen recurs, the map built for the previous snapshot is
                // flushed with that snapshot's time, and date moves to the new snap id's
                // timestamp. If that group is missing at some snapshot, its rows merge into the
                // previous sample.
                if (firstMetricStr == null || firstMetricStr.equals(metricId))
                {
                    if (firstMetricStr == null)
                    {
                        firstMetricStr = metricId;
                    }
                    else
                    {
                        // Add a new row
                        DbIOConsumerGroup.addSample(v, metricMap, date.getTime());
                    }
                    // allocate a new sample
                    date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
                }
                // Each group's rate array replaces its earlier entry, and the same map object is
                // passed to every addSample call.
                metricMap.put(metricId, values);
            }

            // Flushes the final snapshot; with no rows nothing is added and the Vector stays
            // empty.
            if (date != null)
            {
                DbIOConsumerGroup.addSample(v, metricMap, date.getTime());
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return v;
    }
}

/*
 * Turns cumulative per-function I/O counters from DBA_HIST_IOSTAT_FUNCTION into rates and gathers
 * them into one sample per snapshot via DbIOFunction.addSample. Each row's ten counters (megabytes
 * and requests for small and large reads and writes, wait count and wait time) are differenced
 * against the same function's previous row. That is done through prevValMap, which persists across
 * the whole result set. Rows are sorted by snap_id and then function name, and the first name seen
 * marks the start of each snapshot.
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
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

public class IOFunctionHist extends DataGatherer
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
  "FUNCTION_NAME, " +
  "SMALL_READ_MEGABYTES, "+
  "SMALL_WRITE_MEGABYTES, "+
  "LARGE_READ_MEGABYTES, " +
  "LARGE_WRITE_MEGABYTES, " +
  "SMALL_READ_REQS, " +
  "SMALL_WRITE_REQS, " +
  "LARGE_READ_REQS, " +
  "LARGE_WRITE_REQS, " +
  "NUMBER_OF_WAITS, " +
  "WAIT_TIME " +
  "from DBA_HIST_IOSTAT_FUNCTION where dbid = ? and " +
  "      instance_number = ? and " +
  "      snap_id <= ? and " +
  "      snap_id >= ? " +
  "order by snap_id, function_name");
            
            stmt = conn.prepareStatement(sql.toString());
            int i = 1;
            stmt.setLong(i++, dbId);
            stmt.setInt(i++, instanceNumber);
            stmt.setLong(i++, eSnapId);
            // The upper snap id is bound before the lower one, matching the order of snap_id <= ?
            // and snap_id >= ? in the SQL.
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
                
                // The loop reads one column per slot from column 3 through column 12, so the
                // constant's length minus one must equal those ten value columns.
                values = new Float[DbThroughputSQLList.HISTORICAL_IO_FUNCTION_METRIC_ID.length-1];
                // Convert to 1 second times
                intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(snapId, timeAndSnapIds);
                for (int j = 0; j < values.length; j++)
                {
                    curVal = rs.getFloat(colIdx++);
                    // Keys join function name and column index, so each counter of each function
                    // keeps its own previous value; the first row for a key gives a rate of 0.
                    prevVal = (Float) prevValMap.get(metricId + "@@" + j);
                    if (prevVal == null)
                    {
                        // This will cause the value for the bucket to be 0 rather than garbage (the current value).
                        prevVal = new Float(curVal);
                    }
                   
                    // Because colIdx was advanced by the read above, 12 here means column 11
                    // (NUMBER_OF_WAITS, j = 8) was just read. That value is divided by the
                    // millisecond interval without the factor of 1000.
                    if (colIdx == 12)
                    {
                        // No wait time, just normalize. Per second 
                        newVal = (curVal - prevVal) / intervalLength;
                    }
                    else
                    {
                        // intervalLength is in milliseconds so we have to multiply by 1000.
                        newVal = (curVal - prevVal) * 1000 / intervalLength;
                    }
                    // Example: megabytes going from 100 to 400 over 60000 ms give
                    // (400-100)*1000/60000 = 5 per second. A counter that drops gives a negative
                    // value, which is clamped to 0.
                    newVal = (newVal < 0) ? 0 : newVal; // Take care of shutdown.
                    values[j] = new Float(newVal);
                    // Stores the raw counter rather than the rate, so the next snapshot
                    // differences against it.
                    prevValMap.put(metricId + "@@" + j, new Float(curVal));
                }

                // When the first function name seen recurs, the previous snapshot's map is flushed
                // with its timestamp, and date moves to the new snap id. A snapshot lacking that
                // name merges into the previous sample.
                if (firstMetricStr == null || firstMetricStr.equals(metricId))
                {
                    if (firstMetricStr == null)
                    {
                        firstMetricStr = metricId;
                    }
                    else
                    {
                        // Add a new row
                        DbIOFunction.addSample(v, metricMap, date.getTime());
                    }
                    // allocate a new sample
                    date = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapId);
                }
                // Each function's rate array replaces its earlier entry, and the same map object
                // is passed to every addSample call.
                metricMap.put(metricId, values);
            }

            // Flushes the final snapshot; with no rows the Vector stays empty.
            if (date != null)
            {
                DbIOFunction.addSample(v, metricMap, date.getTime());
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return v;
    }
}

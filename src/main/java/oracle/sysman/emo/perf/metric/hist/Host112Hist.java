/*
 * Reads several host metrics from dba_hist_sysmetric_summary for a snapshot range and pivots the
 * narrow rows, one per end_time and metric id, into one sample per end_time through
 * DbHost112.addSample. Rows are sorted by end_time and then metric_id, and the first metric id
 * seen marks the start of each new end_time.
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
import oracle.sysman.emo.perf.metric.rt.DbHost112;

public class Host112Hist extends DataGatherer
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
  "select end_time, metric_id, average from dba_hist_sysmetric_summary where dbid = ? and " +
  "      instance_number = ? and " +
  "      snap_id <= ? and " +
  "      snap_id >= ? and " +
  "      group_id = 2 and " +
  "      metric_id in " + 
           "(2135,2155,2153,2075)" +
  " order by end_time, metric_id");
            
            stmt = conn.prepareStatement(sql.toString());
            int i = 1;
            stmt.setLong(i++, dbId);
            stmt.setInt(i++, instanceNumber);
            // The upper snap id is bound before the lower one, matching the order of snap_id <= ?
            // and snap_id >= ? in the SQL.
            stmt.setLong(i++, eSnapId);
            stmt.setLong(i++, bSnapId);

            rs = stmt.executeQuery();

            int colIdx;
            Integer metricId;
            Integer firstMetricInt = null;
            HashMap metricMap = new HashMap(7);
            float value;
            Timestamp date = null;
            while (rs.next())
            {
                // Reading starts at column 2 because end_time in column 1 is read only when a new
                // sample begins.
                colIdx = 2;

                metricId = new Integer(rs.getInt(colIdx++));
                
                value = rs.getFloat(colIdx++);
                // Example: rows (t1,2075), (t1,2135), (t1,2153), (t1,2155), (t2,2075) make 2075
                // the marker. At the t2 row, the values gathered for t1 are flushed with t1's
                // time, and then date moves to t2. If the marker metric is absent at some
                // end_time, that time's values land in the previous sample.
                if (firstMetricInt == null || firstMetricInt.equals(metricId))
                {
                    if (firstMetricInt == null)
                    {
                        firstMetricInt = metricId;
                    }
                    else
                    {
                        // Add a new row
                        DbHost112.addSample(v, metricMap, date.getTime());
                    }
                    // allocate a new sample
                    date = rs.getTimestamp(1);
                }
                // Values are keyed by the Integer metric id, and the same map object is passed to
                // every addSample call.
                metricMap.put(metricId, new Float(value));
            }

            // Flushes the last end_time, which no later marker row would flush. With no rows, date
            // stays null and an empty Vector is returned.
            if (date != null)
            {
                DbHost112.addSample(v, metricMap, date.getTime());
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return v;
    }
}

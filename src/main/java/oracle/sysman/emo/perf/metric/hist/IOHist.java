/*
 * Reads eight I/O metrics from dba_hist_sysmetric_summary for a snapshot range and pivots the
 * narrow rows, one per end_time and metric id, into one sample per end_time through
 * DbIO.addSample. Rows are sorted by end_time and then metric_id, so the first metric id seen
 * marks the start of each new end_time.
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
import oracle.sysman.emo.perf.metric.rt.DbIO;

public class IOHist extends DataGatherer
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
  "(2092,2093,2125,2126,2100,2124,2127,2128)" +
  " order by end_time, metric_id");
            
            stmt = conn.prepareStatement(sql.toString());
            int i = 1;
            stmt.setLong(i++, dbId);
            stmt.setInt(i++, instanceNumber);
            stmt.setLong(i++, eSnapId);
            // The upper snap id is bound before the lower one, matching the placeholder order in
            // the SQL.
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
                // Example: with rows (t1,2092), (t1,2093) … (t2,2092), id 2092 becomes the marker.
                // At the t2 row, the values collected for t1 are flushed with t1's time, and then
                // date moves to t2. If 2092 is absent at some end_time, that time's values merge
                // into the previous sample.
                if (firstMetricInt == null || firstMetricInt.equals(metricId))
                {
                    if (firstMetricInt == null)
                    {
                        firstMetricInt = metricId;
                    }
                    else
                    {
                        // Add a new row
                        DbIO.addSample(v, metricMap, date.getTime());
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
                DbIO.addSample(v, metricMap, date.getTime());
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return v;
    }
}

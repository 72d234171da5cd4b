/*
 * Reads one CPU metric series from dba_hist_sysmetric_summary for a snapshot range and returns it
 * as a Vector of MetricResult objects, one per row in end_time order. The client context chooses
 * both the metric id queried and the name the rows carry. The snapshot range comes from the
 * historical data service for the given interval.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.rt.DbHost;

public class CpuHist extends DataGatherer
{
    public Object getData(Object clientContext, long dbId, 
                          int instanceNumber,
                          Interval interval
                          ) throws Exception
    {
        // The client context must be a Boolean: another type throws ClassCastException and null
        // throws NullPointerException.
        boolean hasLoad = ((Boolean)clientContext).booleanValue();
        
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

            // The first and last entries are taken as the lower and upper snap ids, so the array
            // needs at least one entry. Both bounds are inclusive in the query.
            long bSnapId = timeAndSnapIds[0].getSnapID();
            long eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();   

            StringBuffer sql  = new StringBuffer(
                    "select average, end_time from dba_hist_sysmetric_summary where dbid = ? and " +
                    "      instance_number = ? and " +
                    "      snap_id <= ? and " +
                    "      snap_id >= ? and " +
                    "      group_id = 2 and " +
                    "      metric_id = ? order by end_time");
            
            stmt = conn.prepareStatement(sql.toString());
            int i = 1;
            stmt.setLong(i++, dbId);
            stmt.setInt(i++, instanceNumber);
            // Bound in placeholder order: the upper id for snap_id <= ? comes before the lower id
            // for snap_id >= ?.
            stmt.setLong(i++, eSnapId);
            stmt.setLong(i++, bSnapId);
            // 2136-79 is integer arithmetic and binds 2057.
            stmt.setInt(i++, hasLoad ? 2135 : 2136-79);

            rs = stmt.executeQuery();

            // 2135 is load
            // 2136-79 is used

            MetricResult result = null;
            ValueRow row = null;
            
            while(rs.next())
            {
                i = 1;
                // values
                float value = rs.getFloat(i++);

                // Now, create a metric result
                Timestamp time = rs.getTimestamp(i++);

                // Each row becomes its own MetricResult stamped with end_time in epoch
                // milliseconds, shaped by the DbHost header, with one value row sized to that
                // header's column count.
                result = new MetricResult();
                result.setComputeTime(time.getTime());
                result.setTypeHdr(DbHost.s_header);
                row = result.addValueRow(result.getTypeHdr().getColTypes().size());
                row.setValue("cpuMetricName", hasLoad ? "cpuLoad" : "cpuUtil");
                row.setValue("cpuMetricValue", value);
                v.addElement(result);
            }
        } finally {
            // Closes only the statement and result set, also when the query throws; the connection
            // from _getConnection is left open here.
            JDBCUtil.close(stmt, rs);
        }
        return v;
    }
}

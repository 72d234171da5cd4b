/*
 * For each snapshot, returns a minimum, average and maximum across instances of one host CPU
 * metric: id 2135 when clientContext is true, otherwise 2057. Results are MetricResult rows laid
 * out by DbHost.s_header. On version 11 and later, each instance's value is first divided by that
 * instance's NUM_CPU_CORES from gv$osstat, and from 12.1 only FULL or REGULAR mode instances
 * count. Failures inside the query path are logged, and the rows gathered so far are returned.
 */
package oracle.sysman.emo.rac.perform.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.rt.DbHost;

import org.apache.log4j.Category;

/**
 * getData: Returns the data for the RacDBHostLoadAverage graph.
 *
 * Notes:
 *    For each snapshot the min, avg and max values of the host CPU
 *    load or utilization metric are returned.
 */
public class RacHistPerfHostLoadAvg extends DataGatherer
{
    @Override
    public Object getData( Object clientContext, long dbId, int instanceNumber,
                           Interval interval ) throws Exception
    {
        EMConnection conn = _getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector data = new Vector();

        // The cast sits outside the try, so a clientContext that is not a Boolean throws to the
        // caller instead of being logged.
        boolean hasLoad = ((Boolean) clientContext).booleanValue();
        try
        {
           //Get SNAP_ID range
           HistoricalDataService service = (HistoricalDataService) m_dataService;
           TimestampAndSnapIDSet[] timeAndSnapIds =
                                        service.getTimestampAndSnapIDSets(
                                                              dbId, instanceNumber,
                                                              interval, true );
           long bSnapId = timeAndSnapIds[ 0 ].getSnapID();
           long eSnapId = timeAndSnapIds[ timeAndSnapIds.length - 1 ].getSnapID();

           // This unnormalized text is used only when the database is older than 11.
           String sql = "SELECT snap_id, MIN(average), AVG(average), "
                        + "MAX(average), MAX(end_time) FROM "
                        + "dba_hist_sysmetric_summary WHERE dbid = ? AND "
                        + "snap_id >= ? AND snap_id <= ? AND group_id = 2 "
                        + "AND metric_id = ? GROUP BY snap_id HAVING "
                        + "(snap_id >= ? AND snap_id <= ?) ORDER BY snap_id";

           // All three SQL texts take six placeholders in the same order, so one binding sequence
           // fits whichever is chosen.
           if( conn.isVersionEqualOrHigher( "12.1" ) ){
        	   // The inner select joins each summary row to its own instance's core count through
        	   // os.inst_id = hist.instance_number before the outer query groups by snapshot. For
        	   // example, an average of 8 on a 4-core instance contributes 2.
        	   sql = "select snapid , min(norm_avg) , avg(norm_avg) , "
                   + "max(norm_avg) , max(endtime) from (select "
                   + "hist.snap_id snapid , (hist.average/os.value) "
                   + "norm_avg , hist.end_time endtime from "
                   + "dba_hist_sysmetric_summary hist,gv$osstat os "
                   + "where os.stat_name = 'NUM_CPU_CORES' and dbid = ? "
                   + "and snap_id >= ? AND snap_id <= ? AND  "
                   + "group_id = 2 AND metric_id = ? "
                   + " and hist.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "
                   + "and os.inst_id = "
                   + "hist.instance_number ) group by snapid HAVING "
                   + "(snapid >= ? AND snapid <= ?) order by snapid";
           }else if(conn.isVersionEqualOrHigher( "11" )){

              sql = "select snapid , min(norm_avg) , avg(norm_avg) , "
                        + "max(norm_avg) , max(endtime) from (select "
                        + "hist.snap_id snapid , (hist.average/os.value) "
                        + "norm_avg , hist.end_time endtime from "
                        + "dba_hist_sysmetric_summary hist,gv$osstat os "
                        + "where os.stat_name = 'NUM_CPU_CORES' and dbid = ? "
                        + "and snap_id >= ? AND snap_id <= ? AND  "
                        + "group_id = 2 AND metric_id = ? and os.inst_id = "
                        + "hist.instance_number ) group by snapid HAVING "
                        + "(snapid >= ? AND snapid <= ?) order by snapid";
           }

           stmt = conn.prepareStatement( sql );

           // JDBC indexes are 1-based. Position 4 carries the metric id chosen by hasLoad.
           stmt.setLong(0 + 1, dbId);
           stmt.setLong(1 + 1,bSnapId);
           stmt.setLong(2 + 1, eSnapId);
           stmt.setInt(3 + 1, hasLoad ? 2135 : 2057);
           stmt.setLong(4 + 1, bSnapId);
           stmt.setLong(5 + 1, eSnapId);

           int snapid;
           Timestamp timestamp;
           Float min;
           Float avg;
           Float max;
           for (rs = stmt.executeQuery(); rs.next(); )
           {
               snapid = rs.getInt(1);
               timestamp = TimestampAndSnapIDSet.getTimestampForSnapID(
                                                         timeAndSnapIds, snapid);
               // If the snapshot is missing from the array, MAX(end_time) is used instead; the row
               // is skipped only when both are null.
               if (timestamp == null)
               {
                 timestamp = rs.getTimestamp(5);
                 if (timestamp == null)
                 {
                   continue;
                 }
               }

               min = new Float( rs.getFloat( 2 ) );
               avg = new Float( rs.getFloat( 3 ) );
               max = new Float( rs.getFloat( 4 ) );

               // Positions 0, 1 and 2 hold min, avg and max, in the order the consumer of
               // cpuMetricValue reads them.
               Vector values = new Vector( 3 );
               values.add( 0, min );   //min values
               values.add( 1, avg );   //avg values
               values.add( 2, max );   //max values

               MetricResult result = new MetricResult();
               result.setComputeTime(timestamp.getTime());
               result.setTypeHdr(DbHost.s_header);

               ValueRow row = result.addValueRow(
                                result.getTypeHdr().getColTypes().size());
               // cpuMetricName tells which of the two metrics the values carry, so callers can
               // label them.
               row.setValue("cpuMetricName", hasLoad ? "cpuLoad" : "cpuUtil" );
               row.setValue("cpuMetricValue", values);
               data.addElement(result);
           }
        }
        catch (Exception exception)
        {
           // The exception is logged and swallowed, including one from the snapshot lookup. The
           // caller receives whatever results were added before the failure, possibly none.
           RacTargetUtil.logStackTrace( s_log, "Exception in " +
                                        "rachistperfhostload(): "
                                        + exception.toString(), exception );
        }
        finally
        {
           JDBCUtil.close( stmt, rs );
        }

        return data;
    }

    private static Category s_log = Category.getInstance( "db.rac" );
}

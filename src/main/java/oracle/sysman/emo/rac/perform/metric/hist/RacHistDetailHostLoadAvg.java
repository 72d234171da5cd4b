/*
 * Builds per-snapshot load values for every cluster instance over a snapshot range, with one
 * MetricResult per snapshot and one name/value row per instance. When the database version is 11
 * or higher, a first query reads each instance's CPU core count. A second query reads the chosen
 * metric's averages joined to the instance list, and each average is divided by that instance's
 * core count when one was read. The rows arrive ordered by snapshot, and the grouping loop relies
 * on that order to close a result when the snapshot changes.
 */
package oracle.sysman.emo.rac.perform.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

import org.apache.log4j.Category;

/**
 *  Gatherer for RAC database historical load average metrics.
 */
public class RacHistDetailHostLoadAvg extends DataGatherer
{
  public static final String NAME = "name";
  public static final String VALUE = "value";

  /**
   * Two columns: a string label of host and instance, and the numeric value.
   */
  private static TypeHeader s_header = new TypeHeader();
  private static Category s_log = Category.getInstance("db.rac");

  static
  {
    s_header.addColType(new ColType(NAME, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(VALUE, Metric.TYPES[0],0));
  }


  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval) throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector data = new Vector();

    // Stays null below version 11, or when the first query fails before creating it; later code
    // then skips the per-core division.
    HashMap m_cpuCoresTable = null;

    // The context flag only selects which metric id the second query reads.
    boolean hasLoad =  ((Boolean)clientContext).booleanValue();
    String sql = null;

    try
    {
      //Get NUM_CPU_CORES property values from gv$osstat view for all instances

      if(conn.isVersionEqualOrHigher("11"))
      {
        sql = "select inst_id,value from gv$osstat where stat_name = 'NUM_CPU_CORES'";
        stmt = conn.prepareStatement(sql);
        rs = stmt.executeQuery();

        m_cpuCoresTable = new HashMap();

        while(rs.next())
        {
          // Keys are instance ids; values are kept as strings and parsed per row later.
          m_cpuCoresTable.put(new Integer(rs.getInt(1)),rs.getString(2));
        }
      }
    }
    catch(Exception e)
    {
      // A failure here is logged and swallowed, so load values are still returned, only without
      // division for instances whose core count was not read.
      RacTargetUtil.logStackTrace (s_log,"Exception in RacSubMetric(): " + e.toString(), e);
    }
    finally
    {
      // Must close here because stmt and rs are reused for the second query.
      JDBCUtil.close(stmt, rs);
    }

    try
    {
      TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
      // An empty snapshot set array throws here.
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();

      sql = "SELECT a.snap_id, a.instance_number, b.instance_name, b.host_name, a.average, a.end_time "+
                    "FROM dba_hist_sysmetric_summary a, gv$instance b WHERE a.dbid = ? AND "+
                    "a.snap_id >= ? AND a.snap_id <= ? AND a.group_id = 2 AND "+
                    "a.metric_id = ? AND a.instance_number = b.instance_number ORDER BY a.snap_id, a.instance_number";

      //  Only include instances in FULL or REGULAR mode
      if(conn.isVersionEqualOrHigher("12.1"))
      {
        // From 12.1, the query also limits rows to instances whose mode is FULL or REGULAR.
        sql = "SELECT a.snap_id, a.instance_number, b.instance_name, b.host_name, a.average, a.end_time "+
                    "FROM dba_hist_sysmetric_summary a, gv$instance b WHERE a.dbid = ? AND "+
                    "a.snap_id >= ? AND a.snap_id <= ? AND a.group_id = 2 AND "+
                    "a.metric_id = ? AND b.instance_mode in ('FULL','REGULAR')  " +
                    "AND a.instance_number = b.instance_number ORDER BY a.snap_id, a.instance_number";
      }

      stmt = conn.prepareStatement(sql);
      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      // The flag picks one of two metric ids; both are read with the same query shape.
      stmt.setInt(4, (hasLoad ? 2135 : 2057));
      rs = stmt.executeQuery();

      int prevSnapid = -1;
      MetricResult metricResult = null;
      //Rows are ordered by snap_id then instance_number
      while(rs.next())
      {
        int currSnapid = rs.getInt(1);
        Timestamp timestamp = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, currSnapid);
        if(timestamp == null)
        {
          timestamp = rs.getTimestamp(6);
          if(timestamp == null)
            continue;
        }

        // The first kept row opens a result, and a change of snapshot stores the finished result
        // and opens the next. Rows (10,1), (10,2), (11,1) give a result for snapshot 10 with two
        // rows, stored when 11 arrives, and a result for 11 stored after the loop. Skipped rows
        // leave prevSnapid unchanged, and no rows leave the Vector empty.
        if(prevSnapid == -1)
        {
          metricResult = new MetricResult();
          // Each result takes the timestamp of the first kept row of its snapshot.
          metricResult.setComputeTime(timestamp.getTime());
          metricResult.setTypeHdr(s_header);
        }
        else if(currSnapid != prevSnapid)
        {
          data.addElement(metricResult);
          metricResult = new MetricResult();
          metricResult.setComputeTime(timestamp.getTime());
          metricResult.setTypeHdr(s_header);
        }
        prevSnapid = currSnapid;

        // The label is the host name followed by the instance name in parentheses.
        String metricName = rs.getString(4) +" ("+rs.getString(3)+")";
        float value = rs.getFloat(5);

        int instId = rs.getInt(2);

        if(conn.isVersionEqualOrHigher("11") && m_cpuCoresTable != null)
        {
          String cpuCores = (String)m_cpuCoresTable.get(new Integer(instId));
          if(cpuCores != null && cpuCores.length() > 0)
          {
            try{
                int cpuCoresVal = Integer.parseInt(cpuCores);
                // For example, an average of 8.0 with "4" cores gives 2.0; a core value that does
                // not parse leaves the average unchanged.
                value = value/cpuCoresVal;
            }catch(NumberFormatException ex)
            {
              // do nothing
            }
          }
        }

        ValueRow row = metricResult.addValueRow(metricResult.getTypeHdr().getColTypes().size());
        row.setValue(NAME, metricName);
        row.setValue(VALUE, value);
      }
      //last metricResult
      if(metricResult != null)
        data.addElement(metricResult);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return data;
  }
}

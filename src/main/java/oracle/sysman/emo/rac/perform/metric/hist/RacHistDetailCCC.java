/*
 * Reads cache-coherency metric averages for one instance over a snapshot range and returns a
 * Vector holding one MetricResult per snapshot. The snapshot range and timestamps come from the
 * historical data service. A single grouped query pivots six metrics into columns, and each row is
 * rescaled into receive times, the two block ratios, and physical and total values as percentages
 * of logical reads. Every result uses the shared static header for its column layout.
 */
package oracle.sysman.emo.rac.perform.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 *  Gatherer to collect detailed cache cluster coherency metric data for RAC database historical target.
 *
 *  <BR>  Metrics:   average CR/current block receive time,
 *  <BR>                          CR/current block ratios,
 *  <BR>                          physical and logical reads, total.
 */

public class RacHistDetailCCC extends DataGatherer
{
  /**
   * Shared by all results; its column names must match the names passed to setValue below.
   */
  private static TypeHeader s_header = new TypeHeader();

  static
  {
    s_header.addColType(new MetricColType("AVGCRTIME", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("AVGCURTIME", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("CRRATIO", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("CURRATIO", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("PHYSICAL", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("LOGICAL", Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType("TOTAL", Metric.TYPES[0], 0));
  }

  /**
   *  Required method for DataGatherer.
   *
   *  @param clientContext transient data for the duration of the job
   *  @param dbId dbid value for this target
   *  @param instanceNumber instance number for this target
   *  @param interval Interval object for the collection
   *  @throws Exception for all errors
   */
  public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval)
            throws Exception
  {
    EMConnection conn = _getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector data = new Vector();
    // The query filters on this context value, while the snapshot lookup uses the instanceNumber
    // parameter.
    int instanceId = ((Integer)clientContext).intValue();
  
    try
    {
      TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
      // The first and last snapshot sets bound the range, so an empty array throws
      // ArrayIndexOutOfBoundsException.
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
      // Each SUM(DECODE(...)) keeps one metric's average and adds zero for the others, which turns
      // one row per metric into one row per snapshot and interval size.
      String sql = "SELECT snap_id, intsize, "
                 + "  SUM(DECODE(metric_id, 2098, average, 0)) AVGCRTIME, "
                 + "  SUM(DECODE(metric_id, 2099, average, 0)) AVGCURTIME, "
                 + "  SUM(DECODE(metric_id, 2094, average, 0)) CRRATIO, "
                 + "  SUM(DECODE(metric_id, 2096, average, 0)) CURRATIO, "
                 + "  SUM(DECODE(metric_id, 2004, average, 0)) PHYSICAL, "
                 + "  SUM(DECODE(metric_id, 2030, average, 0)) LOGICAL, "
                 + "  MAX(end_time) FROM dba_hist_sysmetric_summary "
                 + "WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ? AND instance_number = ? "
                 + "AND metric_id IN (2098, 2099, 2094, 2096, 2004, 2030) "
                 + "GROUP BY snap_id, intsize HAVING (snap_id >= ? AND snap_id <= ?) "
                 + "ORDER BY snap_id";
      stmt = conn.prepareStatement(sql);
      stmt.setLong(1, dbId);
      stmt.setLong(2, bSnapId);
      stmt.setLong(3, eSnapId);
      stmt.setInt(4, instanceId);
      // Parameters 5 and 6 repeat the range for the HAVING clause.
      stmt.setLong(5, bSnapId);
      stmt.setLong(6, eSnapId);
      rs = stmt.executeQuery();
  
      //snap_id ordered result set
      while (rs.next())
      {
        int snapid = rs.getInt(1);
        Timestamp timestamp = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snapid);
        // When the snapshot has no known timestamp, the row's latest end time (column 9) is used
        // instead; rows with neither are skipped.
        if (timestamp == null)
        {
          timestamp = rs.getTimestamp(9);
          if (timestamp == null)
            continue;
        }
        float intsize = rs.getFloat(2);
        float avgcrtime = rs.getFloat(3);
        float avgcurtime = rs.getFloat(4);
        float crratio = rs.getFloat(5);
        float curratio = rs.getFloat(6);
        float physical = rs.getFloat(7);
        float logical = rs.getFloat(8);
  
        avgcrtime *= 10.0f;
        avgcurtime *= 10.0f;
        // The interval size is scaled by 1/100 and applied to the ratios and read counts, so the
        // percentages below are taken on totals. For example, intsize 6000 gives a factor of 60,
        // and ratios 2 and 3 with logical 50 become 120, 180 and 3000.
        intsize /= 100.0f;
        crratio *= intsize;
        curratio *= intsize;
        physical *= intsize;
        logical *= intsize;
        float total = (crratio + curratio);
        // In that example the total becomes 100 * 300 / 3000 = 10, and physical is computed the
        // same way; the factor cancels in both. With zero logical reads, both keep their scaled
        // sums.
        if (logical != 0)
        {
          total = 100 * total / logical;
          physical = 100 * physical / logical;
        }
    
        // Divides the factor back out, so the ratios are reported as read (2 and 3 above), while
        // logical stays scaled (3000).
        crratio /= intsize;
        curratio /= intsize;
  
        MetricResult result = new MetricResult();
        result.setComputeTime(timestamp.getTime());
        result.setTypeHdr(s_header);
        ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
        row.setValue("AVGCRTIME", avgcrtime);
        row.setValue("AVGCURTIME", avgcurtime);
        row.setValue("CRRATIO", crratio);
        row.setValue("CURRATIO", curratio);
        row.setValue("PHYSICAL", physical);
        row.setValue("LOGICAL", logical);
        row.setValue("TOTAL", total);
        data.addElement(result);
      }
    }
    finally
    {
      // Closes the statement and result set even when the query or a row conversion fails; the
      // exception still propagates.
      JDBCUtil.close(stmt, rs);
    }
    return data;
  }
}

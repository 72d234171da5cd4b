package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 * I/O of the database instance on each Exadata storage cell it uses (EXA_IO_FUNCTION): one row
 * per cell with the I/O requests and megabytes per second since the previous collection. The
 * figures come from the ASM disk I/O statistics of the instance, summed by failure group, which
 * on Exadata is the storage cell of the disks; the cumulative counters are turned into rates
 * from one collection to the next, so the first collection gives no row.
 */
public class ExaIO extends MetricCached
{
  public final static String COL_CELL = "cellName";
  public final static String COL_IO_REQUESTS = "ioRequests";
  public final static String COL_IO_MB = "ioMegabytes";

  private static final double BYTES_PER_MB = 1024.0 * 1024.0;

  /**
   * Cumulative reads and writes, and bytes read and written, of the instance per failure group
   * (cell).
   */
  private static final String SQL_CELL_IO =
    "SELECT failgroup, SUM(reads + writes), SUM(bytes_read + bytes_written) "
    + "FROM v$asm_disk_iostat "
    + "WHERE instname = SYS_CONTEXT('USERENV', 'INSTANCE_NAME') AND failgroup IS NOT NULL "
    + "GROUP BY failgroup ORDER BY failgroup";

  private static TypeHeader s_header = new TypeHeader();

  static
  {
    s_header.addColType(new MetricColType(COL_CELL, Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(COL_IO_REQUESTS, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(COL_IO_MB, Metric.TYPES[0], 0));
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");

  /** Totals of the previous collection by cell: {requests, bytes} */
  private Map<String, double[]> m_prevTotals = null;

  /** Time of the previous collection, in milliseconds */
  private long m_prevTime = 0;

  public ExaIO()
  {
  }

  /**
   * The statistics are cumulative, so there is no history to prepopulate from.
   */
  protected boolean prePopulate()
  {
    return false;
  }

  /**
   * Get the I/O rates per cell since the previous collection.
   */
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    Map<String, double[]> totals = new TreeMap<String, double[]>();
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      stmt = conn.prepareStatement(SQL_CELL_IO);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        totals.put(rs.getString(1), new double[] { rs.getDouble(2), rs.getDouble(3) });
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    long now = collectDate.getTime();
    MetricResult result = createRates(totals, now);
    m_prevTotals = totals;
    m_prevTime = now;

    setMetricResult(result);
    return result;
  }

  /**
   * One row per cell with the rates between the previous totals and these; cells not seen
   * before, and counters that went back (an instance restart), give no row.
   */
  private MetricResult createRates(Map<String, double[]> totals, long timestamp)
  {
    MetricResult result = createEmptyMetric(timestamp);
    double seconds = (m_prevTotals == null) ? 0 : (timestamp - m_prevTime) / 1000.0;
    if (seconds <= 0)
    {
      return result;
    }
    Iterator<Map.Entry<String, double[]>> iter = totals.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry<String, double[]> entry = iter.next();
      double[] prev = m_prevTotals.get(entry.getKey());
      double[] curr = entry.getValue();
      if (prev == null || curr[0] < prev[0] || curr[1] < prev[1])
      {
        continue;
      }
      ValueRow row = addValueRow(result);
      row.setValue(COL_CELL, entry.getKey());
      row.setValue(COL_IO_REQUESTS, (float)((curr[0] - prev[0]) / seconds));
      row.setValue(COL_IO_MB, (float)((curr[1] - prev[1]) / BYTES_PER_MB / seconds));
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ExaIO: " + totals.size() + " cells over " + seconds + " seconds");
    }
    return result;
  }

  protected MetricResult createEmptyMetric(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    return result;
  }

  protected long getDataWaitPeriod()
  {
    return 200;
  }
}

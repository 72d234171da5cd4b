/*
 * Defines the "dbio" metric, with request, volume and latency columns, for the
 * DbPrelimSysmetricCache base. It supplies the agent tag, the static header shared by every
 * instance and put on each cached sample, and the zero-filled placeholder the base caches for a
 * sample boundary that has no agent row within 60 seconds.
 */
package oracle.sysman.emo.perf.metric.rt;

import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 * The metric for tag "dbio"
 *
 */
public class DbPrelimIO extends DbPrelimSysmetricCache
{
  public final static String EPOCH_TIME = "epoch_time";
  public final static String TOTAL_READ_IO_REQ = "read_req";
  public final static String TOTAL_READ_IO_MB = "read_kb";
  public final static String TOTAL_WRITE_IO_REQ = "write_req";
  public final static String TOTAL_WRITE_IO_MB = "write_kb";
  public final static String LATENCY = "latency";

  public DbPrelimIO()
  {
  }

  /**
   * Returns the metric tag
   */
  protected String getMetricName()
  {
    return "dbio";
  }

  /**
   * Zeroes every data column for a gap sample; the compute time is shifted by omsTargetTzDelta,
   * which the base fills before it builds sample lists, and epoch_time records the creation time,
   * not the boundary.
   */
  protected MetricResult createEmptyMetric(long timestamp)
  {
    MetricResult res = new MetricResult();
    res.setTypeHdr(s_header);
    res.setComputeTime(timestamp - omsTargetTzDelta);
    ValueRow row = addValueRow(res);
    row.setValue(EPOCH_TIME, System.currentTimeMillis());
    row.setValue(TOTAL_READ_IO_REQ, 0.0F);
    row.setValue(TOTAL_READ_IO_MB, 0.0F);
    row.setValue(TOTAL_WRITE_IO_REQ, 0.0F);
    row.setValue(TOTAL_WRITE_IO_MB, 0.0F);
    row.setValue(LATENCY, 0.0F);

    return res;
  }

  protected TypeHeader getTypeHeader()
  {
    return s_header;
  }

  //private data
  private static TypeHeader s_header = new TypeHeader();
  private static Logger s_log;

  // static initialization to setup data structures
  static
  {
    // Column order here is the order of the header; epoch time leads, matching the row value 0
    // that the base reads as the sample timestamp.
    s_header.addColType(new MetricColType(EPOCH_TIME, Metric.TYPES[0], 0));

    s_header.addColType(new MetricColType(TOTAL_READ_IO_REQ, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(TOTAL_READ_IO_MB, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(TOTAL_WRITE_IO_REQ, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(TOTAL_WRITE_IO_MB, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(LATENCY, Metric.TYPES[0], 0));

    s_log = Logger.getLogger(DbPrelimIO.class);
  }
}

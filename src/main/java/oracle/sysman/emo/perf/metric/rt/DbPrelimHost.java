/*
 * Defines the "dbhost" metric for the DbPrelimSysmetricCache base. It gives the base the tag to
 * query the agent with, the shared static header put on each cached sample, and the zero-filled
 * sample the base inserts when no agent row lands within 60 seconds of a sample boundary.
 */
package oracle.sysman.emo.perf.metric.rt;

import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class DbPrelimHost extends DbPrelimSysmetricCache
{
  public final static String EPOCH_TIME = "epoch_time";
  public final static String RUNQUEUE_METRIC_NAME = "runq";
  public final static String NON_DB_HOST_CPU_METRIC_NAME = "nondb_cpu";
  public final static String BACKGROUND_CPU_METRIC_NAME = "bg_cpu";
  public final static String FOREGROUND_CPU_METRIC_NAME = "fg_cpu";

  public DbPrelimHost()
  {
  }

  /**
   * The base uses this tag in the agent MetricID and as the prefix of its log lines.
   */
  protected String getMetricName()
  {
    return "dbhost";
  }

  /**
   * Compute time is shifted by omsTargetTzDelta like real samples, so the base must have set that
   * offset first; epoch_time holds the wall-clock time of creation, not the sample end.
   */
  protected MetricResult createEmptyMetric(long timestamp)
  {
    MetricResult res = new MetricResult();
    res.setTypeHdr(s_header);
    res.setComputeTime(timestamp - omsTargetTzDelta);
    ValueRow row = addValueRow(res);
    row.setValue(EPOCH_TIME, System.currentTimeMillis());
    row.setValue(RUNQUEUE_METRIC_NAME, 0.0F);
    row.setValue(NON_DB_HOST_CPU_METRIC_NAME, 0.0F);
    row.setValue(BACKGROUND_CPU_METRIC_NAME, 0.0F);
    row.setValue(FOREGROUND_CPU_METRIC_NAME, 0.0F);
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
    // Epoch time comes first, matching the row value 0 that the base parses as each sample's
    // timestamp.
    s_header.addColType(new MetricColType(EPOCH_TIME, Metric.TYPES[0], 0));

    s_header.addColType(new MetricColType(RUNQUEUE_METRIC_NAME, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(NON_DB_HOST_CPU_METRIC_NAME, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(BACKGROUND_CPU_METRIC_NAME, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(FOREGROUND_CPU_METRIC_NAME, Metric.TYPES[0], 0));

    s_log = Logger.getLogger(DbPrelimHost.class);
  }
}

/*
 * Fills rows of instName, curRequestTime and crRequestTime by delegating to a RacGVStatsData kept
 * in the collector thread's state. A feature check on the connection picks which of its two
 * collection methods runs.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class RacCurBlkRequestByInst extends MetricCached {

  protected MetricResult getData(final Date collectDate, final Object clientContext) throws Exception {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    // Created once per collector thread and reused under the key RAC_STATS_COLLECTOR, so any
    // metric on the thread that reads that key shares this instance.
    RacGVStatsData sc = (RacGVStatsData) getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
    if (sc == null) {
      sc = new RacGVStatsData(getCollectorThread());
      getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
    }

    EMConnection conn = (EMConnection) getCollectorThread().getConnection();

    if (conn.isFeatureEnabled(0))
      sc.getV2CCC(getCollectorThread(), collectDate, result, "GC_TRANSFER_TIME");
    else
      sc.getV1CCC(getCollectorThread(), collectDate, result, "GC_TRANSFER_TIME");

    setMetricResult(result);
    return result;
  }

  private static TypeHeader s_header;
  static {
    s_header = new TypeHeader();
    s_header.addColType(new ColType("instName", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("curRequestTime", Metric.TYPES[0], 2));
    s_header.addColType(new MetricColType("crRequestTime", Metric.TYPES[0], 2));
  }
}

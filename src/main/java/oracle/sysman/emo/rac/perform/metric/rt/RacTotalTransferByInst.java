/*
 * Builds a per-instance global cache transfer result on each collection. getData reuses one
 * RacGVStatsData kept in the collector thread's state under "RAC_STATS_COLLECTOR", creating and
 * storing it on first use. It then hands that object the result and the "GC_TOTAL_TRANSFER" key
 * through one of two calls, chosen by a connection feature flag. A static header fixes the
 * columns: the instance name, then three numeric columns.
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

/**
 * The metric class to get the total global cache transfer by instance
 *
 */
public class   RacTotalTransferByInst extends MetricCached
{
  /**
   * Constructor
   */
  public RacTotalTransferByInst()
  {
  }

  /**
   * Return metric result.  This method is invoked by the collector thread.
   *
   * @param collectDate the collect date
   * @param clientContext the client context
   * @return metric result
   * @exception java.lang.Exception
   */
  protected MetricResult getData(Date collectDate,
                                 java.lang.Object clientContext)
    throws java.lang.Exception
  {

    MetricResult     result      = new MetricResult ();
    result.setTypeHdr (s_header);

    // Keeping the collector in thread state lets later collections on the same thread reuse it
    // instead of building a new one each time.
    RacGVStatsData sc = (RacGVStatsData) getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
    if(sc == null)
    {
      sc = new RacGVStatsData(getCollectorThread());
      getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
    }

    // The cast assumes the thread's connection is an EMConnection.
    EMConnection conn = (EMConnection)getCollectorThread().getConnection();
    // Feature index 0 picks getV2CCC; otherwise getV1CCC is used with the same arguments.
    if(conn.isFeatureEnabled(0))
      sc.getV2CCC(getCollectorThread(), collectDate, result, "GC_TOTAL_TRANSFER");
    else
      sc.getV1CCC(getCollectorThread(), collectDate, result, "GC_TOTAL_TRANSFER");

    // Updates the cached result before it is returned.
    setMetricResult(result);
    return result;
  }

  // Headers for type list returned
  private static TypeHeader s_header = new TypeHeader();
  /**
   * Built once at class load and shared by every instance of this metric.
   */
  static
  {
    s_header.addColType (new ColType ("instName",
                                      Metric.TYPES [1]));

    s_header.addColType (new MetricColType ("totalTransfer",
                                             Metric.TYPES [0],
                                             2));

    s_header.addColType (new MetricColType ("logicalReads",
                                             Metric.TYPES [0],
                                             2));

    s_header.addColType (new MetricColType ("physicalReads",
                                             Metric.TYPES [0],
                                             2));

  }

}

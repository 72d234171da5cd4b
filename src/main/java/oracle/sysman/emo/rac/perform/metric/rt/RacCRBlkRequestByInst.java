/*
 * Supplies a per-instance metric with an instance-name column and two numeric columns. The numbers
 * come from a RacGVStatsData collector that is kept in the collector thread's state. getData picks
 * the V2 or V1 collection for "GC_TRANSFER_RATE" according to connection feature 0, then records
 * the filled result as the latest value.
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

public class RacCRBlkRequestByInst extends MetricCached
{

	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
	{
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

		// The collector is stored under "RAC_STATS_COLLECTOR", so metrics on this thread that read
		// that key share one instance; it is created on first use.
		RacGVStatsData sc =
    (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
    if (sc == null)
    {
      sc = new RacGVStatsData(getCollectorThread());
      getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
    }

		// Use the V2 collection when the connection supports it, otherwise V1.
		EMConnection conn = (EMConnection)getCollectorThread().getConnection();
		// Only the collection method changes between branches; the result header stays the same.
		if (conn.isFeatureEnabled(0))
		{
			sc.getV2CCC(getCollectorThread(), collectDate, result, "GC_TRANSFER_RATE");
		}
    else
    {
      sc.getV1CCC(getCollectorThread(), collectDate, result, "GC_TRANSFER_RATE");
    }
    setMetricResult(result);

    return result;
	}

	/**
	 * Filled once by the static block below and set on every result that getData builds.
	 */
	private static TypeHeader s_header = new TypeHeader();

	static
	{
    s_header.addColType(new ColType("instName", Metric.TYPES[1]));

    s_header.addColType(new MetricColType("curRequests", Metric.TYPES[0],
		2));
    s_header.addColType(new MetricColType("crRequests", Metric.TYPES[0],
		2));
	}
}

/*
 * Supplies per-instance global-cache get and convert figures: an instance name plus average
 * convert time, average get time, converts and gets. The data comes from the RacGVStatsData shared
 * in collector-thread state, which is created on first use. getData always runs the V1 collection
 * for "GC_GETS_CONVERTS", whatever the database version or features, and records the filled
 * result.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class RacCacheConvertByInst extends MetricCached
{

	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
	{
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

		// The key "RAC_STATS_COLLECTOR" is the same one the other per-instance metrics here use,
		// so they share one collector.
		RacGVStatsData sc = (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
    if (sc == null)
    {
      sc = new RacGVStatsData(getCollectorThread());
      getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
    }
		sc.getV1CCC(getCollectorThread(), collectDate, result, "GC_GETS_CONVERTS");
    setMetricResult(result);
    return result;
	}

	/**
	 * Column order here is what the V1 collection fills for this metric's result.
	 */
	private static TypeHeader s_header = new TypeHeader();

	static
	{
    s_header.addColType(new ColType("instName", Metric.TYPES[1]));

    s_header.addColType(new MetricColType("avgConvertTime", Metric.TYPES[0],
		2));
    s_header.addColType(new MetricColType("avgGetTime", Metric.TYPES[0],
		2));
    s_header.addColType(new MetricColType("converts", Metric.TYPES[0],
		2));
    s_header.addColType(new MetricColType("gets", Metric.TYPES[0],
		2));

	}
}

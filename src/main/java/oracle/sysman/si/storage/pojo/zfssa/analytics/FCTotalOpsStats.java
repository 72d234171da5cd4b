/*
 * Turns a Fibre Channel analytics result into a SANIOStatistics labelled FC that carries total
 * operations per second and total bytes; the superclass is given the key fc.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SANIOStatistics;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class FCTotalOpsStats
extends AbstractZfssaAnalyticsHelper<SANIOStatistics>
{

	public FCTotalOpsStats(final Properties requestEnv)
	{
		super(requestEnv, "fc");
	}

	@Override
	protected SANIOStatistics getAnalytics(Result result)
	{
		long totalNumOfBytes = 0;
		long totalOpsPerSecond = 0;

		// Each row overwrites both totals, so the last row wins and an empty result reports 0 for
		// each.
		for(Result.Row analytic : result)
		{
			totalOpsPerSecond = Long.parseLong(analytic.getColumnValue("totalops"));
			totalNumOfBytes = Long.parseLong(analytic.getColumnValue("totalbytes"));

		}
		return new SANIOStatistics("FC", null, null, totalOpsPerSecond, null, null, totalNumOfBytes);

	}

}

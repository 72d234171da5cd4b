package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplStatisticsByDirection;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Replication statistics broken down by direction, with the average and peak
 * operations and bytes of each direction.
 */
public class ZfssaReplStatisticsByDirection extends AbstractZfssaAnalyticsBreakdown<ReplStatisticsByDirection>
{

	/**
	 * Creates the breakdown for the given request.
	 * 
	 * @param env
	 *            the request properties
	 */
	public ZfssaReplStatisticsByDirection(Properties env)
	{
		super(env);
	}

	/**
	 * Returns the analytics with the details
	 *
	 * @param scriptOutput
	 *            {@code Result} output from executing the JS script
	 * @return list of {@code ReplStatisticsByDirection} beans
	 * @throws FetchletException
	 *             if any errors occur
	 */
	@Override
	protected List<ReplStatisticsByDirection> getAnalytics(Result scriptOutput) throws FetchletException
	{
		// Stays empty, not null, when there is no script output.
		List<ReplStatisticsByDirection> replStatisticsByDirectionBeans = new ArrayList<ReplStatisticsByDirection>();

		if (scriptOutput != null)
		{
			for (Result.Row row : scriptOutput)
			{
				Number averageBytes = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("averageBytes"));
				Number peakBytes = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("peakBytes"));
				// Operation counts are also passed through readableSizeToBytes, so a suffixed
				// count is expanded the same way as a byte size.
				Number averageOps = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("averageOps"));
				Number peakOps = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("peakOps"));

				// The direction column is passed as read, without conversion.
				ReplStatisticsByDirection replStatisticsDirectionBean = new ReplStatisticsByDirection(row.getColumnValue("direction"), averageOps, peakOps,
						averageBytes, peakBytes);
				replStatisticsByDirectionBeans.add(replStatisticsDirectionBean);
			}
		}
		return replStatisticsByDirectionBeans;
	}
}

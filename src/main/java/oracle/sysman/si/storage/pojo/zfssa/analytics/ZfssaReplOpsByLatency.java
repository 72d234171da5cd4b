package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplOpsByLatency;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Replication operations broken down by latency range, with the average and
 * peak value of each range.
 */
public class ZfssaReplOpsByLatency extends AbstractZfssaAnalyticsBreakdown<ReplOpsByLatency>
{

	/**
	 * Creates the breakdown for the given request.
	 * 
	 * @param env
	 *            the request properties
	 */
	public ZfssaReplOpsByLatency(Properties env)
	{
		super(env);
	}

	/**
	 * Returns the analytics with the details of replication operation by latency
	 * 
	 * @param scriptOutput
	 *            {@code Result} output from executing the JS script
	 * @return list of {@code ReplOpsByLatency} beans
	 * @throws FetchletException
	 *             if any errors occur
	 */
	@Override
	protected List<ReplOpsByLatency> getAnalytics(Result scriptOutput) throws FetchletException
	{
		// An empty list is returned, never null, when the script produced no output.
		List<ReplOpsByLatency> replOpsByLatencyBeans = new ArrayList<ReplOpsByLatency>();

		if (scriptOutput != null)
		{
			for (Result.Row row : scriptOutput)
			{
				// Each latency range gives an average and a peak column; every value goes through
				// readableSizeToBytes so suffixed readings become plain numbers. The variable
				// suffix names the upper bound of the range, so average200 holds the 0 to 200
				// range.
				Number average200 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Average0To200"));
				Number peak200 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Peak0To200"));
				
				Number average400 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Average200To400"));
				Number peak400 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Peak200To400"));
				
				Number average600 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Average400To600"));
				Number peak600 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Peak400To600"));
				
				Number average800 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Average600To800"));
				Number peak800 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Peak600To800"));
				
				Number average1000 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Average800To1000"));
				Number peak1000 = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Peak800To1000"));
				
				Number average1000plus = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Average1000Plus"));
				Number peak1000plus = StorageConversionUtils.readableSizeToBytes(row.getColumnValue("Peak1000Plus"));

				// The constructor takes the values pairwise, average then peak, in ascending range
				// order; swapping an argument silently mislabels a range.
				ReplOpsByLatency replOpsByLatencyBean = new ReplOpsByLatency(average200, peak200, average400,peak400, average600, peak600, 
						                                                   average800, peak800,average1000, peak1000 , average1000plus, peak1000plus);
																		
																		
				// One bean per output row, in the order the rows appear in the script result.
				replOpsByLatencyBeans.add(replOpsByLatencyBean);
			}
		}

		return replOpsByLatencyBeans;
	}
}

/*
 * Turns an SMB3 operations analytics result, requested under smb3.ops, into a NASIOStatistics
 * labelled SMB3 that holds only total operations per second.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NASIOStatistics;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class SMB3TotalOpsStats extends
		AbstractZfssaAnalyticsHelper<NASIOStatistics> {
	private static final String SMB = "SMB3";

	public SMB3TotalOpsStats(final Properties requestEnv) {
		super(requestEnv, "smb3.ops");

	}

	@Override
	protected NASIOStatistics getAnalytics(Result result) {
		long totalOpsPerSecond = 0;

		// The last row's totalreading is kept; with no rows the count stays 0.
		for (Result.Row analytic : result) {
			totalOpsPerSecond = Long.parseLong(analytic
					.getColumnValue("totalreading"));
		}

		return new NASIOStatistics(SMB, null, null, totalOpsPerSecond, null,
				null, null);
	}

}

/*
 * Reads NAS operation rates from the appliance analytics service for a caller-named dataset, after
 * confirming that the dataset exists. The nested NASProtocol enum prints display names, so NFSV3
 * prints as NFSv3.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class NASStatsHelper {

	public enum NASProtocol {

		NFSV2("NFSv2"), NFSV3("NFSv3"), NFSV4("NFSv4"), SMB("SMB"), SMB2("SMB2");

		private final String protocol;

		private NASProtocol(String protocol) {
			this.protocol = protocol;
		}

		@Override
		public String toString() {
			return protocol;
		}
	};

	private final Properties requestEnv;

	public NASStatsHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	// Returns null when the given analytics dataset is not available
	public Result getTotalOperationsPerSec(String command) throws FetchletException {

		Result result = null;

		// The command string is both the dataset name checked and the path segment read; the
		// existence check ignores case, but the path uses the string exactly as given.
		if (AnalyticsUtils.isDatasetFound(requestEnv, command)) {
			String path = String.format("/analytics/v1/datasets/%s/data", command);

			result = RESTfulServiceExec.exec(requestEnv, path,
					Columns.createColumn("$.data[*].data.value", "id", Column.Type.STRING));
		}

		return result;
	}
}

/*
 * Checks whether the appliance's analytics service lists a dataset with a given name, so callers
 * can skip reading data from a dataset that is not present.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class AnalyticsUtils {
	private static final String DATASETNAME = "datasetname";

	public static Boolean isDatasetFound(Properties requestEnv, String dataset) throws FetchletException {

		Boolean isDataSetFound = false;

		String path = "/analytics/v1/datasets";

		Result result = RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.datasets[*].name", DATASETNAME));

		for (Result.Row r : result) {
			String datasetName = r.getColumnValue(DATASETNAME);
			// Names are compared ignoring case, so "CPU.Utilization" matches "cpu.utilization",
			// and a match on any row makes the result true.
			if (datasetName.equalsIgnoreCase(dataset)) {
				isDataSetFound = true;
			}
		}
		return isDataSetFound;
	}

}

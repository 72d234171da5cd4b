/*
 * Fetches CPU utilization samples from the appliance analytics service, first checking that the
 * dataset exists so that no data request is made for a missing one.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class CPUUsageHelper {
	private final Properties requestEnv;

	public CPUUsageHelper(Properties requestEnv) {

		this.requestEnv = requestEnv;
	}

	// Returns null when the cpu.utilization dataset is not available
	public Result getCPUUsage() throws FetchletException {

		Result result = null;

		if (AnalyticsUtils.isDatasetFound(requestEnv, "cpu.utilization")) {

			String path = "/analytics/v1/datasets/cpu.utilization/data";

			// Each row carries one sample in the column utilized, kept as a string and not
			// converted to a number.
			result = RESTfulServiceExec.exec(requestEnv, path,
					Columns.createColumn("$.data[*].data.value", "utilized", Column.Type.STRING));

		}

		return result;
	}
}

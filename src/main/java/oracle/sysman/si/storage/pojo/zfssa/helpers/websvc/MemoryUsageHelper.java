/*
 * Reads memory and disk figures from the appliance system resources, plus detailed heap data from
 * analytics. The detailed read first asks AnalyticsUtils whether its dataset exists and returns
 * null when it does not, while the two system reads issue their request directly.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class MemoryUsageHelper {

	private final Properties requestEnv;

	/**
	 * Name of the query parameter that sets how many seconds of analytics data a request covers.
	 */
	private static final String DURATION_CONFIG = "seconds";

	public MemoryUsageHelper(Properties requestEnv) {

		this.requestEnv = requestEnv;
	}

	public Result getMemoryUsage() throws FetchletException {

		String path = "/system/v1/memory";
		// One row per memory entry, with the five category values as untyped columns.
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.memory[*].cache", "cache"),
				Columns.createColumn("$.memory[*].unused", "unused"),
				Columns.createColumn("$.memory[*].management", "management"),
				Columns.createColumn("$.memory[*].other", "other"),
				Columns.createColumn("$.memory[*].kernel", "kernel"));
	}

	public Result getMemoryUsageDetails() throws FetchletException {

		Result result = null;

		if (AnalyticsUtils.isDatasetFound(requestEnv, "mem.heap[application]")) {

			String path = "/analytics/v1/datasets/mem.heap[application]/data";

			// read a single second of data
			int readSz = 1;
			Map<String, String> params;
			params = new HashMap<String, String>();
			params.put(DURATION_CONFIG, String.valueOf(readSz));
			// Sends seconds=1 as a request parameter so the reply covers a single second; key is
			// the row key and value its reading.
			result = RESTfulServiceExec.exec(requestEnv, path, params,
					Columns.createKeyColumn("$.data[*].data.data.key", "key"),
					Columns.createColumn("$.data[*].data.data.value", "value"));
			return result;
		}
		return result;
	}

	public Result getDiskUsage() throws FetchletException {
		String path = "/system/v1/disks";
		// Reads the dump field of each disks entry as a number.
		return RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.disks[*].dump", "dump", Column.Type.NUMBER));

	}
}

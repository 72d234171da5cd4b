/*
 * Static helpers for the appliance analytics. One parses a breakdown reading into an int. The
 * other two ask the appliance whether analytics datasets exist by running the dataset-check script
 * through getDataset and scanning the returned rows. isDataSetFound matches a row against the
 * given name, while isDataSetFoundForNAS sends a combined ops and bytes name and accepts any row
 * flagged as found.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

public final class AnalyticsUtils {
	private AnalyticsUtils() {

	}

	/**
	 * This method converts string to int.
	 * 
	 * @param breakdown
	 *            of string.
	 * @return int value of the string.
	 */
	public static int getReadingPerBreakDown(String breakdown) {

		// Null, blank or any text containing a hyphen gives 0, so "12" gives 12 while "3-5" gives
		// 0; other non-numeric text makes Integer.parseInt throw NumberFormatException.
		int readingPerBreakDown = 0;
		if ((breakdown != null) && !breakdown.trim().isEmpty()
				&& (breakdown.indexOf("-") == -1)) {
			readingPerBreakDown = Integer.parseInt(breakdown);

		}
		return readingPerBreakDown;
	}

	/**
	 * Method to check given dataset is available on the storage appliance
	 * 
	 * @param requestEnv
	 *            custom properties passed from frontend
	 * @param resourceAttr
	 *            map containing additional attributes
	 * @return found or not
	 * @throws FetchletException
	 */
	public static boolean isDataSetFound(final Properties requestEnv,
			final Map<String, Object> resourceAttr) throws FetchletException {
		boolean isDataSetFound = false;

		// resourceAttr needs a "name" entry. The scan stops at the first row whose dataset equals
		// that name and whose dataset_found is true, and an empty result gives false.
		for (Result.Row dataSet : getDataset(requestEnv, resourceAttr)) {
			String resultDataSet = dataSet.getColumnValue("dataset");
			boolean isDataSetExist = dataSet.getColumnValueAsBoolean("dataset_found");
			if (resultDataSet.equals(resourceAttr.get("name").toString()) && isDataSetExist) {
				isDataSetFound = true;
				break;
			}
		}

		return isDataSetFound;
	}

	public static boolean isDataSetFoundForNAS(final Properties requestEnv,
			final Map<String, Object> resourceAttr) throws FetchletException {
		Map<String, Object> newMap = new HashMap<String, Object>();
		boolean datasetExist = false;

		// For the name nfs4 the script receives nfs4.ops#nfs4.bytes as its only attribute, and the
		// dataset names in the returned rows are not compared.
		String opsDatasets = resourceAttr.get("name") + ".ops#" + resourceAttr.get("name") + ".bytes"; 
		newMap.put("name", opsDatasets);
		for (Result.Row dataset : getDataset(requestEnv, newMap)) {
			final String status = dataset.getColumnValue("dataset_found");

			if (status.equalsIgnoreCase("true")) {
				datasetExist = true;
				break;
			}
		}
		return datasetExist;
	}

	private static Result getDataset(final Properties requestEnv,
			final Map<String, Object> resourceAttr) throws FetchletException {
		return new ZfssaScriptExecutor().executeScript(requestEnv,
				"fetch_analytic_dataset_exist.js", resourceAttr,
				Columns.createColumn("dataset"),
				Columns.from("dataset_found"));
	}
}

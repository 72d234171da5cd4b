package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.Objects;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helper class for fetching system configuration and details
 * 
 */
public final class SystemSummaryConfigurationHelper {
	private final Properties requestEnv;
	/**
	 * Only this chassis id is treated as the server chassis; any other id is not.
	 */
	private static final String PROP_SERVER_CHASSIS = "chassis-000";

	public SystemSummaryConfigurationHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * Fetches system summary configuration detils
	 * 
	 * @param chassisId
	 * @return
	 * @throws FetchletException
	 */
	public StorageSystemSummaryConfig getSystemSummary(String chassisId) throws FetchletException {
		Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
		StorageSystemSummaryConfig summaryConfig = null;
		Result result = executeSystemSummaryConfigScript(chassisId);
		String ilommac = null;
		String ilomIP = null;
		// Service processor details are fetched only for the server chassis, so ILOM MAC and IP
		// stay null for all other chassis.
		if (PROP_SERVER_CHASSIS.equals(chassisId)) {
			Result spResult = executeSPInfoScript();
			// If several SP rows come back, the last one wins.
			for (Result.Row row : spResult) {
				ilommac = NetworkUtils.normalizePhysicalAddress(row.getColumnValue("macaddr"));
				ilomIP = row.getColumnValue("ipaddr");
			}
		}
		// Each row replaces the summary built from the previous row, so the last row is returned
		// and an empty result gives null.
		for (Result.Row row : result) {
			String name = row.getColumnValue("name");
			String identifier = row.getColumnValue("serial");
			String model = row.getColumnValue("model");
			String manufacturer = row.getColumnValue("manufacturer");
			// The part value is read but not passed to the summary.
			String version = row.getColumnValue("part");
			summaryConfig = new StorageSystemSummaryConfig(name, identifier, model, manufacturer, ilommac, ilomIP);
		}
		return summaryConfig;
	}

	/**
	 * Fetches Status related information of the storage server /
	 * CELL system 
	 * @return
	 * @throws FetchletException
	 */
	public StorageSystemStatus getSystemStatusInfo(String chassisId) throws FetchletException {
		Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
		StorageSystemStatus systemStatus = null;
		Result result = executeSystemSummaryConfigScript(chassisId);
		for (Result.Row row : result) {
			String locatorLights = StorageConversionUtils.stringToONOrOFF(row.getColumnValue("locate"));
			// Health is the inverse of the faulted flag: faulted false gives ON, faulted true
			// gives OFF.
			String healthStatus = StorageConversionUtils.convertBooleanToOnorOff(!row.getColumnValueAsBoolean("faulted"));
			// server power on/off status is always "ON" for storage server.
			String power = "ON";
			// OS status is reported only for the server chassis; other chassis get null.
			String osStatus = (isServerTarget(chassisId)) ? "ON" : null;
			systemStatus = new StorageSystemStatus(locatorLights, healthStatus, power, osStatus);
		}
		return systemStatus;
	}

	/**
	 * fetch system summary configuration details
	 * 
	 * @throws FetchletException
	 */
	public Result getSystemSummaryConfiguration(String chassisId) throws FetchletException {
		return executeSystemSummaryConfigScript(chassisId);
	}

	/**
	 * Executes the chassis summary script for the given chassis
	 * 
	 * @return Result
	 * @throws FetchletException
	 */
	public Result executeSystemSummaryConfigScript(String chassisId) throws FetchletException {
		// The chassis id is passed to the script as the "id" argument; this method does not check
		// it for null.
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_chassis_summary_info.js",
				"id", chassisId,
				Columns.createColumn("name"), 
				Columns.from(new String[]{"serial", "model", "part", "manufacturer", "locate", "faulted"}));
	}

	/**
	 * Fetches storage server ILOM MAC Address
	 * 
	 * @return Result
	 * @throws FetchletException
	 */
	private Result executeSPInfoScript() throws FetchletException {
		// Both macaddr and ipaddr are passed as single created columns rather than a key plus
		// value list.
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_chassis_controller_sp_info.js",
				Columns.createColumn("macaddr"),
				Columns.createColumn("ipaddr"));
	}

	/**
	 * Returns true if the chassis is the server chassis
	 * 
	 * @param chassisId
	 * @return boolean
	 */
	private boolean isServerTarget(String chassisId) {
		if (chassisId.equals(PROP_SERVER_CHASSIS)) {
			return true;
		}
		return false;
	}

}

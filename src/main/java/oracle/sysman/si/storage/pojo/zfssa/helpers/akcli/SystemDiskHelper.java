package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SwapUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helper class to execute system disk related scripts from ak cli
 * 
 */
public class SystemDiskHelper {
	private final Properties requestEnv;

	public SystemDiskHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * Builds the swap usage from the system disk dump size.
	 *
	 * @return SwapUsage of the last returned row, or null if there is none
	 */
	public SwapUsage getSystemDiskMemoryUsage() throws FetchletException {
		Result result = executeSysemDiskUsageScript();
		SwapUsage swapUsage = null;
		for (Result.Row diskMemory : result) {
			String swapUsageValue = diskMemory.getColumnValue("dump");
			// The dump size string is converted to bytes; the other four SwapUsage fields are left
			// null.
			swapUsage = new SwapUsage(StorageConversionUtils.readableSizeToBytes(swapUsageValue), null, null, null,
					null);
		}
		return swapUsage;
	}

	/**
	 * Executes fetch_system_disks.js ak script to fetch dump value
	 *
	 * @return - Result
	 * @throws FetchletException
	 */
	public Result executeSysemDiskUsageScript() throws FetchletException {
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_system_disks.js",
				Columns.createColumn("profile"),
				Columns.from(new String[]{"dump"}));
	}

}

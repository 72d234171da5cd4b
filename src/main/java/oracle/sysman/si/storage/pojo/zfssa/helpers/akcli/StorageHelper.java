package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helper class for fetching storage info from Storage Server CLI
 * 
 */
public class StorageHelper {
	private final Properties requestEnv;
	private static final Logger logger = LoggerFactory.getLogger(StorageHelper.class);

	public StorageHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * Executes storage usage script to get the total available storage size.
	 * @return Execution results.
	 * @throws FetchletException
	 */
	public Result executeStorageUsageScript() throws FetchletException {

		// The first Columns argument names the key column and the second lists the value columns
		// read from each row; column names must match what the script emits.
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_storage_usage.js",
				Columns.createColumn("storage"),
				Columns.from(new String[]{"avail", "used", "free", "state", "compression"}));
	}

	/**
	 * To get list of storage pools available
	 * 
	 * @throws FetchletException
	 */
	public Result getStoragePools() throws FetchletException {
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_pools.js",
				Columns.createColumn("pool"),
				Columns.from(new String[]{"status", "scrub", "profile"}));
	}

	/**
	 * Pool is passed as a single key/value argument, unlike the variants below which pass a map.
	 */
	public Result getProjects(String poolName) throws FetchletException {
		// Fails fast with NullPointerException before any script is run, so a null pool never
		// reaches the appliance script.
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_project_info.js", "pool", poolName,
				Columns.createColumn("name"),
				Columns.from(new String[]{"quota", "space_available", "space_total", "readonly", "reservation", "sharenfs", "shareftp", "sharedav", "sharetftp", "sharesftp", "sharesmb"}));
	}
	
	/**
	 * Get info on all the projects per pool without reservation  
	 * @return Result object with executed results.
	 * @throws FetchletException
	 */
	public Result getProjectswithoutReservation (String poolName) throws FetchletException{
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		Map<String, Object> map = new HashMap<>();
		map.put("pool", poolName);
		// The flag is passed as the string "false", not a Boolean, and travels in the same map as
		// the pool name.
		map.put("fetchReserved", "false");
		
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_project_info_without_reservation.js", map,Columns.createColumn("name"),
				Columns.from(new String[]{"quota", "space_available", "space_total", "lun_size", "fs_size", "readonly"}));
	}

	/**
	 * To get file systems Info
	 * 
	 * @param Storage pool Name, Project Name
	 * @throws FetchletException
	 */
	public Result getFilesystems(String poolName, String projectName) throws FetchletException {
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		Objects.requireNonNull(projectName,"Project name can't be null");
		Map<String, Object> map = new HashMap<>();
		map.put("pool", poolName);
		map.put("project", projectName);
		// The column list names both "logbia" and "logbias"; both are requested as given.
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_filesystems.js", map,Columns.createColumn("name"),
				Columns.from(new String[]{"quota", "reservation", "copies", "sharenfs", "shareftp", "sharetftp", 
						"sharesftp", "sharesmb","sharedav", "utf8only", "vscan", "dedup", "nodestroy", "aclinherit", "aclmode",
						"normalization", "casesensitivity", "checksum", "secondarycache","snapdir","logbia",
						"compressratio","space_total", "space_available","recordsize","mountpoint","creation", "rstchown", "compression",
						"origin", "logbias"}));
	}
	
	
	/**
	 * Get info on all the file systems per pool without reservation  
	 * @return Result object with executed results.
	 * @throws FetchletException
	 */
	public Result getFilesystemsWithoutReservation (String poolName) throws FetchletException{
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		Map<String, Object> map = new HashMap<>();
		map.put("pool", poolName);
		// Same map shape as the project query: pool plus fetchReserved "false".
		map.put("fetchReserved", "false");
		
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_fs_without_reservation.js", map,Columns.createColumn("name"),
				Columns.from(new String[]{"space_total", "space_available", "quota", "reservation"}));
	}
	
	
	/**
	 * Get info on all the file systems per Pool with reservation
	 * @return Result object with executed results.
	 * @throws FetchletException
	 */
	public Result getFilesystemsWithReservation (String poolName) throws FetchletException{
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		Map<String, Object> map = new HashMap<>();
		map.put("pool", poolName);
		// Only the flag value and script differ from the variant without reservation; the columns
		// report space_data instead of space_total.
		map.put("fetchReserved", "true");

		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_fs_with_reservation.js", map, Columns.createColumn("name"),
				Columns.from(new String[]{"space_data", "space_available", "quota", "reservation"}));
	}

	/**
	 * To get LUNs Info
	 * 
	 * @param Storage Pool Name, Project Name
	 * @throws FetchletException
	 */
	public Result getLogicalUnits(String poolName, String projectName) throws FetchletException {
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		Objects.requireNonNull(projectName,"Project name can't be null");
		Map<String, Object> map = new HashMap<>();
		map.put("pool", poolName);
		map.put("project", projectName);
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_logicalunits.js", map,Columns.createColumn("name"),
				Columns.from(new String[]{"lunguid", "volsize", "creation", "volblocksize", "checksum", "compressratio",
						"compression", "copies", "secondarycache", "logbias", "targetgroup", "initiatorgroup",
						"nodestroy", "sparse", "writecache", "dedup", "status", "space_available", "space_data", "space_total",
						"space_snapshots", "origin"}));
	}

	/**
	 * To get Project Snapshots Info
	 * 
	 * @param Storage Pool Name
	 * @throws FetchletException
	 */
	public Result getProjectSnapshots(String poolName) throws FetchletException {
		// Delegates to the two-argument overload, which sends the pool as a single argument
		// instead of a map.
		return getSnapshots(poolName, "fetch_project_snapshots.js");
	}

	/**
	 * To get FileSystem Snapshots Info
	 * 
	 * @param Storeage Pool Name, Project Name
	 * @throws FetchletException
	 */
	public Result getFilesystemSnapshots(String poolName, String projectName) throws FetchletException {
		return getSnapshots(poolName, projectName, "fetch_filesystem_snapshots.js");
	}

	/**
	 * To get LUN Snapshots Info
	 * 
	 * @param Storage Pool Name, Project Name
	 * @throws FetchletException
	 */
	public Result getLunSnapshots(String poolName, String projectName) throws FetchletException {
		return getSnapshots(poolName, projectName, "fetch_lun_snapshots.js");
	}

	/**
	 * To get Project Snapshots Info
	 */
	private Result getSnapshots(String poolName, String scriptName) throws FetchletException {
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, scriptName, "pool", poolName,
				Columns.createColumn("name"),
				Columns.from(new String[]{"canonical_name", "space_unique", "space_data", "creation"}));
	}

	/**
	 * To get FileSystem / LUN Snapshots Info
	 */
	private Result getSnapshots(String poolName, String projectName, String scriptName) throws FetchletException {
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		Map<String, Object> map = new HashMap<>();
		map.put("pool", poolName);
		map.put("project", projectName);
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, scriptName, map,Columns.createColumn("name"),
				Columns.from(new String[]{"canonical_name", "space_unique", "space_data", "creation"}));
	}
	
	/**
	 * Collect pool status info in case of faulted
	 * 
	 * @throws FetchletException
	 */
	public Result getPoolError() throws FetchletException {
		return new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_pool_error.js",
				Columns.createColumn("code")
				, Columns.from(new String[]{"msg"}));
	}
	
	/**
	 * Get info on all the projects per Pool with reservation  
	 * @return Result object with executed results.
	 * @throws FetchletException
	 */
	public Result getProjectswithReservation (String poolName) throws FetchletException{
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		Map<String, Object> map = new HashMap<>();
		map.put("pool", poolName);
		map.put("fetchReserved", "true");
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_project_info_with_reservation.js", map, Columns.createColumn("name"), 
				Columns.from(new String[]{"quota", "space_available", "space_data", "lun_size", "fs_size", "readonly"}));
	}

	/**
	 * To get replication statistics
	 */
	public Result getReplicationStatistics(String poolName) throws FetchletException {
		Objects.requireNonNull(poolName,"Storage pool name can't be null");
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_replication_statistics.js", "pool", poolName,
				Columns.createColumn("actionID"),
				Columns.from(new String[]{"replica_data_timestamp", "last_logical_bytes", "last_phys_bytes", 
						"total_logical_bytes", "total_phys_bytes", "last_duration", "last_after_dedup", 
						"total_after_dedup", "last_to_network", "total_to_network", "last_result", 
						"last_sync", "target"}));
	}
	
	public Result getL2ARCStatistics() throws FetchletException {
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_l2arc_info.js",
				Columns.createColumn("dataset"),
				Columns.from(new String[]{"totalmisses", "totalhitmiss", "average", "peak" }));
	}

	public Result getStorageDatasets() throws FetchletException {
		return new ZfssaScriptExecutor().
				executeScript(this.requestEnv, "fetch_analytics_dataset.js",
				Columns.createColumn("dateset"), Columns.from(new String[]{ "size", "name", "suspended", "incore"}) );
	}

}// class StorageHelper

/*
 * Holds the validation wording as key and message pairs that Java's ResourceBundle machinery reads
 * through getContents. On the first lookup, ListResourceBundle builds its own key map from this
 * table, and later getString or getObject calls are served from that map. A caller fetches a
 * message by key and, where the text has {n} placeholders, fills them with MessageFormat. The keys
 * are grouped by check: disk space, shared storage, listeners, ASM, Grid Infrastructure or
 * Clusterware, home owner, database identification, server pools, cluster verification, memory and
 * initialization parameters, oratab permissions, user equivalence, VIPs and node membership. For
 * example, formatting ENOUGH_SPACE with "/u01", 2048 and 5000 as Integers gives "/u01 has enough
 * space. Required space is 2,048 MB , available space is 5,000 MB." in a locale that groups
 * digits, because MessageFormat applies number formatting to numeric arguments.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

/**
 * Message table for validation checks; {n} placeholders are MessageFormat arguments supplied by
 * callers.
 */
public class ValidationResourceBundle extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself, not a copy, so changes to it affect every caller.
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle reads this array once, when the bundle first loads its lookup map,
		// and keeps the entries in its own map from then on. An edit to the static array after
		// that point changes what getContents returns, but getString on a bundle that has already
		// loaded still gives the old text. A null key or null value anywhere in the table makes
		// that first load throw NullPointerException, so every row must have two non-null cells.
		// Asking the loaded bundle for a key that is not in the table, when there is no parent
		// bundle, throws MissingResourceException rather than returning null.
		return contents;
	}

	/**
	 * Keys must be unique: ListResourceBundle keeps only one entry per key, so a repeated key hides
	 * the other text. Give a new message its own key. Keep the placeholder
	 * count in each message matching the arguments its caller passes. A doubled quote character is
	 * not used here, so a literal apostrophe added to a formatted message needs MessageFormat
	 * quoting. The PRE112 keys hold the Clusterware wording for older homes. Their placeholders
	 * follow the same order as the matching Grid Infrastructure keys, so callers can pass the same
	 * two versions either way. Short keys name a check, and the others report its result.
	 */
	static Object[][] contents = {
			{ "SPACE_CHECK_SHORT", "Disk space check" },
			{ "SHARED_CHECK_SHORT", "Shared storage check" },
			{ "ENOUGH_SPACE", "{0} has enough space. Required space is {1} MB , available space is {2} MB." },
			{ "SPACE_VALIDATION_FAILED", "Disk space validation failed for location {0}" },
			{ "LOCATION_SHARED", "{0} is  shared across the cluster nodes." },
			{ "LOCATION_NOT_SHARED", "{0} is not shared across the cluster nodes." },
			{ "NOT_ENOUGH_SPACE", "{0} does not have enough space. Required space is {1} MB , available space is {2} MB." },
			{ "LOCATION_NOT_EXIST", "Location {0} does not exist." },
			{ "LOCATION_NOT_WRITABLE", "Location {0} is not writable." },
			{ "RAC_LISTENER_CHECK_SHORT", "RAC listener check" },
			{ "SCAN_LSNR_NOT_COFG", 
				"Scan Listener is not configured in Oracle Grid Infrastructure home. To create a database, scan listener is required to be configured" },
			{ "SCAN_LISTENER_NOT_RUNNING_WARNING", "Scan listener is not running from Grid Infrastructure home." },
			{ "DEFAULT_LSNR_NOT_COFG", "Default Listener \"LISTENER\" is not configured in the Grid Infrastructure home." },
			{ "DEFAULT_LSNR_NOT_RUNNING_ON_NODES", "Default listener is not running on node(s) {0}." }, 
			{ "RAC_LSNR_CHECK_FAILED", "Unable to check scan listener or default listener status: \n\n {0}." }, 
			{ "RAC_LSNR_CHECK_SUCCEEDED", "Default listener validation succeeded." }, 
			{ "SCAN_LSNR_CHECK_SUCCEEDED", "Scan listener validation succeeded." }, 
			{ "ASM_CHECK_SHORT", "ASM check" }, 
			{ "CAN_NOT_USE_ASM", "Cannot use ASM for database storage due to following reason: \n\n{0}" },			
			{ "ASM_VERSION_NOT_COMPATIBLE", 
				"ASM version should be same or higher than database home version. Your database home version is {0} and the ASM version is {1}. You need to upgrade your ASM." },
			{ "ASM_NEEDS_UPGRADE",
				"ASM version should be same or higher than database home version. Your target database home version is {0} and the ASM version is {1}. You need to upgrade your ASM before upgrading database." },				
			{ "NO_DISKGROUPS_FOUND", "No ASM disk groups found." },
			{ "ASM_CHECK_SUCCEEDED", "ASM check succeeded." },
			{ "ASM_CHECK_FAILED", "ASM check failed due to following reason: \n\n{0}" },
			
			{ "RAC_HOME_CHECK_SHORT", "RAC Home check" },
			{ "GI_NOT_CONFIGURED", "Grid Infrastructure home is not installed and configured on selected host." },
			{ "GI_NOT_RUNNING", "Grid Infrastructure is not running on the selected host." },
			{ "GI_VERSION_NOT_COMPATIBLE", 
				"Grid Infrastructure home version should be same or higher than database home version. Your database home version is {0} and the grid infrastructure home version is {1}." },
			{ "GI_CHECK_FAILED", "Unable to check Grid Infrastructure status and the version." },
			{ "GI_CHECK_SUCCEEDED", "Grid Infrastructure validation succeeded." },
			{ "GI_CONFIGURED_RUNNING", "Grid Infrastructure is configured and running." },
			
			{ "GI_NOT_CONFIGURED_PRE112", "Clusterware home is not installed and configured on selected host." },
			{ "GI_NOT_RUNNING_PRE112", "Clusterware is not running on the selected host." },
			{ "GI_VERSION_NOT_COMPATIBLE_PRE112", 
				"Clusterware home version should be same or higher than database home version. Your database home version is {0} and the grid infrastructure home version is {1}" },
			{ "GI_CHECK_FAILED_PRE112", "Unable to check Clusterware status and the version." },
			{ "GI_CONFIGURED_RUNNING_PRE112", "Clusterware is configured and running." },
							
			{ "GI_HOME_IS_NOT_CLUSTER", "Grid Infrastructre home detected is for standalone server, not for cluster." },
			{ "ORACLE_NOT_RAC_ENABLED", "Oracle binary is not linked with RAC option" },
			{ "NOT_CLUSTER_HOME", "Oracle home is not installed as cluster home. You need to register it as cluster home in Inventory." },
			{ "GI_CHECK_SHORT", "Grid Infrastructure version check" },
			
			{ "ORACLE_HOME_OWNER_CHECK_SHORT", "Oracle Home owner check"},
			{ "ORACLE_HOME_OWNER_CHECK_FAILED", "Unable to verify if user \"{0}\" is the owner of Oracle home \"{1}\"."},
			{ "NOT_ORACLE_HOME_OWNER", "User \"{0}\" is not the owner of Oracle home \"{1}\"."},
			{ "ORACLE_HOME_OWNER_VERIFIED", "User \"{0}\" is the owner of Oracle home \"{1}\"."},
						
			{ "DB_IDENTIFICATION_CHECK_SHORT", "Database Identification check" },
			{ "RAC_RESOURCE_EXISTS", "A database named \"{0}\" already registered as a RAC database. Specify another database name." },
			{ "ORATAB_SID_EXISTS",  "A database instance with Oracle system identifier(SID) \"{0}\" already exists in oratab file. Specify another SID." },
			{ "PROCESS_SID_EXISTS",  "A database instance with Oracle system identifier(SID) \"{0}\" already running on this machine. Specify another SID." },
			{ "SERVICE_SID_EXISTS",  "A database service with Oracle system identifier(SID) \"{0}\" already exists on this machine. Specify another SID." },
			{ "UNIQUE_CHECK_PASSED",  "Unique database identifier check passed." },
			{ "SERVER_POOL_CHECK_SHORT", "Server Pool check" },
			{ "VALIDATION_OF_SP_FAILED", "Validation of the server pool \"{0}\" failed - {1}." },
			{ "VALIDATION_OF_SP_SUCCEEDED", "Validation of server pool succeeded." },
			{ "SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "Not enough servers available to allocate to serverpool." },
			{ "SERVER_NOT_AVAILABLE_FOR_CREATE", "Not enough servers available to create a serverpool." },
			{ "SERVER_POOL_ALREADY_EXIST", "Server pool with  name \"{0}\" already exists." },
			{ "CREATION_OF_SP_WILL_AFFECT", "Creation of server pool \"{0}\" will have effect on the following resources - {1}." },
			{ "CRSADMIN_ROLE_REQ", "CRS Admin role required to create a server pool." },			
			{ "CVU_CHECK_SHORT", "Cluster Verification Utility checks" },
			{ "CVU_TASK_SUCCEEDED", "Cluster Verification Check \"{0}\" succeeded on node \"{1}\", expected value: {2} actual value: {3}." },
			{ "CVU_TASK_SUCCEEDED_NORESULT", "Cluster Verification Check \"{0}\" succeeded on node \"{1}\"." },			
			{ "CVU_TASK_FAILED", "Cluster Verification check failed on nodes: {0}." },
			{ "CVU_TASK_SUCCEEDED_ALL", "Cluster Verification check \"{0}\" succeeded on nodes: {1}."},
								
			{ "MEMORY_PARAMS_VERIFIED", "Memory Parameters check succeeded" },
			{ "MEMORY_PARAMS_CHECK_FAILED", "Memory Parameters check failed due to following reason: {0}" },
			{ "MEMORY_PARAMS_CHECK_DESC", "Memory Parameters check" },
			{ "INIT_PARAMS_VERIFIED", "Initialization Parameters check succeeded" },
			{ "INIT_PARAMS_CHECK_FAILED", "Initialization Parameters check failed due to following reason: {0}" },
			{ "INIT_PARAMS_CHECK_DESC", "Initialization Parameters check" },
			
			{ "ORATAB_CHECK_SHORT", "Oratab Permission Check" },
			{ "ORATAB_CHECK_SUCCEED", "The oratab permission check succeeded." },
			{ "ORATAB_CHECK_ERR", "The oratab permission check failed: {0}" },
			{ "ORATAB_CHECK_RAC_ERR", "The oratab permission check failed: {0}" },
			{ "ORATAB_CHECK_RAC_SUCCEED", "The oratab permission check succeeded on all the nodes." },
			{ "ORATAB_CHECK_NO_PERMISSION_ORATAB", "User does not have permission to modify the Oratab file on node {0}." },
			{ "UNEXPECTED_ERROR", "Unable to perform operation due to unexpected error: {0}" },
			
			{ "VALIDATE_USEREQ", "Validate User Equivalence" },
			{ "VALIDATE_USEREQ_SUCCESS", "User equivalence validation succeeded." },
			{ "VALIDATE_VIPS", "Validate Vips" },
			{ "VALIDATE_VIPS_SUCCESS", "Vip addresses validation succeeded." },
			{ "VALIDATE_NODES", "Validate Node Membership" },
			{ "VALIDATE_NODES_SUCCESS", "Node membership  validation succeeded." },

	};
}

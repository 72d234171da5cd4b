package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

/**
 * Keys into CAWROMSSideMsg. The key strings, not the field names, must match the first column of
 * that table, because both sides read these same constants.
 */
public class CAWROMSSideMsgID {
	
	// Define for Help
	public	static	final	String	HELP_GROUP           = "HELP_GROUP";
	
	
	// Define for "AWR Warehouse is not configured"
	public  static  final   String  CAWR_NOT_CONFIG        = "CAWR_NOT_CONFIGURED";
	
	// Define for "Could not find target in EM"
	public  static  final   String  INVALID_TARGET        = "INVALID TARGET";
	
	// Define for "Specified target is not uploading to the AWR Warehouse"
	public  static  final   String  DB_NOT_UPLOADING        = "DB_NOT_UPLOADING";
	
	// Define for "Logged in EM user cannot remove specified target from AWR Warehouse"
	public  static  final   String  NO_DEL_PRIV        = "NO_DEL_PRIV";
	
	// Define for "Specified target is already uploading to the AWR Warehouse"
	public  static  final   String  DB_ALREADY_UPLOADING        = "DB_ALREADY_UPLOADING";
	
	// Define for "Preferred creds not found"
	public  static  final   String  PREF_CREDS_MISSING        = "PREF_CREDS_MISSING";
	
	// Define for "Error validating database credentials"
	public  static  final   String  INVALID_DB_CREDS        = "INVALID_DB_CREDS";
	
	// Define for "Error Validating database host credentials"
	public  static  final   String  INVALID_HOST_CREDS        = "INVALID_HOST_CREDS";
	
	// Define for "Database user should be a DBA"
	public  static  final   String  DB_USER_NOT_DBA        = "DB_USER_NOT_DBA";
	
	// Define for "Database user should have execute privilege on SYS.DBMS_SWRF_INTERNAL"
	public  static  final   String  AWR_PKG_PRIV_MISSING        = "AWR_PKG_PRIV_MISSING";
	
	// Define for "Database version check failed. Database version should be greater than 10.2 and less than or equal to the version of the AWR Warehouse"
	public  static  final   String  DB_VER_INVALID        = "DB_VER_INVALID";
	
	// Define for "Target specified cannot be added to the AWR Warehouse"
	public  static  final   String  DB_TYPE_INVALID        = "DB_TYPE_INVALID";
	
	// Define for "Specified target is configured as the AWR Warehouse."
	public  static  final   String  TARGET_IS_CAWR        = "TARGET_IS_CAWR";
	
	// Define for "Specified target is not a AWR Warehouse."
	public  static  final   String  TARGET_IS_NOT_CAWR        = "TARGET_IS_NOT_CAWR";
	
	// Define for "Unknown error occurred. Please check the logs for details."
	public  static  final   String  UNKNOWN_ERROR        = "UNKNOWN_ERROR";
	
	// Define for "Target successfully removed from the AWR warehouse."
	public  static  final   String  DEL_SUCCESS        = "DEL_SUCCESS";
	
	// Define for "Target successfully added to the AWR warehouse."
	public  static  final   String  ADD_SUCCESS        = "ADD_SUCCESS";
	
	// Define for "AWR Warehouse reconfigured successfully." 
	public  static  final   String  RECONFIG_SUCCESS        = "RECONFIG_SUCCESS";
	 
	// Define for "AWR Warehouse source reconfigured successfully." 
	public  static  final   String  RECONFIG_SRC_SUCCESS        = "RECONFIG_SRC_SUCCESS";
	
	// Define for "No data found"
	public  static  final   String  NO_DATA        = "NO_DATA";
	
	// Define for "Databases uploading to the AWR Warehouse:"
	public  static  final   String  MSG_LIST_ALL_DBS        = "MSG_LIST_ALL_DBS";
		
	// Define for "Databases uploading to the AWR Warehouse with no recent uploads:"
	public  static  final   String  MSG_LIST_DBS_NO_UPLOADS        = "MSG_LIST_DBS_NO_UPLOADS";
		
	// Define for "Target Name"
	public  static  final   String  HEADER_TARGET_NAME        = "HEADER_TARGET_NAME";
		
	// Define for "Target Type"
	public  static  final   String  HEADER_TARGET_TYPE        = "HEADER_TAREGT_TYPE";
		
	// Define for "Owner"
	public  static  final   String  HEADER_OWNER        = "HEADER_OWNER";
		
	// Define for "Version"
	public  static  final   String  HEADER_VERSION        = "HEADER_VERSION";
		
	// Define for "Snapshot Upload Status"
	public  static  final   String  HEADER_ETL_STATUS        = "HEADER_ETL_STATUS";
		
	// Define for "Snapshots Uploaded"
	public  static  final   String  HEADER_SNAPSHOT_COUNT        = "HEADER_SNAPSHOT_COUNT";
	
	// Define for "Time Since Last Upload"
	public  static  final   String  HEADER_TIME_SINCE_LAST_UPLOAD        = "HEADER_TIME_SINCE_LAST_UPLOAD";
	
	// Define for "AWR credentials were not updated."
	public  static  final   String  AWR_CRED_NOT_UPDATED        = "AWR_CRED_NOT_UPDATED";
	
	// Define for "AWR credentials updated successfully."
	public  static  final   String  AWR_CRED_UPDATED_SUCCESSFULLY        = "AWR_CRED_UPDATED_SUCCESSFULLY";
	
	// Define for "Starting AWR Warehouse diagnosis..."
	public  static  final   String  STARTING_AWR_WAREHOUSE_DIAGNOSIS       = "STARTING_AWR_WAREHOUSE_DIAGNOSIS";
	
	// Define for "AWR diagnosis completed."
	public  static  final   String  AWR_DIAGNOSIS_COMPLETED        = "AWR_DIAGNOSIS_COMPLETED";
	
	// Define for "Retention period must be more than 1 day."
	public  static  final   String  RETENTION_PERIOD_INVALID        = "RETENTION_PERIOD_INVALID";
	
	// Define for "Retention must be an integer."
	public  static  final   String  RETENTION_NOT_INTEGER        = "RETENTION_NOT_INTEGER";
	
	// Define for "Starting AWR source diagnosis..."
	public  static  final   String  STARTING_AWR_SOURCE_DIAGNOSIS        = "STARTING_AWR_SOURCE_DIAGNOSIS";
	
	// Define for "Supplied target is neither AWR warehouse nor AWR Source."
	public  static  final   String  TARGET_NOT_SRC_AWR        = "TARGET_NOT_SRC_AWR";
	
    // Define for "Maximum upload interval is 48 hours"
	public  static  final   String  UPLOAD_INTERVAL_INVALID        = "UPLOAD_INTERVAL_INVALID";
	
    // Define for "Starting AWR package update"
	public  static  final   String  STARTING_AWR_PACKAGE_UPDATE        = "STARTING_AWR_PACKAGE_UPDATE";
	
    // Define for "AWR Warehouse upgrade job submitted successfully"
	public  static  final   String  AWR_PACKAGE_UPDATE_COMPLETED        = "AWR_PACKAGE_UPDATE_COMPLETED";
	
	 // Define for "Unable to Submit AWR Warehouse Upgrade Job"
	public  static  final   String  UNABLE_TO_UPDATE_AWR_PACKAGES        = "UNABLE_TO_UPDATE_AWR_PACKAGES";
	
	 // Define for "Submitted AWR Warehouse Upgrade Job"
	public  static  final   String  SUBMITTED_AWR_UPDATE_JOB        = "SUBMITTED_AWR_UPDATE_JOB";
	
	// Define for "Source directory for pluggable databases on cluster cannot be empty"
	public  static  final   String  RAC_PDB_SRC_DIR_EMPTY        = "RAC_PDB_SRC_DIR_EMPTY";

}

/*
 * Loads the input parameters of a DNFS-based clone into the deployment procedure's config data.
 * loadData rejects null config data and stores both objects in the base class. It lets
 * findProfileForPITR swap in the profile nearest before a requested point in time, then copies
 * each input into its procedure variable and skips blank values.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class DNFSProfileConfigDataLoader extends DBCloneConfigDataLoader
{

	/**
	 * The factory passes DNFS_PROVISIONING here for both DNFS_PROFILE and SPARSE.
	 */
	public DNFSProfileConfigDataLoader(String dpName)
	{
		super(dpName);
	}

	@Override
	public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
	{
		// Only config data is checked; a null input map passes this test and fails later with
		// NullPointerException when findProfileForPITR reads it.
		if(configData == null)
		{
			throw new Exception("Error while loading data.");
		}

		// The setters must run before findProfileForPITR, which reads the stored input map. That
		// call must come before the copies below because it may replace PROFILE_INTERNAL_PATH and
		// PROFILE_VERSION_URN.
		setConfigData(configData);
		setInputParams(inputParams);
		findProfileForPITR();

		// Each call names the input key first and the procedure variable second, and many differ,
		// as with DB_FILE_LOC feeding DATA_FILE_LOCATION; a blank input leaves the variable as it
		// was.
		setStringToConfigData("ASMSYSPWD", "ASM_SYS_PWD");
		setStringToConfigData("COMMON_DB_SID", "COMMON_DB_SID");
		setStringToConfigData("COMMON_DOMAIN_NAME", "COMMON_DOMAIN_NAME");
		setStringToConfigData("COMMON_GLOBAL_DB_NAME", "COMMON_GLOBAL_DB_NAME");
		setStringToConfigData("CONFIG_FILE", "CONFIG_FILE");
		setStringToConfigData("DB_FILE_LOC", "DATA_FILE_LOCATION");
		setStringToConfigData("DATABASE_TYPE", "DATABASE_TYPE");
		 setStringToConfigData("DB_ADMIN_PASSWORD_SAME", "DB_ADMIN_PASSWORD_SAME");
		 setStringToConfigData("DATABASE_PASSWORDS", "DATABASE_PASSWORDS");
		setStringToConfigData("COMMON_DB_DBSNMP_PASSWORD", "DB_DBSNMP_PASSWORD");
		setStringToConfigData("DB_STORAGE_TYPE", "DB_STORAGE_TYPE");
		setStringToConfigData("COMMON_DB_SYS_PASSWORD", "DB_SYS_PASSWORD");
		setStringToConfigData("COMMON_DB_SYSTEM_PASSWORD", "DB_SYSTEM_PASSWORD");
		setStringToConfigData("DB_TARGET_NAME", "DB_TARGET_NAME");
		setStringToConfigData("ENABLE_LIVE_CLONE", "ENABLE_LIVE_CLONE");
		setStringToConfigData("FLASH_REC_AREA_SIZE", "FRA_SIZE");
		setStringToConfigData("FRA_STORAGE_TYPE", "FRA_STORAGE_TYPE");
		setStringToConfigData("HOST_NORMAL_NAMED_CRED", "HOST_NORMAL_NAMED_CRED");
		setStringToConfigData("IS_POST_SCRIPT_FROM_SWLIB", "IS_POST_SCRIPT_FROM_SWLIB");
		setStringToConfigData("LISTENER_NAME", "LISTENER_NAME");
		setStringToConfigData("LISTENER_PORT", "LISTENER_PORT");
		setStringToConfigData("DEST_LISTENER_SELECTION", "LISTENER_SELECTION");
		setStringToConfigData("ORACLE_BASE_LOC", "ORACLE_BASE");
		setStringToConfigData("ORACLE_HOME_LOC", "ORACLE_HOME");
		setStringToConfigData("ORACLE_HOME_NAME", "ORACLE_HOME_NAME");
		setStringToConfigData("CUSTOM_SCRIPTS", "POST_SQL");
		setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
		setStringToConfigData("RAC_NODE_LIST", "RAC_NODE_LIST");
		setStringToConfigData("FLASH_REC_AREA", "RECOVERY_FILE_LOCATION");
		setStringToConfigData("REDO_LOG_CSV", "REDO_FILE_LOCATION");
		// This copies the caller's SCN key, not PIT_SCN; the SCN resolved from PIT_DATETIME stays
		// local to findProfileForPITR and is not written here.
		setStringToConfigData("SCN", "SCN");
		setStringToConfigData("SRC_DB_CRED", "SRC_DB_SYSDBA_NAMED_CRED");
		setStringToConfigData("SRC_DB_TARGET_NAME", "SRC_DB_TARGET_NAME");
		setStringToConfigData("SRC_DB_TARGET_TYPE", "SRC_DB_TARGET_TYPE");
		setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "SRC_HOST_NORMAL_NAMED_CRED");
		setStringToConfigData("TARGET_HOST_LIST", "TARGET_HOST_LIST");
		setStringToConfigData("ARCHIVE_LOG_MODE", "USE_ARCHIVING");
		setStringToConfigData("DB_TEMPLATE_STAGE", "WORK_DIR_LOC");
		setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
		// Holds the URN or image version id chosen by the point-in-time lookup when that lookup
		// ran, and otherwise the caller's own value.
		setStringToConfigData("PROFILE_VERSION_URN", "PROFILE_VERSION_URN");
        setStringToConfigData("BACKUP_LOCATION_NAME", "BACKUP_LOCATION");
        setStringToConfigData("USE_OFA", "USE_OFA");
        setStringToConfigData("OFA_REDO_LOG_LOCATION", "OFA_REDO_LOG_LOCATION");
        setStringToConfigData("OFA_TEMP_FILE_LOCATION", "OFA_TEMP_FILE_LOCATION");
        setStringToConfigData("OFA_CONTROL_FILE_LOCATION", "OFA_CONTROL_FILE_LOCATION");
        setStringToConfigData("CLONE_TYPE", "CLONEDB_TYPE");
        setStringToConfigData("DB_TARGET_DISPLAY_NAME", "DB_TARGET_DISPLAY_NAME");
        setStringToConfigData("REDO_LOG_SIZE", "REDO_LOG_SIZE");
        // This is the only list-valued input: INIT_PARAM_LIST must hold a list, and an empty list
        // leaves INIT_PARAMS unchanged.
        setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");
        setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");
        setStringToConfigData("DEST_SYSASM_NAMED_CRED", "DEST_SYSASM_NAMED_CRED");
        setStringToConfigData("SRC_WALLET_PWD", "SRC_WALLET_PWD");
        setStringToConfigData("DEST_WALLET_PWD", "DEST_WALLET_PWD");
	}

	@Override
	public String getDataContentMode()
	{
		// Passed to fetchProfiles as the data content mode, so the point-in-time search uses
		// DNFS-mode profiles.
		return "DNFS";
	}

}

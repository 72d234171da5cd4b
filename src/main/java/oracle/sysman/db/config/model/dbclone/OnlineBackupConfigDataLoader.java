/*
 * Fills a ConfigData object for a clone from an online backup, using values from an input map.
 * loadData rejects a null ConfigData, stores both arguments through setters inherited from
 * DBCloneConfigDataLoader, then makes a fixed series of inherited mapping calls: one per setting,
 * plus one list mapping for init parameters. getDataContentMode returns null here, where the RMAN
 * and snapshot loaders return a named mode.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class OnlineBackupConfigDataLoader extends DBCloneConfigDataLoader
{
  public OnlineBackupConfigDataLoader(String dpName)
  {
    super(dpName);
  }

  public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
  {
    // Only configData is checked; a null inputParams is stored as is and reaches every mapping
    // call.
    if (configData == null) throw new Exception("Error while loading data.");

    // The mapping helpers take neither object as an argument, so both setters must run before the
    // first of them.
    setConfigData(configData);
    setInputParams(inputParams);

    // Each call links a first name with a second. Where the two differ, as with DB_FILE_LOC and
    // DATA_FILE_LOCATION, this call is the only place that joins them, so renaming either side
    // needs a change here.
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
    setStringToConfigData("SCN", "SCN");
    setStringToConfigData("SRC_DB_CRED", "SRC_DB_SYSDBA_NAMED_CRED");
    setStringToConfigData("SRC_DB_TARGET_NAME", "SRC_DB_TARGET_NAME");
    setStringToConfigData("SRC_DB_TARGET_TYPE", "SRC_DB_TARGET_TYPE");
    setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "SRC_HOST_NORMAL_NAMED_CRED");
    setStringToConfigData("TARGET_HOST_LIST", "TARGET_HOST_LIST");
    setStringToConfigData("ARCHIVE_LOG_MODE", "USE_ARCHIVING");
    setStringToConfigData("DB_TEMPLATE_STAGE", "WORK_DIR_LOC");
    setStringToConfigData("REFRESH_DATABASE", "REFRESH_DATABASE");
    setStringToConfigData("IS_TESTMASTER_DATABASE", "IS_TESTMASTER_DATABASE");
    setStringToConfigData("DB_TARGET_DISPLAY_NAME", "DB_TARGET_DISPLAY_NAME");
    // This is the single list mapping in this loader; init parameters go through
    // setListToConfigData rather than the string helper used for every other setting.
    setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");
    setStringToConfigData("DEGREE_OF_PARALLELISM", "RMAN_CHANNELS");
    
    //Single RAC Instance
    setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");
    // Among these loaders, only this one maps CONFIGURE_WITH_ORACLE_RESTART.
    setStringToConfigData("CONFIGURE_WITH_ORACLE_RESTART", "CONFIGURE_WITH_ORACLE_RESTART");
    
    // TDE
    setStringToConfigData("SRC_WALLET_PWD","SRC_WALLET_PWD");
    setStringToConfigData("DEST_WALLET_PWD","DEST_WALLET_PWD");
  }

  public String getDataContentMode()
  {
    // No content mode is named for online backup clones, so callers receive null rather than a
    // string.
    return null;
  }
}

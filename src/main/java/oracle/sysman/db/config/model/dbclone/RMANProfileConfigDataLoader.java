/*
 * Fills a ConfigData object for a clone built from an RMAN backup profile, using values from an
 * input map. loadData rejects a null ConfigData, stores both arguments, runs the inherited
 * findProfileForPITR step, then makes a fixed series of inherited mapping calls. These cover
 * paths, credentials, listener, OFA locations, point-in-time targets, backup tags and cloud
 * options. getDataContentMode reports the mode as RMAN.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class RMANProfileConfigDataLoader extends DBCloneConfigDataLoader
{
  public RMANProfileConfigDataLoader(String dpName)
  {
    super(dpName);
  }

  public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
  {
    // Only configData is checked; a null inputParams is stored and used by every later call.
    if (configData == null) throw new Exception("Error while loading data.");

    setConfigData(configData);
    setInputParams(inputParams);
    
    // Takes no arguments, so it runs only once both objects are stored, and ahead of every mapping
    // call.
    findProfileForPITR();
    
    // Each call links a first name with a second. Where they differ, as with FLASH_REC_AREA_SIZE
    // and FRA_SIZE, this call is the only place that joins them.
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
    // PROFILE_VERSION_URN is mapped here and by the snapshot loader, but not by the online backup
    // loader.
    setStringToConfigData("PROFILE_VERSION_URN", "PROFILE_VERSION_URN");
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
    setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
    setStringToConfigData("REFRESH_DATABASE", "REFRESH_DATABASE");
    setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");
    // The RMAN backup location is taken from BACKUP_LOCATION_NAME; the online backup loader has no
    // such mapping.
    setStringToConfigData("BACKUP_LOCATION_NAME", "RMAN_BACKUP_LOCATION");
    // USE_OFA comes with the three OFA location names that follow, each mapped as its own string.
    setStringToConfigData("USE_OFA", "USE_OFA");
    setStringToConfigData("OFA_REDO_LOG_LOCATION", "OFA_REDO_LOG_LOCATION");
    setStringToConfigData("OFA_TEMP_FILE_LOCATION", "OFA_TEMP_FILE_LOCATION");
    setStringToConfigData("OFA_CONTROL_FILE_LOCATION", "OFA_CONTROL_FILE_LOCATION");

    // Point-in-time settings: an SCN and a date-time are mapped as two independent strings, and
    // nothing here requires one or excludes the other.
    setStringToConfigData("PIT_SCN", "PIT_SCN");
    setStringToConfigData("PIT_DATETIME", "PIT_DATETIME");
    setStringToConfigData("IS_TESTMASTER_DATABASE", "IS_TESTMASTER_DATABASE");
    // BACKUP_TAG and CONTROL_FILE_TAG are separate names, so the backup tag and the control file
    // tag are mapped independently.
    setStringToConfigData("BACKUP_TAG", "BACKUP_TAG");
    setStringToConfigData("CONTROL_FILE_TAG", "CONTROL_FILE_TAG");
    // BACKUP_PASSWORD is paired with DECRYPTION_PASSWORD, so the two names differ and only this
    // call links them.
    setStringToConfigData("BACKUP_PASSWORD", "DECRYPTION_PASSWORD");
    setStringToConfigData("DB_TARGET_DISPLAY_NAME", "DB_TARGET_DISPLAY_NAME");
    setStringToConfigData("DEGREE_OF_PARALLELISM", "RMAN_CHANNELS");
    
    //Single RAC Instance
    setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");
    
    // TDE
    setStringToConfigData("SRC_WALLET_PWD","SRC_WALLET_PWD");
    setStringToConfigData("DEST_WALLET_PWD","DEST_WALLET_PWD");
    // The cloud clone settings CLONE_TO_CLOUD, CLONE_HOME and CONTAINER_NAME appear only in this
    // loader among these loaders.
    setStringToConfigData("CLONE_TO_CLOUD", "CLONE_TO_CLOUD");
    setStringToConfigData("CLONE_HOME", "CLONE_HOME");
    setStringToConfigData("CONTAINER_NAME", "CONTAINER_NAME");

    setStringToConfigData("EM_PROXY", "EM_PROXY");
  }

  public String getDataContentMode()
  {
    // Returns a constant, so every instance reports RMAN whether or not loadData has run.
    return "RMAN";
  }
}

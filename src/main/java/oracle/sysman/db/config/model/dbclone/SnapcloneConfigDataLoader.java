/*
 * Fills a ConfigData object for a snapshot-based clone, using values from an input map. loadData
 * rejects a null ConfigData, stores both arguments and runs the inherited findProfileForPITR step.
 * It then maps string settings for hosts, credentials, RAC and point-in-time targets, maps the
 * mount and storage lists, and finally writes EXECUTION_MODE directly through DBConfigDataUtil.
 * getDataContentMode reports THIN_PROVISIONING.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class SnapcloneConfigDataLoader extends DBCloneConfigDataLoader
{

  public SnapcloneConfigDataLoader(String dpName)
  {
    super(dpName);
  }
  
  public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
  {
    
    // Only configData is checked; a null inputParams is stored and passed on unchecked.
    if(configData == null)
      throw new Exception("Error while loading data.");
    
    setConfigData(configData);
    setInputParams(inputParams);
    
    // Runs once both objects are stored and before any mapping, in the same order the RMAN loader
    // uses.
    findProfileForPITR();
    
    // Unlike the two backup loaders, most names here are paired with themselves; ORACLE_HOME_LOC,
    // for example, keeps its name, where those loaders pair it with ORACLE_HOME.
    setStringToConfigData("GI_HOST_NORMAL_NAMED_CRED", "GI_HOST_NORMAL_NAMED_CRED");
    setStringToConfigData("GI_HOST_NORMAL_PREF_CRED_SET_NAME", "GI_HOST_NORMAL_PREF_CRED_SET_NAME");
    setStringToConfigData("DATABASE_TYPE", "DATABASE_TYPE");
    setStringToConfigData("TARGET_HOST_LIST", "TARGET_HOST_LIST");
    setStringToConfigData("RAC_NODE_LIST", "RAC_NODE_LIST");
    setStringToConfigData("ORACLE_HOME_LOC","ORACLE_HOME_LOC");
    setStringToConfigData("ORACLE_HOME_NAME","ORACLE_HOME_NAME");
    setStringToConfigData("ORACLE_BASE_LOC","ORACLE_BASE_LOC");
    setStringToConfigData("LISTENER_NAME","LISTENER_NAME");
    setStringToConfigData("LISTENER_PORT","LISTENER_PORT");
    setStringToConfigData("DB_TARGET_NAME","DB_TARGET_NAME");
    
    setStringToConfigData("COMMON_DB_SYS_PASSWORD","COMMON_DB_SYS_PASSWORD");
    setStringToConfigData("COMMON_DB_SYSTEM_PASSWORD","COMMON_DB_SYSTEM_PASSWORD");
    setStringToConfigData("COMMON_DB_DBSNMP_PASSWORD","COMMON_DB_DBSNMP_PASSWORD");
    setStringToConfigData("DB_ADMIN_PASSWORD_SAME","DB_ADMIN_PASSWORD_SAME");
    // This is one of the few pairs with differing names: DB_TEMPLATE_STAGE is linked to
    // WORK_DIR_LOC, as in the backup loaders.
    setStringToConfigData("DB_TEMPLATE_STAGE","WORK_DIR_LOC");
    setStringToConfigData("PROFILE_INTERNAL_PATH","PROFILE_INTERNAL_PATH");
    setStringToConfigData("PROFILE_VERSION_URN", "PROFILE_VERSION_URN");
    
    setStringToConfigData("COMMON_DB_SID", "COMMON_DB_SID");
    setStringToConfigData("COMMON_GLOBAL_DB_NAME", "COMMON_GLOBAL_DB_NAME");
    setStringToConfigData("COMMON_DOMAIN_NAME","COMMON_DOMAIN_NAME");
    setStringToConfigData("MOUNT_POINT_PREFIX","MOUNT_POINT_PREFIX");
    setStringToConfigData("RAC_CONFIG_TYPE","RAC_CONFIG_TYPE");
    
    //Single RAC Instance
    setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");
    setStringToConfigData("RAC_ONE_SERVICE_NAME", "RAC_ONE_SERVICE_NAME");
    setStringToConfigData("CLUSTERNAME","CLUSTERNAME");    
    
    //Normal and Priv Credentials
    setStringToConfigData("CUSTOM_SCRIPTS", "CUSTOM_SCRIPTS");
    setStringToConfigData("IS_POST_SCRIPT_FROM_SWLIB", "IS_POST_SCRIPT_FROM_SWLIB");
    setStringToConfigData("HOST_NORMAL_NAMED_CRED", "HOST_NORMAL_NAMED_CRED");
    // Each host role has both a named credential and a preferred credential set name, mapped as
    // separate strings.
    setStringToConfigData("HOST_NORMAL_PREF_CRED_SET_NAME", "HOST_NORMAL_PREF_CRED_SET_NAME");
    setStringToConfigData("HOST_PRIV_NAMED_CRED", "HOST_PRIV_NAMED_CRED");
    setStringToConfigData("HOST_PRIV_PREF_CRED_SET_NAME", "HOST_PRIV_PREF_CRED_SET_NAME");
    setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "SRC_HOST_NORMAL_NAMED_CRED");
    setStringToConfigData("SRC_HOST_NORMAL_PREF_CRED_SET_NAME", "SRC_HOST_NORMAL_PREF_CRED_SET_NAME");
    
    setStringToConfigData("PIT_SCN", "PIT_SCN");
    setStringToConfigData("PIT_DATETIME", "PIT_DATETIME");    

    // SRC_DB_CRED is paired with SRC_DB_SYSDBA_NAMED_CRED, the same pairing the backup loaders
    // use.
    setStringToConfigData("SRC_DB_CRED", "SRC_DB_SYSDBA_NAMED_CRED");
    setStringToConfigData("SRC_DB_TARGET_NAME","SRC_DB_TARGET_NAME");
    setStringToConfigData("SRC_DB_TARGET_TYPE","SRC_DB_TARGET_TYPE");
    setStringToConfigData("DB_TARGET_DISPLAY_NAME","DB_TARGET_DISPLAY_NAME");  
    
    //Live Clone
    setStringToConfigData("ENABLE_LIVE_CLONE","ENABLE_LIVE_CLONE");
    
    // TDE
    setStringToConfigData("SRC_WALLET_PWD","SRC_WALLET_PWD");
    setStringToConfigData("DEST_WALLET_PWD","DEST_WALLET_PWD");
    
    // The mount and storage lists are each mapped on their own, so nothing here keeps their
    // lengths equal or their entries aligned by position.
    setListToConfigData("MOUNT_POINT_LIST", "MOUNT_POINT_LIST");
    setListToConfigData("MOUNT_OPTION_LIST", "MOUNT_OPTION_LIST");
    setListToConfigData("MOUNT_ADDL_SIZE_LIST", "MOUNT_ADDL_SIZE_LIST");
    setListToConfigData("STORAGE_PROJECT_NAME_LIST", "STORAGE_PROJECT_NAME_LIST");
    setListToConfigData("VOL_SPACE_GUARANTEE_LIST", "VOL_SPACE_GUARANTEE_LIST");
    setListToConfigData("VOL_QUOTA_LIMITED_LIST", "VOL_QUOTA_LIMITED_LIST");
    setListToConfigData("PREF_STORAGE_ALIAS_NAME","PREF_STORAGE_ALIAS_NAME");
    
    setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");
    
    // Runs after every mapping. It sets EXECUTION_MODE to the fixed value PROVISION instead of
    // reading it from the input map, and passes the variable's current lock state along with the
    // value.
    DBConfigDataUtil.setStringToConfigData(configData, "EXECUTION_MODE", "PROVISION",
        configData.isVariableLocked("EXECUTION_MODE"));
  }
  
  public String getDataContentMode()
  {
    // A constant; every instance reports THIN_PROVISIONING.
    return "THIN_PROVISIONING";    
  }
}

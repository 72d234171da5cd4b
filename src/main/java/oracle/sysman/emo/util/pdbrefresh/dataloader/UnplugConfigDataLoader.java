/*
 * Fills the config data for unplugging a PDB from its source CDB into a tar dump. loadData adds
 * the source CDB to the unplug target list with host and database credentials, and writes the
 * Oracle home, host and PDB name as target properties. It then sets fixed job flags and copies the
 * archive path and database version from the inputs.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class UnplugConfigDataLoader
  extends PDBConfigDataLoader
{
  private static final Logger s_log = Logger.getLogger(UnplugConfigDataLoader.class);
  
  public UnplugConfigDataLoader(String dpName)
  {
    super(dpName);
  }
  
  @Override
  public void loadData(Map<String, Object> inputParams, ConfigData configData)
    throws Exception
  {
    s_log.fine("Populating config data for unplug dp.");
    // A null config data is logged at severe level and thrown before the loader state is touched.
    if (configData == null) {
      Exception e = new Exception("Unplug config data is null.");
      s_log.severe("Error populating config data for unplug dp.", e);
      throw e;
    }
    setConfigData(configData);
    setInputParams(inputParams);
    TargetList cdbTargetList = configData.getTargetList("cdbListForPDBUnplug");
    Target t = cdbTargetList.createTarget((String)getInputParams().get("SRC_CDB_TARGET"), (String)getInputParams().get("SRC_CDB_TYPE"));
    // Credentials and properties go through ConfigDataUtil helpers here, where the replug loader
    // calls the Target and ScalarValue methods directly.
    ConfigDataUtil.addTargetCredential(t, "dbhost_creds", (EMCredentialReference)inputParams.get("SRC_HOST_CREDS_REF"));
    ConfigDataUtil.addTargetCredential(t, "target_database_creds", (EMCredentialReference)inputParams.get("SRC_CDB_CREDS_REF"));
    String oracleHome = (String)getInputParams().get("SRC_ORACLE_HOME");
    ConfigDataUtil.writeTargetProperty(t, "ORACLE_HOME_LOC", oracleHome);
    ConfigDataUtil.writeTargetProperty(t, "HOST_TARGET_NAME", (String)getInputParams().get("SRC_HOST"));
    ConfigDataUtil.writeTargetProperty(t, "HOST_TARGET_TYPE", "host");
    // The PDB name is written as a single scalar property, not as the one-element list the replug
    // loader writes.
    ConfigDataUtil.writeTargetProperty(t, "PDB_NAME", (String)inputParams.get("SRC_PDB_NAME"));
    ConfigDataUtil.setStringToConfigData(configData, "IS_DROP_PDB", "Y", false);
    ConfigDataUtil.setStringToConfigData(configData, "JOB_NEED_CONFIG_OPS", "Y", false);
    ConfigDataUtil.setStringToConfigData(configData, "IS_DELETE_TARGET", "N", false);
    // Unlike replug, prerequisites are turned off here, while config operations stay on.
    ConfigDataUtil.setStringToConfigData(configData, "JOB_NEED_PREREQ", "N", false);
    ConfigDataUtil.setStringToConfigData(configData, "UNPDB_DUMP_TYPE", "TAR", false);
    ConfigDataUtil.setStringToConfigData(configData, "SWLIB_TEMPORARY_STAGE_LOCATION", "/tmp", false);
    // The archive path is taken as given rather than built from the work directory and PDB name as
    // in the replug loader. Whether both name the same file depends on the caller's inputs.
    String backupLocation = (String)inputParams.get("UNPDB_DUMP_ARCHIVE");
    ConfigDataUtil.setStringToConfigData(configData, "UNPDB_DUMP_ARCHIVE", backupLocation, false);
    ConfigDataUtil.setStringToConfigData(configData, "DATABASE_VERSION", (String)inputParams.get("SRC_DATABASE_VERSION"), false);
  }
}

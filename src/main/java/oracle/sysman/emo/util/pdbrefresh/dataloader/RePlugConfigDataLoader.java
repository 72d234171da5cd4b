/*
 * Fills the config data for plugging a PDB back in from a tar archive. loadData adds the source
 * CDB to the creation target list and attaches host and database credentials. It writes the host,
 * Oracle home and a one-name PDB list onto that target. It then sets fixed dump and plug options
 * and an archive path built from the work directory and the PDB name.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class RePlugConfigDataLoader
  extends PDBConfigDataLoader
{
  private static final Logger s_log = Logger.getLogger(RePlugConfigDataLoader.class);
  
  public RePlugConfigDataLoader(String dpName)
  {
    super(dpName);
  }
  
  @Override
  public void loadData(Map<String, Object> inputParams, ConfigData configData)
    throws Exception
  {
    s_log.fine("Populating config data for replug dp.");
    // A null config data is logged at severe level and thrown before the loader state is touched.
    if (configData == null) {
      Exception e = new Exception("Replug config data is null.");
      s_log.severe("Error populating config data for replug dp.", e);
      throw e;
    }
    setConfigData(configData);
    setInputParams(inputParams);
    // The creation target list gets the same source CDB the unplug loader targets, so the PDB is
    // plugged back into that CDB.
    TargetList cdbTargetList = configData.getTargetList("cdbListForPDBCreation");
    Target t = cdbTargetList.createTarget((String)getInputParams().get("SRC_CDB_TARGET"), (String)getInputParams().get("SRC_CDB_TYPE"));
    t.addCredential("dbhost_creds", (EMCredentialReference)inputParams.get("SRC_HOST_CREDS_REF"));
    t.addCredential("target_database_creds", (EMCredentialReference)inputParams.get("SRC_CDB_CREDS_REF"));
    String pdbName = (String)inputParams.get("SRC_PDB_NAME");
    // PDB_NAME is written here as a list, unlike the unplug loader's scalar. It holds exactly one
    // name, which matches NO_OF_PDBS of "1" below.
    List pdbNames = new ArrayList();
    pdbNames.add(pdbName);
    // The three properties below are cast to ScalarValue, so each must exist on the created target
    // as a scalar property or the cast or call fails.
    String oracleHome = (String)getInputParams().get("SRC_ORACLE_HOME");
    ((ScalarValue)t.getProperty("HOST_TARGET_NAME")).setActualValue((String)getInputParams().get("SRC_HOST"));
    ((ScalarValue)t.getProperty("HOST_TARGET_TYPE")).setActualValue("host");
    ((ScalarValue)t.getProperty("ORACLE_HOME_LOC")).setActualValue(oracleHome);
    ConfigDataUtil.writeTargetPropertyList(t, "PDB_NAME", pdbNames);
    ConfigDataUtil.setStringToConfigData(configData, "PDB_SOURCE_TYPE", "DUMP", false);
    ConfigDataUtil.setStringToConfigData(configData, "PDB_DUMP_TYPE", "TAR", false);
    ConfigDataUtil.setStringToConfigData(configData, "PDB_DUMP_LOCATION_TYPE", "FILE_SYSTEM", false);
    ConfigDataUtil.setStringToConfigData(configData, "NO_OF_PDBS", "1", false);
    ConfigDataUtil.setStringToConfigData(configData, "COPY_DATAFILES", "Y", false);
    ConfigDataUtil.setStringToConfigData(configData, "LOCK_ALL_USERS", "N", false);
    ConfigDataUtil.setStringToConfigData(configData, "PLUG_AS_CLONE", "N", false);
    ConfigDataUtil.setStringToConfigData(configData, "FILE_LOC_SAME_AS_SOURCE", "Y", false);
    ConfigDataUtil.setStringToConfigData(configData, "USE_OMF", "N", false);
    ConfigDataUtil.setStringToConfigData(configData, "CREATE_USER_TABLESPACE", "Y", false);
    ConfigDataUtil.setStringToConfigData(configData, "CUSTOM_SCRIPT_EXISTS", "N", false);
    ConfigDataUtil.setStringToConfigData(configData, "JOB_NEED_CONFIG_OPS", "Y", false);
    ConfigDataUtil.setStringToConfigData(configData, "JOB_NEED_PREREQ", "Y", false);
    ConfigDataUtil.setStringToConfigData(configData, "SWLIB_TEMPORARY_STAGE_LOCATION", "/tmp", false);
    String sep = "/";
    // Example: SRC_WORK_DIR "/u01/work" and PDB "sales" give "/u01/work/sales.tar.gz". The
    // separator is fixed as "/" on every platform.
    String backupLocation = (String)inputParams.get("SRC_WORK_DIR") + sep + pdbName + ".tar.gz";
    ConfigDataUtil.setStringToConfigData(configData, "PDB_DUMP_ARCHIVE", backupLocation, false);
    ConfigDataUtil.setStringToConfigData(configData, "DATABASE_VERSION", (String)inputParams.get("SRC_DATABASE_VERSION"), false);
    s_log.fine("Finished populating config data for replug dp.");
  }
}

/*
 * Maps the input parameters of a PDB refresh onto the config data of the data-transfer procedure
 * between an agent and a PaaS agent. Host, credential and location entries are chosen by which
 * side is flagged as cloud, then the untar flag and the archive file name are added.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class PaaSDataTransferConfigDataLoader
  extends PDBConfigDataLoader
{
  private static final Logger s_log = Logger.getLogger(PaaSDataTransferConfigDataLoader.class);
  
  public PaaSDataTransferConfigDataLoader(String dpName)
  {
    super(dpName);
  }
  
  @Override
  public void loadData(Map<String, Object> inputParams, ConfigData configData)
    throws Exception
  {
    s_log.fine("Populating config data for agent-paasagent data transfer dp: " + getDynamicDPName());
    // A null config data is logged at severe level and thrown before anything is stored in the
    // loader state.
    if (configData == null) {
      Exception e = new Exception("agent-paasagent config data is null.");
      s_log.severe("Error populating config data for agent-paasagent dp.", e);
      throw e;
    }
    // The two-argument setters below take neither the config data nor the input map, so both must
    // be stored first.
    setConfigData(configData);
    setInputParams(inputParams);
    // The destination flag is checked first, so when both flags are "Y" the source branch never
    // runs. If neither flag is "Y", no host, credential or location entries are set.
    if ("Y".equals(inputParams.get("IS_DESTINATION_OPC")))
    {
      setStringToConfigData("DEST_HOST", "DEST_HOST");
      setStringToConfigData("DEST_HOST_CREDS", "DEST_HOST_CREDS");
      setStringToConfigData("DEST_LOCATION", "DEST_LOCATION");
      ConfigDataUtil.setStringToConfigData(configData, "IS_DESTINATION_OPC", "Y", false);
      // The forwarder entries are paired with the SRC_* input names here, so the source host acts
      // as forwarder.
      setStringToConfigData("FORWARDER_HOST", "SRC_HOST");
      setStringToConfigData("FORWARDER_HOST_CREDS", "SRC_HOST_CREDS");
      setStringToConfigData("FORWARDER_STAGE_LOCATION", "SOURCE_LOCATION");
    }
    else if ("Y".equals(inputParams.get("IS_SOURCE_OPC")))
    {
      setStringToConfigData("SRC_HOST", "SRC_HOST");
      setStringToConfigData("SRC_HOST_CREDS", "SRC_HOST_CREDS");
      setStringToConfigData("SRC_WORK_DIR", "SOURCE_LOCATION");
      ConfigDataUtil.setStringToConfigData(configData, "IS_SOURCE_OPC", "Y", false);
      boolean isOneHop = "Y".equals(inputParams.get("IS_ONE_HOP"));
      // On one hop, the destination inputs fill the forwarder entries instead of the DEST_*
      // entries.
      if (isOneHop)
      {
        setStringToConfigData("FORWARDER_HOST", "DEST_HOST");
        setStringToConfigData("FORWARDER_HOST_CREDS", "DEST_HOST_CREDS");
        setStringToConfigData("FORWARDER_STAGE_LOCATION", "DEST_LOCATION");
      }
      else
      {
        setStringToConfigData("DEST_HOST", "DEST_HOST");
        setStringToConfigData("DEST_HOST_CREDS", "DEST_HOST_CREDS");
        setStringToConfigData("DEST_LOCATION", "DEST_LOCATION");
      }
    }
    ConfigDataUtil.setStringToConfigData(configData, "UNTAR_BACKUP", "Y", false);
    // Example: SRC_PDB_NAME "sales" gives "sales.tar.gz", the same file name the replug loader
    // appends to SRC_WORK_DIR.
    String unpluggedPDBName = (String)inputParams.get("SRC_PDB_NAME") + ".tar.gz";
    ConfigDataUtil.setStringToConfigData(configData, "UNPLUGGED_BACKUP_NAME", unpluggedPDBName, false);
    s_log.fine("Finished populating config data for agent-paasagent data transfer dp.");
  }
}

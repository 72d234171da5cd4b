/*
 * Fills a ConfigData object for the data-transfer deployment procedure from the caller's input
 * map. loadData rejects a null ConfigData, stores the ConfigData and inputs on the loader, then
 * makes a fixed series of inherited setStringToConfigData calls. The forwarder-host entries are
 * chosen by the PRE_STAGED_BACKUP input. PARALLEL_RUN is forced to "Y".
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class DataTransferConfigDataLoader extends DBCloneConfigDataLoader
{

  private static final Logger s_log = Logger.getLogger(DataTransferConfigDataLoader.class);

  /**
   * The procedure name goes to the superclass; loadData reads it back through getDynamicDPName for
   * its log line.
   */
  public DataTransferConfigDataLoader(final String dpName)
  {
    super(dpName);
  }

  /**
   * @return null. We are overriding loadData() method hence we don't need this method.
   */
  @Override
  public String getDataContentMode()
  {
    return null;
  }

  @Override
  public void loadData(final Map<String, Object> inputParams, final ConfigData configData) throws Exception
  {
    s_log.fine("Populating config data for data transfer dp: " + getDynamicDPName());

    // A null ConfigData is logged as severe and thrown as a plain Exception before anything is
    // stored, so no partial population occurs.
    if (configData == null)
    {
      final Exception e = new Exception("agent-agent config data is null.");
      s_log.severe("Error populating config data for dp.", e);
      throw e;
    }
    // Both are stored on the loader before the first two-argument setStringToConfigData call
    // below.
    setConfigData(configData);
    setInputParams(inputParams);

    setStringToConfigData("SRC_HOST", "SRC_HOST");
    setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "SRC_HOST_CREDS");
    setStringToConfigData("SOURCE_BACKUP_LOCATION", "SOURCE_LOCATION");

    // Set FORWARDER_HOST/FORWARDER_HOST_CREDS from SRC_HOST/SRC_HOST_CREDS
    if (null != inputParams.get("PRE_STAGED_BACKUP")
            && !DbProvCommonUtil.isNullOrEmpty(inputParams.get("PRE_STAGED_BACKUP").toString())
            && !inputParams.get("PRE_STAGED_BACKUP").toString().equals("N"))
    {
      // Pre-staged case: the forwarder host and credentials reuse the source host inputs. Any
      // non-empty value other than exactly "N" lands here, so "Y" and also lowercase "n" both
      // count as pre-staged. A missing key, an empty string or "N" takes the else branch.
      setStringToConfigData("FORWARDER_HOST", "SRC_HOST");
      setStringToConfigData("FORWARDER_HOST_CREDS", "SRC_HOST_CREDS");
      setStringToConfigData("SOURCE_BACKUP_LOCATION", "SOURCE_LOCATION");
    }
    else
    {
      // Separate forwarder: host, credentials and stage location each come from the input of the
      // same name.
      setStringToConfigData("FORWARDER_HOST", "FORWARDER_HOST");
      setStringToConfigData("FORWARDER_HOST_CREDS", "FORWARDER_HOST_CREDS");
      setStringToConfigData("FORWARDER_STAGE_LOCATION", "FORWARDER_STAGE_LOCATION");
    }

    setStringToConfigData("TARGET_HOST_LIST", "DEST_HOST");
    setStringToConfigData("HOST_NORMAL_NAMED_CRED", "DEST_HOST_CREDS");
    setStringToConfigData("DEST_LOCATION", "DEST_LOCATION");
    // PARALLEL_RUN is written as the literal "Y" through ConfigDataUtil, not read from the inputs,
    // so every load sets it regardless of input.
    ConfigDataUtil.setStringToConfigData(configData, "PARALLEL_RUN", "Y", false);
    setStringToConfigData("FILE_LIST", "FILE_LIST");
    setStringToConfigData("NUMBER_OF_THREADS", "NUMBER_OF_THREADS");
    setStringToConfigData("TRANSFER_UNIT", "TRANSFER_UNIT");
    setStringToConfigData("MIN_CHUNK_SIZE", "MIN_CHUNK_SIZE");
    setStringToConfigData("BANDWIDTH_LIMIT", "BANDWIDTH_LIMIT");
    setStringToConfigData("TIME_OUT", "TIME_OUT");

    s_log.fine("Finished populating config data for data transfer dp.");
  }
}

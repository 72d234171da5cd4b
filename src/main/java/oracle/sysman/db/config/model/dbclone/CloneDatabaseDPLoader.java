/*
 * Loads a ConfigData from the input map: after rejecting a null ConfigData and storing both
 * objects through the inherited setters, it walks every input key and passes it as both arguments
 * to the inherited string setter when its value is a String, otherwise to the list setter.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;

public class CloneDatabaseDPLoader extends DBCloneConfigDataLoader
{

  private static final Logger s_log = Logger.getLogger(CloneDatabaseDPLoader.class);

  public CloneDatabaseDPLoader(String dpName) {
    super(dpName);
  }

  @Override
  public String getDataContentMode() {
    return null;
  }

  @Override
  public void loadData(Map<String, Object> inputParam, ConfigData configData) throws Exception
  {
    if (configData == null) {
      throw new Exception("Error while loading data.");
    }
    setConfigData(configData);
    setInputParams(inputParam);
    // inputParam is not checked; a null map throws NullPointerException here, after it has already
    // been stored.
    Iterator<String> iterator = inputParam.keySet().iterator();
    while (iterator.hasNext()) {
      String varNameInInnerDP = iterator.next();
      Object element = inputParam.get(varNameInInnerDP);
      // A null value is not a String, so it takes the list branch.
      if (element instanceof String) {
        setStringToConfigData(varNameInInnerDP, varNameInInnerDP);
      }
      else {
        setListToConfigData(varNameInInnerDP, varNameInInnerDP);
      }
    }
  }
}

package oracle.sysman.db.provisioning.model.api;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/** The data loader is responsible for loading the data
 * into the given map.
 */
public interface ProfileDataProvisioningLoader {

  /**
   *  use this method to add data into the map.
   *
   * @param vo
   * @param configData
   * @throws ProvAppMissingDataException
   * @throws LockedVariableException
   */
  public void loadData(Map<String, Object> vo,
                       ConfigData configData) throws ProvAppMissingDataException, LockedVariableException;

}

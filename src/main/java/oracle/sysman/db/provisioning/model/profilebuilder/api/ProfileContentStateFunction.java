/*
 * Declares a profile content step: validate reports invalid state with
 * ProvisioningValidationException, and saveStateData writes state into a ConfigData.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.api;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public interface ProfileContentStateFunction
{
  public void validate() throws ProvisioningValidationException;
  /**
   * Throws when the target variable is locked or cannot be found.
   */
  public void saveStateData(ConfigData config)
                       throws LockedVariableException, 
                       ProcedureVariableNotFoundException;
}

/*
 * Looks up built flows by ID and exposes a pool of provisioning states; lookup can fail with
 * InvalidProvisioningFlowException.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.api;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;

public interface ProvisioningFlowList
{
  ProvisioningFlow getProvisioningFlow(String flowID) throws InvalidProvisioningFlowException;

  ProvisioningStatePool getProvisioningStatePool();
}

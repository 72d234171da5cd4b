/*
 * Keeps provisioning state objects keyed by state ID. It supports adding, looking up, and removing
 * them either by ID or by object. Each operation declares InvalidProvisioningStateException for an
 * invalid state.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.api;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;

public interface ProvisioningStatePool
{
  public ProvisioningState getProvisioningState(String stateID)
      throws InvalidProvisioningStateException;

  public void addProvisioningState(ProvisioningState state)
      throws InvalidProvisioningStateException;

  public ProvisioningState removeProvisioningState(String stateID)
      throws InvalidProvisioningStateException;

  public ProvisioningState removeProvisioningState(ProvisioningState state)
      throws InvalidProvisioningStateException;
}

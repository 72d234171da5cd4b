/*
 * Declares a navigable sequence of provisioning states that tracks a current state, moves forward
 * or back, and jumps to a state by ID or object. Reads and writes go through a runtime bean that
 * can be swapped with setRuntimeBean. Forward moves and saves declare validation, locked-variable
 * and missing-variable failures, while backward moves, jumps and lookups declare only
 * InvalidProvisioningStateException.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.api;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public interface ProvisioningFlow
{
  String getFlowId();

  ProvisioningState getCurrentState();

  ProvisioningState getNextState();
  
  void reset();

  ProvisioningState getPreviousState();

  /**
   * The two overloads jump by ID or by state object, and both report an invalid state with
   * InvalidProvisioningStateException.
   */
  ProvisioningState moveToState(String stateId)
      throws InvalidProvisioningStateException;

  ProvisioningState moveToState(ProvisioningState moveToState)
      throws InvalidProvisioningStateException;

  ProvisioningState getState(String stateId)
      throws InvalidProvisioningStateException;

  ProvisioningRuntimeBean getRuntimeBean();

  ProvisioningState moveToNextState() throws ProvisioningValidationException,
      InvalidProvisioningStateException, LockedVariableException,
      ProcedureVariableNotFoundException;
  
  ProvisioningState moveToNextState(boolean checkRuntimerReadOnly)
  throws ProvisioningValidationException,
  InvalidProvisioningStateException, LockedVariableException,
  ProcedureVariableNotFoundException;

  ProvisioningState moveToPreviousState()
      throws InvalidProvisioningStateException;

  void processSave() throws ProvisioningValidationException,
      LockedVariableException, ProcedureVariableNotFoundException;
      
  /**
   * Compares the named state's position with the current state's, and declares
   * InvalidProvisioningStateException for an invalid ID.
   */
  boolean isStateAfterCurrentState(String stateId) throws InvalidProvisioningStateException;
  
  public void setRuntimeBean(ProvisioningRuntimeBean runtimeBean);  
}

/*
 * Two checks, validate and validateSave, each reporting failure by throwing
 * ProvisioningValidationException.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.api;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;

public interface ProvisioningValidator
{
  public void validate() throws ProvisioningValidationException;
  public void validateSave() throws ProvisioningValidationException;
}

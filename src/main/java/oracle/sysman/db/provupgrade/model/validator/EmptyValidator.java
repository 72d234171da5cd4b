package oracle.sysman.db.provupgrade.model.validator;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;

/**
 * A dummy validator for steps which do not need a validator
 *
 */
public class EmptyValidator implements ProvisioningValidator{

    public void validate() throws ProvisioningValidationException {

    }

    public void validateSave() throws ProvisioningValidationException {

    }
}

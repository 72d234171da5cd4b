/*
 * Runs the content-options step's check through the profile state function attached to the step's
 * input parameter. It runs only when that function is set and the state does not ask to ignore
 * warnings. Any ProvisioningValidationException it throws passes straight to the caller.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.validator;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ContentOptionsState;

/**
 * Validator for CreateProfile's ContentOptionsState
 * 
 */
public class ContentOptionsStateValidator implements ProvisioningValidator
{

    private ContentOptionsState m_state = null;

    public ContentOptionsStateValidator(ContentOptionsState state)
    {
        m_state = state;
    }

    @Override
    public void validate() throws ProvisioningValidationException
    {
        if (null != m_state.getContentInputParam().getProfileStateFunction() &&
                !m_state.isIgnoreWarnings())
        {
            m_state.getContentInputParam().getProfileStateFunction()
                    .validate();
        }
    }


    @Override
    public void validateSave()
    {
    }

}

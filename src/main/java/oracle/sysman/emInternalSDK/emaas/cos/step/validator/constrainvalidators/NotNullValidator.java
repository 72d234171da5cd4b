package oracle.sysman.emInternalSDK.emaas.cos.step.validator.constrainvalidators;

import java.lang.annotation.Annotation;

import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints.NotNull;

/**
 * Checks that a named field in a named bag has a non-null value, but skips the check for NotNull
 * constraints marked externalOnly when the input is not from a user.
 */
public class NotNullValidator implements Validator {

    @Override
    public boolean isValid(String fieldName, String bagName, StepProperties stepProperties, 
    	boolean validateForUserInput, Annotation anno) {
        boolean doValidation = true;
        //Only treat annotations of type NotNull
        if (anno != null && anno instanceof NotNull) {
            NotNull notNull = (NotNull) anno;
            boolean externalOnly = notNull.externalOnly();
            // Example: externalOnly true and validateForUserInput false skips the check, so the
            // method returns true even if the field is null.
            if(!validateForUserInput && externalOnly){
                doValidation = false;
            }
        }
        
        if(doValidation){
            return stepProperties.getValueOfInputField(bagName, fieldName) != null;
        }

        // Reached only when the check was skipped, so a skipped field counts as valid.
        return true;
    }
}

package oracle.sysman.emInternalSDK.emaas.cos.step.validator.constrainvalidators;

import java.lang.annotation.Annotation;

import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;

/**
 * Contract for one constraint check: true means the field passes, given the annotation that
 * triggered it.
 */
public interface Validator {
    public boolean isValid(String fieldName, String bagName, StepProperties stepProperties, boolean validateForUserInput, Annotation anno);
}

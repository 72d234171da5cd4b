package oracle.sysman.emInternalSDK.emaas.cos.step.validator;

import java.lang.annotation.Annotation;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacet;
import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints.NotNull;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constrainvalidators.NotNullValidator;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constrainvalidators.Validator;

/**
 * Step facet that validates a step definition class against a step's properties; each constraint
 * in Constraints pairs an annotation type with the Validator that checks fields carrying it.
 */
@StepFacet
public interface ConstraintValidator<T> {

    /**
     * Lookup table from constraint annotation to validator; adding a constraint means adding one
     * constant with both parts.
     */
    enum Constraints {
        /**
         * The constant holds a single NotNullValidator instance, used for every NotNull check, so
         * validators should keep no per-call state.
         */
        NOTNULL(NotNull.class, new NotNullValidator());

        private Class<? extends Annotation> constraintAnnotation;
        private Validator validator;

        Constraints(Class<? extends Annotation> constraintAnnotation, Validator validator) {
            this.constraintAnnotation = constraintAnnotation;
            this.validator = validator;
        }

        public Class<? extends Annotation> getConstraintAnnotation() {
            return constraintAnnotation;
        }

        public Validator getValidatorForConstraint() {
            return validator;
        }
    }

    /**
     * The two booleans let one call check user input or internal input, and optionally required
     * fields only; failures are raised as ValidationException.
     */
    public void validate(String stepName, StepProperties stepProperties, Class<? extends StepDefinition> stepDefClass,
                         boolean validateForUserInput, boolean validateRequired) throws ValidationException;
}

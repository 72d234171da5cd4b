/*
 * Checks one data bag against a step definition class by reflection. For each constraint kind in
 * the Constraints enum, it finds the declared methods that carry both that constraint annotation
 * and a Field annotation. It then asks that constraint's validator whether the named input field
 * in the bag passes. The first failing check is logged and thrown as a ValidationException, so
 * later constraints and fields are not checked.
 */
package oracle.sysman.emaas.cos.service.facade.validator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ConstraintValidator;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constrainvalidators.Validator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultSyntaxValidator implements ConstraintValidator<StepDefinition> {
  private static final Logger LOG = LogManager.getLogger(DefaultSyntaxValidator.class);

  /**
   * Validates the workflow input-thread against the step.
   * @param bagName
   * @param stepProperties
   * @param stepDefinitionClass
   * @param internal
   * @throws oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException
   */
  @Override
  public void validate(String bagName, StepProperties stepProperties, Class<? extends StepDefinition> stepDefinitionClass, boolean internal, boolean isInternalFeaturePrivileged)
      throws ValidationException {
    LOG.debug("Running syntax validation on databag " + bagName);
    // getDeclaredMethods returns only methods declared on this class itself, so annotated methods
    // inherited from a superclass are never validated here.
    Method[] methods = stepDefinitionClass.getDeclaredMethods();

    // Constraint kinds form the outer loop in enum order, so every field is checked for one
    // constraint before any field is checked for the next; this order decides which failure is
    // reported when several exist.
    for (Constraints constraint : Constraints.values()) {
      Class<? extends Annotation> constraintAnnotation = constraint.getConstraintAnnotation();
      for (Method method : methods) {
        if (method.isAnnotationPresent(constraintAnnotation) && method.isAnnotationPresent(Field.class)) {
          Field field = method.getAnnotation(Field.class);
          // The annotation instance is passed on so the validator can read its attributes, not
          // just its presence.
          Annotation fieldAnnotation = method.getAnnotation(constraintAnnotation);
          Validator validator = constraint.getValidatorForConstraint();

          LOG.debug("Running " + constraintAnnotation.getSimpleName() + " syntax validation on field " + "" + field.name() + " inside databag " + bagName);
          // The validator receives the negation of internal as its flag, so a request marked
          // internal passes false here.
          if (!validator.isValid(field.name(), bagName, stepProperties, !internal, fieldAnnotation)) {
            LOG.error(constraintAnnotation.getSimpleName() + " validation failed for " + field.name() + " in databag " + bagName);
            throw new ValidationException(
                constraintAnnotation.getSimpleName() + " validation failed for " + field.name() + " in databag " + bagName);
          }
        }
      }
    }
  }
}

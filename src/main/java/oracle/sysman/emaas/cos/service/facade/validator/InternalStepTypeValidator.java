/*
 * Rejects a step type whose definition class is marked Internal, unless the request is internal or
 * the caller holds the internal-feature privilege.
 */
package oracle.sysman.emaas.cos.service.facade.validator;

import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Internal;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;

public class InternalStepTypeValidator {
  public void validate(boolean internalRequest, boolean isInternalFeaturePrivileged, Class<? extends StepDefinition> stepDefinition, String stepType) throws ValidationException {
      // Either flag being true lets an Internal step through: internalRequest false with
      // privileged true passes, while both false throws.
      if (stepDefinition.getAnnotation(Internal.class) != null && !internalRequest && !isInternalFeaturePrivileged) {
       throw new ValidationException("Invalid step type " + stepType);
      }
  }
}

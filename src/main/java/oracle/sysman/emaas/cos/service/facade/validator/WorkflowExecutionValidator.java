/*
 * Validates a whole workflow definition before execution by checking every plan step against every
 * input thread. For each step, it resolves the step definition provider from the facet factory by
 * step type, rejects unknown types, and enforces the Internal-step permission. It then builds step
 * properties from the step and all threads. Each thread goes through the two built-in validators,
 * syntax first and then entity, followed by any ConstraintValidator facets registered for that
 * step type. The first failure anywhere stops the whole run with an exception.
 */
package oracle.sysman.emaas.cos.service.facade.validator;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinitionProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ConstraintValidator;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.service.common.step.StepPropertiesImpl;
import oracle.sysman.emaas.cos.service.common.step.facet.StepFacetFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WorkflowExecutionValidator {
  private static final Logger LOG = LogManager.getLogger(WorkflowExecutionValidator.class);

  private final StepFacetFactory stepFacetFactory;
  /**
   * Built-in validators run for every step type, in list order, before any type-specific ones.
   */
  private final List<ConstraintValidator<StepDefinition>> defaultConstraintValidators;
  private final InternalStepTypeValidator internalStepTypeValidator;

  @Autowired
  public WorkflowExecutionValidator(StepFacetFactory stepFacetFactory) throws WorkflowException {
    // Building EntityValidator here loads its schema, so a schema read failure escapes this
    // constructor as a WorkflowException.
    this.stepFacetFactory = stepFacetFactory;
    //add default validators
    defaultConstraintValidators = Arrays.asList(new DefaultSyntaxValidator(), new EntityValidator());
    internalStepTypeValidator = new InternalStepTypeValidator();
  }

  /**
   * Validates the workflow input-thread against the step.
   * @param workflowDefinition
   * @throws ValidationException
   */
  @SuppressWarnings("unchecked")
  public void validate(WorkflowDefinition workflowDefinition, boolean internalRequest, boolean isInternalFeaturePrivileged) throws ValidationException, WorkflowException {
    // Steps form the outer loop, so an unknown step type stops validation before any later step is
    // looked at.
    List<Step> steps = workflowDefinition.getPlan().getSteps();
    WorkflowInput workflowInput = workflowDefinition.getInput();
    List<DataBag> databags = workflowInput.getThreads();
    for (Step step : steps) {
      // The facet lookup is not typed to StepDefinitionProvider, hence the cast; a null result
      // means no provider is registered for this step type.
      StepDefinitionProvider stepDefinitionProvider = (StepDefinitionProvider) stepFacetFactory.getStepFacetProvider(StepDefinitionProvider.class, step.getType());
      if (stepDefinitionProvider == null) {
        LOG.error("Step type {} is invalid", new Object[] { step.getType() });
        throw new WorkflowException("Step type " + step.getType() + " is invalid");
      }
      // The permission check runs before any thread is validated, so an Internal step in a
      // non-internal, non-privileged request fails without its input being read.
      validateInternalStepExecutePermission(internalRequest,isInternalFeaturePrivileged,stepDefinitionProvider,step.getType());
      // A single StepProperties spans all threads; each per-bag check then reads its inputs by bag
      // name.
      StepProperties stepProperties = new StepPropertiesImpl(step, workflowInput.getThreads(), stepFacetFactory, null);
      Class<? extends StepDefinition> stepDefinition = stepDefinitionProvider.getStepDefinitionClass();

      // Every thread is checked against every step, so 3 steps and 2 threads make 6 bag checks.
      for (DataBag databag : databags) {
        validate(databag.getName(), stepProperties, stepDefinition, internalRequest, isInternalFeaturePrivileged);
      }
    }
  }

  /**
   * Validate a unique instance of complete workflow input
   *
   * @param bagName
   * @param stepProperties
   * @param stepDefinitionProviderClass
   * @param internalRequest
   * @throws ValidationException
   */
  private void validate(String bagName, StepProperties stepProperties, Class<? extends StepDefinition> stepDefinitionProviderClass, boolean internalRequest, boolean isInternalFeaturePrivileged)
      throws ValidationException, WorkflowException {
    //Execute all the default constraint validators
    for (ConstraintValidator constraintValidator : defaultConstraintValidators) {
      // The built-in validators throw on their first failure, so type-specific validators never
      // see input that failed the syntax or entity checks.
      constraintValidator.validate(bagName, stepProperties, stepDefinitionProviderClass, internalRequest,isInternalFeaturePrivileged);
    }

    // Type-specific validators are looked up by step type; a null or empty result simply ends the
    // checks for this bag.
    List<Object> validationProviders = stepFacetFactory.getStepFacetProviders(ConstraintValidator.class, stepProperties.getStepType());
    if (validationProviders == null || validationProviders.isEmpty()) {
      return;
    }
    for (Object validationProvider : validationProviders) {
      ((ConstraintValidator) validationProvider).validate(bagName, stepProperties, stepDefinitionProviderClass, internalRequest, isInternalFeaturePrivileged);
    }
  }

  private void validateInternalStepExecutePermission(boolean internalRequest, boolean isInternalFeaturePrivileged, StepDefinitionProvider stepDefinitionProvider, String stepType)
      throws ValidationException {
    // The definition class is read from the provider, and the step type is passed along so the
    // rejection message can name it.
    internalStepTypeValidator.validate(internalRequest,isInternalFeaturePrivileged,stepDefinitionProvider.getStepDefinitionClass(),stepType);
  }
}

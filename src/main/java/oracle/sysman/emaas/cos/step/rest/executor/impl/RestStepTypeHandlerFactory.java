/*
 * Registers the REST step type: it names the type "REST", declares RESTInvocation as the step
 * definition class, and returns a new RestStepTypeHandler on each getExecutor call.
 */
package oracle.sysman.emaas.cos.step.rest.executor.impl;

import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutorFactory;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

public class RestStepTypeHandlerFactory implements StepExecutorFactory {
  public static final String REST_INVOCATION = "REST";

  @Override
  public String getStepType() {
    return REST_INVOCATION;
  }

  @Override
  public Class<RESTInvocation> getStepDefinitionClass() {
    return RESTInvocation.class;
  }

  @Override
  public StepExecutor getExecutor() {
    return new RestStepTypeHandler();
  }

}

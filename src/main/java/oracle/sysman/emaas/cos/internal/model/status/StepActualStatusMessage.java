/*
 * Contract for step status messages: beyond base message data and the step context, it exposes the
 * execution status, a micro status with free-text details, the step result, any infrastructure
 * failure and log text. It declares the same accessors as StepStatusMessage.
 */
package oracle.sysman.emaas.cos.internal.model.status;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Internal representation of the step status message.
 *
 */
public interface StepActualStatusMessage extends BaseMessage,StepContextual, StatusMessage {
  public StepExecutionStatus getStatus();

  public StepMicroStatus getMicroStatus();

  String getMicroStatusDetails();

  public StepExecutionResult getStepResult();

  public InfrastructureFailure getStepError();

  public String getLogInfo();
}

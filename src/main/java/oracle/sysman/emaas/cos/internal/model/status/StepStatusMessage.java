/*
 * Contract for a step status report that combines base message data, the step context and the
 * StatusMessage contract. It adds the step's execution status, micro status and details, result,
 * infrastructure failure and log text. StepResultMetadata builds its workflow, step and
 * parent-entity fields from such a message.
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
public interface StepStatusMessage extends BaseMessage,StepContextual, StatusMessage {
  public StepExecutionStatus getStatus();

  public StepMicroStatus getMicroStatus();

  public String getMicroStatusDetails();

  public StepExecutionResult getStepResult();

  public InfrastructureFailure getStepError();

  public String getLogInfo();
}

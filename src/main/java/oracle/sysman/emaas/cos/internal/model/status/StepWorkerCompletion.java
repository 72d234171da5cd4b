package oracle.sysman.emaas.cos.internal.model.status;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Message reporting the completion status of a step worker.
 *
 */
public interface StepWorkerCompletion extends BaseMessage, StepContextual {
  /**
   * Final status the worker reports for its step context.
   */
  public StepExecutionStatus getStatus();
}

/*
 * Contract for a workflow status report that adds the workflow's status, log text and an error
 * message, the one value here with a setter.
 */
package oracle.sysman.emaas.cos.internal.model.status;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Internal representation of the workflow  status message.
 *
 */
public interface WorkflowStatusMessage extends BaseMessage,ExecutionContextual, StatusMessage{
  public WorkflowExecutionStatus getStatus();

  public String getLogInfo();

  public String getErrorMessage();

  public void setErrorMessage(String errorMessage);
}

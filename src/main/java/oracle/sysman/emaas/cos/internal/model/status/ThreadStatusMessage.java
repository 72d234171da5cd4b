/*
 * Contract for a thread status report: base message data and the execution context, plus the
 * thread id, its ThreadExecutionStatus and log text.
 */
package oracle.sysman.emaas.cos.internal.model.status;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Internal representation of the thread status message.
 *
 */
public interface ThreadStatusMessage extends BaseMessage,ExecutionContextual, StatusMessage{
  public String getThreadId();

  public ThreadExecutionStatus getStatus();

  public String getLogInfo();
}

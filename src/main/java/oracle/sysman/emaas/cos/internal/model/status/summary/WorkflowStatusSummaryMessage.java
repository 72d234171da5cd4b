/*
 * Defines the summary of a finished workflow: the workflow completion status message, a mutable
 * elapsed time and mutable counts of succeeded and failed steps, alongside the inherited base
 * message and execution-context views.
 */
package oracle.sysman.emaas.cos.internal.model.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

public interface WorkflowStatusSummaryMessage extends BaseMessage, ExecutionContextual
{
	WorkflowStatusMessage getCompletionMessage();

	long getElapsedTime();

	void setElapsedTime(long elapsedTime);

	int getSucceededStepCount();

	void setSucceededStepCount(int succeededStepCount);

	int getFailedStepCount();

	void setFailedStepCount(int failedStepCount);
}

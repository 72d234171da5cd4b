/*
 * Defines the summary of a finished thread: its thread completion status message together with a
 * mutable elapsed time, plus the inherited base message and execution-context views.
 */
package oracle.sysman.emaas.cos.internal.model.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;

public interface ThreadStatusSummaryMessage extends BaseMessage, ExecutionContextual
{
	ThreadStatusMessage getCompletionMessage();

	long getElapsedTime();

	void setElapsedTime(long elapsedTime);
}

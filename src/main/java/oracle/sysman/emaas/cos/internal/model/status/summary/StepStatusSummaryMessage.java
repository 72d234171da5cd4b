/*
 * Defines the summary of a finished step: the step's completion status message paired with a
 * mutable elapsed time, plus the base message and execution-context views it inherits.
 */
package oracle.sysman.emaas.cos.internal.model.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;

public interface StepStatusSummaryMessage extends BaseMessage, ExecutionContextual
{
	StepStatusMessage getCompletionMessage();

	long getElapsedTime();

	void setElapsedTime(long elapsedTime);
}

package oracle.sysman.emaas.cos.internal.model.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.step.PartitionProfileAware;
import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Signals the end of one run of a scheduled workflow.
 */
public interface ScheduledExecutionCompletionMessage extends BaseMessage, PartitionProfileAware, SliceContext {
	/**
	 * The submissionId of the scheduled workflow.
	 */
	public String getWorkflowSubmissionId();

	/**
	 * The executionId identifying the current execution.
	 */
	public String getWorkflowExecutionId();
}

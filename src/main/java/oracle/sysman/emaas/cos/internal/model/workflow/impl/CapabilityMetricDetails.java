/*
 * Value pairing a workflow submission id with the name of the calling service, so one capability
 * call can be told apart from another; it serves both as submission-id context and as a metrics
 * marker. Both fields are final and set once in the constructor.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMetrics;

/**
 * Capability metric representation for uniquely identifying a capability call.
 */
public class CapabilityMetricDetails implements SubmissionIdContext, WorkflowSubmissionMetrics {
	private final String workflowSubmissionId;
	private final String callerServiceName;

	/**
	 * Neither argument is checked, so nulls are stored and returned as given.
	 */
	public CapabilityMetricDetails(String workflowSubmissionId, String callerServiceName) {
		this.workflowSubmissionId = workflowSubmissionId;
		this.callerServiceName = callerServiceName;
	}

	@Override
	public String getWorkflowSubmissionId() {
		return workflowSubmissionId;
	}

	public String getCallerServiceName() {
		return callerServiceName;
	}
}

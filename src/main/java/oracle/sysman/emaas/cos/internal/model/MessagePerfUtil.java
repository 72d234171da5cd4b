/*
 * Builds PerfMetricKey values from messages and contexts, filling in tenant, user, submission,
 * execution, worker, step and entity fields. The status message overloads delegate to the context
 * overloads, which layer their own fields onto the more general key.
 */
package oracle.sysman.emaas.cos.internal.model;

import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetricKey;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;

public class MessagePerfUtil {

	private static PerfMetricKey mapToKey(BaseMessage msg) {
		PerfMetricKey key = new PerfMetricKey();
		key.setTenantId(msg.getTenantId());
		key.setUserId(msg.getUserId());
		return key;
	}
	
	public static PerfMetricKey mapToKey(WorkflowSubmissionMessage msg) {
		// The cast makes the call use the private BaseMessage overload; without it, this method
		// would be chosen again and recurse without end.
		PerfMetricKey key = mapToKey((BaseMessage)msg);
		key.setSubmissionId(msg.getId());
		return key;
	}

	/**
	 * msg must also be a BaseMessage, or the cast throws ClassCastException.
	 */
	public static PerfMetricKey mapToKey(SubmissionIdContext msg) {
		PerfMetricKey key = mapToKey((BaseMessage)msg);
		key.setSubmissionId(msg.getWorkflowSubmissionId());
		return key;
	}

	public static PerfMetricKey mapToKey(ExecutionContext ctx) {
		PerfMetricKey key = new PerfMetricKey();
		key.setTenantId(ctx.getTenantId());
		key.setUserId(ctx.getUserId());
		key.setSubmissionId(ctx.getWorkflowSubmissionId());
		key.setExecutionId(ctx.getWorkflowExecutionId());

		return key;
	}

	public static PerfMetricKey mapToKey(ThreadStatusMessage msg) {
		// Starts from the execution context's key and then adds the thread id as the worker id.
		PerfMetricKey key = mapToKey(msg.getExecutionContext());
		key.setWorkerId(msg.getThreadId());

		return key;
	}

	public static PerfMetricKey mapToKey(StepStatusMessage msg) {
		return mapToKey(msg.getStepContext());
	}

	/**
	 * ctx must also be an ExecutionContext for the cast to succeed; the cast selects that overload
	 * for the tenant, user, submission and execution fields.
	 */
	public static PerfMetricKey mapToKey(StepContext ctx) {
		PerfMetricKey key = mapToKey((ExecutionContext)ctx);
		key.setWorkerId(ctx.getThreadId());
		key.setStepWorkerId(ctx.getStepWorkerId());
		key.setStepName(ctx.getStepName());
		// Entity type and name are set only when the step has an entity; otherwise they keep the
		// values a new PerfMetricKey starts with.
		if (ctx.getEntity() != null) {
			key.setEntityType(ctx.getEntity().getEntityType());
			key.setEntityName(ctx.getEntity().getEntityName());
		}

		return key;
	}
}

/*
 * Carries the workflow definition to run, a flag for internal requests and the context of a
 * link-triggered run; execution context comes from ExecutionContextual.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

public interface WorkflowExecutionMessage extends BaseMessage, ExecutionContextual {
	public WorkflowDefinition getDefinition();
	public boolean isInternalRequest();
	public WorkflowActionContext getWorkflowActionContext();
}

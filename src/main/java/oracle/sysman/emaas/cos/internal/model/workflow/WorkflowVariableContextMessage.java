package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Represents WorkflowVariable and its context information.
 */
public interface WorkflowVariableContextMessage extends BaseMessage, SubmissionIdContext, ExecutionContextual {
	/**
	 * The executionID to which this context information belongs.
	 */
	public String getExecutionId();
	
	/**
	 * The context tree node path the workflow variable belongs to.
	 */
	public String getContextPath();
	
	/**
	 * The context value at the node.
	 */
	public String getContextValue();
	
	/**
	 * Time at which the workflow was requested.
	 */
	public Date getRequestTime();
}

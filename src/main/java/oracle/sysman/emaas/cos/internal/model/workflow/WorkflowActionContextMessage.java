/*
 * Carries the data of one workflow action run: execution id, action mapping id, the entity ids it
 * concerns and a start time, with user, submission-id and execution context from the extended
 * interfaces.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.UserContext;

/**
 * Represents an execution of a WorkflowAction.
 */
public interface WorkflowActionContextMessage extends UserContext, SubmissionIdContext, ExecutionContextual   {
	
	public String getExecutionId();
	public String getActionMappingId();
	public List<String> getEntityIds();
	public Date getStartTime();
}

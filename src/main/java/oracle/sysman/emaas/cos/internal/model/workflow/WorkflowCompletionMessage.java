package oracle.sysman.emaas.cos.internal.model.workflow;

import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

/**
 * A message notifying interested consumers about the completion of a workflow.
 */
public interface WorkflowCompletionMessage extends WorkflowStatusMessage {
}

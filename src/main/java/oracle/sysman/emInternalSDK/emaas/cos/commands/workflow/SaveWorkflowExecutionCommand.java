package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;

/**
 * Command that stores a workflow execution from its execution message; failures surface as
 * ServiceException rather than a return value.
 */
public interface SaveWorkflowExecutionCommand {

    /**
     * Create workflow execution.
     * @param executionMessage Workflow execution request message
     * @throws ServiceException
     */
    void save(WorkflowExecutionMessage executionMessage) throws ServiceException;
}

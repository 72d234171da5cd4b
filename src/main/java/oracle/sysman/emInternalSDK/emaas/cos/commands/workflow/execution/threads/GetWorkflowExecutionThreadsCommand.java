package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.execution.threads;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadsPage;

/**
 * Command to get the workflow execution thread details of the specified execution id.
 */
public interface GetWorkflowExecutionThreadsCommand {
    /**
     * Searches for thread information for specified execution id.
     *
     * @param tenantId      tenant id
     * @param executionId   Unique execution id in repository
     * @param pageToken     page token
     * @return WorkflowExecutionThreadsPage object containing thread information
     * @throws ServiceException
     */
    WorkflowExecutionThreadsPage getWorkflowExecutionThreads(String tenantId, String executionId, String pageToken)
            throws ServiceException;
}

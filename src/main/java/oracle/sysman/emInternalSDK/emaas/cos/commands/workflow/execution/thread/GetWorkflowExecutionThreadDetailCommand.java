package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.execution.thread;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadDetail;

/**
 * Fetches workflow execution thread detail based thread unique id and tenant id.
 */
public interface GetWorkflowExecutionThreadDetailCommand {
    /**
     * Fetches workflow execution thread detail based thread unique id and tenant id.
     * @param tenantId (mandatory)            -- tenant id
     * @param executionId (mandatory)         -- execution id of workflow
     * @param threadId (mandatory)            -- thread id
     * @param userId (optional)               -- user id
     * @return the workflow execution thread detail
     * @throws ServiceException
     */
    WorkflowExecutionThreadDetail getWorkflowExecutionThreadDetail(String tenantId, String executionId,
                                                                   String threadId, String userId) throws ServiceException;
}

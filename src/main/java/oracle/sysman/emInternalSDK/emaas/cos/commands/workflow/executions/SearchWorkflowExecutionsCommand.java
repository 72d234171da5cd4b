package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.executions;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionsResponse;

/**
 * Command to get the workflow execution details
 */
public interface SearchWorkflowExecutionsCommand {

    /**
     * Get workflow execution details on given filter conditions.
     *
     * @param tenantId         Tenant id
     * @param userId           user id
     * @param queryDefinitions Definitions of querying workflow executions
     * @param startTime        start time
     * @param endTime          end time
     * @param status           status of the workflow execution
     * @param viewMode         view mode
     * @return a {@link WorkflowExecutionsResponse} object
     * @throws ServiceException
     */
    WorkflowExecutionsResponse getWorkflowExecutionsForTenant(String tenantId, String userId, boolean queryDefinitions,
                                                              Date startTime, Date endTime, String status, String viewMode) throws ServiceException;
}

package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.executions;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.TargetEntitiesResponse;

/**
 * Command to get the target entities of a workflow.
 */
public interface GetWorkflowTargetEntitiesCommand {
    /**
     * Gets target. Entities of a Workflow
     *
     * @param tenantId     Tenant id
     * @param submissionId Submission id
     * @param executionId  Execution id
     * @return a {@link TargetEntitiesResponse} object
     * @throws ServiceException
     */
    TargetEntitiesResponse getWorkflowTargetEntities(String tenantId, String submissionId, String executionId) throws ServiceException;
}

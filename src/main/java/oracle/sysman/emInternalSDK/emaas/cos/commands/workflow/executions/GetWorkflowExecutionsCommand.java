package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.executions;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

/**
 * Command to get the workflow execution details
 */
public interface GetWorkflowExecutionsCommand {

    /**
     * Get workflow execution details for given submission.
     *
     * @param tenantId     Tenant id
     * @param submissionId Submission id
     * @param viewMode     view mode for searching workflow
     * @param startTime    start time
     * @param endTime      end time
     * @return a list of {@link WorkflowStatusMessage} object
     * @throws ServiceException
     */
    List<WorkflowStatusMessage> getWorkflowExecutionsForSubmission(String tenantId, String submissionId,
                                                                   String viewMode, String startTime, String endTime)
            throws ServiceException;
}

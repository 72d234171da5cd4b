package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;

/**
 * Command to delete the workflow submission
 */
public interface DeleteWorkflowSubmissionCommand {
    /**
     * Delete the workflow submission from the store
     *
     * @param userId       user Id
     * @param submissionId submission ID
     * @return The deleted workflow submission payload
     * @throws ServiceException
     */
    WorkflowSubmissionPayloadDetails deleteWorkflowSubmission(String userId, String submissionId) throws ServiceException;
}

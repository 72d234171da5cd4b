package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;

/**
 * Command to get the workflow submission
 */
public interface GetWorkflowSubmissionCommand {

    /**
     * Get the workflow submission by submission id
     *
     * @param userId       user Id
     * @param submissionId submission id
     * @param withPayload  include payload if its value is true, else omit payload.
     * @return {@link WorkflowSubmissionPayloadDetails} object
     * @throws ServiceException
     */
    WorkflowSubmissionPayloadDetails getWorkflowSubmission(String userId, String submissionId, boolean withPayload)
            throws ServiceException;

    /**
     * Get the workflow submission by submission id
     *
     * @param userId             user Id
     * @param submissionId       submission id
     * @param withPostConstructs includes post constructs if it's value is true.
     * @param withPayload        include payload if its value is true, else omit payload.
     * @return {@link WorkflowSubmissionPayloadDetails} object
     * @throws ServiceException
     */
    WorkflowSubmissionPayloadDetails getWorkflowSubmission(String userId, String submissionId, boolean withPostConstructs, boolean withPayload)
            throws ServiceException;
}

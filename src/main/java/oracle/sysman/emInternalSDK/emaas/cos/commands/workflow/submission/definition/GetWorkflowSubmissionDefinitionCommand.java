package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.definition;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;

/**
 * Returns the submission definition as a WorkflowSubmissionMessage rather than the payload-details
 * type. The overloads differ only in whether post constructs are requested; withPayload decides
 * whether the payload is included or omitted.
 */
public interface GetWorkflowSubmissionDefinitionCommand {

    /**
     * Get the workflow submission definition by submission id
     *
     * @param userId       user Id
     * @param submissionId submission id
     * @param withPayload  include payload if its value is true, else omit payload.
     * @return {@link WorkflowSubmissionMessage} object
     * @throws ServiceException
     */
    WorkflowSubmissionMessage getWorkflowSubmissionDefinition(String userId, String submissionId, boolean withPayload)
            throws ServiceException;

    /**
     * Get the workflow submission definition by submission id
     *
     * @param userId             user Id
     * @param submissionId       submission id
     * @param withPostConstructs includes post constructs if it's value is true.
     * @param withPayload        include payload if its value is true, else omit payload.
     * @return {@link WorkflowSubmissionMessage} object
     * @throws ServiceException
     */
    WorkflowSubmissionMessage getWorkflowSubmissionDefinition(String userId, String submissionId, boolean withPostConstructs, boolean withPayload)
            throws ServiceException;


}

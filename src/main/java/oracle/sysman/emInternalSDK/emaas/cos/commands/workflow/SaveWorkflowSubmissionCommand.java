package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;

/**
 * Stores a submission and returns its id; the shouldOverride flag decides whether an existing
 * submission with the same id may be replaced.
 */
public interface SaveWorkflowSubmissionCommand {
    /**
     * Save the workflow submission details in the store
     *
     * @param submissionMessage workflow submission message
     * @param shouldOverride    should override an existing submission with same submission id
     * @param userId            user ID
     * @param timestamp         The timestamp of workflow submission which is used as QO timestamp.
     * @return workflow submission ID
     * @throws ServiceException
     */
    String save(WorkflowSubmissionMessage submissionMessage, boolean shouldOverride, String userId, Date timestamp) throws ServiceException;
}

package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;

/**
 * Command to update the workflow submission
 */
public interface UpdateWorkflowSubmissionCommand {

    /**
     * Update workflow submission in the store
     *
     * @param updateMessage workflow submission update message
     * @throws ServiceException
     */
    void updateWorkflowSubmission(WorkflowSubmissionMessage updateMessage) throws ServiceException;
}

package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.execution;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

/**
 * Command to get the workflow execution details
 */
public interface GetWorkflowExecutionCommand {

  /**
   * Get workflow execution details for given submission.
   *
   * @param tenantId
   * @param submissionId
   * @param executionId
   * @param viewMode
   * @param startTime
   * @param endTime
   * @return a list of {@link WorkflowStatusMessage} object
   * @throws ServiceException
   */
  List<WorkflowStatusMessage> getWorkflowExecutionForSubmission(String tenantId, String submissionId, String executionId,
                                                                String viewMode, String startTime, String endTime)
      throws ServiceException;
}

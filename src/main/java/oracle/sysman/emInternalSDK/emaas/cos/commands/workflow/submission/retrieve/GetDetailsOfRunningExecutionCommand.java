package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.retrieve;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowStatusMessageInfo;

/**
 * Callers must treat a ServiceException as the normal outcome when zero or several threads are
 * running, not only as a repository failure.
 */
public interface GetDetailsOfRunningExecutionCommand {
  /**
   * Returns a success message corresponding to the current execution of the specified workflow. Returns an appropriate
   * error message if there's no threads or more than one thread (which implies the workflow is not serialized).
   *
   * @param tenantId     associated with the submission (required)
   * @param workflowName associated with the submission (required)
   * @return a WorkflowStatusMessageInfo containing the id of the currently last running execution
   * @throws ServiceException if the workflow isn't serial, or there's no workflow running, or the repository encounters an unexpected
   *                          exception
   */

  WorkflowStatusMessageInfo getIdOfLastInProgressExecution(String tenantId, String workflowName)
      throws ServiceException;
}

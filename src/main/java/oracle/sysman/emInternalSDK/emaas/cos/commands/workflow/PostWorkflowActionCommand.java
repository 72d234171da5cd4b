/*
 * Declares one operation that posts a WorkflowActionContextMessage; implementations decide where
 * it goes and signal failure through ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContextMessage;

public interface PostWorkflowActionCommand
{

  /**
   * Posts the workflow action context.
   *
   * @throws ServiceException
   */
  public void post(WorkflowActionContextMessage message) throws ServiceException;
}

/*
 * Declares one operation that posts a WorkflowVariableContextMessage, leaving delivery and storage
 * to implementations, which report failure by throwing ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowVariableContextMessage;

public interface PostVariableContextMetricsCommand
{
  /**
   * Performs post variable context metrics
   *
   * @throws ServiceException
   */
  public void post(WorkflowVariableContextMessage message) throws ServiceException;
}

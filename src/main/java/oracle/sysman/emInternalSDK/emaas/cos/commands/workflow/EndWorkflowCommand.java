package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowCompletionMessage;

/**
 * Command that ends a workflow from a completion message; failures surface as ServiceException
 * rather than a return value.
 */
public interface EndWorkflowCommand
{
  /**
   * Ends the workflow.
   * @param message workflow completion message
   * @throws ServiceException
   */
  public void end(WorkflowCompletionMessage message) throws ServiceException;
}

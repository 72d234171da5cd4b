package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;

/**
 * Command that executes a workflow from an execution message; failures surface as ServiceException
 * rather than a return value.
 */
public interface ExecuteWorkflowCommand
{
  /**
   * Executes the workflow.
   * @param message workflow execution message
   * @throws ServiceException
   */
  public void execute(WorkflowExecutionMessage message) throws ServiceException;
}

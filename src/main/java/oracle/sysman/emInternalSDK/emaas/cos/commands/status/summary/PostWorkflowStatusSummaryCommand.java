package oracle.sysman.emInternalSDK.emaas.cos.commands.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

public interface PostWorkflowStatusSummaryCommand
{
  /**
   * Takes two extra int values on top of the message and id.
   */
  public abstract long post(WorkflowStatusMessage wfMessage, long id, int value1, int value2)
    throws ServiceException;
}

package oracle.sysman.emInternalSDK.emaas.cos.commands.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.summary.WorkflowStatusSummaryMessage;

public interface PostMsgBasedWorkflowStatusSummaryCommand
{
  public abstract void post(WorkflowStatusSummaryMessage summaryMessage)
    throws ServiceException;
}

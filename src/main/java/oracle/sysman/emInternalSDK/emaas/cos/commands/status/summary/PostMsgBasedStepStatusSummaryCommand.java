package oracle.sysman.emInternalSDK.emaas.cos.commands.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.summary.StepStatusSummaryMessage;

public interface PostMsgBasedStepStatusSummaryCommand
{
  public abstract void post(StepStatusSummaryMessage summaryMessage)
    throws ServiceException;
}

package oracle.sysman.emInternalSDK.emaas.cos.commands.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.summary.ThreadStatusSummaryMessage;

public interface PostMsgBasedThreadStatusSummaryCommand
{
  public abstract void post(ThreadStatusSummaryMessage summaryMessage)
    throws ServiceException;
}

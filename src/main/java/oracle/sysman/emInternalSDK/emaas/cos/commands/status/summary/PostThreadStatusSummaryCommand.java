package oracle.sysman.emInternalSDK.emaas.cos.commands.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;

public interface PostThreadStatusSummaryCommand
{
  public abstract long post(ThreadStatusMessage threadMessage, long id)
    throws ServiceException;
}

package oracle.sysman.emInternalSDK.emaas.cos.commands.status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.joiner.StepCompletionNotificationMessage;

public interface PostStepCompletionNotificationCommand
{
  public abstract void post(StepCompletionNotificationMessage notificationMessage)
    throws ServiceException;
}

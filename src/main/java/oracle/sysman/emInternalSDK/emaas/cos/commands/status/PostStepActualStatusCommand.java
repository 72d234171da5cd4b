package oracle.sysman.emInternalSDK.emaas.cos.commands.status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.StepActualStatusMessage;

public interface PostStepActualStatusCommand
{
  public abstract void post(StepActualStatusMessage actualStatusMessage)
    throws ServiceException;
}

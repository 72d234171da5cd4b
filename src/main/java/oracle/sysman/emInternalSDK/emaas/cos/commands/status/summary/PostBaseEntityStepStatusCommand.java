package oracle.sysman.emInternalSDK.emaas.cos.commands.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;

public interface PostBaseEntityStepStatusCommand
{
  /**
   * Returns a long, unlike the plain step status post, and takes a boxed id that may be null.
   */
  public abstract long post(StepStatusMessage stepMessage, Long id)
    throws ServiceException;
}

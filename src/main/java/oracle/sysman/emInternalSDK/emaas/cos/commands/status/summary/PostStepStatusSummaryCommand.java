package oracle.sysman.emInternalSDK.emaas.cos.commands.status.summary;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;

public interface PostStepStatusSummaryCommand
{
  /**
   * Takes a primitive id, so unlike PostBaseEntityStepStatusCommand a null id cannot be passed.
   */
  public abstract long post(StepStatusMessage stepMessage, long id)
    throws ServiceException;
}

package oracle.sysman.emInternalSDK.emaas.cos.commands.step;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult;

public interface SearchStepStatusDetailCommand
{
  public abstract StepExecutionResult searchStepStatusDetails(StepContext stepContext, String value)
    throws ServiceException;
}

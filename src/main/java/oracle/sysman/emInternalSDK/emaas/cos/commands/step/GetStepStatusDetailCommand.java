package oracle.sysman.emInternalSDK.emaas.cos.commands.step;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.cos.model.workflow.step.StepWorkerExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult;

public interface GetStepStatusDetailCommand
{
  public abstract StepExecutionResult getStepStatusDetails(String key1, String key2, String key3, String key4, String key5)
    throws ServiceException;
  
  /**
   * Returns a list of worker results, where the five-key lookup returns a single step result.
   */
  public abstract List<StepWorkerExecutionResult> getStepWorkerStatusDetails(String key1, String key2, String key3, String key4, String key5, String key6)
    throws ServiceException;
  
  /**
   * Takes a seventh key to narrow the lookup to one worker stage result.
   */
  public abstract StepWorkerExecutionResult getStepWorkerStageStatusDetails(String key1, String key2, String key3, String key4, String key5, String key6, String key7)
    throws ServiceException;
}

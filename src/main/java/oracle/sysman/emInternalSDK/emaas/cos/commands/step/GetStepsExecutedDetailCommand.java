package oracle.sysman.emInternalSDK.emaas.cos.commands.step;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecution;

public interface GetStepsExecutedDetailCommand
{
  public abstract List<StepExecution> getStepsExecutedDetail(String key1, String key2, String key3, String key4)
    throws ServiceException;
  
  /**
   * Takes a fifth key to list worker executions rather than step executions.
   */
  public abstract List<StepExecution> getStepWorkersExecutedDetail(String key1, String key2, String key3, String key4, String key5)
    throws ServiceException;
}

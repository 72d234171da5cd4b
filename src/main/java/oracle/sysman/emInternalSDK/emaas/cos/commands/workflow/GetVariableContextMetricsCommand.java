package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Reads the variable context recorded for one execution, scoped by tenant and submission, returned
 * as a string-to-string map of variable results.
 */
public interface GetVariableContextMetricsCommand
{
  /**
   * Gets the workflow variables context metrics.
   * @param tenantId       Tenant of whose workflows have to be found.
   * @param submissionId   Submission Id of workflow for which results are required. 
   * @param executionId    Execution of id of workflow for which context results have been recorded.
   * @return               Variable results map
   * @throws ServiceException
   */
  public Map<String, String> getVariableContextMap(String tenantId, String submissionId, String executionId)
      throws ServiceException;
}

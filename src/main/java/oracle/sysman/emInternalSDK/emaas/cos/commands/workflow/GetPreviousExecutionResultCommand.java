package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Looks up the result of the execution before the given one, scoped by tenant and submission, as a
 * string-to-string map.
 */
public interface GetPreviousExecutionResultCommand
{
  /**
   * Gets previous execution result.
   * @param tenantId       Tenant of the workflow.
   * @param submissionId   Submission Id for the workflow.
   * @param executionId    Execution id of the workflow whose previous execution status has to be found.
   * @return               Previous execution result message.
   * @throws ServiceException
   */
  public Map<String, String> getPreviousExecutionResult(String tenantId, String submissionId, String executionId) throws ServiceException;
}

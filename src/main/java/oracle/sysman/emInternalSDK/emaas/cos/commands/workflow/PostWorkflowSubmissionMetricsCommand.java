package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMetrics;

/**
 * Posts a list of submission metrics under one tenant and submission id, all stamped with the
 * single timestamp passed in as the QO timestamp.
 */
public interface PostWorkflowSubmissionMetricsCommand
{
  /**
   * Posts the workflow submission metrics.
   * @param tenantId
   * @param submissionId workflow submission id 
   * @param metricsData  metrics data.
   *  @param timestamp The timestamp of workflow submission which is used as QO timestamp.
   * @throws ServiceException
   */
  public void post(String tenantId, String submissionId, List<WorkflowSubmissionMetrics> metricsData, Date timestamp) throws ServiceException;
}

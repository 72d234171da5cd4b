package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.retrieve;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionResponse;

/**
 * The Javadoc mentions size and offset paging, but this signature takes no paging arguments, so
 * any paging has to travel through the filter map if it happens at all. Tenant and user ids are
 * required; workflow name, filter and sort may be absent.
 */
public interface SearchWorkflowSubmissionsCommand {
  /**
   * Retrieve a list of workflow flow execution results that match the query parameters. The results are
   * paginated based on the size and offset values specified. A sort field and direction may also be specified
   * to control the ordering of the results.
   *
   * @param tenantId       associated with the request (required)
   * @param userId         associated with the request (required)
   * @param workflowName   name of the workflow
   * @param filter         collection of filters
   * @param sortField      key on which result should be sorted
   * @param sortDirection  sorted by ascending or descending order
   * @return a list of records having submission details
   * @throws ServiceException if an error occurs while searching for workflow flow execution results
   */
  List<WorkflowSubmissionResponse> searchWorkflowSubmissions(String tenantId, String userId, String workflowName, Map<String, String>
      filter, String sortField, String sortDirection) throws ServiceException;
}

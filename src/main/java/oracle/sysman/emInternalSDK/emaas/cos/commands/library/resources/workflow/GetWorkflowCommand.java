package oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources.workflow;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;

/**
 * Command to retrieve workflow submission.
 */
public interface GetWorkflowCommand {

	/**
	 * Get List of resources of a workflow submission
	 * 
	 * @param tenantId
	 * @param queryParams
	 * @param userId
	 * @return List of resources retrieved.
	 * @throws ServiceException
	 */
	List<Resource> getWorkflowSubmission(String tenantId, MultivaluedMap<String, String> queryParams, String userId) throws ServiceException;

}

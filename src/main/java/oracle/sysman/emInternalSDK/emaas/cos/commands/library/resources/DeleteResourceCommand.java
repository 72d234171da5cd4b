package oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

/**
 * Command for deleting a resource based on resource type and resource id.
 */
public interface DeleteResourceCommand {

	/**
	 * Delete a resource library resource based on resource type and resource id
	 * 
	 * @param resourceType
	 * @param tenantId
	 * @param resourceId
	 * @param userId
	 * @param entity
	 * @param forceDelete
	 * @return
	 * @throws ServiceException
	 */
	public Response deleteResource(ResourceType resourceType, String tenantId, String resourceId, String userId, String entity, boolean forceDelete) throws ServiceException;

	/**
	 * Reports whether the resource of this type may be deleted for the tenant, without deleting
	 * it.
	 */
	public boolean isDeletable(ResourceType resourceType, String resourceId, String tenantId) throws ServiceException;

}

package oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

/**
 * Invokes API to return list of library resources based on resource type.
 */
public interface GetResourceListCommand {
	/**
	 * Returns List of {@link Resource} based on {@code resourceType}.
	 * 
	 * @param resourceType
	 *            resource type
	 * @param queryParams
	 *            Query Parameter to include/exclude field column.
	 * @param tenantId
	 * @param shouldIncludeDependency
	 * @return List of Resource
	 * @throws ServiceException
	 */
	public List<Resource> getResourceList(ResourceType resourceType, MultivaluedMap<String, String> queryParams, String tenantId, boolean shouldIncludeDependency) throws ServiceException;
}

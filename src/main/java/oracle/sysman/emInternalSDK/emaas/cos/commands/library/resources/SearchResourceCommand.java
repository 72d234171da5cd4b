package oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

/**
 * Searches library resources of one type by free text; the query parameters choose which fields to
 * include or exclude, scoped to the tenant.
 */
public interface SearchResourceCommand {
	/**
	 * Returns List of {@link Resource} based on {@code searchText}.
	 * 
	 * @param resourceType
	 *            resource type
	 * @param searchText
	 *            text to search for.
	 * @param queryParams
	 *            Query Parameter to include/exclude field column.
	 * @param tenantId
	 * @return List of Resource
	 * @throws ServiceException
	 */
	public List<Resource> getResource(ResourceType resourceType, String searchText, MultivaluedMap<String, String> queryParams, String tenantId) throws ServiceException;
}

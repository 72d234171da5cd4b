/*
 * Declares one lookup contract: given a ResourceType, multivalued query parameters, a search
 * string and an int limit, an implementation returns a list of Resource or throws
 * ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.library.ui;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

/**
 * Interface : GetUIResourceListCommand
 */
public interface GetUIResourceListCommand
{
	List<Resource> getUIResourceList(ResourceType resourceType, MultivaluedMap<String, String> queryParams,
			String searchString, int limit)
			throws ServiceException;
}

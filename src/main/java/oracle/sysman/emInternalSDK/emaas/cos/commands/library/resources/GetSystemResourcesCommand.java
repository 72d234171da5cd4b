package oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

/**
 * Command to retrieve the system resources of a resource type.
 */
public interface GetSystemResourcesCommand {

	/**
	 * Returns the system resources of the given type as a map of strings, with no tenant argument.
	 */
	public Map<String, String> getSystemResources(final ResourceType resourceType) throws ServiceException;
}

/*
 * Declares one contract that takes a ResourceType, multivalued query parameters and a search
 * string and returns plain strings rather than Resource objects, with no limit argument.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.library.ui;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

/**
 * Interface : GetUISearchSuggestionListCommand
 */
public interface GetUISearchSuggestionListCommand
{
	List<String> getUISearchSuggestionList(ResourceType resourceType, MultivaluedMap<String, String> queryParams,
			String searchString)
			throws ServiceException;
}

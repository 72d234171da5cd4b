package oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;

/**
 * Command for creating a library resource.
 */

public interface PostResourceCommand {

	/**
	 * Creates a library resource.
	 * 
	 * @param libraryResourceMessage
	 *            resource message
	 * @return Resource
	 * @throws ServiceException
	 */
	public Resource createResource(LibraryResourceMessage libraryResourceMessage) throws ServiceException;
}

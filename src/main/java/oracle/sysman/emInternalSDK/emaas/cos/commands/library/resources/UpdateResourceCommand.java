package oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;

/**
 * Command to update the resource definition.
 */
public interface UpdateResourceCommand {

	/**
	 * Updates a resource.
	 * 
	 * @param libraryResourceMessage
	 * @return the updated resource
	 * @throws ServiceException
	 */
	public Resource updateResource(LibraryResourceMessage libraryResourceMessage) throws ServiceException;

}

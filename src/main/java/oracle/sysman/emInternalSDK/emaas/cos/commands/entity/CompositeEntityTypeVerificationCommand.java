package oracle.sysman.emInternalSDK.emaas.cos.commands.entity;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Command to verify if the given entity type is a composite entity type.
 */
public interface CompositeEntityTypeVerificationCommand {

	/**
	 * Answers whether the entity type named by the key is composite, scoped to the given tenant.
	 */
	public boolean isCompositeEntity(String key, String tenantId) throws ServiceException;

}

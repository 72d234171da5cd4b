package oracle.sysman.emInternalSDK.emaas.cos.commands.entity;

import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

/**
 * Command to verify if the given entity belongs to the given type.
 */
public interface EntitySubTypeVerificationCommand {

	/**
	 * Despite the name, returns a set of entities rather than a boolean, taken from the given
	 * group members for the sub type.
	 */
	public Set<Entity> isEntitySubTypeOf(String entitySubType, Set<Entity> groupMembers, String tenantType) throws ServiceException;

}

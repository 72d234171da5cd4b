package oracle.sysman.emInternalSDK.emaas.cos.commands.entity;

import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

/**
 * Invokes API to return entities which are part of Entity group belonging to the given <code>tenantId</code>.
 */
public interface GetGroupEntityMembersCommand {
	/**
	 * Returns the members of the given group entity as a set, so repeated members appear once.
	 */
	public Set<Entity> getMembersOfGroupEntity(Entity groupEntity, String tenantId) throws ServiceException;
}

/*
 * Declares two lookups that return entity details for one tenant, either from entity ids or from
 * EntityByName descriptors.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.entity;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;

public interface GetEntityDetailsCommand {

	public List<Entity> getDetailsOfEntityById(List<String> entityIds, String tenantId) throws ServiceException;

	public List<Entity> getDetailsOfEntityByName(List<EntityByName> entityDetails, String tenantId) throws ServiceException;
}

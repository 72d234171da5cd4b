/*
 * Declares a lookup of one entity's tags within a tenant, returned as string keys mapped to string
 * values.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.entity;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

public interface GetEntityTagsCommand {
	public Map<String, String> getTags(String entityId, String tenantId) throws ServiceException;
}

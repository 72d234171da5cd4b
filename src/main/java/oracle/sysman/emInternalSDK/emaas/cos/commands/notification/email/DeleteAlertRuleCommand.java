/*
 * Declares one void contract keyed by tenant id and notification id, so an implementation can
 * report failure only by throwing ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.notification.email;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Interface : DeleteAlertRuleCommand
 */
public interface DeleteAlertRuleCommand
{
	public void deleteAlertRule(String tenantId, String notificationId)
			throws ServiceException;

}

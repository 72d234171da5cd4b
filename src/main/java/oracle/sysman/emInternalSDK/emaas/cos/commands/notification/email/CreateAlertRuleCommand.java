/*
 * Declares one contract that takes a tenant id, a user name and a Notifications object and returns
 * a String, with failure surfaced as ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.notification.email;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;

/**
 * Interface : CreateAlertRuleCommand
 */
public interface CreateAlertRuleCommand
{
	public String createAlertRule(String tenantId, String userName, Notifications notifications)
			throws ServiceException;

}

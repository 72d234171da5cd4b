/*
 * Deletes an alert rule by id for a tenant through a notification client, either the one given to
 * the constructor or a new one built from the tenant id, and reports any failure as a
 * ServiceException.
 */
package oracle.sysman.emaas.cos.commands.servicemanager.notification.rule.delete;

import oracle.sysman.emInternalSDK.emaas.cos.commands.notification.email.DeleteAlertRuleCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.servicemanager.common.notification.CosNotification;

import org.springframework.stereotype.Component;

@Component
public class DeleteAlertRuleCommandHandler
		implements DeleteAlertRuleCommand
{
	private CosNotification cosNotification;

	public DeleteAlertRuleCommandHandler() {}

	public DeleteAlertRuleCommandHandler(CosNotification cosNotification)
	{
		this.cosNotification = cosNotification;
	}

	@Override
	public void deleteAlertRule(String ruleId, String tenantId)
			throws ServiceException
	{
		try
		{
			// An injected notification client is used as given; otherwise each call creates a
			// client for its own tenant.
			CosNotification notification = cosNotification != null
					? cosNotification : new CosNotification(tenantId);
			notification.deleteAlertRule(ruleId);
		}
		catch (Exception e)
		{
			throw new ServiceException("Error while deleting alert rule.", e);
		}

	}
}

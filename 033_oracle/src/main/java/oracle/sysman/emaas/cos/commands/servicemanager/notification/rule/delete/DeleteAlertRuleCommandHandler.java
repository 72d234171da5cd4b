/*
 * Deletes an alert rule by id through a CosNotification and wraps any failure in a
 * ServiceException. The CosNotification is either passed to the constructor or built from the
 * tenant id on the first call.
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
			// With the no-arg constructor the field starts null, so the first call creates the
			// instance and stores it for later calls.
			if (cosNotification == null) {
				cosNotification = new CosNotification(tenantId);
			}
			cosNotification.deleteAlertRule(ruleId);
		}
		catch (Exception e)
		{
			throw new ServiceException("Error while deleting alert rule.", e);
		}

	}
}

package oracle.sysman.emaas.cos.servicemanager.common.notification.eventsvc;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

public interface EventServiceClient
{
	/**
	 * Sends the rule body as given and returns the ruleId the event service assigns to it.
	 */
	public String createAlertRule(String rule) throws ServiceException;
	/**
	 * Removes the rule with this ruleId; any response other than 204 No Content is an error.
	 */
	public void deleteAlertRule(String ruleId) throws ServiceException;
	/**
	 * Return a map with entry key as ruleId and entity id as value.
	 * @param offset
	 * @param count
	 * @return
	 * @throws ServiceException
	 */
	public Map<String, String> getAlertRules(int offset, int count) throws ServiceException;
}

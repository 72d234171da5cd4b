package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Message model for one notification attached to a workflow.
 */
public interface Notifications extends BaseMessage {

	/**
	 * Returns the name of the notification provided by the user
	 *
	 * @return name a string
	 */
	public String getName();


	/**
	 * Returns the type of the notification provided by the user
	 *
	 * @return type
	 */
	public NotificationType getType();


	/**
	 * Returns the status of the notification provided by the user.
	 *
	 * @return status
	 */
	public List<NotificationStatus> getStatuses();


	/**
	 * Returns the input of the notification provided by the user.
	 *
	 * @return input
	 */
	public Map<String, Object> getInput();

	/**
	 * Updates the input of the notification.
	 */
	public void updateInput();
}

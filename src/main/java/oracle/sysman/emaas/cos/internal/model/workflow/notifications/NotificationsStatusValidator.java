/*
 * Checks a JSON array of notification status names against the NotificationStatus values, matched
 * case-insensitively, and returns every error found rather than stopping at the first; an empty
 * result means the statuses are valid.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;

public class NotificationsStatusValidator {

	private static final Logger LOG = LogManager.getLogger(NotificationsStatusValidator.class);

	/**
	 * This method validates provided notification status.
	 *
	 * @param notificationStatuses the notification status json node
	 * @return a list of errors
	 */
	public static List<String> validate(final JsonNode notificationStatuses) {

		List<String> errors = new ArrayList<String>();

		// A missing node is reported as the single error, since there is nothing to iterate.
		if (notificationStatuses == null) {
			errors.add("Status in notificationscannot be null");
			return errors;
		}
		Iterator<JsonNode> notificationStatus = notificationStatuses.getElements();
		while (notificationStatus.hasNext()) {
			// Each element is read as text, so a number or nested object never names a status and
			// is reported as invalid; an unknown name adds one error and checking goes on with the
			// next element.
			String statusText = notificationStatus.next().asText();
			if (NotificationStatus.getNotificationStatusFrom(statusText) == null) {
				errors.add("Invalid status " + statusText + " provided in Notifications");
			}
		}

		if (!errors.isEmpty()) {
			LOG.error("Notification status validation failed with errors {}", errors.toString());
		} else {
			LOG.debug("Notification status complete without errors");
		}

		return errors;
	}
}

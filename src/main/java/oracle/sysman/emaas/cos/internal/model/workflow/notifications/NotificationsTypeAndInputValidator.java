/*
 * Checks a notification's type name and its input object: the type must name a NotificationType,
 * the input must be present and parse as a map, and each field that type lists must be present, of
 * the listed class and not empty. The first three failures end the check with a single error,
 * while field problems are all gathered before the list is returned.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.MapType;
import org.codehaus.jackson.map.type.TypeFactory;

public class NotificationsTypeAndInputValidator {

	private static final Logger LOG = LogManager.getLogger(NotificationsTypeAndInputValidator.class);
	private static final ObjectMapper objectMapper = new ObjectMapper();
	private static final TypeFactory typeFactory = objectMapper.getTypeFactory();
	private static final MapType mapType = typeFactory.constructMapType(Map.class, String.class, Object.class);

	/**
	 * This method validates provided notification type and inputs.
	 *
	 * @param notificationTypeString the notification type string
	 * @param inputNode              the notification input json node
	 * @return a list of errors
	 */
	public static List<String> validate(final String notificationTypeString, final JsonNode inputNode) {

		List<String> errors = new ArrayList<String>();

		NotificationType notificationType = NotificationType.getNotificationTypeFrom(notificationTypeString);
		if (notificationType == null) {
			errors.add("Invalid notification type " + notificationTypeString);
			return errors;
		}

		if (inputNode == null) {
			errors.add("Required inputs are not available");
			return errors;
		}

		Map<String, Object> input = null;
		try {
			// The node is re-parsed from its text into Map<String, Object>, so a JSON array or
			// scalar fails here; nested objects become maps, arrays become lists and strings
			// become String, which is what the class checks below test against.
			input = objectMapper.readValue(inputNode.toString(), mapType);
		} catch (IOException ex) {
			errors.add("Notification input provided is not a map");
			return errors;
		}
		for (NotificationInputFields notificationInputFields : notificationType.getSupportedInputs()) {
			Object value = input.get(notificationInputFields.getType());
			// An explicit JSON null counts as missing, and keys the type does not list are never
			// looked at.
			if (value == null) {
				errors.add("Missing Notification input field " + notificationInputFields.getType());
			} else {
				// Class is tested before emptiness so isEmpty only sees a value it can cast:
				// EMAILS given a single string is reported as not a List and never tested for
				// empty.
				if (!notificationInputFields.getClazz().isInstance(value)) {
					errors.add("Notification input field " + notificationInputFields.getType() +
							" is not of required " + "type " + notificationInputFields.getClazz().getSimpleName());
					continue;
				} else {
					if (notificationInputFields.isEmpty(value)) {
						errors.add("Notification input field " + notificationInputFields.getType() +
								" is empty for " + "notification type " + notificationType.getType());
					}
				}
			}
		}
		if (!errors.isEmpty()) {
			LOG.error("Notification validation failed with errors {}", errors.toString());
		} else {
			LOG.debug("Notification type and input validation complete without errors");
		}

		return errors;
	}
}

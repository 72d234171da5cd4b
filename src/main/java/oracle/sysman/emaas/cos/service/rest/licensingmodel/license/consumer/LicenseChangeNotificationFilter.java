/*
 * Decides, for each Kafka event, whether the license change consumer should treat it as ignorable.
 * filterEvent deserializes the event into a LicenseEntityRequestNotification and returns true when
 * the notification type is DELETED, or when the transition reported by
 * LicenseChangeNotificationUtil is not one of the four that move into or out of ENTERPRISE. An
 * event that fails to deserialize yields false.
 */
package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic.Event;
import oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic.EventFilter;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.LicenseEntityRequest;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.LicenseEntityRequestNotification;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.Notification;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class used by the KafkaConsumer to filter out & ignore any unwanted messages.
 */
public class LicenseChangeNotificationFilter implements EventFilter
{
	private static final Logger	LOGGER	= LogManager.getLogger(LicenseChangeNotificationFilter.class);

	public boolean filterEvent(Event event)
	{
		boolean result = false;

		LOGGER.debug("Processing event - " + event.getMetadata());

		try {
			LicenseEntityRequestNotification notification = LicenseEntityRequestNotification
				.constructFromSerializedForm(event.getRawData());

			LicenseEntityRequest request = notification.getLicenseEntityRequest();

			// Because || short-circuits, the transition check runs only for events whose type is
			// not DELETED; for example, a DELETED notice for NONE to STANDARD logs only the
			// event-type message.
			result = isIgnorableEventType(event, notification) || isIgnorableTransitionType(event, request);
		}
		catch (IOException ex) {
			LOGGER.error("Failed to process the event - ", ex);
			LOGGER.error("Skipping message: " + event.getMetadata());
		}
		return result;
	}

	private static boolean isIgnorableTransitionType(Event event, LicenseEntityRequest request)
	{
		boolean result = false;
		LicenseTransitionType transitionType = LicenseChangeNotificationUtil.getLicenseTransitionType(request);

		// Only transitions into or out of ENTERPRISE are kept, while NONE_TO_STANDARD,
		// STANDARD_TO_NONE, NONE_TO_NONE and NOT_OF_INTEREST fall through to default and are
		// ignored.
		switch (transitionType) {
			case STANDARD_TO_ENTERPRISE:
			case NONE_TO_ENTERPRISE:
			case ENTERPRISE_TO_NONE:
			case ENTERPRISE_TO_STANDARD:
				result = false;
				break;

			default:
				result = true;
				break;
		}

		if (result) {
			LOGGER.info("Ignoring the event - " + event.getMetadata()
					+ ". There is no action required for this transition type " + transitionType);
		}

		return result;
	}

	private static boolean isIgnorableEventType(Event event, LicenseEntityRequestNotification notification)
	{
		boolean result = notification.getType() == Notification.Type.DELETED;

		if (result) {
			LOGGER.debug("Ignoring the event - " + event.getMetadata()
					+ "There is no action required for this notification type " + notification.getType());
		}

		return result;
	}
}

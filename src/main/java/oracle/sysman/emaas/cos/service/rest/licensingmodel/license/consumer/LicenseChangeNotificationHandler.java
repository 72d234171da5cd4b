/*
 * Handles batches of license change events. Each event is deserialized into a
 * LicenseEntityRequestNotification; events that fail are logged and dropped, and the rest are
 * grouped by tenant and entity id. Each group becomes one LicenseChangeNotificationTask, and the
 * whole task list is handed to the NotificationProcessor obtained for the name
 * "emcpdm.notif.license.1". The batch processing time is logged at the end, even when no event
 * could be decoded.
 */
package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic.Event;
import oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic.EventHandler;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.LicenseEntityRequestNotification;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.Notification;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.license.task.LicenseChangeNotificationTask;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group.NotificationGroup;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group.NotificationGroupStrategyBuilder;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.provider.NotificationDataProvider;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.service.NotificationProcessor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenseChangeNotificationHandler implements EventHandler
{
	private static final Logger	LOGGER	= LogManager.getLogger(LicenseChangeNotificationHandler.class);

	@Override
	public void processEventList(List<Event> events)
	{
		long startTime = System.currentTimeMillis();
		LOGGER.info("Received " + events.size() + " events for processing");

		List<LicenseEntityRequestNotification> notifications = new LinkedList<LicenseEntityRequestNotification>();
		for (Event event : events) {
			try {
				// Events are decoded one at a time, so a bad payload drops only that event and the
				// rest of the batch still goes on.
				notifications.add(LicenseEntityRequestNotification.constructFromSerializedForm(event.getRawData()));
			}
			catch (IOException ex) {
				LOGGER.error("Failed to process the event - ", ex);
				LOGGER.error("Skipping message: " + event.getMetadata());
			}
		}
		// When the batch is empty, or every event failed to decode, grouping and task creation are
		// skipped.
		if (notifications.isEmpty()) {
			LOGGER.info("There are no notifications to process");
		}
		else {
			processNotifications(notifications);
		}

		// This is logged even when some or all events were skipped because of decode errors.
		LOGGER.info("Successfully processed the events. Total processing time is "
				+ (System.currentTimeMillis() - startTime) + " milliseconds");
	}

	private static void processNotifications(List<LicenseEntityRequestNotification> notifications)
	{
		// Grouping by tenant-id and entity-id
		@SuppressWarnings("unchecked")
		List<NotificationGroup> notificationGroups =
				NotificationGroupStrategyBuilder.buildNotificationGroupByTenantAndEntityId().group(notifications,
						new NotificationDataProvider() {
							// Supplies the entity id used for grouping. The cast holds as long as
							// the grouping passes back only the notifications it was given, and
							// all of those are LicenseEntityRequestNotification.
							@Override
							public <T extends Notification> String getEntityId(T notification)
							{
								// The grouping receives this initial value when
								// getLicenseEntityRequest throws IOException.
								String entityId = "";
								LicenseEntityRequestNotification notif;

								try {
									notif = (LicenseEntityRequestNotification)notification;
									entityId = notif.getLicenseEntityRequest().getEntityId();
									LOGGER.debug("processNotification for entityId - " + entityId);
								}
								catch (IOException ex) {
									LOGGER.error("Failed to get the entity id - " + ex.getMessage(), ex);
								}
								return entityId;
							}
						});

		// One task is created per group, so notifications for the same tenant and entity stay
		// together in a single task.
		List<LicenseChangeNotificationTask> tasks = new LinkedList<LicenseChangeNotificationTask>();
		for (NotificationGroup notificationGroup : notificationGroups) {
			tasks.add(new LicenseChangeNotificationTask(notificationGroup));
		}

		// The processor is looked up by name on every batch and receives the full task list at
		// once.
		NotificationProcessor.getInstance("emcpdm.notif.license.1").process(tasks);
	}
}

package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.Notification;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.provider.NotificationDataProvider;

/**
 * The {@code NotificationGroupStrategy} interface represents the strategy pattern for creating the notification groups from a list of license change notifications
 */
public interface NotificationGroupStrategy
{

    /**
     * Groups the list of notifications into groups based on tenant id, entity that is being monitored, notification data, etc.
     * The grouping will be based upon the implementation.
     *
     * @param notifications     The list of license change notifications to be grouped
     * @param notificationDataProvider The reference to the provider which can provide the data about a notification
     * @param <T>               The type of notification
     * @return The set of notification groups
     */
    <T extends  Notification> List<NotificationGroup> group(final List<T> notifications, final NotificationDataProvider notificationDataProvider);
}

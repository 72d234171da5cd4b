package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.provider;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.Notification;

/**
 * The {@code NotificationDataProvider} interface represents the
 * reference to provide the data about incoming notifications.
 */
public interface NotificationDataProvider
{

    /**
     * Gets the entity id that is being monitored. The entity id may
     * represent different ids for different type of entities.
     *
     * @param notification The notification
     * @param <T>          The type of notifications
     * @return the id of the entity that is being monitored
     */
    <T extends Notification> String getEntityId(final T notification);


}

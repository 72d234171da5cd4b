package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group;

public class NotificationGroupStrategyBuilder
{
    /**
     * Builds the {@link NotificationGroupByTenantAndEntityIdStrategy} which creates different groups of notifications
     * base on tenant and entity id
     * @return the notification group strategy based on tenant and entity id
     */
    public static NotificationGroupStrategy buildNotificationGroupByTenantAndEntityId()
    {
        // A new strategy object is returned on every call; the strategy keeps no state between
        // calls.
        return new NotificationGroupByTenantAndEntityIdStrategy();
    }
}

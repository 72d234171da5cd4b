package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.Notification;

/**
 * The {@code NotificationGroup} represents a group of notifications
 * for a particular tenant.
 * <p>
 * A notification group contains tenant id, a flag to differentiate whether the notifications can be batch processed or not and the group of notifications.
 *
 */
public class NotificationGroup<T extends Notification>
{
    /**
     * The tenant id to which the notification group belongs
     */
    private final String tenantId;

    /**
     * The group of notifications
     */
    private final List<T> notifications;

    /**
     * The flag which represents whether the notifications in this group can be batch processed or not.
     */
    private final boolean batchEnabled;

    /**
     * Constructs a new NotificationGroup with the specified parameters
     *
     * @param tenantId      The tenant id to which the notification group belongs
     * @param notifications The group of notifications which needs to be processed.
     * @param batchEnabled  The flag which indicates whether the notifications
     *                      in the group can be batch processed or not
     */
    public NotificationGroup(final String tenantId, final List<T> notifications, final boolean batchEnabled)
    {
        super();
        this.tenantId = tenantId;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getNotifications() and toString().
        this.notifications = notifications;
        this.batchEnabled = batchEnabled;
    }

    /**
     * @return the tenant id to which the notifications belongs
     */
    public String getTenantId()
    {
        // May be null; the grouping strategy uses whatever getTenantId() returned as the map key.
        return tenantId;
    }

    /**
     * @return the group of notifications
     */
    public List<T> getNotifications()
    {
        return notifications;
    }

    /**
     * @return true, if the notifications in this group can be batched, otherwise false
     */
    public boolean isBatchEnabled()
    {
        return batchEnabled;
    }

    /**
     * Returns a string representation of the current instance
     */
    @Override
    public String toString()
    {
        // A null list is shown as 0 notifications, so logging a group never throws on a missing
        // list.
        return "{ Tenant Id = " + tenantId + ", No of Notifications = " + (notifications != null
                ? notifications.size()
                : 0) + ", Is Batch Enabled = " + batchEnabled + " }";
    }
}

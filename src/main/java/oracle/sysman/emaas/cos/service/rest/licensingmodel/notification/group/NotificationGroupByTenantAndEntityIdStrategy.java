package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.Notification;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.provider.NotificationDataProvider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The {@code NotificationGroupByTenantAndEntityIdStrategy} represents
 * the strategy implementation to create different groups of notifications
 * by tenant and entity id
 */
public class NotificationGroupByTenantAndEntityIdStrategy implements NotificationGroupStrategy
{
    private static final Logger LOGGER = LogManager.getLogger(NotificationGroupByTenantAndEntityIdStrategy.class);

    /**
     * Groups the notifications by tenant and entity id. The entity id is
     * supplied by the given data provider.
     */
    @Override
    public <T extends Notification> List<NotificationGroup> group(final List<T> notifications,
                                                                  final NotificationDataProvider provider)
    {
        List<NotificationGroup> notificationGroups = new LinkedList<>();
        if (notifications != null) {
            Map<String, Map<String, List<T>>> notifByTenantIdMap = new LinkedHashMap<>();

            //Group notifications by tenant id
            for (final T notification : notifications) {

                //Get the tenant specific notification data by entity id
                Map<String, List<T>> notifByEntityIdMap = notifByTenantIdMap.get(notification.getTenantId());
                // A new entity map is only put back into the tenant map after the first
                // notification is added, so no tenant ends up with an empty map.
                if (notifByEntityIdMap == null) {
                    notifByEntityIdMap = new LinkedHashMap<>();
                }

                //Get the entity specific notifications
                String entityId = provider.getEntityId(notification);
                List<T> values = notifByEntityIdMap.get(entityId);
                if (values == null) {
                    values = new LinkedList<>();
                }
                // Insertion order is kept at every level by LinkedHashMap and LinkedList, so a
                // per-entity group keeps the arrival order of its notifications.
                values.add(notification);

                //Update the entity specific notifications
                notifByEntityIdMap.put(entityId, values);

                //Update the tenant specific notifications
                notifByTenantIdMap.put(notification.getTenantId(), notifByEntityIdMap);
            }

            //Construct the notification groups from notifications by tenant and entity id
            //For each tenant, combine all the notifications from all the entity list whose size is 1 and create a notification group
            //and the rest of the notifications which are grouped by entity id should be used to create a group per entity id
            for (final String tenantId : notifByTenantIdMap.keySet()) {

                // Example: a tenant with entities A (3 notifications), B (1) and C (1) gives one
                // sequential group of 3 for A and one batch group of 2 for B and C.
                List<T> notifsCombined = new LinkedList<>();
                final Map<String, List<T>> notifByEntityId = notifByTenantIdMap.get(tenantId);
                for (final String entityId : notifByEntityId.keySet()) {

                    List<T> notifs = notifByEntityId.get(entityId);
                    // More than one notification for an entity forces a non-batch group, so
                    // updates to one entity are never processed concurrently within a batch.
                    if (notifs.size() > 1) {

                        //Multiple notifications for the same entity are processed in sequence,
                        //while the notifications related to that tenant for other entities can be processed as a batch

                        notificationGroups.add(new NotificationGroup(tenantId, notifs, false));
                    }
                    else {
                        notifsCombined.addAll(notifs);
                    }
                }

                //Create a single batch notification group per tenant for the remaining notifications
                if (!notifsCombined.isEmpty()) {
                    // At most one batch group per tenant; the empty check avoids a batch group
                    // when every entity had several notifications.
                    notificationGroups.add(new NotificationGroup(tenantId, notifsCombined, true));
                }
            }
            // Not logged when the input list is null; an empty result is still returned, never
            // null.
            LOGGER.info("The notifications are grouped into  " + notificationGroups.size()
                                + " different groups. The groups are : " + notificationGroups);
        }
        return notificationGroups;
    }

}

package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.LicenseEntityRequest;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.LicenseEntityRequestNotification;
import oracle.sysman.emaas.cos.internal.model.entity.EntityInfo;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer.LicenseChangeNotificationUtil;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer.LicenseTransitionType;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group.NotificationGroup;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.service.NotificationProcessor;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.task.AbstractBaseNotificationTask;

/**
 * Processes license change notifications by updating the COS capability of the affected entities.
 *
 */
public class LicenseChangeNotificationTask extends AbstractBaseNotificationTask {

    public LicenseChangeNotificationTask(NotificationGroup notificationGroup) {
        super(notificationGroup);
    }

    /**
     * Batch mode makes one lookup for the entity info of every notification in the group and then
     * hands each notification to a parallel task. If that lookup fails, no notification in the
     * group is processed, and the failure is only logged.
     */
    @Override
    protected void processNotificationsInBatch() {
        long startTime = System.currentTimeMillis();
        LOGGER.debug("Started processing the notifications in batch for notification group " + notificationGroup);

        String tenantId = notificationGroup.getTenantId();
        try {
            List<LicenseEntityRequestNotification> notifications = notificationGroup.getNotifications();
            //1. Get the tenant & entity info from the notification
            List<String> entityIds = getAllEntityIds(notifications);
            // Every task in the group reads the same map. An entity with no entry gets a null
            // EntityInfo, and hasCosCapability treats that as "no capability".
            Map<String, EntityInfo> entityInfoMap = LicenseUtil.fetchEntityInfo(tenantId, entityIds);

            //2. In multithread, find the entity and update the capability property as per the license value
            updateCapabilityMetricInParallel(notifications, entityInfoMap);
        } catch (IOException | ServiceException ex) {
            LOGGER.error("Failed to process the notifications for tenant - " + tenantId + ". " + ex.getMessage(), ex);
        }

        LOGGER.debug("Completed processing the notifications in batch for notification group " + notificationGroup
                + ". Total processing time is " + (System.currentTimeMillis() - startTime) + " milliseconds");
    }

    /**
     * Sequence mode fetches the entity info again for each notification through
     * add/removeCosCapability. A failure on one notification is logged, and the loop carries on
     * with the next one.
     */
    @Override
    protected void processNotificationsInSequence() {
        long startTime = System.currentTimeMillis();
        LOGGER.debug("Started processing the notifications in sequence for notification group " + notificationGroup);
        List<LicenseEntityRequestNotification> notifications = notificationGroup.getNotifications();
        for (LicenseEntityRequestNotification notification : notifications) {
            try {
                LicenseEntityRequest licenseEntityReq = notification.getLicenseEntityRequest();
                LicenseTransitionType transitionType = LicenseChangeNotificationUtil.getLicenseTransitionType(licenseEntityReq);
                //For further processing, get the tenant from the notification group
                String tenantId = notificationGroup.getTenantId();

                LOGGER.info("Processing the notification for Tenant '" + tenantId + "'. Transition Type - " + transitionType + ", Entity details - "
                        + licenseEntityReq.getEntityId()
                        + " : " + licenseEntityReq.getEntityName() + " : " + licenseEntityReq.getEntityType());

                //Based on the type of the transition, find out the action (add or remove) for entity capability property
                //Entity can has three different types of license - (None, Standard, Enterprise). License transition may happen among these.
                switch (transitionType) {
                // Only a transition into Enterprise adds the capability, and only a transition out
                // of Enterprise removes it. Any other transition falls to the default branch and
                // changes nothing.
                case STANDARD_TO_ENTERPRISE:
                case NONE_TO_ENTERPRISE:
                    //In this case the capability property should be added to entity
                    LicenseUtil.addCosCapability(tenantId, licenseEntityReq);
                    LOGGER.info("Orchestration capability has been added for this transition type " + transitionType);
                    break;
                case ENTERPRISE_TO_NONE:
                case ENTERPRISE_TO_STANDARD:
                    //In this case the capability property should be removed from entity
                    LicenseUtil.removeCosCapability(tenantId, licenseEntityReq);
                    LOGGER.info("Orchestration capability has been removed for this transition type " + transitionType);
                    break;
                default:
                    //No action and do nothing. There is no change in the property for this transition.
                    LOGGER.debug("There is no action required for this transition type " + transitionType);
                    break;
                }
            } catch (Exception ex) {
                // This message uses the tenant from the notification itself, while the processing
                // above uses the tenant of the group.
                LOGGER.error("Failed to process the notification for tenant - " + notification.getTenantId() + ". " + ex.getMessage(), ex);
            }
        }
        LOGGER.debug("Completed processing the notifications in sequence for notification group " + notificationGroup
                + ". Total processing time is " + (System.currentTimeMillis() - startTime) + " milliseconds");
    }

    private static void updateCapabilityMetricInParallel(final List<LicenseEntityRequestNotification> notifications,
            final Map<String, EntityInfo> entityInfoMap) {
        final List<Runnable> tasks = new ArrayList<>();
        for (final LicenseEntityRequestNotification notification : notifications) {
            tasks.add(new UpdateCapabilityPropertyTask(notification, entityInfoMap));
        }
        // The pool name is built from the literal 2, so every batch goes to the same named
        // processor instance.
        NotificationProcessor.getInstance("emcpdm.notif.license." + 2).process(tasks);
    }

    /**
     * If the list is null, this returns an empty list. The ids keep the order of the
     * notifications, and duplicates are not removed.
     */
    private static List<String> getAllEntityIds(final List<LicenseEntityRequestNotification> notifications) throws IOException {
        final List<String> entityIds = new ArrayList<>();
        if (notifications != null) {
            for (final LicenseEntityRequestNotification notification : notifications) {
                entityIds.add(notification.getLicenseEntityRequest().getEntityId());
            }
        }
        return entityIds;
    }
}

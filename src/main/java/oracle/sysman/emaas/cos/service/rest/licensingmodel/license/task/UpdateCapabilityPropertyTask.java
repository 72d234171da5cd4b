package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.task;

import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.LicenseEntityRequest;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif.LicenseEntityRequestNotification;
import oracle.sysman.emaas.cos.internal.model.entity.EntityInfo;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer.LicenseChangeNotificationUtil;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer.LicenseTransitionType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A task that updates the COS capability of the entity of one license change notification.
 */
public class UpdateCapabilityPropertyTask implements Runnable {
    /**
     * One instance handles a single notification and may run alongside others in the same group.
     * They all share entityInfoMap and only read from it.
     */
    private static final Logger LOGGER = LogManager.getLogger(UpdateCapabilityPropertyTask.class);

    private final LicenseEntityRequestNotification notification;

    private final Map<String, EntityInfo> entityInfoMap;

    public UpdateCapabilityPropertyTask(final LicenseEntityRequestNotification notification,
            final Map<String, EntityInfo> entityInfoMap) {
        this.notification = notification;
        this.entityInfoMap = entityInfoMap;
    }

    /**
     * A null notification or null map throws before the try, so the error escapes to the executor.
     * Every error after that point is only logged, so one failed entity does not stop the other
     * tasks.
     */
    @Override
    public void run() {

        if (notification == null) {
            throw new IllegalArgumentException("Notification is null");
        }
        if (entityInfoMap == null) {
            throw new IllegalArgumentException("Entity info map is null");
        }
        long startTime = System.currentTimeMillis();
        LOGGER.debug("Started processing the notification for tenant " + notification.getTenantId());
        try {
            LicenseEntityRequest licenseEntityReq = notification.getLicenseEntityRequest();
            LicenseTransitionType transitionType = LicenseChangeNotificationUtil.getLicenseTransitionType(licenseEntityReq);
            String entityId = licenseEntityReq.getEntityId();
            LOGGER.info("Processing the notification for Tenant '" + notification.getTenantId() + "'. Transition Type - " + transitionType
                    + ", Entity details - " + licenseEntityReq.getEntityId() + " : " + licenseEntityReq.getEntityName()
                    + " : " + licenseEntityReq.getEntityType());

            // This uses the state captured in the batch lookup and does not query again. A
            // duplicate notification for the same entity in one batch can therefore post again,
            // since each task sees the state from before the update.
            EntityInfo entityInfo = entityInfoMap.get(entityId);

            //Based on the type of the transition, find out the action (add or remove) for entity capability property
            //Entity can has three different types of license - (None, Standard, Enterprise). License transition may happen among these.
            switch (transitionType) {
            case NONE_TO_ENTERPRISE:
            case STANDARD_TO_ENTERPRISE:
                //In this case the capability property should be added to entity
                if (!LicenseUtil.hasCosCapability(licenseEntityReq, entityInfo)) {
                    LicenseUtil.updateCosCapability(notification.getTenantId(), licenseEntityReq, entityInfo, true);
                    LOGGER.info("Orchestration capability has been added for this transition with type " + transitionType);
                }
                break;
            case ENTERPRISE_TO_NONE:
            case ENTERPRISE_TO_STANDARD:
                //In this case the capability property should be removed from entity
                if (LicenseUtil.hasCosCapability(licenseEntityReq, entityInfo)) {
                    LicenseUtil.updateCosCapability(notification.getTenantId(), licenseEntityReq, entityInfo, false);
                    LOGGER.info("Orchestration capability have been removed for this transition type " + transitionType);
                }
                break;
            default:
                //There is no action for these transitions.
                LOGGER.debug("There is no action required for this transition type " + transitionType);
                break;
            }
        } catch (Exception ex) {
            LOGGER.error("Failed to process the notification for tenant - " + notification.getTenantId() + ". " + ex.getMessage(), ex);
        }
        LOGGER.debug("Completed processing the notification for tenant - " + notification.getTenantId() + ". Total processing time is "
                + (System.currentTimeMillis() - startTime) + " milliseconds");
    }
}

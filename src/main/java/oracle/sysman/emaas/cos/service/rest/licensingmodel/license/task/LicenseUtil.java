/*
 * Reads and changes a per-entity COS capability through each tenant's TargetModelHelper.
 * fetchEntityInfo maps entity ids to EntityInfo, and hasCosCapability reads one of those entries.
 * addCosCapability and removeCosCapability each fetch fresh info for a single entity and return
 * without posting when the entity is already in the wanted state. Otherwise they call
 * updateCosCapability, which hands the add or remove flag to postCapabilityMetric to post the new
 * state. Helper failures during lookup and posting are rethrown as ServiceException carrying the
 * entity or tenant details.
 */
package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.task;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.LicenseEntityRequest;
import oracle.sysman.emaas.cos.internal.model.entity.EntityInfo;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelHelper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for licensing
 */
public class LicenseUtil {
    private static final Logger LOGGER = LogManager.getLogger(LicenseUtil.class);

    public static boolean hasCosCapability(final LicenseEntityRequest licenseEntityReq,
            final EntityInfo entityInfo) {
        // Starting at false means a null entityInfo, such as an id missing from the fetched map,
        // counts as not capable: an add then posts, and a remove does nothing.
        boolean result = false;

        if (entityInfo != null) {
            String name = entityInfo.getName();
            // Only the name compared to "ENABLED" without regard to case decides the result, so
            // "enabled" gives true and any other name or a null name gives false.
            result = "ENABLED".equalsIgnoreCase(name);
        }
        // A null request logs an empty id instead of failing, so the check works without a
        // request.
        LOGGER.info("The entity " + (licenseEntityReq == null ? "" : licenseEntityReq.getEntityId()) + " has "
                + (result ? "" : "not ") + "Cos Capability.");
        return result;
    }

    public static Map<String, EntityInfo> fetchEntityInfo(final String tenantId, final List<String> entityIds) throws ServiceException {
        Map<String, EntityInfo> entityInfoMap = new HashMap<>();
        try {
            // The null check sits inside the try, so a tenant without a helper fails as a
            // NullPointerException and is reported below as a ServiceException like any other
            // lookup failure.
            TargetModelHelper targetModelHelper = Objects.requireNonNull(TargetModelHelper.getInstance(tenantId));
            entityInfoMap = targetModelHelper.getEntityCosCapability(entityIds);
        } catch (Exception e) {
            String msg = "The entity info is not available for tenant id -  " + tenantId + " and entity ids -" + entityIds +
                    ". Reason: " + e.getMessage();
            LOGGER.error(msg);
            throw new ServiceException(msg, e);
        }
        LOGGER.debug("Got the entity info for tenant id " + tenantId + ". Entity Info - " + entityInfoMap);
        return entityInfoMap;
    }

    public static void addCosCapability(String tenantId, LicenseEntityRequest licenseEntityReq)
            throws ServiceException {
        String entityID = licenseEntityReq.getEntityId();
        LOGGER.info("Trying to add COS capability for the entity " + entityID);
        // The id is fetched again here rather than taken from an earlier batch map, so the
        // decision uses the current state; a null from get is handled by hasCosCapability.
        EntityInfo entityInfo = fetchEntityInfo(tenantId, Arrays.asList(entityID)).get(entityID);

        // Skipping the post when the capability is already present means a repeated add
        // notification posts nothing.
        if (hasCosCapability(licenseEntityReq, entityInfo)) {
            // the entity already has the cos capability
            LOGGER.debug("The COS capability is already available for the entity " + entityID);
        } else {
            updateCosCapability(tenantId, licenseEntityReq, entityInfo, true);
            LOGGER.debug("Successfully added the COS capability for the entity " + entityID);
        }
    }

    public static void removeCosCapability(final String tenantId, final LicenseEntityRequest licenseEntityReq)
            throws ServiceException {
        String entityID = licenseEntityReq.getEntityId();
        LOGGER.debug("Trying to remove monitoring capability for the entity " + entityID);
        EntityInfo entityInfo = fetchEntityInfo(tenantId, Arrays.asList(entityID)).get(entityID);

        // The mirror check means removing from an entity that lacks the capability posts nothing.
        if (!hasCosCapability(licenseEntityReq, entityInfo)) {
            // the entity do not has the cos capability
            LOGGER.debug("The COS capability is not available for the entity " + entityID);
        } else {
            updateCosCapability(tenantId, licenseEntityReq, entityInfo, false);
            LOGGER.debug("Successfully removed the COS capability for the entity " + entityID);
        }
    }

    public static void updateCosCapability(final String tenantId,
            final LicenseEntityRequest licenseEntityReq,
            final EntityInfo entityInfo,
            final boolean addCapability) throws ServiceException {
        String entityId = licenseEntityReq.getEntityId();
        LOGGER.debug("Updating Cos Capability metric for tenantId: " + tenantId + ", entityId: " + entityId + ", addCosCapability:"
                + String.valueOf(addCapability));

        // The addCapability flag reaches postCapabilityMetric unchanged as enableCos.
        postCapabilityMetric(tenantId, licenseEntityReq, entityInfo, addCapability);
    }

    public static void postCapabilityMetric(String tenantID, LicenseEntityRequest licenseEntityReq,
            EntityInfo entityInfo, boolean enableCos) throws ServiceException {
        String entityID = licenseEntityReq.getEntityId();
        String entityType = licenseEntityReq.getEntityType();

        long startTime = System.currentTimeMillis();
        // The guard keeps the StringBuilder message from being built when info logging is off.
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info(
                    new StringBuilder().append("Calling postCapabilityMetric(entityID: [").append(entityID).append("] ")
                            .append(", entityType: [").append(entityType).append("] ").append("enable Cos:[").append(enableCos ? "Yes" : "No")
                            .append("]").toString());
        }

        // This null check is outside the try, so a missing helper leaves as a NullPointerException
        // instead of a ServiceException.
        TargetModelHelper targetModelHelper = Objects.requireNonNull(TargetModelHelper.getInstance(tenantID));
        try {
            // new Date() stamps the metric with the time of posting, not the time of the license
            // change.
            targetModelHelper.postEntityCapabilityMetric(entityID, entityType, enableCos, new Date());
        } catch (Exception e) {
            String msg = "Posting capability metric for entity:[" + entityID + "] failed due to: [" + e.toString() + "]";
            throw new ServiceException(msg, e);
        } finally {
            // Being in finally, the elapsed time is logged whether the post succeeded or threw.
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("Posting capability metric for entity:[" + entityID + "] took " + (System.currentTimeMillis() - startTime)
                        + " milliseconds");
            }
        }
    }
}

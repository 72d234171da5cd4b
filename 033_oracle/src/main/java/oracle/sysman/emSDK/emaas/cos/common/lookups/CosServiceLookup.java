/*
 * Finds URLs of COS services through the service manager. lookupService gets a client from
 * getLookupClient, which checks that the nearest service manager knows CosFacadeService and
 * otherwise uses the gateway zone client in the cloud tier. If COS is unreachable from the gateway
 * tier, ApiGateway instances are used instead. The instances are then rewritten for v2 if needed
 * and wrapped in CosServiceUrl objects carrying the path suffix. deployedInCloudTier decides the
 * tier from the service zone.
 */
package oracle.sysman.emSDK.emaas.cos.common.lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.ServiceManagerInteraction;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CosServiceLookup {

    private static final Logger LOGGER = LogManager.getLogger(CosServiceLookup.class);

    static {
        ServiceManagerInteraction.getInstance();
    }

    private CosServiceLookup() {
    }

    /**
     * Returns an empty list, not null, when nothing is found, when a lookup throws
     * ServiceException, or when the lookup is unsupported in the cloud tier.
     */
    public static List<CosServiceUrl> lookupService(CosServices cosService) {
        String serviceName = cosService.serviceName;
        LOGGER.info("Got request to lookup {}", serviceName);
        List<InstanceInfo> instanceInfos;
        try {
            try {
                // We are trying to bypass the dependency tracker here
                LookupClient lookupClient = getLookupClient();
                // getLookupClient throws UnsupportedOperationException when COS is absent nearby
                // in the gateway tier; that is caught below.
                instanceInfos = ServiceManagerInteraction.getInstance().getInstanceInfosOf(serviceName, lookupClient);
            } catch (UnsupportedOperationException e) // in the Gateway Tier with COS in the Cloud Tier
            {
                // Check if the current tier we are run on Cloud Tier
                boolean isCloudTier = deployedInCloudTier();
                // In the cloud tier there is no ApiGateway fallback, so the lookup yields nothing.
                if (isCloudTier) {
                    return Collections.emptyList();
                } else {
                    LOGGER.trace("In the Gateway Tier. Will use the ApiGateway service to reach {}", serviceName);
                    // CosServiceUrl later appends the service's path suffix to each ApiGateway
                    // static/apigw link.
                    instanceInfos = ServiceManagerInteraction.getInstance().getInstanceInfosOf(LookupConstants.API_GATEWAY);
                }
            }
        } catch (ServiceException e) {
            // A ServiceException from either lookup ends here with an empty list.
            LOGGER.error("Unable to find {} in both the Cloud and Gateway tier {}", serviceName, e);
            return Collections.emptyList();
        }


        // Runs before wrapping so v2 requests get v2 endpoints in each CosServiceUrl.
        instanceInfos = handleV2Endpoints(instanceInfos, cosService);

        List<CosServiceUrl> cosServiceUrls = new ArrayList<>();
        if (instanceInfos != null && !instanceInfos.isEmpty()) {
            for (InstanceInfo instanceInfo : instanceInfos) {
                cosServiceUrls.add(new CosServiceUrl(instanceInfo, cosService.pathSuffix));
            }
        }

        LOGGER.info("Lookup complete for {}. Found {} instances.", cosService, cosServiceUrls);
        return cosServiceUrls;
    }

    /**
     * Returns the nearest client when it sees CosFacadeService, else the gateway zone client in
     * the cloud tier; returns null if that client is null or another exception occurs, and throws
     * UnsupportedOperationException in the gateway tier when COS is missing.
     */
    public static LookupClient getLookupClient() {
        // First attempt to get a lookup client which does not use the dependency tracker
        String serviceName = CosServices.CosFacadeService.name();
        LOGGER.info("Got request to get LookupClient");
        LookupClient lookupClient = null;
        try {
            lookupClient = ServiceManagerInteraction.getInstance().getLookupManager().getLookupClient();
            InstanceInfo toLookfor = InstanceInfo.Builder.newBuilder().withServiceName(serviceName).build();
            List<InstanceInfo> instanceInfos = lookupClient.lookupBypassDependencyTracker(new InstanceQuery(toLookfor));

            // A null list is treated like an empty one: COS is not registered with the nearest
            // service manager.
            if (instanceInfos == null || instanceInfos.isEmpty()) {
                boolean onCLoudTier = deployedInCloudTier();
                // In the gateway tier the lookup is unsupported, so the caller is signalled with
                // an exception rather than null.
                if (!onCLoudTier) {
                    String warningMessage = String.format("Could not find COS in the nearest Service Manager. " +
                        "Based on ServiceZone %s, I am in Gateway Tier and COS is in Cloud Tier. Operation not supported", LookupManager.getServiceZone());
                    LOGGER.warn(warningMessage);
                    throw new UnsupportedOperationException(warningMessage);
                } else {
                    LOGGER.info("Could not find COS in the nearest Service Manager. " +
                        "Based on ServiceZone {}, I am in Cloud and COS is in Gateway Tier", LookupManager.getServiceZone());
                    //Use LookupManager to get the Gateway zone Lookup client
                    lookupClient = ServiceManagerInteraction.getInstance().getLookupManager().getGatewayLookupClient();
                    // A null gateway client falls through to the final error log and null return.
                    if (lookupClient != null) {
                        LOGGER.debug("Successfully got Gateway LookupClient from LookupManager. Returning Gateway LookupClient");
                        return lookupClient;
                    }
                }
            } else {
                // Found COS in the nearest Service Manager
                LOGGER.info("Found COS in the nearest Service Manager. Returning LookupClient");
                return lookupClient;
            }
        } catch (UnsupportedOperationException e) {
            // Rethrown before the generic catch; otherwise it would become a null return and
            // lookupService could not switch to ApiGateway.
            throw e;
        } catch (Exception e) {
            LOGGER.error("Could not get Lookup Client", e);
            return null;
        }
        LOGGER.error("Could not get Gateway Lookup Client");
        return null;
    }

    /**
     * Only CosFacadeServiceV2 is rewritten; other services get the same list back. Each instance
     * is cloned, and its links with rel internal/ocs/v2 replace both canonical and virtual
     * endpoints; a clone with no such links keeps its endpoints.
     */
    private static List<InstanceInfo> handleV2Endpoints(List<InstanceInfo> instanceInfos, CosServices cosService) {
        if (CosServices.CosFacadeServiceV2.equals(cosService)) {
            List<InstanceInfo> updatedInstanceInfos = new ArrayList<>();
            LOGGER.debug("Request was for v2 endpoint, hence replacing v1.0 with v2.0", cosService);
            for (InstanceInfo instanceInfo : instanceInfos) {
                InstanceInfo updatedInstanceInfo = InstanceInfo.Builder.newBuilder().clone(instanceInfo).build();
                List<String> links = new ArrayList<>();
                for (Link link : instanceInfo.getLinks(cosService.pathSuffix)) {
                    links.add(link.getHref());
                }
                if (!links.isEmpty()) {
                    updatedInstanceInfo.setCanonicalEndpoints(links);
                    updatedInstanceInfo.setVirtualEndpoints(links);
                }
                updatedInstanceInfos.add(updatedInstanceInfo);
            }
            return updatedInstanceInfos;
        }
        return instanceInfos;
    }

    /**
     * Any zone other than gway, compared ignoring case, counts as cloud tier, including a null
     * zone, since equalsIgnoreCase(null) is false.
     */
    private static boolean deployedInCloudTier() {
        // Check if the current zone we are run on is the Gateway Tier
        // Only the Gateway tier has a serviceZone of gway, hence the check
        // for the serviceZone.

        return !(LookupConstants.SERVICE_ZONE_GATEWAY.equalsIgnoreCase(LookupManager.getServiceZone()));
    }
}

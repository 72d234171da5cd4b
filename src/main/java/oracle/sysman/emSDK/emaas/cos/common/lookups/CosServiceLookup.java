/*
 * Resolves the running instances of a COS service into CosServiceUrl objects through the
 * ServiceManagerInteraction singleton. lookupService first asks getLookupClient for a client: the
 * nearest Service Manager's client if it lists the v1 facade service, or the Gateway client when
 * running outside the "gway" zone. If the lookup raises UnsupportedOperationException, the gateway
 * tier falls back to "ApiGateway" instances and the cloud tier gets an empty list. The instances
 * are then passed through handleV2Endpoints, and each is wrapped with the service's path suffix.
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

/**
 * Service to retrieve the COS Service information from service repository.
 * 
 * 
 */
public class CosServiceLookup
{

	private static final Logger LOGGER = LogManager.getLogger(CosServiceLookup.class);


    /***
     * initializes ServiceManagerInteraction.
     */
    static {
        // Touching the singleton here makes it initialize when this class loads, before any lookup
        // runs.
        ServiceManagerInteraction.getInstance();
    }

    private CosServiceLookup()
    {
        // Helper class. Do not instantiate
    }

    /**
     * 
     * Returns all the hosts in that match the criteria passed.
     * Relies on ServiceManagerInteraction.
     * 
     * 
     * @param cosService contains information about the service to lookup 
     * @return a list of hosts that satisfy the criteria. If none, returns an empty list.
     */

    public static List<CosServiceUrl> lookupService(CosServices cosService) {
        String serviceName = cosService.serviceName;
        List<InstanceInfo> instanceInfos;
        LOGGER.info("Got request to lookup {}", serviceName);
        try {
	
	        // The inner try lets the UnsupportedOperationException fallback below still be covered
	        // by the outer ServiceException handler.
	        try {
	            LookupClient lookupClient = getLookupClient();
	            instanceInfos = ServiceManagerInteraction.getInstance().getInstanceInfosOf(serviceName, lookupClient);
	        }catch (UnsupportedOperationException e) {
	            // In the cloud tier there is no gateway fallback, so the caller gets an empty list
	            // rather than an exception.
	            boolean inCloudTier = deployedInCloudTier();
	            if (inCloudTier) {
	                return Collections.emptyList();
	            } else {
	                LOGGER.info("In the Gateway Tier. Will use the ApiGateway service to reach {}",serviceName); 
	                instanceInfos = ServiceManagerInteraction.getInstance().getInstanceInfosOf("ApiGateway");
	            }
	        }

        } catch (ServiceException h) {
        	LOGGER.error("Unable to find {} in both the Cloud and Gateway tier {}",serviceName, h);
            return Collections.emptyList();
        }

		// This runs only after instanceInfos has been set by one of the two lookups, because both
		// failure paths return early.
		instanceInfos = handleV2Endpoints(instanceInfos, cosService);
	    List<CosServiceUrl> cosServiceUrls = new ArrayList<>();

        if (instanceInfos != null && !instanceInfos.isEmpty()) {
            for (InstanceInfo info : instanceInfos) {
                // Each URL pairs one instance with the requested service's path suffix, e.g.
                // "internal/ocs/v2/ephemJob" for CosEphemJobExecutorService.
                CosServiceUrl url = new CosServiceUrl(info, cosService.pathSuffix);
				cosServiceUrls.add(url);
            }
        }
        LOGGER.info("Lookup complete for {}. Found {} instances.",cosService,cosServiceUrls);
        return cosServiceUrls;
    }


	/**
	 * Checks the ServiceZone and based on that returns the appropriate
	 * LookupClient. Throws an {@link UnsupportedOperationException} if cannot do. will return null for all other errors.
	 * 
	 * @return a lookup client to COS.
	 * @throws UnsupportedOperationException when deployed in Gateway Tier and COS is not found in the nearest Service Manager.
	 */
	public static LookupClient getLookupClient() {

        // The probe always uses the v1 facade's registered name, whichever service lookupService
        // was asked for.
        String serviceName = CosServices.CosFacadeService.name();

		LOGGER.info("Got request to get LookupClient");

		try {
            LookupClient lookupClient =
                    ServiceManagerInteraction.getInstance().getLookupManager().getLookupClient();
            InstanceInfo lookupObj = InstanceInfo.Builder.newBuilder().withServiceName(serviceName).build();
            List<InstanceInfo> instances = lookupClient.lookupBypassDependencyTracker(new InstanceQuery(lookupObj));
            // A null or empty result is not an error here; it only means COS is not registered
            // with the nearest Service Manager.
            if(instances!=null && !instances.isEmpty()) {
				LOGGER.info("Found COS in the nearest Service Manager. Returning LookupClient");
					return lookupClient;
			}

			boolean inCloudNode = deployedInCloudTier();
            if (inCloudNode) {
                LOGGER.info("Could not find COS in the nearest Service Manager. Based on ServiceZone {}, I am in Cloud and COS is in Gateway Tier",LookupManager.getServiceZone());
                // From the cloud tier, COS is reached through the Gateway tier's registry.
                lookupClient = ServiceManagerInteraction.getInstance().getLookupManager().getGatewayLookupClient();
                if(lookupClient!=null) {
                    LOGGER.debug("Successfully got Gateway LookupClient from LookupManager. Returning Gateway LookupClient");
                    return lookupClient;
                }else {
                	LOGGER.error("Could not get Gateway Lookup Client");
                	return null;
                }

            } else {
                String exp =
                        String.format("Could not find COS in the nearest Service Manager. Based on ServiceZone %s, I am in Gateway Tier and COS is in Cloud Tier. Operation not supported",LookupManager.getServiceZone());
                LOGGER.warn(exp);
                throw new UnsupportedOperationException(exp);
            }

        }catch(UnsupportedOperationException e) {
            // This rethrow is needed so the generic handler below does not turn the gateway-tier
            // signal into a null return.
            throw e;

        }catch(Exception e) {
			// Any other failure yields null, which lookupService still passes on to
			// getInstanceInfosOf.
			LOGGER.error("Could not get Lookup Client", e);
			return null;
		}

	}


	private static List<InstanceInfo> handleV2Endpoints(List<InstanceInfo> instances, CosServices cosService) {
		// Only CosFacadeServiceV2 is rewritten; every other service's list is returned as is.
		if(CosServices.CosFacadeServiceV2.equals(cosService)) {
			List<InstanceInfo> updatedInstances = new ArrayList<>();
			LOGGER.debug("Request was for v2 endpoint, hence replacing v1.0 with v2.0", cosService);
			for(InstanceInfo instanceInfo : instances) {
				// Edits go to a clone, so the endpoints of the InstanceInfo objects that were
				// passed in are not changed.
				InstanceInfo updated = InstanceInfo.Builder.newBuilder().clone(instanceInfo).build();
				List<String> hrefs = new ArrayList<>();
				// Only links whose relation matches the v2 suffix "internal/ocs/v2" are collected.
				for(Link link : instanceInfo.getLinks(cosService.pathSuffix)) {
					hrefs.add(link.getHref());
				}

				// When no link matches, the clone keeps its original endpoints.
				if(!hrefs.isEmpty()) {
					updated.setCanonicalEndpoints(hrefs);
					updated.setVirtualEndpoints(hrefs);
				}
				updatedInstances.add(updated);
			}

			return updatedInstances;
		}else {
			return instances;
		}
	}

	private static boolean deployedInCloudTier() {
	    // Any zone other than "gway", compared without case, counts as cloud, so an unset zone is
	    // treated as cloud too.
	    return ! "gway".equalsIgnoreCase(LookupManager.getServiceZone());
    }

}

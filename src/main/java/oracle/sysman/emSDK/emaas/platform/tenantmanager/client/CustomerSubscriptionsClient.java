/*
 * Looks up a tenant's customer subscriptions, first from a process-wide cache and otherwise
 * through a remote GET. getCustomerSubscriptions tries the shared cache, and on a miss it fetches
 * through fetchCustomerSubscriptionsByPassCache and stores the result. When the cache itself
 * fails, it fetches without storing. The fetch targets either the API gateway or the Tenant
 * Manager service, chosen once per instance from the service zone, and the two static methods stop
 * or force maintenance of the same shared cache.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.client;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.ItemNotCachedException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.CustomerSubscriptions;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ReliableServiceInteraction;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceInstanceQuery;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceTargetDescriptor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerSubscriptionsClient {
	
	private static final Logger LOGGER = LogManager.getLogger(CustomerSubscriptionsClient.class);
    /**
     * Read once when the instance is constructed, so a later zone change does not affect an
     * existing client.
     */
    private final boolean useApigw = ApiGatewayClientSupport.isApiGatewayTier();
	/**
	 * Static, so every client instance shares one cache wrapper, and that wrapper in turn holds
	 * one static cache.
	 */
	private static final CustomerSubscriptionsClientCacheManager CACHE = new CustomerSubscriptionsClientCacheManager();

	public CustomerSubscriptions getCustomerSubscriptions(String tenantId) throws BasicServiceMalfunctionException {
		if (tenantId == null || tenantId.isEmpty()) {
			throw new IllegalArgumentException("tenant Id is required to look up CustomerSubscriptions");
		}
		CustomerSubscriptions custSubs = null;
		try {
			// A miss shows up as ItemNotCachedException rather than as a null return.
			custSubs = CACHE.getCustomerSubscriptions(tenantId);
			LOGGER.debug("CustomerSubscriptions found in cache for tenant {}", tenantId);
		} catch (ItemNotCachedException ex) {
			// If this fetch throws, nothing is cached and the exception reaches the caller.
			custSubs = fetchCustomerSubscriptionsByPassCache(tenantId);
			CACHE.addCustomerSubscriptions(tenantId, custSubs);
			LOGGER.debug("CustomerSubscriptions added in cache for tenant {}", tenantId);
		} catch (BasicServiceMalfunctionException ex) {
			// Cache is broken. Make a direct call. Don't cache the result.
			LOGGER.error("CustomerSubscriptionClientCache is broken. Skipping to http call.", ex);
			custSubs = fetchCustomerSubscriptionsByPassCache(tenantId);
		}
		return custSubs;
	}

	/**
	 * Also called by the cache assist during refresh. Example: with the gateway the link is
	 * "internal/apigw" and the relative URL is
	 * "internal/tenant.customerSubscriptions?expands=editions"; otherwise the link is "tenant" and
	 * the relative URL is "customerSubscriptions?expands=editions".
	 */
	public CustomerSubscriptions fetchCustomerSubscriptionsByPassCache(String tenantId) throws BasicServiceMalfunctionException {
		if (tenantId == null || tenantId.isEmpty()) {
			throw new IllegalArgumentException("tenant Id is required to look up CustomerSubscriptions");
		}

		ServiceInstanceQuery siq = useApigw ? ApiGatewayClientSupport.API_GATEWAY_SERVICE_INSTANCE_QUERY : TenantManagerClient.TENANT_MANAGER_SERVICE_INSTANCE_QUERY;
		String linkName = useApigw ? ApiGatewayClientSupport.ApiGatewayLink.INTERNAL_BASE.relName : TenantManagerClient.TenantManagerLink.TENANT.relName;

		String relativeUrl = useApigw ? "internal/tenant.customerSubscriptions" : "customerSubscriptions";
		// The editions expansion is appended in both branches.
		relativeUrl = relativeUrl + "?expands=editions";

		LOGGER.debug("siq {}; linkName {}; relativeUrl {}.",siq, linkName, relativeUrl);

		ServiceTargetDescriptor std = ServiceTargetDescriptor.newLinkBuilder(linkName).withRelativeUrl(relativeUrl).build();
		// The tenant id travels as the interaction's tenant name rather than in the URL, and the
		// response is deserialized into CustomerSubscriptions.
		return new ReliableServiceInteraction().withServiceInstanceQuery(siq).withTenantName(tenantId)
				.get(std, CustomerSubscriptions.class);
	}

	/**
	 * Locks on this class, then delegates to the manager's own class-level lock; after shutdown,
	 * the next lookup creates a new cache.
	 */
	public synchronized static void shutdownCache() {
		CustomerSubscriptionsClientCacheManager.shutdownCache();
	}

	/**
	 * Goes through initializeCache, so calling this before any lookup creates the cache first.
	 */
	public synchronized static void forceCacheRefresh() throws BasicServiceMalfunctionException {
		CACHE.forceMaintenance();
	}
}

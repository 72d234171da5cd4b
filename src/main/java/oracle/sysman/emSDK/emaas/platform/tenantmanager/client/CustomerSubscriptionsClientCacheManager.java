/*
 * Holds one lazily created, process-wide CacheManager for customer subscriptions, with
 * CustomerSubscriptionsClientCacheAssist driving its refresh. Each lookup, add and forced
 * maintenance goes through initializeCache, so the first use creates the cache and shutdownCache
 * only clears it until the next use. Creation failures surface as
 * BasicServiceMalfunctionException, which the client treats as a broken cache.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.client;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.CacheManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.ItemNotCachedException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.CustomerSubscriptions;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

class CustomerSubscriptionsClientCacheManager {

	private static final Logger LOGGER = LogManager.getLogger(CustomerSubscriptionsClientCacheManager.class);

	private static final String CACHE_NAME = "customersubsclient";

	/**
	 * Static and shared across instances; null means the cache was never created or has been shut
	 * down.
	 */
	private static CacheManager<String, CustomerSubscriptions> cacheManager = null;

	CustomerSubscriptions getCustomerSubscriptions(String tenantId)
			throws ItemNotCachedException, BasicServiceMalfunctionException {
		// A miss propagates as ItemNotCachedException.
		return initializeCache().getItem(tenantId);
	}

	void addCustomerSubscriptions(String tenantId, CustomerSubscriptions custSubs) throws BasicServiceMalfunctionException {
		initializeCache().addItem(tenantId, custSubs);
	}

	static synchronized void shutdownCache() {
		if (cacheManager != null) {
			// Stops background maintenance before dropping the reference; a later call rebuilds
			// the cache.
			cacheManager.shutdownCacheMaintenance();
			cacheManager = null;
		} else {
			/* Ignore. The cache was not initialized */
		}
	}

	/**
	 * Takes the instance lock, then the class lock inside initializeCache.
	 */
	synchronized void forceMaintenance() throws BasicServiceMalfunctionException {
		initializeCache().forceMaintenance();
	}

	/**
	 * Synchronized on the class so concurrent first calls create only one cache. The cache is
	 * returned under the same lock, so a concurrent shutdownCache cannot null it before use.
	 */
	private static synchronized CacheManager<String, CustomerSubscriptions> initializeCache() throws BasicServiceMalfunctionException {
		if (cacheManager == null) {
			try {
				cacheManager = new CacheManager<String, CustomerSubscriptions>(CACHE_NAME,
						new CustomerSubscriptionsClientCacheAssist());
			} catch (Exception ex) {
				String message = "Could not initialize the cache " + CACHE_NAME;
				LOGGER.error(message);
				// Keeps the field null so the next call retries creation.
				cacheManager = null;
				throw new BasicServiceMalfunctionException(message, ex);
			}
		}
		return cacheManager;
	}
}

/*
 * Supplies the refresh plan for the customer subscriptions cache by comparing cached entries with
 * the Tenant Manager's tenant list. isCacheUpToDate resets the working lists, marks cached tenants
 * whose modification time is newer on the server, and collects cached keys whose tenants are no
 * longer listed. prepareCacheRefresh then fills the marked entries with freshly fetched
 * subscriptions, and the cache manager reads the results through getItemsToBeRemoved and
 * getItemsToBeAdded. The working collections are instance state, so each cycle needs
 * isCacheUpToDate or prepareForPrimingCache to run first and create them.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.CacheMaintenanceAssist;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.CacheManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.ItemNotCachedException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref.ItemListRef;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref.TenantRef;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.CustomerSubscriptions;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

public class CustomerSubscriptionsClientCacheAssist implements CacheMaintenanceAssist<String, CustomerSubscriptions> {

	private static final Logger LOGGER = LogManager.getLogger(CustomerSubscriptionsClientCacheAssist.class);

	private CacheManager<String, CustomerSubscriptions> cacheManager;
	/**
	 * Cache keys of tenants missing from the latest tenant list.
	 */
	private List<String> toBeRemoved;
	/**
	 * Maps tenant id to a fresh value, holding null placeholders between isCacheUpToDate and
	 * prepareCacheRefresh.
	 */
	private Map<String, CustomerSubscriptions> toBeUpdated;
	/**
	 * Tenant list from the current check, kept for findRemovedTenants.
	 */
	private ItemListRef<TenantRef> onboardedTenants;
	
	private void resetItemsList() {
		toBeRemoved = new ArrayList<String>();
		toBeUpdated = new HashMap<String, CustomerSubscriptions>();
		onboardedTenants = null;
	}

	/**
	 * Tenant-list ids are lowercased through preProcessKey while cached keys are taken as stored,
	 * so a match needs the stored key in lower case. Example: tenants "A" and "b" give {"a","b"};
	 * cached keys {"a","c"} leave "c" to remove.
	 */
	private void findRemovedTenants() {
		Set<String> onboardedTenantIds = new HashSet<String>(onboardedTenants.getCount().intValue());
		Set<String> cachedTenantIds = new HashSet<String>(cacheManager.getSize());

		for (TenantRef tenant : onboardedTenants.getItems()) {
			onboardedTenantIds.add(preProcessKey(tenant.getTenantId()));
		}
		for (Map.Entry<String, CustomerSubscriptions> entry : cacheManager.getAllCachedItems()) {
			cachedTenantIds.add(entry.getKey());
		}
		cachedTenantIds.removeAll(onboardedTenantIds);
		toBeRemoved.addAll(cachedTenantIds);
	}

	/* Cache management interface methods */
	
	@Override
	public void setCacheManager(CacheManager<String, CustomerSubscriptions> cache) {
		this.cacheManager = cache;
	}

	@Override
	public void prepareCacheRefresh() {
		if (!toBeUpdated.isEmpty()) {
			// Iterates a copy of the keys because failed entries are removed from the map inside
			// the loop, which would otherwise break the key-set iterator.
			for (String tenantId: new ArrayList<String>(toBeUpdated.keySet())) {
				try {
					CustomerSubscriptions cussubs = new CustomerSubscriptionsClient().fetchCustomerSubscriptionsByPassCache(tenantId);
					toBeUpdated.put(tenantId, cussubs);
				} catch (BasicServiceMalfunctionException ex) {
					LOGGER.error("Could not fetch customerSubscriptions for " + tenantId, ex);
					// A tenant whose fetch fails is dropped from this cycle, so its older cached
					// entry stays until a later check marks it again.
					toBeUpdated.remove(tenantId);
				}
			}
		}
	}

	@Override
	public List<String> getItemsToBeRemoved() {
		return toBeRemoved;
	}

	@Override
	public Map<String, CustomerSubscriptions> getItemsToBeAdded() {
		return toBeUpdated;
	}

	@Override
	public boolean isCacheUpToDate() {
		// Fresh lists each cycle, so results of a previous check are not applied again.
		resetItemsList();
		try {
			onboardedTenants = new TenantManagerClient().getTenantList();
			
			for (TenantRef tenant : onboardedTenants.getItems()) {
				try {
					Long tenantMTime = tenant.getMtime();
					Long cachedMTime = cacheManager.getItem(tenant.getTenantId()).getMtime();
					// Example: a server mtime of 200 against a cached 150 queues the tenant with a
					// null placeholder; equal or older times leave it alone.
					if (tenantMTime > cachedMTime) {
						toBeUpdated.put(tenant.getTenantId(), null);
					}
				} catch (ItemNotCachedException ex) {
					// If the item is not cached, it does not have to be updated.
				}
			}

			findRemovedTenants();
		} catch (BasicServiceMalfunctionException ex) {
			/* some transient issue. ignore */
			LOGGER.error("Cannot talk to Tenant Manager for customer subscription cache refresh.", ex);
			// A failed tenant list reports the cache as current, so this cycle changes nothing;
			// the lists stay empty from the reset.
			return true;
		}
		
		// True only when no entry is queued for removal or update.
		return (toBeRemoved.isEmpty() && toBeUpdated.isEmpty());
	}

	@Override
	public void prepareForPrimingCache() throws Exception {
		// Priming starts with empty lists, so this assist has nothing queued.
		resetItemsList();
	}

	@Override
	public String preProcessKey(String k) {
		// Null passes through unchanged; other keys are lowercased with the default locale, so
		// "TenantA" and "tenanta" share one entry.
		if (k == null)
			return null;
		else
			return k.toLowerCase();
	}
}

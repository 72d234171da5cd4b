package oracle.sysman.emSDK.emaas.platform.tenantmanager.util.entitynaming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.CacheMaintenanceAssist;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.CacheManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingLookup;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.EntityNamingServiceInteraction;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.EntityNamingServiceResponse;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**
 * Provides methods to maintain the cache up to date
 */
public class EntityNamingCacheAssist implements
		CacheMaintenanceAssist<String, EntityNamingLookup> {

	/**
	 * Class Logger
	 */
	private final static Logger LOGGER = LogManager
			.getLogger(EntityNamingCacheAssist.class);

	/**
	 * Class Variables
	 */
	private final static int CACHE_REFRESH_ADD_ITEMS_LIMIT = 5;
	private CacheManager<String, EntityNamingLookup> cache;
	private final String domainName;
	private final String keyName;
	private final List<String> toBeRemoved;
	private final Map<String, EntityNamingLookup> toBeAdded;
	/**
	 * Stays 0 until the uuid list or a priming run sets it, so the first isCacheUpToDate call
	 * reports stale whenever the service returns a positive mtime.
	 */
	private Long lastMTime = new Long("0");
	private String domainUuid = null;

	/**
	 * Constructor
	 */
	public EntityNamingCacheAssist(final String domain, final String key) {
		this.domainName = domain;
		this.keyName = key;
		this.toBeRemoved = new ArrayList<>();
		this.toBeAdded = new HashMap<>();
	}

	/**
	 * Resets the lists for adding and removing items
	 */
	private void resetListOfItems() {
		toBeAdded.clear();
		toBeRemoved.clear();
	}

	/**
	 * Fetches all uuids from the zookeeper
	 * @param ensi An instance of EntityNamingServiceInteraction to interact with ENS
	 * @return All uuids from the zookeeper
	 * @throws BasicServiceMalfunctionException
	 */
	private List<String> fetchAllUuids(final EntityNamingServiceInteraction ensi)
			throws BasicServiceMalfunctionException {
		//Get all lookup uuids from ENS
		final EntityNamingServiceResponse.EntityUuidList uuidList = ensi.getAllEntityNamingLookupUuids(
				domainName);
		// The mtime is recorded before any lookup details are fetched; if a later fetch throws,
		// prepareCacheRefresh clears the pending lists and resets this mtime.
		lastMTime = uuidList.getMtime();
		return uuidList.getItems();
	}

	/**
	 * After comparing the list of uuids to fetch with that stored in the cache, we create:
	 * 1. A list of items to be removed from the cache -- uuids in cache that are not in ens
	 * 2. A list of items to be added to the cache -- uuids in ens that are not in cache
	 * @param uuids The uuids fetched from entity naming service
	 * @param ensi An instance of EntityNamingServiceInteraction to interact with ENS
	 * @throws BasicServiceMalfunctionException
	 */
	private void determineOldAndNewLookups(final List<String> uuids,
			final EntityNamingServiceInteraction ensi)
			throws BasicServiceMalfunctionException {
		//Instantiate appropriate collections
		final Set<String> cachedUuids = new HashSet<>();
		// Starts as every cached uuid; uuids still reported by the service are removed below,
		// leaving only the stale ones.
		final Set<String> removedUuids = new HashSet<>();
		final Map<String, String> uuidsVsKeys = new HashMap<>();

		//Add all cached lookups uuids from the cache
		for (final Map.Entry<String, EntityNamingLookup> entry : cache
				.getAllCachedItems()) {
			final EntityNamingLookup lookup = entry.getValue();
			removedUuids.add(lookup.getUuid());
			cachedUuids.add(lookup.getUuid());
			// Several cache keys can share one uuid; only the last key seen is kept for that uuid.
			uuidsVsKeys.put(lookup.getUuid(), entry.getKey());
		}

		//Remove all uuids that are still present in ENS
		removedUuids.removeAll(uuids);
		for (final Map.Entry<String, EntityNamingLookup> entry : cache
				.getAllCachedItems()) {
			final String uuid = entry.getValue().getUuid();
			if (removedUuids.contains(uuid) && !entry.getKey().equals(uuidsVsKeys.get(uuid))) {
				toBeRemoved.add(entry.getKey());
			}
		}

		//Add all the uuids fetched from ENS to the added collection
		final Set<String> addedUuids = new HashSet<>(uuids);

		//Remove all the uuids that are already cached
		addedUuids.removeAll(cachedUuids);

		//Add to delete and add collections
		addRemovedLookupsKey(removedUuids, uuidsVsKeys);
		// Runs after the removals are queued, so a bulk priming run adds to toBeAdded while
		// toBeRemoved still holds the stale keys.
		fetchNewLookupDetails(addedUuids, ensi);
	}

	/**
	 *
	 * @param lookup EntityNamingLookup
	 * @return String : The value of the key being used by cache
	 */
	private String getValueOfKey(EntityNamingLookup lookup) {
		// Keys are read as maps with "name" and "value" entries; the first entry whose name equals
		// keyName wins.
		for(Map<String, String> keyMap: lookup.getKeys()) {
			if(keyName.equals(keyMap.get("name"))) {
				return keyMap.get("value");
			}
		}
		// Null means the lookup has no entry for this cache's key, and the caller skips it.
		return null;
	}

	/**
	 * Convert lookup UUIDs to keys and add to "toBeRemoved"
	 * @param removedUuids Entity uuids that are cached and unused by ens
	 * @param uuidsVsKeys Map to read uuid vs theKey
	 */
	private void addRemovedLookupsKey(Set<String> removedUuids,
			Map<String, String> uuidsVsKeys) {
		String theKey;
		for (final String removedUuid : removedUuids) {
			theKey = uuidsVsKeys.get(removedUuid);
			// Can add null when the uuid had no key recorded in uuidsVsKeys.
			toBeRemoved.add(theKey);
			LOGGER.debug(String.format(
					"Removing lookup %s against key %s from cache %s",
					removedUuid, theKey, cache.getName()));
		}
	}

	private void fetchNewLookupDetails(final Set<String> uuids,
			final EntityNamingServiceInteraction ensi)
			throws BasicServiceMalfunctionException {
		// The domain uuid is fetched once and reused on later refreshes; an empty value is fetched
		// again.
		if (domainUuid == null || domainUuid.isEmpty()) {
			//Fetch the uuid of the domain
			domainUuid = ensi.getDomainFromEntityNamingService(domainName)
					.getUuid();
		}
		// More than 5 new uuids (for example 6) trigger one bulk fetch of the whole domain instead
		// of one request per uuid.
		if (uuids.size() > CACHE_REFRESH_ADD_ITEMS_LIMIT) {
			//For large number of items fetch all items
			try {
				prepareForPrimingCache();
			} catch (Exception ex) {
				// Only a BasicServiceMalfunctionException or a runtime exception is expected from
				// prepareForPrimingCache; any other exception type would fail this cast.
				if (ex instanceof RuntimeException) {
					throw (RuntimeException) ex;
				}
				throw (BasicServiceMalfunctionException) ex;
			}
		} else {
			//Fetch each item
			for (final String uuid : uuids) {
				final EntityNamingLookup lookup = ensi
						.getLookupDetails(uuid, domainUuid);
				final String cacheKey = getValueOfKey(lookup);
				// Lookups with no value for this cache's key are not cached.
				if(cacheKey != null && !cacheKey.isEmpty()) {
					LOGGER.debug(String.format(
							"Adding lookup %s against key %s to cache %s",
							lookup.getUuid(), cacheKey, cache.getName()));
					toBeAdded.put(cacheKey, lookup);
				}
			}
		}
	}

	/**
	 * This method prepares a list of items to be removed from cache and
	 * a list of items to be added to the cache.
	 */
	@Override
	public void prepareCacheRefresh() {
		try {
			// Clearing first keeps the results of the previous cycle from being applied twice.
			resetListOfItems();
			//Create the interaction with ENS
			final EntityNamingServiceInteraction ensi = new EntityNamingServiceInteraction();

			//Get all the uuids
			final List<String> uuids = fetchAllUuids(ensi);

			//Determine which items to add, which to remove
			determineOldAndNewLookups(uuids, ensi);
		} catch (BasicServiceMalfunctionException | RuntimeException ex) {
			LOGGER.error(
					"Cannot refresh cache. Will wait to refresh in next cycle",
					ex);
			// On failure both lists are emptied so nothing partial is applied; the next cycle
			// tries again.
			resetListOfItems();
			lastMTime = new Long("0");
		}
	}

	@Override
	public void setCacheManager(CacheManager<String, EntityNamingLookup> cache) {
		this.cache = cache;
	}

	/**
	 * @return returns the list of keys that should be removed from cache
	 */
	@Override
	public List<String> getItemsToBeRemoved() {
		return toBeRemoved;
	}

	/**
	 * @return returns a list of keys and their associated values that should be added to cache
	 */
	@Override
	public Map<String, EntityNamingLookup> getItemsToBeAdded() {
		return toBeAdded;
	}

	/**
	 * Compares the last M_TIME known to cache and that from ENS service
	 * @return boolean whether the cache is up to date.
	 */
	@Override
	public boolean isCacheUpToDate() {
		try {
			final EntityNamingServiceInteraction ensi = new EntityNamingServiceInteraction();
			final Long newMTime = ensi.getMTimeForDomain(domainName);
			LOGGER.debug(String.format(
					"Refreshing cache %s. New mtime %d. Current mTime %d.",
					cache.getName(), newMTime, lastMTime));
			// Up to date when the service mtime is equal to or older than the one last recorded.
			return newMTime.compareTo(lastMTime) <= 0;
		}catch (BasicServiceMalfunctionException ex){
			LOGGER.error("Cannot find the last zookeeper timestamp for domain: "+domainName, ex);
			// A failed check reports up to date, so no refresh runs until the service answers
			// again.
			return true;
		}
	}

	/**
	 * This method fetches complete lookup details that match the domain name and add them to the toBeAdded.
	 */
	@Override
	public void prepareForPrimingCache() throws Exception {
		try {

			//Get all lookups from ENS
			final EntityNamingServiceInteraction ensi = new EntityNamingServiceInteraction();
			final Long mTime = ensi.getMTimeForDomain(domainName);
			List<EntityNamingLookup> lookups = ensi.getAllEntityNamingLookups(domainName);

			//Add each lookup to the toBeAdded collection with the appropriate key
			for (EntityNamingLookup lookup : lookups) {
				for(Map<String, String> key : lookup.getKeys()){
					if(keyName.equals(key.get("name"))){
						// Unlike the per-item path, empty or null values are not filtered, and
						// every key entry with a matching name is added.
						toBeAdded.put(key.get("value"), lookup);
					}
				}
			}

			// The mtime is read before the lookups, so changes made between the two requests are
			// seen again on the next check.
			lastMTime = mTime;
		} catch (BasicServiceMalfunctionException ex) {
			String message = String.format("Cannot prime the cache %s.", cache.getName());
			LOGGER.error(message, ex);
			// Resetting to 0 makes the next isCacheUpToDate call report stale whenever the service
			// returns a positive mtime.
			lastMTime = new Long("0");
			throw new BasicServiceMalfunctionException(message, ex.getServiceName(), ex);
		}
	}

	/**
	 * Converts the key to lowercase
	 * @param key The key used to search the cache
	 * @return String The processed key
	 */
	@Override
	public String preProcessKey(final String key) {
		if(key == null) {
			return null;
		} else {
			// Uses the default locale for lowercasing.
			return key.toLowerCase();
		}
	}
}

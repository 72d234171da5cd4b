/*
 * Builds, for each domain listed in CacheIntendedDomain, one cache per key name, and sends reads,
 * adds and deletes of entity naming lookups to the cache chosen by a key's name. Each CachedDomain
 * maps a key name to a CacheManager whose EntityNamingCacheAssist refreshes that cache for its
 * domain and key. getLookupsWith tries the requested keys in turn and returns the first cached
 * lookup that matches all of them. addLookupToCache and deleteLookup write or remove a lookup
 * under every key it carries. After shutdownCacheForAllDomains clears the lists, getCachedDomain
 * returns null for every domain and getLookupsWith throws DomainNotCachedException.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util.entitynaming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.CacheManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.ItemNotCachedException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingLookup;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.EntityNamingServiceResponse;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

public class EntityNamingCacheManager {

	private final static Logger LOGGER = LogManager
			.getLogger(EntityNamingCacheManager.class);

	public enum CacheIntendedDomain {
		/**
		 * Each key name here gets its own cache, named domain plus "-" plus key, for example
		 * "InternalTenantIdMap-opcTenantId".
		 */
		InternalTenantIdMap("InternalTenantIdMap", new String[] { "opcTenantId", "internalTenantId" });

		private final String domainName;
		private final String[] keyNames;

		CacheIntendedDomain(final String domainName, final String[] keyNames) {
			this.domainName = domainName;
			this.keyNames = keyNames;
		}

		public String getDomainName() {
			return this.domainName;
		}

		public String[] getKeyNames() {
			return this.keyNames;
		}

		/**
		 * Matches by exact, case-sensitive equality with each constant's domain name.
		 */
		public static boolean isCacheIntendedDomain(final String domainName) {
			for (final CacheIntendedDomain cd : CacheIntendedDomain.values()) {
				if (cd.getDomainName().equals(domainName)) {
					return true;
				}
			}
			return false;
		}
	}

	public static class CachedDomain {
		private final String domainName;
		private final Map<String, CacheManager<String, EntityNamingLookup>> keyCacheMap;// Cache KeyName --> CacheManager

		/**
		 * Any exception raised while building a cache propagates to the outer constructor, which
		 * wraps it.
		 */
		CachedDomain(final String domain, final String[] keys) throws Exception {
			domainName = domain;
			keyCacheMap = new HashMap<>(keys.length);
			for (final String key : keys) {
				keyCacheMap.put(key, new CacheManager<>(domainName + "-" + key,
						new EntityNamingCacheAssist(domainName, key)));
			}
		}

		public String getDomainName() {
			return domainName;
		}

		/**
		 * Returns null for a key name not configured for this domain.
		 */
		public CacheManager<String, EntityNamingLookup> getCache(final String key) {
			return keyCacheMap.get(key);
		}
	}

	private final List<CachedDomain> cachedDomains;

	public EntityNamingCacheManager() throws BasicServiceMalfunctionException {
		cachedDomains = new ArrayList<>(CacheIntendedDomain.values().length);

		if (cachedDomains.isEmpty()) {
			try {
				for (final CacheIntendedDomain cd : CacheIntendedDomain.values()) {
					cachedDomains.add(new CachedDomain(cd.getDomainName(),
							cd.getKeyNames()));
				}
			} catch (BasicServiceMalfunctionException ex) {
				// A BasicServiceMalfunctionException passes through unchanged; any other exception
				// is logged and wrapped, so the constructor declares only this one type.
				throw ex;
			} catch (Exception ex) {// catch any other exception just in case
				LOGGER.error("unexpected exception initializing cache", ex);
				throw new BasicServiceMalfunctionException(
						"unexpected exception initializing cache", ex);
			}
		}
	}

	/**
	 *
	 * @param domainName : ENS Domain
	 * @param lookupKeys : A Map where key is lookup attribute name and value is attribute value
	 * @return LookupList of cached lookups
	 * @throws DomainNotCachedException
	 * @throws ItemNotCachedException if the item is not cached for any of the keys
	 */
	public EntityNamingServiceResponse.EntityLookupList getLookupsWith(
			final String domainName, final Map<String, String> lookupKeys)
			throws DomainNotCachedException, ItemNotCachedException {
		final CachedDomain domain = getCachedDomain(domainName);
		if (domain == null) {
			throw new DomainNotCachedException(domainName);
		}
		final EntityNamingServiceResponse.EntityLookupList lookupList = new EntityNamingServiceResponse.EntityLookupList();
		// Compared with the number of requested keys after the loop; a miss on one key does not
		// stop the search through the others.
		int cacheFails = 0;//Count how many times item is not found in cache
		for (final Map.Entry<String, String> entry : lookupKeys.entrySet()) {
			EntityNamingLookup lookup = null;
			final CacheManager<String, EntityNamingLookup> cache = domain.getCache(entry.getKey());
			try{
				lookup = cache.getItem(entry.getValue());
			} catch (ItemNotCachedException ex) {
				LOGGER.debug(String.format("Item not cached. Domain %s. Key %s. Key's value %s.", domainName, entry.getKey(), entry.getValue()));
				cacheFails++;
			}
			// A lookup found through one key is kept only if every requested key and value matches
			// it; once one is kept, the remaining keys are not looked up.
			if (lookup != null && matchesAllKeys(lookupKeys, lookup)) {
				lookupList.addItem(lookup);
				break;
			}
		}
		//Throw exception to caller if not found for any of the keys
		if(cacheFails == lookupKeys.size()) {
			final String msg = String.format("Item not cached for any of the keys. Domain name: %s", domainName);
			LOGGER.debug(msg);
			throw new ItemNotCachedException(msg);
		}
		return lookupList;
	}

	/**
	 * Returns false for a null lookup or an empty key map; otherwise every requested name must be
	 * present in the lookup with an equal value, so a lookup missing any requested name fails.
	 */
	private boolean matchesAllKeys(final Map<String, String > lookupKeys, final EntityNamingLookup lookup) {
		if(lookup != null && !lookupKeys.isEmpty()) {
			for(final Map.Entry<String, String > lookupKey : lookupKeys.entrySet()) {
				final String k = lookupKey.getKey();
				final String v = lookupKey.getValue();
				boolean foundMatch = false;
				for(final Map<String, String> keyItem : lookup.getKeys()){
					if(Objects.equals(k,keyItem.get("name"))){
						if(Objects.equals(v,keyItem.get("value"))) {
							foundMatch = true;
						}
						// Only the first key entry with a matching name is compared; a later entry
						// with the same name and the right value is never checked.
						break;
					}
				}
				if(foundMatch == false) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public void addLookupsToCache(final EntityNamingServiceResponse.EntityLookupList lookupList) {
		for (final EntityNamingLookup lookup : lookupList.getItems()) {
			addLookupToCache(lookup);
		}
	}

	public void addLookupToCache(final EntityNamingLookup lookup) {
		// A lookup whose domain is not cached is ignored without any log.
		final String domainName = lookup.getDomainName();
		final CachedDomain domain = getCachedDomain(domainName);
		if (domain != null) {
			for(final Map<String, String> lookupKey : lookup.getKeys()){
				final String key = lookupKey.get("name");
				final CacheManager<String, EntityNamingLookup> cache = domain.getCache(key);
				// Runs once per key entry, so a lookup carrying both key names is stored in both
				// caches, each under that key's value.
				cache.addItem(lookupKey.get("value"), lookup);
			}
		}
	}

	public void deleteLookup(final EntityNamingLookup lookup) {
		final CachedDomain domain = getCachedDomain(lookup.getDomainName());
		if (domain != null) {
			for(final Map<String, String> lookupKey : lookup.getKeys()){
				final String key = lookupKey.get("name");
				final CacheManager<String, EntityNamingLookup> cache = domain.getCache(key);
				try {
					// A missing item is only logged, so removal still continues with the lookup's
					// other keys.
					cache.removeItem(lookupKey.get("value"));
				} catch (ItemNotCachedException ex) {
					final String msg = String.format("Attempted to remove lookup which is not cached. Lookup %s", lookup.toString());
					LOGGER.warn(msg, ex);
				}
			}
		}
	}

	/**
	 * Linear scan over the cached domains; an unknown or null domain name gives null.
	 */
	public CachedDomain getCachedDomain(final String domainName) {
		for (final CachedDomain domain : cachedDomains) {
			if (domain.getDomainName().equals(domainName)) {
				return domain;
			}
		}
		return null;
	}
	/**
	 * Stops maintenance on every cache of a domain before clearing its key map, then drops all
	 * domains.
	 */
	public synchronized void shutdownCacheForAllDomains() {
		for (final CachedDomain domain : cachedDomains) {
			for (final String key : domain.keyCacheMap.keySet()) {
				final CacheManager<String, EntityNamingLookup> cache = domain.getCache(key);
				cache.shutdownCacheMaintenance();
			}
			domain.keyCacheMap.clear();
		}
		cachedDomains.clear();
	}
}

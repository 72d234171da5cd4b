package oracle.omc.db.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Process wide in-memory caches of the db performance service, one per entry of {@link Caches},
 * each with its own size limit and expiry. Caches are made on first use.
 */
public class CacheManager {

    private static final Logger LOGGER = LogManager.getLogger(CacheManager.class);

    /**
     * The caches, with the number of entries each keeps and how long an entry lives after it was
     * written.
     */
    public enum Caches {
        /** tenant/meId -> ORDS base url */
        ORDS_URL_CACHE("ordsUrlCache", 10000, 60),
        /** tenant/meId -> agent meId */
        AGENT_MEID_CACHE("agentMeIdCache", 10000, 60),
        /** tenant/agent meId -> agent version */
        AGENT_VERSION_CACHE("agentVersionCache", 10000, 60),
        /** tenant/meId -> entity information used in workflows */
        ENTITY_INFO_CACHE("entityInfoCache", 10000, 60),
        /** submission/worker -> QueryResult of asynchronous SQL requests */
        SQL_RESULTS_CACHE("sqlResultsCache", 50000, 120),
        /** tenant/meId -> ADW oauth token */
        ADWC_OAUTH_TOKEN_CACHE("adwcOAuthTokenCache", 10000, 30);

        private final String name;
        private final long maxSize;
        private final long expireAfterWriteMinutes;

        Caches(String name, long maxSize, long expireAfterWriteMinutes) {
            this.name = name;
            this.maxSize = maxSize;
            this.expireAfterWriteMinutes = expireAfterWriteMinutes;
        }

        public String getName() {
            return name;
        }

        public long getMaxSize() {
            return maxSize;
        }

        public long getExpireAfterWriteMinutes() {
            return expireAfterWriteMinutes;
        }

        /**
         * @return the entry with that cache name, or null
         */
        public static Caches fromName(String name) {
            for (Caches c : values()) {
                if (c.name.equals(name)) {
                    return c;
                }
            }
            return null;
        }
    }

    private static final CacheManager INSTANCE = new CacheManager();

    private final ConcurrentMap<String, Cache<Object, Object>> caches = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the cache of that entry, made with its limits when it does not exist yet
     */
    public Cache<Object, Object> getOrCreateCache(Caches c) {
        Cache<Object, Object> cache = caches.get(c.getName());
        if (cache == null) {
            Cache<Object, Object> created = CacheBuilder.newBuilder()
                    .maximumSize(c.getMaxSize())
                    .expireAfterWrite(c.getExpireAfterWriteMinutes(), TimeUnit.MINUTES)
                    .build();
            cache = caches.putIfAbsent(c.getName(), created);
            if (cache == null) {
                cache = created;
                LOGGER.info("created cache {}", c.getName());
            }
        }
        return cache;
    }

    /**
     * @return the cache with that name, or null when it was never made and is not a known cache
     */
    public Cache<Object, Object> getCache(String cacheName) {
        Cache<Object, Object> cache = caches.get(cacheName);
        if (cache == null) {
            Caches c = Caches.fromName(cacheName);
            if (c != null) {
                cache = getOrCreateCache(c);
            }
        }
        return cache;
    }

    /**
     * @return the cached value, or null when absent or expired
     */
    public Object getCachedObject(String cacheName, Object key) {
        Cache<Object, Object> cache = getCache(cacheName);
        if (cache == null || key == null) {
            return null;
        }
        return cache.getIfPresent(key);
    }

    /**
     * Caches the value under the key; a null value removes the entry.
     */
    public void setCachedObject(String cacheName, Object key, Object value) {
        Cache<Object, Object> cache = getCache(cacheName);
        if (cache == null) {
            LOGGER.warn("unknown cache {}", cacheName);
            return;
        }
        if (key == null) {
            return;
        }
        if (value == null) {
            cache.invalidate(key);
        } else {
            cache.put(key, value);
        }
    }

    public void removeCachedObject(String cacheName, Object key) {
        Cache<Object, Object> cache = getCache(cacheName);
        if (cache != null && key != null) {
            cache.invalidate(key);
        }
    }
}

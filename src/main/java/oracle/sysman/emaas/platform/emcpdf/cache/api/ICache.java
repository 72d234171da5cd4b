package oracle.sysman.emaas.platform.emcpdf.cache.api;

import oracle.sysman.emaas.platform.emcpdf.cache.exception.ExecutionException;
import oracle.sysman.emaas.platform.emcpdf.cache.support.CachedItem;

/**
 * ICache
 *        cache implementation interface
 *
 */
public interface ICache<K,V> {
    /**
     * To get cache item with the specified key.
     *
     * @param key
     * @return
     * @throws ExecutionException
     */
    V get(K key) throws ExecutionException;

    /**
     * Get cache item with specified key, similar to {@link #get(Object)}. If the
     * item doesn't exist, the loader will load the item and insert into cache.
     *
     * @param key
     * @param loader
     * @return
     * @throws ExecutionException
     */
    V get(K key, CacheLoader loader) throws ExecutionException;

    /**
     * To insert an item to cache. map the the specified key to value. If the cache
     * previous contained such mappring, the old value is replaced by the specified value.
     *
     * @param key   - the specified key.
     * @param value - the specified value.
     */
    void put(K key, Object value);

    /**
     * To remove the cache item with the specified key.
     *
     * @param key
     */
    void evict(K key);

    /**
     * To remove all mappings from cache.
     *
     */
    void clear();

    /**
     * Name under which the cache manager registers and looks up this cache.
     */
    String getName();

    /**
     *
     * To check whether the given cached item is expired or not.
     *
     * @param item cache item
     * @return true if the item is expired, otherwise false.
     *
     */
    boolean isExpired(CachedItem item);
}

package oracle.sysman.emaas.platform.emcpdf.cache.api;

import java.io.Closeable;

/**
 * ICacheManager Interface
 *                 Manager interface to manage the caches.
 */
public interface ICacheManager extends Closeable {
    /**
     * Get cache instance if related cache exists. If not, return null
     * @param cacheName:        the given cacheName
     * @return if related cache exists, return cache or null
     */
    ICache  getCache(String cacheName);

    /**
     * To get the cache with specified name and its initial limit, and the max time of items
     * in the given cache between write operations.
     *
     * @param cacheName   - the name of cache to be created
     * @param initalLimit - the number of items to limit
     * @param maxLiveTime - the maximum time in milliseconds between write operations for items in this cache
     * @return the cache with name as specified name
     */
    ICache getCache(String cacheName, Integer initalLimit, Long maxLiveTime);

    /**
     * To create a new cache with specified name and its initial limit, and the max time of items
     * in the given cache between write operations.
     *
     * @param cacheName   - the name of cache to be created
     * @param initalLimit - the number of items to limit
     * @param maxLiveTime - the maximum time in milliseconds between write operations for items in this cache
     * @return the cache with name as specified name
     */
    ICache createNewCache(String cacheName, Integer initalLimit, Long maxLiveTime);

    /**
     * To create a new cache with specified name.
     *
     * @param cacheName   - the name of cache to be created
     * @return the cache with name as specified name
     */
    ICache createNewCache(String cacheName);

    /**
     * Initialize the cache maanger with reading properties from configuration.
     * @param cacheConfigXmlName
     */
    void init(String cacheConfigXmlName);

}

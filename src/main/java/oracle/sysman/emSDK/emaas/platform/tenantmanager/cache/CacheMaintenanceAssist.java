package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

import java.util.List;
import java.util.Map;

/**
 * The helper assist in communicating between the {@link CacheManager} and the
 * {@link CacheMaintenanceTask} that off-loads the task of doing the actual work
 * of refreshing cache items.
 * 
 *
 * @param <K>
 *            The type of the key with which the cache items will be indexed in
 *            the underlying {@code Map}.
 * 
 * @param <V>
 *            The type of cache items that will be stored in the {@code Cache}.
 */
public interface CacheMaintenanceAssist<K, V> {
    /**
     * Sets a reference to the CacheManager for which this Maintenance task is
     * scheduled.
     * 
     * @param cache
     */
    void setCacheManager( CacheManager<K, V> cache );

    /**
     * Allows the helper plug-in to do several refresh related work before
     * invoking the {@link #getItemsToBeRemoved()} and
     * {@link #getItemsToBeAdded()}.
     */
    void prepareCacheRefresh();

    /**
     * Returns the keys of cache items that should be removed.
     * 
     * @return the items to be removed.
     */
    List<K> getItemsToBeRemoved();

    /**
     * Returns a map of key/cache item pairs that need to be added to the cache.
     * 
     * @return the Map of items to be added.
     */
    Map<K, V> getItemsToBeAdded();

    /**
     * Checks if cache is up to date or not.
     * 
     * @return {@code false} in case refresh cycle should be triggered.
     */
    boolean isCacheUpToDate();
    
    /**
     * Before priming an empty cache, the helper can do preparatory work.
     * @throws Exception 
     */
    public void prepareForPrimingCache() throws Exception;
    
    /**
     * Remove invalid keys.
     * 
     * @param k
     * @return the key, if a valid one otherwise {@code null}.
     */
    K preProcessKey(K k );

}

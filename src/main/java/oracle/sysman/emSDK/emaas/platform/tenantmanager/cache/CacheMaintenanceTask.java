package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**
 * A task, a {@code TimerTask}, that can be run at periodic intervals to refresh/synchronise the
 * items cached by {@link CacheManager}.
 *
 * @param <K> The type of the key with which the cache items will be indexed in
 *            the underlying {@code Map}.
 * @param <V> The type of cache items that will be stored in the {@code Cache}.
 */
public class CacheMaintenanceTask<K, V> extends TimerTask {
    private static final Logger LOGGER = LogManager.getLogger(CacheMaintenanceTask.class);

    private final CacheManager<K, V> cache;
    private final CachePolicy policy;
    private final CacheMaintenanceAssist<K, V> helper;

    /**
     * Create an instance of cache maintenance task.
     *
     * @param cache  The cache for which this task instance is created.
     * @param helper The call implementing the method to refresh the cache items.
     */
    CacheMaintenanceTask(CacheManager<K, V> cache, CacheMaintenanceAssist<K, V> helper) {
        this.cache = cache;
        this.policy = this.cache.getPolicy();
        this.helper = helper;
        this.helper.setCacheManager(this.cache);
    }

    /**
     * Synchronized so that a forced run and a timer run cannot interleave on the same task.
     */
    @Override
    public synchronized void run() {
        try {
            long timeStart = System.currentTimeMillis();
            LOGGER.debug(String.format("Thread %s. Started Maintaining Cache %s. Cache Size %s, stats %s.",
                    Thread.currentThread().getName(), cache.getName(), cache.getSize(),
                    cache.getStats()));

            // When the helper reports that the cache is current, the method returns before any
            // work is done. The finally block still clears the maintenance flag.
            if (this.helper.isCacheUpToDate()) {
                LOGGER.debug(String.format("Cache %s is up to date. No need for maintaining.", cache.getName()));
                return;
            }

            this.helper.prepareCacheRefresh();
            // Both lists are fetched before the maintenance flag is taken, so that slow helper
            // work does not hold the flag.
            List<K> toBeRemoved = helper.getItemsToBeRemoved();
            Map<K, V> toBeAdded = helper.getItemsToBeAdded();

            // When the flag is already held, the finally block still clears it and releases the
            // other holder's flag.
            if (!this.cache.putUnderMaintenance()) {
                LOGGER.debug(String.format("Cache %s: already under maintenance.", cache.getName()));
                return;
            }
            // Statistics restart each cycle, so they count activity only since the last refresh
            // that changed the cache.
            this.cache.resetStats();
            // Removals run before additions, so a key that is in both lists ends up cached with
            // its new value.
            removeItemsFromCache(toBeRemoved);
            addItemsToCache(toBeAdded);

            long timeEnd = System.currentTimeMillis();

            LOGGER.debug(String.format("Thread %s. Finished Maintaining Cache %s. Cache Size %s. Time taken %s milliseconds",
                    Thread.currentThread().getName(), cache.getName(), cache.getSize(), (timeEnd - timeStart)));
        } catch (Exception ex) {
            LOGGER.error("Cannot refresh the cache " + this.cache.getName(), ex);
        } finally {
            this.cache.removeFromUnderMaintenance();
        }
    }

    /**
     * Runs without the maintenance flag. Any exception from the helper propagates to the
     * CacheManager constructor.
     */
    void primeCache() throws Exception {
        helper.prepareForPrimingCache();
        addItemsToCache(helper.getItemsToBeAdded());
    }

    private synchronized void removeItemsFromCache(List<K> keys) {
        for (K key : keys) {
            try {
                cache.removeItem(key);
            } catch (ItemNotCachedException ex) {
                LOGGER.debug("Item not present. Cannot remove. Item key: " + key);
            }
        }
    }

    private synchronized void addItemsToCache(Map<K, V> items) {
        for (Map.Entry<K, V> entry : items.entrySet()) {
            // A key that preProcessKey rejects throws IllegalArgumentException and aborts the rest
            // of the batch.
            cache.addItem(entry.getKey(), entry.getValue());
        }
    }
}

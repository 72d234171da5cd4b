package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**
 * A type of {@code Map} that holds items in the cache for system wide access,
 * kept up to date by a periodically scheduled maintenance task.
 * 
 *
 * @param <K> The type of the key with which the cache items will be indexed 
 *            in the underlying {@code Map}.
 * @param <V> The type of the items to be saved in the cache.
 */
public class CacheManager<K, V>{
    private static final Logger LOGGER = LogManager.getLogger(CacheManager.class);
    /**
     * ConcurrentHashMap lets readers use the cache while maintenance changes it. It also rejects
     * null values, so adding a null item throws NullPointerException.
     */
    private final Map<K, CacheItem<V>> cache;
    private CachePolicy policy;
    private CacheMaintenance<K, V> maintenance;
    /**
     * Only a flag between maintenance runs. Reads and writes never check it.
     */
    private AtomicBoolean underMaintenance;
    private final String name;
    private final CacheMaintenanceAssist<K, V> helper;
    private final Statistics stats;
    
    public static final class Statistics {

        /**
         * The array in Statistics is indexed by ordinal, so adding a constant here automatically
         * adds a counter.
         */
        enum Metric { 
            HITS , MISSES, MISSES_MAINTENANCE,
            /**
             * None of the SKIPPED_MAINTENANCE or MISSES_MAINTENANCE counters is incremented
             * anywhere, so they always stay at 0.
             */
            ADDS_NEW , ADDS_ALREADY_CACHED, ADDS_SKIPPED_MAINTENANCE, // including priming
            REMOVES, REMOVES_NOT_CACHED, REMOVES_SKIPPED_MAINTENANCE,
        };
        private final AtomicLong[] metrics;
        
        public Statistics() {
            this.metrics = new AtomicLong[Metric.values().length];
            for (int i = 0; i< this.metrics.length; i++){
                this.metrics[i] = new AtomicLong();
            }
        }
        
        void resetAll() {
            for ( Metric metric : Metric.values() ) {
                metrics[metric.ordinal()].set(0);
            }
        }
        
        long increment(Metric metric){
            return this.metrics[metric.ordinal()].incrementAndGet();
        }
        
        @Override
        public String toString(){
            StringBuilder summary = new StringBuilder();
            boolean needSep = false;
            for ( Metric metric : Metric.values() ) {
                if ( needSep ) summary.append(";");
                summary.append(metric)
                        .append("=")
                        .append(this.metrics[metric.ordinal()].get());
                needSep = true;
            }
            return summary.toString();
            
        }
    }
    

    /**
     * Constructor that allows programmatic initialization of cache policy.  
     * 
     * @param policy Policy controlling the cache behaviour with regards to 
     *        cache maintenance (synchronization) activities.
     * @param cacheName The name of the cache instance.
     * @param helper The call implementing the method to refresh items in the cache.
     */
    public CacheManager(CachePolicy policy, final String cacheName, CacheMaintenanceAssist<K, V> helper) throws Exception {
        try {
            this.policy = policy;
            this.cache = new ConcurrentHashMap<K, CacheItem<V>>();
            this.underMaintenance = new AtomicBoolean(false);
            this.name = cacheName;
            this.helper = helper;
            // Creating the maintenance object schedules the timer right away, so the task can run
            // before this constructor returns.
            // stats must be assigned before the maintenance task is scheduled and before
            // primeCache, because maintenance runs and addItem use it.
            this.stats = new Statistics();
            this.maintenance = new CacheMaintenance<K, V>(this, helper);
            // Priming runs synchronously, so a failure here fails construction.
            this.maintenance.primeCache();
        } catch (Exception ex) {
            LOGGER.error("Cannot initialize cache " + cacheName + " with policy: " + policy, ex);
            // don't leave an active maintenance task running in the background if we don't 
            // successfully initialized.
            if (this.maintenance != null) {
                shutdownCacheMaintenance();
            }
            throw ex;
        }
        LOGGER.info("Initiated Cache for :" + cacheName + " with policy: " + policy);
    }

    /**
     * Constructor that allows automatic initialization of cache policy from 
     * a set of properties defined in {@code tenantcache.properties}.
     *   
     * @param cacheName The name of the cache.
     * @param helper The call implementing the method to refresh the cache items.
     */
    public CacheManager(final String cacheName, CacheMaintenanceAssist<K, V> helper ) throws Exception {
        this(CachePolicy.getInstance(cacheName), cacheName, helper);
    }

    /**
     * Add an item to the cache with the associated key.
     *  
     * @param k The key assigned to this item in the cache.
     * @param v The item to be added to the cache.
     * 
     * @throws IllegalArgumentException if the Key is {@code null}.
     */
    public void addItem(K k, V v) {
        // Keys are normalised through the helper, so keys that differ before preprocessing can map
        // to the same entry.
        k = helper.preProcessKey(k);
        if (k == null)
            throw new IllegalArgumentException("The Key cannot be null");
        // put replaces any existing item, so the counters tell a first insert apart from an
        // overwrite.
        if (this.cache.put(k, new CacheItem<V>(v)) == null) {
            this.stats.increment(Statistics.Metric.ADDS_NEW);
        } else {
            this.stats.increment(Statistics.Metric.ADDS_ALREADY_CACHED);
        }
    }

    /**
     * Returns an item from the cache for the given key.
     * 
     * @param k The key of the item to be looked-up in the cache.
     * 
     * @return The item associated with the given key in the cache.
     * @throws  ItemNotCachedException If the given key did not have any item 
     *          associated with it in the cache.
     */
    public V getItem(K k) throws ItemNotCachedException {
        k = helper.preProcessKey(k);
        // A null key after preprocessing is not looked up, since ConcurrentHashMap rejects null
        // keys; it is reported as ItemNotCachedException.
        CacheItem<V> item = (k == null) ? null : this.cache.get(k);
        if (item == null) {
            String msg = String.format("Cache %s: Item %s not present in cache.", getName(), k);
            this.stats.increment(Statistics.Metric.MISSES);
            LOGGER.debug(msg);
            throw new ItemNotCachedException(msg);
        }else{
            this.stats.increment(Statistics.Metric.HITS);
        }
        // Marks the item as used.
        return item.getItem();
    }

    /**
     * Removes and returns an item from the cache for the given key.
     *     
     * @param k The key of the item to be looked-up in the cache.
     * 
     * @return The item associated with the given key in the cache.
     * @throws  ItemNotCachedException If the given key did not have any item 
     *          associated with it in the cache.
     */
    public V removeItem(K k) throws ItemNotCachedException {
        k = helper.preProcessKey(k);
        CacheItem<V> item = (k == null) ? null : this.cache.remove(k);
        // Counted on every attempt, including attempts whose key is absent.
        this.stats.increment(Statistics.Metric.REMOVES);
        if ( item == null ) {
            String msg = String.format("Cache %s: removing item %s, but not present in cache.", getName(), k);
            LOGGER.debug(msg);
            this.stats.increment(Statistics.Metric.REMOVES_NOT_CACHED);
            throw new ItemNotCachedException(msg);
        }
        return item.getItem();
    }

    /**
     * Returns all key/value pairs present in the cache. Neither the cache manager
     * nor any of the items are synchronized to control accesses.
     * 
     * @return The {@link Set} containing all key/value pairs present in the cache.
     */
    Set<java.util.Map.Entry<K, CacheItem<V>>> getAllEntries() {
        // Returns a live, weakly consistent view backed by the map, not a copy.
        return this.cache.entrySet();
    }
    
    /**
     * Returns all key/value pairs present in the cache. Neither the cache manager
     * nor any of the items are synchronized to control accesses.
     * 
     * @return The {@link Set} containing all key/value pairs present in the cache.
     */
    public Set<java.util.Map.Entry<K, V>> getAllCachedItems() {
        Set<java.util.Map.Entry<K, CacheItem<V>>> theCache = this.getAllEntries();
        // The result is a copied snapshot. Later changes to the cache do not show up in it, and
        // reading it does not update the last-use times.
        Map<K,V> temp = new HashMap<K, V>(theCache.size());
        for ( java.util.Map.Entry<K, CacheItem<V>> cacheEntry : theCache ) {
            temp.put( cacheEntry.getKey(), cacheEntry.getValue().getItemSilently() );
        }
        return temp.entrySet();
    }

    /**
     * Returns a set of key/age pairs present in the cache. Neither 
     * cache manager nor any of the items are synchronized to control accesses.
     * This will enable you to identify cache items which might have expired.
     *  
     * @return The {@link Set} containing all key/age pairs present in the cache or an empty set.
     */
    public Set<java.util.Map.Entry<K, Long>> getAllCachedItemAges() {
        Set<java.util.Map.Entry<K, CacheItem<V>>> theCache = this.getAllEntries();
        Map<K,Long> temp = new HashMap<K,Long>(theCache.size());
        for ( java.util.Map.Entry<K, CacheItem<V>> cacheEntry : theCache ) {
            // Ages are measured at the moment of the call. Each value is in milliseconds since the
            // item was added or last replaced.
            temp.put( cacheEntry.getKey(), cacheEntry.getValue().getAge() );
        }
        return temp.entrySet();
    }

    /**
     * Returns the policy applied to this cache.
     * 
     * @return The policy applied to this cache.
     */
    CachePolicy getPolicy() {
        return this.policy;
    }

    /**
     * Returns the number of items present in the cache.
     * 
     * @return The number of items present in the cache.
     */
    public int getSize() {
        return this.cache.size();
    }

    /**
     * Returns the name of the cache instance.
     * 
     * @return The name of the cache instance.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Lock the cache for the maintenance exclusively.
     * 
     * @return {@code true} if the cache was successfully locked for maintenance.
     */
    boolean putUnderMaintenance() {
        // Atomic, so only one caller at a time can hold the maintenance flag.
        return this.underMaintenance.compareAndSet(false, true);
    }

    /**
     * Remove the lock on the cache for maintenance.
     * 
     */
    void removeFromUnderMaintenance() {
        // Clears the flag unconditionally, without checking who set it.
        this.underMaintenance.set(false);
    }

    /**
     * Check if cache is under maintenance.
     * 
     * @return The maintenance status of the cache.
     */
    public boolean isUnderMaintenance() {
        return this.underMaintenance.get();
    }

    /**
     * Synchronously refresh the cache.
     */
    public synchronized void forceMaintenance() {
        String msg = String.format("Cache %s: forcing synchronized maintenance", getName());
        LOGGER.debug(msg);
        this.maintenance.triggerImmediateMaintenance();
    }

    /**
     * Shutdown the background task that is scheduled to periodically refresh the
     * cache.
     */
    public final synchronized void shutdownCacheMaintenance() {
        String msg = String.format("Cache %s: shutting down maintenance", getName());
        LOGGER.info(msg);
        this.maintenance.shutdownMaintenance();
    }
    
    public Statistics getStats(){
        return this.stats;
    }

    void resetStats(){
        this.stats.resetAll();
    }
}

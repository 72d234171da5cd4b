package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

/**
 * A class that stores an item in the cache, along with metadata for managing the cache.
 *
 *
 */

@SuppressWarnings("rawtypes")
class CacheItem<T> {
    private final T item;
    private final long createdAt;
    private long lastUseTime;

    CacheItem(T t) {
        this.item = t;
        this.createdAt = System.currentTimeMillis();
        this.lastUseTime = System.currentTimeMillis();
    }

    /**
     * Records the access time, so reads through this method move the value reported by getUsedAgo.
     */
    T getItem() {        
        this.lastUseTime = System.currentTimeMillis();
        return this.item;
    }

    /**
     * Returns the a reference to the cache item without setting the last use 
     * times. 
     * 
     * @return item
     */
    T getItemSilently() {
        return this.item;
    }

    /**
     * Returns the age of the cache item as a long number.  
     * 
     * @return The age of the cache item as an long number.
     */
    long getAge() {
        // Measured from construction. Replacing an item through addItem creates a new holder, so
        // the age restarts at zero.
        return System.currentTimeMillis() - this.createdAt;
    }


    /**
     * Returns the time elapsed since the last use of this item (from cache).
     * 
     * @return The time elapsed since the last use of this item.
     */
    long getUsedAgo(){
        return System.currentTimeMillis() - this.lastUseTime;
    }

    /**
     * Throws ClassCastException if the argument is not a CacheItem. Items compare by age, with the
     * oldest item ranked as largest.
     */
    @SuppressWarnings( "unchecked" )
    public int compareAgeTo(Object o) {
        CacheItem<?> other = (CacheItem<?>)o;
        return Long.compare(this.getAge(), other.getAge());
    }
}

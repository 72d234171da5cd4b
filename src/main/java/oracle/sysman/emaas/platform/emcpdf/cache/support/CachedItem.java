package oracle.sysman.emaas.platform.emcpdf.cache.support;

/**
 * A value kept in a cache, with the key it is kept under and the time (ms since the epoch) it was
 * put there, from which the cache tells whether it has expired.
 */
public class CachedItem {

    private final Object key;
    private final Object value;
    private final long creationTime;

    public CachedItem(Object key, Object value) {
        this(key, value, System.currentTimeMillis());
    }

    public CachedItem(Object key, Object value, long creationTime) {
        this.key = key;
        this.value = value;
        this.creationTime = creationTime;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public long getCreationTime() {
        return creationTime;
    }

    @Override
    public String toString() {
        return "CachedItem[key=" + key + ", creationTime=" + creationTime + "]";
    }
}

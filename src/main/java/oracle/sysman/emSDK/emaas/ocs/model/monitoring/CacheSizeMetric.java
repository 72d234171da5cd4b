package oracle.sysman.emSDK.emaas.ocs.model.monitoring;

/**
 * Immutable daemon name paired with a cache size reading. The size field has no setter, so it is
 * fixed by the constructor.
 */
public class CacheSizeMetric {
    private final String daemonName;
    private long cacheSize; //!< size of the cache

    /**
     * returns the daemon name
     * @return Daemon name
     */
    public String getDaemonName() {
        return daemonName;
    }

    /**
     * Gets the cache size
     * @return Size of the cache
     */
    public long getCacheSize() {
        return cacheSize;
    }


    /**
     * Constructor for CacheSizeMetric
     * @param daemonName Name of the daemon
     * @param cacheSize size of the cache
     */
    public CacheSizeMetric(String daemonName, long cacheSize) {
        this.daemonName = daemonName;
        this.cacheSize = cacheSize;
    }
}

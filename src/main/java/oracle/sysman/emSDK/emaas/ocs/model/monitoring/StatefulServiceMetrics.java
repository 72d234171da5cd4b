package oracle.sysman.emSDK.emaas.ocs.model.monitoring;

import java.util.List;

/**
 * Implemented by services that keep a cache, so the cache size can be reported for each daemon.
 */
public interface StatefulServiceMetrics {

    /**
     * Gets the size of the cache for the different daemons.
     * @return The cache size per daemon
     */
    List<CacheSizeMetric> getCacheSize ();
}

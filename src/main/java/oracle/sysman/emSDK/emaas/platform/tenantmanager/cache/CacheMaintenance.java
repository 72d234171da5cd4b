/*
 * Drives a cache's maintenance task from a named background timer, and also lets callers run it at
 * once, prime the cache, or stop the timer.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

import java.util.Timer;

public class CacheMaintenance<K, V> {
    private final CacheManager cache;
    private final CacheMaintenanceTask<K, V> maintenanceTask;
    private final Timer timer;
    
    CacheMaintenance( CacheManager<K, V> cache, CacheMaintenanceAssist<K, V> helper ) {
        this.cache = cache;
        this.maintenanceTask = new CacheMaintenanceTask<K, V>(cache, helper );
        this.timer = new Timer("CacheMaintenanceTask-"+this.cache.getName() );
        // Delay and period are both the policy's cycle, so the first run comes one cycle after
        // construction; a cycle of zero or less makes this throw IllegalArgumentException.
        this.timer.scheduleAtFixedRate(this.maintenanceTask, 
                this.cache.getPolicy().getMaintenanceCycle(),
                this.cache.getPolicy().getMaintenanceCycle());
    }
    
    void triggerImmediateMaintenance() {
        this.maintenanceTask.run();
    }

    void primeCache() throws Exception {
        maintenanceTask.primeCache();
    }
    
    synchronized void shutdownMaintenance() {
        if ( this.timer != null ) {
            this.timer.cancel();
            this.timer.purge();
        }
    }
}

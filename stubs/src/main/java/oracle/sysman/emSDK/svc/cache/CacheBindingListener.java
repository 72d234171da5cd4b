// Stand-in for the management server SDK interface oracle.sysman.emSDK.svc.cache.CacheBindingListener (the server is not available here).
package oracle.sysman.emSDK.svc.cache;

public interface CacheBindingListener {

    default void cacheAdded(oracle.sysman.emSDK.svc.cache.CacheBindingEvent cacheBindingEvent) {
        
    }

    default void cacheRemoved(oracle.sysman.emSDK.svc.cache.CacheBindingEvent cacheBindingEvent) {
        
    }
}

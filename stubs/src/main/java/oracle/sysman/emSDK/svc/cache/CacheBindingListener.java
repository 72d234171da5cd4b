// Stand-in for the management server SDK interface oracle.sysman.emSDK.svc.cache.CacheBindingListener (the server is not available here).
package oracle.sysman.emSDK.svc.cache;

public interface CacheBindingListener {

    default Object cacheAdded(oracle.sysman.emSDK.svc.cache.CacheBindingEvent cacheBindingEvent) {
        return null;
    }

    default Object cacheRemoved(oracle.sysman.emSDK.svc.cache.CacheBindingEvent cacheBindingEvent) {
        return null;
    }
}

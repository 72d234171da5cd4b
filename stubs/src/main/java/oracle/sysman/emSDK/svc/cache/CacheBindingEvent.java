// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.cache.CacheBindingEvent (the server is not available here).
package oracle.sysman.emSDK.svc.cache;

public class CacheBindingEvent {

    public javax.servlet.http.HttpSession getSession() {
        return null;
    }

    public String getName() {
        return null;
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.cache.CacheBindingEvent (the server is not available here).
package oracle.sysman.emSDK.svc.cache;

/** A cached object (a CacheBindingListener) was put into or taken out of the cache: its key and, for a session's cache, the session. */
public class CacheBindingEvent {
    private final javax.servlet.http.HttpSession session;
    private final String name;

    public CacheBindingEvent(javax.servlet.http.HttpSession session, String name) {
        this.session = session;
        this.name = name;
    }

    public javax.servlet.http.HttpSession getSession() {
        return session;
    }

    public String getName() {
        return name;
    }
}

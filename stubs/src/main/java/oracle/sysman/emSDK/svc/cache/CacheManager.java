// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.cache.CacheManager (the server is not available here).
package oracle.sysman.emSDK.svc.cache;

public class CacheManager {

    // Objects cached for the whole server are kept here; objects cached for a session are kept as
    // attributes of that session. Expiry times are not enforced.
    private static final String SESSION_PREFIX = CacheManager.class.getName() + ".";
    private final java.util.Map<String, Object> global = new java.util.concurrent.ConcurrentHashMap<>();

    /** What setCachedObject stored under the key; null when nothing is. */
    public Object getCachedObject(String key) {
        return key == null ? null : global.get(key);
    }

    /** What setCachedObject stored in the session under the key; null when nothing is. */
    public Object getCachedObject(javax.servlet.http.HttpSession session, String key) {
        return session == null || key == null ? null : session.getAttribute(SESSION_PREFIX + key);
    }

    public Object getCachedObject(javax.servlet.http.HttpSession session, String key, boolean flag) {
        return getCachedObject(session, key);
    }

    public void setCachedObject(String key, Object value) {
        if (key == null) {
            return;
        }
        Object old = value == null ? global.remove(key) : global.put(key, value);
        bound(null, key, old, value);
    }

    /** Tells a cached object that listens (a CacheBindingListener) that it was taken out of the cache or put in. */
    private static void bound(javax.servlet.http.HttpSession session, String key, Object old, Object value) {
        if (old instanceof CacheBindingListener && old != value) {
            ((CacheBindingListener) old).cacheRemoved(new CacheBindingEvent(session, key));
        }
        if (value instanceof CacheBindingListener && old != value) {
            ((CacheBindingListener) value).cacheAdded(new CacheBindingEvent(session, key));
        }
    }

    public void setCachedObject(String key, Object value, long timeout) {
        setCachedObject(key, value);
    }

    public void setCachedObject(String key, Object value, long timeout, int flag) {
        setCachedObject(key, value);
    }

    public void setCachedObject(javax.servlet.http.HttpSession session, String key, Object value) {
        if (session != null && key != null) {
            Object old = session.getAttribute(SESSION_PREFIX + key);
            session.setAttribute(SESSION_PREFIX + key, value);
            bound(session, key, old, value);
        }
    }

    public void setCachedObject(javax.servlet.http.HttpSession session, String key, Object value, long timeout) {
        setCachedObject(session, key, value);
    }

    public void removeCachedObject(String key) {
        if (key != null) {
            bound(null, key, global.remove(key), null);
        }
    }

    public void removeCachedObject(javax.servlet.http.HttpSession session, String key) {
        if (session != null && key != null) {
            Object old = session.getAttribute(SESSION_PREFIX + key);
            session.removeAttribute(SESSION_PREFIX + key);
            bound(session, key, old, null);
        }
    }

    public void resetCachedObject(javax.servlet.http.HttpSession session, String key) {
        removeCachedObject(session, key);
    }
}

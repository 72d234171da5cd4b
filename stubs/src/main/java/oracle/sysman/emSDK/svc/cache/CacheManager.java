// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.cache.CacheManager (the server is not available here).
package oracle.sysman.emSDK.svc.cache;

public class CacheManager {

    public Object getCachedObject(String str) {
        return null;
    }

    public Object getCachedObject(javax.servlet.http.HttpSession httpSession, String str) {
        return null;
    }

    public void removeCachedObject(javax.servlet.http.HttpSession httpSession, String str) {
    }

    public void setCachedObject(javax.servlet.http.HttpSession httpSession, String str, String str2) {
    }

    public Object setCachedObject(javax.servlet.http.HttpSession httpSession, String str, oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean eMCredsSegmentBean, long num) {
        return null;
    }

    public void setCachedObject(String str, String str2) {
    }

    public void resetCachedObject(javax.servlet.http.HttpSession httpSession, String str) {
    }

    public void removeCachedObject(String str) {
    }

    public Object getCachedObject(javax.servlet.http.HttpSession httpSession, String str, boolean flag) {
        return null;
    }
}

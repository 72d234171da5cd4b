// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.ServletRequestCache (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class ServletRequestCache {

    public static ServletRequestCache getInstance() {
        return new ServletRequestCache();
    }

    public javax.servlet.http.HttpServletRequest getServletRequest() {
        return null;
    }
}

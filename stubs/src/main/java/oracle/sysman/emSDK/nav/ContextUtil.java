// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.ContextUtil (the server is not available here).
package oracle.sysman.emSDK.nav;

public class ContextUtil {

    public static void setContext(java.util.Map params, java.util.Map map) {
    }

    public static java.util.Map getContext(oracle.sysman.emSDK.nav.Link link) {
        return new java.util.HashMap<>();
    }

    public static java.util.Map getContext(oracle.cabo.servlet.Page page) {
        return new java.util.HashMap<>();
    }
}

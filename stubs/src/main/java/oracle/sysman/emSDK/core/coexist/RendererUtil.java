// Stand-in for the management server SDK class oracle.sysman.emSDK.core.coexist.RendererUtil (the server is not available here).
package oracle.sysman.emSDK.core.coexist;

public class RendererUtil {

    public static void redirectPage(oracle.cabo.servlet.BajaContext bajaContext, oracle.cabo.servlet.Page page) {
    }

    public static String getWrapperDestination(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return null;
    }

    public static boolean isWrapperNeeded(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return false;
    }
}

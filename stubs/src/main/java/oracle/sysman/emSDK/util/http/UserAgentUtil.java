// Stand-in for the management server SDK class oracle.sysman.emSDK.util.http.UserAgentUtil (the server is not available here).
package oracle.sysman.emSDK.util.http;

public class UserAgentUtil {

    public static boolean isUserAgentWebTester(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }

    public static String getBrowserName(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public static String getBrowserOS(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public static String getBrowserVersion(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }
}

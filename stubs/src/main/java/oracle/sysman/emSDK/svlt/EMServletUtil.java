// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.EMServletUtil (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class EMServletUtil {

    public static String getConsoleServletPath(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public static oracle.sysman.emSDK.sec.authz.EMSecurityContext getEMSecurityContext(javax.servlet.http.HttpSession httpSession) {
        return null;
    }

    public static oracle.sysman.emSDK.sec.authz.EMSecurityContext getSecurityContext(javax.servlet.http.HttpSession httpSession) {
        return null;
    }

    public static boolean isDBStandaloneMode() {
        return false;
    }

    public static boolean isEm2goApp(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }

    public static boolean isEmbeddedDBConsoleMode() {
        return false;
    }

    public static boolean isEnterpriseMode() {
        return false;
    }

    public static String getFacesContextUrl(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public static String getContextPath(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public static String getFacesServletPath(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public static boolean isAccessibilityOn(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }
}

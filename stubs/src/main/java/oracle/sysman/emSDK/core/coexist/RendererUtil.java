// Stand-in for the management server SDK class oracle.sysman.emSDK.core.coexist.RendererUtil (the server is not available here).
package oracle.sysman.emSDK.core.coexist;

public class RendererUtil {

    public static void redirectPage(oracle.cabo.servlet.BajaContext bajaContext, oracle.cabo.servlet.Page page) {
    }

    /** The console's wrapper page (an ADF page) that shows the classic (UIX) page of the URL inside it. */
    public static String getWrapperDestination(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return httpServletRequest.getContextPath() + "/faces/wrapper?target=" + java.net.URLEncoder.encode(str, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Whether the URL is a classic (UIX) console page, /console/..., reached from an ADF page (/faces/...), which shows it in the wrapper. */
    public static boolean isWrapperNeeded(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        String uri = httpServletRequest.getRequestURI();
        return str != null && str.contains("/console/") && uri != null && uri.contains("/faces/");
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.core.page.misc.DisplayUtil (the server is not available here).
package oracle.sysman.emSDK.core.page.misc;

public class DisplayUtil {

    public static String getFormattedPageTitle(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return null;
    }
}

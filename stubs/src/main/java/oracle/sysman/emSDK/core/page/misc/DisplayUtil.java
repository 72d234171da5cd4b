// Stand-in for the management server SDK class oracle.sysman.emSDK.core.page.misc.DisplayUtil (the server is not available here).
package oracle.sysman.emSDK.core.page.misc;

public class DisplayUtil {

        /** The title of the page as the browser shows it: the page's own title. */
    public static String getFormattedPageTitle(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return str;
    }
}

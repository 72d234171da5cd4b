// Stand-in for the management server SDK class oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil (the server is not available here).
package oracle.sysman.emSDK.core.uifwk.view.util;

public class AccessibilityUtil {

    /** Whether the page is served in screen reader mode: the accessibility mode of the page's Trinidad request context (the default mode outside a page). */
    public static boolean getScreenReaderEnabled() {
        org.apache.myfaces.trinidad.context.RequestContext context = org.apache.myfaces.trinidad.context.RequestContext.getCurrentInstance();
        return context != null && context.getAccessibilityMode() == org.apache.myfaces.trinidad.context.RequestContext.Accessibility.SCREEN_READER;
    }
}

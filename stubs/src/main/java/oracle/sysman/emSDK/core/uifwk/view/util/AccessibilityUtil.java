// Stand-in for the management server SDK class oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil (the server is not available here).
package oracle.sysman.emSDK.core.uifwk.view.util;

public class AccessibilityUtil {

    public static boolean getScreenReaderEnabled() {
        return false;
    }
}

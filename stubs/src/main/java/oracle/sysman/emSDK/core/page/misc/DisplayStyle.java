// Stand-in for the management server SDK class oracle.sysman.emSDK.core.page.misc.DisplayStyle (the server is not available here).
package oracle.sysman.emSDK.core.page.misc;

public class DisplayStyle {

    public static Object getCriticalStyle() {
        return null;
    }

    public static Object getWarningStyle() {
        return null;
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.core.page.misc.DisplayStyle (the server is not available here).
package oracle.sysman.emSDK.core.page.misc;

public class DisplayStyle {

        /** The look and feel's style class of critical text (a constant of the look and feel). */
    public static Object getCriticalStyle() {
        return "OraErrorText";
    }

    /** The look and feel's style class of warning text (a constant of the look and feel). */
    public static Object getWarningStyle() {
        return "OraWarningText";
    }
}

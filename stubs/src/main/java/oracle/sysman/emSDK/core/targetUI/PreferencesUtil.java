// Stand-in for the management server SDK class oracle.sysman.emSDK.core.targetUI.PreferencesUtil (the server is not available here).
package oracle.sysman.emSDK.core.targetUI;

public class PreferencesUtil {

    public static String getUserPreferViewOption(oracle.cabo.ui.RenderingContext renderingContext) {
        return null;
    }

    public static void updateUserPreferViewOption(oracle.cabo.ui.RenderingContext renderingContext, String str) throws java.sql.SQLException {
    }

    public static void updateUserPreferViewOption(oracle.cabo.servlet.BajaContext bajaContext, String str) throws java.sql.SQLException {
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.core.targetUI.PreferencesUtil (the server is not available here).
package oracle.sysman.emSDK.core.targetUI;

/** The signed-in user's preferred view of the targets pages, kept for the user while the server runs. */
public class PreferencesUtil {

    private static final java.util.Map<String, String> VIEW_OPTIONS = new java.util.concurrent.ConcurrentHashMap<>();

    private static String user() {
        oracle.sysman.emSDK.sec.authz.EMSecurityContext context = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
        return context == null ? "" : String.valueOf(context.getEMUser());
    }

    /** The view the user chose last; null while the user has chosen none. */
    public static String getUserPreferViewOption(oracle.cabo.ui.RenderingContext renderingContext) {
        return VIEW_OPTIONS.get(user());
    }

    public static void updateUserPreferViewOption(oracle.cabo.ui.RenderingContext renderingContext, String str) throws java.sql.SQLException {
        VIEW_OPTIONS.put(user(), str);
    }

    public static void updateUserPreferViewOption(oracle.cabo.servlet.BajaContext bajaContext, String str) throws java.sql.SQLException {
        VIEW_OPTIONS.put(user(), str);
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

/** The target login configurations the console's parts register, by the target types they secure. */
public class EMTargetAuthConfigManager {

    private static final EMTargetAuthConfigManager INSTANCE = new EMTargetAuthConfigManager();

    private final java.util.List<EMTargetAuthConfigInfo> configs = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager getInstance() {
        return INSTANCE;
    }

    /** The configuration registered for the target type; none when no part registered one. */
    public oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo getTargetHandlerConfigInfo(String str) {
        for (EMTargetAuthConfigInfo config : configs) {
            if (config.securesTargetType(str)) {
                return config;
            }
        }
        return null;
    }

    /** Whether a configuration with the handler has a page URL (under /em/faces) the view id falls under. */
    boolean supportsPage(EMTargetConnectionHandler handler, String viewId) {
        String page = viewId.startsWith("/em/") ? viewId : "/em/faces" + (viewId.startsWith("/") ? "" : "/") + viewId;
        for (EMTargetAuthConfigInfo config : configs) {
            if (config.getConnectionHandler() == handler && config.hasUrlOf(page)) {
                return true;
            }
        }
        return false;
    }

    public void registerTargetAuthConfigInfo(oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo eMTargetAuthConfigInfo) {
        configs.add(eMTargetAuthConfigInfo);
    }
}

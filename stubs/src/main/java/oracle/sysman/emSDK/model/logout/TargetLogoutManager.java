// Stand-in for the management server SDK class oracle.sysman.emSDK.model.logout.TargetLogoutManager (the server is not available here).
package oracle.sysman.emSDK.model.logout;

public class TargetLogoutManager {

    public static TargetLogoutManager getInstance() {
        return new TargetLogoutManager();
    }
    public void registerTargetLogoutHandler(oracle.sysman.emSDK.model.logout.DefaultTargetLogoutHandler handler, String targetType) { }
}

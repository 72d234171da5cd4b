// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetAuthConfigManager {

    public static oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager getInstance() {
        return null;
    }

    public oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo getTargetHandlerConfigInfo(String str) {
        return null;
    }

    public void registerTargetAuthConfigInfo(oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo eMTargetAuthConfigInfo) {
    }
}

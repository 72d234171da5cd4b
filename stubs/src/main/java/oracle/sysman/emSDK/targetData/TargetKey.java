// Stand-in for the management server SDK class oracle.sysman.emSDK.targetData.TargetKey (the server is not available here).
package oracle.sysman.emSDK.targetData;

public class TargetKey {

    public TargetKey(String str, String str2) {
    }

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.license.Target (the server is not available here).
package oracle.sysman.emSDK.license;

public class Target {

    public String getTargetName() {
        return null;
    }

    public Target(String str, String str2) {
    }
}

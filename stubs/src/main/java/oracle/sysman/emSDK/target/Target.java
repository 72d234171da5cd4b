// Stand-in for the management server SDK class oracle.sysman.emSDK.target.Target (the server is not available here).
package oracle.sysman.emSDK.target;

public class Target {

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }
}

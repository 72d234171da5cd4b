// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.Target (the server is not available here).
package oracle.sysman.emSDK.swb;

public class Target {
    public Target() {}
    public Target(String a0, String a1) {}
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
}

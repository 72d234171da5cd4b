// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.URN (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib;

public class URN {
    public URN() {}
    public static oracle.sysman.emSDK.swlib.URN fromString(String a0) { return null; }
    public String getGuid() { return null; }
    public String getUrnVersion() { return null; }
}

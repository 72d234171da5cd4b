// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.DiscoveryWarning (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class DiscoveryWarning {
    public DiscoveryWarning() {}
    public String getScriptName() { return null; }
    public String getWarning() { return null; }
}

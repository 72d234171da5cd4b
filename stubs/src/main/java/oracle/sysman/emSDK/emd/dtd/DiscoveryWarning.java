// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.DiscoveryWarning (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class DiscoveryWarning {
    public DiscoveryWarning() {}
    public String getScriptName() { return null; }
    public String getWarning() { return null; }
}

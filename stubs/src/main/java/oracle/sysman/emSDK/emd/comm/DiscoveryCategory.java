// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.DiscoveryCategory (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class DiscoveryCategory {
    public DiscoveryCategory() {}
    public DiscoveryCategory(String a0, java.util.List a1) {}
    public DiscoveryCategory(String a0) {}
    public void addEnvVariable(oracle.sysman.emSDK.emd.comm.EnvVariable a0) { }
    public void setPluginId(String a0) { }
}

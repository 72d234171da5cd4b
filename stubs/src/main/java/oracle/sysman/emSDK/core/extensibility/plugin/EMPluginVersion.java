// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin;

public class EMPluginVersion {
    private final String version;

    public EMPluginVersion(String str) {
        this.version = str;
    }

    public String getVersion() { return version; }
}

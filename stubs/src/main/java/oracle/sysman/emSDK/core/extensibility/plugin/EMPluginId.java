// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin;

public class EMPluginId {
    private final String id;

    public EMPluginId(String str) {
        this.id = str;
    }

    @Override
    public String toString() {
        return id;
    }
}

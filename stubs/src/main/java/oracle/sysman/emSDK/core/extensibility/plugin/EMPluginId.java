// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin;

public class EMPluginId {

    public EMPluginId(String str) {
    }
}

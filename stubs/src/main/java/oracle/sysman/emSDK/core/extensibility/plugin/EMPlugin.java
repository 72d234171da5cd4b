// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin;

public class EMPlugin {

    public EMPlugin(oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId eMPluginId, oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion eMPluginVersion, java.sql.Connection connection) throws oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException, java.sql.SQLException {
    }

    public oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion getPluginVersion() {
        return null;
    }

    public String getPluginId() {
        return null;
    }
    public java.io.File getPluginRoot() { return null; }
    public String getDisplayName(java.sql.Connection connection) { return null; }
}

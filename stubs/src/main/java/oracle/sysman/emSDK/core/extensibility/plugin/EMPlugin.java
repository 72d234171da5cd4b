// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin;

/** A plug-in version deployed on the management server, as the repository records it (GC_CURRENT_DEPLOYED_PLUGIN of the OMS). */
public class EMPlugin {
    private final String id;
    private final EMPluginVersion version;
    private final String home;

    /** The plug-in of the id and version deployed on the management server; one that isn't is refused. */
    public EMPlugin(oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId eMPluginId, oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion eMPluginVersion, java.sql.Connection connection) throws oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException, java.sql.SQLException {
        this.id = eMPluginId.toString();
        this.version = eMPluginVersion;
        try (java.sql.PreparedStatement ps = connection.prepareStatement("SELECT PLUGIN_HOME FROM GC_CURRENT_DEPLOYED_PLUGIN"
                + " WHERE PLUGIN_ID = ? AND VERSION = ? AND UPPER(DESTINATION_TYPE) = 'OMS'")) {
            ps.setString(1, id);
            ps.setString(2, eMPluginVersion.getVersion());
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new EMPluginException("The plug-in " + id + " " + eMPluginVersion.getVersion() + " is not deployed on the management server");
                }
                this.home = rs.getString(1);
            }
        }
    }

    public oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion getPluginVersion() {
        return version;
    }

    public String getPluginId() {
        return id;
    }

    /** The plug-in's home on the management server. */
    public java.io.File getPluginRoot() { return new java.io.File(home); }

    /** The plug-in's name: the repository keeps no display names of plug-ins here, so it is its id. */
    public String getDisplayName(java.sql.Connection connection) { return id; }
}

// Stand-in for the management server class oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager (the server is not available here).
package oracle.sysman.core.common.extensibility.inventory;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

public class EMPluginInventoryManager {
    /** The version of the plug-in deployed on the agent, as the repository records it (GC_CURRENT_DEPLOYED_PLUGIN); null when it is deployed on none. */
    public String getLatestPluginVersionOnAgent(String agentName, EMPluginId pluginId, Connection conn) throws SQLException {
        try (java.sql.PreparedStatement ps = conn.prepareStatement("SELECT VERSION FROM GC_CURRENT_DEPLOYED_PLUGIN"
                + " WHERE PLUGIN_ID = ? AND UPPER(DESTINATION_TYPE) = 'AGENT' AND DESTINATION_NAME = ? ORDER BY VERSION DESC")) {
            ps.setString(1, pluginId.toString());
            ps.setString(2, agentName);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}

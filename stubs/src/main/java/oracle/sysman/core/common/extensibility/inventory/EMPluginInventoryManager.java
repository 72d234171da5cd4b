// Stand-in for the management server class oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager (the server is not available here).
package oracle.sysman.core.common.extensibility.inventory;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

public class EMPluginInventoryManager {
    /** The newest version of the plug-in deployed on the agent, from the server's plug-in inventory; null when unknown. */
    public String getLatestPluginVersionOnAgent(String agentName, EMPluginId pluginId, Connection conn) throws SQLException {
        return null;
    }
}

// Stand-in for the management server class oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil (the server is not available here).
package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.sql.Connection;
import java.sql.SQLException;

public class EMPluginDeploymentUtil {
    /** { agent name, agent GUID } of the agent at the URL, as the repository records the agent's target (oracle_emd); null when it holds none. */
    public static String[] getAgentNameAndGuid(String emdURL, Connection conn) throws SQLException {
        try (java.sql.PreparedStatement ps = conn.prepareStatement(
                "SELECT TARGET_NAME, TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = 'oracle_emd' AND EMD_URL = ?")) {
            ps.setString(1, emdURL);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new String[] {rs.getString(1), rs.getString(2)} : null;
            }
        }
    }

    /** Asks the server to deploy the plugin on the agent; the server's deployment service is not available here. */
    public static void deployPluginOnAgent(Connection conn, String pluginId, String agentName)
        throws oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException {
        throw new oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException(
            "Plug-in deployment goes through the management server's deployment service, which is not available here");
    }
}

// Stand-in for the management server class oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil (the server is not available here).
package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.sql.Connection;
import java.sql.SQLException;

public class EMPluginDeploymentUtil {
    /** { agent name, agent GUID } of the agent at the URL, from the server's deployment records; null when unknown. */
    public static String[] getAgentNameAndGuid(String emdURL, Connection conn) throws SQLException {
        return null;
    }

    /** Asks the server to deploy the plugin on the agent; the server's deployment service is not available here. */
    public static void deployPluginOnAgent(Connection conn, String pluginId, String agentName)
        throws oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException {
        throw new oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException(
            "Plug-in deployment goes through the management server's deployment service, which is not available here");
    }
}

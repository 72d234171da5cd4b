// Stand-in for the management server class oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil (the server is not available here).
package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.sql.Connection;
import java.sql.SQLException;

public class EMPluginDeploymentUtil {
    /** { agent name, agent GUID } of the agent at the URL, from the server's deployment records; null when unknown. */
    public static String[] getAgentNameAndGuid(String emdURL, Connection conn) throws SQLException {
        return null;
    }
}

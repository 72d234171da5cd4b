// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;

/** Queries of the management repository for provisioning. */
public class ProvCommonDAO
{
    /**
     * The version of a plug-in deployed on a host's agent, as the repository records it (GC_CURRENT_DEPLOYED_PLUGIN of
     * the agent, HOST:PORT); refused when it is deployed on no agent of the host.
     */
    public static String getAgentPluginVersion(Connection conn, String hostName, String pluginId)
    {
        try (java.sql.PreparedStatement ps = conn.prepareStatement("SELECT VERSION FROM GC_CURRENT_DEPLOYED_PLUGIN WHERE PLUGIN_ID = ?"
                + " AND UPPER(DESTINATION_TYPE) = 'AGENT' AND (DESTINATION_NAME = ? OR DESTINATION_NAME LIKE ?)"))
        {
            ps.setString(1, pluginId);
            ps.setString(2, hostName);
            ps.setString(3, hostName + ":%");
            try (java.sql.ResultSet rs = ps.executeQuery())
            {
                if (!rs.next())
                    throw new IllegalStateException("The plug-in " + pluginId + " is not deployed on the agent of " + hostName);
                return rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException("Can't read the plug-in version of " + hostName + ": " + e.getMessage(), e);
        }
    }

    public static ArrayList<PlatformDetails> getPlatformDetailsForAllPlatforms(Connection conn) throws SQLException
    {
        throw new SQLException("The platform list is not available: the management repository is not reachable");
    }
}

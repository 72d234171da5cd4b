// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;

/** Queries of the management repository for provisioning; the repository is not reachable here. */
public class ProvCommonDAO
{
    /** The version of a plug-in deployed on a host's agent; not known without the repository (null). */
    public static String getAgentPluginVersion(Connection conn, String hostName, String pluginId)
    {
        return null;
    }

    public static ArrayList<PlatformDetails> getPlatformDetailsForAllPlatforms(Connection conn) throws SQLException
    {
        throw new SQLException("The platform list is not available: the management repository is not reachable");
    }
}

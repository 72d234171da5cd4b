// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.util.List;

/** The product versions provisioning supports: the server's provisioning metadata, which the repository here doesn't hold. */
public class ProvCommonVersionUtil
{
    private static java.sql.SQLException notHere(String product)
    {
        return new java.sql.SQLException("The supported " + product + " versions are the management server's provisioning metadata, which is not here");
    }

    public static List<String> getSupportDatabaseVersions() throws java.sql.SQLException { throw notHere("database"); }
    public static List<String> getSupportGridVersions() throws java.sql.SQLException { throw notHere("Grid Infrastructure"); }
    public static List<String> getSupportClusterwareVersions() throws java.sql.SQLException { throw notHere("Clusterware"); }
    public static List<String> getSupportGsmVersions() throws java.sql.SQLException { throw notHere("Global Service Manager"); }
}

// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.license.LicenseUpdateUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.license;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/** Records a target's pack licences in the management repository, which is not reachable here. */
public class LicenseUpdateUtil
{
    public static void updateLicInfoAndRefCache(String targetName, String targetType, PackAccessInfo[] packs,
                                                Connection repConn) throws SQLException
    {
        throw new SQLException("Cannot record the pack licences of " + targetType + " " + targetName
                               + ": the management repository is not reachable");
    }

    public static void updateLicInfoAndRefCache(String targetName, String targetType, PackAccessInfo[] packs,
                                                HttpServletRequest request, Connection repConn) throws SQLException
    {
        updateLicInfoAndRefCache(targetName, targetType, packs, repConn);
    }
}

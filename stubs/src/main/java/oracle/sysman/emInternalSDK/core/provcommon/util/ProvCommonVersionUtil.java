// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.util.ArrayList;
import java.util.List;

/** The product versions provisioning supports: registered with the management server; none here. */
public class ProvCommonVersionUtil
{
    public static List<String> getSupportDatabaseVersions() throws java.sql.SQLException { return new ArrayList<>(); }
    public static List<String> getSupportGridVersions() throws java.sql.SQLException { return new ArrayList<>(); }
    public static List<String> getSupportClusterwareVersions() throws java.sql.SQLException { return new ArrayList<>(); }
    public static List<String> getSupportGsmVersions() throws java.sql.SQLException { return new ArrayList<>(); }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.core.host.HostUtils (the server is not available here).
package oracle.sysman.emSDK.core.host;

public class HostUtils {

    public static String getCommandShell(java.sql.Connection connection, String str, String str2) {
        return null;
    }
}

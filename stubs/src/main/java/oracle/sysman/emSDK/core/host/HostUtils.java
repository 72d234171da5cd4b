// Stand-in for the management server SDK class oracle.sysman.emSDK.core.host.HostUtils (the server is not available here).
package oracle.sysman.emSDK.core.host;

public class HostUtils {

    /**
     * The shell the agent runs commands in on the target's host: "cmd" on Windows, "/bin/sh" elsewhere, by the host's
     * operating system as the repository records it (property OS of the host target); a host it doesn't know is refused.
     */
    public static String getCommandShell(java.sql.Connection connection, String str, String str2) {
        try (java.sql.PreparedStatement ps = connection.prepareStatement("SELECT p.PROPERTY_VALUE FROM MGMT_TARGETS t"
                + " JOIN MGMT_TARGETS h ON h.TARGET_TYPE = 'host' AND h.TARGET_NAME = CASE WHEN t.TARGET_TYPE = 'host' THEN t.TARGET_NAME ELSE t.HOST_NAME END"
                + " JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = h.TARGET_GUID AND p.PROPERTY_NAME = 'OS'"
                + " WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ?")) {
            ps.setString(1, str);
            ps.setString(2, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (!rs.next() || rs.getString(1) == null) {
                    throw new IllegalArgumentException("The repository holds no operating system of the host of " + str + " (" + str2 + ")");
                }
                return rs.getString(1).toLowerCase(java.util.Locale.ROOT).contains("windows") ? "cmd" : "/bin/sh";
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the host of " + str + ": " + e.getMessage(), e);
        }
    }
}

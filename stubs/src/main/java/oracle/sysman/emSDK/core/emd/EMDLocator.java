// Stand-in for the management server SDK class oracle.sysman.emSDK.core.emd.EMDLocator (the server is not available here).
package oracle.sysman.emSDK.core.emd;

/** The agent (its URL) that monitors a target, as the repository records it (MGMT_TARGETS.EMD_URL). */
public class EMDLocator {

    public static String locateEMD(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2) {
        try (java.sql.Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (repos == null) {
                throw new IllegalStateException("No repository connection: the agent of " + str + " can't be read");
            }
            return locateEMD(repos, str, str2);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The agent's URL; a target the repository doesn't hold, or that no agent monitors, is refused. */
    public static String locateEMD(java.sql.Connection connection, String str, String str2) {
        try (java.sql.PreparedStatement ps = connection.prepareStatement("SELECT EMD_URL FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
            ps.setString(1, str);
            ps.setString(2, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (!rs.next() || rs.getString(1) == null) {
                    throw new IllegalArgumentException("No agent monitors " + str + " (" + str2 + ") in the repository");
                }
                return rs.getString(1);
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the agent of " + str + ": " + e.getMessage(), e);
        }
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.util.tgt.TargetUtil (the server is not available here).
package oracle.sysman.emSDK.util.tgt;

public class TargetUtil {

    /** A lifecycle status as the user's language shows it: the repository holds the English names, which are shown as they are. */
    public static String getNlsLifeCycleStatus(java.sql.Connection connection, java.util.Locale locale, String str) throws java.sql.SQLException {
        return str;
    }

    /** The time zone region of the target, as the repository records it (MGMT_TARGETS); a target it doesn't hold is refused. */
    public static String getTargetTZ(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2) {
        try (java.sql.Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (repos == null) {
                throw new IllegalStateException("No repository connection: the time zone of " + str + " can't be read");
            }
            try (java.sql.PreparedStatement ps = repos.prepareStatement(
                    "SELECT TIMEZONE_REGION FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
                ps.setString(1, str);
                ps.setString(2, str2);
                try (java.sql.ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) {
                        throw new IllegalArgumentException("The target " + str + " (" + str2 + ") is not in the repository");
                    }
                    return rs.getString(1);
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the time zone of " + str + ": " + e.getMessage(), e);
        }
    }

    /** The lifecycle statuses' master list is part of the server's target property metadata, which the repository here doesn't hold. */
    public static java.util.List<oracle.sysman.emSDK.core.target.NVPair> getAllLifeCycleStatuses(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, java.util.Locale locale) {
        throw new UnsupportedOperationException("The master list of lifecycle statuses is not in the repository here");
    }

    public static java.util.HashMap<String, java.util.List<oracle.sysman.emSDK.core.target.NVPair>> getMasterListPropertyValues(java.sql.Connection connection, java.util.Locale locale) {
        throw new UnsupportedOperationException("The master lists of the target properties are not in the repository here");
    }

    /** Whether the target type is a system: the target types' metadata, which the repository here doesn't hold. */
    public static boolean isSystem(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        throw new UnsupportedOperationException("Whether " + str + " is a system target type is not in the repository here");
    }
}

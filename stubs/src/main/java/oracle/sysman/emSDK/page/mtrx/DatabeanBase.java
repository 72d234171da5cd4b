// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.DatabeanBase (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class DatabeanBase {

    /**
     * The version of a database target as the repository holds it (its DBVersion property); null for a
     * target the repository holds no version of.
     */
    public static String getDBVersion(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String targetType, String targetName) {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (conn == null) throw new IllegalStateException("No repository connection to read the target's version from");
            try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                     "SELECT p.PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ?"
                     + " AND p.TARGET_GUID = t.TARGET_GUID AND p.PROPERTY_NAME = 'DBVersion'")) {
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
                try (java.sql.ResultSet rs = stmt.executeQuery()) {
                    return rs.next() ? rs.getString(1) : null;
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("The version of " + targetName + " could not be read: " + e.getMessage(), e);
        }
    }
}

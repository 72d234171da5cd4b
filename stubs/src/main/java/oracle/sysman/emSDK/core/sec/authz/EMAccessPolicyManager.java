// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager (the server is not available here).
package oracle.sysman.emSDK.core.sec.authz;

public class EMAccessPolicyManager {

    /**
     * The grants on the object of the security class (MGMT_PRIV_GRANTS on its GUID), one policy for each grantee with
     * its privileges, the grantee a user or a role (with its description) as MGMT_EM_PRINCIPALS says.
     */
    public static oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy[] getPoliciesForObject(String str, String str2) {
        java.util.Map<String, EMAccessPolicy> policies = new java.util.LinkedHashMap<>();
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement(
                 "SELECT g.GRANTEE, g.PRIV_NAME, p.PRINCIPAL_TYPE, p.DESCRIPTION FROM MGMT_PRIV_GRANTS g "
                 + "LEFT JOIN MGMT_EM_PRINCIPALS p ON UPPER(p.PRINCIPAL_NAME) = UPPER(g.GRANTEE) WHERE g.GUID = ? ORDER BY g.GRANTEE, g.PRIV_NAME")) {
            ps.setString(1, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String grantee = rs.getString(1);
                    int type = "ROLE".equals(rs.getString(3)) ? 1 : 0;
                    String description = rs.getString(4);
                    policies.computeIfAbsent(grantee, g -> new EMAccessPolicy(g, type, description)).getPrivilegesList().add(rs.getString(2));
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return policies.values().toArray(new EMAccessPolicy[0]);
    }
}

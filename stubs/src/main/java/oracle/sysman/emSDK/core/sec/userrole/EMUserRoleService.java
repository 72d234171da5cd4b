// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

/** The console's users and roles (MGMT_EM_PRINCIPALS). */
public class EMUserRoleService {

    /** The users and roles of the kinds given, by name, but those excluded (by name and kind). */
    public java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> getPrincipals(java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo> list, String str, String str2, java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> list2, boolean flag) {
        java.util.List<EMUserRolePrincipal> principals = new java.util.ArrayList<>();
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement(
                 "SELECT PRINCIPAL_NAME, DESCRIPTION, PRINCIPAL_TYPE FROM MGMT_EM_PRINCIPALS ORDER BY PRINCIPAL_NAME");
             java.sql.ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                EMPrincipalType type = EMPrincipalType.valueOf(rs.getString(3));
                if (list != null && !list.contains(EMPrincipalTypeInfo.getPrincipalTypeInfoByType(type))) {
                    continue;
                }
                boolean excluded = false;
                for (EMUserRolePrincipal other : list2 == null ? java.util.List.<EMUserRolePrincipal>of() : list2) {
                    excluded |= other.getPrincipalType() == type && rs.getString(1).equalsIgnoreCase(other.getPrincipalName());
                }
                if (!excluded) {
                    principals.add(EMUserRoleObjectFactory.createUserPrincipal(rs.getString(1), rs.getString(2), type));
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return principals;
    }
}

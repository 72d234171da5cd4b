// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.EMAuthzService (the server is not available here).
// Answers a privilege check from the grants in the repository (MGMT_PRIV_GRANTS) to the user the
// security context acts for; SYSMAN, the repository's owner, is the super administrator.
package oracle.sysman.emSDK.sec.authz;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;

public class EMAuthzService {

    /** The super administrator: the owner of the repository. */
    static final String SUPER_ADMINISTRATOR = "SYSMAN";

    private final String user;

    /** For the context's user; a context acting for none acts for the user the host signs in (console.user, by default SYSMAN). */
    EMAuthzService(String user) {
        this.user = user != null ? user : signedInUser();
    }

    /** The user the host signs in to the console: the setting console.user (system property or CONSOLE_USER), by default SYSMAN. */
    public static String signedInUser() {
        String user = System.getProperty("console.user");
        if (user == null || user.isEmpty()) {
            user = System.getenv("CONSOLE_USER");
        }
        return user == null || user.isEmpty() ? SUPER_ADMINISTRATOR : user;
    }

    /** Whether the user is the super administrator (the repository's owner). */
    public static boolean isSuperAdministrator(String user) {
        return SUPER_ADMINISTRATOR.equalsIgnoreCase(user);
    }

    /**
     * Whether the user holds the privilege: a system privilege granted to it, or a privilege on
     * the object (a target by name and type, or an object's GUID) granted on that object or on all.
     */
    public boolean checkEMPermission(oracle.sysman.emSDK.sec.authz.perms.EMPermission targetPermission) {
        if (user == null || targetPermission == null) {
            return false;
        }
        if (SUPER_ADMINISTRATOR.equalsIgnoreCase(user)) {
            return true;
        }
        try (Connection repos = EMSecurityContext.getConnection()) {
            if (repos == null) {
                return false;
            }
            String guid = targetPermission.getObjectGuid();
            if (targetPermission instanceof TargetPermission && ((TargetPermission) targetPermission).getTargetName() != null) {
                TargetPermission tp = (TargetPermission) targetPermission;
                guid = targetGuid(repos, tp.getTargetName(), tp.getTargetType());
                if (guid == null) {
                    return false;
                }
            }
            try (PreparedStatement ps = repos.prepareStatement(guid == null
                    ? "SELECT 1 FROM MGMT_PRIV_GRANTS WHERE UPPER(GRANTEE) = UPPER(?) AND PRIV_NAME = ? AND GUID IS NULL"
                    : "SELECT 1 FROM MGMT_PRIV_GRANTS WHERE UPPER(GRANTEE) = UPPER(?) AND PRIV_NAME = ? AND (GUID IS NULL OR GUID = ?)")) {
                ps.setString(1, user);
                ps.setString(2, targetPermission.getPrivilegeName());
                if (guid != null) {
                    ps.setString(3, guid);
                }
                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static String targetGuid(Connection repos, String name, String type) throws SQLException {
        try (PreparedStatement ps = repos.prepareStatement(
                "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
            ps.setString(1, name);
            ps.setString(2, type);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** A privilege to check: its security class (null for the default) and privilege name. */
    public static class SecClassPrivName {
        private final String secClass;
        private final String privName;

        public SecClassPrivName(String secClass, String privName) {
            this.secClass = secClass;
            this.privName = privName;
        }

        public String getSecClass() {
            return secClass;
        }

        public String getPrivName() {
            return privName;
        }
    }

    /** Whether the current context's user holds the privilege on the target. */
    public static boolean checkEMTargetPermission(String str, String str2, String str3) {
        return EMSecurityContext.getSecurityContext().getEMAuthzService()
            .checkEMPermission(new TargetPermission(str3, str2, str));
    }
    /** Whether the current context's user holds each privilege on the page's target (the current EMContext's), or as a system privilege when the page has none. */
    public static java.util.HashMap<oracle.sysman.emSDK.sec.authz.PermissionDescriptor, Boolean> checkEMPermission(oracle.sysman.emSDK.sec.authz.EMAuthzService.SecClassPrivName[] privs) {
        oracle.sysman.emSDK.pagemodel.EMContext page = oracle.sysman.emSDK.pagemodel.EMContext.getCurrentEMContext();
        oracle.sysman.emSDK.pagemodel.ContextObject target = page == null ? null : page.getPageContext();
        EMAuthzService service = EMSecurityContext.getSecurityContext().getEMAuthzService();
        java.util.HashMap<PermissionDescriptor, Boolean> answers = new java.util.HashMap<>();
        for (SecClassPrivName priv : privs) {
            EMPermission permission = target == null || target.getName() == null
                ? new oracle.sysman.emSDK.sec.authz.perms.SystemPermission(priv.getPrivName())
                : new TargetPermission(target.getType(), target.getName(), priv.getPrivName());
            answers.put(new PermissionDescriptor(priv.getPrivName()), service.checkEMPermission(permission));
        }
        return answers;
    }
}

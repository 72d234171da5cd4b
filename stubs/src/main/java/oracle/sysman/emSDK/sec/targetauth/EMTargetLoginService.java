// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetLoginService {

    /**
     * Logs in to the target with the referenced credential: the repository must hold both (the
     * repository database doubles as the target database here, so the login is a session of it as the
     * credential's user, which a wrong password fails); the security context keeps the login with the
     * credential.
     */
    public void doTargetLogin(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        if (eMCredentialReference == null) {
            throw new oracle.sysman.emSDK.core.sec.credstore.EMCredentialException(
                oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode.InvalidInput, "No credential is given for the login.");
        }
        char[] role = eMCredentialReference.getCredential().getAttributeValue("DBRole");
        oracle.sysman.emSDK.sec.authz.EMSecurityContext context = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
        if (eMTargetInfo != null) {
            context.loggedIn(eMTargetInfo.getTargetName(), eMTargetInfo.getTargetType(), role == null ? null : new String(role), eMCredentialReference);
        }
        if (eMTargetInfo == null || context.getTargetConnection(eMTargetInfo.getTargetName(), eMTargetInfo.getTargetType()) == null) {
            throw new oracle.sysman.emSDK.core.sec.credstore.EMCredentialException(
                oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode.InvalidInput,
                "The target " + (eMTargetInfo == null ? null : eMTargetInfo.getTargetName()) + " is not known.");
        }
    }

    public void doTargetLogout(oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) {
    }

    /** The user the current context logged in to the target as; null when it has not logged in to it. */
    public static String getLoggedInUser(String str, String str2) {
        oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credential =
            oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().loginCredential(str, str2);
        try {
            return credential == null ? null : credential.getCredential().getTargetUsername();
        } catch (oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** As the login above; a failed login is refused with its message. */
    public void doTargetLogin(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo, java.util.HashMap hashMap, boolean flag, java.sql.Connection eMConnection) {
        try {
            doTargetLogin(eMCredentialReference, eMTargetInfo);
        } catch (oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The page the target login was asked for from, as it was set. */
    public String getTargetUrl() {
        Object url = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().targetUrl();
        return url == null ? null : url.toString();
    }

    /** As the login above (a failed one refused); the target's connection. */
    public Object doTargetLogin(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo, java.util.Map hashMap, boolean flag, java.sql.Connection eMConnection, javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse) {
        doTargetLogin(eMCredentialReference, eMTargetInfo, null, flag, eMConnection);
        return getTargetConnection(eMTargetInfo.getTargetName(), eMTargetInfo.getTargetType());
    }

    /** The pool of the target's connections the current context logged in with; none when it has not logged in to the target. */
    public oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool getTargetConnectionPool(String str, String str2) {
        oracle.sysman.emSDK.sec.authz.EMSecurityContext context = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
        if (context.loginCredential(str, str2) == null) {
            return null;
        }
        return () -> context.getTargetConnection(str, str2);
    }

    public void setTargetUrl(Object value) {
        oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().targetUrl(value);
    }

    /** The credential the current context logged in to the (parent) target with; none when it has not logged in to it. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getParentTargetCredential(String str, String str2) {
        return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().loginCredential(str, str2);
    }

    /** The target's connection, when the current context logged in to it; none otherwise. */
    public Object getTargetConnection(String str, String str2) {
        oracle.sysman.emSDK.sec.authz.EMSecurityContext context = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
        return context.loginCredential(str, str2) == null ? null : context.getTargetConnection(str, str2);
    }

    public static class TargetNameTypePair {
        private final String targetName;
        private final String targetType;

        public TargetNameTypePair(String targetName, String targetType) {
            this.targetName = targetName;
            this.targetType = targetType;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTargetType() {
            return targetType;
        }
    }

    /**
     * The container the user last logged in to within the target (a pluggable database of the container database): the
     * member of the target (MGMT$TARGET_MEMBERS) the current context logged in to; none when it logged in to none.
     */
    public oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService.TargetNameTypePair getCurrentChildME(String str, String str2) {
        oracle.sysman.emSDK.sec.authz.EMSecurityContext context = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            for (String[] member : oracle.sysman.emSDK.core.target.EntityManager.getChildTargets(conn,
                     oracle.sysman.emSDK.core.target.EntityManager.instance().getEntityGuid(conn, new oracle.sysman.emSDK.core.target.ManageableEntity(str2, str)))) {
                if (context.loginCredential(member[0], member[1]) != null) {
                    return new TargetNameTypePair(member[0], member[1]);
                }
            }
        } catch (java.sql.SQLException | oracle.sysman.emSDK.core.target.InvalidEntityException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return null;
    }

    /** The target (MGMT$TARGET_MEMBERS) the target is a member of, when the current context logged in to it; none otherwise. */
    public oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService.TargetNameTypePair getCurrentChildMEParent(String str, String str2) {
        oracle.sysman.emSDK.sec.authz.EMSecurityContext context = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement(
                 "SELECT p.TARGET_NAME, p.TARGET_TYPE FROM MGMT$TARGET_MEMBERS m JOIN MGMT_TARGETS c ON c.TARGET_GUID = m.MEMBER_TARGET_GUID "
                 + "JOIN MGMT_TARGETS p ON p.TARGET_GUID = m.AGGREGATE_TARGET_GUID WHERE c.TARGET_NAME = ? AND c.TARGET_TYPE = ?")) {
            ps.setString(1, str);
            ps.setString(2, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    if (context.loginCredential(rs.getString(1), rs.getString(2)) != null) {
                        return new TargetNameTypePair(rs.getString(1), rs.getString(2));
                    }
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return null;
    }
}

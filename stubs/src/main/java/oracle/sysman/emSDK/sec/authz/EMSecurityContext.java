// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.EMSecurityContext (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

public class EMSecurityContext {

    /** The repository connection the server hands to the code it hosts. */
    private static volatile oracle.sysman.emSDK.core.util.jdbc.EMConnection s_connection;

    public static oracle.sysman.emSDK.core.util.jdbc.EMConnection getConnection() throws java.sql.SQLException {
        return s_connection;
    }

    /** The user this context acts for (the signed-in user, or the owner of a running job); null when none. */
    public String getEMUser() {
        return emUser;
    }

    private String emUser;

    private static final ThreadLocal<EMSecurityContext> CURRENT = ThreadLocal.withInitial(EMSecurityContext::new);

    public static EMSecurityContext getSecurityContext() {
        return CURRENT.get();
    }

    /**
     * A connection to a target database. The repository database doubles as the target database
     * here (as in the host example), so it is the repository connection; null when none was set.
     */
    public oracle.sysman.emSDK.sec.targetauth.EMTargetConnection getTargetConnection(String str, String str2) {
        final oracle.sysman.emSDK.core.util.jdbc.EMConnection conn = s_connection;
        return conn == null ? null : () -> conn;
    }

    public static void clearSecurityContext() {
        CURRENT.remove();
    }

    public oracle.sysman.emSDK.sec.audit.AuditService getAuditService() {
        return null;
    }

    public static oracle.sysman.emSDK.core.sec.credstore.EMCredentialService getCredentialService() {
        return null;
    }

    public oracle.sysman.emSDK.sec.authz.EMAuthzService getEMAuthzService() {
        return null;
    }

    public String getInternalID() {
        return null;
    }

    public String getXSRFFormParamName() {
        return null;
    }

    public static void setSecurityContext(oracle.sysman.emSDK.sec.authz.EMSecurityContext eMSecurityContext) {
        CURRENT.set(eMSecurityContext);
    }

    public boolean validateInternalID(String str) {
        return false;
    }

    /** Runs the work (an EMWork) with this context acting for the given user; its failure comes back unchecked. */
    public void doWorkAsUser(String str, Object value) {
        if (!(value instanceof oracle.sysman.emSDK.core.util.misc.EMWork)) {
            return;
        }
        String user = emUser;
        emUser = str;
        try {
            ((oracle.sysman.emSDK.core.util.misc.EMWork) value).doWork();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            emUser = user;
        }
    }

    public static oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager getSecClassManager() {
        return null;
    }

    public oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService getTargetLoginService() {
        return null;
    }

    public static java.sql.Connection getConnection(boolean flag) throws java.sql.SQLException {
        return null;
    }

    /** The repository connection for reading its views (the one repository connection here). */
    public static Object getViewConnection() {
        return s_connection;
    }

    private javax.security.auth.Subject targetKerberosSubject;

    public void setTargetKerberosSubject(javax.security.auth.Subject subject) {
        this.targetKerberosSubject = subject;
    }

    public EMSecurityContext() {
    }

    public EMSecurityContext(oracle.sysman.emSDK.sec.auth.EMUserInfo eMUserInfo) {
        this.emUser = eMUserInfo == null ? null : eMUserInfo.getEMUser();
    }

    public String getEffectiveUser() {
        return null;
    }

    public void removeTargetKerberosSubject() {
    }

    public static void setConnection(java.sql.Connection connection) {
        s_connection = (connection == null || connection instanceof oracle.sysman.emSDK.core.util.jdbc.EMConnection)
            ? (oracle.sysman.emSDK.core.util.jdbc.EMConnection) connection
            : new oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper(connection, null);
    }

    public oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService getUserRoleService() {
        return null;
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.EMSecurityContext (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

public class EMSecurityContext {

    /** The repository connection the server hands to the code it hosts. */
    private static volatile java.sql.Connection s_connection;

    /** A handle of the caller's own on the repository connection (closing it gives it back); null when there is none. */
    public static oracle.sysman.emSDK.core.util.jdbc.EMConnection getConnection() throws java.sql.SQLException {
        final java.sql.Connection conn = s_connection;
        return conn == null ? null : new oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle(conn);
    }

    /** The user this context acts for (the signed-in user, or the owner of a running job); null when none. */
    public String getEMUser() {
        return emUser;
    }

    private String emUser;

    /**
     * The context of each thread; as the server hands a request's user to the work it starts, a thread
     * the code starts acts for the user (and with the logins) of the thread that started it.
     */
    private static final ThreadLocal<EMSecurityContext> CURRENT = new InheritableThreadLocal<EMSecurityContext>() {
        @Override
        protected EMSecurityContext initialValue() {
            return new EMSecurityContext();
        }

        @Override
        protected EMSecurityContext childValue(EMSecurityContext parent) {
            EMSecurityContext child = new EMSecurityContext();
            child.emUser = parent.emUser;
            child.job = parent.job;
            child.logins.putAll(parent.logins);
            child.loginCredentials.putAll(parent.loginCredentials);
            child.targetUrl = parent.targetUrl;
            return child;
        }
    };

    public static EMSecurityContext getSecurityContext() {
        return CURRENT.get();
    }

    /**
     * The connection to a target database that the repository holds (MGMT_TARGETS), logged in: the
     * repository database doubles as the target database here, so its connection is a handle on the
     * repository; after a login with a database credential, on a session of it as the credential's user
     * (RepositoryConnectionHandle.forLogin, as ConnectionFactory reaches a target's address). None for a
     * target the repository doesn't hold.
     */
    public oracle.sysman.emSDK.sec.targetauth.EMTargetConnection getTargetConnection(String str, String str2) {
        try (java.sql.Connection repos = getConnection()) {
            if (repos == null) {
                return null;
            }
            try (java.sql.PreparedStatement ps = repos.prepareStatement(
                    "SELECT 1 FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
                ps.setString(1, str);
                ps.setString(2, str2);
                try (java.sql.ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) {
                        return null;
                    }
                }
            }
            final String role = logins.get(str + '\u0000' + str2);
            if (job && role == null) {
                return null;
            }
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference login = loginCredentials.get(str + '\u0000' + str2);
            final oracle.sysman.emSDK.core.sec.credstore.EMCredential credential = login == null ? null : login.getCredential();
            final java.util.Properties props = credential == null ? new java.util.Properties()
                : oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory.createConnectionProperties(credential, false);
            final oracle.jdbc.OracleConnection conn;
            if (props.getProperty("user") != null) {
                // the login's session: the target database as the credential's user
                conn = oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle.forLogin(props);
            } else if (role != null && !role.isEmpty()) {
                // a login with a credential of a role (SYSDBA, ...) and no user: the connection's internal_logon, as the driver gives it
                props.setProperty("internal_logon", role.toLowerCase(java.util.Locale.ROOT));
                conn = new oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle(s_connection) {
                    @Override
                    public java.util.Properties getProperties() {
                        return props;
                    }
                };
            } else {
                conn = (oracle.jdbc.OracleConnection) getConnection();
            }
            final java.sql.Connection handle = new oracle.sysman.db.conn.DBConnectionWrapper(str, str2, conn, null);
            // as the login does, the target's connection is in the meta connection's map, with the login's credential
            return new oracle.sysman.db.conn.DBMetaConnection(str, str2) {
                {
                    setCredential(credential);
                    _getConnectionMap().put(_getKey(null, false, NORMAL), handle);
                }
            };
        } catch (java.sql.SQLException | oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** A job's context: as the job system runs a step, no target is connected until the step logs in to it. */
    private boolean job;

    /** The targets this context logged in to (NAME, NUL, TYPE), with the role of the credential each login used. */
    private final java.util.Map<String, String> logins = new java.util.HashMap<>();

    /** The security context the job system runs a job's step in, for the job's owner. */
    public static EMSecurityContext forJob(oracle.sysman.emSDK.sec.auth.EMUserInfo owner) {
        EMSecurityContext context = new EMSecurityContext(owner);
        context.job = true;
        return context;
    }

    /** Records the target login service's login to a target with the credential, of the role (null: no role). */
    public void loggedIn(String targetName, String targetType, String role, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credential) {
        logins.put(targetName + '\u0000' + targetType, role == null ? "" : role);
        loginCredentials.put(targetName + '\u0000' + targetType, credential);
    }

    /** The credentials of this context's logins (NAME, NUL, TYPE). */
    private final java.util.Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference> loginCredentials = new java.util.HashMap<>();

    /** The credential this context logged in to the target with; null when it has not logged in to it. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference loginCredential(String targetName, String targetType) {
        return loginCredentials.get(targetName + '\u0000' + targetType);
    }

    /** The page the target login was asked for from (the target login service's target URL). */
    private Object targetUrl;

    public Object targetUrl() {
        return targetUrl;
    }

    public void targetUrl(Object url) {
        this.targetUrl = url;
    }

    public static void clearSecurityContext() {
        CURRENT.remove();
    }

    /** The auditing of the console's operations. */
    public oracle.sysman.emSDK.sec.audit.AuditService getAuditService() {
        return new oracle.sysman.emSDK.sec.audit.AuditService();
    }

    /** The credential service: named and preferred credentials from the repository. */
    public static oracle.sysman.emSDK.core.sec.credstore.EMCredentialService getCredentialService() {
        return new oracle.sysman.emSDK.core.sec.credstore.EMCredentialService();
    }

    /** The privilege checks for this context's user, answered from the grants in the repository. */
    public oracle.sysman.emSDK.sec.authz.EMAuthzService getEMAuthzService() {
        return new oracle.sysman.emSDK.sec.authz.EMAuthzService(getEMUser());
    }

    /** The token that guards this session's forms against cross-site requests: made for the context when first asked for. */
    public synchronized String getInternalID() {
        if (internalID == null) {
            internalID = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        return internalID;
    }

    private String internalID;

    /** The name of the form parameter the console's pages send the token in; the console's own name for it. */
    public String getXSRFFormParamName() {
        return "emxsrftoken";
    }

    public static void setSecurityContext(oracle.sysman.emSDK.sec.authz.EMSecurityContext eMSecurityContext) {
        CURRENT.set(eMSecurityContext);
    }

    /** Whether the token a form sent is this session's. */
    public boolean validateInternalID(String str) {
        return str != null && str.equals(getInternalID());
    }

    /** Runs the work (an EMWork) with this context acting for the given user; its failure comes back as it is. */
    public void doWorkAsUser(String str, Object value) {
        if (!(value instanceof oracle.sysman.emSDK.core.util.misc.EMWork)) {
            return;
        }
        String user = emUser;
        emUser = str;
        try {
            ((oracle.sysman.emSDK.core.util.misc.EMWork) value).doWork();
        } catch (Exception e) {
            EMSecurityContext.<RuntimeException>throwAsIs(e);
        } finally {
            emUser = user;
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> void throwAsIs(Exception e) throws E {
        throw (E) e;
    }

    private static final oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager SEC_CLASS_MANAGER =
        new oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager();

    /** The metadata of the server's security classes and privileges. */
    public static oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager getSecClassManager() {
        return SEC_CLASS_MANAGER;
    }

    /** The login to targets with credentials from the repository. */
    public oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService getTargetLoginService() {
        return new oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService();
    }

    public static java.sql.Connection getConnection(boolean flag) throws java.sql.SQLException {
        return getConnection();
    }

    /** A handle on the repository connection for reading its views. */
    public static Object getViewConnection() throws java.sql.SQLException {
        return getConnection();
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

    /** The user the work is done as: the user this context acts for. */
    public String getEffectiveUser() {
        return emUser;
    }

    public void removeTargetKerberosSubject() {
    }

    /** The repository connection the host opened (it closes it when it ends); null when it has none. */
    public static void setConnection(java.sql.Connection connection) {
        if (connection == null) {
            // the repository ends: so do the target logins' sessions of its database
            oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle.closeSessions();
        }
        s_connection = connection;
    }

    /** The console's users and roles. */
    public oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService getUserRoleService() {
        return new oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService();
    }
}

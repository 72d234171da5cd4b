// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.conn.ConnectionService (the server is not available here).
package oracle.sysman.emSDK.svc.conn;

public class ConnectionService {

    private static final ConnectionService INSTANCE = new ConnectionService();

    /** A handle of the caller's own on the repository, as EMSecurityContext hands out (closing it gives it back). */
    public java.sql.Connection getConnection(javax.servlet.http.HttpServletRequest httpServletRequest) throws java.sql.SQLException {
        return repository();
    }

    private static java.sql.Connection repository() throws java.sql.SQLException {
        java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
        if (conn == null) {
            throw new java.sql.SQLException("No repository connection");
        }
        return conn;
    }

    public static oracle.sysman.emSDK.svc.conn.ConnectionService getInstance() {
        return INSTANCE;
    }

    public java.sql.Connection getPrivateConnection(javax.servlet.http.HttpServletRequest httpServletRequest) throws java.sql.SQLException {
        return repository();
    }

    public java.sql.Connection getPrivateConnection() throws java.sql.SQLException {
        return repository();
    }

    private static final String SQL_HISTORY_ATTR = ConnectionService.class.getName() + ".sqlHistory";

    /** The SQL history kept in the session, as set by setSqlHistoryBuffer. */
    public static oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer getSqlHistoryBuffer(javax.servlet.http.HttpSession httpSession) {
        return httpSession == null ? null : (oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer) httpSession.getAttribute(SQL_HISTORY_ATTR);
    }

    public Object initialize(String str, String str2, String str3, int num, String str4, int num2, String str5) {
        return null;
    }

    public static void setSqlHistoryBuffer(javax.servlet.http.HttpSession httpSession, oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer buffer) {
        if (httpSession == null) return;
        if (buffer == null) httpSession.removeAttribute(SQL_HISTORY_ATTR);
        else httpSession.setAttribute(SQL_HISTORY_ATTR, buffer);
    }

    public java.sql.Connection createConnection(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag, boolean flag2) {
        return null;
    }

    public java.sql.Connection getPrivateConnectionWait(String str) throws java.sql.SQLException {
        return repository();
    }

    public static boolean enableSQLTrace(String str, java.sql.Connection connection) {
        return false;
    }

    public java.sql.Connection createConnection(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag, boolean flag2, boolean flag3) {
        return null;
    }
    public void validateCredential(String user, String password) throws java.sql.SQLException { }
    public java.sql.Connection createConnection(String descriptor, String user, String password, String role, boolean readOnly) throws java.sql.SQLException { return oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory.getSharedFactory().createConnection(descriptor, user, password, role, readOnly); }
}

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
        if (repository != null) {
            return oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory.getSharedFactory().createConnection(repository[0], repository[1], repository[2], null);
        }
        return repository();
    }

    private static final String SQL_HISTORY_ATTR = ConnectionService.class.getName() + ".sqlHistory";

    /** The SQL history kept in the session, as set by setSqlHistoryBuffer. */
    public static oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer getSqlHistoryBuffer(javax.servlet.http.HttpSession httpSession) {
        return httpSession == null ? null : (oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer) httpSession.getAttribute(SQL_HISTORY_ATTR);
    }

    /** The repository this service was initialized to (its JDBC URL, user and password); null: the one the host hands. */
    private String[] repository;

    /** Sets the service to the repository database at host:port:sid as the user (a pool of num2 connections named str5); returns the service. */
    public Object initialize(String str, String str2, String str3, int num, String str4, int num2, String str5) {
        repository = new String[] {"jdbc:oracle:thin:@" + str3 + ":" + num + ":" + str4, str, str2};
        return this;
    }

    public static void setSqlHistoryBuffer(javax.servlet.http.HttpSession httpSession, oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer buffer) {
        if (httpSession == null) return;
        if (buffer == null) httpSession.removeAttribute(SQL_HISTORY_ATTR);
        else httpSession.setAttribute(SQL_HISTORY_ATTR, buffer);
    }

    /** A connection to the database of the descriptor, logged in with the credential (its user name, password and role). */
    public java.sql.Connection createConnection(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag, boolean flag2) throws java.sql.SQLException {
        return createConnection(str, eMCredential, flag, flag2, false);
    }

    public java.sql.Connection getPrivateConnectionWait(String str) throws java.sql.SQLException {
        return repository();
    }

    /** Turns on SQL trace for the connection's session, its trace files named with the identifier; false when the database refuses. */
    public static boolean enableSQLTrace(String str, java.sql.Connection connection) {
        try (java.sql.Statement st = connection.createStatement()) {
            st.execute("ALTER SESSION SET TRACEFILE_IDENTIFIER = '" + str.replace("'", "''") + "'");
            st.execute("ALTER SESSION SET SQL_TRACE = TRUE");
            return true;
        } catch (java.sql.SQLException e) {
            return false;
        }
    }

    public java.sql.Connection createConnection(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential, boolean flag, boolean flag2, boolean flag3) throws java.sql.SQLException {
        return oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory.getSharedFactory().createConnection(str, eMCredential, flag, flag2, flag3);
    }
    public void validateCredential(String user, String password) throws java.sql.SQLException { }
    public java.sql.Connection createConnection(String descriptor, String user, String password, String role, boolean readOnly) throws java.sql.SQLException { return oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory.getSharedFactory().createConnection(descriptor, user, password, role, readOnly); }
}

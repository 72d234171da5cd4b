// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory (the server is not available here).
// Opens JDBC connections through java.sql.DriverManager (a database target's address that the repository holds: a
// session of the repository database, as oracle.jdbc.OracleDriver connects it) and wraps them in ConnectionWrapper.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

import javax.security.auth.Subject;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;

public class ConnectionFactory extends ConnectionListenerManager {
    private static final ConnectionFactory SHARED = new ConnectionFactory();
    private boolean cacheKerberosSubject;

    public ConnectionFactory() {}

    public ConnectionFactory(ConnectionListener listener) {
        super(listener);
    }

    public static ConnectionFactory getSharedFactory() {
        return SHARED;
    }

    /** The OCI (thick) driver is not available here, so the thin driver is always used. */
    public static boolean tryThickJDBC() {
        return false;
    }

    public static String getJDBCURL(String descriptor, boolean thick) {
        if (descriptor == null) return null;
        if (descriptor.startsWith("jdbc:")) return descriptor;
        return (thick ? "jdbc:oracle:oci:@" : "jdbc:oracle:thin:@") + descriptor;
    }

    public static String getJDBCURL(String descriptor, boolean thick, boolean secure) {
        return getJDBCURL(descriptor, thick);
    }

    public static String getJDBCURL(String descriptor, boolean thick, boolean readOnly, boolean secure) {
        return getJDBCURL(descriptor, thick);
    }

    private static String attr(EMCredential cred, String name) {
        char[] v;
        try {
            v = cred == null ? null : cred.getAttributeValue(name);
        } catch (oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
            throw new IllegalStateException("Can't read " + name + " of the credential", e);
        }
        return v == null ? null : new String(v);
    }

    /** The driver's login properties of a database credential: its user name, password and role (DBUserName, DBPassword, DBRole). */
    public static Properties createConnectionProperties(EMCredential cred, boolean secure) {
        return createConnectionProperties(attr(cred, DBCreds.USERNAME), attr(cred, DBCreds.PASSWORD), attr(cred, DBCreds.ROLE));
    }

    private static Properties createConnectionProperties(String user, String password, String role) {
        Properties p = new Properties();
        if (user != null) p.setProperty("user", user);
        if (password != null) p.setProperty("password", password);
        if (role != null && !role.isEmpty() && !"normal".equalsIgnoreCase(role)) p.setProperty("internal_logon", role.toLowerCase(Locale.ROOT));
        return p;
    }

    public void setCacheKerberosSubject(boolean flag) {
        this.cacheKerberosSubject = flag;
    }

    protected ConnectionWrapper getWrappedConnection(Connection c) {
        return new ConnectionWrapper(c, this);
    }

    protected ConnectionWrapper getWrappedReadOnlyConnection(Connection c) {
        return new ConnectionWrapper(c, this, true);
    }

    private Connection open(String descriptor, Properties props, boolean readOnly) throws SQLException {
        props = props == null ? new Properties() : props;
        // the driver (oracle.jdbc.OracleDriver) turns a target's address into a session of the repository database
        Connection c = DriverManager.getConnection(getJDBCURL(descriptor, false), props);
        ConnectionWrapper w = readOnly ? getWrappedReadOnlyConnection(c) : getWrappedConnection(c);
        w.setLoginProperties((Properties) props.clone());
        fireConnectionOpened(w);
        return w;
    }

    public Connection createConnection(String url, Properties props) throws SQLException {
        return open(url, props, false);
    }

    /**
     * thick and secure are ignored in this stub, so the URL is always a jdbc:oracle:thin one and
     * never the jdbc:oracle:oci URL for the OCI driver that getJDBCURL builds when thick is true.
     */
    public Connection createConnection(String service, Properties props, boolean thick, boolean secure, boolean readOnly) throws SQLException {
        return open(service, props, readOnly);
    }

    public Connection createConnection(String service, EMCredential cred, boolean secure, boolean readOnly) throws SQLException, java.sql.SQLException {
        return open(service, createConnectionProperties(cred, secure), readOnly);
    }

    /**
     * As above, thick and secure have no effect here, so the thin driver is used even when thick
     * is true.
     */
    public Connection createConnection(String service, EMCredential cred, boolean thick, boolean secure, boolean readOnly) throws SQLException {
        return open(service, createConnectionProperties(cred, secure), readOnly);
    }

    public Connection createConnection(String url, String user, String password, String role) throws SQLException {
        return open(url, createConnectionProperties(user, password, role), false);
    }

    public Connection createConnection(String url, String user, String password, String role, boolean readOnly) throws SQLException {
        return open(url, createConnectionProperties(user, password, role), readOnly);
    }

    public Connection createConnection(String url, Subject subject, boolean readOnly) throws SQLException {
        throw new SQLException("Kerberos authentication is not available here");
    }

    public Connection createConnection(String url, Subject subject, boolean thick, boolean secure, boolean readOnly) throws SQLException {
        throw new SQLException("Kerberos authentication is not available here");
    }
    public java.sql.Connection createConnection(String connectString, boolean readOnly, java.util.Properties props) throws java.sql.SQLException { return open(connectString, props, readOnly); }
}

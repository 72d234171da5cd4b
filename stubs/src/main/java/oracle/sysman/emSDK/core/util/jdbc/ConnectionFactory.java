// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory (the server is not available here).
// Opens JDBC connections through java.sql.DriverManager (a database target's address that the repository holds: a
// session of the repository database, as the target login does) and wraps them in ConnectionWrapper.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * Whether the connect descriptor (a TNS description or host:port:SID, host:port/service) names the address of a
     * database target that MGMT_TARGETS holds: its MachineName and Port, and its SID or ServiceName properties.
     */
    private static boolean isTargetAddress(String descriptor) throws SQLException {
        String d = descriptor == null ? "" : descriptor.replaceFirst("^jdbc:oracle:thin:@", "").replaceAll("\\s", "");
        List<String> hosts = new ArrayList<>(), ports = new ArrayList<>(), names = new ArrayList<>();
        Matcher m = Pattern.compile("(?i)\\((HOST|PORT|SID|SERVICE_NAME|INSTANCE_NAME)=([^)]+)\\)").matcher(d);
        while (m.find()) {
            String key = m.group(1).toUpperCase(Locale.ROOT);
            (key.equals("HOST") ? hosts : key.equals("PORT") ? ports : names).add(m.group(2).toLowerCase(Locale.ROOT));
        }
        m = Pattern.compile("^(?://)?([^:/()]+):(\\d+)[:/]([^:/()]+)$").matcher(d);
        if (m.matches()) {
            hosts.add(m.group(1).toLowerCase(Locale.ROOT));
            ports.add(m.group(2));
            names.add(m.group(3).toLowerCase(Locale.ROOT));
        }
        if (hosts.isEmpty()) {
            return false;
        }
        try (Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (repos == null) {
                return false;
            }
            try (PreparedStatement ps = repos.prepareStatement("SELECT 1 FROM MGMT_TARGETS t "
                    + "JOIN MGMT_TARGET_PROPERTIES h ON h.TARGET_GUID = t.TARGET_GUID AND h.PROPERTY_NAME = 'MachineName' "
                    + "JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID AND p.PROPERTY_NAME = 'Port' "
                    + "JOIN MGMT_TARGET_PROPERTIES n ON n.TARGET_GUID = t.TARGET_GUID AND n.PROPERTY_NAME IN ('SID', 'ServiceName') "
                    + "WHERE LOWER(h.PROPERTY_VALUE) = ? AND p.PROPERTY_VALUE = ? AND LOWER(n.PROPERTY_VALUE) = ?")) {
                for (String host : hosts) {
                    for (String port : ports) {
                        for (String name : names) {
                            ps.setString(1, host);
                            ps.setString(2, port);
                            ps.setString(3, name);
                            try (ResultSet rs = ps.executeQuery()) {
                                if (rs.next()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private Connection open(String descriptor, Properties props, boolean readOnly) throws SQLException {
        props = props == null ? new Properties() : props;
        // the repository database doubles as the target database here: a target's address is a session of it as the
        // login's user, as the target login has (RepositoryConnectionHandle.forLogin); another address needs its driver
        Connection c = props.getProperty("user") != null && isTargetAddress(descriptor)
            ? RepositoryConnectionHandle.forLogin(props)
            : DriverManager.getConnection(getJDBCURL(descriptor, false), props);
        ConnectionWrapper w = readOnly ? getWrappedReadOnlyConnection(c) : getWrappedConnection(c);
        w.setLoginProperties((Properties) props.clone());
        fireConnectionOpened(w);
        return w;
    }

    public Connection createConnection(String url, Properties props) throws SQLException {
        return open(url, props, false);
    }

    public Connection createConnection(String service, Properties props, boolean thick, boolean secure, boolean readOnly) throws SQLException {
        return open(service, props, readOnly);
    }

    public Connection createConnection(String service, EMCredential cred, boolean secure, boolean readOnly) throws SQLException, java.sql.SQLException {
        return open(service, createConnectionProperties(cred, secure), readOnly);
    }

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

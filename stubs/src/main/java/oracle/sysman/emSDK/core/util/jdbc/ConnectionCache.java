// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionCache (the server is not available here).
// No pool is kept: every getConnection opens a JDBC connection through java.sql.DriverManager and wraps it.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionCache extends ConnectionListenerManager {
    private final String service;
    private final String user;
    private final String password;
    private final Properties connProps;
    private final String cacheName;
    private final boolean readOnly;
    private int stmtCache;

    /**
     * cacheProps and useThickJDBC are ignored in this stub, so every connection gets a
     * jdbc:oracle:thin URL and never goes through the OCI driver that a thick URL would select.
     */
    public ConnectionCache(String service, String user, String password, Properties connProps, Properties cacheProps,
                           boolean useThickJDBC, ConnectionListener listener, String cacheName, boolean readOnly) throws SQLException {
        super(listener);
        this.service = service;
        this.user = user;
        this.password = password;
        this.connProps = connProps == null ? new Properties() : connProps;
        this.cacheName = cacheName;
        this.readOnly = readOnly;
    }

    protected Connection getUnwrappedConnection() throws SQLException  {
        return getUnwrappedConnection(user, password, connProps);
    }

    private Connection getUnwrappedConnection(String u, String p, Properties props) throws SQLException {
        Properties all = new Properties();
        all.putAll(connProps);
        if (props != null) all.putAll(props);
        if (u != null) all.setProperty("user", u);
        if (p != null) all.setProperty("password", p);
        return DriverManager.getConnection(ConnectionFactory.getJDBCURL(service, false), all);
    }

    private Connection wrap(Connection c) {
        ConnectionWrapper w = new ConnectionWrapper(c, this, readOnly);
        fireConnectionOpened(w);
        return w;
    }

    public Connection getConnection() throws SQLException, java.sql.SQLException {
        return wrap(getUnwrappedConnection());
    }

    public Connection getConnection(Properties props) throws SQLException, java.sql.SQLException {
        return wrap(getUnwrappedConnection(user, password, props));
    }

    public Connection getConnection(String u, String p, Properties props) throws SQLException, java.sql.SQLException {
        return wrap(getUnwrappedConnection(u, p, props));
    }

    public void close() throws SQLException, java.sql.SQLException {}

    public void setStmtCache(int size) { this.stmtCache = size; }

    public String getConnectionCacheName() { return cacheName; }

    public Properties getConnectionProperties() { return connProps; }

    public String getUser() { return user; }
}

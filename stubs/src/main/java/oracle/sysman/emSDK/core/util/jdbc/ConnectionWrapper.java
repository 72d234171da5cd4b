// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper (the server is not available here); an EMConnection that hands every call on to the wrapped java.sql connection.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleConnectionWrapper;

/** The repository connection is an Oracle one to the code that uses it: this wrapper is also an OracleConnection. */
public class ConnectionWrapper implements EMConnection, OracleConnection {
    protected OracleConnection conn;
    protected OracleConnection m_conn;
    protected ConnectionListenerManager listenerManager;
    private boolean readOnly;
    private boolean forSqlHistory;
    private Locale locale = Locale.getDefault();

    public ConnectionWrapper(Connection conn, ConnectionListenerManager mgr) {
        this(conn, mgr, false);
    }

    public ConnectionWrapper(Connection conn, ConnectionListenerManager mgr, boolean readOnly) {
        this.conn = OracleConnectionWrapper.wrap(conn);
        this.m_conn = this.conn;
        this.listenerManager = mgr;
        this.readOnly = readOnly;
    }

    public void setDefaultRowPrefetch(int rows) throws SQLException {
        conn.setDefaultRowPrefetch(rows);
    }

    public int getDefaultRowPrefetch() {
        return conn.getDefaultRowPrefetch();
    }

    public void setDefaultTimeZone(java.util.TimeZone zone) throws SQLException {
        conn.setDefaultTimeZone(zone);
    }

    public java.util.TimeZone getDefaultTimeZone() throws SQLException {
        return conn.getDefaultTimeZone();
    }

    public Connection _getPC() {
        return conn._getPC();
    }

    /** As EMConnection has it. */
    public void setSessionTimeZone(String zone) {
        EMConnection.super.setSessionTimeZone(zone);
    }

    public OracleConnection getUnWrappedConnection() throws SQLException {
        return conn;
    }

    public ConnectionListenerManager getConnectionListenerManager() {
        return listenerManager;
    }

    /**
     * Gives the flag the wrapper holds, not the driver's state, so it can differ from what the
     * wrapped connection reports.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Unlike java.sql.Connection.setReadOnly, which passes read-only mode to the driver as a hint,
     * this stub only stores the flag, and the wrapped connection is never told.
     */
    public void setReadOnly(boolean readOnly) throws SQLException {
        this.readOnly = readOnly;
    }

    public void setForSqlHistory(boolean forSqlHistory) {
        this.forSqlHistory = forSqlHistory;
    }

    public boolean isForSqlHistory() {
        return forSqlHistory;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void refresh() throws SQLException {
    }

    public void close() throws SQLException {
        conn.close();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        return conn.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || conn.isWrapperFor(iface);
    }

    public boolean isVersionEqualOrHigher(String version) {
        return compareVersions(getDBVersion(), version) >= 0;
    }

    /** The database version as the instance gives it (V$INSTANCE.VERSION), or null when the database cannot tell it. */
    public String getDBVersion() {
        try {
            String v = queryOne("select version from v$instance", null);
            return v == null ? null : v.trim();
        } catch (SQLException e) {
            return null;
        }
    }

    /** Whether the database reports itself as Enterprise Edition; false when it cannot tell. */
    public boolean isEnterpriseEdition() {
        try {
            String v = conn.getMetaData().getDatabaseProductVersion();
            return v != null && v.contains("Enterprise");
        } catch (SQLException e) {
            return false;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUsername() {
        try {
            return conn.getMetaData().getUserName();
        } catch (SQLException e) {
            return null;
        }
    }

    public String getUserName() throws SQLException {
        return getUsername();
    }

    /** The login properties this connection was opened with (user, password, internal_logon), when the factory opened it. */
    private Properties login;

    void setLoginProperties(Properties props) {
        this.login = props;
    }

    /** The properties given at connect time: those the factory opened this connection with, else the wrapped connection's. */
    public Properties getProperties() {
        return login != null ? login : conn.getProperties();
    }

    /** The password the session logged in with, as its connect properties hold it; null when they hold none. */
    public String getPassword() {
        Properties p = getProperties();
        return p == null ? null : p.getProperty("password");
    }

    /** The role the session connected as (internal_logon, such as SYSDBA); a login without one is a NORMAL one. */
    public String getConnectingRole() {
        Properties p = getProperties();
        String role = p == null ? null : p.getProperty("internal_logon");
        return role == null || role.isEmpty() ? "NORMAL" : role;
    }

    private String queryOne(String sql, String param) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            if (param != null) {
                ps.setString(1, param);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    public String getInstanceName() throws SQLException {
        return queryOne("select instance_name from v$instance", null);
    }

    public long getDBID() throws SQLException {
        String v = queryOne("select dbid from v$database", null);
        return v == null ? 0L : Long.parseLong(v.trim());
    }

    /** The time zone of the instance's clock (offset of SYSTIMESTAMP), or null when the database does not tell it. */
    public java.util.TimeZone getInstanceTimeZone() throws SQLException {
        String v = queryOne("select to_char(systimestamp, 'TZH:TZM') from dual", null);
        return v == null ? null : java.util.TimeZone.getTimeZone("GMT" + v.trim());
    }

    /** The database time zone as the database gives it (an offset such as +00:00, or a region name). */
    public String getDBTimeZone() throws SQLException {
        return queryOne("select dbtimezone from dual", null);
    }

    /** The session id of this connection; 0 when the database does not tell it. */
    public int getSID() {
        try {
            String v = queryOne("select sys_context('USERENV', 'SID') from dual", null);
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (SQLException | NumberFormatException e) {
            return 0;
        }
    }

    /** The value of the compatible parameter, or null when it cannot be read. */
    public String getCompatibleVersion() {
        try {
            return getDatabaseParameter("compatible");
        } catch (SQLException e) {
            return null;
        }
    }

    public boolean isCompatibleVersionEqualOrHigher(String version) {
        return compareVersions(getCompatibleVersion(), version) >= 0;
    }

    public Integer getDatabaseParameterInt(String name) throws SQLException {
        String v = queryOne("select value from v$parameter where name = ?", name);
        return v == null ? null : Integer.valueOf(v.trim());
    }

    private oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer sqlHistory = new oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer();

    public oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer getSqlHistory() {
        return sqlHistory;
    }

    public void setSqlHistory(oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer history) {
        this.sqlHistory = history;
    }

    public void clearSqlHistory() {
        if (sqlHistory != null) sqlHistory.clear();
    }

    public String getDatabaseParameter(String name) throws SQLException {
        return queryOne("select value from v$parameter where name = ?", name);
    }

    public int getInstanceNumber() throws SQLException {
        String v = queryOne("select instance_number from v$instance", null);
        return v == null ? 0 : Integer.parseInt(v.trim());
    }

    public void executeDDL(String sql) throws SQLException {
        try (Statement st = conn.createStatement()) {
            st.execute(sql);
        }
    }

    public Statement createStatement() throws SQLException {
        return conn.createStatement();
    }

    public PreparedStatement prepareStatement(String p0) throws SQLException {
        return conn.prepareStatement(p0);
    }

    public CallableStatement prepareCall(String p0) throws SQLException {
        return conn.prepareCall(p0);
    }

    public String nativeSQL(String p0) throws SQLException {
        return conn.nativeSQL(p0);
    }

    public void setAutoCommit(boolean p0) throws SQLException {
        conn.setAutoCommit(p0);
    }

    public boolean getAutoCommit() throws SQLException {
        return conn.getAutoCommit();
    }

    public void commit() throws SQLException {
        conn.commit();
    }

    public void rollback() throws SQLException {
        conn.rollback();
    }

    public boolean isClosed() throws SQLException {
        return conn.isClosed();
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return conn.getMetaData();
    }

    public void setCatalog(String p0) throws SQLException {
        conn.setCatalog(p0);
    }

    public String getCatalog() throws SQLException {
        return conn.getCatalog();
    }

    public void setTransactionIsolation(int p0) throws SQLException {
        conn.setTransactionIsolation(p0);
    }

    public int getTransactionIsolation() throws SQLException {
        return conn.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return conn.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        conn.clearWarnings();
    }

    public Statement createStatement(int p0, int p1) throws SQLException {
        return conn.createStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException {
        return conn.prepareStatement(p0, p1, p2);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException {
        return conn.prepareCall(p0, p1, p2);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return conn.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> p0) throws SQLException {
        conn.setTypeMap(p0);
    }

    public void setHoldability(int p0) throws SQLException {
        conn.setHoldability(p0);
    }

    public int getHoldability() throws SQLException {
        return conn.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException {
        return conn.setSavepoint();
    }

    public Savepoint setSavepoint(String p0) throws SQLException {
        return conn.setSavepoint(p0);
    }

    public void rollback(Savepoint p0) throws SQLException {
        conn.rollback(p0);
    }

    public void releaseSavepoint(Savepoint p0) throws SQLException {
        conn.releaseSavepoint(p0);
    }

    public Statement createStatement(int p0, int p1, int p2) throws SQLException {
        return conn.createStatement(p0, p1, p2);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException {
        return conn.prepareStatement(p0, p1, p2, p3);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException {
        return conn.prepareCall(p0, p1, p2, p3);
    }

    public PreparedStatement prepareStatement(String p0, int p1) throws SQLException {
        return conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException {
        return conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException {
        return conn.prepareStatement(p0, p1);
    }

    public Clob createClob() throws SQLException {
        return conn.createClob();
    }

    public Blob createBlob() throws SQLException {
        return conn.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return conn.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return conn.createSQLXML();
    }

    public boolean isValid(int p0) throws SQLException {
        return conn.isValid(p0);
    }

    public void setClientInfo(String p0, String p1) throws SQLClientInfoException {
        conn.setClientInfo(p0, p1);
    }

    public void setClientInfo(Properties p0) throws SQLClientInfoException {
        conn.setClientInfo(p0);
    }

    public String getClientInfo(String p0) throws SQLException {
        return conn.getClientInfo(p0);
    }

    public Properties getClientInfo() throws SQLException {
        return conn.getClientInfo();
    }

    public Array createArrayOf(String p0, Object[] p1) throws SQLException {
        return conn.createArrayOf(p0, p1);
    }

    public Struct createStruct(String p0, Object[] p1) throws SQLException {
        return conn.createStruct(p0, p1);
    }

    public void setSchema(String p0) throws SQLException {
        conn.setSchema(p0);
    }

    public String getSchema() throws SQLException {
        return conn.getSchema();
    }

    public void abort(java.util.concurrent.Executor p0) throws SQLException {
        conn.abort(p0);
    }

    public void setNetworkTimeout(java.util.concurrent.Executor p0, int p1) throws SQLException {
        conn.setNetworkTimeout(p0, p1);
    }

    public int getNetworkTimeout() throws SQLException {
        return conn.getNetworkTimeout();
    }

}

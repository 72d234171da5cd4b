// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.util.jdbc.EMConnection (the server is not available here); a java.sql.Connection with the server's extras.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface EMConnection extends oracle.jdbc.OracleConnection {
    /** End-to-end metric value meaning "leave unchanged". */
    String E2E_METRIC_NOCHANGE = "\u0000";

    /** Maximum lengths of the end-to-end metrics: module, action, client info, client id. */
    int[] E2E_MAX_LEN = {48, 32, 64, 64};

    boolean isVersionEqualOrHigher(String version);

    String getDBVersion();

    String getUsername();

    String getUserName() throws SQLException;

    String getPassword();

    String getConnectingRole();

    String getInstanceName() throws SQLException;

    long getDBID() throws SQLException;

    java.util.TimeZone getInstanceTimeZone() throws SQLException;

    void executeDDL(String sql) throws SQLException;

    /** Runs a query with string binds; each row comes back as the strings of its first numCols columns (all columns when numCols is not positive). */
    default java.util.List<String[]> executeQuery(String sql, String[] binds, int numCols) throws SQLException {
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        try (java.sql.PreparedStatement ps = prepareStatement(sql)) {
            for (int i = 0; binds != null && i < binds.length; i++) {
                ps.setString(i + 1, binds[i]);
            }
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                int cols = numCols > 0 ? numCols : rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    String[] row = new String[cols];
                    for (int c = 0; c < cols; c++) {
                        row[c] = rs.getString(c + 1);
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    default java.util.List<String[]> executeQuery(String sql, int numCols) throws SQLException {
        return executeQuery(sql, null, numCols);
    }

    /** The connect descriptor of the database: the JDBC URL's part after '@' (the URL itself for another driver's URL). */
    default String getConnectionDescriptor() {
        try {
            String url = getMetaData().getURL();
            return url == null ? null : url.contains("@") ? url.substring(url.indexOf('@') + 1) : url;
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the connection's URL: " + e.getMessage(), e);
        }
    }

    String getDBTimeZone() throws SQLException;

    String getDatabaseParameter(String name) throws SQLException;

    Integer getDatabaseParameterInt(String name) throws SQLException;

    /** Milliseconds by which this host's clock is ahead of the database's. */
    default long getDeltaTime() throws SQLException {
        try (java.sql.Statement st = createStatement();
             java.sql.ResultSet rs = st.executeQuery(
                     "select (cast(sys_extract_utc(systimestamp) as date) - date '1970-01-01') * 86400000 from dual")) {
            return rs.next() ? System.currentTimeMillis() - rs.getLong(1) : 0L;
        }
    }

    int getInstanceNumber() throws SQLException;

    oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer getSqlHistory();

    void setSqlHistory(oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer history);

    void clearSqlHistory();

    /** Whether the session may read the dictionary's base tables (its privilege SELECT ANY DICTIONARY, SESSION_PRIVS). */
    default boolean hasAdditionalDbappsPrivs() {
        try (java.sql.PreparedStatement ps = prepareStatement("select 1 from session_privs where privilege = 'SELECT ANY DICTIONARY'");
             java.sql.ResultSet rs = ps.executeQuery()) {
            return rs.next();
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the session's privileges: " + e.getMessage(), e);
        }
    }

    /** Whether the session has the role OEM_MONITOR. */
    default boolean hasOEMMonitorRole() {
        try {
            return hasRole(new String[] {"OEM_MONITOR"}, 0);
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the session's roles: " + e.getMessage(), e);
        }
    }

    default boolean isCompatibleVersionEqualOrHigher(String version) {
        return isVersionEqualOrHigher(version);
    }

    /** Whether the database reports itself as Enterprise Edition; false when it cannot tell. */
    default boolean isEnterpriseEdition() {
        try {
            String v = getMetaData().getDatabaseProductVersion();
            return v != null && v.contains("Enterprise");
        } catch (SQLException e) {
            return false;
        }
    }

    /** Whether this connection was opened read only (as the server marks it, not the JDBC flag). */
    boolean isReadOnly();

    /**
     * Whether the database has the feature the console asks by its code: 0 its workload repository (from 10g on, with
     * the diagnostic pack access its parameter control_management_pack_access allows).
     */
    default boolean isFeatureEnabled(int feature) {
        if (feature != 0) {
            throw new IllegalArgumentException("No database feature has the code " + feature);
        }
        try {
            String access = getDatabaseParameter("control_management_pack_access");
            return isVersionEqualOrHigher("10.0") && access != null && access.toUpperCase(java.util.Locale.ROOT).contains("DIAGNOSTIC");
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the database's parameters: " + e.getMessage(), e);
        }
    }

    /**
     * Whether the database has the option the console asks by its code. The options V$OPTION lists: 1 objects, 2 Real
     * Application Clusters, 8 incremental backup, 10 parallel backup, 17 tablespace point-in-time recovery, 19 Java,
     * 21 OLAP, 23 file mapping, 24 Real Application Testing, 26 Database Vault. The components installed in their own
     * schema: 20 Workspace Manager (WMSYS), 22 XML DB (XDB). 25 editions, in the dictionary from 11.2 on.
     */
    default boolean isOptionSupported(short option) {
        String parameter;
        String schema = null;
        switch (option) {
            case 1: parameter = "Objects"; break;
            case 2: parameter = "Real Application Clusters"; break;
            case 8: parameter = "Incremental backup and recovery"; break;
            case 10: parameter = "Parallel backup and recovery"; break;
            case 17: parameter = "Point-in-time tablespace recovery"; break;
            case 19: parameter = "Java"; break;
            case 21: parameter = "OLAP"; break;
            case 23: parameter = "File Mapping"; break;
            case 24: parameter = "Real Application Testing"; break;
            case 26: parameter = "Oracle Database Vault"; break;
            case 20: parameter = null; schema = "WMSYS"; break;
            case 22: parameter = null; schema = "XDB"; break;
            case 25: return isVersionEqualOrHigher("11.2");
            default: throw new IllegalArgumentException("No database option has the code " + option);
        }
        try (java.sql.PreparedStatement ps = prepareStatement(parameter != null
                ? "select value from v$option where parameter = ?" : "select 'TRUE' from dba_users where username = ?")) {
            ps.setString(1, parameter != null ? parameter : schema);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() && "TRUE".equalsIgnoreCase(rs.getString(1));
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the database's options: " + e.getMessage(), e);
        }
    }

    void refresh() throws SQLException;

    default String getCompatibleVersion() {
        return null;
    }

    default int getDBBlockSize() throws SQLException {
        Integer size = getDatabaseParameterInt("db_block_size");
        return size == null ? 0 : size;
    }

    default int getSID() {
        return 0;
    }

    default int getSessionSerialNumber() {
        return 0;
    }

    default boolean hasDVRoleGrantedAccess() throws SQLException {
        return false;
    }

    /** Whether any of the roles is enabled in this session. */
    default boolean hasRole(String[] roles, int mode) throws SQLException {
        if (roles == null) {
            return false;
        }
        try (java.sql.PreparedStatement ps = prepareStatement("select 1 from session_roles where role = ?")) {
            for (String role : roles) {
                ps.setString(1, role);
                try (java.sql.ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    default boolean isDatabaseVaultInstalled() throws SQLException {
        try (java.sql.PreparedStatement ps = prepareStatement("select value from v$option where parameter = 'Oracle Database Vault'");
             java.sql.ResultSet rs = ps.executeQuery()) {
            return rs.next() && "TRUE".equalsIgnoreCase(rs.getString(1));
        }
    }

    default java.util.Locale getLocale() {
        return null;
    }

    default oracle.jdbc.OracleConnection getUnWrappedConnection() throws java.sql.SQLException {
        return null;
    }

    /** Whether the session connected with a system privilege (SYSDBA, SYSOPER, ...). */
    default boolean checkSysPrivs() throws java.sql.SQLException {
        String role = getConnectingRole();
        return role != null && role.toUpperCase(java.util.Locale.ROOT).startsWith("SYS");
    }

    /** A database parameter's value as a boolean (TRUE, case ignored). */
    default boolean getDatabaseParameterBoolean(String str) {
        try {
            return "TRUE".equalsIgnoreCase(getDatabaseParameter(str));
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the parameter " + str + ": " + e.getMessage(), e);
        }
    }

    default Object getStmtCacheSize() {
        return null;
    }

    /** Whether the database reports itself as Standard Edition. */
    default boolean isStandardEdition() {
        try {
            String v = getMetaData().getDatabaseProductVersion();
            return v != null && v.contains("Standard");
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the database's edition: " + e.getMessage(), e);
        }
    }

    default void setE2EMetrics(String[] strings) {
    }

    default void setSessionParameter(String str, String str2) {
    }

    default void setStmtCacheSize(int num, boolean flag) {
    }

    default void setLocale(java.util.Locale locale) {
    }

    default void setTransactionReadOnly() {
    }

    /** As executeQuery(sql, binds, numCols), reading at most maxRows rows (all when maxRows is not positive). */
    default java.util.List executeQuery(String str, String[] strings, int num, int num2) throws SQLException {
        java.util.List<String[]> rows = executeQuery(str, strings, num);
        return (num2 > 0 && rows.size() > num2) ? new java.util.ArrayList<>(rows.subList(0, num2)) : rows;
    }

    default java.util.List executeQuery(String sql, int numCols, int maxRows) throws SQLException {
        return executeQuery(sql, null, numCols, maxRows);
    }

    default String getSqlType(int num) {
        return null;
    }

    default void addConnectionListener(Object value) {
    }

    default String getDataIntegrityAlgorithmName() {
        return null;
    }

    default String getEncryptionAlgorithmName() {
        return null;
    }

    default void cacheE2EMetrics(String[] strings) {
    }

    /** A JDBC connection the driver opens is a physical one, not a logical one of a pool. */
    default boolean isLogicalConnection() {
        return false;
    }

    default void removeConnectionListener(Object value) {
    }

    /** When the instance started (V$INSTANCE), in milliseconds since 1970. */
    default long getStartupTime() {
        try (java.sql.Statement st = createStatement(); java.sql.ResultSet rs = st.executeQuery("select startup_time from v$instance")) {
            if (!rs.next() || rs.getTimestamp(1) == null) {
                throw new IllegalStateException("V$INSTANCE gives no startup time");
            }
            return rs.getTimestamp(1).getTime();
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the instance's startup time: " + e.getMessage(), e);
        }
    }

    default String getInstanceName(int num) {
        return null;
    }

    /** Redo thread of the instance this connection is on (0 when it cannot be read). */
    default int getThreadNumber() {
        try (java.sql.Statement st = createStatement();
             java.sql.ResultSet rs = st.executeQuery("select thread# from v$instance")) {
            return rs.next() ? rs.getInt(1) : 0;
        } catch (SQLException e) {
            return 0;
        }
    }

    default void setSessionTimeZone(String str) {
    }
}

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

    default String getConnectionDescriptor() {
        return null;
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

    default boolean hasAdditionalDbappsPrivs() {
        return false;
    }

    default boolean hasOEMMonitorRole() {
        return false;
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

    default boolean isFeatureEnabled(int feature) {
        return false;
    }

    default boolean isOptionSupported(short option) {
        return false;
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

    default boolean checkSysPrivs() throws java.sql.SQLException {
        return false;
    }

    default boolean getDatabaseParameterBoolean(String str) {
        return false;
    }

    default Object getStmtCacheSize() {
        return null;
    }

    default boolean isStandardEdition() {
        return false;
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

    default boolean isLogicalConnection() {
        return false;
    }

    default void removeConnectionListener(Object value) {
    }

    default long getStartupTime() {
        return 0L;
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

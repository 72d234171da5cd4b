// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionCache (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class ConnectionCache {

    public java.sql.Connection getUnwrappedConnection() {
        return null;
    }

    public java.sql.Connection getConnection() {
        return null;
    }

    private int stmtCache;

    public void setStmtCache(int num) {
        this.stmtCache = num;
    }

    public ConnectionCache(String str, String str2, String str3, java.util.Properties properties, java.util.Properties properties2, boolean flag, oracle.sysman.emSDK.core.util.jdbc.ConnectionListener connectionListener, String str4, boolean flag2) {
    }

    public void close() {
    }

    public java.sql.Connection getConnection(java.util.Properties properties) {
        return null;
    }

    public java.sql.Connection getConnection(String str, String str2, java.util.Properties properties) {
        return null;
    }

    public String getConnectionCacheName() {
        return null;
    }

    public Object getConnectionProperties() {
        return null;
    }

    public String getUser() {
        return null;
    }

}

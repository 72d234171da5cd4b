// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class ConnectionEvent {

    public java.sql.Connection getConnection() {
        return null;
    }
}

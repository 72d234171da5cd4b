// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;

public class ConnectionEvent {
    private final Connection connection;

    public ConnectionEvent(Connection connection) { this.connection = connection; }

    public Connection getConnection() { return connection; }
}

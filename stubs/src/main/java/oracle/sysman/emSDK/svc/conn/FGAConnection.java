// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.conn.FGAConnection (the server is not available here).
package oracle.sysman.emSDK.svc.conn;

/** A repository connection of the server's fine-grained access: the driver's connection it wraps. */
public class FGAConnection {
    private final oracle.jdbc.OracleConnection connection;

    public FGAConnection(java.sql.Connection connection) {
        this.connection = oracle.jdbc.OracleConnectionWrapper.wrap(connection);
    }

    public oracle.jdbc.OracleConnection getUnWrappedConnection() {
        return connection;
    }
}

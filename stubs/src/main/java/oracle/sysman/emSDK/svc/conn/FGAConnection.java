// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.conn.FGAConnection (the server is not available here).
package oracle.sysman.emSDK.svc.conn;

public class FGAConnection {

    public oracle.jdbc.OracleConnection getUnWrappedConnection() {
        return null;
    }
}

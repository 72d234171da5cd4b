// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionHelper (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class ConnectionHelper {

    /** Opens a connection to the URL as the user, through the JDBC driver that takes the URL (an EMConnection). */
    public static java.sql.Connection getConnection(String str, String str2, String str3) throws java.sql.SQLException {
        return ConnectionFactory.getSharedFactory().createConnection(str, str2, str3, null);
    }
}

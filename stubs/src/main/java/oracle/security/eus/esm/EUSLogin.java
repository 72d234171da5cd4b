// Stand-in for the vendor enterprise-user-security class oracle.security.eus.esm.EUSLogin: a database connection for a
// user, through JDBC (jdbc:oracle:thin:@ and the connect descriptor; see oracle.jdbc.OracleDriver).
package oracle.security.eus.esm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class EUSLogin {
    public Connection getDBConnection(String user, String password, String connectString) throws SQLException {
        new oracle.jdbc.OracleDriver();
        return DriverManager.getConnection("jdbc:oracle:thin:@" + connectString, user, password);
    }
}

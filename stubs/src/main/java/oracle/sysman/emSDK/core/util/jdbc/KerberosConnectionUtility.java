// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.KerberosConnectionUtility (the server is not available here).
// No Kerberos realm is reachable here: authentication fails with an explicit exception.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.security.auth.Subject;

public class KerberosConnectionUtility {
    public KerberosConnectionUtility(boolean cacheSubject) {}

    public Subject initializeAuthenticationSubject(Properties props) throws SQLException {
        throw new SQLException("Kerberos authentication is not available here");
    }

    public Connection getConnectionFromSubject(Subject subject, String url, Properties props) throws SQLException {
        throw new SQLException("Kerberos authentication is not available here");
    }
}

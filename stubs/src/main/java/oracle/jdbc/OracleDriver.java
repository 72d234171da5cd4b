// Stand-in for the vendor JDBC driver class oracle.jdbc.OracleDriver; accepts jdbc:oracle: URLs and hands the connection
// on to another registered driver that accepts them, wrapped as an OracleConnection (the vendor's driver is not available here).
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
    private static final OracleDriver REGISTERED = new OracleDriver();

    static {
        try {
            DriverManager.registerDriver(REGISTERED);
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        for (Enumeration<Driver> e = DriverManager.getDrivers(); e.hasMoreElements();) {
            Driver d = e.nextElement();
            if (!(d instanceof OracleDriver) && d.acceptsURL(url)) {
                Connection c = d.connect(url, info);
                if (c != null) {
                    return OracleConnectionWrapper.wrap(c);
                }
            }
        }
        throw new SQLException("no JDBC driver on the class path connects to " + url, "08001");
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:oracle:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 19;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}

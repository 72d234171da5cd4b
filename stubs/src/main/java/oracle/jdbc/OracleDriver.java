// Stand-in for the vendor JDBC driver class oracle.jdbc.OracleDriver (the vendor's driver is not available here). The
// repository database doubles as the target database: a jdbc:oracle: address of a database target that the repository
// holds connects as a session of it as the login's user, as the target login has (RepositoryConnectionHandle.forLogin);
// another address has no driver here and is refused as DriverManager refuses a URL no driver takes. DriverManager loads
// it through META-INF/services/java.sql.Driver, and it registers itself when loaded, as the vendor's driver does.
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle;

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
        if (info == null || info.getProperty("user") == null || !isTargetAddress(url)) {
            throw new SQLException("No suitable driver found for " + url, "08001");
        }
        return RepositoryConnectionHandle.forLogin(info);
    }

    /**
     * Whether the URL's connect descriptor (a TNS description, host:port:SID or //host:port/service) names the address
     * of a database target that MGMT_TARGETS holds: its MachineName and Port, and its SID or ServiceName properties.
     */
    private static boolean isTargetAddress(String url) throws SQLException {
        String d = url.replaceFirst("^jdbc:oracle:[a-z]+:@", "").replaceAll("\\s", "");
        List<String> hosts = new ArrayList<>(), ports = new ArrayList<>(), names = new ArrayList<>();
        Matcher m = Pattern.compile("(?i)\\((HOST|PORT|SID|SERVICE_NAME|INSTANCE_NAME)=([^)]+)\\)").matcher(d);
        while (m.find()) {
            String key = m.group(1).toUpperCase(Locale.ROOT);
            (key.equals("HOST") ? hosts : key.equals("PORT") ? ports : names).add(m.group(2).toLowerCase(Locale.ROOT));
        }
        m = Pattern.compile("^(?://)?([^:/()]+):(\\d+)[:/]([^:/()]+)$").matcher(d);
        if (m.matches()) {
            hosts.add(m.group(1).toLowerCase(Locale.ROOT));
            ports.add(m.group(2));
            names.add(m.group(3).toLowerCase(Locale.ROOT));
        }
        if (hosts.isEmpty()) {
            return false;
        }
        try (Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (repos == null) {
                return false;
            }
            try (PreparedStatement ps = repos.prepareStatement("SELECT 1 FROM MGMT_TARGETS t "
                    + "JOIN MGMT_TARGET_PROPERTIES h ON h.TARGET_GUID = t.TARGET_GUID AND h.PROPERTY_NAME = 'MachineName' "
                    + "JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID AND p.PROPERTY_NAME = 'Port' "
                    + "JOIN MGMT_TARGET_PROPERTIES n ON n.TARGET_GUID = t.TARGET_GUID AND n.PROPERTY_NAME IN ('SID', 'ServiceName') "
                    + "WHERE LOWER(h.PROPERTY_VALUE) = ? AND p.PROPERTY_VALUE = ? AND LOWER(n.PROPERTY_VALUE) = ?")) {
                for (String host : hosts) {
                    for (String port : ports) {
                        for (String name : names) {
                            ps.setString(1, host);
                            ps.setString(2, port);
                            ps.setString(3, name);
                            try (ResultSet rs = ps.executeQuery()) {
                                if (rs.next()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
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

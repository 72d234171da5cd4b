// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.clonecomponents.service.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;

public class CloneOhCompFactory {
    private static final ThreadLocal<Object[]> CONTEXT = new ThreadLocal<Object[]>();

    public static void setCloneOhCompContext(Connection conn, Locale locale, String emUser) {
        CONTEXT.set(new Object[] { conn, locale, emUser });
    }

    /**
     * The homes the repository knows (MGMT$OH_HOME_INFO): each with its location, host, target name and the version of
     * its top-level component (MGMT$OH_COMPONENT), and its size.
     */
    public static CloneOhCompManager getCloneOhCompManager() {
        return new CloneOhCompManager() {
            public List<CloneOhCompBean> getClonableHomes(String searchBy, String value, boolean exactMatch) throws SQLException {
                if (!java.util.Arrays.asList("HOST_NAME", "HOME_LOCATION", "TARGET_NAME", "HOME_NAME").contains(searchBy)) {
                    throw new SQLException("Homes are not searched by " + searchBy);
                }
                List<CloneOhCompBean> homes = new ArrayList<CloneOhCompBean>();
                Object[] context = CONTEXT.get();
                Connection given = context == null ? null : (Connection) context[0];
                try (Connection conn = given != null ? new oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle(given)
                                                     : oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
                     PreparedStatement ps = conn.prepareStatement(
                         "SELECT h.HOME_LOCATION, h.HOST_NAME, h.TARGET_NAME, (SELECT MAX(c.VERSION) FROM MGMT$OH_COMPONENT c WHERE c.TARGET_GUID = h.TARGET_GUID AND c.IS_TOP_LEVEL = 1) "
                         + "FROM MGMT$OH_HOME_INFO h WHERE h." + searchBy + (exactMatch ? " = ?" : " LIKE ?") + " ORDER BY h.HOME_LOCATION")) {
                    ps.setString(1, exactMatch ? value : "%" + value + "%");
                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) {
                            CloneOhCompBean home = new CloneOhCompBean();
                            home.setOracleHomeLocation(rs.getString(1));
                            home.setHostedBy(rs.getString(2));
                            home.setOracleHomeName(rs.getString(3));
                            home.setVersion(rs.getString(4));
                            homes.add(home);
                        }
                    }
                }
                return homes;
            }

            /** The size of the home (MB) its configuration collection found (MGMT$OH_HOME_INFO.HOME_SIZE); 0 when it found none. */
            public long sizeOfOracleHome(String homeTargetName, String homeLocation) throws SQLException {
                Object[] context = CONTEXT.get();
                Connection given = context == null ? null : (Connection) context[0];
                try (Connection conn = given != null ? new oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle(given)
                                                     : oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
                     PreparedStatement ps = conn.prepareStatement(
                         "SELECT MAX(HOME_SIZE) FROM MGMT$OH_HOME_INFO WHERE TARGET_NAME = ? AND HOME_LOCATION = ?")) {
                    ps.setString(1, homeTargetName);
                    ps.setString(2, homeLocation);
                    try (ResultSet rs = ps.executeQuery()) {
                        return rs.next() ? rs.getLong(1) : 0L;
                    }
                }
            }
        };
    }
}

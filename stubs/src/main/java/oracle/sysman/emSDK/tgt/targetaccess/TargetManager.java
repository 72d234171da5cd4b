// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.targetaccess.TargetManager (the server is not available here).
package oracle.sysman.emSDK.tgt.targetaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/** The targets the repository holds (MGMT_TARGETS and their MGMT_TARGET_PROPERTIES), as the server reads them. */
public class TargetManager {

    private static final TargetManager INSTANCE = new TargetManager();

    private static final String TARGET_COLUMNS =
        "SELECT TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, TIMEZONE_REGION, HOST_NAME, DISPLAY_NAME, TYPE_DISPLAY_NAME FROM MGMT_TARGETS ";

    public static oracle.sysman.emSDK.tgt.targetaccess.TargetManager getInstance() {
        return INSTANCE;
    }

    private static TargetException unknown(String name, String type) {
        return new TargetException(TargetException.NO_SUCH_TARGET, "The target " + name + " (" + type + ") does not exist", null);
    }

    private interface Lookup<T> {
        T read(Connection connection) throws SQLException, TargetException;
    }

    /** Reads with the caller's connection, or with a repository handle of its own that it gives back. */
    private static <T> T withConnection(Connection connection, Lookup<T> lookup) throws TargetException {
        try {
            if (connection != null) {
                return lookup.read(connection);
            }
            try (Connection own = EMSecurityContext.getConnection()) {
                if (own == null) {
                    throw new TargetException("No repository connection to read the targets from");
                }
                return lookup.read(own);
            }
        } catch (SQLException e) {
            throw new TargetException(e.getMessage(), e);
        }
    }

    private static List<TargetInstance> query(Connection connection, String where, String... values) throws SQLException {
        List<TargetInstance> targets = new ArrayList<>();
        try (PreparedStatement stmt = connection.prepareStatement(TARGET_COLUMNS + where)) {
            for (int i = 0; i < values.length; i++) {
                stmt.setString(i + 1, values[i]);
            }
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    TargetInstance target = new TargetInstance(rs.getString(3), rs.getString(2));
                    target.setGUID(rs.getString(1).toUpperCase(java.util.Locale.ROOT));
                    target.setEmdUrl(rs.getString(4));
                    target.setTZRegion(rs.getString(5));
                    target.setHost(rs.getString(6));
                    target.setDisplayName(rs.getString(7) == null ? rs.getString(2) : rs.getString(7));
                    target.setTypeDisplayName(rs.getString(8));
                    targets.add(target);
                }
            }
        }
        for (TargetInstance target : targets) {
            try (PreparedStatement stmt = connection.prepareStatement(
                     "SELECT PROPERTY_NAME, PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = HEXTORAW(?)")) {
                stmt.setString(1, target.getGUID());
                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        target.getProperties().setValue(rs.getString(1), rs.getString(2));
                    }
                }
            } catch (org.xml.sax.SAXException e) {
                throw new SQLException(e.getMessage(), e);
            }
        }
        return targets;
    }

    private static TargetInstance find(Connection connection, String name, String type) throws SQLException, TargetException {
        List<TargetInstance> targets = type == null
            ? query(connection, "WHERE TARGET_NAME = ?", name)
            : query(connection, "WHERE TARGET_NAME = ? AND TARGET_TYPE = ?", name, type);
        if (targets.isEmpty()) {
            throw unknown(name, type);
        }
        return targets.get(0);
    }

    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(String str, String str2) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return getTargetInstance(str, str2, null);
    }

    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(String str, String str2, java.sql.Connection connection) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return withConnection(connection, conn -> find(conn, str, str2));
    }

    /** The URL of the agent that monitors the target. */
    public String getAgentEmdUrl(String str, String str2) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return getAgentEmdUrl(str, str2, null);
    }

    public String getAgentEmdUrl(String str, String str2, java.sql.Connection connection) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        TargetInstance target = getTargetInstance(str, str2, connection);
        if (target.getEmdUrl() == null) {
            throw new TargetException("The target " + str + " (" + str2 + ") has no agent");
        }
        return target.getEmdUrl();
    }

    /** The targets associated with the target by the association (GC$ASSOC_INSTANCES), either way round. */
    public java.util.Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> getAssociatedTargets(String str, String str2, String str3) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return withConnection(null, conn -> {
            TargetInstance target = find(conn, str, str2);
            Collection<TargetInstance> associated = new ArrayList<>();
            associated.addAll(query(conn, "WHERE TARGET_GUID IN (SELECT DEST_ME_GUID FROM GC$ASSOC_INSTANCES WHERE SOURCE_ME_GUID = HEXTORAW(?) AND ASSOC_TYPE = ?)", target.getGUID(), str3));
            associated.addAll(query(conn, "WHERE TARGET_GUID IN (SELECT SOURCE_ME_GUID FROM GC$ASSOC_INSTANCES WHERE DEST_ME_GUID = HEXTORAW(?) AND ASSOC_TYPE = ?)", target.getGUID(), str3));
            return associated;
        });
    }

    public java.util.Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> getTargetsByType(String str) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return getTargetsByType(null, str);
    }

    public java.util.Collection getTargetsByType(java.sql.Connection connection, String str) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return withConnection(connection, conn -> query(conn, "WHERE TARGET_TYPE = ? ORDER BY TARGET_NAME", str));
    }

    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, java.sql.Connection connection) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return getTargetInstance(str, str2, connection);
    }

    /** The host target the target runs on (its HOST_NAME). */
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getHostForTarget(String targetName, String targetType) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return withConnection(null, conn -> {
            TargetInstance target = find(conn, targetName, targetType);
            if ("host".equals(target.getType())) {
                return target;
            }
            if (target.getHost() == null) {
                throw new TargetException("The target " + targetName + " (" + targetType + ") has no host");
            }
            return find(conn, target.getHost(), "host");
        });
    }
}

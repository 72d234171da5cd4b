// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.target.MultiTargetTable (the server is not available here).
package oracle.sysman.emInternalSDK.target;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class MultiTargetTable {
    /**
     * The targets a multi-target command runs on, each wrapped with the command: a target of the
     * repository stands for itself, a group (or cluster) with members (MGMT$TARGET_MEMBERS, a group's
     * MGMT$GROUP_FLAT_MEMBERSHIPS) for its members of the kind asked for ("oracle_database" / "oracle_database_group": databases,
     * "osm_instance_group": ASM instances and clusters, "osm_cluster": ASM instances). A target the
     * repository doesn't hold gives none.
     */
    public static Vector<ObjWrapper> expandGroup(EMConnection conn, String targetName, String targetType,
                                                 String memberKind, String cmd, String cmdArgs) {
        Vector<ObjWrapper> targets = new Vector<ObjWrapper>();
        List<String> memberTypes = memberKind.startsWith("osm_cluster") ? Arrays.asList("osm_instance")
            : memberKind.startsWith("osm_") ? Arrays.asList("osm_instance", "osm_cluster")
            : Arrays.asList("oracle_database", "rac_database", "oracle_pdb");
        try (PreparedStatement stmt = conn.prepareStatement(
                 "SELECT m.TARGET_NAME, m.TARGET_TYPE FROM MGMT_TARGETS g, MGMT$TARGET_MEMBERS tm, MGMT_TARGETS m "
                 + "WHERE g.TARGET_NAME = ? AND g.TARGET_TYPE = ? AND tm.AGGREGATE_TARGET_GUID = g.TARGET_GUID "
                 + "AND m.TARGET_GUID = tm.MEMBER_TARGET_GUID "
                 + "UNION SELECT MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE FROM MGMT$GROUP_FLAT_MEMBERSHIPS "
                 + "WHERE COMPOSITE_TARGET_NAME = ? AND COMPOSITE_TARGET_TYPE = ? ORDER BY 1")) {
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, targetName);
            stmt.setString(4, targetType);
            boolean group = false;
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    group = true;
                    if (memberTypes.contains(rs.getString(2))) {
                        targets.add(wrap(rs.getString(1), rs.getString(2), cmd, cmdArgs));
                    }
                }
            }
            if (group) {
                return targets;
            }
            try (PreparedStatement target = conn.prepareStatement(
                     "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
                target.setString(1, targetName);
                target.setString(2, targetType);
                try (ResultSet rs = target.executeQuery()) {
                    if (rs.next() && !"composite".equals(targetType)) {
                        targets.add(wrap(rs.getString(1), rs.getString(2), cmd, cmdArgs));
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the members of " + targetName + " (" + targetType + "): " + e.getMessage(), e);
        }
        return targets;
    }

    private static ObjWrapper wrap(String name, String type, String cmd, String cmdArgs) {
        ObjWrapper target = new ObjWrapper(name, type, cmdArgs);
        target.cmd = cmd;
        return target;
    }
}

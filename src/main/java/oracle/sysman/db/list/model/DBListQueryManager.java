package oracle.sysman.db.list.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Reads the database targets the user can see from the repository and fills
 * a {@link DBListTree} with one row a target.
 *
 * The targets and their availability come first; a failure there leaves the
 * tree empty. Properties, parent targets, open incidents, compliance scores
 * and the Recovery Appliances are read by separate queries; a failure in one
 * of them is logged and leaves only that part of the rows empty.
 */
public class DBListQueryManager
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBListQueryManager.class);

  /** Target types listed. */
  static final String[] LISTED_TYPES = { "oracle_database", "rac_database", "oracle_pdb",
                                         "oracle_dbservice", "oracle_cloud_atp",
                                         "oracle_cloud_adw" };

  // Target properties read for each row.
  static final String PROP_VERSION = "orcl_gtp_target_version";
  static final String PROP_DEPLOYMENT = "orcl_gtp_deployment_type";
  static final String PROP_LOCATION = "orcl_gtp_location";
  static final String PROP_CONTACT = "orcl_gtp_contact";
  static final String PROP_LINEOFBUSINESS = "orcl_gtp_line_of_bus";
  static final String PROP_OS = "orcl_gtp_os";
  static final String PROP_PLATFORM = "orcl_gtp_platform";
  static final String PROP_SITE = "orcl_gtp_site";
  static final String PROP_COMMENT = "orcl_gtp_comment";
  static final String PROP_COSTCENTER = "orcl_gtp_cost_center";
  static final String PROP_CSI = "orcl_gtp_csi";
  static final String PROP_DEPARTMENT = "orcl_gtp_department";
  static final String PROP_LIFECYCLESTATUS = "orcl_gtp_lifecycle_status";
  static final String PROP_DATAGUARDSTATUS = "DataGuardStatus";
  static final String PROP_IS_SHARD = "is_shard";
  static final String PROP_CDB = "CDB";
  static final String PROP_IS_DEDICATED = "IsDedicated";
  static final String PROP_REMOTE_DEST = "RemoteDestination";
  static final String PROP_IS_APP_ROOT = "is_app_root";
  static final String PROP_IS_APP_PDB = "is_app_pdb";
  static final String PROP_CONTAINER_NAME = "container_name";

  private static final String[] ROW_PROPERTIES = {
    PROP_VERSION, PROP_DEPLOYMENT, PROP_LOCATION, PROP_CONTACT, PROP_LINEOFBUSINESS, PROP_OS,
    PROP_PLATFORM, PROP_SITE, PROP_COMMENT, PROP_COSTCENTER, PROP_CSI, PROP_DEPARTMENT,
    PROP_LIFECYCLESTATUS, PROP_DATAGUARDSTATUS, PROP_IS_SHARD, PROP_CDB, PROP_IS_DEDICATED,
    PROP_REMOTE_DEST, PROP_IS_APP_ROOT, PROP_IS_APP_PDB, PROP_CONTAINER_NAME };

  /** Target type of the Recovery Appliance. */
  static final String RA_TARGET_TYPE = "oracle_dblra";
  private static final String RA_PROP_HOST = "SCANBackupName";
  private static final String RA_PROP_PORT = "SCANBackupPort";
  private static final String RA_PROP_SID = "SID";

  /** Severities of the incidents counted, and the open status of an open incident. */
  private static final String SEVERITY_FATAL = "Fatal";
  private static final String SEVERITY_CRITICAL = "Critical";
  private static final String SEVERITY_WARNING = "Warning";
  private static final int INCIDENT_OPEN = 1;

  /**
   * Parent kinds, by rank: an application root (for application PDBs), a
   * cluster database, then a single instance database (for PDBs and
   * services). A row takes the parent of the lowest rank.
   */
  private static final String[] PARENT_TYPES = { "oracle_pdb", "rac_database", "oracle_database" };

  private static final String TARGETS_SQL =
    "SELECT t.target_guid, t.target_name, t.target_type, t.display_name, " +
    "       a.availability_status_code " +
    "  FROM mgmt$target t " +
    "  LEFT OUTER JOIN mgmt$availability_current a ON a.target_guid = t.target_guid " +
    " WHERE t.target_type IN (" + marks(LISTED_TYPES.length) + ")";

  private static final String PROPERTIES_SQL =
    "SELECT p.target_guid, p.property_name, p.property_value " +
    "  FROM mgmt$target_properties p " +
    "  JOIN mgmt$target t ON t.target_guid = p.target_guid " +
    " WHERE t.target_type IN (" + marks(LISTED_TYPES.length) + ") " +
    "   AND p.property_name IN (" + marks(ROW_PROPERTIES.length) + ")";

  private static final String MEMBERS_SQL =
    "SELECT m.member_target_guid, m.aggregate_target_guid, m.aggregate_target_type " +
    "  FROM mgmt$target_members m " +
    " WHERE m.member_target_type IN (" + marks(LISTED_TYPES.length) + ") " +
    "   AND m.aggregate_target_type IN (" + marks(PARENT_TYPES.length) + ")";

  private static final String INCIDENTS_SQL =
    "SELECT i.target_guid, " +
    "       SUM(CASE WHEN i.severity = ? THEN 1 ELSE 0 END), " +
    "       SUM(CASE WHEN i.severity = ? THEN 1 ELSE 0 END), " +
    "       SUM(CASE WHEN i.severity = ? THEN 1 ELSE 0 END) " +
    "  FROM mgmt$incidents i " +
    " WHERE i.open_status = ? " +
    " GROUP BY i.target_guid";

  private static final String COMPLIANCE_SQL =
    "SELECT s.target_name, s.target_type, ROUND(AVG(s.compliance_score)) " +
    "  FROM mgmt$cs_eval_summary s " +
    " WHERE s.target_type IN (" + marks(LISTED_TYPES.length) + ") " +
    " GROUP BY s.target_name, s.target_type";

  private static final String RECOVERY_APPLIANCES_SQL =
    "SELECT p.target_guid, p.property_name, p.property_value " +
    "  FROM mgmt$target_properties p " +
    "  JOIN mgmt$target t ON t.target_guid = p.target_guid " +
    " WHERE t.target_type = ? " +
    "   AND p.property_name IN (?, ?, ?)";

  public DBListQueryManager()
  {
  }

  /**
   * Fills the tree with the rows of the listed database targets. The rows
   * are not yet linked to their parents: the caller runs
   * {@link DBListTree#fixupParentChild()} afterwards.
   */
  public void executeQuery(DBListTree tree)
  {
    Connection conn;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (Exception e)
    {
      s_log.error("DBListQueryManager: no repository connection", e);
      return;
    }
    if (conn == null)
    {
      s_log.error("DBListQueryManager: no repository connection");
      return;
    }

    Map<String, TargetData> targets = readTargets(conn);
    if (targets.isEmpty())
    {
      return;
    }
    readProperties(conn, targets);
    readParents(conn, targets);
    readIncidents(conn, targets);
    readCompliance(conn, targets);
    readRecoveryAppliances(conn, tree);

    for (TargetData data : targets.values())
    {
      DBRow row = tree.addRow(data.guid, data.parentGuid);
      fillRow(tree, row, data);
    }
  }

  /** Hands a target's data to its row, sharing repeated strings. */
  private static void fillRow(DBListTree tree, DBRow row, TargetData data)
  {
    String statusStr = AvailState.AVAIL_STATE_NA.toString();
    try
    {
      AvailState state = AvailState.getAvailState(data.status);
      if (state != null)
      {
        statusStr = state.toString();
      }
    }
    catch (IllegalArgumentException e)
    {
      s_log.debug("DBListQueryManager: unknown availability code " + data.status);
    }
    String displayName = (data.displayName == null) ? data.name : data.displayName;
    row.setProps(data.name,
                 tree.viewScopeIntern(data.type),
                 displayName,
                 data.status,
                 tree.viewScopeIntern(statusStr),
                 tree.viewScopeIntern(data.prop(PROP_VERSION)),
                 tree.viewScopeIntern(data.prop(PROP_DEPLOYMENT)),
                 tree.viewScopeIntern(data.prop(PROP_LOCATION)),
                 tree.viewScopeIntern(data.prop(PROP_CONTACT)),
                 tree.viewScopeIntern(data.prop(PROP_LINEOFBUSINESS)),
                 tree.viewScopeIntern(data.prop(PROP_OS)),
                 tree.viewScopeIntern(data.prop(PROP_PLATFORM)),
                 tree.viewScopeIntern(data.prop(PROP_SITE)),
                 tree.viewScopeIntern(data.prop(PROP_COMMENT)),
                 tree.viewScopeIntern(data.prop(PROP_COSTCENTER)),
                 tree.viewScopeIntern(data.prop(PROP_CSI)),
                 tree.viewScopeIntern(data.prop(PROP_DEPARTMENT)),
                 tree.viewScopeIntern(data.prop(PROP_LIFECYCLESTATUS)),
                 tree.viewScopeIntern(data.prop(PROP_DATAGUARDSTATUS)),
                 tree.viewScopeIntern(data.prop(PROP_IS_SHARD)),
                 tree.viewScopeIntern(data.prop(PROP_CDB)),
                 tree.viewScopeIntern(data.prop(PROP_IS_DEDICATED)),
                 data.fatal,
                 data.critical,
                 data.warning,
                 data.complyScore,
                 tree.viewScopeIntern(data.parentGuid),
                 data.prop(PROP_REMOTE_DEST),
                 tree.viewScopeIntern(data.prop(PROP_IS_APP_ROOT)),
                 tree.viewScopeIntern(data.prop(PROP_IS_APP_PDB)),
                 tree.viewScopeIntern(data.prop(PROP_CONTAINER_NAME)));
  }

  /** Reads the listed targets and their availability, by GUID in query order. */
  private static Map<String, TargetData> readTargets(Connection conn)
  {
    Map<String, TargetData> targets = new LinkedHashMap<String, TargetData>();
    int naStatus = AvailState.AVAIL_STATE_NA.getStatusCode();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(TARGETS_SQL);
      bind(stmt, 1, LISTED_TYPES);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TargetData data = new TargetData();
        data.guid = rs.getString(1);
        data.name = rs.getString(2);
        data.type = rs.getString(3);
        data.displayName = rs.getString(4);
        int status = rs.getInt(5);
        data.status = rs.wasNull() ? naStatus : status;
        if (data.guid != null)
        {
          targets.put(data.guid, data);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("DBListQueryManager: reading the database targets failed", e);
      targets.clear();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targets;
  }

  private static void readProperties(Connection conn, Map<String, TargetData> targets)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(PROPERTIES_SQL);
      int i = bind(stmt, 1, LISTED_TYPES);
      bind(stmt, i, ROW_PROPERTIES);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TargetData data = targets.get(rs.getString(1));
        if (data != null)
        {
          data.props.put(rs.getString(2), rs.getString(3));
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("DBListQueryManager: reading the target properties failed", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Finds the parent of each target among its aggregates: the lowest ranked
   * kind of PARENT_TYPES that is itself listed. An instance only goes under
   * a cluster database, and an application root only takes application
   * PDBs.
   */
  private static void readParents(Connection conn, Map<String, TargetData> targets)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MEMBERS_SQL);
      int i = bind(stmt, 1, LISTED_TYPES);
      bind(stmt, i, PARENT_TYPES);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TargetData member = targets.get(rs.getString(1));
        String parentGuid = rs.getString(2);
        String parentType = rs.getString(3);
        if (member == null || parentGuid == null || parentGuid.equals(member.guid)
            || !targets.containsKey(parentGuid))
        {
          continue;
        }
        if (!isParentKind(member, parentType))
        {
          continue;
        }
        int rank = rank(parentType);
        if (member.parentGuid == null || rank < member.parentRank)
        {
          member.parentGuid = parentGuid;
          member.parentRank = rank;
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("DBListQueryManager: reading the target members failed", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Application PDBs go under their application root, instances under their
   * cluster database, PDBs and services under their (cluster or single
   * instance) database. No other target takes a parent, because a database
   * row groups only these kinds of children.
   */
  private static boolean isParentKind(TargetData member, String parentType)
  {
    if ("oracle_pdb".equals(parentType))
    {
      return "oracle_pdb".equals(member.type)
             && "YES".equalsIgnoreCase(member.prop(PROP_IS_APP_PDB));
    }
    if ("oracle_database".equals(member.type))
    {
      return "rac_database".equals(parentType);
    }
    if ("oracle_pdb".equals(member.type) || "oracle_dbservice".equals(member.type))
    {
      return "rac_database".equals(parentType) || "oracle_database".equals(parentType);
    }
    return false;
  }

  private static int rank(String parentType)
  {
    for (int i = 0; i < PARENT_TYPES.length; i++)
    {
      if (PARENT_TYPES[i].equals(parentType))
      {
        return i;
      }
    }
    return PARENT_TYPES.length;
  }

  private static void readIncidents(Connection conn, Map<String, TargetData> targets)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(INCIDENTS_SQL);
      stmt.setString(1, SEVERITY_FATAL);
      stmt.setString(2, SEVERITY_CRITICAL);
      stmt.setString(3, SEVERITY_WARNING);
      stmt.setInt(4, INCIDENT_OPEN);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TargetData data = targets.get(rs.getString(1));
        if (data != null)
        {
          data.fatal = rs.getInt(2);
          data.critical = rs.getInt(3);
          data.warning = rs.getInt(4);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("DBListQueryManager: reading the open incidents failed", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** Average compliance score over the standards evaluated on each target. */
  private static void readCompliance(Connection conn, Map<String, TargetData> targets)
  {
    Map<String, TargetData> byNameType = new HashMap<String, TargetData>();
    for (TargetData data : targets.values())
    {
      byNameType.put(data.type + "\u0000" + data.name, data);
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(COMPLIANCE_SQL);
      bind(stmt, 1, LISTED_TYPES);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TargetData data = byNameType.get(rs.getString(2) + "\u0000" + rs.getString(1));
        int score = rs.getInt(3);
        if (data != null && !rs.wasNull())
        {
          data.complyScore = Math.max(0, Math.min(100, score));
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("DBListQueryManager: reading the compliance scores failed", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Records the EZConnect string (host:port/SID:DEDICATED) of each Recovery
   * Appliance that has all three properties.
   */
  private static void readRecoveryAppliances(Connection conn, DBListTree tree)
  {
    Map<String, Map<String, String>> appliances = new LinkedHashMap<String, Map<String, String>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(RECOVERY_APPLIANCES_SQL);
      stmt.setString(1, RA_TARGET_TYPE);
      stmt.setString(2, RA_PROP_HOST);
      stmt.setString(3, RA_PROP_PORT);
      stmt.setString(4, RA_PROP_SID);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String guid = rs.getString(1);
        Map<String, String> props = appliances.get(guid);
        if (props == null)
        {
          props = new HashMap<String, String>();
          appliances.put(guid, props);
        }
        props.put(rs.getString(2), rs.getString(3));
      }
    }
    catch (SQLException e)
    {
      s_log.error("DBListQueryManager: reading the Recovery Appliances failed", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    for (Map<String, String> props : appliances.values())
    {
      String host = props.get(RA_PROP_HOST);
      String port = props.get(RA_PROP_PORT);
      String sid = props.get(RA_PROP_SID);
      if (host != null && port != null && sid != null)
      {
        tree.addRecoveryApplianceEZConnectString(host + ":" + port + "/" + sid + ":DEDICATED");
      }
    }
  }

  /** Binds the values from the given index on. @return the next free index. */
  private static int bind(PreparedStatement stmt, int index, String[] values) throws SQLException
  {
    for (String value : values)
    {
      stmt.setString(index++, value);
    }
    return index;
  }

  /** @return n bind markers separated by commas. */
  private static String marks(int n)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++)
    {
      sb.append(i == 0 ? "?" : ", ?");
    }
    return sb.toString();
  }

  /** What the queries found about one target. */
  private static class TargetData
  {
    String guid;
    String name;
    String type;
    String displayName;
    int status;
    final Map<String, String> props = new HashMap<String, String>();
    String parentGuid;
    int parentRank = Integer.MAX_VALUE;
    int fatal;
    int critical;
    int warning;
    int complyScore = -1;

    String prop(String name)
    {
      return props.get(name);
    }
  }
}

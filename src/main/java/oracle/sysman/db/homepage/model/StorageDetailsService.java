package oracle.sysman.db.homepage.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reads, from the latest metrics the repository holds for the ASM instance or cluster, the disk
 * groups a database keeps files in: the database's usage of each (Database_DiskGroup_Usage, keyed
 * by disk group and database instance SID) and each disk group's size and free space
 * (DiskGroup_Usage).
 */
public final class StorageDetailsService
{
  private static final Logger s_log = Logger.getLogger(StorageDetailsService.class);

  /** The SID of a database target, from its target properties. */
  private static final String TARGET_SID_SQL =
    "SELECT p.property_value FROM mgmt_targets t, mgmt_target_properties p "
      + "WHERE t.target_guid = p.target_guid AND t.target_name = ? AND t.target_type = ? "
      + "AND p.property_name = 'SID'";

  /** The usage, in MB, of each disk group by one database instance. */
  private static final String DB_DG_USAGE_SQL =
    "SELECT key_part_1, value FROM gc_metric_latest WHERE entity_name = ? AND entity_type = ? "
      + "AND metric_group_name = 'Database_DiskGroup_Usage' AND metric_column_name = 'total_mb' "
      + "AND UPPER(key_part_2) = UPPER(?) ORDER BY key_part_1";

  /** Size and free space, in MB, of the disk groups. */
  private static final String DG_USAGE_SQL =
    "SELECT key_part_1, metric_column_name, value FROM gc_metric_latest WHERE entity_name = ? "
      + "AND entity_type = ? AND metric_group_name = 'DiskGroup_Usage' "
      + "AND metric_column_name IN ('total_mb', 'free_mb')";

  private StorageDetailsService()
  {
  }

  /**
   * The disk groups the database uses, in name order.
   *
   * @param details target, type (the database), asmName, asmType (its ASM instance or cluster),
   *                isCDB and sid; a missing sid is read from the database's properties and put
   *                into the map
   * @return the disk groups; empty when nothing is collected or on a repository error
   */
  public static List<StorageDetailsBean> getStorageDetails(Map<String, String> details)
  {
    List<StorageDetailsBean> result = new ArrayList<StorageDetailsBean>();
    String asmName = details.get("asmName");
    String asmType = details.get("asmType");
    if (isEmpty(asmName) || isEmpty(asmType))
    {
      return result;
    }
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String sid = details.get("sid");
      if (isEmpty(sid))
      {
        sid = querySid(conn, details.get("target"), details.get("type"));
        if (sid != null)
        {
          details.put("sid", sid);
        }
      }
      if (isEmpty(sid))
      {
        return result;
      }

      Map<String, StorageDetailsBean> byName = new LinkedHashMap<String, StorageDetailsBean>();
      PreparedStatement stmt = conn.prepareStatement(DB_DG_USAGE_SQL);
      ResultSet rs = null;
      try
      {
        stmt.setString(1, asmName);
        stmt.setString(2, asmType);
        stmt.setString(3, sid);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          StorageDetailsBean bean = new StorageDetailsBean();
          bean.setDiskGroupName(rs.getString(1));
          bean.setDatabaseUsedGB(toGB(rs.getString(2)));
          byName.put(bean.getDiskGroupName(), bean);
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      stmt = conn.prepareStatement(DG_USAGE_SQL);
      rs = null;
      try
      {
        stmt.setString(1, asmName);
        stmt.setString(2, asmType);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          StorageDetailsBean bean = byName.get(rs.getString(1));
          if (bean == null)
          {
            continue;
          }
          if ("total_mb".equals(rs.getString(2)))
          {
            bean.setTotalGB(toGB(rs.getString(3)));
          }
          else
          {
            bean.setFreeGB(toGB(rs.getString(3)));
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      result.addAll(byName.values());
    }
    catch (SQLException e)
    {
      s_log.severe("Could not read the storage details of " + details.get("target"), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return result;
  }

  private static String querySid(Connection conn, String target, String type) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(TARGET_SID_SQL);
    ResultSet rs = null;
    try
    {
      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** MB (as collected) to GB, rounded to two decimals; a missing or bad value gives 0. */
  private static double toGB(String mb)
  {
    if (isEmpty(mb))
    {
      return 0;
    }
    try
    {
      return Math.round(Double.parseDouble(mb.trim()) / 1024.0 * 100.0) / 100.0;
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  private static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }
}

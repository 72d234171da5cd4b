/*
 * Repository queries that look up a target by name and type, to tell whether it exists and whether
 * it is registered as a warehouse repository. Each method binds the name and type to a prepared
 * statement on the caller's connection and reads only the first row. Statement and result set are
 * closed in finally while the connection stays open. SQL errors propagate to the caller.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CAWRCLIUtils
{
  /**
   * Joins warehouse repository rows to their targets, giving the credential GUIDs along with each
   * target's GUID, name and type.
   */
  public static final String GET_WAREHOUSE_DETAILS = "SELECT wh.db_cred_guid"
      + ",wh.host_cred_guid " + "      ,tgt.target_guid" + ",tgt.target_name"
      + ",tgt.target_type " + "FROM db_caw_repos wh " + "    ,gc$target tgt "
      + "WHERE tgt.target_guid = wh.target_guid";

  /**
   * Returns the GUID from the first row that matches the name and type, or null when no row
   * matches.
   */
  public static String getTargetGuid(Connection repConn, String targetName,
      String targetType) throws SQLException
  {
    String guid = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String sql = " select target_guid " + "   from mgmt_targets  " + " where target_name = ? "
        + "   and target_type = ?";

    try
    {
      ps = repConn.prepareStatement(sql);
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      rs = ps.executeQuery();
      guid = rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return guid;
  }

  public static boolean isTargetInfoValid(Connection repConn, String targetName,
      String targetType) throws SQLException
  {
    return getTargetGuid(repConn, targetName, targetType) != null;
  }

  /**
   * Counts the warehouse repository rows whose target matches the name and type; any count above
   * zero gives true, and no row or a count of 0 gives false.
   */
  public static boolean isTargetCAWR(Connection repConn, String targetName, String targetType) throws SQLException
  {
    int count = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String sql = " select count(*) "
               + "   from db_caw_repos c, "
               + "        mgmt_targets t "
               + "  where c.target_guid = t.target_guid "
               + "    and t.target_name = ? "
               + "    and t.target_type = ? ";
    try
    {
      ps = repConn.prepareStatement(sql);
      ps.setString(1, targetName);
      ps.setString(2, targetType);

      rs = ps.executeQuery();
      count = rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return count > 0;
  }
}

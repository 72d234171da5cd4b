package oracle.sysman.db.awrdashboard.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Services of the AWR warehouse home and configuration pages that read the warehouse database.
 */
public class DbAwrHomeService
{
  /**
   * The tablespaces the warehouse schema can be created in: the online permanent tablespaces,
   * other than the SYSTEM and SYSAUX tablespaces.
   */
  private static final String SQL_FILTER_TABLESPACES =
    "SELECT tablespace_name FROM dba_tablespaces "
    + "WHERE contents = 'PERMANENT' AND status = 'ONLINE' "
    + "AND tablespace_name NOT IN ('SYSTEM', 'SYSAUX') "
    + "ORDER BY tablespace_name";

  private DbAwrHomeService()
  {
  }

  /**
   * Lists the tablespaces of the warehouse database that its schema can be created in.
   *
   * @param conn a connection to the warehouse database
   * @return one row per tablespace, in name order
   */
  public static List<TablespaceLOVModel> getFilterTablespaces(Connection conn)
    throws SQLException
  {
    List<TablespaceLOVModel> tablespaces = new ArrayList<TablespaceLOVModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SQL_FILTER_TABLESPACES);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        tablespaces.add(new TablespaceLOVModel(rs.getString(1)));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return tablespaces;
  }
}

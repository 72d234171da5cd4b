package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Repository look-ups of the data sources of database provisioning: a data source's id by its
 * name, and the database target behind a database cloud service target.
 */
public class DbProvCommonDatasourceUtil
{
  private static final String GET_DATA_SOURCE_ID =
    "SELECT ID FROM MGMT_DB_DATA_SOURCES WHERE NAME = ?";

  /**
   * A database cloud service target is provided by a database system, which relies on the
   * database target as its key component.
   */
  private static final String GET_DB_TARGET_FOR_DBCS =
    "SELECT db.target_name, db.target_type " +
    "FROM MGMT$TARGET dbcs, MGMT$TARGET db, GC$ASSOC_INSTANCES dbcs_dbsys_assoc, " +
    "GC$ASSOC_INSTANCES dbsys_db_assoc " +
    "WHERE dbcs.target_name = ? AND dbcs.target_type = ? " +
    "AND dbcs_dbsys_assoc.SOURCE_ME_GUID = dbcs.target_guid " +
    "AND dbcs_dbsys_assoc.ASSOC_TYPE = 'provided_by' " +
    "AND dbcs_dbsys_assoc.DEST_ME_GUID = dbsys_db_assoc.SOURCE_ME_GUID " +
    "AND dbsys_db_assoc.ASSOC_TYPE = 'relies_on_key_component' " +
    "AND dbsys_db_assoc.DEST_ME_GUID = db.TARGET_GUID";

  private DbProvCommonDatasourceUtil()
  {
  }

  /**
   * @return the id of the data source of that name, or null when there is none
   */
  public static String getDataSourceID(Connection conn, String dataSourceName) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_DATA_SOURCE_ID);
      ps.setString(1, dataSourceName);
      rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * @return the database target behind the database cloud service target, or null when the
   *         service has none
   */
  public static TargetInstance getDbTargetFromDBCS(Connection conn, String dbcsTargetName,
                                                   String dbcsTargetType)
    throws SQLException, TargetException
  {
    String dbName = null;
    String dbType = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_DB_TARGET_FOR_DBCS);
      ps.setString(1, dbcsTargetName);
      ps.setString(2, dbcsTargetType);
      rs = ps.executeQuery();
      if (rs.next())
      {
        dbName = rs.getString(1);
        dbType = rs.getString(2);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    if (dbName == null)
    {
      return null;
    }
    return TargetManager.getInstance().getTargetInstance(dbName, dbType);
  }
}

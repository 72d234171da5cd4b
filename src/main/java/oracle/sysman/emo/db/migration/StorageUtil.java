package oracle.sysman.emo.db.migration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.Database;

/**
 * Space estimates of a database migration, from the sizes the repository has collected for the
 * source database: its data files, and the used space of its permanent tablespaces as the size of
 * an export dump.
 */
public final class StorageUtil
{
  /** What a location must hold. */
  public enum FileType
  {
    /** Only the data files (the destination of transported or plugged data files). */
    DATAFILE_ONLY,
    /** An export dump and the data files (the export and import locations). */
    DUMP_AND_DATAFILE
  }

  private static final Log4jLogger s_log = Log4jLogger.getInstance(StorageUtil.class);

  private static final double BYTES_PER_MB = 1024.0 * 1024.0;

  /** Total size of the data files of a database, in bytes. */
  private static final String DATAFILE_SIZE_SQL =
    "SELECT NVL(SUM(file_size), 0) FROM mgmt$db_datafiles WHERE target_name = ? AND target_type = ?";

  /** Used space of the permanent tablespaces of a database, in bytes. */
  private static final String USED_SPACE_SQL =
    "SELECT NVL(SUM(tablespace_used_size), 0) FROM mgmt$db_tablespaces "
      + "WHERE target_name = ? AND target_type = ? AND contents = 'PERMANENT'";

  private StorageUtil()
  {
  }

  /**
   * The space, in MB (rounded up), a location needs for the database's files of the given kind.
   * A size the repository cannot give counts as 0.
   */
  public static int getRequiredSpace(Database db, FileType fileType)
  {
    if (db == null || db.getTargetName() == null)
    {
      return 0;
    }
    try
    {
      Connection reposConn = EMSecurityContext.getConnection();
      double bytes = querySize(reposConn, DATAFILE_SIZE_SQL, db);
      if (fileType == FileType.DUMP_AND_DATAFILE)
      {
        bytes += querySize(reposConn, USED_SPACE_SQL, db);
      }
      return (int) Math.ceil(bytes / BYTES_PER_MB);
    }
    catch (SQLException e)
    {
      s_log.error("Could not read the size of " + db.getTargetName() + " from the repository", e);
      return 0;
    }
  }

  private static double querySize(Connection conn, String sql, Database db) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, db.getTargetName());
      stmt.setString(2, db.getTargetType());
      rs = stmt.executeQuery();
      return rs.next() ? rs.getDouble(1) : 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}

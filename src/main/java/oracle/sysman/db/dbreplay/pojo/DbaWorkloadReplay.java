package oracle.sysman.db.dbreplay.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.ZoneId;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * One row of DBA_WORKLOAD_REPLAYS of a database (a replay, made there or loaded from a capture
 * directory).
 */
public class DbaWorkloadReplay
{
  private static final String BASE_COLUMNS =
    "id, name, dbid, dbname, dbversion, directory, dir_path, status, start_time, end_time, " +
    "awr_dbid, awr_exported";

  private long id;
  private String name;
  private long dbId;
  private String dbName;
  private String dbVersion;
  private String directory;
  private String dirPath;
  private String status;
  private Timestamp startTime;
  private Timestamp endTime;
  private long awrDbId = -1L;
  private String awrExported;
  private String scheduleName;
  private long captureId = -1L;
  private String dbTimeZone;

  /**
   * The select of the replays, without WHERE clause: the schedule (consolidated replay) and
   * capture columns come with the versions that have them.
   */
  public static String getSelectStatement(Connection connection) throws SQLException
  {
    String version = getDatabaseVersion(connection);
    StringBuilder sql = new StringBuilder("SELECT ").append(BASE_COLUMNS);
    if (DbreplayPojoUtil.isConsolidatedReplaySupported(version))
    {
      sql.append(", schedule_name");
    }
    if (DbreplayPojoUtil.isMinimumVersionSatisfied(version, "11.2"))
    {
      sql.append(", capture_id");
    }
    return sql.append(" FROM dba_workload_replays").toString();
  }

  /**
   * Reads the replay of the current row of a result set of {@link #getSelectStatement}.
   *
   * @param dbTimeZone the time zone of the database
   */
  public DbaWorkloadReplay(Connection connection, ResultSet rs, String dbTimeZone) throws SQLException
  {
    id = rs.getLong("id");
    name = rs.getString("name");
    dbId = rs.getLong("dbid");
    dbName = rs.getString("dbname");
    dbVersion = rs.getString("dbversion");
    directory = rs.getString("directory");
    dirPath = rs.getString("dir_path");
    status = rs.getString("status");
    startTime = rs.getTimestamp("start_time");
    endTime = rs.getTimestamp("end_time");
    long awr = rs.getLong("awr_dbid");
    awrDbId = rs.wasNull() ? -1L : awr;
    awrExported = rs.getString("awr_exported");
    scheduleName = getOptionalString(rs, "schedule_name");
    String capture = getOptionalString(rs, "capture_id");
    captureId = (capture == null) ? -1L : Long.parseLong(capture.trim());
    this.dbTimeZone = dbTimeZone;
  }

  /** The version of the database of the connection. */
  static String getDatabaseVersion(Connection connection) throws SQLException
  {
    if (connection instanceof EMConnection)
    {
      String v = ((EMConnection) connection).getDBVersion();
      if (v != null)
      {
        return v;
      }
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = connection.prepareStatement("SELECT version FROM v$instance");
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /** The value of a column the select may not have, as a string; null when it has not. */
  static String getOptionalString(ResultSet rs, String column) throws SQLException
  {
    ResultSetMetaData md = rs.getMetaData();
    for (int i = 1; i <= md.getColumnCount(); i++)
    {
      if (column.equalsIgnoreCase(md.getColumnLabel(i)))
      {
        return rs.getString(i);
      }
    }
    return null;
  }

  /**
   * A time read in the database time zone (the wall clock of that zone) as an instant; the time
   * itself when the zone is unknown.
   */
  static Timestamp adjust(Timestamp wallClock, String timeZone)
  {
    if (wallClock == null || DbreplayPojoUtil.isEmpty(timeZone))
    {
      return wallClock;
    }
    try
    {
      return Timestamp.from(wallClock.toLocalDateTime().atZone(ZoneId.of(timeZone.trim())).toInstant());
    }
    catch (DateTimeException e)
    {
      return wallClock;
    }
  }

  public long getId()
  {
    return id;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public String getName()
  {
    return name;
  }

  public long getDbId()
  {
    return dbId;
  }

  public String getDbName()
  {
    return dbName;
  }

  public String getDbVersion()
  {
    return dbVersion;
  }

  public String getDirectory()
  {
    return directory;
  }

  public String getDirPath()
  {
    return dirPath;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public Timestamp getStartTime()
  {
    return startTime;
  }

  public Timestamp getEndTime()
  {
    return endTime;
  }

  public Timestamp getStartTimeAdjusted()
  {
    return adjust(startTime, dbTimeZone);
  }

  public Timestamp getEndTimeAdjusted()
  {
    return adjust(endTime, dbTimeZone);
  }

  /** The AWR database id of the replay's AWR data, -1 when it has none (not imported). */
  public long getAwrDbId()
  {
    return awrDbId;
  }

  /** YES when the AWR data of the replay was exported to the replay directory. */
  public String getAwrExported()
  {
    return awrExported;
  }

  /** The replay schedule of a consolidated replay; null for a replay of one capture. */
  public String getScheduleName()
  {
    return scheduleName;
  }

  /** The capture replayed, -1 when unknown. */
  public long getCaptureId()
  {
    return captureId;
  }

  public String getDbTimeZone()
  {
    return dbTimeZone;
  }
}

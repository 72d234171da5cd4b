package oracle.sysman.db.dbreplay.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filter;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterModeType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filters;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * One row of DBA_WORKLOAD_CAPTURES of a database (a workload capture, made there or loaded from a
 * capture directory), with the capture's filters and its times in the database time zone.
 */
public class DbaWorkloadCapture
{
  /** Columns every database version has. */
  private static final String BASE_COLUMNS =
    "id, name, dbid, dbname, dbversion, parallel, directory, status, start_time, end_time, " +
    "start_scn, default_action, filters_used, awr_dbid, awr_begin_snap, awr_exported, dir_path";

  private static final String s_getFilters =
    "SELECT name, attribute, value FROM dba_workload_filters WHERE type = 'CAPTURE' AND id = ? ORDER BY name";

  private static final String s_getOsTimeZone = "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') FROM DUAL";

  private long id;
  private String name;
  private long dbId;
  private String dbName;
  private String dbVersion;
  private String parallel;
  private String directory;
  private String status;
  private Timestamp startTime;
  private Timestamp endTime;
  private long startScn;
  private String defaultAction;
  private long filtersUsed;
  private long awrDbId = -1L;
  private long awrBeginSnap = -1L;
  private String awrExported;
  private String dirPath;
  private String dirPathShared;
  private String sqlsetOwner;
  private String sqlsetName;
  private String dbTimeZone;
  private String osTimeZone;
  private Filters filters;

  /**
   * The select of the captures, without WHERE clause: its columns depend on the database
   * version (the shared directory path from 11.2.0.2, the SQL tuning set from 12.1).
   */
  public static String getSelectStatement(Connection connection) throws SQLException
  {
    String version = DbaWorkloadReplay.getDatabaseVersion(connection);
    StringBuilder sql = new StringBuilder("SELECT ").append(BASE_COLUMNS);
    if (DbreplayPojoUtil.isMinimumVersionSatisfied(version, "11.2.0.2"))
    {
      sql.append(", dir_path_shared");
    }
    if (DbreplayPojoUtil.isStsCaptureSupported(version))
    {
      sql.append(", sqlset_owner, sqlset_name");
    }
    return sql.append(" FROM dba_workload_captures").toString();
  }

  /**
   * Reads the capture of the current row of a result set of {@link #getSelectStatement}, and its
   * filters.
   *
   * @param dbTimeZone the time zone of the database, for the adjusted times
   */
  public DbaWorkloadCapture(Connection connection, ResultSet rs, String dbTimeZone) throws SQLException
  {
    id = rs.getLong("id");
    name = rs.getString("name");
    dbId = rs.getLong("dbid");
    dbName = rs.getString("dbname");
    dbVersion = rs.getString("dbversion");
    parallel = rs.getString("parallel");
    directory = rs.getString("directory");
    status = rs.getString("status");
    startTime = rs.getTimestamp("start_time");
    endTime = rs.getTimestamp("end_time");
    startScn = rs.getLong("start_scn");
    defaultAction = rs.getString("default_action");
    filtersUsed = rs.getLong("filters_used");
    awrDbId = getLong(rs, "awr_dbid");
    awrBeginSnap = getLong(rs, "awr_begin_snap");
    awrExported = rs.getString("awr_exported");
    dirPath = rs.getString("dir_path");
    dirPathShared = DbaWorkloadReplay.getOptionalString(rs, "dir_path_shared");
    sqlsetOwner = DbaWorkloadReplay.getOptionalString(rs, "sqlset_owner");
    sqlsetName = DbaWorkloadReplay.getOptionalString(rs, "sqlset_name");
    this.dbTimeZone = dbTimeZone;
    osTimeZone = queryString(connection, s_getOsTimeZone);
    filters = loadFilters(connection);
  }

  private static long getLong(ResultSet rs, String column) throws SQLException
  {
    long v = rs.getLong(column);
    return rs.wasNull() ? -1L : v;
  }

  private Filters loadFilters(Connection connection) throws SQLException
  {
    Filters f = new Filters();
    f.setFilterMode(FilterModeType.fromDbValue(defaultAction));
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = connection.prepareStatement(s_getFilters);
      stmt.setLong(1, id);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        f.getFilter().add(new Filter(rs.getString(1), rs.getString(2), rs.getString(3)));
      }
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
    return f;
  }

  private static String queryString(Connection connection, String sql) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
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

  /** YES when the capture was made on a RAC database with several instances. */
  public String getParallel()
  {
    return parallel;
  }

  /** The directory object the capture was loaded from. */
  public String getDirectory()
  {
    return directory;
  }

  public String getStatus()
  {
    return status;
  }

  /** Start time in the database time zone. */
  public Timestamp getStartTime()
  {
    return startTime;
  }

  /** End time in the database time zone. */
  public Timestamp getEndTime()
  {
    return endTime;
  }

  /** Start time as an instant: the database-time-zone start time put in that zone. */
  public Timestamp getStartTimeAdjusted()
  {
    return DbaWorkloadReplay.adjust(startTime, dbTimeZone);
  }

  /** End time as an instant: the database-time-zone end time put in that zone. */
  public Timestamp getEndTimeAdjusted()
  {
    return DbaWorkloadReplay.adjust(endTime, dbTimeZone);
  }

  public long getStartScn()
  {
    return startScn;
  }

  /** INCLUDE or EXCLUDE: what the capture does with sessions no filter names. */
  public String getDefaultAction()
  {
    return defaultAction;
  }

  public long getFiltersUsed()
  {
    return filtersUsed;
  }

  /** The filters of the capture, with the filter mode. */
  public Filters getFilters()
  {
    return filters;
  }

  /** The AWR database id of the capture's AWR data, -1 when it has none (not imported). */
  public long getAwrDbId()
  {
    return awrDbId;
  }

  public long getAwrBeginSnap()
  {
    return awrBeginSnap;
  }

  /** YES when the AWR data of the capture was exported to the capture directory. */
  public String getAwrExported()
  {
    return awrExported;
  }

  public String getDirPath()
  {
    return dirPath;
  }

  public String getDirPathShared()
  {
    return dirPathShared;
  }

  public String getSqlsetOwner()
  {
    return sqlsetOwner;
  }

  public String getSqlsetName()
  {
    return sqlsetName;
  }

  /** The time zone of the database the capture was loaded on. */
  public String getDbTimeZone()
  {
    return dbTimeZone;
  }

  /** The time zone of the database's host, which ASH sample times are in. */
  public String getOsTimeZone()
  {
    return osTimeZone;
  }

  /** The time zone the capture's schedule is given in: the database time zone. */
  public String getSessionTimeZone()
  {
    return dbTimeZone;
  }

  /** Whether the workload analyzer report can be made: the capture completed. */
  public boolean isAnalyzerReportAvailable()
  {
    return "COMPLETED".equalsIgnoreCase(status);
  }
}

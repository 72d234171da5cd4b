package oracle.sysman.db.dbreplay.pojo;

/**
 * SQL and PL/SQL text that the database replay jobs run on the capture or replay database: capture
 * monitoring and statistics, and the export and import of the AWR data and user call graphs of
 * captures and replays.
 * <p>
 * The text goes to a job as a parameter, so ids are put in as numbers and names as quoted
 * literals (quotes doubled); the AWR data is imported into the job user's schema.
 */
public final class DBReplayCaptureSQLs
{
  private DBReplayCaptureSQLs()
  {
  }

  /** A quoted SQL literal of a value (quotes doubled), or NULL. */
  static String literal(String value)
  {
    return (value == null) ? "NULL" : "'" + value.replace("'", "''") + "'";
  }

  /** A time column in the database time zone or as it is stored. */
  private static String time(String column, boolean relativeToDbTimeZone)
  {
    return relativeToDbTimeZone
           ? "FROM_TZ(CAST(" + column + " AS TIMESTAMP), DBTIMEZONE) " + column
           : column;
  }

  /**
   * Reads the state of a capture for the job that monitors it: the workload (name and type, as
   * Enterprise Manager knows it), the capture's status, times and progress.
   *
   * @param monitorCount the monitoring pass (0 for the first)
   * @param relativeToDbTimeZone whether the capture times are in the database time zone
   * @param enableSts whether the capture also captures a SQL tuning set
   */
  public static String getMonitorDBCaptureSql(String workloadName, String workloadType, long captureId,
                                               String captureName, String directory, int monitorCount,
                                               boolean relativeToDbTimeZone, boolean enableSts)
  {
    StringBuilder sql = new StringBuilder("SELECT ")
      .append(literal(workloadName)).append(" workload_name, ")
      .append(literal(workloadType)).append(" workload_type, ")
      .append(monitorCount).append(" monitor_count, ")
      .append("id, name, directory, status, ")
      .append(time("start_time", relativeToDbTimeZone)).append(", ")
      .append(time("end_time", relativeToDbTimeZone)).append(", ")
      .append("duration_secs, capture_size, dbtime, user_calls, transactions, connects, errors, ")
      .append("error_code, error_message");
    if (enableSts)
    {
      sql.append(", sqlset_owner, sqlset_name");
    }
    return sql.append(" FROM dba_workload_captures WHERE id = ").append(captureId)
              .append(" AND name = ").append(literal(captureName))
              .append(" AND directory = ").append(literal(directory)).toString();
  }

  /**
   * Reads the statistics of a finished capture: the database time, calls, transactions and
   * sessions captured and those left out by the filters.
   *
   * @param stsCaptureSupported whether the database captures SQL tuning sets (adds the set)
   */
  public static String getCollectDBStatsSql(String workloadName, String workloadType, long captureId,
                                            String captureName, String directory, boolean stsCaptureSupported)
  {
    StringBuilder sql = new StringBuilder("SELECT ")
      .append(literal(workloadName)).append(" workload_name, ")
      .append(literal(workloadType)).append(" workload_type, ")
      .append("id, name, dbtime, dbtime_total, user_calls, user_calls_total, user_calls_unreplayable, ")
      .append("transactions, transactions_total, connects, connects_total, errors, capture_size, ")
      .append("duration_secs, awr_dbid, awr_begin_snap, awr_end_snap");
    if (stsCaptureSupported)
    {
      sql.append(", sqlset_owner, sqlset_name");
    }
    return sql.append(" FROM dba_workload_captures WHERE id = ").append(captureId)
              .append(" AND name = ").append(literal(captureName))
              .append(" AND directory = ").append(literal(directory)).toString();
  }

  /** Imports the AWR data exported with a capture. */
  public static String getImportCaptureAwrSql(long captureId)
  {
    return "DECLARE dbid NUMBER; BEGIN dbid := dbms_workload_capture.import_awr(" + captureId + ", USER); END;";
  }

  /** Imports the user call graph of a capture. */
  public static String getImportCaptureUserCallGraphSql(long captureId)
  {
    return "BEGIN dbms_workload_capture.import_uc_graph(" + captureId + "); END;";
  }

  /** Imports the AWR data exported with a replay. */
  public static String getImportReplayAwrSql(long replayId)
  {
    return "DECLARE dbid NUMBER; BEGIN dbid := dbms_workload_replay.import_awr(" + replayId + ", USER); END;";
  }

  /** Imports the user call graph of a replay. */
  public static String getImportReplayUserCallGraphSql(long replayId)
  {
    return "BEGIN dbms_workload_replay.import_uc_graph(" + replayId + "); END;";
  }

  /**
   * Imports the AWR data of the captures replayed by a replay (all captures of its schedule for a
   * consolidated replay) whose AWR data is not in the database yet.
   */
  public static String getImportCaptureAwrForReplaySql(long replayId, boolean consolidatedReplay)
  {
    String captures = consolidatedReplay
      ? "SELECT c.id FROM dba_workload_captures c, dba_workload_schedule_captures sc, dba_workload_replays r " +
        "WHERE r.id = " + replayId + " AND sc.schedule_name = r.schedule_name AND c.id = sc.capture_id " +
        "AND c.awr_dbid IS NULL AND c.awr_exported = 'YES'"
      : "SELECT c.id FROM dba_workload_captures c, dba_workload_replays r " +
        "WHERE r.id = " + replayId + " AND c.id = r.capture_id AND c.awr_dbid IS NULL AND c.awr_exported = 'YES'";
    return "DECLARE dbid NUMBER; BEGIN FOR c IN (" + captures + ") LOOP " +
           "dbid := dbms_workload_capture.import_awr(c.id, USER); END LOOP; END;";
  }

  /** Exports the AWR data of a replay to its directory; the job binds the replay id. */
  public static String getExportAwrForReplaySql()
  {
    return "BEGIN dbms_workload_replay.export_awr(?); END;";
  }
}

package oracle.sysman.emo.util.workload;

import java.text.MessageFormat;

// SQL statement constants for querying, stopping, exporting, importing and scheduling
// work on workload captures and replays.
public class WorkloadSQLList
{
  // SQL to_char conversion format for data with NUMBER data type
  public static final String NUMBER_ATTRIBUTE_FORMAT_SPEC = "FM9999999999999999";

  public static final int CHART_SLOT_WIDTH = 15;

  // calculate the elapsed duration of a workload while it is in progress
  // (quotes are doubled because the statements using it go through MessageFormat)
  public static final String CALCULATE_DURATION =
      "DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)";
  
  /**
   * LIKE does no implicit wildcarding, so the caller must include any % in the bound value.
   */
  public static final String GET_DIRECTORY_OBJECTS = 
    "SELECT directory_name, directory_path " +
    "FROM all_directories " +
    "WHERE directory_name LIKE ? " +
    "ORDER BY directory_name";  

  /**
   * UPPER makes the name match independent of how the parameter name is cased.
   */
  public static final String GET_SPFILE =
      "SELECT value " +
      "FROM v$parameter " +
      "WHERE UPPER(name) = 'SPFILE'";
  
  public static final String GET_CAPTURE_ID_BY_NAME =
    "SELECT id FROM dba_workload_captures WHERE name = ?";
  
  /**
   * The first ? is the OUT result and the second is the capture directory name.
   */
  public static final String GET_CAPTURE_ID_BY_DIRECTORY =
    "BEGIN " +
    "? := dbms_workload_capture.get_capture_info(?); " +
    "END;";

  public static final String GET_CAPTURE_IDS_BY_STATUS =
      "SELECT id " +
      "FROM dba_workload_captures " +
      "WHERE status = ?";

  // same as GET_CAPTURE_DETAILS_BY_ID without the sqlset_name column
  public static final String GET_CAPTURE_DETAILS_BY_ID_PRE_11_2_0_2 =
    "SELECT " +
      "name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
      "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
      "end_time, " +
      "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
      "NVL(duration_secs, "+CALCULATE_DURATION+"), " +
      "NVL(start_scn, -1), " +
      "NVL(end_scn, -1), " +
      "default_action, " +
      "NVL(filters_used, -1), " +
      "NVL(capture_size, -1), " +
      "NVL(dbtime, -1), " +
      "NVL(dbtime_total, -1), " +
      "NVL(user_calls, -1), " +
      "NVL(user_calls_total, -1), " +
      "NVL(user_calls_unreplayable, -1), " +
      "NVL(transactions, -1), " +
      "NVL(transactions_total, -1), " +
      "NVL(connects, -1), " +
      "NVL(connects_total, -1), " +
      "NVL(errors, -1), " +
      "NVL(awr_dbid, -1), " +
      "NVL(awr_begin_snap, -1), " +
      "NVL(awr_end_snap, -1), " +
      "awr_exported, " +
      "NVL(error_code, -1), " +
      "error_message, " +
      "dir_path, " +
      "dir_path_shared, " +
      "last_processed_version, " +
      "id " +
    "FROM dba_workload_captures " +
    "WHERE id = {0}";
  
  /**
   * This pattern still holds {0} and the doubled quotes from CALCULATE_DURATION, so it must go
   * through MessageFormat before it is executed. The id is spliced in as text. If the id is passed
   * as a Number, MessageFormat applies locale grouping, so 1234567 becomes "1,234,567" and breaks
   * the SQL. Pass the id as a String.
   */
  public static final String GET_CAPTURE_DETAILS_BY_ID =
    "SELECT " +
      "name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
      "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
      "end_time, " +
      "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
      "NVL(duration_secs, "+CALCULATE_DURATION+"), " +
      "NVL(start_scn, -1), " +
      "NVL(end_scn, -1), " +
      "default_action, " +
      "NVL(filters_used, -1), " +
      "NVL(capture_size, -1), " +
      "NVL(dbtime, -1), " +
      "NVL(dbtime_total, -1), " +
      "NVL(user_calls, -1), " +
      "NVL(user_calls_total, -1), " +
      "NVL(user_calls_unreplayable, -1), " +
      "NVL(transactions, -1), " +
      "NVL(transactions_total, -1), " +
      "NVL(connects, -1), " +
      "NVL(connects_total, -1), " +
      "NVL(errors, -1), " +
      "NVL(awr_dbid, -1), " +
      "NVL(awr_begin_snap, -1), " +
      "NVL(awr_end_snap, -1), " +
      "awr_exported, " +
      "NVL(error_code, -1), " +
      "error_message, " +
      "dir_path, " +
      "dir_path_shared, " +
      "last_processed_version, " +
      "id, " +
      "sqlset_name " +
    "FROM dba_workload_captures " +
    "WHERE id = {0}";

  // get capture details from the repository mgmt views
  public static final String GET_CAPTURE_DETAILS_BY_REPOSITORY_ID =
    "SELECT " +
      "c.capture_name, c.capture_start, " +
      "FROM_TZ(CAST(c.capture_start AS TIMESTAMP), NVL((SELECT a.attribute_value FROM mgmt_workload_capture_attrs a WHERE a.capture_id = c.capture_id AND a.attribute_name = 'DBTIMEZONE'), t.timezone_region)) " +
      "FROM mgmt_workload_captures c, mgmt_targets t " +
      "WHERE c.capture_id = ? " +
      "AND c.target_guid = t.target_guid";

  /**
   * SQL statement to get all capture attributes by repository id
   */
  public static final String GET_ALL_CAPTURE_ATTRIBUTES_BY_REPOSITORY_ID =
      "SELECT attribute_name, attribute_value " +
        "FROM mgmt_workload_capture_attrs " +
        "WHERE capture_id = ?";
  
  /**
   * This returns a row only if the capture was preprocessed for the same version as the target's
   * DBVersion property.
   */
  public static final String GET_PREPROCESSED_VERSION_BY_REPOSITORY_ID = 
    "SELECT wp.version " +
    "FROM (" +
      "SELECT tp.property_value dbversion " +
      "FROM mgmt_targets t, mgmt_target_properties tp " +
      "WHERE t.target_name = ? " +
      "AND t.target_type = ? " +
      "AND tp.target_guid = t.target_guid " +
      "AND tp.property_name = 'DBVersion'" +
    ") tv, mgmt_workload_locations wl, mgmt_workload_preprocesses wp " +
    "WHERE wl.capture_id = ? " +
    "AND wp.location_id = wl.location_id " +
    "AND wp.version = tv.dbversion";
 
  // Get repository id from capture details
  public static final String GET_REPOSITORY_ID_BY_CAPTURE_DETAILS = 
    new StringBuffer("SELECT wc.capture_id ")
    .append("FROM mgmt_workload_captures wc ")
    .append("WHERE wc.capture_name = ? ")
    .append("AND wc.capture_start = ?")
    .toString();
      
  // Get repository id from target and capture details
  public static final String GET_REPOSITORY_ID_BY_CAPTURE_AND_TARGET_DETAILS = 
    new StringBuffer("SELECT wc.capture_id ")
    .append("FROM mgmt_targets t, mgmt_workload_captures wc ")
    .append("WHERE t.target_name = ? ")
    .append("AND t.target_type = ? ")
    .append("AND wc.target_guid = t.target_guid ")
    .append("AND wc.capture_name = ? ")
    .append("AND wc.capture_start = ?")
    .toString();
    
  // Get capture history
  public static final String GET_CAPTURE_HISTORY =
    "SELECT c.id, c.name, c.status, c.directory, " +
      "NVL(c.start_scn, -1), " +
      "NVL(c.duration_secs, -1), " +
      "FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
      "c.awr_exported, " +
      "NVL(c.awr_dbid, -1), " +
      "NVL(c.awr_begin_snap, -1), " +
      "NVL(c.awr_end_snap, -1) " +
    "FROM dba_workload_captures c, v$database vd " +
    "WHERE c.dbid = vd.dbid " +
    "AND (c.awr_dbid IS NULL OR c.dbid = c.awr_dbid) " +
    "AND NOT c.status = 'IN PROGRESS'";

  /**
   * This is a shared column list for the queries below. It ends in a space so callers can append
   * ", table" or "WHERE" directly. All callers must keep the alias c.
   */
  private static final String _WORKLOAD_CAPTURES = 
      "SELECT c.id, c.dbid, c.name, c.status, c.directory, c.dbname, " +
             "c.dbversion, c.parallel, c.error_code, c.error_message, " +
             "c.capture_size, c.duration_secs, c.start_time, " +
             "FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
             "c.end_time, " +
             "FROM_TZ(CAST(c.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
             "c.start_scn, c.end_scn, NVL(c.awr_dbid, -1), c.awr_exported, " +
             "c.last_processed_version, c.dir_path, c.dir_path_shared, " +                       
             "c.dbtime, c.user_calls " +
      "FROM dba_workload_captures c ";

  /**
   * NOT (a <> b) is false when either side is NULL, so captures with a NULL awr_dbid are excluded,
   * just as with a plain equality.
   */
  public static final String GET_WORKLOADS = 
    _WORKLOAD_CAPTURES +
    "WHERE c.status = 'COMPLETED' " +
    "AND NOT (c.dbid <> c.awr_dbid)";

  /**
   * This lists captures taken on this database whose AWR data also came from it, newest first.
   */
  public static final String GET_CAPTURED_WORKLOADS =
    _WORKLOAD_CAPTURES +
    ", v$database d " + 
    "WHERE c.dbid = d.dbid " +
      "AND c.dbid = c.awr_dbid " +
      "AND c.status = 'COMPLETED' " +
    "ORDER BY c.start_time DESC ";
  
  /**
   * This lists only captures whose last preprocessing matches the running instance version.
   */
  public static final String GET_PREPROCESSED_WORKLOADS =
    _WORKLOAD_CAPTURES +
    ", v$instance i " +
    "WHERE c.status = 'COMPLETED' " +
      "AND c.last_processed_version = i.version " +
    "ORDER BY c.last_processed_version DESC, c.start_time DESC";
  
  /**
   * The inline view keeps the latest completed replay start for each capture and AWR dbid. Joining
   * it to v$database limits the result to replays from this database, giving one row per capture
   * ordered by its most recent replay.
   */
  public static final String GET_REPLAYED_WORKLOADS = 
    _WORKLOAD_CAPTURES +
    ", v$database d, (" +
      "SELECT capture_id, awr_dbid, MAX(start_time) start_time " + 
      "FROM dba_workload_replays " + 
      "WHERE status = 'COMPLETED' " +
      "GROUP BY capture_id, awr_dbid" +
    ") r " + 
    "WHERE r.awr_dbid = d.dbid " + 
    "AND c.id = r.capture_id " +
    "ORDER BY r.start_time DESC";
  
  /**
   * The first ? is the OUT report and is followed by the capture id and the report format.
   */
  public static final String GET_CAPTURE_REPORT =
    "BEGIN " +
    "? := dbms_workload_capture.report(?, ?); " +
    "END;";

  public static final String DELETE_CAPTURE_INFO =
    "BEGIN " +
    "dbms_workload_capture.delete_capture_info(?); " +
    "END;";
  
  // same as STOP_CAPTURE without the sqlset_name column
  public static final String STOP_CAPTURE_PRE_11_2_0_2 = 
    "DECLARE l_capture_id NUMBER := ?; " +
    "BEGIN " +
    "dbms_workload_capture.finish_capture(); " +
    "OPEN ? FOR " +
    MessageFormat.format(
      "SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
      "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
      "end_time, " +
      "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
      "NVL(duration_secs, "+CALCULATE_DURATION+"), " +
      "NVL(start_scn, -1), NVL(end_scn, -1), default_action, " +
      "NVL(filters_used, -1), NVL(capture_size, -1), " +
      "NVL(dbtime, -1), NVL(dbtime_total, -1), " +
      "NVL(user_calls, -1), NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), " +
      "NVL(transactions, -1), NVL(transactions_total, -1), " +
      "NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), " +
      "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), " +
      "awr_exported, NVL(error_code, -1), error_message, " +
      "dir_path, dir_path_shared, last_processed_version, id " +
      "FROM dba_workload_captures " +
      "WHERE id = {0}", "l_capture_id"
    ) + "; " +
    "END;";

  /**
   * Bind order matters. The first ? is the capture id and the second is the OUT ref cursor. The
   * cursor is opened after finish_capture, so the row it returns reflects the finished capture.
   */
  public static final String STOP_CAPTURE = 
    "DECLARE l_capture_id NUMBER := ?; " +
    "BEGIN " +
    "dbms_workload_capture.finish_capture(); " +
    "OPEN ? FOR " +
    MessageFormat.format(
      "SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
      "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
      "end_time, " +
      "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
      "NVL(duration_secs, "+CALCULATE_DURATION+"), " +
      "NVL(start_scn, -1), NVL(end_scn, -1), default_action, " +
      "NVL(filters_used, -1), NVL(capture_size, -1), " +
      "NVL(dbtime, -1), NVL(dbtime_total, -1), " +
      "NVL(user_calls, -1), NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), " +
      "NVL(transactions, -1), NVL(transactions_total, -1), " +
      "NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), " +
      "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), " +
      "awr_exported, NVL(error_code, -1), error_message, " +
      "dir_path, dir_path_shared, last_processed_version, id, sqlset_name " +
      "FROM dba_workload_captures " +
      "WHERE id = {0}", "l_capture_id"
      ) + "; " +
    "END;";

  /**
   * {0} is filled in by MessageFormat, not bound. The same Number grouping issue applies here.
   */
  public static final String EXPORT_AWR_CAPTURE =
    "BEGIN " +
    "dbms_workload_capture.export_awr({0}); " +
    "END;";

  public static final String EXPORT_AWR_REPLAY =
    "BEGIN " +
    "dbms_workload_replay.export_awr({0}); " +
    "END;";

  /**
   * {0} is replaced with one or more statements built from IMPORT_AWR_CAPTURE or
   * IMPORT_AWR_REPLAY. Those statements assign to the dbid variable declared here, so they are
   * only valid inside this block.
   */
  public static final String IMPORT_AWR_PL_SQL =
    "DECLARE dbid NUMBER; " +
    "BEGIN {0} " +
    "END;";
  
  // MessageFormat patterns for statements placed into IMPORT_AWR_PL_SQL
  public static final String IMPORT_AWR_CAPTURE = "dbid := dbms_workload_capture.import_awr({0}, ''{1}'', {2});";
  /**
   * In this pattern, ''{1}'' formats to a single-quoted SQL string literal, while {0} and {2} are
   * inserted bare. Any value placed in {1} must not contain a single quote.
   */
  public static final String IMPORT_AWR_REPLAY = "dbid := dbms_workload_replay.import_awr({0}, ''{1}'', {2});";
  
  public static final String IMPORT_USER_CALL_CAPTURE =
    "BEGIN " +
    "dbms_workload_capture.import_uc_graph(?); " +
    "END;";

  public static final String IMPORT_USER_CALL_REPLAY =
    "BEGIN " +
    "dbms_workload_replay.import_uc_graph(?); " +
    "END;";

  /**
   * This uses two binds: the first is the capture id and the second is the replay id. Both imports
   * run in one block.
   */
  public static final String IMPORT_USER_CALL_CAPTURE_REPLAY =
    "BEGIN " +
    "dbms_workload_capture.import_uc_graph(?); " +
    "dbms_workload_replay.import_uc_graph(?); " +
    "END;";

  /**
   * When the two snap ids differ, a count of 2 means both snapshots exist for that dbid. If the
   * begin and end ids are equal, the IN list has one value and the count is at most 1.
   */
  public static final String GET_AWR_BEGIN_END_SNAPSHOT_COUNT = 
    "SELECT COUNT(*) " +
    "FROM dba_hist_snapshot " +
    "WHERE dbid = ? " +
    "AND snap_id IN (?, ?)";

  // Create and run a scheduler job for a PL/SQL block
  public static final String SCHEDULE_JOB =
    "BEGIN dbms_scheduler.create_job(" +
    "job_name => ?, " +
    "job_type => 'PLSQL_BLOCK', " +
    "job_action => ?, " + 
    "start_date => SYSTIMESTAMP, " +
    "auto_drop => TRUE, " +
    "enabled => TRUE);" +
    "END;";

  // Workload Replay

  // get replay id by name
  public static final String GET_REPLAY_ID_BY_NAME =
    "SELECT id FROM dba_workload_replays WHERE name = ?";
  
  /**
   * This returns replays that are not active, meaning not running, initialised or being prepared.
   */
  public static final String GET_INACTIVE_REPLAY_IDS =
      "SELECT id " +
      "FROM dba_workload_replays " + 
      "WHERE status NOT in ('IN PROGRESS', 'INITIALIZED', 'PREPARE')";

  public static final String GET_REPLAY_IDS_BY_STATUS =
      "SELECT id " +
      "FROM dba_workload_replays " +
      "WHERE status = ?";

  public static final String GET_REPLAY_IDS_BY_CAPTURE_ID =
      "SELECT id " +
      "FROM dba_workload_replays " +
      "WHERE capture_id = ?";

  // same as GET_REPLAY_DETAILS_BY_ID without the sqlset_name column
  public static final String GET_REPLAY_DETAILS_BY_ID_PRE_11_2_0_2 =
    "SELECT " +
      "name, dbid, dbname, dbversion, parallel, directory, capture_id, status, " +
      "prepare_time, FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, " +
      "start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
      "end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
      "NVL(duration_secs, "+CALCULATE_DURATION+"), " +
      "NVL(num_clients, -1), NVL(num_clients_done, -1), " +
      "default_action, synchronization, " +
      "NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, " +
      "NVL(user_calls, -1), NVL(dbtime, -1), NVL(network_time, -1), " +
      "NVL(think_time, -1), NVL(elapsed_time_diff, -1), " +
      "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, " +
      "NVL(error_code, -1), error_message, " +
      "dir_path " +
    "FROM dba_workload_replays " +
    "WHERE id = {0}";

  /**
   * This is a MessageFormat pattern, so the same Number grouping issue as the capture details
   * applies. In the NVL columns, -1 stands for NULL, so callers cannot tell a real -1 from a
   * missing value.
   */
  public static final String GET_REPLAY_DETAILS_BY_ID =
    "SELECT " +
      "name, dbid, dbname, dbversion, parallel, directory, capture_id, status, " +
      "prepare_time, FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, " +
      "start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
      "end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
      "NVL(duration_secs, "+CALCULATE_DURATION+"), " +
      "NVL(num_clients, -1), NVL(num_clients_done, -1), " +
      "default_action, synchronization, " +
      "NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, " +
      "NVL(user_calls, -1), NVL(dbtime, -1), NVL(network_time, -1), " +
      "NVL(think_time, -1), NVL(elapsed_time_diff, -1), " +
      "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, " +
      "NVL(error_code, -1), error_message, " +
      "dir_path, sqlset_name " +
    "FROM dba_workload_replays " +
    "WHERE id = {0}";

  // get replay_dir_number by id
  public static final String GET_REPLAY_DIR_NUMBER_BY_ID =
    "SELECT replay_dir_number FROM dba_workload_replays WHERE id = ?";
  
  /**
   * SQL text to query replay error/data divergence by replay id
   */
  public static final String GET_REPLAY_DIVERGENCE_BY_ID = 
    "SELECT NVL(SUM(CASE WHEN is_thread_failure = 'Y' THEN " +
    "                  1 ELSE 0 " +
    "                END), 0) AS session_failures_count, " +
    "       NVL(SUM(CASE WHEN expected_error# != 0 AND observed_error# =  0 AND is_error_divergence = 'Y' THEN " +
    "                  1 ELSE 0 " +
    "                END), 0) AS error_capture_only, " +
    "       NVL(SUM(CASE WHEN expected_error# = 0 AND observed_error# != 0 AND is_error_divergence = 'Y' THEN " +
    "                  1 ELSE 0 " +
    "                END), 0) AS error_new_errors, " +
    "       NVL(SUM(CASE WHEN expected_error# != 0 AND observed_error# != 0 AND is_error_divergence = 'Y' THEN " +
    "                  1 ELSE 0 " +
    "                END), 0) AS error_mutated_errors, " +
    "       NVL(SUM(CASE WHEN is_dml_data_divergence = 'Y' THEN " +
    "                  1 ELSE 0 " +
    "                END), 0) AS dml_data_count, " +
    "       NVL(SUM(CASE WHEN is_query_data_divergence = 'Y' THEN " +
    "                  1 ELSE 0 " +
    "                END), 0) as query_data_count " +
    "  FROM dba_workload_replay_divergence " +
    " WHERE replay_id = ?";

  /**
   * SQL text to query replay history by capture id.
   */
  public static final String GET_REPLAY_HISTORY_BY_CAPTURE_ID = 
    "SELECT id, name, status, NVL(duration_secs, -1), start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
    "       end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, awr_exported, NVL(awr_dbid, -1), " +
    "       NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1) " +
    "  FROM dba_workload_replays " +
    " WHERE capture_id = ? AND NOT status = 'IN PROGRESS'";

  /**
   * SQL text to query replay history by directory.
   */
  public static final String GET_REPLAY_HISTORY_BY_DIRECTORY = 
    "SELECT id, name, status, NVL(duration_secs, -1), start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
    "       end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, awr_exported, NVL(awr_dbid, -1), " +
    "       NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1) " +
    "  FROM dba_workload_replays " +
    " WHERE directory = ? AND NOT status = 'IN PROGRESS'";

  /**
   * SQL text to call the get_replay_info procedure
   */
  public static final String LOAD_REPLAY_INFO =
    "BEGIN ? := dbms_workload_replay.get_replay_info(?); END;";

  /**
   * SQL text to call the set_replay_directory procedures
   */
  public static final String SET_REPLAY_DIRECTORY =
    "BEGIN dbms_workload_replay.set_replay_directory(?); END;";

  /**
   * SQL text to call the report function.
   */
  public static final String GET_REPLAY_REPORT =
    "DECLARE " +
    "PROCEDURE get_report_html(p_report  OUT CLOB, " +
    "                          p_id       IN NUMBER, " +
    "                          p_format   IN VARCHAR2, " +
    "                          p_sql_link IN VARCHAR2 DEFAULT NULL) IS " +
    "  l_report_clob CLOB := NULL; " +
    "BEGIN " +
    "  l_report_clob := dbms_workload_replay.report(p_id, p_format); " +
    "  IF p_format = DBMS_WORKLOAD_CAPTURE.TYPE_HTML AND " +
    "     p_sql_link IS NOT NULL AND " +
    "     l_report_clob IS NOT NULL THEN " +
    "    DECLARE " +
    "      l_report_xml XMLTYPE := XMLTYPE(l_report_clob); " +
    "    BEGIN " +
    "      IF l_report_xml IS NOT NULL THEN " +
    "        DECLARE " +
    "          l_xsl_doc VARCHAR2(2048) := '<?xml version=\"1.0\"?>" +
    "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" +
    "<xsl:output encoding=\"utf-8\"/>" +
    "<xsl:preserve-space elements=\"indent\"/>" +
    "<xsl:template match=\"@*|node()\">" +
    "<xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy>" +
    "</xsl:template>" +
    "<xsl:template match=\"td\">" +
    "<xsl:variable name=\"col\" select=\"position() - count(../@*)\"/>" +
    "<xsl:choose>" +
    "<xsl:when test=\"translate(normalize-space(../../tr[1]/th[$col + count(../@*)]), ''sqlid'', ''SQLID'') = ''SQL ID''\">" +
    "<xsl:element name=\"td\">" +
    "<xsl:element name=\"a\">" +
    "<xsl:attribute name=\"onclick\"><![CDATA[openWindow(window, ''' || p_sql_link || '&sqlID=]]><xsl:value-of select=\".\"/><![CDATA['', ''_blank'', '''', false, ''dialog'', '''')]]></xsl:attribute>" +
    "<xsl:attribute name=\"href\"><![CDATA[#]]></xsl:attribute>" +
    "</xsl:element>" +
    "<xsl:value-of select=\".\"/>" +
    "</xsl:element>" +
    "</xsl:when>" +
    "<xsl:otherwise>" +
    "<xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy>" +
    "</xsl:otherwise>" +
    "</xsl:choose>" +
    "</xsl:template>" +
    "</xsl:stylesheet>'; " +
    "        BEGIN " +
    "          p_report := l_report_xml.transform(XMLTYPE(l_xsl_doc)).getClobVal(); " +
    "        EXCEPTION " +
    "          WHEN OTHERS THEN " +
    "            p_report := l_report_clob; " +
    "        END; " +
    "      ELSE " +
    "        p_report := l_report_clob; " +
    "      END IF; " +
    "    END; " +
    "  ELSE " +
    "    p_report := l_report_clob;  " +
    "  END IF; " +
    "END; " +
    "BEGIN get_report_html(:p_output, :p_replay_id, :p_report_format, :p_sql_report_link); END;";

  /**
   * SQL text to get the AWR DBID/instance for a given sql_id
   */
  public static final String GET_REPLAY_DB_INSTANCE_BY_SQL_ID =
    "SELECT DISTINCT dbid, MIN(instance_number) KEEP (DENSE_RANK LAST ORDER BY execs) OVER () as instance_number " +
    "  FROM (SELECT stat.dbid, stat.instance_number, SUM(executions_delta) AS execs " +
    "          FROM dba_hist_sqlstat stat, dba_workload_replays rep " +
    "         WHERE stat.snap_id > rep.awr_begin_snap AND " +
    "               stat.snap_id <= rep.awr_end_snap AND " +
    "               stat.dbid = rep.awr_dbid AND " +
    "               stat.sql_id = ? AND " +
    "               rep.id = ? AND " +
    "               executions_delta > 0 " +
    "         GROUP BY stat.dbid, stat.instance_number)";

  /**
   * SQL text to delete the contents of a replay.
   */
  public static final String DELETE_REPLAY_INFO = 
    "BEGIN dbms_workload_replay.delete_replay_info(?); END;";


  /**
   * PL/SQL definition to begin replay schedule capture.
   */
  public static final String BEGIN_REPLAY_SCHEDULE = "BEGIN dbms_workload_replay.begin_replay_schedule(?); END;";

  /**
   * PL/SQL definition to end replay schedule capture.
   */
  public static final String END_REPLAY_SCHEDULE = "BEGIN dbms_workload_replay.end_replay_schedule(); END;";

  /**
   * PL/SQL definition to remove replay schedule.
   */
  public static final String REMOVE_REPLAY_SCHEDULE =
    "BEGIN dbms_workload_replay.remove_replay_schedule(?); END;";

  /**
   * PL/SQL definition to add schedule capture.
   */
  public static final String ADD_SCHEDULE_CAPTURE =
    "BEGIN ? := dbms_workload_replay.add_capture(?, ?, ?, ?, ?, ?); END;";

  /**
   * PL/SQL definition to add schedule ordering
   */
  public static final String ADD_SCHEDULE_ORDERING =
    "BEGIN dbms_workload_replay.add_schedule_ordering(?, ?); END;";

  /**
   * Schedule statement to check if a replay schedule exists.
   */
  public static final String REPLAY_SCHEDULE_EXISTS =
    "SELECT COUNT(*) FROM dba_workload_replay_schedules WHERE schedule_name LIKE ?";

  /**
   * PL/SQL definition to initialize replay.
   */
  public static final String INITIALIZE_REPLAY =
    "BEGIN dbms_workload_replay.initialize_replay(?, ?); END;";

  /**
   * PL/SQL definition to initialize consolidated replay.
   */
  public static final String INITIALIZE_CONSOLIDATED_REPLAY =
    "BEGIN dbms_workload_replay.initialize_consolidated_replay(?, ?); END;";

  /**
   * PL/SQL definition to prepare replay.
   */
  public static final String PREPARE_REPLAY_PRE_11_2_0_2 =
    "BEGIN dbms_workload_replay.prepare_replay({0}, ?, ?, {1}); END;";

  /**
   * PL/SQL definition to prepare replay.
   */
  public static final String PREPARE_REPLAY =
    "BEGIN dbms_workload_replay.prepare_replay({0}, ?, ?, {1}, 1, {2}); END;";

  /**
   * PL/SQL definition to prepare consolidated replay.
   */
  public static final String PREPARE_CONSOLIDATED_REPLAY =
    "BEGIN dbms_workload_replay.prepare_consolidated_replay({0}, ?, ?, {1}, {2}); END;";

  /**
   * PL/SQL definition to start a replay.
   */
  public static final String START_REPLAY_PRE_11_2_0_2 =
    "DECLARE " +
    "  l_replay_id NUMBER; " +
    "  l_capture_id NUMBER; " +
    "BEGIN " +
    "  dbms_workload_replay.start_replay(); " +
    "  BEGIN " +
    "    SELECT id, capture_id INTO l_replay_id, l_capture_id FROM dba_workload_replays WHERE status = 'IN PROGRESS'; " +
    "  EXCEPTION " +
    "    WHEN OTHERS THEN " +
    "      l_replay_id := -1; " +
    "      l_capture_id := -1; " +
    "  END; " +
    "  ? := l_replay_id; " +
    MessageFormat.format("  OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
                         "                    FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, " +
                         "                    FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(start_scn, -1), NVL(end_scn, -1), default_action, NVL(filters_used, -1), " +
                         "                    NVL(capture_size, -1), NVL(dbtime, -1), NVL(dbtime_total, -1), NVL(user_calls, -1), " +
                         "                    NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), NVL(transactions, -1), " +
                         "                    NVL(transactions_total, -1), NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), " +
                         "                    NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), " +
                         "                    error_message, dir_path, dir_path_shared, last_processed_version, id " +
                         "               FROM dba_workload_captures " +
                         "              WHERE id = {0}",
                         "l_capture_id") +
    "; " +
    MessageFormat.format("  OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, " +
                         "                    FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, " +
                         "                    start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
                         "                    end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(num_clients, -1), NVL(num_clients_done, -1), default_action, synchronization, " +
                         "                    NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, " +
                         "                    NVL(user_calls, -1), NVL(dbtime, -1), " +
                         "                    NVL(network_time, -1), NVL(think_time, -1), NVL(elapsed_time_diff, -1), NVL(awr_dbid, -1), " +
                         "                    NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, " +
                         "                    dir_path " +
                         "               FROM dba_workload_replays " +
                         "              WHERE id = {0}",
                         "l_replay_id") +
    "; " +
    "END;";

  /**
   * PL/SQL definition to start a replay.
   */
  public static final String START_REPLAY =
    "DECLARE " +
    "  l_replay_id NUMBER; " +
    "  l_capture_id NUMBER; " +
    "BEGIN " +
    "  dbms_workload_replay.start_replay(); " +
    "  BEGIN " +
    "    SELECT id, capture_id INTO l_replay_id, l_capture_id FROM dba_workload_replays WHERE status = 'IN PROGRESS'; " +
    "  EXCEPTION " +
    "    WHEN OTHERS THEN " +
    "      l_replay_id := -1; " +
    "      l_capture_id := -1; " +
    "  END; " +
    "  ? := l_replay_id; " +
    MessageFormat.format("  OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
                         "                    FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, " +
                         "                    FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(start_scn, -1), NVL(end_scn, -1), default_action, NVL(filters_used, -1), " +
                         "                    NVL(capture_size, -1), NVL(dbtime, -1), NVL(dbtime_total, -1), NVL(user_calls, -1), " +
                         "                    NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), NVL(transactions, -1), " +
                         "                    NVL(transactions_total, -1), NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), " +
                         "                    NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), " +
                         "                    error_message, dir_path, dir_path_shared, last_processed_version, id, sqlset_name " +
                         "               FROM dba_workload_captures " +
                         "              WHERE id = {0}",
                         "l_capture_id") +
    "; " +
    MessageFormat.format("  OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, " +
                         "                    FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, " +
                         "                    start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
                         "                    end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(num_clients, -1), NVL(num_clients_done, -1), default_action, synchronization, " +
                         "                    NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, " +
                         "                    NVL(user_calls, -1), NVL(dbtime, -1), " +
                         "                    NVL(network_time, -1), NVL(think_time, -1), NVL(elapsed_time_diff, -1), NVL(awr_dbid, -1), " +
                         "                    NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, " +
                         "                    dir_path, sqlset_name " +
                         "               FROM dba_workload_replays " +
                         "              WHERE id = {0}",
                         "l_replay_id") +
    "; " +
    "END;";

  /**
   * PL/SQL definition to cancel replay.
   */
  public static final String CANCEL_REPLAY_PRE_11_2_0_2 =
    "DECLARE " +
    "  l_replay_id NUMBER := ?; " +
    "  l_capture_id NUMBER := -1; " +
    "BEGIN " +
    "  dbms_workload_replay.cancel_replay(); " +
    "  IF l_replay_id > 0 THEN " +
    "    BEGIN " +
    "      SELECT capture_id INTO l_capture_id FROM dba_workload_replays WHERE id = l_replay_id; " +
    "    EXCEPTION " +
    "      WHEN OTHERS THEN " +
    "        NULL; " +
    "    END; " +
    "  END IF; " +
    MessageFormat.format(" OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
                         "                    FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, " +
                         "                    FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(start_scn, -1), NVL(end_scn, -1), default_action, NVL(filters_used, -1), " +
                         "                    NVL(capture_size, -1), NVL(dbtime, -1), NVL(dbtime_total, -1), NVL(user_calls, -1), " +
                         "                    NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), NVL(transactions, -1), " +
                         "                    NVL(transactions_total, -1), NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), " +
                         "                    NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), " +
                         "                    error_message, dir_path, dir_path_shared, last_processed_version, id " +
                         "               FROM dba_workload_captures " +
                         "              WHERE id = {0}",
                         "l_capture_id") +
    "; " +
    MessageFormat.format("  OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, " +
                         "                    FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, " +
                         "                    start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
                         "                    end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(num_clients, -1), NVL(num_clients_done, -1), default_action, synchronization, " +
                         "                    NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, " +
                         "                    NVL(user_calls, -1), NVL(dbtime, -1), " +
                         "                    NVL(network_time, -1), NVL(think_time, -1), NVL(elapsed_time_diff, -1), NVL(awr_dbid, -1), " +
                         "                    NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, dir_path " +
                         "               FROM dba_workload_replays " +
                         "              WHERE id = {0}",
                         "l_replay_id") +
    "; END;";

  /**
   * PL/SQL definition to cancel replay.
   */
  public static final String CANCEL_REPLAY =
    "DECLARE " +
    "  l_replay_id NUMBER := ?; " +
    "  l_capture_id NUMBER := -1; " +
    "BEGIN " +
    "  dbms_workload_replay.cancel_replay(); " +
    "  IF l_replay_id > 0 THEN " +
    "    BEGIN " +
    "      SELECT capture_id INTO l_capture_id FROM dba_workload_replays WHERE id = l_replay_id; " +
    "    EXCEPTION " +
    "      WHEN OTHERS THEN " +
    "        NULL; " +
    "    END; " +
    "  END IF; " +
    MessageFormat.format(" OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, " +
                         "                    FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, " +
                         "                    FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(start_scn, -1), NVL(end_scn, -1), default_action, NVL(filters_used, -1), " +
                         "                    NVL(capture_size, -1), NVL(dbtime, -1), NVL(dbtime_total, -1), NVL(user_calls, -1), " +
                         "                    NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), NVL(transactions, -1), " +
                         "                    NVL(transactions_total, -1), NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), " +
                         "                    NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), " +
                         "                    error_message, dir_path, dir_path_shared, last_processed_version, id, sqlset_name " +
                         "               FROM dba_workload_captures " +
                         "              WHERE id = {0}",
                         "l_capture_id") +
    "; " +
    MessageFormat.format(" OPEN ? FOR SELECT name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, " +
                         "                    FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, " +
                         "                    start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
                         "                    end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                         "                    NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), " +
                         "                    NVL(num_clients, -1), NVL(num_clients_done, -1), default_action, synchronization, " +
                         "                    NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, " +
                         "                    NVL(user_calls, -1), NVL(dbtime, -1), " +
                         "                    NVL(network_time, -1), NVL(think_time, -1), NVL(elapsed_time_diff, -1), NVL(awr_dbid, -1), " +
                         "                    NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, " +
                         "                    dir_path, sqlset_name " +
                         "               FROM dba_workload_replays " +
                         "              WHERE id = {0}",
                         "l_replay_id") +
    "; END;";
    /**
     * This counts logon sessions per client host, taking threads that are either at the
     * client-notify wait or carry this fixed wrc_id.
     */
    public static final String GET_CLIENT_CONNECTION_COUNT =
        "SELECT client_host, COUNT(*) FROM gv$workload_replay_thread "             +
        "WHERE session_type = 'LOGON' "                                            +
          "AND (event = 'WCR: replay client notify' OR wrc_id = 4294967295) "      +
         "GROUP BY client_host";
    
    /**
     * A NULL schedule_cap_id comes back as -1. This query returns four columns, while the variant
     * below returns three, so readers must pick the matching layout.
     */
    public static final String GET_CONNECTION_MAPPINGS =
        "SELECT conn_id, capture_conn, replay_conn, NVL(schedule_cap_id, -1) " +
         "FROM dba_workload_connection_map " +
        "WHERE replay_id = ?";
    
    public static final String GET_CONNECTION_MAPPINGS_PRE_11_2_0_4 =
        "SELECT conn_id, capture_conn, replay_conn " +
         "FROM dba_workload_connection_map " +
        "WHERE replay_id = ?";
    
    public static final String SET_CONNECTION_MAPPING =
        "BEGIN dbms_workload_replay.remap_connection(?, ?); END;";

    /**
     * This is the three-argument form used for consolidated replays, as opposed to the
     * two-argument form above.
     */
    public static final String SET_CONSOLIDATED_CONNECTION_MAPPING =
        "BEGIN dbms_workload_replay.remap_connection(?, ?, ?); END;";
    
    /**
     * The binds are the capture id, then the filter type. A capture with no filters of that type
     * returns no rows, so its default_action is not returned either.
     */
    public static final String GET_CAPTURE_WORKLOAD_FILTERS_BY_ID =
        "SELECT a.default_action, b.name, b.attribute, b.value " +
         "FROM dba_workload_captures a, dba_workload_filters b "   +
        "WHERE a.id = ? "                          +
          "AND b.type = ? "                        +
          "AND a.id = b.id";
    
    /**
     * The binds are the replay id, then the filter type. It has the same empty-result behaviour as
     * the capture version.
     */
    public static final String GET_REPLAY_WORKLOAD_FILTERS_BY_ID =
        "SELECT a.default_action, b.name, b.attribute, b.value " +
         "FROM dba_workload_replays a, dba_workload_filters b "   +
        "WHERE a.id = ? "                           +
          "AND b.type = ? "                         +
          "AND a.id = b.id";
    
    public static final String GET_REPLAY_PARAMETERS_BY_ID =
        "SELECT synchronization, connect_time_scale, think_time_scale, think_time_auto_correct " +
         "FROM dba_workload_replays "                                               +
        "WHERE id = ?";
    
    /**
     * Times are tagged with the database time zone so they stay comparable across sessions. The
     * constant 0 marks the row as a capture.
     */
    public static final String GET_ACTIVE_CAPTURE =
        "SELECT id, name, 0, directory, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj " +
         "FROM dba_workload_captures "                             +
        "WHERE status = 'IN PROGRESS'";
    
    /**
     * The third column is 0 for a capture and 1 for a replay. If both are in progress, the UNION
     * returns two rows.
     */
    public static final String GET_ACTIVE_OPERATION =
        "SELECT id, name, 0, directory, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj " +
         "FROM dba_workload_captures "                 +
        "WHERE status = 'IN PROGRESS' "                +
         "UNION "                                      +
       "SELECT id, name, 1, directory, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj " +
         "FROM dba_workload_replays "                  +
        "WHERE status = 'IN PROGRESS'";
    
    public static final String GET_ACTIVE_CAPTURE_DIRECTORY =
        "SELECT directory " +
         "FROM dba_workload_captures "                 +
        "WHERE status = 'IN PROGRESS'";

    /**
     * Both binds are the capture id. Unlike the newer query below, this one returns no SQL set
     * columns, and replays with a NULL capture_id never match.
     */
    public static final String GET_CAPTURE_REPLAYS_PRE_11_2_0_2 =
        "SELECT 0 as type, id, name, parallel, directory, status, "                                    +
               "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, "                   +
               "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, "                       +
               "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported " +
         "FROM dba_workload_captures "                                                     +
        "WHERE id = ? "                                                                    +
          "AND NOT name IS NULL "                                                          +
          "AND NOT start_time IS NULL "                                                    +
          "AND NOT end_time IS NULL "                                                      +
          "AND NOT status = 'IN PROGRESS' "                                                +
          "AND NOT awr_exported = 'NOT POSSIBLE' "                                         +
         "UNION "                                                                          +
       "SELECT 1 as type, id, name, parallel, directory, status, "                                    +
               "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, "                   +
               "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, "                       +
               "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported " +
         "FROM dba_workload_replays "                                                      +
        "WHERE capture_id = ? "                                                            +
          "AND NOT name IS NULL "                                                          +
          "AND NOT start_time IS NULL "                                                    +
          "AND NOT end_time IS NULL "                                                      +
          "AND NOT status = 'IN PROGRESS' "                                                +
          "AND NOT awr_exported = 'NOT POSSIBLE' "                                         +
        "ORDER BY type, start_time_adj";
    
    /**
     * Both binds are the schedule name. Replays belonging to a consolidated schedule are
     * identified by capture_id = 0 rather than by a capture id. UNIQUE collapses the duplicate
     * rows produced by joining one replay to each capture in its schedule.
     */
    public static final String GET_CONSOLIDATED_CAPTURE_REPLAYS =
        "SELECT 0 as type, c.id, c.name, c.parallel, c.directory, c.status, " +
               "FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
               "FROM_TZ(CAST(c.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
               "NVL(c.awr_dbid, -1) awr_dbid, NVL(c.awr_begin_snap, -1) awr_begin_snap, " +
               "NVL(c.awr_end_snap, -1) awr_end_snap, c.awr_exported, " +
               "c.sqlset_name, c.sqlset_owner " +
         "FROM dba_workload_schedule_captures b, dba_workload_captures c " +
        "WHERE b.capture_id = c.id " +
          "AND NOT c.name IS NULL " +
          "AND NOT c.start_time IS NULL " +
          "AND NOT c.end_time IS NULL " +
          "AND NOT c.status = 'IN PROGRESS' " +
          "AND NOT c.awr_exported = 'NOT POSSIBLE' " +
          "AND b.schedule_name = ? " +
         "UNION " +
       "SELECT UNIQUE 1 as type, a.id, a.name, a.parallel, a.directory, a.status, " +
               "FROM_TZ(CAST(a.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
               "FROM_TZ(CAST(a.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
               "NVL(a.awr_dbid, -1) awr_dbid, NVL(a.awr_begin_snap, -1) awr_begin_snap, " +
               "NVL(a.awr_end_snap, -1) awr_end_snap, a.awr_exported," +
               "a.sqlset_name, a.sqlset_owner " +
         "FROM dba_workload_replays a, dba_workload_schedule_captures b " +
        "WHERE a.schedule_name = b.schedule_name " +
          "AND a.capture_id = 0 " +
          "AND NOT a.name IS NULL " +
          "AND NOT a.start_time IS NULL " +
          "AND NOT a.end_time IS NULL " +
          "AND NOT a.status = 'IN PROGRESS' " +
          "AND NOT a.awr_exported = 'NOT POSSIBLE' " +
          "AND b.schedule_name = ? " +
        "ORDER BY type, start_time_adj";
    
    /**
     * The first bind is the capture id, and the second matches replays. Because of the NVL,
     * passing 0 also returns replays whose capture_id is NULL. Captures sort before replays (type
     * 0 before 1), then by adjusted start time.
     */
    public static final String GET_CAPTURE_REPLAYS =
        "SELECT 0 as type, id, name, parallel, directory, status, "                                    +
               "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, "                   +
               "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, "                       +
               "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, " +
               " sqlset_name, sqlset_owner " +
         "FROM dba_workload_captures "                                                     +
        "WHERE id = ? "                                                                    +
          "AND NOT name IS NULL "                                                          +
          "AND NOT start_time IS NULL "                                                    +
          "AND NOT end_time IS NULL "                                                      +
          "AND NOT status = 'IN PROGRESS' "                                                +
          "AND NOT awr_exported = 'NOT POSSIBLE' "                                         +
         "UNION "                                                                          +
       "SELECT 1 as type, id, name, parallel, directory, status, "                                    +
               "FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, "                   +
               "FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, "                       +
               "NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, " +
               " sqlset_name, sqlset_owner " +
         "FROM dba_workload_replays "                                                      +
        "WHERE nvl(capture_id,0) = ? " +
                                                                                           "AND NOT name IS NULL "                                                          +
                                                                                           "AND NOT start_time IS NULL "                                                    +
                                                                                           "AND NOT end_time IS NULL "                                                      +
                                                                                           "AND NOT status = 'IN PROGRESS' "                                                +
                                                                                           "AND NOT awr_exported = 'NOT POSSIBLE' "                                         +
        "ORDER BY type, start_time_adj";

    /**
     * An instance is kept only if it has a row at both snapshots with the same startup_time, which
     * rules out an instance restart in between. If both snap id binds are equal, each instance
     * matches once and COUNT(*) is 1, so nothing is returned.
     */
    public static final String GET_AWR_DB_INSTANCES =
        "SELECT DISTINCT i.instance_number, i.instance_name " +
         "FROM dba_hist_snapshot s, dba_hist_database_instance i " +
        "WHERE s.dbid = ? " +
          "AND s.snap_id IN (?, ?) " +
          "AND s.dbid = i.dbid " +
          "AND s.instance_number = i.instance_number " +
          "AND s.startup_time = i.startup_time " +
        "GROUP BY i.instance_number, i.instance_name " +
       "HAVING COUNT(*) > 1 " +
        "ORDER BY i.instance_name";

    /**
     * DATE arithmetic in Oracle yields days, so the queries below multiply by 86400 to get seconds
     * since this epoch.
     */
    public static final String EPOCH_DATE = "TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY')";
    
    /**
     * The single bind is the slot length in seconds, and a sample's slot id is its seconds since
     * the epoch divided by that length and truncated. For example, with a 60 s slot, 01:00:30 on
     * the epoch day is 3630 s, and 3630 / 60 = 60.5 truncates to slot 60. MIN per inst_id finds
     * each instance's oldest in-memory sample. The outer MAX picks the latest of those, so from
     * that slot on, in-memory ASH exists for every instance.
     */
    public static final String GET_ASH_MAX_SLOT_ID =
        "SELECT MAX(MIN(TRUNC((CAST(sample_time AS DATE) - " + EPOCH_DATE + ") * 86400 / ?))) AS max_slot_id " +
         "FROM gv$active_session_history " +
        "GROUP BY inst_id";
    
    /**
     * Both binds are the slot length. The first feeds the embedded max-slot query and the second
     * converts back. Adding 1 moves to the start of the next whole slot, which is the first slot
     * fully covered in memory. For example, slot 60 with a 60 s length gives 61 * 60 = 3660 s,
     * which is 01:01:00.
     */
    public static final String GET_ASH_MEMORY_CUTOFF =
        "SELECT (((" + GET_ASH_MAX_SLOT_ID + ") + 1) * ? / 86400) + " + EPOCH_DATE + " AS ash_memory_cutoff " +
         "FROM dual";
    
    /**
     * The 17 binds run in this order. In-memory branch: slot length, slot length, divisor,
     * divisor, range start, range end, memory cutoff, slot length. History branch: slot length,
     * slot length, divisor, divisor, begin snap id, range start, range end, memory cutoff, slot
     * length. The memory branch takes samples at or after the cutoff and the history branch
     * strictly before it, so no slot is counted twice. History rows are weighted by 10 because AWR
     * keeps one in ten ASH samples. A sample counts toward capture only when bit 1 of flags is
     * set, and a NULL flags value counts as not captured.
     */
    public static final String GET_ASH_CAPTURE_DATA =
        "SELECT ((TRUNC((CAST(MIN(sample_time) AS DATE) - " + EPOCH_DATE + ") * 86400 / ?)) * ? /" +
                " 86400) + " + EPOCH_DATE + " AS slot_time, " +
               "COUNT(*) / ? AS total, " +
               "SUM(DECODE(BITAND(NVL(flags, 0), 1), 0, 0, 1) / ?) AS capture " +
         "FROM gv$active_session_history " +
        "WHERE session_type = 'FOREGROUND' " +
          "AND sample_time >= ? " +
          "AND sample_time <= ? " +
          "AND sample_time >= ? " +
        "GROUP BY TRUNC((CAST(sample_time AS DATE) - " + EPOCH_DATE + ") * 86400 / ?) " +
        "UNION ALL " +
        "SELECT ((TRUNC((CAST(MIN(dhash.sample_time) AS DATE) - " + EPOCH_DATE + ") * 86400 / ?)) * ? /" +
                " 86400) + " + EPOCH_DATE + " AS slot_time, " +
               "COUNT(*) * 10 / ? AS total, " +
               "SUM(DECODE(BITAND(NVL(dhash.flags, 0), 1), 0, 0, 1) * 10 / ?) AS capture " +
         "FROM dba_hist_active_sess_history dhash, " +
              "v$database vd " +
        "WHERE dhash.dbid = vd.dbid " +
          "AND dhash.snap_id > ? " +
          "AND dhash.snap_id <= (SELECT MAX(snap_id) FROM dba_hist_snapshot" +
                                " WHERE begin_interval_time < (SELECT MIN(sample_time)" +
                                                               " FROM gv$active_session_history)) " +
          "AND dhash.session_type = 'FOREGROUND' " +
          "AND dhash.sample_time >= ? " +
          "AND dhash.sample_time <= ? " +
          "AND dhash.sample_time < ? " +
        "GROUP BY TRUNC((CAST(dhash.sample_time AS DATE) - " + EPOCH_DATE + ") * 86400 / ?) " +
        "ORDER BY slot_time";

    /**
     * A count above zero means the schema already holds AWR-style tables. Note that '_' is a LIKE
     * wildcard, so any one character may follow the '$'.
     */
    public static final String IS_INVALID_AWR_IMPORT_STAGING_SCHEMA =
        "SELECT COUNT(*) FROM dba_tables " +
         "WHERE owner = ? " +
           "AND (table_name LIKE 'WRH$_%' OR table_name LIKE 'WRM$_%')";

    /**
     * Every join is an outer join (+), so hosts without an Oracle client at the bound version are
     * still returned, with NULL version and home. The name is compared upper-cased, so the LIKE
     * pattern must be upper case to match. A host with no metric row gets NULL, not -1, because
     * the NVL applies only when a row exists.
     */
    public static final String GET_REPLAY_CLIENT_TARGETS_ANY =
        "SELECT DISTINCT e.entity_name, c.version, " +
                        "nvl(a.current_status, -1) status, " +
                        "nvl(h.cpu_count, -1) cpu_count, nvl(h.mem, -1) mem, " +
                        "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                          "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'cpuUtil' " +
                            "AND v.entity_guid = e.entity_guid) cpu_util, " +
                        "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                          "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'memUsedPct' " +
                            "AND v.entity_guid = e.entity_guid) memory_util, " +
                        "e.host_name, e.category_prop_1, c.home_location, e.emd_url " +
          "FROM gc_manageable_entities e, mgmt_current_availability a, " +
               "mgmt$os_hw_summary h, mgmt$oh_component c " +
         "WHERE e.entity_type = 'host' " +
           "AND upper(e.entity_name) LIKE ? " +
           "AND c.component_name (+) = 'oracle.client' " +
           "AND c.version (+) = ? " +
           "AND c.host_name (+) = e.host_name " +
           "AND a.target_guid (+) = e.entity_guid " +
           "AND h.target_guid (+) = e.entity_guid " +
         "ORDER BY e.entity_name";
    
    /**
     * Unlike the query above, the client component join is inner here, so only hosts that have the
     * Oracle client at the bound version are returned.
     */
    public static final String GET_REPLAY_CLIENT_TARGETS_ONLY =
        "SELECT DISTINCT e.entity_name, c.version, " +
                        "nvl(a.current_status, -1) status, " +
                        "nvl(h.cpu_count, -1) cpu_count, nvl(h.mem, -1) mem, " +
                        "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                          "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'cpuUtil' " +
                            "AND v.entity_guid = e.entity_guid) cpu_util, " +
                        "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                          "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'memUsedPct' " +
                            "AND v.entity_guid = e.entity_guid) memory_util, " +
                        "e.host_name, e.category_prop_1, c.home_location, e.emd_url " +
          "FROM gc_manageable_entities e, mgmt_current_availability a, " +
               "mgmt$os_hw_summary h, mgmt$oh_component c " +
         "WHERE e.entity_type = 'host' " +
           "AND upper(e.entity_name) LIKE ? " +
           "AND c.component_name = 'oracle.client' " +
           "AND c.version = ? " +
           "AND c.host_name = e.host_name " +
           "AND a.target_guid (+) = e.entity_guid " +
           "AND h.target_guid (+) = e.entity_guid " +
         "ORDER BY e.entity_name";
    
    /**
     * A host with no availability row reports status -1, and as above, missing metric rows give
     * NULL rather than -1.
     */
    public static final String GET_REPLAY_CLIENT_TARGET_STATUS =
        "SELECT nvl(a.current_status, -1) status, " +
                        "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                          "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'cpuUtil' " +
                            "AND v.entity_guid = e.entity_guid) cpu_util, " +
                        "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                          "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'memUsedPct' " +
                            "AND v.entity_guid = e.entity_guid) memory_util " +
          "FROM gc_manageable_entities e, mgmt_current_availability a " +
         "WHERE e.entity_type = 'host' " +
           "AND e.entity_name = ? " +
           "AND a.target_guid (+) = e.entity_guid";
    
    /**
     * Only the six listed properties are returned, and a target missing some of them simply yields
     * fewer rows.
     */
    public static final String GET_CONNECT_PROPERTIES =
        "SELECT property_name, property_value " +
          "FROM mgmt$target_properties " +
         "WHERE target_name = ? AND target_type = ? " +
           "AND property_name IN ('MachineName', 'Port', 'ServiceName', 'DBName', 'SID', 'DBDomain')";
      
    /**
     * The first bind is the function result and must be registered as an out parameter. The second
     * is the argument.
     */
    public static final String CALIBRATE =
        "BEGIN ? := dbms_workload_replay.calibrate(?); END;";
    
    /**
     * The parameter name is compared upper-cased, so the match does not depend on how the view
     * stores its case.
     */
    public static final String GET_RAT_OPTION =
        "SELECT value FROM v$option WHERE UPPER(parameter) = 'REAL APPLICATION TESTING'";
      
    /**
     * If the parameter does not exist in this database, the query returns no rows.
     */
    public static final String GET_PRE_11G_ENABLE_CAPTURE =
        "SELECT value FROM v$parameter WHERE UPPER(name) = 'PRE_11G_ENABLE_CAPTURE'";
    
    /**
     * The binds are the target type, then the target name, which is the reverse of the order used
     * in the connect properties query.
     */
    public static final String GET_TARGET_META_VER =
        "SELECT type_meta_ver FROM mgmt_targets WHERE target_type = ? AND target_name = ?";
    
    /**
     * PL/SQL fragments that look up the capture target name and type
     * when they were not supplied.
     */
    private static final String TARGET_FROM_CAPTURE =
        new StringBuffer("IF l_capture_target_name IS NULL OR ")
            .append("l_capture_target_type IS NULL THEN ").append("BEGIN ")
            .append("SELECT t.target_name, t.target_type ")
            .append("INTO l_capture_target_name, l_capture_target_type ")
            .append("FROM mgmt_workload_captures wc, ")
            .append("mgmt_workload_capture_attrs wca, ").append("mgmt_targets t ")
            .append("WHERE wc.capture_name = l_capture_name ")
            .append("AND wc.capture_start = l_capture_start ")
            .append("AND wca.capture_id = wc.capture_id ")
            .append("AND wca.attribute_name = 'DBID' ")
            .append("AND wca.attribute_value = TO_CHAR(l_dbid, '")
            .append("FM9999999999999999").append("') ")
            .append("AND t.target_guid = wc.target_guid; ")
            .append("EXCEPTION WHEN OTHERS THEN NULL; ").append("END; ")
            .append("END IF; ").toString();
    
    /**
     * This follows the same fill-only-if-NULL and swallow-errors rules, but matches the database
     * name case-insensitively.
     */
    private static final String TARGET_FROM_DBNAME =
        new StringBuffer("IF l_capture_target_name IS NULL OR ")
            .append("l_capture_target_type IS NULL THEN ").append("BEGIN ")
            .append("SELECT t.target_name, t.target_type ")
            .append("INTO l_capture_target_name, l_capture_target_type ")
            .append("FROM mgmt_target_properties tp, ")
            .append("mgmt_targets t ").append("WHERE tp.property_name = 'DBName' ")
            .append("AND UPPER(tp.property_value) = UPPER(l_dbname) ")
            .append("AND tp.target_guid = t.target_guid; ")
            .append("EXCEPTION WHEN OTHERS THEN NULL; ").append("END; ")
            .append("END IF; ").toString();
    
    /**
     * The binds are 6 inputs (target name, target type, dbid, dbname, capture name, capture
     * start), then 13 procedure arguments in the order listed, then 3 outputs. That makes 22
     * placeholders, and reordering any of them shifts every later bind. If the target stays
     * unresolved, the procedure is skipped and the outputs come back as capture id -1 with NULL
     * name and type. If the follow-up lookup finds no row, capture id also stays -1.
     */
    public static final String SYNCHRONIZE_LOCATION =
        new StringBuffer("DECLARE ")
            .append("l_capture_target_name mgmt_targets.target_name%TYPE := ?; ")
            .append("l_capture_target_type mgmt_targets.target_type%TYPE := ?; ")
            .append("l_dbid NUMBER := ?; ").append("l_dbname VARCHAR2(16) := ?; ")
            .append("l_capture_name mgmt_workload_captures.capture_name%TYPE := ?; ")
            .append("l_capture_start mgmt_workload_captures.capture_start%TYPE := ?; ")
            .append("l_capture_id mgmt_workload_captures.capture_id%TYPE := -1; ")
            .append("BEGIN ").append(TARGET_FROM_CAPTURE).append("IF l_capture_target_name IS NOT NULL AND ")
            .append("l_capture_target_type IS NOT NULL THEN ").append("BEGIN ")
            .append("mgmt_workload.synchronize_location")
                .append("(p_capture_target_name => l_capture_target_name")
                .append(",p_capture_target_type => l_capture_target_type")
                .append(",p_capture_name => l_capture_name")
                .append(",p_capture_start => l_capture_start")
                .append(",p_capture_status => ?")
                .append(",p_capture_end => ?")
                .append(",p_location_host_name => ?")
                .append(",p_directory_path => ?")
                .append(",p_preprocessed_version => ?")
                .append(",p_preferred => ?")
                .append(",p_dbid => TO_CHAR(l_dbid, '").append("FM9999999999999999")
                    .append("')")
                .append(",p_dbname => l_dbname")
                .append(",p_dbversion => ?")
                .append(",p_parallel => ?")
                .append(",p_start_scn => ?")
                .append(",p_capture_size => ?")
                .append(",p_awr_exported => ?")
                .append(",p_dir_path_shared => ?")
                .append(",p_capture_dbtimezone => ?); ")
            .append("SELECT c.capture_id ").append("INTO l_capture_id ")
            .append("FROM mgmt_targets t, mgmt_workload_captures c ")
            .append("WHERE t.target_name = l_capture_target_name ")
            .append("AND t.target_type = l_capture_target_type ")
            .append("AND c.target_guid = t.target_guid ")
            .append("AND c.capture_name = l_capture_name ")
            .append("AND c.capture_start = l_capture_start; ")
            .append("EXCEPTION WHEN NO_DATA_FOUND THEN NULL; ")
            .append("END; ").append("END IF; ")
            .append("? := l_capture_id; ")
            .append("? := l_capture_target_name; ")
            .append("? := l_capture_target_type; ")
            .append("END;").toString();

	/**
	 * SQL to sychronize replay
	 */
	public static final String SYNCHRONIZE_REPLAY =
    new StringBuffer().
    append("DECLARE ").
    append("l_capture_target_name mgmt_targets.target_name%TYPE := ?; ").
    append("l_capture_target_type mgmt_targets.target_type%TYPE := ?; ").
    append("l_dbid NUMBER := ?; ").
    append("l_dbname VARCHAR2(16) := ?; ").
    append("l_capture_id mgmt_workload_captures.capture_id%TYPE; ").
    append("l_capture_name mgmt_workload_captures.capture_name%TYPE := ?; ").
    append("l_capture_start mgmt_workload_captures.capture_start%TYPE := ?; ").
    append("BEGIN ").
    append(TARGET_FROM_DBNAME).
    append("IF l_capture_target_name IS NOT NULL AND ").
    append("l_capture_target_type IS NOT NULL THEN ").
    append("mgmt_workload.synchronize_replay").
    append("(p_capture_target_name => l_capture_target_name").
    append(",p_capture_target_type => l_capture_target_type").
    append(",p_capture_name => l_capture_name").
    append(",p_capture_start => l_capture_start").
    append(",p_capture_status => ?").
    append(",p_capture_end => ?").
    append(",p_replay_target_name => ?").
    append(",p_replay_target_type => ?").
    append(",p_directory_path => ?").
    append(",p_preprocessed_version => ?").
    append(",p_preferred => ?").
    append(",p_replay_name => ?").
    append(",p_replay_start => ?").
    append(",p_replay_status => ?").
    append(",p_replay_end => ?").
    append(",p_dbid => TO_CHAR(l_dbid)").
    append(",p_dbname => l_dbname").
    append(",p_dbversion => ?").
    append(",p_parallel => ?").
    append(",p_start_scn => ?").
    append(",p_capture_size => ?").
    append(",p_awr_exported => ?").
    append(",p_dir_path_shared => ?").
    append(",p_directory_obj => ?").
    append(",p_num_clients => ?); ").
    append("BEGIN ").
    append("SELECT capture_id ").
    append("INTO l_capture_id ").
    append("FROM mgmt_workload_captures ").
    append("WHERE target_guid = mgmt_target.generate_target_guid").
    append("(l_capture_target_name ").
    append(",l_capture_target_type) ").
    append("AND capture_name = l_capture_name ").
    append("AND capture_start = l_capture_start; ").
    append("EXCEPTION ").
    append("WHEN OTHERS THEN ").
    append("l_capture_id := -1; ").
    append("END; ").
    append("END IF; ").
    append("? := l_capture_id; ").
    append("END;").toString();

	/**
	 * SQL query to get Captures by TargetName
	 */
	public static final String GET_CAPTURES_BY_TARGET_NAME =
    "SELECT c.capture_id, " +
    "TO_NUMBER(ca.attribute_value, 'FM9999999999999999') dbid, " +
    "c.capture_name, " +
    "c.capture_start, " +
    "FROM_TZ(CAST(c.capture_start AS TIMESTAMP), " +
    "NVL((SELECT a.attribute_value " +
    "FROM mgmt_workload_capture_attrs a " +
    "WHERE a.capture_id = c.capture_id " +
    "AND a.attribute_name = 'DBTIMEZONE'), " +
    "t.timezone_region)) " +
    "FROM mgmt_workload_capture_attrs ca, mgmt_workload_captures c, mgmt_targets t " +
    "WHERE t.target_name = ? " +
    "AND t.target_type = ? " +
    "AND c.target_guid = t.target_guid " +
    "AND ca.capture_id = c.capture_id " +
    "AND ca.attribute_name = 'DBID' " +
    "ORDER BY c.capture_start DESC";

	/**
	 * SQL query to get completed captures by TargetName
	 */
	public static final String GET_COMPLETED_CAPTURES_BY_TARGET_NAME =
    "SELECT c.capture_id, " +
    "TO_NUMBER(ca.attribute_value, 'FM9999999999999999') dbid, " +
    "c.capture_name, " +
    "c.capture_start, " +
    "FROM_TZ(CAST(c.capture_start AS TIMESTAMP), " +
    "NVL((SELECT a.attribute_value " +
    "FROM mgmt_workload_capture_attrs a " +
    "WHERE a.capture_id = c.capture_id " +
    "AND a.attribute_name = 'DBTIMEZONE'), " +
    "t.timezone_region)) " +
    "FROM mgmt_workload_capture_attrs ca, mgmt_workload_captures c, mgmt_targets t " +
    "WHERE t.target_name = ? " +
    "AND t.target_type = ? " +
    "AND c.target_guid = t.target_guid " +
    "AND c.status = 'COMPLETED' " +
    "AND ca.capture_id = c.capture_id " +
    "AND ca.attribute_name = 'DBID' " +
    "ORDER BY c.capture_start DESC";

	/**
	 * SQL query to get captures of a target that are preprocessed for the
	 * DB version of another target
	 */
	public static final String GET_PREPROCESSED_CAPTURES_BY_TARGET_NAME =
    "SELECT c.capture_id, " +
    "TO_NUMBER(ca.attribute_value, 'FM9999999999999999') dbid, " +
    "c.capture_name, " +
    "c.capture_start, " +
    "FROM_TZ(CAST(c.capture_start AS TIMESTAMP), " +
    "NVL((SELECT a.attribute_value " +
    "FROM mgmt_workload_capture_attrs a " +
    "WHERE a.capture_id = c.capture_id " +
    "AND a.attribute_name = 'DBTIMEZONE'), " +
    "ts.timezone_region)) " +
    "FROM mgmt_targets ts, mgmt_workload_captures c, mgmt_workload_capture_attrs ca " +
    "WHERE ts.target_name = ? " +
    "AND ts.target_type = ? " +
    "AND c.target_guid = ts.target_guid " +
    "AND ca.capture_id = c.capture_id " +
    "AND ca.attribute_name = 'DBID' " +
    "AND c.capture_id IN (SELECT l.capture_id " +
    "FROM mgmt_targets tc, mgmt_target_properties tp, mgmt_workload_locations l, mgmt_workload_preprocesses p " +
    "WHERE tc.target_name = ? " +
    "AND tc.target_type = ? " +
    "AND tp.target_guid = tc.target_guid " +
    "AND tp.property_name = 'DBVersion' " +
    "AND p.location_id = l.location_id " +
    "AND p.version = tp.property_value) " +
    "ORDER BY c.capture_start DESC";

	/**
	 * SQL to get all the capture Details
	 */
	public static final String GET_ALL_CAPTURE_DETAILS =
    "SELECT wc.name, " +
    "wc.dbid, " +
    "wc.dbname, " +
    "wc.dbversion, " +
    "wc.parallel, " +
    "wc.directory, " +
    "wc.status, " +
    "wc.start_time, " +
    "FROM_TZ(CAST(wc.start_time AS TIMESTAMP), " +
               "DBTIMEZONE) start_time_adj, " +
    "wc.end_time, " +
    "FROM_TZ(CAST(wc.end_time AS TIMESTAMP), " +
               "DBTIMEZONE) end_time_adj, " +
    "NVL(wc.duration_secs, -1), " +
    "NVL(wc.start_scn, -1), " +
    "NVL(wc.end_scn, -1), " +
    "wc.default_action, " +
    "NVL(wc.filters_used, -1), " +
    "NVL(wc.capture_size, -1), " +
    "NVL(wc.dbtime, -1), " +
    "NVL(wc.dbtime_total, -1), " +
    "NVL(wc.user_calls, -1), " +
    "NVL(wc.user_calls_total, -1), " +
    "NVL(wc.user_calls_unreplayable, -1), " +
    "NVL(wc.transactions, -1), " +
    "NVL(wc.transactions_total, -1), " +
    "NVL(wc.connects, -1), " +
    "NVL(wc.connects_total, -1), " +
    "NVL(wc.errors, -1), " +
    "NVL(wc.awr_dbid, -1), " +
    "NVL(wc.awr_begin_snap, -1), " +
    "NVL(wc.awr_end_snap, -1), " +
    "wc.awr_exported, " +
    "NVL(wc.error_code, -1), " +
    "wc.error_message, " +
    "wc.dir_path, " +
    "wc.dir_path_shared, " +
    "wc.last_processed_version, " +
    "wc.id " +
    "FROM dba_workload_captures wc " +
    "WHERE NOT (wc.dbid <> wc.awr_dbid) ";


	/**
	 * SQL to set the capture attribute
	 */
	public static final String SET_CAPTURE_ATTRIBUTE =
    "BEGIN mgmt_workload.set_capture_attribute(?, ?, {0}); END;";

  /**
   * Fills the {0} slot of SET_CAPTURE_ATTRIBUTE for text values, so the third bind is passed
   * unchanged as the attribute value. Whichever format is chosen, the statement always has exactly
   * three binds: capture, attribute name, value. This matters to callers that bind by position.
   */
  public static final String CAPTURE_ATTRIBUTE_STRING_FORMAT = "?";
  /**
   * Fills the {0} slot for numeric values. TO_CHAR with the FM mask stores the number as text
   * without the leading blank or padding a plain mask adds, so 42 is stored as '42'. That stored
   * text matches the TO_NUMBER(..., 'FM9999999999999999') reads used for DBID, REPLAY_CLIENTS and
   * REPLAY_CPUS. The mask has 16 digit positions, so a value longer than 16 digits or with a
   * fraction cannot be shown by it. Changing the mask here without changing those reads would stop
   * stored numbers from parsing back.
   */
  public static final String CAPTURE_ATTRIBUTE_NUMBER_FORMAT = "TO_CHAR(?, 'FM9999999999999999')";

	/**
	 * SQL to remove the capture attribute
	 */
	public static final String REMOVE_CAPTURE_ATTRIBUTE =
    "BEGIN mgmt_workload.remove_capture_attribute(?, ?); END;";

	/**
	 * SQL to get Job Details by executionId
	 */
	public static final String GET_JOB_DETAILS_BY_EXECUTION_ID =
    "SELECT status_internal, " +
    "mgmt_global.adjust_tz(DECODE(start_time, NULL, scheduled_time, start_time), " +
    "DECODE(start_time, NULL, timezone_region, '+00:00'), sessiontimezone) start_time_adj " +
    "FROM mgmt$job_execution_history " +
    "WHERE execution_id = HEXTORAW(?)";




	/**
	 * SQL to get active replay client alert count
	 */
	public static final String GET_ACTIVE_REPLAY_CLIENT_ALERT_COUNT =
    "SELECT COUNT(*) " +
    "FROM dba_outstanding_alerts " +
    "WHERE reason_id between 160 and 162";

	/**
	 * SQL to get the ASCII output of the text
	 */
	public static final String GET_ASCIISTR =
    "SELECT ASCIISTR(?) FROM dual";

	/**
	 * SQL to get the host of an instance
	 */
	public static final String GET_HOST_OF_INSTANCE =
    "SELECT host_name " +
    "FROM mgmt_targets " +
    "WHERE target_name = ? " +
    "AND target_type = ?";

	/**
	 * SQL to find the cluster target of a database
	 */
	public static final String GET_CLUSTER_OF_DATABASE =
    "BEGIN mgmt_workload.find_cluster_target(?, ?, ?, ?); END;";

	/**
	 * SQL to get the cluster database
	 */
	public static final String GET_CLUSTER_DATABASE_OF_INSTANCE =
    "SELECT composite_target_name " +
    "FROM mgmt$rac_memberships " +
    "WHERE member_target_name = ? " +
    "AND member_target_type = 'oracle_database' " +
    "AND composite_target_type = 'rac_database'";

	/**
	 * SQL to get the cluster hosts
	 */
	public static final String GET_HOSTS_OF_CLUSTER =
    "SELECT t.host_name " +
    "FROM mgmt$rac_memberships tm, mgmt_targets t " +
    "WHERE tm.composite_target_name = ? " +
    "AND tm.composite_target_type = ? " +
    "AND t.target_guid = tm.member_target_guid";


	/**
	 * SQL to check the status of a job execution
	 */
	public static final String CHECK_JOB_STATUS =
    "SELECT jh.status_internal " +
    "FROM mgmt$job_execution_history jh " +
    "WHERE jh.job_id = HEXTORAW(?) " +
    "AND jh.execution_id = HEXTORAW(?)";

	/**
	 * SQL to stop a job execution
	 */
	public static final String STOP_JOB_EXECUTION =
    "BEGIN mgmt_job_engine.stop_execution(p_execution_id => HEXTORAW(?)); END;";

	/**
	 * SQL to get preferred location by capture name, start time and DBID
	 */
	public static final String GET_PREFERRED_LOCATION_BY_CAPTURE =
    "SELECT t.target_name, t.target_type, wl.directory_path, wl.capture_id " +
    "FROM mgmt_workload_captures wc, mgmt_workload_capture_attrs wca, mgmt_workload_locations wl, mgmt_targets t " +
    "WHERE wc.capture_name = ? " +
    "AND wc.capture_start = ? " +
    "AND wc.capture_id = wca.capture_id " +
    "AND wca.attribute_name = 'DBID' " +
    "AND TO_NUMBER(wca.attribute_value, 'FM9999999999999999') = ? " +
    "AND wl.capture_id = wc.capture_id " +
    "AND wl.preferred = 'Y' " +
    "AND t.target_guid = wl.host_guid";

	/**
	 * Get the preferred location by repository id
	 */
	public static final String GET_PREFERRED_LOCATION_BY_REPOSITORY_ID =
    "SELECT t.target_name, t.target_type, wl.directory_path " +
    "FROM mgmt_workload_locations wl, mgmt_targets t " +
    "WHERE wl.capture_id = ? " +
    "AND wl.preferred = 'Y' " +
    "AND t.target_guid = wl.host_guid";

	/**
	 * Get the non-preferred locations
	 */
	public static final String GET_NONPREFERRED_LOCATIONS_BY_REPOSITORY_ID =
    "SELECT t.target_name, t.target_type, wl.directory_path " +
    "FROM mgmt_workload_locations wl, mgmt_targets t " +
    "WHERE wl.capture_id = ? " +
    "AND wl.preferred = 'N' " +
    "AND t.target_guid = wl.host_guid";

	/**
	 * Get the preprocessed locations by repositoryID
	 */
	public static final String GET_PREPROCESSED_LOCATIONS_BY_REPOSITORY_ID =
    "SELECT t.target_name, t.target_type, wl.directory_path " +
    "FROM mgmt_workload_locations wl, mgmt_workload_preprocesses wp, mgmt_targets t " +
    "WHERE wl.capture_id = ? " +
    "AND wl.preferred = 'N' " +
    "AND wl.location_id = wp.location_id " +
    "AND wp.version = ? " +
    "AND t.target_guid = wl.host_guid";

	/**
	 * name of the attribute : REPLAY_CLIENTS
	 */
	public static final String REPLAY_CLIENTS = "REPLAY_CLIENTS";
	/**
	 * name of the attribute : REPLAY_CPUS
	 */
	public static final String REPLAY_CPUS = "REPLAY_CPUS";

	/**
	 * SQL to get the calibration estimates
	 */
	public static final String GET_CALIBRATION_ESTIMATES =
    "select " +
    "NVL(TO_NUMBER((select clients.attribute_value " +
    "from mgmt_workload_capture_attrs clients " +
    "where clients.capture_id = c.capture_id " +
    "and clients.attribute_name = 'REPLAY_CLIENTS'), 'FM9999999999999999'), -1) replay_clients, " +
    "NVL(TO_NUMBER((select cpus.attribute_value " +
    "from mgmt_workload_capture_attrs cpus " +
    "where cpus.capture_id = c.capture_id " +
    "and cpus.attribute_name = 'REPLAY_CPUS'), 'FM9999999999999999'), -1) replay_cpus " +
    "from mgmt_workload_captures c " +
    "where c.capture_name = ? " +
    "and c.capture_start = ?";

	/**
	 * SQL to get the CPU estimate
	 */
	public static final String GET_CALIBRATION_CPU_ESTIMATE_BY_CAPTURE_ID =
    "SELECT NVL(TO_NUMBER(ca.attribute_value, 'FM9999999999999999'), -1) " +
    "FROM mgmt_workload_captures c, mgmt_workload_capture_attrs ca " +
    "WHERE c.capture_id = ? " +
    "AND c.capture_id = ca.capture_id " +
    "AND ca.attribute_name = 'REPLAY_CPUS'";

	/**
	 * Name of the attribute
	 */
	public static final String CAPTURE_EXPORT_AWR_JOB_ID = "CAPTURE_EXPORT_AWR_JOB_ID";

	/**
	 * SQL to get the attribute by target, capture name and capture time
	 */
	public static final String GET_ATTRIBUTE_BY_TARGET_CAPTURE =
    "SELECT a.attribute_value " +
    "FROM mgmt_targets t, mgmt_workload_captures c, mgmt_workload_capture_attrs a " +
    "WHERE t.target_name = ? " +
    "AND t.target_type = ? " +
    "AND c.target_guid = t.target_guid " +
    "AND c.capture_name = ? " +
    "AND c.capture_start = ? " +
    "AND c.capture_id = a.capture_id " +
    "AND a.attribute_name = ?";

	/**
	 * SQL to start the workload transfer
	 */
	public static final String WORKLOAD_TRANSFER_BEGIN =
    "DECLARE " +
    "l_capture_id mgmt_workload_locations.capture_id%TYPE := ?; " +
    "l_parallel VARCHAR2(8); " +
    "l_dir_path_shared VARCHAR2(8); " +
    "l_transfer_direction mgmt_workload_transfers.transfer_direction%TYPE := ?; " +
    "l_transfer_purpose mgmt_workload_transfers.transfer_purpose%TYPE := ?; " +
    "l_host_name mgmt_targets.host_name%TYPE := ?; " +
    "l_target_guid mgmt_targets.target_guid%TYPE; " +
    "l_source_location_id NUMBER; " +
    "BEGIN " +
    "SELECT parallel.attribute_value, dir_path_shared.attribute_value " +
    "INTO l_parallel, l_dir_path_shared " +
    "FROM mgmt_workload_captures c, mgmt_workload_capture_attrs parallel, mgmt_workload_capture_attrs dir_path_shared " +
    "WHERE c.capture_id = l_capture_id " +
    "AND parallel.capture_id = c.capture_id " +
    "AND parallel.attribute_name = 'PARALLEL'" +
    "AND dir_path_shared.capture_id = c.capture_id " +
    "AND dir_path_shared.attribute_name = 'DIR_PATH_SHARED'; " +
    "IF l_transfer_direction = mgmt_workload.k_upload " +
    "AND l_transfer_purpose = mgmt_workload.k_purpose_capture " +
    "AND l_parallel = 'YES' " +
    "AND l_dir_path_shared = 'FALSE' THEN " +
    "SELECT tm.composite_target_guid " +
    "INTO l_target_guid " +
    "FROM mgmt$rac_memberships tm, mgmt_targets t " +
    "WHERE t.target_name = l_host_name " +
    "AND t.target_type = mgmt_global.g_host_target_type " +
    "AND tm.member_target_guid = t.target_guid; " +
    "ELSE " +
    "SELECT target_guid " +
    "INTO l_target_guid " +
    "FROM mgmt_targets " +
    "WHERE target_name = l_host_name " +
    "AND target_type = mgmt_global.g_host_target_type; " +
    "END IF; " +
    "SELECT l.location_id " +
    "INTO l_source_location_id " +
    "FROM mgmt_workload_locations l " +
    "WHERE l.capture_id = l_capture_id " +
    "AND l.host_guid = l_target_guid " +
    "AND l.directory_path = ?; " +
    "mgmt_workload.begin_transfer(" +
    "p_source_location_id => l_source_location_id," +
    "p_transfer_direction => l_transfer_direction," +
    "p_transfer_purpose => l_transfer_purpose," +
    "p_version => ?," +
    "p_job_id => HEXTORAW(?)," +
    "p_execution_id => HEXTORAW(?));" +
    "END;";

	/**
	 * SQL query to load the transfer
	 */
	public static final String LOAD_WORKLOAD_TRANSFER =
    "DECLARE " +
    "l_source_location_id mgmt_workload_transfers.source_location_id%TYPE; " +
    "l_destination_location_id mgmt_workload_transfers.destination_location_id%TYPE; " +
    "l_destination_host_name mgmt_targets.target_name%TYPE; " +
    "l_destination_directory mgmt_workload_locations.directory_path%TYPE; " +
    "BEGIN " +
    "BEGIN " +
    "SELECT l.location_id " +
    "INTO l_source_location_id " +
    "FROM mgmt_workload_locations l, mgmt_targets t " +
    "WHERE l.capture_id = ? " +
    "AND t.target_name = ? " +
    "AND t.target_type = 'host' " +
    "AND l.host_guid = t.target_guid " +
    "AND l.directory_path = ?; " +
    "EXCEPTION " +
    "WHEN OTHERS THEN " +
    "l_source_location_id := 0; " +
    "END; " +
    "SELECT RAWTOHEX(job_id),RAWTOHEX(execution_id),status,destination_location_id " +
    "INTO ?, ?, ?," +
    "l_destination_location_id " +
    "FROM mgmt_workload_transfers " +
    "WHERE source_location_id = l_source_location_id " +
    "AND transfer_direction = ? " +
    "AND transfer_purpose = ? " +
    "AND version = ?; " +
    "BEGIN " +
    "SELECT t.target_name, l.directory_path " +
    "INTO l_destination_host_name, l_destination_directory " +
    "FROM mgmt_workload_locations l, mgmt_targets t " +
    "WHERE l.location_id = l_destination_location_id " +
    "AND t.target_guid = l.host_guid; " +
    "EXCEPTION " +
    "WHEN OTHERS THEN " +
    "NULL; " +
    "END; " +
    "? := l_destination_host_name; " +
    "? := l_destination_directory; " +
    "END;";


	/**
	 * SQL query to get the preprocess versions by capture Id
	 */
	public static final String GET_PREPROCESS_VERSIONS_BY_CAPTURE_ID =
    "SELECT DISTINCT wp.version " +
    "FROM mgmt_workload_preprocesses wp, mgmt_workload_locations wl " +
    "WHERE wl.capture_id = ? " +
    "AND wl.location_id = wp.location_id " +
    "ORDER BY wp.version DESC";


	/**
	 * SQL*Plus script pattern that preprocesses a capture and prints its attributes;
	 * {0} is the directory, {1} the directory path, {2} the capture id
	 */
  public static final String PREPROCESS_CAPTURE_SQLPLUS =
    "SET FEEDBACK OFF;\n" +
    "SET SERVEROUTPUT ON;\n" +
    "SET LINESIZE 10000;\n" +
    "DECLARE l_output CLOB := NULL; " +
    "BEGIN dbms_workload_replay.process_capture(UNISTR(''{0}'')); " +
    "BEGIN " +
    "SELECT ''capture_name=''||c.name||CHR(10)||''capture_start_time=''||TO_CHAR(c.start_time,''yyyyMMddHH24MISS'')||CHR(10)||''capture_end_time=''||TO_CHAR(c.end_time,''yyyyMMddHH24MISS'')||CHR(10)||''capture_status=''||c.status||CHR(10)||''dbid=''||TO_CHAR(c.dbid,''FM9999999999999999'')||CHR(10)||''dbname=''||c.dbname||CHR(10)||''dbversion=''||c.dbversion||CHR(10)||''dir_path={1}''||CHR(10)||''dir_path_shared=''||c.dir_path_shared||CHR(10)||''directory=''||c.directory||CHR(10)||''parallel=''||c.parallel||CHR(10)||''start_scn=''||TO_CHAR(c.start_scn,''FM9999999999999999'')||CHR(10)||''preprocessed_version=''||c.last_processed_version " +
    "capture_attrs " +
    "INTO l_output " +
    "FROM dba_workload_captures c " +
    "WHERE c.id = {2}; " +
    "EXCEPTION " +
    "WHEN OTHERS THEN " +
    "NULL; " +
    "END; " +
    "IF l_output IS NOT NULL THEN " +
    "dbms_output.put_line(l_output); " +
    "END IF; " +
    "END;\n" +
    "/";

	/**
	 * SQL*Plus script pattern that calibrates a capture and prints the replay
	 * client and CPU estimates; {0} is the directory, {1} the capture id
	 */
  public static final String ESTIMATE_CLIENTS_SQLPLUS =
    "SET FEEDBACK OFF;\n" +
    "SET SERVEROUTPUT ON;\n" +
    "SET LINESIZE 10000;\nDECLARE l_calibrate_clob CLOB := NULL; " +
    "l_calibrate_xml XMLTYPE := NULL; " +
    "BEGIN " +
    "l_calibrate_clob := dbms_workload_replay.calibrate(UNISTR(''{0}'')); " +
    "IF l_calibrate_clob IS NOT NULL THEN " +
    "l_calibrate_xml := XMLTYPE(l_calibrate_clob); " +
    "IF l_calibrate_xml IS NOT NULL THEN " +
    "DECLARE l_clients_node XMLTYPE := NULL; " +
    "l_cpus_node XMLTYPE := NULL; " +
    "l_output CLOB := NULL; " +
    "BEGIN " +
    "l_clients_node := l_calibrate_xml.extract(''/replay_calibration/output/replay_clients/text()''); " +
    "IF l_clients_node IS NOT NULL THEN " +
    "dbms_output.put(''replay_clients=''||l_clients_node.getStringVal()||CHR(10)); " +
    "END IF; " +
    "l_cpus_node := l_calibrate_xml.extract(''/replay_calibration/output/replay_cpus/text()''); " +
    "IF l_cpus_node IS NOT NULL THEN " +
    "dbms_output.put(''replay_cpus=''||l_cpus_node.getStringVal()||CHR(10)); " +
    "END IF; " +
    "IF l_clients_node IS NOT NULL OR l_cpus_node IS NOT NULL THEN " +
    "BEGIN " +
    "SELECT ''capture_name=''||c.name||CHR(10)||''capture_start_time=''||TO_CHAR(c.start_time,''yyyyMMddHH24MISS'')||CHR(10)||''dbid=''||TO_CHAR(c.dbid,''FM9999999999999999'')||CHR(10)||''dbname=''||c.dbname||CHR(10)||''dbversion=''||c.dbversion capture_attrs " +
    "INTO l_output " +
    "FROM dba_workload_captures c " +
    "WHERE c.id = {1}; " +
    "EXCEPTION " +
    "WHEN OTHERS THEN " +
    "NULL; " +
    "END; " +
    "IF l_output IS NOT NULL THEN " +
    "dbms_output.put_line(l_output); " +
    "END IF; " +
    "END IF; " +
    "END; " +
    "END IF; " +
    "END IF; " +
    "END;" +
    "\n/";
    public final static String  GET_TARGET_DBID =
        "SELECT dbid "+
        "FROM mgmt$ha_info "+
        "WHERE target_name = ? AND target_type = ?";
 
    public static final String SYNC_REPLAY_RESULT_XML =
       "DECLARE "+
       "l_task_name gc_rat_tests.name%TYPE := ?; "+
       "l_replay_name gc_rat_trials.name%TYPE := ?; "+
       "l_data_name em_dbreplay_replay_result.data_name%TYPE := ?; "+
       "l_data_value em_dbreplay_replay_result.data_value_clob%TYPE := ?; " +
       "BEGIN "+
       "em_dbreplay.update_replay_result(l_task_name, l_replay_name, l_data_name, l_data_value); "+
       "END;";

    /**
     * Each ADDM compare block binds the input ids first and the CLOB output last. The inner
     * handler re-raises, so a failure reaches the caller instead of returning the empty CLOB.
     */
    public static final String  GET_CAPTURE_REPLAY_ADDM_11_2 = 
        "DECLARE " +
        "l_clob CLOB; "+
        "BEGIN " +
        "BEGIN " +
        "SELECT dbsnmp.dbms_compare_period.compare_capture_replay(?).getClobVal() INTO l_clob FROM dual; " +
        "EXCEPTION " +
        "WHEN OTHERS THEN "+
        "l_clob := ''; "+
        "RAISE; " +
        "END; " +
        "? := l_clob; " +
        "END;";
    
    public static final String  GET_REPLAY_REPLAY_ADDM_11_2 = 
        "DECLARE " +
        "l_clob CLOB; "+
        "BEGIN " +
        "BEGIN " +
        "SELECT dbsnmp.dbms_compare_period.compare_replay_replay(?, ?).getClobVal() INTO l_clob FROM dual; " +
        "EXCEPTION " +
        "WHEN OTHERS THEN "+
        "l_clob := ''; "+
        "RAISE; " +
        "END; " +
        "? := l_clob; " +
        "END;";

    /**
     * Same bind layout as GET_CAPTURE_REPLAY_ADDM_11_2, but calling sys.prvt_cpaddm instead of
     * dbsnmp.dbms_compare_period.
     */
    public static final String  GET_CAPTURE_REPLAY_ADDM_11_2_0_4 = 
        "DECLARE " +
        "l_clob CLOB; "+
        "BEGIN " +
        "BEGIN " +
        "SELECT sys.prvt_cpaddm.compare_capture_replay(?).getClobVal() INTO l_clob FROM dual; " +
        "EXCEPTION " +
        "WHEN OTHERS THEN "+
        "l_clob := ''; "+
        "RAISE; " +
        "END; " +
        "? := l_clob; " +
        "END;";
    
    public static final String  GET_REPLAY_REPLAY_ADDM_11_2_0_4 = 
        "DECLARE " +
        "l_clob CLOB; "+
        "BEGIN " +
        "BEGIN " +
        "SELECT sys.prvt_cpaddm.compare_replay_replay(?, ?).getClobVal() INTO l_clob FROM dual; " +
        "EXCEPTION " +
        "WHEN OTHERS THEN "+
        "l_clob := ''; "+
        "RAISE; " +
        "END; " +
        "? := l_clob; " +
        "END;";

    public static final String  GET_CAPTURE_REPLAY_ADDM =
        "DECLARE " +
        "l_clob CLOB; "+
        "BEGIN " +
        "BEGIN " +
        "SELECT dbms_addm.compare_capture_replay_report(?, 'XML') INTO l_clob FROM dual; "+
        "EXCEPTION " +
        "WHEN OTHERS THEN "+
        "l_clob := ''; "+
        "RAISE; " +
        "END; " +
        "? := l_clob; " +
        "END;";

    public static final String  GET_REPLAY_REPLAY_ADDM =
        "DECLARE " +
        "l_clob CLOB; "+
        "BEGIN " +
        "BEGIN " +
        "SELECT dbms_addm.compare_replay_replay_report(?,?,'XML') INTO l_clob FROM dual; "+
        "EXCEPTION " +
        "WHEN OTHERS THEN "+
        "l_clob := ''; "+
        "RAISE; " +
        "END; " +
        "? := l_clob; " +
        "END;";

    /**
     * The literal 1 arguments sit in the instance-number positions of both periods, so this
     * compares instance 1 only; binds are dbid, begin and end snap for each side.
     */
    public static final String GET_AWR_COMPARE_REPORT =
        "SELECT output FROM TABLE(dbms_workload_repository.awr_diff_report_html(?, 1, ?, ?, ?, 1, ?, ?))";
    /**
     * Global variant: NULL instance lists in place of the 1s, with binds in the same order as
     * GET_AWR_COMPARE_REPORT.
     */
    public static final String GET_GLOBAL_AWR_COMPARE_REPORT =
        "SELECT output FROM TABLE(dbms_workload_repository.awr_global_diff_report_html(?, CAST(NULL AS VARCHAR2(1)), ?, ?, ?, CAST(NULL AS VARCHAR2(1)), ?, ?))";

    public static final String GET_REPLAY_COMPARE_REPORT =
        "BEGIN dbms_workload_replay.compare_period_report(?, ?, ?, ?); END;";
    public static final String GET_REPLAY_COMPARE_REPORT_PRE_11_2;
    public static final String GET_CAPTURE_REPLAY_STATUS_FROM_REPOS;
    public static final String GET_CAPTURE_REPLAY_STATUS_FROM_TARGET;
    /**
     * Commits inside the block, so the alert clear is not tied to the caller's transaction.
     */
    public static final String CLEAR_OPEN_ALERT =
        "BEGIN mgmt_violation.clear_open_alerts(p_target_name => ?, p_target_type => ?, p_metric_name => 'WCR', p_metric_column => ?); COMMIT; END;";
    /**
     * Type 0 rows come from the capture and type 1 from the replay; ordering by type then time
     * keeps each series contiguous. UNION also removes duplicate rows.
     */
    public static final String GET_USER_CALL_GRAPH =
        "SELECT 0 AS type, time, user_calls, flags FROM TABLE(dbms_workload_capture.user_calls_graph(?)) "+
        "UNION " +
        "SELECT 1 AS type, time, user_calls, flags FROM TABLE(dbms_workload_replay.user_calls_graph(?)) "+
        "ORDER BY type, time";
    public static final String GET_REPLAY_USER_CALL_GRAPH_XML;
    public static final String GET_STS_COMPARE_REPORT =
        "BEGIN ? := dbms_workload_replay.compare_sqlset_report(?, ?, ?, 'ALL', 'ALL', ?); END;";
    /**
     * MessageFormat patterns; {0} is the replay id.
     */
    public static final String POPULATE_DIVERGENCE_JOB_NAME =
        "POPULATE_REPLAY_{0}_DIVERGENCE";
    public static final String POPULATE_DIVERGENCE_JOB_ACTION =
        "begin dbms_workload_replay.populate_divergence(replay_id => {0}); " +
        "end;";
    public static final String SCHEDULE_POPULATE_DIVERGENCE_JOB;
    
    /**
     * Quoted NUMBER format model with 20 digits, used for converting stream ids.
     */
    public final static String  STREAM_ID_NUMBERFORMAT =
       "'99999999999999999999'";
    public final static String  COL_IS_ERROR_DIVERGENCE =
       "is_error_divergence";
    public final static String  COL_IS_THREAD_FAILURE =
       "is_thread_failure";
    public final static String  COL_IS_DML_DIVERGENCE =
       "is_dml_data_divergence";
    public final static String  COL_IS_QUERY_DIVERGENCE =
       "is_query_data_divergence";
    public final static String COL_OBSERVED_ERROR_NUM = 
       "observed_error#";
    public final static String COL_EXPECTED_ERROR_NUM = 
       "expected_error#";
    public final static String COL_SQL_ID = 
       "sql_id";
    public final static String COL_SESSION_ID = 
       "session_id";
    public final static String COL_SESSION_SERIAL_NUM = 
       "session_serial#";
    public final static String COL_SERVICE = 
       "service";
    public final static String COL_MODULE = 
       "module";
    public final static String COL_ACTION = 
       "action";
    public final static String  GET_DIVERGENCE_DETAILS_NOGROUPBY;
    public final static String  GET_DIVERGENCE_DETAILS_GROUPBY_ERROR;
   public final static String  GET_DIVERGENCE_DETAILS_GROUPBY_SESSION;
   public final static String  GET_DIVERGENCE_DETAILS_GROUPBY_ATTR;
   public final static String  GET_DIVERGING_STATEMENTS_INGROUP;
   public final static String  GET_DIVERGING_STATEMENT;
   public final static String GET_DIVERGING_STATEMENT_SQL;
    public final static String  POPULATE_DIVERGENCE;
    
    /**
     * Resolves a RAC member database target from the cluster database name and the instance SID
     * property.
     */
    public final static String  GET_RAC_INST_TARGET_NAME_BY_SID =
       "SELECT m.member_target_name " +
       "FROM mgmt$rac_memberships m, mgmt_target_properties p " +
       "WHERE m.composite_target_type = 'rac_database' " +
       "AND m.member_target_type = 'oracle_database' " +
       "AND m.composite_target_name = ? " +
       "AND p.property_name ='SID' " +
       "AND p.property_value = ? " +
       "AND m.member_target_guid = p.target_guid";
    public final static String  GET_DB_SESSION_TIME_ZONE =
    "SELECT sessiontimezone FROM dual";
    
    /**
     * The inline view keeps, for each comments and owner pair, only the job with the latest
     * last_start_date. The outer joins keep tasks that have no matching job, leaving job_name
     * null.
     */
    public final static String  GET_STS_COMPARE_TASK =
        "SELECT t.task_name, t.owner, t.last_execution, t.execution_end, t.status, j.job_name " +
        "FROM dba_advisor_tasks t, (SELECT job_name, comments, owner FROM dba_scheduler_jobs j0 WHERE last_start_date in (SELECT UNIQUE MAX(last_start_date) FROM dba_scheduler_jobs j1 WHERE j1.comments = j0.comments AND j1.owner = j0.owner)) j " +
        "WHERE t.description = ? AND t.task_name = j.comments (+) AND t.owner = j.owner (+) " +
        "ORDER BY t.execution_end DESC";
    public final static String  GET_STS_COUNT =
        "SELECT COUNT(*) FROM dba_sqlset WHERE name = ? AND owner = ?";
    public final static String  GET_PERF_DATA_EXPORT_STATUS_CAPTURE =
        "BEGIN dbms_workload_capture.get_perf_data_export_status(?, ?, ?); END;";
    public final static String  GET_PERF_DATA_EXPORT_STATUS_REPLAY =
        "BEGIN dbms_workload_replay.get_perf_data_export_status(?, ?, ?); END;";
    public final static String  EXECUTE_STS_COMPARE_TASK;
    public final static String  GET_STS_COMPARE_TASK_WITHOUT_JOB =
        "SELECT t.task_name, t.owner, t.last_execution, t.execution_end, t.status " +
        "FROM dba_advisor_tasks t " +
        "WHERE t.description = ? " +
        "ORDER BY t.execution_end DESC";
    public final static String  SCHEDULE_STS_COMPARE_JOB;
    public final static String  FILE_EXISTS;
    public final static String  GET_FILE;
    public final static String GET_DBTIMEZONE =
        "SELECT dbtimezone FROM dual";
    public final static String GET_TARGET_STATUS =
        "SELECT a.current_status " +
        "FROM mgmt_targets t, mgmt_current_availability a " +
        "WHERE t.target_name = ? AND t.target_type = ? " +
        "AND a.target_guid = t.target_guid";

     
   /**
    * SQL*Plus script in two checks; each uses HAVING so the SELECT INTO finds no row when its
    * condition fails, prints a message and re-raises, and WHENEVER SQLERROR then exits with
    * failure. The first passes only if the Real Application Testing option is TRUE, the second
    * only if no capture or replay is IN PROGRESS.
    */
   public final static String CHECK_DB_REPLAY_SQL =
      "WHENEVER SQLERROR EXIT FAILURE; " + /* Exit when error occurs.*/
      "\nSET SERVEROUTPUT ON; " +
      "\nDECLARE " +
      "\nl_count NUMBER; " +
      "\nBEGIN " +
      /* Check option on db */
      "\nBEGIN " +
      "\nSELECT count(*) INTO l_count "+
      "FROM v$option WHERE upper(parameter) = 'REAL APPLICATION TESTING' AND upper(value) = 'TRUE' "+
      "HAVING count(*) > 0; " +
      "\nEXCEPTION " +
      "\nWHEN NO_DATA_FOUND THEN " +
      "\nDBMS_OUTPUT.PUT_LINE('The Real Application Testing database option is not enabled.'); " +
      "\nRAISE; " +
      "\nEND; " +
      /* Check other captures/replays running.*/
      "\nBEGIN " +
      "\nSELECT count(*) INTO l_count " +
      "FROM (SELECT name FROM dba_workload_captures WHERE status = 'IN PROGRESS' " +
      "UNION SELECT name FROM dba_workload_replays WHERE status = 'IN PROGRESS') " +
      "HAVING count(*) = 0; " +
      "\nEXCEPTION " +
      "\nWHEN NO_DATA_FOUND THEN " +
      "\nDBMS_OUTPUT.PUT_LINE('Another capture or replay is running.'); " +
      "\nRAISE; " +
      "\nEND; " +
      "\nEND; " +
      "\n/\n";

    public final static String START_DB_REPLAY_SQL =
        "WHENEVER SQLERROR EXIT FAILURE; " + /* Exit when error occurs.*/
        "\nSET SERVEROUTPUT ON; " +
        "\nBEGIN " +
        "\nDBMS_WORKLOAD_REPLAY.START_REPLAY(); " +
        "\nEXCEPTION " +
        "\nWHEN OTHERS THEN " +
        "\nDBMS_OUTPUT.PUT_LINE('Cannot start database replay.'); " +
        "\nRAISE; " +
        "\nEND; " +
        "\n/\n";

        public final static String STOP_DB_REPLAY_SQL =
            "WHENEVER SQLERROR EXIT FAILURE; " + /* Exit when error occurs.*/
            "\nSET SERVEROUTPUT ON; " +
            "\nBEGIN " +
            "\nDBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); " +
            "\nEXCEPTION " +
            "\nWHEN OTHERS THEN " +
            "\nDBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); " +
            "\nRAISE; " +
            "\nEND; " +
            "\n/\n";

        /**
         * Cancelling the replay starts a capture into the replay's SQL tuning set; the loop then
         * polls the scheduler every 60 seconds until no running job has that set's name,
         * case-insensitively. With no replay in progress the name stays NULL and only the cancel
         * runs. The loop has no upper bound on waiting.
         */
        public final static String STOP_DB_REPLAY_WITH_STS_CAPTURE_SQL =
            "WHENEVER SQLERROR EXIT FAILURE; "+ /* Exit when error occurs.*/
            "\nSET SERVEROUTPUT ON; " +
            "\nDECLARE " +
            "\nl_sqlset_running NUMBER := 0; " +
            "\nl_sqlset_name VARCHAR2(128); " +
            "\nBEGIN " +
            /* Get running sqlset */
            "\nBEGIN " +
            "\nSELECT sqlset_name INTO l_sqlset_name FROM dba_workload_replays WHERE status = 'IN PROGRESS' "+
            "\nAND ROWNUM = 1; " +
            "\nEXCEPTION WHEN NO_DATA_FOUND THEN NULL; " +
            "\nEND; " +
            /* Cancel replay. Initiates capture on replay. */
            "\nDBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); " +
            /* Wait for capture on replay job to finish. */
            "\nIF l_sqlset_name IS NOT NULL THEN " +
            "\nLOOP " +
            "\nSELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs WHERE UPPER(job_name) = UPPER(l_sqlset_name); " +
            "\nIF l_sqlset_running = 0 THEN " +
            "\nEXIT; " +
            "\nELSE " +
            "\nDBMS_LOCK.SLEEP(60); " +
            "\nEND IF; " +
            "\nEND LOOP; " +
            "\nEND IF; " +
            "\nEXCEPTION " +
            "\nWHEN OTHERS THEN " +
            "\nDBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); " +
            "\nRAISE; " +
            "\nEND; " +
            "\n/\n";

        /**
         * MessageFormat pattern: {0} is one import statement, and the doubled quotes become single
         * quotes after formatting. The first failure's SQLCODE is kept in :exitCode; later
         * failures do not overwrite it, so the import continues.
         */
        public final static String IMPORT_SINGLE_AWR_SQL =
            "BEGIN " +
            "\n{0} " +
            "\nEXCEPTION " +
            "\nWHEN OTHERS THEN " +
            "\nDBMS_OUTPUT.PUT_LINE(''Cannot import AWR.''); " +
            "\nDBMS_OUTPUT.PUT_LINE(DBMS_UTILITY.FORMAT_ERROR_STACK); " +
            "\nIF :exitCode = 0 " +
            "\nTHEN :exitCode := SQLCODE; " +
            "\nEND IF; " +
            "\nEND; " +
            "\n";
        /**
         * MessageFormat pattern; {0} is the concatenated IMPORT_SINGLE_AWR_SQL blocks, which can
         * use the declared dbid variable. Errors are caught inside those blocks, so the script
         * ends through EXIT :exitCode, which is 0 only if every import succeeded.
         */
        public final static String IMPORT_ALL_AWR_SQL =
            "WHENEVER SQLERROR EXIT FAILURE; "+ /* Exit when error occurs.*/
            "\nSET SERVEROUTPUT ON; " +
            "\nVAR exitCode NUMBER; " +
            "\nDECLARE dbid NUMBER; " +
            "\nBEGIN " +
            "\n:exitCode := 0; " +
            "\n{0}" +
            "END; " +
            "\n/" +
            "\nEXIT :exitCode; " +
            "\n";
        /**
         * MessageFormat pattern; {0} is the argument list for EXPORT_AWR, and the doubled quotes
         * become single quotes after formatting.
         */
        public final static String EXPORT_REPLAY_AWR_SQL =
            "WHENEVER SQLERROR EXIT FAILURE; "+ /* Exit when error occurs.*/
            "\nSET SERVEROUTPUT ON; " +
            "\nBEGIN " +
            "\nDBMS_WORKLOAD_REPLAY.EXPORT_AWR({0}); " +
            "\nEXCEPTION " +
            "\nWHEN OTHERS THEN " +
            "\nDBMS_OUTPUT.PUT_LINE(''Cannot export AWR.''); " +
            "\nRAISE; " +
            "\nEND; " +
            "\n/\n";
    /**
     * Opening of an anonymous block that is never closed here: no END and no terminating slash, so
     * callers must append the rest before executing it. Binds in order: replay id, monitor count,
     * monitor interval in seconds, 1 to read dbtimezone, 1 if the ASH snapshot time zone column
     * can be queried.
     */
    public static final String GET_REPLAY_ASH_DATA_PREFIX =
       "DECLARE " + 
       "l_replay_id NUMBER := ?; "+
       "l_monitor_count NUMBER := ?; "+
       "l_monitor_interval NUMBER := ?; "+
       "l_from_dbtimezone NUMBER := ?; "+
       "l_has_ash_snap_time_zone NUMBER := ?; " +
       "l_db_time_zone VARCHAR2(64); "+
       "l_ash_time_zone VARCHAR2(64); "+
       "l_utc_offset INTERVAL DAY TO SECOND; "+
       "l_offset_hour NUMBER; "+
       "l_offset_minute NUMBER; "+
       "l_offset_sign VARCHAR2(1); "+
       "l_replay_start_time TIMESTAMP WITH TIME ZONE; "+
       "l_replay_end_time TIMESTAMP WITH TIME ZONE; "+
       "l_sample_start TIMESTAMP WITH TIME ZONE; "+
       "l_sample_end TIMESTAMP WITH TIME ZONE; "+
       "l_sample_interval NUMBER; "+
       "l_replay_status VARCHAR2(40); "+
       "l_replay_dbid NUMBER; "+
       "l_replay_awr_dbid NUMBER; "+
       "l_replay_awr_begin_snap NUMBER; "+
       "l_replay_awr_end_snap NUMBER; " +
       "k_slot_width CONSTANT NUMBER := 60; "+
       "k_epoch_date CONSTANT DATE := TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY'); " +
       "BEGIN " + 
       /* Get dbtimezone */
       "IF l_from_dbtimezone = 1 THEN " +
       "SELECT dbtimezone INTO l_db_time_zone FROM DUAL; " + 
       "END IF; " +
       "IF l_db_time_zone IS NULL THEN " +
       "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL; " +
       "END IF; " +
       /* Get sample time offset from utc for matching ash from awr.*/
       "IF l_monitor_count = 1 AND l_has_ash_snap_time_zone = 1 THEN " +
       "BEGIN " + 
       "EXECUTE IMMEDIATE 'SELECT h.snap_timezone FROM dba_hist_ash_snapshot h, dba_workload_replays r "+
       "WHERE r.id = :1 AND r.awr_end_snap IS NOT NULL AND h.dbid = r.awr_dbid AND h.snap_id = r.awr_begin_snap + 1 AND ROWNUM = 1' " +
       "INTO l_utc_offset USING l_replay_id; "+
       "EXCEPTION "+
       "WHEN NO_DATA_FOUND THEN NULL; " + 
       "END; " +
       "END IF; " +
       "IF l_utc_offset IS NULL THEN " +
       "SELECT FROM_TZ(CAST(MAX(sample_time) AS TIMESTAMP), 'UTC') - SYSTIMESTAMP " +            // replay sample time in utc
       "INTO l_utc_offset " +
       "FROM gv$active_session_history; " +
       "END IF; " +
       "IF l_utc_offset IS NOT NULL THEN " +
       "l_offset_hour := EXTRACT(HOUR FROM l_utc_offset); " +
       "l_offset_minute := EXTRACT(MINUTE FROM l_utc_offset); " +
       "END IF; " +
       "IF l_offset_hour IS NOT NULL AND l_offset_minute IS NOT NULL AND " + 
       "l_offset_hour >= -12 AND l_offset_hour <= 12 AND " +
       "l_offset_minute >= -59 AND l_offset_minute <= 59 THEN " +
       "IF l_offset_hour = 0 AND l_offset_minute < 0 THEN " +
       "l_offset_sign := '-'; " +
       "ELSIF l_offset_hour >= 0 THEN " +
       "l_offset_sign := '+'; " +
       "END IF; " +
       "l_offset_minute := ROUND(ABS(l_offset_minute) / 5) * 5; " + 
       "IF l_offset_minute > 59 THEN "+
       "l_offset_minute := 0; " +
       "IF l_offset_hour < 0 OR l_offset_sign = '-' THEN " +
       "l_offset_hour := l_offset_hour - 1; " +
       "ELSE " +
       "l_offset_hour := l_offset_hour + 1; " +
       "END IF; " +
       "END IF; " +
       "SELECT l_offset_sign || TO_CHAR(l_offset_hour, 'FM09') || ':' || TO_CHAR(l_offset_minute, 'FM09') "+
       "INTO l_ash_time_zone " +
       "FROM DUAL; " +
       "END IF; " +	  
       "IF l_ash_time_zone IS NULL THEN " +
       "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_ash_time_zone FROM DUAL; " +
       "END IF; " +
       /* Get replay information */
       "SELECT FROM_TZ(CAST(start_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), " +        
       "FROM_TZ(CAST(end_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), "+
       "TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE (l_db_time_zone) AS DATE) - start_time) * 86400 / l_monitor_interval) * l_monitor_interval, "+
       "status, "+
       "dbid, "+
       "awr_dbid, "+
       "awr_begin_snap, "+
       "awr_end_snap "+
       "INTO l_replay_start_time, "+
       "l_replay_end_time, " +
       "l_sample_interval, " +
       "l_replay_status, " +
       "l_replay_dbid, " +
       "l_replay_awr_dbid, " +
       "l_replay_awr_begin_snap, " +
       "l_replay_awr_end_snap " +
       "FROM dba_workload_replays " +
       "WHERE id = l_replay_id; " + 
       /* Compute sample start and end time */
       "l_sample_end := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval, 'SECOND'); " +
       "IF l_monitor_count = 1 THEN " +
       "l_sample_start := l_replay_start_time; " +
       "ELSE " +
       "l_sample_end := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_end, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM') "+
       "+ NUMTODSINTERVAL(59.999999999, 'SECOND'); " +
       "IF l_replay_end_time IS NOT NULL AND l_sample_end > l_replay_end_time THEN " +
       "l_sample_end := l_replay_end_time; " +
       "END IF; " +
       "l_sample_start := l_replay_start_time + "+
       "NUMTODSINTERVAL(l_sample_interval - (l_monitor_count - 1) * l_monitor_interval, 'SECOND'); " +
       "l_sample_start := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_start, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM'); " +
       "IF l_replay_start_time > l_sample_start THEN " +
       "l_sample_start := l_replay_start_time; " +
       "END IF; " +
       "END IF; " +
       "IF l_replay_status <> 'IN PROGRESS' THEN " +
       "l_sample_end := l_replay_end_time; " +
       "END IF; ";

  /**
   * Get all ASH activity for a single cycle
   * 
   * BIND VARIABLE LIST:
   * +--------------------------------+------------------------------------------------------------------------+
   * | Bind Values                    | Description                                                            |
   * +--------------------------------+------------------------------------------------------------------------+
   * | l_replay_id                    | Database replay ID                                                     |
   * | l_monitor_count                | Monitor cycle Ordinal #                                                |
   * | l_monitor_interval             | Polling interval in seconds                                            |
   * | l_from_dbtimezone              | Use 1 to get database time zone, otherwise the time zone of            |
   * |                                | SYSTIMESTAMP is used                                                   |
   * | l_has_ash_snap_time_zone       | Use 1 to take the ASH time zone from DBA_HIST_ASH_SNAPSHOT (first      |
   * |                                | cycle only); otherwise it is derived from MAX(SAMPLE_TIME) in          |
   * |                                | GV$ACTIVE_SESSION_HISTORY                                              |
   * | ?                              | Output CURSOR                                                          |
   * +--------------------------------+------------------------------------------------------------------------+
   * 
   * Output CURSOR STRUCTURE:
   * +-----------------------------------+---------------------+---------------------------------+
   * | Column                            | Datatype            | Comments                        |
   * +-----------------------------------+---------------------+---------------------------------+
   * | SLOT_TIME                         | DATE                | Slot Timestamp                  |
   * | IS_REPLAYED                       | VARCHAR2            | Is Replayed AAS                 |
   * | REPLAYED                          | NUMBER              | Replayed AAS value              |
   * +-----------------------------------+---------------------+---------------------------------+
   */
  public static final String GET_SINGLE_REPLAY_ASH_DATA =
                            "DECLARE " +
                             "l_replay_id NUMBER := ?; " +
                             "l_monitor_count NUMBER := ?; " +
                             "l_monitor_interval NUMBER := ?; " +
                             "l_from_dbtimezone NUMBER := ?; " +
                             "l_has_ash_snap_time_zone NUMBER := ?; " +
                             "l_db_time_zone VARCHAR2(64); " +
                             "l_ash_time_zone VARCHAR2(64); " +
                             "l_utc_offset INTERVAL DAY TO SECOND; " +
                             "l_offset_hour NUMBER; " +
                             "l_offset_minute NUMBER; " +
                             "l_offset_sign VARCHAR2(1); " +
                             "l_replay_start_time TIMESTAMP WITH TIME ZONE; " +
                             "l_replay_end_time TIMESTAMP WITH TIME ZONE; " +
                             "l_sample_start TIMESTAMP WITH TIME ZONE; " +
                             "l_sample_end TIMESTAMP WITH TIME ZONE; " +
                             "l_sample_interval NUMBER; " +
                             "l_replay_status VARCHAR2(40); " +
                             "l_replay_dbid NUMBER; " +
                             "l_replay_awr_dbid NUMBER; " +
                             "l_replay_awr_begin_snap NUMBER; " +
                             "l_replay_awr_end_snap NUMBER; " +
                             "k_slot_width CONSTANT NUMBER := 60; " +
                             "k_epoch_date CONSTANT DATE := TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY'); " +
                           "BEGIN " +
                             "IF l_from_dbtimezone = 1 THEN " +
                               "SELECT dbtimezone INTO l_db_time_zone FROM DUAL; " +
                             "END IF; " +
                             "IF l_db_time_zone IS NULL THEN " +
                               "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL; " +
                             "END IF; " +
                             "IF l_monitor_count = 1 AND l_has_ash_snap_time_zone = 1 THEN " +
                               "BEGIN " +
                                 "EXECUTE IMMEDIATE 'SELECT h.snap_timezone FROM dba_hist_ash_snapshot h, dba_workload_replays r " +
                                                     "WHERE r.id = :1 AND r.awr_end_snap IS NOT NULL AND h.dbid = r.awr_dbid " +
                                                       "AND h.snap_id = r.awr_begin_snap + 1 AND ROWNUM = 1' INTO l_utc_offset USING l_replay_id; " +
                               "EXCEPTION " +
                                 "WHEN NO_DATA_FOUND THEN NULL; " +
                               "END; " +
                             "END IF; " +
                             "IF l_utc_offset IS NULL THEN " +
                               "SELECT FROM_TZ(CAST(MAX(sample_time) AS TIMESTAMP), 'UTC') - SYSTIMESTAMP INTO l_utc_offset FROM gv$active_session_history; " +
                             "END IF; " +
                             "IF l_utc_offset IS NOT NULL THEN " +
                               "l_offset_hour := EXTRACT(HOUR FROM l_utc_offset); " +
                               "l_offset_minute := EXTRACT(MINUTE FROM l_utc_offset); " +
                             "END IF; " +
                             "IF l_offset_hour IS NOT NULL AND l_offset_minute IS NOT NULL AND l_offset_hour >= -12 AND l_offset_hour <= 12 AND l_offset_minute >= -59 AND l_offset_minute <= 59 THEN " +
                               "IF l_offset_hour = 0 AND l_offset_minute < 0 THEN " +
                                 "l_offset_sign := '-'; " +
                               "ELSIF l_offset_hour >= 0 THEN " +
                                 "l_offset_sign := '+'; " +
                               "END IF; " +
                               "l_offset_minute := ROUND(ABS(l_offset_minute) / 5) * 5; " +
                               "IF l_offset_minute > 59 THEN " +
                                 "l_offset_minute := 0; " +
                                 "IF l_offset_hour < 0 OR l_offset_sign = '-' THEN " +
                                   "l_offset_hour := l_offset_hour - 1; " +
                                 "ELSE " +
                                   "l_offset_hour := l_offset_hour + 1; " +
                                 "END IF; " +
                               "END IF; " +
                               "SELECT l_offset_sign || TO_CHAR(l_offset_hour, 'FM09') || ':' || TO_CHAR(l_offset_minute, 'FM09') INTO l_ash_time_zone FROM DUAL; " +
                             "END IF; " +
                             "IF l_ash_time_zone IS NULL THEN " +
                               "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_ash_time_zone FROM DUAL; " +
                             "END IF; " +
                             "SELECT FROM_TZ(CAST(start_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), " +
                                    "FROM_TZ(CAST(end_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), " +
                                    "TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE (l_db_time_zone) AS DATE) - start_time) * 86400 / l_monitor_interval) * l_monitor_interval, " +
                                    "status, " +
                                    "dbid, " +
                                    "awr_dbid, " +
                                    "awr_begin_snap, " +
                                    "awr_end_snap " +
                               "INTO l_replay_start_time, " +
                                    "l_replay_end_time, " +
                                    "l_sample_interval, " +
                                    "l_replay_status, " +
                                    "l_replay_dbid, " +
                                    "l_replay_awr_dbid, " +
                                    "l_replay_awr_begin_snap, " +
                                    "l_replay_awr_end_snap " +
                               "FROM dba_workload_replays " +
                              "WHERE id = l_replay_id; " +
                             "l_sample_end := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval, 'SECOND'); " +
                             "IF l_monitor_count = 1 THEN " +
                               "l_sample_start := l_replay_start_time; " +
                             "ELSE " +
                               "l_sample_end := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_end, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM') + NUMTODSINTERVAL(59.999999999, 'SECOND'); " +
                               "IF l_replay_end_time IS NOT NULL AND l_sample_end > l_replay_end_time THEN " +
                                 "l_sample_end := l_replay_end_time; " +
                               "END IF; " +
                               "l_sample_start := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval - (l_monitor_count - 1) * l_monitor_interval, 'SECOND'); " +
                               "l_sample_start := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_start, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM'); " +
                               "IF l_replay_start_time > l_sample_start THEN " +
                                 "l_sample_start := l_replay_start_time; " +
                               "END IF; " +
                             "END IF; " +
                             "IF l_replay_status <> 'IN PROGRESS' THEN " +
                               "l_sample_end := l_replay_end_time; " +
                             "END IF; " +
                             "OPEN ? FOR " +
                               "SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, " +
                                      "is_replayed, " +
                                      "COUNT(*) * 10 / k_slot_width AS replayed " +
                                 "FROM dba_hist_active_sess_history " +
                                "WHERE l_monitor_count = 1 " +
                                  "AND dbid = l_replay_awr_dbid " +
                                  "AND snap_id >= l_replay_awr_begin_snap " +
                                  "AND (l_replay_awr_end_snap IS NULL OR snap_id <= l_replay_awr_end_snap) " +
                                  "AND (" +
                                        "l_replay_dbid <> l_replay_awr_dbid OR (" +
                                                                                "snap_id <= (SELECT MAX(snap_id) FROM dba_hist_snapshot WHERE begin_interval_time < (SELECT MIN(sample_time) FROM gv$active_session_history))" +
                                                                              ") AND " +
                                        "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND " +
                                        "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end" +
                                      ") " +
                                  "GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), is_replayed " +
                               "UNION " +
                               "SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, " +
                                      "is_replayed, " +
                                      "COUNT(*) / k_slot_width AS replayed " +
                                 "FROM gv$active_session_history " +
                                "WHERE (" +
                                        "l_replay_dbid = l_replay_awr_dbid OR " +
                                        "l_replay_dbid IN (SELECT dbid FROM gv$database)" +
                                      ") AND " +
                                      "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND " +
                                      "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end " +
                                  "GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), is_replayed " +
                                "ORDER BY slot_time DESC; " +
                           "END;";

  /**
   * Get all ASH activity for a consolidated group of replay cycles
   * 
   * BIND VARIABLE LIST:
   * +--------------------------------+------------------------------------------------------------------------+
   * | Bind Values                    | Description                                                            |
   * +--------------------------------+------------------------------------------------------------------------+
   * | l_replay_id                    | Database replay ID                                                     |
   * | l_monitor_count                | Monitor cycle Ordinal #                                                |
   * | l_monitor_interval             | Polling interval in seconds                                            |
   * | l_from_dbtimezone              | Use 1 to get database time zone, otherwise the time zone of            |
   * |                                | SYSTIMESTAMP is used                                                   |
   * | l_has_ash_snap_time_zone       | Use 1 to take the ASH time zone from DBA_HIST_ASH_SNAPSHOT (first      |
   * |                                | cycle only); otherwise it is derived from MAX(SAMPLE_TIME) in          |
   * |                                | GV$ACTIVE_SESSION_HISTORY                                              |
   * | ?                              | Output CURSOR                                                          |
   * +--------------------------------+------------------------------------------------------------------------+
   * 
   * Output CURSOR STRUCTURE:
   * +-----------------------------------+---------------------+---------------------------------+
   * | Column                            | Datatype            | Comments                        |
   * +-----------------------------------+---------------------+---------------------------------+
   * | SLOT_TIME                         | DATE                | Slot Timestamp                  |
   * | (second column)                   | VARCHAR2            | Capture name of replayed        |
   * |                                   |                     | activity, empty otherwise       |
   * | REPLAYED                          | NUMBER              | AAS value                       |
   * +-----------------------------------+---------------------+---------------------------------+
   */
  public static final String GET_CONSOLIDATED_REPLAY_ASH_DATA =
                            "DECLARE " +
                             "l_replay_id NUMBER := ?; " +
                             "l_monitor_count NUMBER := ?; " +
                             "l_monitor_interval NUMBER := ?; " +
                             "l_from_dbtimezone NUMBER := ?; " +
                             "l_has_ash_snap_time_zone NUMBER := ?; " +
                             "l_db_time_zone VARCHAR2(64); " +
                             "l_ash_time_zone VARCHAR2(64); " +
                             "l_utc_offset INTERVAL DAY TO SECOND; " +
                             "l_offset_hour NUMBER; " +
                             "l_offset_minute NUMBER; " +
                             "l_offset_sign VARCHAR2(1); " +
                             "l_replay_start_time TIMESTAMP WITH TIME ZONE; " +
                             "l_replay_end_time TIMESTAMP WITH TIME ZONE; " +
                             "l_sample_start TIMESTAMP WITH TIME ZONE; " +
                             "l_sample_end TIMESTAMP WITH TIME ZONE; " +
                             "l_sample_interval NUMBER; " +
                             "l_replay_status VARCHAR2(40); " +
                             "l_replay_dbid NUMBER; " +
                             "l_replay_awr_dbid NUMBER; " +
                             "l_replay_awr_begin_snap NUMBER; " +
                             "l_replay_awr_end_snap NUMBER; " +
                             "k_slot_width CONSTANT NUMBER := 60; " +
                             "k_epoch_date CONSTANT DATE := TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY'); " +
                           "BEGIN " +
                             "IF l_from_dbtimezone = 1 THEN " +
                               "SELECT dbtimezone INTO l_db_time_zone FROM DUAL; " +
                             "END IF; " +
                             "IF l_db_time_zone IS NULL THEN " +
                               "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL; " +
                             "END IF; " +
                             "IF l_monitor_count = 1 AND l_has_ash_snap_time_zone = 1 THEN " +
                               "BEGIN " +
                                 "EXECUTE IMMEDIATE 'SELECT h.snap_timezone FROM dba_hist_ash_snapshot h, dba_workload_replays r " +
                                                     "WHERE r.id = :1 AND r.awr_end_snap IS NOT NULL AND h.dbid = r.awr_dbid " +
                                                       "AND h.snap_id = r.awr_begin_snap + 1 AND ROWNUM = 1' INTO l_utc_offset USING l_replay_id; " +
                               "EXCEPTION " +
                                 "WHEN NO_DATA_FOUND THEN NULL; " +
                               "END; " +
                             "END IF; " +
                             "IF l_utc_offset IS NULL THEN " +
                               "SELECT FROM_TZ(CAST(MAX(sample_time) AS TIMESTAMP), 'UTC') - SYSTIMESTAMP INTO l_utc_offset FROM gv$active_session_history; " +
                             "END IF; " +
                             "IF l_utc_offset IS NOT NULL THEN " +
                               "l_offset_hour := EXTRACT(HOUR FROM l_utc_offset); " +
                               "l_offset_minute := EXTRACT(MINUTE FROM l_utc_offset); " +
                             "END IF; " +
                             "IF l_offset_hour IS NOT NULL AND l_offset_minute IS NOT NULL AND l_offset_hour >= -12 AND l_offset_hour <= 12 AND l_offset_minute >= -59 AND l_offset_minute <= 59 THEN " +
                               "IF l_offset_hour = 0 AND l_offset_minute < 0 THEN " +
                                 "l_offset_sign := '-'; " +
                               "ELSIF l_offset_hour >= 0 THEN " +
                                 "l_offset_sign := '+'; " +
                               "END IF; " +
                               "l_offset_minute := ROUND(ABS(l_offset_minute) / 5) * 5; " +
                               "IF l_offset_minute > 59 THEN " +
                                 "l_offset_minute := 0; " +
                                 "IF l_offset_hour < 0 OR l_offset_sign = '-' THEN " +
                                   "l_offset_hour := l_offset_hour - 1; " +
                                 "ELSE " +
                                   "l_offset_hour := l_offset_hour + 1; " +
                                 "END IF; " +
                               "END IF; " +
                               "SELECT l_offset_sign || TO_CHAR(l_offset_hour, 'FM09') || ':' || TO_CHAR(l_offset_minute, 'FM09') INTO l_ash_time_zone FROM DUAL; " +
                             "END IF; " +
                             "IF l_ash_time_zone IS NULL THEN " +
                               "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_ash_time_zone FROM DUAL; " +
                             "END IF; " +
                             "SELECT FROM_TZ(CAST(start_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), " +
                                    "FROM_TZ(CAST(end_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), " +
                                    "TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE (l_db_time_zone) AS DATE) - start_time) * 86400 / l_monitor_interval) * l_monitor_interval, " +
                                    "status, " +
                                    "dbid, " +
                                    "awr_dbid, " +
                                    "awr_begin_snap, " +
                                    "awr_end_snap " +
                               "INTO l_replay_start_time, " +
                                    "l_replay_end_time, " +
                                    "l_sample_interval, " +
                                    "l_replay_status, " +
                                    "l_replay_dbid, " +
                                    "l_replay_awr_dbid, " +
                                    "l_replay_awr_begin_snap, " +
                                    "l_replay_awr_end_snap " +
                               "FROM dba_workload_replays " +
                              "WHERE id = l_replay_id; " +
                             "l_sample_end := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval, 'SECOND'); " +
                             "IF l_monitor_count = 1 THEN " +
                               "l_sample_start := l_replay_start_time; " +
                             "ELSE " +
                               "l_sample_end := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_end, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM') + NUMTODSINTERVAL(59.999999999, 'SECOND'); " +
                               "IF l_replay_end_time IS NOT NULL AND l_sample_end > l_replay_end_time THEN " +
                                 "l_sample_end := l_replay_end_time; " +
                               "END IF; " +
                               "l_sample_start := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval - (l_monitor_count - 1) * l_monitor_interval, 'SECOND'); " +
                               "l_sample_start := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_start, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM'); " +
                               "IF l_replay_start_time > l_sample_start THEN " +
                                 "l_sample_start := l_replay_start_time; " +
                               "END IF; " +
                             "END IF; " +
                             "IF l_replay_status <> 'IN PROGRESS' THEN " +
                               "l_sample_end := l_replay_end_time; " +
                             "END IF; " +
                             "OPEN ? FOR " +
                               "SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, " +
                                      "'', " +
                                      "COUNT(*) * 10 / k_slot_width AS replayed " +
                                 "FROM dba_hist_active_sess_history " +
                                "WHERE l_monitor_count = 1 " +
                                  "AND dbid = l_replay_awr_dbid " +
                                  "AND snap_id >= l_replay_awr_begin_snap " +
                                  "AND (l_replay_awr_end_snap IS NULL OR snap_id <= l_replay_awr_end_snap) " +
                                  "AND is_replayed <> 'Y' " +
                                  "AND (" +
                                        "l_replay_dbid <> l_replay_awr_dbid OR (" +
                                                                                "snap_id <= (SELECT MAX(snap_id) FROM dba_hist_snapshot WHERE begin_interval_time < (SELECT MIN(sample_time) FROM gv$active_session_history))" +
                                                                              ") AND " +
                                        "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND " +
                                        "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end" +
                                      ") " +
                                  "GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width) " +
                               "UNION " +
                               "SELECT (TRUNC((CAST(MIN(ash.sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, " +
                                      "c.name capture_name, " +
                                      "COUNT(*) * 10 / k_slot_width AS replayed " +
                                 "FROM dba_hist_active_sess_history ash, " +
                                      "dba_workload_schedule_captures sc, " +
                                      "dba_workload_captures c, " +
                                      "dba_workload_replay_schedules sch " +
                                "WHERE l_monitor_count = 1 " +
                                  "AND ash.dbid = l_replay_awr_dbid " +
                                  "AND ash.snap_id >= l_replay_awr_begin_snap " +
                                  "AND (l_replay_awr_end_snap IS NULL OR ash.snap_id <= l_replay_awr_end_snap) " +
                                  "AND ash.is_replayed = 'Y' " +
                                  "AND sc.capture_id = c.id " +
                                  "AND sch.schedule_name = sc.schedule_name " +  /* only captures of the current replay schedule */
                                  "AND sch.status = 'CURRENT' " +
                                  "AND sc.schedule_cap_id = FLOOR(ash.dbreplay_file_id / 4294967296) " + /* REPLAY_SCHEDULE_CAP_ID */
                                  "AND (" +
                                         "l_replay_dbid <> l_replay_awr_dbid OR (" +
                                                                                 "snap_id <= (SELECT MAX(snap_id) FROM dba_hist_snapshot WHERE begin_interval_time < (SELECT MIN(sample_time) FROM gv$active_session_history))" +
                                                                               ") AND " +
                                         "FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND " +
                                         "FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end" +
                                        ") " +
                                  "GROUP BY TRUNC((CAST(ash.sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), " +
                                           "c.name " +
                              "UNION " +
                             "SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, " +
                                    "'', " +
                                    "COUNT(*) / k_slot_width AS replayed " +
                               "FROM gv$active_session_history " +
                              "WHERE (" +
                                      "l_replay_dbid = l_replay_awr_dbid OR " +
                                      "l_replay_dbid IN (SELECT dbid FROM gv$database)" +
                                    ") AND " +
                                    "is_replayed <> 'Y' AND " +
                                    "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND " +
                                    "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end " +
                                "GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width) " +
                               "UNION " +
                              "SELECT (TRUNC((CAST(MIN(ash.sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, " +
                                     "c.name capture_name, " +
                                     "COUNT(*) / k_slot_width AS replayed " +
                                "FROM gv$active_session_history ash, " +
                                     "dba_workload_schedule_captures sc, " +
                                     "dba_workload_captures c, " +
                                     "dba_workload_replay_schedules sch " +
                               "WHERE (" +
                                       "l_replay_dbid = l_replay_awr_dbid OR " +
                                       "l_replay_dbid IN (SELECT dbid FROM gv$database)" +
                                     ") AND " +
                                     "ash.is_replayed = 'Y' AND " +
                                     "FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND " +
                                     "FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end AND " +
                                     "sc.capture_id = c.id " +
                                     "AND sch.schedule_name = sc.schedule_name " +  /* only captures of the current replay schedule */
                                     "AND sch.status = 'CURRENT' " +
                                     "AND sc.schedule_cap_id = FLOOR(ash.dbreplay_file_id / 4294967296) " + /* REPLAY_SCHEDULE_CAP_ID */
                               "GROUP BY TRUNC((CAST(ash.sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), " +
                                        "c.name " +
                              "ORDER BY slot_time DESC; " +
                           "END;";

  /**
   * Update the ASH data used in the ASH Chart through EM_DBREPLAY_JOB.UPDATE_REPLAY_ASH_DATA.
   * Takes four bind values.
   */
  public static final String SYNC_REPLAY_ASH_CHART =
                            "BEGIN " +
                             "EM_DBREPLAY_JOB.UPDATE_REPLAY_ASH_DATA(?, ?, ?, ?); " +
                           "END;";

  /**
   * Create directory object if not exists or if exists, replace the directory path with the given path
   * Bind values
   * +-------------------+---------------------+------------------------------------------------------------------------+
   * | Bind Values       | Datatype            | Description                                                            |
   * +-------------------+---------------------+------------------------------------------------------------------------+
   * | l_name            | VARCHAR2            | Directory name                                                         |
   * | l_path            | VARCHAR2            | Directory path                                                         |
   * +-------------------+---------------------+------------------------------------------------------------------------+
   */
  public static final String CREATE_DIRECTORY_OBJECT =
                            "DECLARE " +
                             "l_name all_directories.directory_name%TYPE := ?; " +
                             "l_path all_directories.directory_path%TYPE := ?; " +
                           "BEGIN " +
                             "l_path := q'[']' || l_path || q'[']'; " +
                             "EXECUTE IMMEDIATE 'CREATE OR REPLACE DIRECTORY ' || SYS.DBMS_ASSERT.simple_sql_name(l_name) || ' AS ' || SYS.DBMS_ASSERT.enquote_literal(l_path); " +
                           "END;";

 /**
  * Set a replay advanced parameter; the parameter name is bound, the value
  * is put in place of {0} before execution.
  */
  public static final String SET_ADVANCED_PARAMETER =
                            "BEGIN " +
                              "dbms_workload_replay.set_advanced_parameter(?, {0}); " +
                            "END;";

    static
    {

        // The whole report script is built in this one buffer. The 100 K starting capacity is
        // sized for the long text so the buffer rarely has to grow while appending.
        StringBuffer sb = new StringBuffer(100 * 1024);
        sb.append("DECLARE ");
        sb.append("PROCEDURE wcr_analysis_xml(report OUT xmltype, ");
        sb.append("replay1_id IN NUMBER, ");
        sb.append("replay2_id IN NUMBER DEFAULT NULL) ");
        sb.append("IS ");
        sb.append("capture_replay boolean; ");
        sb.append("filter_10_2    number; ");
        sb.append("name0          varchar2(100); ");
        sb.append("name1          varchar2(100); ");
        sb.append("name2          varchar2(100); ");
        sb.append("label0         varchar2(15); ");
        sb.append("label1         varchar2(15); ");
        sb.append("label2         varchar2(15); ");
        sb.append("id0            number; ");
        sb.append("id1            number; ");
        sb.append("id2            number; ");
        sb.append("dbid0          number; ");
        sb.append("dbid1          number; ");
        sb.append("dbid2          number; ");
        sb.append("bid0           number; ");
        sb.append("bid1           number; ");
        sb.append("bid2           number; ");
        sb.append("eid0           number; ");
        sb.append("eid1           number; ");
        sb.append("eid2           number; ");
        sb.append("desc0          varchar2(256); ");
        sb.append("desc1          varchar2(256); ");
        sb.append("desc2          varchar2(256); ");
        sb.append("cnt_inst0      number; ");
        sb.append("cnt_inst1      number; ");
        sb.append("cnt_inst2      number; ");
        sb.append("dir_name0      varchar2(30); ");
        sb.append("dir_name1      varchar2(30); ");
        sb.append("dir_name2      varchar2(30); ");
        sb.append("dir_path0      varchar2(4000); ");
        sb.append("dir_path1      varchar2(4000); ");
        sb.append("dir_path2      varchar2(4000); ");
        sb.append("orig_dbid0     number; ");
        sb.append("orig_dbid1     number; ");
        sb.append("orig_dbid2     number; ");
        sb.append("is_rac0        varchar2(4); ");
        sb.append("is_rac1        varchar2(4); ");
        sb.append("is_rac2        varchar2(4); ");
        sb.append("version0       varchar2(17); ");
        sb.append("version1       varchar2(17); ");
        sb.append("version2       varchar2(17); ");
        sb.append("duration0secs  number; ");
        sb.append("duration1secs  number; ");
        sb.append("duration2secs  number; ");
        // These cut-offs grade divergence cost per user call. At or above 0.3 is HIGH and at or
        // above 0.1 is MEDIUM. For example, a total cost of 50 over 200 calls gives 0.25, which is
        // MEDIUM.
        sb.append("DIVERGENCE_HIGH_THRESHHOLD       NUMBER      := 0.3; ");
        sb.append("DIVERGENCE_LOW_THRESHHOLD        NUMBER      := 0.1; ");
        sb.append("tpr1   number; ");
        sb.append("tpr2   number; ");
        sb.append("dbt1   number; ");
        sb.append("uio1   number; ");
        sb.append("clu1   number; ");
        sb.append("cpu1   number; ");
        sb.append("bcpu1  number; ");
        sb.append("dbt2   number; ");
        sb.append("uio2   number; ");
        sb.append("clu2   number; ");
        sb.append("cpu2   number; ");
        sb.append("bcpu2  number; ");
        sb.append("an_err_msg varchar2(4000); ");
        sb.append("an_description varchar2(4000); ");
        sb.append("an_buffer  xmltype; ");
        sb.append("an_type    varchar2(100); ");
        // Returns NULL for a NULL description, so sections built without a description get no
        // empty description element.
        sb.append("FUNCTION u_description(description IN varchar) ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("ret_value xmltype := NULL; ");
        sb.append("BEGIN ");
        sb.append("IF description IS NOT NULL THEN ");
        sb.append("select xmlelement(\"description\", ");
        sb.append("description) ");
        sb.append("into ret_value from dual; ");
        sb.append("END IF; ");
        sb.append("return ret_value; ");
        sb.append("END; ");
        sb.append("FUNCTION u_subsection(name IN varchar, ");
        sb.append("description IN varchar, ");
        sb.append("data IN xmltype) ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("d         xmltype; ");
        sb.append("ret_value xmltype; ");
        sb.append("BEGIN ");
        sb.append("d := u_description(description); ");
        sb.append("select xmlelement(\"subsection\", ");
        sb.append("xmlattributes(name as \"name\", 'show' as \"display\"), ");
        sb.append("d, ");
        sb.append("xmlelement(\"data\", data) ");
        sb.append(") ");
        sb.append("into ret_value from dual; ");
        sb.append("return ret_value; ");
        sb.append("END; ");
        sb.append("FUNCTION u_section(name IN varchar, ");
        sb.append("description IN varchar, ");
        sb.append("data IN xmltype) ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("d         xmltype; ");
        sb.append("ret_value xmltype; ");
        sb.append("BEGIN ");
        sb.append("d := u_description(description); ");
        sb.append("select xmlelement(\"section\", ");
        sb.append("xmlattributes(name as \"name\", 'show' as \"display\"), ");
        sb.append("d, ");
        sb.append("xmlelement(\"data\", data) ");
        sb.append(") ");
        sb.append("into ret_value from dual; ");
        sb.append("return ret_value; ");
        sb.append("END; ");
        // Appends one stat row to buf. When capture_replay is true, label0 is never assigned, so
        // the capture column (l0) stays NULL and is left out of the row.
        sb.append("PROCEDURE u_stat3(buf IN OUT xmltype, ");
        sb.append("name IN varchar, v0 IN varchar, v1 IN varchar, v2 IN varchar) ");
        sb.append("IS ");
        sb.append("l0        xmltype := NULL; ");
        sb.append("BEGIN ");
        sb.append("IF NOT capture_replay THEN ");
        sb.append("select xmlelement(\"value\", xmlattributes(label0 as \"name\"), v0) ");
        sb.append("into l0 from dual; ");
        sb.append("END IF; ");
        sb.append("select xmlconcat( ");
        sb.append("buf, ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"value\", xmlattributes(label1 as \"name\"), v1), ");
        sb.append("xmlelement(\"value\", xmlattributes(label2 as \"name\"), v2), ");
        sb.append("l0) ");
        sb.append(") ");
        sb.append("into buf from dual; ");
        sb.append("END; ");
        // Numeric overload. It converts with to_char and delegates, so numbers and text produce
        // the same stat layout.
        sb.append("PROCEDURE u_stat3(buf IN OUT xmltype, ");
        sb.append("name IN varchar, v0 IN number, v1 IN number, v2 IN number) ");
        sb.append("IS ");
        sb.append("BEGIN ");
        sb.append("u_stat3(buf, name, to_char(v0), to_char(v1), to_char(v2)); ");
        sb.append("END; ");
        // Two-column variant used for sections that compare only period 1 and period 2, never the
        // capture.
        sb.append("PROCEDURE u_stat2(buf IN OUT xmltype, ");
        sb.append("name IN varchar, v1 IN varchar, v2 IN varchar) ");
        sb.append("IS ");
        sb.append("BEGIN ");
        sb.append("select xmlconcat( ");
        sb.append("buf, ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"value\", xmlattributes(label1 as \"name\"), v1), ");
        sb.append("xmlelement(\"value\", xmlattributes(label2 as \"name\"), v2) ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf from dual; ");
        sb.append("END; ");
        sb.append("PROCEDURE u_stat2(buf IN OUT xmltype, ");
        sb.append("name IN varchar, v1 IN number, v2 IN number) ");
        sb.append("IS ");
        sb.append("BEGIN ");
        sb.append("u_stat2(buf, name, to_char(v1), to_char(v2)); ");
        sb.append("END; ");
        // Checks the AWR snapshot range in a fixed order: snapshots exist, no instance restarted
        // between bid and eid, then no snapshot errors. It returns the first problem as text, or
        // NULL if the range is usable. cnt_inst is filled for the caller even when a later check
        // fails.
        sb.append("FUNCTION v_awr(dbid IN number, bid IN number, ");
        sb.append("eid IN number,  description IN varchar, cnt_inst OUT number) ");
        sb.append("RETURN varchar ");
        sb.append("IS ");
        sb.append("cnt_no_startup number; ");
        sb.append("cnt_error      number; ");
        sb.append("BEGIN ");
        sb.append("select count (distinct s.instance_number) ");
        sb.append("into   cnt_inst ");
        sb.append("from   dba_hist_snapshot s ");
        sb.append("where  s.dbid = v_awr.dbid ");
        sb.append("and  s.snap_id >= v_awr.bid ");
        sb.append("and  s.snap_id <= v_awr.eid; ");
        // With zero instances there is nothing to compare, so the later checks would be
        // meaningless.
        sb.append("IF cnt_inst = 0 THEN ");
        sb.append("return 'AWR snapshots not found for ' || description; ");
        sb.append("END IF; ");
        // Counts instances whose startup_time is the same at both ends. Any instance missing from
        // this count restarted inside the window.
        sb.append("select count(*) into cnt_no_startup ");
        sb.append("from   dba_hist_snapshot s1, dba_hist_snapshot s2 ");
        sb.append("where  s1.dbid = v_awr.dbid ");
        sb.append("and  s1.snap_id = v_awr.bid ");
        sb.append("and  s2.dbid = v_awr.dbid ");
        sb.append("and  s2.snap_id = v_awr.eid ");
        sb.append("and  s1.instance_number = s2.instance_number ");
        sb.append("and  s1.startup_time = s2.startup_time; ");
        sb.append("IF cnt_no_startup < cnt_inst THEN ");
        sb.append("return 'During ' || description || ' there have been ' || ");
        sb.append("(cnt_inst - cnt_no_startup) || ");
        sb.append("' instances with a startup or shutdown'; ");
        sb.append("END IF; ");
        sb.append("select count (distinct s.snap_id) ");
        sb.append("into   cnt_error ");
        sb.append("from   dba_hist_snap_error s ");
        sb.append("where  s.dbid = v_awr.dbid ");
        sb.append("and  s.snap_id >= v_awr.bid ");
        sb.append("and  s.snap_id <= v_awr.eid; ");
        sb.append("IF cnt_error <> 0 THEN ");
        sb.append("return 'There were ' || cnt_error || ");
        sb.append("' AWR snapshots with errors during ' || description; ");
        sb.append("END IF; ");
        sb.append("return NULL; ");
        sb.append("END v_awr; ");
        // Loads a capture row through aggregates. count(*) plus max() never raises NO_DATA_FOUND,
        // so a missing or duplicate ID shows up as cnt <> 1 instead of an exception.
        sb.append("FUNCTION v_load_capture(id IN number, ");
        sb.append("name OUT varchar, description OUT varchar, ");
        sb.append("dbid OUT number, ");
        sb.append("bid OUT number, eid OUT number, ");
        sb.append("dir_name OUT varchar, dir_path OUT varchar, ");
        sb.append("orig_dbid OUT number) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("cnt    number; ");
        sb.append("err_id number; ");
        sb.append("is_exp varchar2(12); ");
        sb.append("status varchar2(40); ");
        sb.append("BEGIN ");
        sb.append("select count(*), ");
        sb.append("max(r.name), ");
        sb.append("max(r.awr_dbid), ");
        sb.append("max(r.awr_begin_snap), ");
        sb.append("max(r.awr_end_snap), ");
        sb.append("max(r.awr_exported), ");
        // nvl maps a NULL error code to 0, so only a real error code fails the next check.
        sb.append("nvl(max(r.error_code), 0), ");
        sb.append("max(r.status), ");
        sb.append("max(r.directory), max(r.dir_path), max(r.dbid) ");
        sb.append("into   cnt, name, dbid, bid, eid, is_exp, err_id, status, ");
        sb.append("dir_name, dir_path, orig_dbid ");
        sb.append("from   dba_workload_captures r ");
        sb.append("where  r.id = v_load_capture.id; ");
        // Exactly one row must match; zero or several both report "Can not find".
        sb.append("IF cnt <> 1 THEN ");
        sb.append("return 'Can not find Capture with ID ' || id; ");
        sb.append("END IF; ");
        sb.append("IF status <> 'COMPLETED' THEN ");
        sb.append("return 'Capture with ID ' || id || ' has \"' || status || '\" status'; ");
        sb.append("END IF; ");
        sb.append("IF err_id <> 0 THEN ");
        sb.append("return 'Capture with ID ' || id || ' has error code ' || err_id; ");
        sb.append("END IF; ");
        // This description text is later used as the subject of every error and AWR message for
        // this capture.
        sb.append("description := 'Capture \"' || name || '\" with ID ' || id; ");
        sb.append("return NULL; ");
        sb.append("END; ");
        // Same pattern as v_load_capture. It also returns the capture_id of the replay, which
        // v_main uses to find the capture.
        sb.append("FUNCTION v_load_replay(id IN number, capture_id OUT number, ");
        sb.append("name OUT varchar, description OUT varchar, ");
        sb.append("dbid OUT number, ");
        sb.append("bid OUT number, eid OUT number, ");
        sb.append("dir_name OUT varchar, dir_path OUT varchar, ");
        sb.append("orig_dbid OUT number) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("cnt    number; ");
        sb.append("err_id number; ");
        sb.append("is_exp varchar2(12); ");
        sb.append("status varchar2(40); ");
        sb.append("BEGIN ");
        sb.append("select count(*), ");
        sb.append("max(r.name), ");
        sb.append("max(r.capture_id), ");
        sb.append("max(r.awr_dbid), ");
        sb.append("max(r.awr_begin_snap), ");
        sb.append("max(r.awr_end_snap), ");
        sb.append("max(r.awr_exported), ");
        sb.append("nvl(max(r.error_code), 0), ");
        sb.append("max(r.status), ");
        sb.append("max(r.directory), max(r.dir_path), max(r.dbid) ");
        sb.append("into   cnt, name, capture_id, dbid, bid, eid, is_exp, err_id, status, ");
        sb.append("dir_name, dir_path, orig_dbid ");
        sb.append("from   dba_workload_replays r ");
        sb.append("where  r.id = v_load_replay.id; ");
        sb.append("IF cnt <> 1 THEN ");
        sb.append("return 'Can not find replay with ID ' || id; ");
        sb.append("END IF; ");
        sb.append("IF status <> 'COMPLETED' THEN ");
        sb.append("return 'Replay with ID ' || id || ' has \"' || status || '\" status'; ");
        sb.append("END IF; ");
        sb.append("IF err_id <> 0 THEN ");
        sb.append("return 'Replay with ID ' || id || ' has error code ' || err_id; ");
        sb.append("END IF; ");
        sb.append("description := 'Replay \"' || name || '\" with ID ' || id; ");
        sb.append("return NULL; ");
        sb.append("END; ");
        // Validates the inputs and fills the package-level name, id, dbid, snapshot and label
        // variables. Every later step reads these variables, so v_main must run first.
        sb.append("FUNCTION v_main(rep1 IN number, rep2 IN number) ");
        sb.append("RETURN varchar ");
        sb.append("IS ");
        sb.append("cap_id2 number; ");
        sb.append("ret_val varchar2(1000); ");
        sb.append("BEGIN ");
        // rep1 is mandatory. A NULL rep2 means capture vs. replay mode.
        sb.append("IF rep1 IS NULL THEN ");
        sb.append("return 'First replay ID is NULL'; ");
        sb.append("END IF; ");
        sb.append("IF rep2 IS NULL THEN ");
        // Capture vs. replay: slot 1 is the capture (its id comes from the replay row) and slot 2
        // is the replay. Slot 0 stays unused.
        sb.append("capture_replay := TRUE; ");
        sb.append("label1 := 'Capture'; ");
        sb.append("label2 := 'Replay'; ");
        sb.append("id2 := rep1; ");
        sb.append("ret_val := v_load_replay(id2, id1, name2, desc2, dbid2, ");
        sb.append("bid2, eid2, dir_name2, dir_path2, orig_dbid2); ");
        sb.append("IF ret_val IS NOT NULL THEN ");
        sb.append("return ret_val; ");
        sb.append("END IF; ");
        sb.append("ret_val := v_load_capture(id1, name1, desc1, dbid1, ");
        sb.append("bid1, eid1, dir_name1, dir_path1, orig_dbid1); ");
        sb.append("IF ret_val IS NOT NULL THEN ");
        sb.append("return ret_val; ");
        sb.append("END IF; ");
        sb.append("ELSE ");
        // Replay vs. replay: slot 0 is the shared capture, and slots 1 and 2 are the two replays.
        sb.append("IF rep1 = rep2 THEN ");
        sb.append("return 'Comparing replay with ID ' || rep1 || ' to itself'; ");
        sb.append("END IF; ");
        sb.append("capture_replay := FALSE; ");
        sb.append("label0 := 'Capture'; ");
        sb.append("label1 := '1st Replay'; ");
        sb.append("label2 := '2nd Replay'; ");
        sb.append("id1 := rep1; ");
        sb.append("ret_val := v_load_replay(id1, id0, name1, desc1, dbid1, ");
        sb.append("bid1, eid1, dir_name1, dir_path1, orig_dbid1); ");
        sb.append("IF ret_val IS NOT NULL THEN ");
        sb.append("return ret_val; ");
        sb.append("END IF; ");
        sb.append("id2 := rep2; ");
        sb.append("ret_val := v_load_replay(id2, cap_id2, name2, desc2, dbid2, ");
        sb.append("bid2, eid2, dir_name2, dir_path2, orig_dbid2); ");
        sb.append("IF ret_val IS NOT NULL THEN ");
        sb.append("return ret_val; ");
        sb.append("END IF; ");
        // Both replays must come from the same capture. id0 comes from the first replay's
        // capture_id.
        sb.append("IF cap_id2 <> id0 THEN ");
        sb.append("return 'Comparing two replays of different captures'; ");
        sb.append("END IF; ");
        sb.append("ret_val := v_load_capture(id0, name0, desc0, dbid0, ");
        sb.append("bid0, eid0, dir_name0, dir_path0, orig_dbid0); ");
        sb.append("IF ret_val IS NOT NULL THEN ");
        sb.append("return ret_val; ");
        sb.append("END IF; ");
        sb.append("END IF; ");
        // AWR ranges are validated for slot 1, then slot 2, and for slot 0 only in replay vs.
        // replay mode.
        sb.append("ret_val := v_awr(dbid1, bid1, eid1, desc1, cnt_inst1); ");
        sb.append("IF ret_val IS NOT NULL THEN ");
        sb.append("return ret_val; ");
        sb.append("END IF; ");
        sb.append("ret_val := v_awr(dbid2, bid2, eid2, desc2, cnt_inst2); ");
        sb.append("IF ret_val IS NOT NULL THEN ");
        sb.append("return ret_val; ");
        sb.append("END IF; ");
        sb.append("IF NOT capture_replay THEN ");
        sb.append("return v_awr(dbid0, bid0, eid0, desc0, cnt_inst0); ");
        sb.append("END IF; ");
        sb.append("return NULL; ");
        sb.append("END v_main; ");
        // Reads the database name, version, platform, start and end times, and the RAC flag for
        // one snapshot range. It returns an error text if no matching snapshot metadata exists.
        sb.append("FUNCTION h_generic_load(dbid IN number, bid IN number, eid IN number, ");
        sb.append("is_capture IN boolean, id IN number, description IN varchar, ");
        sb.append("dbname OUT varchar, platform OUT varchar, ");
        sb.append("version OUT varchar, is_rac OUT varchar, ");
        sb.append("start_time OUT varchar, end_time OUT varchar, ");
        sb.append("duration OUT varchar, duration_secs OUT number) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("time1          timestamp; ");
        sb.append("time2          timestamp; ");
        sb.append("BEGIN ");
        sb.append("select min(t.end_interval_time), max(t.end_interval_time), ");
        sb.append("max(i.db_name), max(i.version), max(i.platform_name), ");
        // Subtracting two DATEs gives days, so the result is multiplied by 86400 to get seconds.
        // For example, end times two hours apart give 0.0833 days, or 7200 seconds.
        sb.append("(cast(max(t.end_interval_time) as date) - cast(min(t.end_interval_time) as date)) *24*60*60 ");
        sb.append("into   time1, time2, dbname, version, platform, duration_secs ");
        sb.append("from   dba_hist_snapshot t, dba_hist_database_instance i ");
        sb.append("where  t.dbid = h_generic_load.dbid ");
        sb.append("and  t.snap_id >= h_generic_load.bid ");
        sb.append("and  t.snap_id <= h_generic_load.eid ");
        sb.append("and  i.dbid = t.dbid ");
        sb.append("and  i.dbid = h_generic_load.dbid ");
        sb.append("and  i.instance_number = t.instance_number ");
        sb.append("and  i.startup_time = t.startup_time; ");
        // min/max over no rows give NULL, which is how a missing snapshot or instance row is
        // detected.
        sb.append("if (time1 is null OR time2 is null) then ");
        sb.append("return 'missing AWR metadata for ' || description; ");
        sb.append("end if; ");
        sb.append(" ");
        sb.append("select to_char(time1, 'YYYY-MM-DD HH24:MI:SS'), ");
        sb.append("to_char(time2, 'YYYY-MM-DD HH24:MI:SS') ");
        sb.append("into   start_time, end_time ");
        sb.append("from   dual; ");
        // The duration unit is chosen by size. 45 gives "45 seconds", 1800 gives "30 minutes", and
        // 5400 gives "1.5 hours".
        sb.append("IF duration_secs < 60 THEN ");
        sb.append("duration := duration_secs || ' seconds'; ");
        sb.append("ELSE ");
        sb.append("IF duration_secs < 3600 THEN ");
        sb.append("duration := round(duration_secs / 60, 2) || ' minutes'; ");
        sb.append("ELSE ");
        sb.append("duration := round(duration_secs / 3600, 2) || ' hours'; ");
        sb.append("END IF; ");
        sb.append("END IF; ");
        sb.append(" ");
        sb.append(" ");
        // Defaults to 'NO' when cluster_database was not recorded at the end snapshot, so is_rac
        // is never NULL.
        sb.append("select nvl(max(decode(p.value, 'TRUE', 'YES', 'NO')), 'NO') ");
        sb.append("into  is_rac ");
        sb.append("from  dba_hist_parameter p ");
        sb.append("where p.snap_id = h_generic_load.eid ");
        sb.append("and   p.dbid = h_generic_load.dbid ");
        sb.append("and   parameter_name = 'cluster_database'; ");
        sb.append(" ");
        sb.append("return NULL; ");
        sb.append("END; ");
        // Builds the three general subsections: data sources, database info, and AWR/time periods.
        sb.append("FUNCTION h_generic_sections(gen1 OUT xmltype, ");
        sb.append("gen2 OUT xmltype, ");
        sb.append("gen3 OUT xmltype) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("err_msg varchar2(1000); ");
        sb.append("dbname1 varchar2(10); ");
        sb.append("platform1 varchar2(102); ");
        sb.append("start_time1 varchar2(40); ");
        sb.append("end_time1 varchar2(40); ");
        sb.append("duration1 varchar2(100); ");
        sb.append("dbname2 varchar2(10); ");
        sb.append("platform2 varchar2(102); ");
        sb.append("start_time2 varchar2(40); ");
        sb.append("end_time2 varchar2(40); ");
        sb.append("duration2 varchar2(100); ");
        sb.append("dbname0 varchar2(10); ");
        sb.append("platform0 varchar2(102); ");
        sb.append("start_time0 varchar2(40); ");
        sb.append("end_time0 varchar2(40); ");
        sb.append("duration0 varchar2(100); ");
        sb.append("data xmltype; ");
        sb.append("BEGIN ");

        // Slot 0 is loaded only in replay vs. replay mode. Otherwise err_msg is still NULL when it
        // is tested below.
        sb.append("IF NOT capture_replay THEN ");
        sb.append("err_msg := h_generic_load(dbid0, bid0, eid0, TRUE, id0, desc0, ");
        sb.append("dbname0, platform0, version0, is_rac0, ");
        sb.append("start_time0, end_time0, duration0, duration0secs); ");
        sb.append("END IF; ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");

        sb.append("err_msg := h_generic_load(dbid1, bid1, eid1, capture_replay, id1, desc1, ");
        sb.append("dbname1, platform1, version1, is_rac1, ");
        sb.append("start_time1, end_time1, duration1, duration1secs); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("IF version1 like '10.2.0.2.%' or version1 like '10.2.0.3.%' THEN ");
        sb.append("filter_10_2 := 1; ");
        sb.append("ELSE ");
        sb.append("filter_10_2 := 0; ");
        sb.append("END IF; ");

        sb.append("err_msg := h_generic_load(dbid2, bid2, eid2, FALSE, id2, desc2, ");
        sb.append("dbname2, platform2, version2, is_rac2, ");
        sb.append("start_time2, end_time2, duration2, duration2secs); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        // data is reset before each group so every subsection gets only its own stats.
        sb.append("data := NULL; ");
        sb.append("u_stat3(data, 'Capture/Replay name', name0, name1, name2); ");
        sb.append("u_stat3(data, 'Capture/Replay ID', id0, id1, id2); ");
        sb.append("u_stat3(data, 'Data Directory Name', dir_name0, dir_name1, dir_name2); ");
        sb.append("u_stat3(data, 'Directory Path', dir_path0, dir_path1, dir_path2); ");
        sb.append("gen1 := u_subsection('Data Sources', NULL, data); ");
        sb.append("data := NULL; ");
        sb.append("u_stat3(data, 'Database Name', dbname0, dbname1, dbname2); ");
        sb.append("u_stat3(data, 'Original Database ID', orig_dbid0, orig_dbid1, orig_dbid2); ");
        sb.append("u_stat3(data, 'Version', version0, version1, version2); ");
        sb.append("u_stat3(data, 'Platform', platform0, platform1, platform2); ");
        sb.append("u_stat3(data, 'Is It RAC?', is_rac0, is_rac1, is_rac2); ");
        sb.append("u_stat3(data, 'Number of Instances', cnt_inst0, cnt_inst1, cnt_inst2); ");
        sb.append("gen2 := u_subsection('Information About Databases', NULL, data); ");
        sb.append("data := NULL; ");
        sb.append("u_stat3(data, 'Start Time', start_time0, start_time1, start_time2); ");
        sb.append("u_stat3(data, 'End Time', end_time0, end_time1, end_time2); ");
        sb.append("u_stat3(data, 'Duration', duration0, duration1, duration2); ");
        sb.append("u_stat3(data, 'AWR Database ID', dbid0, dbid1, dbid2); ");
        sb.append("u_stat3(data, 'AWR Start Snapshot ID', bid0, bid1, bid2); ");
        sb.append("u_stat3(data, 'AWR End Snapshot ID', eid0, eid1, eid2); ");
        sb.append("gen3 := u_subsection('Information About AWR and Time Periods', ");
        sb.append("NULL, data); ");
        sb.append("return NULL; ");
        sb.append("END; ");
        // Returns one stat per instance at the end snapshot, joining OS stats, the instance_type
        // parameter and instance names on instance_number. An instance missing from any of the
        // three sources is left out.
        sb.append("FUNCTION h_instances(dbid IN NUMBER, eid IN NUMBER, label IN varchar) ");
        sb.append("RETURN xmltype ");
        sb.append("is ");
        sb.append("x xmltype; ");
        sb.append("begin ");
        sb.append("select xmlagg( ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlelement(\"value\", xmlattributes('instance number' as \"name\"), u1.instance_number), ");
        sb.append("xmlelement(\"value\", xmlattributes('instance name' as \"name\"), u3.instance_name), ");
        sb.append("xmlelement(\"value\", xmlattributes('host name' as \"name\"), u3.host_name), ");
        sb.append("xmlelement(\"value\", xmlattributes('number of CPU cores' as \"name\"), ");
        // A missing cores value falls back to the CPU count. A missing sockets value falls back to
        // cores, then to the CPU count.
        sb.append("nvl(u1.num_cpu_cores, u1.num_cpus)), ");
        sb.append("xmlelement(\"value\", xmlattributes('number of CPU sockets' as \"name\"), ");
        sb.append("nvl(u1.num_cpu_sockets, nvl(u1.num_cpu_cores, u1.num_cpus))), ");
        sb.append("xmlelement(\"value\", xmlattributes('physical memory' as \"name\"), ");
        // Bytes are divided by 1024^3. For example, 17179869184 bytes shows as "16 G".
        sb.append("round(u1.physical_memory_bytes / (1024 * 1024 * 1024), 2) || ' G'), ");
        sb.append("xmlelement(\"value\", xmlattributes('instance type' as \"name\"), u2.trimmed_value) ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into x ");
        sb.append("from ");
        sb.append("( ");
        sb.append("select * from ( ");
        sb.append("select instance_number, value, upper(stat_name) as stat_name ");
        sb.append("from dba_hist_osstat osst ");
        sb.append("where osst.dbid = h_instances.dbid ");
        sb.append("and osst.snap_id = h_instances.eid ");
        sb.append("and upper(osst.stat_name) in ");
        sb.append("('NUM_CPUS', 'NUM_CPU_CORES', 'NUM_CPU_SOCKETS', ");
        sb.append("'PHYSICAL_MEMORY_BYTES') ");
        sb.append(") ");
        sb.append("pivot (max(nvl(value, 0)) for stat_name in ");
        sb.append("('NUM_CPUS' as num_cpus, ");
        sb.append("'NUM_CPU_CORES' as num_cpu_cores, ");
        sb.append("'NUM_CPU_SOCKETS' as num_cpu_sockets, ");
        sb.append("'PHYSICAL_MEMORY_BYTES' as physical_memory_bytes)) ");
        sb.append(") u1, ");
        sb.append("( ");
        sb.append("select instance_number, ");
        sb.append("rtrim(value) as trimmed_value ");
        sb.append("from dba_hist_parameter dbp ");
        sb.append("where dbp.dbid = h_instances.dbid ");
        sb.append("and dbp.snap_id = h_instances.eid ");
        sb.append("and dbp.parameter_name = 'instance_type' ");
        sb.append(") u2, ");
        sb.append("( ");
        sb.append("select s.instance_number, i.instance_name, i.host_name ");
        sb.append("from   dba_hist_database_instance i, dba_hist_snapshot s ");
        sb.append("where  s.dbid = h_instances.dbid ");
        sb.append("and  i.dbid = h_instances.dbid ");
        sb.append("and  s.dbid = i.dbid ");
        sb.append("and  s.snap_id = h_instances.eid ");
        sb.append("and  s.startup_time = i.startup_time ");
        sb.append("and  s.instance_number = i.instance_number ");
        sb.append(") u3 ");
        sb.append("where u1.instance_number = u2.instance_number ");
        sb.append("and   u2.instance_number = u3.instance_number ");
        sb.append("and   u1.instance_number = u3.instance_number; ");
        sb.append("x:= u_subsection('Instances of the ' || label || ' Database', NULL, x); ");
        sb.append("return x; ");
        sb.append("end h_instances; ");
        // Returns TRUE when the parameter has no rows in the range, which tells the caller to skip
        // it. min, max and avg cover every snapshot in the range.
        sb.append("FUNCTION h_param_num_load(name IN varchar, ");
        sb.append("dbid IN number, bid IN number, eid IN number, ");
        sb.append("min_val OUT number, max_val OUT number, avg_val OUT number) ");
        sb.append("RETURN boolean ");
        sb.append("IS ");
        sb.append("cnt number; ");
        sb.append("BEGIN ");
        sb.append("select count(*), min(to_number(p.value)), ");
        sb.append("max(to_number(p.value)), avg(to_number(p.value)) ");
        sb.append("into   cnt, min_val, max_val, avg_val ");
        sb.append("from   dba_hist_parameter p ");
        sb.append("where  p.dbid = h_param_num_load.dbid ");
        sb.append("and  p.snap_id >= h_param_num_load.bid ");
        sb.append("and  p.snap_id <= h_param_num_load.eid ");
        sb.append("and  p.parameter_name = h_param_num_load.name; ");
        sb.append("return (cnt = 0); ");
        sb.append("END; ");
        // Plain numbers are rounded to 2 places. Memory values are scaled by 1024 steps: 512 gives
        // "512 bytes", 1536 gives "1.5 K", and 3221225472 gives "3 G".
        sb.append("FUNCTION h_param_num_format(n IN number, is_mem IN boolean) ");
        sb.append("RETURN varchar ");
        sb.append("IS ");
        sb.append("BEGIN ");
        sb.append("IF NOT is_mem THEN ");
        sb.append("return to_char(round(n,2)); ");
        sb.append("END IF; ");
        sb.append("IF n = 0 THEN ");
        sb.append("return '0'; ");
        sb.append("END IF; ");
        sb.append("IF n < 1024 THEN ");
        sb.append("return n || ' bytes'; ");
        sb.append("END IF; ");
        sb.append("IF n < (1024 * 1024) THEN ");
        sb.append("return round(n/1024,2) || ' K'; ");
        sb.append("END IF; ");
        sb.append("IF n < (1024 * 1024 * 1024) THEN ");
        sb.append("return round(n/(1024*1024),2) || ' M'; ");
        sb.append("END IF; ");
        sb.append("return round(n/(1024*1024*1024),2) || ' G'; ");
        sb.append("END; ");
        sb.append(" ");
        // Adds a row only when the numeric parameter differs between periods. A parameter that is
        // constant in each period goes to both buffers as one value. Any parameter that changed
        // inside a period goes only to buf_complex as min/average/max and sets use_complex.
        sb.append("PROCEDURE h_param_num(buf_simple IN OUT xmltype, ");
        sb.append("buf_complex IN OUT xmltype, ");
        sb.append("name IN varchar, is_mem IN boolean, use_complex IN OUT boolean) ");
        sb.append("IS ");
        sb.append("min1    number; ");
        sb.append("max1    number; ");
        sb.append("avg1    number; ");
        sb.append("min2    number; ");
        sb.append("max2    number; ");
        sb.append("avg2    number; ");
        sb.append("v11 varchar2(60); ");
        sb.append("v12 varchar2(60); ");
        sb.append("v21 varchar2(60); ");
        sb.append("v22 varchar2(60); ");
        sb.append("v31 varchar2(60); ");
        sb.append("v32 varchar2(60); ");
        sb.append("BEGIN ");
        // A parameter absent from either period is skipped entirely.
        sb.append("IF h_param_num_load(name, dbid1, bid1, eid1, min1, max1, avg1) THEN ");
        sb.append("return; ");
        sb.append("END IF; ");
        sb.append("IF h_param_num_load(name, dbid2, bid2, eid2, min2, max2, avg2) THEN ");
        sb.append("return; ");
        sb.append("END IF; ");
        // Identical statistics in both periods mean no change, so no row is emitted.
        sb.append("IF (min1 = min2 AND max1 = max2 AND avg1 = avg2) THEN ");
        sb.append("return; ");
        sb.append("END IF; ");
        sb.append("v11 := h_param_num_format(min1, is_mem); ");
        sb.append("v12 := h_param_num_format(min2, is_mem); ");
        sb.append("v21 := h_param_num_format(avg1, is_mem); ");
        sb.append("v22 := h_param_num_format(avg2, is_mem); ");
        sb.append("v31 := h_param_num_format(max1, is_mem); ");
        sb.append("v32 := h_param_num_format(max2, is_mem); ");
        sb.append("IF min1 = max1 AND min2 = max2 THEN ");
        sb.append("select xmlconcat( ");
        sb.append("buf_complex, ");
        sb.append("xmlelement(\"top_stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 as \"name\"), ");
        sb.append("v11 ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 as \"name\"), ");
        sb.append("v12 ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf_complex from dual; ");
        sb.append("select xmlconcat( ");
        sb.append("buf_simple, ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 as \"name\"), ");
        sb.append("v11 ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 as \"name\"), ");
        sb.append("v12 ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf_simple from dual; ");
        sb.append("ELSE ");
        sb.append("select xmlconcat( ");
        sb.append("buf_complex, ");
        sb.append("xmlelement(\"top_stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes('min' as \"name\"), ");
        sb.append("xmlelement(\"value\", xmlattributes(label1 as \"name\"), v11), ");
        sb.append("xmlelement(\"value\", xmlattributes(label2 as \"name\"), v12) ");
        sb.append("), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes('average' as \"name\"), ");
        sb.append("xmlelement(\"value\", xmlattributes(label1 as \"name\"), v21), ");
        sb.append("xmlelement(\"value\", xmlattributes(label2 as \"name\"), v22) ");
        sb.append("), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes('max' as \"name\"), ");
        sb.append("xmlelement(\"value\", xmlattributes(label1 as \"name\"), v31), ");
        sb.append("xmlelement(\"value\", xmlattributes(label2 as \"name\"), v32) ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf_complex from dual; ");
        // Once any parameter needs min/avg/max, the caller must show buf_complex for the whole
        // group, because buf_simple now lacks that parameter.
        sb.append("use_complex := TRUE; ");
        sb.append("END IF; ");
        sb.append("END; ");
        // Joins the distinct non-NULL values across the range, sorted and comma-separated, so two
        // periods with the same set of values compare equal. Returns NULL when there are none.
        sb.append("FUNCTION h_param_list_load(name IN varchar, dbid IN number, ");
        sb.append("bid IN number, eid IN number) ");
        sb.append("RETURN varchar ");
        sb.append("IS ");
        sb.append("x varchar2(4000) := NULL; ");
        sb.append("CURSOR vals(n varchar, my_dbid number, my_bid number, my_eid number) ");
        sb.append("IS ");
        sb.append("SELECT DISTINCT p.value ");
        sb.append("from   dba_hist_parameter p ");
        sb.append("where  p.dbid = my_dbid ");
        sb.append("and  p.snap_id >= my_bid ");
        sb.append("and  p.snap_id <= my_eid ");
        sb.append("and  p.parameter_name = n ");
        sb.append("and  p.value IS NOT NULL ");
        sb.append("order by p.value; ");
        sb.append("BEGIN ");
        sb.append("FOR v IN vals(name, dbid, bid, eid) LOOP ");
        sb.append("IF x IS NULL THEN ");
        sb.append("x := v.value; ");
        sb.append("ELSE ");
        sb.append("x := x || ',' || v.value; ");
        sb.append("END IF; ");
        sb.append("END LOOP; ");
        sb.append("return x; ");
        sb.append("END; ");
        sb.append("PROCEDURE h_param_list(buf_simple IN OUT xmltype, ");
        sb.append("buf_complex IN OUT xmltype, ");
        sb.append("name IN varchar) ");
        sb.append("IS ");
        sb.append("v1 varchar2(4000); ");
        sb.append("v2 varchar2(4000); ");
        sb.append("BEGIN ");
        sb.append("v1 := h_param_list_load(name, dbid1, bid1, eid1); ");
        sb.append("v2 := h_param_list_load(name, dbid2, bid2, eid2); ");
        // Turning NULL into the text 'NULL' makes the <> below detect a parameter that is present
        // in one period and absent in the other. A NULL comparison would be unknown and skipped.
        sb.append("IF v1 IS NULL THEN ");
        sb.append("v1 := 'NULL'; ");
        sb.append("END IF; ");
        sb.append("IF v2 IS NULL THEN ");
        sb.append("v2 := 'NULL'; ");
        sb.append("END IF; ");
        // The row is added to both buffers so the group can still switch to the complex layout
        // later without losing list parameters.
        sb.append("IF v1 <> v2 THEN ");
        sb.append("select xmlconcat( ");
        sb.append("buf_simple, ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 as \"name\"), ");
        sb.append("v1 ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 as \"name\"), ");
        sb.append("v2 ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf_simple from dual; ");
        sb.append("select xmlconcat( ");
        sb.append("buf_complex, ");
        sb.append("xmlelement(\"top_stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 as \"name\"), ");
        sb.append("v1 ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 as \"name\"), ");
        sb.append("v2 ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf_complex from dual; ");
        sb.append("END IF; ");
        sb.append("END; ");
        // Produces four subsections: important, optimizer and memory parameters, then hidden
        // parameters. The first three show a "No Changes" subsection when empty. par4 stays NULL
        // when no hidden parameter changed.
        sb.append("procedure h_param_dif(par1 OUT xmltype, par2 OUT xmltype, ");
        sb.append("par3 OUT xmltype, par4 OUT xmltype) ");
        sb.append("is ");
        sb.append("data1 xmltype; ");
        sb.append("data2 xmltype; ");
        sb.append("use_complex boolean; ");
        sb.append("CURSOR names(my_dbid1 number, my_bid1 number, my_eid1 number, ");
        sb.append("my_dbid2 number, my_bid2 number, my_eid2 number) ");
        sb.append("IS ");
        sb.append("select distinct name ");
        sb.append("from ( ");
        sb.append("select p.parameter_name as name ");
        sb.append("from   dba_hist_parameter p ");
        sb.append("where  p.dbid = my_dbid1 ");
        sb.append("and  p.snap_id >= my_bid1 ");
        sb.append("and  p.snap_id <= my_eid1 ");
        // Keeps names with exactly one leading underscore. '@' is the escape character, so '@_'
        // matches a literal underscore and '@_@_%' excludes double-underscore names.
        sb.append("and  p.parameter_name like '@_%' escape '@' ");
        sb.append("and  NOT p.parameter_name like '@_@_%' escape '@' ");
        sb.append("union all ");
        sb.append("select p.parameter_name as name ");
        sb.append("from   dba_hist_parameter p ");
        sb.append("where  p.dbid = my_dbid2 ");
        sb.append("and  p.snap_id >= my_bid2 ");
        sb.append("and  p.snap_id <= my_eid2 ");
        sb.append("and  p.parameter_name like '@_%' escape '@' ");
        sb.append("and  NOT p.parameter_name like '@_@_%' escape '@' ");
        sb.append(") ");
        sb.append("order by name; ");
        sb.append("begin ");
        sb.append("data1 := NULL; ");
        sb.append("data2 := NULL; ");
        sb.append("h_param_list(data1, data2, 'processes'); ");
        sb.append("h_param_list(data1, data2, 'sessions'); ");
        sb.append("h_param_list(data1, data2, 'shared_servers'); ");
        sb.append("h_param_list(data1, data2, 'open_cursors'); ");

        sb.append("h_param_list(data1, data2, 'db_block_size'); ");
        sb.append("h_param_list(data1, data2, 'compatible'); ");
        sb.append("h_param_list(data1, data2, 'cluster_database'); ");
        sb.append("IF data1 IS NULL THEN ");
        sb.append("select xmlelement(\"subsection\", ");
        sb.append("xmlattributes('No Changes to Important Parameters' as \"name\")) ");
        sb.append("into par1 from dual; ");
        sb.append("ELSE ");
        sb.append("par1 := u_subsection('Changes to Important Parameters', ");
        sb.append("NULL, data1); ");
        sb.append("END IF; ");
        sb.append("data1 := NULL; ");
        sb.append("data2 := NULL; ");
        // use_complex is reset per group, so one group's min/max layout does not leak into the
        // next.
        sb.append("use_complex := FALSE; ");
        sb.append("h_param_num(data1, data2, 'bitmap_merge_area_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'cpu_count', FALSE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'db_file_multiblock_read_count', FALSE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'hash_area_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'optimizer_dynamic_sampling', FALSE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'optimizer_index_caching', FALSE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'optimizer_index_cost_adj', FALSE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'parallel_threads_per_cpu', FALSE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'sort_area_retained_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'sort_area_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'pga_aggregate_target', TRUE, use_complex); ");
        sb.append("h_param_list(data1, data2, 'optimizer_capture_sql_plan_baselines'); ");
        sb.append("h_param_list(data1, data2, 'optimizer_secure_view_merging'); ");
        sb.append("h_param_list(data1, data2, 'optimizer_use_invisible_indexes'); ");
        sb.append("h_param_list(data1, data2, 'optimizer_use_pending_statistics'); ");
        sb.append("h_param_list(data1, data2, 'optimizer_use_sql_plan_baselines'); ");
        sb.append("h_param_list(data1, data2, 'skip_unusable_indexes'); ");
        sb.append("h_param_list(data1, data2, 'cursor_sharing'); ");
        sb.append("h_param_list(data1, data2, 'optimizer_features_enable'); ");
        sb.append("h_param_list(data1, data2, 'optimizer_mode'); ");
        sb.append("h_param_list(data1, data2, 'query_rewrite_enabled'); ");
        sb.append("h_param_list(data1, data2, 'query_rewrite_integrity'); ");
        sb.append("h_param_list(data1, data2, 'result_cache_mode'); ");
        sb.append("h_param_list(data1, data2, 'star_transformation_enabled'); ");
        sb.append("h_param_list(data1, data2, 'workarea_size_policy'); ");
        sb.append("IF use_complex THEN ");
        // Switches to the buffer that holds every parameter of the group when any of them varied
        // within a period.
        sb.append("data1 := data2; ");
        sb.append("END IF; ");
        sb.append("IF data1 IS NULL THEN ");
        sb.append("select xmlelement(\"subsection\", ");
        sb.append("xmlattributes('No Changes to Optimizer-Relevant Parameters' as \"name\")) ");
        sb.append("into par2 from dual; ");
        sb.append("ELSE ");
        sb.append("par2 := u_subsection('Changes to Optimizer-Relevant Parameters', ");
        sb.append("NULL, data1); ");
        sb.append("END IF; ");
        sb.append("data1 := NULL; ");
        sb.append("data2 := NULL; ");
        sb.append("use_complex := FALSE; ");
        sb.append("h_param_num(data1, data2, 'memory_target', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'sga_target', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'sga_max_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'pga_aggregate_target', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'db_cache_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'shared_pool_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'streams_pool_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'java_pool_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'db_2k_cache_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'db_4k_cache_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'db_8k_cache_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'db_16k_cache_size', TRUE, use_complex); ");
        sb.append("h_param_num(data1, data2, 'db_32k_cache_size', TRUE, use_complex); ");
        sb.append("IF use_complex THEN ");
        sb.append("data1 := data2; ");
        sb.append("END IF; ");
        sb.append("IF data1 IS NULL THEN ");
        sb.append("select xmlelement(\"subsection\", ");
        sb.append("xmlattributes('No Changes to Memory Configuration Parameters' as \"name\")) ");
        sb.append("into par3 from dual; ");
        sb.append("ELSE ");
        sb.append("par3 := u_subsection('Changes to Memory Configuration Parameters', ");
        sb.append("NULL, data1); ");
        sb.append("END IF; ");
        sb.append("data1 := NULL; ");
        sb.append("data2 := NULL; ");
        sb.append("par4 := NULL; ");
        // The cursor lists every underscore name seen in either period, and h_param_list keeps
        // only those whose values differ.
        sb.append("FOR n IN names(dbid1, bid1, eid1, dbid2, bid2, eid2) LOOP ");
        sb.append("h_param_list(data1, data2, n.name); ");
        sb.append("END LOOP; ");
        sb.append("IF data1 IS NOT NULL THEN ");
        sb.append("par4 := u_subsection('Changes to Underscore Parameters', ");
        sb.append("NULL, data1); ");
        sb.append("END IF; ");
        sb.append("END; ");
        // Assembles the General Information section. h_generic_sections runs first because it can
        // fail, and it also sets version and is_rac values used later.
        sb.append("FUNCTION h_main(buffer OUT xmltype) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("err_msg varchar2(1000); ");
        sb.append("description xmltype; ");
        sb.append("gen1    xmltype; ");
        sb.append("gen2    xmltype; ");
        sb.append("gen3    xmltype; ");
        sb.append("par1    xmltype; ");
        sb.append("par2    xmltype; ");
        sb.append("par3    xmltype; ");
        sb.append("par4    xmltype; ");
        sb.append("inst1   xmltype; ");
        sb.append("inst2   xmltype; ");
        sb.append("BEGIN ");
        sb.append("err_msg := h_generic_sections(gen1, gen2, gen3); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("inst1 := h_instances(dbid1, eid1, label1); ");
        sb.append("inst2 := h_instances(dbid2, eid2, label2); ");
        sb.append("h_param_dif(par1, par2, par3, par4); ");
        sb.append(" ");
        sb.append("description := u_description( ");
        sb.append("'This section describes the experimental setup. ");
        sb.append("Check it carefully to verify that the intended experiment was performed.'); ");
        sb.append("select xmlelement(\"section\", ");
        sb.append("xmlattributes('General Information' as \"name\", ");
        sb.append("'show' as \"display\"), ");
        sb.append("description, ");
        sb.append("gen1, gen2, gen3, par1, par2, par3, par4, inst1, inst2 ");
        sb.append(") ");
        sb.append("into buffer from dual; ");
        sb.append("return NULL; ");
        sb.append("END h_main; ");
        // Scores one divergence row by its type bits, checked in priority order 16, 4, 2, 1, so
        // only the highest set bit counts. Bit 16 gets a cost so large that one such row pushes
        // cost per call above 1. Error divergences (bit 4) are graded by the observed error
        // number. A row with none of these bits costs 0.
        sb.append("FUNCTION d_cost(divergence_type IN NUMBER, ");
        sb.append("expected_rows   IN NUMBER, ");
        sb.append("observed_rows   IN NUMBER, ");
        sb.append("expected_errnum IN NUMBER, ");
        sb.append("observed_errnum IN NUMBER) ");
        sb.append("RETURN NUMBER ");
        sb.append("IS ");
        sb.append("cost       number := 0; ");
        sb.append("BEGIN ");
        sb.append("IF bitand(divergence_type, 16) <> 0 THEN ");
        sb.append("cost :=  4294967195; ");
        sb.append("ELSIF bitand(divergence_type, 4) <> 0 THEN ");
        sb.append("IF expected_errnum = 1002 AND observed_errnum =15566 THEN ");
        sb.append("cost := 0; ");
        sb.append("ELSIF observed_errnum = 15566 THEN ");
        sb.append("cost := 0.2; ");
        sb.append("ELSIF observed_errnum = 0 THEN ");
        sb.append("cost := 0.2; ");
        sb.append("ELSIF observed_errnum = 1406 THEN ");
        sb.append("cost := 0.1; ");
        sb.append("ELSE ");
        sb.append("cost := 1.0; ");
        sb.append("END IF; ");
        sb.append("ELSIF bitand(divergence_type, 2) <> 0 THEN ");
        sb.append("cost := 0.9; ");
        sb.append("ELSIF bitand(divergence_type, 1) <> 0 THEN ");
        sb.append("cost := 0.8; ");
        sb.append("END IF; ");
        sb.append("return cost; ");
        sb.append("END d_cost; ");
        sb.append("FUNCTION d_dif_cost(base_div_type   IN NUMBER, ");
        sb.append("base_exp_rows   IN NUMBER, ");
        sb.append("base_obs_rows   IN NUMBER, ");
        sb.append("base_exp_errnum IN NUMBER, ");
        sb.append("base_obs_errnum IN NUMBER, ");
        sb.append("new_div_type    IN NUMBER, ");
        sb.append("new_exp_rows    IN NUMBER, ");
        sb.append("new_obs_rows    IN NUMBER, ");
        sb.append("new_exp_errnum  IN NUMBER, ");
        sb.append("new_obs_errnum  IN NUMBER) ");
        sb.append("RETURN NUMBER ");
        sb.append("IS ");
        sb.append("cost          number := 0; ");
        sb.append("div_type      number := 0; ");
        sb.append("BEGIN ");
        // Compares the same call in two replays. A bit-16 divergence that appears only in the new
        // replay dominates. Otherwise a bit counts only when the observed errors or row counts
        // differ between the replays, so a divergence repeated identically adds no cost.
        sb.append("IF bitand(base_div_type, 16) = 0 AND bitand(new_div_type, 16) <> 0 THEN ");
        sb.append("div_type := div_type + 16; ");
        sb.append("ELSE ");
        sb.append("IF bitand(base_div_type, 4) <> 0 OR bitand(new_div_type, 4) <> 0 THEN ");
        sb.append("IF base_obs_errnum <> new_obs_errnum THEN ");
        sb.append("div_type := div_type + 4; ");
        sb.append("END IF; ");
        sb.append("END IF; ");
        sb.append("IF bitand(base_div_type, 2) <> 0 OR bitand(new_div_type, 2) <> 0 THEN ");
        sb.append("IF base_obs_rows <> new_obs_rows THEN ");
        sb.append("div_type := div_type + 2; ");
        sb.append("END IF; ");
        sb.append("END IF; ");
        sb.append("IF bitand(base_div_type, 1) <> 0 OR bitand(new_div_type, 1) <> 0 THEN ");
        sb.append("IF base_obs_rows <> new_obs_rows THEN ");
        sb.append("div_type := div_type + 1; ");
        sb.append("END IF; ");
        sb.append("END IF; ");
        sb.append("END IF; ");
        // The base replay's observed values are passed as the "expected" ones, so d_cost grades
        // the new replay against the base.
        sb.append("IF div_type > 0 THEN ");
        sb.append("cost := d_cost(div_type, ");
        sb.append("base_obs_rows, ");
        sb.append("new_obs_rows, ");
        sb.append("base_obs_errnum, ");
        sb.append("new_obs_errnum); ");
        sb.append("END IF; ");
        sb.append("return cost; ");
        sb.append("END d_dif_cost; ");
        // Grades one replay against its capture from all of its divergence rows.
        sb.append("FUNCTION d_replay_to_capture(rep_id IN NUMBER, label IN varchar) ");
        sb.append("RETURN XMLTYPE ");
        sb.append("IS ");
        sb.append("report_xml          xmltype := NULL; ");
        sb.append("summary             VARCHAR2(64); ");
        sb.append("usr_calls           NUMBER := 0; ");
        sb.append("div_calls           NUMBER; ");
        sb.append("total_cost          NUMBER; ");
        sb.append("call_diverged       NUMBER; ");
        sb.append("cost_per_call       NUMBER; ");
        sb.append("cursor  get_div_row(rep_id NUMBER) is ");
        sb.append("SELECT  divergence_type, ");
        sb.append("expected_row_count, ");
        sb.append("observed_row_count, ");
        sb.append("expected_error#, ");
        sb.append("observed_error# ");
        sb.append("FROM    dba_workload_replay_divergence ");
        sb.append("WHERE   replay_id = rep_id; ");
        sb.append(" ");
        sb.append("BEGIN ");
        // greatest(...,1) keeps the divisor at least 1, so a replay with NULL or 0 user calls does
        // not divide by zero.
        sb.append("SELECT  greatest(nvl(user_calls,0),1) ");
        sb.append("INTO    usr_calls ");
        sb.append("FROM    dba_workload_replays ");
        sb.append("WHERE   id = rep_id; ");
        sb.append("SELECT  count(*) ");
        sb.append("INTO    div_calls ");
        sb.append("FROM    dba_workload_replay_divergence ");
        sb.append("WHERE   replay_id = rep_id; ");
        sb.append("total_cost := 0; ");
        sb.append("FOR  div_rec IN get_div_row(rep_id) LOOP ");
        sb.append("total_cost := total_cost + ");
        sb.append("d_cost(div_rec.divergence_type, ");
        sb.append("div_rec.expected_row_count, ");
        sb.append("div_rec.observed_row_count, ");
        sb.append("div_rec.expected_error#, ");
        sb.append("div_rec.observed_error#); ");
        sb.append("END LOOP; ");
        // For example, a total cost of 30 over 100 calls gives 0.3 per call, which is HIGH. No
        // divergent rows at all is always NONE, whatever the cost.
        sb.append("cost_per_call := total_cost / usr_calls; ");
        sb.append("IF div_calls = 0 THEN ");
        sb.append("summary := 'NONE'; ");
        sb.append("ELSIF cost_per_call > 1 THEN ");
        sb.append("summary := 'HIGH'; ");
        sb.append("ELSIF cost_per_call >= DIVERGENCE_HIGH_THRESHHOLD THEN ");
        sb.append("summary := 'HIGH'; ");
        sb.append("ELSIF cost_per_call >= DIVERGENCE_LOW_THRESHHOLD THEN ");
        sb.append("summary := 'MEDIUM'; ");
        sb.append("ELSE ");
        sb.append("summary := 'LOW'; ");
        sb.append("END IF; ");
        // For example, 7 divergent calls out of 350 gives 2% of calls diverged.
        sb.append("call_diverged := round((100 * div_calls) / usr_calls, 2); ");
        sb.append("SELECT xmlelement(\"stat\", ");
        sb.append("xmlattributes(label || ' Divergence (compared to Capture)' as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Divergence Level' as \"name\"), ");
        sb.append("summary ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Precent of Calls That Diverged' as \"name\"), ");
        sb.append("call_diverged || '%' ");
        sb.append(") ");
        sb.append(") ");
        sb.append("INTO   report_xml ");
        sb.append("FROM   dual; ");
        sb.append("return report_xml; ");
        sb.append("END d_replay_to_capture; ");
        sb.append("FUNCTION d_summary(rep_id      IN NUMBER) ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("div_summary_xml     xmltype := NULL; ");
        sb.append("report_xml          xmltype := NULL; ");
        sb.append("BEGIN ");
        // Single-replay form used in capture vs. replay mode. label2 is 'Replay' there.
        sb.append("return d_replay_to_capture(rep_id, label2); ");
        sb.append("END d_summary; ");
        sb.append(" ");
        sb.append("FUNCTION d_summary( base_rep    IN NUMBER, new_rep     IN NUMBER) ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("report_xml_base     xmltype := NULL; ");
        sb.append("report_xml_new      xmltype := NULL; ");
        sb.append("report_xml          xmltype := NULL; ");
        sb.append("summary             VARCHAR2(64); ");
        sb.append("usr_calls           NUMBER; ");
        sb.append("div_calls           NUMBER := 0; ");
        sb.append("call_diverged       NUMBER; ");
        sb.append("total_cost          NUMBER  := 0; ");
        sb.append("tmp_cost            NUMBER; ");
        sb.append("cost_per_call       NUMBER; ");

        // Calls are matched across the two replays by stream_id and call_counter.
        sb.append("cursor  get_common_div(base_rep NUMBER, new_rep NUMBER) is ");
        sb.append("SELECT  base.divergence_type     as base_div_type, ");
        sb.append("base.expected_row_count  as base_exp_rowcnt, ");
        sb.append("base.observed_row_count  as base_obs_rowcnt, ");
        sb.append("base.expected_error#     as base_exp_error, ");
        sb.append("base.observed_error#     as base_obs_error, ");
        sb.append("new.divergence_type      as new_div_type, ");
        sb.append("new.expected_row_count   as new_exp_rowcnt, ");
        sb.append("new.observed_row_count   as new_obs_rowcnt, ");
        sb.append("new.expected_error#      as new_exp_error, ");
        sb.append("new.observed_error#      as new_obs_error ");
        sb.append("FROM    dba_workload_replay_divergence new, ");
        sb.append("dba_workload_replay_divergence base ");
        sb.append("WHERE   base.replay_id = base_rep AND ");
        sb.append("new.replay_id = new_rep  AND ");
        sb.append("base.stream_id = new.stream_id AND ");
        sb.append("base.call_counter = new.call_counter; ");

        sb.append("cursor  get_new_div(base_rep NUMBER, new_rep NUMBER) is ");
        sb.append("SELECT  new.divergence_type, ");
        sb.append("new.expected_row_count, ");
        sb.append("new.observed_row_count, ");
        sb.append("new.expected_error#, ");
        sb.append("new.observed_error# ");
        sb.append("FROM    dba_workload_replay_divergence new ");
        sb.append("WHERE   new.replay_id = new_rep  AND ");
        sb.append("not exists (SELECT 1 FROM ");
        sb.append("dba_workload_replay_divergence base ");
        sb.append("WHERE base.replay_id = base_rep AND ");
        sb.append("base.stream_id = new.stream_id AND ");
        sb.append("base.call_counter = new.call_counter); ");

        sb.append("cursor  get_base_div(base_rep NUMBER, new_rep NUMBER) is ");
        sb.append("SELECT  base.divergence_type, ");
        sb.append("base.expected_row_count, ");
        sb.append("base.observed_row_count, ");
        sb.append("base.expected_error#, ");
        sb.append("base.observed_error# ");
        sb.append("FROM    dba_workload_replay_divergence base ");
        sb.append("WHERE   base.replay_id = base_rep AND ");
        sb.append("not exists (SELECT 1 FROM ");
        sb.append("dba_workload_replay_divergence new ");
        sb.append("WHERE new.replay_id = new_rep AND ");
        sb.append("new.stream_id = base.stream_id AND ");
        sb.append("base.call_counter = new.call_counter); ");


        // Output order: the replay-vs-replay stat first, then each replay against the capture. The
        // base replay's user calls are the divisor.
        sb.append("BEGIN ");
        sb.append("report_xml_base := d_replay_to_capture(base_rep, label1); ");
        sb.append("report_xml_new := d_replay_to_capture(new_rep, label2); ");
        sb.append("SELECT  greatest(nvl(user_calls,0),1) ");
        sb.append("INTO    usr_calls ");
        sb.append("FROM    dba_workload_replays ");
        sb.append("WHERE   id = base_rep; ");

        // Only matched calls with a nonzero difference cost count as diverged.
        sb.append("FOR  div_rec IN get_common_div(base_rep, new_rep) LOOP ");
        sb.append("tmp_cost := d_dif_cost(div_rec.base_div_type, ");
        sb.append("div_rec.base_exp_rowcnt, ");
        sb.append("div_rec.base_obs_rowcnt, ");
        sb.append("div_rec.base_exp_error, ");
        sb.append("div_rec.base_obs_error, ");
        sb.append("div_rec.new_div_type, ");
        sb.append("div_rec.new_exp_rowcnt, ");
        sb.append("div_rec.new_obs_rowcnt, ");
        sb.append("div_rec.new_exp_error, ");
        sb.append("div_rec.new_obs_error); ");
        sb.append("IF tmp_cost > 0 THEN ");
        sb.append("div_calls := div_calls + 1; ");
        sb.append("total_cost := total_cost + tmp_cost; ");
        sb.append("END IF; ");
        sb.append("END LOOP; ");

        // Calls that diverged only in the new replay, or only in the base replay (next loop), are
        // charged at their full d_cost.
        sb.append("FOR  div_rec IN get_new_div(base_rep, new_rep) LOOP ");
        sb.append("total_cost := total_cost + ");
        sb.append("d_cost(div_rec.divergence_type, ");
        sb.append("div_rec.expected_row_count, ");
        sb.append("div_rec.observed_row_count, ");
        sb.append("div_rec.expected_error#, ");
        sb.append("div_rec.observed_error#); ");
        sb.append("div_calls := div_calls + 1; ");
        sb.append("END LOOP; ");

        sb.append("FOR  div_rec IN get_base_div(base_rep, new_rep) LOOP ");
        sb.append("total_cost := total_cost + ");
        sb.append("d_cost(div_rec.divergence_type, ");
        sb.append("div_rec.expected_row_count, ");
        sb.append("div_rec.observed_row_count, ");
        sb.append("div_rec.expected_error#, ");
        sb.append("div_rec.observed_error#); ");
        sb.append("div_calls := div_calls + 1; ");
        sb.append("END LOOP; ");

        sb.append("cost_per_call := total_cost/usr_calls; ");
        sb.append("IF div_calls = 0 THEN ");
        sb.append("summary := 'NONE'; ");
        sb.append("ELSIF cost_per_call > 1 THEN ");
        sb.append("summary := 'HIGH'; ");
        sb.append("ELSIF cost_per_call >= DIVERGENCE_HIGH_THRESHHOLD THEN ");
        sb.append("summary := 'HIGH'; ");
        sb.append("ELSIF cost_per_call >= DIVERGENCE_LOW_THRESHHOLD THEN ");
        sb.append("summary := 'MEDIUM'; ");
        sb.append("ELSE ");
        sb.append("summary := 'LOW'; ");
        sb.append("END IF; ");
        sb.append("call_diverged := round((100 * div_calls) / usr_calls, 2); ");
        sb.append("SELECT xmlconcat( ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes('Divergence of ' || label2 || ' compared to ' || label1 as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Divergence Level' as \"name\"), ");
        sb.append("summary ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Precent of Calls That Diverged' as \"name\"), ");
        sb.append("call_diverged || '%' ");
        sb.append(") ");
        sb.append("), ");
        sb.append("report_xml_base, ");
        sb.append("report_xml_new ");
        sb.append(") ");
        sb.append("INTO   report_xml ");
        sb.append("FROM   dual; ");
        sb.append("RETURN report_xml; ");
        sb.append("END d_summary; ");
        sb.append("FUNCTION d_main(buffer IN OUT xmltype) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("data xmltype; ");
        sb.append("description varchar2(4000); ");
        sb.append("BEGIN ");
        sb.append("IF capture_replay THEN ");
        sb.append("data := d_summary(id2); ");
        sb.append("description := ");
        sb.append("'This section describes the divergence in replay compared to the captured system.'; ");
        sb.append("ELSE ");
        sb.append("data := d_summary(id1, id2); ");
        sb.append("description := ");
        sb.append("'This section describes the divergence in the two replays compared to the captured system and compared to each other.'; ");
        sb.append("END IF; ");
        sb.append("description := description || ");
        sb.append("' ");
        sb.append("Please look at the full divergence report if this report shows significant divergence. ");
        sb.append("The possible divergence levels are: ");
        sb.append("(NONE) no divergence detected at all ");
        sb.append("(LOW) minimal divergence detected but the performance comparison is most likely still valid ");
        sb.append("(MEDIUM) some non-trivial divergence is detected and the performance comparison is suspect ");
        sb.append("(HIGH) severe divergence detected and the performance comparison is unlikely to be informative.'; ");
        sb.append("data := u_section('Replay Divergence', description, data); ");
        sb.append("select xmlconcat(buffer, data) into buffer from dual; ");
        sb.append("return NULL; ");
        sb.append("END; ");
        // Computes DB time and its CPU, user I/O and cluster parts for one period. Times are in
        // microseconds. Errors are returned as text.
        sb.append("FUNCTION m_load(dbid IN number, bid IN number, eid IN number, ");
        sb.append("description IN varchar, filter IN number, ");
        sb.append("tpr OUT number, ");
        sb.append("dbt OUT number, uio OUT number, ");
        sb.append("clu OUT number, cpu OUT number, bcpu OUT number) ");
        sb.append("RETURN varchar ");
        sb.append("IS ");
        sb.append("cnt          number; ");
        sb.append("cnt_all      number; ");
        sb.append("cnt_filtered number; ");
        sb.append("cnt_cpu      number; ");
        sb.append("cnt_uio      number; ");
        sb.append("cnt_clu      number; ");
        // Each statistic is end minus begin per instance, summed over instances.
        sb.append("cursor time_model(my_dbid number, begin_snap number, end_snap number) ");
        sb.append("is ");
        sb.append("select stat_name, sum(value) as value ");
        sb.append("from   ( ");
        sb.append("select es.stat_name as stat_name, es.instance_number, ");
        sb.append("es.value - bs.value as value ");
        sb.append("from   dba_hist_sys_time_model es, dba_hist_sys_time_model bs ");
        sb.append("where  es.dbid = my_dbid ");
        sb.append("and  es.snap_id = end_snap ");
        sb.append("and  bs.dbid = my_dbid ");
        sb.append("and  bs.snap_id = begin_snap ");
        sb.append("and  es.stat_name = bs.stat_name ");
        sb.append("and  es.stat_id = bs.stat_id ");
        sb.append("and  es.stat_name in ('DB time', 'DB CPU', 'background cpu time') ");
        sb.append("and  es.instance_number = bs.instance_number ");
        sb.append(") ");
        sb.append("group by stat_name; ");
        sb.append("BEGIN ");
        sb.append("cnt := 0; ");
        sb.append("FOR stat IN time_model(m_load.dbid, m_load.bid, m_load.eid) ");
        sb.append("LOOP ");
        sb.append("IF stat.stat_name = 'DB time' THEN ");
        sb.append("dbt := stat.value; ");
        sb.append("ELSE ");
        sb.append("IF stat.stat_name = 'DB CPU' THEN ");
        sb.append("cpu := stat.value; ");
        sb.append("ELSE ");
        sb.append("bcpu := stat.value; ");
        sb.append("END IF; ");
        sb.append("END IF; ");
        sb.append("cnt := cnt + 1; ");
        sb.append("END LOOP; ");
        // All three statistics are needed. Fewer than 3 rows means a snapshot or statistic is
        // missing.
        sb.append("IF cnt <> 3 THEN ");
        sb.append("RETURN 'missing time model statistics for ' || description; ");
        sb.append("END IF; ");
        sb.append(" ");
        // 300000000 microseconds is five minutes. Periods with less DB time are rejected as too
        // small to compare.
        sb.append("IF dbt < 300000000 THEN ");
        sb.append("return description || ' had less than five minutes of database time'; ");
        sb.append("END IF; ");
        // ASH rows that wait on WCR or 'enq: TX' events are counted as filtered. They still count
        // in cnt_all, but their share of time is removed from DB time below.
        sb.append("SELECT count(*), ");
        sb.append("sum(uio * not_filtered), ");
        sb.append("sum(clu * not_filtered), ");
        sb.append("sum(1 - not_filtered) ");
        sb.append("INTO   cnt_all, cnt_uio, cnt_clu, cnt_filtered ");
        sb.append("FROM ( ");
        sb.append("select case when (SESSION_STATE = 'WAITING' and ");
        sb.append("(EVENT like 'WCR%' OR EVENT like 'enq: TX%')) ");
        sb.append("then 0 else 1 end as not_filtered, ");
        sb.append("decode(wait_class, 'User I/O', 1, 0) as uio, ");
        sb.append("decode(wait_class, 'Cluster', 1, 0) as clu ");
        sb.append("from   dba_hist_active_sess_history ash ");
        sb.append("where  ash.dbid = m_load.dbid ");
        sb.append("and  ash.snap_id > m_load.bid ");
        sb.append("and  ash.snap_id <= m_load.eid ");
        sb.append("and  ( ");
        // filter = 1 selects sessions by program name and user_id instead of session_type.
        sb.append("(m_load.filter = 1 and (not ash.program like 'oracle%') and ash.user_id <> 0) ");
        sb.append("or ");
        sb.append("(m_load.filter <> 1 and ash.session_type = 'FOREGROUND') ");
        sb.append(") ");
        sb.append("); ");
        sb.append(" ");
        sb.append("IF cnt_all < 10 THEN ");
        sb.append("return description || ' had less than 10 ASH rows to analyze'; ");
        sb.append("END IF; ");
        sb.append(" ");
        // tpr is DB time per ASH row. For example, 600000000 µs over 1000 rows gives 600000 µs per
        // row. 100 User I/O rows then give 60000000 µs, and 50 filtered rows take 30000000 µs off
        // DB time.
        sb.append("tpr := dbt / cnt_all; ");
        sb.append("uio := cnt_uio * tpr; ");
        sb.append("clu := cnt_clu * tpr; ");
        sb.append("dbt := dbt - (cnt_filtered * tpr); ");
        sb.append(" ");
        sb.append("return NULL; ");
        sb.append("END m_load; ");
        // Formats one time statistic for both periods. per_change is relative to period 1 and is
        // 'N/A' when period 1 is 0. Percentages of DB time use dbt1 and dbt2 as set by m_load.
        sb.append("PROCEDURE  m_format_line(buf IN OUT xmltype, ");
        sb.append("name IN varchar, val1 IN number, val2 IN number) ");
        sb.append("IS ");
        sb.append("val1sec number; ");
        sb.append("val2sec number; ");
        sb.append("per1    number; ");
        sb.append("per2    number; ");
        sb.append("per_change varchar2(100); ");
        sb.append("BEGIN ");
        // Microseconds to seconds.
        sb.append("val1sec := val1 / 1000000; ");
        sb.append("val2sec := val2 / 1000000; ");
        sb.append("per1 := (100 * val1) / dbt1; ");
        sb.append("per2 := (100 * val2) / dbt2; ");
        sb.append("IF val1 = 0 THEN ");
        sb.append("per_change := 'N/A'; ");
        sb.append("ELSE ");
        sb.append("per_change := to_char(round((100 * (val2 - val1)) / val1,2)) || '%'; ");
        sb.append("END IF; ");
        sb.append("select xmlconcat( ");
        sb.append("buf, ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes(name as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Change in DB time' as \"name\"), ");
        sb.append("per_change ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 || ' total time' as \"name\"), ");
        sb.append("round(val1sec,2) || ' seconds' ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 || ' total time' as \"name\"), ");
        sb.append("round(val2sec,2) || ' seconds' ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 || ' % of DB time' as \"name\"), ");
        sb.append("round(per1,2) ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 || ' % of DB time' as \"name\"), ");
        sb.append("round(per2,2) ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf from dual; ");
        sb.append("END m_format_line; ");
        sb.append("PROCEDURE m_section(buf IN OUT xmltype) ");
        sb.append("IS ");
        sb.append("data xmltype; ");
        sb.append("description varchar2(4000); ");
        sb.append("BEGIN ");
        sb.append("data := NULL; ");
        sb.append("m_format_line(data, 'Database Time', dbt1, dbt2); ");
        sb.append("m_format_line(data, 'CPU Time', cpu1, cpu2); ");
        sb.append("m_format_line(data, 'User I/O Wait Time', uio1, uio2); ");
        // The cluster wait row is shown only when at least one period ran on RAC.
        sb.append("IF is_rac1 = 'YES' or is_rac2 = 'YES' THEN ");
        sb.append("m_format_line(data, 'Cluster Wait Time', clu1, clu2); ");
        sb.append("END IF; ");
        sb.append("description := ");
        sb.append("'This section does a high-level performance comparison of the two periods. ");
        sb.append("Start by looking for a change in Database Time.  If there is no significant ");
        sb.append("change in Database Time, you can assume performance as a whole is similar. ");
        sb.append("You can look for a change in the Database Time pieces that follow (CPU, User ");
        sb.append("I/O, and Cluster) to see how the different ingredients of Database Time ");
        sb.append("changed from one period to the next, either to explain a change in Database ");
        sb.append("Time or to see if some pieces regressed and others improved.'; ");
        sb.append("data := u_section('Main Performance Statistics', description, data); ");
        sb.append("select xmlconcat(buf, data) into buf from dual; ");
        sb.append("END m_section; ");
        sb.append("FUNCTION m_main(buffer IN OUT xmltype) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("err_msg varchar2(4000); ");
        sb.append("BEGIN ");
        // Only period 1 gets filter_10_2. Period 2 is always filtered by session_type.
        sb.append("err_msg := m_load(dbid1, bid1, eid1, desc1, filter_10_2, tpr1, ");
        sb.append("dbt1, uio1, clu1, cpu1, bcpu1); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("err_msg := m_load(dbid2, bid2, eid2, desc2, 0, tpr2, ");
        sb.append("dbt2, uio2, clu2, cpu2, bcpu2); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("m_section(buffer); ");
        sb.append("return NULL; ");
        sb.append("END m_main; ");
        // Looks up an example SQL_ID and text for a force matching signature, trying period 1
        // first and period 2 only when period 1 has none.
        sb.append("PROCEDURE s_sqltext(fms IN number, sqltext OUT clob, sql_id OUT varchar) ");
        sb.append("IS ");
        sb.append("cursor find_sql(f number, my_dbid number, bid number, eid number) ");
        sb.append("is ");
        // The inner query orders sql_ids by ASH row count, so the first joined row is the most
        // frequently sampled statement.
        sb.append("select /*+ no_merge(a), ordered */ t.sql_id, t.sql_text ");
        sb.append("from ( ");
        sb.append("select /*+ no_merge */ dbid, sql_id, count(*) ");
        sb.append("from   dba_hist_active_sess_history ");
        sb.append("where  dbid = my_dbid ");
        sb.append("and  snap_id > bid ");
        sb.append("and  snap_id <= eid ");
        sb.append("and  force_matching_signature = f ");
        sb.append("and  sql_id is not null ");
        sb.append("group by dbid, sql_id ");
        sb.append("order by count(*) desc ");
        sb.append(") a, ");
        sb.append("dba_hist_sqltext t ");
        sb.append("where t.dbid = a.dbid ");
        sb.append("and t.sql_id = a.sql_id ");
        sb.append("and rownum = 1; ");
        sb.append("BEGIN ");
        sb.append("FOR c IN find_sql(fms, dbid1, bid1, eid1) LOOP ");
        sb.append("sqltext := c.sql_text; ");
        sb.append("sql_id  := c.sql_id; ");
        sb.append("END LOOP; ");
        sb.append("IF sql_id is null THEN ");
        sb.append("FOR c IN find_sql(fms, dbid2, bid2, eid2) LOOP ");
        sb.append("sqltext := c.sql_text; ");
        sb.append("sql_id  := c.sql_id; ");
        sb.append("END LOOP; ");
        sb.append("END IF; ");
        sb.append("END; ");
        sb.append("FUNCTION s_main(buffer IN OUT xmltype) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("buf       xmltype; ");
        sb.append("sql_id    varchar2(13); ");
        sb.append("sqltext   clob; ");
        sb.append("ch        varchar2(100); ");
        sb.append("description varchar2(4000); ");
        sb.append("cursor    topsql ");
        sb.append("is ");
        sb.append("with ");
        sb.append("ash1 as ");
        sb.append("(select * ");
        sb.append("from   dba_hist_active_sess_history ");
        sb.append("where  dbid = dbid1 ");
        sb.append("and  snap_id > bid1 ");
        sb.append("and  snap_id <= eid1 ");
        sb.append("and  ( ");
        // ash1 repeats m_load's session filter so per-SQL times use the same rows as tpr1. ash2
        // uses the FOREGROUND filter, matching period 2.
        sb.append("(filter_10_2 = 1 and (not program like 'oracle%') and user_id <> 0) ");
        sb.append("or ");
        sb.append("(filter_10_2 <> 1 and session_type = 'FOREGROUND') ");
        sb.append(") ");
        sb.append("and not (session_state = 'WAITING' ");
        sb.append("and (event like 'WCR%' or event like 'enq: TX%')) ");
        sb.append(") ");
        sb.append(",ash2 as ");
        sb.append("(select * ");
        sb.append("from   dba_hist_active_sess_history ");
        sb.append("where  dbid = dbid2 ");
        sb.append("and  snap_id > bid2 ");
        sb.append("and  snap_id <= eid2 ");
        sb.append("and  session_type = 'FOREGROUND' ");
        sb.append("and not (session_state = 'WAITING' ");
        sb.append("and (event like 'WCR%' or event like 'enq: TX%')) ");
        sb.append(") ");
        sb.append(",sql1 as ");
        // Per-SQL time is estimated as ASH rows times time-per-row.
        sb.append("(select force_matching_signature as fms, (count(*) * tpr1) as usecs ");
        sb.append("from   ash1 ");
        sb.append("where  sql_id is not null ");
        sb.append("and  force_matching_signature > 0 ");
        sb.append("group by force_matching_signature) ");
        sb.append(",sql2 as ");
        sb.append("(select force_matching_signature as fms, (count(*) * tpr2) as usecs ");
        sb.append("from   ash2 ");
        sb.append("where  sql_id is not null ");
        sb.append("and  force_matching_signature > 0 ");
        sb.append("group by force_matching_signature) ");
        sb.append(",all_sql as ");
        sb.append("(select fms, ");
        sb.append("nvl(s1.usecs,0) as usecs1, ");
        sb.append("nvl(s2.usecs,0) as usecs2, ");
        sb.append("abs(nvl(s1.usecs,0)-nvl(s2.usecs,0)) as udif ");
        // The full outer join keeps statements seen in only one period. The missing side counts as
        // 0.
        sb.append("from sql1 s1 full outer join sql2 s2 using(fms) ");
        sb.append(") ");
        sb.append("select * ");
        sb.append("from (select * ");
        sb.append("from   all_sql ");
        // Keeps only changes above 2% of the combined DB time, at most 10, largest first. For
        // example, dbt1 + dbt2 = 1000 s gives a 20 s threshold.
        sb.append("where  udif > (dbt1 + dbt2) * 0.02 ");
        sb.append("order by udif desc ");
        sb.append(") ");
        sb.append("where rownum <= 10; ");
        sb.append("BEGIN ");
        sb.append("FOR t in topsql LOOP ");
        sb.append("s_sqltext(t.fms, sqltext, sql_id); ");
        sb.append("IF t.usecs1 = 0 THEN ");
        sb.append("ch := 'N/A'; ");
        sb.append("ELSE ");
        // 'N/A' when the statement was absent in period 1, which avoids division by zero.
        sb.append("ch := round((100 * (t.usecs2 - t.usecs1)) / t.usecs1, 2) || '%'; ");
        sb.append("END IF; ");
        sb.append("select xmlconcat( ");
        sb.append("buf, ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Force Matching Signature' as \"name\"), ");
        sb.append("t.fms ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('example SQL_ID' as \"name\"), ");
        sb.append("sql_id ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Change in DB Time' as \"name\"), ");
        sb.append("round((t.usecs2-t.usecs1)/1000000,2) || ' seconds' ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Change in Average Response Time' as \"name\"), ");
        sb.append("ch ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 || ' DB time' as \"name\"), ");
        sb.append("round(t.usecs1 / 1000000, 2) || ' seconds' ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 || ' DB time' as \"name\"), ");
        sb.append("round(t.usecs2 / 1000000, 2) || ' seconds' ");
        sb.append("), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('example sql text' as \"name\", 'hide' as \"display\"), ");
        sb.append("sqltext ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buf from dual; ");
        sb.append("END LOOP; ");
        sb.append("description := ");
        sb.append("'This section compares ");
        sb.append("the performance change of individual SQL statements from one period to the ");
        sb.append("next.  SQL statements are identified by their force matching signature to ");
        sb.append("account for literal usage.  They are ordered by the total change in DB Time, ");
        sb.append("as the most relevant changes are those that impact total throughput the most. ");
        sb.append("Any SQL tuning you do should begin with the statement that regressed by the ");
        sb.append("most DB Time.'; ");
        sb.append("buf := u_section('Top SQL by Change in DB Time', description, buf); ");
        sb.append("select xmlconcat(buffer, buf) ");
        sb.append("into buffer from dual; ");
        sb.append("return NULL; ");
        sb.append("END s_main; ");
        // Derives CPU counts, host CPU usage and session load for one period. It sums OS stats
        // over instances and takes the difference between begin and end snapshots for tick
        // counters.
        sb.append("PROCEDURE r_cpu_load(dbid IN number, bid IN number, eid IN number, ");
        sb.append("cpu_usecs IN number, duration_secs IN number, tpr IN number, ");
        sb.append("num_cores OUT number, num_sockets OUT number, ");
        sb.append("num_threads OUT number, ");
        sb.append("percent_use OUT number, active_sessions OUT number, ");
        sb.append("runq OUT NUMBER) ");
        sb.append("IS ");
        sb.append("b_ticks number := 0; ");
        sb.append("i_ticks number := 0; ");
        sb.append("ash_usecs number := 0; ");
        sb.append("cursor osstats(my_dbid number, my_bid number, my_eid number) ");
        sb.append("is ");
        sb.append("select es.stat_name, sum(es.value) as end_value, sum(bs.value) as begin_value ");
        sb.append("from   dba_hist_osstat es, dba_hist_osstat bs ");
        sb.append("where  es.dbid = my_dbid ");
        sb.append("and  es.snap_id = my_eid ");
        sb.append("and  bs.dbid = my_dbid ");
        sb.append("and  bs.snap_id = my_bid ");
        sb.append("and  es.instance_number = bs.instance_number ");
        sb.append("and  es.stat_id = bs.stat_id ");
        sb.append("and  es.stat_name in ");
        sb.append("('NUM_CPU_CORES', 'NUM_CPUS', 'IDLE_TIME', 'BUSY_TIME', 'NUM_CPU_SOCKETS') ");
        sb.append("group by es.stat_name; ");
        sb.append("BEGIN ");
        sb.append("num_threads := 0; ");
        sb.append("num_cores := 0; ");
        sb.append("num_sockets := 0; ");
        sb.append("FOR c IN osstats(dbid, bid, eid) LOOP ");
        sb.append("IF c.stat_name = 'NUM_CPU_CORES' THEN ");
        sb.append("num_cores := c.end_value; ");
        sb.append("END IF; ");
        sb.append("IF c.stat_name = 'NUM_CPUS' THEN ");
        sb.append("num_threads := c.end_value; ");
        sb.append("END IF; ");
        sb.append("IF c.stat_name = 'NUM_CPU_SOCKETS' THEN ");
        sb.append("num_sockets := c.end_value; ");
        sb.append("END IF; ");
        sb.append("IF c.stat_name = 'IDLE_TIME' THEN ");
        sb.append("i_ticks := c.end_value - c.begin_value; ");
        sb.append("END IF; ");
        sb.append("IF c.stat_name = 'BUSY_TIME' THEN ");
        sb.append("b_ticks := c.end_value - c.begin_value; ");
        sb.append("END IF; ");
        sb.append("END LOOP; ");
        // When a value is missing, cores fall back to threads and sockets to cores.
        sb.append("IF num_cores = 0 THEN ");
        sb.append("num_cores := num_threads; ");
        sb.append("END IF; ");
        sb.append("IF num_sockets = 0 THEN ");
        sb.append("num_sockets := num_cores; ");
        sb.append("END IF; ");
        sb.append("IF b_ticks = 0 THEN ");
        sb.append("percent_use := 0; ");
        sb.append("ELSE ");
        // Busy share of all ticks. For example, 300 busy and 700 idle gives 30%.
        sb.append("percent_use := round((100 * b_ticks) / (b_ticks + i_ticks), 2); ");
        sb.append("END IF; ");
        sb.append("IF duration_secs > 0 THEN ");
        // Average sessions on CPU. For example, 7200000000 µs over 3600 s gives 2 active sessions.
        sb.append("active_sessions := round(cpu_usecs / (1000000 * duration_secs), 2); ");
        sb.append("select count(*) * r_cpu_load.tpr ");
        sb.append("into   ash_usecs ");
        sb.append("from   dba_hist_active_sess_history a ");
        sb.append("where  a.dbid = r_cpu_load.dbid ");
        sb.append("and  a.snap_id > r_cpu_load.bid ");
        sb.append("and  a.snap_id <= r_cpu_load.eid ");
        sb.append("and  a.session_state = 'ON CPU'; ");
        // Run-queue load is ASH on-CPU time minus measured CPU time, floored at 0.
        sb.append("SELECT greatest(0, ");
        sb.append("round((ash_usecs / (1000000 * duration_secs)) - active_sessions, 2)) ");
        sb.append("INTO   runq from dual; ");
        sb.append("ELSE ");
        sb.append("active_sessions := 0; ");
        sb.append("runq := 0; ");
        sb.append("END IF; ");
        sb.append("END; ");
        sb.append("FUNCTION r_cpu ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("buffer           xmltype; ");
        sb.append("s1               xmltype; ");
        sb.append("s2               xmltype; ");
        sb.append("description      varchar2(4000); ");
        sb.append("num_cores1       number; ");
        sb.append("num_sockets1     number; ");
        sb.append("num_threads1     number; ");
        sb.append("percent_use1     number; ");
        sb.append("active_sessions1 number; ");
        sb.append("runq1            number; ");
        sb.append(" ");
        sb.append("num_cores2       number; ");
        sb.append("num_sockets2     number; ");
        sb.append("num_threads2     number; ");
        sb.append("percent_use2     number; ");
        sb.append("active_sessions2 number; ");
        sb.append("runq2            number; ");
        sb.append("BEGIN ");
        // CPU time here includes background CPU as well as foreground DB CPU.
        sb.append("r_cpu_load(dbid1, bid1, eid1, cpu1+bcpu1, duration1secs, tpr1, ");
        sb.append("num_cores1, num_sockets1, num_threads1, ");
        sb.append("percent_use1, active_sessions1, runq1); ");
        sb.append("r_cpu_load(dbid2, bid2, eid2, cpu2+bcpu2, duration2secs, tpr2, ");
        sb.append("num_cores2, num_sockets2, num_threads2, ");
        sb.append("percent_use2, active_sessions2, runq2); ");
        sb.append("description := ");
        sb.append("'This section describes general CPU usage on the systems and helps assess if they were CPU bound. ");
        sb.append("The number of CPUs is summed over all instances. CPU usage is averaged over instances. ");
        sb.append("Note that \"Oracle Run-queue Load\" is for Oracle processes only and usually underestimates the run-queue part.'; ");
        sb.append("select xmlelement(\"stat\", ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('system' as \"name\"), ");
        sb.append("label1), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('CPU Sockets/Cores/Threads' as \"name\"), ");
        sb.append("num_sockets1 || '/' || num_cores1 || '/' || num_threads1), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Hosts'' CPU Usage' as \"name\"), ");
        sb.append("percent_use1 || '%'), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Oracle Sessions on CPU' as \"name\"), ");
        sb.append("active_sessions1 || ' active sessions'), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Oracle Run-queue Load' as \"name\"), ");
        sb.append("runq1 || ' active sessions') ");
        sb.append(") ");
        sb.append("into s1 from dual; ");
        sb.append("select xmlelement(\"stat\", ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('system' as \"name\"), ");
        sb.append("label2), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('CPU Sockets/Cores/Threads' as \"name\"), ");
        sb.append("num_sockets2 || '/' || num_cores2 || '/' || num_threads2), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Hosts'' CPU Usage' as \"name\"), ");
        sb.append("percent_use2 || '%'), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Oracle Sessions on CPU' as \"name\"), ");
        sb.append("active_sessions2 || ' active sessions'), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Oracle Run-queue Load' as \"name\"), ");
        sb.append("runq2 || ' active sessions') ");
        sb.append(") ");
        sb.append("into s2 from dual; ");
        sb.append("select xmlconcat(s1, s2) into buffer from dual; ");
        sb.append("buffer := u_subsection('CPU Usage', description, buffer); ");
        sb.append("return buffer; ");
        sb.append("END; ");
        // Measures data and temp file I/O for one period. The is_10_2 path reads per-file block
        // counts. The other path reads file-type megabyte totals. Both produce GB totals and
        // MB-per-second rates.
        sb.append("PROCEDURE r_io_load(dbid IN number, bid IN number, eid IN number, ");
        sb.append("is_10_2 IN boolean, duration_secs IN number, ");
        sb.append("tot_r_gb OUT number, ");
        sb.append("tot_w_gb OUT number, ");
        sb.append("r_rate_mps OUT number, ");
        sb.append("w_rate_mps OUT number, ");
        sb.append("sbr_mili OUT number, ");
        sb.append("sbr_cnt OUT number) ");
        sb.append("IS ");
        sb.append("r1  number; ");
        sb.append("r2  number; ");
        sb.append("w1  number; ");
        sb.append("w2  number; ");
        sb.append("sbr_time number; ");
        sb.append("BEGIN ");
        sb.append("IF is_10_2 THEN ");
        sb.append("select sum((es.PHYBLKRD - nvl(bs.PHYBLKRD,0)) * es.BLOCK_SIZE), ");
        sb.append("sum((es.PHYBLKWRT - nvl(bs.PHYBLKWRT,0)) * es.BLOCK_SIZE), ");
        sb.append("sum(es.SINGLEBLKRDS - nvl(bs.SINGLEBLKRDS,0)), ");
        // Single-block read time is multiplied by 10 so that sbr_time / sbr_cnt gives
        // milliseconds, matching the "(miliseconds)" label in r_io. The outer joins with
        // nvl(...,0) treat a file with no begin-snapshot row as starting at zero.
        sb.append("sum(es.SINGLEBLKRDTIM - nvl(bs.SINGLEBLKRDTIM,0)) * 10 ");
        sb.append("into   r1, w1, sbr_cnt, sbr_time ");
        sb.append("from   dba_hist_filestatxs es, dba_hist_filestatxs bs ");
        sb.append("where  es.dbid = r_io_load.dbid ");
        sb.append("and  es.snap_id = r_io_load.eid ");
        sb.append("and  bs.dbid(+) = r_io_load.dbid ");
        sb.append("and  bs.snap_id(+) = r_io_load.bid ");
        sb.append("and  es.instance_number = bs.instance_number(+) ");
        sb.append("and  es.file# = bs.file#(+) ");
        sb.append("and  es.creation_change# = bs.creation_change#(+); ");
        sb.append("select sum((es.PHYBLKRD - nvl(bs.PHYBLKRD,0)) * es.BLOCK_SIZE), ");
        sb.append("sum((es.PHYBLKWRT - nvl(bs.PHYBLKWRT,0)) * es.BLOCK_SIZE) ");
        sb.append("into   r2, w2 ");
        sb.append("from   dba_hist_tempstatxs es, dba_hist_tempstatxs bs ");
        sb.append("where  es.dbid = r_io_load.dbid ");
        sb.append("and  es.snap_id = r_io_load.eid ");
        sb.append("and  bs.dbid(+) = r_io_load.dbid ");
        sb.append("and  bs.snap_id(+) = r_io_load.bid ");
        sb.append("and  es.instance_number = bs.instance_number(+) ");
        sb.append("and  es.file# = bs.file#(+) ");
        sb.append("and  es.creation_change# = bs.creation_change#(+); ");
        // Bytes to GB. The other branch is already in GB, since megabytes are divided by 1024.
        sb.append("tot_r_gb := (r1 + r2) / (1024 * 1024 * 1024); ");
        sb.append("tot_w_gb := (w1 + w2) / (1024 * 1024 * 1024); ");
        sb.append("ELSE ");
        sb.append("select sum((es.SMALL_READ_MEGABYTES + es.LARGE_READ_MEGABYTES ");
        sb.append(") - (nvl(bs.SMALL_READ_MEGABYTES,0) + nvl(bs.LARGE_READ_MEGABYTES,0)) ");
        sb.append(") / 1024, ");
        sb.append("sum((es.SMALL_WRITE_MEGABYTES + es.LARGE_WRITE_MEGABYTES ");
        sb.append(") - (nvl(bs.SMALL_WRITE_MEGABYTES,0) + nvl(bs.LARGE_WRITE_MEGABYTES,0)) ");
        sb.append(") / 1024, ");
        sb.append("sum(es.SMALL_READ_REQS - nvl(bs.SMALL_READ_REQS,0)), ");
        sb.append("sum(es.SMALL_READ_SERVICETIME - nvl(bs.SMALL_READ_SERVICETIME,0)) ");
        sb.append("into   r1, w1, sbr_cnt, sbr_time ");
        sb.append("from   dba_hist_iostat_filetype es, dba_hist_iostat_filetype bs ");
        sb.append("where  es.dbid = r_io_load.dbid ");
        sb.append("and  es.snap_id = r_io_load.eid ");
        sb.append("and  bs.dbid(+) = r_io_load.dbid ");
        sb.append("and  bs.snap_id(+) = r_io_load.bid ");
        sb.append("and  es.instance_number = bs.instance_number(+) ");
        sb.append("and  es.FILETYPE_NAME = 'Data File' ");
        sb.append("and  bs.FILETYPE_NAME(+) = 'Data File'; ");
        sb.append(" ");
        sb.append("select sum((es.SMALL_READ_MEGABYTES + es.LARGE_READ_MEGABYTES ");
        sb.append(") - (nvl(bs.SMALL_READ_MEGABYTES,0) + nvl(bs.LARGE_READ_MEGABYTES,0)) ");
        sb.append(") / 1024, ");
        sb.append("sum((es.SMALL_WRITE_MEGABYTES + es.LARGE_WRITE_MEGABYTES ");
        sb.append(") - (nvl(bs.SMALL_WRITE_MEGABYTES,0) + nvl(bs.LARGE_WRITE_MEGABYTES,0)) ");
        sb.append(") / 1024 ");
        sb.append("into   r2, w2 ");
        sb.append("from   dba_hist_iostat_filetype es, dba_hist_iostat_filetype bs ");
        sb.append("where  es.dbid = r_io_load.dbid ");
        sb.append("and  es.snap_id = r_io_load.eid ");
        sb.append("and  bs.dbid(+) = r_io_load.dbid ");
        sb.append("and  bs.snap_id(+) = r_io_load.bid ");
        sb.append("and  es.instance_number = bs.instance_number(+) ");
        sb.append("and  es.FILETYPE_NAME = 'Temp File' ");
        sb.append("and  bs.FILETYPE_NAME(+) = 'Temp File'; ");
        sb.append("tot_r_gb := (r1 + r2); ");
        sb.append("tot_w_gb := (w1 + w2); ");
        sb.append("END IF; ");
        // A zero count yields 0 ms instead of dividing by zero.
        sb.append("IF sbr_cnt = 0 THEN ");
        sb.append("sbr_mili := 0; ");
        sb.append("ELSE ");
        sb.append("sbr_mili := round(sbr_time / sbr_cnt, 2); ");
        sb.append("END IF; ");
        sb.append("IF duration_secs = 0 THEN ");
        sb.append("r_rate_mps := 0; ");
        sb.append("w_rate_mps := 0; ");
        sb.append("ELSE ");
        // GB times 1024 gives MB. For example, 3.6 GB over 60 s is about 61.44 MB per second.
        sb.append("r_rate_mps := round((1024 * tot_r_gb) / duration_secs, 3); ");
        sb.append("w_rate_mps := round((1024 * tot_w_gb) / duration_secs, 3); ");
        sb.append("END IF; ");
        sb.append("tot_r_gb := round(tot_r_gb, 3); ");
        sb.append("tot_w_gb := round(tot_w_gb, 3); ");
        sb.append("END; ");
        sb.append("FUNCTION r_io ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("data         xmltype; ");
        sb.append("description  varchar2(4000); ");
        sb.append(" ");
        sb.append("tot_r_gb1    number; ");
        sb.append("tot_w_gb1    number; ");
        sb.append("r_rate_mps1  number; ");
        sb.append("w_rate_mps1  number; ");
        sb.append("sbr_mili1    number; ");
        sb.append("sbr_cnt1     number; ");
        sb.append(" ");
        sb.append("tot_r_gb2    number; ");
        sb.append("tot_w_gb2    number; ");
        sb.append("r_rate_mps2  number; ");
        sb.append("w_rate_mps2  number; ");
        sb.append("sbr_mili2    number; ");
        sb.append("sbr_cnt2     number; ");
        sb.append("BEGIN ");
        // Only period 1 can be 10.x data. Period 2 always takes the newer statistics path.
        sb.append("IF version1 like '10.%' THEN ");
        sb.append("r_io_load(dbid1, bid1, eid1, TRUE, duration1secs, ");
        sb.append("tot_r_gb1, tot_w_gb1, r_rate_mps1, w_rate_mps1, sbr_mili1, sbr_cnt1); ");
        sb.append("ELSE ");
        sb.append("r_io_load(dbid1, bid1, eid1, FALSE, duration1secs, ");
        sb.append("tot_r_gb1, tot_w_gb1, r_rate_mps1, w_rate_mps1, sbr_mili1, sbr_cnt1); ");
        sb.append("END IF; ");
        sb.append("r_io_load(dbid2, bid2, eid2, FALSE, duration2secs, ");
        sb.append("tot_r_gb2, tot_w_gb2, r_rate_mps2, w_rate_mps2, sbr_mili2, sbr_cnt2); ");
        sb.append("description := ");
        sb.append("'This section shows some basic I/O statistics about data and temp files. ");
        sb.append("First look at the single block read time. ");
        sb.append("An I/O bound system will show a high value (much more than 10 miliseconds). ");
        sb.append("The total read/write rates should provide some guidance to determine if high ");
        sb.append("single-block latencies are caused by an excess of requests from the database ");
        sb.append("or poor I/O throughput in general.'; ");
        sb.append("data := NULL; ");
        sb.append("u_stat2(data, 'average time of single block read (miliseconds)', sbr_mili1, sbr_mili2); ");
        sb.append("u_stat2(data, 'total number of single block reads', sbr_cnt1, sbr_cnt2); ");
        sb.append("u_stat2(data, 'total physical read', tot_r_gb1 || ' G', tot_r_gb2 || ' G'); ");
        sb.append("u_stat2(data, 'total physical write', tot_w_gb1 || ' G', tot_w_gb2 || ' G'); ");
        sb.append("u_stat2(data, 'read rate', r_rate_mps1 || 'M per sec', r_rate_mps2 || 'M per sec'); ");
        sb.append("u_stat2(data, 'write rate', w_rate_mps1 || 'M per sec', w_rate_mps2 || 'M per sec'); ");
        sb.append("return u_subsection('I/O to Data and Temp Files', description, data); ");
        sb.append("END; ");
        // RAC interconnect figures for one period. All outputs are text, so numbers and 'Not RAC'
        // or 'Not available' messages share the same columns.
        sb.append("PROCEDURE r_int_load(dbid IN number, bid IN number, eid IN number, ");
        sb.append("is_10_2 IN boolean, is_rac IN VARCHAR, duration_secs IN number, ");
        sb.append("avg_grant OUT varchar, ");
        sb.append("avg_block OUT varchar, ");
        sb.append("ping OUT varchar, ");
        sb.append("gbits OUT varchar, ");
        sb.append("mbps OUT varchar, ");
        sb.append("block_cnt OUT varchar) ");
        sb.append("IS ");
        sb.append("g_cnt  number; ");
        sb.append("g_mili number; ");
        sb.append("b_cnt  number; ");
        sb.append("b_mili number; ");
        sb.append("t_cnt  number; ");
        sb.append("p_cnt  number; ");
        sb.append("p_mili number; ");
        sb.append("bytes_sent number; ");
        sb.append("BEGIN ");
        sb.append(" ");
        sb.append("IF is_rac <> 'YES' THEN ");
        sb.append("avg_grant := 'Not RAC'; ");
        sb.append("avg_block := 'Not RAC'; ");
        sb.append("block_cnt := 'Not RAC'; ");
        sb.append("ping := 'Not RAC'; ");
        sb.append("gbits := 'Not RAC'; ");
        sb.append("mbps := 'Not RAC'; ");
        sb.append("return; ");
        sb.append("END IF; ");

        sb.append("select sum(es.TIME_WAITED_MICRO - nvl(bs.TIME_WAITED_MICRO,0)) / 1000, ");
        sb.append("sum(es.TOTAL_WAITS - nvl(bs.TOTAL_WAITS,0)) ");
        sb.append("into   g_mili, g_cnt ");
        sb.append("from   dba_hist_system_event es, dba_hist_system_event bs ");
        sb.append("where  es.dbid = r_int_load.dbid ");
        sb.append("and  es.snap_id = r_int_load.eid ");
        sb.append("and  bs.dbid(+) = r_int_load.dbid ");
        sb.append("and  bs.snap_id(+) = r_int_load.bid ");
        sb.append("and  es.instance_number = bs.instance_number(+) ");
        sb.append("and  es.event_name = bs.event_name(+) ");
        sb.append("and  es.event_id = bs.event_id(+) ");
        sb.append("and  es.event_name like 'gc % grant %way'; ");
        // Averages need at least 20 waits. Fewer are reported as not available.
        sb.append("IF g_cnt IS NOT NULL AND g_cnt >= 20 THEN ");
        sb.append("avg_grant := round(g_mili / g_cnt, 2); ");
        sb.append("ELSE ");
        sb.append("avg_grant := 'Not available'; ");
        sb.append("END IF; ");

        sb.append("select sum(es.TIME_WAITED_MICRO - nvl(bs.TIME_WAITED_MICRO,0)) / 1000, ");
        sb.append("sum(es.TOTAL_WAITS - nvl(bs.TOTAL_WAITS,0)) ");
        sb.append("into   b_mili, b_cnt ");
        sb.append("from   dba_hist_system_event es, dba_hist_system_event bs ");
        sb.append("where  es.dbid = r_int_load.dbid ");
        sb.append("and  es.snap_id = r_int_load.eid ");
        sb.append("and  bs.dbid(+) = r_int_load.dbid ");
        sb.append("and  bs.snap_id(+) = r_int_load.bid ");
        sb.append("and  es.instance_number = bs.instance_number(+) ");
        sb.append("and  es.event_name = bs.event_name(+) ");
        sb.append("and  es.event_id = bs.event_id(+) ");
        sb.append("and  es.event_name like 'gc % block %way'; ");
        sb.append("IF b_cnt IS NOT NULL AND b_cnt >= 20 THEN ");
        sb.append("avg_block := round(b_mili / b_cnt, 2); ");
        sb.append("ELSE ");
        sb.append("avg_block := 'Not available'; ");
        sb.append("END IF; ");

        sb.append("select nvl(sum(es.CR_BLOCK+ ");
        sb.append("es.CR_BUSY  + ");
        sb.append("es.CR_CONGESTED + ");
        sb.append("es.CURRENT_BLOCK + ");
        sb.append("es.CURRENT_BUSY   + ");
        sb.append("es.CURRENT_CONGESTED + ");
        sb.append("es.LOST   + ");
        sb.append("es.CR_2HOP + ");
        sb.append("es.CR_3HOP  + ");
        sb.append("es.CURRENT_2HOP + ");
        sb.append("es.CURRENT_3HOP) - sum( ");
        sb.append("bs.CR_BLOCK+ ");
        sb.append("bs.CR_BUSY  + ");
        sb.append("bs.CR_CONGESTED + ");
        sb.append("bs.CURRENT_BLOCK + ");
        sb.append("bs.CURRENT_BUSY   + ");
        sb.append("bs.CURRENT_CONGESTED + ");
        sb.append("bs.LOST  + ");
        sb.append("bs.CR_2HOP+ ");
        sb.append("bs.CR_3HOP + ");
        sb.append("bs.CURRENT_2HOP + ");
        sb.append("bs.CURRENT_3HOP), 0) ");
        sb.append("into   block_cnt ");
        sb.append("from   dba_hist_inst_cache_transfer es, dba_hist_inst_cache_transfer bs ");
        sb.append("where  es.dbid = r_int_load.dbid ");
        sb.append("and  es.snap_id = r_int_load.eid ");
        sb.append("and  bs.dbid = r_int_load.dbid ");
        sb.append("and  bs.snap_id = r_int_load.bid; ");

        // Ping and device statistics are not read for 10g data.
        sb.append("IF is_10_2 THEN ");
        sb.append("ping := 'Not available in 10g'; ");
        sb.append("gbits := 'Not available in 10g'; ");
        sb.append("mbps := 'Not available in 10g'; ");
        sb.append("ELSE ");

        sb.append("select sum(es.WAIT_8K) - sum(bs.WAIT_8K), ");
        sb.append("sum(es.CNT_8K) - sum(bs.CNT_8K) ");
        sb.append("into   p_mili, p_cnt ");
        sb.append("from   dba_hist_interconnect_pings es, dba_hist_interconnect_pings bs ");
        sb.append("where  es.dbid = r_int_load.dbid ");
        sb.append("and  es.snap_id = r_int_load.eid ");
        sb.append("and  bs.dbid = r_int_load.dbid ");
        sb.append("and  bs.snap_id = r_int_load.bid ");
        sb.append("and  es.instance_number <> es.target_instance ");
        sb.append("and  bs.instance_number <> bs.target_instance; ");
        sb.append("IF p_cnt IS NOT NULL AND p_cnt >= 20 THEN ");
        sb.append("ping := round(p_mili / p_cnt, 2); ");
        sb.append("ELSE ");
        sb.append("ping := 'Not available'; ");
        sb.append("END IF; ");

        sb.append("select sum(es.bytes_sent) - sum(bs.bytes_sent) ");
        sb.append("into   bytes_sent ");
        sb.append("from   dba_hist_ic_device_stats es, dba_hist_ic_device_stats bs ");
        sb.append("where  es.dbid = r_int_load.dbid ");
        sb.append("and  es.snap_id = r_int_load.eid ");
        sb.append("and  bs.dbid = r_int_load.dbid ");
        sb.append("and  bs.snap_id = r_int_load.bid; ");
        sb.append("IF bytes_sent IS NULL OR duration_secs = 0 THEN ");
        sb.append("gbits := 'Not available'; ");
        sb.append("mbps := 'Not available'; ");
        sb.append("ELSE ");
        // Bytes times 8 gives bits, then divide by 1024^3. For example, 134217728 bytes gives 1 G
        // bit.
        sb.append("gbits := round((bytes_sent*8) / (1024 * 1024 * 1024), 3); ");
        sb.append("mbps := round( ((8 * bytes_sent)/ (1024 * 1024)) / duration_secs, 2); ");
        sb.append("END If; ");
        sb.append("END IF; ");
        sb.append("END; ");

        sb.append("FUNCTION r_interconnect ");
        sb.append("RETURN xmltype ");
        sb.append("IS ");
        sb.append("data        xmltype; ");
        sb.append("description varchar2(4000); ");
        sb.append("avg_grant1 varchar2(40); ");
        sb.append("avg_block1 varchar2(40); ");
        sb.append("block_cnt1 varchar2(40); ");
        sb.append("ping1      varchar2(40); ");
        sb.append("gbits1     varchar2(40); ");
        sb.append("mbps1      varchar2(40); ");
        sb.append("avg_grant2 varchar2(40); ");
        sb.append("avg_block2 varchar2(40); ");
        sb.append("block_cnt2 varchar2(40); ");
        sb.append("ping2      varchar2(40); ");
        sb.append("gbits2     varchar2(40); ");
        sb.append("mbps2      varchar2(40); ");
        sb.append("BEGIN ");
        sb.append("IF version1 like '10.%' THEN ");
        sb.append("r_int_load(dbid1, bid1, eid1, TRUE, is_rac1, duration1secs, ");
        sb.append("avg_grant1, avg_block1, ping1, gbits1, mbps1, block_cnt1); ");
        sb.append("ELSE ");
        sb.append("r_int_load(dbid1, bid1, eid1, FALSE, is_rac1, duration1secs, ");
        sb.append("avg_grant1, avg_block1, ping1, gbits1, mbps1, block_cnt1); ");
        sb.append("END IF; ");
        sb.append("r_int_load(dbid2, bid2, eid2, FALSE, is_rac2, duration2secs, ");
        sb.append("avg_grant2, avg_block2, ping2, gbits2, mbps2, block_cnt2); ");
        sb.append("description := ");
        sb.append("'This section describes interconnect usage. ");
        sb.append("When the interconnect is not too loaded the response times of relatively fast requests should be under one milisecond. ");
        sb.append("When available, the ping time should indicate if the interconnect is too loaded. ");
        sb.append("It represents the round-trip time for a request and an 8Kb response. ");
        sb.append("Fast grants are grant requests that did not encounter any extra processing (not busy nor congested). They should be the fastest global cache requests. If they are slow, the interconnect is too loaded. ");
        sb.append("Even fast block transfers (i.e., not busy nor congested) should be under one milisecond.'; ");
        sb.append("data := NULL; ");
        sb.append("u_stat2(data, 'average 8Kb ping time (miliseconds)', ping1, ping2); ");
        sb.append("u_stat2(data, 'average fast grant time (miliseconds)', avg_grant1, avg_grant2); ");
        sb.append("u_stat2(data, 'average fast block transfer time (miliseconds)', avg_block1, avg_block2); ");
        sb.append("u_stat2(data, 'total GC blocks transferred', block_cnt1, block_cnt2); ");
        sb.append("u_stat2(data, 'total interconnect usage (G bits)', gbits1, gbits2); ");
        sb.append("u_stat2(data, 'interconnect throughput (M bits per second)', mbps1, mbps2); ");
        sb.append("return u_subsection('Interconnect Usage', description, data); ");
        sb.append("END; ");
        sb.append("FUNCTION r_main(buffer IN OUT xmltype) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("x1 xmltype; ");
        sb.append("x2 xmltype := NULL; ");
        sb.append("x3 xmltype := NULL; ");
        sb.append("BEGIN ");
        sb.append("x1 := r_cpu; ");
        sb.append("x2 := r_io; ");
        // The interconnect subsection exists only when one of the periods is RAC. x3 otherwise
        // stays NULL and adds nothing.
        sb.append("IF is_rac1 = 'YES' OR is_rac2 = 'YES' THEN ");
        sb.append("x3 := r_interconnect; ");
        sb.append("END IF; ");
        sb.append("select xmlconcat( ");
        sb.append("buffer, ");
        sb.append("xmlelement(\"section\", ");
        sb.append("xmlattributes('Hardware Usage Comparison' as \"name\", ");
        sb.append("'show' as \"display\"), ");
        sb.append("x1, x2, x3) ");
        sb.append(") ");
        sb.append("into buffer from dual; ");
        sb.append("return null; ");
        sb.append("END r_main; ");
        // Runs ADDM on one period into task_name. Any failure is turned into a message, so ADDM
        // problems never abort the report.
        sb.append("FUNCTION a_load(dbid IN number, bid IN number, eid IN number, ");
        sb.append("label IN varchar, version IN varchar, ");
        sb.append("task_name IN OUT varchar) ");
        sb.append("RETURN varchar ");
        sb.append("IS ");
        sb.append("BEGIN ");
        sb.append("IF version like '10.%' THEN ");
        sb.append("RETURN 'Unable to run ADDM on 10g data.'; ");
        sb.append("END IF; ");
        sb.append(" ");
        sb.append("dbms_addm.analyze_db(task_name, bid, eid, dbid); ");
        sb.append("RETURN NULL; ");
        sb.append("EXCEPTION WHEN OTHERS THEN ");
        sb.append("RETURN 'Failed to run ADDM for ' || label || '.'; ");
        sb.append("END; ");
        sb.append("FUNCTION a_main(buffer IN OUT xmltype) ");
        sb.append("RETURN VARCHAR ");
        sb.append("IS ");
        sb.append("t  varchar2(30) := NULL; ");
        sb.append("t1 varchar2(30) := NULL; ");
        sb.append("t2 varchar2(30) := NULL; ");
        sb.append("err  varchar2(256); ");
        sb.append("err1 varchar2(256); ");
        sb.append("err2 varchar2(256); ");
        sb.append("data xmltype := NULL; ");
        sb.append("x    xmltype := NULL; ");
        sb.append("description varchar2(4000); ");
        sb.append("BEGIN ");
        sb.append("err1 := a_load(dbid1, bid1, eid1, label1, version1, t1); ");
        sb.append("err2 := a_load(dbid2, bid2, eid2, label2, version2, t2); ");
        // When both runs fail, the section holds only the two messages.
        sb.append("IF err1 IS NOT NULL AND err2 IS NOT NULL THEN ");
        sb.append("select xmlconcat(buffer, ");
        sb.append("xmlelement(\"section\", ");
        sb.append("xmlattributes('ADDM analysis' as \"name\", 'show' as \"display\"), ");
        sb.append("xmlelement(\"description\", ");
        sb.append("err1 || ' ' || err2) ");
        sb.append(") ");
        sb.append(") ");
        sb.append("into buffer from dual; ");
        sb.append("return null; ");
        sb.append("END IF; ");
        // When exactly one run succeeded, only its task's findings are listed, along with the
        // other period's error.
        sb.append("IF err1 IS NOT NULL OR err2 IS NOT NULL THEN ");
        sb.append("IF err1 IS NOT NULL THEN ");
        sb.append("err := err1; ");
        sb.append("t   := t2; ");
        sb.append("ELSE ");
        sb.append("err := err2; ");
        sb.append("t   := t1; ");
        sb.append("END IF; ");
        sb.append("description := ");
        sb.append("'ADDM analysis was successful only for one time period. ");
        sb.append("This section shows a summary of the ADDM result for that time period. ");
        sb.append("The problem with the other period was: ' || err; ");
        sb.append("SELECT xmlagg( ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Finding Name' as \"name\"), ");
        sb.append("finding_name), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Percent Active Sessions' as \"name\"), ");
        sb.append("perc_active_sess), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Impact (in DB time)' as \"name\"), ");
        sb.append("impact || ' seconds'), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes('Active Sessions' as \"name\"), ");
        sb.append("active_sessions) ");
        sb.append(") ");
        sb.append(") ");
        sb.append("INTO data ");
        sb.append("FROM ( ");
        sb.append("SELECT f.finding_name, ");
        sb.append("round(sum(f.impact)/1000000,0) as impact, ");
        sb.append("sum(f.active_sessions) as active_sessions, ");
        sb.append("sum(f.perc_active_sess) as perc_active_sess ");
        sb.append("FROM   dba_addm_findings f ");
        sb.append("WHERE  f.task_name = t ");
        sb.append("AND  NOT f.type in ('INFORMATION', 'WARNING') ");
        sb.append("AND  f.parent = 0 ");
        sb.append("GROUP BY f.finding_name ");
        sb.append("ORDER BY 2 DESC ");
        sb.append("); ");
        sb.append("ELSE ");
        sb.append("description := ");
        sb.append("'This section provides a comparison of ADDM analyses of the two time periods ordered by the absolute difference in impact. ");
        sb.append("By comparing ADDM results for the ");
        sb.append("two periods, you can see problems that existed in one but not the other, as ");
        sb.append("well as a change in individual finding impacts.  If your change is intended ");
        sb.append("to improve database throughput, you should see that improvement reflected in ");
        sb.append("the ADDM findings and impacts.'; ");
        sb.append("WITH ");
        sb.append("f1 as ");
        sb.append("(SELECT f.finding_name, ");
        sb.append("round(sum(f.impact)/1000000,0) as impact, ");
        sb.append("sum(f.active_sessions) as active_sessions, ");
        sb.append("sum(f.perc_active_sess) as perc_active_sess ");
        sb.append("FROM   dba_addm_findings f ");
        sb.append("WHERE  f.task_name = t1 ");
        sb.append("AND  NOT f.type in ('INFORMATION', 'WARNING') ");
        sb.append("AND  f.parent = 0 ");
        // Findings whose names start with "top " are left out of the two-period comparison.
        sb.append("AND  NOT lower(f.finding_name) like 'top %' ");
        sb.append("GROUP BY f.finding_name) ");
        sb.append(", f2 as ");
        sb.append("(SELECT f.finding_name, ");
        sb.append("round(sum(f.impact)/1000000,0) as impact, ");
        sb.append("sum(f.active_sessions) as active_sessions, ");
        sb.append("sum(f.perc_active_sess) as perc_active_sess ");
        sb.append("FROM   dba_addm_findings f ");
        sb.append("WHERE  f.task_name = t2 ");
        sb.append("AND  NOT f.type in ('INFORMATION', 'WARNING') ");
        sb.append("AND  f.parent = 0 ");
        sb.append("AND  NOT lower(f.finding_name) like 'top %' ");
        sb.append("GROUP BY f.finding_name) ");
        sb.append(", finds as ");
        sb.append("(SELECT finding_name, ");
        sb.append("abs(nvl(f2.impact,0)-nvl(f1.impact,0)) as impact_dif, ");
        sb.append("nvl(f1.impact,0) as impact1, ");
        sb.append("nvl(f1.active_sessions,0) as active_sessions1, ");
        sb.append("nvl(f1.perc_active_sess,0) as perc_active_sess1, ");
        sb.append("nvl(f2.impact,0) as impact2, ");
        sb.append("nvl(f2.active_sessions,0) as active_sessions2, ");
        sb.append("nvl(f2.perc_active_sess,0) as perc_active_sess2 ");
        sb.append("FROM   f1 FULL OUTER JOIN f2 using (finding_name)) ");
        sb.append("SELECT xmlagg( ");
        sb.append("xmlelement(\"top_stat\", ");
        sb.append("xmlattributes(finding_name as \"name\"), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes('impact (sec)' as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 as \"name\"), ");
        // A zero value shows as 'N/A', marking a finding absent in that period after the full
        // outer join.
        sb.append("decode(impact1, 0, 'N/A', to_char(impact1))), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 as \"name\"), ");
        sb.append("decode(impact2, 0, 'N/A', to_char(impact2))) ");
        sb.append("), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes('average active sessions' as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 as \"name\"), ");
        sb.append("decode(active_sessions1, 0, 'N/A', to_char(active_sessions1))), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 as \"name\"), ");
        sb.append("decode(active_sessions2, 0, 'N/A', to_char(active_sessions2))) ");
        sb.append("), ");
        sb.append("xmlelement(\"stat\", ");
        sb.append("xmlattributes('percent active sessions' as \"name\"), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label1 as \"name\"), ");
        sb.append("decode(perc_active_sess1, 0, 'N/A', to_char(perc_active_sess1))), ");
        sb.append("xmlelement(\"value\", ");
        sb.append("xmlattributes(label2 as \"name\"), ");
        sb.append("decode(perc_active_sess2, 0, 'N/A', to_char(perc_active_sess2))) ");
        sb.append(") ");
        sb.append(") ");
        sb.append(") ");
        sb.append("INTO data ");
        sb.append("FROM (SELECT * FROM finds ORDER BY impact_dif DESC); ");
        sb.append("END IF; ");
        sb.append("x := u_section('ADDM Comparison', description, data); ");
        sb.append("select xmlconcat(buffer, x) into buffer from dual; ");
        sb.append("return null; ");
        sb.append("END a_main; ");
        // Sections run in a fixed order and append to buffer. v_main must run first because it
        // fills the state all later sections read. The first error stops the report, and its text
        // replaces the report.
        sb.append("FUNCTION main(rep1 IN number, rep2 IN number, buffer IN OUT xmltype) ");
        sb.append("RETURN varchar ");
        sb.append("IS ");
        sb.append("err_msg varchar2(4000); ");
        sb.append("BEGIN ");
        sb.append("err_msg := v_main(rep1, rep2); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("err_msg := h_main(buffer); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("err_msg := d_main(buffer); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("err_msg := m_main(buffer); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("err_msg := s_main(buffer); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("err_msg := r_main(buffer); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("err_msg := a_main(buffer); ");
        sb.append("IF err_msg IS NOT NULL THEN ");
        sb.append("return err_msg; ");
        sb.append("END IF; ");
        sb.append("return NULL; ");
        sb.append("END main; ");
        sb.append("BEGIN ");
        // An error produces a report holding only an error element. The stylesheet shows that text
        // instead of the sections.
        sb.append("an_err_msg := main(replay1_id, replay2_id, an_buffer); ");
        sb.append("IF an_err_msg IS NOT NULL THEN ");
        sb.append("select xmlelement(\"report\", xmlelement(\"error\", an_err_msg)) ");
        sb.append("into an_buffer ");
        sb.append("from dual; ");
        sb.append("ELSE ");
        sb.append("IF capture_replay THEN ");
        sb.append("an_type := 'Capture vs. Replay'; ");
        sb.append("an_description := ");
        sb.append("'This report compares the performance of a workload replay against the performance of the original captured system. ");
        sb.append("Throughout the report \"Capture\" refers to the original captured system, while \"Replay\" refers to the replayed workload. ");
        sb.append("The most reliable experiment would compare two replays. ");
        sb.append("The first replay would try to mimic the captured system as much as possible without any system changes. The second replay would be similar to the first while applying a single change as the test variable. ");
        sb.append("(Test systems are almost always an approximation of production. The idea in comparing two replays is to isolate the change we want to apply and thus assess the effect of such a change on a system similar to production.)'; ");
        sb.append("ELSE ");
        sb.append("an_type := 'Replay vs. Replay'; ");
        sb.append("an_description := ");
        sb.append("'This report compares the performance of two workload replays of the same original captured system. ");
        sb.append("Throughout the report \"Capture\" refers to the original captured system, while \"1st Replay\" and \"2nd Replay\" refer to the replayed workload.'; ");
        sb.append("END IF; ");
        sb.append("select xmlelement(\"report\", ");
        sb.append("xmlattributes(an_type as \"name\"), ");
        sb.append("xmlelement(\"description\", ");
        sb.append("an_description), ");
        sb.append("an_buffer) ");
        sb.append("into an_buffer from dual; ");
        sb.append("END IF; ");
        sb.append("report := an_buffer; ");
        sb.append("END; ");
        // Wraps the XML report and turns it into HTML with the embedded XSL stylesheet. Single
        // quotes inside the stylesheet are doubled because it sits in a PL/SQL string literal.
        sb.append("PROCEDURE wcr_analysis_html(report OUT CLOB, ");
        sb.append("replay1_id IN number, ");
        sb.append("replay2_id IN number default NULL) ");
        sb.append("IS ");
        sb.append("xsldoc     VARCHAR2(32000) := ");
        sb.append("'<?xml version=\"1.0\"?> ");
        sb.append("<xsl:stylesheet version=\"1.0\" ");
        sb.append("xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"> ");
        sb.append("<xsl:output encoding=\"utf-8\"/> ");
        sb.append("<xsl:preserve-space elements=\"indent\"/> ");
        sb.append("<xsl:decimal-format name=\"cmpp\" ");
        sb.append("decimal-separator=\".\" ");
        sb.append("grouping-separator=\",\" ");
        sb.append("infinity=\"0\" ");
        sb.append("minus-sign=\"-\" ");
        sb.append("NaN=\"0\" ");
        sb.append("percent=\"%\" ");
        sb.append("zero-digit=\"0\" ");
        sb.append("digit=\"9\"/> ");
        sb.append("<xsl:template match=\"/\"> ");
        sb.append("<html> ");
        sb.append("<head> ");
        sb.append("<title> Compare Period Report </title> ");
        sb.append("<script type=\"text/javascript\"> ");
        sb.append("function toggle_visibility(id) { ");
        sb.append("var e      = document.getElementById(id); ");
        sb.append("var e_show = document.getElementById(id + ''_show''); ");
        sb.append("var e_hide = document.getElementById(id + ''_hide''); ");
        sb.append("var e_sum  = document.getElementById(id + ''_summary''); ");
        sb.append("if(e.style.display == ''none'') { ");
        sb.append("e.style.display      = ''''; ");
        sb.append("if(e_show) ");
        sb.append("{ ");
        sb.append("e_show.style.display = ''none''; ");
        sb.append("} ");
        sb.append("if(e_hide) ");
        sb.append("{ ");
        sb.append("e_hide.style.display = ''''; ");
        sb.append("} ");
        sb.append("if(e_sum) ");
        sb.append("{ ");
        sb.append("e_sum.style.display = ''none''; ");
        sb.append("} ");
        sb.append("} ");
        sb.append("else { ");
        sb.append("e.style.display      = ''none''; ");
        sb.append("if(e_show) ");
        sb.append("{ ");
        sb.append("e_show.style.display = ''''; ");
        sb.append("} ");
        sb.append("if(e_hide) ");
        sb.append("{ ");
        sb.append("e_hide.style.display = ''none''; ");
        sb.append("} ");
        sb.append("if(e_sum) ");
        sb.append("{ ");
        sb.append("e_sum.style.display = ''''; ");
        sb.append("} ");
        sb.append("} ");
        sb.append("} ");
        sb.append("function hide_element(id) { ");
        sb.append("var e      = document.getElementById(id); ");
        sb.append("var e_show = document.getElementById(id + ''_show''); ");
        sb.append("var e_hide = document.getElementById(id + ''_hide''); ");
        sb.append("var e_sum  = document.getElementById(id + ''_summary''); ");
        sb.append("e.style.display      = ''none''; ");
        sb.append("if(e_show) ");
        sb.append("{ ");
        sb.append("e_show.style.display = ''''; ");
        sb.append("} ");
        sb.append("if(e_hide) ");
        sb.append("{ ");
        sb.append("e_hide.style.display = ''none''; ");
        sb.append("} ");
        sb.append("if(e_sum) ");
        sb.append("{ ");
        sb.append("e_sum.style.display = ''''; ");
        sb.append("} ");
        sb.append("} ");
        sb.append("function show_element(id) { ");
        sb.append("var e      = document.getElementById(id); ");
        sb.append("var e_show = document.getElementById(id + ''_show''); ");
        sb.append("var e_hide = document.getElementById(id + ''_hide''); ");
        sb.append("var e_sum  = document.getElementById(id + ''_summary''); ");
        sb.append("e.style.display      = ''''; ");
        sb.append("if(e_show) ");
        sb.append("{ ");
        sb.append("e_show.style.display = ''none''; ");
        sb.append("} ");
        sb.append("if(e_hide) ");
        sb.append("{ ");
        sb.append("e_hide.style.display = ''''; ");
        sb.append("} ");
        sb.append("if(e_sum) ");
        sb.append("{ ");
        sb.append("e_sum.style.display = ''none''; ");
        sb.append("} ");
        sb.append("} ");
        sb.append("</script> ");
        sb.append("<style type=\"text/css\"> ");
        sb.append("body, table { ");
        sb.append("font-size:          8pt; ");
        sb.append("font-family:        Verdana,Arial; ");
        sb.append("text-decoration:    none; ");
        sb.append("color:              #000000; ");
        sb.append("background-color:   #ffffff; ");
        sb.append("} ");
        sb.append("th { ");
        sb.append("color:            #ffffff; ");
        sb.append("background-color: #0066CC; ");
        sb.append("padding:          2px; ");
        sb.append("} ");
        sb.append("td { ");
        sb.append("padding:          2px; ");
        sb.append("} ");
        sb.append(".report_title { ");
        sb.append("font-size:          20pt; ");
        sb.append("font-weight:        bold; ");
        sb.append("color:              #336699; ");
        sb.append("} ");
        sb.append(".section_title { ");
        sb.append("font-size:          16pt; ");
        sb.append("font-weight:        bold; ");
        sb.append("color:              #336699; ");
        sb.append("} ");
        sb.append(".subsection_title { ");
        sb.append("font-size:          10pt; ");
        sb.append("font-weight:        bold; ");
        sb.append("color:              #336699; ");
        sb.append("} ");
        sb.append(".no_data_message { ");
        sb.append("font-size:          8pt; ");
        sb.append("font-weight:        bold; ");
        sb.append("padding-left:       4px; ");
        sb.append("color:              #000000; ");
        sb.append("background-color:   #ffffff; ");
        sb.append("} ");
        sb.append(".hide_this { ");
        sb.append("display:            none; ");
        sb.append("} ");
        sb.append(".same_fg_bg { ");
        sb.append("color:   #ffffff; ");
        sb.append("background-color: #ffffff; ");
        sb.append("} ");
        sb.append(".row0 { ");
        sb.append("background-color:  #ffffbb; ");
        sb.append("} ");
        sb.append(".row1 { ");
        sb.append("background-color:  #ffffff; ");
        sb.append("} ");
        sb.append(".hide_show { ");
        sb.append("text-decoration:    none; ");
        sb.append("} ");
        sb.append("</style> ");
        sb.append("</head> ");
        sb.append("<body> ");
        sb.append("<div class=\"report_title\"> ");
        sb.append("Compare Period Report: ");
        sb.append("<xsl:value-of select=\"report/@name\"/> ");
        sb.append("</div> ");
        sb.append("<hr/> ");
        sb.append("<p/> ");
        sb.append("<div> ");
        sb.append("<a href=\"#anchor_collapse_all\" id=\"collapse_all\"> ");
        sb.append("<xsl:attribute name=\"onclick\"> ");
        // Collects every element with a display attribute and children, so the collapse and expand
        // links reach every section.
        sb.append("<xsl:for-each select=\"//*[@display and count(*) != 0]\"> ");
        sb.append("hide_element(''<xsl:value-of select=\"generate-id()\"/>''); ");
        sb.append("</xsl:for-each> ");
        sb.append("toggle_visibility(''collapse_all''); ");
        sb.append("toggle_visibility(''expand_all''); ");
        sb.append("</xsl:attribute> ");
        sb.append("Collapse all sections ");
        sb.append("</a> ");
        sb.append("<a href=\"#anchor_expand_all\" id=\"expand_all\" style=\"display: none;\"> ");
        sb.append("<xsl:attribute name=\"onclick\"> ");
        sb.append("<xsl:for-each select=\"//*[@display and count(*) != 0]\"> ");
        sb.append("show_element(''<xsl:value-of select=\"generate-id()\"/>''); ");
        sb.append("</xsl:for-each> ");
        sb.append("toggle_visibility(''collapse_all''); ");
        sb.append("toggle_visibility(''expand_all''); ");
        sb.append("</xsl:attribute> ");
        sb.append("Expand all sections ");
        sb.append("</a> ");
        sb.append("</div> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"report/error\"> ");
        sb.append("<div class=\"subsection_title\"> ");
        sb.append("<xsl:value-of select=\"report/error\"/> ");
        sb.append("</div> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("<xsl:apply-templates/> ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("<br/> ");
        sb.append("<b> End of Report. </b> ");
        sb.append("</body> ");
        sb.append("</html> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template match=\"section\"> ");
        sb.append("<div class=\"section_title\"> ");
        sb.append("<xsl:if test=\"@display\"> ");
        sb.append("<xsl:call-template name=\"show_hide_controls\"> ");
        sb.append("<xsl:with-param  name=\"display\"    select=\"@display\"/> ");
        sb.append("<xsl:with-param  name=\"id\"         select=\"generate-id()\"/> ");
        sb.append("</xsl:call-template> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:value-of select=\"@name\"/> ");
        sb.append("</div> ");
        sb.append("<hr/> ");
        sb.append("<p/> ");
        sb.append("<div id=\"{generate-id()}\"> ");
        sb.append("<xsl:if test=\"@display = ''hide''\"> ");
        sb.append("<xsl:attribute name=\"style\">display: none;</xsl:attribute> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:apply-templates/> ");
        sb.append("</div> ");
        sb.append(" ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template match=\"subsection\"> ");
        sb.append("<div class=\"subsection_title\"> ");
        sb.append("<xsl:if test=\"@display\"> ");
        sb.append("<xsl:call-template name=\"show_hide_controls\"> ");
        sb.append("<xsl:with-param  name=\"id\"       select=\"generate-id()\"/> ");
        sb.append("<xsl:with-param  name=\"display\"  select=\"@display\"/> ");
        sb.append("</xsl:call-template> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:value-of select=\"@name\"/> ");
        sb.append("</div> ");
        sb.append("<p/> ");
        sb.append("<xsl:if test=\"count(*)!=0\"> ");
        sb.append("<div id=\"{generate-id()}\"> ");
        sb.append("<xsl:if test=\"@display = ''hide''\"> ");
        sb.append("<xsl:attribute name=\"style\">display: none;</xsl:attribute> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:apply-templates/> ");
        sb.append("</div> ");
        sb.append("</xsl:if> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template match=\"description\"> ");
        sb.append("<p> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"@display\"> ");
        sb.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\"> ");
        sb.append("<tr> ");
        sb.append("<td valign=\"top\"> ");
        sb.append("<xsl:call-template name=\"show_hide_controls\"> ");
        sb.append("<xsl:with-param  name=\"display\"  select=\"@display\"/> ");
        sb.append("<xsl:with-param  name=\"id\"       select=\"generate-id()\"/> ");
        sb.append("<xsl:with-param  name=\"id_summary\" ");
        sb.append("select=''concat(generate-id(),\"_summary\")''/> ");
        sb.append("</xsl:call-template> ");
        sb.append("</td> ");
        sb.append("<td id=\"{generate-id()}\"> ");
        sb.append("<xsl:if test=\"@display = ''hide''\"> ");
        sb.append("<xsl:attribute name=\"style\">display: none;</xsl:attribute> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:value-of select=\"current()\"/> ");
        sb.append("</td> ");
        // The '||'&'||'gt; concatenation yields "&gt;", which is the > comparison in the XSL test.
        // Text longer than 60 characters also gets a truncated summary cell.
        sb.append("<xsl:if test=\"string-length() '||'&'||'gt; 60\"> ");
        sb.append("<td id=\"{generate-id()}_summary\"> ");
        sb.append("<xsl:if test=\"@display != ''hide''\"> ");
        sb.append("<xsl:attribute name=\"style\">display: none;</xsl:attribute> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:value-of select=\"substring(current(),1,60)\"/> [...] ");
        sb.append("</td> ");
        sb.append("</xsl:if> ");
        sb.append("</tr> ");
        sb.append("</table> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("<xsl:value-of select=\"current()\"/> ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("</p> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template match=\"value\"> ");
        sb.append("<xsl:param name=\"class\"   select=\"noclass\"/> ");
        sb.append("<xsl:param name=\"element\" select=\"span\"/> ");
        sb.append("<xsl:element name=\"{$element}\"> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"@display\"> ");
        sb.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\"> ");
        sb.append("<tr> ");
        sb.append("<xsl:if test=\"$class != ''noclass''\"> ");
        sb.append("<xsl:attribute name=\"class\"> ");
        sb.append("row<xsl:value-of select=\"$class\"/> ");
        sb.append("</xsl:attribute> ");
        sb.append("</xsl:if> ");
        sb.append("<td valign=\"top\"> ");
        sb.append("<xsl:call-template name=\"show_hide_controls\"> ");
        sb.append("<xsl:with-param  name=\"display\"  select=\"@display\"/> ");
        sb.append("<xsl:with-param  name=\"id\"       select=\"generate-id()\"/> ");
        sb.append("<xsl:with-param  name=\"id_summary\" ");
        sb.append("select=''concat(generate-id(),\"_summary\")''/> ");
        sb.append("</xsl:call-template> ");
        sb.append("</td> ");
        sb.append("<td id=\"{generate-id()}\"> ");
        sb.append("<xsl:if test=\"@display = ''hide''\"> ");
        sb.append("<xsl:attribute name=\"style\">display: none;</xsl:attribute> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"current()\"> ");
        sb.append("<xsl:value-of select=\"current()\"/> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("N/A ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("</td> ");
        sb.append("<xsl:if test=\"string-length() '||'&'||'gt; 60\"> ");
        sb.append("<td id=\"{generate-id()}_summary\"> ");
        sb.append("<xsl:if test=\"@display != ''hide''\"> ");
        sb.append("<xsl:attribute name=\"style\">display: none;</xsl:attribute> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:value-of select=\"substring(current(),1,60)\"/> [...] ");
        sb.append("</td> ");
        sb.append("</xsl:if> ");
        sb.append("</tr> ");
        sb.append("</table> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"current()\"> ");
        sb.append("<xsl:value-of select=\"current()\"/> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("N/A ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("</xsl:element> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template match=\"data\"> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"count(top_stat) != 0\"> ");
        sb.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"2\"> ");
        sb.append("<xsl:call-template name=\"show_table_topstat_header\" /> ");
        sb.append("<xsl:call-template name=\"show_table_topstat\" /> ");
        sb.append("</table> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"2\"> ");
        sb.append("<xsl:call-template name=\"show_table_2period_header\" /> ");
        sb.append("<xsl:call-template name=\"show_table_2period\" /> ");
        sb.append("</table> ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("<p/> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template name=\"show_table_topstat_header\"> ");
        sb.append("<tr> ");
        sb.append("<th></th> ");
        sb.append("<th></th> ");
        sb.append("<xsl:for-each select=\"top_stat[position() = 1]/stat\"> ");
        sb.append("<xsl:if test=\"@name\"> ");
        sb.append("<th> ");
        sb.append("<xsl:value-of select=\"@name\"/> ");
        sb.append("</th> ");
        sb.append("</xsl:if> ");
        sb.append("</xsl:for-each> ");
        sb.append("</tr> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template name=\"show_table_topstat\"> ");
        sb.append("<xsl:variable name=\"num_cols\"> ");
        sb.append("<xsl:call-template name=\"get_num_cols\" /> ");
        sb.append("</xsl:variable> ");
        sb.append("<xsl:for-each select=\"top_stat\"> ");
        sb.append("<xsl:variable name=\"odd_or_even\" ");
        sb.append("select=\"position() mod 2\"/> ");
        sb.append("<tr> ");
        sb.append("<xsl:attribute name=\"class\"> ");
        sb.append("row<xsl:value-of select=\"$odd_or_even\"/> ");
        sb.append("</xsl:attribute> ");
        sb.append("<td> ");
        sb.append("<xsl:value-of select=\"@name\"/> ");
        sb.append("</td> ");
        sb.append("<td> ");
        sb.append("<xsl:for-each select=\"stat[position()=1]/value\"> ");
        sb.append("<p> ");
        sb.append("<xsl:value-of select=\"@name\"/> ");
        sb.append("</p> ");
        sb.append("</xsl:for-each> ");
        sb.append("</td> ");
        sb.append("<xsl:for-each select=\"stat\"> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"@name\"> ");
        sb.append("<td> ");
        sb.append("<xsl:apply-templates select = \"value\"> ");
        sb.append("<xsl:with-param name=\"class\"   select=\"$odd_or_even\"/> ");
        sb.append("<xsl:with-param name=\"element\" select=\"''p''\"/> ");
        sb.append("</xsl:apply-templates> ");
        sb.append("</td> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("<td align=\"center\"> ");
        sb.append("<xsl:attribute name=\"colspan\"> ");
        sb.append("<xsl:value-of select=\"$num_cols\"/> ");
        sb.append("</xsl:attribute> ");
        sb.append("<xsl:apply-templates select = \"value\"> ");
        sb.append("<xsl:with-param name=\"class\" select=\"$odd_or_even\"/> ");
        sb.append("<xsl:with-param name=\"element\" select=\"''p''\"/> ");
        sb.append("</xsl:apply-templates> ");
        sb.append("</td> ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("</xsl:for-each> ");
        sb.append("</tr> ");
        sb.append("</xsl:for-each> ");
        sb.append("</xsl:template> ");
        // Recursively finds the largest number of stat elements in any top_stat. The result is the
        // colspan for stats that have no name.
        sb.append("<xsl:template name=\"get_num_cols\"> ");
        sb.append("<xsl:param name=\"max_num_cols\"     select=\"0\"/> ");
        sb.append("<xsl:param name=\"current_position\" select=\"1\"/> ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test=\"top_stat[position() = $current_position]\"> ");
        sb.append("<xsl:variable name=\"num_cols\"> ");
        sb.append("<xsl:value-of ");
        sb.append("select=\"count(top_stat[position() = $current_position]/stat)\"/> ");
        sb.append("</xsl:variable> ");
        sb.append(" ");
        sb.append("<xsl:choose> ");
        sb.append("<xsl:when test= \"$num_cols '||'&'||'gt; $max_num_cols\"> ");
        sb.append("<xsl:call-template name=\"get_num_cols\"> ");
        sb.append("<xsl:with-param name=\"max_num_cols\" ");
        sb.append("select=\"$num_cols\"/> ");
        sb.append("<xsl:with-param name=\"current_position\" ");
        sb.append("select=\"$current_position + 1\"/> ");
        sb.append("</xsl:call-template> ");
        sb.append("</xsl:when> ");
        sb.append("<xsl:otherwise> ");
        sb.append("<xsl:call-template name=\"get_num_cols\"> ");
        sb.append("<xsl:with-param name=\"max_num_cols\" ");
        sb.append("select=\"$max_num_cols\"/> ");
        sb.append("<xsl:with-param name=\"current_position\" ");
        sb.append("select=\"$current_position + 1\"/> ");
        sb.append("</xsl:call-template> ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("</xsl:when> ");
        sb.append(" ");
        sb.append("<xsl:otherwise> ");
        sb.append("<xsl:value-of select=\"$max_num_cols\" /> ");
        sb.append("</xsl:otherwise> ");
        sb.append("</xsl:choose> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template name=\"show_table_2period_header\"> ");
        sb.append("<tr> ");
        sb.append("<xsl:if test=\"count(stat/@name) != 0\"> ");
        sb.append("<th></th> ");
        sb.append("</xsl:if> ");
        sb.append("<xsl:for-each select=\"stat[position() = 1]/value\"> ");
        sb.append("<th> ");
        sb.append("<xsl:value-of select=\"@name\"/> ");
        sb.append("</th> ");
        sb.append("</xsl:for-each> ");
        sb.append("</tr> ");
        sb.append("</xsl:template> ");
        sb.append("<xsl:template name=\"show_table_2period\"> ");
        sb.append("<xsl:variable name   = \"num_names\" ");
        sb.append("select = \"count(stat/@name)\"/> ");
        sb.append("<xsl:for-each select=\"stat\"> ");
        sb.append("<xsl:variable name=\"odd_or_even\" ");
        sb.append("select=\"position() mod 2\"/> ");
        sb.append("<tr> ");
        sb.append("<xsl:attribute name=\"class\"> ");
        sb.append("row<xsl:value-of select=\"$odd_or_even\"/> ");
        sb.append("</xsl:attribute> ");
        sb.append("<xsl:if test=\"$num_names != 0\"> ");
        sb.append("<td> ");
        sb.append("<xsl:value-of select=\"@name\"/> ");
        sb.append("</td> ");
        sb.append("</xsl:if> ");
        // After the transform, &apos; entities become plain quotes and empty <div/> becomes
        // <div></div>. The final anonymous block takes three binds: the output CLOB and the two
        // replay IDs, where the second may be NULL.
        GET_REPLAY_COMPARE_REPORT_PRE_11_2 = sb.append("<xsl:apply-templates select = \"value\"> ")
                                               .append("<xsl:with-param name=\"class\" select=\"$odd_or_even\"/> ")
                                               .append("<xsl:with-param name=\"element\" select=\"''td''\"/> ")
                                               .append("</xsl:apply-templates> ").append("</tr> ").append("</xsl:for-each> ")
                                               .append("</xsl:template> ")
                                               .append("<xsl:template name=\"show_hide_controls\"> ")
                                               .append("<xsl:param name=\"id\"/> ").append("<xsl:param name=\"id_summary\"/> ")
                                               .append("<xsl:param name=\"display\"/> ")
                                               .append("<xsl:variable name   = \"id_show_divname\" ")
                                               .append("select = \"concat($id, ''_show'')\"/> ")
                                               .append("<xsl:variable name   = \"id_hide_divname\" ")
                                               .append("select = \"concat($id, ''_hide'')\"/> ").append("<span> ")
                                               .append("<xsl:attribute name=\"id\"> ")
                                               .append("<xsl:value-of select=\"$id_show_divname\"/> ")
                                               .append("</xsl:attribute> ").append("<xsl:if test=\"$display = ''show''\"> ")
                                               .append("<xsl:attribute name=\"style\"> ")
                                               .append("<xsl:value-of select=\"''display: none;''\"/> ")
                                               .append("</xsl:attribute> ").append("</xsl:if> ").append("<a> ")
                                               .append("<xsl:attribute name=\"href\"> ")
                                               .append("#anchor_<xsl:value-of select=\"$id_show_divname\"/> ")
                                               .append("</xsl:attribute> ").append("<xsl:attribute name=\"onclick\"> ")
                                               .append("toggle_visibility(''<xsl:value-of select=\"$id\"/>''); ")
                                               .append("</xsl:attribute> ").append("<xsl:attribute name=\"class\">hide_show</xsl:attribute> ")
                                               .append("(+) ").append("</a> ").append("</span> ").append("<span> ")
                                               .append("<xsl:attribute name=\"id\"> ")
                                               .append("<xsl:value-of select=\"$id_hide_divname\"/> ")
                                               .append("</xsl:attribute> ").append("<xsl:if test=\"$display = ''hide''\"> ")
                                               .append("<xsl:attribute name=\"style\"> ")
                                               .append("<xsl:value-of select=\"''display: none;''\"/> ")
                                               .append("</xsl:attribute> ").append("</xsl:if> ").append("<a> ")
                                               .append("<xsl:attribute name=\"href\"> ")
                                               .append("#anchor_<xsl:value-of select=\"$id_hide_divname\"/> ")
                                               .append("</xsl:attribute> ").append("<xsl:attribute name=\"onclick\"> ")
                                               .append("toggle_visibility(''<xsl:value-of select=\"$id\"/>''); ")
                                               .append("</xsl:attribute> ").append("<xsl:attribute name=\"class\">hide_show</xsl:attribute> ")
                                               .append("(-) ").append("</a> ").append("</span> ").append("</xsl:template> ")
                                               .append("</xsl:stylesheet>'; ").append("res CLOB; ").append("rep xmltype; ")
                                               .append("BEGIN ").append("wcr_analysis_xml(rep, replay1_id, replay2_id); ")
                                               .append("res := rep.transform(XMLTYPE(xsldoc)).getclobval(2,2); ")
                                               .append("select replace(res, '&' || 'apos;','''') into res from dual; ")
                                               .append("select replace(res, '<div/>','<div></div>') into res from dual; ")
                                               .append("report := res; ").append("END; ")
                                               .append("BEGIN ")
                                               .append("wcr_analysis_html(:return_value, :replay_id1, :replay_id2); ")
                                               .append("END;").toString();

        // 1 marks a capture in progress, 2 a replay in progress
        GET_CAPTURE_REPLAY_STATUS_FROM_REPOS = new StringBuilder()
                .append("SELECT DECODE(s.message_nlsid, '3514', ")
                .append(String.valueOf(1))
                .append(", '")
                .append("3515")
                .append("', ")
                .append(String.valueOf(2))
                .append(") FROM mgmt_targets t, mgmt_current_severity s WHERE t.target_type = ? AND t.target_name = ? AND s.message_nlsid in ('")
                .append("3514")
                .append("','")
                .append("3515")
                .append("') AND t.target_guid = s.target_guid")
                .toString();

        // Returns 1 while a capture is in progress and 2 while a replay is in progress. Both rows
        // can come back at once.
        GET_CAPTURE_REPLAY_STATUS_FROM_TARGET = "SELECT " + String.valueOf(1)
                + " FROM dba_workload_captures WHERE status = 'IN PROGRESS' UNION SELECT " + String.valueOf(2)
                + " FROM dba_workload_replays WHERE status = 'IN PROGRESS'";

        // Takes two binds: the replay ID in, and the XML CLOB out. The upper-case tags DBMS_XMLGEN
        // produces are lower-cased. The out value stays NULL when no XML is returned.
        GET_REPLAY_USER_CALL_GRAPH_XML = new StringBuffer()
                                             .append("DECLARE ")
                                             .append("l_query VARCHAR2(200); ")
                                             .append("l_replay_id dba_workload_replay_divergence.replay_id%TYPE := ?; ")
                                             .append("l_result XMLTYPE; ")
                                             .append("l_return_value CLOB; ")
                                             .append("ctx DBMS_XMLGEN.ctxHandle; ")
                                             .append("BEGIN ")
                                             .append("l_query := ")
                                             .append("'SELECT round(time) as seconds, user_calls as calls ' || ")
                                             .append("'FROM TABLE(dbms_workload_replay.user_calls_graph(' || l_replay_id || ')) ' || ")
                                             .append("'ORDER BY seconds'; ")
                                             .append("ctx := DBMS_XMLGEN.newContext(l_query); ")
                                             .append("DBMS_XMLGEN.setRowSetTag(ctx, 'UserCallGraph'); ")
                                             .append("DBMS_XMLGEN.setRowTag(ctx, 'UserCallRecord'); ")
                                             .append("l_result := DBMS_XMLGEN.getXMLType(ctx); ")
                                             .append("DBMS_XMLGEN.closeContext(ctx); ")
                                             .append("IF l_result IS NOT NULL THEN ")
                                             .append("l_return_value := replace(replace(l_result.getClobVal(),'SECONDS','seconds'),'CALLS','calls'); ")
                                             .append("END IF; ")
                                             .append("? := l_return_value; ")
                                             .append("END;")
                                             .toString();

        // Binds: job name, job action, and status out. It reads the most recent run or the job
        // itself. A new job is created only when neither exists, so calling again does not start a
        // second job.
        SCHEDULE_POPULATE_DIVERGENCE_JOB = new StringBuffer()
                                                            .append("declare ")
                                                            .append("l_job_name dba_scheduler_jobs.job_name%TYPE := ?; ")
                                                            .append("l_job_start_date dba_scheduler_job_run_details.req_start_date%TYPE; ")
                                                            .append("l_job_status dba_scheduler_job_run_details.status%TYPE; ")
                                                            .append("begin ")
                                                            .append("for l_job in (select req_start_date start_date, status ")
                                                            .append("from dba_scheduler_job_run_details ")
                                                            .append("where job_name = l_job_name ")
                                                            .append("union all ")
                                                            .append("select start_date, state status ")
                                                            .append("from dba_scheduler_jobs ")
                                                            .append("where job_name = l_job_name ")
                                                            .append("order by start_date desc) loop ")
                                                            .append("l_job_start_date := l_job.start_date; ")
                                                            .append("l_job_status := l_job.status; ")
                                                            .append("exit; ")
                                                            .append("end loop; ")
                                                            .append("if l_job_start_date IS NULL then ")
                                                            .append("l_job_start_date := SYSTIMESTAMP; ")
                                                            .append("dbms_scheduler.create_job(job_name => l_job_name, ")
                                                            .append("job_type => 'PLSQL_BLOCK', ")
                                                            .append("job_action => ?, ")
                                                            .append("start_date => l_job_start_date, ")
                                                            .append("enabled => TRUE); ")
                                                            .append("begin ")
                                                            .append("select state ")
                                                            .append("into l_job_status ")
                                                            .append("from dba_scheduler_jobs ")
                                                            .append("where job_name = l_job_name; ")
                                                            .append("exception ")
                                                            .append("when NO_DATA_FOUND then ")
                                                            .append("l_job_status := NULL; ")
                                                            .append("end; ")
                                                            .append("end if; ")
                                                            .append("? := l_job_status; ")
                                                            .append("end;")
                                                            .toString();

        // The stream ID is returned as text with a 20-digit mask so the caller receives it without
        // numeric conversion. {0} is filled in with an extra condition before use.
        GET_DIVERGENCE_DETAILS_NOGROUPBY = new StringBuffer()
                                                             .append("select to_char(stream_id, '99999999999999999999') ") //  0
                                                             .append(",call_counter ")                                     //  1
                                                             .append(",sql_id ")                                           //  2
                                                             .append(",dbms_workload_replay.diverging_statement_status(")
                                                             .append("replay_id, stream_id, call_counter) ")               //  3
                                                             .append(",timestamp ")                                        //  4
                                                             .append(",is_query_data_divergence ")                         //  5
                                                             .append(",is_dml_data_divergence ")                           //  6
                                                             .append(",is_error_divergence ")                              //  7
                                                             .append(",is_thread_failure ")                                //  8
                                                             .append(",expected_row_count ")                               //  9
                                                             .append(",observed_row_count ")                               // 10
                                                             .append(",expected_error# ")                                  // 11
                                                             .append(",observed_error# ")                                  // 12
                                                             .append(",session_id ")                                       // 13
                                                             .append(",session_serial# ")                                  // 14
                                                             .append(",service ")                                          // 15
                                                             .append(",module ")                                           // 16
                                                             .append(",action ")                                           // 17
                                                             .append("from dba_workload_replay_divergence ")
                                                             .append("where replay_id = ?{0} ")
                                                             .append("order by timestamp")
                                                             .toString();

        // The doubled quotes and the {0} placeholder assume a formatting step that turns '' into '
        // before execution. The select list keeps the same column positions as the other
        // divergence detail queries.
        GET_DIVERGENCE_DETAILS_GROUPBY_ERROR =   new StringBuffer()
                                                                 .append("select observed_error# ")                                                 //  0
                                                                 .append(",0 ")                                                                     //  1
                                                                 .append(",0 ")                                                                     //  2
                                                                 .append(",null ")                                                                  //  3
                                                                 .append(",count(*) ")                                                              //  4
                                                                 .append(",0 ")                                                                     //  5
                                                                 .append(",count(distinct session_id||'' ''||session_serial#) ")                    //  6
                                                                 .append(",0 ")                                                                     //  7
                                                                 .append(",0 ")                                                                     //  8
                                                                 .append(",min(timestamp) ")                                                        //  9
                                                                 .append(",max(timestamp) ")                                                        // 10
                                                                 .append(",min(observed_error_message)")                                            // 11
                                                                 .append(",''N'' ")                                                                 // 12
                                                                 .append("from dba_workload_replay_divergence ")
                                                                 .append("where replay_id = ? ")
                                                                 .append("and is_error_divergence = ''Y'' ")
                                                                 .append("and observed_error# is not NULL{0} ")
                                                                 .append("group by observed_error# ")
                                                                 .append("order by observed_error#")
                                                                 .toString();

        GET_DIVERGENCE_DETAILS_GROUPBY_SESSION = new StringBuffer()
                                                                   .append("select 0 ")
                                                                   .append(",session_id ")
                                                                   .append(",session_serial# ")
                                                                   .append(",null ")
                                                                   .append(",count(*) ")
                                                                   .append(",count(observed_error#) ")
                                                                   .append(",count(distinct observed_error#) ")
                                                                   .append(",avg(case when is_dml_data_divergence = ''Y'' ")
                                                                   .append("then abs(expected_row_count - observed_row_count) ")
                                                                   .append("else null end) ")
                                                                   .append(",avg(case when is_query_data_divergence = ''Y'' ")
                                                                   .append("then abs(expected_row_count - observed_row_count) ")
                                                                   .append("else null end) ")
                                                                   .append(",null ")
                                                                   .append(",null ")
                                                                   .append(",null ")
                                                                   .append(",max(is_thread_failure) ")
                                                                   .append("from dba_workload_replay_divergence ")
                                                                   .append("where replay_id = ?{0} ")
                                                                   .append("group by session_id, session_serial# ")
                                                                   .append("order by session_id, session_serial#")
                                                                   .toString();

        // {1} is the grouping column, used in the select list, GROUP BY and ORDER BY. It must be a
        // column name, because it is placed into the text and not bound.
        GET_DIVERGENCE_DETAILS_GROUPBY_ATTR = new StringBuffer()
                                                 .append("select 0 ")
                                                 .append(",0 ")
                                                 .append(",0 ")
                                                 .append(",{1} ")
                                                 .append(",count(*) ")
                                                 .append(",count(observed_error#) ")
                                                 .append(",count(distinct observed_error#) ")
                                                 .append(",avg(case when is_dml_data_divergence = ''Y'' ")
                                                 .append("then abs(expected_row_count - observed_row_count) ")
                                                 .append("else null end) ")
                                                 .append(",avg(case when is_query_data_divergence = ''Y'' ")
                                                 .append("then abs(expected_row_count - observed_row_count) ")
                                                 .append("else null end) ")
                                                 .append(",null ")
                                                 .append(",null ")
                                                 .append(",null ")
                                                 .append(",''N'' ")
                                                 .append("from dba_workload_replay_divergence ")
                                                 .append("where replay_id = ?{0} ")
                                                 .append("group by {1} ")
                                                 .append("order by {1} nulls first")
                                                 .toString();

        // {0} is a column name compared against the second bind.
        GET_DIVERGING_STATEMENTS_INGROUP =   new StringBuffer()
                                                       .append("select to_char(stream_id, '99999999999999999999') ") //  0
                                                       .append(",call_counter ")                  //  1
                                                       .append(",sql_id ")                        //  2
                                                       .append(",timestamp ")                     //  3
                                                       .append(",is_query_data_divergence ")      //  4
                                                       .append(",is_dml_data_divergence ")        //  5
                                                       .append(",is_error_divergence ")           //  6
                                                       .append(",is_thread_failure ")             //  7
                                                       .append(",expected_row_count ")            //  8
                                                       .append(",observed_row_count ")            //  9
                                                       .append(",expected_error# ")               // 10
                                                       .append(",observed_error# ")               // 11
                                                       .append(",session_id ")                    // 12
                                                       .append(",session_serial# ")               // 13
                                                       .append(",service ")                       // 14
                                                       .append(",module ")                        // 15
                                                       .append(",action ")                        // 16
                                                       .append("from dba_workload_replay_divergence ")
                                                       .append("where replay_id = ? ")
                                                       .append("and {0} = ?")
                                                       .toString();

        GET_DIVERGING_STATEMENT = new StringBuffer()
                                     .append("select sql_id ")
                                     .append(",timestamp ")
                                     .append(",is_query_data_divergence ")
                                     .append(",is_dml_data_divergence ")
                                     .append(",is_error_divergence ")
                                     .append(",is_thread_failure ")
                                     .append(",expected_row_count ")
                                     .append(",observed_row_count ")
                                     .append(",expected_error# ")
                                     .append(",expected_error_message ")
                                     .append(",observed_error# ")
                                     .append(",observed_error_message ")
                                     .append(",session_id ")
                                     .append(",session_serial# ")
                                     .append(",service ")
                                     .append(",module ")
                                     .append(",action ")
                                     .append("from dba_workload_replay_divergence ")
                                     .append("where replay_id = ? ")
                                     .append("and stream_id = to_number(?, '99999999999999999999') ")
                                     .append("and call_counter = ?")
                                     .toString();


        // Binds: result out, replay ID, stream ID as text, call counter.
        GET_DIVERGING_STATEMENT_SQL = new StringBuffer().append("begin ")
            .append("? := dbms_workload_replay.get_diverging_statement(?, ")
            .append("to_number(?, '99999999999999999999'), ").append("?); ").append("end;").toString();

        // Binds: replay ID, stream ID as text, call counter, status out. The divergence is
        // populated first so the status read afterwards reflects it.
        POPULATE_DIVERGENCE = new StringBuffer()
                                 .append("declare ")
                                 .append("l_replay_id dba_workload_replay_divergence.replay_id%TYPE := ?; ")
                                 .append("l_stream_id dba_workload_replay_divergence.stream_id%TYPE := ")
                                 .append("to_number(?, '99999999999999999999'); ")
                                 .append("l_call_counter dba_workload_replay_divergence.call_counter%TYPE := ?; ")
                                 .append("begin ")
                                 .append("dbms_workload_replay.populate_divergence(")
                                 .append("replay_id => l_replay_id, ")
                                 .append("stream_id => l_stream_id, ")
                                 .append("call_counter => l_call_counter); ")
                                 .append("? := dbms_workload_replay.diverging_statement_status(")
                                 .append("replay_id => l_replay_id, ")
                                 .append("stream_id => l_stream_id, ")
                                 .append("call_counter => l_call_counter); ")
                                 .append("end;")
                                 .toString();

        // Creates an analysis task, converts both SQL tuning sets into executions, then compares
        // them. The ninth bind sets ORA_EM_PARAM3. The name, owner and last execution of the task
        // are returned through the last three binds.
        EXECUTE_STS_COMPARE_TASK = new StringBuffer()
                                      .append("DECLARE ")
                                      .append("     l_task_desc   dba_advisor_tasks.description%TYPE := ?;  ")
                                      .append("     l_sts_name_1  dba_sqlset.name%TYPE := ?;  ")
                                      .append("     l_sts_owner_1 dba_sqlset.owner%TYPE := ?;  ")
                                      .append("     l_sts_name_2  dba_sqlset.name%TYPE := ?;  ")
                                      .append("     l_sts_owner_2 dba_sqlset.owner%TYPE := ?;  ")
                                      .append("     l_task_name   dba_advisor_tasks.task_name%TYPE := ?;  ")
                                      .append("     l_exec_name_1 dba_advisor_executions.execution_name%TYPE; ")
                                      .append("     l_exec_name_2 dba_advisor_executions.execution_name%TYPE; ")
                                      .append("     l_exec_name_3 dba_advisor_executions.execution_name%TYPE; ")
                                      .append("     l_owner       dba_advisor_tasks.owner%TYPE;  ")
                                      .append("     l_last_execution   dba_advisor_tasks.last_execution%TYPE; ")
                                      .append(" BEGIN  ")
                                      .append("     l_task_name := dbms_sqlpa.create_analysis_task(task_name => l_task_name, ")
                                      .append("                                                    description => l_task_desc); ")
                                      .append("     l_exec_name_1 := dbms_sqlpa.execute_analysis_task(")
                                      .append("                      task_name => l_task_name,")
                                      .append("                      execution_type => 'convert sqlset',")
                                      .append("                      execution_params => dbms_advisor.arglist('sqlset_name', l_sts_name_1, ")
                                      .append("                                                               'sqlset_owner', l_sts_owner_1 ));")
                                      .append("     l_exec_name_2 := dbms_sqlpa.execute_analysis_task(")
                                      .append("                      task_name =>  l_task_name,")
                                      .append("                      execution_type => 'convert sqlset', ")
                                      .append("                      execution_params => dbms_advisor.arglist('sqlset_name', l_sts_name_2, ")
                                      .append("                                                               'sqlset_owner', l_sts_owner_2)); ")
                                      .append("     l_exec_name_3 := dbms_sqlpa.execute_analysis_task(")
                                      .append("                      task_name => l_task_name, ")
                                      .append("                      execution_type => 'compare performance',")
                                      .append("                      execution_params => dbms_advisor.arglist('execution_name1', l_exec_name_1, ")
                                      .append("                                                               'execution_name2', l_exec_name_2));")
                                      .append("     dbms_sqlpa.set_analysis_task_parameter(task_name => l_task_name, ")
                                      .append("                                            parameter => 'ORA_EM_PARAM3', ")
                                      .append("                                            value => ?);")
                                      .append("     SELECT t.owner, t.last_execution ")
                                      .append("     INTO l_owner, l_last_execution ")
                                      .append("     FROM dba_advisor_tasks t ")
                                      .append("     WHERE t.description = l_task_desc ")
                                      .append("     AND  task_name = l_task_name ")
                                      .append("     AND  rownum < 2 ")
                                      .append("     ORDER BY t.execution_end DESC; ")
                                      .append("     ? := l_task_name; ")
                                      .append("     ? := l_owner; ")
                                      .append("     ? := l_last_execution; ")
                                      .append("END; ")
                                      .toString();

        // set names and owners have their quotes doubled so they stay inside the job_action literals
        SCHEDULE_STS_COMPARE_JOB =new StringBuilder()
                                .append("DECLARE ")
                                .append("l_job_name    dba_scheduler_jobs.job_name%TYPE := ?; ")
                                .append("l_task_desc   dba_advisor_tasks.description%TYPE := ?; ")
                                .append("l_sts_name_1  dba_sqlset.name%TYPE := ?; ")
                                .append("l_sts_owner_1 dba_sqlset.owner%TYPE := ?; ")
                                .append("l_sts_name_2  dba_sqlset.name%TYPE := ?; ")
                                .append("l_sts_owner_2 dba_sqlset.owner%TYPE := ?; ")
                                .append("l_task_name   dba_advisor_tasks.task_name%TYPE; ")
                                .append("BEGIN ")
                                .append("l_task_name := ")
                                .append("dbms_sqlpa.create_analysis_task(")
                                .append("description => l_task_desc); ")
                                .append("dbms_scheduler.create_job(")
                                .append("job_name => l_job_name, ")
                                .append("comments => l_task_name, ")
                                .append("start_date => SYSTIMESTAMP, ")
                                .append("enabled => TRUE, ")
                                .append("job_type => 'PLSQL_BLOCK', ")
                                .append("job_action => '")
                                .append("DECLARE ")
                                .append("l_exec_name_1 dba_advisor_executions.execution_name%TYPE; ")
                                .append("l_exec_name_2 dba_advisor_executions.execution_name%TYPE; ")
                                .append("l_exec_name_3 dba_advisor_executions.execution_name%TYPE; ")
                                .append("BEGIN ")
                                .append("l_exec_name_1 := ")
                                .append("dbms_sqlpa.execute_analysis_task(")
                                .append("task_name => ''' || l_task_name || ''', ")
                                .append("execution_type => ''convert sqlset'', ")
                                .append("execution_params => ")
                                .append("dbms_advisor.arglist(")
                                .append("''sqlset_name'', ''' || replace(l_sts_name_1, '''', '''''') || ''', ")
                                .append("''sqlset_owner'', ''' || replace(l_sts_owner_1, '''', '''''') || ''')); ")
                                .append("l_exec_name_2 := ")
                                .append("dbms_sqlpa.execute_analysis_task(")
                                .append("task_name => ''' || l_task_name || ''', ")
                                .append("execution_type => ''convert sqlset'', ")
                                .append("execution_params => ")
                                .append("dbms_advisor.arglist(")
                                .append("''sqlset_name'', ''' || replace(l_sts_name_2, '''', '''''') || ''', ")
                                .append("''sqlset_owner'', ''' || replace(l_sts_owner_2, '''', '''''') || ''')); ")
                                .append("l_exec_name_3 := ")
                                .append("dbms_sqlpa.execute_analysis_task(")
                                .append("task_name => ''' || l_task_name || ''', ")
                                .append("execution_type => ''compare performance'', ")
                                .append("execution_params => ")
                                .append("dbms_advisor.arglist(")
                                .append("''execution_name1'', l_exec_name_1, ")
                                .append("''execution_name2'', l_exec_name_2)); ")
                                .append("END;'); ")
                                .append("END;")
                                .toString();

        // Returns 1 only when the file exists and is longer than 0 bytes, otherwise 0.
        FILE_EXISTS = new StringBuilder()
                .append("DECLARE ")
                .append("l_location all_directories.directory_name%TYPE := ?; ")
                .append("l_filename all_directories.directory_path%TYPE := ?; ")
                .append("l_exists BOOLEAN := FALSE; ")
                .append("l_file_length NUMBER; ")
                .append("l_blocksize NUMBER; ")
                .append("l_valid NUMBER := 0; ")
                .append("BEGIN ")
                .append("utl_file.fgetattr(l_location, l_filename, l_exists, ")
                .append("l_file_length, l_blocksize); ")
                .append("IF l_exists AND l_file_length > 0 THEN ")
                .append("l_valid := 1; ")
                .append("END IF; ")
                .append("? := l_valid; ")
                .append("END;")
                .toString();


        // Reads a whole file from a directory object into a temporary CLOB. Offsets start at 1,
        // and bfile_csid 0 means the database character set is used. The CLOB is returned through
        // the third bind.
        GET_FILE =  new StringBuilder()
            .append("DECLARE ")
            .append("l_location all_directories.directory_name%TYPE := ?; ")
            .append("l_filename all_directories.directory_path%TYPE := ?; ")
            .append("l_dest_lob CLOB := NULL; ")
            .append("l_src_bfile BFILE := NULL; ")
            .append("l_amount INTEGER := DBMS_LOB.LOBMAXSIZE; ")
            .append("l_dest_offset INTEGER := 1; ")
            .append("l_src_offset INTEGER := 1; ")
            .append("l_bfile_csid NUMBER := 0; ")
            .append("l_lang_context INTEGER := 0; ")
            .append("l_warning INTEGER := NULL; ")
            .append("BEGIN ")
            .append("l_src_bfile := BFILENAME(l_location, l_filename); ")
            .append("dbms_lob.open(l_src_bfile, DBMS_LOB.LOB_READONLY); ")
            .append("dbms_lob.createtemporary(l_dest_lob, FALSE); ")
            .append("dbms_lob.open(l_dest_lob, DBMS_LOB.LOB_READWRITE); ")
            .append("dbms_lob.loadclobfromfile(")
            .append("dest_lob => l_dest_lob, ")
            .append("src_bfile => l_src_bfile, ")
            .append("amount => l_amount, ")
            .append("dest_offset => l_dest_offset, ")
            .append("src_offset => l_src_offset, ")
            .append("bfile_csid => l_bfile_csid, ")
            .append("lang_context => l_lang_context, ")
            .append("warning => l_warning); ")
            .append("dbms_lob.close(l_src_bfile); ")
            .append("dbms_lob.close(l_dest_lob); ")
            .append("? := l_dest_lob; ")
            .append("END;")
            .toString();
    }
}

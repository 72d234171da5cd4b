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
    "AND c.dbid = c.awr_dbid " +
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
  
}

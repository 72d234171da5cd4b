package oracle.sysman.emo.util.workload;

/**
 * SQL Query string list for workload.
 *
 */
public class WorkloadSQLList {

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


}

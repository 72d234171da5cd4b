package oracle.sysman.emo.util.workload;

// SQL statement constants and PL/SQL text builders used for workload capture and replay queries.
public class WorkloadSQLList
{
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
}

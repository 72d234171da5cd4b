package oracle.sysman.emo.util.workload;

public class WorkloadSQLList
{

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
}

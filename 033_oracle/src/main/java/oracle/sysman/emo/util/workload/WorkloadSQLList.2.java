package oracle.sysman.emo.util.workload;

import java.text.MessageFormat;

/**
 * Constant SQL and PL/SQL statement text used for workload capture and replay operations.
 */
public class WorkloadSQLList 
{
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
}

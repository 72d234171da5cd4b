package oracle.sysman.emo.util.workload;

public class WorkloadSQLList
{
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

}

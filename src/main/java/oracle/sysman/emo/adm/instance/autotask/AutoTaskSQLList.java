/*
 * Holds the fixed SQL queries and PL/SQL fragments used to read and change the database's
 * automatic maintenance tasks: status, clients, windows, schedules, history and resource shares.
 * Two placeholder styles are mixed here. '?' marks bind parameters, while '%s' marks values that
 * AutoTaskSQLGenerator substitutes as text through doSubs. The '%s' fragments carry no BEGIN/END
 * and end in ";\n", so several of them can be concatenated and wrapped in one block.
 */
package oracle.sysman.emo.adm.instance.autotask;

public class AutoTaskSQLList {
    /**
     * The last column is 1 for scheduled jobs and 2 for running ones, so readers can tell the two
     * union branches apart. The running branch fills the schedule columns with the text 'NULL' so
     * both branches have the same column count. Times are cast to TIMESTAMP, and the TZH:TZM
     * offset is returned separately as text.
     */
    public static final String scheduledJobs = "SELECT job_name, owner, CAST(next_run_date AS TIMESTAMP), to_char(next_run_date, 'TZH:TZM'), schedule_name, schedule_type, 1 FROM dba_scheduler_jobs where state='SCHEDULED' UNION SELECT j.job_name, j.owner, CAST(j.last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'),  'NULL', 'NULL', 2 FROM all_scheduler_jobs j, all_scheduler_running_jobs r WHERE (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') AND j.job_subname is NULL AND r.job_subname is NULL AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) ";
    public static final String scheduledEMJobs =
        "SELECT DISTINCT e.job_name, e.job_owner, e.scheduled_time, e.timezone_region, e.execution_id, e.status_internal FROM    MGMT$JOB_EXECUTION_HISTORY e WHERE   e.status_internal IN (1,2) AND e.target_guid =        (          SELECT  target_guid           FROM    mgmt_targets           WHERE   target_name =?           AND target_type =?       )";

    public static final String currentTime = "SELECT systimestamp, to_char(systimestamp, 'TZH:TZM') FROM dual ";
    public static final String autotaskStatus = "SELECT distinct autotask_status FROM dba_autotask_window_clients";
    public static final String clientStatus = "SELECT client_name, status, resource_percentage, service_name FROM dba_autotask_client";
    /**
     * health_monitor is a constant 'DISABLED' column. Rows come back ordered by each window's next
     * start.
     */
    public static final String autotaskWindow = "SELECT c.window_name, optimizer_stats, segment_advisor, sql_tune_advisor, 'DISABLED' as health_monitor FROM dba_autotask_window_clients  c, dba_scheduler_windows w WHERE c.window_name = w.window_name ORDER BY w.next_start_date";
    public static final String getP1Resources =
        "BEGIN \n  dbms_auto_task_admin.get_p1_resources(stats_group_pct => ?, seg_group_pct => ?, tune_group_pct => ?, health_group_pct => ?); \nEND;\n";
    public static final String getClientAttributes =
        "BEGIN \n  dbms_auto_task_admin.get_client_attributes(client_name => 'OPTIMIZER_STATS', service_name => ?, window_group => ?); \n" +
        "  dbms_auto_task_admin.get_client_attributes(client_name => 'SEGMENT_ADVISOR', service_name => ?, window_group => ?); \n" +
        "  dbms_auto_task_admin.get_client_attributes(client_name => 'SQL_TUNE_ADVISOR', service_name => ?, window_group => ?); \nEND;\n";
    /**
     * With no arguments, the call acts on the whole framework rather than on one client.
     */
    public static final String disable = "dbms_auto_task_admin.disable();\n";
    /**
     * window_name => NULL applies the change to the client across all windows, unlike
     * disableClientWindow.
     */
    public static final String disableClient = "dbms_auto_task_admin.disable(client_name => '%s', operation => NULL, window_name => NULL);\n";
    public static final String disableClientWindow =
    "dbms_auto_task_admin.disable(client_name => '%s', operation => NULL, window_name => '%s');\n";
    public static final String enable = "dbms_auto_task_admin.enable();\n";
    public static final String enableClient = "dbms_auto_task_admin.enable(client_name => '%s', operation => NULL, window_name => NULL);\n";
    public static final String enableClientWindow =
    "dbms_auto_task_admin.enable(client_name => '%s', operation => NULL, window_name => '%s');\n";
    public static final String setClientService = "dbms_auto_task_admin.set_client_service(client_name => '%s', service_name => '%s');\n";
    /**
     * The markers are not quoted, so the values must be numeric text.
     */
    public static final String setP1Resources =
    "dbms_auto_task_admin.set_p1_resources(stats_group_pct => %s, seg_group_pct => %s, tune_group_pct => %s, health_group_pct => %s);\n";
    public static final String clientHistory =
        "SELECT h.client_name, h.window_start_time, h.window_name, NVL(EXTRACT(DAY FROM h.window_duration)*24*60*60+EXTRACT(HOUR FROM h.window_duration)*60*60+EXTRACT(MINUTE FROM h.window_duration)*60+EXTRACT(SECOND FROM h.window_duration),-1), NVL(EXTRACT(DAY FROM w.duration)*24*60*60+EXTRACT(HOUR FROM w.duration)*60*60+EXTRACT(MINUTE FROM w.duration)*60+EXTRACT(SECOND FROM w.duration),-1) FROM dba_autotask_client_history h, dba_scheduler_windows w WHERE h.window_name = w.window_name AND jobs_created <> 0  AND (h.window_start_time < to_timestamp_tz(?, ? )  AND h.window_start_time + h.window_duration > to_timestamp_tz(?, ? ) ) ORDER BY h.window_start_time ";
    public static final String getScheduleDate =
        "declare \n task_name VARCHAR2(64) := ?; \n start_date timestamp with local time zone := ?; \n " +
        "end_date timestamp with local time zone := ?; \n begin \n    dbms_auto_task.get_schedule_date(task_name, start_date, end_date, ?); \n end; \n";
    public static final String autotaskWindowSchedule = "SELECT window_name, CAST(window_next_time AS TIMESTAMP), to_char(window_next_time, 'TZH:TZM'), optimizer_stats, segment_advisor, sql_tune_advisor, 'DISABLED' as health_monitor FROM dba_autotask_window_clients WHERE window_active = 'FALSE' AND window_next_time > SYSDATE";
    /**
     * Here a null duration counts as 0 rather than -1, so the maximum stays non-negative.
     */
    public static final String maxWindowDuration = "SELECT MAX(NVL(EXTRACT(DAY FROM w.duration)*24*60*60+EXTRACT(HOUR FROM w.duration)*60*60+EXTRACT(MINUTE FROM w.duration)*60+EXTRACT(SECOND FROM w.duration),0)) FROM dba_autotask_client_history h, dba_scheduler_windows w WHERE h.window_name = w.window_name ";
    /**
     * Only windows flagged active are returned, with each window's full duration in seconds, or -1
     * if the duration is null.
     */
    public static final String curActiveWindow = "select a.window_name, CAST(a.window_next_time AS TIMESTAMP), NVL(EXTRACT(DAY FROM w.duration)*24*60*60+EXTRACT(HOUR FROM w.duration)*60*60+EXTRACT(MINUTE FROM w.duration)*60+EXTRACT(SECOND FROM w.duration),-1), a.optimizer_stats, a.segment_advisor, a.sql_tune_advisor, 'DISABLED' as health_monitor from dba_autotask_window_clients a, dba_scheduler_windows w where a.window_active = 'TRUE'  AND w.window_name = a.window_name";
    /**
     * Uses the same overlap test and bind order as clientHistory: the range end pair comes first.
     */
    public static final String getJobHist = "SELECT client_name, window_name, window_start_time, job_start_time, job_start_time+job_duration, job_status FROM sys.dba_autotask_job_history  WHERE (window_start_time < to_timestamp_tz(?, ? )  AND window_start_time+window_duration > to_timestamp_tz(?, ? )  ) ORDER BY window_start_time, window_name, client_name ";
    public static final String optimizerJobs =
        "select id, session_id, status, start_time, end_time from SYS.DBA_OPTSTAT_OPERATIONS where start_time > to_timestamp_tz(?,?)  AND start_time < to_timestamp_tz(?,?) AND status='COMPLETED' AND operation like '%auto%' ";
    public static final String enableAutoSqlTune =
        "BEGIN dbms_auto_task_admin.enable(client_name => 'sql tuning advisor', operation => NULL, window_name => NULL);  END;";
    public static final String autotuneStatus = "SELECT status FROM dba_autotask_client WHERE client_name = 'sql tuning advisor'";
}

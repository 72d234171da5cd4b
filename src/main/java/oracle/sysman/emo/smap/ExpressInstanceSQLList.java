/*
 * Holds the SQL and PL/SQL text the express instance pages run against the monitored database, as
 * static string constants with no state or behaviour of their own. Statements that take input use
 * JDBC "?" placeholders, so a caller must prepare them and bind each placeholder before executing.
 * Several come in pairs keyed to the server version or to a different dictionary view, and the
 * caller picks one. Any caller that reads results by column position depends on the select-list
 * order written here, so reordering columns changes what callers read.
 */
package oracle.sysman.emo.smap;

/**
 * The SQL strings used for the express instance.
 */

public class ExpressInstanceSQLList
{

    /**
     * Returns one row from v$instance with five columns in this order: instance name, host name,
     * version, startup time and database status.
     */
    public static final String getDBSiteMapInfo = "select instance_name, host_name, version, startup_time, "
                                                + "database_status from v$instance";

    /**
     * Builds the wait-bottleneck chart data for roughly the last 15 minutes. SYSDATE arithmetic
     * counts in days, so 15/(60*24) is 15 minutes. The wcn view yields the User I/O wait class id
     * only while timed_statistics is TRUE, so with it off the join returns no rows. The wcd view
     * divides time waited by interval length, both in centiseconds, to get average waiting
     * sessions: 12000 over a 6000 interval gives 2. The md view folds four group 2 metrics into
     * one row per interval with SUM(CASE ...), dividing the per-second rates by 100. Host CPU is
     * NULL unless v$osstat has osstat_id 1. BASIC statistics_level returns nothing.
     */
    public static final String getWaitBottlenecksGTE10GR1 = "SELECT TO_CHAR(CAST(md.end_time AS TIMESTAMP) AT TIME ZONE 'GMT', "
                                                          + "                      'YYYY-MM-DD HH24:MI:SS TZD') time, "
                                                          + "              md.user_wait_time_pct, "
                                                          + "              md.db_time_ps db_time_users, "
                                                          + "              md.cpu_time_ps db_cpu_users, "
                                                          + "              DECODE((SELECT DECODE(COUNT(*), 0, 'FALSE', 'TRUE') cte "
                                                          + "                         FROM v$osstat WHERE osstat_id=1), "
                                                          + "                     'TRUE', "
                                                          + "                     md.host_cpu_usage_pct, NULL) host_cpu_usage_pct, "
                                                          + "              wcd.users userio_users "
                                                          + "         FROM (SELECT DISTINCT wait_class_id "
                                                          + "                 FROM v$event_name "
                                                          + "                WHERE wait_class = 'User I/O' "
                                                          + "                  AND (SELECT value timed_statistics "
                                                          + "                         FROM v$parameter "
                                                          + "                        WHERE name='timed_statistics') = 'TRUE') wcn, "
                                                          + "             (SELECT wait_class_id, "
                                                          + "                     intsize_csec, end_time, "
                                                          + "                     time_waited / intsize_csec users "
                                                          + "                FROM v$waitclassmetric_history "
                                                          + "               WHERE end_time >= SYSDATE - 15/(60*24)) wcd, "
                                                          + "             (SELECT intsize_csec, end_time, "
                                                          + "                     SUM(CASE WHEN metric_name = 'Database Wait Time Ratio' "
                                                          + "                              THEN value "
                                                          + "                              ELSE 0 END) user_wait_time_pct, "
                                                          + "                     SUM(CASE WHEN metric_name = 'Database Time Per Sec' "
                                                          + "                              THEN value / 100 "
                                                          + "                              ELSE 0 END) db_time_ps, "
                                                          + "                     SUM(CASE WHEN metric_name = 'CPU Usage Per Sec' "
                                                          + "                              THEN value / 100 "
                                                          + "                              ELSE 0 END) cpu_time_ps, "
                                                          + "                     SUM(CASE WHEN metric_name = 'Host CPU Utilization (%)' "
                                                          + "                              THEN value "
                                                          + "                              ELSE 0 END) host_cpu_usage_pct "
                                                          + "                FROM v$sysmetric_history "
                                                          + "               WHERE metric_name IN ('Database Wait Time Ratio', "
                                                          + "                                     'Database Time Per Sec', "
                                                          + "                                     'CPU Usage Per Sec', "
                                                          + "                                     'Host CPU Utilization (%)') "
                                                          + "                 AND group_id = 2 "
                                                          + "                 AND end_time >= SYSDATE - 15/(60*24) "
                                                          + "               GROUP BY intsize_csec, end_time) md "
                                                          + "      WHERE wcn.wait_class_id = wcd.wait_class_id "
                                                          + "         AND wcd.intsize_csec = md.intsize_csec "
                                                          + "         AND wcd.end_time = md.end_time "
                                                          + "         AND (SELECT value statistics_level "
                                                          + "                FROM v$parameter "
                                                          + "               WHERE name='statistics_level') != 'BASIC' "
                                                          + "      ORDER BY md.end_time DESC";

    /**
     * Reads the timed_statistics setting as text from v$parameter. Any comparison against the
     * result compares strings, not booleans.
     */
    public static final String getTimedStatistics = "SELECT value FROM v$parameter WHERE name='timed_statistics'";

    /**
     * Pre-10g CPU time. The statistic is looked up by name through v$statname, because the
     * statistic number is not fixed in the query. NVL turns a null value into 0, and the division
     * by 100 changes centiseconds to seconds, so a value of 4500 comes back as 45.
     */
    public static final String getUserCPUTime_PRE_10 = "SELECT NVL(value, 0)/100 FROM v$sysstat "
                                                     + "   WHERE statistic# = (SELECT statistic# FROM v$statname "
                                                     + "                           WHERE name = 'CPU used when call started')";

    /**
     * Pre-10g wait time per event in seconds, from time_waited divided by 100, so 250 becomes 2.5.
     * Events named in the NOT IN list are dropped by exact string match. Any event whose name is
     * not spelled exactly as listed, including one missing from the list, stays in the result.
     * Adding or removing a name here changes which waits the totals count.
     */
    public static final String getTimeWaited_PRE_10 = "SELECT event, time_waited/100 time_waited "
                                                    + "   FROM v$system_event "
                                                    + "   WHERE event NOT IN            ('ARCH random i/o',            "
                                                    + " 'ARCH sequential i/o',             'KXFX: execution message dequeue - Slaves', "
                                                    + "            'LGWR random i/o',            "
                                                    + " 'LGWR sequential i/o',            "
                                                    + " 'LGWR wait for redo copy',            "
                                                    + " 'Null event',            "
                                                    + " 'PL/SQL lock timer',            "
                                                    + " 'PX Deq Credit: need buffer',            "
                                                    + " 'PX Deq: Execute Reply',            "
                                                    + " 'PX Deq: Execution Msg',            "
                                                    + " 'PX Deq: Index Merge Close',            "
                                                    + " 'PX Deq: Index Merge Execute',            "
                                                    + " 'PX Deq: Index Merge Reply',            "
                                                    + " 'PX Deq: Join ACK',            "
                                                    + " 'PX Deq: Msg Fragment',            "
                                                    + " 'PX Deq: Par Recov Change Vector',            "
                                                    + " 'PX Deq: Par Recov Execute',            "
                                                    + " 'PX Deq: Par Recov Reply',            "
                                                    + " 'PX Deq: Parse Reply',            "
                                                    + " 'PX Deq: Table Q Normal',            "
                                                    + " 'PX Deq: Table Q Sample',            "
                                                    + " 'PX Deq: Txn Recovery Reply',            "
                                                    + " 'PX Deq: Txn Recovery Start',            "
                                                    + " 'PX Deque wait',            "
                                                    + " 'PX Idle Wait',            "
                                                    + " 'Queue Monitor Shutdown Wait',            "
                                                    + " 'Queue Monitor Slave Wait',            "
                                                    + " 'Queue Monitor Wait',            "
                                                    + " 'RFS random i/o',            "
                                                    + " 'RFS sequential i/o',            "
                                                    + " 'RFS write',            "
                                                    + " 'SQL*Net message from client',            "
                                                    + " 'SQL*Net message from dblink',            "
                                                    + " 'STREAMS apply coord waiting for slave message',            "
                                                    + " 'STREAMS apply coord waiting for some work to finish',            "
                                                    + " 'STREAMS apply slave idle wait',            "
                                                    + " 'STREAMS capture process filter callback wait for ruleset',            "
                                                    + " 'STREAMS fetch slave waiting for txns',            "
                                                    + " 'WMON goes to sleep',            "
                                                    + " 'async disk IO',            "
                                                    + " 'client message',            "
                                                    + " 'control file parallel write',            "
                                                    + " 'control file sequential read',            "
                                                    + " 'control file single write',            "
                                                    + " 'db file single write',            "
                                                    + " 'db file parallel write',            "
                                                    + " 'dispatcher timer',            "
                                                    + " 'gcs log flush sync',            "
                                                    + " 'gcs remote message',            "
                                                    + " 'ges reconfiguration to start',            "
                                                    + " 'ges remote message',            "
                                                    + " 'io done',            "
                                                    + " 'jobq slave wait',            "
                                                    + " 'lock manager wait for remote message',            "
                                                    + " 'log file parallel write',            "
                                                    + " 'log file sequential read',            "
                                                    + " 'log file single write',            "
                                                    + " 'parallel dequeue wait',            "
                                                    + " 'parallel recovery coordinator waits for cleanup of slaves',            "
                                                    + " 'parallel query dequeue',            "
                                                    + " 'parallel query idle wait - Slaves',            "
                                                    + " 'pipe get',            "
                                                    + " 'pmon timer',            "
                                                    + " 'queue messages',            "
                                                    + " 'rdbms ipc message',            "
                                                    + " 'recovery read',            "
                                                    + " 'single-task message',            "
                                                    + " 'slave wait',            "
                                                    + " 'smon timer',            "
                                                    + " 'statement suspended, wait error to be cleared',            "
                                                    + " 'unread message',            "
                                                    + " 'virtual circuit',            "
                                                    + " 'virtual circuit status',            "
                                                    + " 'wait for activate message',            "
                                                    + " 'wait for transaction',            "
                                                    + " 'wait for unread message on broadcast channel',            "
                                                    + " 'wait for unread message on multiple broadcast channels',            "
                                                    + " 'wakeup event for builder',            "
                                                    + " 'wakeup event for preparer',            "
                                                    + " 'wakeup event for reader',            " + " 'wakeup time manager') ";

    /**
     * Reads cpu_count from v$parameter. The value column is text, so the caller must parse it
     * before using it as a number.
     */
    public static final String getCPUCount = "SELECT value from v$parameter where name='cpu_count'";

    /**
     * Anonymous PL/SQL block whose only placeholder receives the function's return value. It must
     * run as a callable statement with that parameter registered as output before execution, or no
     * value can be read back.
     */
    public static final String getPackageVersion = "begin ? := dbsnmp.mgmt_response.getVersion(); end;";

    /**
     * Anonymous PL/SQL block passing its single placeholder to get_metric_curs. The caller binds
     * it according to that procedure's parameter mode and reads the result from it after
     * execution.
     */
    public static final String getSQLResponseTime = "begin dbsnmp.mgmt_response.get_metric_curs(?); end;";

    /**
     * Variant of the response-time call that invokes get_latest_curs instead of get_metric_curs.
     * The caller chooses between the two by server version, and the binding is the same single
     * placeholder.
     */
    public static final String getSQLResponseTime_10_2 = "begin dbsnmp.mgmt_response.get_latest_curs(?); end;";

    /**
     * Finds the newest automatic ADDM task that completed within the last day for the current
     * instance and database id. The two parameter joins restrict tasks to this instance and this
     * dbid. The outer ORDER BY sorts by task id descending before ROWNUM = 1 is applied to the
     * ordered subquery, so the highest matching id is taken. When no task qualifies, the query
     * returns no row.
     */
    public static final String getLatestTaskID = "SELECT TASK_LIST.TASK_ID FROM "
                                               + "(SELECT T.TASK_ID FROM "
                                               + "(select * from dba_advisor_tasks order by task_id desc) T, "
                                               + "dba_advisor_parameters_proj P1, "
                                               + "dba_advisor_parameters_proj P2 "
                                               + "WHERE T.ADVISOR_NAME='ADDM' "
                                               + "AND T.STATUS = 'COMPLETED' "
                                               + "AND T.EXECUTION_START >= (sysdate - 1) "
                                               + "AND T.HOW_CREATED = 'AUTO' "
                                               + "AND T.TASK_ID = P1.TASK_ID "
                                               + "AND P1.PARAMETER_NAME = 'INSTANCE' "
                                               + "AND P1.PARAMETER_VALUE = SYS_CONTEXT('USERENV','INSTANCE') "
                                               + "AND T.TASK_ID = P2.TASK_ID "
                                               + "AND P2.PARAMETER_NAME = 'DB_ID' "
                                               + "AND P2.PARAMETER_VALUE = (select to_char(dbid) from v$database) "
                                               + "ORDER BY T.TASK_ID DESC) TASK_LIST "
                                               + "WHERE ROWNUM = 1";

    /**
     * Reads the time window of the task bound to the placeholder. Sorting by parameter name
     * returns rows alphabetically, so DB_ELAPSED_TIME, END_TIME and START_TIME arrive in that
     * order whenever all three exist. Values come back as text.
     */
    public static final String getTaskTimePeriod = "SELECT parameter_value, parameter_name "
                                                 + "   FROM dba_advisor_parameters_proj WHERE task_id=? AND "
                                                 + "     (parameter_name='START_TIME' OR parameter_name='END_TIME' OR parameter_name='DB_ELAPSED_TIME') ORDER BY parameter_name";

    /**
     * Same three-parameter lookup as getTaskTimePeriod, but read from dba_advisor_parameters
     * instead of the projection view. The placeholder binding and row order are unchanged.
     */
    public static final String getTaskTimePeriodBeta = "SELECT parameter_value, parameter_name "
                                                     + "   FROM dba_advisor_parameters WHERE task_id=? AND "
                                                     + "     (parameter_name='START_TIME' OR parameter_name='END_TIME' OR parameter_name='DB_ELAPSED_TIME') ORDER BY parameter_name";

    /**
     * Reads the estimated mean time to recover from v$instance_recovery as a single value.
     */
    public static final String getMTTR = "SELECT estimated_mttr FROM v$instance_recovery";

    /**
     * Total database size in gigabytes: bytes summed over data files and temp files, each divided
     * by 1024 three times. NVL makes an empty file view count as 0 instead of making the sum null.
     * Both inline views are single-row aggregates, so the cross join always yields exactly one
     * row. For example, 3 GB of data and 0.5 GB of temp gives 3.5.
     */
    public static final String getDBSize = "SELECT a.data_size + b.temp_size \"total_size\" "
                                         + " FROM "
                                         + "   (SELECT NVL(sum(bytes)/1024/1024/1024, 0) data_size from dba_data_files) a, "
                                         + "   (SELECT NVL(sum(bytes)/1024/1024/1024, 0) temp_size from dba_temp_files) b";

    /**
     * Counts outstanding tablespace alerts per message type, returning one row per type with the
     * count first. Alerts whose object name is a single space are excluded. When no tablespace
     * alerts are outstanding, the query returns no rows.
     */
    public static final String getProblemTbsp = "SELECT count(*), message_type FROM dba_outstanding_alerts WHERE object_type='TABLESPACE' AND object_name <> ' ' GROUP BY message_type";

    /**
     * Reads the severity index and the critical and warning incident counts from
     * v$incmeter_summary. Column names are written exactly as the view spells them, so they must
     * not be altered in this text.
     */
    public static final String getIncidents = "SELECT SEVERITY_INDEX, CRITICAL_INICDENTS, WARNING_INCIDENTS from v$incmeter_summary";

}

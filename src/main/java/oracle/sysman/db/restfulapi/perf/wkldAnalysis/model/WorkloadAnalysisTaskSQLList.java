/*
 * Supplies the SQL text for listing, summarising and scheduling SQL Performance Analyzer tasks
 * whose ORA_EM_PARAM1 is WLKD_ANALYSIS, split by ORA_EM_PARAM3 into one-time and auto tasks.
 * Templates with {n} slots and doubled quotes are formatted first, with AND-led filter fragments
 * and an ordering. They are then run with their ? binds filled in the order those binds appear in
 * the final text. Per-execution rollups of dba_advisor_objects give the impact: rows with
 * attr8/attr9 of 200/150 and 100/120 yield (50 - 20) * 100 / 300 = 10.00. A zero SUM(attr8)
 * divides by 1 instead. The only mutable state is actionQueryMap, filled when the class loads.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The Oracle Database workload analysis SQL queries
 */
public class WorkloadAnalysisTaskSQLList {

    /**
     * Scheduler job action statements
     */
    public static final String STOP_JOB = "BEGIN dbms_scheduler.stop_job(job_name => ?); END;";
    /**
     * Each scheduler statement takes one bind: the job name.
     */
    public static final String DISABLE_JOB = "BEGIN dbms_scheduler.disable(name => ?); END;";
    /**
     * Unlike the SELECT strings, the three scheduler statements are anonymous PL/SQL blocks, so
     * the semicolons inside BEGIN ... END are required and the text cannot be joined with the
     * filter fragments. If the bound value comes from GET_JOB_NAME_BY_TASK_ID, it is the bare
     * job_name column with no owner prefix. Enabling a job matters to the listing filters:
     * FILTER_BY_TIME_SCHEDULED and the combined OR filter only admit rows with j.enabled = 'TRUE'.
     * A disabled job can therefore still match FILTER_BY_TIME_STARTED but never the scheduled
     * condition.
     */
    public static final String ENABLE_JOB = "BEGIN dbms_scheduler.enable(name => ?); END;";
    /**
     * Keyed by the action names filled in by the static block below. It is a plain mutable HashMap
     * shared by all users of the class.
     */
    public static Map<String, String> actionQueryMap = new HashMap<String, String>();
    /**
     * Finds a task's job by matching job comments to the task name under the same owner. More than
     * one row is possible if several jobs share that comment.
     */
    public static final String GET_JOB_NAME_BY_TASK_ID =
        "SELECT j.job_name " +
        "FROM dba_advisor_tasks t, all_scheduler_jobs j " +
        "WHERE t.task_id = ? " +
        "AND j.comments = t.task_name " +
        "AND j.owner = t.owner ";
    /**
     * Template with {0} and {1} filter slots inside the tasks block and {2} for the ordering. The
     * doubled quotes are literal quotes only after a formatter such as MessageFormat collapses
     * them, so this string must be formatted before it is run, even with empty filters.
     */
    public static final String SELECT_TASK_RESULTS_ONE_TIME =
        "WITH tasks AS ( " +
        "SELECT " +
        "t.task_id, " +
        "t.task_name, " +
        "t.owner, " +
        "t.description, " +
        "t.last_modified, " +
        "UPPER(p3.parameter_value) AS task_type, " +
        "j.owner as job_owner, " +
        "j.job_name, " +
        "j.last_start_date, " +
        "j.last_start_date + j.last_run_duration AS last_end_date, " +
        "j.start_date, " +
        "j.enabled, " +
        "j.state " +
        "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j " +
        "WHERE t.advisor_name = ''SQL Performance Analyzer'' " +
        "AND p1.task_id = t.task_id " +
        "AND p1.parameter_name = ''ORA_EM_PARAM1'' " +
        "AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
        "AND p3.parameter_name = ''ORA_EM_PARAM3'' " +
        "AND p3.task_id = t.task_id " +
        "AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' " +
        "AND t.task_name = j.comments " +
        "AND t.owner = j.owner " +
        "{0} " +
        "{1} " +
        "FETCH FIRST ? ROWS ONLY " +
        ") " +

        "SELECT " +

        "t.task_id, " +
        "t.task_name, " +
        "t.owner, " +
        "t.description, " +
        "t.last_modified, " +
        "t.task_type, " +

            "e.execution_id, " +
            "e.execution_name, " +
            "e.execution_start, " +
            "e.execution_last_modified, " +
            "e.execution_end, " +
            "e.status, " +
            "p1e.execution_id AS reference_trial_id, " +
            "p1e.execution_name AS reference_trial_name, " +

            "s1.owner AS reference_sqlset_owner, " +
            "s1.name AS reference_sqlset_name, " +
            "s1.id AS reference_sqlset_id, " +
            "s1.statement_count AS reference_sqlset_count, " +
            "s1.created AS reference_sqlset_created, " +
            "s1.last_modified AS reference_sqlset_updated, " +

            "p2e.execution_id AS changed_trial_id, " +
            "p2e.execution_name AS changed_trial_name, " +

            "s2.owner AS changed_sqlset_owner, " +
            "s2.name AS changed_sqlset_name, " +
            "s2.id AS changed_sqlset_id,  " +
            "s2.statement_count AS changed_sqlset_count, " +
            "s2.created AS changed_sqlset_created, " +
            "s2.last_modified AS changed_sqlset_updated, " +

            "p3.parameter_value AS comparison_metric, " +

            "v.impact_sts2sts, " +
            "v.missing_sql, " +
            "v.new_sql, " +

            "t.job_owner, " +
            "t.job_name, " +
            "t.last_start_date, " +
            "t.last_end_date, " +
            "t.start_date, " +
            "t.enabled, " +
            "t.state " +

        "FROM tasks t, " +

            "dba_advisor_executions e, " +

            "dba_advisor_exec_parameters p1, " +
            "dba_advisor_exec_parameters p1ep1, " +
            "dba_advisor_exec_parameters p1ep2, " +
            "dba_sqlset s1, " +

            "dba_advisor_exec_parameters p2, " +
            "dba_advisor_exec_parameters p2ep1, " +
            "dba_advisor_exec_parameters p2ep2, " +
            "dba_sqlset s2, " +

            "dba_advisor_exec_parameters p3, " +

            "dba_advisor_executions p1e, " +
            "dba_advisor_executions p2e, " +

            "(" +
            "SELECT " +
                "task_id, " +
                "execution_name, " +
                "ROUND(SUM(CASE " +
                    "WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
                    "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
                    "ELSE NVL(attr8, 0) - NVL(attr9, 0) " +
                    "END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
                ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
                ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
            "FROM dba_advisor_objects " +
            "GROUP BY task_id, execution_name" +
            ") v " +

        "WHERE e.task_id(+) = t.task_id " +
        "AND e.execution_type(+) = ''COMPARE PERFORMANCE'' " +

        "AND p1.task_id(+) = e.task_id " +
        "AND p1.execution_name(+) = e.execution_name " +
        "AND p1.parameter_name(+) = ''EXECUTION_NAME1'' " +

        "AND p1e.task_id(+) = e.task_id " +
        "AND p1e.execution_name(+) = p1.parameter_value " +

        "AND p1ep1.task_id(+) = e.task_id " +
        "AND p1ep1.execution_name(+) = p1e.execution_name " +
        "AND p1ep1.parameter_name(+) = ''SQLSET_OWNER'' " +

        "AND p1ep2.task_id(+) = e.task_id " +
        "AND p1ep2.execution_name(+) = p1e.execution_name " +
        "AND p1ep2.parameter_name(+) = ''SQLSET_NAME'' " +

        "AND s1.owner(+) = p1ep1.parameter_value " +
        "AND s1.name(+) = p1ep2.parameter_value " +

        "AND p2.task_id(+) = e.task_id " +
        "AND p2.execution_name(+) = e.execution_name " +
        "AND p2.parameter_name(+) = ''EXECUTION_NAME2'' " +

        "AND p2e.task_id(+) = e.task_id " +
        "AND p2e.execution_name(+) = p2.parameter_value " +

        "AND p2ep1.task_id(+) = e.task_id " +
        "AND p2ep1.execution_name(+) = p2e.execution_name " +
        "AND p2ep1.parameter_name(+) = ''SQLSET_OWNER'' " +

        "AND p2ep2.task_id(+) = e.task_id " +
        "AND p2ep2.execution_name(+) = p2e.execution_name " +
        "AND p2ep2.parameter_name(+) = ''SQLSET_NAME'' " +

        "AND s2.owner(+) = p2ep1.parameter_value " +
        "AND s2.name(+) = p2ep2.parameter_value " +

        "AND p3.task_id(+) = e.task_id " +
        "AND p3.execution_name(+) = e.execution_name " +
        "AND p3.parameter_name(+) = ''COMPARISON_METRIC'' " +

        "AND v.task_id(+) = e.task_id " +
        "AND v.execution_name(+) = e.execution_name " +

        "{2}" +
        ", p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC";

    /**
     * Template for auto tasks, with {0} as the last-modified range, {1} as further filters and {2}
     * as the ORDER BY. Doubled quotes must be collapsed by formatting before execution.
     */
    public static final String SELECT_TASK_RESULTS_AUTO =
        "WITH tasks AS ( " +
            "SELECT " +
            "t.task_id, " +
            "t.task_name, " +
            "t.owner, " +
            "t.description, " +
            "UPPER(p3.parameter_value) AS task_type, " +
            "ep1.parameter_value AS reference_trial_name, " +
            "ep2.parameter_value AS changed_trial_name, " +
            "e.execution_last_modified " +
            "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, " +
                "(SELECT task_id, execution_id, execution_name, execution_last_modified FROM " +
                "(SELECT task_id, execution_id, execution_name, execution_last_modified, ROW_NUMBER() OVER (PARTITION BY task_id ORDER BY execution_last_modified DESC, execution_id DESC) as rn " +
                    "FROM dba_advisor_executions WHERE execution_type = ''COMPARE PERFORMANCE'') WHERE rn = 1) e, " +
                "dba_advisor_exec_parameters ep1, " +
                "dba_advisor_exec_parameters ep2 " +
            "WHERE t.advisor_name = ''SQL Performance Analyzer'' " +
            "AND p1.task_id = t.task_id " +
            "AND p1.parameter_name = ''ORA_EM_PARAM1'' " +
            "AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
            "AND p3.parameter_name = ''ORA_EM_PARAM3'' " +
            "AND p3.task_id = t.task_id " +
            "AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO'' " +
            "AND e.task_id = t.task_id " +
            "AND ep1.task_id = e.task_id " +
            "AND ep1.execution_name = e.execution_name " +
            "AND ep1.parameter_name = ''EXECUTION_NAME1'' " +
            "AND ep2.task_id = e.task_id " +
            "AND ep2.execution_name = e.execution_name " +
            "AND ep2.parameter_name = ''EXECUTION_NAME2'' " +
            "{0} " +    // Filter for last modified range
            "{1} " +
            "FETCH FIRST ? ROWS ONLY), " +

        "comparison_rollups AS ( " +
            "SELECT " +
                "o.task_id, " +
                "o.execution_name, " +
                "ROUND(SUM(CASE " +
                    "WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
                    "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
                    "ELSE NVL(attr8, 0) - NVL(attr9, 0) " +
                    "END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
                    ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
                    ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
            "FROM dba_advisor_tasks t, dba_advisor_objects o " +
            "WHERE t.advisor_name = ''SQL Performance Analyzer'' " +
            "AND o.task_id = t.task_id " +
            "GROUP BY o.task_id, o.execution_name) " +

        "SELECT " +
            "t.task_id, " +
            "t.task_name, " +
            "t.owner, " +
            "t.description, " +
            "t.execution_last_modified as time_updated, " +
            "t.task_type, " +

            "e.execution_id, " +
            "e.execution_name, " +
            "e.execution_start, " +
            "e.execution_last_modified, " +
            "e.execution_end, " +
            "e.status, " +
            "p1e.execution_id AS reference_trial_id, " +
            "p1e.execution_name AS reference_trial_name, " +

            "s1.owner AS reference_sqlset_owner, " +
            "s1.name AS reference_sqlset_name, " +
            "s1.id AS reference_sqlset_id, " +
            "s1.statement_count AS reference_sqlset_count, " +
            "s1.created AS reference_sqlset_created, " +
            "s1.last_modified AS reference_sqlset_updated, " +

            "p2e.execution_id AS changed_trial_id, " +
            "p2e.execution_name AS changed_trial_name, " +

            "s2.owner AS changed_sqlset_owner, " +
            "s2.name AS changed_sqlset_name, " +
            "s2.id AS changed_sqlset_id, " +
            "s2.statement_count AS changed_sqlset_count, " +
            "s2.created AS changed_sqlset_created, " +
            "s2.last_modified AS changed_sqlset_updated, " +

            "p3.parameter_value AS comparison_metric, " +

            "v.impact_sts2sts, " +
            "v.missing_sql, " +
            "v.new_sql " +

        "FROM tasks t " +
        "JOIN dba_advisor_executions e ON " +
            "e.task_id = t.task_id " +
        "JOIN dba_advisor_exec_parameters p1 ON " +
            "p1.task_id = e.task_id AND p1.execution_name = e.execution_name AND p1.parameter_value = t.reference_trial_name " +
        "JOIN dba_advisor_executions p1e ON " +
            "p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value " +
        "JOIN dba_advisor_exec_parameters p1ep1 ON " +
            "p1ep1.task_id = e.task_id AND p1ep1.execution_name = p1e.execution_name " +
        "JOIN dba_advisor_exec_parameters p1ep2 ON " +
            "p1ep2.task_id = e.task_id AND p1ep2.execution_name = p1e.execution_name " +
        "JOIN dba_sqlset s1 ON " +
            "s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value " +
        "JOIN dba_advisor_exec_parameters p2 ON " +
            "p2.task_id = e.task_id AND p2.execution_name = e.execution_name AND p2.parameter_value = t.changed_trial_name " +
        "JOIN dba_advisor_executions p2e ON " +
            " p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value " +
        "JOIN dba_advisor_exec_parameters p2ep1 ON " +
            "p2ep1.task_id = e.task_id AND p2ep1.execution_name = p2e.execution_name " +
        "JOIN dba_advisor_exec_parameters p2ep2 ON " +
            "p2ep2.task_id = e.task_id AND p2ep2.execution_name = p2e.execution_name " +
        "JOIN dba_sqlset s2 ON " +
            "s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value  " +
        "JOIN dba_advisor_exec_parameters p3 ON " +
            "p3.task_id = e.task_id AND p3.execution_name = e.execution_name " +
        "LEFT JOIN comparison_rollups v ON " +
            "e.task_id = v.task_id AND e.execution_name = v.execution_name " +

        "WHERE e.execution_type = ''COMPARE PERFORMANCE'' " +

        "AND p1.parameter_name = ''EXECUTION_NAME1'' " +
        "AND p1ep1.parameter_name = ''SQLSET_OWNER'' " +
        "AND p1ep2.parameter_name = ''SQLSET_NAME'' " +
        "AND p2.parameter_name = ''EXECUTION_NAME2'' " +
        "AND p2ep1.parameter_name = ''SQLSET_OWNER'' " +
        "AND p2ep2.parameter_name = ''SQLSET_NAME'' " +
        "AND p3.parameter_name = ''COMPARISON_METRIC'' " +

        "{2}" + // Order by clause
        ", p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC";

    /**
     * The single bind is the ORA_EM_PARAM3 task type. The string uses plain single quotes and has
     * no slots, so it must not pass through MessageFormat, which would strip the quotes.
     */
    public static final String SELECT_TASK_EXECUTIONS =
        "WITH job_executions AS ( " +
        "SELECT " +
            "owner, " +
            "job_name, " +
            "COUNT(*) AS executions " +
        "FROM dba_scheduler_job_run_details " +
        "WHERE job_subname IS NULL " +
        "GROUP BY owner, job_name " +
        ") " +

        "SELECT " +
        "t.task_id, t.task_name, t.owner, t.description, " +
        "UPPER(p3.parameter_value) AS task_type, " +
        "j.job_name, j.owner AS job_owner, " +
        "j.state, " +
        "j.last_start_date, " +
        "j.last_start_date + j.last_run_duration, " +
        "j.next_run_date, " +
        "j.start_date, j.end_date, " +
        "TRUNC(EXTRACT(DAY FROM last_run_duration)*24*60*60+EXTRACT(HOUR FROM last_run_duration)*60*60+EXTRACT(MINUTE FROM last_run_duration)*60+EXTRACT(SECOND FROM last_run_duration)) AS duration_in_secs, " +
        "j.enabled, " +
        "NVL(d.executions, 0) AS previous_executions, " +
        "NVL(j.last_start_date, j.next_run_date) AS time_started_for_next_page " +
        "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, " +
        "dba_scheduler_jobs j, " +
        "job_executions d " +
        "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
        "AND p1.task_id = t.task_id " +
        "AND p1.parameter_name =  'ORA_EM_PARAM1' " +
        "AND p1.parameter_value = 'WLKD_ANALYSIS' " +
        "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
        "AND p3.task_id = t.task_id " +
        "AND p3.parameter_value = ? " +
        "AND j.owner = t.owner " +
        "AND j.comments = t.task_name " +
        "AND j.owner = d.owner(+) " +
        "AND j.job_name = d.job_name(+) " +
        "AND j.job_subname IS NULL ";

    /**
     * Two placeholders that take the same pattern, bound twice in order: name first, then
     * description. Both sides are upper-cased, so matching ignores case.
     */
    public static final String FILTER_BY_NAME_OR_DESC = "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) ";
    /**
     * Compares the whole owner value without regard to case, not as a pattern. Binding hr finds
     * tasks owned by HR, but binding H% matches only an owner literally named H%, because =
     * ignores the wildcards that LIKE in FILTER_BY_NAME_OR_DESC honours. Like the other FILTER_
     * fragments, it starts with AND and ends with a space, so it needs a WHERE that already holds
     * a condition before it. Its single ? takes its bind position from where the fragment lands in
     * the final text. It reads t.owner, which the task-level queries and tasks blocks shown here
     * all select from alias t.
     */
    public static final String FILTER_BY_OWNER = "AND UPPER(t.owner) = UPPER(?) ";

    /**
     * Refers to execution_last_modified through alias t, so it only fits a query where t exposes
     * that column.
     */
    public static final String FILTER_BY_LAST_MODIFIED_START = "AND t.execution_last_modified >= ? ";

    /**
     * Both last-modified bounds are inclusive. With START 10:00 and END 12:00, rows modified at
     * exactly 10:00 or 12:00 are kept. Either bound may be used alone for an open-ended range.
     * When START is appended before END, the start value must be bound first. Swapping the two
     * values gives >= 12:00 and <= 10:00, which matches nothing. The same ordering rule applies to
     * the _AUTO pair below.
     */
    public static final String FILTER_BY_LAST_MODIFIED_END = "AND t.execution_last_modified <= ? ";

    /**
     * Request for auto-generated SQL trial executions
     */
    public static final String FILTER_BY_LAST_MODIFIED_START_AUTO = "AND e.execution_last_modified >= ? ";
    /**
     * The e alias differs by template. In the tasks block of SELECT_TASK_RESULTS_AUTO, e is the
     * subquery that keeps only each task's latest comparison (rn = 1), so the bounds decide
     * whether a task appears at all. That decision rests only on its newest comparison's time, not
     * on older ones. In comparison_sets of SELECT_RESULTS_BY_TASK, e is every COMPARE PERFORMANCE
     * execution of the task. In SELECT_TASKS_OVERVIEW_AUTO, the latest-execution subquery is
     * aliased t rather than e, so there it is the t-based fragments whose alias resolves.
     */
    public static final String FILTER_BY_LAST_MODIFIED_END_AUTO = "AND e.execution_last_modified <= ? ";

    /**
     * Reads j.last_start_date, so it belongs to queries with scheduler jobs under alias j, such as
     * SELECT_TASK_EXECUTIONS and SELECT_TASK. A job that has never started has a null
     * last_start_date, so the comparison is not true and the row is dropped. The combined OR
     * filter can still admit such a job through its enabled next_run_date branch. In SELECT_TASK,
     * the job join is outer, so a task with no job carries null j columns and is also dropped once
     * this filter is added. With a bound of 08:00, a job last started at 09:00 matches and one
     * started at 07:59 does not.
     */
    public static final String FILTER_BY_TIME_STARTED = "AND j.last_start_date >= ? ";
    /**
     * Only enabled jobs count as scheduled, so a disabled job with a past next_run_date does not
     * match.
     */
    public static final String FILTER_BY_TIME_SCHEDULED = "AND (j.next_run_date <= ? AND j.enabled = 'TRUE') ";

    /**
     * The OR clause combines filter with 'last_started' and 'scheduled'
     */
    public static final String FILTER_BY_TIME_STARTED_OR_TIME_SCHEDULED = "AND (j.last_start_date >= ? OR (j.next_run_date <= ? AND j.enabled = 'TRUE')) ";
    /**
     * Appended after the filters. It must come last because FETCH FIRST follows any WHERE and
     * ORDER BY.
     */
    public static final String SELECT_LIMIT_BY = "FETCH FIRST ? ROWS ONLY ";

    /**
     * Base query that SELECT_TASK_BY_ID or SELECT_TASK_BY_NAME is appended to. The job join is
     * outer, so a task with no matching scheduler job is still returned, with null job columns.
     */
    public static final String SELECT_TASK =
        "SELECT " +
            "t.task_id, " +
            "t.task_name, " +
            "t.owner, " +
            "t.description, " +
            "t.created, " +
            "t.last_modified, " +
            "UPPER(p3.parameter_value) as task_type, " +
            "j.owner AS job_owner, " +
            "j.job_name, " +
            "j.state, " +
            "j.last_start_date, " +
            "j.next_run_date, " +
            "j.enabled, " +
            "j.start_date, " +
            "j.end_date, " +
            "j.schedule_type, " +
            "j.repeat_interval " +

        "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j " +

        "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
        "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
        "AND p1.parameter_value = 'WLKD_ANALYSIS' " +
        "AND p1.task_id = t.task_id " +
        "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
        "AND p3.task_id = t.task_id " +
        "AND t.task_name = j.comments(+) " +
        "AND t.owner = j.owner(+) ";

    /**
     * Fragment appended to SELECT_TASK, with a leading AND and a trailing space so that further
     * fragments can be concatenated.
     */
    public static final String SELECT_TASK_BY_ID = "AND t.task_id = ? " ;
    /**
     * Binds the owner first, then the task name. Comparison is exact and case-sensitive, unlike
     * FILTER_BY_OWNER.
     */
    public static final String SELECT_TASK_BY_NAME = "AND t.owner = ? AND t.task_name = ? " ;

    /**
     * The only bind before the slots is the task id. {0} and {1} are last-modified bounds on alias
     * e, and the FETCH FIRST bind follows them. Doubled quotes require formatting before
     * execution.
     */
    public static final String SELECT_RESULTS_BY_TASK =
        "WITH comparison_sets AS ( " +
            "SELECT " +
            "DISTINCT " +
            "t.task_id, " +
            "p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, " +
            "p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name " +
            "FROM dba_advisor_tasks t, dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_executions p1e, dba_advisor_exec_parameters p2, dba_advisor_executions p2e " +
            "WHERE t.advisor_name = ''SQL Performance Analyzer'' " +
            "AND t.task_id = ? " +
            "AND e.task_id = t.task_id " +
            "AND e.execution_type = ''COMPARE PERFORMANCE'' " +

            "AND p1.task_id = t.task_id " +
            "AND p1.execution_name = e.execution_name " +
            "AND p1.parameter_name = ''EXECUTION_NAME1'' " +

            "AND p1e.task_id = t.task_id " +
            "AND p1e.execution_name = p1.parameter_value " +

            "AND p2.task_id = t.task_id " +
            "AND p2.execution_name = e.execution_name " +
            "AND p2.parameter_name = ''EXECUTION_NAME2'' " +

            "AND p2e.task_id = t.task_id " +
            "AND p2e.execution_name = p2.parameter_value " +

            "{0} " + //last_modified_start
            "{1} " + //last_modified_end

            "FETCH FIRST ? ROWS ONLY), " +

        "comparison_rollups AS ( " +
            "SELECT " +
                "o.task_id, " +
                "o.execution_name, " +
                "ROUND(SUM(CASE " +
                    "WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
                    "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
                    "ELSE NVL(attr8, 0) - NVL(attr9, 0) " +
                    "END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
                ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
                ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
            "FROM dba_advisor_tasks t, dba_advisor_objects o " +
            "WHERE t.advisor_name = ''SQL Performance Analyzer'' " +
            "AND o.task_id = t.task_id " +
            "GROUP BY o.task_id, o.execution_name) " +

        "SELECT " +

        "c.reference_trial_id, c.reference_trial_name, s1.owner AS reference_sqlset_owner, s1.name AS reference_sqlset_name, " +
        "s1.id AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created AS reference_sqlset_created, " +
        "s1.last_modified AS reference_sqlset_updated, c.changed_trial_id, c.changed_trial_name, " +
        "s2.owner AS changed_sqlset_owner, s2.name AS changed_sqlset_name, s2.id AS changed_sqlset_id, " +
        "s2.statement_count AS changed_sqlset_count, s2.created AS changed_sqlset_created, s2.last_modified AS changed_sqlset_updated," +

        "e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, " +

        "p3.parameter_value as comparison_metric, " +
        "v.impact_sts2sts, v.missing_sql, v.new_sql " +

        "FROM comparison_sets c " +
        "JOIN dba_advisor_executions e ON e.task_id = c.task_id " +
        "JOIN dba_advisor_exec_parameters p1 ON p1.task_id = c.task_id AND p1.execution_name = e.execution_name AND p1.parameter_value = c.reference_trial_name " +
        "JOIN dba_advisor_exec_parameters p1ep1 ON p1ep1.task_id = c.task_id AND p1ep1.execution_name = c.reference_trial_name " +
        "JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = c.task_id AND p1ep2.execution_name = c.reference_trial_name " +
        "JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value " +
        "JOIN dba_advisor_exec_parameters p2 ON p2.task_id = c.task_id AND p2.execution_name = e.execution_name AND p2.parameter_value = c.changed_trial_name " +
        "JOIN dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = c.task_id AND p2ep1.execution_name = c.changed_trial_name " +
        "JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = c.task_id AND p2ep2.execution_name = c.changed_trial_name " +
        "JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value " +
        "JOIN dba_advisor_exec_parameters p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name " +
        "LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name " +

        "WHERE e.execution_type = ''COMPARE PERFORMANCE'' " +

        "AND p1.parameter_name = ''EXECUTION_NAME1'' " +
        "AND p1ep1.parameter_name = ''SQLSET_OWNER'' " +
        "AND p1ep2.parameter_name = ''SQLSET_NAME'' " +
        "AND p2.parameter_name = ''EXECUTION_NAME2'' " +
        "AND p2ep1.parameter_name = ''SQLSET_OWNER'' " +
        "AND p2ep2.parameter_name = ''SQLSET_NAME'' " +
        "AND p3.parameter_name = ''COMPARISON_METRIC'' " +
        "ORDER BY c.changed_trial_id DESC, c.reference_trial_id DESC, e.execution_id DESC";

    /**
     * Note: 'job_subname' in scheduler table is null for main (parent or non-sliced) job.
     * Non-null job_subname is child job in a sliced execution.
     */
    public static final String SELECT_EXECUTIONS_BY_TASK =
        "SELECT r.log_id, r.status, r.actual_start_date AS time_started, " +
        "r.actual_start_date + r.run_duration AS time_completed, " +
        "TRUNC(EXTRACT(DAY FROM run_duration)*24*60*60+EXTRACT(HOUR FROM run_duration)*60*60+EXTRACT(MINUTE FROM run_duration)*60+EXTRACT(SECOND FROM run_duration)) AS duration_in_secs " +
        "FROM dba_advisor_tasks t, dba_scheduler_jobs j, dba_scheduler_job_run_details r " +
        "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
        "AND t.task_id = ? " +
        "AND j.owner = t.owner " +
        "AND j.comments = t.task_name " +
        "AND j.job_subname IS NULL " +
        "AND r.owner = j.owner " +
        "AND r.job_name = j.job_name " +
        "AND r.job_subname IS NULL ";

    /**
     * {0} is the only slot and sits in the tasks block's WHERE clause, so it must start with AND
     * or be empty. Doubled quotes require formatting before execution.
     */
    public static final String SELECT_TASKS_OVERVIEW_ONE_TIME =
        "WITH tasks AS ( " +
        "SELECT " +
        "t.task_id, t.task_name, t.owner, e.execution_name AS comparison_name, ep3.parameter_value AS comparison_metric, " +
        "CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.impact_sts2sts, 0) END AS impact_sts2sts, " +
        "CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.missing_sql, 0) END AS missing_sql, " +
        "CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.new_sql, 0) END AS new_sql " +
        "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, " +
        "dba_advisor_executions e, dba_advisor_exec_parameters ep3, " +
            "(" +
                "SELECT o.task_id, o.execution_name, " +
                "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , " +
                "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , " +
                "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                "FROM dba_advisor_tasks t, dba_advisor_objects o " +
                "WHERE t.advisor_name = ''SQL Performance Analyzer'' AND o.task_id = t.task_id " +
                "GROUP BY o.task_id, o.execution_name" +
            ") v " +
        "WHERE " +
        "t.advisor_name = ''SQL Performance Analyzer'' " +
        "AND p1.task_id = t.task_id " +
        "AND p1.parameter_name = ''ORA_EM_PARAM1'' " +
        "AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
        "AND p3.parameter_name = ''ORA_EM_PARAM3'' " +
        "AND p3.task_id = t.task_id " +
        "AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' " +
        "AND e.task_id(+) = t.task_id " +
        "AND e.execution_type(+) = ''COMPARE PERFORMANCE'' " +
        "AND ep3.task_id(+) = e.task_id " +
        "AND ep3.execution_name(+) = e.execution_name " +
        "AND ep3.parameter_name(+) = ''COMPARISON_METRIC'' " +
        "AND v.task_id(+) = e.task_id " +
        "AND v.execution_name(+) = e.execution_name " +
        "{0} " +
        "), " +

        "tasks_with_change AS ( " +
        "SELECT COUNT(DISTINCT(task_id)) AS changed_count FROM tasks WHERE missing_sql != 0 OR new_sql != 0), " +
        "other_stats AS ( " +
        "SELECT " +
        "COUNT(DISTINCT(task_id)) AS total_count, " +
        "SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, " +
        "SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, " +
        "SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count " +
        "FROM tasks) " +

        "SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count " +
        "FROM tasks_with_change, other_stats";

    /**
     * Starts from each auto task's latest comparison, as in SELECT_TASK_RESULTS_AUTO. Tasks
     * without a comparison or without trial names are not counted at all.
     */
    public static final String SELECT_TASKS_OVERVIEW_AUTO =
        "WITH initial_tasks AS ( " +
            "SELECT " +
            "t1.task_id, " +
            "t1.task_name, " +
            "ep1.parameter_value AS reference_trial_name, " +
            "ep2.parameter_value AS changed_trial_name " +
            "FROM dba_advisor_tasks t1, dba_advisor_parameters p1, dba_advisor_parameters p3, " +
                "(SELECT task_id, execution_id, execution_name, execution_last_modified FROM " +
                "(SELECT task_id, execution_id, execution_name, execution_last_modified, ROW_NUMBER() OVER (PARTITION BY task_id ORDER BY execution_last_modified DESC, execution_id DESC) as rn " +
                    "FROM dba_advisor_executions WHERE execution_type = ''COMPARE PERFORMANCE'') WHERE rn = 1) t, " +
                "dba_advisor_exec_parameters ep1, " +
                "dba_advisor_exec_parameters ep2 " +
            "WHERE t1.advisor_name = ''SQL Performance Analyzer'' " +
            "AND p1.task_id = t.task_id " +
            "AND p1.parameter_name = ''ORA_EM_PARAM1'' " +
            "AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
            "AND p3.parameter_name = ''ORA_EM_PARAM3'' " +
            "AND p3.task_id = t.task_id " +
            "AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO'' " +
            "AND t.task_id = t1.task_id " +
            "AND ep1.task_id = t.task_id " +
            "AND ep1.execution_name = t.execution_name " +
            "AND ep1.parameter_name = ''EXECUTION_NAME1'' " +
            "AND ep2.task_id = t.task_id " +
            "AND ep2.execution_name = t.execution_name " +
            "AND ep2.parameter_name = ''EXECUTION_NAME2'' " +
            "{0} " + // Filter for last modified range
        "), " +
        "comparison_rollups AS ( " +
            "SELECT " +
                "o.task_id, " +
                "o.execution_name, " +
                "ROUND(SUM(CASE " +
                    "WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
                    "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
                    "ELSE NVL(attr8, 0) - NVL(attr9, 0) " +
                    "END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
                    ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
                    ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
            "FROM dba_advisor_tasks t, dba_advisor_objects o " +
            "WHERE t.advisor_name = ''SQL Performance Analyzer'' " +
            "AND o.task_id = t.task_id " +
            "GROUP BY o.task_id, o.execution_name), " +
        "tasks AS ( " +
            "SELECT " +
            "t.task_id, t.task_name, " +
            "e.execution_id, e.execution_name, " +
            "p3.parameter_value AS comparison_metric, " +
            "NVL(v.impact_sts2sts, 0) AS impact_sts2sts, " +
            "NVL(v.missing_sql, 0) AS missing_sql, " +
            "NVL(v.new_sql, 0) AS new_sql " +
            "FROM initial_tasks t, dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, dba_advisor_exec_parameters p3, comparison_rollups v " +
            "WHERE e.task_id = t.task_id  " +
            "AND e.execution_type = ''COMPARE PERFORMANCE'' " +
            "AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name AND p1.parameter_name = ''EXECUTION_NAME1''" +
                "AND p1.parameter_value = t.reference_trial_name " +
            "AND p2.task_id = e.task_id  AND p2.execution_name = e.execution_name  AND p2.parameter_name = ''EXECUTION_NAME2'' " +
                "AND p2.parameter_value = t.changed_trial_name " +
            "AND p3.task_id = e.task_id AND p3.execution_name = e.execution_name  AND p3.parameter_name = ''COMPARISON_METRIC'' " +
            "AND e.task_id = v.task_id(+) " +
            "AND e.execution_name = v.execution_name(+)), " +
        "tasks_with_change AS ( " +
            "SELECT COUNT(DISTINCT(task_id)) AS changed_count FROM tasks WHERE missing_sql != 0 OR "
                + "new_sql != 0), " +
        "other_stats AS ( " +
            "SELECT " +
            "COUNT(DISTINCT(task_id)) AS total_count, " +
            "SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, " +
            "SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, " +
            "SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count " +
            "FROM tasks) " +
        "SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count " +
        "FROM tasks_with_change, other_stats";

    /**
     * Binds a lower bound on the creation time, then an exact description to match. Only SQL sets
     * visible through all_sqlset are searched.
     */
    public static final String SELECT_AUTO_GENERATED_STS =
        "SELECT s.name, s.owner FROM all_sqlset s WHERE s.created >= ? AND s.description = ?";

    // Maps action names to their scheduler statements
    static {
        // The keys repeat the constant names, so a caller's action string must match them exactly,
        // including case.
        actionQueryMap.put("STOP_JOB", STOP_JOB);
        // The three puts run inside the static initializer. The JVM finishes this before any other
        // code can read the field through the class, so the first lookup already sees every entry.
        // Because the field is public, static and not final, other code can still replace the map
        // or add keys later, and this block does nothing to coordinate such writes. Each put's
        // return value, the previous mapping, is ignored. That value is always null here because
        // the map starts empty and the keys differ.
        actionQueryMap.put("DISABLE_JOB", DISABLE_JOB);
        // Lookups go through HashMap.get, so any other key returns null rather than a statement.
        // This includes a different case such as "enable_job" or an action not listed, such as
        // "PAUSE_JOB". Callers must handle that null before preparing a statement. Adding an
        // action means adding both its PL/SQL constant and a put here under the exact string
        // callers will send.
        actionQueryMap.put("ENABLE_JOB", ENABLE_JOB);
    }
}

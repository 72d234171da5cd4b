package oracle.sysman.db.restfulapi.perf.spa.model;

/**
 * Holds only SQL and PL/SQL text. Many constants are fragments, not complete statements: base
 * SELECTs end in a WHERE clause with a trailing space, so "AND ..." filters, then GROUP BY, ORDER
 * BY or FETCH FIRST parts can be concatenated in that order. Fragments that refer to the aliases
 * t, s, p3 or j only work with a base query that defines those aliases. Bind parameters are
 * positional, so values must be bound in the order in which the fragments are joined.
 */
public class SPATaskSQLList
{
  /**
   * Delete the given SPA task.
   */
  public static final String DROP_TASK =
    "BEGIN dbms_sqlpa.drop_analysis_task(task_name => ?); END;";

  /**
   * Interrupt the given SPA task execution
   */
  public static final String INTERRUPT_TASK =
    "BEGIN dbms_sqlpa.interrupt_analysis_task(task_name => ?); END;";

  /**
   * Clear the completion job name associated with the task.
   */
  public static final String CLEAR_COMPLETION_JOB =
    "BEGIN dbms_sqlpa.set_analysis_task_parameter(" +
    "task_name => ?, " +
    "parameter => 'ORA_EM_PARAM5', " +
    "value => 'UNUSED'); " +
    "END;";

  //----------------------------------------------------------------------------
  // Commonly used SQL Statements.
  //----------------------------------------------------------------------------

  /**
   * If the task has a job that is stopped, failed or disabled, returns the
   * matching job state; otherwise returns the task status.
   */
  public static final String JOB_STATUS_CASE_STMT =
    "CASE WHEN j.state IS NOT NULL " +
      "THEN CASE j.state " +
        "WHEN 'STOPPED' THEN 'JOB_STOPPED' " +
        "WHEN 'FAILED' THEN 'JOB_FAILED' " +
        "WHEN 'DISABLED' THEN 'JOB_DISABLED' " +
        "ELSE t.status END " +
      "ELSE t.status " +
    "END";

  /**
   * Task type in upper case, with 'OPTIMIZER_STATS' reported as 'UNUSED'.
   */
  public static final String TASK_TYPE_CASE_STMT = "CASE UPPER(p3.parameter_value) " +
    "WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' " +
    "ELSE UPPER(p3.parameter_value) END";

  /**
   * Filter out workload analysis tasks.
   */
  public static final String EXCLUDE_WORKLOAD_ANALYSIS_TASKS =
    "AND p1.task_id = t.task_id " +
    "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
    "AND p1.parameter_value != 'WLKD_ANALYSIS' ";

  /**
   * Impact calculation for comparisons where base and comparison SQL Trials are
   * the same. In other words, not a cross system/system/AWR workload
   * comparison.
   */
  public static final String COMPUTE_IMPACT_STS2STS =
    "ROUND(SUM(" +
      // Exclude SQL with errors on both STS.
      "CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
      // Exclude affected SQL.
      "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
      // Count all non-excluded SQL.
      "ELSE NVL(attr8, 0) - NVL(attr9, 0) " +
    "END) " +
    // Divide by reference_value_sts2sts to get the ratio.
    "* 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts ";

  /**
   * Impact calculation for comparisons where base and comparison SQL Trials are
   * different, including cross system/system/AWR comparisons.
   */
  public static final String COMPUTE_IMPACT_NOT_STS2STS =
    "ROUND(SUM(" +
      // Exclude SQL with errors on both STS.
      "CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
      // Exclude affected SQL.
      "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
      // And weight non-excluded SQL by attr10.
      "ELSE attr10 * " +
      // Count all non-excluded SQL.
      "(attr8 - attr9) " +
    "END) " +
    // Divide by reference_value_not_sts2sts to get the ratio.
    "* 100 / DECODE(SUM(attr8 * attr10), 0, 1, " +
    "SUM(attr8 * attr10)), 2) AS impact_not_sts2sts ";

  /**
   * Use this sum-decode operation on those comparisons where base and
   * changed STS are the same.
   */
  public static final String COMPUTE_REFERENCE_VALUE_STS2STS =
    "DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts ";

  /**
   * Use this sum-decode operation on those comparisons where base and
   * changed STS are different.
   */
  public static final String COMPUTE_REFERENCE_VALUE_NOT_STS2STS =
    "DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) " +
    "AS reference_value_not_sts2sts ";

  /**
   * Use this sum-decode operation on those comparisons where base and
   * changed STS are the same.
   */
  public static final String COMPUTE_CHANGED_VALUE_STS2STS =
    "DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts ";

  /**
   * Use this sum-decode operation on those comparisons where base and
   * changed STS are different.
   */
  public static final String COMPUTE_CHANGED_VALUE_NOT_STS2STS =
    "DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) " +
    "AS changed_value_not_sts2sts ";

  /**
   * Returns SQL count which are present on Base SQL Trial but does not hit
   * their target in Changed SQL Trial
   */
  public static final String COMPUTE_MISSING_SQL =
    "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) " +
    "AS missing_sql ";

  /**
   * Returns SQL count which are present in Changed SQL Trial, but not in Base
   * SQL Trial
   */
  public static final String COMPUTE_NEW_SQL =
    "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql ";

  //----------------------------------------------------------------------------
  // Task SQL Statement Management.
  //----------------------------------------------------------------------------

  /**
   * Return list of SQL Performance Analyzer tasks with their SQL set, latest
   * job and computed state.
   *
   * Since this is the default list of task, we do not show the comparison data
   * of the selected task.
   */
  public static final String SELECT_TASKS =
    "SELECT " +
      "t.task_id, " +
      "t.task_name, " +
      "t.owner, " +
      "t.description, " +
      "t.created, " +
      "t.last_modified, " +
      "t.last_execution, " +
      "t.execution_start, " +
      "t.execution_end, " +
      "t.execution_type, " +
      "t.status, " +
      "s.sqlset_id, " +
      "s.sqlset_owner, " +
      "s.sqlset_name, " +
      "s.sqlset_description, " +
      "s.sqlset_created," +
      "s.sqlset_last_modified, " +
      "s.sqlset_statement_count, " +
      "j.job_owner, " +
      "j.job_name, " +
      "j.last_start_date, " +
      "j.last_start_date + j.last_run_duration, " +
      "j.state, " +
      TASK_TYPE_CASE_STMT + " AS task_type, " +
      "p5.parameter_value AS completion_job_name, " +
      JOB_STATUS_CASE_STMT + " AS task_status " +
    "FROM " +
      "(SELECT * FROM dba_advisor_tasks " +
       "WHERE advisor_name = 'SQL Performance Analyzer') t, " +
      // Select the latest job instance from DBA_SCHEDULER_JOBS to get the real
      // state of the task.
      "(SELECT owner AS job_owner, " +
              "job_name, " +
              "comments, " +
              "state, " +
              "last_start_date, " +
              "last_run_duration " +
       "FROM " +
        "(SELECT owner, " +
                "job_name, " +
                "comments, " +
                "state, " +
                "last_start_date, " +
                "last_run_duration, " +
                "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date " +
         "FROM dba_scheduler_jobs " +
         "WHERE comments IS NOT NULL " +
         "AND last_start_date IS NOT NULL) " +
      "WHERE last_start_date = max_date" +
      ") j, " +
      // Get the SQL Set associated with the task.
      "(SELECT " +
        "o.task_id AS task_id, " +
        "st.id AS sqlset_id, " +
        "st.name AS sqlset_name, " +
        "st.owner AS sqlset_owner, " +
        "st.description AS sqlset_description, " +
        "st.created AS sqlset_created, " +
        "st.last_modified AS sqlset_last_modified, " +
        "st.statement_count AS sqlset_statement_count " +
      "FROM dba_advisor_objects o, dba_sqlset st " +
      "WHERE o.type = 'SQLSET' " +
      "AND st.owner = o.attr3 " +
      "AND st.name = o.attr1) s, " +
      "dba_advisor_parameters p1, " +
      "dba_advisor_parameters p3, " +
      "dba_advisor_parameters p5 " +
    "WHERE t.task_id = s.task_id(+) " +
    "AND t.task_name = j.comments(+) " +
    "AND t.owner = j.job_owner(+) " +
    "AND p1.task_id = t.task_id " +
    "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
    "AND p1.parameter_value != 'WLKD_ANALYSIS' " +
    "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
    "AND t.task_id = p3.task_id " +
    // Get the completion job name.
    "AND p5.parameter_name = 'ORA_EM_PARAM5' " +
    "AND t.task_id = p5.task_id ";

  /**
   * Appended after SELECT_TASKS (and any filters) to cap the row count; the single bind is the
   * maximum number of rows, so it must be bound after every filter parameter that precedes it in
   * the final statement.
   */
  public static final String SELECT_TASKS_LIMIT_BY =
    "FETCH FIRST ? ROWS ONLY ";

  /**
   * Return the completed comparison executions of SPA tasks together with
   * their reference and changed trials and the computed impact.
   *
   * Note: this only works for spa tasks that have compare execution. For
   * tasks that don't have compare property, they will not appear in the
   * list.
   */
  public static final String SELECT_LATEST_COMPARISON =
    "SELECT " +
      "t.task_id, " +
      "t.owner, " +
      "t.task_name, " +
      "e.execution_id, " +
      "e.execution_name, " +
      "e.execution_start, " +
      "e.execution_last_modified, " +
      "e.execution_end, " +
      "ep1e.execution_id AS reference_trial_id, " +
      "ep1e.execution_name AS reference_trial_name, " +
      "ep1e.execution_type AS reference_trial_type, " +
      "ep2e.execution_id AS changed_trial_id, " +
      "ep2e.execution_name AS changed_trial_name, " +
      "ep2e.execution_type AS changed_trial_type, " +
      "ep3.parameter_value AS comparison_metric, " +
      "v.impact_sts2sts, " +
      "v.impact_not_sts2sts, " +
      "v.reference_value_sts2sts, " +
      "v.reference_value_not_sts2sts, " +
      "v.changed_value_sts2sts, " +
      "v.changed_value_not_sts2sts, " +
      TASK_TYPE_CASE_STMT + " AS task_type " +
    "FROM " +
      "dba_advisor_tasks t, " +
      "dba_advisor_parameters p1, " +
      "dba_advisor_parameters p3, " +
      "dba_advisor_executions e, " +
      "dba_advisor_exec_parameters ep1, " +
      "dba_advisor_executions ep1e, " +
      "dba_advisor_exec_parameters ep2, " +
      "dba_advisor_executions ep2e, " +
      "dba_advisor_exec_parameters ep3, " +
      // Compute impact and reference/changed values.
      "(SELECT " +
        "task_id, " +
        "execution_name, " +
        COMPUTE_IMPACT_STS2STS +
        ", " + COMPUTE_IMPACT_NOT_STS2STS +
        ", " + COMPUTE_REFERENCE_VALUE_STS2STS +
        ", " + COMPUTE_REFERENCE_VALUE_NOT_STS2STS +
        ", " + COMPUTE_CHANGED_VALUE_STS2STS +
        ", " + COMPUTE_CHANGED_VALUE_NOT_STS2STS +
       // MISSING_SQL and NEW_SQL are not computed here.
      "FROM dba_advisor_objects " +
      "GROUP BY task_id, execution_name) v " +
    "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
    "AND p1.task_id = t.task_id " +
    "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
    "AND p1.parameter_value != 'WLKD_ANALYSIS' " +
    "AND p3.task_id = t.task_id " +
    "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
    "AND e.task_id = t.task_id " +
    "AND e.execution_type = 'COMPARE PERFORMANCE' " +
    "AND e.status = 'COMPLETED' " +
    "AND ep1.task_id = e.task_id " +
    "AND ep1.execution_name = e.execution_name " +
    "AND ep1.parameter_name = 'EXECUTION_NAME1' " +
    "AND ep1e.task_id = e.task_id " +
    "AND ep1e.execution_name = ep1.parameter_value " +
    "AND ep2.task_id = e.task_id " +
    "AND ep2.execution_name = e.execution_name " +
    "AND ep2.parameter_name = 'EXECUTION_NAME2' " +
    "AND ep2e.task_id = e.task_id " +
    "AND ep2e.execution_name = ep2.parameter_value " +
    "AND ep3.task_id = e.task_id " +
    "AND ep3.execution_name = e.execution_name " +
    "AND ep3.parameter_name = 'COMPARISON_METRIC' " +
    // Join with the impact and sql count.
    "AND e.task_id = v.task_id(+) " +
    "AND e.execution_name = v.execution_name(+) ";

  /**
   * Order the comparison executions by last modification and keep only the
   * latest one.
   */
  public static final String SELECT_COMPARISON_ORDER_AND_LIMIT_BY =
    "ORDER BY e.execution_last_modified DESC, e.execution_id DESC " +
    "FETCH FIRST 1 ROWS ONLY";

  /**
   * Return the count of SPA tasks, aggregated by type.
   */
  public static final String SELECT_TASK_COUNT_BY_TYPE =
    "SELECT " +
      TASK_TYPE_CASE_STMT + " AS task_type, " +
      "COUNT(*) " +
    "FROM dba_advisor_tasks t, " +
      "dba_advisor_parameters p1, " +
      "dba_advisor_parameters p3 " +
    "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
    "AND p1.task_id = t.task_id " +
    "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
    "AND p1.parameter_value != 'WLKD_ANALYSIS' " +
    "AND p3.task_id = t.task_id " +
    "AND p3.parameter_name = 'ORA_EM_PARAM3' ";

  /**
   * Repeats TASK_TYPE_CASE_STMT verbatim instead of grouping by the alias, because the select-list
   * alias task_type cannot be referenced in GROUP BY. Any change to TASK_TYPE_CASE_STMT therefore
   * flows into both the select list and this clause, keeping them identical as grouping requires.
   */
  public static final String GROUP_BY_TYPE =
    "GROUP BY " + TASK_TYPE_CASE_STMT;

  /**
   * Return the count of SPA tasks, aggregated by status.
   */
  public static final String SELECT_TASK_COUNT_BY_STATUS =
    "SELECT " +
      JOB_STATUS_CASE_STMT + " AS state, " +
      "COUNT(*) " +
    "FROM dba_advisor_tasks t, " +
      "dba_advisor_parameters p1, " +
      "dba_advisor_parameters p3, " +
      // Select the latest job instance from DBA_SCHEDULER_JOBS to get the real
      // state of the task.
      "(SELECT comments, owner, state " +
       "FROM " +
       // Inner Query: add the latest start date per comments and owner
         "(SELECT comments, " +
                 "owner, " +
                 "state, " +
                 "last_start_date, " +
                 "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date " +
          "FROM dba_scheduler_jobs " +
          "WHERE comments IS NOT NULL " +
          "AND last_start_date IS NOT NULL) " +
        // Outer Query: only take the last_start_date date that's equal to max_date
        "WHERE last_start_date = max_date) j " +
    "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
    "AND p1.task_id = t.task_id " +
    "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
    "AND p1.parameter_value != 'WLKD_ANALYSIS' " +
    "AND p3.task_id = t.task_id " +
    "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
    "AND t.task_name = j.comments(+) " +
    "AND t.owner = j.owner(+) ";

  /**
   * Groups by the full JOB_STATUS_CASE_STMT expression rather than the alias "state", since GROUP
   * BY cannot see select-list aliases. Both places are built from the same constant, so the
   * grouped expression always matches the selected one. Filters such as FILTER_BY_STATUS must be
   * appended before this clause, not after it.
   */
  public static final String GROUP_BY_STATUS =
    "GROUP BY " + JOB_STATUS_CASE_STMT;

  //----------------------------------------------------------------------------
  // Task Base Statement Management.
  //----------------------------------------------------------------------------

  public static final String SELECT_TASK =
    "SELECT t.task_id, " +
           "t.task_name, " +
           "t.owner, " +
           "t.description, " +
           "t.created, " +
           "t.last_modified, " +
           "t.execution_start, " +
           "t.execution_end, " +
           "t.status, " +
           "j.job_owner, " +
           "j.job_name, " +
           "j.last_start_date, " +
           "j.last_start_date + j.last_run_duration, " +
           "j.state, " +
           TASK_TYPE_CASE_STMT + " AS task_type, " +
           "p5.parameter_value AS completion_job_name, " +
           JOB_STATUS_CASE_STMT + " AS task_status " +
    "FROM dba_advisor_tasks t, " +
      // Get the latest instance of a job whose comments reference the task's name.
      // The latest job instance has the 'real' completion status of the task.
      "(SELECT owner AS job_owner, " +
              "job_name, " +
              "comments, " +
              "state, " +
              "last_start_date, " +
              "last_run_duration " +
       "FROM " +
        "(SELECT job_name, " +
                "comments, " +
                "owner, " +
                "state, " +
                "last_start_date, " +
                "last_run_duration, " +
                "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date " +
         "FROM dba_scheduler_jobs " +
         "WHERE comments IS NOT NULL " +
         "AND last_start_date IS NOT NULL) " +
      "WHERE last_start_date = max_date" +
      ") j, " +
      "dba_advisor_parameters p1, " +
      "dba_advisor_parameters p3, " +
      "dba_advisor_parameters p5 " +
    "WHERE t.task_name = j.comments(+) " +
    "AND t.owner = j.job_owner(+) " +
    "AND t.advisor_name = 'SQL Performance Analyzer' " +
    "AND p1.task_id = t.task_id " +
    "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
    "AND p1.parameter_value != 'WLKD_ANALYSIS' " +
    "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
    "AND p3.task_id = t.task_id " +
    "AND p5.parameter_name = 'ORA_EM_PARAM5' " +
    "AND p5.task_id = t.task_id ";

  /**
   * Narrows SELECT_TASK to a single task and binds one value, the task id. It relies on
   * SELECT_TASK ending inside its WHERE clause with a trailing space.
   */
  public static final String SELECT_TASK_BY_ID =
    "AND t.task_id = ? ";

  /**
   * Narrows SELECT_TASK by owner and then task name, so the binds go in that order. Both
   * comparisons are exact and case-sensitive, unlike FILTER_BY_OWNER, which compares in upper
   * case.
   */
  public static final String SELECT_TASK_BY_NAME =
    "AND t.owner = ? " + "AND t.task_name = ? ";

  //----------------------------------------------------------------------------
  // Task Details Statement Management.
  //----------------------------------------------------------------------------

  /**
   * Return these columns associated with task's trial executions
   */
  public static final String SELECT_TRIAL_EXECUTIONS_BY_TASK =
    "SELECT e.execution_id, " +
           "e.execution_name, " +
           "e.description, " +
           "e.execution_start, " +
           "e.execution_last_modified, " +
           "e.execution_end, " +
           "e.execution_type, " +
           "e.status " +
    "FROM dba_advisor_executions e " +
    "WHERE e.task_id = ? " +
    "AND e.execution_type != 'COMPARE PERFORMANCE' " +
    "ORDER BY e.execution_id DESC ";

  /**
   * Return the 'core' details for each comparison execution. The comparisons
   * are ordered by the execution IDs. Each '<map>' object in the XML document
   * represents one comparison with a 'SQL Tuning Task'.
   */
  public static final String SELECT_COMPARISON_EXECUTIONS_BY_TASK =
    "SELECT e.execution_id, " +
           "e.execution_name, " +
           "e.description, " +
           "e.execution_start, " +
           "e.execution_last_modified, " +
           "e.execution_end, " +
           "e.execution_type, " +
           "e.status, " +
           "p1e.execution_id AS reference_trial_id, " +
           "p1e.execution_name AS reference_trial_name, " +
           "p1e.execution_type AS reference_trial_type, " +
           "p1ep1.parameter_value AS reference_sqlset_owner, " +
           "p1ep2.parameter_value AS reference_sqlset_name, " +
           "s1.id AS reference_sqlset_id, " +
           "p2e.execution_id AS changed_trial_id, " +
           "p2e.execution_name AS changed_trial_name, " +
           "p2e.execution_type AS changed_trial_type, " +
           "p2ep1.parameter_value AS changed_sqlset_owner, " +
           "p2ep2.parameter_value AS changed_sqlset_name, " +
           "s2.id AS changed_sqlset_id, " +
           "p3.parameter_value AS comparison_metric, " +
           "v.impact_sts2sts, " +
           "v.impact_not_sts2sts, " +
           "v.reference_value_sts2sts, " +
           "v.reference_value_not_sts2sts, " +
           "v.changed_value_sts2sts, " +
           "v.changed_value_not_sts2sts, " +
           // This is the name of the SQL Tuning Task used for this execution.
           "tuning.sql_tuning_task_name " +
    "FROM dba_advisor_executions e, " +
      // Base Trial STS.
      "dba_advisor_exec_parameters p1, " +
      "dba_advisor_exec_parameters p1ep1, " +
      "dba_advisor_exec_parameters p1ep2, " +
      "dba_sqlset s1, " +
      // Changed Trial STS.
      "dba_advisor_exec_parameters p2, " +
      "dba_advisor_exec_parameters p2ep1, " +
      "dba_advisor_exec_parameters p2ep2, " +
      "dba_sqlset s2, " +
      // Comparison metric.
      "dba_advisor_exec_parameters p3, " +
      // Mapping to base trial's execution IDs.
      "dba_advisor_executions p1e, " +
      // Mapping to changed trial's execution IDs.
      "dba_advisor_executions p2e, " +
      // Impact and reference/changed values.
      "(SELECT task_id, " +
              "execution_name, " +
              COMPUTE_IMPACT_STS2STS +
              ", " + COMPUTE_IMPACT_NOT_STS2STS +
              ", " + COMPUTE_REFERENCE_VALUE_STS2STS +
              ", " + COMPUTE_REFERENCE_VALUE_NOT_STS2STS +
              ", " + COMPUTE_CHANGED_VALUE_STS2STS +
              ", " + COMPUTE_CHANGED_VALUE_NOT_STS2STS +
              // MISSING_SQL and NEW_SQL are not computed here.
       "FROM dba_advisor_objects " +
       "GROUP BY task_id, execution_name) v, " +
      // The name of the SQL Tuning Task associated with each trial execution.
      "(SELECT p.owner, p.task_name, " +
              "extractvalue(value(t), '/map/exec') exec_name, " +
              "extractvalue(value(t), '/map/task') sql_tuning_task_name " +
       "FROM dba_advisor_parameters p, " +
              "TABLE(xmlsequence(" +
              "extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t " +
       "WHERE parameter_name = 'ORA_EM_PARAM2') tuning " +
    "WHERE e.task_id = ? " +
    "AND e.execution_type = 'COMPARE PERFORMANCE' " +
    // Beginning conditions for Obtaining Base Trial STS information.
    // Check the 'EXECUTION_NAME1'.
    "AND p1.task_id = e.task_id " +
    "AND p1.execution_name = e.execution_name " +
    "AND p1.parameter_name = 'EXECUTION_NAME1' " +
    "AND p1e.task_id = e.task_id " +
    "AND p1e.execution_name = p1.parameter_value " +
    "AND p1ep1.task_id = e.task_id " +
    "AND p1ep1.execution_name = p1e.execution_name " +
    "AND p1ep1.parameter_name = 'SQLSET_OWNER' " +
    "AND p1ep2.task_id = e.task_id " +
    "AND p1ep2.execution_name = p1e.execution_name " +
    "AND p1ep2.parameter_name = 'SQLSET_NAME' " +
    "AND p1ep1.parameter_value = s1.owner(+) " +
    "AND p1ep2.parameter_value = s1.name(+) " +
    // End conditions for Obtaining Base Trial STS information.
    // Beginning conditions for Obtaining Changed Trial STS information.
    // Check the 'EXECUTION_NAME2'.
    "AND p2.task_id = e.task_id " +
    "AND p2.execution_name = e.execution_name " +
    "AND p2.parameter_name = 'EXECUTION_NAME2' " +
    "AND p2e.task_id = e.task_id " +
    "AND p2e.execution_name = p2.parameter_value " +
    "AND p2ep1.task_id = e.task_id " +
    "AND p2ep1.execution_name = p2e.execution_name " +
    "AND p2ep1.parameter_name = 'SQLSET_OWNER' " +
    "AND p2ep2.task_id = e.task_id " +
    "AND p2ep2.execution_name = p2e.execution_name " +
    "AND p2ep2.parameter_name = 'SQLSET_NAME' " +
    "AND p2ep1.parameter_value = s2.owner(+) " +
    "AND p2ep2.parameter_value = s2.name(+) " +
    // End conditions for Obtaining Changed Trial STS information.
    // Check the 'COMPARISON_METRIC'.
    "AND p3.task_id = e.task_id " +
    "AND p3.execution_name = e.execution_name " +
    "AND p3.parameter_name = 'COMPARISON_METRIC' " +
    // Join with the impact and sql count.
    "AND e.task_id = v.task_id(+) " +
    "AND e.execution_name = v.execution_name(+) " +
    // Join with the SQL Tuning Tasks.
    "AND e.owner = tuning.owner(+) " +
    "AND e.task_name = tuning.task_name(+) " +
    "AND e.execution_name = tuning.exec_name(+) " +
    // Order by descending still.
    "ORDER BY p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC ";

  /**
   * Return the progress (sofar/totalwork) of a running SPA task.
   */
  public static final String SELECT_PROGRESS_BY_TASK =
    "SELECT sofar, totalwork " +
    "FROM gv$advisor_progress " +
    "WHERE advisor_name= " +
      "'SQL Performance Analyzer' " +
    "AND task_id = ? " +
    "ORDER BY last_update_time DESC, start_time DESC, sofar DESC " +
    "FETCH FIRST 1 ROWS ONLY";

  /**
   * Return the count of scheduled jobs for the task.
   */
  public static final String SELECT_COUNT_SCHEDULED_JOBS_BY_TASK =
    "SELECT COUNT(*) " +
    "FROM all_scheduler_jobs j " +
    "WHERE j.owner = ? " +
    "AND j.comments = ? " +
    "AND j.state = 'SCHEDULED'";

  /**
   * Return the SQL Set details for the Trial executions of the task.
   */
  public static final String SELECT_STS_USED_BY_TASK_ID =
    "SELECT s.id, " +
           "s.name, " +
           "s.owner, " +
           "s.description, " +
           "s.created, " +
           "s.last_modified, " +
           "s.statement_count " +
    "FROM dba_advisor_objects o, " +
          "dba_sqlset s " +
    "WHERE o.task_id = ? " +
    "AND o.type = 'SQLSET' " +
    "AND s.owner = o.attr3 " +
    "AND s.name = o.attr1 ";

  /**
   * Get the completion job name for the task.
   */
  public static final String GET_COMPLETION_JOB_NAME_BY_TASK_ID =
    "SELECT p5.parameter_value " +
    "FROM dba_advisor_tasks t, " +
          "dba_advisor_parameters p5 " +
    "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
    "AND t.task_id = ? " +
    "AND p5.task_id = t.task_id " +
    "AND p5.parameter_name = 'ORA_EM_PARAM5'";

  //----------------------------------------------------------------------------
  // Filters
  //----------------------------------------------------------------------------

  /**
   * Filter out tasks owned by SYS, SYSTEM or common users.
   */
  public static final String FILTER_INTERNAL_TASKS =
    "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') ";

  /**
   * Filter by task type. The comparison is case-insensitive.
   */
  public static final String FILTER_BY_TASK_TYPE =
    "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) ";

  /**
   * Compares the derived status, not t.status, so a task whose latest job is STOPPED, FAILED or
   * DISABLED matches JOB_STOPPED, JOB_FAILED or JOB_DISABLED rather than its advisor status. The
   * expression refers to j, so it can only be appended to queries that outer-join the latest-job
   * inline view as j.
   */
  public static final String FILTER_BY_TASK_STATUS =
    "AND UPPER(" + JOB_STATUS_CASE_STMT + ") = UPPER(?) ";

  /**
   * Filter where the last modified date of a task should be greater than or
   * equal to a given timestamp.
   */
  public static final String FILTER_BY_LAST_MODIFIED_START =
    "AND t.last_modified >= ? ";

  /**
   * Filter where the last modified date of a task should be less than or
   * equal to a given timestamp.
   */
  public static final String FILTER_BY_LAST_MODIFIED_END =
    "AND t.last_modified <= ? ";

  /**
   * Refers to s.sqlset_name, so it only fits SELECT_TASKS, where s is the SQL set inline view. The
   * same pattern has to be bound three times, once per placeholder. Because s is outer-joined,
   * s.sqlset_name is null for tasks with no SQL set, and such tasks can only match on task name or
   * description. The caller supplies any % wildcards; only case is normalised here.
   */
  public static final String FILTER_BY_NAME_OR_DESC =
    "AND (UPPER(t.task_name) LIKE UPPER(?) " +
    "OR UPPER(s.sqlset_name) LIKE UPPER(?) " +
    "OR UPPER(t.description) LIKE UPPER(?)) ";

  /**
   * Both sides are upper-cased, so owners that differ only in case also match. SELECT_TASK_BY_NAME
   * does not do this.
   */
  public static final String FILTER_BY_OWNER =
    "AND UPPER(t.owner) = UPPER(?) ";

  //----------------------------------------------------------------------------
  // Job Scheduling Statements
  //----------------------------------------------------------------------------

  public static final String DROP_JOBS_WITH_FORCE =
    "BEGIN " +
      "dbms_scheduler.drop_job(" +
      "job_name => ?, " +
      "force => TRUE); " +
    "END;";

  /**
   * Unlike DROP_JOBS_WITH_FORCE, this does not force the drop. The TRANSACTIONAL commit semantics
   * come from DBMS_SCHEDULER, under which a failure to drop any job in the call stops the whole
   * operation.
   */
  public static final String DROP_JOBS_WITHOUT_FORCE =
    "BEGIN " +
      "dbms_scheduler.drop_job(" +
      "job_name => ?, " +
      "force => FALSE, " +
      "commit_semantics => 'TRANSACTIONAL'); " +
    "END;";

  /**
   * The single bind is the scheduler job name.
   */
  public static final String ENABLE_JOB =
    "BEGIN " +
      "dbms_scheduler.enable(" +
      "name => ?); " +
    "END;";

  /**
   * Job-to-task linkage relies on the job's comments holding the task name. The binds are owner,
   * then task name. The query reads all_scheduler_jobs, so it only returns jobs visible to the
   * connected user, whereas the listing queries read dba_scheduler_jobs.
   */
  public static final String SELECT_ALL_JOB_EXECUTIONS_BY_TASK =
    "SELECT j.job_name " +
    "FROM all_scheduler_jobs j " +
    "WHERE j.owner = ? " +
    "AND j.comments = ?";

  /**
   * The binds are owner, then task name, and the job's comments are matched against the task name.
   * The computed column gives the last run's end time as start date plus duration, and is null
   * when the job has never run. FILTER_BY_STATE may be appended before SELECT_JOBS_ORDER_BY.
   */
  public static final String SELECT_JOBS_BY_TASK =
    "SELECT j.owner, " +
           "j.job_name, " +
           "j.last_start_date, " +
           "j.last_start_date + j.last_run_duration, " +
           "j.start_date, " +
           "j.state " +
    "FROM all_scheduler_jobs j " +
    "WHERE j.owner = ? " +
    "AND j.comments = ? ";

  // Filter jobs by state.
  public static final String FILTER_BY_STATE =
    "AND j.state = UPPER(?) ";

  /**
   * Jobs that have never run have a null last_start_date, so they are ordered by their scheduled
   * start_date instead. Ordering by job_name breaks ties so that the order is deterministic.
   */
  public static final String SELECT_JOBS_ORDER_BY =
    "ORDER BY NVL(j.last_start_date, j.start_date) DESC, j.job_name DESC";
}

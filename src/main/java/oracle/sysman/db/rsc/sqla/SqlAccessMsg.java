/*
 * Supplies the English interface text for the advisor wizard and results pages as key and string
 * pairs, covering initial options, workload source and filters, recommendation options,
 * scheduling, review, results summary, recommendation and statement lists, action editing,
 * implementation, quick tune, and validation and privilege errors. The static contents array is
 * the only state. getContents hands it to ListResourceBundle, which builds its key map from it on
 * first use and serves every later lookup from that map. Several values end in ': ' so text can
 * follow directly: INVALID_TABLE followed by T1 reads 'Table does not exist: T1'.
 */
package oracle.sysman.db.rsc.sqla;

import java.util.ListResourceBundle;

/**
 * Base-locale message bundle for the SQL Access Advisor pages. ResourceBundle.getBundle finds it
 * by class name, and a locale-specific subclass named with a locale suffix falls back to this
 * class for any key it lacks. Every value is a String, so callers can read entries with getString;
 * a value of any other type would make getString throw ClassCastException for that key.
 */
public class SqlAccessMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once, the first time a key is looked up, and copies the pairs
   * into its own lookup map. Later changes to the array are not seen by a bundle that has already
   * been loaded. A null key or null value in any pair makes that first load throw
   * NullPointerException. The load happens for the whole bundle, so one bad pair breaks every key.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

  /**
   * Each row is one {key, value} pair. Row order has no effect on lookup, keys match
   * case-sensitively, and when a key appears in two rows the later row's value is kept. Values
   * with {0} or {1} are java.text.MessageFormat patterns: formatting TASK_CONFIRMATION with T1
   * yields 'SQL Access Advisor task T1 created successfully.' In a pattern a single quote opens
   * quoted text, so any apostrophe in a value meant for MessageFormat must be written twice. A key
   * found neither here nor in a locale subclass makes getString throw MissingResourceException.
   */
  static final Object[][] contents = {

    {"DEF_OPT_TITLE", "SQL Access Advisor: Initial Options"},
    {"OVERVIEW_TITLE", "Overview"},
    {"OVERVIEW_TEXT", "The performance of SQL queries can often be improved by creating additional " +
                      "structures, like Indexes and Materialized Views, that help in data retrieval. " +
                      "The SQL Access Advisor evaluates SQL statements in a workload, and can suggest " + 
                      "indexes, materialized views and materialized view logs that will improve performance of the workload as a whole."},
    {"CONTINUE", "Continue"},
    {"TNAME", "Name"},
    {"DESCRIPTION", "Description"},
    {"TYPE", "Type"},
    {"TASK", "Task"},
    {"TEMPLATE", "Template"},
    {"DEF_TEMPLATE", "Default Template"},
    {"TASKS_TEMPLATES", "Tasks and Templates"},
    {"TASKS_ONLY", "Tasks Only"},
    {"TEMPLATES_ONLY", "Templates Only"},
    {"VIEW_OPTS", "View Options"},
    {"NO_TASKS", "No tasks or templates"},
    {"SELECT_TASK_DESC", "Select a task or template to set initial options from."},
    {"VERIFY_ONLY_BUTTON", "Verify use of access structures (indexes, materialized views, partitioning, etc) only"},
    {"DEF_OPTS_BUTTON", "Recommend new access structures"},
    {"DEF_OPTS_BUTTON_DESC", "The new task will use the Oracle recommended options, as defined in the " +
                             "Enterprise Manager Default Template."},
    {"SEL_OPTS_BUTTON", "Inherit Options from a previously saved Task or Template"},
    {"SEL_OPTS_BUTTON_DESC", "The new task will inherit options from a selected task or template. " +
                             "The selected task or template will remain unchanged."},
    {"TASK_CREATION_TEXT1", "Select a set of initial options."},
    {"TASK_OPTS", "Options for Task: "},
    {"TEMPLATE_OPTS", "Options for Template: "},
    {"LAST_MODIFIED", "Last Modified"},
    {"TEMPLATE_TIP", "You are selecting the starting point for the wizard. All options can be changed from within the wizard."},
    {"VIEW_OPTIONS_TASK_DESC", "These are the options that were used in this task. If you select this " + 
                               "task as a starting point, these options will initially be set in your new task."},
    {"VIEW_OPTIONS_TEMP_DESC", "These are the options that are set in this template. If you select " +
                               "this template as a starting point, these options will initially be " + 
                               "set in your new task."},

    {"OVERVIEW_TEXT_11G", "The SQL Access Advisor evaluates SQL statements in a workload Source, and can suggest " + 
                      "indexes, partitioning, materialized views and materialized view logs that will improve performance of the " +
                      "workload as a whole."},

    {"STEP_WORKLOAD", "Workload Source"},
    {"WORKLOAD_TITLE", "SQL Access Advisor: Workload Source"},
    {"WORKLOAD_TEXT1", "Select the source of the workload that you want to use for the analysis. " + 
                       "The best workload is one that fully represents all the SQL statements that access the underlying tables."},
    {"WORKLOAD_OPTION_BUTTON", "Current and Recent SQL Activity"},
    {"WORKLOAD_OPTION_BUTTON_DESC", "SQL will be selected from the cache."},
    {"WKLD_USER", "User-Defined Workload; Import SQL from a Table or View"},
    {"WKLD_USER_DESC", "The table or view must contain at least SQL_TEXT and USERNAME columns."},
    {"WKLD_HYPO3", "Create a Hypothetical Workload from the Following Schemas and Tables"},
    {"WKLD_HYPO_DESC", "The advisor can create a hypothetical workload if the tables contain dimension or primary/foreign key constraints."},
    {"WKLD_HYPO_HINT", "Enter a schema name to specify all the tables belonging to that schema."},
    {"WKLD_REPOS", "Import Workload from SQL Repository"},
    {"WKLD_YES_FILTER", "Filter Workload Based on these Options"},
    {"WKLD_NO_FILTER", "Evaluate Entire Workload"},

    {"WKLD_TABLENAME", "Table"},
    {"WKLD_SQLTUNINGSET", "SQL Tuning Set"},
    {"WKLDFLT_CONSIDER", "Number of Statements"},
    {"WKLDFLT_STMTS", "Order by"},
    {"WKLDFLT_USER_LIST", "Users"},
    {"WKLDFLT_TABLIST", "Tables"},
    {"WKLDFLT_MODLIST", "Modules"},
    {"WKLDFLT_ACTLIST", "Actions"},
    {"WKLDFLT_FILTER", "Filter Options"},
    {"COMMA", "Comma-separated list"},
    {"COMMA_WILDCARD", "Comma-separated list, wildcard symbol (%) allowed"},
    {"FILTER_TIP", "For workloads containing a large number of SQL statements, Oracle recommends using filtering to reduce analysis time."},
    {"BUFFER_GETS", "Buffer Gets"},
    {"OPTIMIZER_COST", "Optimizer Cost"},
    {"CPU_TIME", "CPU Time"},
    {"DISK_READS", "Disk Reads"},
    {"ELAPSED_TIME", "Elapsed Time"},
    {"EXECUTIONS", "Executions"},
    {"PRIORITY", "Priority"},
    {"ACTIONS_MOD_DESC", "Modules and Actions are strings that can be associated with SQL statements " +
                         "via the DBMS_APPLICATION_INFO package to allow for better SQL statement identification and tuning."},
    {"WKLDFLT_USER_EXC", "Exclude all SQL statements executed by these users"},
    {"WKLDFLT_SQLACC_EXC", "Exclude all SQL statements that access any of these tables"},
    {"WKLDFLT_SQLID_EXC", "Exclude all SQL statements associated with these modules"},
    {"WKLDFLT_ACTIONS", "Include only SQL statements associated with these actions"},
    {"WKLDFLT_ACTIONS_EXC", "Exclude all SQL statements associated with these actions"},
    {"WKLDFLT_SQLSTRING", "Include only SQL statements containing these SQL text substrings"},
    {"WKLDFLT_SQLSTRING_EXC", "Exclude all SQL statements containing these SQL text substrings"},
    {"SQLTEXT", "SQL Text"},
    {"SQLTEXT_INC", "Include SQL Text"},
    {"SQLTEXT_EXC", "Exclude SQL Text"},
    {"RES_CONSUMPTION", "Resource Consumption"},
    {"WKLD_REPOS_DESC", "Choose any SQL Tuning Set from the SQL Repository." ,
    },
    {"WKLDFLT_USER", "Include only SQL statements executed by these users"},
    {"WKLDFLT_SQLACC", "Include only SQL statements that access any of these tables"},
    {"WKLDFLT_TOP", "Include only the top resource consuming SQL statements."},
    {"WKLDFLT_TEXT1", "You can apply filters to reduce the scope of the statements found in the workload. " +
                      "Using filters has two advantages. First, it directs the advisor to make recommendations based " + 
                      "on a specific subset of statements from the workload, which may lead to better quality " +
                      "recommendations. Second, removing extraneous statements from the workload may greatly reduce " +
                      "processing time."},
    {"WKLDFLT_SQLID", "Include only SQL statements associated with these modules"},
    {"WKLD_USE_EXISTING_STS", "Use an existing SQL Tuning Set"},
    {"IGNORE_SQL_PLAN_MANAGEMENT", "Ignore SQL controlled by SQL plan management."},
    {"STEP_METHODS", "Recommendation Options"},
    {"METHOD_TITLE", "SQL Access Advisor: Recommendation Options"},
    {"METHOD_TEXT1", "The advisor may recommend indexes or materialized views to reduce the time it takes to " +
                     "read data. However you must balance this benefit against the cost to maintain the " + 
                     "additional structures. Select the type of structures to be recommended by the advisor."},
    {"METHOD_TEXT1_11G", "Select the type of structures to be recommended by the advisor. " +
                     "The advisor  performs a global analysis of the SQL workload to " +
                     "help improve schema design. If no recommendation types are selected the advisor will " +
                     "evaluate existing structures only."},
    {"METHOD_INDEXES", "Indexes"},
    {"METHOD_MVS", "Materialized Views"},
    {"METHOD_BOTH", "Both Indexes and Materialized Views"},
    {"METHOD_REC_TYPES", "Access Structures to Recommend"},
    {"METHOD_ADV_OPT", "Advanced Options"},
    {"OPT_SPACE", "Space Restrictions"},
    {"OPT_TEXT2", "Indexes and materialized views increase performance at the cost of space. When the SQL " + 
                  "Access Advisor is invoked with no space limitations it will make the best possible " +
                  "performance recommendations. When reviewing task results, you can decide which recommendations " +
                  "to implement."},
    {"OPT_TEXT3", "Set to zero or negative to recommend dropping existing access structures to " +
                  "make room for better ones."},
    {"OPT_SPACE_QUES", "Do you want to limit additional space used by recommended indexes and materialized views?"},
    {"OPT_NO_SPACE", "No, show me all recommendations (unlimited space)"},
    {"OPT_YES_SPACE", "Yes, limit additional space to"},
    {"OPT_SPACE_LIMIT", "Space Adjustment"},
    {"OPT_SPACE_LIMIT_ERR", "Space adjustment cannot be zero or negative for partial workloads: "},
    {"OPT_MB", "MB"},
    {"OPT_GB", "GB"},
    {"OPT_TB", "TB"},
    {"OPT_MODE", "Scope"},
    {"OPT_BRIEF", "Analysis will focus on highest cost statements"},
    {"OPT_DETAILED", "Analysis will be exhaustive"},
    {"OPT_ADVANCED", "Tuning Prioritization"},
    {"OPT_PRIORITY", "Prioritize tuning of SQL statements by "},
    {"OPT_DEF_STORAGE", "Default Storage Locations"},
    {"OPT_MODE_TEXT", "The advisor can run in one of two modes, Limited or Comprehensive. " +
                      "Limited Mode is meant to return quickly after processing the statements with the highest " +
                      "cost, potentially ignoring statements with a cost below a certain threshold. " +
                      "Comprehensive Mode will perform an exhaustive analysis."},
    {"OPT_INDEX_SCHEMA", "Index Schema"},
    {"OPT_INDEX_TBLSPACE", "Index Tablespace"},
    {"OPT_MV_SCHEMA", "Materialized View Schema"},
    {"OPT_MV_TBLSPACE", "Materialized View Tablespace"},
    {"BRIEF", "Limited"},
    {"DETAILED", "Comprehensive"},
    {"EVALUATION_ONLY", "Evaluation Only"},
    {"EVAL_TIP", "Evaluates usage of existing access structures and describes which access structures " +
                 "are currently being used by this workload. No new access structures will be recommended."},
    {"OPT_STORE_TEXT", "By default, indexes will be placed in the schema and tablespace of the table they " +
                       "reference, materialized views will be placed in the schema and tablespace of the first table " +
                       "referenced in the query, and materialized view logs will be placed in the default tablespace " +
                       "of the schema of the table they reference. These fields allow you to change " +
                       "these default locations."
    },
    {"OPT_CREATION_COST", "Consider access structures creation costs recommendations"},
    {"OPT_CREATION_COST_DESC", "If checked, the SQL Access Advisor will weigh the cost of creation of access structures " + 
                               "against the frequency and potential improvement of SQL statement execution time. If unchecked, the " +
                               "cost of creation will be ignored. Check this box if you do not want specific recommendations " +
                               "generated for statements that are not executed frequently."},
    {"WKLD_CAT", "Workload Categorization"},
    {"WKLD_COMPLETE", "Recommend dropping unused access structures"},
    {"WKLD_COMPLETE_YES", "Select when workload represents all access structure use cases"},
    {"WKLD_COMPLETE_NO", "SQL Statements may be missing from the workload that might be adversely affected " + 
                                  "by removing access structures, so don't include recommendations to drop unused " + 
                                  "access structures"},
    {"OPT_PRIORITY_DESC", "SQL statements will be analyzed in descending order of the value " + 
                          "of the prioritized statistic."},
    {"WKLDFLT_TYPE", "Workload Volatility"},
    {"WKLD_READ_ONLY", "Consider only queries"},
    {"WKLD_MIXED", "Allow Advisor to consider the volatility of referenced objects when forming recommendations"},
    {"WKLD_READ_ONLY_TIP", "Choose this option if this is a Data Warehouse workload"},
    {"WKLD_MIXED_TIP", "Performance of update/insert/delete operations is critical (OLTP)"},
    {"WKLD_PARTIAL", "Partial Workload"},
    {"METHOD_PARTITIONING", "Partitioning"},
    {"OPT_TEXT2_11G", "Indexes, materialized views and partitioning increase performance at the cost of space. When the SQL " + 
                  "Access Advisor is invoked with no space limitations it will make the best possible " +
                  "performance recommendations. When reviewing task results, you can decide which recommendations " +
                  "to implement."},
    {"ANALYSIS_SCOPE_PRIORITY", "Priority"},
    {"OPT_PARTITIONING", "Partitioning Options"},
    {"OPT_ALLOW_REPARTITIONING", "Allows SQL Advisor to change the partitioning scheme of tables, indexes, MVs that are already partitioned."},
    {"OPT_USE_BASE_TABLE_PARTITIONS", "Only derive secondary structures from existing base table partitions."},
    {"OPT_USE_ILM", "Consult with the ILM Advisor, if installed, to determine partitioning schemes."},
    {"OPT_EDIT", "Edit"},
    {"TUNING_OPTIONS", "Tuning Options"},
    {"TUNING_PRIORITIZATION_TITLE", "Recommendation Options: Tuning Prioritization"},
    {"TUNING_PRIORITIZATION_TITLE_TEXT", "SQL statements will be analyzed in descending order of the value " + 
                          "of the prioritized statistics."},
    {"TUNING_PRIORITIZATION_AVAILABLE_STATISTICS", "Available Statistics"},
    {"TUNING_PRIORITIZATION_SELECTED_STATISTICS", "Selected Statistics"},
    {"REVI_SCHED", "Schedule"},
    {"SCHED_TITLE", "SQL Access Advisor: Schedule"},
    {"REVI_TASKNAME", "Task Name"},
    {"REVI_TASKDESC", "Task Description"},
    {"SCHED_OPTIONS", "Scheduling Options"},
    {"DAYS_TO_EXPIRE", "Task Expiration (days)"},
    {"DAYS_TO_EXPIRE_TIP", "Number of days this task will be retained in the database before being purged"},
    {"TOTAL_TIME_LIMIT", "Total Time Limit (minutes)"},
    {"SCHED_ADVISOR_TASKNAME", "Advisor Task Information"},
    {"SCHED_TEXT", "Oracle recommends that tasks generating Materialized View recommendations " +
                   "be scheduled to run in maintenance windows."},
    {"J_NONE", "None"},
    {"J_BASIC", "Basic"},
    {"J_MODERATE", "Moderate"},
    {"J_FULL", "Full"},
    {"JOURNALING", "Journaling Level"},
    {"JOURNALING_TIP", "The level of journaling controls the amount of information that is logged to the advisor journal " + 
    		           "during execution of the task. This information appears on the Details tab when viewing task results."},
    {"STEP_REVIEW", "Review"},
    {"REVI_TITLE", "SQL Access Advisor: Review"},
    {"REVI_TEXT1", "Please review the SQL Access Advisor options and values you have selected."},
    {"OPTION", "Option"},
    {"VALUE", "Value"},
    {"SHOW_ALL_OPTIONS", "Show All Options"},
    {"SHOW_MODIFIED_OPTIONS", "Show Modified Options"},
    {"MODIFIED", "Modified"},
    {"STEP_OPTIONS", "Options"},
    {"CACHE", "SQL Cache"},
    {"USER_DEFINED", "User Defined"},
    {"HYPOTHETICAL", "Hypothetical"},
    {"SQL_REPOSITORY", "SQL Tuning Set"},
    {"INFORMATION", "Information"},
    {"FILTER_WARN", "No filter options have been specified. If this workload contains a large number of " +
                    "SQL statements, the SQL Access Advisor analysis may take a long time to complete. To specify filter options, click the link below."},
    {"REVI_IMMED", "Run Immediately"},
    {"REVI_JOBTIME", "Scheduled Start Time"},
    {"REVI_SUBMIT", "Submit"},
    {"REVI_WKLD_ORDER", "Workload SQL Filter"},
    {"REVI_ANALYSIS_ORDER", "SQL Priority Statistic"},
    {"REV_SHOWSQL", "Review: Show SQL"},
    {"EXECUTION_TYPE", "Recommendation Type"},
    {"ANALYSIS_SCOPE", "Analysis Scope"},
    {"MODE", "Advisor Mode"},
    {"SQL_LIMIT", "Workload SQL Limit"},
    {"STORAGE_SIZE", "Space Adjustment"},
    {"OBSOLETE", "Workload Type"},
    {"WORKLOAD_SCOPE", "Workload Scope"},
    {"DEF_INDEX_TABLESPACE", "Default Index Tablespace"},
    {"DEF_INDEX_OWNER", "Default Index Schema"},
    {"DEF_MVIEW_TABLESPACE", "Default MView Tablespace"},
    {"DEF_MVIEW_OWNER", "Default MView Schema"},
    {"DEF_MVLOG_TABLESPACE", "Default MVLog Tablespace"},
    {"WORKLOAD_INPUT_SOURCE", "Workload Input Source"},
    {"MV_EXECUTION_TYPE", "Materialized View Recommendations"},
    {"INDEX_EXECUTION_TYPE", "Index Recommendations"},
    {"FULL", "Full Workload"},
    {"PARTIAL", "Partial Workload"},
    {"ALL_TYPES", "All Methods"},
    {"INDEX_ONLY", "Indexes Only"},
    {"MVIEW_ONLY", "MViews Only"},
    {"READ_ONLY_EVALUATION", "Read Only Evaluation"},
    {"ALL_TUNING_ARTIFACTS", "All Tuning Artifacts"},
    {"COMMA_SEPARATOR", ", "},
    {"INDEX_ANALYSIS_SCOPE", "Indexes"},
    {"MVIEW_ANALYSIS_SCOPE", "MViews"},
    {"PARTITION_ANALYSIS_SCOPE", "Partitioning on Base Tables"},
    {"USERNAME_LIST", "Included Users"},
    {"VALID_TABLE_LIST", "Included Tables"},
    {"ACTION_LIST", "Included Actions"},
    {"CREATION_COST", "Creation Cost"},
    {"USE_CREATION_COST", "Consider creation cost"},
    {"IGNORE_CREATION_COST", "Ignore creation cost"},
    {"INVALID_TABLE_LIST", "Excluded Tables"},
    {"TABLES_INC", "Include Tables"},
    {"TABLES_EXC", "Exclude Tables"},
    {"MODULE_LIST", "Included modules"},
    {"INVALID_MODULE_LIST", "Excluded modules"},
    {"INVALID_USERNAME_LIST", "Excluded Users"},
    {"INVALID_ACTION_LIST", "Excluded Actions"},
    {"VALID_SQLSTRING_LIST", "Included SQL Text"},
    {"INVALID_SQLSTRING_LIST", "Excluded SQL Text"},
    {"OPT_MVLOG_TBLSPACE", "Materialized View Log Tablespace"},
    {"CREATION_COST_DESC", "When specified, the SQL Access Advisor will weigh " + 
                                       "the cost of creation of access structures " +
                                       "against the frequency of the queries " +
                                       "and potential improvement in query execution time"},
    {"DAYS_TO_EXPIRE_DESC", "Specifies the expiration time in days for the current SQL Access Advisor task"},
    {"TOTAL_TIME_LIMIT_DESC", "Specifies the total time limit in minutes for the current SQL Access Advisor task"},
    {"DEF_INDEX_OWNER_DESC", "Specifies the default owner for new index recommendations"},
    {"DEF_INDEX_TABLESPACE_DESC", "Specifies the default tablespace for new index recommendations"},
    {"DEF_MVIEW_OWNER_DESC", "Specifies the default owner for new materialized view recommendations"},
    {"DEF_MVIEW_TABLESPACE_DESC", "Specifies the default tablespace for new materialized view recommendations"},
    {"DEF_MVLOG_TABLESPACE_DESC", "Specifies the default tablespace for new materialized view log recommendations"},
    {"DML_VOLATILITY_DESC", "When specified, the SQL Access Advisor will consider the " + 
                                         "impact of index maintenance and materialized view refresh in " +
                                         "determining the recommendations"},
    {"EVALUATION_ONLY_DESC", "When selected, SQL Access Advisor will analyze the workload, " +
                                             "but will only describe which existing access structures are supporting " + 
                                             "the workload"},
    {"EXECUTION_TYPE_DESC", "The type of recommendations that are desired"},
    {"IMPLEMENT_EXIT_ON_ERROR_DESC", "If checked, this implementation job will stop processing if an error occurs. " + 
                                     "If not checked, this job will ignore errors and will continue processing all " + 
                                     "actions of selected recommendations."},
    {"IMPORT_WKLD_DESC", "The source of SQL statements to be used to create the workload"},
    {"INDEX_NAME_TEMPLATE_DESC", "Specifies the format to use to generate new index names"},
    {"INVALID_ACTION_LIST_DESC", "Contains a list of application actions that are NOT eligible for tuning"},
    {"INVALID_MODULE_LIST_DESC", "Contains a list of application modules that are NOT eligible for tuning"},
    {"INVALID_SQLSTRING_LIST_DESC", "Contains a list of text items that can appear in SQL statements." + 
                                    " If a statement does contain one the specified items, then it is NOT eligible for tuning"},
    {"INVALID_TABLE_LIST_DESC", "Contains a fully qualified list of tables that are NOT eligible for tuning"},
    {"INVALID_USERNAME_LIST_DESC", "Contains a list of users who execute SQL statements that are NOT eligible " + 
                                   "for tuning"},
    {"JOURNALING_DESC", "Controls the logging of messages to the advisor journal"},
    {"MODE_DESC", "Specifies the mode in which SQL Access Advisor will operate during an analysis, " +
                                 "either limited (quicker results) or comprehensive (higher quality recommendations)"},
    {"MVIEW_NAME_TEMPLATE_DESC", "Specifies the format to use to generate new materialized view names"},
    {"ORDER_LIST_DESC", "Contains the primary natural order in which SQL Access Advisor processes workload " + 
                                         "elements during the analysis operation"},
    {"ORDER_LIST_WKLD_DESC", "Contains the primary natural order in which SQL Access Advisor processes workload " + 
                                         "elements during the workload import operation"},
    {"SHOW_RETAINS_DESC", "When checked, RETAIN actions will be displayed in scripts and " + 
                                       "when viewing Enterprise Manager SQL Access Advisor " + 
                                       "task results"},
    {"SQL_LIMIT_DESC", "Specifies the number of SQL statements to be analyzed"},
    {"STORAGE_CHANGE_DESC", "Added or subtracted from current space usage to determine the amount " + 
                                         "of space that can be consumed by SQL Access Advisor recommendations"},
    {"VALID_ACTION_LIST_DESC", "Contains a list of application actions that are eligible for tuning"},
    {"VALID_MODULE_LIST_DESC", "Contains a list of application modules that are eligible for tuning"},
    {"VALID_SQLSTRING_LIST_DESC", "Contains a list of text items that can appear in SQL statements." + 
                                                   " If a statement does not contain one the specified items, then it " + 
                                                   "is not eligible for tuning"},
    {"VALID_TABLE_LIST_DESC", "Contains a fully qualified list of tables that are eligible for tuning"},
    {"VALID_USERNAME_LIST_DESC", "Contains a list of users who execute SQL statements that are eligible " + 
                                 "for tuning"},
    {"WORKLOAD_SCOPE_DESC", "Describes the level of application coverage the workload represents"},
    {"OPTION_LIST_DESC", "These are the options that were selected when the advisor task was created."},
    {"JOURNAL_LIST_DESC", "These are the messages that were logged to the advisor journal while the task was " +
                          "executing. The amount of information logged is controlled by the \"Journaling Level\" " + 
                          "option shown in the table above."},
    {"ANALYSIS_SCOPE_DESC", "The type of recommendations that are allowed"},
    {"RANKING_MEASURE_DESC", "Contains the primary natural order in which SQL Access Advisor processes workload " + 
                             "elements during the analysis operation"},
    {"RANKING_MEASURE_SELECTED_DESC", "Contains the primary natural order in which SQL Access Advisor processes workload " + 
                                  "elements during the analysis operation"},
    {"OPT_PARTITION_TBLSPACE", "Partitioning Tablespaces"},
    {"DEF_PARTITION_TABLESPACE", "Default Partitioning Tablespaces"},
    {"DEF_PARTITION_TABLESPACE_DESC", "Specifies the default tablespaces for new Partitioning recommendations"},

    {"REVREC_TASKHEADER", "Results for Task: "},
    {"REVREC_VIEWSUMM", "Summary"},
    {"SUMM_WKLDPERF", "Overall Workload Performance"},
    {"SUMM_WKLDGREEN", "Acceptable Performance"},
    {"SUMM_WKLDYELLOW", "Potential for Improvement"},
    {"SUMM_WKLDRED", "Potential for Large Improvement"},
    {"SUMM_SQLPROCTIP", "Statements remaining after filters were applied"},
    {"SUMM_SQLIMPR", "Potential Performance Improvement"},
    {"SUMM_RECTOTAL", "Recommendations"},
    {"SUMM_NA", "Not Available"},
    {"SUMM_AVG_COST_REC", "Average Cost Improvement for Statements With Recommendations"},
    {"SUMM_AVG_COST_WKLD", "Average Cost Improvement for Entire Workload"},
    {"SUMM_SPACE_REQ", "Space Requirements ({0})"},
    {"SUMM_USER_SPACE_REQ", "User Specified Space Adjustment"},
    {"SUMM_SHOW_STMT_BKDWN", "Show Statement Counts"},
    {"SUMM_HIDE_STMT_BKDWN", "Hide Statement Counts"},
    {"SUMM_SHOW_REC_BKDWN", "Show Recommendation Action Counts"},
    {"SUMM_HIDE_REC_BKDWN", "Hide Recommendation Action Counts"},
    {"SUMM_INSERT", "Insert"},
    {"SUMM_SELECT", "Select"},
    {"SUMM_UPDATE", "Update"},
    {"SUMM_DELETE", "Delete"},
    {"SUMM_MERGE", "Merge"},
    {"SUMM_SKIP_NO_STATS", "Skipped (Invalid Statistics)"},
    {"SUMM_SKIP_NO_PRIVS", "Skipped (Parsing or Privilege Errors)"},
    {"SUMM_1X", "1x"},
    {"SUMM_2X", "2x"},
    {"SUMM_4X", "4x"},
    {"SUMM_6X", "6X"},
    {"SUMM_8X", "8X"},
    {"SUMM_10X", "10x"},
    {"SUMM_10X_PLUS", ">10x"},
    {"SUMM_CREATE", "Create"},
    {"SUMM_DROP", "Drop"},
    {"SUMM_RETAIN", "Retain"},
    {"SUMM_ALTER", "Alter"},
    {"SUMM_TABLES", "Tables"},
    {"SUMM_INDEXES", "Indexes"},
    {"SUMM_MVS", "Materialized Views"},
    {"SUMM_INDEX", "Index"},
    {"SUMM_MV", "Materialized View"},
    {"SUMM_MV_LOG", "Materialized View Log"},
    {"SUMM_MV_LOGS", "Materialized View Logs"},
    {"SUMM_REPARTITION", "Repartition"},
    {"SUMM_PARTITIONED", "Partitioned"},
    {"SUMM_PARTITIONS", "Partitions"},
    {"SUMM_NO_IMPR", "No Performance Improvement"},
    {"SUMM_PERC_WORKLOAD", "% of Statements"},
    {"SUMM_QUERY_RESP_IMPR", "Query Execution Time Improvement"},
    {"SUMM_QUERY_SPEEDUP", "Query Improvement Factor"},
    {"SUMM_ORIG_COST", "Original Cost ({0})"},
    {"SUMM_NEW_COST", "New Cost ({0})"},
    {"SUMM_WKLD_IO_COST", "Workload I/O Cost"},
    {"EVAL_ONLY_MODE", "This task was run in Evaluation Only mode. Only existing access structures were evaluated."},
    {"SUMM_SUCCESS", "Success"},
    {"SUMM_WARNING", "Warning"},
    {"SUMM_FAILURE", "Failure"},
    {"REVREC_REC", "Recommendations"},
    {"ID", "ID"},
    {"REVREC_SELECT", "Select Recommendations for Implementation"},
    {"IMPLEMENT", "Schedule Implementation"},
    {"COST_IMPR", "Cost Improvement"},
    {"COST_IMPR_PERC", "Cost Improvement (%)"},
    {"SQL_STMTS", "Affected SQL Statements"},
    {"NO_RECOMMENDATIONS", "No Recommendations"},
    {"VIEW_REC_DETAILS", "Recommendation Details"},

    {"REVREC_RECDESC", "This chart and table list recommendations initially ordered by the largest cost improvement. " +
                      "Implementing the top recommendation will improve total performance the most."},  
    {"NOT_IMPL", "Not Implemented"},
    {"SUCC_IMPL", "Succeeded"},
    {"FAIL_IMPL", "Failed"},
    {"PART_IMPL", "Partially Implemented"},
    {"STATUS", "Implementation Status"},
    {"SHOW_RETAINS", "Include Retain Actions"},
    {"REVREC_EVAL", "Recommendations to Retain Existing Access Structures"},
    {"REVREC_BARTITLE", "Recommendations by Cost Improvement"},
    {"ACTION_TYPES_INDEX", "Indexes"},
    {"ACTION_TYPES_MVS", "Materialized Views"},
    {"ACTION_TYPES_MV_LOGS", "Materialized View Logs"},
    {"ACTION_TYPES_PARTITIONS", "Partitions"},
    {"ACTION_TYPES_OTHERS", "Others"},
    {"ACTION_TYPES_LEGEND", "Legend"},
    {"REVREC_VIEWSQL", "SQL Statements"},
    {"STATEMENT", "Statement"},
    {"STMT_ID", "Statement ID"},
    {"REC_ID", "Recommendation ID"},
    {"ORIG_COST", "Original Cost"},
    {"NEW_COST", "New Cost"},
    {"EXEC_COUNT", "Execution Count"}, 

    {"REVSQL_CHARTDESC", "This chart and table list SQL statements initially ordered by the largest cost improvement. The top " +
                      "SQL statement will be improved the most by implementing its associated recommendation."},
    {"REVSQL_EVAL", "SQL Statements Benefiting from Existing Access Structures"},
    {"REVSQL_IMPROVE_PERC", "SQL Statements by Cost Improvement"},
    {"REVSQL_SELECTSQL", "Select SQL Statements to be Improved"},
    {"REVREC_VIEWTASK", "Details"},
    {"INFO", "Informational"},
    {"WARNING", "Warning"},
    {"ERROR", "Error"},
    {"REVREC_OPTIONS", "Workload and Task Options"},
    {"J_ENTRIES", "Journal Entries"},
    {"NO_J_ENTRIES", "No Journal Entries"},
    {"ENTRY", "Entry"},
    {"SEVERITY", "Severity"},
    {"ORDER", "Order"},
    {"VIEW_JOB_DETAILS", "View Job Details"},

    {"EDITACT_TITLE", "SQL Access Advisor: Edit Actions"},
    {"OPT_TBLSPACE", "Tablespace"},
    {"OPT_SCHEMA", "Schema"},
    {"AFFECTED_SQL", "SQL Affected by Recommendation: "},
    {"AFFECTED_SQL2", "SQL Affected by Recommendations"},

    {"MV_EXACT_MATCH", "Exact Text Match"},
    {"MV_PARTIAL_MATCH", "Partial Text Match"},
    {"MV_GENERAL_MATCH", "General Match"},

    {"ALL_TABLESPACES", "Set Tablespace for All Actions"},
    {"SEL_TABLESPACE_TIP", "Click to select a tablespace"},
    {"ALL_SCHEMAS", "Set Schema for All Actions"},
    {"SEL_SCHEMA_TIP", "Click to select a schema"},
    {"APPLY", "Apply"},
    {"REC_IDS", "Recommendation IDs"},
    {"EDITACT_DESC", "SQL Access Advisor generates default object names and uses the " + 
                     "default schemas and tablespaces specified during task creation, " + 
                     "but you can change them. If you edit any name, dependent names, " +
                     "which are shown as readonly, will be updated accordingly. " + 
                     "If the Tablespace field is left blank the default tablespace " +
                     "of the schema will be used. When you click OK, the SQL script " +
                     "is modified, but it is not actually executed until you select " +
                     "'Schedule Implementation' on the Recommendations or SQL Statements pages."
                     },
    {"OBJ_TABLE", "Base Table"},
    {"OBJ_TYPE", "Object Attributes"},
    {"INDEX_COLS", "Indexed Columns"},
    {"ACTIONS", "Actions"},
    {"ACTION", "Action"},
    {"ACTION_TYPES", "Action Types"},
    {"SPACE_USAGE", "Estimated Space Used (MB)"},
    {"NAME", "Object Name"},
    {"RECOMMENDATION", "Recommendation: "},
    {"NO_NAME", "An object name must be specified."},
    {"NO_SCHEMA", "A schema must be specified."},
    {"PARTITION_KEY", "Partition Key"},
    {"SQL_PARTITION", "SQL Partition"},
    
    
    {"IMPL_JOBID", "Job Name"},
    {"IMPL_TEXT1", "SQL Access Advisor will implement all recommendations from this task that are currently selected " +
                      "and have not yet been implemented. This implementation task will be submitted and run as a job. " + 
                      "Go to Scheduler Jobs to check on the job status."},
    {"IMPL_SCHEDDESC", "Because the implementation is run within a job you may schedule it to run immediately or at " +
                       "a later date and time."},
    {"STOP_ON_ERROR", "Stop on Error"},
    {"STOP", "Stop"},
    { "IMPLEMENT_PARTITIONING_STOP_ERROR", "This recommendation contains partitioning and has to be manually implemented." },
    {"QT", "Quick Tune"},
    {"QT_PROCESSING", "Processing: Quick Tune"},
    {"QT_DESC", "Enter a SQL statement that you would like to tune. When you click OK, a SQL Access Advisor " + 
                "task will begin executing to evaluate this SQL statement. Recommendations will be displayed as " + 
                "soon as this task completes."},
    {"QT_SQL", "SQL Statement"},
    {"QT_SCHEMA", "Parsing Schema"},
    {"QT_TASK_DESC", "Quick tune"},
    {"QT_PROGRESS_DESC", "The quick tune task is executing."},
    {"QT_PROGRESS_DESC2", "This may take a few minutes depending on your SQL statement."},
    {"QT_TIP", "This operation cannot be canceled. It will continue even if the browser window is closed."},
    {"HIDE_OPT", "Hide Options"},
    {"SHOW_OPT", "Show Options"},
    {"QT_PROGRESS", "Quick tune task is in progress."},
    {"CREATE_TASK_ERROR", "Error creating SQL Access Advisor quick tune task: "},
    {"TASK_STATUS_ERROR", "Error retrieving quick tune task status: "},
    {"NO_WKLD_OPTIONS", "Workload filter options and some recommendation options are not displayed because they are not used during a quick tune evaluation."},

    //obsolete
    {"OBSOLETE", "Workload Type"},
    {"ADVISOR_NAME", "SQL Access Advisor"},
    {"TASK_CONFIRMATION", "SQL Access Advisor task {0} created successfully."},
    {"IMPL_CONFIRMATION", "SQL Access Advisor implementation job {0}.{1} created successfully."},
 
    {"OK", "OK"},
    {"CANCEL", "Cancel"},
    {"SUBMIT", "Submit"},
    {"GO", "Go"},
    {"PUBLISH_POINT", "Publish Point"},
    {"INTERRUPT", "Interrupt"},
    {"SHOWSQL", "Show SQL"},
    {"YES", "Yes"},
    {"NO", "No"},
    {"CONFIRMATION", "Confirmation"},
    {"CONTINUE_QUESTION", "Are you sure you want to continue?"},
    {"SQLACCESS_UNLIMITED", "Unlimited"},
    {"SCHEDULE_OPTION", "SCHEDULE_OPTION"},

    {"RESUBMIT_WARN", "Resubmitting a task will remove all of its existing recommendations and associated data."},
    {"RETURN", "Done"},
    {"DATABASE", "Database"},  
    {"SELECT", "Select"},
    {"NAME_TOO_LONG","Object name exceeds the maximum allowed identifier length of 30 characters: "},
    {"QSM774","There are no SQL statements to process for task {0}."},
    {"WKLD_EMPTY", "No recommendations were generated because the workload was empty. Possible causes include:"},
    {"WKLD_EMPTY_R1", "The workload source selected yielded no SQL statements after those statements that were " +
                      "not eligible for tuning were discarded."},
    {"WKLD_EMPTY_R2", "The workload filter options specified excluded all SQL statements in the workload."},
    {"WKLD_EMPTY_R3", "The schemas and tables specified in the hypothetical workload did not contain any fact tables. " + 
                      " At least one fact table must be included in a hypothetical workload."},
    {"WKLD_EMPTY_R4", "The schemas and tables specified in the hypothetical workload did not contain any dimension or primary/foreign key " +
                      "constraints. A hypothetical workload must include dimension information."},
    {"WKLD_EMPTY_R5", "The SQL Tuning Set specified does not exist."},
    {"NOT_OWNER_ERROR3", "You are not the owner of this task. You may view the recommendations, but you will not be " +
                         "able to implement or change the recommendations."},
    {"MV_WARNING", "SQL Access Advisor jobs generating Materialized View recommendations should be " +
                       "scheduled in maintenance windows."},
    {"TASK_ERROR", "Task Error"},
    {"TASK_WARNING", "Task Warning"},

    {"INVALID_TABLE", "Table does not exist: "},
    {"INVALID_TABLES", "Tables do not exist: "},
    {"TABLE_SPECIFIED", "Table must be specified."},
    {"INVALID_SCHEMA", "Schema does not exist: "},
    {"INVALID_TABLESPACE", "Tablespace does not exist: "},
    {"INVALID_USER", "User does not exist: "},
    {"INVALID_USERS", "Users do not exist: "},
    {"USER_SPECIFIED", "User must be specified."},
    {"STS_SPECIFIED", "SQL Tuning Set must be specified."},
    {"INVALID_STS", "SQL Tuning Set does not exist: "},
    {"VAL_ERROR", "Validation Error"},
    {"SCHEDULE_NAME_MISSING", "For this scheduling option, a schedule name is required. Please enter one below."},
    {"WINDOW_NAME_MISSING", "For this scheduling option, a window or window group name is required. " +
                            "Please enter one below."},
    {"TASK_DESC_TOO_LONG", "The task description exceeds the maximum allowed length of 256 characters. Please " +
                           "enter a shorter description."},
    {"TASK_NAME_TOO_LONG", "The task name exceeds the maximum allowed length of 25 characters. Please " +
                           "enter a shorter task name."},
    {"JOB_NAME_TOO_LONG", "The job name exceeds the maximum allowed length of 30 characters. Please " +
                          "enter a shorter job name."},
    {"JOB_EXISTS", "The job name is already in use. Please enter another job name."},
    {"PRIV_ERR", "Privilege Error"},
    {"INSUFFICIENT_PRIVS", "You have insufficient privileges to run the SQL Access Advisor. " + 
                           "See Help for information on which privileges are required."},
    {"INSUFFICIENT_PRIVS2", "You have insufficient privileges to view or modify this task. If you " + 
                           "view the recommendations, some information will be missing and you will " + 
                           "not be able to implement or change the recommendations. " + 
                           "See Help for information on which privileges are required."},
    {"INSUFFICIENT_PRIVS3", "You have insufficient privileges to run the SQL Access Advisor. " + 
                            "The OEM_ADVISOR role is required to do so."},
    {"SCRIPT_TOO_LONG", "The Access Advisor task script exceeds the maximum size allowed by the job system. " + 
                        "Most likely this is caused by lengthy workload filters. Shorten the filters if possible, " + 
                        "or copy the task script and execute it directly on the target. To modify filter options, click the link below."},
    {"WKLD_SCHEMA_TABLE", "Workload Source: Search and Select Schemas and Tables"},
    {"ADD", "Add"},
    {"ADD_SCHEMAS", "Add Schemas"},
    {"ADD_TABLES", "Add Tables"},
    {"SCHEMAS", "Schemas"},
    {"SCHEMA", "Schema"},
    {"TABLE", "Table"},
    {"SCHEMAS_TABLES", "Schemas and Tables"},
    {"SCHEMA_TABLE_TEXT", "Schemas and tables added here will be used to create a hypothetical workload."},
    {"SCHEMA_TABLE_TEXT2", "Schemas and tables added here will be added to the include tables filter list."},
    {"SCHEMA_TABLE_TEXT3", "Schemas and tables added here will be added to the exclude tables filter list."},
    {"ADD_TABLES_HINT", "Click Add Tables to add the currently selected tables to the hypothetical workload."},
    {"ADD_TABLES_HINT2", "Click Add Tables to add the currently selected tables to the include tables filter list."},
    {"ADD_TABLES_HINT3", "Click Add Tables to add the currently selected tables to the exclude tables filter list."},
    {"ADD_SCHEMAS_HINT", "Adding a schema adds all tables belonging to that schema to the hypothetical workload."},
    {"ADD_SCHEMAS_HINT2", "Adding a schema adds all tables belonging to that schema to the include tables filter list."},
    {"ADD_SCHEMAS_HINT3", "Adding a schema adds all tables belonging to that schema to the exclude tables filter list."},
    {"SCHEMA_TABLE_SPECIFIED", "Schema or table must be specified."},
    {"INVALID_SCHEMA_TABLE", "Schema or table does not exist: "},
    {"INVALID_SCHEMAS_TABLES", "Schemas or tables do not exist: "},
    {"NO_TABLES", "No tables found"},
    {"NO_SEARCH", "No search conducted"},
    {"SEARCH_TABLES", "Search"},
    {"SEARCH_HINT", "By default, the search returns all uppercase matches beginning with the" +
                    " string you entered. To run an exact or case-sensitive match, double quote the" +
                    " search string. You can use the wildcard symbol (%)."} 

  };
}

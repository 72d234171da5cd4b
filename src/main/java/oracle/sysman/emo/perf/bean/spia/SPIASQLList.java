/*
 * Collects, as string constants, the SQL queries and PL/SQL blocks used to run and inspect
 * dbms_sqlpa analysis tasks, the scheduler jobs that run them, and the dbms_sqltune tuning tasks
 * built from their results. A caller prepares a constant as a statement and binds its placeholders
 * by position. It then reads rows or, for blocks that begin with ? :=, registers that first
 * placeholder as an out parameter. The task-creating blocks store marker values in task parameters
 * such as ORA_EM_PARAM1 and ORA_EM_PARAM2, which the listing and report queries read back, so a
 * renamed parameter must change on both sides. The two SingleDBStage blocks share task and trial
 * names and must run in order, stage 1 before stage 2.
 */
package oracle.sysman.emo.perf.bean.spia;

/**
 * Has only static string fields, so it is read through the class name and needs no instance.
 */
public class SPIASQLList 
{
    /**
     * Reads one stored advisor plan as one row per plan line, in id order; parent_id lets the
     * caller rebuild the operation tree. The numbered binds :1, :2 and :3 take task_id, plan_id
     * and plan_hash_value in that order. nvl turns a missing cost or cardinality into -1, so a
     * reader can tell it apart from a real zero, which a JDBC numeric getter would also return for
     * null.
     */
    public static final String getSQLDetailExecPlan = 
          "SELECT " +
            "id, " +
            "parent_id, " +
            "operation, " +
            "options, " +
            "nvl(cost, -1), " +
            "nvl(cardinality, -1), " +
            "object_owner, " +
            "object_name, " +
            "access_predicates " +
         "FROM " +
            "dba_advisor_sqlplans " +
         "WHERE " +
            "task_id = :1 and " +
            "plan_id = :2 and " +
            "plan_hash_value = :3 " +
         "ORDER BY " +
            "id";

    /**
     * Runs a whole two-database comparison in one call, with nine binds in order: task, tuning set
     * name, tuning set owner, three trial names, pre and post links, and the metric. Trial one
     * test-executes every statement over the pre link, and trial two only explains plans over the
     * post link. Comparing them by optimizer cost as COMPARISON_FIND_PLAN_CHANGE flags SQL objects
     * whose attr7 has the bit valued 8 set. Only when that count exceeds zero does trial three
     * test-execute just those statements over the post link. COMPARISON_IMPACT then compares
     * trials one and three.
     */
    public static final String createHybridExecuteMode =
    "DECLARE " +
      "plan_changed_count NUMBER; " +
      "sql_filter VARCHAR2(4000); " +
      "tsk_name VARCHAR2 (100) := ?; " +
      "sts_name VARCHAR2 (100) := ?; " +
      "sts_owner VARCHAR2 (100) := ?; " +
      "first_trial VARCHAR (100) := ?; " +
      "second_trial VARCHAR (100) := ?; " +
      "third_trial VARCHAR (100) := ?; " +
      "database_link_pre VARCHAR2(100) := ?; " +
      "database_link_post VARCHAR2(100) := ?; " +
      "comparison_metric VARCHAR2(100) := ?; " +
    "BEGIN " +
      "dbms_sqlpa.execute_analysis_task(" +
      "task_name => tsk_name, " + 
        " execution_type => 'TEST EXECUTE', " +
        " execution_name => first_trial, " +
        " execution_params => dbms_advisor.arglist(" +
        "'DATABASE_LINK',   database_link_pre), " + 
        "execution_desc => 'pre-upgrade environment, test execute all SQLs in SQL Tuning Set'); " +
      "dbms_sqlpa.execute_analysis_task(" +
      "task_name => tsk_name, " +
      " execution_type => 'EXPLAIN PLAN', " +
        " execution_name => second_trial, " +
        " execution_params => dbms_advisor.arglist(" +
        "'DATABASE_LINK',   database_link_post), " +
        " execution_desc => 'Post-upgrade Environment, explain plans for all SQLs in SQL Tuning Set'); " +
      "dbms_sqlpa.execute_analysis_task(" +
      "task_name => tsk_name, " +
        " execution_type =>'COMPARE PERFORMANCE', " +
      " execution_name => 'COMPARISON_FIND_PLAN_CHANGE', " +
        "execution_params => dbms_advisor.arglist(" +
        "'execution_name1',  first_trial, " +
        " 'execution_name2',  second_trial, " +
        " 'comparison_metric',  'OPTIMIZER_COST'), " +
        " execution_desc => 'Finding SQL plan changes'); " +
      "dbms_output.put_line('1st report completed'); " +
      "select count(*) into plan_changed_count " +
      "from dba_advisor_objects o " +
      "where o.owner = sts_owner " +
      "and o.task_name = tsk_name " +
      "and o.execution_name = 'COMPARISON_FIND_PLAN_CHANGE' " +
      "and o.type = 'SQL' " +
      "and bitand(o.attr7, 8) = 8; " +
    "if (plan_changed_count > 0) then " + 
    "sql_filter := " +
    "'SQL_ID in (" + 
      " select attr1 sql_id from " +
        "dba_advisor_objects o " +
      "where " +
      "o.owner=''' || sts_owner || ''' " +
      "and o.task_name = ''' || tsk_name || ''' " +
      "and o.execution_name = ''COMPARISON_FIND_PLAN_CHANGE'' " +
      "and o.type = ''SQL'' " +
      "and bitand(o.attr7, 8) = 8)'; " +
    "dbms_sqlpa.execute_analysis_task(" +
    "task_name => tsk_name, " + 
    "execution_type =>'TEST EXECUTE', " +
      " execution_name => third_trial, " +
      " execution_params => dbms_advisor.arglist(" +
      "'BASIC_FILTER', sql_filter, 'DATABASE_LINK',  database_link_post), " +
      "execution_desc => 'Post Environment, checking SQL with plan changes performance'); " +
    "dbms_sqlpa.execute_analysis_task(" +
    "task_name => tsk_name, " +
      " execution_type =>'COMPARE PERFORMANCE', " +
      " execution_name => 'COMPARISON_IMPACT', " +
      " execution_params => " +
      "dbms_advisor.arglist(" +
      "'execution_name1',  first_trial, " +
      " 'execution_name2',   third_trial, " +
      " 'comparison_metric',  comparison_metric), " +
      " execution_desc => 'Comparing SQL with plan changes with their corresponding ones from pre-upgrade execution " +
                "their pre-environment performance'); " +
      "dbms_output.put_line('2nd report completed'); " +
   "end if; " +
  "END; ";
    
    /**
     * First half of the single-database flow: it test-executes every statement of the task over
     * one database link and stores the result as the first trial. Its three binds are task name,
     * first trial name and link. Stage 2 compares against this trial by name, so it must finish
     * before createHybridExecuteModeSingleDBStage2 runs with the same task and first trial name.
     */
    public static final String createHybridExecuteModeSingleDBStage1 = 
            "DECLARE " +
                    " tsk_name VARCHAR2 (100) := ?; " + 
                  "  first_trial VARCHAR2 (100) := ?; " +
                    "database_link VARCHAR2(100) := ?; " +
            "BEGIN " +
            " dbms_sqlpa.execute_analysis_task( " +
            "task_name => tsk_name, " +
            " execution_type => 'TEST EXECUTE', " +
            " execution_name => first_trial, " +
            " execution_desc => 'pre-upgrade environment, test execute all SQLs in SQL Tuning Set', " +
            "execution_params => dbms_advisor.arglist('DATABASE_LINK', database_link));  " +
            "END; " ;
    
    /**
     * Second half of the single-database flow, with eight binds: task, tuning set name, tuning set
     * owner, the first, second and third trial names, one database link and the comparison metric.
     * It explains plans as the second trial and compares them with the stage 1 trial by optimizer
     * cost. It then counts SQL objects flagged by the bit valued 8 in attr7. With a count of zero
     * it ends there, leaving no third trial and no COMPARISON_IMPACT execution. Otherwise it
     * test-executes only the flagged statements through a BASIC_FILTER and compares them with the
     * first trial.
     */
    public static final String createHybridExecuteModeSingleDBStage2 =
          "DECLARE " +
            " plan_changed_count NUMBER;  " +
            "sql_filter VARCHAR2(4000);  " +
            "v_task varchar2(100);  " +
            "tsk_name VARCHAR2 (100) := ?;  " +
            "sts_name VARCHAR2 (100) := ?;  " +
            "sts_owner VARCHAR2 (100) := ?;  " +
            "first_trial VARCHAR (100) := ?;  " +
            "second_trial VARCHAR (100) := ?;  " +
            "third_trial VARCHAR (100) := ?;  " +
            "database_link VARCHAR2(100) := ?; " +
            "comparison_metric VARCHAR2(100) := ?; " +
            "BEGIN " +
            "dbms_sqlpa.execute_analysis_task(" +
            "task_name => tsk_name,  " +
            "execution_type => 'EXPLAIN PLAN',  " +
            "execution_name => second_trial,  " +
            "execution_desc => 'Post-upgrade Environment, explain plans for all SQLs in SQL Tuning Set', " +
            "execution_params => dbms_advisor.arglist('DATABASE_LINK', database_link));  " +
            "dbms_sqlpa.execute_analysis_task(" +
            "task_name => tsk_name,  " +
            "execution_type =>'COMPARE PERFORMANCE',  " +
            "execution_name => 'COMPARISON_FIND_PLAN_CHANGE', " +
            "execution_params => dbms_advisor.arglist( " +
            "'execution_name1', first_trial,  " +
            "'execution_name2', second_trial,  " +
            "'comparison_metric', 'OPTIMIZER_COST'),  " +
            "execution_desc => 'Finding SQL plan changes');  " +
            "dbms_output.put_line('1st report completed'); " +
            "select count(*) into plan_changed_count  " +
            "from dba_advisor_objects o  " +
            "where o.owner = sts_owner  " +
            "and o.task_name = tsk_name  " +
            "and o.execution_name = 'COMPARISON_FIND_PLAN_CHANGE'  " +
            "and o.type = 'SQL'  " +
            "and bitand(o.attr7, 8) = 8;  " +
            "if (plan_changed_count > 0) then  " +
            "sql_filter := " +
            "'SQL_ID in (  " +
            "select attr1 sql_id from dba_advisor_objects o  " +
            "where o.owner=''' || sts_owner || '''  " +
            "and o.task_name = ''' || tsk_name || '''  " +
            "and o.execution_name = ''COMPARISON_FIND_PLAN_CHANGE''  " +
            "and o.type = ''SQL''  " +
            "and bitand(o.attr7, 8) = 8)';  " +
            "dbms_sqlpa.execute_analysis_task( " +
            "task_name => tsk_name,  " +
            "execution_type =>'TEST EXECUTE',  " +
            "execution_name => third_trial,  " +
            "execution_params => dbms_advisor.arglist('BASIC_FILTER', sql_filter,  " +
            "'DATABASE_LINK', database_link),  " +
            "execution_desc => 'Post Environment, checking SQL with plan changes performance');  " +
            "dbms_sqlpa.execute_analysis_task(" +
            "task_name => tsk_name,  " +
            "execution_type =>'COMPARE PERFORMANCE',  " +
            "execution_name => 'COMPARISON_IMPACT',  " +
            "execution_params => dbms_advisor.arglist('execution_name1', first_trial,  " +
            "'execution_name2', third_trial,  " +
            "'comparison_metric', comparison_metric),  " +
            "execution_desc => 'Comparing SQL with plan changes with their corresponding ones from pre-upgrade execution'); " +
            " dbms_output.put_line('2nd report completed');  " +
            "end if;  " +
            "END; ";

  /**
   * Gives the same plan-line shape as getSQLDetailExecPlan but reads the plans captured in a SQL
   * tuning set, so one row reader can render both sources. Binds :1, :2 and :3 are sqlset_id,
   * sql_id and plan_hash_value, and -1 again stands for a missing cost or cardinality.
   */
  public static final String getSQLDetailExecPlanFromSTS =
          "SELECT " +
            "id, " +
            "parent_id, " +
            "operation, " +
            "options, " +
            "nvl(cost, -1), " +
            "nvl(cardinality, -1), " +
            "object_owner, " +
            "object_name, " +
            "access_predicates " +
          "FROM " +
            "dba_sqlset_plans " +
          "WHERE " +
            "sqlset_id = :1 and " +
            "sql_id = :2 and " +
            "plan_hash_value = :3 " +
          "ORDER BY " +
            "id";

    /**
     * Lists the plan hashes recorded for one statement in one tuning set; the two binds are
     * sqlset_id then sql_id. A statement captured with several plans yields several rows, and each
     * hash can serve as the third bind of getSQLDetailExecPlanFromSTS.
     */
    public static final String getPlanHashListFromSTS =
          "SELECT " +
            "plan_hash_value " +
          "FROM " +
            "dba_sqlset_statements " +
          "WHERE " +
            "sqlset_id = ? and " +
            "sql_id = ?";

    /**
     * Lists the tasks of the advisor named by the single bind, each with the type of its last
     * execution, two marker parameters and its most recent scheduler job. View j keeps, per
     * comments and owner pair, only the job whose last_start_date equals the window maximum; a job
     * that never started has a null date and so matches nothing. Every join is outer, so a task
     * lacking a job, execution or parameter row still appears with nulls. The two parameter_value
     * columns share a name, so they can only be told apart by position, 12 and 13.
     */
    public static final String getAnalysisTasks112 =     
          "SELECT " +
            " t.task_name, " +
            "        t.owner, " +
            "        t.last_modified, " +
            "        t.last_execution, " +
            "        t.EXECUTION_TYPE, " +
            "        t.status, " +
            "        t.task_id, " +
            "        j.job_name, " +
            "        e.execution_type#, " +
            "        j.state, " +
            "        t.description, " +
            "        p1.parameter_value, " +
            "        p2.parameter_value " +
         "FROM " +
           "      (select task_id, parameter_name, parameter_value from dba_advisor_parameters where parameter_name = 'ORA_EM_PARAM1') p1, " +
           "      (select task_id, parameter_name, parameter_value from dba_advisor_parameters where parameter_name = 'ORA_EM_PARAM3') p2, " +
           "      (select task_id, execution_name, execution_type# from dba_advisor_executions) e, " +
           "      (select job_name, " +
                   "              comments, " +
                   "              owner, " +
                   "              state " +
           "      from (select  job_name, " +
                         "                    comments, " +
                         "                    owner, " +
                         "                    state, " +
                         "                    last_start_date, " +
                         "                    max(last_start_date) over (partition by comments, owner) max_date " + 
                 "            from dba_scheduler_jobs) " +
           "      where last_start_date = max_date) j, " +
            "      (select * from dba_advisor_tasks where  advisor_name = ?) t " +
       "WHERE " +
           "t.task_name = j.comments(+) " +
           "and t.owner = j.owner(+) " +
           "and t.task_id=e.task_id(+) " +
           "and t.last_execution=e.execution_name(+) " +
           "and t.task_id = p1.task_id(+) " +
           "and t.task_id = p2.task_id(+) ";


    /**
     * Narrows the getAnalysisTasks112 listing to tasks whose ORA_EM_PARAM4 value equals the second
     * bind; the first bind is the advisor name. It returns the same thirteen columns in the same
     * order. The latest job per comments and owner is found here with a correlated max over
     * last_start_date instead of an analytic window.
     */
    public static final String getAnalysisTasks112ByTuningTaskName =     
            "SELECT " +
              "t.task_name," +
              " t.owner," +
              " t.last_modified," +
              " t.last_execution," +
              " t.EXECUTION_TYPE," +
              " t.status," +
              " t.task_id, " +
              " j.job_name," +
              " e.execution_type#," +
              "j.state," +
              " t.description," +
              " p1.parameter_value," +
              " p2.parameter_value " +
            "FROM " +
        "dba_advisor_tasks t, " +
        " dba_advisor_executions e, " +
        "dba_advisor_parameters p1, " +
        " dba_advisor_parameters p2, " +
        "dba_advisor_parameters p3, " +
        "(select job_name, comments, owner," +
         "state " +
        " from dba_scheduler_jobs j2 " +
        " where last_start_date in " +
        " (select unique max(j3.last_start_date) " +
        " from dba_scheduler_jobs j3 " +
        " where j3.comments = j2.comments " +
        " and j3.owner = j2.owner) "+
       ") j  " +
            " WHERE t.advisor_name = ? and t.task_name = j.comments(+) " + 
            " and t.owner = j.owner(+) and t.task_id=e.task_id(+) and t.last_execution=e.execution_name(+) " + 
                "and t.task_id = p1.task_id(+) and " +
            "p1.parameter_name = 'ORA_EM_PARAM1' and " + 
                "t.task_id = p2.task_id(+) and p2.parameter_name = 'ORA_EM_PARAM3'" +
            "and t.task_id = p3.task_id(+) and p3.parameter_name = 'ORA_EM_PARAM4' " + 
                "and p3.parameter_value = ?";
    
    /**
     * Narrows the listing by ORA_EM_PARAM3 instead: binds are the advisor name and then the wanted
     * ORA_EM_PARAM3 value. The rows have the same thirteen-column layout as getAnalysisTasks112.
     */
    public static final String getAnalysisTasks112ByOneClickType =     
            "SELECT " +
              "t.task_name," +
              " t.owner," +
              " t.last_modified," +
              " t.last_execution," +
              " t.EXECUTION_TYPE," +
              " t.status," +
              " t.task_id, " +
              " j.job_name," +
              " e.execution_type#," +
              "j.state," +
              " t.description," +
              " p1.parameter_value," +
              " p2.parameter_value " +
            "FROM " +
        "dba_advisor_tasks t, " +
        " dba_advisor_executions e, " +
        "dba_advisor_parameters p1, " +
        " dba_advisor_parameters p2, " +
        "(select job_name, comments, owner," +
         "state " +
        " from dba_scheduler_jobs j2 " +
        " where last_start_date in " +
        " (select unique max(j3.last_start_date) " +
        " from dba_scheduler_jobs j3 " +
        " where j3.comments = j2.comments " +
        " and j3.owner = j2.owner) "+
       ") j  " +
            " WHERE t.advisor_name = ? and t.task_name = j.comments(+) " + 
            " and t.owner = j.owner(+) and t.task_id=e.task_id(+) and t.last_execution=e.execution_name(+) " + 
                "and t.task_id = p1.task_id(+) and " +
            "p1.parameter_name = 'ORA_EM_PARAM1' and " + 
                "t.task_id = p2.task_id(+) and p2.parameter_name = 'ORA_EM_PARAM3' " +
                 "and p2.parameter_value = ?";
    
    /**
     * Counts the executions recorded for each task of the advisor bound by name, giving one
     * task_id and count row per task that has at least one execution. A task with no executions is
     * absent rather than counted as zero.
     */
    public static final String getAnalysisExecution112 =  
               "select task_id, count(task_id) from dba_advisor_executions " + 
           " where advisor_name=?" + 
           "  group by task_id";
    
    /**
     * Reads progress for each task of the bound advisor from its latest progress entry only,
     * chosen by the correlated max(start_time). SOFAR over TOTALWORK gives the fraction done; for
     * example 30 of 120 units is a quarter, and a TOTALWORK of 0 must be handled by any caller
     * that divides the two.
     */
    public static final String getAnalysisProgress112 =     
           "select task_id, SOFAR,TOTALWORK from v$advisor_progress a " +    
               " where advisor_name=? and start_time=(select max(start_time) from v$advisor_progress b where a.task_id=b.task_id)";
          
    
    /**
     * Older listing with eight columns: the task's name, owner, description, status, creation and
     * modification times and id, plus the name of its most recent scheduler job. The single bind
     * is the advisor name, and the outer join keeps tasks that never had a job.
     */
    public static final String getAnalysisTasks =     
          "SELECT " +
            "t.task_name," +
            " t.owner," +
            " t.description," +
            " t.status," +
            " t.created," +
            " t.last_modified," +
            " t.task_id," +
            " j.job_name " +
         "FROM " +
            "dba_advisor_tasks t, " +
            "(select job_name, comments, owner from dba_scheduler_jobs j2 " +
            "where last_start_date in " +
            "(select unique max(j3.last_start_date) " +
            "from dba_scheduler_jobs j3 " +
            "where j3.comments = j2.comments " + 
            "and j3.owner = j2.owner) "+
           ") j " +
      "WHERE " +
           "t.advisor_name = ? and " +
           "t.task_name = j.comments(+) " + 
           "and t.owner = j.owner(+)";          

    /**
     * Resolves the bound task id into its name and owner; an unknown id returns no row.
     */
    public static final String getTaskNameAndOwner =     
            "SELECT " +
              "task_name, " +
              "owner " +
            "from " +
            "dba_advisor_tasks " +
            "where " +
            "task_id = ?";          

    /**
     * Reads the task together with each completed COMPARE PERFORMANCE execution of the task whose
     * id is bound, newest finish first, so the first row names the latest comparison. Because the
     * join is inner, a task without such an execution yields no rows at all.
     */
    public static final String getAnalysisTaskInfo =     
            "SELECT " +
              "t.task_name, " +
              "t.owner, " +
              "t.description, " +
              "e.execution_name " +
            "FROM " +
            "dba_advisor_tasks t, " +
            "dba_advisor_executions e " +
            "WHERE t.task_id = ? and " +
            "t.task_id = e.task_id and " +
            "e.execution_type = 'COMPARE PERFORMANCE' and " + 
            "e.status = 'COMPLETED' " + 
            "order by e.execution_end desc";          
    
    /**
     * Returns the same rows as getAnalysisTaskInfo, but finds the task by owner and then name, the
     * two binds in that order.
     */
    public static final String getAnalysisTaskInfoByName =     
            "SELECT " +
              "t.task_name, " +
              "t.owner, " +
              "t.description, " +
              "e.execution_name " +
            "FROM " +
            "dba_advisor_tasks t, " +
            "dba_advisor_executions e " +
            "WHERE " +
                "t.owner = ? and " +
                "t.task_name = ? and " +
                "t.task_id = e.task_id and " +
            "e.execution_type = 'COMPARE PERFORMANCE' and " + 
            "e.status = 'COMPLETED' " + 
            "order by e.execution_end desc";          

    /**
     * Summarizes executions per task and execution type for the bound advisor: the count, the
     * latest start, and max(status), which is the alphabetically greatest status string rather
     * than the latest status. Rows are grouped by task id and, within one task, the most recently
     * started type comes first.
     */
    public static final String getExecutionInforForTasks =     
            "SELECT " +
                "task_id, " +
                "execution_type, " +
                "count(*) num, " +
                "max(execution_start) start_time, " +
                "max(status) " + 
             "FROM " +
             "dba_advisor_executions " +
             "WHERE advisor_name = ? " + 
             "group by task_id, execution_type " + 
                 "order by task_id, start_time desc"; 
    
        /**
         * Counts executions of one type for one task; the binds are advisor name, task name, owner
         * and the execution type to match. Given the same binds, this count and
         * getNonAnalyzeExecutionNumber add up to all of the task's executions that have a non-null
         * type.
         */
        public static final String getAnalyzeExecutionNumber =     
            "SELECT count(*) num FROM " +
             "dba_advisor_executions " +
             "WHERE advisor_name = ? and " + 
                "task_name = ? and " +
                "owner = ? and " +
                "execution_type = ?"; 

     /**
      * Counts the task's executions whose type differs from the fourth bind, with the same bind
      * order as getAnalyzeExecutionNumber. For example, a task with five executions of which two
      * match the type gives 3 here.
      */
     public static final String getNonAnalyzeExecutionNumber =     
            "SELECT count(*) num FROM " +
             "dba_advisor_executions " +
             "WHERE advisor_name = ? and " + 
                "task_name = ? and " +
                "owner = ? and " +
                "execution_type <> ?"; 
    /**
     * Reads the value stored under ORA_EM_PARAM1, which createAnalysisTask sets when the task is
     * made; the binds are task name then owner.
     */
    public static final String getCreationType =     
          "SELECT parameter_value " +
          "FROM dba_advisor_parameters " +
          "WHERE task_name = ? and " +
                "owner = ? and " + 
                "parameter_name = 'ORA_EM_PARAM1'";

   /**
    * Reads the task's ORA_EM_PARAM3 value, the same parameter that
    * getAnalysisTasks112ByOneClickType filters on; the binds are task name then owner.
    */
   public static final String getOptimizerTasksType =     
          "SELECT parameter_value " +
          "FROM dba_advisor_parameters " +
          "WHERE task_name = ? and " +
                "owner = ? and " + 
                "parameter_name = 'ORA_EM_PARAM3'";

    /**
     * Creates an analysis task from a tuning set and tags it in one round trip. Bind 1 is an out
     * parameter that receives the task name returned by create_analysis_task. Binds 2 to 5 are
     * tuning set name, tuning set owner, requested task name and description. Bind 6 repeats the
     * task name for set_analysis_task_parameter, because the block does not pass the returned
     * value on, and bind 7 is the ORA_EM_PARAM1 value.
     */
    public static final String createAnalysisTask =
        "BEGIN " +
          " ? := dbms_sqlpa.create_analysis_task(sqlset_name => ?, sqlset_owner => ?, task_name => ?, description => ?); " +
          "dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM1', value => ?); "  +
        "END;";

    /**
     * Looks up to three named jobs of one owner; the binds are three job names then the owner, and
     * the newest start_date comes first. To look up fewer jobs, bind one name more than once,
     * since duplicates in an IN list add no rows.
     */
    public static final String getSchedulerJobForExecution =    
           "SELECT job_name, state, start_date " +
            "from dba_scheduler_jobs WHERE job_name in (?, ?, ?) and owner = ? " + 
               "ORDER BY start_date desc"; 

    /**
     * Reads the state and start date of one job, found by name and owner, with the oldest start
     * first.
     */
    public static final String getOneSchedulerJob =    
           "SELECT state, start_date " +
            "from dba_scheduler_jobs WHERE job_name = ? and owner = ? " + 
               "ORDER BY start_date"; 

   /**
    * Lists a task's executions, found by task name and owner, each with the LOCAL_TIME_LIMIT value
    * it ran with, newest start first. The inner join on the execution parameter leaves out any
    * execution without that parameter row.
    */
   public static final String getAnalysisExecutions =    
           "SELECT e.execution_name, " +
                   "e.description, " + 
                   "e.execution_type,  " + 
                   "e.execution_start, " + 
                   "e.execution_last_modified, " + 
                   "e.execution_end, " +
                   "e.status, " + 
                   "p.parameter_value " + 
            "FROM " + 
               "dba_advisor_executions e, " +
                   "dba_advisor_exec_parameters p " + 
                "Where e.task_name = ? and " + 
                      "e.owner = ? and " +
                      "p.task_id = e.task_id and " +
                      "e.execution_name=p.execution_name and " + 
                      "p.parameter_name='LOCAL_TIME_LIMIT' " +
                 "ORDER BY execution_start desc";         

    /**
     * Reads the CELL_SIMULATION_ENABLED value of each execution of a task, newest first, so the
     * first row holds the value of the latest execution; the binds are task name then owner.
     */
    public static final String isExadataSim =    
           "SELECT p.parameter_value " + 
            "FROM " + 
               "dba_advisor_executions e, " +
                   "dba_advisor_exec_parameters p " + 
                "Where e.task_name = ? and " + 
                      "e.owner = ? and " +
                      "p.task_id = e.task_id and " +
                      "e.execution_name=p.execution_name and " + 
                      "p.parameter_name='CELL_SIMULATION_ENABLED' " +
                 "ORDER BY execution_start desc";         

    /**
     * Builds report rows for one task's executions of one type, each with LOCAL_TIME_LIMIT and
     * three more execution parameters whose names are bound. The tuning view parses the
     * ORA_EM_PARAM2 value as XML map elements holding exec and task, and joins to each execution
     * the tuning task made from it, or null if there is none. The value UNUSED is replaced by an
     * empty map so xmltype gets well-formed XML. Bind order: task name and owner for the tuning
     * view, task name and owner again, execution type, then the three parameter names.
     */
    public static final String getAnalysisReports =    
           "SELECT e.execution_name, " +
                   "e.description, " + 
                   "e.execution_type, " + 
                   "e.execution_start, " + 
                   "e.execution_last_modified, " + 
                   "e.execution_end,  " +
                   "e.status, " + 
                   "p0.parameter_value, " + 
                   "p1.parameter_value, " + 
                   "p2.parameter_value, " + 
                   "p3.parameter_value, " + 
                   "tuning.task_name " + 
            "FROM " + 
                   "dba_advisor_executions e, " +
                   "dba_advisor_exec_parameters p0, " +
                   "dba_advisor_exec_parameters p1, " + 
                   "dba_advisor_exec_parameters p2, " + 
                   "dba_advisor_exec_parameters p3, " + 
                   "(select extractvalue(value(t), '/map/exec') exec_name, " + 
                       " extractvalue(value(t), '/map/task') task_name " + 
                       " from dba_advisor_parameters p, " + 
                       " table(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t " + 
                       " where task_name = ? and owner = ? " +
                       "and parameter_name = 'ORA_EM_PARAM2') tuning " +
                "Where e.task_name = ? and e.owner = ? and " + 
                      "e.task_id=p0.task_id and " +
                      "e.task_id = p1.task_id and " + 
                      "e.task_id = p2.task_id and " + 
                      "e.task_id = p3.task_id and " +  
                      "e.execution_type = ? and " + 
                      "p0.parameter_name='LOCAL_TIME_LIMIT' and p1.parameter_name = ? " + 
                      "and p2.parameter_name = ? and p3.parameter_name = ? " + 
                      "and e.execution_name = p0.execution_name " + 
                      "and e.execution_name = p1.execution_name " + 
                      "and e.execution_name = p2.execution_name " + 
                      "and e.execution_name = p3.execution_name " + 
                      "and e.execution_name = tuning.exec_name(+) " + 
                 "ORDER BY e.execution_start";

   /**
    * Reads the tuning set owner and name that the task records as attr3 and attr1 of its advisor
    * object of the bound type, plus the task's creation time; the binds are task name, owner and
    * object type.
    */
   public static final String getStsInfo =    
           "SELECT o.attr3 owner, " +
                   "o.attr1 stsname, " +
                    "t.created " +
            "FROM dba_advisor_objects o, dba_advisor_tasks t " + 
            "WHERE o.task_name = ? and " +
                   "o.owner = ? and " +
                   "t.task_name = o.task_name and " + 
                   "t.owner = o.owner and " +
                   "o.type = ?";

   /**
    * Lists every execution of the task bound by name and owner, most recently modified first, with
    * its name, description, type, last change time and status.
    */
   public static final String getCheckListInformation =    
           "SELECT e.execution_name, " +
                   "e.description, " + 
                   "e.execution_type,  " + 
                   "e.execution_last_modified, " + 
                   "e.status " +
            "FROM " + 
               "dba_advisor_executions e " + 
            "Where task_name = ? and " + 
                   "owner = ? " +
                 "ORDER BY execution_last_modified desc";

    /**
     * Starts one execution with five named arguments. Binds in order: task name, execution type,
     * execution name and description, then four values that dbms_advisor.arglist reads as two
     * alternating name and value pairs, such as 'DATABASE_LINK' followed by a link name.
     */
    public static final String runAnalysisExecution =    
           "begin " +
               "dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?)); " + 
            "end;";
    /**
     * Makes the same call with six arglist slots, read as three alternating name and value pairs.
     */
    public static final String runAnalysisExecutionNew =    
            "begin " +
                "dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?, ?, ?)); " + 
             "end;";    
    /**
     * Makes the same call with eight arglist slots, so four name and value pairs can be set in a
     * single execution.
     */
    public static final String runAnalysisExecutionConcurrentSpa =
            "begin " +
            "dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, " +
            "execution_params => dbms_advisor.arglist(?, ?, ?, ?, ?, ?, ?, ?)); " +
            "end;";
    /**
     * Has the same text and bind order as runAnalysisExecution: four arguments, then two name and
     * value pairs.
     */
    public static final String runAnalyzePerformanceExecution =    
            "begin " +
                "dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_desc => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?)); " + 
             "end;";
    
    /**
     * Runs an execution without a description argument. Binds are task name, execution type and
     * execution name, then eight arglist slots forming four pairs, such as execution_name1,
     * execution_name2 and comparison_metric for a COMPARE PERFORMANCE run.
     */
    public static final String compareAnyTwoSqlReplays =    
            "begin " +
                "dbms_sqlpa.execute_analysis_task(task_name => ?, execution_type => ?, execution_name => ?, execution_params => dbms_advisor.arglist(?, ?, ?, ?, ?, ?, ?, ?)); " + 
             "end;";
    

    /**
     * Drops the analysis task named by the single bind.
     */
    public static final String deleteAnalysis =    
            "begin dbms_sqlpa.drop_analysis_task(task_name => ?); end;";
    
    /**
     * Finds an owner's jobs whose comments equal the bound text. The listing queries match a job
     * to a task by comments equal to task name, so binding a task name here finds that task's
     * jobs.
     */
    public static final String existingJobs = 
            "SELECT " +
                "j.job_name " +
            "FROM " +
                "dba_scheduler_jobs j " +
            "WHERE " +
                "j.owner = ? " +
            "AND j.comments = ?";
    
    /**
     * Drops one scheduler job by name; force => TRUE lets the drop go ahead even while the job is
     * running.
     */
    public static final String dropJobs =
            "begin sys.dbms_scheduler.drop_job(job_name => ?, force => TRUE); end; ";

    /**
     * Returns report text through the first bind, an out parameter to register before executing;
     * the remaining binds are task owner, task name, report type, level and section.
     */
    public static final String reportTuningTask =
            "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?); END;";
    
    /**
     * Produces the same report, with a seventh bind naming the execution to report on.
     */
    public static final String reportTuningTaskWithExecution =
            "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?, execution_name =>?); END;";

    /**
     * Same as reportTuningTask, but with top_sql fixed at '10', which limits the report to the top
     * ten statements.
     */
    public static final String reportTuningTaskFront =              
            "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?, top_sql => '10'); END;";

    /**
     * Combines the fixed top ten limit with an explicit execution name as the seventh bind.
     */
    public static final String reportTuningTaskWithExecutionFront =              
            "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?, top_sql => '10', execution_name =>?); END;";

    /**
     * Reports on a single statement: after the out bind come owner, task name, report type and the
     * advisor object_id of that statement.
     */
    public static final String reportSQLDetail =              
            "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, object_id => ?); END;";

    /**
     * Produces the same single-statement report for a named execution, which is bound last.
     */
    public static final String reportSQLDetailWithExecution =              
            "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, object_id => ?, execution_name =>?); END;";

    /**
     * Reads both impact threshold parameters of one execution; the binds are owner, task name and
     * execution name. Up to two rows come back in no fixed order, and only the value is selected,
     * so rows cannot be told apart by parameter name.
     */
    public static final String getImpactThreshold =    
            "SELECT parameter_value from dba_advisor_exec_parameters " +
                "WHERE owner = ? and " + 
                "task_name = ? and " +
                "execution_name = ? and " +
                "parameter_name in ('GLOBAL_IMPACT_THRESHOLD', 'WORKLOAD_IMPACT_THRESHOLD')";

    /**
     * Finds the tuning task made from one execution. It expands the task's ORA_EM_PARAM2 XML into
     * exec and task pairs, as getAnalysisReports does, and keeps the pair whose exec equals the
     * third bind. The binds are task name, owner and execution name; if nothing matches, no row is
     * returned.
     */
    public static final String getTuningTask =        
          "SELECT " +
             "task_name FROM " +
              "(select extractvalue(value(t), '/map/exec') exec_name, " +
              "             extractvalue(value(t), '/map/task') task_name " +
              "      from dba_advisor_parameters p, " +
              "           table(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t " +
              "           where task_name = ? and owner = ? " +
              "                 and parameter_name = 'ORA_EM_PARAM2') " +
              "WHERE exec_name = ?";

    /**
     * Looks up a task's id by name and then owner.
     */
    public static final String getTuningTaskId =        
            "SELECT " +
                "task_id FROM dba_advisor_tasks " +
              "WHERE " +
              "task_name = ? and " +
              "owner = ?";

 /**
  * Reads the raw ORA_EM_PARAM2 value, which is either the XML list of execution and tuning task
  * pairs or UNUSED, for the task bound by name and owner.
  */
 public static final String getTuningTasksParam =    
          "SELECT parameter_value from dba_advisor_parameters " +
              "WHERE task_name = ? and " + 
              "owner = ? and " +
              "parameter_name = 'ORA_EM_PARAM2'";

 /**
  * Appends the second bound XML document as a child of the first document's root and returns the
  * result as a string. For example, binding <maps/> and <map><exec>E1</exec><task>T1</task></map>
  * yields a maps element holding that map, which is the list shape ORA_EM_PARAM2 is parsed as.
  */
 public static final String appendChildXML = 
         "SELECT appendChildXML(xmltype(?), '/*', xmltype(?)).getstringval() FROM dual";


    /**
     * Creates a tuning task over the tuning set statements chosen by a filter and records it on
     * the analysis task. Bind 1 receives the new tuning task's name. Binds 2 to 6 are tuning set
     * name, owner, basic filter, tuning task name and description. Bind 7 is the analysis task
     * name and bind 8 the new ORA_EM_PARAM2 XML. Bind 9 names the task whose DAYS_TO_EXPIRE is set
     * to UNLIMITED.
     */
    public static final String createTuningTaskForRegressedSQLs = 
    "BEGIN " +
        "? := dbms_sqltune.create_tuning_task(sqlset_name => ?, sqlset_owner => ?, basic_filter => ?, " +
        "task_name => ?, description => ?); " +
        "dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM2', value => ?); " +
        "dbms_advisor.set_task_parameter(?, 'DAYS_TO_EXPIRE', 'UNLIMITED'); " +
    "END;";
    
    /**
     * Creates a tuning task the same way but does not record it on an analysis task, so it takes
     * seven binds: the out name, the five creation arguments, and the task name for the
     * DAYS_TO_EXPIRE setting.
     */
    public static final String createTuningTask =
          "BEGIN " +
            "? := dbms_sqltune.create_tuning_task(sqlset_name => ?, sqlset_owner => ?, basic_filter => ?, " +
             "task_name => ?, description => ?); " + 
                "dbms_advisor.set_task_parameter(?, 'DAYS_TO_EXPIRE', 'UNLIMITED'); " +
          "END;";    
    
  /**
   * Reads the status of each logged run of the bound job name. A job that ran several times gives
   * several rows in no fixed order, and a job with no logged run gives none.
   */
  public static String getJobStatus  =    
               "SELECT status  "+
               " FROM dba_scheduler_job_log "+
                " WHERE "+
              "operation='RUN' "+
              "and job_name = ?";
    
    /**
     * Reads the status of one execution, found by task name, owner and execution name, bound in
     * that order.
     */
    public static final String getExecutionStatus = 
          "SELECT " +
             "status " +
         "FROM " +
            "dba_advisor_executions " +
         "Where " +  
            "task_name = ? and " +
            "owner = ? and " +
            "execution_name = ?";
    
    /**
     * Cancels the current execution of the task named by the bind.
     */
    public static final String cancelTask =
    "begin" +
      " dbms_sqltune.cancel_tuning_task(task_name => ?); " +
       "end;";

  /**
   * Lists the allowed values of the initialization parameter whose name is bound; a parameter
   * without a fixed list of values returns no rows.
   */
  public static final String getInitParamValueList = 
            "SELECT value FROM v$parameter_valid_values " +
            "WHERE name = ?";
  
  /**
   * Reads the type code of the bound initialization parameter and whether a session may change it.
   */
  public static final String getParamInfo = 
          "SELECT type, isses_modifiable FROM v$parameter " +
          "WHERE name = ?";
  
  /**
   * Matches database link names with LIKE, so the bound text may contain % or _ wildcards, and a
   * plain name that contains _ can also match other links.
   */
  public static final String validateDbLink = 
          "SELECT db_link FROM sys.dba_db_links WHERE db_link LIKE ?";

}

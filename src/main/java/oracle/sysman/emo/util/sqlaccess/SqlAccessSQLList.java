/*
 * Holds the SQL and PL/SQL text, as public string constants, that the SQL Access Advisor screens
 * run against the advisor dictionary views and the DBMS_ADVISOR and DBMS_SCHEDULER packages. Many
 * queries come in pairs: one selects sql_id and its _11G twin selects sql_seq. A second split, the
 * _NO_RETAINS forms, drops actions whose command_id is 20, 21 or 22. The statement queries share
 * one eight-column shape (id, text, rec_id, precost, postcost, saving, percent saving, executions)
 * ordered by the saving, so rows read the same way whichever variant is picked. Each :n or ? is a
 * bind value, and several constants repeat one task id or name under separate placeholders that
 * each need a value.
 */
package oracle.sysman.emo.util.sqlaccess;

/**
 * Only static final strings built from literals live here, so each is a constant expression under
 * Java rules and code that reads one keeps the text it was built with until that code is rebuilt
 * too.
 */
public class SqlAccessSQLList
{

// workload statements that have at least one action
  public static final String WORKLOAD_STMTS = "SELECT  " +
   "sa.sql_id " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
   "  AND (SELECT COUNT(*) FROM dba_advisor_actions " +
   "WHERE task_id = :2 AND rec_id = sa.rec_id) > 0 " +    // removes statements without actions
   "  ORDER BY 6 DESC";

// 11g has sql_seq rather than sql_ids
  public static final String WORKLOAD_STMTS_11G = "SELECT  " +
   "sa.sql_seq " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
   "  AND (SELECT COUNT(*) FROM dba_advisor_actions " +
   "WHERE task_id = :2 AND rec_id = sa.rec_id) > 0 " +    // removes statements without actions
   "  ORDER BY 6 DESC";

  // all WORKLOAD_STMTS
  public static final String WORKLOAD_STMTS_ALL = "SELECT  " +
   "sa.sql_id " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
   "  ORDER BY 6 DESC";

  // all WORKLOAD_STMTS
  public static final String WORKLOAD_STMTS_ALL_11G = "SELECT  " +
   "sa.sql_seq " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
   "  ORDER BY 6 DESC";
  // all statements that are not taken care by retained actions
  public static final String WORKLOAD_STMTS_NO_RETAINS = "SELECT " +
  " sa.sql_id " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
                "  AND (SELECT COUNT(*) FROM dba_advisor_actions " +
                  "WHERE task_id = :2 " +
                  "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
   "  ORDER BY 6 DESC";

  // all statements that are not taken care by retained actions
  public static final String WORKLOAD_STMTS_NO_RETAINS_11G = "SELECT " +
  " sa.sql_seq " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
                "  AND (SELECT COUNT(*) FROM dba_advisor_actions " +
                  "WHERE task_id = :2 " +
                  "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
   "  ORDER BY 6 DESC";

  // all statements not taken care by retained actions and the statements with rec_id = 0
  public static final String WORKLOAD_STMTS_NO_RETAINS_ALL = "SELECT  " +
   "sa.sql_id " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
                "  AND ((SELECT COUNT(*) FROM dba_advisor_actions " +
                  "WHERE task_id = :2 " +
                  "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
                "  OR sa.rec_id = 0) " +
   "  ORDER BY 6 DESC";
  // all statements not taken care by retained actions and the statements with rec_id = 0
  public static final String WORKLOAD_STMTS_NO_RETAINS_ALL_11G = "SELECT  " +
   "sa.sql_seq " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa WHERE " +
   "  sa.task_id = :1 " +
                "  AND ((SELECT COUNT(*) FROM dba_advisor_actions " +
                  "WHERE task_id = :2 " +
                  "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
                "  OR sa.rec_id = 0) " +
   "  ORDER BY 6 DESC";

  // WORKLOAD_STMTS of accepted recommendations
  public static final String SEL_WORKLOAD_STMTS = "SELECT  " +
   "sa.sql_id " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa, dba_advisor_recommendations r WHERE " +
   "  sa.task_id = :1 " +
   "  AND sa.task_id = r.task_id " +
                " AND sa.rec_id = r.rec_id " +
                " AND r.annotation_status = 'ACCEPT'" +
                "  AND (SELECT COUNT(*) FROM dba_advisor_actions " + 
                  "WHERE task_id = :2 " +
                  "AND rec_id = sa.rec_id) > 0 " +
   "  ORDER BY 6 DESC";

  // WORKLOAD_STMTS of accepted recommendations
  public static final String SEL_WORKLOAD_STMTS_11G = "SELECT  " +
   "sa.sql_seq " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa, dba_advisor_recommendations r WHERE " +
   "  sa.task_id = :1 " +
   "  AND sa.task_id = r.task_id " +
                " AND sa.rec_id = r.rec_id " +
                " AND r.annotation_status = 'ACCEPT'" +
                "  AND (SELECT COUNT(*) FROM dba_advisor_actions " +  
                  "WHERE task_id = :2 " +
                  "AND rec_id = sa.rec_id) > 0 " +
   "  ORDER BY 6 DESC";

  // statements of accepted recommendations that have non-retain actions (order by
  // cost improvement for the statement)
   public static final String SEL_WORKLOAD_STMTS_NO_RETAINS = "SELECT  " +
   "sa.sql_id " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa, dba_advisor_recommendations r WHERE " +
   "  sa.task_id = :1 " +
                "  AND sa.task_id = r.task_id " +
                " AND sa.rec_id = r.rec_id " +
                " AND r.annotation_status = 'ACCEPT'" +
                "  AND (SELECT COUNT(*) FROM dba_advisor_actions " +
                  "WHERE task_id = :2 " +
                  "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
   "  ORDER BY 6 DESC";

  // statements of accepted recommendations that have non-retain actions (order by
  // cost improvement for the statement)
   public static final String SEL_WORKLOAD_STMTS_NO_RETAINS_11G = "SELECT  " +
   "sa.sql_seq " + 
   " ,sa.sql_text " +
   " ,sa.rec_id " +
   " ,sa.precost " +
   " ,sa.postcost " +
   " ,sa.precost - sa.postcost " +
   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
   " ,sa.executions FROM " +
   " dba_advisor_sqla_wk_stmts sa, dba_advisor_recommendations r WHERE " +
   "  sa.task_id = :1 " +
                "  AND sa.task_id = r.task_id " +
                " AND sa.rec_id = r.rec_id " +
                " AND r.annotation_status = 'ACCEPT'" +
                "  AND (SELECT COUNT(*) FROM dba_advisor_actions " +
                  "WHERE task_id = :2 " +
                  "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
   "  ORDER BY 6 DESC";

  // all actions for a rec_id pulled from the dba_advisor_actions
  public static final String RECOMMENDATION_ACTIONS = "SELECT  " +
     "NVL(num_attr1 / 1024 / 1024, 0)" +
     ",command" +
     ",action_id" +
     ",command_id" +
     ",attr4" +
     ",flags" +
     ",attr5" +
     ",attr1,attr3 " +
  " FROM  dba_advisor_actions " +
  " WHERE  rec_id = :1 AND task_id = :2 " +
  " ORDER BY action_id ASC";

  // all actions for a rec_id pulled from the dba_advisor_actions (no comm ids 20, 21, 22)
  public static final String RECOMMENDATION_ACTIONS_NO_RETAINS = "SELECT  " +
     "NVL(num_attr1 / 1024 / 1024, 0)" +
     ",command" +
     ",action_id" +
     ",command_id" +
     ",attr4" +
     ",flags" +
     ",attr5" +
     ",attr1,attr3 " +
  " FROM  dba_advisor_actions " +
  " WHERE  rec_id = :1 AND task_id = :2 " +
                      "AND command_id NOT IN (20,21,22) " +
  " ORDER BY action_id ASC";

  // actions of accepted recommendations
  public static final String SEL_RECOMMENDATION_ACTIONS = "SELECT  " +
     "NVL(a.num_attr1 / 1024 / 1024, 0)" +
     ",a.command" +
     ",a.action_id" +
     ",a.command_id" +
     ", a.attr4" +
     ",a.flags" +
     ",a.attr5" +
     ",attr1" +
     ",attr3" +
     ",a.rec_id " +
  " FROM  dba_advisor_actions a, dba_advisor_recommendations r " +
                " WHERE  a.task_id = :1 " +
                " AND a.task_id = r.task_id" +
                " AND a.rec_id = r.rec_id" +
                " AND r.annotation_status = 'ACCEPT'" +
                " ORDER BY a.action_id ASC";

  // non-retain actions of accepted recommendations
  public static final String SEL_RECOMMENDATION_ACTIONS_NO_RETAINS = "SELECT  " +
     "NVL(a.num_attr1 / 1024 / 1024, 0)" +
     ",a.command" +
     ",a.action_id" +
     ",a.command_id" +
     ", a.attr4" +
     ",a.flags" +
     ",a.attr5" +
     ",attr1" +
     ",attr3" +
     ",a.rec_id " +
  " FROM  dba_advisor_actions a, dba_advisor_recommendations r " +
                " WHERE  a.task_id = :1" +
                " AND a.command_id NOT IN (20,21,22) " +
                " AND a.task_id = r.task_id" +
                " AND a.rec_id = r.rec_id" +
                " AND r.annotation_status = 'ACCEPT'" +
                " ORDER BY a.action_id ASC";

  // recommendations with action count, benefit, benefit percentage, storage and statement count
  public static final String RECOMMENDATION_LIST = "SELECT " +
   "  t.rec_id " +
   "  ,t.a_cnt " +
   "  ,DECODE(sumben,0,0,a.benefit) " +
   "  ,DECODE(sumben,0,0,(benefit/sumben)) * 100.0 " +
   "  ,NVL(t.a_size / 1024 / 1024, 0) " +
   "  ,NVL(r.total_stmts,0) FROM " +
   "  dba_advisor_sqla_rec_sum r " +
   "  , dba_advisor_recommendations a " +
   "  ,( SELECT " +
   "     task_id,rec_id " +
   "     ,count(*) a_cnt,sum(num_attr1) a_size " +
   "     FROM " +
   "      dba_advisor_actions " +
   "     WHERE " +
   "      task_id=:1 " +
   "     GROUP BY task_id,rec_id ) t " +
   "  ,(SELECT NVL(sum(benefit),0) AS sumben from dba_advisor_recommendations " +
   "     WHERE TYPE = 'ACTIONS' AND task_id=:2) " +
   " WHERE " +
   "   a.task_id = :3 " +
   "   AND a.task_id = t.task_id " +
   "   AND a.rec_id = t.rec_id " +
   "   AND t.task_id = r.task_id(+) " +
   "   AND t.rec_id = r.rec_id(+) " +
   "   AND t.a_cnt > 0 \n" +
   " ORDER BY 4 DESC";

  // same as RECOMMENDATION_LIST, counting only actions with command_id not in (20,21,22)
  public static final String RECOMMENDATION_LIST_NO_RETAINS = "SELECT " +
   "  t.rec_id " +
   "  ,t.a_cnt " +
   "  ,DECODE(sumben,0,0,a.benefit) " +
   "  ,DECODE(sumben,0,0,(benefit/sumben)) * 100.0 " +
   "  ,NVL(t.a_size / 1024 / 1024, 0) " +
   "  ,NVL(r.total_stmts,0) FROM " +
   "  dba_advisor_sqla_rec_sum r " +
   "  , dba_advisor_recommendations a " +
   "  ,( SELECT " +
   "     task_id,rec_id " +
   "     ,count(*) a_cnt,sum(num_attr1) a_size " +
   "     FROM " +
   "      dba_advisor_actions " +
   "     WHERE " +
   "      task_id=:1 AND command_id NOT IN (20,21,22) " +
   "     GROUP BY task_id,rec_id ) t " +
   "  ,(SELECT NVL(sum(benefit),0) AS sumben from dba_advisor_recommendations " +
   "     WHERE TYPE = 'ACTIONS' AND task_id=:2) " +
   " WHERE " +
   "   a.task_id = :3 " +
   "   AND a.task_id = t.task_id " +
   "   AND a.rec_id = t.rec_id " +
   "   AND t.task_id = r.task_id(+) " +
   "   AND t.rec_id = r.rec_id(+) " +
   "   AND t.a_cnt > 0 " +
   " ORDER BY 4 DESC";

  /**
   * Returns each command_id used by one recommendation's actions once, because of DISTINCT. Here
   * :1 is the task id and :2 the rec_id, the reverse of RECOMMENDATION_ACTIONS, which takes rec_id
   * first.
   */
  public static final String ACTION_TYPES_LIST = "SELECT DISTINCT command_id FROM dba_advisor_actions WHERE task_id = :1 " +
     "      AND rec_id = :2";

  /**
   * Has the same eight columns as WORKLOAD_STMTS but is limited to one recommendation and has no
   * action filter, so a rec_id whose actions are all retains still lists its statements. DECODE
   * gives 0 percent when precost is 0 instead of dividing by zero. With precost 200 and postcost
   * 50, the sixth column is 150 and the seventh 75, and ORDER BY 6 puts the largest saving first.
   */
  public static final String SQL_STATEMENTS_PER_REC = " SELECT " +
     "   sql_id " +
     "  ,sql_text " +
     "  ,rec_id " +
     "  ,precost " +
     "  ,postcost " +
     "  ,precost - postcost " +
     "  ,DECODE(precost,0,0,((precost-postcost)/precost )*100) " +
     "  ,executions " +
     "  FROM dba_advisor_sqla_wk_stmts" +
     "  WHERE   task_id = :1 AND rec_id = :2 "
     + "ORDER BY 6 DESC";  

  /**
   * The sql_seq twin of SQL_STATEMENTS_PER_REC, with the same column order and binds (:1 task id,
   * :2 rec_id); only the first column holds sql_seq in place of sql_id.
   */
  public static final String SQL_STATEMENTS_PER_REC_11G = " SELECT " +
     "   sql_seq " +
     "  ,sql_text " +
     "  ,rec_id " +
     "  ,precost " +
     "  ,postcost " +
     "  ,precost - postcost " +
     "  ,DECODE(precost,0,0,((precost-postcost)/precost )*100) " +
     "  ,executions " +
     "  FROM dba_advisor_sqla_wk_stmts" +
     "  WHERE   task_id = :1 AND rec_id = :2 "
     + "ORDER BY 6 DESC";

  /**
   * Passes five positional binds straight into DBMS_ADVISOR.GET_REC_ATTRIBUTES.
   * GET_REC_ATTR_NOT_OWNER adds a sixth, so the number of values bound must match the constant
   * chosen.
   */
  public static final String GET_REC_ATTR = " BEGIN \n " +
     " DBMS_ADVISOR.GET_REC_ATTRIBUTES(:1,:2,:3,:4,:5); \n END;";

  /**
   * Calls the same procedure with a sixth bind appended while :1 to :5 keep their positions, so
   * code written for GET_REC_ATTR only has to add the last value.
   */
  public static final String GET_REC_ATTR_NOT_OWNER = " BEGIN \n " +
     " DBMS_ADVISOR.GET_REC_ATTRIBUTES(:1,:2,:3,:4,:5,:6); \n END;";

  /**
   * Maps a task id to its name; an unknown id gives no row at all rather than a null name.
   */
  public static final String GET_TASK_NAME = "SELECT task_name from dba_advisor_tasks where task_id = :1";

  /**
   * Writes recommendation attributes through DBMS_ADVISOR.UPDATE_REC_ATTRIBUTES using five binds,
   * the same count as GET_REC_ATTR; there is no six-bind variant of this update.
   */
  public static final String SET_REC_ATTR = " BEGIN \n " +
     "DBMS_ADVISOR.UPDATE_REC_ATTRIBUTES(:1,:2,:3,:4,:5); \n END;";

  /**
   * All three keys must match, bound in the order sql_id, rec_id, task id, with the task last. The
   * embedded \n characters only separate tokens in the SQL.
   */
  public static final String SQL_STMT_TEXT = " SELECT \n " +
     " sql_text \n FROM \n " +
     " dba_advisor_sqla_wk_stmts \n WHERE \n " +
     " sql_id = :1 AND rec_id = :2 AND task_id = :3";

  /**
   * The sql_seq twin of SQL_STMT_TEXT: :1 takes the sequence number where the other takes the
   * sql_id.
   */
  public static final String SQL_STMT_TEXT_11G = " SELECT \n " +
     " sql_text \n FROM \n " +
     " dba_advisor_sqla_wk_stmts \n WHERE \n " +
     " sql_seq = :1 AND rec_id = :2 AND task_id = :3";

  /**
   * :1 receives the function's return value, so it has to be an output bind registered before the
   * block runs. The script type is fixed in the text as 'IMPLEMENTATION'.
   */
  public static final String GET_IMPLEMENT_SCRIPT = " BEGIN \n " +
     ":1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION'); \n"+
     " END;";

  /**
   * Puts null in the third and fourth argument positions and :3 in the fifth. So :3 here matches
   * :5 of GET_ACTION_SQL_NOT_OWNER, not the :3 of GET_ACTION_SQL.
   */
  public static final String GET_IMPLEMENT_SCRIPT_NOT_OWNER = " BEGIN \n " +
     ":1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',null,null,:3); \n"+
     " END;";

  /**
   * Passes three binds in order and returns nothing. Success shows only as the call completing
   * without an SQL error.
   */
  public static final String MARK_RECOMMENDATION = " BEGIN \n " +
     "DBMS_ADVISOR.MARK_RECOMMENDATION(:1,:2,:3); \n END;";

  /**
   * Returns the annotation_status of one recommendation, the same column the SEL_ queries compare
   * with 'ACCEPT'. Binds are rec_id first, then task id.
   */
  public static final String GET_ANNO_STATUS = " SELECT \n " +
     " annotation_status \n FROM \n " +
     " dba_advisor_recommendations \n " +
     " WHERE \n  " +
     " rec_id = :1 \n" +
     "   AND task_id = :2 \n";

  /**
   * Sets the task parameter SHOW_RETAINS for the task at :1 to the value at :2.
   * INIT_TASK_PARAMS_FROM_TASK reads this parameter back among the others.
   */
  public static final String SET_SHOW_RETAINS_10GR2 = " BEGIN " +
                                                      " DBMS_ADVISOR.SET_TASK_PARAMETER(:1,'SHOW_RETAINS',:2); " +
                                                      " END;";

  /**
   * Follows the same pattern for IMPLEMENT_EXIT_ON_ERROR, which is also in the list
   * INIT_TASK_PARAMS_FROM_TASK reads; only the parameter name differs from SET_SHOW_RETAINS_10GR2.
   */
  public static final String SET_IMP_EXIT_ON_ERROR_10GR2 = " BEGIN " +
                                                           " DBMS_ADVISOR.SET_TASK_PARAMETER(:1,'IMPLEMENT_EXIT_ON_ERROR',:2); " +
                                                           " END;";

  /**
   * Like GET_IMPLEMENT_SCRIPT, but passes third and fourth arguments at :3 and :4. :1 is still the
   * output bind for the returned script.
   */
  public static final String GET_ACTION_SQL = " BEGIN \n" +
  " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',:3,:4); \n" +
  " END;";

  /**
   * Adds a fifth argument at :5 after those of GET_ACTION_SQL. Binds :1 to :4 keep their roles, so
   * the two variants differ only in the last value.
   */
  public static final String GET_ACTION_SQL_NOT_OWNER = " BEGIN \n" +
  " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',:3,:4,:5); \n" +
  " END;";

  /**
   * Reads one row of task data: name and description from dba_advisor_tasks, times and status from
   * dba_advisor_log, and the MODE and TIME_LIMIT values from two inline views. The same task id
   * goes into :1, :2 and :3. The inline views join with no condition, so if either parameter row
   * or the log row is missing, the whole result is empty. The CASTs turn the log times into
   * TIMESTAMP values.
   */
  public static final String INITIALIZE_FROM_TASK_ID =
                                 "SELECT t.task_name, t.description, cast(l.execution_start as TIMESTAMP), " +
                                 " cast(l.execution_end as TIMESTAMP), l.status, p.scope, tl.time_limit, " +
                                 " l.recommendation_count, t.owner, t.activity_counter FROM dba_advisor_tasks t, " +
                                 "dba_advisor_log l, " +
                                 "(select parameter_value scope from dba_advisor_parameters where task_id = :1 " +
                                 "and Parameter_name = 'MODE') p, (select parameter_value time_limit from dba_advisor_parameters where task_id = :2 " +
                                 "and Parameter_name = 'TIME_LIMIT') tl WHERE t.task_id = :3 AND t.task_id = l.task_id";

  /**
   * Joins through dba_advisor_sqla_wk_map, so a task mapped to several workloads returns each
   * workload's rows and one parameter_name can appear more than once.
   */
  public static final String INIT_WORKLOAD_PARAMS_FROM_TASK =
                                 "SELECT w.parameter_name, w.parameter_value FROM dba_advisor_sqlw_parameters w, " +
                                 "dba_advisor_sqla_wk_map m WHERE m.task_id = :1 AND m.workload_id = w.workload_id";

  /**
   * Only names in the IN list are returned. A new parameter must be added here and to the
   * identical list in INIT_TASK_PARAMS_FROM_TEMPLATE to be loaded. Rows come back in no set order.
   */
  public static final String INIT_TASK_PARAMS_FROM_TASK =
                                 "SELECT parameter_name, parameter_value FROM dba_advisor_parameters WHERE task_id = :1 AND " +
                                 "parameter_name IN ('EXECUTION_TYPE','MODE','STORAGE_CHANGE','DML_VOLATILITY','ORDER_LIST'," +
                                 "'WORKLOAD_SCOPE','DEF_INDEX_TABLESPACE','DEF_INDEX_OWNER','DEF_MVIEW_TABLESPACE'," +
                                 "'DEF_MVIEW_OWNER','DEF_MVLOG_TABLESPACE','DAYS_TO_EXPIRE','JOURNALING','CREATION_COST'," +
                                 "'EVALUATION_ONLY','SHOW_RETAINS','IMPLEMENT_EXIT_ON_ERROR','ANALYSIS_SCOPE','RANKING_MEASURE'," +
                                 "'DEF_PARTITION_TABLESPACE','TIME_LIMIT')";


  /**
   * A lighter read than INITIALIZE_FROM_TASK_ID: name, description, owner and log status, with a
   * single task id bind. It returns no row when the log has none for the task.
   */
  public static final String GET_INFO_FROM_TASK_ID = "SELECT t.task_name, t.description, t.owner, l.status FROM " +
  "dba_advisor_tasks t, dba_advisor_log l WHERE t.task_id = :1 AND t.task_id = l.task_id";

  /**
   * Gets the data_source of each workload mapped to the task; with no mapping the result is empty.
   */
  public static final String GET_DATA_SOURCE_FROM_TASK = "SELECT s.data_source FROM dba_advisor_sqlw_sum s, " +
  "dba_advisor_sqla_wk_map m WHERE m.task_id = :1 AND m.workload_id = s.workload_id";

  /**
   * Reads the single EM_DATA parameter of the task. A task without it returns no row, which is
   * distinct from a row holding null.
   */
  public static final String GET_EM_DATA_FROM_TASK = "SELECT parameter_value FROM dba_advisor_parameters WHERE task_id = :1 " +
  "AND parameter_name = 'EM_DATA'";

  /**
   * Requires both the workload id and the workload name to match, at :1 and :2.
   * GET_WORKLOAD_ID_FROM_TEMPLATE supplies the id from a name and owner.
   */
  public static final String INIT_WORKLOAD_PARAMS_FROM_TEMPLATE = "SELECT parameter_name, parameter_value FROM " +
  "dba_advisor_sqlw_parameters WHERE workload_id = :1 AND workload_name = :2";

  /**
   * The template counterpart of INIT_TASK_PARAMS_FROM_TASK, with the same parameter list. Task id
   * and task name must both match, so a name that disagrees with the id yields no rows.
   */
  public static final String INIT_TASK_PARAMS_FROM_TEMPLATE = "SELECT parameter_name, parameter_value FROM " +
                                 "dba_advisor_parameters WHERE task_id = :1 AND task_name = :2 AND " +
                                 "parameter_name IN ('EXECUTION_TYPE','MODE','STORAGE_CHANGE','DML_VOLATILITY','ORDER_LIST'," +
                                 "'WORKLOAD_SCOPE','DEF_INDEX_TABLESPACE','DEF_INDEX_OWNER','DEF_MVIEW_TABLESPACE'," +
                                 "'DEF_MVIEW_OWNER','DEF_MVLOG_TABLESPACE','DAYS_TO_EXPIRE','JOURNALING','CREATION_COST'," +
                                 "'EVALUATION_ONLY','SHOW_RETAINS','IMPLEMENT_EXIT_ON_ERROR','ANALYSIS_SCOPE','RANKING_MEASURE'," +
                                 "'DEF_PARTITION_TABLESPACE','TIME_LIMIT')";

  /**
   * Returns additional_info for every recorded run of the named job, so a job that ran several
   * times gives several rows in no fixed order.
   */
  public static final String JOB_ERROR_DETAIL = "SELECT additional_info FROM dba_scheduler_job_run_details " +
  "WHERE job_name = :1";

  /**
   * Counts tasks with this name and owner. COUNT(*) without grouping always returns exactly one
   * row, and a value above zero means the name is taken for that owner.
   */
  public static final String TASK_EXISTS = "SELECT count(*) from dba_advisor_tasks  where task_name = :1 and owner = :2 ";

  /**
   * Runs the same name-and-owner check for scheduler jobs, also returning one row every time.
   */
  public static final String JOB_EXISTS = "SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ";

  /**
   * Passes four binds to DBMS_ADVISOR.GET_ACCESS_ADVISOR_DEFAULTS. Any bind the procedure writes
   * has to be registered as an output parameter before the block runs.
   */
  public static final String GET_ADVISOR_DEFAULTS = " BEGIN " +
  "  DBMS_ADVISOR.GET_ACCESS_ADVISOR_DEFAULTS(:1,:2,:3,:4); " +
  " END;";

  /**
   * Mixes positional and named notation: the job name is bound at :1 and force => TRUE is fixed in
   * the text. Qualifying the package with sys keeps name resolution from picking up a same-named
   * object in the session's schema.
   */
  public static final String DROP_JOB = "BEGIN " +
  "  sys.dbms_scheduler.drop_job(:1, force => TRUE); end; ";

  /**
   * From here on most placeholders are ? rather than :n, and they are bound in order. Owner and
   * table name must match exactly, and the count comes back in a single row.
   */
  public static final String SQL_SCHEMA_TABLE = "SELECT count (*) FROM dba_tables WHERE owner = ? " +
  "AND table_name = ?";

  /**
   * The pattern form of SQL_SCHEMA_TABLE: both binds are LIKE patterns, so % and _ in a value act
   * as wildcards and can match many tables.
   */
  public static final String SQL_SCHEMA_TABLE_LIKE = "SELECT count (*) FROM dba_tables WHERE owner LIKE ? " +
  "AND table_name LIKE ?";

  /**
   * Uses an exact equality test, so the bound user name must be in the case in which it is stored.
   */
  public static final String SQL_USER = "SELECT count (*) FROM dba_users where username = ?";

  /**
   * The LIKE form of SQL_USER, for patterns with % or _.
   */
  public static final String SQL_USER_LIKE = "SELECT count (*) FROM dba_users where username LIKE ?";

  /**
   * Checks an exact tablespace name against the sys-qualified view and returns the count in one
   * row.
   */
  public static final String SQL_TABLESPACE = "SELECT count (*) FROM sys.dba_tablespaces where tablespace_name = ?";

  /**
   * Counts SQL tuning sets with this name across all owners, so one name held by two owners counts
   * 2. SQL_SCHEMA_STS narrows the check by owner.
   */
  public static final String SQL_STS = "SELECT count (*) FROM dba_sqlset_definitions where name = ?";

  /**
   * The owner-qualified tuning set check: the owner is bound first, then the name.
   */
  public static final String SQL_SCHEMA_STS = "SELECT count (*) FROM dba_sqlset_definitions where owner = ? AND name = ?";

  /**
   * Counts how many of the columns USERNAME and SQL_TEXT exist in the given table. A result of 2
   * means both are present, 1 means only one and 0 means neither.
   */
  public static final String SQL_USER_COLUMNS = "SELECT count (*) FROM dba_tab_columns WHERE owner = ? "+
  "AND table_name = ? AND column_name IN ('USERNAME','SQL_TEXT')";

  /**
   * SIGN turns the count into 0 or 1, giving a yes-or-no flag for the ADVISOR privilege in the
   * current session.
   */
  public static final String GET_ADVISOR_PRIV = "SELECT sign(count(*)) FROM session_privs WHERE " +
  "privilege = 'ADVISOR'";

  /**
   * Folds three privileges into one number: ADVISOR adds 4, CREATE JOB 1 and CREATE ANY JOB 2. A
   * session with ADVISOR and CREATE JOB gets 5, one with all three gets 7, and NVL turns no match
   * into 0. Each weight acts as one bit as long as each privilege appears once among the session
   * privileges.
   */
  public static final String GET_ADVISOR_JOB_PRIVS = "SELECT NVL(SUM(CASE WHEN privilege='ADVISOR' " +
  "THEN 4 WHEN privilege='CREATE JOB' THEN 1 WHEN privilege='CREATE ANY JOB' " +
  "THEN 2 END),0) FROM session_privs WHERE privilege IN ('ADVISOR', " +
  "'CREATE JOB', 'CREATE ANY JOB')";

  /**
   * Merges the task journal with the journals of its mapped workloads. UNION ALL keeps duplicates,
   * and the final ORDER BY on journal_entry_seq sorts the combined rows, interleaving both
   * sources. The task id is bound twice, at :1 and :2.
   */
  public static final String JOURNAL_ENTRIES = "SELECT journal_entry_type, journal_entry, journal_entry_seq " +
  "FROM dba_advisor_journal WHERE task_id = :1 UNION ALL SELECT journal_entry_type, journal_entry, " +
  "journal_entry_seq FROM dba_advisor_sqlw_journal j, dba_advisor_sqla_wk_map m WHERE task_id = :2 " +
  "AND m.workload_id = j.workload_id ORDER BY journal_entry_seq ASC";

  /**
   * Lists the owner's SQL Access Advisor tasks and templates together. The literal fourth column
   * is 1 for a task row and 2 for a template row, which is what tells them apart. The owner is
   * bound twice, and with no ORDER BY the row order is not fixed.
   */
  public static final String TASKS_AND_TEMPLATES = "SELECT task_name, description, last_modified, 1, task_id " +
  "FROM dba_advisor_tasks WHERE advisor_name = 'SQL Access Advisor' AND owner = :1 " +
  "UNION ALL SELECT task_name, description, last_modified, 2, task_id FROM dba_advisor_templates " +
  "WHERE advisor_name = 'SQL Access Advisor' AND owner = :2";

  /**
   * Finds a workload template's id from its name and owner. That id and the same name then feed
   * INIT_WORKLOAD_PARAMS_FROM_TEMPLATE.
   */
  public static final String GET_WORKLOAD_ID_FROM_TEMPLATE =
                                 "SELECT workload_id FROM dba_advisor_sqlw_templates WHERE workload_name = :1 AND " +
                                 "owner = :2";

  /**
   * Matches by task name only, with no owner filter, so same-named tasks of different owners each
   * return a row.
   */
  public static final String GET_STATUS_BY_NAME =
                                 "SELECT status, task_id FROM dba_advisor_log WHERE task_name = :1";

  /**
   * Counts the workload statements stored under the task name. The result is always one row, and 0
   * means an empty workload.
   */
  public static final String CHECK_EMPTY_WORKLOAD = "SELECT COUNT(*) FROM dba_advisor_sqla_wk_stmts " +
  "WHERE task_name = :1";

  /**
   * Takes no binds; it reads the default DAYS_TO_EXPIRE kept for 'Default Advisor' rather than any
   * task's own value.
   */
  public static final String GET_DEFAULT_ADVISOR_EXPIRATION = "SELECT parameter_value FROM dba_advisor_def_parameters " +
  "WHERE parameter_name = 'DAYS_TO_EXPIRE' AND advisor_name = 'Default Advisor'";

    /**
     * Reads owner and table names straight from the sys base tables, matching owner and table with
     * the LIKE patterns at :1 and :2 and sorting by owner, then table. The USE_HASH hint asks for
     * a hash join of obj$ and tab$. The BITAND tests drop rows that have bit 128 set in o.flags or
     * bit 1 set in t.property. The session needs access to these base tables, unlike
     * GET_SCHEMA_TABLES.
     */
    public static final String GET_SCHEMA_TABLES_PRIV_PRE12 = "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM "+
                                                       " sys.user$ u, sys.obj$ o, sys.tab$ t " +
                                                       "WHERE "+

                                                       " o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND " +
                                                       "BITAND(t.property,1)=0 AND u.name LIKE :1 AND o.name LIKE :2" +
                                                       " ORDER BY 1,2";

                /**
                 * Reads the owner names from sys."_BASE_USER" instead of sys.user$, and the
                 * escaped double quotes keep that identifier exactly as written. Columns, binds
                 * and ordering match GET_SCHEMA_TABLES_PRIV_PRE12, so either form yields rows of
                 * the same shape.
                 */
                public static final String GET_SCHEMA_TABLES_PRIV =
                             "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t " +
                                                               "WHERE "+

                                                               " o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND " +
                                                               "BITAND(t.property,1)=0 AND u.name LIKE :1 AND o.name LIKE :2" +
                                                               " ORDER BY 1,2";

  /**
   * Builds the same owner and table list from dba_tables. DROPPED='NO' leaves out tables that sit
   * in the recycle bin.
   */
  public static final String GET_SCHEMA_TABLES = "SELECT owner, table_name FROM dba_tables WHERE owner like :1 AND " +
  "table_name like :2 AND DROPPED='NO' ORDER BY 1,2";

  /**
   * Returns one number: the summed num_attr1 of actions with command_id 2, 3, 4 or 27, minus that
   * of actions with 17, 18 or 19. The task name is bound at both :1 and :2. NVL counts an empty
   * side as 0, so 300 against nothing gives 300 and no actions at all gives 0.
   */
  public static final String GET_SUMM_STORAGE_CHANGE = "SELECT NVL(a.tot1,0) - NVL(b.tot2,0) FROM (SELECT " +
  "SUM(num_attr1) tot1 FROM dba_advisor_actions WHERE task_name = :1 and command_id in (2,3,4,27)) a, " +
  "(SELECT SUM(num_attr1) tot2 FROM dba_advisor_actions WHERE task_name = :2 " +
  "and command_id in (17,18,19)) b";


  /**
   * Returns one row of six counts: all of the task's statements, then those with command_type 2,
   * 3, 6, 7 and 189 in turn. The task name goes into each of :1 to :6. Every subquery yields
   * exactly one row, so the cross join always yields exactly one.
   */
  public static final String GET_SUMM_STMT_COUNTS = "SELECT t.cnt, i.cnt, s.cnt, u.cnt, d.cnt, m.cnt FROM " +
  "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1) t," +
  "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :2 AND " +
  "command_type = 2) i, (SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE " +
  "task_name = :3 AND command_type = 3) s, (SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts " +
  "WHERE task_name = :4 AND command_type = 6) u, (SELECT COUNT(*) cnt FROM " +
  "dba_advisor_sqla_wk_stmts WHERE task_name = :5 AND command_type = 7) d, " +
  "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :6 " +
  "AND command_type = 189) m";


  /**
   * Returns one row with three counts: statements with validated above 0, equal to 1 and equal to
   * 2, the task name bound at :1 to :3. A validated value above 2 counts only in the first column,
   * so the first can exceed the sum of the other two.
   */
  public static final String GET_SUMM_SKIP_COUNTS_10GR2 = "SELECT c.cnt, d.cnt, e.cnt FROM " +
  "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = " +
  ":1 AND validated > 0) c, (SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts " +
  "WHERE task_name = :2 AND validated = 1) d, (SELECT COUNT(*) cnt FROM " +
  "dba_advisor_sqla_wk_stmts WHERE task_name = :3 AND validated = 2) e";

  /**
   * Puts each statement in a speedup bucket by precost / postcost: at most 1 goes to 1, at most 2
   * to 2, then 4, 6, 8, 10, and anything higher to 12. For example, precost 30 and postcost 10
   * give a ratio of 3 and land in bucket 4. Rows with a null cost or postcost 0 are left out, so
   * the ratio never divides by zero. The denominator still counts every statement of the task, so
   * the shares can add up to less than 100. The zero rows joined from dual make buckets 1 to 12
   * appear even when empty, and the outer GROUP BY x adds them to the real share. The result is a
   * percentage string in '990.99' form, such as 0.25 giving " 25.00". The task name is bound to
   * both :1 and :2.
   */
  public static final String GET_SUMM_SPEEDUP_CHART = "SELECT TO_CHAR(SUM(percentage) * 100, '990.99') FROM (" +
  "(SELECT x, COUNT(x)/(SELECT COUNT(*) FROM dba_advisor_sqla_wk_stmts where task_name = :1) " +
  "percentage FROM ( SELECT (CASE WHEN a.precost / a.postcost <=1 THEN 1 WHEN " +
  "a.precost / a.postcost <=2 THEN 2 WHEN a.precost / a.postcost <=4 THEN 4 " +
  "WHEN a.precost / a.postcost <=6 THEN 6 WHEN a.precost / a.postcost <=8 THEN 8 " +
  "WHEN a.precost / a.postcost <=10 THEN 10 ELSE 12 END) x FROM dba_advisor_sqla_wk_stmts a " +
  "WHERE a.precost IS NOT NULL AND a.postcost IS NOT NULL AND a.postcost > 0 " +
  "AND a.task_name = :2 ) GROUP BY x ) UNION SELECT 1, 0 FROM dual UNION SELECT 2, 0 FROM dual " +
  "UNION SELECT 4, 0 FROM dual UNION SELECT 6, 0 FROM dual UNION SELECT 8, " +
  "0 FROM dual UNION SELECT 10, 0 FROM dual UNION SELECT 12, 0 FROM dual ) GROUP BY x ORDER BY x";

  /**
   * Totals precost and postcost for the task. NVL turns the null that SUM gives over no rows into
   * 0, so an empty workload reads as 0 and 0.
   */
  public static final String GET_WKLD_NEW_ORIG_COST_CHART = "SELECT NVL(SUM(precost),0), NVL(SUM(postcost), 0) FROM " +
  "dba_advisor_sqla_wk_stmts WHERE task_name = :1";


  /**
   * Reads the four scale-up threshold parameters as name/value rows; a threshold the task lacks
   * simply gives no row.
   */
  public static final String GET_SUMM_THRESHHOLDS_10GR2 = "SELECT parameter_name, parameter_value FROM " +
  "dba_advisor_parameters WHERE task_name = :1 AND parameter_name IN " +
  "('OVERALL_SCALEUP_GREEN_THRESH','OVERALL_SCALEUP_RED_THRESH', " +
  "'ADJUSTED_SCALEUP_GREEN_THRESH','ADJUSTED_SCALEUP_RED_THRESH')";

  /**
   * The third sum weights each statement by precost * (precost / postcost). DECODE replaces a
   * postcost of 0 with 1 to avoid dividing by zero: precost 10 with postcost 0 adds 100, while
   * precost 10 with postcost 5 adds 20. With no statements all three sums are null, unlike
   * GET_WKLD_NEW_ORIG_COST_CHART.
   */
  public static final String GET_SUMM_SCALEUPS_10G = "SELECT SUM(precost), SUM(postcost), SUM(precost * " +
  "(precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1";

  /**
   * Computes the same three sums, but only over statements with validated = 0, which leaves out
   * every row the first count of GET_SUMM_SKIP_COUNTS_10GR2 covers.
   */
  public static final String GET_SUMM_SCALEUPS_10GR2 = "SELECT SUM(precost), SUM(postcost), SUM(precost * " +
  "(precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1 AND " +
  "validated = 0";

  /**
   * Returns each action_id and command_id pair once because of DISTINCT; no counting per command
   * is done in the SQL.
   */
  public static final String GET_SUMM_REC_ACTION_COUNTS = "SELECT DISTINCT action_id, command_id FROM " +
  "dba_advisor_actions WHERE task_name = :1";

  /**
   * Counts distinct actions with command_id 2 whose flags have bit 16384 set; DISTINCT keeps an
   * action listed more than once from counting twice.
   */
  public static final String GET_SUMM_REC_ACTION_COUNTS_PARTITONED_INDEX = "SELECT COUNT(DISTINCT action_id) FROM " +
  "dba_advisor_actions WHERE task_name = :1 AND command_id = 2 AND bitand(flags,16384) <> 0 ";

  /**
   * Makes the same count for command_id 3, testing the same flag bit.
   */
  public static final String GET_SUMM_REC_ACTION_COUNTS_PARTITONED_MVS = "SELECT COUNT(DISTINCT action_id) FROM " +
  "dba_advisor_actions WHERE task_name = :1 AND command_id = 3 AND bitand(flags,16384) <> 0 ";

  /**
   * user_sys_privs lists privileges granted directly to the current user, so a grant received only
   * through a role gives 0 here.
   */
  public static final String CHECK_ADMINISTER_STS_PRIVILEGE = "SELECT COUNT(*) FROM user_sys_privs " +
  "WHERE privilege='ADMINISTER SQL TUNING SET'";

  /**
   * Counts one recommendation's actions whose flags have bit 32768 set, so any result above 0
   * flags that recommendation. The binds are rec_id first, then task id.
   */
  public static final String CHECK_RECOMMENDATION_MANDATORY = " SELECT COUNT(*) FROM dba_advisor_actions " +
  "WHERE rec_id = :1 " +
  "   AND task_id = :2 " +
  "   AND bitand(flags,32768)<>0 ";

  /**
   * Names the task to interrupt through its single ? bind.
   */
  public static final String INTERRUPT_TASK = "BEGIN " +
  "  DBMS_ADVISOR.INTERRUPT_TASK(?); END; ";

  /**
   * Passes the job name to STOP_JOB by named notation. Unlike DROP_JOB, it has no force argument
   * and does not qualify the package with sys.
   */
  public static final String STOP_JOB = "BEGIN " +
  "  DBMS_SCHEDULER.STOP_JOB(JOB_NAME => ?); END; ";

}

/*
 * Holds, as string constants, the SQL and PL/SQL text run for ADDM advisor tasks, plus three
 * static builders that splice literal id lists into IN clauses. The text targets the advisor and
 * ADDM dictionary views, the AWR snapshot views and the management repository tables. Many queries
 * come in variants that differ only in source view (dba_advisor_parameters_proj versus
 * dba_advisor_parameters, dba_advisor_tasks versus dba_advisor_log) or in extra trailing columns.
 * The caller picks one variant and binds its '?' or ':n' placeholders by position. Constants named
 * with 1, 2, 3 or PART1, PART2, PART3 are pieces a caller joins in numeric order around
 * parenthesized task id lists, and each builder returns a freshly built string.
 */
package oracle.sysman.emo.perf.bean.hdm;

import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * This class is a repository of all the SQL statements that are used by HDM
 * framework. 
 *
 */
public class HDMSQLList
{

  /**
   * Returns every action of every recommendation for one finding, with the recommendation's
   * benefit and type beside the action's message, command and object attributes. Binds are task
   * id, then finding id. The GROUP BY lists every selected table column, so identical action rows
   * collapse into one, and rows come highest benefit first. The sixth select item is a literal
   * rather than a column, so a.command is read from position 7 and a.attr3 from position 12.
   */
  public static final String REC_DETAILS_FOR_FINDING_SQL =
                                                  "SELECT a.action_id,"+
                                                  " r.rec_id,"+
                                                  " a.message,"+
                                                  " r.benefit,"+
                                                  " r.type,"+
                                                  "''," +
                                                  " a.command,"+
                                                  " a.command_id,"+
                                                  " a.object_id,"+
                                                  " a.attr1,"+
                                                  " a.attr2,"+
                                                  " a.attr3 "+
                                                  " FROM dba_advisor_recommendations r, "+ 
                                                  " dba_advisor_actions a "+
                                                  " WHERE r.task_id=?"+
                                                  " AND r.rec_id=a.rec_id"+
                                                  " AND r.task_id=a.task_id"+
                                                  " AND r.finding_id=? "+
                                                  " GROUP BY a.action_id,"+
                                                  "r.rec_id,"+
                                                  " a.message,"+
                                                  " r.benefit,"+
                                                  " r.type,"+
                                                  " a.command,"+
                                                  "a.command_id,"+
                                                  " a.object_id,"+
                                                  "a.attr1,"+
                                                  " a.attr2,"+
                                                  " a.attr3"+
                                                  " ORDER BY r.benefit DESC";
 
  /**
   * Same join, binds and ordering as REC_DETAILS_FOR_FINDING_SQL, with r.filtered and a.filtered
   * appended as columns 13 and 14 and added to the GROUP BY. Positions 1 to 12 are unchanged, so
   * code reading only those positions works with either query, and only the two extra columns need
   * separate handling.
   */
  public static final String REC_DETAILS_FOR_FINDING_SQL_11g =
                                                  "SELECT a.action_id,"+
                                                  " r.rec_id,"+
                                                  " a.message,"+
                                                  " r.benefit,"+
                                                  " r.type,"+
                                                  "''," +
                                                  " a.command,"+
                                                  " a.command_id,"+
                                                  " a.object_id,"+
                                                  " a.attr1,"+
                                                  " a.attr2,"+
                                                  " a.attr3,"+
                                                  "r.filtered," + 
                                                  " a.filtered " +
                                                  " FROM dba_advisor_recommendations r, "+ 
                                                  " dba_advisor_actions a "+
                                                  " WHERE r.task_id=?"+
                                                  " AND r.rec_id=a.rec_id"+
                                                  " AND r.task_id=a.task_id"+
                                                  " AND r.finding_id=? "+
                                                  " GROUP BY a.action_id,"+
                                                  "r.rec_id,"+
                                                  " a.message,"+
                                                  " r.benefit,"+
                                                  " r.type,"+
                                                  " a.command,"+
                                                  "a.command_id,"+
                                                  " a.object_id,"+
                                                  "a.attr1,"+
                                                  " a.attr2,"+
                                                  " a.attr3," + 
                                                  "r.filtered," + 
                                                  " a.filtered" +
                                                  " ORDER BY r.benefit DESC";
 
  /**
   * Lists the top-level problem findings of one task (parent 0, type neither INFORMATION nor
   * WARNING), ordered by finding id. The first bind is the task id for the recInfo view and the
   * second is the task id for the findings, so different values would pair findings with another
   * task's recommendation counts. recInfo counts recommendations per finding and type, so a
   * finding with recommendations of two types appears on two rows. The (+) outer join keeps
   * findings without recommendations, leaving type and recCount null.
   */
  public static final String FINDINGS_LIST_SQL =
                                           "SELECT f.finding_id,"+
                                                  "f.message, "+
                                                  " f.impact, "+
                                                  " recInfo.type,"+
                                                  " recInfo.recCount"+
                                                  " FROM dba_advisor_findings f,"+
                                                  "(SELECT finding_id,"+
                                                  " count(r.rec_id) recCount,"+
                                                  "r.type FROM dba_advisor_recommendations r"+
                                                  " WHERE task_id=?"+
                                                  " GROUP BY r.finding_id,"+
                                                  " r.type) recInfo"+
                                                  " WHERE f.task_id=?"+
                                                  " AND f.type<>'INFORMATION'"+
                                                  " AND f.type<>'WARNING'"+
                                                  " AND f.parent=0"+
                                                  " AND " +
                                                  " f.finding_id=recInfo.finding_id (+) " +
                                                  " ORDER BY f.finding_id";

  /**
   * Repository counterpart of FINDINGS_LIST_SQL. Its five columns (finding_id, message,
   * impact_pct, rec_type, rec_count) line up by position with that query, so code reading by
   * position can consume either. The single bind is the target GUID as hex text, which hextoraw
   * turns into RAW before it is compared with target_guid.
   */
  public static final String REP_FINDINGS_LIST_SQL =
                                          "SELECT finding_id,"+
                                                  "message, "+
                                                  " impact_pct,"+
                                                  " rec_type,"+
                                                  "rec_count "+
                                                  "FROM   mgmt_db_latest_hdm_findings "+ 
                                                  "WHERE target_guid=hextoraw(?)" +
                                                  " ORDER BY finding_id";
// get the list of  findings that match  the findings in  the current Task Id.....
  public static final String FINDINGS_LIST_SQL_11g_OLD =
                                          "SELECT f.finding_id,"+
                                                  "f.message, "+
                                                  " f.impact, "+
                                                  " recInfo.type,"+
                                                  " recInfo.recCount,"+
                                                  "history.finding_count " +
                                                  " FROM dba_advisor_findings f," + 

                                                  // get recommendations and type
                                                  "(SELECT finding_id,"+
                                                  " count(r.rec_id) recCount,"+
                                                  "r.type FROM dba_advisor_recommendations r"+
                                                  " WHERE task_id=?"+
                                                  " GROUP BY r.finding_id,"+
                                                  " r.type) recInfo," +


                                                  // get History 
                                                  " (SELECT count(f_all.task_id) finding_count" + 
                                                  ", f_curr.message" + 
                                                  " FROM (SELECT message" + 
                                                  " FROM" + 
                                                  " dba_advisor_findings" + 
                                                  " WHERE" + 
                                                  " task_id=?" + 
                                                  ") f_curr,"+

                                                  "(SELECT task_id,execution_end " + 
                                                  " FROM dba_advisor_tasks" +
                                                  " WHERE execution_end>sysdate -1) " + 
                                                  " tasks,"+ 

                                                  "(SELECT task_id" + 
                                                  " FROM dba_advisor_parameters" + 
                                                  " WHERE parameter_name='INSTANCE' and parameter_value=to_char(?) ) parameters," +  

                                                  "dba_advisor_findings f_all " + 
                                                  "WHERE " +                                                 
                                                  "tasks.task_id=parameters.task_id " +
                                                  " AND f_all.task_id=tasks.task_id" +
                                                  " AND f_all.message=f_curr.message" +  
                                                  " GROUP BY f_curr.message) history" + 

                                                  " WHERE f.task_id=?"+
                                                  " AND f.type<>'INFORMATION'"+
                                                  " AND f.type<>'WARNING'" +
                                                  " AND f.parent=0" +
                                                  " AND "+
                                                  " f.finding_id=recInfo.finding_id (+)" +
                                                  " AND"+
                                                  "\tf.message=history.message(+) " +
                                                  " ORDER BY f.finding_id";


  /**
   * Lists a task's top-level problem findings and how often each finding name recurred. Binds, in
   * order: task id for f, task id for recInfo, the reference task id for fixed, then the instance
   * number. history counts rows per finding_name from AUTO, INSTANCE-analysis tasks on that
   * instance. Those tasks must end after the reference end_time minus one day and at or before the
   * reference end_time. recInfo and history are both outer-joined, so a finding without
   * recommendations or history still appears, with nulls. The NO_MERGE hints keep each inline view
   * from being merged into the outer query.
   */
  public static final String FINDINGS_LIST_SQL_11g =
                                          "SELECT f.finding_id," +
                                          "f.finding_name, " +
                                          "f.impact, "+
                                          "recInfo.type, recInfo.recCount, history.finding_count" +
                                          ", f.message, f.active_sessions, f.filtered " + 
                                          "FROM   " +
                                          "(SELECT /*+ NO_MERGE */ finding_id, finding_name, impact, message, active_sessions, filtered " +
                                          "FROM   "+
                                          "dba_addm_findings "+
                                          "WHERE  "+
                                          "type not in('INFORMATION', 'WARNING') "+ 
                                         " AND "+
                                          " parent = 0 "+ 
                                          "AND "+
                                          " task_id =  ? "+
                                          ") f, "+
        
                                          "(SELECT /*+ NO_MERGE */ finding_id, count(r.rec_id) recCount, r.type "+
                                          "FROM   "+ 
                                          "dba_advisor_recommendations r "+
                                          "WHERE "+
                                          " task_id= ? "+
                                          "GROUP BY r.finding_id, r.type "+
                                          ") recInfo, "+
                                          "(SELECT /*+ NO_MERGE */ finding_name, count(task_id) as finding_count "+
                                          "FROM   "+
                                          "(SELECT /*+ NO_MERGE */ task_id, finding_name " +
                                          "FROM   "+
                                          "dba_advisor_findings "+
                                          "WHERE "+
                                          " type not in('INFORMATION', 'WARNING') "+
                                          "AND "+
                                          " parent = 0 "+
                                          "AND "+
                                          " task_id in (SELECT t.task_id "+
                                                      "FROM  "+
                                                      " DBA_ADDM_TASKS t, dba_addm_tasks fixed, DBA_ADDM_INSTANCES i "+
                                          "WHERE "+
                                                          " t.end_time  >fixed.end_time - 1 "+
                                          "AND t.end_time         <=fixed.end_time "+
                                          "AND  t.how_created = 'AUTO' "+
                                          "AND  t.REQUESTED_ANALYSIS = 'INSTANCE' "+
                                          "AND  t.task_id = i.task_id "+
                                          "AND fixed.task_id       =? "+
                                          "AND  i.instance_number = ?) ) " +
                                          "GROUP BY finding_name "+
                                          ") history "+
                                          "WHERE  f.finding_id = recInfo.finding_id (+) "+
                                          "AND  f.finding_name = history.finding_name (+) " +
                                          " ORDER BY f.finding_id ";

  /**
   * Database-wide form of FINDINGS_LIST_SQL_11g: history reads AUTO tasks with DATABASE analysis
   * and has no instance filter. A tenth column, instance_count, counts dba_addm_fdg_breakdown rows
   * for each finding. Five binds, all task ids, in this order: the findings view, recInfo, the
   * reference task for history, the f1 findings view, then b.task_id. The instances view is
   * outer-joined on both task id and finding id, so a finding without breakdown rows gets a null
   * count instead of dropping out.
   */
  public static final String RAC_FINDINGS_LIST_SQL_11g =
                                          "SELECT f.finding_id," +
                                          "f.finding_name, " +
                                          "f.impact, "+
                                          "recInfo.type, recInfo.recCount, history.finding_count" +
                                          ", f.message, f.active_sessions, " + 
                                          " f.filtered,instances.instance_count " + 
                                          " FROM   " +
                                          "(SELECT /*+ NO_MERGE */ task_id,finding_id, finding_name, impact, message, active_sessions," +
                                          " filtered "+
                                          "FROM   "+
                                          "dba_addm_findings "+
                                          "WHERE  "+
                                          "type not in('INFORMATION', 'WARNING') "+ 
                                          "AND "+
                                          " parent = 0 "+ 
                                          "AND "+
                                          " task_id =  ? "+
                                          ") f, "+
        
                                          "(SELECT /*+ NO_MERGE */ finding_id, count(r.rec_id) recCount, r.type "+
                                          "FROM   "+ 
                                          "dba_advisor_recommendations r "+
                                          "WHERE "+
                                          " task_id= ?  "+ 
                                          "GROUP BY r.finding_id, r.type "+
                                          ") recInfo, "+
                                          " (SELECT /*+ NO_MERGE */ finding_name, count(task_id) as finding_count "+
                                          "FROM   "+
                                          "(SELECT /*+ NO_MERGE */ task_id, finding_name " +
                                          "FROM   "+
                                          "dba_advisor_findings "+
                                          "WHERE "+
                                          " type not in('INFORMATION', 'WARNING') "+
                                          "AND "+
                                          " parent = 0 "+
                                          "AND "+
                                          " task_id in (SELECT t.task_id "+
                                          "FROM  "+
                                                    " DBA_ADDM_TASKS t , dba_addm_tasks fixed "+
                                          "WHERE "+
                                                   " t.end_time > fixed.end_time - 1 "+
                                                   " AND t.end_time         <=fixed.end_time "+
                                                   "AND fixed.task_id       =? "+
                                          "AND  t.how_created = 'AUTO' "+
                                            "AND  t.REQUESTED_ANALYSIS = 'DATABASE' ) ) "+
                                             "GROUP BY finding_name " +
                                                             ") history , " +
                                          "(SELECT f1.task_id task_id ,f1.finding_id finding_id, count(b.instance_number) instance_count " +
                                          "FROM dba_addm_fdg_breakdown b, (SELECT /*+ NO_MERGE */ finding_id,task_id " +
                                          "FROM   "+
                                          "dba_addm_findings "+
                                          "WHERE  "+
                                          "type not in('INFORMATION', 'WARNING') "+
                                          " AND "+ 
                                          " parent = 0 "+ 
                                          "AND "+
                                          " task_id =  ? "+
                                          " ) f1 WHERE b.task_id=? " +
                                          " AND b.finding_id =f1.finding_id " + 
                                          " GROUP BY f1.finding_id, f1.task_id ORDER BY f1.finding_id) instances " +
                                          "WHERE  f.finding_id = recInfo.finding_id "+
                                          " (+) AND "+
                                          " f.finding_name = history.finding_name (+) " + 
                                          "AND  f.task_id=instances.task_id(+) AND f.finding_id=instances.finding_id (+)" +
                                          "ORDER BY f.finding_id ";

  /**
   * Repository form of the 11g findings list, read by target GUID bound as hex text. Columns one
   * to eight match FINDINGS_LIST_SQL_11g by position, and the ninth is instance_count.
   * RAC_FINDINGS_LIST_SQL_11g returns instance_count at position ten, so code mixing these sources
   * has to map that column per query.
   */
  public static final String REP_FINDINGS_LIST_SQL_11g =
                                          "SELECT finding_id,"+
                                          "finding_name, "+
                                          " impact_pct,"+
                                          " rec_type,"+
                                          "rec_count,"+
                                           "finding_count," +
                                          "message,"+
                                          "active_sessions," +
                                           "instance_count " +
                                          " FROM  "+
                                          " mgmt_db_latest_hdm_findings "+ 
                                          "WHERE target_guid=hextoraw(?)" +
                                          " ORDER BY finding_id";



   /**
    * Looks up a target's GUID in mgmt_targets; binds are target name, then target type. The REP_
    * queries above take the GUID as hex text through hextoraw, while HDMRUN_EXISTS_FROM_REPOSITORY
    * and REP_TASK_COUNT_SQL compare it directly.
    */
   public static final String getTargetGuid =
                                          "SELECT target_guid "+
                                          "FROM mgmt_targets "+
                                          "WHERE "+ 
                                          "target_name = ? "+
                                          "AND "+ 
                                           "target_type = ?";

   /**
    * Fetches up to five time and snapshot parameters of one task as value, then name, one row per
    * parameter present. Sorting by name gives a fixed order: with all five present and a binary
    * sort they come as DB_ELAPSED_TIME, END_SNAPSHOT, END_TIME, START_SNAPSHOT, START_TIME. A
    * parameter the task lacks leaves no row and shifts the rest up, so callers should match on the
    * name column rather than on row position.
    */
   public static final String PARAM_INFO_SQL =
                                          "SELECT parameter_value,parameter_name"+
                                          " FROM dba_advisor_parameters_proj"+ 
                                          " WHERE task_id=?"+
                                          " AND (parameter_name='START_SNAPSHOT'"+
                                          " OR parameter_name='END_SNAPSHOT'"+
                                          " OR parameter_name='DB_ELAPSED_TIME'"+
                                          " OR parameter_name='START_TIME'"+ 
                                          " OR parameter_name='END_TIME')"+
                                          " ORDER BY parameter_name";

   /**
    * Identical to PARAM_INFO_SQL except that it reads dba_advisor_parameters instead of
    * dba_advisor_parameters_proj. The bind, the column order and the row ordering are the same, so
    * one result reader serves both.
    */
   public static final String PARAM_INFO_SQL_BETA =
                                          "SELECT parameter_value,parameter_name"+
                                          " FROM dba_advisor_parameters"+ 
                                          " WHERE task_id=?"+
                                          " AND (parameter_name='START_SNAPSHOT'"+
                                          " OR parameter_name='END_SNAPSHOT'"+
                                          " OR parameter_name='DB_ELAPSED_TIME'"+
                                          " OR parameter_name='START_TIME'"+ 
                                          " OR parameter_name='END_TIME')"+
                                          " ORDER BY parameter_name";


    /**
     * Reads owner, task name, status and error message for one task id from dba_advisor_tasks. An
     * unknown id returns no row.
     */
    public static final String STATUS_SQL =
                                          "SELECT owner,"+ 
                                          " task_name, "+
                                          "status"+
                                          ",error_message "+
                                          "FROM dba_advisor_tasks"+ 
                                          " WHERE task_id=?";

    /**
     * Returns the same four columns in the same order as STATUS_SQL but reads them from
     * dba_advisor_log, so a caller can switch between the two without changing how it reads the
     * result.
     */
    public static final String STATUS_SQL_BETA =
                                          "SELECT owner,"+ 
                                          " task_name, "+
                                          "status"+
                                          ",error_message "+
                                          "FROM dba_advisor_log"+ 
                                          " WHERE task_id=?";

    /**
     * dba_addm_tasks form of STATUS_SQL that adds requested_analysis as a fifth column. The same
     * column separates 'INSTANCE' tasks from 'DATABASE' tasks in GET_RUNS_TIME_11 and
     * GET_RUNS_TIME_11_RAC.
     */
    public static final String STATUS_SQL_11g =
                                          "SELECT owner,"+ 
                                          " task_name, "+
                                          "status"+
                                          ",error_message,"+
                                          "requested_analysis "+
                                          "FROM dba_addm_tasks"+ 
                                          " WHERE task_id=?";

 
    /**
     * Returns the distinct messages of a task's INFORMATION and WARNING findings, the two types
     * the findings lists filter out. Together with those lists it covers every finding type for
     * one task id, and DISTINCT collapses repeated messages into one row each.
     */
    public static final String NON_PROBLEM_SQL =
                                          "SELECT distinct message"+ 
                                          " FROM dba_advisor_findings"+  
                                          " WHERE task_id=?"+
                                          " AND "+
                                          "type in ('INFORMATION', 'WARNING')";

    /**
     * Fetches more_info for a single finding. Binds are task id, then finding id, and the result
     * is empty when no such finding exists.
     */
    public static final String FINDING_ADDITIONAL_INFO_SQL =
                                         "SELECT more_info"+ 
                                         " FROM dba_advisor_findings"+  
                                          " WHERE task_id=?"+
                                          " AND finding_id=?";


   /**
    * Calls dbms_addm.get_ash_query with two bound arguments and returns its result from dual as a
    * single row with a single column. The field has package access, unlike most others here, so
    * only classes in this package can reach it.
    */
   static final String GET_ASH_QUERY = 
                                                "SELECT dbms_addm.get_ash_query(?, ?) from dual";

   /**
    * Returns every rationale with a non-null message for one task, with the type and attributes of
    * the advisor object it refers to. The (+) joins on task_id and object_id keep a rationale
    * whose object has no row, leaving type_id and attr1 to attr4 null. Ordering by task_id, then
    * rec_id keeps each recommendation's rationales together.
    */
   public static final String RATIONALE_SQL =
                                         "SELECT r.message,"+
                                         "r.object_id,"+
                                         "r.rec_id," +
                                         "o.type_id," +
                                         " o.attr1," + 
                                         " o.attr2," + 
                                         " o.attr3," + 
                                         " o.attr4" + 
                                         " FROM dba_advisor_rationale r, dba_advisor_objects o"+ 
                                         " WHERE r.task_id=?"+
                                         " AND r.message IS NOT NULL"+  
                                         " AND r.task_id=o.task_id(+)"+
                                         " AND r.object_id =o.object_id(+)" +
                                         " ORDER BY r.task_id,r.rec_id" ;

   /**
    * Walks one task's finding hierarchy downward from a chosen finding. Binds are the task id for
    * the inline view X, then the root finding id. CONNECT BY parent = PRIOR finding_id follows
    * each row's children, so starting at finding 5 returns 5 at level 1, its children at level 2,
    * and so on, depth first. Because the task filter sits inside X, the walk stays within that
    * task's findings.
    */
   public static final String FINDING_TREE_SQL =
                                          "SELECT  finding_id,"+
                                          "parent,"+
                                          "message, "+
                                          "impact,"+
                                          "level,"+
                                          "more_info "+
                                          "FROM (SELECT finding_id,parent,message, impact,"+
                                          "more_info FROM "+
                                          "dba_advisor_findings "+ 
                                          "WHERE task_id=?)X "+
                                          "START WITH finding_id=?  "+ 
                                          "CONNECT BY parent=PRIOR finding_id";


   /**
    * Summarises repository findings per task for one target, with the GUID bound as hex text: task
    * id, start time, end time and the number of distinct finding ids. Grouping is by all three of
    * task id, start time and end time, so a task recorded with two different time pairs appears on
    * two rows.
    */
   public static final String TASK_INFO_FROM_REPOSITORY =
                                          "SELECT distinct task_id, start_time, end_time, count(distinct finding_id)"+
                                          " FROM mgmt_db_latest_hdm_findings "+ 
                                          " WHERE target_guid=hextoraw(?)"+
                                          "GROUP BY task_id, start_time, end_time";

  /**
   * Reads task_available for a target from the repository helper table, skipping rows where it
   * equals -1. Unlike REP_FINDINGS_LIST_SQL, this query binds the GUID directly with no hextoraw,
   * so the caller must bind it in the column's own type.
   */
  public static final String HDMRUN_EXISTS_FROM_REPOSITORY =
                                          "SELECT task_available FROM MGMT_DB_HDM_METRIC_HELPER_2"+
                                          " WHERE target_guid=? AND task_available!=-1";

  /**
   * Maps a task id to its task name; GET_TASK_ID does the reverse lookup.
   */
  public static final String GET_TASK_NAME =
                                          "SELECT task_name"+
                                          " FROM dba_advisor_tasks"+
                                          " WHERE task_id=?";

  /**
   * Maps a task name to its task id. The filter is on name alone with no owner condition, so tasks
   * of different owners sharing a name return several rows, and the caller decides which one to
   * use.
   */
  public static final String GET_TASK_ID =
                                          "SELECT task_id"+
                                          " FROM dba_advisor_tasks"+
                                          " WHERE task_name=?";


  /**
   * Returns a task's START_TIME and END_TIME parameters. Ascending name order puts END_TIME first
   * and START_TIME second when both exist.
   */
  public static final String GET_TASK_TIME_PERIOD =
                                          "SELECT parameter_value,parameter_name"+
                                          " FROM dba_advisor_parameters_proj"+ 
                                          " WHERE task_id=?"+
                                          " AND (parameter_name='START_TIME'"+ 
                                          " OR parameter_name='END_TIME')"+
                                          " ORDER BY parameter_name";

  /**
   * Same parameters and ordering as GET_TASK_TIME_PERIOD, read from dba_advisor_parameters rather
   * than the _proj view.
   */
  public static final String GET_TASK_TIME_PERIOD_BETA =
                                          "SELECT parameter_value,parameter_name"+
                                          " FROM dba_advisor_parameters"+ 
                                          " WHERE task_id=?"+
                                          " AND (parameter_name='START_TIME'"+ 
                                          " OR parameter_name='END_TIME')"+
                                          " ORDER BY parameter_name";

  /**
   * Returns a task's END_TIME and END_SNAPSHOT parameters, skipping any whose value is 'UNUSED'.
   * Descending name order puts END_TIME ahead of END_SNAPSHOT, so reading the first row prefers
   * the end time and falls back to the snapshot otherwise. For example, a task with END_TIME
   * 'UNUSED' and END_SNAPSHOT 120 returns only the snapshot row.
   */
  public static final String GET_TASK_END_TIME =
                                         "SELECT parameter_value,parameter_name"+
                                          " FROM dba_advisor_parameters_proj"+ 
                                          " WHERE task_id=?"+
                                          " AND parameter_name in ('END_TIME', 'END_SNAPSHOT') AND parameter_value!='UNUSED' "+
                                          "order by parameter_name desc";
 
  /**
   * Same filter and ordering as GET_TASK_END_TIME, read from dba_advisor_parameters.
   */
  public static final String GET_TASK_END_TIME_BETA =
                                         "SELECT parameter_value,parameter_name"+
                                          " FROM dba_advisor_parameters"+ 
                                          " WHERE task_id=?"+
                                          " AND parameter_name in ('END_TIME', 'END_SNAPSHOT') AND parameter_value!='UNUSED' "+
                                          "order by parameter_name desc";          

  /**
   * PL/SQL block that creates an advisor task for 'ADDM'. Its two placeholders fill the second and
   * third create_task arguments in order, and the last two arguments are fixed at NULL.
   */
  public static final String CREATE_HDM_TASK =                                
                                         "begin   "+
                                         "sys.dbms_advisor.create_task('ADDM', ?, ?, NULL, NULL);"+
                                         " end; ";

  /**
   * Resets the task given as the single bound argument, returning it to a state where it can take
   * new parameters and be executed again.
   */
  public static final String RESET_TASK =                                
                                          "begin   "+
                                          "sys.dbms_advisor.reset_task(?);"+
                                          " end; ";

  /**
   * Sets one task parameter; the three placeholders are the set_task_parameter arguments in order.
   * A parameter has to be set before EXECUTE_TASK runs for it to affect that execution.
   */
  public static final String SET_TASK_PARAMETER =                                
                                          "begin   "+
                                          "sys.dbms_advisor.set_task_parameter(?, ?, ?);"+
                                          " end; ";
                                          


  /**
   * Executes the task given as the single bind. The usual order across these blocks is
   * CREATE_HDM_TASK, then SET_TASK_PARAMETER for each parameter, then this block; RESET_TASK comes
   * before a re-run.
   */
  public static final String EXECUTE_TASK =                                
                                          "begin   "+
                                          "sys.dbms_advisor.execute_task(?);"+
                                          " end; ";




  /**
   * Lists tasks with advisor_id 1 whose END_TIME parameter falls inside a bound window, returning
   * id, name and that end time as a timestamp. Four binds: window start, window end, instance and
   * database id, the last two compared as text through to_char. The decode turns 'UNUSED' into
   * null, so to_timestamp yields null and both comparisons fail, dropping such tasks instead of
   * raising a conversion error. Stored values must follow 'MM-DD-YYYY HH24:MI:SS' to parse.
   */
  public static final String GET_RUNS_TIME = 
                                         "SELECT /*+ NO_MERGE(t) USE_NL(t) USE_NL(p) ORDERED */ "+
                                         "        t.task_id, t.task_name, "+
                                         "       to_timestamp(p.parameter_value, 'MM-DD-YYYY HH24:MI:SS')"+
                                          "FROM   ( SELECT task_id, task_name"+
                                          "         FROM   dba_advisor_tasks"+
                                          "         WHERE  advisor_id = 1"+
                                         "        ) t,"+
                                         "        dba_advisor_parameters_proj p,"+
                                         "        dba_advisor_parameters_proj p1,"+
                                         "        dba_advisor_parameters_proj p2"+
                                         " WHERE  p.task_id = t.task_id   AND  p.parameter_name = 'END_TIME' "+
                                          "  AND  to_timestamp(decode(p.parameter_value, 'UNUSED', null,"+ 
                                              "               p.parameter_value), 'MM-DD-YYYY HH24:MI:SS')"+
                                              "               >= ?"+
                                             "   AND  to_timestamp(decode(p.parameter_value, 'UNUSED', null,"+
                                             "               p.parameter_value), 'MM-DD-YYYY HH24:MI:SS')"+
                                              "               <= ?"+ 
                                             "   AND  p1.task_id = t.task_id"+
                                             "   AND  p1.parameter_name = 'INSTANCE'"+
                                             "   AND  p1.parameter_value = to_char(?)"+
                                              "   AND  p2.task_id = t.task_id   AND  p2.parameter_name = 'DB_ID'"+
                                         "   AND  p2.parameter_value = to_char(?) ";


  /**
   * Lists AUTO, INSTANCE-analysis tasks for one database and instance whose begin snapshot falls
   * within the snapshots that ended inside a time window. Eight binds: dbid, window start and
   * window end for MIN, the same three again for MAX, dbid for the task filter, then the instance
   * number. If snapshots 100 to 110 end inside the window, tasks beginning at 100 through 109
   * qualify and one beginning at 110 does not. If no snapshot ends in the window, MIN and MAX are
   * null and nothing is returned.
   */
  public static final String GET_RUNS_TIME_11 = 
                                         "SELECT t.task_id, t.task_name, t.end_time as end_time "+
                                         "FROM "+
                                         "(SELECT task_id, task_name, end_time "+
                                         "FROM "+
                                         "DBA_ADDM_TASKS "+
                                         "WHERE  begin_snap_id >= (SELECT MIN(snap_id)  "+
                                         "FROM DBA_HIST_SNAPSHOT "+
                                         "WHERE dbid = ? "+
                                         "AND end_interval_time >= ? "+
                                         "AND end_interval_time <= ?) "+
                                         "AND begin_snap_id < (SELECT MAX(snap_id)  "+
                                         "FROM DBA_HIST_SNAPSHOT "+
                                         "WHERE dbid = ? "+
                                         "AND end_interval_time >= ? "+
                                         "AND end_interval_time <= ?) "+
                                         "AND how_created = 'AUTO' "+
                                         "AND  dbid = ? "+
                                         "AND requested_analysis = 'INSTANCE') t, "+
                                         "DBA_ADDM_INSTANCES i "+
                                         "WHERE t.task_id = i.task_id      "+     
                                         "AND i.instance_number = ? "; 


   /**
    * Database-wide counterpart of GET_RUNS_TIME_11. It applies the same snapshot-range test with
    * the first seven binds in the same order, but selects DATABASE-analysis tasks straight from
    * DBA_ADDM_TASKS, so there is no instance join and no instance bind.
    */
   public static final String GET_RUNS_TIME_11_RAC = 
                                         "SELECT task_id, task_name, end_time "+
                                         "FROM "+
                                         "DBA_ADDM_TASKS "+
                                         "WHERE  begin_snap_id >= (SELECT MIN(snap_id)  "+
                                         "FROM DBA_HIST_SNAPSHOT "+
                                         "WHERE dbid = ? "+
                                         "AND end_interval_time >= ? "+
                                         "AND end_interval_time <= ?) "+
                                         "AND begin_snap_id < (SELECT MAX(snap_id)  "+
                                         "FROM DBA_HIST_SNAPSHOT "+
                                         "WHERE dbid = ? "+
                                         "AND end_interval_time >= ? "+
                                         "AND end_interval_time <= ?) "+
                                         "AND how_created = 'AUTO' "+
                                         "AND  dbid = ? "+
                                         "AND requested_analysis = 'DATABASE' "; 


 
  /**
   * Head of a per-task count of problem findings, with INFORMATION and WARNING excluded. It ends
   * in 'task_id in ', so a parenthesized id list must follow, then GET_NUM_FINDINGS_2;
   * getNumFindingsCmd builds the whole statement.
   */
  public static final String GET_NUM_FINDINGS_1 = "SELECT task_id, COUNT(finding_id) from dba_advisor_findings WHERE  "+
                                          "type<>'INFORMATION' AND type<>'WARNING' AND task_id in ";

  /**
   * Tail appended after the id list. The grouping yields one row per task that has at least one
   * counted finding, so a task with none is absent from the result rather than reported as zero.
   */
  public static final String GET_NUM_FINDINGS_2 = " GROUP BY task_id";


  /**
   * WHERE fragment that bounds task_id by the END_TIME window. It admits ids from the smallest up
   * to, but not including, the largest id among tasks whose END_TIME lies between the bound start
   * and end. Four binds: start and end for the MIN subquery, then start and end for the MAX
   * subquery. With qualifying ids 40, 47 and 52 the range admits 40 to 51, including a task such
   * as 45 whose own END_TIME was never tested.
   */
  public static final String taskRangeClause = 
                                         "WHERE  task_id >= "+
                                         "(SELECT /*+ NO_MERGE */ MIN(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') <= ?)"+
                                         "AND task_id<"+
                                                 "(SELECT /*+ NO_MERGE */ MAX(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                "'MM-DD-YYYY HH24:MI:SS') <= ?)";



  /**
   * Finds tasks with advisor_id 1 and status 'FATAL ERROR' in a time window for one database and
   * instance, returning id, name and the END_SNAPSHOT value. Each WITH view repeats the
   * taskRangeClause bounds, and the four views are joined on task_id, so a task needs a row in all
   * four. Eighteen binds: window start, end, start, end at 1-4 (taskquery), 5-8 (snapshotquery)
   * and 9-12 (dbidquery), database id at 13, the window again at 14-17 (instancequery), and
   * instance at 18.
   */
  public static final String GET_ERROR_RUNS = 
                                         "WITH taskquery AS (SELECT  task_id, task_name,status,advisor_id "+ 
                                         "FROM dba_advisor_tasks "+
                                         "WHERE  task_id >= "+
                                          "(SELECT /*+ NO_MERGE */ MIN(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') <= ?)"+
                                         "AND task_id<"+
                                                 "(SELECT /*+ NO_MERGE */ MAX(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                "'MM-DD-YYYY HH24:MI:SS') <= ?)"+
                                         "AND advisor_id=1 and status='FATAL ERROR'),"+
                                          "snapshotquery AS "+
                                          "(SELECT task_id, parameter_name, parameter_value "+ 
                                          "FROM dba_advisor_parameters_proj "+ 
                                          "WHERE "+
                                          " task_id >= "+
                                          "(SELECT /*+ NO_MERGE */ MIN(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') <= ?)"+
                                         "AND task_id<"+
                                                 "(SELECT /*+ NO_MERGE */ MAX(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                "'MM-DD-YYYY HH24:MI:SS') <= ?)"+

                                         "AND parameter_name='END_SNAPSHOT' ),"+

                                         "dbidquery AS "+ 
                                         "(SELECT task_id, parameter_name, parameter_value "+ 
                                         "FROM dba_advisor_parameters_proj "+ 
                                         " WHERE "+ 
                                         " task_id >= "+
                                          "(SELECT /*+ NO_MERGE */ MIN(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') <= ?)"+
                                         "AND task_id<"+
                                                 "(SELECT /*+ NO_MERGE */ MAX(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                "'MM-DD-YYYY HH24:MI:SS') <= ?)"+

                                         "AND parameter_name='DB_ID'  "+
                                         "AND parameter_value=to_char(?)),"+

                                         "instancequery AS "+
                                         "(SELECT task_id, parameter_name, parameter_value "+ 
                                         "FROM dba_advisor_parameters_proj "+ 
                                         " WHERE "+ 
                                         " task_id >= "+
                                                 "(SELECT /*+ NO_MERGE */ MIN(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') <= ?)"+

                                         "AND task_id<"+
                                                 "(SELECT /*+ NO_MERGE */ MAX(task_id) "+
                                                 "FROM dba_advisor_parameters_proj "+ 
                                                 " WHERE parameter_name = 'END_TIME'"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                 "'MM-DD-YYYY HH24:MI:SS') >= ?"+
                                                 " AND"+
                                                 " to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), "+
                                                "'MM-DD-YYYY HH24:MI:SS') <= ?)"+

                                         "AND parameter_name='INSTANCE' AND parameter_value=to_char(?)) "+

                                         "SELECT t.task_id, t.task_name, p1.parameter_value "+ 
                                         "FROM taskquery t, snapshotquery  p1,dbidquery  p2, instancequery p3 "+    
                                         "WHERE t.task_id=p1.task_id and t.task_id=p2.task_id and t.task_id=p3.task_id";

   

  /**
   * Finds 'FATAL ERROR' ADDM tasks for one database and instance with no time window, joining the
   * log for status and three parameter rows per task. Two binds: database id, then instance, both
   * compared as text through to_char. The columns match GET_ERROR_RUNS: id, name and the
   * END_SNAPSHOT value.
   */
  public static final String GET_ERROR_RUNS_BETA =
                                          "SELECT t.task_id, t.task_name, p1.parameter_value "+
                                          "FROM dba_advisor_tasks t, dba_advisor_log l,"+
                                          "dba_advisor_parameters p1, dba_advisor_parameters p2, dba_advisor_parameters p3 "+  
                                          "WHERE t.task_id=l.task_id and t.task_id=p1.task_id and t.task_id=p2.task_id "+ 
                                          "and t.task_id=p3.task_id "+ 
                                          "and t.advisor_name='ADDM' "+  
                                          "and l.status='FATAL ERROR' "+
                                          "and p1.parameter_name='END_SNAPSHOT' "+
                                          "and p2.parameter_name='DB_ID' and p2.parameter_value=to_char(?) "+ 
                                          "and p3.parameter_name='INSTANCE' and p3.parameter_value=to_char(?)";
  

  /**
   * Fetches one snapshot's end_interval_time. The binds are dbid, instance number and snap_id, in
   * that order.
   */
  public static final String GET_SNAPSHOT_TIME =
                                        "SELECT end_interval_time from dba_hist_snapshot where dbid=? and instance_number=? and snap_id=? ";

  /**
   * Lists the advisor objects referenced by the actions of one finding's recommendations, with
   * their rec, action and command ids. Three binds: task id for the objects view, task id for the
   * recommendations, then finding id. The inner join on task_id and object_id drops actions
   * without a matching object, and ordering by rec_id keeps each recommendation's objects
   * together.
   */
  public static final String SQL_TEXT_FOR_ACTION =
                                            "SELECT "+
                                            "o.object_id,"+
                                            " o.attr1,"+
                                            "o.attr2,"+
                                            " o.attr4,"+
                                            "o.type_id,"+
                                            "act.rec_id,"+
                                            " act.action_id,"+
                                            " act.command_id "+
                                            "FROM"+
                                            " (SELECT  task_id, object_id, attr1,attr2, attr4,type_id"+
                                            " FROM dba_advisor_objects "+
                                            " WHERE task_id=?) o,"+
                                            "(SELECT a.task_id,a.rec_id,a.action_id,a.command_id,"+
                                            " a.object_id "+
                                            " FROM dba_advisor_actions a,dba_advisor_recommendations r"+
                                            " WHERE r.task_id=?"+ 
                                            " AND r.finding_id=?"+
                                            " AND r.task_id=a.task_id"+ 
                                            " AND r.rec_id=a.rec_id) act"+
                                            " WHERE o.task_id=act.task_id"+
                                            " AND o.object_id=act.object_id"+
                                            " ORDER BY act.rec_id";

 /**
  * For actions with command_id 1 under one finding's recommendations, returns each referenced
  * object's id, attr1 and attr4. It also returns the highest PLAN_HASH_VALUE recorded in one
  * snapshot for the sql_id equal to attr1. Five binds: snap_id, then task id three times (objects,
  * actions, recommendations), then finding id. The join to sqlhist is inner, so an object whose
  * attr1 has no row in that snapshot drops out.
  */
 public static final String TEMP_SQL_TEXT_FOR_ACTION =
                                          "SELECT object_id,"+
                                          " attr1,sqlhist.plan_hash ,"+
                                          " attr4"+
                                          " FROM dba_advisor_objects o,"+
                                          "(SELECT sql_id,"+ 
                                          " MAX(PLAN_HASH_VALUE) plan_hash"+
                                          " FROM dba_hist_sqlstat"+  
                                          " WHERE snap_id=?"+
                                          " GROUP BY sql_id) sqlhist"+
                                          " WHERE task_id=?"+
                                          " AND object_id IN"+
                                          " (SELECT object_id"+
                                          " FROM dba_advisor_actions"+  
                                          " WHERE task_id=?"+
                                          " AND command_id=1"+ 
                                          " AND rec_id IN"+
                                         " (SELECT rec_id"+
                                         " FROM dba_advisor_recommendations"+
                                         " WHERE task_id=?"+ 
                                         " AND finding_id=?))"+
                                         "AND o.attr1=sqlhist.sql_id";


  /**
   * Finds tasks whose START_SNAPSHOT and END_SNAPSHOT equal given values for one database and
   * instance, by self-joining four rows of the parameter view. Binds: end snapshot first, then
   * start snapshot, then instance, then database id, the last two compared through to_char.
   * Swapping the first two binds matches a different task or none.
   */
  public static final String TASKID_FROM_ENDSNAPSHOT_SQL =
                                          "SELECT pend.task_id"+
                                          " FROM   dba_advisor_parameters_proj pend,"+
                                          "        dba_advisor_parameters_proj pstart," +
                                          "        dba_advisor_parameters_proj p1,"+
                                          "        dba_advisor_parameters_proj p2"+
                                          " WHERE  pend.task_id = pstart.task_id "+
                                          "  AND  pend.task_id = p1.task_id "+
                                          "  AND  pend.task_id = p2.task_id "+
                                          "  AND  pend.parameter_name = 'END_SNAPSHOT'"+
                                          "   AND  pend.parameter_value = ?"+
                                          "   AND  pstart.parameter_name = 'START_SNAPSHOT'"+
                                          "   AND  pstart.parameter_value = ?"+
                                          "   AND  p1.parameter_name = 'INSTANCE'" +
                                          "   AND  p1.parameter_value = to_char(?)"+
                                          "   AND  p2.parameter_name = 'DB_ID'"+
                                          "   AND  p2.parameter_value = to_char(?)";

  /**
   * Same matching and bind order as TASKID_FROM_ENDSNAPSHOT_SQL, read from dba_advisor_parameters.
   */
  public static final String TASKID_FROM_ENDSNAPSHOT_SQL_BETA =
                                          "SELECT pend.task_id"+
                                          " FROM   dba_advisor_parameters pend,"+
                                          "        dba_advisor_parameters pstart," +
                                          "        dba_advisor_parameters p1,"+
                                          "        dba_advisor_parameters p2"+
                                          " WHERE  pend.task_id = pstart.task_id "+
                                          "  AND  pend.task_id = p1.task_id "+
                                          "  AND  pend.task_id = p2.task_id "+
                                          "  AND  pend.parameter_name = 'END_SNAPSHOT'"+
                                          "   AND  pend.parameter_value = ?"+
                                          "   AND  pstart.parameter_name = 'START_SNAPSHOT'"+
                                          "   AND  pstart.parameter_value = ?"+
                                          "   AND  p1.parameter_name = 'INSTANCE'" +
                                          "   AND  p1.parameter_value = to_char(?)"+
                                          "   AND  p2.parameter_name = 'DB_ID'"+
                                          "   AND  p2.parameter_value = to_char(?)";

  /**
   * Lists, in ascending id order, tasks of one database and instance whose END_TIME is at or after
   * a bound time. Binds: the time, the instance, then the database id. There is no upper bound, so
   * the first row is the lowest qualifying task id; 'UNUSED' end times become null and are
   * skipped.
   */
  public static final String TASKID_FROM_TIMECONTEXT_SQL =
                                          "SELECT p.task_id "+
                                          " FROM   dba_advisor_parameters_proj p, dba_advisor_parameters_proj p1,"+
                                          " dba_advisor_parameters_proj p2 "+
                                          "WHERE p.parameter_name = 'END_TIME' AND to_timestamp(decode(p.parameter_value, 'UNUSED', null,p.parameter_value), "+
                                          "'MM-DD-YYYY HH24:MI:SS')" +
                                          " >= ?"+
                                          "   AND  p1.task_id = p.task_id "+
                                          "  AND  p1.parameter_name = 'INSTANCE'" +
                                          "   AND  p1.parameter_value = to_char(?)"+
                                          "   AND  p2.task_id = p.task_id "+
                                          "  AND  p2.parameter_name = 'DB_ID'"+
                                          "   AND  p2.parameter_value = to_char(?)"+
                                          " ORDER BY p.task_id";

  /**
   * Same filter, binds and ordering as TASKID_FROM_TIMECONTEXT_SQL, read from
   * dba_advisor_parameters.
   */
  public static final String TASKID_FROM_TIMECONTEXT_SQL_BETA =
                                          "SELECT p.task_id "+
                                          " FROM   dba_advisor_parameters p, dba_advisor_parameters p1,"+
                                          " dba_advisor_parameters p2 "+
                                          "WHERE p.parameter_name = 'END_TIME' AND to_timestamp(decode(p.parameter_value, 'UNUSED', null,p.parameter_value), "+
                                          "'MM-DD-YYYY HH24:MI:SS')" +
                                          " >= ?"+
                                          "   AND  p1.task_id = p.task_id "+
                                          "  AND  p1.parameter_name = 'INSTANCE'" +
                                          "   AND  p1.parameter_value = to_char(?)"+
                                          "   AND  p2.task_id = p.task_id "+
                                          "  AND  p2.parameter_name = 'DB_ID'"+
                                          "   AND  p2.parameter_value = to_char(?)"+
                                          " ORDER BY p.task_id";

  /**
   * Returns the id of the most recently created ADDM task that has a 'COMPLETED' log entry and
   * whose INSTANCE parameter equals the session's instance from sys_context('USERENV','INSTANCE').
   * Sorting happens inside the inline view and rownum = 1 is applied outside, which is what
   * selects the newest row; with both in one query block, rownum would filter before the sort. No
   * binds.
   */
  public static final String LATEST_TASK_ID_SQL =
                                          "SELECT task_list.task_id " + 
                                          "FROM (SELECT  t.task_id, t.created " + 
                                          "FROM dba_advisor_tasks t, dba_advisor_parameters p, " + 
                                          "dba_advisor_log l " + 
                                          "WHERE t.advisor_name='ADDM' AND t.task_id = p.task_id " +  
                                          "AND t.task_id = l.task_id AND t.owner = p.owner AND t.owner = l.owner " +  
                                          "AND l.status = 'COMPLETED' AND p.parameter_name = 'INSTANCE' " + 
                                          "AND p.parameter_value = sys_context('USERENV','INSTANCE') " + 
                                          "ORDER BY t.created DESC)  task_list where rownum = 1 ";

 /**
  * Same newest-completed-task selection as LATEST_TASK_ID_SQL, but it accepts tasks whose INSTANCE
  * parameter is the literal 'UNUSED' instead of the session instance.
  */
 public static final String RAC_LATEST_TASK_ID_SQL = 
                                          "SELECT task_list.task_id " + 
                                          "FROM (SELECT  t.task_id, t.created " + 
                                          "FROM dba_advisor_tasks t, dba_advisor_parameters p, " + 
                                          "dba_advisor_log l " + 
                                          "WHERE t.advisor_name='ADDM' AND t.task_id = p.task_id " +  
                                          "AND t.task_id = l.task_id AND t.owner = p.owner AND t.owner = l.owner " +  
                                          "AND l.status = 'COMPLETED' AND p.parameter_name = 'INSTANCE' " + 
                                          "AND p.parameter_value = 'UNUSED' " + 
                                          "ORDER BY t.created DESC)  task_list where rownum = 1 ";



  /**
   * Looks up owner, name and type of one database object by object_id; an id with no object
   * returns no row.
   */
  public static final String OBJECT_DETAILS_SQL =
                                          "SELECT owner, object_name, object_type "+
                                          "from dba_objects "+ 
                                          " WHERE object_id=?";

  /**
   * PL/SQL block whose first placeholder receives the report from get_task_report, so it must be
   * registered as an output parameter. The second placeholder is the task name, and the type and
   * level are fixed at 'TEXT' and 'TYPICAL'.
   */
  public static final String HDM_REPORT_SQL_BETA =
                                          "begin ? := dbms_advisor.get_task_report(?,'TEXT','TYPICAL');" + 
                                          "  end;";

  /**
   * Like HDM_REPORT_SQL, with the section fixed at 'ALL' and a third placeholder filling the fifth
   * report argument. Binds: the output result, the task name, then that fifth value.
   */
  public static final String HDM_REPORT_SQL =
                                          "begin ? := dbms_advisor.get_task_report(?,'TEXT','TYPICAL','ALL',?);" + 
                                          "  end;";

  /**
   * Reads the current value of one initialization parameter from v$system_parameter; the bind is
   * the parameter name.
   */
  public static final String GET_CURRENT_PARAM_VALUE =
                                          "SELECT value " + 
                                          "FROM v$system_parameter " +
                                          "WHERE name=?";
 
  /**
   * Returns attr1 of the SQL-type objects from tasks with advisor_id 4 that have a 'COMPLETED' log
   * entry. It takes no binds, and an empty result means no such object exists.
   */
  public static final String GET_SQL_TUNING_HISTORY_AVAILABLE = 
                                          "SELECT o.attr1 " + 
                                          "FROM dba_advisor_log l, dba_advisor_objects o, dba_advisor_tasks t " + 
                                          "WHERE t.advisor_id=4 AND l.task_id=t.task_id AND l.status='COMPLETED' " + 
                                          "AND o.task_id=t.task_id AND o.type='SQL'"; 

  /**
   * Head of the finding history query. It selects task, finding, recommendation and action ids,
   * the two times as timestamps, the action fields and the task id. Impact is f.impact divided by
   * 60,000,000, so 180,000,000 gives 3. It ends in 't.task_id IN  ', so the caller appends a
   * parenthesized id list, then one of the PART2 tails.
   */
  public static final String FINDING_HISTORY_ACTION_LIST_PART1 =
                                           "SELECT t.task_name, f.finding_id, r.rec_id, a.action_id," +
                                           "f.impact/(1000000*60)," + 
                                           "to_timestamp(endTime.parameter_value, 'MM-DD-YYYY HH24:MI:SS')," +
                                           "to_timestamp(startTime.parameter_value, 'MM-DD-YYYY HH24:MI:SS')," + 
                                           "a.message, a.command, " +
                                           "a.command_id, a.object_id, " +
                                           "a.attr1, a.attr2, " + 
                                           "a.attr3 " +
                                           ",t.task_id " + 
                                           "FROM dba_advisor_recommendations r, dba_advisor_actions a, " + 
                                           "dba_advisor_findings f," + 
                                           "dba_advisor_tasks t " +
                                           ",(SELECT task_id,parameter_value FROM  " +
                                           "dba_advisor_parameters p WHERE parameter_name='START_TIME') " +
                                           "startTime," + 
                                           "(SELECT task_id,parameter_value FROM dba_advisor_parameters p WHERE parameter_name='END_TIME') " +
                                           "endTime " +
                                           "WHERE t.task_id IN  ";

  /**
   * Tail that matches the finding by message using inner joins. Only findings with recommendations
   * that have actions produce rows, ordered by r.task_id; the single bind is the message.
   */
  public static final String FINDING_HISTORY_ACTION_LIST_PART2_OLD =
                                           " AND f.task_id=r.task_id " + 
                                           " AND t.task_id=f.task_id" + 
                                           " AND endTime.task_id=f.task_id" + 
                                           " AND startTime.task_id=f.task_id" +  
                                           " AND  f.message=? " + 
                                           " AND r.rec_id=a.rec_id" + 
                                           " AND r.task_id=a.task_id " + 
                                           " AND f.finding_id=r.finding_id" +
                                           " ORDER BY r.task_id";

  /**
   * Tail that matches the finding by finding_name and outer-joins recommendations and actions. A
   * matching finding without recommendations still yields one row, with null rec, action and
   * command columns. Rows are ordered by t.task_id, and the single bind is the finding name.
   */
  public static final String FINDING_HISTORY_ACTION_LIST_PART2 =
                                           " AND f.task_id=r.task_id (+)" + 
                                           " AND t.task_id=f.task_id" + 
                                           " AND endTime.task_id=f.task_id" + 
                                           " AND startTime.task_id=f.task_id" +  
                                           " AND  f.finding_name=? " + 
                                           " AND r.rec_id=a.rec_id (+)" + 
                                           " AND r.task_id=a.task_id (+)" + 
                                           " AND f.finding_id=r.finding_id (+)" +
                                           " ORDER BY t.task_id";

  /**
   * Reads task_count and requested_analysis for a target from the repository helper table; as in
   * HDMRUN_EXISTS_FROM_REPOSITORY, the GUID is bound directly without hextoraw.
   */
  public static final String REP_TASK_COUNT_SQL = 
                                           "SELECT task_count,requested_analysis FROM " + 
                                           "mgmt_db_hdm_metric_helper_2 WHERE target_guid=?";
  /**
   * First of three pieces that count tasks in the day ending at a reference task. This FROM clause
   * comes first, then TASK_COUNT_SQL_2_RAC or TASK_COUNT_SQL_2_INST supplies the WHERE, then
   * TASK_COUNT_SQL_3. Each piece carries its own leading or trailing spaces, so plain
   * concatenation gives valid SQL.
   */
  public static final String TASK_COUNT_SQL_1 = 
                                           "SELECT count(t.task_id) " + 
                                           "FROM dba_addm_tasks t,dba_addm_tasks fixed ";       
  /**
   * Keeps tasks whose requested_analysis is not 'INSTANCE'. A null requested_analysis also fails
   * this test, because a comparison with null is never true.
   */
  public static final String TASK_COUNT_SQL_2_RAC = 
                                           "WHERE t.requested_analysis<>'INSTANCE' ";   
  /**
   * Keeps INSTANCE-analysis tasks on every instance; TASK_COUNT_SQL_INST is the form that also
   * filters by instance.
   */
  public static final String TASK_COUNT_SQL_2_INST = 
                                           "WHERE t.requested_analysis='INSTANCE' ";   
  /**
   * Window condition with one bind, the reference task id. It counts tasks ending after
   * fixed.end_time minus one day and at or before fixed.end_time. The reference task ends exactly
   * at fixed.end_time, so it is counted whenever it passes the analysis filter.
   */
  public static final String TASK_COUNT_SQL_3 = 
                                          "    AND fixed.task_id       = ? " + 
                                          "    AND t.end_time          >fixed.end_time - 1 " +
                                          "    AND t.end_time         <=fixed.end_time ";     


  /**
   * Complete instance form of the task count. It applies the same one-day window as
   * TASK_COUNT_SQL_3, limited through dba_addm_instances to INSTANCE tasks on one instance. Binds:
   * reference task id, then instance number.
   */
  public static final String TASK_COUNT_SQL_INST =
                                          "SELECT count(t.task_id) " + 
                                          "FROM dba_addm_tasks t,dba_addm_tasks fixed, dba_addm_instances i " +  
                                          "WHERE t.requested_analysis='INSTANCE' " + 
                                          "    AND fixed.task_id       = ? " +  
                                          "    AND t.end_time          >fixed.end_time - 1 " + 
                                          "    AND t.end_time         <=fixed.end_time " +  
                                          "  AND i.instance_number=? " + 
                                          " AND t.task_id=i.task_id";
  
  /**
   * Head of a per-task meter query in which DECODE maps meter_level to a number: null gives 0,
   * GREEN 3, YELLOW 2, RED 1, and any other value 4. DECODE treats two nulls as equal, which lets
   * the first branch catch a missing level. The text ends in 'task_id in ', so
   * getTasksMeterStatusSql appends the id list.
   */
  public static final String GET_TASKS_METER_STATUS_1 = 
                                           "SELECT task_id," + 
                                           "DECODE(meter_level,null,0, " +  
                                           " DECODE(meter_level,'GREEN',3," + 
                                           " DECODE(meter_level,'YELLOW',2," + 
                                           "DECODE(meter_level,'RED',1,4)))) " +
                                           "FROM dba_addm_task_info " + 
                                           "WHERE  task_id in ";

  /**
   * Tail ordering the meter rows by task id, so the result order does not follow the order of the
   * ids passed in.
   */
  public static final String GET_TASKS_METER_STATUS_2 = " ORDER BY task_id";

 
                         


  /**
   * Returns GET_NUM_FINDINGS_1 + '(' + ids + ')' + GET_NUM_FINDINGS_2, with each id run through
   * SQLCheckUtil.enquoteLiteral and separated by commas. With two ids the text ends 'task_id in
   * (A,B) GROUP BY task_id', where A and B are the enquoted forms. A null array throws
   * NullPointerException, and an empty array yields 'in ()', which the database rejects, so at
   * least one id is required.
   */
  public static final String getNumFindingsCmd(String[] taskIds)
  {

      StringBuffer cmd = new StringBuffer(GET_NUM_FINDINGS_1);
      cmd.append('(');
      // The loop walks the array in order, so the literals appear in the text in the order given.
      for(int i=0; i<taskIds.length; i++)
      {
        // A comma goes before every id except the first, so n ids give n-1 commas and no trailing
        // separator.
        if(i!=0) cmd.append(',');
        // Each id becomes part of the SQL text rather than a bind, so the list can have any length
        // with no matching bind calls; enquoteLiteral processes every element on the way in.
        cmd.append(SQLCheckUtil.enquoteLiteral(taskIds[i]));

      }
      // Closes the list before the GROUP BY tail is appended directly after it.
      cmd.append(')');
      cmd.append(GET_NUM_FINDINGS_2);
      return cmd.toString();
  }

  /**
   * Builds a query for the end_interval_time of several snapshots of one database instance. dbid
   * and instance number stay as binds, while the snapshot ids are inlined through
   * SQLCheckUtil.enquoteLiteral. Each row carries its snap_id, so the caller matches results to
   * ids by that column, since there is no ORDER BY. Null and empty arrays behave as in
   * getNumFindingsCmd.
   */
  public static final String getSnapshotTimesCmd(String[] snapIds)
  {

      StringBuffer cmd = new StringBuffer("SELECT snap_id, end_interval_time from dba_hist_snapshot ");
      // The two binds are positional: dbid first, instance number second; the inlined ids add no
      // further binds.
      cmd.append("where dbid=? and instance_number=? and snap_id in ");
      cmd.append('(');
      for(int i=0; i<snapIds.length; i++)
      {
        if(i!=0)
          cmd.append(',');
        // Snapshot ids get the same enquoting and comma handling as the task ids in
        // getNumFindingsCmd.
        cmd.append(SQLCheckUtil.enquoteLiteral(snapIds[i]));

      }
      cmd.append(')');
      return cmd.toString();
  }


  /**
   * Same construction as getNumFindingsCmd around GET_TASKS_METER_STATUS_1 and
   * GET_TASKS_METER_STATUS_2. With ids A and B the text ends 'task_id in (A,B) ORDER BY task_id',
   * using the enquoted forms. Each result row holds a task id and its numeric meter level.
   */
  public static final String getTasksMeterStatusSql(String[] taskIds)
  {

      StringBuffer cmd = new StringBuffer(GET_TASKS_METER_STATUS_1);
      cmd.append('(');
      for(int i=0; i<taskIds.length; i++)
      {
        if(i!=0) cmd.append(',');
        // Each element is enquoted exactly as in getNumFindingsCmd, so both builders accept the
        // same id arrays.
        cmd.append(SQLCheckUtil.enquoteLiteral(taskIds[i]));

      }
      cmd.append(')');
      cmd.append(GET_TASKS_METER_STATUS_2);
      return cmd.toString();
  }




  /**
   * Per-instance summary of one task from dba_addm_instances: instance name, meter level,
   * PERC_ACTIVE_SESS, status and local task id. The bind is the task id, and meter_level comes
   * back as stored text rather than through the DECODE in GET_TASKS_METER_STATUS_1.
   */
  public static String INSTANCE_METER_STATUS =
                                          "SELECT instance_name,"+
                                          "meter_level,"+
                                          "PERC_ACTIVE_SESS," +
                                          "status," +
                                          "local_task_id  "+
                                          "FROM dba_addm_instances "+
                                          "WHERE task_id=?";

  /**
   * Gives each instance's share of one finding by joining the breakdown to dba_addm_instances on
   * task id and instance number. Binds are task id, then finding id, with rows ordered by
   * local_task_id. The joins are inner, so an instance without a breakdown row for the finding is
   * absent.
   */
  public static String INSTANCE_FINDING_BREAKDOWN =            
                                          "SELECT i.instance_name,"+
                                          "b.perc_active_sessions," +
                                          "i.local_task_id  "+
                                          "FROM dba_addm_fdg_breakdown b,"+
                                          "dba_addm_instances i "+
                                          "WHERE b.task_id=? "+
                                          "AND b.task_id=i.task_id "+
                                          "AND b.instance_number=i.instance_number "+
                                          "AND b.finding_id=? "+
                                          "ORDER BY i.local_task_id";

  /**
   * First of three pieces for the objects behind a finding's actions across many tasks. It opens
   * the object view with '(SELECT' and stops at 'task_id IN', so the caller appends a
   * parenthesized task list. FINDING_HISTORY_OBJECTS_LIST_PART2 comes next, and its leading ' )'
   * closes this view.
   */
  public static final String FINDING_HISTORY_OBJECTS_LIST_PART1 =  
                              "SELECT o.object_id, o.attr1,o.attr2, o.attr4,o.type_id,act.rec_id, " + 
                              "act.action_id, act.command_id,o.task_id  " + 
                              " FROM (SELECT task_id, object_id, attr1,attr2, attr4,type_id " + 
                              " FROM dba_advisor_objects WHERE task_id IN";
   



  /**
   * Middle piece. It names the object view o, opens the action view over actions, recommendations
   * and findings, and ends in 'r.task_id IN ', where the second parenthesized task list goes
   * before a PART3 tail.
   */
  public static final String FINDING_HISTORY_OBJECTS_LIST_PART2 =  
                                          " ) o,(SELECT a.task_id,a.rec_id,a.action_id,a.command_id," + 
                                          " a.object_id " +
                                          "FROM dba_advisor_actions a,dba_advisor_recommendations r, "+ 
                                          " dba_advisor_findings f WHERE r.task_id IN ";           

  /**
   * Tail that matches the finding by message. It closes the act view, joins it to o on task and
   * object id, and orders by task, then rec_id; the single bind is the message. Full assembly
   * order: PART1, list, PART2, list, this tail.
   */
  public static final String FINDING_HISTORY_OBJECTS_LIST_PART3_OLD =  
                                          "AND r.task_id=f.task_id " + 
                                          "AND r.finding_id=f.finding_id " +  
                                          "AND f.message=? " + 
                                          "AND r.task_id=a.task_id " + 
                                          "AND r.rec_id=a.rec_id) act " + 
                                          "WHERE o.task_id=act.task_id " + 
                                          " AND o.object_id=act.object_id " +
                                          "ORDER BY o.task_id,act.rec_id";   
  /**
   * Same tail as FINDING_HISTORY_OBJECTS_LIST_PART3_OLD except that the finding is matched by
   * finding_name, so the single bind is the name rather than the message text.
   */
  public static final String FINDING_HISTORY_OBJECTS_LIST_PART3 =  
                                          "AND r.task_id=f.task_id " + 
                                          "AND r.finding_id=f.finding_id " +  
                                          "AND f.finding_name=? " + 
                                          "AND r.task_id=a.task_id " + 
                                          "AND r.rec_id=a.rec_id) act " + 
                                          "WHERE o.task_id=act.task_id " + 
                                          " AND o.object_id=act.object_id " +
                                          "ORDER BY o.task_id,act.rec_id";            

  /**
   * Lists the ADDM finding names from dba_advisor_finding_names, sorted by the first select
   * column; no binds.
   */
  public static final String FINDING_NAMES_LIST = "SELECT finding_name FROM  " + 
                                              "dba_advisor_finding_names WHERE  advisor_name='ADDM' ORDER by 1"; 
  /**
   * Counts the members of an aggregate target; binds are the aggregate's name, then its type. A
   * count(*) without GROUP BY always returns one row, so a target without members gives 0 rather
   * than an empty result.
   */
  public static final String REP_RAC_INSTANCE_COUNT_SQL ="SELECT count(*) " + 
                                              "FROM mgmt$target_members " + 
                                              "WHERE aggregate_target_name=? AND  aggregate_target_type=?";  

  /**
   * Reads the directive instances with directive_id 1, using extractvalue to take FINDING_NAME,
   * ACTIVE_SESSIONS and PERC_ACTIVE_SESSIONS from the XML in the data column. A parameter absent
   * from the XML comes back null, and all values come back as text.
   */
  public static final String DIRECTIVES_SQL = "SELECT instance_name," + 
                                              "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()') as fn, " + 
                                              " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions," +                         
                                              " extractvalue(xmltype(data),'//parameter[@name=\"PERC_ACTIVE_SESSIONS\"]/value/text()') as perc_act_sess " + 
                                              " FROM   dba_advisor_dir_instances " + 
                                              " WHERE  directive_id = 1";  
 
                                              
  /**
   * Reads SQL filter directives, taking their ids from dba_advisor_dir_definitions where the
   * advisor is 'ADDM' and the directive name is 'SQL Filter'. SQL_ID, ACTIVE_SESSIONS and
   * RESPONSE_TIME reuse the aliases fn, act_sessions and perc_act_sess from DIRECTIVES_SQL, so
   * here perc_act_sess holds the response time. SQL_DIRECTIVES_CLAUSE narrows the result to one
   * SQL id.
   */
  public static final String ALL_SQL_DIRECTIVES_SQL = "SELECT instance_name," + 
                                              "extractvalue(xmltype(data),  '//parameter[@name=\"SQL_ID\"]/value/text()') as fn, " + 
                                              " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions," +                         
                                              " extractvalue(xmltype(data),'//parameter[@name=\"RESPONSE_TIME\"]/value/text()') as perc_act_sess " + 
                                              " FROM   dba_advisor_dir_instances " + 
                                              " WHERE  directive_id IN " + 
                                              " (SELECT id FROM " + 
                                              " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='SQL Filter')";   

  /**
   * Reads segment filter directives as instance name, object number, owner name and object name.
   * These columns have no aliases, so read them by position; SEGMENT_DIRECTIVES_CLAUSE narrows the
   * result.
   */
  public static final String ALL_SEGMENT_DIRECTIVES_SQL = "SELECT instance_name," + 
                                              "extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NUMBER\"]/value/text()'), " + 
                                              " extractvalue(xmltype(data),  '//parameter[@name=\"OWNER_NAME\"]/value/text()'), " + 
                                              " extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NAME\"]/value/text()') " +                        
                                              "  FROM   dba_advisor_dir_instances " + 
                                              " WHERE  directive_id IN " + 
                                              " (SELECT id FROM " + 
                                              " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='Segment Filter')";                                    


  /**
   * Reads parameter filter directives, returning instance name and PARAMETER_NAME as fn;
   * PARAMETERS_DIRECTIVES_CLAUSE narrows the result to one name.
   */
  public static final String ALL_PARAMETERS_DIRECTIVES_SQL = "SELECT instance_name," + 
                                              "extractvalue(xmltype(data),  '//parameter[@name=\"PARAMETER_NAME\"]/value/text()') as fn " + 
                                              " FROM   dba_advisor_dir_instances " + 
                                              " WHERE  directive_id IN " + 
                                              " (SELECT id FROM " + 
                                              " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='Parameter Filter')";     
                                             
                                                                                                                                                                 
  /**
   * DIRECTIVES_SQL limited to one finding name, which is the single bind; it has the same effect
   * as DIRECTIVES_SQL followed by FINDING_DIRECTIVES_CLAUSE.
   */
  public static final String FINDING_DIRECTIVES_SQL = "SELECT instance_name," + 
                                              "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()') as fn, " + 
                                              " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions," +                         
                                              " extractvalue(xmltype(data),'//parameter[@name=\"PERC_ACTIVE_SESSIONS\"]/value/text()') as perc_act_sess " + 
                                              " FROM   dba_advisor_dir_instances " + 
                                              " WHERE  directive_id = 1 AND "+                    
                                              "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()')=?";


/**
 * Clauses that restrict directive instances by finding name, SQL id,
 * segment or parameter name.
 */
	public static final String FINDING_DIRECTIVES_CLAUSE = " AND " + 
                                                           "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()')=?";  
  /**
   * Starts with ' AND ', so it only fits after a query whose WHERE already holds a condition, such
   * as ALL_SQL_DIRECTIVES_SQL. The one bind is a SQL id, compared exactly.
   */
  public static final String SQL_DIRECTIVES_CLAUSE =" AND " +
	                                               "extractvalue(xmltype(data),  '//parameter[@name=\"SQL_ID\"]/value/text()')=?";
  /**
   * Three binds: object number, owner pattern, object name pattern. A directive matches on an
   * exact object number, or when both owner and object name fit their patterns. Both sides go
   * through lower, so case is ignored and LIKE wildcards apply; for example, 'app%' with '%'
   * matches every directive whose owner starts with APP in any case.
   */
  public static final String SEGMENT_DIRECTIVES_CLAUSE = "  AND (extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NUMBER\"]/value/text()')=? OR (" +
                                                          " lower(extractvalue(xmltype(data),  '//parameter[@name=\"OWNER_NAME\"]/value/text()'))" +                         
                                                          " LIKE lower(?) " +
                                                          " AND lower(extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NAME\"]/value/text()'))" +
                                                          " LIKE lower(?) ))";
  /**
   * One bind, the parameter name, compared exactly and case-sensitively, unlike the segment
   * clause.
   */
  public static final String PARAMETERS_DIRECTIVES_CLAUSE = " AND " + 
	                                               "extractvalue(xmltype(data),  '//parameter[@name=\"PARAMETER_NAME\"]/value/text()')=?";



    /**
     * Calls DBMS_ADDM.insert_finding_directive with NULL as the first argument, followed by the
     * four binds :1 to :4, which JDBC sets by index just like '?' placeholders.
     */
    public static final String CREATE_FINDING_DIRECTIVE_SQL = "BEGIN " + 
                                               "DBMS_ADDM.insert_finding_directive(NULL,:1,:2,:3,:4);END;";   
	
    /**
     * Deletes a finding directive; :1, after the leading NULL, is the only value the caller sets.
     */
    public static final String DELETE_DIRECTIVE_SQL = "BEGIN " +                                              
                                              "DBMS_ADDM.delete_finding_directive(NULL,:1);END;";      
	
	/**
	 * SQL directive insert with the same shape as CREATE_FINDING_DIRECTIVE_SQL: NULL, then four
	 * binds.
	 */
	public static final String CREATE_SQL_DIRECTIVE_SQL =  "BEGIN " + 
                                               "DBMS_ADDM.insert_sql_directive(NULL,:1,:2,:3,:4);END;";   
	
    /**
     * Deletes a SQL directive; one bind after the leading NULL.
     */
    public static final String DELETE_SQL_DIRECTIVE_SQL = "BEGIN " +                                              
                                              "DBMS_ADDM.delete_sql_directive(NULL,:1);END;";      

   	
	/**
	 * Parameter directive insert: NULL, then two binds.
	 */
	public static final String CREATE_PARAMETER_DIRECTIVE_SQL =  "BEGIN " + 
                                               "DBMS_ADDM.insert_parameter_directive(NULL,:1,:2);END;";   
	
    /**
     * Deletes a parameter directive; one bind after the leading NULL.
     */
    public static final String DELETE_PARAMETER_DIRECTIVE_SQL = "BEGIN " +                                              
                                              "DBMS_ADDM.delete_parameter_directive(NULL,:1);END;";      

	
   	
	/**
	 * Segment directive insert with two binds after NULL. Its text is character for character the
	 * same as CREATE_SEGMENT_OBJNO_DIRECTIVE_SQL, so the two constants run identical statements.
	 */
	public static final String CREATE_SEGMENT_SCHEMA_DIRECTIVE_SQL =  "BEGIN " + 
                                               "DBMS_ADDM.insert_segment_directive(NULL,:1,:2);END;";   

   	
	/**
	 * Segment directive insert with three binds, :1 to :3, after NULL.
	 */
	public static final String CREATE_SEGMENT_DIRECTIVE_SQL =  "BEGIN " + 
                                               "DBMS_ADDM.insert_segment_directive(NULL,:1,:2,:3);END;";  
	
   	/**
   	 * Two-bind segment directive insert with the same text as CREATE_SEGMENT_SCHEMA_DIRECTIVE_SQL.
   	 */
   	public static final String CREATE_SEGMENT_OBJNO_DIRECTIVE_SQL =  "BEGIN " + 
                                               "DBMS_ADDM.insert_segment_directive(NULL,:1,:2);END;";  
	
    /**
     * Deletes a segment directive; one bind after the leading NULL.
     */
    public static final String DELETE_SEGMENT_DIRECTIVE_SQL = "BEGIN " +                                              
                                              "DBMS_ADDM.delete_segment_directive(NULL,:1);END;";      


	/**
	 * Given a local task id, returns the name and id of every task whose dba_addm_instances rows
	 * list that local id; there is one row per matching task.
	 */
	public static String GLOBAL_ADDM_TASKNAME = "SELECT t.task_name,t.task_id from dba_addm_tasks t, dba_addm_instances i " +
                                              "WHERE  i.local_task_id=? " +
                                              "AND t.task_id=i.task_id";      

	/**
	 * Head of a per-task lookup of one finding's id. It ends at 'task_id IN', so a parenthesized
	 * task list goes next, then INSTANCE_FINDING_ID_PART2. DECODE turns a null finding_id into -1.
	 */
	public static String INSTANCE_FINDING_ID_PART1 = "SELECT task_id, DECODE(finding_id,null,-1,finding_id) " +
                                              "  FROM dba_addm_findings " +
                                              " WHERE task_id IN"; 
	   
	/**
	 * Tail with one bind, the finding name, and rows ordered by task id. It begins with 'AND' and
	 * no space, which parses only because the list before it ends in ')'.
	 */
	public static String INSTANCE_FINDING_ID_PART2 = "AND finding_name=? ORDER BY task_id";     

}

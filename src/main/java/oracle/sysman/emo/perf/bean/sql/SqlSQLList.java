/*
 * Holds SQL queries and PL/SQL blocks that read statement statistics, plans, text, evaluation
 * results and tuning objects from mgmt_* repository tables, perfstat.stats$* snapshot tables,
 * dba_hist_* and cdb_* history views and live v$ views, plus three builders of outline DDL.
 * Callers prepare a string and bind values in the order its :n or ? markers appear. The {0} and
 * {1} tokens must first be replaced by text, since they are not valid SQL as they stand. Families
 * of near-identical queries return literal -1, '' or null where a source lacks a column, so they
 * share column positions. Outline names pass through quoteIdentifier, which splits at unquoted
 * dots and lets quoteIdentifierPart quote or reject each piece.
 */
package oracle.sysman.emo.perf.bean.sql;

/**
 * Every member is static and every field is a final constant, so the class keeps no state between
 * calls. Protected members are visible to subclasses and to other classes in this package.
 */
public class SqlSQLList {
  /**
   * Lists the statements of one snapshot of one target, ordered by buffer gets, heaviest first.
   * Only piece 0 is read, so sql_text holds the first piece of the text only. The per-execution
   * ratio columns divide by executions and are null for a row with zero executions.
   */
  public static final String GET_TOP_SQLS      =
    "SELECT s.piece, s.sql_text, s.plan_hash_value, s.module, " +
    "s.sharable_mem, s.sorts, s.loaded_versions, s.executions, s.loads, s.invalidations, s.parse_calls, s.disk_reads, " +
    "s.disk_reads / NULLIF(s.executions, 0), s.buffer_gets, s.buffer_gets / NULLIF(s.executions, 0), s.rows_processed, " +
    "s.command_type, s.address, s.hash_value, s.version_count, s.cpu_time, s.elapsed_time, s.outline_sid, s.outline_category " +
    "FROM mgmt_sql_summary s " +
    "WHERE s.snap_id = :1 AND s.target_guid = hextoraw(:2) AND s.piece = 0 " +
    "ORDER BY s.buffer_gets desc, s.address, s.hash_value, s.plan_hash_value, s.piece";

  /**
   * Returns the same columns in the same order as GET_TOP_SQLS, but the inner join keeps only
   * statements that have at least one eval_type = 1 row in mgmt_sql_evaluation for the snapshot.
   * The derived table groups by hash_value, address and plan_hash_value, so a statement with
   * several evaluation rows, one per reason code for instance, still yields a single summary row.
   * Binds :1 and :2 filter the evaluation side and :3 and :4 the summary side, so the caller
   * passes the snapshot id and the hex text of the target guid twice each.
   */
  public static final String GET_BAD_SQLS      =
    "SELECT s.piece, s.sql_text, s.plan_hash_value, s.module, " +
    "s.sharable_mem, s.sorts, s.loaded_versions, s.executions, s.loads, s.invalidations, s.parse_calls, s.disk_reads, " +
    "s.disk_reads / NULLIF(s.executions, 0), s.buffer_gets, s.buffer_gets / NULLIF(s.executions, 0), s.rows_processed, " +
    "s.command_type, s.address, s.hash_value, s.version_count, s.cpu_time, s.elapsed_time, s.outline_sid, s.outline_category " +
    "FROM mgmt_sql_summary s, (SELECT hash_value, address, plan_hash_value from mgmt_sql_evaluation e " +
    "WHERE eval_type = 1 AND snap_id = :1 AND target_guid = hextoraw(:2) " +
    "GROUP BY hash_value, address, plan_hash_value) e " +
    "WHERE s.snap_id = :3 AND s.target_guid = hextoraw(:4) AND s.piece = 0 AND s.hash_value = e.hash_value " +
    "AND s.address = e.address AND s.plan_hash_value = e.plan_hash_value " +
    "ORDER BY s.buffer_gets desc, s.address, s.hash_value, s.plan_hash_value, s.piece";

/*
 * SQL Details
 */
  public static final String GET_SNAP_ID_AND_SUMM = "SELECT s.snap_id, s.target_guid, s.disk_reads, s.buffer_gets, " +
          "s.collection_timestamp, s.collection_timestamp - nvl(elapsed_time, 0) " +
          "FROM mgmt_targets t, mgmt_sql_summary s " +
          "WHERE t.target_name = :1 AND t.target_type = :2 AND t.target_guid = s.target_guid AND s.piece = -1 " +
          "AND s.collection_timestamp = (SELECT MAX(e.collection_timestamp) FROM mgmt_sql_evaluation e " +
          "WHERE e.target_guid = s.target_guid AND e.eval_type = 1  AND e.snap_id = s.snap_id)";

  /**
   * The {0} token must be replaced by a quoted date format before preparing; :1 is the target guid
   * and :2 the snapshot id. MAX compares the formatted strings, so the chosen format decides which
   * value counts as the latest. The guid is compared without hextoraw, unlike GET_SQL_PROBLEMS, so
   * the bound value must already suit the column's type. With no matching rows the query still
   * returns one row, holding null, because an aggregate without GROUP BY always yields a row.
   */
  public static final String GET_MAX_EVAL_TIME     =
    "SELECT MAX(to_char(e.eval_timestamp, {0})) FROM mgmt_sql_evaluation e WHERE e.target_guid = :1 AND e.eval_type = 1 " +
    " AND e.snap_id = :2";

  /**
   * Returns every evaluation row of the snapshot, whatever its eval_type, with its reason code and
   * severity. Ordering by address, hash_value and plan_hash_value puts all rows of one statement
   * next to each other. A reader can therefore collect one statement's problems by watching for
   * the three keys to change: two consecutive rows with equal keys and different reason codes
   * describe one statement with two problems.
   */
  public static final String GET_SQL_PROBLEMS      =
    "SELECT e.address, e.hash_value, e.plan_hash_value, e.reason_code, e.severity " +
    "FROM mgmt_sql_evaluation e " +
    "WHERE e.snap_id = :1 AND e.target_guid = hextoraw(:2) " +
    "ORDER BY e.address, e.hash_value, e.plan_hash_value";

  /**
   * Lists distinct text, application, module and memory rows from mgmt_sql_reuse that share the
   * normalized text :2 for target :1, given as a hex guid. :3 is matched against the collection
   * time formatted as 'YYYY-MON-DD HH24:MI:SS', so it must be text in exactly that form, to the
   * second. The month abbreviation must be spelled the way the session's date language prints it.
   * A value in another format, or without seconds, matches nothing.
   */
  public static final String GET_DUP_SQLS      =
    "SELECT DISTINCT r.sql_text, r.application, r.module, r.sharable_mem " +
    "FROM   mgmt_sql_reuse r " +
    "WHERE  r.target_guid =hextoraw(:1) AND r.normalized_sql = :2 " +
    "AND TO_CHAR(r.collection_timestamp, 'YYYY-MON-DD HH24:MI:SS') = :3";

  /**
   * Reads the eval_type = 2, reason_code = 2 rows of one evaluation run and returns severity, text
   * and both timestamps as 'YYYY-MON-DD HH24:MI:SS' strings. :2 is compared with the evaluation
   * time in that same format, so the string GET_LATEST_EVAL_TIME returns can be bound here
   * unchanged. :1 goes through hextoraw here but not there, so for this query the guid must be
   * supplied as hex text.
   */
  public static final String GET_ALL_NORM_SQL  =
    "SELECT e.SEVERITY , e.sql_text, to_char(e.COLLECTION_TIMESTAMP,  'YYYY-MON-DD HH24:MI:SS'), " +
    "to_char(e.EVAL_TIMESTAMP,  'YYYY-MON-DD HH24:MI:SS') " +
    "FROM   mgmt_sql_evaluation e " +
    "WHERE  e.target_guid =hextoraw(:1) AND to_char(e.eval_timestamp, 'YYYY-MON-DD HH24:MI:SS') = :2 AND "+
    "e.eval_type = 2 AND e.reason_code = 2";

  /**
   * Same filter and binds as GET_ALL_NORM_SQL, reduced to one value: the largest collection-time
   * string, formatted as 'Mon DD, YYYY HH:MI:SS AM' for display. Because MAX is applied to the
   * string rather than to the date, the maximum follows the text order of that format. With no
   * matching rows it returns a single null.
   */
  public static final String GET_COL_TIME  =
    "SELECT MAX( to_char(e.COLLECTION_TIMESTAMP,  'Mon DD, YYYY HH:MI:SS AM') ) " +
    "FROM   mgmt_sql_evaluation e " +
    "WHERE  e.target_guid =hextoraw(:1) AND to_char(e.eval_timestamp, 'YYYY-MON-DD HH24:MI:SS') = :2 AND "+
    "e.eval_type = 2 AND e.reason_code = 2";

  /**
   * Maps a target name and type to the target's raw guid; no match gives no rows. The queries that
   * take hextoraw(:n) need this guid as hex text rather than as the raw value returned here.
   */
  public static final String GET_TARGET_ID  =  "SELECT t.target_guid FROM  mgmt_targets t WHERE t.target_name = :1 AND t.target_type = :2";

  /**
   * Returns the newest evaluation time among eval_type 2, reason_code 2 rows as a 'YYYY-MON-DD
   * HH24:MI:SS' string, which is the key that GET_ALL_NORM_SQL and GET_COL_TIME take as :2. The
   * guid is compared directly, without hextoraw. With no rows the single result is null.
   */
  public static final String GET_LATEST_EVAL_TIME =
          "SELECT max(to_char(eval_timestamp, 'YYYY-MON-DD HH24:MI:SS'))  FROM mgmt_sql_evaluation e " +
          "WHERE e.target_guid = :1 AND e.eval_type = 2 AND e.reason_code = 2";

  /**
   * Lists cached cursors from v$sql whose buffer gets or disk reads exceed 100: a cursor with
   * exactly 100 of each is left out, while one with 101 gets and 0 reads is kept. The address
   * comes back as hex text from rawtohex, the form that later queries accept through HEXTORAW(:n).
   * substr from position 0 behaves like position 1, giving the first 50 characters.
   * plan_hash_value, cpu_time and elapsed_time are literal -1, so each row has the same 19 columns
   * in the same places as top_sql_9i.
   */
  public static final String top_sql_80  =
      "SELECT hash_value, rawtohex(address), child_number, substr(sql_text, 0, 50), disk_reads, " +
      "buffer_gets, executions, sharable_mem, parsing_user_id, sorts, parse_calls, " +
      "module, action, command_type, parsing_schema_id, rows_processed, -1 plan_hash_value, -1 cpu_time, " +
      "-1 elapsed_time FROM v$sql WHERE buffer_gets > 100 OR disk_reads > 100";

  /**
   * Same filter and column positions as top_sql_80, but the last three columns read
   * plan_hash_value, cpu_time and elapsed_time from v$sql. One reader can handle both queries; it
   * sees -1 in those three positions when top_sql_80 was run.
   */
  public static final String top_sql_9i  =
      "SELECT hash_value, rawtohex(address), child_number, substr(sql_text, 0, 50), disk_reads, " +
      "buffer_gets, executions, sharable_mem, parsing_user_id, sorts, parse_calls, " +
      "module, action, command_type, parsing_schema_id, rows_processed, plan_hash_value, cpu_time, " +
      "elapsed_time FROM v$sql WHERE buffer_gets > 100 OR disk_reads > 100";

  /**
   * Sums disk reads and buffer gets over every cursor in v$sql, including those that the
   * greater-than-100 filter of top_sql_80 and top_sql_9i drops. The {0} token must be replaced by
   * a quoted date format. sysdate is wrapped in MAX so that every select item is an aggregate and
   * the query returns exactly one row.
   */
  public static final String top_sql_summary  =
      "SELECT sum(disk_reads), sum(buffer_gets), max(to_char(sysdate, {0})) FROM v$sql";

  /**
   * Adds to top_sql_summary a second row of zeros carrying the instance startup time, formatted by
   * the {1} token; both {0} and {1} must be replaced with format text. UNION removes duplicate
   * rows and does not fix row order, so a reader identifies the startup row by its zero sums, not
   * by its position. If the cache totals were themselves zero and both times printed alike, the
   * two rows would merge into one.
   */
  public static final String top_sql_summary2  =
      "SELECT sum(disk_reads), sum(buffer_gets), max(to_char(sysdate, {0})) FROM v$sql UNION " +
      "SELECT 0, 0, to_char(startup_time, {1}) FROM v$instance";

  /**
   * Column indexes, starting at 1 as JDBC result sets require, into results whose first 14 columns
   * are, in order: cost, cardinality, bytes, operation, options, owner, object name, id, parent
   * id, node, cpu cost, io cost, time and plan hash. getSqlPlan90, getSqlPlan92, getSqlPlan10i and
   * every getHistExecutionPlan* query keep that order, so changing any of their select lists means
   * renumbering these constants.
   */
  protected static final int COLUMN_COST_GETSQLPLAN             = 1;
  protected static final int COLUMN_CARDINALITY_GETSQLPLAN      = 2;
  protected static final int COLUMN_BYTES_GETSQLPLAN            = 3;
  protected static final int COLUMN_OPERATION_GETSQLPLAN        = 4;
  protected static final int COLUMN_OPTIONS_GETSQLPLAN          = 5;
  protected static final int COLUMN_OBJECTOWNER_GETSQLPLAN      = 6;
  protected static final int COLUMN_OBJECTNAME_GETSQLPLAN       = 7;
  /**
   * Plan step number. Together with COLUMN_PARENTID_GETSQLPLAN it is the only way to rebuild the
   * step tree, because the plan queries do not return rows in tree order.
   */
  protected static final int COLUMN_ID_GETSQLPLAN               = 8;
  /**
   * Parent step number. The root step has a null parent, which the ORDER BY ... NULLS FIRST of the
   * plan queries puts in the first row. getInt returns 0 for that null, so a reader must check
   * wasNull to tell the root apart from a child of step 0.
   */
  protected static final int COLUMN_PARENTID_GETSQLPLAN         = 9;
  protected static final int COLUMN_OBJECTNODE_GETSQLPLAN       = 10;
  protected static final int COLUMN_CPUCOST_GETSQLPLAN          = 11;
  protected static final int COLUMN_IOCOST_GETSQLPLAN           = 12;
  /**
   * getSqlPlan90, getSqlPlan92, getHistExecutionPlan92 and getHistExecutionPlan9i return the
   * literal -1 here; only the dba_hist_sql_plan queries read a real time column.
   */
  protected static final int COLUMN_TIME_GETSQLPLAN             = 13;
  /**
   * The perfstat queries read this from the usage subquery pu and the dba_hist queries from the
   * plan row itself. When getSqlPlan92 returns several plans together, this is the only column
   * that tells apart which plan each step belongs to.
   */
  protected static final int COLUMN_PLAN_HASH_VALUE_GETSQLPLAN  = 14;

  // historical plan
  protected final static String getSqlPlan90 = "SELECT p.cost, p.cardinality, p.bytes, " +
                                               " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
                                               "p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value "+
                                               "FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, " +
                                               "cost FROM perfstat.stats$sql_plan_usage u WHERE u.hash_value = :1 AND " +
                                               "u.text_subset = :2 AND rownum = 1) pu WHERE p.plan_hash_value = pu.plan_hash_value " +
                                               "ORDER BY p.parent_id NULLS FIRST, p.position" ;

   /**
    * Finds the plans that the statement (hash_value :4, text_subset :5) used in the snapshot whose
    * snap_time equals :1 exactly, for dbid :2 and instance :3, then returns their steps. Grouping
    * pu by plan_hash_value gives one row per distinct plan, so each plan used in that snapshot
    * contributes its steps once. When two plans were used, the rows of both are ordered only by
    * parent id and position, and column 14 says which plan each step belongs to. A time that
    * matches no snapshot gives no rows.
    */
   protected final static String getSqlPlan92 = "SELECT p.cost, p.cardinality, p.bytes, " +
                                               " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
                                               "p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value "+
                                               "FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, " +
                                               "u.snap_id snap_id, MAX(u.cost) FROM perfstat.stats$sql_plan_usage u, perfstat.stats$snapshot s " +
                                               "WHERE s.snap_time = :1 AND " +
                                               "s.dbid = :2 AND s.instance_number = :3 AND " +
                                               "s.dbid = u.dbid AND s.instance_number = u.instance_number AND s.snap_id = u.snap_id AND " +
                                               "u.hash_value = :4 AND u.text_subset = :5 " +
                                               "GROUP BY u.dbid, u.instance_number, u.snap_id, u.hash_value, u.text_subset, u.plan_hash_value) pu " +
                                               "WHERE p.plan_hash_value = pu.plan_hash_value " +
                                               "ORDER BY p.parent_id NULLS FIRST, p.position" ;

  /**
   * Reads one plan from dba_hist_sql_plan by dbid :1, sql_id :2 and plan hash :3, with the real
   * time column at position 13. Rows come root first (null parent), then grouped by ascending
   * parent id, each group in position order, which is not depth-first. For example, with step 0 as
   * root, steps 1 and 3 under 0 and step 2 under 1, the rows arrive as 0, 1, 3, 2, so a display
   * tree must be rebuilt from the id and parent id columns.
   */
  protected final static String getSqlPlan10i = "SELECT p.cost, p.cardinality, p.bytes, " +
                                                " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
                                                "p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value "+
                                                "FROM dba_hist_sql_plan p " +
                                                "WHERE p.dbid = :1 AND " +
                                                "p.sql_id = :2 AND " +
                                                "p.plan_hash_value =:3 " +
                                                "ORDER BY p.parent_id NULLS FIRST, p.position";

  /**
   * Picks the plan of the newest snapshot in which sql_id :3 was captured for dbid :1 and instance
   * :2; within that snapshot the row with the largest elapsed_time_total wins. The ORDER BY must
   * sit inside the subquery, with rownum = 1 outside, because rownum is assigned before ORDER BY
   * within one query block; filtering in the same block would take an arbitrary row. A statement
   * with no history gives no rows.
   */
  protected final static String findSqlPlan10iWithoutEndTime = "SELECT p.plan_hash_value, p.snap_id, p.end_interval_time " +
                                                               "from (SELECT s.plan_hash_value, s.snap_id, t.end_interval_time " +
                                                               "FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
                                                               "WHERE s.dbid = :1 AND " +
                                                               "s.instance_number = :2 AND " +
                                                               "s.sql_id = :3 AND " +
                                                               "s.snap_id = t.snap_id AND " +
                                                               "s.dbid = t.dbid AND " +
                                                               "s.instance_number = t.instance_number " +
                                                               "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
                                                               "WHERE rownum = 1";

  /**
   * Same as findSqlPlan10iWithoutEndTime with one more bind: only snapshots whose
   * end_interval_time is at or before :4 qualify, so the result is the newest capture up to that
   * moment. If every capture ended after :4, the query returns nothing rather than falling back to
   * a later capture.
   */
  protected final static String findSqlPlan10iWithEndTime = "SELECT p.plan_hash_value, p.snap_id, p.end_interval_time " +
                                                            "from (SELECT s.plan_hash_value, s.snap_id, t.end_interval_time " +
                                                            "FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
                                                            "WHERE s.dbid = :1 AND " +
                                                            "s.instance_number = :2 AND " +
                                                            "s.sql_id = :3 AND " +
                                                            "s.snap_id = t.snap_id AND " +
                                                            "s.dbid = t.dbid AND " +
                                                            "s.instance_number = t.instance_number AND " +
                                                            "t.end_interval_time <= :4 " +
                                                            "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
                                                            "WHERE rownum = 1";

  // statspack sql text
  protected final static String getSqlText   =
    "SELECT sql_text, command_type FROM perfstat.stats$sqltext WHERE hash_value = ? and text_subset = ? " +
    "ORDER BY piece";

  // AWR sql text
  protected final static String getSqlText10i = "SELECT sql_text, command_type FROM dba_hist_sqltext " +
                                                "WHERE sql_id = :1 AND " +
                                                "dbid = :2 " +
                                                "and rownum = 1";

  /**
   * Newest evaluation time over the whole table, across every target and eval type. It takes no
   * binds and returns one row, which is null when the table is empty.
   */
  protected final static String LAST_SQL_EVAL_TIME_CMD =
    "SELECT MAX(eval_timestamp) FROM mgmt_sql_evaluation";

  // get the text and statistics for the given sql and plan
  public static final String REPOSITORY_SQL_TEXT_AND_STATISTICS   =
    "SELECT s.piece, s.sql_text, s.application, s.module, s.parsing_schema, s.sharable_mem, s.parse_calls, " +
    "s.version_count, s.executions, s.buffer_gets, s.disk_reads, s.rows_processed, s.sorts " +
    "FROM mgmt_sql_summary s " +
    "WHERE s.target_guid = HEXTORAW(:1) AND s.snap_id = :2 AND s.address = HEXTORAW(:3) AND " +
      "s.hash_value = :4 AND s.plan_hash_value = :5 ORDER BY s.hash_value, s.address, s.plan_hash_value, s.piece ASC";

  //get details about a particular problem
  public static final String REPOSITORY_SQL_ASSESSMENT   =
    "SELECT NVL(e.reason_code, -1), NVL(e.severity, -1), NVL(e.derived_metric, -1), f.attribute, f.importance, f.confidence " +
    "FROM mgmt_sqlproblem_factors f, mgmt_sql_evaluation e " +
    "WHERE f.eval_timestamp(+) = e.eval_timestamp AND " +
      "f.address(+) = e.address AND f.hash_value(+) = e.hash_value AND " +
      "f.plan_hash_value(+) = e.plan_hash_value AND f.target_guid(+) = e.target_guid AND " +
      "f.reason_code(+) = e.reason_code " +
      "AND e.target_guid = HEXTORAW(:1) AND e.SNAP_ID =:2 AND e.address = HEXTORAW(:3) AND " +
      "e.hash_value = :4 AND e.plan_hash_value = :5 AND e.eval_type = :6";

  //get sql execution plan
  public static final String REPOSITORY_SQL_EXPLAIN_PLAN   =
    "SELECT p.cost, p.cardinality, p.bytes, p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
    "p.object_node, p.cpu_cost, p.io_cost " +
    "FROM mgmt_sql_plan p " +
    "WHERE p.target_guid = HEXTORAW(:1) AND p.snap_id = :2 AND p.address = HEXTORAW(:3) AND " +
      "p.hash_value = :4 AND p.plan_hash_value = :5 " +
    "ORDER BY p.parent_id NULLS FIRST, p.position";

  //get historical data for historical sql text
  public static final String HISTORICAL_SQL_TEXT_AND_STATISTICS_9   =
    "select es.snap_time, e.buffer_gets, e.disk_reads, e.executions, e.parse_calls, e.sharable_mem, " +
    "e.rows_processed, e.sorts, e.version_count, e.module, e.cpu_time, e.elapsed_time from perfstat.stats$sql_summary e, " +
    "perfstat.stats$snapshot es where e.snap_id = es.snap_id and " +
    "e.hash_value = :1 and e.text_subset = :2 and (es.snap_time = :3 or es.snap_time = :4)";

  /**
   * Same 12 columns as HISTORICAL_SQL_TEXT_AND_STATISTICS_9, with literal 0 where that query reads
   * cpu_time and elapsed_time. :3 and :4 are two snapshot times, so up to two rows come back per
   * matching summary row. There is no ORDER BY, so the reader must use the snap_time column, not
   * row order, to tell them apart. Summary rows and snapshot rows are matched on snap_id alone.
   */
  public static final String HISTORICAL_SQL_TEXT_AND_STATISTICS_8   =
    "select es.snap_time, e.buffer_gets, e.disk_reads, e.executions, e.parse_calls, e.sharable_mem, " +
    "e.rows_processed, e.sorts, e.version_count, e.module, 0, 0 from perfstat.stats$sql_summary e, " +
    "perfstat.stats$snapshot es where e.snap_id = es.snap_id and " +
    "e.hash_value = :1 and e.text_subset = :2 and (es.snap_time = :3 or es.snap_time = :4)";


  //Sql manipulation dml for profiles and outlines
  protected static final String dropSqlProfile =
    "begin " +
    "dbms_sqltune.drop_sql_profile(:1); " +
    "end;";

  /**
   * Builds DROP OUTLINE followed by the name as rendered by quoteIdentifier. For scott.my outline
   * the result is DROP OUTLINE scott."my outline": the plain part stays unquoted and the part with
   * a space is quoted. An empty or malformed part makes quoteIdentifier throw
   * IllegalArgumentException before any text is returned. A null name comes back from
   * quoteIdentifier as null, which StringBuffer.append writes as the four letters null.
   */
  protected static String dropOutline(String name){
    StringBuffer buf = new StringBuffer ("DROP OUTLINE ");
    buf.append(quoteIdentifier(name));
    return buf.toString();
  }

  // renders a possibly qualified name as identifiers, quoting parts that are not plain identifiers
  private static String quoteIdentifier(String name){
    // A null name is passed back as null instead of raising an exception, so the calling builders
    // only see it in the text they produce.
    if (name == null)
      return null;
    StringBuffer buf = new StringBuffer();
    // Flips at every double quote, so a dot between an opening and a closing quote belongs to the
    // part instead of splitting it. For "SYS"."A.B" only the dot at index 5 splits, giving the
    // parts "SYS" and "A.B".
    boolean inQuotes = false;
    // Index of the first character of the part being scanned; it moves past each dot that splits.
    int start = 0;
    // Quotes inside a part toggle the flag too. An unbalanced quote leaves the flag set to the end
    // of the name, so no later dot splits and the last part keeps the stray quote, which
    // quoteIdentifierPart then rejects.
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (c == '"')
        inQuotes = !inQuotes;
      else if (c == '.' && !inQuotes) {
        // Each part is quoted as soon as its closing dot is seen. A leading dot or two adjacent
        // dots produce an empty part, for which quoteIdentifierPart throws.
        buf.append(quoteIdentifierPart(name.substring(start, i))).append('.');
        start = i + 1;
      }
    }
    // Handles the text after the last splitting dot, or the whole name when there is none. A
    // trailing dot leaves an empty part here, which is rejected in the same way.
    buf.append(quoteIdentifierPart(name.substring(start)));
    return buf.toString();
  }

  /**
   * Normalizes one identifier part. Surrounding whitespace is dropped, and a part already in
   * double quotes is unwrapped and then quoted again. A part that starts with a letter and holds
   * only letters, digits, _, $ and # is returned bare; anything else is quoted. Empty text and
   * text with an inner double quote raise IllegalArgumentException, and the message shows the part
   * as it was given.
   */
  private static String quoteIdentifierPart(String part){
    // Trimming makes "a . b" and "a.b" give the same result, and turns a part made only of spaces
    // into empty text, which is rejected below.
    String p = part.trim();
    // At least two characters are required so that a lone quote is not mistaken for a quoted part.
    // After unwrapping, control skips the plain check and reaches the re-quoting below, so
    // "MyName" stays quoted and keeps its mixed case, while "" becomes empty and is rejected.
    if (p.length() >= 2 && p.charAt(0) == '"' && p.charAt(p.length() - 1) == '"')
      p = p.substring(1, p.length() - 1);
    else if (p.length() > 0 && Character.isLetter(p.charAt(0))) {
      // Character.isLetter and isLetterOrDigit accept any Unicode letter or digit, not only ASCII
      // ones.
      boolean plain = true;
      // The loop stops at the first character outside the allowed set, which leaves plain set to
      // false.
      for (int i = 1; i < p.length() && plain; i++) {
        char c = p.charAt(i);
        plain = Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
      }
      // A plain part is returned unquoted, so the database applies its usual case folding to it,
      // and scott and SCOTT then name the same object.
      if (plain)
        return p;
    }
    // Reached by unwrapped quoted text and by unquoted text that either starts with something
    // other than a letter, such as 1abc or _x, or contains some other character, such as a space.
    // Empty text is refused, and so is any double quote, since it could not sit inside the quotes
    // added next.
    if (p.length() == 0 || p.indexOf('"') >= 0)
      throw new IllegalArgumentException("Invalid identifier: " + part);
    // Wraps the part in double quotes: 1abc becomes "1abc" and my outline becomes "my outline".
    return "\"" + p + "\"";
  }

  /**
   * Anonymous block with two JDBC ? markers, bound in order as sql_handle and plan_name. The
   * function's return value is assigned to the local cnt because PL/SQL cannot call a function as
   * a bare statement; the count is not returned to the caller. The handle and plan name can be
   * taken from getSQLPlanBaselines11g or getSQLPlanBaselines12CDB.
   */
  protected static final String dropSqlPlanbaseline =
          " declare cnt number; begin cnt:=DBMS_SPM.drop_sql_plan_baseline(sql_handle=>?,plan_name=>?); end;";

  /**
   * Passes its three :n binds to dbms_sqltune.alter_sql_profile by position, with no argument
   * names, so each bind's meaning is fixed only by where it sits. changeSqlProfileCategory makes
   * the same call with ? markers.
   */
  protected static final String enableDisableSqlProfile =
    "begin " +
    "dbms_sqltune.alter_sql_profile(:1, :2, :3); " +
    "end;";

  /**
   * Uses named notation, so each ? is tied to plan_name, attribute_name or attribute_value by name
   * rather than by the function's parameter order; binds are still supplied in the order the
   * markers appear. No sql_handle is passed. The return value goes into x for the same reason as
   * in dropSqlPlanbaseline.
   */
  protected static final String enableDisableSqlPlanBaseline =
          "declare x number; begin x:=DBMS_SPM.alter_sql_plan_baseline(plan_name=>?,attribute_name=>?,attribute_value=>?); end;";

  /**
   * Builds ALTER OUTLINE with the quoted name, followed by ENABLE when enable is true and DISABLE
   * otherwise. For ("hr.o1", false) the text is ALTER OUTLINE hr.o1 DISABLE. The name is handled
   * as in dropOutline, including the exception and the null case.
   */
  protected static String enableDisableOutline(String name, boolean enable){
    StringBuffer buf = new StringBuffer( "ALTER OUTLINE ");
    buf.append(quoteIdentifier(name));
    if (enable)
      buf.append(" ENABLE");
    else
      buf.append(" DISABLE");
    return buf.toString();
  }

  /**
   * Textually the same call as enableDisableSqlProfile, written with JDBC ? markers instead of :n.
   * A category change is expressed only by the values the caller binds into the three positions.
   */
  protected static final String changeSqlProfileCategory =
    " begin "+
    "DBMS_SQLTUNE.ALTER_SQL_PROFILE(?, ?, ?); " +
    "end;";

  /**
   * Quotes both the outline name and the new category through quoteIdentifier, so a category that
   * is a plain word stays bare and one with other characters is quoted. ("scott.o1", "MY_CAT")
   * gives ALTER OUTLINE scott.o1 CHANGE CATEGORY TO MY_CAT. A null category, like a null name, is
   * written as the text null.
   */
  protected static String changeOutlineCategory(String qualifiedName, String category){
    StringBuffer buf = new StringBuffer("ALTER OUTLINE ");
    buf.append(quoteIdentifier(qualifiedName));
    buf.append(" CHANGE CATEGORY TO ");
    buf.append(quoteIdentifier(category));
    return buf.toString();
  }

  /**
   * Takes the statement text as :1, the schema to parse as :2 and the schema to return to as :3,
   * and returns the hash values and hex addresses of matching open cursors in :4 and :5. It finds
   * its own SID and sets CURRENT_SCHEMA so unqualified names resolve for the parse schema. It then
   * parses the text with DBMS_SQL, which creates the cursor without running a query, though DDL
   * does run on parse. Finally it matches this session's v$open_cursor rows whose stored text,
   * minus its last character, is a prefix of the submitted text with newlines turned into spaces.
   */
  public static final String getHashAddr =
          "declare\n" +
          "  sqltext_in varchar2(32767) := :1;\n" +
          "  parseuser_in varchar2(40) := :2;\n" +
          "  my_username   varchar2(30) := :3;\n" +
          "  my_sid        number;\n" +
          "  cursor_id  integer;  \n" +
          "  return_hashvalue  varchar2(4000);\n" +
          "  return_addr varchar2(4000);\n" +
          "begin\n" +
          "   select sid into my_sid from v$mystat where rownum=1;\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n" +
          "   cursor_id := sys.dbms_sql.open_cursor;\n" +
          "   sys.dbms_sql.parse(cursor_id,sqltext_in,sys.dbms_sql.native);\n" +
          "   sqltext_in := replace(sqltext_in, chr(10), chr(32));\n" +
          "   for hash_rec in \n" +
          "      (select hash_value, rawtohex(address) addr \n" +
          "         from sys.v_$open_cursor where sid=my_sid and sqltext_in like substr(sql_text,1,length(sql_text)-1) || '%' )\n" +
          "   loop\n" +
          "      return_hashvalue := return_hashvalue  || to_char(hash_rec.hash_value) || ' ';\n" +
          "      return_addr := return_addr  || hash_rec.addr || ' ';\n" +
          "   end loop; \n" +
          "   sys.dbms_sql.close_cursor(cursor_id);\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n" +
          "   :4 := return_hashvalue;\n" +
          "   :5 := return_addr;\n" +
          "end;\n";

  /**
   * Creates a session-duration temporary CLOB and returns it through the single ? out bind. The
   * caller fills it with the statement text and binds it as :1 of getHashAddrLarge or
   * getSqlIdLarge, which free it with FREETEMPORARY as their last step. A CLOB that is never
   * passed on stays allocated until the session ends.
   */
  public static final String createCLOB =  "declare xclob CLOB; begin dbms_lob.createtemporary(xclob, FALSE,dbms_lob.SESSION);  ? := xclob; end;";

  // long sql text is passed as a CLOB and parsed in 255 character chunks
  public static final String getHashAddrLarge = "declare\n" +
          "  c_lob CLOB := :1;\n" +
          "  parseuser_in varchar2(40) := :2;\n" +
          "  my_username   varchar2(30) := :3;\n" +
          "  my_sid        number;\n" +
          "  cursor_id  integer;  \n" +
          "  return_hashvalue  varchar2(4000);\n" +
          "  return_addr varchar2(4000);\n" +
          "  chunk  number := 255;\n" +
          "  len    number;\n" +
          "  offset number;\n" +
          "  amount number;\n" +
          "  cnt number;\n" +
          "  sqltext_in sys.dbms_sql.varchar2s;\n" +
          "begin\n" +
          "   len := DBMS_LOB.GETLENGTH(c_lob);\n" +
          "   offset := 1;\n" +
          "   cnt := 0;\n" +
          "   while offset <= len loop \n" +
          "      if len - (offset-1) > chunk then\n" +
          "         amount := chunk;\n" +
          "      else\n" +
          "         amount := len - (offset-1);\n" +
          "      end if;\n" +
          "      cnt := cnt+1;\n" +
          "      sqltext_in(cnt) := null;\n" +
          "      DBMS_LOB.READ(c_lob,amount,offset,sqltext_in(cnt));\n" +
          "      offset := offset + amount;\n" +
          "   end loop;\n" +
          "   select sid into my_sid from v$mystat where rownum=1;\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n" +
          "   cursor_id := sys.dbms_sql.open_cursor;\n" +
          "   sys.dbms_sql.parse(cursor_id,sqltext_in,1,cnt,false,sys.dbms_sql.native);\n" +
          "   sqltext_in(1) := replace(sqltext_in(1), chr(10), chr(32));\n" +
          "   for hash_rec in \n" +
          "      (select hash_value, rawtohex(address) addr \n" +
          "         from sys.v_$open_cursor where sid=my_sid and sqltext_in(1) like substr(sql_text,1,length(sql_text)-1) || '%' )\n" +
          "   loop\n" +
          "      return_hashvalue := return_hashvalue  || to_char(hash_rec.hash_value) || ' ';\n" +
          "      return_addr := return_addr  || hash_rec.addr || ' ';\n" +
          "   end loop; \n" +
          "   sys.dbms_sql.close_cursor(cursor_id);\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n" +
          "   :4 := return_hashvalue;\n" +
          "   :5 := return_addr;\n" +
          " DBMS_LOB.FREETEMPORARY(c_lob); end;\n" ;


  /**
   * Same steps as getHashAddr, but collects sql_id instead of hash and address, with the single
   * out bind :4. Each match is appended followed by a space, so two cursors give two ids, each
   * followed by one blank. No match leaves :4 null, and more than 4000 characters of results raise
   * an error. A % or _ in a cursor's stored text acts as a LIKE wildcard. Nothing handles
   * exceptions, so a failing parse leaves the block before the cursor is closed and before
   * CURRENT_SCHEMA is set back to :3.
   */
  public static final String getSqlId = "declare\n" +
          "  sqltext_in varchar2(32767) := :1;\n" +
          "  parseuser_in varchar2(40) := :2;\n" +
          "  my_username   varchar2(30) := :3;\n" +
          "  my_sid        number;\n" +
          "  cursor_id  integer;\n" +
          "  return_sqlid  varchar2(4000);\n" +
          "begin\n" +
          "   select sid into my_sid from v$mystat where rownum=1;\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n" +
          "   cursor_id := sys.dbms_sql.open_cursor;\n" +
          "   sys.dbms_sql.parse(cursor_id,sqltext_in,sys.dbms_sql.native);\n" +
          "   sqltext_in := replace(sqltext_in, chr(10), chr(32));\n" +
          "   for hash_rec in \n" +
          "      (select sql_id\n" +
          "         from sys.v_$open_cursor where sid=my_sid and sqltext_in like substr(sql_text,1,length(sql_text)-1) || '%' )\n" +
          "   loop\n" +
          "      return_sqlid  := return_sqlid || hash_rec.sql_id || ' ';\n" +
          "   end loop;\n" +
          "   sys.dbms_sql.close_cursor(cursor_id);\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n" +
          "   :4 := return_sqlid;\n" +
          "end; \n" ;

  /**
   * Takes the text as a CLOB in :1 and copies it into a DBMS_SQL varchar2s table in pieces of at
   * most 255 characters. A 600-character text gives pieces of 255, 255 and 90, with cnt = 3 and
   * offset ending at 601. The table form lets parse take text longer than one VARCHAR2 variable
   * holds, and the FALSE line-feed flag joins the pieces without inserted newlines. Only the first
   * piece has its newlines replaced and is compared with v$open_cursor, so matching uses at most
   * the first 255 characters. The CLOB is freed only if the block reaches its end.
   */
  public static final String getSqlIdLarge =
          "declare\n" +
          "  c_lob CLOB := :1;\n" +
          "  parseuser_in varchar2(40) := :2;\n" +
          "  my_username   varchar2(30) := :3;\n" +
          "  my_sid        number;\n" +
          "  cursor_id  integer;\n" +
          "  return_sqlid  varchar2(4000);\n" +
          "  chunk  number := 255;\n" +
          "  len    number;\n" +
          "  offset number;\n" +
          "  amount number;\n" +
          "  cnt number;\n" +
          "  sqltext_in sys.dbms_sql.varchar2s;\n" +
          "begin\n" +
          "   len := DBMS_LOB.GETLENGTH(c_lob);\n" +
          "   offset := 1;\n" +
          "   cnt := 0;\n" +
          "   while offset <= len loop \n" +
          "      if len - (offset-1) > chunk then\n" +
          "         amount := chunk;\n" +
          "      else\n" +
          "         amount := len - (offset-1);\n" +
          "      end if;\n" +
          "      cnt := cnt+1;\n" +
          "      sqltext_in(cnt) := null;\n" +
          "      DBMS_LOB.READ(c_lob,amount,offset,sqltext_in(cnt));\n" +
          "      offset := offset + amount;\n" +
          "   end loop;\n" +
          "   select sid into my_sid from v$mystat where rownum=1;\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n" +
          "   cursor_id := sys.dbms_sql.open_cursor;\n" +
          "   sys.dbms_sql.parse(cursor_id,sqltext_in,1,cnt,false,sys.dbms_sql.native);\n" +
          "   sqltext_in(1) := replace(sqltext_in(1), chr(10), chr(32));\n" +
          "   for hash_rec in \n" +
          "      (select sql_id\n" +
          "         from sys.v_$open_cursor where sid=my_sid and sqltext_in(1) like substr(sql_text,1,length(sql_text)-1) || '%' )\n" +
          "   loop\n" +
          "      return_sqlid  := return_sqlid || hash_rec.sql_id || ' ';\n" +
          "   end loop;\n" +
          "   sys.dbms_sql.close_cursor(cursor_id);\n" +
          "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n" +
          "   :4 := return_sqlid;\n" +
          " DBMS_LOB.FREETEMPORARY(c_lob); end;\n" ;

  /**
   * Finds the child numbers of the cursor with hash :1 and address :2 parsed under user :3. The
   * address is compared as text against rawtohex, which yields uppercase hex, so :2 must be
   * uppercase hex. The username is uppercased on the column side only, so :3 must be uppercase
   * too, for example SCOTT rather than scott.
   */
  public static final String getChildNum8 = "select child_number from v$sql where  hash_value=:1 and rawtohex(address)=:2 and parsing_schema_id=(select user_id from all_users where upper(username)=:3)" ;
  /**
   * Adds plan_hash_value and orders children by elapsed_time descending, so the first row is the
   * child that has used the most elapsed time. The bind rules of getChildNum8 apply.
   */
  public static final String getChildNum9 = "select child_number, plan_hash_value from v$sql where  hash_value=:1 and rawtohex(address)=:2 and parsing_schema_id=(select user_id from all_users where upper(username)=:3) order by elapsed_time desc" ;
  /**
   * Keyed by sql_id alone with no schema filter, so children parsed by every user are returned,
   * the one with the most elapsed time first.
   */
  public static final String getChildNum10 = "select child_number, plan_hash_value from v$sql where sql_id=:1 order by elapsed_time desc";

  /**
   * Returns the pieces of one cursor's text from the view that keeps newlines; concatenating
   * sql_text in the returned piece order rebuilds the full statement. command_type repeats on
   * every row. :2 is hex text, turned back into a raw address by HEXTORAW.
   */
  public static final String getSqlPieceText =
      "SELECT piece, sql_text, command_type FROM v$sqltext_with_newlines WHERE hash_value = :1 AND address = HEXTORAW(:2) ORDER BY piece ASC";
  /**
   * Same as getSqlPieceText but keyed by sql_id, so no address is needed.
   */
  public static final String getSqlPieceText10 =
      "SELECT piece, sql_text, command_type FROM v$sqltext_with_newlines WHERE sql_id = :1 ORDER BY piece ASC";

  /**
   * Keyed by hash_value only, so several cursors that share a hash can come back. Ordering by
   * address and then piece keeps each cursor's pieces together, and a reader starts a new
   * statement whenever the fourth column, the hex address, changes.
   */
  public static final String getSqlTextAndAddress =
      "SELECT piece, sql_text, command_type, RAWTOHEX(address) FROM v$sqltext_with_newlines WHERE hash_value = :1 ORDER BY address, piece ASC";

  /**
   * Like getSqlText but without the text_subset filter, so every stored text with that hash value
   * is read, ordered by piece.
   */
  protected final static String getSqlTextFromHash   =
          "SELECT sql_text, command_type FROM perfstat.stats$sqltext WHERE hash_value = ? ORDER BY piece";

  // AWR statistics
  protected static final String sqlIdStatsHist10g =
          "SELECT " +
                  "MAX(s.sharable_mem), " +
                  "SUM(s.sharable_mem), " +
                  "SUM(s.loaded_versions), " +
                  "MAX(s.module), " +
                  "MAX(s.action), " +
                  "MAX(s.parsing_schema_id), " +
                  "SUM(s.fetches_delta), " +
                  "SUM(s.end_of_fetch_count_delta), " +
                  "SUM(s.sorts_delta), " +
                  "SUM(s.executions_delta), " +
                  "SUM(s.loads_delta), " +
                  "SUM(s.invalidations_delta), " +
                  "SUM(s.disk_reads_delta), " +
                  "SUM(s.buffer_gets_delta), " +
                  "SUM(s.rows_processed_delta), " +
                  "SUM(s.cpu_time_delta), " +
                  "SUM(s.elapsed_time_delta), " +
                  "SUM(s.iowait_delta), " +
                  "SUM(s.clwait_delta), " +
                  "SUM(s.apwait_delta), " +
                  "SUM(s.ccwait_delta), " +
                  "SUM(s.direct_writes_delta), " +
                  "SUM(s.plsexec_time_delta), " +
                  "SUM(s.javexec_time_delta), " +
                  "MAX(s.sql_profile) " +
                  "FROM dba_hist_sqlstat s " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.snap_id = :2 " +
                  "AND s.dbid = :3 " +
                  "AND s.instance_number = :4 " +
                  "GROUP BY  s.sql_id";

  /**
   * Returns one unaggregated row for a single plan of sql_id :1 in snapshot :2, dbid :3 and
   * instance :4. Its first 25 columns line up with sqlIdStatsHist10g, which has MAX and SUM of
   * sharable_mem where this query lists sharable_mem twice. plan_hash_value, also listed twice,
   * fills columns 26 and 27. If the plan was not captured in that snapshot, there are no rows.
   */
  protected static final String sqlIdPlanHashStatsHist10g =
          "SELECT " +
                  "s.sharable_mem, " +
                  "s.sharable_mem, " +
                  "s.loaded_versions, " +
                  "s.module, " +
                  "s.action, " +
                  "s.parsing_schema_id, " +
                  "s.fetches_delta, " +
                  "s.end_of_fetch_count_delta, " +
                  "s.sorts_delta, " +
                  "s.executions_delta, " +
                  "s.loads_delta, " +
                  "s.invalidations_delta, " +
                  "s.disk_reads_delta, " +
                  "s.buffer_gets_delta, " +
                  "s.rows_processed_delta, " +
                  "s.cpu_time_delta, " +
                  "s.elapsed_time_delta, " +
                  "s.iowait_delta, " +
                  "s.clwait_delta, " +
                  "s.apwait_delta, " +
                  "s.ccwait_delta, " +
                  "s.direct_writes_delta, " +
                  "s.plsexec_time_delta, " +
                  "s.javexec_time_delta, " +
                  "s.sql_profile, " +
                  "s.plan_hash_value, " +
                  "s.plan_hash_value " +
                  "FROM dba_hist_sqlstat s " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.snap_id = :2 " +
                  "AND s.dbid = :3 " +
                  "AND s.instance_number = :4 " +
                  "AND s.plan_hash_value = :5";

  // 12.1
  protected static final String sqlIdStats12cdb =
          "SELECT " +
                  "MAX(s.sharable_mem), " +
                  "SUM(s.sharable_mem), " +
                  "AVG(s.persistent_mem), " +
                  "AVG(s.runtime_mem), " +
                  "SUM(s.sorts), " +
                  "SUM(s.loaded_versions), " +
                  "SUM(s.fetches), " +
                  "SUM(s.end_of_fetch_count), " +
                  "SUM(s.executions), " +
                  "SUM(s.loads), " +
                  "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "SUM(s.invalidations), " +
                  "SUM(s.parse_calls), " +
                  "SUM(s.disk_reads), " +
                  "SUM(s.direct_writes), " +
                  "SUM(s.buffer_gets), " +
                  "SUM(s.application_wait_time),  " +
                  "SUM(s.concurrency_wait_time), " +
                  "SUM(s.cluster_wait_time), " +
                  "SUM(s.user_io_wait_time), " +
                  "SUM(s.plsql_exec_time), " +
                  "SUM(s.java_exec_time), " +
                  "SUM(s.rows_processed), " +
                  "MAX(s.command_type), " +
                  "MAX(s.parsing_user_id), " +
                  "MAX(s.parsing_schema_id), " +
                  "SUM(s.serializable_aborts), " +
                  "MAX(s.module), " +
                  "MAX(s.action), " +
                  "SUM(s.cpu_time), " +
                  "SUM(s.elapsed_time), " +
                  "MAX(s.remote), " +
                  "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "MAX(s.is_obsolete), " +
                  "SUM(s.child_latch), " +
                  "MAX(s.program_id), " +
                  "MAX(s.program_line#), " +
                  "MAX(NVL(u.username, user)) parsingSchema, " +
                  "MAX(NVL(u1.username, user)) parsingUser, " +
                  "count(1), " +
                  "MAX(s.sql_profile), " +
                  "MAX(s.sql_plan_baseline) " +
                  "FROM v$sql s, cdb_users u , cdb_users u1 " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.parsing_schema_id = u.user_id(+) " +
                  "AND s.parsing_user_id = u1.user_id(+) " +
                  "AND s.con_id = u.con_id(+) " +
                  "AND s.con_id = u1.con_id(+) " +
                  "GROUP BY s.sql_id";

  /**
   * Same columns as sqlIdStats12cdb, limited to plan hash :2 and grouped by sql_id and plan, so it
   * yields at most one row. Users are outer-joined within the same container (con_id), and NVL
   * puts the session's own user name (USER) in the name columns when no user matches.
   * first_load_time and last_load_time are text in v$sql, so to_date converts them and MIN and MAX
   * compare dates rather than strings. count(1) counts the joined rows of the group.
   */
  protected static final String sqlIdPlanHashStats12cdb =
          "SELECT " +
                  "MAX(s.sharable_mem), " +
                  "SUM(s.sharable_mem), " +
                  "AVG(s.persistent_mem), " +
                  "AVG(s.runtime_mem), " +
                  "SUM(s.sorts), " +
                  "SUM(s.loaded_versions), " +
                  "SUM(s.fetches), " +
                  "SUM(s.end_of_fetch_count), " +
                  "SUM(s.executions), " +
                  "SUM(s.loads), " +
                  "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "SUM(s.invalidations), " +
                  "SUM(s.parse_calls), " +
                  "SUM(s.disk_reads), " +
                  "SUM(s.direct_writes), " +
                  "SUM(s.buffer_gets), " +
                  "SUM(s.application_wait_time),  " +
                  "SUM(s.concurrency_wait_time), " +
                  "SUM(s.cluster_wait_time), " +
                  "SUM(s.user_io_wait_time), " +
                  "SUM(s.plsql_exec_time), " +
                  "SUM(s.java_exec_time), " +
                  "SUM(s.rows_processed), " +
                  "MAX(s.command_type), " +
                  "MAX(s.parsing_user_id), " +
                  "MAX(s.parsing_schema_id), " +
                  "SUM(s.serializable_aborts), " +
                  "MAX(s.module), " +
                  "MAX(s.action), " +
                  "SUM(s.cpu_time), " +
                  "SUM(s.elapsed_time), " +
                  "MAX(s.remote), " +
                  "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "MAX(s.is_obsolete), " +
                  "SUM(s.child_latch), " +
                  "MAX(s.program_id), " +
                  "MAX(s.program_line#), " +
                  "MAX(NVL(u.username, user)) parsingSchema, " +
                  "MAX(NVL(u1.username, user)) parsingUser, " +
                  "count(1), " +
                  "MAX(s.sql_profile), " +
                  "MAX(s.sql_plan_baseline)  " +
                  "FROM v$sql s, cdb_users u, cdb_users u1 " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.plan_hash_value = :2 " +
                  "AND s.parsing_schema_id = u.user_id(+) " +
                  "AND s.parsing_user_id = u1.user_id(+) " +
                  "AND s.con_id = u.con_id(+) " +
                  "AND s.con_id = u1.con_id(+) " +
                  "GROUP BY  s.sql_id, s.plan_hash_value";

  /**
   * Same columns, limited to child number :2 and grouped by it, so the aggregates cover only the
   * v$sql rows with that child number. When there is exactly one such row, SUM, AVG and MAX each
   * report that row's own value.
   */
  protected static final String sqlIdChildNumberStats12cdb =
          "SELECT " +
                  "MAX(s.sharable_mem), " +
                  "SUM(s.sharable_mem), " +
                  "AVG(s.persistent_mem), " +
                  "AVG(s.runtime_mem), " +
                  "SUM(s.sorts), " +
                  "SUM(s.loaded_versions), " +
                  "SUM(s.fetches), " +
                  "SUM(s.end_of_fetch_count), " +
                  "SUM(s.executions), " +
                  "SUM(s.loads), " +
                  "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "SUM(s.invalidations), " +
                  "SUM(s.parse_calls), " +
                  "SUM(s.disk_reads), " +
                  "SUM(s.direct_writes), " +
                  "SUM(s.buffer_gets), " +
                  "SUM(s.application_wait_time),  " +
                  "SUM(s.concurrency_wait_time), " +
                  "SUM(s.cluster_wait_time), " +
                  "SUM(s.user_io_wait_time), " +
                  "SUM(s.plsql_exec_time), " +
                  "SUM(s.java_exec_time), " +
                  "SUM(s.rows_processed), " +
                  "MAX(s.command_type), " +
                  "MAX(s.parsing_user_id), " +
                  "MAX(s.parsing_schema_id), " +
                  "SUM(s.serializable_aborts), " +
                  "MAX(s.module), " +
                  "MAX(s.action), " +
                  "SUM(s.cpu_time), " +
                  "SUM(s.elapsed_time), " +
                  "MAX(s.remote), " +
                  "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "MAX(s.is_obsolete), " +
                  "SUM(s.child_latch), " +
                  "MAX(s.program_id), " +
                  "MAX(s.program_line#), " +
                  "MAX(NVL(u.username, user)) parsingSchema, " +
                  "MAX(NVL(u1.username, user)) parsingUser, " +
                  "count(1), " +
                  "MAX(s.sql_profile), " +
                  "MAX(s.sql_plan_baseline) " +
                  "FROM v$sql s, cdb_users u, cdb_users u1 " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.child_number = :2 " +
                  "AND s.parsing_schema_id = u.user_id(+) " +
                  "AND s.parsing_user_id = u1.user_id(+) " +
                  "AND s.con_id = u.con_id(+) " +
                  "AND s.con_id = u1.con_id(+) " +
                  "GROUP BY  s.sql_id, s.child_number";


  // 11.1
  protected static final String sqlIdStats11g_sys_priv =
          "SELECT " +
             "MAX(s.sharable_mem), " +
             "SUM(s.sharable_mem), " +
             "AVG(s.persistent_mem), " +
             "AVG(s.runtime_mem), " +
             "SUM(s.sorts), " +
             "SUM(s.loaded_versions), " +
             "SUM(s.fetches), " +
             "SUM(s.end_of_fetch_count), " +
             "SUM(s.executions), " +
             "SUM(s.loads), " +
             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
             "SUM(s.invalidations), " +
             "SUM(s.parse_calls), " +
             "SUM(s.disk_reads), " +
             "SUM(s.direct_writes), " +
             "SUM(s.buffer_gets), " +
             "SUM(s.application_wait_time),  " +
             "SUM(s.concurrency_wait_time), " +
             "SUM(s.cluster_wait_time), " +
             "SUM(s.user_io_wait_time), " +
             "SUM(s.plsql_exec_time), " +
             "SUM(s.java_exec_time), " +
             "SUM(s.rows_processed), " +
             "MAX(s.command_type), " +
             "MAX(s.parsing_user_id), " +
             "MAX(s.parsing_schema_id), " +
             "SUM(s.serializable_aborts), " +
             "MAX(s.module), " +
             "MAX(s.action), " +
             "SUM(s.cpu_time), " +
             "SUM(s.elapsed_time), " +
             "MAX(s.remote), " +
             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
             "MAX(s.is_obsolete), " +
             "SUM(s.child_latch), " +
             "MAX(s.program_id), " +
             "MAX(s.program_line#), " +
             "MAX(NVL(u.name, user)) parsingSchema, " +
             "MAX(NVL(u1.name, user)) parsingUser, count(1), " +
             "MAX(s.sql_profile), " +
             "MAX(s.sql_plan_baseline) FROM v$sql s, sys.user$ u , sys.user$ u1 " +
             "WHERE s.sql_id = :1 " +
             "AND s.parsing_schema_id = u.user#(+) " +
             "AND s.parsing_user_id = u1.user#(+) " +
             "GROUP BY  s.sql_id";

  /**
   * Same columns as sqlIdStats11g_sys_priv, but user names come from all_users (username, user_id)
   * instead of sys.user$ (name, user#). all_users can be read without access to sys.user$; the
   * caller decides which variant runs. Unlike the cdb variants, users are matched on id alone.
   */
  protected static final String sqlIdStats11g =
          "SELECT " +
                  "MAX(s.sharable_mem), " +
                  "SUM(s.sharable_mem), " +
                  "AVG(s.persistent_mem), " +
                  "AVG(s.runtime_mem), " +
                  "SUM(s.sorts), " +
                  "SUM(s.loaded_versions), " +
                  "SUM(s.fetches), " +
                  "SUM(s.end_of_fetch_count), " +
                  "SUM(s.executions), " +
                  "SUM(s.loads), " +
                  "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "SUM(s.invalidations), " +
                  "SUM(s.parse_calls), " +
                  "SUM(s.disk_reads), " +
                  "SUM(s.direct_writes), " +
                  "SUM(s.buffer_gets), " +
                  "SUM(s.application_wait_time),  " +
                  "SUM(s.concurrency_wait_time), " +
                  "SUM(s.cluster_wait_time), " +
                  "SUM(s.user_io_wait_time), " +
                  "SUM(s.plsql_exec_time), " +
                  "SUM(s.java_exec_time), " +
                  "SUM(s.rows_processed), " +
                  "MAX(s.command_type), " +
                  "MAX(s.parsing_user_id), " +
                  "MAX(s.parsing_schema_id), " +
                  "SUM(s.serializable_aborts), " +
                  "MAX(s.module), " +
                  "MAX(s.action), " +
                  "SUM(s.cpu_time), " +
                  "SUM(s.elapsed_time), " +
                  "MAX(s.remote), " +
                  "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "MAX(s.is_obsolete), " +
                  "SUM(s.child_latch), " +
                  "MAX(s.program_id), " +
                  "MAX(s.program_line#), " +
                  "MAX(NVL(u.username, user)) parsingSchema, " +
                  "MAX(NVL(u1.username, user)) parsingUser, " +
                  "count(1), " +
                  "MAX(s.sql_profile), " +
                  "MAX(s.sql_plan_baseline) " +
                  "FROM v$sql s, all_users u , all_users u1 " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.parsing_schema_id = u.user_id(+) " +
                  "AND s.parsing_user_id = u1.user_id(+) " +
                  "GROUP BY  s.sql_id";


  /**
   * sys.user$ form of sqlIdPlanHashStats11g: the same columns, limited to plan hash :2, with one
   * row per sql_id and plan.
   */
  protected static final String sqlIdPlanHashStats11g_sys_priv =
          "SELECT " +
             "MAX(s.sharable_mem), " +
             "SUM(s.sharable_mem), " +
             "AVG(s.persistent_mem), " +
             "AVG(s.runtime_mem), " +
             "SUM(s.sorts), " +
             "SUM(s.loaded_versions), " +
             "SUM(s.fetches), " +
             "SUM(s.end_of_fetch_count), " +
             "SUM(s.executions), " +
             "SUM(s.loads), " +
             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
             "SUM(s.invalidations), " +
             "SUM(s.parse_calls), " +
             "SUM(s.disk_reads), " +
             "SUM(s.direct_writes), " +
             "SUM(s.buffer_gets), " +
             "SUM(s.application_wait_time),  " +
             "SUM(s.concurrency_wait_time), " +
             "SUM(s.cluster_wait_time), " +
             "SUM(s.user_io_wait_time), " +
             "SUM(s.plsql_exec_time), " +
             "SUM(s.java_exec_time), " +
             "SUM(s.rows_processed), " +
             "MAX(s.command_type), " +
             "MAX(s.parsing_user_id), " +
             "MAX(s.parsing_schema_id), " +
             "SUM(s.serializable_aborts), " +
             "MAX(s.module), " +
             "MAX(s.action), " +
             "SUM(s.cpu_time), " +
             "SUM(s.elapsed_time), " +
             "MAX(s.remote), " +
             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
             "MAX(s.is_obsolete), " +
             "SUM(s.child_latch), " +
             "MAX(s.program_id), " +
             "MAX(s.program_line#), " +
             "MAX(NVL(u.name, user)) parsingSchema, " +
             "MAX(NVL(u1.name, user)) parsingUser, " +
             "count(1), " +
             "MAX(s.sql_profile), " +
             "MAX(s.sql_plan_baseline)  " +
             "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
             "WHERE s.sql_id = :1 " +
             "AND s.plan_hash_value = :2 " +
             "AND s.parsing_schema_id = u.user#(+) " +
             "AND s.parsing_user_id = u1.user#(+) " +
             "GROUP BY  s.sql_id, s.plan_hash_value";

  /**
   * all_users form limited to plan hash :2. Grouping by sql_id and plan gives at most one row, and
   * none when no cached cursor of :1 uses that plan.
   */
  protected static final String sqlIdPlanHashStats11g =
          "SELECT " +
                  "MAX(s.sharable_mem), " +
                  "SUM(s.sharable_mem), " +
                  "AVG(s.persistent_mem), " +
                  "AVG(s.runtime_mem), " +
                  "SUM(s.sorts), " +
                  "SUM(s.loaded_versions), " +
                  "SUM(s.fetches), " +
                  "SUM(s.end_of_fetch_count), " +
                  "SUM(s.executions), " +
                  "SUM(s.loads), " +
                  "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "SUM(s.invalidations), " +
                  "SUM(s.parse_calls), " +
                  "SUM(s.disk_reads), " +
                  "SUM(s.direct_writes), " +
                  "SUM(s.buffer_gets), " +
                  "SUM(s.application_wait_time),  " +
                  "SUM(s.concurrency_wait_time), " +
                  "SUM(s.cluster_wait_time), " +
                  "SUM(s.user_io_wait_time), " +
                  "SUM(s.plsql_exec_time), " +
                  "SUM(s.java_exec_time), " +
                  "SUM(s.rows_processed), " +
                  "MAX(s.command_type), " +
                  "MAX(s.parsing_user_id), " +
                  "MAX(s.parsing_schema_id), " +
                  "SUM(s.serializable_aborts), " +
                  "MAX(s.module), " +
                  "MAX(s.action), " +
                  "SUM(s.cpu_time), " +
                  "SUM(s.elapsed_time), " +
                  "MAX(s.remote), " +
                  "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "MAX(s.is_obsolete), " +
                  "SUM(s.child_latch), " +
                  "MAX(s.program_id), " +
                  "MAX(s.program_line#), " +
                  "MAX(NVL(u.username, user)) parsingSchema, " +
                  "MAX(NVL(u1.username, user)) parsingUser, " +
                  "count(1), " +
                  "MAX(s.sql_profile), " +
                  "MAX(s.sql_plan_baseline)  " +
                  "FROM v$sql s, all_users u, all_users u1 " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.plan_hash_value = :2 " +
                  "AND s.parsing_schema_id = u.user_id(+) " +
                  "AND s.parsing_user_id = u1.user_id(+) " +
                  "GROUP BY  s.sql_id, s.plan_hash_value";


  /**
   * sys.user$ form limited to child number :2. When user# has no match, the two user-name columns
   * fall back to USER.
   */
  protected static final String sqlIdChildNumberStats11g_sys_priv =
          "SELECT " +
            "MAX(s.sharable_mem), " +
            "SUM(s.sharable_mem), " +
            "AVG(s.persistent_mem), " +
            "AVG(s.runtime_mem), " +
            "SUM(s.sorts), " +
            "SUM(s.loaded_versions), " +
            "SUM(s.fetches), " +
            "SUM(s.end_of_fetch_count), " +
            "SUM(s.executions), " +
            "SUM(s.loads), " +
            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
            "SUM(s.invalidations), " +
            "SUM(s.parse_calls), " +
            "SUM(s.disk_reads), " +
            "SUM(s.direct_writes), " +
            "SUM(s.buffer_gets), " +
            "SUM(s.application_wait_time),  " +
            "SUM(s.concurrency_wait_time), " +
            "SUM(s.cluster_wait_time), " +
            "SUM(s.user_io_wait_time), " +
            "SUM(s.plsql_exec_time), " +
            "SUM(s.java_exec_time), " +
            "SUM(s.rows_processed), " +
            "MAX(s.command_type), " +
            "MAX(s.parsing_user_id), " +
            "MAX(s.parsing_schema_id), " +
            "SUM(s.serializable_aborts), " +
            "MAX(s.module), " +
            "MAX(s.action), " +
            "SUM(s.cpu_time), " +
            "SUM(s.elapsed_time), " +
            "MAX(s.remote), " +
            "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
            "MAX(s.is_obsolete), " +
            "SUM(s.child_latch), " +
            "MAX(s.program_id), " +
            "MAX(s.program_line#), " +
            "MAX(NVL(u.name, user)) parsingSchema, " +
            "MAX(NVL(u1.name, user)) parsingUser, " +
            "count(1), " +
            "MAX(s.sql_profile), " +
            "MAX(s.sql_plan_baseline) " +
            "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
            "WHERE s.sql_id = :1 " +
            "AND s.child_number = :2 " +
            "AND s.parsing_schema_id = u.user#(+) " +
            "AND s.parsing_user_id = u1.user#(+) " +
            "GROUP BY  s.sql_id, s.child_number";

  /**
   * all_users form limited to child number :2, with the same column positions as sqlIdStats11g.
   */
  protected static final String sqlIdChildNumberStats11g =
          "SELECT " +
                  "MAX(s.sharable_mem), " +
                  "SUM(s.sharable_mem), " +
                  "AVG(s.persistent_mem), " +
                  "AVG(s.runtime_mem), " +
                  "SUM(s.sorts), " +
                  "SUM(s.loaded_versions), " +
                  "SUM(s.fetches), " +
                  "SUM(s.end_of_fetch_count), " +
                  "SUM(s.executions), " +
                  "SUM(s.loads), " +
                  "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "SUM(s.invalidations), " +
                  "SUM(s.parse_calls), " +
                  "SUM(s.disk_reads), " +
                  "SUM(s.direct_writes), " +
                  "SUM(s.buffer_gets), " +
                  "SUM(s.application_wait_time),  " +
                  "SUM(s.concurrency_wait_time), " +
                  "SUM(s.cluster_wait_time), " +
                  "SUM(s.user_io_wait_time), " +
                  "SUM(s.plsql_exec_time), " +
                  "SUM(s.java_exec_time), " +
                  "SUM(s.rows_processed), " +
                  "MAX(s.command_type), " +
                  "MAX(s.parsing_user_id), " +
                  "MAX(s.parsing_schema_id), " +
                  "SUM(s.serializable_aborts), " +
                  "MAX(s.module), " +
                  "MAX(s.action), " +
                  "SUM(s.cpu_time), " +
                  "SUM(s.elapsed_time), " +
                  "MAX(s.remote), " +
                  "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                  "MAX(s.is_obsolete), " +
                  "SUM(s.child_latch), " +
                  "MAX(s.program_id), " +
                  "MAX(s.program_line#), " +
                  "MAX(NVL(u.username, user)) parsingSchema, " +
                  "MAX(NVL(u1.username, user)) parsingUser, " +
                  "count(1), " +
                  "MAX(s.sql_profile), " +
                  "MAX(s.sql_plan_baseline) " +
                  "FROM v$sql s, all_users u, all_users u1 " +
                  "WHERE s.sql_id = :1 " +
                  "AND s.child_number = :2 " +
                  "AND s.parsing_schema_id = u.user_id(+) " +
                  "AND s.parsing_user_id = u1.user_id(+) " +
                  "GROUP BY  s.sql_id, s.child_number";


  // 10.2
  protected static final String sqlIdStats10g_sys_priv =
          "SELECT " +
                                                      "MAX(s.sharable_mem), " +
                                                      "SUM(s.sharable_mem), " +
                                                      "AVG(s.persistent_mem), " +
                                                      "AVG(s.runtime_mem), " +
                                                      "SUM(s.sorts), " +
                                                      "SUM(s.loaded_versions), " +
                                                      "SUM(s.fetches), " +
                                                      "SUM(s.end_of_fetch_count), " +
                                                      "SUM(s.executions), " +
                                                      "SUM(s.loads), " +
                                                      "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                                                      "SUM(s.invalidations), " +
                                                      "SUM(s.parse_calls), " +
                                                      "SUM(s.disk_reads), " +
                                                      "SUM(s.direct_writes), " +
                                                      "SUM(s.buffer_gets), " +
                                                      "SUM(s.application_wait_time),  " +
                                                      "SUM(s.concurrency_wait_time), " +
                                                      "SUM(s.cluster_wait_time), " +
                                                      "SUM(s.user_io_wait_time), " +
                                                      "SUM(s.plsql_exec_time), " +
                                                      "SUM(s.java_exec_time), " +
                                                      "SUM(s.rows_processed), " +
                                                      "MAX(s.command_type), " +
                                                      "MAX(s.parsing_user_id), " +
                                                      "MAX(s.parsing_schema_id), " +
                                                      "SUM(s.serializable_aborts), " +
                                                      "MAX(s.module), " +
                                                      "MAX(s.action), " +
                                                      "SUM(s.cpu_time), " +
                                                      "SUM(s.elapsed_time), " +
                                                      "MAX(s.remote), " +
                                                      "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                                                      "MAX(s.is_obsolete), " +
                                                      "SUM(s.child_latch), " +
                                                      "MAX(s.program_id), " +
                                                      "MAX(s.program_line#), " +
                                                      "MAX(NVL(u.name, user)) parsingSchema, " +
                                                      "MAX(NVL(u1.name, user)) parsingUser, " +
                                                      "count(1), " +
                                                      "MAX(s.sql_profile) " +
                                                      "FROM v$sql s, sys.user$ u , sys.user$ u1 " +
                                                      "WHERE s.sql_id = :1 " +
                                                      "AND s.parsing_schema_id = u.user#(+) " +
                                                      "AND s.parsing_user_id = u1.user#(+) " +
                                                      "GROUP BY  s.sql_id";

  /**
   * Same as sqlIdStats10g_sys_priv but reads all_users. The 10g family stops at sql_profile and
   * has no sql_plan_baseline, so it returns one column fewer than the 11g and cdb families, while
   * every earlier column keeps its position.
   */
  protected static final String sqlIdStats10g =
                                  "SELECT " +
                                  "MAX(s.sharable_mem), " +
                                  "SUM(s.sharable_mem), " +
                                  "AVG(s.persistent_mem), " +
                                  "AVG(s.runtime_mem), " +
                                  "SUM(s.sorts), " +
                                  "SUM(s.loaded_versions), " +
                                  "SUM(s.fetches), " +
                                  "SUM(s.end_of_fetch_count), " +
                                  "SUM(s.executions), " +
                                  "SUM(s.loads), " +
                                  "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                                  "SUM(s.invalidations), " +
                                  "SUM(s.parse_calls), " +
                                  "SUM(s.disk_reads), " +
                                  "SUM(s.direct_writes), " +
                                  "SUM(s.buffer_gets), " +
                                  "SUM(s.application_wait_time),  " +
                                  "SUM(s.concurrency_wait_time), " +
                                  "SUM(s.cluster_wait_time), " +
                                  "SUM(s.user_io_wait_time), " +
                                  "SUM(s.plsql_exec_time), " +
                                  "SUM(s.java_exec_time), " +
                                  "SUM(s.rows_processed), " +
                                  "MAX(s.command_type), " +
                                  "MAX(s.parsing_user_id), " +
                                  "MAX(s.parsing_schema_id), " +
                                  "SUM(s.serializable_aborts), " +
                                  "MAX(s.module), " +
                                  "MAX(s.action), " +
                                  "SUM(s.cpu_time), " +
                                  "SUM(s.elapsed_time), " +
                                  "MAX(s.remote), " +
                                  "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                                  "MAX(s.is_obsolete), " +
                                  "SUM(s.child_latch), " +
                                  "MAX(s.program_id), " +
                                  "MAX(s.program_line#), " +
                                  "MAX(NVL(u.username, user)) parsingSchema, " +
                                  "MAX(NVL(u1.username, user)) parsingUser, " +
                                  "count(1), " +
                                  "MAX(s.sql_profile) " +
                                  "FROM v$sql s, all_users u , all_users u1 " +
                                  "WHERE s.sql_id = :1 " +
                                  "AND s.parsing_schema_id = u.user_id(+) " +
                                  "AND s.parsing_user_id = u1.user_id(+) " +
                                  "GROUP BY  s.sql_id";

  /**
   * sys.user$ form of the 10g family, limited to plan hash :2 and grouped by sql_id and plan.
   */
  protected static final String sqlIdPlanHashStats10g_sys_priv =
          "SELECT " +
           "MAX(s.sharable_mem), " +
           "SUM(s.sharable_mem), " +
           "AVG(s.persistent_mem), " +
           "AVG(s.runtime_mem), " +
           "SUM(s.sorts), " +
           "SUM(s.loaded_versions), " +
           "SUM(s.fetches), " +
           "SUM(s.end_of_fetch_count), " +
           "SUM(s.executions), " +
           "SUM(s.loads), " +
           "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "SUM(s.invalidations), " +
           "SUM(s.parse_calls), " +
           "SUM(s.disk_reads), " +
           "SUM(s.direct_writes), " +
           "SUM(s.buffer_gets), " +
           "SUM(s.application_wait_time),  " +
           "SUM(s.concurrency_wait_time), " +
           "SUM(s.cluster_wait_time), " +
           "SUM(s.user_io_wait_time), " +
           "SUM(s.plsql_exec_time), " +
           "SUM(s.java_exec_time), " +
           "SUM(s.rows_processed), " +
           "MAX(s.command_type), " +
           "MAX(s.parsing_user_id), " +
           "MAX(s.parsing_schema_id), " +
           "SUM(s.serializable_aborts), " +
           "MAX(s.module), " +
           "MAX(s.action), " +
           "SUM(s.cpu_time), " +
           "SUM(s.elapsed_time), " +
           "MAX(s.remote), " +
           "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "MAX(s.is_obsolete), " +
           "SUM(s.child_latch), " +
           "MAX(s.program_id), " +
           "MAX(s.program_line#), " +
           "MAX(NVL(u.name, user)) parsingSchema, " +
           "MAX(NVL(u1.name, user)) parsingUser, " +
           "count(1), " +
           "MAX(s.sql_profile)  " +
           "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
           "WHERE s.sql_id = :1 " +
           "AND s.plan_hash_value = :2 " +
           "AND s.parsing_schema_id = u.user#(+) " +
           "AND s.parsing_user_id = u1.user#(+) " +
           "GROUP BY  s.sql_id, s.plan_hash_value";
  /**
   * all_users form limited to plan hash :2. A sql_id with no cursor for that plan in v$sql gives
   * no rows rather than a row of nulls, because GROUP BY over an empty set returns nothing.
   */
  protected static final String sqlIdPlanHashStats10g =
          "SELECT " +
           "MAX(s.sharable_mem), " +
           "SUM(s.sharable_mem), " +
           "AVG(s.persistent_mem), " +
           "AVG(s.runtime_mem), " +
           "SUM(s.sorts), " +
           "SUM(s.loaded_versions), " +
           "SUM(s.fetches), " +
           "SUM(s.end_of_fetch_count), " +
           "SUM(s.executions), " +
           "SUM(s.loads), " +
           "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "SUM(s.invalidations), " +
           "SUM(s.parse_calls), " +
           "SUM(s.disk_reads), " +
           "SUM(s.direct_writes), " +
           "SUM(s.buffer_gets), " +
           "SUM(s.application_wait_time),  " +
           "SUM(s.concurrency_wait_time), " +
           "SUM(s.cluster_wait_time), " +
           "SUM(s.user_io_wait_time), " +
           "SUM(s.plsql_exec_time), " +
           "SUM(s.java_exec_time), " +
           "SUM(s.rows_processed), " +
           "MAX(s.command_type), " +
           "MAX(s.parsing_user_id), " +
           "MAX(s.parsing_schema_id), " +
           "SUM(s.serializable_aborts), " +
           "MAX(s.module), " +
           "MAX(s.action), " +
           "SUM(s.cpu_time), " +
           "SUM(s.elapsed_time), " +
           "MAX(s.remote), " +
           "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "MAX(s.is_obsolete), " +
           "SUM(s.child_latch), " +
           "MAX(s.program_id), " +
           "MAX(s.program_line#), " +
           "MAX(NVL(u.username, user)) parsingSchema, " +
           "MAX(NVL(u1.username, user)) parsingUser, " +
           "count(1), " +
           "MAX(s.sql_profile)  " +
           "FROM v$sql s, all_users u, all_users u1 " +
           "WHERE s.sql_id = :1 " +
           "AND s.plan_hash_value = :2 " +
           "AND s.parsing_schema_id = u.user_id(+) " +
           "AND s.parsing_user_id = u1.user_id(+) " +
           "GROUP BY  s.sql_id, s.plan_hash_value";

  /**
   * sys.user$ form limited to child number :2. It ends with sql_profile, like the rest of the 10g
   * family.
   */
  protected static final String sqlIdChildNumberStats10g_sys_priv =
          "SELECT " +
           "MAX(s.sharable_mem), " +
           "SUM(s.sharable_mem), " +
           "AVG(s.persistent_mem), " +
           "AVG(s.runtime_mem), " +
           "SUM(s.sorts), " +
           "SUM(s.loaded_versions), " +
           "SUM(s.fetches), " +
           "SUM(s.end_of_fetch_count), " +
           "SUM(s.executions), " +
           "SUM(s.loads), " +
           "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "SUM(s.invalidations), " +
           "SUM(s.parse_calls), " +
           "SUM(s.disk_reads), " +
           "SUM(s.direct_writes), " +
           "SUM(s.buffer_gets), " +
           "SUM(s.application_wait_time),  " +
           "SUM(s.concurrency_wait_time), " +
           "SUM(s.cluster_wait_time), " +
           "SUM(s.user_io_wait_time), " +
           "SUM(s.plsql_exec_time), " +
           "SUM(s.java_exec_time), " +
           "SUM(s.rows_processed), " +
           "MAX(s.command_type), " +
           "MAX(s.parsing_user_id), " +
           "MAX(s.parsing_schema_id), " +
           "SUM(s.serializable_aborts), " +
           "MAX(s.module), " +
           "MAX(s.action), " +
           "SUM(s.cpu_time), " +
           "SUM(s.elapsed_time), " +
           "MAX(s.remote), " +
           "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "MAX(s.is_obsolete), " +
           "SUM(s.child_latch), " +
           "MAX(s.program_id), " +
           "MAX(s.program_line#), " +
           "MAX(NVL(u.name, user)) parsingSchema, " +
           "MAX(NVL(u1.name, user)) parsingUser, " +
           "count(1), " +
           "MAX(s.sql_profile)  " +
           "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
           "WHERE s.sql_id = :1 " +
           "AND s.child_number = :2 " +
           "AND s.parsing_schema_id = u.user#(+) " +
           "AND s.parsing_user_id = u1.user#(+) " +
           "GROUP BY  s.sql_id, s.child_number";

  /**
   * all_users form limited to child number :2. Its binds are sql_id and child number, in that
   * order.
   */
  protected static final String sqlIdChildNumberStats10g =
          "SELECT " +
           "MAX(s.sharable_mem), " +
           "SUM(s.sharable_mem), " +
           "AVG(s.persistent_mem), " +
           "AVG(s.runtime_mem), " +
           "SUM(s.sorts), " +
           "SUM(s.loaded_versions), " +
           "SUM(s.fetches), " +
           "SUM(s.end_of_fetch_count), " +
           "SUM(s.executions), " +
           "SUM(s.loads), " +
           "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "SUM(s.invalidations), " +
           "SUM(s.parse_calls), " +
           "SUM(s.disk_reads), " +
           "SUM(s.direct_writes), " +
           "SUM(s.buffer_gets), " +
           "SUM(s.application_wait_time),  " +
           "SUM(s.concurrency_wait_time), " +
           "SUM(s.cluster_wait_time), " +
           "SUM(s.user_io_wait_time), " +
           "SUM(s.plsql_exec_time), " +
           "SUM(s.java_exec_time), " +
           "SUM(s.rows_processed), " +
           "MAX(s.command_type), " +
           "MAX(s.parsing_user_id), " +
           "MAX(s.parsing_schema_id), " +
           "SUM(s.serializable_aborts), " +
           "MAX(s.module), " +
           "MAX(s.action), " +
           "SUM(s.cpu_time), " +
           "SUM(s.elapsed_time), " +
           "MAX(s.remote), " +
           "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
           "MAX(s.is_obsolete), " +
           "SUM(s.child_latch), " +
           "MAX(s.program_id), " +
           "MAX(s.program_line#), " +
           "MAX(NVL(u.username, user)) parsingSchema, " +
           "MAX(NVL(u1.username, user)) parsingUser, " +
           "count(1), " +
           "MAX(s.sql_profile)  " +
           "FROM v$sql s, all_users u, all_users u1 " +
           "WHERE s.sql_id = :1 " +
           "AND s.child_number = :2 " +
           "AND s.parsing_schema_id = u.user_id(+) " +
           "AND s.parsing_user_id = u1.user_id(+) " +
           "GROUP BY  s.sql_id, s.child_number";


  // 9.2
  protected static final String sqlIdStats92_sys_priv =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "SUM(s.fetches), " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations),  " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "SUM(s.child_latch), " +
                             "MAX(NVL(u.name, user)) parsingSchema, " +
                             "MAX(NVL(u1.name, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.parsing_schema_id = u.user#(+) " +
                             "AND s.parsing_user_id = u1.user#(+) " +
                             "GROUP BY s.hash_value, s.address";

  /**
   * Keyed by hash_value :1 and hex address :2 instead of sql_id, and reads fewer columns: it has
   * no end_of_fetch_count, direct_writes, wait-time, PL/SQL or Java time, program or profile
   * column. Positions therefore differ from the sql_id families; for example, executions is the
   * 8th column here but the 9th there, and count(1) ends the list as column 30. These results need
   * their own column mapping.
   */
  protected static final String sqlIdStats92 =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "SUM(s.fetches), " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations),  " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "SUM(s.child_latch), " +
                             "MAX(NVL(u.username, user)) parsingSchema, " +
                             "MAX(NVL(u1.username, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, all_users u, all_users u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.parsing_schema_id = u.user_id(+) " +
                             "AND s.parsing_user_id = u1.user_id(+) " +
                             "GROUP BY s.hash_value, s.address";

  /**
   * sys.user$ form of sqlIdPlanHashStats92, with plan hash :3 added as the third bind after hash
   * and address.
   */
  protected static final String sqlIdPlanHashStats92_sys_priv =
                            "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "SUM(s.fetches), " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations),  " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "SUM(s.child_latch), " +
                             "MAX(NVL(u.name, user)) parsingSchema, " +
                             "MAX(NVL(u1.name, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.plan_hash_value = :3 " +
                             "AND s.parsing_schema_id = u.user#(+) " +
                             "AND s.parsing_user_id = u1.user#(+) " +
                             "GROUP BY s.hash_value, s.address, s.plan_hash_value";

  /**
   * all_users form. Binds are hash value, hex address and plan hash, in that order, and because
   * grouping includes plan_hash_value at most one row returns.
   */
  protected static final String sqlIdPlanHashStats92 =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "SUM(s.fetches), " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations),  " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "SUM(s.child_latch), " +
                             "MAX(NVL(u.username, user)) parsingSchema, " +
                             "MAX(NVL(u1.username, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, all_users u, all_users u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.plan_hash_value = :3 " +
                             "AND s.parsing_schema_id = u.user_id(+) " +
                             "AND s.parsing_user_id = u1.user_id(+) " +
                             "GROUP BY s.hash_value, s.address, s.plan_hash_value";

  // 9.0
  protected static final String sqlIdStats90_sys_priv =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "-1, " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations), " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "-1, " +
                             "MAX(NVL(u.name, user)) parsingSchema, " +
                             "MAX(NVL(u1.name, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.parsing_schema_id = u.user#(+) " +
                             "AND s.parsing_user_id = u1.user#(+) " +
                             "GROUP BY s.hash_value, s.address";

  /**
   * Same 30 positions as sqlIdStats92, but fetches (column 7) and child_latch (column 27) are the
   * literal -1, so in these results -1 in those positions means the value was not read.
   */
  protected static final String sqlIdStats90 =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "-1, " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations), " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "-1, " +
                             "MAX(NVL(u.username, user)) parsingSchema, " +
                             "MAX(NVL(u1.username, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, all_users u, all_users u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.parsing_schema_id = u.user_id(+) " +
                             "AND s.parsing_user_id = u1.user_id(+) " +
                             "GROUP BY s.hash_value, s.address";

  /**
   * sys.user$ form of sqlIdPlanHashStats90, adding plan hash :3. The leading blanks in some
   * fragments only separate tokens.
   */
  protected static final String sqlIdPlanHashStats90_sys_priv =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "-1, " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations), " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "-1, " +
                             "MAX(NVL(u.name, user)) parsingSchema, " +
                             "MAX(NVL(u1.name, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             " AND s.plan_hash_value = :3 " +
                             " AND s.parsing_schema_id = u.user#(+) " +
                             "AND s.parsing_user_id = u1.user#(+) " +
                             "GROUP BY s.hash_value, s.address, s.plan_hash_value";

  /**
   * all_users form adding plan hash :3, grouped by hash, address and plan.
   */
  protected static final String sqlIdPlanHashStats90 =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "-1, " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations), " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "SUM(s.cpu_time), " +
                             "SUM(s.elapsed_time), " +
                             "MAX(s.remote), " +
                             "MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "MAX(s.is_obsolete), " +
                             "-1, " +
                             "MAX(NVL(u.username, user)) parsingSchema, " +
                             "MAX(NVL(u1.username, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, all_users u, all_users u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             " AND s.plan_hash_value = :3 " +
                             "AND s.parsing_schema_id = u.user_id(+) " +
                             "AND s.parsing_user_id = u1.user_id(+) " +
                             "GROUP BY s.hash_value, s.address, s.plan_hash_value";


  // 8.1
  protected static final String sqlIdStats8i_sys_priv =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "-1, " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations), " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed), " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id), " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "-1, " +
                             "-1, " +
                             "null, " +
                             "null, " +
                             "-1, " +
                             "MAX(NVL(u.name, user)) parsingSchema, " +
                             "MAX(NVL(u1.name, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.parsing_schema_id = u.user#(+) " +
                             "AND s.parsing_user_id = u1.user#(+) " +
                             "GROUP BY s.hash_value, s.address";

  /**
   * Keyed by hash value and hex address like sqlIdStats90, with literal -1 for fetches. After
   * action, the select items are the literals -1, -1, null, null and -1, followed by the two user
   * names and count(1).
   */
  protected static final String sqlIdStats8i =
                             "SELECT " +
                             "MAX(s.sharable_mem), " +
                             "SUM(s.sharable_mem), " +
                             "AVG(s.persistent_mem), " +
                             "AVG(s.runtime_mem), " +
                             "SUM(s.sorts), " +
                             "SUM(s.loaded_versions), " +
                             "-1, " +
                             "SUM(s.executions), " +
                             "SUM(s.loads), " +
                             "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                             "SUM(s.invalidations),  " +
                             "SUM(s.parse_calls), " +
                             "SUM(s.disk_reads), " +
                             "SUM(s.buffer_gets), " +
                             "SUM(s.rows_processed),  " +
                             "MAX(s.command_type), " +
                             "MAX(s.parsing_user_id), " +
                             "MAX(s.parsing_schema_id),  " +
                             "SUM(s.serializable_aborts), " +
                             "MAX(s.module), " +
                             "MAX(s.action), " +
                             "-1, " +
                             "-1, " +
                             "null, " +
                             "null, " +
                             "-1, " +
                             "MAX(NVL(u.username, user)) parsingSchema, " +
                             "MAX(NVL(u1.username, user)) parsingUser, " +
                             "count(1) " +
                             "FROM v$sql s, all_users u, all_users u1 " +
                             "WHERE s.hash_value = :1 " +
                             "AND s.address = HEXTORAW(:2) " +
                             "AND s.parsing_schema_id = u.user_id(+) " +
                             "AND s.parsing_user_id = u1.user_id(+) " +
                             "GROUP BY s.hash_value, s.address";



  /**
   * Looks up the owner, name and type of the object with id :1; the program_id column of the v$sql
   * stats queries holds such an id. There are no rows when the object does not exist or is not
   * visible to the session, since all_objects lists only objects the session can access.
   */
  protected static final String getProgramInfo = "SELECT owner, object_name, object_type FROM all_objects " +
                         "WHERE object_id = :1";

//find child information for a plan hash on 12c
  protected static final String getChildNumberAndPdbForPlan = "select plan_hash_value, " +
          "       child_number, " +
          "       con_id " +
          "  from (select sql_id, " +
          "               plan_hash_value, " +
          "               child_number, " +
          "               con_id, " +
          "               row_number() over " +
          "                 (partition by sql_id, plan_hash_value " +
          "                  order by last_active_time desc) plan_rn " +
          "          from v$sql " +
          "         where sql_id = :1 and " +
          "               plan_hash_value = nvl(:2, plan_hash_value) and " +
          "               child_number = nvl(:3, child_number) and " +
          "               con_id = nvl(:4, con_id)) " +
          " where plan_rn = 1 " +
          " order by plan_hash_value" ;


//find the latest pdb information for a given sql_id and plan on 12c
  protected static final String getPdbInfoForPlanHist = "select con_id, con_dbid " +
          "  from (select sql_id, " +
          "               plan_hash_value, " +
          "               con_id, " +
          "               con_dbid " +
          "          from dba_hist_sqlstat " +
          "         where sql_id = :1 and " +
          "               plan_hash_value = :2 and " +
          "               dbid = :3 " +
          "      order by snap_id desc, elapsed_time_delta desc) " +
          " where rownum = 1";

  /**
   * Distinct plan hashes currently cached for sql_id :1, in ascending order. A statement that has
   * aged out of the cache gives no rows.
   */
  protected static final String getPlanHashList10g =
                     "SELECT distinct plan_hash_value FROM v$sql WHERE sql_id = :1 order by 1";
  /**
   * Same as getPlanHashList10g, keyed by hash value :1 and hex address :2.
   */
  protected static final String getPlanHashList =
                     "SELECT distinct plan_hash_value FROM v$sql WHERE hash_value = :1 AND address = HEXTORAW(:2) order by 1";

  /**
   * Merges SQL profiles with SQL patches across containers. Patch rows carry the literal PATCH in
   * the type column, which is how a reader tells them apart. The signature filter sits outside the
   * UNION, and UNION drops rows that are identical in all seven columns. :1 is a profile
   * signature, such as the :2 out value of getSignatures.
   */
  protected static final String getSQLProfiles12c =
          "select * from (SELECT name, category, status, created, type, signature, con_id FROM cdb_sql_profiles " +
                 "union SELECT name, category, status, created, 'PATCH', signature, con_id FROM cdb_sql_patches) " +
          " WHERE signature = :1";


  /**
   * Same union over the dba_ views without con_id, so it returns six columns.
   */
  protected static final String getSQLProfiles11g =
          "select * from (SELECT name, category, status, created, type, signature FROM dba_sql_profiles " +
                 "union SELECT name, category, status, created, 'PATCH', signature FROM dba_sql_patches) " +
          " WHERE signature = :1";

  /**
   * Profiles only: patches are not included and signature is not returned, which leaves five
   * columns.
   */
  protected static final String getSQLProfiles10g =
                     "SELECT name, category, status, created, type FROM dba_sql_profiles WHERE signature = :1";

  /**
   * DISTINCT plan baselines across containers for signature :1. sql_handle and PLAN_NAME are the
   * two values dropSqlPlanbaseline takes, and PLAN_NAME alone is what enableDisableSqlPlanBaseline
   * needs.
   */
  protected static final String getSQLPlanBaselines12CDB =
          "SELECT distinct pln.PLAN_NAME, pln.FIXED, pln.ACCEPTED, pln.AUTOPURGE, pln.ENABLED, pln.created,sql_handle, pln.con_id " +
          " FROM cdb_sql_plan_baselines pln where pln.signature=:1" ;

  /**
   * dba_ form of the same lookup, without con_id.
   */
  protected static final String getSQLPlanBaselines11g =
          "SELECT distinct pln.PLAN_NAME, pln.FIXED, pln.ACCEPTED, pln.AUTOPURGE, pln.ENABLED, pln.created,sql_handle " +
          " FROM dba_sql_plan_baselines pln where pln.signature=:1" ;


  /**
   * Outlines across containers whose signature matches the hex text in :1, such as the :3 out
   * value of getSignatures, which rawtohex produced; hextoraw turns it back into raw for the
   * comparison. timestamp is returned under the name created, the label the profile queries use.
   */
  protected static final String getOutlines12c =
                    "SELECT name, owner, category, enabled, timestamp created, con_id FROM cdb_outlines WHERE signature = hextoraw(:1)";
  /**
   * dba_outlines form without con_id. Owner and name can be joined with a dot for dropOutline,
   * whose quoting keeps them as two parts.
   */
  protected static final String getOutlines11g =
                    "SELECT name, owner, category, enabled, timestamp created FROM dba_outlines WHERE signature = hextoraw(:1)";

  /**
   * Looks up the full text of sql_id :1 in v$sql and, only if none is found there, in
   * dba_hist_sqltext. Each lookup has WHEN OTHERS THEN null, so a missing row and any other error,
   * such as a view the session cannot read, both just leave the text null. When text is found, :2
   * gets the profile signature and :3 the outline signature as hex; without text both stay null.
   * Errors from the signature calls themselves are not caught.
   */
  protected static final String getSignatures =
                    "DECLARE v_sqltext CLOB := null; v_sql_id  varchar(200)  := :1; v_sig_sql_profile varchar(200) := null; v_sig_outline_raw raw(40) := null; v_sig_outline varchar2(200) := null; " +
                    "BEGIN BEGIN SELECT sql_fulltext INTO v_sqltext  FROM v$sql WHERE sql_id = v_sql_id and rownum = 1; EXCEPTION WHEN OTHERS THEN null; END; BEGIN IF v_sqltext is null THEN SELECT sql_text INTO v_sqltext  FROM dba_hist_sqltext WHERE sql_id = v_sql_id and rownum = 1; END IF; EXCEPTION WHEN OTHERS THEN null; END; IF v_sqltext is not NULL THEN V_sig_sql_profile := dbms_sqltune.sqltext_to_signature(v_sqltext); " +
                    "dbms_outln_edit.GENERATE_SIGNATURE (v_sqltext, v_sig_outline_raw); "+
                    "v_sig_outline := rawtohex(v_sig_outline_raw ); " +
                    "END IF; :2 := v_sig_sql_profile; :3 := v_sig_outline;  END; ";

  /**
   * Differs from getSignatures in three ways. The text lookups swallow only NO_DATA_FOUND and
   * re-raise anything else. A value_error from GENERATE_SIGNATURE is ignored and leaves :3 null,
   * while the profile signatures are still returned. :4 receives the force-matching signature
   * (second argument TRUE) alongside the exact one in :2 (FALSE).
   */
  protected static final String getSignatures102 =
                      "DECLARE v_sqltext CLOB := null; v_sql_id  varchar(200)  := :1; v_sig_sql_profile varchar(200) := null; v_sig_sql_profile_force varchar(200) := null; v_sig_outline_raw raw(40) := null; v_sig_outline varchar2(200) := null; " +
                      "BEGIN BEGIN SELECT sql_fulltext INTO v_sqltext  FROM v$sql WHERE sql_id = v_sql_id and rownum = 1; EXCEPTION WHEN NO_DATA_FOUND THEN NULL; WHEN OTHERS THEN RAISE; END; BEGIN IF v_sqltext is null THEN SELECT sql_text INTO v_sqltext  FROM dba_hist_sqltext WHERE sql_id = v_sql_id and rownum = 1; END IF; EXCEPTION WHEN NO_DATA_FOUND THEN NULL; WHEN OTHERS THEN RAISE; END; IF v_sqltext is not NULL THEN v_sig_sql_profile := dbms_sqltune.sqltext_to_signature(v_sqltext, FALSE); v_sig_sql_profile_force := dbms_sqltune.sqltext_to_signature(v_sqltext, TRUE); BEGIN\n" +
                      "dbms_outln_edit.GENERATE_SIGNATURE (v_sqltext, v_sig_outline_raw); v_sig_outline := rawtohex(v_sig_outline_raw ); EXCEPTION\n" +
                      "    WHEN value_error THEN\n" +
                      "       null;\n" +
                      "    WHEN OTHERS THEN\n" +
                      "        RAISE;\n" +
                      " END;\n" +
                      "END IF; :2 := v_sig_sql_profile; :3 := v_sig_outline;  :4 := v_sig_sql_profile_force;  END; ";

  /**
   * Same text lookup and profile signatures as getSignatures102, but it never generates an outline
   * signature, so :3 is always null. It keeps the same four binds in the same roles, so binding
   * code written for getSignatures102 fits it unchanged.
   */
  protected static final String getSignatures18 =
          "DECLARE v_sqltext CLOB := null; v_sql_id  varchar(200)  := :1; v_sig_sql_profile varchar(200) := null; v_sig_sql_profile_force varchar(200) := null; v_sig_outline_raw raw(40) := null; v_sig_outline varchar2(200) := null; " +
          "BEGIN BEGIN SELECT sql_fulltext INTO v_sqltext  FROM v$sql WHERE sql_id = v_sql_id and rownum = 1; EXCEPTION WHEN NO_DATA_FOUND THEN NULL; WHEN OTHERS THEN RAISE; END; BEGIN IF v_sqltext is null THEN SELECT sql_text INTO v_sqltext  FROM dba_hist_sqltext WHERE sql_id = v_sql_id and rownum = 1; END IF; EXCEPTION WHEN NO_DATA_FOUND THEN NULL; WHEN OTHERS THEN RAISE; END; IF v_sqltext is not NULL THEN v_sig_sql_profile := dbms_sqltune.sqltext_to_signature(v_sqltext, FALSE); v_sig_sql_profile_force := dbms_sqltune.sqltext_to_signature(v_sqltext, TRUE); END IF; :2 := v_sig_sql_profile; :3 := v_sig_outline;  :4 := v_sig_sql_profile_force;  END; ";

  /**
   * Finds SQL Tuning Advisor task runs with status COMPLETED or INTERRUPTED whose SQL-type advisor
   * objects have attr1 equal to the single ? bind, the sql_id; attr2 is returned under the name
   * plan_hash_value. One row is produced for each matching combination of log row and object.
   */
  protected static final String getSQLTuningRecomms =
          "select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value from "+
          " dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_log l, dba_advisor_objects o where d.advisor_name = 'SQL Tuning Advisor' "+
          "and t.advisor_name = d.advisor_name and l.task_id = t.task_id and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') and o.task_id = t.task_id and o.type = 'SQL' and o.attr1 = ?";
  /**
   * cdb_ form. Tasks, executions and objects are joined on task_id and on con_id, so rows from
   * different containers are never combined. An object with a null execution_name matches every
   * execution of its task, while a named one matches only its own execution. execution_id, con_id
   * and attr16 are added to the columns.
   */
  protected static final String getSQLTuningRecomms12CDB =
          "select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value, l.execution_id, l.con_id, o.attr16 from "+
                  "  cdb_advisor_tasks t, cdb_advisor_executions l, cdb_advisor_objects o"+
                  " where t.advisor_name = 'SQL Tuning Advisor' "+
                  "and t.task_id = l.task_id and t.con_id = l.con_id and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') "+
                  "and l.task_id = o.task_id and l.con_id = o.con_id and (o.execution_name is null or l.execution_name = o.execution_name) "+
                  "and o.type = 'SQL' and o.attr1 = ?";
  /**
   * UNION ALL of two branches with one ? each, so the sql_id is bound twice. The first branch
   * covers every task except SYS's SYS_AUTO_SQL_TUNING_TASK. The second covers only that task and
   * reads executions directly; rownum = 1 inside its parentheses keeps at most one row from it
   * without limiting the first branch. UNION ALL keeps duplicate rows across the branches.
   */
  protected static final String getSQLTuningRecomms11 =
                  "(select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value,e.execution_id from "+
                      " dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_log l, dba_advisor_objects o, dba_advisor_executions e where d.advisor_name = 'SQL Tuning Advisor' "+
                  "and t.advisor_name = d.advisor_name and (t.owner <> 'SYS' or t.task_name <> 'SYS_AUTO_SQL_TUNING_TASK') and l.task_id = t.task_id and e.task_id = t.task_id and e.task_id = o.task_id and"+
                      " (o.execution_name is null or e.execution_name = o.execution_name) and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') "+
                  "and o.task_id = t.task_id and o.type = 'SQL' and o.attr1 = ?)"+
          " UNION ALL "+
          "(select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value,l.execution_id from "+
          "dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_executions l, dba_advisor_objects o where d.advisor_name = 'SQL Tuning Advisor' "+
          "and t.advisor_name = d.advisor_name and t.owner = 'SYS' and t.task_name = 'SYS_AUTO_SQL_TUNING_TASK' and l.task_id = t.task_id and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') "+
          "and o.task_id = t.task_id and o.type = 'SQL' and o.attr1 = ? and o.execution_name = l.execution_name and o.task_id = l.task_id and rownum=1)";

  /**
   * One row per plan hash seen for sql_id :3 in snapshots :4 to :5 inclusive, together with the
   * latest snapshot in which it appears. For snapshots 10 to 12, with plan A in 10 and 12 and plan
   * B in 11, the rows are (A, 12) and (B, 11). Row order is not fixed.
   */
  protected static final String getPlanHashListAwr10g =
          "SELECT  plan_hash_value, MAX(snap_id) FROM dba_hist_sqlstat WHERE dbid=:1 AND instance_number=:2 AND sql_id =:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY plan_hash_value";

  /**
   * cdb_hist_sqlstat form, with the same binds and the same result shape.
   */
  protected static final String getPlanHashListAwr12c =
          "SELECT  plan_hash_value, MAX(snap_id) FROM cdb_hist_sqlstat WHERE dbid=:1 AND instance_number=:2 AND sql_id =:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY plan_hash_value";

  /**
   * Takes plans from sampled session history rather than from statement statistics, reading
   * sql_plan_hash_value. Binds and result shape are the same as getPlanHashListAwr10g.
   */
  protected static final String getPlanHashListAsh10g =
          "SELECT  sql_plan_hash_value, MAX(snap_id) FROM dba_hist_active_sess_history WHERE dbid=:1 AND instance_number=:2 AND sql_id=:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY sql_plan_hash_value";

  /**
   * cdb_hist_active_sess_history form of getPlanHashListAsh10g.
   */
  protected static final String getPlanHashListAsh12c =
          "SELECT  sql_plan_hash_value, MAX(snap_id) FROM cdb_hist_active_sess_history WHERE dbid=:1 AND instance_number=:2 AND sql_id=:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY sql_plan_hash_value";

  /**
   * Every distinct plan hash recorded for hash value :1, across all snapshots, databases and
   * instances, since nothing else is filtered.
   */
  protected static final String getPlanHashList90 =
                     "SELECT distinct s.plan_hash_value FROM perfstat.stats$sql_plan_usage s WHERE s.hash_value = :1" ;
  /**
   * Limited to dbid :1, instance :2 and snapshots :4 to :5 inclusive; :3 is the hash value.
   */
  protected static final String getPlanHashList92 =
                     "SELECT distinct s.plan_hash_value FROM perfstat.stats$sql_plan_usage s WHERE s.dbid=:1 AND s.instance_number=:2 AND s.hash_value = :3 AND s.snap_id >= :4 AND s.snap_id <= :5" ;

  //live plan
  protected static final String getExecutionPlan10gR1 =
              "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, -1 OBJECT_INSTANCE, " +
              "OBJECT_TYPE, OPTIMIZER, NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
              "NVL(COST, -1), NVL(CARDINALITY, -1), NVL(BYTES, -1), OTHER_TAG, PARTITION_START, PARTITION_STOP, " +
              "NVL(PARTITION_ID, -1), OTHER, DISTRIBUTION, NVL(CPU_COST, -1), NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
              "NVL(OBJECT#, -1), NVL(DEPTH, -1), NVL(TIME, -1), child_number, access_predicates, " +
              "filter_predicates, plan_hash_value, projection, qblock_name, object_alias,  " +
              "(case when remarks is null then -1 else 1 end) has_remkars FROM v$sql_plan WHERE sql_id = :1 and plan_hash_value = :2 " +
              "ORDER BY child_number, id";
  /**
   * Like getExecutionPlan10gR1 without the plan filter: it returns every child and plan of sql_id
   * :1, ordered by child number and then id, so each child's steps are contiguous. NVL turns
   * missing numbers into -1, which a reader sees instead of SQL null. The last column, named
   * has_remkars, is 1 when remarks exist and -1 otherwise.
   */
  protected static final String getAnyExecutionPlan10gR1 =
              "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, -1 OBJECT_INSTANCE, " +
              "OBJECT_TYPE, OPTIMIZER, NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
              "NVL(COST, -1), NVL(CARDINALITY, -1), NVL(BYTES, -1), OTHER_TAG, PARTITION_START, PARTITION_STOP, " +
              "NVL(PARTITION_ID, -1), OTHER, DISTRIBUTION, NVL(CPU_COST, -1), NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
              "NVL(OBJECT#, -1), NVL(DEPTH, -1), NVL(TIME, -1), child_number, access_predicates, " +
              "filter_predicates, plan_hash_value, projection, qblock_name, object_alias, (case when remarks is null then -1 else 1 end) has_remkars FROM v$sql_plan WHERE sql_id = :1 " +
              "ORDER BY child_number, id";

  /**
   * Same 36 columns and binds as getExecutionPlan10gR1. Only the final flag differs: has_other_xml
   * reports whether other_xml is present, instead of remarks.
   */
  protected static final String getExecutionPlan10gR2 =
              "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, -1 OBJECT_INSTANCE, " +
              "OBJECT_TYPE, OPTIMIZER, NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
              "NVL(COST, -1), NVL(CARDINALITY, -1), NVL(BYTES, -1), OTHER_TAG, PARTITION_START, PARTITION_STOP, " +
              "NVL(PARTITION_ID, -1), OTHER, DISTRIBUTION, NVL(CPU_COST, -1), NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
              "NVL(OBJECT#, -1), NVL(DEPTH, -1), NVL(TIME, -1), child_number, access_predicates, " +
              "filter_predicates, plan_hash_value, projection, qblock_name, object_alias, (case when other_xml is null then -1 else 1 end) has_other_xml FROM v$sql_plan WHERE sql_id = :1 and plan_hash_value = :2 " +
              "ORDER BY child_number, id";

  /**
   * Adds child number :3, so only that child's steps come back, ordered by id.
   */
  protected static final String getExecutionPlan10gR2WithChildNumber =
          "SELECT sysdate TIMESTAMP, p.OPERATION, p.OPTIONS, p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, -1 OBJECT_INSTANCE, " +
                  "p.OBJECT_TYPE, p.OPTIMIZER, NVL(p.SEARCH_COLUMNS, -1), NVL(p.ID, -1) ID, NVL(p.PARENT_ID, -1), NVL(p.POSITION, -1), " +
                  "NVL(p.COST, -1), NVL(p.CARDINALITY, -1), NVL(p.BYTES, -1), p.OTHER_TAG, p.PARTITION_START, p.PARTITION_STOP, " +
                  "NVL(p.PARTITION_ID, -1), p.OTHER, p.DISTRIBUTION, NVL(p.CPU_COST, -1), NVL(p.IO_COST, -1), NVL(p.TEMP_SPACE, -1), " +
                  "NVL(p.OBJECT#, -1), NVL(p.DEPTH, -1), NVL(p.TIME, -1), p.child_number, p.access_predicates, " +
                  "p.filter_predicates, p.plan_hash_value, p.projection, p.qblock_name, p.object_alias, (case when other_xml is null then -1 else 1 end) has_other_xml " +
                  "FROM v$sql_plan p " +
                  "WHERE p.sql_id = :1 and p.plan_hash_value = :2 and p.child_number = :3 " +
                  "ORDER BY child_number, id";
  /**
   * Every child and plan of sql_id :1 with the other_xml flag; the counterpart of
   * getAnyExecutionPlan10gR1.
   */
  protected static final String getAnyExecutionPlan10gR2 =
              "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, -1 OBJECT_INSTANCE, " +
              "OBJECT_TYPE, OPTIMIZER, NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
              "NVL(COST, -1), NVL(CARDINALITY, -1), NVL(BYTES, -1), OTHER_TAG, PARTITION_START, PARTITION_STOP, " +
              "NVL(PARTITION_ID, -1), OTHER, DISTRIBUTION, NVL(CPU_COST, -1), NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
              "NVL(OBJECT#, -1), NVL(DEPTH, -1), NVL(TIME, -1), child_number, access_predicates, " +
              "filter_predicates, plan_hash_value, projection, qblock_name, object_alias, (case when other_xml is null then -1 else 1 end) has_other_xml FROM v$sql_plan WHERE sql_id = :1 " +
              "ORDER BY child_number, id";
  /**
   * Adds container :4 to the child-number form. Rows whose con_id is null pass, as well as rows
   * whose con_id equals :4.
   */
  protected static final String getExecutionPlan12CDB =
          "SELECT sysdate TIMESTAMP, p.OPERATION, p.OPTIONS, p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, -1 OBJECT_INSTANCE, " +
                  "p.OBJECT_TYPE, p.OPTIMIZER, NVL(p.SEARCH_COLUMNS, -1), NVL(p.ID, -1) ID, NVL(p.PARENT_ID, -1), NVL(p.POSITION, -1), " +
                  "NVL(p.COST, -1), NVL(p.CARDINALITY, -1), NVL(p.BYTES, -1), p.OTHER_TAG, p.PARTITION_START, p.PARTITION_STOP, " +
                  "NVL(p.PARTITION_ID, -1), p.OTHER, p.DISTRIBUTION, NVL(p.CPU_COST, -1), NVL(p.IO_COST, -1), NVL(p.TEMP_SPACE, -1), " +
                  "NVL(p.OBJECT#, -1), NVL(p.DEPTH, -1), NVL(p.TIME, -1), p.child_number, p.access_predicates, " +
                  "p.filter_predicates, p.plan_hash_value, p.projection, p.qblock_name, p.object_alias, (case when other_xml is null then -1 else 1 end) has_other_xml " +
                  "FROM v$sql_plan p " +
                  "WHERE p.sql_id = :1 and p.plan_hash_value = :2 and p.child_number = :3 AND (con_id = :4 or con_id is null) " +
                  "ORDER BY child_number, id";


  /**
   * Parses the remarks of step 1 as XML and extracts the info elements whose type is sql_profile,
   * outline, dynamic_sampling or index_size. A missing index_size reads as -1 through nvl; the
   * others read as null. Only sql_id filters, so each cursor with remarks on step 1 gives its own
   * row.
   */
  protected static final String getRemarksXmlInfo10gR1 =
              "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
              "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(remarks) xmlval from v$sql_plan where sql_id = :1 and remarks is not null and id = 1)";

  /**
   * Same extraction, reading other_xml instead of remarks.
   */
  protected static final String getOtherXmlInfo10gR2 =
              "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
              "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(other_xml) xmlval from v$sql_plan where sql_id = :1 and other_xml is not null and id = 1)";
  /**
   * Also filters on plan hash :2, child :3 and container :4 (or a null con_id), which narrows the
   * result to one cursor's step 1.
   */
  protected static final String getOtherXmlInfo12CDB =
          "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
                  "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(other_xml) xmlval from v$sql_plan where sql_id = :1 and other_xml is not null and id = 1 and plan_hash_value = :2 and child_number = :3 and (con_id = :4 or con_id is null))";

  /**
   * Returns the parsing schema id and name of the first v$sql row with plan hash :1. It does not
   * filter on sql_id or hash value, and rownum = 1 takes whichever matching row comes first. The
   * inner join drops rows whose schema id has no visible user, so the query can return nothing.
   */
  protected static final String getParsingSchema = "SELECT v.parsing_schema_id, u.username FROM v$sql v, all_users u " +
                             "WHERE v.plan_hash_value = :1 AND v.parsing_schema_id = u.user_id AND rownum = 1";
  /**
   * Adds child number :2 to the filter of getParsingSchema.
   */
  protected static final String getParsingSchemaWithChildNumber = "SELECT v.parsing_schema_id, u.username FROM v$sql v, all_users u " +
                                          "WHERE v.plan_hash_value = :1 AND v.parsing_schema_id = u.user_id  AND v.child_number = :2 AND rownum = 1";
  /**
   * Reads parsing_schema_name straight from v$sql, with no user join, for sql_id :1, plan :2,
   * child :3 and container :4, or a null con_id.
   */
  protected static final String getParsingSchemaCDB = "SELECT v.parsing_schema_id, v.parsing_schema_name " +
                                          "FROM v$sql v " +
                                          "WHERE v.sql_id = :1 AND v.plan_hash_value = :2 AND v.child_number = :3 AND (v.con_id = :4 or v.con_id is null) " +
                                          "AND rownum = 1";

  /**
   * Joins v$sql_plan to v$sql on address, hash value and child number to select the steps of
   * cursors with hash :1 whose plan hash is :2. It returns the same 36 positions as the 10g
   * live-plan queries, with literal -1, '' or null where this query reads nothing. The database
   * treats '' as null, so OBJECT_TYPE reads as null. Ordering by hash, address, child and id keeps
   * each cursor's steps together.
   */
  protected static final String getExecutionPlan92 =
          "SELECT " +
          "SYSDATE TIMESTAMP, " +
          "p.OPERATION, " +
          "p.OPTIONS, " +
          "p.OBJECT_NODE, " +
          "p.OBJECT_OWNER, " +
          "p.OBJECT_NAME, " +
          "-1 OBJECT_INSTANCE, " +
          " '' OBJECT_TYPE, " +
          "p.OPTIMIZER, " +
          "-1 SEARCH_COLUMNS, " +
          "NVL(p.ID, -1) ID, " +
          "NVL(p.PARENT_ID, -1) PARENT_ID, " +
          "NVL(p.POSITION, -1) POSITION, " +
          "NVL(p.COST, -1) COST, " +
          "NVL(p.CARDINALITY, -1) CARDINALITY, " +
          "NVL(p.BYTES, -1) BYTES, " +
          "p.OTHER_TAG, " +
          "p.PARTITION_START, " +
          "p.PARTITION_STOP, " +
          "NVL(p.PARTITION_ID, -1) PARTITION_ID, " +
          "p.OTHER, " +
          "p.DISTRIBUTION, " +
          "NVL(p.CPU_COST, -1) CPU_COST, " +
          "NVL(p.IO_COST, -1) IO_COST, " +
          "NVL(p.TEMP_SPACE, -1) TEMP_SPACE, " +
          "NVL(p.OBJECT#, -1) OBJECT#, " +
          "NVL(p.DEPTH, -1) DEPTH, " +
          "-1 TIME, " +
          "s.child_number, " +
          "access_predicates, " +
          "filter_predicates, " +
          "plan_hash_value, " +
          "null projection, null qblock_name, null object_alias, -1 has_remarks " +
          "FROM v$sql_plan p, v$sql s " +
          "WHERE p.address = s.address " +
          "AND p.hash_value = s.hash_value " +
          "AND p.child_number = s.child_number " +
          "AND p.hash_value = :1 " +
          "AND s.plan_hash_value = :2 " +
          "ORDER BY p.hash_value, p.address, p.child_number, p.id" ;

  /**
   * Same join without the plan filter: it returns all children of hash :1 and takes
   * plan_hash_value from v$sql. The final column is named remarks rather than has_remarks.
   */
  protected static final String getAnyExecutionPlan92 =
          "SELECT " +
          "SYSDATE TIMESTAMP, " +
          "p.OPERATION, " +
          "p.OPTIONS, " +
          "p.OBJECT_NODE, " +
          "p.OBJECT_OWNER, " +
          "p.OBJECT_NAME, " +
          "-1 OBJECT_INSTANCE, " +
          " '' OBJECT_TYPE, " +
          "p.OPTIMIZER, " +
          "-1 SEARCH_COLUMNS, " +
          "NVL(p.ID, -1) ID, " +
          "NVL(p.PARENT_ID, -1) PARENT_ID, " +
          "NVL(p.POSITION, -1) POSITION, " +
          "NVL(p.COST, -1) COST, " +
          "NVL(p.CARDINALITY, -1) CARDINALITY, " +
          "NVL(p.BYTES, -1) BYTES, " +
          "p.OTHER_TAG, " +
          "p.PARTITION_START, " +
          "p.PARTITION_STOP, " +
          "NVL(p.PARTITION_ID, -1) PARTITION_ID, " +
          "p.OTHER, " +
          "p.DISTRIBUTION, " +
          "NVL(p.CPU_COST, -1) CPU_COST, " +
          "NVL(p.IO_COST, -1) IO_COST, " +
          "NVL(p.TEMP_SPACE, -1) TEMP_SPACE, " +
          "NVL(OBJECT#, -1) OBJECT#, " +
          "NVL(p.DEPTH, -1) DEPTH, " +
          "-1 TIME, " +
          "s.child_number, " +
          " p.access_predicates, " +
          "p.filter_predicates, " +
          "s.plan_hash_value, " +
          "null projection, null qblock_name, null object_alias, -1 remarks " +
          "FROM v$sql_plan p, v$sql s " +
          "WHERE p.hash_value = s.hash_value " +
          "AND p.address = s.address " +
          "AND p.child_number = s.child_number " +
          "AND p.hash_value = :1 " +
          "ORDER BY p.hash_value, p.address, p.child_number, p.id" ;


  /**
   * Filters on the v$sql plan hash :2 like getExecutionPlan92, but returns the literal -1 as
   * plan_hash_value and literals for cpu cost, io cost, temp space and both predicate columns, so
   * those positions carry no data in this variant.
   */
  protected static final String getExecutionPlan9i =
          "SELECT " +
          "SYSDATE TIMESTAMP, " +
          "p.OPERATION, " +
          "p.OPTIONS, " +
          "p.OBJECT_NODE, " +
          "p.OBJECT_OWNER, " +
          "p.OBJECT_NAME, " +
          "-1 OBJECT_INSTANCE, " +
          " '' OBJECT_TYPE, " +
          "p.OPTIMIZER, " +
          "-1 SEARCH_COLUMNS, " +
          "NVL(p.ID, -1) ID, " +
          "NVL(p.PARENT_ID, -1) PARENT_ID, " +
          "NVL(p.POSITION, -1) POSITION, " +
          "NVL(p.COST, -1) COST, " +
          "NVL(p.CARDINALITY, -1) CARDINALITY, " +
          "NVL(p.BYTES, -1) BYTES, " +
          "p.OTHER_TAG, " +
          "p.PARTITION_START, " +
          "p.PARTITION_STOP, " +
          "NVL(p.PARTITION_ID, -1) PARTITION_ID, " +
          "p.OTHER, " +
          "p.DISTRIBUTION, " +
          "-1 CPU_COST, " +
          "-1 IO_COST, " +
          "null TEMP_SPACE, " +
          "NVL(p.OBJECT#, -1) OBJECT#, " +
          "NVL(p.DEPTH, -1) DEPTH, " +
          "-1 TIME, " +
          "s.child_number, " +
          "null access_predicates, " +
          "null filter_predicates, " +
          "-1 plan_hash_value, " +
          "null projection, null qblock_name, null object_alias, -1 remarks " +
          "FROM v$sql_plan p, v$sql s " +
          "WHERE p.address = s.address " +
          "AND p.hash_value = s.hash_value " +
          "AND p.child_number = s.child_number " +
          "AND p.hash_value = :1 " +
          "AND s.plan_hash_value = :2 " +
          "ORDER BY p.hash_value, p.address, p.child_number, p.id" ;

  /**
   * Returns all children of hash :1, with cpu cost, io cost, temp space and access predicates read
   * from v$sql_plan, filter predicates null and plan_hash_value taken from v$sql.
   */
  protected static final String getAnyExecutionPlan9i =
          "SELECT " +
          "SYSDATE TIMESTAMP, " +
          "p.OPERATION, " +
          "p.OPTIONS, " +
          "p.OBJECT_NODE, " +
          "p.OBJECT_OWNER, " +
          "p.OBJECT_NAME, " +
          "-1 OBJECT_INSTANCE, " +
          " '' OBJECT_TYPE, " +
          "p.OPTIMIZER, " +
          "-1 SEARCH_COLUMNS, " +
          "NVL(p.ID, -1) ID, " +
          "NVL(p.PARENT_ID, -1) PARENT_ID, " +
          "NVL(p.POSITION, -1) POSITION, " +
          "NVL(p.COST, -1) COST, " +
          "NVL(p.CARDINALITY, -1) CARDINALITY, " +
          "NVL(p.BYTES, -1) BYTES, " +
          "p.OTHER_TAG, " +
          "p.PARTITION_START, " +
          "p.PARTITION_STOP, " +
          "NVL(p.PARTITION_ID, -1) PARTITION_ID, " +
          "p.OTHER, " +
          "p.DISTRIBUTION, " +
          "NVL(p.CPU_COST, -1) CPU_COST, " +
          "NVL(p.IO_COST, -1) IO_COST, " +
          "NVL(p.TEMP_SPACE, -1) TEMP_SPACE, " +
          "NVL(OBJECT#, -1) OBJECT#, " +
          "NVL(p.DEPTH, -1) DEPTH, " +
          "-1 TIME, " +
          "s.child_number, " +
          " p.access_predicates, " +
          " null filter_predicates, " +
          "s.plan_hash_value, " +
          "null projection, null qblock_name, null object_alias, -1 remarks " +
          "FROM v$sql_plan p, v$sql s " +
          "WHERE p.hash_value = s.hash_value " +
          "AND p.address = s.address " +
          "AND p.child_number = s.child_number " +
          "AND p.hash_value = :1 " +
          "ORDER BY p.hash_value, p.address, p.child_number, p.id" ;

  /**
   * Resolves a user id, such as the parsing_schema_id returned by the findHist* queries, to a
   * name. There is no row if the user is not visible.
   */
  protected static final String findSchemaName =
          "SELECT username FROM all_users WHERE user_id = :1";
  /**
   * cdb_users form, restricted to container :2 or to rows with a null con_id.
   */
  protected static final String findSchemaNameCDB =
          "SELECT username FROM cdb_users WHERE user_id = :1 and (con_id = :2 or con_id is null)";

  //hist plan
  protected static final String findHistPlan10g =
              "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time " +
              "from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time " +
              "FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
              "WHERE s.dbid = :1 AND " +
              "s.instance_number = :2 AND " +
              "s.sql_id = :3 AND " +
              "s.snap_id = t.snap_id AND " +
              "s.dbid = t.dbid AND " +
              "s.instance_number = t.instance_number AND " +
              "t.begin_interval_time >= :4 AND " +
              "t.end_interval_time <= :5 " +
              "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
              "WHERE rownum = 1";

  /**
   * Like findHistPlan10g, plus plan hash :6. Only snapshots lying wholly inside the window count:
   * begin_interval_time must be at or after :4 and end_interval_time at or before :5, so a
   * snapshot that starts before :4 is excluded even if it ends inside the window. Among those, the
   * newest snapshot wins, then the largest elapsed_time_total.
   */
  protected static final String findHistPlanInfo10g =
              "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time " +
              "from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time " +
              "FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
              "WHERE s.dbid = :1 AND " +
              "s.instance_number = :2 AND " +
              "s.sql_id = :3 AND " +
              "s.snap_id = t.snap_id AND " +
              "s.dbid = t.dbid AND " +
              "s.instance_number = t.instance_number AND " +
              "t.begin_interval_time >= :4 AND " +
              "t.end_interval_time <= :5 AND " +
              "s.plan_hash_value = :6 " +
              "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
              "WHERE rownum = 1";

  /**
   * The window is relative to now: begin_interval_time must be at or after sysdate minus :4, where
   * :4 is a number of days, so 7 means the last week and 0.5 the last 12 hours. No end bound is
   * applied. The row of the newest snapshot is returned, preferring the largest
   * elapsed_time_total.
   */
  protected static final String findlatestHistPlan10g =
              "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time " +
              "from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time " +
              "FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
              "WHERE s.dbid = :1 AND " +
              "s.instance_number = :2 AND " +
              "s.sql_id = :3 AND " +
              "s.snap_id = t.snap_id AND " +
              "s.dbid = t.dbid AND " +
              "s.instance_number = t.instance_number AND " +
              "t.begin_interval_time >= sysdate - :4 " +
              "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
              "WHERE rownum = 1";

  /**
   * Same as findlatestHistPlan10g, with plan hash :5 added.
   */
  protected static final String findlatestHistPlanInfo10g =
              "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time " +
              "from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time " +
              "FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
              "WHERE s.dbid = :1 AND " +
              "s.instance_number = :2 AND " +
              "s.sql_id = :3 AND " +
              "s.snap_id = t.snap_id AND " +
              "s.dbid = t.dbid AND " +
              "s.instance_number = t.instance_number AND " +
              "t.begin_interval_time >= sysdate - :4 AND " +
              "s.plan_hash_value = :5 " +
              "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
              "WHERE rownum = 1";

  /**
   * row_number is partitioned by sql_id and plan hash, so the result has one row per plan, not one
   * overall: for each plan, the newest snapshot in the window, then the largest
   * elapsed_time_delta. nvl(:6, s.plan_hash_value) makes a null :6 match every plan, so binding
   * null lists all plans seen. con_id and con_dbid are returned, and con_dbid fits the :4 bind of
   * getHistExecutionPlan12CDB and getHistOtherXmlInfo12CDB. The window rules are those of
   * findHistPlanInfo10g.
   */
  protected static final String findHistPlan12CDB =
          "SELECT p.plan_hash_value, " +
                  "       p.parsing_schema_id, " +
                  "       p.snap_id, " +
                  "       p.end_interval_time, " +
                  "       p.con_id, " +
                  "       p.con_dbid " +
                  "  FROM (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, " +
                  "               t.end_interval_time, s.con_id, s.con_dbid, " +
                  "               row_number() over " +
                  "               (partition by s.sql_id, s.plan_hash_value " +
                  "                order by s.snap_id desc, s.elapsed_time_delta desc) plan_rn " +
                  "          FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
                  "         WHERE s.dbid = :1 AND " +
                  "               s.instance_number = :2 AND " +
                  "               s.sql_id = :3 AND " +
                  "               s.snap_id = t.snap_id AND " +
                  "               s.dbid = t.dbid AND " +
                  "               s.instance_number = t.instance_number AND " +
                  "               t.begin_interval_time >= :4 AND " +
                  "               t.end_interval_time <= :5  AND " +
                  "               s.plan_hash_value = nvl(:6, s.plan_hash_value)) p " +
                  " WHERE p.plan_rn = 1" ;

  /**
   * Partitioned by sql_id alone, which :3 fixes, so at most one row comes back: the newest
   * snapshot in the last :4 days, then the largest elapsed_time_total. A null :5 accepts any plan,
   * while a value limits the search to that plan.
   */
  protected static final String findLatestHistPlan12CDB =
          "SELECT p.plan_hash_value, " +
                  "       p.parsing_schema_id, " +
                  "       p.snap_id, " +
                  "       p.end_interval_time, " +
                  "       p.con_id, " +
                  "       p.con_dbid " +
                  "  FROM (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, " +
                  "               t.end_interval_time, s.con_id, s.con_dbid, " +
                  "               row_number() over " +
                  "               (partition by sql_id " +
                  "                order by s.snap_id desc, s.elapsed_time_total desc) plan_rn " +
                  "          FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
                  "         WHERE s.dbid = :1 AND " +
                  "               s.instance_number = :2 AND " +
                  "               s.sql_id = :3 AND " +
                  "               s.snap_id = t.snap_id AND " +
                  "               s.dbid = t.dbid AND " +
                  "               s.instance_number = t.instance_number AND " +
                  "               t.begin_interval_time >= sysdate - :4 AND " +
                  "               s.plan_hash_value = nvl(:5, s.plan_hash_value)) p " +
                  " WHERE plan_rn = 1" ;



  /**
   * Reads one plan from dba_hist_sql_plan by dbid :1, sql_id :2 and plan hash :3, with its first
   * 14 columns in the COLUMN_* order. snapId and ending_interval_time are the empty string, which
   * reads as null, where the perfstat variants return the snapshot id and the capture time. The
   * last column is 1 when remarks exist and 0 otherwise, whereas the 10gR2 and cdb forms use -1
   * for absent.
   */
  protected static final String getHistExecutionPlan10gR1 =
              "SELECT " +
              "p.cost, p.cardinality, p.bytes, " +
              " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
              "p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value, p.optimizer, p.object_type, '' snapId, '' ending_interval_time, " +
              "p.other_tag, p.distribution, p.partition_start, p.partition_stop, p.temp_space, " +
              "p.access_predicates, p.filter_predicates, p.projection, p.qblock_name, p.object_alias, " +
              "(case when p.remarks is null then 0 else 1 end) has_remarks " +
              "FROM dba_hist_sql_plan p " +
              "WHERE p.dbid = :1 AND " +
              "p.sql_id = :2 AND " +
              "p.plan_hash_value =:3 " +
              "ORDER BY p.parent_id NULLS FIRST, p.position" ;

  /**
   * Same as getHistExecutionPlan10gR1, except that the final flag reports other_xml, as 1 or -1.
   */
  protected static final String getHistExecutionPlan10gR2 =
              "SELECT " +
              "p.cost, p.cardinality, p.bytes, " +
              " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
              "p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value, p.optimizer, p.object_type, '' snapId, '' ending_interval_time, " +
              "p.other_tag, p.distribution, p.partition_start, p.partition_stop, p.temp_space, " +
              "p.access_predicates, p.filter_predicates, p.projection, p.qblock_name, p.object_alias, " +
              "(case when p.other_xml is null then -1 else 1 end) has_other_xml " +
              "FROM dba_hist_sql_plan p " +
              "WHERE p.dbid = :1 AND " +
              "p.sql_id = :2 AND " +
              "p.plan_hash_value =:3 " +
              "ORDER BY p.parent_id NULLS FIRST, p.position" ;

  /**
   * Adds con_dbid :4, such as the con_dbid returned by findHistPlan12CDB, so only that container's
   * copy of the plan is read.
   */
  protected static final String getHistExecutionPlan12CDB =
              "SELECT " +
              "p.cost, p.cardinality, p.bytes, " +
              " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
              "p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value, p.optimizer, p.object_type, '' snapId, '' ending_interval_time, " +
              "p.other_tag, p.distribution, p.partition_start, p.partition_stop, p.temp_space, " +
              "p.access_predicates, p.filter_predicates, p.projection, p.qblock_name, p.object_alias, " +
              "(case when p.other_xml is null then -1 else 1 end) has_other_xml " +
              "FROM dba_hist_sql_plan p " +
              "WHERE p.dbid = :1 AND " +
              "p.sql_id = :2 AND " +
              "p.plan_hash_value =:3 " +
              "AND con_dbid = :4 " +
              "ORDER BY p.parent_id NULLS FIRST, p.position" ;

  /**
   * Selects the snapshot by snap_id :1, where getSqlPlan92 matches snap_time, for dbid :2 and
   * instance :3, hash :4 and text subset :5. Columns 17 and 18 hold that snapshot id and its time,
   * where the dba_hist variants return empty strings. Ordering by plan hash first keeps each
   * plan's steps together when the statement used several plans in the snapshot.
   */
  protected static final String getHistExecutionPlan92 =
              "SELECT p.cost, p.cardinality, p.bytes, " +
              " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
              "p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value, p.optimizer, '' object_type, pu.snap_id, pu.capture_time, " +
              "p.other_tag, p.distribution, p.partition_start, p.partition_stop, nvl(p.temp_space, -1), " +
              "p.access_predicates, p.filter_predicates, null projection, null qblock_name, null object_alias, -1 other_xml " +
              "FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, " +
              "u.snap_id snap_id, MAX(u.cost), MAX(s.snap_time) capture_time FROM perfstat.stats$sql_plan_usage u, perfstat.stats$snapshot s " +
              "WHERE s.snap_id = :1 AND " +
              "s.dbid = :2 AND s.instance_number = :3 AND " +
              "s.dbid = u.dbid AND s.instance_number = u.instance_number AND s.snap_id = u.snap_id AND " +
              "u.hash_value = :4 AND u.text_subset = :5 " +
              "GROUP BY u.dbid, u.instance_number, u.snap_id, u.hash_value, u.text_subset, u.plan_hash_value) pu " +
              "WHERE p.plan_hash_value = pu.plan_hash_value " +
              "ORDER BY p.plan_hash_value, p.parent_id NULLS FIRST, p.position" ;

  /**
   * Covers every snapshot of dbid :1 and instance :2. pu has one row per snapshot and plan, so a
   * plan used in three snapshots comes back three times, each time as a full copy of its steps.
   * Rows are ordered newest snapshot first, then by plan hash, then by tree position.
   */
  protected static final String getAnyHistExecutionPlan92 =
              "SELECT p.cost, p.cardinality, p.bytes, " +
              " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
              "p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value, p.optimizer, '' object_type, pu.snap_id, pu.capture_time, " +
              "p.other_tag, p.distribution, p.partition_start, p.partition_stop, nvl(p.temp_space, -1), " +
              "p.access_predicates, p.filter_predicates, null projection, null qblock_name, null object_alias, -1 other_xml " +
              "FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, " +
              "u.snap_id snap_id, MAX(u.cost), MAX(s.snap_time) capture_time FROM perfstat.stats$sql_plan_usage u, perfstat.stats$snapshot s " +
              "WHERE s.dbid = :1 AND s.instance_number = :2 AND " +
              "s.dbid = u.dbid AND s.instance_number = u.instance_number AND s.snap_id = u.snap_id AND " +
              "u.hash_value = :3 AND u.text_subset = :4 " +
              "GROUP BY u.dbid, u.instance_number, u.snap_id, u.hash_value, u.text_subset, u.plan_hash_value) pu " +
              "WHERE p.plan_hash_value = pu.plan_hash_value " +
              "ORDER BY pu.snap_id desc, p.plan_hash_value, p.parent_id NULLS FIRST, p.position" ;

  /**
   * Takes one usage row through rownum = 1, so at most one plan is returned even if the statement
   * used several. The snapshot id is -1 and the capture time null, and temp space and all
   * predicate, projection and alias columns are literals.
   */
  protected static final String getHistExecutionPlan9i =
              "SELECT p.cost, p.cardinality, p.bytes, " +
              " p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, " +
              "p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value, p.optimizer, '' object_type, -1 snap_id, null capture_time, " +
              "p.other_tag, p.distribution, p.partition_start, p.partition_stop, -1 temp_space, " +
              "null access_predicates, null filter_predicates, null projection, null qblock_name, null object_alias, -1 other_xml " +
              "FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, " +
              "cost FROM perfstat.stats$sql_plan_usage u WHERE u.hash_value = :1 AND " +
              "u.text_subset = :2 AND rownum = 1) pu WHERE p.plan_hash_value = pu.plan_hash_value " +
              "ORDER BY p.parent_id NULLS FIRST, p.position" ;

  /**
   * Historical counterpart of getRemarksXmlInfo10gR1. It reads the remarks of step 1 in
   * dba_hist_sql_plan by sql_id only, so each stored plan with remarks gives a row.
   */
  protected static final String getHistRemarksXmlInfo10gR1 =
              "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
              "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(remarks) xmlval from dba_hist_sql_plan where sql_id = :1 and remarks is not null and id = 1)";

  /**
   * Same extraction from other_xml in dba_hist_sql_plan, filtered only by sql_id.
   */
  protected static final String getHistOtherXmlInfo10gR2 =
              "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
              "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(other_xml) xmlval from dba_hist_sql_plan where sql_id = :1 and other_xml is not null and id = 1)";
  /**
   * Narrows the result to one stored plan; the binds are sql_id :1, dbid :2, plan hash :3 and
   * con_dbid :4, in that order.
   */
  protected static final String getHistOtherXmlInfo12CDB =
          "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
                  "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from " +
                  "(select xmltype(other_xml) xmlval " +
                                                    "from dba_hist_sql_plan where sql_id = :1 and other_xml is not null and id = 1 and dbid = :2 and plan_hash_value = :3" +
                                                    " and con_dbid = :4)";

  /**
   * Hex addresses of the cursors with hash :1. v$sql has one row per child, so a cursor with two
   * children shows its address twice.
   */
  public static final String getAddrs = "SELECT rawtohex(address) FROM v$sql WHERE hash_value = :1" ;

  //measures of parsing and CPU time used by sql
  public static final String getParseAndCPUTime = "SELECT name, value FROM v$sysstat WHERE name IN (?, ?)";

  //Activity/Session Report
   //ADDM finding for the SQL on RHS list
    public static final String ADDMFindingSql = "SELECT f.finding_name, count(*) FROM dba_addm_tasks t,dba_addm_findings f,dba_advisor_recommendations r, dba_advisor_actions a, dba_advisor_objects o,  dba_addm_instances i "+
                                                "WHERE t.end_time>=SYSDATE-1 "+
                                                "AND t.requested_analysis='INSTANCE'  "+
                                                "AND t.task_id = i.task_id "+
                                                "AND i.instance_number=? "+
                                                "AND f.task_id=t.task_id "+
                                                "AND r.task_id=f.task_id "+
                                                "AND a.task_id =r.task_id "+
                                                "and f.finding_id=r.finding_id "+
                                                "AND a.rec_id=r.rec_id "+
                                                "AND o.task_id=f.task_id "+
                                                "AND a.object_id=o.object_id "+
                                                "AND o.type_id=7 "+
                                                "AND o.attr1=? "+
                                                "GROUP BY f.finding_name";

    //ADDM finding for the SQL on RHS list
    public static final String ADDMFindingSqlForPeriod = "SELECT f.finding_name, count(*) FROM dba_addm_tasks t,dba_addm_findings f,dba_advisor_recommendations r, dba_advisor_actions a, dba_advisor_objects o ,dba_addm_instances i "+
                                                          "WHERE t.end_time>=? "+
                                                          "AND  t.end_time<=? "+
                                                          "AND t.requested_analysis='INSTANCE'  "+
                                                          "AND t.task_id = i.task_id "+
                                                          "AND i.instance_number=? "+
                                                          "AND f.task_id=t.task_id "+
                                                          "AND r.task_id=f.task_id "+
                                                          "AND a.task_id =r.task_id "+
                                                          "and f.finding_id=r.finding_id "+
                                                          "AND a.rec_id=r.rec_id "+
                                                          "AND o.task_id=f.task_id "+
                                                          "AND a.object_id=o.object_id "+
                                                          "AND o.type_id=7 "+
                                                          "AND o.attr1=? "+
                                                          "GROUP BY f.finding_name";
    //count of ADDM instance tasks in the last day
    public static final String TASK_COUNT_SQL = "SELECT count(t.task_id) FROM dba_addm_tasks t, dba_addm_instances i "+
                                          "WHERE t.task_id=i.task_id  "+
                                          "AND i.instance_number =? "+
                                          "AND t.end_time>=SYSDATE-1 "+
                                          "AND  t.end_time<=SYSDATE "+
                                          "AND t.requested_analysis='INSTANCE' ";
    //count of ADDM instance tasks in the given period
    public static final String TASK_COUNT_SQL_FOR_PERIOD = "SELECT count(t.task_id) FROM dba_addm_tasks t, dba_addm_instances i "+
                                          "WHERE t.task_id=i.task_id "+
                                          "AND i.instance_number =? "+
                                          "AND t.end_time>=? "+
                                          "AND  t.end_time<=? "+
                                          "AND t.requested_analysis='INSTANCE' ";

    /**
     * Queries used for showing current and prev SQL id for the selected session in activity/session report
     */
    public static final String GET_CURRENT_SQL_INFO = "select sess.sql_id, s.plan_hash_value, sess.sql_child_number from v$session sess, v$sql_plan s "+
                                                       "where sess.sql_id=s.sql_id(+) and sess.SID = :1 and sess.serial# = :2 "+
                                                       "and sess.sql_child_number=s.child_number(+)";
    /**
     * Previous-statement counterpart of GET_CURRENT_SQL_INFO, for session SID :1 and serial# :2.
     * The outer join to v$sql_plan yields one row per plan step, each repeating the same three
     * values. If the plan is no longer cached, the session row still comes back once, with a null
     * plan hash.
     */
    public static final String GET_PREV_SQL_INFO = "select sess.prev_sql_id, s.plan_hash_value, sess.prev_child_number from v$session sess, v$sql_plan s "+
                                                   "where sess.prev_sql_id=s.sql_id(+) and sess.SID = :1 and sess.serial# = :2 "+
                                                   "and sess.prev_child_number=s.child_number(+)";
    //get the current time zone
    public static final String getTimeZone = "select to_char(systimestamp, 'TZH:TZM') from dual ";

    // Sql statement to check if we have sql monitor reports to show in this page,
    // if there are any top level sql with the sql_id, then there can be sql monitor report
    public final static String getSqlMonitor = "SELECT count(1) FROM v$sql_monitor mo, v$sql sq WHERE mo.sql_id = ? AND mo.sql_id = sq.sql_id AND mo.px_qcsid is null AND sq.sql_text is not null AND rownum = 1 ";

    //get all instances where the given sql_id exists
    public final static String getCorrectInstance = "select i.instance_name from gv$instance i, gv$sql s where s.sql_id = ? and s.inst_id = i.inst_id";
    /**
     * Maps an instance name, such as one returned by getCorrectInstance, to the repository targets
     * of type oracle_database whose InstanceName property equals the ? bind. If several targets
     * share that instance name, all of them come back.
     */
    public final static String getCorrectTargetName= "select m.target_name from mgmt_targets m, mgmt_target_properties p " +
                                                     "where p.property_value = ? and p.property_name = 'InstanceName' and p.target_guid = m.target_guid " +
                                                     "and m.target_type = 'oracle_database'";
    //get current pdb name
    public final static String getCurrentPDBName = "select nvl(p.NAME, 'CDB$ROOT') from gv$session s left join gv$pdbs p on p.CON_ID=s.CON_ID " +
                                                   "where s.SID=sys_context('USERENV', 'SID')";
    //get the PDB name of the given sql
    public final static String getCorrectPDBName = "select nvl(p.NAME, 'CDB$ROOT') from gv$sql s left join gv$pdbs p on p.CON_ID=s.CON_ID " +
            "where s.SQL_ID=?";
}

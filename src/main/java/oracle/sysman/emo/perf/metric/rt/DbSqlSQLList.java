/*
 * Holds the SQL text used by the real-time SQL metrics: cursor statistics, SQL text, execution
 * plans, tuning advisor history, SQL profiles, duplicate-SQL candidates and container status.
 * Several queries come in variants with the same select-list layout, so one reader can use fixed
 * column indexes whichever variant was run. Older variants key a cursor by hash value (:1) plus a
 * hex address string (:2) that HEXTORAW converts to RAW, while newer ones bind a single sql_id.
 * The `_sys_priv` variants take user names from sys.user$ instead of all_users. The topSql80 and
 * topSql90 texts end in "ORDER BY ", so the caller must append a sort expression before running
 * them.
 */
package oracle.sysman.emo.perf.metric.rt;

class DbSqlSQLList
{

  /**
   * Shared cursor statistics for one cursor by hash value and address. The constants `-1
   * plan_hash_value` and `null last_load_time` keep columns 6 and 12 aligned with the other
   * variants. Columns 7 and 8 here are disk_reads and buffer_gets, while the other variants put
   * cpu_time and elapsed_time there. The outer join keeps cursors whose parsing schema has no
   * all_users row, and NVL then reports the current user.
   */
  static final String sqlSharedCursorStatsSql8i =
    "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, " +
    "child_number, -1 plan_hash_value, s.disk_reads, s.buffer_gets, " +
    "s.action, s.module, s.optimizer_mode, null last_load_time, " +
            "NVL(u.username, user) parsingSchema, s.loads, s.invalidations " +
    "FROM v$sql s, all_users u " +
    "WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) " +
    "AND s.parsing_schema_id = u.user_id(+)";

  /**
   * Same layout as sqlSharedCursorStatsSql8i, but the schema name comes from sys.user$ (name,
   * user#) instead of all_users.
   */
  static final String sqlSharedCursorStatsSql8i_sys_priv =
    "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, " +
    "child_number, -1 plan_hash_value, s.disk_reads, s.buffer_gets, " +
    "s.action, s.module, s.optimizer_mode, null last_load_time, " +
            "NVL(u.name, user) parsingSchema, s.loads, s.invalidations " +
    "FROM v$sql s, sys.user$ u " +
            "WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) " +
    "AND s.parsing_schema_id = u.user#(+)";

  /**
   * Returns the real plan_hash_value, cpu_time and elapsed_time. last_load_time is a string in the
   * view, so it is parsed with the 'YYYY-MM-DD/HH24:MI:SS' mask to return a DATE in column 12.
   */
  static final String sqlSharedCursorStatsSql9i_sys_priv =
    "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, " +
    "child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, " +
    "s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), " +
            "NVL(u.name, user) parsingSchema, s.loads, s.invalidations " +
    "FROM v$sql s, sys.user$ u " +
            "WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) " +
            "AND s.parsing_schema_id = u.user#(+)";

  /**
   * Same as sqlSharedCursorStatsSql9i_sys_priv, but the schema name is resolved through all_users.
   */
  static final String sqlSharedCursorStatsSql9i =
    "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, " +
    "child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, " +
    "s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), " +
            "NVL(u.username, user) parsingSchema, s.loads, s.invalidations " +
    "FROM v$sql s, all_users u " +
    "WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) " +
    "AND s.parsing_schema_id = u.user_id(+)";

  /**
   * Selects by sql_id with a single bind, so it returns one row per child cursor of that
   * statement. Fetches, program_id and program_line# are added as columns 16 to 18 after the 15
   * shared columns.
   */
  static final String sqlSharedCursorStatsSql10i_sys_priv =
    "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, " +
    "child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, " +
    "s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), " +
            "NVL(u.name, user) parsingSchema, s.loads, s.invalidations, " +
            "s.fetches, s.program_id, s.program_line# " +
    "FROM v$sql s, sys.user$ u " +
            "WHERE s.sql_id = :1 " +
            "AND s.parsing_schema_id = u.user#(+)";

  /**
   * Same as sqlSharedCursorStatsSql10i_sys_priv, but the schema name is resolved through
   * all_users.
   */
  static final String sqlSharedCursorStatsSql10i =
    "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, " +
    "child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, " +
    "s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), " +
            "NVL(u.username, user) parsingSchema, s.loads, s.invalidations, " +
            "s.fetches, s.program_id, s.program_line# " +
    "FROM v$sql s, all_users u " +
    "WHERE s.sql_id = :1 " +
    "AND s.parsing_schema_id = u.user_id(+)";

  /**
   * Takes three binds: hash value, hex address and child number. all_users is joined twice, as u
   * and c, so the parsing user and the parsing schema are resolved separately, each falling back
   * to the current user. The application column is always an empty string literal.
   */
  static final String sqlChildCursorStatsSql =
    "SELECT s.sharable_mem, s.executions, s.parse_calls, s.open_versions, " +
    "s.disk_reads, s.buffer_gets, s.rows_processed, s.sorts, s.child_number, " +
            "'' application, s.module, NVL(u.username, user) parsingUser, NVL(c.username, user) parsingSchema " +
    "FROM v$sql s, all_users u, all_users c " +
    "WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) AND s.child_number = :3 " +
            "AND s.parsing_user_id = u.user_id(+) " +
            "AND s.parsing_schema_id = c.user_id(+)";

  // Get SQL Text
  static final String getSqlTextAndAddress =
    "SELECT piece, sql_text, command_type, RAWTOHEX(address) FROM v$sqltext_with_newlines WHERE " +
    "hash_value = :1 ORDER BY address, piece ASC";

  /**
   * Fetches the text of one cursor. Rows are sorted by piece so that appending sql_text in row
   * order rebuilds the full statement. Its sibling getSqlTextAndAddress binds only the hash value
   * and sorts by address first, so the pieces of each matching cursor stay together.
   */
  static final String getOnlySqlText =
    "SELECT piece, sql_text, command_type FROM v$sqltext_with_newlines WHERE hash_value = :1 AND " +
    "address = HEXTORAW(:2) ORDER BY piece ASC";

  /**
   * Looks the text up by sql_id. It binds one value and returns only three columns, with no
   * address.
   */
  static final String getSqlText10i =
    "SELECT piece, sql_text, command_type FROM v$sqltext_with_newlines WHERE " +
    "sql_id = :1 ORDER BY piece ASC";

  /**
   * Lists cached cursors run by sessions waiting on the event bound to ?, where wait_time is 0,
   * sorted by disk reads. GREATEST(executions,1) avoids division by zero: 500 disk reads with 0
   * executions gives 500.00, not an error. The averages come back as strings formatted with
   * '999999.99'.
   */
  static final String DbSqlsWaitingSql =
    "SELECT * FROM " +
    "(SELECT /*+ use_nl (v$sql) */ TO_CHAR(hash_value), rawtohex(address), SUBSTR(sql_text, 0, 50),  " +
    "TO_CHAR(disk_reads/GREATEST(executions,1),'999999.99'), disk_reads,  " +
    "TO_CHAR(buffer_gets/GREATEST(executions,1),'999999.99'),  buffer_gets,  " +
    "executions,  sharable_mem,  parsing_user_id " +
    "FROM v$sql WHERE hash_value IN " +
    "(SELECT sql_hash_value FROM v$session s, v$session_wait sw WHERE event = ? AND " +
    "s.sid = sw.sid  AND sw.wait_time = 0) " +
    "ORDER BY disk_reads DESC) aa ";

  // SQL Stats 8i
  static final String topSql80 = "SELECT  /*+ first_rows */" +
    "to_char(hash_value), rawtohex(address), sql_text,   " +
    "disk_reads/greatest(executions,1), disk_reads,  " +
    "buffer_gets/greatest(executions,1),  buffer_gets,  " +
    "executions,  sharable_mem,  parsing_user_id, " +
    "(disk_reads/greatest(a.tot_dr,1)) * 100, " +
    "(buffer_gets/greatest(a.tot_bg,1)) * 100, sorts, parse_calls, " +
    "NVL(module, ' '), length(sql_text),  command_type, 0, " +
    "child_number, parsing_schema_id,  rows_processed " +
    "FROM v$sql,  (SELECT sum(disk_reads) tot_dr, sum(buffer_gets) tot_bg  " +
    " FROM  v$sql ) a  " +
    "ORDER BY ";

  // SQL Stats 9i
  static final String topSql90 = "SELECT  /*+ first_rows */" +
    "to_char(hash_value), rawtohex(address), substr(sql_text, 0, 50),  " +
    "disk_reads/greatest(executions,1), disk_reads,  " +
    "buffer_gets/greatest(executions,1),  buffer_gets,  " +
    "executions,  sharable_mem,  parsing_user_id, " +
    "(disk_reads/greatest(a.tot_dr,1)) * 100, " +
    "(buffer_gets/greatest(a.tot_bg,1)) * 100, sorts, parse_calls, " +
    "NVL(module, ' '), length(sql_text),  command_type, plan_hash_value, " +
    "child_number, parsing_schema_id,  rows_processed " +
    "FROM v$sql,  (SELECT sum(disk_reads) tot_dr, sum(buffer_gets) tot_bg  " +
    " FROM  v$sql ) a  " +
    "ORDER BY ";



  /**
   * Incomplete text: the caller must append a parenthesised list of user ids after "in ".
   */
  static final String get_user_sql = "SELECT username, user_id FROM all_users WHERE user_id in ";

  /**
   * Lists completed or interrupted runs of SQL Tuning Advisor tasks that have an SQL-type object
   * whose attr1 equals :1. The object's attr2 is returned as plan_hash_value.
   */
  protected static final String getRecommendationHistory =
    "select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value from " +
    " dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_log l, dba_advisor_objects o where "+
    "d.advisor_name = 'SQL Tuning Advisor' and t.advisor_name = d.advisor_name and l.task_id = t.task_id and "+
    "(l.status = 'COMPLETED' or l.status = 'INTERRUPTED') and o.task_id = t.task_id and o.type = 'SQL' and o.attr1 = :1";

  /**
   * Reads the advisor's plan lines for a task id, an object id and a LIKE pattern on attribute.
   * NVL turns missing numbers into -1 rather than SQL NULL, and OBJECT# and DEPTH are always -1.
   * The first 30 columns line up with getPlan10i and getPlan9i, followed by attribute, the access
   * and filter predicates, and PLAN_HASH_VALUE.
   */
  protected static final String getPlanFromAdvisory =
    "SELECT STATEMENT_ID, TIMESTAMP, REMARKS, OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +
    "NVL(OBJECT_INSTANCE, -1), OBJECT_TYPE, OPTIMIZER, NVL(SEARCH_COLUMNS, -1), NVL(ID, -1), NVL(PARENT_ID, -1), " +
    "NVL(POSITION, -1), NVL(COST, -1), NVL(CARDINALITY, -1), NVL(BYTES, -1), OTHER_TAG, PARTITION_START, " +
    "PARTITION_STOP, NVL(PARTITION_ID, -1), OTHER, DISTRIBUTION, NVL(CPU_COST, -1), NVL(IO_COST, -1), " +
    "NVL(TEMP_SPACE, -1), -1 OBJECT#, -1 DEPTH, NVL(TIME, -1), " +
    "attribute, access_predicates, filter_predicates, PLAN_HASH_VALUE " +

    "FROM dba_sqltune_plans WHERE task_id = :1 and object_id = :2 and attribute like :3 ORDER BY id, attribute desc";


  /**
   * Returns the plan lines of every child cursor that has this sql_id and plan hash value. Rows
   * are sorted by child_number and then id, and child_number is column 31, so the reader can split
   * lines per child. Literals fill the statement id, timestamp, remarks and object instance
   * columns that v$sql_plan lacks.
   */
  protected static final String getPlan10i =
    "SELECT ''" +
    " STATEMENT_ID, sysdate TIMESTAMP, '' REMARKS, " +
    "OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, " +
    "OBJECT_NAME, -1 OBJECT_INSTANCE, OBJECT_TYPE, " +
    "OPTIMIZER, NVL(SEARCH_COLUMNS, -1), " +
    "NVL(ID, -1) ID, NVL(PARENT_ID, -1), " +
    "NVL(POSITION, -1), NVL(COST, -1), " +
    "NVL(CARDINALITY, -1), NVL(BYTES, -1), " +
    "OTHER_TAG, PARTITION_START, PARTITION_STOP, " +
    "NVL(PARTITION_ID, -1), " +
    "OTHER, DISTRIBUTION, NVL(CPU_COST, -1), " +
    "NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
    "NVL(OBJECT#, -1), NVL(DEPTH, -1), " +
    "NVL(TIME, -1), child_number " +
    "FROM v$sql_plan " +
    "WHERE sql_id = :1 " +
    "and plan_hash_value = :2 " +
    "ORDER BY child_number, id";

  /**
   * The bind order differs from the other hash-based queries: :1 is the hex address, :2 the hash
   * value and :3 the child number. OBJECT_TYPE, SEARCH_COLUMNS and TIME are filled with literals
   * to keep the shared 30-column layout.
   */
  protected static final String getPlan9i =
    "SELECT '' STATEMENT_ID, SYSDATE TIMESTAMP, '' REMARKS, OPERATION, OPTIONS, " +
    "OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, -1 OBJECT_INSTANCE, " +
    " '' OBJECT_TYPE, OPTIMIZER, -1 SEARCH_COLUMNS, " +
    "NVL(ID, -1) ID, NVL(PARENT_ID, -1) PARENT_ID, NVL(POSITION, -1) POSITION, " +
    "NVL(COST, -1) COST, NVL(CARDINALITY, -1) CARDINALITY, NVL(BYTES, -1) BYTES, " +
    "OTHER_TAG, PARTITION_START, PARTITION_STOP, NVL(PARTITION_ID, -1) PARTITION_ID, " +
    "OTHER, DISTRIBUTION, NVL(CPU_COST, -1) CPU_COST, NVL(IO_COST, -1) IO_COST, " +
    "NVL(TEMP_SPACE, -1) TEMP_SPACE, NVL(OBJECT#, -1) OBJECT#, NVL(DEPTH, -1) DEPTH, -1 TIME, " +
    "child_number " +
    "FROM v$sql_plan WHERE address = HEXTORAW(:1) AND hash_value = :2 " +
    "AND child_number = :3 ORDER BY id";

  /**
   * Finds SQL profiles whose signature matches the one computed from the full text of cursors with
   * this sql_id. v$sql has one row per child cursor, so a statement with several children can
   * return the same profile more than once.
   */
  protected static final String getSqlProfile =
    "SELECT sp.name, sp.status, sp.category FROM dba_sql_profiles sp, v$sql sq " +
    "WHERE sq.sql_id = :1 AND sp.signature = dbms_sqltune.sqltext_to_signature(sq.sql_fulltext)";

  /**
   * Resolves an object id bound to :1 into its owner, name and type.
   */
  protected static final String getProgramInfo =
    "SELECT owner, object_name, object_type FROM all_objects WHERE object_id = :1";

  /**
   * Duplicate-SQL candidates: cursors run exactly once that have a plan hash value above 0, capped
   * at 2000 rows by rownum. There is no ORDER BY, so which 2000 rows come back is not fixed.
   */
  protected static final String getDuplicateSql9i = "SELECT plan_hash_value, hash_value, address, substr(sql_text,1,100) FROM v$sql " +
                                                    "WHERE plan_hash_value > 0 AND executions = 1 AND rownum <= 2000";

  /**
   * Same four-column layout as getDuplicateSql9i, with sql_id in column 2 and a constant -1 where
   * the address or signature would be.
   */
  protected static final String getDuplicateSql10gR1 = "SELECT plan_hash_value, sql_id, -1, substr(sql_text,1,100) FROM v$sql " +
                                                       "WHERE plan_hash_value > 0 AND executions = 1 AND rownum <= 2000";

  /**
   * Column 3 is force_matching_signature, and only rows where it is above 0 are kept.
   */
  protected static final String getDuplicateSql10gR2 = "SELECT plan_hash_value, sql_id, force_matching_signature, substr(sql_text,1,100) FROM v$sql " +
                                                       "WHERE plan_hash_value > 0 AND force_matching_signature > 0 AND executions = 1 AND rownum <= 2000";


  /**
   * Lists each container's name and open mode, leaving out the one named PDB$SEED.
   */
  public static final String pdbStatusSQL     =
    "select  name, open_mode " +
                        "from v$containers " +
                        "where name != 'PDB$SEED' ";

  // No other module should construct this class
  private DbSqlSQLList() 
  {
  }
}

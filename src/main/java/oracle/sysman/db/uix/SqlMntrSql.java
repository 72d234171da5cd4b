/*
 * Collects the SQL text and index constants used to read SQL monitoring data. For each query,
 * PARAM_ constants give the 1-based bind positions and COLUMN_ constants give the 1-based result
 * columns. The matching COLTYPES_ array gives each column's java.sql.Types code, read at index
 * COLUMN_ minus one. Query texts containing {0} must have that placeholder replaced with a date
 * format mask before they are prepared. Classes that implement the interface inherit all these
 * names.
 */
package oracle.sysman.db.uix;

import java.sql.Types;

/**
 * Constants for SQL Monitoring.
 */
public interface SqlMntrSql
{
  /**
   * Bind positions for the target name and type when listing SQL problems.
   */
  public static final int PARAM_TARGETNAME_GETSQLPROBLEMS = 1;
  public static final int PARAM_TARGETTYPE_GETSQLPROBLEMS = 2;
  /**
   * Result columns 1 to 12 of the SQL problems listing, in select-list order.
   */
  public static final int COLUMN_TARGET_GETSQLPROBLEMS = 1;
  public static final int COLUMN_EVALTIMESTAMP_GETSQLPROBLEMS = 2;
  public static final int COLUMN_DIGEST_GETSQLPROBLEMS = 3;
  public static final int COLUMN_CHILDNUM_GETSQLPROBLEMS = 4;
  public static final int COLUMN_SQLTEXT_GETSQLPROBLEMS = 5;
  public static final int COLUMN_CATEGORY_GETSQLPROBLEMS = 6;
  public static final int COLUMN_REASON_GETSQLPROBLEMS = 7;
  public static final int COLUMN_COLLECTIONTIMESTAMP_GETSQLPROBLEMS = 8;
  public static final int COLUMN_COLLECTIONTIMESTAMP_DISP_GETSQLPROBLEMS = 9;
  public static final int COLUMN_APPLICATION_GETSQLPROBLEMS = 10;
  public static final int COLUMN_MODULE_GETSQLPROBLEMS = 11;
  public static final int COLUMN_SEVERITY_GETSQLPROBLEMS = 12;

  /**
   * Column types for the problems listing, one per COLUMN_ constant. For example,
   * COLUMN_CHILDNUM_GETSQLPROBLEMS is 4, so its type is entry 3, NUMERIC. Adding a column means
   * adding an entry at the matching position.
   */
  public static final int[] COLTYPES_GETSQLPROBLEMS = new int[]
  {
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.NUMERIC,
    Types.VARCHAR,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.NUMERIC
  };

  /**
   * Bind positions :1 to :5 of getSqlCursorDetails: the target GUID as a hex string, then snap id,
   * address, hash value and plan hash value.
   */
  public static final int PARAM_TARGETGUID_GETSQLCURSORDETAILS = 1;
  public static final int PARAM_SNAP_ID_GETSQLCURSORDETAILS = 2;
  public static final int PARAM_SQL_ADDRESS_GETSQLCURSORDETAILS = 3;
  public static final int PARAM_HASH_VALUE_GETSQLCURSORDETAILS = 4;
  public static final int PARAM_PLAN_HASH_VALUE_GETSQLCURSORDETAILS = 5;
  /**
   * Result columns 1 to 19 of getSqlCursorDetails, in the same order as its select list.
   */
  public static final int COLUMN_DIGEST_GETSQLCURSORDETAILS = 1;
  public static final int COLUMN_SQLTEXT_GETSQLCURSORDETAILS = 2;
  public static final int COLUMN_CATEGORY_GETSQLCURSORDETAILS = 3;
  public static final int COLUMN_TYPE_GETSQLCURSORDETAILS = 4;
  public static final int COLUMN_COLLECTIONTIMESTAMP_GETSQLCURSORDETAILS = 5;
  public static final int COLUMN_COLLECTIONTIMESTAMP_DISP_GETSQLCURSORDETAILS = 6;
  public static final int COLUMN_APPLICATION_GETSQLCURSORDETAILS = 7;
  public static final int COLUMN_MODULE_GETSQLCURSORDETAILS = 8;
  public static final int COLUMN_SCHEMA_GETSQLCURSORDETAILS = 9;
  public static final int COLUMN_SEVERITY_GETSQLCURSORDETAILS = 10;
  public static final int COLUMN_DERIVED_GETSQLCURSORDETAILS = 11;
  public static final int COLUMN_SHARABLEMEM_GETSQLCURSORDETAILS = 12;
  public static final int COLUMN_PARSECALLS_GETSQLCURSORDETAILS = 13;
  public static final int COLUMN_VERSIONCOUNT_GETSQLCURSORDETAILS = 14;
  public static final int COLUMN_EXECUTIONS_GETSQLCURSORDETAILS = 15;
  public static final int COLUMN_BUFFERGETS_GETSQLCURSORDETAILS = 16;
  public static final int COLUMN_DISKREADS_GETSQLCURSORDETAILS = 17;
  public static final int COLUMN_ROWSPROCESSED_GETSQLCURSORDETAILS = 18;
  public static final int COLUMN_SORTS_GETSQLCURSORDETAILS = 19;

  /**
   * Nineteen types, one per cursor detail column: VARCHAR except NUMERIC for category and type (3
   * and 4) and for every column from severity (10) through sorts (19).
   */
  public static final int[] COLTYPES_GETSQLCURSORDETAILS = new int[]
  {
    Types.VARCHAR,
    Types.VARCHAR,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC
  };

  /**
   * Reads one cursor's statistics from mgmt_sql_summary, outer-joined to its type 1 evaluation
   * rows. Because of the (+) join, a cursor with no evaluation still returns one row, with reason
   * code, severity and derived metric forced to -1 by NVL. Category comes from DECODE: reason code
   * 1 or 2 gives 1, while any other code, null included, gives 2. Oracle sorts nulls first under
   * DESC, so unevaluated rows lead, then severity falls and pieces are ascending. {0} in TO_CHAR
   * must be replaced with a quoted format mask before preparing.
   */
  public static final String getSqlCursorDetails = ("SELECT /*+INDEX(e) */ " +
                                                    "s.piece, " + //COLUMN_DIGEST_GETSQLCURSORDETAILS
                                                    "s.sql_text text, " +//COLUMN_SQLTEXT_GETSQLCURSORDETAILS
                                                    "DECODE(e.reason_code, 1, 1, 2, 1, 2) category, " + //COLUMN_CATEGORY_GETSQLCURSORDETAILS
                                                    "NVL(e.reason_code, -1), " + //COLUMN_TYPE_GETSQLCURSORDETAILS
                                                    "TO_CHAR(s.collection_timestamp, {0}) collected_at, " + //COLUMN_COLLECTIONTIMESTAMP_GETSQLCURSORDETAILS
                                                    "TO_CHAR(s.collection_timestamp) collected_at_disp, " + //COLUMN_COLLECTIONTIMESTAMP_DISP_GETSQLCURSORDETAILS
                                                    "s.application, " + //COLUMN_APPLICATION_GETSQLCURSORDETAILS
                                                    "s.module, " + //COLUMN_MODULE_GETSQLCURSORDETAILS
                                                    "s.parsing_schema, " + //COLUMN_SCHEMA_GETSQLCURSORDETAILS
                                                    "NVL(e.severity, -1), " + //COLUMN_SEVERITY_GETSQLCURSORDETAILS
                                                    "NVL(e.derived_metric, -1), " + //COLUMN_DERIVED_GETSQLCURSORDETAILS
                                                    "s.sharable_mem, " + //COLUMN_SHARABLEMEM_GETSQLCURSORDETAILS
                                                    "s.parse_calls, " + //COLUMN_PARSECALLS_GETSQLCURSORDETAILS
                                                    "s.version_count, " + //COLUMN_VERSIONCOUNT_GETSQLCURSORDETAILS
                                                    "s.executions, " + //COLUMN_EXECUTIONS_GETSQLCURSORDETAILS
                                                    "s.buffer_gets, " + //COLUMN_BUFFERGETS_GETSQLCURSORDETAILS
                                                    "s.disk_reads, " + //COLUMN_DISKREADS_GETSQLCURSORDETAILS
                                                    "s.rows_processed, " + //COLUMN_ROWSPROCESSED_GETSQLCURSORDETAILS
                                                    "s.sorts " + //COLUMN_SORTS_GETSQLCURSORDETAILS
                                                    "FROM mgmt_sql_evaluation e, mgmt_sql_summary s " +
                                                    "WHERE s.target_guid = HEXTORAW(:1) " +
                                                    "AND s.snap_id = :2 " +
                                                    "AND s.address = :3 " +
                                                    "AND s.hash_value = :4 " +
                                                    "AND s.plan_hash_value = :5 " +
                                                    "AND e.target_guid(+) = s.target_guid " +
                                                    "AND e.address(+) = s.address " +
                                                    "AND e.hash_value(+) = s.hash_value " +
                                                    "AND e.plan_hash_value(+) = s.plan_hash_value " +
                                                    "AND e.eval_type(+) = 1" +
                                                    " ORDER BY e.severity DESC, e.reason_code, e.derived_metric, s.piece ASC");


  /**
   * Six bind positions of getSqlEmphasisValues. The evaluation time at position 2 is passed as
   * text that must match the mask substituted for {0}.
   */
  public static final int PARAM_TARGETGUID_GETSQLEMPHASISVALUES = 1;
  public static final int PARAM_EVALTIME_GETSQLEMPHASISVALUES = 2;
  public static final int PARAM_ADDRESS_GETSQLEMPHASISVALUES = 3;
  public static final int PARAM_HASH_VALUE_GETSQLEMPHASISVALUES = 4;
  public static final int PARAM_PLAN_HASH_VALUE_GETSQLEMPHASISVALUES = 5;
  public static final int PARAM_REASONCODE_GETSQLEMPHASISVALUES = 6;
  public static final int COLUMN_ATTRIBUTE_GETSQLEMPHASISVALUES = 1;
  public static final int COLUMN_IMPORTANCE_GETSQLEMPHASISVALUES = 2;
  public static final int COLUMN_CONFIDENCE_GETSQLEMPHASISVALUES = 3;

  /**
   * The attribute, importance and confidence columns are all read as VARCHAR.
   */
  public static final int[] COLTYPES_GETSQLEMPHASISVALUES = new int[]
  {
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR
  };

  /**
   * Lists the factors recorded for one SQL problem, identified by target, evaluation time, cursor
   * and reason code. The GUID and address arrive as hex strings converted by HEXTORAW. No ORDER BY
   * is given, so row order is not fixed.
   */
  public static final String getSqlEmphasisValues = ("SELECT f.attribute, " + //COLUMN_ATTRIBUTE_GETSQLEMPHASISVALUES
                                                     "f.importance, " + //COLUMN_IMPORTANCE_GETSQLEMPHASISVALUES
                                                     "f.confidence " + //COLUMN_CONFIDENCE_GETSQLEMPHASISVALUES
                                                     "FROM mgmt_sqlproblem_factors f " +
                                                     "WHERE f.target_guid = HEXTORAW(:1) " +
                                                     "AND f.eval_timestamp = TO_DATE(:2, {0}) " +
                                                     "AND f.address = HEXTORAW(:3) " +
                                                     "AND f.hash_value = :4 " +
                                                     "AND f.plan_hash_value = :5 " +
                                                     "AND f.reason_code = :6");

  /**
   * Bind positions for the sharing details lookup: target name and type, evaluation time, digest
   * and child number.
   */
  public final static int PARAM_TARGETNAME_GETSQLSHARINGDETAILS =1;
  public final static int PARAM_TARGETTYPE_GETSQLSHARINGDETAILS =2;
  public final static int PARAM_EVALTIME_GETSQLSHARINGDETAILS =3;
  public final static int PARAM_DIGEST_GETSQLSHARINGDETAILS =4;
  public final static int PARAM_CHILDNUM_GETSQLSHARINGDETAILS =5;

  /**
   * Result columns 1 to 8 of the sharing details lookup.
   */
  public static final int COLUMN_DIGEST_GETSQLSHARINGDETAILS = 1;
  public static final int COLUMN_SQLTEXT_GETSQLSHARINGDETAILS = 2;
  public static final int COLUMN_CATEGORY_GETSQLSHARINGDETAILS = 3;
  public static final int COLUMN_TYPE_GETSQLSHARINGDETAILS = 4;
  public static final int COLUMN_COLLECTIONTIMESTAMP_GETSQLSHARINGDETAILS = 5;
  public static final int COLUMN_COLLECTIONTIMESTAMP_DISP_GETSQLSHARINGDETAILS = 6;
  public static final int COLUMN_SEVERITY_GETSQLSHARINGDETAILS = 7;
  public static final int COLUMN_DERIVED_GETSQLSHARINGDETAILS = 8;

  /**
   * Eight types for the sharing details columns: category, type, severity and derived metric are
   * NUMERIC, and the rest are VARCHAR.
   */
  public static final int[] COLTYPES_GETSQLSHARINGDETAILS = new int[]
  {
    Types.VARCHAR,
    Types.VARCHAR,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.NUMERIC,
    Types.NUMERIC
  };

  /**
   * Bind positions of the plan query. In getSqlPlan, position 2 is compared with snap_id, position
   * 3 with the address, and positions 4 and 5 with the hash value and plan hash value.
   */
  public final static int PARAM_TARGETGUID_GETSQLPLAN = 1;
  public final static int PARAM_COLLECTTIME_GETSQLPLAN = 2;
  /**
   * Shares position 2 with PARAM_COLLECTTIME_GETSQLPLAN, so either name sets the same bind.
   */
  public final static int PARAM_EVALTIME_GETSQLPLAN = 2;
  public final static int PARAM_DIGEST_GETSQLPLAN = 3;
  public final static int PARAM_CHILDNUM_GETSQLPLAN = 4;

  /**
   * Result columns 1 to 9 of getSqlPlan. Columns 8 and 9 give each step's id and its parent's id,
   * which link the steps into a tree.
   */
  public final static int COLUMN_COST_GETSQLPLAN = 1;
  public final static int COLUMN_CARDINALITY_GETSQLPLAN = 2;
  public final static int COLUMN_BYTES_GETSQLPLAN = 3;
  public final static int COLUMN_OPERATION_GETSQLPLAN = 4;
  public final static int COLUMN_OPTIONS_GETSQLPLAN = 5;
  public final static int COLUMN_OBJECTOWNER_GETSQLPLAN = 6;
  public final static int COLUMN_OBJECTNAME_GETSQLPLAN = 7;
  public final static int COLUMN_ID_GETSQLPLAN = 8;
  public final static int COLUMN_PARENTID_GETSQLPLAN = 9;

  /**
   * Nine plan column types: cost, cardinality and bytes are NUMERIC, the four text fields are
   * VARCHAR, and id and parent id are NUMERIC.
   */
  public static final int[] COLTYPES_GETSQLPLAN = new int[]
  {
    Types.NUMERIC,
    Types.NUMERIC,
    Types.NUMERIC,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.NUMERIC,
    Types.NUMERIC
  };

  /**
   * Reads all steps of one execution plan. The root step, with a null parent_id, comes first
   * because of NULLS FIRST. The remaining steps are grouped by parent id and ordered by position
   * under each parent.
   */
  public final static String getSqlPlan = ("SELECT p.cost, " + //COLUMN_COST_GETSQLPLAN
                                           "p.cardinality, " + //COLUMN_CARDINALITY_GETSQLPLAN
                                           "p.bytes, " + //COLUMN_BYTES_GETSQLPLAN
                                           "p.operation, " + //COLUMN_OPERATION_GETSQLPLAN
                                           "p.options, " + //COLUMN_OPTIONS_GETSQLPLAN
                                           "p.object_owner, " + //COLUMN_OBJECTOWNER_GETSQLPLAN
                                           "p.object_name, " + //COLUMN_OBJECTNAME_GETSQLPLAN
                                           "p.id, " + //COLUMN_ID_GETSQLPLAN
                                           "p.parent_id " + //COLUMN_PARENTID_GETSQLPLAN
                                           "FROM mgmt_sql_plan p " +
                                           "WHERE p.target_guid = HEXTORAW(:1) " +
                                           "AND p.snap_id = :2 " +
                                           "AND p.address = HEXTORAW(:3) " +
                                           "AND p.hash_value = :4 " +
                                           "AND p.plan_hash_value = :5 " +
                                           "ORDER BY p.parent_id NULLS FIRST, p.position");

  /**
   * Bind positions of getPlanEmphasisValues. The query binds :1 to :5, with the hash value and
   * plan hash value at 4 and 5.
   */
  public static final int PARAM_TARGETGUID_GETPLANEMPHASISVALUES = 1;
  public static final int PARAM_EVALTIME_GETPLANEMPHASISVALUES = 2;
  public static final int PARAM_DIGEST_GETPLANEMPHASISVALUES = 3;
  public static final int PARAM_CHILDNUM_GETPLANEMPHASISVALUES = 4;
  /**
   * Result columns 1 to 5 of the plan factor query: step id, reason code, attribute, importance
   * and confidence.
   */
  public static final int COLUMN_ID_GETPLANEMPHASISVALUES = 1;
  public static final int COLUMN_REASONCODE_GETPLANEMPHASISVALUES = 2;
  public static final int COLUMN_ATTRIBUTE_GETPLANEMPHASISVALUES = 3;
  public static final int COLUMN_IMPORTANCE_GETPLANEMPHASISVALUES = 4;
  public static final int COLUMN_CONFIDENCE_GETPLANEMPHASISVALUES = 5;

  /**
   * Step id and reason code are NUMERIC, and the three factor values are VARCHAR.
   */
  public static final int[] COLTYPES_GETPLANEMPHASISVALUES = new int[]
  {
    Types.NUMERIC,
    Types.NUMERIC,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR
  };

  /**
   * Lists the factors for every plan step of one evaluated cursor, ordered by reason code, so all
   * factors for one reason are adjacent. Position 2 is matched through TO_DATE with the mask
   * substituted for {0}.
   */
  public static final String getPlanEmphasisValues = ("SELECT /*+ INDEX(f) */ f.id, " + //COLUMN_ID_GETPLANEMPHASISVALUES
                                                      "f.reason_code, " + //COLUMN_REASONCODE_GETPLANEMPHASISVALUES
                                                      "f.attribute, " + //COLUMN_ATTRIBUTE_GETPLANEMPHASISVALUES
                                                      "f.importance, " + //COLUMN_IMPORTANCE_GETPLANEMPHASISVALUES
                                                      "f.confidence " + //COLUMN_CONFIDENCE_GETPLANEMPHASISVALUES
                                                      "FROM mgmt_planproblem_factors f " +
                                                      "WHERE f.target_guid = HEXTORAW(:1) " +
                                                      "AND f.eval_timestamp = TO_DATE(:2, {0}) " +
                                                      "AND f.address = HEXTORAW(:3) " +
                                                      "AND f.hash_value = :4 " +
                                                      "AND f.plan_hash_value = :5 " +
                                                      "ORDER BY f.reason_code");

  /**
   * Bind positions for listing the versions of a shared SQL: target name and type, digest and
   * child number.
   */
  public final static int PARAM_TARGETNAME_GETSQLSHARINGVERSIONS =1;
  public final static int PARAM_TARGETTYPE_GETSQLSHARINGVERSIONS =2;
  public final static int PARAM_DIGEST_GETSQLSHARINGVERSIONS =3;
  public final static int PARAM_CHILDNUM_GETSQLSHARINGVERSIONS =4;

  public static final int COLUMN_SQLTEXT_GETSQLSHARINGVERSIONS = 1;
  public static final int COLUMN_APPLICATION_GETSQLSHARINGVERSIONS = 2;
  public static final int COLUMN_MODULE_GETSQLSHARINGVERSIONS = 3;
  public static final int COLUMN_COLLECTTIMEDISP_GETSQLSHARINGVERSIONS = 4;

  /**
   * Four VARCHAR types, one per sharing versions column. The collection time is read in its
   * display form as column 4.
   */
  public static final int[] COLTYPES_GETSQLSHARINGVERSIONS = new int[]
  {
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR,
    Types.VARCHAR
  };
}

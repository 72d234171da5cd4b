package oracle.sysman.dbTarget.db.changemgr.emo.util;

import org.apache.log4j.Category;

/**
 * Builds the SQL that reads the live database objects and the baseline objects for a comparison.
 * Every query returns the same five columns (type, schema, name, last_ddl_time, hash or extra
 * data) in type, schema, name order, so the results can be merged side by side.
 */
public class CMCompareProcessor extends CMComparison
{
  //select the live objects named in the scope spec within the mapped left
  //schemas, plus the matching materialized view logs:
  private static String s_mappedLeftObjModeSQL = 
    "SELECT * FROM ( " +  
    " SELECT decode (d.object_type , 'TABLE', 0, 'INDEX', 1, 'VIEW', 2, " +
    "'TRIGGER', 3, 'SYNONYM', 4, 'PACKAGE', 5, 'PACKAGE BODY', 6, " + 
    "'PROCEDURE', 7, 'FUNCTION', 8, 'SEQUENCE', 9, 'DATABASE LINK', 10, " + 
    "'MATERIALIZED VIEW', 11, 'CLUSTER', 13, 'TYPE', 19, -1), " +
    "d.owner, d.object_name, d.last_ddl_time, null " +
    " FROM dba_objects d, mgmt$cm_ssnames_gtt t1, " + 
    " mgmt$cm_schemamap_gtt sm " + 
    " WHERE d.object_name = t1.name " +
    " AND d.owner = sm.left_schema " +
    " AND t1.schema = sm.left_schema " + 
    " AND d.object_type = t1.object_type " + 
    "UNION " +
    "SELECT 12, l.log_owner, l.log_table, null, l.master " + 
    "  FROM dba_mview_logs l, mgmt$cm_ssnames_gtt t1, " + 
    " mgmt$cm_schemamap_gtt sm " + 
    "  WHERE l.log_owner = sm.left_schema " + 
    " AND t1.schema = sm.left_schema " +
    "    AND l.log_table = t1.name " +
    "    AND t1.object_type = '" + intTypeToObjType(12) + "'" + 
     ") " + 
     " ORDER BY 1 ASC, 2 ASC, 3 ASC";

  /**
   * Builds the baseline query for object-mode scope specs, where objects are named one by one in
   * mgmt_cm_scopespec_names. Rows come out ordered by type, schema and name, the same order used
   * for the live side, so the two sides can be walked together.
   */
  private String getBLObjsObjectMode(boolean rightSide)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null
    String sql = null;
    
    if(patternsUsed())
    {
      // The clause must start with AND because it is pasted straight after the last WHERE term.
      // The trailing space keeps it apart from the ORDER BY that follows.
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    if (rightSide)
    {
      // Right-side rows report vsm.left_schema, not the baseline schema, so they sort and pair up
      // with left-side rows under the same schema name. vsm adds an identity mapping for scope
      // spec schemas that appear on neither side of any map.
      sql = 
        "SELECT bo.object_type, vsm.left_schema, bo.object_name, " +
        "  bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " + 
        "  mgmt_cm_scopespec_names ssn, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " + 
        "  UNION ALL " + 
        "  SELECT DISTINCT schema \"LEFT_SCHEMA\", schema \"RIGHT_SCHEMA\" " +
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ss_guid = ? " + 
        "    AND schema IS NOT NULL " + 
        "    AND schema NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
        " WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " + 
        "  AND ssn.ss_guid = ? " + 
        "  AND bo.object_type = ssn.match_types " + 
        "  AND bo.object_schema = vsm.right_schema " + 
        "  AND vsm.left_schema = ssn.schema " + 
        "  AND bo.object_name = ssn.name " + 
        patternClause + 
        " ORDER BY bo.object_type ASC, vsm.left_schema ASC, bo.object_name ASC";
    }
    else // left-side
    {
      // The left side keeps bo.object_schema, because the left schemas are the names both sides
      // are matched on.
      sql = 
        "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
        "  bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " + 
        "  mgmt_cm_scopespec_names ssn, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\" " + 
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " + 
        "  UNION ALL " + 
        "  SELECT DISTINCT schema \"LEFT_SCHEMA\" " +
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ss_guid = ? " + 
        "  AND schema IS NOT NULL " + 
        "  AND schema NOT IN ( " + 
        "    SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "    WHERE owner_id = hextoraw(?) " +
        "    UNION ALL " + 
        "    SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "    WHERE owner_id = hextoraw(?) ) ) vsm " + 
        " WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " + 
        "  AND ssn.ss_guid = ? " + 
        "  AND bo.object_type = ssn.match_types " + 
        "  AND bo.object_schema = vsm.left_schema " + 
        "  AND vsm.left_schema = ssn.schema " + 
        "  AND bo.object_name = ssn.name " + 
        patternClause + 
        " ORDER BY bo.object_type ASC, bo.object_schema ASC, bo.object_name ASC";
    }
    
    return sql;
  }

  /**
   * Builds the baseline query for schema-mode scope specs, where object types are chosen by the
   * ss.object_types bitmask. Types 10, 11, 12 and 19 are left out here and come from the
   * non-schema queries.
   */
  private String getBLObjsSchemaMode(boolean rightSide)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null
    String sql = null;

    if(patternsUsed())
    {
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    if (rightSide)
    {
      // Bind value 1 or 2 chooses which identity rows the vsm view adds. With 1, the CASE keeps
      // PUBLIC synonyms (type 4) under PUBLIC rather than a mapped left schema. With 2, every
      // baseline schema that is in no map and not listed with match_types -2 compares against
      // itself. Column 2 is a CASE, so the ORDER BY names it by position.
      sql = 
        "SELECT bo.object_type, " +
        "  CASE WHEN ?=1 AND bo.object_type=4 " +
        "        AND bo.object_schema='PUBLIC' " +
        "       THEN bo.object_schema ELSE vsm.left_schema END, " +
        "  bo.object_name, bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " +
        "   mgmt_cm_scopespecs ss, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " +
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " +
        "    UNION ALL " +
        "  SELECT DISTINCT object_schema \"LEFT_SCHEMA\", object_schema \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_baseline_objects " + 
        "  WHERE ? = 2 " +
        "    AND baseline_guid = ? " + 
        "    AND object_schema NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " + 
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT name FROM mgmt_cm_scopespec_names " + 
        "      WHERE ss_guid = ? " + 
        "        AND match_types = -2)" + 
        "   UNION " + 
        "  SELECT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ? = 1 " +
        "    AND ss_guid = ? " + 
        "    AND name NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
        "WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.object_type != 10 " + 
        "  AND bo.object_type != 12 " + 
        "  AND bo.object_type != 11 " + 
        "  AND bo.object_type != 19 " + 
        "  AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " + 
        "  AND bo.object_schema = vsm.right_schema " + 
        "  AND ss.ss_guid = ? " + 
        "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + 
        patternClause + 
        "  OR (? = 1" + 
        "       AND bo.baseline_guid = ?" + 
        "       AND ss.ss_guid = ?" + 
        "       AND bo.object_type = 4" + 
        "       AND bo.first_version <= ?" + 
        "       AND bo.last_version >= ?" +
        "       AND bo.object_schema = 'PUBLIC'" +
        "       AND bo.addnl_info = vsm.right_schema " + patternClause + ") " +
        "ORDER BY bo.object_type ASC, 2 ASC, bo.object_name ASC";
    }
    else // left-side
    {
      sql = 
        "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
        "  bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " + 
        "  mgmt_cm_scopespecs ss, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " + 
        "  UNION ALL " + 
        "  SELECT DISTINCT object_schema \"LEFT_SCHEMA\", object_schema \"RIGHT_SCHEMA\" " +
        "  FROM mgmt_cm_baseline_objects " + 
        "  WHERE ? =  2 " +
        "    AND baseline_guid = ? " + 
        "    AND object_schema NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " +
        "      SELECT name FROM mgmt_cm_scopespec_names " + 
        "      WHERE ss_guid = ? " + 
        "        AND match_types =  -2)" + 
        "   UNION " +
        "  SELECT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ? =  1 " +
        "    AND ss_guid = ? " + 
        "    AND name NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
        "WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.object_type != 10 " + 
        " AND bo.object_type != 12 " + 
        " AND bo.object_type != 11 " + 
        " AND bo.object_type != 19 " + 
        " AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " +
        "  AND bo.object_schema = vsm.left_schema " + 
        "   AND ss.ss_guid = ? " + 
        "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + 
        patternClause + 
        "   OR (? = 1" + 
        "       AND bo.baseline_guid = ?" + 
        "       AND ss.ss_guid = ?" + 
        "       AND bo.object_type = 4" + 
        "      AND bo.first_version <= ?" + 
        "       AND bo.last_version >= ?" +
        "       AND bo.object_schema = 'PUBLIC'" +
        "       AND bo.addnl_info = vsm.left_schema " + patternClause + ") " +
        "ORDER BY bo.object_type ASC, bo.object_schema ASC, bo.object_name ASC";
    }

    return sql;	
  }

  /**
   * Types 10, 11, 12, 19 and objects with no schema carry no last_ddl_time, so column 4 is null
   * and the rows are compared by hash_value alone. Null schemas sort first, which keeps the order
   * fixed for a merge against the other side.
   */
  private static String s_getBLNonSchemaNonMtimeObjectsSQL = 
    "select object_type, object_schema, object_name, null, " + 
    "hash_value from mgmt_cm_baseline_objects where baseline_guid = ? and " + 
    "(object_schema is null or object_type = 10" + 
    " or object_type = 11" + 
    " or object_type = 12" + 
    " or object_type = 19) and " +
    "first_version <= ? and last_version >= ? " +
    "order by object_type asc, object_schema asc nulls first, object_name asc";

  /**
   * Rows with no schema pass through unchanged. Schema-bound rows of types 10, 11, 12 and 19 are
   * reported under their mapped left schema, so they line up with the left side.
   */
  private static String s_getBLMappedNSNMTUnscopedObjectSQL = 
    "select * from ( " + 
    "select bo.object_type, bo.object_schema, bo.object_name, " + 
    "       null, bo.hash_value from mgmt_cm_baseline_objects bo " + 
    "where bo.baseline_guid = ? " + 
    "  and bo.object_schema is null " +
    "  and bo.first_version <= ? and bo.last_version >= ? " +
    "UNION ALL " + 
    "select bo.object_type, vsm.left_schema, bo.object_name, " + 
    "       null, bo.hash_value from mgmt_cm_baseline_objects bo, " + 
    "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " +
    "  FROM mgmt_cm_schema_maps " + 
    "  WHERE owner_id = hextoraw(?) " + 
    "  UNION ALL " + 
    "  SELECT DISTINCT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " +
    "  FROM mgmt_cm_scopespec_names " + 
    "  WHERE ss_guid = ? " + 
    "    AND name IS NOT NULL " + 
    "    AND name NOT IN ( " + 
    "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
    "      WHERE owner_id = hextoraw(?) " +
    "      UNION ALL " + 
    "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
    "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
    " where baseline_guid = ? " + 
    "  and ( (bo.object_type = 10 " +
    "        or bo.object_type = 11 " + 
    "        or bo.object_type = 12 " +
    "        or bo.object_type = 19) " + 
    "        and bo.object_schema = vsm.right_schema ) " + 
    "  and bo.first_version <= ? and bo.last_version >= ? ) " + 
    "order by object_type asc, object_schema asc nulls first, object_name asc";

  /**
   * Scoped, unmapped variant: rows keep their baseline schema.
   */
  private String getScopedBLNonSchemaNonMtimeObjectsSQL(boolean MVLogs)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null
    
    if(patternsUsed())
    {
      // MVLogs is passed through, so the pattern can treat materialized view logs differently. No
      // trailing space is added here because a ")" follows it.
      patternClause = " AND " + getPatternClause("object_name", MVLogs);
    }

    // Bit 2 of ss.flags decides which unmapped schemas count. When it is set, all baseline schemas
    // count except those mapped or listed with match_types -2. When it is clear, only the names
    // listed with match_types -2 count. The first UNION ALL branch takes objects with no schema at
    // all.
    String theSQL = 
      "select * from ( " + 
      "select bo.object_type, bo.object_schema, bo.object_name, " +
      "null, bo.hash_value from " + 
      "mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " + 
      "where bo.baseline_guid = ? " + 
      "and ss.ss_guid = ? " + 
      "and bo.object_schema is null " +
      "and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + 
      "UNION ALL " + 
      "select bo.object_type, bo.object_schema, bo.object_name, " +
      "null, bo.hash_value from " + 
      "mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss, " +
      "(SELECT left_schema \"LEFT_SCHEMA\" " +
      "FROM mgmt_cm_schema_maps " +
      "WHERE owner_id = hextoraw(?) " +
      "UNION ALL " +
      "SELECT DISTINCT bo.object_schema \"LEFT_SCHEMA\" " +
      "FROM mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " +
      "WHERE ss.ss_guid = ? AND bitand(ss.flags, 2) != 0 " +
      "AND bo.baseline_guid = ? " +
      "AND bo.object_schema IS NOT NULL " + 
      "AND bo.object_schema NOT IN ( " +
      "SELECT left_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT right_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " +
      "UNION ALL " + 
      "SELECT name FROM mgmt_cm_scopespec_names " +
      "WHERE ss_guid = ? " + 
      "AND match_types = -2) " + 
      "UNION " +  
      "SELECT name \"LEFT_SCHEMA\" FROM mgmt_cm_scopespec_names ssn, " +   
      "mgmt_cm_scopespecs ss " + 
      "WHERE ssn.ss_guid = ? " + 
      "and ss.ss_guid = ssn.ss_guid " + 
      "AND bitand(ss.flags, 2) = 0 " +
      "AND ssn.match_types = -2 " + 
      "AND ssn.name NOT IN ( " + 
      "SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "WHERE owner_id = hextoraw(?) " + 
        "UNION ALL " + 
        "SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "WHERE owner_id = hextoraw(?) ) ) vsm " +   
      "where bo.baseline_guid = ? " + 
      "  and ss.ss_guid = ? " + 
      "  and bo.object_schema = vsm.left_schema " + 
      "  and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "  and (bo.object_type = 10" + 
      "     or bo.object_type = 19" + 
      "     or bo.object_type = 11" + 
      "     or bo.object_type = 12" +
      ") " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + patternClause + ") " + 
      "order by object_type asc, object_schema asc nulls first, object_name asc";

    	return theSQL;
  }

  private String getScopedMappedBLNonSchemaNonMtimeObjectsSQL(boolean MVLogs)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null

    if(patternsUsed())
    {
      patternClause = " AND " + getPatternClause("object_name", MVLogs);
    }

    // Same row shape as the unmapped variant, except that schema-bound rows are matched on
    // vsm.right_schema and reported under vsm.left_schema.
    String theSQL = 
      "select * from ( " + 
      "select bo.object_type, bo.object_schema, bo.object_name, " +
      "null, bo.hash_value from mgmt_cm_baseline_objects bo, " + 
      "mgmt_cm_scopespecs ss " +
      "where bo.baseline_guid = ? " + 
      "and ss.ss_guid = ? " + 
      "and bo.object_schema is null " +
      "and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + 
      "UNION ALL " + 
      "select bo.object_type, vsm.left_schema, bo.object_name, " + 
      "null, bo.hash_value from mgmt_cm_baseline_objects bo, " + 
      "mgmt_cm_scopespecs ss, " + 
      "(SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " +
      "FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT DISTINCT bo.object_schema \"LEFT_SCHEMA\", bo.object_schema \"RIGHT_SCHEMA\" " +
      "FROM mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " +
      "WHERE ss.ss_guid = ? " +
      "AND bitand(ss.flags, 2) != 0 " +
      "AND bo.baseline_guid = ? AND bo.object_schema IS NOT NULL " +
      "AND bo.object_schema NOT IN ( " + 
      "SELECT left_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT right_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT name FROM mgmt_cm_scopespec_names " + 
      "WHERE ss_guid = ? " + 
      "AND match_types = -2) " + 
      "UNION " +  
      "SELECT DISTINCT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " + 
      "FROM mgmt_cm_scopespec_names ssn, mgmt_cm_scopespecs ss " +
      "WHERE ssn.ss_guid = ? and ss.ss_guid = ssn.ss_guid " +
      "AND bitand(ss.flags, 2) = 0 " + 
      "AND ssn.match_types = -2 AND ssn.name NOT IN ( " +
      "SELECT left_schema FROM mgmt_cm_schema_maps " +
      "WHERE owner_id = hextoraw(?) UNION ALL " +
      "SELECT right_schema FROM mgmt_cm_schema_maps " +
      "WHERE owner_id = hextoraw(?) ) ) vsm " + 
      "where bo.baseline_guid = ? " + 
      "  and ss.ss_guid = ? " + 
      "  and bo.object_schema = vsm.right_schema " + 
      "  and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "  and (bo.object_type = 10" + 
      "     or bo.object_type = 19" + 
      "     or bo.object_type = 11" + 
      "     or bo.object_type = 12" +
      ") " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + patternClause + ") " +
      "order by 1 asc, 2 asc nulls first, 3 asc";

    return theSQL;
  }

  /**
   * The first ? receives the function result. The second ? takes the guid as a hex string for
   * hextoraw. The remaining 14 markers must be bound in the order the package function declares.
   */
  private static String s_addObjToComparisonSQL =
    "begin ? := mgmt_cm.add_obj_to_comparison( hextoraw(?), ?, " +
    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

  private static String s_removeObjFromComparisonSQL =
    "begin mgmt_cm.remove_obj_from_comparison( hextoraw(?), ?, ?, ?, ?); end;";

  private static String s_addInitParamToComp =
    "begin mgmt_cm.add_init_prm_to_comp( hextoraw(?), ?, ?, ?, ?, ?); end;";

  private static String s_removeInitParamFromComp =
    "begin mgmt_cm.remove_init_prm_from_comp( hextoraw(?), ?, ?); end;";

  private static final String s_getCompInitParams =
    "begin MGMT_CM.GET_COMP_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;";

  private static String s_getLeftSchemasSQL = 
    "select left_schema from mgmt_cm_schema_maps where owner_id = hextoraw(?)";

  /**
   * Returns the package function result through the first bind; the scope spec guid is bound raw
   * here, without hextoraw.
   */
  private static String s_ssHasSObjs =
    "begin ? := mgmt_cm.scope_spec_has_schema_types( ? ); end;";

  private static String s_ssHasNSObjs =
    "begin ? := mgmt_cm.scope_spec_has_nonschema_types( ? ); end;";

  private static String s_getBLSrcID =
    "begin ? := mgmt_cm.get_baseline_source_id(?); end;";

  /**
   * Only versions with status OK count. If none exist, max() returns a single row holding null,
   * not an empty result.
   */
  private static String s_getPrevVersion =
    "select max(comparison_version) from mgmt_cm_comparison_versions where "+
    "comparison_guid = hextoraw(?) and comparison_version < ? and "+
    "version_status = 'OK'";

  /**
   * Unlike s_getPrevVersion, this takes the latest earlier version whatever its version_status.
   * The comparison guid is bound twice.
   */
  private static final String s_getPrevExecIdSQL =
    "select rawtohex(job_execution_id) from mgmt_cm_comparison_versions where "+
    "comparison_guid = hextoraw(?) and " +
    "comparison_version = (select max(comparison_version) from " +
    "mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) and "+
    "comparison_version < ?)";

  private static String s_getBLObjDef =
    "begin ? := mgmt_cm.get_baseline_obj_definition( ?, ?, ?, ?, ? ); end;";

  private static final String s_setComparisonExecutionID =
    "begin mgmt_cm.set_comparison_execution_id(hextoraw(?), ?, ?); end;";

  private static String s_getBaselineObj =
    "begin mgmt_cm.get_baseline_version_objects( ?, ?, ? ); end;";

  private static final String s_getComparisonJobOwner =
    "select job_owner from mgmt$jobs, mgmt$job_execution_history where " +
    "mgmt$jobs.job_id = mgmt$job_execution_history.job_id and " +
    "mgmt$job_execution_history.execution_id = hextoraw(?)";

  /**
   * "for update" locks the selected rows until the transaction ends. The rowid it returns is the
   * key that s_updateObjDiffClasses expects. Only rows in state 4 (Both-Different) are selected.
   */
  private static String s_getObjsForClassification =
    "select object_type, object_schema, object_name, differences, " +
    "rowid from mgmt_cm_comparison_objects " +
    "where comparison_guid = hextoraw(?) and first_version = ? and state = " +
    "4 for update";

  /**
   * Bound with a rowid read by s_getObjsForClassification in the same transaction.
   */
  private static String s_updateObjDiffClasses =
    "update mgmt_cm_comparison_objects set diff_classes = ? where rowid = ?";


  /**
   * Maps comparison state codes 1 to 5 to labels. Any other value yields a readable text instead
   * of an exception, so it is safe to use while logging.
   */
  static String getStateName(int state)
  {
    switch (state)
    {
    case 1:
      return "Left Only";
    case 2:
      return "Right Only";
    case 3:
      return "Both-Same";
    case 4:
      return "Both-Different";
    case 5:
      return "Both-Unknown";
    }

    return "Bogus state: " + state;
  }


/**
 * Holds per-object comparison state and hashes for one side pair. m_modified starts out false and
 * is set only through setModified.
 */
class CompareRecord
  {
    private int m_state;
    private String m_leftHash = null, m_rightHash = null;
    private String m_grantsHash = null;
    private String m_commentsHash = null;
    private boolean m_modified = false;
    
    CompareRecord(int state,
                  String leftHash, String rightHash,
                  String grantsHash, String commentsHash)
    {
      m_state = state;
      m_leftHash = leftHash; m_rightHash = rightHash;
      m_grantsHash = grantsHash; m_commentsHash = commentsHash;
    }

    void setState(int newState)
    {m_state = newState;}
    
    int getState()
    {return m_state;}
    
    void setLeftHash(String newHash)
    {m_leftHash = newHash;}
    
    String  getLeftHash()
    {return m_leftHash;}
    
    void setRightHash(String newHash)
    {m_rightHash = newHash;}

    String getRightHash()
    {return m_rightHash;}
    
    String getGrantsHash()
    {return m_grantsHash;}
    
    String getCommentsHash()
    {return m_commentsHash;}
    
    void setModified(boolean m)
    {m_modified = m;}
    
    boolean getModified()
    {return m_modified;}
  }
  
  private static final Category s_log =
    Category.getInstance(CMCompareProcessor.class);

}

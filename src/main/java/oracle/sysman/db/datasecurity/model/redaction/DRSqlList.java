/*
 * Holds, as string constants, the SQL that the data redaction model runs against the database. It
 * covers listing and looking up policies in redaction_policies and redaction_columns, listing
 * table columns, checking Database Vault status, reading redaction formats and sensitive types,
 * checking session privileges, and creating and granting a DBSNMP procedure that scans column data
 * for sensitive types. The constants share no state. Most take ? bind parameters in the order they
 * appear, and the owner, object and policy filters compare lowercased database values, so callers
 * must bind lowercase text.
 */
package oracle.sysman.db.datasecurity.model.redaction;

/**
 * Every field in an interface is implicitly public static final, so these strings are compile-time
 * constants that code can read without an instance.
 */
public interface DRSqlList {

  /**
   * Binds three lowercase LIKE patterns: owner, object, policy; binding '%' to all three lists
   * every policy. The (+) outer join keeps policies that have no redacted columns, and
   * count(pc.column_name) counts only non-null joined names, so such a policy returns 0.
   * substr(enable,0,1) treats position 0 as 1, so a value of 'YES' comes back as 'Y'.
   */
  String DR_POLICIES_LIST_SQL =
          " select p.object_owner,p.object_name,p.policy_name,substr(p.enable,0,1), count(pc.column_name) from " +
          " redaction_policies p, redaction_columns pc " +
          " where p.object_owner=pc.object_owner(+) " +
          " and p.object_name=pc.object_name(+) " +
          " and lower(p.object_owner) like ? and lower(p.object_name) like ? and lower(p.policy_name) like ? " +
          " group by p.object_owner, p.object_name, p.policy_name, p.enable " +
          " order by p.object_owner";

  /**
   * Uses exact matches on the lowercased owner, object and policy name, so the count is 0 when no
   * such policy exists; callers can test for a count greater than zero.
   */
  String DR_VALID_POLICY_SQL =
          " select count(*) from " +
          " redaction_policies p " +
          " where lower(p.object_owner) = ? " +
          " and lower(p.object_name) = ? " +
          " and lower(p.policy_name) = ? ";

  /**
   * Takes the same three lowercase binds as the validity check and returns the owner, object,
   * policy name and policy expression; no rows means the policy was not found.
   */
  String DR_POLICIES_BASIC_SQL =
          " select p.object_owner, p.object_name, " +
          " p.policy_name, p.expression from " +
          " redaction_policies p " +
          " where lower(p.object_owner) = ? " +
          " and lower(p.object_name) = ? " +
          " and lower(p.policy_name) = ? ";

  /**
   * Returns nine columns in order: column name, data type, short redaction type, function
   * parameters, then five REGEXP settings. DECODE shortens known types, for example 'PARTIAL
   * REDACTION' becomes 'PARTIAL'; any other value passes through unchanged. DISTINCT collapses
   * repeated rows produced by the join to dba_tab_cols. Binds are the lowercase owner and object
   * name.
   */
  String DR_POLICIES_COLUMNS_SQL =
          " select distinct redCols.COLUMN_NAME, tabCols.DATA_TYPE, " +
          " DECODE(FUNCTION_TYPE, " +
          " 'FULL REDACTION','FULL', " +
          " 'REGEXP REDACTION','REGEX', " +
          " 'PARTIAL REDACTION', 'PARTIAL', " +
          " 'RANDOM REDACTION', 'RANDOM', " +
          " 'NO REDACTION', 'NONE', " +
          " FUNCTION_TYPE), FUNCTION_PARAMETERS, " +
          " REGEXP_PATTERN,REGEXP_REPLACE_STRING,REGEXP_POSITION,REGEXP_OCCURRENCE, REGEXP_MATCH_PARAMETER " +
          " FROM REDACTION_COLUMNS redCols, dba_tab_cols tabCols " +
          " WHERE redCols.OBJECT_NAME  = tabCols.TABLE_NAME " +
          " AND redCols.COLUMN_NAME  = tabCols.COLUMN_NAME " +
          " AND LOWER(redCols.OBJECT_OWNER) = ? " +
          " AND LOWER(redCols.OBJECT_NAME) = ? " +
          " ORDER BY redCols.COLUMN_NAME";

  /**
   * Binds the lowercase owner, then the lowercase table name, and returns column names in
   * alphabetical order.
   */
  String GET_AVAILABLE_COLUMNS_SQL =
          "select COLUMN_NAME FROM dba_tab_columns " +
          " where lower(owner)=? and lower(table_name)=? " +
          " order by COLUMN_NAME";

  /**
   * Returns one NAME, STATUS row per entry in dba_dv_status.
   */
  String DV_STATUS =
    "SELECT NAME,STATUS FROM dba_dv_status";
  
  /**
   * Yields a single dv_status value from dual. It is 1 when the Database Vault option reads TRUE
   * in exactly one row and the DVSYS user exists, 0 when the option is TRUE but DVSYS is absent,
   * and -2 when the option check does not match.
   */
  String v$option =
          "SELECT CASE " +
          "       WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN " +
          "               CASE " +
          "                       WHEN ((select count(*) from dba_users where username='DVSYS') = 1) THEN 1 " +
          "                       ELSE 0 " +
          "               END " +
          "        WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN -1 " +
          "    ELSE -2 END dv_status from dual ";


  /**
   * Same result codes as the non-container query, but each count is limited to the session's own
   * container. The check joins v$option and cdb_users to the con_ids listed in v$services and
   * compares con_id with sys_context('USERENV', 'CON_ID').
   */
  String v$option_cdb_env =
          " with pdbview AS (SELECT DISTINCT con_id, pdb FROM v$services) " +
          "SELECT CASE " +
          "      WHEN ((select count(*) from v$option o, pdbview pdb " +
          "where o.parameter='Oracle Database Vault'  and o.value ='TRUE' " +
          "and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN " +
          "               CASE " +
          "                       WHEN ((select count(*) from cdb_users u,pdbview pdb where u.username='DVSYS'  " +
          "and u.con_id = pdb.con_id and u.con_id = sys_context('USERENV', 'CON_ID') ) = 1) THEN 1 " +
          "                       ELSE 0 " +
          "               END " +
          "        WHEN ((select count(*) from v$option o, pdbview pdb  " +
          "where o.parameter='Oracle Database Vault'  and o.value ='TRUE' " +
          "and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN -1 " +
          "    ELSE -2 END dv_status from dual";

  /**
   * SELECT * returns the columns in the table's own order, so readers must fetch them by name or
   * rely on that order.
   */
  String LIST_REDACTION_FORMATS = "SELECT * FROM  SYSMAN.mgmt_dr_formats";
  /**
   * One bind, the exact format name, with no case folding.
   */
  String GET_REDACTION_FORMAT = "SELECT * FROM SYSMAN.mgmt_dr_formats WHERE FORMAT_NAME=? ";
  String LIST_SENSITIVE_TYPE= "SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES";
  /**
   * One bind, TYPE_ID; an unknown id returns no rows.
   */
  String GET_SENSITIVE_TYPE_VALUE ="SELECT NAME FROM DB_DDRM_SENSITIVE_TYPES WHERE TYPE_ID =?";
  /**
   * Returns every sensitive type name with its DATA_REGEX, with no filter.
   */
  String GET_ALL_SENSITIVE_TYPE_DEFINITION = "SELECT NAME,DATA_REGEX FROM DB_DDRM_SENSITIVE_TYPES";



  /**
   * Counts matching rows in session_privs, so the result is 2 when the session holds both
   * privileges; test for a value greater than 0 rather than equal to 1.
   */
  String CHECK_USER_PRIV_TO_CREATE_PROCEDURE = "select count(*) as priv_check " +
          "from session_privs where privilege IN ('CREATE ANY PROCEDURE'," +
          "'CREATE PROCEDURE')";

  String CHECK_USER_PRIV_TO_EXECUTE_ANY_PROCEDURE =  "select count(*) as priv_check " +
          "from session_privs where privilege IN ('EXECUTE ANY PROCEDURE')";

  /**
   * LIKE with no wildcard acts as an exact name match. The count covers every grant recorded on
   * DBSNMP.GET_COL_DATA_SENSITIVE_TYPES, whatever the grantee or privilege.
   */
  String CHECK_USER_PRIV_TO_EXECUTE_GET_COL_DATA_SENSITIVE_TYPES_PROCEDURE ="SELECT"+
          " count(*) as priv_check "+
          "FROM DBA_TAB_PRIVS WHERE OWNER ='DBSNMP' " +
          "AND TABLE_NAME LIKE 'GET_COL_DATA_SENSITIVE_TYPES'";

  /**
   * An empty result means the procedure does not exist; any row means it does.
   */
  String CHECK_GET_COL_DATA_SENSITIVE_TYPES_PROC_EXISTS ="SELECT * " +
          "FROM DBA_PROCEDURES " +
          "WHERE ( OWNER   ='DBSNMP' AND OBJECT_TYPE = 'PROCEDURE' " +
          "AND OBJECT_NAME = 'GET_COL_DATA_SENSITIVE_TYPES')";

  /**
   * Ends with "to ", so the grantee name must be appended before the statement is run.
   */
  String GRANT_EXECUTE_ON_GET_COL_DATA_SENSITIVE_TYPES_PROC = "grant execute on DBSNMP.GET_COL_DATA_SENSITIVE_TYPES to ";

  /**
   * Input is newline-separated lines of NAME=patterns, with patterns split on ';' and surrounding
   * double quotes stripped. Schema, object or column names rejected by DBMS_ASSERT.SIMPLE_SQL_NAME
   * make the result NULL. For each type it builds one count query. For example, SSN=p1;p2 on S.T
   * column C gives "select count(C) from S.T where (regexp_like(C, 'p1', 'i') or regexp_like(C,
   * 'p2', 'i') ) and rownum < 6", with single quotes doubled inside patterns. A nonzero count adds
   * the name to a comma-separated OUT value; a failing query counts as not found. When the
   * zero-padded version is not above '09.2.0.0.0', regexp_like_9i is used instead.
   */
  String CREATE_PROCEDURE_GET_COL_SENSITIVE_TYPES  = "CREATE OR REPLACE PROCEDURE DBSNMP.GET_COL_DATA_SENSITIVE_TYPES( " +
          "    sensitive_types IN VARCHAR2, " +
          "    schema_name     IN VARCHAR2, " +
          "    object_name     IN VARCHAR2 , " +
          "    col_name        IN VARCHAR2, " +
          "    sensitive_type OUT VARCHAR2 " +
          ") AS " +
          "BEGIN " +
          "  DECLARE " +
          "    dbver_92            CONSTANT VARCHAR2(10) := '09.2.0.0.0'; " +
          "    OTYPE_COLUMN        CONSTANT INTEGER      := 1; " +
          "    TYPE_SENSITIVE_TYPE CONSTANT INTEGER      := 2; " +
          "    l_sensitive_types   VARCHAR2(32767); " +
          "  type tokens_t IS " +
          "  TABLE OF VARCHAR2(32767); " +
          "type sensitive_type_rt IS " +
          "  record " +
          "  ( " +
          "    name VARCHAR2(128), " +
          "    patterns tokens_t " +
          "); " +
          "type sensitive_types_t IS " +
          "  TABLE OF sensitive_type_rt; " +
          "  l_sens_types sensitive_types_t := sensitive_types_t(); " +
          "  l_lines tokens_t; " +
          "  l_kv_pair tokens_t; " +
          "  l_patterns tokens_t; " +
          "  l_types VARCHAR2(128); " +
          "  l_qry   VARCHAR2(32767); " +
          "FUNCTION tokenize( " +
          "    str   IN VARCHAR2, " +
          "    delim IN VARCHAR2) " +
          "  RETURN tokens_t IS " +
          "  l_offset INTEGER := 1; " +
          "  l_index  INTEGER := 1; " +
          "  l_len    INTEGER; " +
          "  l_ch     VARCHAR2(1); " +
          "  l_val    VARCHAR2(4000); " +
          "  l_dquote BOOLEAN; " +
          "  l_tokens tokens_t := tokens_t(); " +
          "BEGIN " +
          "  l_len           := LENGTH(str); " +
          "  WHILE (l_offset <= l_len) " +
          "  LOOP " +
          "    l_ch              := SUBSTR(str, l_offset, 1); " +
          "    IF l_ch            = '\"' THEN " +
          "      l_dquote        := TRUE; " +
          "      l_offset        := l_offset + 1; " +
          "      WHILE (l_offset <= l_len) " +
          "      LOOP " +
          "        l_ch   := SUBSTR(str, l_offset, 1); " +
          "        IF l_ch = '\"' THEN " +
          "          EXIT; " +
          "        END IF; " +
          "        l_offset := l_offset + 1; " +
          "      END LOOP; " +
          "    ELSE " +
          "      IF l_ch  = delim THEN " +
          "        l_val := SUBSTR(str, l_index, l_offset-l_index); " +
          "        IF l_dquote AND delim = ';' THEN " +
          "          l_val    := SUBSTR(l_val, 2, LENGTH(l_val)-2); " +
          "          l_dquote := FALSE; " +
          "        END IF; " +
          "        l_tokens.extend(); " +
          "        l_tokens(l_tokens.last) := l_val; " +
          "        l_index                 := l_offset + 1; " +
          "      END IF; " +
          "    END IF; " +
          "    l_offset := l_offset + 1; " +
          "  END LOOP; " +
          "  IF l_index <= l_len THEN " +
          "    l_val    := SUBSTR(str, l_index, l_offset-l_index); " +
          "    IF l_dquote AND delim = ';' THEN " +
          "      l_val := SUBSTR(l_val, 2, LENGTH(l_val)-2); " +
          "    END IF; " +
          "    l_tokens.extend(); " +
          "    l_tokens(l_tokens.last) := l_val; " +
          "  END IF; " +
          "  RETURN l_tokens; " +
          "END tokenize; " +
          "FUNCTION get_sensitive_types( " +
          "    sens_types IN sensitive_types_t, " +
          "    schema_in VARCHAR2, " +
          "    object_in VARCHAR2, " +
          "    column_in VARCHAR2 " +
          ") " +
          "  RETURN VARCHAR2 IS " +
          "  l_types_found VARCHAR2(4000); " +
          "  l_patterns tokens_t; " +
          "  l_qry    VARCHAR2(4000); " +
          "  l_column NUMBER; " +
          "  l_found  BOOLEAN := TRUE; " +
          "  l_dbver  VARCHAR2(10); " +
          "  l_schema_nm VARCHAR2(400); " +
          "  l_object_nm VARCHAR2(400); " +
          "  l_column_nm VARCHAR2(400); " +
          "BEGIN " +
          "  BEGIN " +
          "    l_schema_nm := DBMS_ASSERT.SIMPLE_SQL_NAME(schema_in); " +
          "    l_object_nm := DBMS_ASSERT.SIMPLE_SQL_NAME(object_in); " +
          "    l_column_nm := DBMS_ASSERT.SIMPLE_SQL_NAME(column_in); " +
          "  EXCEPTION " +
          "  WHEN OTHERS THEN " +
          "    RETURN NULL; " +
          "  END; " +
          "  SELECT lpad(version, 10, '0') INTO l_dbver FROM v$instance; " +
          "  FOR i IN 1..sens_types.count " +
          "  LOOP " +
          "    l_found    := TRUE; " +
          "    l_qry      := 'select count(' || l_column_nm || ') from '||l_schema_nm||'.'||l_object_nm||' where ('; " +
          "    l_patterns := sens_types(i).patterns; " +
          "    FOR j IN 1..l_patterns.count " +
          "    LOOP " +
          "      IF j     > 1 THEN " +
          "        l_qry := l_qry || ' or '; " +
          "      END IF; " +
          "      IF l_dbver > dbver_92 THEN " +
          "        l_qry   := l_qry || 'regexp_like(' || l_column_nm || ', ''' || replace(l_patterns(j), '''', '''''') || ''', ''i'') '; " +
          "      ELSE " +
          "        l_qry := l_qry || 'regexp_like_9i(' || l_column_nm || ', ''' || replace(l_patterns(j), '''', '''''') || ''', ''i'') '; " +
          "      END IF; " +
          "    END LOOP; " +
          "    l_qry := l_qry || ')'; " +
          "    l_qry := l_qry || ' and rownum < 6'; " +
          "    BEGIN " +
          "      EXECUTE immediate l_qry INTO l_column; " +
          "      IF l_column = 0 THEN " +
          "        l_found  := FALSE; " +
          "      END IF; " +
          "    EXCEPTION " +
          "    WHEN OTHERS THEN " +
          "      l_found := FALSE; " +
          "    END; " +
          "    IF l_found          = TRUE THEN " +
          "      IF l_types_found IS NOT NULL THEN " +
          "        l_types_found  := l_types_found ||','|| sens_types(i).name; " +
          "      ELSE " +
          "        l_types_found := sens_types(i).name; " +
          "      END IF; " +
          "    END IF; " +
          "  END LOOP; " +
          "  RETURN l_types_found; " +
          "END get_sensitive_types; " +
          "BEGIN " +
          "  l_sensitive_types := trim(sensitive_types); " +
          "  l_lines           := tokenize(l_sensitive_types, chr(10)); " +
          "  FOR i IN 1..l_lines.count " +
          "  LOOP " +
          "    l_kv_pair  := tokenize(l_lines(i), '='); " +
          "    l_patterns := tokenize(l_kv_pair(2), ';'); " +
          "    l_sens_types.extend(1); " +
          "    l_sens_types(l_sens_types.last).name     := l_kv_pair(1); " +
          "    l_sens_types(l_sens_types.last).patterns := l_patterns; " +
          "  END LOOP; " +
          "  sensitive_type := get_sensitive_types(l_sens_types,schema_name,object_name,col_name); " +
          "END; " +
          "END;";
}

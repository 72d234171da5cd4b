/*
 * Holds, as public static final strings, the SQL and PL/SQL text that callers prepare and run
 * against the repository and the target database; the class keeps no state and runs nothing
 * itself. Most strings are complete statements with positional ? binds whose order the caller must
 * follow, and GUID binds are usually passed as hex text and turned into RAW by hextoraw. Some
 * strings are fragments, such as clauses that start with AND, FROM-list inline views, or a tail
 * ending in 'not in', and they work only when appended to a query that defines the aliases they
 * name. The static methods splice caller-supplied SQL text into fixed templates: dictionary source
 * names, parenthesized column lists, column expressions or trailing predicates. Some features need
 * a call order, such as creating and filling a session-scoped temporary table before running the
 * queries that read it.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

/**
 * This class holds the SQL statements that are used in the UI.
 */

public class MaskingSQLList
{

  public static final int M_IDEN = 128;

  // SQLs used to find the dependents

  public static final   String s_getDependents = "SELECT refr.owner, " 
                           + "refr.table_name, " 
                           + "cc.column_name " 
                           + "FROM " 
                           + "dba_constraints refr, " 
                           + "dba_constraints refd, " 
                           + "dba_cons_columns cc, " 
                           + "dba_cons_columns pp " 
                           + "WHERE " 
                           + "refd.table_name = ? AND " 
                           + "refd.owner = ? AND " 
                           + "refd.constraint_name = refr.r_constraint_name AND " 
                           + "refd.owner = refr.r_owner AND " 
                           + "refr.constraint_type = 'R' AND " 
                           + "refr.constraint_name = cc.constraint_name AND " 
                           + "refr.owner = cc.owner AND " + "pp.constraint_name = refr.r_constraint_name AND " 
                           + "pp.owner = refr.r_owner AND " + "pp.position = cc.position AND " 
                           + "pp.column_name = ? ";

  /**
   * Walks a foreign key upward. The binds are the child table name, the child owner and the child
   * column name, in that order, and each row is the parent owner, the parent table and the
   * referenced parent column. s_getDependents goes the other way: it binds the parent table, owner
   * and key column and returns the child owner, table and FK column. The join pp.position =
   * cc.position pairs the columns of a composite key by position. For a foreign key (A, B)
   * referencing (X, Y), A pairs only with X and B only with Y, so each constraint gives a child
   * column its own parent column.
   */
  public static final   String s_getDependencies = "SELECT refd.owner, " + "refd.table_name, " 
                               + "pp.column_name " + "FROM " 
                               + "dba_constraints refr, " 
                               + "dba_constraints refd, " 
                               + "dba_cons_columns cc, " 
                               + "dba_cons_columns pp " + "WHERE "
                               + "refr.table_name = ? AND " + "refr.owner = ? AND "
                               + "refd.constraint_name = refr.r_constraint_name AND " 
                               + "refd.owner = refr.r_owner AND "
                               + "refr.constraint_type = 'R' AND " 
                               + "refr.constraint_name = cc.constraint_name AND "
                               + "refr.owner = cc.owner AND " 
                               + "pp.constraint_name = refr.r_constraint_name AND " 
                               + "pp.owner = refr.r_owner AND " + "pp.position = cc.position AND "
                               + "cc.column_name = ? ";

  /**
   * Uses the same joins as s_getDependents but has no column filter. It binds only the parent
   * table name and then the parent owner, and returns one row per child FK column for every
   * foreign key that references any key of that table. For example, one child table whose
   * two-column foreign key references the table gives two rows, one per paired column.
   */
  public static final String s_getDependentsofTable = "SELECT refr.owner, " + "refr.table_name, " 
                             + "cc.column_name " + "FROM " 
                             + "dba_constraints refr, " 
                             + "dba_constraints refd, " 
                             + "dba_cons_columns cc, " 
                             + "dba_cons_columns pp " + "WHERE " 
                             + "refd.table_name = ? AND "
                             + "refd.owner = ? AND " 
                             + "refd.constraint_name = refr.r_constraint_name AND "
                             + "refd.owner = refr.r_owner AND " 
                             + "refr.constraint_type = 'R' AND "
                             + "refr.constraint_name = cc.constraint_name AND " 
                             + "refr.owner = cc.owner AND " 
                             + "pp.constraint_name = refr.r_constraint_name AND " 
                             + "pp.owner = refr.r_owner AND " + "pp.position = cc.position ";

  /**
   * Ends in 'not in' with no list after it, so the caller must append a parenthesized list before
   * preparing; as it stands the SQL is incomplete. The binds are owner, table and column. The
   * inner query finds every primary, unique or foreign key constraint of that table that contains
   * the column, and the outer query returns the other columns of those constraints. For a unique
   * key on (FIRST_NAME, LAST_NAME), binding LAST_NAME and appending ('LAST_NAME') yields
   * FIRST_NAME.
   */
  public static final String s_multipleColumnKeyFinder = "select distinct column_name " 
                             + "from dba_cons_columns "
                             + "where constraint_name in "
                             + "(SELECT refr.constraint_name " 
                             + "FROM dba_constraints refr, "
                             + " dba_cons_columns cc " 
                             + "WHERE refr.owner = ? AND " 
                             + "refr.table_name = ? AND " 
                             + "cc.column_name = ? AND " 
                             + "refr.constraint_type in ('P' ,'U' ,'R') AND "
                             + "refr.constraint_name = cc.constraint_name AND " 
                             + "refr.owner = cc.owner AND " 
                             + "refr.table_name = cc.table_name " 
                             + ") AND column_name not in  ";


  /**
   * Binds the owner first and the table second, the reverse of s_getDependents. Returns one row
   * per foreign key constraint whose referenced constraint belongs to that table. A table with no
   * referencing keys gives no rows, so callers can test for an empty result. Only the constraint
   * view is joined, so a composite key counts once, not once per column. Appending
   * s_hasValidatedStateClause narrows the result to constraints whose validated flag is VALIDATED.
   */
  public static final String s_hasDependencies = "SELECT refr.owner, refr.table_name "
                           + "FROM dba_constraints refr, " + "dba_constraints refd " + "WHERE "
                           + "refd.owner = ? AND " + "refd.table_name = ? AND "
                           + "refd.constraint_name = refr.r_constraint_name AND "
                           + "refd.owner = refr.r_owner AND " + "refr.constraint_type = 'R' ";

  /**
   * A fragment that begins with And and names the alias refr. It fits only queries that define
   * refr as the referencing constraint, such as s_hasDependencies, and must be appended before any
   * ORDER BY.
   */
  public static final   String s_hasValidatedStateClause = " And refr.validated = 'VALIDATED' ";

  // QUERIES to generate the Definition 

  public static final String s_getDefinitionGeneralInfo = "select " 
                                 + "ss_name, source_name, description, ss_owner, source_id, " 
                                 + "disable_logs, refresh_stats, drop_temp_tables, parallel_degree, " 
                                 + "dm_flags, post_mask_script,pre_mask_script,"
                                 + "ensure_rat_compatible,ddrm_id,rat_compatible,t.target_type "
                                 + " from mgmt_dm_scopespecs,mgmt_targets t"
                                 + " where ss_guid = hextoraw(?)"
                                 + " and t.target_guid  = source_id" ;

   /**
    * Takes seven binds. The definition GUID is bound as hex twice, first for the tab_ord subquery
    * and then for cols.ss_guid. Next come LIKE patterns for schema, object name, column name,
    * sensitive type name and object type, each matched against an uppercased column, so patterns
    * should be uppercase, such as '%' or 'HR%'. The (+) outer joins keep columns that have no
    * rule. The test nvl(rt.rule_order,1) = 1 then keeps those columns and, for columns that have
    * rules, only the rule whose template order is 1. The sort key tab_ord.torder is the largest
    * rule GUID per table; tables with no rules get a null key.
    */
   public static final String s_getDefinitionColumns = "select " 
                            + "cols.object_schema, cols.object_name, cols.object_type, cols.column_name, " 
                            + "st.name, cols.column_group, rules.rule_guid, rules.rule_guid, cols.enable"
                            + " from mgmt_dm_ss_columns cols, mgmt_dm_column_rules rules, " 
                            + "mgmt_dm_ruletemplates rt, db_ddrm_sensitive_types st, "
                            + "(select object_schema,object_name, max(rule_guid)torder "
                            + " from mgmt_dm_column_rules where ss_guid = hextoraw(?)  "
                            + "group by object_schema,object_name)tab_ord "
                            + "where "
                            + "cols.ss_guid = rules.ss_guid(+) and " 
                            + "cols.object_schema = rules.object_schema(+) and " 
                            + "cols.object_name = rules.object_name(+) and " 
                            + "cols.column_name = rules.column_name(+)  "
                            + "and cols.object_schema = tab_ord.object_schema(+) "
                            + "and cols.object_name = tab_ord.object_name(+) "
                            + "and cols.sensitive_type_id = st.type_id "
                            + "and rules.rule_guid = rt.rule_guid(+) "
                            + "and nvl(rt.rule_order,1) = 1 "
                            + "and cols.ss_guid = hextoraw(?) "
                            + "and upper(cols.object_schema) like ? "
                            + "and upper(cols.object_name) like ? "
                            + "and upper(cols.column_name) like ? "
                            + "and upper(st.name) like ? " 
                            + "and upper(cols.object_type) like ? "
                            + "order by tab_ord.torder"; 

   /**
    * One bind, the definition GUID as hex. Returns every job execution of type DataMasking
    * recorded for that definition, newest start first. When the times are DATE values, their
    * difference is in days, and multiplying by 24*3600 converts it to seconds: a run from 10:00 to
    * 10:30 gives 0.0208333 days, which becomes 1800. An execution whose end_time is null yields
    * null for both ENDED and ELAPSED_TIME_SECOND.
    */
   public static final String s_getMaskingJobs = "select job.job_name as JOB_NAME,\n"
                           + "       exec.status_bucket as STATUS,\n"
                           + "       dj.spa_task_name , dj.spa_task_owner,\n"
                           + "       exec.end_time as ENDED,\n"
                           + "       ((exec.end_time-exec.start_time)*24*3600) as ELAPSED_TIME_SECOND,\n"
                           + "       exec.execution_id,\n"
                           + "       exec.timezone_region\n" + "from mgmt$jobs job,\n"
                           + "     mgmt$job_execution_history exec,\n" + "     mgmt_dm_scopespecs def,\n"
                           + "     mgmt_dm_job_executions dj\n" + "where def.ss_guid = hextoraw(?)\n"
                           + "  and dj.ss_guid = def.ss_guid\n"
                           + "  and exec.execution_id = dj.execution_id\n" + "  and job.job_type = 'DataMasking'\n"
                           + "  and job.job_id = exec.job_id\n" + "order by exec.start_time desc";

  /**
   * Binds the target name, then the target type. Returns a name/value row for each of the five
   * listed property names that is recorded for the target, so a property that was never recorded
   * is absent rather than null.
   */
  public static final   String s_getDBProperties = 
                                "select p.property_name, p.property_value from "
                                + "mgmt_target_properties p, " 
                                + "mgmt_targets t where " 
                                + "t.target_guid = p.target_guid and " 
                                + "t.target_name = ? and " 
                                + "t.target_type = ? and "
                                + "p.property_name in ('OracleHome', 'MachineName', 'SID'" 
                                + ",'ServiceName','Port')";



  /**
   * A fragment for the search builders below. It starts with AND, names the alias c, and is
   * wrapped in its own parentheses so its OR does not loosen the preceding AND chain. LIKE
   * 'TIMESTAMP%' admits every timestamp variant, such as 'TIMESTAMP(6)' or 'TIMESTAMP(6) WITH TIME
   * ZONE'. Types such as LONG, INTERVAL or user-defined object types are filtered out.
   */
  public static final String s_supportedDataTypeClause = " AND (" 
                              + "c.data_type IN ('CHAR','NCHAR','NVARCHAR2','VARCHAR2','RAW','CLOB','NCLOB','BLOB','NUMBER','FLOAT','BINARY_FLOAT','BINARY_DOUBLE','DATE') " 
                              + "OR c.data_type like 'TIMESTAMP%') " ;

  /**
   * Goes in a FROM list. It keeps owner and table pairs that are neither snapshot log tables nor
   * snapshot tables. It is paired with s_notMViewWhereClause, which joins to it through alias c.
   */
  public static final   String s_notMViewSelectClause = " (select owner, table_name from sys.dba_tab_columns minus "
                                                     + "((select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshot_logs lt "
                                                     + "where lt.log_owner = t.owner and (lt.log_table = t.table_name)) union "
                                                     + "(select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshots ss "
                                                     + "where ss.owner = t.owner and ss.table_name = t.table_name))) "
                                                     + "not_mview ";

  /**
   * Starts with AND and joins the not_mview inline view to alias c. Both names must exist in the
   * query it is appended to.
   */
  public static final   String s_notMViewWhereClause = 
                              " AND not_mview.owner = c.owner "
                            + " AND not_mview.table_name = c.table_name ";

  /**
   * A FROM-list inline view, aliased not_xmltab, that holds the owner/table pairs that are not XML
   * tables; it pairs with s_notXMLTabWhereClause. Because MINUS returns distinct pairs, joining it
   * adds at most one match per column and does not multiply rows. It reads SYS.DBA_XML_TABLES, the
   * view whose presence s_getXDBCatalogExists reports, so a query that contains it cannot be
   * parsed where that view is absent.
   */
  public static final   String s_notXMLTabSelectClause = " (select owner, table_name from sys.dba_tab_columns minus "
                                                       + "(select t.owner, t.table_name from sys.dba_tables t, sys.dba_xml_tables xml "
                                                       + "where xml.owner = t.owner and xml.table_name = t.table_name)) "
                                                       + "not_xmltab ";

  /**
   * Starts with AND and joins not_xmltab to the alias c. Because this is an inner join, any column
   * whose table is an XML table drops out. Both aliases must exist in the query, as they do in the
   * ...NoXMLTbls builders.
   */
  public static final String s_notXMLTabWhereClause = 
                             " AND not_xmltab.owner = c.owner "
                           + " AND not_xmltab.table_name = c.table_name ";

  /**
   * Both binds are the same definition GUID as hex, one for the tab_ord subquery and one for the
   * outer filter. Returns each column saved in the definition with its group, sensitive type id
   * and name, enable flag and object type. The inner join to the sensitive types drops any saved
   * column whose type id has no type row. Sorting by the largest rule GUID per table gives a
   * table's columns one shared sort key, and tables with no rules have a null key, which ascending
   * order places last.
   */
  public static final   String s_getSSColumns = 
                                "select col.object_schema, col.object_name, col.column_name, " 
                                + "col.column_group, col.sensitive_type_id , st.name, col.enable, col.object_type from mgmt_dm_ss_columns col," 
                                + " mgmt_dm_scopespecs ss ," 
                                + "db_ddrm_sensitive_types st ,"
                                + "(select object_schema,object_name, max(rule_guid)torder  " 
                                + "from mgmt_dm_column_rules where ss_guid = hextoraw(?) " 
                                + "group by object_schema,object_name)" 
                                + " tab_ord where " 
                                + "ss.ss_guid = col.ss_guid " 
                                + "and col.object_schema = tab_ord.object_schema(+) " 
                                + "and col.object_name = tab_ord.object_name(+) "
                                + "and st.type_id = col.sensitive_type_id "
                                + "and ss.ss_guid = hextoraw(?) order by tab_ord.torder";

  /**
   * Binds as_name, then the object name, then the column name. Returns the type metadata recorded
   * in the sensitive-info table, not the live dictionary; s_getMaskColumnInfo reads the same
   * fields from dba_tab_columns.
   */
  public static final   String s_getColumnMetaInfo = 
                                  "select data_type, data_length, data_precision, data_scale, " 
                                  + "char_length \n" 
                                  + "  from db_ddrm_sensitive_info \n" 
                                  + "where as_name = ? \n" 
                                  + "  and object_name = ? \n" 
                                  + "  and column_name = ?";

  /**
   * One bind, the rule GUID as hex. Rows come back sorted by entry_order, so a caller that builds
   * entries in read order keeps their sequence. The thirteen columns cover the fields of every
   * entry kind.
   */
  public static final   String s_getRuleEntriesInfo = 
                                  "select " 
                                  + "entry_order,rule_type,rule_option,rule_low,rule_high,start_date,end_date,fixed_string," 
                                  + "fixed_number,table_schema,table_name,column_name,udf_name from mgmt_dm_ruleentry " 
                                  + "where rule_guid=hextoraw(?) " 
                                  + "order by entry_order";

  /**
   * Returns up to three 'SCHEMA.OBJECT.COLUMN' strings for a definition, because rownum < 4 stops
   * after the third row. There is no sort, so which three come back is not fixed. An example row
   * is 'HR.EMP.SSN'.
   */
  public static final   String s_getSSColumnSummary = "select object_schema || '.' || object_name || '.' || column_name from mgmt_dm_ss_columns" 
                                  + " where ss_guid = hextoraw(?) and rownum < 4";

  /**
   * Binds a rule name and looks only at library templates (is_library=1), so a non-library rule
   * with the same name is ignored. Returns no row when nothing matches.
   */
  public static final   String s_getRuleTemplateGuid = "select rule_guid from mgmt_dm_ruletemplates " 
                                   + "where " 
                                   + "rule_name = ? and is_library=1" ;

  /**
   * One bind, the rule GUID as hex. Joins the sensitive type to return its name in place of the
   * id; a template whose sensitive_type_id has no type row returns nothing.
   */
  public static final   String s_getRuleTemplateInfo = "select rt.rule_name, rt.rule_owner, st.name as sensitive_type, " 
                                   + "rt.description, rt.output_type, rt.is_library from mgmt_dm_ruletemplates rt, " 
                                   + "db_ddrm_sensitive_types st " 
                                   + "where " 
                                   + "rt.rule_guid = hextoraw(?) and rt.sensitive_type_id=st.type_id";

  /**
   * One bind, the definition GUID as hex. Lists each child column with the parent column it is
   * tied to, plus the GUID: seven values, the same count as the arguments of
   * s_addInfoConsColumnCall. Rows are sorted by child schema, table and column.
   */
  public static final   String s_getInfConsColumns = "select col.table_schema, col.table_name, col.column_name, " 
                                   + "col.parent_schema, col.parent_table, col.parent_column, col.ss_guid from " 
                                   + "mgmt_dm_infcons_columns col, mgmt_dm_scopespecs ss " 
                                   + "where ss.ss_guid = col.ss_guid and ss.ss_guid = hextoraw(?) " 
                                   + "order by col.table_schema, col.table_name, col.column_name ";

  /**
   * Binds the target name and then the type, and returns the target GUID only when the target
   * passes a licensing filter that recurs in several queries here. The EXISTS succeeds in either
   * of two ways. The first is that the target is an 'oracle_pdb' associated through
   * GC$ASSOC_INST_WITH_INVERSE with some target licensed for pack 'db_mas'. The second is that the
   * target itself is licensed for 'db_mas' and does not carry property CDB = 'YES'. A target with
   * CDB = 'YES' can pass only through the first branch.
   */
  public static final String s_getTarget = "select t.target_guid from "
                             + "mgmt_targets t " 
                             + "where t.target_name = ? and t.target_type = ? "
                             + "and exists (SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE  "
                             + "SOURCE_ME_GUID IN "
                             + "(SELECT TARGET_GUID FROM MGMT_TARGETS "
                             + " WHERE TARGET_TYPE='oracle_pdb')  "
                             + "AND t.target_guid = SOURCE_ME_GUID AND DEST_ME_GUID IN  "
                             + "(SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas'))  "
                             + "UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') AND TARGET_GUID=t.target_guid AND TARGET_GUID NOT IN ( " 
                             + "SELECT ct.target_guid FROM mgmt_targets ct, mgmt_target_properties c "
                             + " WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   "
                             + "AND c.property_value = 'YES' ))";

  /**
   * Binds the name, then the type. A target missing from mgmt_targets gives no row.
   */
  public static final String s_getHostForTarget = "select host_name from mgmt_targets where target_name = ? and target_type = ?";

  /**
   * Binds owner, table and column. Getting a row back means the column exists in the dictionary;
   * names are compared exactly, so case matters.
   */
  public static final String s_getOneColumn = "select owner, table_name, column_name " + "from dba_tab_columns "
                            + "where owner = ? and table_name = ? and column_name = ?";

  /**
   * Lists the rows of the session temporary table mgmt$dm_sensitive_cols whose owner, table and
   * column no longer match any dictionary column. It has no binds and reads only the rows this
   * session inserted with s_insertSensitiveColumn. It must therefore run on the same connection
   * after those inserts, and an empty table gives an empty result.
   */
  public static final String s_getMissingColumns = "select owner, table_name, column_name " 
                             + "from mgmt$dm_sensitive_cols ss " 
                             + " where not exists (select null from  dba_tab_columns cc " 
                             + "where ss.owner = cc.owner and ss.table_name=cc.table_name and " 
                             + "ss.column_name= cc.column_name) ";

  /**
   * Compares against upper(job_name), so the bind must already be uppercase: binding 'Mask_Job'
   * never matches, while 'MASK_JOB' does.
   */
  public static final  String s_getJobExist = "select job_name from mgmt$jobs where upper(job_name) = ?";

  /**
   * Makes the same existence check as s_getOneColumn but returns only the column name, read from
   * sys.dba_tab_columns. The binds are owner, table and column.
   */
  public static final  String s_getCCExist = "select c.column_name " 
                   + "from sys.dba_tab_columns c "
                   + "where c.owner = ? and c.table_name = ? and c.column_name = ?";

  /**
   * Finds a standalone function by owner and name in dba_objects. Functions inside a package are
   * not separate objects there; s_getPackageFunction covers them.
   */
  public static final String s_getUDFExist = "select object_name from sys.dba_objects where owner = ? " 
                             + "and object_name = ? AND object_type = 'FUNCTION' ";

  /**
   * Like s_getUDFExist but reads dba_procedures, where a standalone function appears with
   * object_type 'FUNCTION'. Binds the owner, then the function name.
   */
  public static final  String s_getStandaloneFunction = "select object_name from dba_procedures where object_type = 'FUNCTION' " 
                               + "and owner = ? and object_name = ?";

  /**
   * Binds the owner, the package name and the function name. In dba_procedures, the row for a
   * packaged subprogram carries the package in object_name and the subprogram in procedure_name,
   * with object_type 'PACKAGE'. Overloaded subprograms give one row each, so more than one row can
   * come back.
   */
  public static final String s_getPackageFunction = "select object_name from dba_procedures where object_type = 'PACKAGE' " 
                              + "and owner = ? and object_name = ? and procedure_name = ?";

  /**
   * Binds the owner, then the definition name. A returned GUID means that owner already uses the
   * name; names are matched exactly.
   */
  public static final  String s_getMaskingDefinitionExist = 
                                 "select ss_guid from mgmt_dm_scopespecs where ss_owner = ? and ss_name = ?";

  /**
   * Binds the owner, then the format name. Unlike s_getRuleTemplateGuid, this query does not
   * restrict the search to library rules.
   */
  public static final  String s_getMaskingFormatExist = 
                                 "select rule_name from mgmt_dm_ruletemplates where rule_owner = ? and rule_name = ?";


  /**
   * These mgmt_dm blocks run through a callable statement, where each ? is positional and
   * hextoraw(?) turns a hex string into RAW; for example, 32 hex digits give 16 bytes. This block
   * has one bind, the definition GUID as hex, and apart from whitespace it is the same text as
   * s_removeMaskingDefinitionCall.
   */
  public static final String s_removeMaskingScopeCall = 
                              "begin mgmt_dm.remove_masking_definition(hextoraw(?)); end;";

  /**
   * Four placeholders: the definition GUID as hex, then three values passed straight to the
   * procedure in that order.
   */
  public static final String s_removeMaskingColumnAndRules = 
                              "begin mgmt_dm.remove_masking_columnandrules(hextoraw(?),?,?,?); end;";

  /**
   * Five placeholders: the definition GUID as hex, followed by four further arguments.
   */
  public static final String s_modifyMaskingColumn = "begin mgmt_dm.modify_masking_column(hextoraw(?),?,?,?,?); end;";

  /**
   * Seven placeholders: the definition GUID as hex plus six values, the same count as the child
   * and parent schema, table and column fields that s_getInfConsColumns reads back.
   */
  public static final String s_addInfoConsColumnCall = 
                             "begin mgmt_dm.add_infcons_column(hextoraw(?),?,?,?,?,?,?); end;";

  /**
   * The first ? receives the function result through ?:=, so it must be registered as an OUT
   * parameter. The six inputs take placeholders 2 to 7.
   */
  public static final String s_createMaskingScopeCall = 
                             "begin ?:= mgmt_dm.create_masking_definition(?,?,?,?,?,?); end;";

  /**
   * A procedure call with seven inputs and no result. Unlike s_createMaskingScopeCall, no argument
   * goes through hextoraw.
   */
  public static final String s_updateMaskingScopeCall = "begin mgmt_dm.update_masking_definition(?,?,?,?,?,?,?); end;";

  /**
   * A function call with fourteen placeholders. Placeholder 1 is the result, and placeholders 2 to
   * 14 feed the thirteen arguments. The ninth argument, at placeholder 10, is passed as hex and
   * converted with hextoraw.
   */
  public static final String s_createMaskingRuleCall = "begin ?:= mgmt_dm.create_masking_rule(?,?,?,?,?,?,?,?,hextoraw(?),?," 
                             + "?,?,?);" + " end;";

  /**
   * Calls the same function as s_createMaskingRuleCall, but the second argument is sys_guid(),
   * computed in the database, so only thirteen placeholders remain. They are the result, then
   * arguments 1 and 3 to 13, which moves the hextoraw argument to placeholder 9.
   */
  public static final String s_createNonLibraryMaskingRuleCall = "begin ?:= mgmt_dm.create_masking_rule(?,sys_guid(),?,?,?,?,?,?,hextoraw(?)," 
                             + "?,?,?,?);" + " end;";

  /**
   * Eight placeholders: the definition GUID as hex and seven column values.
   */
  public static final String s_addSSColumnCall = "begin mgmt_dm.add_ss_column(hextoraw(?),?,?,?,?,?,?,?); end;";

  /**
   * A procedure call whose first argument is the rule GUID as hex; the remaining placeholders
   * carry the entry's fields in the procedure's argument order.
   */
  public static final String s_addRuleEntryCall = "begin mgmt_dm.add_rule_entry(hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" 
                             + " end;";

  public static final String s_removeMaskingDefinitionCall = "begin mgmt_dm.remove_masking_definition(hextoraw(?));" 
                               + " end;";

  /**
   * One bind, the format's rule GUID as hex.
   */
  public static final String s_removeMaskingFormatCall = "begin mgmt_dm.remove_masking_rule(hextoraw(?)); end;";

  /**
   * The result goes to placeholder 1, which must be registered as OUT, followed by the GUID as hex
   * and a second input.
   */
  public static final String s_hasRemovePrivCall = "begin ?:=mgmt_dm.has_remove_priv(hextoraw(?),?); end;";

  /**
   * Six placeholders: the rule GUID as hex and five values.
   */
  public static final String s_updateMaskingFormat = "begin mgmt_dm.update_masking_rule(hextoraw(?),?,?,?,?,?); end;";

  /**
   * One hex GUID and two further arguments. Because there is no ?:=, any value the procedure
   * returns must come back through an OUT argument.
   */
  public static final String s_getArrayListItems = "begin mgmt_dm.get_masking_rule_arraylist(hextoraw(?),?,?); end;";

  /**
   * One bind, the definition GUID as hex; an unknown GUID gives no row.
   */
  public static final String s_getDefinitionOwner = "select ss_owner from mgmt_dm_scopespecs where ss_guid = " 
                                  + "hextoraw(?)";

  /**
   * Joins the definition's source_id to mgmt_targets to return the target type. A definition whose
   * source target row is gone returns nothing.
   */
  public static final String s_getDefinitionTargetType = "select target_type from mgmt_dm_scopespecs , mgmt_targets where " 
                                  + "ss_guid = hextoraw(?) and source_id = target_guid";

  /**
   * Has no binds and returns one row when the SYS.DBA_XML_TABLES view exists, none otherwise. That
   * result tells whether the XML-table exclusion in s_notXMLTabSelectClause and the ...NoXMLTbls
   * builders can be parsed.
   */
  public static final String s_getXDBCatalogExists = "select 1 " 
                                 + "from sys.dba_objects " 
                                 + "where object_name = 'DBA_XML_TABLES' " 
                                 + "and owner = 'SYS' " 
                                 + "and object_type = 'VIEW' ";

  /**
   * Binds owner, table and column. num_distinct comes from optimizer statistics, so it stays null
   * until statistics have been gathered, for example with s_gatherTableStats, and it reflects the
   * data as of the last gathering.
   */
  public static final String s_getDistinctCount = "select num_distinct from dba_tab_columns " 
                              + "where  owner=? and " 
                              + "table_name=? and " 
                              + "column_name=?";

  /**
   * Binds the owner, then the table name, and leaves sample size and parallel degree to the
   * dbms_stats defaults. It refreshes the statistics that s_getDistinctCount and
   * GET_MAX_COL_MAX_DIST read.
   */
  public static final String s_gatherTableStats = "begin sys.dbms_stats.gather_table_stats(?,?," 
                            + "estimate_percent => sys.dbms_stats.auto_sample_size,degree => " 
                            + "sys.dbms_stats.default_degree); end;";


  /**
   * Binds owner, table and column, and counts the unique indexes that include the column,
   * composite ones included. A column appears once per index, so the count equals the number of
   * such indexes, and zero means there are none. For a unique index on (A, B), both A and B count
   * 1.
   */
  public static final   String s_getUniqueIndexCount = "select count(*) from dba_ind_columns ic, " 
                                 + "dba_indexes i    " 
                                 + "where ic.table_owner = ? and          " 
                                 + "ic.table_name = ? and          " 
                                 + "ic.column_name = ? and          " 
                                 + "i.owner = ic.index_owner and          " 
                                 + "i.index_name = ic.index_name and          " 
                                 + "i.uniqueness = 'UNIQUE'";

  /**
   * Creates the session-scoped work table for s_doDependencyAnalysis. ON COMMIT PRESERVE ROWS
   * keeps rows across commits until the session ends, so s_truncateMaskObjectGTT must run before
   * each new analysis. CREATE fails if the table already exists, so this statement is needed only
   * once per database.
   */
  public static final String s_createMaskObjectGTT = "create global temporary table mgmt$mask_objects" 
                              + "(fk_owner varchar2(128), " + "fk_table varchar2(128), " 
                              + "fk_column varchar2(128), " + "pk_owner varchar2(128), " 
                              + "pk_table varchar2(128), " + "pk_column varchar2(128) " 
                              + ") on commit preserve rows ";

  /**
   * Empties only this session's rows. Run it before s_insertMaskObjectGTT so that rows from a
   * prior analysis do not carry into the next.
   */
  public static final String s_truncateMaskObjectGTT = "truncate table mgmt$mask_objects ";

  /**
   * Seeds the analysis. It binds the owner, table and column of a starting column, stores them in
   * the fk fields, and puts '1' in every pk field. s_doDependencyAnalysis finds and deletes seeds
   * by pk_owner = '1', so the literal here and dummy_owner there must stay equal.
   */
  public static final String s_insertMaskObjectGTT = "insert into mgmt$mask_objects " 
                              + "(fk_owner,fk_table,fk_column,pk_owner,pk_table,pk_column) " 
                              + "values (?,?,?,'1','1','1') ";

  /**
   * Grows the seeded work table to the closure of all foreign key links around the seeds. Each
   * pass inserts every constraint column pair from cons_qry whose child or parent side matches the
   * child or parent side of any stored row, MINUS the rows already stored. The loop exits when a
   * pass inserts nothing, so it ends once no new pair is found. It then deletes the seeds and adds
   * root rows: parent columns that never appear as a child, with null pk fields. Example: seed
   * HR.EMP.DEPT_ID with key EMP.DEPT_ID→DEPT.ID; pass 1 adds that pair, pass 2 adds
   * PROJ.DEPT_ID→DEPT.ID, pass 3 adds nothing, and the root DEPT.ID follows.
   */
  public static final String s_doDependencyAnalysis = "DECLARE \n" + "dummy_owner varchar2(10) := '1'; \n" + "BEGIN \n" 
                            + "loop \n" + "insert into mgmt$mask_objects \n" + "(fk_owner, fk_table, fk_column, \n" 
                            + "pk_owner, pk_table, pk_column) \n" + "WITH cons_qry as \n" + "( \n" 
                            + "SELECT /* constraints */ \n" + "refr.owner fk_owner, refr.table_name fk_table, \n" 
                            + "cc.column_name fk_column, \n" + "refd.owner pk_owner, refd.table_name pk_table, \n" 
                            + "pp.column_name pk_column \n" + "FROM dba_constraints refr, \n" + "dba_cons_columns cc, \n" 
                            + "dba_constraints refd, \n" + "dba_cons_columns pp \n" + "WHERE \n" 
                            + "refd.constraint_name = refr.r_constraint_name \n" + "AND refd.owner = refr.r_owner \n" 
                            + "AND refr.constraint_type = 'R' \n" + "AND refr.constraint_name = cc.constraint_name \n" 
                            + "AND refr.owner = cc.owner \n" + "AND pp.constraint_name = refr.r_constraint_name \n" 
                            + "AND pp.owner = refr.r_owner \n" + "AND cc.position = pp.position \n" + ") \n" + "( \n" 
                            + "SELECT /* dependent ok pk */ \n" + "q.fk_owner, q.fk_table, q.fk_column, \n" 
                            + "q.pk_owner, q.pk_table, q.pk_column \n" + "FROM mgmt$mask_objects o, \n" 
                            + "cons_qry q \n" + "WHERE \n" + "o.pk_owner = q.fk_owner \n" + "AND o.pk_table = q.fk_table \n" 
                            + "AND o.pk_column = q.fk_column \n" + "UNION \n" + "SELECT /* dependencies of pk */ \n" 
                            + "q.fk_owner, q.fk_table, q.fk_column, \n" + "q.pk_owner, q.pk_table, q.pk_column \n" 
                            + "FROM mgmt$mask_objects o, " + "\n" + "cons_qry q \n" + "WHERE \n" 
                            + "o.pk_owner = q.pk_owner \n" + "AND o.pk_table = q.pk_table \n" 
                            + "AND o.pk_column = q.pk_column \n" + "UNION \n" + "SELECT /* dependent ok fk */ \n" 
                            + "q.fk_owner, q.fk_table, q.fk_column, \n" + "q.pk_owner, q.pk_table, q.pk_column \n" 
                            + "FROM mgmt$mask_objects o, \n" + "cons_qry q \n" + "WHERE \n" 
                            + "o.fk_owner = q.fk_owner \n" + "AND o.fk_table = q.fk_table \n" 
                            + "AND o.fk_column = q.fk_column \n" + "UNION \n" + "SELECT /* dependencies of fk */ \n" 
                            + "q.fk_owner, q.fk_table, q.fk_column, \n" + "q.pk_owner, q.pk_table, q.pk_column \n" 
                            + "FROM mgmt$mask_objects o, " + "\n" + "cons_qry q \n" + "WHERE \n" 
                            + "o.fk_owner = q.pk_owner \n" + "AND o.fk_table = q.pk_table \n" 
                            + "AND o.fk_column = q.pk_column \n" + ") \n" + "MINUS \n" + "SELECT \n" 
                            + "fk_owner, fk_table, fk_column , \n" + "pk_owner, pk_table, pk_column \n" 
                            + "FROM mgmt$mask_objects; \n" + "exit when SQL%ROWCOUNT = 0; \n" + "end loop; \n" 
                            + "/* Delete seed rows */ \n" + "delete from mgmt$mask_objects \n" 
                            + "where pk_owner = dummy_owner or pk_owner is null; \n" + "/* " 
                            + "insert the " + "parent root " + "nodes */ \n" 
                            + "insert into mgmt$mask_objects(fk_owner, fk_table, fk_column) \n" 
                            + "select pk_owner, pk_table, pk_column from mgmt$mask_objects \n" + "minus \n" 
                            + "select fk_owner, fk_table, fk_column from mgmt$mask_objects; \n" 
                            + "end; \n";

  /**
   * Reads the analysis result with no binds. It returns one row per child/parent column pair, plus
   * one row per root parent column with null pk fields. Only this session's rows are visible, so
   * it must run on the connection that ran s_doDependencyAnalysis.
   */
  public static final String s_getMaskObjects = "select fk_owner,fk_table,fk_column," 
                          + "pk_owner,pk_table,pk_column " + "from mgmt$mask_objects";
  
  /**
   * Binds the editioning view's owner, its name and a view column, and returns the base table name
   * and the table column behind that view column. An editioning view has a single base table, so a
   * matching column gives one row.
   */
  public static final String s_fetchEVData = "select table_name, table_column_name from dba_editioning_views ev, " 
                                             + " dba_editioning_view_cols evc where ev.owner=? and ev.view_name=? " 
                                             + " and ev.owner = evc.owner " 
                                             + " and ev.view_name = evc.view_name " 
                                             + "and evc.view_column_name = ? ";

  /**
   * Binds the owner and the view name, and returns every view-column to table-column pair of the
   * editioning view in one call, where s_fetchEVColData2 resolves one column at a time.
   */
  public static final String s_fetchEVColData = " select view_column_name, table_column_name " 
                                               + " from dba_editioning_view_cols evc " 
                                               + " where evc.owner=? and evc.view_name=? ";

  /**
   * Binds the owner, the view name and a view column, and returns only the base-table column name.
   * There is no row when the view column does not exist.
   */
  public static final String s_fetchEVColData2 = " select table_column_name " 
                                               + " from dba_editioning_view_cols evc " 
                                               + " where evc.owner=? and evc.view_name=? " 
                                               + " and evc.view_column_name=? ";
  /**
   * Before preparing, the placeholder {0} must be replaced in the text with a comma list of
   * (schema, object, column) tuples, such as ('HR','EMP','SSN'), ('HR','EMP','DOB'). The binds are
   * then the ddrm_id and the reference target GUID, the latter without hextoraw. For each chosen
   * column, pid is its own column_id if it has no effective parent and that parent otherwise, so
   * choosing a child pulls in its parent. The first branch returns each parent with -1 in the type
   * and relation fields and null child fields; the second returns each child of those parents next
   * to the parent's data.
   */
  public static final String s_getSensitiveColumnInfo = "WITH parent_col_info AS \n" + "( \n" 
                              + "SELECT pc.tgt_guid, si.column_id, si.effective_parent, si.type_id, \n" 
                              + "ta.schema_name, si.object_name, si.column_name, \n" + "si.object_type pcol_obj_typ  \n" 
                              + "FROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta, \n" 
                              + "(SELECT ta.ddrm_ref_tgt_id tgt_guid, \n" + "case when si.effective_parent is null then \n" 
                              + "  si.column_id \n" + "else \n" + "  si.effective_parent \n" + "end pid \n" 
                              + "FROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta \n" 
                              +
                              // read ddrm_id from mgmt_dm_scopespecs
                              "WHERE si.ddrm_id = ? \n" 
                              + "AND ta.ddrm_id = si.ddrm_id \n" 
                              + "AND ta.ddrm_ref_tgt_id = ? \n" 
                              + "AND ta.appl_short_name = si.as_name \n"
                              + "AND (ta.schema_name, si.object_name, si.column_name) in ({0}) \n" + ") pc \n"
                              + "WHERE si.column_id = pc.pid \n" + "AND ta.ddrm_id = si.ddrm_id \n"
                              + "AND ta.ddrm_ref_tgt_id = pc.tgt_guid \n" + "AND ta.appl_short_name = si.as_name \n"
                              + ") \n" + "SELECT null, null, null, null, -1, -1, \n" + "pci.schema_name, pci.object_name, "
                              + "pci.column_name, \n" + "pci.effective_parent, pci.type_id, st.name , 1,\n"
                              + "pci.pcol_obj_typ, null ccol_obj_typ \n" + "FROM parent_col_info pci, "
                              + "db_ddrm_sensitive_types st \n" + "WHERE st.type_id = pci.type_id \n" + "UNION \n"
                              + "SELECT ta.schema_name, si.object_name, si.column_name, \n"
                              + "si.effective_parent, si.type_id, si.ref_rel_type, \n"
                              + "pci.schema_name, pci.object_name, pci.column_name, \n"
                              + "pci.effective_parent, pci.type_id, st.name , 1, \n"
                              + "pci.pcol_obj_typ, si.object_type ccol_obj_typ \n"
                              + "FROM db_ddrm_sensitive_info si, parent_col_info pci, \n"
                              + "db_ddrm_tgt_assocs ta, db_ddrm_sensitive_types st \n"
                              + "WHERE si.effective_parent = pci.column_id \n" + "AND ta.ddrm_id = si.ddrm_id \n"
                              + "AND ta.ddrm_ref_tgt_id = pci.tgt_guid \n" + "AND ta.appl_short_name = si.as_name \n"
                              + "AND st.type_id = pci.type_id \n" + "ORDER BY 7,8,9,1,2,3";

  /**
   * Has the same shape as s_getSensitiveColumnInfo, but the chosen columns are the enabled columns
   * (enable = 1) of one definition instead of a spliced list. The binds are the ddrm_id, the
   * definition GUID as hex and the reference target GUID as hex. Column 13 carries the column's
   * enable flag instead of a constant 1. Both queries sort by parent schema, object and column
   * (positions 7–9), then by child (1–3). Because the parent-only row has null child fields and
   * nulls sort last in ascending order, it follows its children, and UNION removes duplicate rows.
   */
  public static final String s_getAllSensitiveColumnInfo = "WITH parent_col_info AS \n" + "( \n" 
                              + "SELECT pc.tgt_guid, si.column_id, si.effective_parent, si.type_id, \n" 
                              + "ta.schema_name, si.object_name, si.column_name ,pc.enable, \n" 
                              + "si.object_type pcol_obj_typ \n" 
                              + "FROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta, \n" 
                              + "(SELECT ta.ddrm_ref_tgt_id tgt_guid, \n" 
                              + "case when si.effective_parent is null then \n"
                              + "  si.column_id \n" + "else \n" + "  si.effective_parent \n" + "end pid , ss.enable \n"
                              + "FROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta, mgmt_dm_ss_columns ss \n"
                              +
                              // read ddrm_id from mgmt_dm_scopespecs
                              "WHERE si.ddrm_id = ? \n" + "AND ta.ddrm_id = si.ddrm_id \n"
                              + "AND ss.ss_guid = hextoraw(?) \n" + "AND ss.enable = 1 \n"
                              + "AND ta.ddrm_ref_tgt_id = hextoraw(?) \n" + "AND ta.appl_short_name = si.as_name \n"
                              + "AND ta.schema_name = ss.object_schema and si.object_name = ss.object_name and si.column_name = ss.column_name \n"
                              + ") pc \n" + "WHERE si.column_id = pc.pid \n" + "AND ta.ddrm_id = si.ddrm_id \n"
                              + "AND ta.ddrm_ref_tgt_id = pc.tgt_guid \n" + "AND ta.appl_short_name = si.as_name \n"
                              + ") \n" + "SELECT null, null, null, null, -1, -1, \n" + "pci.schema_name, pci.object_name, "
                              + "pci.column_name, \n" + "pci.effective_parent, pci.type_id, st.name , pci.enable, \n"
                              + "pci.pcol_obj_typ, null ccol_obj_typ \n" + "FROM parent_col_info pci, "
                              + "db_ddrm_sensitive_types st \n" + "WHERE st.type_id = pci.type_id \n" + "UNION \n"
                              + "SELECT ta.schema_name, si.object_name, si.column_name, \n"
                              + "si.effective_parent, si.type_id, si.ref_rel_type, \n"
                              + "pci.schema_name, pci.object_name, pci.column_name, \n"
                              + "pci.effective_parent, pci.type_id, st.name , pci.enable, \n"
                              + "pci.pcol_obj_typ, si.object_type ccol_obj_typ \n"
                              + "FROM db_ddrm_sensitive_info si, parent_col_info pci, \n"
                              + "db_ddrm_tgt_assocs ta, db_ddrm_sensitive_types st \n"
                              + "WHERE si.effective_parent = pci.column_id \n" + "AND ta.ddrm_id = si.ddrm_id \n"
                              + "AND ta.ddrm_ref_tgt_id = pci.tgt_guid \n" + "AND ta.appl_short_name = si.as_name \n"
                              + "AND st.type_id = pci.type_id \n" + "ORDER BY 7,8,9,1,2,3";

  /**
   * Binds owner, table and column as LIKE patterns, so wildcards are allowed and one call can
   * return many rows in no set order. A plain name is not always an exact match, because '_'
   * matches any single character: binding 'EMP_ID' also matches a column named 'EMPXID'.
   */
  public static final String s_getColumnDataType = "select c.data_type, c.data_length, " 
                             + "c.data_precision, c.data_scale, c.char_length " 
                             +

  // Following from dba_tab_columns
  "from sys.dba_tab_columns c " + "where c.owner like ? AND c.table_name like ? AND c.column_name like ?";

  /**
   * Binds owner, table and column, and returns each check constraint on that column as the dotted
   * 'OWNER.TABLE.COLUMN', the bare column name and the check condition text. A column with no
   * check constraint gives no rows. NOT NULL constraints appear here too, because they are stored
   * as type 'C'.
   */
  public static final String s_getCheckConsColumns = "select conscol.owner||'.'||conscol.table_name||'" 
                               + ".'||conscol.column_name column_name, " + "conscol.column_name just_column_name, "
                               + "cons.search_condition check_condition " + "from sys.dba_constraints cons, "
                               + "sys.dba_cons_columns conscol " + "where cons.constraint_type = 'C' and "
                               + "cons.owner = conscol.owner and "
                               + "cons.constraint_name = conscol.constraint_name and "
                               + "cons.table_name = conscol.table_name and "
                               + "conscol.owner = ? and conscol.table_name = ? and conscol.column_name = ? ";

  /**
   * Like s_getCheckConsColumns but covers every constraint type on the column and adds cons_type
   * and status. search_condition is filled only for check constraints, so other types return it as
   * null. A column in a composite key appears once per constraint.
   */
  public static final String s_getColumnConstraints =
                              "select conscol.owner||'.'||conscol.table_name||'" 
                              + ".'||conscol.column_name column_name, "
                              + "conscol.column_name just_column_name, " + "cons.constraint_type cons_type, "
                              + "cons.search_condition check_condition, " + "cons.status "
                              + "from sys.dba_constraints cons, " + "sys.dba_cons_columns conscol "
                              + "where cons.owner = conscol.owner and "
                              + "cons.constraint_name = conscol.constraint_name and "
                              + "cons.table_name = conscol.table_name and "
                              + "conscol.owner = ? and conscol.table_name = ? and conscol.column_name =" + " ? ";

  /**
   * Binds the script text, then the definition GUID as hex. The script_date set to sysdate here is
   * what the definition list status compares with modify_date. A script saved after the last
   * change makes script_date the later of the two, which gives status 2 while no job has run.
   */
  public static final String s_updateMaskDefinitionScript = "update mgmt_dm_scopespecs set full_script = ?, script_date = sysdate "
                              + " where ss_guid = HEXTORAW(?)";

  /**
   * One bind, the definition GUID as hex. full_script is null when no script was saved;
   * s_getScriptGenerated turns that case into 0.
   */
  public static final String s_selectMaskDefinitionScript = "select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)";

  /**
   * Binds the new source name, the target name to look up, then the definition name and owner.
   * source_id comes from a scalar subquery on target_name alone. No match sets source_id to null,
   * and if several targets share the name, the subquery returns many rows and the update fails.
   */
  public static final String s_ressociateMaskDefinition = "update mgmt_dm_scopespecs set source_name = ?, " 
                                + "source_id = " + "(select target_guid from mgmt_targets where target_name= ?) " 
                                + "where ss_name = ? and ss_owner = ? ";

  /**
   * One bind, the definition GUID as hex. Returns two columns: pre_mask_script first, then
   * post_mask_script.
   */
  public static final String s_selectPostMaskingScript = 
                             "select pre_mask_script,post_mask_script from mgmt_dm_scopespecs where ss_guid = "
                             + "hextoraw(?)";

  /**
   * Ten binds in this order: disable_logs, refresh_stats, drop_temp_tables, parallel_degree,
   * dm_flags, post_mask_script, pre_mask_script, rat_compatible, ensure_rat_compatible, then the
   * GUID as hex. The update also sets modify_date, so a script generated earlier now has
   * script_date before modify_date. While no job execution is linked, the list status then shows 1
   * until the script is generated again.
   */
  public static final String s_updateAdvOptionsScript = "update mgmt_dm_scopespecs set disable_logs=?, "
                            + "refresh_stats=?, drop_temp_tables=?, parallel_degree=?, "
                            + "dm_flags=?, post_mask_script=?, pre_mask_script=?,rat_compatible=?,ensure_rat_compatible=?,modify_date=sysdate "
                            + "where ss_guid=hextoraw(?)";

  /**
   * Binds the flag, then the GUID as hex. Like s_updateAdvOptionsScript, it moves modify_date,
   * which can change the list status as described there.
   */
  public static final String s_updateRatCompatible = "update mgmt_dm_scopespecs set rat_compatible=?,modify_date=sysdate where ss_guid=hextoraw(?)";

  /**
   * These codes are concatenated unquoted into the CASE branches of the definition list queries,
   * so each must stay a plain numeric literal. A non-numeric value would be read as an identifier
   * and break the query text.
   */
  public static final String STATUS_UNKNOWN = "0";

  public static final String STATUS_SCRIPT_NOT_GENERATED = "1";

  public static final String STATUS_SCRIPT_GENERATED = "2";

  public static final String STATUS_MASKING_JOB_SUCCEEDED = "3";

  /**
   * Example trace through the list CASE: a latest execution of job type DataMasking with
   * status_internal 2 hits the branch that yields 4, while the same status on a
   * DataMaskingScriptGeneration job yields 8.
   */
  public static final String STATUS_MASKING_JOB_EXECUTING = "4";

  public static final String STATUS_MASKING_JOB_SCHEDULED = "5";

  public static final String STATUS_MASKING_JOB_FAILED = "6";

  /**
   * The CASE returns 7 as its fallback for any combination that no earlier branch matches.
   */
  public static final String STATUS_MASKING_JOB_SUBMITTED = "7";

  public static final String STATUS_SCRIPT_GENERATING     = "8";

  public static final String STATUS_SCRIPT_GEN_SCHEDULED  = "9";

  /**
   * A script-generation job that is stopped (status_internal 4) and one that failed (3) both map
   * to this code, just as both map to 6 for masking jobs.
   */
  public static final String STATUS_SCRIPT_GEN_FAILED     = "10";

  /**
   * Lists masking definitions with their status. dm_jobs numbers each definition's job executions
   * by submission_ts descending, and seq (+) = 1 keeps only the latest, so the status reflects the
   * newest submission. The (+) markers keep definitions that have no job at all, with null exec
   * fields. tc counts the saved columns per definition, and status2 uses the same CASE as status1.
   * The final filter applies the licensing rule explained at s_getTarget, so definitions whose
   * source target fails it are not listed. The filter clauses below are appended after this text.
   */
  public static final String s_getMaskingDefinitionListSelectStmt = "select ss.ss_name, ss.ss_owner, ddrm.name, ss.source_name, "
                                    + "ss.description, tc.column_cnt as total_columns, " + "case "
                                    + "when ss.full_script is null and exec.status_internal  is null then "
                                    + STATUS_SCRIPT_NOT_GENERATED // Script was never generated
                                                                  // successfully and no job yet
                                    + " when ss.script_date < ss.modify_date and exec.status_internal  is null then "
                                    + STATUS_SCRIPT_NOT_GENERATED // Script is generated but
                                                                  // definition modified and no job
                                                                  // yet
                                    + " when ss.script_date > ss.modify_date and exec.status_internal  is null then "
                                    + STATUS_SCRIPT_GENERATED // Script is generated and
                                                              // definition is NOT modified and no
                                                              // job yet
                                    + " when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GENERATED // Script generation succeeded and
                                                              // now ready for use
                                    + " when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GENERATING // Script generation job is
                                                               // executing
                                    + " when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GEN_SCHEDULED // Script generation job is
                                                                  // waiting
                                    + " when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GEN_FAILED // Stopped as it was started last
                                                               // time
                                    + " when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GEN_FAILED // Failed
                                    + " when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_SUCCEEDED + " " // Success
                                    + "when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_EXECUTING + " " // Executing
                                    + "when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_SCHEDULED + " " // Scheduled
                                    + "when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_FAILED + " " // Stopped
                                    + "when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_FAILED + " " // Failed
                                    + "else " + STATUS_MASKING_JOB_SUBMITTED + " end status1, " 
                                    + "exec.end_time as masking_jobs, "
                                    + "ss.ss_guid, exec.timezone_region, "
                                    + "job.job_name, exec.execution_id, " + "case "
                                    + "when ss.full_script is null and exec.status_internal  is null then "
                                    + STATUS_SCRIPT_NOT_GENERATED // Script was never generated
                                                                  // successfully and no job yet
                                    + " when ss.script_date < ss.modify_date and exec.status_internal  is null then "
                                    + STATUS_SCRIPT_NOT_GENERATED // Script is generated but
                                                                  // definition modified and no job
                                                                  // yet
                                    + " when ss.script_date > ss.modify_date and exec.status_internal  is null then "
                                    + STATUS_SCRIPT_GENERATED // Script is generated and
                                                              // definition is NOT modified and no
                                                              // job yet
                                    + " when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GENERATED // Script generation succeeded and
                                                              // now ready for use
                                    + " when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GENERATING // Script generation job is
                                                               // executing
                                    + " when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GEN_SCHEDULED // Script generation job is
                                                                  // scheduled
                                    + " when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GEN_FAILED // Stopped as it was started last
                                                               // time
                                    + " when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                    + STATUS_SCRIPT_GEN_FAILED // Failed
                                    + " when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_SUCCEEDED + " " // Success
                                    + "when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_EXECUTING + " " // Executing
                                    + "when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_SCHEDULED + " " // Scheduled
                                    + "when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_FAILED + " " // Stopped
                                    + "when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                    + " " + STATUS_MASKING_JOB_FAILED + " " // Failed
                                    + "else " + STATUS_MASKING_JOB_SUBMITTED + " end status2," 
                                    + "t.target_type, "
                                    + " dm_jobs.spa_task_name ,dm_jobs.spa_task_owner ,  " 
                                    + "case when ss.full_script is not null and ss.inline_mask is not null then 3 "
                                    + "      when ss.full_script is not null then 2 "
                                    + "      when ss.inline_mask is not null then 1 "
                                    + " else 0 end script_status " + " from mgmt$jobs job, " 
                                    + "mgmt$job_execution_history exec, "
                                    + "mgmt_dm_scopespecs ss,"
                                    + "mgmt_targets t, db_ddrm_defs ddrm, "
                                    + "(select ss_guid, count(column_name) as column_cnt from mgmt_dm_ss_columns "
                                    + "group by ss_guid) tc, "
                                    + "(select ss_guid, execution_id, row_number() over (partition by ss_guid order by "
                                    + "submission_ts desc) as seq ,spa_task_name, spa_task_owner from mgmt_dm_job_executions) dm_jobs " // table alias: dm_jobs
                                    + "where job.job_id (+) = exec.job_id "
                                    + "and exec.execution_id (+) = dm_jobs.execution_id "
                                    + "and dm_jobs.ss_guid (+) = ss.ss_guid "
                                    + "and dm_jobs.seq (+) = 1 "
                                    + "and tc.ss_guid (+) = ss.ss_guid "
                                    + "and ddrm.ddrm_id = ss.ddrm_id " 
                                    + "and ss.source_id = t.target_guid "
                                    + "and t.target_guid in(" 
                                    + "(select SOURCE_ME_GUID from GC$ASSOC_INST_WITH_INVERSE "
                                    + "where SOURCE_ME_GUID in (select target_guid from mgmt_targets " 
                                    + "where target_type='oracle_pdb') "
                                    + "and DEST_ME_GUID in (select target_guid from gc_licensed_targets "
                                    + " where pack_name in ('db_mas'))) UNION (select target_guid from gc_licensed_targets where pack_name in ('db_mas') "
                                    + " and target_guid not in ( " 
                                    + "SELECT ct.target_guid FROM mgmt_targets ct, " 
                                    + " mgmt_target_properties c "
                                    + "WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   AND c.property_value = 'YES' )))";

  /**
   * The exact-match filters each start with ' and', use an alias from the list query (ss, ddrm or
   * t) and add one bind, so appended clauses take bind positions in the order they are appended.
   */
  public static final String s_getMaskingDefinitionListExactMatchTargetClause = " and ss.source_name = ?";

  public static final String s_getMaskingDefinitionListExactMatchADMClause = " and ddrm.name = ?";

  public static final String s_getMaskingDefinitionListExactMatchDefNameClause = " and ss.ss_name = ?";

  /**
   * The pattern filters compare upper(column) LIKE ?, so the bind should be uppercase and carry
   * its own wildcards: '%PROD%' matches the source name 'hr_prod_db', while 'prod' matches
   * nothing.
   */
  public static final String s_getMaskingDefinitionListTargetClause = " and upper(ss.source_name) like ?";

  public static final String s_getMaskingDefinitionListADMClause = " and upper(ddrm.name) like ?";

  public static final String s_getMaskingDefinitionListDefNameClause = " and upper(ss.ss_name) like ? ";

  public static final String s_getMaskingDefinitionListExactMatchTargetTypeClause = " and t.target_type = ?";

  /**
   * Compares target_type with = rather than LIKE, the same comparison as
   * s_getMaskingDefinitionListExactMatchTargetTypeClause.
   */
  public static final String s_getMaskingDefinitionListTargetTypeClause =
                               " and t.target_type =  ?";
  /**
   * Binds the target name and counts targets of that name of type 'oracle_database',
   * 'rac_database' or 'oracle_pdb' that pass the licensing rule described at s_getTarget. The
   * count is 0 when none passes. s_getTargetExists_targetTypeClause can be appended to narrow the
   * count by type.
   */
  public static final String s_getTargetExists = "select count(*) from mgmt_targets t where t.target_name = ? " 
                   + "and ( t.target_type = 'oracle_database' or t.target_type = 'rac_database' or t.target_type = 'oracle_pdb') "
                   + "and exists ( " 
                   + "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID " 
                   + "FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb') "
                   + "AND SOURCE_ME_GUID = t.target_guid " 
                   + "AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS " 
                   + "WHERE PACK_NAME IN ('db_mas')) " 
                   + "UNION "
                   + "SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') AND t.target_guid=TARGET_GUID " 
                   + "AND TARGET_GUID NOT IN ( " + "SELECT ct.target_guid FROM mgmt_targets ct, " 
                   + "mgmt_target_properties c " + "   WHERE C.property_name = 'CDB'  " 
                   + "AND c.target_guid = ct.target_guid   " + "AND c.property_value = 'YES'  " 
                   + ")) ";

  /**
   * Starts with 'and' and names the alias t. Append it after the closing parenthesis of
   * s_getTargetExists; it adds a second bind.
   */
  public static final String s_getTargetExists_targetTypeClause = "and t.target_type = ? ";

  /**
   * Like s_getTargetExists but binds an uppercase LIKE pattern for the name, such as 'HR%', so it
   * counts similarly named targets instead of one exact name.
   */
  public static final String s_getSimilarTargetExists = "select count(*) from mgmt_targets t where "
                              + "UPPER(target_name) like ? "
                              + "and ( target_type='oracle_database' or target_type='rac_database' or "
                              + "target_type='oracle_pdb' ) " + "and exists ( "
                              + "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN "
                              + "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb') "
                              + "AND SOURCE_ME_GUID = t.target_guid " + "AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM "
                              + "GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) " + "UNION "
                              + "SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') AND "
                              + "TARGET_GUID=t.target_guid AND TARGET_GUID NOT IN ( " + "SELECT ct.target_guid "
                              + "FROM mgmt_targets ct, " + "mgmt_target_properties c " + "WHERE C.property_name = 'CDB'  "
                              + "AND c.target_guid = ct.target_guid   " + "AND c.property_value = 'YES'  " + ")) ";

  /**
   * Appends an uppercase LIKE filter on target type; bind a pattern such as '%DATABASE'.
   */
  public static final String s_getSimilarTargetExists_targetTypeClause = "and Upper(t.target_type) like ? ";

  /**
   * Binds only the definition name, so definitions with that name owned by different users each
   * return a row. The join drops a definition whose source target no longer exists.
   */
  public static final String s_getTargetforDefinition = "select ss_guid,source_name, t.target_type from mgmt_dm_scopespecs, mgmt_targets t "
                              + " where ss_name = ? and t.target_guid=source_id ";

  /**
   * Lists library formats only (is_library = 1). decode maps output_type values 0 to 3 to the
   * labels shown, and any other value yields null. The fourth column is a one-space literal. The
   * filter clauses below are appended after this text.
   */
  public static final String s_getTemplateListSelectStmt = "select rt.rule_name, "
                               + "decode(rt.output_type, 0, 'SOURCE_DEP', 1, 'CHARACTER', 2, 'NUMERIC', 3, 'DATE') as output_type, "
                               + "st.name, ' ', "
                               + "rt.description, rt.rule_owner, rt.rule_guid from mgmt_dm_ruletemplates rt," 
                               + " db_ddrm_sensitive_types st"
                           +
                           // Where clause

                           " where rt.is_library = 1 " + "  and rt.sensitive_type_id = st.type_id";

  /**
   * The exact-match template filters add one bind each and compare the stored value as is, so case
   * matters.
   */
  public static final String s_getTemplateListExactMatchOwnerClause = " and rt.rule_owner = ?";

  public static final String s_getTemplateListExactMatchTempNameClause = " and rt.rule_name = ?";

  public static final String s_getTemplateListExactMatchSensitiveTypeClause = " and st.name = ?";

  /**
   * The pattern template filters compare uppercased columns; bind uppercase patterns with
   * wildcards, such as '%ADDRESS%'.
   */
  public static final String s_getTemplateListOwnerClause = " and upper(rt.rule_owner) like ?";

  public static final String s_getTemplateListTempNameClause = " and upper(rt.rule_name) like ?";

  public static final String s_getTemplateListSensitiveTypeClause = " and upper(st.name) like ?";

  /**
   * To get the subset information for the rules associated to a definition
   */
  public static final String s_getSubsetRuleInfo = 
          "select cr.rule_guid as rule_guid, rt.rule_order as rule_order, rt.rule_condition as rule_condition"
        + " ,cr.object_schema as owner , cr.object_name as object_name , cr.column_name as column_name" 
        + ", cr.object_type as object_type "
        + " from mgmt_dm_column_rules cr, mgmt_dm_ruletemplates rt"
        + " where cr.rule_guid = rt.rule_guid and cr.ss_guid = hextoraw(?)"
        + " order by owner, object_name, column_name, rule_order";

  /**
   * Binds the definition GUID as hex, then the schema, object and column name. Returns that
   * column's rules with each template's order and condition, lowest rule_order first.
   */
  public static final String s_getSubsetRuleInfoForColumn = "select cr.rule_guid as rule_guid, rt.rule_order as rule_order, rt.rule_condition as rule_condition" 
                                     + " from mgmt_dm_column_rules cr, mgmt_dm_ruletemplates rt  " 
                                     + " where cr.rule_guid = rt.rule_guid and cr.ss_guid = hextoraw(?)" 
                                     + " and cr.object_schema = (?) and cr.object_name = (?) and column_name = (?)" 
                                     + " order by rule_order";
  /*
   * * Gives meta info for all the columns in a table
   */
  public static final String s_getMaskTableColumns = "select column_name, data_type, data_length, data_precision, " 
                                + "data_scale, decode(nullable, 'Y', 1, 0), data_default, column_id, char_length, " 
                                + "char_used, nvl(data_type_owner, '') " 
                                + "from sys.dba_tab_columns where owner = ? and " + "table_name = ? order by column_name";

  /**
   * Binds owner, table and column, and returns the live dictionary type metadata. char_used tells
   * whether char_length counts bytes ('B') or characters ('C').
   */
  public static final String s_getMaskColumnInfo = "select data_type, data_length, " + "data_precision, data_scale, " 
                             + "char_length, char_used " + "from dba_tab_columns " 
                             + "where owner = ? and " + "table_name = ? and " + "column_name = ?";

  /**
   * Each execution advances the sequence, so every call returns a new number even if the caller
   * discards it, and the numbers can have gaps.
   */
  public static final String NEXT_RULE_NAME_SEQUENCE = "select sysman.dm_rule_name_seq.nextval from dual";

  /**
   * Behaves like NEXT_RULE_NAME_SEQUENCE, but draws from the column group sequence.
   */
  public static final String NEXT_COLUMN_GROUP_SEQUENCE = "select sysman.dm_column_group_seq.nextval from dual";

  /**
   * Binds the definition name, then the owner, and returns every saved column with its enable
   * flag, unsorted.
   */
  public static final String s_getSSColumnsCLI = "select col.object_schema, col.object_name, col.column_name, col.enable" 
                                                 + " from mgmt_dm_ss_columns col, mgmt_dm_scopespecs ss " 
                                                 + "where ss.ss_guid = col.ss_guid and " 
                                                 + "ss.ss_name = ? and " 
                                                 + "ss.ss_owner = ? ";

  /**
   * Counts the entries of the definition's rules whose rule_type is 'SU', 'DM' or 'UM'; a result
   * above 0 means at least one such entry exists. A rule with several such entries counts several
   * times.
   */
  public static final String s_checkForSubstituteFormat = "select count(*) "+
                                                          "from mgmt_dm_column_rules rules, mgmt_dm_ruleentry entry "+
                                                          "where rules.ss_guid=hextoraw(?) "+
                                                          "and rules.rule_guid=entry.rule_guid " +
                                                          "and entry.rule_type IN ('SU', 'DM', 'UM')";

  /**
   * Binds a user name and returns, as one row from dual, the has_priv result for 'SUPER_USER'.
   */
  public static final String s_hasSuperUserPriv = "select mgmt_user.has_priv(?, 'SUPER_USER') from dual";

  /**
   * Binds a ddrm_id and lists the distinct targets associated with it that pass the licensing rule
   * at s_getTarget, sorted by target name; unique here is a synonym of distinct.
   */
  public  static final String s_getRefDbList = "select unique  target_name, target_type ,target_guid" 
                                               + " from mgmt_targets t,   db_ddrm_tgt_assocs a" 
                                               + " where a.ddrm_id=?  " 
                                               + " and a.ddrm_ref_tgt_id = t.target_guid " 
                                               + "and exists ( " 
                                               + "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN " 
                                               + "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb') " 
                                               + " AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS "
                                               + "WHERE PACK_NAME IN ('db_mas')) AND SOURCE_ME_GUID = t.TARGET_GUID " 
                                               + "UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') "
                                               + "AND TARGET_GUID=t.TARGET_GUID AND TARGET_GUID NOT IN (SELECT mt.target_guid "
                                               + "FROM mgmt_targets mt, mgmt_target_properties c WHERE "
                                               + "C.property_name = 'CDB'  AND c.target_guid = mt.target_guid   "
                                               + "AND c.property_value = 'YES')) order by 1 ";

  /**
   * A name-to-id lookup, with s_getSensitiveType below as the reverse; an unknown name gives no
   * row.
   */
  public static final String s_getSensitiveTypeId = "select type_id from db_ddrm_sensitive_types where name = ?";
  
  public static final String s_getSensitiveType = "select name from db_ddrm_sensitive_types where type_id = ?";

 
  /**
   * A name-to-id lookup, with s_getAdmName below as the reverse; an unknown key gives no row.
   */
  public static final String s_getAdmId = "select ddrm_id from db_ddrm_defs where name = ?";

  public static final String s_getAdmName = "select name from db_ddrm_defs where ddrm_id = ?"; 

  /**
   * Binds a target name and returns the host target that shares that target's emd_url. The inner
   * query matches on name only, so if several targets share the name, the subquery returns several
   * rows and the statement fails.
   */
  public static final String s_getHostTargetName = "select" +
                                                  " target_name" +
                                                  " from mgmt_targets" +
                                                  " where target_type='host'" +
                                                  " and emd_url=" +
                                                  "(select emd_url from" +
                                                  " mgmt_targets" +
                                                  " where target_name=?)";

  /**
   * Binds the definition name, the target name and the target type. Returns a row when that target
   * is one of the reference targets associated with the definition's ddrm_id, and nothing
   * otherwise.
   */
  public static final  String s_refDbExists = "select 1 \n" 
                                  + "from mgmt_dm_scopespecs ds, \n" 
                                  + "     mgmt_targets t, \n" 
                                  + "     db_ddrm_tgt_assocs ta \n" 
                                  + "where ds.ss_name = ? \n" 
                                  + "  and t.target_name = ? \n" 
                                  + "  and t.target_type = ? \n" 
                                  + "  and ta.ddrm_id = ds.ddrm_id \n" 
                                  + "  and ta.ddrm_ref_tgt_id = t.target_guid";

  /**
   * Binds one LIKE pattern for the definition name; the count column counts sensitive info rows
   * with status 1. dd collects ddrm_ids that have a reference target passing the licensing rule at
   * s_getTarget. UNION ALL may repeat ids, so DISTINCT keeps the join from duplicating rows.
   * Definitions with any job info row of status 3 are excluded, and the source target must be of
   * type 'oracle_database', 'rac_database' or 'oracle_pdb'.
   */
  public static final String s_getAdmList = "select d.ddrm_id, d.name, t.target_name, t.target_type, " 
                           + "   (select count(column_id) from db_ddrm_sensitive_info i "
                           + "       where i.ddrm_id=d.ddrm_id and i.status=1) count, "
                           + "   d.user_comment from db_ddrm_defs d, mgmt_targets t, "
                           + "( SELECT DISTINCT ddrm_id FROM " 
                           + "  (SELECT dta.ddrm_id "
                           + "  FROM db_ddrm_tgt_assocs dta "
                           + "  WHERE dta.ddrm_ref_tgt_id IN "
                           + "   (SELECT mt.SOURCE_ME_GUID "
                           + "    FROM GC$ASSOC_INST_WITH_INVERSE mt "
                           + "    WHERE mt.SOURCE_ME_GUID IN "
                           + "    (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb' "
                           + "    ) "
                           + "    AND EXISTS "
                           + "     (SELECT lt.TARGET_GUID "
                           + "      FROM GC_LICENSED_TARGETS lt "
                           + "      WHERE lt.target_guid = mt.DEST_ME_GUID "
                           + "      AND lt.PACK_NAME    IN ('db_mas') "
                           + "     ) "
                           + "   ) "
                           + "  UNION ALL "
                           + "  SELECT ddrm_id "
                           + "  FROM db_ddrm_tgt_assocs ta, "
                           + "  GC_LICENSED_TARGETS lt "
                           + "  WHERE lt.target_guid =ta.ddrm_ref_tgt_id "
                           + "  AND lt.PACK_NAME    IN ('db_mas') "
                           + "  AND TARGET_GUID NOT IN "
                           + "   (SELECT ct.target_guid "
                           + "    FROM mgmt_targets ct, "
                           + "         mgmt_target_properties c "
                           + "    WHERE C.property_name = 'CDB' "
                           + "    AND c.target_guid     = ct.target_guid "
                           + "    AND c.property_value  = 'YES' "
                           + "   ) "
                           + "  ) "
                           + ") dd "
                           + "where d.name like ? "
                           + "  and t.target_guid = d.ddrm_src_tgt_id " 
                           + "  and (t.target_type = 'oracle_database' or t.target_type = 'rac_database' or t.target_type = 'oracle_pdb') "
                           + "  and d.ddrm_id NOT IN (select ji.ddrm_id from db_ddrm_job_info_e ji where ji.status = 3) " 
                           + "  and d.ddrm_id  = dd.ddrm_id "
                           + "order by d.name";

  /**
   * Creates the session-scoped list of columns that s_getMissingColumns,
   * s_getSensitiveColumnDatatype and s_getColumnMetadata read. Rows survive commits until
   * truncated or until the session ends, and each session sees only its own rows. Creating the
   * table again fails once it exists.
   */
  public static final  String s_createGTT = "create global temporary table mgmt$dm_sensitive_cols( " 
                        + "  sno  int,  " 
                        + "  owner varchar2(128),  " 
                        + "  table_name varchar2(128),  " 
                        + "  column_name varchar2(128) " 
                        + ") on commit preserve rows ";

  /**
   * Clears this session's rows; run it before a new batch of s_insertSensitiveColumn calls.
   */
  public static final String s_truncateGTT = "truncate table mgmt$dm_sensitive_cols ";

  /**
   * Takes four positional values in table column order: sno, owner, table name and column name.
   * The readers return sno with each row.
   */
  public static final  String s_insertSensitiveColumn = 
                          "insert into mgmt$dm_sensitive_cols values(?, ?, ?, ?)";
  
  /**
   * Has no binds and joins the session list with the dictionary. Entries whose column no longer
   * exists are dropped without notice; s_getMissingColumns lists those. Rows are unsorted.
   */
  public static final String s_getSensitiveColumnDatatype = "select sc.sno, tc.owner, tc.table_name, tc.column_name,  "
                              + "  tc.data_type, tc.data_length, tc.data_precision, tc.data_scale,  "
                              + "  tc.char_length from mgmt$dm_sensitive_cols sc, dba_tab_columns tc " 
                              + "where tc.owner = sc.owner " 
                              + "  and tc.table_name = sc.table_name " 
                              + "  and tc.column_name = sc.column_name ";

  /**
   * Seven binds in the listed column order, starting with ss_guid.
   */
  public static final String s_insertIREntries = 
                          "insert into mgmt_dm_impact_entries(ss_guid, obj_name, obj_type, severity, message_type, first_text, second_text) values (?,?,?,?,?,?,?)";

  /**
   * Returns a definition's impact entries sorted by severity, then by object name.
   */
  public static final String s_getIREntries = "select obj_name, obj_type, severity, message_type, first_text, second_text from " +
                                               " mgmt_dm_impact_entries where ss_guid = hextoraw(?) order by severity , obj_name";

  /**
   * Deletes every impact entry of the definition, so running it before a batch of
   * s_insertIREntries replaces the previous set instead of adding to it.
   */
  public static final String s_resetIREntries = "delete from " +
                                               " mgmt_dm_impact_entries where ss_guid = hextoraw(?)";
  /**
   * Passes two binds to GC$USER.check_priv and returns one row from dual.
   */
  public static final String s_checkDesignerPrivs = "select GC$USER.check_priv(?, ?) from dual";

  /**
   * Ten binds for users: the name pattern, two privilege arguments and the type filter twice. The
   * same four kinds follow for roles: the name pattern, two privilege arguments and the type
   * filter twice. A type filter of 'ALL' returns both halves, 'ADMIN' only users and 'ROLE' only
   * roles. Lists users and roles that lack the privilege (HAS_PRIV = 0), excluding super users and
   * the current user, sorted by name.
   */
  public static final String GET_ALL_GRANT_USERS = "SELECT NAME, TYPE, DESCRIPTION FROM(\n" +
                                                 "       (SELECT USER_NAME NAME, 'ADMIN' TYPE, "+
                                                          "USER_DESCRIPTION DESCRIPTION \n" +
                                                 "        FROM GC_USERS \n" +
                                                 "        WHERE USER_NAME LIKE ?\n"+
                                                 "          AND MGMT_USER.HAS_PRIV(user_name, 'SUPER_USER') = 0 \n" +
                                                 "          AND USER_NAME != MGMT_USER.get_current_em_user() \n" +
                                                 "          AND MGMT_USER.HAS_PRIV(user_name, ?, ?) = 0\n"+
                                                 "          AND (? = 'ALL' OR ? = 'ADMIN')\n"+
                                                 "        )\n" +
                                                 "        UNION ALL\n" +
                                                 "        (\n" +
                                                 "        SELECT ROLE_NAME NAME, 'ROLE' TYPE, DESCRIPTION DESCRIPTION\n" +
                                                 "        FROM GC_ROLES\n" +
                                                 "        WHERE ROLE_NAME LIKE ?\n" +
                                                 "          AND MGMT_USER.HAS_PRIV(role_name, ?, ?) = 0\n" +
                                                 "          AND (? = 'ALL' OR ? = 'ROLE')\n" +
                                                 "          AND ROLE_TYPE = 1 \n" +
                                                 "        ))\n"+
                                                 "        ORDER BY 1";

  /**
   * Uses the same ten binds as GET_ALL_GRANT_USERS but lists those that hold the privilege
   * (HAS_PRIV = 1). Here the type filter values are 'ALL', 'ADMINS' and 'ROLES'.
   */
  public static final String GET_ALL_REVOKE_USERS = "SELECT NAME, TYPE, DESCRIPTION FROM(\n" +
                                                    "   (SELECT USER_NAME NAME, 'ADMIN' TYPE, USER_DESCRIPTION  DESCRIPTION\n" +
                                                    "    FROM GC_USERS \n" +
                                                    "    WHERE USER_NAME LIKE ? \n" +
                                                    "      AND MGMT_USER.HAS_PRIV(user_name, 'SUPER_USER') = 0\n" +
                                                    "      AND USER_NAME != MGMT_USER.get_current_em_user() \n" +
                                                    "      AND MGMT_USER.HAS_PRIV(user_name, ?, ?) = 1\n" +
                                                    "      AND (? = 'ALL' OR ? = 'ADMINS')\n" +
                                                    "    )\n"+
                                                    "    UNION ALL\n"+
                                                    "    (\n"+
                                                    "    SELECT ROLE_NAME NAME, 'ROLE' TYPE, DESCRIPTION DESCRIPTION\n" +
                                                    "    FROM GC_ROLES\n"+
                                                    "    WHERE ROLE_NAME LIKE ?\n" +
                                                    "      AND MGMT_USER.HAS_PRIV(role_name, ?, ?) = 1\n"+
                                                    "      AND (? = 'ALL' OR ? = 'ROLES')\n" +
                                                    "      AND ROLE_TYPE = 1 \n" +
                                                    "    ))\n"+
                                                    "    ORDER BY 1";

  /**
   * Passes three positional arguments to MGMT_DM.GRANT_PRIV; REVOKE_PRIVS takes the same three.
   */
  public static final String GRANT_PRIVS = "BEGIN MGMT_DM.GRANT_PRIV(?, ?, ?); END;";

  public static final String REVOKE_PRIVS = "BEGIN MGMT_DM.REVOKE_PRIV(?, ?, ?); END;";

  /**
   * Binds a tablespace name and returns a row only for a permanent tablespace, so a temporary or
   * undo tablespace comes back empty.
   */
  public static final String GET_TBSP_LIST = "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT," 
                           + "SEGMENT_SPACE_MANAGEMENT FROM  sys.dba_tablespaces WHERE " 
                           + "CONTENTS='PERMANENT' and TABLESPACE_NAME = ?";

  /**
   * Has no binds and lists every entity row without its input stream, which SQL_TDM_SU_INPUTSTREAM
   * fetches for one entity_id.
   */
  public static final String SQL_TDM_SU_TEMPALTES = "select entity_id, et_name, et_type, et_version, et_filename, " 
                              + "description from mgmt_tdm_su_entities";

  public static final String SQL_TDM_SU_INPUTSTREAM = "select input_stream from mgmt_tdm_su_entities "+
                                                       "where entity_id = ?";
  /**
   * Returns 1 when a full script is stored and 0 otherwise. An unknown GUID returns no row at all,
   * not 0.
   */
  public static final String s_getScriptGenerated = "select case when ss.full_script is not null  then 1  else 0 end script_status " 
                              + "from mgmt_dm_scopespecs ss where ss.ss_guid = hextoraw(?)";

  /**
   * Works like s_getScriptGenerated but tests inline_mask.
   */
  public static final String s_getDumpScriptGenerated = 
                              "select case when ss.inline_mask is not null  then 1  else 0 end script_status " 
                              + "from mgmt_dm_scopespecs ss where ss.ss_guid = hextoraw(?)";

  /**
   * Returns the length in bytes of the bound string in the database character set. In a UTF-8 set,
   * 'é' gives 2, where length() would give 1. A null bind returns null.
   */
  public static final String GET_STRING_BYTES_SIZE = "select lengthb(?) from dual";

  /**
   * Binds owner, table and column. data_length is in bytes, and char_used says whether the
   * declared length was in bytes or characters.
   */
  public static final String GET_COLUMN_PROPERTIES = "select data_length, char_used from dba_tab_columns where " +
                                                     "owner = ? and table_name = ? and column_name = ?";

  /**
   * Creates the collection type of varchar2(4000) elements that MAX_BYTE_LENGTH_STRING takes as
   * its parameter, so it must be created first.
   */
  public static final String ARRAY_LIST ="create or replace type ora_dms_str_array_list as table of varchar2(4000)";

  /**
   * Loops over the collection and keeps the largest lengthb value. An empty collection returns 0.
   * A null element gives a null size whose comparison is not true, so the loop skips it. Example:
   * ('ab', 'abcd') gives 4. ARRAY_LIST must exist when this function is compiled.
   */
  public static final String MAX_BYTE_LENGTH_STRING ="create or replace function ora_dms_max_byte_length_string(\n" +
                                                     "   p_arr_list in ora_dms_str_array_list) return number\n"  +
                                                     "is\n" +
                                                     "   max_value number := 0;\n"                               +
                                                     "   size_value number := 0;\n"                              +
                                                     "begin\n"                                                   +
                                                     "   for i in 1..p_arr_list.count loop\n"                    +
                                                     "       size_value := lengthb(p_arr_list(i));\n"            +
                                                     "       if (size_value > max_value) then\n"                 +
                                                     "           max_value := size_value;\n"                     +
                                                     "       end if;\n"                                          +
                                                     "   end loop;\n"                                            +
                                                     "   return max_value;\n"                                    +
                                                     "end;\n";

  /**
   * Placeholder 1 is the function result and must be registered as an OUT number. Placeholder 2 is
   * the ora_dms_str_array_list collection, which must be bound as that database type.
   */
  public static final String GET_MAX_STRING_SIZE  =  "begin ?:= ora_dms_max_byte_length_string(?); end;";

  /**
   * Binds a user name and returns the user's default and temporary tablespace. Unquoted user names
   * are stored uppercase.
   */
  public static final String GET_USERS_DEFAULT_TBPS  = "select DEFAULT_TABLESPACE,TEMPORARY_TABLESPACE from dba_users where username = ?" ;

  /**
   * Binds owner and table. tablespace_name is null for partitioned tables, because their storage
   * lies in the partitions.
   */
  public static final String GET_TBPS_NAME =  "select TABLESPACE_NAME from dba_tables where owner = ? " +
                                              " and table_name = ?";

  /**
   * One bind, the definition GUID as hex; returns each distinct column flagged IS_TEMP_TABLE_REQ =
   * 'Y'.
   */
  public static final String GET_MAP_TBL_INFO = "select DISTINCT OBJECT_SCHEMA, OBJECT_NAME, COLUMN_NAME " +
                                                " from SYSMAN.MGMT_DM_SS_COLUMNS_E " +
                                                " where SS_GUID = hextoraw(?) and IS_TEMP_TABLE_REQ = 'Y'";

  /**
   * Aggregates over the matching rows, so it always returns exactly one row. That row holds nulls
   * when the column does not exist or num_distinct has not been gathered.
   */
  public static final String GET_MAX_COL_MAX_DIST ="select max(DATA_LENGTH), max(NUM_DISTINCT) from dba_tab_cols "+
                                                   "where owner = ? and table_name = ? and column_name = ?";

  /**
   * Returns one row per distinct table in the definition, so the row count is the number of
   * objects.
   */
  public static final String GET_NUM_MASKING_OBJECTS = "select DISTINCT OBJECT_SCHEMA, OBJECT_NAME from  " +
                                                       "SYSMAN.MGMT_DM_SS_COLUMNS_E where SS_GUID = hextoraw(?)";

  /**
   * Binds owner and table and reads only segments of type TABLE. A partitioned table stores its
   * data in TABLE PARTITION segments, so it returns no row.
   */
  public static final String GET_NUM_BYTES_REQ_DMASK = "select BYTES from dba_segments where owner = ? "+
                                                       "and segment_name = ? and segment_type = 'TABLE'";

  /**
   * sum always yields one row, which is null when the tablespace has no free extents.
   */
  public static final String GET_AVAL_SPACE_TBPS =  "select sum(BYTES) from dba_free_space where "+
                                                    "tablespace_name = ?";

  /**
   * Does the same for a temporary tablespace, reading dba_temp_free_space.
   */
  public static final String GET_AVAL_SPACE_TEMP_TBPS = "select sum(FREE_SPACE) from dba_temp_free_space "+
                                                        "where tablespace_name = ?";

  /**
   * Returns a row only when db_create_file_dest is set to a non-null value, so an empty result
   * means the parameter is unset.
   */
  public static final String GET_OMF_OPTION = "select value from v$parameter where name = 'db_create_file_dest' "+
                                              "and value is not null";

  /**
   * Identical to s_getMaskingDefinitionListSelectStmt except that tc counts only saved columns
   * with enable = 1, so total_columns reports enabled columns. A definition with none gets a null
   * count through the outer join rather than 0.
   */
  public static final   String s_getMaskingDefinitionListSelectStmtForEnableColumn =
                                "select ss.ss_name, ss.ss_owner, ddrm.name, ss.source_name, "
                                + "ss.description, tc.column_cnt as total_columns, " + "case "
                                + "when ss.full_script is null and exec.status_internal  is null then "
                                + STATUS_SCRIPT_NOT_GENERATED // Script was never generated
                                                              // successfully and no job yet
                                + " when ss.script_date < ss.modify_date and exec.status_internal  is null then "
                                + STATUS_SCRIPT_NOT_GENERATED // Script is generated but
                                                              // definition modified and no job
                                                              // yet
                                + " when ss.script_date > ss.modify_date and exec.status_internal  is null then "
                                + STATUS_SCRIPT_GENERATED // Script is generated and
                                                          // definition is NOT modified and no
                                                          // job yet
                                + " when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GENERATED // Script generation succeeded and
                                                          // now ready for use
                                + " when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GENERATING // Script generation job is
                                                           // executing
                                + " when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GEN_SCHEDULED // Script generation job is
                                                              // waiting
                                + " when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GEN_FAILED // Stopped as it was started last
                                                           // time
                                + " when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GEN_FAILED // Failed
                                + " when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_SUCCEEDED + " " // Success
                                + "when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_EXECUTING + " " // Executing
                                + "when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_SCHEDULED + " " // Scheduled
                                + "when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_FAILED + " " // Stopped
                                + "when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_FAILED + " " // Failed
                                + "else " + STATUS_MASKING_JOB_SUBMITTED + " end status1, " 
                                + "exec.end_time as masking_jobs, "
                                + "ss.ss_guid, exec.timezone_region, "
                                + "job.job_name, exec.execution_id, " + "case "
                                + "when ss.full_script is null and exec.status_internal  is null then "
                                + STATUS_SCRIPT_NOT_GENERATED // Script was never generated
                                                              // successfully and no job yet
                                + " when ss.script_date < ss.modify_date and exec.status_internal  is null then "
                                + STATUS_SCRIPT_NOT_GENERATED // Script is generated but
                                                              // definition modified and no job
                                                              // yet
                                + " when ss.script_date > ss.modify_date and exec.status_internal  is null then "
                                + STATUS_SCRIPT_GENERATED // Script is generated and
                                                          // definition is NOT modified and no
                                                          // job yet
                                + " when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GENERATED // Script generation succeeded and
                                                          // now ready for use
                                + " when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GENERATING // Script generation job is
                                                           // executing
                                + " when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GEN_SCHEDULED // Script generation job is
                                                              // scheduled
                                + " when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GEN_FAILED // Stopped as it was started last
                                                           // time
                                + " when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then "
                                + STATUS_SCRIPT_GEN_FAILED // Failed
                                + " when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_SUCCEEDED + " " // Success
                                + "when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_EXECUTING + " " // Executing
                                + "when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_SCHEDULED + " " // Scheduled
                                + "when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_FAILED + " " // Stopped
                                + "when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then "
                                + " " + STATUS_MASKING_JOB_FAILED + " " // Failed
                                + "else " + STATUS_MASKING_JOB_SUBMITTED + " end status2," 
                                + "t.target_type, "
                                + " dm_jobs.spa_task_name ,dm_jobs.spa_task_owner ,  " 
                                + "case when ss.full_script is not null and ss.inline_mask is not null then 3 "
                                + "      when ss.full_script is not null then 2 "
                                + "      when ss.inline_mask is not null then 1 "
                                + " else 0 end script_status " + " from mgmt$jobs job, " 
                                + "mgmt$job_execution_history exec, "
                                + "mgmt_dm_scopespecs ss,"
                                + "mgmt_targets t, db_ddrm_defs ddrm, "
                                + "(select ss_guid, count(column_name) as column_cnt from mgmt_dm_ss_columns where enable = 1 "
                                + "group by ss_guid) tc, "
                                + "(select ss_guid, execution_id, row_number() over (partition by ss_guid order by "
                                + "submission_ts desc) as seq ,spa_task_name, spa_task_owner from mgmt_dm_job_executions) dm_jobs " // table alias: dm_jobs
                                + "where job.job_id (+) = exec.job_id "
                                + "and exec.execution_id (+) = dm_jobs.execution_id "
                                + "and dm_jobs.ss_guid (+) = ss.ss_guid "
                                + "and dm_jobs.seq (+) = 1 "
                                + "and tc.ss_guid (+) = ss.ss_guid "
                                + "and ddrm.ddrm_id = ss.ddrm_id " 
                                + "and ss.source_id = t.target_guid "
                                + "and t.target_guid in(" 
                                + "(select SOURCE_ME_GUID from GC$ASSOC_INST_WITH_INVERSE "
                                + "where SOURCE_ME_GUID in (select target_guid from mgmt_targets " 
                                + "where target_type='oracle_pdb') "
                                + "and DEST_ME_GUID in (select target_guid from gc_licensed_targets "
                                + " where pack_name in ('db_mas'))) UNION (select target_guid from gc_licensed_targets where pack_name in ('db_mas') "
                                + " and target_guid not in ( " 
                                + "SELECT ct.target_guid FROM mgmt_targets ct, " 
                                + " mgmt_target_properties c "
                                + "WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   AND c.property_value = 'YES' )))";

  /**
   * Binds a ddrm name and returns its id only when no job info row for it has status 3. No row
   * means the name is unknown or the definition is excluded.
   */
  public static final String s_checkADMStatus = "select d.ddrm_id from db_ddrm_defs d where d.ddrm_id not in  (select ji.ddrm_id from db_ddrm_job_info_e ji where ji.status = 3) and d.NAME = ? ";

  /**
   * Both binds are the definition GUID as hex. Returns 1 when the number of enabled columns is at
   * most the number of rule rows joined to enabled columns by schema, object and column, and 0
   * otherwise. Example: three enabled columns with one rule each give 3 <= 3, so 1. If one of them
   * has no rule, 3 <= 2 fails and 0 comes back. A column with two rules adds 2 to the right side.
   */
  public static final String s_checkEnabledColFormat = "SELECT CASE WHEN (select count(*) from mgmt_dm_ss_columns where SS_GUID = hextoraw(?) and ENABLE = '1')"+ 
                                                       "<=(select count(*) from mgmt_dm_column_rules rl, mgmt_dm_ss_columns ss where rl.OBJECT_SCHEMA = ss.OBJECT_SCHEMA and rl.OBJECT_NAME = ss.OBJECT_NAME and rl.COLUMN_NAME = ss.COLUMN_NAME and ss.SS_GUID = hextoraw(?) and ss.ENABLE = '1')  THEN 1  ELSE 0 END AS ROWCOUNTRESULT FROM dual";

      /**
       * Builds a query for the other columns that share a unique index with any given column.
       * columns is spliced in twice as raw SQL, so it must be a complete parenthesized list such
       * as ('A','B'). The binds are the owner, then the table. Example: with a unique index on (A,
       * C) and columns ('A'), the query returns C.
       */
      public static final  String getMultipleColumnUIFinder(String columns) {
             String sql = " select distinct ic.column_name "+ 
                          " from dba_ind_columns ic" +
                          " ,dba_indexes ix" +
                          " where " +
                          " ix.index_name in " +
                              "(select index_name from dba_ind_columns" +
                              " where table_owner = ?" +
                              " and  table_name = ? " +
                              " and column_name in "+columns+")" +
                          "  and ix.index_name = ic.index_name " +
                          "  and ix.uniqueness = 'UNIQUE'" +
                          " and ic.column_name not in "+columns;
                         return (sql);
  }

  /**
   * Builds the multi-column form of s_multipleColumnKeyFinder. columns must be a parenthesized
   * list such as ('A','B'); it fills both the IN and the trailing NOT IN, so nothing needs to be
   * appended. The binds are the owner, then the table. Returns the other columns of primary,
   * unique or foreign key constraints of that table that contain any listed column. With a unique
   * key on (A, B, C) and ('A','B'), it returns C.
   */
  public static final String getMultipleColumnKeyFinder(String columns) {
  String sql = "select distinct column_name "+
               "from dba_cons_columns "+
               "where constraint_name in "+
                "(SELECT refr.constraint_name "+
                "FROM dba_constraints refr, "+
                " dba_cons_columns cc "+
                "WHERE refr.owner = ? AND "+
                "refr.table_name = ? AND "+
                "cc.column_name in "+columns+" AND "+
                "refr.constraint_type in ('P' ,'U' ,'R') AND "+
                "refr.constraint_name = cc.constraint_name AND "+
                "refr.owner = cc.owner AND "+
                "refr.table_name = cc.table_name "+
                ") AND column_name not in "+columns;
             return (sql);
  }

  /**
   * Builds the column search query. objTable and usrDlr are spliced in as FROM entries aliased o
   * and u, so each must name a source that has the columns used here: o.name, o.type#, o.owner#,
   * o.obj#, u.name and u.user#. The binds are owner, table, column and comment LIKE patterns. The
   * inner join to column comments combined with m.comments LIKE drops columns that have no
   * comment, because a null comment never matches, even '%'. getSearchColumnsAll keeps those
   * columns.
   */
  public static final String getSearchColumns(String objTable, String usrDlr) {
    // The filters keep ordinary heap or index-organized tables. iot_type null or 'IOT' drops
    // overflow and mapping segments, temporary = 'N' drops temporary tables, and a null
    // cluster_name drops clustered tables. Rows whose tab$ property has bit 2147483648 set are
    // also excluded. The not_mview view, with the same text as s_notMViewSelectClause, removes
    // snapshot and snapshot-log tables. The FIRST_ROWS(2000) hint asks the optimizer to favour
    // returning the first 2000 rows quickly.
    return "SELECT /*+ FIRST_ROWS(2000) */ " 
                + "c.owner, c.table_name, c.column_name, " 
                + "c.data_type, c.data_length, c.data_precision, c.data_scale, " 
                + "m.comments, " 
                 +"c.column_id, " 
                +"c.char_length " 
                +"FROM sys.dba_tab_columns c, " 
                +"sys.dba_col_comments m, " 
                +"sys.dba_tables t, sys.tab$ b, " + usrDlr + " u, "+ objTable + " o, " 
                // Excludes columns of materialized view logs and snapshot tables
         + " (select owner, table_name from sys.dba_tab_columns minus ((select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshot_logs lt where lt.log_owner = t.owner and (lt.log_table = t.table_name))" 
                 + " union (select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshots ss where ss.owner = t.owner and ss.table_name = t.table_name))) not_mview "
                + "WHERE c.owner like ? AND "
                + "c.table_name like ? AND "
                + "c.column_name like ? AND " + "m.comments like ? AND "
                + "c.owner = m.owner AND "
                + "c.table_name = m.table_name AND "
                + "c.column_name = m.column_name AND "
                + "(t.iot_type is NULL OR t.iot_type = 'IOT') AND "
                + "t.temporary = 'N' AND "
                + "t.cluster_name is NULL AND "
                + "bitand(b.property, 2147483648) = 0 AND "
                + "t.owner = c.owner AND "
                + "t.table_name = c.table_name AND "
                + "u.name = t.owner AND " + "o.name = t.table_name AND "
                + "o.type# = 2 AND "
                + "o.owner# = u.user# AND " + "o.obj# = b.obj# "
                + s_supportedDataTypeClause
                + s_notMViewWhereClause
                +"ORDER BY owner, table_name, column_name"; 
  }

  /**
   * Same as getSearchColumns, plus the not_xmltab inline view and its join, so XML tables are also
   * excluded. Because the query reads SYS.DBA_XML_TABLES, it can be prepared only where
   * s_getXDBCatalogExists finds that view. Binds and result columns are unchanged.
   */
  public static final String getSearchColumnsNoXMLTbls(String objTable, String usrDlr) {
    // The two inline views sit comma-separated in the FROM list and are joined to c through the
    // two appended fragments. Their order among the appended clauses does not matter, because each
    // fragment starts with AND.
    return "SELECT /*+ FIRST_ROWS(2000) */ " 
                + "c.owner, c.table_name, c.column_name, " 
                + "c.data_type, c.data_length, c.data_precision, c.data_scale, " 
                + "m.comments, " 
                 +"c.column_id, " 
                +"c.char_length " 
                +"FROM sys.dba_tab_columns c, " 
                +"sys.dba_col_comments m, " 
                +"sys.dba_tables t, sys.tab$ b, " 
                + usrDlr + " u, "+ objTable + " o,"
             // Excludes columns of materialized view logs and snapshot tables
     + " (select owner, table_name from sys.dba_tab_columns minus ((select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshot_logs lt where lt.log_owner = t.owner and (lt.log_table = t.table_name))" 
             + " union (select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshots ss where ss.owner = t.owner and ss.table_name = t.table_name))) not_mview "
             +", "
             + // Excludes columns of xml tables
             " (select owner, table_name from sys.dba_tab_columns minus " 
             + "(select t.owner, t.table_name from sys.dba_tables t, sys.dba_xml_tables xml " 
             + "where xml.owner = t.owner and xml.table_name = t.table_name)) not_xmltab "
             + "WHERE c.owner like ? AND "
            + "c.table_name like ? AND "
            + "c.column_name like ? AND " 
            + "m.comments like ? AND "
            + "c.owner = m.owner AND "
            + "c.table_name = m.table_name AND "
            + "c.column_name = m.column_name AND "
            + "(t.iot_type is NULL OR t.iot_type = 'IOT') AND "
            + "t.temporary = 'N' AND "
            + "t.cluster_name is NULL AND "
            + "bitand(b.property, 2147483648) = 0 AND "
            + "t.owner = c.owner AND "
            + "t.table_name = c.table_name AND "
            + "u.name = t.owner AND " 
            + "o.name = t.table_name AND "
            + "o.type# = 2 AND "
            + "o.owner# = u.user# AND " 
            + "o.obj# = b.obj# "
            + s_supportedDataTypeClause
            + s_notMViewWhereClause
            + s_notXMLTabWhereClause
            +"ORDER BY owner, table_name, column_name";
  }

  /**
   * A variant without the comment filter. The (+) outer join keeps columns that have no comment
   * row, and column 8 (m.comments) is null for them. Only three binds remain, the owner, table and
   * column patterns, so callers must not pass a fourth.
   */
  public static final String getSearchColumnsAll(String objTable, String usrDlr) {
    return "SELECT /*+ FIRST_ROWS(2000) */ " 
                +"c.owner, c.table_name, c.column_name, " 
                +"c.data_type, c.data_length, c.data_precision, c.data_scale, " 
                +"m.comments, " 
                 +"c.column_id, " 
                +"c.char_length " 
                +"FROM sys.dba_tab_columns c, " 
                +"sys.dba_col_comments m, " 
                +"sys.dba_tables t, sys.tab$ b, " 
                + usrDlr + " u, "+ objTable + " o, "
                // Excludes columns of materialized view logs and snapshot tables
         + " (select owner, table_name from sys.dba_tab_columns minus ((select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshot_logs lt where lt.log_owner = t.owner and (lt.log_table = t.table_name))" 
                 + " union (select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshots ss where ss.owner = t.owner and ss.table_name = t.table_name))) not_mview "
                + "WHERE c.owner like ? AND " 
                + "c.table_name like ? AND "
                + "c.column_name like ? AND "
                + "c.owner = m.owner(+) AND "
                + "c.table_name = m.table_name(+) AND "
                + "c.column_name = m.column_name(+) AND "
                + "(t.iot_type is NULL OR t.iot_type = 'IOT') AND "
                + "t.temporary = 'N' AND "
                + "t.cluster_name is NULL AND "
                + "bitand(b.property, 2147483648) = 0 AND "
                + "t.owner = c.owner AND "
                + "t.table_name = c.table_name AND "
                + "u.name = t.owner AND "
                + "o.name = t.table_name AND "
                + "o.type# = 2 AND "
                + "o.owner# = u.user# AND "
                + "o.obj# = b.obj# "
                + s_supportedDataTypeClause
                + s_notMViewWhereClause
                +"ORDER BY owner, table_name, column_name";
  }

  /**
   * Combines getSearchColumnsAll with the XML-table exclusion of getSearchColumnsNoXMLTbls. It
   * takes three binds, outer-joins the comments, and needs SYS.DBA_XML_TABLES to exist.
   */
  public static final String getSearchColumnsAllNoXMLTbls(String objTable, String usrDlr) {
    return "SELECT /*+ FIRST_ROWS(2000) */ " 
                +"c.owner, c.table_name, c.column_name, " 
                +"c.data_type, c.data_length, c.data_precision, c.data_scale, " 
                +"m.comments, " 
                 +"c.column_id, " 
                +"c.char_length " 
                +"FROM sys.dba_tab_columns c, " 
                +"sys.dba_col_comments m, " 
                +"sys.dba_tables t, sys.tab$ b, " 
                + usrDlr + " u, "+ objTable + " o, "
                // Excludes columns of materialized view logs and snapshot tables
         + " (select owner, table_name from sys.dba_tab_columns minus ((select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshot_logs lt where lt.log_owner = t.owner and (lt.log_table = t.table_name))" 
                 + " union (select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshots ss where ss.owner = t.owner and ss.table_name = t.table_name))) not_mview "
                 +", "
                 + // Excludes columns of xml tables
                 " (select owner, table_name from sys.dba_tab_columns minus " 
                 + "(select t.owner, t.table_name from sys.dba_tables t, sys.dba_xml_tables xml " 
                 + "where xml.owner = t.owner and xml.table_name = t.table_name)) not_xmltab "
                 + "WHERE c.owner like ? AND "
                 + "c.table_name like ? AND "
                 + "c.column_name like ? AND " 
                 + "c.owner = m.owner(+) AND "
                 + "c.table_name = m.table_name(+) AND "
                 + "c.column_name = m.column_name(+) AND "
                 + "(t.iot_type is NULL OR t.iot_type = 'IOT') AND "
                 + "t.temporary = 'N' AND "
                 + "t.cluster_name is NULL AND "
                 + "bitand(b.property, 2147483648) = 0 AND "
                 + "t.owner = c.owner AND "
                 + "t.table_name = c.table_name AND "
                 + "u.name = t.owner AND "
                 + "o.name = t.table_name AND "
                 + "o.type# = 2 AND "
                 + "o.owner# = u.user# AND "
                 + "o.obj# = b.obj# "
                 + s_supportedDataTypeClause
                 + s_notMViewWhereClause
                 + s_notXMLTabWhereClause
                 +"ORDER BY owner, table_name, column_name";
  }

  /**
   * Returns eight columns, without comments or column_id, under the same filters as
   * getSearchColumnsAll, and takes three LIKE binds for owner, table and column. Column 8 here is
   * char_length, not comments, so code that reads the other builders' results by position cannot
   * be reused unchanged.
   */
  public static final String getSearchCurrentDependentColumns(String objTable, String usrDlr) {
    return "SELECT /*+ FIRST_ROWS(2000) */ " 
                +"c.owner, c.table_name, c.column_name, " 
                +"c.data_type, c.data_length, c.data_precision, c.data_scale, " 
                 +"c.char_length " 
                +"FROM sys.dba_tab_columns c, " 
                +"sys.dba_tables t, sys.tab$ b, " 
                + usrDlr + " u, "+ objTable + " o, "
                // Excludes columns of materialized view logs and snapshot tables
         + " (select owner, table_name from sys.dba_tab_columns minus ((select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshot_logs lt where lt.log_owner = t.owner and (lt.log_table = t.table_name))" 
                 + " union (select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshots ss where ss.owner = t.owner and ss.table_name = t.table_name))) not_mview "
                + "WHERE c.owner like ? AND "
                + "c.table_name like ? AND " + "c.column_name like ? AND "
                + "(t.iot_type is NULL OR t.iot_type = 'IOT') AND "
                + "t.temporary = 'N' AND "
                + "t.cluster_name is NULL AND "
                + "bitand(b.property, 2147483648) = 0 AND "
                + "t.owner = c.owner AND "
                + "t.table_name = c.table_name AND "
                + "u.name = t.owner AND " + "o.name = t.table_name AND "
                + "o.type# = 2 AND "
                + "o.owner# = u.user# AND " + "o.obj# = b.obj# "
                + s_supportedDataTypeClause
                + s_notMViewWhereClause
                +"ORDER BY owner, table_name, column_name"; 

  }
  
  /**
   * getSearchCurrentDependentColumns with the XML-table exclusion added; it returns the same eight
   * columns and takes the same three binds.
   */
  public static final String getSearchCurrentDependentColumnsNoXMLTbls(String objTable, String usrDlr) {
    return "SELECT /*+ FIRST_ROWS(2000) */ " 
                + "c.owner, c.table_name, c.column_name, " 
                + "c.data_type, c.data_length, c.data_precision, c.data_scale, " 
                + "c.char_length " 
                + "FROM sys.dba_tab_columns c, " 
                + "sys.dba_tables t, sys.tab$ b, "  
                + usrDlr + " u, "+ objTable + " o, "
             // Excludes columns of materialized view logs and snapshot tables
         + " (select owner, table_name from sys.dba_tab_columns minus ((select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshot_logs lt where lt.log_owner = t.owner and (lt.log_table = t.table_name))" 
                 + " union (select t.owner, t.table_name from sys.dba_tables t, sys.dba_snapshots ss where ss.owner = t.owner and ss.table_name = t.table_name))) not_mview "
                 +", "
                 + // Excludes columns of xml tables
                 " (select owner, table_name from sys.dba_tab_columns minus " 
                 + "(select t.owner, t.table_name from sys.dba_tables t, sys.dba_xml_tables xml " 
                 + "where xml.owner = t.owner and xml.table_name = t.table_name)) not_xmltab "
                 + "WHERE c.owner like ? AND "
                 + "c.table_name like ? AND " + "c.column_name like ? AND "
                 + "(t.iot_type is NULL OR t.iot_type = 'IOT') AND "
                 + "t.temporary = 'N' AND "
                 + "t.cluster_name is NULL AND "
                 + "bitand(b.property, 2147483648) = 0 AND "
                 + "t.owner = c.owner AND "
                 + "t.table_name = c.table_name AND "
                 + "u.name = t.owner AND " + "o.name = t.table_name AND "
                 + "o.type# = 2 AND "
                 + "o.owner# = u.user# AND " + "o.obj# = b.obj# "
                 + s_supportedDataTypeClause
                 + s_notMViewWhereClause
                 + s_notXMLTabWhereClause
                 +"ORDER BY owner, table_name, column_name"; 

  }

  /**
   * Builds the sensitive column search query; each argument is the column
   * expression that is matched with LIKE against the corresponding bind value.
   */
  public static final String s_getSensitiveColumnList(String object_name, String column_name, String schema_name,
                                                     String sensitive_type_name, String object_type) {

    // Bind order follows the WHERE text, not the argument order: ddrm_id, object name pattern,
    // object type pattern, column name pattern, reference target id (bound directly, without
    // hextoraw), schema pattern, sensitive type pattern. Only rows with si.status = 1 are
    // returned. Passing 'upper(si.object_name)' as object_name makes that filter case-insensitive
    // when its bind is uppercase. Rows are sorted by schema, object name and object type.
    return "select /*+ FIRST_ROWS(2000) */ "
                 +"    ta.schema_name, "
                 +"si.object_name, "
                 +"si.object_type, "
                 +"si.column_name, "
                 +"    si.as_name, "
                 +"si.type_id, "
                 +"st.name "
                 + "from db_ddrm_sensitive_info si, "
                 +"db_ddrm_tgt_assocs ta, "
                 +"     db_ddrm_sensitive_types st "
                 + "where si.ddrm_id = ? "
                 +"  and si.status = 1 "
                 +"  and " + object_name + " like ? "
                 +"  and " + object_type + " like ? "
                 +"  and " + column_name + " like ? "
                 +"  and ta.ddrm_id = si.ddrm_id "
                 +"  and ta.ddrm_ref_tgt_id = ? "
                 +"  and ta.appl_short_name = si.as_name "
                 +"  and " + schema_name + " like ? "
                 +"  and st.type_id = si.type_id "
                 +"  and " + sensitive_type_name + " like ? order by 1, 2, 3";
  }

  /**
   * Builds the metadata read for the session column list. It joins mgmt$dm_sensitive_cols with
   * dba_tab_columns and dba_col_comments, keeps only the data types that s_supportedDataTypeClause
   * also lists, and appends refPtnQry after the closing parenthesis. The base text ends in a
   * space, so refPtnQry can start directly with a clause such as 'and tc.owner = ?'. Any binds it
   * adds are the query's only binds. num_distinct is null for columns whose statistics have not
   * been gathered.
   */
  public static String s_getColumnMetadata(String refPtnQry) {
    return "select sc.sno, tc.owner, tc.table_name, tc.column_name, " 
                   +"   tc.data_type, tc.data_length, tc.data_precision, tc.data_scale, "
                   +"   tc.num_distinct, tc.char_length, cc.comments from mgmt$dm_sensitive_cols sc, dba_tab_columns tc, dba_col_comments cc " 
                   +" where tc.owner = sc.owner " 
                   +"  and tc.table_name = sc.table_name " 
                   +"  and tc.column_name = sc.column_name " 
                   +"  and cc.owner = sc.owner " 
                   +"  and cc.table_name = sc.table_name " 
                   +"  and cc.column_name = sc.column_name " 
                   +"  and (tc.data_type in ('CHAR', 'NCHAR', 'NVARCHAR2', 'VARCHAR2', 'RAW', " 
                   +"           'CLOB', 'NCLOB', 'BLOB', " 
                   +"           'NUMBER', 'FLOAT', 'BINARY_FLOAT', 'BINARY_DOUBLE', 'DATE') " 
                   +"       or tc.data_type like 'TIMESTAMP%') "
                   + refPtnQry;
  }
 
}

/*
 * Collects the SQL and PL/SQL text for listing, changing, dropping, packing and unpacking SQL
 * profiles, SQL patches and plan baselines, plus reading and setting plan retention. Each
 * statement uses JDBC ? placeholders that callers bind in order. The list queries come in pairs:
 * one applies lower() to sql_text before the LIKE match, and its DoubleQuote variant matches
 * sql_text as stored.
 */
package oracle.sysman.emo.perf.bean.sqlplan;

public class SQLPlanMgmtSQLList
{
  /**
   * The third column is the first 50 characters of the statement text; since lower(sql_text) is
   * compared, the bound pattern must already be lower case to match.
   */
  public static final String sqlProfile         = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, created, LAST_MODIFIED FROM dba_sql_profiles WHERE lower(sql_text) like ? ";
  public static final String sqlProfileDoubleQuote = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, created, LAST_MODIFIED FROM dba_sql_profiles WHERE sql_text like ? ";
  public static final String sqlPatch           = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, created, LAST_MODIFIED FROM dba_sql_patches WHERE lower(sql_text) like ? ";
  public static final String sqlPatchDoubleQuote   = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, created, LAST_MODIFIED FROM dba_sql_patches WHERE sql_text like ? ";
  public static final String planRetention      = "SELECT parameter_value FROM dba_sql_management_config WHERE parameter_name='PLAN_RETENTION_WEEKS'";
  /**
   * Baseline queries stop at 2000 rows through rownum; the _11202 forms add REPRODUCED and ORIGIN,
   * so their results have twelve columns rather than ten.
   */
  public static final String planBaseline       = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED FROM dba_sql_plan_baselines WHERE lower(sql_text) like ? and rownum <=  2000";
  public static final String planBaseline_11202 = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED,REPRODUCED,ORIGIN FROM dba_sql_plan_baselines WHERE lower(sql_text) like ? and rownum <= 2000";
  public static final String planBaselineDoubleQuote = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED FROM dba_sql_plan_baselines WHERE sql_text like ? and rownum <= 2000";
  public static final String planBaselineDoubleQuote_11202   = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED,REPRODUCED,ORIGIN FROM dba_sql_plan_baselines WHERE sql_text like ? and rownum <= 2000";
  /**
   * Binds a baseline's SQL handle, then its plan name, and returns the formatted plan rows from
   * dbms_xplan.
   */
  public static final String viewPlan           = "SELECT * from  table(dbms_xplan.display_sql_plan_baseline(sql_handle=>?,plan_name=>?))";
  public static final String changeSqlProfile        = " begin DBMS_SQLTUNE.ALTER_SQL_PROFILE(?, ?, ?); end;";
  public static final String dropSqlProfile      	  = " begin DBMS_SQLTUNE.DROP_SQL_PROFILE(?); end;";
  public static final String changeSqlPatch           = " begin DBMS_SQLDIAG.ALTER_SQL_PATCH(?, ?, ?); end;";
  public static final String dropSqlPatch      	    = " begin DBMS_SQLDIAG.DROP_SQL_PATCH(?); end;";
  /**
   * The anonymous block stores the function's return count in a local variable so the call can run
   * as a statement; the count is not passed back to the caller.
   */
  public static final String dropPlnBaseline          = " declare cnt number; begin cnt:=DBMS_SPM.drop_sql_plan_baseline(sql_handle=>?,plan_name=>?); end;";
  public static final String changeSqlPlnBaseline     = " declare cnt number; begin cnt:=DBMS_SPM.ALTER_SQL_PLAN_BASELINE(sql_handle=>?, plan_name=>?, attribute_name=>?, attribute_value=>?); end;";
  public static final String packSqlProfile         = "begin DBMS_SQLTUNE.pack_stgtab_sqlprof(profile_name=>?,profile_category=>?,staging_table_name =>?,staging_schema_owner=>?); end;";
  public static final String packSqlBaseline        = " declare cnt number;  begin cnt:= DBMS_SPM.pack_stgtab_baseline(table_name=>?,table_owner=>?,sql_handle=>?,plan_name=>?);  end;";
  public static final String unpackSqlProfile       = " begin DBMS_SQLTUNE.unpack_stgtab_sqlprof(replace=>TRUE,staging_table_name =>?,profile_category=>?,staging_schema_owner=>?); end;";
  public static final String unpackSqlBaseline      = " declare cnt number;  begin cnt:=DBMS_SPM.unpack_stgtab_baseline(table_name=>?,table_owner=>?);  end;";
  
  /**
   * The parameter name is fixed in the text, so only the new value is bound; it is the same name
   * that planRetention reads.
   */
  public static final String updateRetention    = "begin DBMS_SPM.configure(parameter_name=>'PLAN_RETENTION_WEEKS',parameter_value=>?); end;";
}

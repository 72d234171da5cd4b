/*
 * Holds the SQL and PL/SQL text that the materialized view admin code runs: dictionary queries on
 * views such as dba_snapshots, dba_mviews, dba_tables and dba_indexes, calls into DBMS_MVIEW,
 * DBMS_ADVISOR and DBMS_LOB, and DDL for a REWRITE_TABLE. Most statements take positional "?"
 * binds, so callers must bind in the order the markers appear. Suffixes such as 8i, 9g, 10g, 10g2
 * and 12 mark variants of one statement for different database releases. Each explain-rewrite
 * result query reads only columns that exist in the create-table layout with the same suffix, so
 * the two must be used as a pair.
 */
package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.emo.adm.schema.SchemaSQLList;

public class MViewSQLList extends SchemaSQLList 
{
	/**
	 * Binds the view name first, then the owner, and returns 17 columns; the outer join (+) keeps
	 * snapshots that belong to no refresh group, and the decode turns the bare "." that the
	 * concatenation yields when both refresh owner and name are null into a single space.
	 */
	public static final String SnapshotInfo8i = 
		"select NVL(to_char(s.last_refresh, 'MM-dd-yyyy hh24:mi:ss'), ' '),"
		+ "s.type, NVL(s.next, ''),"
		+ "NVL(to_char(s.start_with, 'MM-dd-yyyy hh24:mi:ss'), ''), decode(r.rowner || '.' || r.rname, '.', ' ', r.rowner || '.' || r.rname), s.update_log, s.table_name, "
		+ "s.query, s.refresh_method, s.master_rollback_seg, r.rollback_seg, s.refresh_mode, "
		+ "s.prebuilt, s.updatable, s.master_owner, s.master, s.master_link "
		+ "from sys.dba_snapshots s, sys.dba_refresh r "
		+ "where name = ? and owner = ? " 
		+ "and r.refgroup (+) = s.refresh_group";

	public static final String TargetTimezone = "select DBTIMEZONE from dual";

	public static final String GetIndexName =
		"select index_name from sys.dba_indexes "
		+ " where owner = ? and table_name = ?";
	/**
	 * Binds owner, then table; rows whose index_type is 'IOT - TOP' are left out of the count.
	 */
	public static final String GetNumIndexes = 
		"SELECT count(owner||'.'||index_name) FROM sys.dba_indexes "
		+"WHERE table_owner = ? AND table_name = ? AND index_type <> 'IOT - TOP'";

	/**
	 * Reads the sys base tables directly instead of dba_indexes, binding owner and table as LIKE
	 * patterns; the flag bit 4096 and type# 4 filters are shared with the two variants below, so
	 * all three must change together.
	 */
	public static final String GetNumIndexesPriv = 
		"SELECT count(i.obj#) FROM sys.user$ iu, sys.obj$ io, sys.user$ u, sys.ind$ i, sys.obj$ o " 
		+"WHERE iu.name LIKE ? AND io.name LIKE ? "
		+"AND iu.user# = io.owner# AND u.user# = o.owner# AND o.obj# = i.obj# AND i.bo# = io.obj# "
		+"AND bitand(i.flags, 4096) = 0 AND i.type# <> 4 ";

	/**
	 * Like GetNumIndexesPriv12, but reads objects through _CURRENT_EDITION_OBJ and also drops
	 * users whose type# is 2.
	 */
	public static final String GetNumIndexesPriv112E = 
		"SELECT count(i.obj#) FROM sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o " 
		+ "WHERE iu.name LIKE ? AND io.name LIKE ? "
		+ "AND iu.user# = io.owner# AND iu.type# !=2 AND u.type# !=2 AND u.user# = o.owner# AND o.obj# = i.obj# AND i.bo# = io.obj# "
		+ "AND bitand(i.flags, 4096) = 0 AND i.type# <> 4 ";

	public static final String GetNumIndexesPriv12 = 
		"SELECT count(i.obj#) FROM sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, sys.ind$ i, sys.obj$ o " 
		+"WHERE iu.name LIKE ? AND io.name LIKE ? "
		+"AND iu.user# = io.owner# AND u.user# = o.owner# AND o.obj# = i.obj# AND i.bo# = io.obj# "
		+"AND bitand(i.flags, 4096) = 0 AND i.type# <> 4 ";

	public static final String TableSpace8 =
		"select tablespace_name from sys.dba_tables where owner = ? and table_name = ?";

	/**
	 * Reports rewrite for one materialized view; GlobalQueryRewrite reads the instance-wide
	 * query_rewrite_enabled parameter.
	 */
	public static final String QueryRewrite = 
			"select rewrite_enabled from sys.dba_mview_analysis where owner = ? " +
			"and mview_name = ? ";

	public static final String GlobalQueryRewrite = 
			"select value from v$parameter where name = 'query_rewrite_enabled' ";

	/**
	 * A null date comes back as a single space rather than null, so callers must handle ' ' before
	 * parsing the MM-dd-yyyy hh24:mi:ss text.
	 */
	public static final String LastRefreshDate8i = 
			"select NVL(to_char(last_refresh_date, 'MM-dd-yyyy hh24:mi:ss'), ' ') " +
			"from sys.dba_mview_analysis where owner = ? and mview_name = ? ";

	public static final String LastRefreshState = 
			"select staleness from sys.dba_mviews where owner = ? and mview_name = ? ";

	public static final String LastAnalyzeDate =
			"select NVL(to_char(last_analyzed, 'MM-dd-yyyy hh24:mi:ss'), ' ') " +
			"from sys.dba_tables where owner = ? and table_name = ? ";


	/**
	 * Owner and name fill the %s markers through string formatting, not binds, so their values
	 * become part of the statement text as given.
	 */
	public static final String CompileMView=
			"ALTER MATERIALIZED VIEW %s.%s COMPILE";	

	public static final String CompileState816 = 
			"select compile_state from sys.dba_mviews where owner = ? and mview_name = ? ";
     
 	public static final String ExplainMV =
 			"BEGIN DBMS_MVIEW.EXPLAIN_MVIEW(?, ?); END;";

 	public static final String ExplainRewrite =
 			"BEGIN DBMS_MVIEW.EXPLAIN_REWRITE(?, ?, ?); END;";

	/**
	 * Takes five markers; the fifth must be registered as an output, because when the procedure
	 * raises NO_DATA_FOUND the block sets it to 'NO_DATA_FOUND' instead of letting the error reach
	 * the caller.
	 */
	public static final String ExplainRewriteSqlID = 
			"DECLARE BEGIN DBMS_MVIEW.EXPLAIN_REWRITE_SQLID(?, ?, ?, ?); " + 
			"EXCEPTION WHEN NO_DATA_FOUND THEN ? :='NO_DATA_FOUND'; END;";

    
    /**
     * A table name cannot be a bind parameter, so the bound value is checked as a SQL name and
     * appended to the statement text inside the block.
     */
    public static final String DropTable = 
            "BEGIN EXECUTE IMMEDIATE 'DROP TABLE ' || DBMS_ASSERT.QUALIFIED_SQL_NAME(?); END;";
    
    /**
     * REWRITE_TABLE is unqualified, so it resolves in the session's current schema, as do the
     * delete, result and create statements.
     */
    public static final String ExplainRewriteCount = 
			"SELECT count(*) FROM REWRITE_TABLE";

	
	/**
	 * Clears only one statement id's rows, leaving other runs' output in the shared table.
	 */
	public static final String ExplainRewriteDelete =
			"DELETE FROM rewrite_table where STATEMENT_ID=?";

 	/**
 	 * Rows are ordered by sequence so messages come back in the order the procedure wrote them.
 	 */
 	public static final String ExplainRewriteResult_9g = 
			"SELECT QUERY, MESSAGE FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence";

	public static final String ExplainRewriteResult_10g = 
			"SELECT QUERY, MESSAGE, ORIGINAL_COST, REWRITTEN_COST FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence";

	/**
	 * QUERY_BLOCK_NO and REWRITTEN_TXT exist only in the 10g2 table layout.
	 */
	public static final String ExplainRewriteResult_10g2 = 
			"SELECT QUERY, MESSAGE, ORIGINAL_COST, REWRITTEN_COST, MV_OWNER, MV_NAME, QUERY_BLOCK_NO, REWRITTEN_TXT FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence";

	public static final String ExplainRewriteCreateTable_9g = 
			"CREATE TABLE REWRITE_TABLE(statement_id VARCHAR2(30),"
			+ "mv_owner VARCHAR2(30),"
			+ "mv_name VARCHAR2(30),"
			+ "sequence INTEGER,"
			+ "query VARCHAR2(2000),"
			+ "message VARCHAR2(512),"
			+ "pass VARCHAR2(3),"
			+ "flags INTEGER,"
			+ "reserved1 INTEGER,"
			+ "reserved2 VARCHAR2(256))";

	public static final String ExplainRewriteCreateTable_10g = 
			"CREATE TABLE REWRITE_TABLE(statement_id VARCHAR2(30),"
			+ "mv_owner VARCHAR2(30),"
			+ "mv_name VARCHAR2(30),"
			+ "sequence INTEGER,"
			+ "query VARCHAR2(2000),"
			+ "message VARCHAR2(512),"
			+ "pass VARCHAR2(3),"
			+ "mv_in_msg VARCHAR2(30),"
			+ "measure_in_msg VARCHAR2(30),"
			+ "join_back_tbl VARCHAR2(30),"
			+ "join_back_col VARCHAR2(30),"
			+ "original_cost INTEGER,"
			+ "rewritten_cost INTEGER,"
			+ "flags INTEGER,"
			+ "reserved1 INTEGER,"
			+ "reserved2 VARCHAR2(10))";

	public static final String ExplainRewriteCreateTable_10g2 = 
			"CREATE TABLE REWRITE_TABLE(statement_id VARCHAR2(30),"
			+ "mv_owner VARCHAR2(30),"
			+ "mv_name VARCHAR2(30),"
			+ "sequence INTEGER,"
			+ "query VARCHAR2(2000),"
			+ "query_block_no INTEGER,"
			+ "rewritten_txt VARCHAR2(2000),"
			+ "message VARCHAR2(512),"
			+ "pass VARCHAR2(3),"
			+ "mv_in_msg VARCHAR2(30),"
			+ "measure_in_msg VARCHAR2(30),"
			+ "join_back_tbl VARCHAR2(30),"
			+ "join_back_col VARCHAR2(30),"
			+ "original_cost INTEGER,"
			+ "rewritten_cost INTEGER,"
			+ "flags INTEGER,"
			+ "reserved1 INTEGER,"
			+ "reserved2 VARCHAR2(10))";

	/**
	 * Binds two values, in the order dbms_advisor.tune_mview declares them.
	 */
	public static final String TuneMV = 
		"BEGIN dbms_advisor.tune_mview(?, ?); END;";

	/**
	 * Releases a temporary LOB such as the one CreateTempCLOB returns.
	 */
	public static final String FreeTempCLOB = 
		"BEGIN DBMS_LOB.FREETEMPORARY(?); END;";
	
	/**
	 * nvl maps null related_num, msgno and seq to -1 so the caller can read them as numbers; binds
	 * owner, then view name.
	 */
	public static final String GetExplainMVResult =	
		"SELECT capability_name, enabled, related_name, nvl(related_num,-1), nvl(msgno,-1), msgtxt, nvl(seq,-1) FROM mv_capabilities_table WHERE mvowner = ? AND mvname = ? order by seq";

    /**
     * A null logging value is returned as 'UNKNOWN'.
     */
    public static final String GetMVOptionInfo = "select degree, NVL(logging, 'UNKNOWN'), cache from sys.dba_tables where owner= ? and table_name = ?";
    public static final String GetMasterTableInfo = "select detail_owner, detail_relation, detail_type, detail_alias from sys.dba_summary_detail_tables where owner=? and summary_name= ?"; 
    
	// create a temp clob
	public static final String CreateTempCLOB = "DECLARE xclob CLOB; BEGIN dbms_lob.createtemporary(xclob, FALSE,dbms_lob.CALL); "
	        +" :1 := xclob; end;";
	
	/**
	 * Uses :1 and :2 placeholders rather than "?"; they take owner, then task name, and the
	 * IMPLEMENTATION statements come back in action_id order.
	 */
	public static final String GetTuneImplementSQL = "select statement from sys.dba_tune_mview where owner=:1 and task_name=:2 and script_type='IMPLEMENTATION' ORDER BY action_id";

}

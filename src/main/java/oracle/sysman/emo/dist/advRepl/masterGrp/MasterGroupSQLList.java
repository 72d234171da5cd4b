/*
 * Holds the SQL text for administering master replication groups: queries on the sys replication
 * and dictionary views, and anonymous PL/SQL blocks that call DBMS_REPCAT. Constants with '?' are
 * bind-parameter statements, filled positionally by the caller. Constants with '%s' are format
 * templates, filled by plain text substitution in order. A quoted '%s' expects a value with single
 * quotes doubled, as quoteLiteral does in MasterGroupSQLGenerator; an unquoted %s expects a bare
 * PL/SQL literal such as TRUE or FALSE.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

public class MasterGroupSQLList 
{
	/**
	 * The grantee bind is compared as given, so the caller must pass the user name in the case the
	 * dictionary stores.
	 */
	public static final String CHECK_PRIVILEGE =
		"SELECT 1 FROM sys.dba_tab_privs WHERE grantee=? and table_name = 'DBMS_REPCAT_DECL' and privilege = 'EXECUTE' and owner = 'SYS'";

	public static final String GET_GLOBAL_NAME =
		"SELECT GLOBAL_NAME FROM GLOBAL_NAME";

	/**
	 * Keeps only site rows for the local database: the dblink equals the global name, or is the
	 * global name plus '@' and a qualifier. For example, with global name G, dblinks G and G@Q1
	 * match, but GX does not.
	 */
	public static final String GET_MASTERGRP_LIST =
                 "select g.gname, g.status , decode(s.masterdef, 'Y', 'YES', 'N', 'NO')" +
                  "from sys.dba_repgroup g, sys.dba_repsites s where g.master = 'Y' and s.master = 'Y' and g.gname = s.gname " +
                       "AND (s.dblink = (SELECT global_name from global_name) " +
                            "OR exists (SELECT global_name FROM global_name WHERE s.dblink like global_name || '@%')) order by 1";

	/**
	 * The group name is bound twice, once for the group row and once for the site row.
	 */
	public static final String GET_MG_INFO = 
	  "select  g.status , decode(s.masterdef, 'Y', 'YES', 'N', 'NO'), g.schema_comment "+
      "from sys.dba_repgroup g, sys.dba_repsites s where g.master = 'Y' and s.master = 'Y'  "+
      "and g.gname = ? and s.gname = ? "+
      "and (s.dblink = (SELECT global_name from global_name) "+
       "OR exists (SELECT global_name FROM global_name WHERE s.dblink like global_name || '@%'))";

	public static final String GET_MASTER_SITES =
	  "select dblink , masterDef from sys.dba_repsites where gname = ? and master = 'Y'";

	public static final String CREATE_MASTER_GROUP =
		" BEGIN\n" +
		"   DBMS_REPCAT.CREATE_MASTER_REPGROUP(" +
		"    gname => ?," +
		"   qualifier => ?," +
		"   group_comment => ?); \n" +
		" END;";
				
	/**
	 * Does the same call as CREATE_MASTER_GROUP, but by text substitution rather than binds, so
	 * all three values end up inside quotes.
	 */
	public static final String CREATE_MASTER_GROUP1 =
		" BEGIN" +
		"   DBMS_REPCAT.CREATE_MASTER_REPGROUP("+
		"    gname => '%s',"+
		"    qualifier => '%s',"+
		"    group_comment => '%s');"+
		"  END;";

	public static final String REMOVE_MASTER_DATABASE =
	 "BEGIN DBMS_REPCAT.REMOVE_MASTER_DATABASES("+
	 		"    gname => '%s',"+
             "   master_list => '%s'); END;";

	/**
	 * use_existing_objects and copy_rows are unquoted, so their values must be PL/SQL booleans;
	 * MasterGroupSQLGenerator passes them straight from the link options.
	 */
	public static final String ADD_MASTER_DATABASE = 
		" BEGIN" +
		"   DBMS_REPCAT.ADD_MASTER_DATABASE("+
		"    gname => '%s',"+
		"   master => '%s',"+
		"   use_existing_objects => %s,"+
		"   copy_rows => %s,"+
		"   propagation_mode => '%s');"+
		"  END;";


	/**
	 * Returns the same rows as GET_REP_OBJECTS, but with oname first. Since both order by column
	 * 2, this one sorts by schema and that one sorts by object name.
	 */
	public static final String GET_REPGROUP_OBJECTS =
	 "select   oname,sname, type, status, generation_status from sys.dba_repobject "+
		"where gname = ? "+
		"and (oname, type, sname) not in "+
		  "(select oname, type, sname from sys.dba_repgenerated) order by 2";

	/**
	 * Counts the same set that the two object lists return, skipping objects recorded in
	 * dba_repgenerated.
	 */
	public static final String GET_NUM_REP_OBJECTS = 
	  "select count(oname) from sys.dba_repobject where GNAME= ? "+
		"and (oname, type, sname) not in "+
		  "(select oname, type, sname from sys.dba_repgenerated)";

	public static final String GET_REP_OBJECTS =  
		"select  sname, oname, type, status, generation_status from sys.dba_repobject "+
		"where gname = ? "+
		"and (oname, type, sname) not in "+
		  "(select oname, type, sname from sys.dba_repgenerated) order by 2";

	/**
	 * count(status) skips nulls, so this count and GET_ADMIN_ERRREQ_COUNT together cover every log
	 * row with a non-null status.
	 */
	public static final String GET_ADMIN_REQ_COUNT = 
	  "select count(status)  from sys.dba_repcatlog where gname = ? and status != 'ERROR'";

	public static final String GET_ADMIN_ERRREQ_COUNT = 
      "select count(status)  from sys.dba_repcatlog where gname = ? and status = 'ERROR'";

	/**
	 * The bind goes to LIKE, so the caller supplies any '%' wildcard.
	 */
	public static final String GET_ALL_LINKS =
		"select distinct db_link from sys.dba_db_links where db_link like ? order by 1";

	public static final String GET_PUBLIC_LINKS =
		"select distinct db_link from sys.dba_db_links where owner = 'PUBLIC' and  db_link like ? order by 1";

	public static final String GET_EXIST_REPSITES_LINKS =
		"select distinct dblink from sys.dba_repsites where dblink like ? order by 1";

	/**
	 * drop_contents and all_sites are unquoted boolean literals.
	 */
	public static final String REMOVE_MASTER_GROUP =
		" BEGIN" +
		"   DBMS_REPCAT.DROP_MASTER_REPGROUP("+
		"    gname => '%s',"+
		"   drop_contents => %s,"+
		"   all_sites => %s ); "+
		"END;";

	public static final String RESUME_REPLICATION_CREATEMG =
		"BEGIN"+
		"   DBMS_REPCAT.RESUME_MASTER_ACTIVITY("+
		"    gname => '%s');" +
		"END;";

	public static final String SUSPEND_REPLICATION =
		"BEGIN\n"+
		"   DBMS_REPCAT.SUSPEND_MASTER_ACTIVITY(" +
		"    gname => ?);" +
		"END;";

	public static final String RESUME_REPLICATION =
		"BEGIN"+
		"   DBMS_REPCAT.RESUME_MASTER_ACTIVITY("+
		"    gname => ?);" +
		"END;";

	public static final String CHANGE_COMMENT =
							"BEGIN"+
							"  DBMS_REPCAT.COMMENT_ON_REPGROUP("+
							"  gname => '%s',"+
							"  comment => '%s'); END; ";

	public static final String CHANGE_MASTER_DEF_SITE =
						"BEGIN"+
						"  DBMS_REPCAT.RELOCATE_MASTERDEF("+
						"   gname => '%s',"+
						"  old_masterdef => '%s',"+
						"  new_masterdef => '%s',"+
						"  notify_masters => %s,"+
						"\t  include_old_masterdef => %s ); "+
						"\tEND; ";

	/**
	 * NVL turns a null message, schema or object into a single space, and the timestamp comes back
	 * as text in DD-MON-YYYY HH24:MI:SS form.
	 */
	public static final String GET_ADMIN_REQUEST_INFO =
		" select id, request, status, source, userid, NVL(message, ' '), "+
			"to_Char(timestamp,'DD-MON-YYYY HH24:MI:SS'), "+
			"role, master, NVL(sname, ' '),  NVL(oname,' ') "+
		"from sys.dba_repcatlog where gname = ? order by 1";

	public static final String PURGE_ADMIN_REQUEST =
		"BEGIN DBMS_REPCAT.PURGE_MASTER_LOG( " +
                               "\t id => ?, " +
                               "\t source => ?, " +
                               "\t gname => ?); END;";

	public static final String APPLY_ADMIN_REQUEST =
		"BEGIN DBMS_REPCAT.DO_DEFERRED_REPCAT_ADMIN("+
		"  gname => '%s',"+
		"  all_sites => %s ); END;";

	public static final String GET_DESTINATIONS_INFO = 
	"select dblink, masterdef from sys.dba_repsites where gname = ? and master = 'Y'";

	/**
	 * master_list is one string; DBMS_REPCAT takes a comma-separated list of sites there.
	 */
	public static final String EXECUTE_DDL_TEXT_AT_MASTERSITES =
  		"BEGIN DBMS_REPCAT.EXECUTE_DDL("+
		"  gname => ?, ddl_text => ?, master_list => ?); END;";

	public static final String ADD_OBJECT_TO_MASTER_GROUP = 
		"BEGIN"+
		"   DBMS_REPCAT.CREATE_MASTER_REPOBJECT("+
		"    gname => '%s',"+
		"   type => '%s',"+
		"   oname => '%s',"+
		"    sname => '%s',"+
		"    copy_rows => %s,"+
		"    use_existing_object => %s); END;\n";

	/**
	 * The parameters are named, so their order here differs from CREATE_MASTER_REPOBJECT without
	 * effect.
	 */
	public static final String DROP_MASTER_REPOBJECT =  
		" BEGIN DBMS_REPCAT.DROP_MASTER_REPOBJECT ("+
			"    oname => '%s',"+
			"    type  => '%s',"+
			"    sname => '%s');"+
			"END;\n";

	/**
	 * The owner goes into both quoted %s slots. The middle %s is unquoted and must be a complete
	 * parenthesised list of quoted types. Objects already replicated and snapshot log tables for
	 * the owner are excluded, and types come back initcapped.
	 */
	public static final String GET_OBJECTS_FROM_SCHEMA =  
	"select object_name, nls_initcap(object_type), owner  from sys.dba_objects where owner = '%s'  "+
    "and object_type in %s and (object_name, owner, object_type) not in  "+
    " (select oname, sname, type from sys.dba_repobject) "+
    "and (object_name, owner, object_type) not in  "+
    " (select log_table,  log_owner, 'TABLE' from sys.dba_snapshot_logs "+
       "where log_owner = '%s' )"+
 	"order by 1, 3, 2";

	public static final String GET_TABLE_COLUMNS =
		"select column_name from sys.dba_tab_columns "+
		" where owner=? and table_name=? order by column_id";

	/**
	 * column_list is a comma-separated column string; setPrimaryKeyColumns builds it by joining
	 * the alternate key columns with commas.
	 */
	public static final String SET_TABLE_COLUMNS =
		"BEGIN DBMS_REPCAT.SET_COLUMNS ("+
		"    sname => '%s',"+
		"    oname => '%s',"+
		"    column_list => '%s' ); "+
		"END;\n";
}

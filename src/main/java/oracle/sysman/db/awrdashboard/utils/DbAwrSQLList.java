/*
 * Holds, as static strings, the SQL and PL/SQL text for the CAW repository and its source
 * databases. That covers registering the repository, listing and counting sources, space and
 * tablespace usage, ETL switches, cleanup, and target and privilege lookups. Callers bind the JDBC
 * '?' placeholders by position. The db_caw_repos merge takes its ten values twice: the target guid
 * plus four update values, then the same five for the insert. Property keys from DbAwrConstants
 * and privilege names from CAWRAccessControl are joined into the text when the class loads. The
 * 'predicate' fragment is meant to be appended to a query that aliases caw_src_dbs as src.
 */
package oracle.sysman.db.awrdashboard.utils;

import oracle.sysman.dbTarget.db.cawr.util.CAWRAccessControl;

/*************************************************************************************
 * Class:   DbAwrSQLList
 *
 *
 * Usage:  This class contains the commonly used sql commands.
 *
 *************************************************************************************/

public class DbAwrSQLList {
	  // Inserts or updates the row in the DB_CAW_REPOS table.
	  public static final String SQL_INSERT_DB_CAW_REPOS =
	    "merge into db_caw_repos using dual on (target_guid = hextoraw(?)) "
	      + "when matched then update set "
	      + "db_cred_guid=?, "
	      + "host_cred_guid=?, "
	      + "status=?, "
	      + "configured_by=? "
	      + "when not matched then insert "
	      + "(target_guid, db_cred_guid, host_cred_guid, status, configured_by)"
	      + " values(? , ? , ? , ? , ?)";

	  //returns the list of source dbs 
	  public static final String SQL_GET_CAW_SOURCE_DBS =
	    "select src.target_name,"+
	    "src.target_type,"+
	    "src.target_display_name,"+
	    "db_name,"+
	    "oldest_snap_time , "+
	    "newest_snap_time, "+
	    " src.inactive,"+
	    "src.em_id , "+
	    "src.owner ,"+
	    "src.caw_src_id , "+
	    "extract (day from (src.newest_snap_time- src.oldest_snap_time))number_days, "+
	    " src.count_snap_id, "+
	    "db_version, "+ 
	    "mgmt_caw_load.get_src_db_setup_status(src.em_id, "+
	    "src.target_name, "+
	    "src.target_type), "+
	    " deleted, "+  
	    " nvl ((select a.property_value ||' ' || initcap(b.property_value)  rtention from caw_src_properties a ,caw_src_properties b "+
	    " where a.property_name='src_retention_period' " +
	    " and b.property_name='retention_period_type' "+
	    " and a.target_name = b.target_name "+
	    " and a.target_name = src.target_name  "+ 
	    " and a.target_type = b.target_type "+
	    " and a.target_type = src.target_type  "+ 
	    " and a.em_id =b.em_id "+
	    " and a.em_id = src.em_id "+
	    " ) "+
	    ",(select decode(cp1.property_value,1,'0 Days',cp2.property_value|| ' Years') from "+
	    " caw_properties cp1 ,caw_properties cp2 "+
	    " where cp1.property_name='" + DbAwrConstants.RETAIN_FOREVER + "' " +
	    " and cp2.property_name ='" + DbAwrConstants.RETENTION_PERIOD_YRS + "' " +
	    " and cp1.em_id = cp2.em_id "+
	    " and cp1.em_id = src.em_id "+
	    " ))retention ,  "+
	    "nvl( "+
	    "  (select c.property_value from caw_src_properties c "+ 
	    "       where c.em_id = src.em_id "+
	    "        and  c.target_name = src.target_name "+
	    "        and  c.target_type = src.target_type "+
	    "        and c.property_name ='upload_interval' " +
	    "   ), "+
	    "   (select property_value from caw_properties cp where cp.em_id=src.em_id and cp.property_name='" + DbAwrConstants.TRANSFER_INTERVAL_HRS + "') " +
	    "  )  upload_interval "+
	    " from  caw_src_dbs src where em_id =  ?  and deleted in ( 'N','S')";

	  /**
	   * Returns the same columns as SQL_GET_CAW_SOURCE_DBS, except that column 14 is the constant
	   * 1 in place of mgmt_caw_load.get_src_db_setup_status. This version therefore does not call
	   * that package. It binds one value, em_id, and keeps rows whose deleted flag is 'N' or 'S'.
	   * Retention comes from the source's own properties: a value of 30 with type 'days' yields
	   * '30 Days'. If the source has none, the global value from caw_properties is used. The
	   * upload interval likewise falls back from the source's 'upload_interval' to the global
	   * transfer interval.
	   */
	  public static final String SQL_GET_CAW_SOURCE_DBS_2 =
			    "select src.target_name,"+
			    "src.target_type,"+
			    "src.target_display_name,"+
			    "db_name,"+
			    "oldest_snap_time , "+
			    "newest_snap_time, "+
			    "src.inactive,"+
			    "src.em_id , "+
			    "src.owner ,"+
			    "src.caw_src_id , "+
			    "extract (day from (src.newest_snap_time- src.oldest_snap_time))number_days, "+
			    " src.count_snap_id, "+
			    "db_version, 1 ," +
			    "deleted, "+  
			    "nvl ((select a.property_value ||' ' || initcap(b.property_value)  rtention from caw_src_properties a ,caw_src_properties b\n"+
			    "where a.property_name='src_retention_period'\n" +
			    "and b.property_name='retention_period_type'\n"+
			    "and a.target_name = b.target_name \n"+
			    "and a.target_name = src.target_name \n"+
			    "and a.target_type = b.target_type and a.target_type = src.target_type  and a.em_id =b.em_id\n"+
			    "and a.em_id = src.em_id\n"+
			    ") "+
			    ",(select decode(cp1.property_value,1,'0 Days',cp2.property_value|| ' Years') from\n"+
			    "caw_properties cp1 ,caw_properties cp2\n"+
			    "where cp1.property_name='" + DbAwrConstants.RETAIN_FOREVER + "'\n" +
			    "and cp2.property_name ='" +   DbAwrConstants.RETENTION_PERIOD_YRS + "'\n" +
			    "and cp1.em_id = cp2.em_id \n"+
			    "and cp1.em_id = src.em_id\n"+
			    "))retention ,  "+
			    "nvl(  (select c.property_value from caw_src_properties c "+ 
			    "       where c.em_id = src.em_id "+
			    "        and  c.target_name = src.target_name "+
			    "        and  c.target_type = src.target_type "+
			    "        and c.property_name ='upload_interval'" +
			    "   ),"+
			    "   (select property_value from caw_properties cp where cp.em_id=src.em_id and cp.property_name='" + DbAwrConstants.TRANSFER_INTERVAL_HRS + "')" +
			    " ) upload_interval"+
			    " from caw_src_dbs src where em_id =  ?  and deleted in ( 'N','S') ";

	  // Undelete source database from a table (clear the deleted flag)
	  public static final String SQL_UNDELETE_CAW_SOURCE_DB =
	    "update caw_src_dbs set deleted = 'N' where em_id = ? and target_name = ? and target_type = ?";


	  /**
	   * Returns the session's UTC offset as text, computed as systimestamp minus its UTC form,
	   * together with the database name from v$database. It takes no bind values.
	   */
	  public static final String SQL_GET_SOURCE_DB_PROPS =
		    "select (select to_char(systimestamp - sys_extract_utc(systimestamp)) from dual)tz,name from v$database";

	  /**
	   * Gives the same UTC offset text as SQL_GET_SOURCE_DB_PROPS, but without the database name.
	   */
	  public static final String SQL_GET_SOURCE_DB_TIMEZONE =
			  "select to_char(systimestamp - sys_extract_utc(systimestamp)) from dual";

	  //get the caw space usage per update date
	  public static final String SQL_GET_CAW_SPACE_USAGE =
			    "select to_char(update_date,'YYYY-MM-DD'),delta_size_mb from caw_space_usage order by update_date";

	  //get the max count time and count snap id 
	  public static final String SQL_MAX_COUNT =
			    "select round(max((extract (day from (src.newest_snap_time- src.oldest_snap_time)))*1.1),0), round((max(src.count_snap_id)*1.1),0) from caw_src_dbs src where em_id =  ?  and deleted in ('N','S') ";

	  /**
	   * Sums delta_size_mb over every row of caw_space_usage, rounded to whole megabytes. There is
	   * no em_id filter, and an empty table yields null instead of 0.
	   */
	  public static final String SQL_SUM_CAW_SPACE_USAGE =
			    "select round(sum(delta_size_mb),0) from caw_space_usage";
	  
	  /**
	   * The date mask 'dd-mm-yyy' has three y's and 'hh' is a 12-hour clock. max() and min() here
	   * compare dates; only the result is rendered as text.
	   */
	  public static final String SQL_AWR_MAX_TIME =
			    "select to_char(min(endtime),'dd-mm-yyy hh:mi:ss am') from (select max(end_time) endtime from caw_load_metadata group by db_host,dbid,db_name)";

	  /**
	   * Converts blocks to megabytes as blocks*block_size/1024/1024. For example, 12800 used
	   * blocks of 8192 bytes give 100 MB. Free space is tablespace_size minus used_space, and the
	   * single bind is the tablespace name.
	   */
	  public static final String SQL_AWR_TABLESPACE_USAGE =
			  "select ROUND(m.used_space*t.block_size/1024/1024,0), ROUND((m.tablespace_size - m.used_space)*t.block_size/1024/1024,0),ROUND(m.used_percent,0)" +
			  " from "+ 
			  " DBA_TABLESPACE_USAGE_METRICS m , DBA_TABLESPACES t"+
			  " where t.tablespace_name= m.tablespace_name and m.tablespace_name=?";

	  /**
	   * The job is dropped before the sequence, the table and the package it uses, and only then
	   * is etl_enabled set to 'N' for the three bound keys. Each execute immediate DDL commits on
	   * its own in Oracle, so a failure partway leaves the earlier drops in place and skips the
	   * flag update. The handler re-raises the error to the caller.
	   */
	  public static final String SQL_SRC_DISABLE_ETL =
			    "begin mgmt_caw_extract.drop_job; " +
			    "execute immediate 'drop sequence CAW_EXTRACT_ID_SEQ'; " +
			    "execute immediate 'drop table CAW_EXTRACT_METADATA'; "
			    +
			    "execute immediate 'drop package mgmt_caw_extract'; "
			    + "update caw_src_dbs SET etl_enabled='N' where em_id = ? and target_name = ? and target_type = ?; commit;"
	  		    + 		    	
			    "exception   when others then    raise; end; "; 
			    
	  /**
	   * Only sets etl_enabled to 'Y' and commits; nothing that SQL_SRC_DISABLE_ETL dropped is
	   * created again here.
	   */
	  public static final String SQL_SRC_ENABLE_ETL = 
			    		"begin update caw_src_dbs SET etl_enabled='Y' where em_id = ? and target_name = ? and target_type = ?; commit ; end;" ;

	  /**
	   * Drops the load job before the schema. Any error is re-raised, so the commit only runs when
	   * both calls succeed.
	   */
	  public static final String SQL_CAWR_CLEANUP_1 =
			    "begin " +         
			    "  mgmt_caw_load.drop_job; " +       
			    "  mgmt_caw_load.drop_schema; " +      
			    "  commit;" + 
			    "exception " +
			    "  when others then " +
			    "     raise; " +
			    "end; ";
	  
	  /**
	   * Has no where clause, so it removes every row of sysman.db_caw_repos.
	   */
	  public static final String SQL_CAWR_CLEANUP_2 =
			    "delete from sysman.db_caw_repos";

	  /**
	   * Lists database, RAC, instance and PDB targets that have no 'db_diag' pack license. A PDB
	   * is also left out when GC$ASSOC_INST_WITH_INVERSE links it, as the source, to a licensed
	   * target as the destination.
	   */
	  public static final String SQL_TARGET_WITHOUT_LICENSE =
			    " with lic_targets as (select target_guid from sysman.gc_licensed_targets where pack_name ='db_diag' ) "+
			    "   select target_guid, target_name, target_type from sysman.mgmt_targets "+ 
			    "    where target_type IN ('oracle_database','rac_database','rac_instance','oracle_pdb') "+ 
			    "    and target_guid not in ( select target_guid from lic_targets) "+
			    "    and target_guid not in (select  mt.target_guid  from sysman.GC$ASSOC_INST_WITH_INVERSE assoc, sysman.mgmt_targets mt, lic_targets "+
				"                                  where mt.target_type ='oracle_pdb' "+
				"                                  and assoc.SOURCE_ME_GUID = mt.target_guid "+
				"                                  and assoc.DEST_ME_GUID = lic_targets.target_guid) ";
	  
	  /**
	   * Returns the members of every rac_database composite at once, not of a single bound target.
	   */
	  public static final String SQL_RAC_INSTANCES = 
			    "select member_target_name,member_target_type from MGMT$RAC_MEMBERSHIPS where composite_target_guid in (select target_guid from mgmt_targets where target_type='rac_database')";

	  public static final String SQL_CDB_TARGETS =
			    "select target_name,target_type from sysman.mgmt_targets where target_guid in " +
			    "(select distinct target_guid from sysman.mgmt_target_properties where property_name='CDB' and property_value='YES')";
	  
	  /**
	   * Selects targets matching either condition, CDB or physical standby, so it is the union of
	   * SQL_CDB_TARGETS and SQL_STANDBY_TARGETS.
	   */
	  public static final String SQL_CDB_STANDBY_TARGETS =
			    "select target_name,target_type from sysman.mgmt_targets where target_guid in " +
			    "(select distinct target_guid from sysman.mgmt_target_properties where (property_name='CDB' and property_value='YES') or (property_name='DataGuardStatus' and property_value='Physical Standby'))";
	  
	  public static final String SQL_STANDBY_TARGETS =
			    "select target_name,target_type from sysman.mgmt_targets where target_guid in " +
			    "(select distinct target_guid from sysman.mgmt_target_properties where property_name='DataGuardStatus' and property_value='Physical Standby')";

	  /**
	   * Counts sources for one em_id that are neither deleted nor inactive and have no recent
	   * load. A source is left out of the count only if its metadata rows with retry_count below 2
	   * have a latest end_time within twice the transfer interval. With a 24-hour interval, a last
	   * load 50 hours ago is counted and one 40 hours ago is not. If the interval property is
	   * absent, the comparison is null and every such source is counted.
	   */
	  public static final String SQL_NUM_DB_NO_LATEST_SNAPSHOT =
			    "select count(*) " +
			    "  from caw_src_dbs src " +
			    " where src.em_id = ? " +
			    "   and src.deleted = 'N' " +
			    "   and src.inactive = 'N' " +
			    "   and (src.em_id, src.target_name, src.target_type) " +
			    "       not in ( " +
			    "    select m.em_id, " +
			    "           m.target_name, " +
			    "           m.target_type " +
			    "      from caw_load_metadata m " +
			    "     where m.em_id = src.em_id " +
			    "       and m.retry_count < 2 " +
			    "  group by m.em_id, m.target_name, m.target_type " +
			    "    having (max(m.end_time) is not null) " +
			    "       and (systimestamp - max(m.end_time) < " + 
			    "           2*numtodsinterval( " +
			    "                   (select property_value " +
			    "                      from caw_properties p " +
			    "                     where p.em_id = m.em_id " +
			    "                       and p.property_name = '" + DbAwrConstants.TRANSFER_INTERVAL_HRS + "'), " +
			    "                   'HOUR')) " +
			    "             )";

	  /**
	   * Uses deleted <> 'Y', so rows flagged 'N' or 'S' count, while rows with a null flag do not.
	   */
	  public static final String SQL_NUM_DB =
			    "select count(*) from caw_src_dbs src where em_id =  ?  and deleted <> 'Y'";

	  /**
	   * Changes the inactive column, not etl_enabled, setting it to 'Y' for the three bound keys;
	   * the statement below sets it back to 'N'.
	   */
	  public static final String SQL_SRC_SET_ETL_DISABLED =
		 "update caw_src_dbs SET inactive='Y' where em_id = ? and target_name = ? and target_type = ?";

	  public static final String SQL_SRC_SET_ETL_ENABLED = 
			    		"update caw_src_dbs SET inactive='N' where em_id = ? and target_name = ? and target_type = ?"; 

	  public static final String SQL_CAWR_DROP_JOB =
	  			"begin mgmt_caw_load.drop_job;end;"; 
	  
	  public static final String SQL_CAWR_DROP_SCHEMA =
	  		 "begin mgmt_caw_load.drop_schema;end;";

	  /**
	   * Plain DDL, so there is no begin/end and no trailing semicolon. Once the package is
	   * dropped, SQL_CAWR_DROP_JOB and SQL_CAWR_DROP_SCHEMA can no longer call it, so they must
	   * run first.
	   */
	  public static final String SQL_CAWR_DROP_PACKAGE =
	    		"drop package mgmt_caw_load"; 

	  /**
	   * Counts current violations whose policy_guid matches a metric column in the two failed AWR
	   * upload or import metric groups for database and RAC entity types. It takes no bind values.
	   */
	  public static final String SQL_NUM_INCIDENTS = 
			  		"select count(* ) \n" +
			  		"from mgmt_current_violation v, gc_metric_columns c \n" +
			  		"where c.entity_type in ('oracle_database', 'rac_database') \n" +
			  		"and c.metric_group_name in ('db_failed_awr_uploads_status', 'db_failed_awr_imports_status') \n" +
			  		"and c.metric_column_guid=v.policy_guid";
	  
	  public static final String SQL_GET_TARGET_GUID 
	  		= "SELECT target_guid FROM MGMT_TARGETS WHERE target_name=? and target_type=?";

	  /**
	   * Does the same as the first three steps of SQL_SRC_DISABLE_ETL, but keeps the package and
	   * does not change etl_enabled.
	   */
	  public static final String SQL_SRC_CLEANUP =
		    "begin   mgmt_caw_extract.drop_job;" +
		    "   execute immediate 'drop sequence CAW_EXTRACT_ID_SEQ';" +
		    "   execute immediate 'drop table CAW_EXTRACT_METADATA';" +
		    "   commit;" +
		    "exception" +
		    "   when others then" +
		    "    raise;" +
		    " end; "; 	  
	  
	  /**
	   * Binds em_id, target name, target type and owner, so a row comes back only when the owner
	   * matches. The second column is the setup status from mgmt_caw_load.
	   */
	  public static final String SQL_PRIVILEGES_ENABLE =
		      "select inactive, " +
		      "mgmt_caw_load.get_src_db_setup_status(src.em_id, " +
		      "src.target_name, " +
		      "src.target_type) " +
		      "from caw_src_dbs src where em_id = ? and target_name = ? and target_type = ? and owner = ?";

	  /**
	   * Has the same binds and column layout as SQL_PRIVILEGES_ENABLE, with the constant 1 in
	   * place of the setup-status call.
	   */
	  public static final String SQL_PRIVILEGES_ENABLE_2 =
		      "select inactive, 1 " +
		      "from caw_src_dbs src where em_id = ? and target_name = ? and target_type = ? and owner = ?";
	  
	  /**
	   * Starts with ' and', so it must follow an existing where clause on alias src. It takes two
	   * binds in order, the owner and then the grantee. The string forms of the two
	   * CAWRAccessControl privileges are quoted into the text when the class loads.
	   */
	  public static final String predicate = " and (src.owner = ? or src.caw_src_id in " +
				"(select src_db_id from CAW_PRIV_GRANTS where grantee = ? and priv_name in ('" +
				CAWRAccessControl.Privilege.SRC_DB_OWNER +
				"', '" +
				CAWRAccessControl.Privilege.SRC_DB_VIEWER +
				"'))) ";
	  
	  /**
	   * USER_ROLE_PRIVS lists roles granted to the connected user, so any returned row means DBA
	   * is granted directly to that user.
	   */
	  public static final String SQL_DBA_ROLE = "select * from USER_ROLE_PRIVS where granted_role='DBA'";
	  
	  /**
	   * Matches the bound grantee case-insensitively; any row means EXECUTE on
	   * SYS.DBMS_SWRF_INTERNAL was found for that name.
	   */
	  public static final String SQL_AWR_PKG_PRIVS ="select * from user_tab_privs where table_name = 'DBMS_SWRF_INTERNAL' " +
	  												"and owner = 'SYS' and PRIVILEGE='EXECUTE' " +
	                                                "and UPPER(grantee) = UPPER(?)";
	  /**
	   * Keeps database and RAC targets whose 'oracle_emd' entity sharing the same emd_url has the
	   * property TYPE set to 'PAAS'. Every name and value comparison is upper-cased.
	   */
	  public static final String SQL_PAAS_TARGETS = "SELECT mt.target_name,mt.target_type FROM sysman.mgmt_targets mt "
	  + "WHERE UPPER(mt.target_type) IN ('ORACLE_DATABASE','RAC_DATABASE') "
	  + "AND EXISTS "
	  + "  (SELECT 1 FROM sysman.mgmt$manageable_entities em1 "
	  + ",sysman.mgmt$manageable_entities em2 "
	  + ",sysman.mgmt_target_properties tp "
	  + "WHERE em1.entity_guid = mt.target_guid "
	  + "AND   em2.emd_url = em1.emd_url "
	  + "AND   UPPER(em2.entity_type) = 'ORACLE_EMD' "
	  + "AND   tp.target_guid = em2.entity_guid "
	  + "AND   UPPER(tp.property_name) = 'TYPE' "
	  + "AND   UPPER(tp.property_value) = 'PAAS')";
}

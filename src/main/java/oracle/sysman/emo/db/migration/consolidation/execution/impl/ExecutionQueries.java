/*
 * Holds the SQL text and SQL*Plus script templates that the consolidation execution code runs
 * against the management repository (mgmt_* tables and views) and against source and target
 * databases. Query constants with ? markers take bind values in the order they appear, and several
 * return unaliased columns that have to be read by position. The script templates carry bracketed
 * tokens such as [SPA_TASK_NAME] that are not valid SQL and must be replaced with real values
 * before the script runs. The performance analyzer scripts share task, execution and staging table
 * names, so they have to run in order: before migration, then pack, then unpack, then analysis or
 * after migration.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

/**
 * 
 * Contains queries and SQL scripts common to multiple wizard flows
 * 
 *
 */
public class ExecutionQueries 
{
  // Retrieves the host on which the target instance/db runs
  public static final String RETRIEVE_TARGET_HOST = "\n"+
      "SELECT    t.host_name \n"+
      "FROM      mgmt_targets t \n"+
      "WHERE     t.target_type   = ? AND \n"+
      "          t.target_name   = ?";

  /**
   * Returns one row per pluggable database visible to the session, with its name and open mode.
   */
  public static final String GET_PDB_STATUS = "SELECT NAME, OPEN_MODE FROM V$PDBS";

  // DB
  public static final String FETCH_FRA_FILE_QUERY = "SELECT value FROM v$parameter WHERE name = 'db_recovery_file_dest'";
  /**
   * Only the stored name is upper-cased, so the bind must already be upper case: a stored task
   * "my_task" matches the bind "MY_TASK" but not "my_task". The user_ view limits the search to
   * tasks of the connected user.
   */
  public static final String GET_SPA_TASK_NAME = 
      "select task_name from user_advisor_tasks where upper(task_name) = ? and upper(advisor_name) = 'SQL PERFORMANCE ANALYZER'";
  /**
   * One row per data file, with its size in bytes in BYTES.
   */
  public static final String FETCH_DATA_FILES_QUERY = "SELECT  FILE_NAME, TABLESPACE_NAME , BYTES from dba_data_files";
  /**
   * The size of a control file in bytes is the product of the last two columns, for example 16384
   * * 1000 = 16,384,000.
   */
  public static final String FETCH_CONTROL_FILES_QUERY = "SELECT NAME,  BLOCK_SIZE,  FILE_SIZE_BLKS  from V$CONTROLFILE";

  /**
   * The UNION merges online and standby redo log members into one list and drops duplicate rows.
   * The third column is in kilobytes, for example 52428800 bytes gives 51200.
   */
  public static final String LOGFILE_LIST_SQL = "\n"
      + "SELECT lf.group#, lf.member, l.bytes/1024 \"SIZE(KB)\", lf.member, l.status \n"
      + "FROM v$logfile lf, v$log l \n"
      + "WHERE l.group# = lf.group# \n"
      + "UNION \n"
      + "SELECT lf.group#, lf.member, l.bytes/1024 \"SIZE(KB)\", lf.member, l.status \n"
      + "FROM v$logfile lf, v$standby_log l \n"
      + "WHERE l.group# = lf.group# \n";
  
  // ASM
  public static final String FETCH_DISK_GROUPS_QUERY = "SELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, "
      + "decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) "
      + "FROM V$ASM_DISKGROUP WHERE STATE='MOUNTED' OR STATE='CONNECTED' ORDER BY 1";

  /**
   * Takes the host name as its only bind and returns the ASM instance name, Oracle home, SID and
   * port in that order; the three property_value columns have no aliases and must be read by
   * index. Each property comes from its own alias of mgmt_target_properties, so an instance
   * missing any of them, or missing an availability row, is left out. The ORDER BY moves status 0
   * to the end: statuses 1, 0, 2 sort as 1, 2, 0.
   */
  public static final String GET_MANAGED_ASM_INSTANCE = "\n"+
      "SELECT    db.target_name, \n" +
      "          h.property_value, \n" +
      "          s.property_value,  \n" +
      "          p.property_value  \n"+
      "FROM      mgmt_targets db, \n" +
      "          mgmt_target_properties h, \n" +
      "          mgmt_target_properties s,  \n"+
      "          mgmt_target_properties p,   \n"+
      "          mgmt_current_availability a \n"+
      "WHERE     db.target_type   = 'osm_instance' AND \n" +
      "          s.target_guid    =  db.target_guid AND \n"+
      "          h.target_guid    =  db.target_guid AND \n" +
      "          p.target_guid    =  db.target_guid AND \n"+
      "          a.target_guid    =  db.target_guid AND \n"+
      "          h.property_name  = 'OracleHome' AND \n" +
      "          s.property_name  = 'SID' AND \n"+
      "          p.property_name  = 'Port' AND db.host_name = ? \n"+
      " ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) "; 

  // TNS PROPERTIES
  public static final String TNS_TARGET_PROP_SQL = "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where "
      +" tgt.target_name = ? and tgt.target_type = ? and  tgt.target_guid = prop.target_guid and " +
      " prop.property_name in ('MachineName','Port','SID', 'ServiceName','PreferredConnectString')";

  //Memory available at the host
  public static final String GET_AVAILABLE_MEM_AT_HOST = "SELECT MEM FROM MGMT$OS_HW_SUMMARY WHERE target_name=? AND target_type='host'";
 //Datbase memory requirements.
  public static final String GET_DB_MEMORY = " select sum(value/(1024*1024)) as mem from v$parameter where name in('sga_target','pga_aggregate_target')";
  
  //Used with Check for Archive log Mode.
  public static final String ARCHIVE_LOG_MODE_SQL = "\n"
      + "SELECT log_mode FROM v$database \n";
  
  //Character Set
    public static final String GET_CHARSET_SQL = "\n"
	+ "SELECT value from nls_database_parameters where parameter in ('NLS_CHARACTERSET', 'NLS_NCHAR_CHARACTERSET') ORDER BY 1 \n";
//Open Mode.
public static final String OPEN_MODE_SQL = "\n"
	+ "SELECT open_mode FROM v$database \n";

/**
 * Takes the cluster database target name and lists only those member instances whose availability
 * status code is 1.
 */
public static final String GET_RAC_INSTANCE_SQL = "\n"
		+ "select  MEMBER_TARGET_NAME  from MGMT$RAC_MEMBERSHIPs where COMPOSITE_TARGET_TYPE= 'rac_database' and COMPOSITE_TARGET_NAME=? and MEMBER_TARGET_GUID in " +
		"(select TARGET_GUID from mgmt$availability_current where AVAILABILITY_STATUS_CODE = 1)\n";


//EMD URL of the requested target
public static final String GET_EMD_URL = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

public static final String CREATE_ANALASYS_TASK = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";


/**
 * Creates the analysis task from the tuning set and runs a test execute named before_change.
 * AFTER_MIGRATION_SPA_SCRIPT compares against that execution name, so both scripts must use the
 * same task name. WHENEVER SQLERROR makes SQL*Plus exit with failure at the first error instead of
 * running later steps.
 */
public static final String BEFORE_MIGRATION_SPA_SCRIPT =     
    "WHENEVER SQLERROR EXIT FAILURE;\n"+
    "exec DBMS_OUTPUT.put_line('Creating analysis task');\n" +
    "\n"+
    "variable spa_task  VARCHAR2(64);\n"+
    "\n"+
    "exec :spa_task := DBMS_SQLPA.create_analysis_task(sqlset_name => '[SQL_TUNING_SET_NAME]', task_name => '[SPA_TASK_NAME]');\n"+
    "\n"+
    "exec DBMS_OUTPUT.put_line('Executing before migration step');\n" +
    "\n"+
    "\n"+
    "BEGIN\n" +
    "  DBMS_SQLPA.execute_analysis_task(\n"+
    "    task_name       => '[SPA_TASK_NAME]',\n" +
    "    execution_type  => 'test execute',\n" +
    "    execution_name  => 'before_change');\n" +
    "END;\n" +
    "/\n";

/**
 * Creates the staging table STS_STAGING_TABLE in the staging schema and packs the tuning set into
 * it, so the set can travel with the schema data. The table and schema names must match those in
 * AFTER_DATAPUMP_UNPACK_SCRIPT.
 */
public static final String BEFORE_DATAPUMP_SPA_SCRIPT =  
    "WHENEVER SQLERROR EXIT FAILURE;\n"+
    "set serveroutput on;\n" +
    "\n"+
    "BEGIN\n" +
    "  DBMS_SQLTUNE.CREATE_STGTAB_SQLSET( table_name => 'STS_STAGING_TABLE',\n"+
    "  schema_name=>'[SPA_STAGING_SCHEMA]');\n"+    
    "END;\n" +
    "/\n" +
    "BEGIN\n" +
    "  DBMS_SQLTUNE.PACK_STGTAB_SQLSET(\n"+
    "      sqlset_name  => '[SQL_TUNING_SET_NAME]',\n" +
    "      staging_table_name => 'STS_STAGING_TABLE',STAGING_SCHEMA_OWNER=>'[SPA_STAGING_SCHEMA]');\n" +    
    "END;\n" +
    "/\n";  


/**
 * Runs the after_change test execute and then compares it with before_change from
 * BEFORE_MIGRATION_SPA_SCRIPT. It therefore expects the same task, with that earlier execution
 * already done.
 */
public static final String AFTER_MIGRATION_SPA_SCRIPT =  
    "WHENEVER SQLERROR EXIT FAILURE;\n"+
    "exec DBMS_OUTPUT.put_line('Executing after migration step');\n" +
    "\n"+
    "BEGIN\n" +
    "  DBMS_SQLPA.execute_analysis_task(\n"+
    "    task_name       => '[SPA_TASK_NAME]',\n" +
    "    execution_type  => 'test execute',\n" +
    "    execution_name  => 'after_change');\n" +
    "END;\n" +
    "/\n" +
    "\n" +
    "\n" +
    "exec DBMS_OUTPUT.put_line('Executing after compair performance step');\n" +
    "\n"+
    "BEGIN\n" +
    "  DBMS_SQLPA.execute_analysis_task(\n"+
    "    task_name        => '[SPA_TASK_NAME]',\n"+
    "    execution_type   => 'compare performance', \n" +
    "    execution_params => dbms_advisor.arglist(\n" +
    "                          'execution_name1', \n"+
    "                          'before_change', \n" +
    "                          'execution_name2', \n" +
    "                          'after_change')\n" +
    "    );\n" +
    "END;\n" +
    "/";


/**
 * The first block switches the session to [NEW_PDB] only when [run_pdb_script] is replaced with a
 * true expression. ALTER SESSION goes through EXECUTE IMMEDIATE because PL/SQL does not accept it
 * as a static statement, and the new container stays in force for the later blocks. The unpack
 * uses the name pattern '%' to load every set in the staging table and replaces sets that already
 * exist. The drop comes last, so an unpack error makes SQL*Plus exit before the table is dropped.
 */
public static final String AFTER_DATAPUMP_UNPACK_SCRIPT =  
	    "                     WHENEVER SQLERROR EXIT FAILURE;\n"+
	    "                   set serveroutput on;\n" +
	    "                   BEGIN\n" +
	    "                   IF [run_pdb_script] THEN\n"+
	    "                    EXECUTE IMMEDIATE 'alter session set container=[NEW_PDB]';\n" +
	    "                    DBMS_OUTPUT.put_line('Session altered');\n" +
	    "                   \n" +
	    "                   END IF;\n" +
	    "                   END;\n" +
	    "                   /\n" +
        "                   BEGIN\n" +
	    "                   DBMS_OUTPUT.put_line('Executing after datapump step');\n" +
	    "                   \n" +
	    "                   DBMS_SQLTUNE.UNPACK_STGTAB_SQLSET(\n" +
	    "                   sqlset_name  => '%',\n"+
	    "                   replace  => TRUE,\n" +
	    "                   staging_table_name => 'STS_STAGING_TABLE',\n" +
	    "                   STAGING_SCHEMA_OWNER => '[SPA_STAGING_SCHEMA]');\n"+
	    "                   END;\n" +
	    "                   /\n" +
	    "                   BEGIN\n" +
	    "                   EXECUTE IMMEDIATE 'drop table [SPA_STAGING_SCHEMA].STS_STAGING_TABLE';\n" +
	    "                    END;\n" +
	    "                   /\n";
 
/**
 * Recreates the analysis task on the new database. trial_1 converts the statistics stored in the
 * tuning set, trial_2 only explains plans here, and comparison_trial compares them by optimizer
 * cost. The last block counts the SQL objects of that comparison whose attr7 has the bit of value
 * 8 set (attr7 12 passes, 4 does not). If the count is zero the script ends. Otherwise it builds a
 * SQL_ID filter, with quotes doubled because the filter sits inside a PL/SQL string literal, and
 * reruns only those statements as trial_3 and trial_4, compared by buffer gets. [SPA_TASK_OWNER]
 * must be filled in as well as the task name.
 */
public static final String AFTER_UNPACK_ANALYSIS_SCRIPT =  
	  "WHENEVER SQLERROR EXIT FAILURE;\n"+
	  "                   set serveroutput on;\n" +
	  "                   BEGIN\n" +
	 "                   IF [run_pdb_script] THEN\n"+
	 "                    EXECUTE IMMEDIATE 'alter session set container=[NEW_PDB]';\n" +
	 "                    DBMS_OUTPUT.put_line('Session altered');\n" +
	 "                   \n" +
	 "                   END IF;\n" +
	 "                   END;\n" +
	 "                   /\n" +
     "                   exec DBMS_OUTPUT.put_line('Executing create analysis task');\n" +
     "                   \n" +
     "                   DECLARE \n" +
     "                     spa_task  VARCHAR2(64);\n" +
     "                   BEGIN \n" +
     "                   spa_task := DBMS_SQLPA.CREATE_ANALYSIS_TASK(\n" +
     "                   sqlset_name  => '[SQL_TUNING_SET_NAME]',\n" +
     "                   task_name  => '[SPA_TASK_NAME]');\n" +
     "                   END;\n" +
     "\t            /\n" + 
     "\t            BEGIN\n" +
     "                   DBMS_OUTPUT.put_line('Executing trial1');\n" +
     "                   \n" +
     "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" +
     "                   task_name  => '[SPA_TASK_NAME]',\n" +
     "                   execution_type  => 'CONVERT SQLSET',\n" +
     "\t\t    execution_name  => 'trial_1');\n" +
     "                   END;\n" +
     "\t            /\n" +
     "\t\t    BEGIN\n" +
     "                   DBMS_OUTPUT.put_line('Executing trial2');\n" +
     "                   \n" +
     "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" +
     "                   task_name  => '[SPA_TASK_NAME]',\n" +
     "                   execution_type  => 'EXPLAIN PLAN',\n" +
     "\t\t    execution_name  => 'trial_2');\n" +
     "                   END;\n" +
     "\t\t    /\n" +
     "                   BEGIN\n" +
     "                   DBMS_OUTPUT.put_line('Executing compare performance');\n" +
     "                   \n" +
     "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" +
     "                   task_name  => '[SPA_TASK_NAME]',\n" +
     "                   execution_type  => 'compare performance',\n" +
     "                   execution_name => 'comparison_trial',\n" +
     "                   execution_params  => dbms_advisor.arglist('execution_name1',\n" +
     "                                       'trial_1', 'execution_name2','trial_2','comparison_metric','OPTIMIZER_COST')); " +                   
     "                   END;\n" +
     "                    /\n" +
     "                   DECLARE \n" +
     "                     plan_changed_count NUMBER;\n" +
     "                     sql_filter VARCHAR2(4000);\n" +
     "                   BEGIN \n" +
     "                   select count(*) into plan_changed_count from dba_advisor_objects o where o.owner='[SPA_TASK_OWNER]' and o.task_name = '[SPA_TASK_NAME]' and o.execution_name = 'comparison_trial' and o.type = 'SQL' and bitand(o.attr7, 8) = 8;\n" +
     "                   if plan_changed_count > 0 then \n" +
     "                      sql_filter := 'SQL_ID in ( select attr1 sql_id from dba_advisor_objects o where o.owner=''[SPA_TASK_OWNER]'' and o.task_name= ''[SPA_TASK_NAME]'' and o.execution_name = ''comparison_trial'' and o.type=''SQL'' and bitand(o.attr7, 8) = 8)';\n" +
     "                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" +
     "                      task_name  => '[SPA_TASK_NAME]',\n" +
     "                      execution_type  => 'CONVERT SQLSET',\n" +
     "                      execution_name => 'trial_3',\n" +
     "                      execution_params  => dbms_advisor.arglist('BASIC_FILTER', sql_filter));\n" +
     "                      \n" +
     "                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" +
     "                      task_name  => '[SPA_TASK_NAME]',\n" +
     "                      execution_type  => 'TEST EXECUTE',\n" +
     "                      execution_name => 'trial_4',\n" +
     "                      execution_params  => dbms_advisor.arglist('BASIC_FILTER', sql_filter));\n" +
     "                      \n" +
     "                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" +
     "                      task_name  => '[SPA_TASK_NAME]',\n" +
     "                      execution_type  => 'compare performance',\n" +
     "                      execution_params  => dbms_advisor.arglist('execution_name1',\n" +
     "                                       'trial_3', 'execution_name2','trial_4','comparison_metric','BUFFER_GETS'));\n" +
     "                   end if;\n" +
     "                   END; \n" +
     "                    /\n";


	 /**
	  * COUNT(*) always returns one row, so a count of 0 means no set with that name exists for
	  * that owner. The binds are name then owner, and both match exactly, case included.
	  */
	 public static final String VALID_SQL_TUNING_SET_SQL =
	  		"SELECT count(*) as count FROM dba_sqlset where name=? and owner=?";
	  
	  /**
	   * The aliases must stay equal to the two label constants below, which name the columns to
	   * read from the result. Undo tablespaces are left out whatever the case of CONTENTS.
	   */
	  public static final String ALL_TABLESPACES_SQL =
	      "SELECT TABLESPACE_NAME AS TABLESPACE_NAME, STATUS AS TABLESPACE_STATUS FROM DBA_TABLESPACES where upper(CONTENTS) != 'UNDO'"; 
	  /**
	   * Column label for the tablespace name in ALL_TABLESPACES_SQL.
	   */
	  public static final String ALL_TABLESPACES_SQL_TS_NAME  = "TABLESPACE_NAME";
	  /**
	   * Column label for the tablespace status in ALL_TABLESPACES_SQL.
	   */
	  public static final String ALL_TABLESPACES_SQL_TS_STATUS  = "TABLESPACE_STATUS";

	    /**
	     * The set name is compared upper-cased, so the bind must be upper case. DISTINCT gives
	     * each parsing schema once, even when many statements share it.
	     */
	    public static final String SPA_PARSING_SCHEMA_SQL = "select distinct(username) AS PARSING_SCHEMA from dba_users where user_id in"
              + "(select parsing_schema_id from dba_sqlset_statements where upper(SQLSET_NAME) = ?)";
	  
	  /**
	   * Column label matching the PARSING_SCHEMA alias in SPA_PARSING_SCHEMA_SQL.
	   */
	  public static final String SPA_PARSING_SCHEMA_LABEL_NAME = "PARSING_SCHEMA";
	 
	 
	  // Database version of a target
	  public static final String DATABASE_VERSION_SQL = 
	      "select property_value from mgmt_target_properties where property_name='Version' and target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?)";
	  
	  //Common Check 
	   
	   public static final String VALIDATE_USER_EXISTENCE_QUERY = "select count(1) as USER_COUNT from ALL_USERS where USERNAME=?";
		/**
		 * Counts password file entries with SYSDBA rights whose name equals the connected user, so
		 * 0 means the session user is not listed there.
		 */
		public static final String CHECK_VALID_SYSDBA = "SELECT count(USERNAME) as count FROM V$PWFILE_USERS PU WHERE PU.SYSDBA='TRUE' AND PU.USERNAME = USER";
		
		//Database role
		public static final String DATABASE_ROLE_SQL = "SELECT database_role FROM v$database";
		 
		//Query to get tablespace encryption status 
		public static final String TABLESPACES_ENCRYPTION_QUERY = "SELECT tablespace_name, encrypted from dba_tablespaces where tablespace_name not in('SYSTEM', 'SYSAUX','UNDOTBS1', 'TEMP')";
		
		// Datafile numbers of a PDB, excluding system and default tablespaces
	    public static final String DATAFILE_NUMBERS__PDB_SQL = "SELECT FILE# from v$datafile where CON_ID=(SELECT PDB_ID FROM DBA_PDBS WHERE PDB_NAME = ? ) AND TS# IN (SELECT DISTINCT TS# FROM V$TABLESPACE WHERE NAME NOT IN ('SYSTEM','SYSAUX','TEMP','SYSEXT','UNDOTBS1','USERS'))";

		
}

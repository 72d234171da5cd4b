/*
 * Holds the SQL text and 1-based column positions used to read and manage SQL tuning sets. It
 * covers set listing and header queries, content queries in four variants by database version and
 * container type, DBMS_SQLTUNE calls that create, drop and delete from sets, and PL/SQL fragments
 * for scheduler and Data Pump jobs. The column constants must stay aligned with the select lists,
 * since SqlSetInitializer reads results by these positions. The Data Pump fragments use variables
 * declared in dataPumpJobActionBeginning, so they belong between it and dataPumpJobActionEnding.
 */
package oracle.sysman.emo.adm.instance.sqlset;

public class SqlSetSQLList
{

  /**
   * Positions in the select lists of getSqlSets and both header queries, which share the order
   * name, owner, description, statement_count, created, last_modified, id.
   */
  public static final int            COLUMN_NAME                     = 1;
  public static final int            COLUMN_OWNER                    = 2;
  public static final int            COLUMN_DESCRIPTION              = 3;
  public static final int            COLUMN_SQL_COUNT                = 4;
  public static final int            COLUMN_CREATED                  = 5;
  public static final int            COLUMN_LAST_MODIFIED            = 6;
  public static final int            COLUMN_ID                       = 7;
  /**
   * Equals the last position, which is the number of columns in those three queries.
   */
  public static final int            COLUMN_SIZE                     = 7;
  
  /**
   * Lists every set in dba_sqlset_definitions without a filter; rows are filtered one by one in
   * the initializer.
   */
  protected static final String getSqlSets =
    "SELECT name, owner, description, statement_count, created, last_modified, id"
    + " from dba_sqlset_definitions";

  /**
   * The id variant binds one parameter. The name variant binds name then owner, matching the
   * indexes set in initializeSTSHeader.
   */
  protected static final String getSTSHeaderwID =
    "SELECT name, owner, description, statement_count, created, last_modified, id"
    + " from dba_sqlset where id = ?";

  protected static final String getSTSHeaderwName =
    "SELECT name, owner, description, statement_count, created, last_modified, id"
    + " from dba_sqlset where name = ? and owner = ?";
  
  // entry of sql set data bean
  public static final int            STSCONTENT_CON_DBID             = 1;
  /**
   * Shared by all four content queries. Position 1 holds the container name or dbid, and position
   * 12 holds the 'true'/'false' container-match flag.
   */
  public static final int            STSCONTENT_SQL_ID               = 2;
  public static final int            STSCONTENT_SQL_TEXT             = 3;
  public static final int            PLAN_HASH_VALUE                 = 4;
  public static final int            STSCONTENT_USER_NAME            = 5;
  public static final int            STSCONTENT_EXECUTIONS           = 6;
  public static final int            STSCONTENT_ELAPSED_TIME         = 7;
  public static final int            STSCONTENT_CPU_TIME             = 8;
  public static final int            STSCONTENT_BUFFER_GETS          = 9;
  public static final int            STSCONTENT_DISK_READS           = 10;
  public static final int            STSCONTENT_MODULE               = 11;
  public static final int            STSCONTENT_MATCH_PDB            = 12;
  /**
   * Equals the last position, which is the number of columns in each content query.
   */
  public static final int            STSCONTENT_SIZE                 = 12;

  /**
   * The (+) outer joins keep statements whose parsing schema has no user row or whose con_dbid has
   * no v$database row. In those cases username is null, NVL falls back to con_dbid, and DECODE
   * yields 'false'.
   */
  protected static final String getSTSContentNonCDB =
    "select NVL(p.name, s.con_dbid) , s.sql_id, s.sql_text," 
    + " s.plan_hash_value, u.username, s.executions,"
    + " s.elapsed_time, s.cpu_time, s.buffer_gets,"
    + " s.disk_reads, s.module, "
    + "DECODE(p.name, NULL, 'false', 'true')"
    + " from dba_sqlset_statements s, dba_users u, v$database p"
    + " where s.parsing_schema_id = u.user_id(+) and s.sqlset_id = ?"
    + "   and s.con_dbid = p.dbid (+) ";

  /**
   * Same as the non-CDB query except that it joins v$containers, so each con_dbid maps to its own
   * container's name.
   */
  protected static final String getSTSContentCDB =
    "select NVL(p.name, s.con_dbid) , s.sql_id, s.sql_text," 
    + " s.plan_hash_value, u.username, s.executions,"
    + " s.elapsed_time, s.cpu_time, s.buffer_gets,"
    + " s.disk_reads, s.module, "
    + "DECODE(p.name, NULL, 'false', 'true')"
    + " from dba_sqlset_statements s, dba_users u, v$containers p"
    + " where s.parsing_schema_id = u.user_id(+) and s.sqlset_id = ?"
    + "   and s.con_dbid = p.dbid (+) ";
  
  /**
   * Has no container column, so position 1 is NULL and the match flag is the constant 'true'; the
   * unmatched-container flag is never set from this query.
   */
  protected static final String getSTSContentPre12c =
    "select NULL, s.sql_id, s.sql_text," + " s.plan_hash_value, u.username, s.executions,"
    + " s.elapsed_time, s.cpu_time, s.buffer_gets,"
    + " s.disk_reads, s.module, 'true'"
    + " from dba_sqlset_statements s, dba_users u"
    + " where s.parsing_schema_id = u.user_id(+) and s.sqlset_id = ?";

  /**
   * Like getSTSContentPre12c, but it also selects NULL for plan_hash_value.
   */
  protected static final String getSTSContentPre10gR2 =
    "select NULL, s.sql_id, s.sql_text," + " NULL, u.username, s.executions,"
    + " s.elapsed_time, s.cpu_time, s.buffer_gets,"
    + " s.disk_reads, s.module, 'true' from dba_sqlset_statements s, dba_users u"
    + " where s.parsing_schema_id = u.user_id(+) and s.sqlset_id = ?";

  /**
   * Takes name and owner. The pre-10.2 form below takes only the name, so callers must bind the
   * matching number of parameters.
   */
  protected static final String deleteSTS =
    "begin DBMS_SQLTUNE.DROP_SQLSET(sqlset_name => ?, sqlset_owner => ?); end;";
    
  protected static final String deleteSTS_PRE10gR2 =
    "begin DBMS_SQLTUNE.DROP_SQLSET(sqlset_name => ?); end;";
  
  /**
   * Removes the statements of a set that satisfy basic_filter. The pre-10.2 form below omits the
   * owner.
   */
  protected static final String deleteSqlFromSts =
    "begin DBMS_SQLTUNE.Delete_SQLSET(sqlset_name => ?, basic_filter => ?, sqlset_owner => ?); end;";
  
  protected static final String deleteSqlFromSts_pre10gR2 =
    "begin DBMS_SQLTUNE.Delete_SQLSET(sqlset_name => ?, basic_filter => ?); end;";
  
  /**
   * Creates a set with no statements. The pre-10.2 form takes no owner.
   */
  protected static final String createEmptySTS =
    " BEGIN \n"+
    "   dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  \n END; ";
  
  public static final String createEmptySTS_pre10gR2 =
    " BEGIN \n"+
    "   dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?);  \n END; ";

  /**
   * enabled => TRUE makes the job eligible to run at start_date without any further call.
   */
  public static final String getScheduleJob =
    " begin \n"
	  + "  DBMS_SCHEDULER.CREATE_JOB(job_name => ?, job_type => ?, \n"
	  + "  job_action => ?, start_date => ?, \n"
	  + "  enabled => TRUE); \n end;";
  
  /**
   * Opens the anonymous block and declares h1, job_state, sts, status, the staging table variables
   * and dirObjExist, which the fragments below refer to by name.
   */
  public static final String dataPumpJobActionBeginning =
    "declare h1 NUMBER; job_state VARCHAR2(30); sts ku$_Status; status ku$_Status; stgTabName varchar2(200); stgTabOwner varchar2(200); dirObjExist NUMBER; begin ";
  public static final String dataPumpJobActionEnding =
    "end;";
  /**
   * The first bind is an output that receives the handle returned by open.
   */
  public static final String openDataPump =
    "? := dbms_datapump.open (operation => ?, job_mode => ?, job_name => ?, version => ?); ";
  public static final String setParallel =
    "dbms_datapump.set_parallel(handle => ?, degree => ?); ";
  public static final String addFile =
    "dbms_datapump.add_file(handle => ?, filename => ?, directory => ?, filetype => ?); ";
  public static final String setParameter =
    "dbms_datapump.set_parameter(handle => ?, name => ?, value => ?); ";
  public static final String setMetadataFilter =
    "dbms_datapump.metadata_filter(handle => ?, name => ?, value => ?);  ";
  public static final String startDatapump =
    "dbms_datapump.start_job(handle => ?, skip_current => ?, abort_step => ?); ";
  /**
   * Repeats get_status on h1 with one-second sleeps until job_state is COMPLETED or STOPPED,
   * writing into the declared job_state and sts.
   */
  public static final String checkDataPumpJobStatus =
    "job_state := 'UNDEFINED'; while (job_state != 'COMPLETED') and (job_state != 'STOPPED') loop DBMS_DATAPUMP.get_status(h1, DBMS_DATAPUMP.ku$_status_job_error + DBMS_DATAPUMP.ku$_status_job_status + DBMS_DATAPUMP.ku$_status_wip,-1,job_state,sts); dbms_lock.sleep(1); end loop; ";
  public static final String detachDatapumpHandle =
    "dbms_datapump.detach(handle => ?); ";
  public static final String dropStsStagingTable =
    "execute immediate 'drop table ?'; ";  
  public static final String createStsStagingTable =
    "dbms_sqltune.create_stgtab_sqlset(table_name => ?, schema_name=> ?, tablespace_name => ?); ";
  public static final String packSts =
    "dbms_sqltune.pack_stgtab_sqlset(sqlset_name => ?, sqlset_owner => ?, staging_table_name => ?, staging_schema_owner => ?); ";
  public static final String unpackSts =
    "dbms_sqltune.unpack_stgtab_sqlset(sqlset_name => ?,replace => ?, staging_table_name => ?, staging_schema_owner => ?);";
  public static final String setDataPumpDebug =
    " dbms_datapump.set_debug(on_off => ?); ";
  /**
   * Waits with no timeout and exits once the job is COMPLETED, STOPPED or NOT RUNNING.
   */
  public static final String pullingDataPumpJobStatus = 
    "LOOP dbms_datapump.get_status(handle => h1, mask => 13, timeout => -1, job_state => job_state, status => status); EXIT WHEN job_state IN ('COMPLETED', 'STOPPED', 'NOT RUNNING'); end LOOP; ";
  public static final String createDataPumpJobView =
    "dbms_datapump.create_job_view(job_schema => ?, job_name => ?, view_name => ?); ";
  /**
   * rownum = 1 in the outer query keeps a single row, the first one the subquery returns for the
   * requested object type.
   */
  public static final String getStagingTableName =
    "SELECT t.object_schema, t.object_long_name FROM (SELECT object_schema, object_long_name FROM ? WHERE (object_type = ?)) t WHERE rownum = 1 ";
  public static final String immediateExecuteQuery =
    " execute immediate ? into ?, ?; ";
  public static final String immediateExecuteCmd =
    " execute immediate ?; ";
  public static final String dropTable = 
      "drop table ? ";
  public static final String dropView = 
      "drop view ? ";
  public static final String getInstanceId =
    "select inst_id from gv$instance where instance_name = ? ";
  /**
   * Counts matching directories into dirObjExist and runs the create statement only when the count
   * is 0.
   */
  public static final String createDirectoryObj =
    "SELECT count(*) into dirObjExist  from all_directories where directory_name = ? ; if dirObjExist = 0 then execute immediate 'create directory ? AS ?'; end if; ";


}

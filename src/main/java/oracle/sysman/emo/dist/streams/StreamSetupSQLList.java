/*
 * Holds the SQL and PL/SQL text used to set up Oracle Streams replication: directory objects,
 * database links, queues, capture, propagation and apply rules, administrator users, log settings
 * and file transfer, plus lookups against the management repository tables. Every member is a
 * static string constant and the class has no state or behaviour of its own. Strings with ? are
 * bound positionally through JDBC, so values must be set in the order the markers appear in the
 * text. Strings with %name% tokens or a trailing open clause are templates that need text
 * substitution or appending before they parse.
 */
package oracle.sysman.emo.dist.streams;

public class StreamSetupSQLList
{// SQL Strings for the Streams setup
  /**
   * Private so the class is never instantiated and serves only as a holder of constants.
   */
  private StreamSetupSQLList()
  {

  }
  /**
   * The path has its quotes doubled by REPLACE before ENQUOTE_LITERAL wraps it, because
   * ENQUOTE_LITERAL rejects lone embedded quotes; for example O'Brien becomes O''Brien and then
   * 'O''Brien'. Bind order is directory name, then path.
   */
  final static String createDirObj =
      "BEGIN EXECUTE IMMEDIATE 'create directory ' || DBMS_ASSERT.ENQUOTE_NAME(?) || " +
      "' as ' || DBMS_ASSERT.ENQUOTE_LITERAL(REPLACE(?, '''', '''''')); END;";

  public final static String getDirObj=
      "select directory_name, directory_path from sys.all_directories";

  final static String captureDet =
      "select capture_name, queue_name, queue_owner from dba_capture where capture_name=?";

  final static String propagateDet =
      "select propagation_name, " +
      "source_queue_name, source_queue_owner, " +
      "destination_queue_name, destination_queue_owner, destination_dblink from dba_propagation "
      +
      "where propagation_name=?";

  final static String applyDet =
      "select apply_name, queue_name, queue_owner from dba_apply where apply_name=?";

  /**
   * The same excluded-schema list appears here, in getSearchedSchemas and in getTableInfo, so a
   * change to one should be made in all three to keep the results consistent.
   */
  final static String getSchemas =
      "select username from sys.dba_users  " +
      "where username not in " +
      " ('SYS','SYSTEM','CTXSYS','DBSNMP','DMSYS','DVSYS','EXFSYS','LBACSYS','MDDATA','MDSYS','OLAPSYS','ORDDATA','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYSMAN','WMSYS','XDB') "
      +
      " order by username";

  /**
   * The bound pattern is used with LIKE, so the value should carry its own wildcards, for example
   * SC% to list every non-excluded user starting with SC.
   */
  final static String getSearchedSchemas =
      "select username from sys.dba_users  " +
      "where username like ? " +
      "and username not in " +
      " ('SYS','SYSTEM','CTXSYS','DBSNMP','DMSYS','DVSYS','EXFSYS','LBACSYS','MDDATA','MDSYS','OLAPSYS','ORDDATA','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYSMAN','WMSYS','XDB') "
      +
      " order by username";

  /**
   * The text stops right after owner, so a comparison must be appended before the statement is
   * valid.
   */
  final static String getObjectCount =
      "select count(*) from all_tables where owner ";

  /**
   * Both the owner and the table name are LIKE patterns, bound in that order.
   */
  final static String getTableInfo =
      "select owner, table_name from all_tables where owner like ? " +
      "and table_name like ? and owner not in " +
      "('SYS','SYSTEM','CTXSYS','DBSNMP','DMSYS','DVSYS','EXFSYS','LBACSYS','MDDATA','MDSYS','OLAPSYS','ORDDATA','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYSMAN','WMSYS','XDB')";


  public final static String getCaptureInfo = "select queue_owner, queue_name from dba_capture where capture_name=?";

  public final static String getPropInfo = "select source_queue_owner, source_queue_name, destination_queue_owner, destination_queue_name from dba_propagation where propagation_name=?";

  public final static String getApplyInfo = "select queue_owner, queue_name from dba_apply where apply_name=?";

  final static String getCaptureProcs =
      "select capture_name, queue_name, queue_owner from dba_capture";

  /**
   * %dwnglobalname% is not a bind marker, so it has to be replaced with a database link name
   * before execution; only the source database is bound.
   */
  final static String getCaptureProcsDown =
      "select capture_name, queue_name, queue_owner from dba_capture@%dwnglobalname% " +
      "where capture_type='DOWNSTREAM' and source_database=?";
  
  /**
   * Restricting purpose to values starting with Streams keeps capture processes created for other
   * purposes out of the list.
   */
  final static String getStreamsCaptureProcs11202 =// filter user Capture process from the list 
      "select capture_name, queue_name, queue_owner from dba_capture where purpose like 'Streams%' "; 
  
 /**
  * Combines the downstream remote query with the same Streams purpose filter; the link token still
  * needs text substitution.
  */
 final static String getStreamsCaptureProcsDown11202 =
      "select capture_name, queue_name, queue_owner from dba_capture@%dwnglobalname% " +
      "where capture_type='DOWNSTREAM' and source_database=? and purpose like 'Streams%' ";

  final static String getPropProcs =
      "select propagation_name, source_queue_name, source_queue_owner, " +
      "destination_queue_name, destination_queue_owner from dba_propagation";

  final static String getApplyProcs =
      "select apply_name, queue_name, queue_owner from dba_apply";


  final static String getStreamsApplyProcs11202 =// filter user Apply process from the list 
      "select apply_name, queue_name, queue_owner from dba_apply where purpose like 'Streams%' "; 
  
  /**
   * Returns one name and value row per matching property, aliased to propname and propvalue, for
   * the target identified by type then name.
   */
  final static String getSrcDBInfo = 
      "select property_name \"propname\", property_value \"propvalue\" " + 
      "from mgmt_target_properties where property_name IN ('OracleHome', 'SID', 'MachineName', 'Port') and " +
      "target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)";

  final static String getTargetInfo =  
      "select property_name \"propname\", property_value \"propvalue\" " + 
        "from mgmt_target_properties where property_name IN ('SID','MachineName','Port','Version') and " +
        "target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)";
  
  public final static String getVersionForTarget =  
      "select property_name \"propname\", property_value \"propvalue\" " + 
        "from mgmt_target_properties where property_name IN ('DBVersion') and " +
        "target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)";

  /**
   * Unlike getVersionForTarget, only the target name is bound, so targets of different types
   * sharing a name all match.
   */
  public final static String getVersion =  
      "select property_name \"propname\", property_value \"propvalue\" " + 
        "from mgmt_target_properties where property_name IN ('DBVersion') and " +
        "target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_name=?)";
  
  final static String getTargetGUID = 
      "select target_guid from mgmt_targets where target_name=? and target_type=? ";

  public final static String getTargetHost =
    "select host_name from mgmt_targets where target_name = ? and target_type = ?";
  /**
   * Walks from a target to the target it is hosted by through GC_ASSOC_INSTANCES; each subquery
   * uses =, so a lookup that yields more than one row makes Oracle raise an error instead of
   * picking one.
   */
  public final static String getDatabaseHostTarget =
    "select target_name from mgmt_targets where target_guid = " +
    "(select DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID = " +
    "(select target_guid from mgmt_targets where target_name = ? and target_type=?) " +
    "and ASSOC_TYPE = 'hosted_by')";
  
  final static String getTargetSID =
      "select property_value from mgmt_target_properties where target_guid=? and property_name='SID'";

  final static String getTargetPort =
      "select property_value from mgmt_target_properties where target_guid=? and property_name='Port'";

 /**
  * Joins each single-instance or RAC database target with its DBVersion property, giving one row
  * per target that has that property.
  */
 final static String getTargetDB = "select tar.target_name, tar.host_name,tarprop.property_name propname, tarprop.property_value propvalue, tar.target_type " +
      "from mgmt_targets tar, mgmt_target_properties tarprop " +
      "where tarprop.property_name IN ('DBVersion') and " +
      " (target_type='oracle_database' OR target_type='rac_database') " +
      "and tar.TARGET_GUID=tarprop.TARGET_GUID";


  /**
   * Adds three LIKE filters bound in the order target name, version value, host name.
   */
  final static String getTargetDBSearch = "select tar.target_name, tar.host_name,tarprop.property_name propname, tarprop.property_value propvalue, tar.target_type " +
      "from mgmt_targets tar, mgmt_target_properties tarprop where tarprop.property_name IN ('DBVersion') and " +
      " (target_type='oracle_database' OR target_type='rac_database') and tar.TARGET_GUID=tarprop.TARGET_GUID " +
      "and tar.target_name like ? and tarprop.property_value like ? and tar.host_name like ?";

  final static String isPrivUser =
      "select grantee from dba_sys_privs where privilege='CREATE USER' AND grantee=? ";

  final static String isLocalStrmAdmin =
      "select username from dba_streams_administrator where local_privileges='YES' and username=?";

  final static String getStrmUsers =
      "select count(*) from dba_streams_administrator where username=?";

  final static String getDBLogMode =
      "select log_mode from v$database";

  final static String getGlobalName =
      "select global_name from global_name";

  final static String getDirectoryPath =
      "select directory_path from all_directories where directory_name = ?";

  final static String getDirectoryName =
        "select directory_name from all_directories where directory_path = ?";
  
  /**
   * The link name is checked with QUALIFIED_SQL_NAME, the user is quoted and upper-cased by
   * ENQUOTE_NAME, and the password is quoted with FALSE so its case is kept; the connect string
   * gets the same quote doubling as createDirObj.
   */
  public final static String createDBLink =
      "BEGIN EXECUTE IMMEDIATE 'create database link ' || DBMS_ASSERT.QUALIFIED_SQL_NAME(?) || " +
      "' connect to ' || DBMS_ASSERT.ENQUOTE_NAME(?) || " +
      "' identified by ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE) || " +
      "' using ' || DBMS_ASSERT.ENQUOTE_LITERAL(REPLACE(?, '''', '''''')); END;";

  public final static String setupQueue =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n" +
      "     queue_user  => ?" +
      "); \n" +
      "END;";

  /**
   * Named notation inside the block does not change JDBC binding: the six markers are still bound
   * by position, from streams_type to inclusion_rule.
   */
  public final static String addGlobalRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( \n" +
      "     streams_type     => ?, \n" +
      "     streams_name     => ?, \n" +
      "     queue_name       => ?, \n" +
      "     include_dml      => ?, \n" +
      "     include_ddl      => ?, \n" +
      "     inclusion_rule   => ?  \n" +
      "     ); \n" +
      "END;\n";

  public final static String addGlobalPropagationRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( \n" +
      "     streams_name            => ?, \n" +
      "     source_queue_name       => ?, \n" +
      "     destination_queue_name  => ?, \n" +
      "     include_dml             => ?, \n" +
      "     include_ddl             => ?, \n" +
      "     inclusion_rule          => ?  \n" +
      "     ); \n" +
      "END;\n";

  /**
   * Eight markers, bound by position from schema_name through inclusion_rule; the table, subset
   * and propagation variants follow the same rule with their own parameter lists.
   */
  public final static String addSchemaRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n" +
      "     schema_name      => ?, \n" +
      "     streams_type     => ?, \n" +
      "     streams_name     => ?, \n" +
      "     queue_name       => ?, \n" +
      "     include_dml      => ?, \n" +
      "     include_ddl      => ?, \n" +
      "     source_database  => ?, \n" +
      "     inclusion_rule   => ?  \n" +
      "     ); \n" +
      "END;\n";

  public final static String addSchemaPropagationRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( \n" +
      "     schema_name             => ?, \n" +
      "     streams_name            => ?, \n" +
      "     source_queue_name       => ?, \n" +
      "     destination_queue_name  => ?, \n" +
      "     include_dml             => ?, \n" +
      "     include_ddl             => ?, \n" +
      "     source_database         => ?, \n" +
      "     inclusion_rule          => ?  \n" +
      "     ); \n" +
      "END;\n";

  public final static String addTableRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n" +
      "     table_name       => ?, \n" +
      "     streams_type     => ?, \n" +
      "     streams_name     => ?, \n" +
      "     queue_name       => ?, \n" +
      "     include_dml      => ?, \n" +
      "     include_ddl      => ?, \n" +
      "     source_database  => ?, \n" +
      "     inclusion_rule   => ?  \n" +
      "     ); \n" +
      "END;\n";

  public final static String addTablePropagationRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( \n" +
      "     table_name                => ?, \n" +
      "     streams_name              => ?, \n" +
      "     source_queue_name         => ?, \n" +
      "     destination_queue_name    => ?, \n" +
      "     include_dml               => ?, \n" +
      "     include_ddl               => ?, \n" +
      "     source_database           => ?, \n" +
      "     inclusion_rule            => ?  \n" +
      "     ); \n" +
      "END;\n";

  /**
   * Unlike the schema and table rule strings, this one takes no source_database but adds
   * dml_condition as the second marker.
   */
  public final static String addSubsetRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n" +
      "     table_name       => ?, \n" +
      "     dml_condition    => ?, \n" +
      "     streams_type     => ?, \n" +
      "     streams_name     => ?, \n" +
      "     queue_name       => ?, \n" +
      "     include_dml      => ?, \n" +
      "     include_ddl      => ?, \n" +
      "     inclusion_rule   => ?  \n" +
      "     ); \n" +
      "END;\n";

  public final static String addSubsetPropagationRule =
      "BEGIN \n" +
      "  DBMS_STREAMS_ADM.ADD_SUBSET_PROPAGATION_RULES( \n" +
      "     table_name                => ?, \n" +
      "     dml_condition             => ?, \n" +
      "     streams_name              => ?, \n" +
      "     source_queue_name         => ?, \n" +
      "     destination_queue_name    => ?, \n" +
      "     include_dml               => ?, \n" +
      "     include_ddl               => ?, \n" +
      "     source_database           => ?, \n" +
      "     inclusion_rule            => ?  \n" +
      "     ); \n" +
      "END;\n";

  public final static String getFlashBackSCN =
      "select DBMS_FLASHBACK.GET_SYSTEM_CHANGE_NUMBER from dual";

  public final static String getLogFileBytes =
      "SELECT MAX(BYTES) FROM V$LOG";

  /**
   * Each inner query yields the highest group number from one view and the outer MAX takes the
   * larger, so online groups up to 3 and standby groups up to 6 give 6; if one view is empty its
   * row is NULL and MAX ignores it.
   */
  public final static String getMaxStandByGroupNum =
      "select max(logfilegroup) from ( "
            + "select max(group#) logfilegroup from v$standby_log "
            + "union all "
            + "select max(group#) logfilegroup from v$log)";

  //Available Log File Groups
  public final static String getOnlineLogFileGroups =
      "SELECT COUNT(GROUP#) FROM V$LOG";

  public final static String getDBUniqueName =
      "select value from v$system_parameter where name='db_unique_name'";


  public final static String checkLogMnrTbs =
      "select tablespace_name from sys.dba_tablespaces where tablespace_name=?";

  /**
   * %user% and %pwd% are text tokens, not bind markers, and must be replaced before the statement
   * is sent; tablespaceStr can be appended to add a default tablespace.
   */
  public final static String createUser =  "create user %user% identified by %pwd%";

  /**
   * CASCADE also removes every object owned by the user.
   */
  public final static String dropUser = "DROP USER %user% CASCADE";

  public final static String grantPrivs = "grant DBA, IMP_FULL_DATABASE, EXP_FULL_DATABASE to  %user%";

  public final static String grantPrivsPre10g = "grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE, DBA to %user%";
      
  /**
   * The %user% token sits inside single quotes, so the substituted name is passed as a string
   * literal to GRANT_ADMIN_PRIVILEGE.
   */
  public final static String grantStrmAdmin =
      "BEGIN   DBMS_STREAMS_AUTH.GRANT_ADMIN_PRIVILEGE( \n" +
      "    grantee => \'%user%\', \n" +
      "    grant_privileges => true); \n" + "END;\n";

  /**
   * %tblspc% occurs twice, so every occurrence needs replacing, not just the first.
   */
  public final static String tablespaceStr = " DEFAULT TABLESPACE %tblspc%"
      + "  QUOTA UNLIMITED ON %tblspc%";
  /**
   * The trailing ? is an output target assigned the first SCN returned by BUILD, so it has to be
   * registered as an OUT parameter on a CallableStatement to read the value.
   */
  public final static String buildDataDictionary =
      "DECLARE \n" +
      " scn  NUMBER; \n" +
      "BEGIN \n" +
      " DBMS_CAPTURE_ADM.BUILD( \n" +
      "  first_scn => scn); \n" +
      "? := scn ; \n" +
      "END; \n";

  /**
   * Pushes a file from a local directory object to one on the remote database named by the last
   * marker.
   */
  public final static String fileftp_put =
      " begin \n" +
      " dbms_file_transfer.put_file( \n" +
      "   source_directory_object => ?, \n" +
      "   source_file_name => ?, \n" +
      "   destination_directory_object => ?, \n" +
      "   destination_file_name => ?, \n" +
      "   destination_database => ?); \n end; \n";

  /**
   * Mirror of fileftp_put that pulls the file, with the last marker naming the source database
   * instead of the destination.
   */
  public final static String fileftp_get =
      " begin \n" +
      " dbms_file_transfer.get_file( \n" +
      "   source_directory_object => ?, \n" +
      "   source_file_name => ?, \n" +
      "   destination_directory_object => ?, \n" +
      "   destination_file_name => ?, \n" +
      "   source_database => ?); \n end; \n";

  /**
   * The values are upper-cased before matching, so both bound patterns should be upper case to
   * match anything.
   */
  public final static String getLogParamName =
      " select  name,value from  v$parameter where upper(value) like ? or upper(value) like ? ";

  public final static String getLogParamStatus =
      "select value from v$parameter where name = ?";


 public final static String getNextDestParam =
    "select name from v$parameter where name like 'log_archive_dest_%' and value is null";

  public final static String getApplyCount =
      "select count(*) from dba_apply_progress where source_database=?";


  /**
   * substr from position 18 drops the 17 characters of log_archive_dest_, so log_archive_dest_10
   * gives 10; ordering by that number puts 10 ahead of 2, where string ordering would not.
   */
  public final static String getUnusedLogParam =
    "select name,TO_NUMBER(substr(name,18)) num from v$parameter where name like 'log_archive_dest_%' and value is null order by num desc";
  
  /**
   * Ends with a dangling and, so a further condition must be appended before the query parses.
   */
  public final static String getTablespaceNames = "select distinct tablespace_name from dba_tables where "
          + "tablespace_name is not null and ";
  /**
   * Ends with in, so a parenthesized list of names must be appended.
   */
  public final static String getAllTablespaceNames = "select distinct tablespace_name from dba_tablespaces where "
          + "tablespace_name in ";
  public final static String getAllSchemaNames = "select distinct username from all_users order by username";
  public final static String getSchemaNames = "select distinct owner from dba_tables where  ";
  /**
   * DECODE maps an empty spfile parameter to PFILE and any other value to SPFILE, telling whether
   * the instance started from a server parameter file.
   */
  public final static String checkInitFileType = "select decode(value, NULL, 'PFILE', 'SPFILE') \"Init File Type\" " +
                  "FROM sys.v_$parameter WHERE name = 'spfile'";
}

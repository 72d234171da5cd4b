package oracle.sysman.emo.adm;

/**
 * Holds the names of the lists of values and the SQL text behind them. Each query binds its
 * filters as JDBC '?' parameters and matches most of them with LIKE, so a caller passes a pattern
 * such as 'SC%' rather than an exact name.
 */
public class LovCollection
{
  // LOV Names
  public static final String LIST_PDB_NON_CDB = "ListPDBNonCDB";  
  public static final String LIST_MANAGED_DATABASE = "ListManagedDatabase";  
  public static final String LIST_DIMENSION_OBJECT = "ListDimensionObject";
  public static final String LIST_DIMENSION_OWNER = "ListDimensionOwner";
  public static final String LIST_FACT_SCHEMA = "ListFactSchema";
  public static final String LIST_FACT_TABLE = "ListFactTable";
  public static final String LIST_SCHEMA = "ListSchema";
  public static final String LIST_SCHEMA_TABLE = "ListSchemaTable";
  public static final String LIST_SCHEMA_XML_TABLE = "ListSchemaXMLTable";
  public static final String LIST_SCHEMA_WITH_TABLE = "ListSchemaWithTable";
  public static final String LIST_SCHEMAS_WITH_PUB_USER = "ListSchemaWithPubUser";
  public static final String LIST_INVOBJ_SCHEMA = "ListInvObjSchema";
  public static final String LIST_MVLOG_SCHEMA_TABLE = "ListMVLogSchemaTable";
  public static final String LIST_USER_OPEN = "ListUserOpen";
  public static final String LIST_RESTORE_POINT = "ListRestorePoint";
  public static final String LIST_TAG = "ListTag";
  public static final String LIST_TAG_RC = "ListTagRc";
  public static final String LIST_TAG_PRE10i = "ListTagPre10i";
  public static final String LIST_BACKUP = "ListBackup";
  public static final String LIST_BACKUP_RC = "ListBackupRC";
  public static final String LIST_TABLESPACE = "ListTablespace";
  public static final String LIST_TABLESPACE_ALL = "ListTablespaceAll";
  public static final String LIST_TABLESPACE_TEMP = "ListTablespaceTemp";
  public static final String LIST_TABLESPACE_PERM = "ListTablespacePerm";
  public static final String LIST_TABLESPACE_SCRATCH = "ListTablespaceScratch";
  public static final String LIST_SCHEMA_TRANSFORMATION = "ListSchemaTransformation";
  public static final String LIST_SCHEMA_DBLINK = "ListSchemaDBLink";
  public static final String LIST_SCHEMA_LOOPBACK_DBLINK = "ListSchemaLoopbackDBLink";
  public static final String LIST_SECURE_SUBSCRIBER_USER = "ListSecureSubscriberUser";
  public static final String LIST_VALID_TRANSFORMATION_FUNCTION = "ListValidTransformationFunction";
  public static final String LIST_SCHEMA_QTABLE = "ListSchemaQTable";
  public static final String LIST_DISK_GROUP = "ListDiskGroup";
  public static final String LIST_DIRECTORY_OBJECT = "ListDirectoryObject";
  public static final String LIST_ANYDATA_QTABLE = "ListAnydataQTable";
  
  
  public static final String LIST_DBOBJECTS_VIEW_TABLE_SYNONYM = "ListDBobjectsViewTableSynonym";
  /**
   * The field name and its string value differ, so go by the value.
   */
  public static final String LIST_DBOBJECTS_VIEW_TABLE_SYNONYM_FOR_SEARCH_VPD = "ListDBobjectForSearchVPD";
  public static final String LIST_VPD_POLICY_FUNCTION = "ListVPDPolicyFunction";
  public static final String LIST_OLS_PROG_UNITS = "ListOLSProgUnits";
  public static final String LIST_POLICY_LEVELS = "ListPolicyLevels";
  public static final String LIST_DM_OBJECT_NAME	= "ListDMObjectName";
  public static final String LIST_DM_TABLE	= "ListDMTable";
  public static final String LIST_DM_COLUMNS	= "ListDMColumns";
  public static final String LIST_STANDALONE_FUNCTION = "ListStandaloneFunction";
  public static final String LIST_PACKAGE_FUNCTION      = "ListPackageFunction";
  public static final String LIST_SENSITIVE_COLUMNS_TYPES = "ListSensitiveColumnTypes";
  public static final String LIST_ADM_SCHEMAS = "ListAdmSchemas";
  public static final String LIST_ADM_SENSITIVE_TYPES = "ListAdmSensitiveTypes";
  public static final String LIST_ANYDATA_QUEUE = "ListAnydataQueue";
  public static final String LIST_QUEUE = "ListQueue";
  public static final String LIST_ALL_NORMAL_QUEUES = "ListAllNormalQueues";
  public static final String LIST_SCHEMA_CLUSTER = "ListSchemaCluster";
  public static final String LIST_STMT_DML_HANDLERS  = "ListStmtDMLHandlers";
  
  public static final String LIST_XDBRESOURCE = "ListXDBResource";
  public static final String LIST_XDBRESOURCEFILE = "ListXDBResourceFile";
  public static final String LIST_XDBRESOURCEFOLDER = "ListXDBResourceFolder";
  public static final String LIST_XMLSCHEMA = "ListXMLSchema";
  public static final String LIST_OWNER_XMLSCHEMA = "ListOwnerXmlSchema";
  public static final String LIST_XDBACL_PRINCIPAL = "ListXDBACLPrincipal";
  public static final String LIST_XDBWELCOMEFILE = "ListXDBWelcomeFile";
  
  public static final String LIST_XML_COLUMNS = "ListXMLColumns";
  
  public static final String LIST_WORKSPACES= "ListWorkspaces";
  public static final String LIST_WORKSPACE_SAVEPOINTS= "ListWorkspaceSavepoint";
  public static final String LIST_WORKSPACE_TABLES= "ListWorkspaceTables";
  
  public static final String LIST_LINKS = "ListLinks";
  
  public static final String LIST_REFRESH_GROUPS = "ListRefreshGroups";
  
  public static final String LIST_TYPES = "ListTypes";
  
  public static final String LIST_RULESET = "ListRuleSet";
  
  public static final String LIST_PROXY_USER = "ListProxyUser";
  
  public static final String LIST_TABLE = "ListTable";  
  public static final String LIST_VIEW = "ListView";
  public static final String LIST_SEQUENCE = "ListSequence";
  public static final String LIST_PROCEDURE = "ListProcedure";
  public static final String LIST_FUNCTION = "ListFunction";  
  public static final String LIST_PACKAGE = "ListPackage"; 
  public static final String LIST_PACKAGE_APPSCONTEXT = "ListPackageAppsContext";
  public static final String LIST_MVIEW = "ListMView";
  public static final String LIST_DIRECTORY = "ListDirectory";
  public static final String LIST_LIBRARY = "ListLibrary";
  public static final String LIST_OBJECTTYPE = "ListObjecttype";
  public static final String LIST_COMPLETE_OBJTYPE = "ListCompleteObjType";
  
  
  public static final String LIST_CONTEXT = "ListContext"; 
  // Synonym  
  public static final String LIST_SYNONYM = "ListSynonym";

  //Tracking LCR
  public static final String LIST_LCR_TRACKING_LABEL = "ListLCRTrackingLabel";
  public static final String LIST_COMPONENTS = "ListComponents";
  public static final String LIST_COMPONENT_TYPES = "ListComponentTypes";
  public static final String LIST_COMMAND_TYPE = "ListCommandType";
  public static final String LIST_ACTION = "ListAction";
  public static final String LIST_LCR_XID= "ListLCRTrackXID";
  public static final String LIST_ACTION_TIMESTAMP = "ListActionTimeStamp";

  public static final String LIST_OBJECTS = "ListObjects";

  public static final String LIST_TABLE_SYNONYM = "ListTableSynonym";
  public static final String LIST_VIEW_SYNONYM = "ListViewSynonym";
  public static final String LIST_SEQUENCE_SYNONYM = "ListSequenceSynonym";
  public static final String LIST_PROCEDURE_SYNONYM = "ListProcedureSynonym";
  public static final String LIST_FUNCTION_SYNONYM = "ListFunctionSynonym";
  public static final String LIST_PACKAGE_SYNONYM = "ListPackageSynonym";
  public static final String LIST_MVIEW_SYNONYM = "ListMViewSynonym";
  public static final String LIST_ARRAYTYPE_SYNONYM = "ListArraytypeSynonym";
  public static final String LIST_TABLETYPE_SYNONYM = "ListTabletypeSynonym";
  public static final String LIST_OBJECTTYPE_SYNONYM = "ListObjecttypeSynonym";

  public static final String LIST_ORACLE_HOMES = "ListOracleHomes";
  public static final String LIST_ALL_OB_HOSTS_AND_ORACLE_HOMES = "ListAllOBHostsAndOracleHomes";
  
  
  public static final String LIST_ALL_PROCEDURES = "ListAllProcedures";
  public static final String LIST_PROGRAM = "ListProgram";
  public static final String LIST_CHAIN = "ListChain";
  public static final String LIST_EVENTSCHEDULE = "ListEventSchedule";

  // Database Template LOVs
  public static final String LIST_INIT_PARAMS = "ListInitParams";

  public static final String LIST_SCHEDULER_JOBS = "ListSchedulerJobs";

  // database info
  public static final String LIST_USERS = "ListUsers";
  
  //SQL Plan Baseline related
  public static final String LIST_STS = "ListSTS";
  public static final String LIST_SQL_ID = "ListSQLID";
  public static final String LIST_USER_WORKLOAD = "ListUserWorkload";
  
  //Data movement public LOV's
  public static final String LIST_DB_LINKS = "ListDBLinks";

  // Files and Directories
  public static final String LIST_ACL_USER = "ListAclUser";
  public static final String LIST_ACL_GROUP = "ListAclGroup";
  public static final String LIST_FILE_GROUP = "ListFileGroup";

  // Snapshots
  public static final String LIST_SNAPSHOTS = "ListSnapshots";

  // New/Refresh LOV
  public static final String LIST_INSTANCES_SS = "ListInstancesSS";
  /**
   * The field name ends in BSLN while its value reads "ListInstancesBsln"; the string value is
   * what must match.
   */
  public static final String LIST_INSTANCES_BSLN  = "ListInstancesBsln";

  public static final String LIST_MANAGED_HOST_ONLY = "ListManagedHostOnly";
  public static final String LIST_MANAGED_DB_DISPLAY_NAME = "ListManagedDBDisplayName";

  //Activity
  public static final String LIST_TARGET_DATABASES = "ListTargetDatabases";

  public static final String LIST_SERVICE = "ListService";
  public static final String LIST_OUTLINES = "ListOutlines";
  public static final String LIST_BASELINES = "ListBaselines";
  
  public static final String LIST_VOLUME_DEVICE = "ListVolumeDevice";
  public static final String LIST_MOUNTED_DISK_GROUP = "ListMountedDiskGroup";
  public static final String LIST_TAG_NAMES = "ListTagNames";
  public static final String LIST_TAG_NAMES_ALL = "ListTagNamesAll";
  /**
   * Used only inside this class; these are format keys for display columns, not list names.
   */
  private static final String  COLUMN_FORMAT_TEXT = "textFormat";
  private static final String  COLUMN_FORMAT_NUMBER = "numberFormat";

  //EMO-EM Integration
  public static final String LIST_GROUPS = "ListGroups";
  
  public static final String LIST_DATABASE_CM = "ListDatabaseCM";
  public static final String LIST_EM_ADMIN_CM = "ListEMAdminCM";
  public static final String LIST_CHANGE_PLAN_CM = "ListChangePlanCM";
  //CDB integration

  public static final String LIST_TABLE_PDB = "ListTablePDB";
  public static final String LIST_SCHEMA_PDB = "ListSchemaPDB";
  
  public static final String LIST_PDBS_FROM_CDB = "ListPdbsFromCdb";
  
  
  //SQLs for EM targets
  private static final String SqlPDBNonCDB="SELECT target_name, target_type, host_name \n"+
"  FROM \n"+
"   (SELECT t.target_name, t.target_type, t.host_name \n"+
"      FROM mgmt_targets t \n"+
"     WHERE t.target_type = 'oracle_pdb' \n"+
"    UNION \n"+
"    SELECT t.target_name, t.target_type, t.host_name \n"+
"      FROM mgmt_targets t, mgmt_target_properties p \n"+
"     WHERE t.target_type = 'oracle_database' \n"+
"       AND t.target_guid = p.target_guid  \n"+
"       AND p.property_name = 'CDB' \n"+
"       AND p.property_value = 'NO' \n"+
"    ) \n"+
" WHERE target_name LIKE ? ORDER BY 1\n";

  
  private static final String SqlManagedDatabase =
"SELECT t.target_name db_target_name, t.host_name host_target_name \n"+
"FROM mgmt_targets t \n"+
"WHERE t.target_type = 'oracle_database' AND \n"+
"      t.target_name LIKE ? ORDER BY 1\n";

  // Select acceptable sql type - Types
  private static final String SqlTypes =
    "SELECT OWNER, TYPE_NAME from sys.dba_types where OWNER LIKE ?";

  // Select acceptable sql type - Rule sets
  private static final String SqlRuleSet =
    "SELECT rule_set_owner, rule_set_name from sys.dba_rule_sets where rule_set_owner LIKE ?";


  // Select OLAP dimensions and their owners
  private static final String SqlDimensionObject =
"SELECT dimension_name FROM dba_olap_dimensions WHERE owner = ? "+
 "AND dimension_name like ? ORDER BY 1";
  /**
   * Reads sys.dba_dimensions, while SqlDimensionObject lists names from dba_olap_dimensions. An
   * owner picked here may therefore have no rows in the other query.
   */
  private static final String SqlDimensionOwner =
    "SELECT DISTINCT owner FROM sys.dba_dimensions where owner like ? ORDER BY 1";

  // Select acceptable OLAP fact schemas
  private static final String SqlFactSchemas =
    "SELECT DISTINCT owner from dba_olap_tables where owner LIKE ? AND TABLE_TYPE = ? ORDER BY 1";
  /**
   * Binds TABLE_TYPE first, then the exact owner, then the table pattern. SqlFactSchemas binds the
   * owner pattern before TABLE_TYPE, so the two queries take their arguments in a different order.
   */
  private static final String SqlFactTables =
    "SELECT TABLE_NAME from dba_olap_tables where TABLE_TYPE = ? AND owner = ? AND TABLE_NAME LIKE ? ORDER BY 1";

//dba_tables required for 10g
  private static final String SqlFactTables_10g =
    "SELECT o.TABLE_NAME from dba_olap_tables o, dba_tables t"+
    " where o.TABLE_TYPE = ? AND o.OWNER = ? And o.TABLE_NAME LIKE ?"+
    " AND t.OWNER=o.OWNER AND t.TABLE_NAME=o.TABLE_NAME AND t.DROPPED='NO' ORDER BY 1";

  // Select acceptable schema
  private static final String SqlSchemas =
    "SELECT username FROM sys.dba_users WHERE username LIKE ? ORDER BY 1";

  // Select schemas owning invalid objects
  private static final String SqlInvObjSchemas =
    "SELECT DISTINCT owner FROM sys.dba_objects WHERE status = 'INVALID' AND owner LIKE ? ORDER BY 1";

  // Select schemas with public user
  private static final String SqlSchemasWithPublicUser =
    "SELECT username FROM sys.dba_users WHERE username LIKE ? UNION SELECT 'PUBLIC' FROM dual ORDER BY 1";

  // Select schemas containing tables
  private static final String SqlSchemasWithTable =
    "SELECT /*+ USE_HASH(o u) */ DISTINCT u.name from sys.user$ u, sys.obj$ o "+
    "where o.owner#=u.user# and o.type# IN (2,3,19,25,34) and u.name LIKE ? ORDER BY 1";
  /**
   * Reads users and objects from the edition views; the extra u.type# != 2 condition drops those
   * user rows from the list. The bind order stays the same as the other variants, with a single
   * schema pattern.
   */
  private static final String SqlSchemasWithTable_112E =
    "SELECT /*+ USE_HASH(o u) */ DISTINCT u.name from sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " + 
     "where o.owner#=u.user# and o.type# IN (2,3,19,25,34) and u.name LIKE ? and u.type# !=2 ORDER BY 1";

  private static final String SqlSchemasWithTable_12 =
    "SELECT /*+ USE_HASH(o u) */ DISTINCT u.name from sys.\"_BASE_USER\" u, sys.obj$ o "+
    "where o.owner#=u.user# and o.type# IN (2,3,19,25,34) and u.name LIKE ? ORDER BY 1";

  // Select table based on schema and filter
  private static final String SqlSchemaTable =
    "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM "+
    " sys.user$ u, sys.obj$ o, sys.tab$ t "+
    "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(t.property,1)=0 AND "+
    " u.name LIKE ? AND  o.name LIKE ? ORDER BY 1,2";
  /**
   * Unlike SqlSchemaTable, this variant has no BITAND(t.property,1)=0 filter, so it returns every
   * row from tab$ that matches.
   */
  private static final String SqlSchemaTable_10g =
    "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM "+
    "sys.user$ u, sys.obj$ o, sys.tab$ t "+
    "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND "+
    " u.name LIKE ? AND  o.name LIKE ? ORDER BY 1,2";
  /**
   * The owner pattern binds first and the table pattern second, as in the other SqlSchemaTable
   * variants. Callers can switch between variants without changing their bind code.
   */
  private static final String SqlSchemaTable_112E =
    "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM "+
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t "+
    "WHERE o.owner#=u.user# AND o.obj#=t.obj# AND u.name LIKE ? and u.type# !=2 AND o.name LIKE ? "+
    "ORDER BY 1,2";
    
  private static final String SqlSchemaTable_12 =
    "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM "+
    "sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t "+
    "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND  u.name LIKE ? AND  o.name LIKE ? ORDER BY 1,2";

  // Select table based on schema and filter for non-dba
  private static final String SqlSchemaTable_nonPriv =
    "SELECT owner, table_name FROM dba_tables where owner like ? and table_name like ? order by 1,2";

  // Select XML tables based on schema and filter
  private static final String SqlSchemaXMLTable =
    "SELECT * FROM (SELECT  c.OWNER, c.TABLE_NAME " +
      "      FROM DBA_XML_TAB_COLS c " +
      "      WHERE NOT EXISTS " +
      "         (SELECT 1 " +
      "          FROM DBA_XML_TABLES t " +
      "          WHERE t.OWNER = c.OWNER and t.TABLE_NAME = c.TABLE_NAME) " +
      "      AND c.STORAGE_TYPE <> 'OBJECT-RELATIONAL' " +
      "UNION " +
      "SELECT OWNER, TABLE_NAME " +
      "FROM  DBA_XML_TABLES WHERE STORAGE_TYPE <> 'OBJECT-RELATIONAL') WHERE OWNER LIKE ? AND "+
    "      TABLE_NAME LIKE ? ORDER BY 1,2";

  // Select tables without a materialized view log that are not mviews themselves
  private static final String SqlMVlogSchemaTable =
    "SELECT owner, table_name from sys.dba_tables where owner like ? AND table_name like ? "+
    " MINUS (SELECT distinct log_owner, master from sys.dba_snapshot_logs" +
    " where log_owner like ?) MINUS (SELECT log_owner, log_table from " +
    "sys.dba_snapshot_logs where log_owner like ?) MINUS (SELECT owner, mview_name from" +
    " sys.dba_mviews where owner like ?)";
  /**
   * Keeps the bind order of SqlMVlogSchemaTable: owner pattern, table pattern, then the owner
   * pattern three more times. It takes the snapshot rows from dba_snapshots instead of dba_mviews,
   * so both queries need five parameters.
   */
  private static final String SqlMVlogSchemaTable_pre816 =
    "SELECT owner, table_name from sys.dba_tables where owner like ? AND table_name like ?" +
    " MINUS (SELECT distinct log_owner, master from sys.dba_snapshot_logs" +
    " where log_owner like ? ) MINUS (SELECT log_owner, log_table from sys.dba_snapshot_logs" +
    " where log_owner like ?) MINUS (SELECT owner, name from sys.dba_snapshots WHERE owner like ?)";

  /**
   * DISTINCT together with account_status='OPEN' means only open accounts are listed, each name
   * once.
   */
  private static final String SqlUserOpen =
    "SELECT DISTINCT username FROM sys.dba_users WHERE username LIKE ? AND "+
    "account_status='OPEN' ORDER BY 1";
  /**
   * Sorted by scn in descending order, so the newest restore point comes first. The other lists
   * here sort by name.
   */
  private static final String SqlRestorePoint = "SELECT name, time, guarantee_flashback_database, storage_size, scn FROM v$restore_point WHERE name LIKE ? ORDER BY scn DESC";  
  private static final String SqlBackupTags =
    "SELECT tag FROM v$backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE' and tag LIKE ? ORDER BY 1";
  /**
   * Same filter as SqlBackupTags, read from rc_backup_files instead of v$backup_files.
   */
  private static final String SqlBackupTagsRC =
    "SELECT tag FROM rc_backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE' and tag LIKE ? ORDER BY 1";
  /**
   * Unlike the other tag queries, this one has no file_type or status filter. Any piece whose tag
   * matches is listed.
   */
  private static final String SqlBackupTagsPre10i =
    "SELECT tag FROM v$backup_piece WHERE tag LIKE ? ORDER BY 1";
  /**
   * Sorted by start_time in descending order, newest job first. The one parameter is a LIKE
   * pattern on command_id.
   */
  private static final String SqlBackupJob =
    "SELECT command_id, start_time, input_type, session_key FROM v$rman_backup_job_details WHERE command_id LIKE ? ORDER BY start_time DESC";
    /**
     * Same columns, order and bind as SqlBackupJob, but read from rc_rman_backup_job_details
     * instead of the v$ view.
     */
    private static final String SqlBackupJobRC =
    "SELECT command_id, start_time, input_type, session_key FROM rc_rman_backup_job_details WHERE command_id LIKE ? ORDER BY start_time DESC";

  /**
   * Leaves out TEMPORARY and UNDO tablespaces as well as SYSTEM and SYSAUX. It returns five
   * columns but sorts only on the first four.
   */
  private static final String SqlTablespace = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT "+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS!='TEMPORARY' AND CONTENTS!='UNDO'"+
                                              " AND TABLESPACE_NAME!='SYSTEM' AND TABLESPACE_NAME!='SYSAUX' AND tablespace_name LIKE ? ORDER BY 1,2,3,4";
  /**
   * Same filter as SqlTablespace but without SEGMENT_SPACE_MANAGEMENT, so callers must not read a
   * fifth column from its rows.
   */
  private static final String SqlTablespace_817 = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS!='TEMPORARY' AND CONTENTS!='UNDO'"+
                                              " AND TABLESPACE_NAME!='SYSTEM' AND TABLESPACE_NAME!='SYSAUX' AND tablespace_name LIKE ? ORDER BY 1,2,3";
  private static final String SqlTablespaceAll = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1,2,3,4,5";
  /**
   * Returns four columns without SEGMENT_SPACE_MANAGEMENT and sorts on the first three.
   */
  private static final String SqlTablespaceAll_817 = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1,2,3";
  private static final String SqlTablespaceTemp = "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS='TEMPORARY' AND TABLESPACE_NAME LIKE ? ORDER BY 1,2,3,4";
  /**
   * Returns three columns without SEGMENT_SPACE_MANAGEMENT, in the same order as the first three
   * of SqlTablespaceTemp.
   */
  private static final String SqlTablespaceTemp_817 = "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS='TEMPORARY' AND TABLESPACE_NAME LIKE ? ORDER BY 1,2,3";

  
}

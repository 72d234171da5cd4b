/*
 * Builds a fixed registry of list-of-values lookups, keyed by identifier strings such as
 * ListSchema. Each entry is a LovDescriptor that pairs three string keys and a parameterized SQL
 * query with column header, format and select arrays, filter labels and a binding array. The
 * static initializer fills hashLov once when the class is loaded. It keeps the most recent
 * descriptor in the lovDesc scratch field so that follow-up setters, such as alternate queries per
 * database release or pre-filter labels, reach that entry. Callers fetch descriptors through
 * getLovDescriptor and decode each binding int through the public is*Binding and getBindingValue
 * methods. The private use* helpers pack those ints.
 */
package oracle.sysman.emo.adm;

import java.util.HashMap;
import oracle.sysman.emSDK.util.search.SearchUtil;

/**
 * Holds no instance state: every field and method is static, so the class is used only through its
 * constants and static methods.
 */
public class LovCollection
{
  // LOV Names
  public static final String LIST_PDB_NON_CDB = "ListPDBNonCDB";  
  /**
   * Each LIST_ value is a key into hashLov. The initializer registers the same text as a string
   * literal, not through the constant, so the two spellings must stay identical or
   * getLovDescriptor returns null for that key.
   */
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
  /**
   * This key and LIST_COMPONENTS register the same query, filters and bindings. They differ only
   * in columnSelect: the type column here, the component name there.
   */
  public static final String LIST_COMPONENT_TYPES = "ListComponentTypes";
  public static final String LIST_COMMAND_TYPE = "ListCommandType";
  public static final String LIST_ACTION = "ListAction";
  public static final String LIST_LCR_XID= "ListLCRTrackXID";
  public static final String LIST_ACTION_TIMESTAMP = "ListActionTimeStamp";

  public static final String LIST_OBJECTS = "ListObjects";

  /**
   * The synonym keys each list synonyms whose target is one kind of object. The array, table-type
   * and object-type keys join type dictionaries rather than dba_objects, so those queries have no
   * SYNONYM self-exclusion on object_type.
   */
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
   * Holds the same text that the initializer writes literally into every text-formatted
   * columnFormat slot.
   */
  private static final String  COLUMN_FORMAT_TEXT = "textFormat";
  /**
   * Holds the same text as the literal used for numeric columns, such as storage sizes and session
   * keys.
   */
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

  
  /**
   * Returns only oracle_database targets, with their host. PDB and RAC target types are not
   * selected. The single placeholder is the target-name pattern, and rows sort by that name.
   */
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
   * DISTINCT folds the per-dimension rows down to one row per owning schema, so an owner with ten
   * dimensions appears once.
   */
  private static final String SqlDimensionOwner =
    "SELECT DISTINCT owner FROM sys.dba_dimensions where owner like ? ORDER BY 1";

  // Select acceptable OLAP fact schemas
  private static final String SqlFactSchemas =
    "SELECT DISTINCT owner from dba_olap_tables where owner LIKE ? AND TABLE_TYPE = ? ORDER BY 1";
  /**
   * Placeholders in order: table type compared with =, owner compared with =, then the table-name
   * pattern. Only the last one takes LIKE wildcards.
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
   * Makes the same schema selection as the sys.user$/obj$ form, but over the _BASE_USER and
   * _CURRENT_EDITION_OBJ views and with an added u.type# test. That test binds nothing, so there
   * is still exactly one placeholder.
   */
  private static final String SqlSchemasWithTable_112E =
    "SELECT /*+ USE_HASH(o u) */ DISTINCT u.name from sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " + 
     "where o.owner#=u.user# and o.type# IN (2,3,19,25,34) and u.name LIKE ? and u.type# !=2 ORDER BY 1";

  /**
   * Reads owners from _BASE_USER but objects from sys.obj$, with no u.type# test. The schema
   * pattern remains the only placeholder.
   */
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
   * Omits the BITAND(t.property,1)=0 test, so every tab$ row that joins to an owner qualifies. The
   * placeholders stay owner pattern first, table pattern second.
   */
  private static final String SqlSchemaTable_10g =
    "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM "+
    "sys.user$ u, sys.obj$ o, sys.tab$ t "+
    "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND "+
    " u.name LIKE ? AND  o.name LIKE ? ORDER BY 1,2";
  /**
   * The u.type# condition sits between the two LIKE tests but has no placeholder, so the binding
   * order is still owner pattern, then table pattern.
   */
  private static final String SqlSchemaTable_112E =
    "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME FROM "+
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t "+
    "WHERE o.owner#=u.user# AND o.obj#=t.obj# AND u.name LIKE ? and u.type# !=2 AND o.name LIKE ? "+
    "ORDER BY 1,2";
    
  /**
   * Combines _BASE_USER owners with sys.obj$ objects and applies no property test. It has two
   * placeholders, owner first.
   */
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
   * Subtracts existing snapshots by owner and name from dba_snapshots, where the other form uses
   * dba_mviews. All five placeholders keep the same positions, and the last three are owner
   * patterns.
   */
  private static final String SqlMVlogSchemaTable_pre816 =
    "SELECT owner, table_name from sys.dba_tables where owner like ? AND table_name like ?" +
    " MINUS (SELECT distinct log_owner, master from sys.dba_snapshot_logs" +
    " where log_owner like ? ) MINUS (SELECT log_owner, log_table from sys.dba_snapshot_logs" +
    " where log_owner like ?) MINUS (SELECT owner, name from sys.dba_snapshots WHERE owner like ?)";

  /**
   * Keeps only accounts whose account_status equals OPEN, so a user with any other status text,
   * such as a locked one, drops out even when the name matches.
   */
  private static final String SqlUserOpen =
    "SELECT DISTINCT username FROM sys.dba_users WHERE username LIKE ? AND "+
    "account_status='OPEN' ORDER BY 1";
  /**
   * Sorts by SCN descending, so the restore point with the highest SCN is listed first whatever
   * its name.
   */
  private static final String SqlRestorePoint = "SELECT name, time, guarantee_flashback_database, storage_size, scn FROM v$restore_point WHERE name LIKE ? ORDER BY scn DESC";  
  /**
   * Keeps files whose type is PIECE or DATAFILE and whose status is AVAILABLE. The tag pattern is
   * the only placeholder.
   */
  private static final String SqlBackupTags =
    "SELECT tag FROM v$backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE' and tag LIKE ? ORDER BY 1";
  /**
   * Applies the same file-type and status conditions as the v$backup_files form, read from
   * rc_backup_files.
   */
  private static final String SqlBackupTagsRC =
    "SELECT tag FROM rc_backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE' and tag LIKE ? ORDER BY 1";
  /**
   * Reads tags from v$backup_piece with no file-type or status condition, only the tag pattern.
   */
  private static final String SqlBackupTagsPre10i =
    "SELECT tag FROM v$backup_piece WHERE tag LIKE ? ORDER BY 1";
  /**
   * Lists the newest job first by start_time. session_key comes back as the fourth column beside
   * the command id, which is the column matched by the pattern.
   */
  private static final String SqlBackupJob =
    "SELECT command_id, start_time, input_type, session_key FROM v$rman_backup_job_details WHERE command_id LIKE ? ORDER BY start_time DESC";
    /**
     * Has the same column layout and ordering as the v$ job query, read from
     * rc_rman_backup_job_details.
     */
    private static final String SqlBackupJobRC =
    "SELECT command_id, start_time, input_type, session_key FROM rc_rman_backup_job_details WHERE command_id LIKE ? ORDER BY start_time DESC";

  /**
   * Drops TEMPORARY and UNDO contents and, by name, SYSTEM and SYSAUX. Whatever remains is matched
   * against the single name pattern.
   */
  private static final String SqlTablespace = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT "+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS!='TEMPORARY' AND CONTENTS!='UNDO'"+
                                              " AND TABLESPACE_NAME!='SYSTEM' AND TABLESPACE_NAME!='SYSAUX' AND tablespace_name LIKE ? ORDER BY 1,2,3,4";
  /**
   * Leaves out SEGMENT_SPACE_MANAGEMENT and one ORDER BY position but applies the same four
   * exclusions and the same single placeholder.
   */
  private static final String SqlTablespace_817 = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS!='TEMPORARY' AND CONTENTS!='UNDO'"+
                                              " AND TABLESPACE_NAME!='SYSTEM' AND TABLESPACE_NAME!='SYSAUX' AND tablespace_name LIKE ? ORDER BY 1,2,3";
  /**
   * Has no exclusions: every tablespace whose name matches, with five descriptive columns sorted
   * left to right.
   */
  private static final String SqlTablespaceAll = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1,2,3,4,5";
  /**
   * Is the four-column form of the all-tablespaces query, without SEGMENT_SPACE_MANAGEMENT.
   */
  private static final String SqlTablespaceAll_817 = "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1,2,3";
  /**
   * Returns only CONTENTS='TEMPORARY' rows, selecting name, status and both management columns.
   * CONTENTS itself is not in the select list.
   */
  private static final String SqlTablespaceTemp = "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS='TEMPORARY' AND TABLESPACE_NAME LIKE ? ORDER BY 1,2,3,4";
  /**
   * Is the three-column form of the temporary list, with the same single name placeholder.
   */
  private static final String SqlTablespaceTemp_817 = "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT"+
                                              " FROM sys.dba_tablespaces WHERE CONTENTS='TEMPORARY' AND TABLESPACE_NAME LIKE ? ORDER BY 1,2,3";

  

    /**
     * Keeps CONTENTS='PERMANENT' rows of any status, including SYSTEM and SYSAUX, and orders by
     * name alone.
     */
    private static final String SqlTablespacePerm =
                                "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT " +
                                "FROM sys.dba_tablespaces " +
                                "WHERE CONTENTS='PERMANENT' AND TABLESPACE_NAME LIKE ? " +
                                "ORDER BY 1";

    /**
     * Is the three-column form. Unlike the default permanent query, it sorts by all three columns.
     */
    private static final String SqlTablespacePerm_817 =
                                "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT " +
                                "FROM sys.dba_tablespaces " +
                                "WHERE CONTENTS='PERMANENT' AND TABLESPACE_NAME LIKE ? " +
                                "ORDER BY 1,2,3";

    /**
     * Takes two placeholders: the name pattern first, then one tablespace name to leave out by !=.
     * Only ONLINE PERMANENT tablespaces other than SYSTEM and SYSAUX can qualify.
     */
    private static final String SqlTablespaceScratch =
                                "select tablespace_name, extent_management " +
                                "from sys.dba_tablespaces " +
                                "where tablespace_name like ? " +
                                "and status = 'ONLINE' " +
                                "and contents = 'PERMANENT' " +
                                "and tablespace_name != 'SYSTEM' " +
                                "and tablespace_name != 'SYSAUX' " +
                                "and tablespace_name != ? " +
                                "order by 1,2";

    /**
     * The sixth column scales FREE_MB by redundancy: HIGH divides by 3, NORMAL by 2, EXTERN keeps
     * it as is, and any other TYPE gets NULL from DECODE. A NORMAL group with FREE_MB 1000 reports
     * 500; a HIGH group with 900 reports 300.
     */
    private static final String SqlDiskGroup =
                                "SELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, " +
                                "round(decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB)) " +
                                "FROM V$ASM_DISKGROUP WHERE NAME LIKE ? ORDER BY 1";

    /**
     * Returns directory objects with their filesystem path, matched by directory name only.
     */
    private static final String SqlDirectoryObject =
                                "SELECT directory_name, directory_path " +
                                "FROM dba_directories " +
                                "WHERE directory_name LIKE ? ORDER BY 1";

    /**
     * Takes the owner pattern, then the transformation-name pattern. Rows sort by owner, then
     * name.
     */
    private static final String SqlSchemaTransformation =
                                "SELECT OWNER, NAME " +
                                "FROM sys.dba_transformations " +
                                "WHERE OWNER LIKE ? AND NAME LIKE ? ORDER BY 1,2";

    /**
     * Takes the owner pattern, then the link pattern. Links owned by PUBLIC are included whenever
     * the owner pattern matches PUBLIC.
     */
    private static final String SqlSchemaDBLink =
                                "SELECT OWNER, DB_LINK " +
                                "FROM sys.dba_db_links " +
                                "WHERE OWNER LIKE ? AND DB_LINK LIKE ? ORDER BY 1,2";

    /**
     * Adds DB_LINK LIKE '%@%', so only link names containing an @ qualify: A@B passes, REMOTE does
     * not. The literal pattern binds nothing, which leaves two placeholders.
     */
    private static final String SqlSchemaLoopbackDBLink =
                                "SELECT OWNER, DB_LINK " +
                                "FROM sys.dba_db_links " +
                                "WHERE OWNER LIKE ? AND DB_LINK LIKE ? AND DB_LINK LIKE '%@%' ORDER BY 1,2";

    /**
     * The first placeholder is one username to leave out, compared with !=. The second is the
     * username pattern.
     */
    private static final String SqlSecureSubscriberUser =
                                "SELECT username FROM sys.dba_users WHERE username != ? AND username LIKE ? " +
                                "ORDER BY 1";

    /**
     * Matches functions through all_arguments rows at position 0 or 1. The outer query binds the
     * owner pattern, the name pattern, then an exact owner.type string that an IN argument must
     * have. The IN subquery keeps names that also have an OUT row of a second exact owner.type,
     * with the name pattern again as placeholder four and that OUT type as five. A value like
     * SYS.ANYDATA is compared against type_owner||'.'||type_name.
     */
    private static final String SqlValidTransformationFunctions =
                                "SELECT a.owner, a.object_name " +
                                "FROM all_arguments a where  a.owner LIKE ? AND a.object_name LIKE ? " +
                                " AND  a.object_id IN ( SELECT object_id FROM all_objects WHERE object_type IN 'FUNCTION') " +
                                " AND a.position IN (0,1) " +
                                " AND ( a.in_out IN 'IN' AND (a.type_owner||'.'||a.type_name) = ? ) " +
                                " AND  a.object_name IN ( SELECT UNIQUE a.object_name FROM all_arguments a " +
                                " WHERE a.object_name LIKE ? AND  a.object_id IN ( SELECT object_id FROM all_objects " +
                                "WHERE object_type IN 'FUNCTION') " +
                                " AND a.position IN (0,1) " +
                                " AND ( a.in_out IN 'OUT' AND (a.type_owner||'.'||a.type_name) = ?) )";

    /**
     * Takes the owner pattern, then the queue-table pattern, sorted by owner and then table.
     */
    private static final String SqlSchemaQTable =
                                 "SELECT OWNER, QUEUE_TABLE FROM sys.dba_queue_tables "  +
                                 "WHERE OWNER LIKE ? AND QUEUE_TABLE LIKE ? ORDER BY 1,2";

    /**
     * Compares UPPER(TRIM(OBJECT_TYPE)) with SYS.ANYDATA, so stray spaces or lower case in the
     * stored type still match.
     */
    private static final String SqlAnydataQTable =
                                 "SELECT OWNER, QUEUE_TABLE FROM sys.dba_queue_tables "  +
                                 "WHERE OWNER LIKE ? AND QUEUE_TABLE LIKE ? " +
                                 "AND UPPER(TRIM(OBJECT_TYPE)) = 'SYS.ANYDATA' ORDER BY 1,2";

    /**
     * Selects queues whose queue table has object_type exactly SYS.ANYDATA, with no UPPER or TRIM
     * here. The only placeholder is the owner pattern; queue names are not filtered.
     */
    private static final String SqlAnydataQueue =
                                 "SELECT OWNER, NAME from sys.dba_queues where queue_table IN " +
                                 "(SELECT QUEUE_TABLE from sys.dba_queue_tables where object_type='SYS.ANYDATA') " +
                                 "and OWNER LIKE ? ORDER by 1,2";

    /**
     * Matches owner and queue table exactly and lets only the queue name take a pattern. All three
     * placeholders must be bound for any row to return.
     */
    private static final String SqlQueue =
                                 "SELECT NAME FROM SYS.DBA_QUEUES WHERE OWNER = ? AND QUEUE_TABLE = ? AND NAME LIKE ? ORDER BY 1";

    /**
     * Keeps queue_type NORMAL_QUEUE only, across all owners. The placeholder is the queue-name
     * pattern.
     */
    private static final String SqlAllNormalQueues =
                                 "SELECT NAME FROM SYS.DBA_QUEUES WHERE NAME LIKE ? and queue_type='NORMAL_QUEUE' ORDER BY 1";

    /**
     * Matches on the handler name only; the comment column comes back beside it.
     */
    private static final String SqlAllStmtDMLHandlers =
                                "SELECT HANDLER_NAME, HANDLER_COMMENT FROM DBA_STREAMS_STMT_HANDLERS WHERE HANDLER_NAME LIKE ? ORDER BY HANDLER_NAME";

    /**
     * Takes the owner pattern, then the cluster-name pattern, sorted by both.
     */
    private static final String SqlCluster =
                                "SELECT OWNER, CLUSTER_NAME FROM SYS.DBA_CLUSTERS WHERE OWNER LIKE ? AND CLUSTER_NAME LIKE ? ORDER BY 1, 2";

    /* LCR tracking queries */
    private static final String SqlLCRTrackingLabels =
                                "select DISTINCT tracking_label from V$STREAMS_MESSAGE_TRACKING where tracking_label like ? order by 1";

    /**
     * UNION ALL gathers capture, propagation and apply names, each tagged with a literal type, so
     * the outer type pattern can narrow to one source: CAP% leaves only capture rows. A name used
     * by two sources appears once per source. There is no ORDER BY.
     */
    private static final String SqlLCRTrackComponents =
                                "select component, type from \n(select capture_name as component, 'CAPTURE' as type from dba_capture \n"+
                                "union all \n"+
                                "select propagation_name as component, 'PROPAGATION' as type from dba_propagation \n"+
                                "union all \n"+
                                "select apply_name  as component, 'APPLY' as type from dba_apply )\n"+
                                "where component like ? and type like ? " ;

    /**
     * DISTINCT over the tracking view returns each command type once, however many messages carry
     * it.
     */
    private static final String SqlLCRTrackCommands = " select DISTINCT COMMAND_TYPE from V$STREAMS_MESSAGE_TRACKING where COMMAND_TYPE like ? order by 1 ";

    /**
     * Uses the same DISTINCT form for ACTION values.
     */
    private static final String SqlLCRTrackActions ="  select DISTINCT ACTION from V$STREAMS_MESSAGE_TRACKING where ACTION like ? order by 1 ";

    /**
     * Has four LIKE placeholders in order: xid, command type, object owner, object name. DISTINCT
     * collapses repeated messages for the same transaction and object.
     */
    private static final String SqlLCRTrackXIDs =
                                "select distinct xid, command_type, object_owner, object_name from V$STREAMS_MESSAGE_TRACKING where xid like ? and "+
                                "command_type like ? and object_owner like ? and object_name like ? ";

    /**
     * The select list formats timestamp as text. The first placeholder, however, is matched by
     * LIKE against the raw timestamp column, which the database turns into text with the session's
     * default format, not the format shown in the first column. Newest rows come first.
     */
    private static final String SqlLCRTrackActionTimestamp =
                                " select to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS AM TZR') as last_action_timestamp, xid, command_type, object_owner, object_name "+
                                "from v$streams_message_tracking where timestamp like ? and xid like ? and  command_type like ? and object_owner like ? "+
                                "and object_name  like ? order by timestamp desc ";

    /**
     * DISTINCT over link names across owners, so a name defined by several owners appears once.
     */
    private static final String Sqllinks = "select distinct db_link from sys.dba_db_links WHERE db_link LIKE ? ORDER BY 1";

    /**
     * The single pattern is matched against the concatenated owner.name text, so APP.% returns
     * every refresh group owned by APP, and %.NIGHTLY returns groups of that name under any owner.
     */
    private static final String Sqlrefreshgroups = "select rowner || '.' || rname from sys.dba_refresh WHERE " +
                                                   "(rowner||'.'||rname) LIKE ? ORDER BY 1";

    /**
     * NVL2 builds OBJECT.PROCEDURE for package members and the plain object name otherwise: a
     * package PKG with procedure RUN yields PKG.RUN. The second and third placeholders test the
     * object name and the member name, so either can match.
     */
    private static final String SqlAllProcedures =
                                "SELECT OWNER,NVL2( PROCEDURE_NAME, OBJECT_NAME || '.' || PROCEDURE_NAME, OBJECT_NAME ) PROCEDURE_NAME " +
                                "FROM DBA_PROCEDURES WHERE OWNER LIKE ? AND (OBJECT_NAME LIKE ? OR PROCEDURE_NAME LIKE ?) ORDER BY 1";

    /**
     * The third column maps the Container attribute: 'true' becomes Folder, 'false' becomes File,
     * and any other value gives NULL. The pattern is matched against any_path.
     */
    private static final String SqlXDBResources =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner' ), any_path, " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', 'Folder', 'false', 'File' ) " +
                                "FROM resource_view WHERE any_path LIKE ? ORDER BY 2";

    /**
     * Matches on TABLE_NAME only, so same-named tables in different schemas contribute their XML
     * columns together. There is no ORDER BY.
     */
    private static final String SqlXMLColumns =
                                "SELECT COLUMN_NAME FROM SYS.DBA_XML_TAB_COLS WHERE TABLE_NAME LIKE ?";

    /**
     * DECODE turns the Container attribute into '0' for 'true' and '1' for anything else, so
     * keeping '0' leaves folders only. The columns get the quoted aliases OWNER and PATH.
     */
    private static final String SqlXDBResourceFolders =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner' ) \"OWNER\", any_path \"PATH\" " +
                                "FROM resource_view WHERE any_path LIKE ? AND " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '0' ORDER BY 2";

    /**
     * Keeps the '1' side of the same DECODE, which is every resource whose Container value is not
     * 'true'. There is no ORDER BY.
     */
    private static final String SqlXDBResourceFiles =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner'), any_path " +
                                "FROM resource_view WHERE any_path LIKE ? AND " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '1'";

    /**
     * Checks BINARY='YES' first and reports BINARY. Otherwise a CLOB SQLType on the schema's
     * element reports CLOB, and any other value reports 'CLOB / OBJECT-RELATIONAL'.
     */
    private static final String SqlXMLSchemaURLs_11g =
                                "SELECT owner, schema_url , " +
                                "decode( BINARY, 'YES', 'BINARY', " +
                                "decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), " +
                                "'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL')) " +
                                " \"StorageType\" " +
                                "FROM dba_xml_schemas " +
                                "WHERE schema_url LIKE ? " +
                                "ORDER BY 2";

    /**
     * Has no BINARY column check: a CLOB SQLType extracted from the schema reports CLOB, and any
     * other value reports 'CLOB / OBJECT-RELATIONAL'. The schema URL pattern is the only
     * placeholder.
     */
    public static final String SqlXMLSchemaURLs =
                               "SELECT owner, " +
                               " schema_url , " +
                               "decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), " +
                               "'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL') " +
                               " \"StorageType\" " +
                               " FROM SYS.DBA_XML_SCHEMAS WHERE schema_url LIKE ? ORDER BY 2";

    /**
     * Sorting by the type text descending puts Resource Owner first, then Database User Name rows,
     * then Database Role Name rows (PUBLIC and roles), because 'U' sorts above 'R'. The dav:owner
     * and PUBLIC rows appear whatever the patterns are.
     */
    private static final String SqlXDBACLPrincipals =
                                "SELECT 'dav:owner', 'Resource Owner' FROM dual " +
                                "UNION SELECT username, 'Database User Name' FROM dba_users WHERE username LIKE ? " +
                                "UNION SELECT 'PUBLIC', 'Database Role Name' FROM dual " +
                                "UNION SELECT role, 'Database Role Name' FROM dba_roles WHERE role LIKE ? " +
                                "ORDER BY 2 desc";

    /**
     * Selects the same non-folder resources as the file list, with the resource DisplayName added
     * as a third column.
     */
    private static final String SqlXDBWelcomeFiles =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner'), any_path, " +
                                "EXTRACTVALUE( res, '/Resource/DisplayName' ) " +
                                "FROM resource_view WHERE any_path LIKE ? AND " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '1'";

    /**
     * Takes the workspace pattern and shows the description beside the name.
     */
    private static final String SqlWorkspaces = "select WORKSPACE " +
                                                ", DESCRIPTION " +
                                                "from ALL_WORKSPACES " +
                                                "WHERE WORKSPACE LIKE ? ORDER BY 1";

    /**
     * Matches the workspace exactly as the first placeholder and the savepoint pattern second.
     * Rows sort by IMPLICIT, not by name.
     */
    private static final String SqlWorkspaceSavepoints = "select SAVEPOINT, IMPLICIT " +
                                                         "from WMSYS.ALL_WORKSPACE_SAVEPOINTS " +
                                                         "WHERE WORKSPACE= ? " +
                                                         " AND SAVEPOINT LIKE ? " +
                                                         "ORDER BY 2";

    /**
     * Takes owner and table patterns and sorts by table name, so tables of different owners
     * interleave.
     */
    private static final String SqlWorkspaceTables = "select OWNER " +
                                                     ", TABLE_NAME " +
                                                     "from  WMSYS.ALL_WM_VERSIONED_TABLES " +
                                                     " WHERE OWNER LIKE ? " +
                                                     "AND TABLE_NAME LIKE ? " +
                                                     "ORDER BY 2";

    /**
     * Matches on the proxy only. Each proxy/client pair is its own row, so a proxy with three
     * clients gives three rows.
     */
    private static final String SqlProxyUsers = "SELECT proxy, client " +
                                                "FROM sys.proxy_users " +
                                                "WHERE proxy LIKE ? ORDER BY 1";

    /**
     * Takes the owner pattern, then the directory pattern, with the path as a third column.
     */
    private static final String SqlDirectories = "SELECT owner, directory_name, directory_path " +
                                                   "FROM sys.dba_directories " +
                                                   "WHERE owner LIKE ? and directory_name LIKE ?"
                                                   + " ORDER BY 1";

    /**
     * Sorts by table name (column 2), so tables from different owners interleave.
     */
    private static final String SqlTables = "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                            "FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
                                            "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(t.property,1)=0 AND  " +
                                            "u.name LIKE ? AND  o.name LIKE ? " +
                                            "ORDER BY 2";

   //To ignore the Internal Tables in 10g
    private static final String SqlTables_10g =
                                             "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                            "FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
                                            "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND " +
                                            "BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  " +
                                            "u.name LIKE ? AND  o.name LIKE ? " +
                                            "ORDER BY 2";

    /**
     * Reads owners from _BASE_USER and objects from _CURRENT_EDITION_OBJ, with the flags, property
     * and u.type# tests. It still binds the owner pattern, then the table pattern.
     */
    private static final String SqlTables_112E = "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                                "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t " +
                                                "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND " +
                                                "BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND u.name LIKE ? AND u.type# !=2 AND o.name LIKE ? " +
                                                "ORDER BY 2";

    /**
     * Joins _BASE_USER with sys.obj$ and keeps the flags and property tests. It has two
     * placeholders, owner first.
     */
    private static final String SqlTables_12 = "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                                "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t " +
                                                "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND " +
                                                "BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  " +
                                                "u.name LIKE ? AND  o.name LIKE ? " +
                                                "ORDER BY 2";

    /**
     * Takes view owner and name patterns, sorted by view name.
     */
    private static final String SqlViews = "SELECT owner, view_name " +
                                           "FROM sys.dba_views " +
                                           "WHERE owner LIKE ? and view_name LIKE ?" +
                                           " ORDER BY 2";

    /**
     * Takes sequence owner, then sequence name patterns.
     */
    private static final String SqlSequences = "SELECT sequence_owner, sequence_name " +
                                               "FROM sys.dba_sequences " +
                                               "WHERE sequence_owner LIKE ? and sequence_name LIKE ?" +
                                               " ORDER BY 2";

    /**
     * Restricts object_type to PROCEDURE. Procedures inside packages are not separate dba_objects
     * rows, so only standalone ones appear.
     */
    private static final String SqlProcedures = "SELECT owner, object_name " +
                                                  "FROM sys.dba_objects " +
                                                  "WHERE object_type='PROCEDURE' and  owner LIKE ? and object_name LIKE ? " +
                                                  "ORDER BY 2";

    /**
     * Returns standalone FUNCTION objects sorted by name; functions inside packages do not appear.
     */
    private static final String SqlFunctions = "SELECT owner, object_name " +
                                                 "FROM sys.dba_objects " +
                                                 "WHERE object_type='FUNCTION'  and owner LIKE ? and object_name LIKE ? " +
                                                 "ORDER BY 2";

    /**
     * Returns PACKAGE rows only; package bodies carry a different object_type and are excluded.
     */
    private static final String SqlPackages = "SELECT owner, object_name " +
                                                "FROM sys.dba_objects " +
                                                "WHERE object_type='PACKAGE' and owner LIKE ? and object_name LIKE ? " +
                                                "ORDER BY 2";

    /**
     * Returns tables, views and synonyms with their object_type as a third column, sorted by owner
     * only.
     */
    private static final String SqlDBObjects = "SELECT owner, object_name,object_type  " +
                                               "FROM sys.dba_objects " +
                                               "WHERE (object_type='TABLE' or object_type='VIEW' or object_type='SYNONYM') and " +
                                               "owner LIKE ? and object_name LIKE ? ORDER BY 1";

    /**
     * Returns functions, with object_type echoed as a third column and rows sorted by owner.
     */
    private static final String VPDPolicyFunctionList = "select owner, object_name,object_type  " +
                                                        "from sys.dba_objects where object_type='FUNCTION' and owner LIKE ? and " +
                                                        "object_name LIKE ? ORDER BY 1";

    /**
     * Returns tables and views, sorted by name and then type.
     */
    private static final String SqlDMTables = "select owner, object_name, object_type " +
                                              "from sys.dba_objects " +
                                              "where (object_type='TABLE' or object_type='VIEW') and owner LIKE ? and " +
                                              "object_name LIKE ? ORDER BY 2,3";

    /**
     * Binds the same four values twice, once per UNION branch: definition name, target name and
     * target type, each compared with = against an upper-cased column, then a table- or view-name
     * pattern. UNION removes a name found both as a table and as a view.
     */
    private static final String SqlDMObjectName =  "select dt.TABLE_NAME as objectname " +
                                                   "from DB_DDRM_TABLES dt,db_ddrm_defs dd,db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                   "where upper(dd.name) =? "+
                                                   "and upper(tgt.target_name)=? "+
                                                   "and upper(tgt.target_type)=? "+
                                                   "and ta.ddrm_id=dd.ddrm_id "+
                                                   "and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                                   "and dt.ddrm_id = dd.ddrm_id "+
                                                   "and dt.TABLE_NAME like ? "+
                                                   "union "+
                                                   "select dv.VIEW_NAME as objectname "+
                                                   "from DB_DDRM_VIEWS dv,db_ddrm_defs dd,db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                   "where upper(dd.name) = ? "+
                                                   "and upper(tgt.target_name)=? "+
                                                   "and upper(tgt.target_type)=? "+
                                                   "and ta.ddrm_id=dd.ddrm_id "+
                                                   "and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                                   "and dv.ddrm_id = dd.ddrm_id "+
                                                   "and dv.VIEW_NAME like ?"+
                                                   "order by 1";

    /**
     * Compares owner and table with =, and the column with LIKE, so the first two need exact
     * names.
     */
    private static final String SqlDMColumns = "select column_name " +
                                               "from sys.dba_tab_columns " +
                                               "where owner=? and " +
                                               "table_name=? " +
                                               "and column_name like ? ORDER BY 1";

    /**
     * Returns standalone functions by owner and name patterns, sorted by owner.
     */
    private static final String SqlStandaloneFunctionList = "select owner, object_name " +
                                                            "from sys.dba_objects " +
                                                            "where object_type='FUNCTION' and owner LIKE ? and " +
                                                            "object_name LIKE ? ORDER BY 1";

    /**
     * Returns UNIQUE object_name values from all_arguments rows with a null argument_name for one
     * owner and one package, both compared with =. The name pattern comes last.
     */
    private static final String SqlPackageFunctionList = "select unique object_name " +
                                                         "from all_arguments " +
                                                         "where argument_name is null and owner = ? and " +
                                                         "package_name = ? and object_name LIKE ? ORDER BY 1";

    /**
     * Matches on the sensitive type name; type_id comes back as the second column.
     */
    private static final String SqlSensitiveColumnTypes = "select name, type_id " +
                                                          "from db_ddrm_sensitive_types " +
                                                          "where name like ? order by 1";

    /**
     * Takes three exact, upper-case-compared values (definition, target name, target type) and
     * then the schema-name pattern. DISTINCT yields one row per schema.
     */
    private static final String SqlAdmSchemas = "select distinct ta.schema_name " +
                                                "   from db_ddrm_defs dd, db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                "where upper(dd.name)=?" +
                                                "   and upper(tgt.target_name)=?" +
                                                "   and upper(tgt.target_type)=?" +
                                                "   and ta.ddrm_id=dd.ddrm_id"+
                                                "   and ta.ddrm_ref_tgt_id=tgt.target_guid"+
                                                "   and ta.schema_name like ? " +
                                                "order by 1";

    /**
     * Joins definitions to their sensitive info and type names. Three exact values precede the
     * type-name pattern, and DISTINCT gives each type once.
     */
    private static final String SqlAdmSensitiveTypes = "select distinct st.name " +
                                                        "from db_ddrm_sensitive_types st, db_ddrm_sensitive_info si, db_ddrm_defs dd," +
                                                        "db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                        "where upper(dd.name) = ?" +
                                                        "and upper(tgt.target_name)=? "+
                                                        "and upper(tgt.target_type)=? "+
                                                        "and ta.ddrm_id=dd.ddrm_id "+
                                                        "and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                                        "and dd.ddrm_id = si.ddrm_id "+
                                                        "and si.type_id = st.type_id "+
                                                        "and st.name like ? " +
                                                        "order by 1";

    /**
     * Reads dba_snapshots rather than dba_mviews, with owner and name patterns sorted by name.
     */
    private static final String SqlMViews = "SELECT owner, name " +
                                            "FROM sys.dba_snapshots " +
                                            "WHERE owner LIKE ? and name LIKE ? " +
                                            "ORDER BY 2";

    /**
     * Takes library owner and name patterns, sorted by name.
     */
    private static final String SqlLibraries = "SELECT owner, library_name " +
                                               "FROM sys.dba_libraries " +
                                               "WHERE owner LIKE ? and library_name LIKE ? " +
                                               "ORDER BY 2";

    /**
     * Keeps only OBJECT or COLLECTION typecodes that are not marked incomplete.
     */
    private static final String SqlObjecttypes = "SELECT owner, type_name " +
                                                 "FROM sys.dba_types " +
                                                 "WHERE owner LIKE ? and (typecode='OBJECT' or typecode='COLLECTION') " +
                                                 "and incomplete = 'NO' and type_name LIKE ? " +
                                                 "ORDER BY 2";

    /**
     * Accepts any typecode as long as incomplete is NO.
     */
    private static final String SqlCompleteObjectTypes = "SELECT owner, type_name " +
                                                         "FROM sys.dba_types " +
                                                         "WHERE owner LIKE ? and incomplete = 'NO' and type_name LIKE ? " +
                                                         "ORDER BY 2";

    /**
     * Takes the schema pattern, then the namespace pattern. The third column is the context's
     * package.
     */
    private static final String SqlContext = "SELECT schema, namespace, package " +
                                             "FROM sys.dba_context " +
                                             "WHERE schema LIKE ? and namespace LIKE ? " +
                                             "ORDER BY 2";

    /**
     * Joins each synonym to the object it names, so a synonym whose target is missing from
     * dba_objects is dropped. The NOT(...) test removes the row where the target lookup finds the
     * synonym itself, which has the same owner, name and SYNONYM type.
     */
    private static final String SqlSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name, o.object_type " +
                                              "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    /**
     * Uses the same join and self-exclusion as the general synonym query, restricted to targets of
     * type TABLE, with four columns.
     */
    private static final String SqlTableSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='TABLE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    private static final String SqlViewSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='VIEW' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    private static final String SqlSeqSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='SEQUENCE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    private static final String SqlProcSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='PROCEDURE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    private static final String SqlFuncSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='FUNCTION' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    private static final String SqlPkgSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='PACKAGE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

  /**
   * Restricts targets to MATERIALIZED VIEW with the same self-exclusion.
   */
  private static final String                      SqlMViewSynonyms          = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_objects o "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND o.owner = s.table_owner "
                                                                               + "AND o.object_name = s.table_name "
                                                                               + "AND o.object_type='MATERIALIZED VIEW' "
                                                                               + "AND not(o.object_name = s.synonym_name "
                                                                               + "AND o.owner = s.owner "
                                                                               + "AND o.object_type = 'SYNONYM') " + "ORDER BY 2";

  /**
   * Joins dba_coll_types with coll_type VARYING ARRAY. The exclusion drops rows whose target owner
   * and name equal the synonym's own.
   */
  private static final String                      SqlArrTypeSynonyms        = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_coll_types t "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND t.owner = s.table_owner "
                                                                               + "AND t.type_name = s.table_name "
                                                                               + "AND t.coll_type='VARYING ARRAY' "
                                                                               + "AND not(t.type_name = s.synonym_name "
                                                                               + "AND t.owner = s.owner) " + "ORDER BY 2";

  /**
   * Joins dba_types with typecode OBJECT, using the same owner/name exclusion.
   */
  private static final String                      SqlObjTypeSynonyms        = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_types t "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND t.owner = s.table_owner "
                                                                               + "AND t.type_name = s.table_name "
                                                                               + "AND t.typecode='OBJECT' "
                                                                               + "AND not(t.type_name = s.synonym_name "
                                                                               + "AND t.owner = s.owner) " + "ORDER BY 2";

  /**
   * Joins dba_coll_types with coll_type TABLE, using the same owner/name exclusion.
   */
  private static final String                      SqlTblTypeSynonyms        = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_coll_types t "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND t.owner = s.table_owner "
                                                                               + "AND t.type_name = s.table_name "
                                                                               + "AND t.coll_type='TABLE' "
                                                                               + "AND not(t.type_name = s.synonym_name "
                                                                               + "AND t.owner = s.owner) " + "ORDER BY 2";

  /**
   * Takes scheduler program owner and name patterns, sorted by name.
   */
  private static final String                      SqlPrograms               = "SELECT owner, program_name FROM all_scheduler_programs"
                                                                               + " WHERE owner LIKE ? and program_name LIKE ?"
                                                                               + " ORDER BY 2";

  /**
   * Takes scheduler chain owner and name patterns, sorted by name.
   */
  private static final String                      SqlChains                 = "SELECT owner, chain_name FROM all_scheduler_chains"
                                                                               + " WHERE owner LIKE ? and chain_name LIKE ?"
                                                                               + " ORDER BY 2";

    /**
     * SearchUtil.getMaxNumRows() is called once, while the class initializes, and its value is
     * concatenated into the text. ROWNUM < N keeps at most N-1 rows, so a value of 100 keeps 99.
     * The outer ORDER BY then sorts only the rows that survived that cap.
     */
    private static final String SqlSchedulerJobs = "SELECT * FROM "+
    " (SELECT owner,job_name FROM all_scheduler_jobs where owner LIKE ? and job_name LIKE ? and "+
    " ROWNUM<"+SearchUtil.getMaxNumRows()+") ORDER BY 2";

  /**
   * Keeps only schedules with a non-null event_queue_name, with owner and name patterns.
   */
  private static final String                      SqlEventSchedules         = "SELECT owner, schedule_name FROM all_scheduler_schedules"
                                                                               + " WHERE event_queue_name is not null"
                                                                               + " and owner LIKE ?"
                                                                               + " and schedule_name LIKE ? ORDER BY 2";

  // SQL Tuning Sets Selector
  private static final String                      SqlSTS                    = "SELECT owner, name, description FROM dba_sqlset_definitions "
                                                                               + "WHERE owner LIKE ? AND name LIKE ? " + "ORDER BY 1,2";

  /**
   * Matches the pattern against SQL_TEXT. DISTINCT gives one row per SQL_ID, schema and text
   * combination.
   */
  private static final String                      SqlSQLID                  = "SELECT distinct SQL_ID, PARSING_SCHEMA_NAME, SQL_TEXT FROM V$SQL "
                                                                               + "WHERE SQL_TEXT LIKE ? ORDER BY 1,2";

  /**
   * DECODE names the type codes 1 to 6 as written, so type 3 shows Integer, and any other code
   * shows a single space. upper() on both sides makes the name match case-insensitive, and only
   * session-modifiable parameters are kept.
   */
  private static final String                      SqlInitParams             = "SELECT name, display_value, DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ') "
                                                                               + "from v$parameter "
                                                                               + "where isses_modifiable='TRUE' and upper(name) like upper(?) "
                                                                               + "ORDER BY name";

  /**
   * Restricts links to owner PUBLIC; DISTINCT link names.
   */
  private static final String                      Sqldblinks                = "select distinct db_link from sys.dba_db_links WHERE "
                                                                               + "db_link LIKE ? AND owner = 'PUBLIC' ORDER BY 1";

  /**
   * Key for the host/Oracle home lookup, whose query binds one filter and eight pre-filter values.
   */
  public static final String                       LIST_MANAGED_HOST_OH      = "ListManagedHostOH";

  // top queries for user workload
  private static final String                      SqlUserWorkload           = "SELECT t.owner, t.table_name FROM dba_tab_columns t, "
                                                                               + "(SELECT owner, table_name FROM dba_tab_columns "
                                                                               + "WHERE column_name = 'USERNAME') a "
                                                                               + "WHERE t.owner LIKE ? AND t.table_name LIKE ? "
                                                                               + "AND t.column_name = 'SQL_TEXT' "
                                                                               + "AND t.table_name = a.table_name "
                                                                               + "AND t.owner = a.owner " + "ORDER BY 1,2";

  /**
   * Keeps outlines whose migrated value, upper-cased, is NOT-MIGRATED, matched by name.
   */
  private static final String  StoredOutlines   = "SELECT name FROM dba_outlines where upper(migrated) = 'NOT-MIGRATED' and name like ? ORDER BY name";

  /**
   * Binds the dbid exactly first, then the baseline-name pattern.
   */
  private static final String                      SqlBaselines              = "SELECT baseline_name "
                                                                               + "FROM dba_hist_baseline " + "WHERE dbid = ? "
                                                                               + "AND baseline_name LIKE ? " + "ORDER BY 1";

  /**
   * Joins client and server software components to their host target, OS summary and OS property.
   * The first placeholder is compared with UPPER(comp.host_name), so only an upper-case pattern
   * can match; the second is the version pattern. There is no ORDER BY.
   */
  private static final String                      SqlOracleHomes            = "SELECT comp.host_name, comp.home_location, comp.version, os.name "
                                                                               + "FROM MGMT$SOFTWARE_COMPONENTS comp, MGMT$OS_SUMMARY os, mgmt_targets t, mgmt_target_properties p "
                                                                               + "WHERE comp.name IN ('oracle.client','oracle.rdbms') "
                                                                               + "AND t.target_type = 'host' "
                                                                               + "AND comp.host_name = os.host "
                                                                               + "AND comp.host_name = t.target_name "
                                                                               + "AND p.target_guid = t.target_guid "
                                                                               + "AND p.property_name = 'OS' "
                                                                               + "AND UPPER(comp.host_name) LIKE ? "
                                                                               + "AND comp.version LIKE ?";

  /**
   * Links each rdbms home in the current configuration snapshot to its host target and to
   * backup-client rows tied to that host. Both placeholders pass through UPPER on each side, so
   * node% matches NODE1. Rows sort by client host.
   */
  private static final String                      SqlAllOBHostsAndOracleHomes = "SELECT OB.OB_CLIENT_HOST,\n"
                                                                                   + "       COMP.HOME_LOCATION,\n"
                                                                                   + "       COMP.VERSION,\n"
                                                                                   + "       OS_SUMMARY.NAME\n"
                                                                                   + "FROM   MGMT$OH_COMPONENT COMP,\n"
                                                                                   + "       MGMT_TARGETS TARGETS,\n"
                                                                                   + "       MGMT_TARGETS OB_TARGET,\n"
                                                                                   + "       MGMT_TARGETS HOST_TARGET,\n"
                                                                                   + "       MGMT_OB_ADMIN_CLIENT_DB OB,\n"
                                                                                   + "       MGMT$OH_HOME_INFO HOME_INFO,\n"
                                                                                   + "       MGMT$ECM_CURRENT_SNAPSHOTS CURRENT_SNAPSHOTS,\n"
                                                                                   + "       MGMT$OS_SUMMARY OS_SUMMARY\n"
                                                                                   + "WHERE  COMP.COMPONENT_NAME                                     = 'oracle.rdbms'\n"
                                                                                   + "       AND COMP.VERSION                                       IS NOT NULL\n"
                                                                                   + "       AND MGMT_GLOBAL.COMPARE_VERSIONS('10.2.0.0.0', COMP.VERSION ) < '0'\n"
                                                                                   + "       AND COMP.TARGET_GUID                                    = TARGETS.TARGET_GUID\n"
                                                                                   + "       AND HOME_INFO.TARGET_GUID                               = TARGETS.TARGET_GUID\n"
                                                                                   + "       AND HOME_INFO.ECM_SNAPSHOT_ID                           = CURRENT_SNAPSHOTS.ECM_SNAPSHOT_ID\n"
                                                                                   + "       AND HOME_INFO.HOME_TYPE                                 = 'O'\n"
                                                                                   + "       AND HOME_INFO.IS_CRS                                    = '0'\n"
                                                                                   + "       AND HOST_TARGET.TARGET_NAME                             = TARGETS.HOST_NAME\n"
                                                                                   + "       AND HOST_TARGET.TARGET_TYPE                             = 'host'\n"
                                                                                   + "       AND OB_TARGET.TARGET_TYPE                               = 'osb_server'\n"
                                                                                   + "       AND OB.OB_TARGET_GUID                                   = HOST_TARGET.TARGET_GUID\n"
                                                                                   + "       AND OS_SUMMARY.HOST                                     = HOST_TARGET.TARGET_NAME\n"
                                                                                   + "       AND UPPER(OB.OB_CLIENT_HOST)                            LIKE UPPER(?)\n"
                                                                                   + "       AND UPPER(COMP.HOME_LOCATION)                           LIKE UPPER(?)\n"
                                                                                   + "       ORDER BY OB.OB_CLIENT_HOST";

  /**
   * Keeps rdbms homes that share no TARGET_GUID with an oracle.crs component, on host targets with
   * an OS property. Four placeholders filter host, version, OS value and ARU_ID. The UNION then
   * adds one caller-built row from five more placeholders, present only when the sixth has
   * positive length. UNION removes it if it duplicates a real row.
   */
  private static final String                      SqlListHostOHLov          = "\n"
                                                                               + "SELECT OH.HOST_NAME     AS \"Host Name\", \n"
                                                                               + "       OH.HOME_LOCATION AS \"Oracle Home Location\", \n"
                                                                               + "       COMP.VERSION AS \"Oracle Server Version\", \n"
                                                                               + "       OS.NAME AS \"O/S Type\", \n"
                                                                               + "       OS.BASE_VERSION AS \"O/S Version\" \n"
                                                                               + "FROM   MGMT$OH_HOME_INFO OH, \n"
                                                                               + "       MGMT$OS_SUMMARY OS, \n"
                                                                               + "  (SELECT HOST_NAME,HOME_LOCATION,COMPONENT_NAME,TARGET_GUID,VERSION FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME = 'oracle.rdbms')  COMP, \n"
                                                                               + "  (SELECT TARGET_GUID,TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = 'host') TARGETS, \n"
                                                                               + "  (SELECT TARGET_GUID,PROPERTY_NAME,PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE PROPERTY_NAME = 'OS') PROPS \n"
                                                                               + "WHERE  OH.HOST_NAME                  = COMP.HOST_NAME \n"
                                                                               + "     AND OH.HOME_LOCATION            = COMP.HOME_LOCATION \n"
                                                                               + "     AND OH.TARGET_GUID              = COMP.TARGET_GUID \n"
                                                                               + "     AND COMP.TARGET_GUID NOT IN"
                                                                               + "         (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs')"
                                                                               + "     AND TARGETS.TARGET_GUID         = OS.TARGET_GUID \n"
                                                                               + "     AND OH.HOST_NAME                = TARGETS.TARGET_NAME \n"
                                                                               + "     AND TARGETS.TARGET_GUID         = PROPS.TARGET_GUID \n"
                                                                               + "     AND UPPER(OH.HOST_NAME)         LIKE ? \n"
                                                                               + "     AND COMP.VERSION                LIKE ? \n"
                                                                               + "     AND UPPER(PROPS.PROPERTY_VALUE) LIKE ? \n"
                                                                               + "     AND OH.ARU_ID = ? \n"
                                                                               + "UNION SELECT ?, ?, ?, ?, ? FROM DUAL WHERE LENGTH(?) > 0 ORDER BY 1 \n";

  /**
   * Shows snapshot end times as year/month/day with time, but matches the placeholder against
   * month/day/year text, so a pattern such as 12/% selects every December.
   */
  private static final String                      SqlSnapshots              = "SELECT DISTINCT snap_id, "
                                                                               + "TO_CHAR(end_interval_time, 'YYYY/MM/DD HH24:MI') end_interval_time "
                                                                               + "FROM dba_hist_snapshot "
                                                                               + "WHERE dbid = ? AND TO_CHAR(end_interval_time, 'MM/DD/YYYY') like ? "
                                                                               + "ORDER BY 1 DESC";

  /**
   * NVL(?, snap_id -1) and NVL(?, snap_id +1) make a null bound always true, so leaving the low or
   * high snap id null removes that side of the range.
   */
  private static final String                      SqlInstancesSS            = "SELECT DISTINCT instance_name "
                                                                               + "FROM dba_hist_snapshot ss, dba_hist_database_instance i "
                                                                               + "WHERE i.dbid = ? "
                                                                               + "AND snap_id >= NVL(?, snap_id -1) "
                                                                               + "AND snap_id <= NVL(?, snap_id +1) "
                                                                               + "AND instance_name LIKE ? "
                                                                               + "AND ss.dbid = i.dbid "
                                                                               + "AND ss.instance_number = i.instance_number "
                                                                               + "ORDER BY 1";

  /**
   * A null second placeholder becomes '%' through NVL, so every baseline's snap range counts.
   */
  private static final String                      SqlInstancesBsln          = "SELECT DISTINCT instance_name "
                                                                               + "FROM dba_hist_snapshot ss, dba_hist_database_instance i, dba_hist_baseline b "
                                                                               + "WHERE i.dbid = ? "
                                                                               + "AND baseline_name like NVL(?, '%') "
                                                                               + "AND snap_id >= b.start_snap_id "
                                                                               + "AND snap_id <= b.end_snap_id "
                                                                               + "AND instance_name LIKE ? "
                                                                               + "AND ss.dbid = i.dbid "
                                                                               + "AND ss.instance_number = i.instance_number "
                                                                               + "ORDER BY 1";

  /**
   * Takes the host-name pattern first, then one host to omit, compared against UPPER(target_name).
   */
  private static final String                      SqlListHostOnlyLov        = "SELECT target_name FROM mgmt_targets "
                                                                               + "WHERE target_type = 'host' AND "
                                                                               + "target_name LIKE ? AND UPPER(target_name) != ? ORDER BY 1 \n";

  /* OLS query */
  private static final String                      SqlOLSProgUnits           = "SELECT OWNER, OBJECT_NAME, OBJECT_TYPE FROM SYS.DBA_OBJECTS"
                                                                               + " WHERE OBJECT_TYPE IN ('PACKAGE', 'FUNCTION', 'PROCEDURE')"
                                                                               + " AND OWNER LIKE ? AND OBJECT_NAME LIKE ?";

  /**
   * Matches the policy exactly and the level long name by pattern.
   */
  private static final String                      SqlPolicyLevels           = "SELECT LONG_NAME, SHORT_NAME FROM LBACSYS.DBA_SA_LEVELS"
                                                                               + " WHERE POLICY_NAME = ? AND LONG_NAME LIKE ? ORDER BY 1";

  /**
   * Query to get all the targets of type 'oracle_database' and 'rac_database'
   */

  private static final String                      SqlAllTargetDbs           = "select tar.target_name, tar.host_name,tarprop.property_value propvalue, tar.target_type"
                                                                               + " from mgmt_targets tar, mgmt_target_properties tarprop "
                                                                               + " where tarprop.property_name IN ('DBVersion') and "
                                                                               + " (target_type='oracle_database' OR target_type='rac_database') "
                                                                               + "and tar.TARGET_GUID=tarprop.TARGET_GUID and tar.target_name like ? " + " and tar.host_name like ? and tarprop.property_value like ? and target_type like ?";

  /**
   * Query to list only RAC_DATABASE and non RAC Database or PLUGGABLE DATABASE
   */
  private static final String                      SqlListDBDisplayNameLov   = "SELECT target_name, type_display_name FROM mgmt_targets WHERE "
                                                                               + "(target_type = 'rac_database' OR " + "target_type = 'oracle_pdb' OR "
                                                                               + "(target_type = 'oracle_database' AND " + "target_guid NOT IN (SELECT member_target_guid "
                                                                               + "FROM mgmt$target_members WHERE aggregate_target_type = 'rac_database') ))"
                                                                               + " AND target_name LIKE ? ORDER BY 1\n";

  /* ASM ACL users and groups */
  private static final String                      SqlAclUsers               = "SELECT os_name from v$asm_user u, v$asm_diskgroup dg where os_name LIKE ? "
                                                                               + "and u.group_number = dg.group_number and dg.name = ? "
                                                                               + "ORDER BY 1";

  /**
   * Takes the user-group pattern first, then the disk group name exactly.
   */
  private static final String                      SqlAclGroup               = "SELECT ug.name FROM v$asm_usergroup ug,v$asm_diskgroup dg "
                                                                               + "WHERE ug.name LIKE ? and ug.group_number=dg.group_number "
                                                                               + "and dg.name=? ORDER BY 1";

  /**
   * Takes the file-group pattern, then the exact disk group name. There is no ORDER BY.
   */
  private static final String                      SqlFileGroup              = "SELECT fg.name FROM v$asm_filegroup fg, v$asm_diskgroup dg "
                                                                               + "WHERE fg.name LIKE ? AND fg.group_number = dg.group_number "
                                                                               + "AND dg.name = ?";

  /**
   * Key for the recovery-catalog Oracle home lookup, registered after lovDesc and lovDbVer are
   * cleared.
   */
  public static final String                       LIST_RC_ORACLE_HOME       = "ListRCOracleHome";

  /**
   * Filters rdbms homes by upper-cased host pattern and by COMP.VERSION >= ?, compared as text,
   * then sorts by host.
   */
  private static final String                      SqlListRCOracleHome       = "\n"
                                                                               + "SELECT OH.HOST_NAME     AS \"Host Name\", \n"
                                                                               + "       OH.HOME_LOCATION AS \"Oracle Home Location\", \n"
                                                                               + "       COMP.VERSION AS \"Oracle Server Version\", \n"
                                                                               + "       OS.NAME AS \"O/S Type\", \n"
                                                                               + "       OS.BASE_VERSION AS \"O/S Version\" \n"
                                                                               + "FROM   MGMT$OH_HOME_INFO OH, \n"
                                                                               + "       MGMT$OS_SUMMARY OS, \n"
                                                                               + "       MGMT$OH_COMPONENT COMP, \n"
                                                                               + "       MGMT_TARGETS TARGETS, \n"
                                                                               + "       MGMT_TARGET_PROPERTIES PROPS \n"
                                                                               + "WHERE  OH.HOST_NAME                  = COMP.HOST_NAME \n"
                                                                               + "     AND OH.HOME_LOCATION            = COMP.HOME_LOCATION \n"
                                                                               + "     AND OH.TARGET_GUID              = COMP.TARGET_GUID \n"
                                                                               + "     AND COMP.COMPONENT_NAME         = 'oracle.rdbms' \n"
                                                                               + "     AND TARGETS.TARGET_GUID         = OS.TARGET_GUID \n"
                                                                               + "     AND OH.HOST_NAME                = TARGETS.TARGET_NAME \n"
                                                                               + "     AND TARGETS.TARGET_GUID         = PROPS.TARGET_GUID \n"
                                                                               + "     AND PROPS.PROPERTY_NAME         = 'OS' \n"
                                                                               + "     AND UPPER(OH.HOST_NAME)         LIKE ? \n"
                                                                               + "     AND COMP.VERSION                >= ? \n"
                                                                               + "     ORDER BY 1 \n";

  // List RC users
  public static final String                       LIST_RC_USER              = "ListRCUser";

  /**
   * Lists every user matching the pattern, sorted by name.
   */
  private static final String                      SqlListRCUser             = "select username from sys.dba_users "
                                                                               + "where username like ? ORDER BY username";

  /**
   * Lists composite targets whose CATEGORY_PROP_1 is not Admin, matched by name.
   */
  private static final String                      SqlAllGroups              = "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE='composite' AND CATEGORY_PROP_1 != 'Admin' "
                                                                               + "AND TARGET_NAME LIKE ? ORDER BY 1";

  /* Clone Database Related LOVs */
  // list DB TARGETS for DATABASE CLONING
  private static final String                      SqlListDatabaseCM         = "SELECT * from"
                                                                               + " ("
                                                                               + "  SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version"
                                                                               + "   FROM mgmt_targets t, mgmt_target_properties v"
                                                                               + "   WHERE t.target_type = 'oracle_database'"
                                                                               + "     AND v.target_guid = t.target_guid"
                                                                               + "     AND v.property_name = 'Version'"
                                                                               + "     AND (not exists (select 1"
                                                                               + "                      from mgmt_target_properties c"
                                                                               + "                      where t.target_guid = c.target_guid"
                                                                               + "                       and c.property_name = 'CDB'))"
                                                                               + "     AND (exists (select 1"
                                                                               + "                  from gc_licensed_targets lt"
                                                                               + "                  where t.target_guid = lt.target_guid"
                                                                               + "                    and lt.pack_name = 'db_lifecycle_mgmt'))"
                                                                               + "   UNION ALL"
                                                                               + "   SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version"
                                                                               + "   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c"
                                                                               + "   WHERE t.target_type = 'oracle_database'"
                                                                               + "     AND v.target_guid = t.target_guid"
                                                                               + "     AND c.target_guid = t.target_guid"
                                                                               + "     AND c.property_name = 'CDB'"
                                                                               + "     AND c.property_value = 'NO'"
                                                                               + "     AND v.property_name = 'Version'"
                                                                               + "     AND (exists (select 1"
                                                                               + "                  from gc_licensed_targets lt"
                                                                               + "                  where t.target_guid = lt.target_guid"
                                                                               + "                    and lt.pack_name = 'db_lifecycle_mgmt'))"
                                                                               + "   UNION ALL"
                                                                               + "   SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version"
                                                                               + "   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r"
                                                                               + "   WHERE t.target_guid = v.target_guid"
                                                                               + "     AND t.target_guid = r.target_guid"
                                                                               + "     AND t.target_type = 'oracle_pdb'"
                                                                               + "     AND v.property_name = 'Version'"
                                                                               + "     AND r.property_name = 'IS_ROOT'"
                                                                               + "     AND upper(r.property_value) = 'NO'"
                                                                               + "     AND (exists (select 1"
                                                                               + "                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb"
                                                                               + "                  where t.target_guid = a.source_me_guid"
                                                                               + "                    and a.dest_me_guid = tcdb.target_guid"
                                                                               + "                    and tcdb.target_guid = lt.target_guid"
                                                                               + "                    and a.assoc_type = 'member_of_composite_app'"
                                                                               + "                    and lt.pack_name = 'db_lifecycle_mgmt'))" + " )"
                                                                               + " WHERE (version like '9.%' or version like '1_.%')"
                                                                               + "   AND NLS_UPPER(target_name) LIKE '%' || NLS_UPPER(?) || '%' ORDER BY 1 ";

  /**
   * Excludes MGMT_VIEW and wraps the value in % on both sides after NLS_UPPER, so adm matches
   * SYSADMIN and ADMIN2 alike.
   */
  private static final String                      SqlListEMAdminCM          = "SELECT user_name FROM gc_users WHERE user_name <> 'MGMT_VIEW' "
                                                                               + "AND NLS_UPPER(user_name) LIKE '%' || NLS_UPPER(?) || '%' ORDER BY 1";

  /**
   * Uses the same %…% case-insensitive substring match on plan names. Rows sort by name and then
   * owner.
   */
  private static final String                      SqlListChangePlanCM       = "select change_plan_name, change_plan_description, "
                                                                               + "change_plan_owner from mgmt$cm_change_plans where "
                                                                               + "NLS_UPPER(change_plan_name) LIKE '%' || "
                                                                               + "NLS_UPPER(?) || '%' order by change_plan_name, change_plan_owner";

  /**
   * Keeps ENABLED or REMOTE volumes with a null USAGE. Size becomes gigabytes to four places: 1536
   * MB shows 1.5. Three patterns follow, for volume device, volume name and disk group.
   */
  private static final String                      SqlVolumeDevice           = "SELECT v.VOLUME_DEVICE, v.VOLUME_NAME, dg.NAME, "
                                                                               + "round(v.SIZE_MB/1024, 4), v.REDUNDANCY, "
                                                                               + "v.STRIPE_WIDTH_K, v.STRIPE_COLUMNS FROM V$ASM_VOLUME v, "
                                                                               + "V$ASM_DISKGROUP dg "
                                                                               + "WHERE dg.GROUP_NUMBER=v.GROUP_NUMBER "
                                                                               + "AND (v.STATE = 'ENABLED' OR v.STATE = 'REMOTE') "
                                                                               + "AND v.USAGE is null "
                                                                               + "AND v.VOLUME_DEVICE LIKE ? "
                                                                               + "AND v.VOLUME_NAME LIKE ? AND dg.NAME  LIKE ? "
                                                                               + "ORDER BY 1";

  /**
   * Reports sizes in gigabytes and the used share as a percentage. With TOTAL_MB 2048 and
   * USABLE_FILE_MB 512 it shows 0.5 usable, 2 total, 1.5 used and 75.00 percent. Only MOUNTED or
   * CONNECTED groups appear.
   */
  private static final String                      SqlMountedDiskGroup       = "SELECT NAME, TYPE, round(USABLE_FILE_MB/1024, 4), "
                                                                               + "round(TOTAL_MB/1024, 4), round(TOTAL_MB/1024, 4) - "
                                                                               + "round(USABLE_FILE_MB/1024,4), "
                                                                               + "round(((TOTAL_MB - USABLE_FILE_MB)/TOTAL_MB)*100, 2) "
                                                                               + "FROM V$ASM_DISKGROUP WHERE (STATE='MOUNTED' OR STATE = 'CONNECTED') and NAME LIKE ? "
                                                                               + "ORDER BY 1";

  /**
   * Applies two patterns, tag and file system, with DISTINCT pairs.
   */
  private static final String                      SqlTagNamesAll            = "SELECT distinct TAG_NAME, FS_NAME from v$asm_acfstag "
                                                                               + "where TAG_NAME LIKE ? and FS_NAME LIKE ? ORDER BY 1";

  /**
   * Matches the tag by pattern but the file system exactly.
   */
  private static final String                      SqlTagNames               = "SELECT distinct TAG_NAME, FS_NAME from v$asm_acfstag "
                                                                               + "where TAG_NAME LIKE ? and FS_NAME=? ORDER BY 1";

  /**
   * The outer join keeps root rows, which have no v$pdbs match, so they reach the con_id = 1 test.
   * The second placeholder must equal CDB$ROOT to include them, and the third names a PDB whose
   * tables to include.
   */
  private static final String                      SqlTablesPDB              = "SELECT a.owner, a.table_name "
                                                                               + "FROM sys.cdb_tables a, sys.v$pdbs b "
                                                                               + "WHERE a.owner LIKE ? and a.con_id = b.con_id(+) "
                                                                               + "and ((a.con_id = 1 and 'CDB$ROOT' = ?) or (b.name = ?)) ORDER BY 1";

  //Schema in a PDB
  private static final String                      SqlSchemasPDB             = "SELECT a.username FROM sys.cdb_users a, sys.v$pdbs b "
                                                                               + "WHERE username LIKE ? and a.con_id = b.con_id(+) and ((a.con_id = 1 and 'CDB$ROOT' = ?) " 
                                                                               + "or (b.name = ?)) ORDER BY 1";

  //List Pluggable Databases for a CDB 
  private static final String                      SqlPDBsFromCDB             = "select name from v$containers where "
                                                                                + "name != 'PDB$SEED' and name like ? order by name";

  /**
   * Offset that separates equal-filter bindings from plain filter bindings; useEqualFilter and
   * isEqualBinding work with the same 1000.
   */
  private static final int                         iEqualFilter              = 1000;

  /**
   * Boundary below which pre-filter bindings count as equal bindings, matching the -1000 shift in
   * useEqualPreFilter.
   */
  private static final int                         iEqualPreFilter           = -1000;

    /**
     * Maps each identifier string to its LovDescriptor. It is declared before the static block,
     * and static initializers run in textual order, so the map exists when the block starts
     * putting entries. All writes happen during class initialization, which the JVM completes
     * before any thread uses the class.
     */
    private static  HashMap hashLov = new HashMap();

    /**
     * Scratch handle on the descriptor most recently registered with an assignment inside put.
     * Follow-up setters act through it, so a block that puts without assigning leaves it pointing
     * at an older descriptor.
     */
    private static LovDescriptor lovDesc;

    /**
     * Receives the LovDescriptorDatabaseVersion returned by setLovDbVersion in one block; it is
     * cleared again near the end of the initializer.
     */
    private static LovDescriptorDatabaseVersion lovDbVer;

    // Registers every LOV descriptor under its identifier
    static {
        // BEGIN LOV for PDB/Non-CDB Managed Database SELECTION
        {
            // Each block builds parallel arrays: columnHeader and columnFormat describe the
            // query's columns in order, columnSelect picks some of those header names, and filter
            // lists the labels that useFilter indices point into.
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"DATABASE", "TYPE", "HOST"};
            String[] columnSelect={"DATABASE", "TYPE", "HOST"};
            String[] filter={"DATABASE"};
            // The binding array has one entry per ? in the SQL, in order. useFilter(0) routes the
            // DATABASE filter, filter[0], into the outer target_name LIKE.
            int[] binding = {useFilter(0)};
            // The inner UNION merges every oracle_pdb target with oracle_database targets whose
            // CDB property is NO, removing duplicate rows. The outer query then applies the name
            // pattern and sort once to the merged set.
            final String sql = 
                    "SELECT target_name, target_type, host_name \n"+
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
                    " WHERE target_name LIKE ? ORDER BY 1\n"+
                    "";
            // Assigning inside the put leaves lovDesc pointing at this descriptor, which is how
            // the next statement can reach it after registration.
            hashLov.put("ListPDBNonCDB", lovDesc = new LovDescriptor("TITLE_MANAGED_DATABASE", 
                                 "TITLE_MANAGED_DATABASE", "MSG_TEXT_SEARCH_ITEM",
                                 sql, columnHeader, columnFormat,
                                 columnSelect, filter, binding));
            // Only descriptors held in lovDesc can get follow-up calls like this. Blocks that hand
            // new LovDescriptor straight to put have no handle left afterwards.
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for PDB/Non-CDB Managed Database SELECTION

        // BEGIN LOV for Managed Database SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"DATABASE", "HOST"};
            String[] columnSelect={"DATABASE", "HOST"};
            String[] filter={"DATABASE"};
            // Has one placeholder and one filter binding. Both DATABASE and HOST are in
            // columnSelect, so a chosen row offers both values.
            int[] binding = {useFilter(0)};
            // Returns only oracle_database targets; unlike ListPDBNonCDB, PDB targets are not
            // included.
            final String sql =
                    "SELECT t.target_name db_target_name, t.host_name host_target_name \n"+
                    "FROM mgmt_targets t \n"+
                    "WHERE t.target_type = 'oracle_database' AND \n"+
                    "      t.target_name LIKE ? ORDER BY 1\n"+
                      "";
            hashLov.put("ListManagedDatabase", lovDesc = new LovDescriptor("TITLE_MANAGED_DATABASE", 
                                                         "TITLE_MANAGED_DATABASE", "MSG_TEXT_SEARCH_ITEM",
                                                         sql, columnHeader,
                                                         columnFormat, columnSelect,
                                                         filter, binding));
             // Flagged with setSpecialEMConnection(true) through the handle assigned on the put
             // line.
             lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Managed Database SELECTION

        // BEGIN LOV for Target Database SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"DATABASE", "HOST", "VERSION", "TYPE"};
            String[] columnSelect={"DATABASE"};
            // The four filter labels line up with the four LIKE placeholders: name, host, version,
            // type.
            String[] filter={"DATABASE", "HOST", "VERSION", "TYPE"};
            // Binds filters 0 to 3 one-to-one and in order. Only DATABASE is in columnSelect, so
            // host, version and type narrow the search without being selected.
            int[] binding = {useFilter(0), useFilter(1),useFilter(2),useFilter(3)};
            // Joins each oracle_database or rac_database target to its DBVersion property. The
            // VERSION filter is matched against that property value, so 11.% narrows by release
            // text, and the TYPE filter against target_type, so rac% keeps cluster databases only.
            final  String sql =  "select tar.target_name, tar.host_name,tarprop.property_value propvalue, tar.target_type from mgmt_targets tar, mgmt_target_properties tarprop  where tarprop.property_name IN (\'DBVersion\') and  (target_type=\'oracle_database\' OR target_type=\'rac_database\') and tar.TARGET_GUID=tarprop.TARGET_GUID and tar.target_name like ?  and tar.host_name like ? and tarprop.property_value like ? and target_type like ?";
           hashLov.put("ListTargetDatabases",lovDesc =  new LovDescriptor("TITLE_MANAGED_DATABASE", "TITLE_MANAGED_DATABASE", "MSG_TEXT_SEARCH_ITEM",sql, columnHeader, columnFormat, columnSelect, filter, binding));
           lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Target Database SELECTION

        // BEGIN LOV for Schema SELECTION
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SCHEMA"};
            String[] columnSelect={"SCHEMA"};
            String[] filter={"SCHEMA"};
            int[] binding = {useFilter(0)};
            // Registered without touching lovDesc, so no alternate queries or flags can be
            // attached; lovDesc still holds ListTargetDatabases.
            hashLov.put("ListSchema", new LovDescriptor("TITLE_SCHEMA", 
                    "TITLE_SCHEMA", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT username FROM sys.dba_users WHERE username LIKE ? ORDER BY 1",
                    columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END LOV for Schema SELECTION

        // BEGIN LOV for Invalid Object Schema SELECTION
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SCHEMA"};
            String[] columnSelect={"SCHEMA"};
            String[] filter={"SCHEMA"};
            int[] binding = {useFilter(0)};
            // Returns DISTINCT owners of at least one INVALID object, so a schema with no invalid
            // objects never appears even when the pattern matches it.
            hashLov.put("ListInvObjSchema", new LovDescriptor("TITLE_SCHEMA", 
                         "TITLE_SCHEMA", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT DISTINCT owner FROM sys.dba_objects WHERE status = \'INVALID\' AND owner LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END LOV for Invalid Object Schema SELECTION

        // BEGIN LOV for Manage Targets Host Oracle Home SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"COL_HOST", "COL_ORACLE_HOME", "COL_ORACLE_SERVER_VER", "COL_OS", "COL_OS_VERSION"};
            // Five display columns come from the host/home query, but columnSelect takes only host
            // and home.
            String[] columnSelect={"COL_HOST", "COL_ORACLE_HOME"};
            String[] filter = {"COL_HOST"};
            // Ten entries cover the ten placeholders. useFilter(0)=0 feeds the host pattern,
            // useEqualPreFilter(0)=-1001 the version, (1)=-1002 the OS value and (7)=-1008 the
            // ARU_ID. Pre-filters 2 to 6 (-1003 to -1007) fill the extra DUAL row's five columns,
            // and pre-filter 2 again feeds LENGTH(?). Callers must supply pre-filter values 0
            // through 7.
            int[] binding = {useFilter(0), useEqualPreFilter(0), useEqualPreFilter(1), useEqualPreFilter(7), useEqualPreFilter(2),
                useEqualPreFilter(3), useEqualPreFilter(4), useEqualPreFilter(5), useEqualPreFilter(6), useEqualPreFilter(2)};

            // Passes the SqlListHostOHLov constant itself, so editing that constant changes this
            // lookup's query and may change its placeholder count.
            hashLov.put("ListManagedHostOH", lovDesc =
                    new LovDescriptor("HOST_LOV_TITLE","HOST_LOV_HEADER",
                                      "SELECT_DESTINATION_INSTRUCTION",
                                      SqlListHostOHLov, columnHeader, columnFormat, columnSelect, filter, binding));
             lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Manage Targets Host Oracle Home SELECTION

        // BEGIN LOV for SCHEMA SELECTION
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SCHEMA"};
            String[] columnSelect={"SCHEMA"};
            String[] filter={"SCHEMA"};
            int[] binding = {useFilter(0)};

            // The UNION adds a PUBLIC row whatever the pattern is, so even a filter that matches
            // no user returns PUBLIC. A real user named PUBLIC would collapse into that same row.
            hashLov.put("ListSchemaWithPubUser", new LovDescriptor("TITLE_SCHEMA", 
                                                 "TITLE_SCHEMA","MSG_TEXT_SEARCH_ITEM",
                                                 "SELECT username FROM sys.dba_users WHERE username LIKE ? " + "UNION SELECT 'PUBLIC' FROM dual " + "ORDER BY 1", columnHeader,  columnFormat, columnSelect, filter, binding));

        }

        // END LOV for SCHEMA SELECTION

        // BEGIN LOV for Schema and Table Search
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SCHEMA"};
            String[] columnSelect={"SCHEMA"};
            String[] filter={"SCHEMA"};
            // The default and both release variants attached below share this one-entry binding
            // array.
            int[] binding = {useFilter(0)};
            // Default form over sys.user$ and sys.obj$ with a USE_HASH hint on the join.
            hashLov.put("ListSchemaWithTable", lovDesc = new LovDescriptor("TITLE_SCHEMA", 
                    "TITLE_SCHEMA", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT /*+ USE_HASH(o u) */ DISTINCT u.name from sys.user$ u, sys.obj$ o "+
                    "where o.owner#=u.user# and o.type# IN (2,3,19,25,34) and u.name LIKE ? "+
                    "ORDER BY 1", columnHeader, columnFormat, columnSelect, filter, binding));
            // setQueryFor112E takes only SQL text, so this variant must keep exactly one
            // placeholder in the same role, because it reuses the descriptor's binding array.
            lovDesc.setQueryFor112E("SELECT /*+ USE_HASH(o u) */ DISTINCT u.name " +
                                    "from sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
                                    "where o.owner#=u.user# and o.type# IN (2,3,19,25,34) and u.name LIKE ? and u.type# !=2 " +
                                    "ORDER BY 1");
            
            // The setQueryFor12 variant follows the same one-placeholder rule and drops the
            // u.type# test.
            lovDesc.setQueryFor12("SELECT /*+ USE_HASH(o u) */ DISTINCT u.name " +
                                  "from sys.\"_BASE_USER\" u, sys.obj$ o " +
                                  "where o.owner#=u.user# and o.type# IN (2,3,19,25,34) and u.name LIKE ? " +
                                  "ORDER BY 1");
        }

        // END LOV for Schema and Table Search

        // BEGIN LOV for Types SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"STRM_OWNER", "STRM_TYPE"};
            String[] columnSelect={"STRM_OWNER", "STRM_TYPE"};
            String[] filter={"STRM_OWNER"};
            int[] binding = {useFilter(0)};
            // Filters on owner only and has no ORDER BY; type names are not filtered, so a broad
            // owner pattern returns every type the owner has.
            hashLov.put("ListTypes",new  LovDescriptor("TITLE_STRM_TYPE","TITLE_STRM_TYPE",
                                      "MSG_TEXT_SEARCH_ITEM","SELECT OWNER, TYPE_NAME from sys.dba_types where OWNER LIKE ?",
                                      columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END LOV for Types SELECTION


        // BEGIN LOV for RULESET SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"RULESET_OWNER", "RULESET_NAME"};
            String[] columnSelect={"RULESET_OWNER", "RULESET_NAME"};
            String[] filter={"RULESET_OWNER"};
            int[] binding = {useFilter(0)};
            // Filters on owner only and has no ORDER BY, so rows come back in whatever order the
            // view yields.
            hashLov.put("ListRuleSet",new  LovDescriptor("TITLE_RULESET","TITLE_RULESET",
                        "MSG_TEXT_SEARCH_ITEM","SELECT rule_set_owner, rule_set_name from sys.dba_rule_sets where rule_set_owner LIKE ?",
                        columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END LOV for RULESET SELECTION

        // BEGIN LOV for User SELECTION which are not locked
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"USER"};
            String[] columnSelect={"USER"};
            String[] filter={"USER"};
            int[] binding = {useFilter(0)};
            // Reads the same dba_users view as ListSchema but keeps only OPEN accounts and is
            // later flagged.
            hashLov.put("ListUserOpen",lovDesc =  new LovDescriptor("TITLE_USER_OPEN","TITLE_USER_OPEN",
                         "MSG_TEXT_SEARCH_ITEM",
                         "SELECT DISTINCT username FROM sys.dba_users WHERE username LIKE ? AND account_status=\'OPEN\' ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
            // Applies the flag to ListUserOpen through lovDesc; ListSchema, over the same view, is
            // registered without it.
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for User SELECTION

        // [FLASHBACK]
        // BEGIN Restore Point SELECTION
        {
            // Header and format pairs line up with the five selected columns: STORAGE_SIZE and
            // CREATION_SCN get numberFormat, the other three textFormat.
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "numberFormat", "numberFormat"};
            String[] columnHeader={ "RESTORE_POINT_NAME", "CREATION_TIME", "GUARANTEED", "STORAGE_SIZE", "CREATION_SCN"};
            String[] columnSelect={"RESTORE_POINT_NAME"};
            String[] filter={"RESTORE_POINT_NAME"};
            int[] binding = {useFilter(0)};
            // Only the restore point name is in columnSelect, although time, guarantee flag, size
            // and SCN are all shown.
            hashLov.put("ListRestorePoint",lovDesc =  new LovDescriptor("TITLE_RESTORE_POINT","TITLE_RESTORE_POINT","MSG_TEXT_SEARCH_ITEM",
                      "SELECT name, time, guarantee_flashback_database, storage_size, scn FROM v$restore_point WHERE name LIKE ? ORDER BY scn DESC",
                          columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END Restore Point SELECTION

        // [FLASHBACK]
        // BEGIN TAG SELECTION

        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"TAG"};
            String[] columnSelect={"TAG"};
            String[] filter={"TAG"};
            int[] binding = {useFilter(0)};
            // lovDesc is reassigned here, but nothing further is set on it in this block; the
            // assignment only moves the scratch handle.
            hashLov.put("ListTag", lovDesc = new LovDescriptor("TITLE_TAG","TITLE_TAG","MSG_TEXT_SEARCH_ITEM",
                       "SELECT tag FROM v$backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE' and tag LIKE ? ORDER BY 1",
                       columnHeader, columnFormat, columnSelect, filter, binding));

        }

        // END TAG SELECTION

        // [FLASHBACK]
        // BEGIN TAG_RC SELECTION

        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"TAG"};
            String[] columnSelect={"TAG"};
            String[] filter={"TAG"};
            int[] binding = {useFilter(0)};
            // Uses the same arrays and binding as ListTag, read from the recovery catalog view
            // rc_backup_files.
            hashLov.put("ListTagRc", lovDesc =  new LovDescriptor("TITLE_TAG","TITLE_TAG","MSG_TEXT_SEARCH_ITEM",
                       "SELECT tag FROM rc_backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE' and tag LIKE ? ORDER BY 1",
                       columnHeader, columnFormat, columnSelect, filter, binding));
        }

        // END TAG_RC SELECTION

        // [FLASHBACK]
        // BEGIN TAG SELECTION ( For Pre 10i)
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"TAG"};
            String[] columnSelect={"TAG"};
            String[] filter={"TAG"};
            int[] binding = {useFilter(0)};
            // The pre-10i tag list drops the file-type and status conditions entirely.
            hashLov.put("ListTagPre10i", lovDesc = new LovDescriptor("TITLE_TAG","TITLE_TAG","MSG_TEXT_SEARCH_ITEM",
            "SELECT tag FROM v$backup_piece WHERE tag LIKE ? ORDER BY 1",
            columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END TAG SELECTION ( For Pre 10i)

        // BEGIN [SOURCE_BACKUP]: Backup Job SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "numberFormat"};
            String[] columnHeader={"BACKUP_JOB_NAME", "START_TIME", "TYPE", "SESSION_KEY"};
            // Picks the job name and SESSION_KEY, skipping start time and type. SESSION_KEY is the
            // column given numberFormat.
            String[] columnSelect={"BACKUP_JOB_NAME","SESSION_KEY"};
            String[] filter={"BACKUP_JOB_NAME"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListBackup",lovDesc =  new LovDescriptor("TITLE_BACKUP_JOB","TITLE_BACKUP_JOB","MSG_TEXT_SEARCH_ITEM",
                     "SELECT command_id, start_time, input_type, session_key FROM v$rman_backup_job_details WHERE command_id LIKE ? ORDER BY start_time DESC",
                       columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END [SOURCE_BACKUP]: Backup Job SELECTION
        // BEGIN [SOURCE_BACKUP_RC]: Backup Job SELECTION

        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "numberFormat"};
            String[] columnHeader={"BACKUP_JOB_NAME", "START_TIME", "TYPE", "SESSION_KEY"};
            String[] columnSelect={"BACKUP_JOB_NAME","SESSION_KEY"};
            String[] filter={"BACKUP_JOB_NAME"};
            int[] binding = {useFilter(0)};
            // Uses the same arrays as ListBackup over the recovery catalog's job view.
            hashLov.put("ListBackupRC", lovDesc =  new LovDescriptor("TITLE_BACKUP_JOB","TITLE_BACKUP_JOB","MSG_TEXT_SEARCH_ITEM",
                       "SELECT command_id, start_time, input_type, session_key FROM rc_rman_backup_job_details WHERE command_id LIKE ? ORDER BY start_time DESC",
                        columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END [SOURCE_BACKUP_RC]: Backup Job SELECTION
        // BEGIN TABLESPACE SELECTION, excluding temporary, undo, SYSTEM and SYSAUX tablespaces
        {
            // In this block the suffixed arrays hold the default five-column layout and the plain
            // ones the 8.1.7 layout. That is the reverse of the temporary and permanent blocks
            // below.
            String[] columnFormat1={"textFormat", "textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader1={"TABLESPACE_NAME", "STATUS", "TYPE", "EXTENT_MANAGEMENT", "SEGMENT_MANAGEMENT"};
            String[] columnSelect1={"TABLESPACE_NAME"};
            String[] filter1={"TABLESPACE"};
            int[] binding = {useFilter(0)};
            // Default query. The 8.1.7 alternative registered below binds through this same
            // single-entry array, so it must also have exactly one placeholder.
            hashLov.put("ListTablespace",lovDesc =  new LovDescriptor("TITLE_TABLESPACE","TITLE_TABLESPACE","MSG_TEXT_SEARCH_ITEM",
                       "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT "+
                               " FROM sys.dba_tablespaces WHERE CONTENTS!=\'TEMPORARY\' AND CONTENTS!=\'UNDO\' AND TABLESPACE_NAME!=\'SYSTEM\' AND TABLESPACE_NAME!=\'SYSAUX\' AND tablespace_name LIKE ? ORDER BY 1,2,3,4",
                       columnHeader1, columnFormat1, columnSelect1, filter1, binding));
            // Query for 8.1.7 databases
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"TABLESPACE_NAME", "STATUS", "TYPE", "EXTENT_MANAGEMENT"};
            // The version-specific variant selects four columns (including CONTENTS) with one
            // header and format each, and reuses the default columnSelect.
            lovDesc.setLovDbVersion("8.1.7","SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT FROM sys.dba_tablespaces"+
            " WHERE CONTENTS!=\'TEMPORARY\' AND CONTENTS!=\'UNDO\' AND TABLESPACE_NAME!=\'SYSTEM\' AND TABLESPACE_NAME!=\'SYSAUX\' AND tablespace_name LIKE ? ORDER BY 1,2,3",
                                columnHeader, columnFormat, columnSelect1);
        }
        // END TABLESPACE SELECTION
        // BEGIN TABLESPACE SELECTION for all tablespaces
        {
            String[] columnFormat1={"textFormat", "textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader1={"TABLESPACE_NAME", "STATUS", "TYPE", "EXTENT_MANAGEMENT", "SEGMENT_MANAGEMENT"};
            String[] columnSelect1={"TABLESPACE_NAME" };
            String[] filter1={"TABLESPACE"};
            int[] binding = {useFilter(0)};
            // Lists all tablespaces with no exclusions. The 8.1.7 form below differs only by the
            // missing segment column and the shorter sort.
            hashLov.put("ListTablespaceAll", lovDesc = new LovDescriptor("TITLE_TABLESPACE","TITLE_TABLESPACE","MSG_TEXT_SEARCH_ITEM",
                    "SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT"+
                    " FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1,2,3,4,5",
                    columnHeader1, columnFormat1, columnSelect1, filter1, binding));
            // Query for 8.1.7 databases
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"TABLESPACE_NAME", "STATUS", "TYPE", "EXTENT_MANAGEMENT"};
            // Keeps the LovDescriptorDatabaseVersion returned by setLovDbVersion in lovDbVer. This
            // is the only registration whose version object is kept in a field.
            lovDbVer = lovDesc.setLovDbVersion("8.1.7","SELECT TABLESPACE_NAME,STATUS,CONTENTS,EXTENT_MANAGEMENT"+
            " FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1,2,3",
            columnHeader, columnFormat, columnSelect1);
        }
        // END TABLESPACE SELECTION
        // BEGIN TEMP TABLESPACE SELECTION
        {
            // Here the plain arrays are the default four-column layout and the suffixed ones the
            // three-column 8.1.7 layout.
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"TABLESPACE_NAME", "STATUS", "EXTENT_MANAGEMENT", "SEGMENT_MANAGEMENT"};
            String[] columnSelect={"TABLESPACE_NAME"};
            String[] filter={"TABLESPACE"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListTablespaceTemp", lovDesc = new LovDescriptor("TITLE_TABLESPACE","TITLE_TABLESPACE","MSG_TEXT_SEARCH_ITEM",
                    "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT"+
                      " FROM sys.dba_tablespaces WHERE CONTENTS=\'TEMPORARY\' AND TABLESPACE_NAME LIKE ? ORDER BY 1,2,3,4",
                     columnHeader, columnFormat, columnSelect, filter, binding));
            // Query for 8.1.7 databases
            String[] columnFormat1={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader1={"TABLESPACE_NAME", "STATUS", "EXTENT_MANAGEMENT"};
            // The 8.1.7 variant gets its own three headers and formats but shares columnSelect
            // with the default.
            lovDesc.setLovDbVersion("8.1.7","SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT"+
            " FROM sys.dba_tablespaces WHERE CONTENTS=\'TEMPORARY\' AND TABLESPACE_NAME LIKE ? ORDER BY 1,2,3",
                       columnHeader1, columnFormat1, columnSelect);
        }
        // END TEMP TABLESPACE SELECTION
        // BEGIN PERM TABLESPACE SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"TABLESPACE_NAME", "STATUS", "EXTENT_MANAGEMENT", "SEGMENT_MANAGEMENT"};
            String[] columnSelect={"TABLESPACE_NAME"};
            String[] filter={"TABLESPACE"};
            int[] binding = {useFilter(0)};
            // The default permanent query sorts by name only.
            hashLov.put("ListTablespacePerm", lovDesc = new LovDescriptor("TITLE_TABLESPACE","TITLE_TABLESPACE","MSG_TEXT_SEARCH_ITEM",
                     "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT"+
                      " FROM sys.dba_tablespaces WHERE CONTENTS=\'PERMANENT\' AND TABLESPACE_NAME LIKE ? ORDER BY 1",
                     columnHeader, columnFormat, columnSelect, filter, binding));
            // Query for 8.1.7 databases
            String[] columnFormat1={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader1={"TABLESPACE_NAME", "STATUS", "EXTENT_MANAGEMENT"};
            // The 8.1.7 form sorts by all three of its columns.
            lovDesc.setLovDbVersion("8.1.7","SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT"+
            " FROM sys.dba_tablespaces WHERE CONTENTS=\'PERMANENT\' AND TABLESPACE_NAME LIKE ? ORDER BY 1,2,3",
                       columnHeader1, columnFormat1, columnSelect);
        }
        // END PERM TABLESPACE SELECTION

        // BEGIN SCRATCH TABLESPACE SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"TABLESPACE_NAME", "EXTENT_MANAGEMENT"};
            String[] columnSelect={"TABLESPACE_NAME"};
            String[] filter={"TABLESPACE"};
            // useEqualPreFilter(0)=-1001 supplies the tablespace to exclude through
            // tablespace_name != ?, after the name pattern. With pre-filter 0 set to USERS, every
            // other qualifying tablespace is listed.
            int[] binding = {useFilter(0), useEqualPreFilter(0)};
            hashLov.put("ListTablespaceScratch", lovDesc = new LovDescriptor("TITLE_TABLESPACE","TITLE_TABLESPACE","MSG_TEXT_SEARCH_ITEM",
                         "select tablespace_name, extent_management "+
                         "from sys.dba_tablespaces "+
                         "where tablespace_name like ? and "+
                         "status = 'ONLINE' and "+
                         "contents = 'PERMANENT' and "+
                         "tablespace_name != 'SYSTEM' and "+
                         "tablespace_name != 'SYSAUX' and "+
                         "tablespace_name != ? "+
                         "order by 1,2", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END SCRATCH TABLESPACE SELECTION

        // BEGIN LOV for Fact Source SELECTION
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"FACT_SCHEMA"};
            String[] columnSelect={"FACT_SCHEMA"};
            String[] filter={"FACT_SCHEMA"};
            // The name pattern binds first, then pre-filter 0 is compared with = against
            // TABLE_TYPE.
            int[] binding = {useFilter(0), useEqualPreFilter(0)};
            hashLov.put("ListFactSchema", lovDesc = new LovDescriptor("TITLE_FACT_SCHEMA", 
                         "TITLE_FACT_SCHEMA", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT DISTINCT owner from dba_olap_tables where owner LIKE ? AND TABLE_TYPE = ? "+
                         "ORDER BY 1", columnHeader, columnFormat, columnSelect, filter, binding));
            // Labels the single pre-filter FACT_TYPE, matching the TABLE_TYPE = ? slot it feeds.
            String [] preFilterLabel={"FACT_TYPE"};
            lovDesc.setPreFilterLabel(preFilterLabel);
        }
        // END LOV for Fact Schema SELECTION

        // BEGIN LOV for Fact Table
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"FACT_TABLE"};
            String[] columnSelect={"FACT_TABLE"};
            String[] filter={"FACT_TABLE"};
            // Binds two pre-filters, then the name filter. Pre-filter 0 is the table type and
            // pre-filter 1 the owner, both compared with =; filter 0 is the TABLE_NAME pattern.
            int[] binding = {useEqualPreFilter(0),useEqualPreFilter(1),useFilter(0)};
            hashLov.put("ListFactTable", lovDesc = new LovDescriptor("TITLE_FACT_TABLE", 
                         "TITLE_FACT_TABLE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT TABLE_NAME from dba_olap_tables where TABLE_TYPE = ? AND owner = ? AND TABLE_NAME LIKE ? "+
                         "ORDER BY 1", columnHeader, columnFormat, columnSelect, filter, binding));
            // The 10g variant joins dba_tables and keeps t.DROPPED='NO'. Its three placeholders
            // stay in the same positions, as it shares the binding array above.
            lovDesc.setQueryFor10g("SELECT o.TABLE_NAME "+
                                   "from dba_olap_tables o, dba_tables t "+
                                   "where o.TABLE_TYPE = ? AND o.OWNER = ? And o.TABLE_NAME LIKE ? " +
                                   "AND t.OWNER=o.OWNER AND t.TABLE_NAME=o.TABLE_NAME AND t.DROPPED='NO' "+
                                   "ORDER BY 1"); 
        }
        // END LOV for Fact Table


            {
                // This bare block labels the pre-filters of whatever lovDesc still holds, which is
                // ListFactTable from the put above. Any registration inserted in between that
                // reassigns lovDesc would receive these labels instead.
                String[] preFilterLabel={"FACT_TYPE", "FACT_SCHEMA"};
               lovDesc.setPreFilterLabel(preFilterLabel);

            }

        // BEGIN LOV for Schema Table SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "TABLE"};
            String[] columnSelect={"SCHEMA", "TABLE"};
            String[] filter={"SCHEMA", "TABLE"};
            // Binds the schema pattern first, then the table pattern. Every alternative attached
            // below keeps that placeholder order, since all of them share this binding array.
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSchemaTable", lovDesc = new LovDescriptor("TITLE_SCHEMA_TABLE","TITLE_SCHEMA_TABLE","MSG_TEXT_SEARCH_ITEM",
                         "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME "+
                         "FROM  sys.user$ u, sys.obj$ o, sys.tab$ t "+
                         "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "+
                         "ORDER BY 1,2", columnHeader, columnFormat, columnSelect, filter, binding));
            // The setQueryFor10g form leaves out the property bit test.
            lovDesc.setQueryFor10g("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME "+
                                   "FROM sys.user$ u, sys.obj$ o, sys.tab$ t "+
                                   "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND  u.name LIKE ? AND  o.name LIKE ? "+
                                   "ORDER BY 1,2");
            
            // The edition-view form adds u.type# between the patterns without adding a
            // placeholder.
            lovDesc.setQueryFor112E("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t " +
                                    "WHERE o.owner#=u.user# AND o.obj#=t.obj# AND u.name LIKE ? and u.type# !=2 AND o.name LIKE ? "  +
                                    "ORDER BY 1,2"); 
            
            // The release-12 form joins _BASE_USER to sys.obj$ with no property test.
            lovDesc.setQueryFor12("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t " +
                                  "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND  u.name LIKE ? AND  o.name LIKE ? "  +
                                  "ORDER BY 1,2");
            
            // setQueryForNonPriv reads dba_tables instead of the sys base tables. It still takes
            // two placeholders, owner then table.
            lovDesc.setQueryForNonPriv("SELECT owner, table_name FROM dba_tables where owner like ? and table_name like ? " +
                                       "order by 1,2");
        }
        // END LOV for Schema Table SELECTION

        // BEGIN LOV for Schema Table (XMLType) SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "TABLE"};
            String[] columnSelect={"SCHEMA", "TABLE"};
            String[] filter={"SCHEMA", "TABLE"};
            int[] binding = {useFilter(0), useFilter(1)};
            // The 10g form set on the next statement lists tables with non-object-relational
            // XMLType columns that are not XML tables themselves, unioned with
            // non-object-relational XML tables. Both forms take owner, then table patterns.
            hashLov.put("ListSchemaXMLTable", lovDesc = new LovDescriptor("TITLE_SCHEMA_TABLE","TITLE_SCHEMA_TABLE","MSG_TEXT_SEARCH_ITEM",
                         "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME "+
                         "FROM  sys.user$ u, sys.obj$ o, sys.tab$ t "+
                         "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "+
                         "ORDER BY 1,2", columnHeader, columnFormat, columnSelect, filter, binding));
            // --------------------for 10g------------------------
            lovDesc.setQueryFor10g("SELECT * FROM (SELECT  c.OWNER, c.TABLE_NAME       FROM DBA_XML_TAB_COLS c       WHERE NOT EXISTS          (SELECT 1           FROM DBA_XML_TABLES t           WHERE t.OWNER = c.OWNER and t.TABLE_NAME = c.TABLE_NAME)       AND c.STORAGE_TYPE <> 'OBJECT-RELATIONAL' UNION SELECT OWNER, TABLE_NAME FROM  DBA_XML_TABLES WHERE STORAGE_TYPE <> 'OBJECT-RELATIONAL') WHERE OWNER LIKE ? AND       TABLE_NAME LIKE ? ORDER BY 1,2");
            
        }
        // END LOV for Schema Table (XMLType) SELECTION

        // BEGIN LOV for MV Log Schema Table SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "TABLE"};
            String[] columnSelect={"SCHEMA", "TABLE"};
            String[] filter={"SCHEMA", "TABLE"};
            // The binding {0,1,0,0,0} sends filter 0 (schema) to the first placeholder and to each
            // of the three subtracted subqueries, and filter 1 (table) only to the second. The
            // subqueries are therefore narrowed by owner alone.
            int[] binding = {useFilter(0), useFilter(1), useFilter(0), useFilter(0), useFilter(0)};
            hashLov.put("ListMVLogSchemaTable", lovDesc = new LovDescriptor("TITLE_SCHEMA_TABLE","TITLE_SCHEMA_TABLE","MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, table_name from sys.dba_tables where owner like ? AND table_name like ? "+
                         " MINUS (SELECT distinct log_owner, master from sys.dba_snapshot_logs where log_owner like ?)"+
                         " MINUS (SELECT log_owner, log_table from sys.dba_snapshot_logs where log_owner like ?)"+
                         " MINUS (SELECT owner, mview_name from sys.dba_mviews where owner like ?)",
                         columnHeader, columnFormat, columnSelect, filter, binding));
            // The pre-8.1.6 form keeps the same five placeholder slots, so the same binding array
            // applies unchanged.
            lovDesc.setQueryForPre816("SELECT owner, table_name from sys.dba_tables where owner like ? AND table_name like ? "+
                                      "MINUS "+
                                      "(SELECT distinct log_owner, master from sys.dba_snapshot_logs where log_owner like ? ) "+
                                      "MINUS "+
                                      "(SELECT log_owner, log_table from sys.dba_snapshot_logs where log_owner like ?) "+
                                      "MINUS "+
                                      "(SELECT owner, name from sys.dba_snapshots WHERE owner like ?)");
        }
        // END LOV for MV Log Schema Table
        // BEGIN LOV for Dimension Object
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"DIMENSION_OBJECT"};
            String[] columnSelect={"DIMENSION_OBJECT"};
            String[] filter={"DIMENSION_OBJECT"};

            // Pre-filter 0 is the owner, compared with =; filter 0 is the dimension-name pattern.
            int[] binding = {useEqualPreFilter(0), useFilter(0)};
            hashLov.put("ListDimensionObject", lovDesc = new LovDescriptor("TITLE_DIMENSION_OBJECT", 
                                "TITLE_DIMENSION_OBJECT", "MSG_TEXT_SEARCH_ITEM",
                                "SELECT dimension_name FROM dba_olap_dimensions WHERE owner = ? AND dimension_name like ? ORDER BY 1", columnHeader, columnFormat, columnSelect, filter, binding));
            // Labels that owner slot DIMENSION_OWNER.
            String [] preFilterLabel={"DIMENSION_OWNER"};
            lovDesc.setPreFilterLabel(preFilterLabel);
        }
        // END LOV for Dimension Object

        // BEGIN LOV for Dimension Owner
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"DIMENSION_OWNER"};
            String[] columnSelect={"DIMENSION_OWNER"};
            String[] filter={"DIMENSION_OWNER"};

            int[] binding = {useFilter(0)};
            // Reads sys.dba_dimensions, while ListDimensionObject reads dba_olap_dimensions.
            hashLov.put("ListDimensionOwner", new LovDescriptor("TITLE_DIMENSION_OWNER", 
                                "TITLE_DIMENSION_OWNER", "MSG_TEXT_SEARCH_ITEM",
                                "SELECT DISTINCT owner FROM sys.dba_dimensions where owner like ? ORDER BY 1", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Dimension Owner
        // BEGIN LOV for Transformations
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "TRANSFORMATION"};
            String[] columnSelect={"SCHEMA", "TRANSFORMATION"};
            String[] filter={"SCHEMA", "TRANSFORMATION"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSchemaTransformation", lovDesc = new LovDescriptor("TITLE_SCHEMA_TRANSFORMATION","TITLE_SCHEMA_TRANSFORMATION","MSG_TEXT_SEARCH_ITEM",
                         "SELECT OWNER, NAME FROM sys.dba_transformations WHERE OWNER LIKE ? AND NAME LIKE ? ORDER BY 1,2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Transformations

        // BEGIN LOV for Database Links
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "DBLINK"};
            // Only DBLINK is in columnSelect, although both schema and link are shown and
            // filterable.
            String[] columnSelect={"DBLINK"};
            String[] filter={"SCHEMA", "DBLINK"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSchemaDBLink", lovDesc = new LovDescriptor("TITLE_SCHEMA_DBLINK","TITLE_SCHEMA_DBLINK","MSG_TEXT_SEARCH_ITEM",
                         "SELECT OWNER, DB_LINK FROM sys.dba_db_links WHERE OWNER LIKE ? AND DB_LINK LIKE ? ORDER BY 1,2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Database Links

        // BEGIN LOV for Loopback Database Links
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "DBLINK"};
            String[] columnSelect={"DBLINK"};
            String[] filter={"SCHEMA", "DBLINK"};
            int[] binding = {useFilter(0), useFilter(1)};
            // Shares the headers, filters and binding of ListSchemaDBLink; only the extra '%@%'
            // condition differs.
            hashLov.put("ListSchemaLoopbackDBLink", lovDesc = new LovDescriptor("TITLE_SCHEMA_DBLINK","TITLE_SCHEMA_DBLINK","MSG_TEXT_SEARCH_ITEM",
                         "SELECT OWNER, DB_LINK FROM sys.dba_db_links WHERE OWNER LIKE ? AND DB_LINK LIKE ? AND DB_LINK LIKE '%@%' ORDER BY 1,2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Loopback Database Links

        // BEGIN LOV for Schema SELECTION for Secure Subscriber/Publisher
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SCHEMA"};
            String[] columnSelect={"SCHEMA"};
            String[] filter={"SCHEMA"};
            // Pre-filter 0 binds first and fills username != ?, then filter 0 fills the pattern.
            // With pre-filter 0 set to APP, every matching user except APP comes back.
            int[] binding = {useEqualPreFilter(0), useFilter(0)};
            hashLov.put("ListSecureSubscriberUser", lovDesc = new LovDescriptor("TITLE_SCHEMA", 
                    "TITLE_SCHEMA", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT username FROM sys.dba_users WHERE username != ? AND username LIKE ? ORDER BY 1",
                    columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Schema SELECTION for Secure Subscriber/Publisher

        // BEGIN LOV for Transformation Functions matched with the Custom Transformation Rule
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            // The binding {f0, f1, pre0, f1, pre1} covers the schema pattern, the name pattern,
            // the IN type (pre-filter 0), the name pattern again for the subquery, and the OUT
            // type (pre-filter 1). Both type values are owner.type strings such as SYS.ANYDATA.
            int[] binding = {useFilter(0), useFilter(1), useEqualPreFilter(0), useFilter(1), useEqualPreFilter(1)};
            hashLov.put("ListValidTransformationFunction", lovDesc = new LovDescriptor("TITLE_FUNCTION", 
                    "TITLE_FUNCTION", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT a.owner, a.object_name "+
                    "FROM all_arguments a "+
                    "where  a.owner LIKE ? AND a.object_name LIKE ?  "+
                    "AND  a.object_id IN ( "+
                    "SELECT object_id FROM all_objects WHERE object_type IN 'FUNCTION')  "+
                    "AND a.position IN (0,1)  "+
                    "AND ( a.in_out IN 'IN' AND (a.type_owner||'.'||a.type_name) = ? )  "+
                    "AND  a.object_name IN ( SELECT UNIQUE a.object_name "+
                    "FROM all_arguments a  "+
                    "WHERE a.object_name LIKE ? AND  a.object_id IN ( "+
                    "SELECT object_id FROM all_objects WHERE object_type IN 'FUNCTION')  "+
                    "AND a.position IN (0,1)  "+
                    "AND ( a.in_out IN 'OUT' AND (a.type_owner||'.'||a.type_name) = ?) )",
                    columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Transformation Functions matched with the Custom Transformation Rule

        // BEGIN LOV for Schema Queue Table SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "QTABLE" };
            String[] columnSelect={"SCHEMA", "QTABLE" };
            String[] filter={"SCHEMA", "QTABLE"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSchemaQTable", lovDesc = new LovDescriptor("TITLE_SCHEMA_QTABLE","TITLE_SCHEMA_QTABLE","MSG_TEXT_SEARCH_ITEM",
                         "SELECT OWNER, QUEUE_TABLE FROM sys.dba_queue_tables WHERE OWNER LIKE ? AND QUEUE_TABLE LIKE ? ORDER BY 1,2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Schema Queue Table SELECTION

        // BEGIN LOV for Queues SELECTION
        {
            String[] columnFormat={"textFormat" };
            String[] columnHeader={"QUEUE" };
            String[] columnSelect={"QUEUE"};
            String[] filter={"QUEUE"};
            // Pre-filter 0 is the owner and pre-filter 1 the queue table, both matched exactly;
            // filter 0 is the queue-name pattern.
            int[] binding = {useEqualPreFilter(0),useEqualPreFilter(1),useFilter(0)};
            hashLov.put("ListQueue", lovDesc = new LovDescriptor("TITLE_QUEUE","TITLE_QUEUE","MSG_TEXT_SEARCH_ITEM",
                         "SELECT NAME FROM SYS.DBA_QUEUES WHERE OWNER = ? AND QUEUE_TABLE = ? AND NAME LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Queues SELECTION

        // BEGIN LOV for Anydata Queue SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"OWNER", "QUEUE" };
            String[] columnSelect={ "OWNER", "QUEUE" };
            String[] filter={"OWNER"};
            int[] binding = {useFilter(0)};
            // Its three string keys are QUEUE rather than TITLE_ keys. Only the owner is
            // filterable, yet both owner and queue name are in columnSelect.
            hashLov.put("ListAnydataQueue", lovDesc = new LovDescriptor("QUEUE","QUEUE","MSG_TEXT_SEARCH_ITEM",
                        "SELECT OWNER, NAME from sys.dba_queues where queue_table IN (SELECT QUEUE_TABLE from sys.dba_queue_tables where object_type=\'SYS.ANYDATA\') and OWNER LIKE ? ORDER by 1,2",
                          columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Anydata Queue SELECTION
        // BEGIN LOV for All normal queues
        {
            String[] columnFormat={"textFormat" };
            String[] columnHeader={"QUEUE" };
            String[] columnSelect={"QUEUE" };
            String[] filter={"QUEUE"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListAllNormalQueues", new LovDescriptor("TITLE_QUEUE", 
                                "TITLE_QUEUE", "MSG_TEXT_SEARCH_ITEM",
                                "SELECT NAME FROM SYS.DBA_QUEUES WHERE NAME LIKE ? and queue_type=\'NORMAL_QUEUE\' ORDER BY 1",
                                columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for All normal queues
        // BEGIN LOV for DML HANDLERS SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat" };
            String[] columnHeader={"STMT_DML_HANDLER_NAME", "STMT_DML_HANDLER_COMMENT" };
            String[] columnSelect={"STMT_DML_HANDLER_NAME"};
            String[] filter={"STMT_DML_HANDLER_NAME"};
            int[] binding = {useFilter(0)};
            // columnSelect leaves out the handler comment; only the name is selected.
            hashLov.put("ListStmtDMLHandlers", lovDesc = new LovDescriptor("STMT_DML_HANDLER_NAME","STMT_DML_HANDLER_NAME","MSG_TEXT_SEARCH_ITEM",
            "SELECT HANDLER_NAME, HANDLER_COMMENT FROM DBA_STREAMS_STMT_HANDLERS WHERE HANDLER_NAME LIKE ? ORDER BY HANDLER_NAME",
                       columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for DML HANDLERS SELECTION
        // BEGIN LOV for LCR Tracking Label
        {
            String[] columnFormat={"textFormat" };
            String[] columnHeader={"LCR_TRACKING_LABEL" };
            String[] columnSelect={"LCR_TRACKING_LABEL" };
            String[] filter={"LCR_TRACKING_LABEL"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListLCRTrackingLabel", lovDesc = new LovDescriptor("LCR_TRACKING_LABEL","LCR_TRACKING_LABEL","MSG_TEXT_SEARCH_ITEM",
                                                          "select DISTINCT tracking_label from V$STREAMS_MESSAGE_TRACKING where tracking_label like ? order by 1",
                                                          columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for LCR Tracking Label
        // BEGIN LOV for Components
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"COMPONENT_NAME", "COMPONENT_TYPE" };
            String[] columnSelect={"COMPONENT_NAME" };
            String[] filter={"COMPONENT_NAME","COMPONENT_TYPE" };
            // Two filters, name then type, bind to the outer LIKE tests. A type filter of CAPTURE
            // narrows to capture processes.
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListComponents", lovDesc = new LovDescriptor("COMPONENT_NAME","COMPONENT_NAME","MSG_TEXT_SEARCH_ITEM",
                         "select component, type from \n"+
                         "(select capture_name as component, 'CAPTURE' as type from dba_capture \n"+
                         "union all \n"+
                         "select propagation_name as component, 'PROPAGATION' as type from dba_propagation \n"+
                         "union all \n"+
                         "select apply_name  as component, 'APPLY' as type from dba_apply )\n"+
                         "where component like ? and type like ? ",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Components
        // BEGIN LOV for Component Types
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"COMPONENT_NAME", "COMPONENT_TYPE" };
            String[] columnSelect={"COMPONENT_TYPE" };
            String[] filter={"COMPONENT_NAME","COMPONENT_TYPE" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Identical query, filters and binding to ListComponents; only columnSelect differs,
            // taking COMPONENT_TYPE.
            hashLov.put("ListComponentTypes", lovDesc = new LovDescriptor("COMPONENT_TYPE","COMPONENT_TYPE","MSG_TEXT_SEARCH_ITEM",
                         "select component, type from \n"+
                         "(select capture_name as component, 'CAPTURE' as type from dba_capture \n"+
                         "union all \n"+
                         "select propagation_name as component, 'PROPAGATION' as type from dba_propagation \n"+
                         "union all \n"+
                         "select apply_name  as component, 'APPLY' as type from dba_apply )\n"+
                         "where component like ? and type like ? ",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Component Types
        // BEGIN LOV for Command Types
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"COMMAND" };
            String[] columnSelect={"COMMAND" };
            String[] filter={"COMMAND"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListCommandType", lovDesc = new LovDescriptor("COMMAND","COMMAND","MSG_TEXT_SEARCH_ITEM",
                         " select DISTINCT COMMAND_TYPE from V$STREAMS_MESSAGE_TRACKING where COMMAND_TYPE like ? order by 1 ",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Command Types
        // BEGIN LOV for Action
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"ACTION" };
            String[] columnSelect={"ACTION" };
            String[] filter={"ACTION" };
            int[] binding = {useFilter(0)};
            hashLov.put("ListAction", lovDesc = new LovDescriptor("ACTION","ACTION",
                         "MSG_TEXT_SEARCH_ITEM","  select DISTINCT ACTION from V$STREAMS_MESSAGE_TRACKING where ACTION like ? order by 1 ",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Action
        // BEGIN LOV for LCR Track XID
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"XID", "COMMAND_TYPE", "OBJECT_OWNER", "OBJECT_NAME"};
            String[] columnSelect={"XID" };
            String[] filter={"XID", "COMMAND_TYPE", "OBJECT_OWNER", "OBJECT_NAME"};
            // Binds four filters one-to-one to the xid, command type, owner and name patterns.
            // Only XID is in columnSelect.
            int[] binding = {useFilter(0), useFilter(1), useFilter(2), useFilter(3)};
            hashLov.put("ListLCRTrackXID", lovDesc = new LovDescriptor("XID","XID","MSG_TEXT_SEARCH_ITEM",
                                                     "select distinct xid, command_type, object_owner, object_name from V$STREAMS_MESSAGE_TRACKING where xid like ? and command_type like ? and object_owner like ? and object_name like ? ",
                                                     columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for LCR Track XID
        // BEGIN LOV for Action timestamp
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"ACTION_TIMESTAMP", "XID", "COMMAND_TYPE", "OBJECT_OWNER", "OBJECT_NAME"};
            String[] columnSelect={"ACTION_TIMESTAMP" };
            String[] filter={"ACTION_TIMESTAMP", "XID", "COMMAND_TYPE", "OBJECT_OWNER", "OBJECT_NAME"};
            // Binds five filters to five LIKE slots. Filter 0 (ACTION_TIMESTAMP) is matched
            // against the raw timestamp column, not the formatted text shown as the first column.
            int[] binding = {useFilter(0), useFilter(1), useFilter(2), useFilter(3), useFilter(4)};
            hashLov.put("ListActionTimeStamp", lovDesc = new LovDescriptor("ACTION_TIMESTAMP","ACTION_TIMESTAMP","MSG_TEXT_SEARCH_ITEM",
                      " select to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS AM TZR') as last_action_timestamp, xid, command_type, object_owner, object_name from v$streams_message_tracking where timestamp like ? and xid like ? and  command_type like ? and object_owner like ? and object_name  like ? order by timestamp desc ",
                           columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Action timestamp
        // BEGIN LOV for Schema Object SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            // columnSelect keeps NAME only; the owner is shown and filterable but not selected.
            String[] columnSelect={ "NAME" };
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0),useFilter(1)};
            // The default sorts by table name. The release forms below keep ORDER BY 2 and the
            // owner-then-name placeholder order.
            hashLov.put("ListObjects", lovDesc = new LovDescriptor("TITLE_TABLE", 
                         "TITLE_TABLE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME "+
                         "FROM sys.user$ u, sys.obj$ o, sys.tab$ t "+
                         "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "+
                         "ORDER BY 2", columnHeader, columnFormat, columnSelect, filter, binding));

            // The 10g form adds BITAND(o.flags,128)=0 on top of the property test.
            lovDesc.setQueryFor10g("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME "+
            "FROM sys.user$ u, sys.obj$ o, sys.tab$ t "+
            "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "+
            "ORDER BY 2"); 
             
            // The edition-view form carries the flags, property and u.type# tests with the same
            // two placeholders.
            lovDesc.setQueryFor112E("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t "+
                                    "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND u.name LIKE ? AND u.type# !=2 AND o.name LIKE ? "  +
                                    "ORDER BY 2"); 
            
            // The release-12 form uses _BASE_USER with sys.obj$ and keeps the flags and property
            // tests.
            lovDesc.setQueryFor12("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t "+
                                  "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "  +
                                  "ORDER BY 2"); 
        }
        // END LOV for Schema Object SELECTION
        // BEGIN LOV for List Links for Mirror(Backup) Database
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"LIST_LINKS" };
            String[] columnSelect={"LIST_LINKS" };
            String[] filter={"SCHEMA"};
            int[] binding = {useFilter(0)};
            // This entry is replaced later in the initializer by another put under ListLinks with
            // filter label NAME. HashMap keeps only the last value per key, so edits here do not
            // reach getLovDescriptor.
            hashLov.put("ListLinks", new LovDescriptor("TITLE_LIST_LINKS", 
                         "TITLE_LIST_LINKS", "MSG_TEXT_SEARCH_ITEM",
                         "select distinct db_link from sys.dba_db_links WHERE db_link LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for List Links for Mirror(Backup) Database

        // BEGIN LOV for Refresh Groups
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"REFRESH_GROUPS" };
            String[] columnSelect={"REFRESH_GROUPS" };
            String[] filter={"SCHEMA"};
            int[] binding = {useFilter(0)};
            // The single pattern matches owner.name text, so APP.% gives every refresh group owned
            // by APP.
            hashLov.put("ListRefreshGroups", new LovDescriptor("TITLE_REFRESH_GROUPS", 
                         "TITLE_REFRESH_GROUPS", "MSG_TEXT_SEARCH_ITEM",
                         "select rowner || '.' || rname from sys.dba_refresh WHERE (rowner||'.'||rname) LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Refresh Groups

        // BEGIN LOV for Schema Cluster SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSchemaCluster", new LovDescriptor("TITLE_CLUSTER", 
                         "TITLE_CLUSTER", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT OWNER, CLUSTER_NAME FROM SYS.DBA_CLUSTERS WHERE OWNER LIKE ? AND CLUSTER_NAME LIKE ? "+
                         "ORDER BY 1, 2", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Schema Cluster SELECTION

        // BEGIN LOV for disk group SELECTION
        {
            // Three text formats are followed by three number formats, matching name, state and
            // redundancy and then size, physical free and logical free.
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "numberFormat", "numberFormat", "numberFormat"};
            String[] columnHeader={"DISK_GROUP_NAME", "STATE", "REDUNDANCY", "SIZE_MB", "PHYSICAL_FREE", "LOGICAL_FREE"};
            String[] columnSelect={"DISK_GROUP_NAME"};
            String[] filter={"DISK_GROUP_NAME"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListDiskGroup", lovDesc = new LovDescriptor("SEARCH_SELECT_DISKGROUP", 
                         "SEARCH_DISKGROUP", "MSG_TEXT_SEARCH_ITEM",
"SELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, round(decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB)) "+
                         "FROM V$ASM_DISKGROUP WHERE NAME LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for disk group SELECTION

        // BEGIN LOV for disk group oracle home
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"DG_HOST", "DG_HOME", "DG_ORACLE_VERSION", "DG_OS"};
            String[] columnSelect={ "DG_HOST", "DG_HOME"};
            String[] filter={"DG_HOST"};
            // Filter 0 feeds UPPER(comp.host_name) LIKE ? and pre-filter 0 the version pattern.
            // The host column is upper-cased while the bound value is not, so the host pattern has
            // to be upper case to match.
            int[] binding = {useFilter(0), useEqualPreFilter(0)};
            hashLov.put("ListOracleHomes", lovDesc = new LovDescriptor(
                    "SEARCH_DG_SELECT_HOST_HOME", "SEARCH_DG_HOST_HOME","MSG_TEXT_SEARCH_ITEM",
                         "SELECT comp.host_name, comp.home_location, comp.version, os.name "+
                         "FROM MGMT$SOFTWARE_COMPONENTS comp, MGMT$OS_SUMMARY os, mgmt_targets t, mgmt_target_properties p "+
                         "WHERE comp.name IN (\'oracle.client\',\'oracle.rdbms\') AND t.target_type = \'host\' AND comp.host_name = os.host AND comp.host_name = t.target_name AND p.target_guid = t.target_guid "+
                         "AND p.property_name = \'OS\' "+
                         "AND UPPER(comp.host_name) LIKE ? AND comp.version LIKE ?", columnHeader, columnFormat, columnSelect, filter,  binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for disk group oracle home

        // BEGIN LOV for Outsourced backup host and oracle homes
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"OB_HOST", "OB_HOME", "OB_ORACLE_VERSION", "OB_OS"};
            String[] columnSelect={ "OB_HOST", "OB_HOME"};
            String[] filter={"OB_HOST", "OB_HOME"};
            // Two filters, host then home, go into the two UPPER(...) LIKE UPPER(?) tests, so
            // either pattern matches regardless of case.
            int[] binding = {useFilter(0), useFilter(1)};
            // Passes the SqlAllOBHostsAndOracleHomes constant itself rather than an inline copy.
            hashLov.put("ListAllOBHostsAndOracleHomes", lovDesc = new LovDescriptor(
                         "SEARCH_OB_SELECT_HOST_HOME", "SEARCH_OB_HOST_HOME","MSG_TEXT_SEARCH_ITEM",
                         SqlAllOBHostsAndOracleHomes, columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Outsourced backup host and oracle homes

        // BEGIN LOV for Directory object SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"DIRECTORY_NAME", "DIRECTORY_PATH"};
            String[] columnSelect={"DIRECTORY_NAME"};
            String[] filter={"DIRECTORY_NAME"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListDirectoryObject", lovDesc = new LovDescriptor("SEARCH_SELECT_DIRECTORY_OBJECT",
                         "SEARCH_DIRECTORY_OBJECT","MSG_TEXT_SEARCH_ITEM",
                         "SELECT directory_name, directory_path FROM dba_directories "+
                         "WHERE directory_name LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Directory object SELECTION

        // BEGIN LOV for Workspace object SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"WORKSPACE_NAME", "WORKSPACE_DESCRIPTION"};
            String[] columnSelect={"WORKSPACE_NAME"};
            String[] filter={"WORKSPACE_NAME"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListWorkspaces", lovDesc = new LovDescriptor("SEARCH_SELECT_WORKSPACE",
                 "SEARCH_WORKSPACE","MSG_TEXT_SEARCH_ITEM",
            "select WORKSPACE , DESCRIPTION from ALL_WORKSPACES WHERE WORKSPACE LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Workspace object SELECTION

        // BEGIN LOV for Workspace Save point SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SAVEPOINT_NAME", "SAVEPOINT_IMPLICIT"};
            String[] columnSelect={"SAVEPOINT_NAME"};
            String[] filter={"SAVEPOINT_NAME"};
            // Pre-filter 0 is the workspace, matched with =; filter 0 is the savepoint pattern.
            int[] binding = {useEqualPreFilter(0), useFilter(0) };
            hashLov.put("ListWorkspaceSavepoint", lovDesc = new LovDescriptor("SEARCH_SELECT_WORKSPACE_SAVEPOINT",
                 "SEARCH_SAVEPOINT", "MSG_TEXT_SEARCH_ITEM",
            "select SAVEPOINT, IMPLICIT from WMSYS.ALL_WORKSPACE_SAVEPOINTS WHERE WORKSPACE= ? "+
            " AND SAVEPOINT LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
            // Labels the workspace pre-filter WORKSPACE_NAME.
            String [] preFilterLabel={"WORKSPACE_NAME"};
            lovDesc.setPreFilterLabel(preFilterLabel);
        }
        // END LOV for Workspace Save Point SELECTION

        // BEGIN LOV for Workspace Versioned tables SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "TABLE_NAME"};
            String[] columnSelect={"SCHEMA", "TABLE_NAME"};
            String[] filter={"SCHEMA", "TABLE_NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListWorkspaceTables", lovDesc = new LovDescriptor("SEARCH_SELECT_WORKSPACE_TABLES",
                         "SEARCH_WORKSPACE_TABLES","MSG_TEXT_SEARCH_ITEM",
                         "select OWNER , TABLE_NAME from  WMSYS.ALL_WM_VERSIONED_TABLES "+
                         " WHERE OWNER LIKE ? AND TABLE_NAME LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Workspace Versioned tables SELECTION

        // BEGIN LOV for Anydata Queue Table SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "QTABLE" };
            String[] columnSelect={"SCHEMA", "QTABLE" };
            String[] filter={"SCHEMA", "QTABLE"};
            int[] binding = {useFilter(0), useFilter(1)};
            // A second put under ListAnydataQTable follows with identical arguments, and the later
            // one replaces this entry in hashLov.
            hashLov.put("ListAnydataQTable", lovDesc = new LovDescriptor("TITLE_SCHEMA_QTABLE","TITLE_SCHEMA_QTABLE","MSG_TEXT_SEARCH_ITEM",
                    "SELECT OWNER, QUEUE_TABLE FROM sys.dba_queue_tables WHERE OWNER LIKE ? AND QUEUE_TABLE LIKE ? AND UPPER(TRIM(OBJECT_TYPE)) = \'SYS.ANYDATA\' ORDER BY 1,2",
                    columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Anydata Queue Table SELECTION

        // BEGIN LOV for Anydata Queue Table SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "QTABLE" };
            String[] columnSelect={"SCHEMA", "QTABLE" };
            String[] filter={"SCHEMA", "QTABLE"};
            int[] binding = {useFilter(0), useFilter(1)};
            // This is the ListAnydataQTable descriptor that getLovDescriptor returns.
            hashLov.put("ListAnydataQTable", lovDesc = new LovDescriptor("TITLE_SCHEMA_QTABLE","TITLE_SCHEMA_QTABLE","MSG_TEXT_SEARCH_ITEM",
                    "SELECT OWNER, QUEUE_TABLE FROM sys.dba_queue_tables WHERE OWNER LIKE ? AND QUEUE_TABLE LIKE ? AND UPPER(TRIM(OBJECT_TYPE)) = \'SYS.ANYDATA\' ORDER BY 1,2",
                    columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Anydata Queue Table SELECTION

        // BEGIN LOV for DB object SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "OBJECT", "OBJECT_TYPE"};
            String[] columnSelect={"SCHEMA", "OBJECT"};
            String[] filter={"SCHEMA", "OBJECT"};
            int[] binding = {useFilter(0), useFilter(1)};
            // Uses the same query and binding as ListDBobjectForSearchVPD below. The two differ
            // only in columnSelect: schema and object here, object alone there.
            hashLov.put("ListDBobjectsViewTableSynonym", lovDesc = new LovDescriptor("TITLE_SCHEMA_DB_OBJECT",
              "TITLE_SCHEMA_DB_OBJECT", "MSG_TEXT_SEARCH_ITEM",
                "SELECT owner, object_name,object_type "+
              " FROM sys.dba_objects WHERE (object_type=\'TABLE\' or object_type=\'VIEW\' or object_type=\'SYNONYM\')"+
                " and owner LIKE ? and object_name LIKE ? ORDER BY 1",
                      columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for DB object SELECTION

        // BEGIN LOV for DB object SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "OBJECT", "OBJECT_TYPE"};
            // Selects the object name only, while still showing schema and type.
            String[] columnSelect={"OBJECT"};
            String[] filter={"SCHEMA", "OBJECT"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListDBobjectForSearchVPD", lovDesc = new LovDescriptor("TITLE_SCHEMA_DB_OBJECT",
              "TITLE_SCHEMA_DB_OBJECT", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT owner, object_name,object_type "+
                  " FROM sys.dba_objects WHERE (object_type=\'TABLE\' or object_type=\'VIEW\' or object_type=\'SYNONYM\')"+
                    " and owner LIKE ? and object_name LIKE ? ORDER BY 1",
                      columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for DB object SELECTION

        // BEGIN LOV for Policy Funtions
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "OBJECT", "OBJECT_TYPE"};
            String[] columnSelect={"SCHEMA", "OBJECT"};
            String[] filter={"SCHEMA", "OBJECT"};
            int[] binding = {useFilter(0), useFilter(1)};
            // Returns functions only, so the third column always reads FUNCTION.
            hashLov.put("ListVPDPolicyFunction", lovDesc = new LovDescriptor("TITLE_VPD_FUNCTION",
                     "TITLE_VPD_FUNCTION", "MSG_TEXT_SEARCH_ITEM",
                         "select owner, object_name,object_type "+
                          " from sys.dba_objects where object_type=\'FUNCTION\' and owner LIKE ? and object_name LIKE ? ORDER BY 1",
                      columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Policy Funtions

        // BEGIN LOV for Masking Definition Object names
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"TITLE_TABLE" };
            String[] columnSelect={"TITLE_TABLE" };
            String[] filter={"TITLE_TABLE"};
            // Eight slots: pre-filters 0 to 2 (definition name, target name, target type) and
            // filter 0 for the table branch, then the same four for the view branch. The
            // pre-filters are compared with upper(...) = ?, so they must already be upper case.
            int[] binding = {useEqualPreFilter(0), useEqualPreFilter(1), useEqualPreFilter(2), useFilter(0), useEqualPreFilter(0), useEqualPreFilter(1), useEqualPreFilter(2), useFilter(0)};
            hashLov.put("ListDMObjectName", lovDesc = new LovDescriptor("TITLE_TABLE","TITLE_TABLE",
                                      "",
                                      "select dt.TABLE_NAME as objectname "+
                                "from DB_DDRM_TABLES dt,db_ddrm_defs dd,db_ddrm_tgt_assocs ta, mgmt_targets tgt where upper(dd.name) =? and "+
                                "upper(tgt.target_name)=? and upper(tgt.target_type)=? and ta.ddrm_id=dd.ddrm_id and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                "and dt.ddrm_id = dd.ddrm_id and dt.TABLE_NAME like ? union select dv.VIEW_NAME as objectname "+
                                "from DB_DDRM_VIEWS dv,db_ddrm_defs dd,db_ddrm_tgt_assocs ta, mgmt_targets tgt where upper(dd.name) = ? and "+
                                "upper(tgt.target_name)=? and upper(tgt.target_type)=? and ta.ddrm_id=dd.ddrm_id and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                "and dv.ddrm_id = dd.ddrm_id and dv.VIEW_NAME like ?order by 1",
                                      columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Masking Definition Object names

        // BEGIN LOV for Objects
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME", "TYPE"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0),useFilter(1)};
            // Sorts by object name, then type, so a table and a view of the same name sit
            // together.
            hashLov.put("ListDMTable", lovDesc = new LovDescriptor("TITLE_TABLE", 
                         "TITLE_TABLE", "MSG_TEXT_SEARCH_ITEM",
                         "select owner, object_name, object_type "+
                         "from sys.dba_objects where (object_type=\'TABLE\' or object_type=\'VIEW\') and owner LIKE ? and object_name LIKE ? ORDER BY 2,3",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Objects

        // BEGIN LOV for Table Columns
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"COLUMN_NAME" };
            String[] columnSelect={"COLUMN_NAME" };
            String[] filter={"SCHEMA","TABLE","COLUMN_NAME" };
            // useEqualFilter(0)=1000 and (1)=1001 feed owner = ? and table_name = ?, and
            // useFilter(2)=2 feeds the column pattern. isEqualBinding marks the first two, though
            // all three read from the filter array.
            int[] binding = {useEqualFilter(0), useEqualFilter(1), useFilter(2)};
            hashLov.put("ListDMColumns", lovDesc = new LovDescriptor("TITLE_GENERIC","TITLE_GENERIC", "MSG_TEXT_SEARCH_ITEM",
              "select column_name from sys.dba_tab_columns where owner=? and table_name=? and column_name like ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Table Columns

        // BEGIN LOV for Sensitive Column Types
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SENSITIVE_COLUMN_TYPE" };
            String[] columnSelect={"SENSITIVE_COLUMN_TYPE" };
            String[] filter={"SENSITIVE_COLUMN_TYPE" };
            int[] binding = {useFilter(0)};
            hashLov.put("ListSensitiveColumnTypes",lovDesc =  new LovDescriptor("TITLE_SENSITIVE_COLUMN_TYPE", 
              "TITLE_SENSITIVE_COLUMN_TYPE", "",
                            "select name, type_id from db_ddrm_sensitive_types where name like ? order by 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Sensitive Column Types

        // BEGIN LOV for Fetch the Objects for Mask

        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SCHEMA"};
            String[] columnSelect={"SCHEMA"};
            String[] filter={"SCHEMA"};
            // Uses the same three pre-filters as ListDMObjectName (definition, target name, target
            // type), compared upper-case and exact, followed by the schema pattern.
            int[] binding = {useEqualPreFilter(0), useEqualPreFilter(1), useEqualPreFilter(2), useFilter(0)};
            hashLov.put("ListAdmSchemas", lovDesc = new LovDescriptor("TITLE_SCHEMA", 
                         "TITLE_SCHEMA", "",
                         "select distinct ta.schema_name "+
                                "   from db_ddrm_defs dd, db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                "where upper(dd.name)=? "+
                                "  and upper(tgt.target_name)=? "+
                                "  and upper(tgt.target_type)=? "+
                                "  and ta.ddrm_id=dd.ddrm_id "+
                                "  and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                "  and ta.schema_name like ? "+
                                "order by 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Fetch the Objects for Mask

        // BEGIN LOV for Sensitive Column Type
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"SENSITIVE_COLUMN_TYPE" };
            String[] columnSelect={"SENSITIVE_COLUMN_TYPE" };
            String[] filter={"SENSITIVE_COLUMN_TYPE" };
            // Uses the same pre-filter layout as ListAdmSchemas, ending in the sensitive type-name
            // pattern.
            int[] binding = {useEqualPreFilter(0), useEqualPreFilter(1), useEqualPreFilter(2), useFilter(0)};
            hashLov.put("ListAdmSensitiveTypes",lovDesc =  new LovDescriptor("TITLE_SENSITIVE_COLUMN_TYPE", 
              "TITLE_SENSITIVE_COLUMN_TYPE", "",
                "select distinct st.name from db_ddrm_sensitive_types st, db_ddrm_sensitive_info si, db_ddrm_defs dd,"+
                                              "db_ddrm_tgt_assocs ta, mgmt_targets tgt where upper(dd.name) = ?"+
                                              "and upper(tgt.target_name)=? and upper(tgt.target_type)=? and ta.ddrm_id=dd.ddrm_id"+
                                              " and ta.ddrm_ref_tgt_id=tgt.target_guid and dd.ddrm_id = si.ddrm_id and si.type_id = st.type_id and st.name like ? order by 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Sensitive Column Type

        // BEGIN LOV for List Functions
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "FUNCTION"};
            String[] columnSelect={"SCHEMA", "FUNCTION"};
            String[] filter={"SCHEMA","FUNCTION"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListStandaloneFunction", lovDesc = new LovDescriptor("TITLE_FUNCTION", 
                         "TITLE_FUNCTION", "MSG_TEXT_SEARCH_ITEM",
                         "select owner, object_name from sys.dba_objects where object_type=\'FUNCTION\' and owner LIKE ? and object_name LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Functions

        // BEGIN LOV for List Functions Under the Package
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"FUNCTION" };
            String[] columnSelect={"FUNCTION" };
            String[] filter={"SCHEMA","PACKAGE", "FUNCTION" };
            // Schema and package come from filters 0 and 1 as equality bindings (1000 and 1001),
            // and the function pattern from filter 2.
            int[] binding = {useEqualFilter(0), useEqualFilter(1), useFilter(2)};
            hashLov.put("ListPackageFunction", lovDesc = new LovDescriptor("TITLE_FUNCTION", 
                        "TITLE_FUNCTION", "MSG_TEXT_SEARCH_ITEM",
                          "select unique object_name from all_arguments where argument_name is null and owner = ? and "+
                                "package_name = ? and object_name LIKE ? ORDER BY 1",
                          columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Functions Under the Package

        // BEGIN LOV for XDB Resources
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"XDBRES_OWNER", "XDBRES", "XDBRES_TYPE"};
            String[] columnSelect={"XDBRES" };
            String[] filter={"XDBRES" };
            int[] binding = {useFilter(0)};
            // The XDBRES filter matches any_path, so /public/% lists everything under that path.
            hashLov.put("ListXDBResource", lovDesc = new LovDescriptor("TITLE_XDBRES",
                             "TITLE_XDBRES", "MSG_TEXT_SEARCH_ITEM",
                              "SELECT EXTRACTVALUE( res, \'/Resource/Owner\' ), any_path, "+
                              "DECODE( EXTRACT( res, \'/Resource/@Container\' ).getStringVal(), \'true\', \'Folder\', \'false\', \'File\' ) "+
                              "FROM resource_view WHERE any_path LIKE ? "+
                              "ORDER BY 2",
                              columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for XDB Resources

        // BEGIN LOV for XML Columns
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"COLUMN_NAME" };
            String[] columnSelect={"COLUMN_NAME" };
            String[] filter={"TABLE_NAME" };
            int[] binding = {useFilter(0)};
            // The TABLE_NAME filter is the only placeholder; there is no owner condition.
            hashLov.put("ListXMLColumns", lovDesc = new LovDescriptor( "TITLE_XMLCOLUMNS",
                         "TITLE_XMLCOLUMNS", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT COLUMN_NAME FROM SYS.DBA_XML_TAB_COLS WHERE TABLE_NAME LIKE ?", columnHeader, columnFormat, columnSelect, filter, binding));
            // Attaches NO_XML_COLUMNS through setAlternateTextKey; this is the only descriptor
            // here given one.
            lovDesc.setAlternateTextKey("NO_XML_COLUMNS");
        }
        // END LOV for XML Columns

        // BEGIN LOV for XDB Resource Files
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"XDBRES_OWNER", "XDBRES_FILE" };
            String[] columnSelect={"XDBRES_FILE" };
            String[] filter={"XDBRES_FILE" };
            int[] binding = {useFilter(0)};
            hashLov.put("ListXDBResourceFile", lovDesc = new LovDescriptor("TITLE_XDBRES_FILE",
                          "TITLE_XDBRES_FILE", "MSG_TEXT_SEARCH_ITEM",
                             "SELECT EXTRACTVALUE( res, \'/Resource/Owner\'), any_path "+
                         "FROM resource_view WHERE any_path LIKE ? AND DECODE( EXTRACT( res, \'/Resource/@Container\' ).getStringVal(), \'true\', \'0\', \'1\' ) = \'1\'", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for XDB Resource Files

        // BEGIN LOV for XDB Resource Folder
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"XDBRES_OWNER", "XDBRES_FOLDER" };
            String[] columnSelect={"XDBRES_FOLDER" };
            String[] filter={"XDBRES_FOLDER" };
            int[] binding = {useFilter(0)};
            hashLov.put("ListXDBResourceFolder", lovDesc = new LovDescriptor( "TITLE_XDBRES_FOLDER",
                  "TITLE_XDBRES_FOLDER", "MSG_TEXT_SEARCH_ITEM",
                 "SELECT EXTRACTVALUE( res, \'/Resource/Owner\' ) \"OWNER\", any_path \"PATH\" "+
                       "FROM resource_view WHERE any_path LIKE ? "+
                       "AND DECODE( EXTRACT( res, \'/Resource/@Container\' ).getStringVal(), \'true\', \'0\', \'1\' ) = \'0\' "+
                       "ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for XDB Resource Folder

        // BEGIN LOV for XML Schema for Creating XMLDB Resource
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"XDBRES_OWNER", "XDBRES_SCHEMAURL", "TABLE_STORAGE_TYPE"};
            String[] columnSelect={"XDBRES_SCHEMAURL" };
            String[] filter={"XDBRES_SCHEMAURL" };
            int[] binding = {useFilter(0)};
            hashLov.put("ListXMLSchema", lovDesc = new LovDescriptor("TITLE_XDBRES_XMLSCH",
                         "TITLE_XDBRES_XMLSCH", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, "+
                         " schema_url , decode( extract(schema,\'/schema/element/@oraxdb:SQLType\',\' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"\'), \'CLOB\', \'CLOB\', \'CLOB / OBJECT-RELATIONAL\')"+
                         "  \"StorageType\" "+
                         " FROM SYS.DBA_XML_SCHEMAS WHERE schema_url LIKE ? ORDER BY 2",
                       columnHeader, columnFormat, columnSelect, filter, binding));
            // The form keyed to 11.1.0 adds the BINARY branch. It reuses the same header, format
            // and select arrays and keeps one placeholder for the shared binding.
            lovDesc.setLovDbVersion("11.1.0", 
                         "SELECT owner, schema_url , decode( BINARY, 'YES', 'BINARY', decode( extract(schema,\'/schema/element/@oraxdb:SQLType\',\' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"\'), \'CLOB\', \'CLOB\', \'CLOB / OBJECT-RELATIONAL\'))  \"StorageType\" "+
                                    "FROM dba_xml_schemas WHERE schema_url LIKE ? ORDER BY 2",
                           columnHeader, columnFormat, columnSelect);
        }
        // END LOV for XML Schema for Creating XMLDB Resource

        // BEGIN LOV for XML Schema for XMLDB Folder
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"XDBRES_OWNER", "XDBRES_SCHEMAURL", "TABLE_STORAGE_TYPE"};
            // The queries are the same as ListXMLSchema; only columnSelect differs, adding
            // XDBRES_OWNER.
            String[] columnSelect={"XDBRES_OWNER", "XDBRES_SCHEMAURL"};
            String[] filter={"XDBRES_SCHEMAURL" };
            int[] binding = {useFilter(0)};
            hashLov.put("ListOwnerXmlSchema", lovDesc = new LovDescriptor("TITLE_XDBRES_XMLSCH",
                         "TITLE_XDBRES_XMLSCH", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, "+
                         " schema_url , decode( extract(schema,\'/schema/element/@oraxdb:SQLType\',\' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"\'), \'CLOB\', \'CLOB\', \'CLOB / OBJECT-RELATIONAL\')"+
                         "  \"StorageType\" "+
                           " FROM SYS.DBA_XML_SCHEMAS WHERE schema_url LIKE ? ORDER BY 2",
                       columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setLovDbVersion("11.1.0", 
                         "SELECT owner, schema_url , decode( BINARY, 'YES', 'BINARY', decode( extract(schema,\'/schema/element/@oraxdb:SQLType\',\' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"\'), \'CLOB\', \'CLOB\', \'CLOB / OBJECT-RELATIONAL\'))  \"StorageType\" "+
                                    "FROM dba_xml_schemas WHERE schema_url LIKE ? ORDER BY 2",
                           columnHeader, columnFormat, columnSelect);
        }
        // END LOV for XML Schema for XMLDB Folder

        // BEGIN LOV for XDB ACL Principals
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"XDBACL_PRINCIPAL_NAME", "XDBACL_PRINCIPAL_TYPE" };
            String[] columnSelect={"XDBACL_PRINCIPAL_NAME" };
            String[] filter={"XDBACL_PRINCIPAL_NAME" };
            // Filter 0 is bound twice, to the username and to the role pattern, so one search text
            // narrows users and roles alike. The dav:owner and PUBLIC rows always remain.
            int[] binding = {useFilter(0), useFilter(0)};
            hashLov.put("ListXDBACLPrincipal", lovDesc = new LovDescriptor("TITLE_XDBACL_PRINCIPAL",
                         "TITLE_XDBACL_PRINCIPAL", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT \'dav:owner\', \'Resource Owner\' FROM dual "+
                         "UNION "+
                         "SELECT username, \'Database User Name\' FROM dba_users WHERE username LIKE ? "+
                         "UNION "+
                         "SELECT \'PUBLIC\', \'Database Role Name\' FROM dual "+
                         "UNION "+
                         "SELECT role, \'Database Role Name\' FROM dba_roles WHERE role LIKE ? "+
                         "ORDER BY 2 desc", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for XDB ACL Principals

        // BEGIN LOV for Welcome File
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"XDBRES_OWNER", "XDBRES_FILE", "XDBRES_DISPNAME" };
            String[] columnSelect={"XDBRES_DISPNAME" };
            String[] filter={"XDBRES_FILE" };
            int[] binding = {useFilter(0)};
            // Filters on the path (XDBRES_FILE), but columnSelect returns only the display name.
            hashLov.put("ListXDBWelcomeFile", lovDesc = new LovDescriptor("TITLE_XDBRES_FILE",
                                                        "TITLE_XDBRES_FILE", "MSG_TEXT_SEARCH_ITEM",
                                 "SELECT EXTRACTVALUE( res, \'/Resource/Owner\'), any_path, EXTRACTVALUE( res, \'/Resource/DisplayName\' ) "+
                     "FROM resource_view WHERE any_path LIKE ? AND DECODE( EXTRACT( res, \'/Resource/@Container\' ).getStringVal(), \'true\', \'0\', \'1\' ) = \'1\'", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Welcome File

        // BEGIN LOV for Proxy User
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"PROXY", "CLIENT" };
            // Selects both proxy and client, while only the proxy is filterable.
            String[] columnSelect={"PROXY","CLIENT" };
            String[] filter={"PROXY" };
            int[] binding = {useFilter(0)};
            hashLov.put("ListProxyUser", new LovDescriptor("TITLE_PROXY_USER", 
                         "TITLE_PROXY_USER", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT proxy, client FROM sys.proxy_users WHERE proxy LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Proxy User SELECTION

        // BEGIN LOV for Table SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            // The default sorts by table name. The three release forms below keep two
            // placeholders, owner first.
            hashLov.put("ListTable", lovDesc = new LovDescriptor("TITLE_TABLE", 
                         "TITLE_TABLE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME "+
                         "FROM sys.user$ u, sys.obj$ o, sys.tab$ t "+
                         "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "+
                         "ORDER BY 2", columnHeader, columnFormat, columnSelect, filter, binding));

            // The 10g form adds the flags bit test to the property test.
            lovDesc.setQueryFor10g("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME "+
            "FROM sys.user$ u, sys.obj$ o, sys.tab$ t "+
            "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "+
            "ORDER BY 2");
            
            // The edition-view form keeps two placeholders, with u.type# between them.
            lovDesc.setQueryFor112E("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t "+
                                    "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND u.name LIKE ? AND u.type# !=2 AND o.name LIKE ? "  +
                                    "ORDER BY 2"); 
            
            // The release-12 form joins _BASE_USER to sys.obj$.
            lovDesc.setQueryFor12("SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t "+
                                  "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  u.name LIKE ? AND  o.name LIKE ? "  +
                                  "ORDER BY 2");             
        }
        // END LOV for Table SELECTION

        // BEGIN LOV for View SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListView", new LovDescriptor("TITLE_VIEW", 
                         "TITLE_VIEW", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, view_name FROM sys.dba_views WHERE owner LIKE ? and view_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for View SELECTION

        // BEGIN LOV for Sequence SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSequence", new LovDescriptor("TITLE_SEQUENCE", 
                         "TITLE_SEQUENCE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT sequence_owner, sequence_name FROM sys.dba_sequences WHERE sequence_owner LIKE ? and sequence_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Sequence SELECTION

        // BEGIN LOV for Procedure SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListProcedure", new LovDescriptor("TITLE_PROCEDURE", 
                         "TITLE_PROCEDURE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, object_name FROM sys.dba_objects WHERE object_type=\'PROCEDURE\' and  owner LIKE ? and object_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Procedure SELECTION

        // BEGIN LOV for Function SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListFunction", new LovDescriptor("TITLE_FUNCTION", 
                         "TITLE_FUNCTION", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, object_name FROM sys.dba_objects WHERE object_type=\'FUNCTION\'  and owner LIKE ? and object_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Function SELECTION

        // BEGIN LOV for Package SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListPackage", new LovDescriptor("TITLE_PACKAGE", 
                         "TITLE_PACKAGE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, object_name FROM sys.dba_objects WHERE object_type=\'PACKAGE\' and owner LIKE ? and object_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Package SELECTION

        // BEGIN LOV for Package SELECTION for Apps Context
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Uses the same query and binding as ListPackage; columnSelect keeps NAME only.
            hashLov.put("ListPackageAppsContext", new LovDescriptor("TITLE_PACKAGE", 
                         "TITLE_PACKAGE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, object_name FROM sys.dba_objects WHERE object_type=\'PACKAGE\' and owner LIKE ? and object_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Package SELECTION for Apps Context

        // BEGIN LOV for MView SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME"};
            String[] columnSelect={"SCHEMA", "NAME"};
            String[] filter={"SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListMView", new LovDescriptor("TITLE_MVIEW", 
                         "TITLE_MVIEW", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, name FROM sys.dba_snapshots WHERE owner LIKE ? and name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for MView SELECTION

        // BEGIN LOV for Directory SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"OWNER", "NAME", "PATH" };
            String[] columnSelect={"OWNER", "NAME" };
            String[] filter={"OWNER", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Three headers cover the three selected columns. The path is shown but not in
            // columnSelect.
            hashLov.put("ListDirectory", new LovDescriptor("TITLE_DIRECTORY", 
                         "TITLE_DIRECTORY", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, directory_name, directory_path FROM sys.dba_directories WHERE owner LIKE ? and directory_name LIKE ? ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Directory SELECTION

        // BEGIN LOV for Library SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat" };
            String[] columnHeader={"SCHEMA", "NAME" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListLibrary", new LovDescriptor("TITLE_LIBRARY", 
                         "TITLE_LIBRARY", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, library_name FROM sys.dba_libraries WHERE owner LIKE ? and library_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Library SELECTION

        // BEGIN LOV for Objecttype SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListObjecttype", new LovDescriptor("TITLE_OBJECTTYPE", 
                         "TITLE_OBJECTTYPE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, type_name FROM sys.dba_types WHERE owner LIKE ? and "+
                         "(typecode=\'OBJECT\' or typecode=\'COLLECTION\') and "+
                         "incomplete = \'NO\' and "+
                         "type_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Objecttype SELECTION

        // BEGIN LOV for Complete Object type SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListCompleteObjType", new LovDescriptor("TITLE_OBJECTTYPE", 
                         "TITLE_OBJECTTYPE", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, type_name FROM sys.dba_types WHERE owner LIKE ? and "+
                             "incomplete = \'NO\' and "+
                         "type_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Complete Object type SELECTION

        // BEGIN LOV for Context SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAMESPACE", "PACKAGE" };
            String[] columnSelect={"SCHEMA", "NAMESPACE" };
            String[] filter={"SCHEMA", "NAMESPACE" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListContext", new LovDescriptor("TITLE_CONTEXT", 
                         "TITLE_CONTEXT", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT schema, namespace, package FROM sys.dba_context WHERE schema LIKE ? and namespace LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Context SELECTION

        // BEGIN LOV for Synonym SELECTION
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME", "REF_OBJECT_TYPE"};
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Five headers; the fifth is the target's object_type from the dba_objects join.
            hashLov.put("ListSynonym", new LovDescriptor("TITLE_SYNONYM", 
                    "TITLE_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                                      "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name, o.object_type FROM sys.dba_synonyms s, sys.dba_objects o "+
                                      "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name "+
                                         "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                         "ORDER BY 2",
                   columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Synonym SELECTION

        // BEGIN LOV for Table Synonym SELECTION
        {
            // The *210 arrays carry four columns because the typed synonym queries select no
            // object_type column. Each of the following synonym blocks builds its own copy.
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListTableSynonym", new LovDescriptor("TITLE_TABLE_SYNONYM", 
                         "TITLE_TABLE_SYNONYM","MSG_TEXT_SEARCH_ITEM",
                                  "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_objects o "+
                                   "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name AND o.object_type=\'TABLE\' "+
                                      "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                      "ORDER BY 2",
                            columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Table Synonym SELECTION

        // BEGIN LOV for View Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListViewSynonym", new LovDescriptor("TITLE_VIEW_SYNONYM", 
                     "TITLE_VIEW_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                              "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_objects o "+
                               "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name AND o.object_type=\'VIEW\' "+
                                  "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                  "ORDER BY 2",
                            columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for View Synonym SELECTION

        // BEGIN LOV for Sequence Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSequenceSynonym", new LovDescriptor("TITLE_SEQUENCE_SYNONYM", 
                         "TITLE_SEQUENCE_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                                  "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_objects o "+
                                 "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name AND o.object_type=\'SEQUENCE\' "+
                                    "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                    "ORDER BY 2",
                               columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Sequence Synonym SELECTION

        // BEGIN LOV for Procedure Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListProcedureSynonym", new LovDescriptor("TITLE_PROCEDURE_SYNONYM", 
                         "TITLE_PROCEDURE_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                                  "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_objects o "+
                                 "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name AND o.object_type=\'PROCEDURE\' "+
                                    "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                    "ORDER BY 2",
                               columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Procedure Synonym SELECTION

        // BEGIN LOV for Function Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListFunctionSynonym", new LovDescriptor("TITLE_FUNCTION_SYNONYM", 
                     "TITLE_FUNCTION_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                              "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_objects o "+
                               "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name AND o.object_type=\'FUNCTION\' "+
                                  "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                  "ORDER BY 2",
                            columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Function Synonym SELECTION

        // BEGIN LOV for Package Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListPackageSynonym", new LovDescriptor("TITLE_PACKAGE_SYNONYM", 
                     "TITLE_PACKAGE_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                              "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_objects o "+
                               "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name AND o.object_type=\'PACKAGE\' "+
                                  "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                  "ORDER BY 2",
                            columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Package Synonym SELECTION

        // BEGIN LOV for MView Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListMViewSynonym", new LovDescriptor("TITLE_MVIEW_SYNONYM", 
                         "TITLE_MVIEW_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                                  "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_objects o "+
                                 "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND o.owner = s.table_owner AND o.object_name = s.table_name AND o.object_type=\'MATERIALIZED VIEW\' "+
                                    "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = \'SYNONYM\') "+
                                    "ORDER BY 2",
                               columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for MView Synonym SELECTION

        // BEGIN LOV for Arraytype Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Only varying-array targets; the join to dba_coll_types drops synonyms pointing at
            // any other kind of object.
            hashLov.put("ListArraytypeSynonym", new LovDescriptor("TITLE_ARRAYTYPE_SYNONYM", 
                         "TITLE_ARRAYTYPE_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                                  "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_coll_types t "+
                                 "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND t.owner = s.table_owner AND t.type_name = s.table_name AND t.coll_type=\'VARYING ARRAY\' "+
                                    "AND not(t.type_name = s.synonym_name AND t.owner = s.owner) "+
                                    "ORDER BY 2",
                               columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Arraytype Synonym SELECTION

        // BEGIN LOV for Objecttype Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Only typecode OBJECT targets, taken from dba_types.
            hashLov.put("ListObjecttypeSynonym", new LovDescriptor("TITLE_OBJECTTYPE_SYNONYM", 
                         "TITLE_OBJECTTYPE_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                                  "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_types t "+
                                 "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND t.owner = s.table_owner AND t.type_name = s.table_name AND t.typecode=\'OBJECT\' "+
                                    "AND not(t.type_name = s.synonym_name AND t.owner = s.owner) "+
                                    "ORDER BY 2",
                               columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Objecttype Synonym SELECTION

        // BEGIN LOV for Tabletype Synonym SELECTION
        {
            String[] columnHeader210={"SCHEMA", "NAME", "OBJECT_SCHEMA", "REF_OBJECT_NAME"};
            String[] columnFormat210={"textFormat", "textFormat", "textFormat", "textFormat" };
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Only nested-table collection targets, with coll_type TABLE.
            hashLov.put("ListTabletypeSynonym", new LovDescriptor("TITLE_TABLETYPE_SYNONYM", 
                         "TITLE_TABLETYPE_SYNONYM", "MSG_TEXT_SEARCH_ITEM",
                                  "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name FROM sys.dba_synonyms s, sys.dba_coll_types t "+
                                 "WHERE s.owner LIKE ? and s.synonym_name LIKE ? AND t.owner = s.table_owner AND t.type_name = s.table_name AND t.coll_type=\'TABLE\' "+
                                    "AND not(t.type_name = s.synonym_name AND t.owner = s.owner) "+
                                    "ORDER BY 2",
                               columnHeader210, columnFormat210, columnSelect, filter, binding));
        }
        // END LOV for Tabletype Synonym SELECTION

        // BEGIN LOV for Server-enabled Procedures of a Schema
        {
            String[] columnFormat={"textFormat", "textFormat" };
            String[] columnHeader={"OWNER_NAME", "PROCEDURE_NAME" };
            String[] columnSelect={"OWNER_NAME", "PROCEDURE_NAME" };
            String[] filter={"OWNER_NAME", "PROCEDURE_NAME" };
            // Filter 1 feeds both OBJECT_NAME LIKE ? and PROCEDURE_NAME LIKE ?. PKG% therefore
            // matches a package PKG1 and a packaged procedure named PKGRUN alike.
            int[] binding = {useFilter(0), useFilter(1), useFilter(1)};
            hashLov.put("ListAllProcedures", lovDesc = new LovDescriptor("TITLE_ALL_PROCEDURES", 
                         "TITLE_ALL_PROCEDURES", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT OWNER,NVL2( PROCEDURE_NAME, OBJECT_NAME || \'.\' || PROCEDURE_NAME, OBJECT_NAME ) PROCEDURE_NAME "+
                         "FROM DBA_PROCEDURES WHERE OWNER LIKE ? AND (OBJECT_NAME LIKE ? OR PROCEDURE_NAME LIKE ?) "+
                         "ORDER BY 1", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Server-enabled Procedures of a Schema

        // BEGIN LOV for Program SELECTION used in OPEN scheduler
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "PROGRAM"};
            String[] columnSelect={"SCHEMA", "PROGRAM"};
            String[] filter={"SCHEMA", "PROGRAM"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListProgram", new LovDescriptor("TITLE_PROGRAM_OPEN", 
                     "TITLE_PROGRAM_OPEN", "MSG_TEXT_SEARCH_ITEM",
                     "SELECT owner, program_name FROM all_scheduler_programs WHERE owner LIKE ? and program_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Program SELECTION used in OPEN scheduler

        // BEGIN LOV for Chain SELECTION used in OPEN scheduler
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "CHAIN"};
            String[] columnSelect={"SCHEMA", "CHAIN"};
            String[] filter={"SCHEMA", "CHAIN"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListChain", new LovDescriptor("TITLE_CHAIN_OPEN", 
                     "TITLE_CHAIN_OPEN", "MSG_TEXT_SEARCH_ITEM",
                     "SELECT owner, chain_name FROM all_scheduler_chains WHERE owner LIKE ? and chain_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Chain SELECTION used in OPEN scheduler

        // BEGIN LOV for Scheduler Job SELECTION used in OPEN scheduler
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "SCHEDULER_JOB"};
            String[] columnSelect={"SCHEMA", "SCHEDULER_JOB"};
            String[] filter={"SCHEMA", "SCHEDULER_JOB"};
            int[] binding = {useFilter(0), useFilter(1)};

            // Passes SqlSchedulerJobs, whose ROWNUM cap was fixed when the class initialized, so
            // changing the row limit later does not affect this query.
            hashLov.put("ListSchedulerJobs", new LovDescriptor("TITLE_SCHEDULER_JOB_OPEN", 
                     "TITLE_SCHEDULER_JOB_OPEN", "MSG_TEXT_SEARCH_ITEM",
                     SqlSchedulerJobs, columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Scheduler Job SELECTION used in OPEN scheduler

        // BEGIN LOV for Event Schedule SELECTION used in OPEN scheduler
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "EVENT_SCHEDULE"};
            String[] columnSelect={"SCHEMA", "EVENT_SCHEDULE"};
            String[] filter={"SCHEMA", "EVENT_SCHEDULE"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListEventSchedule", new LovDescriptor("TITLE_EVSCHD_OPEN", 
                         "TITLE_EVSCHD_OPEN", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, schedule_name FROM all_scheduler_schedules WHERE event_queue_name is not null and owner LIKE ? and schedule_name LIKE ? ORDER BY 2",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Event Schedule SELECTION used in OPEN scheduler

        // BEGIN LOV for OLS Program units list, but only PACKAGE, FUNCTION and PROCEDURE permitted
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat" };
            String[] columnHeader={"SCHEMA", "NAME", "TYPE"};
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // First ListOLSProgUnits registration; an identical put later in the initializer
            // replaces it.
            hashLov.put("ListOLSProgUnits", lovDesc = new LovDescriptor("TITLE_PROGRAM_UNIT", 
                         "TITLE_PROGRAM_UNIT", "MSG_TEXT_SEARCH_ITEM",
            "SELECT OWNER, OBJECT_NAME, OBJECT_TYPE FROM SYS.DBA_OBJECTS WHERE OBJECT_TYPE IN (\'PACKAGE\', \'FUNCTION\', \'PROCEDURE\') AND OWNER LIKE ? AND OBJECT_NAME LIKE ?",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for OLS Program units list

        // BEGIN LOV for Levels in an OLS Policy
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"LONG_NAME", "SHORT_NAME"};
            String[] columnSelect={"SHORT_NAME"};
            String[] filter={"LONG_NAME"};
            int[] binding = {useEqualPreFilter(0), useFilter(0) };
            // First ListPolicyLevels registration; an identical later put replaces it.
            hashLov.put("ListPolicyLevels", lovDesc = new LovDescriptor("TITLE_LEVELS", 
                             "TITLE_LEVELS", "MSG_TEXT_SEARCH_ITEM",
                             "SELECT LONG_NAME, SHORT_NAME FROM LBACSYS.DBA_SA_LEVELS WHERE POLICY_NAME = ? AND LONG_NAME LIKE ? ORDER BY 1",
                             columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Levels in an OLS Policy

        // BEGIN [ASM_RAWDEVICES]: ACL User
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"ACL_USER"};
            String[] columnSelect={"ACL_USER"};
            String[] filter={"ACL_USER"};
            // Filter 0 is the OS user pattern; pre-filter 0 is the disk group name, compared with
            // =.
            int[] binding = {useFilter(0), useEqualPreFilter(0)};
            hashLov.put("ListAclUser", lovDesc = new LovDescriptor("TITLE_ACL_USER", 
                    "TITLE_ACL_USER", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT os_name from v$asm_user u, v$asm_diskgroup dg where os_name LIKE ? and u.group_number = dg.group_number and dg.name = ? ORDER BY 1",
                    columnHeader, columnFormat, columnSelect, filter, binding));
            // Labels pre-filter 0 DISK_GROUP; the user-group and file-group lookups below use the
            // same layout.
            String [] preFilterLabel={"DISK_GROUP"};
            lovDesc.setPreFilterLabel(preFilterLabel);
        }
        // END [ASM_RAWDEVICES]: ACL User

        // BEGIN [ASM_RAWDEVICES]: ACL User group
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"ACL_GROUP"};
            String[] columnSelect={"ACL_GROUP"};
            String[] filter={"ACL_GROUP"};
            int[] binding = {useFilter(0), useEqualPreFilter(0)};
            hashLov.put("ListAclGroup", lovDesc = new LovDescriptor("TITLE_ACL_GROUP", 
                             "TITLE_GROUP", "MSG_TEXT_SEARCH_ITEM",
                             "SELECT ug.name FROM v$asm_usergroup ug,v$asm_diskgroup dg WHERE ug.name LIKE ? and ug.group_number=dg.group_number and dg.name=? ORDER BY 1",
                             columnHeader, columnFormat, columnSelect, filter, binding));
            String [] preFilterLabel={"DISK_GROUP"};
            lovDesc.setPreFilterLabel(preFilterLabel);
        }
        // END [ASM_RAWDEVICES]: ACL Usergroup

        // BEGIN [ASM]: FILE GROUP
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"FILE_GROUP"};
            String[] columnSelect={"FILE_GROUP"};
            String[] filter={"FILE_GROUP"};
            // Takes the file-group pattern first, then the disk group from pre-filter 0.
            int[] binding = {useFilter(0), useEqualPreFilter(0)};

            hashLov.put("ListFileGroup", lovDesc = new LovDescriptor("TITLE_FILE_GROUP", 
                         "TITLE_FILE_GROUP", "MSG_TEXT_SEARCH_ITEM",
                      "SELECT fg.name FROM v$asm_filegroup fg, v$asm_diskgroup dg WHERE fg.name LIKE ? AND fg.group_number = dg.group_number AND dg.name = ?",
                     columnHeader, columnFormat, columnSelect, filter, binding));
            String [] preFilterLabel={"DISK_GROUP"};
            lovDesc.setPreFilterLabel(preFilterLabel);
        }
        // END [ASM]: FILE GROUP

        // BEGIN LOV for User SELECTION for AUDIT SCOPE
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"USER"};
            String[] columnSelect={"USER"};
            String[] filter={"USER"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListUsers", new LovDescriptor("TITLE_USERS", 
                    "TITLE_USERS", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT username FROM sys.dba_users WHERE username LIKE ? ORDER BY 1",
                    columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for User SELECTION for AUDIT SCOPE

        // BEGIN LOV for STS
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "NAME","DESCRIPTION"};
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={ "SCHEMA", "NAME"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListSTS", new LovDescriptor("TITLE_STS","TITLE_STS",
                         "MSG_TEXT_SEARCH_ITEM",
                         "SELECT owner, name, description FROM dba_sqlset_definitions WHERE owner LIKE ? AND name LIKE ? ORDER BY 1,2",
                       columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for STS

        // BEGIN LOV for init.ora Parameters
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"NAME", "CURRENT_VALUE","TYPE"};
            String[] columnSelect={"NAME", "CURRENT_VALUE","TYPE"};
            String[] filter={"NAME"};
            int[] binding = {useFilter(0)};
            // Filters by parameter name only; value and type are shown and all three are selected.
            hashLov.put("ListInitParams", new LovDescriptor("TITLE_INIT_PARAMS", 
                "TITLE_INIT_PARAMS", "MSG_TEXT_SEARCH_ITEM",
"SELECT name, display_value, DECODE(type, 1, \'Boolean\', 2, \'String\', 3, \'Integer\', 4, \'Filename\', 5, \'Reserved\', 6, \'Big Integer\', \' \') "+
            "from v$parameter where isses_modifiable=\'TRUE\' and upper(name) like upper(?) ORDER BY name",
                       columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for init.ora Parameters

        // BEGIN LOV for SQL IDs
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SQL_ID", "SCHEMA","SQL_TEXT"};
            String[] columnSelect={"SQL_ID" };
            String[] filter={"SQL_TEXT"};
            int[] binding = {useFilter(0)};
            // Filters on SQL_TEXT: %EMPLOYEES% finds cached statements containing that text, and
            // SQL_ID is the selected column.
            hashLov.put("ListSQLID", new LovDescriptor("TITLE_SQL", 
                "TITLE_SQL", "MSG_TEXT_SEARCH_ITEM",
                "SELECT distinct SQL_ID, PARSING_SCHEMA_NAME, SQL_TEXT FROM V$SQL WHERE SQL_TEXT LIKE ? ORDER BY 1,2",
                       columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for SQL IDs

        // BEGIN LOV for COMPOSITE WORKLOAD
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SCHEMA", "TABLE"};
            String[] columnSelect={"SCHEMA", "TABLE"};
            String[] filter={"SCHEMA", "TABLE"};
            int[] binding = {useFilter(0), useFilter(1)};
            hashLov.put("ListUserWorkload", new LovDescriptor("TITLE_USER_WORKLOAD",
                    "TITLE_USER_WORKLOAD", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT t.owner, t.table_name "+
                    "FROM dba_tab_columns t, (SELECT owner, table_name FROM dba_tab_columns WHERE column_name = \'USERNAME\') a "+
                    "WHERE t.owner LIKE ? "+
                    "AND t.table_name LIKE ? "+
                    "AND t.column_name = \'SQL_TEXT\' AND t.table_name = a.table_name AND t.owner = a.owner "+
                    "ORDER BY 1,2", columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for COMPOSITE WORKLOAD

        // BEGIN LOV for Snapshots
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"SNAPSHOTS", "SS_CAPTURE_TIME"};
            String[] columnSelect={"SNAPSHOTS" };
            String[] filter={"SS_CAPTURE_TIME"};
            // Pre-filter 0 is the dbid; filter 0 is matched against month/day/year text even
            // though the second column shows year/month/day.
            int[] binding = {useEqualPreFilter(0), useFilter(0)};
            hashLov.put("ListSnapshots", new LovDescriptor("TITLE_SNAPSHOTS", 
                     "TITLE_SNAPSHOTS", "MSG_TEXT_SEARCH_ITEM",
                       "SELECT DISTINCT snap_id, TO_CHAR(end_interval_time, 'YYYY/MM/DD HH24:MI') end_interval_time "+
                       "FROM dba_hist_snapshot "+
                       "WHERE dbid = ? "+
                       "AND TO_CHAR(end_interval_time, 'MM/DD/YYYY') like ? "+
                       "ORDER BY 1 DESC",
 columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Snapshots

        // BEGIN LOV for Snapshot Instances
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"INSTANCES" };
            String[] columnSelect={"INSTANCES" };
            String[] filter={"INSTANCES"};
            // Pre-filters 0 to 2 are the dbid and the low and high snap ids. A null snap bound
            // removes that side: pre-filter 1 = 100 with pre-filter 2 null keeps snapshots from
            // 100 up.
            int[] binding = {useEqualPreFilter(0), useEqualPreFilter(1), useEqualPreFilter(2), useFilter(0)};
            hashLov.put("ListInstancesSS", new LovDescriptor( "TITLE_INSTANCES", 
                         "TITLE_INSTANCES", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT DISTINCT instance_name "+
                         "FROM dba_hist_snapshot ss, dba_hist_database_instance i "+
                         "WHERE i.dbid = ? "+
                         "AND snap_id >= NVL(?, snap_id -1) "+
                         "AND snap_id <= NVL(?, snap_id +1) "+
                         "AND instance_name LIKE ? "+
                         "AND ss.dbid = i.dbid "+
                         "AND ss.instance_number = i.instance_number "+
                         "ORDER BY 1",
  columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Snapshot Instances

        // BEGIN LOV for Baseline Instances
        {
            String[] columnFormat={"textFormat" };
            String[] columnHeader={"INSTANCES" };
            String[] columnSelect={"INSTANCES" };
            String[] filter={"INSTANCES"};
           // Pre-filter 0 is the dbid and pre-filter 1 the baseline name, where null means any.
           // Filter 0 is the instance pattern.
           int[] binding = {useEqualPreFilter(0), useEqualPreFilter(1), useFilter(0)};
           hashLov.put("ListInstancesBsln", new LovDescriptor( "TITLE_INSTANCES", 
                        "TITLE_INSTANCES", "MSG_TEXT_SEARCH_ITEM",
                         "SELECT DISTINCT instance_name "+
"FROM dba_hist_snapshot ss, dba_hist_database_instance i, dba_hist_baseline b "+
                          "WHERE i.dbid = ? "+
                          "AND baseline_name like NVL(?, \'%\') "+
                          "AND snap_id >= b.start_snap_id "+
                          "AND snap_id <= b.end_snap_id "+
                          "AND instance_name LIKE ? "+
                          "AND ss.dbid = i.dbid "+
                          "AND ss.instance_number = i.instance_number "+
                          "ORDER BY 1",
  columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Baseline Instances


        // BEGIN LOV for Managed Hosts
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"COL_HOST" };
            String[] columnSelect={"COL_HOST" };
            String[] filter={"COL_HOST" };
           // Filter 0 is the host pattern. Pre-filter 0 names one host to omit and is compared
           // with UPPER(target_name), so it must be upper case.
           int[] binding = {useFilter(0), useEqualPreFilter(0)};
           hashLov.put("ListManagedHostOnly", lovDesc = new LovDescriptor("TITLE_HOST", 
                             "HOST", "MSG_TEXT_SEARCH_ITEM",
                             "SELECT target_name FROM mgmt_targets WHERE target_type = \'host\' AND target_name LIKE ? "+
                             "AND UPPER(target_name) != ? ORDER BY 1 \n",
                             columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Managed Hosts

        // BEGIN LOV for Managed Database display names
        {
         String[] columnFormat={"textFormat", "textFormat"};
         String[] columnHeader={ "DATABASE", "TYPE"};
         String[] columnSelect={"DATABASE", "TYPE"};
         String[] filter={"DATABASE"};
         int[] binding = {useFilter(0)};
         // Lists RAC databases, PDBs, and single databases that are not members of a RAC database,
         // by target_name pattern.
         hashLov.put("ListManagedDBDisplayName", lovDesc = new LovDescriptor("TITLE_MANAGED_DATABASE", 
             "TITLE_MANAGED_DATABASE", "MSG_TEXT_SEARCH_ITEM",
              "SELECT target_name, type_display_name "+
              "FROM mgmt_targets "+
              "WHERE (target_type = \'rac_database\' "+
              "OR target_type = \'oracle_pdb\' "+
              "OR (target_type = \'oracle_database\' AND target_guid NOT IN (SELECT member_target_guid "+
                                                                            "FROM mgmt$target_members "+
                                                                            "WHERE aggregate_target_type = \'rac_database\') "+ 
              ")) "+
              "AND target_name LIKE ? ORDER BY 1\n",
              columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Managed Database display names

        // BEGIN LOV for Outlines
        {
            String[] columnFormat={"textFormat" };
            String[] columnHeader={"OUTLINES" };
            String[] columnSelect={"OUTLINES" };
            String[] filter={"OUTLINES"};
            int[] binding = {useFilter(0)};
            // Keeps only outlines not yet migrated; name pattern only.
            hashLov.put("ListOutlines", new LovDescriptor("TITLE_OUTLINES", 
                 "TITLE_OUTLINES", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT name FROM dba_outlines where upper(migrated) = \'NOT-MIGRATED\' and name like ? "+
                      "ORDER BY name",
 columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Outlines

        // BEGIN LOV for Baselines
        {
            String[] columnFormat={"textFormat" };
            String[] columnHeader={"BASELINES" };
            String[] columnSelect={"BASELINES" };
            String[] filter={"BASELINES"};
            // Pre-filter 0 is the dbid, compared with =; filter 0 is the baseline pattern.
            int[] binding = {useEqualPreFilter(0), useFilter(0)};
            hashLov.put("ListBaselines", lovDesc = new LovDescriptor("TITLE_BASELINES", 
                    "TITLE_BASELINES", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT baseline_name FROM dba_hist_baseline "+
                    "WHERE dbid = ? AND baseline_name LIKE ? ORDER BY 1",
                    columnHeader, columnFormat, columnSelect, filter, binding));
            // Labels the dbid pre-filter DBID.
            String [] preFilterLabel={"DBID"};
            lovDesc.setPreFilterLabel(preFilterLabel);
        }
        // END LOV for Baselines

        // BEGIN LOV for OLS Program units list, but only PACKAGE, FUNCTION and PROCEDURE permitted
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat" };
            String[] columnHeader={"SCHEMA", "NAME", "TYPE"};
            String[] columnSelect={"SCHEMA", "NAME" };
            String[] filter={"SCHEMA", "NAME" };
            int[] binding = {useFilter(0), useFilter(1)};
            // Second ListOLSProgUnits put; this descriptor is the one kept.
            hashLov.put("ListOLSProgUnits", lovDesc = new LovDescriptor("TITLE_PROGRAM_UNIT", 
                             "TITLE_PROGRAM_UNIT", "MSG_TEXT_SEARCH_ITEM",
            "SELECT OWNER, OBJECT_NAME, OBJECT_TYPE FROM SYS.DBA_OBJECTS WHERE OBJECT_TYPE IN (\'PACKAGE\', \'FUNCTION\', \'PROCEDURE\') AND OWNER LIKE ? AND OBJECT_NAME LIKE ?",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for OLS Program units list

        // BEGIN LOV for Levels in an OLS Policy
        {
            String[] columnFormat={"textFormat", "textFormat"};
            String[] columnHeader={"LONG_NAME", "SHORT_NAME"};
            String[] columnSelect={"SHORT_NAME" };
            String[] filter={"LONG_NAME"};
            int[] binding = {useEqualPreFilter(0), useFilter(0)};
            // Second ListPolicyLevels put; kept over the first.
            hashLov.put("ListPolicyLevels", lovDesc = new LovDescriptor("TITLE_LEVELS", 
                             "TITLE_LEVELS", "MSG_TEXT_SEARCH_ITEM",
                             "SELECT LONG_NAME, SHORT_NAME FROM LBACSYS.DBA_SA_LEVELS WHERE POLICY_NAME = ? AND LONG_NAME LIKE ? ORDER BY 1",
                             columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Levels in an OLS Policy

        // BEGIN LOV for List Links for Mirror(Backup) Database
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"LIST_LINKS" };
            String[] columnSelect={"LIST_LINKS" };
            String[] filter={"NAME"};
            int[] binding = {useFilter(0)};
            // Final ListLinks registration, with filter label NAME; it is what getLovDescriptor
            // returns for that key.
            hashLov.put("ListLinks", new LovDescriptor("TITLE_LIST_LINKS", "TITLE_LIST_LINKS", "MSG_TEXT_SEARCH_ITEM","select distinct db_link from sys.dba_db_links WHERE db_link LIKE ? ORDER BY 1",
                                                columnHeader, columnFormat, columnSelect, filter, binding));

        }
        // END LOV for List Links for Mirror(Backup) Database

        // BEGIN LOV for Database Links
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"LIST_LINKS" };
            String[] columnSelect={"LIST_LINKS" };
            String[] filter={"NAME"};
            int[] binding = {useFilter(0)};
            // Keeps only PUBLIC-owned links, under the same LIST_LINKS headers as ListLinks.
            hashLov.put("ListDBLinks", new LovDescriptor( "TITLE_LIST_LINKS", 
                         "TITLE_LIST_LINKS", "MSG_TEXT_SEARCH_ITEM",
                         "select distinct db_link from sys.dba_db_links WHERE db_link LIKE ? AND owner = \'PUBLIC\' ORDER BY 1",
                         columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Database Links

        // BEGIN LV for VOLUME_DEVICE in AVD Model
        {
          String[] columnFormat={"textFormat", "textFormat", "textFormat", "numberFormat", "textFormat", "numberFormat", "numberFormat" };
          String[] columnHeader={"VOLUME_DEVICE", "VOLUME", "DISK_GROUP", "SIZE_GB", "REDUNDANCY", "STRIPE_WIDTH_KB", "STRIPE_COLUMNS"};
          String[] columnSelect={"VOLUME_DEVICE" };
          String[] filter={"VOLUME_DEVICE", "VOLUME", "DISK_GROUP"};
          // Binds three filters to volume device, volume name and disk group patterns in that
          // order.
          int[] binding = {useFilter(0), useFilter(1), useFilter(2)};
          hashLov.put("ListVolumeDevice", lovDesc = new LovDescriptor("TITLE_VOLUME_DEVICE","TITLE_VOLUME_DEVICE",
                        "INST_VOLUME_DEVICE",
            "SELECT v.VOLUME_DEVICE, v.VOLUME_NAME, dg.NAME, round(v.SIZE_MB/1024, 4), v.REDUNDANCY, v.STRIPE_WIDTH_K, "+
                               "v.STRIPE_COLUMNS FROM V$ASM_VOLUME v, V$ASM_DISKGROUP dg WHERE dg.GROUP_NUMBER=v.GROUP_NUMBER AND "+
                               "(v.STATE = \'ENABLED\' OR v.STATE = \'REMOTE\') AND v.USAGE is null AND "+
                                "v.VOLUME_DEVICE LIKE ? AND v.VOLUME_NAME LIKE ? AND dg.NAME  LIKE ? ORDER BY 1",
                            columnHeader, columnFormat, columnSelect, filter, binding));
          // setSearchTip and setBottomTip attach two more keys to this descriptor through lovDesc.
          lovDesc.setSearchTip("HINT_VOLUME_DEVICE");
          lovDesc.setBottomTip("TIP_VOLUME_DEVICE");
        }
        // END LOV for VOLUME_DEVICE in AVD Model

        // BEGIN LOV for TAG_NAME in AVD Model
        {
          String[] columnFormat={"textFormat", "textFormat"};
          String[] columnHeader={"TAG_NAME", "MOUNT_POINT" };
          String[] columnSelect={"TAG_NAME" };
          String[] filter={"TAG_NAME", "MOUNT_POINT"};
          // Both patterns, tag and mount point, are LIKE tests.
          int[] binding = {useFilter(0), useFilter(1)};
          hashLov.put("ListTagNamesAll", lovDesc = new LovDescriptor("TITLE_TAG_NAME",
                        "TITLE_TAG_NAME", "MSG_TEXT_SEARCH_ITEM",
                               "SELECT distinct TAG_NAME, FS_NAME from v$asm_acfstag where TAG_NAME LIKE ? and FS_NAME LIKE ? ORDER BY 1",
                        columnHeader, columnFormat, columnSelect, filter, binding));
          // Marked case-sensitive, as is ListTagNames below.
          lovDesc.setCaseSensitiveQuery(true);
          lovDesc.setBottomTip("TIP_TAG_NAMES");
        }
        // END LOV for TAG_NAME in AVD Model

        // BEGIN LOV for TAG_NAME in AVD Model
        {
          String[] columnFormat={"textFormat", "textFormat"};
          String[] columnHeader={"TAG_NAME", "MOUNT_POINT" };
          String[] columnSelect={"TAG_NAME" };
          String[] filter={"TAG_NAME"};
          // Filter 0 is the tag pattern; pre-filter 0 must equal FS_NAME exactly.
          int[] binding = {useFilter(0), useEqualPreFilter(0)};
          hashLov.put("ListTagNames", lovDesc = new LovDescriptor("TITLE_TAG_NAME",
                        "TITLE_TAG_NAME", "MSG_TEXT_SEARCH_ITEM",
                               "SELECT distinct TAG_NAME, FS_NAME from v$asm_acfstag where TAG_NAME LIKE ? and FS_NAME=? ORDER BY 1",
                        columnHeader, columnFormat, columnSelect, filter, binding));
          lovDesc.setCaseSensitiveQuery(true);
          lovDesc.setBottomTip("TIP_TAG_NAMES");
        }
        // END LOV for TAG_NAME in AVD Model

        // BEGIN LOV for MOUNTED DISK_GROUP in AVD Model
        {
          // Two text formats are followed by four number formats for usable, total, used and
          // percentage.
          String[] columnFormat={"textFormat", "textFormat", "numberFormat", "numberFormat", "numberFormat", "numberFormat"};
          String[] columnHeader={"DISK_GROUP", "REDUNDANCY", "USABLE_FREE_GB", "SIZE_GB", "USED_GB", "USED_PERCENTAGE"};
          String[] columnSelect={"DISK_GROUP" };
          String[] filter={"DISK_GROUP"};
          int[] binding = {useFilter(0)};
          hashLov.put("ListMountedDiskGroup", lovDesc = new LovDescriptor("TITLE_DISK_GROUP","TITLE_DISK_GROUP",
                        "INST_DISKGROUP",
                        "SELECT NAME, TYPE, round(USABLE_FILE_MB/1024, 4), "+
                               "round(TOTAL_MB/1024, 4), round(TOTAL_MB/1024, 4) - round(USABLE_FILE_MB/1024,4), "+
                               "round(((TOTAL_MB - USABLE_FILE_MB)/TOTAL_MB)*100, 2) "+
                               "FROM V$ASM_DISKGROUP WHERE (STATE='MOUNTED' OR STATE = 'CONNECTED') "+
                               "and NAME LIKE ? ORDER BY 1",
                            columnHeader, columnFormat, columnSelect, filter, binding));
          lovDesc.setSearchTip("HINT_DISKGROUP");
          lovDesc.setBottomTip("TIP_MOUNTED_DISKGROUP");
        }
        // END LOV for MOUNTED DISK_GROUP in AVD Model

        lovDesc=null;
        // Clears lovDbVer, as lovDesc is cleared on the line above. Every block after this point
        // assigns lovDesc in its put before calling setters on it.
        lovDbVer=null;

        // BEGIN LV for RC Target Oracle Home Selection
        {
            String[] columnFormat={"textFormat", "textFormat", "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={"COL_HOST", "COL_ORACLE_HOME", "COL_ORACLE_SERVER_VER", "COL_OS", "COL_OS_VERSION"};
            String[] columnSelect={"COL_HOST", "COL_ORACLE_HOME"};
            String[] filter={"COL_HOST" };
            // Filter 0 feeds UPPER(OH.HOST_NAME) LIKE ?, and pre-filter 0 feeds COMP.VERSION >= ?.
            int[] binding = {useFilter(0), useEqualPreFilter(0)};
            hashLov.put("ListRCOracleHome",lovDesc =  new LovDescriptor("RC_HOST_TITLE","RC_HOST_HEADER",
                "RC_SELECT_DESTINATION_INSTRUCTION",
            SqlListRCOracleHome, columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LV for RC Target Oracle Home Selection

        // BEGIN LOV for USER SELECTION
        {
            String[] columnFormat={ "textFormat" };
            String[] columnHeader={ "USER" };
            String[] columnSelect={"USER" };
            String[] filter={ "USER" };
            int[] binding = {useFilter(0)};
            // Lists every user matching the pattern, not only open ones, although it shares
            // ListUserOpen's string keys.
            hashLov.put("ListRCUser",lovDesc =  new LovDescriptor("TITLE_USER_OPEN",
                "TITLE_USER_OPEN", "",
            "select username from sys.dba_users where username like ? ORDER BY username",
                            columnHeader, columnFormat, columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for RC USER SELECTION

        // BEGIN LOV for Group SELECTION
        {
            String[] columnFormat={"textFormat"};
            String[] columnHeader={"GROUP_NAME" };
            String[] columnSelect={"GROUP_NAME" };
            String[] filter={"GROUP_NAME"};
            int[] binding = {useFilter(0)};
            // Lists composite targets not in the Admin category, with a single name filter.
            hashLov.put("ListGroups", lovDesc = new LovDescriptor("TITLE_LIST_GROUPS", 
                    "TITLE_LIST_GROUPS", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE=\'composite\' AND CATEGORY_PROP_1 != \'Admin\' AND TARGET_NAME LIKE ? ORDER BY 1",
                    columnHeader, columnFormat, columnSelect, filter,  binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Group SELECTION

        // BEGIN LOV for Database Cloud Management
        {
            String[] columnFormat={ "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={ "DATABASE", "TYPE",  
                                    "HOST", "DATABASE_VERSION"};
            String[] columnSelect={ "DATABASE", "TYPE"};
            String[] filter={ "DATABASE"};
            // The one filter fills NLS_UPPER(?) wrapped in %, so any substring of the target name
            // matches.
            int[] binding = {useFilter(0)};
            // Combines three licensed sources: databases with no CDB property, databases with CDB
            // = NO, and non-root PDBs whose container is licensed. The outer filter keeps versions
            // starting 9. or a two-character major beginning with 1, such as 12. or 19.
            hashLov.put("ListDatabaseCM", lovDesc = new LovDescriptor("SEARCH_SELECT_DATABASE", 
                         "SEARCH_SELECT_DATABASE", "",
                         "SELECT * from (  SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version   FROM mgmt_targets t, mgmt_target_properties v   WHERE t.target_type = 'oracle_database'     AND v.target_guid = t.target_guid     AND v.property_name = 'Version'     AND (not exists (select 1                      from mgmt_target_properties c                      where t.target_guid = c.target_guid                       and c.property_name = 'CDB'))     AND (exists (select 1                  from gc_licensed_targets lt                  where t.target_guid = lt.target_guid                    and lt.pack_name = 'db_lifecycle_mgmt'))   UNION ALL   SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c   WHERE t.target_type = 'oracle_database'     AND v.target_guid = t.target_guid     AND c.target_guid = t.target_guid     AND c.property_name = 'CDB'     AND c.property_value = 'NO'     AND v.property_name = 'Version'     AND (exists (select 1                  from gc_licensed_targets lt                  where t.target_guid = lt.target_guid                    and lt.pack_name = 'db_lifecycle_mgmt'))   UNION ALL   SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r   WHERE t.target_guid = v.target_guid     AND t.target_guid = r.target_guid     AND t.target_type = 'oracle_pdb'     AND v.property_name = 'Version'     AND r.property_name = 'IS_ROOT'     AND upper(r.property_value) = 'NO'     AND (exists (select 1                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb                  where t.target_guid = a.source_me_guid                    and a.dest_me_guid = tcdb.target_guid                    and tcdb.target_guid = lt.target_guid                    and a.assoc_type = 'member_of_composite_app'                    and lt.pack_name = 'db_lifecycle_mgmt')) ) WHERE (version like '9.%' or version like '1_.%')   AND NLS_UPPER(target_name) LIKE '%' || NLS_UPPER(?) || '%' ORDER BY 1 ",
                         columnHeader, columnFormat,  columnSelect, filter, binding));
             lovDesc.setSpecialEMConnection(true);

        }
        // END LOV for Database Cloud Management

        // BEGIN LOV for Administrators Cloud Management
        {
            String[] columnFormat={ "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={ "ADMINISTRATOR_NAME" };
            String[] columnSelect={ "ADMINISTRATOR_NAME" };
            String[] filter={"ADMINISTRATOR_NAME"};
            int[] binding = {useFilter(0)};
            // Excludes MGMT_VIEW; the single filter is a case-insensitive substring of the user
            // name.
            hashLov.put("ListEMAdminCM", lovDesc = new LovDescriptor("SEARCH_SELECT_ADMINISTRATOR", 
                         "SEARCH_SELECT_ADMINISTRATOR", "",
                         "SELECT user_name FROM gc_users WHERE user_name <> \'MGMT_VIEW\' AND NLS_UPPER(user_name) LIKE \'%\' || NLS_UPPER(?) || \'%\' ORDER BY 1",
                         columnHeader, columnFormat,  columnSelect, filter, binding));
             lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Administrators Cloud Management

        // BEGIN LOV for Change Plans Cloud Management
        {
            String[] columnFormat={ "textFormat", "textFormat", "textFormat"};
            String[] columnHeader={ "CHANGE_PLAN_NAME", "CHANGE_PLAN_DESCRIPTION",  
                                    "CHANGE_PLAN_OWNER"};
            // Lists owner first and then name, while the headers show name, description and owner.
            String[] columnSelect={ "CHANGE_PLAN_OWNER", "CHANGE_PLAN_NAME"};
            String[] filter={"CHANGE_PLAN_NAME"};
            int[] binding = {useFilter(0)};
            hashLov.put("ListChangePlanCM", lovDesc = new LovDescriptor("SEARCH_SELECT_CHANGE_PLAN", 
                         "SEARCH_SELECT_CHANGE_PLAN", "",
                         "select change_plan_name, change_plan_description, change_plan_owner "+
                         "from mgmt$cm_change_plans "+
                         "where NLS_UPPER(change_plan_name) LIKE \'%\' || NLS_UPPER(?) || \'%\' "+
                         "order by change_plan_name, change_plan_owner",
                         columnHeader, columnFormat,  columnSelect, filter, binding));
            lovDesc.setSpecialEMConnection(true);
        }
        // END LOV for Change Plans Cloud Management

        // BEGIN LOV for Table SELECTION PDB
        {
             String[] columnFormat={"textFormat", "textFormat"};
             String[] columnHeader={"SCHEMA", "NAME"};
             String[] columnSelect={"SCHEMA", "NAME"};
             String[] filter={"SCHEMA", "NAME"};
             // Filter 0 is the owner pattern. Pre-filter 0 must be CDB$ROOT to include root
             // tables, and pre-filter 1 names a PDB; setting both returns root and PDB tables
             // together.
             int[] binding = {useFilter(0), useEqualPreFilter(0), useEqualPreFilter(1)};
             hashLov.put("ListTablePDB", lovDesc = new LovDescriptor("TITLE_TABLE",
                       "TITLE_TABLE", "MSG_TEXT_SEARCH_ITEM",
                       "SELECT a.owner, a.table_name FROM sys.cdb_tables a, sys.v$pdbs b "+
                       "WHERE a.owner LIKE ? and a.con_id = b.con_id(+) and ((a.con_id = 1 and \'CDB$ROOT\' = ?) or (b.name = ?)) "+
                       "ORDER BY 1",
                       columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Table SELECTION PDB

        // BEGIN LOV for Schema SELECTION PDB
        {
             String[] columnFormat={"textFormat"};
             String[] columnHeader={"SCHEMA"};
             String[] columnSelect={"SCHEMA"};
             String[] filter={"SCHEMA"};
             // Uses the same layout as ListTablePDB: the schema pattern, then CDB$ROOT as
             // pre-filter 0 and the PDB name as pre-filter 1.
             int[] binding = {useFilter(0), useEqualPreFilter(0), useEqualPreFilter(1)};
             hashLov.put("ListSchemaPDB", new LovDescriptor("TITLE_SCHEMA",
                    "TITLE_SCHEMA", "MSG_TEXT_SEARCH_ITEM",
                    "SELECT a.username FROM sys.cdb_users a, sys.v$pdbs b "+
                    "WHERE username LIKE ? and a.con_id = b.con_id(+) and ((a.con_id = 1 and \'CDB$ROOT\' = ?) or (b.name = ?)) "+
                    "ORDER BY 1",
                    columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Schema SELECTION PDB
        
        // BEGIN LOV for Pdbs Container Selection 
        {
             String[] columnFormat={ "textFormat"};
             String[] columnHeader={"DATABASE"};
             String[] columnSelect={"DATABASE"};
             String[] filter={"DATABASE"};
             int[] binding = {useFilter(0)};
             // Lists every container except PDB$SEED by name pattern.
             hashLov.put("ListPdbsFromCdb", new LovDescriptor("TITLE_MANAGED_DATABASE", 
                    "TITLE_MANAGED_DATABASE", "MSG_TEXT_SEARCH_ITEM",
                    "select name from v$containers where name != 'PDB$SEED' and name like ? order by name",
                    columnHeader, columnFormat, columnSelect, filter, binding));
        }
        // END LOV for Pdbs Container Selection
        
    }

 // END static initializer

    public static LovDescriptor getLovDescriptor( String lovIdentifer)
    {
        // Returns the shared descriptor registered under the exact, case-sensitive identifier, or
        // null when none was registered. Callers get the same instance each time, so setters
        // called on it affect every later lookup.
        return (LovDescriptor) hashLov.get(lovIdentifer);
    }

    /**
     * True for any valid non-negative value, which includes equal-filter values from 1000 upward.
     */
    public static boolean isFilterBinding( int bindingValue)
    {
        return (isValidBindingValue( bindingValue) && bindingValue >= 0);
    }

    /**
     * True for any valid negative value, plain (-1 and below) or equal (-1001 and below).
     */
    public static boolean isPreFilterBinding( int bindingValue)
    {
        return (isValidBindingValue( bindingValue) && bindingValue < 0);
    }

    public static boolean isEqualBinding( int bindingValue)
    {
        // Treats -1000 as a plain pre-filter, not an equal one, since usePreFilter(999) yields
        // -1000. The equal ranges begin at 1000 and -1001, so plain indices of 1000 or more would
        // be read as equal bindings; keep filter and pre-filter indices below 1000.
        return (isValidBindingValue( bindingValue) && (bindingValue >= 1000 || bindingValue < -1000));
    }

    public static boolean isValidBindingValue( int bindingValue)
    {
        // -999999 is the sentinel the use* helpers return for a negative index; every other int
        // counts as valid.
        return bindingValue != -999999;
    }

    /**
     * Recovers the array index from a binding value; callers should test isValidBindingValue
     * first, since the sentinel -999999 decodes to 998998.
     */
    public static int getBindingValue( int bindingValue)
    {
        int iResult = bindingValue;
        // Equal filter: 1003 minus 1000 gives index 3.
        if ( bindingValue >= 1000) {
            iResult -= 1000;

        } else if ( bindingValue < -1000) {
            iResult = (bindingValue+1+1000) * -1; // (-1001 +1+1000) * -1 = 0, (-1002 +1+1000) * -1 = 1

        } else if ( bindingValue < 0) {
            // Plain pre-filter: -3 gives (-3+1)*-1 = 2.
            iResult = (bindingValue+1) * -1; // (-1+1) * -1 = 0
        }
        // Plain filter values 0 to 999 fall through unchanged: 2 stays 2.
        return iResult;
    }

    /**
     * Encodes a filter index as itself; a negative index yields the -999999 sentinel.
     */
    private static int useFilter( int index)
    {
        return (index < 0) ? (-999999) : index;
    }

    /**
     * Encodes an equal-filter index: 0 gives 1000, 2 gives 1002; a negative index stays -999999.
     */
    private static int useEqualFilter( int index)
    {
        int iResult = useFilter( index);

        // shift valid values into the 1000+ range
        if ( iResult != -999999) {
            iResult += 1000;
        }
        return iResult;
    }

    /**
     * Encodes a pre-filter index as -(index+1), so 0 gives -1 and 2 gives -3, leaving 0 free for
     * plain filter index 0.
     */
    private static int usePreFilter( int index)
    {
        return (index < 0) ? (-999999) : index * -1-1;
    }

    /**
     * Encodes an equal pre-filter index as -(index+1)-1000: 0 gives -1001, 7 gives -1008;
     * getBindingValue turns -1008 back into 7.
     */
    private static int useEqualPreFilter( int index)
    {
        int iResult = usePreFilter( index);

        // shift valid values below -1000
        if ( iResult != -999999) {
            iResult -= 1000;
        }
        return iResult;
    }
}

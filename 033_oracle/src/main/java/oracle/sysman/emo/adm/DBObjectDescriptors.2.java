package oracle.sysman.emo.adm;
import oracle.sysman.emo.adm.instance.rsrcdir.RsrcdirBean;
import oracle.sysman.emo.adm.instance.rsrcdir.RsrcdirCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcgrp.RsrcgrpBean;
import oracle.sysman.emo.adm.instance.rsrcgrp.RsrcgrpCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnMCWInfo;
import oracle.sysman.emo.adm.olap.dimension.DimensionBean;
import oracle.sysman.emo.adm.olap.dimension.DimensionCommandHandler;
import oracle.sysman.emo.adm.schema.AllSchemaTypeCommandHandler;
import oracle.sysman.emo.adm.schema.dblink.DbLink;
import oracle.sysman.emo.adm.schema.dblink.DbLinkCommandHandler;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.index.IndexCommandHandler;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClass;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClassCommandHandler;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSource;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSourceCommandHandler;
import oracle.sysman.emo.adm.schema.mview.MView;
import oracle.sysman.emo.adm.schema.mview.MViewCommandHandler;
import oracle.sysman.emo.adm.schema.mvlog.MViewLog;
import oracle.sysman.emo.adm.schema.mvlog.MViewLogCommandHandler;
import oracle.sysman.emo.adm.schema.objtype.arraytype.ArrayType;
import oracle.sysman.emo.adm.schema.objtype.arraytype.ArrayTypeCommandHandler;
import oracle.sysman.emo.adm.schema.objtype.objecttype.ObjectType;
import oracle.sysman.emo.adm.schema.objtype.objecttype.ObjectTypeCommandHandler;
import oracle.sysman.emo.adm.schema.objtype.tabletype.TableType;
import oracle.sysman.emo.adm.schema.objtype.tabletype.TableTypeCommandHandler;
import oracle.sysman.emo.adm.schema.refgroup.RefGroup;
import oracle.sysman.emo.adm.schema.refgroup.RefGroupCommandHandler;
import oracle.sysman.emo.adm.schema.sequence.Sequence;
import oracle.sysman.emo.adm.schema.sequence.SequenceCommandHandler;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Function;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObjectCommandHandler;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Packagebody;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Procedure;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerCommandHandler;
import oracle.sysman.emo.adm.schema.synonym.Synonym;
import oracle.sysman.emo.adm.schema.synonym.SynonymCommandHandler;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableCommandHandler;
import oracle.sysman.emo.adm.schema.view.View;
import oracle.sysman.emo.adm.schema.view.ViewCommandHandler;
import oracle.sysman.emo.adm.security.dirobject.DirObject;
import oracle.sysman.emo.adm.security.dirobject.DirObjectCommandHandler;
import oracle.sysman.emo.adm.security.ols.appl.PolicyApplObj;
import oracle.sysman.emo.adm.security.ols.appl.PolicyApplObjCommandHandler;
import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthObj;
import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthObjCommandHandler;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabel;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabelCommandHandler;
import oracle.sysman.emo.adm.security.profiles.ProfileBean;
import oracle.sysman.emo.adm.security.profiles.ProfileCommandHandler;
import oracle.sysman.emo.adm.security.role.Role;
import oracle.sysman.emo.adm.security.role.RoleCommandHandler;
import oracle.sysman.emo.adm.security.user.User;
import oracle.sysman.emo.adm.security.user.UserCommandHandler;
import oracle.sysman.emo.adm.security.vpd.AppsContextCommandHandler;
import oracle.sysman.emo.adm.security.vpd.PolicyCommandHandler;
import oracle.sysman.emo.adm.security.vpd.PolicyGroupCommandHandler;
import oracle.sysman.emo.adm.storage.archivelog.Archivelog;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.datafile.DatafileCommandHandler;
import oracle.sysman.emo.adm.storage.datafile.DatafileDescriptor;
import oracle.sysman.emo.adm.storage.datafile.DatafileMCWInfo;
import oracle.sysman.emo.adm.storage.rbsegment.Rbsegment;
import oracle.sysman.emo.adm.storage.rbsegment.RbsegmentCommandHandler;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogBean;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogCommandHandler;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceCommandHandler;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceMCWInfo;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TmptbsGroup;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TmptbsgrpCommandHandler;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceObjectCommandHandler;
import oracle.sysman.emo.adm.workspacemgr.version.VersionEnabledObjectCommandHandler;
import oracle.sysman.emo.dist.advRepl.masterGrp.MasterGroupCommandHandler;
import oracle.sysman.emo.dist.advRepl.mvgroup.MVGroupCommandHandler;
import oracle.sysman.emo.dist.advRepl.tempadmin.MVTemplateCommandHandler;
import oracle.sysman.emo.dist.streams.QueueCommandHandler;
import oracle.sysman.emo.dist.streams.qtable.QueueTableCommandHandler;
import oracle.sysman.emo.dist.streams.schedule.ScheduleCommandHandler;
import oracle.sysman.emo.dist.streams.subscriber.SubscriberCommandHandler;
import oracle.sysman.emo.dist.streams.transform.TransformationCommandHandler;
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnBean;
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnMCWInfo;
import oracle.sysman.emo.xdb.acls.XDBACLCommandHandler;
import oracle.sysman.emo.xdb.acls.XDBACLObject;
import oracle.sysman.emo.xdb.res.XDBResourceCommandHandler;
import oracle.sysman.emo.xdb.res.XDBResourceObject;
import oracle.sysman.emo.xdb.schema.XMLSchemaCommandHandler;
import oracle.sysman.emo.xdb.schema.XMLSchemaObject;

/**
 * Holds the database object list descriptors, all built once in the static block below. Each
 * descriptor pairs a listing query with a column-name array and a column-type array of equal
 * length, entry for entry. It also carries the operation names, a console URL path and the command
 * handler singleton. Fields with cdb_ in the name hold the multitenant form of a list. It is read
 * from cdb_ views joined to v$containers on CON_ID, adds PDB_NAME as the first column, and takes a
 * container-name pattern as an extra ?.
 */
public class DBObjectDescriptors
{
  // Constants
  public static final String s_allSchemaTypeClassName     = null;
  /**
   * These constants must stay above the static block. Java runs static initializers in textual
   * order, so a descriptor built below would read null from any constant declared after the block.
   * Using .class.getName() keeps each name correct if the class is renamed or moved.
   */
  public static final String s_tableClassName             = Table.class.getName();
  public static final String s_indexClassName             = Index.class.getName();
  public static final String s_viewClassName              = View.class.getName();
  /**
   * Fully qualified because a bare Package would resolve to java.lang.Package, which every Java
   * file imports implicitly.
   */
  public static final String s_packageClassName           = oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package.class.getName();
  public static final String s_packagebodyClassName       = Packagebody.class.getName();
  public static final String s_procedureClassName         = Procedure.class.getName();
  public static final String s_functionClassName          = Function.class.getName();
  public static final String s_triggerClassName           = Trigger.class.getName();
  public static final String s_synonymClassName           = Synonym.class.getName();
  public static final String s_sequenceClassName          = Sequence.class.getName();
  public static final String s_arraytypeClassName         = ArrayType.class.getName();
  public static final String s_objecttypeClassName        = ObjectType.class.getName();
  public static final String s_tabletypeClassName         = TableType.class.getName();
  public static final String s_profileClassName           = ProfileBean.class.getName();
  public static final String s_roleClassName              = Role.class.getName();
  public static final String s_userClassName              = User.class.getName();
  public static final String s_tmptbsgrpClassName         = TmptbsGroup.class.getName();
  public static final String s_rsrcdirClassName           = RsrcdirBean.class.getName();
  public static final String s_rsrcgrpClassName           = RsrcgrpBean.class.getName();
  public static final String s_rsrcplnClassName           = RsrcplnBean.class.getName();
  /**
   * Same bean class as s_rsrcplnClassName. The CDB plan descriptor differs from the plan
   * descriptor only in its query, MCW name and URL path.
   */
  public static final String s_rsrccdbplnClassName        = RsrcplnBean.class.getName();
  public static final String s_racRsrcplnClassName        = RacRsrcplnBean.class.getName();
  public static final String s_archivelogClassName        = Archivelog.class.getName();
  public static final String s_rbsegmentClassName         = Rbsegment.class.getName();
  public static final String s_javasourceClassName        = JavaSource.class.getName();
  public static final String s_javaclassClassName         = JavaClass.class.getName();
  public static final String s_datafileClassName          = Datafile.class.getName();
  public static final String s_dbLinkClassName            = DbLink.class.getName();
  public static final String s_dimensionClassName         = DimensionBean.class.getName();
  public static final String s_mViewClassName             = MView.class.getName();
  public static final String s_mViewLogClassName          = MViewLog.class.getName();
  public static final String s_refGroupClassName          = RefGroup.class.getName();
  public static final String s_XMLSchemaClassName         = XMLSchemaObject.class.getName();
  public static final String s_XDBResourceClassName       = XDBResourceObject.class.getName();
  public static final String s_XDBACLClassName            = XDBACLObject.class.getName();
  
  // Descriptors
  
  // Schema Type
  public static DBObjectDescriptor s_allSchemaTypeDesc;
  /**
   * Each s_cdb_ field in this group is the multitenant counterpart of the field just above it,
   * built from the matching cdb_ locals in the static block.
   */
  public static DBObjectDescriptor s_cdb_allSchemaTypeDesc;
  
  // View
  public static DBObjectDescriptor s_viewDesc;
  public static DBObjectDescriptor s_cdb_viewDesc;
  
  // Table
  public static DBObjectDescriptor s_tableDesc;
  public static DBObjectDescriptor s_cdb_tableDesc;
  
  // Index
  public static DBObjectDescriptor s_indexDesc;
  public static DBObjectDescriptor s_cdb_indexDesc;
  
  // Package
  public static DBObjectDescriptor s_packageDesc;
  public static DBObjectDescriptor s_cdb_packageDesc;
  
  // Package Body
  public static DBObjectDescriptor s_packageBodyDesc;
  public static DBObjectDescriptor s_cdb_packageBodyDesc;
  
  // Procedure
  public static DBObjectDescriptor s_procedureDesc;
  public static DBObjectDescriptor s_cdb_procedureDesc;
  
  // Function
  public static DBObjectDescriptor s_functionDesc;
  public static DBObjectDescriptor s_cdb_functionDesc;
  
  // Trigger
  public static DBObjectDescriptor s_triggerDesc;
  public static DBObjectDescriptor s_cdb_triggerDesc;
  
  // Synonym
  public static DBObjectDescriptor s_synonymDesc;
  public static DBObjectDescriptor s_cdb_synonymDesc;
  
  // Sequence
  public static DBObjectDescriptor s_sequenceDesc;
  public static DBObjectDescriptor s_cdb_sequenceDesc;
  
  // Array Type
  public static DBObjectDescriptor s_arraytypeDesc;
  public static DBObjectDescriptor s_cdb_arraytypeDesc;
   
  // Object Type
  public static DBObjectDescriptor s_objecttypeDesc;
  public static DBObjectDescriptor s_cdb_objecttypeDesc;
 
  // Table Type  
  public static DBObjectDescriptor s_tabletypeDesc;
  public static DBObjectDescriptor s_cdb_tabletypeDesc;
  
  // Profile
  public static DBObjectDescriptor s_profileDesc;
  
  // Role
  public static DBObjectDescriptor s_roleDesc;
  
  // User
  public static DBObjectDescriptor s_userDesc;
  
  // directory objects
  public static DBObjectDescriptor dirObjectDesc;
  
  /**
   * Workspace Manager Objects Descriptors
   */
  // Workspace Objects
  public static DBObjectDescriptor workspaceObjectDesc;
  
  // Versioned Objects
  public static DBObjectDescriptor versionedObjectDesc;
  
  /**
   * Streams objects Descriptors
   */
  public static DBObjectDescriptor queuesObjectDesc;
  
  // Queue Table
  public static DBObjectDescriptor qTableObjectDesc;
   
  // Subscriber
  public static DBObjectDescriptor subscrObjectDesc;
  
  // Transformations
  public static DBObjectDescriptor transformationDesc;
  
  // Propagation Schedule
  public static DBObjectDescriptor propagationScheduleObjectDesc;

  
  // Initialize Descriptors
  static
  {
    // Schema types

    String allSchemaTypeSQL = 
      "SELECT owner, object_name, object_type " + 
      " FROM sys.dba_objects" +
      " WHERE  " + 
      " OWNER like ? AND OBJECT_NAME like ?" +
      " ORDER BY 1";
        
    // The query above lists objects of every type with no object_type filter. ORDER BY 1 sorts by
    // owner only, so the order within one owner is not fixed.
    String [] allSchemaTypecolumns = { "SCHEMA", "OBJECT_NAME", "OBJECT_TYPE" };

    int [] allSchemaTypecolumntypes   = { 0, 100, 0 };
                
    String[] allSchemaTypePropOps = { "CREATE_LIKE", "VIEW_DATA", "COMPILE", "SHOW_DEPENDENCIES",
                                      "GENERATE_DDL", "CREATE_SYNONYM", "OBJECT_PRIVS" };
    
    String allSchemaTypeURLPath = "/console/database/schema/";
    DBObjectsMCWInfo allSchemaTypeMCWInfo = new DBObjectsMCWInfo("ALL_SCHEMA_TYPES",
                   allSchemaTypeSQL, allSchemaTypecolumns, allSchemaTypecolumntypes,
                   allSchemaTypeURLPath);

    // The all-types descriptors get s_allSchemaTypeClassName, which is null, as their class name,
    // and use the AllSchemaTypeDescriptor subclass.
    s_allSchemaTypeDesc = new AllSchemaTypeDescriptor ("ALL_SCHEMA_TYPE", "ALL_SCHEMA_TYPE",
                                 -1, s_allSchemaTypeClassName, allSchemaTypeURLPath,
                                 allSchemaTypePropOps,
                                 AllSchemaTypeCommandHandler.getInstance(),
                                 allSchemaTypeMCWInfo, 1, 0);
    
    
    // The three ? run owner, object name, container. ORDER BY 1,2 sorts by container, then owner.
    String cdb_allSchemaTypeSQL = 
      "SELECT pdb.name, co.owner, co.object_name, co.object_type " + 
      " FROM v$containers pdb, sys.cdb_objects co WHERE " + 
      "  co.OWNER like ? AND co.OBJECT_NAME like ? " + 
      " and pdb.name like ? and pdb.CON_ID=co.CON_ID " +
      "  ORDER BY 1,2";
        
    String [] cdb_allSchemaTypecolumns = { "PDB_NAME", "SCHEMA", "OBJECT_NAME", "OBJECT_TYPE" };

    int [] cdb_allSchemaTypecolumntypes   = { 0, 0, 100, 0 };
                
    String[] cdb_allSchemaTypePropOps = { "CREATE_LIKE", "VIEW_DATA", "COMPILE", "SHOW_DEPENDENCIES",
                                      "GENERATE_DDL", "CREATE_SYNONYM", "OBJECT_PRIVS" };
    
    String cdb_allSchemaTypeURLPath = "/console/database/schema/";
    DBObjectsMCWInfo cdb_allSchemaTypeMCWInfo = new DBObjectsMCWInfo("ALL_SCHEMA_TYPES",
                   cdb_allSchemaTypeSQL, cdb_allSchemaTypecolumns, cdb_allSchemaTypecolumntypes,
                   cdb_allSchemaTypeURLPath);

    s_cdb_allSchemaTypeDesc = new AllSchemaTypeDescriptor ("ALL_SCHEMA_TYPE", "ALL_SCHEMA_TYPE",
                                 -1, s_allSchemaTypeClassName, cdb_allSchemaTypeURLPath,
                                 cdb_allSchemaTypePropOps,
                                 AllSchemaTypeCommandHandler.getInstance(),
                                 cdb_allSchemaTypeMCWInfo, 1, 0);

    // Views
    String viewSQL = 
      "SELECT owner, object_name, NLS_INITCAP(status) " + 
      " FROM sys.dba_objects WHERE object_type = 'VIEW' AND " + 
      " OWNER like ? AND OBJECT_NAME like ? " +
      "AND status like ? ORDER BY 1";

    // The status pattern in the query above is compared with the raw dictionary status (for
    // example VALID), not the NLS_INITCAP form shown in STATUS.
    String [] viewcolumns = { "SCHEMA", "VIEW_NAME", "STATUS" };
    int [] viewcolumntypes   = { 0, 100, 0 };
                
    String[] viewPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM", 
              "CREATE_TRIGGER", "GENERATE_DDL", "OBJECT_PRIVS", 
              "SHOW_DEPENDENCIES", "VIEW_DATA" };
    String viewURLPath = "/console/database/schema/view";
    DBObjectsMCWInfo viewMCWInfo = new DBObjectsMCWInfo("VIEWS",
                                           viewSQL, viewcolumns,
                                           viewcolumntypes,
                                           viewURLPath);

    s_viewDesc = new DBObjectDescriptor ("VIEW", "VIEW",
                                 -1, s_viewClassName, viewURLPath,
                                 viewPropOps,
                                 ViewCommandHandler.getInstance(),
                                 viewMCWInfo, 1, 0);

    // Placeholders run owner, view name, status, container. ORDER BY positions are one higher than
    // in the single-database query because pdb.name takes position 1.
    String cdb_viewSQL = 
      "SELECT pdb.name, co.owner, co.object_name, NLS_INITCAP(co.status) " + 
      " FROM v$containers pdb, sys.cdb_objects co WHERE " + 
      "co.object_type = 'VIEW' AND " + 
      " co.OWNER like ? AND co.OBJECT_NAME like ? AND co.status like ? " +
      " and pdb.name like ? and pdb.CON_ID=co.CON_ID "+ 
      "  ORDER BY 1,2";

    String [] cdb_viewcolumns = { "PDB_NAME", "SCHEMA", "VIEW_NAME", "STATUS" };
    int [] cdb_viewcolumntypes   = { 0, 0, 100, 0 };
                
    String[] cdb_viewPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM", 
              "CREATE_TRIGGER", "GENERATE_DDL", "OBJECT_PRIVS", 
              "SHOW_DEPENDENCIES", "VIEW_DATA" };
    String cdb_viewURLPath = "/console/database/schema/view";
    DBObjectsMCWInfo cdb_viewMCWInfo = new DBObjectsMCWInfo("VIEWS",
                                           cdb_viewSQL, cdb_viewcolumns,
                                           cdb_viewcolumntypes,
                                           cdb_viewURLPath);

    s_cdb_viewDesc = new DBObjectDescriptor ("VIEW", "VIEW",
                                 -1, s_viewClassName, cdb_viewURLPath,
                                 cdb_viewPropOps,
                                 ViewCommandHandler.getInstance(),
                                 cdb_viewMCWInfo, 1, 0);
    
    // Tables
    String tableSQL = 
      "SELECT owner, table_name, tablespace_name, partitioned, num_rows, " +
      "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
      "FROM dba_tables WHERE owner like ? and table_name like ? " +
      "AND nested <> 'YES' AND " +
      "(iot_type is null or iot_type = 'IOT') " +
      "ORDER BY 1,2";

    // The query above leaves out nested tables and the secondary segments of index-organized
    // tables. Only rows with a null iot_type or 'IOT' pass, so IOT overflow and mapping tables are
    // excluded.
    String [] tablecolumns = { "SCHEMA", "TABLE_NAME", "TABLESPACE", "PARTITIONED", "ROWS", "LAST_ANALYZED" };
    int [] tablecolumntypes   = { 0, 100, 0, 0, 1, 2 };
    String[] tablePropOps = { "CREATE_LIKE", "CREATE_INDEX", "CREATE_SYNONYM", 
              "CREATE_TRIGGER", "GENERATE_DDL", "OBJECT_PRIVS", "ANALYZE", 
              "REORGANIZE", "SHRINK_ADVICE_SCHEMA", "SEGMENT_SHRINK", 
              "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT", "VIEW_DATA", "FLASHBACK_TABLE",
              "FLASHBACK_BY_ROW_VERSIONS", "FLASHBACK_TRANSACTION" };
    String tableURLPath = "/console/database/schema/table";
    DBObjectsMCWInfo tableMCWInfo = new DBObjectsMCWInfo("TABLES",
                                           tableSQL, tablecolumns,
                                           tablecolumntypes,
                                           tableURLPath);

    // One entry per ? in the table query, in order: owner, table name.
    int sqlBinding[] = {1, 0};
    tableMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_tableDesc = new DBObjectDescriptor ("TABLE", "TABLE",
                                 -1, s_tableClassName, tableURLPath,
                                 tablePropOps,
                                 TableCommandHandler.getInstance(),
                                 tableMCWInfo, 1, 0);
    
    // Besides the container join, dropped = 'NO' keeps tables in the recycle bin out of the list.
    // ORDER BY shifts by one for pdb.name: container, owner, table name.
    String cdb_tableSQL = 
      "SELECT pdb.name, ct.owner, ct.table_name, ct.tablespace_name, ct.partitioned, ct.num_rows, " +
      "to_char(ct.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
      "FROM v$containers pdb, cdb_tables ct WHERE "+
      "ct.owner like ? and ct.table_name like ? " +
      "AND ct.nested <> 'YES' AND " +
      "(ct.iot_type is null or ct.iot_type = 'IOT') " +
      "AND ct.dropped = 'NO' " +
      "AND pdb.name like ? and pdb.CON_ID=ct.CON_ID " +
      "ORDER BY 1,2,3";

    String [] cdb_tablecolumns = { "PDB_NAME", "SCHEMA", "TABLE_NAME", "TABLESPACE", "PARTITIONED",
      "ROWS", "LAST_ANALYZED" };
    int [] cdb_tablecolumntypes   = { 0, 0, 100, 0, 0, 1, 2 };
    
    String[] cdb_tablePropOps = { "CREATE_LIKE", "CREATE_INDEX", "CREATE_SYNONYM", "CREATE_TRIGGER", 
      "GENERATE_DDL", "OBJECT_PRIVS", "ANALYZE", "REORGANIZE", "SHRINK_ADVICE_SCHEMA", "SEGMENT_SHRINK", 
      "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT", "VIEW_DATA", "FLASHBACK_TABLE", "FLASHBACK_BY_ROW_VERSIONS",
      "FLASHBACK_TRANSACTION" };
    
    String cdb_tableURLPath = "/console/database/schema/table";
    DBObjectsMCWInfo cdb_tableMCWInfo = new DBObjectsMCWInfo("TABLES",
      cdb_tableSQL, cdb_tablecolumns, cdb_tablecolumntypes, cdb_tableURLPath);

    // Entries follow the three ? in order: owner, table name, container.
    int cdb_sqlBinding[] = {1, 0, 3};
    cdb_tableMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);

    s_cdb_tableDesc = new DBObjectDescriptor ("TABLE", "TABLE",
                                 -1, s_tableClassName, cdb_tableURLPath,
                                 cdb_tablePropOps,
                                 TableCommandHandler.getInstance(),
                                 cdb_tableMCWInfo, 1, 0);

    // Indexes
    String indexSQL = 
      "SELECT a.table_owner, a.table_name, b.column_name, a.owner," +
      " a.index_name, a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name)," +
      " a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
      "  FROM sys.dba_indexes a, sys.dba_ind_columns b "+
      "  WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP' " +
      "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
      "  AND a.index_name = b.index_name AND a.table_name = b.table_name " +
      "  ORDER BY 4,5,b.column_position";

    // The join with dba_ind_columns yields one row per key column of an index. ORDER BY
    // 4,5,b.column_position keeps those rows adjacent by index owner and name, in key order: an
    // index on (A, B) gives two rows, A then B. The index type test removes the primary key index
    // of index-organized tables. A partitioned index shows a blank tablespace, since '' is null in
    // Oracle and its partitions carry their own.
    String [] indexcolumns = { "TABLE_OWNER", "TABLE", "INDEXED_COLUMNS", "INDEX_OWNER", "INDEX",
                               "TABLE_TYPE", "TABLESPACE", "PARTITIONED", "LAST_ANALYZED" };
    int [] indexcolumntypes   = { 0, 100, 0,
                                  0, 100, 0,
                                  0, 0, 2 };
  
       
    String[] indexPropOps = { "CREATE_LIKE", "GENERATE_DDL", "ANALYZE", 
              "SHRINK_ADVICE_SCHEMA", "REORGANIZE", "SEGMENT_SHRINK",
              "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT" };
    String indexURLPath = "/console/database/schema/index";
    DBObjectsMCWInfo indexMCWInfo = new DBObjectsMCWInfo("INDEXES",
                                           indexSQL, indexcolumns,
                                           indexcolumntypes,
                                           indexURLPath);

    // A new array rather than new values written into the table list's array, which has already
    // been handed to tableMCWInfo. The same holds for every later sqlBinding and cdb_sqlBinding
    // assignment.
    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
   
    indexMCWInfo.setSQLBindingMetadata(sqlBinding);
     
  s_indexDesc = new IndexDescriptor ("INDEX", "INDEX",
                                 -1, s_indexClassName, indexURLPath,
                                 indexPropOps,
                                 IndexCommandHandler.getInstance(),
                                 indexMCWInfo, 4, 3, 0, 1, 5);

    // The hints affect only the plan, never the rows. dropped = 'NO' leaves out recycle-bin
    // indexes. Both dictionary views are tied to the same container through the three CON_ID
    // conditions. ORDER BY 1,5,6 is the single-database order of owner then index name, shifted by
    // one for pdb.name and led by the container.
    String cdb_indexSQL = 
      "SELECT /*+ PQ_DISTRIBUTE(a HASH, HASH) USE_HASH (a) PQ_DISTRIBUTE(b HASH, HASH) USE_HASH (b) */ "+
      "  pdb.name, a.table_owner, a.table_name, b.column_name, a.owner," +
      " a.index_name, a.table_type,   DECODE(a.partitioned,'YES','',a.tablespace_name)," +
      " a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
      "  FROM v$containers pdb, sys.cdb_indexes a, sys.cdb_ind_columns b "+
      "  WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP' " +
      "  AND a.dropped='NO' " +
      "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
      "  AND a.index_name = b.index_name AND a.table_name = b.table_name " +
      "  AND pdb.name like ? and pdb.CON_ID=a.CON_ID and pdb.CON_ID=b.CON_ID " + 
      " and a.CON_ID = b.CON_ID  "+ 
      "  ORDER BY 1,5,6,b.column_position";

    String [] cdb_indexcolumns = { "PDB_NAME", "TABLE_OWNER", "TABLE", "INDEXED_COLUMNS", "INDEX_OWNER",
      "INDEX", "TABLE_TYPE", "TABLESPACE", "PARTITIONED", "LAST_ANALYZED" };
    int [] cdb_indexcolumntypes   = { 0, 0, 100, 0,
      0, 100, 0, 0, 0, 2 };
  
       
    String[] cdb_indexPropOps = { "CREATE_LIKE", "GENERATE_DDL", "ANALYZE", "SHRINK_ADVICE_SCHEMA", 
				  "REORGANIZE", "SEGMENT_SHRINK", "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT" };
    String cdb_indexURLPath = "/console/database/schema/index";
    DBObjectsMCWInfo cdb_indexMCWInfo = new DBObjectsMCWInfo("INDEXES", cdb_indexSQL,
							     cdb_indexcolumns, cdb_indexcolumntypes,
							     cdb_indexURLPath);

    // Entries follow the three ? in order: owner, index name, container.
    cdb_sqlBinding = new int[3];
    cdb_sqlBinding[0] = 1;
    cdb_sqlBinding[1] = 0;
    cdb_sqlBinding[2] = 3;
   
    cdb_indexMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
     
    s_cdb_indexDesc = new IndexDescriptor("INDEX", "INDEX", -1, s_indexClassName,
					  cdb_indexURLPath, cdb_indexPropOps, IndexCommandHandler.getInstance(),
					  cdb_indexMCWInfo, 4, 3, 0, 1, 5);

   
    // Package

    String packageSQL = 
      "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
      "FROM sys.dba_objects WHERE object_type = 'PACKAGE' AND " + 
      "owner like ? AND  object_name like ? and status like ?" +
      " ORDER BY 1,2,3";
      
     
    // CREATED and LAST_MODIFIED arrive as YYYY-MM-DD HH24:MI:SS text. The query above sorts on
    // created as that text, which matches time order for this format.
    String [] packagecolumns = { "SCHEMA", "PACKAGE_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
 
    int [] packagecolumntypes   = { 0, 100, 2,
                                    2, 0 };
                
    String[] packagePropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
              "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String packageURLPath = "/console/database/schema/package";
    DBObjectsMCWInfo packageMCWInfo = new DBObjectsMCWInfo("PACKAGES",
                                           packageSQL, packagecolumns,
                                           packagecolumntypes,
                                           packageURLPath);
  
    s_packageDesc = new DBObjectDescriptor ("PACKAGE", "PACKAGE",
                                 -1, s_packageClassName, packageURLPath,
                                 packagePropOps,
                                 PLSqlObjectCommandHandler.getInstance(),
                                 packageMCWInfo, 1, 0);
    
    // Placeholders run owner, name, status, container. ORDER BY shifts by one for pdb.name.
    String cdb_packageSQL = 
      "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
      "FROM v$containers pdb, sys.cdb_objects co WHERE " + 
      "co.object_type = 'PACKAGE' AND "+
      "co.owner like ? AND  co.object_name like ? and co.status like ? " +
      "and pdb.name like ? and pdb.CON_ID=co.CON_ID "+
      " ORDER BY 1,2,3,4";
      
     
    String [] cdb_packagecolumns = { "PDB_NAME", "SCHEMA", "PACKAGE_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
 
    int [] cdb_packagecolumntypes   = { 0, 0, 100, 2,
                                    2, 0 };
                
    String[] cdb_packagePropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
              "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String cdb_packageURLPath = "/console/database/schema/package";
    DBObjectsMCWInfo cdb_packageMCWInfo = new DBObjectsMCWInfo("PACKAGES",
                                           cdb_packageSQL, cdb_packagecolumns,
                                           cdb_packagecolumntypes,
                                           cdb_packageURLPath);
  
    s_cdb_packageDesc = new DBObjectDescriptor ("PACKAGE", "PACKAGE",
                                 -1, s_packageClassName, cdb_packageURLPath,
                                 cdb_packagePropOps,
                                 PLSqlObjectCommandHandler.getInstance(),
                                 cdb_packageMCWInfo, 1, 0);
    
    
    // PackageBody
    String packageBodySQL = 
      "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
      "FROM sys.dba_objects WHERE object_type = 'PACKAGE BODY' AND " + 
      "owner like ? AND  object_name like ? and status like ?" +
      " ORDER BY 1,2,3";
      
     
    String [] packagebodycolumns = { "SCHEMA", "PACKAGE_BODY_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
 
    int [] packagebodycolumntypes = { 0, 100, 2,
                                      2, 0 };
                
    String[] packageBodyPropOps = { "CREATE_LIKE", "COMPILE", "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String packageBodyURLPath = "/console/database/schema/packagebody";
    DBObjectsMCWInfo packageBodyMCWInfo = new DBObjectsMCWInfo("PACKAGE_BODIES",
         packageBodySQL, packagebodycolumns,
         packagebodycolumntypes, packageBodyURLPath);
  
    s_packageBodyDesc = new DBObjectDescriptor ("PACKAGE_BODY", "PACKAGE_BODY",
              -1, s_packagebodyClassName, packageBodyURLPath,
              packageBodyPropOps,
              PLSqlObjectCommandHandler.getInstance(),
              packageBodyMCWInfo, 1, 0);
    
    
    String cdb_packageBodySQL = 
      "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
      "FROM v$containers pdb, sys.cdb_objects co WHERE " + 
      "co.object_type = 'PACKAGE BODY' AND "+
      "co.owner like ? AND  co.object_name like ? and co.status like ? " +
      "and pdb.name like ? and pdb.CON_ID=co.CON_ID "+
      " ORDER BY 1,2,3,4";
      
     
    String [] cdb_packagebodycolumns = { "PDB_NAME", "SCHEMA", "PACKAGE_BODY_NAME", "CREATED",
      "LAST_MODIFIED", "STATUS" };
 
 
    int [] cdb_packagebodycolumntypes   = { 0, 0, 100, 2,
                                    2, 0 };
                
    String[] cdb_packageBodyPropOps = { "CREATE_LIKE", "COMPILE", "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String cdb_packageBodyURLPath = "/console/database/schema/packagebody";
    DBObjectsMCWInfo cdb_packageBodyMCWInfo = new DBObjectsMCWInfo("PACKAGE_BODIES",
         cdb_packageBodySQL, cdb_packagebodycolumns,
         cdb_packagebodycolumntypes, cdb_packageBodyURLPath);
  
    s_cdb_packageBodyDesc = new DBObjectDescriptor ("PACKAGE_BODY", "PACKAGE_BODY",
              -1, s_packagebodyClassName, cdb_packageBodyURLPath,
              cdb_packageBodyPropOps,
              PLSqlObjectCommandHandler.getInstance(),
              cdb_packageBodyMCWInfo, 1, 0);
    

    // Procedure

    String procedureSQL = 
      "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
      "FROM sys.dba_objects WHERE object_type = 'PROCEDURE' AND " + 
      "owner like ? AND  object_name like ? and status like ?" +
      " ORDER BY 1,2,3";
      
     
    String [] procedurecolumns = { "SCHEMA", "PROCEDURE_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
    int [] procedurecolumntypes = { 0, 100, 2,
                                    2, 0 };
                
    String[] procedurePropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };; 

    String procedureURLPath = "/console/database/schema/procedure";
    DBObjectsMCWInfo procedureMCWInfo = new DBObjectsMCWInfo("PROCEDURES",
         procedureSQL, procedurecolumns,
         procedurecolumntypes,
         procedureURLPath);
  
    s_procedureDesc = new DBObjectDescriptor ("PROCEDURE", "PROCEDURE",
              -1, s_procedureClassName, procedureURLPath,
              procedurePropOps,
              PLSqlObjectCommandHandler.getInstance(),
              procedureMCWInfo, 1, 0);

    
    String cdb_procedureSQL = 
      "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
      "FROM v$containers pdb, sys.cdb_objects co WHERE " + 
      "co.object_type = 'PROCEDURE' AND "+
      "co.owner like ? AND  co.object_name like ? and co.status like ? " +
      "and pdb.name like ? and pdb.CON_ID=co.CON_ID "+
      " ORDER BY 1,2,3,4";
      
     
    String [] cdb_procedurecolumns = { "PDB_NAME", "SCHEMA", "PROCEDURE_NAME", "CREATED",
      "LAST_MODIFIED", "STATUS" };
 
    int [] cdb_procedurecolumntypes = { 0, 0, 100, 2,
                                    2, 0 };
                
    String[] cdb_procedurePropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };; 

    String cdb_procedureURLPath = "/console/database/schema/procedure";
    DBObjectsMCWInfo cdb_procedureMCWInfo = new DBObjectsMCWInfo("PROCEDURES",
         cdb_procedureSQL, cdb_procedurecolumns,
         cdb_procedurecolumntypes,
         cdb_procedureURLPath);
  
    s_cdb_procedureDesc = new DBObjectDescriptor ("PROCEDURE", "PROCEDURE",
              -1, s_procedureClassName, cdb_procedureURLPath,
              cdb_procedurePropOps,
              PLSqlObjectCommandHandler.getInstance(),
              cdb_procedureMCWInfo, 1, 0);


    // Function
    String functionSQL = 
      "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
      "FROM sys.dba_objects WHERE object_type = 'FUNCTION' AND " + 
      "owner like ? AND  object_name like ? and status like ?" +
      " ORDER BY 1,2,3";
      
     
    String [] functioncolumns = { "SCHEMA", "FUNCTION_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
    int [] functioncolumntypes  = { 0, 100, 2,
                                    2, 0 };
                
    String[] functionPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };; 

    String functionURLPath = "/console/database/schema/function";
    DBObjectsMCWInfo functionMCWInfo = new DBObjectsMCWInfo("FUNCTIONS",
              functionSQL, 
              functioncolumns,
              functioncolumntypes,
              functionURLPath);
  
    s_functionDesc = new DBObjectDescriptor ("FUNCTION", "FUNCTION",
               -1, s_functionClassName,functionURLPath,
               functionPropOps,
               PLSqlObjectCommandHandler.getInstance(),
               functionMCWInfo, 1, 0);
     
    String cdb_functionSQL = 
      "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
      "FROM v$containers pdb, sys.cdb_objects co WHERE " + 
      "co.object_type = 'FUNCTION' AND "+
      "co.owner like ? AND  co.object_name like ? and co.status like ? " +
      "and pdb.name like ? and pdb.CON_ID=co.CON_ID "+
      " ORDER BY 1,2,3,4";
      
    String [] cdb_functioncolumns = { "PDB_NAME", "SCHEMA", "FUNCTION_NAME", "CREATED",
      "LAST_MODIFIED", "STATUS" };
 
    int [] cdb_functioncolumntypes  = { 0, 0, 100, 2,
                                    2, 0 };
                
    String[] cdb_functionPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };; 

    String cdb_functionURLPath = "/console/database/schema/function";
    DBObjectsMCWInfo cdb_functionMCWInfo = new DBObjectsMCWInfo("FUNCTIONS",
              cdb_functionSQL, 
              cdb_functioncolumns,
              cdb_functioncolumntypes,
              cdb_functionURLPath);
  
    s_cdb_functionDesc = new DBObjectDescriptor ("FUNCTION", "FUNCTION",
               -1, s_functionClassName,cdb_functionURLPath,
               cdb_functionPropOps,
               PLSqlObjectCommandHandler.getInstance(),
               cdb_functionMCWInfo, 1, 0);

    
    // SourceType Objects
    
// Trigger

    String triggerSQL = 
   "SELECT t.owner, t.trigger_name, t.trigger_type, " + 
   "t.triggering_event, t.base_object_type, t.table_owner, " + 
   "t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +  
   "FROM sys.dba_triggers t, sys.dba_objects o " +
   "WHERE t.owner = o.owner AND t.trigger_name=o.object_name " +
   "AND o.object_type='TRIGGER' " +
   "AND t.owner like ? AND t.trigger_name like ? " +
   "AND o.status like ? " +
   "ORDER BY 1,2,3";
      
    // The query above joins dba_triggers to dba_objects on owner and name with object_type
    // TRIGGER. STATUS is the object's compile status. The trigger's own status becomes
    // ENABLED_COLUMN: ENABLED shows YES, and anything else shows NO.
    String [] triggercolumns = { "SCHEMA", "TRIGGER_NAME", "TYPE", "EVENT", "BASE_OBJ_TYPE",
      "BASE_OBJ_OWNER", "BASE_OBJ_NAME", "STATUS", "ENABLED_COLUMN"
    };
 
    int [] triggercolumntypes  = { 0, 100, 0,
                                   0, 0, 0,
                                   0, 0, 0 };
                
    String[] triggerPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM", "DISABLE",
      "ENABLE", "GENERATE_DDL", "SHOW_DEPENDENCIES"}; 

    String triggerURLPath = "/console/database/schema/trigger";
    DBObjectsMCWInfo triggerMCWInfo = new DBObjectsMCWInfo("TRIGGERS",
              triggerSQL, 
              triggercolumns,
              triggercolumntypes,
              triggerURLPath);
      
    s_triggerDesc = new DBObjectDescriptor ("TRIGGER", "TRIGGER",
               -1, s_triggerClassName,triggerURLPath,
               triggerPropOps,
               TriggerCommandHandler.getInstance(),
               triggerMCWInfo, 1, 0);
    
    // Both dictionary views must belong to the listed container, hence the two CON_ID conditions.
    // ORDER BY shifts by one for pdb.name.
    String cdb_triggerSQL = 
      "SELECT pdb.name, t.owner, t.trigger_name, t.trigger_type, " + 
      "t.triggering_event, t.base_object_type, t.table_owner, " + 
      "t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +  
      "FROM v$containers pdb, sys.cdb_triggers t, sys.cdb_objects o " +
      "WHERE t.owner = o.owner AND t.trigger_name=o.object_name " +
      "AND o.object_type='TRIGGER' " +
      "AND t.owner like ? AND t.trigger_name like ? " +
      "AND o.status like ? " +
      "and pdb.name like ? and pdb.CON_ID=t.CON_ID and pdb.CON_ID=o.CON_ID " +
      " ORDER BY 1,2,3,4";
      
    String [] cdb_triggercolumns = { "PDB_NAME", "SCHEMA", "TRIGGER_NAME", "TYPE", "EVENT",
      "BASE_OBJ_TYPE", "BASE_OBJ_OWNER", "BASE_OBJ_NAME", "STATUS", "ENABLED_COLUMN"
    };
 
    int [] cdb_triggercolumntypes  = { 0, 0, 100, 0,
                                   0, 0, 0,
                                   0, 0, 0 };
                
    String[] cdb_triggerPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM", "DISABLE",
				    "ENABLE", "GENERATE_DDL", "SHOW_DEPENDENCIES"}; 
    
    String cdb_triggerURLPath = "/console/database/schema/trigger";
    DBObjectsMCWInfo cdb_triggerMCWInfo = new DBObjectsMCWInfo("TRIGGERS",
							       cdb_triggerSQL, 
							       cdb_triggercolumns,
							       cdb_triggercolumntypes,
							       cdb_triggerURLPath);
      
    s_cdb_triggerDesc = new DBObjectDescriptor ("TRIGGER", "TRIGGER",
            			       -1, s_triggerClassName,cdb_triggerURLPath,
            			       cdb_triggerPropOps,
            			       TriggerCommandHandler.getInstance(),
            			       cdb_triggerMCWInfo, 1, 0);
    
    
    
    // Synonym
          
    String synonymSQL = 
      "SELECT s.owner, s.synonym_name, s.table_owner, dbms_java.longname(s.table_name), s.db_link " +  
      "FROM sys.dba_synonyms s " +
      "WHERE s.owner like ? AND s.synonym_name like ? " + 
      "ORDER BY 1,2,3";
      
    // dbms_java.longname in the query above turns a Java short name in table_name into its full
    // name for REF_OBJECT_NAME.
    String [] synonymcolumns = { "SCHEMA", "SYNONYM", "OBJECT_SCHEMA", "REF_OBJECT_NAME", "LINK" };

    int [] synonymcolumntypes  = { 0, 100, 0,
                                   100, 0 };

                
    String[] synonymPropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String synonymURLPath = "/console/database/schema/synonym";
    DBObjectsMCWInfo synonymMCWInfo = new DBObjectsMCWInfo("SYNONYMS",
              synonymSQL, 
              synonymcolumns,
              synonymcolumntypes,
              synonymURLPath);
      
    s_synonymDesc = new SynonymDescriptor ("SYNONYM", "SYNONYM",
               -1, s_synonymClassName,synonymURLPath,
               synonymPropOps,
               SynonymCommandHandler.getInstance(),
               synonymMCWInfo, 1, 0);
   
    String cdb_synonymSQL = 
      "SELECT pdb.name, s.owner, s.synonym_name, s.table_owner, dbms_java.longname(s.table_name), s.db_link " +  
      "FROM v$containers pdb, sys.cdb_synonyms s " +
      "WHERE s.owner like ? AND s.synonym_name like ? " + 
      "and pdb.name like ? and pdb.CON_ID=s.CON_ID " + 
      " ORDER BY 1,2,3,4";
      
    String [] cdb_synonymcolumns = { "PDB_NAME", "SCHEMA", "SYNONYM", "OBJECT_SCHEMA", "REF_OBJECT_NAME", "LINK" };

    int [] cdb_synonymcolumntypes  = { 0, 0, 100, 0,
                                   100, 0 };

                
    String[] cdb_synonymPropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String cdb_synonymURLPath = "/console/database/schema/synonym";
    DBObjectsMCWInfo cdb_synonymMCWInfo = new DBObjectsMCWInfo("SYNONYMS",
              cdb_synonymSQL, 
              cdb_synonymcolumns,
              cdb_synonymcolumntypes,
              cdb_synonymURLPath);
      
    s_cdb_synonymDesc = new SynonymDescriptor ("SYNONYM", "SYNONYM",
					       -1, s_synonymClassName,cdb_synonymURLPath,
					       cdb_synonymPropOps,
					       SynonymCommandHandler.getInstance(),
					       cdb_synonymMCWInfo, 1, 0);
 
    
    // Sequence
    
    String sequenceSQL = 
      "SELECT sequence_owner, sequence_name, decode(min_value, -99999999999999999999999999, 'Unlimited', min_value),  " +
      "decode(max_value, 999999999999999999999999999, 'Unlimited', max_value),  " +
      "increment_by, cycle_flag, order_flag, cache_size " +
      "FROM sys.dba_sequences " +
      "WHERE sequence_owner like ? AND sequence_name like ? "+
      " ORDER BY 1,2,3";
      
    // The query above shows 'Unlimited' only when min_value or max_value equals exactly the
    // literal in its DECODE; any other bound is shown as its number. DECODE takes its result type
    // from the first result, 'Unlimited', so both bound columns come back as text.
    String [] sequencecolumns = { "SCHEMA", "SEQUENCE_NAME", "MIN_VAL", "MAX_VAL", "INTERVAL",
      "CYCLE", "ORDER", "CACHE" };
 
 
    int [] sequencecolumntypes  = { 0, 100, 0,
                                    0, 0, 0,
                                    0, 0  };
                
    String[] sequencePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
                                 "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String sequenceURLPath = "/console/database/schema/sequence";
    DBObjectsMCWInfo sequenceMCWInfo = new DBObjectsMCWInfo("SEQUENCES",
             sequenceSQL, 
             sequencecolumns,
             sequencecolumntypes,
             sequenceURLPath);
      
    s_sequenceDesc = new DBObjectDescriptor ("SEQUENCE", "SEQUENCE",
               -1, s_sequenceClassName,sequenceURLPath,
               sequencePropOps,
               SequenceCommandHandler.getInstance(),
               sequenceMCWInfo, 1, 0);
  
    String cdb_sequenceSQL = 
      "SELECT pdb.name, cs.sequence_owner, cs.sequence_name, decode(cs.min_value, -99999999999999999999999999, 'Unlimited', cs.min_value),  " +
      "decode(cs.max_value, 999999999999999999999999999, 'Unlimited', cs.max_value),  " +
      "cs.increment_by, cs.cycle_flag, cs.order_flag, cs.cache_size " +
      "FROM v$containers pdb, sys.cdb_sequences cs " +
      "WHERE cs.sequence_owner like ? AND cs.sequence_name like ? "+
      "AND pdb.name like ? and pdb.CON_ID=cs.CON_ID " +
      " ORDER BY 1,2,3,4";
      
    String [] cdb_sequencecolumns = { "PDB_NAME", "SCHEMA", "SEQUENCE_NAME", "MIN_VAL", "MAX_VAL",
      "INTERVAL", "CYCLE", "ORDER", "CACHE" };
 
 
    int [] cdb_sequencecolumntypes  = { 0, 0, 100, 0,
                                    0, 0, 0,
                                    0, 0  };
                
    String[] cdb_sequencePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
                                 "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String cdb_sequenceURLPath = "/console/database/schema/sequence";
    DBObjectsMCWInfo cdb_sequenceMCWInfo = new DBObjectsMCWInfo("SEQUENCES",
             cdb_sequenceSQL, 
             cdb_sequencecolumns,
             cdb_sequencecolumntypes,
             cdb_sequenceURLPath);
      
    s_cdb_sequenceDesc = new DBObjectDescriptor ("SEQUENCE", "SEQUENCE",
						 -1, s_sequenceClassName,cdb_sequenceURLPath,
						 cdb_sequencePropOps,
						 SequenceCommandHandler.getInstance(),
						 cdb_sequenceMCWInfo, 1, 0);
    
    
    // Array Type
                  
    String arraytypeSQL = 
      "SELECT owner, type_name, upper_bound, elem_type_owner, DECODE(elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), elem_type_name) " + 
      "FROM sys.dba_coll_types WHERE " +
      "owner like ? AND type_name like ? AND coll_type = 'VARYING ARRAY' " +
      "ORDER BY 1,2,3";
      
    // The DECODE in the query above reports a CLOB element type as NCLOB when its character set is
    // NCHAR_CS; other element type names pass through unchanged.
    String [] arraytypecolumns = { "SCHEMA", "ARRAYTYPE_NAME", "LIMIT", "ELEM_TYPE_SCHEMA", "ELEM_TYPE_NAME" };

    int [] arraytypecolumntypes  = { 0, 100, 0,
                                     0, 0 };

                
    String[] arraytypePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String arraytypeURLPath = "/console/database/schema/arraytype";
    DBObjectsMCWInfo arraytypeMCWInfo = new DBObjectsMCWInfo("ARRAYTYPES",
              arraytypeSQL, 
              arraytypecolumns,
              arraytypecolumntypes,
              arraytypeURLPath);
      
    s_arraytypeDesc = new DBObjectDescriptor ("ARRAYTYPE", "ARRAYTYPE",
            -1, s_arraytypeClassName,arraytypeURLPath,
            arraytypePropOps,
            ArrayTypeCommandHandler.getInstance(),
            arraytypeMCWInfo, 1, 0);
   
    String cdb_arraytypeSQL = 
      "SELECT pdb.name, cct.owner, cct.type_name, cct.upper_bound, cct.elem_type_owner, DECODE(cct.elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), cct.elem_type_name) " + 
      "FROM v$containers pdb, sys.cdb_coll_types cct WHERE " +
      "cct.owner like ? AND cct.type_name like ? AND cct.coll_type = 'VARYING ARRAY' "  +
      "AND pdb.name like ? and pdb.CON_ID=cct.CON_ID " +
      " ORDER BY 1,2,3,4";
      
    String [] cdb_arraytypecolumns = { "PDB_NAME", "SCHEMA", "ARRAYTYPE_NAME", "LIMIT",
      "ELEM_TYPE_SCHEMA", "ELEM_TYPE_NAME" };

    int [] cdb_arraytypecolumntypes  = { 0, 0, 100, 
					 0, 0, 0 };

                
    String[] cdb_arraytypePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
				      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String cdb_arraytypeURLPath = "/console/database/schema/arraytype";
    DBObjectsMCWInfo cdb_arraytypeMCWInfo = new DBObjectsMCWInfo("ARRAYTYPES",
              cdb_arraytypeSQL, 
              cdb_arraytypecolumns,
              cdb_arraytypecolumntypes,
              cdb_arraytypeURLPath);
      
    s_cdb_arraytypeDesc = new DBObjectDescriptor ("ARRAYTYPE", "ARRAYTYPE",
						  -1, s_arraytypeClassName,cdb_arraytypeURLPath,
						  cdb_arraytypePropOps,
						  ArrayTypeCommandHandler.getInstance(),
						  cdb_arraytypeMCWInfo, 1, 0);
    

    
    
    // Object Type
                  
    String objecttypeSQL = 
      "SELECT owner, type_name, incomplete, attributes, methods " + 
      "FROM sys.dba_types WHERE " +
      "typecode='OBJECT' AND " + 
      "owner like ? AND type_name like ? " +
      "ORDER BY 1,2";
      
    // typecode = 'OBJECT' in the query above leaves out collection types, which the array and
    // table type queries list from dba_coll_types.
    String [] objecttypecolumns = { "SCHEMA", "OBJECTTYPE_NAME", "INCOMPLETE", "NUM_ATTRIBUTES", "NUM_METHODS;" };

    int [] objecttypecolumntypes  = { 0, 100, 0,
                                      0, 0 };

                
    String[] objecttypePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String objecttypeURLPath = "/console/database/schema/objecttype";
    DBObjectsMCWInfo objecttypeMCWInfo = new DBObjectsMCWInfo("OBJECTTYPES",
              objecttypeSQL, 
              objecttypecolumns,
              objecttypecolumntypes,
              objecttypeURLPath);
      
    s_objecttypeDesc = new DBObjectDescriptor ("OBJECTTYPE", "OBJECTTYPE",
               -1, s_objecttypeClassName,objecttypeURLPath,
               objecttypePropOps,
               ObjectTypeCommandHandler.getInstance(),
               objecttypeMCWInfo, 1, 0);
    
    
    String cdb_objecttypeSQL = 
      "SELECT pdb.name, ct.owner, ct.type_name, ct.incomplete, ct.attributes, ct.methods " + 
      "FROM v$containers pdb, sys.cdb_types ct WHERE " +
      "ct.typecode='OBJECT' AND " + 
      "ct.owner like ? AND ct.type_name like ? " +
      "AND pdb.name like ? and pdb.CON_ID=ct.CON_ID " +
      " ORDER BY 1,2,3";
      
    String [] cdb_objecttypecolumns = { "PDB_NAME", "SCHEMA", "OBJECTTYPE_NAME", "INCOMPLETE",
      "NUM_ATTRIBUTES", "NUM_METHODS;" };

    int [] cdb_objecttypecolumntypes  = { 0, 0, 100, 0,
                                    0, 0 };

                
    String[] cdb_objecttypePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
				       "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES"}; 
    
    String cdb_objecttypeURLPath = "/console/database/schema/objecttype";
    DBObjectsMCWInfo cdb_objecttypeMCWInfo = new DBObjectsMCWInfo("OBJECTTYPES",
							    cdb_objecttypeSQL, 
							    cdb_objecttypecolumns,
							    cdb_objecttypecolumntypes,
							    cdb_objecttypeURLPath);
    
    s_cdb_objecttypeDesc = new DBObjectDescriptor ("OBJECTTYPE", "OBJECTTYPE",
						   -1, s_objecttypeClassName,cdb_objecttypeURLPath,
						   cdb_objecttypePropOps,
						   ObjectTypeCommandHandler.getInstance(),
						   cdb_objecttypeMCWInfo, 1, 0);
    
    
    
  // Table Type
            
    String tabletypeSQL = 
      "SELECT owner, type_name, elem_type_owner," + 
      " DECODE(elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), elem_type_name) " + 
      "FROM sys.dba_coll_types WHERE " +
      "owner like ? AND type_name like ? and coll_type = 'TABLE' " +
      "ORDER by 1";
      
    // The table type query above applies the same CLOB to NCLOB mapping as the array type query,
    // but keeps only coll_type 'TABLE'.
    String [] tabletypecolumns = { "SCHEMA", "TABLETYPE_NAME", "ELEM_TYPE_SCHEMA", "ELEM_TYPE_NAME" };

    int [] tabletypecolumntypes = { 0, 100, 0, 0 };
                
    String[] tabletypePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String tabletypeURLPath = "/console/database/schema/tabletype";
    DBObjectsMCWInfo tabletypeMCWInfo = new DBObjectsMCWInfo("TABLETYPES",
             tabletypeSQL, tabletypecolumns,
             tabletypecolumntypes, tabletypeURLPath);
      
    s_tabletypeDesc = new DBObjectDescriptor ("TABLETYPE", "TABLETYPE",
              -1, s_tabletypeClassName, tabletypeURLPath,
              tabletypePropOps,
              TableTypeCommandHandler.getInstance(),
              tabletypeMCWInfo, 1, 0);
   
    String cdb_tabletypeSQL = 
      "SELECT pdb.name, cct.owner, cct.type_name, cct.elem_type_owner," + 
      " DECODE(cct.elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), cct.elem_type_name) " + 
      "FROM v$containers pdb, sys.cdb_coll_types cct WHERE " +
      "cct.owner like ? AND cct.type_name like ? and cct.coll_type = 'TABLE' " + 
      "and pdb.name like ? and pdb.CON_ID=cct.CON_ID " +
      " ORDER by 1,2";
      
    String [] cdb_tabletypecolumns = { "PDB_NAME", "SCHEMA", "TABLETYPE_NAME", "ELEM_TYPE_SCHEMA", "ELEM_TYPE_NAME" };

    int [] cdb_tabletypecolumntypes = { 0, 0, 100, 0, 0 };
                
    String[] cdb_tabletypePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
				      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String cdb_tabletypeURLPath = "/console/database/schema/tabletype";
    DBObjectsMCWInfo cdb_tabletypeMCWInfo = new DBObjectsMCWInfo("TABLETYPES",
								 cdb_tabletypeSQL, cdb_tabletypecolumns,
								 cdb_tabletypecolumntypes, cdb_tabletypeURLPath);
      
    s_cdb_tabletypeDesc = new DBObjectDescriptor ("TABLETYPE", "TABLETYPE",
						  -1, s_tabletypeClassName, cdb_tabletypeURLPath,
						  cdb_tabletypePropOps,
						  TableTypeCommandHandler.getInstance(),
						  cdb_tabletypeMCWInfo, 1, 0);


   // Profile

    String profileSQL = 
      "SELECT sys.dba_profiles.profile, sys.dba_profiles.limit, p2.limit FROM sys.dba_profiles, sys.dba_profiles p2" + 
      " WHERE upper(sys.dba_profiles.profile) like ?" +
      " AND sys.dba_profiles.resource_name='CONNECT_TIME'"+
      " AND p2.resource_name='SESSIONS_PER_USER'" + 
      " AND sys.dba_profiles.profile=p2.profile "+
      "ORDER BY 1";
     
    // The query above self-joins dba_profiles, which holds one row per profile and resource. This
    // puts a profile's CONNECT_TIME and SESSIONS_PER_USER limits on one row, and a profile lacking
    // either resource row drops out. The profile name is upper-cased before LIKE, so the pattern
    // must be upper-case.
    String [] profilecolumns = { "PROFILE", "CONNECT_TIME", "CONCURRENT_SESSIONS" };
 
    int [] profilecolumntypes  = { 100, 0, 0  };
                
    String[] profilePropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES"  };; 

    String profileURLPath = "/console/database/security/profile";
    DBObjectsMCWInfo profileMCWInfo = new DBObjectsMCWInfo("PROFILES",
             profileSQL, profilecolumns,
             profilecolumntypes,
             profileURLPath);
  
    // One entry for the query's single ?, in a fresh array rather than the index list's array
    // overwritten in place.
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    profileMCWInfo.setSQLBindingMetadata(sqlBinding);
   
    s_profileDesc = new DBObjectDescriptor ("PROFILE", "PROFILE",
              -1, s_profileClassName, profileURLPath,
              profilePropOps,
              ProfileCommandHandler.getInstance(),
              profileMCWInfo, 0, -1);

    //Role
    
    String roleSQL = 
      "SELECT r.role, "+
              "DECODE(r.password_required,'YES',"+
              "DECODE("+
              "(select count(*) from sys.dba_application_roles where role=r.role),"+
              "0,'PASSWORD','APPLICATION'),"+
              "  'NO','NONE',r.password_required) as authentication "+
      " FROM sys.dba_roles r WHERE upper(role) like ? ORDER BY 1";
     
    // The query above derives AUTHENTICATION. password_required YES gives APPLICATION when the
    // role is listed in dba_application_roles (count not 0), otherwise PASSWORD. NO gives NONE,
    // and any other value passes through unchanged. The role name is upper-cased before LIKE.
    String [] rolecolumns = { "ROLE", "AUTHENTICATION" };
 
    int [] rolecolumntypes  = { 100, 0 };
                
    String[] rolePropOps = { "CREATE_LIKE", "GENERATE_DDL", 
                                   "SHOW_GRANTEES"  };
    
    String roleURLPath = "/console/database/security/role";
    DBObjectsMCWInfo roleMCWInfo = new DBObjectsMCWInfo("ROLES",
             roleSQL, rolecolumns,
             rolecolumntypes,
             roleURLPath);

   sqlBinding = new int[1];
   sqlBinding[0] = 0;
   roleMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_roleDesc = new DBObjectDescriptor ("ROLE", "ROLE",
              -1, s_roleClassName, roleURLPath,
              rolePropOps,
              RoleCommandHandler.getInstance(),
              roleMCWInfo, 0, -1);
  
    // User
  
  String userSQL = 
    "SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') "+
      "expiry_date, default_tablespace, temporary_tablespace, profile,"+ 
      " TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group FROM (select 'PUBLIC' "+
      "as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, '' as default_tablespace, "+
      "'' as temporary_tablespace, '' as profile, TO_DATE(NULL) as created, 'FALSE' "+
      "as is_temp_group from dual "+
      "UNION ALL select u.username, u.account_status, u.expiry_date,"+
      " u.default_tablespace, u.temporary_tablespace, u.profile,"+
      " u.created, Decode(g.group_name,NULL,'FALSE','TRUE') AS is_temp_group from sys.dba_users u,"+
      " sys.dba_tablespace_groups g  WHERE u.temporary_tablespace = g.group_name(+) )"+ 
      " WHERE upper(username) like ? ORDER BY 1";
     
    // The query above uses UNION ALL to add a row for PUBLIC (OPEN, no dates, no tablespaces)
    // beside the real users. The outer join sets is_temp_group to TRUE when a user's temporary
    // tablespace is the name of a tablespace group. The upper-cased username filter covers both
    // parts, so PUBLIC appears only when the pattern matches it.
    String [] usercolumns = { "USERNAME", "ACCOUNTSTATUS", "EXPIREDATE", "DEFAULTTABLESPACE",
      "TEMPTABLESPACE", "PROFILE", "CREATED"
    };
 
    int [] usercolumntypes  = { 100, 0, 2,
                                100, 100, 0, 2 };
                
    String[] userPropOps = { "CREATE_LIKE", "EXPIREPASSWD", "GENERATE_DDL", "LOCK_USER", "UNLOCK_USER", "GRANT_CONNECT", "REVOKE_CONNECT", "GRANT_DVACCTMGR", "REVOKE_DVACCTMGR" };
    
    String userURLPath = "/console/database/security/user";
    DBObjectsMCWInfo userMCWInfo = new DBObjectsMCWInfo("USERS",
                 userSQL, usercolumns,
                usercolumntypes,
                userURLPath);

    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    userMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_userDesc = new DBObjectDescriptor ("USER", "USER",
              -1, s_userClassName, userURLPath,
              userPropOps,
              UserCommandHandler.getInstance(),
              userMCWInfo, 0, -1);
    
    /**
         * DIRECTORY
         */

    String [] dirObjectColumns =  { "NAME", "PATH" };

    int [] dirObjectColumnsTypes = {
      100,
      0
    };

    String [] dirObjectProps = { "CREATE_LIKE", "GENERATE_DDL" };
    // The name is upper-cased before LIKE, so the pattern must be upper-case; the path is returned
    // as stored.
    String dirObjectSQL =
      "Select DIRECTORY_NAME name, DIRECTORY_PATH path " +
      "From sys.DBA_DIRECTORIES " +
      "Where UPPER(DIRECTORY_NAME) like ? " +
      "Order By 1";
    DBObjectsMCWInfo dirMcwObj = new DBObjectsMCWInfo("DIRECTORY_OBJECTS",
                                                      dirObjectSQL,
                                                      dirObjectColumns,
                                                      dirObjectColumnsTypes,
                                                      "/console/database/security/dirObject");
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    dirMcwObj.setSQLBindingMetadata(sqlBinding);
    dirObjectDesc =
                   new DBObjectDescriptor("DIRECTORY_OBJECT", "DIRECTORY_OBJECT", -1,
                                          DirObject.class.getName(),
                                          "/console/database/security/dirObject",
                                          dirObjectProps,
                                          DirObjectCommandHandler.getInstance(),
                                          dirMcwObj, 0, -1);
     // Workspace Objects

           String [] workspaceObjectColumns = { "NAME", "DESCRIPTION" };
           int [] workspaceObjectColumnsTypes = { 100, 0 };
          
           String [] workspacePropOps = { "WORKSPACE_CREATE_SAVEPOINT_ACTION", "WORKSPACE_SHOW_DIFF_ACTION", "WORKSPACE_SHOW_CONFLICT_ACTION",
             "WORKSPACE_MERGE_ACTION", "WORKSPACE_COMPRESS_ACTION", "WORKSPACE_ROLLBACK_ACTION", "WORKSPACE_REFRESH_ACTION" };
           String workspaceopbsSQL = "select WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, CREATETIME, "+
                                           "DESCRIPTION, FREEZE_STATUS, FREEZE_MODE, FREEZE_WRITER, FREEZE_OWNER, CONTINUALLY_REFRESHED from ALL_WORKSPACES";
           DBObjectsMCWInfo workspaceMcwObj = new DBObjectsMCWInfo("WORKSPACE_OBJECTS", workspaceopbsSQL, workspaceObjectColumns, workspaceObjectColumnsTypes, "database/workspacemgr/workspace"); 
       
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          workspaceMcwObj.setSQLBindingMetadata(sqlBinding);
          workspaceObjectDesc = new DBObjectDescriptor("WORKSPACE_OBJECT", "WORKSPACE_OBJECT", -1, 
                                               oracle.sysman.emo.adm.workspacemgr.WorkspaceObject.class.getName(),
                                               "database/workspacemgr/workspace",workspacePropOps,
                                               WorkspaceObjectCommandHandler.getInstance(),
                                               workspaceMcwObj,0,-1);

    // Version Enabled Workspace Object

          String [] versionObjectColumns =  { };

          int [] versionObjectColumnsTypes = { };

          String [] versionObjectProps = { };
          // Placeholders run table name, owner, table name, owner: one pair for the versioned
          // tables marked 'TRUE' and one for the dba_tables rows marked 'FALSE'.
          String versionObjectSQL = "select TABLE_NAME, OWNER ," + 
            "'TRUE' as VERSIONED " + 
            " from WMSYS.ALL_WM_VERSIONED_TABLES where table_name like ? and OWNER like ? union " +
            "select TABLE_NAME, OWNER , 'FALSE' as VERSIONED " + 
            " from sys.dba_tables where " + 
            " table_name not like '%_AUX' and table_name not like '%_LT' and table_name like ? and OWNER like ?";

          DBObjectsMCWInfo versionMcwObj = new DBObjectsMCWInfo(
         "VERSION_ENABLED_OBJECTS", versionObjectSQL, 
           versionObjectColumns, versionObjectColumnsTypes, "database/workspacemgr/versionedObject");
       
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          versionMcwObj.setSQLBindingMetadata(sqlBinding);
          versionedObjectDesc = new DBObjectDescriptor("VERSION_ENABLED_OBJECT", 
        "VERSION_ENABLED_OBJECT", -1, 
              oracle.sysman.emo.adm.workspacemgr.version.VersionEnabledObject.class.getName(),
        "database/workspacemgr/versionedObject",versionObjectProps,
        VersionEnabledObjectCommandHandler.getInstance(),
        versionMcwObj,0,-1);
    
          /**
           * Queue Objects Descriptor
           */
          String [] queueObjectColumns =  {
            "NAME",        // 0
            "QTABLENAME",  // 1
            "SCHEMA",      // 2
            "QTYPE",       // 3
            "ENQENABLE",   // 4
            "DEQENABLE",   // 5
            "DESCRIPTION"  // 6
          };

          int [] queueObjectColumnsTypes = {
            0,  // 0
            0,  // 1
            0,  // 2
            0,  // 3
            0,  // 4
            0,  // 5
            0   // 6
          };

                // No Operations..
          String[] queueObjectProps = null;

          // TRIM removes surrounding blanks from the type and the enqueue and dequeue flags before
          // they are shown. Only the queue name is filtered.
          String queueObjectSQL =
              "select name, queue_table, owner, " +
              "TRIM(queue_type), " +
              "TRIM(enqueue_enabled), " +
              "TRIM(dequeue_enabled), user_comment " +
              "from sys.dba_queues where name like ?";

          DBObjectsMCWInfo queueMcwObj =
                  new DBObjectsMCWInfo(
                         "QUEUE_OBJECTS",
                         queueObjectSQL,
                         queueObjectColumns,
                         queueObjectColumnsTypes,
                         "/console/database/dist/streams/queue");

          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          queueMcwObj.setSQLBindingMetadata(sqlBinding);

          queuesObjectDesc =
                   new DBObjectDescriptor("QUEUE",
                                          "QUEUE",
                                          -1,
                                          oracle.sysman.emo.dist.streams.Queue.class.getName(),
                                          "/console/database/dist/streams/queue",
                                          queueObjectProps,
                                          QueueCommandHandler.getInstance(),
                                          queueMcwObj,
                                          0, -1);


          //============Queue Table Descriptor

          String [] qTableObjectColumns =  {
            "QTABLENAME",        // 0
            "SCHEMA",            // 1
            "NUM_OF_QUEUES",     // 2
            "PAYLOAD_TYPE",      // 3
            "COMPATIBLE",        // 4
            "DESCRIPTION"        // 5
          };

          int [] qTableObjectColumnsTypes = {
            0,     // 0
            0,     // 1
            1,     // 2
            0,     // 3
            0,     // 4
            0      // 5
          };

                // No Operations..
          String [] qTableObjectProps = null;

          // The outer joins to DBA_QUEUES keep a queue table that has no queues. COUNT(Q.NAME)
          // skips the null name such a row carries, so that table shows 0 rather than 1. The
          // compatibility DECODE maps by the first three characters: '8.0.0' to '8.0', '8.1.7' to
          // '8.1', and everything else, '10.2.0' for example, to '10.0'. Every selected
          // non-aggregate column must also appear in the GROUP BY.
          String qTableObjectSQL =
            "SELECT T.QUEUE_TABLE, T.OWNER, T.TYPE, " +
            "COUNT(Q.NAME), " +
            "DECODE(SUBSTR(T.COMPATIBLE,1,3), '8.0', '8.0', '8.1', '8.1', '10.0'), " +
            "T.USER_COMMENT " +
            "FROM SYS.DBA_QUEUE_TABLES T, SYS.DBA_QUEUES Q " +
            "WHERE T.OWNER LIKE ? AND T.QUEUE_TABLE LIKE ? " +
            "AND T.OWNER = Q.OWNER(+) " +
            "AND T.QUEUE_TABLE = Q.QUEUE_TABLE(+) " +
            "GROUP BY T.QUEUE_TABLE, T.OWNER, T.TYPE," +
            "T.COMPATIBLE, T.USER_COMMENT";

          DBObjectsMCWInfo qTableMcwObj = new DBObjectsMCWInfo(
                                                "QTABLE_OBJECTS",
                                                qTableObjectSQL,
                                                qTableObjectColumns,
                                                qTableObjectColumnsTypes,
          "/console/database/dist/streams/queueTable");


          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          qTableMcwObj.setSQLBindingMetadata(sqlBinding);
          qTableObjectDesc =
            new DBObjectDescriptor("QTABLE", "QTABLE", -1,
                                   oracle.sysman.emo.dist.streams.qtable.QueueTable.class.getName(),
                                   "/console/database/dist/streams/queueTable",
                                   qTableObjectProps,
                                   QueueTableCommandHandler.getInstance(),
                                   qTableMcwObj,
                                   0, -1);

       // ==============================
         // Subscriber
         //===============================
    String [] subscrColumns =  {
        "NAME",           // 0
        "ADDRESS",        // 1
        "DBLINK",         // 2
        "RULE",           // 3
        "TRANSFORMATION"  // 4
      };

    int [] subscrColumnTypes  = { 0, 0, 0, 0, 0 };

    String [] subscrPropOps = null;
    String subscrSQL =
      "SELECT S.NAME, S.ADDRESS, R.RULE, S.TRANSFORMATION " +
      "from ? S, ? R WHERE S.QUEUE = ? AND " +
           "S.QUEUE = R.QUEUE(+) AND S.NAME = R.NAME(+) AND S.ADDRESS = R.ADDRESS(+) AND S.PROTOCOL = R.PROTOCOL(+) ORDER BY 1";

    DBObjectsMCWInfo subscrMcwObj =
      new DBObjectsMCWInfo("SUBSCRIBERS", subscrSQL, subscrColumns,
          subscrColumnTypes, "/console/database/dist/streams/queueSubscriber");

    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    subscrMcwObj.setSQLBindingMetadata(sqlBinding);
    subscrObjectDesc =
      new DBObjectDescriptor("SUBSCRIBER", "SUBSCRIBER",
           -1, oracle.sysman.emo.dist.streams.subscriber.Subscriber.class.getName(),
           "/console/database/dist/streams/queueSubscriber",
           subscrPropOps, SubscriberCommandHandler.getInstance(),
           subscrMcwObj, 0, -1);

    
    String [] transColumn =  {
             "TRANSFORMATION",            // 0
             "SCHEMA",                    // 1
             "FROM_TYPE",                 // 2
             "TO_TYPE",                   // 3
             "ATTRIBUTE_NUM",             // 4
             "TRANSFORMATION_EXPRESSION"  // 5
            };

          int [] transColumnType  = { 0, 0, 0, 0, 0, 0 };
    String [] transMCWProps = null;
    // Owner pattern first, then transformation name; rows sort by name alone.
    String transSQL = "select name, owner, from_type, to_type, attribute, attribute_transformation from sys.dba_attribute_transformations where owner like ? and name like ? ORDER BY name";
    DBObjectsMCWInfo transMcwObj =
           new DBObjectsMCWInfo("TRANSFORMATION", transSQL, transColumn,
           transColumnType, "/console/database/dist/streams/transformation");
     sqlBinding = new int[1];
     sqlBinding[0] = 0;
     transMcwObj.setSQLBindingMetadata(sqlBinding);
     transformationDesc =
       new DBObjectDescriptor("TRANSFORMATION", "TRANSFORMATION", -1,
                    oracle.sysman.emo.dist.streams.transform.Transformation.class.getName(),
                    "/console/database/dist/streams/transformation",
                    transMCWProps, TransformationCommandHandler.getInstance(),
                    transMcwObj, 0 , -1);
    //=============PropagationScheduleDescriptor
          String [] propagationScheduleObjectColumns =  {

            "DESTINATION",  // 0
            "ENABLED"       // 1
          };

          int [] propagationScheduleObjectColumnsTypes = {
            0,  // 0
            0   // 1
          };

                // No Operations..
          String[] propagationScheduleObjectProps = null;

          // TRIM removes blanks before the test: 'Y' gives ENABLED 0, and any other value, null
          // included, gives 1. DISTINCT leaves one row per destination and enabled value. Schema
          // and queue name are compared with =, so callers must pass exact names, not LIKE
          // patterns.
          String propagationScheduleObjectSQL =
            "SELECT DISTINCT DESTINATION, " +
                   "DECODE(TRIM(SCHEDULE_DISABLED), " +
                          "'Y', 0, " +
                          "1) " +
            "FROM DBA_QUEUE_SCHEDULES " +
            "WHERE SCHEMA = ? " +
            "AND QNAME = ? " +
            "ORDER BY 1";

          DBObjectsMCWInfo propagationScheduleMcwObj =
                  new DBObjectsMCWInfo(
                    "PROPAGATIONSCHEDULES",
                    propagationScheduleObjectSQL,
                    propagationScheduleObjectColumns,
                    propagationScheduleObjectColumnsTypes,
                    "/console/database/dist/streams/queueSchedule");

          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          propagationScheduleMcwObj.setSQLBindingMetadata(sqlBinding);

          propagationScheduleObjectDesc =
            new DBObjectDescriptor("PROPAGATIONSCHEDULE",
                                   "PROPAGATIONSCHEDULE",
                                   -1,
                                   oracle.sysman.emo.dist.streams.schedule.Schedule.class.getName(),
                                   "/console/database/dist/streams/queueSchedule",
                                   propagationScheduleObjectProps,
                                   ScheduleCommandHandler.getInstance(),
                                   propagationScheduleMcwObj,
                                   0, -1);
  // ====================End PropagationScheduleDescriptor




    String [] tempadminColumns =  {
      "MVTEMPLATE"        // 0
    };

    int [] tempadminColumnsTypes = {
      0       // 0
    };


         String [] tempaProps = null;
         // The outer join to template sites can repeat a template once per site; DISTINCT brings
         // it back to one row per template name.
         String tempaSQL =
                   "SELECT distinct rt.refresh_template_name \"Name\" " +
                   "FROM sys.dba_repcat_refresh_templates rt, " +
                   "sys.dba_repcat_template_sites ts " +
                   "WHERE rt.refresh_template_name = ts.refresh_template_name(+) " +
                   "AND rt.owner = ts.template_owner(+) " +
                 "ORDER BY 1 ";

          DBObjectsMCWInfo tempMCWobj =
                           new DBObjectsMCWInfo("MVTEMPLATE", tempaSQL,
                           tempadminColumns, tempadminColumnsTypes,
                           "/console/database/dist/advRepl/templateAdmin");

          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          tempMCWobj.setSQLBindingMetadata(sqlBinding);
          tempDesc =
                new DBObjectDescriptor("MVTEMPLATE", "MVTEMPLATE", -1,
                                          oracle.sysman.emo.dist.advRepl.tempadmin.MVTemplate.class.getName(),
                                          "/console/database/dist/advRepl/tempadmin",
                                          tempaProps, MVTemplateCommandHandler.getInstance(),
                                          tempMCWobj, 0, -1);


    String [] mvgroupColumns =  {
      "MATVIEW_GROUP"        // 0
    };

    int [] mvgroupColumnsTypes = {
      0       // 0
    };


         String [] mvgroupProps = null;
         String mvgroupSQL =
                      "select s.gname from sys.dba_repsites s," +
                      "sys.dba_repgroup g where s.gname=g.gname and s.snapmaster='Y'";

          DBObjectsMCWInfo mvgroupMCWobj =
                           new DBObjectsMCWInfo("MATVIEW_GROUP", mvgroupSQL,
                           mvgroupColumns, mvgroupColumnsTypes,
                           "/console/database/dist/advRepl/matViewGroup");

          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          mvgroupMCWobj.setSQLBindingMetadata(sqlBinding);
          mvgroupDesc =
                new DBObjectDescriptor("MATVIEW_GROUP", "MATVIEW_GROUP", -1,
                                         oracle.sysman.emo.dist.advRepl.mvgroup.MVGroup.class.getName(),
                                          "/console/database/dist/advRepl/matViewGroup",
                                          mvgroupProps, MVGroupCommandHandler.getInstance(),
                                          mvgroupMCWobj, 0, -1);

      String [] masterGrpColumns =  {
      "QTABLENAME"               // 0
    };

    int [] masterGrpTypes = {
      0       // 0
    };


         String [] masterGrpProps = null;
         // A site counts as this database when its dblink equals the global name, or starts with
         // it followed by '@' and a qualifier. With global name ORCL, 'ORCL' and 'ORCL@Q1' match
         // and 'ORCL2' does not. The DECODE maps masterdef 'Y' to YES and 'N' to NO. The fragments
         // join as "'NO')from", which parses only because the parenthesis ends the token.
         String masterGrpSQL =
                    "select g.gname, g.status , decode(s.masterdef, 'Y', 'YES', 'N', 'NO')" +
                    "from sys.dba_repgroup g, sys.dba_repsites s " +
                    "where g.master = 'Y' and s.master = 'Y' and g.gname = s.gname " +
                    "AND (s.dblink = (SELECT global_name from global_name) OR " +
                         "exists (SELECT global_name FROM global_name " +
                                 "WHERE s.dblink like global_name || '@%')) " +
                     "order by 1";

          DBObjectsMCWInfo masterGrpMCWobj =
                           new DBObjectsMCWInfo("MASTER_GROUP", masterGrpSQL,
                           masterGrpColumns, masterGrpTypes, "/console/database/dist/advRepl/masterGroup");

          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          masterGrpMCWobj.setSQLBindingMetadata(sqlBinding);
          masterGrpDesc = new DBObjectDescriptor("MASTER_GROUP", "MASTER_GROUP", -1,
                                          oracle.sysman.emo.dist.advRepl.masterGrp.MasterGroup.class.getName(),
                                          "/console/database/dist/advRepl/masterGroup",
                                          masterGrpProps, MasterGroupCommandHandler.getInstance(),
                                          masterGrpMCWobj, 0, -1);

       String [] rObjectsColumns =  {
      "QTABLENAME"               // 0
    };

    int [] rObjectsTypes = {
      0       // 0
    };


         String [] rObjectsProps = null;
         String rObjectsSQL =
                    "select  sname, oname, type, status, generation_status from " +
                    "sys.dba_repobject where gname = ? and (oname, type, sname) " +
                    "not in (select oname, type, sname from sys.dba_repgenerated) " +
                    "order by 2";

          DBObjectsMCWInfo rObjectsMCWobj =
                           new DBObjectsMCWInfo("REP_OBJ", rObjectsSQL,
                           rObjectsColumns, rObjectsTypes, "/console/database/dist/advRepl/repObject");

          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          rObjectsMCWobj.setSQLBindingMetadata(sqlBinding);
          repObjectDesc =
                new DBObjectDescriptor("REP_OBJ", "REP_OBJ", -1,
                                          oracle.sysman.emo.dist.advRepl.repobject.ReplicatedObject.class.getName(),
                                          "/console/database/dist/advRepl/repObject",
                                          rObjectsProps, MasterGroupCommandHandler.getInstance(),
                                          rObjectsMCWobj, 0, -1);
    
    
          /****************************
           * VPD Descriptors
           ****************************/
    
  
        //Policy
          String [] vpdPolicyColumns = { 
            "Policy", 
            "Object Name",
            "Schema", 
            "Object Type",
            "Policy Group",
            "Enabled"
          };

          int [] vpdPolicyColumnsTypes = { 
            0, 0, 0, 0, 0, 0
          };

              
          String [] vpdPolicyProps = null ;    
          // Policy and object names are upper-cased before LIKE, but the owner is not, so the
          // owner pattern must match the stored case. NOT LIKE with no wildcard works like <> here
          // and leaves out XDB-owned objects and the LBAC_RLSRC policy. ENABLE maps YES to 1 and
          // NO to 0; any other value gives null.
          String vpdPolicySQL = "SELECT t.POLICY_NAME,t.OBJECT_NAME,t.OBJECT_OWNER,s.OBJECT_TYPE,t.POLICY_GROUP,DECODE(ENABLE, 'YES', 1, 'NO', 0) FROM  DBA_POLICIES t, DBA_OBJECTS s WHERE UPPER(t.POLICY_NAME)  LIKE ? AND UPPER(t.OBJECT_NAME) LIKE ? AND t.OBJECT_OWNER LIKE ? AND s.OBJECT_NAME=t.OBJECT_NAME AND t.OBJECT_OWNER=s.OWNER AND t.OBJECT_OWNER NOT LIKE 'XDB' AND t.POLICY_NAME NOT LIKE 'LBAC_RLSRC'";

                DBObjectsMCWInfo PolicyMcwObj = new DBObjectsMCWInfo("POLICY", vpdPolicySQL, vpdPolicyColumns, vpdPolicyColumnsTypes, "/console/database/security/vpd/policy"); 
       
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          PolicyMcwObj.setSQLBindingMetadata(sqlBinding);
          vpdPolicyDesc = new DBObjectDescriptor("POLICY", "POLICY", -1, 
                                               oracle.sysman.emo.adm.security.vpd.Policy.class.getName(),
                                               "/console/database/security/vpd/policy",vpdPolicyProps,
                                               PolicyCommandHandler.getInstance(),
                                               PolicyMcwObj,0,-1);
        //PolicyGroup
    
        String [] vpdPolicyGroupColumns = { 
          "Policy Group", 
          "Schema", 
          "Object Name"
        };

        int [] vpdPolicyGroupColumnsTypes = { 
          0, 0, 0
        };

              
        String [] vpdPolicyGroupProps = null ;    
        // All three names are upper-cased before LIKE, so each pattern must be upper-case to
        // match.
        String vpdPolicyGroupSQL = "select t.POLICY_GROUP,t.OBJECT_OWNER,t.OBJECT_NAME from DBA_POLICY_GROUPS t where UPPER(t.POLICY_GROUP) LIKE ? AND UPPER(t.OBJECT_OWNER) LIKE ? AND UPPER(t.OBJECT_NAME) LIKE ? ";

              DBObjectsMCWInfo PolicyGroupMcwObj = new DBObjectsMCWInfo("POLICY_GROUP", vpdPolicyGroupSQL, vpdPolicyGroupColumns, vpdPolicyGroupColumnsTypes, "/console/database/security/vpd/policyGroup"); 
       
        sqlBinding = new int[1];
        sqlBinding[0] = 0;
        PolicyGroupMcwObj.setSQLBindingMetadata(sqlBinding);
        vpdPolicyGroupDesc = new DBObjectDescriptor("POLICY_GROUP", "POLICY_GROUP", -1, 
                                             oracle.sysman.emo.adm.security.vpd.PolicyGroup.class.getName(),
                                             "/console/database/security/vpd/policyGroup",vpdPolicyGroupProps,
                                             PolicyGroupCommandHandler.getInstance(),
                                             PolicyGroupMcwObj,0,-1);
    

    
    //AppsContext
          String [] AppsContextColumns = {
          "Namespace", 
          "Package Schema", 
          "Package Name", 
          "Access Method"
        };

          int [] AppsContextColumnsTypes = { 
            0, 0, 0, 0
          };

              
          String [] AppsContextProps = null ;    
          // select * returns dba_context's columns in the view's own order, so the four headers
          // above must follow that order. The NOT IN list and the LBACSYS test remove the listed
          // namespaces and anything owned by LBACSYS. Schema, package and namespace are
          // upper-cased before LIKE, so the patterns must be upper-case.
          String AppsContextSQL = "select * from  dba_context where UPPER(schema) like ? and UPPER(package) like ? and UPPER(namespace) like ? and namespace NOT  IN ('LT_CTX','STORAGE_CONTEXT','REGISTRY$CTX','EM_USER_CONTEXT','DR$APPCTX','SDO_SEM_CTX','LBAC_CTX','LBAC$LABELS','MAC$FACTOR','MAC$REALM','WK$CONTEXT','WK$CTX_LDAP','GLOBAL_AQCLNTDB_CTX','DBFS_CONTEXT') and schema NOT in ('LBACSYS')";

                DBObjectsMCWInfo AppsContextMcwObj = new DBObjectsMCWInfo("APPSCONTEXT", AppsContextSQL, AppsContextColumns, AppsContextColumnsTypes, "/console/database/security/vpd/appsContext"); 
       
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          AppsContextMcwObj.setSQLBindingMetadata(sqlBinding);
          appsContextDesc = new DBObjectDescriptor("APPSCONTEXT", "APPSCONTEXT", -1, 
                                               oracle.sysman.emo.adm.security.vpd.AppsContext.class.getName(),
                                               "/console/database/security/vpd/appsContext",AppsContextProps,
                                               AppsContextCommandHandler.getInstance(),
                                               AppsContextMcwObj,0,-1);
    
          // Tablespace Group
    String tmptbsgrpSQL = 
      "SELECT g.group_name, COUNT(g.tablespace_name), " +
      "SUM(t.bytes)/1024/1024/1024, DECODE(pv.val, null, 'No','Yes') " +   
      "FROM dba_tablespace_groups g, dba_temp_files t," +
      " (SELECT props.value$ val FROM sys.props$ props WHERE" +
      " props.name = 'DEFAULT_TEMP_TABLESPACE') pv " +
      "WHERE g.tablespace_name = t.tablespace_name " +
      "AND g.group_name LIKE ? " +
      "AND g.group_name = pv.val(+) "+
      "GROUP BY g.group_name, pv.val";

    // TOTAL_SIZE_G in the query above is the tempfile bytes of the group divided by 1024 three
    // times: two 536870912-byte tempfiles give 1. The inner join to dba_temp_files drops a group
    // whose tablespaces have no tempfiles. The outer join to props$ gives DEFAULTTMPGRP 'Yes' only
    // for the group named as DEFAULT_TEMP_TABLESPACE.
    String [] tmptbsgrpcolumns = { "NAME", "MEMBERS", "TOTAL_SIZE_G", "DEFAULTTMPGRP" };
    int [] tmptbsgrpcolumntypes   = { 100, 1, 1, 0 };
    // Positions in tmptbsgrpcolumns; 2 is TOTAL_SIZE_G.
    int [] tmptbsgrpNumericFields = { 2 };
    String[] tmptbsgrpPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    String tmptbsgrpURLPath = "/console/database/storage/tmptbsgrp";
    DBObjectsMCWInfo tmptbsgrpMCWInfo = 
      new DBObjectsMCWInfo("TMPTBSGRPS", tmptbsgrpSQL, 
         tmptbsgrpcolumns,tmptbsgrpcolumntypes,tmptbsgrpURLPath,tmptbsgrpNumericFields);
    
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    tmptbsgrpMCWInfo.setSQLBindingMetadata(sqlBinding);
    
    s_tmptbsgrpDesc = new DBObjectDescriptor("TMPTBSGRP","TMPTBSGRP", -1,
               s_tmptbsgrpClassName, tmptbsgrpURLPath,tmptbsgrpPropOps,
               TmptbsgrpCommandHandler.getInstance(),
               tmptbsgrpMCWInfo, 0, -1);
    
          String cdb_tmptbsgrpSQL = 
      "SELECT pdb.name, g.group_name, COUNT(g.tablespace_name), " +
      "SUM(t.bytes)/1024/1024/1024, DECODE(pv.val, null, 'No','Yes') " +   
      "FROM v$containers pdb, cdb_tablespace_groups g, cdb_temp_files t, "+
      " (SELECT props.value$ val FROM sys.props$ props WHERE" +
      " props.name = 'DEFAULT_TEMP_TABLESPACE') pv " +
      "WHERE g.tablespace_name = t.tablespace_name " +
      "AND pdb.name LIKE ? AND pdb.con_id = g.con_id " +
      "AND pdb.con_id = t.con_id " +
      "AND g.group_name LIKE ? "+
      "AND g.group_name = pv.val(+) "+
      "GROUP BY pdb.name, g.group_name, pv.val";

    String [] cdb_tmptbsgrpcolumns = { "PDB_NAME", "NAME", "MEMBERS", "TOTAL_SIZE_G", "DEFAULTTMPGRP" };
   
    int [] cdb_tmptbsgrpcolumntypes   = { 0, 100, 1, 1, 0 };
    // The same column as the single-database list, moved from 2 to 3 by the leading PDB_NAME.
    int [] cdb_tmptbsgrpNumericFields = { 3 };
    
    String[] cdb_tmptbsgrpPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    String cdb_tmptbsgrpURLPath = "/console/database/storage/tmptbsgrp";
    DBObjectsMCWInfo cdb_tmptbsgrpMCWInfo = 
      new DBObjectsMCWInfo("TMPTBSGRPS", cdb_tmptbsgrpSQL, 
         cdb_tmptbsgrpcolumns,cdb_tmptbsgrpcolumntypes,cdb_tmptbsgrpURLPath,cdb_tmptbsgrpNumericFields);
    
    // Entries follow the ? in order: the container pattern comes first here, then the group name.
    cdb_sqlBinding = new int[2];
    cdb_sqlBinding[0] = 3;
    cdb_sqlBinding[1] = 0; 

    cdb_tmptbsgrpMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    
    s_cdb_tmptbsgrpDesc = new DBObjectDescriptor("TMPTBSGRP","TMPTBSGRP", -1,
               s_tmptbsgrpClassName, cdb_tmptbsgrpURLPath, cdb_tmptbsgrpPropOps,
               TmptbsgrpCommandHandler.getInstance(),
               cdb_tmptbsgrpMCWInfo, 0, -1);

        
    // Resource Directive
    String rsrcdirSQL = 
      "SELECT consumer_group, comments " +  
      "FROM sys.dba_rsrc_consumer_groups " +
      "WHERE consumer_group like ? " +
      "AND NOT consumer_group='OTHER_GROUPS' AND status='ACTIVE'";

    // The query above leaves out OTHER_GROUPS and keeps only ACTIVE consumer groups.
    String [] rsrcdircolumns = { "RESOURCE_DIRECTIVE", "DESCRIPTION" };
    int [] rsrcdircolumntypes   = { 100, 0 };
                
    String[] rsrcdirPropOps = { "CREATE_LIKE", "GENERATE_DDL" };
    String rsrcdirURLPath = "/console/database/instance/rsrcdir";
    DBObjectsMCWInfo rsrcdirMCWInfo = new DBObjectsMCWInfo("RESOURCE_DIRECTIVES",
                                           rsrcdirSQL, rsrcdircolumns,
                                           rsrcdircolumntypes, rsrcdirURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rsrcdirMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_rsrcdirDesc = new DBObjectDescriptor ("RESOURCE_DIRECTIVE", "RESOURCE_DIRECTIVE",
                                 -1, s_rsrcdirClassName, rsrcdirURLPath,
                                 rsrcdirPropOps,
                                 RsrcdirCommandHandler.getInstance(),
                                 rsrcdirMCWInfo, 0, -1);
    
    // Datafile Object
     String datafile80SQL = 
     "select c1,c2,c3,max(c4),max(c5),max(c6) from ( SELECT  v.name c1, t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024   / 1024, 0), '99999990.000') c4 ,  TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) /1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) / v.bytes * 100, 0), '990.00') c6 FROM (SELECT file_id, SUM(bytes) bytes  FROM sys.dba_free_space  GROUP BY file_id) s ,v$datafile v, sys.ts$ t WHERE ( (s.file_id  = v.file# ) and t.ts# = v.ts# ) UNION    SELECT  v.name c1 , t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024 / 1024, 0), '99999990.000') c4,  TO_CHAR( 0,'99999999.999') c5, TO_CHAR( 0, '990.00') c6 From v$datafile v, sys.ts$ t where t.ts#=v.ts# UNION  SELECT d.file_name c1, d.tablespace_name c2, v.status c3, TO_CHAR(NVL(d.bytes / 1024 / 1024, 0), '99999990.000') c4, TO_CHAR(NVL(t.bytes_cached/1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL(t.bytes_cached / d.bytes * 100, 0), '990.00') c6 FROM sys.dba_temp_files d, v$temp_extent_pool t, v$tempfile v WHERE t.file_id (+)= d.file_id AND (d.file_id = v.file#)  ) s where UPPER(c1) like UPPER(?) group by c1,c2,c3 ORDER BY 4 DESC";
   
    // The datafile query above unions three sources. The first is datafiles joined to their summed
    // free space. The second is every datafile again with used size and percent set to zero, so a
    // file with no free-space rows still appears. The third is tempfiles. GROUP BY c1,c2,c3 with
    // MAX folds the two rows a datafile gets from the first two branches into one. MAX compares
    // the TO_CHAR strings, which gives the numeric answer only because each column is formatted to
    // one fixed width with leading blanks. Changing one format mask without the matching one in
    // the other branches changes which row wins. ORDER BY 4 DESC also sorts on that formatted size
    // text. The file name is upper-cased on both sides, so this filter ignores case.
    String [] datafile80columns = { "FILENAME", "TABLESPACE", "STATUS", "SIZE_G", "USED_SIZE_G",
      "USED_PERCENT", "MAX_SIZE_G", "AUTO_EXTEND" };

         
    int [] datafile80columntypes = { 100, 100, 0, 1, 1,
                                     103, 1, 0 };
    // Positions in datafile80columns: SIZE_G, USED_SIZE_G, USED_PERCENT and MAX_SIZE_G.
    int [] datafile80NumericFields = { 3, 4, 5, 6 };
            
    String[] datafile80PropOps = { "CREATE_LIKE", "GENERATE_DDL", "PLACE_ONLINE", "SHOW_DEPENDENCIES", 
              "SHOW_STGLAYOUT", "TAKE_OFFLINE" };

    String datafileURLPath = "/console/database/storage/datafile";
    
    DatafileMCWInfo datafile80MCWInfo = 
         new DatafileMCWInfo("DATAFILES", datafile80SQL,
            datafile80columns, datafile80columntypes,
            datafileURLPath, datafile80NumericFields );

    sqlBinding = new int[1];
    sqlBinding[0] = 0;

    datafile80MCWInfo.setSQLBindingMetadata(sqlBinding);
    
    s_datafileDesc =
      new DatafileDescriptor ("DATAFILE", "DATAFILE", 
            -1, s_datafileClassName,
            datafileURLPath, datafile80PropOps, 
            DatafileCommandHandler.getInstance(),
            datafile80MCWInfo, 0, -1);
     
   
    // Datafiles and tempfiles come from two UNION ALL branches, each with its own file-name and
    // container patterns, so the four ? run file name, container, file name, container. Sizes are
    // in GiB: a 10737418240-byte file with 2.5 GiB free shows 10, 7.5 and 75. A file with no
    // free-space row gets NVL(s.bytes, 0) and so shows used equal to its size. The free-space
    // subquery is grouped by con_id and file_id and joined on both, so free space from another
    // container is not added in. The optimizer hints affect only the plan, never the rows
    // returned.
    String cdb_datafileSQL = 
    		 "SELECT /*+ all_rows use_concat */ "+
    		 "pdb.name, " +
    		 "ddf.file_name, " +
    		 "ddf.tablespace_name, " +
    		 "ddf.online_status, " +
    		 "NVL(ddf.bytes/1024/1024/1024, 0), " +     
    		 "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +  
    		 "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
    		 "NVL(ddf.maxbytes, 0)/1024/1024/1024, " +  
    		 "ddf.autoextensible " + 
    		 "FROM v$containers pdb, sys.cdb_data_files ddf, "+
    		 "(SELECT CON_ID, file_id, SUM(bytes) bytes FROM sys.cdb_free_space GROUP BY con_id, file_id) s " +
    		 "WHERE ddf.file_id = s.file_id(+) " +  
    		 "AND ddf.file_name LIKE ? " + 
    		 "AND pdb.name LIKE ? " +
    		 "AND pdb.con_id = s.con_id(+) " + 
    		 "AND pdb.con_id = ddf.con_id " + 
    		 "UNION ALL "+
    		 "SELECT " + 
    		 "pdb.name, " +
    		 "dtf.file_name, " +  
    		 "dtf.tablespace_name, " +  
    		 "dtf.status , " + 
    		 "NVL(dtf.bytes/1024/1024/1024, 0), " +  
    		 "NVL(t.bytes_used/1024/1024/1024, 0), " +
    		 "NVL(t.bytes_used / dtf.bytes * 100, 0), " +  
    		 "(NVL(dtf.maxbytes,0)/1024/1024), " +  
    		 "dtf.autoextensible " +
    		 "FROM v$containers pdb, sys.cdb_temp_files dtf, gv$temp_extent_pool t " + 
    		 "WHERE dtf.file_id = t.file_id(+) " +
    		 "AND dtf.file_name LIKE ? " + 
    		 "AND pdb.name LIKE ? " +
    		 "AND pdb.con_id = dtf.con_id " +
    		 "AND pdb.con_id = t.con_id(+) " +
    		 "ORDER BY 1, 5 DESC";
    
    
    String [] cdb_datafilecolumns = { "PDB_NAME", "FILENAME", "TABLESPACE", "STATUS", "SIZE_G",
    		"USED_SIZE_G", "USED_PERCENT", "MAX_SIZE_G", "AUTO_EXTEND" };
         
    int [] cdb_datafilecolumntypes = { 
    		0, 100, 100, 0, 1, 1,
    		103, 1, 0 };
    int [] cdb_datafileNumericFields = { 3, 4, 5, 6 };
            
    String[] cdb_datafilePropOps = { "CREATE_LIKE", "GENERATE_DDL", "PLACE_ONLINE", "SHOW_DEPENDENCIES", 
              "SHOW_STGLAYOUT", "TAKE_OFFLINE" };

    DatafileMCWInfo cdb_datafileMCWInfo = 
         new DatafileMCWInfo("DATAFILES", cdb_datafileSQL,
            cdb_datafilecolumns, cdb_datafilecolumntypes,
            datafileURLPath, cdb_datafileNumericFields );

    // Entries follow the four ? of the query above in order. Wherever binding metadata is set in
    // this file, a container-name placeholder gets the value 3, as the second and fourth entries
    // do here.
    cdb_sqlBinding = new int[4];
    cdb_sqlBinding[0] = 0;
    cdb_sqlBinding[1] = 3;
    cdb_sqlBinding[2] = 0;
    cdb_sqlBinding[3] = 3;
    cdb_datafileMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    
    s_cdb_datafileDesc =
      new DatafileDescriptor ("DATAFILE", "DATAFILE", 
            -1, s_datafileClassName,
            datafileURLPath, cdb_datafilePropOps, 
            DatafileCommandHandler.getInstance(),
            cdb_datafileMCWInfo, 0, -1);

    // Resource Group
    String rsrcgrpSQL = 
      "SELECT consumer_group, mandatory, comments, cpu_method " +  
      "FROM sys.dba_rsrc_consumer_groups " +
      "WHERE consumer_group like ? " + 
      "AND (status <> 'PENDING' OR status IS NULL)"+
      "AND NOT consumer_group='OTHER_GROUPS'" +
      "ORDER BY 1";

    // The IS NULL arm in the query above keeps groups whose status is null, which status <>
    // 'PENDING' alone would drop. The fragments run together as "IS NULL)AND" and
    // "'OTHER_GROUPS'ORDER". These parse only because a parenthesis or a closing quote ends the
    // token, so keep such a delimiter, or add a space, when editing the text.
    String [] rsrcgrpcolumns = { "CONSUMER_GROUP", "MANDATORY", "DESCRIPTION" };
    int [] rsrcgrpcolumntypes   = { 100, 0, 0 };
                
    String[] rsrcgrpPropOps = { "CREATE_LIKE", "GENERATE_DDL" };
    String rsrcgrpURLPath = "/console/database/instance/rsrcgrp";
    DBObjectsMCWInfo rsrcgrpMCWInfo = new DBObjectsMCWInfo("RESOURCE_GROUPS",
                                           rsrcgrpSQL, rsrcgrpcolumns,
                                           rsrcgrpcolumntypes, rsrcgrpURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rsrcgrpMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_rsrcgrpDesc = new DBObjectDescriptor ("RESOURCE_GROUP", "RESOURCE_GROUP",
                                 -1, s_rsrcgrpClassName, rsrcgrpURLPath,
                                 rsrcgrpPropOps,
                                 RsrcgrpCommandHandler.getInstance(),
                                 rsrcgrpMCWInfo, 0, -1);
    
    // CDB Resource Plan
    
     String rsrccdbplnSQL = 
      "SELECT p.plan, DECODE( p.plan, a.value, 'ACTIVE', null ), " +
                             "p.comments, '' " +  
      "FROM sys.dba_cdb_rsrc_plans p, " +
            "( SELECT upper(u.name) value " +
              "FROM (       SELECT name" +
                          "       FROM v$rsrc_plan" +
                          "       WHERE con_id = 1" +
                          "       UNION select '' from dual ) u" +
                          " WHERE rownum<=1" +
                        " ORDER BY u.name " + 
            " ) a " +
      "WHERE p.plan like ? AND (p.status <> 'PENDING' " +
      "OR p.status IS NULL)" + 
      "ORDER BY p.plan";

    // The query above has the same shape as the resource plan query below, except that the active
    // plan is read for con_id = 1, the root container, in v$rsrc_plan.
    String [] rsrccdbplncolumns = { "PLAN", "STATUS", "DESCRIPTION" };
    int [] rsrccdbplncolumntypes   = { 100, 0, 0 };
               
    String[] rsrccdbplnPropOps = { "ACTIVATE", "CREATE_LIKE", "DEACTIVATE", "GENERATE_DDL" };
    String rsrccdbplnURLPath = "/console/database/instance/rsrcplnCDB";
    DBObjectsMCWInfo rsrccdbplnMCWInfo = new RsrcplnMCWInfo("RESOURCE_CDB_PLANS",
                                           rsrccdbplnSQL, rsrccdbplncolumns,
                                           rsrccdbplncolumntypes, rsrccdbplnURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rsrccdbplnMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_rsrccdbplnDesc = new DBObjectDescriptor ("RESOURCE_CDB_PLAN", "RESOURCE_CDB_PLAN",
                                 -1, s_rsrccdbplnClassName, rsrccdbplnURLPath,
                                 rsrccdbplnPropOps,
                                 RsrcplnCommandHandler.getInstance(),
                                 rsrccdbplnMCWInfo, 0, -1);
    
    
    // The inline view a yields the upper-cased name of the top plan. The UNION with '' from dual
    // (null in Oracle) gives that view a row even when v$rsrc_plan has none, so the cross join
    // still returns every plan. DECODE marks the plan whose name equals a.value as ACTIVE and
    // leaves the others null. status <> 'PENDING' alone would drop plans with a null status, since
    // a comparison with null is never true; the IS NULL arm keeps them. The fragments join as
    // ")ORDER" with no space, which parses only because the parenthesis ends the token.
    String rsrcplnSQL = 
      "SELECT p.plan, DECODE( p.plan, a.value, 'ACTIVE', null ), " +
                             "p.comments, '' " +  
      "FROM sys.dba_rsrc_plans p, " +
            "( SELECT upper(u.name) value " +
              "FROM (       SELECT name" +
                          "       FROM v$rsrc_plan" +
                          "       WHERE is_top_plan='TRUE'" +
                          "       UNION select '' from dual ) u" +
                          " WHERE rownum<=1" +
                        " ORDER BY u.name " + 
            " ) a " +
      "WHERE p.plan like ? AND (p.status <> 'PENDING' " +
      "OR p.status IS NULL)" + 
      "ORDER BY p.plan";

    String [] rsrcplncolumns = { "PLAN", "STATUS", "DESCRIPTION" };
    int [] rsrcplncolumntypes   = { 100, 0, 0 };
               
    String[] rsrcplnPropOps = { "ACTIVATE", "CREATE_LIKE", "DEACTIVATE", "GENERATE_DDL" };
    String rsrcplnURLPath = "/console/database/instance/rsrcpln";
    DBObjectsMCWInfo rsrcplnMCWInfo = new RsrcplnMCWInfo("RESOURCE_PLANS",
    		rsrcplnSQL, rsrcplncolumns, rsrcplncolumntypes, rsrcplnURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rsrcplnMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_rsrcplnDesc = new DBObjectDescriptor ("RESOURCE_PLAN", "RESOURCE_PLAN",
                                 -1, s_rsrcplnClassName, rsrcplnURLPath,
                                 rsrcplnPropOps,
                                 RsrcplnCommandHandler.getInstance(),
                                 rsrcplnMCWInfo, 0, -1);
    
        // Pre10 Resource Plan
    String rsrcpln_pre10SQL = 
      "SELECT p.plan, DECODE( p.plan, a.value, 'ACTIVE', null ), " +
                             "p.comments,'Window' " +  
      "FROM sys.dba_rsrc_plans p, " +
        "( SELECT upper(value) value " +
          "FROM v$parameter " +
         "WHERE name = 'resource_manager_plan' AND rownum <= 1 " +
        " ) a " +
        "WHERE p.plan like ? AND (p.status <> 'PENDING' " +
        "OR p.status IS NULL)" + 
        "ORDER BY p.plan";

  // This variant takes the active plan from the resource_manager_plan parameter in v$parameter
  // instead of v$rsrc_plan, keeping at most one row through rownum.
  String [] rsrcpln_pre10columns = { "PLAN", "STATUS", "DESCRIPTION" };
    int [] rsrcpln_pre10columntypes   = { 100, 0, 0 };
               
    String[] rsrcpln_pre10PropOps = { "ACTIVATE", "CREATE_LIKE", "DEACTIVATE", "GENERATE_DDL" };
    String rsrcpln_pre10URLPath = "/console/database/instance/rsrcpln";
    DBObjectsMCWInfo rsrcpln_pre10MCWInfo = 
                new RsrcplnMCWInfo("RESOURCE_PLANS", rsrcpln_pre10SQL,
                rsrcpln_pre10columns, rsrcpln_pre10columntypes, rsrcpln_pre10URLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rsrcpln_pre10MCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_rsrcplnDesc_pre10 = new DBObjectDescriptor ("RESOURCE_PLAN", "RESOURCE_PLAN",
                                 -1, s_rsrcplnClassName, rsrcpln_pre10URLPath,
                                 rsrcpln_pre10PropOps,
                                 RsrcplnCommandHandler.getInstance(),
                                 rsrcpln_pre10MCWInfo, 0, -1);
    
    
    // Rac Resource Plan (no SQL; the MCW info supplies its own data)
    String [] rac_rsrcplncolumns = { "NAME", "ACTIVE_INSTANCES", "DESCRIPTION" };
    int [] rac_rsrcplncolumntypes   = { 100, 0, 0 };
               
    String[] rac_rsrcplnPropOps = { "ACTIVATE_DEACTIVE", "CREATE_LIKE", "GENERATE_DDL" };
    String rac_rsrcplnURLPath = "/console/rac/racRsrcpln";
    DBObjectsMCWInfo rac_rsrcplnMCWInfo = new RacRsrcplnMCWInfo("RAC_RESOURCE_PLANS",
                       null, rac_rsrcplncolumns,
                       rac_rsrcplncolumntypes, rac_rsrcplnURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rac_rsrcplnMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_RacRsrcplnDesc = new DBObjectDescriptor ("RAC_RESOURCE_PLAN", "RAC_RESOURCE_PLAN",
                                 -1, s_racRsrcplnClassName, rac_rsrcplnURLPath,
                                 rac_rsrcplnPropOps,
                                 RsrcplnCommandHandler.getInstance(),
                                 rac_rsrcplnMCWInfo, 0, -1);
    
    
    // Archive Logs
    String archivelog8iSQL = "SELECT name, sequence#, thread#, first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time FROM v$archived_log WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR (? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) AND deleted='NO' ORDER BY 2 DESC";

    String [] archivelog8icolumns = { "COL_NAME", "COL_SEQUENCE", "COL_THREAD", "COL_FIRST_CHANGE_NUM",
      "COL_FIRST_TIME", "COL_ARCHIVAL_TIME" };

    int [] archivelog8icolumntypes = { 100, 1,
                                       1, 1,
       2, 2 };
    String[] archivelog8iPropOps = {
      "GENERATE_DDL"
    };
    String archivelog8iURLPath = "/console/database/storage/archivelog";
    DBObjectsMCWInfo archivelog8iMCWInfo = 
      new DBObjectsMCWInfo("ARCHIVELOGS",
      archivelog8iSQL,archivelog8icolumns,
      archivelog8icolumntypes,archivelog8iURLPath);

    // One entry for each of the five ? in the archive log query, all with the same value because
    // every slot receives the same user pattern. If the quoted-pattern test changes the
    // placeholder count, this array must change with it.
    sqlBinding = new int[5];
    sqlBinding[0] = 0;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    sqlBinding[3] = 0;
    sqlBinding[4] = 0;

    archivelog8iMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_archivelog8iDesc =
      new DBObjectDescriptor ("ARCHIVELOG", "ARCHIVELOG",
         -1, s_archivelogClassName,
         archivelog8iURLPath,archivelog8iPropOps,
         RbsegmentCommandHandler.getInstance(),
         archivelog8iMCWInfo, 0, -1);
    
    // The same user pattern is bound into all five placeholders, and it selects one of two
    // matches. If the pattern starts and ends with a backslash followed by a double quote (the
    // literal '\"%\"' tested by LIKE), substr drops two characters from each end and the rest is
    // matched against name as typed, case included. Otherwise both sides are upper-cased and the
    // match ignores case. Example: the 14-character input \"arch_1.log\" becomes substr(p, 3, 10)
    // = arch_1.log.
    String archivelogSQL = "SELECT name, sequence#, thread#, backup_count, first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time FROM v$archived_log WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR (? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) AND deleted='NO' ORDER BY 2 DESC";

    String [] archivelogcolumns = { "COL_NAME", "COL_SEQUENCE", "COL_THREAD", "COL_NUM_BACKUPS",
      "COL_FIRST_CHANGE_NUM", "COL_FIRST_TIME", "COL_ARCHIVAL_TIME" };

    int [] archivelogcolumntypes  = { 100, 1,
                                       1, 1,
      1, 2, 2 };
    String[] archivelogPropOps = {
      "GENERATE_DDL"
    };
    String archivelogURLPath = "/console/database/storage/archivelog";
    DBObjectsMCWInfo archivelogMCWInfo = 
      new DBObjectsMCWInfo("ARCHIVELOGS",
      archivelogSQL,archivelogcolumns,
      archivelogcolumntypes,archivelogURLPath);

    sqlBinding = new int[5];
    sqlBinding[0] = 0;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    sqlBinding[3] = 0;
    sqlBinding[4] = 0;

    archivelogMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_archivelogDesc =
      new DBObjectDescriptor ("ARCHIVELOG", "ARCHIVELOG",
         -1, s_archivelogClassName,
         archivelogURLPath,archivelogPropOps,
         RbsegmentCommandHandler.getInstance(),
         archivelogMCWInfo, 0, -1);

    
    // Rollback Segment
    String rbsegmentSQL = "SELECT r.segment_name, r.status, r.tablespace_name, to_char(rs.extents), rs.rssize/1024/1024, rs.wraps, rs.shrinks,  rs.hwmsize/1024/1024, rs.xacts FROM sys.dba_rollback_segs r, v$rollstat rs WHERE r.segment_name like ? AND r.segment_id = rs.usn (+) AND substr(r.segment_name,1,7) != '_SYSSMU' ORDER BY 1,2,3";

    // The query above skips every segment whose first seven characters are '_SYSSMU'. The outer
    // join to v$rollstat keeps segments without runtime statistics, such as offline ones, with
    // those columns empty. SIZE_M and HIGH_WATER_MARK_M are bytes divided by 1024 twice.
    String [] rbsegmentcolumns = { "NAME", "STATUS", "TABLESPACE", "EXTENTS", "SIZE_M", "WRAPS",
      "SHRINKS", "HIGH_WATER_MARK_M", "ACTIVE_TRANS" };

    int [] rbsegmentcolumntypes = { 100, 0,
                                    0, 0,
                                    0, 0,
                                    0, 0,
                                    0 };
    // Positions in rbsegmentcolumns: 4 is SIZE_M and 7 is HIGH_WATER_MARK_M, the two columns the
    // query computes in MiB.
    int [] rbsegmentNumericFields = {
      4, 7
    };
    String[] rbsegmentPropOps = {   "CREATE_LIKE", "GENERATE_DDL",   "PLACE_ONLINE",
                                    "SHOW_DEPENDENCIES", "SHRINK", "TAKE_OFFLINE"
    };
    String rbsegmentURLPath = "/console/database/storage/rbsegment";
    DBObjectsMCWInfo rbsegmentMCWInfo = 
      new DBObjectsMCWInfo("RB_SEGMENTS",
          rbsegmentSQL,rbsegmentcolumns,
          rbsegmentcolumntypes,
          rbsegmentURLPath,rbsegmentNumericFields);

    sqlBinding = new int[1];
    sqlBinding[0] = 0;

    rbsegmentMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_rbsegmentDesc =
      new DBObjectDescriptor ("RB_SEGMENT", "RB_SEGMENT",
        -1, s_rbsegmentClassName,rbsegmentURLPath,
        rbsegmentPropOps,
        RbsegmentCommandHandler.getInstance(),
  rbsegmentMCWInfo, 0, -1);
    
 
    // Tablespace
    String tablespace80SQL = 
      "SELECT  d.tablespace_name, " + 
             "NVL(a.bytes/1024/1024/1024, 0), " +
      "NVL((a.bytes - NVL(f.bytes, 0))/1024/1024/1024, 0), " +
      "NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), " +
      "NVL(f.bytes, 0)/1024/1024/1024, " +
      "d.contents " +
      "FROM sys.dba_tablespaces d, " +
      "(select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a, " +
      "(select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f " +
        "WHERE d.tablespace_name = a.tablespace_name(+) " +
        "AND d.tablespace_name = f.tablespace_name(+) " +
      "and d.tablespace_name like ?  " +
        "ORDER BY 2 DESC";

      
    // The query above outer-joins per-tablespace sums of datafile bytes and free bytes, so a
    // tablespace missing from either still appears with NVL turning its figures into 0. Example: 4
    // GiB allocated with 1 GiB free gives 4, 3, 75 and 1. ORDER BY 2 DESC lists the largest
    // allocation first.
    String [] tablespace80columns = { "NAME", "ALLOCATED_SIZE", "ALLOCATED_SPACE_USED",
      "ALLOCATED_SPACE_USED_PCT", "ALLOCATED_FREE_SPACE", "TYPE" };
 
    int [] tablespace80columntypes = { 100, 1, 1, 103,
                                       1, 0 };
                
    // Positions in tablespace80columns: ALLOCATED_SIZE through ALLOCATED_FREE_SPACE.
    int [] tablespace80NumericFields = { 1, 2, 3, 4 };

    String[] tablespace80PropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL", "MAKE_READONLY",
                    "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC", "SHRINK_ADVICE_TS",
                    "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE" }; 

    
    String tablespaceURLPath = "/console/database/storage/tablespace";
    
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    
    DBObjectsMCWInfo tablespace80MCWInfo = new TablespaceMCWInfo ("TABLESPACES",
                     tablespace80SQL, tablespace80columns,tablespace80columntypes, 
         tablespaceURLPath,tablespace80NumericFields);
    tablespace80MCWInfo.setSQLBindingMetadata(sqlBinding);

    s_tablespace80Desc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
               -1, Tablespace.class.getName(),tablespaceURLPath,
               tablespace80PropOps,
               TablespaceCommandHandler.getInstance(),
               tablespace80MCWInfo, 0, -1);
    
 
    // Locally managed temporary tablespaces keep their files in dba_temp_files, not
    // dba_data_files. The first branch therefore excludes them, and the second takes their size
    // from tempfiles and their use from sort segments (used_blocks * block_size). Each branch has
    // its own tablespace-name ?, which is why the binding below has two entries.
    String tablespace8iSQL = 
     "SELECT  d.tablespace_name, " + 
             "NVL(a.bytes/1024/1024/1024, 0), " +
             "NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
             "NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), " +
             "NVL(f.bytes, 0)/1024/1024/1024, " +
             "d.status, " +
             "a.count, " +
             "d.contents, " +
             "d.extent_management " +
      "FROM " +
       "sys.dba_tablespaces d, " +
       "(select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_data_files group by tablespace_name) a, " +
       "(select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f " +
      "WHERE d.tablespace_name = a.tablespace_name(+) " +
      "AND d.tablespace_name = f.tablespace_name(+) " +
      "AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') " +
      "and d.tablespace_name like ? " +
      "UNION ALL "+
      "SELECT  d.tablespace_name, " +
             "NVL(a.bytes/1024/1024/1024, 0), " +
             "NVL(t.bytes, 0)/1024/1024/1024, " +
             "NVL(t.bytes / a.bytes * 100, 0), " +
             "NVL(a.bytes ,0)/1024/1024/1024 - NVL(t.bytes, 0)/1024/1024/1024, " +
             "d.status, " +
             "a.count, " +
             "d.contents, " +
             "d.extent_management " +
       "FROM sys.dba_tablespaces d, " +
         "(select tablespace_name, sum(bytes) bytes, count(file_id) count from " +
          "dba_temp_files group by tablespace_name) a, " +
         "(SELECT ss.tablespace_name , SUM((ss.used_blocks*ts.block_size)) bytes " +
          "FROM gv$sort_segment ss, dba_tablespaces ts " +
          "WHERE ss.tablespace_name = ts.tablespace_name " +
          "GROUP BY ss.tablespace_name) t " +
     "WHERE d.tablespace_name = a.tablespace_name(+) " +
     "AND d.tablespace_name = t.tablespace_name(+) " +
     "AND d.extent_management = 'LOCAL' " +
     "AND d.contents = 'TEMPORARY' " +
     "and d.tablespace_name like ? "+
     "ORDER BY 2 DESC";

    String [] tablespace8icolumns = { 
      "NAME",                      //0
      "ALLOCATED_SIZE",            //1
      "ALLOCATED_SPACE_USED",      //2
      "ALLOCATED_SPACE_USED_PCT",  //3
      "ALLOCATED_FREE_SPACE",      //4
      "STATUS",                    //5
      "DATAFILES",                 //6
      "TYPE",                      //7
      "EXTENT_MGMT" };             //8
 
    int [] tablespace8icolumntypes = { 100, 1, 1, 103,
       1, 103, 1, 0, 0 };
                
    int [] tablespace8iNumericFields = { 1, 2, 3, 4 };

    String[] tablespace8iPropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL", "MAKE_READONLY", "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC", "SHRINK_ADVICE_TS", "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE" };
    
    DBObjectsMCWInfo tablespace8iMCWInfo = 
      new TablespaceMCWInfo ("TABLESPACES",tablespace8iSQL, 
           tablespace8icolumns,tablespace8icolumntypes, 
           tablespaceURLPath,tablespace8iNumericFields);
    // Two entries for the two tablespace-name ?, one per UNION ALL branch.
    sqlBinding = new int[2];
    sqlBinding[0] = 0;
    sqlBinding[1] = 0;
    tablespace8iMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_tablespace8iDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
               -1, Tablespace.class.getName(),
               tablespaceURLPath, tablespace8iPropOps,
               TablespaceCommandHandler.getInstance(),
               tablespace8iMCWInfo, 0, -1);
    

    // Tablespace 9i object    
    
   String tablespace9iSQL =
     "WITH df AS (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name), tf AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name) SELECT d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM   dba_tablespaces d, df a, (SELECT  tablespace_name,          SUM(bytes) bytes FROM     dba_free_space GROUP BY tablespace_name ) f WHERE  d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND NOT d.contents    = 'UNDO' AND NOT    (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), NVL(t.ub*d.block_size, 0)/1024/1024/1024, NVL((t.ub*d.block_size) / a.bytes * 100, 0), a.autoext, (NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024), d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM   dba_tablespaces d, tf a, (SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.tablespace_name ) t WHERE  d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' and d.tablespace_name LIKE ? UNION ALL SELECT   d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), NVL(u.bytes, 0)/1024/1024/1024, NVL(u.bytes / a.bytes * 100, 0), a.autoext, NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM     dba_tablespaces d, df a, (SELECT  tablespace_name,         SUM(bytes) bytes FROM     dba_undo_extents where   status in ('ACTIVE','UNEXPIRED') GROUP BY tablespace_name ) u WHERE    d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents        = 'UNDO' AND d.tablespace_name LIKE ? ORDER BY 2 DESC";

    // The 9i query above splits tablespaces into three disjoint branches: permanent (neither undo
    // nor local temporary), local temporary and undo. autoext is YES when any file of the
    // tablespace can autoextend: files NO, YES, NO sum to 1 and give YES, and only all-NO gives
    // NO. Undo used space counts only ACTIVE and UNEXPIRED extents, so expired undo shows as free.
    String [] tablespace9icolumns = { 
      "NAME",                      // 0
      "ALLOCATED_SIZE",            // 1
      "ALLOCATED_SPACE_USED",      // 2
      "ALLOCATED_SPACE_USED_PCT",  // 3
      "AUTO_EXTEND",               // 4
      "ALLOCATED_FREE_SPACE",      // 5
      "STATUS",                    // 6
      "DATAFILES",                 // 7
      "TYPE",                      // 8
      "EXTENT_MGMT",               // 9
      "SEGMENT_MANAGEMENT"         // 10
    };
 
    int [] tablespace9icolumntypes = { 100, 1, 1, 103,
          0, 1, 103, 1, 0, 0, 0 };
                
    // Positions in tablespace9icolumns. AUTO_EXTEND at 4 is left out, and ALLOCATED_FREE_SPACE
    // sits at 5.
    int [] tablespace9iNumericFields = { 1, 2, 3, 5 };

    String[] tablespace9iPropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL", "MAKE_READONLY", "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC", "SHRINK_ADVICE_TS", "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE" };
    DBObjectsMCWInfo tablespace9iMCWInfo = 
      new TablespaceMCWInfo ("TABLESPACES",tablespace9iSQL, tablespace9icolumns,tablespace9icolumntypes, tablespaceURLPath,tablespace9iNumericFields);
    // Three entries, one tablespace-name ? per branch.
    sqlBinding = new int[3];
    sqlBinding[0] = 0;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    tablespace9iMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_tablespace9iDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
               -1, Tablespace.class.getName(),
               tablespaceURLPath, tablespace9iPropOps,
               TablespaceCommandHandler.getInstance(),
               tablespace9iMCWInfo, 0, -1);

    // 10g Tablespace Information
    String tablespaceSQL =
            "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((a.bytes - nvl(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(a.bytes - nvl(f.bytes, 0), 0) / 1024 / 1024 / 1024, nvl(f.bytes, 0) / 1024 / 1024 / 1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name ) a, (SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics ) u, (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f WHERE d.tablespace_name = a.tablespace_name (+) AND d.tablespace_name = f.tablespace_name (+) AND d.tablespace_name = u.tablespace_name (+) AND NOT d.contents = 'UNDO' AND NOT ( d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' ) AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / tf.bytes * 100, 0), tf.autoext, nvl(tf.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, ( nvl(tf.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, tf.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, (SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics ) u, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name ) tf WHERE  d.tablespace_name = tf.tablespace_name (+) AND d.tablespace_name = u.tablespace_name (+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / a.bytes * 100, 0), a.autoext, nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, ( nvl(a.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces   d, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name ) a, (SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics ) u WHERE d.tablespace_name = a.tablespace_name (+) AND d.tablespace_name = u.tablespace_name (+) AND d.contents = 'UNDO' AND d.tablespace_name LIKE ? ORDER BY 5 DESC";

    // In the 10g query above, AVAILABLE_SPACE_USED_PCT comes from dba_tablespace_usage_metrics,
    // while ALLOCATED_SPACE_USED_PCT is computed from allocated minus free bytes. The two
    // percentages use different bases and can differ for the same tablespace. used_space in that
    // view counts blocks, hence ub * d.block_size. Each of the three branches (permanent, local
    // temporary, undo) takes one tablespace-name pattern. ORDER BY 5 DESC sorts by allocated size
    // in GiB. TO_CHAR turns the first percentage into fixed-width text.
    String [] tablespacecolumns = { 
           "NAME",                       //0
           "AVAILABLE_SPACE_USED_PCT",   // 1
           "ALLOCATED_SPACE_USED_PCT",   //2
           "AUTO_EXTEND",
           "ALLOCATED_SIZE",             // 4
           "ALLOCATED_SPACE_USED",
           "ALLOCATED_FREE_SPACE",       //6
           "STATUS",
           "DATAFILES",                  // 8
           "TYPE",                       // 9
           "EXTENT_MGMT",                // 10
           "SEGMENT_MANAGEMENT"
     };
      
     int [] tablespacecolumntypes = { 100, 103, 103,
                                    0, 1, 1,
                                    1, 103, 1,
                                    0, 0, 0 };
         
     // Positions in tablespacecolumns: both percentages, ALLOCATED_SIZE, ALLOCATED_SPACE_USED and
     // ALLOCATED_FREE_SPACE. AUTO_EXTEND at 3 is left out.
     int [] tablespaceNumericFields = { 1, 2, 4, 5, 6 };
     String[] tablespacePropOps = { "ADD_DATAFILE", "CREATE_LIKE", "ENABLE_FASTSTART", "GENERATE_DDL", "MAKE_LOCAL",
                                    "MAKE_READONLY", "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC",
                                    "SHRINK_ADVICE_TS", "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE"}; 
     DBObjectsMCWInfo tablespaceMCWInfo = new TablespaceMCWInfo ("TABLESPACES", tablespaceSQL, tablespacecolumns,
                                                                 tablespacecolumntypes, tablespaceURLPath, tablespaceNumericFields);
     sqlBinding = new int[3];
     sqlBinding[0] = 0;
     sqlBinding[1] = 0;
     sqlBinding[2] = 0;
     tablespaceMCWInfo.setSQLBindingMetadata(sqlBinding);

     s_tablespaceDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
                                                -1, Tablespace.class.getName(),
                                                tablespaceURLPath, tablespacePropOps,
                                                TablespaceCommandHandler.getInstance(),
                                                tablespaceMCWInfo, 0, -1);

     // The container filter sits in the pdb WITH clause at the top, so the first ? is the
     // container pattern. The three tablespace-name patterns follow, one per UNION ALL branch.
     // Branch one covers permanent tablespaces, branch two locally managed temporary ones read
     // from cdb_temp_files, and branch three undo. The NOT conditions in the first branch keep a
     // tablespace out of more than one branch. In the last two branches used space is the
     // usage-metrics block count times block_size. There is no ORDER BY, so row order is whatever
     // the database returns.
     String cdb_tablespaceSQL =
       "WITH df AS ( SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM cdb_data_files GROUP BY con_id, tablespace_name), um AS ( SELECT con_id, tablespace_name, used_space ub, used_percent FROM cdb_tablespace_usage_metrics), pdb AS ( SELECT con_id, name FROM v$containers WHERE name like ?) SELECT /*+ all_rows use_concat */ p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM cdb_tablespaces d, df a, um u, pdb p, (SELECT  CON_ID, tablespace_name,          SUM(bytes) bytes FROM     cdb_free_space GROUP BY CON_ID,tablespace_name ) f WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND NOT d.contents = 'UNDO' AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') AND d.tablespace_name LIKE ? AND p.con_id = d.con_id AND p.con_id = u.con_id(+) AND p.con_id = a.con_id(+) AND p.con_id = f.con_id(+) UNION ALL SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / tf.bytes * 100, 0), tf.autoext, NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, tf.cnt,  d.contents, d.extent_management, d.segment_space_management FROM cdb_tablespaces d, um u, pdb p, (SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM cdb_temp_files GROUP BY con_id, tablespace_name) tf WHERE d.tablespace_name = tf.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' AND d.tablespace_name LIKE ? AND p.con_id = d.con_id AND p.con_id = u.con_id(+) AND p.con_id = tf.con_id(+) UNION ALL SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM cdb_tablespaces d, df a, um u , pdb p WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents = 'UNDO' AND d.tablespace_name LIKE ? AND p.con_id = d.con_id AND p.con_id = u.con_id(+) AND p.con_id = a.con_id(+)";

     String [] cdb_tablespacecolumns = { 
           "PDB_NAME",
           "NAME",
           "AVAILABLE_SPACE_USED_PCT",
           "ALLOCATED_SPACE_USED_PCT",
           "AUTO_EXTEND",
           "ALLOCATED_SIZE",
           "ALLOCATED_SPACE_USED",
           "ALLOCATED_FREE_SPACE",
           "STATUS",
           "DATAFILES",
           "TYPE",
           "EXTENT_MGMT",
           "SEGMENT_MANAGEMENT"
     };
      
     int [] cdb_tablespacecolumntypes = { 0, 100, 103, 103,
                                    0, 1, 1,
                                    1, 103, 1,
                                    0, 0, 0 };
         
     // The same columns as tablespaceNumericFields, each moved up by one for the leading PDB_NAME.
     int [] cdb_tablespaceNumericFields = { 2, 3, 5, 6, 7 };
     String[] cdb_tablespacePropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL",
                                       "MAKE_READONLY", "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC",
                                       "SHRINK_ADVICE_TS", "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE"}; 
     DBObjectsMCWInfo cdb_tablespaceMCWInfo = new TablespaceMCWInfo ("TABLESPACES", cdb_tablespaceSQL,
                                                                     cdb_tablespacecolumns, cdb_tablespacecolumntypes, tablespaceURLPath, cdb_tablespaceNumericFields);
     // The container pattern comes first because it is bound inside the WITH clause; the three
     // tablespace-name patterns follow in branch order.
     cdb_sqlBinding = new int[4];
     cdb_sqlBinding[0] = 3;
     cdb_sqlBinding[1] = 0;
     cdb_sqlBinding[2] = 0;
     cdb_sqlBinding[3] = 0;
     cdb_tablespaceMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);

     s_cdb_tablespaceDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
    		 -1, Tablespace.class.getName(),
                    tablespaceURLPath, cdb_tablespacePropOps,
                    TablespaceCommandHandler.getInstance(),
                    cdb_tablespaceMCWInfo, 0, -1);
    
    // Redolog
    String redologSQL = "SELECT  group#, NLS_INITCAP(status), members, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), sequence#, first_change#, thread# FROM v$log WHERE group# LIKE ? ORDER BY 1";
    // group# LIKE ? in the query above compares the group number as text. SIZE_M is bytes divided
    // by 1024 twice, formatted to fixed width.
    String [] redologcolumns = { "GROUP", "STATUS", "NUM_MEMBERS", "ARCHIVED", "SIZE_M", "SEQUENCE",
      "FIRST_CHANGE_NUM" };

    int [] redologcolumntypes = { 100, 0,
                                  1, 0,
                                  1, 1,
                                  1 };
    // Position 4 in redologcolumns is SIZE_M.
    int [] redologNumericFields = {4};
    String[] redologPropOps = {
      "CLEAR_LOGFILE", "CREATE_LIKE", "FORCE_CHECKPOINT", "GENERATE_DDL", "SIZING_ADVICE", "SWITCH_LOGFILE"
    };
    String redologURLPath = "/console/database/storage/redolog";
    DBObjectsMCWInfo redologMCWInfo = new DBObjectsMCWInfo("REDOLOGS", 
         redologSQL,redologcolumns, redologcolumntypes,
         redologURLPath,redologNumericFields);

    sqlBinding = new int[1];
    sqlBinding[0] = 0;

    redologMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_redologDesc =
      new DBObjectDescriptor ("REDOLOG", "REDOLOG",
        -1, RedoLogBean.class.getName(),
        redologURLPath,redologPropOps,
        RedoLogCommandHandler.getInstance(),
        redologMCWInfo,0,-1 );

    // Rac Redolog
    String racRedologSQL = "SELECT  group#, NLS_INITCAP(status), members, thread#, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), sequence#, first_change#, thread# FROM v$log WHERE group# LIKE ? ORDER BY 1";
    // The RAC query above adds thread# as the fourth column, hence the THREAD header at position
    // 3.
    String [] racRedologcolumns = { "GROUP", "STATUS", "NUM_MEMBERS", "THREAD", "ARCHIVED", "SIZE_M",
      "SEQUENCE", "FIRST_CHANGE_NUM" };

    int [] racRedologcolumntypes = { 100, 0,
                                     1, 1,
                                     0, 1,
                                     1, 1 };
    // SIZE_M moves to position 5 because THREAD sits before it.
    int [] racRedologNumericFields = {5};
    String[] racRedologPropOps = {
      "CLEAR_LOGFILE", "CREATE_LIKE", "FORCE_CHECKPOINT", "GENERATE_DDL", "SIZING_ADVICE", "SWITCH_LOGFILE"
    };
    String racRedologURLPath = "/console/database/storage/redolog";
    DBObjectsMCWInfo racRedologMCWInfo = 
      new DBObjectsMCWInfo("REDOLOGS",
         racRedologSQL,racRedologcolumns,
         racRedologcolumntypes,racRedologURLPath,racRedologNumericFields);

    sqlBinding = new int[1];
    sqlBinding[0] = 0;

    racRedologMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    s_racRedologDesc =       new DBObjectDescriptor ("REDOLOG", "REDOLOG",
      -1, RedoLogBean.class.getName(),
      racRedologURLPath,racRedologPropOps,
      RedoLogCommandHandler.getInstance(),
      racRedologMCWInfo,0,-1 );
    
         
    // JavaSource 
   
    // Schema  
    String javasourceSQL =         
            "SELECT s.owner, NVL(l.longname, s.object_name), " +
      " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
            " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      " NLS_INITCAP(s.status) " +
            " FROM sys.dba_objects s, javasnm l " +
      "WHERE s.object_type = 'JAVA SOURCE' " +
      "AND s.owner LIKE ? " +
      " AND s.status LIKE ? " +
            " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
            " AND s.object_name = l.short(+) ORDER by 1,2";
            
    // The query above outer-joins javasnm on the short object name. NVL shows the long name where
    // a mapping exists and the stored name otherwise. A name pattern matches when either form
    // matches.
    String[] javasourcecolumns = { "SCHEMA", "JAVASOURCE_NAME", "MCWS_JAVASOURCE_CREATED",
      "MCWS_JAVASOURCE_LAST_MODIFIED", "MCWS_JAVASOURCE_STATUS" };
  
    int [] javasourcecolumntypes = { 0, 100, 
                                     2, 2, 0};
               
    String[] javasourcePropOps = { "CREATE_LIKE", "COMPILE", "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES"};
    String javasourceURLPath = "/console/database/schema/javaSource";
    DBObjectsMCWInfo javasourceMCWInfo = 
      new DBObjectsMCWInfo("JAVASOURCES", javasourceSQL,
          javasourcecolumns, javasourcecolumntypes,
          javasourceURLPath);
   
    // One entry per ? in the Java source query, in order: owner, status, short name, long name.
    sqlBinding = new int[4];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    sqlBinding[3] = 2;

    javasourceMCWInfo.setSQLBindingMetadata(sqlBinding);
    s_javasourceDesc =       
      new DBObjectDescriptor ( "JAVASOURCE", "JAVASOURCE", -1,
             s_javasourceClassName, javasourceURLPath,
             javasourcePropOps, 
             JavaSourceCommandHandler.getInstance(),
             javasourceMCWInfo, 1, 0);     
                    
    
    // CDB Java Source
    
     String cdb_javasourceSQL =         
            "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name), " +
      " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
            " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      " NLS_INITCAP(s.status) " +
            " FROM v$containers pdb, sys.cdb_objects s, javasnm l " +
      "WHERE s.object_type = 'JAVA SOURCE' " +
      "AND s.owner LIKE ? " +
      " AND s.status LIKE ? " +
            " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
            " AND s.object_name = l.short(+)  " +
            " AND pdb.name like ? and pdb.CON_ID=s.CON_ID  " +
            " ORDER by 1,2,3";
            
    // The container pattern is the fifth ?, after the four of the single-database query. ORDER BY
    // shifts by one for pdb.name.
    String[] cdb_javasourcecolumns = { "PDB_NAME", "SCHEMA", "JAVASOURCE_NAME", "MCWS_JAVASOURCE_CREATED",
           "MCWS_JAVASOURCE_LAST_MODIFIED", "MCWS_JAVASOURCE_STATUS" };
  
    int [] cdb_javasourcecolumntypes = { 0, 0, 100, 
                                     2, 2, 0};
               
    String[] cdb_javasourcePropOps = { "CREATE_LIKE", "COMPILE", "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES"};
    String cdb_javasourceURLPath = "/console/database/schema/javaSource";
    DBObjectsMCWInfo cdb_javasourceMCWInfo = 
      new DBObjectsMCWInfo("JAVASOURCES", cdb_javasourceSQL,
          cdb_javasourcecolumns, cdb_javasourcecolumntypes,
          cdb_javasourceURLPath);
   
    // The first four entries match javasource; the last is for the container-name ?.
    cdb_sqlBinding = new int[5];
    cdb_sqlBinding[0] = 1;
    cdb_sqlBinding[1] = 0;
    cdb_sqlBinding[2] = 0;
    cdb_sqlBinding[3] = 2;
    cdb_sqlBinding[4] = 3;

    cdb_javasourceMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    s_cdb_javasourceDesc =       
      new DBObjectDescriptor ( "JAVASOURCE", "JAVASOURCE", -1,
             s_javasourceClassName, cdb_javasourceURLPath,
             cdb_javasourcePropOps, 
             JavaSourceCommandHandler.getInstance(),
             cdb_javasourceMCWInfo, 1, 0); 
   
    // JavaClass
    //  Schema      
    String javaclassSQL =         
            "SELECT s.owner, NVL(l.longname, s.object_name), " +
      " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
            " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      " NLS_INITCAP(s.status) " +
            " FROM sys.dba_objects s , javasnm l " +
      "WHERE s.object_type = 'JAVA CLASS' " +
      "AND s.owner LIKE ? " +
      " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
      " AND s.status LIKE ? " +
            " AND s.object_name = l.short(+) ORDER by 1,2";
            
    String[] javaclasscolumns = { "SCHEMA", "JAVACLASS_NAME", "MCWS_JAVASOURCE_CREATED",
      "MCWS_JAVASOURCE_LAST_MODIFIED", "MCWS_JAVASOURCE_STATUS" };
  
    int [] javaclasscolumntypes = { 0, 100, 
                                    2, 2, 0};
               
    String[] javaclassPropOps = { "COMPILE", "CREATE_SYNONYM", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };
    String javaclassURLPath = "/console/database/schema/javaClass";
    DBObjectsMCWInfo javaclassMCWInfo = 
      new DBObjectsMCWInfo("JAVACLASSES", javaclassSQL,
          javaclasscolumns, javaclasscolumntypes,
          javaclassURLPath);

    sqlBinding = new int[4];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    sqlBinding[3] = 2;

    javaclassMCWInfo.setSQLBindingMetadata(sqlBinding);
    s_javaclassDesc =       
      new DBObjectDescriptor ( "JAVACLASS", "JAVACLASS", -1,
             s_javaclassClassName, javaclassURLPath,
             javaclassPropOps, 
             JavaClassCommandHandler.getInstance(),
             javaclassMCWInfo, 1, 0);     
    
    
    
    // CDB Java Class
    
    String cdb_javaclassSQL =         
      "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name), " +
      " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
      " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      " NLS_INITCAP(s.status) " +
      " FROM v$containers pdb, sys.cdb_objects s , javasnm l " +
      "WHERE s.object_type = 'JAVA CLASS' " +
      "AND s.owner LIKE ? " +
      " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
      " AND s.status LIKE ? " +
      " AND s.object_name = l.short(+) " + 
      " AND pdb.name like ? and pdb.CON_ID=s.CON_ID   ORDER by 1,2,3";
    
    String[] cdb_javaclasscolumns = { "PDB_NAME", "SCHEMA", "JAVACLASS_NAME", "MCWS_JAVASOURCE_CREATED",
           "MCWS_JAVASOURCE_LAST_MODIFIED", "MCWS_JAVASOURCE_STATUS" };
  
    int [] cdb_javaclasscolumntypes = { 0,  0, 100, 
                                    2, 2, 0};
               
    String[] cdb_javaclassPropOps = { "COMPILE", "CREATE_SYNONYM", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };
    
    String cdb_javaclassURLPath = "/console/database/schema/javaClass";
    DBObjectsMCWInfo cdb_javaclassMCWInfo = 
      new DBObjectsMCWInfo("JAVACLASSES", cdb_javaclassSQL,
          cdb_javaclasscolumns, cdb_javaclasscolumntypes,
          cdb_javaclassURLPath);
    
    cdb_sqlBinding = new int[5];
    cdb_sqlBinding[0] = 1;
    cdb_sqlBinding[1] = 0;
    cdb_sqlBinding[2] = 0;
    cdb_sqlBinding[3] = 2;
    cdb_sqlBinding[4] = 3;
    
    cdb_javaclassMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    s_cdb_javaclassDesc =       
      new DBObjectDescriptor ( "JAVACLASS", "JAVACLASS", -1,
			       s_javaclassClassName, cdb_javaclassURLPath,
			       cdb_javaclassPropOps, 
			       JavaClassCommandHandler.getInstance(),
			       cdb_javaclassMCWInfo, 1, 0);     


    // DatabaseLink
    
    // Schema
    String databaseLinkSQL = 
            "SELECT owner, db_link, username, host, " +
            "to_char(created,'YYYY-MM-DD HH24:MI:SS') created " +
            "FROM sys.dba_db_links " +
            "WHERE owner LIKE ? AND db_link LIKE ?";
    
    String[] databaseLinkcolumns = { "SCHEMA", "DATABASE_LINKS", "DBLINK_USERNAME", "SERVICE_NAME",
      "MCWS_JAVASOURCE_CREATED" };

    int [] databaseLinkcolumntypes  = { 0, 100, 0,
                                        0, 2};
                
    String[] databaseLinkPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    String databaseLinkURLPath = "/console/database/schema/dbLink";
    DBObjectsMCWInfo databaseLinkMCWInfo = 
      new DBObjectsMCWInfo("DATABASE_LINKS", databaseLinkSQL,
          databaseLinkcolumns, databaseLinkcolumntypes,
          databaseLinkURLPath);

    s_databaseLinkDesc =       
      new DBObjectDescriptor ( "DATABASE_LINK", "DATABASE_LINK", -1,
             s_dbLinkClassName, 
             databaseLinkURLPath, databaseLinkPropOps, 
             DbLinkCommandHandler.getInstance(),
             databaseLinkMCWInfo, 1, 0);    
            
    
    // CDB Database Link
    
    //Schema
    String cdb_databaseLinkSQL = DBObjectsSQLList.DbLinkList12CDB;
    
    // The query text lives in DBObjectsSQLList.DbLinkList12CDB. Its select list must match these
    // six headers in order.
    String[] cdb_databaseLinkcolumns = { "PDB_NAME", "SCHEMA", "DATABASE_LINKS", "DBLINK_USERNAME",
           "SERVICE_NAME", "MCWS_JAVASOURCE_CREATED" };
    
    int [] cdb_databaseLinkcolumntypes  = { 0, 0, 100, 0,
             0, 2};
                
    String[] cdb_databaseLinkPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    
    String cdb_databaseLinkURLPath = "/console/database/schema/dbLink";
    DBObjectsMCWInfo cdb_databaseLinkMCWInfo = 
      new DBObjectsMCWInfo("DATABASE_LINKS", cdb_databaseLinkSQL, cdb_databaseLinkcolumns,
             cdb_databaseLinkcolumntypes, cdb_databaseLinkURLPath);
    
    s_cdb_databaseLinkDesc =       
      new DBObjectDescriptor ( "DATABASE_LINK", "DATABASE_LINK", -1,
			       s_dbLinkClassName, 
			       cdb_databaseLinkURLPath, cdb_databaseLinkPropOps, 
			       DbLinkCommandHandler.getInstance(),
			       cdb_databaseLinkMCWInfo, 1, 0);    

    
    
   //  Dimension
    // Schema
    String dimensionSQL = 
      "SELECT owner, dimension_name, decode(invalid, 'Y', 'N', 'N', 'Y') " +
      "FROM sys.dba_dimensions " +
      "WHERE owner like ? AND dimension_name like ? ORDER BY 1,2";

    // The DECODE in the query above turns the dictionary's invalid flag into VALID: 'Y' shows N
    // and 'N' shows Y. Any other value shows null.
    String[] dimensionColumns = { "SCHEMA", "DIMENSION_NAME", "VALID" };
 
 
    int [] dimensionColumnTypes  = { 0, 100, 0 };
                
    String[] dimensionPropOps = { "SHOW_DEPENDENCIES", "GENERATE_DDL" };
    String dimensionURLPath = "/console/database/olap/dimension";
    DBObjectsMCWInfo dimensionMCWInfo = new DBObjectsMCWInfo("DIMENSIONS",
              dimensionSQL, 
              dimensionColumns,
              dimensionColumnTypes,
              dimensionURLPath);
      
    s_dimensionDesc = new DBObjectDescriptor ("DIMENSION", "DIMENSION",
               -1, s_dimensionClassName,dimensionURLPath,
               dimensionPropOps,
               DimensionCommandHandler.getInstance(),
               dimensionMCWInfo, 1, 0);

    // CDB Dimension
    String cdb_dimensionSQL = DBObjectsSQLList.DimensionsList12CDB;
    // The query text lives in DBObjectsSQLList.DimensionsList12CDB. Its select list must match
    // these four headers in order.
    String[] cdb_dimensionColumns = { "PDB_NAME", "SCHEMA", "DIMENSION_NAME", "VALID" };
    
    
    int [] cdb_dimensionColumnTypes  = { 0, 0, 100, 0 };
    
    String[] cdb_dimensionPropOps = { "SHOW_DEPENDENCIES", "GENERATE_DDL" };
    
    String cdb_dimensionURLPath = "/console/database/olap/dimension";
    DBObjectsMCWInfo cdb_dimensionMCWInfo = new DBObjectsMCWInfo("DIMENSIONS",
								 cdb_dimensionSQL, 
								 cdb_dimensionColumns,
								 cdb_dimensionColumnTypes,
								 cdb_dimensionURLPath);
    
    s_cdb_dimensionDesc = new DBObjectDescriptor ("DIMENSION", "DIMENSION",
						  -1, s_dimensionClassName,cdb_dimensionURLPath,
						  cdb_dimensionPropOps,
						  DimensionCommandHandler.getInstance(),
						  cdb_dimensionMCWInfo, 1, 0);
   
    // MV
    // schema

    String mViewSQL = 
      "SELECT owner, name, master_owner, master, master_link, type, " + 
      " updatable, can_use_log, " +
     " to_char(last_refresh,'YYYY-MM-DD HH24:MI:SS') last_refresh" +
     " from dba_snapshots WHERE owner LIKE ? AND name LIKE ?";
   
    // The query above reads dba_snapshots. LAST_REFRESH arrives as YYYY-MM-DD HH24:MI:SS text.
    String[] mViewColumns = { "SCHEMA", ".MATERIALIZED_VIEW_SNAPSHOT", "MASTER_OWNER", "MASTER_TABLE",
            "MASTER_LINK", "TYPE", "UPDATABLE", "CAN_USE_LOG", "LAST_REFRESH" };
 
 
    int [] mViewColumnTypes   = { 0, 100, 0,
                                  0, 0, 0,
                                  0, 0, 2 };
                
    String[] mViewPropOps = { "CREATE_LIKE", "CREATE_SYNONYM", "COMPILE", "MVIEW_EXPLAIN",
                              "EXPLAIN_REWRITE", "GENERATE_DDL", "OBJECT_PRIVS", "ANALYZE",
                              "MVIEW_REFRESH", "MVIEW_ANALYZE", "SHRINK_ADVICE_SCHEMA", 
                              "SEGMENT_SHRINK", "SHOW_DEPENDENCIES" };

    String mViewURLPath = "/console/database/schema/mView";
    DBObjectsMCWInfo mViewMCWInfo = new DBObjectsMCWInfo("MATERIALIZED_VIEWS",
           mViewSQL, mViewColumns,
           mViewColumnTypes, mViewURLPath);
      
    s_mViewDesc = new DBObjectDescriptor ("MATERIALIZED_VIEW", "MATERIALIZED_VIEW",
               -1, s_mViewClassName,mViewURLPath,
               mViewPropOps,
               MViewCommandHandler.getInstance(),
               mViewMCWInfo, 1, 0);

    // CDB MView 
    
    // Schema
    String cdb_mViewSQL = DBObjectsSQLList.MViewList12CDB;
    
    // The query comes from DBObjectsSQLList.MViewList12CDB. Its columns must line up with these
    // ten headers.
    String[] cdb_mViewColumns = { "PDB_NAME", "SCHEMA", ".MATERIALIZED_VIEW_SNAPSHOT", "MASTER_OWNER",
          "MASTER_TABLE", "MASTER_LINK", "TYPE", "UPDATABLE", "CAN_USE_LOG", "LAST_REFRESH" };
    
    
    int [] cdb_mViewColumnTypes   = { 0, 0, 100, 0,
				      0, 0, 0,
				      0, 0, 2 };
    
    String[] cdb_mViewPropOps = { "CREATE_LIKE", "CREATE_SYNONYM", "COMPILE", "MVIEW_EXPLAIN",
				  "EXPLAIN_REWRITE", "GENERATE_DDL", "OBJECT_PRIVS", "ANALYZE",
				  "MVIEW_REFRESH", "MVIEW_ANALYZE", "SHRINK_ADVICE_SCHEMA", 
				  "SEGMENT_SHRINK", "SHOW_DEPENDENCIES" };
    
    String cdb_mViewURLPath = "/console/database/schema/mView";
    DBObjectsMCWInfo cdb_mViewMCWInfo = new DBObjectsMCWInfo("MATERIALIZED_VIEWS",
                         cdb_mViewSQL, cdb_mViewColumns,
           cdb_mViewColumnTypes, cdb_mViewURLPath);
    
    s_cdb_mViewDesc = new DBObjectDescriptor ("MATERIALIZED_VIEW", "MATERIALIZED_VIEW",
				       -1, s_mViewClassName,cdb_mViewURLPath,
				       cdb_mViewPropOps,
				       MViewCommandHandler.getInstance(),
				       cdb_mViewMCWInfo, 1, 0);
    
    
    
    //  MViewLog
    //Schema  
   String mViewLogSQL = 
      "SELECT log_owner, log_table, master " +
      "FROM dba_snapshot_logs WHERE log_owner LIKE ? and log_table LIKE ?";

    String[] mViewLogColumns = { "SCHEMA", "LOG_TABLE", "MASTER" };

    int [] mViewLogColumnTypes   = { 0, 100, 0 };
                
    String[] mViewLogPropOps = { "GENERATE_DDL", "SEGMENT_SHRINK", "SHOW_DEPENDENCIES" };

    String mViewLogURLPath = "/console/database/schema/mViewLog";
    DBObjectsMCWInfo mViewLogMCWInfo = new DBObjectsMCWInfo("MATERIALIZED_VIEW_LOGS",
           mViewLogSQL, mViewLogColumns,
           mViewLogColumnTypes, mViewLogURLPath);
      
    s_mViewLogDesc = new DBObjectDescriptor ("MATERIALIZED_VIEW_LOG", "MATERIALIZED_VIEW_LOG",
               -1, s_mViewLogClassName, mViewLogURLPath, mViewLogPropOps,
               MViewLogCommandHandler.getInstance(), mViewLogMCWInfo, 1, 0);

    // CDB MViewLog
    
    //Schema  
    String cdb_mViewLogSQL = DBObjectsSQLList.MViewLogList12CDB;
    
    // The query comes from DBObjectsSQLList.MViewLogList12CDB. Its columns must line up with these
    // headers.
    String [] cdb_mViewLogColumns = { "PDB_NAME", "SCHEMA", "LOG_TABLE", "MASTER" };
    
    int [] cdb_mViewLogColumnTypes   = { 0, 0, 100, 0 };
    
    String[] cdb_mViewLogPropOps = { "GENERATE_DDL", "SEGMENT_SHRINK", "SHOW_DEPENDENCIES" };
    
    String cdb_mViewLogURLPath = "/console/database/schema/mViewLog";
    DBObjectsMCWInfo cdb_mViewLogMCWInfo = new DBObjectsMCWInfo("MATERIALIZED_VIEW_LOGS",
								cdb_mViewLogSQL, cdb_mViewLogColumns,
								cdb_mViewLogColumnTypes, cdb_mViewLogURLPath);
    
    s_cdb_mViewLogDesc = new DBObjectDescriptor ("MATERIALIZED_VIEW_LOG", "MATERIALIZED_VIEW_LOG",
						 -1, s_mViewLogClassName, cdb_mViewLogURLPath, cdb_mViewLogPropOps,
						 MViewLogCommandHandler.getInstance(), cdb_mViewLogMCWInfo, 1, 0);

    
    //  Refresh Group
   //Schema  
   String refGroupSQL = 
      "SELECT rowner, rname, decode(broken, 'Y', 'YES', 'NO'), " +
      "to_char(next_date,'YYYY-MM-DD HH24:MI:SS') next_date, interval " +
      "FROM dba_refresh WHERE rowner LIKE ? and rname LIKE ?";

    // In the query above, broken 'Y' shows YES, and every other value, null included, shows NO.
    String[] refGroupColumns = { "SCHEMA", "NAME", "BROKEN", "NEXT_DATE", "INTERVAL" };

    int [] refGroupColumnTypes   = { 0, 100, 0, 2, 0 };
                
    String[] refGroupPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };

    String refGroupURLPath = "/console/database/schema/refGroup";
    DBObjectsMCWInfo refGroupMCWInfo = new DBObjectsMCWInfo("REFRESH_GROUPS",
           refGroupSQL, refGroupColumns,
           refGroupColumnTypes, refGroupURLPath);
      
    s_refGroupDesc = new DBObjectDescriptor ("REFRESH_GROUP", "REFRESH_GROUP",
               -1, s_refGroupClassName, refGroupURLPath, refGroupPropOps,
               RefGroupCommandHandler.getInstance(), refGroupMCWInfo, 1, 0);

    // CDB Refresh Group
    
    //Schema  
    String cdb_refGroupSQL = DBObjectsSQLList.RefGroupList12CDB;
    
    // The query comes from DBObjectsSQLList.RefGroupList12CDB. Its columns must line up with these
    // six headers.
    String [] cdb_refGroupColumns = { "PDB_NAME", "SCHEMA", "NAME", "BROKEN", "NEXT_DATE", "INTERVAL" };
    
    int [] cdb_refGroupColumnTypes   = { 0, 0, 100, 0, 2, 0 };
	 
    String[] cdb_refGroupPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    
    String cdb_refGroupURLPath = "/console/database/schema/refGroup";
    DBObjectsMCWInfo cdb_refGroupMCWInfo = new DBObjectsMCWInfo("REFRESH_GROUPS",
								cdb_refGroupSQL, cdb_refGroupColumns,
								cdb_refGroupColumnTypes, cdb_refGroupURLPath);
    
    s_cdb_refGroupDesc = new DBObjectDescriptor ("REFRESH_GROUP", "REFRESH_GROUP",
						 -1, s_refGroupClassName, cdb_refGroupURLPath, cdb_refGroupPropOps,
						 RefGroupCommandHandler.getInstance(), cdb_refGroupMCWInfo, 1, 0);
    
    
    // Olap Analytic Object
        
    String analyticSQL = 
      "SELECT owner, table_name, 'Y' " + 
      "FROM all_tables " +
      "WHERE owner like ? AND table_name like ? " + 
      "AND table_name like 'AW$%' " +
      "ORDER BY 1,2";
        
    // The query above reads all_tables, so it lists only AW$ tables visible to the connected user,
    // and VALID is always the constant 'Y'.
    String [] analyticcolumns = { "SCHEMA", "ANALYTIC_NAME", "VALID" };

    int [] analyticcolumntypes   = { 0, 100, 0 };
                
    String[] analyticPropOps = { "REFRESH" };
    String analyticURLPath = "/console/database/olap/analytic";
    DBObjectsMCWInfo analyticMCWInfo = new DBObjectsMCWInfo("ANALYTICS",
              analyticSQL, analyticcolumns,
              analyticcolumntypes, analyticURLPath);
    
    // The handler is named by a string and loaded reflectively, so this class compiles and
    // initializes without that class on the class path.
    String ANTCHandlerClassName = "oracle.olap.awadmin.analytic.AnalyticCommandHandler";
    try
    {
      Class ANTCommandHandlerClass = Class.forName(ANTCHandlerClassName);
      // newInstance needs an accessible no-argument constructor, and the cast needs the class to
      // be a DBObjectCommandHandler. Any Exception from forName, newInstance or the cast goes to
      // the catch below and leaves s_analyticDesc null, so readers of that field must check for
      // null. Only Exception is caught: an Error raised while loading the class escapes the static
      // block.
      DBObjectCommandHandler handler =  (DBObjectCommandHandler) ANTCommandHandlerClass.newInstance();
  
      s_analyticDesc = new DBObjectDescriptor ("ANALYTIC", "ANALYTIC",
                                 -1, "oracle.olap.awadmin.analytic.AnalyticBean", analyticURLPath,
                                 analyticPropOps, handler,
                                 analyticMCWInfo, 1, 0);
    }
    catch(Exception antException)
    {
      // class not found, just set desc to null
      s_analyticDesc = null;
    }
       
    // XML DB
    
    // XML Schema
    s_xdbSchemaDesc = null;
    // Public is YES when the schema is not local. StorageType is BINARY when the BINARY column
    // says YES. Otherwise it comes from the oraxdb:SQLType attribute of the root element: CLOB
    // gives CLOB, and anything else, a missing attribute included, gives CLOB / OBJECT-RELATIONAL.
    // The namespace string binds the schema and oraxdb prefixes that the XPath uses.
    String xdbSchemaSQL = 
      "SELECT owner \"Owner\",  " +
             "schema_url \"Namespace\", " +
    		 "decode( local, 'NO', 'YES', 'NO') \"Public\" " + 
    		 " , decode( BINARY, 'YES', 'BINARY', " +
    		 "decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" " +
    		 "xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL')) " + 
    		 " \"StorageType\" " +
    		 " FROM SYS.DBA_XML_SCHEMAS WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";
    
    String [] xdbSchemaColumns = { "OWNER", "XML_SCHEMA_URL", "XML_SCHEMA_PUBLIC", "TABLE_STORAGE_TYPE" };

    int [] xdbSchemaColumnTypes   = { 0, 100, 0, 0 };
                
    String[] xdbSchemaPropOps = { "SHOW_DEPENDENCIES" };
    String xdbSchemaURLPath = "/console/database/xdb/XMLSchema";
    DBObjectsMCWInfo xdbSchemaMCWInfo = new DBObjectsMCWInfo("XMLSCHEMAS",
              xdbSchemaSQL, xdbSchemaColumns,
              xdbSchemaColumnTypes, xdbSchemaURLPath);

    // Entries follow the ? in order: owner, schema URL.
    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    xdbSchemaMCWInfo.setSQLBindingMetadata(sqlBinding);
    
    s_xdbSchemaDesc = new DBObjectDescriptor ("XMLSCHEMA", "XMLSCHEMA",
                                 -1, s_XMLSchemaClassName, xdbSchemaURLPath,
                                 xdbSchemaPropOps,
                                 XMLSchemaCommandHandler.getInstance(),
                                 xdbSchemaMCWInfo,1,0);

    // XML Schema without the BINARY storage column
    s_xdbSchemaDesc_90 = null;
    // Storage type here comes only from the SQLType attribute, with the same CLOB and CLOB /
    // OBJECT-RELATIONAL outcomes as above.
    String xdbSchemaSQL90 = 
      "SELECT owner \"Owner\",  " +
             "schema_url \"Namespace\", " +
    		 "decode( local, 'NO', 'YES', 'NO') \"Public\" " + 
    		 " , decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" " +
    		 "xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL') " + 
    		 " \"StorageType\" " +
    		 " FROM SYS.DBA_XML_SCHEMAS WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";
    
    String [] xdbSchemaColumns90 = { "OWNER", "XML_SCHEMA_URL", "XML_SCHEMA_PUBLIC", "TABLE_STORAGE_TYPE" };

    int [] xdbSchemaColumnTypes90   = { 0, 100, 0, 0 };
                
    String[] xdbSchemaPropOps90 = { "SHOW_DEPENDENCIES" };
    String xdbSchemaURLPath90 = "/console/database/xdb/XMLSchema";
    DBObjectsMCWInfo xdbSchemaMCWInfo90 = new DBObjectsMCWInfo("XMLSCHEMAS",
              xdbSchemaSQL90, xdbSchemaColumns90,
              xdbSchemaColumnTypes90, xdbSchemaURLPath90);

    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    xdbSchemaMCWInfo90.setSQLBindingMetadata(sqlBinding);
    
    s_xdbSchemaDesc_90 = new DBObjectDescriptor ("XMLSCHEMA", "XMLSCHEMA",
                                 -1, s_XMLSchemaClassName, xdbSchemaURLPath90,
                                 xdbSchemaPropOps90,
                                 XMLSchemaCommandHandler.getInstance(),
                                 xdbSchemaMCWInfo90,1,0);
    
    // XML Table
    s_xmlTableDesc = null;
    // The XML table query above filters on owner and table name, in that order.
    String xmlTableSQL90 = "SELECT owner, table_name, xmlschema, element_name, storage_type FROM SYS.DBA_XML_TABLES "+
                         "WHERE owner like ? AND table_name like ? ORDER BY 1, 2";
    String[] xmlTableColumns90 = { "OWNER", "TABLE_NAME", "XMLSCHEMA", "ELEM_NAME", "STORAGE_TYPE" };
    
    int [] xmlTableColumnTypes90 = { 0, 100,  0, 0,  0};
    
    String[] xmlTablePropOps90 = { "CREATE_LIKE", "CREATE_INDEX", "CREATE_SYNONYM", "ANALYZE", "GENERATE_DDL"};
    String xmlTableURLPath90 = "/console/database/schema/table";
    DBObjectsMCWInfo xmlTableMCWInfo90 = new DBObjectsMCWInfo("XMLTABLES",
              xmlTableSQL90, xmlTableColumns90,
              xmlTableColumnTypes90, xmlTableURLPath90);

    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    xmlTableMCWInfo90.setSQLBindingMetadata(sqlBinding);
    s_xmlTableDesc = new DBObjectDescriptor ("XMLTABLE", "XMLTABLE",
                                 -1, s_tableClassName, xmlTableURLPath90,
                                 xmlTablePropOps90,
                                 TableCommandHandler.getInstance(),
                                 xmlTableMCWInfo90,1,0);
    
    // XML Index
    s_xmlIndexDesc = null;
    // The XSLT turns each index's PARAMETERS document into one line of text for PATHS. The path
    // values are joined with commas inside brackets, and EXCLUDE: is prefixed when the paths
    // element has an exclude attribute. Example: paths /a and /b with exclude set give
    // EXCLUDE:[/a,/b], and without it [/a,/b].
    String xmlIndexSQL90 = "SELECT INDEX_OWNER, INDEX_NAME, TABLE_OWNER, TABLE_NAME, PATH_TABLE_NAME, XMLTRANSFORM(PARAMETERS, XMLTYPE.CREATEXML('<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
           "<xsl:stylesheet xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" version=\"1.0\">" +
           "<xsl:template match=\"/\"><xsl:if test=\"parameters/paths/@exclude\"><xsl:text>EXCLUDE:</xsl:text></xsl:if><xsl:text>[</xsl:text>" +
           "<xsl:for-each select=\"parameters/paths/path\"><xsl:value-of select=\".\"/><xsl:if test=\"position()!=last()\">" +
           "<xsl:text>,</xsl:text></xsl:if></xsl:for-each><xsl:text>]</xsl:text></xsl:template></xsl:stylesheet>'))."+
           "getStringVal(), ASYNC, STALE, PEND_TABLE_NAME FROM SYS.DBA_XML_INDEXES WHERE INDEX_OWNER " +
                    "like ? AND INDEX_NAME like ? ORDER BY 1, 2";
    	
        String [] xmlIndexColumns90 = { "INDEX_OWNER", "INDEX_NAME", "TABLE_OWNER", "TABLE_NAME",
           "PATH_TABLE_NAME", "PATHS", "ASYNC", "STALE", "PEND_TABLE_NAME" };

        int [] xmlIndexColumnTypes90   = { 0, 100, 0, 0,
                0, 0, 0, 0, 0};
                
        String[] xmlIndexPropOps90 = { "CREATE_LIKE", "GENERATE_DDL"};
        String xmlIndexURLPath90   = "/console/database/schema/index";
        DBObjectsMCWInfo xmlIndexMCWInfo90;
        
    	xmlIndexMCWInfo90 = new DBObjectsMCWInfo("XML_INDEXES",
    		              xmlIndexSQL90, xmlIndexColumns90,
    		              xmlIndexColumnTypes90, xmlIndexURLPath90);

        sqlBinding = new int[2];
    	sqlBinding[0] = 1;
    	sqlBinding[1] = 0;
    	xmlIndexMCWInfo90.setSQLBindingMetadata(sqlBinding);
        s_xmlIndexDesc = new DBObjectDescriptor ("XML_INDEX", "XML_INDEX",
                                 -1, s_indexClassName, xmlIndexURLPath90,
                                 xmlIndexPropOps90,
                                 IndexCommandHandler.getInstance(),
                                 xmlIndexMCWInfo90,1,0);
    

    // XML View
    s_xmlViewDesc = null;
    // XMLType views come from DBA_VIEWS joined to SYS.OBJ$ on the view name only, and schema-based
    // ones from DBA_XML_VIEWS. UNION then drops rows that are equal in all four columns.
    String xmlViewSQL = 
      "SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME " +
      "FROM ( (SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
               "FROM SYS.DBA_VIEWS, SYS.OBJ$ " + 
               "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') " +
               "UNION (SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)) " +
             "WHERE OWNER LIKE ? AND VIEW_NAME LIKE ? ORDER BY 1,2";

    String [] xmlViewColumns = { "OWNER", "VIEW_NAME", "XMLSCHEMA", "ELEM_NAME" };

    int [] xmlViewColumnTypes   = { 0, 100, 0, 0 };
    String[] xmlViewPropOps = {  "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM", "GENERATE_DDL", "OBJECT_PRIVS"};
    
    String xmlViewURLPath = "/console/database/schema/view";
    DBObjectsMCWInfo xmlViewMCWInfo;
    
    xmlViewMCWInfo = new DBObjectsMCWInfo("XMLVIEWS",
              xmlViewSQL, xmlViewColumns,
              xmlViewColumnTypes, xmlViewURLPath);

    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    xmlViewMCWInfo.setSQLBindingMetadata(sqlBinding);
    
    s_xmlViewDesc = new DBObjectDescriptor ("XMLVIEW", "XMLVIEW",
                                 -1, s_viewClassName, xmlViewURLPath,
                                 xmlViewPropOps,
                                 ViewCommandHandler.getInstance(),
                                 xmlViewMCWInfo,1,0);
    
    // XML Columns 
    s_xmlColumnDesc = null;
     // This list filters on owner and column name, not table name; a table appears once for each
     // XMLType column it has.
     String xmlColumnSQL = "SELECT owner, table_name, column_name, xmlschema, element_name, storage_type from SYS.DBA_XML_TAB_COLS WHERE owner like ? AND column_name like ? ORDER BY 1, 2";
    
         String [] xmlColumn = { "OWNER", "TABLE_NAME", "COLUMN_NAME", "XMLSCHEMA", "ELEM_NAME", "STORAGE_TYPE" };
      
         int [] xmlColumnTypes = { 0, 100, 0, 0, 0, 0  };
         String[] xmlColumnPropOps = { "CREATE_LIKE", "CREATE_INDEX", "CREATE_SYNONYM", "CREATE_TRIGGER", "ANALYZE", "GENERATE_DDL", "OBJECT_PRIVS", "REORGANIZE", "SHRINK_ADVICE_SCHEMA", 
           "SEGMENT_SHRINK", "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT", "FLASHBACK_TABLE", "FLASHBACK_BY_ROW_VERSIONS", "FLASHBACK_TRANSACTION"};
         DBObjectsMCWInfo xmlColumnMCWInfo;
         String xmlColumnURLPath = "/console/database/schema/table";
    	  
    	  xmlColumnMCWInfo = new DBObjectsMCWInfo("XMLCOLUMNS", xmlColumnSQL, xmlColumn, xmlColumnTypes,xmlColumnURLPath);
          sqlBinding = new int[2];
    	  sqlBinding[0] = 1;
    	  sqlBinding[1] = 0;    	
    	  xmlColumnMCWInfo.setSQLBindingMetadata(sqlBinding);
       
    	  s_xmlColumnDesc = new DBObjectDescriptor ("XMLCOLUMN", "XMLCOLUMN",
                                 -1, s_tableClassName, xmlColumnURLPath,
                                 xmlColumnPropOps,
                                 TableCommandHandler.getInstance(),
                                 xmlColumnMCWInfo,1,0);
         
    
    // XDB ACL
    s_xdbACLDesc = null;
    
    // The owner is read from the text of the resource document's Owner element and matched by the
    // first pattern. The path must match the second pattern and also contain '/acls'.
    String xdbACLSQL = 
            "SELECT extract( res, '/Resource/Owner/text()' ).getStringVal(), any_path, " +
            "TO_CHAR( extractValue( res, '/Resource/CreationDate' ), 'YYYY-MM-DD HH24:MI:SS' ), " +
            "TO_CHAR( extractValue( res, '/Resource/ModificationDate' ), 'YYYY-MM-DD HH24:MI:SS' ) " +
            "FROM resource_view " + 
            "WHERE extract( res, '/Resource/Owner/text()' ).getStringVal() like ? " +
       "AND any_path LIKE ? " +
       "AND any_path LIKE ('%/acls%' ) ORDER BY 1, 2";

    String [] xdbACLColumns = { "OWNER", "XDBACL_FILENAME", "CREATED", "LAST_MODIFIED" };
    
    int [] xdbACLColumnTypes = { 0, 100, 2, 2 };
    String[] xdbACLPropOps = { "SHOW_DEPENDENCIES"  };
    String xdbACLURLPath = "/console/database/xdb/XDBACL";
    DBObjectsMCWInfo xdbACLMCWInfo;
    xdbACLMCWInfo = new DBObjectsMCWInfo("XDBACLS",
              xdbACLSQL, xdbACLColumns,
              xdbACLColumnTypes, xdbACLURLPath);

    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    xdbACLMCWInfo.setSQLBindingMetadata(sqlBinding);
    
    s_xdbACLDesc = new DBObjectDescriptor ("XDBACL", "XDBACL",
                                 -1, s_XDBACLClassName, xdbACLURLPath,
                                 xdbACLPropOps,
                                 XDBACLCommandHandler.getInstance(),
                                 xdbACLMCWInfo,1,0);
    
    // XDB Resource
    s_xdbResDesc = null;
    // under_path with depth 1 from '/' keeps only resources directly under the root. The Container
    // attribute 'true' shows Container, and anything else shows Resource.
    String xdbResSQL = 
          "SELECT extract( res, '/Resource/Owner/text()' ).getStringVal(), " +
                "extract( res, '/Resource/DisplayName/text()' ).getStringVal(), " +
                "TO_CHAR( extractValue( res, '/Resource/CreationDate' ), 'YYYY-MM-DD HH24:MI:SS' ), " +
                "TO_CHAR( extractValue( res, '/Resource/ModificationDate' ), 'YYYY-MM-DD HH24:MI:SS' ), " +
                "decode ( extract ( res, '/Resource/@Container' ).getStringVal(), 'true', 'Container', 'Resource' ) " +
          "FROM resource_view " + 
          "WHERE under_path( res, 1, '/' ) = 1 " +
          "AND extract( res, '/Resource/Owner/text()' ).getStringVal() like ? " +
          "AND extract( res, '/Resource/DisplayName/text()' ).getStringVal() like ? " +
          "ORDER BY 1,2";

    String [] xdbResColumns = { "OWNER", "NAME", "CREATED", "LAST_MODIFIED", "XDB_RES_TYPE" };
    
    int [] xdbResColumnTypes = { 0, 0, 2, 2, 0 };
    String[] xdbResPropOps = { "DISPLAY_CONTENTS" };
    String xdbResURLPath = "/console/database/xdb/XDBResource";
    DBObjectsMCWInfo xdbResMCWInfo;

    xdbResMCWInfo = new DBObjectsMCWInfo("XDBRESOURCES",
              xdbResSQL, xdbResColumns,
              xdbResColumnTypes, xdbResURLPath);

    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    xdbResMCWInfo.setSQLBindingMetadata(sqlBinding);
    
    s_xdbResDesc = new DBObjectDescriptor ("XDBRESOURCE", "XDBRESOURCE",
                                 -1, s_XDBResourceClassName, xdbResURLPath,
                                 xdbResPropOps,
                                 XDBResourceCommandHandler.getInstance(),
                                 xdbResMCWInfo, 1,0);

    /****************************************************************************
     *                OLS models                                                *
     ****************************************************************************/
          
    //Policy
    String [] olsPolicyColumns = { 
      "NAME", 
      "ENABLED",
      "LABEL_COL"
    };

    int [] olsPolicyColumnsTypes = { 
      0, 0, 0
    };

          
    String [] olsPolicyProps = null ;    
    // STATUS maps ENABLED to 1 and DISABLED to 0; any other value gives null.
    String olsPolicySQL = "SELECT POLICY_NAME, DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0), COLUMN_NAME FROM LBACSYS.DBA_SA_POLICIES WHERE POLICY_NAME LIKE ?";

          DBObjectsMCWInfo olsPolicyMcwObj = new DBObjectsMCWInfo("OLS_POLICIES", olsPolicySQL, olsPolicyColumns, olsPolicyColumnsTypes, "/console/database/security/ols/policy"); 
   
           sqlBinding = new int[1];
           sqlBinding[0] = 0;
           olsPolicyMcwObj.setSQLBindingMetadata(sqlBinding);
           olsPolicyDesc = new DBObjectDescriptor("OLS_POLICY", "OLS_POLICY", -1, 
                                oracle.sysman.emo.adm.security.ols.Policy.class.getName(),
                                "/console/database/security/ols/policy",olsPolicyProps,
                                oracle.sysman.emo.adm.security.ols.PolicyCommandHandler.getInstance(),
                                olsPolicyMcwObj,0,-1);

    //Data Label
    
    String [] olsDataLabelColumns = { 
                    "NAME", 
                    "LABEL_COL"
                  };

                  int [] olsDataLabelColumnsTypes = { 
                    0, 0
                  };

                      
                  String [] olsDataLabelProps = null ;    
                  // The policy name is matched with =, so it must be exact; only the label is a
                  // LIKE pattern.
                  String olsDataLabelSQL = "SELECT label, label_tag FROM lbacsys.dba_sa_data_labels WHERE policy_name = ? and label LIKE ? ORDER BY 1";

                        DBObjectsMCWInfo olsDataLabelMcwObj = new DBObjectsMCWInfo("OLS_DATA_LABELS", olsDataLabelSQL, olsDataLabelColumns, olsDataLabelColumnsTypes, "/console/database/security/ols/policy/datalabel"); 
               
                        sqlBinding = new int[1];
                        sqlBinding[0] = 0;
                        olsDataLabelMcwObj.setSQLBindingMetadata(sqlBinding);
                        olsDataLabelDesc = new DBObjectDescriptor("OLS_DATA_LABEL", "OLS_DATA_LABEL", -1, 
                                                                DataLabel.class.getName(),
                                                                "/console/database/security/ols/policy/datalabel",olsDataLabelProps,
                                                                DataLabelCommandHandler.getInstance(),
                                                                olsDataLabelMcwObj,0,-1);

          
          
        // Policy Authorization
                                 
          String [] olsPolicyAuthColumns = { 
                  "NAME"
          };

          int [] olsPolicyAuthColumnsTypes = {
                 0
          };

              
          String [] olsPolicyAuthProps = null ;    
          // The policy name must be exact; the user name is a LIKE pattern.
          String olsPolicyAuthSQL = "SELECT USER_NAME, MAX_READ_LABEL, MAX_WRITE_LABEL, USER_PRIVILEGES FROM LBACSYS.DBA_SA_USERS WHERE POLICY_NAME = ? AND USER_NAME LIKE ?";

          DBObjectsMCWInfo olsPolicyAuthMcwObj = new DBObjectsMCWInfo("OLS_POLICY_AUTH_OBJS", olsPolicyAuthSQL, olsPolicyAuthColumns, olsPolicyAuthColumnsTypes, "/console/database/security/ols/policy/auth");
   
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          olsPolicyAuthMcwObj.setSQLBindingMetadata(sqlBinding);
          olsPolicyAuthDesc = new DBObjectDescriptor("OLS_POLICY_AUTH_OBJ", "OLS_POLICY_AUTH_OBJ", -1,
                                    PolicyAuthObj.class.getName(), 
                                    "/console/database/security/ols/policy/auth", olsPolicyAuthProps,
                                    PolicyAuthObjCommandHandler.getInstance(),
                                    olsPolicyAuthMcwObj, 0, -1);

           // Policy Application         
           String [] olsPolicyApplColumns = {
                          "NAME"
           };

           int [] olsPolicyApplColumnsTypes = { 
                          0
           };
              
           String [] olsPolicyApplProps = null ;    
           // The policy name must be exact; schema and table names are LIKE patterns. STATUS maps
           // ENABLED to 1 and DISABLED to 0.
           String olsPolicyApplSQL = "SELECT TABLE_NAME, SCHEMA_NAME, TABLE_OPTIONS, DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) FROM LBACSYS.DBA_SA_TABLE_POLICIES WHERE POLICY_NAME = ? AND SCHEMA_NAME LIKE ? AND TABLE_NAME LIKE ?";

           DBObjectsMCWInfo olsPolicyApplMcwObj = new DBObjectsMCWInfo("OLS_POLICY_APPL_OBJS", olsPolicyApplSQL, olsPolicyApplColumns, olsPolicyApplColumnsTypes, "/console/database/security/ols/policy/appl");
  
           sqlBinding = new int[1];
           sqlBinding[0] = 0;
           olsPolicyApplMcwObj.setSQLBindingMetadata(sqlBinding);
           olsPolicyApplDesc = new DBObjectDescriptor("OLS_POLICY_APPL_OBJ", "OLS_POLICY_APPL_OBJ", -1, 
                                     PolicyApplObj.class.getName(),
                                     "/console/database/security/ols/policy/appl", olsPolicyApplProps,
                                     PolicyApplObjCommandHandler.getInstance(),
                                     olsPolicyApplMcwObj,0,-1);
    
    // Automatic Indexes
    String auto_indexSQL = "SELECT a.table_owner, a.table_name, b.column_name, a.owner," +
    		                 " a.index_name, a.table_type, a.visibility, a.auto,   DECODE(a.partitioned,'YES','',a.tablespace_name)," +
                            " a.partitioned,    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
                            "  FROM sys.dba_indexes a, sys.dba_ind_columns b "+
                            "  WHERE a.owner like ? AND a.index_name like ? AND a.auto like ?" +
                            " AND a.index_type <> 'IOT - TOP' " +
                            "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
                            "  AND a.index_name = b.index_name AND a.table_name = b.table_name " +
                            "  ORDER BY 4,5,b.column_position";
    System.out.println("SQL:" + auto_indexSQL);
    // The query above is the standard index query with visibility and auto added after table_type,
    // plus a third LIKE on the auto column. ORDER BY 4,5 still means index owner and index name
    // because the new columns come after position 5.
    String [] auto_indexcolumns = { "TABLE_OWNER", "TABLE", "INDEXED_COLUMNS", "INDEX_OWNER", "INDEX",
           "TABLE_TYPE", "VISIBILITY", "AUTO_INDEX", "TABLESPACE", "PARTITIONED", "LAST_ANALYZED" };

    int [] auto_indexcolumntypes   = { 0, 100, 0,
                               0, 100, 0, 0,
                               0, 0, 0, 2 };
                
    String[] auto_indexPropOps = { "CREATE_LIKE", "GENERATE_DDL", "ANALYZE", 
                                 "SHRINK_ADVICE_SCHEMA", "REORGANIZE", "SEGMENT_SHRINK",
                                 "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT" };

    String auto_indexURLPath = "/console/database/schema/index";
    DBObjectsMCWInfo auto_indexMCWInfo = new DBObjectsMCWInfo("INDEXES",
    											auto_indexSQL, auto_indexcolumns,
    											auto_indexcolumntypes,
    											auto_indexURLPath);
    // Entries follow the three ? in order: owner, index name, auto flag.
    sqlBinding = new int[3];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    sqlBinding[2] = 4;
    auto_indexMCWInfo.setSQLBindingMetadata(sqlBinding);
     
    // The first six columns match indexcolumns position for position, and the trailing arguments
    // are the same as the plain index descriptor's.
    s_auto_indexDesc = new IndexDescriptor ("INDEX", "INDEX",
                                -1, s_indexClassName, auto_indexURLPath,
                                auto_indexPropOps,
                                IndexCommandHandler.getInstance(),
                                auto_indexMCWInfo, 4, 3, 0, 1, 5);
   
  }
}

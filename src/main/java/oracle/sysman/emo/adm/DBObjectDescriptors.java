/*
 * Builds, once when the class loads, a shared catalogue of DBObjectDescriptor objects, one for
 * each kind of database object the console can list and search: schema objects, security objects,
 * storage structures, queues, replication groups, XML DB resources and label-security objects.
 * Each descriptor bundles a search query, result labels and type codes, the operations it offers,
 * a URL path, a command handler and the result positions of the object's name and owner. Most
 * schema kinds come in two variants: one reads the dba_ views, and the other reads the cdb_ views
 * joined to v$containers and adds a leading PDB_NAME column. getDescriptor maps a type string to
 * one of these descriptors, choosing by the container flag and the connection's version, options
 * and privileges. Before it returns, it often rewrites the query and column positions held in the
 * shared DBObjectsMCWInfo, so what a descriptor runs depends on the most recent lookup for that
 * type.
 */
package oracle.sysman.emo.adm;
import oracle.sysman.emo.adm.instance.rsrcdir.RsrcdirBean;
import oracle.sysman.emo.adm.instance.rsrcgrp.RsrcgrpBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.olap.dimension.DimensionBean;
import oracle.sysman.emo.adm.schema.dblink.DbLink;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClass;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSource;
import oracle.sysman.emo.adm.schema.mview.MView;
import oracle.sysman.emo.adm.schema.mvlog.MViewLog;
import oracle.sysman.emo.adm.schema.objtype.arraytype.ArrayType;
import oracle.sysman.emo.adm.schema.objtype.objecttype.ObjectType;
import oracle.sysman.emo.adm.schema.objtype.tabletype.TableType;
import oracle.sysman.emo.adm.schema.sequence.Sequence;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Function;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Packagebody;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Procedure;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.adm.schema.synonym.Synonym;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.view.View;
import oracle.sysman.emo.adm.security.role.Role;
import oracle.sysman.emo.adm.security.user.User;
import oracle.sysman.emo.adm.storage.archivelog.Archivelog;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.rbsegment.Rbsegment;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TmptbsGroup;
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnBean;
import oracle.sysman.emo.xdb.acls.XDBACLObject;
import oracle.sysman.emo.xdb.res.XDBResourceObject;
import oracle.sysman.emo.xdb.schema.XMLSchemaObject;

import org.apache.log4j.Category;
import oracle.sysman.emo.adm.instance.rsrcdir.RsrcdirCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcgrp.RsrcgrpCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnMCWInfo;
import oracle.sysman.emo.adm.olap.dimension.DimensionCommandHandler;
import oracle.sysman.emo.adm.schema.AllSchemaTypeCommandHandler;
import oracle.sysman.emo.adm.schema.dblink.DbLinkCommandHandler;
import oracle.sysman.emo.adm.schema.index.IndexCommandHandler;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClassCommandHandler;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSourceCommandHandler;
import oracle.sysman.emo.adm.schema.mview.MViewCommandHandler;
import oracle.sysman.emo.adm.schema.mvlog.MViewLogCommandHandler;
import oracle.sysman.emo.adm.schema.objtype.arraytype.ArrayTypeCommandHandler;
import oracle.sysman.emo.adm.schema.objtype.objecttype.ObjectTypeCommandHandler;
import oracle.sysman.emo.adm.schema.objtype.tabletype.TableTypeCommandHandler;
import oracle.sysman.emo.adm.schema.refgroup.RefGroupCommandHandler;
import oracle.sysman.emo.adm.schema.sequence.SequenceCommandHandler;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObjectCommandHandler;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerCommandHandler;
import oracle.sysman.emo.adm.schema.synonym.SynonymCommandHandler;
import oracle.sysman.emo.adm.schema.table.TableCommandHandler;
import oracle.sysman.emo.adm.schema.view.ViewCommandHandler;
import oracle.sysman.emo.adm.security.dirobject.DirObject;
import oracle.sysman.emo.adm.security.dirobject.DirObjectCommandHandler;
import oracle.sysman.emo.adm.security.ols.appl.PolicyApplObj;
import oracle.sysman.emo.adm.security.ols.appl.PolicyApplObjCommandHandler;
import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthObj;
import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthObjCommandHandler;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabel;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabelCommandHandler;
import oracle.sysman.emo.adm.security.profiles.ProfileCommandHandler;
import oracle.sysman.emo.adm.security.role.RoleCommandHandler;
import oracle.sysman.emo.adm.security.user.UserCommandHandler;
import oracle.sysman.emo.adm.security.vpd.AppsContextCommandHandler;
import oracle.sysman.emo.adm.security.vpd.PolicyCommandHandler;
import oracle.sysman.emo.adm.security.vpd.PolicyGroupCommandHandler;
import oracle.sysman.emo.adm.storage.datafile.DatafileCommandHandler;
import oracle.sysman.emo.adm.storage.datafile.DatafileDescriptor;
import oracle.sysman.emo.adm.storage.datafile.DatafileMCWInfo;
import oracle.sysman.emo.adm.storage.rbsegment.RbsegmentCommandHandler;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogBean;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogCommandHandler;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceCommandHandler;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceMCWInfo;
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
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnMCWInfo;
import oracle.sysman.emo.xdb.acls.XDBACLCommandHandler;
import oracle.sysman.emo.xdb.res.XDBResourceCommandHandler;
import oracle.sysman.emo.xdb.schema.XMLSchemaCommandHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.db.conn.DBConnectionWrapper;

/**
 * Every member is static: constants, descriptor fields filled once by the static initialiser, the
 * getDescriptor lookups, and private helpers that adjust a descriptor's query and column positions
 * for a given connection. The descriptors and their DBObjectsMCWInfo objects are shared by all
 * callers. An adjustment made for one connection therefore stays in place until another lookup of
 * the same type replaces it.
 */
public class DBObjectDescriptors
{

  /**
   * Logging category to use for all messages in this class
   */
  private static Category cat = Category.getInstance("oracle.sysman.emo.adm");

  /**
   * Null, so both all-schema-type descriptors are built with no bean class name. Every other
   * class-name constant here holds a fully qualified name.
   */
  public final static String s_allSchemaTypeClassName = null;
  /**
   * Taken from class literals, so these names follow the imported classes and the compiler checks
   * that they exist. The few string literals further down name classes that are not imported and
   * are not checked when compiling.
   */
  public final static String s_tableClassName = Table.class.getName();
  public final static String s_indexClassName = Index.class.getName();
  public final static String s_viewClassName = View.class.getName();
  /**
   * Written fully qualified rather than imported. A plain Package would otherwise refer to
   * java.lang.Package, which every Java file sees by default.
   */
  public final static String s_packageClassName = oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package.class.getName();
  public final static String s_packagebodyClassName = Packagebody.class.getName();
  public final static String s_procedureClassName = Procedure.class.getName();
  public final static String s_functionClassName = Function.class.getName();
  public final static String s_triggerClassName = Trigger.class.getName();
  public final static String s_synonymClassName = Synonym.class.getName();
  public final static String s_sequenceClassName = Sequence.class.getName();
  public final static String s_arraytypeClassName = ArrayType.class.getName();
  public final static String s_objecttypeClassName = ObjectType.class.getName();
  public final static String s_tabletypeClassName = TableType.class.getName();
  public final static String s_profileClassName = oracle.sysman.emo.adm.security.profiles.ProfileBean.class.getName();
  public final static String s_roleClassName = Role.class.getName();
  public final static String s_userClassName = User.class.getName();
  public final static String s_tmptbsgrpClassName = TmptbsGroup.class.getName();
  public final static String s_rsrcdirClassName = RsrcdirBean.class.getName();
  public final static String s_rsrcgrpClassName = RsrcgrpBean.class.getName();
  public final static String s_rsrcplnClassName = RsrcplnBean.class.getName();
  /**
   * Holds the same RsrcplnBean name as s_rsrcplnClassName, so the CDB plan descriptor and the
   * ordinary plan descriptors name one bean class.
   */
  public final static String s_rsrccdbplnClassName = RsrcplnBean.class.getName();
  public final static String s_racRsrcplnClassName = RacRsrcplnBean.class.getName();
  public final static String s_archivelogClassName = Archivelog.class.getName();
  public final static String s_rbsegmentClassName = Rbsegment.class.getName();
  public final static String s_javasourceClassName = JavaSource.class.getName();
  public final static String s_javaclassClassName = JavaClass.class.getName();
  public final static String s_datafileClassName = Datafile.class.getName();
  public final static String s_dbLinkClassName = DbLink.class.getName();
  public final static String s_dimensionClassName = DimensionBean.class.getName();
  /**
   * A plain string naming a class outside these imports. The static initialiser uses the same
   * literal when it builds s_analyticDesc and loads the matching handler by reflection, so loading
   * this class does not need that package.
   */
  public final static String s_analyticClassName = "oracle.olap.awadmin.analytic.AnalyticBean";
  public final static String s_mViewClassName = MView.class.getName();
  /**
   * Also plain strings, so the named classes need not be on the classpath for this class to load.
   */
  public final static String s_dmMFS_ClassName = "oracle.dm.emo.adm.mfs.FunctionSettingsBean";
  public final static String s_dmPDS_ClassName = "oracle.dm.emo.adm.pds.PhysicalDataBean";
  public final static String s_dmMAO_ClassName = "oracle.dm.emo.adm.mao.ApplyOutputBean";
  public final static String s_dmTask_ClassName = "oracle.dm.emo.adm.task.MiningTaskBean";
  public final static String s_dmModel_ClassName = "oracle.dm.emo.adm.model.MiningModelBean";
  public final static String s_dmResult_ClassName = "oracle.dm.emo.adm.result.MiningResultBean";
  public final static String s_mViewLogClassName = MViewLog.class.getName();
  public final static String s_refGroupClassName = oracle.sysman.emo.adm.schema.refgroup.RefGroup.class.getName();

  public final static String s_XMLSchemaClassName = XMLSchemaObject.class.getName();
  public final static String s_XDBResourceClassName = XDBResourceObject.class.getName();
  public final static String s_XDBACLClassName = XDBACLObject.class.getName();

  // offsets into the schema/object name parameter
  public final static int SCHEMA_SCHEMA_OFFSET = 0;
  /**
   * Non-CDB schema listings return the owner in column 0 and the name in column 1. These are the
   * positions the schema descriptors receive as their last two constructor arguments (1, 0).
   */
  public final static int SCHEMA_NAME_OFFSET = 1;

  /**
   * CDB listings put PDB_NAME first, so owner and name each move right by one. setDBObjectDescptr
   * applies the same 1 and 2 to the CDB descriptors at lookup time.
   */
  public final static int CDB_SCHEMA_SCHEMA_OFFSET = 1;
  public final static int CDB_SCHEMA_NAME_OFFSET = 2;

  /**
   * Objects with no owner column, such as profiles, roles and users, carry their name in column 0.
   * They pass UNDEFINED_OFFSET (-1) where a schema position would go.
   */
  public final static int DEFAULT_NAME_OFFSET = 0;
  public final static int UNDEFINED_OFFSET = -1;

  /**
   * CDB form of DEFAULT_NAME_OFFSET: with PDB_NAME in column 0, the name sits in column 1.
   * setDBObjectDescptr sets this value on non-schema CDB descriptors such as tablespaces,
   * datafiles and temporary tablespace groups.
   */
  public final static int CDB_DEFAULT_NAME_OFFSET = 1;

  /**
   * Positions of the indexed table's owner, name and type in the index listing, whose columns run
   * TABLE_OWNER, TABLE, INDEXED_COLUMNS, INDEX_OWNER, INDEX, TABLE_TYPE and on. IndexDescriptor
   * receives the same 0, 1 and 5.
   */
  public final static int INDEX_OBJECT_SCHEMA_OFFSET = 0;
  public final static int INDEX_OBJECT_NAME_OFFSET = 1;
  public final static int INDEX_OBJECT_TYPE_OFFSET = 5;

  /**
   * The same three positions shifted by one for the CDB index listing, which starts with PDB_NAME.
   * setDBObjectDescptr sets 1, 2 and 6 on s_cdb_indexDesc.
   */
  public final static int CDB_INDEX_OBJECT_SCHEMA_OFFSET = 1;
  public final static int CDB_INDEX_OBJECT_NAME_OFFSET = 2;
  public final static int CDB_INDEX_OBJECT_TYPE_OFFSET = 6;

  /**
   * Index name and index owner columns in the non-CDB index listing. They are passed to
   * IndexDescriptor as its first two positions (4, 3).
   */
  public final static int INDEX_DESC_NAME_OFFSET = 4;
  public final static int INDEX_DESC_SCHEMA_OFFSET = 3;

  /**
   * CDB equivalents after the leading PDB_NAME column. They match setNameColumnIndex(5) and
   * setSchemaColumnIndex(4) in setDBObjectDescptr.
   */
  public final static int CDB_INDEX_DESC_NAME_OFFSET = 5;
  public final static int CDB_INDEX_DESC_SCHEMA_OFFSET = 4;

  /**
   * Index owner column in the two index listings. The CDB value 4 is the one setDBObjectDescptr
   * passes to setIndexOwnerCol.
   */
  public final static int INDEX_OWNER_COL = 3;
  public final static int CDB_INDEX_OWNER_COL = 4;
  /**
   * Column positions in the CDB tablespace listing (PDB_NAME, NAME, AVAILABLE_SPACE_USED_PCT,
   * ALLOCATED_SPACE_USED_PCT and on). 2 and 3 are the two percentage columns and 8 is STATUS, the
   * numbers setSearchTablespacesSql passes to TablespaceMCWInfo. The datafile value 6 is
   * USED_PERCENT in the CDB datafile listing, the number setSearchDatafilesSql uses.
   */
  public final static int CDB_AVAILUSEDPCTCOL_TABLESPACE = 2;
  public final static int CDB_USEDPCTCOL_TABLESPACE = 3;
  public final static int CDB_STATUSCOL_TABLESPACE = 8;
  public final static int CDB_USEDPCTCOL_DATAFILE = 6;

  // the database object descriptors
  public static DBObjectDescriptor s_allSchemaTypeDesc;
  /**
   * Where a CDB variant exists, fields come in pairs. The plain name holds the descriptor over
   * dba_ views; the cdb_ name holds the one over cdb_ views joined to v$containers. All are public
   * and non-final, and all are assigned in the static block.
   */
  public static DBObjectDescriptor s_cdb_allSchemaTypeDesc;
  public static DBObjectDescriptor s_viewDesc;
  public static DBObjectDescriptor s_cdb_viewDesc;
  public static DBObjectDescriptor s_tableDesc;
  public static DBObjectDescriptor s_cdb_tableDesc;
  public static DBObjectDescriptor s_indexDesc;
  public static DBObjectDescriptor s_cdb_indexDesc;
  public static DBObjectDescriptor s_packageDesc;
  public static DBObjectDescriptor s_cdb_packageDesc;
  public static DBObjectDescriptor s_packageBodyDesc;
  public static DBObjectDescriptor s_cdb_packageBodyDesc;
  public static DBObjectDescriptor s_procedureDesc;
  public static DBObjectDescriptor s_cdb_procedureDesc;
  public static DBObjectDescriptor s_functionDesc;
  public static DBObjectDescriptor s_cdb_functionDesc;
  public static DBObjectDescriptor s_triggerDesc;
  public static DBObjectDescriptor s_cdb_triggerDesc;
  public static DBObjectDescriptor s_synonymDesc;
  public static DBObjectDescriptor s_cdb_synonymDesc;
  public static DBObjectDescriptor s_sequenceDesc;
  public static DBObjectDescriptor s_cdb_sequenceDesc;
  public static DBObjectDescriptor s_arraytypeDesc;
  public static DBObjectDescriptor s_cdb_arraytypeDesc;
  public static DBObjectDescriptor s_objecttypeDesc;
  public static DBObjectDescriptor s_cdb_objecttypeDesc;
  public static DBObjectDescriptor s_tabletypeDesc;
  public static DBObjectDescriptor s_cdb_tabletypeDesc;
  public static DBObjectDescriptor s_profileDesc;
  public static DBObjectDescriptor s_roleDesc;
  public static DBObjectDescriptor s_userDesc;
  public static DBObjectDescriptor dirObjectDesc;
  public static DBObjectDescriptor workspaceObjectDesc;
  public static DBObjectDescriptor versionedObjectDesc;
  public static DBObjectDescriptor queuesObjectDesc;
  public static DBObjectDescriptor qTableObjectDesc;
  public static DBObjectDescriptor subscrObjectDesc;
  public static DBObjectDescriptor transformationDesc;
  public static DBObjectDescriptor propagationScheduleObjectDesc;
  public static DBObjectDescriptor tempDesc;
  public static DBObjectDescriptor mvgroupDesc;
  public static DBObjectDescriptor masterGrpDesc;
  public static DBObjectDescriptor repObjectDesc;
  public static DBObjectDescriptor vpdPolicyDesc;
  public static DBObjectDescriptor vpdPolicyGroupDesc;
  public static DBObjectDescriptor appsContextDesc;
  public static DBObjectDescriptor s_tmptbsgrpDesc;
  public static DBObjectDescriptor s_cdb_tmptbsgrpDesc;
  public static DBObjectDescriptor s_rsrcdirDesc;
  public static DBObjectDescriptor s_datafileDesc;
  public static DBObjectDescriptor s_cdb_datafileDesc;


  public static DBObjectDescriptor s_rsrcgrpDesc;
  public static DBObjectDescriptor s_rsrccdbplnDesc;
  public static DBObjectDescriptor s_rsrcplnDesc;
  /**
   * Resource plan descriptor returned when the connection is null or older than 10.0. Its query
   * reads the active plan name from v$parameter instead of v$rsrc_plan.
   */
  public static DBObjectDescriptor s_rsrcplnDesc_pre10;
  public static DBObjectDescriptor s_RacRsrcplnDesc;
  /**
   * Archived-log listing without the backup count column. It is returned only when a non-null
   * connection reports a version below 9.0.0.
   */
  public static DBObjectDescriptor s_archivelog8iDesc;
  public static DBObjectDescriptor s_archivelogDesc;
  public static DBObjectDescriptor s_rbsegmentDesc;
  /**
   * Four tablespace descriptors for successive version ranges, plus the CDB one. getDescriptor
   * picks among them by version, and a null connection gets s_tablespace80Desc.
   */
  public static DBObjectDescriptor s_tablespace80Desc;
  public static DBObjectDescriptor s_tablespace8iDesc;
  public static DBObjectDescriptor s_tablespace9iDesc;
  public static DBObjectDescriptor s_tablespaceDesc;
  public static DBObjectDescriptor s_cdb_tablespaceDesc;
  public static DBObjectDescriptor s_redologDesc;
  /**
   * Position of THREAD in the listing of s_racRedologDesc (GROUP, STATUS, NUM_MEMBERS, THREAD and
   * on), where a thread column is inserted before ARCHIVED.
   */
  public static final int RAC_REDO_THREAD_COL = 3;
  public static DBObjectDescriptor s_racRedologDesc;

  public static DBObjectDescriptor s_javasourceDesc;
  public static DBObjectDescriptor s_cdb_javasourceDesc;
  public static DBObjectDescriptor s_javaclassDesc;
  public static DBObjectDescriptor s_cdb_javaclassDesc;
  public static DBObjectDescriptor s_databaseLinkDesc;
  public static DBObjectDescriptor s_cdb_databaseLinkDesc;
  public static DBObjectDescriptor s_dimensionDesc;
  public static DBObjectDescriptor s_cdb_dimensionDesc;
  public static DBObjectDescriptor s_mViewDesc;
  public static DBObjectDescriptor s_cdb_mViewDesc;
  public static DBObjectDescriptor s_mViewLogDesc;
  public static DBObjectDescriptor s_cdb_mViewLogDesc;
  public static DBObjectDescriptor s_refGroupDesc;
  public static DBObjectDescriptor s_cdb_refGroupDesc;
  public static DBObjectDescriptor s_analyticDesc;
  public static DBObjectDescriptor s_xdbSchemaDesc;
  /**
   * XML schema descriptor whose query does not read the BINARY column. It is chosen when the
   * connection is null or below 11.0.
   */
  public static DBObjectDescriptor s_xdbSchemaDesc_90;
  public static DBObjectDescriptor s_xmlTableDesc;
  public static DBObjectDescriptor s_xmlIndexDesc;
  public static DBObjectDescriptor s_xmlViewDesc;
  public static DBObjectDescriptor s_xmlColumnDesc;
  public static DBObjectDescriptor s_xdbACLDesc;
  public static DBObjectDescriptor s_xdbResDesc;

  public static DBObjectDescriptor olsPolicyDesc;
  public static DBObjectDescriptor olsDataLabelDesc;
  public static DBObjectDescriptor olsPolicyAuthDesc;
  public static DBObjectDescriptor olsPolicyApplDesc;

  /**
   * Index listing with extra visibility and automatic-index columns. getDescriptor returns it for
   * non-CDB INDEX lookups on a connection reporting version 19 or higher.
   */
  public static DBObjectDescriptor s_auto_indexDesc;


  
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
        
    // Labels and the type array below pair up by position. Together with the SQL they go into a
    // DBObjectsMCWInfo, which interprets the type codes.
    String [] allSchemaTypecolumns = { "SCHEMA", "OBJECT_NAME", "OBJECT_TYPE" };

    // 100 is placed on OBJECT_NAME, the column that carries 100 in most listings here; the other
    // columns use 0.
    int [] allSchemaTypecolumntypes   = { 0, 100, 0 };
                
    // Operation keys offered for a selected object. They travel in the descriptor alongside the
    // command handler.
    String[] allSchemaTypePropOps = { "CREATE_LIKE", "VIEW_DATA", "COMPILE", "SHOW_DEPENDENCIES",
                                      "GENERATE_DDL", "CREATE_SYNONYM", "OBJECT_PRIVS" };
    
    String allSchemaTypeURLPath = "/console/database/schema/";
    // Bundles the listing key, query, labels, type codes and URL path. No binding metadata is set
    // for this listing, unlike the table and index listings.
    DBObjectsMCWInfo allSchemaTypeMCWInfo = new DBObjectsMCWInfo("ALL_SCHEMA_TYPES",
                   allSchemaTypeSQL, allSchemaTypecolumns, allSchemaTypecolumntypes,
                   allSchemaTypeURLPath);

    // AllSchemaTypeDescriptor subclass. Every descriptor in this class passes -1 as its third
    // argument. The trailing 1, 0 are the name and owner positions of the non-CDB query.
    s_allSchemaTypeDesc = new AllSchemaTypeDescriptor ("ALL_SCHEMA_TYPE", "ALL_SCHEMA_TYPE",
                                 -1, s_allSchemaTypeClassName, allSchemaTypeURLPath,
                                 allSchemaTypePropOps,
                                 AllSchemaTypeCommandHandler.getInstance(),
                                 allSchemaTypeMCWInfo, 1, 0);
    
    
    // Three placeholders in order: owner, object name, container name. The CON_ID join pairs each
    // object with its container, and ORDER BY 1,2 sorts by container name, then owner.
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

    // Built with the non-CDB positions 1, 0 even though its rows start with PDB_NAME. When a
    // connection is supplied, setSearchAllTypesSql calls setDBObjectDescptr to move them to 2, 1.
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

    // Owner, view name and status, with NLS_INITCAP turning a status such as VALID into Valid. The
    // three placeholders filter owner, name and status in that order.
    String [] viewcolumns = { "SCHEMA", "VIEW_NAME", "STATUS" };
    int [] viewcolumntypes   = { 0, 100, 0 };
                
    // View operations. Compared with tables they add COMPILE and leave out storage operations such
    // as ANALYZE and REORGANIZE.
    String[] viewPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM", 
              "CREATE_TRIGGER", "GENERATE_DDL", "OBJECT_PRIVS", 
              "SHOW_DEPENDENCIES", "VIEW_DATA" };
    String viewURLPath = "/console/database/schema/view";
    DBObjectsMCWInfo viewMCWInfo = new DBObjectsMCWInfo("VIEWS",
                                           viewSQL, viewcolumns,
                                           viewcolumntypes,
                                           viewURLPath);

    // Starts with this static query. setSearchViewsSql replaces it whenever getDescriptor is
    // called for VIEW with a non-null, non-CDB connection.
    s_viewDesc = new DBObjectDescriptor ("VIEW", "VIEW",
                                 -1, s_viewClassName, viewURLPath,
                                 viewPropOps,
                                 ViewCommandHandler.getInstance(),
                                 viewMCWInfo, 1, 0);

    // Four placeholders: owner, name, status, then container name. The container filter comes
    // last, after the object filters.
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

    // Shares ViewCommandHandler and the view bean class with s_viewDesc. Only the query, labels
    // and column positions differ.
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

    // Columns follow the SELECT: owner, table name, tablespace, partitioned flag, row count and
    // last-analyzed time. The query skips nested tables and keeps only tables whose iot_type is
    // null or IOT.
    String [] tablecolumns = { "SCHEMA", "TABLE_NAME", "TABLESPACE", "PARTITIONED", "ROWS", "LAST_ANALYZED" };
    // 1 marks the ROWS count and 2 the LAST_ANALYZED timestamp, which the query formats as
    // YYYY-MM-DD HH24:MI:SS text.
    int [] tablecolumntypes   = { 0, 100, 0, 0, 1, 2 };
    // Table operations, including flashback and segment-shrink entries that views do not offer.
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

    // One entry per placeholder: 1 for the owner pattern and 0 for the table-name pattern. Later
    // blocks assign a new array to this variable instead of writing into this one, so the array
    // handed to tableMCWInfo keeps these values.
    int sqlBinding[] = {1, 0};
    tableMCWInfo.setSQLBindingMetadata(sqlBinding);

    s_tableDesc = new DBObjectDescriptor ("TABLE", "TABLE",
                                 -1, s_tableClassName, tableURLPath,
                                 tablePropOps,
                                 TableCommandHandler.getInstance(),
                                 tableMCWInfo, 1, 0);
    
    // Unlike the initial non-CDB table query, this one filters dropped = 'NO'; the non-CDB form
    // gets that filter from setSearchTablesSql on 10.0 and later. Placeholders are owner, table
    // name, container name.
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
    // Same codes as the non-CDB table types, with a leading 0 for PDB_NAME.
    int [] cdb_tablecolumntypes   = { 0, 0, 100, 0, 0, 1, 2 };
    
    String[] cdb_tablePropOps = { "CREATE_LIKE", "CREATE_INDEX", "CREATE_SYNONYM", "CREATE_TRIGGER", 
      "GENERATE_DDL", "OBJECT_PRIVS", "ANALYZE", "REORGANIZE", "SHRINK_ADVICE_SCHEMA", "SEGMENT_SHRINK", 
      "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT", "VIEW_DATA", "FLASHBACK_TABLE", "FLASHBACK_BY_ROW_VERSIONS",
      "FLASHBACK_TRANSACTION" };
    
    String cdb_tableURLPath = "/console/database/schema/table";
    DBObjectsMCWInfo cdb_tableMCWInfo = new DBObjectsMCWInfo("TABLES",
      cdb_tableSQL, cdb_tablecolumns, cdb_tablecolumntypes, cdb_tableURLPath);

    // Owner (1), name (0), container (3), in placeholder order. Each CDB binding array here uses 3
    // at the container-name placeholder.
    int cdb_sqlBinding[] = {1, 0, 3};
    cdb_tableMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);

    // Same handler and class name as s_tableDesc. getDescriptor returns it when isCDB is true.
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

    // One row per indexed column. The join with dba_ind_columns repeats each index once for each
    // of its columns, ordered by index owner, index name and column position.
    String [] indexcolumns = { "TABLE_OWNER", "TABLE", "INDEXED_COLUMNS", "INDEX_OWNER", "INDEX",
                               "TABLE_TYPE", "TABLESPACE", "PARTITIONED", "LAST_ANALYZED" };
    // 100 sits on TABLE and INDEX, the two name columns of each row; 2 marks LAST_ANALYZED.
    int [] indexcolumntypes   = { 0, 100, 0,
                                  0, 100, 0,
                                  0, 0, 2 };
  
       
    // Index operations: no COMPILE or privilege entries, but the storage operations tables also
    // have.
    String[] indexPropOps = { "CREATE_LIKE", "GENERATE_DDL", "ANALYZE", 
              "SHRINK_ADVICE_SCHEMA", "REORGANIZE", "SEGMENT_SHRINK",
              "SHOW_DEPENDENCIES", "SHOW_STGLAYOUT" };
    String indexURLPath = "/console/database/schema/index";
    DBObjectsMCWInfo indexMCWInfo = new DBObjectsMCWInfo("INDEXES",
                                           indexSQL, indexcolumns,
                                           indexcolumntypes,
                                           indexURLPath);

    // A fresh two-entry array, owner (1) then index name (0), one for each placeholder in the
    // index query.
    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
   
    indexMCWInfo.setSQLBindingMetadata(sqlBinding);
     
  // IndexDescriptor takes five positions: index name 4, index owner 3, table owner 0, table name 1
  // and table type 5. These equal the INDEX_ constants declared above.
  s_indexDesc = new IndexDescriptor ("INDEX", "INDEX",
                                 -1, s_indexClassName, indexURLPath,
                                 indexPropOps,
                                 IndexCommandHandler.getInstance(),
                                 indexMCWInfo, 4, 3, 0, 1, 5);

    // The hint asks for hash joins with hash distribution on both index views. The query also
    // filters dropped='NO' and ties both views to the same container on CON_ID. ORDER BY 1,5,6
    // sorts by container, index owner and index name before column position.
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

    // The non-CDB labels with PDB_NAME in front, so every index-related position moves right by
    // one.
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

    // Owner, index name, container: the same codes as the CDB table binding.
    cdb_sqlBinding = new int[3];
    cdb_sqlBinding[0] = 1;
    cdb_sqlBinding[1] = 0;
    cdb_sqlBinding[2] = 3;
   
    cdb_indexMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
     
    // Built with the non-CDB positions 4, 3, 0, 1, 5. On lookup, setSearchIndexesSql calls
    // setDBObjectDescptr(false, true, ...), which moves them to 5, 4, 1, 2, 6 and sets the index
    // owner column to 4.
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
      
     
    // Owner, name, created and last-DDL times as formatted text, and status. The three
    // placeholders filter owner, name and status. The package body, procedure and function
    // listings repeat this layout with a different object_type.
    String [] packagecolumns = { "SCHEMA", "PACKAGE_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
 
    // 2 marks the two timestamp columns.
    int [] packagecolumntypes   = { 0, 100, 2,
                                    2, 0 };
                
    // Package operations. The package body list below has no CREATE_SYNONYM.
    String[] packagePropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
              "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String packageURLPath = "/console/database/schema/package";
    DBObjectsMCWInfo packageMCWInfo = new DBObjectsMCWInfo("PACKAGES",
                                           packageSQL, packagecolumns,
                                           packagecolumntypes,
                                           packageURLPath);
  
    // PLSqlObjectCommandHandler serves packages, package bodies, procedures and functions. Those
    // descriptors differ only in key, bean class, URL path and query.
    s_packageDesc = new DBObjectDescriptor ("PACKAGE", "PACKAGE",
                                 -1, s_packageClassName, packageURLPath,
                                 packagePropOps,
                                 PLSqlObjectCommandHandler.getInstance(),
                                 packageMCWInfo, 1, 0);
    
    // Four placeholders: owner, name, status, container. ORDER BY 1,2,3,4 sorts by container,
    // owner, name, then created time.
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
  
    // Returned by getDescriptor for PACKAGE when isCDB is true. For this descriptor,
    // setSearchPackagesSql only applies the shifted column positions.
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
      
     
    // Same five columns as the package listing. The object_type filter is 'PACKAGE BODY' with a
    // space, while the descriptor key is PACKAGE_BODY.
    String [] packagebodycolumns = { "SCHEMA", "PACKAGE_BODY_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
 
    int [] packagebodycolumntypes = { 0, 100, 2,
                                      2, 0 };
                
    // No CREATE_SYNONYM here, unlike packages, procedures and functions.
    String[] packageBodyPropOps = { "CREATE_LIKE", "COMPILE", "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String packageBodyURLPath = "/console/database/schema/packagebody";
    DBObjectsMCWInfo packageBodyMCWInfo = new DBObjectsMCWInfo("PACKAGE_BODIES",
         packageBodySQL, packagebodycolumns,
         packagebodycolumntypes, packageBodyURLPath);
  
    // getDescriptor maps the key PACKAGE_BODY to this descriptor, or to its CDB twin.
    s_packageBodyDesc = new DBObjectDescriptor ("PACKAGE_BODY", "PACKAGE_BODY",
              -1, s_packagebodyClassName, packageBodyURLPath,
              packageBodyPropOps,
              PLSqlObjectCommandHandler.getInstance(),
              packageBodyMCWInfo, 1, 0);
    
    
    // Same shape as the CDB package query, filtered on 'PACKAGE BODY'; owner, name, status, then
    // container.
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
  
    // CDB package-body descriptor; it gets positions 2, 1 from setSearchPackageBodysSql.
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
      
     
    // Procedure listing with the same columns and placeholder order as packages.
    String [] procedurecolumns = { "SCHEMA", "PROCEDURE_NAME", "CREATED", "LAST_MODIFIED", "STATUS" };
 
    int [] procedurecolumntypes = { 0, 100, 2,
                                    2, 0 };
                
    // Same operations as packages.
    String[] procedurePropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };; 

    String procedureURLPath = "/console/database/schema/procedure";
    DBObjectsMCWInfo procedureMCWInfo = new DBObjectsMCWInfo("PROCEDURES",
         procedureSQL, procedurecolumns,
         procedurecolumntypes,
         procedureURLPath);
  
    // Its SQL is replaced by setSearchProceduresSql on non-CDB lookups with a connection.
    s_procedureDesc = new DBObjectDescriptor ("PROCEDURE", "PROCEDURE",
              -1, s_procedureClassName, procedureURLPath,
              procedurePropOps,
              PLSqlObjectCommandHandler.getInstance(),
              procedureMCWInfo, 1, 0);

    
    // Owner, name, status, container; rows sorted by container, owner, name, created time.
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
  
    // CDB procedure descriptor; it gets positions 2, 1 at lookup.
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
      
     
    // Function listing with the same columns and placeholder order as procedures.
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
  
    // Its SQL is replaced by setSearchFunctionsSql on non-CDB lookups with a connection.
    s_functionDesc = new DBObjectDescriptor ("FUNCTION", "FUNCTION",
               -1, s_functionClassName,functionURLPath,
               functionPropOps,
               PLSqlObjectCommandHandler.getInstance(),
               functionMCWInfo, 1, 0);
     
    // Owner, name, status, container; rows sorted by container, owner, name, created time.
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
  
    // CDB function descriptor; it gets positions 2, 1 at lookup.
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
      
    // STATUS comes from dba_objects, while ENABLED_COLUMN is YES when dba_triggers.status is
    // ENABLED and NO otherwise. The join on owner and trigger name, with object_type 'TRIGGER',
    // picks the trigger's own object row. The three placeholders filter owner, trigger name and
    // object status.
    String [] triggercolumns = { "SCHEMA", "TRIGGER_NAME", "TYPE", "EVENT", "BASE_OBJ_TYPE",
      "BASE_OBJ_OWNER", "BASE_OBJ_NAME", "STATUS", "ENABLED_COLUMN"
    };
 
    // Only TRIGGER_NAME carries 100; the base-object columns are plain text.
    int [] triggercolumntypes  = { 0, 100, 0,
                                   0, 0, 0,
                                   0, 0, 0 };
                
    // Triggers are the only schema kind here that offers DISABLE and ENABLE.
    String[] triggerPropOps = { "CREATE_LIKE", "COMPILE", "CREATE_SYNONYM", "DISABLE",
      "ENABLE", "GENERATE_DDL", "SHOW_DEPENDENCIES"}; 

    String triggerURLPath = "/console/database/schema/trigger";
    DBObjectsMCWInfo triggerMCWInfo = new DBObjectsMCWInfo("TRIGGERS",
              triggerSQL, 
              triggercolumns,
              triggercolumntypes,
              triggerURLPath);
      
    // Uses TriggerCommandHandler; setSearchTriggersSql replaces its query on non-CDB lookups.
    s_triggerDesc = new DBObjectDescriptor ("TRIGGER", "TRIGGER",
               -1, s_triggerClassName,triggerURLPath,
               triggerPropOps,
               TriggerCommandHandler.getInstance(),
               triggerMCWInfo, 1, 0);
    
    // Triggers and objects are each joined to the same container row on CON_ID, so they are also
    // matched to each other within one container. Placeholders are owner, trigger name, status,
    // container.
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
      
    // PDB_NAME first, then the nine trigger columns.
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
      
    // CDB trigger descriptor; it gets positions 2, 1 at lookup.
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
      
    // REF_OBJECT_NAME comes from dbms_java.longname, which expands Java short names.
    // setSearchSynonymsSql swaps in a query without that call when the connection does not report
    // option 19.
    String [] synonymcolumns = { "SCHEMA", "SYNONYM", "OBJECT_SCHEMA", "REF_OBJECT_NAME", "LINK" };

    // 100 on both the synonym name and the referenced object name.
    int [] synonymcolumntypes  = { 0, 100, 0,
                                   100, 0 };

                
    // Synonym operations include CREATE_SYNONYM, so a synonym can be created on a synonym.
    String[] synonymPropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String synonymURLPath = "/console/database/schema/synonym";
    DBObjectsMCWInfo synonymMCWInfo = new DBObjectsMCWInfo("SYNONYMS",
              synonymSQL, 
              synonymcolumns,
              synonymcolumntypes,
              synonymURLPath);
      
    // SynonymDescriptor subclass, built with the usual non-CDB positions 1, 0.
    s_synonymDesc = new SynonymDescriptor ("SYNONYM", "SYNONYM",
               -1, s_synonymClassName,synonymURLPath,
               synonymPropOps,
               SynonymCommandHandler.getInstance(),
               synonymMCWInfo, 1, 0);
   
    // Placeholders: owner, synonym name, container. ORDER BY sorts container, owner, synonym name,
    // target owner.
    String cdb_synonymSQL = 
      "SELECT pdb.name, s.owner, s.synonym_name, s.table_owner, dbms_java.longname(s.table_name), s.db_link " +  
      "FROM v$containers pdb, sys.cdb_synonyms s " +
      "WHERE s.owner like ? AND s.synonym_name like ? " + 
      "and pdb.name like ? and pdb.CON_ID=s.CON_ID " + 
      " ORDER BY 1,2,3,4";
      
    // PDB_NAME, then the five synonym columns.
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
      
    // Unlike most CDB descriptors, this one also gets its query rewritten by setSearchSynonymsSql,
    // depending on option 19.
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
      
    // The DECODEs show the extreme minimum and maximum bound values as 'Unlimited', so MIN_VAL and
    // MAX_VAL come back as text and carry type 0.
    String [] sequencecolumns = { "SCHEMA", "SEQUENCE_NAME", "MIN_VAL", "MAX_VAL", "INTERVAL",
      "CYCLE", "ORDER", "CACHE" };
 
 
    // Only SEQUENCE_NAME is marked 100.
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
      
    // setSearchSequencesSql replaces the query when the connection has the extra privileges.
    s_sequenceDesc = new DBObjectDescriptor ("SEQUENCE", "SEQUENCE",
               -1, s_sequenceClassName,sequenceURLPath,
               sequencePropOps,
               SequenceCommandHandler.getInstance(),
               sequenceMCWInfo, 1, 0);
  
    // Owner, sequence name, container; same 'Unlimited' DECODEs as the non-CDB query.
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
      
    // CDB sequence descriptor; it gets positions 2, 1 at lookup.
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
      
    // The element-type DECODE shows a CLOB element as NCLOB when its character set is NCHAR_CS and
    // as CLOB otherwise. Only collections of type VARYING ARRAY are listed.
    String [] arraytypecolumns = { "SCHEMA", "ARRAYTYPE_NAME", "LIMIT", "ELEM_TYPE_SCHEMA", "ELEM_TYPE_NAME" };

    // Only ARRAYTYPE_NAME is marked 100; LIMIT is the upper_bound value.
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
      
    // ArrayTypeCommandHandler serves both array-type descriptors.
    s_arraytypeDesc = new DBObjectDescriptor ("ARRAYTYPE", "ARRAYTYPE",
            -1, s_arraytypeClassName,arraytypeURLPath,
            arraytypePropOps,
            ArrayTypeCommandHandler.getInstance(),
            arraytypeMCWInfo, 1, 0);
   
    // Owner, type name, container. The inner DECODE reads character_set_name from the same
    // cdb_coll_types row.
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
      
    // CDB array-type descriptor; it gets positions 2, 1 at lookup.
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
      
    // Owner, type name, incomplete flag and counts of attributes and methods, for types whose
    // typecode is OBJECT.
    String [] objecttypecolumns = { "SCHEMA", "OBJECTTYPE_NAME", "INCOMPLETE", "NUM_ATTRIBUTES", "NUM_METHODS;" };

    // Only OBJECTTYPE_NAME is marked 100.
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
      
    // setSearchObjectTypesSql rewrites this query for connections with the extra privileges.
    s_objecttypeDesc = new DBObjectDescriptor ("OBJECTTYPE", "OBJECTTYPE",
               -1, s_objecttypeClassName,objecttypeURLPath,
               objecttypePropOps,
               ObjectTypeCommandHandler.getInstance(),
               objecttypeMCWInfo, 1, 0);
    
    
    // Owner, type name, container; sorted by container, owner, type name.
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
    
    // CDB object-type descriptor; it gets positions 2, 1 at lookup.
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
      
    // Lists collections of type TABLE, the counterpart of the VARYING ARRAY filter for array
    // types. A CLOB element is shown as NCLOB when its character set is NCHAR_CS.
    String [] tabletypecolumns = { "SCHEMA", "TABLETYPE_NAME", "ELEM_TYPE_SCHEMA", "ELEM_TYPE_NAME" };

    // Only TABLETYPE_NAME is marked 100.
    int [] tabletypecolumntypes = { 0, 100, 0, 0 };
                
    String[] tabletypePropOps = { "CREATE_LIKE", "CREATE_SYNONYM",
      "GENERATE_DDL", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" }; 

    String tabletypeURLPath = "/console/database/schema/tabletype";
    DBObjectsMCWInfo tabletypeMCWInfo = new DBObjectsMCWInfo("TABLETYPES",
             tabletypeSQL, tabletypecolumns,
             tabletypecolumntypes, tabletypeURLPath);
      
    // TableTypeCommandHandler serves both table-type descriptors.
    s_tabletypeDesc = new DBObjectDescriptor ("TABLETYPE", "TABLETYPE",
              -1, s_tabletypeClassName, tabletypeURLPath,
              tabletypePropOps,
              TableTypeCommandHandler.getInstance(),
              tabletypeMCWInfo, 1, 0);
   
    // Owner, type name, container; sorted by container then owner.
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
      
    // CDB table-type descriptor; it gets positions 2, 1 at lookup.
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
     
    // The query self-joins dba_profiles so that each profile gets one row holding its CONNECT_TIME
    // limit and its SESSIONS_PER_USER limit. The single placeholder is compared with
    // upper(profile), so only an upper-case pattern can match a letter.
    String [] profilecolumns = { "PROFILE", "CONNECT_TIME", "CONCURRENT_SESSIONS" };
 
    // PROFILE carries 100; the two limit columns are plain text.
    int [] profilecolumntypes  = { 100, 0, 0  };
                
    String[] profilePropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES"  };; 

    String profileURLPath = "/console/database/security/profile";
    DBObjectsMCWInfo profileMCWInfo = new DBObjectsMCWInfo("PROFILES",
             profileSQL, profilecolumns,
             profilecolumntypes,
             profileURLPath);
  
    // One binding entry for the single profile-name placeholder.
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    profileMCWInfo.setSQLBindingMetadata(sqlBinding);
   
    // Name in column 0 and no owner column (-1). getDescriptor returns this descriptor unchanged
    // whatever the connection.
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
     
    // AUTHENTICATION is derived in the query. A role that requires a password shows APPLICATION
    // when dba_application_roles lists it and PASSWORD otherwise. A role that requires none shows
    // NONE; any other value is shown as stored.
    String [] rolecolumns = { "ROLE", "AUTHENTICATION" };
 
    // ROLE carries 100.
    int [] rolecolumntypes  = { 100, 0 };
                
    // Role operations include SHOW_GRANTEES, which no other descriptor here offers.
    String[] rolePropOps = { "CREATE_LIKE", "GENERATE_DDL", 
                                   "SHOW_GRANTEES"  };
    
    String roleURLPath = "/console/database/security/role";
    DBObjectsMCWInfo roleMCWInfo = new DBObjectsMCWInfo("ROLES",
             roleSQL, rolecolumns,
             rolecolumntypes,
             roleURLPath);

   // One entry for the upper(role) placeholder; as with profiles, the pattern must be upper case
   // to match letters.
   sqlBinding = new int[1];
   sqlBinding[0] = 0;
   roleMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    // Name in column 0, no owner column.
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
     
    // The query adds a synthetic PUBLIC row (status OPEN, no expiry or creation date) to the rows
    // of dba_users. The outer join to dba_tablespace_groups sets is_temp_group to TRUE when the
    // user's temporary tablespace is a group name. Rows are filtered by upper(username) and
    // deduplicated with DISTINCT.
    String [] usercolumns = { "USERNAME", "ACCOUNTSTATUS", "EXPIREDATE", "DEFAULTTABLESPACE",
      "TEMPTABLESPACE", "PROFILE", "CREATED"
    };
 
    // 100 on USERNAME and on both tablespace columns; 2 on the expiry and creation timestamps.
    int [] usercolumntypes  = { 100, 0, 2,
                                100, 100, 0, 2 };
                
    // User operations include locking, password expiry and grant/revoke pairs.
    String[] userPropOps = { "CREATE_LIKE", "EXPIREPASSWD", "GENERATE_DDL", "LOCK_USER", "UNLOCK_USER", "GRANT_CONNECT", "REVOKE_CONNECT", "GRANT_DVACCTMGR", "REVOKE_DVACCTMGR" };
    
    String userURLPath = "/console/database/security/user";
    DBObjectsMCWInfo userMCWInfo = new DBObjectsMCWInfo("USERS",
                 userSQL, usercolumns,
                usercolumntypes,
                userURLPath);

    // One entry for the upper(username) placeholder.
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    userMCWInfo.setSQLBindingMetadata(sqlBinding);

    // Name in column 0, no owner column.
    s_userDesc = new DBObjectDescriptor ("USER", "USER",
              -1, s_userClassName, userURLPath,
              userPropOps,
              UserCommandHandler.getInstance(),
              userMCWInfo, 0, -1);
    
    /**
         * DIRECTORY
         */

    String [] dirObjectColumns =  { "NAME", "PATH" };

    // 100 on NAME, 0 on PATH.
    int [] dirObjectColumnsTypes = {
      100,
      0
    };

    String [] dirObjectProps = { "CREATE_LIKE", "GENERATE_DDL" };
    // Filters on UPPER(DIRECTORY_NAME), so an upper-case pattern is needed to match letters.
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
    // One entry for the single directory-name placeholder.
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    dirMcwObj.setSQLBindingMetadata(sqlBinding);
    // Directory objects are not schema-qualified here: name column 0, owner -1.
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
          
           // Workspace operations are the only entries here named with a WORKSPACE_ prefix.
           String [] workspacePropOps = { "WORKSPACE_CREATE_SAVEPOINT_ACTION", "WORKSPACE_SHOW_DIFF_ACTION", "WORKSPACE_SHOW_CONFLICT_ACTION",
             "WORKSPACE_MERGE_ACTION", "WORKSPACE_COMPRESS_ACTION", "WORKSPACE_ROLLBACK_ACTION", "WORKSPACE_REFRESH_ACTION" };
           // This query has no placeholder, so it always returns every row of ALL_WORKSPACES; it
           // selects eleven columns against two labels.
           String workspaceopbsSQL = "select WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, CREATETIME, "+
                                           "DESCRIPTION, FREEZE_STATUS, FREEZE_MODE, FREEZE_WRITER, FREEZE_OWNER, CONTINUALLY_REFRESHED from ALL_WORKSPACES";
           // Unlike most paths here, this one has no leading /console.
           DBObjectsMCWInfo workspaceMcwObj = new DBObjectsMCWInfo("WORKSPACE_OBJECTS", workspaceopbsSQL, workspaceObjectColumns, workspaceObjectColumnsTypes, "database/workspacemgr/workspace"); 
       
          // One binding entry, although the query has no placeholder.
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          workspaceMcwObj.setSQLBindingMetadata(sqlBinding);
          // Name column 0, no owner column.
          workspaceObjectDesc = new DBObjectDescriptor("WORKSPACE_OBJECT", "WORKSPACE_OBJECT", -1, 
                                               oracle.sysman.emo.adm.workspacemgr.WorkspaceObject.class.getName(),
                                               "database/workspacemgr/workspace",workspacePropOps,
                                               WorkspaceObjectCommandHandler.getInstance(),
                                               workspaceMcwObj,0,-1);

    // Version Enabled Workspace Object

          String [] versionObjectColumns =  { };

          // No labels, types or operations for this listing.
          int [] versionObjectColumnsTypes = { };

          String [] versionObjectProps = { };
          // The first half lists tables from WMSYS.ALL_WM_VERSIONED_TABLES with VERSIONED set to
          // TRUE. The second half lists dba_tables rows with FALSE, excluding names matching
          // '%_AUX' and '%_LT'. UNION removes rows repeated across the halves. Placeholders
          // alternate table name and owner, twice.
          String versionObjectSQL = "select TABLE_NAME, OWNER ," + 
            "'TRUE' as VERSIONED " + 
            " from WMSYS.ALL_WM_VERSIONED_TABLES where table_name like ? and OWNER like ? union " +
            "select TABLE_NAME, OWNER , 'FALSE' as VERSIONED " + 
            " from sys.dba_tables where " + 
            " table_name not like '%_AUX' and table_name not like '%_LT' and table_name like ? and OWNER like ?";

          DBObjectsMCWInfo versionMcwObj = new DBObjectsMCWInfo(
         "VERSION_ENABLED_OBJECTS", versionObjectSQL, 
           versionObjectColumns, versionObjectColumnsTypes, "database/workspacemgr/versionedObject");
       
          // One binding entry for a query with four placeholders.
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          versionMcwObj.setSQLBindingMetadata(sqlBinding);
          // Version-enabled objects use name column 0 and no owner column.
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

          // All queue columns are plain text.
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

          // TRIM strips padding from the type and enable flags; the single placeholder filters
          // queue name only.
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

          // One entry for the queue-name placeholder.
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          queueMcwObj.setSQLBindingMetadata(sqlBinding);

          // Null operations, so the descriptor offers no actions for queues.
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

          // NUM_OF_QUEUES is the only numeric column (type 1).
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

          // The outer join to dba_queues keeps queue tables that have no queues, and COUNT(Q.NAME)
          // counts only joined queue names, giving 0 for them. COMPATIBLE shows 8.0 or 8.1 when
          // the value starts with those, and 10.0 for anything else.
          String qTableObjectSQL =
            "SELECT T.QUEUE_TABLE, T.OWNER, " +
            "COUNT(Q.NAME), T.TYPE, " +
            "DECODE(SUBSTR(T.COMPATIBLE,1,3), '8.0', '8.0', '8.1', '8.1', '10.0'), " +
            "T.USER_COMMENT " +
            "FROM SYS.DBA_QUEUE_TABLES T, SYS.DBA_QUEUES Q " +
            "WHERE T.OWNER LIKE ? AND T.QUEUE_TABLE LIKE ? " +
            "AND T.OWNER = Q.OWNER(+) " +
            "AND T.QUEUE_TABLE = Q.QUEUE_TABLE(+) " +
            "GROUP BY T.QUEUE_TABLE, T.OWNER, T.TYPE," +
            "T.COMPATIBLE, T.USER_COMMENT";

          // Grouped rows of queue tables for the QTABLE key.
          DBObjectsMCWInfo qTableMcwObj = new DBObjectsMCWInfo(
                                                "QTABLE_OBJECTS",
                                                qTableObjectSQL,
                                                qTableObjectColumns,
                                                qTableObjectColumnsTypes,
          "/console/database/dist/streams/queueTable");


          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          qTableMcwObj.setSQLBindingMetadata(sqlBinding);
          // Null operations, name column 0, no owner column.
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

    // Five text columns for subscribers.
    int [] subscrColumnTypes  = { 0, 0, 0, 0, 0 };

    String [] subscrPropOps = null;
    // Placeholders stand in the FROM list and for the queue name. The outer joins on queue, name,
    // address and protocol keep subscribers that have no matching rule row.
    String subscrSQL =
      "SELECT S.NAME, S.ADDRESS, R.RULE, S.TRANSFORMATION " +
      "from ? S, ? R WHERE S.QUEUE = ? AND " +
           "S.QUEUE = R.QUEUE(+) AND S.NAME = R.NAME(+) AND S.ADDRESS = R.ADDRESS(+) AND S.PROTOCOL = R.PROTOCOL(+) ORDER BY 1";

    // Subscriber listing with its own URL path under the streams area.
    DBObjectsMCWInfo subscrMcwObj =
      new DBObjectsMCWInfo("SUBSCRIBERS", subscrSQL, subscrColumns,
          subscrColumnTypes, "/console/database/dist/streams/queueSubscriber");

    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    subscrMcwObj.setSQLBindingMetadata(sqlBinding);
    // Null operations; name column 0, no owner column.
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

          // Six text columns for transformations.
          int [] transColumnType  = { 0, 0, 0, 0, 0, 0 };
    String [] transMCWProps = null;
    // Placeholders filter owner then transformation name; rows are sorted by name.
    String transSQL = "select name, owner, from_type, to_type, attribute, attribute_transformation from sys.dba_attribute_transformations where owner like ? and name like ? ORDER BY name";
    DBObjectsMCWInfo transMcwObj =
           new DBObjectsMCWInfo("TRANSFORMATION", transSQL, transColumn,
           transColumnType, "/console/database/dist/streams/transformation");
     sqlBinding = new int[1];
     sqlBinding[0] = 0;
     transMcwObj.setSQLBindingMetadata(sqlBinding);
     // Null operations; name column 0, no owner column.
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

          // Two text columns: destination and an enabled flag.
          int [] propagationScheduleObjectColumnsTypes = {
            0,  // 0
            0   // 1
          };

                // No Operations..
          String[] propagationScheduleObjectProps = null;

          // The two placeholders match the schema and queue name exactly (=), not by pattern.
          // ENABLED is 0 when the trimmed SCHEDULE_DISABLED value is Y and 1 otherwise. DISTINCT
          // collapses repeated destinations.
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

          // Null operations; name column 0, no owner column.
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
         // No placeholder: every refresh template is listed. The outer joins to the template sites
         // keep templates that have no site.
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
          // Null operations; name column 0, no owner column.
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
         // No placeholder: lists replication groups whose site row has snapmaster set to Y.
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
          // Null operations; name column 0, no owner column.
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
         // Master groups whose site is the local database. The site's dblink equals the global
         // name, or starts with the global name followed by '@'. The third column shows YES or NO
         // from masterdef.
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
          // Null operations; name column 0, no owner column.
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
         // Lists objects of the group bound to the placeholder, leaving out any object that also
         // appears in dba_repgenerated.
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
          // Uses MasterGroupCommandHandler, the same handler as the master group descriptor.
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
          // Three placeholders: upper-cased policy name, upper-cased object name, then owner
          // matched as given. Policies owned by XDB and the LBAC_RLSRC policy are left out.
          // Enabled shows 1 for YES and 0 for NO.
          String vpdPolicySQL = "SELECT t.POLICY_NAME,t.OBJECT_NAME,t.OBJECT_OWNER,s.OBJECT_TYPE,t.POLICY_GROUP,DECODE(ENABLE, 'YES', 1, 'NO', 0) FROM  DBA_POLICIES t, DBA_OBJECTS s WHERE UPPER(t.POLICY_NAME)  LIKE ? AND UPPER(t.OBJECT_NAME) LIKE ? AND t.OBJECT_OWNER LIKE ? AND s.OBJECT_NAME=t.OBJECT_NAME AND t.OBJECT_OWNER=s.OWNER AND t.OBJECT_OWNER NOT LIKE 'XDB' AND t.POLICY_NAME NOT LIKE 'LBAC_RLSRC'";

                DBObjectsMCWInfo PolicyMcwObj = new DBObjectsMCWInfo("POLICY", vpdPolicySQL, vpdPolicyColumns, vpdPolicyColumnsTypes, "/console/database/security/vpd/policy"); 
       
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          PolicyMcwObj.setSQLBindingMetadata(sqlBinding);
          // VPD policy descriptor under the key POLICY; null operations, name column 0.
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
        // All three placeholders compare upper-cased columns: policy group, owner, object name.
        String vpdPolicyGroupSQL = "select t.POLICY_GROUP,t.OBJECT_OWNER,t.OBJECT_NAME from DBA_POLICY_GROUPS t where UPPER(t.POLICY_GROUP) LIKE ? AND UPPER(t.OBJECT_OWNER) LIKE ? AND UPPER(t.OBJECT_NAME) LIKE ? ";

              DBObjectsMCWInfo PolicyGroupMcwObj = new DBObjectsMCWInfo("POLICY_GROUP", vpdPolicyGroupSQL, vpdPolicyGroupColumns, vpdPolicyGroupColumnsTypes, "/console/database/security/vpd/policyGroup"); 
       
        sqlBinding = new int[1];
        sqlBinding[0] = 0;
        PolicyGroupMcwObj.setSQLBindingMetadata(sqlBinding);
        // VPD policy group descriptor; null operations, name column 0.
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
          // Three placeholders on upper-cased schema, package and namespace. A fixed list of
          // namespaces and the LBACSYS schema are excluded from the result.
          String AppsContextSQL = "select * from  dba_context where UPPER(schema) like ? and UPPER(package) like ? and UPPER(namespace) like ? and namespace NOT  IN ('LT_CTX','STORAGE_CONTEXT','REGISTRY$CTX','EM_USER_CONTEXT','DR$APPCTX','SDO_SEM_CTX','LBAC_CTX','LBAC$LABELS','MAC$FACTOR','MAC$REALM','WK$CONTEXT','WK$CTX_LDAP','GLOBAL_AQCLNTDB_CTX','DBFS_CONTEXT') and schema NOT in ('LBACSYS')";

                DBObjectsMCWInfo AppsContextMcwObj = new DBObjectsMCWInfo("APPSCONTEXT", AppsContextSQL, AppsContextColumns, AppsContextColumnsTypes, "/console/database/security/vpd/appsContext"); 
       
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          AppsContextMcwObj.setSQLBindingMetadata(sqlBinding);
          // Application context descriptor; null operations, name column 0.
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

    // Group name, member count, total size in gigabytes, and whether the group is the database
    // default temporary tablespace.
    String [] tmptbsgrpcolumns = { "NAME", "MEMBERS", "TOTAL_SIZE_G", "DEFAULTTMPGRP" };
    // 100 on NAME, 1 on the two numeric columns.
    int [] tmptbsgrpcolumntypes   = { 100, 1, 1, 0 };
    // Column 2, TOTAL_SIZE_G, is passed as a numeric field. The query computes it as
    // SUM(bytes)/1024/1024/1024; for example, two temp files of 1073741824 bytes each give 2.
    int [] tmptbsgrpNumericFields = { 2 };
    String[] tmptbsgrpPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    String tmptbsgrpURLPath = "/console/database/storage/tmptbsgrp";
    // Six-argument form that also takes the numeric-field positions.
    DBObjectsMCWInfo tmptbsgrpMCWInfo = 
      new DBObjectsMCWInfo("TMPTBSGRPS", tmptbsgrpSQL, 
         tmptbsgrpcolumns,tmptbsgrpcolumntypes,tmptbsgrpURLPath,tmptbsgrpNumericFields);
    
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    tmptbsgrpMCWInfo.setSQLBindingMetadata(sqlBinding);
    
    // Name column 0, no owner column; getDescriptor returns it when isCDB is false.
    s_tmptbsgrpDesc = new DBObjectDescriptor("TMPTBSGRP","TMPTBSGRP", -1,
               s_tmptbsgrpClassName, tmptbsgrpURLPath,tmptbsgrpPropOps,
               TmptbsgrpCommandHandler.getInstance(),
               tmptbsgrpMCWInfo, 0, -1);
    
          // The container placeholder comes first, then the group name. The outer join to the
          // DEFAULT_TEMP_TABLESPACE property marks a group Yes when its name equals that property
          // value.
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
    // TOTAL_SIZE_G moves to column 3 because PDB_NAME is first.
    int [] cdb_tmptbsgrpNumericFields = { 3 };
    
    String[] cdb_tmptbsgrpPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    String cdb_tmptbsgrpURLPath = "/console/database/storage/tmptbsgrp";
    DBObjectsMCWInfo cdb_tmptbsgrpMCWInfo = 
      new DBObjectsMCWInfo("TMPTBSGRPS", cdb_tmptbsgrpSQL, 
         cdb_tmptbsgrpcolumns,cdb_tmptbsgrpcolumntypes,cdb_tmptbsgrpURLPath,cdb_tmptbsgrpNumericFields);
    
    // Container (3) first, then group name (0), matching the placeholder order in the CDB query.
    cdb_sqlBinding = new int[2];
    cdb_sqlBinding[0] = 3;
    cdb_sqlBinding[1] = 0; 

    cdb_tmptbsgrpMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    
    // setSearchTmptbsgrpSql sets its name position to 1 at lookup.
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

    // Active consumer groups other than OTHER_GROUPS, with their comments.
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
  
    // Name column 0, no owner column.
    s_rsrcdirDesc = new DBObjectDescriptor ("RESOURCE_DIRECTIVE", "RESOURCE_DIRECTIVE",
                                 -1, s_rsrcdirClassName, rsrcdirURLPath,
                                 rsrcdirPropOps,
                                 RsrcdirCommandHandler.getInstance(),
                                 rsrcdirMCWInfo, 0, -1);
    
    // Datafile Object
     String datafile80SQL = 
     "select c1,c2,c3,max(c4),max(c5),max(c6) from ( SELECT  v.name c1, t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024   / 1024, 0), '99999990.000') c4 ,  TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) /1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) / v.bytes * 100, 0), '990.00') c6 FROM (SELECT file_id, SUM(bytes) bytes  FROM sys.dba_free_space  GROUP BY file_id) s ,v$datafile v, sys.ts$ t WHERE ( (s.file_id  = v.file# ) and t.ts# = v.ts# ) UNION    SELECT  v.name c1 , t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024 / 1024, 0), '99999990.000') c4,  TO_CHAR( 0,'99999999.999') c5, TO_CHAR( 0, '990.00') c6 From v$datafile v, sys.ts$ t where t.ts#=v.ts# UNION  SELECT d.file_name c1, d.tablespace_name c2, v.status c3, TO_CHAR(NVL(d.bytes / 1024 / 1024, 0), '99999990.000') c4, TO_CHAR(NVL(t.bytes_cached/1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL(t.bytes_cached / d.bytes * 100, 0), '990.00') c6 FROM sys.dba_temp_files d, v$temp_extent_pool t, v$tempfile v WHERE t.file_id (+)= d.file_id AND (d.file_id = v.file#)  ) s where UPPER(c1) like UPPER(?) group by c1,c2,c3 ORDER BY 4 DESC";
   
    // The query unions three sources. The first gives data files that have free-space rows (used =
    // bytes minus free). The second gives every data file with zero used, so files without
    // free-space rows still appear. The third gives temp files with cached bytes as used. Grouping
    // by name, tablespace and status and taking MAX keeps one row per file. File names are matched
    // case-insensitively, largest first.
    String [] datafile80columns = { "FILENAME", "TABLESPACE", "STATUS", "SIZE_G", "USED_SIZE_G",
      "USED_PERCENT", "MAX_SIZE_G", "AUTO_EXTEND" };

         
    // 100 on FILENAME and TABLESPACE, 103 on USED_PERCENT, 1 on the size columns.
    int [] datafile80columntypes = { 100, 100, 0, 1, 1,
                                     103, 1, 0 };
    // Numeric-field positions 3 to 6: SIZE_G, USED_SIZE_G, USED_PERCENT, MAX_SIZE_G.
    int [] datafile80NumericFields = { 3, 4, 5, 6 };
            
    String[] datafile80PropOps = { "CREATE_LIKE", "GENERATE_DDL", "PLACE_ONLINE", "SHOW_DEPENDENCIES", 
              "SHOW_STGLAYOUT", "TAKE_OFFLINE" };

    // Shared by both datafile descriptors.
    String datafileURLPath = "/console/database/storage/datafile";
    
    // DatafileMCWInfo subclass, built with the numeric-field positions.
    DatafileMCWInfo datafile80MCWInfo = 
         new DatafileMCWInfo("DATAFILES", datafile80SQL,
            datafile80columns, datafile80columntypes,
            datafileURLPath, datafile80NumericFields );

    sqlBinding = new int[1];
    sqlBinding[0] = 0;

    datafile80MCWInfo.setSQLBindingMetadata(sqlBinding);
    
    // DatafileDescriptor subclass; name column 0, no owner column.
    s_datafileDesc =
      new DatafileDescriptor ("DATAFILE", "DATAFILE", 
            -1, s_datafileClassName,
            datafileURLPath, datafile80PropOps, 
            DatafileCommandHandler.getInstance(),
            datafile80MCWInfo, 0, -1);
     
   
    // Data files report used space as bytes minus summed free space; temp files report bytes_used
    // from gv$temp_extent_pool. Sizes are in gigabytes. For example, 4 GiB with 1 GiB free gives 3
    // used and 75 percent. Placeholders run file name, container, file name, container across the
    // two halves. Rows are sorted by container, then size descending.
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
    		 "(NVL(dtf.maxbytes,0)/1024/1024/1024), " +  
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
    // These non-CDB positions are replaced by 4 to 7 in setSearchDatafilesSql, because PDB_NAME
    // occupies column 0 here.
    int [] cdb_datafileNumericFields = { 3, 4, 5, 6 };
            
    String[] cdb_datafilePropOps = { "CREATE_LIKE", "GENERATE_DDL", "PLACE_ONLINE", "SHOW_DEPENDENCIES", 
              "SHOW_STGLAYOUT", "TAKE_OFFLINE" };

    DatafileMCWInfo cdb_datafileMCWInfo = 
         new DatafileMCWInfo("DATAFILES", cdb_datafileSQL,
            cdb_datafilecolumns, cdb_datafilecolumntypes,
            datafileURLPath, cdb_datafileNumericFields );

    // Matches the four placeholders: file name (0), container (3), then the same pair for the
    // temp-file half.
    cdb_sqlBinding = new int[4];
    cdb_sqlBinding[0] = 0;
    cdb_sqlBinding[1] = 3;
    cdb_sqlBinding[2] = 0;
    cdb_sqlBinding[3] = 3;
    cdb_datafileMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    
    // setSearchDatafilesSql sets its name position, numeric fields and used-percent column at
    // lookup.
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

    // Consumer groups not in PENDING status, or with null status, excluding OTHER_GROUPS. The
    // query also selects cpu_method, which has no label.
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
  
    // Name column 0, no owner column.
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

    // The inline view takes the plan name from v$rsrc_plan for con_id 1, upper-cased. A UNION with
    // one row selected from dual keeps the view from being empty, so the join to the plans always
    // has a row to compare. DECODE marks the plan with a matching name ACTIVE.
    String [] rsrccdbplncolumns = { "PLAN", "STATUS", "DESCRIPTION" };
    int [] rsrccdbplncolumntypes   = { 100, 0, 0 };
               
    // Plan operations start with ACTIVATE and DEACTIVATE.
    String[] rsrccdbplnPropOps = { "ACTIVATE", "CREATE_LIKE", "DEACTIVATE", "GENERATE_DDL" };
    String rsrccdbplnURLPath = "/console/database/instance/rsrcplnCDB";
    // Built as RsrcplnMCWInfo rather than the plain class.
    DBObjectsMCWInfo rsrccdbplnMCWInfo = new RsrcplnMCWInfo("RESOURCE_CDB_PLANS",
                                           rsrccdbplnSQL, rsrccdbplncolumns,
                                           rsrccdbplncolumntypes, rsrccdbplnURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rsrccdbplnMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    // Uses RsrcplnCommandHandler, shared with every resource plan descriptor here.
    s_rsrccdbplnDesc = new DBObjectDescriptor ("RESOURCE_CDB_PLAN", "RESOURCE_CDB_PLAN",
                                 -1, s_rsrccdbplnClassName, rsrccdbplnURLPath,
                                 rsrccdbplnPropOps,
                                 RsrcplnCommandHandler.getInstance(),
                                 rsrccdbplnMCWInfo, 0, -1);
    
    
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

    // Same layout as the CDB plan query, but the current plan comes from v$rsrc_plan rows where
    // is_top_plan is TRUE.
    String [] rsrcplncolumns = { "PLAN", "STATUS", "DESCRIPTION" };
    int [] rsrcplncolumntypes   = { 100, 0, 0 };
               
    String[] rsrcplnPropOps = { "ACTIVATE", "CREATE_LIKE", "DEACTIVATE", "GENERATE_DDL" };
    String rsrcplnURLPath = "/console/database/instance/rsrcpln";
    DBObjectsMCWInfo rsrcplnMCWInfo = new RsrcplnMCWInfo("RESOURCE_PLANS",
    		rsrcplnSQL, rsrcplncolumns, rsrcplncolumntypes, rsrcplnURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rsrcplnMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    // Returned for RESOURCE_PLAN when a non-null connection reports version 10.0 or higher.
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

  // The active plan here comes from the resource_manager_plan parameter in v$parameter, and the
  // fourth column is the literal Window.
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
  
    // Same key, URL and handler as s_rsrcplnDesc; only the query differs.
    s_rsrcplnDesc_pre10 = new DBObjectDescriptor ("RESOURCE_PLAN", "RESOURCE_PLAN",
                                 -1, s_rsrcplnClassName, rsrcpln_pre10URLPath,
                                 rsrcpln_pre10PropOps,
                                 RsrcplnCommandHandler.getInstance(),
                                 rsrcpln_pre10MCWInfo, 0, -1);
    
    
    // Rac Resource Plan (no SQL; the MCW info supplies its own data)
    String [] rac_rsrcplncolumns = { "NAME", "ACTIVE_INSTANCES", "DESCRIPTION" };
    int [] rac_rsrcplncolumntypes   = { 100, 0, 0 };
               
    // RAC plan operations combine activate and deactivate into one ACTIVATE_DEACTIVE key.
    String[] rac_rsrcplnPropOps = { "ACTIVATE_DEACTIVE", "CREATE_LIKE", "GENERATE_DDL" };
    String rac_rsrcplnURLPath = "/console/rac/racRsrcpln";
    DBObjectsMCWInfo rac_rsrcplnMCWInfo = new RacRsrcplnMCWInfo("RAC_RESOURCE_PLANS",
                       null, rac_rsrcplncolumns,
                       rac_rsrcplncolumntypes, rac_rsrcplnURLPath);
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    rac_rsrcplnMCWInfo.setSQLBindingMetadata(sqlBinding);
  
    // Returned for RAC_RESOURCE_PLAN regardless of connection.
    s_RacRsrcplnDesc = new DBObjectDescriptor ("RAC_RESOURCE_PLAN", "RAC_RESOURCE_PLAN",
                                 -1, s_racRsrcplnClassName, rac_rsrcplnURLPath,
                                 rac_rsrcplnPropOps,
                                 RsrcplnCommandHandler.getInstance(),
                                 rac_rsrcplnMCWInfo, 0, -1);
    
    
    // Archive Logs
    String archivelog8iSQL = "SELECT name, sequence#, thread#, first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time FROM v$archived_log WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR (? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) AND deleted='NO' ORDER BY 2 DESC";

    // When the bound value is wrapped in backslash-quote pairs, the wrapper is stripped and the
    // name is matched case-sensitively. Otherwise name and value are compared upper-cased. For
    // example, an 8-character value made of backslash, quote, arc%, backslash, quote becomes
    // substr(value, 3, 4) = arc%, while a plain arc% matches UPPER(name) against ARC%. Deleted
    // logs are excluded, newest sequence first.
    String [] archivelog8icolumns = { "COL_NAME", "COL_SEQUENCE", "COL_THREAD", "COL_FIRST_CHANGE_NUM",
      "COL_FIRST_TIME", "COL_ARCHIVAL_TIME" };

    // 100 on the name, 1 on sequence, thread and first change number, 2 on the two timestamps.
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

    // Five entries, one for each placeholder in the pattern test.
    sqlBinding = new int[5];
    sqlBinding[0] = 0;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    sqlBinding[3] = 0;
    sqlBinding[4] = 0;

    archivelog8iMCWInfo.setSQLBindingMetadata(sqlBinding);

    // Uses RbsegmentCommandHandler rather than a dedicated archived-log handler.
    s_archivelog8iDesc =
      new DBObjectDescriptor ("ARCHIVELOG", "ARCHIVELOG",
         -1, s_archivelogClassName,
         archivelog8iURLPath,archivelog8iPropOps,
         RbsegmentCommandHandler.getInstance(),
         archivelog8iMCWInfo, 0, -1);
    
    String archivelogSQL = "SELECT name, sequence#, thread#, backup_count, first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time FROM v$archived_log WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR (? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) AND deleted='NO' ORDER BY 2 DESC";

    // Adds COL_NUM_BACKUPS from backup_count after the thread column; otherwise the same matching
    // rules as the older query.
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

    // Returned for ARCHIVELOG unless a non-null connection reports a version below 9.0.0.
    s_archivelogDesc =
      new DBObjectDescriptor ("ARCHIVELOG", "ARCHIVELOG",
         -1, s_archivelogClassName,
         archivelogURLPath,archivelogPropOps,
         RbsegmentCommandHandler.getInstance(),
         archivelogMCWInfo, 0, -1);

    
    // Rollback Segment
    String rbsegmentSQL = "SELECT r.segment_name, r.status, r.tablespace_name, to_char(rs.extents), rs.rssize/1024/1024, rs.wraps, rs.shrinks,  rs.hwmsize/1024/1024, rs.xacts FROM sys.dba_rollback_segs r, v$rollstat rs WHERE r.segment_name like ? AND r.segment_id = rs.usn (+) AND substr(r.segment_name,1,7) != '_SYSSMU' ORDER BY 1,2,3";

    // The outer join to v$rollstat keeps segments that have no rollstat row, and the substr test
    // drops segments whose names start with _SYSSMU. Size and high-water mark are divided down to
    // megabytes.
    String [] rbsegmentcolumns = { "NAME", "STATUS", "TABLESPACE", "EXTENTS", "SIZE_M", "WRAPS",
      "SHRINKS", "HIGH_WATER_MARK_M", "ACTIVE_TRANS" };

    int [] rbsegmentcolumntypes = { 100, 0,
                                    0, 0,
                                    0, 0,
                                    0, 0,
                                    0 };
    // Positions 4 and 7: SIZE_M and HIGH_WATER_MARK_M.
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

    // Name column 0, no owner column.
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

      
    // Allocated size sums the data files and free space sums dba_free_space, both per tablespace
    // and both outer-joined. Used is allocated minus free, and the percentage is used divided by
    // allocated times 100, all in gigabytes. For example, 10 GiB allocated with 2.5 GiB free gives
    // 7.5 used and 75. Rows are sorted by allocated size, largest first.
    String [] tablespace80columns = { "NAME", "ALLOCATED_SIZE", "ALLOCATED_SPACE_USED",
      "ALLOCATED_SPACE_USED_PCT", "ALLOCATED_FREE_SPACE", "TYPE" };
 
    // 103 on ALLOCATED_SPACE_USED_PCT, 1 on the three size columns.
    int [] tablespace80columntypes = { 100, 1, 1, 103,
                                       1, 0 };
                
    // Numeric fields 1 to 4: the three sizes and the percentage.
    int [] tablespace80NumericFields = { 1, 2, 3, 4 };

    String[] tablespace80PropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL", "MAKE_READONLY",
                    "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC", "SHRINK_ADVICE_TS",
                    "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE" }; 

    
    // Shared by every tablespace descriptor.
    String tablespaceURLPath = "/console/database/storage/tablespace";
    
    // Built before its MCW info and passed to it below.
    sqlBinding = new int[1];
    sqlBinding[0] = 0;
    
    // TablespaceMCWInfo subclass, built with numeric-field positions.
    DBObjectsMCWInfo tablespace80MCWInfo = new TablespaceMCWInfo ("TABLESPACES",
                     tablespace80SQL, tablespace80columns,tablespace80columntypes, 
         tablespaceURLPath,tablespace80NumericFields);
    tablespace80MCWInfo.setSQLBindingMetadata(sqlBinding);

    // Uses Tablespace.class.getName() directly; there is no class-name constant for tablespaces.
    s_tablespace80Desc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
               -1, Tablespace.class.getName(),tablespaceURLPath,
               tablespace80PropOps,
               TablespaceCommandHandler.getInstance(),
               tablespace80MCWInfo, 0, -1);
    
 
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

    // The first branch covers everything except locally managed temporary tablespaces, using data
    // files minus free space. The second covers those temporary tablespaces, using temp files and
    // used blocks from gv$sort_segment times block size. Each branch has one placeholder.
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
 
    // 103 is used on both the percentage column and STATUS.
    int [] tablespace8icolumntypes = { 100, 1, 1, 103,
       1, 103, 1, 0, 0 };
                
    int [] tablespace8iNumericFields = { 1, 2, 3, 4 };

    String[] tablespace8iPropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL", "MAKE_READONLY", "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC", "SHRINK_ADVICE_TS", "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE" };
    
    DBObjectsMCWInfo tablespace8iMCWInfo = 
      new TablespaceMCWInfo ("TABLESPACES",tablespace8iSQL, 
           tablespace8icolumns,tablespace8icolumntypes, 
           tablespaceURLPath,tablespace8iNumericFields);
    // Two entries, one for each branch's placeholder.
    sqlBinding = new int[2];
    sqlBinding[0] = 0;
    sqlBinding[1] = 0;
    tablespace8iMCWInfo.setSQLBindingMetadata(sqlBinding);

    // Returned for versions from 8.1.5 up to, but not including, 9.0.0.
    s_tablespace8iDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
               -1, Tablespace.class.getName(),
               tablespaceURLPath, tablespace8iPropOps,
               TablespaceCommandHandler.getInstance(),
               tablespace8iMCWInfo, 0, -1);
    

    // Tablespace 9i object    
    
   String tablespace9iSQL =
     "WITH df AS (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name), tf AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name) SELECT d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM   dba_tablespaces d, df a, (SELECT  tablespace_name,          SUM(bytes) bytes FROM     dba_free_space GROUP BY tablespace_name ) f WHERE  d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND NOT d.contents    = 'UNDO' AND NOT    (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), NVL(t.ub*d.block_size, 0)/1024/1024/1024, NVL((t.ub*d.block_size) / a.bytes * 100, 0), a.autoext, (NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024), d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM   dba_tablespaces d, tf a, (SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.tablespace_name ) t WHERE  d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' and d.tablespace_name LIKE ? UNION ALL SELECT   d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), NVL(u.bytes, 0)/1024/1024/1024, NVL(u.bytes / a.bytes * 100, 0), a.autoext, NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM     dba_tablespaces d, df a, (SELECT  tablespace_name,         SUM(bytes) bytes FROM     dba_undo_extents where   status in ('ACTIVE','UNEXPIRED') GROUP BY tablespace_name ) u WHERE    d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents        = 'UNDO' AND d.tablespace_name LIKE ? ORDER BY 2 DESC";

    // Three branches. Permanent tablespaces use data files minus free space. Local temporary
    // tablespaces use sort-segment blocks times block size. UNDO tablespaces count ACTIVE and
    // UNEXPIRED undo extents as used. AUTO_EXTEND is YES when any file of the tablespace is
    // autoextensible.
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
                
    // Numeric fields skip AUTO_EXTEND at position 4: 1, 2, 3 and 5.
    int [] tablespace9iNumericFields = { 1, 2, 3, 5 };

    String[] tablespace9iPropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL", "MAKE_READONLY", "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC", "SHRINK_ADVICE_TS", "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE" };
    DBObjectsMCWInfo tablespace9iMCWInfo = 
      new TablespaceMCWInfo ("TABLESPACES",tablespace9iSQL, tablespace9icolumns,tablespace9icolumntypes, tablespaceURLPath,tablespace9iNumericFields);
    // Three entries, one for each branch's placeholder.
    sqlBinding = new int[3];
    sqlBinding[0] = 0;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    tablespace9iMCWInfo.setSQLBindingMetadata(sqlBinding);

    // Returned for versions from 9.0.0 up to, but not including, 10.0.
    s_tablespace9iDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
               -1, Tablespace.class.getName(),
               tablespaceURLPath, tablespace9iPropOps,
               TablespaceCommandHandler.getInstance(),
               tablespace9iMCWInfo, 0, -1);

    // 10g Tablespace Information
    String tablespaceSQL =
            "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((a.bytes - nvl(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(a.bytes - nvl(f.bytes, 0), 0) / 1024 / 1024 / 1024, nvl(f.bytes, 0) / 1024 / 1024 / 1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name ) a, (SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics ) u, (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f WHERE d.tablespace_name = a.tablespace_name (+) AND d.tablespace_name = f.tablespace_name (+) AND d.tablespace_name = u.tablespace_name (+) AND NOT d.contents = 'UNDO' AND NOT ( d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' ) AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / tf.bytes * 100, 0), tf.autoext, nvl(tf.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, ( nvl(tf.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, tf.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, (SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics ) u, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name ) tf WHERE  d.tablespace_name = tf.tablespace_name (+) AND d.tablespace_name = u.tablespace_name (+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / a.bytes * 100, 0), a.autoext, nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, ( nvl(a.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces   d, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name ) a, (SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics ) u WHERE d.tablespace_name = a.tablespace_name (+) AND d.tablespace_name = u.tablespace_name (+) AND d.contents = 'UNDO' AND d.tablespace_name LIKE ? ORDER BY 5 DESC";

    // Two percentages come back: AVAILABLE_SPACE_USED_PCT is the used_percent from
    // dba_tablespace_usage_metrics as text, and ALLOCATED_SPACE_USED_PCT is computed from the file
    // sizes. Rows are sorted by the fifth column, ALLOCATED_SIZE, largest first.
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
         
     // Numeric fields 1, 2, 4, 5, 6: both percentages and the three sizes.
     int [] tablespaceNumericFields = { 1, 2, 4, 5, 6 };
     // ENABLE_FASTSTART appears only in this descriptor's operations.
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

     // Returned for non-CDB tablespaces on 10.0 and later. setSearchTablespacesSql then chooses
     // between a free-space query and a block-level one by privilege.
     s_tablespaceDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
                                                -1, Tablespace.class.getName(),
                                                tablespaceURLPath, tablespacePropOps,
                                                TablespaceCommandHandler.getInstance(),
                                                tablespaceMCWInfo, 0, -1);

     String cdb_tablespaceSQL =
       "WITH df AS ( SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM cdb_data_files GROUP BY con_id, tablespace_name), um AS ( SELECT con_id, tablespace_name, used_space ub, used_percent FROM cdb_tablespace_usage_metrics), pdb AS ( SELECT con_id, name FROM v$containers WHERE name like ?) SELECT /*+ all_rows use_concat */ p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM cdb_tablespaces d, df a, um u, pdb p, (SELECT  CON_ID, tablespace_name,          SUM(bytes) bytes FROM     cdb_free_space GROUP BY CON_ID,tablespace_name ) f WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND NOT d.contents = 'UNDO' AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') AND d.tablespace_name LIKE ? AND p.con_id = d.con_id AND p.con_id = u.con_id(+) AND p.con_id = a.con_id(+) AND p.con_id = f.con_id(+) UNION ALL SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / tf.bytes * 100, 0), tf.autoext, NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, tf.cnt,  d.contents, d.extent_management, d.segment_space_management FROM cdb_tablespaces d, um u, pdb p, (SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM cdb_temp_files GROUP BY con_id, tablespace_name) tf WHERE d.tablespace_name = tf.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' AND d.tablespace_name LIKE ? AND p.con_id = d.con_id AND p.con_id = u.con_id(+) AND p.con_id = tf.con_id(+) UNION ALL SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM cdb_tablespaces d, df a, um u , pdb p WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents = 'UNDO' AND d.tablespace_name LIKE ? AND p.con_id = d.con_id AND p.con_id = u.con_id(+) AND p.con_id = a.con_id(+)";

     // The non-CDB 10.0 labels with PDB_NAME in front. The query has no ORDER BY.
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
         
     // The 10.0 numeric positions shifted by one for PDB_NAME.
     int [] cdb_tablespaceNumericFields = { 2, 3, 5, 6, 7 };
     String[] cdb_tablespacePropOps = { "ADD_DATAFILE", "CREATE_LIKE", "GENERATE_DDL", "MAKE_LOCAL",
                                       "MAKE_READONLY", "MAKE_WRITABLE", "PLACE_ONLINE", "REORGANIZE_TBSPC",
                                       "SHRINK_ADVICE_TS", "SHOW_DEPENDENCIES", "SHOW_SEGMENTS", "TAKE_OFFLINE"}; 
     DBObjectsMCWInfo cdb_tablespaceMCWInfo = new TablespaceMCWInfo ("TABLESPACES", cdb_tablespaceSQL,
                                                                     cdb_tablespacecolumns, cdb_tablespacecolumntypes, tablespaceURLPath, cdb_tablespaceNumericFields);
     // The container placeholder inside the WITH clause comes first (3), then one name placeholder
     // per union branch (0).
     cdb_sqlBinding = new int[4];
     cdb_sqlBinding[0] = 3;
     cdb_sqlBinding[1] = 0;
     cdb_sqlBinding[2] = 0;
     cdb_sqlBinding[3] = 0;
     cdb_tablespaceMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);

     // Returned for CDB tablespaces on 10.0 and later. setSearchTablespacesSql then sets its
     // numeric fields, status and percentage columns.
     s_cdb_tablespaceDesc = new DBObjectDescriptor ("TABLESPACE", "TABLESPACE",
    		 -1, Tablespace.class.getName(),
                    tablespaceURLPath, cdb_tablespacePropOps,
                    TablespaceCommandHandler.getInstance(),
                    cdb_tablespaceMCWInfo, 0, -1);
    
    // Redolog
    String redologSQL = "SELECT  group#, NLS_INITCAP(status), members, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), sequence#, first_change#, thread# FROM v$log WHERE group# LIKE ? ORDER BY 1";
    // Group, status, member count, archived flag, size in megabytes with three decimals, sequence
    // and first change number. The query also selects thread# last, without a label.
    String [] redologcolumns = { "GROUP", "STATUS", "NUM_MEMBERS", "ARCHIVED", "SIZE_M", "SEQUENCE",
      "FIRST_CHANGE_NUM" };

    int [] redologcolumntypes = { 100, 0,
                                  1, 0,
                                  1, 1,
                                  1 };
    // SIZE_M at position 4 is the numeric field.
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

    // Returned for REDOLOG unless the connection reports option 2.
    s_redologDesc =
      new DBObjectDescriptor ("REDOLOG", "REDOLOG",
        -1, RedoLogBean.class.getName(),
        redologURLPath,redologPropOps,
        RedoLogCommandHandler.getInstance(),
        redologMCWInfo,0,-1 );

    // Rac Redolog
    String racRedologSQL = "SELECT  group#, NLS_INITCAP(status), members, thread#, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), sequence#, first_change#, thread# FROM v$log WHERE group# LIKE ? ORDER BY 1";
    // Same as the plain redo log listing, with thread# inserted as column 3 (RAC_REDO_THREAD_COL).
    String [] racRedologcolumns = { "GROUP", "STATUS", "NUM_MEMBERS", "THREAD", "ARCHIVED", "SIZE_M",
      "SEQUENCE", "FIRST_CHANGE_NUM" };

    int [] racRedologcolumntypes = { 100, 0,
                                     1, 1,
                                     0, 1,
                                     1, 1 };
    // SIZE_M moves to position 5 because of the inserted THREAD column.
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
  
    // Returned for REDOLOG when a non-null connection reports option 2.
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
            
    // The outer join to javasnm maps a short object name to its long name; NVL falls back to the
    // short name when none exists. A name pattern matches on either the short or the long form.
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
   
    // Four entries for the four placeholders.
    sqlBinding = new int[4];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    sqlBinding[3] = 2;

    javasourceMCWInfo.setSQLBindingMetadata(sqlBinding);
    // setSearchJavaSourcesSql replaces the query on non-CDB lookups with a connection.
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
            
    // PDB_NAME, then the five Java source columns.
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
   
    // One entry per ? in the query above, in order: owner, status, short name, long name, then
    // the container name.
    cdb_sqlBinding = new int[5];
    cdb_sqlBinding[0] = 1;
    cdb_sqlBinding[1] = 2;
    cdb_sqlBinding[2] = 0;
    cdb_sqlBinding[3] = 0;
    cdb_sqlBinding[4] = 3;

    cdb_javasourceMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    // CDB Java source descriptor; it gets positions 2, 1 at lookup.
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
            
    // Same layout as Java sources, filtered on JAVA CLASS. Here the status placeholder comes after
    // the two name placeholders.
    String[] javaclasscolumns = { "SCHEMA", "JAVACLASS_NAME", "MCWS_JAVASOURCE_CREATED",
      "MCWS_JAVASOURCE_LAST_MODIFIED", "MCWS_JAVASOURCE_STATUS" };
  
    int [] javaclasscolumntypes = { 0, 100, 
                                    2, 2, 0};
               
    // No CREATE_LIKE or GENERATE_DDL for Java classes.
    String[] javaclassPropOps = { "COMPILE", "CREATE_SYNONYM", "OBJECT_PRIVS", "SHOW_DEPENDENCIES" };
    String javaclassURLPath = "/console/database/schema/javaClass";
    DBObjectsMCWInfo javaclassMCWInfo = 
      new DBObjectsMCWInfo("JAVACLASSES", javaclassSQL,
          javaclasscolumns, javaclasscolumntypes,
          javaclassURLPath);

    // Owner (1), short name (0), long name (0), status (2), following this query's placeholder
    // order.
    sqlBinding = new int[4];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    sqlBinding[2] = 0;
    sqlBinding[3] = 2;

    javaclassMCWInfo.setSQLBindingMetadata(sqlBinding);
    // setSearchJavaClassesSql replaces the query on non-CDB lookups with a connection.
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
    
    // Owner, both name patterns, status, then container (3).
    cdb_sqlBinding = new int[5];
    cdb_sqlBinding[0] = 1;
    cdb_sqlBinding[1] = 0;
    cdb_sqlBinding[2] = 0;
    cdb_sqlBinding[3] = 2;
    cdb_sqlBinding[4] = 3;
    
    cdb_javaclassMCWInfo.setSQLBindingMetadata(cdb_sqlBinding);
    // CDB Java class descriptor; it gets positions 2, 1 at lookup.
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
    
    // Owner, link name, username, host and creation time. The query has no ORDER BY, and no
    // binding metadata is set.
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

    // Returned for non-CDB DATABASE_LINK lookups; no query rewrite applies to it.
    s_databaseLinkDesc =       
      new DBObjectDescriptor ( "DATABASE_LINK", "DATABASE_LINK", -1,
             s_dbLinkClassName, 
             databaseLinkURLPath, databaseLinkPropOps, 
             DbLinkCommandHandler.getInstance(),
             databaseLinkMCWInfo, 1, 0);    
            
    
    // CDB Database Link
    
    //Schema
    String cdb_databaseLinkSQL = DBObjectsSQLList.DbLinkList12CDB;
    
    // PDB_NAME first; the query comes from DBObjectsSQLList.
    String[] cdb_databaseLinkcolumns = { "PDB_NAME", "SCHEMA", "DATABASE_LINKS", "DBLINK_USERNAME",
           "SERVICE_NAME", "MCWS_JAVASOURCE_CREATED" };
    
    int [] cdb_databaseLinkcolumntypes  = { 0, 0, 100, 0,
             0, 2};
                
    String[] cdb_databaseLinkPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    
    String cdb_databaseLinkURLPath = "/console/database/schema/dbLink";
    DBObjectsMCWInfo cdb_databaseLinkMCWInfo = 
      new DBObjectsMCWInfo("DATABASE_LINKS", cdb_databaseLinkSQL, cdb_databaseLinkcolumns,
             cdb_databaseLinkcolumntypes, cdb_databaseLinkURLPath);
    
    // setSearchDatabaseLinkSql sets its positions to 2, 1 at lookup.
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

    // VALID is the inverse of the invalid flag: Y becomes N and N becomes Y.
    String[] dimensionColumns = { "SCHEMA", "DIMENSION_NAME", "VALID" };
 
 
    int [] dimensionColumnTypes  = { 0, 100, 0 };
                
    String[] dimensionPropOps = { "SHOW_DEPENDENCIES", "GENERATE_DDL" };
    String dimensionURLPath = "/console/database/olap/dimension";
    DBObjectsMCWInfo dimensionMCWInfo = new DBObjectsMCWInfo("DIMENSIONS",
              dimensionSQL, 
              dimensionColumns,
              dimensionColumnTypes,
              dimensionURLPath);
      
    // Returned for non-CDB DIMENSION lookups.
    s_dimensionDesc = new DBObjectDescriptor ("DIMENSION", "DIMENSION",
               -1, s_dimensionClassName,dimensionURLPath,
               dimensionPropOps,
               DimensionCommandHandler.getInstance(),
               dimensionMCWInfo, 1, 0);

    // CDB Dimension
    String cdb_dimensionSQL = DBObjectsSQLList.DimensionsList12CDB;
    // PDB_NAME first; the query comes from DBObjectsSQLList.
    String[] cdb_dimensionColumns = { "PDB_NAME", "SCHEMA", "DIMENSION_NAME", "VALID" };
    
    
    int [] cdb_dimensionColumnTypes  = { 0, 0, 100, 0 };
    
    String[] cdb_dimensionPropOps = { "SHOW_DEPENDENCIES", "GENERATE_DDL" };
    
    String cdb_dimensionURLPath = "/console/database/olap/dimension";
    DBObjectsMCWInfo cdb_dimensionMCWInfo = new DBObjectsMCWInfo("DIMENSIONS",
								 cdb_dimensionSQL, 
								 cdb_dimensionColumns,
								 cdb_dimensionColumnTypes,
								 cdb_dimensionURLPath);
    
    // setSearchDimensionsSql sets its positions to 2, 1 at lookup.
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
   
    // Materialized views are read from dba_snapshots: owner, name, master owner, table and link,
    // type, updatable and log flags, and last refresh time.
    String[] mViewColumns = { "SCHEMA", ".MATERIALIZED_VIEW_SNAPSHOT", "MASTER_OWNER", "MASTER_TABLE",
            "MASTER_LINK", "TYPE", "UPDATABLE", "CAN_USE_LOG", "LAST_REFRESH" };
 
 
    int [] mViewColumnTypes   = { 0, 100, 0,
                                  0, 0, 0,
                                  0, 0, 2 };
                
    // The broadest operation list among schema objects, including refresh, explain and rewrite
    // entries.
    String[] mViewPropOps = { "CREATE_LIKE", "CREATE_SYNONYM", "COMPILE", "MVIEW_EXPLAIN",
                              "EXPLAIN_REWRITE", "GENERATE_DDL", "OBJECT_PRIVS", "ANALYZE",
                              "MVIEW_REFRESH", "MVIEW_ANALYZE", "SHRINK_ADVICE_SCHEMA", 
                              "SEGMENT_SHRINK", "SHOW_DEPENDENCIES" };

    String mViewURLPath = "/console/database/schema/mView";
    DBObjectsMCWInfo mViewMCWInfo = new DBObjectsMCWInfo("MATERIALIZED_VIEWS",
           mViewSQL, mViewColumns,
           mViewColumnTypes, mViewURLPath);
      
    // Returned for non-CDB MATERIALIZED_VIEW lookups.
    s_mViewDesc = new DBObjectDescriptor ("MATERIALIZED_VIEW", "MATERIALIZED_VIEW",
               -1, s_mViewClassName,mViewURLPath,
               mViewPropOps,
               MViewCommandHandler.getInstance(),
               mViewMCWInfo, 1, 0);

    // CDB MView 
    
    // Schema
    String cdb_mViewSQL = DBObjectsSQLList.MViewList12CDB;
    
    // PDB_NAME first; the query comes from DBObjectsSQLList.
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
    
    // setSearchMViewSql sets its positions to 2, 1 at lookup.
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

    // Log owner, log table and master table from dba_snapshot_logs.
    String[] mViewLogColumns = { "SCHEMA", "LOG_TABLE", "MASTER" };

    int [] mViewLogColumnTypes   = { 0, 100, 0 };
                
    String[] mViewLogPropOps = { "GENERATE_DDL", "SEGMENT_SHRINK", "SHOW_DEPENDENCIES" };

    String mViewLogURLPath = "/console/database/schema/mViewLog";
    DBObjectsMCWInfo mViewLogMCWInfo = new DBObjectsMCWInfo("MATERIALIZED_VIEW_LOGS",
           mViewLogSQL, mViewLogColumns,
           mViewLogColumnTypes, mViewLogURLPath);
      
    // Returned for non-CDB MATERIALIZED_VIEW_LOG lookups.
    s_mViewLogDesc = new DBObjectDescriptor ("MATERIALIZED_VIEW_LOG", "MATERIALIZED_VIEW_LOG",
               -1, s_mViewLogClassName, mViewLogURLPath, mViewLogPropOps,
               MViewLogCommandHandler.getInstance(), mViewLogMCWInfo, 1, 0);

    // CDB MViewLog
    
    //Schema  
    String cdb_mViewLogSQL = DBObjectsSQLList.MViewLogList12CDB;
    
    // PDB_NAME first; the query comes from DBObjectsSQLList.
    String [] cdb_mViewLogColumns = { "PDB_NAME", "SCHEMA", "LOG_TABLE", "MASTER" };
    
    int [] cdb_mViewLogColumnTypes   = { 0, 0, 100, 0 };
    
    String[] cdb_mViewLogPropOps = { "GENERATE_DDL", "SEGMENT_SHRINK", "SHOW_DEPENDENCIES" };
    
    String cdb_mViewLogURLPath = "/console/database/schema/mViewLog";
    DBObjectsMCWInfo cdb_mViewLogMCWInfo = new DBObjectsMCWInfo("MATERIALIZED_VIEW_LOGS",
								cdb_mViewLogSQL, cdb_mViewLogColumns,
								cdb_mViewLogColumnTypes, cdb_mViewLogURLPath);
    
    // setSearchMViewLogSql sets its positions to 2, 1 at lookup.
    s_cdb_mViewLogDesc = new DBObjectDescriptor ("MATERIALIZED_VIEW_LOG", "MATERIALIZED_VIEW_LOG",
						 -1, s_mViewLogClassName, cdb_mViewLogURLPath, cdb_mViewLogPropOps,
						 MViewLogCommandHandler.getInstance(), cdb_mViewLogMCWInfo, 1, 0);

    
    //  Refresh Group
   //Schema  
   String refGroupSQL = 
      "SELECT rowner, rname, decode(broken, 'Y', 'YES', 'NO'), " +
      "to_char(next_date,'YYYY-MM-DD HH24:MI:SS') next_date, interval " +
      "FROM dba_refresh WHERE rowner LIKE ? and rname LIKE ?";

    // BROKEN is YES when the flag is Y and NO otherwise; NEXT_DATE is formatted text.
    String[] refGroupColumns = { "SCHEMA", "NAME", "BROKEN", "NEXT_DATE", "INTERVAL" };

    int [] refGroupColumnTypes   = { 0, 100, 0, 2, 0 };
                
    String[] refGroupPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };

    String refGroupURLPath = "/console/database/schema/refGroup";
    DBObjectsMCWInfo refGroupMCWInfo = new DBObjectsMCWInfo("REFRESH_GROUPS",
           refGroupSQL, refGroupColumns,
           refGroupColumnTypes, refGroupURLPath);
      
    // Returned for non-CDB REFRESH_GROUP lookups.
    s_refGroupDesc = new DBObjectDescriptor ("REFRESH_GROUP", "REFRESH_GROUP",
               -1, s_refGroupClassName, refGroupURLPath, refGroupPropOps,
               RefGroupCommandHandler.getInstance(), refGroupMCWInfo, 1, 0);

    // CDB Refresh Group
    
    //Schema  
    String cdb_refGroupSQL = DBObjectsSQLList.RefGroupList12CDB;
    
    // PDB_NAME first; the query comes from DBObjectsSQLList.
    String [] cdb_refGroupColumns = { "PDB_NAME", "SCHEMA", "NAME", "BROKEN", "NEXT_DATE", "INTERVAL" };
    
    int [] cdb_refGroupColumnTypes   = { 0, 0, 100, 0, 2, 0 };
	 
    String[] cdb_refGroupPropOps = { "CREATE_LIKE", "GENERATE_DDL", "SHOW_DEPENDENCIES" };
    
    String cdb_refGroupURLPath = "/console/database/schema/refGroup";
    DBObjectsMCWInfo cdb_refGroupMCWInfo = new DBObjectsMCWInfo("REFRESH_GROUPS",
								cdb_refGroupSQL, cdb_refGroupColumns,
								cdb_refGroupColumnTypes, cdb_refGroupURLPath);
    
    // setSearchRefGroupSql sets its positions to 2, 1 at lookup.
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
        
    // Tables named AW$ followed by anything, read from all_tables, each with a constant Y in the
    // VALID column.
    String [] analyticcolumns = { "SCHEMA", "ANALYTIC_NAME", "VALID" };

    int [] analyticcolumntypes   = { 0, 100, 0 };
                
    String[] analyticPropOps = { "REFRESH" };
    String analyticURLPath = "/console/database/olap/analytic";
    DBObjectsMCWInfo analyticMCWInfo = new DBObjectsMCWInfo("ANALYTICS",
              analyticSQL, analyticcolumns,
              analyticcolumntypes, analyticURLPath);
    
    // The handler is loaded by name at run time and cast to DBObjectCommandHandler.
    String ANTCHandlerClassName = "oracle.olap.awadmin.analytic.AnalyticCommandHandler";
    // Any Exception here leaves s_analyticDesc null, so getDescriptor("ANALYTIC") returns null.
    // That covers a missing class, an instantiation failure and a handler of the wrong type. A
    // linkage Error is not an Exception and would escape this block.
    try
    {
      Class ANTCommandHandlerClass = Class.forName(ANTCHandlerClassName);
      // newInstance needs an accessible no-argument constructor on the handler class.
      DBObjectCommandHandler handler =  (DBObjectCommandHandler) ANTCommandHandlerClass.newInstance();
  
      // Uses the literal bean class name rather than s_analyticClassName, which holds the same
      // value.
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
    // Public is YES when local is NO. StorageType is BINARY when the BINARY column is YES.
    // Otherwise it is CLOB when the schema's SQLType attribute says CLOB, and CLOB /
    // OBJECT-RELATIONAL in every other case.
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

    sqlBinding = new int[2];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    xdbSchemaMCWInfo.setSQLBindingMetadata(sqlBinding);
    
    // Returned for XMLSCHEMA when a non-null connection reports version 11.0 or higher.
    s_xdbSchemaDesc = new DBObjectDescriptor ("XMLSCHEMA", "XMLSCHEMA",
                                 -1, s_XMLSchemaClassName, xdbSchemaURLPath,
                                 xdbSchemaPropOps,
                                 XMLSchemaCommandHandler.getInstance(),
                                 xdbSchemaMCWInfo,1,0);

    // XML Schema without the BINARY storage column
    s_xdbSchemaDesc_90 = null;
    // Same as the query above, with only the SQLType test deciding the storage type.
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
    
    // Same key, labels and handler as s_xdbSchemaDesc.
    s_xdbSchemaDesc_90 = new DBObjectDescriptor ("XMLSCHEMA", "XMLSCHEMA",
                                 -1, s_XMLSchemaClassName, xdbSchemaURLPath90,
                                 xdbSchemaPropOps90,
                                 XMLSchemaCommandHandler.getInstance(),
                                 xdbSchemaMCWInfo90,1,0);
    
    // XML Table
    s_xmlTableDesc = null;
    // Owner, table, schema, element and storage type from DBA_XML_TABLES; placeholders filter
    // owner and table name.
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
    // Reuses the table bean class and TableCommandHandler under the key XMLTABLE.
    s_xmlTableDesc = new DBObjectDescriptor ("XMLTABLE", "XMLTABLE",
                                 -1, s_tableClassName, xmlTableURLPath90,
                                 xmlTablePropOps90,
                                 TableCommandHandler.getInstance(),
                                 xmlTableMCWInfo90,1,0);
    
    // XML Index
    s_xmlIndexDesc = null;
    // The inline stylesheet turns the index PARAMETERS into one string: EXCLUDE: when the paths
    // element has an exclude attribute, then the paths in brackets, separated by commas. For
    // example, paths /a and /b with exclude give EXCLUDE:[/a,/b], and no paths give [].
    String xmlIndexSQL90 = "SELECT INDEX_OWNER, INDEX_NAME, TABLE_OWNER, TABLE_NAME, PATH_TABLE_NAME, XMLTRANSFORM(PARAMETERS, XMLTYPE.CREATEXML('<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
           "<xsl:stylesheet xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" version=\"1.0\">" +
           "<xsl:template match=\"/\"><xsl:if test=\"parameters/paths/@exclude\"><xsl:text>EXCLUDE:</xsl:text></xsl:if><xsl:text>[</xsl:text>" +
           "<xsl:for-each select=\"parameters/paths/path\"><xsl:value-of select=\".\"/><xsl:if test=\"position()!=last()\">" +
           "<xsl:text>,</xsl:text></xsl:if></xsl:for-each><xsl:text>]</xsl:text></xsl:template></xsl:stylesheet>'))."+
           "getStringVal(), ASYNC, STALE, PEND_TABLE_NAME FROM SYS.DBA_XML_INDEXES WHERE INDEX_OWNER " +
                    "like ? AND INDEX_NAME like ? ORDER BY 1, 2";
    	
        // PATHS is the transformed parameter string.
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
        // Reuses the index bean class and IndexCommandHandler as a plain DBObjectDescriptor, not
        // an IndexDescriptor.
        s_xmlIndexDesc = new DBObjectDescriptor ("XML_INDEX", "XML_INDEX",
                                 -1, s_indexClassName, xmlIndexURLPath90,
                                 xmlIndexPropOps90,
                                 IndexCommandHandler.getInstance(),
                                 xmlIndexMCWInfo90,1,0);
    

    // XML View
    s_xmlViewDesc = null;
    // Combines XMLTYPE views found through DBA_VIEWS joined to OBJ$ on name, with STATUS other
    // than 1, and the rows of DBA_XML_VIEWS. UNION removes rows present in both.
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
    
    // setSearchXMLViewsSql swaps OBJ$ for the edition view under option 25 whenever this
    // descriptor is looked up with a connection.
    s_xmlViewDesc = new DBObjectDescriptor ("XMLVIEW", "XMLVIEW",
                                 -1, s_viewClassName, xmlViewURLPath,
                                 xmlViewPropOps,
                                 ViewCommandHandler.getInstance(),
                                 xmlViewMCWInfo,1,0);
    
    // XML Columns 
    s_xmlColumnDesc = null;
     // The second placeholder filters column_name, not table_name.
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
       
    	  // Reuses the table bean class and TableCommandHandler under the key XMLCOLUMN.
    	  s_xmlColumnDesc = new DBObjectDescriptor ("XMLCOLUMN", "XMLCOLUMN",
                                 -1, s_tableClassName, xmlColumnURLPath,
                                 xmlColumnPropOps,
                                 TableCommandHandler.getInstance(),
                                 xmlColumnMCWInfo,1,0);
         
    
    // XDB ACL
    s_xdbACLDesc = null;
    
    // Owner and timestamps are extracted from each resource's XML. Only resources whose path
    // contains /acls are listed.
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
    
    // XDBACLCommandHandler; only SHOW_DEPENDENCIES is offered.
    s_xdbACLDesc = new DBObjectDescriptor ("XDBACL", "XDBACL",
                                 -1, s_XDBACLClassName, xdbACLURLPath,
                                 xdbACLPropOps,
                                 XDBACLCommandHandler.getInstance(),
                                 xdbACLMCWInfo,1,0);
    
    // XDB Resource
    s_xdbResDesc = null;
    // under_path with depth 1 limits the listing to resources directly under the root folder. The
    // last column shows Container when the Container attribute is true and Resource otherwise.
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
    
    // No column here carries 100.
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
    // Enabled shows 1 for ENABLED and 0 for DISABLED.
    String olsPolicySQL = "SELECT POLICY_NAME, DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0), COLUMN_NAME FROM LBACSYS.DBA_SA_POLICIES WHERE POLICY_NAME LIKE ?";

          DBObjectsMCWInfo olsPolicyMcwObj = new DBObjectsMCWInfo("OLS_POLICIES", olsPolicySQL, olsPolicyColumns, olsPolicyColumnsTypes, "/console/database/security/ols/policy"); 
   
           sqlBinding = new int[1];
           sqlBinding[0] = 0;
           olsPolicyMcwObj.setSQLBindingMetadata(sqlBinding);
           // Policy and its handler are written fully qualified because the imported simple names
           // Policy and PolicyCommandHandler would refer to the VPD classes.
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
                  // The policy name must match exactly; the label is matched as a pattern.
                  String olsDataLabelSQL = "SELECT label, label_tag FROM lbacsys.dba_sa_data_labels WHERE policy_name = ? and label LIKE ? ORDER BY 1";

                        DBObjectsMCWInfo olsDataLabelMcwObj = new DBObjectsMCWInfo("OLS_DATA_LABELS", olsDataLabelSQL, olsDataLabelColumns, olsDataLabelColumnsTypes, "/console/database/security/ols/policy/datalabel"); 
               
                        sqlBinding = new int[1];
                        sqlBinding[0] = 0;
                        olsDataLabelMcwObj.setSQLBindingMetadata(sqlBinding);
                        // Null operations; name column 0, no owner column.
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
          // Exact policy name, user name pattern; the query selects four columns against one
          // label.
          String olsPolicyAuthSQL = "SELECT USER_NAME, MAX_READ_LABEL, MAX_WRITE_LABEL, USER_PRIVILEGES FROM LBACSYS.DBA_SA_USERS WHERE POLICY_NAME = ? AND USER_NAME LIKE ?";

          DBObjectsMCWInfo olsPolicyAuthMcwObj = new DBObjectsMCWInfo("OLS_POLICY_AUTH_OBJS", olsPolicyAuthSQL, olsPolicyAuthColumns, olsPolicyAuthColumnsTypes, "/console/database/security/ols/policy/auth");
   
          sqlBinding = new int[1];
          sqlBinding[0] = 0;
          olsPolicyAuthMcwObj.setSQLBindingMetadata(sqlBinding);
          // Returned for the lookup key OLSAUTHOBJ.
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
           // Exact policy name, then schema and table patterns; status is shown as 1 or 0.
           String olsPolicyApplSQL = "SELECT TABLE_NAME, SCHEMA_NAME, TABLE_OPTIONS, DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) FROM LBACSYS.DBA_SA_TABLE_POLICIES WHERE POLICY_NAME = ? AND SCHEMA_NAME LIKE ? AND TABLE_NAME LIKE ?";

           DBObjectsMCWInfo olsPolicyApplMcwObj = new DBObjectsMCWInfo("OLS_POLICY_APPL_OBJS", olsPolicyApplSQL, olsPolicyApplColumns, olsPolicyApplColumnsTypes, "/console/database/security/ols/policy/appl");
  
           sqlBinding = new int[1];
           sqlBinding[0] = 0;
           olsPolicyApplMcwObj.setSQLBindingMetadata(sqlBinding);
           // Returned for the lookup key OLSAPPLOBJ.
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
    // Prints the query text to standard output each time the class is initialised.
    System.out.println("SQL:" + auto_indexSQL);
    // VISIBILITY and AUTO_INDEX are inserted after TABLE_TYPE. Columns from TABLESPACE on sit two
    // places further right than in s_indexDesc, while the five positions given to IndexDescriptor
    // are unchanged.
    String [] auto_indexcolumns = { "TABLE_OWNER", "TABLE", "INDEXED_COLUMNS", "INDEX_OWNER", "INDEX",
           "TABLE_TYPE", "VISIBILITY", "AUTO_INDEX", "TABLESPACE", "PARTITIONED", "LAST_ANALYZED" };

    // Eleven codes for the eleven labels, with 100 again on TABLE and INDEX.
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
    // Owner (1), index name (0), and 4 for the third placeholder, which filters the auto column.
    sqlBinding = new int[3];
    sqlBinding[0] = 1;
    sqlBinding[1] = 0;
    sqlBinding[2] = 4;
    auto_indexMCWInfo.setSQLBindingMetadata(sqlBinding);
     
    // Same key, class, URL path and handler as s_indexDesc; only the query and columns differ.
    s_auto_indexDesc = new IndexDescriptor ("INDEX", "INDEX",
                                -1, s_indexClassName, auto_indexURLPath,
                                auto_indexPropOps,
                                IndexCommandHandler.getInstance(),
                                auto_indexMCWInfo, 4, 3, 0, 1, 5);
   
  }
    
    /**
     * No connection and no container. Every connection-based choice takes its null branch: no
     * query is rewritten, and version-dependent types fall back to their defaults.
     */
    public static DBObjectDescriptor getDescriptor(final String type) {
        return getDescriptor(type, null);
    }
    
    /**
     * Non-CDB lookup with a connection; see the three-argument form for how types are resolved.
     */
    public static DBObjectDescriptor getDescriptor(final String type, final EMConnection conn) {
        return getDescriptor(type, conn, false);
    }
    
    /**
     * Returns the shared descriptor for a type key, or null for a null or unknown key. For many
     * schema types it first rewrites the query or column positions of the shared descriptors,
     * based on conn and isCDB.
     */
    public static DBObjectDescriptor getDescriptor(String type, final EMConnection conn, final boolean isCDB) {
        DBObjectDescriptor desc = null;
        // Partition types map to their parent listings before the null check; calling equals on
        // the literal keeps a null type from throwing here.
        if ("TABLE PARTITION".equals(type)) {
            type = "TABLE";
        }
        if ("INDEX PARTITION".equals(type)) {
            type = "INDEX";
        }
        // A null type returns null without touching any descriptor.
        if (type == null) {
            desc = null;
        }
        else if (type.equals("ALL_SCHEMA_TYPE")) {
            // The query is set for the connection before the descriptor is picked. With isCDB
            // true, only the CDB descriptor's column positions change.
            setSearchAllTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_allSchemaTypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_allSchemaTypeDesc;
            }
        }
        else if (type.equals("VIEW")) {
            // As with every schema type here, the non-CDB SQL update happens on s_viewDesc even
            // when the CDB descriptor is returned.
            setSearchViewsSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_viewDesc;
            }
            else {
                desc = DBObjectDescriptors.s_viewDesc;
            }
        }
        else if (type.equals("TABLE")) {
            setSearchTablesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_tableDesc;
            }
            else {
                desc = DBObjectDescriptors.s_tableDesc;
            }
        }
        else if (type.equals("PACKAGE")) {
            setSearchPackagesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_packageDesc;
            }
            else {
                desc = DBObjectDescriptors.s_packageDesc;
            }
        }
        else if (type.equals("PACKAGE_BODY")) {
            setSearchPackageBodysSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_packageBodyDesc;
            }
            else {
                desc = DBObjectDescriptors.s_packageBodyDesc;
            }
        }
        else if (type.equals("PROCEDURE")) {
            setSearchProceduresSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_procedureDesc;
            }
            else {
                desc = DBObjectDescriptors.s_procedureDesc;
            }
        }
        else if (type.equals("FUNCTION")) {
            setSearchFunctionsSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_functionDesc;
            }
            else {
                desc = DBObjectDescriptors.s_functionDesc;
            }
        }
        else if (type.equals("TRIGGER")) {
            setSearchTriggersSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_triggerDesc;
            }
            else {
                desc = DBObjectDescriptors.s_triggerDesc;
            }
        }
        else if (type.equals("INDEX")) {
            // Checked in order: a CDB request, then a connection reporting 19 or higher, then the
            // plain descriptor. setSearchIndexesSql has already rewritten only s_indexDesc, so
            // s_auto_indexDesc keeps its static query.
            setSearchIndexesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_indexDesc;
            }
            else if (conn != null && conn.isVersionEqualOrHigher("19")) {
                desc = DBObjectDescriptors.s_auto_indexDesc;
            }
            else {
                desc = DBObjectDescriptors.s_indexDesc;
            }
        }
        else if (type.equals("SYNONYM")) {
            setSearchSynonymsSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_synonymDesc;
            }
            else {
                desc = DBObjectDescriptors.s_synonymDesc;
            }
        }
        else if (type.equals("SEQUENCE")) {
            setSearchSequencesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_sequenceDesc;
            }
            else {
                desc = DBObjectDescriptors.s_sequenceDesc;
            }
        }
        else if (type.equals("ARRAYTYPE")) {
            setSearchArrayTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_arraytypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_arraytypeDesc;
            }
        }
        else if (type.equals("OBJECTTYPE")) {
            setSearchObjectTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_objecttypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_objecttypeDesc;
            }
        }
        else if (type.equals("TABLETYPE")) {
            setSearchTableTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_tabletypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_tabletypeDesc;
            }
        }
        else if (type.equals("PROFILE")) {
            // Profiles, roles, users and most security, streams and replication kinds are returned
            // without any rewrite, whatever the connection or container flag.
            desc = DBObjectDescriptors.s_profileDesc;
        }
        else if (type.equals("ROLE")) {
            desc = DBObjectDescriptors.s_roleDesc;
        }
        else if (type.equals("USER")) {
            desc = DBObjectDescriptors.s_userDesc;
        }
        else if (type.equals("DIRECTORY_OBJECT")) {
            desc = DBObjectDescriptors.dirObjectDesc;
        }
        else if (type.equals("QUEUE")) {
            desc = DBObjectDescriptors.queuesObjectDesc;
        }
        else if (type.equals("WORKSPACE_OBJECT")) {
            desc = DBObjectDescriptors.workspaceObjectDesc;
        }
        else if (type.equals("VERSION_ENABLED_OBJECT")) {
            desc = DBObjectDescriptors.versionedObjectDesc;
        }
        else if (type.equals("QTABLE")) {
            desc = DBObjectDescriptors.qTableObjectDesc;
        }
        else if (type.equals("SUBSCRIBER")) {
            desc = DBObjectDescriptors.subscrObjectDesc;
        }
        else if (type.equals("PROPAGATIONSCHEDULE")) {
            desc = DBObjectDescriptors.propagationScheduleObjectDesc;
        }
        else if (type.equals("TRANSFORMATION")) {
            desc = DBObjectDescriptors.transformationDesc;
        }
        else if (type.equals("MATVIEW_GROUP")) {
            desc = DBObjectDescriptors.mvgroupDesc;
        }
        else if (type.equals("MGRP_TYPE")) {
            // Several lookup keys differ from the descriptor's own key: MGRP_TYPE returns
            // MASTER_GROUP, REP_OBJ_TYPE returns REP_OBJ, LSPOLICY returns OLS_POLICY, and
            // OLS_DATA_LABEL_ID, OLSAPPLOBJ and OLSAUTHOBJ return the label-security descriptors.
            desc = DBObjectDescriptors.masterGrpDesc;
        }
        else if (type.equals("REP_OBJ_TYPE")) {
            desc = DBObjectDescriptors.repObjectDesc;
        }
        else if (type.equals("MVTEMPLATE")) {
            desc = DBObjectDescriptors.tempDesc;
        }
        else if (type.equals("POLICY")) {
            desc = DBObjectDescriptors.vpdPolicyDesc;
        }
        else if (type.equals("POLICY_GROUP")) {
            desc = DBObjectDescriptors.vpdPolicyGroupDesc;
        }
        else if (type.equals("APPSCONTEXT")) {
            desc = DBObjectDescriptors.appsContextDesc;
        }
        else if (type.equals("LSPOLICY")) {
            desc = DBObjectDescriptors.olsPolicyDesc;
        }
        else if (type.equals("OLS_DATA_LABEL_ID")) {
            desc = DBObjectDescriptors.olsDataLabelDesc;
        }
        else if (type.equals("OLSAPPLOBJ")) {
            desc = DBObjectDescriptors.olsPolicyApplDesc;
        }
        else if (type.equals("OLSAUTHOBJ")) {
            desc = DBObjectDescriptors.olsPolicyAuthDesc;
        }
        else if (type.equals("RESOURCE_DIRECTIVE")) {
            desc = DBObjectDescriptors.s_rsrcdirDesc;
        }
        else if (type.equals("RESOURCE_GROUP")) {
            desc = DBObjectDescriptors.s_rsrcgrpDesc;
        }
        else if (type.equals("RESOURCE_CDB_PLAN")) {
            desc = DBObjectDescriptors.s_rsrccdbplnDesc;
        }
        else if (type.equals("RESOURCE_PLAN")) {
            // A null connection takes the pre-10 descriptor.
            if (conn != null && conn.isVersionEqualOrHigher("10.0")) {
                desc = DBObjectDescriptors.s_rsrcplnDesc;
            }
            else {
                desc = DBObjectDescriptors.s_rsrcplnDesc_pre10;
            }
        }
        else if (type.equals("RAC_RESOURCE_PLAN")) {
            desc = DBObjectDescriptors.s_RacRsrcplnDesc;
        }
        else if (type.equals("ARCHIVELOG")) {
            // A null connection takes the newer archived-log descriptor; only a connection known
            // to be older than 9.0.0 gets the 8i one.
            if (conn != null && !conn.isVersionEqualOrHigher("9.0.0")) {
                desc = DBObjectDescriptors.s_archivelog8iDesc;
            }
            else {
                desc = DBObjectDescriptors.s_archivelogDesc;
            }
        }
        else if (type.equals("RB_SEGMENT")) {
            desc = DBObjectDescriptors.s_rbsegmentDesc;
        }
        else if (type.equals("TMPTBSGRP")) {
            // For CDB the descriptor is chosen first and its name position adjusted after; the
            // non-CDB branch changes nothing.
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_tmptbsgrpDesc;
                setSearchTmptbsgrpSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_tmptbsgrpDesc;
            }
        }
        else if (type.equals("TABLESPACE")) {
            // Version tree: below 8.1.5 (or null) gives s_tablespace80Desc. 8.1.5 up to 9.0.0
            // gives 8i, 9.0.0 up to 10.0 gives 9i, and 10.0 or later gives the plain or CDB
            // descriptor by isCDB. For example, 9.2 passes 8.1.5, fails 10.0 and passes 9.0.0, so
            // it gets s_tablespace9iDesc.
            if (conn != null && conn.isVersionEqualOrHigher("8.1.5")) {
                if (!conn.isVersionEqualOrHigher("10.0")) {
                    if (conn.isVersionEqualOrHigher("9.0.0")) {
                        desc = DBObjectDescriptors.s_tablespace9iDesc;
                    }
                    else {
                        desc = DBObjectDescriptors.s_tablespace8iDesc;
                    }
                }
                else if (!isCDB) {
                    desc = DBObjectDescriptors.s_tablespaceDesc;
                }
                else {
                    desc = DBObjectDescriptors.s_cdb_tablespaceDesc;
                }
            }
            else {
                desc = DBObjectDescriptors.s_tablespace80Desc;
            }
            // Rewrites the query of whichever descriptor was just chosen. With a null connection
            // it does nothing, so the 80 descriptor keeps its static query.
            setSearchTablespacesSql(conn, isCDB, desc);
        }
        else if (type.equals("JAVASOURCE")) {
            setSearchJavaSourcesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_javasourceDesc;
            }
            else {
                desc = DBObjectDescriptors.s_javasourceDesc;
            }
        }
        else if (type.equals("JAVACLASS")) {
            setSearchJavaClassesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_javaclassDesc;
            }
            else {
                desc = DBObjectDescriptors.s_javaclassDesc;
            }
        }
        else if (type.equals("REDOLOG")) {
            // Option 2 selects the listing with the THREAD column.
            if (conn != null && conn.isOptionSupported((short)2)) {
                desc = DBObjectDescriptors.s_racRedologDesc;
            }
            else {
                desc = DBObjectDescriptors.s_redologDesc;
            }
        }
        else if (type.equals("DATABASE_LINK")) {
            // Only the CDB branch calls a setter; the non-CDB database link descriptor is never
            // rewritten.
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_databaseLinkDesc;
                setSearchDatabaseLinkSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_databaseLinkDesc;
            }
        }
        else if (type.equals("DATAFILE")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_datafileDesc;
                setSearchDatafilesSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_datafileDesc;
            }
        }
        else if (type.equals("DIMENSION")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_dimensionDesc;
                setSearchDimensionsSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_dimensionDesc;
            }
        }
        else if (type.equals("MATERIALIZED_VIEW")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_mViewDesc;
                setSearchMViewSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_mViewDesc;
            }
        }
        else if (type.equals("ANALYTIC")) {
            // May be null when the analytic handler failed to load in the static initialiser.
            desc = DBObjectDescriptors.s_analyticDesc;
        }
        else if (type.equals("MATERIALIZED_VIEW_LOG")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_mViewLogDesc;
                setSearchMViewLogSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_mViewLogDesc;
            }
        }
        else if (type.equals("REFRESH_GROUP")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_refGroupDesc;
                setSearchRefGroupSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_refGroupDesc;
            }
        }
        else if (type.equals("XMLSCHEMA")) {
            // A null connection falls to the descriptor without the BINARY column.
            if (conn != null && conn.isVersionEqualOrHigher("11.0")) {
                desc = DBObjectDescriptors.s_xdbSchemaDesc;
            }
            else {
                desc = DBObjectDescriptors.s_xdbSchemaDesc_90;
            }
        }
        else if (type.equals("XMLTABLE")) {
            desc = DBObjectDescriptors.s_xmlTableDesc;
        }
        else if (type.equals("XML_INDEX")) {
            desc = DBObjectDescriptors.s_xmlIndexDesc;
        }
        else if (type.equals("XMLCOLUMN")) {
            desc = DBObjectDescriptors.s_xmlColumnDesc;
        }
        else if (type.equals("XMLVIEW")) {
            // The XML view query is rewritten for every lookup; the container flag is not used.
            setSearchXMLViewsSql(conn);
            desc = DBObjectDescriptors.s_xmlViewDesc;
        }
        else if (type.equals("XDBACL")) {
            desc = DBObjectDescriptors.s_xdbACLDesc;
        }
        else if (type.equals("XDBRESOURCE")) {
            desc = DBObjectDescriptors.s_xdbResDesc;
        }
        // Null for any key not matched above.
        return desc;
    }
    
    // Picks the all-objects search SQL from the connection's privileges, options and version.
    private static void setSearchAllTypesSql(final EMConnection conn, final boolean isCDB) {
        // Without a connection nothing changes, and the descriptor keeps whatever query it last
        // held.
        if (conn == null) {
            return;
        }
        try {
            // The DECODE turns numeric object types into names, for example 4 into VIEW and 12
            // into TRIGGER. The type-specific setters below filter on these same numbers.
            final String sql2 = "SELECT u.name, o.name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'TYPE', 14, 'TYPE BODY', 19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', 39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 'UNDEFINED') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name LIKE ? AND u.type# != 2 ORDER BY 1";
            final String sql3 = "SELECT u.name, o.name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'TYPE', 14, 'TYPE BODY', 19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', 39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 'UNDEFINED') FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name LIKE ? ORDER BY 1";
            final String sql4 = "SELECT u.name, o.name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'TYPE', 14, 'TYPE BODY', 19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', 39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 'UNDEFINED') FROM sys.user$ u, sys.obj$ o WHERE u.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name LIKE ? ORDER BY 1";
            // Same query as the static one: the listing used without the extra privileges.
            final String sql5 = "SELECT owner, object_name, object_type  FROM sys.dba_objects WHERE   OWNER like ? AND OBJECT_NAME like ? ORDER BY 1";
            // The query is always written to the non-CDB descriptor; the CDB branch touches only
            // positions.
            final DBObjectsMCWInfo mcw = DBObjectDescriptors.s_allSchemaTypeDesc.getMCWInfo();
            // The CDB check comes first, so privileges and options are not consulted for CDB
            // lookups.
            if (isCDB) {
                setDBObjectDescptr(true, false, DBObjectDescriptors.s_cdb_allSchemaTypeDesc);
            }
            else if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole()) {
                // No extra privilege and no monitor role: query through dba_objects.
                mcw.setSQL(sql5);
            }
            else if (conn.isOptionSupported((short)25)) {
                // Option 25 selects the query over sys."_CURRENT_EDITION_OBJ", which also filters
                // u.type# != 2.
                mcw.setSQL(sql2);
            }
            else if (conn.isVersionEqualOrHigher("12.0")) {
                // From 12.0, owners come from sys."_BASE_USER" and objects from sys.obj$.
                mcw.setSQL(sql3);
            }
            else {
                // Older releases read sys.user$ and sys.obj$.
                mcw.setSQL(sql4);
            }
        }
        catch (Exception ex) {}
    }

  // sqls are set based on db capability.
  private static void setSearchViewsSql(EMConnection conn, boolean isCDB) {
    // A null connection leaves the current query in place.
    if (conn != null) {
      try {
        // The query is written to the non-CDB descriptor even on the CDB path, where it is then
        // not used.
        DBObjectsMCWInfo mcw = s_viewDesc.getMCWInfo();

        // For CDB only the name and owner positions are moved to 2 and 1.
        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_viewDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) {
          // Either privilege selects one of the base-table forms. o.type# = 4 is the VIEW code
          // from the DECODE in setSearchAllTypesSql, and the status DECODE yields N/A, Valid or
          // Invalid.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') "
                + "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
                + "WHERE u.name LIKE ? AND o.name LIKE ? AND o.status LIKE ? AND o.owner# = u.user# "
                + "AND o.linkname is null AND o.type# = 4 AND u.type# != 2 ORDER BY 1");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') "
                + "FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                + "WHERE u.name LIKE ? AND o.name LIKE ? AND o.status LIKE ? AND o.owner# = u.user# "
                + "AND o.linkname is null AND o.type# = 4 ORDER BY 1");
          else
            mcw.setSQL("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') "
              + "FROM sys.user$ u, sys.obj$ o "
              + "WHERE u.name LIKE ? AND o.name LIKE ? AND o.status LIKE ? AND o.owner# = u.user# "
              + "AND o.linkname is null AND o.type# = 4 ORDER BY 1");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, NLS_INITCAP(status)  "
              +"FROM sys.dba_objects "
              +"WHERE object_type = 'VIEW' AND  "
              +"OWNER like ? AND "
              +"OBJECT_NAME like ? AND "
              +"status like ? "
              +"ORDER BY 1");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchTablesSql(EMConnection conn, boolean isCDB) {
    // Same pattern as views: CDB adjusts positions, privileged connections get a base-table form,
    // and others get a dba_tables form.
    if (conn != null) {
      try {
        // Always the non-CDB descriptor's MCW info.
        DBObjectsMCWInfo mcw = s_tableDesc.getMCWInfo();

        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_tableDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) {
            // The base-table forms derive the tablespace and partitioned columns from bit tests on
            // tab$.property, and skip rows failing the property and flag tests in the WHERE
            // clause. The option-25 form reads the edition view and filters u.type# != 2.
            if (conn.isOptionSupported((short)25))
              mcw.setSQL("SELECT u.name owner, o.name table_name, "
                + "DECODE(BITAND(t.property,32),32,'', "
                + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                + "DECODE(BITAND(t.property, 64), 64, "
                + "(SELECT its.name tablespace_name "
                + "FROM sys.\"_BASE_USER\" iu, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" io, sys.ts$ its "
                + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                + "AND i.obj# = io.obj# AND i.type# = 4 AND iu.type# != 2 AND i.ts# = its.ts# (+)), '' "
                + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                + "FROM sys.\"_BASE_USER\" u, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.ts$ ts "
                + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# AND bitand(o.flags, 128) != 128 "
                + "AND u.type# != 2 "
                + "ORDER BY 1,2");
            else {
              // 12.0 and later use sys."_BASE_USER" with sys.obj$. 10.0 and later use sys.user$
              // and keep the o.flags test. Older releases drop that o.flags test.
              if (conn.isVersionEqualOrHigher("12.0"))
              mcw.setSQL("SELECT u.name owner, o.name table_name, "
                + "DECODE(BITAND(t.property,32),32,'', "
                + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                + "DECODE(BITAND(t.property, 64), 64, "
                + "(SELECT its.name tablespace_name "
                + "FROM sys.\"_BASE_USER\" iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "
                + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                + "AND i.obj# = io.obj# AND i.type# = 4 AND i.ts# = its.ts# (+)), '' "
                + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                + "FROM sys.\"_BASE_USER\" u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "
                + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# AND bitand(o.flags, 128) != 128 "
                + "ORDER BY 1,2");
              else if (conn.isVersionEqualOrHigher("10.0"))
                mcw.setSQL("SELECT u.name owner, o.name table_name, "
                    + "DECODE(BITAND(t.property,32),32,'', "
                    + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                    + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                    + "DECODE(BITAND(t.property, 64), 64, "
                    + "(SELECT its.name tablespace_name "
                    + "FROM sys.user$ iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "
                    + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                    + "AND i.obj# = io.obj# AND i.type# = 4 AND i.ts# = its.ts# (+)), '' "
                    + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                    + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                    + "FROM sys.user$ u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "
                    + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                    + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                    + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# AND bitand(o.flags, 128) != 128 "
                    + "ORDER BY 1,2");
              else
              mcw.setSQL("SELECT u.name owner, o.name table_name, "
                  + "DECODE(BITAND(t.property,32),32,'', "
                  + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                  + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                  + "DECODE(BITAND(t.property, 64), 64, "
                  + "(SELECT its.name tablespace_name "
                  + "FROM sys.user$ iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "
                  + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                  + "AND i.obj# = io.obj# AND i.type# = 4 AND i.ts# = its.ts# (+)), '' "
                  + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                  + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                  + "FROM sys.user$ u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "
                  + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                  + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                  + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# "
                  + "ORDER BY 1,2");
            }
          }
        else {
            // without the extra privileges, query through the dba views;
            // the dropped filter is only applied from 10.0 on
            if(conn.isVersionEqualOrHigher("10.0"))
                mcw.setSQL("SELECT owner, table_name, tablespace_name, partitioned, num_rows, "
                    + "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM dba_tables "
                    + "WHERE owner like ? and table_name like ? AND nested <> 'YES' AND "
                    + "(iot_type is null or iot_type = 'IOT') "
                    + "AND dropped = 'NO' ORDER BY 1,2");
            else
                mcw.setSQL("SELECT owner, table_name, tablespace_name, partitioned, num_rows, "
                    + "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM dba_tables "
                    + "WHERE owner like ? and table_name like ? AND nested <> 'YES' AND "
                    + "(iot_type is null or iot_type = 'IOT') "
                    + "ORDER BY 1,2");
          }
      }
      catch (Exception e) {
      }
    }
  }


  // sqls are set based on db capability.
  private static void setSearchPackagesSql(EMConnection conn, boolean isCDB) {
    // Packages follow the view pattern; o.type# = 9 is the PACKAGE code in the all-types DECODE.
    if (conn != null) {
      try {
        DBObjectsMCWInfo mcw = s_packageDesc.getMCWInfo();

        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_packageDesc);
        } else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) 
        {
          // Status is shown as N/A, VALID or INVALID in upper case, unlike the view forms.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 9 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
                +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
                +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
                +"AND o.linkname is null AND o.type# = 9 AND o.status LIKE ? "
                +"ORDER BY 1, 2, 3");
          else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 9 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'PACKAGE' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchPackageBodysSql(EMConnection conn, boolean isCDB) {
    // Package bodies follow the same pattern, with o.type# = 11, the PACKAGE BODY code.
    if (conn != null) {
      try {
        DBObjectsMCWInfo mcw = s_packageBodyDesc.getMCWInfo();

        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_packageBodyDesc);
        } else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) {
          // Option 25 form with the edition view and the u.type# filter.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 11 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
                +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
                +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
                +"AND o.linkname is null AND o.type# = 11 "
                +"AND o.status LIKE ? ORDER BY 1, 2, 3");
            else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 11 "
              +"AND o.status LIKE ? ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'PACKAGE BODY' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchProceduresSql(EMConnection conn, boolean isCDB) {
    // Procedures follow the same pattern, with o.type# = 7, the PROCEDURE code.
    if (conn != null) {
      try {
        DBObjectsMCWInfo mcw = s_procedureDesc.getMCWInfo();

        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_procedureDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()){
          // Option 25 form with the edition view and the u.type# filter.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 7 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
                +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
                +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
                +"AND o.linkname is null AND o.type# = 7 AND o.status LIKE ? "
                +"ORDER BY 1, 2, 3");
          else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 7 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'PROCEDURE' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchFunctionsSql(EMConnection conn, boolean isCDB) {
    // Functions follow the same pattern, with o.type# = 8, the FUNCTION code.
    if (conn != null) {
      try {
        DBObjectsMCWInfo mcw = s_functionDesc.getMCWInfo();

        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_functionDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()){
          // Option 25 form with the edition view and the u.type# filter.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 8 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 8 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
          else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 8 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'FUNCTION' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

	/***************************************************************
	** PRIVATE METHODS
	***************************************************************/
  private static void setSearchTriggersSql(EMConnection conn, boolean isCDB)
  {
    // The instanceof test always holds once conn is non-null, since conn is declared as
    // EMConnection.
    if(conn != null && conn instanceof EMConnection) 
    {
      try {
        EMConnection emConn =conn;
        DBObjectsMCWInfo mcw = s_triggerDesc.getMCWInfo();

        // As elsewhere, CDB lookups only move the name and owner positions.
        if (isCDB)
        {
            setDBObjectDescptr(true, false, s_cdb_triggerDesc);
        }
        else if (!emConn.hasAdditionalDbappsPrivs() && !emConn.hasOEMMonitorRole()
                || !emConn.isVersionEqualOrHigher("9.0"))
        {
        	// && binds tighter than ||, so this form applies when neither privilege is held or the
        	// version is below 9.0. For example, a privileged 8.1.7 connection still gets the
        	// dba-view query.
        	mcw.setSQL("SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event," +
        			" t.base_object_type, t.table_owner, t.table_name, o.status," +
        			" decode(t.status, 'ENABLED', 'YES', 'NO')" +
        			" FROM sys.dba_triggers t, sys.dba_objects o" +
        			" WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER'" +
        			" AND t.owner like ? AND t.trigger_name like ? AND o.status like ?" +
        			" ORDER BY 1,2,3");
        }
        else if (emConn.isOptionSupported((short) 25))
        {
              // The trigger row comes from dba_triggers, and status from the edition view joined
              // through owner and name with o.type# = 12, the TRIGGER code.
              mcw.setSQL("SELECT t.owner, t.trigger_name," +
                    " t.trigger_type, t.triggering_event," +
                    " t.base_object_type, t.table_owner, t.table_name," +
                    " decode(o.status, 1, 'VALID', 'INVALID')," +
                    " decode(t.status, 'ENABLED', 'YES', 'NO')" +
                " FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u" +
                " WHERE t.owner LIKE ? AND t.owner = u.name" +
                " AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? AND u.type# != 2" +
                " ORDER BY 1, 2, 3");
        }
        else if (emConn.isVersionEqualOrHigher("12.0"))
        {
              // From 12.0 without option 25: sys.obj$ with sys."_BASE_USER".
              mcw.setSQL("SELECT t.owner, t.trigger_name," +
                    " t.trigger_type, t.triggering_event," +
                    " t.base_object_type, t.table_owner, t.table_name," +
                    " decode(o.status, 1, 'VALID', 'INVALID')," +
                    " decode(t.status, 'ENABLED', 'YES', 'NO')" +
                " FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u" +
                " WHERE t.owner LIKE ? AND t.owner = u.name" +
                " AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ?" +
                " ORDER BY 1, 2, 3");
        }
        else
        {
              mcw.setSQL("SELECT t.owner, t.trigger_name," +
                    " t.trigger_type, t.triggering_event," +
                    " t.base_object_type, t.table_owner, t.table_name," +
                    " decode(o.status, 1, 'VALID', 'INVALID')," +
                    " decode(t.status, 'ENABLED', 'YES', 'NO')" +
                " FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u" +
                " WHERE t.owner LIKE ? AND t.owner = u.name" +
                " AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ?" +
                " ORDER BY 1, 2, 3");
        }
      } // END: try
      catch (Exception ex) {
      //do nothing so the query is not initialized
      }
    }
  }

  /**
   * Only hasAdditionalDbappsPrivs selects the base-table forms for indexes; the monitor role alone
   * does not.
   */
  private static void setSearchIndexesSql(EMConnection conn, boolean isCDB)
  {
    if(conn != null && conn instanceof EMConnection) {
      try {
        EMConnection emConn =conn;
        DBObjectsMCWInfo mcw = s_indexDesc.getMCWInfo();
        // The CDB call passes bIsIndex true, which sets all five index positions on
        // s_cdb_indexDesc and its index owner column.
        if (isCDB)
        {
            setDBObjectDescptr(false, true, s_cdb_indexDesc);
        }
        else if(emConn.hasAdditionalDbappsPrivs())
        {
            // Each base-table form yields one row per indexed column. It resolves attribute-column
            // names through attrcol$ and sorts by owner, name and column position.
            if (emConn.isOptionSupported((short) 25))
            {
                mcw.setSQL("SELECT iu.name table_owner," +
                    " io.name tablename," +
                    " decode(ac.name, null, c.name, ac.name) column_name," +
                    " u.name owner,"+
                    " o.name index_name," +
                    " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
                    " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
                    " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
                    " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
                    " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
                " FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io," +
                    " sys.\"_BASE_USER\" u, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                    " AND io.owner# = iu.user#" +
                    " AND i.type# <> 4" +
                    " AND o.obj# = i.obj# " +
                    " AND ic.bo# = c.obj# " +
                    " AND ic.bo# = io.obj# " +
                    " AND ic.obj# = o.obj# " +
                    " AND u.user# = o.owner# " +
                    " AND c.obj# = ac.obj#(+) " +
                    " AND c.intcol# = ac.intcol#(+)" +
                    " AND i.ts# = ts.ts# (+) "+
                    " AND bitand(o.flags, 128) != 128  "+
                    " AND bitand(i.flags, 4096) = 0 "+
                    " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
                    " AND iu.type# != 2 AND u.type# != 2" +
                    " ORDER BY 4,5,ic.pos#");
            }
            else if (emConn.isVersionEqualOrHigher("12.0"))
            {
            	  mcw.setSQL("SELECT iu.name table_owner," +
            	      " io.name tablename," +
            	      " decode(ac.name, null, c.name, ac.name) column_name," +
            	      " u.name owner,"+
            	      " o.name index_name," +
            	      " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
            	      " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
            	      " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
            	      " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
            	      " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
            	      " FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io," +
            	      " sys.\"_BASE_USER\" u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
            	      " WHERE u.name LIKE ? AND o.name LIKE ?" +
            	      " AND io.owner# = iu.user#" +
            	      " AND i.type# <> 4" +
            	      " AND o.obj# = i.obj# " +
            	      " AND ic.bo# = c.obj# " +
            	      " AND ic.bo# = io.obj# " +
            	      " AND ic.obj# = o.obj# " +
            	      " AND u.user# = o.owner# " +
            	      " AND c.obj# = ac.obj#(+) " +
            	      " AND c.intcol# = ac.intcol#(+)" +
            	      " AND i.ts# = ts.ts# (+) "+
            	      " AND bitand(o.flags, 128) != 128  "+
            	      " AND bitand(i.flags, 4096) = 0 "+
            	      " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
            	      " ORDER BY 4,5,ic.pos#");
            }
            else if (emConn.isVersionEqualOrHigher("10.0"))
            {
                mcw.setSQL("SELECT iu.name table_owner," +
                " io.name tablename," +
                " decode(ac.name, null, c.name, ac.name) column_name," +
                " u.name owner,"+
                " o.name index_name," +
                " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
                " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
                " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
                " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
                " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
                " FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io," +
                " sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND io.owner# = iu.user#" +
                " AND i.type# <> 4" +
                " AND o.obj# = i.obj# " +
                " AND ic.bo# = c.obj# " +
                " AND ic.bo# = io.obj# " +
                " AND ic.obj# = o.obj# " +
                " AND u.user# = o.owner# " +
                " AND c.obj# = ac.obj#(+) " +
                " AND c.intcol# = ac.intcol#(+)" +
                " AND i.ts# = ts.ts# (+) "+
                " AND bitand(o.flags, 128) != 128  "+
                " AND bitand(i.flags, 4096) = 0 "+
                " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
                " ORDER BY 4,5,ic.pos#");
            }
            else
            {
                // Below 10.0 the bitand(o.flags, 128) test is left out.
                mcw.setSQL("SELECT iu.name table_owner," +
                " io.name tablename," +
                " decode(ac.name, null, c.name, ac.name) column_name," +
                " u.name owner,"+
                " o.name index_name," +
                " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
                " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
                " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
                " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
                " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
                " FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io," +
                " sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND io.owner# = iu.user#" +
                " AND i.type# <> 4" +
                " AND o.obj# = i.obj# " +
                " AND ic.bo# = c.obj# " +
                " AND ic.bo# = io.obj# " +
                " AND ic.obj# = o.obj# " +
                " AND u.user# = o.owner# " +
                " AND c.obj# = ac.obj#(+) " +
                " AND c.intcol# = ac.intcol#(+)" +
                " AND i.ts# = ts.ts# (+) "+
                " AND bitand(i.flags, 4096) = 0 "+
                " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
                " ORDER BY 4,5,ic.pos#");
            }
        }
      //
      // Target is display only
      // mcw SQL remains null
      //
        else if(((DBConnectionWrapper)emConn).isATPD())
        {
        }
        else {
          // From 10.0 the dba-view query adds dropped='NO'. The cast above throws for a connection
          // that is not a DBConnectionWrapper, which the catch turns into no change at all.
          if(emConn.isVersionEqualOrHigher("10.0"))
          {
            mcw.setSQL("SELECT a.table_owner, a.table_name, b.column_name,"+
                      " a.owner, a.index_name,  a.table_type,"+
                      "   DECODE(a.partitioned,'YES','',a.tablespace_name),"+
                      " a.partitioned,"+
                      "    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed"+
                      "   FROM sys.dba_indexes a, sys.dba_ind_columns b"+
                    "   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'" +
                    "   AND a.dropped='NO'"+
                    "   AND a.owner = b.index_owner AND a.table_owner = b.table_owner" +
                    "   AND a.index_name = b.index_name AND a.table_name = b.table_name" +
                    "   ORDER BY 4,5,b.column_position");
          }
          else
          {
            mcw.setSQL("SELECT a.table_owner, a.table_name, b.column_name,"+
                      " a.owner, a.index_name, a.table_type,"+
                      "   DECODE(a.partitioned,'YES','',a.tablespace_name),"+
                      " a.partitioned,"+
                      "    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed"+
                      "   FROM sys.dba_indexes a, sys.dba_ind_columns b"+
                    "   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'" +
                    "   AND a.owner = b.index_owner AND a.table_owner = b.table_owner" +
                    "   AND a.index_name = b.index_name AND a.table_name = b.table_name" +
                    "   ORDER BY 4,5,b.column_position");
          }
        }
      } // END: try
      catch (Exception ex) {
        //do nothing so the query is not initialized
      }
    }
  }


  /**
   * Unlike the other CDB branches, this one also writes the CDB query, choosing it by option 19.
   */
  private static void setSearchSynonymsSql(EMConnection conn, boolean isCDB)	{
    if(conn != null && conn instanceof EMConnection) {
      try {
        EMConnection emConn =conn;
        DBObjectsMCWInfo mcw = s_synonymDesc.getMCWInfo();
        // Read before the CDB test, so option 19 is checked on every call with a connection.
        boolean javaInstalled = emConn.isOptionSupported((short) 19);
		// mcw is switched to the CDB descriptor's MCW info, so the setSQL calls in this branch go
		// there.
		if (isCDB)
        {
            mcw = s_cdb_synonymDesc.getMCWInfo();
            setDBObjectDescptr(true, false, s_cdb_synonymDesc);
            if (javaInstalled)
            {
                mcw.setSQL(
                        "SELECT pdb.name, s.owner, s.synonym_name," +
                                " s.table_owner, dbms_java.longname(s.table_name), s.db_link" +
                                " FROM v$containers pdb, sys.cdb_synonyms s" +
                                " WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID " +
                                " ORDER BY 1,2,3,4");
            }
            else
            {
                mcw.setSQL(
                        "SELECT pdb.name, s.owner, s.synonym_name," +
                                " s.table_owner, s.table_name, s.db_link" +
                                " FROM v$containers pdb, sys.cdb_synonyms s" +
                                " WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID " +
                                " ORDER BY 1,2,3,4");
            }
        }
        else if(emConn.hasAdditionalDbappsPrivs())
        {
          // Privileged forms resolve Java long names through a javasnm subquery instead of
          // dbms_java, and carry no ORDER BY.
          if(javaInstalled)
          {
            if (emConn.isOptionSupported((short) 25))
            {
              // Option 25 form: edition view, o.type# = 5 (SYNONYM), and the u.type# filter.
              mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner," +
                " nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name," +
                " t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND u.type# != 2" +
                " AND o.owner# = u.user#) t ");
            }
            else if (emConn.isVersionEqualOrHigher("12.0"))
            {
                            mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner," +
                " nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name," +
                " t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND o.owner# = u.user#) t ");
            }
            else
            {
              mcw.setSQL(
                  "SELECT t.owner, t.syno, t.table_owner," +
                  " nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name," +
                  " t.dblink FROM" +
                  " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                  " s.name table_name , s.node dblink, o.obj# obj" +
                  " FROM sys.user$ u, sys.syn$ s, sys.obj$ o" +
                  " WHERE u.name LIKE ? AND o.name LIKE ?" +
                  " AND o.obj# = s.obj#" +
                  " AND o.type# = 5" +
                  " AND o.owner# = u.user#) t "
              );
            }
          }
          else
          {
            if (emConn.isOptionSupported((short) 25))
            {
              mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND u.type# != 2" +
                " AND o.owner# = u.user#) t ");
            }
            else if (emConn.isVersionEqualOrHigher("12.0"))
            {
                mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND o.owner# = u.user#) t ");
            }
            else 
            {
              mcw.setSQL(
                  "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink FROM" +
	                  " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
	                  " s.name table_name , s.node dblink, o.obj# obj" +
	                  " FROM sys.user$ u, sys.syn$ s, sys.obj$ o" +
	                  " WHERE u.name LIKE ? AND o.name LIKE ?" +
	                  " AND o.obj# = s.obj#" +
	                  " AND o.type# = 5" +
	                  " AND o.owner# = u.user#) t ");
            }
          }
        }
        else
        {
          // Without the extra privilege, dba_synonyms is read, calling dbms_java.longname only
          // when option 19 is reported.
          if (javaInstalled)
          {
            mcw.setSQL(
                    "SELECT s.owner, s.synonym_name," +
                    " s.table_owner, dbms_java.longname(s.table_name), s.db_link" +
                    " FROM sys.dba_synonyms s" +
                    " WHERE s.owner like ? AND s.synonym_name like ?" +
                    " ORDER BY 1,2,3"
            );
          }
          else
          {
            mcw.setSQL(
                    "SELECT s.owner, s.synonym_name," +
                    " s.table_owner, s.table_name, s.db_link" +
                    " FROM sys.dba_synonyms s" +
                    " WHERE s.owner like ? AND s.synonym_name like ?" +
                    " ORDER BY 1,2,3"
            );
          }
        }
      }
      catch (Exception ex)
      {
        //do nothing so the query is not initialized
      }
    }
  }
  /**
   * Sequences follow the same CDB / privileged / dba-view pattern; only hasAdditionalDbappsPrivs
   * counts as privileged.
   */
  private static void setSearchSequencesSql(EMConnection conn, boolean isCDB) {
    if(conn != null && conn instanceof EMConnection) 
    {
      try {
        EMConnection emConn =conn;
        DBObjectsMCWInfo mcw = s_sequenceDesc.getMCWInfo();
        // CDB: positions only.
        if (isCDB)
        {
            setDBObjectDescptr(true, false, s_cdb_sequenceDesc);

        }
        else if(emConn.hasAdditionalDbappsPrivs())
        {
        // The base-table forms read seq$ and show cycle and order flags as Y or N, with the same
        // 'Unlimited' bounds as the dba-view form.
        if (emConn.isOptionSupported((short) 25))
        {
          mcw.setSQL(
            "SELECT u.name," +
            " o.name," +
            " DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue)," +
            " DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue)," +
            " s.increment$," +
            " DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y')," +
            " s.cache" +
            " FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.\"_CURRENT_EDITION_OBJ\" o" +
            " WHERE u.name LIKE ?" +
            " AND u.user# = o.owner#" +
            " AND o.obj# = s.obj#" +
            " AND o.name LIKE ?" +
            " AND u.type# != 2" +
            " ORDER BY 1, 2, 3"
          );
        }
        else if (emConn.isVersionEqualOrHigher("12.0"))
        {
                mcw.setSQL(
                        "SELECT u.name," +
                        " o.name," +
                        " DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue)," +
                        " DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue)," +
                        " s.increment$," +
                        " DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y')," +
                        " s.cache" +
                        " FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.obj$ o" +
                        " WHERE u.name LIKE ?" +
                        " AND u.user# = o.owner#" +
                        " AND o.obj# = s.obj#" +
                        " AND o.name LIKE ?" +
                        " ORDER BY 1, 2, 3"
                );
        }
        else
        {
            mcw.setSQL(
                    "SELECT u.name," +
                    " o.name," +
                    " DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue)," +
                    " DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue)," +
                    " s.increment$," +
                    " DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y')," +
                    " s.cache" +
                    " FROM sys.user$ u, sys.seq$ s, sys.obj$ o" +
                    " WHERE u.name LIKE ?" +
                    " AND u.user# = o.owner#" +
                    " AND o.obj# = s.obj#" +
                    " AND o.name LIKE ?" +
                    " ORDER BY 1, 2, 3"
            );
        }
        }
        else
        {
          // The dba_sequences form matches the static query.
          mcw.setSQL(
                  "SELECT sequence_owner, sequence_name, "+
                  "decode(min_value, -99999999999999999999999999, 'Unlimited', min_value),  "+
                  "decode(max_value, 999999999999999999999999999, 'Unlimited', max_value),  "+
                  "increment_by, cycle_flag, order_flag, cache_size "+
                  "FROM sys.dba_sequences WHERE sequence_owner like ? " +
                  "AND sequence_name like ?  "+
                  "ORDER BY 1,2,3");
        }
      }
      catch (Exception ex) {
        //do nothing so the query is not initialized
      }
    }
  }

  /**
   * A null connection returns at once; every other failure is caught and ignored.
   */
  private static void setSearchArrayTypesSql(EMConnection conn,
                                             boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_arraytypeDesc.getMCWInfo();

      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_arraytypeDesc);
      }
      else if (conn.hasAdditionalDbappsPrivs())
      {
        // The base-table forms rebuild the element type name. Character types whose charsetform is
        // 2 are shown as their N-variants, for example NCLOB. The element owner is hidden when a
        // type property bit is set.
        if (conn.isOptionSupported((short) 25))
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, c.upper_bound, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.collection$ c, " +
                   "sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND o.oid$ = c.toid AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'VARYING ARRAY' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                       "c.elem_version# = et.version# " +
                    "AND u.type# != 2 AND eu.type# != 2 " +
              "ORDER BY 1, 2, 3"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, c.upper_bound, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                   "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                   "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                   "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                   "eo.name) ele_type_name " +
                   "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.collection$ c, " +
                   "sys.obj$ co, sys.obj$ eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
                   "WHERE u.name LIKE ? " +
                   "AND o.owner# = u.user# AND o.name LIKE ? " +
                   "AND o.oid$ = c.toid AND o.type# <> 10 " +
                   "AND c.coll_toid = co.oid$ AND co.name = 'VARYING ARRAY' " +
                   "AND c.elem_toid = eo.oid$ " +
                   "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                   "c.elem_version# = et.version# " +
                   "ORDER BY 1, 2, 3"
                );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, c.upper_bound, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.user$ u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, " +
                   "sys.user$ eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND o.oid$ = c.toid AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'VARYING ARRAY' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                       "c.elem_version# = et.version# " +
              "ORDER BY 1, 2, 3"
          );
        }
      }
      else
      {
        // The dba_coll_types form matches the static query.
        mcw.setSQL
        (
          "SELECT owner, type_name, upper_bound, elem_type_owner, " +
                 "DECODE(elem_type_name, 'CLOB', " +
                 "DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
                                             "elem_type_name) " +
            "FROM sys.dba_coll_types WHERE owner like ? AND type_name like ? " +
            "AND coll_type = 'VARYING ARRAY' ORDER BY 1,2,3"
        );
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Object types follow the same pattern; only hasAdditionalDbappsPrivs counts as privileged.
   */
  private static void setSearchObjectTypesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_objecttypeDesc.getMCWInfo();

      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_objecttypeDesc);
      }
      else if (conn.hasAdditionalDbappsPrivs())
      {
        if (conn.isOptionSupported((short) 25))
        {
          // Base-table forms read type$ with typecode 108 and derive INCOMPLETE from a property
          // bit.
          mcw.setSQL
          (
            "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, o.name, " +
                   "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
                   "t.attributes, t.methods " +
              "FROM sys.\"_BASE_USER\" u, sys.type$ t, sys.\"_CURRENT_EDITION_OBJ\" o " +
              "WHERE u.name like ? AND o.name like ? " +
                    "AND o.owner# = u.user# " +
                    "AND t.typecode = 108 " +
                    "AND o.oid$ = t.tvoid AND o.subname IS NULL AND o.type# <> 10 " +
                    "AND BITAND(t.properties, 2048) = 0 " +
                    "AND u.type# != 2 " +
              "ORDER BY 1, 2"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, o.name, " +
            "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
            "t.attributes, t.methods " +
            "FROM sys.\"_BASE_USER\" u, sys.type$ t, sys.obj$ o " +
            "WHERE u.name like ? AND o.name like ? " +
            "AND o.owner# = u.user# AND t.typecode = 108 " +
            "AND o.oid$ = t.tvoid AND o.subname IS NULL AND o.type# <> 10 " +
            "AND BITAND(t.properties, 2048) = 0 " +
            "ORDER BY 1, 2"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, o.name, " +
                    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
                    "t.attributes, t.methods " +
               "FROM sys.user$ u, sys.type$ t, sys.obj$ o " +
               "WHERE u.name like ? AND o.name like ? " +
                     "AND o.owner# = u.user# AND t.typecode = 108" +
                     " AND o.oid$ = t.tvoid AND o.subname IS NULL AND o.type# <> 10 " +
                     "AND BITAND(t.properties, 2048) = 0 " +
               "ORDER BY 1, 2"
          );
        }
      }
      else
      {
        // The dba_types form matches the static query.
        mcw.setSQL
        (
          "SELECT owner, type_name, incomplete, attributes, methods FROM sys.dba_types " +
            "WHERE typecode='OBJECT' AND owner like ? AND type_name like ? ORDER BY 1,2"
        );
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Table types mirror setSearchArrayTypesSql, with co.name = 'TABLE' in place of 'VARYING ARRAY'.
   */
  private static void setSearchTableTypesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_tabletypeDesc.getMCWInfo();

      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_tabletypeDesc);
      }
      else if (conn.hasAdditionalDbappsPrivs())
      {
        if (conn.isOptionSupported((short) 25))
        {
          // Option 25 form using the edition view for the type, collection and element objects.
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.collection$ c, " +
                   "sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND c.toid = o.oid$ AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'TABLE' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                      "c.elem_version# = et.version# " +
                    "AND u.type# != 2 AND eu.type# != 2 " +
              "ORDER BY 1"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                   "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                   "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                   "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                   "eo.name) ele_type_name " +
                   "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.collection$ c, " +
                   "sys.obj$ co, sys.obj$ eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
                   "WHERE u.name LIKE ? " +
                   "AND o.owner# = u.user# AND o.name LIKE ? " +
                   "AND c.toid = o.oid$ AND o.type# <> 10 " +
                   "AND c.coll_toid = co.oid$ AND co.name = 'TABLE' " +
                   "AND c.elem_toid = eo.oid$ " +
                   "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                   "c.elem_version# = et.version# " +
                   "ORDER BY 1"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.user$ u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, " +
                   "sys.user$ eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND c.toid = o.oid$ AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'TABLE' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                      "c.elem_version# = et.version# " +
              "ORDER BY 1"
          );
        }
      }
      else
      {
        mcw.setSQL
        (
          "SELECT owner, type_name, elem_type_owner, " +
                 "DECODE(elem_type_name, 'CLOB', " +
                 "DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
                                             "elem_type_name) FROM sys.dba_coll_types " +
            "WHERE owner like ? AND type_name like ? and coll_type = 'TABLE' " +
            "ORDER by 1"
        );
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Java sources: either privilege selects the base-table forms, with o.type# = 28, the JAVA
   * SOURCE code.
   */
  private static void setSearchJavaSourcesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_javasourceDesc.getMCWInfo();

      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_javasourceDesc);
      }
      else if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
      {
        // The non-privileged form places the status placeholder after the name placeholders,
        // unlike the static Java source query.
        mcw.setSQL
          (
            "SELECT s.owner, " +
                    "NVL(l.longname, s.object_name), " +
                    " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
                    " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                    " NLS_INITCAP(s.status) " +
               " FROM sys.dba_objects s, javasnm l " +
              "WHERE s.object_type = 'JAVA SOURCE' AND s.owner LIKE ? " +
                " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
                " AND s.status LIKE ? " +
                " AND s.object_name = l.short(+) " +
              "ORDER by 1,2"
          );
      }
      else
      {
        if (conn.isOptionSupported((short) 25))
        {
          // Option 25 form with the edition view; status shown as N/A, Valid or Invalid.
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
               "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                "AND o.status LIKE ? " +
                "AND o.owner# = u.user# AND o.linkname is null " +
                "AND o.type# = 28 AND o.name = l.short(+) " +
                "AND u.type# != 2 " +
              "ORDER BY 1,2"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
               "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                "AND o.status LIKE ? " +
                "AND o.owner# = u.user# AND o.linkname is null " +
                "AND o.type# = 28 AND o.name = l.short(+) " +
              "ORDER BY 1,2"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
               "FROM sys.user$ u,  sys.obj$ o, javasnm l " +
               "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                 "AND o.status LIKE ? " +
                 "AND o.owner# = u.user# AND o.linkname is null " +
                 "AND o.type# = 28 AND o.name = l.short(+) " +
               "ORDER BY 1,2"
          );
        }
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Java classes mirror Java sources, with o.type# = 29, the JAVA CLASS code.
   */
  private static void setSearchJavaClassesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_javaclassDesc.getMCWInfo();

    if (isCDB)
    {
       setDBObjectDescptr(true, false, s_cdb_javaclassDesc);
    }
    else if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
    {
      // The dba_objects form matches the static Java class query.
      mcw.setSQL
        (
          "SELECT s.owner, " +
                  "NVL(l.longname, s.object_name), " +
                  " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
                  " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                  " NLS_INITCAP(s.status) " +
             " FROM sys.dba_objects s , javasnm l " +
            "WHERE s.object_type = 'JAVA CLASS' AND s.owner LIKE ? " +
              " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
              " AND s.status LIKE ? " +
              " AND s.object_name = l.short(+) " +
            "ORDER by 1,2"
       );
      }
      else
      {
        if (conn.isOptionSupported((short) 25))
        {
          // Option 25 form with the edition view and the u.type# filter.
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
              "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                "AND o.status LIKE ? " +
                "AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 " +
                "AND o.name = l.short(+) " +
                "AND u.type# != 2 " +
              "ORDER BY 1,2"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
            "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
            "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
            "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
            "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " +
            "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
            "AND o.status LIKE ? " +
            "AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 " +
            "AND o.name = l.short(+) " +
            "ORDER BY 1,2"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
              "FROM sys.user$ u,  sys.obj$ o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND " +
                    "o.status LIKE ? " +
                    "AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 AND " +
                         "o.name = l.short(+) " +
              "ORDER BY 1,2"
          );
        }
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Sets the search SQL for XML views.
   */
  private static void setSearchXMLViewsSql(EMConnection conn)
  {
    // There is no CDB variant; only option 25 changes the query.
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_xmlViewDesc.getMCWInfo();

      // The two forms differ only in the object table joined to DBA_VIEWS.
      if (conn.isOptionSupported((short) 25))
        mcw.setSQL("SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM " +
                   "( (SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                     "FROM SYS.DBA_VIEWS, SYS.\"_CURRENT_EDITION_OBJ\" " +
                     "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') UNION " +
                     "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)) " +
                   "WHERE OWNER LIKE ? AND VIEW_NAME LIKE ? ORDER BY 1,2");
      else
        mcw.setSQL("SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM " +
                   "( (SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                     "FROM SYS.DBA_VIEWS, SYS.OBJ$ " +
                     "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') UNION " +
                     "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)) " +
                   "WHERE OWNER LIKE ? AND VIEW_NAME LIKE ? ORDER BY 1,2");
    }
    catch(Exception e)
    {
      // Do not throw an exception
    }
  }

  // This is the search SQL and indexes of index fields for tablespace objects,
  // chosen by container type and database version
  private static  void setSearchTablespacesSql(EMConnection conn,
                                         boolean isCDB, DBObjectDescriptor  desc)
  {    
    // desc is whichever tablespace descriptor getDescriptor chose, so this rewrites that
    // descriptor's query in place.
    if(conn != null)
    {
      try
      {
        // Throws NullPointerException if desc were null; the catch below would swallow it.
        DBObjectsMCWInfo mcw       = desc.getMCWInfo();
        
        if(isCDB)
        {
          // Moves the name position to 1 after PDB_NAME; the owner position is left unset.
          setDBObjectDescptr(Boolean.FALSE,Boolean.FALSE, desc);
          // Same values as cdb_tablespaceNumericFields in the static block.
          int[] sqlNumberFieldIndexes = { 2, 3, 5, 6, 7 };
          mcw.setSqlNumberIndexes(sqlNumberFieldIndexes);
          mcw.setSQL(
           "WITH df AS (" +
           "  SELECT   con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext" +
           "  FROM     cdb_data_files" +
           "  GROUP BY con_id, tablespace_name)," +
           " um AS (" +
           "    SELECT  con_id, tablespace_name, used_space ub, used_percent " +
           "    FROM    cdb_tablespace_usage_metrics)," +
           " pdb AS (SELECT con_id, name " +
           "         FROM   v$containers " +
           "         WHERE  name like ?) " +
           
           "SELECT /*+ all_rows use_concat */ p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00')," +
           "       NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, " +
           "       NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024,  NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, " +
           "       d.contents, d.extent_management, d.segment_space_management" +
           "  FROM   cdb_tablespaces d, df a, um u, pdb p," +
           "         (SELECT  CON_ID, tablespace_name, " +
           "                  SUM(bytes) bytes " +
           "          FROM     cdb_free_space " +
           "          GROUP BY CON_ID,tablespace_name ) f " +
           "  WHERE  d.tablespace_name = a.tablespace_name(+)" +
           "  AND    d.tablespace_name = f.tablespace_name(+)" +
           "  AND    d.tablespace_name = u.tablespace_name(+) " +
           "  AND    NOT d.contents    = 'UNDO' " +
           "  AND    NOT    " +
           "         (          d.extent_management = 'LOCAL' " +
           "            AND     d.contents          = 'TEMPORARY' ) " +
           "  AND    d.tablespace_name LIKE ? "  +
           "  AND    p.con_id = d.con_id " +
           "  AND    p.con_id = u.con_id(+) " +
           "  AND    p.con_id = a.con_id(+) " +
           "  AND    p.con_id = f.con_id(+) " +
          "UNION ALL " +
          "SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
          "       NVL((u.ub*d.block_size) / tf.bytes * 100, 0),  tf.autoext, " +
          "       NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
          "       (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
          "       d.status, tf.cnt,  d.contents, d.extent_management, d.segment_space_management" +
          "  FROM     cdb_tablespaces d, um u, pdb p, " +
          "           (SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext" +  
          "            FROM     cdb_temp_files " +
          "            GROUP BY con_id, tablespace_name) tf" +
          "  WHERE    d.tablespace_name = tf.tablespace_name(+) " +
          "  AND      d.tablespace_name = u.tablespace_name(+) " +
          "  AND      d.extent_management = 'LOCAL' " + 
          "  AND      d.contents = 'TEMPORARY' " + 
          "  AND      d.tablespace_name LIKE ? " +
          "  AND      p.con_id = d.con_id " +
          "  AND      p.con_id = u.con_id(+) " +
          "  AND      p.con_id = tf.con_id(+) " +
          "UNION ALL " +
          "SELECT   p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, " +
          "         NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
          "         d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management" +
          "  FROM     cdb_tablespaces   d, df a, um u , pdb p" +
          "  WHERE    d.tablespace_name = a.tablespace_name(+)" +
          "  AND      d.tablespace_name = u.tablespace_name(+) " +
          "  AND      d.contents        = 'UNDO' " +
          "  AND      d.tablespace_name LIKE ? " +
          "  AND      p.con_id = d.con_id " +
          "  AND      p.con_id = u.con_id(+) " +
          "  AND      p.con_id = a.con_id(+) "
          );
          // Status 8, used-percent 3 and available-used-percent 2 equal the CDB_ tablespace
          // constants.
          if(mcw instanceof TablespaceMCWInfo)
          {
             ((TablespaceMCWInfo)mcw).setStatusCol(8);
             ((TablespaceMCWInfo)mcw).setUsedPctCol(3);
             ((TablespaceMCWInfo)mcw).setAvailUsedPctCol(2);
          }
        }
        else if (conn.isVersionEqualOrHigher("10.0"))
        {
          // For 10.0 and later, connections without either privilege get free space from
          // dba_free_space.
          if(!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
          {
             mcw.setSQL(
              "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((a.bytes - nvl(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, " +
                     "nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(a.bytes - nvl(f.bytes, 0), 0) / 1024 / 1024 / 1024, nvl(f.bytes, 0) / 1024 / 1024 / 1024, " +
              	    "d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +
              "FROM dba_tablespaces d, " +
             	   "(SELECT " +
             		    "tablespace_name, " +
             		    "SUM(bytes) bytes, " +
             		    "COUNT(*) cnt, " +
             		    "DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext " +
             	    "FROM dba_data_files " +
             	    "GROUP BY tablespace_name " +
             	  ") a, " +
             	  "(SELECT tablespace_name, used_space ub, used_percent " +
             	    "FROM dba_tablespace_usage_metrics " +
             	  ") u, " +
             	  "(SELECT tablespace_name, SUM(bytes) bytes " +
             	     "FROM dba_free_space " +
             	     "GROUP BY tablespace_name " +
             	  ") f " +
              "WHERE d.tablespace_name = a.tablespace_name (+) " +
             	 "AND d.tablespace_name = f.tablespace_name (+) " +
             	 "AND d.tablespace_name = u.tablespace_name (+) " +
             	 "AND NOT d.contents = 'UNDO' " +
             	 "AND NOT ( " +
             	     "d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' ) " +
             		 "AND d.tablespace_name LIKE ? " +
             "UNION ALL " +
              "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / tf.bytes * 100, 0), tf.autoext, " +
             	"nvl(tf.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, " +
             	"( nvl(tf.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, tf.cnt, d.contents, d.extent_management, d.segment_space_management " +
              "FROM dba_tablespaces d, " +
             		  "(SELECT tablespace_name, used_space ub, used_percent " +
             			 "FROM dba_tablespace_usage_metrics " +
             		  ") u, " +
             		  "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext " +
             			  "FROM dba_temp_files " +
             			  "GROUP BY tablespace_name " +
             		  ") tf " +
              "WHERE  d.tablespace_name = tf.tablespace_name (+) " +
             	"AND d.tablespace_name = u.tablespace_name (+) " +
             	"AND d.extent_management = 'LOCAL' " + 
             	"AND d.contents = 'TEMPORARY' " + 
             	"AND d.tablespace_name LIKE ? " +
             "UNION ALL " +
              "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / a.bytes * 100, 0), a.autoext, " +
             	"nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, " +
             	"( nvl(a.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +
              "FROM dba_tablespaces   d, " +
             	   "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext " +  
             		  "FROM dba_data_files " +
             		  "GROUP BY tablespace_name " +
             	   ") a, " +
             	   "(SELECT tablespace_name, used_space ub, used_percent " +
             		  "FROM dba_tablespace_usage_metrics " +
             	   ") u " +
              "WHERE d.tablespace_name = a.tablespace_name (+) " +
             		"AND d.tablespace_name = u.tablespace_name (+) " +
             		"AND d.contents = 'UNDO' " +
             		"AND d.tablespace_name LIKE ? " +
             "ORDER BY 5 DESC"
            );
          }
          else
          {
             // Privileged connections compute free space from dba_lmt_free_space and
             // dba_dmt_free_space. Blocks are multiplied by the ts$ block size and joined to data
             // files by relative file number; both kinds are unioned and summed per tablespace.
             mcw.setSQL(
                "WITH df AS (" +
             		        "SELECT   tablespace_name, " +
             		                 "SUM(bytes) bytes, " +
             		                 "COUNT(*) cnt, " +
             		                 "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
                      "FROM     dba_data_files " +
                      "GROUP BY tablespace_name" +
                    "), " +
                    "um AS (" +
                     "SELECT tablespace_name, used_space ub, used_percent " +
                      "FROM dba_tablespace_usage_metrics" +
                    ") " +
                      "SELECT d.tablespace_name, " +
             		           "TO_CHAR(u.used_percent, '99999990.00'), " +
             		           "NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), " +
             		           "a.autoext, " +
             		           "NVL(a.bytes, 0)/1024/1024/1024, " +
             		           "NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024,  " +
             		           "NVL(f.bytes, 0)/1024/1024/1024, " +
             		           "d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +   
                      "FROM   dba_tablespaces d, " +
                      "df a, " +
                      "um u, " +
                                   "(SELECT ts.name tablespace_name, " +
                                           "NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                                    "FROM     dba_lmt_free_space e, " +
                                              "sys.ts$ ts, " +
                                              "dba_data_files df "+
                                   "WHERE ts.name = df.tablespace_name " +
                                   "AND ts.ts# = e.tablespace_id " +
                                   "AND e.file_id = df.relative_fno " +
                                   "GROUP BY ts.name " +
                                   "UNION ALL " +
                                   "SELECT ts.name tablespace_name, "+
                                          "NVL(SUM(fs.blocks * ts.blocksize), 0) bytes " +
                                   "FROM     dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df " +
                                   "WHERE ts.name = df.tablespace_name " +
                                   "AND ts.ts# = fs.tablespace_id " +
                                   "AND fs.file_id = df.relative_fno " +
                                   "GROUP BY ts.name " +
                                  ") f " +
                      "WHERE    d.tablespace_name = a.tablespace_name(+) "+
                      "AND d.tablespace_name = f.tablespace_name(+) " +
                      "AND d.tablespace_name = u.tablespace_name(+) " +
                      "AND NOT    d.contents    = 'UNDO' " +
                      "AND NOT    " +
                                  "(d.extent_management = 'LOCAL' " +
                                  "AND d.contents          = 'TEMPORARY' ) " +
                                  "AND d.tablespace_name LIKE ? " +
                      "UNION ALL " +
                      "SELECT d.tablespace_name, " +
                             "TO_CHAR(u.used_percent, '99999990.00'), " +
                             "NVL((u.ub*d.block_size) / tf.bytes * 100, 0), " +
                             "tf.autoext, " +
                             "NVL(tf.bytes, 0)/1024/1024/1024, " +
                             "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
                             "(NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " + 
                             "d.status, tf.cnt,  d.contents, d.extent_management, d.segment_space_management " +  
                      "FROM     dba_tablespaces d, " +
                                "um u, " +
                                "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
                                 "FROM dba_temp_files GROUP BY tablespace_name" +
                                ") tf " +
                      "WHERE    d.tablespace_name = tf.tablespace_name(+) " +
                      "AND d.tablespace_name = u.tablespace_name(+) " +
                      "AND d.extent_management = 'LOCAL' " + 
                      "AND d.contents = 'TEMPORARY' " + 
                      "AND d.tablespace_name LIKE ? " +
                      "UNION ALL " +
                      "SELECT   d.tablespace_name, " +
                                "TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), " +
                                "a.autoext, " +
                                "NVL(a.bytes, 0)/1024/1024/1024, " +
                                "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
                                "(NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
                                "d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +
                       "FROM     dba_tablespaces d, df a, um u " +
                       "WHERE    d.tablespace_name = a.tablespace_name(+) " +
                       "AND d.tablespace_name = u.tablespace_name(+) " +
                       "AND d.contents = 'UNDO' " +
                       "AND d.tablespace_name LIKE ? " +
                       "ORDER BY 5 DESC"     
                 );                           
          }
        }
        else if (conn.isVersionEqualOrHigher("9.0.0"))
        {
          // 9.x connections get the three-branch query used by s_tablespace9iDesc, whatever their
          // privileges.
          mcw.setSQL("WITH df AS " +
            "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext" +
            " FROM dba_data_files GROUP BY tablespace_name),"
            
            +" tf AS"
            
            +" ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext"
             
            + "  FROM dba_temp_files GROUP BY tablespace_name) "
             
            
            + "SELECT  " + "d.tablespace_name," + " NVL(a.bytes/1024/1024/1024, 0),"
             
            + " NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024,"
             
            + " NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0),"
             
            + " a.autoext," + " NVL(f.bytes, 0)/1024/1024/1024,"
             
            + " d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management "
             
            + "FROM   dba_tablespaces d, "
            + "df a, " + "(SELECT  tablespace_name,"
             
            + "         SUM(bytes) bytes" + " FROM     dba_free_space"
            + " GROUP BY tablespace_name ) f"
             
            + " WHERE  d.tablespace_name = a.tablespace_name(+)"
             
            + " AND d.tablespace_name = f.tablespace_name(+)"
            + " AND NOT d.contents    = 'UNDO' " + "AND NOT    (          d.extent_management = 'LOCAL'" +
            "     AND d.contents          = 'TEMPORARY' )" +
            " AND d.tablespace_name LIKE ? " 
+ "UNION ALL" +
" SELECT d.tablespace_name," +
" NVL(a.bytes/1024/1024/1024, 0)," +
" NVL(t.ub*d.block_size, 0)/1024/1024/1024," +
" NVL((t.ub*d.block_size) / a.bytes * 100, 0)," +
" a.autoext," +
" (NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)," +
" d.status," +
" a.cnt, d.contents, d.extent_management, d.segment_space_management " +
"FROM   dba_tablespaces d," +
"       tf a," + " (SELECT  ss.tablespace_name ," +
"          sum(ss.used_blocks) ub" +
" FROM     gv$sort_segment ss" +
" GROUP BY ss.tablespace_name ) t" +
" WHERE  d.tablespace_name   = a.tablespace_name(+)" +
" AND d.tablespace_name   = t.tablespace_name(+)" +
" AND d.extent_management = 'LOCAL' " +
"AND d.contents          = 'TEMPORARY' " + "and d.tablespace_name LIKE ? "
        +" UNION ALL" +
        " SELECT   d.tablespace_name," +
        " NVL(a.bytes/1024/1024/1024, 0)," +
        " NVL(u.bytes, 0)/1024/1024/1024," +
        " NVL(u.bytes / a.bytes * 100, 0)," +
        " a.autoext," +
        " NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024," +
        " d.status," +
        " a.cnt," +
        " d.contents," +
        " d.extent_management, d.segment_space_management " +
       "FROM     dba_tablespaces d, df a, " +
       " (SELECT  tablespace_name," + " SUM(bytes) bytes " +
       "FROM     dba_undo_extents where   status in ('ACTIVE','UNEXPIRED') " +
       "GROUP BY tablespace_name ) u" +
       " WHERE    d.tablespace_name = a.tablespace_name(+)" +
       " AND d.tablespace_name = u.tablespace_name(+)" +
       " AND d.contents        = 'UNDO' " +
       " AND d.tablespace_name LIKE ? " +
       "ORDER BY 2 DESC");
              }


      else
      {
       // Anything older gets the two-branch 8i query, with one placeholder per branch.
       mcw.setSQL(
        "SELECT  d.tablespace_name," +
        " NVL(a.bytes/1024/1024/1024, 0)," +
        " NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024," +
        " NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0)," +
        " NVL(f.bytes, 0)/1024/1024/1024," +
        " d.status," +
        " a.count," +
        " d.contents," +
        " d.extent_management FROM sys.dba_tablespaces d," +
        " (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_data_files group by tablespace_name) a," +
        " (select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f WHERE d.tablespace_name = a.tablespace_name(+) " +
        "AND d.tablespace_name = f.tablespace_name(+) AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') and d.tablespace_name like ? " +
        "UNION ALL" +
        " SELECT  d.tablespace_name," +
        " NVL(a.bytes/1024/1024/1024, 0)," +
        " NVL(t.bytes, 0)/1024/1024/1024," +
        " NVL(t.bytes / a.bytes * 100, 0)," +
        " NVL(a.bytes ,0)/1024/1024/1024 - NVL(t.bytes, 0)/1024/1024/1024," +
        " d.status," +
        " a.count," +
        " d.contents," +
        " d.extent_management FROM sys.dba_tablespaces d, (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_temp_files group by tablespace_name) a," +
        " (SELECT ss.tablespace_name , SUM((ss.used_blocks*ts.block_size)) bytes FROM gv$sort_segment ss, dba_tablespaces ts WHERE ss.tablespace_name = ts.tablespace_name GROUP BY ss.tablespace_name) t WHERE d.tablespace_name = a.tablespace_name(+) " +
        "AND d.tablespace_name = t.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' and d.tablespace_name like ? "      +
        "ORDER BY 2 DESC"  );
     }
    }
    catch (Exception e)
    {
    }
   }
}
   
  // Sets the indexes of the identifier fields for temp tablespace group objects
  private static void setSearchTmptbsgrpSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // Moves the CDB temporary group descriptor's name position to 1; its owner position stays
        // -1.
        setDBObjectDescptr(Boolean.FALSE,Boolean.FALSE, s_cdb_tmptbsgrpDesc);
      }
      catch(Exception e)
      { 
      }
    }
  }

 

  // Sets the indexes of the identifier fields for materialized view objects
  private static void setSearchMViewSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // PDB_NAME, SCHEMA, name: positions 2 and 1.
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_mViewDesc);
      }
      catch(Exception e)
      { 
      }
    }

  }

  // Sets the indexes of the identifier fields for materialized view log objects
  private static  void setSearchMViewLogSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // Same schema positions for materialized view logs.
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_mViewLogDesc);
      }
      catch(Exception e)
      { 
      }
     }  

  }

  // Sets the indexes of the identifier fields for refresh group objects
  private static void setSearchRefGroupSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // Same schema positions for refresh groups.
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_refGroupDesc);
      }
      catch(Exception e)
      { 
      }
    }
  }

  // Sets the indexes of the identifier fields for dimension objects
  private static void setSearchDimensionsSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // Same schema positions for dimensions.
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE,s_cdb_dimensionDesc);
      }
    catch (Exception e)
    { 
    }
  } 
  }
  // Sets the identifier and number column indexes for datafile objects
  private static void setSearchDatafilesSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // Uses the CDB datafile descriptor directly; the non-CDB one is never adjusted.
        DBObjectsMCWInfo mcw          = s_cdb_datafileDesc.getMCWInfo();
        // Name position 1 (FILENAME after PDB_NAME); the owner position is untouched.
        setDBObjectDescptr(Boolean.FALSE,Boolean.FALSE,s_cdb_datafileDesc);
        // SIZE_G, USED_SIZE_G, USED_PERCENT and MAX_SIZE_G in the CDB layout.
        int[] sqlNumberFieldIndexes     = {4,5,6,7};
        mcw.setSqlNumberIndexes(sqlNumberFieldIndexes);
        // 6 is USED_PERCENT, the same value as CDB_USEDPCTCOL_DATAFILE.
        if (mcw instanceof DatafileMCWInfo)
        {
            ((DatafileMCWInfo)mcw).setUsedPctCol(6);
        }
      }
      catch (Exception e)
      { 
      }
    }
  }


  // Sets the indexes of the identifier fields for database link objects
  private static void setSearchDatabaseLinkSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // Same schema positions for database links.
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_databaseLinkDesc);
      }
    catch (Exception e)
    { 
    }
  }
  }
  // This sets the identifier fields which occupy name and schema columns
    private static void setDBObjectDescptr(boolean bIsSchema,boolean bIsIndex,
                                           DBObjectDescriptor descptr)
    {
      // A null descriptor is ignored.
      if(descptr != null)
      {
        //  get the MCW info from the descriptor
        DBObjectsMCWInfo mcwInfo   = descptr.getMCWInfo();
      
        // Nothing changes when the descriptor has no MCW info, so its constructed positions stay.
        if(mcwInfo != null)
        {
          if(bIsSchema)
          {
            // Schema objects in CDB listings: for example PDB_NAME 0, SCHEMA 1, VIEW_NAME 2.
            descptr.setNameColumnIndex(2);
            descptr.setSchemaColumnIndex(1);
          }
          else
          {
            // The cast throws ClassCastException unless descptr is an IndexDescriptor; only the
            // CDB index search passes true. Index layout: 1 table owner, 2 table name, 4 index
            // owner, 5 index name, 6 table type.
            if(bIsIndex)
            {
              IndexDescriptor indexDesc = (IndexDescriptor)descptr;
              indexDesc.setNameColumnIndex(5);
              indexDesc.setSchemaColumnIndex(4);
              indexDesc.setM_tableNameIndex(2);
              indexDesc.setM_tableOwnerIndex(1);
              indexDesc.setM_tableTypeIndex(6);
          
              // The index owner column goes on the MCW info as well as on the descriptor.
              mcwInfo.setIndexOwnerCol(4);
            }
            else
            {
              // Non-schema CDB objects only move the name to 1; the schema position keeps its
              // constructed value.
              descptr.setNameColumnIndex(1);
            }
          }
        }
      }
    }
}

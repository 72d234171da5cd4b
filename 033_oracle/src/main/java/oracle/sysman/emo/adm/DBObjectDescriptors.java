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

/**
 * Holds bean class names, positional offsets into name parameters and result rows, and static
 * descriptor slots. It has no methods.
 */
public class DBObjectDescriptors
{

  /**
   * Logging category to use for all messages in this class
   */
  private static Category cat = Category.getInstance("oracle.sysman.emo.adm");

  /**
   * Holds null, not a class name. Calling equals on it throws NullPointerException, so compare
   * with it as the argument or with ==.
   */
  public final static String s_allSchemaTypeClassName = null;
  /**
   * Values built with getName() are not compile-time constants. Callers read them at run time, so
   * renaming a bean class carries through without recompiling them.
   */
  public final static String s_tableClassName = Table.class.getName();
  public final static String s_indexClassName = Index.class.getName();
  public final static String s_viewClassName = View.class.getName();
  /**
   * Fully qualified because the simple name Package would resolve to java.lang.Package.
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
   * Resolves to the same string as s_rsrcplnClassName, so a lookup by class name cannot tell these
   * two apart.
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
   * A string literal rather than a class reference, so this class compiles without that bean on
   * the classpath. As a compile-time constant it is copied into callers, which must be recompiled
   * if it changes.
   */
  public final static String s_analyticClassName = "oracle.olap.awadmin.analytic.AnalyticBean";
  public final static String s_mViewClassName = MView.class.getName();
  /**
   * Literals for the same reason as s_analyticClassName. The compiler does not check them, so a
   * rename of these beans must be matched here by hand.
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
  public final static int SCHEMA_NAME_OFFSET = 1;

  /**
   * Each CDB offset is its plain counterpart plus one: the schema moves from 0 to 1 and the name
   * from 1 to 2. The same shift of one holds for every CDB_ pair below, so keep them one apart
   * when adding positions.
   */
  public final static int CDB_SCHEMA_SCHEMA_OFFSET = 1;
  public final static int CDB_SCHEMA_NAME_OFFSET = 2;

  public final static int DEFAULT_NAME_OFFSET = 0;
  /**
   * Never a valid array index. Indexing with it throws ArrayIndexOutOfBoundsException, so test for
   * it before use.
   */
  public final static int UNDEFINED_OFFSET = -1;

  public final static int CDB_DEFAULT_NAME_OFFSET = 1;

  public final static int INDEX_OBJECT_SCHEMA_OFFSET = 0;
  public final static int INDEX_OBJECT_NAME_OFFSET = 1;
  /**
   * Index parameter positions used here are schema 0, name 1, descriptor schema 3, descriptor name
   * 4 and type 5. In CDB form each moves up by one, giving 1, 2, 4, 5 and 6.
   */
  public final static int INDEX_OBJECT_TYPE_OFFSET = 5;

  public final static int CDB_INDEX_OBJECT_SCHEMA_OFFSET = 1;
  public final static int CDB_INDEX_OBJECT_NAME_OFFSET = 2;
  public final static int CDB_INDEX_OBJECT_TYPE_OFFSET = 6;

  public final static int INDEX_DESC_NAME_OFFSET = 4;
  public final static int INDEX_DESC_SCHEMA_OFFSET = 3;

  public final static int CDB_INDEX_DESC_NAME_OFFSET = 5;
  public final static int CDB_INDEX_DESC_SCHEMA_OFFSET = 4;

  /**
   * Same value as INDEX_DESC_SCHEMA_OFFSET, and the CDB form matches CDB_INDEX_DESC_SCHEMA_OFFSET.
   * Changing one without the other makes them disagree.
   */
  public final static int INDEX_OWNER_COL = 3;
  public final static int CDB_INDEX_OWNER_COL = 4;
  /**
   * Column positions for CDB tablespace and datafile rows. No plain counterparts are declared in
   * this class.
   */
  public final static int CDB_AVAILUSEDPCTCOL_TABLESPACE = 2;
  public final static int CDB_USEDPCTCOL_TABLESPACE = 3;
  public final static int CDB_STATUSCOL_TABLESPACE = 8;
  public final static int CDB_USEDPCTCOL_DATAFILE = 6;

  // the database object descriptors
  public static DBObjectDescriptor s_allSchemaTypeDesc;
  /**
   * Like every descriptor field below, this has no initializer and is not final. It stays null
   * until assigned, and any code may reassign it, so readers must handle null.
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
  public static DBObjectDescriptor s_rsrcplnDesc_pre10;
  public static DBObjectDescriptor s_RacRsrcplnDesc;
  public static DBObjectDescriptor s_archivelog8iDesc;
  public static DBObjectDescriptor s_archivelogDesc;
  public static DBObjectDescriptor s_rbsegmentDesc;
  public static DBObjectDescriptor s_tablespace80Desc;
  public static DBObjectDescriptor s_tablespace8iDesc;
  public static DBObjectDescriptor s_tablespace9iDesc;
  public static DBObjectDescriptor s_tablespaceDesc;
  public static DBObjectDescriptor s_cdb_tablespaceDesc;
  public static DBObjectDescriptor s_redologDesc;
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

  public static DBObjectDescriptor s_auto_indexDesc;

}

package oracle.sysman.db.adm.schm;

/**
 * Holds the forward paths for the schema pages. Every field in an interface is implicitly public,
 * static and final, and each one here is a compile-time constant string. Callers get the value
 * copied into their own class files, so changing a value needs the classes that use it to be
 * recompiled too. Most paths start at "/database/...". Only DB_OBJECT_SEARCH, the JAVA*_CTRL paths
 * and VIEW_DEFAULT_VIEW carry the "/console" prefix, so keep the prefix style of any path you
 * replace.
 */
public interface SchemaPages
{

  /** RedisplayOnly parameter value for the Search page. */
  public static final
    String OBJECT_SEARCH_REDISPLAY_PG = "/database/databaseObjectsSearch?event=redisplay";

  /** Forward page name for general schema navigation pages. */
  public static final
    String GEN_DESTINATION = "/console";

  /** Forward name for schema pages. */
  public static final
    String GEN_SCHEMA_DESTINATION = "/database/schema";

  /** Forward name for general schema pages. */
  public static final
    String GEN_SCHEMA_PG = "/database/schema/selectSchemaPage";

  /** Forward name for select tables page. */
  public static final
    String GEN_SEARCH_SCHEMA_PG = "/database/schema/table/selectSearchSchemaPage";

  /** Forward name for general tablespace pages. */
  public static final
    String GEN_TABLESPACE_PG = "/database/schema/selectTablespacePage";

  /** Grant Object Privileges main page. */
  public static final
    String GRANT_OBJECT_PRIVS_PG = "/database/schema/grantPrivileges";

  /** Forward destination for utilities pages. */
  public static final
    String UTIL_DESTINATION = "/database/schema/utilities";

  /** Shrink segment page. */
  public static final
    String UTIL_SEGMENT_SHRINK_PG = UTIL_DESTINATION + "/shrink/segmentShrink";

  /** Shrink page. */
  public static final
    String UTIL_SHRINK_JOB_PG = UTIL_DESTINATION + "/shrink/shrinkJobPage";

  /** Job included page. */
  public static final
    String UTIL_JOB_INCLUDE_PG = UTIL_DESTINATION + "/jobInclude";

  /** Earlier created Job page. */
  public static final
    String UTIL_JOB_PG = UTIL_DESTINATION + "/jobPage";

  /** Space usage mainpage. */
  public static final
    String SPACE_USAGE_PG = UTIL_DESTINATION + "/spaceUsagePage";

  /** Included space usage page */
  public static final
    String SPACE_USAGE_INCLUDE_PG = UTIL_DESTINATION + "/spaceUsageInclude";
  
  
  /** Forward name for Spatial add srids page. */
  public static final
    String TBL_SPTL_SRIDS = UTIL_DESTINATION + "/spatialSRIDs";

  // Table Pages
  /** Forward destination for table pages. */
  public static final
    String TBL_DESTINATION = "/table";


  /** Forward destination for table view page. */
  public static final
    String TBL_VIEW_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/viewTable";

  /** Forward destination for table partitions view page. */
  public static final
    String TBL_PART_VIEW_PG  = GEN_SCHEMA_DESTINATION + TBL_DESTINATION +  "/partitionsViewPage";

  /** Forward destination for table delete confirmation pages. */
  public static final
    String TBL_DELETE_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/deleteTableConfirmation";


  /** Forward page for general table pages. */
  public static final
    String TBL_GENERAL_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/generalPage";

  /** Forward page for table organization attributes/clauses. */
  public static final
    String TBL_ORGANIZATION_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/tblOrgPage";

  /** Forward destination for table column attributes. */
  public static final
    String TBL_COL_ATTR_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/attrDefaultPage";

  /** Forward destination for table column encryption options. */
  public static final
    String TBL_COL_ENCRYPTION_OPT_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/EO";

  /** Forward destination for table column encryption options w/ Wallet info. */
  public static final
    String TBL_COL_ENCRYPTION_OPT_PG_WALLET_INFO = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/walletMsg";

  /** Forward destination for creating abstract datatype */
  public static final
    String TBL_ABST_TYPE_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/abstTypePage";

  /** Forward page for single table constraint. */
  public static final
    String TBL_CONSTRAINT_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/constraintPage";

  /** Forward page for all table constraints. */
  public static final
    String TBL_CONSTRAINTS_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/constraintsPage";

  /** Forward page for cluster columns. */
  public static final
    String TBL_CLUSTER_COLUMNS_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/clusterColumnsPage";

  /** Forward page for table storage table pages. */
  public static final
    String TBL_STORAGE_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/storagePage";

  /** Forward page for table options. */
  public static final
    String TBL_OPTIONS_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/optionsPage";

  /** Forward page for table indexes. */
  public static final
    String TBL_INDEXES_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/indexesPage";

  /** Forward page for table IOT. */
  public static final
    String TBL_IOT_PG = GEN_SCHEMA_DESTINATION +  TBL_DESTINATION + "/iotPage";

  /** new convention for Forward page for table IOT. */
  public static final
    String TBL_IOT_JSP_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/iotPage.jsp";

  /** Forward page for table select table. */
  public static final
    String TBL_SELECT_TBL_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/selectTablePage";

  /** Forward page for table iot table pages. */
  public static final
    String TBL_IOTSTORAGE_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/iotStoragePage";

  /** Forward page for table default lob attributes. */
  public static final
    String TBL_DEF_LOB_ATTR_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/defaultLobStoragePage";

  /** Forward page for nested attr page. */
  public static final
  String TBL_COL_ATTR_NESTED_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/attrNestedPage";

  /** Forward destination for Estimate Table size Page */
  public static final String TBL_ESTIMATE_SIZE_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/estimateTableSizePage";

  /** Forward destination for Table stats view page */
  public static final String TBL_STATS_PG =  GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/statsPage";

  /** Forward page for Tables Job Success confirm page.*/
  public static final String JOB_CONFIRM_PG = GEN_SCHEMA_DESTINATION + TBL_DESTINATION +  "/jobSuccess";


  // Partition Pages.
  /** Partitions Destination prefix for all partition pages. */
  public static final
    String PARTITIONS_PG_PREFIX = GEN_SCHEMA_DESTINATION + "/partitions/";

  /** Forward destination for partitions general/data pages. */
  public static final
    String PARTITIONS_DATA_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataPartitions";

  /** Forward destination for partitions storage/data pages. */
  public static final
    String PARTITIONS_STORAGE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataPartitionsStorage";

  /** Forward destination for partitions adoTab/data pages. */
  public static final
  String PARTITIONS_ADO_TAB_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataPartitionsAdoTab";

  /** Forward destination for partitions subpartitions/data pages. */
  public static final
    String PARTITIONS_SUB_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataSubpartitions";

  /** Forward destination for partitions PMOP/data pages. */
  public static final
    String PARTITIONS_PMOP_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataPMOP";

  /** Forward destination for partitions index pages. */
  public static final
    String PARTITIONS_IDX_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "indexPartitions";

  /** Forward destination for partitions index subpartitions pages. */
  public static final
    String PARTITIONS_IDX_SUB_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "indexSubpartitions";

  /** Forward destination for partitions PMOP/index pages. */
  public static final
    String PARTITIONS_IDX_PMOP_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "indexPMOP";

  /** Forward destination for delete confirmation for index partition pages. */
  public static final
    String PARTITIONS_IDX_DELETE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "deleteIndexPartitionConfirmation";

  /** Forward destination for partitions overflow/data pages. */
  public static final
  String PARTITIONS_OVERFLOW_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataPartitionsOverflow";

  /** Forward destination for partitions LOB/data pages. */
  public static final
  String PARTITIONS_LOB_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataPartitionsLOB";

  // Delete partitions confirmation page.
  /** Forward destination for delete confirmation for partition pages. */
  public static final
    String PARTITIONS_DELETE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "deletePartitionConfirmation";

// Add partitions confirmation page.
  /** Forward destination for add confirmation for partition pages. */
  public static final
    String PARTITIONS_ADD_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "addPartitionConfirmation";

  // Truncate partitions confirmation page.
  /** Forward destination for truncate confirmation for partition pages. */
  public static final
    String PARTITIONS_TRUNCATE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "truncatePartitionConfirmation";

  // *** Rebuild partitions confirmation + unusable indexes page.
  /** Forward destination for rebuild confirmation + unusable indexes for partition pages. */
  public static final
    String PARTITIONS_REBUILD_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "rebuildPartitionConfirmation";
  /**
   * Forward destination for the unusable-indexes confirmation page that goes with the rebuild flow
   * above. The value is "/database/schema" + "/partitions/" + "unusableIndexesConfirmation". Like
   * the other partition pages, it writes "/partitions/" out in full and does not use
   * PARTITIONS_PG_PREFIX, so changing the prefix does not move this page.
   */
  public static final
    String PARTITIONS_UNUSABLE_IDX_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "unusableIndexesConfirmation";

  // Coalesce partitions confirmation page.
  /** Forward destination for coalesce confirmation for partition pages. */
  public static final
    String PARTITIONS_COALESCE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "coalescePartitionConfirmation";

  // Coalesce idx partitions confirmation page.
  /** Forward destination for coalesce indexPartition confirmation */
  public static final
  String PARTITIONS_IDX_COALESCE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "coalesceIdxConfirmation";

  /** Associated tab's Stats for select partition(s) page. */
  public static final
    String PARTITIONS_STATS_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "dataPartitionsStats";

  // Place Local Indexes confirmation page.
  /** Forward destination for Place Local Indexes confirmation page. */
  public static final
    String PARTITIONS_PLACE_IDX_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "placeLocalIndexes";

  // Add Index partitions confirmation page.
  /** Forward destination for add confirmation for index partition pages. */
  public static final
    String PARTITIONS_IDX_ADD_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "addIndexPartitionConfirmation";

  // Place Local Index Storage page.
  /** Forward destination for Place Local Index Storage page. */
  public static final
    String PARTITIONS_PLI_STORAGE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "placeLocalIndexStorage";

  /** Forward destination for Delete All partitions confirmation page. */
  public static final
    String PARTITIONS_DELETE_ALL_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "deleteAllConfirmation";



  /** Forward destination for Re-Create partitions page. */
  public static final
    String PARTITIONS_RECREATE_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "recreateConfirmation";

  /** Forward destination for Partition (Time, Range, and Hash) Wizard method page. */
  public static final
     String PART_WIZ_METHOD_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizMethod";

  /** Forward destination for Partition Wizard multi column (partitioning keys) page. */
  public static final
     String PART_WIZ_MULTI_COLS_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizMultiCol";

  /** Forward destination for Partition Wizard single column (partitioning keys) page. */
  public static final
     String PART_WIZ_SINGLE_COL_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizSingleCol";

  /** Forward destination for Partition Wizard specify partitions page. */
  public static final
     String PART_WIZ_PART_SPEC_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizPartSpec";

  /** Forward destination for Partition Wizard specify partition descriptor page. */
  public static final
     String PART_WIZ_PART_DESC_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizPartDesc";

  /** Forward destination for Partition Wizard multi column (subpartitioning keys) page. */
  public static final
     String PART_WIZ_SUBPART_MULTI_COLS_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizSubPartMultiCol";

  /** Forward destination for Partition Wizard single column (subpartitioning keys) page. */
  public static final
     String PART_WIZ_SUBPART_SINGLE_COL_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizSubPartSingleCol";

  /** Forward destination for Partition Wizard specify subpartitions page. */
  public static final
     String PART_WIZ_SUBPART_SPEC_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizSubPartSpec";

  /** Forward destination for Partition Wizard specify subpartition descriptor page. */
  public static final
     String PART_WIZ_SUBPART_DESC_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizSubPartDesc";

  /** Forward destination for Partition Wizard specify tablespaces page. */
  public static final
     String PART_WIZ_TABLESPACES_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizTablespaces";

  /** Forward destination for Partition Wizard specify subpartition tablespaces page. */
  public static final
     String PART_WIZ_SUBPART_TABLESPACES_PG = GEN_SCHEMA_DESTINATION + "/partitions/" + "wizSubTablespaces";


  // Index Pages
  /** Index Destination prefix for all index pages. */
  public static final
    String INDEX_DESTINATION = "/index";

  /** Index general page. */
  public static final
    String INDEX_GENERAL_PG = GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/generalPage";

  /** Forward page for index storage pages. */
  public static final
    String INDEX_STORAGE_PG = GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/storagePage";

  /** Forward page for index options pages. */
  public static final
    String INDEX_OPTIONS_PG = GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/optionsPage";

  /** Index view page. */
  public static final
    String INDEX_VIEW_PG =  GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/viewPage";

  /** Index partitions view page */
  public static final
    String INDEX_PART_VIEW_PG =  GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/partitionsViewPage";

  /** Forward destination for table index size estimation */
  public static final String INDEX_ESTIMATE_SIZE_PG = GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/estimateIndexSizePage";

  /** Forward page for Spatial general page. */
  public static final
    String INDEX_SPATIAL_PG = GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/createSpatialPage";

  /** Forward destination for index stats view page */
  public static final
    String INDEX_STATS_PG = GEN_SCHEMA_DESTINATION + INDEX_DESTINATION + "/statisticsViewPage";



  // Synonym navigation.
  /** Synonyms destination */
  public static final
    String SYNONYM_DESTINATION = "/synonym";
  /**
   * Forward page for choosing the destination schema and object of a synonym. The value is
   * "/database/schema" + "/synonym" + "/selectDestSchemaAndObjectPage".
   */
  public static final
    String SYNONYM_SEL_SCHEMA_OBJECT_PG = GEN_SCHEMA_DESTINATION + SYNONYM_DESTINATION + "/selectDestSchemaAndObjectPage";
  /**
   * Forward page for creating a synonym, "/database/schema/synonym/createSynonymPage".
   */
  public static final
    String SYNONYM_CREATE_PG = GEN_SCHEMA_DESTINATION + SYNONYM_DESTINATION + "/createSynonymPage";
  /**
   * Forward page for viewing a synonym, "/database/schema/synonym/viewSynonymPage".
   */
  public static final
    String SYNONYM_VIEW_PG =  GEN_SCHEMA_DESTINATION + SYNONYM_DESTINATION + "/viewSynonymPage";


  /** Forward destination for Package page. */
  public static final
    String PACKAGE_DESTINATION = "/package";

  /** Forward destination for Package Edit page. */
  public static final
    String PLSQLOBJECT_EDIT_PG = GEN_SCHEMA_DESTINATION + "/plsqlobject/editPLSqlObjectPage";


  /** Forward destination for Package Body page. */
  public static final
    String PACKAGEBODY_DESTINATION = "/packagebody";

  /** Forward destination for Procedure page. */
  public static final
    String PROCEDURE_DESTINATION = "/procedure";

  /** Forward destination for Function page. */
  public static final
    String FUNCTION_DESTINATION = "/function";

/** Forward destination for Create/Name PL/SQL Objects */
  public static final
    String PLSQLOBJECT_CREATE_PG = GEN_SCHEMA_DESTINATION + "/plsqlobject/createPLSqlObjectPage";

  /** Forward destination for PL/SQL Objects confirmation page */
  public static final
    String PLSQLOBJECT_CREATE_CONFIRMATION = GEN_SCHEMA_DESTINATION + "/plsqlobject/createConfirmation";

  /** Forward destination for Object Privileges page. */
  public static final
    String OBJPRIVS_DESTINATION = "/objectPrivs";

  /** Forward destination for Grant Object Privileges page. */
  public static final
    String GRANTPRIVS_DESTINATION = "/grantObjPrivs";

  /** Forward destination for Objects Privileges page. */
  public static final
    String OBJECT_PRIVS_MAIN_PG = "/database/schema/objPrivsMainPage";

  /** Forward destination for Revoke Object Privileges options page. */
  public static final
    String REVOKE_OBJ_PRIV_OPT_PG = "/database/schema/objPrivsDeleteOptionsPage";

  /** Forward destination for Sequence page. */
  public static final
    String SEQUENCE_DESTINATION = "/sequence";

  /** Forward destination for Create Sequence page. */
  public static final
    String SEQUENCE_CREATE_PG = GEN_SCHEMA_DESTINATION + SEQUENCE_DESTINATION + "/createSequencePage";

  /** Forward destination for Edit Sequence page. */
  public static final
    String SEQUENCE_EDIT_PG = GEN_SCHEMA_DESTINATION + SEQUENCE_DESTINATION + "/editSequencePage";

  /** Forward destination for Database Link page. */
  public static final
    String DBLINK_DESTINATION = "/dbLink";

  // TRIGGER Pages
  /** Forward destination for trigger pages. */
  public static final
    String TRIGGER_DESTINATION = "/trigger";

  /** Forward page for view trigger. */
  public static final
    String TRIGGER_VIEW_PG = GEN_SCHEMA_DESTINATION + TRIGGER_DESTINATION + "/triggerViewPage";

  /** Forward page for trigger general page. */
  public static final
    String TRIGGER_GENERAL_PG = GEN_SCHEMA_DESTINATION + TRIGGER_DESTINATION + "/triggerGeneralPage";

  /** Forward page for trigger event page. */
  public static final
    String TRIGGER_EVENT_PG = GEN_SCHEMA_DESTINATION + TRIGGER_DESTINATION + "/triggerEventPage";

  /** Forward page for trigger advanced page. */
  public static final
    String TRIGGER_ADVANCED_PG = GEN_SCHEMA_DESTINATION + TRIGGER_DESTINATION + "/triggerAdvancedPage";


  // ****** View *********
  /** Forward destination for create view page. */
  public static final
    String VIEW_DESTINATION = "/view";

  /** Forward destination for view pages. */
  public static final
    String VIEW_GENERAL_PAGE = GEN_SCHEMA_DESTINATION + VIEW_DESTINATION + "/generalPage";

  /** Forward destination options for view pages. */
  public static final
    String VIEW_OPTIONS_PAGE = GEN_SCHEMA_DESTINATION + VIEW_DESTINATION + "/optionsPage";

  /** Forward destination object for view pages. */
  public static final
    String VIEW_OBJECT_PAGE = GEN_SCHEMA_DESTINATION + VIEW_DESTINATION + "/objectPage";

  /** View view page */
  public static final
    String VIEW_VIEW_PAGE = GEN_SCHEMA_DESTINATION + VIEW_DESTINATION + "/viewPage";


  // ****** M_VIEW *********
  /** Forward destination for create MV page. */
  public static final
    String MV_DESTINATION = "/mView";

  /** Delete MV confirmation page. */
  public static final
    String MV_DELETE_CONFIRM_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/deleteConfirmation";

  /** Forward page for general MV pages. */
  public static final
    String MV_GENERAL_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/generalPage";

  /** Forward page for MV storage pages. */
  public static final
    String MV_STORAGE_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/storagePage";

  /** Forward page for MV index storage pages. */
  public static final
    String MV_INDEX_STORAGE_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/indexStoragePage";

  /** Forward page for general MV refresh. */
  public static final
    String MV_REFRESH_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/refreshPage";

  /** Forward page for MV options pages. */
  public static final
    String MV_OPTIONS_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/optionsPage";

  /** Forward page for View MV pages. */
  public static final
    String MV_VIEW_MV_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/viewMVPage";

  /** Forward page for MV master info pages. */
  public static final
    String MV_MASTER_INFO_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/masterInfoPage";

  /** MV Long operation Warning message page */
  public static final
    String MV_LONG_OP_WARNING = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/longOpWarning";

  /** Refresh option page for MV */
  public static final
    String MV_REFRESH_OPTION = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/refreshOption";

  /** Explain MV Page */
   public static final
   String MV_EXPLAIN_MV = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/explainMV";

  /** Explain MV results Page */
   public static final
   String MV_TUNE_RESULT_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/tuneMViewResultsPage";

  /** Explain Rewrite MV results Page */
   public static final
   String MV_EXPLAIN_REWRITE = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/explainRewrite";

   /** Memory Properties (mvImcPage) */
    public static final
      String MV_IMC_PG = GEN_SCHEMA_DESTINATION + MV_DESTINATION + "/mvImcPage";

  /** Select schema and Object Page */
   public static final
     String SELECT_SCHEMA_OBJECT_PG = GEN_SCHEMA_DESTINATION + "/selectSchemaObjectPage";
   

  // ***********  MVIEW LOG **************

  /** Forward destination for create MVLog page. */
  public static final
    String MVLOG_DESTINATION = "/mViewLog";

  /** Forward page for general MVLog pages. */
  public static final
    String MVLOG_GENERAL_PG = GEN_SCHEMA_DESTINATION + MVLOG_DESTINATION + "/generalPage";

  /** Forward page for MVLog storage pages. */
  public static final
    String MVLOG_STORAGE_PG = GEN_SCHEMA_DESTINATION + MVLOG_DESTINATION + "/storagePage";

  /** Forward page for MVLog options pages. */
  public static final
    String MVLOG_OPTIONS_PG = GEN_SCHEMA_DESTINATION + MVLOG_DESTINATION + "/optionsPage";

  /** Forward page for View MVLog pages. */
  public static final
    String MVLOG_VIEW_PG = GEN_SCHEMA_DESTINATION + MVLOG_DESTINATION + "/viewPage";


  // ***********  REFGROUP **************

  /** Forward destination for create refgroup page. */
  public static final
    String REFGROUP_DESTINATION = "/refGroup";

  /** Forward page for general refgroup pages. */
  public static final
    String REFGROUP_GENERAL_PG = GEN_SCHEMA_DESTINATION + REFGROUP_DESTINATION + "/generalPage";

  /** Forward page for View refgroup pages. */
  public static final
    String REFGROUP_VIEW_PG = GEN_SCHEMA_DESTINATION + REFGROUP_DESTINATION + "/viewPage";

  /** Forward page for edit refgroup pages. */
  public static final
    String REFGROUP_MVIEW_PG = GEN_SCHEMA_DESTINATION + REFGROUP_DESTINATION + "/mvPage";

    /** Forward page for set refgroup Date pages. */
  public static final
    String REFGROUP_SETDATE_PG = GEN_SCHEMA_DESTINATION + REFGROUP_DESTINATION + "/setDatePage";

  /** Forward page for set refgroup Interval pages. */
  public static final
    String REFGROUP_SETINTERVAL_PG = GEN_SCHEMA_DESTINATION + REFGROUP_DESTINATION + "/setIntervalPage";

  /** Forward page for Select refgroup Mview pages. */
  public static final
    String REFGROUP_SEL_MVIEW_PG = GEN_SCHEMA_DESTINATION + REFGROUP_DESTINATION + "/selectMViewPage";


  // DBObjects
    public static final
    String DB_OBJECT_SEARCH =  GEN_DESTINATION + "/database/databaseObjectsSearch";

  //************* Java *********************
  public static final String JAVASOURCE_CTRL   = GEN_DESTINATION + GEN_SCHEMA_DESTINATION + "/javaSource";
  /**
   * Built the same way as JAVASOURCE_CTRL, by joining GEN_DESTINATION and GEN_SCHEMA_DESTINATION.
   * This gives "/console" + "/database/schema" + "/javaClass" =
   * "/console/database/schema/javaClass". Neither part ends in "/", so each suffix must start with
   * one.
   */
  public static final String JAVACLASS_CTRL    = GEN_DESTINATION + GEN_SCHEMA_DESTINATION + "/javaClass";
  /**
   * This gives "/console/database/schema/java", which is also the parent path of
   * JAVA_RESOLVER_SEARCH and the other "/database/schema/java/..." pages without the "/console"
   * prefix.
   */
  public static final String JAVA_CTRL         = GEN_DESTINATION + GEN_SCHEMA_DESTINATION + "/java";


  /** Forward page for search Java resolver */
  public static final
    String JAVA_RESOLVER_SEARCH = "/database/schema/java/selectResolverSchemaPage";

  /**
   * This has the same value as GEN_SCHEMA_PG, but it is written as its own literal and not derived
   * from that field. Editing one of them leaves the other unchanged, so change both if they must
   * stay equal.
   */
  public static final
   String JAVA_SCHEMA_SEARCH = "/database/schema/selectSchemaPage";

  /** Forward page for GeneralJava Source general pages. */
  public static final
    String JAVASOURCE_GENERAL_PG = "/database/schema/java/javasource/generalPage";

  /** Forward page for Java Source load pages. */
  public static final
    String JAVASOURCE_LOAD_PG = "/database/schema/java/javasource/loadJava";

  /** Forward page for Java drop pages. */
  public static final
    String JAVA_DROP_PG = "/database/schema/java/dropJavaPage";

  /** Forward page for Java resolvers pages. */
  public static final
    String JAVA_RESOLVERS_PG = "/database/schema/java/resolversPage";

  /** Forward page for Java Source load pages. */
  public static final
    String LOADJAVA_PAGE = "/database/schema/java/javasource/loadJava";

  /** Forward page for Java Source drop pages. */
  public static final
    String DROPJAVA_PAGE = "/database/schema/java/dropJavaPage";


  /** Forward page for default View pages. */
  public static final
    String VIEW_DEFAULT_VIEW =  "/console/database/schema/view";







  /**Forward page for general View pages. */
  public static final
    String VIEW_GENERAL_PG = "/database/schema/view/generalPage";

  /**Forward page for option View pages. */
  public static final
    String VIEW_OPTIONS_PG = "/database/schema/view/optionsPage";

  /**Forward page for object View pages. */
  public static final
    String VIEW_OBJECT_PG = "/database/schema/view/objectPage";

  /** Destination for Display Contents page. */
  public static final
    String DISPLAY_CONTENTS_DESTINATION = "/displayContents";

  /** Display Contents page. */
  public static final
    String DISPLAY_CONTENTS_PG = "/database/schema/displayContentsPage";

  /** Forward page for Browse Data option. */
  public static final
    String DATA_BROWSING_OPTION_PG = "/database/schema/dataBrowsingOptionPage";

  /** Add abstract datatype page */
  public static final String ADD_ABSTRACT_DATATYPE_PG =
      GEN_SCHEMA_DESTINATION + TBL_DESTINATION +
      "/addAbstractDatatypePage";



  /** File Viewer page for Display contents of File */
  public static final String REM_FILE_VIEWER_PAGE = "/database/security/remFileViewer";

  /**
   * Forward page for the table policy list. It lives under "/database/schema/table/", while the
   * add, enable, disable and delete policy pages below sit directly under "/database/schema/".
   */
  public static final String POLICY_PAGE = "/database/schema/table/policyPage";

  /**
   * Forward page for adding a policy.
   */
  public static final String ADD_POLICY_PAGE = "/database/schema/addPolicyPage";
  /**
   * Forward page for enabling selected policies. The "All" variant that follows is a separate
   * page, not a flag on this one.
   */
  public static final String ENABLE_POLICY_PAGE = "/database/schema/enablePolicyPage";
  /**
   * Forward page for enabling every policy at once.
   */
  public static final String ENABLE_ALL_POLICY_PAGE = "/database/schema/enableAllPolicyPage";
  /**
   * Forward page for disabling selected policies.
   */
  public static final String DISABLE_POLICY_PAGE = "/database/schema/disablePolicyPage";
  /**
   * Forward page for disabling every policy at once.
   */
  public static final String DISABLE_ALL_POLICY_PAGE = "/database/schema/disableAllPolicyPage";
  /**
   * Forward page for deleting selected policies.
   */
  public static final String DELETE_POLICY_PAGE = "/database/schema/deletePolicyPage";
  /**
   * Forward page for deleting every policy at once.
   */
  public static final String DELETE_ALL_POLICY_PAGE = "/database/schema/deleteAllPolicyPage";

  /** In-Memory compression */
  public static final
    String IMC_TAB_PAGE = GEN_SCHEMA_DESTINATION + TBL_DESTINATION + "/imcPage";

  /**
   * PARTITIONS_PG_PREFIX already ends in "/", so the page name is appended without a leading
   * slash. The result is "/database/schema/partitions/dataPartitionsImcPage". Adding a slash here
   * would give "//" in the path.
   */
  public static final
    String PARTITIONS_IMC_TAB_PAGE = PARTITIONS_PG_PREFIX + "dataPartitionsImcPage";




}

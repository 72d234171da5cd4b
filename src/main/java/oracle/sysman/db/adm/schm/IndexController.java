/*
 * Drives the index administration pages: it turns each request's event and page name into the page
 * to render, and fills in the request attributes those pages read. A single Index bean is cached
 * under objectBean. The column, join-column, segment, spatial and estimate beans are derived from
 * it and cached under their own keys. onEvent dispatches each event, onSubmitForm copies posted
 * fields onto the cached beans and validates them, and setRequestAttributes publishes the beans
 * and message bundles for rendering. Partition and space-usage work is handed to two
 * sub-controllers that are created on first use and cleared in resetBean.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.IndexMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.index.IndexAttributes;
import oracle.sysman.emo.adm.schema.index.IndexColumnDataSource;
import oracle.sysman.emo.adm.schema.index.IndexSegment;
import oracle.sysman.emo.adm.schema.index.IndexSpatial;
import oracle.sysman.emo.adm.schema.index.JoinIndexColumnsDataSource;
import oracle.sysman.emo.adm.schema.index.PathUIDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartSPartDataSource;
import oracle.sysman.emo.adm.schema.utilities.EstimateSizeUI;

/**
 * The two sub-controller fields declared at the end start out null, so each use either checks for
 * null or creates the sub-controller first.
 */
public class IndexController extends SchemaObjectController {
  
  /**
   * Fully qualified class name passed to AdminObjectFactory.getObjectForCreate when the
   * createIndex event builds a new bean.
   */
  public static final String INDEX_CLASS = "oracle.sysman.emo.adm.schema.index.Index";

  /**
   * The page number comes from the value parameter when source is IndexNav; otherwise pageName is
   * mapped to 1 through 6. For example, pageName storagePage gives 2, which returns the segment
   * bean. An unknown pageName leaves the number empty, and that, like 4 or a 5 with no partitions
   * sub-controller, falls through to the index bean.
   */
  protected Object getBean(PageInfo pi) {
    HttpServletRequest req = pi.getServletRequest();
    String source = req.getParameter("source");
    String event = req.getParameter("event");
    String pageName;
    String pageNum = "";
    
    // Set to empty so that the equals checks below need no null test.
    if (event == null) event = "";
    
    if (source != null && source.equals("IndexNav")) {
      pageNum = req.getParameter("value");
    } else {
      pageName = req.getParameter("pageName");
      // A missing pageName counts as page 1, the general page, just like the general and view
      // pages.
      if (pageName == null || pageName.equals("/database/schema/index/generalPage")
          || pageName.equals("/database/schema/index/viewPage"))
        pageNum = "1";
      else if (pageName.equals("/database/schema/index/storagePage"))
        pageNum = "2";
      else if (pageName.equals("/database/schema/index/optionsPage"))
        pageNum = "3";
      else if (pageName.equals("/database/schema/utilities/spaceUsagePage"))
        pageNum = "4";
      else if (pageName.equals("/database/schema/partitions/indexPartitions") ||
               pageName.equals("/database/schema/partitions/indexSubpartitions"))
        pageNum = "5";
      else if (pageName.equals("/database/schema/index/createSpatialPage"))
        pageNum = "6";
    }

    // On page 1, a goto event returns the column data source rather than the index.
    if (pageNum.equals("1")) {
      if (event.equals("goto"))
        return getIndexColumnBean(pi);
      else
        return getIndexBean(pi);
    }
    else if (pageNum.equals("2"))
      return (getIndexSegmentBean(pi));
    else if (pageNum.equals("3"))
      return (getIndexSegmentBean(pi));
    else if (pageNum.equals("5") && (m_partitionsController != null)) 
      return (m_partitionsController.getDataPartitionsBean(pi));
    else if (pageNum.equals("6"))
      return getIndexSpatialBean(pi); 
    else
      return getIndexBean(pi);
  }

  /**
   * Used as the entry page when the request names no page.
   */
  protected String getDefaultPage(){
    return "/database/schema/index/generalPage";
  }

  /**
   * The superclass runs first, and then the index bean is published under three names. Later
   * blocks add beans for specific pages and events. For pages 1 and 3, the page-number block sets
   * defaultBean and the column beans again, with the same cached objects.
   */
  protected void setRequestAttributes(PageInfo pi) {
    super.setRequestAttributes(pi);

    HttpServletRequest req = pi.getServletRequest();
    String event = req.getParameter("event");
    if (event == null) event = "";
    
    // The list-of-values destinations depend only on pi.getFileName, not on the event.
    setLOVDestOnRequest(pi);

    // After the first call, getIndexBean returns the cached object, so these attributes share one
    // bean. If nothing is cached and the request has no event, each of them is null.
    req.setAttribute("mainEmoBean", getIndexBean(pi));    
    req.setAttribute("defaultBean", getIndexBean(pi));
    req.setAttribute("objectBean", getIndexBean(pi));
    req.setAttribute(INDEX_COLUMN_BEAN, getIndexColumnBean(pi));
    req.setAttribute(JOIN_INDEX_COLUMNS_BEAN, getJoinIndexColumnsBean(pi));
    req.setAttribute("spatialBean", getIndexSpatialBean(pi));

    // This dereferences the bean, so the request needs a cached bean or an event parameter. The
    // estimate bean is published only if onEvent cached it for the estimateIndexSize event.
    if (getIndexBean(pi).isCreatingAndVersionHigher10()) {
      EstimateSizeUI estimateSizeUIBean = (EstimateSizeUI)getCachedObject(pi, "indexEstimateSizeUIBean");
      if (estimateSizeUIBean != null) {
        req.setAttribute("indexEstimateSizeUIBean", estimateSizeUIBean);
      }
    } 
    
    String pgFileName = null;
    // Create, edit and populate skip the segment bean. Fetching it initializes the segment and
    // refills its path data from the request.
    if (!event.equals("create") && !event.equals("edit") && !event.equals("populate")) {
      req.setAttribute("segmentBean", (getIndexSegmentBean(pi)));
    }
    
    // Partition attributes are added for every event except create, edit and view. View gets them
    // through initAttributesForViewEditPage further down.
    if ((m_partitionsController != null) && 
        !(event.equals("create") || event.equals("edit") || event.equals("view")))
      m_partitionsController.setRequestAttributes(pi);
    
    // pgFileName first holds the rendered file name for the space-usage check. It is then reused
    // for the pageName request parameter.
    pgFileName = pi.getFileName();

    if (m_spaceUsageController != null && pgFileName != null && 
        pgFileName.equals("/database/schema/utilities/spaceUsagePage")) {
      m_spaceUsageController.setRequestAttributes(pi);
    }
      
    String source = req.getParameter("source");
    String pageNum = null;
    
    pgFileName = req.getParameter("pageName");

    if (source != null && source.equals("IndexNav")) {
      pageNum = req.getParameter("value");
    }

    // Without IndexNav, the page number comes from a substring match on pageName, and a null
    // pageName means page 1. When pageName is exactly the tablespace picker and the partitions tab
    // is not active, only the picker destination is set and the number stays null.
    if (pageNum == null) {
      if (pgFileName == null || pgFileName.indexOf("generalPage") >= 0)
        pageNum = "1";
      else if (pgFileName.indexOf("storagePage") >= 0) 
        pageNum = "2";
      else if (pgFileName.indexOf("optionsPage") >= 0)
        pageNum = "3";
      else if (!getOnPartitionsTab(pi) &&
               pgFileName.equals("/database/schema/selectTablespacePage"))
        req.setAttribute("selectTablespaceDestination",
                         getTablespaceDestination());
    }

    // A null number, which covers every page outside general, storage and options, gets the
    // general-page beans.
    if (pageNum == null || pageNum.equals("1") || pageNum.equals("3")) {
      req.setAttribute("defaultBean", getIndexBean(pi));
      req.setAttribute(INDEX_COLUMN_BEAN, getIndexColumnBean(pi));
      req.setAttribute(JOIN_INDEX_COLUMNS_BEAN, getJoinIndexColumnsBean(pi));
    } else if (pageNum.equals("2")) {
      req.setAttribute("segmentBean", getIndexSegmentBean(pi));
    }

    // The destination is read back from the cache, where onSelectSchemaAndObjectName stored it.
    if (pgFileName != null && pgFileName.equals("/database/schema/selectSchemaObjectPage")){
      req.setAttribute("selectSchemaObjectDestination",
                       getCachedObject(pi, "selectSchemaObjectDestination"));
    }

   // The destination is a JavaScript URL that writes the chosen schema into the opener form's
   // schemaName field.
   if (pgFileName != null && pgFileName.equals("/database/schema/selectSchemaPage")){
      req.setAttribute("selectSchemaDestination", getSelectSchemaDestination());
    }    
    // On the view page, a partitioned index gets its partition beans initialized;
    // a non-partitioned one gets a placeholder partition bean.
    if ("view".equals(event) || 
       ("goto".equals(event) && pgFileName.equals("/database/schema/index/viewPage"))) {
      if (getIndexBean(pi).isPartitioned()) {
        initAttributesForViewEditPage(pi);
      } else {
        initDummyPartitionBean(pi);
      }
    }
    // storage page flags, including whether the compression options are disabled
    if (("subTabStorage".equals(event) || 
         "/database/schema/index/storagePage".equals(pgFileName) ||
         ("finishShowSql".equals(event))))
    {    
      // These flags tell the storage template that it is rendering an index rather than an index
      // partition.
      req.setAttribute("isIndex", new Boolean(true));
      req.setAttribute("isIndexPartition", new Boolean(false)); 
            

      Index index = getIndexBean(pi);
      
      // The three compression choices start out disabled when there is no bean. With a bean, they
      // are disabled only while a partitioned index is being edited. For example, creating a
      // partitioned index gives false, so they stay enabled.
      boolean bDisabledCompressOption = true;
      if (index != null) {
        bDisabledCompressOption = index.isEditing() && index.isPartitioned();
      } 
      req.setAttribute("disabledCompressOption", new Boolean(bDisabledCompressOption));
      req.setAttribute("disabledNoCompressOption", new Boolean(bDisabledCompressOption));
      req.setAttribute("disabledAdvCompressOption", new Boolean(bDisabledCompressOption)); 
    }

    // The bundle class names are for templates that look messages up by name. The uix attributes
    // wrap the bundle resolved for the request's locale.
    req.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    req.setAttribute("IndexBundle", IndexMsg.class.getName());
    req.setAttribute("unitsBundle", UnitsMsg.class.getName());
    req.setAttribute("tablespaceBundle", TablespaceMsg.class.getName());

    req.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), req)));
    req.setAttribute("uixSchemaBundle", new BundleDataObject(NLSUtil.getBundle(SchemaMsg.class.getName(), req)));
    req.setAttribute("uixIndexBundle", new BundleDataObject(NLSUtil.getBundle(IndexMsg.class.getName(), req)));
    req.setAttribute("uixUnitsBundle", new BundleDataObject(NLSUtil.getBundle(UnitsMsg.class.getName(), req)));
    req.setAttribute("uixTablespaceBundle", new BundleDataObject(NLSUtil.getBundle(TablespaceMsg.class.getName(), req)));
  }
  
  /**
   * Creates the partitions sub-controller on first use. It publishes its attributes before it
   * initializes the partition and subpartition bean.
   */
  protected void initAttributesForViewEditPage(PageInfo pi) {
    if (m_partitionsController == null) {
      m_partitionsController = new IndexPartitionsController(this);
    }
    m_partitionsController.setRequestAttributes(pi);
    m_partitionsController.initIndexPartSPartitionBean(pi);
  }

  /**
   * Creates the sub-controller on first use, then has it build its data-partitions bean through
   * initDummyDataPartitionsBean.
   */
  protected void initDummyPartitionBean(PageInfo pi) {
    if (m_partitionsController == null) {
      m_partitionsController = new IndexPartitionsController(this);
    }
    m_partitionsController.initDummyDataPartitionsBean(pi);
  }
  
  /**
   * On the general page, registers non-modal picker destinations for schema, tablespace and table.
   * The spatial page registers only the tablespace picker, which also returns to the general page.
   */
  private void setLOVDestOnRequest(PageInfo pi) {
    String pgFileName = pi.getFileName();
    if ("/database/schema/index/generalPage".equals(pgFileName)) {
      setNonModalLOVDest(pi, "schemalovdest", "/database/schema/index", "selectSchema", "/database/schema/index/generalPage", null);
      setNonModalLOVDest(pi, "tblspclovdest", "/database/schema/index", "selectTablespace", "/database/schema/index/generalPage", null);
      setNonModalLOVDest(pi, "tablelovdest", "/database/schema/index", "selectSchemaAndObject", "/database/schema/index/generalPage", null);
    }
    if ("/database/schema/index/createSpatialPage".equals(pgFileName)) {
      setNonModalLOVDest(pi, "tblspclovdest", "/database/schema/index", "selectTablespace", "/database/schema/index/generalPage", null);
    }
  }

  /**
   * Only createIndex builds a new Index here; every other event uses the superclass. sname becomes
   * both the index's own schema and the schema of the indexed object. initialize runs last, after
   * the connection, names and locale are set.
   */
  protected AdminObject instantiateBean(PageInfo pi, String event) throws AdminObjectException {
    Index bean = null;
    HttpServletRequest req = pi.getServletRequest();
    if (event.equals("createIndex")) {
      bean = (Index)AdminObjectFactory.getObjectForCreate(INDEX_CLASS);
      // the request's schema and object name become the indexed object
      String sname = req.getParameter("sname");
      String oname = req.getParameter("oname");
      
      bean.setEMConnection(getEMConnection(pi));
      bean.setSchemaName(sname);
      bean.setOnSchemaName(sname);
      bean.setOnObjectName(oname);
      bean.setLocale(NLSUtil.getClientLocale(req));
      bean.initialize();
    }
    else
      bean = (Index)super.instantiateBean(pi,event);
    return bean;
  }

  /**
   * Returns the Index cached under objectBean. It creates one through super.getBean only when the
   * request has an event. The mode follows the event: create and createLike give 0, edit gives 1
   * and view gives 2, and other events set no mode. Once the bean is cached, later events are
   * ignored, so the objectBean entry has to be removed (resetBean, onView) before the bean can be
   * rebuilt.
   */
  public Index getIndexBean(PageInfo pi) {
    HttpServletRequest req = pi.getServletRequest();
    Index bean = (Index)getCachedObject(pi, "objectBean");

    if (bean != null) return bean;
    
    String event = req.getParameter("event");

    // With no cached bean and no event the result is null. onEvent, handleEvent and onSubmitForm
    // test for this.
    if (event == null) return null;
    
    bean = (Index)super.getBean(pi);
    if (bean != null) {
      bean.setEventType(event);
      if ("create".equals(event) || "createLike".equals(event)) {
        bean.setMode(0);
      } else if ("view".equals(event)) {
        bean.setMode(2);          
      } else if ("edit".equals(event)) {
        bean.setMode(1);
      } 
    
      setCachedObject(pi, "objectBean",bean);
      bean.setLocale(NLSUtil.getClientLocale(req));
    }
    return bean;
  }

  /**
   * Reuses the cached column data source while the index's target kind is unchanged.
   * getLastOnTable holds the isOnTable value seen at the last rebuild. Example: if last is true
   * and the index is now on a cluster (false), a fresh data source is cached and last becomes
   * false, so the next call reuses it.
   */
  private IndexColumnDataSource  getIndexColumnBean(PageInfo pi) {
    IndexColumnDataSource ds = null;
    Index index = getIndexBean(pi);
    if (index.getLastOnTable() == index.isOnTable()) {
      ds = (IndexColumnDataSource)getCachedObject(pi, INDEX_COLUMN_BEAN);
      if (ds == null) {
        ds = getIndexBean(pi).getIndexColumnDS();
        setCachedObject(pi, INDEX_COLUMN_BEAN, ds);
      }
    } else {
      ds = getIndexBean(pi).getIndexColumnDS();
      setCachedObject(pi, INDEX_COLUMN_BEAN, ds);
      index.setLastOnTable(index.isOnTable());
    }
    return ds;
  }
  
  /**
   * Built from the index once and then reused. This key is not among those this class's resetBean
   * removes.
   */
  private JoinIndexColumnsDataSource getJoinIndexColumnsBean(PageInfo pi) {
    JoinIndexColumnsDataSource ds = (JoinIndexColumnsDataSource)getCachedObject(pi, JOIN_INDEX_COLUMNS_BEAN);
    if (ds == null) {
      ds = getIndexBean(pi).getJoinIndexColumnsDS();
      setCachedObject(pi, JOIN_INDEX_COLUMNS_BEAN, ds);
    }
    return ds;
  }
  
  /**
   * The segment key is shared, so a cached object that is not an IndexSegment is discarded and
   * rebuilt. If initialize fails, the error goes on the request and nothing is cached, so the next
   * call tries again, but the uninitialized segment is still returned. Every call refills the path
   * data source from the current request.
   */
  private IndexSegment getIndexSegmentBean(PageInfo pi) {
    SchemaObjectSegment segment = (SchemaObjectSegment)getCachedObject(pi, INDEX_SEGMENT_BEAN);
    if( !( segment instanceof IndexSegment))
    {
        segment = (IndexSegment) null;
    }
    if (segment == null) {
      Index index = getIndexBean(pi);
      segment = index.getIndexSegment();
      try {
        segment.initialize(); 
        setCachedObject(pi, INDEX_SEGMENT_BEAN, segment);
      } catch (AdminObjectException ae){
        putSegmentError(pi, ae);
      }
    }
    IndexSegment indexSegment = (IndexSegment) segment;
    HttpServletRequest req = pi.getServletRequest();
    
    PathUIDataSource pathUIDataSource = indexSegment.getPathUIDataSource();
    pathUIDataSource.populatePathUIDataSource(req);

    return indexSegment;
  }

  /**
   * Replaces any errors attribute on the request with the SQL_ERROR title and the exception
   * message.
   */
  private void putSegmentError(PageInfo pi, AdminObjectException ae) {
    HttpServletRequest req = pi.getServletRequest();
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
    errors.put("titleText", rb.getString("SQL_ERROR"));
    errors.put("mainText", ae.getMessage());
    req.setAttribute("errors", errors);
  }

  /**
   * Goes through getIndexSegmentBean, so the path rows have already been refreshed from the
   * request.
   */
  private PathUIDataSource getPathUIDataSource(PageInfo pi) {
    IndexSegment indexSegment = getIndexSegmentBean(pi);
    return indexSegment.getPathUIDataSource();
  }

  /**
   * Unlike the segment bean, the spatial bean is cached even when initialize throws, and that
   * exception is discarded.
   */
  private IndexSpatial getIndexSpatialBean(PageInfo pi) {
    IndexSpatial spatial = (IndexSpatial)getCachedObject(pi, INDEX_SPATIAL_BEAN);
    if( !( spatial instanceof IndexSpatial))
    {    	
       spatial = (IndexSpatial) null;
    }
    if (spatial == null) {
      Index index = getIndexBean(pi);      
      spatial = index.getIndexSpatial();
      try {
        spatial.initialize(); 
      } catch (AdminObjectException ignore){
        ;
      }
      setCachedObject(pi, INDEX_SPATIAL_BEAN, spatial);
    }    
    return spatial;
  }
  
  /**
   * Keeps the superclass's page and sets the index console path as the destination attribute.
   */
  protected String handleSubmitJob(PageInfo pi) throws ServletException, IOException {
    String pgFileName = super.handleSubmitJob(pi);
    HttpServletRequest req = pi.getServletRequest();
    req.setAttribute("destination", "/console/database/schema/index"); 
    return pgFileName;
  }

  /**
   * Sorting of the related segments table goes to the space-usage sub-controller when it exists;
   * all other sorts go to the superclass. The source parameter has to be present.
   */
  protected String handleSort(PageInfo pi) throws ServletException, IOException {
    HttpServletRequest req = pi.getServletRequest();
    String source = req.getParameter("source");
    if (source.equals("relatedSegsTable") && (m_spaceUsageController != null)) {
      return m_spaceUsageController.handleSort(pi);
    }
    return super.handleSort(pi);
  }
  
  /**
   * Routes table navigation by source. Related segments go to space usage. The columns, schema and
   * path tables let the superclass update them and then reload the same pageName; the path name is
   * matched ignoring case. The schema-object search opens the object picker. On the partitions
   * tab, a tablespace pick goes to the partitions sub-controller. Anything else ends in
   * super.handleGoto.
   */
  protected String handleGoto(PageInfo pi) throws ServletException, IOException {
    HttpServletRequest req = pi.getServletRequest();
    String source = req.getParameter("source");
    if (source.equals("relatedSegsTable")
  	&& (m_spaceUsageController != null)) {
      return m_spaceUsageController.handleGoto(pi);
    } else if (source.equals("columnsTableUI")
	     || source.equals("schemaDataSource")
	     || "pathUIDataSource".equalsIgnoreCase(source)){
      super.handleGoto(pi);  
      return req.getParameter("pageName");
    } else if (source.equals("schemaObjectUIDataSource")) {
      super.handleGoto(pi);
      req.setAttribute("selectSchemaObjectDestination",
		       getDestSchemaObjectDestination());
      return "/database/schema/selectSchemaObjectPage";
    } else if (getOnPartitionsTab(pi) && source.equals("tablespaceDataSource")) {
      super.handleGoto(pi);
     
      if( (m_partitionsController!=null))
      return m_partitionsController.onSelectTablespace(pi);
    }
    
    return super.handleGoto(pi);
  }
  
  /**
   * Copies the posted fields onto the cached beans that belong to pageName, then validates them.
   * Returns null when there is no event, for a sort event, or when no bean exists. Otherwise it
   * returns the error table, which is put on the request when it is not empty. Many events call
   * this before acting, so its copies and resets run on most posts.
   */
  protected Hashtable onSubmitForm(PageInfo pi) {
    HttpServletRequest req = pi.getServletRequest();
    String pgFileName = req.getParameter("pageName");
    Vector checkboxNames = null;
    Hashtable errors = new Hashtable();
    String event = req.getParameter("event");
    if (event == null || event.equals("sort")) return null;

    Index bean = getIndexBean(pi);
    if (bean == null) return null;
         
    // Captured before the copy so that a change of indexed object can be detected below.
    String prevIndexedObject = bean.getOnSchemaAndObject();
    BeanUtils.setPropertiesFromRequest(bean, req, errors);
    bean.setEventType(event);
    
    if (pgFileName != null) {
      if (pgFileName.equals("/database/schema/index/generalPage")) {
	// columnsTableUI:length marks that the column table was posted. It is cleared when the indexed
	// object changes, so the old rows are not copied onto the new column set.
	String sRows = req.getParameter("columnsTableUI:length");
	Index index = getIndexBean(pi);
      
	if (index.isCreating()) {
	  String indexedObject = index.getOnSchemaAndObject();
	  // The comparison ignores case: A.B after a.b keeps the columns. A null previous value always
	  // resets the columns and any partitions.
	  if (prevIndexedObject == null ||
	      !prevIndexedObject.equalsIgnoreCase(indexedObject)) {
	    resetIndexColumns(pi);
	    sRows = null;
	    if (m_partitionsController != null) {
	      m_partitionsController.resetPartitions(pi);
	    }
	  }
	  checkboxNames = new Vector();
	  checkboxNames.addElement("bitmapJoinIndex");
       
	  // This second copy passes bitmapJoinIndex as a checkbox name to BeanUtils.
	  BeanUtils.setPropertiesFromRequest(index, req, errors, checkboxNames);
	}
      
	// Column properties are copied only while creating, and never on populate, which reloads the
	// columns itself.
	if (sRows != null && index.isCreating() && !event.equals("populate")) 
	  BeanUtils.setPropertiesFromRequest(getIndexColumnBean(pi), req, errors);
      
	IndexColumnDataSource ds = getIndexColumnBean(pi);
	// Full column validation runs only for a table index being created, and only on events that
	// submit the page. The excluded events toggle options, edit the column list or navigate.
	if (ds != null && index.isOnTable() && index.isCreating() &&
	    !event.equals("populate") && !event.equals("insert") && 
	    !event.equals("delete") && !event.equals("checkBitmapOption") &&
	    !event.equals("toggleJoinIndexOption") &&
	    !event.equals("goto") && 
	    !event.equals("createOnTable") && !event.equals("createOnCluster") &&
	    !event.equals("showSpatial") && !event.equals("dontShowSpatial")) {
	  // For a spatial column shown in spatial mode, the row selected in columnsTableUI is handed
	  // to the data source before validation.
	  if (ds.isspatial() && ds.isShowSpatial()) {
	    ds.setSelectedIndex(getSelectedIndex(pi));
	  }
       
	  if (bean.isSpatial())
	    validateSpatialParams(pi,errors);
       
	  ds.validate(errors);
	}
      
	// The spatial sub-tab checks the selected column. Only during creation is the selection taken
	// from the request.
	if (event.equals("subTabSpatial")) {
	  if (index.isCreating()) {
	    ds.setSelectedIndex(getSelectedIndex(pi));
	  }
	  ds.validateSpatial(errors);
	}
      } else if (pgFileName.equals("/database/schema/index/storagePage")) {
	// Storage fields go to the segment bean, which is fetched (and initialized) first if it is not
	// cached.
	BeanUtils.setPropertiesFromRequest(getIndexSegmentBean(pi), req, errors);      
      } else if (pgFileName.equals ("/database/schema/index/createSpatialPage")) {
	BeanUtils.setPropertiesFromRequest(getIndexSpatialBean(pi),req,errors);
      } else if (pgFileName.equals("/database/schema/index/optionsPage")) {
	// Options-page flags passed to BeanUtils as checkbox names, together with the segment bean.
	checkboxNames = new Vector();
	checkboxNames.addElement("unique");
	checkboxNames.addElement("reverse");
	checkboxNames.addElement("parallel");
	checkboxNames.addElement("indexCompress");
	checkboxNames.addElement("overrideDefaultLogging");
	checkboxNames.addElement("logging");
	checkboxNames.addElement("online");
	checkboxNames.addElement("computeStatistics");
	checkboxNames.addElement("nosort");
	checkboxNames.addElement("nosort");
	checkboxNames.addElement("pathSubsettingRequired");
	checkboxNames.addElement("pathTableRequired");
	checkboxNames.addElement("asynchronousIndex");
	IndexSegment idx_seg = getIndexSegmentBean(pi);
	BeanUtils.setPropertiesFromRequest(idx_seg, req, errors, checkboxNames);
      } else if (pgFileName.equals("/database/schema/partitions/indexPartitions") ||
               pgFileName.equals("/database/schema/partitions/indexSubpartitions")) {
	// Partition pages are validated by the partitions sub-controller, which adds to the same error
	// table.
	if (m_partitionsController != null)
	  m_partitionsController.onSubmitForm(pi, errors);
      } else if (pgFileName.equals("/database/schema/index/estimateIndexSizePage")) {
        // If building the estimate bean fails, the SQL error text goes in the table and the copy
        // still runs with a null bean.
        Object estimateBean = null;
        try {
          estimateBean = getEstimateSizeUIBean(pi);
        } catch (AdminObjectException aoe) {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", aoe.getMessage());
        }
        BeanUtils.setPropertiesFromRequest(estimateBean, req, errors);
      }

      // Bitmap, join-index and spatial-display toggles skip validation entirely. Every other event
      // validates the index bean and, for spatial indexes, the free-slot percentage.
      if (event.equals("checkBitmapOption") ||
	  event.equals("toggleJoinIndexOption")) {

      } else if (event.equals("showSpatial") ||
		 event.equals("dontShowSpatial")) {

      } else {
	bean.validate(errors);
	if (bean.isSpatial())
	  validateSpatialParams(pi,errors);

	if (event.equals("subTabSpatial")) {
	  IndexColumnDataSource ds = getIndexColumnBean(pi);

	  // The info message is considered only when validateSpatial returns false and the table is
	  // still empty. It warns about a geodetic column with more than two dimensions.
	  if (!ds.validateSpatial(errors)) {
	    if (errors.size() == 0) { // means validation is passed
	      ResourceBundle rb_index = NLSUtil.getBundle(IndexMsg.class.getName(), req);
             
	      IndexSpatial spatialBean = getIndexSpatialBean(pi);
             
	      if (spatialBean.isGeodetic() && spatialBean.isNoOfDimensionGreater2()) {
		Hashtable infohash = new Hashtable();
		String infoText = rb_index.getString("INDEX_DIMS_FOR_GEODETIC_COLUMN");
		infohash.put("mainText", infoText);
		req.setAttribute("info", infohash);
	      }
	    }
	  }
	}
      }

      // Showing spatial columns always adds the INDEX_ON_SPATIAL_COLUMN info message.
      if (event.equals("showSpatial")) {
	ResourceBundle rb_index = NLSUtil.getBundle(IndexMsg.class.getName(), req);
	String infoText = rb_index.getString("INDEX_ON_SPATIAL_COLUMN");
	Hashtable infoHash = new Hashtable();
	infoHash.put("mainText",infoText);
	req.setAttribute("info", infoHash);
      }
    }
      
    // A non-empty table gets generic title and main-text keys, which overwrite any SQL_ERROR title
    // put there earlier.
    if ( (errors != null) && !errors.isEmpty()) {
      req.setAttribute("errors", errors);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

  /**
   * Returns -1 when no row is selected. A non-numeric value throws NumberFormatException to the
   * caller.
   */
  protected int getSelectedIndex (PageInfo pi) {
    HttpServletRequest req = pi.getServletRequest();
    int index = -1;
    String selectedIndex = req.getParameter("columnsTableUI:selected");
    if ( selectedIndex != null ) {
      index = Integer.parseInt(selectedIndex);
    }
    return index;
  }

  /**
   * Drops every cached index object, so the next getIndexBean builds a new bean from the request
   * event. Then each existing sub-controller resets its own state.
   */
  protected void resetBean(PageInfo pi) {
    super.resetBean(pi);

    removeCachedObject(pi, "index");
    removeCachedObject(pi, "mainEmoBean");
    removeCachedObject(pi, "defaultBean");
    removeCachedObject(pi, "objectBean");
    removeCachedObject(pi, "defaultBean");
    removeCachedObject(pi, INDEX_COLUMN_BEAN);
    removeCachedObject(pi, INDEX_SEGMENT_BEAN);
    removeCachedObject(pi, "errors");
    removeCachedObject(pi, "sqlError");
    removeCachedObject(pi, "pageName");
    removeCachedObject(pi, INDEX_SPATIAL_BEAN);
    removeCachedObject(pi, "indexEstimateSizeUIBean");
    
    if (m_partitionsController != null) {
      m_partitionsController.resetBean(pi);
    }
    
    if (m_spaceUsageController != null) {
      m_spaceUsageController.resetBean(pi);
    }
  }

  /**
   * Runs after the superclass has handled the event. A view needs a link to the indexed table;
   * without one it forwards to cancelURL and returns null. createLike turns on spatial detection
   * and loads the columns. Edit and view set isSpatial from IndexSpatial.checkSpatialExists.
   */
  protected PageForward handleEvent(PageInfo pi)
    throws ServletException, IOException {
    PageForward pgFwd = super.handleEvent(pi);

    // With no bean, the superclass result stands unchanged.
    if (getIndexBean(pi) == null) {
      return pgFwd;
    }

    HttpServletRequest req = pi.getServletRequest();
    String event = req.getParameter("event");
    if("view".equals(event)) {
      String urlForIndexedTable = prepareUrlForIndexedTable(pi);
      if(urlForIndexedTable != null)
	getIndexBean(pi).setIndexedTablePage(urlForIndexedTable);       
      else {
	String cancelUrl =  req.getParameter("cancelURL");
	setPageForward(pi, new PageForward(cancelUrl, true));
	return null;
      }
    }
    
    if ("createLike".equals(event)) {  
      getIndexBean(pi).setShowSpatial(true);
      populateIndexColumns(pi);
    }

    else if ("edit".equals(event) || "view".equals(event)) {
      setSpatialTable(pi);  
    } 
  
    // Runs for every event that has a bean.
    setupChoiceBeanInfo(pi); 
    
    return pgFwd;
  }

  /**
   * Empties the column list and clears both spatial flags. onSubmitForm calls this when the
   * indexed object changes during creation.
   */
  protected void resetIndexColumns(PageInfo pi) {
    IndexColumnDataSource ds =  getIndexColumnBean(pi);
    ds.removeColumns();
    Index index = getIndexBean(pi);
    index.setShowSpatial(false);
    index.setIsSpatial(false);
  }
  
  /**
   * Asks the spatial bean, fetched or built through getIndexSpatialBean, whether a spatial index
   * exists.
   */
  protected boolean checkSpatialExists(PageInfo pi) 
    throws ServletException,IOException {

    IndexSpatial spatialBean = getIndexSpatialBean(pi);
    return spatialBean.checkSpatialExists();
  }

  /**
   * Submits the form first; if there are errors, only messages are set. Otherwise it reloads the
   * table columns, and if showSpatial is on it sets isSpatial from the column check. When no
   * columns come back and the object is not an XML table, it records INVALID_OBJ. The general page
   * is always returned.
   */
  protected String populateIndexColumns(PageInfo pi) throws ServletException, IOException {
    HttpServletRequest req = pi.getServletRequest();
    Hashtable errors = onSubmitForm(pi);
    String event = req.getParameter("event");
    if ( errors.size() != 0 ) {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    else {
      try {
      
	IndexColumnDataSource ds = getIndexColumnBean(pi);
	// For createLike on a functional index, the data source also loads column expressions, taking
	// the source index from sname and oname.
	boolean populateColExpr = event.equals("createLike") &&
	                          getIndexBean(pi).isFunctionalIndex();
	if (populateColExpr) {
	  String oname = req.getParameter("oname");
	  String sname = req.getParameter("sname");
	  ds.setSchemaName(sname);
	  ds.setIndexName(oname);
	}
	ds.populateTableColumns(populateColExpr);
	
	if (getIndexBean(pi).isShowSpatial()) {
	  getIndexBean(pi).setIsSpatial(ds.checkForSpatialColumn());
	}
       
	// The spatial info message is shown only for the populate event.
	if (ds.isspatial() && event.equals("populate")) {
	  ResourceBundle rb_index = NLSUtil.getBundle(IndexMsg.class.getName(), req);
	  String infoText = rb_index.getString("INDEX_ON_SPATIAL_COLUMN");
	  Hashtable infoHash = new Hashtable();
	  infoHash.put("mainText", infoText);
	  req.setAttribute("info", infoHash);
	}

        if (ds.isTableColumnsEmpty() && !ds.isXmlTable()) {      
          NLSUtil.getBundle(DBObjectMsg.class.getName(), req); 
          ResourceBundle rb_index = NLSUtil.getBundle(IndexMsg.class.getName(), req);
          errors.put("invalidObj", rb_index.getString("INVALID_OBJ"));
        }
      } catch (SQLException se) {
	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
	errors.put("titleText", rb.getString("SQL_ERROR"));
	errors.put("mainText", se.getMessage());
      }
    }
    // Errors go on the request only when present. A SQL failure replaces the title and main text
    // set by the submit.
    if ( errors.size() != 0 )
      req.setAttribute("errors", errors);
    return "/database/schema/index/generalPage";
  }

  /**
   * Builds a link to the table view page for the indexed object. Its cancelURL leads back to this
   * index's view page. Returns null, and puts INVALID_OBJ on the request, when the indexed schema
   * or object name is missing. The form is submitted first unless an XML init was requested.
   */
  private String prepareUrlForIndexedTable(PageInfo pi){
    String urlPrepared = null;
    Hashtable errors = new Hashtable(1);
    if(!isXmlInitRequested(pi))
      errors = onSubmitForm(pi);
    HttpServletRequest req = pi.getServletRequest();
    String schema = this.getIndexBean(pi).getOnSchemaName();
    String oname =  this.getIndexBean(pi).getOnObjectName();
    if(schema!=null && oname!=null){
      // The cancel link uses the request's oname with otype INDEX. The outer link carries the
      // indexed object's name with otype TABLE.
      String url = req.getContextPath() + "/console/database/schema/table";
      HashMap <String, String> curlprops = new HashMap<String,String>();
      curlprops.put("event","view");
      curlprops.put("oname",req.getParameter("oname"));
      curlprops.put("otype","INDEX");
      curlprops.put("sname",schema);
      curlprops.put("target",req.getParameter("target"));
      curlprops.put("type",req.getParameter("type"));
      String cancelURL = URLUtil.getURL(req.getContextPath() + "/console/database/schema/index", curlprops);
      Hashtable props = new Hashtable();
      props.put("sname", schema);
      props.put("oname", oname);
      props.put("otype", "TABLE");
      props.put("event","view");
      props.put("cancelURL", cancelURL);
      String dest = URLUtil.getURL(url, props);
      // target and type from the request are added to the finished link.
      urlPrepared = ParamUtil.appendParams(dest, "target, type", pi.getServletRequest());	
    }
    else {
      NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
      ResourceBundle rb_index = NLSUtil.getBundle(IndexMsg.class.getName(), req);
      errors.put("mainText", rb_index.getString("INVALID_OBJ"));
      req.setAttribute("errors", errors);      
    }
    return urlPrepared;
  }
  
  /**
   * Sets isSpatial on the index from IndexSpatial.checkSpatialExists; used for the edit and view
   * events.
   */
  private void setSpatialTable (PageInfo pi) {
     
    Index index = getIndexBean(pi);
    IndexSpatial indexSpatial = getIndexSpatialBean(pi);
    boolean spatialExists = indexSpatial.checkSpatialExists();
    index.setIsSpatial(spatialExists);
  }
  
  /**
   * Main dispatcher, returning the page to render. The order of checks matters. Space-usage
   * refresh and path-row edits come first, then estimateIndexSize. Then come handlers chosen by
   * pageName (schema picker, tablespace picker, partitions pages), then generic events, then
   * general-page events, and last the superclass. A null event or a missing bean returns null.
   */
  protected String onEvent(String event, PageInfo pi)
    throws ServletException, IOException {
    HttpServletRequest req = pi.getServletRequest();
    String pgFileName = req.getParameter("pageName");

    // A request with no pageName clears the partitions-tab flag, so later tablespace picks go to
    // the index.
    if (pgFileName == null) {
      setOnPartitionsTab(pi, false);
    }

    Index index = getIndexBean(pi);
    if (event == null || index == null) return null;
    
    if (m_spaceUsageController != null) {
      if (event.equals("refreshTrend") ) {
	return m_spaceUsageController.onEvent(event, pi);
      }
    }
    
    // addRows is matched ignoring case; delRow must match exactly. Both end on the options page.
    if ("addRows".equalsIgnoreCase(event))
      return onAddRows(pi);
    else if ("delRow".equals(event))
      return onDeleteRow(pi);
    
    // Size estimation is offered only while creating, on a version above 10. After a clean submit,
    // the segment is initialized and the estimate bean cached, so setRequestAttributes can publish
    // it. Validation errors return to the general page.
    if (event.equals("estimateIndexSize") && getIndexBean(pi).isCreatingAndVersionHigher10()) { 
      Hashtable errors = onSubmitForm(pi);
      if (errors == null || errors.isEmpty()) {
	IndexSegment seg = getIndexSegmentBean(pi);
	
	if (!seg.isInitialized())
	  try {
	    seg.initialize();
	  } catch (AdminObjectException ignore) {}
	
	Object estimateBean = null;
        try {
          estimateBean = getEstimateSizeUIBean(pi);
        } catch (AdminObjectException aoe) {
          // The table is put on the request before the SQL keys are added. Since it is the same
          // object, the keys still reach the page.
          req.setAttribute("errors", errors);
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", aoe.getMessage());
        }
	setCachedObject(pi, "indexEstimateSizeUIBean", estimateBean);
	return "/database/schema/index/estimateIndexSizePage"; 
      }
      return "/database/schema/index/generalPage";
    }
    
    if (event.equals("cancelEstimateIndexSize") || event.equals("redisplayGeneral")) {
      return "/database/schema/index/generalPage";
    } else if (pgFileName != null && pgFileName.equals("/database/schema/selectSchemaPage")) {
      return onSelectSchemaPageEvent(event, pi);
    }
    else if (pgFileName != null && pgFileName.equals("/database/schema/selectTablespacePage")) {
      // The partitions-tab flag decides whether the tablespace picker fills the index form or a
      // partition.
      if (!getOnPartitionsTab(pi)) 
	return onSelectTablespacePageEvent(event, pi);
      else
	return m_partitionsController.onEvent(event, pi);
    }
    else if (pgFileName != null &&
	     (pgFileName.equals("/database/schema/partitions/indexPartitions") ||
	      pgFileName.equals("/database/schema/partitions/dataPartitionsStorage") ||
	      pgFileName.equals("/database/schema/partitions/dataPartitionsStats") ||
	      pgFileName.equals("/database/schema/partitions/indexSubpartitions") ||
	      pgFileName.equals("/database/schema/partitions/deleteIndexPartitionConfirmation") ||
	      pgFileName.equals("/database/schema/partitions/addIndexPartitionConfirmation") ||
            pgFileName.equals("/database/schema/partitions/coalesceIdxConfirmation") ||
	      pgFileName.equals("/database/schema/partitions/indexPMOP"))) {

      // A null page from the partitions sub-controller lets the generic handling below continue.
      String page = m_partitionsController.onEvent(event, pi);
      if (page != null) return page;
    }
    
    if (event.equals("view")) {
      return onView(pi);
    }
    else if (event.equals("edit"))
      return onEdit(pi);
    else if (event.equals("searchSchemaObject")) {
      onSubmitForm(pi);

      return onSelectSchemaObject(pi);
    } else if (event.equals("subTabGeneral") ||
	       event.equals("subTabSpaceUsage") ||
	       event.equals("subTabStorage") ||
	       event.equals("subTabOptions") ||
	       event.equals("subTabSpatial")||
	       event.equals("subTabPartitions")||
	       event.equals("subTabStats")) {
      // Switching sub-tabs clears the partitions flag and validates the current page first. On
      // errors the current page is shown again, or the general page if none is named.
      setOnPartitionsTab(pi, false);
      Hashtable errors = onSubmitForm(pi);
      if (errors != null && !errors.isEmpty()) {
	pgFileName = req.getParameter("pageName");
	if (pgFileName == null)
	  pgFileName = "/database/schema/index/generalPage";
	return pgFileName;
      }
      if (event.equals("subTabGeneral")) {
	index.setSelectedTab(getSubTabIndex(index, event));
	return "/database/schema/index/generalPage";
      } else if (event.equals("subTabStorage")) {
	// The storage tab needs an initialized segment. If initialize fails, the error is shown on the
	// current page and the tab does not change.
	try{ getIndexSegmentBean(pi).initialize();}
	catch(AdminObjectException ae){
	  putSegmentError(pi, ae);
	  return (pgFileName != null) ? pgFileName : "/database/schema/index/generalPage";
	}
	
	index.setSelectedTab(getSubTabIndex(index, event));
	return "/database/schema/index/storagePage";
      } else if (event.equals("subTabOptions")) {
	index.setSelectedTab(getSubTabIndex(index, event));
	return "/database/schema/index/optionsPage";
      } else if (event.equals("subTabSpatial")) {
	index.setSelectedTab(getSubTabIndex(index, event));
	return "/database/schema/index/createSpatialPage";
      } else if (event.equals("subTabStats")) {
	index.setSelectedTab(getSubTabIndex(index, event));
	return "/database/schema/index/statisticsViewPage";
      }else if (event.equals("subTabSpaceUsage")) {
	// The space-usage sub-controller is created on first use and loads its chart data before the
	// page renders.
	if (m_spaceUsageController == null)
	  m_spaceUsageController = new SpaceUsageController(this);

        m_spaceUsageController.initChartData(pi);

	index.setSelectedTab(getSubTabIndex(index, event));
	return "/database/schema/utilities/spaceUsagePage";
      } else if (event.equals("subTabPartitions")) {
	// The flag is set before setup, so picker events from these pages go to the partitions
	// sub-controller.
	setOnPartitionsTab(pi, true);

	if (m_partitionsController == null)
	  m_partitionsController = new IndexPartitionsController(this);
	m_partitionsController.doPartitionSetup(pi);

	index.setSelectedTab(getSubTabIndex(index, event));
	return "/database/schema/partitions/indexPartitions";
      }
    } else if (event.equals("showPartDetails")) {
      // The details page shows partition counts as plain text, and backToGenViewPage turns them
      // back into links. Both republish the cached partition beans.
      index.setViewPartitions(true);

      DataPartSPartDataSource pDS = (DataPartSPartDataSource)
              getCachedObject(pi, "dataPartitionSubPartitionBean");
      if (pDS != null) {
        pDS.setShowNumPartsAsLink(false);
      }

      req.setAttribute("dataPartitionSubPartitionBean", pDS);
      req.setAttribute("dataPartitionsBean",
                         getCachedObject(pi, "dataPartitionsBean"));
      req.setAttribute("partitionColsBean",
                         getCachedObject(pi, "partitionColsBean"));
      return "/database/schema/index/partitionsViewPage";
    } else if(event.equals("backToGenViewPage")) {
      index.setViewPartitions(false);

      DataPartSPartDataSource pDS = (DataPartSPartDataSource)
              getCachedObject(pi, "dataPartitionSubPartitionBean");
      if (pDS != null) {
        pDS.setShowNumPartsAsLink(true);
      }

      req.setAttribute("dataPartitionSubPartitionBean", pDS);
      req.setAttribute("dataPartitionsBean",
                         getCachedObject(pi, "dataPartitionsBean"));
      req.setAttribute("partitionColsBean",
                         getCachedObject(pi, "partitionColsBean"));
      return "/database/schema/index/viewPage";
    }
    else if (event.equals("checkBitmapOption")) {
      onSubmitForm(pi);
      return "/database/schema/index/generalPage";
    }
    else if (event.equals("toggleJoinIndexOption")) {
      onSubmitForm(pi);
      return "/database/schema/index/generalPage";
    }

    else if (event.equals("createOnTable")) {
      onSubmitForm(pi);
      return "/database/schema/index/generalPage";
    }

    else if (event.equals("createOnCluster")) {
      onSubmitForm(pi);
      return "/database/schema/index/generalPage";
    }
    else if (event.equals("showSpatial")) {
      // The spatial toggles also reload the columns, with spatial detection turned on or off.
      onSubmitForm(pi);
      index.setShowSpatial(true);
      populateIndexColumns(pi);
      return "/database/schema/index/generalPage";
    }
    else if (event.equals("dontShowSpatial")) {
      onSubmitForm(pi);
      index.setShowSpatial(false);
      populateIndexColumns(pi);
      return "/database/schema/index/generalPage";
    }

    String returnPage = null;
    // General-page events run when pageName is absent or is the general page. A null or empty
    // result falls back to the superclass.
    if (pgFileName == null || pgFileName.equals("/database/schema/index/generalPage")) {
      returnPage = onGeneralPageEvent(event, pi);
    }

    if (returnPage == null || returnPage.length() == 0) {
      returnPage = super.onEvent(event, pi);
    }
    
    return returnPage;
  }

  /**
   * Deletes the path row named by delIndx only after a clean submit. The options page is returned
   * either way.
   */
  private String onDeleteRow(PageInfo pi) {
    Hashtable errors = new Hashtable();
    errors = onSubmitForm(pi);
    
    if (errors == null || errors.isEmpty()) {
      HttpServletRequest req = pi.getServletRequest();
      PathUIDataSource pathUIDataSource = getPathUIDataSource(pi);    
      pathUIDataSource.deleteRow(req.getParameter("delIndx"));
    }

    return "/database/schema/index/optionsPage";
  }
  
  /**
   * Adds the number of rows the data source reports through getAddRows, and only after a clean
   * submit.
   */
  private String onAddRows(PageInfo pi) {
    Hashtable errors = new Hashtable();
    errors = onSubmitForm(pi);
    
    if (errors == null || errors.isEmpty()) {
      PathUIDataSource pathUIDataSource = getPathUIDataSource(pi);
      pathUIDataSource.addRows(pathUIDataSource.getAddRows());
    }

    return "/database/schema/index/optionsPage";
  }


  /**
   * Maps a sub-tab event to its tab position, from 0 for general to 6 for statistics; any other
   * name gives 10. For example, subTabSpatial gives 5.
   */
  protected int getSubTabIndex(Index index, String tabName) {
    int tabIdx = 10;
    if ("subTabGeneral".equals(tabName))
      tabIdx = 0;
    if ("subTabStorage".equals(tabName))
      tabIdx = 1;
    if ("subTabOptions".equals(tabName))
      tabIdx = 2;
    if ("subTabPartitions".equals(tabName))
      tabIdx = 3;
    if ("subTabSpaceUsage".equals(tabName))
      tabIdx = 4;
    if ("subTabSpatial".equals(tabName))
      tabIdx = 5;
    if ("subTabStats".equals(tabName))
      tabIdx = 6;

    return tabIdx;
  }
  
  /**
   * A new schema search resets the schema data source and shows the picker again. Any other event
   * returns null, so onEvent carries on.
   */
  protected String onSelectSchemaPageEvent(String event, PageInfo pi) {
    if (event.equals("changeSchemaSearchCriteria")) {
      onSubmitForm(pi);
      Index bean = getIndexBean(pi);
      if (bean != null)
	bean.resetSchemaDataSource();
      pi.getServletRequest().setAttribute("selectSchemaDestination", getSelectSchemaDestination());
      return "/database/schema/selectSchemaPage";
    }
    return null;
  }
  
  /**
   * Delegates to the index bean; an AdminObjectException is passed through to the caller.
   */
  public EstimateSizeUI getEstimateSizeUIBean(PageInfo pi) throws AdminObjectException {
    return getIndexBean(pi).getEstimateSizeUIBean();
  }
  
  /**
   * Validates the percentage of free slots entered on the spatial page.
   * @param pi
   * @param errors
   */
  public void validateSpatialParams (PageInfo pi, Hashtable errors)
  {
    // Acts only on the spatial page and only when a spatial bean can be obtained.
    HttpServletRequest req = pi.getServletRequest();
    String pgFileName = req.getParameter("pageName");      
    if( !"/database/schema/index/createSpatialPage".equals( pgFileName))
    {
      return;
    }
	  
    IndexSpatial spatialBean = getIndexSpatialBean (pi);
	
    if( spatialBean == null)
    {
      return;
    }
	  
    // A null table is replaced by a local one, so in that case the errors found here do not reach
    // the caller.
    if( errors == null)
    {
      errors = new Hashtable();
    }
	
    ResourceBundle rb_index = NLSUtil.getBundle(IndexMsg.class.getName(), req);
    // The trimmed percentage must be an integer from 0 to 50 inclusive. For example, " 20 "
    // passes, 60 gives PCT_FREE_SLOTS and abc gives FREE_SLOTS_INDEX_TREE.
    int freeSlots = 10; // default
    try
    {
      freeSlots = Integer.parseInt( spatialBean.getpctFreeSlotsinIndex().trim());
    }
    catch( NumberFormatException nfe)
    {
      errors.put( "pctFreeSlotsinIndex", rb_index.getString("FREE_SLOTS_INDEX_TREE"));
      return;
    }
    if( freeSlots < 0 || freeSlots > 50)
    {
         errors.put( "pctFreeSlotsinIndex", rb_index.getString("PCT_FREE_SLOTS")) ;
    }
  }
  
  /**
   * Validates the spatial parameters first and returns early if they fail. Otherwise it commits
   * and, when creating, forwards to the cancel URL with createOK, sname and oname added. Info
   * exceptions are converted by catchAdminObjectInfoException; other admin errors become a SQL
   * error table. After any commit attempt, the partitions sub-controller clears its pending
   * status.
   */
  protected Hashtable onApply(PageInfo pi)
    throws ServletException, IOException {
    HttpServletRequest req = pi.getServletRequest();
    Hashtable errors = null;
    
    try {
      Index bean = getIndexBean(pi);       
      if( bean.isSpatial())
      {
	errors = new Hashtable();
	validateSpatialParams(pi,errors);
	if( errors.size() > 0)
	{
	  return errors;	    
	}
      }
      
      if (bean.isCreating()) {
	req.setAttribute("mode", "create");
      } else {
	req.setAttribute("mode", "edit");
      }
      bean.commit();
      
      // The mode attribute set before commit decides whether to forward.
      if(req.getAttribute("mode").equals("create")){
	String cancelurl = "";
	// The cancelURL request parameter wins; otherwise the value cached under cancelURL is used.
	if(req.getParameter("cancelURL")!=null)
	  cancelurl = req.getParameter("cancelURL");
	else  
	  cancelurl = (String)getCachedObject(pi, "cancelURL");	
	cancelurl =appendURLParam(cancelurl,"createOK", "true");
	cancelurl =appendURLParam(cancelurl,"sname", bean.getSchemaName());
	cancelurl =appendURLParam(cancelurl,"oname", bean.getName());	
	setPageForward(pi, new PageForward(cancelurl, true));
      }
    } catch (AdminObjectInfoException aoie) {
      errors = catchAdminObjectInfoException(aoie, pi);
    } catch(AdminObjectException ae) {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", ae.getMessage());
    }

    if (m_partitionsController != null)
      m_partitionsController.clearPendingStatusColumn(pi);

    return errors;
  }

  /**
   * For an existing table index, the original attributes first take the current spatial flag from
   * the column data source. The partitions sub-controller is called before and after the
   * superclass revert.
   */
  protected void onRevert(PageInfo pi)
    throws ServletException, IOException {

    Index index = getIndexBean(pi);
    IndexSpatial spatial = (IndexSpatial)getCachedObject(pi, INDEX_SPATIAL_BEAN);
    IndexColumnDataSource ds = getIndexColumnBean(pi);
    if (ds != null  && index.isOnTable() && !index.isCreating()) {
      ((IndexAttributes)(index.getOriginalAttributes())).setIsSpatial(ds.isspatial());
    }

    if (m_partitionsController != null)
      m_partitionsController.preRevert(pi);

    super.onRevert(pi);

    if (m_partitionsController != null)
      m_partitionsController.onRevert(pi);
  }
  
  /**
   * Unless an XML init was requested, removes the cached bean so that the submit rebuilds it from
   * the view event in view mode (2).
   */
  protected String onView(PageInfo pi){
    if(!isXmlInitRequested(pi)){
    removeCachedObject(pi, "objectBean");
    onSubmitForm(pi);
    }
    return "/database/schema/index/viewPage";
  }
  
  /**
   * Editing always opens on the general page.
   */
  protected String onEdit(PageInfo pi) 
    throws ServletException, IOException {
    return "/database/schema/index/generalPage";
  }
  
  /**
   * Submits the form, then handles general-page events. Unhandled events return null, so onEvent
   * falls back to the superclass.
   */
  private String onGeneralPageEvent(String event, PageInfo pi) 
    throws ServletException, IOException {
    onSubmitForm(pi);
    HttpServletRequest req = pi.getServletRequest();
    Index bean = getIndexBean(pi);
    if (bean == null) return null;
    new Hashtable();
    if (event.equals("create") || event.equals("createLike")) {
       return "/database/schema/index/generalPage";
    }
    
    else if (event.equals("populate") || event.equals("createIndex")) {
       // populate and createIndex turn on spatial detection before the columns are loaded.
       bean.setShowSpatial(true);
       return populateIndexColumns(pi);
    }
    else if (event.equals("selectSchema")) {
       req.setAttribute("selectSchemaDestination", getSelectSchemaDestination() );
       bean.resetSchemaDataSource();
       return "/database/schema/selectSchemaPage";
    }
    else if (event.equals("selectTablespace")) {
      req.setAttribute("selectTablespaceDestination", getTablespaceDestination() );
      return "/database/schema/selectTablespacePage";
    }
    
    else if (event.equals("selectOnSchema")) {
       req.setAttribute("selectSchemaDestination", 
		  "javascript:lovSelect(window.opener.document.indexForm.onSchemaName)");
       return "/database/schema/selectSchemaPage";
    }
    
    else if (event.equals("insert")) {
       onSubmitForm(pi);
       getIndexColumnBean(pi).addColumnExpression();
       return "/database/schema/index/generalPage";
    }
    
    else if (event.equals("delete")) {
        onSubmitForm(pi);
        int selectedIndex = getSelectedIndex(pi);
        // Only rows whose datatype is COL_EXPR can be removed; a selection of -1 does nothing.
        if (selectedIndex >= 0 && getIndexColumnBean(pi).getTableColumnAt(selectedIndex).m_datatype.equals(IndexColumnDataSource.COL_EXPR)) {
            getIndexColumnBean(pi).removeColumnExpressionAt(selectedIndex);
        }
            return "/database/schema/index/generalPage";
    }
    
    else if (event.equals("selectSchemaAndObject")) {
       onSubmitForm(pi);
       // The object search type follows what the index is on: TABLE or CLUSTER.
       String type = bean.isOnTable() ? "TABLE" : "CLUSTER";
       bean.setSearchObjectType(type);
       return onSelectSchemaAndObjectName(pi);
    }
    
    else if (event.equals("selectTable")) {
      return onSelectTable(pi);
    }

    return null;
  }
  
  /**
   * tableRow and tableCol from the request are cached. When they are absent, the values cached by
   * an earlier request fill the join-index destination.
   */
  protected String onSelectTable(PageInfo pi) {
    HttpServletRequest req = pi.getServletRequest();
    String event = req.getParameter("event");
    String row = req.getParameter("tableRow");
    if(row != null)
      setCachedObject(pi, "tableRow", row);
    else
      row = (String)getCachedObject(pi, "tableRow");
    String col = req.getParameter("tableCol");
    if(col != null)
      setCachedObject(pi, "tableCol", col);
    else
      col = (String)getCachedObject(pi, "tableCol");
    
    req.setAttribute("selectSchemaObjectDestination",
	   getDestSchemaObjectDestination(event, col, row));

    return "/database/schema/selectSchemaObjectPage";
  }

  /**
   * An empty search schema defaults to bean.getDefaultUser. The destination is also cached so that
   * setRequestAttributes can publish it.
   */
  protected String onSelectSchemaAndObjectName(PageInfo pi)
    throws ServletException, IOException {
    HttpServletRequest req = pi.getServletRequest();
    Index bean = getIndexBean(pi);
    String schema = bean.getSearchSchemaName();

    if (schema == null || schema.equals("")) {
      schema = bean.getDefaultUser(pi);
    }
    bean.setSearchSchemaName(schema);
    req.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    setCachedObject(pi, "selectSchemaObjectDestination", getDestSchemaObjectDestination());
    return "/database/schema/selectSchemaObjectPage";
  }
  
  /**
   * JavaScript destination that writes the chosen object into the opener form's onSchemaAndObject
   * field.
   */
  protected String getDestSchemaObjectDestination() {
    return "javascript:lovSelect(window.opener.document.indexForm.onSchemaAndObject)";
  }

  /**
   * For selectTable, the destination writes into the join-index cell field
   * joinIndexColumnsUIDS:col:row, with col and row escaped. Other events target onSchemaAndObject.
   */
  private String getDestSchemaObjectDestination(String event, String col, String row) {
      if(event.equals("selectTable"))
        return "javascript:lovSelect(window.opener.document.indexForm['joinIndexColumnsUIDS:"+escapeJsString(col)+":"+escapeJsString(row)+"'])";
      else
        return "javascript:lovSelect(window.opener.document.indexForm.onSchemaAndObject)";
   }

  /**
   * Keeps ASCII letters and digits and turns every other char into a backslash, the letter u and
   * four lowercase hex digits. For example, the hyphen in a-1 (code 45) becomes u002d after the
   * backslash, and a colon (58) becomes u003a. Null stays null.
   */
  private static String escapeJsString(String value) {
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * JavaScript destination that writes the chosen tablespace into the opener form's tablespace
   * field.
   */
  protected String getTablespaceDestination() {
    return "javascript:lovSelect(window.opener.document.indexForm.tablespace)";
  }
  
  
  /**
   * Starts a new object search with the posted schema and object names. It resets the
   * schema-object data source and turns on the results display.
   */
  protected String onSelectSchemaObject(PageInfo pi) {
    HttpServletRequest req = pi.getServletRequest();
    req.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    String schema = req.getParameter("searchSchemaName");
    String object = req.getParameter("searchObjectName");
    req.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    Index bean = getIndexBean(pi);
    bean.setSearchSchemaName(schema);
    bean.setSearchObjectName(object);
    bean.resetSchemaObjectDS();
    bean.setShowSearchResults(true);
    return "/database/schema/selectSchemaObjectPage";
  }

  /**
   * Builds the breadcrumb links. An XML init uses the change-management path. Otherwise it adds
   * target links, the search-results link, and then a create or object link whose label depends on
   * the event. This needs an event parameter and a non-null bean.
   */
  public Link[] getNavigatorPath(PageInfo pi) {
    if (isXmlInitRequested(pi)) {
       return CMLinkUtils.getCMNavigatorPath(pi, "INDEX");
    }
    Vector links = new Vector();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pi.getServletRequest());
    DBObjectLinkFactory.addTargetLinks(pi, links, 5);
    HttpServletRequest req = pi.getServletRequest();
    String event = req.getParameter("event");
    DBObjectLinkFactory.addSearchResultLink(pi, links);
    if (getIndexBean(pi).isCreating()) {
      if (event.equals("estimateIndexSize")) {
	DBObjectLinkFactory.addCreateSchemaIndexLink(pi,links,rb.getString("ESTIMATE_INDEX_SIZE"));
      } else {
	DBObjectLinkFactory.addCreateSchemaObjectLink(pi, links,rb.getString("INDEX"));
      }
    } else {
      if(event.equals("showPartDetails")) {
	DBObjectLinkFactory.addSchemaObjectLink(pi, links, rb.getString("INDEX_PARTITIONS"));      	
      } else {
      DBObjectLinkFactory.addSchemaObjectLink(pi, links, rb.getString("INDEX"));
      }
    }
    
    Link path[]= new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getSelectSchemaDestination() {
    return "javascript:lovSelect(window.opener.document.indexForm.schemaName)";
  }

  private String onSelectTablespacePageEvent(String event, PageInfo pi) {
    if (event.equals("changeTablespaceSearchCriteria")){
	    Index bean = getIndexBean(pi);
	    bean.getTablespaceDataSource().setIndexOfFirstVisibleRow(0);
	    onSubmitForm(pi);
      return "/database/schema/selectTablespacePage";
    }
    return null;
  }

  /**
   * pageName is read from the cache, not from the request. Pages not listed defer to the
   * partitions sub-controller, or give null if there is none.
   */
  protected String getHelpTopic(PageInfo pi) {
    String helpTopic = null;

    String pageName = (String)getCachedObject(pi, "pageName");
    if (pageName == null) return null;

    if (pageName.equals("/database/schema/index/generalPage"))
      helpTopic = "oemdba_consens_index_general_page";
    else if (pageName.equals("/database/schema/index/storagePage"))
      helpTopic = "oemdba_consens_index_storage_page";
    else if (pageName.equals("/database/schema/index/optionsPage"))
      helpTopic = "oemdba_consens_index_options_page";
    else if (pageName.equals("/database/schema/index/viewPage"))
      helpTopic = "oemdba_consens_index_view_page";
    else if (pageName.equals("/database/schema/index/estimateIndexSizePage"))
      helpTopic = "oemdba_consens_estimate_index_size_page";
    else if (pageName.equals("/database/schema/utilities/spaceUsagePage"))
      helpTopic = "oemdba_consens_index_segments_page";
    else if (pageName.equals("/database/schema/index/createSpatialPage"))
      helpTopic = "oemdba_consens_index_spatial_page";
    else if (m_partitionsController != null)
      helpTopic = m_partitionsController.getHelpTopic(pi);

    return helpTopic;
  }

  protected String getGraphLayoutPage() {
    return "/database/schema/index/indexStorageLayout";
  }

  /**
   * Stores false on the first read, so the cast and booleanValue below always have a value.
   */
  private boolean getOnPartitionsTab(PageInfo pi) {
    Boolean onPartTab = (Boolean)getCachedObject(pi, ON_PARTITIONS_TAB);
    if (onPartTab == null) {
      setCachedObject(pi, ON_PARTITIONS_TAB, new Boolean(false));
    }
    return ((Boolean)getCachedObject(pi, ON_PARTITIONS_TAB)).booleanValue();
  }

  private void setOnPartitionsTab(PageInfo pi, boolean onPartTab) {
    setCachedObject(pi, ON_PARTITIONS_TAB, new Boolean(onPartTab));
  }

  /**
   * Only the partitions sub-controller supplies a header; without it the result is null.
   */
  protected String getPageHeader(PageInfo pi) {
    String header = null;

    if (m_partitionsController != null)
      header = m_partitionsController.getPageHeader(pi);

    return header;
  }

  /**
   * Both sub-controllers are created on demand and are passed this controller when built.
   */
  private IndexPartitionsController m_partitionsController = null;
  private SpaceUsageController m_spaceUsageController = null;
  /**
   * Cache keys. The segment and spatial keys equal the request attribute names segmentBean and
   * spatialBean used in setRequestAttributes.
   */
  private static String ON_PARTITIONS_TAB = "indexOnPartTab";
  private static String INDEX_COLUMN_BEAN = "indexColumnBean";
  private static final String JOIN_INDEX_COLUMNS_BEAN = "joinIndexColumnsBean";
  private static final String JOIN_INDEX_TABLES_BEAN = "joinIndexTablesBean";
  private static final String JOIN_INDEX_JOIN_COLUMNS_BEAN = "joinIndexJoinColumnsBean";
  private static final String INDEX_SEGMENT_BEAN = "segmentBean";
  private static final String INDEX_SPATIAL_BEAN = "spatialBean";
  
}

/*
 * Drives the table create, edit and view screens. onEvent and the paging, sorting, Show SQL,
 * apply, revert and job hooks copy posted form fields into cached beans through onSubmitForm,
 * choose the next page from the event and the posted pageName, and pass page-specific events to a
 * sub-controller. setCurrentPageController picks that sub-controller and caches it under
 * CURRENT_CONTROLLER. The Table bean from getTableBean is the shared state: its mode is reset from
 * the event on each access, and the constraint, segment, IOT and index beans are built lazily from
 * it and cached under fixed keys. onApply validates, then commits or submits a job;
 * setRequestAttributes publishes the beans for rendering, and resetBean clears them.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.SubController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.schm.TableMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.partitions.DataPartSPartDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsUIDataSource;
import oracle.sysman.emo.adm.schema.spaceusage.SpaceUsage;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;
import oracle.sysman.emo.adm.schema.table.OneTableConstraintAttributes;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableBeanUtils;
import oracle.sysman.emo.adm.schema.table.TableColumnDataSource;
import oracle.sysman.emo.adm.schema.table.TableColumns;
import oracle.sysman.emo.adm.schema.table.TableColumnsAttributes;
import oracle.sysman.emo.adm.schema.table.TableConst;
import oracle.sysman.emo.adm.schema.table.TableConstraintDataSource;
import oracle.sysman.emo.adm.schema.table.TableConstraints;
import oracle.sysman.emo.adm.schema.table.TableIOT;
import oracle.sysman.emo.adm.schema.table.TableIndexesDataSource;
import oracle.sysman.emo.adm.schema.table.TableSegment;
import oracle.sysman.emo.adm.schema.table.XmlTypeTableAttributes;
import oracle.sysman.emo.adm.schema.utilities.EstimateSizeUI;
import oracle.sysman.emo.adm.schema.utilities.IOTSegment;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;

/**
 * Controller servlet class to manage the user input for table create,edit,view and all sub tabs
 */

public class TableController extends SchemaObjectController implements TableConst
{
  /**
   * Logger shared by all instances; it records IMC Exadata lookup failures and constraint
   * initialization failures at severe level, and source-page tracing at fine level.
   */
  private static Logger s_log = Logger.getLogger(TableController.class, null);
  /**
   * Servlet path of this controller. onFwdADOPart and getTableLink append it to the request
   * context path to build URLs that come back here, so it must stay in step with the servlet
   * mapping of the table pages.
   */
  private static String TABLE_PAGE_DESTINATION            = "/console/database/schema/table";

  /** Table bean class name */
  public static final String TABLE_CLASS                  = Table.class.getName();
  /** Table page URL mapping parameters */
  public static final String DB_PARAMS                    = "target,type,cmeTarget,cmeType";
  /** SQL Error flag */
  public static final String SQL_ERROR                    = "sqlError";
  /** Error title property.*/
  public static final String ERROR_TITLE                  = "titleText";
  /** Error text property.*/
  public static final String ERROR_TEXT                   = "mainText";
  /** Errors property name.*/
  public static final String ERRORS                       = "errors";
  /** Info property name.*/
  public static final String INFO                         = "info";
  /** Table mode (view/edit/create) property name.*/
  public static final String TABLE_MODE                   = "mode";
  /** Schema Selection LOV Action **/
  public static final String LOV_SCHEMA_DEST              = "selectSchemaDestination";
  /**
   * Event name of the schema list-of-values search. It is declared beside LOV_SCHEMA_DEST so the
   * pair describes one selection window.
   */
  public static final String LOV_SCHEMA_SEARCH            = "changeSchemaSearchCriteria";
  /** Tablespace Selection LOV Action **/
  public static final String LOV_TABLESPACE_DEST          = "selectTablespaceDestination";
  /**
   * onEvent tests the literal "changeTablespaceSearchCriteria" together with lovName=iot to keep
   * an IOT tablespace search aimed at the overflow field, so this value and that literal must stay
   * equal.
   */
  public static final String LOV_TABLESPACE_SEARCH        = "changeTablespaceSearchCriteria";
  /**
   * JavaScript destination used when the tablespace list of values is opened from the IOT page.
   * The chosen value lands in tblForm.overflowTablespace of the opener window rather than in
   * tblForm.tablespace, which getSelectTablespaceDestination targets for the general page.
   */
  public static final String IOT_TABLESPACE_LOV           =
    "javascript:lovSelect(window.opener.document.tblForm.overflowTablespace)";
  /**Partition columns UI bean name**/
  private static final String PART_COLS_UI_BEAN = "partitionColsBean";

  /** General page controller **/
  private TableGeneralController m_generalController       = null;
  // for partition pages
  private DataPartitionsController m_partitionsController  = null;
  // for partition create wizard
  private PartitionsWizardController m_partitionWizController = null;
  /** Space Usage page controller **/
  private SpaceUsageController m_spaceUsageController = null;
  /** Segment Access Histogram Controller **/
  private SpaceUsageController m_segmentAccessController = null;

  /** Table columns UI bean name*/
  public static final String TBL_COLUMN_BEAN     = "tableColumnBean";
  /** Controller name*/
  private static final String CURRENT_CONTROLLER = "tblCurrController";

  /** General Tab.*/
  public static final byte TBL_GENERAL           = 0;
  /** Constraints Tab.*/
  public static final byte TBL_CONSTRAINTS       = 1;
  /** ClusterColumns Tab.*/
  public static final byte TBL_CLUSTER_COLUMNS   = 2;
  /** Space usage Tab.*/
  public static final byte TBL_SPACE_USAGE       = 3;
  /** Storage Tab.*/
  public static final byte TBL_STORAGE           = 4;
  /** Options Tab.*/
  public static final byte TBL_OPTIONS           = 5;
  /** Partitions Tab.*/
  public static final byte TBL_PARTITIONS        = 6;
  /** IOT Tab.*/
  public static final byte TBL_IOT               = 7;
  /** Statistics Tab.*/
  public static final byte TBL_STATS             = 8;
  /** Indexes page.**/
  public static final byte TBL_INDEXES           = 9;
  /** ILM(ADO) page.**/
  public static final byte TBL_ILM               = 10;
  /** IMC page.**/
  public static final byte TBL_IMC               = 11;

  /** Sub Tabs Array offset **/
  public static final byte SUB_TAB_EVENT   = 0;
  /**
   * Column offsets into each m_tableTabs row: column SUB_TAB_EVENT holds the event name a tab
   * posts, and column SUB_TAB_PAGE holds the page it renders. For example,
   * m_tableTabs[TBL_IOT][SUB_TAB_PAGE] is "/database/schema/table/iotPage".
   */
  public static final byte SUB_TAB_PAGE    = 1;

  /**
   * Breadcrumb Page Events.
   */
  protected static final String BREADCRUMB_EVENT = "breadcrumbEvent";
  /**
   * getPageBreadcrumbs puts this event on the extra breadcrumb that leads from the partition
   * maintenance page back to the subpartitions page. onEvent answers it by cancelling the pending
   * PMOP edit and returning to dataSubpartitions.
   */
  protected static final String BREADCRUMB_EVENT2 = "breadcrumbEvent2";

  /**
   * Rows are indexed by the TBL_* constants, so their order must match them exactly. onSubTab
   * stores the row index in Table.setSelectedTab, and the breadcrumb branch of onEvent replays the
   * event stored in that row. The ILM row at index 10 posts "subTabPolicy" and opens policyPage.
   */
  public static final String[][] m_tableTabs = {   {"subTabGeneral", "/database/schema/table/generalPage"},
                                                   {"subTabConstraints", "/database/schema/table/constraintsPage"},
                                                   {"subTabClusterColumns", "/database/schema/table/clusterColumnsPage"},
                                                   {"subTabSpaceUsage", "/database/schema/utilities/spaceUsagePage"},
                                                   {"subTabStorage", "/database/schema/table/storagePage"},
                                                   {"subTabOptions", "/database/schema/table/optionsPage"},
                                                   {"subTabPartitions", "/database/schema/partitions/dataPartitions"},
                                                   {"subTabIOT", "/database/schema/table/iotPage"},
                                                   {"subTabStats", "/database/schema/table/statsPage"},
                                                   {"subTabIndexes", "/database/schema/table/indexesPage"},
                                                   {"subTabPolicy", "/database/schema/table/policyPage"},
                                                   {"subTabIMC", "/database/schema/table/imcPage"}
                                                 };

  /**
   * Resolve URL for URL prefix based on current JSPs name
   * @param pageInfo PageInfo object
   * @param url URL parameter key name
   * @return URL with prefix
   */
  @Override
  public String resolveURLPrefix(PageInfo pageInfo,String url)
  {
    // Delegates to the cached Table bean. getTableBean returns null when the request has no event
    // parameter, so this call depends on an event being posted.
    return getTableBean(pageInfo).resolveURLPrefix(url);
  }

  /**
   * Overrides the implementaion of the onEvent (from subcontroller) to handle object specific events.
   * @param event
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   * @return page name to be forwarded to.
   */
  @Override
  protected String onEvent(
          String event,
          PageInfo pageInfo)
          throws ServletException,
                 IOException

  {
    // Handles events in two chains. The first handles navigation: create, edit, view, tab
    // switches, breadcrumbs, job return and the partition detail view. If it leaves returnPage
    // null, the second handles list-of-values, size estimate, IOT, constraint, ILM and policy
    // events, and consults the current sub-controller before the policy events. Anything still
    // unhandled goes to the superclass, and breadcrumbs are then built for whichever page was
    // chosen.
    HttpServletRequest request = pageInfo.getServletRequest();
    //Determine the current page
    //If a subPage is found call its controller

    String pageName              = request.getParameter("pageName");
    // A null returnPage means that no branch has handled the event yet. Each later stage, up to
    // the superclass call, runs only while it stays null.
    String returnPage            = null;
    // Collects validation messages for the size estimate and policy branches. A non-empty table
    // turns the destination into the current or list page, with the messages placed on the request
    // under "errors".
    Hashtable errors             = new Hashtable();
    //Get misc message resource bundle for common error messages.
    ResourceBundle rb            = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
    // new Boolean(String) is true only for "true" in any letter case, so a missing or other value
    // keeps the request from being treated as coming from the in-memory home page.
    boolean isFromImcHome = (request.getParameter("fromImcHome") == null) ? false : new Boolean(request.getParameter("fromImcHome")).booleanValue();
    // Drops an SQL error cached by an earlier request, so setRequestAttributes does not show it
    // again on this response.
    removeCachedObject(pageInfo, "sqlError");

    // getTableBean returns null when the request carries no event parameter. onEvent then returns
    // null at once, without choosing a page or building breadcrumbs.
    Table tbl = getTableBean(pageInfo);
    if (tbl == null)
      return null;
    // The sub-controller cached by an earlier request is reused. When none is cached, or the
    // request comes from the in-memory home page, it is chosen again from the posted pageName.
    SubController controller = getCurrentPageController(pageInfo);
    // if fromImcHome is set, reset the current page controller for the current page name
    if (( controller == null ) || (isFromImcHome) )
    {
      // Installs a controller only when none is cached or the cached one reports a different page
      // name, so re-reading it on the next line is needed to pick up any replacement.
      setCurrentPageController(pageName, pageInfo);
      controller = getCurrentPageController(pageInfo);
    }

    // check for source page
    checkForSource(request, tbl);

    // The check for a new table or a table like an existing one depends on checkForSource having
    // just set the source page from otype.
    if (event.equals("create"))
    {
      //check for source : new table or like an existing one
      returnPage = selectCreatePage(request, tbl, pageName);
    }
    else if (event.equals("createLike"))
    {
      // createLike and edit both open the general page. getTableBean has already set mode 0 for
      // createLike and mode 1 for edit from this same event.
      returnPage = "/database/schema/table/generalPage";
    }
    else if (event.equals("edit"))
    {
      returnPage = "/database/schema/table/generalPage";
    }
    else if (event.equals("view"))
    {
      // View mode 2 was set by getTableBean for this event, and setRequestAttributes fills the
      // view page through initAttributesForViewEditPage.
      returnPage = "/database/schema/table/viewTable";
    }
    else if (event.startsWith("subTab"))
    {
      // Saves the fields of the page being left before the tab switch. onSubTab is called with
      // submit set to true, so it submits and validates again and stays on the current page when
      // any message is found.
      onSubmitForm(pageInfo);
      returnPage = onSubTab(event, pageInfo, true);
    }
    /*
     * Add processing for Table Breadcrumb links.
     */
    else if (BREADCRUMB_EVENT.equals(event))
    {
      //Get the current page name
      Table table = getTableBean(pageInfo);
      // Mode 2 is the view mode set by getTableBean, so a breadcrumb clicked while viewing leads
      // back to the view page rather than to a tab.
      if (table.getMode() == 2)
      {
        returnPage = onTableViewPage(pageInfo);
      }
      else
      {
        // The page name cached by onSubTab tells which partition page is being left. Pending PMOP
        // or subpartition edits are cancelled so they do not survive into the tab shown next.
        String fromPage = (String)getCachedObject(pageInfo,"pageName");
        //reset the edit fields in cached pMOP bean and subPart bean
        if("/database/schema/partitions/dataPMOP".equals(fromPage))
        {
          ((DataPartitionsController)getPartitionsController(pageInfo)).doCancelPMOP(pageInfo,true);
          //reset the edit fields in cached subpart bean
        }
        else if("/database/schema/partitions/dataSubpartitions".equals(fromPage))
        {
          ((DataPartitionsController)getPartitionsController(pageInfo)).doCancelSubs(pageInfo);
        }

        // Replays the last selected tab without submitting or validating. For example, a selected
        // tab of 3 replays "subTabSpaceUsage" and returns
        // "/database/schema/utilities/spaceUsagePage".
        returnPage = onSubTab(m_tableTabs[table.getSelectedTab()][SUB_TAB_EVENT], pageInfo, false);
      }
    }
    else if(BREADCRUMB_EVENT2.equals(event))
    {
      ((DataPartitionsController)getPartitionsController(pageInfo)).doCancelPMOP(pageInfo,false);
      // Cancels the partition maintenance edit with false, unlike the first breadcrumb's true, and
      // returns to the subpartitions list the user came from.
      returnPage = "/database/schema/partitions/dataSubpartitions";
    }
    else if (event.equals("backToGenViewPage"))
    {
  	// Used when leaving the enlarged partitions view: onTableViewPage restores the partition links
  	// and publishes the cached beans for the view page.
  	returnPage = onTableViewPage(pageInfo);
    }
    else if (event.equals("submitJ"))
    {
      // Handles the return from a submitted job; setupJobPageParameters builds a redirect with
      // event submitJ and pageName jobSuccess.
      Table tab = getTableBean(pageInfo);
      request.setAttribute("tableBean", tab);
      returnPage = onTableViewPage(pageInfo);
      // onTableViewPage still runs for its request attributes and partition view reset, but the
      // job success page from getJobSuccessPage is the page returned.
      returnPage = getJobSuccessPage(request, pageInfo);
     }
     else if (event.equals("showPartDetails"))
     {
      // Switches to the enlarged partitions view. The partition count is no longer shown as a
      // link, and the partition table starts again from its first row.
      Table bean = getTableBean(pageInfo);
      bean.setViewPartitions(true);
      DataPartSPartDataSource pDS = (DataPartSPartDataSource)getCachedObject(pageInfo, "dataPartitionSubPartitionBean");
      if(pDS != null)
      {
        pDS.setShowNumPartsAsLink(false);
      }

      DataPartitionsDataSource pBean = (DataPartitionsDataSource)getCachedObject(pageInfo, "dataPartitionsBean");
      if(pBean != null)
      {
        DataPartitionsUIDataSource uiDataSource = pBean.getDataPartitionsUI();
        if ( uiDataSource != null ) 
        {
          // -1 is the same reset value initAttributesForViewEditPage uses when a table is first
          // viewed or after an ANALYZE operation.
          uiDataSource.setIndexOfFirstVisibleRow(-1);
        }
      }
      // The partition beans live in the page cache but the view page reads them from the request,
      // so each is copied here, even when null.
      request.setAttribute("dataPartitionSubPartitionBean",pDS);
      request.setAttribute("dataPartitionsBean",pBean);
      request.setAttribute(PART_COLS_UI_BEAN, getCachedObject(pageInfo, PART_COLS_UI_BEAN));
      returnPage = "/database/schema/table/partitionsViewPage";
    }

    // Second chain: it runs only for events the navigation chain above did not handle.
    if(returnPage == null)
    {
      if (event.equals("selectSchemaAndObject"))
      {
        // The search object type tells the shared schema-object selection page which objects to
        // list: TABLE here, CLUSTER in the next branch.
        getTableBean(pageInfo).setSearchObjectType("TABLE");
        returnPage = onSelectSchemaAndObject(pageInfo);
      }
      else if (event.equals("selectClusterName"))
      {
        getTableBean(pageInfo).setSearchObjectType("CLUSTER");
        returnPage = onSelectClusterName(pageInfo);
      }
      else if (event.equals("searchSchemaObject"))
      {
        // Saves the search form first so the posted search schema and object names are read before
        // onSelectSchemaObject sets them on the bean.
        onSubmitForm(pageInfo);
        returnPage = onSelectSchemaObject(pageInfo);
      }
      else if ("iot".equals(request.getParameter("lovName")) && "changeTablespaceSearchCriteria".equals(event))
      {
        // A tablespace search opened from the IOT page restarts paging at row 0. The overflow
        // destination is placed on the request and in the cache, so the results still fill
        // overflowTablespace.
        onSubmitForm(pageInfo);
        getTableBean(pageInfo).setSelectTablespacePageFirstVisibleRow(0);
        request.setAttribute("selectTablespaceDestination",
                  "javascript:lovSelect(window.opener.document.tblForm.overflowTablespace)");
        setCachedObject(pageInfo, "selectTablespaceDestination", IOT_TABLESPACE_LOV);
        returnPage = "/database/schema/selectTablespacePage";
      }
      else if (event.equals("estimateTableSize") && getTableBean(pageInfo).isCreatingAndVersionHigher10())
      {
          // Offered only while creating on a release that isCreatingAndVersionHigher10 accepts;
          // otherwise the event continues down the chain. The table must validate before the
          // estimate and allocated-space figures are reset and the UI bean is cached for
          // setRequestAttributes to publish.
          onSubmitForm(pageInfo);
          validateTable(pageInfo, errors);
          if (errors.isEmpty())
          {
            EstimateSizeUI uiBean = getTableBean(pageInfo).getEstimateSizeUIBean();
            uiBean.resetEstimateTableSize();
            uiBean.resetSpaceAllocated();
            setCachedObject(pageInfo, "tableEstimateSizeUIBean", uiBean);
            
            returnPage = "/database/schema/table/estimateTableSizePage";
          }
          else
            returnPage = "/database/schema/table/generalPage";
      }
      else if (event.equals("cancelEstimateTableSize"))
      {
        // save the projectedRowCount to the bean
        String projectedRowCount = request.getParameter("projectedRowCount");
        // A blank count leaves the bean unchanged. "500" is stored as 500, while "5e2" fails
        // parseInt and the earlier count is kept.
        if (projectedRowCount != null && !projectedRowCount.equals(""))
        {
          try
          {
            int rowCount = Integer.parseInt(projectedRowCount);
            getTableBean(pageInfo).getEstimateSizeUIBean().setProjectedRowCount(rowCount);
          }
          catch (NumberFormatException ne) { }
        }
        // The general page is shown again directly, so its request attributes are rebuilt here
        // rather than by a tab switch.
        getGeneralController(pageInfo).setRequestAttributes(pageInfo);
        returnPage = "/database/schema/table/generalPage";
      }
      else if (event.equals("estimateTableButton"))
      {
        try
        {
          // copy the page input to the beans and reinitialize the Estimate Table Size UI bean
          onSubmitForm(pageInfo);
          // The page input is copied first so the reinitialized estimate starts from the values
          // just entered, such as a changed projected row count.
          getTableBean(pageInfo).getEstimateSizeUIBean().reinitialize();
        }
        catch (AdminObjectException e)
        {
        }
        returnPage = "/database/schema/table/estimateTableSizePage";
      }
      else if ("/database/schema/table/constraintPage".equals(pageName) ||
          "/database/schema/table/constraintsPage".equals(pageName) ||
          "/database/schema/selectSchemaObjectPage".equals(pageName))
      {
        // onConstraintPageEvent returns null for events it does not know. returnPage then stays
        // null and the event reaches super.onEvent.
        returnPage = onConstraintPageEvent(event, pageInfo);
      }
      else if ("/database/schema/table/clusterColumnsPage".equals(pageName))
      {
        // The cluster columns page handles all its events by showing itself again.
        returnPage = onClusterColumnsPageEvent(event, pageInfo);
      }
      
      else if ("selectTablespace".equals(event) && "/database/schema/table/iotPage".equals(pageName))
      {
        // Selecting a tablespace from the IOT page aims the list of values at the overflow
        // tablespace field rather than the general one.
        request.setAttribute("selectTablespaceDestination",IOT_TABLESPACE_LOV);
          returnPage = "/database/schema/selectTablespacePage";
      }
      else if ("iotStorageButton".equals(event))
      {
        // Saves the IOT page first, then reloads the overflow segment bean and publishes it as
        // "iotSegment" for the storage page.
        onSubmitForm(pageInfo);
        try
        {
          getIOTSegmentBean(pageInfo).initialize();
          request.setAttribute("iotSegment", getIOTSegmentBean(pageInfo));
        }
        catch (AdminObjectException e)
        {
        }
        returnPage = "/database/schema/table/iotStoragePage";
      }
      else if ("cancelIotStorage".equals(event))
      {
        // No form submit happens here, so input on the storage page is dropped and the IOT segment
        // bean keeps its earlier values.
        returnPage = "/database/schema/table/iotPage";
      }
      else if ("finishIotStorage".equals(event))
      {
        // onSubmitForm's iotStoragePage branch copies the storage fields into the overflow segment
        // bean before returning to the IOT page.
        onSubmitForm(pageInfo);
        returnPage = "/database/schema/table/iotPage";
      }
      else if ("overflowClicked".equals(event))
      {
        // Toggling overflow saves the IOT form, including the overflow flag and tablespace, and
        // redraws the IOT page so it reflects the new state.
        onSubmitForm(pageInfo);
        returnPage = "/database/schema/table/iotPage";
      }
      else if ("addConstraint".equals(event))
      {
        // Adds a PRIMARY constraint row from the IOT page. The fromIOT flag makes finishConstraint
        // and cancelAddConstraint return to iotPage instead of constraintsPage.
        pageInfo.getServletRequest().setAttribute("tableConstraintBean", getTableConstraintBean(pageInfo));
        OneTableConstraintAttributes constraint = new OneTableConstraintAttributes();
        constraint.setConstraintType("PRIMARY");
        getTableConstraintBean(pageInfo).setAddMode(true);
        getTableConstraintBean(pageInfo).setFromIOT(true);
        getTableConstraintBean(pageInfo).addRow(constraint);
        returnPage = "/database/schema/table/constraintPage";
      }
      else if (event.equals("ILMpartADO"))
    {
  	    // Saves the form and switches to the partitions tab and controller, sets up ILM for
  	    // partitions, and registers a page forward through onFwdADOPart. returnPage stays null, so
  	    // super.onEvent still runs afterwards.
  	    onSubmitForm(pageInfo);
  	    getTableBean(pageInfo).setSelectedTab(TBL_PARTITIONS);
  	    String page = m_tableTabs[TBL_PARTITIONS][SUB_TAB_PAGE];
        setCurrentPageController(page, pageInfo);
        ((DataPartitionsController)getCurrentPageController(pageInfo)).doPartitionSetupILM(pageInfo);
        onFwdADOPart(pageInfo);
    }
   	else if (event.equals("ILMsubADO"))
    {
   	  // Same sequence as ILMpartADO, with ILM set up for subpartitions and the same forward URL.
   	  onSubmitForm(pageInfo);
      getTableBean(pageInfo).setSelectedTab(TBL_PARTITIONS);
      String page = m_tableTabs[TBL_PARTITIONS][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
      ((DataPartitionsController)getCurrentPageController(pageInfo)).doSubpartitionSetupILM(pageInfo);
      onFwdADOPart(pageInfo);
    }
      else if ((controller != null))
      {
        // Any event not matched above goes to the current sub-controller, so the policy branches
        // below are reached only when no sub-controller is current.
        returnPage = controller.onEvent(event, pageInfo);
      }
      else if ("EventAddPolicy".equals(event)) 
      {
        // Add new Policy
        // Validate and save later in EventAddPolicyRetYes
        tbl.getNewPolicy();
        // returnPolicyPage also marks the request as a table rather than tablespace object,
        // because the add-policy page serves both.
        returnPage = returnPolicyPage(pageInfo, "/database/schema/addPolicyPage");
      }
     
      else if ("EventEnablePolicy".equals(event) ||
                  "EventDisablePolicy".equals(event) ||
                  "EventDeletePolicy".equals(event))
      {
        // An empty instruction or question means no confirmation text has been chosen; a non-empty
        // sErrorMsgID means a validation error replaces the confirmation.
        String sInstructionID = "";
        String sQuestionID = "";
        // Names ticked in the PolicyTable's policyNameID column. Zero or one name selects the
        // singular question wording and two or more the plural.
        ArrayList arPolicy = util.getSelectedValue(request, "PolicyTable", "policyNameID");
        boolean bOnePolicy = arPolicy.size() <= 1;
        String sErrorMsgID = "";

        // possible result: 
        // (1) error message: have error message to populate
        // (2) enable/disable/delete confirmation page: no error message and have arPolicy

        if("EventEnablePolicy".equals(event))
        {
          // Enable is allowed only when every selected policy has the status the false argument
          // checks. For example, three policies on a partitioned table give MSG_ENABLE_POLICY2
          // with QUEST_ENABLE_POLICIES.
          if( tbl.getPolicyData().isSameStatusOnAllPolicies(arPolicy, false) ) // false --> enable
          {
            sInstructionID = tbl.isPartitioned() ? "MSG_ENABLE_POLICY2" : "MSG_ENABLE_POLICY";
            sQuestionID = bOnePolicy ? "QUEST_ENABLE_POLICY" : "QUEST_ENABLE_POLICIES";
            returnPage = returnPolicyPage(pageInfo, "/database/schema/enablePolicyPage");
          }
          else
          {
            // A mix of statuses among the selected policies blocks the enable and leaves the error
            // key to be reported below.
            sErrorMsgID = "SELECT_POLICY_DISABLED";
          }
        }
        else if("EventDisablePolicy".equals(event))
        {
          // Mirror of the enable case, with true passed as the status check and the disable texts
          // and page.
          if( tbl.getPolicyData().isSameStatusOnAllPolicies(arPolicy, true) ) // true --> disable
          {
            sInstructionID = tbl.isPartitioned() ? "MSG_DISABLE_POLICY2" : "MSG_DISABLE_POLICY";
            sQuestionID = bOnePolicy ? "QUEST_DISABLE_POLICY" : "QUEST_DISABLE_POLICIES";
            returnPage = returnPolicyPage(pageInfo, "/database/schema/disablePolicyPage");
          }
          else
          {
            sErrorMsgID = "SELECT_POLICY_ENABLED";
          }
        }
        else
        {
          // Selecting an inherited policy blocks the delete. Otherwise the texts depend on
          // partitioning and the number of selected policies, as for enable.
          if( tbl.getPolicyData().isContainInheritedPolicies(arPolicy) )
          {
            sErrorMsgID = "MSG_DELETE_INHERITED_POLICY";
          }
          else
          {
            sInstructionID = tbl.isPartitioned() ? "MSG_DELETE_POLICY2" : "MSG_DELETE_POLICY";
            sQuestionID = bOnePolicy ? "QUEST_DELETE_POLICY" : "QUEST_DELETE_POLICIES";
            returnPage = returnPolicyPage(pageInfo, "/database/schema/deletePolicyPage");
          }
        }

        // Checked after the branches, so an empty selection overrides any page chosen above,
        // returns to the policy page with MSG_NO_SELECTION, and wins over a status or inheritance
        // error.
        if(arPolicy == null || arPolicy.isEmpty())
        {
            // no selection
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", tbl.getNLSMsg("MSG_NO_SELECTION"));
            request.setAttribute("errors", errors);
            returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
        }
        else if(util.isValidString(sErrorMsgID))
        {
          // have other error to display (inherited policy, same status)
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          // The error key chosen above is resolved through the table bean's message bundle, while
          // the title comes from the shared bundle.
          errors.put("mainText", tbl.getNLSMsg(sErrorMsgID));
          request.setAttribute("errors", errors);
          returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
        }
        else
        {
          // confimation page
          String sPolicies = util.convertArrayListToStirng(arPolicy, ", ");

          // Keeps the selection on the bean for the later RetYes event. The names are joined with
          // ", ", so selecting P1 and P2 fills the question with "P1, P2".
          tbl.setSelectedPolicy(arPolicy);
          request.setAttribute("Instruction",tbl.getNLSMsg(sInstructionID));
          Object policyArgs[] = { sPolicies };
          request.setAttribute("ShowQuestion",tbl.getNLSMsg(sQuestionID,policyArgs));
        }
      }
      else if ("EventDeleteAllPolicy".equals(event))
      {
        // The all-policy events need no selection and go straight to their confirmation pages; the
        // matching RetYes events apply the change.
        returnPage = returnPolicyPage(pageInfo, "/database/schema/deleteAllPolicyPage");
      }
      else if ("EventEnableAllPolicy".equals(event))
      {
        returnPage = returnPolicyPage(pageInfo, "/database/schema/enableAllPolicyPage");
      }
      else if ("EventDisableAllPolicy".equals(event))
      {
        returnPage = returnPolicyPage(pageInfo, "/database/schema/disableAllPolicyPage");
      }
      // Add New Policy, 2nd page:
      else if ("EventAddPolicyRetYes".equals(event))
      {
        // Second step of adding a policy: the posted form is copied into the bean's policy and
        // validated. On success the policy is added and the policy page is shown; on failure the
        // add page is shown again with the errors.
        Policy policy = tbl.getPolicy();
        setPolicy(policy, request);
        tbl.validatePolicy(policy, errors);
        if (errors.isEmpty())
        {
          tbl.addNewTablePolicy(policy);
          returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
        }
        else
        {
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
          request.setAttribute("errors",errors);
          returnPage = returnPolicyPage(pageInfo, "/database/schema/addPolicyPage");
        }        
      }
      // Query Schema/Tablespace
      else if ("EventPolicyChangeSearchCriteria".equals(event))
      {
        // A changed search criterion only needs the policy page redrawn; returnPolicyPage resets
        // the table flags on the request.
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("EventEnablePolicyRetYes".equals(event))
      {
        // Each RetYes event applies the confirmed change through the Table bean, which acts on the
        // selection stored by setSelectedPolicy, and returns to the policy page.
        tbl.updateEnablePolicyList();
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("EventDisablePolicyRetYes".equals(event))
      {
        tbl.updateDisablePolicyList();
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("EventDeletePolicyRetYes".equals(event))
      {
        tbl.updateDeletePolicyList();
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("EventDeleteAllPolicyRetYes".equals(event))
      {
        tbl.deleteAllPolicy();
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("EventEnableAllPolicyRetYes".equals(event))
      {
        tbl.enableAllPolicy();
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("EventDisableAllPolicyRetYes".equals(event))
      {
        tbl.disableAllPolicy();
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("EventPolicyRetNo".equals(event))
      {
        // Declining a confirmation leaves the policies untouched.
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if (("hide".equals(event) || "show".equals(event)) &&
               "/database/schema/table/policyPage".equals(pageName))
      {
        // The flag set here is read by setRequestAttributes, which creates the segment access
        // controller only while history is shown on policyPage.
        tbl.setShowSegmentAccessHistory("show".equals(event));
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
      else if ("refreshSegAccessHistogram".equals(event))
      {
        // 1 --> daily, 2 --> monthly
        int iViewBy = util.stringToInt(request.getParameter("viewBy"), 1);
        // 1 is passed as the fallback for viewBy, and any value other than 2 selects daily, so a
        // missing or odd value gives a daily histogram.
        if (2 == iViewBy)
        {
          tbl.setSegmentAccessViewByMonthly();
        }
        else
        {
          tbl.setSegmentAccessViewByDaily();
        }

        // The histogram data source is cleared after the granularity change so it is queried again
        // with the current connection.
        tbl.setEMConnection(getEMConnection(pageInfo));
        tbl.resetHistogramSegmentAccessDataSource();

        //set from date,to date and segment for "m_segmentAccessController"
        if (m_segmentAccessController != null)
        {
          // The segment access controller exists only after setRequestAttributes showed the
          // history. The event is forwarded first so that controller updates its selected segment
          // and date range before they are copied into the table bean.
          m_segmentAccessController.onEvent(event,pageInfo);
          RelatedSegmentsUI segmentBean = m_segmentAccessController.getRelatedSegsTableBean(pageInfo);
          if (segmentBean != null)
          {
            tbl.setSegmentAccessHistoryObject(segmentBean.getSelectedSegmentName());
          }

          SpaceUsage spaceBean = m_segmentAccessController.getSpaceUsageBean(pageInfo);
          if (spaceBean != null)
          {
            tbl.setFromDate(spaceBean.getSqlFromDate());
            tbl.setToDate(spaceBean.getSqlToDate());
          }

          // The no-data message is set only for a valid date range whose histogram came back
          // empty, so an invalid range is reported by the space usage bean instead.
          if (spaceBean != null && !spaceBean.isDateInvalid() && tbl.isEmptySegmentAccessHistogramData())
          {
            m_segmentAccessController.setChartInitRuntimeError(pageInfo, tbl.getNLSMsg("SEG_ACCESS_NO_HIST_DATA"));
          }
        }
        returnPage = returnPolicyPage(pageInfo, "/database/schema/table/policyPage");
      }
    }

    // Events still unhandled, such as apply, cancel or revert, go to the superclass dispatcher.
    if (returnPage == null)
    {
      // dispatch to controller
      returnPage = super.onEvent(event, pageInfo);
    }
    // Builds the breadcrumbs for the final page and stores them on the request. The public
    // getNavigatorPath then reuses them instead of building them with no destination.
    getNavigatorPath(pageInfo, returnPage);
    return returnPage;
  }

  /**
   * Prepares a policy page shared with tablespaces. The table bean is published and the
   * object-kind flags are set to table, and the destination is returned unchanged.
   */
  protected String returnPolicyPage(PageInfo pageInfo, String sDestinationpage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("tableBean", getTableBean(pageInfo));
    request.setAttribute("isTableObject", new Boolean(true));
    request.setAttribute("isTablespaceObject", new Boolean(false));
    return sDestinationpage;
  }

  @Override
  protected String getSelectSchemaDestination()
  {
    // The schema list of values writes the chosen name into tblForm.schemaName of the opener
    // window.
    return "javascript:lovSelect(window.opener.document.tblForm.schemaName)";
  }

  @Override
  protected String getSelectTablespaceDestination()
  {
    // The general page's tablespace list of values writes into tblForm.tablespace. IOT searches
    // use IOT_TABLESPACE_LOV instead.
    return "javascript:lovSelect(window.opener.document.tblForm.tablespace)";
  }

  /**
 * Prepares the table view page when coming back from the enlarged
 * partitions view page.
 *
 * @param pageInfo PageInfo
 * @return page name to be forwarded to.
 */
  private String onTableViewPage(PageInfo pageInfo)
  {
    // Expects "tableColumnBean" to be cached already, since it is used without a null check to
    // receive the current page info.
    HttpServletRequest request          = pageInfo.getServletRequest();
    Table table                         = getTableBean(pageInfo);
    TableColumnDataSource tableColumnBean =
            (TableColumnDataSource)getCachedObject(pageInfo,"tableColumnBean");
    tableColumnBean.setPageInfo(pageInfo);
    // Leaves the enlarged partitions view: the partition counts become links again, and the cached
    // beans are copied to the request for the view page.
    table.setViewPartitions(false);
    DataPartSPartDataSource pDS = (DataPartSPartDataSource)getCachedObject(pageInfo, "dataPartitionSubPartitionBean");
    if(pDS != null)
    {
      pDS.setShowNumPartsAsLink(true);
    }
    request.setAttribute("dataPartitionSubPartitionBean",pDS);
    request.setAttribute("tableColumnBean", getCachedObject(pageInfo, "tableColumnBean"));
    request.setAttribute("dataPartitionsBean", getCachedObject(pageInfo, "dataPartitionsBean"));
    request.setAttribute(PART_COLS_UI_BEAN, getCachedObject(pageInfo, PART_COLS_UI_BEAN));
    return "/database/schema/table/viewTable";
  }

 /**
   * Event handler for tabs on the top. Only renders and updates the selected tab
   * @param event String value
   * @param pageInfo PageInfo object
   * @param submit boolean flag
   * @return page name to be forwarded to.
   */
  private String onSubTab(String event, PageInfo pageInfo, boolean submit)
  {
    // The posted page name is the fallback, so an unknown tab event or failed validation keeps the
    // user on the page they submitted.
    String page = pageInfo.getServletRequest().getParameter("pageName");
    if (submit )
    {
      // With submit set, onSubmitForm's messages and the table validation are combined. A
      // non-empty result returns early, before the selected tab, controller or cached page name
      // change.
      Hashtable errors = onSubmitForm(pageInfo);
      validateTable(pageInfo,errors);
      if (errors != null && !errors.isEmpty())
        return page;
    }

    // Each branch records the tab index in the Table bean for breadcrumb replay, takes the page
    // from m_tableTabs, and switches the sub-controller to match.
    if (m_tableTabs[TBL_GENERAL][SUB_TAB_EVENT].equals(event))
    {
      getTableBean(pageInfo).setSelectedTab(TBL_GENERAL);
      page = m_tableTabs[TBL_GENERAL][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_CONSTRAINTS][SUB_TAB_EVENT].equals(event))
    {

      // Entering the tab directly clears fromIOT, so finishing or cancelling a constraint returns
      // to constraintsPage rather than iotPage.
      pageInfo.getServletRequest().setAttribute("tableConstraintBean", getTableConstraintBean(pageInfo));
      getTableConstraintBean(pageInfo).setFromIOT(false);
      getTableBean(pageInfo).setSelectedTab(TBL_CONSTRAINTS);
      page = m_tableTabs[TBL_CONSTRAINTS][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_CLUSTER_COLUMNS][SUB_TAB_EVENT].equals(event))
    {
      getTableBean(pageInfo).setSelectedTab(TBL_CLUSTER_COLUMNS);
      page = m_tableTabs[TBL_CLUSTER_COLUMNS][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_SPACE_USAGE][SUB_TAB_EVENT].equals(event))
    {
      getTableBean(pageInfo).setSelectedTab(TBL_SPACE_USAGE);
      page = m_tableTabs[TBL_SPACE_USAGE][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_STORAGE][SUB_TAB_EVENT].equals(event))
    {
      getTableBean(pageInfo).setSelectedTab(TBL_STORAGE);
      page = m_tableTabs[TBL_STORAGE][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
      // The storage segment is reloaded on each visit and published as "tblSegment" for the
      // storage page.
      try
      {
        getTableSegmentBean(pageInfo).initialize();
        pageInfo.getServletRequest().setAttribute("tblSegment", getTableSegmentBean(pageInfo));
      }
      catch (AdminObjectException e)
      {
      }
    }
    else if (m_tableTabs[TBL_ILM][SUB_TAB_EVENT].equals(event))
    {
      getTableBean(pageInfo).setSelectedTab(TBL_ILM);
      page = m_tableTabs[TBL_ILM][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_IMC][SUB_TAB_EVENT].equals(event))
    {
      // Only a toggle of the in-memory checkbox recomputes the column flags; other visits to the
      // tab keep what the columns already hold.
      if ("imcEnabled".equals(pageInfo.getServletRequest().getParameter("triggerby")))
      {
        //set in memory columns
        if (((Table)getBean(pageInfo)).getImcBean().isImcEnabled())
        {
          // With cellCacheOption "true", each column takes its flag from the checkbox
          // columns:IMCEnabled:i and its compression from columns:IMCCompression:i. For example,
          // column 2 with no columns:IMCEnabled:2 parameter is turned off. Without that option
          // every column is enabled with IMC_DEFAULT compression.
          for (int i =0; i < getTableBean(pageInfo).getTableColumns().getNumberColumns(); i++)
          {
            OneTableColumnAttributes attr = getTableBean(pageInfo).getTableColumns().getColumnAt(i);
            String isCellCacheOption = pageInfo.getServletRequest().getParameter("cellCacheOption");
            if ("true".equals(isCellCacheOption))
            {
              String imcEnabled = pageInfo.getServletRequest().getParameter("columns:IMCEnabled:"+i);
              if (imcEnabled == null)
              {
                attr.setIMCEnabled(false);
              }
              else
              {
                attr.setIMCEnabled(true);
              }
              String imcColCompression = pageInfo.getServletRequest().getParameter("columns:IMCCompression:"+i);
              if (imcColCompression != null)
              {
                attr.setIMCCompression(imcColCompression);
              }
            }
            else
            {
              attr.setIMCEnabled(true);
              attr.setIMCCompression("IMC_DEFAULT");
            }

          }
        }
        else
        {
          // With in-memory turned off for the table, every column is turned off and its
          // compression reset to IMC_DEFAULT.
          for (int i =0; i < getTableBean(pageInfo).getTableColumns().getNumberColumns(); i++)
          {
            OneTableColumnAttributes attr = getTableBean(pageInfo).getTableColumns().getColumnAt(i);
            attr.setIMCEnabled(false);
            attr.setIMCCompression("IMC_DEFAULT");
          }
        }
      }
      getTableBean(pageInfo).setSelectedTab(TBL_IMC);
      page = m_tableTabs[TBL_IMC][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_OPTIONS][SUB_TAB_EVENT].equals(event))
    {
      getTableBean(pageInfo).setSelectedTab(TBL_OPTIONS);
      page = m_tableTabs[TBL_OPTIONS][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_PARTITIONS][SUB_TAB_EVENT].equals(event))
    {
      // After the partitions controller is installed for the page, doPartitionSetup prepares the
      // partition data for display.
      getTableBean(pageInfo).setSelectedTab(TBL_PARTITIONS);
      page = m_tableTabs[TBL_PARTITIONS][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
      ((DataPartitionsController)getCurrentPageController(pageInfo)).doPartitionSetup(pageInfo);
    }
    else if (m_tableTabs[TBL_IOT][SUB_TAB_EVENT].equals(event))
    {
      // The IOT bean is fetched, and built and cached if needed, before the page renders so the
      // IOT properties page has it on the request.
      pageInfo.getServletRequest().setAttribute("tableIOTBean", getTableIOTBean(pageInfo));
      getTableBean(pageInfo).setSelectedTab(TBL_IOT);
      page = m_tableTabs[TBL_IOT][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_STATS][SUB_TAB_EVENT].equals(event))
    {
      getTableBean(pageInfo).setSelectedTab(TBL_STATS);
      page = m_tableTabs[TBL_STATS][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    else if (m_tableTabs[TBL_INDEXES][SUB_TAB_EVENT].equals(event))
    {
      // The indexes data source is built and cached on first use by getTableIndexesDataSource.
      pageInfo.getServletRequest().setAttribute("indexesDS", getTableIndexesDataSource(pageInfo));
      getTableBean(pageInfo).setSelectedTab(TBL_INDEXES);
      page = m_tableTabs[TBL_INDEXES][SUB_TAB_PAGE];
      setCurrentPageController(page, pageInfo);
    }
    // The cached page name is read later by the breadcrumb branch, getHelpTopic and the dataPMOP
    // breadcrumb.
    setCachedObject(pageInfo, "pageName", page);
    return page;
  }

  /**
   * Set the page controller for the requested page.
   *
   * @param pageName
   * @param pageInfo
   */
  private void setCurrentPageController(String pageName, PageInfo pageInfo)
  {
    // The cached controller is replaced only if none is cached or it reports a different non-null
    // page name. A controller whose page name is null is kept whatever page is requested.
    SubController currController = getCurrentPageController(pageInfo);
    //Change controller only if there is a new controller.
    if (currController == null || ((currController.getPageName() != null)
                                   && (!currController.getPageName().equals(pageName))))
    {
      // A null page name and these general-attribute pages all map to the general controller,
      // which is created on first use.
      if((pageName == null) ||
          pageName.equals("/database/schema/table/generalPage") ||
          pageName.equals("/database/schema/table/estimateTableSizePage") ||
          pageName.equals("/database/schema/table/viewTable") ||
          pageName.equals("/database/schema/table/attrDefaultPage") ||
          pageName.equals("/database/schema/table/defaultLobStoragePage") ||
          pageName.equals("/database/schema/table/EO") ||
          pageName.equals("/database/schema/table/walletMsg") ||
          pageName.equals("/database/schema/table/tblOrgPage") ||
          pageName.equals("/database/schema/table/abstTypePage") ||
          pageName.equals("/database/schema/utilities/spatialSRIDs") ||
          pageName.equals("/database/schema/table/imcPage"))
      {
        m_generalController = (TableGeneralController)getGeneralController(pageInfo);
        // Set Current pag controller.
        setCurrentPageController(pageInfo, m_generalController);
      }
      else if(pageName.equals("/database/schema/partitions/dataPartitions")              ||
              pageName.equals("/database/schema/partitions/dataSubpartitions")           ||
              pageName.equals("/database/schema/partitions/dataPartitionsStorage")       ||
              pageName.equals("/database/schema/partitions/dataPartitionsOverflow")       ||
              pageName.equals("/database/schema/partitions/dataPartitionsLOB")           ||
              pageName.equals("/database/schema/partitions/dataPartitionsStats")         ||
              pageName.equals("/database/schema/partitions/addPartitionConfirmation")    ||
              pageName.equals("/database/schema/partitions/deletePartitionConfirmation") ||
              pageName.equals("/database/schema/partitions/deleteAllConfirmation")       ||
              pageName.equals("/database/schema/partitions/recreateConfirmation")        ||
              pageName.equals("/database/schema/partitions/truncatePartitionConfirmation") ||
              pageName.equals("/database/schema/partitions/rebuildPartitionConfirmation") ||
              pageName.equals("/database/schema/partitions/unusableIndexesConfirmation")  ||
              pageName.equals("/database/schema/partitions/coalescePartitionConfirmation")||
              pageName.equals("/database/schema/partitions/coalesceIdxConfirmation")      ||
              pageName.equals("/database/schema/partitions/placeLocalIndexes")            ||
              pageName.equals("/database/schema/partitions/placeLocalIndexStorage")      ||
              pageName.equals("/database/schema/partitions/dataPMOP"))
      {
        // Partition pages use the wizard controller while creating and the partitions controller
        // otherwise. Only the main dataPartitions page triggers the wizard's main page setup.
        Table table = getTableBean(pageInfo);
        if (table != null && table.isCreating())
        {
          m_partitionWizController = getPartitionWizController(pageInfo);
          setCurrentPageController(pageInfo, m_partitionWizController);
          if (pageName.equals("/database/schema/partitions/dataPartitions"))
          {
            m_partitionWizController.showMainPageSetup(pageInfo);
          }
        }
        else
        {
          m_partitionsController = (DataPartitionsController)getPartitionsController(pageInfo);
          setCurrentPageController(pageInfo, m_partitionsController);
        }
      }
      else if(pageName.equals("/database/schema/partitions/wizMethod")        ||
              pageName.equals("/database/schema/partitions/wizMultiCol")      ||
              pageName.equals("/database/schema/partitions/wizSingleCol")     ||
              pageName.equals("/database/schema/partitions/wizPartSpec")      ||
              pageName.equals("/database/schema/partitions/wizPartDesc")      ||
              pageName.equals("/database/schema/partitions/wizTablespaces")   ||
              pageName.equals("/database/schema/partitions/wizSubTablespaces")||
              pageName.equals("/database/schema/partitions/wizSubPartMultiCol")  ||
              pageName.equals("/database/schema/partitions/wizSubPartSingleCol") ||
              pageName.equals("/database/schema/partitions/wizSubPartSpec")      ||
              pageName.equals("/database/schema/partitions/wizSubPartDesc")
             )
      {
        // Wizard step pages always use the wizard controller, whatever the table mode.
        m_partitionWizController = getPartitionWizController(pageInfo);
        setCurrentPageController(pageInfo, m_partitionWizController);
      }
      else if (pageName.equals("/database/schema/utilities/spaceUsagePage"))
      {
        // The space usage chart data is initialized each time this controller is switched in.
        m_spaceUsageController = getSpaceUsageController(pageInfo);
        m_spaceUsageController.initChartData(pageInfo);
        setCurrentPageController(pageInfo, m_spaceUsageController);
      }
      else
      {
        // Other pages have no sub-controller, so onEvent handles their events itself or passes
        // them to the superclass.
        setCurrentPageController(pageInfo, null);
      }
    }
  }


  /**
   * Get the page controller corresponding to the current requested page.
   * @param pageInfo
   * @return
   */
  private SubController getCurrentPageController(PageInfo pageInfo)
  {
    // Reads the controller cached by the setter below; null when no page has installed one.
    return (SubController)getCachedObject(pageInfo, CURRENT_CONTROLLER);
  }

  /**
   * Set the current requested page to be the current page controller.
   * @param pageInfo
   * @param subController
   */
  private void setCurrentPageController(PageInfo pageInfo, Object subController)
  {
    setCachedObject(pageInfo, CURRENT_CONTROLLER, subController);
  }

  /**
   * Event handler that cancel from any page of table.
   *
   * @param pageInfo PageInfo object
   * @return page name to be forwarded to.
   */
  @Override
  public String onCancel(PageInfo pageInfo)
  {
    // Clears any cached SQL error, then forwards to the cached cancel URL. It returns null because
    // the page forward, not a page name, drives the response.
    removeCachedObject(pageInfo,"sqlError");
    String url = (String)getCachedObject(pageInfo, "cancelURL");
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  /**
   * Function to Page Forward to ADO Partitioning Wizard.
   * from ILM partADO button.
   *
   */
  private void onFwdADOPart(PageInfo pageInfo)
  {
    // Builds the forward to this controller's ILMpartADOTab event. The target, type, cmeTarget,
    // cmeType, sname, oname and otype parameters are carried over from the current request.
    HttpServletRequest request  = pageInfo.getServletRequest();
    String url = ParamUtil.appendParams(request.getContextPath() + TABLE_PAGE_DESTINATION+
                "?event=ILMpartADOTab",
                DB_PARAMS+",sname,oname,otype", request);
    setPageForward(pageInfo, new PageForward(url,true));
  }

  /**
   * Event handler for constraint pages
   * @param event
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   * @return page name to be forwarded to.
   */
  private String onConstraintPageEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // Common messages come from the shared object bundle and constraint-specific ones from the
    // table bundle.
    HttpServletRequest request    = pageInfo.getServletRequest();
    ResourceBundle rb             = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
    ResourceBundle tblRb          = NLSUtil.getBundle(TableMsg.class.getName(), pageInfo.getServletRequest());

    if (event.equals("addC"))
    {
      // A new row takes its type from addConstraintType, and add mode lets cancelAddConstraint
      // remove it again.
      OneTableConstraintAttributes constraint = new OneTableConstraintAttributes();
      constraint.setConstraintType(request.getParameter("addConstraintType"));
      getTableConstraintBean(pageInfo).setAddMode(true);
      getTableConstraintBean(pageInfo).addRow(constraint);
      return "/database/schema/table/constraintPage";
    }
    else if ("insert".equals(event))
    {
      OneTableConstraintAttributes constraint = new OneTableConstraintAttributes();
      // Expects constraintsTableUI:selected to hold the selected row index. While editing,
      // inserting beside a constraint that is itself new is refused with CON_INSERT_ERR, and
      // constraintsPage is shown again.
      int selectedIndex = Integer.parseInt(request.getParameter("constraintsTableUI:selected"));
      if (getTableBean(pageInfo).isEditing() && getTableConstraintBean(pageInfo).
        getConstraintAt(selectedIndex).getNew())
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", tblRb.getString("CON_INSERT_ERR"));
        request.setAttribute("errors", errors);
        return "/database/schema/table/constraintsPage";
      }
      // The blank row is inserted at the selected index and marked selected, so constraintPage
      // edits it and a cancel removes the same row.
      getTableConstraintBean(pageInfo).setAddMode(true);
      getTableConstraintBean(pageInfo).setSelectedIndex(selectedIndex);
      getTableConstraintBean(pageInfo).insertRowAt(constraint,selectedIndex);
      return "/database/schema/table/constraintPage";
    }
    //delete clicked
    else if ("deleteC".equals(event))
    {
      Hashtable info = null;
      // With no row selected, nothing changes and the list is shown again.
      String selectedIndex = request.getParameter("constraintsTableUI:selected");
      if (selectedIndex != null)
      {
        getTableConstraintBean(pageInfo).
          setSelectedIndex(Integer.parseInt(selectedIndex));
        Table table = getTableBean(pageInfo);
        // if table is IOT and contraint type is PK the let the user know
        if (table.getMode() == 1 &&
            getTableConstraintBean(pageInfo).getConstraintType().equals("PRIMARY") &&
            table.getOrganization() == 1)
        {
          // In edit mode, a primary key on a table whose organization is 1 is kept, and an
          // information message is shown instead of deleting it.
          info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("primaryKey", getTableBean(pageInfo).
                       getNLSMsg("IOT_REQUIRES_PK_EDIT"));
          request.setAttribute("info", info);
        }
        // The row is removed only when no information message was raised.
        if (info == null)
          getTableConstraintBean(pageInfo).
            removeRowAt(getTableConstraintBean(pageInfo).getSelectedIndex());
      }
      return "/database/schema/table/constraintsPage";
    }
    // Edit clicked. note: constraint type is read only.
    else if ("editC".equals(event))
    {
      // Edit mode leaves add mode off, so cancelEditConstraint returns without removing the row
      // being edited.
      String selectedIndex = request.getParameter("constraintsTableUI:selected");
      if (selectedIndex != null)
      {
        getTableConstraintBean(pageInfo).setAddMode(false);
        getTableConstraintBean(pageInfo).
          setSelectedIndex(Integer.parseInt(selectedIndex));
        return "/database/schema/table/constraintPage";
      }
      else
        return "/database/schema/table/constraintsPage";
    }
    else if ("cancelAddConstraint".equals(event))
    {
      // Removes the row at the selected index, the one added by addC, insert or addConstraint, and
      // returns to the page the add started from.
      getTableConstraintBean(pageInfo).removeRowAt(getTableConstraintBean(pageInfo).getSelectedIndex());
      if (getTableConstraintBean(pageInfo).isFromIOT())
        return "/database/schema/table/iotPage";
      return "/database/schema/table/constraintsPage";
    }
    else if ("cancelEditConstraint".equals(event))
    {
        return "/database/schema/table/constraintsPage";
    }
    else if ("finishConstraint".equals(event))
    {
      // The name is read before and after the form is copied. If it changed, the constraint is
      // looked up under the new name and marked as not generated, so the typed name is kept.
      String privConstraintName = getTableConstraintBean(pageInfo).getConstraintName();
      Hashtable errors = onSubmitForm(pageInfo);
      String currConstraintName = getTableConstraintBean(pageInfo).getConstraintName();
      if(!currConstraintName.equals(privConstraintName))
      {
        TableConstraintDataSource tableConstraintDS = getTableConstraintBean(pageInfo);
        tableConstraintDS.getTableconstraints().getConstraint(getTableConstraintBean(pageInfo).
                                                              getConstraintName()).setGeneratedName(false);
      }
      // On errors, constraintPage is shown again with the messages under "constraintErrors".
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("constraintErrors", errors);
        return "/database/schema/table/constraintPage";
      }
      else if (getTableConstraintBean(pageInfo).isFromIOT())
        return "/database/schema/table/iotPage";
      else
        return "/database/schema/table/constraintsPage";
    }
    else if ("changeReferencedSchemaAndTable".equals(event))
    {
      // If the referenced schema or table changed, the referenced column list is emptied, since
      // the old columns belong to the old table.
      String oldSchema = getTableConstraintBean(pageInfo).getConstraintReferencedSchema();
      String oldTable = getTableConstraintBean(pageInfo).getConstraintReferencedTable();
      onSubmitForm(pageInfo);
      if (!getTableConstraintBean(pageInfo).getConstraintReferencedSchema().equals(oldSchema) ||
         !getTableConstraintBean(pageInfo).getConstraintReferencedTable().equals(oldTable))
        getTableConstraintBean(pageInfo).setConstraintReferencedColumns(new Vector());
      return "/database/schema/table/constraintPage";
    }
    else if ("selectSchema".equals(event))
    {
      // The schema list of values writes into constraintReferencedSchema of the opener, and the
      // schema data source is reset so the list is queried again.
      request.setAttribute("selectSchemaDestination",
        "javascript:lovOK(document.tblForm.schemaName, window.opener.document.tblForm.constraintReferencedSchema)");
      getTableBean(pageInfo).resetSchemaDataSource();
      return "/database/schema/selectSchemaPage";
    }
    else if(event.equals("selectTable"))
    {
      // The table list of values writes into constraintReferencedTable of the opener window.
      request.setAttribute("selectTableDestination",
        "javascript:lovOK(document.tblForm.constraintReferencedTable, window.opener.document.tblForm.constraintReferencedTable)");
      return "/database/schema/table/selectTablePage";
    }
    else
      return null;
  }

  /**
   * Event handler for cluster columns page
   */
  protected String onClusterColumnsPageEvent(String event, PageInfo pageInfo)
  {
    // Every cluster columns event redraws the same page; onSubmitForm has its own branch for this
    // page's fields.
    return "/database/schema/table/clusterColumnsPage";
  }

  /**
   * A select shcema/objectType is event is triggered. This event forwards to the
   * select schemas page to select a schema
   * This executes the sql query based on the search schema name and search object name
   * @param pageInfo PageInfo object
   * @return page name to be forwarded to.
   */
  protected String onSelectSchemaObject(PageInfo pageInfo)
  {
    // Takes the search schema and object names from the request, resets the object data source so
    // it is queried again, and turns on the results list.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    String schema = request.getParameter("searchSchemaName");
    String object = request.getParameter("searchObjectName");

    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    Table bean = getTableBean(pageInfo);
    bean.setSearchSchemaName(schema);
    bean.setSearchObjectName(object);
    bean.resetSchemaObjectDS();
    bean.setShowSearchResults(true);
    return "/database/schema/selectSchemaObjectPage";
  }

  /**
   * A select schema event is triggered. This event forwards to the
   * select schemas page to select a schema. This is a modal lov
   * @param pageInfo PageInfo object
   * @return page name to be forwarded to.
   */
  @Override
  protected String onSelectSchemaAndObject(PageInfo pageInfo)
  {
    // An empty search schema falls back to the bean's default user. The destination is stored on
    // both the request and the cache so later paging keeps it.
    HttpServletRequest request = pageInfo.getServletRequest();
    Table bean = getTableBean(pageInfo);
    String schema = bean.getSearchSchemaName();
    if(schema == null || schema.equals(""))
    {
      schema = bean.getDefaultUser(pageInfo);
    }
    bean.setSearchSchemaName(schema);
    bean.resetSchemaObjectDataSource();
    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    setCachedObject(pageInfo, "selectSchemaObjectDestination", getDestSchemaObjectDestination());
    return "/database/schema/selectSchemaObjectPage";
  }

  /**
   * A select cluster name event is triggered. This event forwards to the
   * select shcema/clusterName page to select a schema and cluster
   * This is a modal lov.
   * @param pageInfo PageInfo object
   * @return page name to be forwarded to.
   */
  protected String onSelectClusterName(PageInfo pageInfo)
  {
    // Same schema fallback as onSelectSchemaAndObject, but no destination is set; the CLUSTER
    // search type was set by onEvent before the call.
    pageInfo.getServletRequest();
    Table bean = getTableBean(pageInfo);
    String schema = bean.getSearchSchemaName();
    if(schema == null || schema.equals(""))
      schema = bean.getDefaultUser(pageInfo);
    bean.setSearchSchemaName(schema);
    bean.resetSchemaObjectDataSource();
    return "/database/schema/selectSchemaObjectPage";
  }

  /**
   * Returns the LOV destination for the schema object selection
   */
  @Override
  protected String getDestSchemaObjectDestination()
  {
    // Results picked on the schema object page go to tblForm.onSchemaAndObject of the opener
    // window.
    return "javascript:lovSelect(window.opener.document.tblForm.onSchemaAndObject)";
  }

  /**
   * Extract the form parameters and set properties on the specific bean.<br>
   * Call onSubmitForm of super class for additional common processing.
   * It does not need to check for control actions.
   * @param pageInfo PageInfo object
   * @return hashtable of errors/warnings if any
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // getBean picks the bean for the posted page. It is null only when the table bean is missing,
    // in which case null is returned and callers check for it.
    Object bean = getBean(pageInfo);
    if (bean == null)
      return null;

    HttpServletRequest request   = pageInfo.getServletRequest();
    String pageName              = request.getParameter("pageName");
    Hashtable errors             = new Hashtable();
    //Get misc message resource bundle for common error messages.
    ResourceBundle rb            = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
    request.getParameter("event");

    // copy the request parameters to the page bean and the table bean
    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    // Fields are copied into the page bean and also into the table bean. On pages whose bean is
    // the table bean, such as optionsPage, the same bean is filled twice.
    BeanUtils.setPropertiesFromRequest(getTableBean(pageInfo), request, errors);

    // The current sub-controller updates its own beans into the same error table before the
    // page-specific branches below run.
    SubController controller = getCurrentPageController(pageInfo);
    if (controller != null)
    {
      // update the page bean - bean related to the sub tab
      controller.onSubmitForm(pageInfo, errors);
    }

    // set the pages related beans
    if(pageName != null)
    {  
      // The two in-memory checkboxes are named for the checkbox-aware copy into the table's IMC
      // bean.
      if (pageName.equals("/database/schema/table/imcPage")) {
        Vector checkboxNames = new Vector();
        checkboxNames.addElement("imcEnabled");
        checkboxNames.addElement("cellmemoryEnabled");
        BeanUtils.setPropertiesFromRequest(((Table)bean).getImcBean(), request,errors,checkboxNames);
        
        //if imcEnabled is true,set End user's optional settings 
        if (((Table)bean).getImcBean().isImcEnabled())
        {
          // Fills in-memory defaults when enabled. A blank compression becomes IMC_COMP_DEFAULT.
          // The capacity option is kept only with capacity-based compression and the query option
          // only with query-based compression. A blank or delayed priority clears the priority
          // option. Blank distribution, service and duplicate settings get default labels, and a
          // defaulted service clears the service name.
          if (((Table)bean).getImcBean().getCompression() == null || ((Table)bean).getImcBean().getCompression().trim().isEmpty())
          {
            ((Table)bean).getImcBean().setCompression("IMC_COMP_DEFAULT");
          }
          if (!((Table)bean).getImcBean().getCompression().equals("IMC_CAPACITY_BASED_COMPRESSION"))
          {
            ((Table)bean).getImcBean().setCapacityOption("");
          }
          if (!((Table)bean).getImcBean().getCompression().equals("IMC_QUERY_BASED_COMPRESSION"))
          {
            ((Table)bean).getImcBean().setQueryOption("");
          }
          if (((Table)bean).getImcBean().getPriority() == null || ((Table)bean).getImcBean().getPriority().trim().isEmpty())
          {
            ((Table)bean).getImcBean().setPriority("IMC_PRIORITY_DELAYED");
          }
          if (((Table)bean).getImcBean().getPriority().equals("IMC_PRIORITY_DELAYED"))
          {
            ((Table)bean).getImcBean().setPriorityOption("");
          }
          if (((Table)bean).getImcBean().getDistribution() == null || ((Table)bean).getImcBean().getDistribution().trim().isEmpty())
          {
            ((Table)bean).getImcBean().setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
          }
          if (((Table)bean).getImcBean().getService() == null || ((Table)bean).getImcBean().getService().trim().isEmpty())
          {
            ((Table)bean).getImcBean().setService("IMC_SERVICE_DEFAULT_LABEL");
            ((Table)bean).getImcBean().setServiceName("");
          }
          if (((Table)bean).getImcBean().getDuplicate() == null || ((Table)bean).getImcBean().getDuplicate().trim().isEmpty())
          {
            ((Table)bean).getImcBean().setDuplicate("IMC_DUPLICATE_ALL_LABEL");
          }
        }
        
        // The cell memory default applies whether or not in-memory is enabled.
        if (((Table)bean).getImcBean().getCellMemory() == null || ((Table)bean).getImcBean().getCellMemory().trim().isEmpty())
        {
          ((Table)bean).getImcBean().setCellMemory("IMC_COMP_DEFAULT");
        }
      }
      // Read-only checkboxes are left off the list so the copy does not overwrite their values.
      // RELY is listed only on releases isVersionEqualOrHigher81 accepts.
      if (pageName.equals("/database/schema/table/constraintPage"))
      {
        Vector checkboxNames = new Vector();
        checkboxNames.addElement("constraintDisable");
        if (!getTableConstraintBean(pageInfo).isConstraintDeferrableReadOnly())
          checkboxNames.addElement("constraintDeferrable");
        if (!getTableConstraintBean(pageInfo).isConstraintInitiallyDeferredReadOnly())
          checkboxNames.addElement("constraintInitiallyDeferred");
        if (!getTableConstraintBean(pageInfo).isConstraintValidateReadOnly())
          checkboxNames.addElement("constraintValidate");
        if(getTableBean(pageInfo).isVersionEqualOrHigher81() &&
           !getTableConstraintBean(pageInfo).isConstraintRELYReadOnly())
          checkboxNames.addElement("constraintRELY");

        if (!getTableConstraintBean(pageInfo).isConstraintCascadeOnDeleteReadOnly())
          checkboxNames.addElement("constraintCascadeOnDelete");

        // On constraintPage getBean returns the constraint data source, which the casts below rely
        // on.
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);

        // if it is not a check constraint
        if (!((TableConstraintDataSource) bean).getConstraintType().equals("CHECK"))
        {
          // The shuttle posts a semicolon-separated list. For example, "ID;NAME" becomes the
          // vector [ID, NAME]; an absent parameter leaves the columns unchanged, and check
          // constraints skip this step.
          String colNames = request.getParameter("tableColumns:trailing:items");
          if (colNames != null)
          {
            StringTokenizer tokenizer = new StringTokenizer(colNames, ";");
            Vector tableColumns = new Vector();
            while (tokenizer.hasMoreTokens())
              tableColumns.addElement(tokenizer.nextToken());
            ((TableConstraintDataSource) bean).setConstraintTableColumns(tableColumns);
          }
          if (((TableConstraintDataSource) bean).getConstraintType().equals("FOREIGN"))
          {
            // Foreign keys also take their referenced columns from the second shuttle, split the
            // same way.
            String refColNames = request.getParameter("referencedTableColumns:trailing:items");
            if (refColNames != null)
            {
              StringTokenizer refTokenizer = new StringTokenizer(refColNames, ";");
              Vector refTableColumns = new Vector();
              while (refTokenizer.hasMoreTokens())
                refTableColumns.addElement(refTokenizer.nextToken());
              ((TableConstraintDataSource) bean).setConstraintReferencedColumns(refTableColumns);
            }
          }
        }
        ((TableConstraintDataSource) bean).validate(errors);
      }
      else if(pageName.equals("/database/schema/table/storagePage"))
      {
        // Storage fields go to the table segment bean rather than to the page bean.
        BeanUtils.setPropertiesFromRequest(getTableSegmentBean(pageInfo), request, errors);

        // checkbox for "Compress/Modify To This Table"
        if (getTableSegmentBean(pageInfo).isShowCompressMoveTable())
        {
          Vector checkboxNames = new Vector();
          // The compress-and-move checkbox is read only when the segment shows it, which
          // getTableSegmentBean allows only while editing a non-partitioned table.
          checkboxNames.addElement("compressMoveTable");
          BeanUtils.setPropertiesFromRequest(getTableSegmentBean(pageInfo), request, errors, checkboxNames);
        }

        // get values for EHCC: switch to the row level locking variant when requested
        TableSegment tableBean = getTableSegmentBean(pageInfo);
        if (tableBean != null && tableBean.isEnhancedHybridColumnarCompressionEnabled())
        {
          // Compress values 3 and 4 become 14 and 15 when compressionQueryRll is non-empty, and 6
          // and 7 become 16 and 17 when compressionArchiveRll is. For example, 4 with that query
          // parameter becomes 15; other values stay unchanged.
          int iCompress = tableBean.getCompress();

          if (iCompress == 3)
          {
            if (util.isValidString(request.getParameter("compressionQueryRll")))
            {
              tableBean.setCompress(14);
            }
          }
          else if (iCompress == 4)
          {
            if (util.isValidString(request.getParameter("compressionQueryRll")))
            {
              tableBean.setCompress(15);
            }
          }
          else if (iCompress == 6)
          {
            if (util.isValidString(request.getParameter("compressionArchiveRll")))
            {
              tableBean.setCompress(16);
            }
          }
          else if (iCompress == 7)
          {
            if (util.isValidString(request.getParameter("compressionArchiveRll")))
            {
              tableBean.setCompress(17);
            }
          }
        }
      }
      else if (pageName.equals("/database/schema/table/optionsPage"))
      {
        // Parallel and cache are always checkboxes, and monitoring is one on releases
        // isVersionEqualOrHigher81 accepts. The same list is applied to the table bean and the
        // segment bean.
        Vector checkboxNames = new Vector();
        checkboxNames.addElement("parallel");
        checkboxNames.addElement("cache");

        if(getTableBean(pageInfo).isVersionEqualOrHigher81())
          checkboxNames.addElement("monitoring");

        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
        BeanUtils.setPropertiesFromRequest(getTableSegmentBean(pageInfo), request, errors, checkboxNames);
    }
    else if (pageName.equals("/database/schema/table/iotPage"))
    {
      // IOT fields go to the Table bean's IOT object. An absent overflow box is stored as false,
      // overflowTablespace only when posted, and mapping is 1 when iotMapping is posted and 2 when
      // not.
      TableIOT tableIOTBean = getTableBean(pageInfo).getTableIOT();

      //unchecked check box values not set

      BeanUtils.setPropertiesFromRequest(tableIOTBean, request, errors);
      if (request.getParameter("overflow") == null)
        tableIOTBean.setOverflow(false);

      String tablespace = request.getParameter("overflowTablespace");
      if (tablespace != null)
      {
        tableIOTBean.setOverflowTablespace(tablespace);
      }
      if (request.getParameter("iotMapping") == null)
        tableIOTBean.setMapping((byte) 2);
      else
        tableIOTBean.setMapping((byte) 1);


    }
    else if (pageName.equals("/database/schema/table/iotStoragePage"))
    {
      // Overflow storage fields go to the IOT overflow segment that iotStorageButton initialized.
      BeanUtils.setPropertiesFromRequest(getIOTSegmentBean(pageInfo), request, errors);
    }
    else if ("/database/schema/table/estimateTableSizePage".equals(pageName))
    {
        // Estimate page fields go to the table's estimate UI bean.
        BeanUtils.setPropertiesFromRequest(getTableBean(pageInfo).getEstimateSizeUIBean(), request, errors);
    }
    else if (pageName.equals("/database/schema/table/clusterColumnsPage"))
    {
      Vector checkboxNames = new Vector();
      // The asCluster checkbox is also copied into the estimate UI bean.
      checkboxNames.add("asCluster");
      BeanUtils.setPropertiesFromRequest(getTableBean(pageInfo).getEstimateSizeUIBean(), request, errors, checkboxNames);
    }
    else if (pageName.equals("/database/schema/table/policyPage"))
    {
      // Only a table being created keeps its policy on this page, so only then is the form copied
      // into it and validated.
      Table tbl = getTableBean(pageInfo);
      if (tbl.isCreating())
      {
        Policy policy = tbl.getPolicy();
        setPolicy(policy, request);
        tbl.validatePolicy(policy, errors);
      }
    }
  }
  // The title and text are added only when messages exist, so an empty table still means success
  // to callers such as onApply and onSubTab.
  if (errors != null && !errors.isEmpty())
  {
    errors.put("titleText", rb.getString("VALIDATION_ERROR"));
    errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
  }
  return errors;
}

  /**
   * Event handler to process requested source of the  page event
   * @param pageInfo PageInfo object
   * @return page name to be forwarded to.
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // Paging requests name the paged table in "source". Each branch either handles the paging
    // itself and stays on the posted page, or lets the superclass page first and then picks the
    // page.
    HttpServletRequest request = pageInfo.getServletRequest();
    String sourcePage = request.getParameter("pageName");
    String source     = request.getParameter("source");
    String page = sourcePage;
    // The controller is read before super.handleGoto runs, so the tablespace branch checks the
    // controller that was current when the request arrived.
    SubController currCntrl = getCurrentPageController(pageInfo);
    if (source != null && source.equals("indexesUITable"))
    {
      // The indexes table restarts at the posted start index, or at 1 when none is posted.
      TableIndexesDataSource indexesDS = getTableIndexesDataSource(pageInfo);
      String value = request.getParameter("value");
      if (value != null)
        indexesDS.setStartIndex(Integer.parseInt(value));
      else
        indexesDS.setStartIndex(1);
      return sourcePage;
    }
    // update segment access histogram data for selected segment
    else if ("/database/schema/table/policyPage".equals(sourcePage) &&
             source.equals("relatedSegsTable") &&
             m_segmentAccessController != null)
    {
      // Segment access paging on the policy page is handled entirely by that controller.
      m_segmentAccessController.handleGoto(pageInfo);
      return sourcePage;
    }
    else
    {
      super.handleGoto(pageInfo);

      if (source.equals("tablespaceDataSource"))
      {
        /** lov name parameter check for IOT tablespace search */
        if("iot".equals(request.getParameter("lovName")))
        {
          // lovName=iot keeps the paged tablespace results aimed at the overflow field.
          request.setAttribute("selectTablespaceDestination",IOT_TABLESPACE_LOV);
          page = "/database/schema/selectTablespacePage";
        }
        else if (currCntrl != null && currCntrl.getPageName().equals("/database/schema/partitions/dataPartitions"))
        {
          // On the partitions page the tablespace pick is passed to that controller, which decides
          // the page.
          page = ((DataPartitionsController)getCurrentPageController(pageInfo)).onSelectTablespace(pageInfo);
        }
      }
      else if (source.equals("schemaObjectUIDataSource"))
      {
        // The schema object page needs its destination on each request it renders.
        request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
        page = "/database/schema/selectSchemaObjectPage";
      }
      else if (source.equals("schemaDataSource"))
      {
        // The search-schema page keeps itself; every other schema search returns to the shared
        // schema page.
        if ("/database/schema/table/selectSearchSchemaPage".equals(sourcePage))
          page = "/database/schema/table/selectSearchSchemaPage";
        else
          page = "/database/schema/selectSchemaPage";
      }
      else
      {
        // For other sources, the controller for the source page is installed and asked for the
        // page. Without one, the source page is kept.
        setCurrentPageController(sourcePage, pageInfo);
        SubController controller = getCurrentPageController(pageInfo);
        if (controller != null)
        {
          page = controller.handleGoto(pageInfo);
        }
      }
    }
    return page;
  }

  /**
   * Event handler to process the sort request on columns from each pages.
   * This method gets the name of the page which generated the event
   * And dispatches to a private action that depends on the source UI data source.<br>
   *
   * @param pageInfo PageInfo object
   * @return page name to be forwarded to.
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    // Sort requests are routed by source table. Segment access on the policy page is tested first,
    // so the space usage controller gets "relatedSegsTable" only from other pages.
    HttpServletRequest request  = pageInfo.getServletRequest();
    String pageName             = request.getParameter("pageName");
    String source               = request.getParameter("source");
    String newPage              = null;

    if ("/database/schema/table/policyPage".equals(pageName) &&
        source.equals("relatedSegsTable") &&
        m_segmentAccessController != null)
    {
      m_segmentAccessController.handleSort(pageInfo);
      return pageName;
    }
    else if (source.equals("relatedSegsTable") && m_spaceUsageController != null)
    {
      return m_spaceUsageController.handleSort(pageInfo);
    }
    else if (source.equals("indexesUITable"))
    {
      TableIndexesDataSource indexesDS = getTableIndexesDataSource(pageInfo);
      String value = request.getParameter("value");
      if (value != null)
      {
        // Column 3 is always sorted, and the posted value only needs to be present. true is passed
        // unless the column reports "ascending", so repeated clicks alternate direction.
        int colIndex = 3;
        String state = indexesDS.getColumnSortingStatusString(colIndex);
        indexesDS.sort(colIndex, (state == null) || !state.equals("ascending"));
        return pageName;
      }
    }
    else if (source.equals("SRIDTableUI") && m_generalController != null)
    {
      // The spatial reference table is sorted by the general controller only after that controller
      // exists.
      return m_generalController.handleSort(pageInfo);
    }
    // Unmatched sorts go to the superclass, and the object destination is published again for
    // pages that need it.
    newPage = super.handleSort(pageInfo);
    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    
    // Falls back to the posted page when the superclass names none.
    if (newPage != null)
      return newPage;
    else
      return request.getParameter("pageName");
  }

 /**
   * Event Handler for Show SQL Action.
   *
   * @param pageInfo PageInfo object
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void onShowSql(PageInfo pageInfo) throws ServletException, IOException
  {
        try
        {
          // The segment bean is refreshed before the superclass builds the statements, and the
          // breadcrumb for the Show SQL page is then built with a link back to the table.
          getTableSegmentBean(pageInfo).initialize();
        }
        catch (AdminObjectException e)
        {
        }
    super.onShowSql(pageInfo);
    getNavigatorPath(pageInfo, "/database/showSQL");
  }

  /**
   * Standard method which handles show SQl Action.
   *  When "Show SQL" button is pressed, calls onsubmit form to read data entered in the UIX
   *  page in to bean, validates the input and generates the sql for submit
   * @param pageInfo PageInfo object
   * @return page name (of the current page) (to stay on the same page) if invalid input
   * provided. null otherwise
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleShowSql(PageInfo pageInfo) throws ServletException, IOException
  {
    // Fields are copied and validated first. The current page is returned on any error, so
    // statements are generated only from valid input.
    String page = pageInfo.getServletRequest().getParameter("pageName");
    Hashtable errors = onSubmitForm(pageInfo);
    // validate again after onsubmit form, since bean has laready been updated with form parms.
    validateTable(pageInfo, errors);
    if (errors != null && !errors.isEmpty())
    	return page;
    return super.handleShowSql(pageInfo);
  }

  /**
   * Standard method which handles apply Action.
   * When "Apply" button is pressed, calls onsubmit form to read data entered in the UIX
   * page in to bean, validates the input and tries to create the object in the database.
   * @param pageInfo PageInfo object
   * @return errors/warning present if any
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Applies the edit or create. In edit mode it first checks whether any column's encryption
    // changed, which routes the commit through a job; then it submits, validates and commits, and
    // on success makes the committed values the new originals.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors      = new Hashtable();
    Table table           = getTableBean(pageInfo);
    ResourceBundle rb     = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

    // Stays 0 unless getEncryptChanged reports 1 for a compared column. A value of 1 selects the
    // job path below.
    int changedEncryptOpt = 0;
    try
    {
      // The storage segment is loaded before validation so its values are part of the commit.
      getTableSegmentBean(pageInfo).initialize();
    }
    catch (AdminObjectException e)
    {
    }

    if (table == null || !table.isCreating())
    {
      // "mode" on the request later decides between the create and edit commit paths.
      request.setAttribute("mode", "edit");
      Table tbl = getTableBean(pageInfo);

      // Check whether column level encryption changed.
      // If the encryption property is changed for any of the columns, the job must be submitted.
      TableColumns tableColumns = tbl.getTableColumns();
      // For example, with 10 columns the loop compares indexes 0 to 5; with 4 or fewer it compares
      // none. It stops at the first column that reports a change.
      int colCount = tableColumns.getNumberColumns();
      TableColumnsAttributes curr = (TableColumnsAttributes) tableColumns.getCurrentAttributes();
      TableColumnsAttributes orig = (TableColumnsAttributes) tableColumns.getOriginalAttributes();

      // traverse all columns except the last 4
      for (int i=0; i<colCount - 4; i++)
      {
        OneTableColumnAttributes currCol = curr.getColumnAt(i);
        OneTableColumnAttributes origCol = orig.getColumnAt(i);
        changedEncryptOpt = tbl.getEncryptChanged(currCol, origCol, i);
        if (changedEncryptOpt == 1)
        {
          break;
        }
      }
    }
    else
    {
      request.setAttribute("mode", "create");
    }
    if (table != null)
    {
      // onSubmitForm messages are merged into the local table, and IOT rules are validated only
      // for IOT organization.
      Hashtable submitErrors = onSubmitForm(pageInfo);
      if (submitErrors != null)
        errors.putAll(submitErrors);
      validateTable(pageInfo,errors);
      if (table.isOrganizationIOT())
        validateTableIOT(pageInfo,errors);

      if (errors.isEmpty())
      {
        try
        {
          String url=null;
          if (request.getAttribute("mode").equals("create"))
          {
            // The flag is false only while committing and is set back to true after the commit and
            // in every catch below.
            table.m_bEncryptSeedInUI = false;
            table.commit();
            table.m_bEncryptSeedInUI = true;
            
            // XMLType tables, defined using 3, return to the XML table search; others return to
            // the cached cancel URL. Both get createOK, sname and oname, for example
            // "...&createOK=true&sname=APP&oname=ORDERS".
            if (table.getTableColumns().getDefinedUsing() == 3)
              url = getCancelURLOfXMLTypeSearch(request);
            else    
              url = (String)getCachedObject(pageInfo, "cancelURL");

            url = appendURLParam(url, "createOK", "true");
            url = appendURLParam(url, "sname", table.getSchemaName());
            url = appendURLParam(url, "oname", table.getTableName());
            setPageForward(pageInfo, new PageForward(url,true));
          }
          else
          {
            // column level encryption changed: submit a job
            if(changedEncryptOpt == 1)
            {
              try
              {
                // The job path prepares the job action statements, then commit(jobName) registers
                // the job. A non-null result leads to setupJobPageParameters, which forwards to
                // the submitJ event.
                String jobName     = table.getUniqJobName();
                table.jobActionSQL();

                // commit is to register/submit job under jobName.
                table.m_bEncryptSeedInUI = false;
                String jobError = table.commit(jobName);
                table.m_bEncryptSeedInUI = true;

                if(jobError != null)
                {
                  setupJobPageParameters(pageInfo, request, jobName);
                  try
                  {
                    pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(url));
                  }
                  catch(Exception exio)
                  {
                    table.m_bEncryptSeedInUI = true;
                  }
                }
              }
              catch(java.sql.SQLException e)
              {
                table.m_bEncryptSeedInUI = true;
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", e.getMessage());
              }
              catch(AdminObjectException e)
              {
                table.m_bEncryptSeedInUI = true;
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", e.getMessage());
              }
            }
            else
            {
              // Without an encryption change, the edit is committed directly, and a failure
              // becomes an SQL error message.
              try
              {
                table.m_bEncryptSeedInUI = false;
                table.commit();
                table.m_bEncryptSeedInUI = true;
              }
              catch (AdminObjectException e)
              {
                table.m_bEncryptSeedInUI = true;
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", e.getMessage());
              }
            }

            // clear the "pending" status column in the partitions bean
            if (m_partitionsController != null)
            {
              // Runs after either commit path, once any failure has been caught and recorded.
              m_partitionsController.clearPendingStatusColumn(pageInfo);
            }

          } // end of else (create)
        }
        catch (AdminObjectInfoException e)
        {
          table.m_bEncryptSeedInUI = true;
          // An info exception replaces the whole error table with the one
          // catchAdminObjectInfoException builds.
          errors = catchAdminObjectInfoException(e, pageInfo);
        }
        catch (AdminObjectException e)
        {
          table.m_bEncryptSeedInUI = true;
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
        }
      }
    }

    // Update the new original table bean and dependent beans if no errors
    if (errors != null && errors.isEmpty())
    {
      // On success, update makes the current values the new originals and the policy data is
      // reloaded. The IMC bean is cloned as the original so a later revert returns to the
      // committed settings.
      Table tbl = getTableBean(pageInfo);
      tbl.update();
      tbl.resetPolicyData();
      if (m_partitionsController != null)
      {
        m_partitionsController.resetPolicyData(pageInfo);
      }
      if (table.getShowIMCTab())
      {
        table.setOriginalImcBean(table.getImcBean().clone());
      }
    }
    return errors;
  }


  /**
   * This method will build the next page URL and page name to forward user to Job success page.
   */
  private String getJobSuccessPage(HttpServletRequest request, PageInfo pageInfo)
  {
    //Get hold of the confirmation message.
    String messageStr = (String)request.getAttribute("confirmation");
    // The confirmation, job name and destination come from attributes set earlier on this request
    // and are placed back on it for the success page.
    String jobName = (String) request.getAttribute("jobName");
    String dest = (String)request.getAttribute("jobDest");

    // set the message parameter in the next request.
    request.setAttribute("confirmation", messageStr);
    request.setAttribute("jobName", jobName);
    request.setAttribute("jobDest", dest);

    //Get the return url.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // For example, target T and type Y give
    // "<context>/console/database/databaseObjectsSearch?event=redisplay&otype=schema&objectType=TABLE&target=T&type=Y";
    // the values are appended as received.
    String returnURL = request.getContextPath() +
       "/console/database/databaseObjectsSearch?event=redisplay&otype=schema&objectType=TABLE&target=" +
       target + "&type=" + type;

    //Add the returnURL to the returnURL parameter in the request
    request.setAttribute("returnURL", returnURL);
    return "/database/schema/table/jobSuccess";
  }

  /**
   * Builds two URLs: a job view link stored on the table bean, and a forward to this controller's
   * submitJ event, which onEvent answers with the job success page.
   */
  private void setupJobPageParameters(PageInfo pageInfo, HttpServletRequest request, String jobName)
  {
    String messageStr = null;
    Table tbl = getTableBean(pageInfo);
    String jdestPage = "database/instance/schr/job";
    // The job page URL carries event=view, the job name as oname, and the target and type of the
    // current request.
    String jdest = ServletUtil.getServletContextPath(request, jdestPage);

    String oname = request.getParameter("oname");
    String sname = request.getParameter("sname");

    Hashtable pageParam = new Hashtable();
    pageParam.put("event", "view");
    pageParam.put("oname", jobName);
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    pageParam.put("target", target);
    pageParam.put("type", type);
    pageParam.put("jDest", jdest);
    pageParam.put("jobName", jobName);
    jdest = URLUtil.getURL(jdest, pageParam, null);
    request.setAttribute("jDest", jdest);

    // create the job destination link
    tbl.setJobName(jobName);
    tbl.setJobLink(jdest);

    //generate job destination URL
    String destPage = "/database/schema/table";
    // The forward carries pageName jobSuccess, so getBean and setRequestAttributes skip the table
    // work on that request.
    String dest = ServletUtil.getServletContextPath(request, destPage);
    // construct URL parameters. We return to the view on submit jobs page
    Hashtable pageParam2 = new Hashtable();
    pageParam2.put("event", "submitJ");
    pageParam2.put("target", target);
    pageParam2.put("type", type);
    pageParam2.put("oname", oname);
    pageParam2.put("sname", sname);
    pageParam2.put("jDest", jdest);
    pageParam2.put("jobName", jobName);
    pageParam2.put("pageName", "/database/schema/table/jobSuccess");

    // form the redirect url
    dest = URLUtil.getURL(dest, pageParam2, null);
    // prefix the part of the context path before "/em"
    String contxtPath = request.getContextPath();
    // Expects "/em" in the context path. The part before it is prefixed; for example "/x/em" gives
    // "/x", and "/em" gives an empty prefix.
    int idx = contxtPath.indexOf("/em");
    contxtPath = contxtPath.substring(0, idx);
    dest = contxtPath + dest;

    //Page Forward
    setPageForward(pageInfo, new PageForward(dest,true));
  }
  /**
   * Resets the bean to db values.
   * @param pageInfo PageInfo object
   */
  @Override
  protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
  {
    // Order matters: the partitions controller prepares before the table reverts and reloads after
    // it. IMC settings are reverted separately, and the bundle is attached again.
    if ( m_partitionsController != null )
    {
      m_partitionsController.preRevert(pageInfo);
    }
    
    // revert imc settings separately
    if(getTableBean(pageInfo).getShowIMCTab())
    {
      getTableBean(pageInfo).revertImcSettings();
      getTableBean(pageInfo).getImcBean().setResourceBundle(NLSUtil.getBundle(SchemaMsg.class.getName(),pageInfo.getServletRequest()));
    }
    
    getTableBean(pageInfo).revert();
    getTableBean(pageInfo).resetPolicyData();
    if ( m_partitionsController != null )
    {
      m_partitionsController.onRevert(pageInfo);
    }
  }


  /**
   * Event handler to process revert request. It also flush out any  "sqlError" parameter
   * in cached table bean
   * @param pageInfo PageInfo object
   * @return The current JSP/UIX page. To be displayed.
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleRevert(PageInfo pageInfo) throws ServletException, IOException
  {
    // After the superclass revert, the cached SQL error is dropped and the posted page is shown
    // again.
    super.handleRevert(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    removeCachedObject(pageInfo,"sqlError");
    return request.getParameter("pageName");
  }

  /**
   * Handles the submit job action and sets the destination URL of the table page.
   *
   * @param pageInfo PageInfo object
   * @return - name of the current page being rendered.
   */
  @Override
  protected String handleSubmitJob(PageInfo pageInfo)
    throws ServletException, IOException
  {
    //get the returned currentPage
    String pageName = super.handleSubmitJob(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = getSname(pageInfo);
    String oname = getOname(pageInfo);
    // For example, sname APP and oname ORDERS give
    // "/console/database/schema/table?sname=APP&oname=ORDERS".
    request.setAttribute("destination",
                         "/console/database/schema/table?sname=" + sname +
                         "&oname=" + oname);
    return pageName;
  }

  /**
   * Get the underlying data object corresponding to each UI.<br>
   *
   * @param pageInfo PageInfo object
   * @return AdminObject corresponding to each UI or UI data source beans
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Object bean = null;

    // The job success page gets a plain Object, so form copying there touches no table state.
    if (pageName != null && pageName.equals("/database/schema/table/jobSuccess"))
    {
      bean = new Object();
      return bean;
    }
    //Table bean itself should be initialized
    if (getTableBean(pageInfo) == null)
      return getTableBean(pageInfo);

    // With no page name, the table bean is used with its URL prefix set to the context path.
    if (pageName == null)
    {
      //Get the table bean for display of the general tab.
      getTableBean(pageInfo).setURLPrefix(request.getContextPath());
      bean = getTableBean(pageInfo);
    }
    else if (pageName.equals("/database/schema/table/generalPage"))
    {
      // The general page posts source=columns for its columns table, whose fields go to the
      // general controller's column bean.
      String src = request.getParameter("source");
      if("columns".equals(src))
      {
        bean = ((TableGeneralController)getGeneralController(pageInfo)).getUIBean(pageInfo);
      }
      else
      {
        bean = getTableBean(pageInfo);
      }
    }
    else if (pageName.equals("/database/schema/table/constraintsPage") ||
             pageName.equals("/database/schema/table/constraintPage"))
    {
      bean = getTableConstraintBean(pageInfo);
    }
    //get the segment bean for display of the storage tab
    else if (pageName.equals("/database/schema/table/storagePage"))
    {
      bean = getTableSegmentBean(pageInfo);
    }
    else if (pageName.equals("/database/schema/table/optionsPage"))
    {
      bean = getTableBean(pageInfo);
    }
    else if (pageName.equals("/database/schema/table/iotPage"))
    {
      bean = getTableIOTBean(pageInfo);
    }
    else if ( m_partitionsController != null && getTableBean(pageInfo).isEditing() &&
           (pageName.endsWith("dataPartitions")       ||
            pageName.endsWith("dataPMOP")       ||
            pageName.endsWith("dataSubpartitions")    ||
            pageName.endsWith("placeLocalIndexes")))
    {
      // Partition pages use the partitions bean only while editing and only after that controller
      // exists; the client locale is set for formatting.
      bean = m_partitionsController.getDataPartitionsBean(pageInfo);
      ((DataPartitionsDataSource) bean).setLocale(NLSUtil.getClientLocale(request));
    }
    else if (m_partitionWizController != null && getTableBean(pageInfo).isCreating() &&
           (pageName.endsWith("dataPartitions")       ||
            pageName.endsWith("dataSubpartitions")    ||
            pageName.startsWith("wiz")          ||
            pageName.startsWith("/database/schema/partitions/wiz")))
    {
      // Wizard pages match by the "wiz" prefix or the full wizard path, only while creating and
      // after the wizard controller exists.
      bean = m_partitionWizController.getDataPartitionsBean(pageInfo);
    }
    else

    {
      // All other pages fall back to the table bean with the context path set as its URL prefix.
      getTableBean(pageInfo).setURLPrefix(request.getContextPath());
      bean = getTableBean(pageInfo);
    }
    return bean;
  }

  /**
   * Populates the bean properties to be displayed on the UI<br>
   * @param pageInfo PageInfo object
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Fills the request for rendering. The early returns matter: the job success page gets
    // nothing, and a create request stops after the common beans and bundles.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event               = request.getParameter("event");
    ResourceBundle rb          = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
    SubController controller   = getCurrentPageController(pageInfo);
    String pgName              = request.getParameter("pageName");

    if (pgName != null && pgName.equals("/database/schema/table/jobSuccess"))
    {
      //we just want to display message attributes that is set in previous action.
      return;
    }
    if(pgName != null && pgName.equals("/database/schema/utilities/jobPage"))
    {
      // set the scheduler bean.
      request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));
    }

    setLoggedInUserNameInRequest(pageInfo);
    setLOVDestOnRequest(pageInfo);
    //Check if the database supports XDB.
    EMConnection conn = getDBConnection(pageInfo);
    String xdbEnabled = "";
    // xdbEnabled stays empty while XML initialization is requested; otherwise it is "true" or
    // "false" from the connection's option check.
    if(!isXmlInitRequested(request))
      xdbEnabled = String.valueOf(conn.isOptionSupported((short) 22));
    request.setAttribute("xdbEnabled", xdbEnabled);
    
    Table tbl = getTableBean(pageInfo);
    TableColumns col = tbl.getTableColumns();
    // set the XMLType table attributes if the table is an XMLType table
    if(col.getDefinedUsing() == 3)
    {
    	// XMLType attributes are published only for tables defined using 3.
    	XmlTypeTableAttributes attribs = col.getXmlTypeTableAttrs(tbl, true);
    	request.setAttribute("XMLTypeTable_Bean", attribs);
    }
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    // The bundles are wrapped as data objects for the page templates.
    request.setAttribute("uixTableBundle", new BundleDataObject(NLSUtil.getBundle(TableMsg.class.getName(), request)));
    request.setAttribute("uixSchemaBundle", new BundleDataObject(NLSUtil.getBundle(SchemaMsg.class.getName(), request)));
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    // populate general page attributes
    request.setAttribute("mainEmoBean", getTableBean(pageInfo));
    request.setAttribute("objectBean", getTableBean(pageInfo));
    request.setAttribute("defaultBean", getTableBean(pageInfo));

    // isNew and isEdit are always opposites.
    request.setAttribute("isNew", new Boolean(tbl.isCreating()));
    request.setAttribute("isEdit", new Boolean(!tbl.isCreating()));
    // create does not have controller
    if (("create").equals(event))
    {
      // A create request stops here, so it gets no sub-controller attributes, policy data, segment
      // beans or SQL error.
      return;
    }
    
    if (("view").equals(event) || ("createLike").equals(event) || BREADCRUMB_EVENT.equals(event))
    { // view page sets up general, options, estimated size, storage, iot, stats
      // view, createLike and the first breadcrumb fill all view and edit sections at once; other
      // events let the current controller fill its page.
      initAttributesForViewEditPage(pageInfo);
    }
    else
    { // edit page
      if (controller != null)
      {
        controller.setRequestAttributes(pageInfo);
      }
    }
    // Uses the rendered file name rather than the posted page name.
    String pageName = pageInfo.getFileName();
    if (pageName != null && (
                             pageName.equals("/database/schema/table/indexesPage") ||
                             pageName.equals("/database/schema/table/viewTable") ))
    {
      TableIndexesDataSource ds = getTableIndexesDataSource(pageInfo);
      if (pageName.equals("/database/schema/table/viewTable"))
        ds.setShowAll(true);
      request.setAttribute("indexesDS", ds);
    }

    // set Policy tab related Attributes for display
    else if ("/database/schema/table/policyPage".equals(pageName) ||
        "/database/schema/addPolicyPage".equals(pageName))
    {
      // The policy is published unless the partitions controller is current.
      if (controller == null || (!(controller instanceof DataPartitionsController)))
      {
        request.setAttribute("Policy", tbl.getPolicy());
      }
      request.setAttribute("isTableObject", new Boolean(true));
      request.setAttribute("isTablespaceObject", new Boolean(false));
      request.setAttribute("isSupportingAdoInMemory", new Boolean(tbl.isSupportingAdoInMemory()));

      // IMC disabled state
      if (controller == null)
      {
        // Published both as a Boolean and as "1" or "0".
        request.setAttribute("isImcDisabled", new Boolean(tbl.isImcDisabled()));
        request.setAttribute("isImcDisabledState", tbl.isImcDisabled() ? "1" : "0");
      }

      if (!tbl.isCreating())
      {
        // Existing tables also get the policy list, its time zone locale, and the function view
        // URL on policyPage.
        request.setAttribute("rowHeaderPolicy", BeanUtils.makeRowHeaderIndex(1));

        // setLocale for time zone
        tbl.getPolicyData().setLocale(NLSUtil.getClientLocale(request));
        request.setAttribute("tablePolicyData", tbl.getPolicyData());
        if ("/database/schema/table/policyPage".equals(pageName))
        {
          tbl.getPolicyData().setUrlFunction(getUrlFunctionView(pageInfo));
        }

        // set Segment Access History Data Source for display
        if (tbl.getShowSegmentAccessHistory() &&
            "/database/schema/table/policyPage".equals(pageName))
        {
          // The segment access controller is created and its chart initialized only when history
          // is shown. Its selected owner and segment are copied to the table bean.
          if (m_segmentAccessController == null)
          {
            m_segmentAccessController = getSegmentAccessController(pageInfo);
            m_segmentAccessController.initChartData(pageInfo);
          }
          m_segmentAccessController.setRequestAttributes(pageInfo);

          RelatedSegmentsUI segmentBean = m_segmentAccessController.getRelatedSegsTableBean(pageInfo);

          if (segmentBean != null)
          {
            tbl.setSegmentAccessHistoryOwner(segmentBean.getSelectedSchemaName());
            tbl.setSegmentAccessHistoryObject(segmentBean.getSelectedSegmentName());
            request.setAttribute("rowHeaderSegment", BeanUtils.makeRowHeaderIndex(2));
          }
        }
      }
    }
    // The storage segment is always published, and getTableSegmentBean builds it on demand.
    request.setAttribute("tblSegment",getTableSegmentBean(pageInfo));
    TableIOT tableIOTBean = (TableIOT)getCachedObject(pageInfo, "tableIOTBean");
    
    // only for viewing IOT page.
    if (getTableBean(pageInfo).isIOT() && tableIOTBean != null)
    {
      request.setAttribute("tableIOTBean", tableIOTBean);
    }
    // The constraint bean is published only if already cached.
    TableConstraintDataSource tableConstraintBean =
        (TableConstraintDataSource)getCachedObject(pageInfo, "tableConstraintBean");
    if (tableConstraintBean != null)
      request.setAttribute("tableConstraintBean", tableConstraintBean);

    //Display error if SQL Error occured
    if (getCachedObject(pageInfo,"sqlError") != null)
    {
      // A cached SQL error replaces any "errors" attribute set earlier.
      Hashtable sqlErrors = new Hashtable();
      sqlErrors.put("titleText", rb.getString("SQL_ERROR"));
      sqlErrors.put("mainText", getCachedObject(pageInfo,"sqlError"));
      request.setAttribute("errors", sqlErrors);
    }

    // Display "Estimate Table Size..." window
	  if (getTableBean(pageInfo).isCreatingAndVersionHigher10())
    {
      // The estimate UI bean is published only when cached and creating.
      EstimateSizeUI estimateSizeUIBean = (EstimateSizeUI)getCachedObject(pageInfo, "tableEstimateSizeUIBean");
      if (estimateSizeUIBean != null)
        request.setAttribute("tableEstimateSizeUIBean", estimateSizeUIBean);
    }
  }

  /**
   * Initialize UI attributes for View and Edit page<br>
   * Create does not have any of them
   * @param pageInfo PageInfo object
   */
  @Override
  protected void initAttributesForViewEditPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // Treats view and the first breadcrumb as viewing.
    boolean isPartitioned = getTableBean(pageInfo).isPartitioned();
    boolean isView = "view".equals(event) || BREADCRUMB_EVENT.equals(event);

    getGeneralController(pageInfo).setRequestAttributes(pageInfo);
    DataPartitionsDataSource pBean = null;
    // The partitions controller fills its attributes for partitioned tables or when not viewing.
    if ( isPartitioned || (! isView) ) 
    {
      getPartitionsController(pageInfo).setRequestAttributes(pageInfo);
      pBean = (DataPartitionsDataSource)getCachedObject(pageInfo, "dataPartitionsBean");
    }

    // reset the first visible row of the partitions UI when viewing the table
    // or after an ANALYZE operation
    String sChoice = request.getParameter("selectedOperationChoice");
    if (sChoice == null) 
    {
      sChoice = "";
    }
    // The partition table starts from its first row on view, or after operationsGo with ANALYZE.
    if ( ( ( pBean != null) && "view".equals(event)) ||
         ( ( pBean != null) && "operationsGo".equals(event) &&
         sChoice.equals("ANALYZE")) )
    {
      DataPartitionsUIDataSource uiDataSource = pBean.getDataPartitionsUI();
      if ( uiDataSource != null ) 
      {
        uiDataSource.setIndexOfFirstVisibleRow(-1);
      }
    }

    if (getTableBean(pageInfo).isIOT())
       request.setAttribute("tableIOTBean", getTableIOTBean(pageInfo));
    request.setAttribute("tableConstraintBean", getTableConstraintBean(pageInfo));
    // Constraint column sorting is turned off on these pages.
    getTableConstraintBean(pageInfo).disableColumnSorting();
    // A non-partitioned table being viewed gets an empty partitions bean; otherwise the real
    // subpartition bean is set up.
    if (! isPartitioned && isView)
      // create an empty data partitions bean
      ((DataPartitionsController)getPartitionsController(pageInfo)).initDummyDataPartitionsBean(pageInfo);
    else
      // enable UI data in DataPartitions/DataPartitionSubpartition page
      ((DataPartitionsController)getPartitionsController(pageInfo)).initDataPartSPartitionBean(pageInfo);

    // Expects a non-null event; the indexes source is published only for view.
    if(event.equals("view"))
      request.setAttribute("indexesDS", getTableIndexesDataSource(pageInfo));
    // view page does not have subpages, set ADO data here
    Table tableBean = getTableBean(pageInfo);
    // A table like an existing one copies its policies when the ILM tab is shown.
    if (tableBean.getShowILMTab())
    {
      if("createLike".equals(event))
        tableBean.initTablePolicyLike();

      // setLocale for time zone
      tableBean.getPolicyData().setLocale(NLSUtil.getClientLocale(request));
      request.setAttribute("tablePolicyData", tableBean.getPolicyData());
    }
  }

  /**
   * Returns table indexes datasource
   * @param pageInfo PageInfo object
   * @return TableIndexesDataSource object
   */

    public TableIndexesDataSource getTableIndexesDataSource(PageInfo pageInfo)
    {
      // Built once per cache: it is read-only when the table mode is 2 and carries the view or
      // edit cancel URL. It is cached again on each call.
      TableIndexesDataSource indexesDS = (TableIndexesDataSource)getCachedObject(pageInfo, "indexesDS");
      if (indexesDS == null)
      {
        Table table = getTableBean(pageInfo);
        indexesDS = new TableIndexesDataSource(getEMConnection(pageInfo), table.getSchemaName(), table.getName(),
            table.getMode() == 2);
        indexesDS.setCancelUrl(getViewEditCancelUrl(pageInfo));
        try
        {
          indexesDS.initialize(pageInfo);
        }
        catch (SQLException e)
        {

        }

      }
      setCachedObject(pageInfo, "indexesDS", indexesDS);
      return indexesDS;
    }

  /**
   * Sets the LOV Destinatin URLs to the request object for Table UI pages.
   * @param pageInfo
   */
  private void setLOVDestOnRequest(PageInfo pageInfo)
  {
    // Sets list-of-values destinations for the rendered page. The IOT one is modal and carries
    // lovName=iot, which onEvent and handleGoto recognize.
    String pageName = pageInfo.getFileName();
    if ("/database/schema/table/constraintPage".equals(pageName))
    {
      setNonModalLOVDest(pageInfo, "constlovdest", "/database/schema/table", "selectSchemaAndObject", "/database/schema/table/constraintPage",null);
    }
    else if("/database/schema/table/iotPage".equals(pageName))
    {
      setModalLOVDest(pageInfo, "iotlovdest", "/database/schema/table", "selectTablespace", "/database/schema/table/iotPage","&lovName=iot","callBackLov");
    }
    else if ("/database/schema/table/generalPage".equals(pageName))
    {
      setNonModalLOVDest(pageInfo, "snamelovdest", "/database/schema/table", "selectSchema", "/database/schema/table/generalPage",null);
      setNonModalLOVDest(pageInfo, "tblspclovdest", "/database/schema/table", "selectTablespace", "/database/schema/table/generalPage",null);
    }
}

  /**
   * Resets the bean to its default values.<br>
   *
   * @param pageInfo PageInfo object
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // Clears the table and its dependent beans, controllers and errors so the next getTableBean
    // builds a new table bean. Sub-controllers are reset only if they were created.
    super.resetBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    removeCachedObject(pageInfo, "objectBean");

    //reset pageinfo other than selected index
    removeCachedObject(pageInfo, "sname");
    removeCachedObject(pageInfo, "oname");
    removeCachedObject(pageInfo, "otype");
    removeCachedObject(pageInfo, "pageName");

    // The controller is removed first, so the next call installs one fresh for the posted page.
    removeCachedObject(pageInfo, CURRENT_CONTROLLER);
    String pageName = request.getParameter("pageName");
    setCurrentPageController(pageName, pageInfo);
    if (m_generalController != null)
    {
      m_generalController.resetBean(pageInfo);
    }
    removeCachedObject(pageInfo, "tableConstraintBean");
    removeCachedObject(pageInfo,"tblSegment");
    removeCachedObject(pageInfo, "tableIOTBean");
    removeCachedObject(pageInfo, "iotSegment");
    removeCachedObject(pageInfo,"indexesDS");
    if (m_partitionsController != null)
      m_partitionsController.resetBean(pageInfo);
    if (m_partitionWizController != null)
      m_partitionWizController.resetBean(pageInfo);
    if (m_spaceUsageController != null)
    {
      m_spaceUsageController.resetBean(pageInfo);
    }
     if (m_segmentAccessController != null)
    {
      m_segmentAccessController.resetSegmentAccessBean(pageInfo);
    }
    removeCachedObject(pageInfo, "tableEstimateSizeUIBean");
    removeCachedObject(pageInfo, "sqlError");
  }

  /**
   * Returns the Table bean after setting properties on it based
   * upon the specified event.
   *
   * @param pageInfo PageInfo object
   * @return Table object
   */
  public Table getTableBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Returns null when no event is posted. Otherwise the cached table bean is created on first
    // use through super.getBean, and its mode and IMC state are updated on every call.
    String mode                = request.getParameter("event");
    boolean isfromImcHome = (request.getParameter("fromImcHome") == null) ? false : new Boolean(request.getParameter("fromImcHome")).booleanValue();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (mode == null)
      return null;
    if (getCachedObject(pageInfo, "objectBean") == null)
      setCachedObject(pageInfo, "objectBean", (Table)super.getBean(pageInfo));

    Table table = (Table)getCachedObject(pageInfo, "objectBean");
    if (null != table)
    {
      // IMC availability is worked out once per bean and starts as false. With target and type, a
      // shared cache holds "Y" or "N" for an hour, keyed by target+type+"ImcInstalled".
      if(table.getImcInstalled() == null)
      {
        //set the imc installed flag to false, first.
        Boolean imcOptionaInstalled = Boolean.FALSE;
        table.setImcInstalled(imcOptionaInstalled);
        if (!(target == null || target.isEmpty()) && !(type == null || type.isEmpty()))
        {
          CacheManager cacheManager = (CacheManager)ServiceUtil.getService(
              request.getSession().getServletContext(),
              "oracle.sysman.emSDK.svc.cache." +
              "CacheManager");
          String compatibleParamKey = target + type + "CompatibleInitParam";
          String inmemoryColumnStoreKey = target + type + "InMemStoreOption";
          String imcInstalledKey = target + type + "ImcInstalled";   
          String imcInstalledCachedValue = (String)cacheManager.getCachedObject(imcInstalledKey);
          //for 1 hour
          long CACHE_TIME = 1L * 60L * 60L * 1000L;
          if (imcInstalledCachedValue != null)
          {
            imcOptionaInstalled = imcInstalledCachedValue.equalsIgnoreCase("Y");
          }
          else
          {
            String compatibleVer = (String)cacheManager.getCachedObject(compatibleParamKey);
            String imcInstalled = (String)cacheManager.getCachedObject(inmemoryColumnStoreKey);
            if ((compatibleVer == null || compatibleVer.trim().isEmpty()) ||
              (imcInstalled == null || imcInstalled.trim().isEmpty()))
            {
              //if either of compatible version or inmemory column option is null or empty case
              imcOptionaInstalled = table.initImcInstalled();
            }
            else
            {
              if (VersionUtil.compareVersion(compatibleVer, "12.0.0.0") >= 0 && "TRUE".equals(imcInstalled))
              {
                imcOptionaInstalled = Boolean.TRUE;
              }
            }
            cacheManager.setCachedObject(imcInstalledKey, (imcOptionaInstalled) ? "Y" : "N", CACHE_TIME);
          }
        }
        table.setImcInstalled(imcOptionaInstalled);
      }
      
      // create and createLike set mode 0, view sets 2, and edit or the IMC home flag set 1. Other
      // events keep the previous mode, and view is tested before the IMC home flag.
      if ("create".equals(mode) ||
           "createLike".equals(mode))
         table.setMode(0);
      else if ("view".equals(mode))
        table.setMode(2);
      else if ("edit".equals(mode) || isfromImcHome)
        table.setMode(1);
        
      //Default table mode
      table.setIsShowDDLMode(false);
      
      if(table.getShowIMCTab())
      {
        //get set all imc related default values
        //for table creation, get imc defaults settings from tablespace
        boolean isCreating =  true;
        // IMC treats only events other than createLike, view, edit and showDDL, when not from IMC
        // home, as creating. subTabPolicy skips the default setup and takes the reload branch.
        if ("createLike".equals(mode) || "view".equals(mode) || "edit".equals(mode)
            || "showDDL".equals(mode) || isfromImcHome)
        {
          isCreating = false;
          if ("showDDL".equals(mode))
            table.setIsShowDDLMode(true);
          
          if ("createLike".equals(mode))
            table.setIsCreateLikeMode(true);
        }
                    
        if( isCreating && !"subTabPolicy".equals(mode))
        {          
          // While creating, IMC beans get tablespace defaults only when both are null, so the
          // defaults are set up once.
          if (table.getImcBean() == null && table.getTablespaceImcBean() == null)
          {
            // initialize the imc beans with the tablespace defaults
            table.initializeImcBeansWithDefaults(table.getTablespace());
            try
            {
              TableBeanUtils.setIsExadata(EMSecurityContext.getConnection(), table.getImcBean(), target, type);
            }
            catch(SQLException ex)
            {
                 s_log.severe(ex.getMessage(), ex);
            }
          }
        }
        else if (!(table.isIsShowDDLMode()))
        {
          try 
          {
            //for snapshot creation from IMDB page, initialze imcBean
            if(isfromImcHome)
            {
              // From IMC home, a new IMC bean with the home URL is installed before the beans are
              // loaded.
              IMCBean imcBean = new IMCBean(table.getEMConnection());
              imcBean.setIsFromImcHome(true);
              Map params = new HashMap();
              params.put("target",request.getParameter("target"));
              params.put("type",request.getParameter("type"));
              imcBean.setImcHomeUrl(URLUtil.getURL("/em/faces/db-inmemory-home", params));
              table.setImcBean(imcBean);
              table.getImcBean().setEdited(false);
            }
            // Outside showDDL mode, these modes reload IMC beans on every call.
            table.initializeImcBeans();
            TableBeanUtils.setIsExadata(EMSecurityContext.getConnection(), table.getImcBean(), target, type);
          }
          catch(SQLException e)
          {
            // An SQL failure is placed on the request as an error.
            ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(),pageInfo.getServletRequest());
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
          }
        }
      }  
    }

    return (Table)getCachedObject(pageInfo, "objectBean");
  }


  /**
   * Returns table columns datasource from general page
   * @param pageInfo PageInfo object
   * @return TableColumnDataSource object
   */
  private TableColumnDataSource getTableColumnsUIBean(PageInfo pageInfo)
  {
    return ((TableGeneralController)getGeneralController(pageInfo)).getUIBean(pageInfo);
  }

  /**
   * Returns table constraint datasource
   * @param pageInfo PageInfo object
   * @return TableConstraintDataSource object
   */
  TableConstraintDataSource getTableConstraintBean(PageInfo pageInfo)
  {
    // Built once and cached. Constraints are loaded only when XML was not initialized, and a load
    // failure is logged and the constraints still wrapped.
    pageInfo.getServletRequest();
    TableConstraints constraints = null;
    TableConstraintDataSource tableConstraintBean =
      (TableConstraintDataSource)getCachedObject(pageInfo, "tableConstraintBean");
    if (tableConstraintBean == null)
    {
    try
    {
      Table table = getTableBean(pageInfo);
      if (table != null)
      {
        constraints = table.getTableConstraints();
        if (!table.isXmlInitialized())
          constraints.initialize();
        tableConstraintBean = new TableConstraintDataSource(constraints);
      }
      }
      catch (AdminObjectException e)
      {
        s_log.severe(e.getMessage(), e);
        if (constraints != null)
          tableConstraintBean = new TableConstraintDataSource(constraints);
      }
    }
    setCachedObject(pageInfo, "tableConstraintBean", tableConstraintBean);
    return tableConstraintBean;
  }

  /**
   * Returns table segment bean
   * @param pageInfo PageInfo object
   * @return TableSegment object
   */
  private TableSegment getTableSegmentBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    SchemaObjectSegment segmentBean = (SchemaObjectSegment) getCachedObject(pageInfo,"tblSegment");
    
    // A cached segment of another type is discarded and rebuilt. The compression flags are copied
    // from the table, and compress-and-move is shown only when editing a non-partitioned table.
    if(!(segmentBean instanceof TableSegment) )
      segmentBean = null;
      
    if (segmentBean == null)
    {
      try
      {
        Table table = getTableBean(pageInfo);
        if (table != null)
        {
          segmentBean = table.getTableSegment();
          SchemaObjectSegmentAttributes currentObjBean = (SchemaObjectSegmentAttributes)segmentBean.getCurrentAttributes();
          currentObjBean.setAdvancedCompressionEnabled(table.isAdvancedCompressionEnabled());
          currentObjBean.setHybridColumnarCompressionEnabled(table.isHybridColumnarCompressionEnabled());
          currentObjBean.setEnhancedHybridColumnarCompressionEnabled(table.isEnhancedHybridColumnarCompressionEnabled());
          currentObjBean.setShowCompressMoveTable(table.isEditing() && !table.isPartitioned());
          if (!table.isXmlInitialized())
            segmentBean.initialize();
        }
      }
      catch (AdminObjectException e)
      {
      }
    }
    setCachedObject(pageInfo, "tblSegment", segmentBean);
    return (TableSegment)segmentBean;
  }

  /**
   * Returns IOT table bean
   * @param pageInfo PageInfo object
   * @return TableIOT object
   */
  private TableIOT getTableIOTBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // Built once from the table's IOT object and loaded unless XML was initialized; the result is
    // cached even if null.
    TableIOT tableIOTBean = (TableIOT)getCachedObject(pageInfo, "tableIOTBean");
    if (tableIOTBean == null)
    {
      try
      {
        Table table = getTableBean(pageInfo);
        if (table != null)
        {
          tableIOTBean =  table.getTableIOT();
          if (!table.isXmlInitialized())
            tableIOTBean.initialize();
        }
      }
      catch (AdminObjectException e)
      {
      }
    }
    setCachedObject(pageInfo, "tableIOTBean", tableIOTBean);
    return tableIOTBean;
  }

  /**
   * Returns IOT Segment bean
   * @param pageInfo PageInfo object
   * @return IOTSegment object
   */
  private IOTSegment getIOTSegmentBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // The overflow segment comes from the IOT object and is cached under "iotSegment".
    SchemaObjectSegment segmentBean = (SchemaObjectSegment) getCachedObject(pageInfo, "iotSegment");
    if (segmentBean == null)
    {
      try
      {
        Table table = getTableBean(pageInfo);
        TableIOT tableIOT = null;
        if (table != null)
        {
          tableIOT =  table.getTableIOT();
        }

        if(tableIOT != null)
        {
          segmentBean = tableIOT.getOverflowSegment();
          if (!table.isXmlInitialized())
            segmentBean.initialize();
        }
      }
      catch (AdminObjectException e)
      {
      }
    }
    setCachedObject(pageInfo, "iotSegment", segmentBean);
    return (IOTSegment)segmentBean;
  }

  /**
   * Returns the help topic for the pages
   * @param pageInfo PageInfo object
   * @return String
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    pageInfo.getServletRequest();
    // Uses the page name cached by onSubTab. The wizard controller answers next, and the
    // partitions controller last, only if no topic was found.
    String pageName = (String)getCachedObject(pageInfo,"pageName");
    if(pageName == null)
      return null;
    if (pageName.equals("/database/schema/table/generalPage"))
    {
      helpTopic = "oemdba_consens_table_general_page";
    }
    else if (pageName.equals("/database/schema/table/viewTable"))
    {
      helpTopic = "oemdba_consens_table_view_page";
    }
    else if (pageName.equals("/database/schema/table/constraintsPage"))
    {
      helpTopic = "oemdba_consens_table_constraints_page";
    }
    else if (pageName.equals("/database/schema/table/storagePage"))
    {
      helpTopic = "oemdba_consens_table_storage_page";
    }
    else if (pageName.equals("/database/schema/table/optionsPage"))
    {
      helpTopic = "oemdba_consens_table_options_page";
    }
    else if (pageName.equals("/database/schema/table/tblOrgPage"))
    {
      helpTopic = "oemdba_consens_table_organization_page";
    }
    else if (pageName.equals("/database/schema/table/estimateTableSizePage"))
    {
      helpTopic = "oemdba_consens_estimate_table_size_page";
    }
    else if (pageName.equals("/database/schema/utilities/spaceUsagePage"))
    {
      helpTopic = "oemdba_consens_table_segments_page";
    }
    else if (pageName.equals("/database/schema/table/statsPage"))
    {
      helpTopic = "oemdba_consens_table_statistics_page";
    }
    else if (pageName.equals("/database/schema/table/attrDefaultPage"))
    {
      TableColumnDataSource tableColumnBean = getTableColumnsUIBean(pageInfo);
      // Spatial columns get a spatial help topic.
      if (tableColumnBean.isSpatialtype())
        helpTopic = "oemdba_consens_table_spatial_page";
      else
        helpTopic = "oemdba_consens_table_advanced_attributes_page";
    }
    else if (pageName.equals("/database/schema/table/constraintPage"))
    {
      helpTopic = "oemdba_consens_table_add_constraint_page";
    }
    else if (pageName.equals("/database/schema/table/defaultLobStoragePage"))
    {
      helpTopic = "oemdba_consens_table_set_default_lob_attributes_page";
    }
    else if (pageName.equals("/database/schema/table/iotPage"))
    {
      helpTopic = "oemdba_consens_table_iot_properties_page";
    }
    else if (pageName.equals("/database/schema/table/abstTypePage"))
    {
      helpTopic = "oemdba_consens_insert_abstract_data_type_column_page";
    }
    else if (pageName.equals("/database/schema/partitions/dataPartitions"))
    {
      helpTopic = "oemdba_consens_table_partitions_page";
    }
    else if (pageName.equals("/database/schema/partitions/dataPartitionsStorage"))
    {
      helpTopic = "oemdba_consens_table_partition_advanced_options_storage";
    }
    else if (pageName.equals("/database/schema/table/policyPage"))
    {
      Table table = getTableBean(pageInfo);
      helpTopic = (table != null && table.isCreating()) ? "oemdba_consens_table_add_ado_policy_page" : "oemdba_consens_table_ado_page";
    }
    else if (pageName.equals("/database/schema/addPolicyPage"))
    {
      helpTopic = "oemdba_consens_table_add_ado_policy_page";
    }
    else if (pageName.equals("/database/schema/table/imcPage"))
    {
      Table table = getTableBean(pageInfo);
      helpTopic = (table != null && table.isCreating()) ? "imdb_specify_imdb_details" : "imdb_view_imdb_details";
    }
    // partition wizard page
    else if (m_partitionWizController != null)
    {
      helpTopic = m_partitionWizController.getHelpTopic(pageInfo);
    }
    // partition page uses helptopic from partition controller. this should be last so that we don't
    // miss any more help topic.
    if (helpTopic == null && m_partitionsController != null)
      helpTopic = m_partitionsController.getHelpTopic(pageInfo);

    return helpTopic;
  }


  /**
   * Returns is the default page name.
   * @return default page name
   */
  @Override
  protected String getDefaultPage()
  {
    return "/database/schema/table/generalPage";
  }

  /**
   * This method returns cancel URL for create mode when the XMLType column required
   *
   * @param request HttpServletRequest
   * @return string of cancel URL for create table mode and XMLType column required
   */
  private String getCancelURLOfXMLTypeSearch(HttpServletRequest request)
  {
    // For example, target T and type Y give
    // "/em/console/database/databaseObjectsSearch?event=redisplay&lastEvent=create&target=T&type=Y&objectType=XMLTABLE&otype=XMLTABLE".
    String url = "/em/console/database/databaseObjectsSearch?event=redisplay";
    url = appendURLParam(url, "lastEvent", "create");

    url = appendURLParam(url, "target", request.getParameter("target"));
    url = appendURLParam(url, "type", request.getParameter("type"));
    url = appendURLParam(url, "objectType", "XMLTABLE");
    url = appendURLParam(url, "otype", "XMLTABLE");

    return url;
  }

  /**
   * Get the navigator breadcrumbs for the page.<br>
   * Breadcrumbs should be put on the request so that next time we dont need to recreate it.
   * This gets called after onSubmitForm
   * @param pageInfo
   * @return breadcrumb Link array
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Breadcrumbs already on the request are reused; otherwise they are built with no destination
    // page.
    if (isXmlInitRequested(pageInfo))
       return CMLinkUtils.getCMNavigatorPath(pageInfo,"TABLE");
      
    HttpServletRequest request = pageInfo.getServletRequest();
    Link[] breadcrumbs =  (Link[])request.getAttribute("oracle_sysman_emSDK_eml_nav_PageBreadCrumbs");
    if (breadcrumbs == null)
    {
    breadcrumbs = getNavigatorPath(pageInfo,null);
    }
    return breadcrumbs;
  }

  /**
   * Get the navigator breadcrumbs for the page.<br>
   * Breadcrumbs should be put on the request so that next time we dont need to recreate it.
   * This gets called after onSubmitForm
   * @param pageInfo PageInfo object
   * @param destPage
   * @return breadcrumb Link array
   */
  private Link[] getNavigatorPath(PageInfo pageInfo, String destPage)
  {
    // The path is target links, then the search results link, then the page breadcrumbs. The
    // source page is re-derived from otype first.
    Link[] breadcrumbs      = null;
    Vector tableLinks   = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    Table table = getTableBean(pageInfo);
    checkForSource(request, table);
    // get links for target
    DBObjectLinkFactory.addTargetLinks(pageInfo, tableLinks, 5);
    // based on the callers of create, decide whether we need to put saerch page at the path
    s_log.fine("getSourcePage at "+ table.getSourcePage());

    // Source page 5, set for otype XMLTABLE, leads the path to the XML tables search.
    if(table.getSourcePage() == 5)
    {
      //link to xmltable search
      DBObjectLinkFactory.addSearchResultLink(pageInfo, tableLinks, table.getDbNLSMsg("XMLTABLES"));
    }
    else
      // link to table search;
      DBObjectLinkFactory.addSearchResultLink(pageInfo, tableLinks);
    /*
     * add creatTable link
     */
    getPageBreadcrumbs(pageInfo, destPage, tableLinks);

    breadcrumbs = new Link[tableLinks.size()];
    tableLinks.copyInto(breadcrumbs);
    request.setAttribute("oracle_sysman_emSDK_eml_nav_PageBreadCrumbs", breadcrumbs);
    return breadcrumbs;
  }

  /**
   * Breadcrumb links for Table pages.
   * CreateTable
   * Generate table display name from table Bean.
   * @param pageInfo PageInfo object
   * @param destPage destination page name
   * @param pageLinks Vector
   * @return Vector
   */
  public Vector getPageBreadcrumbs(PageInfo pageInfo, String destPage, Vector pageLinks)
  {
    Table table = getTableBean(pageInfo);
    // The organization page shows one unlinked crumb. The Show SQL page links back to the table
    // page. Every other page starts with a table link that posts BREADCRUMB_EVENT, followed by one
    // crumb for the page.
    if ("/database/schema/table/tblOrgPage".equals(destPage))
    {
      StringBuffer lText = new StringBuffer(table.getDbNLSMsg("CREATE_TABLE"));
      lText = lText.append(":").append(table.getDbNLSMsg("TABLE_ORGANIZATION"));
      pageLinks.add(createLink(lText.toString(), ""));
      return pageLinks;
    }
    else if ( "/database/showSQL".equals(destPage))
    {
      pageLinks.add(createLink(getTableLinkMsg(getTableBean(pageInfo)), getBackURL(pageInfo)));
      pageLinks.add(createLink(table.getDbNLSMsg("SHOWSQL")));
      return pageLinks;
    }
    pageLinks.add(getTableLink(pageInfo, getTableLinkMsg(getTableBean(pageInfo)), BREADCRUMB_EVENT));

    if("/database/schema/table/estimateTableSizePage".equals(destPage))
      pageLinks.add(createLink(table.getDbNLSMsg("ESTIMATE_TABLE_SIZE")));
    else if("/database/schema/table/defaultLobStoragePage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("SET_DEFAULT_LOB_ATTRS")));
    else if("/database/schema/table/abstTypePage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("ABSTRACT_TYPE")));
    else if("/database/schema/table/attrDefaultPage".equals(destPage))
      pageLinks.add(createLink(getPageHeader(pageInfo)));
    else if("/database/schema/table/constraintPage".equals(destPage))
      pageLinks.add(createLink(getTableConstraintBean(pageInfo).getConstraintHeader()));
    else if("/database/schema/partitions/wizMultiCol".equals(destPage) || "/database/schema/partitions/wizMethod".equals(destPage))
      pageLinks.add(createLink(table.getDbNLSMsg("CREATE_PARTITIONS")));    
    else if("/database/schema/table/partitionsViewPage".equals(destPage))
      pageLinks.add(createLink(table.getDbNLSMsg("TABLE_PARTITIONS")));
    else if("/database/schema/table/iotStoragePage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("IOT_STORAGE")));
    else if("/database/schema/partitions/dataPMOP".equals(destPage))
    {
      // Maintenance opened from subpartitions adds a link back using BREADCRUMB_EVENT2.
      String fromPage = (String)getCachedObject(pageInfo,"pageName");
      if("/database/schema/partitions/dataSubpartitions".equals(fromPage))
      {
        pageLinks.add(getTableLink(pageInfo,((DataPartitionsController)getPartitionsController(pageInfo)).getSubHeader(pageInfo),
            BREADCRUMB_EVENT2));

      }
      pageLinks.add(createLink(((DataPartitionsController)getPartitionsController(pageInfo)).getPMOPHeader(pageInfo)));
    }
    else if("/database/schema/partitions/dataSubpartitions".equals(destPage))
      pageLinks.add(createLink(((DataPartitionsController)getPartitionsController(pageInfo)).getSubHeader(pageInfo)));
    else if ("/database/schema/addPolicyPage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("HEADER_ADD_POLICY")));
    else if ("/database/schema/deletePolicyPage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("HEADER_DELETE_POLICY")));
    else if ("/database/schema/enablePolicyPage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("HEADER_ENABLE_POLICY")));
    else if ("/database/schema/disablePolicyPage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("HEADER_DISABLE_POLICY")));
    else if ("/database/schema/deleteAllPolicyPage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("HEADER_DELETE_ALL_POLICIES")));
    else if ("/database/schema/enableAllPolicyPage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("HEADER_ENABLE_ALL_POLICIES")));
    else if ("/database/schema/disableAllPolicyPage".equals(destPage))
      pageLinks.add(createLink(table.getNLSMsg("HEADER_DISABLE_ALL_POLICIES")));

    return pageLinks;
  }

  /**
   * Generate create table name
   * @param table Table object
   * @return string of vlink text name
   */
  private String getTableLinkMsg(Table table)
  {
    String displayText;
    // For example, mode 0 with APP.ORDERS gives the create header. Mode 1 gives the edit header,
    // and any other mode the view header.
    String displayText2= table.getSchemaName() + "." + table.getTableName();
    Object args[] = {table.getDbNLSMsg("TABLE"),displayText2};
    if (table.getMode() == 0)
      displayText = table.getDbNLSMsg("CREATE_OBJ_HDR",args);
    else if(table.getMode() == 1)
      displayText = table.getDbNLSMsg("EDIT_OBJ_HDR",args);
    else
      displayText = table.getDbNLSMsg("VIEW_OBJ_HDR",args);

    return displayText;

  }
  /**
   * Create a link for the table
   * @param pageInfo PageInfo object
   * @param displayText - general mesg + table name
   * @param event - to determine the action to go back
   * @return Links object
   */
  private Link getTableLink(PageInfo pageInfo, String displayText, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    // For example,
    // "<context>/console/database/schema/table?otype=TABLE&event=breadcrumbEvent&sname=APP&oname=ORDERS",
    // followed by target and cmeTarget parameters.
    StringBuffer destUrl = new StringBuffer(request.getContextPath());
    destUrl = destUrl.append(TABLE_PAGE_DESTINATION).append("?otype=TABLE")
       .append("&event=").append(event);
    if (sname != null && !sname.equals(""))
      destUrl = destUrl.append("&sname=").append(sname);
    if (oname != null && !oname.equals(""))
      destUrl = destUrl.append("&oname=").append(oname);

    return createLink(displayText,
                      ParamUtil.appendParams( destUrl.toString(),
                                              "target,type,cmeTarget,cmeType", request));
  }

  /**
   * Creates a link with an empty destination.
   */
  private Link createLink(String displayText)
  {
    return createLink(displayText, "");
  }

  private Link createLink(String displayText,
                          String linkDestination)
  {
    // The name and text are both the display text.
    Link tmpLink = new Link();

    tmpLink.setName(displayText);
    tmpLink.setText(displayText);
    tmpLink.setDestination(linkDestination);

    return tmpLink;
  }

  /**
   * Returns the General controller
   * @param pageInfo PageInfo object
   * @return SubController object
   */
  public SubController getGeneralController(PageInfo pageInfo)
  {
    // Each controller getter creates its controller on first use. The page info argument is not
    // read.
    if (m_generalController == null)
    {
      m_generalController = new TableGeneralController(this);
    }
    return m_generalController;
  }

  /**
   * Returns the partitions controller.
   * @param pageInfo PageInfo object
   * @return SubController object
   */
  public SubController getPartitionsController(PageInfo pageInfo)
  {
    // instantiate the partition controller on first use
    if (m_partitionsController == null)
    {
      m_partitionsController = new DataPartitionsController(this);
    }
    return m_partitionsController;
  }

  /**
   * Returns the partitions wizard controller
   * @param pageInfo PageInfo object
   * @return PartitionsWizardController object
   */
  public PartitionsWizardController getPartitionWizController(PageInfo pageInfo)
  {
    if (m_partitionWizController == null)
    {
      m_partitionWizController = new PartitionsWizardController(this);
    }
    return m_partitionWizController;
  }

  /**
   * Returns the Space Usage controller
   * @param pageInfo PageInfo object
   * @return SpaceusageController object
   */
  public SpaceUsageController getSpaceUsageController(PageInfo pageInfo)
  {
    if (m_spaceUsageController == null)
    {
      m_spaceUsageController = new SpaceUsageController(this);
    }
    return m_spaceUsageController;
  }

  /**
   * Returns the segement access histogram controller
   * @param pageInfo PageInfo object
   * @return SpaceusageController object
   */
  public SpaceUsageController getSegmentAccessController(PageInfo pageInfo)
  {
    if (m_segmentAccessController == null)
    {
      // This controller is separate from the space usage one and is flagged as the ADO caller.
      m_segmentAccessController = new SpaceUsageController(this);
      m_segmentAccessController.setCallerAdo(true);
    }
    return m_segmentAccessController;
  }

  /**
   * Returns the storage layout page destination
   * @return - Destination to update on drill down.
   */
  protected String getGraphLayoutPage()
  {
    return "/database/schema/table/tableStorageLayout";
  }

  /**
   * Return the page header.
   * @param pageInfo PageInfo object
   * @return String
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
     String header = null;
	  // Returns the header of whichever wizard, partitions or general controller is current,
	  // matched by identity; otherwise null.
	  if (m_partitionWizController != null &&
	      getCurrentPageController(pageInfo) == m_partitionWizController)
	    {
        header = m_partitionWizController.getPageHeader(pageInfo);
	    }
      else if (m_partitionsController != null &&
	      getCurrentPageController(pageInfo) == m_partitionsController)
	    {
        header = m_partitionsController.getPageHeader(pageInfo);
	   	}
	    else if (m_generalController != null && getCurrentPageController(pageInfo) == m_generalController)
	    {
	      header = m_generalController.getPageHeader(pageInfo);
	    }
	  return header;
  }

  /**
   * This is called from onApply. After onSubmitForm(). So Table bean will have
   * the modifeid properties. We call the validate() on the bean to validate
   * all the input parameters.
   * @param pageInfo PageInfo object
   * @param errors - Hashtable object
   */
  private void validateTable(PageInfo pageInfo, Hashtable errors)
  {
    // Table validation messages get the title and text, and the table is placed on the request.
    if (errors == null)
      errors = new Hashtable();
    getTableBean(pageInfo).validate(errors);

    addErrorTitleAndText(pageInfo, errors);
	}

  /**
   * This is called from onApply after onSubmitForm(). So Table bean will have
   * the modifeid properties. We call the validateIOT() on the bean to validate
   * all the input parameters.
   * @param pageInfo PageInfo object
   * @param errors - Hashtable object
   */
  private void validateTableIOT(PageInfo pageInfo, Hashtable errors)
  {
    if(errors == null)
      errors = new Hashtable();
    getTableBean(pageInfo).validateIOT(errors);

    addErrorTitleAndText(pageInfo, errors);
  }
  /**
   * Add title and text properties to the errors hashtable
   * @param pageInfo PageInfo object
   * @param errors - Hashtable object
   */
  private void addErrorTitleAndText(PageInfo pageInfo, Hashtable errors)
  {
    // The title and text replace any from onSubmitForm, since they are written later.
    if (!errors.isEmpty())
    {
      pageInfo.getServletRequest().setAttribute(ERRORS, errors);
      errors.put(ERROR_TITLE, getTableBean(pageInfo).getDbNLSMsg("ERRORS"));
      errors.put(ERROR_TEXT, getTableBean(pageInfo).getDbNLSMsg("EXAMINE_AND_CORRECT"));
    }
  }

  /**
   * Method to determine the next page to go to for "Create Table:".
   * @param request HttpServletRequest object
   * @param tbl Table object
   * @param pageName String
   * @return String
   */
  private String selectCreatePage(HttpServletRequest request, Table tbl, String pageName)
  {
    String returnPage = null;
    // With no page posted, a source of 5 opens the general page with columns defined using 3.
    // Everything else opens the organization page.
    if (pageName == null)
    {
      // create new table
      if (tbl.getSourcePage() == 5)
      {
        returnPage = "/database/schema/table/generalPage";
        TableColumns col = tbl.getTableColumns();
        col.setDefinedUsing(3);
      }
      else
        returnPage = "/database/schema/table/tblOrgPage";
    }

   if (returnPage == null)
    returnPage = "/database/schema/table/tblOrgPage";
    return returnPage;
  }

   /**
   * This method sets the source page attribute on the table bean
   * based on the object type in the request.
  * @param request
  * @param tbl Table object
   */
  private void checkForSource(HttpServletRequest request, Table tbl)
  {
    s_log.fine("table source page " +tbl.getSourcePage());
    // otype XMLTABLE sets source 5; anything else sets 20.
    String objectType  = request.getParameter("otype");
    if(objectType != null && objectType.equals("XMLTABLE"))
       tbl.setSourcePage((short) 5);
    else
      tbl.setSourcePage((short) 20);
  }

  /**
   * Method used to decide if edit sqls have to be generated
   * @param pageInfo
   * @return boolean
   */
  @Override
  protected boolean needToCheckEditSQLs(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // The view page skips edit statement checks.
    if((pageName !=null) && pageName.equals("/database/schema/table/viewTable"))
      return false;
    return true;
  }

  /**
   * Uitlity to debug parameters from UIX pages
   * @param request
   */
  private void printParameters(HttpServletRequest request)
  {
    // Logs each parameter name and value at fine level.
    Enumeration names = request.getParameterNames();
    while(names.hasMoreElements())
    {
      String name = (String) names.nextElement();
      s_log.fine(" parameterName " + name + " value is " + request.getParameter(name));
    }
  }

  /**
   * Instantiates the table bean and initializes the wallet, MAC and
   * advanced compression information.
   */
  @Override
  protected AdminObject instantiateBean(
          PageInfo pageInfo,
          String event)
          throws AdminObjectException
  {
    // Wallet info is loaded for these events on releases isVersionEqualOrHigher10204 accepts, and
    // MAC info for those isVersionEqualOrHigher112 accepts. Compression info is always loaded.
    Table bean = (Table)super.instantiateBean(pageInfo, event);
    if ((bean.isVersionEqualOrHigher10204() &&
        (event.equals("create") || event.equals("edit") || event.equals("view") || event.equals("createLike"))))
    {
      bean.initializeWalletInfo();
      if (bean.isVersionEqualOrHigher112())
      {
         bean.initializeMACInfo();
      }
      
    }
    bean.initializeAdvancedCompressionInfo(); 
    return bean;
  }
  
  /**
   * Set bean properties from request object
   * @param policy Policy
   * @param request HttpServledRequest object
   */
  protected static void setPolicy(Policy policy, HttpServletRequest request)
  {
    // Common fields are set first, then the sub-type. Set and modify in-memory copy their custom
    // function to the compress function and precompute the action clause; all other types are
    // DISK.
    if (policy != null)
    {
      //Details Page
      policy.setSetting(util.stringToString(     request.getParameter("Setting")));
      policy.setPolicyName(util.stringToString(  request.getParameter("PolicyName")));
      policy.setScope(util.stringToString(       request.getParameter("scope")));
      policy.setCompressionLevel(util.stringToString(  request.getParameter("CompressionLevel")));
      policy.setType(util.stringToString(        request.getParameter("PolicyType")));
      policy.setCustomFunctionCompress(util.stringToString(
              request.getParameter("CompressionCustomFunction")));
      policy.setCustomFunctionStorage(util.stringToString(
              request.getParameter("StorageTieringCustomFunction")));

      //Compression Page
      policy.setTablespace(util.stringToString(         request.getParameter("MoveTablespace")));
      policy.setMoveTablespaceReadOnly(util.stringToBoolean(
              request.getParameter("MoveTablespaceReadOnly")));
      policy.setDuration(util.stringToString(           request.getParameter("Duration")));
      policy.setTimeUnit(util.stringToString(           request.getParameter("AfterUnit")));
      policy.setActivity(util.stringToString(           request.getParameter("Activity")));
      policy.setDurationStorage(util.stringToString(    request.getParameter("DurationStorage")));
      policy.setTimeUnitStorage(util.stringToString(    request.getParameter("AfterUnitStorage")));
      policy.setActivityStorage(util.stringToString(    request.getParameter("ActivityStorage")));

      //Restrictions Page
      policy.setCompressionCondition(util.stringToString(
                request.getParameter("ConditionCompression")));
      policy.setStorageTieringCondition(util.stringToString(
                request.getParameter("ConditionTiering")));

      if (policy.isTypeNoInMemory())
      {
        policy.setSubType(Policy.SubType.INMEMORY);
        policy.setNoInMemoryCondition(util.stringToString(
                    request.getParameter("ConditionNoInMemory")));
        policy.setDurationNoInMemory(util.stringToString(
                    request.getParameter("NoInMemoryDuration")));
        policy.setTimeUnitNoInMemory(util.stringToString(
                    request.getParameter("NoInMemoryAfterUnit")));
        policy.setActivityNoInMemory(util.stringToString(
                    request.getParameter("NoInMemoryActivity")));
        policy.setCustomFunctionNoInMemory(util.stringToString(
                    request.getParameter("NoInMemoryCustomFunction")));
      }
      else if (policy.isTypeSetInMemory())
      {
        policy.setSubType(Policy.SubType.INMEMORY);
        policy.setPriority(
                    util.stringToString(request.getParameter("priority")));
        policy.setCompressionSetInMemory(
                    util.stringToString(request.getParameter("SetInMemoryCompression")));
        policy.setSetInMemoryCondition(
                    util.stringToString(request.getParameter("ConditionSetInMemory")));
        policy.setDurationSetInMemory(util.stringToString(
                    request.getParameter("SetInMemoryDuration")));
        policy.setTimeUnitSetInMemory(util.stringToString(
                    request.getParameter("SetInMemoryAfterUnit")));
        policy.setActivitySetInMemory(util.stringToString(
                    request.getParameter("SetInMemoryActivity")));
        policy.setCustomFunctionSetInMemory(util.stringToString(
                    request.getParameter("SetInMemoryCustomFunction")));
        // for enabled preview
        policy.setCustomFunctionCompress(policy.getCustomFunctionSetInMemory());
        policy.setActionClause
          (PolicySQLGenerator.getActionClause(policy, false));
      }
      else if (policy.isTypeModifyInMemory())
      {
        policy.setSubType(Policy.SubType.INMEMORY);
        policy.setCompressionModifyInMemory(
                    util.stringToString(request.getParameter("ModifyInMemoryCompression")));
        policy.setModifyInMemoryCondition(
                    util.stringToString(request.getParameter("ConditionModifyInMemory")));
        policy.setDurationModifyInMemory(util.stringToString(
                    request.getParameter("ModifyInMemoryDuration")));
        policy.setTimeUnitModifyInMemory(util.stringToString(
                    request.getParameter("ModifyInMemoryAfterUnit")));
        policy.setActivityModifyInMemory(util.stringToString(
                    request.getParameter("ModifyInMemoryActivity")));
        policy.setCustomFunctionModifyInMemory(util.stringToString(
                    request.getParameter("ModifyInMemoryCustomFunction")));
        // for enabled preview
        policy.setCustomFunctionCompress(policy.getCustomFunctionModifyInMemory());
        policy.setActionClause
          (PolicySQLGenerator.getActionClause(policy, false));
      }
      else
      {
        policy.setSubType(Policy.SubType.DISK);
      }
    }
  }

  public static String getUrlFunctionView(PageInfo pageInfo)
  {
    // Builds the function view URL from the page properties' target and type.
    String sUrlFunction = "";

    String url = "/console/database/schema/function";
    String targetName = (String) pageInfo.getProperties().get("target");
    String targetType = (String) pageInfo.getProperties().get("type");

    Hashtable<String, String> params = new Hashtable<>();
    params.put("target", targetName);
    params.put("type", targetType);
    params.put("otype", "FUNCTION");
    params.put("event", "view");

    sUrlFunction = URLUtil.getURL(
            pageInfo.getServletRequest().getContextPath() + url,
            params);
 
    return sUrlFunction;
  }

}   // end of class definition

/*
 * Servlet controller for the master group pages of the replication admin console: listing groups,
 * the four-step create wizard, the three-tab edit screens, adding objects and master sites,
 * changing the master definition site, removal, and administrative requests. onEvent, handleGoto,
 * handleApply and onCancel pick the next page name from request parameters such as event,
 * pageName, value and source. Database work is delegated to MasterGroupCommandUtil. Table data
 * sources and helper beans are kept in a cache under string keys; each getter builds its object on
 * first use and some getters repopulate it for particular events. Some state lives in instance
 * fields and is carried from one request to the next: where the wizard was opened from, a pending
 * removal error, a list-reload flag and the last DB link search values. setRequestAttributes then
 * places the cached lists on the request for the page being rendered.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.MasterGroupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.masterGrp.AdminRequestList;
import oracle.sysman.emo.dist.advRepl.masterGrp.AdminRequests;
import oracle.sysman.emo.dist.advRepl.masterGrp.AvailableDBLinkList;
import oracle.sysman.emo.dist.advRepl.masterGrp.DBLinkList;
import oracle.sysman.emo.dist.advRepl.masterGrp.MasterGroup;
import oracle.sysman.emo.dist.advRepl.masterGrp.MasterGroupCommandUtil;
import oracle.sysman.emo.dist.advRepl.masterGrp.MasterGroupList;
import oracle.sysman.emo.dist.advRepl.masterGrp.RepObjectsList;
import oracle.sysman.emo.dist.advRepl.util.AddObjectBean;
import oracle.sysman.emo.dist.advRepl.util.SelectedObjectList;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * MasterGroupController
 *
 * Controller class for all pages involved in the Master Group MGMT and APIs
 *
 */

public class MasterGroupController extends AdvReplicationController
{
  /**
   * Every debug call in this class checks isDebugEnabled first, so the message strings are built
   * only when debug logging is on.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(MasterGroupController.class);

  // Static representation of all page locations
  private static final String MASTER_GROUP_LIST_PAGE = "/database/dist/advRepl/masterGrp/masterGroupList";
  /**
   * The page paths below are compared with both the pageName request parameter and
   * pageInfo.getFileName(), so each string must match the page name exactly. STEP1 to STEP4 are
   * the wizard steps that handleGoto reaches with value 1 to 4.
   */
  private static final String CREATE_MASTER_GROUP_STEP1 = "/database/dist/advRepl/masterGrp/createMGStep1";
  private static final String CREATE_MASTER_GROUP_STEP2 = "/database/dist/advRepl/masterGrp/createMGStep2";
  private static final String CREATE_MASTER_GROUP_STEP3 = "/database/dist/advRepl/masterGrp/createMGStep3";
  /**
   * Fourth and last wizard step. onFinish runs from here, and getPageHeader and getHelpTopic give
   * it its own header and topic.
   */
  private static final String CREATE_MASTER_GROUP_STEP4 = "/database/dist/advRepl/masterGrp/review";
  private static final String EDIT_MG_GEN_TAB           = "/database/dist/advRepl/masterGrp/editMGGenTab";
  private static final String EDIT_MG_OBJ_TAB           = "/database/dist/advRepl/masterGrp/editMGObjectsTab";
  private static final String EDIT_MG_SITES_TAB         = "/database/dist/advRepl/masterGrp/editMGSitesTab";
  private static final String ADD_DBLINK_PAGE_CREATE    = "/database/dist/advRepl/masterGrp/addDBLinkCreate";
  private static final String ADD_DBLINK_PAGE_EDIT      = "/database/dist/advRepl/masterGrp/addDBLinkEdit";
  private static final String DELETE_CONFIRM_PAGE       = "/database/dist/advRepl/masterGrp/confirmationMG";
  private static final String CHANGE_MDS_PAGE           = "/database/dist/advRepl/masterGrp/changeMDS";
  private static final String VIEW_MASTER_GROUP         = "/database/dist/advRepl/masterGrp/viewMG";
  private static final String EDIT_CONFIRM_PAGE         = "/database/dist/advRepl/masterGrp/editConfirmation";
  private static final String ADMIN_REQ_PAGE            = "/database/dist/advRepl/masterGrp/adminRequests";
  private static final String ADMIN_REQ_DETAIL_PAGE     = "/database/dist/advRepl/masterGrp/adminRequestDetail";
  private static final String CREATE_ADD_OBJECTS_PAGE   = "/database/dist/advRepl/masterGrp/createAddObjects";
  private static final String EDIT_ADD_OBJECTS_PAGE     = "/database/dist/advRepl/masterGrp/editAddObjects";
  /**
   * This page sits under the setup path rather than masterGrp, but getNavigatorPath and
   * getHelpTopic still handle it here.
   */
  private static final String CREATE_MG_SHOW_SQL        = "/database/dist/advRepl/setup/showSQL";
  /**
   * Set from the "from" request parameter by onCreate and onEdit. getCancelURL acts only on
   * "setup" or "admin" for wizard pages, and onCancel marks the list for reload only when the
   * value is "admin".
   */
  private String  createMGCalledFrom;         // Indicates whether Create MG is called from the Setup page or MG table on General Tab
  /**
   * Written by onRemoveMG when removal fails. setRequestAttributes reads it when the list page
   * renders, shows it as an error and sets it back to null, so the message appears once.
   */
  private String  removeMGSQLException;       // SQLException when deleting a MG ,which will be displayed on the parent MG page
  /**
   * When true, the next getMasterGroupList call queries the group list again and then clears the
   * flag. onEvent's initial branch, onChangeStatus, onFinish and onCancel (for "admin") set it.
   */
  private boolean reloadMasterGroupList;      // Indicates whether MG list needs to be reloaded from the DB

  // All attributes stored as Cache Objects
  private static final String ADMIN_REQS_BEAN         = "adminRequestsBean";
  /**
   * Cache key for the AdminRequestList table. onEvent's initial branch and a successful
   * onApplyAdminAction remove it, so the next getAdminRequestList call rebuilds it.
   */
  private static final String ADMIN_REQS_LIST         = "adminRequestsList";
  private static final String MGRP_LIST_BEAN          = "masterGrpListBean";
  private static final String REP_OBJECTS_BEAN        = "repObjectsBean";
  private static final String MASTER_SITE_DEST_BEAN   = "masterSitesDestBean";
  /**
   * Same string as the literal that onCancel removes, so cancelling a page clears the same cached
   * selected-links list that getDBLinkList fills.
   */
  private static final String SEL_DB_LINKS_BEAN       = "selectedDBlinksBean";
  private static final String AVAIL_DB_LINK_BEAN      = "availDBlinkBean";
  /**
   * Link type used for the last load of the available DB link list. onAddDBLink resets it to the
   * localized ALL_LINKS text, and getAvailableDBLinkList compares the submitted type against it to
   * decide whether to query again.
   */
  private String prevLinkType;
  /**
   * Link name used for the last available DB link search. onAddDBLink resets it to an empty
   * string, and getAvailableDBLinkList updates it together with prevLinkType after each reload.
   */
  private String prevLinkName;
  private boolean isSearchCriteriaChanged;

  /**
   * Method for handling events
   *
   * @param event        event name
   * @param pageInfo     the Page Context
   */
  protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException
	{
    // Every branch below assigns pageName. It can end up null when a handler registers a
    // PageForward instead, as handleEditMG does.
    String pageName = "";
    HttpServletRequest request = pageInfo.getServletRequest();

    if (s_log.isDebugEnabled()) s_log.debug("MasterGroupController : onEvent() event is " + event);

    // A missing or empty event means a fresh entry to the group list. The admin-request caches and
    // the master site destinations are dropped so they are rebuilt for whichever group is chosen
    // next, and the reload flag makes the list query the database again.
    if (event == null || event.equals(""))
    {
      reloadMasterGroupList = true;
      removeCachedObject(pageInfo, MASTER_SITE_DEST_BEAN);
      removeCachedObject(pageInfo, ADMIN_REQS_BEAN);
      removeCachedObject(pageInfo, ADMIN_REQS_LIST);
      pageName = MASTER_GROUP_LIST_PAGE; //Initial Page
    }
    else if (event.equals("searchObjFromSchema"))
    {
      // Load the Available objects, if command search is invoked
      onSubmitForm(pageInfo);
      // The Add Objects page is passed the page that opened it. onAddObject1 later returns request
      // parameter fromPage to go back to that step or tab.
      request.setAttribute("fromPage",request.getParameter("fromPage"));       
 
      AddObjectBean bean = getAddObjectBean(pageInfo);
      // The schema search runs only when at least one object-type checkbox is set or a schema name
      // was typed; otherwise the page is shown again with its current list. The schema name is
      // upper-cased before the lookup.
      if(bean.isObjectTypeSelected() || bean.getSingleSchema().trim().length()!=0)
      {
        MasterGroupCommandUtil.getInstance().
          getSchemaObjects(getEMConnection(pageInfo),bean.getSingleSchema().toUpperCase(),
                           getSelectedObjList(pageInfo),bean);
      }

      // The same Add Objects screen exists in a create and an edit variant, chosen by whether the
      // master group bean is in create mode.
      if (((MasterGroup)getBean(pageInfo)).isCreating())
        pageName = CREATE_ADD_OBJECTS_PAGE;
      else
        pageName = EDIT_ADD_OBJECTS_PAGE;
    }
    else if (event.equals("addSchema"))
    {
      // For addSchema the calling page comes from pageName rather than fromPage, because this
      // event is raised on the step or tab page itself.
      String fromPage = request.getParameter("pageName");
      request.setAttribute("fromPage",fromPage);
      // "Schemas" tells the page which selection list to label. getSelectedObjList also rebuilds
      // the selected object list when the event is addSchema.
      request.setAttribute("schemaOrSelObjs","Schemas");
      if (((MasterGroup)getBean(pageInfo)).isCreating())
        pageName = CREATE_ADD_OBJECTS_PAGE;
      else
        pageName = EDIT_ADD_OBJECTS_PAGE;

      // Reset the Association bean and the primary key tables bean
      removeCachedObject(pageInfo,"addObjectBean");
      removeCachedObject(pageInfo,"primaryKeyTableListBean");
    }
    else if (event.equals("OK_addObjects1"))
      pageName = onAddObject1(pageInfo);
    else if (event.equals("optionChanged"))
    {
      // The radio option chosen on the Add Objects page is stored in the cached AddObjectBean
      // before reset() clears the rest of the bean's state.
      AddObjectBean bean = getAddObjectBean(pageInfo);
      String option = request.getParameter("selectionOptions");
      bean.setOptionSelected(option);
       
      // isOption1 is true for the schema option, so the label attribute is "Schemas"; any other
      // option shows "Objects".
      if (bean.isOption1())
        request.setAttribute("schemaOrSelObjs","Schemas");
      else
        request.setAttribute("schemaOrSelObjs","Objects");

      // Because the event is optionChanged, the next getSelectedObjList call also discards and
      // rebuilds the cached selection list, so both the bean and the list start fresh.
      bean.reset();

      request.setAttribute("fromPage",request.getParameter("fromPage"));       
      if (((MasterGroup)getBean(pageInfo)).isCreating())
        pageName = CREATE_ADD_OBJECTS_PAGE;
      else
        pageName = EDIT_ADD_OBJECTS_PAGE;
    }
    else if (event.equals("create"))
      pageName = onCreate(pageInfo);
    else if (event.equals("editMG"))
      pageName = handleEditMG(pageInfo);
    else if (event.equals("edit"))
      pageName = onEdit(pageInfo);
    else if (event.equals("viewAdminReqDetail"))
      pageName = ADMIN_REQ_DETAIL_PAGE;
    else if (event.equals("viewAdminReq"))
      pageName = ADMIN_REQ_PAGE;
    else if (event.equals("executeAt"))
      pageName = onExecuteAt(pageInfo);
    else if (event.equals("view"))
      pageName = VIEW_MASTER_GROUP;
    else if (event.equals("addDBLink"))
      pageName = onAddDBLink(pageInfo);
    else if (event.equals("search") )
      pageName = handleSearch(pageInfo);
    else if (event.equals("applyAdminAction"))
      pageName = onApplyAdminAction(pageInfo);
    else if (event.equals("remove"))
      pageName = onRemove(pageInfo);
    else if (event.equals("removeMG"))
      pageName = onRemoveMG(pageInfo);
    else if (event.equals("finish"))
      pageName =  onFinish(pageInfo);
    else if (event.equals("show"))
    {
      ((AdminRequests)getBean(pageInfo)).setHideShow(true);
      // show and hide set the hide/show flag on the AdminRequests bean and redisplay the page
      // named by pageName. getBean returns that bean type when pageName is ADMIN_REQ_PAGE.
      pageName = request.getParameter("pageName");
    }
    else if (event.equals("hide"))
    {
      ((AdminRequests)getBean(pageInfo)).setHideShow(false);
      pageName = request.getParameter("pageName");
    }
    else if (event.equals("changeMDS"))
      pageName = CHANGE_MDS_PAGE;
    else if (event.indexOf("changeStatus") != -1) //Changes status of a Master Group, event can be reset,suspend or resume
      pageName = onChangeStatus(pageInfo);
    else
      pageName = super.onEvent(event, pageInfo);

    // A null return tells the framework to follow the PageForward that the handler registered.
    return pageName;
  }

  /**
   * Gets the user selected Object Types
   *
   * @param pageInfo the pageInfo context
   * @param bean the master group bean
   */
  private String[] getSelectedObjectTypes(PageInfo pageInfo,MasterGroup bean)
  {
    List types = new ArrayList();
    String table = pageInfo.getServletRequest().getParameter("table");
    if (table != null && "on".equals(table))
      types.add("table");
    String view = pageInfo.getServletRequest().getParameter("view");
    if (view != null && "on".equals(view))
      types.add("view");
    String index = pageInfo.getServletRequest().getParameter("index");
    if (index != null && "on".equals(index))
      types.add("index");
    String trigger = pageInfo.getServletRequest().getParameter("trigger");
    if (trigger != null && "on".equals(trigger))
      types.add("trigger");
    String synonym = pageInfo.getServletRequest().getParameter("synonym");
    if (synonym != null && "on".equals(synonym))
      types.add("synonym");
    String function = pageInfo.getServletRequest().getParameter("function");
    if (function != null && "on".equals(function))
      types.add("function");
    String packagehead = pageInfo.getServletRequest().getParameter("package1");
    if (packagehead != null && "on".equals(packagehead))
      types.add("package");
    String packagebody = pageInfo.getServletRequest().getParameter("packagebody");
    if (packagebody != null && "on".equals(packagebody))
      types.add("packagebody");
    String procedure = pageInfo.getServletRequest().getParameter("procedure");
    if (procedure != null && "on".equals(procedure))
      types.add("procedure");

    // Converting the list contents into a String Array
    String [] tmp = new String[types.size()];
    tmp = (String [])types.toArray(tmp);

    return tmp;
  }  

  /**
   * Handles the first variant of Add Object functionality ,when the user searches for an object name
   *
   * @param pageInfo the pageInfo context
   */
  protected String onAddObject1(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The form is submitted first so that the checkbox state and the table selection are copied
    // into the AddObjectBean and the selected object list before the selected indices are read.
    onSubmitForm(pageInfo);
    MasterGroup masterGrp = (MasterGroup)getBean(pageInfo);
    SelectedObjectList uiDS = getSelectedObjList(pageInfo);
    // These indices were stored on the selected object list by saveSelectedIndexes during
    // onSubmitForm.
    List selIndices = uiDS.getSelectedIndices();
    AddObjectBean addObjBean = getAddObjectBean(pageInfo);

    // With rows selected, the objects are added to the group's working set only when an object
    // type is also chosen. The primary key check then runs in either case, filling errors with
    // details.
    if (selIndices.size()!=0)
    {
      if (addObjBean.isObjectTypeSelected())
     	  MasterGroupCommandUtil.getInstance().
            addObjects(getEMConnection(pageInfo),uiDS,masterGrp,addObjBean,selIndices);
      Hashtable errors = new Hashtable();
      // checkForPrimaryKeys returns true when a chosen table lacks a primary key. The errors table
      // it is given is the one placed on the request below.
      boolean missingKey  = MasterGroupCommandUtil.getInstance().checkForPrimaryKeys(getEMConnection(pageInfo),addObjBean,errors);

 			// On a missing key nothing is saved to the group. Selections are cleared and the bean
 			// is flagged, so setRequestAttributes adds primaryKeyTableList and the user can choose
 			// alternate key columns before submitting again.
 			if (missingKey)
      {
      	// Have a pop up recongnize that we need the primary key fixed
        ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());
        errors.put("",rb.getString("MISSING_PRIMARY_KEY_MSG"));
        request.setAttribute("errors",errors);
        uiDS.clearSelectedIndexes();
        addObjBean.setMissingPrimaryKey(true);
        // Stays on the current Add Objects page instead of returning to fromPage.
        return request.getParameter("pageName"); 
      }
        // Reached only when every selected table has a primary key; the bean's chosen objects are
        // then written into the master group.
        MasterGroupCommandUtil.getInstance().saveSelectedObjToMG(getEMConnection(pageInfo),masterGrp,addObjBean);
    }
    else
    {
       		// With no table rows selected, whatever the AddObjectBean already holds is still saved
       		// into the group.
       		MasterGroupCommandUtil.getInstance().saveSelectedObjToMG(getEMConnection(pageInfo),masterGrp,addObjBean);
    }

    // Add the selected objects to the repobjects List
    getRepObjectsList(pageInfo);
    // Dropping the bean makes the next Add Objects visit start from the defaults in
    // getAddObjectBean.
    removeCachedObject(pageInfo,"addObjectBean");

    // Goes back to the step or tab whose name was carried as fromPage.
    return request.getParameter("fromPage");
  }

  /**
   * Method for handling the actions defined in the Detail Admin Req page (eg. Apply Local)
   *
   * @param pageInfo the <code>PageInfo</code> object
   */
  protected String onApplyAdminAction(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // action is read only after the selection check, so with no rows selected an absent action
    // parameter is never compared.
    String action = request.getParameter("action");

    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());
    Hashtable errors = new Hashtable();
    AdminRequests bean = getAdminRequestsBean(pageInfo);

    // The dataset name must match the table name "adminReqList" that setRequestAttributes and
    // getUIXDataSource use for this page.
    ServletRequestDataSet dset = new ServletRequestDataSet(request,"adminReqList");
    int [] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

    // With nothing selected only an info message is set. errors stays empty, so the bean is still
    // repopulated below.
    if (selIndices.length == 0 )
    {
      Hashtable infos = new Hashtable();
      infos.put("mainText","No Request Selected");
      request.setAttribute("infos",infos);
    }
    else if (action.equals("purge"))
    {
      Map reqTypes = bean.getAdminRequests();
      try
      {
        // Purge works on the selected rows, resolving them through the cached AdminRequestList. A
        // SQL failure leaves the cache in place because errors is no longer empty.
        MasterGroupCommandUtil.getInstance().purgeAdminRequest(getEMConnection(pageInfo),
                      bean.getMasterGroup(),selIndices,getAdminRequestList(pageInfo));
      }
      catch(java.sql.SQLException sqe)
      {
        errors.put("titleText",rb.getString("ERRORS"));
        errors.put("mainText",sqe.toString());
        request.setAttribute("errors",errors);
      }
    }
    else if (action.equals("applyLocal") || action.equals("applyAll") )
    {
      try
      {
        // applyLocal maps to false and applyAll to true. Apply works on the whole group and does
        // not receive the selected indices.
        boolean atAllSites = action.equals("applyAll");
        MasterGroupCommandUtil.getInstance().
          applyAdminRequest(getEMConnection(pageInfo),bean.getMasterGroup(),atAllSites);
      }       
      catch(java.sql.SQLException sqe)
      {
        errors.put("titleText",rb.getString("ERRORS"));
        errors.put("mainText",sqe.toString());
        request.setAttribute("errors",errors);
      }
    }    
    
    // Runs after any action that did not fail, including an unknown action and the empty-selection
    // case. The bean is reloaded from the database and the list cache dropped so the table is
    // rebuilt on render.
    if(errors.isEmpty())
    {
      // Repopulate the Admin Requests as no errors were encountered
      String grpName = bean.getMasterGroup();
      MasterGroupCommandUtil.getInstance().
                populateAdminReqsBean(getEMConnection(pageInfo),bean,grpName);
      removeCachedObject(pageInfo, ADMIN_REQS_LIST);
    }

    // The admin request page is returned in every case, with errors or infos on the request when
    // they were set.
    return ADMIN_REQ_PAGE; //Reload the same Page , the selections will still be persisted
  }

  /**
   * Method for handling the Edit event on a Master group
   *
   * @param pageInfo the <code>PageInfo</code> object
   */
  protected String onEdit(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Recorded so that getCancelURL and onCancel know whether the edit started from the admin
    // list.
    createMGCalledFrom = request.getParameter("from");

    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());
    MasterGroup bean = (MasterGroup)getBean(pageInfo);
    

    // Change the Resume MG to be a quiesced event
    if (bean.getReplicationStatus().equalsIgnoreCase(rb.getString("NORMAL")))
    {
      try
      {
        // A group whose status equals the localized NORMAL text is passed with its current status
        // to changeReplicationStatus before editing. The comparison uses bundle text, so the
        // bean's status must hold the localized display value.
        MasterGroupCommandUtil.getInstance().changeReplicationStatus(getEMConnection(request),
                               pageInfo,bean.getGrpName(),bean.getReplicationStatus());
      }
      catch(Exception sqe)
      {
        // Any exception, not only SQLException, keeps the user on the calling page with the
        // message shown.
        Hashtable errors = new Hashtable();
        errors.put("titleText",rb.getString("ERRORS"));
        errors.put("mainText",sqe.toString());
        request.setAttribute("errors",errors);
        return request.getParameter("pageName");
      }
    }
    // Editing always opens on the General tab.
    return EDIT_MG_GEN_TAB;
  }

  /**
   * Handling the Edit MG functionality when invoked from the Master group List page
   *
   * @param pageInfo the pageInfo context
   */
  protected String handleEditMG(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MasterGroupList list =  getMasterGroupList(pageInfo);
    // getSelectedIndex turns the table's page-relative selection into an absolute row, or gives -1
    // when nothing is selected.
    int selectedIndex = getSelectedIndex(pageInfo);

    String grpName="";
    String currStatus="";
    String isMasterDefSite="";
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());
    // List columns 0, 1 and 2 hold the group name, replication status and master definition site
    // flag.
    if (selectedIndex != -1 && list != null)
    {
      grpName = (String)list.getDataAt(selectedIndex,0);
      currStatus = (String)list.getDataAt(selectedIndex,1);
      isMasterDefSite = (String)list.getDataAt(selectedIndex,2);
    }
    else
    {
      // With no table selection, the same three values come from request parameters of the same
      // names.
      grpName= request.getParameter("grpName");
      currStatus = request.getParameter("currStatus");
      isMasterDefSite = request.getParameter("isMasterDefSite");    
    }

    // A group in NORMAL status goes to the confirmation page, with the three values set as
    // attributes so that page can carry them forward.
    if (currStatus.equalsIgnoreCase(rb.getString("NORMAL")))
    {
      request.setAttribute("grpName",grpName);
      request.setAttribute("currStatus",currStatus);
      request.setAttribute("isMasterDefSite",isMasterDefSite);
      request.setAttribute("otype","MGRP_TYPE");
      return EDIT_CONFIRM_PAGE;
    }
    else
{
        HashMap props = new HashMap();
        props.put("event", "edit");
        props.put("from", "admin");
        props.put("grpName", grpName);
        props.put("otype", "MGRP_TYPE");
        // Any other status redirects straight to the edit event for this group, marked as coming
        // from the admin list.
        String baseURL = URLUtil.getURL(request.getContextPath()
          + "/console/database/dist/advRepl/masterGroup", props);
        baseURL = ParamUtil.appendParams(baseURL, "target,type", request);
    // target and type are appended so the redirected request keeps the current target context.
    setPageForward(pageInfo, new PageForward(baseURL,true));
    // Returning null makes onEvent hand back no page name, and the registered forward is used
    // instead.
    return null;
    }
  }    

  /**
   * Handling events Reset,Quiesce and Resume of the Replication Status in the Parent Page
   *
   * @param pageInfo the pageInfo context
   */
  protected String onChangeStatus(PageInfo pageInfo) throws ServletException, IOException
  {
    // The event parameter carries the event name, group name and current status separated by '&'
    HttpServletRequest request = pageInfo.getServletRequest();
    // onEvent sends any event containing "changeStatus" here. For example,
    // "changeStatus&MG1&NORMAL" yields the tokens "changeStatus", "MG1" and "NORMAL".
    String event = request.getParameter("event");
    StringTokenizer st = new StringTokenizer(event, "&");
    event = st.nextToken();
    // The group name passes through SimpleSQLName before it reaches the status-change SQL.
    String grpName = SQLCheckUtil.SimpleSQLName(st.nextToken());
    String currStatus = st.nextToken();
    try
    {
      MasterGroupCommandUtil.getInstance().
                changeReplicationStatus(getEMConnection(pageInfo),pageInfo,grpName,currStatus);
    }
    catch (java.sql.SQLException sqe)
    {
      ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());

      // Create the proper error messages
      Hashtable errors = new Hashtable();
      errors.put("titleText",rb.getString("ERRORS"));
      errors.put("mainText",sqe.toString());
      request.setAttribute("errors",errors);
    }
    // The list is marked for reload whether or not the change succeeded, so the page shows the
    // status as stored.
    reloadMasterGroupList = true;
    return request.getParameter("pageName");
  }

  /**
   * Method for handling Remove in the Master Group List page
   *
   * @param pageInfo the  <code>PageInfo</code> object
   *
   */
  protected String onRemoveMG(PageInfo pageInfo) throws ServletException, IOException
  {
    MasterGroupList list =  null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // groupName is the name onDelete placed on the confirmation page. It passes through
    // SimpleSQLName before use in SQL.
    String grpName = SQLCheckUtil.SimpleSQLName(request.getParameter("groupName"));

    String dropAllObjects = request.getParameter("dropAllObjects");
    String deleteFromAllMS = request.getParameter("deleteFromAllMS");

    // A checkbox parameter is present only when ticked, so presence alone maps to true.
    boolean opt1 = dropAllObjects!=null;
    boolean opt2 = deleteFromAllMS!=null;

    try
    {
      MasterGroupCommandUtil.getInstance().removeMasterGroup(getEMConnection(pageInfo),grpName,opt1,opt2);
    }
    catch(java.sql.SQLException sqe)
    {
      // The message is kept in a field rather than on this request; setRequestAttributes shows it
      // when the list page renders and then clears it.
      removeMGSQLException = sqe.toString();
    }

    // The cached list is trimmed only when no error is pending, so the removed group disappears
    // without a new query.
    if (removeMGSQLException == null)
    {
      // Remove the deleted master group from the list
      list = getMasterGroupList(pageInfo);
      list.remove(grpName);
    }

    // Returning to the Master Group List page to remove the pop up
    return MASTER_GROUP_LIST_PAGE;
  }  

   /**
   * Method for handling Remove
   *
   * @param pageInfo the  <code>PageInfo</code> object
   *
   * @return the next page to be displayed
   */
  protected String onRemove(PageInfo pageInfo) throws ServletException, IOException
  {
    // Submitting first saves the current table selection and row edits into the cached lists
    // before rows are removed.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Sites can be removed from wizard step 3 or from the Sites tab; objects from step 2 or the
    // Objects tab.
    if (pageName.equals(CREATE_MASTER_GROUP_STEP3) || pageName.equals(EDIT_MG_SITES_TAB))
    {
      DBLinkList list =  getDBLinkList(pageInfo);
      MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
      // The group's link-to-site map is keyed by site name and is kept in step with the table as
      // rows are removed.
      Map linkToSites = mgrp.getLinkToMasterSites();
      ServletRequestDataSet dset = new ServletRequestDataSet(request,"dbLinkList");
      // Selected indices are relative to the visible block. For example, with startIndex 11 and
      // selected index 2, the row read is 11 + 2 - 1 = 12.
      int [] selIndices =  MultipleSelectionBean.getSelectedIndices(dset);
      // Names are collected first and removed in a second loop, so removing a row does not shift
      // the positions of rows still being read.
      String [] removedSites = new String[selIndices.length];


      for (int i=0;i<selIndices.length;i++)
      {
        String siteName = (String)list.getDataAt(list.getStartIndex()+selIndices[i]-1,0);
        removedSites[i] = siteName;
        System.out.println("Removing from linksToSites: "+siteName+(list.getStartIndex()+selIndices[i]));
        linkToSites.remove(siteName);
      }

      // Rows are removed from the table by site name.
      for (int i=0;i<removedSites.length;i++)
        list.remove(removedSites[i]);

      System.out.println("Before startIndex => "+list.getStartIndex()); 
      // When the remaining row count is an exact multiple of the block size and the view is past
      // the first block, it steps back one block. For example, with block size 10, deleting the
      // only row on the page starting at 11 leaves 10 rows, and the start becomes 1.
      if ((list.getRowCount()%list.getBlockSize()) == 0 && list.getStartIndex() > list.getBlockSize())
        list.setStartIndex(list.getStartIndex() - list.getBlockSize());

      System.out.println("After startIndex => "+list.getStartIndex()); 
      if (mgrp.isCreating())
        return CREATE_MASTER_GROUP_STEP3;
      else
        return EDIT_MG_SITES_TAB;
    }
    else if (pageName.equals(CREATE_MASTER_GROUP_STEP2) || pageName.equals(EDIT_MG_OBJ_TAB))
    {
      // The objects table uses the same relative-to-absolute row arithmetic and the same paging
      // step-back as the sites branch.
      RepObjectsList list =  getRepObjectsList(pageInfo);
      MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
      ServletRequestDataSet dset = new ServletRequestDataSet(request,"repObjectsList");
      int [] selIndices =  MultipleSelectionBean.getSelectedIndices(dset);
      Map primaryKeyTab = mgrp.getPrimaryKeyTables();

      String [] removedObjects = new String[selIndices.length];

      for (int i=0;i<selIndices.length;i++)
      {
        // In the objects table, column 1 holds the schema and column 0 the object name.
        String sname = (String)list.getDataAt(list.getStartIndex()+selIndices[i]-1,1);
        String oname = (String)list.getDataAt(list.getStartIndex()+selIndices[i]-1,0);
        removedObjects[i] = oname;
        // Primary-key choices are keyed as schema + "?" + object, the same format applyUIChanges
        // writes.
        primaryKeyTab.remove(sname+"?"+oname);
      }

      // Rows are removed by object name only.
      for (int i=0;i<removedObjects.length;i++)
        list.remove(removedObjects[i]);

      if ((list.getRowCount()%list.getBlockSize()) == 0 && list.getStartIndex() > list.getBlockSize())
        list.setStartIndex(list.getStartIndex() - list.getBlockSize());

      // Returns to the step or tab the removal came from.
      if (mgrp.isCreating())
        return CREATE_MASTER_GROUP_STEP2;
      else
        return EDIT_MG_OBJ_TAB;
    }
    // Pages outside the two branches get a null page name.
    return null;
  }

  /**
   * Method to handle Search in the Add MS or Change MDS pages
   *
   * @param pageInfo the <code>PageInfo</code> context
   */
  protected String handleSearch(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // pageName is read before onSubmitForm so the same page is shown again after the search fields
    // are stored.
    String pageName = request.getParameter("pageName");
    // For the Add DB Link pages this stores the link type in the bean and calls
    // getAvailableDBLinkList, which reloads the list when the search values changed.
    onSubmitForm(pageInfo);
    return pageName;
  }

  /**
   * Method for handling Add DBLink
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   * @return the next page to be displayed
   */
  protected String onAddDBLink(PageInfo pageInfo) throws ServletException, IOException
  {
    //Reload the available DBlinklist for both create and edit
    //Reset the search type and criteria

    onSubmitForm(pageInfo);
    MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
    // The available-links cache is dropped so the page loads a fresh list each time it is opened.
    removeCachedObject(pageInfo,AVAIL_DB_LINK_BEAN);
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());

    // The search resets to all link types with an empty name. These prev values are what
    // getAvailableDBLinkList uses for its first load.
    prevLinkType = rb.getString("ALL_LINKS");
    mgrp.setLinkType(prevLinkType);
    // An empty name matches what getAvailableDBLinkList compares against, so the first search with
    // a typed name triggers a reload.
    prevLinkName = ""; 

    if (mgrp.isCreating())
      return ADD_DBLINK_PAGE_CREATE;
    else
      return ADD_DBLINK_PAGE_EDIT;
  }

  /**
   * Method for handling Create
   *
   * @param pageInfo the <code>PageInfo</code> object
   */
  protected String onCreate(PageInfo pageInfo) throws ServletException, IOException
  {
    // The origin of the wizard is stored for getCancelURL, which sends "setup" back to setup and
    // "admin" back to the list.
    createMGCalledFrom = pageInfo.getServletRequest().getParameter("from");

    // Only a create started from the admin list checks that the logged-in user has replication
    // admin rights.
    if(createMGCalledFrom.equals("admin"))
    {
      String loggedInUser = getLoggedInUserName(pageInfo);
      // The check uses the logged-in user name together with the current connection.
      boolean validUser = MasterGroupCommandUtil.getInstance().isRepadminLoggedIn(getEMConnection(pageInfo),loggedInUser);
      if (!validUser)
      {
        // Report that the logged in user cannot create the Master Group
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());
        errors.put("titleText",rb.getString("ERRORS"));
        errors.put("mainText",rb.getString("INVALID_USER_CREATEMG"));
        pageInfo.getServletRequest().setAttribute("errors",errors);
        return MASTER_GROUP_LIST_PAGE;
      }
    }
    // Any other origin, or a user who passes the check, goes to step 1.
    return CREATE_MASTER_GROUP_STEP1;
  }

  /**
   * Method for Adminstrative Requests - Execute DDL At option
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   * @return the next page to be displayed
   */
   protected String onExecuteAt(PageInfo pageInfo) throws ServletException, IOException
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());
     // The form submission copies the DDL text into the AdminRequests bean; its returned table is
     // reused to carry SQL errors.
     Hashtable errors = onSubmitForm(pageInfo);
     AdminRequests bean = getAdminRequestsBean(pageInfo);

     // The dataset name must match the "masterSiteList" table that setRequestAttributes fills from
     // getMasterSiteDestinations.
     ServletRequestDataSet dset = new ServletRequestDataSet(request,"masterSiteList");
     int [] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

     if (selIndices.length == 0 )
     {
       Hashtable infos = new Hashtable();
       infos.put("mainText","No Master Sites Selected");
       request.setAttribute("infos",infos);
     }
     else
     {
       // ddlText is read from the bean after onSubmitForm has stored the submitted text.
       String ddlText = bean.getDdlText();
       try
       {
         // The selected indices are resolved against the cached master site destinations, so the
         // sites list must still match what the page displayed.
         MasterGroupCommandUtil.getInstance().executeDDLAtMasterSites(getEMConnection(pageInfo),
                                bean.getMasterGroup(),ddlText,selIndices,getMasterSiteDestinations(pageInfo));
       }
       catch(java.sql.SQLException sqe)
       {
         errors.put("titleText",rb.getString("ERRORS"));
         errors.put("mainText",sqe.toString());
         request.setAttribute("errors",errors);
       }
     }
     // The admin request page is shown again in every case, with errors or infos set when they
     // apply.
     return ADMIN_REQ_PAGE; //Reload the same Page , the selections will still be persisted
  }

  /**
   * Method for handling OnFinish
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   */
  protected String onFinish(PageInfo pageInfo) throws ServletException, IOException
  {
    try
    {
      // The master group bean already holds the choices from all wizard steps when
      // createMasterGroup runs.
      EMConnection conn = getEMConnection(pageInfo);
      MasterGroupCommandUtil.getInstance().createMasterGroup(conn,(MasterGroup)getBean(pageInfo));
    }
    catch(Exception e)
    {
      Hashtable errors = new Hashtable();
      // Any failure is reported under the key "error", and the user stays on the page that pressed
      // Finish.
      errors.put("error",e.toString());
      pageInfo.getServletRequest().setAttribute("errors",errors);
      return pageInfo.getServletRequest().getParameter("pageName");
    }
    // After a successful create the list is marked for reload so the new group appears.
    reloadMasterGroupList = true;
    return MASTER_GROUP_LIST_PAGE;
  }

  /**
   * Returns the bean for the current request: the admin requests bean for the
   * admin request pages, the master group bean otherwise.
   *
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");

    // Events that are null, blank, delete, editMG or removeMG return a plain Object, so no master
    // group is loaded. The instanceof checks elsewhere then fail for it.
    if ((event != null) && (event.trim().length() != 0) &&
        !event.equals("delete") && !event.equals("editMG") && !event.equals("removeMG"))
    {
      // For example, event "viewAdminReq" or "goto" with pageName ADMIN_REQ_PAGE yields
      // AdminRequests, while "goto" with pageName EDIT_MG_GEN_TAB yields the master group bean
      // from super.getBean.
      if (!event.equals("viewAdminReq") && !event.equals("viewAdminReqDetail") &&
          (pageName == null || !pageName.equals(ADMIN_REQ_PAGE)))
      {
        return super.getBean(pageInfo);
      }
      return getAdminRequestsBean(pageInfo);
    }
    else
    {
      // The placeholder lets callers such as getPageHeader and setRequestAttributes run on the
      // list page without instantiating a group.
      return new Object();
    }
  }

  /**
   * Fetches the AdminRequestList Object (Table ui data source) from the Session
   * If one is not there , then we create one by calling the MasterGroupCommandUtil populateAdminReqList function
   *
   * @param pageInfo the <code>PageInfo</code> context
   *
   * @return the AdminRequestList object
   */
  protected AdminRequestList getAdminRequestList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // A cached list is returned as is. onEvent's initial branch and a successful
    // onApplyAdminAction remove it to force a rebuild.
    AdminRequestList uiDS = (AdminRequestList) getCachedObject(pageInfo, ADMIN_REQS_LIST);
    if (uiDS == null)
    {
      // create a new instance of AdminReqs and then populate it
      uiDS = new AdminRequestList();  
      // The cast needs getBean to give an AdminRequests bean, which holds when the event or
      // pageName is one of the admin request cases.
      AdminRequests bean = (AdminRequests)getBean(pageInfo);
      MasterGroupCommandUtil.getInstance().populateAdminReqList(pageInfo,bean,uiDS);
      setCachedObject(pageInfo, ADMIN_REQS_LIST, uiDS);
    }
    return uiDS;
  }

  /**
   * Fetches the AdminRequests Object (Bean) from the Session
   * If one is not there , then we create one by calling the MasterGroupCommandUtil.populateAdminReqsBean fuction
   *
   * @param pageInfo the <code>PageInfo</code> context
   *
   * @return the AdminRequests object
   */
  protected AdminRequests getAdminRequestsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String grpName = request.getParameter("grpName");
    String masterDef = request.getParameter("isMasterDef");
    String error = request.getParameter("error");

    // A cached bean is returned even when the request names another group. Switching groups
    // depends on onEvent's initial branch removing ADMIN_REQS_BEAN.
    AdminRequests bean = (AdminRequests) getCachedObject(pageInfo, ADMIN_REQS_BEAN);
    grpName = SQLCheckUtil.SimpleSQLName(grpName);

    // A new bean is only built when the request carries a non-empty grpName; isMasterDef must
    // also be present, or equalsIgnoreCase below fails on null.
    if (bean == null && (grpName != null && !grpName.trim().equalsIgnoreCase("")))
    {
      // With no cached bean and no usable grpName, the method returns null.
      bean = new AdminRequests();
      bean.setMasterGroup(grpName);

      // Only a case-insensitive "YES" marks the group's site as the master definition site.
      boolean isMasterDef = masterDef.equalsIgnoreCase("YES");
      bean.setMasterDefSite(isMasterDef);

      // The mere presence of the error parameter marks the bean as an error-request view.
      boolean isErrorReq = error!=null;

      bean.setError(isErrorReq);

      // The bean is cached before its requests are loaded, so later calls reuse it without another
      // query.
      setCachedObject(pageInfo, ADMIN_REQS_BEAN, bean);

      //*Invoke method to put all the selected Admin Requests into the bean itself,to be accessed from the Detail page
      MasterGroupCommandUtil.getInstance().populateAdminReqsBean(getEMConnection(pageInfo),bean,grpName);
    }
    // Returns the cached bean, the newly built one, or null when neither was possible.
    return bean;
  }  

  /**
   * Returns an array containing links in the navigator path.
   * @return an array of links for the navigator path
   * @see Link for more information on a link entry.
   *
   * @param pageInfo the PageInfo context
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled()) s_log.debug("SetupController : getNavigatorPath : IN");

    HttpServletRequest request = pageInfo.getServletRequest();

    Vector linksVec = new Vector();
    // Links are chosen by the rendered page's file name, not by the pageName request parameter.
    String pageName = pageInfo.getFileName();

    /** The confirmation and Show SQL pages get no parent links */
    if (!pageName.equals(DELETE_CONFIRM_PAGE) && !pageName.equals(EDIT_CONFIRM_PAGE)
        && !pageName.equals(CREATE_MG_SHOW_SQL))
    {
      // For example, on CHANGE_MDS_PAGE the path is the parent links, then Replication Management,
      // Master Group, the Edit group link (sites tab), and the trailing empty link.
      linksVec = super.getNavigatorPaths(pageInfo);
      addARManagementLink(pageInfo, linksVec);
      // On the list page itself the Master Group link is left out.
      if (!pageName.equals(MASTER_GROUP_LIST_PAGE))
        addMasterGroupLink(pageInfo, linksVec);
    }

    /** Add Master Group : Edit Master Group Name in the edit Mode**/
    if (pageName.equals(EDIT_ADD_OBJECTS_PAGE) )
      addEditMasterGroupNameLink(pageInfo, linksVec);

    //** Add DB Link and Change Master definition page has link only to Master group : Master Group
    if (pageName.equals(ADD_DBLINK_PAGE_EDIT) || pageName.equals(CHANGE_MDS_PAGE) )
      addEditMasterGroupNameLink(pageInfo, linksVec);

    //** For Administrative Request Detail page
    if (pageName.equals(ADMIN_REQ_DETAIL_PAGE) )
      addAdminReqPageLink(pageInfo, linksVec);

    // Every path ends with an entry that has empty text and destination, including the
    // confirmation and Show SQL pages, whose path is otherwise empty.
    addDummyLink(pageInfo, linksVec);

    Link[] path = new Link[linksVec.size()];
    linksVec.copyInto(path);

    if (s_log.isDebugEnabled()) s_log.debug("SetupController : getNavigatorPath : OUT");

    return path;
  }

  /**
   * show the help topic for each page.
   * @return help topic for the current page
   *
   * @param pageInfo the PageInfo context
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;
    // Each page is mapped to a fixed help topic key. Some edit-mode and confirmation pages get an
    // empty topic, and pages not listed fall back to the parent controller.
    if(pageName.equals(MASTER_GROUP_LIST_PAGE))
    {
      topic = "advrp_cs_administration_master_groups";
    }
    else if (pageName.equals(VIEW_MASTER_GROUP))
    {
      topic = "advrp_cs_administration_view_master_groups";
    }
    else if (pageName.equals(EDIT_MG_GEN_TAB))
    {
      topic = "advrp_cs_administration_edit_master_group_general";
    }
    else if (pageName.equals(EDIT_MG_OBJ_TAB))
    {
      topic = "advrp_cs_administration_edit_master_group_objects";
    }
    else if (pageName.equals(EDIT_MG_SITES_TAB))
    {
      topic = "advrp_cs_administration_edit_master_group_master_sites";
    }
    else if (pageName.equals(EDIT_ADD_OBJECTS_PAGE))
    {
      // Empty topics are returned as "" rather than passed to the parent controller.
      topic = "";
    }
    else if (pageName.equals(ADD_DBLINK_PAGE_EDIT))
    {
      topic = "";
    }
    else if (pageName.equals(EDIT_CONFIRM_PAGE))
    {
      topic = "";
    }
    else if (pageName.equals(CHANGE_MDS_PAGE))
    {
      topic = "advrp_cs_administration_master_groups_change_master_definition_site";
    }
    else if (pageName.equals(CREATE_MASTER_GROUP_STEP1))
    {
      topic = "advrp_cs_create_master_group_general";
    }
    else if (pageName.equals(CREATE_MASTER_GROUP_STEP2))
    {
      topic = "advrp_cs_create_master_group_add_objects";
    }
    else if (pageName.equals(CREATE_MASTER_GROUP_STEP3))
    {
      topic = "advrp_cs_create_master_group_add_master_sites";
    }
    else if (pageName.equals(CREATE_MASTER_GROUP_STEP4))
    {
      topic = "advrp_cs_create_master_group_review";
    }
    else if (pageName.equals(ADD_DBLINK_PAGE_CREATE))
    {
      topic = "advrp_cs_create_master_group_add_master_sites_add";
    }
    else if (pageName.equals(CREATE_ADD_OBJECTS_PAGE))
    {
      topic = "advrp_cs_create_master_group_add_objects_page";
    }
    else if (pageName.equals(ADMIN_REQ_PAGE))
    {
      topic = "advrp_cs_administrative_requests";
    }
    else if (pageName.equals(ADMIN_REQ_DETAIL_PAGE))
    {
      topic = "advrp_cs_administrative_requests_details";
    }
    else if (pageName.equals(DELETE_CONFIRM_PAGE))
    {
      topic = "";
    }
    else if (pageName.equals(CREATE_MG_SHOW_SQL))
    {
      topic = "advrp_cs_create_master_group_show_sql";
    }
    else
    {
      // Only pages not matched above reach the parent's topic lookup.
      topic = super.getHelpTopic(pageInfo);
    }

    return topic;
  }

  private void addAdminReqPageLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);
    Map map = new HashMap();
    // Every link carries target and type so the linked page keeps the current target context.
    map.put("target", request.getParameter("target"));
    map.put("type", request.getParameter("type"));
    map.put("event", "viewAdminReq");
    // The link reopens the admin request list for the bean's group. getBean yields AdminRequests
    // on the detail page because of its viewAdminReqDetail event.
    map.put("grpName", ((AdminRequests) getBean(pageInfo)).getMasterGroup());
    String destination = URLUtil.getURL(request.getContextPath()
          + "/console/database/dist/advRepl/masterGroup", map);
    // The link text uses the same header pattern as the admin request page, filled with the group
    // name.
    MessageFormat msgFmt = new MessageFormat(rb.getString("ADMIN_REQ_HEADER"));

    Object[] args = new Object[]
    {
      ((AdminRequests) getBean(pageInfo)).getMasterGroup()};
    Link link = new Link();
    link.setText(msgFmt.format(args));
    link.setDestination(destination);
    linksVec.add(link);
  }

 private void addDummyLink(PageInfo pageInfo, Vector linksVec)
  {
    Link link = new Link();
    // Empty text and destination are set explicitly rather than left unset.
    link.setText("");
    link.setDestination("");
    linksVec.add(link);
  }
   /**
   * Adds the A/R Management Link to the NAV bar
   *
   * @param pageInfo the PageInfo object
   * @param linksVec the Link Vector
   */
  private void addARManagementLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);
    Map map = new HashMap();
    map.put("target", request.getParameter("target"));
    map.put("type", request.getParameter("type"));
    // Points to the replication administration home for the current target.
    String destination = URLUtil.getURL(request.getContextPath()
      + "/console/database/dist/advRepl/advReplicationAdmin", map);
    Link link = new Link();
    link.setText(rb.getString("AR_MANAGEMENT"));
    link.setDestination(destination);
    linksVec.add(link);
  }

   /**
   * Adds the Master group Link to the NAV bar
   *
   * @param pageInfo the PageInfo object
   * @param linksVec the Link Vector
   */
  private void addMasterGroupLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);
    Map map = new HashMap();
    map.put("target", request.getParameter("target"));
    map.put("type", request.getParameter("type"));
    // The destination has no event, so it enters onEvent's initial branch, which resets the admin
    // caches and reloads the list.
    String destination = URLUtil.getURL(request.getContextPath()
      + "/console/database/dist/advRepl/masterGroup", map);
    Link link = new Link();
    link.setText(rb.getString("MASTER_GROUP"));
    link.setDestination(destination);
    linksVec.add(link);
  }


  /**
   * Adds the Edit Master Group Link to the NAV bar
   *
   * @param pageInfo the PageInfo object
   * @param linksVec the Link Vector
   */
  private void addEditMasterGroupNameLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);
    MasterGroup bean = (MasterGroup)getBean(pageInfo);

    String pageName = pageInfo.getFileName();
    String value ="";

    // value picks the tab that handleGoto opens: 3 for Sites from Add DB Link or Change MDS, 2 for
    // Objects from Add Objects, 1 for General otherwise.
    if (pageName.equals(ADD_DBLINK_PAGE_EDIT) || pageName.equals(CHANGE_MDS_PAGE))
      value="3";
    else if (pageName.equals(EDIT_ADD_OBJECTS_PAGE) )
      value="2";
    else
      value="1";

    Map map = new HashMap();
    map.put("target", request.getParameter("target"));
    map.put("type", request.getParameter("type"));
    // A "goto" event is routed to handleGoto, which submits the current form before switching
    // tabs.
    map.put("event", "goto");
    map.put("value",value);
    String destination = URLUtil.getURL(request.getContextPath()
      + "/console/database/dist/advRepl/masterGroup", map);
    Link link = new Link();
    // The link text is the edit header filled with the group's name.
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_MG_PAGE_HEADER"));
    Object [] args = new Object [] {bean.getGrpName()};
    String editMGHeader = msgFmt.format(args);
    link.setText(editMGHeader);
    link.setDestination(destination);
    linksVec.add(link);
  }

  /**
   * Returns the Page Header for the page .
   *
   * @param pageInfo PageInfo
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    Object bean = getBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), pageInfo.getServletRequest());

    // Fixed pages are checked first; the bean type decides the header only for the remaining
    // pages.
    if (pageName.equals(MASTER_GROUP_LIST_PAGE))
      return rb.getString("MASTER_GROUP");
    else if (pageName.equals(ADMIN_REQ_PAGE) )
    {
      MessageFormat msgFmt = new MessageFormat(rb.getString("ADMIN_REQ_HEADER"));
      Object [] args = new Object [] {((AdminRequests)bean).getMasterGroup()};
      return msgFmt.format(args);
    }
    else if (pageName.equals(ADMIN_REQ_DETAIL_PAGE))
    {
      // The detail page's key must contain a '%'; the header shows the part before the first one.
      // For example, key "A%B" gives "A".
      String key = pageInfo.getServletRequest().getParameter("key");
      int index = key.indexOf("%");
      MessageFormat msgFmt = new MessageFormat(rb.getString("ADMIN_REQ_DETAIL_HEADER"));
      Object [] args = new Object [] {key.substring(0,index)};
      return msgFmt.format(args);
    }
    else if (pageName.equals(CREATE_ADD_OBJECTS_PAGE) || pageName.equals(EDIT_ADD_OBJECTS_PAGE) )
      return rb.getString("ADD_OBJ");
    else if (bean instanceof MasterGroup)
    {
      // In edit mode most pages show the "edit group" header, with exceptions for Add Master Site,
      // Change MDS and View.
      if (!((MasterGroup)bean).isCreating())
      {
        MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_MG_PAGE_HEADER"));
        Object [] args = new Object [] {((MasterGroup)bean).getGrpName()};
        String editMGHeader = msgFmt.format(args);

        if (pageName.equals(ADD_DBLINK_PAGE_EDIT))
          return rb.getString("ADD_MS");
        else if (pageName.equals(CHANGE_MDS_PAGE))
          return rb.getString("CHANGE_MDS_HEADER");
        else if (pageName.equals(VIEW_MASTER_GROUP))
        {
          msgFmt = new MessageFormat(rb.getString("VIEW_MG_HEADER"));
          return msgFmt.format(args);
        }
        else
          return editMGHeader;
      }
      else
      {
        // In create mode each wizard step and the create variant of Add DB Link have their own
        // header key.
        if (pageName.equals(CREATE_MASTER_GROUP_STEP1))
          return rb.getString("CREATE_MG_STEP1_HEADER");
        else if (pageName.equals(CREATE_MASTER_GROUP_STEP2))
          return rb.getString("CREATE_MG_STEP2_HEADER");
        else if (pageName.equals(CREATE_MASTER_GROUP_STEP3))
          return rb.getString("CREATE_MG_STEP3_HEADER");
        else if (pageName.equals(CREATE_MASTER_GROUP_STEP4))
          return rb.getString("CREATE_MG_STEP4_HEADER");
        else if (pageName.equals(ADD_DBLINK_PAGE_CREATE))
          return rb.getString("CREATE_MG_STEP4_ADD_HEADER");
      }
    }
    // Pages matched by no branch, and beans that are not master groups, get a null header.
    return null;
  }

 /**
   * Returns the Cancel URL to go to if the user hits the cancel button.
   *
   * @param pageInfo the PageInfo context
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
     Map props = new HashMap();
     HttpServletRequest request = pageInfo.getServletRequest();
     String baseURL="";
     String pageName = pageInfo.getFileName();

     // On any wizard step, cancel depends on where the wizard was opened; for an origin other than
     // "setup" or "admin" the URL stays empty.
     if (pageName.equals(CREATE_MASTER_GROUP_STEP1) || pageName.equals(CREATE_MASTER_GROUP_STEP2) ||
            pageName.equals(CREATE_MASTER_GROUP_STEP3) || pageName.equals(CREATE_MASTER_GROUP_STEP4))
     {
        // createMGCalledFrom is dereferenced here, so onCreate must have run for this session
        // before a wizard page is cancelled.
        if(createMGCalledFrom.equals("setup"))
       {
         props.put("event", "showOptions");
         baseURL = URLUtil.getURL(request.getContextPath()
         + "/console/database/dist/advRepl/setup", props);
         baseURL = ParamUtil.appendParams(baseURL, "target,type", request);
       }
       else if (createMGCalledFrom.equals("admin"))
       {
          // Without an event, the master group servlet shows the group list and resets its caches.
          baseURL = URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/advRepl/masterGroup", props);
          baseURL = ParamUtil.appendParams(baseURL, "target,type", request);
       }
     }
     else if (pageName.equals(ADD_DBLINK_PAGE_CREATE) || pageName.equals(ADD_DBLINK_PAGE_EDIT) ||
                 pageName.equals(CHANGE_MDS_PAGE) || pageName.equals(EDIT_CONFIRM_PAGE) )
     {
       // These pages return to the Sites step or tab through handleGoto with value 3.
       props.put("event", "goto");
       props.put("value", "3");
       baseURL = URLUtil.getURL(request.getContextPath()
         + "/console/database/dist/advRepl/masterGroup", props);
       baseURL = ParamUtil.appendParams(baseURL, "target,type", request);
     }
     else if (pageName.equals(DELETE_CONFIRM_PAGE))
     {
       baseURL = URLUtil.getURL(request.getContextPath()
         + "/console/database/dist/advRepl/masterGroup", props);
       baseURL = ParamUtil.appendParams(baseURL, "target,type", request); 
     }
     else if (pageName.equals(EDIT_ADD_OBJECTS_PAGE) || pageName.equals(CREATE_ADD_OBJECTS_PAGE))
     {
       // Add Objects cancels back to the Objects step or tab through value 2; pageName is passed
       // so handleGoto knows which page was left.
       String fromPage = request.getParameter("fromPage"); //Holds the name of the page from where Add Objects Page is called
       props.put("event", "goto");
       props.put("value", "2");
       props.put("pageName",pageName);
       baseURL = URLUtil.getURL(request.getContextPath()
       + "/console/database/dist/advRepl/masterGroup", props);
       baseURL = ParamUtil.appendParams(baseURL, "target,type", request);
     }
     // Pages matched by no branch get an empty URL.
     return baseURL;
  }  

  // Switches between the steps of the Create MG wizard and the tabs of the Edit MG pages
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
   HttpServletRequest request = pageInfo.getServletRequest();
   // value selects the step or tab; page is the one being left and decides what must be validated
   // or saved on the way out.
   String value = request.getParameter("value");
   String source = request.getParameter("source");
   String page = request.getParameter("pageName");
   Hashtable errors = new Hashtable();
   // A source parameter from one of these tables means table navigation such as paging, which the
   // parent handles without changing steps.
   if(source!=null && (source.equals("masterGroupList") || source.equals("availableDBLinkList") || source.equals("dbLinkList")  ||
      source.equals("selectedObjList") || source.equals("repObjectsList")))
     return super.handleGoto(pageInfo);

    // Step 1 and the General tab only store the form; no validation runs when moving there.
    if(value.equals("1"))
    {
     // The bean is fetched before submitting here, whereas the other branches submit first; either
     // way the same cached bean is used.
     MasterGroup bean = (MasterGroup)getBean(pageInfo);
     onSubmitForm(pageInfo);
     if(bean.isCreating())
      return CREATE_MASTER_GROUP_STEP1;
     else
      return EDIT_MG_GEN_TAB;
    }
    else if(value.equals("2"))
    {
     onSubmitForm(pageInfo);
     MasterGroup bean = (MasterGroup)getBean(pageInfo);

     // During the Create MG workflow , we need to check the Repl Support Generation exc condition
     if (bean.isCreating())
     {
        // Leaving step 1 resubmits its form with genRepSupportNReplication listed as a checkbox
        // name. The errors it returns decide whether the wizard may move on.
        if (page.equals(CREATE_MASTER_GROUP_STEP1))
        {
          Vector checkboxNames = new Vector();
          // The name matches the step 1 checkbox tied to generating replication support.
          checkboxNames.add("genRepSupportNReplication");
          errors = super.onSubmitForm(pageInfo, checkboxNames);
        }

        // Postpone the switching of tabs if the Check for a valid Repl Support name template fails
        if (errors != null && !errors.isEmpty())
        {
          // When validation fails the user stays on the page being left, with its errors shown.
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
     }

     if (bean.isCreating())
       return CREATE_MASTER_GROUP_STEP2;
     else
       return EDIT_MG_OBJ_TAB;
    }
    else if(value.equals("3"))
    {
     onSubmitForm(pageInfo);
     MasterGroup bean = (MasterGroup)getBean(pageInfo);
     // Leaving step 2 copies the replication objects table, including row edits, into the group
     // before the sites step.
     if(page!=null && page.equals(CREATE_MASTER_GROUP_STEP2))
       bean.saveRepObjectsToMasterGroup(getRepObjectsList(pageInfo));

     if (bean.isCreating())
       return CREATE_MASTER_GROUP_STEP3;
     else
       return EDIT_MG_SITES_TAB;
    }
    else if(value.equals("4"))
    {
      // Value 4 always leads to the final wizard step; there is no edit-mode equivalent.
      onSubmitForm(pageInfo);
      return CREATE_MASTER_GROUP_STEP4;
    }
    else
    {
     // An unknown value gives a null page name.
     return null;
    }
  }  

   /**
   * Adds more attributes to the page context
   *
   * @param pageInfo pageInfo context
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The parent's attributes are set first; this method only adds page-specific ones.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();

    Object bean = getBean(pageInfo);

    // In edit mode the three tab URLs are built from one map whose value entry is changed between
    // builds: 1 General, 2 Objects, 3 Sites.
    if (bean instanceof MasterGroup && ((MasterGroup)bean).isEditing())
    {
      Map map = new HashMap();
      map.put("target", request.getParameter("target"));
      map.put("type", request.getParameter("type"));
      map.put("event", "goto");
      map.put("value", "1");
      String destination = URLUtil.getURL(request.getContextPath()
        + "/console/database/dist/advRepl/masterGroup", map);
      request.setAttribute("genTab", destination);

      // Overwriting value keeps target, type and event from the first build.
      map.put("value", "2");
      destination = URLUtil.getURL(request.getContextPath()
        + "/console/database/dist/advRepl/masterGroup", map);
      request.setAttribute("objsTab", destination);

      map.put("value", "3");
      destination = URLUtil.getURL(request.getContextPath()
        + "/console/database/dist/advRepl/masterGroup", map);
      request.setAttribute("sitesTab", destination);
    }

    // The list page also receives otype and from=admin, which the create and edit events read from
    // links on that page.
    if (pageName.equals(MASTER_GROUP_LIST_PAGE))
    {
      request.setAttribute("masterGroupList",getMasterGroupList(pageInfo));
      request.setAttribute("otype","MGRP_TYPE");
      request.setAttribute("from","admin");

      // A pending removal error is shown once, then cleared so it does not reappear on the next
      // render.
      if (removeMGSQLException != null)
      {
         Hashtable errors = new Hashtable();
         errors.put("Error in Deleting Master Group",removeMGSQLException);
         request.setAttribute("errors",errors);
         removeMGSQLException = null;
       }
    }
    else if(pageName.equals(ADMIN_REQ_DETAIL_PAGE))
    {
      Map admRequests = getAdminRequestsBean(pageInfo).getAdminRequests();
      String key = pageInfo.getServletRequest().getParameter("key");
      // The detail bean is looked up in the admin requests map by the same key getPageHeader
      // splits on '%'.
      request.setAttribute("adminReqDetailBean",admRequests.get(key));
    }
    else if(pageName.equals(ADMIN_REQ_PAGE))
    {
      // The admin request page shows both the requests table and the master site table used by
      // onExecuteAt.
      request.setAttribute("adminReqList",getAdminRequestList(pageInfo));
      request.setAttribute("masterSiteList",getMasterSiteDestinations(pageInfo));
    }
    else if(pageName.equals(CREATE_MASTER_GROUP_STEP2) || pageName.equals(EDIT_MG_OBJ_TAB))
    {
      request.setAttribute("repObjectsList",getRepObjectsList(pageInfo));
    }
    else if(pageName.equals(CREATE_MASTER_GROUP_STEP3) || pageName.equals(EDIT_MG_SITES_TAB))
    {
      request.setAttribute("dbLinkList",getDBLinkList(pageInfo));
    }
    else if(pageName.equals(ADD_DBLINK_PAGE_CREATE) || pageName.equals(ADD_DBLINK_PAGE_EDIT))
    {
      request.setAttribute("availableDBLinkList",getAvailableDBLinkList(pageInfo));
    }
    else if(pageName.equals(CHANGE_MDS_PAGE))
    {
      request.setAttribute("availableMSList",getAvailableMSList(pageInfo));
    }
    else if (pageName.equals(VIEW_MASTER_GROUP))
    {
      request.setAttribute("dbLinkList",getDBLinkList(pageInfo));
      request.setAttribute("repObjectsList",getRepObjectsList(pageInfo));
    }
    else if (pageName.equals(CREATE_ADD_OBJECTS_PAGE) || pageName.equals(EDIT_ADD_OBJECTS_PAGE) )
    {
       String event = request.getParameter("event");

     AddObjectBean addObjBean = getAddObjectBean(pageInfo);
     request.setAttribute("addObjBean",addObjBean);
     request.setAttribute("selectedObjList",getSelectedObjList(pageInfo));

     // The primary-key table is added only after onAddObject1 found tables without primary keys.
     if (addObjBean.isMissingPrimaryKey())
       request.setAttribute("primaryKeyTableList",getPrimaryKeyTableList(pageInfo));
    }
  }  

  protected AddObjectBean getAddObjectBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AddObjectBean bean = (AddObjectBean)getCachedObject(pageInfo, "addObjectBean");

    if (bean == null)
    {
      // A new bean defaults to the schema option and the client locale, and its schema list is
      // loaded once.
      bean = new AddObjectBean();  // Defaults to Option1
      bean.setOption1(true);
      bean.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      try
      {
        EMConnection conn = getEMConnection(pageInfo);
        MasterGroupCommandUtil.getInstance().getSchemas(conn,bean);
      }
      catch(java.sql.SQLException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
      // The bean is cached even when loading schemas failed, so later calls reuse it without
      // querying until the cache entry is removed.
      setCachedObject(pageInfo, "addObjectBean", bean);
    }
   return bean;
  }

  protected SelectedObjectList getPrimaryKeyTableList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The list object is cached, but its rows are rebuilt from the AddObjectBean on every call.
    SelectedObjectList list = (SelectedObjectList) getCachedObject(pageInfo,"primaryKeyTableListBean");

    if (list == null)
    {
      list = new SelectedObjectList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      setCachedObject(pageInfo,"primaryKeyTableListBean",list);
    }

    // Rows come from the AddObjectBean, so they reflect its current primary-key state each time
    // the page is rendered or submitted.
    list.popualteTableList(getAddObjectBean(pageInfo));
    return list;
  }

  protected SelectedObjectList getSelectedObjList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SelectedObjectList list = (SelectedObjectList) getCachedObject(pageInfo,"selectedObjListBean");

    // The list is rebuilt when absent, or when the event is optionChanged or addSchema. When a
    // cached list exists, the event parameter must be present.
    if (list == null || request.getParameter("event").equals("optionChanged") ||
                        request.getParameter("event").equals("addSchema"))
    {
      removeCachedObject(pageInfo,"selectedObjListBean");
      list = new SelectedObjectList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      // A rebuilt list takes its schemas from the AddObjectBean, creating that bean with its
      // defaults if needed.
      list.populateSchemas(getAddObjectBean(pageInfo));

      setCachedObject(pageInfo,"selectedObjListBean",list);
    }

    return list;
  }

  /**
   * Fetches the MasterGroupList Object (Table ui data source) from the Session
   * If one is not there , then we create one
   *
   * @param pageInfo the <code>PageInfo</code> context
   *
   * @return the MasterGroupList object
   */
  protected MasterGroupList getMasterGroupList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MasterGroupList list = (MasterGroupList) getCachedObject(pageInfo, MGRP_LIST_BEAN);
    try
    {
      // A new list is cached before it is populated, so a failed query leaves an empty list in the
      // cache.
      if (list == null)
      {
        list = new MasterGroupList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        // Cached under MGRP_LIST_BEAN for reuse by handleEditMG, onDelete, onRemoveMG and
        // getSelectedIndex.
        setCachedObject(pageInfo, MGRP_LIST_BEAN, list);
        MasterGroupCommandUtil.getInstance().
          populateMasterGrpList(pageInfo,getEMConnection(pageInfo),list);
      }

      // After onEvent's initial branch, with no list cached yet, the list is populated once on
      // creation and once more here before the flag is cleared.
      if(reloadMasterGroupList)
      {
        MasterGroupCommandUtil.getInstance().
          populateMasterGrpList(pageInfo,getEMConnection(pageInfo),list);

        // The flag is cleared only when the reload succeeded, so a failed reload is tried again on
        // the next call.
        reloadMasterGroupList = false;
      }
    }
    catch(java.sql.SQLException e)
    {
      // Query failures are put on the request as errors and the list, possibly empty or stale, is
      // still returned.
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
    return list;
  }

  /**
   * Retrieving the available DB links for changing the Master definition
   *
   * @param pageInfo the pageInfo context
   */
  protected DBLinkList getAvailableMSList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
    // This list is not cached; each call builds it from the group bean's current sites, so onApply
    // reads rows from a freshly built list.
    DBLinkList list = new DBLinkList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    MasterGroupCommandUtil.getInstance().populateAvailableMSList(mgrp,list);
    return list;
  }

  /**
   * Retrieving the Objects for Replication when they are Add or any action is performed on them
   *
   * @param pageInfo the pageInfo context
   */
  protected RepObjectsList getRepObjectsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // The cached list is returned unless the event asks for a refresh from the group.
    RepObjectsList list = (RepObjectsList) getCachedObject(pageInfo,REP_OBJECTS_BEAN);
    MasterGroup mgrp = (MasterGroup)getBean(pageInfo);

    if (list == null)
    {
      list = new RepObjectsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      MasterGroupCommandUtil.getInstance().populateRepObjectsList(mgrp,list);
      setCachedObject(pageInfo,REP_OBJECTS_BEAN,list);
    }

    // OK_addObjects1 (any case) and revert reload rows from the group; event must be non-null
    // here.
    if(event.equalsIgnoreCase("OK_addObjects1") || event.equals("revert"))
       MasterGroupCommandUtil.getInstance().populateRepObjectsList(mgrp,list);

    return list;
  }

  protected DBLinkList getMasterSiteDestinations(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBLinkList list = (DBLinkList)getCachedObject(pageInfo,MASTER_SITE_DEST_BEAN);
    // The AdminRequests bean is read before the cache check, so one must be obtainable on every
    // call, even when the list is already cached.
    List masterSites = getAdminRequestsBean(pageInfo).getMasterSites();

    if (list == null)
    {
      list = new DBLinkList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      setCachedObject(pageInfo,MASTER_SITE_DEST_BEAN,list);
      MasterGroupCommandUtil.getInstance().populateMasterSiteDestinations(masterSites,list);
    }
    return list;
  }

  /**
   * Method for fetching the DBList Bean from the Session ,
   * else is creates a new instance and populates it
   *
   * @param pageInfo PageInfo object
   *
   * @return the DBLinkList
   */
  protected DBLinkList getDBLinkList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // Cached under SEL_DB_LINKS_BEAN; resetBean and onCancel remove it.
    DBLinkList list = (DBLinkList)getCachedObject(pageInfo, SEL_DB_LINKS_BEAN);

    MasterGroup mgrp = (MasterGroup)getBean(pageInfo);

    if (list == null)
    {
      list = new DBLinkList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      setCachedObject(pageInfo, SEL_DB_LINKS_BEAN, list);
      // A new list is filled from the sites already chosen in the group bean.
      MasterGroupCommandUtil.getInstance().populateSelectedDBLinks(mgrp,list);
    }
    else if (event.equals("apply") || event.equals("revert"))
       MasterGroupCommandUtil.getInstance().populateSelectedDBLinks(mgrp,list);  
    return list;
  }

  /**
   * Method for fetching the AvailableDBLinkList Bean from the Session ,
   * else is creates a new instance and populates it
   *
   * @param pageInfo PageInfo object
   *
   * @return the AvailableDBLinkList
   */
  protected AvailableDBLinkList getAvailableDBLinkList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    // The cache is removed by onAddDBLink, so each visit to Add DB Link starts with a new query.
    AvailableDBLinkList list = (AvailableDBLinkList)getCachedObject(pageInfo,AVAIL_DB_LINK_BEAN);
    MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
    
    try
    {
        // The first load uses the prev values that onAddDBLink set: all link types and an empty
        // name.
        if (list == null )
        {
          list = new AvailableDBLinkList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
          setCachedObject(pageInfo,AVAIL_DB_LINK_BEAN,list);
          MasterGroupCommandUtil.getInstance().populateAvailableDBLinkList(pageInfo,getEMConnection(pageInfo),list,prevLinkType,prevLinkName,mgrp);
        }
        else
        {
          /* Has the search Type or Search Criteria changed ,then reload
           * the available dblinks from the DB
           */

          String linkType = mgrp.getLinkType();
          // The link type comes from the bean, set by the form submission; the name comes straight
          // from the request.
          String linkName = request.getParameter("linkName");

          // A search reloads only when the type or name differs from the last load. For example,
          // searching again with the same criteria leaves the cached list and its edits unchanged.
          if (event!=null && event.equals("search") && ( (linkType!=null && !linkType.equals(prevLinkType)) ||
                                (linkName != null && !linkName.equals(prevLinkName))
                              ))
          {
            MasterGroupCommandUtil.getInstance().populateAvailableDBLinkList(pageInfo,getEMConnection(pageInfo),list,linkType,linkName,mgrp);
            // The new values become the baseline only after the reload ran without a SQL error.
            prevLinkType = linkType;
            prevLinkName = linkName;
          }
        }
    }
    catch(java.sql.SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
    return list;
  }

  /**
   * Redefined handleRequest to deal with Save Options event
   *
   * @param path String path of request
   * @param properties Map the map of initalization parameters
   * @param queryParams Map of query parameters
   * @param ctx         ServletContext servlet context for this servlet
   * @param request  HttpServletRequest the request
   * @param response HttpServletResponse the response
   *
   * @exception  IOException
   * @exception  ServletException
   */
  public PageForward handleRequest(String path,
                                   Map properties, Map queryParams,
                                   ServletContext ctx,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException, ServletException
  {
    String event = request.getParameter("event");

    // The script download is handled here before the parent's page handling, because it writes the
    // response body directly.
    if (event != null && event.equals("saveScript"))
      return _handleSaveOptions(path, properties, queryParams, ctx, request, response);
    else
    {
      if(s_log.isDebugEnabled()) s_log.debug("Event is not specific :: calling super");

      return super.handleRequest(path, properties, queryParams, ctx, request, response);
    }
  }  

  /**
   *
   * Method for fetching the UIX DataSource 
   *
   * @param pageInfo PageInfo object 
   *
   * @return the UIXDataSource
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo)
                           throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");
    String source = request.getParameter("source");

    // source names the table being paged or sorted and must be present. Each branch flags the
    // request for a multiple-selection table, names the data source and returns it from its cached
    // getter.
    if(source.equals("masterGroupList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "masterGroupList");
      return getMasterGroupList(pageInfo);
    }
    else if(source.equals("masterSiteList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "masterSiteList");
      return getMasterSiteDestinations(pageInfo);
    }
    else if(source.equals("adminReqList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "adminReqList");
      return getAdminRequestList(pageInfo);
    }
    else if(source.equals("availableDBLinkList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "availableDBLinkList");
      return getAvailableDBLinkList(pageInfo);
    }
    else if(source.equals("dbLinkList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "dbLinkList");
      return getDBLinkList(pageInfo);
    }
    else if (source.equals("repObjectsList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "repObjectsList");
      return getRepObjectsList(pageInfo);
    }
    else if (source.equals("availableMSList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "availableMSList");
      return getAvailableMSList(pageInfo);
    }
    else if(source.equals("selectedObjList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "true");
      request.setAttribute("uixDSName", "selectedObjList");
      return getSelectedObjList(pageInfo);
    }
    // An unknown source gives no data source.
    return null;
  }  

  /**
   * Overridden to persist updations to the replication Objects
   * and Available DB Link page .
   *
   * @param pageInfo the pageInfo context
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");
	
    Hashtable errors = new Hashtable();

    // For the list pages a null return means no errors; handleApply treats null and empty alike.
    if (pageName!=null && (pageName.equals(ADD_DBLINK_PAGE_CREATE) || pageName.equals(ADD_DBLINK_PAGE_EDIT)) )
    {
      // The parent call stores the form fields, including the link type search value, before row
      // edits are applied to the available links.
      super.onSubmitForm(pageInfo);
      AvailableDBLinkList list = getAvailableDBLinkList(pageInfo);
      applyUIChanges(pageInfo,list);
      // Returning null here also skips the parent's handling, which has already been run above.
      return null;
    }
    else if (pageName!=null && (pageName.equals(CREATE_MASTER_GROUP_STEP3) || pageName.equals(EDIT_MG_SITES_TAB)))
    {
       // Sites and objects pages store only table state; the parent's form handling is not called
       // for them.
       MasterGroup bean = (MasterGroup)getBean(pageInfo);
       DBLinkList list = getDBLinkList(pageInfo);
       applyUIChanges(pageInfo,list);
       return null;
    }
    else if (pageName!=null && (pageName.equals(CREATE_MASTER_GROUP_STEP2) || pageName.equals(EDIT_MG_OBJ_TAB)))
    {
       MasterGroup bean = (MasterGroup)getBean(pageInfo);
       RepObjectsList list = getRepObjectsList(pageInfo);
       applyUIChanges(pageInfo,list);
       return null;
    }
    else if(pageName!=null && pageName.equals(CHANGE_MDS_PAGE))
    {
        // Both Change MDS checkboxes are named so the parent records them even when unticked.
        Vector checkboxNames = new Vector();
        checkboxNames.add("notifyCurrentMDef");
        checkboxNames.add("notifyMasters");
        return super.onSubmitForm(pageInfo,checkboxNames);
    }
    else if(pageName!=null && (pageName.equals(CREATE_ADD_OBJECTS_PAGE) || pageName.equals(EDIT_ADD_OBJECTS_PAGE)))
    {
        AddObjectBean bean = getAddObjectBean(pageInfo);

       Vector checkboxNames = new Vector();
       checkboxNames.add("table");
       checkboxNames.add("view");
       checkboxNames.add("index");
       checkboxNames.add("trigger");
       checkboxNames.add("package1");
       checkboxNames.add("packagebody");
       checkboxNames.add("function");
       checkboxNames.add("procedure");
       checkboxNames.add("synonym");
       // Listing every object-type checkbox lets BeanUtils set the bean's flags from the request.
       // Any field errors are collected in errors.
       BeanUtils.setPropertiesFromRequest(bean, request, errors,checkboxNames);

       // Required for the subsequent processing of the Save/Submit Request
       request.setAttribute("fromPage",request.getParameter("fromPage"));

        request.setAttribute("mulitipleselectionUIDS", "true");
        request.setAttribute("uixDSName", "selectedObjList");

      // The row selection is saved to the selected object list, which onAddObject1 reads next.
      saveSelectedIndexes(request, getSelectedObjList(pageInfo));
      // Primary-key column choices from the table are stored in the AddObjectBean.
      applyUIChanges(pageInfo,getPrimaryKeyTableList(pageInfo));
   
      return errors;
    }
    // Pages not listed fall back to the parent's form handling.
    return super.onSubmitForm(pageInfo);
  }  

  private void applyUIChanges(PageInfo pageInfo,UIXDataSource list)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

      if (list instanceof AvailableDBLinkList)
      {
        // Rows are edited per visible block: request parameters are numbered 0.. within the block,
        // and length gives how many were shown.
        String lengthValue = request.getParameter("availableDBLinkList:length");
        int visibleRowCount = ((AvailableDBLinkList)list).getBlockSize();

        if (lengthValue != null)
          visibleRowCount = Integer.parseInt(lengthValue);

        int totalRows = ((AvailableDBLinkList)list).getRowCount();
        // getStartIndex is 1-based, so the 0-based absolute row is start - 1 + i. For example,
        // with start 11, length 10 and 14 rows, i 0 to 3 update rows 10 to 13 and i 4 to 9 are
        // skipped.
        int startIndex = ((AvailableDBLinkList)list).getStartIndex() - 1;

        // Rows outside the current block keep their earlier values.
        for (int i = 0; i < visibleRowCount; i++)
        {
          int rowIndex = i + startIndex;
          if (rowIndex < totalRows)
          {
            // Column 1 receives the propagation value; columns 3 and 4 receive the two checkbox
            // states.
            String propagation = request.getParameter("availableDBLinkList:propagation:" + i);
            String useExistObj = request.getParameter("availableDBLinkList:useExistObj:" + i);
            String copyRowData = request.getParameter("availableDBLinkList:copyRowData:" + i);

            ((AvailableDBLinkList) list).putDataAt(rowIndex, 1, propagation);

            // An absent checkbox parameter means unticked, so false is stored.
            if (useExistObj == null)
              ((AvailableDBLinkList) list).putDataAt(rowIndex, 3, new Boolean("false"));
            else
              ((AvailableDBLinkList) list).putDataAt(rowIndex, 3, new Boolean("true"));

            if (copyRowData == null)
              ((AvailableDBLinkList) list).putDataAt(rowIndex, 4, new Boolean("false"));
            else
              ((AvailableDBLinkList) list).putDataAt(rowIndex, 4, new Boolean("true"));
          }
        }
        request.setAttribute("mulitipleselectionUIDS", "true");
        request.setAttribute("uixDSName", "availableDBLinkList");
        saveSelectedIndexes(request, list);
      }
      else if (list instanceof RepObjectsList)
      {
        // The objects table follows the same block arithmetic, with checkbox states stored in
        // columns 7, 5 and 6.
        String lengthValue = request.getParameter("repObjectsList:length");

        int visibleRowCount = ((RepObjectsList)list).getBlockSize();
        if(lengthValue!=null)
         visibleRowCount = Integer.parseInt(lengthValue);

        int totalRows = ((RepObjectsList)list).getRowCount();
        int startIndex = ((RepObjectsList)list).getStartIndex() - 1;

        for(int i=0;i<visibleRowCount;i++)
        {
          int rowIndex = i+startIndex;

          if(rowIndex < totalRows)
        {
        // get the variable from the request
          String genRepSupport =  request.getParameter("repObjectsList:genRepSupport:"+i);
          String useExistObj = request.getParameter("repObjectsList:useExistingObject:"+i);
          String copyRowData =  request.getParameter("repObjectsList:copyRowData:"+i);

          // set the variable into the bean
          if (genRepSupport == null)
            ((RepObjectsList)list).putDataAt(rowIndex, 7, new Boolean("false"));
          else
            ((RepObjectsList)list).putDataAt(rowIndex,7,new Boolean("true"));

          // As with the other checkboxes, absence of the parameter stores false.
          if (useExistObj == null)
            ((RepObjectsList)list).putDataAt(rowIndex, 5, new Boolean("false"));
          else
            ((RepObjectsList)list).putDataAt(rowIndex, 5, new Boolean("true"));

          if (copyRowData == null)
            ((RepObjectsList)list).putDataAt(rowIndex, 6, new Boolean("false"));
          else
            ((RepObjectsList)list).putDataAt(rowIndex, 6, new Boolean("true"));  

         }
        }

        // The table selection is saved before the rows are copied into the group.
        request.setAttribute("mulitipleselectionUIDS", "true");
        request.setAttribute("uixDSName", "repObjectsList");
        saveSelectedIndexes(request, list);

        // Row edits are copied into the master group on every submit, so switching steps or tabs
        // keeps them.
        MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
        mgrp.saveRepObjectsToMasterGroup((RepObjectsList)list);
      }
      else if (list instanceof DBLinkList)
      {
        // The selected sites table has no editable cells; only its selection is stored.
        request.setAttribute("mulitipleselectionUIDS", "true");
        request.setAttribute("uixDSName", "dbLinkList");
        saveSelectedIndexes(request, list);
      }
     else if (list instanceof SelectedObjectList)
     {
        // The primary-key table uses the same block arithmetic, one multi-select of columns per
        // row.
        String lengthValue = request.getParameter("primaryKeyTableList:length");
        int visibleRowCount = ((SelectedObjectList)list).getBlockSize();
        if(lengthValue!=null)
          visibleRowCount = Integer.parseInt(lengthValue);

        int totalRows = ((SelectedObjectList)list).getRowCount();
        int startIndex = ((SelectedObjectList)list).getStartIndex() - 1;

        // Choices are written into the AddObjectBean's map, the same map that onRemove trims for
        // the group.
        Map primaryKeysTabs = getAddObjectBean(pageInfo).getPrimaryKeyTables();
        String [] hashKeys = new String[primaryKeysTabs.size()];
        hashKeys = (String [])primaryKeysTabs.keySet().toArray(hashKeys);

        for(int i=0;i<visibleRowCount;i++)
        {
          int rowIndex = i+startIndex;
          if(rowIndex < totalRows)
          {
            // In this table column 0 is the schema and column 1 the object, the reverse of the
            // replication objects table.
            String sname = (String)((SelectedObjectList)list).getDataAt(rowIndex,0);
            String oname = (String)((SelectedObjectList)list).getDataAt(rowIndex,1);

            // When a row has no submitted column values, its earlier entry in the map stays as it
            // was.
            String [] altKeys = request.getParameterValues("primaryKeyTableList:columnsList:"+i);

            if (altKeys != null)
            {
              List altKeysList = new ArrayList();
              for (int j=0; j<altKeys.length ; j++)
              {
                altKeysList.add(altKeys[j]);
              }
              // The key schema + "?" + object matches the format onRemove uses.
              primaryKeysTabs.put(sname+"?"+oname,altKeysList);
            }

          }
        }
     }
  }

  /**
   * Overridden to jump back to the correct tabs in the Add DB LINK
   * and Change Master definition screens
   *
   * @param pageInfo the pageInfo context
   */
  protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Form errors skip onApply; errors from either step keep the user on the current page.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");


    // A null or empty table both mean the form was accepted.
    if (errors == null || errors.isEmpty())
      errors = onApply(pageInfo);

    // pageName is read again here and must be present for the page checks below.
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }

    // Handling the Apply for the Change Master Def and Add DB Links Pages
    if(pageName.equals(ADD_DBLINK_PAGE_CREATE) || pageName.equals(ADD_DBLINK_PAGE_EDIT) ||
          pageName.equals(CHANGE_MDS_PAGE))
    {
      // Add DB Link and Change MDS return to the Sites step in create mode and to the Sites tab in
      // edit mode.
      MasterGroup bean = (MasterGroup)getBean(pageInfo);
      if (bean.isCreating())
        return CREATE_MASTER_GROUP_STEP3;
      else
        return EDIT_MG_SITES_TAB;
    }
    return pageName;
  }             

  /**
   * Overridden for saving the selected DB links and the
   * Master definition site changes.
   *
   * @param pageInfo the pageInfo context
   */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

   // pageName must be present; other pages fall back to the parent's apply.
   if (pageName.equals(ADD_DBLINK_PAGE_CREATE) || pageName.equals(ADD_DBLINK_PAGE_EDIT))
   {
      MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
      // The links ticked in the available list are saved into the group's chosen sites.
      mgrp.saveSelectedDBLinks(getAvailableDBLinkList(pageInfo));
      return null;
   }
   else if(pageName.equals(CHANGE_MDS_PAGE))
   {
      MasterGroup mgrp = (MasterGroup)getBean(pageInfo);
      String notifyCurrMDS = request.getParameter("notifyCurrentMDef");
      String notifyAllMS = request.getParameter("notifyMasters");
      // A checkbox parameter is present only when ticked, so presence maps to true.
      boolean opt1 = notifyCurrMDS!=null;
      boolean opt2 = notifyAllMS!=null;
      mgrp.setNotifyCurrentMDef(opt1);
      mgrp.setNotifyMasters(opt2);
      int index=-1;

      //Extracting the Available MS selection done to change Master def

      DBLinkList uixDS = getAvailableMSList(pageInfo);
      // Without a radio selection only the two notify flags change.
      String selectedIndex = request.getParameter("availableMSList:selected");
      if (selectedIndex !=null)
      {
        int relativeIndex = Integer.parseInt(selectedIndex);
        // The relative selection is converted with the list's 1-based start. For example, start 1
        // and selected "2" give row 2.
        index = relativeIndex + uixDS.getStartIndex()-1;
        String oldMDef = mgrp.getMasterDefSite();
        // Column 0 holds the site name that becomes the new master definition site.
        String mDefSite = (String)uixDS.getDataAt(index,0);
        mgrp.setMasterDefSite(mDefSite);
      }
      // Returning null tells handleApply there were no errors.
      return null;
   }
   else
   {
      // Pages not listed use the parent's apply and its error table.
      return super.onApply(pageInfo);
   }
  }  

  /**
   * Overridden for removing cached DS objects
   * after on cancel
   *
   * @param pageInfo the pageInfo context
   */
  protected String onCancel(PageInfo pageInfo)
  {
    String pageName = pageInfo.getServletRequest().getParameter("pageName");

    // Any on Cancel from any page besides the add DBLink page should remove its cache object
    if (!pageName.equals(ADD_DBLINK_PAGE_CREATE) && !pageName.equals(ADD_DBLINK_PAGE_EDIT))
    {
      removeCachedObject(pageInfo, "selectedDBlinksBean");
    }

    //Remove the defaults for the add objects bean
    if (pageName.equals(CREATE_ADD_OBJECTS_PAGE) || pageName.equals(EDIT_ADD_OBJECTS_PAGE))
      removeCachedObject(pageInfo,"addObjectBean");

    // createMGCalledFrom is set only by onCreate and onEdit; if neither ran before a cancel, the
    // list is not marked for reload.
    if ("admin".equals(createMGCalledFrom))
       reloadMasterGroupList = true;

    // The parent decides the page shown after the cache cleanup above.
    return super.onCancel(pageInfo);
  }     

  /**
   * Overridden to remove cached DS beans
   *
   * @param pageInfo the pageInfo context
   */
  protected void resetBean(PageInfo pageInfo)
  {
    // Both caches are filled from the current group bean, so they are dropped before the bean is
    // reset.
    removeCachedObject(pageInfo, SEL_DB_LINKS_BEAN);
    removeCachedObject(pageInfo,REP_OBJECTS_BEAN);
    super.resetBean(pageInfo);
  }

    /**
   * Method for handling Save Options
   *
   * @param path the request path.
   * @param properties Map that holds the WebApp initalization params (web.xml)
   * @param queryParams
   * @param ctx servlet context.
   * @param request servlet request.
   * @param response servlet response.
   * @return PageForward the PageForward object that tells what next page to
   *         display and how to get to it.
   */
  protected PageForward _handleSaveOptions(String path, Map properties, Map queryParams,
                                            ServletContext ctx,
                                            HttpServletRequest request,
                                            HttpServletResponse response)
    throws IOException, ServletException
  {

    // A PageInfo is built here because this path is reached from handleRequest before the usual
    // dispatch.
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, ctx, request, response);
    ResourceBundle mGrpRB = NLSUtil.getBundle(MasterGroupMsg.class.getName(),request);
    try

  { String content ="";
    String fileName =null;
    // The event is saveScript, so getBean returns the master group bean from the parent.
    Object bean = getBean(pageInfo);
    Vector sqls = new Vector();
    
    // Only a master group bean yields statements; for any other bean the download is empty.
    if (bean instanceof MasterGroup)
    {
      sqls = ((MasterGroup)bean).getSQLGenerator().
                    getCreateSQLs((MasterGroup)bean);
      fileName = mGrpRB.getString("CREATE_MGRP_FILE");
    }    

    // Statements are joined with no separator, so any line breaks must come from the generated
    // text.
    for(int i=0;i<sqls.size();i++)
    {
      content += (String)sqls.get(i);
    }

    // The script is sent as a UTF-8 text attachment named from the resource bundle.
    response.setContentType("text/plain; charset=UTF-8");
    response.setHeader("Content-Disposition", "attachment; filename=" + fileName);

    // Writer and stream are closed after writing, and null is returned so no page is rendered.
    OutputStreamWriter osw = new OutputStreamWriter (response.getOutputStream(),"UTF-8");
    PrintWriter out = new PrintWriter (osw);
    out.write(content);
    out.flush();
    out.close();
    return null;
  }
    catch(Exception ex)
    {
    if (s_log.isDebugEnabled()) s_log.debug("###### Exception : " + ex.toString());
    Hashtable errors = new Hashtable();
    errors.put("titleText", mGrpRB.getString("ERRORS"));
    errors.put("mainText", ex.toString());
    request.setAttribute("errors", errors);
    // On failure the error is put on the request and normal page handling runs.
    return super.handleRequest(path, properties, queryParams, ctx, request, response);
    }
  }  

  /**
   * This overridden onDelete method prepares the confirmation page
   * for removing the selected Master Group
   *
   * @param pageInfo the <code>PageInfo</code>
   *
   * @return the name of the next page after the delete form
   */
  protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The list and selected row are read from the cache, the same way handleEditMG reads them.
    MasterGroupList list = getMasterGroupList(pageInfo);
    int selectedIndex = getSelectedIndex(pageInfo);

    String grpName;
    String isMasterSite;

    // With no selection the confirmation page opens without the group attributes.
    if (selectedIndex != -1 && list != null)
    {
      grpName = (String) list.getDataAt(selectedIndex,0);
      isMasterSite = (String) list.getDataAt(selectedIndex,2);

      /*2nd option of removing MMG checkbox will be disabled,if the user tries to remove
        a MG where the MDS is not present in the MS level*/
      if(isMasterSite.equals("YES"))
      {
        // Column 2 equal to "YES" enables the second removal option and hides the tip.
        request.setAttribute("disable2ndOption",new Boolean("false"));
        request.setAttribute("renderDeleteTip",new Boolean("false"));
      }
      else
      {
        // Otherwise the second option is disabled and the tip is shown.
        request.setAttribute("disable2ndOption",new Boolean("true"));
        request.setAttribute("renderDeleteTip",new Boolean("true"));
      }

      ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(),pageInfo.getServletRequest());
      MessageFormat msgFmt = new MessageFormat(rb.getString("REMOVE_MG_CONF"));

      Object [] args  = {grpName};
      request.setAttribute("deleteInstText",msgFmt.format(args));
      // groupName is the parameter onRemoveMG reads when the removal is confirmed.
      request.setAttribute("groupName",grpName);

    }
    // The confirmation page is returned whether or not a row was selected.
    return DELETE_CONFIRM_PAGE;
   }

  /**
   * Creates or loads the Master Group object and sets up its
   * connection, locale and group name.
   *
   */
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo,
    String objectClassName, boolean isCreating, int initializeType)
    throws AdminObjectException
  {
    if (s_log.isDebugEnabled()) s_log.debug("MasteRGroupController.getBeanForInstantiation :IN");

    AdminObject object = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // The name from getOname is used for the factory lookup; the group name set below comes
    // separately from grpName.
    String objectName = getOname(pageInfo);
    AdminObjectContext context = new AdminObjectContext();
    // Create mode gets a new object; otherwise the existing object is loaded by name with a new
    // context.
    if (isCreating) object = AdminObjectFactory.getObjectForCreate(
      objectClassName);
    else object = AdminObjectFactory.getExistingObject(objectClassName,
        objectName, context, false);

    if (object instanceof MasterGroup)
    {
      MasterGroup masterGrp = (MasterGroup) object;

      // The group is given the current connection and the client locale before it is initialized.
      masterGrp.setEMConnection(getEMConnection(pageInfo));
      masterGrp.setLocale(NLSUtil.getClientLocale(request));

      // For an existing group the grpName parameter passes through SimpleSQLName before being set.
      if (!isCreating)
      {
        String grpName = SQLCheckUtil.SimpleSQLName(request.getParameter("grpName"));
        masterGrp.setGrpName(grpName);
      }

      // initializeType 2 runs initializeAll and 1 runs initialize; any other value leaves the
      // object uninitialized.
      if (initializeType == 2)
        masterGrp.initializeAll();
      else if (initializeType == 1)
        masterGrp.initialize();
    }
   if (s_log.isDebugEnabled()) s_log.debug("MasterGroupController.getBeanForInstantiation :OUT");
    return object;
  }

  protected int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // -1 means no row is selected; callers test for it before reading list rows.
    int index = -1;
    MasterGroupList uixDS = getMasterGroupList(pageInfo);
    String selectedIndex = request.getParameter("masterGroupList:selected");

    if (selectedIndex != null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);
      // The radio value is relative to the visible block. For example, start 21 and selected "0"
      // give row 20.
      index = relativeIndex + uixDS.getStartIndex() - 1;
    }
    return index;
  }
}

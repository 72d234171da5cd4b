package oracle.sysman.has.resources;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.util.HASUtil;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.has.PerX;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.ResourceTemplateObject;
import oracle.sysman.has.resourceTypes.ResourceTypesController;
import java.io.File;
import java.util.ArrayList;
import java.util.MissingResourceException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.has.Attribute;
import oracle.sysman.has.resourceTypes.ResourceType;
import oracle.sysman.has.resourceTypes.ResourceTypesObject;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.emSDK.nav.Link;
import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.has.resourceTypes.SelectRTDS;
import oracle.sysman.has.serverGroups.SelectSGDS;
import oracle.sysman.has.serverGroups.ServerGroupsObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.has.rsc.ResourcesMsg;
import oracle.sysman.has.rsc.ServerGroupsMsg;
import javax.servlet.http.HttpSession;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;

/**
 * Overrides hooks of the shared HAS controller (onEvent, onShow, onHide, onLOVFilter, getBean,
 * getDefaultPage, setRequestAttributes and others) to supply the resources-specific pages, beans
 * and message bundles. The only non-static fields are the link-cancel flag and the LOV name kept
 * from the last remote file selector launch.
 */
public class ResourcesController extends HASBaseController
{
  /**
   * variable to handle logging
   */
    private static Log4jLogger s_log = Log4jLogger.getInstance(ResourcesController.class);
  
  /**
   * variable to control whether the link cancel button is shown.
   * 
   * By default, it is set to false.
   */
  private boolean m_bShowLinkCancelButton = false;
  
  /**
   * default location of the script agent. It contains an environment
   * variable of the form %XXX%.
   */
  protected static String DEFAULT_AGENT_FILENAME = 
    "%CRS_HOME%/bin/scriptagent";
  
  /**
   * name of the LOV.
   */
  private String m_lovName;

  // listing modes
  private static final String ALL_LISTING = "LIST_ALL";
  /**
   * Listing modes for the remote file selector; onRFSHostSelected compares its listing type
   * against these same three values to choose the RFS_ALL, RFS_DIRS or RFS_FILES fetch type.
   */
  private static final String DIR_LISTING = "LIST_DIRS";
  private static final String FILE_LISTING = "LIST_FILES";
  
  
  /**
   * tells whether the link cancel button should be shown.
   * @return "true" or "false"
   */
  protected String getShowLinkCancelButton()
  {
    // Returned as the string true or false rather than a boolean. The flag is set per confirmation
    // flow: true when the add/edit confirmation is prepared, false for VIP, start, stop, cardinal,
    // relocate and delete confirmations.
    if (m_bShowLinkCancelButton)
    {
      return "true";
    }
    return "false";
  }
  
  /**
   * The value lives on this controller instance, not in the request, so it holds whatever the last
   * confirmation handler set.
   */
  protected void setShowLinkCancelButton(boolean showLinkCancelButton)
  {
    m_bShowLinkCancelButton = showLinkCancelButton;
  }
  
  /**
   * @see oracle.sysman.has.HASBaseController#onEvent(PageInfo)
   */
  protected String onEvent(PageInfo pageInfo)
  {
    // Reads the event request parameter and passes it to the two-argument form, which can also be
    // re-entered with a different event (see evalAction).
    return onEvent(pageInfo, pageInfo.getServletRequest().getParameter("event") );
  }
  
  /**
   * Sends one event to its handler and returns the JSP to render, or null when the handler has set
   * a page forward instead (progress pages, the resource types controller, the remote file
   * selector). Events are matched in order. Most comparisons ignore case, but start, stop,
   * cancelAndReturnToAdd, handleRfsReturn, RFSHostSelected and the evaluate…, continueEvaluate…,
   * continueEvalCardinal…, showEvalResults… and evalAction events must match exactly.
   */
  protected String onEvent(PageInfo pageInfo, String event)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("onEvent(): IN");
    }
	  
    HttpServletRequest req = pageInfo.getServletRequest();    
    String newPage = null;

    
    // A default help topic is set before dispatch; handlers that show a more specific page replace
    // it later in the same request.
    oracle.sysman.emSDK.util.help.Help.setHelpTopic(req,"rac_cs_resources");
    
    // A missing or blank event shows the resource list through onLoadResources.
    if(!HASUtil.isProperString(event)) {
      newPage = getDefaultPage(pageInfo);
    }
    else if ("start".equals(event)) {
      newPage = onStart(pageInfo);
    }
    else if ("stop".equals(event)) {
      newPage = onStop(pageInfo);
    }
    else if ("relocate".equalsIgnoreCase(event)) {
      newPage = onRelocate(pageInfo);
    }
    else if ("finishStart".equalsIgnoreCase(event)) {
      newPage = onFinishStart(pageInfo);
    }
    else if ("finishStop".equalsIgnoreCase(event)) {
      newPage = onFinishStop(pageInfo);
    }
    else if ("finishCardinalStart".equalsIgnoreCase(event)) {
      newPage = onFinishCardinalStart(pageInfo);
    }
    else if ("finishCardinalStop".equalsIgnoreCase(event)) {
      newPage = onFinishCardinalStop(pageInfo);
    }
    else if ("finishRelocate".equalsIgnoreCase(event)) {
      newPage = onFinishRelocate(pageInfo);
    }
    else if ("continueRelocate".equalsIgnoreCase(event)) {
      newPage = onContinueRelocate(pageInfo);
    }
    else if ("continueEvalFailResource".equalsIgnoreCase(event)) {
      newPage = onContinueEvalFailResource(pageInfo);
    }
    else if ("updateFromServer".equalsIgnoreCase(event)) {
      newPage = onUpdateFromServer(pageInfo);
    }
    else if ("delete".equalsIgnoreCase(event))  {
      newPage = onDelete(pageInfo, event);
    }
    else if ("finishdelete".equalsIgnoreCase(event))  {
      // The confirmation page posts finishdelete, built as finish plus the event name.
      // onFinishDelete is given plain delete because it derives its DELETE_PP_* bundle keys from
      // that name.
      newPage = onFinishDelete(pageInfo, "delete");
    }   
    else if( event.equals("handleRfsReturn")) {
      return handleRfsReturn(pageInfo);
    }
    else if( event.equals("RFSHostSelected")) {
      return onRFSHostSelected(pageInfo);
    }
    else if ("reLoadAfterReset".equalsIgnoreCase(event)) {
      // Discards any error and the cached wizard template, so the next add or edit starts from a
      // fresh AddResourceTemplate. onLoad is the inherited load handler.
      resetErrorMessage(pageInfo);
      setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
      newPage = onLoad(pageInfo);
    }
    else if ("view".equalsIgnoreCase(event)) {
      resetErrorMessage(pageInfo);
      return onViewResources(pageInfo);
    }
    else if ("viewRes".equalsIgnoreCase(event)) {
      resetErrorMessage(pageInfo);
      // The details handler returns the details JSP, or null when no resource can be found. The
      // tab is chosen from pageNum only when the details JSP comes back.
      String result = onViewResourceDetails(pageInfo);
      String pageNum = req.getParameter("pageNum");
      // set help topic based on the page number being passed
      if (("/has/resources/resourceDetailsGeneral.jsp".equals(result)) && (HASUtil.isProperString(pageNum))){
        // Page numbers map to tab indexes in a different order: 1 shows tab 0 (general), 2 tab 1
        // (parameters), 3 tab 3 (dependencies) and 4 tab 2 (advanced settings). For example
        // pageNum=4 sets tabToShow to 2 with the advanced settings help topic. These values
        // replace the ones setRequestAttributesForDetailsPage set during the details handler.
        if ("1".equals(pageNum)){
          req.setAttribute("tabToShow", "0");
          oracle.sysman.emSDK.util.help.Help.setHelpTopic(req,"rac_cs_resource_type_view_general_page");
        }
        if ("2".equals(pageNum)){
          req.setAttribute("tabToShow", "1");
          oracle.sysman.emSDK.util.help.Help.setHelpTopic(req,"rac_cs_resource_view_parameters_page");
        }
        if ("3".equals(pageNum)){
          req.setAttribute("tabToShow", "3");
          oracle.sysman.emSDK.util.help.Help.setHelpTopic(req,"rac_cs_resource_view_dependencies_page");
        }
        if ("4".equals(pageNum)){
          req.setAttribute("tabToShow", "2");
          oracle.sysman.emSDK.util.help.Help.setHelpTopic(req,"rac_cs_resource_view_adv_settings_page");
        }
        return "/has/resources/resourceDetailsGeneral.jsp";
      }
      return result;
    }
    else if ("doLoadView".equalsIgnoreCase(event)) {
      // Reloads the list before opening a details page. The show-internal setting and the details
      // link are put on the request and the cached bean is removed. When the bean is rebuilt,
      // getResourcesListObject reads showInternalResources and detailsPageUrl from the request, so
      // the new bean keeps the setting and its loading progress page returns to the details link.
      resetErrorMessage(pageInfo);
      ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
      Boolean showInternalResources = rlo.getShowInternalResources();
      req.setAttribute("showInternalResources", showInternalResources);
      removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
      
      // rowIndex is optional; when present it must be numeric or parseInt throws
      // NumberFormatException.
      Integer rowIndex = (req.getParameterMap().containsKey("rowIndex")) ? Integer.valueOf(Integer.parseInt(req.getParameter("rowIndex"))) : null;
      req.setAttribute("detailsPageUrl", ResourcesListTable.getViewResourceLink(rlo, req.getParameter("resName"), rowIndex));
      
      return onLoad(pageInfo);
    }
    else if ("toggleAdvancedForAddGeneral".equalsIgnoreCase(event)) {
      newPage = onToggleAdvancedForAddGeneral(pageInfo);
    }
    else if ("toggleInternalResources".equalsIgnoreCase(event)) {
      newPage = onToggleInternalResources(pageInfo);
    }
    else if ( HASUtil.isProperString(event) && event.startsWith("add") && event.endsWith("Dependency") ) {
      newPage = onDependencyEvent(event, pageInfo);
    }
    else if ("continueAddDependency".equalsIgnoreCase(event) ) {
      newPage = processAddDependency(pageInfo);
    }
    else if ("add".equalsIgnoreCase(event)) {
      // Before add, edit and edit-after-evaluation, a cached template that was not built by the
      // resource wizard is dropped so it is not reused here.
      checkForStaleAddResourceTemplate(pageInfo);
      newPage = onAddResource(pageInfo);
    }
    else if ("edit_after_eval".equalsIgnoreCase(event)) {
      checkForStaleAddResourceTemplate(pageInfo);
      newPage = onEditAfterEvalResource(pageInfo);
    }
    else if ("cancelAndReturnToAdd".equals(event) ) {
      newPage = onResetErrorAndReturnToAdd(pageInfo);
    }
    else if ("addVip".equalsIgnoreCase(event)) {
      newPage = onAddVipResource(pageInfo, new AddVipResource());
    }
    else if ("edit".equalsIgnoreCase(event)) {
      checkForStaleAddResourceTemplate(pageInfo);
      newPage = onEditResource(pageInfo);
    }
    else if ("updateType".equalsIgnoreCase(event)) {
      newPage = onUpdateType(pageInfo);
    }
    else if ("updateCardinality".equalsIgnoreCase(event)) {
      newPage = onUpdateCardinality(pageInfo);
    }
    else if ("updateActionProgram".equalsIgnoreCase(event)) {
      newPage = onUpdateActionProgram(pageInfo);
    }
    else if ("finishAdd".equalsIgnoreCase(event)) {
      // Event names run one step ahead of the methods. finishAdd prepares the confirmation page
      // (confirmAdd), and that page's confirmAdd event runs the operation (doAdd); finishAddVip
      // and confirmAddVip pair the same way.
      newPage = confirmAdd(pageInfo);
    }
    else if ("confirmAdd".equalsIgnoreCase(event)) {
      newPage = doAdd(pageInfo);
    }
    else if ("finishAddVip".equalsIgnoreCase(event)) {
      newPage = confirmAddVip(pageInfo);
    }
    else if ("confirmAddVip".equalsIgnoreCase(event)) {
      newPage = doAddVip(pageInfo);
    }
    else if ("newActionScript".equalsIgnoreCase(event)) {
      // A first visit rather than an error retry, so the file name, contents and error message are
      // reset.
      newPage = newActionScript(pageInfo, false);
    }
    else if ("viewActionScript".equalsIgnoreCase(event)) {
      newPage = viewActionScript(pageInfo);
    }
    
    else if ("createActionScript".equalsIgnoreCase(event)) {
      newPage = createActionScript(pageInfo);
    }
    else if ("finishCreateActionScript".equalsIgnoreCase(event)) {
      newPage = onFinishCreateActionScript(pageInfo);
    }
    else if ("deleteStartDependency".equalsIgnoreCase(event)) {
      // The category word selects which dependency table's selected row is removed.
      newPage = processDeleteDependency(pageInfo, "start");
    }
    else if ("deleteStopDependency".equalsIgnoreCase(event)) {
      newPage = processDeleteDependency(pageInfo, "stop");
    }
    else if ("finishLoadingActionScriptContents".equalsIgnoreCase(event)) {
      newPage = onFinishLoadingActionScriptContents(pageInfo);
    }
    else if ("viewRTFromAddRes".equalsIgnoreCase(event)) {
      newPage = onViewRTFromAddRes(pageInfo);
    }
    else if ("addRTFromAddRes".equalsIgnoreCase(event)) {
      newPage = onAddRTFromAddRes(pageInfo);
    }
    else if ("cardinalStart".equalsIgnoreCase(event) ) {
      // Both cardinal events share one handler, which reads the event parameter again to tell them
      // apart.
      newPage = onCardinalStartStop(pageInfo);
    }
    else if ("cardinalStop".equalsIgnoreCase(event) ) {
      newPage = onCardinalStartStop(pageInfo);
    }
    else if ("resourceTableFilter".equalsIgnoreCase(event)) {
      newPage = onResourceTableFilter(pageInfo);
    }
    else if ("switchResSearch".equalsIgnoreCase(event)) {
      newPage = onResourceTableFilterSwitch(pageInfo);
    }
    else if ("advancedSearch".equalsIgnoreCase(event)) {
      newPage = onAdvancedSearch(pageInfo);
    }
    else if ("addIndexSpecificPerX".equalsIgnoreCase(event)) {
      newPage = onAddIndexSpecificPerX(pageInfo);
    }
    else if ("editIndexSpecificPerX".equalsIgnoreCase(event)) {
      newPage = onEditIndexSpecificPerX(pageInfo);
    }
    else if ("deleteIndexSpecificPerX".equalsIgnoreCase(event)) {
      newPage = onRemoveIndexSpecificPerX(pageInfo);
    }
    else if ("finishAddInstanceSpecificPerX".equalsIgnoreCase(event)) {
      newPage = onFinishAddInstanceSpecificPerX(pageInfo);
    }
    else if ("cancelAddInstanceSpecificPerX".equalsIgnoreCase(event)) {
      newPage = onCancelAddInstanceSpecificPerX(pageInfo);
    }
    else if ("addEditResourceFinish".equalsIgnoreCase(event)) {
      newPage = onAddEditResourceFinish(pageInfo);
    }
    else if ("evaluateAdd".equals(event)) {
      newPage = onEvaluate(pageInfo, "ADD_EVAL");
    }
    else if ("evaluateEdit".equals(event)) {
      newPage = onEvaluate(pageInfo, "EDIT_EVAL");
    }
    else if ("evaluatedelete".equals(event)) {
      newPage = onEvaluateDelete(pageInfo);
    }
    else if ("evaluatecardinalStart".equals(event)) {
      newPage = onEvaluateCardinalStartStop(pageInfo, "cardinalStart");
    }
    else if ("evaluatecardinalStop".equals(event)) {
      newPage = onEvaluateCardinalStartStop(pageInfo, "cardinalStop");
    }
    else if ("evaluateRelocate".equals(event)) {
      newPage = onEvaluateRelocate(pageInfo);
    }
    else if ("continueEvaluateAdd".equals(event)) {
      newPage = doEvalAddEdit(pageInfo, "ADD_EVAL");
    }
    else if ("continueEvaluateEdit".equals(event)) {
      newPage = doEvalAddEdit(pageInfo, "EDIT_EVAL");
    }
    else if ("continueEvaluateDelete".equals(event)){
      // The *_EVAL keys are upper case. doOperation matches them case-insensitively and also uses
      // them as bundle-key prefixes, e.g. DELETE_EVAL_PP_STEP.
      newPage = doOperation(pageInfo, "DELETE_EVAL");
    }
    else if ("continueEvaluateStart".equals(event)) {
      newPage = doOperation(pageInfo, "START_EVAL");
    }
    else if ("continueEvaluateStop".equals(event)) {
      newPage = doOperation(pageInfo, "STOP_EVAL");
    }
    else if ("continueEvalCardinalStart".equals(event)) {
      newPage = doOperation(pageInfo, "CD_START_EVAL");
    }
    else if ("continueEvalCardinalStop".equals(event)) {
      newPage = doOperation(pageInfo, "CD_STOP_EVAL");
    }
    else if ("continueEvaluateRelocate".equals(event)) {
      newPage = doOperation(pageInfo, "RELOCATE_EVAL");
    }
    else if ("showEvalResultsAdd".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "ADD_EVAL");
    }
    else if ("showEvalResultsEdit".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "EDIT_EVAL");
    }
    else if ("showEvalResultsDelete".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "DELETE_EVAL");
    }
    else if ("showEvalResultsStart".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "START_EVAL");
    }
    else if ("showEvalResultsStop".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "STOP_EVAL");
    }
    else if ("showEvalResultsCdStart".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "CD_START_EVAL");
    }
    else if ("showEvalResultsCdStop".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "CD_STOP_EVAL");
    }
    else if ("showEvalResultsRelocate".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "RELOCATE_EVAL");
    }
    else if ("showEvalResultsFail".equals(event)) {
      newPage = showEvaluateResults(pageInfo, "FAIL_EVAL");
    }
    else if ("evalAction".equals(event)) {
      // selectedEvalAction must be present. start, stop, forceStart and forceStop go to the
      // start/stop evaluation, fail to the fail evaluation, and any other value is dispatched
      // again as an event of its own, so relocate reaches onRelocate.
      String selectedEvalAction = req.getParameter("selectedEvalAction");
      if (s_log.isDebugEnabled())
      {
        s_log.debug("onEvent(): selectedEvalAction="+selectedEvalAction);
      }
      if ( (selectedEvalAction.equals("start")) ||
           (selectedEvalAction.equals("stop")) || 
           (selectedEvalAction.equals("forceStart")) ||
           (selectedEvalAction.equals("forceStop")) ) {
        return onEvalStartStop(pageInfo, selectedEvalAction);
      }
      if (selectedEvalAction.equals("fail")){
          return onEvalFailResource(pageInfo);
      }
      return onEvent(pageInfo, selectedEvalAction);
    
    }
    else
    {
      // Unknown events produce null.
      newPage = null;
    }
    return newPage;
  }

  
  
  /**
   * Shows the VIP form for the given resource. On first entry it is a new object; after a failed
   * validation it is the submitted one, so the entered values reappear next to the errors.
   */
  protected String onAddVipResource(PageInfo pageInfo,
                                    AddVipResource vipResource)
  {
    setRequestAttributes(pageInfo);

    // A blank user name defaults to the host user of the resources bean.
    if (!HASUtil.isProperString(vipResource.getUserName()))
    {
      ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);
      vipResource.setUserName(bean.getHostUser());
    }

    // Add the VIP resource to the request to be used in the JSP
    pageInfo.getServletRequest().setAttribute("vipResource", vipResource);
    oracle.sysman.emSDK.util.help.Help.setHelpTopic(pageInfo.getServletRequest(), "rac_cs_resource_add_app_vip_page");
    return "/has/resources/addVipResource.jsp";
  }
  
  /**
   * Expands or collapses rows of the resources table and, on expand, makes sure each resource's
   * dependents are loaded. value names a row relative to the visible page, or all for every row;
   * for example value=3 with the first visible row at 20 expands row 23. Loading runs the bean's
   * initMyDependentsList step on a progress page that returns with event=reload, and the method
   * then returns null.
   */
  protected String onShowHide(PageInfo pageInfo, boolean expand)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
        
    ResourcesListObject obj = (ResourcesListObject)getBean(pageInfo);
        
    Resource singleSelectionRes = null;
    int iSelectedIndex = 0;
    String rowId = request.getParameter("value");

    // A non-numeric row value throws NumberFormatException.
    if("all".equals(rowId))   
    { 
      obj.setExpansionForAllResources(expand);
    }
    else
    {
      int startIndex = obj.getTableDataSource().getIndexOfFirstVisibleRow();
      iSelectedIndex = Integer.parseInt(rowId) + startIndex;
      obj.setExpansionForRow(iSelectedIndex, expand);
    }
        
    if (expand)
    {
      Vector resListForExpand = new Vector();
      // Collect all resources, internal ones included, whose dependents
      // are not loaded yet
      boolean tmp = obj.getShowInternalResources();
      // Internal resources are switched on only while the list is read, so their dependents are
      // loaded too; the user's setting is put back right after.
      obj.setShowInternalResources(true);
      Vector allResources = obj.getResourcesList();
      obj.setShowInternalResources(tmp);
      int size = allResources.size();
      for (int i = 0; i < size; i++)
      {
        Resource r = (Resource)allResources.elementAt(i);
        // A null dependents list marks a resource whose dependents have not been loaded yet.
        if (r.getMyDependents() == null)
        {
          resListForExpand.addElement(r);
        }
      }
            
      // When every resource already has its dependents, no progress page is needed and the list is
      // drawn directly.
      if (!resListForExpand.isEmpty())
      {
        //Create an instance of ProcessBean and setup for load dependent details page.
        obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
        obj.setResourcesToExpand(resListForExpand);

        ProcessBean pb = null;
        pb = new ProcessBean();
        // The progress page polls every 2000 ms.
        pb.setCustomRefreshInterval(2000);
        pb.setProcessingObject(obj);
                    
        ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
        pb.addStep("initMyDependentsList", resourcesBundle.getString("LOAD_DEP_STEP"));
        pb.setPageHeader(resourcesBundle.getString("LOAD_DEP_HEADER"));
        pb.setPrimaryMessage(resourcesBundle.getString("LOAD_DEP_MSG_GENERIC"));
        pb.setSecondaryMessage("");
        String returnUrl = null;
        returnUrl = getControllerURI(pageInfo, true, true) + "&event=reload";
        pb.setReturnURL(returnUrl);

        //Set correct highlight on menu
        pb.setSelectedGlobalTabOrButton("targets");
        pb.setSelectedGlobalHeader("allTargets");
            
        pb.storeData(request);
        // The progress page forward replaces the view, so null is returned.
        setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
        return null;
      }
      else
      {
        //No dependents to load. No reason to start 
        //ProcessBean. Just show the correct page.
        getDefaultPage(pageInfo);
      }
        
    }
        
    return getDefaultPage(pageInfo);
  }
  
  
  
  /**
   * Maps addStartDependency and addStopDependency to the dependency type chosen in the matching
   * drop-down, then prepares addDependency.jsp for that type. Without a chosen type the wizard
   * page is shown again. Start dependencies may be hard, weak, attraction, pullup or dispersion;
   * stop dependencies only hard. An unmatched type returns null.
   */
  protected String onDependencyEvent(String event, PageInfo pageInfo) { 
    HttpServletRequest req = pageInfo.getServletRequest();
    
    String addDependencyType = null;
    if ( "addStartDependency".equals(event)) {
      addDependencyType = req.getParameter("addStartDependencyType");
    }
    else if ("addStopDependency".equals(event)) {
      addDependencyType = req.getParameter("addStopDependencyType");
    }
    
    if(!HASUtil.isProperString(addDependencyType)) {
      return onAddResource(pageInfo);
    }
    
    // From here event holds the chosen type, such as addWeakStartDependency, which is put on the
    // request as event for the dependency page.
    event = addDependencyType;
    if ("addHardStartDependency".equalsIgnoreCase(event)) {
      req.setAttribute("event", event);
      oracle.sysman.emSDK.util.help.Help.setHelpTopic(req, "rac_cs_resource_add_hard_start_dependency_page");
      // The category and the lower-case type word passed here decide the labels and modifier
      // visibility that setRequestAttributesForDependency applies.
      preprocessForAddDependency(pageInfo, Dependency.CATEGORY_START, "hard" );
      return "/has/addDependency.jsp";
    }
    if ("addWeakStartDependency".equalsIgnoreCase(event)) {
      req.setAttribute("event", event);
      oracle.sysman.emSDK.util.help.Help.setHelpTopic(req, "rac_cs_resource_add_weak_start_dependency_page");
      preprocessForAddDependency(pageInfo, Dependency.CATEGORY_START, "weak" );
      return "/has/addDependency.jsp";
    }    
    if ("addAttractionStartDependency".equalsIgnoreCase(event)) {
      req.setAttribute("event", event);
      oracle.sysman.emSDK.util.help.Help.setHelpTopic(req, "rac_cs_resource_add_attraction_start_dependency_page");
      preprocessForAddDependency(pageInfo, Dependency.CATEGORY_START, "attraction" );
      return "/has/addDependency.jsp";
    }
    if ("addPullupStartDependency".equalsIgnoreCase(event)) {
      req.setAttribute("event", event);
      oracle.sysman.emSDK.util.help.Help.setHelpTopic(req, "rac_cs_resource_add_pullup_start_dependency_page");
      preprocessForAddDependency(pageInfo, Dependency.CATEGORY_START, "pullup" );
      return "/has/addDependency.jsp";
    }
    if ("addDispersionStartDependency".equalsIgnoreCase(event)) {
      req.setAttribute("event", event);
      oracle.sysman.emSDK.util.help.Help.setHelpTopic(req, "rac_cs_resource_add_dispersion_start_dependency_page");
      preprocessForAddDependency(pageInfo, Dependency.CATEGORY_START, "dispersion" );
      return "/has/addDependency.jsp";
    }
    if ("addHardStopDependency".equalsIgnoreCase(event)) {
      req.setAttribute("event", event);
      oracle.sysman.emSDK.util.help.Help.setHelpTopic(req, "rac_cs_resource_add_hard_stop_dependency_page");
      preprocessForAddDependency(pageInfo, Dependency.CATEGORY_STOP, "hard" );
      return "/has/addDependency.jsp";
    }
    return null;
  }
 
  
  
  
  
  

  /**
   * A cached template whose resource-wizard flag is off is set to null, so onAddResource builds a
   * fresh wizard template. A wizard template is kept, which lets the wizard resume after side
   * trips.
   */
  protected void checkForStaleAddResourceTemplate(PageInfo pageInfo) {
	  Object obj = getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
	  if (obj != null) {
		  AddResourceTemplate addRes = (AddResourceTemplate)obj;
		  if (!addRes.isResourceWizard()) {
			  setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
		  }
	  }
  }
  
  /**
   * Leaves the per-X page without saving: the per-X template is dropped and the wizard opens on
   * page 4. The pageNum attribute only applies when the request has no non-blank pageNum
   * parameter, because onAddResource prefers the parameter.
   */
  private String onCancelAddInstanceSpecificPerX(PageInfo pageInfo){
    // clean up the cached per-X object
    HttpServletRequest request = pageInfo.getServletRequest();
    removeCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ");
    // Set the pageNum attribute on the request for the onAddResource flow
    request.setAttribute("pageNum", "4");
    // return back to addResources page
    return onAddResource(pageInfo);
  }


  /**
	 * Deletes an index specific PerX from an existing resource template
	 * 
	 * @param pageInfo
	 * @return the next view's uri.
	 */
  protected String onRemoveIndexSpecificPerX(PageInfo pageInfo) {

    // Removes the per-X overrides shown in the selected row of the per-X table. The selected value
    // indexes the resource's viewable per-X list. The row's cardinality ID then finds the map from
    // degree IDs to PerX lists in the resource's per-X data model.
    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    Resource resource = (Resource) aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    aResT.getPerXList();
    String selectedRow = request.getParameter("perXTable:selected");

    // With no row selected, an error is shown and the wizard stays on page 4.
    if (!HASUtil.isProperString(selectedRow)) {
      // show an error that no row has been selected
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_PERX_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }
    
		// A non-numeric or out-of-range selected value throws.
		ViewableInstancePerX rowDataModel = (ViewableInstancePerX) resource.getViewableInstancePerXList()
				.get(Integer.parseInt(selectedRow));
		HashMap<String, List<PerX>> indexPerXMap = (HashMap) resource.getResourcePerXDataModel()
				.get(rowDataModel.getCardinalityID());

		// A cardinality without entries in the data model leaves everything unchanged.
		if (indexPerXMap != null) {
			// Rows without a degree are stored under the key -1.
			String degreeID = HASUtil.isProperString(rowDataModel.getDegreeID()) ? rowDataModel.getDegreeID() : "-1";
			// Removing the degree entry drops those rows from the data model. Each removed PerX is
			// also taken out of the resource's per-X map, keyed by the text of toString() before
			// the first =, so a PerX printing as name=value removes the key name.
			List<PerX> removedPerXList = indexPerXMap.remove(degreeID);
			for (PerX perX : removedPerXList) {
				String perXString = perX.toString();
				resource.getPerXMap().remove(perXString.substring(0,perXString.indexOf("=")));
			}
		}
    request.setAttribute("pageNum", "4");
    return onAddResource(pageInfo);
  }


	/**
	 * Edit an index specific PerX.
	 * 
	 * @param pageInfo
	 * @return the next view's uri.
	 */
  protected String onEditIndexSpecificPerX(PageInfo pageInfo) {

    // Opens addPerX.jsp to edit the selected row's overrides. A new AddPerXTemplate is built for
    // the row's cardinality or server and its degree, marked as an edit, cached under
    // ADD_EDIT_PERX_OBJ for the finish or cancel handler, and placed on the request.
    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    aResT.getPerXList();
    String selectedRow = request.getParameter("perXTable:selected");

    if (!HASUtil.isProperString(selectedRow)) {
      // show an error that no row has been selected
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_PERX_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }

    ViewableInstancePerX rowDataModel = (ViewableInstancePerX)((Resource)resource).getViewableInstancePerXList().get(Integer.parseInt(selectedRow));

    Resource.CardinalityInfo.IndexInfo ii = null;
    AddPerXTemplate perXTemplate = null;
    String selectedCardinalityID = null;
    String selectedServerName = null;
    // a numeric cardinality ID is an index; anything else is a server name
    try {
      // A numeric cardinality ID is passed through parseInt, so 02 becomes 2. A non-numeric one,
      // such as a server name, leaves the ID null and is used as the server name instead.
      selectedCardinalityID = "" + Integer.parseInt(rowDataModel.getCardinalityID());
    }
    catch (NumberFormatException ne) {
      selectedServerName = rowDataModel.getCardinalityID();
    }
    perXTemplate = new AddPerXTemplate((Resource)resource, selectedCardinalityID, selectedServerName, rowDataModel
        .getDegreeID());
    // false marks this template as an edit of existing values rather than a new entry.
    perXTemplate.setAddOperation(false);
    setCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ", perXTemplate);
    request.setAttribute("addPerX", perXTemplate);
    request.setAttribute("addEditPerXHeader", getResourcesBundle(pageInfo).getString("EDIT_PERX"));
    setRequestAttributes(pageInfo);

    return "/has/resources/addPerX.jsp";
  }


	/**
	 * Handles hide events on the per-X tables and the resources table.
	 */
  @Override
  protected String onHide(PageInfo pageInfo) {
    // Collapses a row of one of three tables named by source: perXTable in the wizard (back to
    // page 4), perXTableView on the details page (back to the details of resName), or
    // resourcesTable (collapsed through onShowHide). value is the row index and defaults to row 0
    // when absent; any other source returns null.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if ("perXTable".equals(source)) {
      AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
      Resource resource = (Resource) aResT.getResource();
      List<Boolean> hideShowList = resource.getHideShowPerXList();
			// false in the resource's hide/show list collapses that per-X row. The list belongs to
			// the cached resource, so the state lasts as long as the template or bean does.
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
      hideShowList.set(rowId, false);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }
    else if ("perXTableView".equals(source)) {
      // The name is copied to an attribute, so onViewResourceDetails finds it whether it reads the
      // parameter or the attribute.
      String resName = request.getParameter("resName");
      request.setAttribute("resName", resName);
      ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
      Resource resource = rlo.getResourceByName(resName);
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
			List<Boolean> hideShowList = resource.getHideShowPerXList();
			hideShowList.set(rowId, false);
			request.setAttribute("pageNum", "4");
			return onViewResourceDetails(pageInfo);
    }
    else if ("resourcesTable".equals(source)) {
      return onShowHide(pageInfo, false);
    }

    return null;
  }


  /**
   * Handles show events on the per-X tables and the resources table.
   */
  @Override
  protected String onShow(PageInfo pageInfo) {
    // Mirror of onHide: same sources and same row default, but it sets the row's entry to true to
    // expand it, and resourcesTable expands through onShowHide.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if ("perXTable".equals(source)) {
      AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
      Resource resource = (Resource) aResT.getResource();
      List<Boolean> hideShowList = resource.getHideShowPerXList();
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
      hideShowList.set(rowId, true);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }
    else if ("perXTableView".equals(source)) {
      String resName = request.getParameter("resName");
      request.setAttribute("resName", resName);
      ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
      Resource resource = rlo.getResourceByName(resName);
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
			List<Boolean> hideShowList = resource.getHideShowPerXList();
			hideShowList.set(rowId, true);
      request.setAttribute("pageNum", "4");
      return onViewResourceDetails(pageInfo);
    }
    else if ("resourcesTable".equals(source)) {
      return onShowHide(pageInfo, true);
    }

    return null;
  }


  /**
   * Validates the add per x form
   * 
   * @param pageInfo
   * @param perXTemplate
   * @param errors
   */
  protected void validateAddPerXForm(PageInfo pageInfo, AddPerXTemplate perXTemplate, Hashtable errors) {
    // Adds at most one mainText entry; each failing check overwrites the previous one, so the last
    // failing check is reported. With every field empty, the first check sets the empty
    // cardinality/degree message and the third replaces it with the no-overridden-values message.
    // errors may already hold binding errors, and the caller treats any entry as a failure.
    if (!HASUtil.isProperString(perXTemplate.getCardinalityIDPerX())
        && !HASUtil.isProperString(perXTemplate.getServerNamePerX())
        && !HASUtil.isProperString(perXTemplate.getDegreeIDPerX())) {
      errors.put("mainText", getResourcesBundle(pageInfo).getString("PERX_ADD_VALIDATION_EMPTY_CARDINALITY_DEGREE"));
    }

    // A degree alone is not enough: it needs a cardinality or a server name with it.
    if (HASUtil.isProperString(perXTemplate.getDegreeIDPerX())
        && !HASUtil.isProperString(perXTemplate.getCardinalityIDPerX())
        && !HASUtil.isProperString(perXTemplate.getServerNamePerX())) {
      errors.put("mainText", getResourcesBundle(pageInfo).getString("PERX_ADD_VALIDATION_EMPTY_CARDINALITY"));
    }

    // check if atleast one of the per-x values are set
    boolean atleastOnePerXEntered = false;
    // Both the allowed built-in per-X attributes and the user-defined ones are checked; one
    // non-blank value anywhere passes.
    Iterator it1 = java.util.Arrays.asList(perXTemplate.perXAllowedAttributes).iterator();
    while (it1.hasNext()) {
      PerX perX = (PerX) it1.next();
      if (HASUtil.isProperString(perX.getValue())) {
        atleastOnePerXEntered = true;
      }
    }
    it1 = perXTemplate.udParamPerXList.iterator();
    while (it1.hasNext()) {
      PerX perX = (PerX) it1.next();
      if (HASUtil.isProperString(perX.getValue())) {
        atleastOnePerXEntered = true;
      }
    }

    if (!atleastOnePerXEntered) {
      errors.put("mainText", getResourcesBundle(pageInfo).getString("PERX_ADD_VALIDATION_NO_OVERRIDEN_VALUES"));
    }
  }


  /**
   * Receives the finish button being pressed on AddPerX.jsp
   * 
   * @param pageInfo
   * @return the next view's uri.
   */
  protected String onFinishAddInstanceSpecificPerX(PageInfo pageInfo) {

    // Saves the per-X page. The cached per-X template is filled from the request and its
    // user-defined table, validated, and on success merged into the wizard template's per-X map;
    // the resource then rebuilds its per-X rows. On error the same page is redrawn with the header
    // and entered values kept. Both templates must already be cached by the add or edit per-X
    // handlers.
    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();
    Map perXMap = aResT.getPerXMap();

    AddPerXTemplate perXTemplate = (AddPerXTemplate) getCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ");

    // populate the template obj
    Hashtable errors = new Hashtable();
    // Binding errors from the request go into the same table the validation fills, so both kinds
    // block the save.
    BeanUtils.setPropertiesFromRequest(perXTemplate, request, errors);
    populateUserDefinedPerXValues(pageInfo, perXTemplate);

    // validate the form
    validateAddPerXForm(pageInfo, perXTemplate, errors);

    // Any entry at all, binding or validation, keeps the user on addPerX.jsp.
    if (errors.size() != 0) {
      HASUtil.error("ResourcesController.onFinishAddInstanceSpecificPerX.errors:: " + errors.toString());
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);

      // The header (add or edit) came in as a request parameter and is passed back, so the page
      // title does not change on redisplay.
      if (request.getParameter("addEditPerXHeader") != null) {
        request.setAttribute("addEditPerXHeader", request.getParameter("addEditPerXHeader"));
      }
      request.setAttribute("addPerX", perXTemplate);
      setRequestAttributes(pageInfo);
      return "/has/resources/addPerX.jsp";
    }

    // add the perX to the map
    perXMap.putAll(perXTemplate.constructPerXMap());
    ((Resource) resource).reconstructResourcePerXDataModel();
    ((Resource) resource).syncHidShowPerXList();

    // By now the new entries are merged with putAll, which replaces same-keyed ones. The
    // resource's per-X data model and the hide/show list that onShow and onHide index by row have
    // been rebuilt, so the per-X template is no longer needed.
    removeCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ");
    request.setAttribute("pageNum", "4");
    return onAddResource(pageInfo);
  }


  /**
   * Copies values from the user-defined per-X table into the template. udParamTablePerX:length
   * gives the row count (0 when absent), so length 2 reads rows 0 and 1. Each row's name comes
   * from the editable name field or, when that is absent and the hidden field is not blank, the
   * hidden one.
   */
  protected void populateUserDefinedPerXValues(PageInfo pageInfo, AddPerXTemplate addPerXT) {
    HttpServletRequest request = pageInfo.getServletRequest();
    int tableLength = 0;
    if (request.getParameter("udParamTablePerX:length") != null) {
      tableLength = Integer.parseInt(request.getParameter("udParamTablePerX:length"));
    }

    for (int i = 0; i < tableLength; i++) {
      String attrName = request.getParameter("udParamTablePerX:udParamNamePerX:" + i);

      if (attrName == null
          && HASUtil.isProperString(request.getParameter("udParamTablePerX:udParamNameHiddenPerX:" + i))) {
        attrName = request.getParameter("udParamTablePerX:udParamNameHiddenPerX:" + i);
      }

      String value = request.getParameter("udParamTablePerX:udParamValuePerX:" + i);
      PerX udParamPerX = null;
      // user-defined per-X values are always handled as strings
      String type = "string";

      if ("string".equals(type)) {
        // The PerX is looked up by name on the template, and a missing value parameter sets null
        // on it.
        udParamPerX = addPerXT.getUserDefinedStringPerXByName(attrName);
        udParamPerX.setValue(value);
      }
    }
  }


	/**
	 * Instantiates the add per x template bean. This template object is used to
	 * pick up the values on the add per x page.
	 * 
	 * @param pageInfo
	 *            the page context object.
	 * @return the next view's uri.
	 */
  protected String onAddIndexSpecificPerX(PageInfo pageInfo) {

    // Creates an empty per-X template for the resource being edited, caches it for the finish or
    // cancel handler, and shows addPerX.jsp with the add header and the wizard template.
    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    AddPerXTemplate perXTemplate = new AddPerXTemplate((Resource) resource);
    setCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ", perXTemplate);

    request.setAttribute("addPerX", perXTemplate);
    request.setAttribute("addEditPerXHeader", getResourcesBundle(pageInfo).getString("ADD_PERX"));
    pageInfo.getServletRequest().setAttribute("addRes", aResT);
    setRequestAttributes(pageInfo);

    Help.setHelpTopic(request, "rac_cs_resource_add_instance_parameters_page");

    return "/has/resources/addPerX.jsp";
  }


	/**
	 * Advanced Search from the resources tab's "Resources" page
	 * 
	 * @param pageInfo
	 *            the page context
	 * @return returns the uri to goto.
	 */
  protected String onAdvancedSearch(PageInfo pageInfo) {

    // The three values are stored on the bean so the advanced fields keep their text on the next
    // render, and the name also becomes the simple filter text.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
		String nameSearchString = request.getParameter("advSearchName");
		String rtSearchString = request.getParameter("advSearchType");
		String spSearchString = request.getParameter("advSearchSPName");
		rlo.setAdvSearchType(rtSearchString);
		rlo.setAdvSearchSPName(spSearchString);
    
		rlo.setFilterText(nameSearchString);    
		Hashtable searchMap = new Hashtable();
		
		// Only non-blank criteria go into the search map, so an empty form passes an empty map to
		// the table.
		if (HASUtil.isProperString(nameSearchString)) {
			searchMap.put("resourceNameSearch", nameSearchString);
		}
		
		if (HASUtil.isProperString(rtSearchString)) {
			searchMap.put("resourceTypeSearch", rtSearchString);
		}
		
		if (HASUtil.isProperString(spSearchString)) {
			searchMap.put("serverPoolSearch", spSearchString);
		}
    
    ResourcesListTable rlt = rlo.getResourcesTable();
    rlt.searchAndFilter(searchMap);
    return onLoadResources(pageInfo);
  }


	/**
	 * Switches between the simple and advanced filter views.
	 * 
	 * @param pageInfo
	 *            the page context.
	 * @return return the uri to goto
	 */
  protected String onResourceTableFilterSwitch(PageInfo pageInfo) {

    // Switches between the simple and advanced filter and redraws the list; nothing is read from
    // the request.
    pageInfo.getServletRequest();
    ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
    rlo.switchShowAdvancedFilter();
    return onLoadResources(pageInfo);
  }


	/**
	 * Called on hitting search on the Resources Tab's resources table.
	 * 
	 * @param pageInfo
	 *            the page context
	 * @return the uri to go to.
	 */
  protected String onResourceTableFilter(PageInfo pageInfo) {

    // The text is kept both as the displayed filter text and as the search criteria, and the
    // search is applied to the resourcesTable data.
    HttpServletRequest request = pageInfo.getServletRequest();
    String searchText = request.getParameter("filterText");
    ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
    rlo.setFilterText(searchText);
    rlo.setSearchCriteria(searchText);
    rlo.search("resourcesTable");
    return onLoadResources(pageInfo);
  }

  /**
   * This method sets up the ResourceTypesController to show the resource
   * type of the selected Resource on the AddResource Resources.jsp
   *  
   * @param pageInfo
   * @return null; the page is forwarded to the resource types controller.
   */
  protected String onViewRTFromAddRes(PageInfo pageInfo) {
    // The base type comes from the editable field or, when that is blank, the hidden one.
    HttpServletRequest request = pageInfo.getServletRequest();
    String rtName = request.getParameter("typeBaseType");    
    if(!HASUtil.isProperString(rtName))
      rtName = request.getParameter("typeBaseTypeHidden");
    
    // The return URL carries event=add so the resource types controller can come back into this
    // wizard, whose template stays cached. source=addRes tells that controller where the request
    // came from.
    Hashtable returnURLParams = new Hashtable();
    returnURLParams.put("event", "add");        
    String returnURL = getControllerURI(pageInfo, true, true, returnURLParams);
    
    Hashtable params = new Hashtable();
    params.put("event", "viewRes" );
    params.put("resName", rtName);
    params.put("returnURL", returnURL);
    params.put("source", "addRes");    
    setPageForward(pageInfo, new PageForward(ResourceTypesController.getResourceTypesControllerURI(pageInfo, true, true, params), true));       
    return null;
  }

  
  /**
   * Handles the Add Resource type from Resources.jsp of the add resource wizard
   * @param pageInfo
   * @return null; the page is forwarded to the resource types controller.
   */
  
  protected String onAddRTFromAddRes(PageInfo pageInfo) {
    // The cached wizard template is dropped before forwarding to the resource types controller
    // with its add event.
    pageInfo.getServletRequest();

    // delete the existing/cached AddResourceTemplate    
    removeCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    
    // Goto resourceTypesController with "Add" event.
    Hashtable params = new Hashtable();
    params.put("event", "add");
    setPageForward(pageInfo, new PageForward(ResourceTypesController.getResourceTypesControllerURI(pageInfo, true, true, params), true));    
    return null;
  }


  /**
   * Delete a start or stop dependency of a resource.
   * 
   * @param pageInfo
   *            the page context object
   * @param type,
   *            either start or stop
   * @return the next uri
   */
  protected String processDeleteDependency(PageInfo pageInfo, String type) {

    // Removes the selected row from the start or stop dependency list of the cached resource, or
    // shows an error when no row is selected. A type other than start or stop reads no row and
    // gets the same error. Either way the pending dependency bean is cleared and the wizard
    // returns to page 3, the dependencies page.
    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedRow = null;

    if ("start".equals(type)) {
      selectedRow = request.getParameter("startDependencies:selected");
    }
    else if ("stop".equals(type)) {
      selectedRow = request.getParameter("stopDependencies:selected");
    }

    if (HASUtil.isProperString(selectedRow)) {

      // perform the delete.
      Dependency dep = null;
      if ("start".equals(type)) {
        // The selected value is a list index; a non-numeric or out-of-range value throws.
        dep = (Dependency) resource.getStartDependencies().remove(Integer.parseInt(selectedRow));
      }
      else if ("stop".equals(type)) {
        dep = (Dependency) resource.getStopDependencies().remove(Integer.parseInt(selectedRow));
      }

    }
    else {
      // show an error that no row has been selected
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_DEPENDENCY_SELECTED_MSG"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
    }

    // A pending dependency from an unfinished add-dependency page is discarded here as well.
    setCachedObject(pageInfo, "dependencyBean", null);
    request.setAttribute("pageNum", "3");
    return onAddResource(pageInfo);
  }


	/**
	 * Creates a new dependency of a resource. This dependency can be either of
	 * the start or stop categories.
	 * 
	 * @param pageInfo
	 *            the page context object
	 * @return the next uri
	 */
  protected String processAddDependency(PageInfo pageInfo) {

    // Completes the add-dependency page. The cached Dependency gets its modifiers and target from
    // the form, and the target is checked against the known resources or resource types. On
    // success the dependency, plus a matching pullup one when that box is ticked, is added to the
    // wizard's resource; on a validation error addDependency.jsp is redrawn with the same cached
    // dependency.
    Dependency dependency = (Dependency) getCachedObject(pageInfo, "dependencyBean");
    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    // Modifier 1 is taken only when its radio option is selected; otherwise the dependency keeps
    // the modifier 1 it already had.
    boolean mod1Selected = "mod1Selected".equals(request.getParameter("mod1"));
    if (mod1Selected) {
      // user has selected mod 1 so set the value of the dependecy
      dependency.setModifier1(request.getParameter("mod1Value"));
    }

    // Modifier 2 is copied as sent, including null when the field is absent.
    String mod2 = request.getParameter("mod2");

    dependency.setModifier2(mod2);

    // the above parameters have been set.
    // now check which radio button has been selected for which type of
    // dependency
    Hashtable errors = new Hashtable();
    getResourcesBundle(pageInfo);

    // Only the exact value resource targets a resource. Anything else, including a missing
    // parameter, is handled as a resource type.
    boolean isDependentOnResource = "resource".equals(request.getParameter("depdendentOn"));

    if (isDependentOnResource) {
      String resName = request.getParameter("selectResource");
      dependency.setEntityName(resName);

      // checking if the dependency is valid.
      if (!HASUtil.isProperString(resName) || !isRecognized(pageInfo, "resource", resName)) {
        // Reached when the name is blank or matches no resource, internal ones included; the
        // message shows the name that was entered.
        String[] arg = new String[] {resName};
        String mainText = MessageFormat.format(getResourcesBundle(pageInfo).getString("SELECT_RESOURCE_NOT_FOUND"),
            arg);
        errors.put("mainText", mainText);
        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
        request.setAttribute("errors", errors);
        setRequestAttributes(pageInfo);
        // Re-registering the dependency keeps it cached and restores the page's header,
        // introduction and labels for the redraw.
        setRequestAttributesForDependency(pageInfo, dependency);
        return "/has/addDependency.jsp";
      }
    }
    else {
      String resTypeName = request.getParameter("selectResourceType");
      // check if resType is valid
      if (!HASUtil.isProperString(resTypeName) || !isRecognized(pageInfo, "resourceType", resTypeName)) {
        String[] arg = new String[] {resTypeName};
        String mainText = MessageFormat.format(getResourcesBundle(pageInfo)
            .getString("SELECT_RESOURCE_TYPE_NOT_FOUND"), arg);
        errors.put("mainText", mainText);
        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
        request.setAttribute("errors", errors);
        setRequestAttributes(pageInfo);
        setRequestAttributesForDependency(pageInfo, dependency);
        return "/has/addDependency.jsp";
      }
      request.setAttribute("errors", errors); // reset any errors
      // Resource type targets are stored with a type: prefix, so cluster_resource becomes
      // type:cluster_resource; resource targets keep their plain name.
      dependency.setEntityName("type:" + resTypeName);
      dependency.setEntityName("type:" + resTypeName);

    }

    // process the pullup calcuation
    dependency.setPullupSelected(request.getParameter("pullupCheckBox"));
    // The pullup dependency is added before the main one, in the same category, and shares its
    // modifiers, target and value.
    if (request.getParameter("pullupCheckBox") != null) {
      Dependency pullupDependency = getPullupDependency(pageInfo, dependency);
      resource.addDependency(dependency.getCategory().equals(Dependency.CATEGORY_START), pullupDependency);
    }

    // add the dependency to the resource
    try {
      // A clone is added so the stored dependency is a separate object from the cached dependency
      // bean; if cloning is refused, the original object is added instead.
      resource.addDependency(dependency.getCategory().equals(Dependency.CATEGORY_START), (Dependency) dependency
          .clone());
    }
    catch (CloneNotSupportedException e) {
      resource.addDependency(dependency.getCategory().equals(Dependency.CATEGORY_START), dependency);
    }

    // Clearing the dependency bean ends the add-dependency step before the wizard is redrawn.
    setCachedObject(pageInfo, "dependencyBean", null);
    return onAddResource(pageInfo);
  }


	/**
	 * Get a relevant pull dependency for a given dependency for handling pulp
	 * up.
	 * 
	 * @param pageInfo
	 *            the page context
	 * @param dependency
	 *            the actual dependency
	 * @return the pullup dependency
	 */
  protected Dependency getPullupDependency(PageInfo pageInfo, Dependency dependency) {

    // The modifiers string is split on colons, so a:b gives the array {a, b}; blank modifiers give
    // a null array.
    String[] mod = null;
    if (HASUtil.isProperString(dependency.getModifiers())) {
      mod = dependency.getModifiers().split(":");
    }
    Dependency dep = new Dependency("pullup", mod, dependency.getEntityName());
    dep.setCategory(dependency.getCategory());
    dep.setValue(dependency.getValue());

    return dep;
  }


	/**
	 * Just reset the error object.
	 * 
	 * @param pageInfo
	 * @return goto the next uri.
	 */
  protected String onResetErrorAndReturnToAdd(PageInfo pageInfo) {
    resetErrorMessage(pageInfo);
    checkForStaleAddResourceTemplate(pageInfo);
    return onAddResource(pageInfo);
  }


  /**
   * Return target of createActionScript's progress page. A null bean means the bean is being
   * loaded and its forward is already set.
   */
  protected String onFinishCreateActionScript(PageInfo pageInfo) {
    ResourceTemplateObject bean = ((ResourceTemplateObject) getBean(pageInfo));
    if (bean == null)
      return null;

    // Get the Resource template object from session.
    AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    // Any remote error reopens the create page with calledOnError true, which keeps the entered
    // file name and contents. Otherwise the created file name becomes the wizard resource's action
    // script.
    if (bean.getRemoteOpResults() != null && !bean.getRemoteOpResults().isEmpty()) {
      // The remote operation reported errors. Error out.
      return newActionScript(pageInfo, true);
    }

    // Set the name of the action script
    res.getResource().getActionScript().setValue(bean.getFileName());

    // Call onAddResource as that has all the processing to return with
    // appropriate values set.
    return onAddResource(pageInfo);
  }

  //-------------------------------------------------------------------
  private boolean isRecognized(PageInfo pageInfo, String type, String entityName)
  {
    // Checks by exact, case-sensitive name whether a resource or resource type exists. The
    // show-internal flag is forced on while the list is read so internal entries count, then
    // restored to its earlier value. Any type other than resource or resourceType returns false.
    boolean tmp = false;

    if ("resource".equals(type)) {
        ResourcesListObject rlo = getResourcesListObject(pageInfo, null);

        //
        // To make sure the internal resources/resource types are in our list, pretend it is true.
        //
        if (!(tmp = rlo.getShowInternalResources())) {
            rlo.setShowInternalResources(true);
        }

        Vector resList = rlo.getResourcesList();

        rlo.setShowInternalResources(tmp); // Set it back to what it was

        for (Object obj : resList) {
            Resource res = (Resource) obj;
            if (res.getName().equals(entityName)) {
                return true;
            }
        }
    }

    else if ("resourceType".equals(type)) {

        ResourceTypesObject rto = getResourceTypesBean(pageInfo);

        if (!(tmp = rto.getShowInternalResourceTypes())) {
            rto.setShowInternalResourceTypes(true);
        }

        Vector<ResourceType> rtList = rto.getResourceTypesList();

        rto.setShowInternalResourceTypes(tmp); // Set it back to what it was

        for (ResourceType rt : rtList) {
            if (rt.getName().equals(entityName)) {
                return true;
            }
        }
    }

    return false;
  }


  /**
   * This method is used to do processing for adding a dependency.
   *
   * @param pageInfo
   * @param category the dependency category
   * @param type one of "hard" "weak" "attraction" "pullup" "dispersion"
   */
  protected void preprocessForAddDependency(PageInfo pageInfo, String category, String type)
  {
    // Creates a new Dependency of the given category and type, sets the common and dependency page
    // attributes, and caches the dependency through setRequestAttributesForDependency.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();

    Dependency dependency = new Dependency();
    dependency.setType(type);
    dependency.setCategory(category);

    setRequestAttributes(pageInfo);

    setRequestAttributesForDependency(pageInfo, dependency);

    // This check must come after setRequestAttributesForDependency, which sets the visibility
    // flags. When modifier 2 is visible it defaults to colocate.
    if (dependency.isMod2Visible())
    {
      dependency.setModifier2("colocate");
    }
  }


  /**
   * Caches the dependency under dependencyBean, where the add, LOV and sort handlers look for it.
   * It also puts the header, introduction, modifier-1 label and LOV destination on the request.
   * Labels and the default mod1Value depend on category and type. Dispersion shows neither
   * modifier and gets no modifier-1 label. In the stop category only hard is handled, and its
   * visibility flags are left as they were.
   */
  private void setRequestAttributesForDependency(PageInfo pageInfo, Dependency dependency)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    String intro = null;
    String mod1  = null;
    String category = dependency.getCategory();
    String type     = dependency.getType();
    ResourceBundle resBundle = getResourcesBundle(pageInfo);

    setCachedObject(pageInfo, "dependencyBean", dependency);

    // Any category other than the start category is handled as stop.
    if (Dependency.CATEGORY_START.equals(category))
    {
      if ("hard".equals(type))
      {
        header = resBundle.getString("ADD_HARD_START_DEPENDENCY");
        intro  = resBundle.getString("HARD_START_DEPENDENCY_INTRO");
        mod1   = resBundle.getString("HARD_START_QUANDARY");
        // The value offered by default for modifier 1 is intermediate for every type that has one,
        // except concurrent for weak dependencies.
        request.setAttribute("mod1Value","intermediate");
        dependency.setMod1Visible(true);
        dependency.setMod2Visible(true);
      }
      else if ("weak".equals(type))
      {
        header = getResourcesBundle(pageInfo).getString("ADD_WEAK_START_DEPENDENCY");
        intro  = resBundle.getString("WEAK_START_DEPENDENCY_INTRO");
        mod1   = resBundle.getString("WEAK_START_CONCURRENCY");
        request.setAttribute("mod1Value","concurrent");
        dependency.setMod1Visible(true);
        dependency.setMod2Visible(true);
      }
      else if ("attraction".equals(type))
      {
        header = getResourcesBundle(pageInfo).getString("ADD_ATTRACTION_START_DEPENDENCY");
        intro  = resBundle.getString("ATTRACTION_START_DEPENDENCY_INTRO");
        mod1   = resBundle.getString("HARD_START_QUANDARY");
        request.setAttribute("mod1Value","intermediate");
        dependency.setMod1Visible(true);
        dependency.setMod2Visible(false);
      }
      else if ("pullup".equals(type))
      {
        header = getResourcesBundle(pageInfo).getString("ADD_PULLUP_START_DEPENDENCY");
        intro  = resBundle.getString("PULLUP_START_DEPENDENCY_INTRO");
        mod1   = resBundle.getString("PULLUP_START_QUANDARY");
        request.setAttribute("mod1Value","intermediate");
        dependency.setMod1Visible(true);
        dependency.setMod2Visible(true);
      }
      else if ("dispersion".equals(type))
      {
        header = getResourcesBundle(pageInfo).getString("ADD_DISPERSION_START_DEPENDENCY");
        intro  = resBundle.getString("DISPERSION_START_DEPENDENCY_INTRO");
        dependency.setMod1Visible(false);
        dependency.setMod2Visible(false);
      }
    }
    else
    {
      if ("hard".equals(type))
      {
        header = getResourcesBundle(pageInfo).getString("ADD_HARD_STOP_DEPENDENCY");
        intro  = resBundle.getString("HARD_STOP_DEPENDENCY_INTRO");
        mod1   = resBundle.getString("HARD_STOP_QUANDARY");
        request.setAttribute("mod1Value","intermediate");
      }
    }

    dependency.setMod1Label(mod1);

    String url = getControllerURI(pageInfo, true, true);

    url += "&_em.noNav=true";

    request.setAttribute("lovDestination", url);
    request.setAttribute("dependencyBean", dependency);
    request.setAttribute("dependencyHeader", header);
    request.setAttribute("dependencyIntro", intro);

  }


  //====================================================
  // Placeholder to see the action script contents
  //
  //=================================================
  protected String onFinishLoadingActionScriptContents(PageInfo pageInfo)
  {
    // Return target of viewActionScript's progress page. resName comes from the return URL built
    // there and is passed on to the view page.
    ResourceTemplateObject bean = (ResourceTemplateObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String resName = request.getParameter("resName");

    request.setAttribute("resName",resName);
    setRequestAttributes(pageInfo);

    return "/has/resources/viewActionScript.jsp";
  }

  //==============================================================
  //
  //    Begin handling the view of the Action script
  //
  //===============================================================
  protected String viewActionScript(PageInfo pageInfo)
  {
    // Starts a progress page whose fetchFileContents step reads the named script file through the
    // bean, then returns with event=finishLoadingActionScriptContents and the resource name.
    // Earlier errors on the bean are cleared first, so only this fetch's results are reported.
    // Returns null because the page is forwarded.
    ResourceTemplateObject bean = (ResourceTemplateObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String fileName = request.getParameter("actionScriptFileName");
    String resName = request.getParameter("resName");

    bean.setFileName(fileName);
    bean.resetErrorMessage();
    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);

    ProcessBean pb = null;
    pb = new ProcessBean();
    pb.setCustomRefreshInterval(2000);
    pb.setProcessingObject(bean);

    bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

    pb.addStep("fetchFileContents",resourcesBundle.getString("LOAD_AS_STEP"));
    pb.setPageHeader(resourcesBundle.getString("LOAD_AS_HEADER"));
    pb.setPrimaryMessage(resourcesBundle.getString("LOAD_AS_MSG"));
    pb.setSecondaryMessage("");

    String returnUrl = getControllerURI(pageInfo, true, true);
    returnUrl+="&event=finishLoadingActionScriptContents&resName="+resName;
    pb.setReturnURL(returnUrl);

    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");

    // set up flow control.

    pb.storeData(request);
    setPageForward(pageInfo,  ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    return null;
  }

  //==============================================================
  //
  //    Begin handling the new Action script creation
  //
  //===============================================================
  protected String newActionScript(PageInfo pageInfo, boolean calledOnError)
  {
    // The current wizard form is saved into the cached template first, so the entered values are
    // kept while the user works on the script page.
    onSubmitFormAddEdit(pageInfo);

    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    String crsHomePath = (String)getCachedObject(pageInfo, "CRS_HOME_PATH");
    String defaultFileName = null;
    // The default file is named after the resource, or New_Resource when it has no name, and
    // placed under crs/public of the cached CRS home when one is known. For example resource app1
    // with CRS home /opt/grid gives /opt/grid/crs/public/app1_actionScript.pl where the separator
    // is /, and just app1_actionScript.pl without a CRS home.
    String resName = HASUtil.isProperString(resT.getResource().getName()) ?  resT.getResource().getName() :"New_Resource";
    defaultFileName = resName+"_actionScript.pl";
    // prepend the crsHome Path and crs/public directory to the file name
    defaultFileName = HASUtil.isProperString(crsHomePath) ?  (crsHomePath+File.separator+"crs"+File.separator+"public"+File.separator+defaultFileName) : defaultFileName;

    ResourceTemplateObject resTemplateObject = (ResourceTemplateObject)getBean(pageInfo);
    // if you are not coming here for a retry, set the error message to blank
    if (!calledOnError)
    {
      ResourceTemplateObject bean = (ResourceTemplateObject)getBean(pageInfo);
      bean.resetErrorMessage();
      resTemplateObject.setFileName(defaultFileName);
      resTemplateObject.resetFileContents();
    }

    // set the addres object in req attribute for setting
    pageInfo.getServletRequest().setAttribute("addRes", resT);
    setRequestAttributes(pageInfo);
    Help.setHelpTopic(pageInfo.getServletRequest(), "rac_cs_resource_create_action_program_page");

    return "/has/resources/newActionScript.jsp";
  }

  //==============================================================
  //
  //    Begin handling the new Action script creation
  //
  //===============================================================
  protected String createActionScript(PageInfo pageInfo)
  {
    // get the control to the bean
    ResourceTemplateObject bean = (ResourceTemplateObject)getBean(pageInfo);
    // Copies the script form into the bean and syncs the overwrite flag. It then starts a progress
    // page that runs the bean's createActionScript step and returns with
    // event=finishCreateActionScript and the vipOperation flag.
    AddResourceTemplate addRes = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo, bean);
    // keep a checkbox valua in sync accross controller cycles
    if (HASUtil.isProperString(request.getParameter("overwriteActionScript")))
      {addRes.setOverwriteActionScript(true);}
    else if (HASUtil.isProperString(request.getParameter("overwriteActionScriptHidden")))
      {addRes.setOverwriteActionScript(false);}
    // The template flag was just synced. A ticked box sends overwriteActionScript; an unticked one
    // sends only the hidden field and clears the flag. With neither, the template's earlier value
    // is kept and copied to the bean.
    bean.setOverwriteActionScript(addRes.isOverwriteActionScript());
    bean.resetErrorMessage();

    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);

    bean.setFileName(request.getParameter("fileName"));

    ProcessBean pb = null;

    pb = new ProcessBean();
    pb.setCustomRefreshInterval(2000);
    pb.setProcessingObject(bean);
    // fetch the nodes for the selected cluster
    triggerGetNodes(bean);

    bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

    pb.addStep("createActionScript",resourcesBundle.getString("CREATE_AS_STEP"));
    pb.setPageHeader(resourcesBundle.getString("CREATE_AS_HEADER"));
    pb.setPrimaryMessage(resourcesBundle.getString("CREATE_AS_MSG"));
    pb.setSecondaryMessage("");

    // Normalised to true or false so the VIP flag survives the round trip through the progress
    // page.
    String vipOperation = String.valueOf("true".equals(request.getParameter("vipOperation")));
    String returnUrl = getControllerURI(pageInfo, true, true);
    returnUrl+="&event=finishCreateActionScript&vipOperation="+vipOperation;
    pb.setReturnURL(returnUrl);

    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");

    // set up flow control.

    pb.storeData(request);
    setPageForward(pageInfo,  ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    return null;

  }



  /*
  *  trigger the method to fetch the nodes for certain ops
  */
  protected void triggerGetNodes(ResourceTemplateObject rto)
  {
    // Calls getNodes on either bean type and ignores its result; other ResourceTemplateObject
    // types are left alone.
    if (rto instanceof ResourcesListObject)
    {
      ((ResourcesListObject)rto).getNodes();
    }
    else if (rto instanceof ResourceTypesObject)
    {
      ((ResourceTypesObject)rto).getNodes();
    }

  }




    /**
     * Copies the submitted add/edit form values into the cached resource template.
     *
     * @param pageInfo
     */
    protected void onSubmitFormAddEdit(PageInfo pageInfo)
    {
        // Copies the wizard form of the current request into the cached AddResourceTemplate and
        // its resource. Most fields are copied only when the request carries a non-blank value, so
        // values entered on other wizard pages survive. The template must already be cached.
        HttpServletRequest request = pageInfo.getServletRequest();
        AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        // get the plain old template obj to copy
        ResourceTemplate res = resT.getResource();
        // A blank name does not clear an existing name.
        if (HASUtil.isProperString(request.getParameter("entityName"))) {
	        res.setName (request.getParameter("entityName"));
        }

        // a changed base type is only recorded; the rest of the form is not read
        if (HASUtil.isProperString(request.getParameter("typeBaseType"))) {
        if (!request.getParameter("typeBaseType").equals(res.getType()))
        {
           // onUpdateType relies on this early return: it compares the old and new type itself and
           // rebuilds the user-defined attributes.
           resT.setTypeBaseType(request.getParameter("typeBaseType"));
           return;
        }
        }

           // Presence rather than content is tested, so submitting an empty description clears it.
           if (request.getParameterMap().containsKey("description")) {
	        res.setDescription (request.getParameter("description"));
           }

	        if (HASUtil.isProperString(request.getParameter("cardinalityRadioSelection"))) {
                 resT.setCardinalityRadioSelection (request.getParameter("cardinalityRadioSelection"));
	        }

        populateUserDefinedAttributes(pageInfo, resT);

        // get the parameter Permissions meta data and set the values
       if (!resT.isResourceWizard())
        {
           // Permission settings are read only when the template's resource-wizard flag is off.
           populatePermissionData(pageInfo, resT);
        }
       setParameters(pageInfo,resT);

       resT.setRestrictPlacementRadio(request.getParameter("restrictPlacementRadio"));

       // The threshold is stored as the data followed directly by the unit, so data 5 with unit h
       // gives 5h. Both parts must be non-blank, or the resource keeps its earlier threshold.
       if (HASUtil.isProperString(resT.getUptimeThresholdData()) && HASUtil.isProperString(resT.getUptimeThresholdUnit()))
       {
            resT.getResource().setUptimeThreshold(resT.getUptimeThresholdData() + resT.getUptimeThresholdUnit());

       }

       // Check if its in wizard
        if (resT.isResourceWizard())
        {
            // In the wizard a ticked startResAfterCreation box sets the bean flag; an unticked box
            // does not clear it here.
            ResourcesListObject  bean = (ResourcesListObject )getBean(pageInfo);

            // The startResAfterCreation tells whether to check this or not
              String checked = pageInfo.getServletRequest().getParameter("startResAfterCreation");
              if (checked != null && "on".equalsIgnoreCase(checked)) {
                    bean.setStartResourceAfterCreate(true);
              }
        }

          request.getParameter("serverCategory");
   }


    /**
     *
     * @param pageInfo
     */
    private void setConfirmationRequestAttributesForAdd(PageInfo pageInfo)
    {
        // Prepares the credentials/confirmation page for an add or edit. finishEvent confirmAdd
        // makes the page submit to doAdd. The header and description follow edit, VIP add or plain
        // add; the force option is offered, the -i option hidden, and the back-end command text is
        // built from the template.
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);
        AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
        request.setAttribute("finishEvent", "confirmAdd");
        // Check for errors
        bean.resetErrorMessage();
        // calculate if true
        boolean bVipResource =  "true".equals(request.getParameter("vipOperation"));

        if (resT.isEditOperation())
        {
          request.setAttribute("returnURL", getReturnUrlForAddEditResource(pageInfo,true, resT.getResource().getName(), bVipResource));
          request.setAttribute("credsPageHeader", resourcesBundle.getString("EDIT_RES_CONFIRMATION_HDR"));
          request.setAttribute("credsPageDesc", resourcesBundle.getString("EDIT_RES_CONFIRMATION"));
        }
        else
        {
          request.setAttribute("returnURL", getReturnUrlForAddEditResource(pageInfo,true, null,bVipResource));
          if (bVipResource)
          {
            request.setAttribute("credsPageHeader", resourcesBundle.getString("ADD_AVIP_RES_CONFIRMATION_HDR"));
            request.setAttribute("credsPageDesc", resourcesBundle.getString("ADD_AVIP_RES_CONFIRMATION"));

          }
          else
          {
            request.setAttribute("credsPageHeader", resourcesBundle.getString("ADD_RES_CONFIRMATION_HDR"));
            request.setAttribute("credsPageDesc", resourcesBundle.getString("ADD_RES_CONFIRMATION"));
          }
        }

        ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
        // use_sudo_for_root accepts yes or true in any case; any other value, or a missing
        // property, means no.
        String useSu = mgr.getProperty("use_sudo_for_root");
        boolean bUseSu = (useSu != null && (
                useSu.equalsIgnoreCase("yes") || useSu.equalsIgnoreCase("true")));

        // Using su for root applies only when this add is a VIP resource.
        bean.setUseSUForRoot(bUseSu && bVipResource);

        request.setAttribute("showForceOption", "true");
        request.setAttribute("showIOption", "false");


        if (resT.isEditOperation())
        {
            request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_EDIT_FORCE_DESC"));
            request.setAttribute("forceOptionTip",getResourcesBundle(pageInfo).getString("RES_EDIT_FORCE_TIP"));
            request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_EDIT_I_DESC"));
            request.setAttribute("iOptionTip",getResourcesBundle(pageInfo).getString("RES_EDIT_I_TIP"));

        }
        else
        {
            request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_ADD_FORCE_DESC"));
            request.setAttribute("forceOptionTip",getResourcesBundle(pageInfo).getString("RES_ADD_FORCE_TIP"));
            request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_ADD_I_DESC"));
            request.setAttribute("iOptionTip",getResourcesBundle(pageInfo).getString("RES_ADD_I_TIP"));
        }
        // The command is built from the template's resource, its edit flag and the template
        // itself, so it reflects the values just confirmed.
        request.setAttribute("backEndCommand", bean.getAddEditCommand((Resource)resT.getResource(), resT.isEditOperation(), resT)  );


        setRequestAttributes(pageInfo);
        setShowLinkCancelButton(true);
    }


    /**
     *
     * @param pageInfo
     */
    private void setConfirmationRequestAttributesForAddVip(PageInfo pageInfo)
    {
        // Confirmation page for a new VIP. finishEvent confirmAddVip submits to doAddVip, the link
        // cancel button is hidden, and the back-end command comes from the VIP resource stored on
        // the bean.
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);
        ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
        request.setAttribute("finishEvent", "confirmAddVip");
        // Check for errors
        bean.resetErrorMessage();
        setShowLinkCancelButton(false);
        request.setAttribute("credsPageHeader", resourcesBundle.getString("ADD_AVIP_RES_CONFIRMATION_HDR"));
        request.setAttribute("credsPageDesc", resourcesBundle.getString("ADD_AVIP_RES_CONFIRMATION"));

        ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
        String useSu = mgr.getProperty("use_sudo_for_root");
        boolean bUseSu = (useSu != null && (
                useSu.equalsIgnoreCase("yes") || useSu.equalsIgnoreCase("true")));

        // Unlike the generic add page, the sudo setting applies directly because this page is only
        // used for VIP resources.
        bean.setUseSUForRoot(bUseSu);

        request.setAttribute("backEndCommand", bean.getAddVipCommand());

        setRequestAttributes(pageInfo);
    }


  //==============================================
  // CONFIRM ADD VIP RESOURCE
  //==============================================
  protected String confirmAddVip(PageInfo pageInfo)
  {
    // Validates the VIP form, then either redisplays it with errors or stores the VIP resource on
    // the bean and shows the confirmation page. Errors are keyed by field label with the message
    // as value, so each field reports one message.
    AddVipResource vipResource = new AddVipResource();

    onSubmitForm(pageInfo, vipResource);

    ResourceBundle resBundle = getResourcesBundle(pageInfo);
    Hashtable errors = new Hashtable();

    if (!HASUtil.isProperString(vipResource.getEntityName()))
    {
      errors.put(resBundle.getString("RESOURCE_NAME"), resBundle.getString("NAME_ERROR_MSG"));
    }

    // The network number must be present and parse as an int: 1 passes, while eth0 fails with the
    // same message as an empty value.
    if (!HASUtil.isProperString(vipResource.getNetworkNumber()))
    {
      errors.put(resBundle.getString("NETWORK_NUMBER"), resBundle.getString("NETWORK_NUMBER_ERROR_MSG"));
    }
    else
    {
      try
      {
        Integer.parseInt(vipResource.getNetworkNumber());
      }
      catch (NumberFormatException e)
      {
        errors.put(resBundle.getString("NETWORK_NUMBER"), resBundle.getString("NETWORK_NUMBER_ERROR_MSG"));
      }
    }

    if (!HASUtil.isProperString(vipResource.getIpAddress()))
    {
      errors.put(resBundle.getString("IP_ADDRESS"), resBundle.getString("IP_ADDRESS_ERROR_MSG"));
    }


    // The submitted VIP object is passed back, so the form shows what the user entered next to the
    // errors.
    if (!errors.isEmpty())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("messageType", "error");
      request.setAttribute("msgUrls", null);
      request.setAttribute("msgBox", errors);

      return onAddVipResource(pageInfo, vipResource);
    }


    // A checkbox posts on when ticked and nothing when not.
    String checked = pageInfo.getServletRequest().getParameter("startResource");
    if (checked != null && "on".equalsIgnoreCase(checked))
    {
          vipResource.setStartResource(true);
    }

    ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);

    if (!HASUtil.isProperString(vipResource.getUserName()))
    	vipResource.setUserName(bean.getHostUser());

    // doAddVip has no wizard template and reads the VIP resource from the bean instead.
    bean.setVipResource(vipResource);
    setConfirmationRequestAttributesForAddVip(pageInfo);

    this.applyHostCredsBeanSettings(pageInfo);

    return displayConfirmationPage(pageInfo);
  }


  //==============================================
  // CONFIRM EDIT / ADD
  //==============================================
  protected String confirmAdd(PageInfo pageInfo)
  {
    // Saves and validates the wizard form. On success the per-X entries are split out and added to
    // the template and the user-defined attributes are read once more before the confirmation page
    // is built.
    onSubmitFormAddEdit(pageInfo);
   // check if there are any validation errors
    if (!validateResource(pageInfo))
    {
      // goto the add resource page with errors
      return onAddResource(pageInfo);
    }
    // get the resource ref
    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    resT.segregateAndAddPerXList();
    populateUserDefinedAttributes(pageInfo, resT);
      setConfirmationRequestAttributesForAdd(pageInfo);

      this.applyHostCredsBeanSettings(pageInfo);

      return displayConfirmationPage(pageInfo);
  }


    /**
     * Validates the resource template
     * @param pageInfo
     */
    protected boolean validateResource(PageInfo pageInfo)
  {
    // Checks that the name, the base type and every mandatory parameter have values, collecting
    // the labels of missing ones into one message. A label is the bundle entry whose key equals
    // the attribute name, or the raw name when no such key exists. For example a blank name and an
    // empty mandatory attribute FOO with no bundle key give the RESOURCE_NAME label, a space, FOO
    // and a trailing space, formatted into RESOURCE_VALIDATION_ERROR. Returns false after setting
    // errors and msgBox on the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate res  = resT.getResource();

    // validate mandatory params
    StringBuilder paramNamesErrors = new StringBuilder();
    if (!HASUtil.isProperString(res.getName()))
    {
      //check if resource name is specified
      paramNamesErrors.append(getResourcesBundle(pageInfo).getString("RESOURCE_NAME")).append(" ") ;
    }
    // test if typeBase is selected
    if (!HASUtil.isProperString(res.getType()))
    {
      paramNamesErrors .append( getResourcesBundle(pageInfo).getString("BASE_TYPE")).append(" ") ;
    }

    // first get the generic permissionList and check if all messages are in this list only
    ArrayList<Attribute> attrList = res.getParameterPermList();

    // validate mandatory params
    for (Attribute attr : attrList)
    {
        if (attr.isMandatory() )
        {
               // A value counts as missing when it is null or its string form is blank; attributes
               // without a name are skipped.
               if ((attr.getValue() == null || !HASUtil.isProperString(attr.getValue().toString())) && attr.getName() != null )
               {
                        String resourceName = null;
                        try {
                             resourceName = getResourcesBundle(pageInfo).getString(attr.getName());
                        }catch(MissingResourceException mre) {
                            resourceName = attr.getName();
                        }

                        paramNamesErrors.append(resourceName) .append (" ");
               }
        }
    }

    if (HASUtil.isProperString(paramNamesErrors.toString())) {
        String[] params = new String[1];
        params[0] = paramNamesErrors.toString();

        Hashtable errors = new Hashtable();
        errors.put("mainText" ,MessageFormat.format(getResourcesBundle(pageInfo).getString("RESOURCE_VALIDATION_ERROR"), params));
        errors.put("titleText" ,getHASBundle(pageInfo).getString("ERROR"));

        request.setAttribute("errors", errors);
        request.setAttribute("msgUrls", null);
        request.setAttribute("msgBox", errors);
        return false;
    }

    return true;
  }


	protected String doAddVip(PageInfo pageInfo)
	{
		// Runs the VIP creation within this request, without a progress page, then forwards to a
		// reload of the list. Invalid host credentials bring the confirmation page back with its
		// attributes set again.
		ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);

		if (!validateHostCredentials(pageInfo))
		{
			setConfirmationRequestAttributesForAddVip(pageInfo);
			return displayConfirmationPage(pageInfo);
		}

		/**
		 * There is no AddResourceTemplate object in this case.
		 */

		bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
		bean.addVipResource();
		bean.hasCreationFailed();

		setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation", true));
		return null;
	}


	/**
	 * This method contains the common code for doing all the types of
	 * operations(add, edit, add_eval, delete) on Resources page
	 *
	 * @param operation
	 *            type of action to be applied
	 */
	protected String doOperation(PageInfo pageInfo, String operation)
	{
		// Starts the progress page for an add, edit or evaluation. The operation doubles as the
		// prefix of its bundle keys, e.g. ADD_PP_STEP, ADD_PP_HEADER and ADD_PP_MSG. A
		// case-insensitive match on it picks the bean method run first: addEditResource,
		// addEditEvalResource, deleteEvalResources, startStopEvalResources (also for the cardinal
		// variants), relocateEvalResources or evaluateFailResources. A dummyMethod step labelled
		// LOAD_PP_STEP follows.
		ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
		ProcessBean pb = null;
		
		pb =  new ProcessBean();
		// A custom form name is used and no custom refresh interval is set, unlike the other
		// progress pages in this controller.
		pb.setCustomFormName("resProgressForm");
		pb.setProcessingObject(bean);

		String stepKey = operation + "_PP_STEP";
		String headerKey = operation + "_PP_HEADER";
		String msgKey = operation + "_PP_MSG";

		// Now add all the updates
		if ("add".equalsIgnoreCase(operation) || "edit".equalsIgnoreCase(operation))
		{
			pb.addStep("addEditResource", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("add_eval".equalsIgnoreCase(operation) || "edit_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("addEditEvalResource", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("delete_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("deleteEvalResources", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("start_eval".equalsIgnoreCase(operation) || "stop_eval".equalsIgnoreCase(operation)||"cd_start_eval".equalsIgnoreCase(operation)||"cd_stop_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("startStopEvalResources", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("relocate_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("relocateEvalResources", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("fail_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("evaluateFailResources", getResourcesBundle(pageInfo).getString(stepKey));
		}
		
		pb.setPageHeader(getResourcesBundle(pageInfo).getString(headerKey));
		pb.setPrimaryMessage(getResourcesBundle(pageInfo).getString(msgKey));
		pb.setSecondaryMessage("");
		pb.addStep("dummyMethod", getResourcesBundle(pageInfo).getString("LOAD_PP_STEP"));
		String returnUrl = getControllerURI(pageInfo, true, true) + "&event=addEditResourceFinish";
		// Plain add and edit return to addEditResourceFinish; every *_EVAL operation returns
		// through the what-if page instead.
		if ("add_eval".equalsIgnoreCase(operation) || "edit_eval".equalsIgnoreCase(operation)
				|| "delete_eval".equalsIgnoreCase(operation)|| "start_eval".equalsIgnoreCase(operation)
				|| "cd_start_eval".equalsIgnoreCase(operation)
				|| "stop_eval".equalsIgnoreCase(operation) || "cd_stop_eval".equalsIgnoreCase(operation)
				|| "relocate_eval".equalsIgnoreCase(operation)
				|| "fail_eval".equalsIgnoreCase(operation))
		{
			returnUrl = getWhatIfURL(pageInfo, operation);

		}
		
		pb.setReturnURL(returnUrl);

		pb.setSelectedGlobalTabOrButton("targets");
		pb.setSelectedGlobalHeader("allTargets");

		// Store processBean data
		pb.storeData(request);

		setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
		return null;

			
	}

	/**
	 * Builds the URL of the faces CRSWhatif page with target, type, isRepDown (false when blank)
	 * and a returnURL naming the event to run afterwards. ADD_EVAL returns to the wizard with
	 * event=add, EDIT_EVAL to edit_after_eval, and the others to their showEvalResults event;
	 * start and stop share results events with their cardinal variants.
	 */
	private String getWhatIfURL(PageInfo pageInfo,String opType){

		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable params = new Hashtable();
		params.put("target", request.getParameter("target"));
		params.put("type", request.getParameter("type"));

		String isRepDown = request.getParameter("isRepDown");
		if (!HASUtil.isProperString(isRepDown))
		{
			isRepDown = "false";
		}

		params.put("isRepDown", isRepDown);

		String returnURL = null;
		/*
		 * returnURL : URL where, we want to go
		 */
		if("add_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=add";
		}
		if("edit_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=edit_after_eval";
		}
		if("delete_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsDelete";
		}

		if("start_eval".equalsIgnoreCase(opType) || "cd_start_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsStart";
		}

		if("stop_eval".equalsIgnoreCase(opType) || "cd_stop_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsStop";
		}

		if("relocate_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsRelocate";
		}
		if("fail_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsFail";
		}
		params.put("returnURL", returnURL);

		return URLUtil.getURL(request.getContextPath() + "/faces/CRSWhatif", params);
	
	}


	/**
	 * Return target after an add/edit progress page or an add/edit evaluation result. After a
	 * successful command, or when the resource was to be started and its creation did not fail,
	 * the wizard template is dropped and the list is reloaded. Otherwise the wizard reopens with
	 * the template kept, so the user can correct and retry.
	 */
	protected String onAddEditResourceFinish(PageInfo pageInfo)
	{
		ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);
		AddResourceTemplate resT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		HttpServletRequest request = pageInfo.getServletRequest();
		// The private repository connection opened before the progress page is closed here.
		bean.closePrivateRepConnection();
		/*
		 * Next page to be forwarded.
		 * Assume next page is to load data i.e. event=doLoadAfterOperation
		 */
		if (bean.hasPreviousCommandSuceeded())
		{
			setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
			setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation", true));
			return null;
		}

		if (bean.getStartResourceAfterCreate() && !bean.hasCreationFailed())
		{
			setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
			setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation", true));
			return null;
		}

		return onAddResource(pageInfo);
	}


	/**
	 * Runs after the confirmation page. It checks credentials, hands the wizard template to the
	 * bean, and copies the action program files to other nodes when needed. It then starts the ADD
	 * or EDIT progress page.
	 */
	protected String doAdd(PageInfo pageInfo)
	{
		ResourceTemplateObject bean = (ResourceTemplateObject) getBean(pageInfo);
		AddResourceTemplate resT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

		if (!validateHostCredentials(pageInfo))
		{
			setConfirmationRequestAttributesForAdd(pageInfo);
			return displayConfirmationPage(pageInfo);
		}

		bean.setAddResourceTemplate(resT);

		boolean checkSuccessOfCommand = this.checkAndCopyFilesToOtherNodes(pageInfo, resT);
		// If a copy was attempted and the bean reports that the last command failed, the wizard
		// reopens instead. When no copy was needed, this check is skipped.
		if (checkSuccessOfCommand && !bean.hasPreviousCommandSuceeded())
		{
			// go back to add resource page and return
			return onAddResource(pageInfo);
		}
		
		if(resT.isEditOperation())
		{
			return doOperation(pageInfo, "EDIT");
		}
		else
		{
			return doOperation(pageInfo, "ADD");
		}
	}


	/**
	 * Checks whether files needing to be copied to other hosts,
	 * and if so, copies them to other hosts
	 *
	 * @param resT
	 *            the template representing this resource
	 * @return true if a copy was attempted
	 */
	protected boolean checkAndCopyFilesToOtherNodes(PageInfo pageInfo, AddResourceTemplate resT)
	{
		// The agent file is copied when it is selected (agentFileName or both), non-blank and not
		// the default %CRS_HOME% scriptagent path; on edit it must also differ from the original.
		// The action script is copied when selected (actionScript or both) and non-blank; on edit
		// only when it differs from the original. For example a new resource with agent file
		// /opt/app/agent is copied, while one left at the default is not. Each copy opens and
		// closes its own private repository connection.
		ResourceTemplateObject bean = (ResourceTemplateObject) getBean(pageInfo);
		ResourceTemplate resource = resT.getResource();
		ResourceTemplate origResource = resT.getOriginalResource();
		boolean copyDone = false;

		/*
		 * First check if agent file needs to be copied to remote node
		 */
		if (("agentFileName".equals(resT.getActionProgramSelection()) || "both".equals(resT.getActionProgramSelection()))
				&& HASUtil.isProperString(resource.getAgentFileName().getStringValue())
				&& ((resT.isEditOperation() && !resource.getAgentFileName().getStringValue().equals(DEFAULT_AGENT_FILENAME)
						&& !resource.getAgentFileName().getValue().equals(origResource.getAgentFileName().getValue()))
						|| (!resT.isEditOperation() && !resource.getAgentFileName().getStringValue().equals(DEFAULT_AGENT_FILENAME))))
		{
			bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
			bean.copyFileToOtherNodes(resource.getAgentFileName().getStringValue(), resT.isOverwriteAgentFile(),
					resT.getAgentFileHostName());
			bean.closePrivateRepConnection();
			copyDone = true;
		}
		/*
		 * Check if actionScript needs to be copied to remote node
		 */
		if (("actionScript".equals(resT.getActionProgramSelection()) || "both".equals(resT.getActionProgramSelection()))
				&& HASUtil.isProperString(resource.getActionScript().getStringValue())
				&& (!resT.isEditOperation() || !resource.getActionScript().getValue().equals(origResource.getActionScript().getStringValue())))

		{
			bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
			bean.copyFileToOtherNodes(resource.getActionScript().getStringValue(), resT.isOverwriteActionScript(), resT.getActionScriptHostName());
			bean.closePrivateRepConnection();
			copyDone = true;
		}

		return copyDone;
	}


	/**
	 * Gets the params from Advanced page with names pertaining to
	 * User defined parameters and sets them in the resource template
	 *
	 * @param pageInfo
	 *            the page info
	 * @param resT
	 *            the resource template bean
	 */
	protected void populateUserDefinedAttributes(PageInfo pageInfo, AddResourceTemplate resT)
	{
		// Copies the user-defined parameter table into the template's resource. Rows are read up
		// to udParamTable:length (none when absent). A row's name comes from the name field or the
		// hidden name field, and its type field picks the int or string attribute. On edit only
		// editable attributes change; on add all of them do.
		HttpServletRequest request = pageInfo.getServletRequest();

		/*
		 * Incase of failed operations, we need to skip populating
		 * user defined attributes because they have already been populated.
		 */
		if (request.getAttribute("skipPopulateUDAttributes") != null && request.getAttribute("skipPopulateUDAttributes").equals("true"))
		{
			// Skipping needs the attribute to be the String true; a Boolean true would not equal
			// it.
			return;
		}

		int tableLength = 0;
		if (request.getParameter("udParamTable:length") != null)
		{
			// A non-numeric length throws NumberFormatException.
			tableLength = Integer.parseInt(request.getParameter("udParamTable:length"));
		}
		for (int i = 0; i < tableLength; i++)
		{
			String attrName = request.getParameter("udParamTable:udParamName:" + i);
			if (attrName == null && HASUtil.isProperString(request.getParameter("udParamTable:udParamNameHidden:" + i)))
			{
				attrName = request.getParameter("udParamTable:udParamNameHidden:" + i);
			}
			String type = request.getParameter("udParamTable:udParamType:" + i);
			String value = request.getParameter("udParamTable:udParamValue:" + i);
			Attribute udParam = null;
			if ("int".equals(type))
			{
				udParam = resT.getResource().getUserDefinedIntAttributeByName(attrName);
				if (!resT.isEditOperation() || udParam.isEditable())
				{
					((IntAttribute) udParam).setValue(value);
				}
			}
			else if ("string".equals(type))
			{
				udParam = resT.getResource().getUserDefinedStringAttributeByName(attrName);
				if (!resT.isEditOperation() || udParam.isEditable())
				{
					((StringAttribute) udParam).setValue(value);
				}
			}
		}
	}


	/**
	 * Sets readOnly and mandatory attributes of existing attribute objects
	 * in resT based on the user's choice in the table.
	 *
	 * @param pageInfo
	 *            the page info
	 * @param resT
	 *            the resource template bean
	 */
	protected void populatePermissionData(PageInfo pageInfo, AddResourceTemplate resT)
	{
		// Applies the permission table: row i sets required and read-only on the i-th viewable
		// parameter, true when its checkbox parameter is present and false when not. Without
		// permTable:length nothing changes. The list must have at least as many entries as the
		// table has rows.
		ArrayList<Attribute> permList = resT.getViewableParameterPermList();
		HttpServletRequest request = pageInfo.getServletRequest();

		if (request.getParameter("permTable:length") == null)
		{
			return;
		}
		int tableLength = Integer.parseInt(request.getParameter("permTable:length"));

		for (int i = 0; i < tableLength; i++)
		{
			boolean required = false, readOnly = false;
			if (request.getParameter("permTable:permParamRequired:" + i) != null)
			{
				required = true;
			}
			if (request.getParameter("permTable:permParamReadOnly:" + i) != null)
			{
				readOnly = true;
			}
			Attribute attr = permList.get(i);
			attr.setReadOnly(readOnly);
			attr.setMandatory(required);
		}
	}


	/**
	 * Sets various parameters in Advanced Screen into the resource template
	 *
	 * @param pageInfo
	 *            the page info
	 * @param resT
	 *            the resource template bean
	 */
	protected void setParameters(PageInfo pageInfo, AddResourceTemplate resT)
	{
		// Copies the advanced settings into the resource and template. actionScript and
		// agentFilename are taken whenever present, so an emptied field clears them. Most other
		// fields are taken only when non-blank, so an empty field keeps the earlier value.
		ResourceTemplate res = resT.getResource();
		HttpServletRequest request = pageInfo.getServletRequest();

		if (request.getParameterMap().containsKey("actionScript"))
		{
			res.setActionScript(request.getParameter("actionScript"));
		}

		// Same checkbox pattern as for the overwrite flag elsewhere: ticked sets true, hidden
		// field alone sets false, neither keeps the value.
		if (HASUtil.isProperString(request.getParameter("overwriteActionScript")))
		{
			resT.setOverwriteActionScript(true);
		}
		else if (HASUtil.isProperString(request.getParameter("overwriteActionScriptHidden")))
		{
			resT.setOverwriteActionScript(false);
		}

		if (HASUtil.isProperString(request.getParameter("actionScriptHostName")))
		{
			resT.setActionScriptHostName(request.getParameter("actionScriptHostName"));
		}

		if (request.getParameterMap().containsKey("agentFilename"))
		{
			res.setAgentFileName(request.getParameter("agentFilename"));
		}

		if (HASUtil.isProperString(request.getParameter("overwriteAgentFile")))
		{
			resT.setOverwriteAgentFile(true);
		}
		else if (HASUtil.isProperString(request.getParameter("overwriteAgentFileHidden")))
		{
			resT.setOverwriteAgentFile(false);
		}

		if (HASUtil.isProperString(request.getParameter("agentFileHostName")))
		{
			resT.setAgentFileHostName(request.getParameter("agentFileHostName"));
		}

		// Cardinality is taken only when the specify_cardinality option is chosen;
		// onSubmitFormAddEdit copies that radio value just before calling this method.
		if ("specify_cardinality".equals(resT.getCardinalityRadioSelection())
				&& HASUtil.isProperString(request.getParameter("cardinality")))
		{
			res.setCardinality(request.getParameter("cardinality"));
		}

		if (HASUtil.isProperString(request.getParameter("placement")))
		{
			res.setPlacementPolicy(request.getParameter("placement"));
		}

		if (HASUtil.isProperString(request.getParameter("serverGroups")))
		{
			res.setServerGroups(request.getParameter("serverGroups"));
		}

		if (HASUtil.isProperString(request.getParameter("hostingMembers")))
		{
			res.setHostingMembers(request.getParameter("hostingMembers"));
		}

		if (HASUtil.isProperString(request.getParameter("degree")))
		{
			res.setDegree(request.getParameter("degree"));
		}

		// An unticked enabled box sends only enabledHidden, which stores 0; a ticked one stores
		// the box's own value.
		if (HASUtil.isProperString(request.getParameter("enabled")))
		{
			res.setEnabled(request.getParameter("enabled"));
		}
		else if (HASUtil.isProperString(request.getParameter("enabledHidden")))
		{
			res.setEnabled("0");
		}

		// activePlacement stores 1 when ticked and 0 when only the hidden field arrives.
		if (HASUtil.isProperString(request.getParameter("activePlacement")))
		{
			res.setActivePlacement("1");
		}
		else if (HASUtil.isProperString(request.getParameter("activePlacementHidden")))
		{
			res.setActivePlacement("0");
		}

		if (HASUtil.isProperString(request.getParameter("checkInterval")))
		{
			res.setCheckInterval(request.getParameter("checkInterval"));
		}

		if (HASUtil.isProperString(request.getParameter("restartAttempts")))
		{
			res.setRestartAttempts(request.getParameter("restartAttempts"));
		}

		if (HASUtil.isProperString(request.getParameter("startTimeout")))
		{
			res.setStartTimeout(request.getParameter("startTimeout"));
		}

		if (HASUtil.isProperString(request.getParameter("stopTimeout")))
		{
			res.setStopTimeout(request.getParameter("stopTimeout"));
		}

		if (HASUtil.isProperString(request.getParameter("startConcurrency")))
		{
			res.setStartConcurrency(request.getParameter("startConcurrency"));
		}

		if (HASUtil.isProperString(request.getParameter("stopConcurrency")))
		{
			res.setStopConcurrency(request.getParameter("stopConcurrency"));
		}

		if (HASUtil.isProperString(request.getParameter("uptimeThresholdData")))
		{
			resT.setUptimeThresholdData(request.getParameter("uptimeThresholdData"));
		}

		if (HASUtil.isProperString(request.getParameter("uptimeThresholdUnit")))
		{
			resT.setUptimeThresholdUnit(request.getParameter("uptimeThresholdUnit"));
		}

		if (HASUtil.isProperString(request.getParameter("scriptTimeout")))
		{
			res.setScriptTimeout(request.getParameter("scriptTimeout"));
		}

		if (HASUtil.isProperString(request.getParameter("startAttempts")))
		{
			res.setStartAttempts(request.getParameter("startAttempts"));
		}

		if (HASUtil.isProperString(request.getParameter("load")))
		{
			res.setLoad(request.getParameter("load"));
		}

		if (HASUtil.isProperString(request.getParameter("autoStart")))
		{
			res.setAutoStart(request.getParameter("autoStart"));
		}

		if (HASUtil.isProperString(request.getParameter("failoverDelay")))
		{
			res.setFailoverDelay(request.getParameter("failoverDelay"));
		}

		if (HASUtil.isProperString(request.getParameter("failureInterval")))
		{
			res.setFailureInterval(request.getParameter("failureInterval"));
		}

		if (HASUtil.isProperString(request.getParameter("failureThreshold")))
		{
			res.setFailureThreshold(request.getParameter("failureThreshold"));
		}

		if (HASUtil.isProperString(request.getParameter("offlineCheckMonitor")))
		{
			res.setOfflineCheckInterval(request.getParameter("offlineCheckMonitor"));
		}
		
		if (HASUtil.isProperString(request.getParameter("description")))
		{
			res.setDescription(request.getParameter("description"));
		}


		HashMap tempMap = new HashMap(3);
		BeanInfo beanInfo = null;
		try
		{
			// The bean property names of the resource class are collected, so request parameters
			// matching them can be told apart from user-defined attributes.
			beanInfo = Introspector.getBeanInfo(res.getClass());
		}
		catch (Throwable e)
		{

		}
		PropertyDescriptor properties[] = beanInfo.getPropertyDescriptors();
		HashMap props = new HashMap(15);
		for (int i = 0; i < properties.length; i++)
		{
			props.put(properties[i].getName(), properties[i]);
		}


		// Request parameters that are not bean properties are treated as user defined attributes
		Enumeration theEnum = request.getParameterNames();
		// Every non-blank request parameter that is not a bean property is tried as a user-defined
		// attribute name, int attributes first and then string ones. A parameter matching neither
		// is ignored, as is any exception while setting a value.
		while (theEnum.hasMoreElements())
		{
			String name = (String) theEnum.nextElement();
			String value = request.getParameter(name);
			if ( !HASUtil.isProperString(value))
			{
				continue;
			}
			PropertyDescriptor pd = null;
			try
			{
				pd = (PropertyDescriptor) props.get(name);
				if (pd == null)
				{
					IntAttribute ia = res.getUserDefinedIntAttributeByName(name);
					if (ia != null)
					{
						ia.setValue(value);
						continue;
					}
					StringAttribute sa = res.getUserDefinedStringAttributeByName(name);
					if (sa != null)
					{
						sa.setValue(value);
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}


	/**
	 * Handles a change of base type in the wizard. The old type is read before the form is copied,
	 * and onSubmitFormAddEdit then records the new type and returns early. typeBaseType must be in
	 * the request.
	 */
	protected String onUpdateType(PageInfo pageInfo)
	{
		AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		HttpServletRequest request = pageInfo.getServletRequest();
		String originalType = res.getTypeBaseType();
		onSubmitFormAddEdit(pageInfo);

		/*
		 * The call to addUpdate when the type has changed, the default value meta-data of some other resource type
		 * might get applied to this resource type. Thats why temporaily we try to null out the userDefined Int/String Attributes and reconstruct them.
		 */

		request.setAttribute("skipOnSubmitFormAddEdit", true);
		// The flag set just above stops onAddResource from copying the form a second time.
		if ( !request.getParameter("typeBaseType").equals(originalType))
		{
			res.getResource().setUserDefinedIntAttrs(null);
			res.getResource().setUserDefinedStrAttrs(null);
			// Definitions come from the resource type named by the resource's current type, looked
			// up on the template's resource types object.
			this.constructUserDefinedAttributes(res.getResource(), res.getResourceTypesObject().getResourceTypeByName(res.getResource().getType()));
		}

		return onAddResource(pageInfo);
	}


	/**
	 * Applies the inherited onSubmitForm to the template and builds the wizard page, then adjusts
	 * placement on the cached template. The request's addRes attribute is that same object, so the
	 * changes show on the rendered page. The placement radio must be set.
	 */
	protected String onUpdateCardinality(PageInfo pageInfo)
	{
		AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		onSubmitForm(pageInfo, res);

		String newPage = this.onAddResource(pageInfo);
		// clusterwide sets server pools to * and clears hosting members. restrictPlacement keeps
		// either pools or hosts according to the restrict radio and sets policy restricted.
		// favorPlacement sets favored.
		if (res.getPlacementRadio().equals("clusterwide"))
		{
			res.getResource().getServerGroups().setValue("*");
			res.getResource().getHostingMembers().setValue("");
		}
		else if (res.getPlacementRadio().equals("restrictPlacement"))
		{
			if ("ServerPools".equals(res.getRestrictPlacementRadio()))
			{
				res.getResource().getHostingMembers().setValue("");
			}
			else
			{
				res.getResource().getServerGroups().setValue("");
			}
			res.getResource().getPlacementPolicy().setValue("restricted");
		}
		else if (res.getPlacementRadio().equals("favorPlacement"))
		{
			res.getResource().getPlacementPolicy().setValue("favored");
		}
		return newPage;
	}


	/**
	 * Applies the inherited onSubmitForm to the template and redraws the wizard.
	 */
	protected String onUpdateActionProgram(PageInfo pageInfo)
	{
		AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		onSubmitForm(pageInfo, res);
		return onAddResource(pageInfo);
	}


	/**
	 * Opens the wizard with the VIP flag taken from the request.
	 */
	protected String onAddResource(PageInfo pageInfo)
	{
		return this.onAddResource(pageInfo,null);
	}

	
	/*
	 * Return the edit page
	 */

	protected String onEditAfterEvalResource(PageInfo pageInfo)
	{
	
		return this.onAddResource(pageInfo,null);
	}

  /**
   * Central renderer of the add/edit wizard. It makes sure the resources and resource types beans
   * are loaded, creates the cached template when there is none, and fills in cluster data. It
   * copies the form unless told to skip, then returns the JSP for the chosen page.
   */
  protected String onAddResource(PageInfo pageInfo, Boolean bVipResource)
  {
    // create the template and send to the view
    HttpServletRequest request = pageInfo.getServletRequest();

    String isRepDown = request.getParameter("isRepDown");
    // without an explicit flag, the request parameter decides
    if (bVipResource == null)
    {
        // A null flag means the vipOperation parameter decides, and only the exact value true
        // selects VIP.
        String vipOperation = request.getParameter("vipOperation");
        bVipResource = "true".equals(vipOperation);
    }

    if (request.getParameter("crsHome") != null)
    {
      setCachedObject(pageInfo, "CRS_HOME_PATH", request.getParameter("crsHome"));
    }
    // The bean getters below read these attributes. If a bean must be loaded first, its progress
    // page returns to this wizard with the PREPARE_FOR_ADD header. The edit handler sets its own
    // values beforehand, and those are kept.
    if (request.getAttribute("returnURL") == null)
    {
      request.setAttribute("returnURL", getReturnUrlForAddEditResource(pageInfo, true, null, bVipResource));
      request.setAttribute("loadingPageHeader", getResourcesBundle(pageInfo).getString("PREPARE_FOR_ADD"));
    }
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
    // A null bean means a loading progress page has been forwarded to, so nothing is rendered.
    if (bean == null)
    {
      return null;
    }
    ResourceTypesObject rtObject = getResourceTypesBean(pageInfo);
    if (rtObject == null)
    {
      return null;
    }
    rtObject.setResourcesListObject(bean);

    AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    // A new template starts as an add in the resource wizard with a fresh resource, whose
    // user-defined attributes come from the cluster_resource type definitions.
    if (res == null)
    {
      res = new AddResourceTemplate();
      res.setEditOperation(false);
      res.setResourceWizard(true);
      res.setResourceTypesObject(rtObject);
      res.setResource(null, bVipResource);
      if (res.isResourceWizard())
      {
        (( Resource)res.getResource()).setBundle(getResourcesBundle(pageInfo));
        this.constructUserDefinedAttributes((Resource) res.getResource(), 
                                            rtObject.getResourceTypeByName("cluster_resource"));
      }
      res.setOperationOnResourceType(false);
    }

    // Cluster hosts and the master agent host are fetched from the repository once per template,
    // and only when the repository is not flagged as down.
    if  (!("true".equalsIgnoreCase(isRepDown)) && res.getClusterHosts() == null)
    {
        res.setClusterHosts(HASUtil.getClusterHosts(getRepConnection(pageInfo),
                                                    request.getParameter("target")));
    }

    if  (!("true".equalsIgnoreCase(isRepDown)) && !HASUtil.isProperString(res.getMasterAgentHostName()))
    {
        res.setMasterAgentHostName(HASUtil.getMasterAgentHostName(getRepConnection(pageInfo),
                                                                 request.getParameter("target")));
    }
    // Server categories are refreshed on every render.
    res.setServerCategories(getServerCategories(pageInfo));
    request.setAttribute("addRes", res);
    setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", res);

    String url = getControllerURI(pageInfo, true, true);
    url += "&_em.noNav=true";
    request.setAttribute("lovDestination", url);

    // skipOnSubmitFormAddEdit must be a Boolean when set; true leaves the template untouched by
    // this request's form.
    if ((request.getAttribute("skipOnSubmitFormAddEdit") == null) || (Boolean) request.getAttribute("skipOnSubmitFormAddEdit") == false)
    {
      onSubmitFormAddEdit(pageInfo);
    }

    setRequestAttributes(pageInfo);
    // The page comes from the pageNum parameter, then the pageNum attribute, then 1; a blank
    // parameter counts as missing.
    String pageNum = request.getParameter("pageNum");
    if ((pageNum == null) || "".equals(pageNum.trim()))
    {
      if (request.getAttribute("pageNum") != null)
      {
        pageNum = (String) request.getAttribute("pageNum");
      }
      else
      {
        pageNum = "1";
      }
    }
    request.setAttribute("pageNum", pageNum);
    // Each tab link is the same URL with event=add and a different pageNum. The map is reused, so
    // each put replaces the previous page number before the next link is built. pageNum 4 is put
    // in before setAttributesOnAddEditResource and used for the per-X link after it.
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "add");
    if (!HASUtil.isProperString(isRepDown))
      isRepDown = "false";

    params.put("isRepDown", isRepDown);
    params.put("pageNum", "1");
    request.setAttribute("generalLink", oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath()+"/console/has/resources", params));
    params.put("pageNum", "2");
    request.setAttribute("paramsLink", oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath()+"/console/has/resources", params));
    params.put("pageNum", "3");
    request.setAttribute("depsLink", oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath()+"/console/has/resources", params));
    params.put("pageNum", "4");
    setAttributesOnAddEditResource(pageInfo, bVipResource);
    if (bVipResource)
        request.setAttribute("vipOperation", "true");
    else
        request.setAttribute("vipOperation", "false");
    request.setAttribute("perXLink", oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath()+"/console/has/resources", params));
    if ("1".equals(pageNum))
    {
      if (res.isResourceWizard())
      {
        if (res.isEditOperation())
        {
          Help.setHelpTopic(request, "rac_cs_resource_edit_general_page");
        }
        else
        {
          Help.setHelpTopic(request, "rac_cs_resource_add_general_page");
        }
      }
      else
      {
        if (res.isEditOperation())
        {
          Help.setHelpTopic(request, "rac_cs_resource_type_edit_general_page");
        }
        else
        {
          Help.setHelpTopic(request, "rac_cs_resource_type_add_general_page");
        }
      }
      return "/has/resources/addEditBegin.jsp";
    }
    else if ("2".equals(pageNum))
    {
      if (res.isResourceWizard())
      {
        if (res.isEditOperation())
        {
          Help.setHelpTopic(request, "rac_cs_resource_edit_parameters_page");
        }
        else
        {
          Help.setHelpTopic(request, "rac_cs_resource_add_parameters_page");
        }
      }
      else
      {
        if (res.isEditOperation())
        {
          Help.setHelpTopic(request, "rac_cs_resource_type_edit_parameters_page");
        }
        else
        {
          Help.setHelpTopic(request, "rac_cs_resource_type_add_parameters_page");
        }
      }

      return "/has/resources/addEditParams.jsp";
    }
    else if ("3".equals(pageNum))
    {
      if (res.isResourceWizard())
      {
        if (res.isEditOperation())
        {
          Help.setHelpTopic(request, "rac_cs_resource_edit_dependencies_page");
        }
        else
        {
          Help.setHelpTopic(request, "rac_cs_resource_add_dependencies_page");
        }
      }
      else
      {
        if (res.isEditOperation())
        {
          Help.setHelpTopic(request, "rac_cs_resource_type_edit_dependencies_page");
        }
        else
        {
          Help.setHelpTopic(request, "rac_cs_resource_type_add_dependencies_page");
        }
      }

      return "/has/resources/addEditDeps.jsp";
    }
    else if ("4".equals(pageNum))
    {
      if (res.isResourceWizard())
      {
        if (res.isEditOperation())
        {
          Help.setHelpTopic(request, "rac_cs_resource_edit_adv_settings_page");
        }
        else
        {
          Help.setHelpTopic(request, "rac_cs_resource_adv_settings_page");
        }
      }
      else
      {
        if (res.isEditOperation())
        {
          // No help topic is set for the per-X page of the resource type flow.
          Help.setHelpTopic(request, "");
        }
        else
        {
          Help.setHelpTopic(request, "");
        }
      }

      return "/has/resources/addEditPerXValues.jsp";
    }
    else if ("5".equals(pageNum))
    {
      // Page 5 shows the permissions page with no help topic of its own; any other page number
      // returns null.
      return "/has/resources/addEditPerms.jsp";
    }
    return null;
  }


  /**
   * Sets the header, type label and tip on the template for four cases: add or edit of a resource
   * or of a resource type. It also decides whether the start-after-create option is shown, which
   * happens only when adding a resource. Edit headers append the original resource's name, e.g.
   * the EDIT_RESOURCE label followed by : myres.
   */
  protected void setAttributesOnAddEditResource(PageInfo pageInfo, boolean bVipResOperation)
  {
    AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

    if (!res.isEditOperation())    // For add
    {
      if (res.isOperationOnResourceType() == false)      // For add Resource
      {
        pageInfo.getServletRequest().setAttribute("showStartResourceOption", true);
        if (bVipResOperation)
          res.setAddHeader(getResourcesBundle(pageInfo).getString("ADD_VIP_RESOURCE"));
        else
          res.setAddHeader(getResourcesBundle(pageInfo).getString("ADD_RESOURCE"));
        res.setTypeLabel(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE"));
        res.setTypeTip(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_TIP_ADD_RESOURCE"));
      }
      else    // Add Resource type
      {
        pageInfo.getServletRequest().setAttribute("showStartResourceOption", false);
        res.setAddHeader(getResourcesBundle(pageInfo).getString("ADD_RESOURCE_TYPE_BEGIN"));
        res.setTypeLabel(getResourcesBundle(pageInfo).getString("BASE_TYPE"));
        res.setTypeTip(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_TIP_ADD_RESOURCE_TYPE"));
      }
    }
    else    // for Edit
    {
      pageInfo.getServletRequest().setAttribute("showStartResourceOption", false);
      if (res.isOperationOnResourceType() == false) //Edit Resource
      {
        res.setAddHeader(getResourcesBundle(pageInfo).getString("EDIT_RESOURCE") + ": " + res.getOriginalResource().getName());
        res.setTypeLabel(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE"));
        res.setTypeTip(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_TIP_ADD_RESOURCE"));
      }
      else    // Edit Resource type
      {
        res.setAddHeader(getResourcesBundle(pageInfo).getString("EDIT_RESOURCE_TYPE") + ": " + res.getOriginalResource().getName());
        res.setTypeLabel(getResourcesBundle(pageInfo).getString("BASE_TYPE"));
        res.setTypeTip(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_TIP_ADD_RESOURCE_TYPE"));
      }
    }
  }


  /**
   * Builds the /console/has/resources URL that re-enters the wizard: event add, or edit with
   * resName when given, plus target, type, isRepDown (false when blank) and vipOperation as true
   * or false. Hashtable rejects null values, so target and type must be in the request.
   */
  private String getReturnUrlForAddEditResource(PageInfo pageInfo, boolean isAdd, String resName, boolean bVipResource)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String,String> params = new Hashtable<String,String>();
    String isRepDown = "false";
    if (HASUtil.isProperString(request.getParameter("isRepDown")))
        isRepDown = request.getParameter("isRepDown");

    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    if (isAdd)
    {
        params.put("event", "add");
    }
    else
    {
        params.put("event", "edit");
        if (HASUtil.isProperString(resName))
        {
            params.put("resName", resName);
        }
    }
    params.put("isRepDown", isRepDown);
    params.put("vipOperation", String.valueOf(bVipResource));
    return oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath()+"/console/has/resources", params);
  }


  /**
   * Opens the wizard to edit exactly one resource. The resource comes from the table selection or,
   * when nothing is selected, from the resName parameter. Zero, several or internal selections
   * show an error on the list page.
   */
  protected String onEditResource(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector vSelected = new Vector();
    ResourcesListObject rlo = (ResourcesListObject) getBean(pageInfo);
    int size = populateSelectedResources(vSelected, pageInfo, "edit");
    if ((size == 0) && (HASUtil.isProperString(request.getParameter("resName"))))
    {
        vSelected.add(request.getParameter("resName"));
        size++;
    }

    if (size != 1)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle sgBundle = getResourcesBundle(pageInfo);
      if (size == 0)
      {
        errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
      }
      if (size > 1)
      {
        errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_EDIT_ERROR"));
      }
      if (size == -1)
      {
        errors.put("mainText", sgBundle.getString("INTERNAL_RESOURCE_EDIT_DELETE_ERROR"));
      }
      errors.put("titleText", this.getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return getDefaultPage();
    }
    String resName = (String) vSelected.elementAt(0);
    Resource res = rlo.getResourceByName(resName);

    // A name that is no longer in the list shows the list page without a message.
    if (res == null)
    {
      setRequestAttributes(pageInfo);
      return getDefaultPage();
    }
    // Set before getResourceTypesBean, so a loading progress page for resource types returns to
    // this edit with the PREPARE_FOR_EDIT header.
    request.setAttribute("returnURL", getReturnUrlForAddEditResource(pageInfo, false, resName, false));
    request.setAttribute("loadingPageHeader", getResourcesBundle(pageInfo).getString("PREPARE_FOR_EDIT"));

    AddResourceTemplate addResTemplate = new AddResourceTemplate();
    addResTemplate.setEditOperation(true);
    addResTemplate.setResourceWizard(true);
    String returnUrl = getControllerURI(pageInfo, true, true) + "&event=edit";

    ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);
    if (rtObj == null)
    {
      return null;
    }

    addResTemplate.setResourceTypesObject(rtObj);
    // The type's user-defined attribute definitions are merged into the existing resource before
    // it is wrapped in the template, so values it already has are kept.
    this.constructUserDefinedAttributes(res, rtObj.getResourceTypeByName(res.getType()));
    addResTemplate.setResource(res, false);
    setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", addResTemplate);

    request.setAttribute("skipOnSubmitFormAddEdit", true);
    return onAddResource(pageInfo);
  }



  /**
   * Merges a resource type's user-defined attribute definitions into a resource, creating missing
   * lists first. For each int definition: a resource holding it only as a string attribute gets
   * that string replaced by a clone of the int definition carrying the string's value and per-X
   * values; a resource with neither gets the clone; an existing int attribute is untouched. For
   * each string definition a clone is added when missing, else only read-only and mandatory are
   * refreshed. resType must not be null.
   */
  protected void constructUserDefinedAttributes(ResourceTemplate res, ResourceType resType)
  {
    ArrayList<StringAttribute> strList = new ArrayList<StringAttribute> ();
    ArrayList<IntAttribute> intList = new ArrayList<IntAttribute>();
    if (res.getUserDefinedStrAttrs() == null)
        res.setUserDefinedStrAttrs(strList);
    if (res.getUserDefinedIntAttrs() == null)
        res.setUserDefinedIntAttrs(intList);

    if (resType.getUserDefinedIntAttrs() != null)
    {
        for (IntAttribute intAttr: resType.getUserDefinedIntAttrs()) 
        { 
            try
            {
                StringAttribute existingStrAttr = res.getUserDefinedStringAttributeByName(intAttr.getName());
                IntAttribute existingIntAttr = res.getUserDefinedIntAttributeByName(intAttr.getName());
                IntAttribute newIntAttr = (IntAttribute)intAttr.clone();

                if ((existingStrAttr != null) && (existingIntAttr == null))
                {
                    newIntAttr.setValue(existingStrAttr.getValue());
                    newIntAttr.setPerXValues(existingStrAttr.getPerXValues());
                    res.getUserDefinedStrAttrs().remove(existingStrAttr);
                    res.getUserDefinedIntAttrs().add(newIntAttr);
                }
                else if ((existingStrAttr == null) && (existingIntAttr == null))
                {
                    res.getUserDefinedIntAttrs().add(newIntAttr);
                }
            }
            catch (CloneNotSupportedException cle)
            {
                // A definition that cannot be cloned is logged and skipped, and the remaining
                // definitions are still processed.
                HASUtil.error("ResourcesController:reorganizeUserDefinedAttributes:CLoneNotSupportedException caught" + 
                              cle);
            }
        }
    }

    if (resType.getUserDefinedStrAttrs() != null)
    {
        for (StringAttribute strAttr: resType.getUserDefinedStrAttrs()) 
        { 
            try
            {
                StringAttribute existingStrAttr = res.getUserDefinedStringAttributeByName(strAttr.getName());
                StringAttribute newStrAttr = (StringAttribute)strAttr.clone();
                if (existingStrAttr == null)
                {
                    res.getUserDefinedStrAttrs().add(newStrAttr);
                }
                else
                {
                  existingStrAttr.setReadOnly(strAttr.isReadOnly());
                  existingStrAttr.setMandatory(strAttr.isMandatory());
                }
            }
            catch (CloneNotSupportedException cle)
            {
                HASUtil.error("ResourcesController:reorganizeUserDefinedAttributes:CLoneNotSupportedException caught" + 
                              cle);
            }
        }
    }
  }



  /**
   * An unticked checkbox sends no parameter, which turns the advanced options off.
   */
  protected String onToggleAdvancedForAddGeneral(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    String checked = pageInfo.getServletRequest().getParameter("showAdvancedOptionsForAddEdit");
    if (checked == null)
    {
      addRes.setShowAdvancedForAddGeneral(false);
    }
    else
    {
      addRes.setShowAdvancedForAddGeneral(true);
    }
    return onAddResource(pageInfo);
  }



  /**
   * The choice is stored both on the bean and in the cache under SHOW_INTERNAL_RESOURCE_STATE;
   * setRequestAttributes copies it from there into a bean that has no value yet. The list is then
   * refreshed and the host filter applied again.
   */
  protected String onToggleInternalResources(PageInfo pageInfo)
  {
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
    String checked = pageInfo.getServletRequest().getParameter("showInternalResources");
    if (checked == null)
    {
      bean.setShowInternalResources(false);
      setCachedObject(pageInfo, "SHOW_INTERNAL_RESOURCE_STATE", false);
    }
    else
    {
      bean.setShowInternalResources(true);
      setCachedObject(pageInfo, "SHOW_INTERNAL_RESOURCE_STATE", true);
    }
    bean.toggleInternalResources();
    bean.getResourcesTable().searchAndFilterByHostName();

    /** Set the entity common attributes **/
    setRequestAttributes(pageInfo);

    return getDefaultPage();
  }


  /*
   * (non-Javadoc)
   * @see oracle.sysman.has.HASBaseController#handleSpecificGoto(java.lang.String)
   */
  @Override
  protected String handleSpecificGoto(String source)
  {
    // Maps a table data source name to the page that holds that table, used for paging; unknown
    // sources return null.
    if ("resourcesTable".equals(source))
    {
      return getViewResourcesPage();
    }
    else if ("dataSource".equals(source))
    {
      return getSelectServerLOVPage();
    }
    else if ("resourceDS".equals(source))
    {
      return getSelectResourceLOVPage();
    }
    else if ("selectSGDS".equals(source))
    {
      return getSelectServerGroupLOVPage();
    }
    else if ("selectRTDS".equals(source))
    {
      return getSelectResourceTypeLOVPage();
    }

    return null;
  }


  /*
   * (non-Javadoc) Runs when something is sorted on the page.
   * @see oracle.sysman.has.HASBaseController#handleSpecificSort(java.lang.String, oracle.sysman.emSDK.svlt.PageInfo)
   */
  @Override
  protected String handleSpecificSort(String source, PageInfo pageInfo)
  {
    // Restores what an LOV page needs before it is redrawn after sorting. For resourceDS that is
    // the resources bean with internal resources shown (the flag stays on) and, when one is
    // pending, the dependency attributes. For selectRTDS it is both beans and the dependency,
    // which must be cached.
    HttpServletRequest request = pageInfo.getServletRequest();
    if ("resourceDS".equals(source))
    {
      ResourcesListObject obj = getResourcesListObject(pageInfo, null);
      obj.setShowInternalResources(true);
      request.setAttribute("defaultResBean", obj);
      if (getCachedObject(pageInfo, "dependencyBean") != null)
      {
        setRequestAttributesForDependency(pageInfo, (Dependency)
          getCachedObject(pageInfo, "dependencyBean"));
      }

    }
    else if ("selectRTDS".equals(source))
    {
      ResourcesListObject obj = getResourcesListObject(pageInfo, null);
      ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);
      Dependency dep = (Dependency) getCachedObject(pageInfo, "dependencyBean");
      setRequestAttributesForDependency(pageInfo, dep);
      request.setAttribute("defaultResBean", obj);
      request.setAttribute("defaultRTBean", rtObj);
    }

    return handleSpecificGoto(source);
  }


  /*
   * (non-Javadoc)
   * @see oracle.sysman.has.HASBaseController#getDefaultPage()
   */
  @Override
  public String getDefaultPage()
  {
    return this.getViewResourcesPage();

  }


  /*
   * (non-Javadoc)
   * @see oracle.sysman.has.HASBaseController#getDefaultPage(oracle.sysman.emSDK.svlt.PageInfo )
   */
  @Override
  public String getDefaultPage(PageInfo pageInfo)
  {
    // Returns null while the resources bean is still loading.
    return onLoadResources(pageInfo);
  }

  
  public String getSelectServerLOVPage()
  {
    return "/has/resources/selectServer.jsp";

  }


  public String getSelectResourceLOVPage()
  {
    return "/has/resources/selectResource.jsp";

  }


  public String getSelectResourceTypeLOVPage()
  {
    return "/has/resourceTypes/selectRT.jsp";
  }


  public String getSelectServerGroupLOVPage()
  {
    return "/has/serverGroups/selectSG.jsp";

  }


  /*
    * (non-Javadoc)
    * @see oracle.sysman.has.HASBaseController#getNavigatorPath(oracle.sysman.emSDK.svlt.PageInfo )
    */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumb. Base links come first, with the last one pointed at the cluster home
    // page. The list page then adds a Manage Resources link, and the details page adds Manage
    // Resources and View Resource links. Without base links an empty array is returned; without a
    // target, null.
    Vector links = new Vector();
    setBasicNavigation(pageInfo, links);
    if (links.isEmpty())
    {
      return new Link[0];
    }
    Link l = (Link) links.elementAt(links.size() - 1);
    if (l != null)
    {
       l.setDestination(getClusterHomePage(pageInfo));
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    if (target == null || target.equals(""))
    {
      return null;
    }
    String type = "cluster";

    ResourceBundle rb = getResourcesBundle(pageInfo);
    String fileName = pageInfo.getFileName();

    if (fileName.equalsIgnoreCase("/has/resources/viewResources.jsp"))
    {
      Link tmpLink = new Link();
      tmpLink.setName(type + ":" + target);
      tmpLink.setDestination(getClusterHomePage(pageInfo));
      links.addElement(tmpLink);
      tmpLink.setText(rb.getString("MANAGE_RESOURCES"));
    }
    else if (fileName.equalsIgnoreCase("/has/resources/resourceDetailsGeneral.jsp"))
    {
      Link tmpLink1 = new Link();
      tmpLink1.setName(rb.getString("MANAGE_RESOURCES"));
      tmpLink1.setDestination(this.getViewResourcesURI(pageInfo));
      tmpLink1.setText(rb.getString("MANAGE_RESOURCES"));
      links.addElement(tmpLink1);

      Link tmpLink2 = new Link();
      tmpLink2.setName(rb.getString("VIEW_RESOURCE"));
      tmpLink2.setDestination(this.getViewResourcesURI(pageInfo));
      tmpLink2.setText(rb.getString("VIEW_RESOURCE"));
      links.addElement(tmpLink2);
    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }


  protected String getViewResourcesURI(PageInfo pageInfo)
  {
    // URL of the list with event=reLoad; isRepDown defaults to false.
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "reLoad");
    String isRepDown = request.getParameter("isRepDown");
    if (!HASUtil.isProperString(isRepDown))
      isRepDown = "false";

    params.put("isRepDown", isRepDown);
    return oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath()+"/console/has/resources", params);
  }



  /**
   * Binds the relocate form with the inherited onSubmitForm and redraws the relocate page.
   */
  private String onUpdateFromServer(PageInfo pageInfo)
  {

    onSubmitForm(pageInfo);

    setRequestAttributes(pageInfo);

    return displayResourceRelocatePage(pageInfo);
  }


  @Override
  protected String onLOVFilter(PageInfo pageInfo)
  {
    // The calling page is passed on as an attribute, and a missing search text is searched as the
    // empty string.
    HttpServletRequest request = pageInfo.getServletRequest();
    if (HASUtil.isProperString(request.getParameter("sourcePage")))
      request.setAttribute("sourcePage", request.getParameter("sourcePage"));

    String searchText = request.getParameter("searchText");

    if (searchText == null)
    {
      searchText = "";
    }
    return onLOVFilterSchema(pageInfo, searchText);

  }


  /**
   * Resets the indexes of the selected rows for the given table data source
   */
  protected void resetSelectedIndexesArray(PageInfo pageInfo, String source) {
    // Rebuilds the multi-select state of an LOV table from the template, e.g. after a sort. For
    // dataSource this applies only when the calling page name contains addEdit, and it selects the
    // hosts listed in the comma-separated hosting members such as node1,node2. selectSGDS does the
    // same from the server pools value. Other sources use the inherited behaviour.
    if ("dataSource".equals(source)) {
      HttpServletRequest request = pageInfo.getServletRequest();

      String sourcePage = request.getParameter("sourcePage");
      if (sourcePage == null)
        sourcePage = (String) request.getAttribute("sourcePage");

      // just for safety
      if ((sourcePage == null) || (sourcePage.indexOf("addEdit") == -1)) {
        return;
      }
      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

      ResourcesListObject obj = getResourcesListObject(pageInfo, null);

      // restore the selection from the current hosting members
      addRes.initializeSelectedIndexesHostArray(obj.getDataSource().getRowCount(),
          obj.getDataSource(), HASUtil.convertStringToList(addRes.getResource()
              .getHostingMembers().getValue(), ","));

      pageInfo.getServletRequest().setAttribute("addRes", addRes);
    }
    else if ("selectSGDS".equals(source)) {
      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

      ServerGroupsObject sgObj = getServerGroupsBean(pageInfo);

      addRes.initializeSelectedIndexesSGArray(sgObj.getSelectSGDS().getRowCount(),
          sgObj.getSelectSGDS(), HASUtil.convertStringToList(addRes.getResource()
              .getServerGroups().getValue(), ","));

      pageInfo.getServletRequest().setAttribute("addRes", addRes);
      pageInfo.getServletRequest().setAttribute("defaultSGBean", sgObj);
    }
    else {
      super.resetSelectedIndexesArray(pageInfo, source);
    }
  }


  /**
   * Returns the data source object of the bean that matches the table
   * data source name
   */
  protected Object getSourceObject(PageInfo pageInfo, String source, boolean bSort)
      throws IntrospectionException, InvocationTargetException, IllegalAccessException {

    // For the server pool and resource type selection tables, returns the bean property named by
    // source after clearing the bean's error message; a sort also rebuilds the selection state. A
    // missing bean returns null. Other sources use the inherited lookup.
    if ("selectSGDS".equals(source)) {
      ServerGroupsObject bean = getServerGroupsBean(pageInfo);
      if (bean == null)
        return null;
      if (bSort) {
        // table data source has been sorted; reset the indexes array
        resetSelectedIndexesArray(pageInfo, source);
      }
      bean.resetErrorMessage();

      // use BeanUtil to get appropriate datasorce from bean 
      return BeanUtil.readBeanProperty(bean, source);
    }
    else {
      if ("selectRTDS".equals(source)) {
        ResourceTypesObject bean = getResourceTypesBean(pageInfo);
        if (bean == null)
          return null;
        if (bSort) {
          // table data source has been sorted; reset the indexes array
          resetSelectedIndexesArray(pageInfo, source);
        }
        bean.resetErrorMessage();

        // use BeanUtil to get appropriate datasorce from bean 
        return BeanUtil.readBeanProperty(bean, source);
      }
    }

    return super.getSourceObject(pageInfo, source, bSort);
  }


  /*
   * Responds to the LOV filter event
   *
   *  @param pageInfo  page info
   *  @param searchText  search criteria
   *
   *  @return  valid URL
   */
  protected String onLOVFilterSchema(PageInfo pageInfo, String searchText) {
    // Filters one of the LOV tables by the search text and returns its page. For every source the
    // resources bean is set to show internal resources. The bean's error message is cleared only
    // when pageName names the LOV page being shown.
    ResourcesListObject obj = getResourcesListObject(pageInfo, null);
    obj.setShowInternalResources(true);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    /*
    Hide error message if the page has not changed
    */
    if ("toHost".equals(source)) {
      obj.setSearchCriteria(searchText);
      obj.search(source);

      String page = request.getParameter("pageName");

      setRequestAttributes(pageInfo);

      if ("/has/resources/selectServer.jsp".equalsIgnoreCase(page))
        obj.resetErrorMessage();

      return getSelectServerLOVPage();
    }
    else if ("hostingMembers".equals(source)) {
      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

      obj.setSearchCriteria(searchText);
      obj.search(source);

      String page = request.getParameter("pageName");

      setRequestAttributes(pageInfo);

      String url = getControllerURI(pageInfo, true, true);
      // With hosting members set, the selection is taken from them only the first time. With none,
      // it is rebuilt on every filter, which leaves nothing selected.
      if ((addRes.getResource().getHostingMembers() != null)
          && HASUtil.isProperString(addRes.getResource().getHostingMembers().getValue())) {
        if (!addRes.isSelectedIndexesHostArrayInitialized()) {
          // restore the selection from the current hosting members
          addRes.initializeSelectedIndexesHostArray(obj.getDataSource().getRowCount(),
              obj.getDataSource(), HASUtil.convertStringToList(addRes.getResource()
                  .getHostingMembers().getValue(), ","));
        }
      }
      else {
        // restore the selection from the current hosting members
        addRes.initializeSelectedIndexesHostArray(obj.getDataSource().getRowCount(),
            obj.getDataSource(), HASUtil.convertStringToList(addRes.getResource()
                .getHostingMembers().getValue(), ","));
      }
      url += "&_em.noNav=true";

      request.setAttribute("lovDestination", url);
      request.setAttribute("sourcePage", "/has/resources/addEditBegin.jsp");
      request.setAttribute("addRes", addRes);

      if ("/has/resources/selectServer.jsp".equalsIgnoreCase(page))
        obj.resetErrorMessage();

      return "/has/resources/selectServer.jsp";
    }
    else if ("selectResource".equals(source)) {
      obj.setSearchCriteria(searchText);
      obj.search(source);

      String page = request.getParameter("pageName");
      request.setAttribute("defaultResBean", obj);

      setRequestAttributes(pageInfo);
      setRequestAttributesForDependency(pageInfo, (Dependency) getCachedObject(pageInfo,
          "dependencyBean"));

      if ("/has/resources/selectServer.jsp".equalsIgnoreCase(page))
        obj.resetErrorMessage();

      return getSelectResourceLOVPage();
    }
    else if ("selectResourceType".equals(source)) {
      ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);
      rtObj.setSearchCriteria(searchText);
      // Internal resource types are switched on the first time, through both the toggle and the
      // flag.
      if (!rtObj.getShowInternalResourceTypes()) {
        rtObj.toggleInternalResourceTypes();
        rtObj.setShowInternalResourceTypes(true);
      }

      rtObj.search(source);

      String page = request.getParameter("pageName");
      request.setAttribute("defaultResBean", obj);
      request.setAttribute("defaultRTBean", rtObj);

      setRequestAttributes(pageInfo);
      setRequestAttributesForDependency(pageInfo, (Dependency) getCachedObject(pageInfo,
          "dependencyBean"));

      if ("/has/resources/selectServer.jsp".equalsIgnoreCase(page))
        obj.resetErrorMessage();

      return getSelectResourceTypeLOVPage();
    }
    else if ("serverGroups".equals(source)) {
      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
      // The return URL repeats the filter, so coming back keeps the same search.
      String returnUrl = getControllerURI(pageInfo, true, true)
          + "&event=lovFilter&source=serverGroups&searchText=" + searchText + "&_em.noNav=true";
      request.setAttribute("returnURL", returnUrl);

      ServerGroupsObject sgObj = getServerGroupsBean(pageInfo);
      if (sgObj == null)
        return null;
      sgObj.setSearchCriteria(searchText);
      sgObj.search(source);

      // restore the selection from the current server groups
      if ((addRes.getResource().getServerGroups() != null)
          && HASUtil.isProperString(addRes.getResource().getServerGroups().getValue())
          && !addRes.getResource().getServerGroups().getValue().trim().equals("*")) {
        // The listed pools seed the selection only once. When the value is empty or a lone *, the
        // else branch rebuilds the selection on every filter.
        if (!addRes.isSelectedIndexesSGArrayInitialized()) {
          addRes.initializeSelectedIndexesSGArray(sgObj.getSelectSGDS().getRowCount(),
              sgObj.getSelectSGDS(), HASUtil.convertStringToList(addRes.getResource()
                  .getServerGroups().getValue(), ","));
        }
      }
      else {
        addRes.initializeSelectedIndexesSGArray(sgObj.getSelectSGDS().getRowCount(),
            sgObj.getSelectSGDS(), HASUtil.convertStringToList(addRes.getResource()
                .getServerGroups().getValue(), ","));
      }

      String page = request.getParameter("pageName");

      request.setAttribute("addRes", addRes);
      request.setAttribute("defaultSGBean", sgObj);

      setRequestAttributes(pageInfo);

      String url = getControllerURI(pageInfo, true, true);
      url += "&_em.noNav=true";
      request.setAttribute("lovDestination", url);

      request.setAttribute("sgBundle", new BundleDataObject(getSGBundle(pageInfo)));

      if ("/has/serverGroups/selectSG.jsp".equalsIgnoreCase(page))
        obj.resetErrorMessage();

      return getSelectServerGroupLOVPage();
    }
    return null;
  }


  /*
   * Responds to the LOV row selection
   *
   *  @param pageInfo  page info
   *
   *  @return  valid URL
   */
  protected String onLOVSelect(PageInfo pageInfo) {
    // Works out which LOV was submitted from the parameters present, checked in this order:
    // dataSource:selected (single select for relocate), dataSource:length (host multi-select),
    // resourceDS:selected, selectRTDS:selected and selectSGDS:length. When none is present, null
    // is returned. Selected values are relative to the visible page: value 2 with the first
    // visible row at 10 means row 12, whose column 0 holds the name.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject obj = getResourcesListObject(pageInfo, null);
    String source = null;
    if (request.getParameterMap().containsKey("dataSource:selected")) {
      request.getParameter("sourcePage");
      request.getParameter("pageName");
      source = "dataSource";
    }
    else {
      if (request.getParameterMap().containsKey("dataSource:length"))
        source = "hostingMembers";
      else {
        if (request.getParameterMap().containsKey("resourceDS:selected"))
          source = "selectResource";
        else {
          if (request.getParameterMap().containsKey("selectRTDS:selected"))
            source = "selectResourceType";
          else {
            if (request.getParameterMap().containsKey("selectSGDS:length"))
              source = "selectSG";
            else
              return null;
          }
        }
      }
    }
    if ("dataSource".equals(source)) {
      int relativeIndex = Integer.parseInt(request.getParameter("dataSource:selected"));
      SelectServerDS ds = obj.getDataSource();
      int index = relativeIndex + ds.getIndexOfFirstVisibleRow();
      String name = (String) ds.getDataAt(index, 0);
      obj.setToHost(name);

      setRequestAttributes(pageInfo);

      return displayResourceRelocatePage(pageInfo);
    }
    else if ("hostingMembers".equals(source)) {
      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

      // this is a multiselect table, 'dataSource:selected' may contain values of more than 1 selected rows
      // thus we can't use this parameter
      int length = Integer.parseInt(request.getParameter("dataSource:length"));

      int relativeIndex = 0;
      SelectServerDS ds = obj.getDataSource();
      int startIndex = ds.getIndexOfFirstVisibleRow();
      // The row count is capped to the rows left on this page: length 10, 23 rows and first
      // visible row 20 give 3.
      length = Math.min(length, Math.max(0, ds.getRowCount() - startIndex));

      for (int i = 0; i < length; i++) {
        String selected = request.getParameter("dataSource:selected:" + i);
        relativeIndex = i + startIndex;

        // Each visible row is set or cleared from its own checkbox parameter, so rows on other
        // pages keep their earlier state.
        if (selected != null)
          addRes.setSelectedHostIndex(relativeIndex);
        else
          addRes.setUnSelectedHostIndex(relativeIndex);
      }

      ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);

      request.setAttribute("addRes", addRes);

      request.setAttribute("defaultResBean", obj);
      request.setAttribute("defaultRTBean", rtObj);

      String url = getControllerURI(pageInfo, true, true);
      url += "&_em.noNav=true";
      request.setAttribute("lovDestination", url);

      setRequestAttributes(pageInfo);

      return "/has/resources/addEditBegin.jsp";
    }
    else if ("selectResource".equals(source)) {
      Dependency dep = (Dependency) getCachedObject(pageInfo, "dependencyBean");
      int relativeIndex = Integer.parseInt(request.getParameter("resourceDS:selected"));
      SelectResourceDS ds = obj.getResourceDS();
      int index = relativeIndex + ds.getIndexOfFirstVisibleRow();
      String name = (String) ds.getDataAt(index, 0);
      dep.setEntityName(name);

      request.setAttribute("defaultResBean", obj);

      setRequestAttributes(pageInfo);
      setRequestAttributesForDependency(pageInfo, dep);

      return displayAddDependencyPage();
    }
    else if ("selectResourceType".equals(source)) {
      Dependency dep = (Dependency) getCachedObject(pageInfo, "dependencyBean");
      int relativeIndex = Integer.parseInt(request.getParameter("selectRTDS:selected"));
      ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);
      SelectRTDS ds = rtObj.getSelectRTDS();
      int index = relativeIndex + ds.getIndexOfFirstVisibleRow();
      String name = (String) ds.getDataAt(index, 0);
      // Resource types are stored with the type: prefix, as in processAddDependency.
      dep.setEntityName("type:" + name);

      request.setAttribute("defaultResBean", obj);
      request.setAttribute("defaultRTBean", rtObj);

      String url = getControllerURI(pageInfo, true, true);
      url += "&_em.noNav=true";
      request.setAttribute("lovDestination", url);

      setRequestAttributes(pageInfo);
      setRequestAttributesForDependency(pageInfo, dep);

      return displayAddDependencyPage();
    }
    else if ("selectSG".equals(source)) {
      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

      // this is a multiselect table, 'selectSGDS:selected' may contain values of more than 1 selected rows
      // thus we can't use this parameter
      int length = Integer.parseInt(request.getParameter("selectSGDS:length"));

      int relativeIndex = 0;
      ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);
      ServerGroupsObject sgObj = getServerGroupsBean(pageInfo);
      SelectSGDS ds = sgObj.getSelectSGDS();
      int startIndex = ds.getIndexOfFirstVisibleRow();
      length = Math.min(length, Math.max(0, ds.getRowCount() - startIndex));

      for (int i = 0; i < length; i++) {
        String selected = request.getParameter("selectSGDS:selected:" + i);
        relativeIndex = i + startIndex;

        if (selected != null)
          addRes.setSelectedSGIndex(relativeIndex);
        else
          addRes.setUnSelectedSGIndex(relativeIndex);
      }

      request.setAttribute("addRes", addRes);

      request.setAttribute("defaultResBean", obj);
      request.setAttribute("defaultRTBean", rtObj);
      request.setAttribute("defaultSGBean", sgObj);

      String url = getControllerURI(pageInfo, true, true);
      url += "&_em.noNav=true";
      request.setAttribute("lovDestination", url);

      setRequestAttributes(pageInfo);

      return "/has/resources/addEditBegin.jsp";
    }
    return null;
  }


  /*
   * Responds to the LOV update event
   *
   *  @param pageInfo  page info
   *
   *  @return  valid URL
   */
  protected String onLOVUpdate(PageInfo pageInfo) {
    // Applies an LOV choice back to the calling page. toHost returns to the relocate page, and
    // resource and resource type choices return to the add-dependency page. serverGroups and
    // hostingMembers write the comma-joined names of the selected rows into the template's
    // resource and return to the general wizard page.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if ("toHost".equals(source)) {
      resetErrorMessage(pageInfo);

      setRequestAttributes(pageInfo);
      return displayResourceRelocatePage(pageInfo);
    }
    else if ("selectResource".equals(source)) {
      resetErrorMessage(pageInfo);

      setRequestAttributes(pageInfo);
      setRequestAttributesForDependency(pageInfo, (Dependency) getCachedObject(pageInfo,
          "dependencyBean"));

      return displayAddDependencyPage();
    }
    else if ("selectResourceType".equals(source)) {
      resetErrorMessage(pageInfo);

      setRequestAttributes(pageInfo);
      setRequestAttributesForDependency(pageInfo, (Dependency) getCachedObject(pageInfo,
          "dependencyBean"));
      return displayAddDependencyPage();
    }
    else if ("serverGroups".equals(source)) {
      resetErrorMessage(pageInfo);

      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
      ResourcesListObject obj = getResourcesListObject(pageInfo, null);
      ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);
      ServerGroupsObject sgObj = getServerGroupsBean(pageInfo);
      ArrayList<Integer> sgIndexList = addRes.getSelectedSGIndexes();

      StringBuilder sb = new StringBuilder();

      // Stars are switched off while the names are read and switched back on afterwards.
      sgObj.getSelectSGDS().setShowStars(false);

      for (Integer i : sgIndexList) {
        String sgName = (String) sgObj.getSelectSGDS().getTwoDDataSource().getDataAt(
            i.intValue(), 0);
        // Names are joined with commas and the trailing comma is cut: rows poolA and poolB give
        // poolA,poolB, and no selection gives an empty string.
        sb.append(sgName).append(",");
      }
      sgObj.getSelectSGDS().setShowStars(true);
      String sgNames = sb.toString();

      if (sgNames.length() > 0)
        sgNames = sgNames.substring(0, sgNames.length() - 1);

      addRes.getResource().setServerGroups(sgNames);

      request.setAttribute("addRes", addRes);

      request.setAttribute("defaultResBean", obj);
      request.setAttribute("defaultRTBean", rtObj);
      request.setAttribute("defaultSGBean", sgObj);

      String url = getControllerURI(pageInfo, true, true);
      url += "&_em.noNav=true";
      request.setAttribute("lovDestination", url);

      setRequestAttributes(pageInfo);

      return "/has/resources/addEditBegin.jsp";
    }
    else if ("hostingMembers".equals(source)) {
      resetErrorMessage(pageInfo);

      AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
      ResourcesListObject obj = getResourcesListObject(pageInfo, null);
      ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);

      ArrayList<Integer> sgIndexList = addRes.getSelectedHostIndexes();

      StringBuilder sb = new StringBuilder();

      for (Integer i : sgIndexList) {
        // Here the indexes are absolute rows of the server data source.
        String sgName = (String) obj.getDataSource().getDataAt(i.intValue(), 0);
        sb.append(sgName).append(",");
      }
      String sgNames = sb.toString();

      if (sgNames.length() > 0)
        sgNames = sgNames.substring(0, sgNames.length() - 1);

      addRes.getResource().setHostingMembers(sgNames);

      request.setAttribute("addRes", addRes);

      request.setAttribute("defaultResBean", obj);
      request.setAttribute("defaultRTBean", rtObj);

      String url = getControllerURI(pageInfo, true, true);
      url += "&_em.noNav=true";
      request.setAttribute("lovDestination", url);

      setRequestAttributes(pageInfo);

      return "/has/resources/addEditBegin.jsp";
    }

    return null;
  }


  /**
   * Renders the list page. A crsHome parameter is cached under CRS_HOME_PATH, where
   * newActionScript reads it for default script paths, and the bean gets the current PageInfo.
   * Returns null while the bean is loading.
   */
  private String onLoadResources(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("onLoadResources(): IN");
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    if (request.getParameter("crsHome") != null)
      setCachedObject(pageInfo, "CRS_HOME_PATH", request.getParameter("crsHome"));

    ResourcesListObject obj = getResourcesListObject(pageInfo, null);
    if (obj == null) {
      return null;
    }
    obj.setPageInfo(pageInfo);
    setRequestAttributes(pageInfo);
    Help.setHelpTopic(request, "rac_cs_resources");
    return getViewResourcesPage();
  }


  /**
   * Returns description part for the login page:
   * It will read the resources bundle entry "SPECIFY_CLUSTER_CREDENTIALS_DESC"
   */
  protected String getLoginDescriptionMsg(PageInfo pageInfo) {
    // Get the resource bundle
    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
    return resourcesBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC");
  }


  private String getViewResourcesPage() {
    return "/has/resources/viewResources.jsp";
  }


  /*
  * Responds to click of 'Start' button;  Sends a Start request to selected resources
  */
  private String onStart(PageInfo pageInfo) {
    return onStartStop(pageInfo, "start");
  }


  /*
  * Responds to click of 'Stop' button;  Sends a Stop request to selected resources
  */
  private String onStop(PageInfo pageInfo) {
    return onStartStop(pageInfo, "stop");
  }


  /*
  * Responds to click of 'Relocate' button; 
  */
  private String onRelocate(PageInfo pageInfo) {
    // Checks the selection for relocate and opens the relocate page. With relocate,
    // populateSelectedResources returns the count, -1 for an internal resource, 2 for several and
    // -2 for a local resource. resourceSelectionErrors handles 0 and -1, and the rest is handled
    // below.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);

    if (bean != null) {
      bean.resetErrorMessage();
      bean.resetDataSource();
    }
    Vector vSelected = new Vector(10, 10); // 10 elements w/ increment 10

    // populate vSelected; return number of selected resources
    int result = populateSelectedResources(vSelected, pageInfo, "relocate");

    if (!resourceSelectionErrors(pageInfo, result)) {
      setRequestAttributes(pageInfo);
      return getViewResourcesPage();
    }
    else {
      // user has selected one resource
      if ((result <= 1) && (result != -2)) {

        // Only a single selection reaches this branch. getResForRelocate holds the resource
        // populateSelectedResources recorded, which must be online or partially online.
        Resource res = bean.getResForRelocate();

        // only an online or partially online resource can be relocated
        if ((res.getCurrentStatus() != Resource.Status.ONLINE)
            && (res.getCurrentStatus() != Resource.Status.PARTIALLY_ONLINE)) {
          Hashtable errors = new Hashtable();
          ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
          errors.put("mainText", resourcesBundle.getString("ONLINE_RELOCATE"));
          errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
          request.setAttribute("errors", errors);
          setRequestAttributes(pageInfo);
          return getViewResourcesPage();
        }

        bean.setSelectedResources(vSelected);

        setRequestAttributes(pageInfo);

        Help.setHelpTopic(request, "rac_cs_relocate_resource");

        return displayResourceRelocatePage(pageInfo);
      }
      else {
        Hashtable errors = new Hashtable();
        ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
        if (result > 1) {
          errors.put("mainText", resourcesBundle.getString("SINGLE_RESOURCE_SELECTION"));
        }
        if (result == -2) {
          errors.put("mainText", resourcesBundle.getString("LOCAL_RESOURCE_SELECTION"));
        }
        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
        request.setAttribute("errors", errors);
        setRequestAttributes(pageInfo);
        return getViewResourcesPage();
      }
    }
  }


  /**
   * The header is the RESOURCES_RELOCATE_HEADER label, a colon and the first selected name, which
   * is empty when nothing is selected. The target host LOV posts back to this controller.
   */
  private String displayResourceRelocatePage(PageInfo pageInfo) {
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
    String resName = "";

    if ((bean.getSelectedResources() != null) && (bean.getSelectedResources().size() > 0))
      resName = (String) bean.getSelectedResources().get(0);

    String pageHeader = getResourcesBundle(pageInfo).getString("RESOURCES_RELOCATE_HEADER") + ": "
        + resName;
    pageInfo.getServletRequest().setAttribute("pageHeader", pageHeader);

    String url = getControllerURI(pageInfo, true, true);
    url += "&_em.noNav=true";
    pageInfo.getServletRequest().setAttribute("lovDestToHost", url);

    return "/has/resources/relocateResource.jsp";
  }


  private String displayAddDependencyPage() {
    return "/has/addDependency.jsp";
  }


  /**
   * Sets the error attributes for an invalid selection result.
   * 
   * @return false if the selection result is 0 (nothing selected) or -1 (internal resource
   *         selected), true otherwise
   */
  private boolean resourceSelectionErrors(PageInfo pageInfo, int result)
  {
    // Other results, including 2 and -2 from a relocate selection, return true, so callers check
    // those themselves.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
    if (result == 0)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", resourcesBundle.getString("NO_RESOURCE_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      return false;
    }
    if (result == -1)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", resourcesBundle.getString("INTERNAL_RESOURCE_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      return false;
    }
    return true;
  }


  private String onViewResources(PageInfo pageInfo)
  {
    resetErrorMessage(pageInfo);
    Vector vSelected = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    // populateSelectedResources does not return -1 or -2 for view, so the test below admits
    // exactly one selection.
    int size = populateSelectedResources(vSelected, pageInfo, "view");
    // exactly one resource can be viewed
    if (size != 0 && size <= 1)
    {
      String resName = (String) vSelected.elementAt(0);
      pageInfo.getServletRequest().setAttribute("resName", resName);
      return onViewResourceDetails(pageInfo);
    }
    Hashtable errors = new Hashtable();
    ResourceBundle sgBundle = getResourcesBundle(pageInfo);
    if (size == 0)
    {
      errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
    }
    if (size > 1)
    {
      errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_VIEW_ERROR"));
    }
    errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
    request.setAttribute("errors", errors);
    setRequestAttributes(pageInfo);
    return getDefaultPage();
  }


  /**
   * Shows the details of one resource, chosen by rowIndex (an absolute index into the table's data
   * model) or by name from the resName parameter or attribute. With neither, or an unknown
   * resource, null is returned. The chosen name becomes the bean's only selected resource, which
   * the cardinal start and stop handlers later read.
   */
  private String onViewResourceDetails(PageInfo pageInfo)
  {
    resetErrorMessage(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    int selectedIndex = -1;
    ResourcesListObject resObject = (ResourcesListObject) getBean(pageInfo);
    Vector resList = resObject.getResourcesTable().getDataModel();
    Resource selectedRes = null;
    String rName = null;
    // the resource is picked either by row index or by name
    String rowId = request.getParameter("rowIndex");
    if (rowId != null)
    {
      selectedIndex = Integer.parseInt(rowId);
      selectedRes = (Resource) resList.elementAt(selectedIndex);
    }
    else
    {
      rName = request.getParameter("resName") != null ? request.getParameter("resName")
          : (String) request.getAttribute("resName");
      if (rName == null)
      {
        return null;
      }
      selectedRes = resObject.getResourceByName(rName, true);
    }
    if (selectedRes == null)
    {
      return null;
    }
    if (selectedIndex != -1)
    {
      // rowIndex or the name is kept as an attribute, so the tab links built for the details page
      // select the same resource.
      request.setAttribute("rowIndex", selectedIndex);
    }
    if (rName != null)
    {
      request.setAttribute("selectedResourceName", rName);
    }
    // The resource gets the target context before its status table is built.
    selectedRes.setTargetName(request.getParameter("target"));
    selectedRes.setTargetType(request.getParameter("type"));
    selectedRes.createResStatusTable(getResourcesBundle(pageInfo));
    Vector vSelected = new Vector(10, 10);
    vSelected.add(selectedRes.getName());
    resObject.setSelectedResources(vSelected);
    String sgHeader = getResourcesBundle(pageInfo).getString("RESOURCE") + ": " + selectedRes.getName();
    request.setAttribute("resHeader", sgHeader);
    request.setAttribute("selectedRes", selectedRes);
    setRequestAttributes(pageInfo);
    setRequestAttributesForDetailsPage(pageInfo);
    return "/has/resources/resourceDetailsGeneral.jsp";
  }


  /**
   * Linear search by exact name; returns the first match or -1. resName must not be null.
   */
  protected int findRowId(Vector resList, String resName)
  {
    int size = resList.size();
    for (int i = 0; i < size; i++)
    {
      if (resName.equals(((ResourceTemplate) resList.elementAt(i)).getName()))
      {
        return i;
      }
    }
    return -1;
  }


  /**
   * Starts or stops one cardinal instance chosen in the details page's status table. The selected
   * resource is the one the details page recorded, and the status table row indexes its cardinal
   * list. The bean's selected resources are replaced by that one CardinalityInfo, which
   * onFinishStartStopRelocate reads back for its return URL.
   */
  private String onCardinalStartStop(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
    if (bean != null)
      bean.resetErrorMessage();
    Vector<Resource.CardinalityInfo> vSelected = new Vector<Resource.CardinalityInfo>(10, 10);
    // no cardinal resource selected in the status table
    if (request.getParameter("resourceStatusTable:selected") == null)
    {
      setRequestAttributes(pageInfo);
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_CARDINAL_RESOURCE_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      return onViewResourceDetails(pageInfo);
    }
    // The selected status row must be numeric and within the cardinal list.
    int selectedIndex = Integer.parseInt(request.getParameter("resourceStatusTable:selected"));
    Resource selectedResource = bean.getResourceByName((String) bean.getSelectedResources().get(0));
    List<Resource.CardinalityInfo> cardinalList = selectedResource.getCardinalResources();
    Resource.CardinalityInfo cardinalRes = cardinalList.get(selectedIndex);
    vSelected.add(cardinalRes);
    bean.setSelectedCardinalResources(vSelected);
    getResourcesBundle(pageInfo);
    bean.setSelectedResources(vSelected);
    // credentials are not needed when the host user owns the resource
    String hUser = bean.getHostUser();
    // The credentials block is hidden when the host user owns the resource.
    if (hUser.equals(cardinalRes.getResource().getOwner()))
    {
      pageInfo.getServletRequest().setAttribute("SHOW_CREDENTIALS", false);
    }
    setConfirmationRequestAttributes(pageInfo, event);
    setRequestAttributes(pageInfo);
    this.setShowLinkCancelButton(false);
    applyHostCredsBeanSettings(pageInfo);
    return displayConfirmationPage(pageInfo);
  }


  /**
   * Prepares the confirmation page for starting or stopping the selected resources; a missing or
   * internal selection shows an error on the list page instead.
   */
  private String onStartStop(PageInfo pageInfo, String event)
  {
    // set help tags for various operations: start, stop, relocate
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
    if (bean != null)
      bean.resetErrorMessage();
    Vector vSelected = new Vector(10, 10);
    int result = populateSelectedResources(vSelected, pageInfo, event);
    // Check if the selected resources are legal or not
    if (!resourceSelectionErrors(pageInfo, result))
    {
      setRequestAttributes(pageInfo);
      return getViewResourcesPage();
    }

    Help.setHelpTopic(request, "rac_cs_start_stop_confirm");
    getResourcesBundle(pageInfo);
    //add selected resources to bean

    bean.setSelectedResources(vSelected);
    // check if the credentials are required to display or not
    setRequiredToShowCredentials(pageInfo, vSelected, bean);


    setConfirmationRequestAttributes(pageInfo, event);
    setRequestAttributes(pageInfo);
    this.setShowLinkCancelButton(false);
    // Apply the settings to the credentials page bean
    applyHostCredsBeanSettings(pageInfo);
    return displayConfirmationPage(pageInfo);
  }


  /**
   * Hides the credentials when the host user owns all the given resources.
   */
  private void setRequiredToShowCredentials(PageInfo pageInfo, Vector resList, ResourcesListObject bean)
  {
    // Credentials stay shown when any selected resource is owned by someone other than the host
    // user. Only when all are owned by that user is SHOW_CREDENTIALS set false; for example host
    // user grid with two resources owned by grid hides them. A null list changes nothing.
    if (resList == null)
    {
      return;
    }
    String hUser = bean.getHostUser();
    boolean showCredentials = false;
    for (Object o : resList)
    {
      String resName = (String) o;
      Resource res = bean.getResourceByName(resName);
      if (!res.getOwner().equals(hUser))
      {
        showCredentials = true;
        break;
      }
    }
    if (!showCredentials)
    {
      pageInfo.getServletRequest().setAttribute("SHOW_CREDENTIALS", false);
    }
  }


  /**
   * Binds the from and to hosts from the form and shows the confirmation page. It redraws the
   * relocate page when either host is blank or the literal text null.
   */
  private String onContinueRelocate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);

    // update the bean
    ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);
    this.onSubmitForm(pageInfo, bean);
    String fromHost = bean.getFromHost();
    String toHost = bean.getToHost();
    boolean error = false;
    // can't continue without selecting from servers
    if (((fromHost == null) || (fromHost.trim().length() == 0))
        || (fromHost.trim().equalsIgnoreCase("null")))
    {
      error = true;
      Hashtable errors = new Hashtable();
      errors.put("mainText", resourcesBundle.getString("FROM_SERVER_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return displayResourceRelocatePage(pageInfo);
    }
    // can't continue w/o prvoiding TO servers info

    if (((toHost == null) || (toHost.trim().length() == 0))
        || (toHost.trim().equalsIgnoreCase("null")))
    {
      error = true;
      Hashtable errors = new Hashtable();
      errors.put("mainText", resourcesBundle.getString("TO_SERVER_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return displayResourceRelocatePage(pageInfo);
    }
    setConfirmationRequestAttributes(pageInfo, "relocate");
    if (bean != null)
      bean.resetErrorMessage();
    // check if the credentials are required to display or not
    setRequiredToShowCredentials(pageInfo, bean.getSelectedResources(), bean);
    setRequestAttributes(pageInfo);
    this.setShowLinkCancelButton(false);
    // Apply the settings to the credentials page bean
    applyHostCredsBeanSettings(pageInfo);
    return displayConfirmationPage(pageInfo);
  }


  private String onFinishCardinalStart(PageInfo pageInfo)
  {
    return onFinishStartStopRelocate(pageInfo, "cardinalStart");
  }


  private String onFinishCardinalStop(PageInfo pageInfo)
  {
    return onFinishStartStopRelocate(pageInfo, "cardinalStop");
  }


  private String onFinishStart(PageInfo pageInfo)
  {
    return onFinishStartStopRelocate(pageInfo, "start");
  }


  private String onFinishStop(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    return onFinishStartStopRelocate(pageInfo, "stop");
  }


  private String onFinishRelocate(PageInfo pageInfo)
  {

    // Sets the help tags and call common finish() method
    Help.setHelpTopic(pageInfo.getServletRequest(), "rac_cs_relocate_resource_confirm");
    return onFinishStartStopRelocate(pageInfo, "relocate");
  }


  /**
   * Runs after the confirmation page for start, stop, relocate and the cardinal variants. The
   * force and -i options are switched on when posted as true and are not switched off here.
   * Invalid credentials bring the confirmation back, and an empty selection leads to the
   * session-expired page. The bean runs startStopRelocateResources on a progress page, followed by
   * dummyMethod.
   */
  private String onFinishStartStopRelocate(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // target name from the request
    String target_name = request.getParameter("target");
    // cached target bean
    ResourcesListObject obj = (ResourcesListObject) getBean(pageInfo);

    if (request.getParameter("forceOption") != null
        && "true".equals(request.getParameter("forceOption")))
      obj.setUseForceOption(true);

    if (request.getParameter("iOption") != null
        && "true".equals(request.getParameter("iOption")))
      obj.setUseIOption(true);

    obj.resetErrorMessage();
    obj.resetSelectedIndexesArray();

    // validate user credential
    if (validateHostCredentials(pageInfo) == false)
    {
      // Displays credentials page with the appropriate messages
      setConfirmationRequestAttributes(pageInfo, event);
      setRequestAttributes(pageInfo);
      return displayConfirmationPage(pageInfo);
    }

    Vector vSelected = obj.getSelectedResources();
    if (vSelected == null || vSelected.size() <= 0)
    {
      // session expired
      return getSessionExpiredPage(pageInfo);
    }
    // set the selected resources in the host obj bean
    obj.setSelectedResources(vSelected);

    // set the target
    obj.setTargetName(target_name);
    obj.setInitAfterRemoteOp(true);// Force bean to init regardless

    // set the operation type

    obj.setRemoteOperation(event);

    // get the PP Details
    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
    String operationStepName = null;

    // PP Header, PP message and step message
    String operationHeader = null;
    String operationMsg = null;
    // start and cardinalStart use START_PP_*, stop and cardinalStop STOP_PP_*, and every other
    // event RELOCATE_PP_*.
    if ("start".equals(event) || "cardinalStart".equals(event))
    {
      operationStepName = resourcesBundle.getString("START_PP_STEP");
      operationHeader = resourcesBundle.getString("START_PP_HEADER");
      operationMsg = resourcesBundle.getString("START_PP_MSG");
    }
    else if ("stop".equals(event) || "cardinalStop".equals(event))
    {
      operationStepName = resourcesBundle.getString("STOP_PP_STEP");
      operationHeader = resourcesBundle.getString("STOP_PP_HEADER");
      operationMsg = resourcesBundle.getString("STOP_PP_MSG");
    }
    else
    {
      operationStepName = resourcesBundle.getString("RELOCATE_PP_STEP");
      operationHeader = resourcesBundle.getString("RELOCATE_PP_HEADER");
      operationMsg = resourcesBundle.getString("RELOCATE_PP_MSG");
    }

    // Establish connection to the private repository
    obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
    ProcessBean pb = null;
    // Initializing the process bean

    pb = new ProcessBean();
    // set the process bean's refresh interval and poll time
    // to 2 seconds
    pb.setCustomRefreshInterval(2000);

    // set the processing object and method and the name to be
    // displayed in the event log
    pb.setProcessingObject(obj);

    // add single or multiple steps

    pb.addStep("startStopRelocateResources", operationStepName);

    // set the progress page header and the primary message
    pb.setPageHeader(operationHeader);
    pb.setPrimaryMessage(operationMsg);
    pb.setSecondaryMessage("");

    // optional step
    // add an additional step needs to be executed once
    // processing is complete
    pb.addStep("dummyMethod", resourcesBundle.getString("LOAD_PP_STEP"));

    // return URL to go back on Ok or Yes response on the
    // Confirmation Page
    String returnUrl = null;
    // Cardinal operations reload the list and then reopen the details page of the resource named
    // by the first selected cardinal entry; other operations only reload the list.
    if (event.startsWith("cardinal"))
    {
      returnUrl =
          getControllerURI(pageInfo, true, true)
              + "&event=doLoadAfterOperation&afterLoginEvent=viewRes&resName="
              + ((Resource.CardinalityInfo) obj.getSelectedCardinalResources().get(0)).getResource()
                  .getName();

      returnUrl +=
          "&returnURL="
              + getControllerURI(pageInfo, true, true)
              + "&event=viewRes&resName="
              + ((Resource.CardinalityInfo) obj.getSelectedCardinalResources().get(0)).getResource()
                  .getName();
    }
    else
    // for normal resources
    {
      returnUrl =
          getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation";
    }

    pb.setReturnURL(returnUrl);

    // highlight the targets tab and the all targets header
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");

    // store the process data in the request
    pb.storeData(request);

    // Now start the processing.
    setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    return null;
  }


  /**
   * Collects the names of the selected resources into vSelected and marks their indexes in the
   * bean. Internal resources (ora.*) allow only the view operation, and relocate allows only a
   * single resource that is not a local_resource.
   * 
   * @param vSelected receives the selected resource names
   * @param pageInfo
   * @param event
   * @return the number of selected resources, -1 if an internal resource was selected for an
   *         operation, 2 if more than one resource was selected for relocate, -2 if a local
   *         resource was selected for relocate
   *         <p>
   */
  private int populateSelectedResources(Vector vSelected, PageInfo pageInfo, String event)
  {
    // Each resourcesTable:selected:i parameter holds the relative row index of a ticked row,
    // shifted here by the first visible row, so value 1 with the first visible row at 25 marks row
    // 26. The first loop marks every selection in the bean before the second loop may stop early.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject obj = (ResourcesListObject) getBean(pageInfo);
    obj.getResourcesTable();
    String strlength = request.getParameter("resourcesTable:length");
    if (strlength == null)
      return 0;
    // The selected-index array is sized for absolute indexes up to the end of this page, i.e.
    // length plus the first visible row.
    int length = Integer.parseInt(strlength);

    // Table index starts from 0
    int startIndex = obj.getTableDataSource().getIndexOfFirstVisibleRow();

    // initialize the data structures with needed capacity
    obj.initializeSelectedIndexesArray(length + startIndex);

    Resource res = null;
    /*
     * Populate the selectedIndexes
     */
    String selectedIndex = null;
    int iSelectedIndex = 0;
    for (int i = 0; i < length; i++)
    {
      selectedIndex = request.getParameter("resourcesTable:selected:" + i);
      if (selectedIndex != null)
      {
        iSelectedIndex = Integer.parseInt(selectedIndex) + startIndex;
        obj.setSelectedIndex(iSelectedIndex);
      }
    }

    for (int i = 0; i < length; i++)
    {
      selectedIndex = request.getParameter("resourcesTable:selected:" + i);
      if (selectedIndex != null)
      {
        iSelectedIndex = Integer.parseInt(selectedIndex) + startIndex;

        res = ((Resource) ((obj.getResourcesTable().getDataModel()).elementAt(iSelectedIndex)));
        String resName = res.getName();
        res.getType();
        // Names starting with ora. are rejected for every event except view.
        if (resName.startsWith("ora.") && !("view".equalsIgnoreCase(event)))
        {
          // ora.* resources cannot be operated
          return -1;
        }

        // The relocate operation is allowed only for single resources

        if ("relocate".equalsIgnoreCase(event) && ((vSelected.size() + 1) > 1))
        {
          return 2;
        }

        // Verify whether the resource to relocate is general resource
        // or not. If its local_resource then its not allowed

        if ("relocate".equalsIgnoreCase(event))
        {
          String base_type = res.getBaseType();
          if ("local_resource".equalsIgnoreCase(base_type))
            return -2;
        }

        vSelected.add(res.getName()); // push to vector

      }
    }
    // For a single relocate the resource is recorded on the bean and the target host reset to
    // empty.
    if ("relocate".equalsIgnoreCase(event) && (vSelected.size() == 1))
    {
      // resource to be relocated
      obj.setResForRelocate(res);
      // default value
      obj.setToHost("");
    }
    return vSelected.size();

  }


  // Resource Type
  protected ResourceTypesObject getResourceTypesBean(PageInfo pageInfo)

  {

    // returns the cached bean for a name
    // The bean name has the target name so its different for each target.
    String rtBeanName = this.getBeanName(pageInfo, "ResourceTypesBean");
    // Returns the cached resource types bean, or creates it. A new bean is cached at once,
    // initialized, and loaded by the initResourceTypesList step of a progress page. That page's
    // return URL and header come from the returnURL and loadingPageHeader request attributes. In
    // that case null is returned after the forward is set, and callers must return null too.
    ResourceTypesObject obj =
        (ResourceTypesObject) this.getCachedObject(pageInfo, rtBeanName);
    if (obj == null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("getResourcesListObject(): Initializing bean: " + rtBeanName);
      }

      // initialize the ResourceTypesObject
      ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
      // set page header, target names and others attributes on the resource types bean.
      HttpServletRequest request = pageInfo.getServletRequest();
      String returnUrl = (String) request.getAttribute("returnURL");
      String pageHeader = (String) request.getAttribute("loadingPageHeader");

      obj = new ResourceTypesObject(pageInfo, resourcesBundle);
      obj.setShowInternalResourceTypes(false);
      String target = request.getParameter("target");
      obj.setTargetName(target);
      obj.setTargetType(request.getParameter("type"));

      EMCredentialReference hostCredsRef =
          (EMCredentialReference) this.getCachedObject(pageInfo, this
              .getHostCredsRefName(pageInfo));
      if (hostCredsRef != null)
      {
        obj.setHostCredsRef(hostCredsRef);
      }
      EMCredsSegmentBean hostCreds =
          (EMCredsSegmentBean) this

              .getCachedObject(pageInfo, this.getHostCredsBeanName(pageInfo));
      if (hostCreds != null)
      {
        obj.setHostCredsBean(hostCreds);
      }

      // return URL
      if (!HASUtil.isProperString(returnUrl))
      {
        obj.setReturnURL(this.getReturnURL(pageInfo));
      }
      else
      {
        obj.setReturnURL(returnUrl);
      }
      // repository status
      String isRepDown = request.getParameter("isRepDown");
      obj.setRepStatus(isRepDown);

      // Cached before loading, so the progress page and later requests find the same object.
      this.setCachedObject(pageInfo, this.getBeanName(pageInfo, "ResourceTypesBean"), obj);

      obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
      obj.initialize(obj.getPrivateRepConn(), pageInfo);

      ProcessBean pb = null;

      // Initializing the process bean
      pb = new ProcessBean();

      // set the process bean's refresh interval and poll time
      // to 2 seconds
      pb.setCustomRefreshInterval(2000);

      // set the processing object and method and the name to be
      // displayed in the event log
      pb.setProcessingObject(obj);

      // add single or multiple steps

      pb.addStep("initResourceTypesList", resourcesBundle.getString("LOAD_RT_PP_STEP"));

      pageHeader =
          HASUtil.isProperString(pageHeader)
              ? pageHeader
              : resourcesBundle.getString("PREPARE_FOR_ADD");
      pb.setPageHeader(pageHeader);
      pb.setPrimaryMessage(resourcesBundle.getString("LOAD_RT_PP_MSG"));
      pb.setSecondaryMessage("");

      // return URL to go back on Ok or Yes response on the
      // Confirmation Page
      pb.setReturnURL(returnUrl);

      // highlight the targets tab and the all targets header
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");

      pb.storeData(request);

      // Now start the processing.
      setPageForward(pageInfo, ProgressPageUtils
          .getPageForwardForProgressPage(request, pb));
      return null;
    }
    return obj;
  }


  // Server Groups

  /**
   * Returns the ServerGroupsObject from the bean. It is not initialized as the data is loaded later by
   * process Bean.
   * 
   * @return ServerGroupsObject
   *         <p>
   */
  protected ServerGroupsObject getServerGroupsBean(PageInfo pageInfo)

  {
    // returns the cached bean for a name
    // The bean name has the target name so its different for each target.
    String sgBeanName = this.getBeanName(pageInfo, "ServerGroupsBean");
    // Same pattern for server pools, with internal pools shown. The progress page runs
    // initServerGroupsList and initializeCRSAdmins, and its header defaults to LOAD_PP_HEADER from
    // the server groups bundle.
    ServerGroupsObject obj =
        (ServerGroupsObject) this.getCachedObject(pageInfo, sgBeanName);
    if (obj == null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("getServerGroupsBean(): Initializing bean: " + sgBeanName);
      }

      HttpServletRequest request = pageInfo.getServletRequest();
      String returnUrl = (String) request.getAttribute("returnURL");
      String pageHeader = (String) request.getAttribute("loadingPageHeader");
      ResourceBundle sgBundle = getSGBundle(pageInfo);
      obj = new ServerGroupsObject(pageInfo, sgBundle);

      String target = request.getParameter("target");
      obj.setTargetName(target);
      obj.setTargetType(request.getParameter("type"));
      obj.setShowInternalPools(true);

      EMCredentialReference hostCredsRef =
          (EMCredentialReference) this.getCachedObject(pageInfo, this
              .getHostCredsRefName(pageInfo));
      if (hostCredsRef != null)
      {
        obj.setHostCredsRef(hostCredsRef);
      }
      EMCredsSegmentBean hostCreds =
          (EMCredsSegmentBean) this

              .getCachedObject(pageInfo, this.getHostCredsBeanName(pageInfo));
      if (hostCreds != null)
      {
        obj.setHostCredsBean(hostCreds);
      }

      returnUrl = HASUtil.isProperString(returnUrl) ? returnUrl : this.getReturnURL(pageInfo);
      obj.setReturnURL(returnUrl);

      pageHeader =
          HASUtil.isProperString(pageHeader) ? pageHeader : sgBundle
              .getString("LOAD_PP_HEADER");

      String isRepDown = request.getParameter("isRepDown");
      obj.setRepStatus(isRepDown);

      this.setCachedObject(pageInfo, this.getBeanName(pageInfo, "ServerGroupsBean"), obj);

      obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

      ProcessBean pb = null;

      // Initializing the process bean
      pb = new ProcessBean();

      // set the process bean's refresh interval and poll time
      // to 2 seconds
      pb.setCustomRefreshInterval(2000);

      // set the processing object and method and the name to be
      // displayed in the event log
      pb.setProcessingObject(obj);

      // add single or multiple steps

      pb.addStep("initServerGroupsList", sgBundle.getString("LOAD_PP_STEP"));
      pb.addStep("initializeCRSAdmins", "");

      pb.setPageHeader(pageHeader);
      pb.setPrimaryMessage(sgBundle.getString("LOAD_PP_MSG"));
      pb.setSecondaryMessage("");

      // return URL to go back on Ok or Yes response on the
      // Confirmation Page
      pb.setReturnURL(returnUrl);

      // highlight the targets tab and the all targets header
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");

      pb.storeData(request);

      // Now start the processing.
      setPageForward(pageInfo, ProgressPageUtils
          .getPageForwardForProgressPage(request, pb));
      return null;
    }
    return obj;
  }



protected ResourcesListObject getResourcesListObject(PageInfo pageInfo, String beanName)
{
   // Returns the cached resources bean under the given or default name. Otherwise it creates,
   // caches and initializes the bean, loads it through the initResourcesList step of a progress
   // page, and returns null. The progress page returns to detailsPageUrl when that attribute is
   // set, then to the returnURL attribute, and otherwise reloads the list.
   HttpServletRequest request = pageInfo.getServletRequest();

   if (!HASUtil.isProperString(beanName))
   {
      beanName = getBeanName(pageInfo, "ResourcesBean");
   }

   ResourcesListObject obj = (ResourcesListObject) getCachedObject(pageInfo, beanName);
   if(obj == null)
   {
	  if(s_log.isDebugEnabled())
	  {
		  s_log.debug("getResourcesListObject(): Initializing bean: " +
				  beanName);
	  }
      ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
      obj = new ResourcesListObject(pageInfo, resourcesBundle);
      String target = request.getParameter("target");
      obj.setTargetName(target);
      obj.setTargetType(request.getParameter("type"));

      // Add host creds reference if available
      EMCredentialReference hostCredsRef = (EMCredentialReference) getCachedObject(pageInfo, getHostCredsRefName(pageInfo));
      if (hostCredsRef != null)
      {
         obj.setHostCredsRef(hostCredsRef);
      }
      // add host creds bean if available
      EMCredsSegmentBean hostCreds = (EMCredsSegmentBean) getCachedObject(pageInfo, getHostCredsBeanName(pageInfo));
      if (hostCreds != null)
      {
         obj.setHostCredsBean(hostCreds);
      }

      String returnURL = getReturnURL(pageInfo);
      obj.setReturnURL(returnURL);

      // Set filterByHost (optional).
      String filByHost = request.getParameter("filterByHost");
      if (HASUtil.isProperString(filByHost))
         obj.setFilterByHost(filByHost); 
      
      // Pass on whether the repository is down so that the page can show a warning.
      String isRepDown = request.getParameter("isRepDown");
      obj.setRepStatus(isRepDown);
      
      Boolean showInternalResources = null;
      
      Object tmpObj = request.getAttribute("showInternalResources");
      if (tmpObj != null)
      {
         if (tmpObj instanceof Boolean)
         {
            showInternalResources = (Boolean)tmpObj;
         }
         
         if (tmpObj instanceof String)
         {
            // new Boolean(String) gives true only for true in any case, and false for any other
            // text.
            showInternalResources = new Boolean((String)tmpObj);
         }
      }
      
      if (showInternalResources != null)
         obj.setShowInternalResources(showInternalResources.booleanValue());
      
      setCachedObject(pageInfo, beanName, obj);

      // Check if we have a page header attribute
      String pageHeader = (String) request.getAttribute("loadingPageHeader");
      pageHeader = HASUtil.isProperString(pageHeader) ? pageHeader : resourcesBundle.getString(
            "LOAD_PP_HEADER");

      obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
      obj.initialize(obj.getPrivateRepConn(), pageInfo);

      ProcessBean pb = null;

      pb = new ProcessBean();
      pb.setCustomRefreshInterval(2000);
        pb.setProcessingObject(obj);
      pb.addStep("initResourcesList", resourcesBundle.getString("LOAD_PP_STEP"));
      pb.setPageHeader(pageHeader);
      pb.setPrimaryMessage(resourcesBundle.getString("LOAD_PP_MSG"));
      pb.setSecondaryMessage("");


      String returnUrl = null;

      // Check for the details page url otherwise same page should be returned
      if (request.getAttribute("detailsPageUrl") != null)
      {
         // When returning to a details page, internal resources are shown unless the attribute is
         // explicitly false.
         boolean bool =
            (request.getAttribute("showInternalResources") == null) ||
               ((Boolean) request.getAttribute("showInternalResources"))
                  .booleanValue();

         obj.setShowInternalResources(bool);

         returnUrl = (String) request.getAttribute("detailsPageUrl");
      }
      else if(request.getAttribute("returnURL") != null)
      {
       returnUrl = (String) request.getAttribute("returnURL");
      }
      else
         returnUrl = getControllerURI(pageInfo, true, true) + "&event=reload";


      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);

      setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
      return null;
   }
   else
   {
        return obj;
   }
    
}



@Override
protected Object getBean(PageInfo pageInfo)
{
    // The default bean name selects the cache entry; this may also start the loading forward and
    // return null.
    return getResourcesListObject(pageInfo, getDefaultBeanName(pageInfo));
}



@Override
protected ResourceBundle getResourcesBundle(PageInfo pageInfo)
{
    // Loaded once with the request's locale, then reused from the cache.
    ResourceBundle rb = (ResourceBundle)getCachedObject(pageInfo, "RESOURCES_BUNDLE");
    if(rb == null)
    {
        rb = NLSUtil.getBundle(ResourcesMsg.class.getName(), pageInfo.getServletRequest());
        setCachedObject(pageInfo, "RESOURCES_BUNDLE", rb);
    }
    return rb;
}

private ResourceBundle getSGBundle(PageInfo pageInfo)
{
	ResourceBundle rb = (ResourceBundle)getCachedObject(pageInfo,
																					"SERVER_GROUPS_BUNDLE");
	if (rb == null)
	{
		rb = NLSUtil.getBundle(ServerGroupsMsg.class.getName(),
                       													pageInfo.getServletRequest());
		setCachedObject(pageInfo, "SERVER_GROUPS_BUNDLE", rb);
	}
	return rb;
}




/**
 * Fills the confirmation page for start, stop, cardinal start/stop, delete and relocate.
 * finishEvent is finish plus the event: start gives finishstart and cardinalStop gives
 * finishcardinalStop, which onEvent matches case-insensitively against finishStart and
 * finishCardinalStop.
 */
private void setConfirmationRequestAttributes(PageInfo pageInfo, String event)
{
    
   HttpServletRequest request = pageInfo.getServletRequest();
   ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
   ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo); 
    
   request.setAttribute("finishEvent", "finish" +event);

   if (event.equalsIgnoreCase("start")||event.equalsIgnoreCase("stop")||
                            event.equalsIgnoreCase("cardinalStart")||event.equalsIgnoreCase("cardinalStop"))
   {

      request.setAttribute("showForceOption", "true");
      // Start uses the long description only when the credentials block is shown; stop uses the
      // short one in both cases.
      if (getShowOverrideCreds(pageInfo))
      {
    	  if (event.equalsIgnoreCase("start") || event.equalsIgnoreCase("cardinalStart"))
    	  {
    		  request.setAttribute("credsPageHeader", resourcesBundle.getString("START_CONFIRMATION"));
    		  request.setAttribute("credsPageDesc", resourcesBundle.getString("START_DESC"));
    	  }
    	  else
    	  {
    		  request.setAttribute("credsPageHeader", resourcesBundle.getString("STOP_CONFIRMATION"));
    		  request.setAttribute("credsPageDesc", resourcesBundle.getString("STOP_DESC_SHORT"));
    	  }
      }
      else
	  {
    	  if (event.equalsIgnoreCase("start") || event.equalsIgnoreCase("cardinalStart"))
    	  {
    		  request.setAttribute("credsPageHeader", resourcesBundle.getString("START_CONFIRMATION"));
    		  request.setAttribute("credsPageDesc", resourcesBundle.getString("START_DESC_SHORT"));
    	  }
    	  else
    	  {
    		  request.setAttribute("credsPageHeader", resourcesBundle.getString("STOP_CONFIRMATION"));
    		  request.setAttribute("credsPageDesc", resourcesBundle.getString("STOP_DESC_SHORT"));
    	  }
      }
      if (event.equalsIgnoreCase("stop") || "cardinalStop".equals(event))
      {
    	  request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_STOP_FORCE_DESC"));
    	  request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_STOP_FORCE_TIP"));
    	  if("cardinalStop".equals(event))
    	  {
    		  request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_STOP_I_DESC"));
    		  request.setAttribute("iOptionTip", getResourcesBundle(pageInfo).getString("RES_STOP_I_TIP"));
    	  }
      }
      else
      {
    	  request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_START_FORCE_DESC"));
    	  request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_START_FORCE_TIP"));
    	  if("cardinalStart".equals(event))
    	  {
    		  request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_START_I_DESC"));
    		  request.setAttribute("iOptionTip", getResourcesBundle(pageInfo).getString("RES_START_I_TIP"));
    	  }
      }
      
      String crsCommand = "";
      
      if ( "cardinalStart".equals(event) || "cardinalStop".equals(event) )
      {
       crsCommand = bean.getStartStopCardinalCommand();
      }
      else
      {
       crsCommand = bean.getStartStopRelocateCommand();
      }
      
      // The command is hidden for plain start and stop; the attribute is not set for the cardinal
      // events.
      if ( (event.equalsIgnoreCase("start") || event.equalsIgnoreCase("stop")) 
		  )
		{
			request.setAttribute("showBackendCommand", "hide");
		}
     
      request.setAttribute("backEndCommand", crsCommand);
   }
   else if ("delete".equalsIgnoreCase(event))
   {
      request.setAttribute("credsPageHeader", resourcesBundle.getString("DELETE_CONFIRMATION"));
      
      if (getShowOverrideCreds(pageInfo))
    	  request.setAttribute("credsPageDesc", resourcesBundle.getString("DELETE_DESC"));
      else
    	  request.setAttribute("credsPageDesc", resourcesBundle.getString("DELETE_DESC_SHORT"));

      request.setAttribute("showForceOption", "true");
      request.setAttribute("showIOption", "false");
      
      request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_DELETE_I"));
      request.setAttribute("iOptionTip", getResourcesBundle(pageInfo).getString("RES_DELETE_I_TIP"));
      request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_DELETE_FORCE"));
      request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_DELETE_FORCE_TIP"));
   }
   else  //relocate
   {
      request.setAttribute("showForceOption", "true");
      request.setAttribute("showIOption", "false");
      request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_RELOCATE_FORCE_DESC"));
      request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_RELOCATE_FORCE_TIP"));
      request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_RELOCATE_I_DESC"));
      request.setAttribute("iOptionTip", getResourcesBundle(pageInfo).getString("RES_RELOCATE_I_TIP"));
      request.setAttribute("credsPageHeader", resourcesBundle.getString("RELOCATE_CONFIRMATION"));
      request.setAttribute("credsPageDesc", resourcesBundle.getString("RELOCATE_DESC"));
      
      
   }
   
   // The operation is recorded on the bean before its command text is read.
   bean.setRemoteOperation(event);

   request.setAttribute("backEndCommand", bean.getBackEndCommand());

   // Delete shows the delete command in place of the generic one.
   if ( "delete".equalsIgnoreCase(event) )
    request.setAttribute("backEndCommand", bean.getDeleteCommand());


}




@Override
protected void setRequestAttributes (PageInfo pageInfo)

{
	// Sets the common attributes used by every page: bundles, the normalised vipOperation flag,
	// the default bean, messages and isRepDown. Getting the default bean here may itself start a
	// loading forward.
	HttpServletRequest request = pageInfo.getServletRequest();
	ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
   request.setAttribute("resourcesBundle", new BundleDataObject(resourcesBundle));
   ResourceBundle hasBundle = getHASBundle(pageInfo);
   request.setAttribute("hasBundle", new BundleDataObject(hasBundle));
	

   request.getParameter("vipOperation");
   request.setAttribute("vipOperation", String.valueOf("true".equals(request.getParameter(
      "vipOperation"))));


   ResourcesListObject bean = getResourcesListObject(pageInfo, getDefaultBeanName(pageInfo));
   request.setAttribute("defaultBean", bean);
   
   // Priority: 1. Bean, 2. HttpSession, 3. Default.
   if (bean != null && bean.getShowInternalResourcesValue() == null)
   {
      // A bean with no show-internal value yet takes the cached state, or false, and its list is
      // refreshed.
      Boolean b = (Boolean)getCachedObject(pageInfo, "SHOW_INTERNAL_RESOURCE_STATE");
      if (b == null) b = Boolean.FALSE; // Default
      
      // Set bean state, and refresh list.
      bean.setShowInternalResources(b.booleanValue());
      bean.toggleInternalResources(); // Refreshes internal list, uses bean state.
   }

   // Check for messages of earlier remote operations
   Hashtable operationResults = (Hashtable) getCachedObject(pageInfo, "remoteOperationResults");

   // Messages from an earlier remote operation are shown once: the cached table is removed after
   // use, and the bean's results are copied before its message is reset.
   if(operationResults != null && !operationResults.isEmpty())
   {
      request.setAttribute("messageType", operationResults.remove("messageType"));
      request.setAttribute("msgUrls", null);
      request.setAttribute("msgBox", operationResults);
      removeCachedObject(pageInfo, "remoteOperationResults");
   }
   
   // Handle remote operation messages held by the bean
   if (bean != null)
   {
      if(bean.getRemoteOpResults() != null && !bean.getRemoteOpResults().isEmpty())
      {
         Hashtable err = (Hashtable)bean.getRemoteOpResults().clone();
         request.setAttribute("messageType", err.remove("messageType"));
         request.setAttribute("msgUrls", null);
         request.setAttribute("msgBox", err);
       
       // reset remote operation messages
       bean.resetErrorMessage();
      }
   }
   
   // error messages set by an operation
   Hashtable errors = (Hashtable)request.getAttribute("errors");
   // Errors set by a handler are applied last and replace any message above, keeping only
   // titleText and mainText.
   if(errors != null)
   {
      Hashtable msg = new Hashtable();
      if(errors.get("titleText") != null)
         msg.put("titleText", errors.get("titleText"));
      if(errors.get("mainText") != null)
         msg.put("mainText", errors.get("mainText"));

      request.setAttribute("msgUrls", null);
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
   }
	
	 String isRepDown = request.getParameter("isRepDown");
	
	 if (!HASUtil.isProperString(isRepDown))
		  isRepDown = "false";
	
	 request.setAttribute("isRepDown",isRepDown);

	}





/**
 * Chooses the tab from pageNum, with the parameter first, then the attribute, and tab 0 by
 * default, using the same mapping as onEvent. It also builds the four tab links with
 * event=viewRes, carrying rowIndex or resName so each tab finds the same resource.
 */
private void setRequestAttributesForDetailsPage(PageInfo pageInfo)
{
	HttpServletRequest request = pageInfo.getServletRequest();
    
   HttpServletRequest req = pageInfo.getServletRequest();
    
   req.setAttribute("tabToShow", "0");
   Help.setHelpTopic(req,"rac_cs_resource_type_view_general_page");
    
   String pageNum = (request.getParameter("pageNum") != null) ? request.getParameter("pageNum")
          :(String)request.getAttribute("pageNum");
    
   if (pageNum != null)
   {
      if ("1".equals(pageNum))
      {
         req.setAttribute("tabToShow", "0");
         Help.setHelpTopic(req,"rac_cs_resource_type_view_general_page");
      }
      if ("2".equals(pageNum))
      {
         req.setAttribute("tabToShow", "1");
         Help.setHelpTopic(req,"rac_cs_resource_view_parameters_page");
      }
      if ("3".equals(pageNum))
      {
         req.setAttribute("tabToShow", "3");
         Help.setHelpTopic(req,"rac_cs_resource_view_dependencies_page");
      }
   	if ("4".equals(pageNum))
      {
         req.setAttribute("tabToShow", "2");
         Help.setHelpTopic(req,"rac_cs_resource_view_adv_settings_page");
      }
   }
    
   Hashtable params = new Hashtable();
   params.put("target",request.getParameter("target"));
   params.put("type", request.getParameter("type"));
   if (request.getParameter("isRepDown")!=null)
   {
      params.put("isRepDown", request.getParameter("isRepDown"));
   }

   if (request.getAttribute("rowIndex")!=null)
   {
      params.put("rowIndex", "" + request.getAttribute("rowIndex"));
   }

   if (request.getAttribute("selectedResourceName")!=null)
   {
      params.put("resName", "" + request.getAttribute("selectedResourceName"));
   }

   params.put("event","viewRes");
    
   params.put("pageNum", "1");
   String overviewDest = URLUtil.getURL(request.getContextPath() + "/console/has/resources",params);
   request.setAttribute("generalDest",overviewDest);
    
   params.put("pageNum", "3");
   request.setAttribute("dependencyDest",URLUtil.getURL(request.getContextPath() + "/console/has/resources",params));
    
   params.put("pageNum", "2");
   request.setAttribute("parametersDest",URLUtil.getURL(request.getContextPath() + "/console/has/resources",params));

   
	params.put("pageNum", "4");
   request.setAttribute("perXDest",URLUtil.getURL(request.getContextPath() + "/console/has/resources",params));
	

}



/**
 * Without target and type the URL still carries isRepDown.
 */
public String getControllerURI(PageInfo pageInfo)    
{
    return getControllerURI(pageInfo, false, false);
}



/**
 * Builds the /console/has/resources URL with optional target and type, isRepDown (false when
 * blank) and any extra parameters, which are added last and so replace same-named ones. Hashtable
 * rejects null values, so a requested target or type must be in the request. Callers append
 * further &event=... text to the result.
 */
public String getControllerURI(PageInfo pageInfo, boolean addTarget, boolean addType, Hashtable additionalParams)
{
	HttpServletRequest request = pageInfo.getServletRequest();
	
	Hashtable params = new Hashtable();
	
	if (addTarget)
		params.put("target", request.getParameter("target"));
	if (addType)
		params.put("type", request.getParameter("type"));
	
	 String isRepDown = request.getParameter("isRepDown");
	    
	 if (!HASUtil.isProperString(isRepDown))
		  isRepDown = "false";

	 
	 params.put("isRepDown", isRepDown);
	if (additionalParams != null && additionalParams.size() > 0)
		params.putAll(additionalParams);
	
	return URLUtil.getURL(request.getContextPath()+"/console/has/resources", params);
}


public String getControllerURI(PageInfo pageInfo, boolean addTarget, boolean addType)
{
	return getControllerURI(pageInfo, addTarget, addType, null);
}


@Override
protected String getLoginDestination()
{
    return "/console/has/resources";
}


@Override
public String getDefaultBeanName()
{
    return "ResourcesBean";
}

 


//------------------------ Confirmation Page Event Handlers -------------------------//


public String onDelete(PageInfo pageInfo, String event)
{

   // Prepares the delete confirmation. A missing or internal selection shows an error on the list
   // page. Otherwise the names are stored on the bean, credentials are hidden when the host user
   // owns all of them, and finishEvent becomes finish plus the event, e.g. finishdelete.
   HttpServletRequest request = pageInfo.getServletRequest();
   ResourcesListObject bean = getResourcesListObject(pageInfo, null);

   if(bean != null)
   {
      bean.resetErrorMessage();
   }

   Vector vSelected = new Vector(10, 10);
   int result = populateSelectedResources(vSelected, pageInfo, event);

   // No resource has been selected
   if (result == 0)
   {
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_RESOURCE_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return getDefaultPage();
   }

   // internal resource has been selected, delete/edit not allowed
   if (result == -1)
   {
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("INTERNAL_RESOURCE_EDIT_DELETE_ERROR"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return getDefaultPage();
   }
   
   ResourcesListObject rtBean = (ResourcesListObject) getBean(pageInfo);
  
   rtBean.setSelectedResources(vSelected); 
   setRequiredToShowCredentials(pageInfo, vSelected, rtBean);
   setShowLinkCancelButton(false);
   setRequestAttributes(pageInfo);
  
   setConfirmationRequestAttributes(pageInfo, event);
   applyHostCredsBeanSettings(pageInfo);
   return displayConfirmationPage(pageInfo);

}





public String onFinishDelete(PageInfo pageInfo, String event)
{
	// Runs the delete after confirmation. It sets the options and checks credentials, then starts
	// a progress page running deleteResources and dummyMethod before reloading the list.
	HttpServletRequest request = pageInfo.getServletRequest();
	
	ResourcesListObject obj = (ResourcesListObject)getBean(pageInfo);
	
	if(request.getParameter("forceOption") != null && "true".equals(request.getParameter("forceOption")))	
	  obj.setUseForceOption(true);
	
    if(request.getParameter("iOption") != null && "true".equals(request.getParameter("iOption")))	
	  obj.setUseIOption(true);
   
	
	String target_name = request.getParameter("target");
	String target_type = request.getParameter("type");
	
	
	// Reset error message
	obj.resetErrorMessage();
      
  // clear the selected indexes array
   obj.resetSelectedIndexesArray();
   
  // check if the host credentials are valid
   if (!validateHostCredentials(pageInfo))
   {
      setConfirmationRequestAttributes(pageInfo, event);
      return displayConfirmationPage(pageInfo);
   }

	// Bundle keys come from the upper-cased event, so delete reads DELETE_PP_STEP,
	// DELETE_PP_HEADER and DELETE_PP_MSG.
	String stepKey = event.toUpperCase() + "_PP_STEP";
	String headerKey = event.toUpperCase()  + "_PP_HEADER";
	String msgKey = event.toUpperCase()  + "_PP_MSG";

	obj.setTargetName(target_name);
	obj.setTargetType(target_type);

	obj.setInitAfterRemoteOp(true);
	obj.setRemoteOperation(event);

	ResourceBundle rtBundle = getResourcesBundle(pageInfo);
          

	obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
    
	ProcessBean pb = null;

	pb = new ProcessBean();
	pb.setCustomRefreshInterval(2000);
    pb.setProcessingObject(obj);
	pb.addStep("deleteResources", rtBundle.getString(stepKey));
    pb.setPageHeader(rtBundle.getString(headerKey));
    pb.setPrimaryMessage(rtBundle.getString(msgKey));
    pb.setSecondaryMessage("");
    pb.addStep("dummyMethod", rtBundle.getString("LOAD_PP_STEP"));

    String returnUrl = getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation";
    pb.setReturnURL(returnUrl);
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");
    pb.storeData(request);

    setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    return null;
}



/**
 * Callback method called after the user logs in. Navigates according to the event.
 *
 * @param pageInfo
 * @param event
 *
 */
@Override
protected String handleOperationAfterLogin(PageInfo pageInfo, String event)
{
   // add discards a stale non-wizard template before opening the wizard, viewRes opens the details
   // page, and any other event shows the list.
   if ("add".equals(event))
   {
       checkForStaleAddResourceTemplate(pageInfo);
      return onAddResource(pageInfo);
   }

   else if ("viewRes".equals(event))
   {
      return onViewResourceDetails(pageInfo);
   }
   else
   {
      return getDefaultPage(pageInfo);
   }
}


@Override
public boolean getShowOverrideCreds(PageInfo pageInfo)
{
	// For finishAdd, credentials are shown only for a VIP add. Otherwise the SHOW_CREDENTIALS
	// attribute decides, which the ownership checks set false; without it they are shown.
	HttpServletRequest request = pageInfo.getServletRequest();
	
	String event = request.getParameter("event");
	
	if(("finishAdd".equals(event)))
	{
		if ("true".equals(request.getParameter("vipOperation")))
		{
			return true;
		}
		return false;
	}

   if (request.getAttribute("SHOW_CREDENTIALS") != null)
   {
      return ((Boolean)request.getAttribute("SHOW_CREDENTIALS")).booleanValue();
   }
   else
   {
      return true;
   }
}// end getShowOverrideCreds()


	/**
	 * Return event of the remote file selector, set as its retEvent in onRFSHostSelected: binds
	 * the request with the inherited onSubmitForm and redraws the wizard.
	 */
	protected String handleRfsReturn(PageInfo pageInfo)
	{
		// Get the page's request object from pageInfo
		HttpServletRequest request = pageInfo.getServletRequest();
		onSubmitForm(pageInfo);
		return onAddResource(pageInfo);
	}

	
    /**
     * Launches the remote file selector on the host chosen for the agent file or the action
     * script, named by lovField; any other value leaves the host null. Through an inter-page
     * message, the selector gets the LOV name, the return event, a files-only listing and the
     * credential reference.
     */
    protected String onRFSHostSelected(PageInfo pageInfo)
    {
		// Get the page's request object from pageInfo
		HttpServletRequest request = pageInfo.getServletRequest();
        AddResourceTemplate rT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        ResourceTemplateObject bean = (ResourceTemplateObject)getBean(pageInfo);
        Hashtable htParams = new Hashtable();
		HttpSession session = request.getSession();
		boolean useNGCredentialsFramework = true;
        String action = request.getParameter("lovField");
        // The wizard form is saved first unless the request asks to skip it.
        if (request.getAttribute("skipOnSubmitFormAddEdit") == null || !((Boolean)request.getAttribute("skipOnSubmitFormAddEdit")).booleanValue())
		    onSubmitFormAddEdit(pageInfo);
		
        HashMap propsMap = new HashMap();
        HashMap eventsMap = new HashMap();
        
        String hostName = null;
        
        if("agentFilename".equalsIgnoreCase(action))
        {
            hostName = rT.getAgentFileHostName();
        }
        else if("actionScript".equalsIgnoreCase(action))
        {
            hostName = rT.getActionScriptHostName();
        }


        propsMap.put("target", hostName);
        propsMap.put("type", "host");  
        eventsMap.put("event", "launch");
        
        // The selector is opened with the host as a target of type host and event launch.
        String rfsPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"), propsMap, eventsMap);
	
		//Launch the RFS page
		// Set up the page's InterPageMessage (IPM) with ipm.setBody() and then getURL()
		// Create a RfsMsgBean object
		this.m_lovName = request.getParameter("lovField");
		// This should be LIST_DIRS or LIST_FILES or LIST_ALL
		String listingType = "LIST_FILES";
		// An empty current directory is not passed on.
		String curDir = "";
		
		RfsMsgBean rfsMsgData = new RfsMsgBean();
		rfsMsgData.setCacheKey(this.getClass().getName());
		rfsMsgData.setLovName(this.m_lovName);
		
		rfsMsgData.setRetEvent("handleRfsReturn");
		
		if (curDir != null && curDir.trim().length() != 0)
		    rfsMsgData.setCurDir(curDir);
		
		rfsMsgData.setUseNGCredentialsFramework(useNGCredentialsFramework);
		
		EMCredentialReference credRef = bean.getHostCredsRef();
		// A credential set is resolved to its named credential for this target. If that fails, the
		// error is logged and the set reference is passed on unchanged.
		if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credRef.getCredReferenceType())) {
			try {
				credRef = ((EMCredentialReferenceForCredSet)credRef).getAssociatedNamedCredentialReference(bean.getTargetName(), bean.getTargetType());
			} catch(Exception exception) {
				s_log.error("Failed to fetch associated names credentials reference for preferred credetials.", exception);
			}
		}
		rfsMsgData.setCredentialReference(credRef);
		
		// listingType is fixed to LIST_FILES here, so the fetch type is RFS_FILES.
		if (listingType.equals("LIST_ALL"))
		    rfsMsgData.setFetchFileType("RFS_ALL");
		else if (listingType.equals("LIST_DIRS"))
		    rfsMsgData.setFetchFileType("RFS_DIRS");
		else if (listingType.equals("LIST_FILES"))
		    rfsMsgData.setFetchFileType("RFS_FILES");
		else
		    rfsMsgData.setFetchFileType("RFS_ALL");
		
		MessageManager mm = MessageManager.getInstance(session);
		InterPageMessage ipm = new InterPageMessage();
		ipm.setBody(rfsMsgData);
		// The message is attached to the selector URL through the session's MessageManager before
		// forwarding.
		rfsPageURL = mm.appendToURL(rfsPageURL, ipm);
		setPageForward(pageInfo, new PageForward(rfsPageURL, true));
		return null;
    }

    
    /**
     * Shows the evaluation command page for an add or edit. The form is saved and validated, and
     * per-X and user-defined values are applied. The page then gets the evaluation command, the
     * return URL and continueEvent continueEvaluateEdit or continueEvaluateAdd. Invalid input
     * reopens the wizard.
     */
    private String onEvaluate(PageInfo pageInfo, String action)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluate():"+" IN");

        ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);
        
        // Falls back to the raw cache entry when getBean returns null.
        if (bean == null)
            bean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = getResourcesBundle (pageInfo);
        
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitFormAddEdit(pageInfo);
        if ( !validateResource(pageInfo) )
        {
            return onAddResource(pageInfo);
        }
        
        AddResourceTemplate rT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        rT.segregateAndAddPerXList();
        populateUserDefinedAttributes(pageInfo, rT);
        
        // Set output to nothing
        bean.resetErrorMessage();
        
        request.setAttribute("showForceOption", "true");
        
        if ( rT.isEditOperation() )
        {
            request.setAttribute("returnURL", getReturnUrlForAddEditResource (pageInfo, true, rT.getResource().getName(), false));
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_EDIT_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvaluateEdit");        
            request.setAttribute("forceOptionDesc", strings.getString("RES_EDIT_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", strings.getString("RES_EDIT_FORCE_TIP"));        
        }
        else
        {
            request.setAttribute("returnURL", getReturnUrlForAddEditResource (pageInfo, true, null, false));
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_ADD_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvaluateAdd");        
            request.setAttribute("forceOptionDesc", strings.getString("RES_ADD_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", strings.getString("RES_ADD_FORCE_TIP"));        
        }
        
        // Same command builder as the confirmation page, called with an extra true flag for the
        // evaluation command.
        request.setAttribute("backEndEvalCommand", bean.getAddEditCommand((Resource)rT.getResource(), rT.isEditOperation(), rT, true));
        
        setRequestAttributes(pageInfo);
        applyHostCredsBeanSettings(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }

    
    // Evaluate delete operation
    private String onEvaluateDelete(PageInfo pageInfo)
    {
        // Shows the evaluation command for deleting the selected resources; continueEvaluateDelete
        // runs it, and the return URL reloads the list.
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluateDelete():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = getResourcesBundle (pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_DELETE_RS_HEADER"));
        request.setAttribute("backEndEvalCommand", rsBean.getDeleteCommand(true));
        request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=reload");
        
        request.setAttribute("continueEvent", "continueEvaluateDelete");
        request.setAttribute("showForceOption", "true");
        request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_DELETE_FORCE"));
        request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_DELETE_FORCE_TIP"));
        
        applyHostCredsBeanSettings(pageInfo);
        setRequestAttributes(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }

    
    /**
     * Binds the relocate form into the bean before the evaluation command is read;
     * continueEvaluateRelocate runs it.
     */
    private String onEvaluateRelocate(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluateRelocate():"+" IN");
        
        ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);
        
        if(bean == null)
            bean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = getResourcesBundle (pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        
        onSubmitForm(pageInfo, bean);
        
        request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_RELOCATE_RS_HEADER"));        
        request.setAttribute("backEndEvalCommand", bean.getRelocateEvalCommand());        
        request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=reload");        
        request.setAttribute("continueEvent", "continueEvaluateRelocate");        
        request.setAttribute("showForceOption", "true");        
        request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_RELOCATE_FORCE_DESC"));        
        request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_RELOCATE_FORCE_TIP"));        
        setRequestAttributes(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }

    
    // Evaluate a cardinal start or stop operation
    private String onEvaluateCardinalStartStop(PageInfo pageInfo, String event)
    {
        // The operation is set on the bean before the cardinal evaluation command is read; only
        // cardinalStart and cardinalStop set a header and continue event.
        if (s_log.isDebugEnabled())
            s_log.debug("onEvaluateCardinalStartStop():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = getResourcesBundle (pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        
        rsBean.setRemoteOperation(event);
        request.setAttribute("backEndEvalCommand", rsBean.getStartStopEvalCardinalCommand());
        request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=reload");
        request.setAttribute("showForceOption", "true");

        
        if ("cardinalStart".equals(event))
        {
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_START_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvalCardinalStart");        
            request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_START_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_START_FORCE_TIP"));
        }

        if ("cardinalStop".equals(event))
        {
            request.setAttribute("evaluateCommandHeader", strings.getString("EVALUATE_STOP_RS_HEADER"));        
            request.setAttribute("continueEvent", "continueEvalCardinalStop");        
            request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_STOP_FORCE_DESC"));        
            request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_STOP_FORCE_TIP"));        
        }
        
        applyHostCredsBeanSettings(pageInfo);

        setRequestAttributes(pageInfo);
        return("/has/evaluateCommandPage.jsp");
    }

    
    /**
     * Hands the cached wizard template to the bean so the ADD_EVAL or EDIT_EVAL step works on it,
     * then starts the progress page.
     */
    private String doEvalAddEdit(PageInfo pageInfo, String action)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("doEvalAddEdit():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        AddResourceTemplate rT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        rsBean.setAddResourceTemplate(rT);
        return doOperation(pageInfo, action);
    }

    
    // Show the evaluate results page
    private String showEvaluateResults(PageInfo pageInfo, String event)
    {
        // Add and edit results return to addEditResourceFinish; all other results reload the list.
        if (s_log.isDebugEnabled())
            s_log.debug("showEvaluateResults():"+" IN");

        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        
        if(rsBean == null)
            rsBean = (ResourcesListObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        ResourceBundle strings = getResourcesBundle (pageInfo);
        String evalOutput = "";
        Hashtable remoteopResults = rsBean.getRemoteOpResults();
        if (remoteopResults != null && !remoteopResults.isEmpty())
        {
            // The output shown is the value of the first key the results table enumerates. With
            // one entry that is the only host's output; with several the choice follows Hashtable
            // order.
            String host = (String)remoteopResults.keys().nextElement();
            evalOutput = (String)remoteopResults.get(host);
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        if ("ADD_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_ADD_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=addEditResourceFinish");
        }
        if ("EDIT_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_EDIT_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=addEditResourceFinish");
        }
        if ("DELETE_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_DELETE_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("START_EVAL".equals(event) || "CD_START_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_START_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("STOP_EVAL".equals(event) || "CD_STOP_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_STOP_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("RELOCATE_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_RELOCATE_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        if ("FAIL_EVAL".equals(event))
        {
            request.setAttribute("evaluateResultsHeader", strings.getString("EVALUATE_RESULTS_FAIL_RS_HEADER"));        
            request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
        }
        request.setAttribute("evalOutput", evalOutput);
                
        setRequestAttributes(pageInfo);
        return("/has/evaluateResultsPage.jsp");
    }

    
    /**
     * Selection rules for fail are those of relocate: one non-internal, non-local resource, which
     * must also be online or partially online.
     */
    private String onEvalFailResource(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvalFailResource():"+" IN");

        HttpServletRequest request = pageInfo.getServletRequest();

        ResourcesListObject rsBean = getResourcesListObject (pageInfo, null);
        
        if (rsBean != null)
        {
            rsBean.resetErrorMessage();
            rsBean.resetDataSource();
        }
        
        Vector vSelected = new Vector(10, 10);
        int iResourcesSelected = populateSelectedResources (vSelected, pageInfo, "relocate");
        if ( !resourceSelectionErrors (pageInfo, iResourcesSelected)  )
        {
            setRequestAttributes(pageInfo);
            return (getViewResourcesPage());
        }
        else
        {
            // Only one resource may be failed at a time, and a local resource cannot be
            // failed.
            if ((iResourcesSelected > 1) || (iResourcesSelected == -2))
            {
                // More than one resource selected, throw error
                Hashtable errors = new Hashtable();
                ResourceBundle strings = getResourcesBundle (pageInfo);

                if (iResourcesSelected > 1)
                {
                    errors.put("mainText", strings.getString("SINGLE_RESOURCE_SELECTION_FAIL"));
                }
                if (iResourcesSelected == -2)
                {
                    errors.put("mainText", strings.getString("LOCAL_RESOURCE_SELECTION"));
                }
                errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
                request.setAttribute("errors", errors);
                setRequestAttributes(pageInfo);
                return(getViewResourcesPage());
            }
           
            Resource rs = rsBean.getResForRelocate();
            if ((rs.getCurrentStatus() != Resource.Status.ONLINE) && (rs.getCurrentStatus() != Resource.Status.PARTIALLY_ONLINE))
            {
                Hashtable errors = new Hashtable();
                ResourceBundle strings = getResourcesBundle (pageInfo);
                errors.put("mainText", strings.getString("ONLINE_FAIL"));
                errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
                request.setAttribute("errors", errors);
                setRequestAttributes(pageInfo);
                return(getViewResourcesPage());
            }            
            
            // Continue with fail...
            rsBean.setSelectedResources(vSelected);
            
            setRequestAttributes(pageInfo);
            Help.setHelpTopic(request, "rac_cs_relocate_resource");
            return(displayFailResourcePage (pageInfo));
        }
    }

    
    /**
     * Reuses the relocate JSP, marked with pageContext resourceFail and a fail header built from
     * the first selected name.
     */
    private String displayFailResourcePage (PageInfo pageInfo)
    {
        ResourcesListObject bean = getResourcesListObject (pageInfo, null);
        pageInfo.getServletRequest().setAttribute("pageContext", "resourceFail");
        String resName = "";
        if (bean.getSelectedResources() != null && bean.getSelectedResources().size() > 0)
            resName = (String)bean.getSelectedResources().get(0);
        String pageHeader = getResourcesBundle(pageInfo).getString("RESOURCES_FAIL_HEADER")+": "+resName;
        pageInfo.getServletRequest().setAttribute("pageHeader", pageHeader);
        return("/has/resources/relocateResource.jsp");
    }

    
    /**
     * Binds the fail form into the bean. A blank or literal null source host redraws the page;
     * otherwise FAIL_EVAL starts.
     */
    private String onContinueEvalFailResource(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle strings = getResourcesBundle (pageInfo);
        ResourcesListObject rsBean = (ResourcesListObject)getBean(pageInfo);
        onSubmitForm(pageInfo, rsBean);
        String failFromHost = rsBean.getEvalFailFromHost();
        boolean bError = false;
        if (failFromHost == null || failFromHost.trim().length() == 0 || failFromHost.trim().equalsIgnoreCase("null"))
        {
            bError = true;
            Hashtable errors = new Hashtable();
            errors.put("mainText", strings.getString("FROM_SERVER_SELECTION"));
            errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
            request.setAttribute("errors", errors);
            setRequestAttributes(pageInfo);
            return (displayResourceRelocatePage(pageInfo));
        }
        if (rsBean != null)
            rsBean.resetErrorMessage();
        applyHostCredsBeanSettings(pageInfo);
        return doOperation(pageInfo, "FAIL_EVAL");
    }

    
    
    /**
     * Evaluates start or stop for exactly one selected resource. The action is start, stop,
     * forceStart or forceStop, and because it is not view, an internal resource yields -1.
     */
    private String onEvalStartStop(PageInfo pageInfo, String action)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("onEvalStartStop():"+" IN");

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourcesListObject rsBean = getResourcesListObject (pageInfo, null);
        
        if (rsBean != null)
        {
            rsBean.resetErrorMessage();
        }
        
        Vector vSelected = new Vector(10, 10);
        int iResourcesSelected = populateSelectedResources (vSelected, pageInfo, action);
        ResourceBundle resourcesBundle = getResourcesBundle (pageInfo);
        if ( (iResourcesSelected == 0) || (iResourcesSelected > 1) )
        {
            // No resource or more than one resource selected, throw error
            Hashtable errors = new Hashtable();
            ResourceBundle sgBundle = getResourcesBundle (pageInfo);
            if (iResourcesSelected == 0)
                errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
            if (iResourcesSelected > 1)
                errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_VIEW_ERROR"));
            errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
            request.setAttribute("errors", errors);
            setRequestAttributes(pageInfo);
            return(getViewResourcesPage());
        }
        else
        {
            // Only a count of 1 or -1 reaches here, since 0 and larger counts were handled above.
            if (iResourcesSelected == -1)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", resourcesBundle.getString("INTERNAL_RESOURCE_SELECTION"));
                errors.put("titleText", getHASBundle (pageInfo).getString("ERROR"));
                request.setAttribute("errors", errors);
                setRequestAttributes(pageInfo);
                return(getViewResourcesPage());
            }
            // Continue with start or stop...
            Help.setHelpTopic(request, "rac_cs_start_stop_confirm");
            rsBean.setSelectedResources(vSelected);
            // An action containing force turns the bean's force option on. start or forceStart
            // runs START_EVAL, and anything else STOP_EVAL.
            if (action.indexOf ("force") != -1)
            {
                rsBean.setUseForceOption (true);
            }
            applyHostCredsBeanSettings(pageInfo);
            if ("start".equals(action) || "forceStart".equals(action))
                return doOperation(pageInfo, "START_EVAL");
            else
                return doOperation(pageInfo, "STOP_EVAL");
        }
    }
}

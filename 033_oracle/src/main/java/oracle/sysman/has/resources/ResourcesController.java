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
   * Listing-mode names for file and directory browsing; none of the code here reads them.
   */
  private static final String DIR_LISTING = "LIST_DIRS";
  private static final String FILE_LISTING = "LIST_FILES";
  
  
  /**
   * tells whether the link cancel button should be shown.
   * @return "true" or "false"
   */
  protected String getShowLinkCancelButton()
  {
    if (m_bShowLinkCancelButton)
    {
      return "true";
    }
    return "false";
  }
  
  protected void setShowLinkCancelButton(boolean showLinkCancelButton)
  {
    m_bShowLinkCancelButton = showLinkCancelButton;
  }
  
  /**
   * @see oracle.sysman.has.HASBaseController#onEvent(PageInfo)
   */
  protected String onEvent(PageInfo pageInfo)
  {
    // Dispatches on the request's "event" parameter; a missing or blank event falls through to the
    // default page in the overload below.
    return onEvent(pageInfo, pageInfo.getServletRequest().getParameter("event") );
  }
  
  /**
   * Takes the event separately so the "evalAction" branch can re-dispatch a chosen action through
   * this same method. Some names match case-sensitively (equals) and others ignore case, so
   * changing an event's case can change whether it is recognised. Any event not listed returns
   * null.
   */
  protected String onEvent(PageInfo pageInfo, String event)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("onEvent(): IN");
    }
	  
    HttpServletRequest req = pageInfo.getServletRequest();    
    String newPage = null;

    
    // Sets the general resources help topic first; branches that need a page-specific topic set it
    // again afterwards, and the later call is the one that applies.
    oracle.sysman.emSDK.util.help.Help.setHelpTopic(req,"rac_cs_resources");
    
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
      newPage = onFinishDelete(pageInfo, "delete");
    }   
    else if( event.equals("handleRfsReturn")) {
      return handleRfsReturn(pageInfo);
    }
    else if( event.equals("RFSHostSelected")) {
      return onRFSHostSelected(pageInfo);
    }
    else if ("reLoadAfterReset".equalsIgnoreCase(event)) {
      resetErrorMessage(pageInfo);
      // Clears any half-built add/edit resource so onLoad starts from an empty form.
      setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
      newPage = onLoad(pageInfo);
    }
    else if ("view".equalsIgnoreCase(event)) {
      resetErrorMessage(pageInfo);
      return onViewResources(pageInfo);
    }
    else if ("viewRes".equalsIgnoreCase(event)) {
      resetErrorMessage(pageInfo);
      String result = onViewResourceDetails(pageInfo);
      String pageNum = req.getParameter("pageNum");
      // set help topic based on the page number being passed
      if (("/has/resources/resourceDetailsGeneral.jsp".equals(result)) && (HASUtil.isProperString(pageNum))){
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
      resetErrorMessage(pageInfo);
      ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
      Boolean showInternalResources = rlo.getShowInternalResources();
      req.setAttribute("showInternalResources", showInternalResources);
      // Drops the cached default bean so the following onLoad builds a fresh one. The
      // internal-resources flag is read from it before this, so the flag survives the reload
      // through the request attribute.
      removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
      
      // rowIndex stays null when the parameter is absent. When it is present it must be a decimal
      // integer, or parseInt throws NumberFormatException.
      Integer rowIndex = (req.getParameterMap().containsKey("rowIndex")) ? Integer.valueOf(Integer.parseInt(req.getParameter("rowIndex"))) : null;
      req.setAttribute("detailsPageUrl", ResourcesListTable.getViewResourceLink(rlo, req.getParameter("resName"), rowIndex));
      
      String returnUrl = onLoad(pageInfo);
      return returnUrl;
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
      String selectedEvalAction = req.getParameter("selectedEvalAction");
      if (s_log.isDebugEnabled())
      {
        s_log.debug("onEvent(): selectedEvalAction="+selectedEvalAction);
      }
      // A null or missing "selectedEvalAction" fails here. start, stop, forceStart and forceStop
      // share one handler and "fail" has its own. Any other value is fed back into onEvent as an
      // event name, so it must be one of the names handled above, otherwise null is returned.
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
      newPage = null;
    }
    return newPage;
  }

  
  
  /**
   * Shows the add-VIP page. If the VIP has no user name, it takes the host user from the list bean
   * as a default.
   */
  protected String onAddVipResource(PageInfo pageInfo,
                                    AddVipResource vipResource)
  {
    setRequestAttributes(pageInfo);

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
   * Expands or collapses one table row, or every row when "value" is "all". Any other value must
   * parse as an integer row number, or parseInt throws. When expanding, dependents that are not
   * loaded yet are fetched through a progress page.
   */
  protected String onShowHide(PageInfo pageInfo, boolean expand)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
        
    ResourcesListObject obj = (ResourcesListObject)getBean(pageInfo);
        
    Resource singleSelectionRes = null;
    int iSelectedIndex = 0;
    String rowId = request.getParameter("value");

    if("all".equals(rowId))   
    { 
      obj.setExpansionForAllResources(expand);
    }
    else
    {
      int startIndex = obj.getTableDataSource().getIndexOfFirstVisibleRow();
      // The row number is relative to the visible page, so the first visible row index is added.
      // For example, row 2 with first visible row 20 gives 22.
      iSelectedIndex = Integer.parseInt(rowId) + startIndex;
      obj.setExpansionForRow(Integer.parseInt(rowId), expand);
    }
        
    if (expand)
    {
      Vector resListForExpand = new Vector();
      // Collect all resources, internal ones included, whose dependents
      // are not loaded yet
      boolean tmp = obj.getShowInternalResources();
      // Turns on internal resources only while the full list is read, so that their dependents
      // load as well. The user's previous setting is restored straight after.
      obj.setShowInternalResources(true);
      Vector allResources = obj.getResourcesList();
      obj.setShowInternalResources(tmp);
      int size = allResources.size();
      for (int i = 0; i < size; i++)
      {
        Resource r = (Resource)allResources.elementAt(i);
        if (r.getMyDependents() == null)
        {
          resListForExpand.addElement(r);
        }
      }
            
      if (!resListForExpand.isEmpty())
      {
        //Create an instance of ProcessBean and setup for load dependent details page.
        obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
        obj.setResourcesToExpand(resListForExpand);

        ProcessBean pb = null;
        pb = new ProcessBean();
        // The progress page refreshes every 2000 ms while it loads dependents.
        pb.setCustomRefreshInterval(2000);
        pb.setProcessingObject(obj);
                    
        ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
        pb.addStep("initMyDependentsList", resourcesBundle.getString("LOAD_DEP_STEP"));
        pb.setPageHeader(resourcesBundle.getString("LOAD_DEP_HEADER"));
        pb.setPrimaryMessage(resourcesBundle.getString("LOAD_DEP_MSG_GENERIC"));
        pb.setSecondaryMessage("");
        String returnUrl = null;
        // When loading finishes, the progress page returns to this controller with event=reload.
        returnUrl = getControllerURI(pageInfo, true, true) + "&event=reload";
        pb.setReturnURL(returnUrl);

        //Set correct highlight on menu
        pb.setSelectedGlobalTabOrButton("targets");
        pb.setSelectedGlobalHeader("allTargets");
            
        pb.storeData(request);
        setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
        // Returns null because the forward set above to the progress page is what controls
        // navigation.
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
   * Resolves the kind of dependency from the Start or Stop type parameter. For any other event
   * name the type stays null and the user goes back to the add-resource page. For stop, only the
   * hard type is handled; any other type value returns null.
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
    
    // From here the selected type name replaces the event and is stored on the request as "event",
    // so the dependency page can tell which kind it is adding.
    event = addDependencyType;
    if ("addHardStartDependency".equalsIgnoreCase(event)) {
      req.setAttribute("event", event);
      oracle.sysman.emSDK.util.help.Help.setHelpTopic(req, "rac_cs_resource_add_hard_start_dependency_page");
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
   * Keeps the cached add/edit object only when it belongs to the resource wizard. Any other cached
   * template is dropped, so add and edit start fresh instead of reusing state from an unrelated
   * flow.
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
   * Discards the per-X entry being edited and goes back to the add-resource flow.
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
}

/*
 * Serves the cluster console pages that list, view, add, edit, delete and evaluate resource types,
 * choosing a handler from the request's "event" parameter. State lives in the controller cache
 * between requests: the ResourceTypesObject bean under the default bean name, the add/edit
 * template under "ADD_EDIT_RES_OBJ", the message bundle, the internal-types toggle and pending
 * operation results. getBean builds the bean on first use, starts a progress page to load the list
 * and returns null until a later request finds it cached. Delete, add/edit and evaluation runs go
 * to a ProcessBean whose return URL re-enters this controller with a follow-up event such as
 * addEditRTFinish or doLoadAfterOperation. Most handlers return a JSP path to render, or null once
 * a page forward is set.
 */
package oracle.sysman.has.resourceTypes;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Attribute;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.has.resources.ResourcesController;
import oracle.sysman.has.resources.ResourcesListObject;
import oracle.sysman.has.rsc.ResourcesMsg;
import oracle.sysman.has.util.HASUtil;

/**
 * Inherits the add/edit form handling (onAddResource, onSubmitFormAddEdit, doAdd, credential
 * checks) from ResourcesController and points it at resource types by caching an
 * AddResourceTemplate marked as an operation on a resource type.
 */
public class ResourceTypesController extends ResourcesController
{
  /**
   * Used only for debug tracing when some handlers are entered.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance(ResourceTypesController.class);

  /**
   * Matches the "event" parameter against a chain of names and returns the page from the first
   * handler that matches. Most names match case-insensitively; handleRfsReturn, RFSHostSelected
   * and the evaluate, continueEvaluate and showEvalResults families need an exact match. An absent
   * or unknown event yields null. A null return also means a handler has already set a page
   * forward.
   */
  protected String onEvent(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("onEvent(): IN");
    }

    HttpServletRequest req = pageInfo.getServletRequest();
    
    String newPage = null;
    
    String event = req.getParameter("event");
    
    // The list-page help topic is set before dispatch so that handlers such as viewRes can replace
    // it with a tab-specific topic.
    Help.setHelpTopic(req, "rac_cs_resource_types_page");
    
    if("reLoadAfterReset".equalsIgnoreCase(event))
    {
      // Clearing the cached add/edit template means the next add starts from a fresh template and
      // not from a half-filled one.
      resetErrorMessage(pageInfo);
      setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
      newPage = onLoad(pageInfo);
    }
    else
      if("toggleInternalResourceTypes".equalsIgnoreCase(event))
    {
      newPage = onToggleInternalResourceTypes(pageInfo);
    }
    else
      if("delete".equalsIgnoreCase(event))
    {
      newPage = onDelete(pageInfo, event);
    }
    else
      if("finishdelete".equalsIgnoreCase(event))
    {
      newPage = onFinishDelete(pageInfo, "DELETE");
    }
    else
      if("addEditDeleteFinish".equalsIgnoreCase(event))
    {
      newPage = onAddEditDeleteFinish(pageInfo);
    }
    else
      if("newActionScript".equalsIgnoreCase(event))
    {
      newPage = newActionScript(pageInfo, false);
    }
    else
      if("createActionScript".equalsIgnoreCase(event))
    {
      newPage = createActionScript(pageInfo);
    }
    else
      if("finishCreateActionScript".equalsIgnoreCase(event))
    {
      newPage = onFinishCreateActionScript(pageInfo);
    }
    else
      if("viewActionScript".equalsIgnoreCase(event))
    {
      newPage = viewActionScript(pageInfo);
    }
    else
      if("finishLoadingActionScriptContents".equalsIgnoreCase(event))
    {
      newPage = onFinishLoadingActionScriptContents(pageInfo);
    }
    else
      if("continueAddDependency".equalsIgnoreCase(event))
    {
      newPage = processAddDependency(pageInfo);
    }
    else
      if(HASUtil.isProperString(event) && event.startsWith("add") && event.endsWith("Dependency"))
    {
      newPage = onDependencyEvent(event, pageInfo);
    }
    else
      if("deleteStartDependency".equalsIgnoreCase(event))
    {
      newPage = processDeleteDependency(pageInfo, "start");
    }
    else
      if("deleteStopDependency".equalsIgnoreCase(event))
    {
      newPage = processDeleteDependency(pageInfo, "stop");
    }
    else
      if("handleRfsReturn".equals(event))
    {
      // These two results are returned at once instead of going through newPage, which gives the
      // same outcome.
      return  handleRfsReturn(pageInfo);
    }
    else
      if("RFSHostSelected".equals(event))
    {
      return onRFSHostSelected(pageInfo);
    }
    else
      if("view".equalsIgnoreCase(event))
    {
      resetErrorMessage(pageInfo);
      newPage = onViewResourceTypes(pageInfo);
    }
    else
      if("toggleAdvancedForAddGeneral".equalsIgnoreCase(event))
    {
      newPage = onToggleAdvancedForAddGeneral(pageInfo);
    }
    else
      if("viewRes".equalsIgnoreCase(event))
    {
      resetErrorMessage(pageInfo);
      // onViewResourceTypeDetails returns null when no row can be resolved, and otherwise the
      // details JSP with the general tab already chosen.
      String result = onViewResourceTypeDetails(pageInfo);
      String pageNum = req.getParameter("pageNum");
      if(result == null)
      {
        return null;
      }
      else
        if("/has/resourceTypes/viewResourceTypeDetails.jsp".equals(result) && HASUtil.isProperString(pageNum))
      {
        if("1".equals(pageNum))
        {
          req.setAttribute("tabToShow", "0");
          Help.setHelpTopic(req, "rac_cs_resource_type_view_general_page");
        }
        if("2".equals(pageNum))
        {
          req.setAttribute("tabToShow", "1");
          Help.setHelpTopic(req, "rac_cs_resource_type_view_parameters_page");
        }
        if("3".equals(pageNum))
        {
          req.setAttribute("tabToShow", "3");
          Help.setHelpTopic(req, "rac_cs_resource_type_view_dependencies_page");
        }
        if("4".equals(pageNum))
        {
          req.setAttribute("tabToShow", "2");
        }
        return  "/has/resourceTypes/viewResourceTypeDetails.jsp";
      }
      else
      {
        return result;
      }
    }
    else
      if("add".equalsIgnoreCase(event))
    {
      // A template left over from the resource wizard is dropped before a resource-type add or
      // edit, so the form does not open with the wizard's data.
      checkForStaleAddResourceTemplate(pageInfo);
      newPage = onAddResourceType(pageInfo);
    }
    else
      if("edit".equalsIgnoreCase(event))
    {
      checkForStaleAddResourceTemplate(pageInfo);
      newPage = onEditResourceType(pageInfo);
    }
    else
      if("confirmAdd".equalsIgnoreCase(event))
    {
      // The names cross over. The "confirmAdd" event runs the inherited doAdd, which is where the
      // confirmation page posts back, because its finishEvent is "confirmAdd". The "finishAdd"
      // event runs confirmAdd(), which validates the form and shows that confirmation page.
      resetErrorMessage(pageInfo);
      newPage = doAdd(pageInfo);
    }
    else
      if("finishAdd".equalsIgnoreCase(event))
    {
      newPage = confirmAdd(pageInfo);
    }
    else
      if("addResOfType".equalsIgnoreCase(event))
    {
      newPage = onAddResOfType(pageInfo);
    }
    else
      if("reLoadAfterReset".equalsIgnoreCase(event))
    {
      resetErrorMessage(pageInfo);
      setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
      newPage = onLoad(pageInfo);
    }
    else
      if("updateType".equalsIgnoreCase(event))
    {
      newPage = onUpdateType(pageInfo);
    }
    else
      if("updateCardinality".equalsIgnoreCase(event))
    {
      newPage = onUpdateCardinality(pageInfo);
    }
    else
      if("updateActionProgram".equalsIgnoreCase(event))
    {
      newPage = onUpdateActionProgram(pageInfo);
    }
    else
      if("addUDParam".equalsIgnoreCase(event))
    {
      newPage = onAddUDParam(pageInfo);
    }
    else
      if("deleteUDParam".equalsIgnoreCase(event))
    {
      newPage = onDeleteUDParam(pageInfo);
    }
    else
      if("viewRTFromAddRes".equalsIgnoreCase(event))
    {
      newPage = onViewRTFromAddRes(pageInfo);
    }
    else
      if("doLoadView".equalsIgnoreCase(event))
    {
      newPage = onDoLoadView(pageInfo);
    }
    else
      if("addEditRTFinish".equalsIgnoreCase(event))
    {
      newPage = onAddEditRTFinish(pageInfo);
    }
    else
      if("cancelAndReturnToAdd".equalsIgnoreCase(event))
    {
      newPage = onResetErrorAndReturnToAdd(pageInfo);
    }
    else
      if("evaluateAdd".equals(event))
    {
      newPage = onEvaluate(pageInfo, "ADD_EVAL_SG");
    }
    else
      if("evaluateEdit".equals(event))
    {
      newPage = onEvaluate(pageInfo, "EDIT_EVAL_SG");
    }
    else
      if("evaluateDELETE".equals(event))
    {
      newPage = onEvaluateDelete(pageInfo);
    }
    else
      if("continueEvaluateAdd".equals(event))
    {
      newPage = doEvalAddEdit(pageInfo, "ADD_EVAL");
    }
    else
      if("continueEvaluateEdit".equals(event))
    {
      newPage = doEvalAddEdit(pageInfo, "EDIT_EVAL");
    }
    else
      if("continueEvaluateDELETE".equals(event))
    {
      newPage = doOperation(pageInfo, "DELETE_EVAL");
    }
    else
      if("showEvalResultsAdd".equals(event))
    {
      newPage = showEvaluateResults(pageInfo, "ADD_EVAL");
    }
    else
      if("showEvalResultsEdit".equals(event))
    {
      newPage = showEvaluateResults(pageInfo, "EDIT_EVAL");
    }
    else
      if("showEvalResultsDELETE".equals(event))
    {
      newPage = showEvaluateResults(pageInfo, "DELETE_EVAL");
    }
    else
    {
      newPage = null;
    }

    return  newPage;
  }

  /**
   * Forces the list to reload and then returns to one type's details. The internal-types flag is
   * read before the cached bean is removed, because the flag lives on the bean. getBean then
   * rebuilds the bean and reads the showInternalResourceTypes and detailsPageUrl request
   * attributes to restore the flag and set the progress page's return address.
   */
  protected String onDoLoadView(PageInfo pageInfo)
  {
    resetErrorMessage(pageInfo);

    HttpServletRequest req = pageInfo.getServletRequest();

    ResourceTypesObject rlo = getResourceTypesBean(pageInfo);

    Boolean showInternalResources = rlo.getShowInternalResourceTypes();

    req.setAttribute("showInternalResourceTypes", showInternalResources);
    
    removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    
    // rowIndex is optional; when the parameter is missing the details link is built with a null
    // index.
    Integer rowIndex = req.getParameterMap().containsKey("rowIndex") ? Integer.valueOf(Integer.parseInt(req.getParameter("rowIndex"))) : null;

    req.setAttribute("detailsPageUrl", ResourceTypesTable.getViewResourceTypeLink(pageInfo, req.getParameter("resName"), rowIndex));

    return onLoad(pageInfo);
  }

  /**
   * Only a template created by the resource wizard is treated as stale. A resource-type template
   * stays cached so that onAddResourceType can resume it, for example after a login detour.
   */
  protected void checkForStaleAddResourceTemplate(PageInfo pageInfo)
  {
    Object obj = getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    if(obj != null)
    {
      AddResourceTemplate addRes = (AddResourceTemplate)obj;
      if( addRes.isResourceWizard() )
      {
        setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
      }
    }
  }

  /**
   * The no-argument form names the list JSP itself; the PageInfo form goes through
   * onLoadResourceTypes, which may start loading the list first.
   */
  public String getDefaultPage()
  {
    return  "/has/resourceTypes/viewResTypes.jsp";
  }

  public String getDefaultPage(PageInfo pageInfo)
  {
    return onLoadResourceTypes(pageInfo);
  }

  /**
   * Builds breadcrumbs: the base navigation comes first, its last link is redirected to the
   * cluster home page, and then links are appended for the JSP being shown. The result is an empty
   * array when the base navigation is empty and null when the request has no target. On the
   * details page both appended links lead back to the resource-type list.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    setBasicNavigation(pageInfo, links);
    if(links.isEmpty())
      return new Link[0];
    Link l = (Link)links.elementAt(links.size() - 1);
    if(l != null)
      l.setDestination(getClusterHomePage(pageInfo));

    HttpServletRequest request = pageInfo.getServletRequest();

    String target = request.getParameter("target");
    if(target != null && !target.equals(""))
    {
      // The breadcrumb name joins the fixed type with the target; a target "c1" gives
      // "cluster:c1".
      String type = "cluster";
      ResourceBundle rb = getResourcesBundle(pageInfo);
      String fileName = pageInfo.getFileName();
      if(fileName.equalsIgnoreCase("/has/resourceTypes/viewResTypes.jsp"))
      {
        Link tmpLink = new Link();
        tmpLink.setName(type + ":" + target);
        tmpLink.setDestination(getClusterHomePage(pageInfo));
        links.addElement(tmpLink);
        tmpLink.setText(rb.getString("MANAGE_RESOURCE_TYPES"));
      }
      else
        if(fileName.equalsIgnoreCase("/has/resourceTypes/viewResourceTypeDetails.jsp"))
      {
        Link tmpLink = new Link();
        tmpLink.setName(rb.getString("MANAGE_RESOURCE_TYPES"));
        tmpLink.setDestination(getViewResourceTypesURI(pageInfo));
        tmpLink.setText(rb.getString("MANAGE_RESOURCE_TYPES"));
        links.addElement(tmpLink);

        tmpLink = new Link();
        tmpLink.setName(rb.getString("VIEW_RESOURCE_TYPE"));
        tmpLink.setDestination(getViewResourceTypesURI(pageInfo));
        tmpLink.setText(rb.getString("VIEW_RESOURCE_TYPE"));
        links.addElement(tmpLink);
      }
      else
      {
        Link tmpLink = new Link();
        tmpLink.setName(type + ":" + target);
        tmpLink.setDestination(getClusterHomePage(pageInfo));
        tmpLink.setText("");
        links.addElement(tmpLink);
      }
      Link path[] = new Link[links.size()];
      links.copyInto(path);
      return  path;
    }
    return  null;
  }

  /**
   * Builds the list-page URL with event=reLoad. isRepDown is carried over when it is a proper
   * string and otherwise defaults to "false".
   */
  protected String getViewResourceTypesURI(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "reLoad");

    String isRepDown = request.getParameter("isRepDown");
    if(! HASUtil.isProperString(isRepDown))
      isRepDown = "false";
    params.put("isRepDown", isRepDown);
    return  URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params);
  }

  /**
   * Exactly one row must be checked. With zero or several, an error goes on the list page. The
   * "view" event is exempt from the internal-type check in populateSelectedResourceTypes, so size
   * is never -1 here.
   */
  private String onViewResourceTypes(PageInfo pageInfo)
  {
    resetErrorMessage(pageInfo);

    Vector vSelected = new Vector();

    HttpServletRequest request = pageInfo.getServletRequest();

    int size = populateSelectedResourceTypes(vSelected, pageInfo, "view");

    if(size == 0 || size > 1)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle sgBundle = getResourcesBundle(pageInfo);
      if(size == 0)
        errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
      if(size > 1)
        errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_VIEW_ERROR"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return  getDefaultPage();
    }

    String resName = (String)vSelected.elementAt(0);
    // The name is passed as a request attribute. onViewResourceTypeDetails uses it only when the
    // request carries neither a rowIndex nor a resName parameter.
    pageInfo.getServletRequest().setAttribute("resName", resName);

    return  onViewResourceTypeDetails(pageInfo);
  }

  /**
   * Finds the row to show. A rowIndex parameter wins. Otherwise the name comes from the resName
   * parameter or attribute and is looked up in the current list. If the name is missing while
   * internal types are hidden, those types are switched on, the list is fetched again and the
   * search is repeated, so an internal type can still be opened by name.
   */
  private String onViewResourceTypeDetails(PageInfo pageInfo)
  {
    resetErrorMessage(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    int selectedIndex = -1;

    ResourceTypesObject resObject = (ResourceTypesObject)getBean(pageInfo);
    Vector resList = resObject.getResourceTypesTable().getResourceTypesList();

    String rowId = request.getParameter("rowIndex");
    if(rowId != null)
    {
      selectedIndex = Integer.parseInt(rowId);
    }
    else
    {
      String sgName = request.getParameter("resName") != null ? request.getParameter("resName") : (String)request.getAttribute("resName");
      if(sgName == null)
      {
        return null;
      }
      selectedIndex = findRowId(resList, sgName);
      if(selectedIndex == -1 && !resObject.getShowInternalResourceTypes())
      {
        resObject.setShowInternalResourceTypes(true);
        resObject.toggleInternalResourceTypes();
        resList = resObject.getResourceTypesTable().getResourceTypesList();
        selectedIndex = findRowId(resList, sgName);
      }
    }
    // The index is stored even when it is -1. setRequestAttributesForDetailsPage copies it into
    // every tab URL, so the tabs find the row again by position.
    request.setAttribute("rowIndex", selectedIndex);
    if(selectedIndex == -1)
    {
      return null;
    }

    // The index points into the list as it is currently filtered by the internal-types flag, which
    // is why the list is fetched again after toggling above.
    ResourceType selectedRes = (ResourceType)resList.elementAt(selectedIndex);
    selectedRes.setTargetName(request.getParameter("target"));
    selectedRes.setTargetType(request.getParameter("type"));

    String sgHeader = getResourcesBundle(pageInfo).getString("RESOURCE_TYPE") + ": " + selectedRes.getName();
    request.setAttribute("resHeader", sgHeader);
    request.setAttribute("selectedRes", selectedRes);

    // When the page is reached from the add-resource page, the caller's returnURL is handed to the
    // details page so it can link back there.
    if(request.getParameter("returnURL") != null && "addRes".equals(request.getParameter("source")))
    {
      request.setAttribute("return", "addRes");
      request.setAttribute("returnURL", request.getParameter("returnURL"));
    }

    setRequestAttributes(pageInfo);
    setRequestAttributesForDetailsPage(pageInfo);
    return  "/has/resourceTypes/viewResourceTypeDetails.jsp";
  }

  /**
   * Builds one URL per details tab from a single parameter table and overwrites pageNum before
   * each build: general 1, parameters 2, dependencies 3, advanced settings 4. These match the
   * viewRes mapping in onEvent. The rowIndex attribute is turned into text, so -1 becomes "-1".
   * The defaults here (tab 0, general help) are what viewRes overrides when a pageNum arrives.
   */
  private void setRequestAttributesForDetailsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletRequest req = pageInfo.getServletRequest();
    String isRepDown = "false";
    if(HASUtil.isProperString(req.getParameter("isRepDown")))
      isRepDown = req.getParameter("isRepDown");
    req.setAttribute("tabToShow", "0");
    Help.setHelpTopic(req, "rac_cs_resource_type_view_general_page");

    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("rowIndex", "" + request.getAttribute("rowIndex"));
    params.put("event", "viewRes");
    params.put("isRepDown", isRepDown);
    params.put("pageNum", "1");

    String overviewDest = URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params);
    request.setAttribute("generalDest", overviewDest);

    params.put("pageNum", "3");
    request.setAttribute("dependencyDest", URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params));

    params.put("pageNum", "2");
    request.setAttribute("parametersDest", URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params));
    
    params.put("pageNum", "4");
    request.setAttribute("advancedSettingsDest", URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params));

    request.setAttribute("resOrType","type");
    
  }

  /**
   * Loads the list page. The CRS home path is cached before the bean check so it survives a
   * request in which getBean forwards to the progress page and returns null.
   */
  private String onLoadResourceTypes(PageInfo pageInfo)
  {
    ResourceTypesObject obj = (ResourceTypesObject)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    if(request.getParameter("crsHome") != null)
    {
      setCachedObject(pageInfo, "CRS_HOME_PATH", request.getParameter("crsHome"));
    }

    if(obj == null)
    {
      return  null;
    }

    // When internal types are hidden and the filtered list comes back empty, they are switched on
    // so the page does not open on an empty table.
    if(!obj.getShowInternalResourceTypes() && obj.getResourceTypesList() != null && obj.getResourceTypesList().size() == 0)
    {
      obj.setShowInternalResourceTypes(true);
      obj.toggleInternalResourceTypes();
    }

    setRequestAttributes(pageInfo);
    Help.setHelpTopic(request, "rac_cs_resource_types_page");
    return  getViewResourceTypesPage();

  }
  /**
   * Supplies the resource-type wording for the credentials prompt the base controller shows.
   */
  protected String getLoginDescriptionMsg(PageInfo pageInfo)
  {
    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
    return  resourcesBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC_RT");
  }
  private String getViewResourceTypesPage()
  {
    return  getDefaultPage();
  }

  /**
   * Reads the list table's form fields. "resourceTypesTable:length" is the number of rows on the
   * page, and each "resourceTypesTable:selected:i" holds a row index relative to that page, which
   * the first visible row index turns into an absolute one. For example, first visible row 20 and
   * selected:0 = 3 gives list row 23. The method returns 0 when no length is posted, -1 at the
   * first disallowed internal type, and otherwise the number of names collected.
   */
  private int populateSelectedResourceTypes(Vector vSelected, PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceTypesObject obj = (ResourceTypesObject)getBean(pageInfo);

    obj.getResourceTypesTable();

    String strlength = request.getParameter("resourceTypesTable:length");
    if(strlength == null)
    {
      return  0;
    }

    int length = Integer.parseInt(strlength);

    //set the selected indexes
    int startIndex = obj.getTableDataSource().getIndexOfFirstVisibleRow();
    // The array is sized to cover every absolute index the page can post, up to startIndex +
    // length.
    obj.initializeSelectedIndexesArray(length + startIndex);

    ResourceType resType = null;

    // The first pass only records the selected indexes on the bean; the second pass checks and
    // collects the names.
    for(int i = 0; i < length; i++)
    {
      String selectedIndex = request.getParameter("resourceTypesTable:selected:" + i);

      if(selectedIndex != null)
      {
        int iSelectedIndex = Integer.parseInt(selectedIndex) + startIndex;
        obj.setSelectedIndex(iSelectedIndex);
      }
    }

    for(int i = 0; i < length; i++)
    {
      String selectedIndex = request.getParameter("resourceTypesTable:selected:" + i);

      if(selectedIndex != null)
      {
        int iSelectedIndex = Integer.parseInt(selectedIndex) + startIndex;

        resType = (ResourceType)obj.getResourceTypesTable().getResourceTypesList().elementAt(iSelectedIndex);
        String resTypeName = resType.getName();
        // A name that starts with "ora." or that isInternalResource flags makes the call return
        // -1, with two exceptions: the "view" event, and addResOfType for the base types
        // cluster_resource and local_resource. For example, deleting "ora.x" returns -1, while
        // addResOfType on local_resource is let through. Names collected before the early return
        // stay in vSelected.
        if((resTypeName.startsWith("ora.") || HASUtil.isInternalResource(resTypeName)) && ! "view".equals(event) && (! "addResOfType".equalsIgnoreCase(event) || ! "cluster_resource".equals(resTypeName) && ! "local_resource".equals(resTypeName)))
          return  -1;
        // Only the delete, edit, view and addResOfType events collect names. Any other event
        // leaves vSelected empty and the method returns 0.
        if("delete".equalsIgnoreCase(event))
        {
          vSelected.add(resType.getName());
        }
        else
          if("edit".equalsIgnoreCase(event))
        {
          vSelected.add(resType.getName());
        }
        else
          if("view".equalsIgnoreCase(event))
        {
          vSelected.add(resType.getName());
        }
        else
          if("addResOfType".equalsIgnoreCase(event))
        {
          vSelected.add(resType.getName());
        }
      }
    }
    return  vSelected.size();
  }

  /**
   * Returns the cached bean. When none is cached, it creates the bean, caches it and forwards to a
   * progress page that runs initResourceTypesList, then returns null. Callers must therefore stop
   * and return null when they get null. The bean is cached before the forward so that the progress
   * run and the request that follows use the same object.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceTypesObject obj = (ResourceTypesObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

    if(obj == null)
    {
      ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);

      obj = new ResourceTypesObject(pageInfo, resourcesBundle);

      String target = request.getParameter("target");
      obj.setTargetName(target);
      obj.setTargetType(request.getParameter("type"));

      EMCredentialReference hostCredsRef = (EMCredentialReference)getCachedObject(pageInfo, getHostCredsRefName(pageInfo));
      if(hostCredsRef != null)
      {
        obj.setHostCredsRef(hostCredsRef);
      }

      EMCredsSegmentBean hostCreds = (EMCredsSegmentBean)getCachedObject(pageInfo, getHostCredsBeanName(pageInfo));
      if(hostCreds != null)
      {
        obj.setHostCredsBean(hostCreds);
      }

      obj.setReturnURL(getReturnURL(pageInfo));

      String isRepDown = request.getParameter("isRepDown");
      obj.setRepStatus(isRepDown);

      setCachedObject(pageInfo, getDefaultBeanName(pageInfo), obj);

      obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

      obj.initialize(obj.getPrivateRepConn(), pageInfo);

      ProcessBean pb = null;
      pb = new ProcessBean();
      pb.setCustomRefreshInterval(2000);
      pb.setProcessingObject(obj);
      pb.addStep("initResourceTypesList", resourcesBundle.getString("LOAD_RT_PP_STEP"));

      pb.setPageHeader(resourcesBundle.getString("LOAD_RT_PP_HEADER"));
      pb.setPrimaryMessage(resourcesBundle.getString("LOAD_RT_PP_MSG"));
      pb.setSecondaryMessage("");

      // The progress page's return address comes from the first available source: detailsPageUrl
      // set by onDoLoadView, then a returnURL attribute set by the add or edit handlers, then the
      // list page with event=reload.
      String returnUrl = null;
      if(request.getAttribute("detailsPageUrl") != null)
      {
        // For a details reload, the flag falls back to true when no saved state was passed, so the
        // viewed type is in the reloaded list even if it is internal.
        boolean bool = ((request.getAttribute("showInternalResourceTypes") == null) || ((Boolean)request.getAttribute("showInternalResourceTypes")).booleanValue());
        obj.setShowInternalResourceTypes(bool);
        returnUrl = (String)request.getAttribute("detailsPageUrl");
      }
      else
        if(request.getAttribute("returnURL") != null)
        returnUrl = (String)request.getAttribute("returnURL");
      else
        returnUrl = getControllerURI(pageInfo, true, true) + "&event=reload";

      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);

      setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));

      // Nulled so the caller sees that a forward is pending, even though the new bean is already
      // cached.
      obj = null;
    }

    return  obj;
  }

  /**
   * The message bundle is looked up once, for this request, and then served from the controller
   * cache under "RESOURCES_BUNDLE".
   */
  protected ResourceBundle getResourcesBundle(PageInfo pageInfo)
  {
    ResourceBundle rb = (ResourceBundle)getCachedObject(pageInfo, "RESOURCES_BUNDLE");

    if(rb == null)
    {
      rb = NLSUtil.getBundle(ResourcesMsg.class.getName(), pageInfo.getServletRequest());
      setCachedObject(pageInfo, "RESOURCES_BUNDLE", rb);
    }

    return  rb;
  }

  /**
   * Publishes what the list and details JSPs need: both bundles, the bean, isRepDown and one
   * message box. Messages come from three sources in turn, and each later one overwrites msgBox.
   * First the cached "remoteOperationResults" left by onAddEditDeleteFinish, removed once shown.
   * Then the bean's own remote results, after which the bean's messages are reset. Last the
   * request's "errors" table, which is always shown as an error.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);

    request.setAttribute("resourcesBundle", new BundleDataObject(resourcesBundle));

    ResourceBundle hasBundle = getHASBundle(pageInfo);
    request.setAttribute("hasBundle", new BundleDataObject(hasBundle));

    ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);

    request.setAttribute("defaultBean", bean);
    String isRepDown = "false";
    
      // The attribute is the raw parameter, so it is null when the request has none.
      isRepDown = request.getParameter("isRepDown");
      request.setAttribute("isRepDown", isRepDown);
    
    // A bean without an internal-types value takes the toggle saved in the cache, or false if none
    // was saved, and applies it to its list.
    if(bean.getShowInternalResourceTypesValue() == null)
    {
      Boolean b = (Boolean)getCachedObject(pageInfo, "SHOW_INTERNAL_RESOURCE_TYPE_STATE");
      if(b == null)
      {
        b = false;
      }
      bean.setShowInternalResourceTypes(b.booleanValue());
      bean.toggleInternalResourceTypes();
    }

    Hashtable operationResults = (Hashtable)getCachedObject(pageInfo, "remoteOperationResults");
    if(operationResults != null && !operationResults.isEmpty())
    {
      // Removing messageType leaves only message entries in the table that becomes the message
      // box.
      request.setAttribute("messageType", operationResults.remove("messageType"));
      request.setAttribute("msgUrls", null);
      request.setAttribute("msgBox", operationResults);
      removeCachedObject(pageInfo, "remoteOperationResults");
    }

    if(bean != null && bean.getRemoteOpResults() != null && !bean.getRemoteOpResults().isEmpty())
    {
      // The clone is edited, so taking out messageType does not alter the bean's table before
      // resetErrorMessage clears it.
      Hashtable err = (Hashtable)bean.getRemoteOpResults().clone();
      if(err.get("messageType") != null)
        request.setAttribute("messageType", err.remove("messageType"));
      request.setAttribute("msgUrls", null);
      request.setAttribute("msgBox", err);
      bean.resetErrorMessage();
    }

    Hashtable errors = (Hashtable)request.getAttribute("errors");
    if(errors != null && errors.size() > 0)
    {
      // Only the title and main text are copied from the handler's errors into the message box.
      Hashtable msg = new Hashtable();
      if(errors.get("titleText") != null)
        msg.put("titleText", errors.get("titleText"));
      if(errors.get("mainText") != null)
        msg.put("mainText", errors.get("mainText"));
      request.setAttribute("msgUrls", null);
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
    }
    
  }

  /**
   * All the controller URI forms build the /console/has/resourceTypes URL. target and type are
   * included on request, isRepDown is always included (defaulting to "false"), and any extra
   * parameters are added last and replace keys of the same name. Callers append "&event=..."
   * straight onto the result.
   */
  public String getControllerURI(PageInfo pageInfo)
  {
    return  getControllerURI(pageInfo, false, false);
  }

  public String getControllerURI(PageInfo pageInfo, boolean addTarget, boolean addType, Hashtable additionalParams)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    if(addTarget)
      params.put("target", request.getParameter("target"));
    if(addType)
      params.put("type", request.getParameter("type"));

    String isRepDown = request.getParameter("isRepDown");
    if(! HASUtil.isProperString(isRepDown))
      isRepDown = "false";
    params.put("isRepDown", isRepDown);

    if(additionalParams != null && additionalParams.size() > 0)
      params.putAll(additionalParams);

    return  URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params);
  }

  public String getControllerURI(PageInfo pageInfo, boolean addTarget, boolean addType)
  {
    return  getControllerURI(pageInfo, addTarget, addType, null);
  }
  
  /**
   * Static counterpart of getControllerURI for code that holds no controller instance; it builds
   * the same URL in the same way.
   */
  public static String getResourceTypesControllerURI(PageInfo pageInfo, boolean addTarget, boolean addType, Hashtable additionalParams){
	    HttpServletRequest request = pageInfo.getServletRequest();
	    Hashtable params = new Hashtable();
	    if(addTarget)
	      params.put("target", request.getParameter("target"));
	    if(addType)
	      params.put("type", request.getParameter("type"));

	    String isRepDown = request.getParameter("isRepDown");
	    if(! HASUtil.isProperString(isRepDown))
	      isRepDown = "false";
	    params.put("isRepDown", isRepDown);

	    if(additionalParams != null && additionalParams.size() > 0)
	      params.putAll(additionalParams);
	    
	    return  URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params);
  }

  /**
   * Path used after login to come back to this controller.
   */
  protected String getLoginDestination()
  {
    return  "/em/console/has/resourceTypes";
  }

  /**
   * Starts a delete. Any messages on the cached bean are cleared first; the bean is looked up
   * without being built. A selection count of 0 or -1 returns the list page with an error.
   * Otherwise the names are stored on the bean and the confirmation page is shown. Its finishEvent
   * becomes "finish" + "delete" = "finishdelete", which onEvent routes to onFinishDelete.
   */
  public String onDelete(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceTypesObject bean = (ResourceTypesObject)getCachedObject(pageInfo, getBeanName(pageInfo, "ResourceTypesBean"));
    if(bean != null)
      bean.resetErrorMessage();

    Vector vSelected = new Vector(10, 10);

    int result = populateSelectedResourceTypes(vSelected, pageInfo, event);

    ResourceBundle resBundle;
    if(result == 0)
    {
      Hashtable errors = new Hashtable();

      resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_RESOURCE_TYPE_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return  getDefaultPage();
    }
    if(result == -1)
    {
      Hashtable errors = new Hashtable();
      resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("INTERNAL_RESOURCE_TYPES_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return  getDefaultPage();
    }

    ResourceTypesObject rtBean = (ResourceTypesObject)getBean(pageInfo);
    rtBean.setSelectedResourceTypes(vSelected);

    setConfirmationRequestAttributes(pageInfo, event);
    applyHostCredsBeanSettings(pageInfo);
    return  displayConfirmationPage(pageInfo);
  }

  public String onFinishDelete(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String target_name = request.getParameter("target");
    String target_type = request.getParameter("type");

    ResourceTypesObject obj = (ResourceTypesObject)getBean(pageInfo);

    // The force and -i options are switched on only when the posted value is exactly "true";
    // nothing here switches them off.
    if(request.getParameter("forceOption") != null && "true".equals(request.getParameter("forceOption")))
      obj.setUseForceOption(true);
    
    if(request.getParameter("iOption") != null && "true".equals(request.getParameter("iOption")))
      obj.setUseIOption(true);

    obj.resetErrorMessage();
    obj.resetSelectedIndexesArray();

    // When the credentials are rejected, the confirmation page is shown again. onEvent passes
    // "DELETE", so finishEvent becomes "finishDELETE", which still matches the case-insensitive
    // finishdelete branch.
    if(!validateHostCredentials(pageInfo))
    {
      setConfirmationRequestAttributes(pageInfo, event);
      return  displayConfirmationPage(pageInfo);
    }

    // Message keys come from the event; "DELETE" gives DELETE_PP_STEP, DELETE_PP_HEADER and
    // DELETE_PP_MSG.
    String stepKey = event + "_PP_STEP";
    String headerKey = event + "_PP_HEADER";
    String msgKey = event + "_PP_MSG";

    obj.setTargetName(target_name);
    obj.setTargetType(target_type);
    // Asks the bean to reload its list after the remote operation, so the page reached through
    // doLoadAfterOperation shows the new state.
    obj.setInitAfterRemoteOp(true);
    obj.setRemoteOperation(event);

    ResourceBundle rtBundle = getResourcesBundle(pageInfo);
    obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

    ProcessBean pb = null;
    pb = new ProcessBean();
    pb.setCustomRefreshInterval(2000);
    pb.setProcessingObject(obj);

    // The steps run in order: the delete, then the load step labelled LOAD_PP_STEP.
    pb.addStep("deleteResourceTypes", rtBundle.getString(stepKey));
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
    return  null;
  }

  /**
   * Fills the confirmation page. finishEvent is "finish" plus the event. For a delete, the text is
   * set and the -i option is hidden, though its description and tip are still supplied. The bean's
   * remote operation is set before backEndCommand is read, so the command shown matches this
   * operation.
   */
  private void setConfirmationRequestAttributes(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);

    request.setAttribute("finishEvent", "finish" + event);

    if(event.equalsIgnoreCase("delete"))
    {
      request.setAttribute("credsPageHeader", resourcesBundle.getString("DELETE_CONFIRMATION_RT"));
      request.setAttribute("credsPageDesc", resourcesBundle.getString("DELETE_DESC_RT"));
      request.setAttribute("showIOption", "false");
      request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_TYPE_DELETE_I_DESC"));
      request.setAttribute("iOptionTip", getResourcesBundle(pageInfo).getString("RES_TYPE_DELETE_I_TIP"));
      request.setAttribute("linkCancelButton", "false");
    }
    
    setRequestAttributes(pageInfo);
    ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);
    bean.setRemoteOperation(event);
    request.setAttribute("backEndCommand", bean.getDeleteCommand());
  }

  /**
   * Moves the bean's remote results into the cache before the bean is discarded. The reloaded page
   * can then still show them, because setRequestAttributes reads "remoteOperationResults" once.
   */
  private String onAddEditDeleteFinish(PageInfo pageInfo)
  {
    Hashtable remoteOpResults = ((ResourceTypesObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo))).getRemoteOpResults();

    if(remoteOpResults != null)
      setCachedObject(pageInfo, "remoteOperationResults", remoteOpResults.clone());

    removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));

    return  onLoad(pageInfo);
  }

  /**
   * The same name onDelete uses to look up the cached bean.
   */
  public String getDefaultBeanName()
  {
    return  "ResourceTypesBean";
  }
  
  /**
   * Starts the resource wizard for a new resource of the checked type and hands control to the
   * resources controller. When nothing is checked, the resName parameter stands in as the
   * selection. More than one type, or a disallowed internal type, returns an error. With neither a
   * selection nor resName, the wizard opens with no base type preset.
   */
  public String onAddResOfType(PageInfo pageInfo){
	    HttpServletRequest request = pageInfo.getServletRequest();

	    Vector vSelected = new Vector();

	    int size = populateSelectedResourceTypes(vSelected, pageInfo, "addResOfType");
	    if(size == 0 && HASUtil.isProperString(request.getParameter("resName"))){
	      vSelected.add(request.getParameter("resName"));
	      size++;
	    }

	    // size is -1 only when the selection holds an internal type other than cluster_resource or
	    // local_resource.
	    if(size > 1 || size == -1){
	      Hashtable errors = new Hashtable();
	      ResourceBundle sgBundle = getResourcesBundle(pageInfo);
	      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
	      if(size > 1)
	        errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_ADD_ERROR"));
	      if(size == -1)
	        errors.put("mainText", sgBundle.getString("INTERNAL_RESOURCE_TYPES_ADD_RESOURCE_ERROR"));
	      request.setAttribute("errors", errors);
	      setRequestAttributes(pageInfo);
	      return  getDefaultPage();
	    }

	    ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);

	    AddResourceTemplate addResTemplate = new AddResourceTemplate();
	    addResTemplate.setEditOperation(false);
	    addResTemplate.setResourceWizard(true);
	    addResTemplate.setResourceTypesObject(rtObj);
	    addResTemplate.setOperationOnResourceType(false);

	    if(vSelected.size() > 0){
	      String resName = (String)vSelected.elementAt(0);

	      // The name is looked up in the bean's full type list; an unknown name goes back to the
	      // list page with an error.
	      ResourceType res = rtObj.getResourceTypeByName(resName);
	      if(res == null){
	        ResourceBundle sgBundle = getResourcesBundle(pageInfo);
	        Hashtable errors = new Hashtable();
	        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
	        errors.put("mainText", sgBundle.getString("SPECIFIED_RESOURCE_TYPE_ERROR"));
	        request.setAttribute("errors", errors);
	        setRequestAttributes(pageInfo);
	        return  getDefaultPage();
	      }

	      addResTemplate.setResource(null, false);
	      addResTemplate.setTypeBaseType(res.getName());
	    }
	    else
	      addResTemplate.setResource(null, false);

	    // The wizard template is cached under the key the resources pages read. Because it is
	    // marked as a resource wizard, a later resource-type add or edit discards it.
	    setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", addResTemplate);

	    //invoke the event for loading the Add/Edit page
	    setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true).replace("resourceTypes", "resources") + "&afterLoginEvent=add&event=doLoad", true));

	    return  null;
	  }
  
  /**
   * Opens the add form for a new resource type. The returnURL and loading header set here are read
   * by getBean when it has to build the bean, so the progress page comes back to event=add. A null
   * from either bean lookup means a loading forward is pending. A resource-type template already
   * in the cache is reused, which keeps earlier input after a round trip.
   */
  public String onAddResourceType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if(request.getParameter("crsHome") != null)
    {
      setCachedObject(pageInfo, "CRS_HOME_PATH", request.getParameter("crsHome"));
    }

    request.setAttribute("returnURL",getReturnUrlForAddEditRT(pageInfo,true,null));
    request.setAttribute("loadingPageHeader", getResourcesBundle(pageInfo).getString("PREPARE_FOR_ADD"));

    ResourcesListObject bean = getResourcesListObject(pageInfo, null);

    if(bean == null)
      return  null;

    ResourceTypesObject rtObject = getResourceTypesBean(pageInfo);
    if(rtObject == null)
      return  null;
    //assign the resources list before creating a new template because we will be needing it
    //while creating user defined params and the updated list of types and attributes
    rtObject.setResourcesListObject(bean);

    AddResourceTemplate res = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    if(res == null)
    {
      res = new AddResourceTemplate();
      res.setEditOperation(false);
      res.setResourceWizard(false);
      res.setResourceTypesObject(rtObject);
      res.setResource(null, false);
      res.setOperationOnResourceType(true);
    }
    request.setAttribute("addRes", res);
    setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", res);

    return  onAddResource(pageInfo);
  }

  /**
   * Builds the URL a loading page returns to for the add or edit form. Add gives event=add; edit
   * gives event=edit, plus resName when it is a proper string. For example isAdd false with
   * resName "t1" gives target, type, event=edit, resName=t1 and isRepDown.
   */
  private String getReturnUrlForAddEditRT(PageInfo pageInfo, boolean isAdd, String resName){
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable<String,String> params = new Hashtable<String,String>();

    String isRepDown = "false";
    if(HASUtil.isProperString(request.getParameter("isRepDown")))
      isRepDown = request.getParameter("isRepDown");

    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    if(isAdd)
      params.put("event", "add");
    else{
      params.put("event", "edit");
      if(HASUtil.isProperString(resName)){
        params.put("resName", resName);
      }
    }
    params.put("isRepDown", isRepDown);

    return  URLUtil.getURL(request.getContextPath() + "/console/has/resourceTypes", params);
  }

  /**
   * Reads the user defined parameter rows of the submitted table and
   * stores them into the user defined attributes of the template.
   *
   * udParamNameUsagePrefix = "udParamTable:udParamName:" + index;
   * udParamTypeUsagePrefix = "udParamTable:udParamType:" + index;
   * udParamValueUsagePrefix = "udParamTable:udParamValue:" + index;
   * udParamReadOnlyUsagePrefix = "udParamTable:udParamEditable:" + index;
   * udParamMandatoryUsagePrefix = "udParamTable:udParamRequired:" + index;
   */
  protected void populateUserDefinedAttributes(PageInfo pageInfo, AddResourceTemplate resT)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // onDeleteUDParam sets this flag after it has read the rows once. A later call in the same
    // request then returns at once, because after a removal the posted row indexes no longer line
    // up with the list.
    if(request.getAttribute("skipPopulateUDAttributes")!= null && request.getAttribute("skipPopulateUDAttributes").equals("true")){
      return;
    }

    resT.getResource();

    // Get existing parameter details.
    ArrayList<Attribute> udParamList = resT.getUserDefinedAttributes();

    ArrayList attributesList = new ArrayList();
    ArrayList floatAttributes = new ArrayList();
    StringBuilder invalidIntParams = new StringBuilder();
    
    // With no posted length, no rows are read and the stored list is left as it is.
    int tableLength = 0;
    if(request.getParameter("udParamTable:length") != null)
    {
      tableLength = Integer.parseInt(request.getParameter("udParamTable:length"));
    }

    // Row i of the posted table updates element i of the stored list, so the posted length must
    // not exceed the list's size.
    for(int i = 0; i < tableLength ; i++)
    {

      String attrName = request.getParameter("udParamTable:udParamName:" + i);
      // When the visible name field is not posted, the hidden name field is used if it holds a
      // proper string.
      if(attrName == null){
        if(HASUtil.isProperString(request.getParameter("udParamTable:udParamNameHidden:" + i)))
          attrName = request.getParameter("udParamTable:udParamNameHidden:" + i);
      }
      
      String type = request.getParameter("udParamTable:udParamType:" + i);

      String defaultValue = request.getParameter("udParamTable:udParamValue:" + i);
      
      boolean required = false;
      boolean editable = true;
      
      // A field is treated as a checkbox: any value for udParamEditable marks the attribute
      // read-only, and any value for udParamRequired marks it mandatory.
      if(request.getParameter("udParamTable:udParamEditable:" + i) != null){
        editable = false;
      }
      
      if(request.getParameter("udParamTable:udParamRequired:" + i) != null){
        required = true;
      }
      
      // Retrieve and compare existing Attribute from stored list.
      Attribute udParam = udParamList.get(i);
      Attribute newAttr = udParam;
      // When the posted type differs, the stored attribute is replaced with a new IntAttribute for
      // "int" or a new StringAttribute for any other type. Settings held on the old object are
      // dropped.
      if(!udParam.getType().equals(type))
      {
        if("int".equals(type)){
          newAttr = new IntAttribute();
        }else {
          newAttr = new StringAttribute();
        }
        udParamList.set(i, newAttr);
      }
      newAttr.setName(attrName);
      newAttr.setReadOnly(!editable);
      newAttr.setMandatory(required);
      // An int default is stored only if it parses. Otherwise the name goes on the invalid list;
      // for example, a parameter "port" with "x1" adds "port ". An empty int default leaves the
      // current value alone.
      if("int".equals(type) && HASUtil.isProperString(defaultValue)){
        if(HASUtil.isProperInt(defaultValue)){
          ((IntAttribute)newAttr).setValue(defaultValue);
        }else {
          invalidIntParams.append(attrName).append(" ");
        }
      }else if("string".equals(type)){
        ((StringAttribute)newAttr).setValue(defaultValue);
      }
    }

    // All bad int names go into one message. A new errors table also sets messageType to error,
    // which makes confirmAdd and onEvaluate send the user back to the form. An existing table gets
    // the message added after a newline.
    if(HASUtil.isProperString(invalidIntParams.toString()))
    {
      String [] params = new String [1];
      params[0] = invalidIntParams.toString();
      if(request.getAttribute("errors") == null){
        Hashtable errors = new Hashtable();
        errors.put("titleText", getHASBundle(pageInfo).getString("VALIDATION_ERROR"));
        errors.put("mainText", MessageFormat.format(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_INT_VALIDATION_ERROR"), params));
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
      }else{
        Hashtable errors = (Hashtable)request.getAttribute("errors");
        if(errors.get("mainText") != null){
          String existingErrMsg = (String)errors.get("mainText");
          existingErrMsg = existingErrMsg + "\n" + MessageFormat.format(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_INT_VALIDATION_ERROR"), params);
          errors.put("mainText", existingErrMsg);
        }else{
          errors.put("mainText", MessageFormat.format(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_INT_VALIDATION_ERROR"), params));
        }
      }
    }

  }

  /**
   * Fills the add/edit confirmation page. finishEvent "confirmAdd" sends the confirmed form to
   * doAdd. The header, description and command preview are set only for templates that operate on
   * a resource type. An edit compares the new type with the original, while an add compares it
   * with a blank ResourceType, so every set attribute shows up in the command.
   */
  private void setConfirmationRequestAttributesForAdd(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);
    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    bean.resetErrorMessage();

    ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);

    // since we need to continue with the add event, that will again be sent into the doAdd() method of controller
    request.setAttribute("finishEvent", "confirmAdd");

    ResourceType rt = (ResourceType)resT.getResource();
    if(resT.isEditOperation()){
      if(resT.isOperationOnResourceType()){
        request.setAttribute("credsPageHeader", resourcesBundle.getString("EDIT_RT_CONFIRMATION_HDR"));
        request.setAttribute("credsPageDesc", resourcesBundle.getString("EDIT_RT_CONFIRMATION"));
        request.setAttribute("backEndCommand", bean.getAddEditCommand(rt, (ResourceType)resT.getOriginalResource(), resT.isEditOperation(), resT));
        request.setAttribute("returnURL", getReturnUrlForAddEditRT(pageInfo, true, rt.getName()));
        request.setAttribute("showForceOption", "true");
        request.setAttribute("showIOption", "false");
        request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_TYPE_EDIT_I_DESC"));
        request.setAttribute("iOptionTip", getResourcesBundle(pageInfo).getString("RES_TYPE_EDIT_I_TIP"));
        request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_TYPE_EDIT_FORCE_DESC"));
        request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_TYPE_EDIT_FORCE_TIP"));
      }
    }else{
      
      if(resT.isOperationOnResourceType()){
        request.setAttribute("credsPageHeader", resourcesBundle.getString("ADD_RT_CONFIRMATION_HDR"));
        request.setAttribute("credsPageDesc", resourcesBundle.getString("ADD_RT_CONFIRMATION"));
        request.setAttribute("backEndCommand", bean.getAddEditCommand(rt, new ResourceType(), resT.isEditOperation(), resT));
        request.setAttribute("returnURL", getReturnUrlForAddEditRT(pageInfo, true, null));
        request.setAttribute("showIOption", "false");
        request.setAttribute("iOptionDesc", getResourcesBundle(pageInfo).getString("RES_TYPE_ADD_I_DESC"));
        request.setAttribute("iOptionTip", getResourcesBundle(pageInfo).getString("RES_TYPE_ADD_I_TIP"));
      }
    }

    setRequestAttributes(pageInfo);
    request.setAttribute("linkCancelButton", "true");
  }

  /**
   * Checks the cached template for missing required input: the name, the base type and every
   * mandatory attribute with no default whose name has a bundle entry. The labels are joined with
   * spaces into one message. That message is appended to an existing errors table, or else placed
   * directly in msgBox. The method returns false when anything is missing.
   */
  protected boolean validateResourceType(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();
    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate res = resT.getResource();

    StringBuilder paramNamesErrors = new StringBuilder();
    if(!HASUtil.isProperString(res.getName())){
      paramNamesErrors.append(getResourcesBundle(pageInfo).getString("RESOURCE_NAME")).append(" ");
    }
    if(!HASUtil.isProperString(res.getType())){
      paramNamesErrors.append(getResourcesBundle(pageInfo).getString("BASE_TYPE")).append(" ");
    }

    ArrayList<Attribute> attrList = res.getAttributeList();

    for(Attribute attr : attrList){
      if(attr.isMandatory() && !HASUtil.isProperString(attr.getDefaultValue()) && attr.getName() != null && getResourcesBundle(pageInfo).getString(attr.getName()) != null)
        paramNamesErrors.append(getResourcesBundle(pageInfo).getString(attr.getName())).append(" ");
    }

    if(HASUtil.isProperString(paramNamesErrors.toString())){
      String [] params = new String [1];
      params[0] = paramNamesErrors.toString();
      Hashtable errors = new Hashtable();
      errors.put("mainText", MessageFormat.format(getResourcesBundle(pageInfo).getString("RESOURCE_TYPE_VALIDATION_ERROR"), params));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      if(request.getAttribute("errors") != null){
        String existingErr = (String)((Hashtable)request.getAttribute("errors")).get("mainText");
        existingErr = existingErr + "\n" + (String)errors.get("mainText");
        ((Hashtable)request.getAttribute("errors")).put("mainText", existingErr);
      }else{
        request.setAttribute("msgBox", errors);
      }
      request.setAttribute("msgUrls", null);
      return false;
    }
    return true;
  }

  /**
   * Runs when the add/edit form is submitted. The form is read into the cached template, then
   * validated. The user-defined attributes are split back into the template, and an edit must
   * change something. Any error (including the int-default errors from
   * populateUserDefinedAttributes) returns the form. Otherwise the confirmation page is shown.
   */
  protected String confirmAdd(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    onSubmitFormAddEdit(pageInfo);
    
    // Tells later processing in this request that the form has already been read.
    request.setAttribute("skipOnSubmitFormAddEdit",true);

    if(!validateResourceType(pageInfo)){
      return  onAddResource(pageInfo);
    }

    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    resT.splitAndSetUserDefinedAttributes();

    if(resT.isEditOperation())
    {
      ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);
      ResourceTemplate res = resT.getResource();

      String attrString = bean.getAttributesStringForAdd((ResourceType)res, (ResourceType) resT.getOriginalResource());

      // An empty attribute string from getAttributesStringForAdd means the edited type matches the
      // original, so there is nothing to send.
      if(!HASUtil.isProperString(attrString))
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", getResourcesBundle(pageInfo).getString("NO_CHANGES_MADE_MSG"));
        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
        request.setAttribute("messageType", "error");
        request.setAttribute("msgUrls", null);
        request.setAttribute("msgBox", errors);

        return  onAddResource(pageInfo);
      }
    }

    if(request.getAttribute("messageType") != null)
    {
      if("error".equals(request.getAttribute("messageType")))
      {
        return  onAddResource(pageInfo);
      }
    }

    setConfirmationRequestAttributesForAdd(pageInfo);

    applyHostCredsBeanSettings(pageInfo);

    return  displayConfirmationPage(pageInfo);
  }

  /**
   * Starts a progress run for an add, an edit or an evaluation. Keys come from the operation;
   * "ADD_EVAL" gives ADD_EVAL_RT_PP_STEP, ADD_EVAL_RT_PP_HEADER and ADD_EVAL_RT_PP_MSG. The work
   * step is picked case-insensitively, and the LOAD_PP_STEP step is always added last. Plain
   * add/edit returns to addEditRTFinish; evaluations return through the what-if page.
   */
  protected String doOperation(PageInfo pageInfo, String operation)
  {
    ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

    ProcessBean pb = null;
    pb = new ProcessBean();
    pb.setCustomRefreshInterval(2000);
    pb.setProcessingObject(bean);

    pb.setCustomFormName("rtProgressForm");
    String stepKey = operation + "_RT_PP_STEP";
    String headerKey = operation + "_RT_PP_HEADER";
    String msgKey = operation + "_RT_PP_MSG";

    if("add".equalsIgnoreCase(operation) || "edit".equalsIgnoreCase(operation))
    {
      pb.addStep("addEditResourceType", getResourcesBundle(pageInfo).getString(stepKey));
    }

    if("add_eval".equalsIgnoreCase(operation) || "edit_eval".equalsIgnoreCase(operation))
    {
      pb.addStep("addEditEvalResourceType", getResourcesBundle(pageInfo).getString(stepKey));
    }
    
    if("delete_eval".equalsIgnoreCase(operation))
    {
      pb.addStep("deleteEvalResourceTypes", getResourcesBundle(pageInfo).getString(stepKey));
    }

    pb.setPageHeader(getResourcesBundle(pageInfo).getString(headerKey));
    pb.setPrimaryMessage(getResourcesBundle(pageInfo).getString(msgKey));
    pb.setSecondaryMessage("");

    pb.addStep("dummyMethod", getResourcesBundle(pageInfo).getString("LOAD_PP_STEP"));

    String returnUrl = getControllerURI(pageInfo, true, true) + "&event=addEditRTFinish";
    
    if("add_eval".equalsIgnoreCase(operation) )
    {
      returnUrl = getWhatIfURL(pageInfo,"ADD_EVAL_RT");
    }
    
    if("edit_eval".equalsIgnoreCase(operation) )
    {
      returnUrl = getWhatIfURL(pageInfo,"EDIT_EVAL_RT");
    }
    
    if("delete_eval".equalsIgnoreCase(operation) )
    {
      returnUrl = getWhatIfURL(pageInfo,"DELETE_EVAL_RT");
    }
    
    pb.setReturnURL(returnUrl);
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");

    pb.storeData(request);
    setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    return  null;
  }
  
  /**
   * Builds the /faces/CRSWhatif URL with target, type, isRepDown and a returnURL the what-if page
   * leads back to. That returnURL is addEditRTFinish for add and edit evaluations and
   * doLoadAfterOperation for delete. opType is matched case-insensitively.
   */
  private String getWhatIfURL(PageInfo pageInfo,String opType)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    Hashtable params = new Hashtable();
    
    String returnURL = null;

    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    String isRepDown = request.getParameter("isRepDown");
    if(! HASUtil.isProperString(isRepDown))
      isRepDown = "false";
    params.put("isRepDown", isRepDown);
    
    if("ADD_EVAL_RT".equalsIgnoreCase(opType))
    {
      returnURL = getControllerURI(pageInfo, true, true) + "&event=addEditRTFinish";      
    }
    
    if("EDIT_EVAL_RT".equalsIgnoreCase(opType))
    {
      returnURL = getControllerURI(pageInfo, true, true) + "&event=addEditRTFinish";
    }
    
    if("DELETE_EVAL_RT".equalsIgnoreCase(opType))
    {
      returnURL = getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation";
    }
    params.put("returnURL", returnURL);
    
    return URLUtil.getURL(request.getContextPath() + "/faces/CRSWhatif", params);
    
    
  }

  /**
   * Finishes an add or edit once the progress run has returned. The bean's private repository
   * connection is closed first. On success the template is dropped and the browser is redirected
   * to reload the list. On failure the form is shown again from the cached template so the input
   * can be corrected.
   */
  protected String onAddEditRTFinish(PageInfo pageInfo){
    ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);
    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

    pageInfo.getServletRequest();

    bean.closePrivateRepConnection();
    if(bean.hasPreviousCommandSuceeded()){
      setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
      setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation", true));
      return null;
    }

    return onAddResource(pageInfo);
  }

  /**
   * Opens the edit form for exactly one type. The resName parameter stands in when nothing is
   * checked. Counts other than 1 give an error, including -1 for a protected internal type. The
   * template holds the existing type, marked as an edit of a resource type. Form reading is
   * skipped because nothing has been posted yet.
   */
  protected String onEditResourceType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Vector vSelected = new Vector();

    int size = populateSelectedResourceTypes(vSelected, pageInfo, "edit");
    if(size == 0 && HASUtil.isProperString(request.getParameter("resName"))){
      vSelected.add(request.getParameter("resName"));
      size++;
    }

    if(size != 1)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle sgBundle = getResourcesBundle(pageInfo);
      if(size == 0)
        errors.put("mainText", sgBundle.getString("NO_SELECTION_MSG"));
      if(size > 1)
        errors.put("mainText", sgBundle.getString("MULTIPLE_SELECTION_EDIT_ERROR"));
      if(size == -1)
        errors.put("mainText", sgBundle.getString("INTERNAL_RESOURCE_TYPES_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      return  getDefaultPage();
    }

    String resName = (String)vSelected.elementAt(0);
    // If the bean has to be loaded first, the loading page comes back to the edit event for this
    // same name.
    request.setAttribute("returnURL", getReturnUrlForAddEditRT(pageInfo, false, resName));
    
    request.setAttribute("loadingPageHeader", getResourcesBundle(pageInfo).getString("PREPARE_FOR_EDIT"));

    ResourceTypesObject rtObj = getResourceTypesBean(pageInfo);
    if(rtObj == null)
      return null;
    ResourceType res = rtObj.getResourceTypeByName(resName);
    // An unknown name returns to the list page with no error message added.
    if(res == null)
    {
      setRequestAttributes(pageInfo);
      return  getDefaultPage();
    }

    AddResourceTemplate addResTemplate = new AddResourceTemplate();
    addResTemplate.setEditOperation(true);
    addResTemplate.setResourceWizard(false);
    addResTemplate.setResourceTypesObject(rtObj);
    addResTemplate.setResource(res, false);
    addResTemplate.setOperationOnResourceType(true);

    setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", addResTemplate);
    request.setAttribute("skipOnSubmitFormAddEdit", true);
    
    return  onAddResource(pageInfo);
  }

  /**
   * The posted rows are saved first so that values already typed are kept. Then a blank string
   * parameter is appended as a new row.
   */
  private String onAddUDParam(PageInfo pageInfo)
  {
    AddResourceTemplate addResTemplate = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    populateUserDefinedAttributes(pageInfo, addResTemplate);
    addResTemplate.getUserDefinedAttributes().add(new StringAttribute());
    return onAddResource(pageInfo);
  }

  /**
   * Removes the user-defined parameter in the row given by "udParamTable:selected", after saving
   * the posted rows. A parameter the original type already defines is kept, and an error is shown
   * instead. Only parameters added in this session can be removed.
   */
  private String onDeleteUDParam(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String selectedRow = req.getParameter("udParamTable:selected");
    
    AddResourceTemplate addResTemplate = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    populateUserDefinedAttributes(pageInfo, addResTemplate);
    req.setAttribute("skipPopulateUDAttributes","true");
    String attrName = addResTemplate.getUserDefinedAttributes().get(Integer.parseInt(selectedRow)).getName();
    if(addResTemplate.getOriginalResource().isAmongExistingUDAttributes(attrName)){
      
      // existing parameters are kept; report an error instead
      Hashtable errors = new Hashtable();
      getResourcesBundle(pageInfo);
      errors.put("mainText","Already defined Parameters cannot be removed");
      errors.put("titleText", "Error removing parameter : " + attrName);
      req.setAttribute("errors", errors);
    }else{
      addResTemplate.getUserDefinedAttributes().remove(Integer.parseInt(selectedRow));  
    }
    
    return onAddResource(pageInfo);
  }

  /**
   * The checkbox is posted only when ticked, so a missing parameter means hide. The choice is
   * saved in the cache so that setRequestAttributes can apply it to a newly built bean.
   */
  protected String onToggleInternalResourceTypes(PageInfo pageInfo)
  {
    ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    String checked = req.getParameter("showInternalResourceTypes");

    if(checked == null)
    {
      bean.setShowInternalResourceTypes(false);
      setCachedObject(pageInfo, "SHOW_INTERNAL_RESOURCE_TYPE_STATE", Boolean.valueOf(false));
    }
    else
    {
      bean.setShowInternalResourceTypes(true);
      setCachedObject(pageInfo, "SHOW_INTERNAL_RESOURCE_TYPE_STATE", Boolean.valueOf(true));
    }

    bean.toggleInternalResourceTypes();

    setRequestAttributes(pageInfo);
    return  getDefaultPage();
  }

  /**
   * After a login, an add resumes the resource-type add; any other event loads the list.
   */
  protected String handleOperationAfterLogin(PageInfo pageInfo, String event)
  {
    if("add".equals(event)){
      checkForStaleAddResourceTemplate(pageInfo);
      return onAddResourceType(pageInfo);
    }
    return  getDefaultPage(pageInfo);
  }

  /**
   * The base controller's confirmation pages show no cancel link for resource types.
   */
  protected String getShowLinkCancelButton()
  {
    return  "false";
  }
  /**
   * Shows the command an add or edit would run, without running it. It uses the same form reading,
   * validation and no-change check as confirmAdd. The evaluate page posts continueEvaluateAdd or
   * continueEvaluateEdit, which onEvent passes to doEvalAddEdit.
   */
  private String onEvaluate(PageInfo pageInfo,String event)
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("onEvaluate(): IN");
    }
    
    ResourceTypesObject rsTypeBean = (ResourceTypesObject)getBean(pageInfo);
    // When getBean had to build the bean, it cached it before returning null, so this lookup
    // yields the new bean while its list is still loading.
    if(rsTypeBean == null)
      rsTypeBean = (ResourceTypesObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    
    ResourceBundle rsBundle = getResourcesBundle(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Read the submitted form before validating.
    onSubmitFormAddEdit(pageInfo);
    request.setAttribute("skipOnSubmitFormAddEdit",true);
    
    if(!validateResourceType(pageInfo))
    {
      return  onAddResource(pageInfo);
    }
    
    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    
    if(resT.isEditOperation())
    {
      ResourceTypesObject bean = (ResourceTypesObject)getBean(pageInfo);
      ResourceTemplate res = resT.getResource();
      
      String attrString = bean.getAttributesStringForAdd((ResourceType)res, (ResourceType) resT.getOriginalResource());
      
      if(!HASUtil.isProperString(attrString))
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", getResourcesBundle(pageInfo).getString("NO_CHANGES_MADE_MSG"));
        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
        request.setAttribute("messageType", "error");
        request.setAttribute("msgUrls", null);
        request.setAttribute("msgBox", errors);
        
        return  onAddResource(pageInfo);
      }
    }
    if(request.getAttribute("messageType") != null)
    {
      if("error".equals(request.getAttribute("messageType")))
      {
        return  onAddResource(pageInfo);
      }
    }
    
    rsTypeBean.resetErrorMessage();
    
    ResourceType rt = (ResourceType)resT.getResource();
    
    if(resT.isEditOperation()){
      if(resT.isOperationOnResourceType()){
        request.setAttribute("evaluateCommandHeader", rsBundle.getString("EVALUATE_EDIT_RSTY_HEADER"));        
        // The extra true argument asks the bean for the evaluation form of the command and not the
        // one that changes the type.
        request.setAttribute("backEndEvalCommand", rsTypeBean.getAddEditCommand(rt, (ResourceType)resT.getOriginalResource(), resT.isEditOperation(), resT,true));
        request.setAttribute("returnURL", getReturnUrlForAddEditRT(pageInfo, true, rt.getName()));
        request.setAttribute("continueEvent","continueEvaluateEdit");
        request.setAttribute("showForceOption", "true");
        request.setAttribute("forceOptionDesc", getResourcesBundle(pageInfo).getString("RES_TYPE_EDIT_FORCE_DESC"));
        request.setAttribute("forceOptionTip", getResourcesBundle(pageInfo).getString("RES_TYPE_EDIT_FORCE_TIP"));
      }
    }
    else
    {
      if(resT.isOperationOnResourceType()){
        request.setAttribute("evaluateCommandHeader", rsBundle.getString("EVALUATE_ADD_RSTY_HEADER"));
        request.setAttribute("backEndEvalCommand", rsTypeBean.getAddEditCommand(rt, new ResourceType(), resT.isEditOperation(), resT,true));
        request.setAttribute("returnURL", getReturnUrlForAddEditRT(pageInfo, true, null));
        request.setAttribute("continueEvent","continueEvaluateAdd");
      }
    }
    
    applyHostCredsBeanSettings(pageInfo);
    
    setRequestAttributes(pageInfo);
    
    return "/has/evaluateCommandPage.jsp";
  }
  
  /**
   * Shows the delete-evaluation command for the types onDelete stored on the bean. The evaluate
   * page posts continueEvaluateDELETE, which runs doOperation with DELETE_EVAL.
   */
  private String onEvaluateDelete(PageInfo pageInfo)
  {    
    if(s_log.isDebugEnabled())
    {
      s_log.debug("onEvaluateDelete(): IN");
    }
    
    ResourceTypesObject rsTypeBean = (ResourceTypesObject)getBean(pageInfo);
    if(rsTypeBean == null)
      rsTypeBean = (ResourceTypesObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    
    ResourceBundle rsBundle = getResourcesBundle(pageInfo);    
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("evaluateCommandHeader", rsBundle.getString("EVALUATE_DELETE_RSTY_HEADER"));
    request.setAttribute("backEndEvalCommand", rsTypeBean.getDeleteCommand(true));
    request.setAttribute("continueEvent","continueEvaluateDELETE");
    request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");  
    
    applyHostCredsBeanSettings(pageInfo);
    setRequestAttributes(pageInfo);
    
    return "/has/evaluateCommandPage.jsp";
    
  }
  
  /**
   * The progress run builds its command from the template, so the cached template is handed to the
   * bean before the run starts.
   */
  private String doEvalAddEdit(PageInfo pageInfo,String event){
    if(s_log.isDebugEnabled())
    {
      s_log.debug("doEvalAddEdit(): IN");
    }
    
    ResourceTypesObject rsTypeBean = (ResourceTypesObject)getBean(pageInfo);
    if(rsTypeBean == null)
      rsTypeBean = (ResourceTypesObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    
    AddResourceTemplate addRes =  (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    rsTypeBean.setAddResourceTemplate(addRes);
    
    return doOperation(pageInfo,event);
  }
  
  /**
   * Renders what an evaluation run left in the bean's remote results. Only one entry is read: the
   * value under the first key the Hashtable enumerates. When there are no results, the output is
   * empty. The header and the return event depend on which evaluation ran.
   */
  private String showEvaluateResults(PageInfo pageInfo, String event){
    if(s_log.isDebugEnabled())
    {
      s_log.debug("showEvaluateResults(): IN");
    }
    
    ResourceTypesObject rsTypeBean = (ResourceTypesObject)getBean(pageInfo);
    if(rsTypeBean == null)
      rsTypeBean = (ResourceTypesObject)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    
    ResourceBundle rsBundle = getResourcesBundle(pageInfo);
    
    String evalOutput = "";
    
    Hashtable remoteOpResults = rsTypeBean.getRemoteOpResults();
    
    if(remoteOpResults != null && !remoteOpResults.isEmpty()){
      evalOutput = (String)remoteOpResults.get(remoteOpResults.keys().nextElement());
    }
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    if("ADD_EVAL".equals(event)){
      request.setAttribute("evaluateResultsHeader", rsBundle.getString("EVALUATE_RESULTS_ADD_RSTY_HEADER"));
      request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=addEditRTFinish");
    }
    
    if("EDIT_EVAL".equals(event)){
      request.setAttribute("evaluateResultsHeader", rsBundle.getString("EVALUATE_RESLUTS_EDIT_RSTY_HEADER"));
      request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=addEditRTFinish");
    }
    
    if("DELETE_EVAL".equals(event)){
      request.setAttribute("evaluateResultsHeader", rsBundle.getString("EVALUATE_RESLUTS_DELETE_RSTY_HEADER"));
      request.setAttribute("returnURL", getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation");
    }
    
    request.setAttribute("evalOutput",evalOutput);
    
    setRequestAttributes(pageInfo);
    
    return "/has/evaluateResultsPage.jsp";
  }
}

package oracle.sysman.has.resources;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.resourceTypes.ResourceTypesObject;
import oracle.sysman.has.serverGroups.ServerGroupsObject;
import oracle.sysman.has.util.HASUtil;

public class ResourcesController extends HASBaseController
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(ResourcesController.class);

  /**
   * Sets the error attributes for an invalid selection result.
   * 
   * @return false if the selection result is 0 (nothing selected) or -1 (internal resource
   *         selected), true otherwise
   */
  private boolean resourceSelectionErrors(PageInfo pageInfo, int result)
  {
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
      request.setAttribute("rowIndex", selectedIndex);
    }
    if (rName != null)
    {
      request.setAttribute("selectedResourceName", rName);
    }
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

  private String onStartStop(PageInfo pageInfo, String event)
  {
    // set help tags for various operations: start, stop, relocate
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject bean = (ResourcesListObject) getResourcesListObject(pageInfo, null);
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
      errors.put("mainText", resourcesBundle.getString("TO_SERVER_SELECTION"));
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
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject obj = (ResourcesListObject) getBean(pageInfo);
    obj.getResourcesTable();
    String strlength = request.getParameter("resourcesTable:length");
    if (strlength == null)
      return 0;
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
}

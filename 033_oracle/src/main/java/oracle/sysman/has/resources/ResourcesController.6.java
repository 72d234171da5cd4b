package oracle.sysman.has.resources;
import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.resourceTypes.ResourceTypesObject;
import oracle.sysman.has.resourceTypes.SelectRTDS;
import oracle.sysman.has.serverGroups.SelectSGDS;
import oracle.sysman.has.serverGroups.ServerGroupsObject;
import oracle.sysman.has.util.HASUtil;

public class ResourcesController extends HASBaseController {
  private static Log4jLogger s_log = Log4jLogger.getInstance(ResourcesController.class);

  /**
   * Resets the indexes of the selected rows for the given table data source
   */
  protected void resetSelectedIndexesArray(PageInfo pageInfo, String source) {
    if ("dataSource".equals(source)) {
      HttpServletRequest request = pageInfo.getServletRequest();

      String sourcePage = request.getParameter("sourcePage");
      if (sourcePage == null)
        sourcePage = (String) request.getAttribute("sourcePage");

      // just for safety
      if ((sourcePage == null) || (sourcePage.indexOf("addEdit") == -1)) {
        return;
      }
      // The add/edit template is expected to be cached already on this path; a missing one fails
      // when it is used below.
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

    if ("selectSGDS".equals(source)) {
      ServerGroupsObject bean = getServerGroupsBean(pageInfo);
      if (bean == null)
        return null;
      // After a sort the row order changes, so stored selection indexes are rebuilt against the
      // new order before the data source is returned.
      if (bSort) {
        // table data source has been sorted; reset the indexes array
        resetSelectedIndexesArray(pageInfo, source);
      }
      bean.resetErrorMessage();

      // use BeanUtil to get appropriate datasorce from bean 
      return BeanUtil.readBeanProperty(bean, source);
    }
    else {
      // Each known table name resolves to the bean property of the same name; any other name falls
      // through to the base class.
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
    // Internal resources are shown for every LOV filter, whatever the source.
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
      if ((addRes.getResource().getHostingMembers() != null)
          && HASUtil.isProperString(addRes.getResource().getHostingMembers().getValue())) {
        // Once the index array has been seeded, later filters keep the user's ticks instead of
        // reloading them from the stored value.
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
      // Internal types are forced visible for filtering; the toggle runs only when the flag is
      // off, so repeated filters do not flip it back.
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
      // The search text is appended to the return URL as is, so any character with URL meaning
      // changes the filter sent back.
      String returnUrl = getControllerURI(pageInfo, true, true)
          + "&event=lovFilter&source=serverGroups&searchText=" + searchText + "&_em.noNav=true";
      request.setAttribute("returnURL", returnUrl);

      ServerGroupsObject sgObj = getServerGroupsBean(pageInfo);
      // Without a server group bean no page is chosen and null is returned.
      if (sgObj == null)
        return null;
      sgObj.setSearchCriteria(searchText);
      sgObj.search(source);

      // restore the selection from the current server groups
      if ((addRes.getResource().getServerGroups() != null)
          && HASUtil.isProperString(addRes.getResource().getServerGroups().getValue())
          && !addRes.getResource().getServerGroups().getValue().trim().equals("*")) {
        // Keep a selection already made in this session; only the first filter seeds it from the
        // stored server groups.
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
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject obj = getResourcesListObject(pageInfo, null);
    String source = null;
    // The source is inferred from which table parameter was posted, tested in a fixed order:
    // single-select "dataSource:selected" wins over the multiselect "dataSource:length", since
    // both tables use the "dataSource" prefix. Moving these tests changes which handler runs.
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
      // The posted selection is relative to the visible page, so it is shifted by the first
      // visible row before reading column 0. Example: selection 3 on a page starting at row 20
      // reads row 23.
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
      // Clamp the posted row count to the rows that really exist from the first visible row on, so
      // the loop never walks past the data source. Example: 25 rows, first visible row 20, posted
      // length 10 gives min(10, 5) = 5; a first visible row beyond the last row gives 0 and
      // nothing changes.
      length = Math.min(length, Math.max(0, ds.getRowCount() - startIndex));

      for (int i = 0; i < length; i++) {
        String selected = request.getParameter("dataSource:selected:" + i);
        // The checkbox parameters are numbered per page starting at 0, so add the first visible
        // row to get the absolute row index stored in the template. Example: i = 2 on a page
        // starting at row 10 marks row 12.
        relativeIndex = i + startIndex;

        // A missing checkbox parameter means the row is unticked, so every visible row is either
        // set or cleared and deselections on this page are kept.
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
      // Same clamp as for hosting members: the loop is bounded by the rows left in the server
      // group data source, and never goes negative.
      length = Math.min(length, Math.max(0, ds.getRowCount() - startIndex));

      for (int i = 0; i < length; i++) {
        String selected = request.getParameter("selectSGDS:selected:" + i);
        // Convert the page-relative checkbox number to an absolute row index; rows on other pages
        // keep their earlier state.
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

      // Stars are switched off only while the names are read so the stored server group names come
      // out as plain names; they are switched back on before the table is shown again.
      sgObj.getSelectSGDS().setShowStars(false);

      for (Integer i : sgIndexList) {
        // Indexes are absolute rows into the underlying two-dimensional data, not into the visible
        // page, matching how they were recorded on selection.
        String sgName = (String) sgObj.getSelectSGDS().getTwoDDataSource().getDataAt(
            i.intValue(), 0);
        sb.append(sgName).append(",");
      }
      sgObj.getSelectSGDS().setShowStars(true);
      String sgNames = sb.toString();

      // Drop the trailing comma added after the last name. Example: "a,b," becomes "a,b"; with no
      // selected rows the value stays empty.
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
        String sgName = (String) obj.getDataSource().getDataAt(i.intValue(), 0);
        sb.append(sgName).append(",");
      }
      String sgNames = sb.toString();

      // Drop the trailing comma; an empty selection stores an empty hosting member list.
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

  private String onLoadResources(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("onLoadResources(): IN");
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    // The CRS home is cached only when the request supplies it, so an earlier cached value is kept
    // otherwise.
    if (request.getParameter("crsHome") != null)
      setCachedObject(pageInfo, "CRS_HOME_PATH", request.getParameter("crsHome"));

    ResourcesListObject obj = getResourcesListObject(pageInfo, null);
    // Without a resources list bean no page is returned.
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
    String LOGIN_DESCR_MSG = resourcesBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC");
    return LOGIN_DESCR_MSG;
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
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);

    if (bean != null) {
      bean.resetErrorMessage();
      bean.resetDataSource();
    }
    // The vector starts with 10 slots and grows by 10 at a time.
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
        // More than one selected resource and a local resource each get their own message, both
        // shown as an error on the list page.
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

  private String displayResourceRelocatePage(PageInfo pageInfo) {
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
    String resName = "";

    // With no selected resource the header ends with an empty name after the colon.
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

}

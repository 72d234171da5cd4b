package oracle.sysman.has.resources;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.has.resourceTypes.ResourceType;
import oracle.sysman.has.resourceTypes.ResourceTypesObject;
import oracle.sysman.has.util.HASUtil;

public class ResourcesController extends HASBaseController
{
  protected String onAddResource(PageInfo pageInfo, Boolean bVipResource)
  {
    // create the template and send to the view
    HttpServletRequest request = pageInfo.getServletRequest();

    // isRepDown is read before any defaulting so that the lookups below see the raw value; it is
    // normalized to "false" only later, for the page links.
    String isRepDown = request.getParameter("isRepDown");
    // without an explicit flag, the request parameter decides
    if (bVipResource == null)
    {
        String vipOperation = request.getParameter("vipOperation");
        bVipResource = "true".equals(vipOperation);
    }

    if (request.getParameter("crsHome") != null)
    {
      setCachedObject(pageInfo, "CRS_HOME_PATH", request.getParameter("crsHome"));
    }
    if (request.getAttribute("returnURL") == null)
    {
      request.setAttribute("returnURL", getReturnUrlForAddEditResource(pageInfo, true, null, bVipResource));
      request.setAttribute("loadingPageHeader", getResourcesBundle(pageInfo).getString("PREPARE_FOR_ADD"));
    }
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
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

    // The template is cached per session under ADD_EDIT_RES_OBJ, so every wizard page and every
    // toggle works on one object; it is only built here when nothing is cached, which keeps the
    // user's edits across page switches.
    AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    if (res == null)
    {
      res = new AddResourceTemplate();
      res.setEditOperation(false);
      res.setResourceWizard(true);
      res.setResourceTypesObject(rtObject);
      // The resource is cast to Resource right after this call, so setResource with null must
      // leave a Resource instance in place when the template is a resource wizard.
      res.setResource(null, bVipResource);
      if (res.isResourceWizard())
      {
        (( Resource)res.getResource()).setBundle(getResourcesBundle(pageInfo));
        this.constructUserDefinedAttributes((Resource) res.getResource(), 
                                            rtObject.getResourceTypeByName("cluster_resource"));
      }
      res.setOperationOnResourceType(false);
    }

    // When the repository is flagged as down, the cluster hosts and master agent host are not
    // fetched, because both lookups use the repository connection.
    if  (!("true".equalsIgnoreCase(isRepDown)) && res.getClusterHosts() == null)
    {
        res.setClusterHosts(HASUtil.getClusterHosts(getRepConnection(pageInfo),
                                                    request.getParameter("target")));
    }

    // The master agent host is fetched again whenever the cached value is not a proper string,
    // even on later pages of the wizard.
    if  (!("true".equalsIgnoreCase(isRepDown)) && !HASUtil.isProperString(res.getMasterAgentHostName()))
    {
        res.setMasterAgentHostName(HASUtil.getMasterAgentHostName(getRepConnection(pageInfo),
                                                                 request.getParameter("target")));
    }
    res.setServerCategories(getServerCategories(pageInfo));
    request.setAttribute("addRes", res);
    setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", res);

    String url = getControllerURI(pageInfo, true, true);
    url += "&_em.noNav=true";
    request.setAttribute("lovDestination", url);

    // A missing attribute counts as false, so the form is re-read unless onEditResource has just
    // seeded the template and set this flag to true.
    if ((request.getAttribute("skipOnSubmitFormAddEdit") == null) || (Boolean) request.getAttribute("skipOnSubmitFormAddEdit") == false)
    {
      onSubmitFormAddEdit(pageInfo);
    }

    setRequestAttributes(pageInfo);
    // The page number comes first from the request parameter, then from a request attribute, and
    // finally falls back to "1", the general page. Any value outside 1 to 5 makes the method
    // return null.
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
    // One params table is reused and only "pageNum" changes, so the general, parameters,
    // dependencies and per-X links differ only in the page number, 1 to 4.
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
    // "pageNum" is still "4" when perXLink is built below, after setAttributesOnAddEditResource.
    // Moving that call does not change the link, but the params table must not be changed in
    // between.
    params.put("pageNum", "4");
    // This reads the template back from the cache, so it has to run after setCachedObject above.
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
      return "/has/resources/addEditPerms.jsp";
    }
    return null;
  }

  /**
   * Sets the wizard header, type label and tooltip from the add or edit mode and from whether the
   * operation is on a resource or on a resource type. In edit mode the header ends with the
   * original resource name, so getOriginalResource must not be null.
   */
  protected void setAttributesOnAddEditResource(PageInfo pageInfo, boolean bVipResOperation)
  {
    AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

    if (!res.isEditOperation())    // For add
    {
      if (res.isOperationOnResourceType() == false)      // For add Resource
      {
        // Only adding a resource, not a resource type and not an edit, offers the option to start
        // the resource.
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
   * Builds the URL the loading page goes back to. The resource name is only added for edits, and
   * only when it is a proper string; isRepDown defaults to "false".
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
   * Exactly one resource must be selected. With none selected, the "resName" parameter may supply
   * it. Otherwise the error depends on the count: 0 means no selection, more than 1 means multiple
   * selection, and -1 from populateSelectedResources means an internal resource was chosen.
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

    if (res == null)
    {
      setRequestAttributes(pageInfo);
      return getDefaultPage();
    }
    // Edits always go back with vipOperation=false, which matches setResource(res, false) below.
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
    // User-defined attributes are merged into the existing resource before it is wrapped, so the
    // wizard shows every attribute its type declares.
    this.constructUserDefinedAttributes(res, rtObj.getResourceTypeByName(res.getType()));
    addResTemplate.setResource(res, false);
    setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", addResTemplate);

    // The template cached just above is already filled from the stored resource, so onAddResource
    // must not overwrite it with form values that have not been submitted yet.
    request.setAttribute("skipOnSubmitFormAddEdit", true);
    return onAddResource(pageInfo);
  }


  /**
   * Brings a resource's user-defined attributes in line with its type. Each integer attribute of
   * the type replaces a string attribute of the same name, keeping its value and per-X values, or
   * is added if no attribute of that name exists. String attributes missing from the resource are
   * added as clones; existing ones only take over the type's read-only and mandatory flags.
   * resType must not be null.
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

                // An attribute stored as a string but declared as an integer by the type is turned
                // into an integer attribute. If it already exists as an integer, it is left
                // unchanged.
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


  protected String onToggleAdvancedForAddGeneral(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AddResourceTemplate addRes = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    // A checkbox that is not ticked sends no parameter, so null means off and any value means on.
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


  protected String onToggleInternalResources(PageInfo pageInfo)
  {
    ResourcesListObject bean = getResourcesListObject(pageInfo, null);
    String checked = pageInfo.getServletRequest().getParameter("showInternalResources");
    if (checked == null)
    {
      bean.setShowInternalResources(false);
      // The state is also cached so that it still holds on later requests.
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
    HttpServletRequest request = pageInfo.getServletRequest();
    if ("resourceDS".equals(source))
    {
      ResourcesListObject obj = getResourcesListObject(pageInfo, null);
      // The resource picker list always includes internal resources, whatever the main table's
      // toggle is set to.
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
    Vector links = new Vector();
    setBasicNavigation(pageInfo, links);
    // With no base links there is nothing to attach a destination to, so an empty path is
    // returned. A missing target, in contrast, returns null.
    if (links.isEmpty())
    {
      return new Link[0];
    }
    // The last base link is pointed at the cluster home page.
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


  private String onUpdateFromServer(PageInfo pageInfo)
  {

    onSubmitForm(pageInfo);

    setRequestAttributes(pageInfo);

    return displayResourceRelocatePage(pageInfo);
  }

  @Override
  protected String onLOVFilter(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (HASUtil.isProperString(request.getParameter("sourcePage")))
      request.setAttribute("sourcePage", request.getParameter("sourcePage"));

    String searchText = request.getParameter("searchText");

    // A missing search text filters with an empty string instead of null.
    if (searchText == null)
    {
      searchText = "";
    }
    return onLOVFilterSchema(pageInfo, searchText);

  }
}

package oracle.sysman.has.resources;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Attribute;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.ResourceTemplateObject;
import oracle.sysman.has.resourceTypes.ResourceType;
import oracle.sysman.has.resourceTypes.ResourceTypesObject;
import oracle.sysman.has.util.HASUtil;

//=====================================================================
public class ResourcesController extends HASBaseController
{
  //-------------------------------------------------------------------
  private boolean isRecognized(PageInfo pageInfo, String type, String entityName)
  {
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
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();

    Dependency dependency = new Dependency();
    dependency.setType(type);
    dependency.setCategory(category);

    setRequestAttributes(pageInfo);

    setRequestAttributesForDependency(pageInfo, dependency);

    if (dependency.isMod2Visible())
    {
      dependency.setModifier2("colocate");
    }
  }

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

    if (Dependency.CATEGORY_START.equals(category))
    {
      if ("hard".equals(type))
      {
        header = resBundle.getString("ADD_HARD_START_DEPENDENCY");
        intro  = resBundle.getString("HARD_START_DEPENDENCY_INTRO");
        mod1   = resBundle.getString("HARD_START_QUANDARY");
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
    onSubmitFormAddEdit(pageInfo);

    AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    String crsHomePath = (String)getCachedObject(pageInfo, "CRS_HOME_PATH");
    String defaultFileName = null;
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
    AddResourceTemplate addRes = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo, bean);
    // keep a checkbox valua in sync accross controller cycles
    if (HASUtil.isProperString(request.getParameter("overwriteActionScript")))
      {addRes.setOverwriteActionScript(true);}
    else if (HASUtil.isProperString(request.getParameter("overwriteActionScriptHidden")))
      {addRes.setOverwriteActionScript(false);}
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
        HttpServletRequest request = pageInfo.getServletRequest();
        AddResourceTemplate resT = (AddResourceTemplate)getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
        // get the plain old template obj to copy
        ResourceTemplate res = resT.getResource();
        if (HASUtil.isProperString(request.getParameter("entityName"))) {
	        res.setName (request.getParameter("entityName"));
        }

        // a changed base type is only recorded; the rest of the form is not read
        if (HASUtil.isProperString(request.getParameter("typeBaseType"))) {
        if (!request.getParameter("typeBaseType").equals(res.getType()))
        {
           resT.setTypeBaseType(request.getParameter("typeBaseType"));
           return;
        }
        }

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
           populatePermissionData(pageInfo, resT);
        }
       setParameters(pageInfo,resT);

       resT.setRestrictPlacementRadio(request.getParameter("restrictPlacementRadio"));

       if (HASUtil.isProperString(resT.getUptimeThresholdData()) && HASUtil.isProperString(resT.getUptimeThresholdUnit()))
       {
            resT.getResource().setUptimeThreshold(resT.getUptimeThresholdData() + resT.getUptimeThresholdUnit());

       }

       // Check if its in wizard
        if (resT.isResourceWizard())
        {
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
        String useSu = mgr.getProperty("use_sudo_for_root");
        boolean bUseSu = (useSu != null && (
                useSu.equalsIgnoreCase("yes") || useSu.equalsIgnoreCase("true")));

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

        bean.setUseSUForRoot(bUseSu);

        request.setAttribute("backEndCommand", bean.getAddVipCommand());

        setRequestAttributes(pageInfo);
    }

  //==============================================
  // CONFIRM ADD VIP RESOURCE
  //==============================================
  protected String confirmAddVip(PageInfo pageInfo)
  {
    AddVipResource vipResource = new AddVipResource();

    onSubmitForm(pageInfo, vipResource);

    ResourceBundle resBundle = getResourcesBundle(pageInfo);
    Hashtable errors = new Hashtable();

    if (!HASUtil.isProperString(vipResource.getEntityName()))
    {
      errors.put(resBundle.getString("RESOURCE_NAME"), resBundle.getString("NAME_ERROR_MSG"));
    }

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


    if (!errors.isEmpty())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("messageType", "error");
      request.setAttribute("msgUrls", null);
      request.setAttribute("msgBox", errors);

      return onAddVipResource(pageInfo, vipResource);
    }


    String checked = pageInfo.getServletRequest().getParameter("startResource");
    if (checked != null && "on".equalsIgnoreCase(checked))
    {
          vipResource.setStartResource(true);
    }

    ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo);

    if (!HASUtil.isProperString(vipResource.getUserName()))
    	vipResource.setUserName(bean.getHostUser());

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

} //Class

package oracle.sysman.has.resources;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.rsc.ResourcesMsg;
import oracle.sysman.has.rsc.ServerGroupsMsg;
import oracle.sysman.has.util.HASUtil;

public class ResourcesController extends HASBaseController 
{

// static reference to logger
private static Log4jLogger s_log = Log4jLogger.getInstance(ResourcesController.class);


/**
 * Returns the cached list bean, or null when it is not cached yet. In that case it builds and
 * caches the bean, forwards to a progress page that runs the initResourcesList step, and returns
 * null, so callers must handle null.
 */
protected ResourcesListObject getResourcesListObject(PageInfo pageInfo, String beanName)
{
   HttpServletRequest request = pageInfo.getServletRequest();

   if (!HASUtil.isProperString(beanName))
   {
      beanName = getBeanName(pageInfo, "ResourcesBean");
   }

   // The cache key defaults to the "ResourcesBean"-based name when beanName is null or not a
   // proper string, so every caller without a name shares one bean.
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
      
      // This stays null when the request attribute is absent or of another type, and then the bean
      // keeps its own default.
      Boolean showInternalResources = null;
      
      Object tmpObj = request.getAttribute("showInternalResources");
      if (tmpObj != null)
      {
         if (tmpObj instanceof Boolean)
         {
            showInternalResources = (Boolean)tmpObj;
         }
         
         // A String value is parsed by the Boolean constructor: "true" in any case gives true, and
         // any other text gives false.
         if (tmpObj instanceof String)
         {
            showInternalResources = new Boolean((String)tmpObj);
         }
      }
      
      if (showInternalResources != null)
         obj.setShowInternalResources(showInternalResources.booleanValue());
      
      // The bean is cached before initialize and before the progress page is set up, so the
      // progress step can look up the same object.
      setCachedObject(pageInfo, beanName, obj);

      // Check if we have a page header attribute
      String pageHeader = (String) request.getAttribute("loadingPageHeader");
      // A non-empty request attribute overrides the bundle's default progress header.
      pageHeader = HASUtil.isProperString(pageHeader) ? pageHeader : resourcesBundle.getString(
            "LOAD_PP_HEADER");

      obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
      // The private repository connection must be set first, because initialize reads it back
      // through getPrivateRepConn.
      obj.initialize(obj.getPrivateRepConn(), pageInfo);

      ProcessBean pb = null;

      pb = new ProcessBean();
      pb.setCustomRefreshInterval(2000);
        pb.setProcessingObject(obj);
      // The step name "initResourcesList" is handed to the progress framework together with the
      // bean set as the processing object.
      pb.addStep("initResourcesList", resourcesBundle.getString("LOAD_PP_STEP"));
      pb.setPageHeader(pageHeader);
      pb.setPrimaryMessage(resourcesBundle.getString("LOAD_PP_MSG"));
      pb.setSecondaryMessage("");


      // The return target is chosen in this order: detailsPageUrl, then the returnURL attribute,
      // then this controller with event=reload.
      String returnUrl = null;

      // Check for the details page url otherwise same page should be returned
      if (request.getAttribute("detailsPageUrl") != null)
      {
         // When returning to a details page, internal resources are shown unless the attribute is
         // present and false. This replaces the value set from the same attribute above.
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

      // The forward goes to the progress page, and the null returned below tells the caller no
      // bean is ready yet.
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
    return getResourcesListObject(pageInfo, getDefaultBeanName(pageInfo));
}


/**
 * The bundle is cached under "RESOURCES_BUNDLE", so the locale is resolved once and later calls
 * reuse that bundle.
 */
@Override
protected ResourceBundle getResourcesBundle(PageInfo pageInfo)
{
    ResourceBundle rb = (ResourceBundle)getCachedObject(pageInfo, "RESOURCES_BUNDLE");
    if(rb == null)
    {
        rb = NLSUtil.getBundle(ResourcesMsg.class.getName(), pageInfo.getServletRequest());
        setCachedObject(pageInfo, "RESOURCES_BUNDLE", rb);
    }
    return rb;
}
/**
 * This uses the same caching pattern under its own key, so the two bundles never overwrite each
 * other.
 */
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
 * Fills in the confirmation page attributes for the given event. Any event other than start, stop,
 * cardinalStart, cardinalStop or delete falls into the relocate branch.
 */
private void setConfirmationRequestAttributes(PageInfo pageInfo, String event)
{
    
   HttpServletRequest request = pageInfo.getServletRequest();
   ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
   ResourcesListObject bean = (ResourcesListObject)getBean(pageInfo); 
    
   // For example, event "delete" gives the finish event "finishdelete".
   request.setAttribute("finishEvent", "finish" +event);

   if (event.equalsIgnoreCase("start")||event.equalsIgnoreCase("stop")||
                            event.equalsIgnoreCase("cardinalStart")||event.equalsIgnoreCase("cardinalStop"))
   {

      request.setAttribute("showForceOption", "true");
      // With override credentials shown, start uses the long START_DESC text. Stop uses
      // STOP_DESC_SHORT either way.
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
      
      // Only plain start and stop hide the command. The cardinal variants keep it visible.
      if ( (event.equalsIgnoreCase("start") || event.equalsIgnoreCase("stop")) 
		  )
		{
			request.setAttribute("showBackendCommand", "hide");
		}
     
      // This value is replaced below by getBackEndCommand once the remote operation is set on the
      // bean.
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
   
   // The remote operation must be set before the command is read, because getBackEndCommand is
   // asked for only after this call.
   bean.setRemoteOperation(event);

   request.setAttribute("backEndCommand", bean.getBackEndCommand());

   // Delete shows its own command instead of the generic back-end command.
   if ( "delete".equalsIgnoreCase(event) )
    request.setAttribute("backEndCommand", bean.getDeleteCommand());


}



/**
 * Sets the attributes every resources page needs. This can trigger the bean's progress-page
 * initialization through getResourcesListObject, in which case bean is null.
 */
@Override
protected void setRequestAttributes (PageInfo pageInfo)

{
	HttpServletRequest request = pageInfo.getServletRequest();
	ResourceBundle resourcesBundle = getResourcesBundle(pageInfo);
   request.setAttribute("resourcesBundle", new BundleDataObject(resourcesBundle));
   ResourceBundle hasBundle = getHASBundle(pageInfo);
   request.setAttribute("hasBundle", new BundleDataObject(hasBundle));
	

   request.getParameter("vipOperation");
   // The value is always "true" or "false". A missing parameter gives "false".
   request.setAttribute("vipOperation", String.valueOf("true".equals(request.getParameter(
      "vipOperation"))));


   ResourcesListObject bean = getResourcesListObject(pageInfo, getDefaultBeanName(pageInfo));
   request.setAttribute("defaultBean", bean);
   
   // Priority: 1. Bean, 2. HttpSession, 3. Default.
   if (bean != null && bean.getShowInternalResourcesValue() == null)
   {
      // The session value is used only when the bean has no explicit state, and it falls back to
      // false.
      Boolean b = (Boolean)getCachedObject(pageInfo, "SHOW_INTERNAL_RESOURCE_STATE");
      if (b == null) b = Boolean.FALSE; // Default
      
      // Set bean state, and refresh list.
      bean.setShowInternalResources(b.booleanValue());
      bean.toggleInternalResources(); // Refreshes internal list, uses bean state.
   }

   // Check for messages of earlier remote operations
   Hashtable operationResults = (Hashtable) getCachedObject(pageInfo, "remoteOperationResults");

   // messageType is removed before the table is exposed, so msgBox holds only the messages. The
   // cached table is then dropped so it shows once.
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
         // The map is cloned so that removing messageType does not change the bean's map before
         // resetErrorMessage clears it.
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
   // This runs last, so errors from the current operation replace any earlier msgBox and
   // messageType.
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
	
	 // A missing or empty parameter is passed on as "false".
	 if (!HASUtil.isProperString(isRepDown))
		  isRepDown = "false";
	
	 request.setAttribute("isRepDown",isRepDown);

	}




private void setRequestAttributesForDetailsPage(PageInfo pageInfo)
{
	HttpServletRequest request = pageInfo.getServletRequest();
    
   HttpServletRequest req = pageInfo.getServletRequest();
    
   req.setAttribute("tabToShow", "0");
   Help.setHelpTopic(req,"rac_cs_resource_type_view_general_page");
    
   // A request parameter takes priority over a request attribute. Page numbers map to tabs as 1 to
   // 0, 2 to 1, 3 to 3 and 4 to 2. Any other value keeps the general tab set above.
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
    
   // One map is reused for all four links. Each put of pageNum replaces the previous value, so
   // only pageNum differs between the URLs.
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


public String getControllerURI(PageInfo pageInfo)    
{
    return getControllerURI(pageInfo, false, false);
}


/**
 * isRepDown is always added and defaults to "false". additionalParams are added last, so they
 * override target, type or isRepDown with the same key.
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

   HttpServletRequest request = pageInfo.getServletRequest();
   ResourcesListObject bean = getResourcesListObject(pageInfo, null);

   if(bean != null)
   {
      bean.resetErrorMessage();
   }

   // Initial capacity 10, growing by 10 at a time.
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
   
   // The selection is stored on the same bean the confirmation and finish handlers read back
   // through getBean.
   ResourcesListObject rtBean = (ResourcesListObject) getBean(pageInfo);
  
   rtBean.setSelectedResources(vSelected); 
   setRequiredToShowCredentials(pageInfo, vSelected, rtBean);
   setShowLinkCancelButton(false);
   setRequestAttributes(pageInfo);
  
   // Request attributes are set first, then the confirmation attributes for the event.
   setConfirmationRequestAttributes(pageInfo, event);
   applyHostCredsBeanSettings(pageInfo);
   return displayConfirmationPage(pageInfo);

}




/**
 * Runs the delete on a progress page after confirmation. It returns null because the page forward
 * is already set.
 */
public String onFinishDelete(PageInfo pageInfo, String event)
{
	HttpServletRequest request = pageInfo.getServletRequest();
	
	ResourcesListObject obj = (ResourcesListObject)getBean(pageInfo);
	
	// Options are only ever switched on here. A value other than "true" leaves the bean's earlier
	// setting unchanged.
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

	// Bundle keys come from the event name. For example, "delete" gives DELETE_PP_STEP,
	// DELETE_PP_HEADER and DELETE_PP_MSG.
	String stepKey = event.toUpperCase() + "_PP_STEP";
	String headerKey = event.toUpperCase()  + "_PP_HEADER";
	String msgKey = event.toUpperCase()  + "_PP_MSG";

	obj.setTargetName(target_name);
	obj.setTargetType(target_type);

	// Marks the bean for initialization after the remote operation, to go with the
	// doLoadAfterOperation return below.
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
    // A second step, labelled with the list-loading text, follows the delete.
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
   // Only "add" and "viewRes" resume a specific action. Any other event goes to the default page.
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

/**
 * For "finishAdd", credentials are shown only for VIP operations. Otherwise the SHOW_CREDENTIALS
 * attribute decides, and credentials are shown when that attribute is absent.
 */
@Override
public boolean getShowOverrideCreds(PageInfo pageInfo)
{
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


}

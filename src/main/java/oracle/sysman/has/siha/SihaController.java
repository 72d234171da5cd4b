package oracle.sysman.has.siha;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.rsc.ResourcesMsg;
import oracle.sysman.has.util.HASUtil;

/**
 * This class will handle all the events coming from the Siha pages
 */
public class SihaController extends HASBaseController
{

  /** Log4j object for logging */
  private static Log4jLogger s_log               = 
    Log4jLogger.getInstance(SihaController.class);
  
  /**
   * This method will handle all the events onSubmit,onCancel,
   * adding database target or adding a listener target
   *
   * @param pageInfo PageInfo
   * @return String
   */
  protected String onEvent(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("onEvent(): IN");
    }
        
    HttpServletRequest req = pageInfo.getServletRequest();
    String newPage         = null;
    // The "event" parameter selects the handler. An unknown or missing event leaves the page null.
    String event           = req.getParameter("event");

    if ("register".equals(event))
    {
      // The action string becomes "finish" + action on the confirmation page, i.e.
      // "finishregister", which is handled below.
      newPage = onRegister(pageInfo, "register");
    }
    else if ("unregister".equals(event))
    {
      newPage = onUnregister(pageInfo);
    }
    else if ("finishregister".equals(event))
    {
      // Reached from the database confirmation page's finish event.
      newPage = registerDb(pageInfo);
    }
    else if ("finishregisterListener".equals(event))
    {
      // Reached from the listener confirmation page's finish event, "finishregisterListener".
      newPage = registerListener(pageInfo);
    }
    else if ("refreshAfterRegister".equals(event))
    {
      // true selects database result handling; the listener variant below passes false.
      newPage = refreshAfterRegister(pageInfo, true);
    }
    else if ("refreshAfterRegisterListener".equals(event))
    {
      newPage = refreshAfterRegister(pageInfo, false);
    }
    else if ("registerListener".equals(event))
    {
      // The same confirmation flow as a database; the action decides the listener header, command
      // and finish event.
      newPage = onRegister(pageInfo, "registerListener");
    }
    else
    {
      newPage = null;
    }
    return newPage;
  }


  /**
   * This method refreshes the page after registration status complete,
   * The results of the registration done are displayed.The error messages
   * are presented appropriately
   */
  private String refreshAfterRegister(PageInfo pageInfo, boolean bdbRegister)
  {

    // Get the bean.
    SihaObject bean = (SihaObject)getBean(pageInfo);
    Hashtable remoteOpResults = bean.getRemoteOpResults();
    HttpServletRequest req = pageInfo.getServletRequest();
    if ((remoteOpResults != null) && (!remoteOpResults.isEmpty()))
    {
      Enumeration en = remoteOpResults.keys();
      // Only the first entry in the Hashtable's enumeration order is read; the other entries are
      // ignored.
      String returnResult = (String)remoteOpResults.get(en.nextElement());
      // A missing or improper result counts as success, so stale cached results for both home
      // pages are cleared before forwarding.
      if (!HASUtil.isProperString(returnResult))
      {
        // this is the case for REGISTER because register error message is not
        // fetched if the command is executed sucessfully.
        removeCachedObject(pageInfo, "Siha_Results_For_DB_Home_Page");
        removeCachedObject(pageInfo, "Siha_Results_For_LSNR_Home_Page");
        setPageForward(pageInfo, new PageForward(getEntryPoint(pageInfo),true));
        return null;
      }
      // A new table replaces the results: it holds one entry, keyed by the localized error title,
      // and is cached for the matching home page to show.
      remoteOpResults = new Hashtable();
      if (bdbRegister)
      {
        remoteOpResults.put(getResourcesBundle(pageInfo).
                            getString("DATABASE_REGISTER_ERROR"), returnResult);
        setCachedObject(pageInfo, "Siha_Results_For_DB_Home_Page", 
                        remoteOpResults);
      }
      else
      {
        remoteOpResults.put(getResourcesBundle(pageInfo).
                            getString("LISTENER_REGISTER_ERROR"), returnResult);
        setCachedObject(pageInfo, "Siha_Results_For_LSNR_Home_Page", 
                        remoteOpResults);
      }
      
      setPageForward(pageInfo, new PageForward(getEntryPoint(pageInfo),true));
      // Cleared only after the error has been copied into the cache.
      bean.resetErrorMessage();
    }
    else
    {
      removeCachedObject(pageInfo, "Siha_Results_For_DB_Home_Page");
      removeCachedObject(pageInfo, "Siha_Results_For_LSNR_Home_Page");
      setPageForward(pageInfo, new PageForward(getEntryPoint(pageInfo),true));
    }
    return null;
  }


  /**
   * This method is called on register of DB or LISTENER.Validates the user host
   * credentials
   *
   * @param pageInfo PageInfo
   * @param action  String
   * @return String
   */
  protected String onRegister(PageInfo pageInfo, String action)
  {
    // If host credentials do not validate, the login page is returned and nothing is submitted.
    if  (validateHostCredentials(pageInfo))
    {
      SihaObject bean = (SihaObject)getBean(pageInfo);

      onSubmitForm(pageInfo, bean);
      // The DB flag is true only for "register". getEntryPoint relies on it to choose the database
      // or listener home page.
      bean.setDbOperation("register".equals(action));
      setConfirmationRequestAttributes(pageInfo, action);
      return displayConfirmationPage(pageInfo);
    }
    else
      return getLoginPage(pageInfo);
  }

  /**
   * Tells whether a database, rather than a listener, is being registered
   *
   * @param pageInfo PageInfo
   * @return boolean
   */
  private boolean isRegisterDB (PageInfo pageInfo)
  {  
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    // An explicit event decides first. Otherwise a proper dbName, from the request or else from
    // the bean's target name, means database; with neither, it is a listener.
    if ("register".equals(event))
    {
      return true;
    } 
    else if ("registerListener".equals(event))
    {
      return false;
    }

    String dbName = request.getParameter("dbName");
    if (!HASUtil.isProperString(dbName))
    {
      SihaObject bean = (SihaObject)getBean(pageInfo);
      if (bean != null)
      {
        dbName = bean.getDbTargetName();
      }
    }
    if (!HASUtil.isProperString(dbName))
    {
      return false;
    }
    return true;
  }


  /**
   * Set the login attributes
   *
   * @param pageInfo PageInfo
   */
  public void setLoginAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // In case a database is being registered, this is the name used in the URL
    // construction in SIHA
    request.setAttribute("dbNameReqParam", request.getParameter("dbName"));

    // In case a database is being registered, this is the name used in the
    // database target properties
    request.setAttribute("dbTargetNameReqParam",
                         request.getParameter("dbTargetName"));

    // In case a database is being registered, this is the name used ORACLE_HOME
    // of that target
    request.setAttribute("dbHomeReqParam", request.getParameter("dbHome"));

    // In case a listener is being registered, this is the name used to store
    // the ORACLE_HOME
    request.setAttribute("lsnrHome", request.getParameter("lsnrHome"));


    // In case a listener is being registered, this is the name used to store
    // the listerner name
    request.setAttribute("lsnrTargetName", request.getParameter("lsnrTargetName"));

    // In case a listener is being registered, this is the name used to store
    // the listerner name
    request.setAttribute("lsnrName", request.getParameter("lsnrName"));

    // In case a listener is being registered, this is the name used to store
    // the ENDPOINT
    request.setAttribute("endPoint", request.getParameter("endPoint"));

    
  }


  /**
   * Get the default page. The default page will be retrieved
   * in case of database or LISTENER
   *
   * @param pageInfo PageInfo
   * @return String
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    // Login and default entry reuse the same register flow, choosing the action from the request.
    String action = isRegisterDB(pageInfo) ? "register" : "registerListener";
    return onRegister(pageInfo, action);
  }
  


  /**
   * This method is called on  registraion of DB.
   * It shows the progress page running the registerDatabase step.
   *
   * @param pageInfo PageInfo
   * @return String
   */
  private String registerDb(PageInfo pageInfo)
  {

    // Get the bean.
    SihaObject  obj = (SihaObject)getBean(pageInfo);
    if (obj == null)
    {
      return null;
    }

    HttpServletRequest request        = pageInfo.getServletRequest();

    // Flags the bean as having run a remote operation before the progress page executes the step.
    obj.setInitAfterRemoteOp(true);

    obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));


    ResourceBundle              resourcesBundle         = getResourcesBundle(pageInfo);
    ProcessBean                 pb                      = null;
    pb                                                  = new ProcessBean();

    // Set processing object as current object
    pb.setProcessingObject(obj);

    // Add the steps and set the headers
    pb.addStep("registerDatabase" ,
               resourcesBundle.getString("REGISTER_DATABASE_STEP"));
    pb.setPageHeader(resourcesBundle.getString("REGISTER_DATABASE_HEADER"));
    pb.setPrimaryMessage(resourcesBundle.getString("REGISTER_DATABASE_MSG"));
    
    pb.setSecondaryMessage("");

    // The progress page returns here with refreshAfterRegister, which shows the outcome. This
    // assumes the controller URI already carries a query string, hence "&".
    String returnUrl = getControllerURI(pageInfo) + "&event=refreshAfterRegister";
    
    pb.setReturnURL(returnUrl);

        
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");
    // The process bean must be stored in the request before the progress page forward is built
    // from it.
    pb.storeData(request);


    setPageForward(pageInfo,ProgressPageUtils.getPageForwardForProgressPage(request, pb));

    return null;


  }

  /**
   * This method is called on  registraion of LISTENER.
   * It shows the progress page running the registerListener step.
   *
   * @param pageInfo PageInfo
   * @return String
   */
  private String registerListener(PageInfo pageInfo)
  {

    // Get the bean.
    SihaObject  obj = (SihaObject)getBean(pageInfo);
    if (obj == null)
    {
      return null;
    }

    HttpServletRequest request        = pageInfo.getServletRequest();

    obj.setInitAfterRemoteOp(true);

    ResourceBundle              resourcesBundle         = getResourcesBundle(pageInfo);

    obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));


    ProcessBean                 pb                      = null;
    pb                                                  = new ProcessBean();

    // Set processing object as current object
    pb.setProcessingObject(obj);

    // Add the steps and set the headers
    pb.addStep("registerListener" ,
               resourcesBundle.getString("REGISTER_LISTENER_STEP"));
    pb.setPageHeader(resourcesBundle.getString("REGISTER_LISTENER_HEADER"));
    pb.setPrimaryMessage(resourcesBundle.getString("REGISTER_LISTENER_MSG"));
    pb.setSecondaryMessage("");

    // The listener variant of the refresh event, so results are cached under the listener key.
    String returnUrl = getControllerURI(pageInfo) + "&event=refreshAfterRegisterListener";
    
    pb.setReturnURL(returnUrl);

        
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");
    pb.storeData(request);


    setPageForward(pageInfo,ProgressPageUtils.getPageForwardForProgressPage(request, pb));

    return null;


  }

  /**
   * Get the bean. If the bean hasn't already been cached,
   * create and cache a new one, otherwise return the cached bean.
   * Attempt to retrieve from cache using a bean name of
   * default bean
   *
   * @param pageInfo PageInfo
   * @return Object
   */
  protected Object getBean(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    // The bean is created once per cache key. Later requests reuse it, and their target, database
    // or listener parameters are not read again.
    SihaObject obj             =  (SihaObject)getCachedObject(pageInfo,
                                                              getDefaultBeanName(pageInfo));
    if (obj == null)
    {
      obj = new SihaObject(pageInfo, getResourcesBundle(pageInfo));

      // set the name of the target
      String target = request.getParameter("target");
      obj.setTargetName(target);
      // The bean's target is always the host, whatever type the request names.
      obj.setTargetType("host");    
      obj.setDbName(request.getParameter("dbName"));
      obj.setDbTargetName(request.getParameter("dbTargetName"));
      obj.setDbHome(request.getParameter("dbHome"));
      obj.setLsnrName(request.getParameter("lsnrName"));
      obj.setLsnrTargetName(request.getParameter("lsnrTargetName"));
      obj.setLsnrHome(request.getParameter("lsnrHome"));
      obj.setEndPoint(request.getParameter("endPoint"));
      EMCredentialReference hostCredsRef =
        (EMCredentialReference)getCachedObject(pageInfo, 
                                               getHostCredsRefName(pageInfo));
      // Cached host credentials are copied only if present, so the bean's defaults stay otherwise.
      if (hostCredsRef != null)
      {
        obj.setHostCredsRef(hostCredsRef);
      }
      EMCredsSegmentBean hostCreds =
        (EMCredsSegmentBean)getCachedObject(pageInfo, 
                                            getHostCredsBeanName(pageInfo));
      if (hostCreds != null)
      {
        obj.setHostCredsBean(hostCreds);
      }

      obj.setReturnURL(getReturnURL(pageInfo));
      
      setCachedObject(pageInfo, getDefaultBeanName(pageInfo), obj);
      
      return obj ;
      
    }
    else
    {
      return obj;
    }
  }

    
  /**
   * This method sets the request attributes for rendering the confirmation page
   */
  private void setConfirmationRequestAttributes(PageInfo pageInfo, String event)
  {
    HttpServletRequest request                         = pageInfo.getServletRequest();
    ResourceBundle              resourcesBundle         = getResourcesBundle(pageInfo);
    // For example, "register" gives "finishregister", which onEvent routes to registerDb.
    request.setAttribute("finishEvent", "finish" + event);
    request.setAttribute("returnURL", getEntryPoint(pageInfo));
    SihaObject bean = (SihaObject)getBean(pageInfo);

    // Set the apt header and description depending on the event
    if (event.equalsIgnoreCase("register"))
    {
      request.setAttribute("credsPageHeader",
                           resourcesBundle.getString
                           ("REGISTER_CONFIRMATION_HEADER"));
                                 
      request.setAttribute("credsPageDesc",
                           resourcesBundle.getString("REGISTER_CONFIRMATION_MSG"));


        // The database and listener branches show different command text: the full register
        // command for a database, a display form for a listener.
        request.setAttribute("backEndCommand", bean.getRegisterCommand());

    }
    if (event.equalsIgnoreCase("registerListener"))
    {
      request.setAttribute("credsPageHeader",
                           resourcesBundle.getString
                           ("REGISTER_CONFIRMATION_HEADER_LSNR"));
                                 
      request.setAttribute("credsPageDesc",
                           resourcesBundle.getString("REGISTER_CONFIRMATION_MSG_LSNR"));

      request.setAttribute("backEndCommand", bean.getRegisterLsnrCommandForDisplay());

    }
    // Records which operation the bean is about to run.
    bean.setRemoteOperation(event);
    setRequestAttributes(pageInfo);

  }

  /**
   * This method gets the default resources bundle which is ResourcesMsg
   *
   * @param pageInfo PageInfo
   * @return ResourceBundle
   */
  protected ResourceBundle getResourcesBundle(PageInfo pageInfo)
  {
    // The bundle is looked up once and cached, so later calls reuse its locale.
    ResourceBundle rb = (ResourceBundle)
                        getCachedObject(pageInfo, "RESOURCES_BUNDLE");
    if (rb == null)
    {
      rb = NLSUtil.
           getBundle(ResourcesMsg.class.getName(),
                     pageInfo.getServletRequest());
      setCachedObject(pageInfo, "RESOURCES_BUNDLE", rb);
    }

    return rb;
  }


  /**
   * This method sets the default request parameters for all
   * HAS pages
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request                 = pageInfo.getServletRequest();
    ResourceBundle     resourcesBundle         = getResourcesBundle(pageInfo);

    request.setAttribute("resourcesBundle",
                         new BundleDataObject(resourcesBundle));


    ResourceBundle     hasBundle = getHASBundle(pageInfo);

    request.setAttribute("hasBundle", new BundleDataObject(hasBundle));
    
    // Set the default bean name
    SihaObject bean = (SihaObject)getBean(pageInfo);
      
    request.setAttribute("defaultBean", bean);


    // An "errors" attribute with titleText and mainText is shown as an error message box.
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    if (errors != null)
    {               
      Hashtable msg = new Hashtable();
      msg.put("titleText",errors.get("titleText"));
      msg.put("mainText",errors.get("mainText"));

      request.setAttribute("msgUrls",      null);
      request.setAttribute("messageType",  "error");
      request.setAttribute("msgBox",       msg);
    }

  }

  /**
   * Get the page to proceed to if the user logs in successfully
   *
   * @return String
   */
  protected String getLoginDestination()
  {
    return "/console/has/siha";
  }



  /**
   * Gets the home page URL of the database or listener being registered
   */
  protected String getEntryPoint(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // set the parameters after registering database success or failure
    Hashtable params = new Hashtable();
    String dbName = "";
    String lsnrName = "";
    SihaObject bean = (SihaObject)getBean(pageInfo);
    boolean bRegisterDB = bean.isDbOperation();

    // Name fallback order: the bean's target name, then the request's dbTargetName, then the
    // bean's dbName.
    if (bRegisterDB)
    {
      dbName = bean.getDbTargetName();
      if (!HASUtil.isProperString(dbName))
      {
        dbName = request.getParameter("dbTargetName");
      }
      if (!HASUtil.isProperString(dbName))
      {
        dbName = bean.getDbName();
      }
      
      params.put("target", dbName);
      params.put("type", "oracle_database");
      params.put("pageNum", "1");
      params.put("event", "doLoad");
      
      // The database home page opens on page 1 with the doLoad event.
      return LinkingUtil.getHomepageURL(request, "oracle_database", params);
    }
    else
    {
      lsnrName = bean.getLsnrTargetName();
      if (!HASUtil.isProperString(lsnrName))
      {
        lsnrName = request.getParameter("lsnrTargetName");
      }
    
      params.put("target", lsnrName);
      params.put("type", "oracle_listener");
      // The listener home page uses its own console path, not LinkingUtil.
      return URLUtil.getURL(request.getContextPath() + "/console/net/lsnr/home",
                            params);

      
    }   
}


  /**
   * This method is called on the unregister event
   *
   * @param pageInfo PageInfo
   * @return String
   */
  protected String onUnregister(PageInfo pageInfo)
  {
     // The entry point URL string is returned as the next page.
     return getEntryPoint(pageInfo);

  }       
    
  /**
   * This no-argument overload always returns null; the PageInfo overload drives the register flow.
   */
  public String getDefaultPage()
  {
      return null;
  }
  
    
  /**
   * Return the message describing my target type and domain.
   * Will be used in the Login description text.
   * @param pageInfo PageInfo
   * @return
   */
  public String getLoginDescriptionMsg(PageInfo pageInfo)
  {
    ResourceBundle rb = getResourcesBundle(pageInfo);
    return isRegisterDB(pageInfo) ? rb.getString("REGISTER_SIHA_DESC") :
      rb.getString("REGISTER_SIHA_DESC_LSNR");
  }
  
  /**
   * Return the login page header
   * @param pageInfo PageInfo
   * @return
   */
  public String getLoginHeader(PageInfo pageInfo)
  {
    return getHASBundle(pageInfo).getString("SPECIFY_HOST_CREDENTIALS");
  }
  
  /**
   * Override this method in your controller subclass to specifically exclude/hide
   * the "Override stored credentials option".
   * When the "override option" is not available, the web credential manager
   * will use the default stored credentials. If they are not defined, it will
   * ask the user to specify the credentials
   *
    * @param pageInfo PageInfo
   * @return
   */
  protected boolean getShowOverrideCreds(PageInfo pageInfo)
  {
    // false hides the option, so stored credentials are used when defined.
    return false;
  }
  
  /**
   * Returns "true". Used to indicate that we want the cancel button
   * to redirect to a different page.
   *
   * @return
   */
  protected String getShowLinkCancelButton()
  {
    return "true";
  }

  /**
   * Get the controller URI.
   *
   * @return String
   */
  protected String getControllerURI(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params                   = new Hashtable();
    // The target and type are copied from the current request so the return event keeps the same
    // context.
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));

    return URLUtil.getURL(request.getContextPath() + "/console/has/siha",
    	params);
  }

    /**
     * Get the DefaultBeanName for this controller.
     *
     * @return String
     */
    public String getDefaultBeanName()
    {
        return "SihaDefaultBean";
    }
}

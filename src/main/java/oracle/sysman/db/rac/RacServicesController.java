/*
 * Drives the pages that list, inspect and change the database services of a cluster database.
 * onEvent maps each request's event name to a handler, which either returns a view path or sets a
 * redirect and returns null. One RacServices bean, built in getBean and kept in the cached-object
 * store under racServicesBean, carries the target, credentials, selections, pending operation and
 * message box from one request to the next. Page loads, service operations and server-group
 * lookups run in a RacServicesProcessBean kept in a cached process table by id; the processing
 * page polls the refresh event until the work is done, then sends endProcess, which turns the
 * outcome into a message on the bean and a next page. Messages survive redirects because they sit
 * on the bean until a noLoad handler copies them into the request and clears them.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseNServerPools;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.rsc.rac.RacServicesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.rac.ScanInfoBean;
import oracle.sysman.emo.rac.services.RacServices;
import oracle.sysman.emo.rac.services.RacServicesProcessBean;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.has.util.HASUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 *  RacServicesController.java
 *  Controller for Manage database services page.
 */
public class RacServicesController extends RacBaseController
{
  /**
   *
   *  DEBUG && LOGGING THINGS==>
   *
   *    To Enable DEBUG Logging..
   *
   *    Add the following line in rac-classes/log4j.properties:
   *
   *       log4j.category.db.rac=DEBUG, db.rac.appender
   *
   */
  private ResourceBundle m_racMsgBundle;

  // Constants
  /////////////
  public static final String RacServicesControllerPath = "/console/rac/racServices";

  /**
   * Request attribute that holds the code of the page being rendered. setPageTitle writes it and
   * getPageTitle reads it, and the help topic, the breadcrumbs, the header and the relocate
   * selection logic all branch on that value.
   */
  protected static final String PAGE_TITLE_KEY     = "RacServices.Title";
  /**
   * Page codes. They are also compared with the submitted pageKey parameter in onSubmitForm and
   * handleGoto, so the values the pages post must match these numbers.
   */
  protected static final short MAIN_PAGE           = 0;
  protected static final short LOGIN_PAGE          = 1;
  protected static final short DETAIL_PAGE         = 2;
  protected static final short RELOCATE_PAGE       = 3;
  protected static final short PROCESS_PAGE        = 4;
  protected static final short ADD_PAGE            = 5;
  protected static final short MODIFY_PAGE         = 6;
  protected static final short REMOVE_PAGE         = 7;
  protected static final short TNS_STR_PAGE        = 8;

  /** getDetailForwardURL:
   *   get the forward URL for Details page.
   */
  public String getDetailForwardURL(PageInfo pageInfo)
  {
    // The noLoadDetails event shows the details page from the bean's current state and starts no
    // new load, so it suits redirects after operations and errors. For target T and type Y the
    // result is requestURI?event=noLoadDetails&target=T&type=Y, with T URL-encoded.
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);
    return (request.getRequestURI() + "?event=noLoadDetails&target=" + URLUtil.encode(racServices.getTargetName()) + "&type=" + racServices.getTargetType());
  }

  /** getMainForwardURL:
   *   get the forward URL for Main page.
   */
  public String getMainForwardURL(PageInfo pageInfo)
  {
    // Same shape as getDetailForwardURL, but with the noLoadMain event, which getMainNoLoad
    // handles. Used after service-scope operations and failed detail loads.
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);
    return (request.getRequestURI() + "?event=noLoadMain&target=" + URLUtil.encode(racServices.getTargetName()) + "&type=" + racServices.getTargetType());
  }

  /** getModifyServiceURL:
   *   get the URL for loading Modify service page from details page.
   */
  public String getModifyServiceURL(PageInfo pageInfo)
  {
    // setRequestAttributes publishes this as modifyServiceURL on the details page. Its event
    // reopens the modify form with cancel leading back to details rather than to the main list.
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);
    return (request.getRequestURI() + "?event=loadModifyServiceFromDetails&target=" + URLUtil.encode(racServices.getTargetName()) + "&type=" + racServices.getTargetType());
  }


  /** Credentials page that loads the main page after login.
   * @param pageInfo the page info
  */
  public String getDefaultPage(PageInfo pageInfo)
  {
    // The title is set to LOGIN_PAGE before the credentials page is built, so the help topic,
    // header and breadcrumb all describe the login step.
    setPageTitle(pageInfo, LOGIN_PAGE);
    ResourceBundle msgBundle = ResourceBundle.getBundle(RacServicesMsg.class.getName(), pageInfo.getServletRequest().getLocale());
    // After a successful login the credentials page raises loadMain, and cancel raises
    // loginCancel; onEvent routes both.
    return loadCredsPage(
            pageInfo,
            RacServicesControllerPath,
            msgBundle.getString("SPECIFY_CREDENTIALS_HEADER"),
            msgBundle.getString("SPECIFY_CREDENTIALS_DESC"),
            "loginCancel",
            "loadMain",
            false,
            null, 
            true);
  }

  /** getDefaultWithErrors
  */
  public String getDefaultWithErrors(PageInfo pageInfo)
  {
    // Clears any leftover bean message before showing the credentials page, so an old success or
    // warning does not show up beside a login error. A null bean is tolerated here.
    RacServices racServices = getServicesBean(pageInfo);
    if ( racServices != null )
      racServices.resetMsgBox();

    return getDefaultPage(pageInfo);
  }

  /** getMainPage
  */
  public String getMainPage(PageInfo pageInfo)
  {
    // Each page getter pairs a page code with a view path. The code has to be set in the same
    // request, because setRequestAttributes, getPageHeader and getNavigatorPath read it
    // afterwards.
    setPageTitle(pageInfo, MAIN_PAGE);
    return "/rac/services/servicesMain";
  }

  /** getDetailsPage
  */
  public String getDetailsPage(PageInfo pageInfo)
  {
    setPageTitle(pageInfo, DETAIL_PAGE);
    return "/rac/services/servicesDetail";
  }

  /** getRelocatePage
  */
  public String getRelocatePage(PageInfo pageInfo)
  {
    setPageTitle(pageInfo, RELOCATE_PAGE);
    return "/rac/services/servicesRelocate";
  }

  /** getProcessingPage
  */
  public String getProcessingPage(PageInfo pageInfo)
  {
    setPageTitle(pageInfo, PROCESS_PAGE);
    return "/rac/services/processingPage";
  }

  /** getConfirmPage
  */
  public String getConfirmPage(PageInfo pageInfo)
  {
    // The confirmation view reuses the DETAIL_PAGE code, so it gets the detail help topic, header
    // and breadcrumbs.
    setPageTitle(pageInfo, DETAIL_PAGE);
    return "/rac/services/servicesConfirm";
  }

  /** getAddServicePage
  */
  public String getAddServicePage(PageInfo pageInfo)
  {
    // Add and modify share one view. The addModifyEvent and cancelEvent request attributes set by
    // the reload methods tell the two modes apart.
    setPageTitle(pageInfo, ADD_PAGE);
    return "/rac/services/servicesAddModify";
  }

  /** getModifyServicePage
  */
  public String getModifyServicePage(PageInfo pageInfo)
  {
    setPageTitle(pageInfo, MODIFY_PAGE);
    return "/rac/services/servicesAddModify";
  }

  /** getRemoveServicePage
  */
  public String getRemoveServicePage(PageInfo pageInfo)
  {
    setPageTitle(pageInfo, REMOVE_PAGE);
    return "/rac/services/servicesRemove";
  }

  /** onEvent:
  */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // On session timeout nothing is rendered and no handler runs.
    if (checkSessionTimeout(pageInfo))
    {
      pageInfo.getServletRequest();
      return null;
    }

    String newPage = "";

    // Form values are bound to the bean before any handler runs, so handlers read the current
    // selections and field values from the bean.
    onSubmitForm(pageInfo);

    // An empty event, as on a first visit, is handled as a full main-page load.
    if (event.equals(""))
      event = "loadMain";

    // This first chain covers only the cancel and login-cancel events. The second chain below is
    // tested separately, but none of its names match these, so the page chosen here is kept.
    // Events starting with credseg_ return the credentials page at once.
    if (event.equals("loginCancel"))
      newPage = onLoginCancel(pageInfo);
    else if (event.equals("cancel"))
      newPage = onCancel(pageInfo);
    else if ( event.startsWith("credseg_") )
      return getDefaultPage(pageInfo);
    else if (event.equals("cancelDetails"))
      newPage = onCancelToDetails(pageInfo);
    else if (event.equals("cancelMain"))
      newPage = onCancelToMain(pageInfo);
    else if (event.equals("cancelAdd"))
      newPage = onCancelAdd(pageInfo);

    // Dispatch for loads, refreshes and operations. An event not listed in either chain leaves
    // newPage as the empty string.
    if (event.equals("loadMain"))
      newPage = doLoadMain(pageInfo);
    else if (event.equals("noLoadMain"))
      newPage = getMainNoLoad(pageInfo);
    else if (event.equals("handleDetails"))
      newPage = handleDetails(pageInfo);
    else if (event.equals("loadDetails"))
      newPage = doLoadDetails(pageInfo);
    else if (event.equals("noLoadDetails"))
      newPage = getDetailsNoLoad(pageInfo);
    else if (event.equals("chooseAction"))
    {
      // The selected action is read from the bean after a fresh form bind, and onEvent is called
      // again with that action as the event, so the session check and form binding run again as
      // well.
      onSubmitForm(pageInfo);
      String selAction = getServicesBean(pageInfo).getSelectedAction();
      return  onEvent(selAction, pageInfo);
    }
    else if (event.equals("refresh"))
      newPage = onProcessPageRefresh(pageInfo);
    else if (event.equals("endProcess"))
      newPage = onEndProcess(pageInfo);
    else if (event.equals("testConnection"))
      newPage = testConnection(pageInfo);
    else if (event.equals("doEnable"))
      newPage = handleEnable(pageInfo);
    else if (event.equals("doDisable"))
      newPage = handleDisable(pageInfo);
    else if (event.equals("doStart"))
      newPage = handleStart(pageInfo);
    else if (event.equals("doStop"))
      newPage = handleStop(pageInfo);
    else if (event.equals("beginRelocate"))
      newPage = beginRelocate(pageInfo);
    else if (event.equals("finishRelocate"))
      newPage = doRelocate(pageInfo);
    else if (event.equals("loadAddService"))
      newPage = loadAddServicePage(pageInfo);
    else if (event.equals("loadModifyService"))
      newPage = loadModifyServicePage(pageInfo);
    else if (event.equals("loadModifyServiceFromDetails"))
      newPage = reloadModifyServicePage(pageInfo, true, "cancelDetails");
    else if (event.equals("loadRemoveService"))
      newPage = loadRemoveServicePage(pageInfo);
    else if (event.equals("doAddService"))
      newPage = handleAddService(pageInfo);
    else if (event.equals("doModifyService"))
      newPage = handleModifyService(pageInfo);
    else if (event.equals("doRemoveService"))
      newPage = handleRemoveService(pageInfo);
    else if (event.equals("doEnableService"))
      newPage = handleEnableService(pageInfo);
    else if (event.equals("doDisableService"))
      newPage = handleDisableService(pageInfo);
    else if (event.equals("doStartService"))
      newPage = handleStartService(pageInfo);
    else if (event.equals("doStopService"))
      newPage = handleStopService(pageInfo);
    else if (event.equals("okConfirm"))
      newPage = onConfirmOp(pageInfo);
    else if (event.equals("showAllServicesTNSString"))
      newPage = showTNSServicesStringPage(pageInfo);
    else if (event.equals("editSvPool"))
      newPage = redirectToEditSrvPoolPage(pageInfo);



    return newPage;
  }

  protected String onDoLoad(PageInfo pageInfo)
  {
    // A plain doLoad does the same full load as the loadMain event.
    return doLoadMain(pageInfo);
  }

  protected String doLoadMain(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    // Credentials are checked before any repository work. On failure the user sees the credentials
    // page with the bean message cleared.
    if (!validateCredentials(pageInfo, true ))
      return getDefaultWithErrors(pageInfo);

    RacServices racServices = getServicesBean(pageInfo);
    if (racServices != null)
    {
      // The refresh time and repository connection are set before the load process starts, because
      // that process reads them from the bean. The two true flags request the main-page variant
      // and a full refresh.
      racServices.setRefreshTime();
      racServices.setRepDBConnection(ClusterUtil.getPrivateRepConnection(pageInfo));
      return processPageLoad(pageInfo, racServices, true, true);
    }
    else
    {
      return getDefaultPage(pageInfo);
    }
  }
  
  
  
   /**
    * Follow-up step that onEndProcess starts after a successful add (7), modify (8) or remove (9)
    * when the bean asks for a TNS update. It maps these to TNS operations 20, 21 and 22 in turn;
    * any other type just reloads the main page.
    */
   protected String  doUpdateTNSServiceStr(PageInfo pageInfo, int parentOpType)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // here new service is added.....
    RacServices racServices = getServicesBean(pageInfo);
    int opType = -1;
    
    // map the add/modify/remove operation to its TNS string update operation
    switch(parentOpType)
    {
        case 7:
            // After an add, the new service becomes the selected service, so the TNS operation
            // acts on the service that was just created.
            String serviceName = racServices.getNewServiceName();
            opType = 20;
            racServices.setSelServiceName(serviceName);
            break;
            
       case 8:
           
               opType = 21;
              break;
              
        case 9:
                
               opType = 22;
                break;
            
         default:    
                break;
    };
    
    if(opType == -1)
        return doLoadMain(pageInfo);
                
    // Instance and listener data must be on the bean before the process bean is built, because the
    // TNS operation works from that map.
    setInstancesAndListnerInfo(pageInfo);        
                
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Runs as a service-scope operation, so onEndProcess will finish it by reloading the main
    // page.
    RacServicesProcessBean processBean =
         new RacServicesProcessBean(sc, racServices,  opType, true);
         
    racServices.setIsOp(true);
    racServices.setOpType(opType);
    racServices.setIsServiceOp(true);
    processBean.startOpProcessing();

    if (s_log.isDebugEnabled())
        s_log.debug("RacServicesController.processOperation: started TNS operation process....");

     Hashtable processTable = getProcessTable( pageInfo );
     processTable.put(processBean.getProcessId(), processBean);
     request.setAttribute("processId", processBean.getProcessId());
     
     // The flag is cleared before this process ends. Otherwise onEndProcess would see it again on
     // the TNS operation's success and chain yet another update.
     racServices.setDoUpdateTNSFile(false);
     return getProcessingPage(pageInfo);
  }

  /**
   * Reuses the data already loaded and only moves any pending bean message into the request. The
   * reset right after makes sure the message shows once.
   */
  protected String getDetailsNoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    RacServices racServices = getServicesBean(pageInfo);
    if (!validateCredentials(pageInfo, true ))
      return getDefaultWithErrors(pageInfo);

    // now check if we have any message to display...
    if (racServices.getMsgTitle() != null && racServices.getMsg() != null)
        setMessage(request, racServices.getMsgType(), racServices.getMsgTitle(), racServices.getMsg()); 

    racServices.resetMsgBox();
    return getDetailsPage(pageInfo);
 }

  /**
   * Sorting works on the loaded data and does not start a new load process.
   */
  protected String handleSort(PageInfo pageInfo)
  throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    return getMainNoLoad( pageInfo );
  }

  protected String getMainNoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    RacServices racServices = getServicesBean(pageInfo);

    if (!validateCredentials(pageInfo, true ))
      return getDefaultWithErrors(pageInfo);

    // Setting the operation type to 0 drops any pending operation. resetNewServiceInfo discards
    // unfinished add-service input, so the next add form starts empty.
    racServices.setOpType(0);

    if (racServices.getMsgTitle() != null && racServices.getMsg() != null)
        setMessage(request, racServices.getMsgType(), racServices.getMsgTitle(), racServices.getMsg()); 

    racServices.resetMsgBox();
    racServices.resetNewServiceInfo();
    return getMainPage(pageInfo);
  }

  protected String handleDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);

    // -2 stands for an unknown operation type, and true takes the service-list path, which reads
    // servicesDataSource:selected. When validation fails, it has already set the redirect and
    // message.
    if (!validateSelection(pageInfo, -2, true)) // opType is -2 as we don't know opType;
      return null;

    int selectedIndex = getSelectedServicesIndex(pageInfo);
    racServices.setSelectedServiceIndex(selectedIndex);

    // A null selection becomes the empty string so the comparison below cannot throw.
    String selServiveName = racServices.getSelServiceName() != null ? racServices.getSelServiceName() :"";
    String target = racServices.getTargetName();
    String type = racServices.getTargetType();
    String URL = null;

    // When the selected row's name equals the database name, the user is sent to the server pools
    // page with a return URL to loadMain. Any other service goes to loadDetails with
    // detailCallPage=main, which makes doLoadDetails skip the full refresh.
    if(selServiveName.equals(racServices.getDbName())){
      String returnURL =  RacConstants.CONSOLE_SERVELET_PATH + "/rac/racServices?target="+ target+ "&type="+type+"&event=loadMain";
      URL =  RacConstants.CONSOLE_SERVELET_PATH + "/rac/RacDBServerPools?event=doLoad&target="+target+"&type="+type+"&returnUrl="+URLUtil.encode(returnURL);
    }else{
      URL = request.getRequestURI() + "?event=loadDetails&target=" + URLUtil.encode(target) + "&type=" + type+"&detailCallPage=main";
      URL = URL+ "&service=" + selServiveName;
    }

    setPageForward(pageInfo, new PageForward(URL,true));
    return null;
  }

  /**
   * Same credentials page as getDefaultPage, except that a successful login goes on to loadDetails
   * instead of loadMain.
   */
  protected String getServiceDetailsPageWithLogin(PageInfo pageInfo)
  {
    setPageTitle(pageInfo, LOGIN_PAGE);
    ResourceBundle msgBundle = ResourceBundle.getBundle(RacServicesMsg.class.getName(), pageInfo.getServletRequest().getLocale());
    return loadCredsPage(
            pageInfo,
            RacServicesControllerPath,
            msgBundle.getString("SPECIFY_CREDENTIALS_HEADER"),
            msgBundle.getString("SPECIFY_CREDENTIALS_DESC"),
            "loginCancel",
            "loadDetails",
            false,
            null, 
            true);
  }
  
  protected String doLoadDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);
    HttpSession session = request.getSession(true);

    //Identifying Service for Details page
    String service = request.getParameter("service");
    // The service comes from the request, or if none is given, from the serviceName session
    // attribute. It is then stored back, so later detail reloads without a service parameter stay
    // on the same service.
    if(!HASUtil.isProperString(service)){
       service  = (String)session.getAttribute("serviceName");
    }
    session.setAttribute("serviceName",service);

    if (!validateCredentials(pageInfo, true ))
      return getDefaultWithErrors(pageInfo);

    // The repository connection is set on the bean before the load process starts.
    racServices.setRepDBConnection( ClusterUtil.getPrivateRepConnection(pageInfo));
    String callingPage = request.getParameter("detailCallPage");

    if(callingPage == null)
      callingPage = "";


    if (racServices != null)
    {
      racServices.setRefreshTime();
      if(service != null)
         racServices.setSelServiceName(service);

      // Coming from the main page, the list data is already fresh, so only a partial refresh is
      // requested. Any other caller, such as a refresh link, gets a full refresh.
      boolean doFullRefresh =  (! callingPage.equals("main"));
      return processPageLoad(pageInfo, racServices, false, doFullRefresh );
    }
    else
    {
      return getMainPage(pageInfo);
    }
  }

  public String processPageLoad(PageInfo pageInfo,
                                RacServices racServices,
                                boolean loadMainPage,
                                boolean doFullRefresh)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // The bean gets the current page info before the process bean is built from it.
    racServices.setPageInfo(pageInfo);

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    RacServicesProcessBean processBean =
         new RacServicesProcessBean(sc, racServices, loadMainPage, doFullRefresh);
    // Marks the bean as being in a page load, not an operation. onEndProcess then reads the
    // matching flags from the process bean to decide where to go next.
    racServices.setIsOp(false);
    processBean.startPageLoadProcessing();

    if (s_log.isDebugEnabled())
        s_log.debug("RacServicesController:processPageLoad: started page load process....");

    // The process bean is kept in the cached table under its id, and the id goes into the request
    // so the processing page can poll with it through the refresh and endProcess events.
    Hashtable processTable = getProcessTable( pageInfo );
    processTable.put(processBean.getProcessId(), processBean);
    request.setAttribute("processId", processBean.getProcessId());
    return getProcessingPage(pageInfo);
  }

  protected String handleEnable(PageInfo pageInfo)
  {
     // Instance-scope actions from the details page: enable 4, disable 5, start 2, stop 3. They
     // pass false for service scope, so a row must be selected in the instance table.
     return doOperation(pageInfo, 4, false);
  }

  protected String handleDisable(PageInfo pageInfo)
  {
    return doOperation(pageInfo, 5, false);
  }

  protected String handleStart(PageInfo pageInfo)
  {
    return doOperation(pageInfo, 2, false);
  }

  protected String handleStop(PageInfo pageInfo)
  {
    return doOperation(pageInfo, 3, false);
  }

  protected String loadAddServicePage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RacServices racServices = getServicesBean(pageInfo);
    // Input left over from an earlier add is discarded first.
    racServices.resetNewServiceInfo();
        
    // For a policy-managed database the form is not shown yet. A server-group config process runs
    // first, and its onEndProcess branch calls reloadAddServicePage with the result stored on the
    // bean.
    if (racServices.isPolicyManagedDb()){
        request.setAttribute("isDbServiceCentric", "true");
        return processConfigServerGroup(pageInfo, racServices);
    }else{
        request.setAttribute("isDbServiceCentric", "false");
    }
        
    return reloadAddServicePage(pageInfo, true);
  }

  /**
   * bRepopulate is false when the form is shown again after a rejected add or a goto, so the
   * values the user typed are kept.
   */
  protected String reloadAddServicePage(PageInfo pageInfo, boolean bRepopulate)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);

    request.setAttribute("cancelEvent", "cancelAdd");
    // Operation type 7 marks add. doOperation and the not-allowed messages depend on it.
    racServices.setOpType(7);

    if (bRepopulate)
        racServices.populateAddServicePage();

    // A pending bean message, such as a not-allowed warning from doOperation, is copied into this
    // request and then cleared.
    if (racServices.getMsgTitle() != null && racServices.getMsg() != null)
        setMessage(request, racServices.getMsgType(), racServices.getMsgTitle(), racServices.getMsg());

    racServices.resetMsgBox();

    request.setAttribute("addModifyEvent", "doAddService");

    return getAddServicePage(pageInfo);
  }

  /**
   * Returns true and sets a warning in the request when the database is policy-managed and the
   * selected service is the database service, using the modify (8) not-allowed texts. Modify then
   * stops on the main page.
   */
  private boolean isDbService(PageInfo pgInfo){

     boolean retVal = false;
     RacServices racServices = getServicesBean(pgInfo);
     if(racServices.isPolicyManagedDb() && racServices.isDbServiceSelected()){
        String notAllowedMsg = racServices.getNotAllowedMsg(8, true);
        String notAllowedTitle = racServices.getInfoTitle(8);
        setMessage(pgInfo.getServletRequest(), "warning",  notAllowedTitle, notAllowedMsg);
        retVal = true;

     }

     return retVal;

  }
    
  protected String loadModifyServicePage(PageInfo pageInfo)
  {
    // Modify needs a selected service row. On failure validateSelection has already set the
    // redirect.
    if (!validateSelection(pageInfo, 8, true))
      return null;
        
    if(isDbService(pageInfo))
        return getMainPage(pageInfo);
    else
        return reloadModifyServicePage(pageInfo, true, "cancelAdd");
  }

  /**
   * cancelEvent sets where cancel leads: cancelAdd, and so the main list, when the form was opened
   * from the main page, or cancelDetails when opened from details.
   */
  protected String reloadModifyServicePage(PageInfo pageInfo, boolean bRepopulate, String cancelEvent)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);

    request.setAttribute("cancelEvent", cancelEvent);
    racServices.setOpType(8);

    if (bRepopulate)
        racServices.populateModifyServicePage();

    if (racServices.getMsgTitle() != null && racServices.getMsg() != null)
        setMessage(request, racServices.getMsgType(), racServices.getMsgTitle(), racServices.getMsg());

    racServices.resetMsgBox();
    
    // The view receives the policy-managed flag as the string "true" or "false".
    if(racServices.isPolicyManagedDb())
        request.setAttribute("isDbServiceCentric", "true");
    else
        request.setAttribute("isDbServiceCentric", "false");

    request.setAttribute("addModifyEvent", "doModifyService");

    return getModifyServicePage(pageInfo);

  }

  protected String loadRemoveServicePage(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    RacServices racServices = getServicesBean(pageInfo);

    // The operation type is set before validation, so error titles built during validation refer
    // to remove.
    racServices.setOpType(9);

    if (!validateSelection(pageInfo, 9, true))
      return null;

    // When removal is not allowed, the main view is returned within this request. That is why the
    // warning goes straight into the request instead of onto the bean.
    if (!racServices.isOpAllowed(9, true))
    {
      String notAllowedMsg = racServices.getNotAllowedMsg(9, true);
      String notAllowedTitle = racServices.getInfoTitle(9);
      setMessage(request, "warning", notAllowedTitle, notAllowedMsg);
      return "/rac/services/servicesMain";
    }
    
    if (racServices.getMsgTitle() != null && racServices.getMsg() != null)
        setMessage(request, racServices.getMsgType(), racServices.getMsgTitle(), racServices.getMsg());

    racServices.resetMsgBox();
    return getRemoveServicePage(pageInfo);
  }

  /** 
   * redirectToEditSrvPoolPage: forwards to the edit page of the selected server pool.
  */
  protected String redirectToEditSrvPoolPage(PageInfo pageInfo)
  {           

    // The form is bound first so the bean knows which server pool is selected before its edit URL
    // is read.
    onSubmitForm(pageInfo);
    RacServices bean = (RacServices) getBean(pageInfo);
   
    String editSrvPoolUrl = bean.getSelServerPoolEditURL();
   
    setPageForward(pageInfo, new PageForward(editSrvPoolUrl, true));
    return null;
  } 
   
   
  protected   String showTNSServicesStringPage(PageInfo pageInfo)
  {
    // Loads the instance and listener map once per bean before the TNS strings page renders from
    // it.
    setInstancesAndListnerInfo(pageInfo);
    setPageTitle(pageInfo, TNS_STR_PAGE);
      
    return "/rac/services/showServicesTNSString";
  }


  protected String handleAddService(PageInfo pageInfo)
  {
    RacServices racServices = getServicesBean(pageInfo);

    // resetBooleans runs before onSubmitForm, so the submitted form values are applied after the
    // reset.
    racServices.resetBooleans();
    onSubmitForm(pageInfo);

    // Add, modify and remove pass hasInstSelection false, so no table row is required; the form
    // itself names the service.
    return doOperation(pageInfo, 7, true, false);
  }

  protected String handleModifyService(PageInfo pageInfo)
  {
    RacServices racServices = getServicesBean(pageInfo);

    racServices.resetBooleans();
    onSubmitForm(pageInfo);

    return doOperation(pageInfo, 8, true, false);
  }

  protected String handleRemoveService(PageInfo pageInfo)
  {
    RacServices racServices = getServicesBean(pageInfo);

    racServices.resetBooleans();
    onSubmitForm(pageInfo);

    return doOperation(pageInfo, 9, true,  false);
  }

  protected String handleEnableService(PageInfo pageInfo)
  {
     // Service-scope versions of enable, disable, start and stop from the main list. They use the
     // servicesDataSource selection.
     return doOperation(pageInfo, 4, true);
  }

  protected String handleDisableService(PageInfo pageInfo)
  {
    return doOperation(pageInfo, 5, true);
  }

  protected String handleStartService(PageInfo pageInfo)
  {
    return doOperation(pageInfo, 2, true);
  }

  protected String handleStopService(PageInfo pageInfo)
  {
    return doOperation(pageInfo, 3, true);
  }


  /**
   * Shared path for all operations. It validates the selection if one is needed, then checks that
   * the operation is allowed, and then either starts it, shows a confirmation page or sends the
   * user back with a warning.
   */
  private String doOperation(PageInfo pageInfo, int opType, boolean isServiceOp, boolean hasInstSelection)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    RacServices racServices = getServicesBean(pageInfo);

    // When no row selection is needed the check is skipped. When it is needed and fails,
    // validateSelection has already set the message and redirect, and the method falls through to
    // return null.
    if ( (!hasInstSelection) || validateSelection(pageInfo, opType, isServiceOp))
    {
      racServices.setOpType(opType);
      // The type is stored on the bean before isOpAllowed, and the not-allowed texts are built for
      // that type.
      if (racServices.isOpAllowed(opType, isServiceOp))
      {
        // enable, start, add, modify, remove and relocate run without confirmation
        if ( ( opType == 4) ||
             ( opType == 2) ||
             ( opType == 7) ||
             ( opType == 8) ||
             ( opType == 9) ||
             ( opType == 6) )
         {
            return processOperation(pageInfo, racServices, opType, isServiceOp);
         }
         else
         {
           // Every other type, such as disable (5) and stop (3), goes to the confirmation page
           // first. Its okConfirm event then runs onConfirmOp.
           return loadConfPage(pageInfo, opType, isServiceOp);
         }
      }
      else
      {
        // The warning is stored on the bean, not in the request, because most branches below
        // redirect and the next request copies it out.
        String notAllowedMsg = racServices.getNotAllowedMsg(opType, isServiceOp);
        String notAllowedTitle = racServices.getInfoTitle(opType);
        racServices.setMsg(notAllowedMsg);
        racServices.setMsgTitle(notAllowedTitle);
        racServices.setMsgType("warning");

        // Rejected add or modify shows the form again without repopulating it, so the user's input
        // stays. Modify keeps the cancel event the form posted.
        if (opType == 7)
            return reloadAddServicePage(pageInfo, false);
        else  if (opType == 8)
        {
            String cancelEvent = request.getParameter("cancelEvent");
            return reloadModifyServicePage(pageInfo, false, cancelEvent);
        }
        else
        {
           // Other rejected operations redirect to details for instance scope or to main for
           // service scope.
           if ( ! isServiceOp )
           {
             setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
           }
           else
           {
             setPageForward(pageInfo, new PageForward(getMainForwardURL( pageInfo ), true ));
           }
        }

        return null;
      }
    }

    // Reached only when validation failed, which has already set the redirect.
    return null;
  }

  private String doOperation(PageInfo pageInfo, int opType, boolean isServiceOp)
  {
    // Default overload: the operation needs a row selection.
    return doOperation(pageInfo, opType, isServiceOp, true);
  }

  public String loadConfPage(PageInfo pageInfo, int opType, boolean isServiceOp)
  {
    RacServices racServices = getServicesBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Type and scope are kept on the bean, because the confirmation page posts only okConfirm and
    // onConfirmOp reads them back from there.
    racServices.setOpType(opType);
    racServices.setIsServiceOp(isServiceOp);

    // Cancel on the confirmation page goes back to where the operation started: details for
    // instance scope, the main list for service scope.
    if ( ! isServiceOp )
      request.setAttribute("cancelEvent","cancelDetails");
    else
      request.setAttribute("cancelEvent","cancelMain");

    return getConfirmPage(pageInfo);
  }

  public String onConfirmOp(PageInfo pageInfo)
  {
    RacServices racServices = getServicesBean(pageInfo);
    // Runs the operation that loadConfPage stored on the bean.
    return processOperation( pageInfo,
                             racServices,
                             racServices.getOpType(),
                             racServices.isServiceOp());
  }

  public String processOperation(PageInfo pageInfo,
                                 RacServices racServices,
                                 int opType,
                                 boolean isServiceOp)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Builds the operation variant of the process bean and starts it. The flags set on the bean
    // right after are what onEndProcess and the processing page use to word the result.
    RacServicesProcessBean processBean =
         new RacServicesProcessBean(sc, racServices,  opType, isServiceOp);
    racServices.setIsOp(true);
    racServices.setOpType(opType);
    racServices.setIsServiceOp(isServiceOp);
    processBean.startOpProcessing();

    if (s_log.isDebugEnabled())
        s_log.debug("RacServicesController.processOperation: started operation process....");

    Hashtable processTable = getProcessTable( pageInfo );
    processTable.put(processBean.getProcessId(), processBean);
    request.setAttribute("processId", processBean.getProcessId());
    return getProcessingPage(pageInfo);
  }

  public String processConfigServerGroup(PageInfo pageInfo,RacServices racServices)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // The two-argument constructor selects the server-group config variant. onEndProcess
    // recognises it by isConfigServerGroup and continues the add flow.
    RacServicesProcessBean processBean =
         new RacServicesProcessBean(sc, racServices);
    racServices.setIsOp(false);
    processBean.startConfigSrvgrpProcessing();

    if (s_log.isDebugEnabled())
        s_log.debug("RacServicesController.processConfigServerGroup: started status servergroup process....");

    Hashtable processTable = getProcessTable( pageInfo );
    processTable.put(processBean.getProcessId(), processBean);
    request.setAttribute("processId", processBean.getProcessId());
    return getProcessingPage(pageInfo);
  }


  protected Hashtable getProcessTable(PageInfo pageInfo)
  {
    // Created on first use and cached for the session context, then shared by all process types.
    // Entries are removed only in onEndProcess.
    Hashtable processTable = (Hashtable)getCachedObject(pageInfo, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      setCachedObject(pageInfo, "processTable", processTable);
    }
    return processTable;
  }

  public String onProcessPageRefresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The processId parameter comes from the processing page, which got it from the request
    // attribute set when the process started.
    String processId = request.getParameter("processId");
    RacServicesProcessBean processBean = null;
    Hashtable processTable = getProcessTable(pageInfo);
    if (processId != null)
    {
      processBean = (RacServicesProcessBean) processTable.get(processId);
    }

    // While the process runs, the processing page is shown again so that it keeps polling.
    if ( (processBean != null) && (! processBean.processingDone()) )
    {
        return getProcessingPage(pageInfo);
    }
    else
    {
      // When the process is done or the id is unknown, the redirect view is used only if pageName
      // equals the processing page path, here /rac/services/processingPage. Any other value is
      // logged and the details view is returned.
      String pageName = request.getParameter("pageName");
      if (getProcessingPage(pageInfo).equals(pageName))
        return "/rac/services/redirect";
      else
        s_log.error("RacServicesController.onProcessPageRefresh: process is done but redirect page name is not recognized.  No redirect done.");
        return getDetailsPage(pageInfo);
    }
  }

  public String onEndProcess(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    RacServices racServices = getServicesBean(pageInfo);
    boolean isServiceOp = false;

    // A missing or unknown processId ends on the credentials page with the bean message cleared.
    String processId = request.getParameter("processId");
    int opType = 0;

    RacServicesProcessBean processBean = null;
    Hashtable processTable = getProcessTable( pageInfo );
    if (processId != null)
    {
      processBean = (RacServicesProcessBean)processTable.get(processId);
    }

    if ( processBean == null )
    {
      return getDefaultWithErrors( pageInfo );
    }

    if (processBean != null)
    {
      // The entry is removed before the result is handled, so a second endProcess for the same id
      // takes the null branch above.
      processTable.remove(processId);
      boolean hasErr = false;

      // Fetch the error message from the process bean and check error type.
      hasErr = processBean.hasError();
      int errType = processBean.getErrorType();
      String errMsg = processBean.getErrorMsg();
      if (s_log.isDebugEnabled())
        s_log.debug("RacServicesController.onEndProcess: hasErr = " + hasErr + ", errMsg= "+ errMsg + ", errType = " + errType);

      // Only operation processes carry a type and scope. For page loads opType stays 0 and
      // isServiceOp stays false.
      if ( processBean.isOpProcess() )
      {
        opType = processBean.getOpType();
        isServiceOp = processBean.isServiceOp();
      }


      if (! hasErr)
      {
        if ( processBean.isOpProcess() )
        { // success from op call
          String success_msg = racServices.getSuccessMsg(opType, isServiceOp);
          String success_title = racServices.getSuccessTitle(opType);
         
          // For the TNS follow-up operations 20, 21 and 22, the update message built from the
          // process result string is added to the success text.
          if(opType == 20 || opType == 21 || opType == 22)
          {
               success_msg = success_msg + racServices.getTNSUpdateMsg(opType, processBean.getResult().getResultStr());
          }
          
          racServices.setMsg(success_msg);
          racServices.setMsgTitle(success_title);
          racServices.setMsgType("info");
          // When the bean asks for a TNS update, that second process starts here. The message just
          // set is kept on the bean while it runs and is then replaced by the TNS operation's own
          // success text.
          if(racServices.getDoUpdateTNSFile())  {
              return doUpdateTNSServiceStr(pageInfo, opType);
          }
          
          // After an add or its TNS follow-up (20), the add-form input is cleared so the next add
          // starts empty.
          if ( opType == 7 || opType == 20)
          {
                racServices.resetNewServiceInfo();
          }
          
          // Instance operations update the bean's status locally and redirect to details. Service
          // operations start a new main-page load so the list shows the change.
          if (! isServiceOp ){
                    racServices.updateStatus(opType);
                    setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
                    return null;
          }
          else
            return doLoadMain(pageInfo);

        }
        else if (processBean.isMainPage())
        { // success from Load
          // A finished main-page load redirects to noLoadMain, which shows the loaded data and any
          // pending message.
          setPageForward(pageInfo, new PageForward(getMainForwardURL( pageInfo ), true ));
          return null;
        }
        else if(processBean.isConfigServerGroup()) //config servergroup call
        {
             
                // The server-group lookup result is stored after resetting the add input, and the
                // add form is then filled from it.
                SrvctlServiceInfo result = processBean.getResult();
                racServices.resetNewServiceInfo();
                racServices.setSrvgrpServInfo(result);
                return reloadAddServicePage(pageInfo,true);
        }
        else
        {
            // Any other finished load is a detail load.
            setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
            return null;
        }
        

      }
      else // error
      {
        String errBoxMsg = "";
        // The last argument says whether the error came from an operation or from a page load, so
        // the error text can be worded differently.
        if ( processBean.isOpProcess() )
        {
          errBoxMsg = racServices.getErrorMsgForType(errType, errMsg, true);
        }
        else
        {
          errBoxMsg = racServices.getErrorMsgForType(errType, errMsg, false);
        }

        String errBoxTitle = racServices.getErrorTitleForType(errType);
        racServices.setMsg(errBoxMsg);
        racServices.setMsgTitle(errBoxTitle);
        racServices.setMsgType("error");

        // Failed operations redirect just like successful ones, to details or to main, and the
        // message is shown there from the bean.
        if ( processBean.isOpProcess() )
         {
          if( ! isServiceOp )
                setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
          else
                  setPageForward(pageInfo, new PageForward(getMainForwardURL( pageInfo ), true ));
          return null;
        }
        else
        {
              // For failed loads the message also goes into the request. A failed main load
              // returns the credentials view in this request, and getDefaultWithErrors clears the
              // bean copy, so only the request copy is shown. A failed detail load redirects to
              // main, which shows the bean copy.
              setMessage(request, "error",  errBoxTitle, errBoxMsg);
              if ( processBean.isMainPage() )
              {
                    return getDefaultWithErrors(pageInfo);
              }
              else
              {
                    setPageForward(pageInfo, new PageForward(getMainForwardURL( pageInfo ), true ));
                    return null;
               }
        }
      }
    }
    else
    {
       s_log.error("RacServicesController.onEndProcess: processBean is null.");
       return getDetailsPage(pageInfo);
    }
  }

  protected String beginRelocate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    RacServices racServices = getServicesBean(pageInfo);

    int opType = 6 ;
    // Relocate (6) is instance scope and checks the selected row of the instance table.
    if (!validateSelection(pageInfo, opType, false))
      return null;

    SrvctlServiceInfo serviceInfo = racServices.getSelServiceInfo();

    racServices.populateRelocatePage();   

    // The relocate page opens only when there are instances to move to and the selected service is
    // running on the selected instance. Otherwise a warning is stored and the user is sent back to
    // details.
    if (racServices.relocateHasInsts() &&  
        serviceInfo.isInstStarted(racServices.getSelServiceName(), racServices.getSelInstName())) {        
      //Relocate call  
      return getRelocatePage(pageInfo);
    }else {
      String notAllowedMsg = racServices.getNotAllowedMsg(opType, false);
      String notAllowedTitle = racServices.getInfoTitle(opType);
      racServices.setMsg(notAllowedMsg);
      racServices.setMsgTitle(notAllowedTitle);
      racServices.setMsgType("warning");
      setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true));
      return null;
    }
  }

  protected String doRelocate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);
    HttpSession session = request.getSession(true);

    int opType = 6 ;

    // The returned view is ignored. The call sets the page code to RELOCATE_PAGE, which makes
    // validateSelection read relocateTargetDataSource:selected instead of the instance table.
    getRelocatePage(pageInfo);

    if (!validateSelection(pageInfo, opType, false))
      return null;

    return processOperation( pageInfo, racServices, opType, false);
  }

  protected String testConnection(PageInfo pageInfo)
  {
    RacServices racServices = getServicesBean(pageInfo);

    // Test connection is operation 10 and works on the selected service in the main list.
    racServices.setOpType(10);

    if (!validateSelection(pageInfo, 10, true))
      return null;

    if (!racServices.isOpAllowed(10, true))
    {
      // Set error message and return.
      String notAllowedMsg = racServices.getNotAllowedMsg(10, true);
      String notAllowedTitle = racServices.getInfoTitle(10);

      racServices.setMsg(notAllowedMsg);
      racServices.setMsgTitle(notAllowedTitle);
      racServices.setMsgType("warning");

      setPageForward(pageInfo, new PageForward(getMainForwardURL( pageInfo ), true ));
      return null;
    }

    String serviceName = racServices.getServiceName();
    // The service name gets its domain appended before the connection string is looked up.
    serviceName = RacDatabaseUtil.appendDomainToService(ClusterUtil.getRepConnection(pageInfo),
                  racServices.getTargetName(), racServices.getTargetType(), serviceName);

    // The bean's own TNS descriptor is saved, replaced with the service's connection string for
    // the test, and restored afterwards, so later operations keep using the database descriptor.
    racServices.saveTns();
    // get connection string for the service.
    racServices.setTnsDescriptor(RacDatabaseUtil.getConnectionString(ClusterUtil.getRepConnection(pageInfo),
                                racServices.getTargetName(), racServices.getTargetType(), false, serviceName));
    racServices.testConnection();
    racServices.revertTns();
    // The outcome is shown on the main page after the redirect.
    setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo), true ));
    return null;
  }


  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // The bean's cancel URL, taken from a cancelURL request parameter in setRequestAttributes,
    // comes first. The session attribute is the fallback.
    String cancelURL = getServicesBean(pageInfo).getCancelURL();

    // fall back to the cancel URL kept in the session
    if(cancelURL==null || cancelURL.equals(""))
    {
      cancelURL = (String)session.getAttribute("cancelURL");
    }

    // A cancel URL that fails isLocalUrl is dropped, so the code falls back to the target's home
    // page built from the target and type parameters.
    if (cancelURL != null && !isLocalUrl(request, cancelURL))
    {
      cancelURL = null;
    }

    if (cancelURL != null)
    {
        setPageForward(pageInfo, new PageForward(cancelURL, true ));
        return null;
    }
    else
    {
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      cancelURL = RacLinkingUtil.getHomepageURL(request,target, type);
      setPageForward(pageInfo, new PageForward(cancelURL, true ));
      return null;
    }
  }

  /**
   * Returns true if the URL is relative or points to the host serving this request.
   */
  private static boolean isLocalUrl(HttpServletRequest request, String url)
  {
    try
    {
      URI uri = new URI(url);
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
        return !url.startsWith("//");
      String scheme = uri.getScheme();
      String host = uri.getHost();
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
             host != null && host.equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  protected String onCancelToDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
    return null;
  }

  protected String onCancelToMain(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    setPageForward(pageInfo, new PageForward(getMainForwardURL( pageInfo ), true ));
    return null;
  }

  /**
   * Cancelling an add form goes back to the main list.
   */
  protected String onCancelAdd(PageInfo pageInfo)
  {
    return onCancelToMain(pageInfo);
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    RacServices racServices = getServicesBean(pageInfo);
    // The bean is published under racServicesBean for the views.
    request.setAttribute(getDefaultBeanName(pageInfo), getServicesBean(pageInfo));

    request.setAttribute("racServicesMsgBundle",
                         new BundleDataObject(NLSUtil.getBundle(RacServicesMsg.class.getName(), request)));
    request.setAttribute("racCommonMsgBundle",
                         new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));
    request.setAttribute("tipImage", "/em/images/tipicon_status.gif");

    String target = request.getParameter("target");

    if (racServices != null)
    {
      // A numeric, non-zero instNum replaces the bean's block size and is published. A value of 0
      // or a non-number changes nothing and publishes no blockSize. When instNum is absent, the
      // bean's block size is published. For example, instNum=25 sets 25, and instNum=abc does
      // nothing.
      String instNum = request.getParameter("instNum");

      if (instNum != null)
      {
        int blocksize = 0;
        try
        {
          blocksize = Integer.parseInt(instNum);
        }
        catch ( NumberFormatException nfe )
        {
        }
        if (blocksize != 0)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Setting blocksize = " + blocksize);
          request.setAttribute("blockSize", new Integer(blocksize));
          racServices.setBlocksize(blocksize);
        }
      }
      else
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieving blocksize from bean, setting = " + racServices.getBlocksize());
        request.setAttribute("blockSize", new Integer(racServices.getBlocksize()));
      }

      // Set PageInfo object in the racServices object so that null values from
      // credential segment will be retrieved from the cache.
      // Then populate the credentials segment objects.
      racServices.setPageInfo(pageInfo);
      // These attribute names must match the ones populatePageSegmentBeans puts into the request.
      racServices.setCredSegBean("clusterDBHostCreds",
                               (EMCredsSegmentBean) request.getAttribute("RacSrvchostCredSegBean"));
      racServices.setCredSegBean("clusterDBCreds",
                                 (EMCredsSegmentBean) request.getAttribute("RacSrvcdbCredSegBean"));

      racServices.initCreds(target, false);

      request.setAttribute("refreshDetailsDest", request.getRequestURI() + "?event=loadDetails&target=" + URLUtil.encode(racServices.getTargetName()) + "&type=" + racServices.getTargetType());
      request.setAttribute("refreshMainDest", request.getRequestURI() + "?event=loadMain&target=" + URLUtil.encode(racServices.getTargetName()) + "&type=" + racServices.getTargetType());
      request.setAttribute("resourceMgmtURL", request.getContextPath() + "/console/database/instance/rsrcmap?target=" +
                           URLUtil.encode(racServices.getTargetName()) + "&type=" + racServices.getTargetType());
      request.setAttribute("jobClassURL", request.getContextPath() + "/console/database/instance/schr/classes?target=" +
                           URLUtil.encode(racServices.getTargetName()) + "&type=" + racServices.getTargetType());
      request.setAttribute("serverGroupsURL",
                       request.getContextPath()+
                       "/console/has/serverGroups?event=doLoad&target="+
                       URLUtil.encode(racServices.getClusterTargetName())+"&type="+"cluster");

      // Only a non-empty cancelURL replaces the one on the bean. onCancel later checks it with
      // isLocalUrl.
      String cancelURL = request.getParameter("cancelURL");
      if ( cancelURL != null && !cancelURL.equals(""))
        racServices.setCancelURL(cancelURL);
      racServices.setDbVersion(ClusterUtil.getPropValue(pageInfo,
                                                        racServices.getTargetName(),
                                                        racServices.getTargetType(),
                                                        "DBVersion"));
    }

    // Filled again on each request. validateSelection and getNavigatorPath read error and
    // breadcrumb texts from it.
    m_racMsgBundle = NLSUtil.getBundle(RacServicesMsg.class.getName(), request);

    short pageKey = getPageTitle(pageInfo);
    // Help topic chosen by page code. The processing and TNS string pages get none.
    switch (pageKey)
    {
      case MAIN_PAGE :
         Help.setHelpTopic(request, "rac_cs_database_services_page");
         break;
      case LOGIN_PAGE :
         Help.setHelpTopic(request, "rac_cs_database_services_credentials_page");
         break;
      case DETAIL_PAGE :
         Help.setHelpTopic(request, "rac_cs_database_service_detail_page");
         break;
      case RELOCATE_PAGE :
         Help.setHelpTopic(request, "rac_cs_database_service_relocate_page");
         break;
      case ADD_PAGE :
         Help.setHelpTopic(request, "rac_cs_database_create_service_page");
         break;
      case MODIFY_PAGE :
         Help.setHelpTopic(request, "rac_cs_database_edit_service_page");
         break;
      case REMOVE_PAGE :
         Help.setHelpTopic(request, "rac_cs_database_delete_service_page");
         break;
    }

    // The details page needs a target login before its performance link is built. Its parameter
    // list is passed as it stands.
    if (pageKey == DETAIL_PAGE)
    {
       String serviceName = racServices.getServiceName();
       doRacDBTargetLogin(pageInfo);
       String perfPageURL = RacLinkingUtil.getConsumerDetailsURL(4,request.getContextPath(),
                                              "doLoad",
                                              racServices.getTargetName(),
                                              racServices.getTargetType(),
                                              "1",
                                              "15",
                                              serviceName,
                                              "",
                                              "","");

      request.setAttribute("perfPageURL", perfPageURL);
      // Lets the details page open the modify form with cancel leading back to details.
      request.setAttribute("modifyServiceURL", getModifyServiceURL(pageInfo));
    }
  }

  /**
   * Performs the target login for the RAC database target using the DB credential
   * reference held by the services bean, unless a target connection already exists.
   * @param pageInfo
   */
  private void doRacDBTargetLogin(PageInfo pageInfo) {
    Connection connection =  null;
    try {
      RacServices racServices = getServicesBean(pageInfo);  // get the services bean
      EMCredentialReference dbCred = racServices.getCredRef("DBCredRef"); // get the DBcred reference
      if (dbCred != null) {
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext(); // get the current security context
        connection =  EMSecurityContext.getConnection();
        EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(racServices.getTargetName(),
                                                                   racServices.getTargetType(),
                                                                   connection); // get the target info of the database target
        EMTargetLoginService tls =  securityManager.getTargetLoginService(); // target login service
        if(tls.getTargetConnection(racServices.getTargetName(),racServices.getTargetType()) == null){ // log in only if not already done
          tls.doTargetLogin(dbCred, targetInfo); // perform the login
        }
      } else {
        s_log.debug("DB Cred in Rac Services Bean is null , skipping target login");
      }

    } catch (Exception ex) {
      s_log.error(ex.toString(), ex);
    }finally{
      // The connection from the security context is closed even when the target login throws.
      JDBCUtil.close(connection);
    }
  }

  public Class getBeanClass(PageInfo pageInfo)
  {
    return RacServices.class;
  }

  protected String getDefaultBeanName(PageInfo pageInfo )
  {
    return "racServicesBean";
  }

  protected RacServices getServicesBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Every call sets the current page info on the cached bean, so the bean always works with the
    // request being served.
    RacServices racServices =  (RacServices) getBean(pageInfo);
    racServices.setPageInfo(pageInfo);

    return racServices;
  }

  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // The bean is built only once and then comes from the cache. Everything below runs only on
    // first use.
    RacServices servicesObj =
         (RacServices) getCachedObject(pageInfo, getDefaultBeanName( pageInfo ));
    if (servicesObj == null)
    {
      EMConnection conn = ClusterUtil.getRepConnection(pageInfo);
      try
      {
        servicesObj = (RacServices)getBeanClass(pageInfo).newInstance();
        setBeanProperties(pageInfo, servicesObj );
        servicesObj.setPageInfo(pageInfo);
        // When the bean properties give no target name, or give a cluster type, the target and
        // type come from the request. The target is only set when it is a proper string; the type
        // is always taken.
        if( servicesObj.getTargetName()==null || servicesObj.getTargetType().equals("cluster")){
           String typ = pageInfo.getServletRequest().getParameter("type");
           String tgt = pageInfo.getServletRequest().getParameter("target");
           if(HASUtil.isProperString(tgt))
                servicesObj.setTargetName(tgt);
           servicesObj.setTargetType(typ);
        }
        
        // Indexes 1 to 4 of the returned array are read as name, oracle home, agent URL and TNS
        // descriptor, as the next comment states.
        String [] dbProps = DBVerify.getDBProperties(pageInfo,
                                                     servicesObj.getTargetName(),
                                                     servicesObj.getTargetType(), false);

        // 1: db name, 2: oracle home, 3: emd url, 4: tns descriptor
        servicesObj.setDbName(dbProps[1]);
        servicesObj.setOracleHome(dbProps[2]);
        servicesObj.setEmdURL(dbProps[3]);

        servicesObj.setTnsDescriptor(dbProps[4]);
        servicesObj.setLocale(pageInfo.getServletRequest().getLocale());

        conn = ClusterUtil.getRepConnection(pageInfo);
        servicesObj.setHostName(RacTargetUtil.getHostName(conn, servicesObj.getEmdURL()));
        servicesObj.setServicesPerlPath(pageInfo);
        servicesObj.setDBStatePerlPath(pageInfo);

        String clusterName = pageInfo.getServletRequest().getParameter("clusterName");
        // An explicit clusterName parameter comes first. Otherwise the cluster is derived from the
        // database target. The cluster agent URL is fetched only when a usable name results.
        if (clusterName == null || clusterName.length() == 0)
        {
          clusterName = RacDatabaseUtil.getClusterTarget(servicesObj.getTargetName());
        }
        if(HASUtil.isProperString(clusterName))
        {
          servicesObj.setClusterName(clusterName);
          String clusterEmdUrl = ClusterUtil.getEMDFromRep(conn, clusterName,
                                     "cluster");
          servicesObj.setClusterEMDURL(clusterEmdUrl);
        }

        String target = servicesObj.getTargetName();
        // Server pool data for the database is loaded here, once, from the repository.
        DatabaseNServerPools srvPool = new DatabaseNServerPools();
        srvPool.initialize(conn,target);
        servicesObj.setDbNPoolInfo(srvPool);

        servicesObj.setDatabaseType(RacDatabaseUtil.getDatabaseType(conn,target));
        //Setting PDB context
        PDBConstants.FeatureRenderMode mode = TargetUtils.getRenderMode(servicesObj.getTargetName(),servicesObj.getTargetType(),session);
        // Only a single-PDB render mode marks the bean as a PDB context. The PDB name comes from
        // the session's container cache when a current container exists.
        boolean isPdbContext = mode.equals(PDBConstants.FeatureRenderMode.SINGLE_PDB);
        servicesObj.setPdbContext(isPdbContext);
        if(isPdbContext){
          PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(session);
          PluggableDB pdb = cache.getCurrentContainer(servicesObj.getTargetName(),servicesObj.getTargetType());
          if(pdb !=  null){
            servicesObj.setPdbName(pdb.getName());
          }
        }
      }
      catch (Exception e)
      {
        // Any failure is logged. The bean, even if only partly set up, is still cached below, so
        // later requests reuse it.
        RacTargetUtil.logStackTrace(s_log,"ERROR in RacServicesController.getBean(): "+e.toString(), e);
      }
      finally
      {
        JDBCUtil.close(conn);
      }

    }

    if (servicesObj != null)
      setCachedObject(pageInfo, getDefaultBeanName( pageInfo ), servicesObj);
    return servicesObj;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = super.onSubmitForm( pageInfo );

    // Set the selected inst index from the appropriate list.
    String pageKey_s = request.getParameter("pageKey");
    if ( pageKey_s != null)
    {
      // On the details page the instance selection is recorded on every submit, so the bean has it
      // before any handler runs.
      int pageKey = Integer.parseInt(pageKey_s);
      if (pageKey == DETAIL_PAGE)
      {
        // Set the selected instance retrieved from the data source
        getSelectedInstIndex(pageInfo);
      }
    }

    return errors;
  }

  /* Overrides handleGoto to return the page matching the submitted page key.
   */
  protected String handleGoto(PageInfo pageInfo )
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    onSubmitForm(pageInfo);
    onGoto(pageInfo);

    String pageKey_s =  request.getParameter("pageKey");
    // The page the user was on decides what is shown after a goto. Add and modify come back with
    // their input kept, details redirects, and anything else shows the credentials page.
    int pageKey = Integer.parseInt(pageKey_s);

    if ( pageKey == ADD_PAGE )
    {
       return reloadAddServicePage(pageInfo, false);
    }
    else if ( pageKey == MODIFY_PAGE )
    {
       String cancelEvent = request.getParameter("cancelEvent");
       return reloadModifyServicePage(pageInfo, false, cancelEvent);
    }
    else if ( pageKey == DETAIL_PAGE)
    {
        setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
        return null;
    }

    return getDefaultPage(pageInfo);
  }


  private boolean validateSelection(PageInfo pageInfo, int opType, boolean isServiceOp)
  {
    // Returns false after storing an error and setting a redirect. The computed indexes are not
    // returned; the helpers store the selection on the bean as a side effect.
    pageInfo.getServletRequest();
    RacServices racServices = getServicesBean(pageInfo);
    int selectedIndex = 0;
    int selectedInstIndex = 0;
    boolean selInstFound = false;
    try
    {
      // Check for core instance if the current target is part of a policy managed
      // server pool.
      if ((! isServiceOp) && (racServices.getPqHelperEnabled()))
      {
        selectedInstIndex = getSelectedInstIndex(pageInfo);
        selInstFound = true;

        if (racServices.isPqInstance(selectedInstIndex))
        {
          String errTitle = racServices.getErrorTitle(opType);
          racServices.setMsg(m_racMsgBundle.getString("SELECT_CORE_INSTANCE"));
          racServices.setMsgTitle(errTitle);
          racServices.setMsgType("error");
          setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
          return false;
        }
      }

      // Since the UI is done differently for relocate page, we fetch
      // the selection index differently.
      if ((opType == 6) && (getPageTitle(pageInfo) == RELOCATE_PAGE) )
      {
        selectedIndex = getSelectedRelocateTargetIndex(pageInfo);
      }
      else
      {
        if (! isServiceOp )
          selectedIndex = (selInstFound) ? selectedInstIndex : getSelectedInstIndex(pageInfo);
        else
          selectedIndex = getSelectedServicesIndex(pageInfo);
      }
    }
    catch (java.lang.NumberFormatException e)
    {
      String errTitle = racServices.getErrorTitle(opType);
      racServices.setMsg(m_racMsgBundle.getString("SELECT_INSTANCE"));
      racServices.setMsgTitle(errTitle);
      racServices.setMsgType("error");
      if ( ! isServiceOp )
        setPageForward(pageInfo, new PageForward(getDetailForwardURL( pageInfo ), true ));
      else
        setPageForward(pageInfo, new PageForward(getMainForwardURL( pageInfo ), true ));
      return false;
    }
    return true;
  }

  private int getSelectedServicesIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A negative index is only logged and is still stored on the bean.
    int selectedIndex = Integer.parseInt(request.getParameter("servicesDataSource:selected"));
    if (selectedIndex < 0)
      s_log.info("## Error: selectedIndex < 0,  = " + selectedIndex);
    getServicesBean(pageInfo).setSelectedServiceIndex(selectedIndex);
    return selectedIndex;
  }

  private int getSelectedInstIndex(PageInfo pageInfo) throws java.lang.NumberFormatException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int selectedIndex = 0;
    // A missing selection returns 0 and leaves the bean unchanged. A selection of 2, for example,
    // reads the row's instance id from serviceDetailDataSource:instid:2 and stores it on the bean.
    String sel_s = request.getParameter("serviceDetailDataSource:selected");
    if(sel_s != null)
    {
	  selectedIndex = Integer.parseInt(sel_s);
	  if(selectedIndex >=0)
	  {
		String instID = request.getParameter("serviceDetailDataSource:instid:"+selectedIndex);
		getServicesBean(pageInfo).setSelectedInstIndex(instID);
	  }
	  else
	  {
		s_log.info("## Error: selectedIndex < 0,  = " + selectedIndex);
	  }
    }
    return selectedIndex;
  }

  private int getSelectedRelocateTargetIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Same rules as getSelectedServicesIndex, but for the relocation target table.
    int selectedIndex = Integer.parseInt(request.getParameter("relocateTargetDataSource:selected"));
    if (selectedIndex < 0)
      s_log.info("## Error: selectedIndex < 0,  = " + selectedIndex);
    getServicesBean(pageInfo).setSelectedRelocateTargetIndex(selectedIndex);
    return selectedIndex;
  }

  public boolean isLoginRequired( PageInfo pageInfo )
  {
   // Login is not required here; handlers check credentials through validateCredentials and send
   // the user to the credentials page themselves.
   return false;
  }


  /** Returns the controller URL for this page.
   * @param pageInfo the page info for the current request
   * */
  protected String getControllerURI(PageInfo pageInfo)
  {
     String contextPath = pageInfo.getServletRequest().getContextPath();
     // The base for breadcrumb links: context path plus /console/rac/racServices.
     return contextPath + RacServicesControllerPath;
  }


  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();


    String eventName = null;
    String detailCrumb = null;
    RacServices racServices = getServicesBean(pageInfo);

    String clusterName = racServices.getClusterName();
    String dbName = racServices.getTargetName();

    // The cluster name comes from the bean or, if absent, from the target's ClusterName property,
    // so the target links can name the cluster.
    if (clusterName == null)
      clusterName = RacTargetUtil.getPropValue(pageInfo,
                                               racServices.getTargetName(),
                                               racServices.getTargetType(),
                                               "ClusterName");

    if (dbName == null)
      dbName = "";

    RacLinkFactory.addTargetLinks(pageInfo.getServletContext(),
                                  pageInfo.getServletRequest(),
                                  clusterName,dbName,
                                  1,
                                  links);
    short pageKey = getPageTitle(pageInfo);
    // The processing page has no breadcrumbs. The target links built above are discarded.
    if ( pageKey == PROCESS_PAGE )
      return null;

    if  (pageKey == LOGIN_PAGE)
    {
      // Display the Login page.

      Link tmplink = new Link();
      tmplink.setName("Services_Login");
      tmplink.setDestination(getControllerURI(pageInfo) + "?target=" +
                             URLUtil.encode(racServices.getTargetName())  +
                             "&type=" + racServices.getTargetType() +
                             "&event=doLoad");

      tmplink.setText(m_racMsgBundle.getString("SPECIFY_CREDENTIALS_HEADER"));

      links.addElement(tmplink);

    }
    else
    {

      // Going back from details or relocate uses loadMain, which reloads the list. From the other
      // pages noLoadMain reuses the loaded data.
      if ((pageKey == DETAIL_PAGE) || (pageKey == RELOCATE_PAGE))
      {
        eventName = "loadMain";
      }
      else
      {
        eventName = "noLoadMain";
      }


      Link tmplink = new Link();
      tmplink.setName("Services");
      tmplink.setDestination(getControllerURI(pageInfo) + "?target=" +
                             URLUtil.encode(racServices.getTargetName()) +
                             "&type=" + racServices.getTargetType() +
                             "&event=" + eventName  );
      tmplink.setText(m_racMsgBundle.getString("SERVICES_TITLE"));
      links.addElement(tmplink);

      // Create navigation links for the detail page
      if ((pageKey == DETAIL_PAGE) || (pageKey == RELOCATE_PAGE) )
      {

        tmplink = new Link();
        tmplink.setName("Service_Details");
        tmplink.setDestination(getControllerURI(pageInfo) +
                               "?event=noLoadDetails&target=" +
                               URLUtil.encode(racServices.getTargetName()) +
                               "&type=" + racServices.getTargetType());
        detailCrumb = racServices.getDetailHeaderText();
        tmplink.setText(detailCrumb);
        links.addElement(tmplink);

      }


      // Pages below details get a third crumb that reopens the same page through its load event.
      // For example MODIFY_PAGE yields the target links, Services (noLoadMain) and then
      // loadModifyService. This link carries only the event parameter.
      if ((pageKey == RELOCATE_PAGE) || (pageKey == ADD_PAGE) ||
          (pageKey == MODIFY_PAGE) ||  (pageKey == REMOVE_PAGE)   || (pageKey == TNS_STR_PAGE) )
      { // Create the navigation link for the operation.
        String relCrumb = null;
        if (pageKey == RELOCATE_PAGE)
        {
          eventName = "beginRelocate";
          relCrumb =  racServices.getRelocateHeaderText()  ;
        }
        else if (pageKey == ADD_PAGE)
        {
          eventName = "loadAddService";
          relCrumb =  racServices.getAddModifyTitle();
        }
        else if (pageKey == MODIFY_PAGE)
        {
          eventName = "loadModifyService";
          relCrumb =  racServices.getAddModifyTitle();
        }
        else if (pageKey == REMOVE_PAGE)
        {
          eventName = "loadRemoveService";
          relCrumb =  racServices.getRemoveServiceTitle();
        } else if(pageKey == TNS_STR_PAGE){
          eventName = "showAllServicesTNSString";
          relCrumb = racServices.getShowTNSHeaderText();
        }

        tmplink = new Link();
        tmplink.setName("Service_Level2");
        tmplink.setDestination(getControllerURI(pageInfo) +
                               "?event=" + eventName );
        tmplink.setText(relCrumb);
        links.addElement(tmplink);

      }

    }

    Link[] path = new Link[links.size()];

    links.copyInto(path);

    return path;
  }
  
   
  private void setInstancesAndListnerInfo(PageInfo pageInfo)
  {
         RacServices serviceBean = (RacServices) getBean( pageInfo );
         // The map is built only once per bean. Later calls keep whatever is stored, even after a
         // refresh.
         if(serviceBean.getInstsLsnrInfoMap() == null) { //if not set then set
            String target = serviceBean.getTargetName();
            String type = serviceBean.getTargetType();
            // instance name -> listener properties
            HashMap <String, HashMap <String, String >> instsLsnrInfo = RacDatabaseUtil.getDBInstsListenerInfoMap(pageInfo,
                                                                                                                target, type);
            
           ScanInfoBean scanBean =    ClusterUtil.getScanInfo(pageInfo, target, type);
           // For a target behind SCAN, the host and port in every instance's listener entry are
           // replaced with the SCAN name and port, so the generated strings point at SCAN.
           if(scanBean != null ) { // for a SCAN based target use the scan name and port.
                for(HashMap<String, String> lsnrMap : instsLsnrInfo.values())
                {
                       lsnrMap.put("LSNR_HOST_VIP_NAME", scanBean.getScanName());
                       lsnrMap.put("LSNR_PORT", scanBean.getScanPort());
                }
            }
           serviceBean.setInstsLsnrInfoMap(instsLsnrInfo);
         }
  }
  
  // Methods for navigation link
  protected void setPageTitle(PageInfo pageInfo, short s)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Stored per request, so each request must set it before the code that reads it runs.
    request.setAttribute(PAGE_TITLE_KEY, new Short(s));
  }

  protected short getPageTitle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Short s = (Short)request.getAttribute(PAGE_TITLE_KEY);
    // With no code set, the page counts as the login page.
    if ( s == null )
        s = new Short(LOGIN_PAGE);
    return s.shortValue();
  }

  public String getPageHeader(PageInfo pageInfo)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(RacServicesMsg.class.getName(), pageInfo.getServletRequest().getLocale());

    RacServices racServices = getServicesBean(pageInfo);

    short s = getPageTitle(pageInfo);
    // Pages without a case, such as the TNS string page, have no header and return null.
    switch (s)
    {

      case MAIN_PAGE:
           return msgBundle.getString("SERVICES_TITLE");

      case LOGIN_PAGE:
           return msgBundle.getString("SPECIFY_CREDENTIALS_HEADER");

      case DETAIL_PAGE:
           return  racServices.getDetailHeaderText();
      case RELOCATE_PAGE:
           return  racServices.getRelocateHeaderText();
      case PROCESS_PAGE:
           return  racServices.getProcessPageHeader();
      case ADD_PAGE:
           return  racServices.getAddModifyTitle();
      case MODIFY_PAGE:
           return  racServices.getAddModifyTitle();
      case REMOVE_PAGE:
           return  racServices.getRemoveServiceTitle();
    }
          return null;
  }

  protected void populatePageSegmentBeans( HttpServletRequest request, boolean allowPrivateCache )
  {
   try
   {
      // Binds the two credential segments on the page. Returns early when the page has none.
      PageSegmentContext[] pscs = getPageSegmentContexts( request );
      if ( pscs == null )
        return;

      RacServices racServices = (RacServices)getCachedObject(request, "racServicesBean");
      EMCredsSegmentBean hostCredSegBean = null, dbCredSegBean = null;

      // Before the bean exists, new segment beans are made and put into the request under the
      // names setRequestAttributes reads back into the bean. After that the bean's own segment
      // beans are reused, so entered credentials persist.
      if (racServices == null)
      {
         hostCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("clusterDBHostCreds");
         dbCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("clusterDBCreds");


         request.setAttribute("RacSrvchostCredSegBean", hostCredSegBean);
         request.setAttribute("RacSrvcdbCredSegBean", dbCredSegBean);
       }
       else {
           hostCredSegBean = racServices.getCredSegBean("clusterDBHostCreds");
           dbCredSegBean = racServices.getCredSegBean("clusterDBCreds");
      }
      
      
      if ( pscs != null && pscs.length > 0 )
      {
        // The first segment context gets the host credentials and the second the database
        // credentials, so the page must declare its segments in that order.
        pscs[0].setPageSegmentBean( hostCredSegBean );
        pscs[1].setPageSegmentBean( dbCredSegBean );
      }
    }
    catch(Exception e) {
      // Any failure in binding is logged and the page renders without the segment beans.
      s_log.error(" Exception in populatePageSegmentBeans is " + e.toString());
    }
    
  }


  /**
   * Member Variables
   */
   private static Log4jLogger s_log = Log4jLogger.getLogger("db.rac");



}

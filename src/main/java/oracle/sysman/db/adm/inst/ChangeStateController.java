/*
 * Runs a servlet wizard that changes a database instance's run state: startup, shutdown, open, and
 * several restart variants. Each request's "event" parameter is sent by onEvent to a handler.
 * Handlers copy form values into a session-cached ChangeStateObject, validate credentials and
 * input, query the current state, and return a page name or set a page forward. The object is
 * cached under CHANGE_STATE_OBJECT and rebuilt when the requested target name or type changes.
 * Start events reset it. handleFinish starts the change and files the object in a process table by
 * process id; handleRefresh polls that table, then records the outcome for
 * setupRequestToViewChangeStateResults.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.DatabaseHomeController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.audit.DBAuditUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.changeState.ChangeStateObject;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Controller for every change-state page. Most handlers share one flow: copy the form with
 * onSubmitForm, fetch the cached object with getChangeStateObject, then return one of the
 * page-name getters, each of which also sets the header that getPageHeader shows in the navigator
 * path.
 */
public class ChangeStateController extends DBController
{


  /**
   * Cache key of the wizard's ChangeStateObject. getChangeStateObject also publishes the object as
   * a request attribute under the same string, written there as a literal, so page templates can
   * reach it.
   */
  public static final String CHANGE_STATE_OBJECT = "dbChangeStateObject";
  public static final String CHANGE_STATE_OBJECT_TARGET = "dbChangeStateObjectTarget";

  //Keys used to get cached attributes:
  public static final String STATE_CHANGED_ATTR = "stateChange";
  /**
   * These three keys and STATE_CHANGED_ATTR hold the outcome of the last change. handleRefresh
   * writes them into the controller's cache scope and setupRequestToViewChangeStateResults copies
   * them to the request once.
   */
  public static final String STATE_CHANGED_MESSAGE_TYPE_ATTR = "stateChangeMessageType";
  public static final String STATE_CHANGED_MESSAGE_TITLE_ATTR = "stateChangeMessage";
  public static final String STATE_CHANGED_MESSAGE_TEXT_ATTR = "stateChangeText";

  /**
   * Substituted when a request carries no "target" parameter.
   */
  protected static final String DEFAULT_TARGET_NAME = "defaultTarget";

  protected static final Category m_logger = Category.getInstance("em.db.adm.startup");

  /**
   * Returned by getProcessingPage. handleRefresh keeps returning it until the running change
   * reports that processing is done.
   */
  private static String PROCESSING_PAGE_NAME = "/database/instance/changeState/processing";

  private static String REDIRECT_PAGE= "/database/instance/changeState/redirect";

  public ChangeStateController()
  {

  }

  /**
   * Get specify operations page name
   * @param pageInfo
   * @return
   */
  public String getOperationsPage(PageInfo pageInfo)
  {
    // getBean delegates to getChangeStateObject, so this creates the session object when none is
    // cached or the target changed.
    ChangeStateObject changeStateObject = (ChangeStateObject) getBean(pageInfo);
    // The header set here is what getPageHeader later returns for the second breadcrumb link.
    // Every page getter below follows the same pattern of header, help topic, then page name.
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyOperationHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_startup_shutdown_specify_operation_page");
    return "/database/instance/changeState/specifyOperation";
  }

  public String getOperationsPageForStartedState(PageInfo pageInfo)
  {
    // Shown when the instance is started but not mounted, as chosen by
    // getHandleSpecifyOperationsReturnPage.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyOperationHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_startup_shutdown_specify_operation_started_state_page");
    return "/database/instance/changeState/specifyOperationForStartedState";
  }

  public String getOperationsPageForMountedState(PageInfo pageInfo)
  {
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    // Loads the open-resetlogs option before the mounted-state page renders. This also copies the
    // form and resolves the EMD URL as a side effect.
    handleGetDBOpenResetlogsOption(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyOperationHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_startup_shutdown_specify_operation_page");
    return "/database/instance/changeState/specifyOperationForMountedState";
  }


  /**
   * Get current operation page
   * @param pageInfo
   * @return current operation page
   */
  public String getCurrentOperationPage(PageInfo pageInfo)
  {
    // Confirmation page. It is reached directly for shut-down or open instances and after any
    // operation or options page is accepted.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getCurrentOperationHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_change_status_confirmation_page");
    return "/database/instance/changeState/currentOperation";
  }

  /**
   * Get Startup page
   * @param pageInfo
   * @return startup
   */

  public String getStartupPage(PageInfo pageInfo)
  {
    // Advanced startup options. handleAdvanced picks this for shut-down instances and for start
    // targets that are not open-from-mounted.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getStartupOptionsHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_change_status_advanced_startup_options_page");
    return "/database/instance/changeState/startupPage";
  }

  /**
   * Get shutdown options page name.
   * @return shutdown options page name.
   */
  public String getShutdownOptionsPage(PageInfo pageInfo)
  {
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getShutdownOptionsHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_database_change_status_advanced_shutdown_options_page");
    return "/database/instance/changeState/specifyShutdownOptions";
  }

  /**
   * Get open options page name
   * @return open options page name
   */
  public String getOpenOptionsPage(PageInfo pageInfo)
  {
    // No help topic is set here, so the topic from the previous getter in the same request
    // remains.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getOpenOptionsHeader());
    return "/database/instance/changeState/specifyOpenOptions";
  }

  /**
   * Get credentials page name
   * @return  credentials page name
   */
  public String getCredentialsPage(PageInfo pageInfo)
  {
    // Credentials page. It is the first page of every run, and the page returned whenever
    // credential setting or state query fails.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyCredentialsHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_change_status_page");
    return "/database/instance/changeState/specifyCredentials";
  }

  /**
   * Get processing page
   * @return processing page
   */
  public String getProcessingPage(PageInfo pageInfo)
  {
    // Used both right after handleFinish starts a change and on each handleRefresh poll while the
    // change runs.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getActivityHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_startup_shutdown_activity_information_page");
    return PROCESSING_PAGE_NAME;
  }
  
  /**
   * Get web bounce warning page
   * @return web bounce warning page
   */
  public String getWebBounceWarningPage(PageInfo pageInfo)
  {
    // Shown only in embedded console mode, for restarts and shutdowns.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getActivityHeader());
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"oemdba_consens_database_startup_shutdown_activity_information_page_refresh");
    return "/database/instance/changeState/webBounceWarningPage";
  }

  /**
   * Get view last results page name
   * @return view last results page name
   */
  public String getViewLastResultsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
       NLSUtil.getClientLocale(request));
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    // The header depends on the kind of run. Restart flows set toSameState, so they get the
    // restart-specific details header; ordinary state changes get the plain one.
    String pageHeader = "";
    if (!changeStateObject.isToSameState())
    {
      pageHeader = rb.getString("VIEW_UPDATE_DETAILS");
    }
    else
    {
      pageHeader = rb.getString("VIEW_UPDATE_DETAILS_FOR_RESTART_DB");
    }
    changeStateObject.setCurrentHeader(pageHeader);
    Help.setHelpTopic(request,"oemdba_consens_database_change_status_details_page");
    return "/database/instance/changeState/viewLastResults";
  }

  /**
   * Get progress page name
   * @return progress page name
   */
  public String getProgressPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
      NLSUtil.getClientLocale(request));
    // Unlike the other getters, the header here comes straight from the bundle for the client's
    // locale, not from the object.
    changeStateObject.setCurrentHeader(rb.getString("ACTIVITY_HEADER"));
    return "/database/instance/changeState/progress";
  }

  /**
   * Get default page name
   * @return default page name
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    // With no event, the wizard falls back to the generic operations page.
    return getOperationsPage(pageInfo);
  }

  /**
   * Attaches the host and DB credential beans of the change state object
   * to their page segments.
   *
   * @param request servlet request.
   * @param allowPrivateCache defines if private cache usage is allowed.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request,
    boolean allowPrivateCache)
  {
    try {
      // A start event discards the previous run's credential beans and cached object first. That
      // way the segments below are bound to beans of a new, empty run.
      String event = request.getParameter("event");
      if (isStartChangeState(event)) {
        HttpSession session = request.getSession();
        removeCredsBeans(request);
        session.removeAttribute(CHANGE_STATE_OBJECT);
      }

      // Without page segments on this request there is nothing to bind.
      PageSegmentContext[] pscs = getPageSegmentContexts(request);
      if (pscs == null) {
        return ;
      }
      // The cached object is reused when present. Otherwise a temporary one is created that is
      // only placed on the request, not in the cache.
      ChangeStateObject bean = (ChangeStateObject)
        getCachedObject(request, CHANGE_STATE_OBJECT);
      if (bean == null) {
        bean = new ChangeStateObject();
      }
      // Segments are matched by instance name. The host credential segment gets the host bean and
      // the database credential segment gets the database bean; others are left alone.
      for (int i=0; pscs != null && i<pscs.length; i++) {

        if ("changeStateHostCreds".equals(pscs[i].
          getPageSegmentInstanceName())) {
            pscs[i].setPageSegmentBean(bean.getHostCredsBean(request));
        }
        if ("changeStateDbCreds".equals(pscs[i].
          getPageSegmentInstanceName())) {
            pscs[i].setPageSegmentBean(bean.getDbCredsBean(request));
        }
      }
      // Placed on the request so this request's templates see the same object whose beans were
      // bound.
      request.setAttribute(CHANGE_STATE_OBJECT, bean);
    }
    catch (EMCredentialException ex) {
       // A credential failure leaves the remaining segments unbound and is only logged at debug
       // level, so the page still renders.
       if (m_logger.isDebugEnabled()) {
         m_logger.debug("ChangeStateController:populatePageSegmentBeans:",ex);
       }
     }
  }

  /**
   * The method is called by base class.
   *
   * @param pageInfo
   * @see oracle.sysman.db.adm.DBController#setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
   */
  protected void setRequestAttributes(PageInfo pageInfo) {
    // Base attributes first, so the attributes below can override any that share a name.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ChangeStateObject changeStateObject = (ChangeStateObject)getBean(pageInfo);

    if (changeStateObject == null) {
      return;
    }

    try {
      // Bundles are wrapped so templates can look up localized strings by key.
      request.setAttribute("ChangeStateMsgBundle", new BundleDataObject(
        NLSUtil.getBundle(ChangeStateMsg.class.getName(), request)));
      request.setAttribute("DBMsgBundle", new BundleDataObject(
        NLSUtil.getBundle(DBMsg.class.getName(), request)));
      if (changeStateObject == null) {
        changeStateObject = (ChangeStateObject)
          request.getAttribute(CHANGE_STATE_OBJECT);
      }
      if (changeStateObject == null) {
        changeStateObject = new ChangeStateObject();
      }

      // Credential segment beans are exposed for the page. Any exception here, including a
      // credential error, is swallowed, and the rest of the method still runs.
      request.setAttribute("ChangeStateCredDbSegBean",
        changeStateObject.getDbCredsBean(request));

      request.setAttribute("ChangeStateCredHostSegBean",
        changeStateObject.getHostCredsBean(request));
   }
   catch(Exception ex) {
       // no login beans available
   }

    // determine ok event value
    String targetType = request.getParameter("type");
    if ("osm_cluster".equals(targetType)){
      request.setAttribute("okEventValue", "specifyASMInstances");
    }
    else if((changeStateObject.isRestartDBWithInitParameters() ||
             changeStateObject.isRestartDB() ||
             (changeStateObject.getNewArchiveLogMode() != null))) {
      request.setAttribute("okEventValue", "specifyImplicitShutdownOption");
    }
    else {
      request.setAttribute("okEventValue", "specifyOperation");
    }

    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());

    request.setAttribute("confirmationIcon",
       getImagePath(pageInfo,"images/confirmation.gif"));

    // Link to the top sessions page for the same target and type, so sessions can be inspected
    // before a shutdown.
    String browseSessionsUrl =
      LinkingUtil.getTopSessionsURL(request.getContextPath(),
        "doLoad", request.getParameter("target"),
        request.getParameter("type"));

    request.setAttribute("browseSessionsUrl", browseSessionsUrl);

    String targetName = request.getParameter("target");
    // Built like "changeState?event=complete&target=db1&type=oracle_database", using
    // getTargetInfoForLink.
    request.setAttribute("completedUrl",
      "changeState?event=complete"+getTargetInfoForLink(targetName,targetType));

    request.setAttribute("credsBean", changeStateObject);
    
    boolean bDBControlMode = EMServletUtil.isEmbeddedDBConsoleMode();
    // Grid control is assumed whenever the page is not running in embedded console mode.
    request.setAttribute("isGridControl", new Boolean(!bDBControlMode));
    
    // In full console mode the object decides whether advanced options exist. In embedded console
    // mode they are offered only for a startup to open or for a shutdown.
    boolean bIsAdvancedOptionsAvailable = false;
 
    if(!(bDBControlMode)) {
        bIsAdvancedOptionsAvailable = changeStateObject.isAdvancedOptionsAvailable();
    }
    else {
      bIsAdvancedOptionsAvailable = 
          changeStateObject.isToStartupOpen() || changeStateObject.toShutdown();
    }
    
    request.setAttribute("advancedOptionsAvailable", new Boolean(bIsAdvancedOptionsAvailable));
  }

  /**
   * Get or create if it is not exists a ChangeState data base object.
   * @return ChangeStateObject instance.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getChangeStateObject(pageInfo);
  }

  protected ChangeStateObject getChangeStateObject(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Cached per session. A previous run's object is reused unless the checks below discard it.
    ChangeStateObject changeStateObject = (ChangeStateObject)getCachedObject(pageInfo, CHANGE_STATE_OBJECT);


    String targetName = request.getParameter("target");

    //In DB console mode, use the repository database as target unless
    //the repository is a RAC database.
    if (EMServletUtil.isEmbeddedDBConsoleMode()){
      // When no repository connection is available, isRAC stays false and the repository database
      // replaces the requested target.
      boolean isRAC = false;
      EMConnection conn = RacTargetUtil.getRepConnection(pageInfo);
      if (conn != null){
        isRAC = conn.isOptionSupported((short) 2);
      }
      if (!isRAC){
        targetName = DatabaseHomeController.getRepositoryDatabaseName(pageInfo);
      }
    }

    String targetType = request.getParameter("type");
    // The status reported by the repository is only used when a new object is created below.
    String currStatusInRepository = request.getParameter("currentStatus");

    String isRepDown = request.getParameter("isRepDown");
    String defaultStartupMode = request.getParameter("defaultStartupMode");

    // check whether the DBObject we have is specific for this target.  If the
    // target name/type is now different, we need to refresh the DBObject.
    if (  (changeStateObject != null)
        && (targetName != null) && (targetType != null)
        && (  !changeStateObject.getTargetName().equals(targetName)
        || !changeStateObject.getTargetType().equals(targetType)))
    {
      changeStateObject = null;
    }

    if (changeStateObject == null)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug(session.getId() + " - ChangeStateController.getChangeStateObject " +
          "new getChangeStateObject targetName:" + targetName + " targetType:" + targetType);
      }
      // A new object takes its target, type, repository status and client locale from this
      // request. It is cached under two keys so code reading either key sees the same instance.
      changeStateObject = new ChangeStateObject();
      changeStateObject.setTargetName(targetName);
      changeStateObject.setTargetType(targetType);
      changeStateObject.setCurrStatusInRepository(currStatusInRepository);
      changeStateObject.setLocale(NLSUtil.getClientLocale(request));
      setCachedObject(pageInfo, CHANGE_STATE_OBJECT, changeStateObject);
      setCachedObject(pageInfo,"mainEmoBean",changeStateObject);
      // For example, a context path of "/em" gives "/em/console/database/instance/changeState",
      // which getBackURL extends with the event and target parameters.
      changeStateObject.setDefaultControllerURL(
        request.getContextPath() + "/console/database/instance/changeState");
    }
    request.setAttribute("dbChangeStateObject", changeStateObject);


    // Only switches the flag on. A later request without "isRepDown" does not clear it.
    if (isRepDown != null && isRepDown.equals("true")) {
      changeStateObject.setIsRepDown(true);
    }

    // only mount or nomount are accepted as default startup mode
    if(defaultStartupMode != null && (defaultStartupMode.equalsIgnoreCase("mount")
        || defaultStartupMode.equalsIgnoreCase("nomount")))
    {
      changeStateObject.setDefaultStartupMode(defaultStartupMode);
    }
    // A missing or empty event counts as "changeState", so the first entry into the wizard also
    // sets the cancel URL below.
    String event = request.getParameter("event");
    // specify credentials page is showed 1st time
    if (event == null || event.equals(""))
    {
      event = "changeState";
    }
    if (isStartChangeState(event))
    {
      // Em2go requests take the cancel URL only from the session, converted to an Em2go link path.
      if (EMServletUtil.isEm2goApp(request)) {
        changeStateObject.setCancelUrl(Em2goUtil.getEm2goPathForLink(
          (String)session.getAttribute("cancelURL")));
      }
      else {
        String cancelUrl =  request.getParameter("cancelURL");
        if (cancelUrl != null && !isLocalUrl(cancelUrl)) {
          cancelUrl = null;
        }
        if (cancelUrl == null || cancelUrl.equals("")) {
          cancelUrl =
            (String) session.getAttribute("cancelURL");
        }

        // As a last resort the target's homepage is used, also when the URL mentions "sitemap". A
        // URL from the session is not passed through isLocalUrl.
        if (cancelUrl == null || cancelUrl.equals("") ||
          cancelUrl.indexOf("sitemap") > -1)
        {
          cancelUrl =
           LinkingUtil.getHomepageURL(request,
              1, changeStateObject.getTargetName(),
                                            changeStateObject.getTargetType());
        }

        changeStateObject.setCancelUrl(cancelUrl);
      }
    }
    return changeStateObject;
  }

  /**
   * Checks that the given URL has no scheme and no host, so that it
   * points into this application.
   */
  private static boolean isLocalUrl(String url)
  {
    // Builds a normalized copy. Every character at or below the space character is dropped, and
    // backslashes become forward slashes. Both " //h/x" and "\\h\x" therefore become "//h/x"
    // before the checks. The caller must pass a non-null URL; onEvent's caller checks null first.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < url.length(); i++) {
      char c = url.charAt(i);
      if (c > ' ') {
        sb.append(c == '\\' ? '/' : c);
      }
    }
    String u = sb.toString();
    // A leading "//" is a scheme-relative URL that names a host, so it is rejected.
    if (u.startsWith("//")) {
      return false;
    }
    int colon = u.indexOf(':');
    // With no colon there can be no scheme. For example, "/em/console/x" or "page?x=1" is
    // accepted.
    if (colon < 0) {
      return true;
    }
    for (int i = 0; i < colon; i++) {
      char c = u.charAt(i);
      if (c == '/' || c == '?' || c == '#') {
        return true;
      }
    }
    return false;
  }

  protected String getImagePath(PageInfo pageInfo, String image)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // For example, context path "/em" and "images/confirmation.gif" give
    // "/em/images/confirmation.gif".
    return request.getContextPath()+"/"+image;
  }


  /**
   * Handle events.
   * Returns null if the event is not handled.
   *
   * @param  event          the event to handle
   * @param  pageInfo       the page info
   * @return a page to forward to
   * @throws ServletException if a servlet exception occurs
   * @throws IOException      if an I/O exception occurs
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // specify credentials page is showed 1st time
    if (event == null || event.equals(""))
    {
      event = "changeState";
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    // Makes sure a session exists before the cache and credential beans are used.
    request.getSession(true);

    getDefaultPage(pageInfo);

    ChangeStateObject changeStateObject = (ChangeStateObject)getBean(pageInfo);

    // A start event clears the choices of any earlier run on the reused object, so a new run
    // starts with no selected operation or options.
    if (isStartChangeState(event)) {
      changeStateObject.resetAttributes();
    }

    String target = request.getParameter("target");
    if (target == null) {
      target = DEFAULT_TARGET_NAME;
    }

    // Cleared on every event. handleRefresh and handleViewLastResults set it back to "true" when
    // there is an outcome to show.
    setCachedObject(pageInfo, ChangeStateController.class.getName(), STATE_CHANGED_ATTR,"false");

    // Stays null for an event that no branch below handles.
    String destination = null;
    if (event.equals("changeState"))
    {
      destination = handleChangeDBState(pageInfo);
    }
    else if ("submitStartIntermediate".equals(event))
    {
        destination = handleSpecifyOperationsAfterIntermediatePage(pageInfo);
    }
    else if (event.equals("roleSwitch"))
    {
      onSubmitForm(pageInfo);
      destination = getCredentialsPage(pageInfo);
    }
    else if (event.equals("specifyOperation"))
    {
      destination = handleSpecifyOperations(pageInfo);
            
    }
    else if(event.indexOf("credseg_") > -1) {
      destination = getCredentialsPage(pageInfo);
    }
    else if (event.equals("specifyOperationOk"))
    {
      destination = handleSpecifyOperationOk(pageInfo);
    }
    else if (event.equals("operationSpecified"))
    {
      destination = handleOperationSpecified(pageInfo);
    }
    else if (event.equals("displayCurrentOperation"))
    {
      destination = displayCurrentOperation(pageInfo);
    }
    else if (event.equals("specifyImplicitShutdownOption"))
    {
      destination = handleSpecifyImplicitShutdownOption(pageInfo);
    }
    else if (event.equals("advanced"))
    {
      destination = handleAdvanced(pageInfo);
    }
    else if (event.equals("advancedCancelled"))
    {
      destination = handleAdvancedCancelled(pageInfo);
    }
    else if (event.equals("finish"))
    {
      destination = handleFinish(pageInfo);
    }
    else if (event.equals("viewLastResults"))
    {
      destination = handleViewLastResults(pageInfo);
    }
    else if (  event.equals("restartDBWithInitParameters")
      || event.equals("restartDB")
      || event.equals("restartDBForArchiveLogModeChange")
      || event.equals("restartDBWithIPAndChangeArchiveLogMode")
      || event.equals("restartDBWithMountStateSqls")
      || event.equals("restartDBWithIPAndMountStateSqls"))
    {
      // Each restart event returns straight from its own handler, which sets the restart flags and
      // returns the credentials page.
      if (event.equals("restartDBWithInitParameters"))
      {
        return handleRestartDBWithInitParameters(pageInfo);
      }
      else if (event.equals("restartDB"))
      {
        return handleRestartDB(pageInfo);
      }
      else if (event.equals("restartDBForArchiveLogModeChange"))
      {
        return handleRestartDBForArchiveLogModeChange(pageInfo);
      }
      else if (event.equals("restartDBWithIPAndChangeArchiveLogMode"))
      {
        return handleRestartDBWithInitParametersAndChangeArchiveLogMode(pageInfo);
      }
      else if (event.equals("restartDBWithMountStateSqls"))
      {
        return handleRestartDBWithMountedStateSqls(pageInfo);
      }
      else if (event.equals("restartDBWithIPAndMountStateSqls"))
      {
        return handleRestartDBWithInitParametersAndMountedStateSqls(pageInfo);
      }
    }
    else if (event.equals("refresh"))
    {
      return handleRefresh(pageInfo);
    }
    else if (event.equals("specifyASMInstances"))
    {
      return handleSpecifyASMInstances(pageInfo);
    }
    else if (event.equals("startupASM") || event.equals("shutdownASM") ||
             event.equals("startupAllASM") || event.equals("shutdownAllASM"))
    {
      return handleClusterAsmChangeState(pageInfo);
    }
    else if (event.equals("doCommand"))
    {
      return handleDoCommand(pageInfo);
    }
    else if (event.equals("show") || event.equals("hide"))
    {
      return handleShowHideOption(pageInfo);
    }

    return destination;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // No bean returns null instead of an error table.
    Object bean = getBean(pageInfo);

    if (bean == null)
    {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    // First pass copies request parameters into bean properties with matching names and collects
    // conversion errors.
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    String pageName = request.getParameter("pageName");

    // Browsers leave unchecked checkboxes out of a submitted form, so the page's checkbox
    // properties are named for a second pass. Open and startup pages have "readOnly"; startup
    // pages also have "restricted" and "force".
    Vector checkboxNames = new Vector();
    if (pageContainsReadOnlyCheckbox(pageName))
    {
      checkboxNames.addElement("readOnly");
    }
    if (pageContainsRestrictedCheckbox(pageName))
    {
      checkboxNames.addElement("restricted");
      checkboxNames.addElement("force");
    }
    BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);

    return errors;
  }

  protected boolean isStartChangeState(String event)
  {
    // Null counts as not starting. The seven listed events are the ones that begin a new run;
    // handleRequest, populatePageSegmentBeans, getChangeStateObject and onEvent all use this test.
    if (event == null)
    {
      return false;
    }
    if ( event.equals("changeState") ||  event.equals("restartDB")
      || event.equals("restartDBWithInitParameters")
      || event.equals("restartDBForArchiveLogModeChange")
      || event.equals("restartDBWithIPAndChangeArchiveLogMode")
      || event.equals("restartDBWithMountStateSqls")
      || event.equals("restartDBWithIPAndMountStateSqls"))
    {
      return true;
    }
    return false;
  }


  /**
   * Called for the "changeState" event. Prepares the change state object
   * and shows the credentials page.
   *
   * @param  pageInfo  the page info
   * @return the credentials page
   * @throws ServletException if a servlet exception occurs
   * @throws IOException      if an I/O exception occurs
   */

  protected String handleChangeDBState(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    // This fetch also sets the cancel URL, since "changeState" is a start event.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    ServletContext context = pageInfo.getServletContext();
    ConfigManager mgr = ConfigManager.getInstance(context);
    // Repository settings decide whether a SID must be asked for. A RAC repository whose SID is
    // missing, empty or the literal "%EM_REPOS_SID%" makes the page prompt, unless the target is
    // an OSM instance.
    String oracleSid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
    boolean isRac = mgr.getBooleanProperty("oracle.sysman.eml.mntr.emdRepRAC", false);

    // prompt for the SID if the repository is RAC and no SID is configured
    if (isRac && !changeStateObject.getIsOsmInstance() && 
        (oracleSid == null || "".equals(oracleSid) || "%EM_REPOS_SID%".equals(oracleSid)))          
    {
      changeStateObject.setIsPromptSid(true);
    }

    // If an earlier change on this object started, the target connection is refreshed first. That
    // waits five seconds and clears the started flag. Then the session's cached state is dropped.
    // For example, target "db1" of type "oracle_database" uses key "db1oracle_databaseDbState".
    if (changeStateObject.changeStateStarted())
    {
      refreshTargetConnection(pageInfo);
      //Clear the cached DB state of this target in the session.
      String key = targetName+targetType+"DbState";
      session.setAttribute(key, null);
    }
    return getCredentialsPage(pageInfo);
  }

  protected String handleImplicitStartupToSameState(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Shared first step of every restart event. It only ensures a session and returns the
    // credentials page name, which also sets that page's header and help topic.
    request.getSession(true);

    return getCredentialsPage(pageInfo);
  }

  protected String handleSpecifyOperations(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The form is copied first, so credentials typed on the page reach the object before
    // setCredentials reads them.
    onSubmitForm(pageInfo);

    String retParam = null;

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    Hashtable errors = new Hashtable();
    String targetType = request.getParameter("type");

    try
    {
      // no credentials are set for cluster ASM
      if (!"osm_cluster".equals(targetType)) {
          changeStateObject.setCredentials(pageInfo);
      }
    }
    //setting the credentials fails if the user gave none
    catch (EMCredentialException ece) {
        ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
                NLSUtil.getClientLocale(request));
        errors.put("titleText", (rb.getString("ERROR_MESSAGE_TITLE")));
        errors.put("mainText", (rb.getString("CREDS_VALIDATION_ERROR")));
        request.setAttribute("errors", errors);
        return getCredentialsPage(pageInfo);
    }


    // Validates the credentials and queries the current state. On false the errors are already on
    // the request, and the credentials page is shown again.
    boolean retVal = handleGetDBState(pageInfo,errors);

    if (!retVal)
    {
      retParam = getCredentialsPage(pageInfo);
    }
    else
    {
      // A shut-down instance managed by HAS first goes to the intermediate startup-type page. Its
      // submit arrives as "submitStartIntermediate".
      if (  changeStateObject.isManagedByHas()
            && changeStateObject.getCurrentStatus()!=null
            && changeStateObject.isShutdownState())
      {
        changeStateObject.setCurrentHeader(changeStateObject.getStartupTypeHeader());
        retParam = getIntermediatePage(pageInfo);
      }
      else
      {
        retParam = getHandleSpecifyOperationsReturnPage(pageInfo, changeStateObject);
      }
    }
    return retParam;
  }

  /**
   * Controller may get here if return page from /database/instance/changeState/startupIntermediate
   * Decide which page to go to
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  protected String handleSpecifyOperationsAfterIntermediatePage(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    // Starting the whole stack leaves this wizard. The host credential reference goes to the
    // session first, then the request is forwarded to the RAC state controller with the target
    // name URL-encoded. Null is returned because the page forward decides the response.
    if (changeStateObject.isStartWholeStack())
    {
        // invoke racState framework
        String srvctlChangeStateUrl = pageInfo.getServletRequest().getContextPath()
                + "/console/rac/racState?isRepDown=true&target="
                + URLUtil.encode(changeStateObject.getTargetName())
                + "&type=oracle_database&sihaCase=true&event=loadStatus";
        this.setCredsParamsInSession(pageInfo);
        setPageForward(pageInfo, new PageForward(srvctlChangeStateUrl, true));
        return null;
    }
    else{
        // Otherwise the flow continues as if the intermediate page had not been shown.
        return getHandleSpecifyOperationsReturnPage(pageInfo, changeStateObject);
    }
  }

  /***
   * Add creds params in session so that they can be used in subsequent
   * requests which do not have parameters.
   * @param pageInfo
   * 
   */
  private void setCredsParamsInSession(PageInfo pageInfo){
      // Stores the host credential reference under "rac_host_credref_key" for the RAC state pages.
      // Any failure is logged and leaves the attribute unset.
      HttpSession session = pageInfo.getServletRequest().getSession(true);  
      ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
      EMCredentialReference hc = null;
      
      try {
          hc = changeStateObject.getHostCredsBean(pageInfo.getServletRequest()).getCredentialReference();
          session.setAttribute("rac_host_credref_key",hc);
      } catch (Exception ex) {
          m_logger.error(ex,ex);
      }
          
  }
  
  /**
   * determine next page to which controller should redirect based on
   * the current state of the DB.
   * @param pageInfo
   * @param changeStateObject
   * @return
   */
  protected String getHandleSpecifyOperationsReturnPage(PageInfo pageInfo, ChangeStateObject changeStateObject)
  {
    String retParam = null;
    // The target state is set up from the current state before the checks below read it.
    changeStateObject.initializeToState();

    //Shut down or open: go to the current operation page
    if (changeStateObject.isShutdownState() || changeStateObject.isOpenState())
    {
      retParam = getCurrentOperationPage(pageInfo);
    }
    else if ( changeStateObject.isStartedState())
      retParam = getOperationsPageForStartedState(pageInfo);
    else if ( changeStateObject.isMountedState())
      retParam = getOperationsPageForMountedState(pageInfo);
    else
      retParam = getOperationsPage(pageInfo);
    return retParam;
  }

  /**
   * Verifies that an operation was selected.
   *
   * @param  pageInfo  the page info
   * @return the next page
   * @throws ServletException if a servlet exception occurs
   * @throws IOException      if an I/O exception occurs
   */
  protected String handleSpecifyOperationOk(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String retParam = null;

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    // An empty target state means no operation was chosen. The error is shown on the same
    // operations page that matches the current state.
    if (changeStateObject.getToState().equals(""))
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
       NLSUtil.getClientLocale(request));
      errors.put("titleText", (rb.getString("VALIDATION_ERROR")));
      errors.put("mainText", (rb.getString("SELECT_OPERATION")));
      request.setAttribute("errors", errors);

      if ( changeStateObject.isStartedState())
        retParam = getOperationsPageForStartedState(pageInfo);
      else if ( changeStateObject.isMountedState())
        retParam = getOperationsPageForMountedState(pageInfo);
      else
        retParam = getOperationsPage(pageInfo);
    }
    else
    {
      //the following check should only be done for the dataguard case
      if (changeStateObject.isPhysicalStandby() && changeStateObject.getToState().equals("open"  ))
      {
       String msg = changeStateObject.getDGInfoMessage();
       Hashtable infoMsg = new Hashtable();
       infoMsg.put("mainText",msg);
      
      // When the standby flow may proceed, a link to the Data Guard page is added. Its label is a
      // key in both tables: linkMsg maps it to the URL, and infoMsg lists it with an empty value
      // so the page can pair them. The URL carries "event=doLoad" plus the target, type, cmeTarget
      // and cmeType parameters from the request.
      if (changeStateObject.isProceedDG())
      {
        Hashtable linkMsg = new Hashtable();
        HashMap props = new HashMap();
        props.put("event", "doLoad");
        
        String url = ParamUtil.appendParams(
            URLUtil.getURL(  request.getContextPath()
                           + "/console/database/dataguard", props),
                              "target,type,cmeTarget,cmeType", request);
        ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
                NLSUtil.getClientLocale(request));
        String useDG = rb.getString("StartupDB_useDG");
        linkMsg.put(useDG, url);
        infoMsg.put(useDG, "");
        request.setAttribute("linkMsg", linkMsg);
      }
      request.setAttribute("infoMsg", infoMsg);
      }
      retParam = getCurrentOperationPage(pageInfo);
    }
    return retParam;
  }

  protected String displayCurrentOperation(PageInfo pageInfo) {
    // Copies the form so the confirmation page shows the latest choices.
    onSubmitForm(pageInfo);
    return getCurrentOperationPage(pageInfo);
  }
  /**
   * STUB METHOD: Specify asm instance page
   */
  protected String handleSpecifyASMInstances(PageInfo info)
  {
      return "";
  }


  /**
   * STUB METHOD: Cluster ASM change state
   */
  protected String handleClusterAsmChangeState(PageInfo info)
  {
      return "";
  }

  /**
   * STUB METHOD: Do Command
   */
  protected String handleDoCommand(PageInfo info)
  {
      return "";
  }


  /**
   * STUB METHOD: Shows and Hide option
   */
  protected String handleShowHideOption(PageInfo info)
  {
      return "";
  }

  /**
   * Method used to call changeStateObject.getDBState(). It is a wrapper which
   * can prepare variables on the changeStateObject that could in turn be needed
   * by the actual beanmethod getDBState().
   *
   * @param pageInfo
   * @param errors
   * @return
   */

  protected boolean handleGetDBState(PageInfo pageInfo,Hashtable errors)
  {
    // Copies the form and resolves the EMD URL, Oracle home and SID before the state query. A
    // repository connection error is recorded on the object here because errors is non-null.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    setEMDUrl(pageInfo,errors);

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    boolean retVal = false;
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
       NLSUtil.getClientLocale(request));

    boolean bValidationError = false;
    //confirm that if the db user is specified the password is it also
    // still do this for credentials
    if ((changeStateObject.getDbUserName() != null &&
         !changeStateObject.getDbUserName().equals("")  )
         &&
          (changeStateObject.getDbUserPassword() == null ||
           changeStateObject.getDbUserPassword().equals("")  ) )
    {
                errors.put("dbUserPassword", (rb.getString("SPECIFY_FIELD_ERROR")));
                bValidationError = true;
    }
    if (bValidationError)
    {
      errors.put("mainText", (rb.getString("CORRECT_ERROR")));
      // Adds the validation title and publishes the table as the "errors" request attribute.
      errorsTitleSetup(errors,request);
      return false;
    }
    // For a physical standby the OMS Perl path is set before the state query.
    if (changeStateObject.isPhysicalStandby())
    {
      changeStateObject.setOMSPerlPath(pageInfo);
    }
    retVal = changeStateObject.getDBState();
    // A failed query shows the object's result text as the error.
    if (!retVal)
    {
      errors.put("mainText", changeStateObject.getResult());
      errors.put("titleText", rb.getString("ERROR_MESSAGE_TITLE"));
      request.setAttribute("errors", errors);
    }
    else if (changeStateObject.getRepConnectError() != null  &&
             changeStateObject.getCurrentStatus() != null  &&
             changeStateObject.isOpenState() )
    {
      errors.put("titleText", "SQLException");
      errors.put("mainText", changeStateObject.getRepConnectError());
      request.setAttribute("errors", errors);
    }
    else
    {
      try {
        EMCredsSegmentBean hostCredsBean = changeStateObject.getHostCredsBean(request);
        EMCredsSegmentBean dbCredsBean = changeStateObject.getDbCredsBean(request);

        // If we successfully got the DB state (retVal==true) then it means that
        // the user entered credentials are good.  Save them before proceeding.
        if ( retVal && (hostCredsBean != null) && (hostCredsBean.isSaveCredSelected()) )
        {
          saveCredentialReference(hostCredsBean);
        }
        if ( retVal && (dbCredsBean != null) && (dbCredsBean.isSaveCredSelected()) )
        {
          saveCredentialReference(dbCredsBean);
        }

      }
      catch(Exception e)
      {
        m_logger.error(e);
      }
    }

    return retVal;
  }

  /**
   * Save credential reference
   * @param pCredSegmentBean as credential segment bean
   * @throws Exception
   */
  private static void saveCredentialReference(EMCredsSegmentBean pCredSegmentBean)
          throws Exception
  {
      EMSecurityContext sc = null;
      Connection conn = null;
      try
      {
          // Saves the segment's credential reference through the credential service on a security
          // context connection. The segment then returns to edit mode with the same reference.
          EMCredentialReference credRef = pCredSegmentBean.getCredentialReference();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          sc = EMSecurityContext.getSecurityContext();
          conn = EMSecurityContext.getConnection();
          cs.saveCredentialReference(conn,credRef);
          if (pCredSegmentBean != null)
          {
            pCredSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          }
      }
      finally
      {
          // The connection is closed even when saving throws. The exception still reaches the
          // caller.
          JDBCUtil.close(conn);
      }
  }
  /**
   * Method used to call changeStateObject.getDBOpenResetlogsOption(). It is a wrapper which
   * can prepare variables on the changeStateObject that could in turn be needed
   * by the actual bean method.
   *
   * @param pageInfo
   */
  protected boolean handleGetDBOpenResetlogsOption(PageInfo pageInfo)
  {
    // Same preparation as handleGetDBState but without validation. A null errors table means
    // getRepConnection does not record a connection failure on the object.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    setEMDUrl(pageInfo, null);

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    boolean retVal = false;
    ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
                                 NLSUtil.getClientLocale(request));
    retVal = changeStateObject.getDBOpenResetlogsOption();
    return retVal;
  }

  /**
   * If errors table contained something sets a header in that table.
   *
   * @param errors
   * @param request
   */
  protected void errorsTitleSetup(Hashtable errors,HttpServletRequest request)
  {
    // A null or empty table is left alone. Otherwise any existing title is replaced by the generic
    // validation title, and the table is published as "errors".
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", (rb.getString("VALIDATION_ERROR")));
      request.setAttribute("errors", errors);
    }
  }


  protected String handleSpecifyImplicitShutdownOption(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors  = new Hashtable();
    HttpServletRequest request= pageInfo.getServletRequest();

    // OK handler for restart flows. It sets credentials and queries state like
    // handleSpecifyOperations, but skips the operation pages, because a restart keeps the current
    // state as its target.
    onSubmitForm(pageInfo);
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    try
    {
      String targetType = request.getParameter("type");
      // no credentials are set for cluster ASM
      if (!"osm_cluster".equals(targetType)) {
        changeStateObject.setCredentials(pageInfo);
      }
    }
    //setting the credentials fails if the user gave none
    catch (EMCredentialException ece) {
          ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
                  NLSUtil.getClientLocale(request));
          errors.put("titleText", (rb.getString("ERROR_MESSAGE_TITLE")));
          errors.put("mainText", (rb.getString("CREDS_VALIDATION_ERROR")));
          request.setAttribute("errors", errors);
          return getCredentialsPage(pageInfo);
    }
    boolean retVal = handleGetDBState(pageInfo,errors);

    if (!retVal)
    {
      return getCredentialsPage(pageInfo);
    }
    else
    {
      return getCurrentOperationPage(pageInfo);
    }
  }

  protected String handleAdvanced(PageInfo pageInfo)
  {
    String retStr = null;
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    // Restart runs, archive log mode changes included, begin with shutdown options. After that the
    // current state decides: shut down goes to startup options, open goes to shutdown options. For
    // started, mounted or unknown states the target decides. For example, a mounted instance with
    // target open gets the open options page.
    if ((changeStateObject.isRestartDB() || changeStateObject.isRestartDBWithInitParameters()) ||
        (changeStateObject.getNewArchiveLogMode() != null))
    {
      retStr = getShutdownOptionsPage(pageInfo);
    }
    else if (changeStateObject.isShutdownState())
    {
      retStr = getStartupPage(pageInfo);
    }
    else if (changeStateObject.isOpenState())
    {
      retStr = getShutdownOptionsPage(pageInfo);
    }
    else
    {
      if (changeStateObject.toOpen())
      {
        if (changeStateObject.isStartedState() || changeStateObject.isMountedState())
        {
          retStr = getOpenOptionsPage(pageInfo);
        }
        else
        {
          retStr = getStartupPage(pageInfo);
        }
      }
      else if (changeStateObject.toShutdown())
      {
        retStr = getShutdownOptionsPage(pageInfo);
      }
      else
      {
        retStr = getStartupPage(pageInfo);
      }
    }

    return retStr;
  }

  protected String handleOperationSpecified(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String destination = null;

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    //If the user is trying to start up nomount/mount/open the instance,
    //require that they specify a pfile name, unless the
    // "Use default init.ora." radio button is selected,
    //in which case we should not require the pfile name
    if ((changeStateObject.isToStartupNomount() || changeStateObject.isToStartupMount()
          || changeStateObject.isToStartupOpen()) &&
         !changeStateObject.isUseDefaultConfiguration() &&
        (changeStateObject.getPfile() == null || changeStateObject.getPfile().equals("")))
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
        NLSUtil.getClientLocale(request));
      errors.put("titleText", (rb.getString("VALIDATION_ERROR")));
      errors.put("mainText", (rb.getString("SPECIFY_PFILENAME")));
      errors.put("pfile", (rb.getString("SPECIFY_FIELD_ERROR")));
      request.setAttribute("errors", errors);
      // On a missing pfile, handleAdvanced picks which advanced page to show again with the error.
      destination = handleAdvanced(pageInfo);
    }
    else
    {
      destination = getCurrentOperationPage(pageInfo);
    }
    return destination;
  }

  protected String handleAdvancedCancelled(PageInfo pageInfo) throws ServletException, IOException
  {
    // Leaving the advanced page this way avoids the pfile check in handleOperationSpecified
    // failing on the next submit.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    //Fall back to the default configuration for nomount, mount and open
    //when no pfile was given.
    if ((   changeStateObject.isToStartupNomount()
            || changeStateObject.isToStartupMount()
            || changeStateObject.isToStartupOpen())
          && !changeStateObject.isUseDefaultConfiguration()
          && (changeStateObject.getPfile() == null || changeStateObject.getPfile().equals("")))
    {
        changeStateObject.setUseDefaultConfiguration(true);
    }


    return getCurrentOperationPage(pageInfo);
  }

  /**
   * Shows the progress page for a non-blocking db state change.
   *
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  protected String handleWait(PageInfo pageInfo) throws ServletException, IOException
  {
      // Copies the form, then shows progress for a change that runs in the background.
      onSubmitForm(pageInfo);
      return getProgressPage(pageInfo);
  }

  protected String handleFinish(PageInfo pageInfo) throws ServletException, IOException
  {
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // Resolves the EMD URL if it is not already set. If it is still null afterwards, no change is
    // started and the user is sent back to the cancel URL.
    setEMDUrl(pageInfo,null);


      if (changeStateObject.getEMDUrl() != null) {
          // A normal shutdown waits for connected sessions to end. So in enterprise mode this
          // console's own cached connection and login state for the target are dropped first.
          if (changeStateObject.toShutdown() && changeStateObject.getShutdownMode() != null
                  && changeStateObject.getShutdownMode().equalsIgnoreCase("normal")
                  && EMServletUtil.isEnterpriseMode()) {
              closeTargetConnForShutdownNormal(pageInfo);
          }
          // The change runs with the repository connection service. The object is filed in the
          // process table under its process id, which is also put on the request so later refresh
          // requests can find the running object.
          ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
          changeStateObject.setRepositoryConnectionService(connSrv);
          changeStateObject.handleChangeState();
          Hashtable processTable = getProcessTable(pageInfo);
          processTable.put(changeStateObject.getProcessId(), changeStateObject);
          request.setAttribute("processId",changeStateObject.getProcessId());

          // In embedded console mode, restarts and shutdowns get a warning page instead of the
          // processing page. Its refresh URL is just the context path.
          if (EMServletUtil.isEmbeddedDBConsoleMode()
                  && (changeStateObject.isToSameState() || changeStateObject.toShutdown())) {            
              ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
                      NLSUtil.getClientLocale(request));
              String webBounceWarningMsg = "";
              if (changeStateObject.isToSameState()) {
                  webBounceWarningMsg = rb.getString("DB_CONSOLE_RESTART_DB_LABEL");
                  
              } else {
                  webBounceWarningMsg = rb.getString("DB_CONSOLE_SHUTDOWN_DB_LABEL");
              }
              request.setAttribute("webBounceWarningMsg", webBounceWarningMsg);
              request.setAttribute("currentOperationHeader", changeStateObject.getActivityHeader());
              String homeUrl = request.getContextPath();
              request.setAttribute("refreshUrl",homeUrl);
              return getWebBounceWarningPage(pageInfo);
          }
          return getProcessingPage(pageInfo);
      }
      else {
          // Falls back to the target homepage when no cancel URL was set. The credential beans are
          // then dropped.
          String redirectUrl = changeStateObject.getCancelUrl();
          if (redirectUrl == null || redirectUrl.equals("")) {
              redirectUrl = LinkingUtil.getHomepageURL(request,
                      1, changeStateObject.getTargetName(),
                      changeStateObject.getTargetType());

          }
          setPageForward(pageInfo, new PageForward(redirectUrl, true));
          removeCredsBeans(request);
          return null;
      }   
  }
  
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    ChangeStateObject changeStateObject =
      getChangeStateObject(pageInfo);
    // Clears the stop-apply flag before leaving. Then the user goes to the cancel URL or the
    // target homepage, and the credential beans are dropped.
    changeStateObject.setStopApply(false);
    String cancelURL = changeStateObject.getCancelUrl();
        
    if( (cancelURL == null) || ("".equals(cancelURL))){
        cancelURL = LinkingUtil.getHomepageURL(request,
              1, changeStateObject.getTargetName(),
                                            changeStateObject.getTargetType());
    }

    setPageForward(pageInfo, new PageForward(cancelURL, true));
    removeCredsBeans(request);
    return null;
  }

  protected String handleViewLastResults(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String target = request.getParameter("target");

    if (target == null)
      target = DEFAULT_TARGET_NAME;
    // Sets the flag so setupRequestToViewChangeStateResults shows the stored outcome again on the
    // details page.
    setCachedObject(pageInfo, ChangeStateController.class.getName(),
                    STATE_CHANGED_ATTR, "true");
    return getViewLastResultsPage(pageInfo);
  }

  /**
   * Return the process table which holds the change state objects of the
   * running DB processes, keyed by process id.
   *
   * @param pageInfo
   * @return
   */
  protected Hashtable getProcessTable(PageInfo pageInfo)
  {
    // Created lazily and cached under "processTable". Entries are added by handleFinish and
    // removed by handleRefresh once processing is done.
    Hashtable processTable =
      (Hashtable) getCachedObject(pageInfo, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      setCachedObject(pageInfo, "processTable", processTable);
    }
    return processTable;
  }

  /**
   * Handles the refresh action that is triggered during change state
   * processing. This code stores the status of the db change state
   * that is needed by UI and then forwards the control to the cancel
   * url or the target home page.
   *
   * @param  pageInfo       the page info
   * @return the processing page while processing, otherwise null
   * @throws ServletException if a servlet exception occurs
   * @throws IOException      if an I/O exception occurs
   */
  public String handleRefresh(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String processId = request.getParameter("processId");
    ChangeStateObject changeStateObject = null;
    Hashtable processTable = getProcessTable(pageInfo);
    // A missing or unknown processId falls back to the session's current object.
    if (processId != null)
    {
      changeStateObject = ((ChangeStateObject) processTable.get(processId));
    }

    if (changeStateObject == null)
    {
      changeStateObject = getChangeStateObject(pageInfo);
    }


    // While the change is still running, each refresh returns the processing page again, which
    // gives the polling loop.
    if (changeStateObject != null && !changeStateObject.processingDone())
    {
      return getProcessingPage(pageInfo);
    }
    // Once processing is done the entry leaves the process table, except for OSM instances, which
    // stay.
    if (processId != null && !changeStateObject.getIsOsmInstance() && changeStateObject != null && changeStateObject.processingDone())
    {
      processTable.remove(processId);
    }

    String target = request.getParameter("target");

    if (target == null)
      target = DEFAULT_TARGET_NAME;

    // From here on the outcome is recorded for the next page that calls
    // setupRequestToViewChangeStateResults.
    setCachedObject(pageInfo, ChangeStateController.class.getName(),
                    STATE_CHANGED_ATTR, "true");
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
      NLSUtil.getClientLocale (request));

    // auditlog the operation
    if (changeStateObject.isError()) {
      DBAuditUtil.auditLog(request,
           changeStateObject.getTargetName(),
           changeStateObject.getTargetType(),
           changeStateObject.getDbUserName(),
           changeStateObject.getDbUserRole(),
           this.getCurrentOperation(changeStateObject),
           "FAILURE", new Exception(changeStateObject.getResult()));

      setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TYPE_ATTR, "error");
      setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TITLE_ATTR,
                      (rb.getString("ERROR_MESSAGE_TITLE")));

        if (!changeStateObject.isSYSOPER() && (changeStateObject.toStart() || changeStateObject.toMount() || changeStateObject.toOpen()))
        {
            if (changeStateObject.getIsOsmInstance())
            {
                ResourceBundle osmRb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
                setCachedObject(pageInfo, ChangeStateController.class.getName(), STATE_CHANGED_MESSAGE_TEXT_ATTR,
                        osmRb.getString("ERROR_MESSAGE_TEXT_RECOVERY"));
            }
            else
            {
                setCachedObject(pageInfo, ChangeStateController.class.getName(), STATE_CHANGED_MESSAGE_TEXT_ATTR,
                        rb.getString("ERROR_MESSAGE_TEXT_RECOVERY"));
            }
        }
        else
        {
            setCachedObject(pageInfo, ChangeStateController.class.getName(), STATE_CHANGED_MESSAGE_TEXT_ATTR, rb.getString("ERROR_MESSAGE_TEXT"));
        }
    }
    else {
      // auditlog the operation
      DBAuditUtil.auditLog(request,
           changeStateObject.getTargetName(),
           changeStateObject.getTargetType(),
           changeStateObject.getDbUserName(),
           changeStateObject.getDbUserRole(),
           this.getCurrentOperation(changeStateObject),
           "SUCCESS", null);

      setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TYPE_ATTR, "info");
      setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TITLE_ATTR,
                      (rb.getString("UPDATE_MESSAGE_TITLE")));

      if(changeStateObject.isSYSOPER())
      {
        Object[] args = null;
        args = new Object[1];

       // SYSOPER users get a one-argument message naming the target state.
       args[0] = changeStateObject.getToStateStr();
       
   

        MessageFormat msgFmt = null;

       if (changeStateObject.getIsOsmInstance()){
          ResourceBundle osmRb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
            NLSUtil.getClientLocale (request));
          msgFmt = new MessageFormat((osmRb.getString("CHANGE_STATE_SYSOPER_UPDATE_MESSAGE_TEXT")));
       }
       else {
       msgFmt = new MessageFormat((rb.getString("CHANGE_STATE_SYSOPER_UPDATE_MESSAGE_TEXT")));
       }

		
		setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TEXT_ATTR, msgFmt.format(args));
      }
      else if (!changeStateObject.isToSameState())
      {
        Object[] args = null;
        args = new Object[2];

        // For example, a change from the current status to the target state fills {0} with the
        // status and {1} with the target state string.
        args[0] = changeStateObject.getCurrentStatus();
        args[1] = changeStateObject.getToStateStr();
        MessageFormat msgFmt = null;

       if (changeStateObject.getIsOsmInstance()){
          ResourceBundle osmRb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
            NLSUtil.getClientLocale (request));
          msgFmt = new MessageFormat((osmRb.getString("CHANGE_STATE_UPDATE_MESSAGE_TEXT")));
       }
       else {
       msgFmt = new MessageFormat((rb.getString("CHANGE_STATE_UPDATE_MESSAGE_TEXT")));
       }

		
		setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TEXT_ATTR, msgFmt.format(args));
      }
      else if (changeStateObject.getNewArchiveLogMode() != null)
      {
        Object[] args = null;
        args = new Object[1];

        args[0] = changeStateObject.getNewArchiveLogMode();
        MessageFormat msgFmt =
          new MessageFormat((rb.getString("RESTART_DB_ARCHIVELOGMODE_UPDATE_MESSAGE_TEXT")));
		  setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TEXT_ATTR, msgFmt.format(args));
      }
      else if (changeStateObject.isRestartDBWithInitParameters() || changeStateObject.isRestartDB())
      {
       if (changeStateObject.getIsOsmInstance())
       {
          ResourceBundle osmRb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
            NLSUtil.getClientLocale (request));
		  setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_MESSAGE_TEXT_ATTR, osmRb.getString("RESTART_OSM_UPDATE_MESSAGE_TEXT"));
       }
       else {
        setCachedObject(pageInfo, ChangeStateController.class.getName(),
                        STATE_CHANGED_MESSAGE_TEXT_ATTR,
                        (rb.getString("RESTART_DB_UPDATE_MESSAGE_TEXT")));
       }
      }

      else
      {
        setCachedObject(pageInfo, ChangeStateController.class.getName(),
                        STATE_CHANGED_MESSAGE_TEXT_ATTR,
                        (rb.getString("UPDATE_MESSAGE_TEXT")));
      }
    }

    // Refreshes the target connection, which waits five seconds, before the redirect is set. Then
    // the credential beans are dropped.
    refreshTargetConnection(pageInfo);
    String redirectUrl = changeStateObject.getCancelUrl();
    if (redirectUrl == null || redirectUrl.equals(""))
    {
      redirectUrl = LinkingUtil.getHomepageURL(request,
              1, changeStateObject.getTargetName(),
                                            changeStateObject.getTargetType());
    }
    setPageForward(pageInfo, new PageForward(redirectUrl, true));
    removeCredsBeans(request);

    //Re-query the DB state
    changeStateObject.getDBState();

    //Store the DB state of this target in the session.
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String key = targetName+targetType+"DbState";

    if (!changeStateObject.isMountedState() && !changeStateObject.isShutdownState()
      && !changeStateObject.isUnknownState())
    {
      session.setAttribute(key, "OPEN");
    }
    else
    {
      session.setAttribute(key, null);
    }

    return null;
  }

  private String getCurrentOperation(ChangeStateObject changeStateObject){
    // Maps the run to the operation name used for auditing. Restart-like runs are checked first,
    // so a restart that also starts the instance is audited as "DB_RESTART". A run with no
    // restart, startup or shutdown is audited as "DB_NO_OPER".
    String ret = null;

    // get DB_RESTART board
    if (    changeStateObject.isRestartDB()
         || changeStateObject.isRestartDBWithInitParameters()
         || (changeStateObject.getNewArchiveLogMode() != null)
         || (changeStateObject.getMountStateSqls() != null))
    {
      ret = "DB_RESTART";
    }
    // get DB_START board
    else if (changeStateObject.isToStartupNomount() || changeStateObject.isToStartupMount()
            || changeStateObject.isToStartupOpen())
    {
      ret = "DB_START";
    }
    // get DB_SHUTDOWN board
    else if (changeStateObject.toShutdown()){
      ret = "DB_SHUTDOWN";
    }
    else {
      ret = "DB_NO_OPER";
    }

    return ret;
  }

  protected void refreshTargetConnection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    try{
      // Lets the metric collector for the target reconnect. Any exception here is ignored.
      MetricCollectorTarget collTarget = DBUtil.getCollectorTarget(request, target, type);
      if (collTarget != null)
        collTarget.allowReestablishConnection();
    }catch(Exception e){
    }

    EMConnection conn = getEMConnection(pageInfo);
    try{
      if (conn != null){
        // Blocks the request thread for five seconds before refreshing the connection. An SQL
        // failure is only logged at debug level.
        Thread.sleep(5000l);
        conn.refresh();
      }
    }catch(SQLException e){
        if(m_logger.isDebugEnabled())
            m_logger.debug("ChangeStateController.refreshTargetConnection: Target: "+target + "Type: "+type+e, e);
    }catch(InterruptedException e){
        m_logger.error(e,e);
    }
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    // Clears the started flag, so handleChangeDBState does not refresh again until a new change
    // starts.
    changeStateObject.setChangeStateStarted(false);
  }

  /**
   * Return back url.
   * @return back url.
   */
  protected String getBackURL(PageInfo pageInfo) {
    ChangeStateObject changeStateObject =
      getChangeStateObject(pageInfo);
   // Back navigation returns to the "operationSpecified" event on the controller URL, with the
   // target, type, cmeTarget and cmeType parameters copied from the request.
   return ParamUtil.appendParams(
      changeStateObject.getDefaultControllerURL()+"?event=operationSpecified",
        "target,type,cmeTarget,cmeType", pageInfo.getServletRequest());
  }

  /**
   * show Sql
   */
  protected void onShowSql(PageInfo pageInfo)
  throws ServletException, IOException
  {
    pageInfo.getServletRequest();
    // The base class handles the SQL display, then the header is switched to the SQL header.
    super.onShowSql(pageInfo);

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setCurrentHeader(changeStateObject.getSQLHeader());
  }

  protected EMConnection getRepConnection(PageInfo pageInfo,Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    EMConnection repositoryConn = null;
    try
    {
      // Returns null when the service is missing or the connection fails. On failure the message
      // is stored as the object's repository connect error, but only when an errors table was
      // passed and the message is non-null.
      ConnectionService connSrv = (ConnectionService)
        ServiceUtil.getService(session.getServletContext(),
        ConnectionService.class.getName());
      if (connSrv != null)
      {
        repositoryConn = (EMConnection) connSrv.getConnection(request);
      }

    } catch (SQLException e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
         m_logger.error(session.getId() +" -ChangeStateController.getRepConnection SQLException :" + e.getMessage());
      }
      if (errors != null)
      {
        if (e.getMessage() != null)
        {
          ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
          if (changeStateObject != null)
            changeStateObject.setRepConnectError(e.getMessage());
        }
      }
    }
    return repositoryConn;
  }

  protected void setEMDUrl(PageInfo pageInfo,Hashtable errors)
  {
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    // Resolved once per object. Later calls return at once, even after the target's configuration
    // changes.
    if (changeStateObject.getEMDUrl() != null)
    {
      return;
    }
    EMConnection repositoryConn = getRepConnection(pageInfo, errors);
    HttpServletRequest request = pageInfo.getServletRequest();
    // With a repository connection, and a user who is not limited to database administration, the
    // EMD URL and the Oracle home, SID and base are read through the repository. Otherwise the SID
    // and EMD URL come from the console configuration and the home from the "ORACLE_HOME" system
    // property.
    if (repositoryConn != null && !LoginUtil.isDBAdminOnly(pageInfo.getServletContext(),request))
    {
      String emdUrl = EMDLocator.locateEMD(pageInfo.getServletContext(),request,
                                           changeStateObject.getTargetName(),
                                           changeStateObject.getTargetType());

      changeStateObject.setOracleHomeAndSID(changeStateObject.getTargetName(), repositoryConn);
      changeStateObject.setOracleBase(repositoryConn);
      changeStateObject.setEMDUrl(emdUrl);
    } else
    {
      ServletContext context = pageInfo.getServletContext();
      ConfigManager mgr = ConfigManager.getInstance(context);
      String oracleSid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
      String oracleHome = System.getProperty("ORACLE_HOME");
      changeStateObject.setOracleHomeAndSID(oracleHome, oracleSid);
      String emdUrl  = mgr.getProperty("EMD_URL");
      changeStateObject.setEMDUrl(emdUrl);
    }
  }

  protected void initializeCredentialsInfo(PageInfo pageInfo)
  {

  }

  /**
   * A null argument is concatenated as the text "null". For example, a null type gives
   * "&type=null".
   */
  protected static String getTargetInfoForLink(String targetName, String targetType)
  {
    // The name and type are appended URL encoded. For example, "db1" and
    // "oracle_database" give "&target=db1&type=oracle_database".
    return "&target="+(targetName == null ? null : URLUtil.encode(targetName))
      +"&type="+(targetType == null ? null : URLUtil.encode(targetType));
  }

  protected boolean pageContainsReadOnlyCheckbox(String pageName)
  {
    // Only the open options, startup options and startup pages carry the read-only checkbox.
    if (pageName != null &&
      (pageName.equals("/database/instance/changeState/specifyOpenOptions") ||
       pageName.equals("/database/instance/changeState/specifyStartupOptions") ||
             pageName.equals("/database/instance/changeState/startupPage")))
    {
      return true;
    }
    return false;
  }

  protected boolean pageContainsRestrictedCheckbox(String pageName)
  {
    // Only the two startup pages carry the restricted and force checkboxes.
    if (pageName != null &&
        (pageName.equals("/database/instance/changeState/specifyStartupOptions")||
         pageName.equals("/database/instance/changeState/startupPage")))
    {
      return true;
    }
    return false;
  }

  public String handleRestartDBWithInitParameters(PageInfo pageInfo) throws ServletException, IOException
  {
    // Every restart handler takes the credentials page name first and then marks the object. The
    // header is set again at the end because the page getter's header comes from an earlier point.
    String destination = handleImplicitStartupToSameState(pageInfo);
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setRestartDBWithInitParameters(true); // restart db with init parameters needs credentials too
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // The init parameters come from a session attribute set before the restart event and are left
    // in the session. The startup flag is read once and then cleared, so a later restart does not
    // reuse it.
    String initParams = (String)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.restartInitParameters");
    changeStateObject.setInitParametersForStartup(initParams);
    changeStateObject.setToSameState(true);

    String startupFlag = (String) session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.startupFlag");
    if (startupFlag != null)
      changeStateObject.setStartupFlag(startupFlag);
    session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.startupFlag",null);
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyCredentialsHeader());

    return destination;
  }

  public String handleRestartDB(PageInfo pageInfo) throws ServletException, IOException
  {
    String destination = handleImplicitStartupToSameState(pageInfo);
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    changeStateObject.setRestartDB(true); // restart db, not startup after shutdown, needs credentials first
    changeStateObject.setToSameState(true);
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyCredentialsHeader());
    return destination;
  }

  /**
   * Like handleRestartDBWithInitParametersAndChangeArchiveLogMode, but
   * only the archive mode is passed to the change state object.
   *
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  public String handleRestartDBForArchiveLogModeChange(PageInfo pageInfo) throws ServletException,
    IOException
  {
    String destination = handleImplicitStartupToSameState(pageInfo);
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Only the archive log mode is taken from the session, so no restart-with-init-parameters flag
    // is set here.
    String archiveMode = (String)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.restartArchiveMode");

    changeStateObject.setNewArchiveLogMode(archiveMode);
    changeStateObject.setToSameState(true);

    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyCredentialsHeader());

    return destination;
  }


  public String handleRestartDBWithInitParametersAndChangeArchiveLogMode(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String destination = handleImplicitStartupToSameState(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Both values come from session attributes set before this event. Neither is cleared here.
    String archiveMode = (String)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.restartArchiveMode");
    String initParams = (String)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.restartInitParameters");

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setRestartDBWithInitParameters(true);
    changeStateObject.setInitParametersForStartup(initParams);
    changeStateObject.setNewArchiveLogMode(archiveMode);
    changeStateObject.setToSameState(true);


    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyCredentialsHeader());

    return destination;
  }

  public String handleRestartDBWithMountedStateSqls(PageInfo pageInfo) throws ServletException,
    IOException
  {
    String destination = handleImplicitStartupToSameState(pageInfo);
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // The mount-state statements stay in the session. The open flag and open SQL are read when
    // present and then cleared, so a later restart does not reuse them.
    String[] mountStateSqls = (String[])session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.mountStateSqls");
    changeStateObject.setMountStateSqls(mountStateSqls);
    changeStateObject.setToSameState(true);

    Boolean toOpen = (Boolean)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.toOpen");
    if (toOpen != null)
    {
      changeStateObject.setToOpen(toOpen.booleanValue());
    }
    String openSql = (String)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.openSql");
    if (openSql != null)
    {
      changeStateObject.setOpenSql(openSql);
    }

    session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.toOpen",null);
    session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.openSql",null);
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyCredentialsHeader());
    return destination;
  }

  public String handleRestartDBWithInitParametersAndMountedStateSqls(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String destination = handleImplicitStartupToSameState(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String initParams = (String)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.restartInitParameters");
    // Same as handleRestartDBWithMountedStateSqls, plus the init parameters and their restart
    // flag.
    String[] mountStateSqls = (String[])session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.mountStateSqls");

    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    changeStateObject.setRestartDBWithInitParameters(true);
    changeStateObject.setInitParametersForStartup(initParams);
    changeStateObject.setMountStateSqls(mountStateSqls);
    changeStateObject.setToSameState(true);

    Boolean toOpen = (Boolean)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.toOpen");
    if (toOpen != null)
    {
      changeStateObject.setToOpen(toOpen.booleanValue());
    }
    String openSql = (String)session.getAttribute("oracle.sysman.db.adm.inst.ChangeStateController.openSql");
    if (openSql != null)
    {
      changeStateObject.setOpenSql(openSql);
    }

    session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.toOpen",null);
    session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.openSql",null);
    changeStateObject.setCurrentHeader(changeStateObject.getSpecifyCredentialsHeader());
    return destination;
  }

  public static void setupRequestToViewChangeStateResults(PageInfo pageInfo,
                                                          String targetName,
                                                          String targetType)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String target = request.getParameter("target");

    if (target == null)
      target = DEFAULT_TARGET_NAME;
    // Acts only while the flag is "true". It copies the three message attributes to the request
    // and resets the flag, so the message shows once.
    String stateChange =
      (String) getCachedObject(pageInfo, ChangeStateController.class.getName(),
                               STATE_CHANGED_ATTR);
    if (stateChange != null && stateChange.equals("true"))
    {
      request.setAttribute(STATE_CHANGED_ATTR, "true");
      String stateChangeMessageType =
        (String) getCachedObject(pageInfo, ChangeStateController.class.getName(),
                                 STATE_CHANGED_MESSAGE_TYPE_ATTR);
      request.setAttribute(STATE_CHANGED_MESSAGE_TYPE_ATTR,
                           stateChangeMessageType);
      String stateChangeMessage =
      (String) getCachedObject(pageInfo, ChangeStateController.class.getName(),
                               STATE_CHANGED_MESSAGE_TITLE_ATTR);
      request.setAttribute(STATE_CHANGED_MESSAGE_TITLE_ATTR,
                           stateChangeMessage);
      String stateChangeText =
        (String) getCachedObject(pageInfo, ChangeStateController.class.getName(),
                                 STATE_CHANGED_MESSAGE_TEXT_ATTR);
      request.setAttribute(STATE_CHANGED_MESSAGE_TEXT_ATTR, stateChangeText);
      setCachedObject(pageInfo, ChangeStateController.class.getName(),
                      STATE_CHANGED_ATTR, "false");

      Hashtable errors = new Hashtable();
      Hashtable errUrls = new Hashtable();

      // Null title or text becomes an empty string before going into the message box table.
      if (stateChangeMessage == null) {
        stateChangeMessage = "";
      }
      if (stateChangeText == null) {
        stateChangeText = "";
      }

      // The message box table holds titleText and mainText plus each link label with an empty
      // value. msgUrls maps the same labels to their URLs.
      errors.put("titleText", stateChangeMessage);
      errors.put("mainText", stateChangeText);
      ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(),
         NLSUtil.getClientLocale(request));

      String url =  ParamUtil.appendParams(request.getContextPath()
        + "/console/database/instance/changeState?event=viewLastResults&redirect=true&noADSPageRefresh=true",
                                           "target,type,cmeTarget,cmeType",
                                           request);

      errUrls.put(rb.getString("VIEW_DETAILS"),url);
      errors.put(rb.getString("VIEW_DETAILS"),"");
      // The recovery link appears only when the stored text equals the recovery text of this
      // bundle. It points to the recovery page with "event=start" and "startup=true" plus the
      // target link parameters.
      if(stateChangeText.equals(rb.getString("ERROR_MESSAGE_TEXT_RECOVERY"))){
        // offer a link to perform recovery
        HashMap props = new HashMap();
        props.put("event", "start");
        props.put("startup", "true");
        errUrls.put(rb.getString("PERFORM_RECOVERY"),URLUtil.getURL
                     (request.getContextPath()+"/console/database/rec/recovery",props)+
                      getTargetInfoForLink(targetName, targetType));
        errors.put(rb.getString("PERFORM_RECOVERY"),"");
      }
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errUrls);

      request.setAttribute("viewDetailsDest",
                           "changeState?event=viewLastResults" + getTargetInfoForLink(targetName, targetType));
    }
  }

  protected String getPageHeader(PageInfo pageInfo)
  {

    // Returns whatever header the last page getter stored on the object.
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);

    return changeStateObject.getCurrentHeader();
  }


  protected String getIntermediatePage(PageInfo pageInfo)
  {
      Help.setHelpTopic(pageInfo.getServletRequest(),"oemdba_consens_database_startup_shutdown_specify_operation_page");
      return "/database/instance/changeState/startupIntermediate";
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ChangeStateObject changeStateObject = getChangeStateObject(pageInfo);
    // With the repository down there is no navigator path.
    if (changeStateObject.isRepDown())
    {
      return null;
    }
    Vector links = new Vector();
    //Added - related to Tabs
    DBObjectLinkFactory.addTabsInfo(pageInfo,links);

    Link tmplink = new Link();
    tmplink.setName("level1");
     // get the target name and type to be used to build the urls
    String targetName = changeStateObject.getTargetName();
    String targetType = changeStateObject.getTargetType();

    java.text.MessageFormat mf;
    ResourceBundle rb = null;

    // OSM instances take their name from the request and use the OSM header pattern. Everything
    // else uses the database homepage pattern. Either pattern gets the name as its single
    // argument.
    if (targetType != null && targetType.equals("osm_instance"))
    {
        targetName = request.getParameter("target");   // use the target name in the request
      rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
        NLSUtil.getClientLocale(request));
      mf = new java.text.MessageFormat(rb.getString("OSMPAGE_HEADER"));
    }
    else
    {
      rb = ResourceBundle.getBundle(DBMsg.class.getName(),
        NLSUtil.getClientLocale(request));
      mf = new java.text.MessageFormat(rb.getString("HOMEPAGE_HEADER"));
    }

    String[] s = new String[1];
    s[0] = targetName;
    tmplink.setText(mf.format(s));
    String url = "";
     // The relative "database/home" link is used only outside enterprise mode: when not embedded,
     // or when embedded for a user limited to database administration. All other cases link to the
     // target homepage.
     if (  !(EMServletUtil.isEnterpriseMode())
          && (  !EMServletUtil.isEmbeddedDBConsoleMode()
             || LoginUtil.isDBAdminOnly(pageInfo.getServletContext(),request))
            )
      url =  "database/home";
    else
      url = LinkingUtil.getHomepageURL(request,
              1, targetName,targetType);

    tmplink.setDestination(url);
    links.addElement(tmplink);

    // The last link names the current page. It has the header as name and text, and no
    // destination.
    tmplink = new Link();
    String pageHeader = getPageHeader(pageInfo);
    tmplink.setName(pageHeader);
    tmplink.setText(pageHeader);
    links.addElement(tmplink);
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private void closeTargetConnForShutdownNormal(PageInfo pageInfo) {
  	HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    // Drops this session's meta connection for the target and type. An SQL failure is logged, and
    // the login state is reset anyway.
    DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(session);
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");

    try {
      mgr.removeMetaConnection(targetName, type);
    } catch(SQLException e) {
      m_logger.error(e,e);
    }
    LoginController.resetLoginState(request, targetName, type);
  }

  protected void executeChangeState(PageInfo pageInfo) {
  }

  protected void removeCredsBeans(HttpServletRequest request) {
    // Removes both credential segment beans from the session and clears them on the cached object,
    // so the next run builds new ones.
    HttpSession session = request.getSession();
    session.removeAttribute("ChangeStateCredDbSegBean");
    session.removeAttribute("ChangeStateCredHostSegBean");
    ChangeStateObject obj = (ChangeStateObject)
    getCachedObject(request,CHANGE_STATE_OBJECT);
    if (obj != null) {
      obj.nullifyCredsBeans();
     }
  }
  @Override
public PageForward handleRequest(String path, Map properties, Map queryParams,
		ServletContext context, HttpServletRequest req,
		HttpServletResponse res) throws IOException, ServletException {
	  // For start events the session object is created or replaced for the requested target, with
	  // its cancel URL, before the base class handles the request.
	  String event = req.getParameter("event");
	  if (isStartChangeState(event)){
		  PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, req, res);
		  this.getBean(pageInfo);
	  }
	  return super.handleRequest(path, properties, queryParams, context, req, res);
}
}

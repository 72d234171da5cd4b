/*
 * Drives the page that changes which server pools a RAC database runs in, dispatching each request
 * on its "event" parameter. A load creates a ServerPoolsBean cached in the session, checks host
 * credentials (showing a credentials page when they are missing or fail to verify), then runs a
 * pool-load job behind a progress page. Apply validates the shuttle selection and shows a
 * confirmation page; a yes answer copies the selection into the bean and runs a change job behind
 * a second progress page. The finish and fail events of both jobs find the job's exec bean by the
 * processId carried in the progress page's return URL. The credential segment bean is kept in the
 * session under a key that includes the target name, and every handled request ends by putting the
 * bean and help topic on the request.
 */
package oracle.sysman.db.rac;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.ServerPoolsExecBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.ServerPoolsBean;
import oracle.sysman.has.util.HASUtil;

/**
 * Page handler for the change-server-pools flow; it keeps no instance state, so all per-user data
 * lives in the session, the cache manager or the request.
 */
public class RacDBServerPoolsController extends PageHandler
{
  private static final Log4jLogger logger = Log4jLogger.getInstance("em.rac");
  
  /**
   * Request parameter holding the semicolon-separated pool names on the trailing (selected) side
   * of the shuttle, for example "poolA;poolB".
   */
  private static final String SHT_VKEY_TR = "srvPoolList:trailing:items";
  /**
   * Request parameter holding the semicolon-separated pool names on the leading (available) side
   * of the shuttle.
   */
  private static final String SHT_VKEY_LD = "srvPoolList:leading:items";
  /**
   * Query flag appended to the credentials page destination URL, giving
   * ".../rac/RacDBServerPools?procCredInput=true".
   */
  private static final String PROC_CREDS_PAGE  = "procCredInput";
  private static final String DB_SRVPOOL_URL_PART = "/rac/RacDBServerPools";
  /**
   * Session attribute prefix for the credential segment bean; the target name is appended so each
   * database target keeps its own bean.
   */
  public static final String SRVPOOL_CRED_BEAN = "SrvPoolEMCredSegBean";
  /**
   * Key under which the per-session ServerPoolsBean is cached.
   */
  private static final String BEAN_KEY = ServerPoolsBean.class.getName();

  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
  {
    PageForward pgForward = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    // A missing or blank event is treated as doLoad, so a first visit starts the load flow.
    if (!HASUtil.isProperString(event))
    {
      event = "doLoad";
    }

    if ("doLoad".equals(event))
    {
       pgForward = handleLoadEvt(pageInfo);
    }
    else if ("credsOk".equals(event))
    {
       pgForward = handleCredsOkEvt(pageInfo);
    }
    else if ("cancel".equals(event))
    {
      pgForward = handleCancelEvt(pageInfo);
    }
    else if ("poolLoadFinish".equals(event) || "poolLoadFaild".equals(event))
    {
      pgForward = handlePoolLoadFinishEvt(pageInfo);
    }
    else if ("apply".equals(event))
    {
      pgForward = handleApplyEvt(pageInfo);
    }
    else if ("poolChangeFinish".equals(event) || "poolChangeFaild".equals(event))
    {
      pgForward = handlePoolChangeFinishEvt(pageInfo);
    }
    else if ("confirmationYes".equals(event))
    {
      pgForward = doApply(pageInfo);
    }
    else if ("confirmationNo".equals(event))
    {
      pageInfo.setFileName("rac/dbSrvPoolChange");

    }
    else if (event.startsWith("credseg_"))
    {
      BundleDataObject bundle = new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request));
      request.setAttribute("racCommonMsgBundle", bundle);
      request.setAttribute("needDBCredentials", "false"); 
      request.setAttribute("credsDest", RacConstants.CONSOLE_SERVELET_PATH + DB_SRVPOOL_URL_PART + "?" +PROC_CREDS_PAGE +"=true");
      ResourceBundle racMsgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());

      request.setAttribute("credsPageHeader", racMsgBundle.getString("CHANGE_DATABASE_SRVPOOL_CRED_HEADER"));
      request.setAttribute("credsPageDesc", racMsgBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC"));
      
      request.setAttribute("credsCancelEvent", "cancel");
      request.setAttribute("credsOKEvent", "credsOk");
      pageInfo.setFileName("/rac/credentialsSrvp");
    }

    // Runs for every event, including those that return a forward; getBean may rebuild and cache a
    // new bean here if the cached one has expired.
    setRequestAttribute(pageInfo);
    return pgForward;
  }

  /**
   * Returns true when the credentials page must be shown and false once the selected host
   * credentials verified. When populatePageSegmentBeans has just created a new credential segment
   * bean it flags the request, and the page is shown at once without trying to verify anything.
   * Otherwise the credential reference is verified against the repository for the request's target
   * and type and saved when the user chose to save it; any exception leaves the result true and
   * puts its message on the page as an error.
   */
  private boolean loadCredentialPageIfRequired(PageInfo pageInfo, String okEvt)
  {
    boolean credRequired = true;
    HttpServletRequest request = pageInfo.getServletRequest();

    if (request.getAttribute("LOAD_CREDS_PAGE_IMMEDIATE")!=null)
    {
      setCredsAttribRequest(pageInfo, okEvt);
      return true;
    }

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    ServerPoolsBean bean = getBean(pageInfo);

    EMCredsSegmentBean credSegBean = bean.getCredSegBean();
    EMConnection repCon = null;
    EMCredentialReference hostCredsRef = null;
    try
    {
      hostCredsRef = credSegBean.getCredentialReference(true);
      repCon = (EMConnection)Utils.getReposConnection();
      Utils.verifyCredentials(repCon, hostCredsRef, targetName, targetType, NLSUtil.getClientLocale(request));
      if(credSegBean.isSaveCredSelected())
      {
        Utils.saveCredentials(hostCredsRef);
      }

      credRequired = false;
    }
    catch(Exception e)
    {
      RacTargetUtil.logStackTrace(logger,"ERROR in RacDbServerPoolsController.loadCredentialPageIfRequired(): " + e.toString(), e);
      setErrorMsg(request, e.getMessage());
    }
    finally
    {
      // The repository connection is closed whether verification succeeded or threw.
      JDBCUtil.close(repCon);
    }
  
    // The credentials page attributes are set in both outcomes; on success the caller goes on to
    // start the load job and returns its progress-page forward.
    setCredsAttribRequest(pageInfo, okEvt);
    return credRequired;
  }

  /**
   * Puts on the request everything the credentials page reads: the message bundle, header and
   * description, the destination URL, and the cancel and OK event names, then selects that page.
   */
  private void setCredsAttribRequest(PageInfo pageInfo, String okEvt)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
  
    BundleDataObject bundle = new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request));
    request.setAttribute("racCommonMsgBundle", bundle);
    request.setAttribute("needDBCredentials", "false"); 
    request.setAttribute("credsDest", RacConstants.CONSOLE_SERVELET_PATH + DB_SRVPOOL_URL_PART + "?" +PROC_CREDS_PAGE +"=true");
  
    ResourceBundle racMsgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());
    request.setAttribute("credsPageHeader", racMsgBundle.getString("CHANGE_DATABASE_SRVPOOL_CRED_HEADER"));
    request.setAttribute("credsPageDesc", racMsgBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC"));
    
    request.setAttribute("credsCancelEvent", "cancel");
    request.setAttribute("credsOKEvent", okEvt);
    pageInfo.setFileName("/rac/credentialsSrvp");
  }
  /**
   * Handle the load page event
   * @param pgInfo Page information
   * @return Redirction page information
   */
  private PageForward handleLoadEvt(PageInfo pgInfo)
  {
    PageForward pgForward = null;

    createBeanNSetCredInfo(pgInfo);
    if (loadCredentialPageIfRequired(pgInfo,"credsOk"))
    {
      return pgForward;
    }
    
    return loadPoolInfo(pgInfo);
  }

  /**
   * Handle return from credentials page with OK event
   * @param pgInfo Page information
   * @return Redirction page information
   */
  private PageForward handleCredsOkEvt(PageInfo pgInfo)
  {
    PageForward pgForward = null;

    if (loadCredentialPageIfRequired(pgInfo,"credsOk"))
    {
      return pgForward;
    }
    
    return loadPoolInfo(pgInfo);
  }
  
  /**
   * Load server pools information
   * @param pgInfo Page information
   * @return Redirction page information
   */
  private PageForward loadPoolInfo(PageInfo pgInfo)
  {
    PageForward pgForward = null;

    HttpServletRequest request = pgInfo.getServletRequest();
    ResourceBundle msgBundle  =
      ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());

    ServerPoolsBean bean = getBean(pgInfo);
    // Create process bean
    ServerPoolsExecBean execBean = bean.getSrvPoolsLoadExecBean();
    // Registers the exec bean in the bean's map under its id; handlePoolLoadFinishEvt relies on
    // this to resolve the processId.
    bean.setExecBeanInMap(execBean);
    ProcessBean pb = new ProcessBean();
    pb.setProcessingObject(execBean);
    pb.addStep("execute", msgBundle.getString("LOAD_SRV_POOLS")); //NLS i18n
    pb.setPageHeader(msgBundle.getString("CHANGE_DATABASE_SRVPOOL_HEADER")); //NLS i18n
    pb.setPrimaryMessage(msgBundle.getString("LOAD_SRV_POOLS"));
    pb.setSecondaryMessage(" ");
    pb.setReturnURL(RacConstants.CONSOLE_SERVELET_PATH + DB_SRVPOOL_URL_PART + "?processId="+execBean.getId());

    // These names match the branches in handleEvent, which routes both to handlePoolLoadFinishEvt.
    pb.setSuccessEventName("poolLoadFinish");
    pb.setErrorEventName("poolLoadFaild");

    pb.setSelectedGlobalTabOrButton("databaseHome");
    pb.setSelectedGlobalHeader("");
    // The process data must be stored on the request before the progress page forward is built
    // from it.
    pb.storeData(request);

    pgForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);

    return pgForward;
  }
  
  /**
   * Handle pool load finished event
   * @param pgInfo Page information
   * @return Redirction page information
   */
  private PageForward handlePoolLoadFinishEvt(PageInfo pgInfo)
  {
    PageForward pgForward = null;
    // Set before any early return, so even without a processId or on error the change page is what
    // gets shown.
    pgInfo.setFileName("rac/dbSrvPoolChange");

    HttpServletRequest request = pgInfo.getServletRequest();
    String processId = request.getParameter("processId");
    // Without a processId there is no job to read, so the page is shown as it stands.
    if(processId == null || "".equals(processId))
      return pgForward;

    ServerPoolsBean bean = getBean(pgInfo);
    ServerPoolsExecBean execBean = bean.getExecBean(processId);
    // On failure the job output becomes the error message and the bean is not updated.
    if(execBean.isHasError())
    {
      setErrorMsg(request, execBean.getOutput());
      return pgForward;
    }

    if(logger.isDebugEnabled())
    {
      logger.debug("Received pool load finish event with data: " + execBean.getOutput());
    }
    bean.handlePoolLoadFinishEvt(processId);
    pgInfo.setFileName("rac/dbSrvPoolChange");

    return pgForward;
  }
  
  /**
   * Handle pool change finished event
   * @param pgInfo Page information
   * @return Redirction page information
   */
  private PageForward handlePoolChangeFinishEvt(PageInfo pgInfo)
  {
    PageForward pgForward = null;

    HttpServletRequest request = pgInfo.getServletRequest();
    String processId = request.getParameter("processId");
    if(processId == null || "".equals(processId))
      return pgForward;

    ServerPoolsBean bean = getBean(pgInfo);
    ServerPoolsExecBean execBean = bean.getExecBean(processId);
    String output = execBean.getOutput();
    if(execBean.isHasError())
    {
      setErrorMsg(request, output);
      pgInfo.setFileName("rac/dbSrvPoolChange");
      return pgForward;
    }

    pgInfo.setFileName("rac/dbPoolChangeFinish");
    return pgForward;
  }
  
  /**
   * Handle apply event
   * @param pgInfo Page information
   * @return Redirction page information
   */
  private PageForward handleApplyEvt(PageInfo pgInfo)
  {
    PageForward pgForward = null;

    HttpServletRequest request = pgInfo.getServletRequest();
    ResourceBundle msgBundle  =
      ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());
  
    ServerPoolsBean bean = getBean(pgInfo);
    String shuttleTrailStr = request.getParameter(SHT_VKEY_TR);

    boolean errCond = false;
    String errMsg = "";

    /*Validate Value */
    Vector<String> dbPools = null;
    // A missing or whitespace-only selection gives SEL_DB_SRV_POOLS_EMPTY.
    if (shuttleTrailStr != null && !"".equals(shuttleTrailStr.trim()))
    {
      // The names are split and sorted so the comparison with the bean's pools ignores order:
      // "b;a" becomes [a, b], and if the bean already holds [a, b] the apply is rejected as
      // unchanged. doApply sorts the same way before storing them in the bean.
      String[] selPools = shuttleTrailStr.split(";");
      dbPools = new Vector<String>(Arrays.asList(selPools));
      Collections.sort(dbPools);
      // The check for at least one normal pool runs before the unchanged check, so a selection
      // failing both reports SEL_NORMAL_DB_SRV_POOLS_EMPTY.
      if(!ServerPoolsBean.hasNormalPool(dbPools))
      {
        errCond = true;
        errMsg = msgBundle.getString("SEL_NORMAL_DB_SRV_POOLS_EMPTY");
      }
      else if(bean.getDatabaseSrvPools().equals(dbPools))
      {
        errCond = true;
        errMsg = msgBundle.getString("SEL_DB_SRV_POOLS_UNCHANGED");
      }
    }
    else
    {
      errCond = true;
      errMsg = msgBundle.getString("SEL_DB_SRV_POOLS_EMPTY");
    }
    if(errCond)
    {
      setErrorMsg(request, errMsg);
      pgInfo.setFileName("rac/dbSrvPoolChange");
      return pgForward;
    }

    ConfirmationPageData cpData = new ConfirmationPageData();

    ResourceBundle rbd = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    cpData.setQuestionText(rbd.getString("DB_SRVPOOL_CHANGE_CONFIRM_MESSAGE"));
    cpData.setPostQuestionText(rbd.getString("DB_SRVPOOL_CHANGE_CONFIRM_DESC_MESSAGE"));

    // The return URL carries target, type and both raw shuttle strings so the confirmationYes
    // request that reaches doApply can read them back as parameters.
    Hashtable<String,String> parms = new Hashtable<String,String>();
    parms.put("target", bean.getTarget());
    parms.put("type", bean.getType());
    
    parms.put(SHT_VKEY_TR, request.getParameter(SHT_VKEY_TR));
    parms.put(SHT_VKEY_LD, request.getParameter(SHT_VKEY_LD));
    
    String returnURL = URLUtil.getURL(RacConstants.CONSOLE_SERVELET_PATH + DB_SRVPOOL_URL_PART, parms);

    cpData.setReturnURL(returnURL);

    cpData.setSelectedGlobalHeader("");
    cpData.setSelectedGlobalTabOrButton("");

    /* Now store configuration data appropriately so it can be accessed in the response to the
    confirmation page event upon yes/no response. */
    cpData.storeData(pgInfo.getServletRequest());

    pgForward = ConfirmationPageUtils.getPageForward(pgInfo.getServletRequest(), cpData);

    return pgForward;
  }
  
  /**
   * Do change DB pool
   * @param pgInfo Page information
   * @return Redirction page information
   */
  private PageForward doApply(PageInfo pgInfo)
  {
    PageForward pgForward = null;

    HttpServletRequest request = pgInfo.getServletRequest();
    ResourceBundle msgBundle  =
      ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());
  
    ServerPoolsBean bean = getBean(pgInfo);
    String shuttleTrailStr = request.getParameter(SHT_VKEY_TR);

    // update database server pool selections into bean
    Vector<String> dbPools = null;
    String[] selPools = (shuttleTrailStr != null)?shuttleTrailStr.split(";"):new String[0];
    dbPools = new Vector<String>(Arrays.asList(selPools));
    // Sorted to match the order used by the unchanged check in handleApplyEvt.
    Collections.sort(dbPools);
    bean.setDatabaseSrvPools(dbPools);
    
    String shuttleLeadStr = request.getParameter(SHT_VKEY_LD);
    // The available pools are stored in their shuttle order, without sorting.
    String[] availPools = (shuttleLeadStr != null)?shuttleLeadStr.split(";"):new String[0];
    Vector<String> freePools = new Vector<String>(Arrays.asList(availPools));
    bean.setAvailSrvPools(freePools);

    ServerPoolsExecBean execBean = bean.getDBSrvPoolsChangeExecBean();
    // Registered under its id so handlePoolChangeFinishEvt can find it through the processId in
    // the return URL.
    bean.setExecBeanInMap(execBean);
    
    ProcessBean pb = new ProcessBean();
    pb.setProcessingObject(execBean);
    pb.addStep("execute", msgBundle.getString("UPDATE_DB_SRV_POOLS")); //NLS i18n
    pb.setPageHeader(msgBundle.getString("CHANGE_DATABASE_SRVPOOL_HEADER")); //NLS i18n
    pb.setPrimaryMessage(msgBundle.getString("UPDATE_DB_SRV_POOLS"));
    pb.setSecondaryMessage(" ");
    pb.setReturnURL(RacConstants.CONSOLE_SERVELET_PATH + DB_SRVPOOL_URL_PART + "?processId="+execBean.getId());
    pb.setSuccessEventName("poolChangeFinish");
    pb.setErrorEventName("poolChangeFaild");

    pb.setSelectedGlobalTabOrButton("databaseHome");
    pb.setSelectedGlobalHeader("");
    pb.storeData(request);
    pgForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);

    return pgForward;
  }
  
  /**
  * Handle cancel event, loads initial page
  * @param pageInfo    Page information
  * @return page forward
  */
  protected PageForward handleCancelEvt(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServerPoolsBean bean = getBean(pageInfo);

    String cancelURL = bean.getReturnUrl();

    String targetName = bean.getTarget();
    // The key uses the bean's target, not the request parameter used when the attribute was
    // stored.
    request.getSession().removeAttribute(SRVPOOL_CRED_BEAN + targetName);

    if(!Utils.isValidStringValue(cancelURL))
    {
      cancelURL = RacLinkingUtil.getHomepageURL(request, bean.getTarget(),bean.getType());
    }

    return new PageForward(cancelURL, true);
  }

  /**
   * Creates a bean whose isRepDown flag is the only property copied from the request. When the
   * repository is flagged as down the bean initializes without a connection; otherwise it
   * initializes from a repository connection for the request's target database.
   */
  private ServerPoolsBean createNInitBean(PageInfo pageInfo)
  {
    ServerPoolsBean bean = new ServerPoolsBean();

    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable<String, String> err = new Hashtable<String, String>();

    // set from request first
    Vector<String> repDownParam = new Vector<String>(1);
    repDownParam.add("isRepDown");
    BeanUtil.setPropertiesFromRequest(bean, req, err, repDownParam);

    // if cleared the property control was unregistered and we initialize with repDown
    if (bean.isRepDown())
    {
      bean.init();
    }
    else
    {
      // Only taken when the repository is not flagged as down; the connection is opened just for
      // init.
      Connection conn = ClusterUtil.getRepConnection(pageInfo);
      String dbTarget = req.getParameter("target");

      // initialize
      try
      {
        bean.init(conn,  dbTarget);
      }
      finally
      {
        try
        {
          // The connection is closed in a finally block, so it is released even if init
          // throws.
          conn.close();
        }
        catch (Exception ex)
        {
          logger.error("Unexpected exception while closing repository connection: " + ex.getMessage());
        }
      }
    }

    return bean;
  }

  /**
   * Returns the ServerPoolsBean cached for this session, building, initializing and caching a new
   * one when the cache no longer holds it.
   */
  private ServerPoolsBean getBean(PageInfo pgIn)
  {
    CacheManager cache = (CacheManager)ServiceUtil.getService(pgIn.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = pgIn.getServletRequest().getSession();

    ServerPoolsBean bean = (ServerPoolsBean)cache.getCachedObject(session, BEAN_KEY);
    // If cache has expired, create the bean.
    if (null == bean)
    {
      bean = createBeanNSetCredInfo(pgIn);      
    }

    return bean;
  }
  
  /**
   * Builds a new bean, attaches the session's credential segment bean for the request's target
   * when there is one, and caches it for the session, replacing any earlier bean under the same
   * key.
   */
  private ServerPoolsBean createBeanNSetCredInfo(PageInfo pgIn)
  {
    CacheManager cache = (CacheManager)ServiceUtil.getService(pgIn.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = pgIn.getServletRequest().getSession();

    //use manager so can have per session data
    ServerPoolsBean bean = createNInitBean(pgIn);

    EMCredsSegmentBean credSegBean;
    String targetName = pgIn.getServletRequest().getParameter("target");
    
    // The segment bean is created by populatePageSegmentBeans and stored under the prefix plus the
    // target name.
    credSegBean = (EMCredsSegmentBean)session.getAttribute(SRVPOOL_CRED_BEAN + targetName);
      
    // attach the credential segment bean from the session, if there is one
    try
    {
      if(credSegBean != null) 
      {
        bean.setCredSegBean(credSegBean);
      }
    }
    catch(Exception ex)
    {
      logger.error(ex,ex);
    }

    cache = (CacheManager)ServiceUtil.getService(pgIn.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Cache the bean:
    cache.setCachedObject(session, BEAN_KEY, bean, Long.MAX_VALUE);

    return bean;
  }
  
  /**
   * The JSP reads the bean from the SRVPOOLSBEAN attribute.
   */
  private void setRequestAttribute(PageInfo pageInfo)
  {
    ServerPoolsBean bean = getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request,"rac_cs_change_server_pools");
    request.setAttribute("SRVPOOLSBEAN", bean);
  }

  /** 
   * Helper method sets the error message on the request so that it can be
   * seen on a jsp page
   * @param    request Httpservlet request .
   * @param    errMsg error message
   */
  private void setErrorMsg(HttpServletRequest request, String errMsg)
  {
    // A null message leaves any earlier message in place; otherwise each call replaces the message
    // box on the request.
    if (errMsg == null)
    {
      return;
    }
    
    Hashtable<String, String> errors = new Hashtable<String, String>();
    errors.put("mainText", errMsg);
    request.setAttribute("msgBox", errors);
    request.setAttribute("messageType", "error");
  }
  
  /**
  * Override the method so that we can load the needed data for the page
  * segment and set it back into page context.
  * @param request HttpServletRequest
  * @param allowPrivateCache boolean
  */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    EMCredsSegmentBean credSegBean = null;
    String targetName = request.getParameter("target");
    request.getParameter("type");
      
    try
    {
      PageSegmentContext[] pscs = getPageSegmentContexts(request);
      // With no segment contexts on the page there is nothing to populate, and no bean is created.
      if (pscs == null)
        return;

      HttpSession session = request.getSession();
      credSegBean = (EMCredsSegmentBean)session.getAttribute(SRVPOOL_CRED_BEAN + targetName);
      if(credSegBean == null)
      { // instantiate segment
        // Not in cache, create the cred bean.
        try
        {
          // The segment edits host credentials in the TARGETS stripe, can search by credential set
          // or name, and allows new credentials to be entered.
          credSegBean = EMCredentialObjectFactory.createCredsSegmentBean("SrvPoolHostCreds");
          credSegBean.setStripeName("TARGETS");

          credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          credSegBean.setSearchByCredSet(true);
          credSegBean.setSearchByCredName(true);
          credSegBean.setNewCredAllowed(true);
          credSegBean.setAuthenticatingTargetType("host");
          credSegBean.setTarget(targetName,"rac_database");

          EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
          credSegBean.setActivity(activity);

          credSegBean.applyInputSettings();
          
          //setting LOAD_CREDS_PAGE_IMMEDIATE as true so that user need not have to go
          //any other page and the page is immediately loaded
          request.setAttribute("LOAD_CREDS_PAGE_IMMEDIATE","true");
        }
        catch (EMCredentialException ex)
        {
          logger.error(ex,ex);
        }
        // Add the bean to the session
        session.setAttribute(SRVPOOL_CRED_BEAN+targetName, credSegBean);
      }
      if (pscs != null && pscs.length > 0)
      {
        pscs[0].setPageSegmentBean(credSegBean);
      }
    }
  
    catch(Exception e)
    {
      logger.error(" Exception in StateChangeController.populatePageSegmentBeans  is "+e.toString());
    }
  }

  /**
   * Get the URL that can loads the change server pool page for given database.
   * @param request the current request
   * @param dbTargetName name of the database target
   * @return URL of the change server pool page
   */
  public static String getChangeDbServerPoolURL(HttpServletRequest request, String dbTargetName)
  {
    // Builds a link that starts the flow with doLoad for the given RAC database; for target "orcl"
    // the query holds target=orcl, type=rac_database and event=doLoad, in whatever order the map
    // yields them.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("target", dbTargetName);
    params.put("type", "rac_database");
    params.put("event", "doLoad");
    return URLUtil.getURL(
        request.getContextPath() + "/console" + DB_SRVPOOL_URL_PART, params);
  }

}

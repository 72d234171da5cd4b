/*
 * Drives the pages for a broker-managed standby database configuration. The target is resolved
 * from the request or the session, and one ConfigBean is kept in the controller cache under
 * "configBean". handleEvent gates each request, and onEvent then dispatches it to handlers that
 * create or resume a state bean for removal, property edits, reset, verify, role change,
 * conversion or protection-mode changes. Long operations run inside those state beans, while later
 * "refresh" requests poll checkForErrors and processingDone and finally redirect to the overview.
 * Messages survive those redirects as cached objects such as "DGCreateError", "DGCreateCancel",
 * "infoMsg" and "confirmation", which later renders read and then remove.
 */
package oracle.sysman.db.dg;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectBean;
import oracle.sysman.db.dg.util.ConnectException;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.LsbySkipTxn;
import oracle.sysman.db.dg.util.StandbyInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.StatusReport;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;

/**
 * Overrides the BaseController hooks for bean lookup, property binding, navigation, request
 * attributes and event dispatch. Handlers reach the shared ConfigBean through getBean, which
 * returns null when no target can be resolved from the request or the session, so each handler
 * inherits that null case.
 */
public class DataguardController extends BaseController
{

  public static final String dgRedirectPage = "/console/database/dataguard";
  /**
   * Page identifiers handed to StandbyUtil.mapHelpPage and compared by substring with
   * pageInfo.getFileName() in getNavigatorPath. Changing a value changes both the page that is
   * rendered and which breadcrumb label is chosen for it.
   */
  public static final String overviewPage           = "database/dataguard/dataguardConfig";
  public static final String confirmPage            = "database/dataguard/dataguardConfirm";
  public static final String confirmRemovePage      = "database/dataguard/removeObject";
  public static final String editDatabasePage       = "database/dataguard/editDatabase";
  public static final String editPrimaryPage        = "database/dataguard/editPrimaryProps";
  public static final String editStandbyPage        = "database/dataguard/editStandbyProps";
  public static final String editCommonPage         = "database/dataguard/editCommonProps";
  public static final String editProtModePage       = "database/dataguard/editProtMode";
  public static final String editProtSRLPage        = "database/dataguard/editProtSRL";
  public static final String editProtConfirmUpgradePage = "database/dataguard/editProtConfirmUpgrade";
  public static final String editProtConfirmDowngradePage = "database/dataguard/editProtConfirmDowngrade";
  public static final String editAfoModePage        = "database/dataguard/editAfoMode";
  public static final String afoFlashbackPage       = "database/dataguard/afoFlashback";
  public static final String afoObserverPage        = "database/dataguard/afoObserver";
  public static final String afoFSFOThresholdTuningAdvisorPage = "database/dataguard/fsfoThresholdTuningAdvisor";
  public static final String afoEditFailoverConditionsPage = "database/dataguard/editFailoverConditions";
  public static final String addLsbySkip            = "database/dataguard/addLsbySkip";
  public static final String confirmVerifyPage      = "database/dataguard/confirmVerify";
  public static final String perfOverview           = "database/dataguard/dataguardPerf";
  public static final String perfOverviewR2         = "database/dataguard/dataguardPerfR2";
  public static final String logSummaryPage         = "database/dataguard/logSummary";
  public static final String failoverPage           = "database/dataguard/failover";
  public static final String failoverRedirectPage           = "database/dataguard/failoverRedirect";
  public static final String switchoverPage         = "database/dataguard/switchover";
  public static final String dgConnectPage          = "database/dataguard/dglogin";
  public static final String processingPage         = "database/dataguard/processing";
  public static final String redirectPage         = "database/dataguard/dgRedirect";
  public static final String confirmReinstatePage   = "database/dataguard/confirmReinstate";
  public static final String confirmConvertPage     = "database/dataguard/confirmConvert";
  public static final String confirmRTQPage       = "database/dataguard/confirmRTQ";

  /**
   * Cache and request keys. CONFIRMATION is both a cache key and a request attribute name.
   * REMOVE_CONFIG is cached next to a confirmation so that setRequestAttributes keeps that
   * confirmation for one more render; doRemoveDBOrConfig sets both when a configuration removal
   * completes.
   */
  public static final String CONFIRMATION       = "confirmation";
  public static final String INFORMATION        = "info";
  public static final String REMOVE_CONFIG      = "remove_config";

  // Role change events
  public static final String SO_EVENT        = "switchover";
  public static final String FO_EVENT        = "failover";
  public static final String CO_EVENT        = "convert";
  /**
   * Answers from the restart prompt are routed to handleEditDB. There, CANCELLED_RESTART_EVENT
   * redirects back to the editDatabase event and clears the state bean, and the other two are
   * passed on to EditDBBean.handleEditDB.
   */
  public static final String CONFIRMED_RESTART_NOW_EVENT   = "restartNow";
  public static final String CONFIRMED_RESTART_LATER_EVENT   = "restartLater";
  /**
   * In handleConvert, CONFIRMED_CO_EVENT, PROCEED_TO_CO_EVENT and CHECK_FLASH_REC_CO_EVENT go
   * straight to the ConvertBean. CO_EVENT and FINAL_CO_EVENT first run the convert pre-checks
   * against the selected standby, and only a bean that passes them becomes the state bean.
   */
  public static final String CONFIRMED_CO_EVENT = "agreeConvert";
  public static final String PROCEED_TO_CO_EVENT = "proceedToConvert";
  public static final String FINAL_CO_EVENT = "finalConvert";
  public static final String CHECK_FLASH_REC_CO_EVENT = "checkFlashRecArea";
  public static final String CANCELLED_CO_EVENT = "cancelConvert";
  public static final String CANCELLED_RESTART_EVENT = "cancelRestart";
  /**
   * handleEvent lets this event through even without a valid bean or connection, and onEvent
   * rebuilds the ConfigBean before handling it. handleFailoverRedirect builds its redirect URL
   * with this event after switching the request's target and type to the standby.
   */
  public static final String FO_EVENT_STANDBY = "failoverFromStandby";

  /**
   * Values of the pageName request parameter. A "refresh" (or a "SkipProcPage" for the first two)
   * carrying one of these is routed back to the matching processing logic in onEvent, and
   * handleEditProt reloads the selected database after the reinstate processing page.
   */
  public static final String REINSTATE_PROC_PAGE   = "reinstateProcPage";
  public static final String FAILOVER_PROC_PAGE    = "failoverProcPage";
  public static final String SWITCHOVER_PROC_PAGE  = "switchoverProcPage";
  public static final String EDIT_PROT_PROC_PAGE   = "editProtPage";
  public static final String EDIT_AFO_PROC_PAGE    = "editAfoPage";

  // Other
  public static final String AFO_FORCE_DISABLE     = "afoForceDisable";
  public static final String REINSTATE             = "reinstate";

  /**
   * Cache key for a table of error links. handleEditProt stores it on EditProtDone, and
   * handleCompletedEvent copies the request's "errorUrls" into it. onDoLoad shows it, with the
   * errors left uncleaned, only when "DGCreateError" is cached as well.
   */
  public static final String ERROR_URLS       = "DG_ERROR_URLS";

  /**
   * Reassigned from the request's client locale by initBundle. getBean (when it builds a bean),
   * setRequestAttributes and several handlers call initBundle before reading them. They are
   * instance fields, so they hold whichever locale was loaded last.
   */
  public ResourceBundle m_DGBundle = null;
  public ResourceBundle m_DBBundle = null;

  /**
   * Prefix of session keys for per-target connections. refreshSession stores the connection under
   * this prefix plus the target name plus the type; for example target "db1" with type
   * "oracle_database" gives the class name followed by "db1oracle_database". reconnect also caches
   * a failed connection under the bare prefix.
   */
  private static final String EMCONNECTION_ATTR = EMConnection.class.getName();

  // Finds active standby creation jobs on a single instance target
  private static final String CHECK_FOR_JOB_SQL =
        "select distinct(Job.job_name), JobSumm.target_name from " +
        "GC$JOB_EXECUTION_PARAMETERS p, MGMT$JOB_EXECUTION_HISTORY JobSumm,MGMT$JOBS Job where " +
        "Job.job_id=JobSumm.job_id AND " +
        "JobSumm.job_id=p.job_id AND " +
        "JobSumm.execution_id=p.execution_id AND " +
        "JobSumm.target_name=? AND " +
        "Job.job_type='DGCreateStandby' AND " +
        "JobSumm.state_cycle IN('SCHEDULED','RUNNING','UNKNOWN')" ;

  // Finds active standby creation jobs on any member of a RAC database
  private static final String CHECK_FOR_JOB_SQL_ON_RAC =
          "select distinct(Job.job_name),JobSumm.target_name from " +
          "GC$JOB_EXECUTION_PARAMETERS p, MGMT$JOB_EXECUTION_HISTORY JobSumm,MGMT$JOBS Job where " +
          "Job.job_id=JobSumm.job_id AND " +
          "JobSumm.job_id=p.job_id AND " +
          "JobSumm.execution_id=p.execution_id AND " +
          "JobSumm.target_name in (select member_target_name from mgmt$rac_memberships where composite_target_name = ? and composite_target_type = 'rac_database') AND " +
          "Job.job_type='DGCreateStandby' AND " +
          "JobSumm.state_cycle IN('SCHEDULED','RUNNING','UNKNOWN')" ;

  /*
   * Saves the current URL in the session. This method takes the query string
   *  into account. If the query string is "event=refresh", current URL
   *  is not added to the session.
   *
   */
  protected void saveCurrentURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // A missing or empty event still saves the URL. Only an event equal, case-sensitively, to
    // "refresh" returns early, so the polling refreshes of processing pages leave the previously
    // saved URL in place.
    if (StandbyUtil.checkEmpty(event))
    {
      // do nothing.
    }
    else if (event.equals("refresh"))
    {
      return;
    }
    super.saveCurrentURL(pageInfo);
  }


  /*
   * Returns ConfigBean from the session. If no ConfigBean found,
   * create new one and add it to HttpSession. This ensures
   * per target bean.
   *
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Resolution order is the "target" parameter, then the session's "target", then the session's
    // "ConsoleTarget". When all are absent no bean is built or returned, so every caller must cope
    // with null.
    String target = getTargetName(pageInfo);
    if (target == null) {
      // this normally happens only if the session timed out in between the dispatches.
      return null;
    }

    // The type follows the same order, with "ConsoleType" as the last fallback, and may remain
    // null. It is stored only on a newly built bean; a reused bean keeps the type it was built
    // with.
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String)session.getAttribute("type");
    }
    if (type == null)
    {
      type = (String)session.getAttribute("ConsoleType");
    }

    ConfigBean bean = (ConfigBean)getCachedObject(pageInfo, "configBean");
    // A cached bean is reused only when checkBundle accepts the current m_DGBundle; otherwise a
    // new ConfigBean replaces it. On reuse the bean gets the current bundle as well as the current
    // PageInfo, so it acts on this request.
    if (bean != null && bean.checkBundle(m_DGBundle))
    {
      bean.setPageInfo(pageInfo); // resetting page info.
      bean._setDGBundle(m_DGBundle);
      return bean;
    }


    // create ConfigBean and set it
    ConfigBean configBean = new ConfigBean(pageInfo);
    configBean.setTargetName(target);

    // refreshChoice lives in the cache apart from the bean, written by setRefreshAttributes, so a
    // rebuilt bean keeps the user's earlier refresh setting.
    String refreshChoice = (String)getCachedObject(pageInfo, "refreshChoice");
    if (refreshChoice != null)
        configBean.setRefreshChoice(refreshChoice);

    if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController:getBean() targetName =" + target);
    // Bundles are loaded before the new bean receives one, so it carries the current request's
    // locale. The client locale is applied only when NLSUtil reports one.
    initBundle(request);
    configBean.setDGBundle(m_DGBundle);
    if (NLSUtil.getClientLocale(request) != null)
    {
      configBean.setLocale(NLSUtil.getClientLocale(request));
    }
    // The bean is cached before initConfigBean runs because the failure path of initConfigBean
    // removes the "configBean" entry again. In that case this call still returns the initialized
    // but uncached bean, and the next getBean builds another.
    setCachedObject(pageInfo, "configBean", configBean);
    configBean.setTargetType(type);
    configBean.setEMConnection(getEMConnection(pageInfo));

    initConfigBean(configBean, pageInfo);

    // When no schedule bean is cached, the one held by a role-change state bean is cached instead.
    // Any state bean present at this point has to be a RoleChangeBean, because it is cast to that
    // type.
    Object schBean = getScheduleBean(pageInfo);
    if (schBean == null)
    {
      RoleChangeBean rcbean = (RoleChangeBean)configBean.getStateBean();
      if (rcbean != null)
      {
        schBean = rcbean.getJobScheduleBean();
        if (schBean != null)
        {
          setCachedObject(pageInfo, "scheduleBean", schBean);
        }
      }
    }

    return configBean;
  }

  /*
   * Returns the Schedule Bean from Session if found
   * else null is returned.
   *
   */
  private Object getScheduleBean(PageInfo pageInfo)
  {
    return getCachedObject(pageInfo, "scheduleBean");
  }

  /*
   * Initlize broker configuration
   * for all dataguard special functions to initialize
   */
  public void initConfigBean(ConfigBean bean, PageInfo pageInfo)
  {
    try {

      if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.initConfigBean()");
      // On success the request attribute "validConfig" is "true". The failure path that drops the
      // cached bean sets it to "false", and so does a failed connection refresh further down.
      bean.initialize();
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("validConfig", "true");

    } catch(VxxStandbyException e) {

      StandbyUtil.logError("DataguardController.initConfigBean: Standby Exception: " + e.getMessage());
      // A no-broker error on a primary that is not managed by the broker is not treated as an
      // error. The combined NO_BROKER and ADV_BROKER text is cached as "DGCreateCancel" for
      // setRequestAttributes to show once, and the cached bean is kept.
      if (StandbyUtil.isNoBrokerMsg(e) && bean.isNonBrokerPrimary() )
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        setCachedObject(pageInfo, "DGCreateCancel",
                              m_DGBundle.getString("NO_BROKER") + " "  +
                              m_DGBundle.getString("ADV_BROKER"));

        return;
      }

      String target = getTargetName(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      boolean newJobInProgress = false;
      // With a known target the bean is dropped from the cache. If no DB list row shows creation
      // in progress, addJobInfo may post the submitted-job message. If a row does, the stored job
      // URL is removed from the session instead.
      if (target != null) {
        // remove cached configbean. This changes an OK button in the error dialog
        // to be "Continue"
        DBList dbList = bean.getDBList();
        if(! isCreatingAnyStandby(dbList))
        {
          newJobInProgress = addJobInfo(request, pageInfo, dbList);
        }
        else
        {
          removeJobInfo(request, pageInfo, dbList);
        }
        removeCachedObject(pageInfo, "configBean");
        request.setAttribute("validConfig", "false");
        // When the job message was posted, it stands in for the error, so nothing else is reported
        // for this exception.
        if (newJobInProgress) return;
      }

      // setup InfoMTL and return doLoad
      if(StandbyUtil.handleInfo(bean.getEMConnection(), pageInfo, e, target))
      {
        // handleInfo returning true means the exception became an informational message. For a
        // valid version and user, an "add standby" link to the create page is attached in the same
        // way addJobInfo attaches its job link. The link carries this request's target and type
        // parameters.
        if(StandbyUtil.isValidVersion(bean.getEMConnection()) && StandbyUtil.isValidUser(e.getMessage()))
        {
          Hashtable infoHash = (Hashtable)request.getAttribute("info");
          if(! infoHash.contains("msgUrls"))
          {
            // Add msgUrls
            Hashtable msgUrls = new Hashtable();
            String link = m_DGBundle.getString("ADD_STBY_DB");
            String url = ParamUtil.appendParams("/em/console/database/dataguard/create", "target,type", request);
            msgUrls.put(link, url);
            request.setAttribute("msgUrls", msgUrls);
            infoHash.put(link, "");
          }
        }
        return;
      }

      // session could indicate the problem,  try refresh and reinit
      EMConnection sess = getEMConnection(pageInfo);
      // One retry: the connection is refreshed and the bean initialized again, and a clean second
      // initialization returns with nothing reported. A failed retry, or an SQLException from the
      // refresh (which also sets "validConfig" to "false"), goes on to error reporting.
      try {
        sess.refresh();
        if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController:initConfigBean: SESSION REFRESHED!");
        try {
          bean.initialize();
          return;
        } catch (VxxStandbyException ex) {
          StandbyUtil.logger.error("DataguardController:initConfigBean: bean failed to init.");
        }
      } catch (SQLException ex) {
        // reset valid config flag in ConfigBean
        request = pageInfo.getServletRequest();
        request.setAttribute("validConfig", "false");
      }

      // finally report error to the user
      Hashtable chash = (Hashtable)getCachedObject(pageInfo, "DGCreateError");
      // Errors cached as "DGCreateError" by an earlier handler take precedence and are cleaned and
      // then removed. Otherwise this exception is reported only if no "errors" attribute is
      // already on the request, so an earlier error is not replaced.
      if (chash != null)
      {
        request = pageInfo.getServletRequest();
        request.setAttribute("errors", StandbyUtil.cleanUpErrors(chash, m_DGBundle));
        removeCachedObject(pageInfo, "DGCreateError");
      }
      else
      {
        request = pageInfo.getServletRequest();
        Hashtable errors = (Hashtable)request.getAttribute("errors");
        if (errors == null)
        {
          StandbyUtil.handleError(pageInfo, e, m_DGBundle);
        }
      }
    }

  } // end of initConfigBean

  /**
   * returns the selected target name from session attribute
   */
  private String getTargetName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    // The parameter wins over the session values, so a request carrying "target" addresses that
    // target even when the session remembers another. getSession(true) creates a session when none
    // exists.
    if (target == null)
    {
      target = (String)session.getAttribute("target");
    }
    if (target == null)
    {
      target = (String)session.getAttribute("ConsoleTarget");
    }

    return target;

  } // end of getTargetName

  /**
   * returns the selected target type from session / request attribute
   */
  private String getTargetType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    String type = request.getParameter("type");
    // Unlike getTargetName and getBean, there is no "ConsoleType" fallback, so this can return
    // null where getBean found a type.
    if (type == null && session != null)
    {
      type = (String)session.getAttribute("type");
    }

    return type;

  } // end of getTargetType


  /*
   * Returns DBInfo bean that is currently being manipulated.
   * This method tightly coupled with the table objectID column
   * that is listed as hidden.
   */
  private DBInfo getDBInfoBean(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String staticStr = "logSummaryTable";
    // source must start with "logSummaryTable", and the remainder is the row's objectID. For
    // example "logSummaryTable7" yields objectID "7", which is compared with equals against each
    // DBInfo in the configuration's DB list; the first match wins.
    String objectID = source.substring(staticStr.length());
    ConfigBean bean = (ConfigBean)getBean(pageInfo);
    if (bean == null)
    {
      return null;
    }
    ConfigInfo configInfo = bean.getConfig();
    Vector allDBList = configInfo.getDBList();
    DBInfo dbInfo = null;
    boolean found = false;
    for (int i=0; i<allDBList.size(); i++)
    {
      dbInfo = (DBInfo)allDBList.elementAt(i);
      if (dbInfo.getObjectID().equals(objectID))
      {
        found = true;
        break;
      }
    }
    // Without this reset an unsuccessful search would return the last DBInfo left in the loop
    // variable instead of null.
    if (!found)
    {
      dbInfo = null;
    }
    return dbInfo;
  }

  /**
   * returns the object that will be used as the target
   * base object for the requested property (source)
   *
   * @param pageInfo
   * @param source page property that needs to be modified
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException,
           IllegalAccessException
  {

    Object bean = null;
    String localSource = source;
    // Log summary table properties are read from the DBInfo row named by the suffix, using the
    // bare property name. Any other path is read from the ConfigBean. For example
    // "logSummaryTable7" reads property logSummaryTable of the DBInfo whose objectID is "7".
    if (source.startsWith("logSummaryTable"))
    {
      localSource = "logSummaryTable";
      bean = getDBInfoBean(pageInfo, source);
    }
    else
    {
      bean = getBean(pageInfo);
    }
    // A null bean (no resolvable target, or no matching row) yields null instead of an
    // introspection error.
    if (bean == null) return null;
    return BeanUtils.readBeanProperty(bean, localSource);
  }

  /**
   * Handles Navigation
   *
   * @param pageInfo
   * @return pageForward
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Request values are bound into the ConfigBean before onGoto, so navigation acts on the latest
    // input. pageEvent then picks the page, and unknown or absent values fall back to the overview
    // through getDefaultPage.
    onSubmitForm(pageInfo);
    onGoto(pageInfo);

    // Check for table navigation and sorting
    String event = request.getParameter("pageEvent");
    if (event != null)
    {
      if (event.equalsIgnoreCase("logSummary"))
      {
        return StandbyUtil.mapHelpPage(request, logSummaryPage);
      }
      else if (event.equalsIgnoreCase("editConfig"))
      {
        return StandbyUtil.mapHelpPage(request, editProtSRLPage);
      }
      else if (event.equalsIgnoreCase("confirmVerifySRL"))
      {
        ConfigBean configBean = (ConfigBean)getBean(pageInfo);
        request.setAttribute("processBean", configBean.getVerifyBean());
        return StandbyUtil.mapHelpPage(request, confirmVerifyPage);
      }
      else if (event.equalsIgnoreCase("soJobSwap"))
      {
        // handleSort has no such branch; here "soJobSwap" re-renders the switchover or failover
        // page from the current RoleChangeBean.
        return showRoleChange(pageInfo);
      }
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * Handles sorting
   *
   * @param pageInfo
   * @return pageForward
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Same as handleGoto, except that binding is followed by onSort and there is no "soJobSwap"
    // branch.
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Check for table navigation and sorting
    String event = request.getParameter("pageEvent");
    if (event != null)
    {
      if (event.equalsIgnoreCase("logSummary"))
      {
        return StandbyUtil.mapHelpPage(request, logSummaryPage);
      }
      else if (event.equalsIgnoreCase("editConfig"))
      {
        return StandbyUtil.mapHelpPage(request, editProtSRLPage);
      }
      else if (event.equalsIgnoreCase("confirmVerifySRL"))
      {
        ConfigBean configBean = (ConfigBean)getBean(pageInfo);
        request.setAttribute("processBean", configBean.getVerifyBean());
        return StandbyUtil.mapHelpPage(request, confirmVerifyPage);
      }
    }

    return getDefaultPage(pageInfo);
  }


  public Link[] getNavigatorPath(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean bean = (ConfigBean)getBean(pageInfo);
    // Without a resolvable target there is no breadcrumb at all.
    if (bean == null) return null;

    String page = pageInfo.getFileName();
    if (page == null)
    {
      StandbyUtil.logger.error("DataguardController.getNavigatorPath: null page");
      return null;
    }

    Vector links = new Vector();
    // Populate the nav path for the target
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(SitemapConstants.HOME_STR));

    // Model dataguard config as part of the nav path
    // Add dataguard link
    Link dgLink = new Link();
    String dgName = bean.getConfigHeader();
    // The configuration link is labelled with the config header and starts with an empty
    // destination, so on the overview page it is not clickable.
    dgLink.setName(dgName);
    dgLink.setDestination("");
    dgLink.setText(dgName);

    Link funcLink = null;
    // Pages are matched by substring of the file name, in this order, so the first identifier
    // found in the name decides the label.
    if (page.indexOf(overviewPage) != -1)
    {
      // main nav config
    }
    else // function specific nav link
    {
      String funcName = "";
      // showing function link
      if (page.indexOf(editProtModePage) != -1 ||
               page.indexOf(editAfoModePage) != -1)
      {
        EditProtBean pbean = bean.getEditProtBean();
        if (pbean != null) funcName = pbean.getModeHeader();
        else funcName = "";
      }
      else if (page.indexOf(editProtSRLPage) != -1)
      {
        EditProtBean pbean = bean.getEditProtBean();
        if (pbean != null) funcName = pbean.getConfigHeader();
        else funcName = "";
      }
      else if (page.indexOf(afoFlashbackPage) != -1)
      {
        // The flashback page is expected to be reached only with an EditAfoBean in the edit-prot
        // slot, and the cast relies on that.
        EditAfoBean pbean = (EditAfoBean)bean.getEditProtBean();
        if (pbean != null) funcName = pbean.getFlashHeader();
        else funcName = "";
      }
      else if (page.indexOf(editDatabasePage) != -1 ||
               page.indexOf(editPrimaryPage) != -1 ||
               page.indexOf(editStandbyPage) != -1 ||
               page.indexOf(editCommonPage) != -1)
      {
        // The label comes from the "dbBean" request attribute set by setSelectedDatabase, so it
        // appears only if that ran during this request.
        DBInfo dbBean = (DBInfo)request.getAttribute("dbBean");
        if (dbBean != null) {
            funcName = dbBean.getNameHeader();
        }
      }
      else if (page.indexOf(perfOverview) != -1)
      {
        // Non-broker configurations get no performance label, which leaves the configuration link
        // as the last element.
        if (!bean.isNonBrokerConfig())
        {
          funcName = StandbyUtil.getMessage("PERF_OVER", m_DGBundle);
        }
      }
      else if (page.indexOf(logSummaryPage) != -1)
      {
        funcName = bean.getLogSummaryHeader();
      }
      else
      {
        // Any other page gets only the tab information, without the target and configuration links
        // built above.
        Vector emptyLinks = new Vector();
        DBObjectLinkFactory.addTabsInfo(pageInfo, emptyLinks);
        Link[] emptyPath = new Link[emptyLinks.size()];
        emptyLinks.copyInto(emptyPath);
        return emptyPath;
      }

      // insert a clickable main link
      String dgPath = StandbyUtil.buildURL(request, "doLoad");
      // On function pages the configuration link becomes clickable and leads back to the overview
      // through a doLoad URL.
      dgLink.setDestination(dgPath);

      // add function specific link, unclickable
      if (!funcName.equals(""))
      {
        funcLink = new Link();
        funcLink.setName("");
        funcLink.setDestination("");
        funcLink.setText(funcName);
      }
    }
    // The function label is appended after the configuration link only when it is non-empty;
    // otherwise the configuration link ends the path.
    links.addElement(dgLink);
    if (funcLink != null) links.addElement(funcLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }


  public void initBundle(HttpServletRequest request)
  {
    // Both bundles follow the request's locale, and later getString calls on m_DGBundle read from
    // the bundle loaded here.
    m_DGBundle = NLSUtil.getBundle(DGMsg.class.getName(), request);
    m_DBBundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
  }

  protected boolean useSYSDBACreds() {return true;}

  /**
   * Sets additional request attributes
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    ConfigBean configBean = null;
    initBundle(request);
    try
    {
      // getBean is called twice, and the second call normally returns the instance that the first
      // call cached.
      request.setAttribute("configBean", (ConfigBean)getBean(pageInfo));
      configBean = (ConfigBean)getBean(pageInfo);
      request.setAttribute("DBMsgBundle", new BundleDataObject(m_DBBundle));
      request.setAttribute("DGMsgBundle", new BundleDataObject(m_DGBundle));
      request.setAttribute("overviewWidth", "32%");

      // In dev mode the enterprise and standalone flags are left unset and the width stays "32%".
      // Otherwise standalone mode narrows the overview column to "15%".
      if (!StandbyUtil.getDevMode())
      {
        // for dev, we don't have the EM User object because we do not have secure URL connection.
        // So, we will not be able to tell if the page is rendered in SA/EM mode.
        request.setAttribute("isEnterpriseMode", Boolean.valueOf(EMServletUtil.isEnterpriseMode()));
        request.setAttribute("isSAMode", Boolean.valueOf(!EMServletUtil.isEnterpriseMode()));
        if(!EMServletUtil.isEnterpriseMode())
          request.setAttribute("overviewWidth", "15%");
      }
      // The running state bean takes precedence over the edit-prot bean. A switchover exposes its
      // schedule bean formatted in the client locale, and an EditAfoBean is exposed as
      // "editAfoBean".
      StateBean sbean = configBean.getStateBean();
      if(null == sbean)
      {
        sbean = configBean.getEditProtBean();
      }
      if(null != sbean)
      {
        if(sbean instanceof SwitchoverBean)
        {
          RoleChangeBean rcbean = (RoleChangeBean)sbean;
          ScheduleBean  schBean = rcbean.getJobScheduleBean();
          if(null != schBean)
          {
            schBean.setUseLocaleDateFormat(true);
            schBean.setLocale(NLSUtil.getClientLocale(request));
            request.setAttribute("scheduleBean", schBean);
          }
        }
        else if(sbean instanceof EditAfoBean)
        {
            request.setAttribute("editAfoBean", (EditAfoBean) sbean);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure above, such as a null ConfigBean when no target resolves, is only logged. The
      // null check below then ends the method for that case.
      StandbyUtil.logger.error("DataguardController.setRequestAttributes: Can't set request attributes");
    }

    if (configBean == null) return;  // avoid null pointer exception

    StandbyInfo primary = null;
    ConfigInfo config = configBean.getConfig();
    if (config != null)
    {
      primary = config.getPrimary();
    }

    // Runs before the links are built, so the refreshChoice attribute is present even when the
    // configuration is not initialized.
    setRefreshAttributes(pageInfo, configBean);

    boolean valid = configBean.isInitialized();
    request.setAttribute("configDisabled", new Boolean(!valid));
    if (valid)
    {
      request.setAttribute("perfLink", configBean.getPerformanceDest());
      request.setAttribute("logFileLink", configBean.getLogSummaryDest());
      request.setAttribute("verifyLink", StandbyUtil.buildURL(request, "verify"));
      request.setAttribute("removeLink", StandbyUtil.buildURL(request, "confirmRemoveConfig"));
    }
    else
    {
      // For an uninitialized configuration all four action links point to the same plain page URL,
      // built without an event.
      String url = StandbyUtil.buildURL(request, null);
      request.setAttribute("perfLink", url);
      request.setAttribute("logFileLink", url);
      request.setAttribute("verifyLink", url);
      request.setAttribute("removeLink", url);
    }


    // See if we come from other dialog
    Object create_cancel = getCachedObject(pageInfo, "DGCreateCancel");
    // "DGCreateCancel" holds either a String, which is wrapped in a new info table, or a ready
    // info Hashtable, which only gains a title. In both cases the entry is removed, so it shows
    // once.
    if (create_cancel != null && create_cancel instanceof String)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", m_DGBundle.getString("INFORMATION"));
      info.put("mainText", create_cancel);
      request.setAttribute("info", info);
      removeCachedObject(pageInfo, "DGCreateCancel");
    }
    else if (create_cancel != null && create_cancel instanceof Hashtable)
    {
      Hashtable info = (Hashtable)create_cancel;
      info.put("titleText", m_DGBundle.getString("INFORMATION"));
      request.setAttribute("info", info);
      removeCachedObject(pageInfo, "DGCreateCancel");
    }

    // Check for confirmation from other dialog
    Hashtable confirmHash = (Hashtable)getCachedObject(pageInfo, CONFIRMATION);
    // A queued confirmation normally shows once. When REMOVE_CONFIG is also cached, only that flag
    // is removed, so the confirmation shows on this render and again on the next one, which then
    // removes it.
    if (confirmHash != null)
    {
      request.setAttribute(CONFIRMATION, confirmHash);

      // remove queued confirmation, unless it's removing config
      String isRemoveConfig = (String)getCachedObject(pageInfo, REMOVE_CONFIG);
      if (isRemoveConfig != null)
      {
        if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.setRequestAttributes: is remove config");
        removeCachedObject(pageInfo, REMOVE_CONFIG);
      }
      else
      {
        removeCachedObject(pageInfo, CONFIRMATION);
      }
    }

  }

  /*
   * Refresh Choice
   */
  private void setRefreshAttributes(PageInfo pageInfo, ConfigBean configBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // A refreshChoice parameter is stored in both the cache and the bean. Without one, the bean's
    // earlier value is exposed unchanged.
    String refreshChoice = request.getParameter("refreshChoice");
    if (refreshChoice != null)
    {
      setCachedObject(pageInfo, "refreshChoice", refreshChoice);
      configBean.setRefreshChoice(refreshChoice);
    }
    refreshChoice = configBean.getRefreshChoice();
    request.setAttribute("refreshChoice", refreshChoice);

  }

  public String getDefaultPage(PageInfo pageInfo)
  {
    // Besides naming the overview page, this sets the "addFarSyncURL" and "addDblraURL" request
    // attributes. handleEvent calls it only for that side effect and ignores the returned name.
    configureFarSyncURL(pageInfo);
    configureDblraURL(pageInfo);
    return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), overviewPage);
  }

  private void configureDblraURL(PageInfo pageInfo) {
      HashMap props = new HashMap();
      // Built from the current request or session target and type, either of which may be null.
      props.put("target", getTargetName(pageInfo));
      props.put("type", getTargetType(pageInfo));

      String dblraURL = URLUtil.getURL("/em/faces/dblra-submit-dp", props, null, true);
      pageInfo.getServletRequest().setAttribute("addDblraURL", dblraURL);
  }

  private void configureFarSyncURL(PageInfo pageInfo)
  {
      HashMap props = new HashMap();
      ConfigBean bean = (ConfigBean)getBean(pageInfo);
      String primaryTargetName = null;
      String primaryTargetType = null;
      // The primary's target name and type are preferred, so the far-sync URL carries the primary
      // even when a standby is the current target. Any failure while reading them, including a
      // missing primary, falls back to the current target.
      if(bean != null && bean.getConfig() != null) {
          DBInfo primary = bean.getConfig().getPrimary();
          try {
              primaryTargetName = primary.getDBTargetInfo(pageInfo).getTargetName();
              primaryTargetType = primary.getTargetType();
          }
          catch (Exception e) {
              // it is fine to ignore.
          }
      }
      props.put("target", primaryTargetName != null ? primaryTargetName : getTargetName(pageInfo));
      props.put("type", primaryTargetType != null ? primaryTargetType : getTargetType(pageInfo));
      props.put("adf.tfDoc", "/WEB-INF/ha/dataguard/farsync/create-farsync-task-flow.xml");
      HashMap queryParams = new HashMap();
      queryParams.put("adf.tfId", "create-farsync-task-flow");

      String addFarSyncURL = URLUtil.getURL("/em/faces/adf.task-flow", props, queryParams, true);
      pageInfo.getServletRequest().setAttribute("addFarSyncURL", addFarSyncURL);
  }

  /**
   * returns the bean class that should be used for updating
   * beans storing config information
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    return ConfigBean.class;
  }

  /**
   *  Processes all on submit form related events
   *
   * @param pageInfo
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Binding errors are returned, not thrown: an empty table on success, and null when no bean
    // resolves. Each call to this method inside this class discards the returned table.
    Object bean = (ConfigBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    if (bean == null) return null;

    // populate the corresponding bean properties from the request attributes
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if (errors != null && !errors.isEmpty()) return errors;

    return errors;
  }


  /**
  * Callback handler for initialization event
  * Defalt function returns the default page to be displayed
  *
  * Input: pageInfo - Page foundation class
  */
  protected String onDoLoad(PageInfo pageInfo)
  {

    // Get errors bundle and urls bundle from cache if available (could have been set by a button handler)
    Hashtable chash = (Hashtable)getCachedObject(pageInfo, "DGCreateError");
    Hashtable uhash = (Hashtable)getCachedObject(pageInfo, ERROR_URLS);
    HttpServletRequest request = pageInfo.getServletRequest();
    // Cached errors without error links are cleaned with cleanUpErrors. With links, they are shown
    // raw next to "errorUrls". Error links cached without errors stay cached.
    if(null != chash && null == uhash)
    {
      request.setAttribute("errors", StandbyUtil.cleanUpErrors(chash, m_DGBundle));
      removeCachedObject(pageInfo, "DGCreateError");
    }
    else if(null != chash && null != uhash)
    {
      request.setAttribute("errors", chash);
      removeCachedObject(pageInfo, "DGCreateError");
      request.setAttribute("errorUrls", uhash);
      removeCachedObject(pageInfo, ERROR_URLS);
    }

    // Check for non-broker config
    ConfigBean bean = (ConfigBean)getBean(pageInfo);
    // For a non-broker configuration, checkNonBroker has already set a redirect to the performance
    // page, and this method returns null instead of the overview.
    PageForward page = checkNonBroker(pageInfo, bean, request);
    if (page != null) return null;

    // A leftover state bean, or failing that the edit-prot bean, is cleaned up when present.
    if(null != bean)
    {
      StateBean sbean = bean.getStateBean();
      if(null == sbean) sbean = bean.getEditProtBean();
      if(null != sbean) sbean.cleanup();
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * Handles the event
   *
   * @param pageInfo
   * @return pageForward
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Check for event
    String event = request.getParameter("event");
    // Missing parameters become "", so the comparisons below never see null.
    if (event == null) event = "";
    String target = request.getParameter("target");
    if (target == null) target = "";
    String type = request.getParameter("type");
    if (type == null) type = "";

    // Report on rendering
    if (StandbyUtil.logger.isInfoEnabled() && !event.equals("refresh"))
    {
      StandbyUtil.logger.info("DataguardController.handleEvent: event=" + event + ", target=" + target + ", type=" + type);
    }

    // The bean is read from the cache, not built. With no cached bean the call below throws inside
    // the try, and conn and unwrapped_conn stay null.
    ConfigBean bean = (ConfigBean)getCachedObject(pageInfo, "configBean");

    EMConnection conn = null;
    OracleConnection unwrapped_conn = null;

    try {
        // Get the connection to handle the event
        conn = bean.getEMConnection();
        unwrapped_conn = bean.getEMConnection().getUnWrappedConnection();
    } catch(Exception e) {
        if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("Exception while getting wrapped connection is " + e);
    }

    // The normal path needs a cached bean with a target and both connections. An empty event or
    // "failoverFromStandby" always takes this path as well, so a processing page with no event, or
    // a failover redirect onto a new target, reaches its handler.
    if((bean != null && bean.getTargetName() != null && conn != null && unwrapped_conn != null) ||
       event.equalsIgnoreCase("") || event.equalsIgnoreCase("failoverFromStandby"))
    {
      if (event.equalsIgnoreCase("doLoad"))
      {
        if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.handleEvent(): doLoad");
        // doLoad re-initializes the cached bean against the database before the non-broker check.
        // getDefaultPage then runs only to set its URL attributes.
        reinitConfigBean(pageInfo);

        // Check non-broker config
        PageForward page = checkNonBroker(pageInfo, bean, request);
        if (page != null) return page;

        getDefaultPage(pageInfo);
        return super.handleEvent(pageInfo);
      }
      // An empty event while a state bean is still processing shows the session-timeout
      // confirmation instead of dispatching.
      if (bean != null && event.equalsIgnoreCase(""))
      {
        // no event while a processing page is active
        StateBean sbean = bean.getStateBean();
        if(null == sbean) sbean = bean.getEditProtBean();
        if(null != sbean && sbean.processingInProg())
        {
          StandbyUtil.logger.error("DataguardController.handleEvent: no event specified during processing page.");
          String newPage = confirmRedirect(pageInfo);
          pageInfo.setFileName(newPage);
          return null;
        }
      }
      return super.handleEvent(pageInfo);
    }

    // no valid bean or connection
    if (event.equalsIgnoreCase("setDGMode") ||
        event.equalsIgnoreCase("removeDBTarget") ||
        event.equalsIgnoreCase("perfOverview"))
    {
      // Without a valid bean or connection, these three events are still dispatched.
      return super.handleEvent(pageInfo);  // for debug mode handling
    }
    else if (event.equalsIgnoreCase("verify"))
    {
      // verify drops the cached bean, and getBean then builds and initializes a new one before
      // dispatch.
      resetConfigBean(pageInfo);
      if (bean == null)
      {
        // create the bean
        bean = (ConfigBean)getBean(pageInfo);
      }
      return super.handleEvent(pageInfo);
    }
    else if (event.equalsIgnoreCase("doLoad"))
    {
      // doLoad without a valid bean rebuilds it, shows any pending procedure or job notice, and
      // then runs the non-broker check before dispatch.
      resetConfigBean(pageInfo);
      if (bean == null)
      {
        // create the bean
        bean = (ConfigBean)getBean(pageInfo);
      }

      // Check if there was a dblra procedure submitted before targetName was available
      HttpSession session = request.getSession();
      // These session attributes are read but not removed here, so the procedure notice shows on
      // each doLoad that reaches this path while they remain.
      String procedureUrl = (String)session.getAttribute("AddDblra_procedureUrl");
      String standbyTargetName=(String)session.getAttribute("standbyTargetName");
      if(procedureUrl!=null)
         addProcedureInfo(request,procedureUrl,standbyTargetName);

      // Check if there was a job previously created
      DBList dbList = bean.getDBList();
      // Same job-notice rule as in initConfigBean. A DB list without a creation-in-progress row
      // may show the submitted-job message, and one with such a row drops the stored job URL.
      if(! isCreatingAnyStandby(dbList))
      {
        addJobInfo(request, pageInfo, dbList);
      }
      else
      {
        removeJobInfo(request, pageInfo, dbList);
      }

      // Check non-broker config
      PageForward page = checkNonBroker(pageInfo, bean, request);
      if (page != null) return page;

      // other cases, return to our our page.
      return super.handleEvent(pageInfo);
    }
    else
    {
      // may be refresh after rolechange.
      StandbyUtil.logger.warn("DataguardController.handleEvent: invalid target or null connection for : " + event);
      // Any other event without a valid bean is answered with the session-timeout confirmation.
      // Setting the file name and returning null leaves rendering to that page.
      String newPage = confirmRedirect(pageInfo);
      pageInfo.setFileName(newPage);
      return null;
    }
  }

  /*
   * When a new Dataguard Standby job is created the user is provided with
   * information of job name and job submission by setting in session
   * infomration such as URL to get the job submission page. This needs
   * to be retrieved across browser sessions to be provided to the end user
   * after a navigation is made back to main DG page.
   *
   * This method retrieved the session URL stored and properly constructs
   * the URL using the target passed through the request.
   */
  private boolean addJobInfo(HttpServletRequest request, PageInfo pageInfo, DBList dbList)
  {
    HttpSession session = request.getSession(true);
    String jobUrl = null;

    // The session key is "%DG_JOB_URL%" plus the primary's unique name; for example, unique name
    // "prim1" reads "%DG_JOB_URL%prim1". No unique name means no notice.
    String dbUniqueName = getPrimaryDBUniqueName(pageInfo, dbList);
    if(dbUniqueName == null) return false;

    jobUrl = (String) session.getAttribute("%DG_JOB_URL%" + dbUniqueName);
    // The notice needs both a stored URL and a DGCreateStandby job for this target that the
    // repository shows as SCHEDULED, RUNNING or UNKNOWN.
    if(jobUrl != null && isJobScheduled(dbList, pageInfo))
    {
        initBundle(request);
        // An existing info table is cleared and reused, so the job notice replaces any earlier
        // information message on this request.
        Hashtable infoHash = (Hashtable) request.getAttribute("info");
        if(infoHash == null)
          infoHash = new Hashtable();
        else
          infoHash.clear();
        infoHash.put("titleText",m_DGBundle.getString("INFORMATION"));
        infoHash.put("mainText", m_DGBundle.getString("STANDBY_JOB_SUBMITTED"));

        // Construct the URL using the job url in session and current target
        jobUrl = ParamUtil.appendParams(jobUrl, "target,type", request);

        // Save the URL for the message view
        Hashtable msgUrls = new Hashtable();
        // The link text is a key in "msgUrls", mapped to the job URL, and also a key in the info
        // table with an empty value; addProcedureInfo and initConfigBean pair them the same way.
        String linkText = m_DGBundle.getString("VIEW_JOB");
        msgUrls.put(linkText, jobUrl);
        request.setAttribute("msgUrls", msgUrls);
        infoHash.put(linkText, "");

        // set the message in the page
        request.setAttribute("info", infoHash);
        // true tells initConfigBean that this notice stands in for its error report.
        return true;
    }
    return false;
  }

  // Shows the message and link for a submitted DBLRA procedure
 private void addProcedureInfo(HttpServletRequest request, String procedureUrl,String standbyTargetName)
 {
   initBundle(request);
   // As in addJobInfo, any earlier info is replaced. The message is formatted with the standby
   // target name taken from the session, which may be null.
   Hashtable infoHash = (Hashtable) request.getAttribute("info");
   if(infoHash == null)
     infoHash = new Hashtable();
   else
     infoHash.clear();
   infoHash.put("titleText",m_DGBundle.getString("INFORMATION"));
   infoHash.put("mainText",StandbyUtil.getMessage("STANDBY_PROCEDURE_SUBMITTED", new String [] {standbyTargetName}, m_DGBundle));

   // Save the URL for the message view
   Hashtable msgUrls = new Hashtable();
   String linkText = m_DGBundle.getString("VIEW_PROCEDURE");
   msgUrls.put(linkText, procedureUrl);
   request.setAttribute("msgUrls", msgUrls);
   infoHash.put(linkText, "");

   request.setAttribute("info", infoHash);

  }


  /*
   * Job Information needs to be removed if the job is no longer scheduled
   * or active and the dataguard discovery is refreshed.
   */
  private void removeJobInfo(HttpServletRequest request, PageInfo pageInfo, DBList dbList)
  {
    try
    {
      HttpSession session = request.getSession(true);
      // removeValue is the older servlet name for removeAttribute. With no unique name the key
      // becomes "%DG_JOB_URL%null". An invalidated session raises IllegalStateException, which is
      // ignored.
      session.removeValue("%DG_JOB_URL%" + getPrimaryDBUniqueName(pageInfo, dbList));
    }
    catch (IllegalStateException e)
    {
      // do nothing
    }
  }

  public PageForward checkNonBroker(PageInfo pageInfo, ConfigBean bean, HttpServletRequest request)
  {
    // Broker configurations return null and leave navigation alone. A non-broker configuration
    // prepares the chart bean, sets a redirect to the perfOverview event and returns that forward.
    if (bean == null || !bean.isNonBrokerConfig()) return null;
    setChartBean(pageInfo, "perfOverview");
    String newPage = StandbyUtil.buildRedirectURL(request, "perfOverview");
    PageForward page = new PageForward(newPage, true);
    setPageForward(pageInfo, page);
    return page;
  }

  /*
   * Handles all events sent by the front end.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Check for pageName, which is page forwarded to upon completion of event
    String pageName = request.getParameter("pageName");

    try
    {
      // Credential page-segment events are handled first and return the requested pageName
      // unchanged.
      if (event.startsWith("credseg_")) // event for credential pagesegs
      {
        handleCredentialEvent(pageInfo);
        return pageName;
      }
      else if (!StandbyUtil.checkEmpty(event) &&
               (event.equalsIgnoreCase("editDatabase") ||
                event.equalsIgnoreCase("editProtMode") ||
                event.equalsIgnoreCase("switchover") || event.equals("verify") ||
                event.equalsIgnoreCase("convert") ||
                event.equalsIgnoreCase("failover") ||
                event.equalsIgnoreCase("editAfoMode") ||
                event.equalsIgnoreCase("confirmRemoveDatabase") ||
                event.equalsIgnoreCase("confirmRemoveConfig") ||
                event.equalsIgnoreCase("switchLogDG") ||
                event.equalsIgnoreCase("startTest") ||
                event.equalsIgnoreCase("stopTest")) &&
                rollingUpgradeCheck(pageInfo))
      {
        // A database in the configuration is running in rolling upgrade mode,
        // so the operation is not allowed.
        if(!(event.equalsIgnoreCase("switchLogDG") ||
           event.equalsIgnoreCase("startTest") ||
           event.equalsIgnoreCase("stopTest")))
           return (getDefaultPage(pageInfo));

        // The rolling-upgrade check runs only for the listed events, because of the short-circuit
        // order, and "verify" is matched case-sensitively there. When it finds a database in
        // rolling upgrade it puts an error on the request. For example, "switchover" then returns
        // the overview with the error, while "startTest" lands on the performance page with the
        // same error.
        return setChartBean(pageInfo, event);
      }
      else if (event.equalsIgnoreCase("editDatabase"))
      {
        // Blocked while the selected row is still being created; isCreatingStandby has already put
        // a STILL_CREATING notice on the request.
        if (isCreatingStandby(pageInfo)) return getDefaultPage(pageInfo);
        setSelectedDatabase(pageInfo, true);
        Hashtable chash = (Hashtable)getCachedObject(pageInfo, "DGCreateError");
        if (chash != null)
        {
          // A cached message titled with the localized WARNING text is shown as warnings, and
          // anything else as cleaned errors. Either way the entry is removed, so it shows once.
          String msgType = (String)chash.get("titleText");
          if(null != msgType && msgType.equals(m_DGBundle.getString("WARNING")))
          {
            request.setAttribute("warnings", chash);
          }
          else
          {
            request.setAttribute("errors", StandbyUtil.cleanUpErrors(chash, m_DGBundle));
          }
          removeCachedObject(pageInfo, "DGCreateError");
        }
        // "infoMsg" is cached by the edit and reset handlers when they finish, so their completion
        // message appears on the reloaded edit page.
        String infoMsg = (String)getCachedObject(pageInfo, "infoMsg");

        if(null != infoMsg)
        {
          Hashtable info = new Hashtable();
          info.put("titleText", m_DGBundle.getString("INFORMATION"));
          info.put("mainText", infoMsg);
          request.setAttribute("info", info);
          removeCachedObject(pageInfo, "infoMsg");
        }
        return StandbyUtil.mapHelpPage(request, editDatabasePage);
      }
      else if (event.equalsIgnoreCase("editDBGeneral") ||
               event.equalsIgnoreCase("editDBStandby") ||
               event.equalsIgnoreCase("editDBCommon"))
      {
        return handleTab(pageInfo, event);
      }
      else if (event.equalsIgnoreCase("perfOverview"))
      {
        return setChartBean(pageInfo, event);
      }
      else if (event.equalsIgnoreCase("logSummary"))
      {
        ConfigBean configBean = (ConfigBean)getBean(pageInfo);
        if (configBean != null)
        {
          // The bean is re-initialized before the log summary is built, so the summary reflects
          // the current configuration.
          initConfigBean(configBean, pageInfo);
          configBean.initLogSummary();
        }
        String refreshChoice = request.getParameter("refreshChoice");
        if (refreshChoice != null)
          configBean.setRefreshChoice(refreshChoice);
        return StandbyUtil.mapHelpPage(request, logSummaryPage);
      }

      else if (event.equalsIgnoreCase("confirmRemoveDatabase"))
      {
        return confirmRemoveDatabase(pageInfo);
      }
      else if (event.equalsIgnoreCase("removeDatabase") ||
               (event.equalsIgnoreCase("refresh") &&
                "removeDBorConfig".equalsIgnoreCase(pageName)))
      {
        // Removal first calls StandbyUtil.setStaticRegMode, as do the role-change, protection and
        // convert paths.
        StandbyUtil.setStaticRegMode(pageInfo);
        return doRemoveDBOrConfig(pageInfo, event);
      }

      else if (event.equalsIgnoreCase("confirmRemoveConfig"))
      {
        return confirmRemoveConfig(pageInfo);
      }
      else if (event.equalsIgnoreCase("removeConfig") ||
               (event.equalsIgnoreCase("refresh") &&
                "removeDBorConfig".equalsIgnoreCase(pageName)))
      {
        return doRemoveDBOrConfig(pageInfo, event);
      }

      else if (event.equalsIgnoreCase("switchover"))
      {
          // Check if the database selected is a Far Sync Instance in DataGuard Configuration
          DBInfo dbInfo = getCurrDBInfo(pageInfo);
          // Switchover is refused for a far-sync, DBLRA or snapshot selection. Each check throws
          // VxxStandbyException, which the catch below turns into an error on the overview.
          checkIfFarSync(dbInfo);

          //check if DBLRA instance is setup in Dataguard configuration
          checkIfDBLRA(dbInfo);

          //check if target is snapshot of a standby db
          checkIfSnapshot(dbInfo);

          return handleRoleChangeEvent(pageInfo, event);
      }
      else if (event.equalsIgnoreCase("failover"))
      {
          // Check if the database selected is a Far Sync Instance in DataGuard Configuration
          DBInfo dbInfo = getCurrDBInfo(pageInfo);
          // Failover repeats the far-sync and DBLRA checks but not the snapshot one, because
          // handleRoleChangeEvent sends a snapshot failover into the convert flow.
          checkIfFarSync(dbInfo);

          //check if DBLRA instance is setup in Dataguard configuration
          checkIfDBLRA(dbInfo);
          return handleRoleChangeEvent(pageInfo, event);
      }

      else if(event.equalsIgnoreCase( FO_EVENT_STANDBY))
      {
        // re-int the bean to get the latest configInfo after conversion
        resetConfigBean(pageInfo);
        return handleRoleChangeEvent(pageInfo, event);
      }

      else if (event.equalsIgnoreCase("revert"))
      {
        return handleRevert(pageInfo, pageName);
      }
      else if (event.equalsIgnoreCase("apply") ||
               event.equalsIgnoreCase(CONFIRMED_RESTART_NOW_EVENT) ||
               event.equalsIgnoreCase(CONFIRMED_RESTART_LATER_EVENT) ||
               event.equalsIgnoreCase(CANCELLED_RESTART_EVENT) ||
               (event.equalsIgnoreCase("refresh") &&
                "editDB".equalsIgnoreCase(pageName)))
      {
        // apply, the restart answers and a refresh of the editDB processing page all go to
        // handleEditDB, which starts or resumes the EditDBBean.
        return handleEditDB(pageInfo, event);
      }

      else if (event.equalsIgnoreCase("skipTxn"))
      {
        return handleSkipTxn(pageInfo, pageName);
      }

      else if (event.equalsIgnoreCase("reset") || event.equalsIgnoreCase("disableBroker") ||
               (event.equalsIgnoreCase("refresh") &&
                "resetProc".equalsIgnoreCase(pageName)))
      {
        return handleReset(pageInfo, event);
      }

      else if (event.equalsIgnoreCase("verify") ||
               (event.equalsIgnoreCase("refresh") && pageName != null &&
                pageName.equals("verifyPage")) ||
               (event.equalsIgnoreCase("cancelProcess") && pageName != null &&
                pageName.equals("verifyPage")) ||
               event.equalsIgnoreCase("confirmVerify") ||
               event.equalsIgnoreCase("cancelConfirmVerify"))
      {
        // refresh and cancelProcess reach verify only when pageName is "verifyPage"; other
        // refreshes are matched by later branches.
        return handleVerify(pageInfo, event);
      }
      else if (event.equals("show") || event.equals("hide"))
      {
        // On the switchover or failover page, show and hide toggle the job tables. On any other
        // page they toggle the database's advanced options.
        if (pageName.equals(switchoverPage) ||
            pageName.equals(failoverPage))
        {
          ConfigBean configBean = (ConfigBean)getBean(pageInfo);
          RoleChangeBean rcbean = (RoleChangeBean)configBean.getStateBean();
          rcbean.setJobTablesDisplay(event.equals("show"));
          return showRoleChange(pageInfo);
        }
        else
        return handleOptions(pageInfo, event, pageName);
      }
      else if (event.equalsIgnoreCase("changeJobsTableStatus"))
      {
        ConfigBean configBean = (ConfigBean)getBean(pageInfo);
        RoleChangeBean rcbean = (RoleChangeBean)configBean.getStateBean();

        // Checkbox values count only when they equal "true" in any letter case. An unchecked
        // jobsTransfer also disables the job tables.
        String thresholdSwap = request.getParameter("thresholdSwap");
        if(thresholdSwap != null && thresholdSwap.equalsIgnoreCase("true"))
           rcbean.setThresholdSwap(true);
        else
           rcbean.setThresholdSwap(false);

        String jobsTransfer = request.getParameter("jobsTransfer");
        if(jobsTransfer != null && jobsTransfer.equalsIgnoreCase("true"))
        {
          rcbean.setJobsTransfer(true);
          rcbean.setIsJobsTablesDisabled(false);
        }
        else
        {
          rcbean.setJobsTransfer(false);
          rcbean.setIsJobsTablesDisabled(true);
        }

        // Put selected jobs into processing job tables
        rcbean.updateJobTables(request);

        // source and value page a jobs table, with value as a 1-based row number; for example "11"
        // makes row index 10 the first visible row. A source other than "pmryJobsTable" pages the
        // standby table. A non-numeric value reaches the Throwable handler below.
        String source  = request.getParameter("source");
        String value = request.getParameter("value");

        if (value != null && source != null && !value.equals("") && !source.equals("")){
          int intValue = Integer.parseInt(value); 
          if(source.equalsIgnoreCase("pmryJobsTable"))
          {
            rcbean.getPrmyJobsTable().setIndexOfFirstVisibleRow(intValue - 1);
          }
          else
          {
            rcbean.getStbyJobsTable().setIndexOfFirstVisibleRow(intValue - 1);
          }
        }

        request.setAttribute("roleChangeBean", rcbean);
        return StandbyUtil.mapHelpPage(request, rcbean.getPage());
      }
      else if (event.equalsIgnoreCase("dgConnect"))
      {
        return displayConnectPage(pageInfo);
      }
      else if (event.equalsIgnoreCase("startTest") ||
               event.equalsIgnoreCase("pauseTest") ||
               event.equalsIgnoreCase("resetTest") ||
               event.equalsIgnoreCase("stopTest"))
      {
        ConfigBean bean = (ConfigBean)getBean(pageInfo);
        // The SYSDBA role check gets the configuration's is120() flag, or false when no
        // configuration is loaded.
        if(bean!=null && bean.getConfig()!=null)
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle, bean.getConfig().is120());
        else
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle,false);
        return runTest(pageInfo, event);
      }
      else if (event.equalsIgnoreCase("switchLogDG")
               || event.equalsIgnoreCase("proceedSwitchLog"))
      {
        return switchLog(pageInfo, event);
      }
      else if (event.equalsIgnoreCase("applyConnect"))
      {
        // connection is not saved for a switchover
        boolean save = true;
        StateBean roleBean = ((ConfigBean)getBean(pageInfo)).getStateBean();
        // handleDBLoginConnect sets a redirect forward, and the empty page name returned here
        // leaves the response to that forward.
        if (roleBean != null && roleBean instanceof SwitchoverBean) save = false;
        handleDBLoginConnect(pageInfo, save);
        return "";  // serve doLoad
      }
      else if (event.equalsIgnoreCase("skipConnect"))
      {
        // Errors from binding the connect form keep the user on the connect page. Otherwise the
        // redirect to the referer, set by handleDBLoginSkip, applies.
        Hashtable errors = handleDBLoginSkip(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return displayConnectPage(pageInfo);
        }
        return "";  // serve doLoad
      }
      else if (event.equalsIgnoreCase("applyCreds"))
      {
        handleHostCredentials(pageInfo);
        // handleHostCredentials sets a redirect forward too; the returned connect-page mapping
        // uses the "applyCreds" helper id.
        return StandbyUtil.mapHelpPage(request, dgConnectPage, event);
      }

      else if (event.equalsIgnoreCase("cancelConnect"))
      {
        ConfigBean configBean = (ConfigBean)getBean(pageInfo);
        if (configBean == null) return getDefaultPage(pageInfo);
        // Threshold templates made for the pending role change are deleted through a repository
        // connection that is closed in every case. Deletion failures are only logged, and the
        // cleanup and redirect still follow.
        StateBean stateBean = configBean.getStateBean();
        if(null != stateBean && stateBean instanceof RoleChangeBean)
        {
          RoleChangeBean rcbean = (RoleChangeBean) stateBean;
          if(null != rcbean)
          {
            // Delete thresholds created for if any
            RoleChangeBean.PropagateThresholds threshObj = rcbean.threshObj;
            OracleConnection repConn = null;
            try
            {
              repConn = StandbyUtil.getRepConnection(pageInfo);
              if(null != threshObj)
              {
                threshObj.deleteAllTemplates(repConn);
              }
            }
            catch(Exception e)
            {
              StandbyUtil.logger.error("DataguardController.RoleChangeBean.PropagateThresholds.deleteAllTemplates: " + (e != null ? e.getMessage() : "null"));
            }
            finally
            {
              JDBCUtil.close(repConn);
            }
          }
        }

        sofoCleanup(pageInfo);

        return handleCompletedEvent(pageInfo);
      }

      else if (event.equalsIgnoreCase("doSwitchover") || event.equalsIgnoreCase("doFailover"))
      {
        StandbyUtil.setStaticRegMode(pageInfo);
        // since doSwitchover/doFailover are also buttons, we have to wait for all required params to be set
        // before proceeding

        // get the processing object
        RoleChangeBean rcbean = null;
        // doSwitchover and doFailover also come from buttons, so a missing state bean falls back
        // to the overview instead of failing.
        ConfigBean s = (ConfigBean)getBean(pageInfo);
        if (s != null) rcbean = (RoleChangeBean)s.getStateBean();
        if (rcbean == null)
        {
          // bail off and serve doLoad
          if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.onEvent: null config bean.. Need refresh..");
          return getDefaultPage(pageInfo);
        }
        else if (!rcbean.inProgress())
        {
          // otherwise, try to process the request
          rcbean.processRequestParams(pageInfo);

          // re-initialize the connection mgr since we initialized it before processing the params
          rcbean.setHostCredMgr(((ConfigBean)getBean(pageInfo)).getHostCredMgr());
          rcbean.setDBCredMgr(((ConfigBean)getBean(pageInfo)).getDBCredMgr());
          rcbean.setConnMgr(((ConfigBean)getBean(pageInfo)).getConnMgr());
          // Marked in progress before any work starts, so a browser resubmit of this form takes
          // the refresh branch below instead of starting a second operation.
          rcbean.setInProgress(true);

          // re-establish connection if necessary
          rcbean.reConnectThruApplyInst();

          // Put jobtables into processing job tables
          String thresholdSwap = request.getParameter("thresholdSwap");
          // Checkboxes count only as "true" in any letter case. The tdePassword replaces the
          // bean's value only when non-empty, and the job tables are read only while they are
          // displayed.
          if(thresholdSwap != null && thresholdSwap.equalsIgnoreCase("true"))
             rcbean.setThresholdSwap(true);
          else
             rcbean.setThresholdSwap(false);

          String tdePassword = request.getParameter("tdePassword");
          if (tdePassword != null && !tdePassword.isEmpty()) 
            rcbean.setTdePassword(tdePassword); 

          String jobsTransfer = request.getParameter("jobsTransfer");
          if(jobsTransfer != null && jobsTransfer.equalsIgnoreCase("true"))
             rcbean.setJobsTransfer(true);
          else
             rcbean.setJobsTransfer(false);
          if (rcbean.getJobTablesDisplay()) rcbean.updateJobTables(request);

          if (rcbean instanceof SwitchoverBean)
          {
            SwitchoverBean sobean = (SwitchoverBean)rcbean;
            Hashtable errors = new Hashtable();
            BeanUtils.setPropertiesFromRequest(sobean.getJobScheduleBean(), request, errors);
            // A switchover not flagged as immediate, or any switchover in dev mode, is submitted
            // as a job. Success puts SO_JOB_SUBMITTED with the job name in "confirmation", failure
            // puts SO_JOB_SUBMIT_FAILED in "errors", and both end in cleanup and a redirect to
            // doLoad. Otherwise processing starts within this request.
            if(! sobean.isImmediateSchedule() || StandbyUtil.getDevMode())
            {
              String jobName = null;
              try {
                jobName = sobean.submitSwitchoverJob();
                Object[] args = { jobName };
                String info = StandbyUtil.getMessage("SO_JOB_SUBMITTED", args, m_DGBundle);
                // and send back the confirmation
                errors = new Hashtable();
                errors.put("mainText", info);
                request.setAttribute("confirmation", errors);
              } catch (Exception e) {
                // show error to user
                String msg = e.getMessage();
                if(msg == null) msg = e.toString();
                // A NullPointerException text is replaced with a bare separator so the internal
                // exception name is not shown. The localized message built from it is what
                // ends up in errors.
                if (msg.indexOf("java.lang.NullPointerException") != -1) msg = " : ";
                else msg = " (" + msg + ")" + " : ";
                // Example: an exception message "timeout" becomes the argument " (timeout) : " for
                // SO_JOB_SUBMIT_FAILED.
                Object[] args = { msg };
                msg = StandbyUtil.getMessage("SO_JOB_SUBMIT_FAILED", args, m_DGBundle);
                errors = new Hashtable();
                errors.put("mainText", msg);
                request.setAttribute("errors", errors);
              }
              sofoCleanup(pageInfo);
              return handleCompletedEvent(pageInfo);
            }
            else
            {
              // for scheduled job, start processing immediately.
              rcbean.startProcessing();
            }
          }
          else
          {
            rcbean.startProcessing();
          }
        }
        else
        {
          // An operation already in progress is treated as a browser refresh and only re-renders
          // the processing page.
          if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("Refresh: handling browser refresh..");
        }

        rcbean.setPageInfo(pageInfo);
        // The processing page reads "processBean", and its page name comes from the role-change
        // bean.
        request.setAttribute("processBean", rcbean);

        // show the processing page
        return StandbyUtil.mapHelpPage(request, processingPage, rcbean.getPageName());

      }
      else if (event.equalsIgnoreCase("cancelSwitchover") ||
          event.equalsIgnoreCase("cancelFailover"))
      {
        RoleChangeBean rcbean = (RoleChangeBean)((ConfigBean)getBean(pageInfo)).getStateBean();
        // Delete thresholds created for if any
        RoleChangeBean.PropagateThresholds threshObj = rcbean.threshObj;
        OracleConnection repConn = null;
        try 
        {
          // Cleanup and the redirect happen inside the try, so if deleting the templates throws,
          // the error is logged and control leaves this branch for the fallback at the end of
          // onEvent. Both the repository connection and the bean's private repository connection
          // are closed either way.
          repConn = StandbyUtil.getRepConnection(pageInfo);
          if(null != threshObj)
          {
            threshObj.deleteAllTemplates(repConn);
          }

          sofoCleanup(pageInfo);
          return handleCompletedEvent(pageInfo);
        }
        catch(Exception e)
        {
          StandbyUtil.logger.error("DataguardController.RoleChangeBean.PropagateThresholds.deleteAllTemplates: " + (e != null ? e.getMessage() : "null"));
        }
        finally
        {
          JDBCUtil.close(repConn);
          OracleConnection privConn = rcbean.getPrivRepConn();
          if (privConn != null)
          {
            try 
            {
              privConn.close();
            } 
            catch (SQLException e)
            {
              StandbyUtil.logger.error("Error closing the private rep conn while cancelling rolechange operation.", e);
            }
          }
        }
      }

      else if (event.equalsIgnoreCase("redirectFailover"))
      {
        return handleFailoverRedirect(pageInfo);
      }
      else if ((event.equalsIgnoreCase("refresh") &&
                pageName != null &&
                (pageName.equals(SWITCHOVER_PROC_PAGE) ||
                 pageName.equals(FAILOVER_PROC_PAGE) ||
                 pageName.equals(REINSTATE_PROC_PAGE))) ||
               (event.equals("SkipProcPage") &&
                pageName != null &&
                (pageName.equals(SWITCHOVER_PROC_PAGE) ||
                 pageName.equals(FAILOVER_PROC_PAGE))))
      {
        // A refresh or skip of a role-change or reinstate processing page polls the state bean.
        // Errors are cached for the overview and the redirect page is shown. A finished operation
        // first hands the bean's session to refreshSession. Otherwise the processing page is shown
        // again.
        ConfigBean configBean = (ConfigBean)getBean(pageInfo);
        StateBean rcbean = configBean.getStateBean();
        request.setAttribute("processBean", rcbean);

        if (event.equals("SkipProcPage"))
          rcbean.setSkipProcPage(true);
        rcbean.setPageInfo(pageInfo);
        Hashtable errors = rcbean.checkForErrors();

        if(errors != null && !errors.isEmpty())
        {
          // save the error and forward to doLoad page.
          setCachedObject(pageInfo, "DGCreateError", errors);
          String err = "";
          if(null != errors.get("mainText"))
            err = (String)errors.get("mainText");

          StandbyUtil.logger.error("Data Guard: found errors during role change: " + err);
          request.setAttribute("redirectDest", "/em/console/database/dataguard");
          return redirectPage;
        }

        // if processing is done redirect to the database tab with errors or message
        if(rcbean.processingDone())
        {
          refreshSession(rcbean.getSession(), configBean, pageInfo);
          request.setAttribute("redirectDest", "/em/console/database/dataguard");
          return redirectPage;
        }
        else {
          return StandbyUtil.mapHelpPage(request, processingPage, pageName);
        }
      }
      else if (event.equals("RefreshDone"))
      {
        ConfigBean configBean = (ConfigBean)getBean(pageInfo);
        StateBean rcbean = configBean.getStateBean();
        if(rcbean != null) {
          // Either the errors or the bean's own info table, with the completion message as main
          // text, is cached for the overview to show once.
          Hashtable errors = rcbean.checkForErrors();
          if(errors != null && !errors.isEmpty())
          {
            // save the error and forward to doLoad page.
            if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("RefreshDone: setting error msg");
            setCachedObject(pageInfo, "DGCreateError", errors);
          } else {
            if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("RefreshDone: setting completion msg : " + rcbean.getCompletionMsg());
            Hashtable info = rcbean.info;
            info.put("mainText", rcbean.getCompletionMsg());
            setCachedObject(pageInfo, "DGCreateCancel", info);
          }
        }

        /* clean-up state bean now that we are done with this */
        sofoCleanup(pageInfo);

        configBean.skipProtMode = true;  // so that we will not have to query for protection mode, no DB role changes this way.
        if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("RefreshDone: forwarding to DG overview page");
        return handleCompletedEvent(pageInfo);
      }
      else if (event.equalsIgnoreCase("editObserver") ||
               event.equalsIgnoreCase("cancelObserver") ||
               event.equalsIgnoreCase("setObserver") ||
               event.equalsIgnoreCase("changeAFOMode") ||
               event.equalsIgnoreCase("afoWarningNo") ||
        event.equalsIgnoreCase("setCA") ||
        event.equalsIgnoreCase("editFailoverConditions") ||
        event.equalsIgnoreCase("cancelEditFailoverConditions") ||
        event.equalsIgnoreCase("setEditFailoverConditions") ||
        event.equalsIgnoreCase("deleteOraErrCond") ||
        event.equalsIgnoreCase("addOraErrCond") ||
               event.equalsIgnoreCase("editAfoMode") ||
               event.equalsIgnoreCase("editAfoModeBack") ||
               event.equalsIgnoreCase("editProtMode") || event.equalsIgnoreCase("editOK") ||
               event.equalsIgnoreCase("editConfig") ||
               event.equalsIgnoreCase("editConfirmUpgrade") ||
               event.equalsIgnoreCase("editUpgrade") ||
               event.equalsIgnoreCase("editDowngrade") ||
               event.equalsIgnoreCase("thresholdTuningAdvisor") ||
               event.equalsIgnoreCase("recalculate") ||
               (event.equalsIgnoreCase("refresh") && pageName != null &&
                (pageName.equals(EDIT_PROT_PROC_PAGE) || pageName.equals(EDIT_AFO_PROC_PAGE))) ||
               event.equals("EditProtDone"))
      {
        // All protection-mode, observer and failover-condition events, plus refreshes of their
        // processing pages, go through handleEditProt.
        StandbyUtil.setStaticRegMode(pageInfo);
        return handleEditProt(pageInfo, event);
      }

      else if (event.equalsIgnoreCase(AFO_FORCE_DISABLE))
      {
        return handleAfoForceDisable(pageInfo, event);
      }

      else if (event.equalsIgnoreCase("reinstate"))
      {
        return handleReinstate(pageInfo);
      }
      else if (event.equalsIgnoreCase("removeLsbySkipEntry") ||
               event.equalsIgnoreCase("confirmAddLsbySkipEntry") ||
               event.equalsIgnoreCase("cancelAddLsbySkipEntry") ||
               event.equalsIgnoreCase("addLsbySkipEntry"))
      {
          return handleAddRemoveLsbySkipEntry(pageInfo,pageName,event);
      }
      else if (event.equalsIgnoreCase("dgRedirect"))
      {
         // handleHostDBRedirect returns the confirmation page when the target was not found. Any
         // other result, including "" after an error, becomes a redirect forward.
         String page =  handleHostDBRedirect(pageInfo);

         // check if we reached confirmation page to be displayed
         if (page.equals(confirmPage))
         {
             return StandbyUtil.mapHelpPage(request, page);
         }
         setPageForward(pageInfo, new PageForward(page, true));
         return "";
      }
      else if(event.equalsIgnoreCase("switchLog"))
      {
        ConfigBean bean = (ConfigBean)getBean(pageInfo);
        if(bean!=null && bean.getConfig()!=null)
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle, bean.getConfig().is120());
        else
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle,false);
        // The log switch runs on the current connection, and then the cached bean is dropped so
        // the overview is rebuilt.
        switchLog(pageInfo);
        resetConfigBean(pageInfo);
        return getDefaultPage(pageInfo);
      }
      else if (event.equalsIgnoreCase("setDGMode"))
      {
        ConfigBean bean = (ConfigBean)getBean(pageInfo);
        if(bean!=null && bean.getConfig()!=null)
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle, bean.getConfig().is120());
        else
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle,false);
        // mode names a StandbyUtil switch that is flipped, while "dgRedirect" only redirects to
        // the console page. "RAC" also updates the ConfigBean's RAC mode, and "9iCreate" calls
        // testAddDB. Example: with "RAC" off, this turns it on and calls setRACMode(true).
        String mode = request.getParameter("mode");
        if (mode != null)
        {
          if (mode.equals("dgRedirect"))
          {
            request.setAttribute("redirectDest", "/em/console/database/dataguard");
            return redirectPage;
          }
          boolean currMode = StandbyUtil.getDGMode(mode);
          if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController:onEvent() setting " + mode + " " + (! currMode));
          StandbyUtil.setDGMode(mode, !currMode);
          if (mode.equals("RAC") )
          {
            ConfigBean configBean = (ConfigBean)getBean(pageInfo);
            if (configBean != null)
            {
              configBean.setRACMode(!currMode);
            }
          }
          if (mode.equals("9iCreate") )
          {
            ConfigBean configBean = (ConfigBean)getBean(pageInfo);
            if (configBean != null)
            {
              configBean.testAddDB();
            }
          }
        }

        // reset state to doLoad
        resetConfigBean(pageInfo);
        StandbyUtil.dumpDGModes();
        return getDefaultPage(pageInfo);

      }

      else if (event.equalsIgnoreCase("removeDBTarget"))
      {
        ConfigBean bean = (ConfigBean)getBean(pageInfo);
        if(bean!=null && bean.getConfig()!=null)
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle, bean.getConfig().is120());
        else
          StandbyUtil.checkSysdbaRole(getEMConnection(pageInfo), m_DGBundle,false);
        // The named database is removed from the repository as an "oracle_database" target, and
        // failures are only logged. This branch returns nothing, so the end-of-method fallback
        // picks the page.
        String dbName = request.getParameter("dbName");
        OracleConnection repsess = null;
        try
        {
          // This repository connection is closed in finally.
          repsess = StandbyUtil.getRepConnection(pageInfo);
          StandbyTargetService.removeTarget(repsess, dbName, "oracle_database");
          if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController:onEvent() successfully removed target " + dbName);
        }
        catch (Exception e)
        {
          StandbyUtil.logger.error("DataguardController:onEvent() cannot remove target " + dbName);
        }
        finally
        {
          JDBCUtil.close(repsess);
        }
      }
      // auto-generate SRL files
      else if (event.equals("useOMFSRL"))
      {
        return onUseOMFSRL(pageInfo);
      }
      else if (event.equals("createSRLs"))
      {
        return onDisableSRLTable(pageInfo);
      }
      else if (event.equalsIgnoreCase(CO_EVENT) || event.equalsIgnoreCase("checkFlashRecArea") ||
               event.equalsIgnoreCase(CONFIRMED_CO_EVENT) || event.equalsIgnoreCase("proceedToConvert") || event.equalsIgnoreCase(FINAL_CO_EVENT) ||
               (event.equalsIgnoreCase("refresh") && "convertPage".equalsIgnoreCase(pageName)))
      {
        // check if the selected DB is a Far Sync instance
        DBInfo dbInfo = getCurrDBInfo(pageInfo);
        // Convert events refuse far-sync and DBLRA selections before handleConvert, and a refresh
        // of the convert processing page takes the same route.
        checkIfFarSync(dbInfo);

        //check if DBLRA instance is setup in Dataguard configuration
        checkIfDBLRA(dbInfo);

        StandbyUtil.setStaticRegMode(pageInfo);
        return handleConvert(pageInfo, event,false,null);
      }
      else if (event.equals(CANCELLED_CO_EVENT))
      {
        ((ConfigBean)getBean(pageInfo)).setStateBean(null);
        // reinitialize the addDblraURL
        configureDblraURL(pageInfo);
        // Cancelling a conversion drops the state bean and returns the overview page name
        // directly. Only the DBLRA link is regenerated, because getDefaultPage is skipped.
        return overviewPage;
      }
    }
    catch (ConnectException ce)
    {
      // A ConnectException sends the user to the connect page. Standby and SQL failures clean up
      // the role-change state and return to the overview with the error.
      StandbyUtil.processException(pageInfo, ce, m_DGBundle);
      return displayConnectPage(pageInfo);
    }
    catch (VxxStandbyException e)
    {
      StandbyUtil.processException(pageInfo, e, m_DGBundle);
      sofoCleanup(pageInfo);
      return getDefaultPage(pageInfo);
    }
    catch (SQLException e)
    {
      StandbyUtil.processException(pageInfo, e, m_DGBundle);
      sofoCleanup(pageInfo);
      return getDefaultPage(pageInfo);
    }
    catch(Throwable e)
    {
      // Unexpected failures become INTERNAL_ERROR text. For example, message "boom" yields
      // INTERNAL_ERROR + " (boom) : " + INTERNAL_ERROR_DETAILS, and a NullPointerException text
      // collapses to " : ". The stack trace goes to the log.
      String msg = e.getMessage();
      if(msg == null) msg = e.toString();
      if (msg.indexOf("java.lang.NullPointerException") != -1) msg = " : ";
      else msg = " (" + msg + ")" + " : ";

      String err = m_DGBundle.getString("INTERNAL_ERROR") + msg + m_DGBundle.getString("INTERNAL_ERROR_DETAILS");
      Hashtable errors = new Hashtable();
      errors.put("mainText", err);
      request.setAttribute("errors", errors);

      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }

    // Reached by branches that return nothing and by the Throwable handler. Without a pageName the
    // bean is dropped and the user is redirected to doLoad with any messages carried over; with
    // one, null is returned.
    if (pageName == null)
    {
      resetConfigBean(pageInfo);
      return handleCompletedEvent(pageInfo);
    }
    else
    {
      return null;  // serve jsp
    }
  }


  private void reinitConfigBean(PageInfo pageInfo) {

    if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.reinitConfigBean()");
    // getBean initializes a bean it has just built; this call initializes the cached bean against
    // the database again.
    ConfigBean bean = (ConfigBean)getBean(pageInfo);
    if (bean != null)
    {
      initConfigBean(bean, pageInfo);
    }

    }

  public void refreshSession(EMConnection sess, ConfigBean configBean, PageInfo pageInfo)
  {
    // Target name and type come from the bean's context database, not from the request. Without a
    // context database nothing is stored.
    DBInfo dbInfo = configBean.getContextDBInfo();
    if (dbInfo == null) {
      if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController:refreshSession() cannot determine target");
      return;
    }
    String target = dbInfo.getName();
    String type = dbInfo.getTargetType();

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // The session key is EMCONNECTION_ATTR plus name plus type. The connection manager's entry for
    // the target is replaced only if one already exists; no new entry is added.
    session.setAttribute(EMCONNECTION_ATTR + target + type, sess);
    configBean.setEMConnection(sess);
    EMConnection oldSess = configBean.getConnMgr().getConnection(target);
    if(oldSess != null) {
      configBean.getConnMgr().addConnection(target, sess);
    }
  }

  private void sofoCleanup(PageInfo pageInfo)
  {
    // Clears the connection bean, the referer and the state bean, then sets the bundle again. Each
    // step calls getBean, so a target must still resolve.
    if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController:sofoCleanup()");
    ((ConfigBean)getBean(pageInfo)).setConnBean(null);
    ((ConfigBean)getBean(pageInfo)).setReferer(null);
    ((ConfigBean)getBean(pageInfo)).setStateBean(null);
    ((ConfigBean)getBean(pageInfo)).setDGBundle(m_DGBundle);  // needed for NLS passing
  }


  /**
   * Shows perfOverview table and charts
   */
  private String setChartBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    ChartBean chartBean = null;

    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    if (configBean == null) return "";
    chartBean = configBean.getChartBean();
    // The chart bean is created once and kept on the ConfigBean. Later calls only give it the
    // current bundle and PageInfo and run initialize.
    if (chartBean == null)
    {
      // getIs102() together with RAC mode or a qualifying agent gives ChartMetrics and the R2
      // page. getIs102() without such an agent adds an agent notice and uses ChartBroker.
      // Otherwise ChartBroker and the plain page are used.
      if ( configBean.getIs102() &&
       (StandbyUtil.getDGMode("RAC") ||
        StandbyUtil.is102OrHigherAgent(configBean, pageInfo)) )
      {
        chartBean = new ChartMetrics((ConfigBean)getBean(pageInfo));
      }
      else
      {
        if (configBean.getIs102() && !StandbyUtil.is102OrHigherAgent(configBean, pageInfo))
        {
          Hashtable errors = new Hashtable();
          // The agent's own reason is preferred when the bean marked the agent invalid; the
          // generic CHECK_AGENT_102_ERROR text is used otherwise.
          if (!configBean.agentValid && configBean.agentReason != null)
          {
            errors.put("mainText", configBean.agentReason);
          }
          else
          {
            errors.put("mainText", m_DGBundle.getString("CHECK_AGENT_102_ERROR"));
          }
          request.setAttribute("info", errors);
        }
        chartBean = new ChartBroker((ConfigBean)getBean(pageInfo));
      }

      chartBean.setEMConnection(getEMConnection(pageInfo));
      configBean.setChartBean(chartBean);
    }
    initBundle(request);
    chartBean.setDGBundle(m_DGBundle);
    chartBean.setPageInfo(pageInfo);
    request.setAttribute("chartBean", chartBean);
    chartBean.initialize();

    // The page choice evaluates the same condition again, so the agent check may run a second
    // time.
    if( configBean.getIs102() &&
   (StandbyUtil.getDGMode("RAC") ||
    StandbyUtil.is102OrHigherAgent(configBean, pageInfo)) )
    {
      return StandbyUtil.mapHelpPage(request, perfOverviewR2);
    }
    else
    {
      return StandbyUtil.mapHelpPage(request, perfOverview);
    }
  }

  /**
   * Get the selected DB name
   *
   */
  private String getDBName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The selected row index picks column 0 of the DB list; for example "2" returns the name in
    // the third row. A non-numeric value throws NumberFormatException.
    String rowIndexStr = request.getParameter("dbList:selected");
    if (rowIndexStr != null)
    {
      int rowIndex = Integer.parseInt(rowIndexStr);
      DBList dbList = getDatabaseList(pageInfo);
      return (String)dbList.getDataAt(rowIndex, 0);
    }
    return null;

  } // end of getDBName method


  /**
   * Set the selected DBInfo in session attribute
   *
   * @param refreshBean true to reconnect and reload the database properties
   */
  private void setSelectedDatabase(PageInfo pageInfo, boolean refreshBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dbName = request.getParameter("dbName");
    // Name order: the dbName parameter, then the table selection, then the bean's current DB name.
    if (dbName == null || dbName.equals("")) dbName = getDBName(pageInfo);

    if (dbName != null  && StandbyUtil.logger.isInfoEnabled())
    {
      StandbyUtil.logger.info("Dataguard:selected = " + dbName);
    }
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    if (configBean != null)
    {
      DBInfo dbBean = null;
      if (dbName == null)
      {
        // With no loaded configuration and no name, nothing is selected and no request attributes
        // are set.
        if (configBean.getConfig() == null)  // avoid null pointer exception
          return;

        dbName = configBean.getDBName();
      }
      configBean.setDBName(dbName);
      dbBean = configBean.getCurrentDB();
      if (dbBean == null)
      {
        StandbyUtil.logger.error("DataguardController.setSelectedDatabase: no dbBean..");
        return;
      }
      try
      {
        // A refresh reconnects with waiting, reloads the database properties and target info, and
        // checks whether the database is up, except for DBLRA entries.
        if (refreshBean)
        {
          reconnect(pageInfo, request.getSession(true), true); // get fresh connection
          dbBean.initProperties();
          dbBean.getDBTargetInfo(pageInfo);
          if(! dbBean.isDBLRA()) {
              dbBean.setDatabaseUp(pageInfo);
          }
        }
      }
      catch (VxxStandbyException e)
      {
        // Load failures are reported, and the dbBean is still put on the request below.
        StandbyUtil.handleError(pageInfo, e, m_DGBundle);
      }
      catch (SQLException e)
      {
        StandbyUtil.handleError(pageInfo, e, m_DGBundle);
      }

      // Put currently selected db to request attribute
      request.setAttribute("dbBean", dbBean);
      request.setAttribute("detailsImage", StandbyUtil.getImagePath(pageInfo, "images/infoicon_active.gif"));
    }

  } // end of setSelectedDatabase


  protected void resetConfigBean(PageInfo pageInfo)
  {
    String target = getTargetName(pageInfo);
    if (target != null)
    {
      // The bean is dropped only when a target resolves, while the schedule bean is cleared in
      // every case. The next getBean builds and initializes a new ConfigBean.
      removeCachedObject(pageInfo, "configBean");
    }

    // for safety, reset scheduleBean
    setCachedObject(pageInfo, "scheduleBean", null);

  }  // end of resetConfigBean


  /**
   * Confirms configuration removal
   *
   * @return forward page
   */
  private String confirmRemoveConfig(PageInfo pageInfo)
    throws VxxStandbyException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    if (configBean == null) return getDefaultPage(pageInfo);

    Hashtable info = null;
    OracleConnection repConn = null;
    try {
      repConn = StandbyUtil.getRepConnection(pageInfo);
      // Removal pre-checks may return an info table, which blocks removal and returns to the
      // overview. An SQLException is only debug-logged and leaves info null, so the confirmation
      // page is shown.
      info = StandbyUtil.removeDGConfigurationPrechecks(configBean, repConn, m_DGBundle);
    } catch(SQLException e) { StandbyUtil.logger.debug("DataguardController.confirmRemoveConfig :SQLException :" + e); }
    finally { JDBCUtil.close(repConn); }

    if (info!=null){
      request.setAttribute("info",info);
      return getDefaultPage(pageInfo);
    }

    ConfigInfo configInfo = configBean.getConfig();
    String mode = configInfo.getCurProtectionMode();
    // Any current protection mode other than "3" disables the remove-destinations choice and
    // pre-checks it.
    if (mode != null && !mode.equals("3"))
    {
      request.setAttribute("isRemoveDestDisabled", "true");
      request.setAttribute("checkedValue", "true");
    }
    request.setAttribute("removeHeader", m_DGBundle.getString("REMOVE_CONFIG_HEADER"));
    request.setAttribute("removeConfirm", m_DGBundle.getString("REMOVE_CONFIG_CONFIRM"));
    request.setAttribute("removeInfo", m_DGBundle.getString("REMOVE_CONFIG_TIP"));
    request.setAttribute("removeCheck", m_DGBundle.getString("REMOVE_CONFIG_CHECK"));
    // The shared remove page posts "removeConfig" on OK and "doLoad" on cancel.
    request.setAttribute("okEvent", "removeConfig");
    request.setAttribute("cancelEvent", "doLoad");
    return StandbyUtil.mapHelpPage(request, confirmRemovePage, "removeConfig");
  }

  /**
   * Confirms database removal
   *
   * @return forward page
   */
  private String confirmRemoveDatabase(PageInfo pageInfo)
    throws VxxStandbyException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    if (configBean == null) return getDefaultPage(pageInfo);

    // Removing a database requires a connection to the primary; otherwise a VxxStandbyException
    // reaches onEvent's handler.
    if(!StandbyUtil.isConnectedToPrimary(configBean))
    {
      throw new VxxStandbyException(m_DGBundle.getString("MUST_BE_PRIMARY"));
    }

    String dbName = request.getParameter("dbName");
    if (dbName == null || dbName.equals("")) dbName = getDBName(pageInfo);

    Hashtable info = null;
    OracleConnection repConn = null;
    try {
      repConn = StandbyUtil.getRepConnection(pageInfo);
      info = StandbyUtil.removeDatabasePrechecks(configBean, repConn, m_DGBundle, dbName,info);
    } catch(SQLException e) { StandbyUtil.logger.debug("DataguardController.confirmRemoveDatabase :SQLException :" + e); }
    finally { JDBCUtil.close(repConn); }

    if (info!=null){
      request.setAttribute("info",info);
      return getDefaultPage(pageInfo);
    }
    Object confirmArg[] = { dbName };

    String removeHeader = null;
    String confirm = null;
    String removeInfo = null;
    String removeCheck = null;


    // Texts depend on the type of the target being removed
    DBInfo dbInfo = getCurrDBInfo(pageInfo);
    // Texts follow the kind of entry: DBLRA first, then far sync, then an ordinary database. The
    // entry comes from the standby list at the selected index.
    if (dbInfo != null && dbInfo.isDBLRA())
    {
      if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.confirmRemoveDatabase(): Target to be removed is a DBLRA target");
      removeHeader = m_DGBundle.getString("REMOVE_DBLRA_HEADER");
      confirm = StandbyUtil.getMessage("REMOVE_DBLRA_CONFIRM", confirmArg, m_DGBundle);
      removeInfo = m_DGBundle.getString("REMOVE_DBLRA_TIP");
      removeCheck = m_DGBundle.getString("REMOVE_DBLRA_CHECK");
    } else if (dbInfo != null && dbInfo.isFarSyncStandby()) {
      if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.confirmRemoveDatabase(): Target to be removed is a FarSync target");
      removeHeader = m_DGBundle.getString("REMOVE_FARSYNC_HEADER");
      confirm = StandbyUtil.getMessage("REMOVE_FARSYNC_CONFIRM", confirmArg, m_DGBundle);
      removeInfo = m_DGBundle.getString("REMOVE_FARSYNC_TIP");
      removeCheck = m_DGBundle.getString("REMOVE_FARSYNC_CHECK");
    } else {
      if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.confirmRemoveDatabase(): Target to be removed is a database target");
      removeHeader = m_DGBundle.getString("REMOVE_DB_HEADER");
      confirm = StandbyUtil.getMessage("REMOVE_DB_CONFIRM", confirmArg, m_DGBundle);
      removeInfo = m_DGBundle.getString("REMOVE_DB_TIP");
      removeCheck = m_DGBundle.getString("REMOVE_DB_CHECK");
    }

    request.setAttribute("removeHeader", removeHeader);
    request.setAttribute("removeConfirm", confirm);
    request.setAttribute("removeInfo", removeInfo);
    request.setAttribute("removeCheck", removeCheck);
    request.setAttribute("okEvent", "removeDatabase");
    request.setAttribute("cancelEvent", "doLoad");
    return StandbyUtil.mapHelpPage(request, confirmRemovePage);
  }

  private String doRemoveDBOrConfig(PageInfo pageInfo, String event)
    throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    if (configBean == null) return getDefaultPage(pageInfo);

    // An uninitialized configuration is not removed; the request returns to the overview.
    if (event.equalsIgnoreCase("removeConfig") && !configBean.isInitialized())
    {
      StandbyUtil.logger.error("DataguardController.doRemoveConfig: attempting to remove an unitialized Config..");
      return getDefaultPage(pageInfo);
    }

    DBInfo dbBean = null;
    if (event.equalsIgnoreCase("removeDatabase"))
    {
      dbBean = configBean.getCurrentDB();
      if (dbBean == null) return getDefaultPage(pageInfo);
    }

    // The state bean is treated as a RemoveBean. An existing one is resumed with request values
    // bound; otherwise a new one becomes the state bean.
    RemoveBean removeBean = (RemoveBean)configBean.getStateBean();
    if (removeBean != null)
    {
      // in processing
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest(removeBean, request, errors);
      if (errors != null && !errors.isEmpty())
      {
        throw new VxxStandbyException(errors);
      }
    }
    else
    {
      configBean.setPageInfo(pageInfo);
      removeBean = new RemoveBean(m_DGBundle, pageInfo, configBean, null);
      configBean.setStateBean(removeBean);

      // Set default remove property
      String removeDestStr = request.getParameter("removeDest");
      if (removeDestStr != null && removeDestStr.equalsIgnoreCase("true"))
      {
        removeBean.removeDest = false;
      }
      else
      {
        removeBean.removeDest = true;
      }
    }

    // Refresh polls the running removal. Errors are cached and the bean reset, so the next event
    // starts without a state bean. On completion a reconnect runs; then a database removal
    // redirects to the console page, while a configuration removal caches a confirmation plus
    // REMOVE_CONFIG so setRequestAttributes keeps it for two renders.
    if (event.equalsIgnoreCase("refresh"))
    {
      request.setAttribute("processBean", removeBean);
      Hashtable errors = removeBean.checkForErrors();
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        setCachedObject(pageInfo, "DGCreateError", errors);
        String err = "";
        if (errors.get("mainText") != null)
          err = (String)errors.get("mainText");
        StandbyUtil.logger.error("Data Guard: Remove DB or Config found errors: " + err);
        request.setAttribute("redirectDest", "/em/console/database/dataguard");
        resetConfigBean(pageInfo); // reset config bean so that the state bean will be removed for next event.
        return StandbyUtil.mapHelpPage(request, redirectPage);
      }
      else if (removeBean.processingDone())
      {
        reconnect(pageInfo, request.getSession(true), false);
        if (removeBean.getEvent().equals("removeDatabase"))
        {
          request.setAttribute("redirectDest", "/em/console/database/dataguard");
          return redirectPage;
        }
        else
        {
          resetConfigBean(pageInfo); // config bean needs to be removed.

          // set confirmation to display remove config completion message
          Hashtable confirmation = new Hashtable();
          confirmation.put("mainText", removeBean.getCompletionMsg());
          setCachedObject(pageInfo, "confirmation", confirmation);
          setCachedObject(pageInfo, REMOVE_CONFIG, "TRUE");

          String url = StandbyUtil.buildRedirectURL(request, "doLoad");
          request.setAttribute("redirectDest", url);
          return redirectPage;
        }
      }
      else
      {
        return StandbyUtil.mapHelpPage(request, processingPage, removeBean.getPageName());
      }
    }
    else
    {
      // Get the removeDest value from the radio button
      String removeDestStr = request.getParameter("removeDest");
      if (removeDestStr != null && removeDestStr.equalsIgnoreCase("true"))
      {
        removeBean.removeDest = false;
      }
      else
      {
        removeBean.removeDest = true;
      }

      // Primary target info is gathered only when the configuration has a primary, and it may stay
      // null.
      StandbyTargetInfo prmy_info = null;
      if(configBean.getConfig() != null && configBean.getConfig().getPrimary() != null)
        prmy_info = configBean.getConfig().getPrimary().getDBTargetInfo(pageInfo);

      if (event.equalsIgnoreCase("removeDatabase"))
      {
        removeBean.setOtherParameters(dbBean, dbBean.getDBTargetInfo(pageInfo), prmy_info);
      } else if(event.equalsIgnoreCase("removeConfig")){

        // collect the standby target infos
        Vector allDBList = configBean.getStandbyDBList();
        // For configuration removal each standby's target info is collected. A failure stops the
        // collection and is logged, and the partial list is still passed to the bean.
        if(null != allDBList) {
          List stbyTargetInfoList = new ArrayList(allDBList.size());
          try {
            for (int i=0; i<allDBList.size(); i++) {
              stbyTargetInfoList.add((((DBInfo)allDBList.elementAt(i)).getDBTargetInfo(pageInfo)));
            }
          }
          catch(SQLException e) {
            StandbyUtil.logger.error("DataguardController.doRemoveConfig: DG status reset failed: " + e.getMessage());
          }
          catch (VxxStandbyException e) {
            StandbyUtil.logger.error("DataguardController.doRemoveConfig: DG status reset failed: " + e.getMessage());
          }
          removeBean.setOtherParameters(stbyTargetInfoList, prmy_info);
        }
      }

      // Non-refresh events hand off to the bean, which starts the removal and returns the page to
      // show.
      return removeBean.handleDoRemoveDBorConfig(event);
    }
  }

  private String handleEditDB(PageInfo pageInfo, String event)
    throws VxxStandbyException, SQLException, Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    if (configBean == null) return getDefaultPage(pageInfo);

    StateBean stateBean = configBean.getStateBean();
    EditDBBean editDBBean = null;

    // Only an EditDBBean state is resumed: its request values are bound and the current database's
    // edited properties added. Any other state bean is replaced by a new EditDBBean.
    if(stateBean instanceof EditDBBean)
    {
      editDBBean = (EditDBBean)configBean.getStateBean();  // continue processing
      // populate the page properties
      if (editDBBean != null)
      {
        editDBBean.setPageInfo(pageInfo);
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(editDBBean, request, errors);
        if (errors != null && !errors.isEmpty())
          throw new VxxStandbyException(errors);

        DBInfo dbBean = configBean.getCurrentDB();
        if (dbBean != null)
        {
          dbBean.addProps(pageInfo);
        }
      }
    }
    else
    {
      configBean.setPageInfo(pageInfo);
      editDBBean = new EditDBBean(m_DGBundle, pageInfo, configBean, null);
      configBean.setStateBean(editDBBean);
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest(editDBBean, request, errors);
      if (errors != null && !errors.isEmpty())
        throw new VxxStandbyException(errors);
    }

    if(event.equalsIgnoreCase("refresh"))
    {
      // Refresh the status of the processing
      request.setAttribute("processBean", editDBBean);
      if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.handleEditDB: refresh event");
      Hashtable errors = editDBBean.checkForErrors();
      // Errors are always cached for the edit page. A message titled with the localized WARNING
      // text does not redirect and falls through to the done check; anything else redirects to the
      // editDatabase event.
      if (errors != null && !errors.isEmpty())
      {
        setCachedObject(pageInfo, "DGCreateError", errors);
        String err = "";
        if(null != errors.get("mainText"))
          err = (String)errors.get("mainText");

        String title = (String)errors.get("titleText");
        if(null == title || !title.equals(m_DGBundle.getString("WARNING")))
        {
          StandbyUtil.logger.error("Data Guard: found errors during changing database properties: " + err);
          String url = StandbyUtil.buildRedirectURL(request, "editDatabase");
          request.setAttribute("redirectDest", url);
          return redirectPage;
        }
      }

      // When finished, the database is reloaded, the completion message is cached as "infoMsg",
      // the state is cleared, and the redirect page is sent to editDatabase.
      if(editDBBean.processingDone())
      {
        setSelectedDatabase(pageInfo, true);
        setCachedObject(pageInfo, "infoMsg", editDBBean.getCompletionMsg());
        handleRefreshDone(pageInfo, StandbyUtil.buildRedirectURL(request, "editDatabase"));
        return redirectPage;
      }
      else {
       return StandbyUtil.mapHelpPage(request, processingPage, editDBBean.getPageName());
      }
    }
    else if (event.equalsIgnoreCase(CANCELLED_RESTART_EVENT))
    {
      // Cancelling the restart prompt redirects back to editDatabase and drops the state bean; the
      // empty name leaves the response to the forward.
      String page = StandbyUtil.buildRedirectURL(request, "editDatabase");
      setPageForward(pageInfo, new PageForward(page, true));
      sofoCleanup(pageInfo);
      return "";
    }
    else if (event.equalsIgnoreCase("confirmAddLsbySkipEntry")) {
        // Only binds the form into the bean; handleAddRemoveLsbySkipEntry chooses the page itself.
        return "";
    }

    return editDBBean.handleEditDB(pageInfo, event);

  }

  private void switchLog(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    initBundle(request);
    info.put("titleText", m_DGBundle.getString("SWITCH_LOG_FILE"));
    PreparedStatement stmt = null;
    try {
      EMConnection con = getEMConnection(pageInfo);
      // Issues "alter system switch logfile" on the current connection. Any exception's message
      // becomes the info text, and the statement is closed in every case.
      stmt = con.prepareStatement("alter system switch logfile");
      stmt.executeUpdate();
      info.put("mainText", m_DGBundle.getString("SUCCESS"));
    } catch (Exception e) {
      info.put("mainText", e.getMessage());
    } finally {
      JDBCUtil.close(stmt);
    }
    request.setAttribute("info",info);
  }

  /**
   * Get database list
   *
   */
  protected DBList getDatabaseList(PageInfo pageInfo)
  {
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    return configBean.getDBList();

  } // end of getDatabaseList method

  /**
   * Get DBInfo bean for currently selected database
   *
   * @return DBInfo
   */
  private DBInfo getDBBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    DBInfo dbBean = null;
    // Null when no bean resolves or no database is current.
    if (configBean != null)
    {
      dbBean = configBean.getCurrentDB();
    }
    return dbBean;

  } // end of getDBBean method

  /**
   * Handle revert page
   *
   * @return page to forward to
   */
  protected String handleRevert(PageInfo pageInfo, String pageName)
         throws ServletException, IOException
  {
    // Get DBInfo bean
    setSelectedDatabase(pageInfo, true);
    // The selected database is reloaded before the given page is re-rendered.
    return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), pageName);

  } // end of handleRevert method

  /**
   * Handle skip transaction
   *
   * @return page to forward to
   */
  protected String handleSkipTxn(PageInfo pageInfo, String pageName)
            throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // get DBInfo bean
    DBInfo dbBean = getDBBean(pageInfo);
    if (dbBean == null) return "";

    // Get SkipTxn object from DBInfo bean
    LsbySkipTxn skipTxn = dbBean.getSkipTxn();
    // Check if there are any failed transactions
    if (skipTxn != null && skipTxn.getShowFailedTxn())
    {
      // Skipping happens only when the bean reports failed transactions to show; the database is
      // reloaded either way.
      skipTxn.skipTransaction();
    }
    setSelectedDatabase(pageInfo, true);
    return StandbyUtil.mapHelpPage(request, pageName);

  } // end of handleSkipTxn method

  /**
   * Handles the reinstate entry function from MTL link
   *
   * @return pageForward
   */

  protected String handleReinstate(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean bean = (ConfigBean)getBean(pageInfo);

    // Requires a ReinstateBean already installed, as handleReset does for error "16661"; a missing
    // one raises INTERNAL_ERROR. Credentials from the form are bound into its ConnectBean without
    // collecting errors.
    ReinstateBean rbean = (ReinstateBean)bean.getStateBean();
    if (rbean == null) throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));

    // get the creds from the request
    if (rbean.getConnBean() != null)
      BeanUtils.setPropertiesFromRequest(rbean.getConnBean(), request, new Hashtable());

    // setup the continuation
    bean.setStateBean(rbean);
    request.setAttribute("processBean", rbean);
    return rbean.handleEvent(pageInfo);

  } // end of handleReinstate method

  /**
   * Handles config reset functionality
   *
   * @return pageForward
   */
  protected String handleReset(PageInfo pageInfo, String event)
    throws ServletException, IOException, SQLException, VxxStandbyException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get DBInfo bean
    DBInfo dbBean = getDBBean(pageInfo);
    ConfigBean bean = (ConfigBean)getBean(pageInfo);
    if (dbBean == null) return "";

    // Only a non-refresh event inspects the database's error to pick a special path; refreshes go
    // straight to the running reset.
    if (!event.equalsIgnoreCase("refresh"))
    {
      //reinstate case:
      //newly enabled standby database in max prot mode  yields fatal timx error.
      //restart will not clear this error.  present the user with an option
      //to reinstate the database if this is the error found.
      if (dbBean.is102() && dbBean.getErrorNum().equals("16661"))
      {
        // For error "16661" the reset becomes a reinstate: a ReinstateBean is installed and its
        // credential segment filled before the reinstate confirmation page.
        ReinstateBean rbean = new ReinstateBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo), dbBean);

        // setup the continuation
        bean.setStateBean(rbean);
        request.setAttribute("processBean", rbean);
        populatePageSegmentBeans(request, true, rbean.getConnBean());
        return StandbyUtil.mapHelpPage(request, confirmReinstatePage);
      }
      //if apply-off, confirm back auto
      else if (dbBean.is102() && dbBean.getErrorNum().equals("16789"))
      {
        // check to see if we have DBCreds.  If not, so out to the connect page
        if(!ConnectionUtil.getAllDBCreds(bean, pageInfo, "reset", true, false))
        {
          // Without all DB credentials, the credential bean is prepared and "" is returned,
          // leaving the response to the connect flow.
          bean.getConnBean().initDBCredsBean("prmyDBHostCreds", true);
          return "";
        }

        // For error "16789" a display-only verify checks the SRLs against the protection-mode
        // settings and shows the verify confirmation page. m_output collects output only during
        // the check.
        VerifyBean vbean = new VerifyBean(m_DGBundle, pageInfo, bean);
        vbean.initializeFlags();
        vbean.setIsDisplayOnlySRLTable(true);
        vbean.m_output = new StringBuffer();
        bean.setVerifyBean(vbean);
       
        vbean.checkSRLs(vbean.checkProtectionModeSettings());
        vbean.m_output = null;
        request.setAttribute("processBean", vbean);
        return StandbyUtil.mapHelpPage(request, confirmVerifyPage);
      }
      else
      {
        // observer errors are handled by reconfiguring the observer
        boolean observer_error = false;
        // Observer errors are recognised by error number "16819" or "16820", or by either number
        // appearing in column 4 of any status report row.
        if (dbBean.is102() && (dbBean.getErrorNum().equals("16819") || dbBean.getErrorNum().equals("16820")))
          observer_error = true;
        else if (dbBean.is102() && !observer_error)
        {
          StatusReport rpt = dbBean.getStatusReport();
          if (rpt != null)
          {
            for (int i=0; i< rpt.getRowCount(); i++)
            {
              String err = (String)rpt.getDataAt(i,4);
              if (err.indexOf("16819") != -1 || err.indexOf("16820") != -1)
              {
                observer_error = true;
              }

            }
          }
        }

          if (observer_error)
          {
            //  config info is used in OBSERVER bean
            ConfigInfo configInfo = bean.getConfig();
            String mode = configInfo.getCurProtectionMode();

            EditAfoBean afobean = null;
            // Mode "3" with is110() selects EditAfoPerfBean, and anything else EditAfoBean;
            // handleAfoForceDisable and handleEditProt use the same rule.
            if (mode != null && configInfo.is110() &&
                mode.equalsIgnoreCase("3"))
            {
              afobean = new EditAfoPerfBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo));
            }
            else
            {
              afobean = new EditAfoBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo));
            }
            bean.setEditProtBean(afobean);
            afobean.setAfoMode("ENABLED");
            // The observer page opens in reset mode with the failover mode set to ENABLED, and
            // cancelling returns to the edit-database page.
            afobean.setResetObserver(true);
            afobean.setCancelConfigureObserverURL(editDatabasePage);
            return StandbyUtil.mapHelpPage(request, afoObserverPage);
          }

      }
    }

    // Continuing a reset binds request values into the existing bean. Otherwise a new ResetBean is
    // installed, with disable set only for "disableBroker".
    ResetBean resetBean = (ResetBean)bean.getStateBean();

    if (resetBean != null)
    {
      resetBean.setPageInfo(pageInfo);
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest(resetBean, request, errors);
      if (errors != null && !errors.isEmpty())
      {
        throw new VxxStandbyException(errors);
      }
    }
    else
    {
      // Save a copy of the page Info with the state bean to help
      // with the refresh submit params.
      bean.setPageInfo(pageInfo);
      // else create one
      boolean disable = event.equals("disableBroker");
      resetBean = new ResetBean(m_DGBundle, pageInfo, bean, null, disable);
      bean.setStateBean(resetBean);
    }

    if (event.equalsIgnoreCase("refresh"))
    {
      request.setAttribute("processBean", resetBean);
      if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.handleReset: refresh event");
      Hashtable errors = resetBean.checkForErrors();
      if (errors != null && !errors.isEmpty())
      {
        String err = "";
        if(null != errors.get("mainText"))
          err = (String)errors.get("mainText");

        // On errors, the completion message is cached as "infoMsg" only when the main text is
        // non-empty, and the user is redirected to editDatabase.
        if (!err.isEmpty())
          setCachedObject(pageInfo, "infoMsg", resetBean.getCompletionMsg());
        StandbyUtil.logger.error("Data Guard: found errors during reset: " + err);
        String url = StandbyUtil.buildRedirectURL(request, "editDatabase");
        request.setAttribute("redirectDest", url);
        return redirectPage;
      }
      else if (resetBean.processingDone())
      {
        // set instance status
        setSelectedDatabase(pageInfo, true);
        // On completion the database has been reloaded just before; the message is cached and the
        // state cleared before the redirect to editDatabase.
        setCachedObject(pageInfo, "infoMsg", resetBean.getCompletionMsg());
        handleRefreshDone(pageInfo, StandbyUtil.buildRedirectURL(request, "editDatabase"));
        return redirectPage;
      }
      else
      {
        return StandbyUtil.mapHelpPage(request, processingPage, resetBean.getPageName());
      }
    }

    return resetBean.handleReset();
  } // end of handleReset method

  /**
   * handle disable Observer page
   */
  protected String handleAfoForceDisable(PageInfo pageInfo, String event)
    throws SQLException, VxxStandbyException
  {
    ConfigBean bean = (ConfigBean)getBean(pageInfo);

    // The failover bean is built and run here without being stored on the ConfigBean.
    // editDowngrade applies FORCE_DISABLED with the observer stopped, and the user then returns to
    // doLoad.
    ConfigInfo configInfo = bean.getConfig();
    String mode = configInfo.getCurProtectionMode();

    EditAfoBean afobean= null;
    if (mode != null && configInfo.is110() &&
        mode.equalsIgnoreCase("3"))
    {
      afobean = new EditAfoPerfBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo));
    }
    else
    {
      afobean = new EditAfoBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo));
    }

    afobean.setStopObserver(true);
    afobean.setAfoMode("FORCE_DISABLED");
    afobean.editDowngrade(pageInfo);
    return handleCompletedEvent(pageInfo);
  }

  /**
   * Handles editing database protection mode
   *
   * @return pageForward
   */
  protected String handleEditProt(PageInfo pageInfo, String event)
         throws ServletException, IOException, VxxStandbyException, SQLException, Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean bean = (ConfigBean)getBean(pageInfo);

    EditProtBean protBean = bean.getEditProtBean();
    // Cancel events skip binding, so the cancelled form input is not applied to the bean.
    if (protBean != null && !event.equals("cancelObserver") && !event.equals("cancelEditFailoverConditions"))
    {
      protBean.setPageInfo(pageInfo);
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest(protBean, request, errors);
      if (errors != null && !errors.isEmpty())
      {
        throw new VxxStandbyException(errors);
      }
    }
    // tdePassword from request after each request
    String tdePassword = request.getParameter("tdePassword");
    // A non-empty tdePassword replaces the bean's value on each request that carries one.
    if (tdePassword != null && !tdePassword.isEmpty())
     protBean.setTdePassword(tdePassword);

    if (event.equalsIgnoreCase("refresh"))
    {
      request.setAttribute("processBean", protBean);
      Hashtable errors = protBean.checkForErrors();
      // Errors and completion both end on the redirect page with "editProtProcess" set. Completion
      // reconnects first and clears the state bean.
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        String err = "";
        if(null != errors.get("mainText"))
          err = (String)errors.get("mainText");
        StandbyUtil.logger.error("PM Refresh: found errors during protmode: " + err);
        request.setAttribute("editProtProcess", "true");
        request.setAttribute("redirectDest", "/em/console/database/dataguard");
        return StandbyUtil.mapHelpPage(request, redirectPage);
      }
      else if (protBean.processingDone())
      {
         reconnect(pageInfo, request.getSession(true), false);
        request.setAttribute("editProtProcess", "true");
        handleRefreshDone(pageInfo, "/em/console/database/dataguard");
        return StandbyUtil.mapHelpPage(request, redirectPage);
      }
      else
      {
        return StandbyUtil.mapHelpPage(request, processingPage, protBean.getPageName());
      }
    }
    else if (event.equals("EditProtDone"))
    {
      // EditProtDone caches the errors, plus error links when present, or else the completion
      // message. It then drops the ConfigBean so the overview reloads.
      Hashtable errors = protBean.checkForErrors();
      if(errors != null && !errors.isEmpty())
      {
        // save the error and forward to doLoad page.
        setCachedObject(pageInfo, "DGCreateError", errors);
        Hashtable errorUrls = protBean.checkForErrorUrls();
        if(errorUrls != null && !errorUrls.isEmpty())
          setCachedObject(pageInfo, ERROR_URLS, errorUrls);
      } else {
        if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("EditProtDone: setting completion msg : " + protBean.getCompletionMsg());
        setCachedObject(pageInfo, "DGCreateCancel", protBean.getCompletionMsg());
      }

      resetConfigBean(pageInfo);

      if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("EditProtDone: forwarding to DG overview page");
      return handleCompletedEvent(pageInfo);
    }
    else if (event.equalsIgnoreCase("editProtMode"))
    {
      // The transport mode list is cleared before the new bean is built, and
      // checkPrimaryMasterEMDInstance runs on the primary before the mode page opens.
      bean.getConfig().setLogXptModeList(null);
      protBean = new EditProtBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo));
      protBean.checkPrimaryMasterEMDInstance(bean.getConfig().getPrimary());
      bean.setEditProtBean(protBean);
      return StandbyUtil.mapHelpPage(request, editProtModePage);
    }
    else if (event.equalsIgnoreCase("editAfoMode"))
    {
      // config info is used in edit afo and should reinit logXptModeList
      ConfigInfo configInfo = bean.getConfig();
      configInfo.setLogXptModeList(null);
      String mode = configInfo.getCurProtectionMode();

      if (mode != null && configInfo.is110() &&
          mode.equalsIgnoreCase("3"))
      {
        protBean = new EditAfoPerfBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo));
      }
      else
      {
        protBean = new EditAfoBean(m_DGBundle, pageInfo, bean, getEMConnection(pageInfo));
      }
      bean.setEditProtBean(protBean);

      // When the failover feature is already enabled the mode page is shown. Otherwise control
      // falls through and the bean handles "editAfoMode" like any other event.
      if (((EditAfoBean)protBean).getIsAfoEnabled())
        return StandbyUtil.mapHelpPage(request, editAfoModePage);
    }
    else if(event.equalsIgnoreCase("editAfoModeBack"))
    {
        return StandbyUtil.mapHelpPage(request, editAfoModePage);
    }

    onSubmitForm(pageInfo);
    // Other events are bound and then handled by the bean, which returns the page.
    String page = protBean.handleEvent(pageInfo, event);
    // A downgrade that lands on the overview reconnects and re-initializes the cached bean, then
    // redirects to doLoad.
    if (event.equalsIgnoreCase("editDowngrade") && page.equals(overviewPage))
    {
      reconnect(pageInfo, request.getSession(true), false);
      reinitConfigBean(pageInfo); // we should not remove the create job reference

      return handleCompletedEvent(pageInfo);
    }

    String pageName = protBean.getPageName();
    // After the reinstate processing page, or when cancelling the observer back to the edit page,
    // the selected database is reloaded first.
    if (pageName.equals(REINSTATE_PROC_PAGE) ||
        (event.equalsIgnoreCase("cancelObserver") &&
         page.equals(editDatabasePage))
       )
      setSelectedDatabase(pageInfo, true);  // return to this database page

    return StandbyUtil.mapHelpPage(request, page, pageName);

  } // end of handleEditProt method


  /**
   * Reconnect and refresh session attributes
   *
   * @return always true
   */
  private boolean reconnect(PageInfo pageInfo, HttpSession session, boolean wait)
  {
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);

    EMConnection sess = getEMConnection(pageInfo);
    try
    {
      // The first refresh uses the current connection and, when asked to, waits through
      // StandbyUtil.waitForDR.
      sess.refresh();
      if(wait && sess != null)
      {
        StandbyUtil.waitForDR(sess);
      }
    }
    catch (SQLException ee)
    {
      // A failure retries once with the connection from the configuration implementation. If that
      // refresh fails too, the error is reported, that connection is cached under the bare
      // EMCONNECTION_ATTR key, and the bean's connection is cleared.
      StandbyUtil.logger.error("DataguardController.reconnect: SQLException: " + ee.getMessage());
      try  // try again
      {
        if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.reconnect attempting one more reconnect..");
        StandbyUtil.logger.error("DataguardController.reconnect: SQLException: " + ee.getMessage());
        sess = (EMConnection)configBean.getConfigImpl().getConnection(); // for RAC, allow reconnect to other nodes.
        sess.refresh();
      }
      catch (SQLException e2)
      {
        StandbyUtil.logger.error("DataguardController.reconnect1: SQLException: " + e2.getMessage());
        StandbyUtil.handleError(pageInfo, e2, m_DGBundle);
        setCachedObject(pageInfo, EMCONNECTION_ATTR, sess);
        configBean.setEMConnection(null);
      }
    }
    // refreshSession runs on every path, so the session key and connection manager follow
    // whichever connection was tried last; the result is always true.
    refreshSession(sess, configBean, pageInfo);
    return true;
  }


  /**
   * handle convert database
   *
   */
  private String handleConvert(PageInfo pageInfo,String event, boolean isFailover, String failoverTarget)
  throws SQLException, VxxStandbyException, Exception
  {
    // Conversion is blocked while the selected row is still being created.
    if (isCreatingStandby(pageInfo)) return getDefaultPage(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean objBean = (ConfigBean)getBean(pageInfo);
    ConfigInfo configInfo = objBean.getConfig();
    objBean.setPageInfo(pageInfo);
    Object obj = objBean.getStateBean();
    ConvertBean convertBean = null;

    // Only a ConvertBean state is resumed. A new ConvertBean is created otherwise, but it becomes
    // the state bean only after its pre-checks pass below.
    if(obj instanceof ConvertBean)
    {
      convertBean = (ConvertBean)obj;
    }

    if (convertBean != null)
    {
      convertBean.setPageInfo(pageInfo);
      Hashtable errors = new Hashtable();
      BeanUtils.setPropertiesFromRequest(convertBean, request, errors);
      if (errors != null && !errors.isEmpty())
      {
        throw new VxxStandbyException(errors);
      }
    }
    else
    {
      convertBean = new ConvertBean(m_DGBundle, pageInfo, objBean, getEMConnection(pageInfo));
      if(isFailover) convertBean.setIsFailover(true);
    }

    // Refresh polls the conversion. Errors and completion both end on the redirect page with
    // "convertDBProcess" set, completion after a reconnect.
    if (event.equalsIgnoreCase("refresh"))
    {
      request.setAttribute("processBean", convertBean);
      Hashtable errors = convertBean.checkForErrors();
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        String err = "";
        if(null != errors.get("mainText"))
          err = (String)errors.get("mainText");
        StandbyUtil.logger.error("Convert DB Refresh: found errors during protmode: " + err);
        request.setAttribute("convertDBProcess", "true");
        request.setAttribute("redirectDest", "/em/console/database/dataguard");
        return StandbyUtil.mapHelpPage(request, redirectPage);
      }
      else if (convertBean.processingDone())
      {
        reconnect(pageInfo, request.getSession(true), false);
        request.setAttribute("convertDBProcess", "true");
        request.setAttribute("redirectDest", "/em/console/database/dataguard");
        return StandbyUtil.mapHelpPage(request, redirectPage);
      }
      else
      {
        return StandbyUtil.mapHelpPage(request, processingPage, convertBean.getPageName());
      }
    }
    else if (event.equalsIgnoreCase(CONFIRMED_CO_EVENT) || event.equalsIgnoreCase(PROCEED_TO_CO_EVENT) || event.equalsIgnoreCase(CHECK_FLASH_REC_CO_EVENT))
    {
      return convertBean.handleConvert(pageInfo,event);

    } // end of convertDB confirm event

    // Check for any errors
    DBInfo dbInfo = null;
    // A failover conversion names its target. Otherwise the selected row index picks from the
    // standby list; for example "dbList:selected" of 0 picks the first standby.
    if (isFailover)
    {
       dbInfo = configInfo.getDB(failoverTarget);
    }
    else
    {
       // get DBInfo for the selected database
       int iSelectedDBIndex = Integer.parseInt(request.getParameter("dbList:selected"));
       Vector objDBList = objBean.getStandbyDBList();
       dbInfo = (DBInfo)objDBList.elementAt(iSelectedDBIndex);
    }
    Hashtable errors = convertBean.preChecks(dbInfo, objBean);

    // A non-null pre-check result is fatal and is shown as info on the overview.
    if (errors != null) // check for fatal error
    {
      request.setAttribute("info", errors);
      return getDefaultPage(pageInfo);
    }

    // put the convert bean in the configbean
    objBean.setStateBean(convertBean);
    return convertBean.handleConvert(pageInfo,event);

  } // end of convertDB method


  /**
   * Handles Verify and cancels pending verify
   * Refresh Verify works differently
   *
   * @return pageForward
   */
  protected String handleVerify(PageInfo pageInfo, String event)
    throws ServletException, IOException, VxxStandbyException, SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean bean = (ConfigBean)getBean(pageInfo);

    // Proceed only if  this is real configuration
    if (bean.isNonBrokerConfig())
    {
      // Verify applies only to broker configurations, and a non-broker one returns to doLoad.
      if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleVerify: non-broker config..");
      return handleCompletedEvent(pageInfo);
    }

    // force log summary refresh
    bean.initLogSummary(false);

    // Without a verify bean, only events starting with "verify" continue; the others return to the
    // overview.
    VerifyBean vBean = bean.getVerifyBean();

    if (vBean != null)
    {
      vBean.setPageInfo(pageInfo);
    } else {
      // null bean and event starts with verify event.. then create it later
      if (!event.startsWith("verify"))
      {
        if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleVerify: null verifyBean.");
        return getDefaultPage(pageInfo);
      }
    }

    // go back to the process page if not cancelled
    if (event.equalsIgnoreCase("refresh"))
    {
      // A refresh of a cancelled verify is handled as cancelProcess. Otherwise it shows the
      // confirmation page when done, or the processing page while the verify is running.
      if (!vBean.processingCancelled())
      {
        request.setAttribute("processBean", vBean);
        if (vBean.processingDone())
        {
          if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleVerify: verify Completed.");
          request.setAttribute("processBean", vBean);
          return StandbyUtil.mapHelpPage(request, confirmVerifyPage);
        }
        else
          return StandbyUtil.mapHelpPage(request, processingPage, vBean.getPageName());
      }
      else event = "cancelProcess";
    }

    // handle cancel
    if (event.equalsIgnoreCase("cancelProcess"))
    {
      // Cancelling stops the bean, caches PROCESSING_CANCELLED for the overview and re-initializes
      // the ConfigBean.
      vBean.cancelProcessing();

      setCachedObject(pageInfo, "DGCreateCancel", m_DGBundle.getString("PROCESSING_CANCELLED"));
      reinitConfigBean(pageInfo);

      return handleCompletedEvent(pageInfo);
    }
    else if (event.equalsIgnoreCase("cancelConfirmVerify"))
    {
      reinitConfigBean(pageInfo);
      return handleCompletedEvent(pageInfo);
    }
    else if (event.equalsIgnoreCase("confirmVerify"))
    {
      onSubmitForm(pageInfo);
      // Binding runs first, so confirmVerify sees the user's choices. true drops the ConfigBean
      // and returns to doLoad to rerun; false shows the confirmation page again.
      if(vBean.confirmVerify()) // if TRUE user choose to continue.
      {
        // return doLoad to rerun verify
        resetConfigBean(pageInfo);
        return handleCompletedEvent(pageInfo); // doLoad
      }
      else
      {
        request.setAttribute("processBean", vBean);
        return StandbyUtil.mapHelpPage(request, confirmVerifyPage);
      }
    }

    else // start verify
    {
      // create a new vBean.
      vBean = new VerifyBean(m_DGBundle, pageInfo, bean);
      // The new verify bean is installed even when credentials turn out to be missing and "" is
      // returned.
      bean.setVerifyBean(vBean);

      // check creds, create creds if needed
      if(!ConnectionUtil.getAllDBCreds(bean, pageInfo, event, true, false))
      {
        bean.getConnBean().initDBCredsBean("prmyDBHostCreds", true);
        return "";
      }

      vBean.startProcessing();
      request.setAttribute("processBean", vBean);
      return StandbyUtil.mapHelpPage(request, processingPage, "verifyPage");
    }

  } // end of handleVerify method

  /**
   * Handles refresh done action
   *
   */
  private void handleRefreshDone(PageInfo pageInfo, String redirectDest)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Callers return the redirect page after this, and the state bean is cleared here.
    request.setAttribute("redirectDest", redirectDest);
    sofoCleanup(pageInfo);
  }

  /**
   * Invokes Completed handler to display errors and messages to user
   *
   */
  private String handleCompletedEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    Hashtable info = (Hashtable)request.getAttribute("info");
    Hashtable errorUrls = (Hashtable)request.getAttribute("errorUrls");
    Hashtable messageTypes = (Hashtable)request.getAttribute("messageTypes");

    // Request messages are copied into the cache so they survive the redirect to doLoad. Errors go
    // to both "DGCreateError" and "messages", and info, when present, overwrites "messages".
    // Example: with both set, "messages" holds the info and "DGCreateError" holds the errors.
    if (errors != null && !errors.isEmpty()) {
      setCachedObject(pageInfo, "DGCreateError", errors);
      // Save the errors hashtable in the cache so that it can be retrieved by Messages
      setCachedObject(pageInfo, "messages", errors);
      request.setAttribute("messages", errors);
    }
    //Infos needs to be set to 'messages' request attribute. Set infos in DGCreateError would render only one message.
    if (info != null && !info.isEmpty()) {
      setCachedObject(pageInfo, "messages", info);
      request.setAttribute("messages", info);
    }
    if (errorUrls != null && !errorUrls.isEmpty()) {
      setCachedObject(pageInfo, ERROR_URLS, errorUrls);
    }
    if (messageTypes != null && !messageTypes.isEmpty()) {
        setCachedObject(pageInfo, "messageTypes", messageTypes);
    }

    Hashtable confirm = (Hashtable)request.getAttribute(CONFIRMATION);
    if (confirm != null && !confirm.isEmpty()) {
      setCachedObject(pageInfo, CONFIRMATION, confirm);
    }
    // The redirect forward to doLoad takes the user back, and the mapped overview name is returned
    // as well; getDefaultPage also refreshes the URL attributes.
    String page = StandbyUtil.buildRedirectURL(request, "doLoad");
    setPageForward(pageInfo, new PageForward(page, true));
    return StandbyUtil.mapHelpPage(request, getDefaultPage(pageInfo));
  }

  /**
   * Handle tab buttons
   *
   * @return pageForward
   */
  protected String handleTab(PageInfo pageInfo, String event)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get DBInfo bean
    DBInfo dbBean = getDBBean(pageInfo);
    if (dbBean == null) return "";

    // Add Properties
    dbBean.addProps(pageInfo);

    // addProps runs before the selection, and the selection does not reload, so the tab switch
    // works on the current DBInfo.
    setSelectedDatabase(pageInfo, false);
    if (event.equalsIgnoreCase("editDBGeneral"))
    {
      return StandbyUtil.mapHelpPage(request, editDatabasePage);
    }
    else if (event.equalsIgnoreCase("editDBStandby"))
    {
      return StandbyUtil.mapHelpPage(request, editStandbyPage);
    }
    else if (event.equalsIgnoreCase("editDBCommon"))
    {
      return StandbyUtil.mapHelpPage(request, editCommonPage);
    }
    else
    {
      // fall back to the general page
      return StandbyUtil.mapHelpPage(request, editDatabasePage);
    }

  } // end of handleTab method

  /**
   * displays the connect page
   *
   */
  private String displayConnectPage(PageInfo pageInfo)
  {
    ConnectBean connbean = ((ConfigBean)getBean(pageInfo)).getConnBean();
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // Error precedence: form binding errors, then the request's "errors", then the errors the
    // ConnectBean holds, which are moved onto the request and cleared so they show once.
    BeanUtils.setPropertiesFromRequest(connbean, request, errors);

    // if no errors came from populating the ConnectBean,
    // then use the errors in the request
    if (errors != null && errors.isEmpty())
    {
      errors = (Hashtable)request.getAttribute("errors");
    }

    // Check for errors in ConnectBean.
    // These are set by onEvent status pages for
    // INSUFFICIENT_PRIV_REASON errors
    if (errors == null || errors.isEmpty() )
    {
      errors = connbean.getErrors();
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        connbean.setErrors(null);
      }
    }

    // The helper id follows the bean's DB-login flag: "applyConnect" for DB login, "applyCreds"
    // for host credentials.
    String helperID = connbean.getDBLogin()?"applyConnect":"applyCreds";

    return StandbyUtil.mapHelpPage(request, dgConnectPage, helperID);
  } // end of displayConnectPage method

  /**
   * Handles connect using SYS username/password and connecting thru apply instance
   *
   */
  protected void handleDBLoginConnect(PageInfo pageInfo, boolean save)
    throws VxxStandbyException, ConnectException
  {
    String url = ConnectionUtil.handleDBLoginConnect(pageInfo, (ConfigBean)getBean(pageInfo), save);
    // ConnectionUtil returns the URL to continue at, and it becomes a redirect.
    setPageForward(pageInfo, new PageForward(url, true));
  } // end of handleDBLoginConnect method

  /**
   * Handles skip connect to standby
   *
   * @return Hashtable of errors
   */
  protected Hashtable handleDBLoginSkip(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleDBLoginSkip");
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    HttpSession session = request.getSession(true);
    ConnectBean connbean = ((ConfigBean)getBean(pageInfo)).getConnBean();
    BeanUtils.setPropertiesFromRequest(connbean, request, errors);
    // The connect target is read before the ConnectBean is dropped, because addDBLogin needs it
    // after the drop.
    String target = ((ConfigBean)getBean(pageInfo)).getConnBean().getConnectTarget();

    // Get the referer
    String referer = ConnectionUtil.getReferer((ConfigBean)getBean(pageInfo));
    if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController:handleDBLoginSkip() referer=" + referer);

    // The user is sent back to the referer that ConnectionUtil reports for the bean.
    setPageForward(pageInfo, new PageForward(referer, true));

    ((ConfigBean)getBean(pageInfo)).setConnBean(null);
    ((ConfigBean)getBean(pageInfo)).addDBLogin(target);

    return errors;
  } // end of handleDBLoginSkip method


  /**
   * handles use of host credentials
   *
   */
  protected void handleHostCredentials(PageInfo pageInfo)
    throws VxxStandbyException, ConnectException, SQLException
  {
    String url = ConnectionUtil.handleHostCredentials(pageInfo, (ConfigBean)getBean(pageInfo));
    setPageForward(pageInfo, new PageForward(url, true));
  } // end of handleHostCredentials method

  private String handleFailoverRedirect(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    StandbyTargetInfo info = null;
    DBInfo dbinfo = null;
    RoleChangeBean rcbean = (RoleChangeBean)((ConfigBean)getBean(pageInfo)).getStateBean();
    if (rcbean != null)
    {
      info = rcbean.getStbyInfo(pageInfo); // get raw target info
      dbinfo = rcbean.getStbyDBInfo();
    }
    // Both the raw standby target info and its DBInfo are needed; without them NO_SELECTION_ERROR
    // is raised.
    if (info != null && dbinfo != null)
    {
      // redirect back to this page with target info set.
      HttpServletRequest request = pageInfo.getServletRequest();
      // target and type are set as request attributes before buildRedirectURL builds the
      // failoverFromStandby URL, with dbName set to the standby's name.
      request.setAttribute("target", info.targetName);
      request.setAttribute("type", info.targetType);
      String page = StandbyUtil.buildRedirectURL(request, "failoverFromStandby", "dbName", dbinfo.getName());

      setPageForward(pageInfo, new PageForward(page, true));

      // Delete template if any that may be still existing
      RoleChangeBean.PropagateThresholds threshObj = rcbean.threshObj;
      OracleConnection repConn = null;
      try
      {
        repConn = StandbyUtil.getRepConnection(pageInfo);
        if(null != threshObj)
        {
          threshObj.deleteAllTemplates(repConn);
        }
      }
      catch(Exception e)
      {
        StandbyUtil.logger.error("DataguardController.RoleChangeBean.PropagateThresholds.deleteAllTemplates: " + (e != null ? e.getMessage() : "null"));
      }
      finally
      {
        JDBCUtil.close(repConn);
      }

      // Cleanup comes after the forward is built, because it clears the state bean whose data the
      // forward used.
      sofoCleanup(pageInfo);

      return "";
    }
    else
    {
      if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleRoleChangeEvent: error: no stbytarget selected");
      throw new VxxStandbyException(m_DGBundle.getString("NO_SELECTION_ERROR"));
    }
  }

  /**
   * Handles switchover/failover events
   *
   * @param event failover or switchover event
   */
  private String handleRoleChangeEvent(PageInfo pageInfo, String event)
    throws VxxStandbyException, SQLException, Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Role changes are blocked while the selected row is still being created.
    if(isCreatingStandby(pageInfo)) return getDefaultPage(pageInfo);

    if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleRoleChangeEvent: switchover/failover");
    ConfigBean s = (ConfigBean)getBean(pageInfo);
    String currtarget = s.getTargetName();
    if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("\tcurrent target: " + currtarget);

    RoleChangeBean rcbean = (RoleChangeBean)s.getStateBean();

    String stbytarget = null;

    // A resumed bean supplies its standby target. Otherwise the dbName parameter or the table
    // selection has to name one.
    if (rcbean != null)
    {
      // called from the back button, or from after the DB creds and node creds login.
      stbytarget = rcbean.getStandbyTarget();
    }
    else
    {
      // get the selection from doLoad
      stbytarget = request.getParameter("dbName");
      if (stbytarget == null || stbytarget.equals("")) stbytarget = getDBName(pageInfo);

      // cannot continue if the standby target is not set
      if(stbytarget == null)
      {
        if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleRoleChangeEvent: error: no stbytarget selected");
        throw new VxxStandbyException(m_DGBundle.getString("NO_SELECTION_ERROR"));
      }
    }

    if (StandbyUtil.logger.isInfoEnabled())
    {
      StandbyUtil.logger.info("Dataguard:selected = " + stbytarget);
    }
    initBundle(request);
    rcbean = preChecks(pageInfo, stbytarget, event);
    // null from preChecks means an operation is already running, so its processing page is shown
    // again.
    if (rcbean == null)
    {
      // role change already in progress, show its processing page
      rcbean = (RoleChangeBean)s.getStateBean();
      rcbean.setPageInfo(pageInfo);
      request.setAttribute("processBean", rcbean);
      return StandbyUtil.mapHelpPage(request, processingPage, rcbean.getPageName());
    }
    rcbean.setPageInfo(pageInfo);
    String url;

    // setupRequiredDBLogin returns a page to display if requires creds are needed.
    // otherwise, returns null to continue processing
    if ((url=rcbean.setupRequiredDBLogin()) != null)
    {
      // redirect to the login page (created by preChecks, by setupLogin)
      // if the user skips this, the first processing page will show error.
      if (url.startsWith(failoverRedirectPage))
      {
        // A URL starting with the failover-redirect page is rendered directly; any other login URL
        // becomes a redirect.
        return StandbyUtil.mapHelpPage(request, url);
      }
      setPageForward(pageInfo, new PageForward(url, true));
      return "";
    }

    // check if this is logical standby, in which case proceed to show
    // a roleChange page regardless of login status

    DBInfo stby = s.getConfig().getDB(stbytarget);
    DBInfo prmy = s.getConfig().getPrimary();
    // A logical standby where neither side is RAC skips the bounce, agent and node checks and goes
    // straight to the role-change page.
    if (stby.isLogicalStandby() && !stby.isRAC() && !prmy.isRAC())
    {
if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.handleRoleChangeEvent: logical switchover");
      return showRoleChange(pageInfo);
    }

    // if RAC and stby not bounced, do it here.  This is just a best effort.
    if ((url=rcbean.setupBounceDBLogin()) != null)
    {
      setPageForward(pageInfo, new PageForward(url, true));
      return "";
    }

    // check to make sure that EMD on current master is running.
    rcbean.checkMasterEMDInstance();

    // if primary or stby is RAC, then check on other nodes if EMD on
    // master node is up.
    if ((url=rcbean.setupNodeLogin()) != null)
    {
      // Route the user to a page that allows entering creds again.
      setPageForward(pageInfo, new PageForward(url, true));
      return "";
    }

    // if snapshot target is selected, redirect to convert to physical standby
    if (rcbean.isFailover() && stby.isSnapshotStandby())
    {
      // A failover to a snapshot standby is turned into a conversion, with isFailover true and
      // this standby as the target.
      return handleConvert(pageInfo, "convert",true,stbytarget);
    }


    // if we get here, it means that we've successfully preprocessed the
    // request, we can proceed
    return showRoleChange(pageInfo);

  } // end of handleRoleChangeEvent method


  /**
   * does role change pre processing checks and initializing
   *
   */
  private RoleChangeBean preChecks(PageInfo pageInfo, String target, String event)
    throws VxxStandbyException, SQLException
  {
    ConfigBean s = (ConfigBean)getBean(pageInfo);
    RoleChangeBean rcbean = (RoleChangeBean)s.getStateBean();
    HttpServletRequest request = pageInfo.getServletRequest();

    // get redirect parameter
    String redirect = request.getParameter("redirect");
    // A redirect back after login reuses the existing bean. A bean already in progress returns
    // null, and the caller then shows its processing page.
    if (redirect != null && rcbean != null && redirect.equals("true"))
    {
      if (rcbean.inProgress()) return null;  // let it through
      return rcbean;  // re-run prechecks, need to setup success URL.
    }

    if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController::preChecks: " + target);

    rcbean = RoleChangeBean.getRoleChangeBean(m_DGBundle, pageInfo, target, getEMConnection(pageInfo), s, event);
    s.setStateBean(rcbean); // temporararily save this here in case it gets set again in pre-processing

    // Do role change Pre checks
    rcbean.preChecks(getEMConnection(pageInfo));
    request.setAttribute("roleChangeBean", rcbean);

    return rcbean;

  }


  /**
   * shows rolechange doLoad display
   *
   */
  private String showRoleChange(PageInfo pageInfo)
  {
    if(isCreatingStandby(pageInfo)) return getDefaultPage(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean s = (ConfigBean)getBean(pageInfo);
    RoleChangeBean rcbean = (RoleChangeBean)s.getStateBean();

    initBundle(request);
    // The bean's warning, if any, is shown on the role-change page.
    Hashtable warning = rcbean.getWarning();
    if(null != warning)
      request.setAttribute("warning", warning);

    String event = request.getParameter("event");

    // For "hide", the checkbox and paging values are applied exactly as in onEvent's
    // changeJobsTableStatus branch; for example value "1" makes row index 0 the first visible row.
    if(event.equals("hide"))
    {
      // Update processing job tables
      // Disable according to selection made
      rcbean.updateJobTables(request);
      String thresholdSwap = request.getParameter("thresholdSwap");
      if(thresholdSwap != null && thresholdSwap.equalsIgnoreCase("true"))
        rcbean.setThresholdSwap(true);
      else
        rcbean.setThresholdSwap(false);

      String jobsTransfer = request.getParameter("jobsTransfer");
      if(jobsTransfer != null && jobsTransfer.equalsIgnoreCase("true"))
      {
        rcbean.setJobsTransfer(true);
        rcbean.setIsJobsTablesDisabled(false);
      }
      else
      {
        rcbean.setJobsTransfer(false);
        rcbean.setIsJobsTablesDisabled(true);
      }
      String source  = request.getParameter("source");
      String value = request.getParameter("value");
      if (value != null && source != null && !value.equals("") && !source.equals("")){
        int intValue = Integer.parseInt(value);
        if(source.equalsIgnoreCase("pmryJobsTable"))
        {
          rcbean.getPrmyJobsTable().setIndexOfFirstVisibleRow(intValue - 1);
        }
        else
        {
          rcbean.getStbyJobsTable().setIndexOfFirstVisibleRow(intValue - 1);
        }
      }
    }
    request.setAttribute("roleChangeBean", rcbean);
    return StandbyUtil.mapHelpPage(request, rcbean.getPage());

  } // end of showRoleChange


  /**
   * Handles show/hide options
   *
   * @return pageForward
   */
  protected String handleOptions(PageInfo pageInfo, String event, String pageName)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get DBInfo bean
    DBInfo dbBean = getDBBean(pageInfo);
    if (dbBean == null) return "";

    // Add to DBinfo bean
    dbBean.addProps(pageInfo);
    // Advanced options are shown for "show" and hidden for any other event, and the selection does
    // not reload the database.
    dbBean.setAdvancedOptions(event.equals("show"));

    setSelectedDatabase(pageInfo, false);
    return StandbyUtil.mapHelpPage(request, pageName);

  } // end of handleOptions method

  /**
   * Shows the session timeout confirmation page.
   */
  private String confirmRedirect(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    // Texts come from the DBObjectMsg bundle, and OK leads to the web application's context path.
    ResourceBundle bundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // attributes
    String header = bundle.getString("SESSION_TIMEOUT_TITLE");
    request.setAttribute("confirmHeader", header);
    String title = StandbyUtil.formatOEMTitle(request, header);
    request.setAttribute("confirmTitle", title);

    String confirm = "";

    request.setAttribute("prefaceText", confirm);

    String main = bundle.getString("SESSION_TIMEOUT");
    request.setAttribute("mainText", main);
    HttpSession session = request.getSession(true);

    request.setAttribute("showTip", "false");
    request.setAttribute("showCancelNo", "false");
    request.setAttribute("OKYesBinding", "OK");
    String okURL = request.getContextPath();
    request.setAttribute("okURL", okURL);

    return StandbyUtil.mapHelpPage(request, confirmPage);

  } // end of confirmRedirect method


  /**
   * Returns the homepage URL of the requested host, cluster or database target
   */
  private String handleHostDBRedirect(PageInfo pageInfo)
  {
      String newPage = "";

      HttpServletRequest request = pageInfo.getServletRequest();
      // The header text is the literal "Confirmation", not a bundle string.
      String header = "Confirmation";
      request.setAttribute("confirmHeader", header);
      String title = StandbyUtil.formatOEMTitle(request, header);
      request.setAttribute("confirmTitle", title);

      ConfigBean configBean = (ConfigBean)getBean(pageInfo);
      String target = request.getParameter("dgTarget");
      String type = request.getParameter("dgType");
      String error;
      OracleConnection repsess = null;

        try
        {
          // This repository connection is closed in finally.
          repsess = StandbyUtil.getRepConnection(pageInfo);
          // Links by dgType: "host" uses the repository lookup and the host URL generator;
          // "cluster", "rac_database" and "oracle_dblra" use RacLinkingUtil; anything else is
          // looked up in the configuration.
          if (type.equalsIgnoreCase("host"))// host
          {
           URLGenerator ug;
            StandbyTargetInfo sinfo = StandbyTargetService.getHostTargetInfo(repsess, target);
            if (sinfo == null)
            {
              Object[] args = new Object[1];
              args[0] = target;
              error = MessageFormat.format(m_DGBundle.getString("HOST_NOT_DISCOVERED"), args);
              return handleNoTarget(error, pageInfo);
            }

            ServletContext context = pageInfo.getServletContext();
            IntegrationManager im = IntegrationManager.getInstance(context);
            ug = im.getTargetURLGenerator("host");
            HashMap paramsMap = new HashMap(2);
            paramsMap.put("target", sinfo.targetName);
            paramsMap.put("type", "host");
            newPage = ug.getURL(context, request, paramsMap);
          }
          else if (type.equalsIgnoreCase("cluster"))// Cluster
          {
            newPage = RacLinkingUtil.getHomepageURL(request, target, "cluster");
          }
          else if (type.equalsIgnoreCase("rac_database"))// RAC Database
          {
            newPage = RacLinkingUtil.getHomepageURL(request, target, "rac_database");
          }
          else if (type.equalsIgnoreCase("oracle_dblra"))// DBLRA
          {
            newPage = RacLinkingUtil.getHomepageURL(request, target, "oracle_dblra");
          }
          else // Presumably target is a database or RAC database.
          {
            // target might not be in targets.xml if it was newly discovered
            // Check if target is the DB Far Sync Standby
            DBInfo dbInfo = configBean.getConfig().getDB(target);

            // A far-sync entry links to its homepage as type "oracle_farsync". Other entries need
            // repository target info, and without it the not-discovered page is shown.
            if (dbInfo != null && dbInfo.isFarSyncStandby()) {
                newPage = LinkingUtil.getHomepageURL(request, 1, URLUtil.encode(target), URLUtil.encode("oracle_farsync"));
            }
            else {
                StandbyTargetInfo sinfo = null;
                if (dbInfo != null) {
                    sinfo = dbInfo.getDBTargetInfo(pageInfo);
                }
                if (sinfo != null)
                {
                    newPage = LinkingUtil.getHomepageURL(request, 1, URLUtil.encode(sinfo.targetName), URLUtil.encode(dbInfo.getTargetType()));
                }
                else
                {
                    Object[] args = new Object[1];
                    args[0] = target;
                    error = MessageFormat.format(m_DGBundle.getString("DB_NOT_DISCOVERED"), args);
                    return handleNoTarget(error, pageInfo);
                }
            }
          }
        }
        catch (SQLException e)
        {
          // Errors are reported and "" is returned, which onEvent turns into a redirect forward.
          StandbyUtil.handleError(pageInfo, e, m_DGBundle);
          return newPage;
        }
        catch (VxxStandbyException e)
        {
          StandbyUtil.handleError(pageInfo, e, m_DGBundle);
          return newPage;
        }
        finally
        {
          // The repository connection is closed on every path, including the early returns.
          JDBCUtil.close(repsess);
        }

     return newPage;
  } // end of handleHostDBRedirect method


  private String handleNoTarget(String confirm, PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String type = request.getParameter("dgType");

      // attributes
      request.setAttribute("prefaceText", confirm);

      Object[] args = { type };
      // The main text is NO_LINK_ERROR, the not-discovered message goes into the preface, and OK
      // returns through doLoad.
      String main = StandbyUtil.getMessage("NO_LINK_ERROR", m_DGBundle);
      request.setAttribute("mainText", main);
      HttpSession session = request.getSession(true);

      request.setAttribute("showTip", "false");
      request.setAttribute("showCancelNo", "false");
      request.setAttribute("OKYesBinding", "OK");
      String okURL = StandbyUtil.buildRedirectURL(request, "doLoad");
      request.setAttribute("okURL", okURL);

      return StandbyUtil.mapHelpPage(request, confirmPage);
  } // end of handleNoTarget method


  /**
   * handles add/remove Lsby-skip MTL row
   *
   * @return pageForward
   */
  protected String handleAddRemoveLsbySkipEntry(PageInfo pageInfo, String pageName, String event)
         throws ServletException, IOException, VxxStandbyException, SQLException,Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    DBInfo dbBean = getDBBean(pageInfo);
    if (dbBean == null){
      return ""; // serve doLoad
    }
    else if(event.equalsIgnoreCase("removeLsbySkipEntry")){
      // Removing a skip row returns the current page name, and the database is reselected without
      // a reload.
      dbBean.handleRemoveLsbySkip(pageInfo);
      setSelectedDatabase(pageInfo, false);
      return pageName;
    }
    else if(event.equalsIgnoreCase("cancelAddLsbySkipEntry")){
        setSelectedDatabase(pageInfo, false);
        return StandbyUtil.mapHelpPage(request, editStandbyPage);
    }
    else if(event.equalsIgnoreCase("confirmAddLsbySkipEntry")){
        // confirmAddLsbySkipEntry binds the form through handleEditDB, which returns early for
        // this event, and then shows the add page.
        handleEditDB(pageInfo, event);
        return StandbyUtil.mapHelpPage(request, addLsbySkip);
    }
    else if(event.equalsIgnoreCase("addLsbySkipEntry")){
      dbBean.handleAddLsbySkip(pageInfo);
      setSelectedDatabase(pageInfo, false);
      return StandbyUtil.mapHelpPage(request, editStandbyPage);

    }

    return ""; // serve doLoad
  } // end of handleAddRemoveLsbySkipEntry method

  /**
   * Returns the primary DB Unique Name.
   * Used for job tracking.
   *
   */
  private String getPrimaryDBUniqueName(PageInfo pageInfo, DBList dbList)
  {
    if(dbList == null) return null;

    // Without a broker configuration, the db_unique_name parameter of the current connection is
    // used; with one, the primary's broker name. Any SQLException yields null.
    if(dbList.getConfig() == null)
    {
      // no broker configuration, read the parameter from the database
      try {
        EMConnection sess = getEMConnection(pageInfo);
        if(sess == null) return null;
        return sess.getDatabaseParameter("db_unique_name");
      } catch (SQLException e) {
        StandbyUtil.logger.error("DataguardController.getPrimaryDBUniqueName: SQLException: " + e.getMessage());
      }
      return null;
    }

    if(dbList.getConfig() != null && dbList.getConfig().getPrimary() != null)
    {
      return dbList.getConfig().getPrimary().getBrokerName();
    }

    return null;
  }

  /**
   * Returns true if Administration Module is in the process of creating
   * a database.
   *
   */
  private boolean isCreatingAnyStandby(DBList dbList)
  {
    // this information is from the broker only.
    if(dbList == null) return false;
    for (int i=0; i<dbList.getRowCount(); i++)
    {
      // Column 2 is compared with the localized CREATION_IN_PROGRESS text, so the DB list must
      // have been built with the same bundle locale.
      String creating = (String)dbList.getDataAt(i,2); // see DBList
      if (creating.equals(m_DGBundle.getString("CREATION_IN_PROGRESS")))
      {
        return true;
      }
    }
    return false;
  }

  /*
   * Returns true if there is a job that has been scheduled -- previously
   * submitted from console which is expected to complete
   * its work of creating a the standby database.
   *
   */
  private boolean isJobScheduled(DBList dbList, PageInfo pageInfo)
  {
    DBInfo primary = null;
    String targetName = null;
    String targetType = null;
    StandbyTargetInfo pinfo=null;


    if(dbList != null && dbList.getConfig() != null)
       primary = dbList.getConfig().getPrimary();

    OracleConnection repConn = null;
    try
    {
      repConn = StandbyUtil.getRepConnection(pageInfo);
      if(primary != null) {
        // With a known primary, the type is "rac_database" or "oracle_database" and the name comes
        // from the repository. Request or session values fill any gap.
        targetType = primary.isRAC() ? "rac_database" : "oracle_database";
       pinfo = StandbyTargetService.getDBTargetInfo(repConn, primary);

        StandbyUtil.logger.debug("DataguardController.isJobScheduled(): Checking for job on SI target with existing configuration: " + targetName);
      }

      // Try to check on target from request, session, cache
      if (targetType == null)
        targetType = getTargetType(pageInfo);
      if(pinfo!=null && pinfo.targetName!=null) {
        targetName = pinfo.targetName;
      }
      if (targetName == null) {
          targetName = getTargetName(pageInfo);
      }

      // not intialized for broker, just bail
      if(targetName == null || targetName.trim().equals("") || targetType == null || targetType.trim().equals(""))
        return false;

      // A blank name or type returns false, and so does any exception.
      return checkJobOnTarget(targetName, targetType,repConn);
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("DataguardController.isJobScheduled(): Cannot get status of job: " + (e != null ? e.getMessage() : "null"));
      return false;
    }
    finally
    {
        JDBCUtil.close(repConn);
    }
  }

  private boolean checkJobOnTarget(String targetName, String targetType, OracleConnection repConn)
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    try

    {
      String jobSql = CHECK_FOR_JOB_SQL;

      // RAC targets use the query over the RAC member targets, and the target name is the only
      // bind value.
      if (targetType.equals("rac_database"))
        jobSql = CHECK_FOR_JOB_SQL_ON_RAC;

      pstmt = (OraclePreparedStatement)repConn.prepareStatement(jobSql);
      pstmt.setString(1, targetName);
      rset = (OracleResultSet)pstmt.executeQuery();

      // The first matching row is enough; no row means no active creation job.
      if (rset.next())
      {
        // job is scheduled ('SCHEDULED','RUNNING','UNKNOWN')
        String jobName = rset.getString(1);
        String jobTargetName = rset.getString(2);
        StandbyUtil.logger.debug("DataguardController.checkJobOnTarget(): Found CreateStandby job: " + jobName + " on target: " + jobTargetName);
        return true;
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("DataguardController.checkJobOnTarget(): Cannot get status of job: " + (e != null ? e.getMessage() : "null"));
      return false;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DataguardController.checkJobOnTarget(): Cannot get status of job on Target: " + targetName + " targetType: " + targetType);
    return false;
  }

  /**
   * returns true if currently selected DB has a creation in progress job
   *
   * @return true if database is being created
   */
  public boolean isCreatingStandby(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String rowIndexStr = request.getParameter("dbList:selected");
    // Only an explicit row selection is checked. Column 2 holding CREATION_IN_PROGRESS puts
    // STILL_CREATING on the request as info and returns true.
    if (rowIndexStr != null)
    {
      int rowIndex = Integer.parseInt(rowIndexStr);
      DBList dbList = getDatabaseList(pageInfo);
      String creating = (String)dbList.getDataAt(rowIndex, 2); // see DBList
      if (creating.equals(m_DGBundle.getString("CREATION_IN_PROGRESS")))
      {
        if(StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("DataguardController.isCreatingStandby: true");
        Hashtable errors = new Hashtable();
        errors.put("mainText", m_DGBundle.getString("STILL_CREATING"));
        request.setAttribute("info", errors);
        return true;
      }
    }
    return false;

  } // end of isCreatingStandby method


  /**
   * handles dataguard tests
   *
   * @param pageInfo
   * @param event
   * @return mainPage String
   */
  private String runTest(PageInfo pageInfo, String event)
  {
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    String msg = "";
    // The start, stop and pause messages come from the ConfigBean. reset discards the chart bean
    // and builds a new one.
    if (event.equalsIgnoreCase("startTest"))
    {
      msg = configBean.startTest(pageInfo);
    }
    else if (event.equalsIgnoreCase("stopTest"))
    {
      msg = configBean.stopTest();
    }
    else if (event.equalsIgnoreCase("pauseTest"))
    {
      msg = configBean.pauseTest();
    }
    else if (event.equalsIgnoreCase("resetTest"))
    {
      msg = m_DGBundle.getString("PERF_RESET");
      configBean.setChartBean(null);
      setChartBean(pageInfo, "perfOverview");
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    // The message is cached as "DGCreateCancel" for the performance page reached through the
    // redirect.
    String page = StandbyUtil.buildRedirectURL(request, "perfOverview");
    setPageForward(pageInfo, new PageForward(page, true));
    setCachedObject(pageInfo, "DGCreateCancel", msg);
    return StandbyUtil.mapHelpPage(request, perfOverview);
  } // end of runTest method


  private String onDisableSRLTable(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String val = request.getParameter("createSRLs");
    // createSRLs "true" enables the SRL table and sets createSRLs; any other value disables the
    // table.
    if (val != null && val.equals("true"))
    {
      request.setAttribute("disableSRLTable", new Boolean(false));
      request.setAttribute("createSRLs", new Boolean(true));
    }
    else
    {
      request.setAttribute("disableSRLTable", new Boolean(true));
      request.setAttribute("createSRLs", new Boolean(false));
    }
    ConfigBean bean = (ConfigBean)getBean(pageInfo);
    if (bean != null)
    {
      request.setAttribute("processBean", bean.getVerifyBean());
    }
    return StandbyUtil.mapHelpPage(request, confirmVerifyPage);
  }


  private String onUseOMFSRL(PageInfo pageInfo)
   throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean useomf = false;
    String val = request.getParameter("useOMF");
    // useOMF counts only as "true" in any letter case.
    if (val != null && val.equalsIgnoreCase("true")) useomf = true;
    ConfigBean bean = (ConfigBean)getBean(pageInfo);

    String event = request.getParameter("pageEvent");

    EditProtBean protbean = bean.getEditProtBean();
    // When editing the failover configuration, the chosen data protection row becomes selected.
    // For an EditAfoBean, the standby edit structure named by that row's column 0 is also cleared.
    if (event != null && event.equals("editConfig") &&
         protbean != null && protbean.getIsAfo())
    {
      DataProtectionTable dptable = bean.getDataProtectionTable();
      String sel = request.getParameter("dataProtectionTable:selected");
      if (sel != null && dptable != null)
      {
        int index = Integer.parseInt(sel);
        dptable.setSelectedIndex(index);
        // Clear modified Standby edit structure
        if(protbean instanceof EditAfoBean)
        {
          ((EditAfoBean)protbean).clearStandbyEditStruct((String)dptable.getDataAt(index,0));
        }
      }
    }


    StandbyRedoLogsTable tbl = bean.getStandbyRedoLogsTable();
    // The verify bean's SRL table takes precedence over the ConfigBean's.
    if (bean.getVerifyBean() != null)
    {
      tbl = bean.getVerifyBean().getStandbyRedoLogsTable();
    }
    if (tbl != null)
    {
      StandbyUtil.logger.info("setting table to " + useomf);
      tbl.setUseOMF(useomf);
      tbl.getSRLsNeeded();
    }

    // if editing protection mode again
    if (event != null && event.equals("editConfig") && protbean != null)
    {
      // Return page: the SRL edit page while editing protection, the verify confirmation when a
      // verify bean exists, and null otherwise.
      protbean.setPageInfo(pageInfo);
      return StandbyUtil.mapHelpPage(request, editProtSRLPage);
    }

    if (bean.getVerifyBean() != null)
    {
      request.setAttribute("processBean", bean.getVerifyBean());
      return StandbyUtil.mapHelpPage(request, confirmVerifyPage);
    }
    return null;
  }


  // role change is not allowed on a snapshot standby
  private void checkIfSnapshot(DBInfo dbInfo) throws VxxStandbyException{

   // The thrown error reaches onEvent's VxxStandbyException handler and shows on the overview.
   if(dbInfo!=null && dbInfo.isSnapshotStandby())
      throw new VxxStandbyException(m_DGBundle.getString("FO_SO_SNAPSHOT_SELECTION_ERROR"));

  }

  private String switchLog(PageInfo pageInfo, String event)
   throws VxxStandbyException, SQLException
  {
    ConfigBean configBean = (ConfigBean)getBean(pageInfo);
    // Only the "switchLog" event requires primary DB credentials first; without them, "" leaves
    // the response to the connect flow.
    if (event.equalsIgnoreCase("switchLog"))
    {
      // check to see if we have DBCreds.  If not just out to the connect page
      if(!ConnectionUtil.getDBCreds(configBean, pageInfo, configBean.getConfig().getPrimary(), "proceedSwitchLog", false))
        return "";
    }

    // The ConfigBean performs the switch, and its message is cached for the performance page
    // reached by the redirect.
    String msg = configBean.switchLog(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = StandbyUtil.buildRedirectURL(request, "perfOverview");
    setPageForward(pageInfo, new PageForward(page, true));
    setCachedObject(pageInfo, "DGCreateCancel", msg);
    return StandbyUtil.mapHelpPage(request, perfOverview);
  }


  /**
   * Called by CredentialPageSegmentBean when new credentials, for some purpose
   * has been set. When credentials  are set, then redirect back to installed
   * page.
   */
  private void handleCredentialEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    if (pageName == null) return;
    // Only the connect page and the reinstate confirmation page rebuild their request attributes
    // after a credential event.
    if (pageName.equals(dgConnectPage) || pageName.equals(confirmReinstatePage))
    {
      // credential seg has auto-populate, so don't need to call the 'refresh' method
      setRequestAttributes(pageInfo);
    }
  }


  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    // Reads the cached ConfigBean directly. Without one, or without a ConnectBean on it or on a
    // ReinstateBean state, no segment is filled.
    ConfigBean configBean = (ConfigBean)getCachedObject(request, "configBean");
    if (configBean == null) return;
    ConnectBean connBean = configBean.getConnBean();

    // Check if this is reinstate operation
    if (connBean == null)
    {
      StateBean stateBean = configBean.getStateBean();
      if (stateBean != null && stateBean instanceof ReinstateBean)
      {
        connBean = ((ReinstateBean)stateBean).getConnBean();
      }
    }

    if (connBean == null) return;
    populatePageSegmentBeans(request, allowPrivateCache, connBean);
  }


  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache, ConnectBean connBean)
  {
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    // Segment 0 serves the connect page: the first non-null of the DB-host, DB and host credential
    // beans fills it.
    if (psc == null || connBean == null) return;
    // handle connection setup before DG Overview page or any creds related dialogs.
    if ((event != null && event.equals("dgConnect")) ||
         (pageName != null && pageName.equals(dgConnectPage)))    {
      if (connBean == null)
      {
        return;
      }
      else
      {
        EMCredsSegmentBean creds = connBean.getDBHostCredsBean();
        if (creds != null)
        {
          psc[0].setPageSegmentBean(creds);
          return;
        }
        else
        {
          creds = connBean.getDBCredsBean();
          if (creds != null)
          {
            psc[0].setPageSegmentBean(creds);
            return;
          }
          else
          {
            creds = connBean.getHostCredsBean();
            if (creds != null)
            {
              psc[0].setPageSegmentBean(creds);
              return;
            }
          }
        }
      }
    }
    // Segment 1 serves the reset event and the reinstate page with the DB credential bean, which
    // needs at least two segment contexts.
    if ((event != null && event.equals("reset")) ||
             (pageName != null && pageName.equals(confirmReinstatePage)))
    {

      if (connBean != null)
      {
        EMCredsSegmentBean dbCreds = connBean.getDBCredsBean();
        if (dbCreds != null)
        {
          psc[1].setPageSegmentBean(dbCreds);
        }
      }
    }
    return;
  }

  /*
   * This method checks for rolling upgrade status on DB targets
   * When any of the database in DataGuard configuration is running
   * in Rolling Upgrade Mode set an error to error hashtable and
   * return true treating it as error.
   */
  private boolean rollingUpgradeCheck(PageInfo pageInfo)
                 throws SQLException, VxxStandbyException
  {
    DBInfo info = null;
    EMConnection conn = null;
    // The bean is read from the cache. With none, INTERNAL_ERROR from a bundle in the default
    // locale is thrown.
    ConfigBean bean = (ConfigBean)getCachedObject(pageInfo, "configBean");
    if(bean == null)
    {
      ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());
      throw new VxxStandbyException(bundle.getString("INTERNAL_ERROR"));
    }

    boolean isRollingUpgrade = false;
    // Databases without target info, DBLRA entries, and databases whose connection fails are
    // skipped. The first one found in rolling upgrade puts ROLLING_UPGRADE_STATUS into "errors"
    // and stops the loop.
    for(Object obj : bean.getDBs())
    {
      info = (DBInfo)obj;

      // skip targets without target info and DBLRA instances
      if ( (info.getDBTargetInfo(pageInfo) == null) || info.isDBLRA())
        continue;

      // Check for rollingUpgrade status of a database in DataGuard configuration
      try {conn = ConnectionUtil.getDBConnection(pageInfo, bean, info);}
      catch(Exception e){continue;}
      if(conn!=null && StandbyUtil.isRollingUpgradeRunning(info.getName(),info.getTargetType(),conn))
      {
        isRollingUpgrade = true;
        Hashtable errors = new Hashtable();
        errors.put("mainText", m_DGBundle.getString("ROLLING_UPGRADE_STATUS"));
        HttpServletRequest req = pageInfo.getServletRequest();
        req.setAttribute("errors", errors);
        break;
      }
    }
    return isRollingUpgrade;
  }


  private DBInfo getCurrDBInfo(PageInfo pageInfo){
    DBInfo dbInfo=null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ConfigBean objBean = (ConfigBean)getBean(pageInfo);
    // Indexes into the standby list, not the full DB list, and returns null without a selection.
    if (request.getParameter("dbList:selected")!=null){
      int iSelectedDBIndex = Integer.parseInt(request.getParameter("dbList:selected"));
      dbInfo = (DBInfo)objBean.getStandbyDBList().elementAt(iSelectedDBIndex);
    }
    return dbInfo;
  }

  private void checkIfFarSync(DBInfo dbInfo) throws VxxStandbyException{
    // Like the DBLRA and snapshot checks, this throws a localized VxxStandbyException that onEvent
    // shows on the overview.
    if(dbInfo!=null && dbInfo.isFarSyncStandby())
        throw new VxxStandbyException(m_DGBundle.getString("FAR_SYNC_NOT_SUPPORTED"));

  }

  private void checkIfDBLRA(DBInfo dbInfo) throws VxxStandbyException
  {
        // Null input passes; only a selected DBLRA entry is refused.
        if(dbInfo!=null && dbInfo.isDBLRA())
        {
          throw new VxxStandbyException(m_DGBundle.getString("DBLRA_OPERATION_UNSUPPORTED"));
        }
  }
}

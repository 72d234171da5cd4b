package oracle.sysman.dbTarget.swb.console.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.db.util.rec.idr.IdrController;
import oracle.sysman.dbTarget.swb.console.SwbMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.IDiagCheckerFinding;
import oracle.sysman.emSDK.swb.IDiagCheckerManager;
import oracle.sysman.emSDK.swb.IDiagCheckerRun;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.swb.IDiagUserIncType;
import oracle.sysman.emSDK.swb.IHostLoginSupport;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.SwbException;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.console.ISwbPageModel;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.swb.console.PageDesc;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SummarySectionHelper;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emSDK.swb.console.TaskLink;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;

/**
 * A class that controls the UI for incident manager pages.
 */
public class DBUIProvider extends BaseUiProvider implements IHostLoginSupport
{
  private static Log4jLogger s_logger = Log4jLogger.getLogger(DBUIProvider.class);
  // Time span in milliseconds searched in the alert log around the last incident
  private static final long LOG_SEARCH_TIME_RANGE = 60000L;

  private static final String DGSTATUS_PROPERTY = "DataGuardStatus";
  private static final String DGSTATUS_PHYSICALSTANDBY = "Physical Standby";
  private static final String SQL_INFO_KEY = "sqlInfo";

  private static final String EV_REPAIR = "repair";
  protected static final String EV_SEARCH_LOG = "searchLog";

  /**
   * The page segment id for rendering the performance charts on the database home.
   */

  public static final String PERF_CHART = "PERF_CHART";

  // Custom page ids for actions that are performed by tasklinks.
  public static PageId LOGIN = new PageId();
  public static PageId ADVISOR_CENTRAL = new PageId();
  public static PageId ALERT_LOG_CONTENTS = new PageId();
  public static PageId DATABASE_HEALTH = new PageId();
  public static PageId SQL_DIAG_ADVISOR = new PageId();
  public static PageId ADVISOR_RESULT_DETAIL = new PageId();
  public static PageId PRB_ASSOCIATE_ADVISOR = new PageId();
  public static PageId INC_ASSOCIATE_ADVISOR = new PageId();

  /**
   * Page segment id for the database home performance chart.
   *
   */
  public static SwbUrlFactory.PageSegID PERF_CHART_SEG_ID = new SwbUrlFactory.PageSegID();

  private static TaskLink[] s_taskLinks = new TaskLink[] { new TaskLink(SwbMsg.class.getName(),
      0, "PD_VIEW_ASSESSMENT", PageId.PRB_VIEW_ASSESSMENTS,
      "problemId,PID", "HAS_RUN"),
      new TaskLink(SwbMsg.class.getName(), 0,
          "PD_RUN_FURTHER_ASSESS", PageId.PRB_RUN_FURTHER_ASSESSMENT, "problemId,PID", "TARGETUP"),
      new TaskLink(SwbMsg.class.getName(), 0, "PD_DATABASE_HEALTH",
          DATABASE_HEALTH, null, "TARGETUP"),
      new TaskLink(SwbMsg.class.getName(), 1, "PD_VIEW_ALERT_LOG",
          ALERT_LOG_CONTENTS,
          "event,SEARCH_LOG_EVENT,startMillis,LAST_ITIME_START,endMillis,LAST_ITIME_END"),

      TASKLINK_VIEW_RELATED_PROBLEMS, TASKLINK_VIEW_DIAGNOSTIC_DUMPS, TASKLINK_SEARCH_MOS_KNOW_BASE,

      new TaskLink(SwbMsg.class.getName(), 2, "PD_SQLDIAGADV",
          SQL_DIAG_ADVISOR, "^SQLDIAGADV", "SQLID", null, null, "HIGHLIGHT_LINK"),
      new TaskLink(SwbMsg.class.getName(), 2, "PD_REPAIR",
          PageId.PRB_TAB_INCIDENTS, "event,FINDING_EVENT", "HAS_FINDING", "DRA_DISABLED",
          null, "TIP_LAUNCH_DRA_AS_SYSDBA"),

      TASKLINK_PACKAGE_PROBLEM, TASKLINK_VIEW_PACKAGES, TASKLINK_MANAGE_PROBLEM_RESOLUTION,
      TASKLINK_CHECK_SR };

  /**
   * Adds app specific page ids to the global {@link PageDesc} instance.
   */
  static
  {
    // These static page registrations run once when the class loads, before any PageId defined
    // here is used to build a URL.
    PageDesc.addTopPage(LOGIN, "/database/swb/swblogin", "");

    PageDesc.addTopPage(ADVISOR_CENTRAL,
        "/database/instance/advisorTasks?event=doLoad&dbPageNum=1", "");
    PageDesc.addTopPage(ALERT_LOG_CONTENTS, "/database/instance/adrAlertLogContent", "");
    PageDesc.addTopPage(DATABASE_HEALTH, "/database/swb/DBHealth?event=doLoad", "");
    PageDesc.addTopPage(SQL_DIAG_ADVISOR, "/SQLDIAGADVISOR", "");
    PageDesc.addTopPage(ADVISOR_RESULT_DETAIL,
        "/database/instance/advisorTasks?advisoryType=ADDM&event=viewResultTask&dbPageNum=1", "");

    PageDesc.addDialogIdPage(PRB_ASSOCIATE_ADVISOR, "/database/hm/incidentAdvisor?event=doLoad",
        "HELP_PRB_ASSOCIATE_ADVISOR");
    PageDesc.addDialogIdPage(INC_ASSOCIATE_ADVISOR, "/database/hm/incidentAdvisor?event=doLoad",
        "HELP_INC_ASSOCIATE_ADVISOR");

    new SwbUrlFactory.PageSegDesc(PERF_CHART_SEG_ID, "database/swb/perfChartSegment");
  } // static

  /**
   * Register the {@link PageSegmentHandler} for this page segment with the framework.
   *
   * @param pageHandlerManager
   */
  public static void registerPages(PageHandlerManager pageHandlerManager)
  {
    pageHandlerManager.setPageSegmentHandler(PERF_CHART, new PerfChartController());
  }

  public String getHostCredSetName()
  {
    return "DBHostCreds";
  }

  public String getHostCredSetTargetType()
  {
    return getTargetType();
  }

  /**
   * Enables use of the platform credential service, which enables PDP in DbTarget.
   */
  @Override
  public boolean hasPdpSupport()
  {
    return true;
  }

  public EMCredentialReference getHostCredRef(HttpServletRequest servletRequest)
  {
    return DBLoginHelper.getInstance().getHostCredentialReference(servletRequest, getTargetType(),
        getTargetName());
  }

  public void setHostCredRef(HttpServletRequest servletRequest, EMCredentialReference credentialRef)
  {
    DBLoginHelper.getInstance().setHostCredentialReference(servletRequest, credentialRef,
        getTargetType(), getTargetName());
  }

  public EMCredentialReference getTargetCredRef(HttpServletRequest servletRequest)
  {
    // This returns the credential of the current target connection in the security context, or
    // null when no connection is open.
    EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
    DBMetaConnection conn = (DBMetaConnection) ctx.getTargetConnection(getTargetName(),
        getTargetType());

    if (conn != null)
    {
      return conn.getCredentialReference();
    }
    // there is no connection to the target
    return null;
  }

  public String getTargetVersion()
  {
    return getTargetVersion(null);
  }

  public String getTargetVersion(HttpServletRequest req)
  {
    try
    {
      // Obtain a global connection to the repository.
      Connection conn = EMSecurityContext.getConnection();

      // Find the targeInstance
      TargetManager tmgr = TargetManager.getInstance();
      TargetInstance targetInstance = tmgr.getTargetInstance(req, getTargetName(), getTargetType(),
          conn);

      // The version comes from the target instance's DBVersion property. Any SQL or target error
      // is logged and null is returned.
      return targetInstance.getProperty("DBVersion");
    }
    catch (SQLException e)
    {
      s_logger.error(e.getMessage(), e);
    }
    catch (TargetException e)
    {
      s_logger.error(e.getMessage(), e);
    }
    return null;
  }

  public String getRequiredPrivileges()
  {
    return "READ";
  }

  @Deprecated
  public boolean hasCheckers(PageInfo pageInfo)
  {
    return isTargetAvailable(pageInfo);
  }

  @Override
  public String redirectIfNotLoggedIn(PageInfo pageInfo, PageId pageId)
  {
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    // Check whether host credentials are already available
    try
    {
      if (getHostCredRef(servletRequest) != null)
      {
        // Having host credentials is enough for most pages. Pages in ADR_WRITE_ACCESS_PAGES also
        // require write access, and otherwise the user is sent back to host login.
        if (!ADR_WRITE_ACCESS_PAGES.contains(pageId)
            || hasWriteAccess(servletRequest))
        {
          return null;
        }
        else
        {
          // Page needs write access; but user does not have the correct
          // credentials.
          return getHostLoginUrl(pageInfo);
        }
      }
    }
    catch (DiagException e)
    {
      s_logger.error(e.getMessage(), e);
    }
    // This is reached when no host credentials are stored, or when the write access check failed.
    return getHostLoginUrl(pageInfo);
  }

  @Override
  public ITopologyManager getTopologyManager(HttpServletRequest servletRequest) throws DiagException
  {
    try
    {
      // always online topology manager in the UIProvider
      return new OnlineTopologyManager(servletRequest, getTargetType(), getTargetName());
    }
    catch (SQLException e)
    {
      throw new RepositorySqlException(e);
    }
  }

  protected ITopologyManager getTopologyManager(PageInfo pageInfo) throws DiagException
  {
    return getTopologyManager(pageInfo.getServletRequest());
  }

  @Override
  public void setTargetBreadCrumb(PageInfo pageInfo, Vector<Link> breadCrumbs)
  {
    // Available targets get the object navigation breadcrumbs, and others get the monitoring ones.
    if (isTargetAvailable(pageInfo))
    {
      DBObjectLinkFactory.addTargetLinks(pageInfo, breadCrumbs, 1);
    }
    else
    {
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, breadCrumbs, 1);
    }
  }

  @Override
  public void setIncidentSummary(PageInfo pageInfo, ISwbPageModel pageModel,
      ListDataObjectList[] summary, IDiagIncident incident, String fromButtonUrl)
      throws DiagException
  {
    super.setIncidentSummary(pageInfo, pageModel, summary, incident, fromButtonUrl);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle resb = ResourceBundle.getBundle(SwbMsg.class.getName(), request.getLocale());
    final String UNKNOWN = resb.getString("UNKNOWN");

    // Check to see this provider already pending to retrieve additional info
    // to be displayed as part of the incident summary.
    boolean isPending = pageModel.isInfoPending();
    request.setAttribute("infoPending", Boolean.toString(isPending));
    // While a background retrieval is running, the summary keeps only the base content. The
    // infoPending attribute lets the page know it should ask again later.
    if (isPending)
    {
      // Data has not returned yet.
      return;
    }

    // we have sqlInfo.
    DictionaryData item;

    // populate data based on the values
    SqlInfo sqlInfo = getSqlInfo(pageModel, UNKNOWN);
    String sqlId = sqlInfo.getSqlId();

    // The SQL section is added only when a SQL id exists. If the model attribute is null, SqlInfo
    // returns null for every field, so this whole section is skipped.
    if (sqlId != null && sqlId.length() > 0)
    {
      // This writes into section index 2 of the summary. The caller must supply at least three
      // sections.
      ListDataObjectList sqlSection = summary[2];

      // add rendered sqlInfo to section
      SummarySectionHelper helper = SummarySectionHelper.getInstance();

      item = helper.buildItem(resb, "INCD_SUM_SQLID", sqlInfo.getSqlId());
      sqlSection.addItem(item);

      item = helper.buildItem(resb, "INCD_SUM_QLTEXT", sqlInfo.getSqlText());
      sqlSection.addItem(item);

      item = helper.buildItem(resb, "INCD_SUM_USER", sqlInfo.getSqlUser());
      sqlSection.addItem(item);

      item = helper.buildItem(resb, "INCD_SUM_MODULE", sqlInfo.getSqlModule());
      sqlSection.addItem(item);

      item = helper.buildItem(resb, "INCD_SUM_ACTION", sqlInfo.getSqlAction());
      sqlSection.addItem(item);
    }
  } // method setIncidentSummary

  public Link[] getRelatedLinks(PageInfo pageInfo, PageId pageId, String fromContextSelector)
      throws DiagException
  {
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    ResourceBundle resb = ResourceBundle.getBundle(SwbMsg.class.getName(), servletRequest
        .getLocale());
    List<Link> links = new ArrayList<Link>();

    boolean isTargetUp = isTargetAvailable(pageInfo);
    Link relatedLink = null;

    if (isTargetUp)
    {
      relatedLink = new Link();
      relatedLink.setText(resb.getString("ADVISOR_CENTRAL"));
      relatedLink.setDestination(SwbUrlFactory.getURL(servletRequest, ADVISOR_CENTRAL, null));
      links.add(relatedLink);
    }

    links.add(getDownloadFilesLink(pageInfo));

    // RAC database targets get only the advisor and download links. The alert log, diagnostics,
    // IPS, host credential and home links are added only for other target types.
    if (!("rac_database".equals(getTargetType())))
    {
      relatedLink = new Link();
      relatedLink.setText(resb.getString("ALERT_LOG_CONTENTS"));
      relatedLink.setDestination( SwbUrlFactory.getURL(servletRequest,
          ALERT_LOG_CONTENTS, null));
      links.add(relatedLink);

      CoreDriver driver = (CoreDriver)getDriver(pageInfo);
      String URI = driver.getDaMenuName();
      // The custom diagnostics link needs both a diagnostic menu name from the driver and write
      // access.
      if (URI != null && URI.length() > 0 && hasWriteAccess(servletRequest))
        links.add(getManageCustomDiagnosticsLink(servletRequest, fromContextSelector));

      links.add(getIpsConfigLink(servletRequest, fromContextSelector));

      relatedLink = new Link();
      relatedLink.setDestination(getHostLoginUrl(pageInfo, fromContextSelector,
          fromContextSelector));
      relatedLink.setText(resb.getString("CHANGE_HOST_CRED"));
      links.add(relatedLink);

      if ("oracle_database".equals(getTargetType()))
      {
        // A single-instance database has at most one essential target, so only the first one is
        // linked.
        Target[] essentialTargets = getTopologyManager(servletRequest).getEssentials();
        if (essentialTargets.length > 0)
        {
          // only one essential since not CLUSTER DB
          links.add(getSwbHomeLink(pageInfo, essentialTargets[0]));
        }
      }
    }
    return links.toArray(new Link[links.size()]);
  } // method getRelatedLinks

  @Override
  protected Map<String, String> getProblemTaskLinkValues(PageInfo pageInfo, ISwbPageView swbPageView,
    IDiagProblem problem, String fromContextSelector) throws DiagException
  {
    Map<String, String> linkValues = super.getProblemTaskLinkValues(pageInfo, swbPageView, problem,
        fromContextSelector);

    HttpServletRequest servletRequest = pageInfo.getServletRequest();

    long problemId = problem.getProblemId();
    IDiagIncident lastIncident = getDriver(pageInfo).getProblemManager()
        .getLastDumpedIncident(problemId);
    // This line assumes the problem always has a dumped incident. A null return from
    // getLastDumpedIncident would fail here.
    long lastIncidentId = lastIncident.getIncidentId();

    linkValues.put("SEARCH_LOG_EVENT", DBUIProvider.EV_SEARCH_LOG);

    // Links are available only when target is up.
    boolean isTargetUp = isTargetAvailable(pageInfo);

    ISwbPageModel pageModel = swbPageView.getModel();

    // Check to see this provider already pending to retrieve additional info
    // to be displayed as part of the incident summary.
    boolean isPending = pageModel.isInfoPending();
    servletRequest.setAttribute("infoPending", Boolean.toString(isPending));
    if (!isPending)
    {
      // The array layout is 0 = SQL id, 1 = text, 2 = user, 3 = module, 4 = action, 5 = highlight,
      // matching the SqlInfo accessors below.
      final String[] sqlInfo = (String[]) pageModel.getProviderAttribute(SQL_INFO_KEY);

      // value exists - populate the values for Sql diag adv link
      if (isTargetUp && sqlInfo != null && sqlInfo[0] != null
          && sqlInfo[0].length() > 0)
      {
        linkValues.put("SQLID", sqlInfo[0]);

        String url = LinkingUtil.getSqlDiagCrashURL(servletRequest.getContextPath(),
            getTargetName(), this.getTargetType(), problemId + "", lastIncidentId + "",
            fromContextSelector);
        linkValues.put("SQLDIAGADV", url);

        // Index 5 of the SQL info array is the highlight value. The array must therefore hold at
        // least six entries whenever index 0 is non-empty.
        linkValues.put("HIGHLIGHT_LINK", sqlInfo[5]);
      }
    } // if (!isPending)

    linkValues.put("FINDING_EVENT", DBUIProvider.EV_REPAIR);

    // Check if this problem has checker/findings
    boolean has_finding = false;
    boolean has_run = false;

    if (isTargetUp)
    {
      IDiagDriver driver = getDriver(pageInfo);
      IDiagCheckerManager checkerMgr = driver.getCheckerManager();
      // Both lookups use the same limit of 4. Only whether each list is empty matters for the
      // HAS_FINDING and HAS_RUN flags.
      List<IDiagCheckerFinding> allFindings = checkerMgr.getCheckerFindings(problemId, 4);
      List<IDiagCheckerRun> allRuns = checkerMgr.getCheckerRuns(problemId, 4);
      has_finding = allFindings.size() > 0;
      has_run = allRuns.size() > 0;
    }
    linkValues.put("HAS_FINDING", Boolean.toString(has_finding));
    linkValues.put("HAS_RUN", Boolean.toString(has_run));

    // Populate log Search Time
    Date last_itime = lastIncident.getCreationTime();
    // The alert log search window is centred on the last incident's creation time and widened by
    // one minute on each side. For example, a creation time of 1,000,000 ms gives a start of
    // 940,000 and an end of 1,060,000. When there is no creation time, both keys are left unset.
    if (last_itime != null)
    {
      linkValues.put("LAST_ITIME_START", String
          .valueOf(last_itime.getTime()
              - LOG_SEARCH_TIME_RANGE));
      linkValues.put("LAST_ITIME_END", String.valueOf(last_itime
          .getTime()
          + LOG_SEARCH_TIME_RANGE));
    }

    linkValues.put("SEARCH_LOG_EVENT", EV_SEARCH_LOG);

    // Repair is offered only to sessions whose target credential has the SYSDBA role. A missing or
    // unreadable credential counts as disabled.
    boolean draDisabled = !isLoggedInAsSysdba(servletRequest);
    linkValues.put("DRA_DISABLED", Boolean.toString(draDisabled));

    // The DRA tip is shown only when there is something to repair but the user cannot launch the
    // repair.
    pageInfo.getServletRequest().setAttribute("showDRATip", has_finding && draDisabled);

    return linkValues;
  } // method getProblemTaskLinkValues

  public ListDataObjectList[] getProblemTaskLinks(PageInfo pageInfo, ISwbPageView swbPageView,
    IDiagProblem problem, String fromContextSelector) throws DiagException
  {
    Map<String, String> linkValues = getProblemTaskLinkValues(pageInfo, swbPageView, problem,
        fromContextSelector);
    // The value 5 is passed to TaskLink.prepare together with the link value map built above.
    return TaskLink.prepare(pageInfo, swbPageView, s_taskLinks, 5,
        linkValues);
  } // method getProblemTaskLinks

  @Override
  public void preparePage(PageInfo pageInfo, PageId pageId)
  {
    super.preparePage(pageInfo, pageId);

    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    // DRA is supported only for targets that are neither on RAC nor a physical standby.
    servletRequest.setAttribute("checkerSupportsDRA", new Boolean(!isRACConfigured(pageInfo)
        && !isPhysicalStandby(servletRequest)));
    servletRequest.setAttribute("checkerDRADisabled", !isLoggedInAsSysdba(servletRequest));
    servletRequest.setAttribute("checkerHasStatusField", Boolean.TRUE);

  }

  @Override
  public PageForward handleEvent(PageInfo pageInfo, PageId pageId, String event)
      throws DiagException
  {
    // Only the repair event is handled here. Any other event returns null, which falls through to
    // default handling.
    if (EV_REPAIR.equals(event))
    {
      // redirect to the Repair and Recover page
      long problemId = SwbUrlFactory.getIDParam(pageInfo);
      IDiagDriver driver = getDriver(pageInfo);
      IDiagProblem problem = driver.getProblemManager().getProblem(problemId);

      IDiagCheckerManager checkerMgr = driver.getCheckerManager();
      List<IDiagCheckerFinding> allFindings = checkerMgr.getCheckerFindings(problem.getProblemId(),
          4);

      List<Long> checkerIds = new ArrayList<Long>();
      for (IDiagCheckerFinding finding : allFindings)
      {
        checkerIds.add(finding.getFindingId());
      }
      // All current findings of the problem, using the same limit of 4, are preselected on the
      // Repair and Recover page.
      return getRepairCheckerFindingsUrl(pageInfo, checkerIds);
    }
    return null;
  }

  /**
   * Method is no longer used. Please use {@link #prepareData(PageInfo, PageId, ISwbPageModel)}
   * instead.
   *
   * @deprecated
   */
  @Deprecated
  @Override
  public boolean fetchData(PageInfo pageInfo, PageId pageId, ISwbPageModel pageModel)
      throws DiagException
  {
    prepareData(pageInfo, pageId, pageModel);
    return true;
  }

  @Override
  public void prepareData(PageInfo pageInfo, PageId pageId, ISwbPageModel pageModel)
      throws DiagException
  {
    Long incidentId = null;
    // Incident tabs carry the incident id directly in the request. Problem tabs below resolve it
    // through the problem's last incident instead.
    if (PageId.INC_TAB_CHECKERS.equals(pageId) || PageId.INC_TAB_DUMPS.equals(pageId)
        || PageId.INC_TAB_USERACT.equals(pageId))
    {
      incidentId = SwbUrlFactory.getIDParam(pageInfo);
    }
    if (PageId.PRB_TAB_INCIDENTS.equals(pageId) || PageId.PRB_TAB_ACTLOGS.equals(pageId))
    {
      long problemId = SwbUrlFactory.getIDParam(pageInfo);
      IDiagDriver driver = getDriver(pageInfo);
      IDiagProblem problem = driver.getProblemManager().getProblem(problemId);
      if (problem != null)
      {
        incidentId = problem.getLastIncidentId();
      }
    }
    // If neither page group matched, or the problem was not found, no SQL info is fetched or
    // looked up.
    if (incidentId != null)
    {
      // Look up the sql info in the cache
      String[] sqlInfo = SQLIncidentInfo.getSqlIncidentInfoFromCache(pageInfo, incidentId);
      // If the cache has no sqlInfo, retrieve the info.
      if (sqlInfo == null)
      {
        getSqlIncidentInfo(pageInfo, pageModel, incidentId);
      }
      else
      {
        pageModel.setProviderAttribute(SQL_INFO_KEY, sqlInfo);
      }
    }
  }

  /**
   *
   * Gets the incident info for given incident id for those incidents impacting sql. Perform
   * asynchronously using new thread if another thread is not already performing.
   *
   * @param pageInfo
   * @param pageModel
   * @param incidentId
   * @throws DiagException
   */
  protected synchronized void getSqlIncidentInfo(PageInfo pageInfo, final ISwbPageModel pageModel,
      final long incidentId) throws DiagException
  {
    // Pending state is read once on entry, so a task started by this call is not seen as complete
    // until a later call. The values used are 0 for not started, 1 for running, 2 for done and 3
    // for failed, as set by SqlInfoTask.
    final int state = pageModel.getInfoPendingState();
    // state 0: no retrieval started yet
    if (state == 0)
    {
      // Only one incident SqlInfo retrieve will run at one time.
      // If data is already present, then we should not get it again.
      if (pageModel.getProviderAttribute(SQL_INFO_KEY) == null)
      {
        if (isTargetAvailable(pageInfo))
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          // Kick off a service thread to perform SqlInfo retrieve
          final EMConnection connection = LoginController.getEMConnection(request);

          // The task runs on its own unmanaged thread and this method returns at once. The page
          // reads the result from the model on a later request, once the state has reached 2.
          Thread backgroundThread = new Thread(new SqlInfoTask(pageModel, connection, incidentId));
          backgroundThread.start();
        }
      }
    }

    // state 2: retrieval completed
    if (state == 2)
    {
      // This caches the result keyed by incident id, so prepareData can find it on later page
      // loads without starting another background retrieval.
      SQLIncidentInfo.setSqlIncidentInfoInCache(pageInfo, (String[]) pageModel
          .getProviderAttribute(SQL_INFO_KEY), incidentId);
    }
  }

  private class SqlInfoTask implements Runnable
  {
    EMConnection m_connection;
    ISwbPageModel m_model;
    long m_id;

    public SqlInfoTask(ISwbPageModel model, EMConnection connection, long id)
    {
      m_connection = connection;
      m_model = model;
      m_id = id;
    }

    public void run()
    {
      try
      {
        // Identify background task is starting
        m_model.setInfoPendingState(1);
        SQLIncidentInfo sqlIncInfo = new SQLIncidentInfo();
        sqlIncInfo.getInfo(m_connection, m_id);
        String[] info = sqlIncInfo.toArray();
        // Identify background task is done
        m_model.setInfoPendingState(2);
        m_model.setProviderAttribute(SQL_INFO_KEY, info);
      }
      catch (RuntimeException e)
      {
        // Mark the retrieval as failed and log the error
        m_model.setInfoPendingState(3);
        s_logger.error(e.getMessage(), e);
      }
      catch (SQLException e)
      {
        m_model.setInfoPendingState(3);
        s_logger.error(e.getMessage(), e);
      }
      catch (IOException e)
      {
        m_model.setInfoPendingState(3);
        s_logger.error(e.getMessage(), e);
      }
    }
  }

  /**
   * Gets a Repair and Recover URL for the given list of checker finding ids.
   *
   * @param pageInfo
   * @param allFindings
   * @return REPAIR and RECOVER url
   */
  public PageForward getRepairCheckerFindingsUrl(PageInfo pageInfo, List<Long> allFindings)
      throws DiagException
  {
    List<String> failures = new ArrayList<String>();
    for (long failureId : allFindings)
    {
      failures.add(failureId + "");
    }

    IdrBean idrBean = IdrController.getIdrBean(pageInfo);
    idrBean.setSelectedFailures(failures);

    try
    {
      return IdrController.listFailures(pageInfo, idrBean, null);
    }
    catch (IdrException e)
    {
      throw new SwbException(NLSUtil.getClientLocale(), e);
    }
  }

  public String getPageUri(String page)
  {
    if ("ADVISOR_CENTRAL".equals(page))
    {
      return "database/instance/advisorTasks";
    }
    return null;
  }
  public String getAdvisorUrl(PageInfo pageInfo, IDiagUserIncType userIncType)
  {   
    String value = userIncType.getTypeId();
    
    // Open HM advisor page directly    
    if (value.equalsIgnoreCase( "system_performance"))
      return AdvisorTasksController.getAdvisoryUrl( pageInfo, "/console/database/instance/hdm?event=launchHDM");
    // Open ADDM SQL Tuning advisor page directly
    if (value.equalsIgnoreCase( "query_performance")) 
        return AdvisorTasksController.getAdvisoryUrl( pageInfo, "/console/database/instance/sqltune?event=start");
    // Open SQL Diagnosis Advisor page    
    if (value.equalsIgnoreCase( "wrong_results"))
    {                   
      return AdvisorTasksController.getAdvisoryUrl( pageInfo, "/console/database/instance/sqldiag?event=acstart");            
    }
    // Open ADDM memory advisor page directly    
    if (value.equalsIgnoreCase( "resource_usage"))
      return AdvisorTasksController.getAdvisoryUrl( pageInfo, "/console/database/instance/memory");
    
    // Unknown incident types yield an empty string rather than null.
    return "";
  }

   public String getHomeChartSeg(HttpServletRequest request)
   {
       return PERF_CHART;
   }

  public boolean isUrpDisabled(HttpServletRequest request)
  {
    // for UPR to be enabled, current user should have write access to the target and
    // the target should not be remote monitored
    boolean disableUPR = false;
    try
    {
      // A failure to get the driver skips only the remote-monitored check. The write access check
      // below still runs on its own.
      CoreDriver driver = (CoreDriver)new DriverFactory().getDriver(request, getTargetType(),
          getTargetName());
      if (driver.getContext().isRemoteMonitored())
      {
        disableUPR = true;
      }
    }
    catch (DiagException e)
    {
      // Ignore the exception; the remote monitoring check is skipped
    }
    try
    {
      // disable UPR for users who do not have write access to the target
      if (!hasWriteAccess(request))
      {
        disableUPR = true;
      }
    }
    catch (DiagException e)
    {
      // cannot check access, disable UPR
      s_logger.error("Unable to check write access");
      disableUPR = true;
    }

    return disableUPR;
  }

  public boolean disableRunDiagsReadOnly()
  {
    // Database Health Checks are runnable with READ access
    return true;
  }

  public boolean isMenuVisible()
  {
    // Non-PDB targets show the menu from version 11 on; PDB targets need privileges on the CDB
    boolean visibility = true;
    // Non-PDB targets show the menu only from version 11 on. A PDB instead needs privileges on its
    // parent CDB.
    if (!getTargetType().equals("oracle_pdb"))
    {
      String targetVersion = getTargetVersion();
      // This compares the stored DBVersion property against 11.0.0.0.0. The value is null when the
      // target lookup failed.
      visibility = VersionUtil.compareVersion(targetVersion, "11.0.0.0.0") >= 0;
    }
    else
    {
      try
      {
        ConsolidatedDB conDB = TargetUtils.getParentDatabase(getTargetName(), getTargetType());
        visibility = TargetUtils.hasPrivsForTarget(conDB.getTargetName(), conDB.getTargetType());
      }
      catch (PDBException e)
      {
        s_logger.error("Unable to check CDB access for PDB", e);
        // When the CDB privilege check fails, the menu is hidden.
        return false;
      }
    }

    return visibility;
  }

  public boolean isMenuVisibleForRemote()
  {
    // Both sides are evaluated, because this uses a non-short-circuit &. The menu shows only for
    // oracle_database targets that also pass isMenuVisible.
    return (isMenuVisible() & getTargetType().equals("oracle_database"));
  }

  /** Return a host login page URI. */
  private String getHostLoginUrl(PageInfo pageInfo)
  {
    // The request parameters are copied so the login success URL can rebuild the original request.
    // The _em.coIFR parameter is dropped from that copy.
    HashMap loginParams = new HashMap(pageInfo.getServletRequest()
        .getParameterMap());
    loginParams.remove("_em.coIFR");

    // Success Url should be the original rquest URI
    String successUrl = URLUtil.appendQueryParams(pageInfo.getServletRequest().getRequestURI(),
        loginParams);
    return getHostLoginUrl(pageInfo, successUrl, null);
  }

  /**
   * @param successUrl
   *          is redirected to after login is successful
   * @param returnUrl
   *          is redirected to if user cancels the login
   */
  private String getHostLoginUrl(PageInfo pageInfo, String successUrl, String returnUrl)
  {
    // The success URL is kept in the session rather than in the login URL, and the login flow
    // reads it from there.
    pageInfo.getServletRequest().getSession().setAttribute(
        "loginSuccessUrl", successUrl);

    // Define the params for the login page itself, not used after Login is successful.
    Map<String, String> args = new HashMap<String, String>();
    args.put("type", getTargetType());
    args.put("target", getTargetName());
    if (returnUrl != null)
    {
      // The return URL is decoded before it is put into the argument map, where getURL builds the
      // final query.
      returnUrl = (URLUtil.decode(returnUrl));
      args.put("returnUrl", returnUrl);
    }
    ServletContext ctx = pageInfo.getServletContext();
    String path = EMServletUtil.getFacesServletPath(ctx) + "/core-swb-hostLogin";
    return URLUtil.getURL(path, args);
  }

  /**
   * Checks if the DB Home that incident manager is launched from is on a RAC DB/node.
   */
  private boolean isRACConfigured(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ServletContext ctxt = pageInfo.getServletContext();

    return (RacTargetUtil.isLaunchedFromRac(ctxt, req) || RacTargetUtil
        .isLaunchedFromRacInstance(ctxt, req));
  }

  private boolean isPhysicalStandby(HttpServletRequest request)
  {
    boolean physicalStandby = false;

    try
    {
      // Obtain a global connection to the repository.
      Connection conn = EMSecurityContext.getConnection();

      // Find the targeInstance
      TargetManager tmgr = TargetManager.getInstance();
      TargetInstance targetInstance = tmgr.getTargetInstance(request, getTargetName(), getTargetType(),
          conn);

      String dgStatus = targetInstance.getProperty(DGSTATUS_PROPERTY);

      // Only the exact DataGuardStatus value "Physical Standby" counts. A failed lookup is treated
      // as not standby.
      physicalStandby = DGSTATUS_PHYSICALSTANDBY.equals(dgStatus);
    }
    catch (SQLException e)
    {
      s_logger.error(e.getMessage(), e);
    }
    catch (TargetException e)
    {

      s_logger.error(e.getMessage(), e);
    }

    return physicalStandby;
  }

  private SqlInfo getSqlInfo(ISwbPageModel pageModel, String unknown)
  {
    final String[] sqlInfo = (String[]) pageModel.getProviderAttribute(SQL_INFO_KEY);

    return new SqlInfo(sqlInfo, unknown);
  }

  private class SqlInfo
  {
    private String[] m_sqlInfo;
    private String m_unknownValue;

    SqlInfo(String[] sqlInfo, String unknownValue)
    {
      m_sqlInfo = sqlInfo;
      m_unknownValue = unknownValue;
    }

    String getSqlId()
    {
      return getValue(0);
    }

    String getSqlText()
    {
      return getValue(1);
    }

    String getSqlUser()
    {
      return getValue(2);
    }

    String getSqlModule()
    {
      return getValue(3);
    }

    String getSqlAction()
    {
      return getValue(4);
    }

    String getSqlHighlight()
    {
      return getValue(5);
    }

    /**
     * @param index
     * @return sql info value at given index, and if that value is not found the provided unknown
     *         value
     */
    private String getValue(int index)
    {
      // A null array means no SQL info was retrieved, and null is returned for every field in that
      // case. A present but empty value is replaced by the localised unknown text instead.
      if (m_sqlInfo == null)
      {
        return null;
      }
      String value = m_sqlInfo[index];
      if (value == null || value.length() == 0)
      {
        value = m_unknownValue;
      }
      return value;
    }
  }

  private boolean isLoggedInAsSysdba(HttpServletRequest request)
  {
    // Checks whether the target credentials use the sysdba role
    EMCredentialReference credentialsRef = getTargetCredRef(request);
    if (credentialsRef != null)
    {
      String userPrivRole = null;
      try
      {
        // The DBRole attribute is compared case-insensitively with "sysdba".
        userPrivRole = new String(credentialsRef.getCredential()
            .getAttributeValue("DBRole"));
        return "sysdba".equalsIgnoreCase(userPrivRole);
      }
      catch (EMCredentialException e)
      {
        s_logger.warn("Could not obtain target credentials.");
      }
    }

    return false;
  }
}

package oracle.sysman.db.adm.inst;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.SnapshotInfo;
import oracle.sysman.emo.perf.bean.hdm.FindingInfo;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDetails;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.bean.hdm.HDMResults;
import oracle.sysman.emo.perf.bean.hdm.HDMWaitsBean;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * Controller for the HDM pages. It runs and edits tasks, builds the navigator path, and keys
 * cached beans by task and finding id.
 */
public class HdmController extends BaseController
{
  /** Name of the bean used on the finding details page */
  private static String FINDING_DETAILS_BEAN_NAME = "HDMFindingDetailsBean";

  /**
   * Request attribute holding the HGrid proxy with breadcrumbs disabled (so F5 will work properly).
   */
  private static String PROXY_ATTR = "proxy";

  /** When on the Finding Details page, the source will be the recTable if F5 is hit */
  private static String REC_TABLE_SOURCE = "recTable";

  /** When on the Finding Details page, the source will be the findingTree if F5 is hit */
  private static String FINDING_TREE_SOURCE = "findingTree";

  /**
   * Disabling breadcrumbs on the HGrid proxy keeps a browser refresh on the finding page from
   * failing.
   */
  private String prepareFindingPage(PageInfo pageInfo, HttpServletRequest request)
  {
    // Breadcrumbs are disabled so that the finding page keeps working when the user hits F5.
    HGridDataProxy proxy = (HGridDataProxy) new ClientStateHGridDataProxy();
    ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);
    request.setAttribute(PROXY_ATTR, proxy);
    Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
    return getFindingDetailsPage(pageInfo);
  }

  /**
   * Creates and executes a task, then forwards to its results. The outcome travels as URL
   * parameters; only a failed creation stays on the Run HDM page.
   */
  private String doRunHDM(PageInfo pageInfo)
  {

    HDMProperties p = getPropertiesBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    try
    {
      p.createHDMTask();
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      props.put("operation_failed", e.getMessage());
    }

    String taskID = p.getHDMTaskID();
    // There may have been an exception during task creation, which
    // could have been tracked through taskID set to null. If we try
    // to access HDM task in any way afterwards, there is a chance
    // that we will get an exception.
    if (taskID == null)
    {
      // Task creation failed: show the creation error on the Run HDM page.
      Help.setHelpTopic(request, "oemdba_consens_addm_page");
      // The message is null when task creation returned without an exception but still left no
      // task id.
      setDBError((String) props.get("operation_failed"), pageInfo);
      return getRunHdmPage(pageInfo);
    }

    try
    {
      p.executeHDMTask();
    }
    catch (NoSuchInstanceException e)
    {
      logStackTrace(e);
      props.put("statspack_error", "NO_STATSPACK_FOUND");
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      MessageFormat mf = new MessageFormat(rb.getString("HDM_CREATED_WITH_EXECUTION_ERROR"));
      // Argument {0} of the message is the task name and {1} is the database error text.
      String[] s =
      { p.getHDMTaskName(), e.getMessage() };
      props.put("operation_failed", mf.format(s));
    }

    // An empty table means neither execution step recorded an error, so only then is a success
    // message added. Errors and success are both passed to the next page as URL parameters.
    if (props.size() == 0)
    {
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      MessageFormat mf = new MessageFormat(rb.getString("HDM_RUN_SUCCESS_MSG"));
      String[] s =
      { p.getHDMTaskName() };
      props.put("operation_successful", mf.format(s));
    }

    // After the forward, the browser shows the results of the new task, even when execution
    // failed. The task was created, so its id is always passed.
    props.put("event", "view_result");
    props.put(HDMConstants.TASK_ID_PARAM, taskID);

    String forwardURL = URLUtil.getURL(request.getRequestURI(), props);

    // Target and page context parameters are carried forward so the result page stays on the same
    // target.
    forwardURL =
        ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType,dbPageNum", request);

    // We want a forward, so we will return null.
    setPageForward(pageInfo, new PageForward(forwardURL, true));
    return null;
  }

  /**
   * Perform edit task action. This is only applicable for manual/"created by user with returned
   * error" type of tasks.
   * @param pageInfo the PageInfo
   * @return navigation string to the next page
   */
  private String doEditHDM(PageInfo pageInfo)
  {
    HDMProperties p = getPropertiesBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Without a task id there is nothing to edit; go back to the default page.
    String taskID = p.getHDMTaskID();
    if (taskID == null)
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_page");
      return getDefaultPage(pageInfo);
    }

    // parameters of the forward URL
    Hashtable props = new Hashtable();

    try
    {
      // we won't try to do "safe" execute, since if we get an exception we
      // want to know the reason for it.
      p.executeHDMTask();
    }
    catch (NoSuchInstanceException e)
    {
      logStackTrace(e);
      props.put("statspack_error", "NO_STATSPACK_FOUND");
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      props.put("operation_failed", e.getMessage());
    }

    if (props.size() == 0)
    {
      props.put("operation_successful", "The task has been created and executed");
    }

    // The reload event makes the forwarded page read the task again after execution.
    props.put("event", HDMConstants.RELOAD_TASK_EVENT);
    props.put(HDMConstants.TASK_ID_PARAM, taskID);

    String forwardURL = URLUtil.getURL(request.getRequestURI(), props);

    forwardURL =
        ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType,dbPageNum", request);

    // Client-side forward, so we will return null.
    setPageForward(pageInfo, new PageForward(forwardURL, true));
    return null;
  }

  /**
   * Forwards back to the HDM page with the target context when the waits bean has timed out.
   */
  private String handleWaitBeanTimeout(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String hdmUrl = request.getContextPath() + "/console/database/instance/hdm";

    hdmUrl =
        ParamUtil.appendParams(hdmUrl, "target,type,cmeTarget,cmeType,dbPageNum, task_id", request);

    setPageForward(pageInfo, new PageForward(hdmUrl, true));
    return null;
  }

  /**
   * Resets the create page to run mode, with start and end times taken from the available
   * snapshots.
   */
  private void handleCreateWaitBeanTimeout(PageInfo pageInfo, HDMWaitsBean b, HDMProperties p)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    setupWaitsBean(b, pageInfo, false);
    p.setMode("RUN_MODE");
    // With no task id in the request, Cancel goes back to Advisor Central.
    if (request.getParameter(HDMConstants.TASK_ID_PARAM) == null)
    {
      p.setCancelURL(getAdvisorCentralURL(pageInfo));
    }
    // Use the last two snapshots as start and end time, if there are any
    SnapshotInfo[] snapshots = b.getSnapshots();
    if (snapshots == null)
    {
      // Without snapshots, the default start and end times are used.
      p.resetStartAndEndTime();
    }
    else
    {
      int size = snapshots.length;
      Calendar cal = GregorianCalendar.getInstance();
      // The last entry gives the end time and the one before it the start time, so a non-null
      // array is expected to hold at least two snapshots.
      cal.setTime(snapshots[size - 1].date);
      // The Calendar is cloned because the same instance is reset for the start time on the next
      // line; without the clone both times would share one object.
      p.setEndTime((Calendar) cal.clone());
      cal.setTime(snapshots[size - 2].date);
      p.setStartTime((Calendar) cal.clone());
    }
  }

  private static String getTargetInfoForLink(String targetName, String targetType)
  {
    // Values are URL-encoded so target names with spaces or '&' do not break the query string.
    return "&target=" + URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType);
  }

  /**
   * Returns URL for the "AdvisorCentral" page of the target specified by the given
   * <code>pageInfo</code>.
   * @param pageInfo the PageInfo
   * @return the Advisor Central URL
   */
  public String getAdvisorCentralURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String prefix = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload";
    // appendParams adds appropriate parameter handling and pipes the post args forward
    return ParamUtil.appendParams(prefix, "target,type,cmeTarget,cmeType,dbPageNum", request);
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    // dbPageNum is valid only from 1 to 4. An unparsable value such as "abc" or an out-of-range
    // value such as 7 falls back to 1.
    int dbPageNum = 1;

    String dbPageNumStr = request.getParameter("dbPageNum");
    if (dbPageNumStr != null && !dbPageNumStr.equals(""))
    {
      // since it is set, we will pass to the it back...
      try
      {
        dbPageNum = Integer.parseInt(dbPageNumStr);
      }
      catch (NumberFormatException nfe)
      {
        // bad value for dbPageNumStr: ignore it!
      }
    }

    if (dbPageNum < 1 || dbPageNum > 4)
    dbPageNum = 1; // do not know what this is... make it the default

    // -------------------------------------------------------------------
    // Now start doing the links for the navigator
    // -------------------------------------------------------------------
    Link tmplink = new Link();

    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if (type != null && type.equals("rac_database"))
    {
      RacLinkFactory.addRacAdvisoryCentralLinks(pageInfo, target, type, links, dbPageNum);
    }
    else
    {
      // Add Global Database and the target -- to be generic for all targets
      if (_isHistorical(pageInfo) && dbPageNum == 2)
      {
        // if we come here, we are historical and we cannot live without the snapshots
        HDMWaitsBean histBean = getWaitsBean(pageInfo);
        DBMonitoringLinkFactory.addTargetLinks(
          pageInfo,
          links,
          dbPageNum,
          histBean.getTimeInterval().getInterval());
      }
      else
      {
        // if we come here, we can handle the case when the snapshot has expired or if we are on a
        // live instance.
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, dbPageNum);
      }

      // This is ... Advisory Central page link
      tmplink.setName("advisoryCentral");
      String advCentralUrl = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload";

      // Link needs to be set up with post params for target
      // appendParams adds appropriate parameter handling and pipes the post args forward
      advCentralUrl =
          ParamUtil.appendParams(advCentralUrl,
              "target,type,cmeTarget,cmeType,dbPageNum",
              request);
      tmplink.setDestination(advCentralUrl);
      ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
      // The Advisory Central link is left out when the instance is down.
      String instDown = request.getParameter("instDown");
      // The Advisory Central link is added unless instDown is exactly "true".
      if ((instDown == null) || (!instDown.equals("true"))) links.addElement(tmplink);

    }

    // The following is for all.
    // tmplink is reused for findings link as well
    tmplink = new Link();

    request.getParameter("event");
    request.getParameter("source");
    String newPage = pageInfo.getFileName();
    if (isFindingDetailsPage(pageInfo) || getRunHdmPage(pageInfo).equals(newPage)
        || getTaskReportPage(pageInfo).equals(newPage))
    {
      // There are three scenarios in which we execute this code
      // 1) Run HDM Page
      // 2) HDM Details page
      // 2a) ...which can represent a finding details
      // 2b) ...or it can represent a breakdown
      // 3) Report page
      // For all of these, we want to display the Findings header, pointing back to the Task page
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      String findingsHeader = rb.getString("HDM_FINDINGS_HEADER");
      HDMResults hdmResults = (HDMResults) getBean(pageInfo);
      // From 11g on, the header is qualified with the task owner and name, giving
      // "<header>:<owner>.<name>".
      if (hdmResults.isGte11g()) findingsHeader +=
          ":" + hdmResults.getOwner() + "." + hdmResults.getName();
      tmplink.setName(findingsHeader);
      tmplink.setText(findingsHeader);
      String url = "/console/database/instance/hdm";
      String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
      // The URL may carry the literal text "null" when there is no task id, but the link is added
      // only when one is present.
      url += "?" + HDMConstants.TASK_ID_PARAM + "=" + taskID;

      // Unlike the directives and history branch, this URL also carries instDown forward.
      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,dbPageNum,instDown", request);

      tmplink.setDestination(request.getContextPath() + url);
      if (taskID != null) links.addElement(tmplink);
    }
    else if (isDirectivesPage(pageInfo) || isCreateDirectivePage(pageInfo)
             || isFindingHistoryPage(pageInfo) || isFindingsListPage(pageInfo))
    {
      // We may be on any of these pages without a current taskId. In the case
      // that there is no taskID, we do not want to insert the link.
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      String findingsHeader = rb.getString("HDM_FINDINGS_HEADER");
      tmplink.setName(findingsHeader);
      tmplink.setText(findingsHeader);
      String url = "/console/database/instance/hdm";
      String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
      url += "?" + HDMConstants.TASK_ID_PARAM + "=" + taskID;

      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,dbPageNum", request);

      tmplink.setDestination(request.getContextPath() + url);

      if (taskID != null) links.addElement(tmplink);

    }

    // The last breadcrumb is always the current page header, with no destination.
    tmplink = new Link();
    String pageHeader = getPageHeader(pageInfo);
    tmplink.setName(pageHeader);
    tmplink.setText(pageHeader);
    links.addElement(tmplink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected boolean isFindingDetailsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    // The finding details page is detected by event or by source. The source differs between
    // refreshes, so both are checked, and running the SQL tuning advisor from the page also
    // counts.
    if ((event != null)
        && ((event.equals(HDMConstants.FINDING_DETAILS_EVENT))
            || (event.equals(HDMConstants.FINDING_DETAILS_RELOAD_EVENT)) || ("changeBreakdown"
              .equals(event)))
        || ((source != null)
            && ((source.equals(FINDING_TREE_SOURCE)) || ("breakdownTable".equals(source))))
        || ((source != null) && (source.equals(REC_TABLE_SOURCE)))

        // Here we need to check event as well as source, since the source differs
        // between refreshes of the detail pages.
        || ((event != null) && (event.equals(HDMConstants.RUN_SQLTUNING_ADVISOR_EVENT))))
    { return true; }
    return false;
  }

  /**
   * This method figures out if the key is for HDMFindingDetailsBean or not
   * @param pageInfo the PageInfo
   * @param key the key to check for
   * @return true if the key is for HDMFindingDetailsBean othewise false
   */
  protected boolean isHDMFindingDetailsBean(PageInfo pageInfo, String key)
  {
    // This is a substring match, so any key containing the bean name counts, including keys that
    // already carry suffixes.
    if (key.indexOf(FINDING_DETAILS_BEAN_NAME) != -1) { return true; }
    return false;
  }

  /**
   * This sets the ojbect to the cache for the key. The key is made unique by appending the task id
   * and, for the finding details bean, the finding id.
   * @param pageInfo the PageInfo
   * @param key key for which object is requested
   * @param value the object to store
   */
  @Override
  protected void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    // The cache key gets "@@" plus the task id, and for the finding details bean also "@@" plus
    // the finding id. For example, a task id of 42 and a finding id of 7 give
    // "HDMFindingDetailsBean@@42@@7". Bean state therefore stays apart per task and finding.
    // setCachedObject, removeCachedObject and getCachedObject must build the key the same way, or
    // a lookup misses what was stored.
    String newkey = key;

    // This is for the KeyValue to be unique.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    // The "processTable" key is never suffixed with the task id, so one entry is shared across all
    // tasks. It still gets the finding id suffix only if its name contains the finding details
    // bean name.
    if (null == key || (!key.equals("processTable")))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM);
      }
    }
    // The finding details bean is kept per finding id.
    if (isHDMFindingDetailsBean(pageInfo, key))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM);
      }
    }
    super.setCachedObject(pageInfo, newkey, value);
  }

  /**
   * This removes the ojbect from the cache for the key. The key is made unique by appending the
   * task id and, for the finding details bean, the finding id.
   * @param pageInfo the PageInfo
   * @param key key for which object is requested
   */
  @Override
  protected void removeCachedObject(PageInfo pageInfo, String key)
  {
    String newkey = key;

    // This is for the KeyValue to be unique.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    if (null == key || (!key.equals("processTable")))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM);
      }
    }
    // The finding details bean is kept per finding id.
    if (isHDMFindingDetailsBean(pageInfo, key))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM);
      }
    }
    super.removeCachedObject(pageInfo, newkey);
  }

  /**
   * This gets the object from the cache for the key. The key is made unique by appending the task
   * id and, for the finding details bean, the finding id.
   * @param pageInfo the PageInfo
   * @param key key for which object is requested
   */
  @Override
  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    String newkey = key;

    // This is for the KeyValue to be unique.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    if (null == key || (!key.equals("processTable")))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM);
      }
    }
    // The finding details bean is kept per finding id.
    if (isHDMFindingDetailsBean(pageInfo, key))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM);
      }
    }
    return super.getCachedObject(pageInfo, newkey);
  }

  /** Returns the class of the bean to be used for the Finding Details page. Subclasses can override. */
  protected Class getFindingDetailsBeanClass(PageInfo pageInfo)
  {
    return HDMFindingDetails.class;
  }

  /** Returns the name of the bean to be used for the Finding Details page. Subclasses can override. */
  protected String getFindingDetailsBeanName(PageInfo pageInfo)
  {
    return FINDING_DETAILS_BEAN_NAME;
  }

  /**
   * Gets the HDMFinding details bean
   * @param pageInfo the PageInfo
   * @return the bean based on the target type
   */
  private Object getFindingDetailsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Object object = getCachedObject(pageInfo, getFindingDetailsBeanName(pageInfo)); // if we have
    // an already
    // existing
    // bean!!!
    if (object == null)
    {
      String event = request.getParameter("event");
      object = getNewFindingDetailsBean(pageInfo, event);
      if (object != null)
        setCachedObject(pageInfo, getFindingDetailsBeanName(pageInfo), object);
    }
    else
    {
      // A bean taken from the cache gets its credentials set again on every request. A new bean
      // gets them during setup.
      if (object instanceof DBMonitoringObject)
        setCredentials(pageInfo, (DBMonitoringObject) object);
    }

    // This is IMPORTANT!!!!!!! Since the object is extracted from session param, we will have the
    // pageInfo as null, which is core to most operations. Hence the following statement.
    ((HDMFindingDetails) object).setPageInfo(pageInfo);
    return object;
  }

  /**
   * Creates a new HDMFindingDetails bean and returns it.
   * @param pageInfo the PageInfo
   * @param event the event from the HTTP Request
   * @return HDMFindingDetails bean
   */
  protected Object getNewFindingDetailsBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBMonitoringObject dbObject = null;
    try
    {
      // The class from getFindingDetailsBeanClass must have a no-argument constructor and be both
      // a DBMonitoringObject and an HDMFindingDetails, or a cast below fails.
      dbObject = (DBMonitoringObject) getFindingDetailsBeanClass(pageInfo).newInstance();

      HDMFindingDetails hdmFindingDetails = (HDMFindingDetails) dbObject;
      // These values needs to be set before setBeanProperties(dbObject) to avoid the bean to be
      // initialized internally.

      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      HDMResults hdmResults = (HDMResults) getBean(pageInfo);

      String hdmTaskID = hdmResults.getTaskID();
      String hdmTaskName = hdmResults.getName();

      String startSnapshotID = hdmResults.getStartSnapshotID();
      String endSnapshotID = hdmResults.getEndSnapshotID();
      long dbElapsedTime = hdmResults.getDBElapsedTime();
      Date startPeriodDate = hdmResults.getStartPeriodDate();
      Date endPeriodDate = hdmResults.getEndPeriodDate();

      hdmFindingDetails.setTaskID(hdmTaskID);
      hdmFindingDetails.setTaskName(hdmTaskName);
      hdmFindingDetails.setStartSnapshotID(startSnapshotID);
      hdmFindingDetails.setEndSnapshotID(endSnapshotID);
      hdmFindingDetails.setDBElapsedTime(dbElapsedTime);
      hdmFindingDetails.setTargetName(targetName);
      hdmFindingDetails.setTargetType(targetType);
      hdmFindingDetails.setStartPeriodDate(startPeriodDate);
      hdmFindingDetails.setEndPeriodDate(endPeriodDate);

      String queryParams = "";
      queryParams =
          ParamUtil.appendParams(queryParams, HDMConstants.TASK_ID_PARAM + ","
              + HDMConstants.FINDING_ID_PARAM, request);

      // appendParams may return text starting with "?"; that is stripped so the bean receives bare
      // name=value pairs it can join onto its own URLs.
      if (queryParams.indexOf("?") == 0) queryParams = queryParams.substring(1);

      hdmFindingDetails.setQueryParams(queryParams);

      String findingID = request.getParameter(HDMConstants.FINDING_ID_PARAM);

      // An empty finding id is treated like a missing one and is not set on the bean.
      if ((findingID != null) && !(findingID.equals("")))
      {
        ((HDMFindingDetails) dbObject).setFindingID(findingID);
      }

      // setBeanProperties runs only after the task, snapshot and target fields are set directly,
      // so the bean does not initialize those values itself.
      setBeanProperties(pageInfo, dbObject);

      // With no finding id in the request, the lookup may return null; the impact, message and
      // name fields are then left unset.
      FindingInfo findingInfo = hdmResults.getFindingDetails(findingID);
      if (findingInfo != null)
      {
        String findingImpactTimeInMin = hdmResults.getTimeInMin(findingInfo.getImpactInMin());

        hdmFindingDetails.setImpactInMin(findingImpactTimeInMin);

        hdmFindingDetails.setImpactInPct(NLSUtil.formatNumber(
          request,
          findingInfo.getImpactInPct(),
          1,
          1));
        hdmFindingDetails.setActiveSession(NLSUtil.formatNumber(
          request,
          findingInfo.getActiveSession(),
          1,
          1));
        hdmFindingDetails.setMessage(findingInfo.getMessage());
        hdmFindingDetails.setFindingName(findingInfo.getFindingName());

        hdmFindingDetails.setFiltered(findingInfo.isFiltered());
      }

      String filtered = request.getParameter("filtered");

      // All findings are shown only when filtered is exactly "false"; a missing parameter keeps
      // the filtered view.
      if ((filtered != null) && (filtered.equals("false")))
        hdmFindingDetails.setShowAllFindings(true);
      else
        hdmFindingDetails.setShowAllFindings(false);

      // Initialization comes last, after every field and the query parameters are set.
      dbObject.initialize(getEMConnection(pageInfo));

      // Keep the cancel URL in the session.
      HttpSession session = request.getSession(true);
      // A missing cancelURL parameter stores null, which the servlet API treats as removing the
      // attribute.
      session.setAttribute("cancelURL", request.getParameter("cancelURL"));

    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    return dbObject;
  }

  /** Used for logging */
  private static Log4jLogger s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);

  /**
   * Handles the Throwable by printing its stack trace to log.
   */
  private static final void logStackTrace(Throwable t)
  {
    // The stack trace is rendered before the level check, but it is written only when debug
    // logging is enabled.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));

    ExceptionLogger log = new ExceptionLogger(s_log);

    // Only written to the log when debugging is enabled.
    if (log.isDebugEnabled())
      s_log.debug(stack.toString());
  }

  //
  // Debug helper, send debugging string to log
  // if deubug level is enabled
  //
  private static final void logDebug(String s)
  {
    if (s_log.isDebugEnabled())
      s_log.debug(s);
  }

  protected String getPropertiesBeanName()
  {
    return "propertiesBean";
  } // HDMProperties

  protected String getWaitsBeanName()
  {
    return "waitsBean";
  } // HDMWaitsBean

  protected String getCreateWaitsBeanName()
  {
    return "createWaitsBean";
  } // HDMWaitsBean

  protected String getWaitsChartBeanName()
  {
    return "waitsChart";
  }

  protected String getCreateWaitsChartBeanName()
  {
    return "createWaitsChart";
  }
} // HdmController class

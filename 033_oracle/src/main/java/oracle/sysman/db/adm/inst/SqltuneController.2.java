package oracle.sysman.db.adm.inst;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.bean.sqlt.SqlTuningProcessBean;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningTask;

/**
 * Controller class for the EM JSPs and Servlet that are related to the SQL
 * Tuning Advisor feature. It includes the methods that perform mappings between
 * the user interaction in the SQL Tuning Advisor web pages and the invocation
 * of the underlying SqlTuning beans. It also includes methods responsible for
 * interpreting requests from the SQL Tuning Advisor JSPs as well as dispatching
 * the generated result to the correct view components invocated by the user
 * interaction.
 * 
 */
public class SqltuneController extends BaseController
{

  // File path for JSP pages
  private static String PROCESS_JSP = "/database/instance/sqltune/process.jsp";

  private static String REDIRECT_JSP = "/database/instance/sqltune/redirect.jsp";

  protected static String RESULTS_OVERVIEW_JSP = "/database/instance/sqltune/result.jsp";

  private static String STS_TUNING_OPTIONS_JSP = "/database/instance/sqltune/options.jsp";

  // Relative URI for dispatching PageForwards
  private static String ADVISORS_DEST = "/console/database/instance/advisorTasks?event=sqlAdvisors";

  // The Destination URL for results generated form SQL Tuning
  private static String SQLTUNE_DEST = "/console/database/instance/sqltune";

  private static String AUTO_SQLTUNE_DEST = "/console/database/instance/autoSqlTune";

  /**
   * Return the StatementResults bean for the most recently completed tuning
   * task, which is referenced by the user selected taskId. This method will
   * hand off any server side validation or data retrieval exception via the
   * PageInfo page encapsulation object.
   * 
   * @param pi
   *          PageInfo object
   * @return the newly retrieved StatementResults bean, or null if this one can
   *         not be retrieved.
   */
  private StatementResults getNewStatementResults(PageInfo pi, long execID)
  {
    /**
     * 1. Extract the taskId in PageInfo. 2. Create the StatementResults bean.
     * This bean will be parameterized with the objectId and taskId that are
     * passed in through HTTP request. 3. Populate the StatementResults bean.
     * 4. Cache the StatementResults bean into the EM Session.
     * 
     * If the ids can not be parsed or the bean can not be initialized, return
     * null and pass an error message to the JSP for display.
     */
    HttpServletRequest request = pi.getServletRequest();

    String taskIdStr = request.getParameter("task_id");
    int objectId = -1;
    int taskId = -1;
    try
    {
      taskId = Integer.parseInt(taskIdStr);
    }
    catch (NumberFormatException nfe)
    {
      logStackTrace(nfe);
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String paramName = "task_id";
      Object args[] = {paramName};
      // The message names the parameter that was not a number, here task_id.
      String msg = MessageFormat.format(bundle.getString("PARAM_MUST_BE_NUM"), args);
      setValidationError(msg, pi);
      return null;
    }
    String objectIdStr = this.getObjectId(pi);
    try
    {
      // objectId comes from getObjectId rather than straight from the request parameters.
      objectId = Integer.parseInt(objectIdStr);
    }
    catch (NumberFormatException nfe)
    {
      logStackTrace(nfe);
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String paramName = "objectId";
      Object args[] = {paramName};
      String msg = MessageFormat.format(bundle.getString("PARAM_MUST_BE_NUM"), args);
      setValidationError(msg, pi);
      return null;
    }

    StatementResults sresult = new StatementResults();
    sresult.setLocale(NLSUtil.getClientLocale(request));
    // Connections to a database at version 11.2 or higher use the automatic SQL tuning destination
    // for plan links, and older ones use the plain SQL tune destination.
    sresult.setPlanURL(getEMConnection(pi).isVersionEqualOrHigher("11.2")  ? AUTO_SQLTUNE_DEST : SQLTUNE_DEST);
    // execID is narrowed to int here.
    sresult.setAdvisorexecId((int)execID);
    try
    {
      sresult.initialize(getEMConnection(pi));
    }
    catch (Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pi);
      return null;
    }
    // The task and object ids are set only after initialize has succeeded.
    sresult.setTaskId(taskId);
    sresult.setAdvisorObjectId(objectId);

    // Pass down the latest bean information.
    try
    {
      // The tuning results are taken from the session cache when the connection matches, so the
      // statement results follow the most recently loaded task.
      TuningResults tuningResults = getTuningResultsBean(pi);

      // tuningResults may be null; the statement results bean is still
      // returned so that the error message set on pi can be displayed.
      if (tuningResults != null)
      {
        sresult.setTuningResults(tuningResults);

        SQLStmt stmt = tuningResults.findStmtByAdvisorObjectId(objectId);
        sresult.setPlanHashValue(String.valueOf(stmt.getPlanHashValue()));
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
            NLSUtil.getClientLocale(request));
        // A task without an execution end date gets an empty completion time instead of a
        // formatted date.
        Date endDate = tuningResults.getExecutionEndDate();
        if (endDate == null)
        {
          sresult.setTaskCompletedTime("");
        }
        else
        {
          sresult.setTaskCompletedTime(dateFormat.format(endDate));
        }
      }
    }
    catch (SQLException sqle)
    {
      logStackTrace(sqle);
      setDBError(sqle.getMessage(), pi);
    }
    catch (SQLTuningException ste)
    {
      logStackTrace(ste);
      setValidationError(ste.getMessage(), pi);
    }

    try
    {
      // Reload runs after all ids and the tuning results are set, and its errors are reported on
      // pi while the bean is still returned.
      sresult.reload();
    }
    catch (SQLException sqle)
    {
      logStackTrace(sqle);
      setDBError(sqle.getMessage(), pi);
    }
    catch (SQLTuningException ste)
    {
      logStackTrace(ste);
      setValidationError(ste.getMessage(), pi);
    }

    if (sresult != null)
    {
      setBeanProperties(pi, sresult);
      // The bean is cached under a key computed from pi.
      setCachedObject(pi, getStatementResultsBeanCacheKey(pi), sresult);
    }

    return sresult;
  }

  /**
   * Return the TuningResults bean for the most recently completed tuning task,
   * which is referenced by the user selected taskId or task name. This method
   * will hand off any server side validation or data retrieval exception via
   * the PageInfo page encapsulation object.
   */
  protected TuningResults getTuningResultsBean(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    TuningResults result = (TuningResults) getCachedObject(pi, "resultObj");
    // discard a cached bean bound to a different EM connection
    if ((result != null) && (getEMConnection(pi) != result.getEMConnection()))
      result = null;

    if (result == null)
    {
      String taskName = request.getParameter("task");
      String taskIdStr = request.getParameter("task_id");

      // Either a task name or a task_id is required. When both are given, task_id takes
      // precedence.
      if (taskName == null && taskIdStr == null)
      {
        ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setValidationError(bundle.getString("NO_PICKED_TASK"), pi);
        return null;
      }

      result = new TuningResults();
      result.setLocale(NLSUtil.getClientLocale(request));

      try
      {
        result.initialize(getEMConnection(pi));
      }
      catch (Exception e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pi, true);
        return null;
      }

      String taskStatus = null;

      if (taskIdStr != null)
      {
        int taskId = -1;
        try
        {
          taskId = Integer.parseInt(taskIdStr);
        }
        catch (NumberFormatException nfe)
        {
          logStackTrace(nfe);
          ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          String paramName = "task_id";
          Object args[] = {paramName};
          String msg = MessageFormat.format(bundle.getString("PARAM_MUST_BE_NUM"), args);
          setValidationError(msg, pi, true);
          return null;
        }
        result.setTaskId(taskId);
      }
      else
      {
        result.setTaskName(taskName);
      }
      

      try
      {
        // A reload failure is reported on pi, but the bean is still cached and returned.
        result.reload();
      }
      catch (SQLException sqle)
      {
        logStackTrace(sqle);
        setDBError(sqle.getMessage(), pi);
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
        setValidationError(ste.getMessage(), pi);
      }
    }

    if (result != null)
    {
      setBeanProperties(pi, result);
      // This bean is cached under the fixed key "resultObj", so a later call returns it without
      // reading the request again.
      setCachedObject(pi, "resultObj", result);
    }

    return result;
  }

  /**
   * Returns the default JSP page, the results overview.
   */
  @Override
  protected String getDefaultPage(PageInfo pi)
  {
    return RESULTS_OVERVIEW_JSP;
  }

  /**
   * This method will generate a page forward that is redirected to the backURL
   * in the request. If that is null or points to another host it will redirect
   * to advisory central and expects the "target" URL parameter in the request
   * given.
   * 
   */
  private void redirectBack(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String backUrl = request.getParameter("backURL");
    // The back URL is followed only when it points to this server; otherwise the advisor central
    // page is used.
    if (backUrl != null && isLocalUrl(backUrl, request))
    {
      setPageForward(pi, new PageForward(backUrl, true));
    }
    else
      // expected you to redirect from AdvisorCentral
      redirectToAdvisoryCentral(pi);
  }

  /**
   * Redirects this page to the database advisor central home page.
   * 
   * We assume the advisoryCentralURL passed in has already been properly
   * formatted to use in our redirect.
   */
  public void redirectToAdvisoryCentral(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    String url = request.getParameter("advisoryCentralURL");

    // no advisor central URL given, build the default one
    if (url == null || !isLocalUrl(url, request))
    {
      url = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload";

      // The default URL carries over the target and container parameters of the current request so
      // the advisor central page opens on the same database.
      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,dbPageNum", request);
    }

    setPageForward(pi, new PageForward(url, true));
  }

  /**
   * Returns true if the given URL is a relative URL or an http(s) URL
   * addressed to the host serving this request.
   */
  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    URI uri;
    try
    {
      // The URL is trimmed before parsing so that surrounding whitespace does not change the
      // result, and any unparsable URL is treated as not local.
      uri = new URI(url.trim());
    }
    catch (URISyntaxException use)
    {
      return false;
    }
    String scheme = uri.getScheme();
    if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
      return false;
    // No authority means a relative reference, which is accepted only when it also has no scheme;
    // "/em/console" passes, while "http:foo" does not.
    if (uri.getRawAuthority() == null)
      return scheme == null;
    String host = uri.getHost();
    // The host is compared case-insensitively with the server name of the current request, and the
    // port is not compared, so "//HOST:8080/x" matches a request to "host". A scheme-relative
    // "//other/x" has an authority and lands here, where it is rejected.
    return host != null && host.equalsIgnoreCase(request.getServerName());
  }

  private void redirectToSqlAdvisors(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    String sqlAdvisorsURL = request.getContextPath() + ADVISORS_DEST;

    // This method grabs the advisoryCentralURL param in the request passed in and
    // appends if to sqlAdvisorsURL.
    sqlAdvisorsURL = AdvisorTasksController.appendAdvisoryCentralToURL(pi, sqlAdvisorsURL);

    sqlAdvisorsURL = ParamUtil.appendParams(sqlAdvisorsURL, "target,type,cmeTarget,cmeType,dbPageNum", request);
    setPageForward(pi, new PageForward(sqlAdvisorsURL, true));
  }

  /**
   * Extract the scheduling parameters from the request form.
   * 
   * @param pi
   *          the PageInfo object
   * @param errors
   *          a set of ValidationError objects occurred in creating the
   *          scheduleBean
   * @return a ScheduleBean object
   */
  protected ScheduleBean acceptScheduleOptions(PageInfo pi, Hashtable errors)
  {
    HttpServletRequest request = pi.getServletRequest();
    // Defaults are applied first, and then request parameters overwrite them. Conversion problems
    // are collected in errors instead of being thrown.
    ScheduleBean schedule = getScheduleBean(pi);
    // Initialize the schedule bean with some defaults
    schedule.init("now", //
        "oneTimeOnly", //
        "indefinite", //
        -1, //
        new GregorianCalendar(), //
        new GregorianCalendar(), //
        -1, //
        -1, //
        true);

    BeanUtil.setPropertiesFromRequest(schedule, request, errors);
    return schedule;
  }

  /**
   * Accept the tuning task, statement, and scheduling options, and start the
   * tuning processing by instantiating a SqlTuningProcessBean object to track
   * the processing progress. If the schedule is not "now", the task is
   * scheduled to run later instead.
   */
  protected String acceptOptions(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // accept the scheduling options
    Hashtable errors = new Hashtable();
    ScheduleBean schedule = acceptScheduleOptions(pi, errors);
    TuningTask task = getTuningTaskBean(pi);

    // display earlier validation errors
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return STS_TUNING_OPTIONS_JSP;
    }

    // Validate the tuning options
    Hashtable taskError = validateTuningTask(pi, task);
    // A null or empty table means the tuning options passed validation.
    if (taskError != null && !taskError.isEmpty())
    {
      return STS_TUNING_OPTIONS_JSP;
    }

    // Validate the schedule options
    if (!validateStartDate(schedule, pi))
      return STS_TUNING_OPTIONS_JSP;

    // Only the "now" schedule type runs immediately; any other type creates a scheduled task.
    if (schedule.getScheduleTypeSB().equals("now"))
    {
      // Called from "running advisor now" from the option page
      // display, process status
      SqlTuningProcessBean processBean = new SqlTuningProcessBean(NLSUtil.getClientLocale(request));
      processBean.setEMConnection(getEMConnection(pi));
      processBean.setScheduleBean(schedule);
      processBean.setTask(task);

      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        String newSTS = request.getParameter("newSTS");

        SQLTuningSet sts = this.getSQLTuningSetBean(pi);
        processBean.setSTS(sts);

        // processing mode: 4 = new STS, 3 = existing STS
        if ("true".equals(newSTS))
        {
          processBean.setMode(4);
        }
        else
        {
          processBean.setMode(3);
        }
        // The mode is already set at this point, but a missing STS or an empty STS name stops
        // processing before startProcessing.
        if (sts == null)
        {
          ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          setValidationError(bundle.getString("NO_PICKED_STS"), pi);
          return STS_TUNING_OPTIONS_JSP;
        }
        else if (sts.getSTSName() == null || sts.getSTSName().length() == 0)
        {
          ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          setValidationError(bundle.getString("NO_PICKED_STS"), pi);
          return STS_TUNING_OPTIONS_JSP;
        }
        else
        {
          processBean.setSTSName(sts.getSTSName());
          processBean.setSTSOwner(sts.getSTSOwner());
        }
      }
      else
      {
        // processing mode: single SQL statement
        processBean.setMode(2);

        // A null statement bean returns to the options page without processing.
        SQLStmt sqlStmt = getSQLStmtBean(pi);
        if (sqlStmt == null)
          return STS_TUNING_OPTIONS_JSP;
        processBean.setSqlStmt(sqlStmt);
      }

      // The process bean is stored in the session table under its id after it starts, so that
      // later refresh, cancel and interrupt requests can find it.
      processBean.startProcessing();
      Hashtable processTable = getProcessTable(pi);
      processTable.put(processBean.getProcessId(), processBean);
      request.setAttribute("processId", processBean.getProcessId());
      request.setAttribute("processBean", processBean);

      try
      {
        // The first progress update runs in the same request so the process page opens with
        // current status, and a failure here only adds a validation message.
        processBean.updateTaskProgress();
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
        setValidationError(ste.getMessage(), pi);
      }
      return PROCESS_JSP;
    }
    else
    {
      // Called from "run advisor later" from the option page
      return runAdvisorLater(pi, schedule);
    }
  }

  /**
   * Run advisor later
   * 
   * @param pi
   *          PageInfo
   * @param schedule
   *          Schedule
   * @return null on success, otherwise the options JSP page
   */
  protected String runAdvisorLater(PageInfo pi, ScheduleBean schedule)
  {
    HttpServletRequest request = pi.getServletRequest();

    boolean success = false;
    try
    {
      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        String newSTS = request.getParameter("newSTS");
        if ("true".equals(newSTS))
        {
          success = createSTS(pi);
        }
      }
    }
    catch (SQLException sqle)
    {
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(sqle);
      setDBError(bundle.getString("CREATE_STS_ERROR") + sqle.getMessage(), pi);
      success = false;
    }

    try
    {
      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        // Whether the page returns null depends on the outcome of creating the task. An error from
        // creating the STS is still shown through setDBError.
        success = createTaskForSTS(pi, schedule);
      }
      else
      {
        success = createTaskForOneStmt(pi, schedule);
      }
    }
    catch (SQLException sqle)
    {
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(sqle);
      setDBError(bundle.getString("CREATE_TASK_ERROR") + sqle.getMessage(), pi);
      success = false;
    }

    if (success)
    {
      // null tells the caller that the task was scheduled and no options page is needed.
      return null;
    }
    else
    {
      return STS_TUNING_OPTIONS_JSP;
    }
  }

  /**
   * Handle one step tune request. Desired result: a STS-based custom tuning
   * task is created and scheduled to run on the target SQL statement.
   * 
   * Call createSTSForOneSQL of the CDBUtil class First If this failed, call the
   * SQL/PlanHashValue-based tuning method
   * 
   * @param pi
   *          PageInfo
   * @return JSP page path for display
   */
  protected String doOneStepTune(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    TuningTask task = null;

    // Process status
    SqlTuningProcessBean processBean = new SqlTuningProcessBean(NLSUtil.getClientLocale(request));
    processBean.setEMConnection(getEMConnection(pi));

    String createStsStr = request.getParameter("createSts");
    boolean createSts = false;
    // Only the exact value "true" enables STS creation; a missing or different value takes the
    // SQL-text path.
    if ("true".equals(createStsStr))
    {
      createSts = true;
    }

    if (createSts)
    {
      String sqlId = request.getParameter("sql_id");
      String planHashValueStr = request.getParameter("planHashValue"); 
      String childNumber = request.getParameter("childNum");
      String beginSnapIdStr = request.getParameter("beginSnapId");
      String endSnapIdStr = request.getParameter("endSnapId");
      
     
      ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
      String description = bundle.getString("STS_DESC_BY_ONE_STEP_TUNE");

      SQLTuningSet sts = null;

      try
      {
        // The STS is created with the name prefix "ONE_STEP_TUNE_". An SQLException here is only
        // logged, and sts stays null, which switches to the SQL-text tune below.
        sts = CDBUtil.createSTSForOneSQL(getEMConnection(pi), 
            "ONE_STEP_TUNE_",
            description, null, sqlId, planHashValueStr, childNumber, beginSnapIdStr, endSnapIdStr);
      }
      catch (SQLException ex)
      {
        logStackTrace(ex);
      }

      if (sts != null)
      {
        // STS-based one step tune
        processBean.setSTSName(sts.getSTSName());
        processBean.setSTSOwner(sts.getSTSOwner());
        processBean.setSTS(sts);
        // Mode 5 marks the STS-based one-step tune, apart from mode 2, which tunes a single
        // statement, and modes 3 and 4, which tune an STS.
        processBean.setMode(5);

        // need to take the custom tuning option values
        // from the request
        String event = request.getParameter("event");
        // The task bean is built fresh for the current event so that the custom tuning options
        // come from this request and not from a cached task.
        task = (TuningTask) this.getNewBean(pi, event);
        if (task != null)
        {
          setBeanProperties(pi, task);
        }
      }
      else
      {
        // STS creation failed, sql text-based tune
        task = getTuningTaskBean(pi);
        processBean.setSqlStmt(createSQLStmt(pi));
      } // end of else for STS creation failure
    }
    else
    {
      // STS not used, sql text-based tune
      task = getTuningTaskBean(pi);
      processBean.setSqlStmt(createSQLStmt(pi));

    } // end of else for Not Using STS

    processBean.setTask(task);

    processBean.startProcessing();

    Hashtable processTable = getProcessTable(pi);
    processTable.put(processBean.getProcessId(), processBean);
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    try
    {
      processBean.updateTaskProgress();
    }
    catch (SQLTuningException ste)
    {
      logStackTrace(ste);
      setValidationError(ste.getMessage(), pi);
    }

    return PROCESS_JSP;

  } // end of doOneStepTune

  /**
   * Convenience method to return the cache of active SqlTuningProcessBean
   * objects.
   */
  @Override
  protected Hashtable getProcessTable(PageInfo pi)
  {
    // The process table is created lazily, once per session cache, and shared by every process
    // started from this controller.
    Hashtable processTable = (Hashtable) super.getCachedObject(pi, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      super.setCachedObject(pi, "processTable", processTable);
    }
    return processTable;
  }

  /**
   * Cancels the SqlTuningProcessBean referenced by the processId in the
   * request. Returns the redirect JSP page if the process was found, otherwise
   * the process JSP page.
   * 
   */
  public String cancelProcess(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    String processId = (String) request.getAttribute("processId");
    if (processId == null)
      processId = request.getParameter("processId");

    SqlTuningProcessBean processBean = null;
    Hashtable processTable = getProcessTable(pi);

    if (processId != null)
      processBean = (SqlTuningProcessBean) processTable.get(processId);

    if (processBean != null)
    {
      processBean.cancelProcessing();
      // The redirect page is returned only when a matching process was found and cancelled; an
      // unknown id stays on the process page.
      return REDIRECT_JSP;
    }

    return PROCESS_JSP;
  }

  /**
   * Interrupts the SqlTuningProcessBean referenced by the processId in the
   * request, and returns the redirect JSP page.
   * 
   */
  public String interruptProcess(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    String pBackUrl = request.getParameter("processBackURL");
    String processId = request.getParameter("processId");

    SqlTuningProcessBean processBean = null;

    if (pBackUrl == null)
    {
      pBackUrl = request.getParameter("backURL");
    }

    Hashtable processTable = getProcessTable(pi);

    // An unknown or missing processId still leads to the redirect page, with nothing interrupted.
    if (processId != null)
      processBean = (SqlTuningProcessBean) processTable.get(processId);

    if (processBean != null)
    {
      processBean.interruptProcessing();
    }

    return REDIRECT_JSP;
  }

  /**
   * Make a page refresh call to the SqlTuningProcessBean corresponding to the
   * processId in the request, if this bean is still processing (not erronous or
   * finished). Returns the PROCESS_JSP page, if this processId does not yet
   * correspond to a finished process. Otherwise forwards to the task results,
   * or back to the calling page, or returns the options page.
   */
  public String onRefresh(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    String pBackUrl = request.getParameter("processBackURL");
    if (pBackUrl == null)
    {
      pBackUrl = request.getParameter("backURL");
    }
    // A back URL that is not local is dropped, so the later branches fall back to the options page
    // instead of forwarding away.
    if (pBackUrl != null && !isLocalUrl(pBackUrl, request))
    {
      pBackUrl = null;
    }

    // The request attribute is checked before the parameter because acceptOptions and
    // doOneStepTune put the new processId on the same request as an attribute.
    String processId = (String) request.getAttribute("processId");
    if (processId == null)
      processId = request.getParameter("processId");

    SqlTuningProcessBean processBean = null;

    Hashtable processTable = getProcessTable(pi);

    if (processId != null)
      processBean = (SqlTuningProcessBean) processTable.get(processId);

    // A process that is still running stays on the process page and only has its progress
    // refreshed.
    if (processBean != null && !processBean.encounterErrors() && !processBean.processingDone() && !processBean.processingCancelled() && !processBean.processingInterrupted())
    {
      try
      {
        processBean.updateTaskProgress();
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
        setValidationError(ste.getMessage(), pi);
      }
      return PROCESS_JSP;
    }
    else if (processBean != null && (processBean.encounterErrors() || processBean.processingDone() || processBean.processingInterrupted()))
    {
      processTable.remove(processId);
      int taskId;
      String taskOwner = "";
      String taskName = "";
      String timePeriod = "31"; // default time period for sql advisors is 31 days

      // get the attributes of the task
      processBean.getAttrs();

      // if the task failed, don't forward to the task's results; show the
      // error on the options page or go back to the calling page
      String error = processBean.getError();
      if (error != null)
      {
        NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(error, pi, true);
        if (pBackUrl == null)
          return STS_TUNING_OPTIONS_JSP;
        else
        {
          setPageForward(pi, new PageForward(pBackUrl, true));
        }
      }
      else
      {
      	// taskId keeps the value -1 when the id cannot be read from the process bean.
      	taskId = -1;
      	try
      	{
      		taskId = processBean.getTaskId();
      	}
      	catch (Exception e)
      	{
      	}
      	taskOwner = processBean.getTask().getSchemaName();
      	taskName = processBean.getTask().getTaskName();
      	StringBuffer sqlTuneDest = new StringBuffer();

      	// This should be the advisorTasks page's action which gets the search parameters from the forwarded request
      	sqlTuneDest.append("/console/database/instance/advisorTasks");
      	sqlTuneDest.append("?instName=UNUSED");
      	sqlTuneDest.append("&advisoryType=SQL%20Tuning%20Advisor");
      	sqlTuneDest.append("&taskUser=");
      	sqlTuneDest.append(taskOwner);
      	sqlTuneDest.append("&taskName=");
      	sqlTuneDest.append(taskName);
      	sqlTuneDest.append("&taskID=");
      	sqlTuneDest.append(taskId);
      	sqlTuneDest.append("&timePeriod=" + timePeriod);
      	sqlTuneDest.append("&event=viewResultTask");
        sqlTuneDest.append("&_em.noNav=true");

      	String viewTaskResURL = pi.getServletRequest().getContextPath() + sqlTuneDest.toString();
      	// The context parameters, including packevent, are appended after the fixed query so the
      	// advisor tasks page searches within the same target.
      	viewTaskResURL = ParamUtil.appendParams(viewTaskResURL, "target,type,cmeTarget,cmeType,packevent",
            request);
        PageForward pageFwd = new PageForward(viewTaskResURL, true);
        setPageForward(pi, pageFwd);
      }
      
    }

    // A cancelled process does not call getAttrs; it only reports a stored error and returns to
    // the options page or the back URL.
    if (processBean != null && processBean.processingCancelled())
    {
      processTable.remove(processId);

      /*
       * If the refresh is clicked in the result JSP page, the
       * processBean.getAttrs() may be null. Don't call it.
       */
      String error = processBean.getError();
      if (error != null)
      {
        NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(error, pi, true);
      }

      if (pBackUrl == null)
      {
        return STS_TUNING_OPTIONS_JSP;
      }
      else
      {
        setPageForward(pi, new PageForward(pBackUrl, true));
      }
    }

    // A null return means a page forward was set above, or that no matching process was found in
    // the table.
    return null;
  }

  /**
   * Validate the start date
   */
  protected boolean validateStartDate(ScheduleBean schedule, PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    // No need to validate
    if (schedule.getScheduleTypeSB().equals("now"))
      return true;

    Calendar startDate = schedule.getStartDate();
    Calendar now = Calendar.getInstance();

    // The start date is compared with the current time at validation, so a start time only a
    // moment in the past is rejected as well.
    if (startDate.before(now))
    {
      ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(bundle.getString("INVALID_START_DATE"), pi);
      return false;
    }

    return true;
  }
}

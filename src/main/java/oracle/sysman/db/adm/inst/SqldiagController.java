/*
 * Drives the web pages of a SQL diagnosis advisor. onEvent maps the request's event parameter to a
 * handler that returns the next JSP path, or null after setting a page forward, and stores that
 * path in the "newPage" request attribute that setRequestAttributes and getNavigatorPath read
 * later. Handlers build and cache per-flow beans: the diagnosis task, a single statement or a
 * tuning set, a schedule, task and per-statement results, and recommendation tables. Cache keys
 * pass through getEncodedKey so that different statements, sets and tasks keep separate entries.
 * Running now registers a background process bean that the refresh event polls until it finishes,
 * fails or is cancelled. A scheduled run creates and executes the task at once and forwards back;
 * hint-set recommendations can be implemented from the results pages after confirmation steps.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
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
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.swb.console.db.SQLIncidentInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.sqldiag.DiagOverviewMatrix;
import oracle.sysman.emo.perf.bean.sqldiag.DiagRecommendationTableUI;
import oracle.sysman.emo.perf.bean.sqldiag.SqlDiagProcessBean;
import oracle.sysman.emo.perf.bean.sqldiag.SqlDiagStmtResult;
import oracle.sysman.emo.perf.bean.sqldiag.SqlDiagTask;
import oracle.sysman.emo.perf.bean.sqldiag.SqlDiagTaskResult;
import oracle.sysman.emo.perf.bean.sqlt.InvalidSTSException;
import oracle.sysman.emo.perf.bean.sqlt.InvalidTaskException;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

public class SqldiagController extends BaseController
{

  /**
   * Progress page shown while a SqlDiagProcessBean runs; onRefresh keeps returning it until the
   * process is done, failed or cancelled, and getNavigatorPath returns no path for it.
   */
  private static String PROCESS_JSP = "/database/instance/sqldiag/process.jsp";

  /**
   * Returned after a process is cancelled, and when a refresh arrives from the progress page
   * itself (pageName equal to PROCESS_JSP) for a process that has stopped.
   */
  private static String REDIRECT_JSP = "/database/instance/sqldiag/redirect.jsp";

  /**
   * Links page; getNavigatorPath gives it target links for a clamped database page number plus an
   * advisor central link, and getPageHeader gives it its own title.
   */
  private static String LINKS_JSP = "/database/instance/sqltune/advisorLinks.jsp";

  /**
   * Task results overview; also the default page and the page shown after a hint set is
   * implemented when no local backURL was passed.
   */
  private static String DIAGRESULTS_OVERVIEW_JSP = "/database/instance/sqldiag/result.jsp";

  /**
   * Generic options page, used for tuning-set flows and returned for every validation failure in
   * acceptOptions and runAdvisorLater.
   */
  private static String DIAG_OPTIONS_JSP = "/database/instance/sqldiag/diagoptions.jsp";

  /**
   * Options page that showSqlDiagOptions picks for the wrongresult mode.
   */
  private static String DIAG_OPTIONS_W_JSP = "/database/instance/sqldiag/diagoptionsw.jsp";

  /**
   * Options page that showSqlDiagOptions picks for the performance mode.
   */
  private static String DIAG_OPTIONS_P_JSP = "/database/instance/sqldiag/diagoptionsp.jsp";

  /**
   * Options page that showSqlDiagOptions picks for the crash mode; setRequestAttributes gives it
   * no set or statement bean.
   */
  private static String DIAG_OPTIONS_C_JSP = "/database/instance/sqldiag/diagoptionsc.jsp";

  /**
   * Per-statement findings page; getNavigatorPath and setRequestAttributes prepare its breadcrumb,
   * header and recommendation table.
   */
  private static String DIAGSTMT_RESULTS_JSP = "/database/instance/sqldiag/stmtresult.jsp";

  /**
   * Target returned by onShowSql; unlike the other page paths it has no .jsp suffix.
   */
  private static String SHOW_SQL_JSP = "/database/showSQL";

  /**
   * Cache key of the single SQLStmt; getSQLStmtBean and getSQLStmtBeanForCrash look it up through
   * the same literal value, so the two must stay equal.
   */
  private static final String STMT_KEY = "sql_tuning_stmt";

  /**
   * Cache key of the recommendation table; getEncodedKey qualifies it with task and object id, so
   * each statement's table is kept apart.
   */
  private static final String RECOMM_TBL_KEY = "RecomTableUI";

  /**
   * Shared confirmation page; gotoConfirmationPage passes the OK target in its deleteURL attribute
   * and the cancel target in backURL.
   */
  private static final String CONFIRMATION_PAGE = "/database/confirmation.jsp";

  /**
   * Event values matched in onEvent; showSqlDiagOptions compares the mode against the same literal
   * strings, so a change here needs the matching literal changed there too.
   */
  public static String ADVISOR_CTR_EVENT = "acstart";

  public static String WRONG_RESULTS_EVENT = "wrongresult";

  public static String PERFORMANCE_EVENT = "performance";

  public static String CRASH_EVENT = "crash";

  /**
   * Joined with "@" and the defaultSTSName parameter to find a tuning set that another controller
   * stored in RootController's cache.
   */
  public static final String STS_BEAN_KEY = "sts_bean";

  /**
   * Written to only through logStackTrace.
   */
  static final Log4jLogger s_log = Log4jLogger.getInstance(SqldiagController.class);

  /**
   * Must name the class of the object that getBean returns.
   */
  @Override
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return SqlDiagTask.class;
  }

  /**
   * The default bean is the diagnosis task, obtained through the same cache and connection checks
   * as getSqlDiagTaskBean.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    return getSqlDiagTaskBean(pageInfo);
  }

  /**
   * Returns the cached schedule, or a new one when none is cached or the cached one is bound to a
   * different EMConnection object; the comparison is by identity, so a new connection object
   * discards the old schedule.
   */
  private ScheduleBean getScheduleBean(PageInfo pageInfo)
  {
    ScheduleBean schedule = (ScheduleBean) getCachedObject(pageInfo, "scheduleBean");
    if (schedule != null && schedule.getConnection() != getEMConnection(pageInfo))
      schedule = null;
    if (schedule != null)
      return schedule;
    HttpServletRequest request = pageInfo.getServletRequest();
    schedule = new ScheduleBean();
    // The client locale and locale date format make the schedule parse and show dates the way the
    // user's browser expects.
    schedule.setLocale(NLSUtil.getClientLocale(request));
    schedule.setUseLocaleDateFormat(true);
    // Defaults: run "now", "oneTimeOnly", "indefinite"; both calendars hold the moment of
    // creation. acceptScheduleOptions and the show* methods repeat the same call to return to
    // these values.
    schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    // Storing the connection lets the identity check above detect a stale schedule on later calls.
    schedule.setConnection(getEMConnection(pageInfo));
    setCachedObject(pageInfo, "scheduleBean", schedule);
    return schedule;
  }

  /**
   * Returns the statement cached for the current sql_id and planHashValue, or loads it through the
   * request's sql_id, planHashValue, beginSnapId and endSnapId. On success it also caches a
   * one-row StatementTableUI and sets the rendered flag. On failure it sets an error and returns
   * null without caching anything, so the next call tries the load again.
   */
  protected SQLStmt getSQLStmtBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Because getEncodedKey prefixes this key with sql_id and planHashValue, each statement
    // requested gets its own cache entry.
    SQLStmt sqlStmt = (SQLStmt) getCachedObject(pageInfo, "sql_tuning_stmt");
    if (sqlStmt != null)
      return sqlStmt;
    String sqlId = request.getParameter("sql_id");
    String planHashValueStr = request.getParameter("planHashValue");
    String beginSnapIdStr = request.getParameter("beginSnapId");
    String endSnapIdStr = request.getParameter("endSnapId");
    // -1 marks a value that is absent or not a number; the parse failures below are only logged,
    // so a bad planHashValue such as "x1" silently becomes -1.
    long planHashValue = -1;
    int beginSnapId = -1;
    int endSnapId = -1;

    try
    {
      if (planHashValueStr != null)
        planHashValue = Long.parseLong(planHashValueStr);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    try
    {
      if (beginSnapIdStr != null)
        beginSnapId = Integer.parseInt(beginSnapIdStr);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    try
    {
      if (endSnapIdStr != null)
        endSnapId = Integer.parseInt(endSnapIdStr);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    sqlStmt = new SQLStmt(sqlId, null, planHashValue);
    try
    {
      // Snapshot ids are set only when given; createTaskForOneStmt later treats an end snapshot
      // below zero as the signal to take its cache-based creation path.
      if (beginSnapId != -1)
      {
        sqlStmt.setBeginSnapId(beginSnapId);
      }
      if (endSnapId != -1)
      {
        sqlStmt.setEndSnapId(endSnapId);
      }
      // init reads the statement through the connection; an empty first portion of text then means
      // it was not found.
      sqlStmt.init(getEMConnection(pageInfo));
      String sqlText = sqlStmt.getFirstPortion();
      if (sqlText == null || sqlText.length() == 0)
      {
        String msg = null;
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        // getDataSource() == 0 selects the SQL_AGED_OUT message and any other value
        // SQL_NOT_IN_SWRF; the message is also cached (third argument true).
        if (sqlStmt.getDataSource() == 0)
          msg = rb.getString("SQL_AGED_OUT");
        else
          msg = rb.getString("SQL_NOT_IN_SWRF");
        setDBError(msg, pageInfo, true);
        return null;
      }
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      // A database error leaves nothing cached and returns null, which callers turn into a return
      // to the options page or a forward back.
      setDBError(e.getMessage(), pageInfo);
      return null;
    }

    // The statement is cached before the table is built, so onSubmitForm can copy posted values
    // onto it on later requests.
    setCachedObject(pageInfo, STMT_KEY, sqlStmt);
    Vector stmts = new Vector(1);
    stmts.add(sqlStmt);
    StatementTableUI stmtTableUI = new StatementTableUI(stmts);
    stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
    setCachedObject(pageInfo, "stmtTableUI", stmtTableUI);
    setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.TRUE);
    return sqlStmt;
  }

  /**
   * Crash-mode counterpart of getSQLStmtBean: the statement comes from an incident record looked
   * up by the incidentId parameter rather than from sql_id, and SQLStmt.init is not called. It
   * caches the statement and a one-row table under the same keys.
   */
  protected SQLStmt getSQLStmtBeanForCrash(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLStmt sqlStmt = (SQLStmt) getCachedObject(pageInfo, "sql_tuning_stmt");
    if (sqlStmt != null)
      return sqlStmt;
    String problemId = request.getParameter("problemId");
    String incidentIdStr = request.getParameter("incidentId");
    // -1 stays when incidentId is missing or not a number, and is still passed to getInfo.
    long incidentId = -1;

    try
    {
      if (incidentIdStr != null)
        incidentId = Long.parseLong(incidentIdStr);
    }
    catch (NumberFormatException e)
    {
      logStackTrace(e);
    }

    SQLIncidentInfo iInfo = new SQLIncidentInfo();
    // IOException and SQLException from the lookup are only logged; the empty-text check below
    // then reports the failure to the user.
    try
    {
      iInfo.getInfo(pageInfo, incidentId);
    }
    catch (IOException e)
    {
      logStackTrace(e);
    }
    catch (SQLException e)
    {
      logStackTrace(e);
    }
    String sqlId = iInfo.getSqlID();
    String sqlText = iInfo.getSqlText();
    String parsingSchema = iInfo.getParsingSchema();
    // A null incident text gives length 0 and is reported the same way as empty text, with the
    // SQL_NOT_IN_SWRF message cached.
    long sqlLength = 0L;
    if (sqlText != null)
      sqlLength = sqlText.length();
    if (sqlLength == 0)
    {
      String msg = null;
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      msg = rb.getString("SQL_NOT_IN_SWRF");
      setDBError(msg, pageInfo, true);
      return null;
    }

    // This constructor receives the text and parsing schema directly, which is why no init call on
    // the connection follows.
    sqlStmt = new SQLStmt(sqlId, sqlLength, sqlText, parsingSchema);
    setCachedObject(pageInfo, STMT_KEY, sqlStmt);
    Vector stmts = new Vector(1);
    stmts.add(sqlStmt);
    StatementTableUI stmtTableUI = new StatementTableUI(stmts);
    stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
    setCachedObject(pageInfo, "stmtTableUI", stmtTableUI);
    setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.TRUE);
    return sqlStmt;
  }

  /**
   * Returns the cached tuning set or builds one; the statement table is refreshed only when a set
   * is built here. A set named by defaultSTSName is first taken from RootController's cache under
   * this class's name. Otherwise a new set is named from the sts and stsOwner parameters and
   * initialized on the connection. Any failure sets an error message and returns null.
   */
  protected SQLTuningSet getSQLTuningSetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLTuningSet sts = (SQLTuningSet) getCachedObject(pageInfo, "stsObj");
    if (sts == null)
    {
      String defaultSTSName = request.getParameter("defaultSTSName");
      if (defaultSTSName != null)
        sts = (SQLTuningSet) RootController.getCachedObject(pageInfo, getClass().getName(), STS_BEAN_KEY + "@" + defaultSTSName);
      if (sts == null)
      {
        sts = new SQLTuningSet();
        String stsName = request.getParameter("sts");
        sts.setSTSName(stsName);
        String stsOwner = request.getParameter("stsOwner");
        sts.setSTSOwner(stsOwner);
        try
        {
          // Initialization failures of any type are reported as DB errors; nothing is cached, so
          // the next call builds the set again.
          sts.initialize(getEMConnection(pageInfo));
        }
        catch (Exception e)
        {
          logStackTrace(e);
          setDBError(e.getMessage(), pageInfo);
          return null;
        }
      }
      Vector stsStatements = null;
      try
      {
        // Reading the statements is where a missing set shows up as InvalidSTSException; every
        // failure below also sets stmtTableUIRendered to FALSE so the options page hides the
        // table.
        stsStatements = sts.getStatements();
        StatementTableUI stmtTableUI = new StatementTableUI(stsStatements);
        stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
        setCachedObject(pageInfo, "stmtTableUI", stmtTableUI);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.TRUE);
      }
      catch (InvalidSTSException e)
      {
        logStackTrace(e);
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setValidationError(rb.getString("STS_NOT_EXIST"), pageInfo, true);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
        return null;
      }
      catch (SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo, true);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
        return null;
      }
      catch (SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo, true);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
        return null;
      }
      if (sts != null)
      {
        // Request properties are copied onto the set before it is cached, also for a set taken
        // from RootController.
        setBeanProperties(pageInfo, sts);
        setCachedObject(pageInfo, "stsObj", sts);
      }
    }
    return sts;
  }

  /**
   * Returns the diagnosis task for this flow, creating it through getNewBean with the event
   * parameter when nothing is cached, when the cached object is of another type, or when it
   * belongs to another EMConnection object. Request properties are applied on every call, so each
   * access reflects the current request's parameters.
   */
  protected SqlDiagTask getSqlDiagTaskBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object defaultBean = getCachedObject(pageInfo, "defaultBean");
    SqlDiagTask bean = null;
    if (defaultBean != null && defaultBean instanceof SqlDiagTask)
      bean = (SqlDiagTask) defaultBean;
    if (bean != null && bean.getEMConnection() != getEMConnection(pageInfo))
      bean = null;
    if (bean == null)
    {
      String event = request.getParameter("event");
      // A null from getNewBean is not cached and is returned as null, so callers that use the task
      // check it first.
      bean = (SqlDiagTask) getNewBean(pageInfo, event);
      if (bean != null)
        setCachedObject(pageInfo, "defaultBean", bean);
    }
    if (bean != null)
      setBeanProperties(pageInfo, bean);
    return bean;
  }

  /**
   * Builds the action overview table from the task results and caches it; a cached table is
   * returned as it is, without reloading the results.
   */
  protected OverviewTableUI getOverviewTableUIBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    OverviewTableUI bean = (OverviewTableUI) getCachedObject(pageInfo, "actionOverview");
    if (bean != null)
      return bean;
    // Image path handed to the table, resolved under the web application's context path.
    String trueGif = pageInfo.getServletRequest().getContextPath() + "/images/true.gif";
    SqlDiagTaskResult result = getDiagTaskResultsBean(pageInfo);
    // Without results the request is forwarded back and null returned; the rendered flag keeps
    // whatever value it had.
    if (result == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    try
    {
      DiagOverviewMatrix actionOverview = result.getDiagActionOverviewMatrix();
      actionOverview.setLocale(NLSUtil.getClientLocale(request));
      bean = new OverviewTableUI(actionOverview, trueGif);
      if (bean != null)
        setCachedObject(pageInfo, "actionOverview", bean);
      // setRequestAttributes passes this flag to the page to decide whether the table is shown;
      // each failure below sets it FALSE.
      setCachedObject(pageInfo, "actionOverviewRendered", Boolean.TRUE);
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo, true);
      setCachedObject(pageInfo, "actionOverviewRendered", Boolean.FALSE);
      return null;
    }
    catch (InvalidTaskException e)
    {
      logStackTrace(e);
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(rb.getString("TASK_NOT_EXIST"), pageInfo, true);
      setCachedObject(pageInfo, "actionOverviewRendered", Boolean.FALSE);
      return null;
    }
    catch (SQLTuningException e)
    {
      logStackTrace(e);
      setValidationError(e.getMessage(), pageInfo, true);
      setCachedObject(pageInfo, "actionOverviewRendered", Boolean.FALSE);
      return null;
    }
    if (bean != null)
      setCachedObject(pageInfo, "actionOverview", bean);
    return bean;
  }

  /**
   * Returns the per-statement results for the task_id parameter and the object id from
   * getObjectId, reusing the cached bean while it belongs to the current EMConnection object.
   * Missing or non-numeric ids set a validation error and return null. Failures while attaching
   * task results or reloading are only reported, so a partly loaded bean is still returned and
   * cached.
   */
  protected SqlDiagStmtResult getStatementResultsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlDiagStmtResult sresult = (SqlDiagStmtResult) getCachedObject(pageInfo, "sresultObj");
    if (sresult != null && sresult.getEMConnection() != getEMConnection(pageInfo))
      sresult = null;
    if (sresult == null)
    {
      // getObjectId sets its own error message when no id can be found, so a plain null return is
      // enough here.
      String objectIdStr = getObjectId(pageInfo);
      if (objectIdStr == null)
        return null;
      String taskIdStr = request.getParameter("task_id");
      if (taskIdStr == null)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String missingParam = "task_id";
        Object args[] =
        { missingParam };
        String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
      // Both ids are parsed before anything is built, so a bad value costs no database work; each
      // gets its own PARAM_MUST_BE_NUM message naming the parameter.
      int taskId = -1;
      int objectId = -1;
      try
      {
        taskId = Integer.parseInt(taskIdStr);
      }
      catch (NumberFormatException e)
      {
        logStackTrace(e);
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String missingParam = "task_id";
        Object args[] =
        { missingParam };
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
      try
      {
        objectId = Integer.parseInt(objectIdStr);
      }
      catch (NumberFormatException e)
      {
        logStackTrace(e);
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String missingParam = "objectId";
        Object args[] =
        { missingParam };
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
      sresult = new SqlDiagStmtResult();
      sresult.setLocale(NLSUtil.getClientLocale(request));
      try
      {
        sresult.initialize(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
        return null;
      }
      // Task id, object id and task results are set before reload below, which loads the statement
      // data for them.
      sresult.setTaskId(taskId);
      sresult.setAdvisorObjectId(objectId);
      try
      {
        // Task results come from the cache or are loaded once; the statement with this advisor
        // object id supplies the plan hash value shown on the page.
        SqlDiagTaskResult tuningResults = getDiagTaskResultsBean(pageInfo);
        if (tuningResults != null)
        {
          sresult.setTuningResults(tuningResults);
          SQLStmt stmt = tuningResults.findStmtByAdvisorObjectId(objectId);
          sresult.setPlanHashValue(String.valueOf(stmt.getPlanHashValue()));
          // Completion time uses a medium date and long time style in the client locale, or an
          // empty string while the task has no end date.
          DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, NLSUtil.getClientLocale(request));
          Date endDate = tuningResults.getExecutionEndDate();
          if (endDate == null)
            sresult.setTaskCompletedTime("");
          else
            sresult.setTaskCompletedTime(dateFormat.format(endDate));
        }
      }
      catch (SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
      }
      catch (SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);
      }
      try
      {
        sresult.reload();
      }
      catch (SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
      }
      catch (SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);
      }
    }
    if (sresult != null)
    {
      setBeanProperties(pageInfo, sresult);
      setCachedObject(pageInfo, "sresultObj", sresult);
    }
    return sresult;
  }

  /**
   * Returns the results of the task named by task_id or, when that is absent, by the task name
   * parameter; a cached bean is reused while its EMConnection object matches. task_id wins when
   * both are present. Reload failures are reported, but the bean is still cached and returned so
   * later pages show whatever did load.
   */
  protected SqlDiagTaskResult getDiagTaskResultsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlDiagTaskResult result = (SqlDiagTaskResult) getCachedObject(pageInfo, "diagresultObj");
    if (result != null && getEMConnection(pageInfo) != result.getEMConnection())
      result = null;
    if (result == null)
    {
      String taskName = request.getParameter("task");
      String taskIdStr = request.getParameter("task_id");
      // With neither parameter there is no task to show; NO_PICKED_TASK is set and null returned.
      if (taskName == null && taskIdStr == null)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setValidationError(rb.getString("NO_PICKED_TASK"), pageInfo);
        return null;
      }
      result = new SqlDiagTaskResult();
      result.setLocale(NLSUtil.getClientLocale(request));
      try
      {
        result.initialize(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo, true);
        return null;
      }
      String taskStatus = null;
      // A non-numeric task_id is an error here rather than a fall back to the task name.
      if (taskIdStr != null)
      {
        int taskId = -1;
        try
        {
          taskId = Integer.parseInt(taskIdStr);
        }
        catch (NumberFormatException e)
        {
          logStackTrace(e);
          ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          String missingParam = "task_id";
          Object args[] =
          { missingParam };
          String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);
          setValidationError(msg, pageInfo, true);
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
        result.reload();
      }
      catch (SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
      }
      catch (SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);
      }
    }
    if (result != null)
    {
      setBeanProperties(pageInfo, result);
      setCachedObject(pageInfo, "diagresultObj", result);
    }
    return result;
  }

  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return DIAGRESULTS_OVERVIEW_JSP;
  }

  /**
   * Forwards to the backURL parameter when isLocalUrl accepts it, otherwise to the advisor central
   * page.
   */
  private void redirectBack(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("backURL");
    if (isLocalUrl(backUrl, request))
      setPageForward(pageInfo, new PageForward(backUrl, true));
    else
      redirectToAdvisoryCentral(pageInfo);
  }

  /**
   * Accepts relative URLs with no scheme, no authority and no leading "//", and absolute http or
   * https URLs whose host equals the request's server name ignoring case; the port is not
   * compared. Examples: "/console/x" and "sqldiag?event=view" pass, "//host/x" fails, an ftp
   * scheme fails, and an https URL naming another host fails. Null or unparsable strings return
   * false.
   */
  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    if (url == null)
      return false;
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null && uri.getRawAuthority() == null && !url.startsWith("//"))
        return true;
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null
          && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  /**
   * Uses the advisoryCentralURL parameter when it is local; otherwise builds the advisor tasks URL
   * with event=reload and copies target, type, cmeTarget, cmeType and dbPageNum from the request.
   */
  private void redirectToAdvisoryCentral(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getParameter("advisoryCentralURL");
    if (!isLocalUrl(url, request))
      url = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/advisorTasks?event=reload",
          "target,type,cmeTarget,cmeType,dbPageNum", request);
    setPageForward(pageInfo, new PageForward(url, true));
  }

  /**
   * Resets the schedule to run-now defaults before copying request values onto it, so fields
   * absent from this post take the defaults rather than values from an earlier post; conversion
   * problems are added to errors.
   */
  protected ScheduleBean acceptScheduleOptions(PageInfo pageInfo, Hashtable errors)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    ScheduleBean schedule = getScheduleBean(pageInfo);
    schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    BeanUtil.setPropertiesFromRequest(schedule, request, errors);
    return schedule;
  }

  /**
   * Handles the options form. Schedule errors or a start time in the past return the options page.
   * A run-now schedule starts a SqlDiagProcessBean, in mode 4 for a new tuning set, mode 3 for an
   * existing set and mode 2 for a single statement, registers it in the process table and shows
   * the progress page. Any other schedule goes to runAdvisorLater.
   */
  protected String acceptOptions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();

    ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);

    if (!errors.isEmpty())
    {
      // Exposed as the errors request attribute for the options page.
      request.setAttribute("errors", errors);

      return DIAG_OPTIONS_JSP;
    }
    if (!validateStartDate(schedule, pageInfo))
    {
      return DIAG_OPTIONS_JSP;
    }

    if (schedule.getScheduleTypeSB().equals("now"))
    {
      SqlDiagProcessBean processBean = new SqlDiagProcessBean(NLSUtil.getClientLocale(request));
      processBean.setEMConnection(getEMConnection(pageInfo));
      processBean.setScheduleBean(schedule);
      SqlDiagTask task = getSqlDiagTaskBean(pageInfo);
      processBean.setTask(task);
      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        String newSTS = request.getParameter("newSTS");
        if ("true".equals(newSTS))
        {
          // A new set must already be built and cached; if it cannot be loaded the error is
          // already set and the options page is shown again.
          SQLTuningSet sts = getSQLTuningSetBean(pageInfo);
          if (sts == null)
            return DIAG_OPTIONS_JSP;
          processBean.setSTS(sts);
          processBean.setMode(4);
        }
        else
        {
          // An existing set is named by sts and stsOwner; when sts is empty, the cached or loaded
          // set supplies both values.
          String stsName = request.getParameter("sts");
          String stsOwner = request.getParameter("stsOwner");
          SQLTuningSet sqlset = null;
          if (stsName == null || stsName.length() == 0)
          {
            sqlset = getSQLTuningSetBean(pageInfo);
            if (sqlset == null)
              return DIAG_OPTIONS_JSP;
            stsName = sqlset.getSTSName();
            stsOwner = sqlset.getSTSOwner();
          }
          // Still no name after the fallback means no set was picked.
          if (stsName == null || stsName.length() == 0)
          {
            ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            setValidationError(rb.getString("NO_PICKED_STS"), pageInfo);
            return DIAG_OPTIONS_JSP;
          }
          if (stsName != null)
            processBean.setSTSName(stsName);
          if (stsOwner != null)
            processBean.setSTSOwner(stsOwner);
          processBean.setMode(3);
        }
      }
      else
      {
        processBean.setMode(2);
        // The single statement is loaded and checked before processing starts, so a statement
        // missing from the database stops here with its error.
        SQLStmt sqlStmt = getSQLStmtBean(pageInfo);
        if (sqlStmt == null)
          return DIAG_OPTIONS_JSP;

        processBean.setSqlStmt(sqlStmt);
      }

      // The process id keys the table entry; later requests pass it back as processId so
      // onRefresh, cancelProcess and setRequestAttributes can find the bean.
      processBean.startProcessing();
      Hashtable processTable = getProcessTable(pageInfo);
      processTable.put(processBean.getProcessId(), processBean);
      request.setAttribute("processId", processBean.getProcessId());
      request.setAttribute("processBean", processBean);
      return PROCESS_JSP;
    }
    else
    {
      return runAdvisorLater(pageInfo, schedule);
    }
  }

  /**
   * Creates a scheduled task instead of running now: for a new set it creates the set first, then
   * creates and executes the task for the set or the single statement. On success the create
   * methods have already set a forward back, so null is returned; otherwise the options page shows
   * the error.
   */
  protected String runAdvisorLater(PageInfo pageInfo, ScheduleBean schedule)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean success = false;
    try
    {
      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        String newSTS = request.getParameter("newSTS");
        if ("true".equals(newSTS))
          success = createSTS(pageInfo);
      }
    }
    catch (SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(e);
      // The database message is prefixed with the localized CREATE_STS_ERROR text.
      setDBError(rb.getString("CREATE_STS_ERROR") + e.getMessage(), pageInfo);
      success = false;
    }
    try
    {
      String isSTS = request.getParameter("isSTS");
      if ("true".equals(isSTS))
      {
        success = createTaskForSTS(pageInfo, schedule);
      }
      else
      {
        success = createTaskForOneStmt(pageInfo, schedule);
      }
    }
    catch (SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(e);
      // The database message is prefixed with the localized CREATE_TASK_ERROR text.
      setDBError(rb.getString("CREATE_TASK_ERROR") + e.getMessage(), pageInfo);
      success = false;
    }
    if (success)
      return null;
    return DIAG_OPTIONS_JSP;
  }

  /**
   * Starts a diagnosis at once for a statement built from request parameters by createSQLStmt,
   * skipping the options page and without loading the statement first, then shows the progress
   * page.
   */
  protected String doOneStepTune(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SqlDiagTask task = getSqlDiagTaskBean(pageInfo);

    SqlDiagProcessBean processBean = new SqlDiagProcessBean(NLSUtil.getClientLocale(request));
    processBean.setEMConnection(getEMConnection(pageInfo));
    processBean.setSqlStmt(createSQLStmt(pageInfo));
    processBean.setTask(task);
    processBean.startProcessing();
    Hashtable processTable = getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);
    return PROCESS_JSP;
  }

  /**
   * Read and written through super's cache methods, so the key is not encoded: one table serves
   * every statement, set and task, and a process id from any flow can be found. Created on first
   * use.
   */
  @Override
  protected Hashtable getProcessTable(PageInfo pageInfo)
  {
    Hashtable processTable = (Hashtable) super.getCachedObject(pageInfo, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      super.setCachedObject(pageInfo, "processTable", processTable);
    }
    return processTable;
  }

  /**
   * A known process is cancelled and the redirect page shown; a missing or unknown id keeps the
   * progress page.
   */
  public String cancelProcess(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String processId = request.getParameter("processId");
    SqlDiagProcessBean processBean = null;
    Hashtable processTable = getProcessTable(pageInfo);
    if (processId != null)
    {
      processBean = (SqlDiagProcessBean) processTable.get(processId);
    }
    if (processBean != null)
    {
      processBean.cancelProcessing();
      return REDIRECT_JSP;
    }
    return PROCESS_JSP;
  }

  /**
   * Polled by the progress page. Order matters: a process still running returns the progress page;
   * a request from the progress page itself for a stopped process goes to the redirect page first;
   * only after that is a finished, failed or cancelled process removed from the table and the user
   * forwarded.
   */
  public String onRefresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // processBackURL takes precedence over backURL; a value that isLocalUrl rejects is dropped,
    // which sends failures to the options page instead.
    String pBackUrl = request.getParameter("processBackURL");
    if (pBackUrl == null)
      pBackUrl = request.getParameter("backURL");
    if (!isLocalUrl(pBackUrl, request))
      pBackUrl = null;
    String processId = request.getParameter("processId");
    SqlDiagProcessBean processBean = null;
    Hashtable processTable = getProcessTable(pageInfo);
    if (processId != null)
    {
      processBean = (SqlDiagProcessBean) processTable.get(processId);
    }
    if (processBean != null && !processBean.processingDone() && !processBean.processingCancelled() && !processBean.encounterErrors())
    {
      return PROCESS_JSP;
    }

    String pageName = request.getParameter("pageName");

    if (PROCESS_JSP.equals(pageName))
    {
      return REDIRECT_JSP;
    }

    // Finished and failed processes share this branch; getError decides between showing the error
    // and opening the task results.
    if (processBean != null && (processBean.processingDone() || processBean.encounterErrors()))
    {
      processTable.remove(processId);
      int[] attrs = processBean.getAttrs();
      String error = processBean.getError();
      if (error != null)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(error, pageInfo, true);
        if (pBackUrl == null)
          return DIAG_OPTIONS_JSP;
        setPageForward(pageInfo, new PageForward(pBackUrl, true));
      }
      else
      {
        // attrs[0] is used as the task id of the results page, e.g. 42 gives
        // event=view_result&task_id=42 plus the copied context parameters.
        String viewTaskResURL = ParamUtil.appendParams(request.getContextPath()
            + "/console/database/instance/sqldiag?event=view_result&task_id=" + attrs[0], "target,type,cmeTarget,cmeType,planHashValue,processBackURL,advisoryCentralURL,dbPageNum", request);
        setPageForward(pageInfo,
         new PageForward(viewTaskResURL, true));
      }


    }
    // Cancelled processes go back to the caller or to the options page, showing any error the
    // process recorded.
    if (processBean != null && processBean.processingCancelled())
    {
      processTable.remove(processId);
      String error = processBean.getError();
      if (error != null)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(error, pageInfo, true);
      }
      if (pBackUrl == null)
        return DIAG_OPTIONS_JSP;
      setPageForward(pageInfo, new PageForward(pBackUrl, true));
    }

    // Null means a forward was set, or the process id matched nothing.
    return null;
  }

  /**
   * Only scheduled runs are checked; a start time before the current instant, even by a second,
   * fails with INVALID_START_DATE.
   */
  protected boolean validateStartDate(ScheduleBean schedule, PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    if (schedule.getScheduleTypeSB().equals("now"))
      return true;

    Calendar startDate = schedule.getStartDate();
    Calendar now = Calendar.getInstance();
    if (startDate.before(now))
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(rb.getString("INVALID_START_DATE"), pageInfo);
      return false;
    }
    return true;
  }

  /**
   * Creates the set on the database; returns false when the set could not be loaded, in which case
   * getSQLTuningSetBean has already set an error.
   */
  protected boolean createSTS(PageInfo pageInfo) throws SQLException
  {
    SQLTuningSet sts = getSQLTuningSetBean(pageInfo);
    if (sts == null)
      return false;
    sts.doCreateSTS(getEMConnection(pageInfo));
    return true;
  }

  /**
   * Name and owner come from sts and stsOwner, with the cached or loaded set filling in whatever
   * is missing. The task is then created from the set and executed on the schedule, and a cached
   * confirmation naming the task is set before redirectBack sets the forward.
   */
  protected boolean createTaskForSTS(PageInfo pageInfo, ScheduleBean schedule) throws SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String stsName = request.getParameter("sts");
    String stsOwner = request.getParameter("stsOwner");
    if (stsName == null || stsName.length() == 0)
    {
      SQLTuningSet sqlset = getSQLTuningSetBean(pageInfo);
      if (sqlset == null)
        return false;
      stsName = sqlset.getSTSName();
      stsOwner = sqlset.getSTSOwner();
    }
    if (stsName == null || stsName.length() == 0)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(rb.getString("NO_PICKED_STS"), pageInfo);
      return false;
    }
    if (stsOwner == null)
    {
      SQLTuningSet sqlset = getSQLTuningSetBean(pageInfo);
      if (sqlset == null)
        return false;
      stsOwner = sqlset.getSTSOwner();
    }
    SqlDiagTask task = getSqlDiagTaskBean(pageInfo);
    Hashtable options = new Hashtable();
    String taskName = task.createFromSTS(stsName, stsOwner);
    task.execute(schedule);

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    Object args[] =
    { taskName };
    String msg = MessageFormat.format(rb.getString("TASK_CREATED_MSG"), args);
    setConfirmation(msg, pageInfo, true);
    redirectBack(pageInfo);
    return true;
  }

  /**
   * Creates and runs a task for one statement. CRASH mode, matched in any case, builds it from the
   * statement itself; otherwise an end snapshot below zero, as left by a missing endSnapId, picks
   * createFromCacheForOneSQL and any other value createFromSWRFForOneSQL. Example: endSnapId=120
   * takes the second path.
   */
  protected boolean createTaskForOneStmt(PageInfo pageInfo, ScheduleBean schedule) throws SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlDiagTask task = getSqlDiagTaskBean(pageInfo);
    SQLStmt sqlStmt = getSQLStmtBean(pageInfo);
    if (sqlStmt == null)
      return false;
    String taskName;
    if ("CRASH".equalsIgnoreCase(task.getDiagmode()))
    {
      taskName = task.createFromOneSQLStmt(sqlStmt);
    }
    else
    {
      if (sqlStmt.getEndSnapId() < 0)
        taskName = task.createFromCacheForOneSQL(sqlStmt);
      else
        taskName = task.createFromSWRFForOneSQL(sqlStmt);
    }
    task.execute(schedule);

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    Object args[] =
    { taskName };
    String msg = MessageFormat.format(rb.getString("TASK_CREATED_MSG"), args);
    // The confirmation is cached (third argument true) and followed by the forward that
    // redirectBack sets.
    setConfirmation(msg, pageInfo, true);
    redirectBack(pageInfo);
    return true;
  }

  /**
   * Options page for an existing tuning set. The flags are cached first because
   * setRequestAttributes reads isSTS to decide between exposing the set and the single statement;
   * the schedule is then reset to run-now defaults.
   */
  protected String showStsTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.FALSE);
    SQLTuningSet sts = getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    ScheduleBean schedule = getScheduleBean(pageInfo);
    schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    return DIAG_OPTIONS_JSP;
  }

  /**
   * Same as showStsTuningOptions except that the set is flagged as new, which makes acceptOptions
   * and runAdvisorLater treat it as a set to build before diagnosing.
   */
  protected String showSqlsTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.TRUE);
    SQLTuningSet sts = getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    ScheduleBean schedule = getScheduleBean(pageInfo);
    schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    return DIAG_OPTIONS_JSP;
  }

  /**
   * Only the acstart mode is treated as a tuning-set flow. wrongresult and performance load the
   * statement from sql_id, crash loads it from the incident, and any load failure forwards back
   * and returns null. Each of these three modes has its own options page; any other mode gets the
   * generic one.
   */
  protected String showSqlDiagOptions(PageInfo pageInfo, String mode)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if ("acstart".equals(mode))
      setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    else
      setCachedObject(pageInfo, "isSTS", Boolean.FALSE);
    if ("wrongresult".equals(mode) || "performance".equals(mode))
    {
      SQLStmt sqlStmt = getSQLStmtBean(pageInfo);
      if (sqlStmt == null)
      {
        redirectBack(pageInfo);
        return null;
      }
    }
    else if ("crash".equals(mode))
    {
      SQLStmt sqlStmt = getSQLStmtBeanForCrash(pageInfo);
      if (sqlStmt == null)
      {
        redirectBack(pageInfo);
        return null;
      }
    }
    String returnPage = DIAG_OPTIONS_JSP;
    if ("wrongresult".equals(mode))
      returnPage = DIAG_OPTIONS_W_JSP;
    else if ("performance".equals(mode))
      returnPage = DIAG_OPTIONS_P_JSP;
    else if ("crash".equals(mode))
      returnPage = DIAG_OPTIONS_C_JSP;
    return returnPage;
  }

  /**
   * Entry of the advisor central flow: an empty, initialized tuning set is cached so the page has
   * a set bean before one is picked, and the statement table is hidden.
   */
  protected String showStartDiagOptions(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, "dataSource", Boolean.FALSE);
    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.FALSE);
    getEmptySQLTuningSetBean(pageInfo);
    ScheduleBean schedule = getScheduleBean(pageInfo);
    schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    return DIAG_OPTIONS_JSP;
  }

  /**
   * Builds and caches an unnamed set with the statement table hidden; on failure an error is set
   * and null returned, leaving any earlier cached set in place.
   */
  protected SQLTuningSet getEmptySQLTuningSetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLTuningSet sts = new SQLTuningSet();
    try
    {
      sts.initialize(getEMConnection(pageInfo));
    }
    catch (Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return null;
    }
    setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
    setBeanProperties(pageInfo, sts);
    setCachedObject(pageInfo, "stsObj", sts);
    return sts;
  }

  /**
   * Returns the whole seconds from d1 to d2 as text, truncated by integer division: 150500 ms
   * gives "150". A null date gives an empty string, and d2 before d1 gives a negative number.
   */
  protected String getRunningTime(java.util.Date d1, java.util.Date d2)
  {
    if (d1 == null || d2 == null)
      return "";
    long ms1 = d1.getTime();
    long ms2 = d2.getTime();
    long diff_ms = ms2 - ms1;
    long diff_sec = diff_ms / 1000;
    long diff_min = diff_sec / 60;
    long diff_hour = diff_min / 60;

    return "" + diff_sec;
  }

  /**
   * Re-queries the cached results in place; load errors are shown, but the overview page is still
   * returned.
   */
  protected String reloadResultsSummary(PageInfo pageInfo)
  {
    SqlDiagTaskResult result = getDiagTaskResultsBean(pageInfo);
    if (result == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    try
    {
      result.reload();
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
    }
    catch (SQLTuningException e)
    {
      logStackTrace(e);
      setValidationError(e.getMessage(), pageInfo);
    }
    return DIAGRESULTS_OVERVIEW_JSP;
  }

  /**
   * Drops the cached results for this task first, so the overview always shows freshly loaded
   * data.
   */
  protected String viewResultsSummary(PageInfo pageInfo)
  {
    resetBeans(pageInfo);
    SqlDiagTaskResult result = getDiagTaskResultsBean(pageInfo);
    if (result == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    return DIAGRESULTS_OVERVIEW_JSP;
  }

  /**
   * Only the task results entry is removed, under the key encoded from the current task_id;
   * statement results and the overview table stay cached.
   */
  protected void resetBeans(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "diagresultObj");
  }

  /**
   * Leaves the statement results page: a local processBackURL wins; otherwise the user is
   * forwarded to the task overview for the statement's task id.
   */
  protected String onCancelStmtResult(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("processBackURL");
    if (isLocalUrl(backUrl, request))
    {
      setPageForward(pageInfo, new PageForward(backUrl, true));
      return null;
    }
    try
    {
      SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
      String taskName = stmtResults.getTaskName();
      int taskId = stmtResults.getTaskId();
      String viewTaskURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqldiag?event=view&task_id=" + taskId,
          "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", request);
      setPageForward(pageInfo, new PageForward(viewTaskURL, true));
      return null;
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }
    catch (SQLTuningException e)
    {
      logStackTrace(e);
      setValidationError(e.getMessage(), pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }
  }

  /**
   * Falls back to the overview page when the statement results could not be loaded; the error set
   * while loading is shown there.
   */
  protected String viewStatementResults(PageInfo pageInfo)
  {
    SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
    if (stmtResults == null)
      return DIAGRESULTS_OVERVIEW_JSP;
    return DIAGSTMT_RESULTS_JSP;
  }

  /**
   * Reads the selected row of the recommendation table. A missing or non-numeric index, or a table
   * that fails to load, keeps the statement results page with a message; only type 1 rows continue
   * to the hint-set path.
   */
  protected String onImplement(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedIndexStr = request.getParameter("recomTable:selected");
    if (selectedIndexStr == null)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String missingParam = "recomTable:selected";
      Object args[] =
      { missingParam };
      String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
      setValidationError(msg, pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }
    int selectedIndex = -1;
    int type;
    try
    {
      selectedIndex = Integer.parseInt(selectedIndexStr);
      DiagRecommendationTableUI rTblUI = getRecommendationTableUIBean(pageInfo);
      if (rTblUI == null)
        return DIAGSTMT_RESULTS_JSP;
      type = rTblUI.getRecommendationType(selectedIndex);
    }
    catch (NumberFormatException e)
    {
      logStackTrace(e);
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String missingParam = "recomTable:selected";
      Object args[] =
      { missingParam };
      String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);
      setValidationError(msg, pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }
    // only hint set recommendations can be implemented here
    if (type == 1)
    {
      return onImplementHintsetRecommendation(pageInfo);
    }
    else
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setUpdateMsg(rb.getString("IMPLEMENT_NOT_SUPPORTED"), pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }
  }

  /**
   * Target of the OK button on the profile-overwrite confirmation: the existing SQL profile is
   * dropped first so the hint set can be created after it.
   */
  protected String onConfirmedImplementHintset(PageInfo pageInfo)
  {

    SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      stmtResults.dropSqlProfile();
    }
    catch (SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(e);
      setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }

    return doImplementHintsetRecommendation(pageInfo);
  }

  /**
   * Fills the request for the shared confirmation page: okayURL goes into deleteURL, cancelURL
   * into backURL, and msg under msgText with a localized title.
   */
  protected String gotoConfirmationPage(PageInfo pageInfo, String msg, String okayURL, String cancelURL)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", dbrb.getString("CONFIRMATION"));
    info.put("msgText", msg);
    request.setAttribute("msgTable", info);
    request.setAttribute("deleteURL", okayURL);
    request.setAttribute("backURL", cancelURL);
    return CONFIRMATION_PAGE;
  }

  /**
   * Implements a hint set after up to two confirmations. An enabled outline first leads to a page
   * whose OK URL repeats the implement event with checkOutline set, so that check is skipped on
   * return; any value counts, since only null is tested. An existing SQL profile then leads to a
   * page whose OK URL raises confirmedImplementHintset. With neither, the hint set is created at
   * once.
   */
  protected String onImplementHintsetRecommendation(PageInfo pageInfo)
  {
    SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {

      // Ask for confirmation when an outline is enabled, unless the
      // request already comes from that confirmation.
      if (request.getParameter("checkOutline") == null)
      {
        String outlineName = stmtResults.getEnabledOutlineName();
        if (outlineName != null)
        {
          ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          Object args[] =
          { outlineName };
          String msg = MessageFormat.format(sqlrb.getString("OUTLINE_EXISTS"), args);
          // recomTable:selected and recomTable:length are carried along so onImplement can read
          // the same selection again after confirmation.
          String okayURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqldiag?checkOutline=false&event=implement&task_id="
              + stmtResults.getTaskId() + "&objectId=" + stmtResults.getObjectId(),
              "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum,recomTable:selected,recomTable:length", request);
          String cancelURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqldiag?event=viewstmt&task_id="
              + stmtResults.getTaskId() + "&objectId=" + stmtResults.getObjectId(),
              "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum", request);
          Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
          return gotoConfirmationPage(pageInfo, msg, okayURL, cancelURL);
        }
      }

      // check whether overwrite sql profile
      String profileName = null;
      // The profile name is looked up only on connections at or above the checked version; below
      // it, the hint set is created without asking.
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2"))
        profileName = stmtResults.getSqlProfileName();
      if (profileName == null)
        return doImplementHintsetRecommendation(pageInfo);
      ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String msg = sqlrb.getString("OVERWRITE_SQL_PROFILE");
      String okayURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqldiag?event=confirmedImplementHintset&task_id="
          + stmtResults.getTaskId() + "&objectId=" + stmtResults.getObjectId(), "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
          request);
      String cancelURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqldiag?event=viewstmt&task_id="
          + stmtResults.getTaskId() + "&objectId=" + stmtResults.getObjectId(),
          "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum", request);
      Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
      return gotoConfirmationPage(pageInfo, msg, okayURL, cancelURL);
    }
    catch (SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(e);
      setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }
    catch (SQLTuningException e)
    {
      // Unlike the SQLException case, this error is not logged.
      setValidationError(e.getMessage(), pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }
  }

  /**
   * createHintset returns an error text or null. On success showWorksheet is set for
   * setRequestAttributes, and the confirmation is either cached and followed by a forward to a
   * local backURL, or set for this request only with the overview page returned.
   */
  protected String doImplementHintsetRecommendation(PageInfo pageInfo)
  {
    SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String error = stmtResults.createHintset();
    if (error != null)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + error, pageInfo);
      return DIAGSTMT_RESULTS_JSP;
    }

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    String msg = rb.getString("DIAGSQL_PROFILE_CREATED_MSG");

    request.setAttribute("showWorksheet", Boolean.TRUE);
    String backUrl = request.getParameter("backURL");
    if (isLocalUrl(backUrl, request))
    {
      setConfirmation(msg, pageInfo, true);
      setPageForward(pageInfo, new PageForward(backUrl, true));

      return null;
    }

    setConfirmation(msg, pageInfo);

    return DIAGRESULTS_OVERVIEW_JSP;
  }

  /**
   * Maps the source parameter of table navigation to the cached table: stmts to the statement
   * table, ovw to the action overview, anything else to null.
   */
  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    if (source.equals("stmts"))
      return getCachedObject(pageInfo, "stmtTableUI");
    if (source.equals("ovw"))
      return getCachedObject(pageInfo, "actionOverview");
    return null;
  }

  /**
   * Handles table paging: form values are applied, then the 1-based value parameter sets the first
   * visible row, e.g. value=11 makes row index 10 the first. Statement table paging stays on the
   * options page; any other source goes to the default page.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String source = request.getParameter("source");

    onSubmitForm(pageInfo);
    onGoto(pageInfo);
    Object sourceObject = getSourceObject(pageInfo, source);

    TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;

    String value = request.getParameter("value");

    if (tableUIDataSource != null && value != null && !value.equals(""))
    {
      int rowIndex = Integer.parseInt(value) - 1;
      tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
    }

    if (source.equals("stmts"))
      return DIAG_OPTIONS_JSP;

    return getDefaultPage(pageInfo);
  }

  /**
   * Dispatches on the event parameter. The four entry events clear the flow's cache, build their
   * options page and then tag the task with a diagnosis mode; because defaultBean was cleared, the
   * task fetched there is newly created.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String newPage = null;
    String source = request.getParameter("source");
    String planType = request.getParameter("planType");

    if (event.equals(ADVISOR_CTR_EVENT))
    {
      resetCachedObject(pageInfo);
      newPage = showStartDiagOptions(pageInfo);
      SqlDiagTask tbean = getSqlDiagTaskBean(pageInfo);
      if (tbean != null)
        tbean.setDiagmode("ADVISORCTR");
    }
    else if (event.equals(WRONG_RESULTS_EVENT))
    {
      resetCachedObject(pageInfo);
      newPage = showSqlDiagOptions(pageInfo, WRONG_RESULTS_EVENT);
      SqlDiagTask tbean = getSqlDiagTaskBean(pageInfo);
      if (tbean != null)
        tbean.setDiagmode("WRONGRESULT");
    }
    else if (event.equals(PERFORMANCE_EVENT))
    {
      resetCachedObject(pageInfo);
      newPage = showSqlDiagOptions(pageInfo, PERFORMANCE_EVENT);
      SqlDiagTask tbean = getSqlDiagTaskBean(pageInfo);
      if (tbean != null)
        tbean.setDiagmode("PERFORMANCE");
    }
    else if (event.equals(CRASH_EVENT))
    {
      resetCachedObject(pageInfo);
      newPage = showSqlDiagOptions(pageInfo, CRASH_EVENT);
      SqlDiagTask tbean = getSqlDiagTaskBean(pageInfo);
      if (tbean != null)
        tbean.setDiagmode("CRASH");
      // Crash runs also copy the problemId and incidentId parameters onto the task.
      String problemId = request.getParameter("problemId");
      String incidentIdStr = request.getParameter("incidentId");
      tbean.setProblemId(problemId);
      tbean.setIncidentId(incidentIdStr);
    }
    else if (event.equals("view"))
    {
      newPage = viewResultsSummary(pageInfo);
    }
    else if (event.equals("view_result"))
    {
      newPage = viewResultsSummary(pageInfo);
    }
    else if (event.equals("reloadResult"))
      newPage = reloadResultsSummary(pageInfo);
    else if (event.equals("acceptOptions"))
    {
      // Before accepting options the crash check is reset to 0 and the form values are copied onto
      // all cached beans, so acceptOptions works with the posted values.
      SqlDiagTask task = getSqlDiagTaskBean(pageInfo);
      if (task != null)
        task.setCheckCrash(0);
      onSubmitForm(pageInfo);
      newPage = acceptOptions(pageInfo);
    }
    else if (event.equals("viewstmt"))
      newPage = viewStatementResults(pageInfo);
    else if (event.equals("cancelStmtResult"))
      newPage = onCancelStmtResult(pageInfo);
    else if (event.equals("implement"))
      newPage = onImplement(pageInfo);
    else if (event.equals("confirmedImplementHintset"))
      newPage = onConfirmedImplementHintset(pageInfo);
    else if (event.equals("cancelOptions"))
      newPage = onCancelOptions(pageInfo);
    else if (event.equals("showSQL"))
    {
      onSubmitForm(pageInfo);
      newPage = onShowSql(pageInfo);
    }
    else if (event.equals("oneStepTune"))
    {
      newPage = doOneStepTune(pageInfo);
    }
    else if (event.equals("start"))
    {
      // start clears the cache and shows the tuning-set options without tagging a diagnosis mode.
      resetCachedObject(pageInfo);
      newPage = showStartDiagOptions(pageInfo);
    }
    else if (event.equals("stsChanged"))
    {
      // stsChanged applies the form, drops the cached set and statement table, and rebuilds them
      // from the sqlTuningSet parameter.
      onSubmitForm(pageInfo);
      resetCachedSTSObject(pageInfo);
      newPage = showStsChangedTuningOptions(pageInfo);
    }
    else if (event.equals("hide"))
    {
      // hide and show act only on the statement-section toggle; any other source leaves newPage
      // null.
      SqlDiagTask bean = getSqlDiagTaskBean(pageInfo);
      String hideShowSource = request.getParameter("source");

      if (hideShowSource.equals("sqlStatementsHideShow"))
      {
        onSubmitForm(pageInfo);
        bean.setShowSqlStatements(false);
        newPage = DIAG_OPTIONS_JSP;
      }
    }
    else if (event.equals("show"))
    {
      SqlDiagTask bean = getSqlDiagTaskBean(pageInfo);
      String hideShowSource = request.getParameter("source");

      if (hideShowSource.equals("sqlStatementsHideShow"))
      {
        onSubmitForm(pageInfo);
        bean.setShowSqlStatements(true);
        newPage = DIAG_OPTIONS_JSP;
      }
    }
    else if (event.equals("cancelLinksPage"))
    {
      newPage = onCancelLinksPage(pageInfo);
    }
    else if (event.equals("refresh"))
    {
      newPage = onRefresh(pageInfo);
    }
    else if (event.equals("cancelProcess"))
    {
      newPage = cancelProcess(pageInfo);
    }

    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");

    if (root == null)
      root = request.getParameter("_root");

    // setRequestAttributes and getNavigatorPath read this attribute to decide what to prepare;
    // null means a handler set a forward or the event matched no branch.
    request.setAttribute("newPage", newPage);

    return newPage;
  }

  /**
   * Builds the breadcrumb path for the page in the newPage attribute: none for the progress page,
   * otherwise target links followed by page-specific entries.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    String newPage = (String) request.getAttribute("newPage");

    Vector links = new Vector();

    if (PROCESS_JSP.equals(newPage))
    {
      return null;
    }

    if (LINKS_JSP.equals(newPage))
    {
      // dbPageNum outside 1 to 4 falls back to 1, so 7 or 0 gives 1; an absent parameter also
      // gives 1.
      String pageNum = request.getParameter("dbPageNum");
      int dbPageNum = 1;
      if (pageNum != null)
      {
        dbPageNum = Integer.parseInt(pageNum);
      }
      if (dbPageNum < 1 || dbPageNum > 4)
        dbPageNum = 1;
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, dbPageNum);
      String advisorCentralURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/advisorTasks?event=reload",
          "target,type,cmeTarget,cmeType,dbPageNum", request);
      if (advisorCentralURL != null)
      {
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        tmplink.setDestination(advisorCentralURL);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
      }
    }
    else
    {
      // Pages other than the links page always use database page 1 for the target links.
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    }

    if (DIAGRESULTS_OVERVIEW_JSP.equals(newPage))
    {
      try
      {
        // Add a link to Advisor Central
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        String advCentralUrl = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/advisorTasks?event=reload",
            "target,type,cmeTarget,cmeType,dbPageNum", request);
        tmplink.setDestination(advCentralUrl);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);

        // A failure while loading the task results is logged, and the links added before it are
        // kept.
        SqlDiagTaskResult result = getDiagTaskResultsBean(pageInfo);
        String taskName = result.getTaskName();
        int taskId = result.getTaskId();
        String viewTaskURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqldiag?event=view&task_id=" + taskId,
            "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum", request);
        Link tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination(viewTaskURL);
        tmpLink.setText(rb.getString("DIAGRST_PAGE_HEADER") + taskName);
        links.addElement(tmpLink);
      }
      catch (SQLException se)
      {
        logStackTrace(se);
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
      }
    }
    else if (newPage != null && newPage.startsWith(DIAGSTMT_RESULTS_JSP))
    {
      try
      {
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        String advCentralUrl = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/advisorTasks?event=reload",
            "target,type,cmeTarget,cmeType,dbPageNum", request);
        tmplink.setDestination(advCentralUrl);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);

        SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
        String taskName = stmtResults.getTaskName();
        int taskId = stmtResults.getTaskId();
        String viewTaskURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqldiag?event=view&task_id=" + taskId,
            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", request);
        Link tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination(viewTaskURL);
        tmpLink.setText(rb.getString("DIAGRST_PAGE_HEADER") + taskName);
        links.addElement(tmpLink);

        // The last entry names the statement by its signature and has no destination, marking the
        // current page.
        tmpLink = new Link();
        String linkName = "Findings and Recommendations";
        tmpLink.setName(linkName);
        tmpLink.setText(rb.getString("DIAGSRT_PAGE_HEADER") + stmtResults.getSignature());
        links.addElement(tmpLink);

      }
      catch (SQLException se)
      {
        logStackTrace(se);
      }
      catch (SQLTuningException ste)
      {
        logStackTrace(ste);
      }
    }
    else if (DIAG_OPTIONS_JSP.equals(newPage))
    {
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("DIAGOPT_PAGE_HEADER"));
    }
    else if (LINKS_JSP.equals(newPage))
    {
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SQL_TUNING_ADVISOR_LINKS_PG"));
    }

    // Copies the vector into the array form the navigator expects.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Prepares request attributes for the page chosen by onEvent. Any exception thrown while doing
   * so is logged, so super.setRequestAttributes still runs.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String newPage = (String) request.getAttribute("newPage");

    try
    {
      if (newPage.equals(DIAGSTMT_RESULTS_JSP))
      {
        Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
        // Statement results page: header, SQL details link, recommendation table and flags derived
        // from that table.
        SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
        request.setAttribute("sresultObj", stmtResults);
        int taskId = stmtResults.getTaskId();
        String signature = stmtResults.getSignature();
        Vector recommendations = stmtResults.getRecommendations();
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

        String header = rb.getString("DIAGSRT_PAGE_HEADER") + stmtResults.getSignature();
        request.setAttribute("header", header);
        // The SQL details URL is built from the statement signature and the request's target, type
        // and planHashValue.
        String sqlUrl = LinkingUtil.getSQLDetailsURL10g(request.getContextPath(), request.getParameter("target"), request.getParameter("type"),
            signature, request.getParameter("planHashValue"), "HIST_CUST", null, null, null, null, null, "4");
        request.setAttribute("sqlUrl", sqlUrl);
        DiagRecommendationTableUI recomTable = getRecommendationTableUIBean(pageInfo);
        request.setAttribute("recomTable", recomTable);
        request.setAttribute("couldImplement", new Boolean(recomTable.couldImplement()));
        // An empty recommendation table shows an informational message and hides the description.
        if (recomTable.getRowCount() == 0)
        {
          setUpdateMsg(rb.getString("DIAGRST_NO_RECOMMENDATIONS_AVAILABLE"), pageInfo);
        }
        request.setAttribute("showDescription", new Boolean(recomTable.getRowCount() > 0));
        request.setAttribute("objectId", String.valueOf(stmtResults.getObjectId()));
      }
      else if (newPage.equals(DIAGRESULTS_OVERVIEW_JSP))
      {
        Help.setHelpTopic(request, "oemdba_consens_sql_repair_advisor_results_page");
        // Overview page: task summary, source set or SQL id, dates, running time and the action
        // overview table.
        SqlDiagTaskResult result = getDiagTaskResultsBean(pageInfo);
        request.setAttribute("diagresultObj", result);
        int tunedObjectType = result.getTunedObjectType();
        java.util.Date executionStartDate = result.getExecutionStartDate();
        java.util.Date executionEndDate = result.getExecutionEndDate();

        String runningTime = getRunningTime(executionStartDate, executionEndDate);
        String stsOwner = null;
        String stsName = null;
        Vector stmts = result.getStmtActionOverview();

        // type 8: the task was run on a SQL tuning set
        if (tunedObjectType == 8)
        {
          stsName = result.getTunedStsName();
          stsOwner = result.getTunedStsOwner();
          ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          // The STS owner is shown only on connections at or above the checked version.
          if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0.0.0"))
            request.setAttribute("showSTSOwner", new Boolean(true));
          else
            request.setAttribute("showSTSOwner", new Boolean(false));
          request.setAttribute("stsOwner", stsOwner);
          request.setAttribute("stsNameOrSqlIdLabel", rb.getString("RST_TUNING_SET_NAME"));
          request.setAttribute("stsNameOrSqlId", stsName);
        }
        else
        {
          if (stmts != null)
          {
            // For a single-statement task, the first statement of the overview supplies the SQL id
            // shown.
            SQLStmt stmt = (SQLStmt) stmts.elementAt(0);
            ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            request.setAttribute("showSTSOwner", new Boolean(false));
            request.setAttribute("stsNameOrSqlIdLabel", rb.getString("RST_SQL_ID"));
            request.setAttribute("stsNameOrSqlId", stmt.getSqlId());
          }
        }
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, NLSUtil.getClientLocale(request));
        request.setAttribute("stsName", stsName);
        if (executionStartDate == null)
        {
          request.setAttribute("startDate", "");
        }
        else
        {
          request.setAttribute("startDate", dateFormat.format(executionStartDate));
        }
        if (executionEndDate == null)
        {
          request.setAttribute("endDate", "");
        }
        else
        {
          request.setAttribute("endDate", dateFormat.format(executionEndDate));
        }
        request.setAttribute("runningTime", runningTime);
        request.setAttribute("actionOverview", getOverviewTableUIBean(pageInfo));
        request.setAttribute("actionOverviewRendered", getCachedObject(pageInfo, "actionOverviewRendered"));
        // A task not yet COMPLETED shows TASK_INCOMPLETED unless an error is already on the
        // request; a completed task with an empty overview shows NO_RECOMMENDATION.
        String taskStatus = result.getTaskStatus();
        if (taskStatus == null || !taskStatus.equals("COMPLETED"))
        {
          if (request.getAttribute("errors") == null)
          {
            ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            setUpdateMsg(rb.getString("TASK_INCOMPLETED"), pageInfo);
          }
        }
        else if (getOverviewTableUIBean(pageInfo).getRowCount() == 0)
        {
          ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          setUpdateMsg(rb.getString("NO_RECOMMENDATION"), pageInfo);
        }
        Hashtable props = new Hashtable();
        props.put("event", "reloadResult");
        // Refresh link: the current URI with event=reloadResult and the task and context
        // parameters.
        String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
            "target,type,cmeTarget,cmeType,task_id,advisoryCentralURL,dbPageNum", request);
        request.setAttribute("refreshD", refreshDest);
        request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));

        // showWorksheet is set only by doImplementHintsetRecommendation; when TRUE, a worksheet
        // link for the first statement is built and its SQL detail bean is preloaded.
        Object showSWSO = request.getAttribute("showWorksheet");
        if (showSWSO == null)
        {
          request.setAttribute("showWorksheet", Boolean.FALSE);
        }
        else if (((Boolean) showSWSO).booleanValue() == true)
        {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");

          if (stmts != null)
          {
            SQLStmt stmt = (SQLStmt) stmts.elementAt(0);
            String sqlID = stmt.getSqlId();
            String planHashValue = Long.toString(stmt.getPlanHashValue());
            String url = LinkingUtil.getSQLWorksheetURL(request.getContextPath(), SitemapController.getRepDBID(pageInfo), targetName, targetType, sqlID,
                planHashValue, "doLoadFromSQLDetail");
            request.setAttribute("sqlWorksheetURL", url);

            if (sqlID != null && sqlID.length() > 0)
            {
              // The bean is stored in RootController's cache under SqlDetailController's class
              // name with key SQLDetailBean_ plus the SQL id, and only when its SQL text loaded.
              String bKey = "SQLDetailBean_".concat(sqlID);
              SQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo, bKey, sqlID);
              int initFlag = 1;
              try
              {
                sqlDetailUI.init(getEMConnection(pageInfo), initFlag);
              }
              catch (Exception e)
              {
                logStackTrace(e);
              }
              if (sqlDetailUI.getSQLDetail().getSqlText() != null)
              {
                RootController.setCachedObject(pageInfo, SqlDetailController.class.getName(), bKey, sqlDetailUI);
              }
            }

          }

        }


      }
      else if (newPage.equals(DIAG_OPTIONS_JSP))
      {
        // The generic options page gets the set when isSTS is TRUE and the single statement
        // otherwise, plus the statement table, its rendered flag and the schedule.
        Help.setHelpTopic(request, "");
        Boolean isSTS = (Boolean) getCachedObject(pageInfo, "isSTS");
        request.setAttribute("isSTS", isSTS);
        Boolean newSTS = (Boolean) getCachedObject(pageInfo, "newSTS");
        request.setAttribute("newSTS", newSTS);
        if (isSTS != null && isSTS.equals(Boolean.TRUE))
          request.setAttribute("stsObj", getSQLTuningSetBean(pageInfo));
        else
          request.setAttribute("sqlStmt", getSQLStmtBean(pageInfo));
        request.setAttribute("stmtTableUI", getCachedObject(pageInfo, "stmtTableUI"));
        request.setAttribute("stmtTableUIRendered", getCachedObject(pageInfo, "stmtTableUIRendered"));
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));

      }
      else if (newPage.equals(DIAG_OPTIONS_W_JSP) || (newPage.equals(DIAG_OPTIONS_P_JSP)))
      {
        Help.setHelpTopic(request, "oemdba_consens_sql_repair_advisor_page");
        Boolean isSTS = (Boolean) getCachedObject(pageInfo, "isSTS");
        request.setAttribute("isSTS", isSTS);
        Boolean newSTS = (Boolean) getCachedObject(pageInfo, "newSTS");
        request.setAttribute("newSTS", newSTS);
        if (isSTS != null && isSTS.equals(Boolean.TRUE))
          request.setAttribute("stsObj", getSQLTuningSetBean(pageInfo));
        else
          request.setAttribute("sqlStmt", getSQLStmtBean(pageInfo));
        request.setAttribute("stmtTableUI", getCachedObject(pageInfo, "stmtTableUI"));
        request.setAttribute("stmtTableUIRendered", getCachedObject(pageInfo, "stmtTableUIRendered"));
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
      }
      else if (newPage.equals(DIAG_OPTIONS_C_JSP))
      {
        // The crash page gets no set or statement bean; an empty statement string is exposed
        // instead.
        Help.setHelpTopic(request, "oemdba_consens_sql_repair_advisor_page");
        request.setAttribute("isSTS", Boolean.FALSE);
        request.setAttribute("newSTS", Boolean.FALSE);
        String sqlstmt = "";
        request.setAttribute("sqlStmtString", sqlstmt);
        request.setAttribute("stmtTableUI", getCachedObject(pageInfo, "stmtTableUI"));
        request.setAttribute("stmtTableUIRendered", getCachedObject(pageInfo, "stmtTableUIRendered"));
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
      }
      else if (PROCESS_JSP.equals(newPage))
      {
        // The progress page gets the process bean looked up by the processId parameter, if it is
        // still in the table.
        String processId = request.getParameter("processId");
        SqlDiagProcessBean processBean = null;
        Hashtable processTable = getProcessTable(pageInfo);
        if (processId != null)
        {
          processBean = (SqlDiagProcessBean) processTable.get(processId);
        }
        if (processBean != null)
          request.setAttribute("processBean", processBean);

      }
      else if (CONFIRMATION_PAGE.equals(newPage))
      {
        request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
      }


    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    super.setRequestAttributes(pageInfo);
  }

  /**
   * Creates a SQLDetailUI, reads the database version when a connection exists, and when the
   * version flag is set copies request properties and the SQL id onto its detail object before
   * initializing it. Errors are only logged, so a partly initialized bean can be returned.
   */
  protected SQLDetailUI getSQLDetailUIBean(PageInfo pageInfo, String beanKey, String sqlID)
  {
    SQLDetailUI object = null;

    try
    {
      object = new SQLDetailUI();
      EMConnection conn = getEMConnection(pageInfo);

      if (conn != null)
        object.initVersion(conn);

    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    if (object != null && object.getIsVer10Higher()) // if version is 10g or
    // higher, then
    // populate bean with
    // default values
    {
      DBMonitoringObject actBean = object.getSQLDetail();
      super.setBeanProperties(pageInfo, actBean);
      object.getSQLDetail().setSqlId(sqlID);
      try
      {
        actBean.initialize(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }

    }

    return object;
  }

  /**
   * Cancel on the options page: a non-empty local backURL, otherwise advisor central; always
   * returns null after setting the forward.
   */
  protected String onCancelOptions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("backURL");
    if (backUrl != null && !backUrl.equals("") && isLocalUrl(backUrl, request))
      setPageForward(pageInfo, new PageForward(backUrl, true));
    else
      redirectToAdvisoryCentral(pageInfo);
    return null;
  }

  /**
   * Sets the help topic for the links page and returns its path.
   */
  protected String showLinksPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_sql_tuning_advisor_links_page");
    String advisoryCentralURL = request.getParameter("advisoryCentralURL");
    return LINKS_JSP;
  }

  protected String onCancelLinksPage(PageInfo pageInfo)
  {
    redirectToAdvisoryCentral(pageInfo);
    return null;
  }

  /**
   * After another set is picked: flags an existing set, rebuilds the set from the sqlTuningSet
   * parameter and resets the schedule to run-now defaults.
   */
  protected String showStsChangedTuningOptions(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.FALSE);
    updateSQLTuningSetBean(pageInfo);
    ScheduleBean schedule = getScheduleBean(pageInfo);
    schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    return DIAG_OPTIONS_JSP;
  }

  /**
   * Always replaces the cached set, unlike getSQLTuningSetBean, which reuses one. The statement
   * table is rebuilt only when the initialized set has a non-empty name and is hidden otherwise.
   * An initialization failure returns with an error and leaves the earlier set cached.
   */
  protected void updateSQLTuningSetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLTuningSet sts = new SQLTuningSet();
    String sqlTuningSet = request.getParameter("sqlTuningSet");

    sts.setSqlTuningSet(sqlTuningSet);
    try
    {
      sts.initialize(getEMConnection(pageInfo));
    }
    catch (Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return;
    }
    if (sts.getSTSName() != null && !sts.getSTSName().equals(""))
    {
      Vector stsStatements = null;
      try
      {
        stsStatements = sts.getStatements();
        StatementTableUI stmtTableUI = new StatementTableUI(stsStatements);
        stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
        setCachedObject(pageInfo, "stmtTableUI", stmtTableUI);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.TRUE);
      }
      catch (InvalidSTSException e)
      {
        logStackTrace(e);
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setValidationError(rb.getString("STS_NOT_EXIST"), pageInfo, true);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
        return;
      }
      catch (SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo, true);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
        return;
      }
      catch (SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo, true);
        setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
        return;
      }
    }
    else
    {
      setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
    }
    setBeanProperties(pageInfo, sts);
    setCachedObject(pageInfo, "stsObj", sts);
  }

  /**
   * Opens the SQL view for the current implementation of the statement results. A failure reading
   * the implementation type sets an UNKNOWN_ERROR message and returns null.
   */
  protected String onShowSql(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
    Hashtable errors = null;
    String error = null;
    int recomType = -1;
    try
    {
      recomType = stmtResults.getCurrentImplementationType();
    }
    catch (Exception e)
    {
      logStackTrace(e);
      error = e.getMessage();
    }

    if ((errors != null && !errors.isEmpty()) || error != null)
    {
      if (errors == null || errors.isEmpty())
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(rb.getString("UNKNOWN_ERROR") + error, pageInfo);
      }
      request.setAttribute("errors", errors);
      return null;
    }
    request.setAttribute("mainEmoBean", stmtResults);
    // Creates a session if none exists before the SQL page is shown.
    request.getSession(true);

    String backUrl = getBackURLForImplementPage(pageInfo);

    request.setAttribute("backURL", backUrl);
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    return SHOW_SQL_JSP;
  }

  /**
   * Back URL for the SQL page: the current request URI with no event parameter, plus target, type,
   * cmeTarget, cmeType, objectId, task_id, advisoryCentralURL and dbPageNum copied from the
   * request.
   */
  protected String getBackURLForImplementPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();

    SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
    int recomType = stmtResults.getCurrentImplementationType();
    return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
        "target,type,cmeTarget,cmeType,objectId,task_id,advisoryCentralURL,dbPageNum", request);
  }

  /**
   * Applies the posted form to the base bean and then to each cached bean present: statement
   * results, the schedule (always reset to defaults first), the single statement and the tuning
   * set. Conversion errors from all of them go into one table, exposed as the errors attribute
   * only when it is not empty.
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = super.onSubmitForm(pageInfo);

    SqlDiagStmtResult stmtResult = (SqlDiagStmtResult) getCachedObject(pageInfo, "sresultObj");
    if (stmtResult != null)
    {
      if (errors == null)
        errors = new Hashtable();
      BeanUtil.setPropertiesFromRequest(stmtResult, request, errors);
    }
    acceptScheduleOptions(pageInfo, errors);
    SQLStmt stmt = (SQLStmt) getCachedObject(pageInfo, STMT_KEY);
    if (stmt != null)
    {
      if (errors == null)
        errors = new Hashtable();
      BeanUtil.setPropertiesFromRequest(stmt, request, errors);
    }
    SQLTuningSet sts = (SQLTuningSet) getCachedObject(pageInfo, "stsObj");
    if (sts != null)
    {
      if (errors == null)
        errors = new Hashtable();
      BeanUtil.setPropertiesFromRequest(sts, request, errors);
    }
    if (errors != null && !errors.isEmpty())
      request.setAttribute("errors", errors);
    return errors;
  }

  /**
   * Builds the recommendation table from the statement results on first use and caches it;
   * getEncodedKey qualifies the key with task and object id.
   */
  private DiagRecommendationTableUI getRecommendationTableUIBean(PageInfo pageInfo)
  {
    DiagRecommendationTableUI recomTabUI = (DiagRecommendationTableUI) getCachedObject(pageInfo, RECOMM_TBL_KEY);
    if (recomTabUI == null)
    {
      try
      {
        SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        recomTabUI = new DiagRecommendationTableUI(stmtResults);
        recomTabUI.initialize();
      }
      catch (SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
        return null;
      }
      catch (SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);
        return null;
      }
    }
    if (recomTabUI != null)
      setCachedObject(pageInfo, RECOMM_TBL_KEY, recomTabUI);
    return recomTabUI;
  }

  /**
   * Finds the advisor object id: the objectId parameter, then the objectId request attribute left
   * by an earlier call in this request, then the overview table selection. For a selection,
   * ovw:selected=2 makes it read parameter ovw:oid:2. The value found is stored as a request
   * attribute so getEncodedKey and later calls see it.
   */
  private String getObjectId(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectIdStr = request.getParameter("objectId");
    if (objectIdStr == null)
      objectIdStr = (String) request.getAttribute("objectId");
    if (objectIdStr == null)
    {
      String selectedIndexStr = request.getParameter("ovw:selected");
      if (selectedIndexStr == null)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String missingParam = "ovw:selected";
        Object args[] =
        { missingParam };
        String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
      int selectedIndex = -1;
      try
      {
        selectedIndex = Integer.parseInt(selectedIndexStr);
      }
      catch (NumberFormatException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String missingParam = "ovw:selected";
        Object args[] =
        { missingParam };
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);
        logStackTrace(e);
        setValidationError(msg, pageInfo);
        return null;
      }
      String paramName = "ovw:oid:" + selectedIndex;
      objectIdStr = request.getParameter(paramName);
      if (objectIdStr == null)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        Object args[] =
        { paramName };
        String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
    }
    request.setAttribute("objectId", objectIdStr);
    return objectIdStr;
  }

  /**
   * Builds a statement from request parameters, including childNum, without loading it or caching
   * it; unparsable numbers become -1, and only snapshot ids that were given are set.
   */
  protected SQLStmt createSQLStmt(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sqlId = request.getParameter("sql_id");
    String planHashValueStr = request.getParameter("planHashValue");
    String childNumber = request.getParameter("childNum");
    String beginSnapIdStr = request.getParameter("beginSnapId");
    String endSnapIdStr = request.getParameter("endSnapId");
    long planHashValue = -1;
    int beginSnapId = -1;
    int endSnapId = -1;
    try
    {
      if (planHashValueStr != null)
        planHashValue = Long.parseLong(planHashValueStr);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    try
    {
      if (beginSnapIdStr != null)
        beginSnapId = Integer.parseInt(beginSnapIdStr);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    try
    {
      if (endSnapIdStr != null)
        endSnapId = Integer.parseInt(endSnapIdStr);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    SQLStmt sqlStmt = new SQLStmt(sqlId, childNumber, planHashValue);
    if (beginSnapId != -1)
      sqlStmt.setBeginSnapId(beginSnapId);
    if (endSnapId != -1)
      sqlStmt.setEndSnapId(endSnapId);
    return sqlStmt;
  }

  /**
   * Confirmation for this request only; nothing is cached.
   */
  public void setConfirmation(String msg, PageInfo pageInfo)
  {
    setConfirmation(msg, pageInfo, false);
  }

  /**
   * Puts a localized title and msg into the info attribute. With toCache it is also cached under
   * the raw key sqlTuningTask_info through super, the same key setUpdateMsg uses, so the later
   * call replaces the earlier one.
   */
  public void setConfirmation(String msg, PageInfo pageInfo, boolean toCache)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("CONFIRMATION"));
    info.put("mainText", msg);
    if (toCache)
      super.setCachedObject(pageInfo, "sqlTuningTask_info", info);
    request.setAttribute("info", info);
  }

  public void setUpdateMsg(String msg, PageInfo pageInfo)
  {
    setUpdateMsg(msg, pageInfo, false);
  }

  /**
   * Same shape as setConfirmation, but titled INFORMATION from the DBMsg bundle.
   */
  public void setUpdateMsg(String msg, PageInfo pageInfo, boolean toCache)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    info.put("titleText", rb.getString("INFORMATION"));
    info.put("mainText", msg);
    if (toCache)
      super.setCachedObject(pageInfo, "sqlTuningTask_info", info);
    request.setAttribute("info", info);
  }

  public void setValidationError(String msg, PageInfo pageInfo)
  {
    setValidationError(msg, pageInfo, false);
  }

  /**
   * Validation errors and DB errors both fill the errors attribute and the raw sqlTuningTask_error
   * cache entry, so the last one set replaces the other.
   */
  public void setValidationError(String msg, PageInfo pageInfo, boolean toCache)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("VALIDATION_ERROR"));
    info.put("mainText", msg);
    if (toCache)
      super.setCachedObject(pageInfo, "sqlTuningTask_error", info);
    request.setAttribute("errors", info);
  }

  public void setDBError(String msg, PageInfo pageInfo)
  {
    setDBError(msg, pageInfo, false);
  }

  /**
   * The text is passed through AdvisorTasksController.enhanceMessage first; a null result leaves
   * mainText out of the table.
   */
  public void setDBError(String msg, PageInfo pageInfo, boolean toCache)
  {
    msg = AdvisorTasksController.enhanceMessage(msg, pageInfo);
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("DB_ERROR"));
    if (msg != null)
      info.put("mainText", msg);
    if (toCache)
      super.setCachedObject(pageInfo, "sqlTuningTask_error", info);
    request.setAttribute("errors", info);
  }

  /**
   * Clears everything a new options flow depends on; task and statement results, the overview
   * table and the process table are kept. Keys are encoded, so only entries for the current
   * request's parameters are cleared.
   */
  protected void resetCachedObject(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, "scheduleBean", null);
    setCachedObject(pageInfo, STMT_KEY, null);
    setCachedObject(pageInfo, "stmtTableUI", null);
    setCachedObject(pageInfo, "stmtTableUIRendered", null);
    setCachedObject(pageInfo, "stsObj", null);
    setCachedObject(pageInfo, "defaultBean", null);
    setCachedObject(pageInfo, "isSTS", null);
    setCachedObject(pageInfo, "newSTS", null);
  }

  /**
   * Like resetCachedObject but keeps the schedule and the task bean, for a change of tuning set
   * inside the same flow.
   */
  protected void resetCachedSTSObject(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, STMT_KEY, null);
    setCachedObject(pageInfo, "stmtTableUI", null);
    setCachedObject(pageInfo, "stmtTableUIRendered", null);
    setCachedObject(pageInfo, "stsObj", null);
    setCachedObject(pageInfo, "isSTS", null);
    setCachedObject(pageInfo, "newSTS", null);
  }

  protected String getEncodedKey(PageInfo pageInfo, String origKey)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String sqlId = request.getParameter("sql_id");
    if (sqlId != null)
    {
      String planHashValueStr = request.getParameter("planHashValue");
      if (planHashValueStr != null)
        return sqlId + "@@" + planHashValueStr + "@@" + origKey;
      else
        return sqlId + "@@" + origKey;
    }
    String stsName = request.getParameter("sts");
    if (stsName != null)
      return stsName + "@@" + origKey;
    String defaultSTSName = request.getParameter("defaultSTSName");
    if (defaultSTSName != null)
      return defaultSTSName + "@@" + origKey;
    String taskId = request.getParameter("task_id");
    if (taskId != null)
    {
      String objectIdStr = (String) request.getAttribute("objectId");
      if (objectIdStr == null)
      {
        objectIdStr = request.getParameter("objectId");
      }
      // Task results belong to the whole task, so every statement of one task shares one
      // diagresultObj entry.
      if (objectIdStr != null && !origKey.equals("diagresultObj"))
        return taskId + "@@" + objectIdStr + "@@" + origKey;
      else
        return taskId + "@@" + origKey;
    }
    return origKey;
  }

  /**
   * Cache access in this class goes through the encoded key, including clearing with a null value;
   * getProcessTable and the message setters call super directly and so use raw keys.
   */
  @Override
  protected void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    super.setCachedObject(pageInfo, getEncodedKey(pageInfo, key), value);
  }

  @Override
  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    return super.getCachedObject(pageInfo, getEncodedKey(pageInfo, key));
  }

  @Override
  protected void removeCachedObject(PageInfo pageInfo, String key)
  {
    super.removeCachedObject(pageInfo, getEncodedKey(pageInfo, key));
  }

  /**
   * Builds the same SQL details URL as setRequestAttributes builds for the statement results page.
   */
  private String getSqlDetailsURL(PageInfo pageInfo) throws Exception
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    SqlDiagStmtResult stmtResults = getStatementResultsBean(pageInfo);
    return LinkingUtil.getSQLDetailsURL10g(request.getContextPath(), request.getParameter("target"), request.getParameter("type"),
        stmtResults.getSignature(), request.getParameter("planHashValue"), "HIST_CUST", null, null, null, null, null, "4");
  }

  /**
   * Chooses the header by PageInfo's file name rather than the newPage attribute; unknown pages
   * fall back to the header attribute that setRequestAttributes sets for statement results.
   * Failures are logged and leave an empty header.
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    String header = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = pageInfo.getFileName();

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    try
    {
      if (DIAGRESULTS_OVERVIEW_JSP.equals(newPage))
      {
        SqlDiagTaskResult result = getDiagTaskResultsBean(pageInfo);
        String taskName = result.getTaskName();
        header = rb.getString("DIAGRST_PAGE_HEADER") + taskName;
      }
      else if (DIAG_OPTIONS_JSP.equals(newPage))
      {
        header = rb.getString("DIAGOPT_PAGE_HEADER");
      }
      else if (DIAG_OPTIONS_C_JSP.equals(newPage))
      {
        header = rb.getString("DIAGOPT_PAGE_HEADER_C");
      }
      else if (DIAG_OPTIONS_W_JSP.equals(newPage))
      {
        header = rb.getString("DIAGOPT_PAGE_HEADER_W");
      }
      else if (DIAG_OPTIONS_P_JSP.equals(newPage))
      {
        header = rb.getString("DIAGOPT_PAGE_HEADER_P");
      }
      else if (LINKS_JSP.equals(newPage))
      {
        header = rb.getString("SQL_TUNING_ADVISOR_LINKS_PG");
      }
      else
        header = (String) request.getAttribute("header");
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
    return header;
  }

  /**
   * Writes the full stack trace as a single error entry, only when the exception logger reports
   * the error level as enabled.
   */
  private static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));

    ExceptionLogger log = new ExceptionLogger(s_log);

    if (log.isErrorEnabled())
    {
      s_log.error(stack.toString());

    }
  }

}

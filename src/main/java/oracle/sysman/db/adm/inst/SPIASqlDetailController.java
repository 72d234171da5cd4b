/*
 * Renders the detail page for one SQL statement inside an analysis report and handles the events
 * posted from that page. getNewBean builds a detail bean and wraps it in a UI bean, and
 * setBeanProperties fills each one from request parameters and session entries. The report bean is
 * fetched through getSPIAReportBean and cached under a key built from task owner, task name and
 * comparison name, so it is shared with the report controller. onEvent picks the page to render
 * for show/hide toggles, the format-SQL popup, the before/after plan frames and their grid
 * navigation, plan hash changes and tuning-task scheduling. setRequestAttributes then publishes
 * the beans, URLs and SQL set links the page reads. The session entries spiaSourceURL and
 * spiaSourceLabel mark a replay-comparison view, and spiaInfo carries one message across the
 * redirect after scheduling; each entry is cleared once it has been used.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.perf.bean.spia.SPIAReport;
import oracle.sysman.emo.perf.bean.spia.SPIASQLDetail;
import oracle.sysman.emo.perf.bean.spia.SPIASQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlanUI;

import org.xml.sax.SAXException;

/**
 * Overrides base-controller hooks for the bean name, bean class, bean creation, property loading,
 * event handling and request attributes; the private helpers below serve those hooks.
 */
public class SPIASqlDetailController extends BaseController
{

  /**
   * Used both as the prefix of the UI bean's cache key and as a request attribute name under which
   * the UI bean is published.
   */
  private static final String SPIA_SQL_DETAIL_BEAN = "SPIASQLDetailBean";

  /**
   * Request attribute holding the overall report URL, which the schedule form uses to link back to
   * the report.
   */
  public static final String  REPORT_RESULT_URL = "reportResultURL";

  /**
   * Request parameter read when the schedule form is submitted; its value goes to
   * scheduleTuningTask together with the description parameter below.
   */
  public static final String  TUNING_TASK_NAME               = "tuningTaskName";

  public static final String  TUNING_TASK_DESCRIPTION        = "tuningTaskDescription";

  /**
   * Request attribute naming the path the page's form posts back to.
   */
  public static final String  FORM_DEST                      = "formDest";

  /**
   * Event names for the plan frames; the before and after names are also placed in the iframe URLs
   * built by getExecPlanURL.
   */
  private static final String SHOW_EXEC_PLAN_BEFORE          = "showExecPlanBefore";

  private static final String SHOW_EXEC_PLAN_AFTER           = "showExecPlanAfter";

  private static final String SHOW_EXEC_PLAN_COMPARISON      = "showExecPlanComparison";

  /**
   * Opens the schedule form; this event and the submit event below also add an extra breadcrumb in
   * getNavigatorPath.
   */
  private static final String SCHEDULE_TUNING_TASK           = "scheduleTuningTask";

  private static final String DO_SCHEDULE_TUNING_TASK        = "doScheduleTuningTask";

  /**
   * Values of the "source" request parameter, which tell a show or hide event which page region it
   * targets.
   */
  private static final String HIDESHOWINFORMATIONFINDING     = "hideShowInformationFinding";

  private static final String HIDESHOWSQL                    = "hideShowSql";

  /**
   * Page paths returned by onEvent; the two plan paths are also compared against the "pageName"
   * parameter sent with grid events.
   */
  private static final String SQL_DETAIL_JSP                 = "/database/instance/spia/sqlDetail";

  private static final String INNER_FRAME_JSP                = "/database/instance/spia/innerFrame";

  private static final String EXEC_PLAN_BEFORE_JSP           = "/database/instance/spia/execPlanBefore";

  private static final String EXEC_PLAN_AFTER_JSP            = "/database/instance/spia/execPlanAfter";

  public static final String  SCHEDULE_TUNING_TASK_JSP       = "/database/instance/spia/scheduleTuningTask";

  /**
   * {@inheritDoc}
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    // Also the starting value of newPage in onEvent, so any event it does not match redisplays
    // this page.
    return (SQL_DETAIL_JSP);
  }

  /**
   * {@inheritDoc}
   */
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    // The key joins each non-empty value of owner, task name, comparison name and sql_id in that
    // fixed order; e.g. owner OWN, task T1, no comparison and sql_id abc give
    // "SPIASQLDetailBean_OWN_T1_abc", so each statement of each task gets its own bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = SPIA_SQL_DETAIL_BEAN;

    String analysisOwner = request.getParameter("SPIATaskOwner");
    if (analysisOwner != null && analysisOwner.length() > 0)
    {
      beanName += "_" + analysisOwner;
    }

    String analysisName = request.getParameter("SPIATaskName");
    if (analysisName != null && analysisName.length() > 0)
    {
      beanName += "_" + analysisName;
    }

    String spiaComparisonName = request.getParameter("SPIAComparisonName");
    if (spiaComparisonName != null && spiaComparisonName.length() > 0)
    {
      beanName += "_" + spiaComparisonName;
    }

    String sqlId = request.getParameter("sql_id");
    if (sqlId != null && sqlId.length() > 0)
    {
      beanName += "_" + sqlId;
    }
    return beanName;
  }

  /**
   * {@inheritDoc}
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    // Names the detail class even though getNewBean returns the UI wrapper; the base creation in
    // getNewBean starts from this class.
    return SPIASQLDetail.class;
  }

  /**
   * {@inheritDoc}
   */
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
    // The base builds the detail bean and it is wrapped at once, so the page bean is the UI
    // wrapper, which is why getSQLDetailUIBean casts to SPIASQLDetailUI.
    SPIASQLDetail sqlDetail = (SPIASQLDetail)super.getNewBean(pageInfo, event);
    SPIASQLDetailUI sqlDetailUI = new SPIASQLDetailUI(sqlDetail);
    // Each call takes a different branch of setBeanProperties: the wrapper gets URL, SVG and
    // replay fields, and the detail gets the request keys and the report load.
    setBeanProperties(pageInfo, sqlDetailUI); // load the sqlDetailUI bean properties
    setBeanProperties(pageInfo, sqlDetail); // load the SPIASQLDetail bean properties
    return sqlDetailUI;
  }

  /**
   * {@inheritDoc}
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    // A null bean returns before the base properties are applied.
    if (dbObject == null)
      return;
    super.setBeanProperties(pageInfo, dbObject);
    HttpServletRequest request = pageInfo.getServletRequest();
    // Passing true creates a session if none exists, so the attribute reads below never run on a
    // null session.
    HttpSession session = request.getSession(true);
    String sourceURL = (String)session.getAttribute("spiaSourceURL");
    String sourceLabel = (String)session.getAttribute("spiaSourceLabel");
    // The branch is chosen by runtime type; the first test wins, so an object matching both types
    // gets only the detail handling.
    if (dbObject instanceof SPIASQLDetail)
    {
      SPIASQLDetail sqlDetail = (SPIASQLDetail)dbObject;
      // Each parameter is applied only when present and non-empty, so a request without it keeps
      // whatever the bean already holds.
      String sqlId = request.getParameter("sql_id");
      if (sqlId != null && sqlId.length() > 0)
        sqlDetail.setSqlId(sqlId);
      String objectId = request.getParameter("objectId");
      if (objectId != null && objectId.length() > 0)
        sqlDetail.setObjectId(objectId);
      String SPIATaskName = request.getParameter("SPIATaskName");
      if (SPIATaskName != null && SPIATaskName.length() > 0)
        sqlDetail.setSPIATaskName(SPIATaskName);
      String SPIATaskOwner = request.getParameter("SPIATaskOwner");
      if (SPIATaskOwner != null && SPIATaskOwner.length() > 0)
        sqlDetail.setSPIATaskOwner(SPIATaskOwner);
      String spiaComparisonName = request.getParameter("SPIAComparisonName");
      if (spiaComparisonName != null && spiaComparisonName.length() > 0)
        sqlDetail.setComparisonName(spiaComparisonName);
      // if the sourceURL is set and the sourceLabel is set then this sql detail is being viewed for
      // a specific db replay comparison job.
      if (sourceURL != null && sourceLabel != null)
      {
        sqlDetail.setIsDBReplay(true);
      }
      // initialize the SPIASQLDetail bean properties with the contents of the getReport call
      SPIAReport report = getSPIAReportBean(pageInfo);
      try
      {
        report.getReport();
      } catch (SQLException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties SQLException "
            + "during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner
            + ",error:" + e.getMessage() + ",exception", e);
        setDBError(e.getMessage(), pageInfo);
      } catch (SAXException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties SAXException "
            + "during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner
            + ",error:" + e.getMessage() + ",exception", e);
        setDBError(e.getMessage(), pageInfo);
      } catch (IOException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties IOException "
            + "during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner
            + ",error:" + e.getMessage() + ",exception", e);
        setDBError(e.getMessage(), pageInfo);
      } catch (ParseException e)
      {
        s_log.error("EMSPA:SPIASqlDetailController setBeanProperties ParseException "
            + "during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner
            + ",error:" + e.getMessage() + ",exception", e);
        setValidationError(e.getMessage(), pageInfo);
      }
    }
    // if it is a SPIASQLDetailUI object
    else if (dbObject instanceof SPIASQLDetailUI)
    {
      SPIASQLDetailUI sqlDetailUI = (SPIASQLDetailUI)dbObject;
      // Rebuilds the full current address; e.g. "/console/x" with query "a=1" becomes
      // "/console/x?a=1", and a null query leaves the path alone.
      String currentUrl = request.getRequestURI();
      String queryString = request.getQueryString();
      if (queryString != null)
      {
        currentUrl += "?" + queryString;
      }
      sqlDetailUI.setCurrentUrl(currentUrl);
      // The SVG choice is delegated to the plain SQL detail controller so both pages decide it the
      // same way.
      sqlDetailUI.setUseSVG(SqlDetailController.usingSVG(pageInfo));
      // if the sourceURL is set and the sourceLabel is set then this sql detail is being viewed for
      // a specific db replay comparison job.
      if (sourceURL != null && sourceLabel != null)
      {
        // Only in replay mode are the source URL and label copied, and getNavigatorPath uses them
        // for the breadcrumb back to the replay report.
        sqlDetailUI.setSourceURL(sourceURL);
        sqlDetailUI.setSourceLabel(sourceLabel);
        sqlDetailUI.setIsDBReplay(true);
      }
    }
  }

  /**
   * Returns a SPIAReport bean using the parameters from the request
   * 
   * @param pageInfo
   *          page info object for current request
   * @return <code>SPIAReport</code> object
   */
  protected SPIAReport getSPIAReportBean(PageInfo pageInfo)
  {
    SPIAReport report = null;
    // Looks up the report in a cache namespace named after the report controller's class, with the
    // key from getSPIAReportBeanName, so both controllers reach the same object.
    Object object = getCachedObject(pageInfo, SPIAReportController.class.getName(),
        getSPIAReportBeanName(pageInfo));
    // if the report bean does not exist in the cache
    if (object == null)
    {
      // create the report bean and initialize its data from the analysis name
      report = new SPIAReport();
      // set base properties
      super.setBeanProperties(pageInfo, report);

      // get the analysisname, analysisowner, analysisDescription from request
      HttpServletRequest request = pageInfo.getServletRequest();
      // As in setBeanProperties, only non-empty parameters are copied onto the new report.
      String SPIATaskName = request.getParameter("SPIATaskName");
      if (SPIATaskName != null && SPIATaskName.length() > 0)
        report.setAnalysisName(SPIATaskName);
      String SPIATaskOwner = request.getParameter("SPIATaskOwner");
      if (SPIATaskOwner != null && SPIATaskOwner.length() > 0)
        report.setAnalysisOwner(SPIATaskOwner);
      String SPIATaskDescription = request.getParameter("SPIATaskDescription");
      if (SPIATaskDescription != null && SPIATaskDescription.length() > 0)
        report.setAnalysisDescription(SPIATaskDescription);
      String spiaComparisonName = request.getParameter("SPIAComparisonName");
      if (spiaComparisonName != null && spiaComparisonName.length() > 0)
        report.setComparisonName(spiaComparisonName);

      // initialize the report against the EM connection
      try
      {
        // initialize runs before the bean is cached, so only a report whose initialize succeeded
        // is stored.
        report.initialize(getEMConnection(pageInfo));
      } catch (Exception e)
      {
        s_log.error("EMSPA:SPIASqlDetailController getSPIAReportBean error "
            + "during getReport for task name:" + SPIATaskName + ",owner:" + SPIATaskOwner
            + ",error:" + e.getMessage() + ",exception", e);
        // A failed initialize is logged and shown as a validation error. The bean is not cached,
        // so a later request with the same key retries initialize.
        setValidationError(e.getMessage(), pageInfo);
        return report;
      }
      // cache the report bean under the common name : SPIAReportController.class.getName()
      // we want to share this object between the reportDetails and sqlDetail page
      // we don't want two instances running around
      setCachedObject(pageInfo, SPIAReportController.class.getName(), getSPIAReportBeanName(pageInfo), report);
    }
    // just return the existing report
    else
    {
    	// A cache hit is returned as is; request parameters such as the description are not
    	// reapplied to it.
    	report = (SPIAReport) object;
    }
    return report;
  }

  /**
   * get the beanName for the SPIAReport using the parameters from the request
   */
  protected String getSPIAReportBeanName(PageInfo pageInfo)
  {
    // Unlike the detail key, sql_id is left out, so every statement page of one task and
    // comparison shares a single report; e.g. owner OWN, task T1, comparison C1 give
    // "SPIAReportBean_OWN_T1_C1".
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = "SPIAReportBean";

    String analysisOwner = request.getParameter("SPIATaskOwner");
    if (analysisOwner != null && analysisOwner.length() > 0)
    {
      beanName += "_" + analysisOwner;
    }

    String analysisName = request.getParameter("SPIATaskName");
    if (analysisName != null && analysisName.length() > 0)
    {
      beanName += "_" + analysisName;
    }

    String spiaComparisonName = request.getParameter("SPIAComparisonName");
    if (spiaComparisonName != null && spiaComparisonName.length() > 0)
    {
      beanName += "_" + spiaComparisonName;
    }
    return beanName;
  }

  /**
   * Get the SPIASql UI bean for the current request
   * 
   * @param pageInfo
   *          pageinfo
   * @return <code>SPIASqlDetailUI</code>
   */
  protected SPIASQLDetailUI getSQLDetailUIBean(PageInfo pageInfo)
  {
    // The cast holds because getNewBean returns the UI wrapper as the page bean.
    return (SPIASQLDetailUI)getBean(pageInfo);
  }

  // Event handler to display the SQL statement in the Format Sql window
  protected String onFormatSql(PageInfo pageInfo)
  {
    // Reapplies the UI properties, so the stored current URL becomes this popup request's address,
    // then returns the format-SQL page.
    SPIASQLDetailUI bean = getSQLDetailUIBean(pageInfo);

    if (bean != null)
      setBeanProperties(pageInfo, bean);

    return "/database/instance/sql/formatSql";
  }

  private String onHideShowInformationFinding(PageInfo pageInfo, boolean show)
  {
    pageInfo.getServletRequest();
    SPIASQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    // Only the flag changes; the default page then renders with or without the information
    // findings.
    bean.setShowInformationFinding(show);
    return getDefaultPage(pageInfo);
  }

  /**
   * {@inheritDoc}
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // get bean
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    // newPage stays the default page when no branch below replaces it.
    String newPage = getDefaultPage(pageInfo);
    // An empty proxy is the default; only the grid events replace it, and every path except
    // onFormatSql stores it on the request at the end.
    HGridDataProxy proxy = (HGridDataProxy)new ClientStateHGridDataProxy();

    if ("show".equals(event))
    {
      if (HIDESHOWINFORMATIONFINDING.equals(source))
      {
        newPage = onHideShowInformationFinding(pageInfo, true);
      }
      else if (HIDESHOWSQL.equals(source))
      {
        // For the SQL region a show event stores false and a hide event stores true in the text
        // state, and the page is then reloaded.
        sqlDetailUI.setShowTextState(false);
        newPage = onDoLoad(pageInfo);
      }
    }
    else if ("hide".equals(event))
    {
      if (HIDESHOWINFORMATIONFINDING.equals(source))
      {
        newPage = onHideShowInformationFinding(pageInfo, false);
      }
      else if (HIDESHOWSQL.equals(source))
      {
        sqlDetailUI.setShowTextState(true);
        newPage = onDoLoad(pageInfo);
      }
    }
    else if ("onFormatSql".equals(event))
    {
      // Returns at once, so no plan proxy is set on the request for the popup.
      return onFormatSql(pageInfo);
    }
    else if (SCHEDULE_TUNING_TASK.equals(event))
    {
      newPage = onScheduleTuningTask(pageInfo);
    }
    else if (DO_SCHEDULE_TUNING_TASK.equals(event))
    {
      newPage = onDoScheduleTuningTask(pageInfo);
    }
    // event to display the html frame for the comparison of the 2 execution plans
    else if (SHOW_EXEC_PLAN_COMPARISON.equals(event))
    {
      // Returns the frame page that holds the two plan iframes built in
      // setRequestAttributesForPlanFrame.
      newPage = INNER_FRAME_JSP;
    }
    else if (SHOW_EXEC_PLAN_BEFORE.equals(event))
    {
      // set the request parms for the execution plan
      setExecutionPlanAttributes(pageInfo, true);
      newPage = EXEC_PLAN_BEFORE_JSP;
    }
    else if (SHOW_EXEC_PLAN_AFTER.equals(event))
    {
      // set the request parms for the execution plan
      setExecutionPlanAttributes(pageInfo, false);
      newPage = EXEC_PLAN_AFTER_JSP;
    }

    else if ("expand".equals(event) || "focus".equals(event) || "expandAll".equals(event) || "collapseAll".equals(event))
    {

      // The grid posts its client state; the root comes from "root", falling back to "_root" when
      // that is absent.
      String state = request.getParameter("state");
      String root = new String();
      String node = new String();

      root = request.getParameter("root");

      if (root == null)
      {
        root = request.getParameter("_root");
      }
      node = request.getParameter("node");
    
      if ("expand".equals(event))
      {
        // Expand needs the node being opened, focus needs only the root, and expandAll or
        // collapseAll pass true or false to open or close the whole tree.
        proxy = new ClientStateHGridDataProxy(state, root, node);
      } 
      else if ("focus".equals(event))
      {
        proxy = new ClientStateHGridDataProxy(state, root);
      } 
      else if ("expandAll".equals(event))
      {
        proxy = new ClientStateHGridDataProxy(state, root, true);
      } 
      else if ("collapseAll".equals(event))
      {
        proxy = new ClientStateHGridDataProxy(state, root, false);
      }
      
      
      // pageName represents the page showing the canvas - could be anybody from one of the frames showing any of those execution plan trees
      String pageName = request.getParameter("pageName");
      // Grid events come from inside one plan frame, so pageName decides which plan's attributes
      // to reload; any other value leaves newPage at the default page.
      if (EXEC_PLAN_BEFORE_JSP.equals(pageName))
      {
        setExecutionPlanAttributes(pageInfo, true);
        newPage = EXEC_PLAN_BEFORE_JSP;
      }
      else if (EXEC_PLAN_AFTER_JSP.equals(pageName))
      {
        setExecutionPlanAttributes(pageInfo, false);
        newPage = EXEC_PLAN_AFTER_JSP;
      }

    }
    else if ("changePlanHashBefore".equals(event))
    {
      String planHash = request.getParameter("planHashValueBefore");
    
      // Accepts only a non-empty string of digits; e.g. "12345" is stored while "12a" or "" is
      // ignored and the earlier value stays. Plans are rebuilt in either case.
      if (planHash != null && planHash.length() > 0 && planHash.matches("[0-9]*"))
      {
        sqlDetailUI.setPlanHashValueBefore(planHash);
      }
      try
      {
        // Failures here are only logged, and the page still reloads with whatever plans the bean
        // holds.
        sqlDetailUI.getSPIASQLDetail().initExecPlans(getEMConnection(pageInfo));
      } catch(Exception e)
      {
        s_log.error("EMSPA:SPIASqlDetailController onEvent error processing event:" + event + 
            ",error:" + e.getMessage() + ",exception", e);
      }      
      newPage = onDoLoad(pageInfo);
    }
    else if ("changePlanHashAfter".equals(event))
    {
      String planHash = request.getParameter("planHashValueAfter");
    
      if (planHash != null && planHash.length() > 0 && planHash.matches("[0-9]*"))
      {
        sqlDetailUI.setPlanHashValueAfter(planHash);
      }
      try
      {
        sqlDetailUI.getSPIASQLDetail().initExecPlans(getEMConnection(pageInfo));
      } catch(Exception e)
      {
        s_log.error("EMSPA:SPIASqlDetailController onEvent error processing event:" + event + 
            ",error:" + e.getMessage() + ",exception", e);
      }
      newPage = onDoLoad(pageInfo);
    }
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    // The plan pages read the grid state from this attribute.
    request.setAttribute("execPlanProxy", proxy);
    return newPage;

  }

  /**
   * {@inheritDoc}
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_spia_sql_details_page");

    // set the SPIASQLDetail bean
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    // Without a UI bean, none of the attributes below are set.
    if (sqlDetailUI == null)
      return;
    // The same bean is published under two names for pages that use either one.
    request.setAttribute(SPIA_SQL_DETAIL_BEAN, sqlDetailUI);
    request.setAttribute("sqlDetailUI", sqlDetailUI);
    
    // get the spia report bean
    SPIAReport report = getSPIAReportBean(pageInfo);
    // Stops early when no report is available, before any report-based attribute is set.
    if (report == null)
      return;
    request.setAttribute("SPIAReportBean", report);

    // set the sqlId attribute
    String sqlId = sqlDetailUI.getSPIASQLDetail().getSqlId();
    if (sqlId != null)
    {
      request.setAttribute("sql_id", sqlId);
    }

    // Adds the iframe markup for the before and after plans.
    setRequestAttributesForPlanFrame(pageInfo);

    request.setAttribute(FORM_DEST, "/console/database/instance/SPIASqlDetail");

    // URL that opens the Format Sql window
    if (sqlId != null)
    {
      // Builds a javascript: link that calls openWindow on the top window with the onFormatSql
      // URL, the window name "helpWindow" and a 650 by 450 window with no menu, location, status
      // or directory bars.
      String formatSqlUrl = "javascript:(" + "new Function('a', 'b', 'c', 'd', "
          + "'openWindow(a, b, c, d)'))(top, '" + getURL(pageInfo, "onFormatSql")
          + "','helpWindow', " + "{width:650, height:450, menubar:0, location:0, status:0, "
          + "directories:0}); ";
      request.setAttribute("formatSqlURL", formatSqlUrl);
    }
    
    HttpSession session = request.getSession(true);
    // set information message
    String msg = (String)session.getAttribute("spiaInfo");
    if (msg != null)
    {
      setInformation(msg, pageInfo);
      // null out the entry since we have set and used it by now
      session.setAttribute("spiaInfo", null);
    }
    // set dbreplay parms
    if (sqlDetailUI.getIsDBReplay())
    {
      request.setAttribute("isDBReplay", true);
      // get the sqlset handles

      SqlSet STS1 = report.getFirstSTS();
      request.setAttribute("sqlset1Bean", STS1);
      request.setAttribute(
          "sts1URL",
          LinkingUtil.getStsDetailsURL(request.getContextPath(), report.getTargetName(),
              report.getTargetType(), STS1.getOwner(), STS1.getName()));
      SqlSet STS2 = report.getSecondSTS();
      request.setAttribute("sqlset2Bean", STS2);
      request.setAttribute(
          "sts2URL",
          LinkingUtil.getStsDetailsURL(request.getContextPath(), report.getTargetName(),
              report.getTargetType(), STS2.getOwner(), STS2.getName()));
      // null out the entrys since we have used them by now
      session.setAttribute("spiaSourceURL", null);
      session.setAttribute("spiaSourceLabel", null);
    }
    else
    {
      // get the sqlsets handle from the report
      request.setAttribute("isDBReplay", false);
      // Outside replay mode the report supplies a single SQL set and link.
      SqlSet STS = report.getSqlSetFromReport();
      request.setAttribute("sqlsetBean", STS);
      request.setAttribute(
          "stsURL",
          LinkingUtil.getStsDetailsURL(request.getContextPath(), report.getTargetName(),
              report.getTargetType(), STS.getOwner(), STS.getName()));
    }
  }

  protected void setExecutionPlanAttributes(PageInfo pageInfo, boolean isBefore)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    // true picks the before plan and false the after plan.
    ExecutionPlanUI execPlan = isBefore ? sqlDetailUI.getExecPlanUIBefore() : sqlDetailUI
        .getExecPlanUIAfter();
    // When the chosen plan is null no attributes are set, and the plan page renders without plan
    // data.
    if (execPlan != null)
    {
      ResourceBundle b = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      // The summary label comes from the SQL message bundle in the client's language.
      request.setAttribute("execPlanSummary", b.getString("EXEC_PLAN"));
      request.setAttribute("execPlanColHeaderData", execPlan.getColumnHeaderData());
      request.setAttribute("execPlanColFormatData", execPlan.getColumnFormatData());
      request.setAttribute("execPlanTreeData", execPlan.getTreeData());
      // These flags pick the visible plan columns: step ID, object, cardinality, cost and
      // predicate are shown and all others are hidden.
      request.setAttribute("execPlanShowStepID", Boolean.TRUE);
      request.setAttribute("execPlanShowObj", Boolean.TRUE);
      request.setAttribute("execPlanShowObjType", Boolean.FALSE);
      request.setAttribute("execPlanShowObjNode", Boolean.FALSE);
      request.setAttribute("execPlanShowOrder", Boolean.FALSE);
      request.setAttribute("execPlanShowCard", Boolean.TRUE);
      request.setAttribute("execPlanShowBytes", Boolean.FALSE);
      request.setAttribute("execPlanShowOrigIcon", Boolean.FALSE);
      request.setAttribute("execPlanShowTempSpace", Boolean.FALSE);
      request.setAttribute("execPlanShowCost", Boolean.TRUE);
      request.setAttribute("execPlanShowPctCpuCost", Boolean.FALSE);
      request.setAttribute("execPlanShowTime", Boolean.FALSE);
      request.setAttribute("execPlanShowCPUCost", Boolean.FALSE);
      request.setAttribute("execPlanShowIOCost", Boolean.FALSE);
      request.setAttribute("execPlanShowPStart", Boolean.FALSE);
      request.setAttribute("execPlanShowPStop", Boolean.FALSE);
      request.setAttribute("execPlanShowTq", Boolean.FALSE);
      request.setAttribute("execPlanShowInOut", Boolean.FALSE);
      request.setAttribute("execPlanShowPqDist", Boolean.FALSE);
      request.setAttribute("execPlanShowQbnOa", Boolean.FALSE);
      request.setAttribute("execPlanShowPredicate", Boolean.TRUE);
      request.setAttribute("execPlanShowFilter", Boolean.FALSE);
      request.setAttribute("execPlanShowProjection", Boolean.FALSE);
    }
  }

  protected void setRequestAttributesForPlanFrame(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // iframes holding the before and after execution plans
    request.setAttribute("topFrameText", "<iframe frameborder=\"0\" height=\"300\" width=\"100%\" NAME=\"beforeExecPlanFrame\" SRC=\""
        + getExecPlanURL(request, SHOW_EXEC_PLAN_BEFORE) +"&_em.coIFR=true\"></iframe>");
    request.setAttribute("bottomFrameText", "<iframe frameborder=\"0\" height=\"300\" width=\"100%\" NAME=\"afterExecPlanFrame\" SRC=\""
        + getExecPlanURL(request, SHOW_EXEC_PLAN_AFTER) +"&_em.coIFR=true\"></iframe>");

  }

  // function to get the url for the exection plan inner frame
  private String getExecPlanURL(HttpServletRequest request, String event)
  {
    // Starts from the current request URI plus the event, then copies the listed parameters from
    // the current request so the frame rebuilds the same bean keys.
    Hashtable props = new Hashtable();
    props.put("event", event);
    return (ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
      "target,type,sql_id,objectId,SPIATaskName,SPIATaskOwner,SPIATaskDescription,SPIAComparisonName,SQLStmtType"
        , request));
  }

  /**
   * {@inheritDoc}
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Breadcrumbs run: target links, then either the replay source or advisor central and summary,
    // then the overall report, the SQL statements, this page, and the tuning task when scheduling.
    Vector links = new Vector();
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    // Makes sure the report bean exists and is cached before the links below read its headers.
    getSPIAReportBean(pageInfo);
    Link link = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // Adds the target links first; the final argument is passed through to the link factory
    // unchanged.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

    // for db replay case the nav link takes you to the db replay compare job report summary page

    if (sqlDetailUI.getSourceURL() != null && sqlDetailUI.getSourceLabel() != null)
    {
      // Replay breadcrumb: the label is used both as the link name and its text, and the source
      // URL is the destination.
      link = new Link();
      link.setName(sqlDetailUI.getSourceLabel());
      link.setDestination(sqlDetailUI.getSourceURL());
      link.setText(sqlDetailUI.getSourceLabel());
      links.addElement(link);
    }

    else {	    
      // advisor central
      link = new Link();
      link.setName("advisoryCentral");
      // Advisor-central link, with target and type parameters copied from the current request.
      String url = request.getContextPath() +
      "/console/database/instance/advisorTasks?event=reload";
      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
      link.setDestination(url);
      ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      link.setText(rb.getString("ADVISORY_CENTRAL"));
      links.addElement(link);
	     
	    
      // SPIA Summary page
      link = new Link();
      link.setName("SPIASummary");
      // Summary link, which refreshes the summary page for the same target.
      url = new StringBuilder().append(request.getContextPath())
          .append("/console/database/instance/SPIASummary?event=").append("refresh").toString();
      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
      link.setDestination(url);
      rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
      String spiaText = rb.getString("SPIA");
      link.setText(spiaText);
      links.addElement(link);
    }
      
    // overall report
    link = new Link();
    link.setName("overallReport");
    // The report link and the statements link below point at the report controller, and their text
    // comes from the cached report's headers.
    String url = SPIAReportController.getURL(pageInfo, "compareDetails");
    link.setDestination(url);
    link.setText(getSPIAReportBean(pageInfo).getHeader());
    links.addElement(link);

    // SQL Statements
    link = new Link();
    link.setName("SQLStmts");
    link.setDestination(SPIAReportController.getURL(pageInfo, "showSQLStmts"));
    link.setText(getSPIAReportBean(pageInfo).getSQLStmtHeader());
    links.addElement(link);
    
    // SPIA SQL Details
    link = new Link();
    link.setName("SPIASQLDetails");
    link.setText(getPageHeader(pageInfo));
    // The page's own breadcrumb reloads this detail page with its current keys.
    link.setDestination(getURL(pageInfo, "doLoad"));
    links.addElement(link);
    String event = request.getParameter("event");
    if (SCHEDULE_TUNING_TASK.equals(event) || DO_SCHEDULE_TUNING_TASK.equals(event))
    {
      // drill link to schedule Tuning Task
      link = new Link();
      link.setName("SPIATuneSQLFromSQLDetails");
      links.addElement(link);
    }
    // The vector is copied into an array of exactly its size.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    SPIASQLDetailUI UIBean = this.getSQLDetailUIBean(pageInfo);
    return UIBean.getHeader();
  }

  /**
   * Builds a link to this page for a given event, copying target, task, comparison, statement and
   * min/max parameters from the current request; other controllers can call it statically.
   */
  public static String getURL(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    props.put("event", event);
    return (ParamUtil.appendParams(
        URLUtil.getURL(
            request.getContextPath() + "/console/database/instance/SPIASqlDetail", props),
        "target,type"
        + "," + "SPIATaskName"
        + "," + "SPIATaskOwner"
        + "," + "SPIATaskDescription"
        + "," + "SPIAComparisonName"
        + "," + "sql_id"
        + "," + "objectId"
        + "," + "SQLStmtType"
        + "," + "min"
        + "," + "max"
        , request));
  }

  /**
   * Resets the cached schedule to a one-time run starting now, then overwrites it from the
   * request; conversion failures are added to the errors map rather than thrown.
   */
  private ScheduleBean acceptScheduleOptions(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ScheduleBean schedule = getScheduleBean(pageInfo);
    schedule.init(
        "now",
        "oneTimeOnly",
        "indefinite",
        -1,
        new GregorianCalendar(),
        new GregorianCalendar(),
        -1,
        -1,
        true);

    // populate from request
    BeanUtil.setPropertiesFromRequest(schedule, request, errors);
    return (schedule);
  }

  /*
   * The start date of ScheduleBean should always be valid, and the scheduleBean itself should init properly;
   */

  private boolean validateStartDate(ScheduleBean schedule, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A "now" schedule needs no date check; any other start earlier than the current time fails,
    // e.g. a start one minute ago sets the INVALID_START_DATE validation error.
    if (schedule.getScheduleTypeSB().equals("now"))
      return true;
    Calendar startDate = schedule.getStartDate();
    Calendar now = Calendar.getInstance();
    if (startDate.before(now))
    {
      ResourceBundle b = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(b.getString("INVALID_START_DATE"), pageInfo);
      return false;
    }
    return true;
  }

  /**
   * Publishes a message under the "errors" attribute with a localized error title;
   * setValidationError writes the same attribute, so whichever runs last is shown.
   */
  private void setDBError(String msg, PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle b = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    errors.put("titleText", b.getString("ERROR"));
    errors.put("mainText", msg);
    request.setAttribute("errors", errors);
  }

  /**
   * Publishes a message under the separate "info" attribute with a localized information title.
   */
  private void setInformation(String msg, PageInfo pageInfo)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle b = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", b.getString("INFORMATION"));
    info.put("mainText", msg);
    request.setAttribute("info", info);
  }

  private void setValidationError(String msg, PageInfo pageInfo)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle b = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", b.getString("VALIDATION_ERROR"));
    info.put("mainText", msg);
    request.setAttribute("errors", info);
  }

  /**
   * The cached schedule is reused only when it holds the same connection object as the current
   * request; otherwise a new one is built.
   */
  private ScheduleBean getScheduleBean(PageInfo pageInfo)
  {
    // get object from cache
    ScheduleBean schedule = (ScheduleBean)getCachedObject(pageInfo, "scheduleBean");
    // if we got it but it is setup against a different connection set    it to null
    if (schedule != null && schedule.getConnection() != getEMConnection(pageInfo))
      schedule = null;
    // we got the schedule bean - return it
    if (schedule != null)
    {
      return (schedule);
    }
    // we need to create
    HttpServletRequest request = pageInfo.getServletRequest();
    // A new schedule uses the client's locale and date format, gets the same defaults as
    // acceptScheduleOptions, and is bound to the current connection before being cached.
    schedule = new ScheduleBean();
    schedule.setLocale(NLSUtil.getClientLocale(request));
    schedule.setUseLocaleDateFormat(true);

    schedule.init(
        "now",
        "oneTimeOnly",
        "indefinite",
        -1,
        new GregorianCalendar(),
        new GregorianCalendar(),
        -1,
        -1,
        true);

    schedule.setConnection(getEMConnection(pageInfo));
    setCachedObject(pageInfo, "scheduleBean", schedule);

    return schedule;
  }

  /**
   * Prepares the schedule form: cancel returns to this detail page, and the form gets the cached
   * schedule and the overall report URL; it also redisplays the form after a failed submit.
   */
  private String onScheduleTuningTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = getURL(pageInfo, "doLoad");
    request.setAttribute("cancelURL", url);
    request.setAttribute("scheduleBean", this.getScheduleBean(pageInfo));
    SPIAReport report = this.getSPIAReportBean(pageInfo);
    report.getAnalysisName();
    report.getAnalysisOwner();
    report.getAnalysisDescription();
    String overallReportURL = SPIAReportController.getURL(pageInfo, "compareDetails");
    request.setAttribute(REPORT_RESULT_URL, overallReportURL);
    return SCHEDULE_TUNING_TASK_JSP;
  }

  private String onDoScheduleTuningTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // Each failure returns to the form: conversion errors first, then an invalid start date.
    ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);
    // The conversion errors are checked before the start date, so the start date is validated
    // only when all fields converted.
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return SCHEDULE_TUNING_TASK_JSP;
    }
    if (!validateStartDate(schedule, pageInfo))
      return SCHEDULE_TUNING_TASK_JSP;
    SPIASQLDetailUI sqlDetailUI = getSQLDetailUIBean(pageInfo);
    String sqlId = sqlDetailUI.getSPIASQLDetail().getSqlId();
    SPIAReport report = getSPIAReportBean(pageInfo);
    String tuningTaskName = request.getParameter(TUNING_TASK_NAME);
    String tuningTaskDescription = request.getParameter(TUNING_TASK_DESCRIPTION);
    try
    {
      // The name returned by the report replaces the requested one and is the name shown in the
      // success message.
      tuningTaskName = report.scheduleTuningTask(tuningTaskName, tuningTaskDescription, schedule, sqlId);
    } catch (SQLException e)
    {
      s_log.error("EMSPA:SPIASqlDetailController onDoScheduleTuningTask SQLException "
          + "during scheduleTuningTask for sqlid:" + sqlId + ",taskName:" + tuningTaskName
          + ",error:" + e.getMessage() + ",exception", e);
      setDBError(e.getMessage(), pageInfo);
      // On a database failure the form is shown again with the error.
      return onScheduleTuningTask(pageInfo);
    }
    // success
    ResourceBundle b = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    Object[] args = {tuningTaskName};
    String msg = MessageFormat.format(b.getString("TUNING_TASK_SCHEDULED"), args);
    // store the info in the session
    HttpSession session = request.getSession(true);
    // The message goes in the session because the redirect below starts a new request, where
    // setRequestAttributes shows and clears it.
    session.setAttribute("spiaInfo", msg);
    String url = getURL(pageInfo, "doLoad");
    // Redirects to this detail page; returning null means no page is rendered for this request.
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  /**
   * All errors in this class are logged under this logger category.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.spia");
 
}

package oracle.sysman.db.adm.inst;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.SqlTuningProcessBean;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningResults;
import oracle.sysman.emo.perf.bean.sqlt.UIXRecommendationTableUI;

/**
 * Servlet controller for the SQL tuning advisor pages. It fills request attributes for whichever
 * JSP is about to render and submits index and statistics jobs. Every form on these pages posts
 * back to SQLTUNE_DEST.
 */
public class SqltuneController extends BaseController {
 
  private static String PROCESS_JSP = "/database/instance/sqltune/process.jsp";
  protected static String RESULTS_OVERVIEW_JSP = "/database/instance/sqltune/result.jsp";
  private static String STS_TUNING_OPTIONS_JSP = "/database/instance/sqltune/options.jsp";
  protected static String STMT_RESULTS_JSP = "/database/instance/sqltune/stmtresult.jsp";
  protected static String STMT_RESULTS_TABLE_JSP = "/database/instance/sqltune/stmtresultTable.jsp";
  protected static String INDEX_RECOM_JSP = "/database/instance/sqltune/indexRecomm.jsp";
  protected static String STATISTICS_RECOM_JSP = "/database/instance/sqltune/statRecomm.jsp";
  protected static String SQL_PLAN_JSP = "/database/instance/sqltune/sqlPlan.jsp";
  private static String ORIG_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/origSqlPlanFrame.jsp";
  private static String NEW_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/newSqlPlanFrame.jsp";
  protected static String COMPARE_SQL_PLANS_JSP = "/database/instance/sqltune/compareSqlPlans.jsp";
  private static String INNERFRAME_JSP = "/database/instance/sqltune/innerFrame.jsp";
  private static String SQLTUNE_DEST = "/console/database/instance/sqltune";

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("formDest", SQLTUNE_DEST);
    // Pages switch between layouts depending on this flag. The 11.2 check below picks the
    // recommendation table the same way, so the two must stay in step.
    request.setAttribute("dbVersionGTE112", new Boolean(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")));
    EMConnection conn = getEMConnection(pageInfo);
    boolean isFlex = PerformanceUtils.isFlexEnabled(conn);
    request.setAttribute("isFlexEnabled", isFlex);
    String newPage = (String) request.getAttribute("newPage");


    // Any exception in the page-specific setup is only logged. The page still renders with
    // whatever attributes were set before the failure, and the base class attributes are always
    // applied afterwards.
    try {
      // SQL PLAN
      if (SQL_PLAN_JSP.equals(newPage)
              || NEW_SQL_PLAN_FRAME_JSP.equals(newPage) 
              || ORIG_SQL_PLAN_FRAME_JSP.equals(newPage)) 
      {
        setRequestAttributesForPlan(pageInfo);
      }
      else if(COMPARE_SQL_PLANS_JSP.equals(newPage) 
              || INNERFRAME_JSP.equals(newPage)) 
      {
        setRequestAttributesForPlanFrame(pageInfo);
      }
      else if(newPage.equals(STMT_RESULTS_JSP) || newPage.equals(STMT_RESULTS_TABLE_JSP))
      {
        Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        request.setAttribute("sresultObj", stmtResults);
        // The results bean is cached so that later actions on this statement (index or statistics
        // pages, job submission) work on the same object.
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        stmtResults.getTaskId();
        request.setAttribute("taskUser", stmtResults.getTaskOwner());
        String sid = stmtResults.getSignature();
        stmtResults.getRecommendations(); 
        String startTime = null;
        String endTime = null;
        Timestamp sTime = stmtResults.getExecutionStartTimestamp();

        // time window of one day ending at the execution start
        if (sTime != null)
        {
          // 86400000 ms is one day. For example, a start of 1,000,000,000,000 gives the window
          // 999,913,600,000 to 1,000,000,000,000. With no start timestamp, both ends stay null and
          // the details link carries no time window.
          startTime = String.valueOf(sTime.getTime() - 86400000);
          endTime = String.valueOf(sTime.getTime());
        }
      
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);      
        String header = rb.getString("SRT_PAGE_HEADER") + 
                        stmtResults.getSignature();
        request.setAttribute("header", header);
        
        String sqlUrl = LinkingUtil.getSQLDetailsURL10g((request.getContextPath()), 
                                                        ((String) (request.getParameter("target"))), 
                                                        ((String) (request.getParameter("type"))),
                                                        sid, 
                                                        ((String) (request.getParameter("planHashValue"))), 
                                                        "HIST_CUST", startTime, endTime, null, null, null, "5");
        request.setAttribute("sqlUrl", sqlUrl);
        // The cached recommendation table is dropped so the old-style table is rebuilt for this
        // statement instead of reusing one from another statement.
        removeCachedObject(pageInfo, "RecomTableUI");
      
        // From 11.2 on, the UIX recommendation table is built fresh from the results bean. Older
        // databases use the cached RecommendationTableUI bean.
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        {
          UIXRecommendationTableUI uixRecomTabUI = new UIXRecommendationTableUI(getStatementResultsBean(pageInfo),request);
          request.setAttribute("uixRecomTable", uixRecomTabUI);
          request.setAttribute("couldImplement", new Boolean(uixRecomTabUI.couldImplement()));

          // An empty table shows a "no recommendation" message and hides the description area.
          if (uixRecomTabUI.getRowCount() == 0)
          {
            setUpdateMsg(rb.getString("NO_RECOMMENDATION"), pageInfo);
          }
          request.setAttribute("showDescription", new Boolean(uixRecomTabUI.getRowCount() > 0));
          request.setAttribute("isCdb", CDBUtil.isCdb(getEMConnection(pageInfo),request.getParameter("target"),request.getParameter("type")));
        }
        else
        {
          RecommendationTableUI recomTable = getRecommendationTableUIBean(pageInfo);
          request.setAttribute("recomTable", recomTable);
          request.setAttribute("couldImplement", new Boolean(recomTable.couldImplement()));
        
          if (recomTable.getRowCount() == 0)
          {
            setUpdateMsg(rb.getString("NO_RECOMMENDATION"), pageInfo);
          }
          request.setAttribute("showDescription", new Boolean(recomTable.getRowCount() > 0));
        }
        request.setAttribute("objectId", String.valueOf(stmtResults.getObjectId()));
      }
      else if(newPage.equals(RESULTS_OVERVIEW_JSP))
      {
        Help.setHelpTopic(request, "oemdba_consens_sql_tuning_results_page");

        TuningResults result = getTuningResultsBean(pageInfo);
        request.setAttribute("resultObj", result);
        int tunedObjectType = result.getTunedObjectType();        
        Date executionStartDate = result.getExecutionStartDate();
        Date executionEndDate = result.getExecutionEndDate();
        String runningTime = getRunningTime(executionStartDate, executionEndDate);

        String stsOwner = null;
        String stsName = null;
        ResourceBundle rb = null;

        // 8: the tuned object is a SQL tuning set
        if(tunedObjectType == 8)
        {
          stsName = result.getTunedStsName();
          stsOwner = result.getTunedStsOwner();          

	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          // The tuning set owner is shown only from 10.2 on. The owner attribute is set in both
          // cases.
          if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0.0.0")) 
          {
            request.setAttribute("showSTSOwner", new Boolean(true));
          }
          else
          {
            request.setAttribute("showSTSOwner", new Boolean(false));
          }

          request.setAttribute("stsOwner", stsOwner);
          request.setAttribute("stsNameOrSqlIdLabel", rb.getString("RST_TUNING_SET_NAME"));
          request.setAttribute("stsNameOrSqlId", stsName);          
        }
        else
        {
          Vector stmts = result.getStmtActionOverview();
          SQLStmt stmt = (SQLStmt)stmts.elementAt(0);

	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          request.setAttribute("showSTSOwner", new Boolean(false));
          request.setAttribute("stsNameOrSqlIdLabel", rb.getString("RST_SQL_ID"));
          request.setAttribute("stsNameOrSqlId", stmt.getSqlId());          
        }

          // Dates use the client's locale in MEDIUM date and time style. A null date is shown as
          // an empty string rather than formatted.
          DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale(request));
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
        String taskStatus = result.getTaskStatus();

        // The "no recommendation" notice only makes sense for a finished task. Any other status,
        // including null, shows the "task incomplete" notice instead, unless errors are already on
        // the request so they are not covered up.
        if(taskStatus != null && taskStatus.equals("COMPLETED"))
        {
          OverviewTableUI overviewTableUI = getOverviewTableUIBean(pageInfo);

          if(overviewTableUI.getRowCount() == 0)
          {
            ResourceBundle rbDBObject = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            setUpdateMsg(rbDBObject.getString("NO_RECOMMENDATION"), pageInfo);
          }
        }
        else
        {
          if(request.getAttribute("errors") == null)
          {
            ResourceBundle rbDBObject = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            setUpdateMsg(rbDBObject.getString("TASK_INCOMPLETED"), pageInfo);
          }
        }

                Hashtable props = new Hashtable();
                props.put("event", "reloadResult");
                // The refresh link reloads the results with the event reloadResult and carries
                // over the listed request parameters. Any parameter not in this list is lost on
                // refresh.
                String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), "target,type,cmeTarget,cmeType,task_id,taskName,taskUser,advisoryCentralURL,dbPageNum", request);
        request.setAttribute("refreshD", refreshDest);
        request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));
      }
      else if(newPage.equals(STS_TUNING_OPTIONS_JSP))
      {
	Help.setHelpTopic(request, "oemdba_consens_schedule_advisor_page");	
                
        Boolean dataSource = (Boolean)getCachedObject(pageInfo, "dataSource");
        request.setAttribute("dataSource", dataSource);
        Boolean isSTS = (Boolean)getCachedObject(pageInfo, "isSTS");
        request.setAttribute("isSTS", isSTS);
        Boolean newSTS = (Boolean)getCachedObject(pageInfo, "newSTS");
        request.setAttribute("newSTS", newSTS);

        // a tuning set shows the STS bean, otherwise the single SQL statement bean is shown
        if (isSTS != null && isSTS.equals(Boolean.TRUE))
        {          
          request.setAttribute("stsObj", getSQLTuningSetBean(pageInfo));
        }
        else
        {
          request.setAttribute("sqlStmt", getSQLStmtBean(pageInfo));
        }      

        request.setAttribute("stmtTableUI", getCachedObject(pageInfo, "stmtTableUI"));
        request.setAttribute("stmtTableUIRendered", getCachedObject(pageInfo, "stmtTableUIRendered"));
            
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
      }
      else if(INDEX_RECOM_JSP.equals(newPage))
      {
	Help.setHelpTopic(request, "oemdba_consens_create_recommended_indexes_page");
        
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        // The implementation type is set before the index actions are read. It is 2 here and 0 for
        // statistics, and other callers may depend on the bean carrying the type of the current
        // page.
        stmtResults.setCurrentImplementationType(2);
        request.setAttribute("sresultObj", stmtResults);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        Vector actions = stmtResults.getActionsForIndexRecommendations();
        stmtResults.getSQLText();
        String header;
        String hintsetRecomRendered;
	ResourceBundle rb;

        Vector rs = stmtResults.getRecommendationsOfType("ACCEPT SQL PROFILE");
        // When a SQL profile recommendation also exists, the header and rendered flag tell the
        // page that indexes go together with the profile.
        if (rs != null && rs.size() >0)
        {
	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          header = rb.getString("IDX_SQL_PROFILE_PAGE_HEADER");
          hintsetRecomRendered = "true";
        }
        else
        {
	  rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          header = rb.getString("IDX_PAGE_HEADER");
          hintsetRecomRendered = "false";
        }
        request.setAttribute("header", header);
        request.setAttribute("hintsetRecomRendered", hintsetRecomRendered);
	request.setAttribute("ResourceBundle", 
          new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
        
       String sqlUrl = LinkingUtil.getSQLDetailsURL10g((request.getContextPath()), 
                                                       ((String) (request.getParameter("target"))), 
                                                       ((String) (request.getParameter("type"))),
                                                       stmtResults.getSignature(),
                                                       ((String) (request.getParameter("planHashValue"))), 
                                                       "HIST_CUST", null, null, null, null, null, "4");

        request.setAttribute("sqlUrl", sqlUrl);
  
        IndexRecomTableUI recomTable = new IndexRecomTableUI(actions);
	recomTable.setLocale(NLSUtil.getClientLocale(request));
        request.setAttribute("recomTable", recomTable);
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
        request.setAttribute("objectId", String.valueOf(stmtResults.getObjectId()));
      }      
      else if(STATISTICS_RECOM_JSP.equals(newPage))
      {
	Help.setHelpTopic(request, "oemdba_consens_implement_recommendations_page");        

        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        stmtResults.setCurrentImplementationType(0);
        Vector actions = stmtResults.getActionsForStatisticsRecommendations();

        request.setAttribute("sresultObj", stmtResults);
        setCachedObject(pageInfo, "sresultObj", stmtResults);

        String sqlUrl = getSqlDetailsURL(pageInfo);
        request.setAttribute("sqlUrl", sqlUrl);
	ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String header = rb.getString("STATISTICS_PAGE_HEADER");
        request.setAttribute("header", header);

        StatRecomTableUI statTable = new StatRecomTableUI(actions);
	statTable.setLocale(NLSUtil.getClientLocale(request));
        request.setAttribute("statTable", statTable);
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
        request.setAttribute("objectId", String.valueOf(stmtResults.getObjectId()));
      }
      else if(PROCESS_JSP.equals(newPage))
      {
        SqlTuningProcessBean processBean = null;
        String processId = (String) request.getAttribute("processId");
                
        // The process id is taken from the request attribute set during forwarding first, and from
        // the request parameter only as a fallback.
        if (processId == null)
        {
          processId = request.getParameter("processId"); 
        }

        // Get map that relates process id with bean 
        Hashtable processTable = getProcessTable(pageInfo);
        if (processId != null)
        {        
          // Get process bean
          processBean = (SqlTuningProcessBean)processTable.get(processId);
        }
        // An unknown or missing process id leaves processBean unset, and the page gets no refresh
        // URL.
        if (processBean != null)
        {      
          request.setAttribute("processBean", processBean);
          String sqltuneProcessRefreshUrl = request.getContextPath() + getSqlTuneDest() + 
                                            "?event=" + "refresh" + "&" + "_em.noNav" + "=true";        
          sqltuneProcessRefreshUrl = ParamUtil.appendParams(sqltuneProcessRefreshUrl, 
                                                            "target,type,cmeTarget,cmeType,processId,backURL,planHashValue,objectId,advisorCentralURL,processBackURL,dbPageNum", request);
          request.setAttribute("sqltuneProcessRefreshUrl", sqltuneProcessRefreshUrl);
        }       
      }
      else if("/database/confirmation.jsp".equals(newPage))
      {
        request.setAttribute("uixDBObjectBundle", 
                             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
      }
    }
    catch(Exception se)
    {
      logStackTrace(se);
    }
        
    super.setRequestAttributes(pageInfo);
  }

  /**
   * Shows the index recommendations page, optionally resetting the schedule to run once now.
   */
  protected String showIndexRecommendations(PageInfo pageInfo, boolean initScheduleBean)
  {
    pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    ScheduleBean schedule = getScheduleBean(pageInfo);

    if(initScheduleBean)
    {
      // The schedule is reset to run once, immediately, with no end. Pass false to keep a schedule
      // the user has already edited, for example when redisplaying after an error.
      schedule.init("now", "oneTimeOnly", "indefinite", -1,
                    new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    }

    return  INDEX_RECOM_JSP;
  }

  /**
   * Shows the statistics recommendations page, optionally resetting the schedule to run once now.
   */
  protected String showStatisticsRecommendations(PageInfo pageInfo, boolean initScheduleBean)
  {
    pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    ScheduleBean schedule = getScheduleBean(pageInfo);

    if(initScheduleBean)
    {
      schedule.init("now", "oneTimeOnly", "indefinite", -1,
                    new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
    }

    return  STATISTICS_RECOM_JSP;
  }

  /**
   * Submits a job that creates the recommended indexes.
   */
  protected String doCreateIndexes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    // The table data set is created for its effect on the request; the instance itself is not
    // kept.
    new ServletRequestDataSet(request, "recomTable");
    String jobName = null;
    String error = null;

    try
    {
      // Actions are loaded into the bean before createIndexes runs with the chosen schedule.
      stmtResults.getActionsForIndexRecommendations();
      ScheduleBean schedule = getScheduleBean(pageInfo);
      jobName = stmtResults.createIndexes(schedule);
    }
    catch(SQLException se)
    {
      logStackTrace(se);
      error = se.getMessage();
    }
    catch(SQLTuningException te)
    {
      logStackTrace(te);
      error = te.getMessage();
    }

    // On failure the index page is shown again with the error appended to the localized prefix, so
    // the user keeps the schedule and selections.
    if(error != null)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setDBError(rb.getString("CREATE_INDEXES_ERROR") + error, pageInfo);
      return  INDEX_RECOM_JSP;
    }

    Vector rs = null;
    // Failing to look up profile recommendations is only logged. The job already exists, so the
    // plain index message is used instead.
    try {
      rs = stmtResults.getRecommendationsOfType("ACCEPT SQL PROFILE");
    } catch (Exception e) {
      logStackTrace(e);
    }
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    Object[] args = {jobName};
    String msg;
    if (rs != null && rs.size() >0)
    {
      msg = MessageFormat.format(rb.getString("JOB_CREATED_FOR_IDX_SQL_PROFILE_MSG"), args);
    }
    else
    {
      msg = MessageFormat.format(rb.getString("JOB_CREATED_FOR_INDEXES_MSG"), args);
    }
    // The job name and the upper-cased user name identify the job for the confirmation link.
    setConfirmationWithJobLink(BeanUtils.prepForSQL(jobName), getLoggedInUserName(pageInfo).toUpperCase(), msg, pageInfo);
    return  getStatementResultsJsp(pageInfo);
  }

  /**
   * Submits a job that gathers the recommended statistics.
   */
  protected String doGatherStatistics(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    String jobName = null;
    String error = null;

    try
    {
      // Actions are loaded into the bean before gatherStatistics runs with the chosen schedule.
      stmtResults.getActionsForStatisticsRecommendations();
      ScheduleBean schedule = getScheduleBean(pageInfo);
      jobName = stmtResults.gatherStatistics(schedule);
    }
    catch(SQLException se)
    {
      logStackTrace(se);
      error = se.getMessage();
    }
    catch(SQLTuningException te)
    {
      logStackTrace(te);
      error = te.getMessage();
    }

    // Unlike index creation, the raw error is shown without a localized prefix.
    if(error != null)
    {
      NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setDBError(error, pageInfo);
      return  STATISTICS_RECOM_JSP;
    }

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    Object[] args = {jobName};
    String msg = MessageFormat.format(rb.getString("JOB_CREATED_FOR_GATHER_STATS"), args);
    setConfirmationWithJobLink(BeanUtils.prepForSQL(jobName), getLoggedInUserName(pageInfo).toUpperCase(), msg, pageInfo);
    return  getStatementResultsJsp(pageInfo);
  }

}

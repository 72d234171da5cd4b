/*
 * Drives the web pages that show the results of a SQL performance analysis comparison. Requests
 * arrive through handleRequest: the "saveToFile" and "createSTS" events are handled directly, and
 * every other event goes through the base controller to onEvent, which returns the page to render
 * or null after setting a redirect. All handlers work on one SPIAReport bean, whose name is built
 * from the task owner, task name and comparison name in the request. Pages share state through
 * request attributes, and through session attributes that carry a one-time information message and
 * a replay source link across redirects. A cached ScheduleBean holds the scheduling options for
 * tuning-task and plan-baseline jobs between the form page and its submit event.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.inst.SqlMonitorMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.spia.SPIAReport;
import oracle.sysman.emo.perf.bean.spia.Summary;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.xml.sax.SAXException;

public class SPIAReportController extends BaseController {
  
  //controller constants
  public static final String SPIA_REPORT_BEAN = "SPIAReportBean";
  /**
   * Request attribute names under which setRequestAttributes exposes the report's SQL tuning set
   * and, for replay reports, the first and second sets.
   */
  public static final String STS_BEAN = "sqlsetBean";
  public static final String STS1_BEAN = "sqlset1Bean";
  public static final String STS2_BEAN = "sqlset2Bean";
  /**
   * Page identifiers returned by the event handlers; getDefaultPage falls back to
   * OVERALL_REPORT_JSP.
   */
  public static final String OVERALL_REPORT_JSP = "/database/instance/spia/overallReport";
  public static final String SCHEDULE_TUNING_TASK_JSP = "/database/instance/spia/scheduleTuningTask";
  public static final String SCHEDULE_PLAN_BASELINE_JSP = "/database/instance/spia/schedulePlanBaseline";
  public static final String SQL_STMTS_JSP = "/database/instance/spia/SQLStmts";
  public static final String ERRORS_JSP = "/database/instance/spia/errors";
  public static final String MAIL_JSP = "/database/instance/spia/mail";
  public static final String MAIL_JSP_2 = "/database/instance/spia/mail2";
  /**
   * Request attribute name for the overall-report URL that the schedule tuning task page links
   * back to.
   */
  public static final String REPORT_RESULT_URL = "reportResultURL";
  /**
   * Attribute names for the SQL tuning set detail links built in setRequestAttributes.
   */
  public static final String STS_URL = "stsURL";
  public static final String STS1_URL = "sts1URL";
  public static final String STS2_URL = "sts2URL";
  /**
   * CANCEL and OK are event values that onEvent maps to the overall report and to plan-baseline
   * creation.
   */
  public static final String CANCEL = "cancel";
  public static final String OK = "ok";
  /**
   * Request parameter names read by onDoScheduleTuningTask for the new tuning task.
   */
  public static final String TUNING_TASK_NAME = "tuningTaskName";
  public static final String TUNING_TASK_DESCRIPTION = "tuningTaskDescription";
  /**
   * Attribute names for the statement-list links set by setProjectedWorkloadPerformanceURLs, each
   * carrying a different SQLStmtType.
   */
  public static final String ALL_SQL_STMT_URL = "allSQLStmtURL";
  public static final String IMPROVED_SQL_STMT_URL = "improvedSQLStmtURL";
  public static final String REGRESSED_SQL_STMT_URL = "regressedSQLStmtURL";
  public static final String MISSING_SQL_STMT_URL = "missingSQLStmtURL";
  public static final String NEW_SQL_STMT_URL = "newSQLStmtURL";
  public static final String FORM_DEST = "formDest";
  /**
   * SPIA_INFO is a session key for a message that survives one redirect. The two source keys hold
   * the replay source link between onShowDetail and the next report request.
   */
  public static final String SPIA_INFO = "spiaInfo";
  public static final String SPIA_SOURCE_URL = "spiaSourceURL";
  public static final String SPIA_SOURCE_LABEL = "spiaSourceLabel";

  /**
   * Value of the "source" request parameter that identifies the errors table in sorting, paging
   * and getSourceObject.
   */
  public static final String ERRORS_TABLE = "errors"; 

  //private constants
  private static final String SCHEDULE_TUNING_TASK = "scheduleTuningTask";
  /**
   * Event names matched in onEvent and handleRequest. CREATE_PLAN_BASELINE and
   * SCHEDULE_TUNING_TASK also decide whether getNavigatorPath adds the statement-list breadcrumb.
   */
  private static final String CREATE_PLAN_BASELINE = "createPlanBaseline";
  private static final String DO_SCHEDULE_TUNING_TASK = "doScheduleTuningTask";
  private static final String CREATE_STS = "createSTS";  

  // Implements abstract method defined in BaseController.
  public String getDefaultPage(PageInfo pageInfo) 
  {
    // Used as the fallback page after errors and unknown events.
    return OVERALL_REPORT_JSP;
  }  
    
  // Implements abstract method defined in BaseController.
  protected String getDefaultBeanName(PageInfo pageInfo) 
  {
    // Builds a bean name unique to the owner, task and comparison, so different analyses opened in
    // one session do not share a report bean. For example, SPIATaskOwner=SCOTT, SPIATaskName=T1
    // and SPIAComparisonName=C1 give "SPIAReportBean_SCOTT_T1_C1". A missing or empty parameter
    // adds no suffix.
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = SPIA_REPORT_BEAN;
    String analysisOwner = request.getParameter("SPIATaskOwner");
    if (analysisOwner != null && analysisOwner.length() > 0)
      beanName += "_" + analysisOwner;
    String analysisName = request.getParameter("SPIATaskName");
     if (analysisName != null && analysisName.length() > 0)
      beanName += "_" + analysisName;
    String spiaComparisonName = request.getParameter("SPIAComparisonName");
     if (spiaComparisonName != null && spiaComparisonName.length() > 0)
      beanName += "_" + spiaComparisonName;
    return beanName;
  }  

  public Class getBeanClass(PageInfo pageInfo) 
  {
    // The bean class matching the names from getDefaultBeanName; getSPIAReportBean casts to it.
    return SPIAReport.class;
  }

  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {    
    // A null object returns before the base class sets anything.
    if (dbObject == null)
      return;
    super.setBeanProperties(pageInfo, dbObject);
    
    if (dbObject instanceof SPIAReport) 
    {
      SPIAReport report = (SPIAReport)dbObject;
      HttpServletRequest request = pageInfo.getServletRequest();

      // Copies each task identifier from the request only when it is non-empty, so a request
      // without them keeps the values already in the bean.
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
      
      // onShowDetail stores the source URL and label in the session. When both are present, the
      // report is marked as a database replay report, which turns on the two-set display and the
      // source breadcrumb.
      HttpSession session = request.getSession(true);
      String sourceURL = (String)session.getAttribute(SPIA_SOURCE_URL);
      String sourceLabel = (String)session.getAttribute(SPIA_SOURCE_LABEL);
      if (sourceURL != null && sourceLabel != null)
      {
          report.setSourceURL(sourceURL);
          report.setSourceLabel(sourceLabel);
          report.setIsDBReplay(true);
      }
    }
    
  }

/**
 * Single access point to the report bean named by getDefaultBeanName; every handler below goes
 * through it.
 */
private SPIAReport getSPIAReportBean(PageInfo pageInfo) {
    return (SPIAReport) getBean(pageInfo);
  }
  
  protected String getPageHeader(PageInfo pageInfo)
  {    
    return getSPIAReportBean(pageInfo).getHeader();
  }

/**
 * Reuses the cached schedule bean but resets it to the one-time "now" defaults before binding.
 * Options missing from the request therefore do not keep values from an earlier submission.
 * Conversion problems from binding are collected in errors rather than thrown.
 */
private ScheduleBean acceptScheduleOptions(PageInfo pageInfo, Hashtable errors)
{
	    HttpServletRequest request = pageInfo.getServletRequest(); 
        ScheduleBean schedule = getScheduleBean(pageInfo);  

        schedule.init("now",
                      "oneTimeOnly",
                      "indefinite", -1,
                      new GregorianCalendar(),
                      new GregorianCalendar(), -1, -1, true);

        BeanUtil.setPropertiesFromRequest(schedule, request, errors);
        return schedule;
  }

/**
 * Returns false and sets a validation error when a scheduled start lies in the past. The "now"
 * option is accepted without a date check.
 */
private boolean validateStartDate(ScheduleBean schedule, PageInfo pageInfo)
{
    HttpServletRequest request = pageInfo.getServletRequest();
    //no need to check future date if start date option is now
    if (schedule.getScheduleTypeSB().equals("now"))
        return true;
        
    Calendar startDate = schedule.getStartDate();
    Calendar now = Calendar.getInstance();
   
   // Compared against the current time at the moment of the check, so a start time a few seconds
   // ahead passes.
   if (startDate.before(now)) {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setValidationError(rb.getString("INVALID_START_DATE"), pageInfo);
      return false;
    } 
    return true;
}

  /**
   * Shows a database failure: the localized ERROR title and the exception message go under the
   * "errors" request attribute for the page to display.
   */
  private void setDBError(String msg, PageInfo pageInfo) {
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    errors.put("titleText", rb.getString("ERROR"));
    
    errors.put("mainText", msg);

    request.setAttribute("errors", errors);
  }

  /**
   * Same layout as setDBError but stored under "info", so an information message and an error can
   * appear together on one page.
   */
  private void setInformation(String msg, PageInfo pageInfo) {
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    info.put("titleText", rb.getString("INFORMATION"));
    
    info.put("mainText", msg);

    request.setAttribute("info", info);
  }  
    
/**
 * Writes the same "errors" attribute as setDBError, so when both run in one request, only the
 * later message is shown.
 */
private void setValidationError(String msg, PageInfo pageInfo)
{
        Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    info.put("titleText", rb.getString("VALIDATION_ERROR"));
    
    info.put("mainText", msg);

    request.setAttribute("errors", info);        
}
  
  /**
   * Returns the schedule bean cached under "scheduleBean", creating and caching a new one when
   * none exists.
   */
  private ScheduleBean getScheduleBean(PageInfo pageInfo)
  {
    ScheduleBean schedule = (ScheduleBean) getCachedObject(pageInfo, "scheduleBean");    
    
        // The cached bean is dropped when its connection is not the same object as the current EM
        // connection, so a schedule is never used with a stale connection.
        if (schedule != null)
      if (schedule.getConnection() != getEMConnection(pageInfo))
        schedule = null;  
    
    if (schedule != null) 
      return schedule;

    HttpServletRequest request = pageInfo.getServletRequest(); 
    schedule = new ScheduleBean();

    // Dates are read and shown in the client's locale format, which is what validateStartDate
    // compares after binding.
    schedule.setLocale(NLSUtil.getClientLocale(request));
    schedule.setUseLocaleDateFormat(true);
    schedule.init("now",
                      "oneTimeOnly",
                      "indefinite", -1,
                      new GregorianCalendar(),
                      new GregorianCalendar(), -1, -1, true);
    schedule.setConnection(getEMConnection(pageInfo));
    setCachedObject(pageInfo, "scheduleBean", schedule);
    return schedule;
  }  
    
  // The base Controller class set request attributes common for all pages.
  protected void setRequestAttributes(PageInfo pageInfo)
  {  
    // The base attributes are set first; the report-specific ones below are added on top for every
    // page this controller renders.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
   
   SPIAReport report =  getSPIAReportBean(pageInfo); 
   // Without a report bean, none of the report attributes are set.
   if (report == null)
       return;
    request.setAttribute(SPIA_REPORT_BEAN, report);
    
    // The report's SQL tuning set may be null; the detail link is only built when it exists.
    SqlSet STS = getSPIAReportBean(pageInfo).getSqlSetFromReport();
    request.setAttribute(STS_BEAN, STS);   
    if (STS != null)
        request.setAttribute(STS_URL, LinkingUtil.getStsDetailsURL(request.getContextPath(), report.getTargetName(), report.getTargetType(), STS.getOwner(), STS.getName()));    
        
    // Form destination for the pages; the mail and statement links come from getURL.
    request.setAttribute(FORM_DEST, "/console/database/instance/SPIAReport");
        
    String target = request.getParameter("target");
    if (target == null)
    target = "";
        
    // A javascript: link that opens the "mail" event URL (path ending in SPIAReportMail) in a
    // window named mailWindow.
    String mailUrl =
        "javascript:launchMail('" +
        getURL(pageInfo, "mail") +
        "','mailWindow')"; 
    request.setAttribute("launchMailUrl", mailUrl);
    
    // The optimizer statistics link gets a cancel URL so the statistics page can return to the
    // SPIA optimizer stats page.
    String cancelURL = LinkingUtil.getCancelUrl(request, "/console/database/instance/SPIAOptimizerStats");
    String objectStatisticsUrl = LinkingUtil.getOptimizerStatsDestinationUrl(request, "showPendStatsBySch", cancelURL);
    request.setAttribute("objectStatisticsUrl", objectStatisticsUrl);

    HttpSession session = request.getSession(true);   
    // One-shot message: onDoScheduleTuningTask stores it before redirecting. It is shown once and
    // then removed from the session so a reload does not repeat it.
    String msg = (String)session.getAttribute(SPIA_INFO);
    if (msg != null)
    {
      setInformation(msg, pageInfo);
      //clean off the object, so message will not be displayed again
      session.setAttribute(SPIA_INFO, null);
    }
    
    // The replay flag is set in setBeanProperties from the session source keys.
    if (report.getIsDBReplay())
    {
        request.setAttribute("isDBReplay", true);
        
        // Replay reports compare two tuning sets; each gets its own bean attribute and, when
        // present, a detail link.
        SqlSet STS1 = getSPIAReportBean(pageInfo).getFirstSTS();
        request.setAttribute(STS1_BEAN, STS1);   
        if (STS1 != null)
            request.setAttribute(STS1_URL, LinkingUtil.getStsDetailsURL(request.getContextPath(), report.getTargetName(), report.getTargetType(), STS1.getOwner(), STS1.getName()));    

        SqlSet STS2 = getSPIAReportBean(pageInfo).getSecondSTS();
        request.setAttribute(STS2_BEAN, STS2);   
        if (STS2 != null)
            request.setAttribute(STS2_URL, LinkingUtil.getStsDetailsURL(request.getContextPath(), report.getTargetName(), report.getTargetType(), STS2.getOwner(), STS2.getName()));    

        // The source keys are cleared once consumed, so the next report request that does not come
        // through onShowDetail is not treated as a replay.
        session.setAttribute(SPIA_SOURCE_URL, null);
        session.setAttribute(SPIA_SOURCE_LABEL, null);       
    }
    else
    {
        request.setAttribute("isDBReplay", false);
    }
    // The help topic is set for every page of this controller regardless of event.
    Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_task_result_page");         
    }				
  
  public static String getURL(PageInfo pageInfo, String event)
  {
    // Shorthand that keeps any SQLStmtType already present in the request.
    return getURL(pageInfo, event, null);
  }

  public static String getURL(PageInfo pageInfo, String event, String stmtType)
  {
    // Builds a controller URL for an event and carries over the listed request parameters.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    props.put("event", event);
    String keys = "target,type,SPIATaskName,SPIATaskOwner,SPIAComparisonName,bucketId,min,max";
    // With no explicit statement type, SQLStmtType is copied from the request. Otherwise the given
    // value is used and the request's value is left out so it cannot appear twice. For example,
    // getURL(p, "showSQLStmts", "2") puts SQLStmtType=2 into props and carries over only target,
    // type, task, comparison, bucket and paging parameters.
    if (stmtType == null)
      keys += ",SQLStmtType";
    else
      props.put("SQLStmtType", stmtType);
    String url = request.getContextPath() + 
                 "/console/database/instance/SPIAReport";
    // The mail event goes to a separate path, SPIAReportMail, instead of SPIAReport.
    if ("mail".equals(event))
      url += "Mail";        
    return ParamUtil.appendParams(URLUtil.getURL(url, props), keys, request);
  }

  /**
   * Builds the breadcrumb trail: target links, then the source page or the Advisory Central / SPIA
   * / replay task path, then the overall report. A statement-list crumb is added for events that
   * render a sub-page of the report.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {    
    Vector links = new Vector();
    Link link;    
    HttpServletRequest request = pageInfo.getServletRequest();
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    
    //link back to the source page if one is set, otherwise the Advisory Central path
    SPIAReport report = getSPIAReportBean(pageInfo);    
    // A source link exists only for replay reports reached through onShowDetail. It replaces the
    // three advisor links.
    if (report.getSourceURL() != null && report.getSourceLabel() != null)   
    {
        link = new Link();
        link.setName(report.getSourceLabel());        
        link.setDestination(report.getSourceURL());          
        link.setText(report.getSourceLabel());
        links.addElement(link); 
    }
    else
    {   
        link = new Link();
        link.setName("advisoryCentral");
        // event=reload and the target and container parameters let the advisor tasks page rebuild
        // itself for the same target.
        String url = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload";    
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        link.setDestination(url);
        ResourceBundle rb =         NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
        link.setText(rb.getString("ADVISORY_CENTRAL"));    
        links.addElement(link);         
        
        //SPIA summary link
        link = new Link();
        link.setName("SPIASummary");
        url = request.getContextPath() + "/console/database/instance/SPIASummary?event=" + "refresh";    
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);        
        link.setDestination(url);
        rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);        
        link.setText(rb.getString("SPIA"));
        links.addElement(link);
        
        //the Replay Task link 
        link = new Link();     
        link.setName("SPIAEdit");               
        Hashtable props = new Hashtable();
        props.put("event", "refresh");
        String linkDestination = URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAEdit", props);             
        link.setDestination(ParamUtil.appendParams(linkDestination, "target,type,SPIATaskName,SPIATaskOwner", request));             
        // The task title is formatted with the report's display name through the
        // REPLAY_TASK_HOME_TITLE pattern, using the SPIAMsg bundle loaded just above.
        Object[] args =
        { getSPIAReportBean(pageInfo).getFullAnalysisNameForDisplay() };
        link.setText(MessageFormat.format(rb.getString("REPLAY_TASK_HOME_TITLE"), args));
        links.addElement(link); 
    }
    link = new Link();
    link.setName("overallReport");        
    link.setDestination(getURL(pageInfo, "compareDetails"));         
    link.setText(getSPIAReportBean(pageInfo).getHeader());
    links.addElement(link);
    String event = request.getParameter("event");
    
    // These events show the statement list or the errors table, so the trail needs a crumb back to
    // the statement list in addition to the overall report.
    if (SCHEDULE_TUNING_TASK.equals(event) ||
        CREATE_PLAN_BASELINE.equals(event) ||
        "sort".equals(event) || "goto".equals(event) ||
        "showSQLStmts".equals(event) || 
        "showErrors".equals(event))
    {    
      link = new Link();
      link.setName("SQLStmts");           
      link.setDestination(getURL(pageInfo, "showSQLStmts"));           
      link.setText(getSPIAReportBean(pageInfo).getSQLStmtHeader());
      links.addElement(link);         
    }

    // The Vector is copied into an array in the order the links were added, which is the display
    // order.
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    return path;
  }    
  
//event for "view_result"
protected String onViewResult(PageInfo pageInfo)
{
    // Resolves a task id to either a replay task or an analysis task and redirects to that task's
    // page. The lookup results are indexed as name, owner, description and comparison name.
    HttpServletRequest request = pageInfo.getServletRequest();
    String[] taskInfo = null;
    String taskID = request.getParameter("task_id");
    try
    {
        // A lookup failure shows the database error on the default page instead of redirecting.
        taskInfo = SPIAReport.getTaskInfo(taskID, getEMConnection(pageInfo));
    }
    catch (SQLException e)
    {
       s_log.error("EMSPA:SPIAReportController SQLException in onViewResult during call to getTaskInfo,for task id:" + taskID + ",error:" + e.getMessage() + ",exception:", e); 
       setDBError(e.getMessage(), pageInfo);
       return getDefaultPage(pageInfo);
    }  
    // No replay information for this id, so the id is looked up again as an analysis task.
    if (taskInfo == null)
    {
        //check if it's a analysis task, not a replay task
        String[] nameAndOwner = null;
        try
        {
            nameAndOwner = SPIAReport.getTaskNameAndOwner(taskID, getEMConnection(pageInfo));
        }
        catch (SQLException e)
        {
           s_log.error("EMSPA:SPIAReportController SQLException in onViewResult during call to getTaskNameAndOwner,for task id:" + taskID + ",error:" + e.getMessage() + ",exception:", e); 
           setDBError(e.getMessage(), pageInfo);
           return getDefaultPage(pageInfo);
        }      
        
        if (nameAndOwner != null)
        {
            //consider it as a analysis task, return to the checklist page
            Hashtable props = new Hashtable();
            props.put("event", "doLoad");
            props.put("SPIATaskName", nameAndOwner[0]);
            props.put("SPIATaskOwner", nameAndOwner[1]);
            String keys = "target,type";
            String url = URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAChecklist", props);
            url = ParamUtil.appendParams(url, keys, request);
            setPageForward(pageInfo, new PageForward(url, true));            
        }
    }
    else
    {
        //bring up the overall report page          
        Hashtable props = new Hashtable();
        props.put("event", "compareDetails");
        props.put("SPIATaskName", taskInfo[0]);
        props.put("SPIATaskOwner", taskInfo[1]);
        props.put("SPIATaskDescription", taskInfo[2]);     
        props.put("SPIAComparisonName", taskInfo[3]);
        String keys = "target,type";
        String url = URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAReport", props);
        url = ParamUtil.appendParams(url, keys, request);
        setPageForward(pageInfo, new PageForward(url, true));        
    }
    // Null means the page forward set above decides what is shown.
    return null;    
}    
    
  
 // event for computing the overall report   
  private String onCompareDetails(PageInfo pageInfo) {
    // Computes the overall comparison report. When no comparison name is given, it first looks the
    // task up and redirects so the follow-up request carries one.
    HttpServletRequest request = pageInfo.getServletRequest();
    String comparisonName = request.getParameter("SPIAComparisonName");
    String taskName = request.getParameter("SPIATaskName");
    String taskOwner = request.getParameter("SPIATaskOwner");
    // Checks only for null: an empty comparison name still goes on to build the report.
    if (comparisonName == null) {
        //no comparison name given, look up the task info
        String[] taskInfo = null;
        Hashtable props;
        try
        {
            taskInfo = SPIAReport.getTaskInfo(taskOwner, taskName, getEMConnection(pageInfo));
        }  
        catch (SQLException e)
        {
           s_log.error("EMSPA:SPIAReportController onCompareDetails error calling getTaskInfo,  comparison name:" + comparisonName + ",task name:" + taskName + ",task owner:" + taskOwner + ",error:" + e.getMessage() + ",exception", e); 
           setDBError(e.getMessage(), pageInfo);
           return getDefaultPage(pageInfo);
        }
       // A null lookup result means the task is an analysis task, so it is sent to the checklist
       // page instead.
       if (taskInfo == null)
       {
            //it's analysis task, redirect to checklist page 
            props = new Hashtable();
            props.put("event", "doLoad");
            props.put("SPIATaskName", taskName);
            props.put("SPIATaskOwner", taskOwner);
            String keys = "target,type";
            String url = URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAChecklist", props);
            url = ParamUtil.appendParams(url, keys, request);            
            setPageForward(pageInfo, new PageForward(url, true));            
        } 
        else
        {
            //redirect to the overall result page with the comparison name
            props = new Hashtable();    
            // The redirect includes SPIAComparisonName, so the next compareDetails request skips
            // this branch and does not loop.
            props.put("event", "compareDetails");
            props.put("SPIATaskName", taskInfo[0]);
            props.put("SPIATaskOwner", taskInfo[1]);
            props.put("SPIATaskDescription", taskInfo[2]);                  
            props.put("SPIAComparisonName", taskInfo[3]);
            String keys = "target,type";
            String url = URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAReport", props);
            url = ParamUtil.appendParams(url, keys, request);
            setPageForward(pageInfo, new PageForward(url, true));            
       }
        return null;
    }
    
    // Statement type 15 selects the data loaded for the overall report page; other values select
    // the lists in onShowSQLStmts.
    getSPIAReportBean(pageInfo).setSQLStmtType(15);

    // Database and XML failures are reported as database errors, and I/O and parse failures as
    // validation errors. In every case the page is still rendered with whatever data was loaded.
    try
    {
      getSPIAReportBean(pageInfo).initSQLStmtData();
    }
    catch (SQLException e)
    {
      s_log.error("EMSPA:SPIAReportController onCompareDetails SQLException calling initSQLStmtData,  comparison name:" + comparisonName + ",task name:" + taskName + ",task owner:" + taskOwner + ",error:" + e.getMessage() + ",exception", e); 
      setDBError(e.getMessage(), pageInfo);
    }
    catch (SAXException e)
    {
      s_log.error("EMSPA:SPIAReportController onCompareDetails SAXException calling initSQLStmtData,  comparison name:" + comparisonName + ",task name:" + taskName + ",task owner:" + taskOwner + ",error:" + e.getMessage() + ",exception", e); 
      setDBError(e.getMessage(), pageInfo);
    }
    catch (IOException e)
    {
      s_log.error("EMSPA:SPIAReportController onCompareDetails IOException calling initSQLStmtData,  comparison name:" + comparisonName + ",task name:" + taskName + ",task owner:" + taskOwner + ",error:" + e.getMessage() + ",exception", e); 
      setValidationError(e.getMessage(), pageInfo);
    }
    catch (ParseException e)
    {
        s_log.error("EMSPA:SPIAReportController onCompareDetails ParseException calling initSQLStmtData,  comparison name:" + comparisonName + ",task name:" + taskName + ",task owner:" + taskOwner + ",error:" + e.getMessage() + ",exception", e); 
      setValidationError(e.getMessage(), pageInfo);
    }
    
    // The five statement-list links are needed on the overall report page.
    setProjectedWorkloadPerformanceURLs(pageInfo);

    //flag the optimizer stats flow for the matching task types
    try {
      // Only the three listed type strings turn on the optimizer statistics flow; any other type
      // leaves the flag unchanged.
      String type = Summary.getOptimizerStatsType(getEMConnection(pageInfo), taskName, taskOwner);        
      if ("optimizer_stats".equals(type) || "oneclick_pending_stats".equals(type) || 
          "oneclck_tuning_stats".equals(type))
          getSPIAReportBean(pageInfo).setOptimizerStatsFlow(true);
          
    } catch (SQLException e) {
       s_log.error("EMSPA:SPIAReportController onCompareDetails encountered SQLException getting optimzer type for, comparison name:" + comparisonName + ",task name:" + taskName + ",task owner:" + taskOwner + ",error:" + e.getMessage() + ",exception", e);
       setDBError(e.getMessage(), pageInfo);
    }
    
    return getDefaultPage(pageInfo);
  }    
  
  /**
   * Sets five statement-list links that differ only in SQLStmtType: 0, 1, 2, 16 and 17, stored
   * under the all, improved, regressed, missing and new attribute names.
   */
  private void setProjectedWorkloadPerformanceURLs(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute(ALL_SQL_STMT_URL, getURL(pageInfo, "showSQLStmts",
        Integer.toString(0)));
    request.setAttribute(IMPROVED_SQL_STMT_URL, getURL(pageInfo, "showSQLStmts",
        Integer.toString(1)));
    request.setAttribute(REGRESSED_SQL_STMT_URL, getURL(pageInfo, "showSQLStmts",
        Integer.toString(2)));
    request.setAttribute(MISSING_SQL_STMT_URL, getURL(pageInfo, "showSQLStmts",
        Integer.toString(16)));
    request.setAttribute(NEW_SQL_STMT_URL, getURL(pageInfo, "showSQLStmts",
        Integer.toString(17)));
  }  
  /**
   * Shows the tuning task form with the cached schedule bean. Cancel and the result link both
   * point back to the overall report.
   */
  private String onScheduleTuningTask(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();      
       String overallReportURL = getURL(pageInfo, "compareDetails");
       request.setAttribute("cancelURL", overallReportURL);

       ScheduleBean schedule = getScheduleBean(pageInfo);          
       request.setAttribute("scheduleBean", schedule);       
       request.setAttribute(REPORT_RESULT_URL, overallReportURL);     
       return SCHEDULE_TUNING_TASK_JSP;       
    }  
    
  /**
   * Shows the plan baseline form. The bean's statement data is reloaded for type 5 so the form
   * lists the statements for that type. Load errors are reported, but the form is still returned.
   */
  private String onCreatePlanBaseline(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       ScheduleBean schedule = getScheduleBean(pageInfo);          
       request.setAttribute("scheduleBean", schedule);       
       SPIAReport report = getSPIAReportBean(pageInfo);
       report.setSQLStmtType(5);
       try
       {
           report.initSQLStmtData();
       }   
       catch (SQLException e)
       {
        s_log.error("EMSPA:SPIAReportController SQLException onCreatePlanBaseline, error:" + e.getMessage() + ",exception:", e); 
        setDBError(e.getMessage(), pageInfo);
       }
       catch (SAXException e)
       {
        s_log.error("EMSPA:SPIAReportController SAXException onCreatePlanBaseline, error:" + e.getMessage() + ",exception:", e); 
        setDBError(e.getMessage(), pageInfo); 
       }
       catch  (IOException e)
       {
        s_log.error("EMSPA:SPIAReportController IOException onCreatePlanBaseline,error:" + e.getMessage() + ",exception:", e); 
        setValidationError(e.getMessage(), pageInfo);
       }
       catch (ParseException e)
       {
        s_log.error("EMSPA:SPIAReportController ParseException onCreatePlanBaseline,error:" + e.getMessage() + ",exception:", e); 
        setValidationError(e.getMessage(), pageInfo);
       }
       return SCHEDULE_PLAN_BASELINE_JSP;       
    } 
  
  /**
   * Handles the plan baseline form submit ("ok" event): binds and checks the schedule, creates the
   * load job, then renders the overall report in the same request.
   */
  private String onDoCreatePlanBaseline(PageInfo pageInfo)
    {      
       HttpServletRequest request = pageInfo.getServletRequest();
       
       SPIAReport report = getSPIAReportBean(pageInfo); 
       Hashtable errors = new Hashtable();
       // Binding errors go into errors; the schedule still holds what was submitted, and
       // onCreatePlanBaseline redisplays it from the same cached bean.
       ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);
               
       ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
                                            request);     
      String jobName = request.getParameter("jobName");
      String jobDesc = request.getParameter("jobDesc");
      if (!errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return onCreatePlanBaseline(pageInfo);
      }
      // Runs only after binding succeeds, so the start date is already converted.
      if (!validateStartDate(schedule, pageInfo))
        return onCreatePlanBaseline(pageInfo);
      try
      {
       // The returned job name replaces the submitted one and is used in the LOAD_MSG
       // confirmation.
       jobName = report.createSQLPlanBaselinFromSTS(getEMConnection(pageInfo), schedule, jobName, jobDesc);
       MessageFormat msgFmt = new MessageFormat(rb.getString("LOAD_MSG"));    
       Object[] args = { jobName };
       String msg = msgFmt.format(args);    
       setInformation(msg, pageInfo);  
      }
      catch (SQLException se)
      {
         s_log.error("EMSPA:SPIAReportController SQLException onDoCreatePlanBaseline,for job:" +jobName +  ",error:" + se.getMessage() + ",exception:", se);        
         setDBError(se.getMessage(), pageInfo);        
      }     
       // Success or failure, the result is shown on the overall report; the information or error
       // attribute set above travels with it.
       return onCompareDetails(pageInfo);       
    }     
    
    /**
     * Handles the tuning task form submit: binds and checks the schedule, schedules the task, then
     * redirects to the overall report.
     */
    private String onDoScheduleTuningTask(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       Hashtable errors = new Hashtable();
       ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);
       // The binding errors are checked before the start date, so the start date is validated
       // only when all fields converted.
       if (!errors.isEmpty())       
       {
           request.setAttribute("errors", errors);     
           return SCHEDULE_TUNING_TASK_JSP;       
       }
       // A past start date redisplays the form with the validation error set inside
       // validateStartDate.
       if (!validateStartDate(schedule, pageInfo))
         return SCHEDULE_TUNING_TASK_JSP;
       SPIAReport report = getSPIAReportBean(pageInfo);   
       String tuningTaskName = request.getParameter(TUNING_TASK_NAME);
       String tuningTaskDescription = request.getParameter(TUNING_TASK_DESCRIPTION);
       
       
       try
       {
         // The returned name replaces the requested one and is what the confirmation message
         // shows.
         tuningTaskName = report.scheduleTuningTask(tuningTaskName, tuningTaskDescription, schedule);
       }
      catch (SQLException e)
      {
         s_log.error("EMSPA:SPIAReportController SQLException  onDoScheduleTuningTask,for task name:" +tuningTaskName +  ",error:" + e.getMessage() + ",exception:", e);        
         //schedule tuning task threw an exception, display error and return
         setDBError(e.getMessage(), pageInfo);        
         // On failure the form is shown again with the error, instead of redirecting.
         return onScheduleTuningTask(pageInfo);
      }          
      //keep the success message in the session for the report page
      ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(),
                                              request);      
      Object[] args = { tuningTaskName };
      String msg = MessageFormat.format(rb.getString("TUNING_TASK_SCHEDULED"), args);
        
      // The message goes into the session instead of the request because the redirect below starts
      // a new request; setRequestAttributes shows it once.
      HttpSession session = request.getSession(true);
      session.setAttribute(SPIA_INFO, msg);        
      
      String url = getURL(pageInfo, "compareDetails");
      // A redirect after the submit keeps a browser reload from scheduling the task a second time.
      setPageForward(pageInfo, new PageForward(url, true));     
      return null;
      
    }    

  /**
   * Loads one statement list. SQLStmtType defaults to 0 when absent; a non-numeric value makes
   * Integer.parseInt throw NumberFormatException, which is not caught here.
   */
  private String onShowSQLStmts(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();      
       String sSQLStmtType = request.getParameter("SQLStmtType");
       int SQLStmtType = (sSQLStmtType == null) ? 0 : Integer.parseInt(sSQLStmtType);
       getSPIAReportBean(pageInfo).setSQLStmtType(SQLStmtType);
       // Types 0 to 2 show the five list links. Types 11 to 14 use a bucket and a min/max range
       // for paging; any other type only sets the type before loading.
       if (SQLStmtType == 0 || SQLStmtType == 1 || SQLStmtType == 2)
           setProjectedWorkloadPerformanceURLs(pageInfo);
       else if (SQLStmtType == 11 || SQLStmtType == 12 || SQLStmtType == 13 || SQLStmtType == 14)
       {
               // Bucket id, min and max are passed to the bean as strings, unparsed; a missing
               // parameter is passed as null.
               String sBucketId = request.getParameter("bucketId");
               getSPIAReportBean(pageInfo).setSelectedBucketId(sBucketId);
               //min and max will be used for paging
               String sMin = request.getParameter("min");
               String sMax = request.getParameter("max");
               getSPIAReportBean(pageInfo).setMin(sMin);
               getSPIAReportBean(pageInfo).setMax(sMax);
       }    

           
       try
       {
           // All four failure kinds are caught, and the statement page is still returned with the
           // error message.
           getSPIAReportBean(pageInfo).initSQLStmtData();
       }   
       catch (SQLException e)
       {
         s_log.error("EMSPA:SPIAReportController SQLException in onShowSQLStmts, during call to getSPIAReportBean ,error:" + e.getMessage() + ",exception:", e); 
         setDBError(e.getMessage(), pageInfo);
       }
       catch (SAXException e)
       {
        s_log.error("EMSPA:SPIAReportController SAXException in onShowSQLStmts, during call to initSQLStmtData,error:" + e.getMessage() + ",exception:", e); 
        setDBError(e.getMessage(), pageInfo); 
       }
       catch  (IOException e)
       {
        s_log.error("EMSPA:SPIAReportController IOException in onShowSQLStmts, during call to initSQLStmtData,error:" + e.getMessage() + ",exception:", e); 
        setValidationError(e.getMessage(), pageInfo);
       }
       catch (ParseException e)
       {
        s_log.error("EMSPA:SPIAReportController ParseException in onShowSQLStmts, during call to initSQLStmtData,error:" + e.getMessage() + ",exception:", e); 
        setValidationError(e.getMessage(), pageInfo);
       }
      
       return SQL_STMTS_JSP;       
    }  
  
  private String onShowErrors(PageInfo pageInfo)
    {
       try
       {
        // Loads the overall result with argument 7 for the errors page; failures are reported the
        // same way as in onShowSQLStmts.
        getSPIAReportBean(pageInfo).initOverallResult(7);
       }   
       catch (SQLException e)
       {
        s_log.error("EMSPA:SPIAReportController SQLException in onShowErrors, during call to initOverallResult,error:" + e.getMessage() + ",exception:", e); 
        setDBError(e.getMessage(), pageInfo);
       }
       catch (SAXException e)
       {
        s_log.error("EMSPA:SPIAReportController SAXException in onShowErrors, during call to initOverallResult,error:" + e.getMessage() + ",exception:", e); 
        setDBError(e.getMessage(), pageInfo); 
       }
       catch  (IOException e)
       {
        s_log.error("EMSPA:SPIAReportController IOException in onShowErrors, during call to initOverallResult,error:" + e.getMessage() + ",exception:", e); 
        setValidationError(e.getMessage(), pageInfo);
       }
       catch (ParseException e)
       {
        s_log.error("EMSPA:SPIAReportController ParseException in onShowErrors, during call to initOverallResult,error:" + e.getMessage() + ",exception:", e); 
        setValidationError(e.getMessage(), pageInfo);
       }
       return ERRORS_JSP;       
    }      
    
    /**
     * Redirects to the SQL detail page with doLoad and the statement, task and comparison
     * parameters copied from the request.
     */
    private String onShowDetail(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String destURL = request.getContextPath() + "/console/database/instance/SPIASqlDetail";                        
        Hashtable props = new Hashtable();  
        props.put("event", "doLoad");               
        String baseURL = URLUtil.getURL(destURL, props);        
        String keys = "target,type,cmeTarget,cmeType,sql_id,objectId,SPIATaskName,SPIATaskOwner,SPIATaskDescription,SPIAComparisonName,SQLStmtType";
        String url = ParamUtil.appendParams(baseURL, keys, request);
        SPIAReport report = getSPIAReportBean(pageInfo);
        
        // Saving the source URL and label in the session lets the report opened after the detail
        // page rebuild the replay source link through setBeanProperties.
        HttpSession session = request.getSession(true);      
        session.setAttribute(SPIA_SOURCE_URL, report.getSourceURL());
        session.setAttribute(SPIA_SOURCE_LABEL, report.getSourceLabel());        

        setPageForward(pageInfo, new PageForward(url, true));                

        return null;
    }
  
    //for the "mail" event
    private String onMail(PageInfo pageInfo)
    {    
       // Prepares the mail form: looks up the SMTP settings to set the sender, then clears the
       // recipient and message.
       HttpServletRequest request = pageInfo.getServletRequest();
       SPIAReport report = getSPIAReportBean(pageInfo);               
       ArrayList smtpData = new ArrayList();
       String result = ReportUtils.onCheckSmtp(request, smtpData);
       
       // Success is found by searching the result text for "succeed"; a null or other result
       // counts as failure.
       if (result != null && result.indexOf("succeed") != -1)
       {
         // Pulls the sender from the text between the smtpUser markers. For
         // "...<smtpUser>joe</smtpUser>...", i points at the s after '<', i + 9 skips the 8-letter
         // name and '>', and j - 1 drops the '<' before '/', giving "joe".
         int i = result.indexOf("smtpUser");
         int j = result.indexOf("/smtpUser");

         // When the markers are absent, the sender is taken from the fourth element filled into
         // smtpData by onCheckSmtp.
         if (i != -1 && j != -1)      
           report.setFrom(result.substring(i + 9, j - 1));
         else      
           report.setFrom((String) smtpData.get(3));    
       }
       else
       {
         // Without SMTP settings the sender is blanked and PARAM_NOT_SET is shown; onSend then
         // rejects the empty sender.
         report.setFrom("");

         ResourceBundle rb =
           ResourceBundle.getBundle(SqlMonitorMsg.class.getName(),
                                    request.getLocale());
         setValidationError(rb.getString("PARAM_NOT_SET"), pageInfo);     
       }           
            
       // Recipient and message start empty each time the mail form opens.
       report.setTo("");
       report.setMsg("");
       
       return MAIL_JSP;
    }      
    
    //for the "send" event from MAIL_JSP page  
    private String onSend(PageInfo pageInfo)
    {     
       // Sends the report by mail. The recipient and sender must be non-empty, otherwise the form
       // is shown again with a message.
       HttpServletRequest request = pageInfo.getServletRequest();    
       SPIAReport report = getSPIAReportBean(pageInfo);
       ResourceBundle SPIArb =  ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
       if (report.getTo()==null || report.getTo().length()==0)       
       {
         setValidationError(SPIArb.getString("ENTER_TO"), pageInfo);
         return MAIL_JSP;            
       }     
          
       if (report.getFrom()==null || report.getFrom().length()==0)       
       {
         setValidationError(SPIArb.getString("ENTER_FROM"), pageInfo); 
         return MAIL_JSP;            
       }     
     
       // The mail content is built only after both checks pass.
       ArrayList mailData = composeMailData(pageInfo);
       
       String result = ReportUtils.onSendMail(request, mailData);
        
       // As in onMail, success means the result contains "succeed". On failure the result text is
       // appended on a new line after MAIL_FAILED.
       if (result!=null && result.indexOf("succeed")!=-1)
       { 
         return MAIL_JSP_2;
       }
       else
       {
         ResourceBundle rb =ResourceBundle.getBundle(SqlMonitorMsg.class.getName(), request.getLocale());
         setValidationError(rb.getString("MAIL_FAILED") + "\n"+result, pageInfo);
         return MAIL_JSP;     
       } 
    }
    
    private ArrayList composeMailData(PageInfo pageInfo)
    {
       // Builds the mail parts in order: subject, attachment content, attachment file name.
       // onSendMail receives this list.
       HttpServletRequest request = pageInfo.getServletRequest(); 
       ResourceBundle rb =  ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
       ArrayList mailData = new ArrayList(4);
       
       String taskName = request.getParameter("SPIATaskName");
       String taskOwner = request.getParameter("SPIATaskOwner");
       String subject = null;
       MessageFormat mf = new MessageFormat(rb.getString("MAIL_SUBJECT"));
       // The subject pattern gets "owner.task", for example "SCOTT.T1".
       String [] s = {taskOwner + "." + taskName };
       subject = mf.format(s);
       mailData.add(subject);             
 
       // The attachment stays "" if the active report cannot be read; the mail is still assembled
       // and an error is set.
       String attData = "";
       try
       {
        attData = getSPIAReportBean(pageInfo).getActiveReport();
       }
       catch (SQLException e)
       {
         s_log.error("EMSPA:SPIAReportController SQLException in composeMailData during call to getSPIAReportBean,for task owner:" + taskOwner + ",taskName:" + taskName + ",error:" + e.getMessage() + ",exception:", e); 
         setDBError(e.getMessage(), pageInfo);
       }
       mailData.add(attData);
       
       
       // For owner SCOTT and task T1 the file name is SPA_Report_SCOTT_T1.html, the same pattern
       // handleSaveToFile uses.
       String filename = "SPA_Report_"+taskOwner+"_"+taskName+".html";
       mailData.add(filename);
       
       return mailData;     
    }

    protected Object getSourceObject(PageInfo pageInfo, String source)
    {
        // Gives the table framework a data source for sorting and paging; only the errors table
        // has one, and any other source gives null.
        SPIAReport report = getSPIAReportBean(pageInfo);
        if (ERRORS_TABLE.equals(source))
          return report.getErrorTableUIDataSource();
        else
          return null;
    }

   protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
   {
    // The form is submitted before sorting so the bean holds the current form values when the sort
    // runs.
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    // Sorting the errors table stays on the errors page; any other source returns to the overall
    // report.
    if (source != null && source.equals(ERRORS_TABLE))
    {
      return ERRORS_JSP;
    }
    return getDefaultPage(pageInfo);
   }
   
   protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
   {
    // Same order as handleSort: form values are applied before paging. The statement list and
    // errors table return to their own pages.
    onSubmitForm(pageInfo);
    onGoto(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source != null && source.equals("sqlStmt"))   
      return SQL_STMTS_JSP;
    else if (source != null && source.equals(ERRORS_TABLE))
      return ERRORS_JSP;
    return getDefaultPage(pageInfo);
   }  
   
   /**
    * Paging for the statement list is done here; errors-table paging is passed to the base class.
    * Other sources do nothing.
    */
   protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String source = request.getParameter("source");
        if (source != null && source.equals("sqlStmt") )
        {
             String value = request.getParameter("value");
             // A missing value starts at 1. A non-numeric value is logged, and start keeps its
             // initial value of 1.
             if (value == null)
               value = "1";
             int start = 1;
             try
             {
               start = Integer.parseInt(value);
             }
             catch (NumberFormatException e)
             {
                s_log.error("EMSPA:SPIAReportController NumberFormatException in onGoto while parsing value:" +value +  ",proceeding with a start value of:" + start); 
             }

            SPIAReport report = getSPIAReportBean(pageInfo);
            report.setSQLStmtValue(start);
            String sSQLStmtType = request.getParameter("SQLStmtType");
            // A non-numeric SQLStmtType makes Integer.parseInt throw NumberFormatException. Types
            // 0 to 2 need the five list links, as in onShowSQLStmts.
            int SQLStmtType = (sSQLStmtType == null) ? 0 : Integer.parseInt(sSQLStmtType);
            if (SQLStmtType == 0 || SQLStmtType == 1 || SQLStmtType == 2)
                setProjectedWorkloadPerformanceURLs(pageInfo);  
        }
       else if (source != null && source.equals(ERRORS_TABLE))
        {
             super.onGoto(pageInfo);
        }
   }

  // event handler  
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {       
    // Maps each event to its handler; a null result means the handler set a redirect. Unknown
    // events show the overall report page.
    if ("view_result".equals(event))
      return onViewResult(pageInfo);   
    else if ("compareDetails".equals(event))
    {         
      return onCompareDetails(pageInfo);
    }    
    else if (SCHEDULE_TUNING_TASK.equals(event))
    {          
      return onScheduleTuningTask(pageInfo);       
    }
    else if (CANCEL.equals(event))
    {
     // Cancel from a schedule form rebuilds the overall report in the same request instead of
     // redirecting.
     return onCompareDetails(pageInfo);   
    }
    else if (OK.equals(event))
    {          
      // "ok" is the plan baseline form's submit event.
      return onDoCreatePlanBaseline(pageInfo);     
    }
    else if (CREATE_PLAN_BASELINE.equals(event))
    {          
      return onCreatePlanBaseline(pageInfo);     
    }
    else if (DO_SCHEDULE_TUNING_TASK.equals(event))
    {          
      return onDoScheduleTuningTask(pageInfo);
    }
    else if ("showSQLStmts".equals(event))
    {          
      return onShowSQLStmts(pageInfo);     
    }    
    else if ("showErrors".equals(event))
    {          
      return onShowErrors(pageInfo);     
    }     
    else if ("mail".equals(event))
      return onMail(pageInfo);   
    else if ("send".equals(event))
    {
      // The submitted form is applied to the bean first, because onSend reads the recipient and
      // sender from the bean.
      onSubmitForm(pageInfo);
      return onSend(pageInfo);     
    }  
    else if ("showDetail".equals(event))
        return onShowDetail(pageInfo);         
    // Reached for unknown or null events; the page is rendered without any report data loaded by
    // this method.
    return getDefaultPage(pageInfo);    
  }          
  
    public PageForward handleRequest(
      String pageName,
      Map subcontext,
      Map values,
      ServletContext app,
      HttpServletRequest request,
      HttpServletResponse response)
      throws IOException, ServletException
    {           
        // Save-to-file and STS creation are handled before the base class's request processing;
        // each builds its own PageInfo and returns a forward directly.
        String event = request.getParameter("event");     
        if ("saveToFile".equals(event))
        { 
          return handleSaveToFile(pageName, subcontext, values, app, request, response);         
        }
        else if (CREATE_STS.equals(event))
        {           
          return handleCreateSTS(pageName, subcontext, values, app, request, response); 
        }
        else
          return super.handleRequest(pageName, subcontext, values, app, request, response);              
    }     
    
  private PageForward handleCreateSTS(
      String pageName,
      Map subcontext,
      Map values,
      ServletContext app,
      HttpServletRequest request,
      HttpServletResponse response)
  {

      // Redirects to the page that creates a SQL tuning set from this comparison, passing the
      // task, comparison and original set identifiers.
      s_log.debug("Enter handleCreateSTS");

      PageInfo pageInfo = new PageInfo(pageName, subcontext, values, app, request, response);
      SPIAReport spaReport =  getSPIAReportBean(pageInfo);

      String spaOwner = spaReport.getAnalysisOwner();
      String spaName =  spaReport.getAnalysisName();
      String spaComparisonName = spaReport.getComparisonName();
      // The set name is passed through BeanUtils.prepForSQL before going into the URL; the owner
      // is passed as read.
      String origStsName = BeanUtils.prepForSQL(spaReport.getSqlSetFromReport().getName());
      String stsOwner = spaReport.getSqlSetFromReport().getOwner();

      Hashtable props = new Hashtable();
      String target = request.getParameter("target");
      String type = request.getParameter("type");

      // In a PDB/CDB configuration, forward to the PDB target of interest,
      // taken from the request or from the current container
      if(isPDB())
        {
          // An explicit cmeTarget parameter takes priority; otherwise the session's current
          // container for this target is used. If neither gives a name, the request's target and
          // type are kept.
          String pdbName = request.getParameter("cmeTarget");
          if(pdbName == null)
            {
              PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession());
              PluggableDB curPDB = pdbCache.getCurrentContainer(target, type);
              if(curPDB != null) {
                 pdbName = curPDB.getTargetName();
              }
            }

          if(pdbName != null)
            {
              // The forward then addresses the pluggable database itself, with type "oracle_pdb".
              target = pdbName;
              type = "oracle_pdb";
            }
        }      
      
      props.put("target", target);
      props.put("type", type);      
      props.put("spaName", spaName);
      props.put("spaOwner", spaOwner);
      props.put("spaComparisonName", spaComparisonName);
      props.put("stsOwner", stsOwner);    
      props.put("origStsName", origStsName);
      // The target and type in props are the final values after the container check, so the create
      // page opens on the resolved target.
      String url = URLUtil.getURL(request.getContextPath() + "/faces/db-spa-oneClick-create-sts", props, null, true);

      s_log.debug("Exit handleCreateSTS. The url is " + url);

      return new PageForward(url, true);
  }     


  private PageForward handleSaveToFile(
      String pageName,
      Map subcontext,
      Map values,
      ServletContext app,
      HttpServletRequest request,
      HttpServletResponse response)
  {
      // Builds the downloadable HTML report. If reading it fails, an empty report is passed on and
      // the error is set on the request.
      PageInfo pageInfo = new PageInfo(pageName, subcontext, values, app, request, response);

      //Code to get HTML Data
      SPIAReport report = getSPIAReportBean(pageInfo);
      String activeReport = "";
      String taskName = request.getParameter("SPIATaskName");
      String taskOwner = request.getParameter("SPIATaskOwner");
      try
      {     
        activeReport = report.getActiveReport();
      }
      catch (SQLException e)
      {
        s_log.error("EMSPA:SPIAReportController SQLException in handleSaveToFile during getActiveReport for task:" +taskName +  ",owner" + taskOwner + ",error:" + e.getMessage() + ",exception:", e); 
        setDBError(e.getMessage(), pageInfo);
      }
      // The file name follows the same SPA_Report_owner_task.html pattern as the mail attachment.
      // It is run through CheckUtil.validateHTTPHeaderValue before it reaches
      // handleSaveToFileHelper.
      return handleSaveToFileHelper(
          CheckUtil.validateHTTPHeaderValue("SPA_Report_" + taskOwner + "_" + taskName + ".html"),
          activeReport,
          pageName,
          subcontext,
          values,
          app,
          request,
          response);
  }  
  /**
   * One logger shared by all instances and handlers, under the "em.db.perf.spia" category; its
   * error messages carry the task identifiers for tracing.
   */
  private static Log4jLogger s_log = Log4jLogger.getLogger("em.db.perf.spia");  
}

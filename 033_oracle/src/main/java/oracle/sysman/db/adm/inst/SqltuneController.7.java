package oracle.sysman.db.adm.inst;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

public class SqltuneController extends BaseController
{
  private static String PROCESS_JSP = "/database/instance/sqltune/process.jsp";
  private static String LINKS_JSP = "/database/instance/sqltune/advisorLinks.jsp";
  protected static String RESULTS_OVERVIEW_JSP = "/database/instance/sqltune/result.jsp";
  protected static String MANUAL_RESULTS_SUMMARY_JSP = "/database/instance/autosta/manulSummary";
  protected static String AUTO_RESULTS_SUMMARY_JSP = "/database/instance/autosta/summary";
  protected static String RESULTS_DETAILS_JSP = "/database/instance/autosta/details";
  private static String STS_TUNING_OPTIONS_JSP = "/database/instance/sqltune/options.jsp";
  protected static String STMT_RESULTS_JSP = "/database/instance/sqltune/stmtresult.jsp";
  protected static String STMT_RESULTS_TABLE_JSP = "/database/instance/sqltune/stmtresultTable.jsp";
  protected static String INDEX_RECOM_JSP = "/database/instance/sqltune/indexRecomm.jsp";
  protected static String STATISTICS_RECOM_JSP = "/database/instance/sqltune/statRecomm.jsp";
  protected static String SQL_PLAN_JSP = "/database/instance/sqltune/sqlPlan.jsp";
  private static String ALTERNATIVE_JSP = "/database/instance/sqltune/alternative.jsp";
  protected static String COMPARE_SQL_PLANS_JSP = "/database/instance/sqltune/compareSqlPlans.jsp";
  private static String ADVISORS_DEST = "/console/database/instance/advisorTasks?event=sqlAdvisors";
  private static String SQLTUNE_DEST = "/console/database/instance/sqltune";

  /**
   * Constructs the navigator path for the SQL Tuning Advisor pages
   *
   * @param pageInfo The page information
   * @return links The navigation path
   */
  public Link[] getNavigatorPathPre112(PageInfo pageInfo)
  {
    // the registered default destination
    String sqlTuneDest = getAutoSqlTuneDest();
    // For 10G use the 10G style manual sqlTuneDest
    boolean is10 = !(getEMConnection(pageInfo)).isVersionEqualOrHigher("11.1");
    // Any connection older than 11.1 gets the manual destination instead of the registered
    // automatic one.
    if (is10)
      sqlTuneDest = getSqlTuneDest();
    HttpServletRequest request = pageInfo.getServletRequest();

    // get the Resource Bundle
    ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle dbRb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    // newPage may be null; the equals checks below are written constant-first and the startsWith
    // branches test for null, so a null page just gets the target links.
    String newPage = (String)request.getAttribute("newPage");
    Vector links = new Vector();
    // if the page is the guide process page, don't show the navigation links
    if (PROCESS_JSP.equals(newPage))
      return null;
    // This builds the link path to Advisor Central instead of the
    // particular advisors when it is in the context of the Advisor Central,
    // for example from the List of LINKS
    if (LINKS_JSP.equals(newPage) || STS_TUNING_OPTIONS_JSP.equals(newPage))
    {
      // This is to show the exact page number from where the SQL tune adv is
      // invoked
      String pageNum = request.getParameter("dbPageNum");
      int dbPageNum = 1;
      if (pageNum != null)
      {
        try
        {
          // A non-numeric dbPageNum falls back to page 1, the same as a missing one.
          dbPageNum = Integer.parseInt(pageNum);
        }
        catch (NumberFormatException nfe)
        {
          dbPageNum = 1;
        }
      }
      // fall back to the first page when out of range
      if (dbPageNum < 1 || dbPageNum > 4)
        dbPageNum = 1;
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, dbPageNum);
      String advisorCentralURL = request.getContextPath()
          + "/console/database/instance/advisorTasks?event=reload";
      advisorCentralURL = ParamUtil.appendParams(advisorCentralURL,
          "target,type,cmeTarget,cmeType,dbPageNum", request);
      // The Advisor Central link is added only when appendParams returns a URL; the results
      // branches below add it without that check.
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
      // Now show only the target links
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    // Directly top SQL Results summary page , this will display
    // all the sub links
    if (((is10 && (RESULTS_OVERVIEW_JSP.equals(newPage))) || // 10G Results
        RESULTS_DETAILS_JSP.equals(newPage) ||
        AUTO_RESULTS_SUMMARY_JSP.equals(newPage) ||
        RESULTS_OVERVIEW_JSP.equals(newPage) ||
        MANUAL_RESULTS_SUMMARY_JSP.equals(newPage)
        ))
    {
      Link tmplink = new Link();
      tmplink.setName("advisoryCentral");
      String advCentralUrl = request.getContextPath() +
          "/console/database/instance/advisorTasks?event=reload";
      advCentralUrl = ParamUtil.appendParams(advCentralUrl,
          "target,type,cmeTarget,cmeType,dbPageNum", request);
      tmplink.setDestination(advCentralUrl);
      tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
      links.addElement(tmplink);
      String taskName = request.getParameter("taskName");
      String taskUser = request.getParameter("taskUser");
      // Only when the request carries no usable task name is the statement results bean consulted;
      // if loading it throws, the error is logged and taskName and taskUser stay null or empty,
      // producing a breadcrumb whose text ends in "null".
      if ((taskName == null) || "".equals(taskName))
      {
        try
        {
          // The bean lookup may throw either exception; both are logged and the path is still
          // built from whatever values were obtained.
          StatementResults stmtResults = getStatementResultsBean(pageInfo);
          taskName = stmtResults.getTaskName();
          taskUser = stmtResults.getTaskOwner();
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
      String taskID = request.getParameter("task_id");
      // First link to the summary Page
      String viewSummaryURL = request.getRequestURI() + "?event=viewSummary&task_id=" +
          encodeParam(taskID) + "&taskName=" + encodeParam(taskName) +
          "&taskUser=" + encodeParam(taskUser);
      viewSummaryURL = ParamUtil.appendParams(viewSummaryURL,
          "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", request);
      Link tmpLink = new Link();
      tmpLink.setName(taskName);
      tmpLink.setDestination(viewSummaryURL);
      tmpLink.setText(rb.getString("RST_PAGE_HEADER") + taskName);
      links.addElement(tmpLink);
      if (RESULTS_DETAILS_JSP.equals(newPage))
      {
        tmpLink = new Link();
        tmpLink.setName(taskName);
        // A trailing entry with empty destination and text marks the details page itself as the
        // last crumb after the summary link.
        tmpLink.setDestination("");
        tmpLink.setText("");
        links.addElement(tmpLink);
      }
    }
    else if (newPage != null &&
        (newPage.startsWith(STMT_RESULTS_JSP) ||
            newPage.startsWith(STMT_RESULTS_TABLE_JSP)))
    {
      // If loading the bean fails, the Advisor Central link added first is kept and the rest of
      // the path is dropped, since the remaining statements are skipped.
      try
      {
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        String advCentralUrl = request.getContextPath() +
            "/console/database/instance/advisorTasks?event=reload";
        advCentralUrl = ParamUtil.appendParams(advCentralUrl,
            "target,type,cmeTarget,cmeType,dbPageNum", request);
        tmplink.setDestination(advCentralUrl);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        // The loaded results are cached under "sresultObj" so the page being rendered can reuse
        // the same object.
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        String taskName = stmtResults.getTaskName();
        int taskId = stmtResults.getTaskId();
        // Unlike the summary link built with encodeParam, the task name and owner here are
        // concatenated as they stand, so characters such as '&' or spaces in them pass into the
        // URL unchanged.
        String viewTaskURL = request.getRequestURI() + "?event=view_result&task_id=" + taskId +
            "&taskName=" + taskName + "&taskUser=" + stmtResults.getTaskOwner() +
            "&_em.noNav=true";
        viewTaskURL = ParamUtil.appendParams(viewTaskURL,
            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
            request);
        Link tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination(viewTaskURL);
        tmpLink.setText(rb.getString("RST_PAGE_HEADER") + taskName);
        links.addElement(tmpLink);
        tmpLink = new Link();
        String linkName = "Recommendations";
        tmpLink.setName(linkName);
        tmpLink.setText(rb.getString("SRT_PAGE_HEADER") + stmtResults.getSignature());
        // This last crumb has no destination because it names the page currently shown.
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
    else if (newPage != null &&
        (newPage.startsWith(INDEX_RECOM_JSP) ||
            newPage.startsWith(STATISTICS_RECOM_JSP) ||
            newPage.startsWith(SQL_PLAN_JSP) ||
            newPage.startsWith(ALTERNATIVE_JSP) ||
            newPage.startsWith(COMPARE_SQL_PLANS_JSP)
        ))
    {
      try
      {
        Link tmplink = new Link();
        tmplink.setName("advisoryCentral");
        String advCentralUrl = request.getContextPath() +
            "/console/database/instance/advisorTasks?event=reload";
        advCentralUrl = ParamUtil.appendParams(advCentralUrl,
            "target,type,cmeTarget,cmeType,dbPageNum", request);
        tmplink.setDestination(advCentralUrl);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        String taskName = stmtResults.getTaskName();
        int taskId = stmtResults.getTaskId();
        String viewTaskURL = request.getRequestURI() + "?event=view_result&task_id=" + taskId +
            "&taskName=" + taskName + "&taskUser=" + stmtResults.getTaskOwner() +
            "&_em.noNav=true";
        viewTaskURL = ParamUtil.appendParams(viewTaskURL,
            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
            request);
        Link tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination(viewTaskURL);
        tmpLink.setText(rb.getString("RST_PAGE_HEADER") + taskName);
        links.addElement(tmpLink);
        tmpLink = new Link();
        String linkName = "Recommendations";
        tmpLink.setName(linkName);
        String viewStmtResURL = request.getContextPath() + SQLTUNE_DEST + "?event=viewRecomm" +
            "&task_id=" + stmtResults.getTaskId() + "&objectId=" + stmtResults.getObjectId() +
            "&taskName=" + stmtResults.getTaskName() + "&execID=" + stmtResults.getAdvisorexecId() +
            "&taskUser=" + stmtResults.getTaskOwner();
        viewStmtResURL = ParamUtil.appendParams(viewStmtResURL,
            "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
            request);
        tmpLink.setDestination(viewStmtResURL);
        tmpLink.setText(rb.getString("SRT_PAGE_HEADER") + stmtResults.getSignature());
        links.addElement(tmpLink);
        tmpLink = new Link();
        linkName = "createIndex";
        tmpLink.setName(linkName);
        // Checked again inside the branch because the plan comparison page shows a fixed heading,
        // while the other recommendation pages take their heading from the request attribute
        // "header"; if that attribute is absent the crumb has no text.
        if (newPage.startsWith(COMPARE_SQL_PLANS_JSP))
          tmpLink.setText(rb.getString("SRT_NEW_EXPLAIN_PLAN"));
        else
        {
          String header = (String)request.getAttribute("header");
          if (header != null)
            tmpLink.setText(header);
        }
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
    else if (STS_TUNING_OPTIONS_JSP.equals(newPage))
    {
      String sqlAdvisorsURL = request.getContextPath() + ADVISORS_DEST;
      sqlAdvisorsURL = AdvisorTasksController.appendAdvisoryCentralToURL(pageInfo, sqlAdvisorsURL);
      sqlAdvisorsURL = ParamUtil.appendParams(sqlAdvisorsURL,
          "target,type,cmeTarget,cmeType,dbPageNum",
          request);
      if (sqlAdvisorsURL != null)
      {
        Link tmplink = new Link();
        tmplink.setName("SQL ADVISORS");
        tmplink.setDestination(sqlAdvisorsURL);
        tmplink.setText(dbRb.getString("SQL_ADVISORS"));
        links.addElement(tmplink);
      }
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo,
          links, rb.getString("OPT_PAGE_HEADER"));
    }
    else if (LINKS_JSP.equals(newPage))
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo,
          links, rb.getString("SQL_TUNING_ADVISOR_LINKS_PG"));
    // The Vector is copied into an array of exactly its size, so an empty path gives a zero-length
    // array rather than null.
    Link[] path = new Link[ links.size() ];
    links.copyInto(path);
    return path;
  }

  private static String encodeParam(String value)
  {
    // String.valueOf turns a null parameter into the four-character text "null", so a missing
    // task_id or taskName still yields a parameter in the URL rather than an empty one.
    String s = String.valueOf(value);
    try
    {
      // UTF-8 is a charset every Java runtime must support, so the fallback below that returns the
      // unencoded text is not reached in practice.
      return URLEncoder.encode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException uee)
    {
      return s;
    }
  }
}

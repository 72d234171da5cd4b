package oracle.sysman.db.adm.inst;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningResults;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

public class SqltuneController extends BaseController
{

  private static String LINKS_JSP = "/database/instance/sqltune/advisorLinks.jsp";
  protected static String RESULTS_OVERVIEW_JSP = "/database/instance/sqltune/result.jsp";
  private static String STS_TUNING_OPTIONS_JSP = "/database/instance/sqltune/options.jsp";
  private static String ORIG_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/origSqlPlanFrame.jsp";
  private static String NEW_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/newSqlPlanFrame.jsp";
  protected static String COMPARE_SQL_PLANS_JSP = "/database/instance/sqltune/compareSqlPlans.jsp";

  static final Log4jLogger s_log = Log4jLogger.getInstance(SqltuneController.class);

  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    String header = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = pageInfo.getFileName();
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    // Any failure while building the header is logged and swallowed, so the page still renders
    // with whatever header was set so far, which may be the empty string.
    try
    {
      // The three plan pages share one header; the bean is cached under "sresultObj" before
      // formatting so those pages can read the same StatementResults without fetching it again.
      if (COMPARE_SQL_PLANS_JSP.equals(newPage) || NEW_SQL_PLAN_FRAME_JSP.equals(newPage)
          || ORIG_SQL_PLAN_FRAME_JSP.equals(newPage))
      {
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        Object[] args = {stmtResults.getTaskName(), stmtResults.getSignature()};
        header = MessageFormat.format(rb.getString("SRT_EXPLAIN_PLANS_TITLE"), args);
      }
      else if (RESULTS_OVERVIEW_JSP.equals(newPage))
      {
        TuningResults result = getTuningResultsBean(pageInfo);
        String taskName = result.getTaskName();
        // The task name is appended directly after the bundle text, so any separator must be part
        // of the message itself.
        header = rb.getString("RST_PAGE_HEADER") + taskName;
      }
      else if (STS_TUNING_OPTIONS_JSP.equals(newPage))
      {
        header = rb.getString("OPT_PAGE_HEADER");
      }
      else if (LINKS_JSP.equals(newPage))
      {
        header = rb.getString("SQL_TUNING_ADVISOR_LINKS_PG");
      }
      else
      {
        // Pages not listed here take their header from the "header" request attribute, which may
        // be null if nothing set it.
        header = (String) request.getAttribute("header");
      }
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    return header;
  }

  /**
   * Writes the full stack trace as one error entry; the trace is built even when error logging is
   * disabled, and only the write is skipped.
   */
  private final static void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    ExceptionLogger log = new ExceptionLogger(s_log);

    if (log.isErrorEnabled())
    {
      s_log.error(stack.toString());
    }
  } // logStackTrace

  /**
   * Fills request attributes that the plan display reads for one plan type; isOriginal picks the
   * summary title and whether the original-plan icon shows.
   */
  protected void setExecutionPlanAttributes(HttpServletRequest request, StatementResults stmtResults, String planType,
      boolean isOriginal)
  {
    // no plan attributes are set for the alternative plan
    if ("newAlternativePlan".equals(planType))
    {
      return;
    }
    request.setAttribute("execPlanSummary", NLSUtil.getBundle(SQLMsg.class.getName(), request).getString(
        isOriginal ? "ORIGINAL_EXPLAIN_PLAN" : "SRT_NEW_EXPLAIN_PLAN"));

    request.setAttribute("execPlanColHeaderData", stmtResults.getColumnHeaderData(planType));
    request.setAttribute("execPlanColFormatData", stmtResults.getColumnFormats(planType));
    // A failure to build the tree data leaves "execPlanTreeData" unset while the column and
    // display settings below are still applied.
    try
    {
      request.setAttribute("execPlanTreeData", stmtResults.getTreeData(planType));
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    // Output Panel Configs
    request.setAttribute("execPlanShowStepID", Boolean.TRUE);
    request.setAttribute("execPlanShowObj", Boolean.TRUE);
    request.setAttribute("execPlanShowObjType", Boolean.TRUE);
    // Whether the object-node column shows depends on the plan type, unlike the fixed flags around
    // it.
    request.setAttribute("execPlanShowObjNode", stmtResults.getShowObjectNode(planType));
    request.setAttribute("execPlanShowOrder", Boolean.TRUE);
    request.setAttribute("execPlanShowCard", Boolean.TRUE);
    request.setAttribute("execPlanShowBytes", Boolean.TRUE);
    request.setAttribute("execPlanShowOrigIcon", isOriginal ? Boolean.TRUE : Boolean.FALSE);
    request.setAttribute("execPlanShowTempSpace", Boolean.FALSE);
    request.setAttribute("execPlanShowCost", Boolean.TRUE);
    request.setAttribute("execPlanShowPctCpuCost", Boolean.FALSE);
    request.setAttribute("execPlanShowTime", Boolean.TRUE);
    request.setAttribute("execPlanShowCPUCost", Boolean.TRUE);
    request.setAttribute("execPlanShowIOCost", Boolean.TRUE);

    // Predicate, partition and parallel-query columns are always hidden for these plans.
    request.setAttribute("execPlanShowAccessPredicates", Boolean.FALSE);
    request.setAttribute("execPlanShowPStart", Boolean.FALSE);
    request.setAttribute("execPlanShowPStop", Boolean.FALSE);
    request.setAttribute("execPlanShowTq", Boolean.FALSE);
    request.setAttribute("execPlanShowInOut", Boolean.FALSE);
    request.setAttribute("execPlanShowPqDist", Boolean.FALSE);
    request.setAttribute("execPlanShowQbnOa", Boolean.FALSE);
    request.setAttribute("execPlanShowPredicate", Boolean.FALSE);
    request.setAttribute("execPlanShowFilter", Boolean.FALSE);
    request.setAttribute("execPlanShowProjection", Boolean.FALSE);
  } // setExecutionPlanAttributes

}

package oracle.sysman.db.adm.inst;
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
  private static String PROCESS_JSP                 = "/database/instance/sqltune/process.jsp";
  private static String LINKS_JSP                   = "/database/instance/sqltune/advisorLinks.jsp";
  protected static String RESULTS_OVERVIEW_JSP      = "/database/instance/sqltune/result.jsp";
  protected static String MANUAL_RESULTS_SUMMARY_JSP = "/database/instance/autosta/manulSummary";
  protected static String AUTO_RESULTS_SUMMARY_JSP   = "/database/instance/autosta/summary";
  protected static String RESULTS_DETAILS_JSP       = "/database/instance/autosta/details";
  private static String STS_TUNING_OPTIONS_JSP      = "/database/instance/sqltune/options.jsp";
  protected static String STMT_RESULTS_JSP          = "/database/instance/sqltune/stmtresult.jsp";
  protected static String STMT_RESULTS_TABLE_JSP    = "/database/instance/sqltune/stmtresultTable.jsp";
  protected static String INDEX_RECOM_JSP           = "/database/instance/sqltune/indexRecomm.jsp";
  protected static String STATISTICS_RECOM_JSP      = "/database/instance/sqltune/statRecomm.jsp";
  protected static String SQL_PLAN_JSP              = "/database/instance/sqltune/sqlPlan.jsp";
  private static String ALTERNATIVE_JSP             = "/database/instance/sqltune/alternative.jsp";
  private static String PQRECOMMEND_JSP             = "/database/instance/sqltune/pqrecommendation.jsp";
  protected static String COMPARE_SQL_PLANS_JSP     = "/database/instance/sqltune/compareSqlPlans.jsp";
  private static String SQLTUNE_DEST                = "/console/database/instance/sqltune";

  /**
   * Gets the value of the parameter. Can handle overridden parameter 
   * in either the getParameter or getAttribute methods of the HttpServletRequest.
   *
   * @param request input parameters
   * @param name name of the parameter to retrieve
   * @return String value of the named parameter.
   */
  public String getParameterByName( HttpServletRequest request, String name ) 
  {
    // A request parameter wins over a request attribute of the same name; the attribute is read
    // only when the parameter is absent.
    String value = request.getParameter( name );
    if (value == null )
    {
      value = (String)request.getAttribute( name );
    }
    return value;
  }

  /**
  * Returns the navigator path, determined by event and page.
  *
  * @param pageInfo container with information about current request.
  * @return navigator path - an array of Links.
  */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Connections below 11.2 get their path from getNavigatorPathPre112, so every later 11.2 check
    // in this method is always true here; the pre-11.2 branches below never run through this
    // entry.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
      return getNavigatorPathPre112(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    // This result is unused; only the AdvisorTasksMsg and SQLMsg bundles are read below.
    NLSUtil.getBundle(DBMsg.class.getName(), request);
    String newPage = (String) request.getAttribute("newPage");
 
    Vector links = new Vector();
    Link tmplink = null;
    // by default process.jsp does not have navigation
    if (PROCESS_JSP.equals(newPage))
    {
      // The process page shows no breadcrumbs, so null is returned rather than an empty array.
      return null;
    }
    else if (LINKS_JSP.equals(newPage)||STS_TUNING_OPTIONS_JSP.equals(newPage) )
    {
      // dbPageNum outside 1 to 4 falls back to 1; a non-numeric value throws
      // NumberFormatException.
      String pageNum = request.getParameter("dbPageNum");
      int dbPageNum = 1;
      if (pageNum != null) dbPageNum = Integer.parseInt (pageNum);
      if ((dbPageNum <1) || (dbPageNum >4)) dbPageNum = 1;
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, dbPageNum); 

      String advisorCentralURL = ParamUtil.appendParams(request.getContextPath() +
        "/console/database/instance/advisorTasks?event=reload",
        "target,type,cmeTarget,cmeType,dbPageNum",
        request);
      // The Advisor Central crumb is added only when a URL is built; the results branch below adds
      // it without that check.
      if (advisorCentralURL != null)
      {
        tmplink = new Link();
        tmplink.setName("advisoryCentral");
        tmplink.setDestination(advisorCentralURL);
        tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
        links.addElement(tmplink);
      }
    }
    else
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    
    if( RESULTS_DETAILS_JSP.equals(newPage) ||
        AUTO_RESULTS_SUMMARY_JSP.equals(newPage)||
        MANUAL_RESULTS_SUMMARY_JSP.equals(newPage)||
        STATISTICS_RECOM_JSP.equals(newPage)||
        INDEX_RECOM_JSP.equals(newPage)||
        PQRECOMMEND_JSP.equals(newPage)||
        RESULTS_OVERVIEW_JSP.equals(newPage)||
        (newPage != null && 
           (newPage.startsWith(STMT_RESULTS_JSP) ||
            newPage.startsWith(STMT_RESULTS_TABLE_JSP) || 
            newPage.startsWith(STATISTICS_RECOM_JSP)||
            newPage.startsWith(SQL_PLAN_JSP)||
            newPage.startsWith(ALTERNATIVE_JSP) ||
            newPage.startsWith(COMPARE_SQL_PLANS_JSP)
           )
        )
       )
    {
	    tmplink = new Link();
	    tmplink.setName("advisoryCentral");
      String advCentralUrl = ParamUtil.appendParams(request.getContextPath()+"/console/database/instance/advisorTasks?event=reload",
                                                   "target,type,cmeTarget,cmeType,dbPageNum",
                                                   request);
	    tmplink.setDestination(advCentralUrl);
	    tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
	    links.addElement(tmplink);
      String taskName = getParameterByName(request, "taskName");
      String taskUser = getParameterByName(request, "taskUser");
      String taskID = getParameterByName(request, "task_id");
      String taskURL = null;
      // With no task id the breadcrumb falls back to the automatic task owned by SYS with id "1",
      // overriding any taskName or taskUser passed in, because the id alone decides which task the
      // later lookups read.
      if( taskID == null || "".equals(taskID))
      {
        taskName = "SYS_AUTO_SQL_TUNING_TASK";
        taskUser = "SYS";
        taskID = "1";
      }
      // Name and owner are looked up from the task id only when not passed in; a lookup failure is
      // logged and the fixed defaults below apply, so the path is still built.
      if( taskName == null || "".equals(taskName))
      {
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        // Integer.parseInt throws NumberFormatException on a non-numeric task_id, and nothing here
        // catches it.
        stmtResults.setTaskId(Integer.parseInt(taskID));
        try{
          taskName = stmtResults.getTaskName();
        }
        catch(SQLException se)
        {
          logStackTrace(se);
        }
        catch(SQLTuningException ste)
        {
          logStackTrace(ste);
        } 
      }
      if( taskName == null || "".equals(taskName))
      {
        taskName = "SYS_AUTO_SQL_TUNING_TASK";
      }

      if( taskUser == null || "".equals(taskUser))
      {
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        stmtResults.setTaskId(Integer.parseInt(taskID));
        try {
          taskUser = stmtResults.getTaskUser();
        } catch(SQLException se)
        {
          logStackTrace(se);
        }
        catch(SQLTuningException ste)
        {
          logStackTrace(ste);
        } 
      }

      if( taskUser == null || "".equals(taskUser))
      {
        taskUser = "SYS";
      }

      // Only the SYS-owned automatic task goes to the automatic tuning destination; any other task
      // goes to the plain SQL tuning page.
      if("SYS_AUTO_SQL_TUNING_TASK".equals(taskName)&&"SYS".equals(taskUser))
        taskURL=getAutoSqlTuneDest();
      else
        taskURL=SQLTUNE_DEST;

      // newPage cannot be null here: every page in this list also passed the outer test, and a
      // null newPage fails all of the outer equals checks and the null-guarded startsWith group.
      if(RESULTS_DETAILS_JSP.equals(newPage) ||
         (PQRECOMMEND_JSP.equals(newPage) )||
         newPage.startsWith(STMT_RESULTS_JSP) ||
         newPage.startsWith(STMT_RESULTS_TABLE_JSP) || 
         newPage.startsWith(STATISTICS_RECOM_JSP)||
         STATISTICS_RECOM_JSP.equals(newPage)||
         INDEX_RECOM_JSP.equals(newPage)||
         newPage.startsWith(SQL_PLAN_JSP)||
         newPage.startsWith(ALTERNATIVE_JSP)||
         newPage.startsWith(COMPARE_SQL_PLANS_JSP)
        )
      {
        String viewSummaryURL = ParamUtil.appendParams(request.getContextPath() + getAutoSqlTuneDest() +
                        "?event=viewSummary&task_id=" + taskID +
                        "&taskName=" + taskName + "&taskUser=" + taskUser,
                        "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
                        request);
        // With more than one statement in the task the crumb links to the summary; with one or
        // none it is text only, since a summary would add nothing.
        int sqlCount = StatementResults.getSQLCount(getEMConnection(pageInfo), Integer.parseInt(taskID));

        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2") ||
              ("SYS_AUTO_SQL_TUNING_TASK".equals(taskName)&&"SYS".equals(taskUser)))
        {
          tmplink = new Link();
          tmplink.setName(taskUser+"."+taskName);
          if (sqlCount > 1)
          {
            tmplink.setDestination(viewSummaryURL);
            tmplink.setText(rb.getString("RST_SUMMARY_PAGE_HEADER")+taskUser+"."+taskName);
          }
          else
          {
            tmplink.setText(rb.getString("TUNING_TASK")+taskUser+"."+taskName);
          }
          links.addElement(tmplink);
        }
        if(newPage.startsWith(STMT_RESULTS_JSP) || newPage.startsWith(STMT_RESULTS_TABLE_JSP) || newPage.startsWith(STATISTICS_RECOM_JSP) ||
        PQRECOMMEND_JSP.equals(newPage)||
          STATISTICS_RECOM_JSP.equals(newPage)||
          INDEX_RECOM_JSP.equals(newPage)||
          newPage.startsWith(SQL_PLAN_JSP)||
          newPage.startsWith(ALTERNATIVE_JSP) ||
          newPage.startsWith(COMPARE_SQL_PLANS_JSP)
          )
        {
          // At 11.2 or later with a single statement this crumb gets no destination and shows as
          // plain text.
          String viewDetailURL = null;
          tmplink = new Link();
          tmplink.setName(taskUser+"."+taskName);
          // Before 11.2 the link goes back to the details page in regular view.
          if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
          {
            viewDetailURL = ParamUtil.appendParams(request.getRequestURI() +
                                                        "?event=view_result&task_id=" + taskID +
                                                        "&taskName=" + taskName + 
                                                        "&filter=none&taskUser=" + taskUser +
                                                        "&_em.noNav=true",
                                            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
                                            request);
            tmplink.setDestination(viewDetailURL);
          }
          else if(sqlCount > 1)
          {
            viewDetailURL = ParamUtil.appendParams(request.getContextPath() + getAutoSqlTuneDest() +
                                                        "?event=viewReport&task_id=" + taskID +
                                                        "&taskName=" + taskName + 
                                                        "&filter=none&taskUser=" + taskUser,
                                            "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum",
                                            request);
            tmplink.setDestination(viewDetailURL);
          }
          tmplink.setText(rb.getString("RST_DETAIL_PAGE_HEADER")+taskUser+"."+taskName);
          links.addElement(tmplink);
          if(newPage.startsWith(STATISTICS_RECOM_JSP) || 
             newPage.startsWith(SQL_PLAN_JSP) || 
      STATISTICS_RECOM_JSP.equals(newPage) ||
      INDEX_RECOM_JSP.equals(newPage) ||
      newPage.startsWith(ALTERNATIVE_JSP)||
      PQRECOMMEND_JSP.equals(newPage)||
      newPage.startsWith(COMPARE_SQL_PLANS_JSP)
            )
          {
            // The bean is cached as "sresultObj" so the statement result page can reuse it;
            // objectId and execution id in the URL come from its current state.
            StatementResults stmtResults = getStatementResultsBean(pageInfo);

            setCachedObject(pageInfo, "sresultObj", stmtResults);

            String viewStmtResURL = null;
            if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
            {        
              viewStmtResURL = ParamUtil.appendParams(request.getContextPath() + getAutoSqlTuneDest() + 
                                                       "?event=viewRecomm&task_id=" + taskID + 
                                                       "&objectId="+ stmtResults.getObjectId() + 
                                                       "&taskName=" + taskName +
                                                       "&execID=" + stmtResults.getAdvisorexecId() +
                                                       "&taskUser=" + taskUser,
                                                       "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
                                                       request);
            }
            else
            {
                viewStmtResURL = ParamUtil.appendParams(request.getContextPath() + taskURL +
                                                       "?event=viewstmt&task_id=" + taskID +
                                                       "&objectId="+ stmtResults.getObjectId()+ 
                                                       "&taskName=" + taskName+
                                                       "&execID=" + stmtResults.getAdvisorexecId() +
                                                       "&taskUser=" + taskUser,
                                                       "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
                                                       request);
            }
            try
            {             
              tmplink = new Link();
              tmplink.setName(taskUser+"."+taskName);
              tmplink.setDestination(viewStmtResURL);
              // Name and owner are set before getSignature, which may read them; if it fails the
              // statement crumb is left out and the path ends at the detail crumb.
              stmtResults.setTaskName(taskName);
              stmtResults.setTaskOwner(taskUser);
              tmplink.setText(rb.getString("SRT_PAGE_HEADER")+stmtResults.getSignature());
              links.addElement(tmplink);
            }
            catch(SQLException se)
            {
              logStackTrace(se);
            }
            catch(SQLTuningException st)
            {
              logStackTrace(st);
            }
          }
        }
      }

      // The last entry has an empty destination and text and only carries the task name.
      tmplink = new Link();
      tmplink.setName(taskName);
      tmplink.setDestination("");
      tmplink.setText("");
      links.addElement(tmplink);
    }
    else if (LINKS_JSP.equals(newPage))
    {
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SQL_TUNING_ADVISOR_LINKS_PG"));
    }

    // The Vector is copied into an array in insertion order, so crumbs show in the order they were
    // added.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
}

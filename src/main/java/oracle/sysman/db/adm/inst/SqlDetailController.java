/*
 * Serves the tabbed SQL detail page: each request resolves one SQLDetailUI bean from the
 * controller cache, keyed by child number and SQL id (or SQL hash), copies request parameters into
 * it, loads data only for the selected tab, and publishes the results as request attributes for
 * the view. handleEvent runs first. It turns RAC requests into instance URLs, sends REDIRECT and
 * INVALID_SQL events to their targets, and adds a default planHashValue before deferring to the
 * superclass. onEvent and onDoLoad update the bean and call onLoad, which runs the tab's init
 * method. Profile, outline and plan baseline actions go through a confirmation page whose URL
 * carries a do* event back to this controller. The static updateChartData methods refresh the wait
 * area chart for chart dynamic updates, using a bean found in the cache or passed in.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.sql.ExecActivityBean;
import oracle.sysman.emo.perf.bean.sql.SQLDetail;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.SQLPOtnIF;
import oracle.sysman.emo.perf.bean.sql.SQLPOtnsTableUIDS;
import oracle.sysman.emo.perf.bean.sql.SQLPlanBaseline;
import oracle.sysman.emo.perf.bean.sql.SQLPlanBaselineUIDS;
import oracle.sysman.emo.perf.bean.sql.SessActivityDetails;
import oracle.sysman.emo.perf.bean.sql.SessActivityHistBean;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheetUI;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlanUI;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.util.UIXDataSource;

public class SqlDetailController extends BaseController
{
  /**
   * Event whose SELECTED_ACTION parameter picks one of the four ACTION_* forwards in onEvent; an
   * action value matching none of them falls through to the later event checks.
   */
  private static final String CHOOSE_ACTION = "chooseAction";
  private static final String SELECTED_ACTION = "selectedAction";
  private static final String ACTION_RUN_SQL_DETAILS_ACTIVE_REPORT = "runSQLDetailsActiveReport";
  private static final String ACTION_RUN_JVM_DIAGNOSTICS = "ad4jURL";
  private static final String ACTION_RUN_TUNING_ADVISOR = "sqlTuning";
  private static final String ACTION_RUN_SQL_DIAG_ADVISOR = "sqlDiag";
  /**
   * Tab numbers compared as strings against the pageNum parameter; code reads them only through
   * the get*TabNum methods, so a subclass can renumber tabs by overriding those getters.
   */
  private static final String EXEC_STATS_TAB = "1";
  private static final String SESS_ACT_TAB = "2";
  private static final String EXEC_PLAN_TAB = "3";
  private static final String PLAN_CONTROL_TAB = "4";
  private static final String TUNING_TAB = "5";
  private static final String MONITOR_TAB = "6";
  protected static final String NOT_AVAILABLE = "NOT_AVAILABLE";
  /**
   * Used both as the getSourceObject name of the profile/outline table and as the prefix of its
   * "sqlprofoutlines:selected" row parameter read by getSelectedIndex.
   */
  private static final String SQLP_OTN_TBL_NAME = "sqlprofoutlines";
  private static final String TUNING_RECOMMS_TBL_NAME = "tuningrecomms";
  /**
   * 5*60*1000 = 300000 ms, the session activity slider width in real-time mode; TIME_30_MINUTES
   * (1800000 ms) is used instead when _isHistorical is true.
   */
  private static final long TIME_5_MINUTES = 5*60*1000;
  private static final long TIME_30_MINUTES = 30*60*1000;
  /**
   * Event names for the session activity slider; scrollChart is routed to handleScrollChart on the
   * session activity tab and to onScrollChart on other tabs.
   */
  private static final String MOVE_SLIDER_EVENT = "moveSlider";
  private static final String SCROLL_CHART_EVENT = "scrollChart";
  private static final String LEFT_EDGE_PARAM = "leftEdge";
  private static final String RIGHT_EDGE_PARAM = "rightEdge";
  private static final String EXEC_PLAN_UI_BEAN = "executionPlanUI";
  /**
   * Request parameter naming the open tab; where it is absent, getDefaultTabNum supplies the
   * statistics tab "1".
   */
  protected static final String PAGENUM = "pageNum";
  /**
   * Prefix of every cache key built by both getBeanKey forms.
   */
  private static final String SQLDETAIL_BEAN = "SQLDetailBean";
  private static final String SQL_DETAIL = "sqlDetail";
  private static final String SQL_DETAIL_UI = "sqlDetailUI";
  // events
  private static final String SHOW = "show";
  private static final String HIDE = "hide";
  // param
  protected static final String SOURCE = "source";
  private static final String HIDE_SHOW_EXPLAIN_REWRITE = "hideShowExplainRewrite";
  private static final String HIDE_SHOW_STATS = "hideShowStats";
  private static final String HIDE_SHOW_SQL = "hideShowSql";
  // refresh choice
  protected static final String REFRESH_CHOICE = "refreshChoice";
  // event
  private static final String VIEW_CHART = "viewChart";
  // delete and enable/disable and change category
  private static final String DELETE = "delete";
  private static final String DISABLE_ENABLE = "disableEnable";
  /**
   * Events carried by the confirmation page's URL; they perform the operation that the matching
   * DELETE, DISABLE_ENABLE or CHANGE_CATEGORY event only asked to confirm.
   */
  private static final String DO_DELETE =   "doDeletePO";
  private static final String DO_DISABLE_ENABLE = "doDisableEnablePO";
  private static final String CHANGE_CATEGORY = "changeCategory";
  private static final String GET_NEW_CATEGORY = "getNewCategory";
  private static final String DO_CHANGE_CATEGORY = "doChangeCategory";


  // event
  public static final String EVENT = "event";

  /**
   * Master interval bounds in milliseconds; _getTimeInterval turns them into a TimeInterval only
   * when both parse, and LEFT_EDGE_PARAM/RIGHT_EDGE_PARAM are handled the same way for the detail
   * interval.
   */
  public static final String BEGIN_TIMESTAMP = "beginTimestamp";
  public static final String END_TIMESTAMP = "endTimestamp";
  /**
   * Execution id bound together with sql_id into SQL_DETAIL_QUERY when a RAC request arrives with
   * no instance id.
   */
  public static final String EXEC_ID="execId";

  /**
   * Request attribute names filled by setExecutionPlanAttributes for the plan tab view; the SHOW_*
   * keys hold Boolean (or bean-supplied) column visibility flags.
   */
  public static final String EXEC_PLAN_SUMMARY = "execPlanSummary";
  public static final String EXEC_PLAN_COL_HDR_DATA = "execPlanColHeaderData";
  public static final String EXEC_PLAN_COL_FMT_DATA = "execPlanColFormatData";
  public static final String EXEC_PLAN_TREE_DATA = "execPlanTreeData";
  public static final String EXEC_PLAN_PROXY = "execPlanProxy";
  public static final String EXEC_PLAN_SHOW_STEP_ID = "execPlanShowStepID";
  public static final String EXEC_PLAN_SHOW_OBJ = "execPlanShowObj";
  public static final String EXEC_PLAN_SHOW_OBJ_TYPE = "execPlanShowObjType";
  public static final String EXEC_PLAN_SHOW_OBJ_NODE = "execPlanShowObjNode";
  public static final String EXEC_PLAN_SHOW_ORDER = "execPlanShowOrder";
  public static final String EXEC_PLAN_SHOW_CARD = "execPlanShowCard";
  public static final String EXEC_PLAN_SHOW_BYTES = "execPlanShowBytes";
  public static final String EXEC_PLAN_SHOW_ORIG_ICON = "execPlanShowOrigIcon";
  public static final String EXEC_PLAN_SHOW_TEMP_SPACE = "execPlanShowTempSpace";
  public static final String EXEC_PLAN_SHOW_COST = "execPlanShowCost";
  public static final String EXEC_PLAN_SHOW_PCT_CPU_COST = "execPlanShowPctCpuCost";
  public static final String EXEC_PLAN_SHOW_TIME = "execPlanShowTime";
  public static final String EXEC_PLAN_SHOW_CPU_COST = "execPlanShowCPUCost";
  public static final String EXEC_PLAN_SHOW_IO_COST = "execPlanShowIOCost";
  public static final String EXEC_PLAN_SHOW_ACCESS_PREDICATES = "execPlanShowAccessPredicates";
  public static final String EXEC_PLAN_SHOW_PSTART = "execPlanShowPStart";
  public static final String EXEC_PLAN_SHOW_PSTOP = "execPlanShowPStop";
  public static final String EXEC_PLAN_SHOW_TQ = "execPlanShowTq";
  public static final String EXEC_PLAN_SHOW_IN_OUT = "execPlanShowInOut";
  public static final String EXEC_PLAN_SHOW_PQ_DIST = "execPlanShowPqDist";
  public static final String EXEC_PLAN_SHOW_QBN_OA = "execPlanShowQbnOa";
  public static final String EXEC_PLAN_SHOW_PREDICATE = "execPlanShowPredicate";
  public static final String EXEC_PLAN_SHOW_FILTER = "execPlanShowFilter";
  public static final String EXEC_PLAN_SHOW_PROJECTION = "execPlanShowProjection";

  // for chart display
  // events
  private static final String CHANGE_VIEW_DATA    = "changeViewData";
  private static final String CHANGE_VIEW_CHART   = "changeViewChart";
  private static final String SWITCH_DISPLAY      = "switchDisplay";
  private static final String SHOW_PQ             = "showPQ";
  private static final String CHANGE_CHART_TYPE = "changeChartType";
  private static final String JUMP_TO_DATE = "jumpToDate";
  /**
   * Attributes set by loadExecStats so the statistics tab can render the execution activity chart
   * and its image map.
   */
  private static final String EXEC_ACT_IMAGE_MAP  = "execActivityImageMap";
  private static final String EXEC_ACT_BEAN       = "execActivityBean";
  /**
   * Returned by getURLPath and used as the base of every confirmation, switch-ID and back URL
   * built here.
   */
  protected static final String SQL_DETAIL_PATH = "/database/instance/sqlDetail";
  protected static final String SQL_REPAIR_PATH = "/database/instance/sqldiag";
  protected static final String OPT_STATS_DIFF_REPORT_PATH = "/em/faces/db-optstats-diffReport";
  private static final String TUNING_TEXT = "tuningText";
  /**
   * Request attributes written by setRequestAttributes from the bean's tunable and diagnosable
   * checks.
   */
  private static final String SQL_TUNABLE = "sqlTunable";
  private static final String  SQL_NOT_DIAGNOSABLE= "sqlNotDiagnosable";
  private static final String SHOW_SQL_DIAGNOSABLE = "showSqlDiagnosable";
  // basic copy parameters which are common to all the tables
  private static final String COPY_PARAMETERS =
        "target,type,cmeTarget,cmeType,sql_id,planHashValue,beginTimestamp,endTimestamp,leftEdge,rightEdge,refreshChoice,pageNum";
  private static final String DISPLAY_TYPE = "displayType";

  /**
   * Boolean request attribute telling the plan tab view whether the ExecutionPlanUI holds a plan.
   */
  private static final String HAS_PLAN = "hasPlan";

  private static final String SHOW_PQ_CHECKBOX               = "showPQ";
  /**
   * Binds sql_id and the execution id; handleEvent uses only the first returned inst_id.
   */
  private static final String SQL_DETAIL_QUERY = "SELECT distinct inst_id from gv$sql_monitor where sql_id = ? AND sql_exec_id=?";
  /**
   * REAL_TIME_MANUAL is the fallback when neither request nor bean gives a refresh choice, and
   * HISTORICAL is the only value _isHistorical treats as historical.
   */
  private static final String REAL_TIME_15 = "RT_15";
  private static final String REAL_TIME_MANUAL = "RT_MAN"; // refresh choice
  private static final String HISTORICAL = "HIST_CUST";
  /**
   * Read first as a request attribute and then as a parameter, so a value set by
   * setRequestAttributes wins over the query string later in the same request.
   */
  protected static final String CHILD_NUMBER = "childNumber";
  protected static final String CHART_TYPE_CHOICE = "chartTypeChoice"; //for elapsed time/exec history
  
/**
 * Builds the breadcrumb path. With breadCrumb "1" (parameter first, then attribute) it adds the
 * tab links and the URL/name pairs the bean took from the cache in setBreadCrumbs. Otherwise it
 * adds target links and an activity details link carrying the bean's master and detail intervals
 * and the refresh choice. A bean header is appended last as plain text.
 */
@Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String breadCrumb = request.getParameter(SqlUtil.BREAD_CRUMB);
    if (breadCrumb == null)
      breadCrumb = (String)request.getAttribute(SqlUtil.BREAD_CRUMB);
    if ("1".equals(breadCrumb))
    {
      DBMonitoringLinkFactory.addTabsInfo(pageInfo, links);

      HashMap bmap = bean.getBreadCrumbs();
      if (bmap != null)
      {
          try
          {
            // The map stores the count under URL_NUM and pairs under URL+i and URL_NAME+i from 1;
            // a count of "2" adds two links. A bad count or a failing add stops the loop silently,
            // keeping links already added.
            int len = Integer.parseInt((String)bmap.get(SqlUtil.URL_NUM));
            for (int i = 1; i <= len; i++)
            {
              String urlKey = SqlUtil.URL + i;
              String urlKeyVal = (String)bmap.get(urlKey);
              String urlnameKey = SqlUtil.URL_NAME + i;
              String urlnameKeyVal = (String)bmap.get(urlnameKey);
              DBMonitoringLinkFactory.addNormalLink(pageInfo, links, urlnameKeyVal, urlKeyVal);
            }
          }
          catch (Exception e){}
      }
    }
    else
    {
      Interval detailInterval = null;
      TimeInterval detailTimeInterval = bean.getDetailTimeInterval();
      if (detailTimeInterval != null)
      {
        detailInterval = detailTimeInterval.getInterval();
      }

      Interval masterInterval = null;
      String refreshChoice = null;

		
      // Real-time display: refresh choice comes from the request and falls back to the bean,
      // matching _setRefreshChoice, so the link reopens the same refresh mode.
      if (!_isHistorical(pageInfo))
      {
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
        
        //using the same logic as in setRequestAttributesForActivityPage to pull the correct refresh choice, then passing it to the link factory
        refreshChoice = pageInfo.getServletRequest().getParameter("refreshChoice");
        if (refreshChoice == null || refreshChoice.length() == 0)
        {
          refreshChoice = bean.getRefreshChoice();
        }
      }
      else
      {
        // Historical display always links back with HIST_CUST, passing the master interval to the
        // target links only when the bean has one.
        refreshChoice = HISTORICAL;
        TimeInterval timeInterval = bean.getMasterTimeInterval();
        if (timeInterval != null)
        {
          masterInterval = timeInterval.getInterval();
        }

        if (masterInterval == null)
        {
          DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
        }
        else
          DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2, masterInterval);
      }

      DBMonitoringLinkFactory.addActivityDetailsLink(pageInfo, links, masterInterval, detailInterval, refreshChoice);
    }
    if (bean != null)
    {
      String name = bean.getHeader();
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, name);
    }
    // Vector order is the order of the add* calls, so the array runs from the outermost crumb to
    // the page header.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
// HTML page
@Override
  public String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pagenum = request.getParameter(PAGENUM);
    if (pagenum == null)
    {
      pagenum = getDefaultTabNum();
    }
      // get help information
      if (pagenum.equals(getPlanTabNum()))
      {
        // execution plan tab
        Help.setHelpTopic(request, "oemdba_consens_sql_details_execution_plan_page");
      }
      else if (pagenum.equals(getSessActTabNum()))
      {
        Help.setHelpTopic(request, "oemdba_consens_sql_details_session_activity_page");
      }
      else if (pagenum.equals(getTuningTabNum()))
      {
        // The tuning tab's help topic depends on connection feature 0: enabled gives the tuning
        // information topic, otherwise the SQL assessment topic, matching the two init paths in
        // initTuningTab.
        EMConnection conn = getDBConnection(pageInfo);
        if (conn.isFeatureEnabled(0))
        {
          Help.setHelpTopic(request, "oemdba_consens_sql_details_tuning_information_page");
        }
        else
        {
          // SQL Assessment page
          Help.setHelpTopic(request, "oemdba_consens_sql_details_assessment_page");
        }
      }
      else if(pagenum.equals(getPlanControlTabNum()))
      {
        Help.setHelpTopic(request, "oemdba_consens_sql_details_plan_control_page");
      }
      else if(pagenum.equals(getMonitorTabNum()))
      {
        Help.setHelpTopic(request, "oemdba_consens_sql_details_sql_monitoring");
      }
      else 
      {
        Help.setHelpTopic(request, "oemdba_consens_sql_details_execution_statistics_page");
      }
    return "/database/instance/sql/sqlDetail";
  }

  /* 
   * getBeanClass - returns the bean class for this controller.
   * Delegates to getBeanClass().
   */
@Override
  public Class getBeanClass(PageInfo pageInfo)
  {
    return getBeanClass();
  }

  /*
   * getBeanClass - can be used by other objects to get the bean class.
   * @return Class
   */

  public Class getBeanClass()
  {
    return SQLDetailUI.class;
  }

  /**
   * Overridable connection hook used by most loading paths; several methods call getEMConnection
   * directly and would not see an override.
   */
  protected EMConnection getDBConnection(PageInfo pageInfo)
  {
    return getEMConnection(pageInfo);
  }

@Override
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return getDefaultBeanName();
  }

  protected static String getDefaultBeanName()
  {
    return SQLDETAIL_BEAN;
  }

  /**
   *  The key with which this bean is cached: SQLDetailBean, followed by
   *  the child number if there is one, then "_" and the sql id (or the
   *  sql hash value if there is no sql id).
   */
  protected static String getBeanKey(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanKey = getDefaultBeanName();

    // Example: childNumber "0" and sql_id "7h3x" give "SQLDetailBean0_7h3x"; no sql id but sqlHash
    // "12345" gives "SQLDetailBean_12345"; with neither, the key is just "SQLDetailBean" and such
    // pages share one bean.
    String childNumber = (String)request.getAttribute(CHILD_NUMBER);
    if (childNumber == null) 
    {
        childNumber    = request.getParameter(CHILD_NUMBER);
    }

    if (childNumber != null && childNumber.length() > 0)
    {
       beanKey += childNumber;
    }

    // part of the key bean if sql id is availble. 
    String sqlId  = (String) request.getAttribute("sql_id"); 
    if (sqlId == null)
    {
        sqlId = request.getParameter("sql_id");
    }
    if (sqlId != null && sqlId.length() > 0)
    {
      beanKey += "_" +sqlId;
    }
    else   // Make key based on sqlhash if sql id is not available. 
    {
      String sqlHash = (String) request.getAttribute("sqlHash"); 
      if (sqlHash == null)
      {
        sqlHash = request.getParameter("sqlHash");
      }
      String addr = (String) request.getAttribute("sqlAddr"); 
      if (addr == null)
      {
        addr = request.getParameter("sqlAddr");     
      }

      if (sqlHash != null)
      {
        beanKey += "_" +sqlHash;
      }
    }

    return beanKey;
  }

  /**
   * Map form of the key for chart dynamic updates, where only the update's query parameters are
   * available. It must yield the same string as the request form so updateChartData finds the bean
   * that getBean cached.
   */
  protected static String getBeanKey(Map parameterMap)
  {
    StringBuffer beanKey = new StringBuffer(getDefaultBeanName());

    String sqlId = null, sqlHash = null, addr = null, childNumber = null;
    
    if ( parameterMap != null )
    {
        sqlId       = ( String ) parameterMap.get( "sql_id" );
        childNumber = ( String )parameterMap.get( "childNumber" );
    }

    if (childNumber != null && childNumber.length() > 0)
    {
       beanKey.append(childNumber);
    }
    
    if ( sqlId != null && sqlId.length() > 0 )
    {
      beanKey.append( '_' ).append( sqlId );
    }
    else
    {
      sqlHash = (String)parameterMap.get("sqlHash");
      addr = (String) parameterMap.get("sqlAddr");
      if (sqlHash != null)
      {
          beanKey.append('_').append(sqlHash);
      }
    }
    
    return beanKey.toString();
  }

  /**
   * Always true, so every SQL detail request needs a logged-in database connection.
   */
  @Override
  public boolean isLoginRequired(PageInfo pageInfo)
  {
    return isLoginRequired();
  }

  public boolean isLoginRequired()
  {
    return true;
  }
  
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  { 
    SQLDetailUI s =  getSQLDetailUIBean(pageInfo);
    return s.getHeader();
  }

  // return the sql detail bean
  protected SQLDetailUI getSQLDetailUIBean(PageInfo pageInfo)
  {
    return (SQLDetailUI)getBean(pageInfo);
  }

@Override
  protected Object getBean(PageInfo pageInfo)
  {
    // The bean is cached under a key built from the request parameters
    // it was created for (see getBeanKey).
    HttpServletRequest request = pageInfo.getServletRequest();
    // Ensures an HTTP session exists before the cache is read.
    request.getSession(true);
    SQLDetailUI object = (SQLDetailUI)getCachedObject(pageInfo, getBeanKey(pageInfo)); // get from cache if there is one cached
    if (object == null)
    {
        try 
        {
            // A fresh bean gets version information only when a connection is available, then its
            // identity from the request; if either step throws after newInstance, the partly set
            // up bean is still cached below.
            object = (SQLDetailUI)getBeanClass().newInstance();
            // initialize version information
            EMConnection conn = getDBConnection(pageInfo);
            if (conn != null)
                object.initVersion(conn);
            setSQLDetailIdentity(pageInfo, object);
        }
        catch (Exception e)
        {
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
               s_log.error(e,e);
            }
        }
        if (object != null)
        {
            // Caching happens before the properties are set, so nested getSQLDetailUIBean calls
            // made while setting them return this same instance instead of building another.
            setCachedObject(pageInfo, getBeanKey(pageInfo), object);
            super.setBeanProperties(pageInfo, object);
            String pagenum = request.getParameter(PAGENUM);
            // On 10 and later, opening straight onto the session activity tab prepares and
            // initializes the session activity bean right away; an initialize failure is only
            // logged.
            if (object.getIsVer10Higher() && getSessActTabNum().equals(pagenum))
            {
               DBMonitoringObject actBean = (DBMonitoringObject)object.getSessionActivity(getEMConnection(pageInfo));
               super.setBeanProperties(pageInfo, actBean);
               try
               {
                 actBean.initialize(getEMConnection(pageInfo));
               }
               catch (Exception e)
               {
                 if (s_log.isEnabledFor(Log4jLevel.ERROR))
                   s_log.error(e,e);
               }
            }
        }
    }
    // Runs on every call, cached or new, so a breadcrumb map handed over through SQL_KEY is picked
    // up even for a bean that already exists.
    setBreadCrumbs(pageInfo, object);
    return object;  
  }

  /**
   * Consumes a one-shot CacheManager entry named by the SQL_KEY parameter. The map moves into the
   * bean without its SQL text and the entry is removed, so repeating the call with the same key
   * finds nothing and leaves the bean's breadcrumbs as they were.
   */
  private void setBreadCrumbs(PageInfo pageInfo, SQLDetailUI object)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession sess = request.getSession(true);

    String sqlKey = request.getParameter(SqlUtil.SQL_KEY);
    if (sqlKey != null && !sqlKey.equals("")) 
    {
      ServletContext context = pageInfo.getServletContext();
      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, 
               CacheManager.class.getName());
      HashMap keys = (HashMap)cacheMgr.getCachedObject(sess, sqlKey);

      if (keys != null)
      {
        // serve SQL text from SQL detail bean only instead of
        // holding the text both in SQL detail bean and in cache manager.
        keys.remove(SqlUtil.SQL_TEXT);

        // This Hashmap is put into the SQL detail bean so that
        // it is used to create breadcrumbs.
        if (object != null)
          object.setBreadCrumbs(keys);

        // This Cached object is no longer needed because
        // its already stored in Session bean. 
        cacheMgr.removeCachedObject(sess, sqlKey);

      }
    }
  }
  
  /**
   * Copies the SQL identity from request parameters into the SQLDetail. Blank or invalid values
   * are skipped and the detail keeps what it had.
   */
  protected void setSQLDetailIdentity(PageInfo pageInfo, SQLDetailUI bean)
  {
    if (bean != null)
    {
      HttpServletRequest req = pageInfo.getServletRequest();
      // get sql hash
      String sqlHash = req.getParameter("sqlHash");
      String sqlAddr = req.getParameter("sqlAddr");
      String sqlId    = req.getParameter("sql_id");
      String planHashValue = req.getParameter("planHashValue");
      String childNumber = req.getParameter(CHILD_NUMBER);

      SQLDetail sqlDetail = bean.getSQLDetail();
      if (sqlId != null) sqlDetail.setSqlId(sqlId);
      // Accepts only all-digit values or exactly "-1": "123" and "-1" pass, "-2" or "12a" are
      // ignored. onEvent's changePlanHash applies the same test.
      if (planHashValue != null && planHashValue.length() > 0 && (planHashValue.matches("[0-9]*") || planHashValue.matches("-1")))  
      {
              sqlDetail.setPlanHashValue(planHashValue);
      }
      if( childNumber!= null && childNumber.length() > 0)
      {
          sqlDetail.setChildNumber(childNumber);
      }
      if (sqlHash != null)
      {
        sqlDetail.setHashValue(sqlHash);
        if (sqlAddr == null || sqlAddr.length() == 0)
        {
          // When a hash arrives without an address, the address is looked up with the hash; a
          // result equal to the string "null" is not stored.
          sqlAddr = SqlUtil.getAddr(sqlHash, getDBConnection(pageInfo));
        }
        if(!"null".equals(sqlAddr))
        sqlDetail.setAddress(sqlAddr);
      }
    }
  }
  
  /**
   * Runs on each load and event to copy per-request state into the bean: dbUser, refresh choice,
   * master interval from begin/endTimestamp, detail interval from left/rightEdge, current URL and
   * SVG support. Base properties then go to the detail and UI beans. Blank values and intervals
   * that do not parse leave earlier bean values in place.
   */
  @Override
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    // Only SQLDetailUI objects are handled here.
    if( !(dbObject instanceof SQLDetailUI ))
        return;
    SQLDetailUI sqlDetailUI = (SQLDetailUI)dbObject;    
    SQLDetail sqlDetail = sqlDetailUI.getSQLDetail();
    if (sqlDetail == null) 
      return;
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String dbUser      = request.getParameter("dbUser");
    String refreshChoice = request.getParameter(REFRESH_CHOICE);

    String beginTimestamp = request.getParameter(BEGIN_TIMESTAMP);
    String endTimestamp = request.getParameter(END_TIMESTAMP);

    String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
    String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);
    String pageNum = request.getParameter(PAGENUM);
    
    if (dbUser != null && dbUser.length() > 0)
            sqlDetail.setDbUser(dbUser);

    if (refreshChoice != null && refreshChoice.length() > 0)
    {
       sqlDetailUI.setRefreshChoice(refreshChoice);
    }    
    TimeInterval timeInterval = _getTimeInterval(beginTimestamp, endTimestamp, request.getLocale());
    if (timeInterval != null)  
    {
      sqlDetailUI.setMasterTimeInterval(timeInterval);
    }    

    TimeInterval dTimeInterval = _getTimeInterval(leftEdge, rightEdge, request.getLocale());
    if (dTimeInterval != null)
    {
      sqlDetailUI.setDetailTimeInterval(dTimeInterval);
    }

    // The stored URL includes the query string so the page can link back to exactly this request.
    String currentUrl = request.getRequestURI();
    String queryString = request.getQueryString();
    if (queryString != null)
      currentUrl += "?" + queryString;
    sqlDetailUI.setCurrentUrl(currentUrl);
    // check if the browser supports SVG
    sqlDetailUI.setUseSVG(usingSVG(pageInfo));
    super.setBeanProperties(pageInfo, sqlDetail);
    super.setBeanProperties(pageInfo, sqlDetailUI);
    // On 10 and later the session activity bean also gets base properties, the client locale and
    // an initialize call; failures are logged as stack traces and do not stop the request.
    if (sqlDetailUI.getIsVer10Higher())
    {
      // perform the following additional setups if SQL Detail bean is initialized
      SessActivityDetails sessionActivity = sqlDetailUI.getSessionActivity(getEMConnection(pageInfo));
      super.setBeanProperties(pageInfo, (DBMonitoringObject)sessionActivity);

      Locale locale = NLSUtil.getClientLocale(request);
      if (sessionActivity instanceof DBMonitoringObject)
      {
        ((DBMonitoringObject)sessionActivity).setLocale(locale);
         try
         {
           ((DBMonitoringObject)sessionActivity).initialize(getEMConnection(pageInfo));
         }
         catch (Exception e)
         {
           logStackTrace(e);
         }
       }
    } 
       // Only 12 and later set CDB/PDB flags; start and end dates are copied only when both
       // parameters are present.
       if (sqlDetailUI.getIsVer12Higher())
       {
             String startDate = request.getParameter("startDate");
             String endDate = request.getParameter("endDate");
             sqlDetailUI.setIsCdb(isCDB());
             sqlDetailUI.setIsPdb(isPDB());             
             
             if(null!=startDate && null!= endDate){
               sqlDetailUI.setStartDate(startDate);
               sqlDetailUI.setEndDate(endDate);
             }
       
       // Auto refresh is disabled for a PDB on the default, session activity
       // and execution statistics tabs, and for a CDB on the session activity tab.
        sqlDetailUI.setAutoRefreshAllowed(true);
        // For a PDB, pageNum "3" keeps auto refresh on, while missing, "1" or "2" turn it off; for
        // a CDB only "2" turns it off.
        if (isPDB()) {
            if ((pageNum == null) ||
                    (getSessActTabNum().equals(pageNum)) ||
                    (getStatisticsTabNum().equals(pageNum))) {
               sqlDetailUI.setAutoRefreshAllowed(false);
            }
        } else if (isCDB()) {
            if (getSessActTabNum().equals(pageNum))
               sqlDetailUI.setAutoRefreshAllowed(false);
            }
      }
  }

  /**
   * Checks if the browser is accessibility enabled.
   * @param pageInfo
   */
  public static boolean isAccessibilityOn(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Servlet svlt = (Servlet)request.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
    ServletRenderingContext ctx = new ServletRenderingContext(request, pageInfo.getServletResponse(), svlt.getServletConfig());
    Configuration config = ctx.getConfiguration();
    return !AccessibilityMode.isInaccessibleMode(config);
  }

  /**
   * Publishes everything the view reads: the beans, the SQL identity, tunable and diagnosable
   * flags, worksheet, report and format links, CDB flags, plan tab data, tuning text, tab links,
   * activity attributes and errors left by the SQL tuning controller.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession sess = request.getSession(true);
    request.setAttribute("destURI", request.getRequestURI());
    // get bean from the session and set it to request scope so that
    // the UI beans can talk to it
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    if (bean != null)  
    {
      request.setAttribute(SQL_DETAIL_UI, bean);
      SQLDetail sqlDetail = bean.getSQLDetail();
      request.setAttribute(SQL_DETAIL, sqlDetail);
      
      // set the child number here. Required for the SQL Details page to distinguish between multiple children
      String childNum = sqlDetail.getChildNumber();
      // Exposing the child number, sql_id or hash as attributes makes getBeanKey resolve the same
      // bean later in this request, because attributes are read before parameters.
      if( childNum != null )
        request.setAttribute( CHILD_NUMBER, sqlDetail.getChildNumber() );
      
      String sqlId = sqlDetail.getSqlId();
      if (sqlId != null)  
        request.setAttribute("sql_id", sqlId);
      else
      {    
        request.setAttribute("sqlHash", sqlDetail.getHashValue());
        String addr = sqlDetail.getAddress();
        if (addr == null)
          addr = "";
        request.setAttribute("sqlAddr", sqlDetail.getAddress());
      }

      // Diagnosability is checked only when the SQL is tunable. Tunable but not diagnosable gives
      // SQL_NOT_DIAGNOSABLE true and SHOW_SQL_DIAGNOSABLE false; not tunable makes both say the
      // advisor is unavailable.
      boolean sqltunable = bean.getSqlTunable(getEMConnection(pageInfo));
      request.setAttribute(SQL_TUNABLE, new Boolean(sqltunable));
      //Check for sql patch diagnosability
      boolean sqlDiagnosable = sqltunable && bean.getSqlDiagnosable(sess);
      request.setAttribute(SQL_NOT_DIAGNOSABLE, new Boolean(!sqlDiagnosable) );
      boolean showSqlDiagnosable = (sqltunable && sqlDiagnosable );
      request.setAttribute(SHOW_SQL_DIAGNOSABLE, new Boolean(showSqlDiagnosable) );
    
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      String cmeType = request.getParameter("cmeType");
      String cmeTarget = request.getParameter("cmeTarget");
      
      String sqlID = "";
      EMConnection conn = getEMConnection(pageInfo);
      // The worksheet and report links identify the SQL by sql_id on 10 and later and by sqlHash
      // before that, taken straight from the request parameters.
      if (conn.isVersionEqualOrHigher("10"))
        sqlID = request.getParameter("sql_id");
      else
        sqlID = request.getParameter("sqlHash");

      String planHashValue = request.getParameter("planHashValue");
      String url = LinkingUtil.getSQLWorksheetURL(request.getContextPath(), SitemapController.getRepDBID(pageInfo), targetName, targetType, sqlID, planHashValue, "doLoadFromSQLDetail");
      request.setAttribute("sqlWorksheetURL", url);

      String sqlDetailsReportURL = LinkingUtil.getSqlDetailsReportURL(request.getContextPath(), targetName, targetType, sqlID);
      request.setAttribute("sqlDetailsActiveReportURL", sqlDetailsReportURL);

      String formatSqlUrl = LinkingUtil.getFormatSqlURL( request.getContextPath(), SitemapController.getRepDBID(pageInfo), targetName, targetType, sqlID, planHashValue, "onFormatSql", true, cmeTarget, cmeType );
      request.setAttribute("formatSqlURL", formatSqlUrl);
      
      // Defaults for beans below 12; from 12 on, CDBUtil decides for the target and the two flags
      // stay complementary.
      request.setAttribute("isCDB", false);
      request.setAttribute("notCDB", true);
      if (bean.getIsVer12Higher())
      {
      	boolean isCdb = CDBUtil.isCdb(conn, targetName, targetType);
      	request.setAttribute("isCDB", isCdb);
      	request.setAttribute("notCDB", !isCdb);
      }

      // The optimizer statistics diff link is published only when the SQL has more than one plan;
      // otherwise the attribute stays unset.
      if (bean.getMoreThanOnePlans()) // enabling opt stats diff report, only if there are more than on plans
          request.setAttribute("optStatsDiffReportURL", getOptStatsDiffReportURL(pageInfo));

    }
    // The resolved tab is written back as an attribute so the view sees "1" even when pageNum was
    // missing.
    String pagenum = request.getParameter(PAGENUM);
    if (pagenum == null)
      pagenum = getDefaultTabNum();
    request.setAttribute(PAGENUM, pagenum);
    if (getPlanTabNum().equals(pagenum))
    {
    	request.setAttribute("usingSVG",new Boolean(usingSVG(pageInfo)));
       // set the updated execution plan from the session
       if (! usingSVG(pageInfo))  // if client doesn't support svg, use the tabular display
    	   bean.getExecutionPlanUI().setDisplayType("tabular");
      
       request.setAttribute(EXEC_PLAN_UI_BEAN, bean.getExecutionPlanUI());
       if ((bean.getExecutionPlanUI()).getExecutionPlan() == null)
      request.setAttribute(HAS_PLAN, new Boolean(false));
       else
      request.setAttribute(HAS_PLAN, new Boolean(true));
      
      String iconLegendUrl = request.getContextPath() + "/console/database/instance/executionPlanLegend";
      request.setAttribute("iconLegendUrl", iconLegendUrl);   
       
      setExecutionPlanAttributes(request, bean.getExecutionPlanUI());
       
    }

    String tuningText = getTuningText(pageInfo);
    request.setAttribute(TUNING_TEXT, tuningText);
    setLinkRequestAttributesForTabs(pageInfo);
    EMConnection conn = getEMConnection(pageInfo);
    if (!(bean instanceof SqlWorksheetUI))
    {
      if (conn.isVersionEqualOrHigher("10"))
        setRequestAttributesForActivityPage(pageInfo);
      else
        setRequestAttributePre10g(pageInfo);
    }
    // show errors from SQL Tune cached for this page
    Hashtable errorsSqlTuning = (Hashtable) getCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
    if (errorsSqlTuning != null && errorsSqlTuning.size() > 0)
    {
          request.setAttribute("errors", errorsSqlTuning);        
          removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");        
    }
  }



  /**
   * Loads the execution statistics tab. For historical data the execution activity chart is
   * initialized once per bean and its data rebuilt each time; then the SQL detail and the
   * elapsed/execution chart are loaded. Any exception becomes a page DB error and a log entry.
   */
  private void loadExecStats(PageInfo pageInfo, boolean initPlanHashList)
    {
      HttpServletRequest request = pageInfo.getServletRequest();


      EMConnection conn = getDBConnection(pageInfo);
        try
        {
            SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
            SQLDetail sqlDetail = bean.getSQLDetail();

            bean.setStatsDBErr(false);  // reset the errror

             if (!sqlDetail.isRealtime()) // is historical
             {
                ExecActivityBean chart = bean.getExecActivityBean();
                super.setBeanProperties(pageInfo, chart);
                if (!chart.getIsInit())
                {
                    chart.init(getEMConnection(pageInfo));
                }
                chart.setupData();
             }
            // init exec stats, plus the plan hash list if asked for
            int flag = 4;

            if (initPlanHashList)
              flag |= 0x400;

            sqlDetail.init(conn, flag);

          initHistoricalChart(pageInfo);
          request.setAttribute(EXEC_ACT_IMAGE_MAP, bean.getExecActivityImageMap(pageInfo));
          request.setAttribute(EXEC_ACT_BEAN, bean.getExecActivityBean());

        }
        catch (Exception e)
        {
            if (e != null)
                setDBError(e.getMessage(), pageInfo);
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
               s_log.error(e,e);
            }
        }
    }

   /**
    * Historical chart setup, skipped in real-time mode. The chart type falls back to ELAPSED_EXEC
    * when the bean has none. Interval and instance exceptions become interval warnings or errors,
    * and any failure sets the bean's statsDBErr flag for the view.
    */
   private void initHistoricalChart(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      EMConnection conn = getDBConnection(pageInfo);
        try
        {
            SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
            SQLDetail sqlDetail = bean.getSQLDetail();

            bean.setStatsDBErr(false);  // reset the errror

             if (sqlDetail.isRealtime()) // is realtime
             {
                return;
             }

           ExecActivityBean chart = bean.getExecActivityBean();
           String chartType =  bean.getViewChart();
           try
           {
             if (chartType == null || chartType.equals(""))
               chartType = "ELAPSED_EXEC";
             chart.setupElapsedExecData(chartType);
             return;
           }
           catch (InvalidIntervalException iie)
           {
              setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM","warning",  pageInfo);
              bean.setStatsDBErr(true);
              return;
           }
           catch ( NoSuchInstanceException e )
           {
             setIntervalWarningsOrErrors( "NO_STATSPACK_FOUND", "error",  pageInfo );
             bean.setStatsDBErr(true );
            return;
           }
           catch (Exception e)
           {
            /*
             * On ORA-00942 before 10.0 show the "no statspack" message instead
             */
               if (e != null)
               {
                 String errMsg= e.getMessage();
                 if(e instanceof SQLException)
                 {
                   SQLException sqlE = (SQLException)e;
                   // Only error code 942 on a connection below 10.0 gets the localized message;
                   // every other SQL or general error keeps its own message.
                   if (sqlE.getErrorCode() == 942 && !conn.isVersionEqualOrHigher("10.0"))
                   {
                       ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                       errMsg = dbrb.getString("NO_STATSPACK_FOUND");
                   }           
                 }
                 setDBError(errMsg, pageInfo);
               }
               bean.setStatsDBErr(true);
           }
        }
        catch (Exception e)
        {
            if (e != null)
                setDBError(e.getMessage(), pageInfo);
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
               s_log.error(e,e);
            }
        }
    }
    
  /**
   * Builds the optimizer statistics diff report link. On 12 and later, when the SQL belongs to a
   * PDB, the link names that PDB with type "oracle_pdb" instead of the request's target.
   */
  private String getOptStatsDiffReportURL(PageInfo pageinfo)
  {
    SQLDetailUI uiBean = (SQLDetailUI)getBean(pageinfo);
    HttpServletRequest request = pageinfo.getServletRequest();
    SQLDetail bean = uiBean.getSQLDetail();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    String pdbName = null;
    if (uiBean.getIsVer12Higher())
      pdbName = bean.getPDBName(pageinfo);
    if (pdbName != null)
    {
      targetName = pdbName;
      targetType = "oracle_pdb";
    }

    HashMap props = new HashMap();
    props.put("sqlID", bean.getSqlId());
    props.put("target", targetName);
    props.put("type", targetType);
    String diffReportURL = OPT_STATS_DIFF_REPORT_PATH;
    diffReportURL = URLUtil.getURL(diffReportURL, props);
    return diffReportURL;
  }

  /**
   * Refreshes bean properties so the formatted SQL view reflects this request, then returns that
   * view.
   */
  protected String onFormatSql( PageInfo pageInfo )
  {
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    if (bean != null)
      setBeanProperties(pageInfo, bean);
    return "/database/instance/sql/formatSql";
  }

  // show SQL Detail page
 @Override
 protected String onDoLoad(PageInfo pageInfo) 
 {
   // force refetching sql details when page is loaded
   setCachedObject(pageInfo, getBeanKey(pageInfo), null);

   SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
   if (bean != null)
     setBeanProperties(pageInfo, bean);
   return onLoad(pageInfo);
 }
  // load tab information
  protected String onLoad(PageInfo pageInfo) 
  {
    return onLoad(pageInfo, true);
  }


  /**
   * Loads data for the tab named by pageNum, applies any snapID to the search interval, adds a
   * missing-text notice, and returns the view. initPlanHashList affects only the statistics tab.
   */
  protected String onLoad(PageInfo pageInfo, boolean initPlanHashList) 
  {


    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    String pagenum = request.getParameter(PAGENUM);
    if (pagenum == null)
      pagenum = getDefaultTabNum();
    EMConnection conn = getDBConnection(pageInfo);
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    // The "show all plans" option is on for every tab except the plan tab, which switches it off
    // once its plan loads.
    bean.setShowAllPlanOption(true);
    if (pagenum.equals(getPlanTabNum()))
    {
      // load execution plan
      try
      {
          // Init flag 2 loads the execution plan; resetting the explain rewrite keeps a refresh
          // from reopening the rewritten plan section.
          bean.init(conn, 2);
          bean.setShowAllPlanOption(false);
          // make sure the Change SQL explain plan is not shown after a refresh of the page
          bean.resetExplainRewrite();
          request.setAttribute(EXEC_PLAN_UI_BEAN, bean.getExecutionPlanUI());
	// cache the plan on the server for the SVG display
	if (bean.getExecutionPlanUI().getExecutionPlan() != null && usingSVG(pageInfo)){
         String flexKey = bean.getPlanFlexKey();
	  RootController.setCachedObject(context, request, SqlPlanXmlController.class.getName(), flexKey, bean.getExecutionPlanUI());
	}
	  
      }
      catch (Exception e) {
          if(s_log.isEnabledFor(Log4jLevel.ERROR))
          {
             s_log.error(e,e);
          }
      }

    // The plan tab always gets a fresh HGrid proxy with breadcrumbs off; HGrid events in onEvent
    // replace it with one built from the client state.
    HGridDataProxy proxy = new ClientStateHGridDataProxy();
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    request.setAttribute(EXEC_PLAN_PROXY, proxy);

    }
    else if (pagenum.equals(getSessActTabNum()))
    {
        initSessActivityTab(pageInfo);
    }
    else if (pagenum.equals(getPlanControlTabNum()))
    {
        // Plan control and tuning tabs share initTuningTab, which loads profiles, outlines and
        // baselines for both.
        initTuningTab(pageInfo);
    }
    else if (pagenum.equals(getTuningTabNum()))
    {
        initTuningTab(pageInfo);
    }
    else if (pagenum.equals(getMonitorTabNum()))
    {
      initMonitorTab(pageInfo);
    }
    else if (pagenum.equals(getStatisticsTabNum()))
        loadExecStats(pageInfo, initPlanHashList);

    // if the query string has a snapID, use it for the search interval
     String strSnapID = request.getParameter("snapID");
     long snapID = -1;
     if (strSnapID != null)
     {
        try{
           snapID = Long.parseLong(strSnapID);
           if (snapID > 1)
           {
           
              SQLDetail sqlDetail = bean.getSQLDetail();
           // set the begin-end snap id to search interval
              sqlDetail.setBeginSnapId(snapID-1);
              sqlDetail.setEndSnapId(snapID);
            }
        }
        catch (NumberFormatException e) 
        {
        }
       
     }

    checkSQLTextAvailability(pageInfo);
    return getDefaultPage(pageInfo);
  }
  
    /**
     * Opens the monitor tab in historical mode. Dates come from the bean and are reset when
     * resetDates is true or none exist; start_time and end_time are formatted for the flex
     * display, and HIST_CUST with is_realtime=0 is forced. Attributes are set before the redirect,
     * and null is returned because the PageForward replaces the view.
     */
    private String onJumpToDate(PageInfo pageInfo, HttpServletRequest request, SQLDetailUI bean, boolean resetDates)
  {
    // jump to default date if dates are reset
    if (bean.getStartDate() == null || resetDates)
      bean.initDates();

    // forward to the next page
    SQLDetail detailBean = bean.getSQLDetail();
    
    String url = 
      LinkingUtil.getSQLDetailsURL10g(
        request.getContextPath(), 
        bean.getTargetName(), 
        bean.getTargetType(), 
        detailBean.getSqlId(), 
        bean.getPlanHashValue(), 
        bean.getRefreshChoice(), null, null, null, null, null, getMonitorTabNum() );
        
     url += "&start_time=" + bean.formatDateForEMXFlex(bean.getStartDate(), true);
     url += "&end_time=" + bean.formatDateForEMXFlex(bean.getEndDate(), false);
     url += "&refreshChoice=HIST_CUST&is_realtime=0";

    // redirect to SQL Details page
    setRequestAttributes(pageInfo);
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  /**
   * Adds an information message, without blocking the page, when the bean has no SQL text.
   */
  protected void checkSQLTextAvailability(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);

    if (!bean.isSQLTextAvailable())
    {
       ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),
                request);
       setInformation(rb.getString("SQL_TEXT_NOT_FOUND"), pageInfo);
    }
  }
 /**
  * Each event first copies request state into the bean and resets the table start index to 0, then
  * is matched in order. Early matches return their own result. "go" with no usable id, an unknown
  * chooseAction value and any unmatched event reach the HGrid handling at the end, which always
  * sets a proxy and returns the default page.
  */
 @Override
  protected String onEvent( String event , PageInfo pageInfo) throws ServletException, IOException
  {
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    setBeanProperties(pageInfo, bean);
    bean.setStartIndex(0);
    HttpServletRequest request = pageInfo.getServletRequest();
   
    String pagenum = request.getParameter(PAGENUM);
    if ("onFormatSql".equals(event))
    {
        return  onFormatSql( pageInfo );
    }
    if (event.equals("goto"))
    {
      return handleGoto(pageInfo);
    }
    // SHOW turns on the explain rewrite or statistics section named by source; any other source
    // sets the text state to false, and HIDE does the reverse of each.
    if (SHOW.equals(event))
    {
      String source = request.getParameter(SOURCE);
      if (HIDE_SHOW_EXPLAIN_REWRITE.equals(source))
      {
        bean.setDiscloseExplainRewrite(true);
      }
      else if (HIDE_SHOW_STATS.equals(source))
      {
        bean.setHideStats(true);
      }
      else
        bean.setShowTextState(false);
      return onLoad(pageInfo);
    }
    if (HIDE.equals(event))
    {
      String source = request.getParameter(SOURCE);
      if (HIDE_SHOW_EXPLAIN_REWRITE.equals(source))
      {
        bean.setDiscloseExplainRewrite(false);
      }
      else if (HIDE_SHOW_STATS.equals(source))
      {
        bean.setHideStats(false);
      }
      else
        bean.setShowTextState(true);
      return onLoad(pageInfo);
    }
    // Only the plan hash changes; onLoad gets false so the plan hash list is not reloaded for the
    // new plan.
    if ("changePlanHash".equals(event))
    {
      // onDoLoad is not called, simply sets new Plan hash data into the beam.
      String planHash = request.getParameter("planHashValue");
      if (planHash != null && planHash.length() > 0 && (planHash.matches("[0-9]*") || planHash.matches("-1")))
      { 
          bean.setPlanHashValue(planHash);
      }
      return onLoad(pageInfo, false);
    }
    if (CHANGE_VIEW_DATA.equals(event))
    {
      // Choosing HISTORICAL on the monitor tab redirects through onJumpToDate with reset dates;
      // any other choice reloads the current tab.
      String viewData = request.getParameter(REFRESH_CHOICE);
      bean.setRefreshChoice(viewData);

      // go to jump to date when historical is chosen on the monitor tab
      if (viewData.equals(HISTORICAL) && getMonitorTabNum().equals(pagenum))
      {
        return onJumpToDate(pageInfo, request, bean, true);
      }
      return onLoad(pageInfo);
    }
    // A blank chart type keeps the old one, but the session activity is reset in both cases so it
    // is rebuilt on reload.
    if (CHANGE_CHART_TYPE.equals(event))
    {
      String activityChartType  = request.getParameter(CHART_TYPE_CHOICE);
      if (activityChartType != null && !activityChartType.trim().equals(""))
        bean.setActivityChartType(activityChartType);
      bean.resetSessionActivity();
      return onLoad(pageInfo);
    }
    if (CHANGE_VIEW_CHART.equals(event))
    {
      String viewChart = request.getParameter(VIEW_CHART);
      bean.setViewChart(viewChart);
      return onLoad(pageInfo);
    }
    // A clicked chart icon selects an execution and invalidates statistics, which the following
    // onLoad reloads.
    if ("iconClicked".equals(event))
    {
      onIconClicked(pageInfo);
      return onLoad(pageInfo);
    }
    if (SCROLL_CHART_EVENT.equals(event) && getSessActTabNum().equals(pagenum))
    {
      return handleScrollChart( pageInfo , event );
    }
    if ( SCROLL_CHART_EVENT.equals( event ) )
    {
      onScrollChart( pageInfo );
      return onLoad( pageInfo );
    }
    if ("go".equals(event))
    {
      String url = onSwitchID( pageInfo );
      if ( url != null )
      {
        setPageForward( pageInfo , new PageForward( url , true ) );
        return null;
      }
    }
    // Moving the slider only updates the bean; no tab data is reloaded before the page renders.
    if (MOVE_SLIDER_EVENT.equals(event))
    {
      handleMoveSlider(pageInfo, event);
      return getDefaultPage(pageInfo);
    }
    if (CHOOSE_ACTION.equals(event))
    {
        // Submitting the form first reapplies bean properties (onSubmitForm calls
        // setBeanProperties before the superclass) so the chosen action sees current values.
        onSubmitForm( pageInfo );
        String actionName = request.getParameter(SELECTED_ACTION);
        if (actionName.equals(ACTION_RUN_SQL_DETAILS_ACTIVE_REPORT))
        {
            // forwards straight to the sql details report
            return onSqlDetailsActiveReport(pageInfo);
        }
        else if (actionName.equals(ACTION_RUN_JVM_DIAGNOSTICS))
        {
            return onJVMDiags( pageInfo );
        }
        else if (actionName.equals(ACTION_RUN_TUNING_ADVISOR))
            return onSqlTuning( pageInfo );
        else if (actionName.equals(ACTION_RUN_SQL_DIAG_ADVISOR))
            return onSqlDiag(pageInfo);
    }
    if (event.equals("oneStepTune"))
    {
        return onOneStepSqlTuning(pageInfo);
    }
    // DELETE, CHANGE_CATEGORY, disableEnable and the plan baseline events only render a
    // confirmation page; the DO_* events perform the change and GET_NEW_CATEGORY shows the
    // category entry form.
    if (event.equals(DELETE))
        return onDeletePO(pageInfo);
    else if (event.equals("deletePlanBaseline"))
        return onPlanBaselineAction(pageInfo, "DELETE");
    else if (event.equals(CHANGE_CATEGORY))
    {
        return onChangeCategoryForPO(pageInfo);
    }
    else if (event.equals("disableEnablePlanBaseline"))
    {
        return onPlanBaselineAction(pageInfo, "CHANGE_STATUS");
    }
    else if (event.equals(DISABLE_ENABLE))
        return onDisableEnablePO(pageInfo);
    else if (event.equals(DO_DELETE))
    {
        return onDoDeletePO(pageInfo);
    }
    else if (event.equals(GET_NEW_CATEGORY))
    {
        return onGetNewCategoryForPO(pageInfo);
    }
     else if (event.equals(DO_CHANGE_CATEGORY))
    {
        return onDoChangeCategoryForPO(pageInfo);
    }
    else if (event.equals(DO_DISABLE_ENABLE))
    {
        return onDoDisableEnablePO(pageInfo);
    }
     else if (SWITCH_DISPLAY.equals(event) )
    {
      return onSwitchDisplay(pageInfo);
    }
    else if (JUMP_TO_DATE.equals(event))
    {
      return onJumpToDate(pageInfo, request, bean, false);
    }
    
    /**************************************************************
     * HGrid related events (expand, collapse, go-to-node).
     **************************************************************/
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");
    // fall back to the _root parameter
    if( root == null ) root = request.getParameter("_root"); 
    HGridDataProxy proxy = null;    
    if ("expand".equals(event))
    {
        proxy = new ClientStateHGridDataProxy( state , root , node );
    } 
    else if ( "focus".equals( event ) )
    {
      proxy = new ClientStateHGridDataProxy( state , root );
    }
    else if ("expandAll".equals(event))
    {
        proxy = new ClientStateHGridDataProxy( state, root, true );
    }
    else if ("collapseAll".equals(event))
    {
        proxy = new ClientStateHGridDataProxy( state, root, false );
    }
    else
    {
      proxy = new ClientStateHGridDataProxy();
    }
    ( (ClientStateHGridDataProxy) proxy ).setBreadCrumbsEnabled( false );
    
    // make sure to always set the HGrid proxy object so that it can be used in the view
    request.setAttribute( EXEC_PLAN_PROXY , proxy );

    return getDefaultPage(pageInfo);
  }

  // returns the source object for a tag
 @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
        throws  IntrospectionException, InvocationTargetException,
                IllegalAccessException
  {

    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    EMConnection conn = getEMConnection(pageInfo);

    try 
    {
      // return the source object for a sourceDataSet
      if (source.equals("aggregatedDetailsTable"))
        return bean.getSessionActivity(conn).getAggregatedDetailsTable();
      else if (source.equals(TUNING_RECOMMS_TBL_NAME))
        return bean.getTuningRecommsTableUIDS();
      else if (source.equals(SQLP_OTN_TBL_NAME))
          return bean.getSQLPOtnsTableUIDS();
      else if (source.equals("addmFindingUI"))	
    	return bean.getADDMFindingUIDS();
    } 
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Builds a return link to this page's doLoad with the current target info so the tuning page can
   * come back. A SQLException keeps the user here with a DB error; otherwise null is returned
   * because the forward is set.
   */
  private String onSqlTuning(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    String link = request.getContextPath()+ "/console/database/instance/sqlDetail?event=doLoad" + getTargetInfoForLink(pageInfo);
    try
    {
      String tuningUrl = bean.getSqlTuningUrl(pageInfo, getDBConnection(pageInfo), link);  
      setPageForward(pageInfo, new PageForward(tuningUrl, true));
      //returning null as pageforward is set above and we dont need to follow entire flow of doEvent()
      return null; 
    }
    catch(SQLException e)
    {
      setDBError(e.getMessage(), pageInfo);
    }
    
    return getDefaultPage(pageInfo);
  }

  /**
   * Forwards to the SQL diagnosis page, giving it the same doLoad return link as the tuning
   * action.
   */
  private String onSqlDiag(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    String link = request.getContextPath()+ "/console/database/instance/sqlDetail?event=doLoad" + getTargetInfoForLink(pageInfo);
    String diagUrl = bean.getSqlDiagUrl(link);
    setPageForward(pageInfo, new PageForward(diagUrl, true));
    return null;
  }

  /**
   * Forwards to the SQL details active report for the bean's target and SQL id.
   */
  private String onSqlDetailsActiveReport( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    SQLDetail sqlDetail = bean.getSQLDetail();    

    String url = LinkingUtil.getSqlDetailsReportURL(request.getContextPath(),
                          bean.getTargetName(), bean.getTargetType(), sqlDetail.getSqlId()); 

    setPageForward(pageInfo, new PageForward(url, true));
    return null;
    }    

/**
 * Forwards only when the bean returns a URL; null is returned either way, so no view is chosen
 * here when the URL is null.
 */
private String onJVMDiags( PageInfo pageInfo )
{
  SQLDetailUI bean = getSQLDetailUIBean(pageInfo);    
  String diagUrl = bean.getJVMDiagsUrl( pageInfo );
  if ( diagUrl != null )
    setPageForward( pageInfo, new PageForward( diagUrl, true ) );    
  return null; 
}

  /**
   * Forwards to one-step tuning with the doLoad return link built as for the other advisors.
   */
  private String onOneStepSqlTuning(PageInfo pageInfo) {
      
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    String link = request.getContextPath()+ "/console/database/instance/sqlDetail?event=doLoad" + getTargetInfoForLink(pageInfo);
    String tuningUrl = bean.getOneStepSqlTuningUrl(link);
    setPageForward(pageInfo, new PageForward(tuningUrl, true));
    return null;
    
  }

  /**
   * Asks for delete confirmation of the selected profile or outline. Tuning data is loaded first
   * when the bean lacks init flag 128, since the table comes from that load. No selection shows an
   * error on the default page, and on a CDB a row from another container is rejected.
   */
  private String onDeletePO(PageInfo pageInfo) throws ServletException, IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
      //bean not init for Tuning Tabs , needs to initialized to obain SQL Profiles/Outlines
      if(!(bean.isInitialized(128)))
          this.initTuningTab(pageInfo);
      SQLPOtnsTableUIDS ds = bean.getSQLPOtnsTableUIDS();
      ds.setSelectedIndex(getSelectedIndex(pageInfo));
      SQLPOtnIF object = ds.getSelectedSQLProfOrOutline();
      if ( object == null )
      {
        setNoSelectionInfo( pageInfo );
        return getDefaultPage(pageInfo);
      }
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      ResourceBundle rb3 = NLSUtil.getBundle(SQLMsg.class.getName(), request);

      boolean isCdb = CDBUtil.isCdb(getDBConnection(pageInfo), bean.getTargetName(), bean.getTargetType());
      // The check is skipped when the current container name is null; otherwise the row's PDB name
      // must equal it exactly.
      if (isCdb)
      {
          //load operations on the PO have to be allowed only for the current container.
          //Deletion should not be allowed if a profile from another PDB(including root) is selected. 
          HttpSession session = request.getSession();
          String currentContainerName = CDBUtil.getCurrentContainerName(session, bean.getTargetName(), bean.getTargetType());
          
          if (currentContainerName != null && !currentContainerName.equals(object.getPdbName()))
          {
              String errorTitle = rb3.getString("PROFILE_ACTION_ERROR_TITLE");
              String errorMsg = rb3.getString("PROFILE_DELETE_PDB_ERROR");
              setCDBError(errorTitle, errorMsg, pageInfo);
              return getDefaultPage(pageInfo);
          }
      }

      // Confirmation target: context + servlet path + getURLPath with event=doDeletePO plus
      // COPY_PARAMETERS; the back URL reopens the page with doLoad.
      StringBuffer urlBuf  =  new StringBuffer(request.getContextPath()).append(request.getServletPath()).append(this.getURLPath());
      String url = urlBuf.toString();
      HashMap deleteProps = new HashMap();
      deleteProps.put(EVENT, DO_DELETE);
      String deleteBaseURL = URLUtil.getURL(url, deleteProps);
      String deleteURL = ParamUtil.appendParams(deleteBaseURL ,getCopyParameters(), request);
      String backURL =  getBackURL(pageInfo);
      MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));

      Object[] args = {object.getTypeMsgId(), object.getQualifiedName()};
      String deleteMsg = msgFmt.format(args);
      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg); 
      request.setAttribute("msgTable",hashtable); 
      request.setAttribute("deleteURL",deleteURL); 
      request.setAttribute("backURL",backURL);

    return "/database/confirmation";
  }

  /**
   * Asks to confirm a category change for the row the data source already has selected; no index
   * is read from the request here. The new category from the request goes into the confirmation
   * URL and message next to the current category.
   */
  private String onChangeCategoryForPO( PageInfo pageInfo ) throws ServletException, IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);

      if(!(bean.isInitialized(128)))
          this.initTuningTab(pageInfo);

    SQLPOtnsTableUIDS ds = bean.getSQLPOtnsTableUIDS();
    SQLPOtnIF object = ds.getSelectedSQLProfOrOutline();    
    if (object == null)
    {
      setNoSelectionInfo(pageInfo);
      return getDefaultPage(pageInfo);
    }

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle rb3 = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    StringBuffer urlBuf  =  new StringBuffer(request.getContextPath()).append(request.getServletPath()).append(this.getURLPath());
    String url = urlBuf.toString();

    HashMap deleteProps = new HashMap();
    deleteProps.put(EVENT, DO_CHANGE_CATEGORY);
    String category = request.getParameter("category");
    deleteProps.put("category", category);

    String deleteBaseURL = URLUtil.getURL(url, deleteProps);
    String deleteURL = ParamUtil.appendParams(deleteBaseURL ,getCopyParameters(), request);

    String backURL =  getBackURL(pageInfo);
    object.getStatus(); 
    MessageFormat msgFmt = new MessageFormat(rb3.getString("SURE_CHANGE_CATE"));
    Object[] args = {object.getTypeMsgId(), object.getQualifiedName(), object.getCategory(), category};
    String deleteMsg = msgFmt.format(args);
    Hashtable hashtable = new Hashtable();
    hashtable.put("titleText", rb.getString("CONFIRMATION"));
    hashtable.put("msgText", deleteMsg); 
    request.setAttribute("msgTable",hashtable); 
    request.setAttribute("deleteURL",deleteURL); 
    request.setAttribute("backURL",backURL);

    return "/database/confirmation";
  }

  /**
   * Shows the category entry form for the selected profile or outline after the same container
   * check. The form's target carries event CHANGE_CATEGORY and the current category, which is also
   * set as the form's initial value.
   */
  private String onGetNewCategoryForPO( PageInfo pageInfo ) 
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
      //bean not init for Tuning Tabs , needs to initialized to obain SQL Profiles/Outlines
      if(!(bean.isInitialized(128)))
          this.initTuningTab(pageInfo);
      SQLPOtnsTableUIDS ds = bean.getSQLPOtnsTableUIDS();
      ds.setSelectedIndex( getSelectedIndex( pageInfo ) );
      SQLPOtnIF object = ds.getSelectedSQLProfOrOutline();
      if ( object == null )
      {
        setNoSelectionInfo( pageInfo );
        return getDefaultPage(pageInfo);
      }
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      ResourceBundle rb3 = NLSUtil.getBundle(SQLMsg.class.getName(), request);

      //check if sql profile is created on the same container as the current one
      boolean isCdb = CDBUtil.isCdb(getDBConnection(pageInfo), bean.getTargetName(), bean.getTargetType());
      if (isCdb)
      {
          //load operations on the PO have to be allowed only for the current container.
          //ChangeCategory should not be allowed if a profile from another PDB(including root) is selected.
          HttpSession session = request.getSession();
          String currentContainerName = CDBUtil.getCurrentContainerName(session, bean.getTargetName(), bean.getTargetType());

          if (currentContainerName!= null && !currentContainerName.equals(object.getPdbName()))
          {
              String errorTitle = rb3.getString("PROFILE_ACTION_ERROR_TITLE");
              String errorMsg = rb3.getString("PROFILE_CHANGE_CATEGORY_PDB_ERROR");
              setCDBError(errorTitle, errorMsg, pageInfo);
              return getDefaultPage(pageInfo);
          }
      }

      StringBuffer urlBuf  =  new StringBuffer(request.getContextPath()).append(request.getServletPath()).append(this.getURLPath());      
      String url = urlBuf.toString();


      HashMap deleteProps = new HashMap();
      deleteProps.put(EVENT, CHANGE_CATEGORY);
      String category = object.getCategory();
      deleteProps.put("category", category);
      
      String deleteBaseURL = URLUtil.getURL(url, deleteProps);
      String deleteURL = ParamUtil.appendParams(deleteBaseURL ,getCopyParameters(), request);

      String backURL =  getBackURL(pageInfo);
      object.getStatus(); 
      MessageFormat msgFmt = new MessageFormat(rb3.getString("CHANGE_CATEG_HDR"));

      Object[] args = {object.getTypeMsgId(), object.getName()};
      String hdr= msgFmt.format(args);
      request.setAttribute("hdr",hdr); 
      request.setAttribute("category",object.getCategory()); 
      request.setAttribute("deleteURL",deleteURL); 
      request.setAttribute("backURL",backURL);
      
      Help.setHelpTopic(request, "oemdba_consens_sql_details_change_category_page");

    return "/database/instance/sql/changeCategory";
  }

  
  /**
   * Applies the category from the request to the selected row and reports success or the database
   * message. Tuning data is then reloaded with flag 128, and reload failures are ignored.
   */
  private String onDoChangeCategoryForPO( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    if (! (bean.isInitialized(128)) )
          this.initTuningTab(pageInfo);
  
    SQLPOtnsTableUIDS ds = bean.getSQLPOtnsTableUIDS();
    SQLPOtnIF object = ds.getSelectedSQLProfOrOutline();
    if (object == null)
    {
        setNoSelectionInfo(pageInfo);
        return getDefaultPage(pageInfo);
    }
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);

    String category = request.getParameter("category");
      try
      {
          object.changeCategory(getDBConnection(pageInfo), category);
          setOperationInfo( request , object , "SUCC_CHANGE_CAT" , true , null );
      }
      catch (SQLException e)
      {
          setOperationInfo( request , object , "FAIL_CHANGE_CAT" , false , e.getMessage() );
      }
      try
      {
          bean.init(getDBConnection(pageInfo), 128);
      }
      catch(Exception e)
      {}

    return getDefaultPage(pageInfo);

  }

  /**
   * Confirms deleting or enabling/disabling a plan baseline. The selected row is 1-based within
   * the current page, so row 2 on a page starting at 11 gives dataIndex 2 + 11 - 1 = 12. The table
   * is read at that index for status (column 4), name (column 0) and PDB (column 6).
   */
  private String onPlanBaselineAction(PageInfo pageInfo, String action) throws ServletException, IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
      SQLPlanBaselineUIDS  baselineUIDS = bean.getSqlPlanBaselineUIDS();

      int selectedIndex = getSelectedIndexForPlanBaseline(pageInfo);
      baselineUIDS.setSelected(selectedIndex);
      int startIndex =  baselineUIDS.getStartIndex();
      int dataIndex = selectedIndex + startIndex - 1;
      if (!(bean.isInitialized(128)))
      {
          this.initTuningTab(pageInfo);
      }

      String status = (String)baselineUIDS.getDataAt(dataIndex, 4);
      String name = (String)baselineUIDS.getDataAt(dataIndex, 0);

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      ResourceBundle rb3 = NLSUtil.getBundle(SQLMsg.class.getName(), request);

      //check if the plan baseline selected is created on the same container as the current one
      boolean isCdb = CDBUtil.isCdb(getDBConnection(pageInfo), bean.getTargetName(), bean.getTargetType());
      if (isCdb)
      {
          //operations on the plan baseline are allowed only for the current container.
          HttpSession session = request.getSession();
          String currentContainerName = CDBUtil.getCurrentContainerName(session, bean.getTargetName(), bean.getTargetType());
          String selectedPdbName = (String)baselineUIDS.getDataAt(dataIndex, 6);
          if (currentContainerName != null && !currentContainerName.equals(selectedPdbName))
          {
              String errorTitle = rb3.getString("PLAN_BASELINE_ACTION_ERROR_TITLE");
              String errorMsg = "";
              if ("CHANGE_STATUS".equals(action))
                  errorMsg = rb3.getString("PLAN_BASELINE_ENABLE_DISABLE_PDB_ERROR");
              else if  ("DELETE".equals(action))
                  errorMsg = rb3.getString("PLAN_BASELINE_DELETE_PDB_ERROR");

              setCDBError(errorTitle, errorMsg, pageInfo);
              return getDefaultPage(pageInfo);
          }
      }

      StringBuffer urlBuf  =  new StringBuffer(request.getContextPath()).append(request.getServletPath()).append(this.getURLPath());
      String url = urlBuf.toString();

      HashMap deleteProps  = new HashMap();
      MessageFormat msgFmt = null;
      // Status "YES" asks to confirm disabling; any other status asks to confirm enabling.
      if ("CHANGE_STATUS".equals(action))
      {
          deleteProps.put(EVENT, DO_DISABLE_ENABLE);
          if("YES".equals(status))
              msgFmt = new MessageFormat(rb3.getString("SURE_DISABLE"));
          else
              msgFmt = new MessageFormat(rb3.getString("SURE_ENABLE"));
      }
      else if ("DELETE".equals(action))
      {
          deleteProps.put(EVENT, DO_DELETE);
          msgFmt = new MessageFormat(rb3.getString("SURE_DELETE"));
      }
      Object[] args = {rb3.getString("OPM_PLN_BASELINE_TAB"), name};
      String deleteMsg = msgFmt.format(args);
      //add sqlType info to the url as we need to know if its profile or plan baseline
      deleteProps.put("sqlType","OPM_PLN_BASELINE_TAB");
      String deleteBaseURL = URLUtil.getURL(url, deleteProps);
      String deleteURL = ParamUtil.appendParams(deleteBaseURL, getCopyParameters(), request);
      String backURL =  getBackURL(pageInfo);
      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable",hashtable); 
      request.setAttribute("deleteURL",deleteURL); 
      request.setAttribute("backURL",backURL);

      return "/database/confirmation";

  }

  /**
   * Confirms enabling or disabling the selected profile or outline; status "ENABLED" asks to
   * confirm disabling, any other status asks to confirm enabling.
   */
  private String onDisableEnablePO(PageInfo pageInfo) throws ServletException, IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
      if (!(bean.isInitialized(128)) )
          this.initTuningTab(pageInfo);

      SQLPOtnsTableUIDS ds = bean.getSQLPOtnsTableUIDS();
      ds.setSelectedIndex(getSelectedIndex(pageInfo));
      SQLPOtnIF object = ds.getSelectedSQLProfOrOutline();
      if (object == null)
      {
        setNoSelectionInfo(pageInfo);
        return getDefaultPage(pageInfo);
      }
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      ResourceBundle rb3 = NLSUtil.getBundle(SQLMsg.class.getName(), request);

      //check if the SQL profile selected is created on the same container as the current one
      boolean isCdb = CDBUtil.isCdb(getDBConnection(pageInfo), bean.getTargetName(), bean.getTargetType());
      if (isCdb)
      {
          //load operations on the PO have to be allowed only for the current container.
          //Enable/disable should not be allowed if a profile from another PDB(including root) is selected.
          HttpSession session = request.getSession();
          String currentContainerName = CDBUtil.getCurrentContainerName(session, bean.getTargetName(), bean.getTargetType());

          if (currentContainerName != null && !currentContainerName.equals(object.getPdbName()))
          {
              String errorTitle = rb3.getString("PROFILE_ACTION_ERROR_TITLE");
              String errorMsg = rb3.getString("PROFILE_ENABLE_DISABLE_PDB_ERROR");
              setCDBError(errorTitle, errorMsg, pageInfo);
              return getDefaultPage(pageInfo);
          }
      }

      StringBuffer urlBuf  =  new StringBuffer(request.getContextPath()).append(request.getServletPath()).append(this.getURLPath());      
      String url = urlBuf.toString();

      HashMap deleteProps = new HashMap();
      deleteProps.put(EVENT, DO_DISABLE_ENABLE);
      String deleteBaseURL = URLUtil.getURL(url, deleteProps);
      String deleteURL = ParamUtil.appendParams(deleteBaseURL ,getCopyParameters(), request);

      String backURL =  getBackURL(pageInfo);
      String enabled = object.getStatus(); 
      MessageFormat msgFmt = null;
      if( "ENABLED".equals( enabled ) )
          msgFmt = new MessageFormat(rb3.getString("SURE_DISABLE"));
      else
          msgFmt = new MessageFormat(rb3.getString("SURE_ENABLE"));
      Object[] args = {object.getTypeMsgId(),
                       object.getQualifiedName()};
      String deleteMsg = msgFmt.format(args);
      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg); 
      request.setAttribute("msgTable",hashtable); 
      request.setAttribute("deleteURL",deleteURL); 
      request.setAttribute("backURL",backURL);

      return "/database/confirmation";
  }
  
  /**
   * Performs the confirmed enable/disable. Baselines toggle through disableEnable, the table row
   * is updated, and the message follows the state afterwards. Profiles and outlines are set to the
   * opposite of their current state. Tuning data is then reloaded with flag 128, and reload
   * failures are ignored.
   */
  private String onDoDisableEnablePO(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);

    
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    String sqlType=  request.getParameter("sqlType");
    if(!(bean.isInitialized(128)) )
          this.initTuningTab(pageInfo);
    if ("OPM_PLN_BASELINE_TAB".equals(sqlType))
    {
        MessageFormat msgFmt = null;
        String errorMsg = "";
        String mainText = null;
        SQLPlanBaselineUIDS  baselineUIDS = bean.getSqlPlanBaselineUIDS();
        SQLPlanBaseline sqlPlanBaseline = baselineUIDS.getSelectedObject();        
        Object[] args = {rb.getString("OPM_PLN_BASELINE_TAB"),sqlPlanBaseline.getPlanName()};
        try
        {
            sqlPlanBaseline.disableEnable(getDBConnection(pageInfo));
            baselineUIDS.updateData(sqlPlanBaseline);
            if( sqlPlanBaseline.isEnabled() )
            {
                msgFmt = new MessageFormat(rb.getString("SUCC_ENABLE"));
            }
            else
            {
                msgFmt = new MessageFormat(rb.getString("SUCC_DISABLE"));
            }
            // One Hashtable serves as the message for both outcomes; it goes under "info" on
            // success and "errors" on failure, and mainText is added after the try.
            errors.put("titleText", rb2.getString("CONFIRMATION"));
            request.setAttribute("info",errors);
           
        }
        catch( SQLException e )
        {
            if( sqlPlanBaseline.isEnabled() )
                msgFmt = new MessageFormat(rb.getString( "FAIL_ENABLE" ) );
            else
                msgFmt = new MessageFormat(rb.getString( "FAIL_DISABLE" ) );
            errors.put("titleText", rb2.getString("SQL_ERROR"));
            request.setAttribute("errors",errors);
            errorMsg = e.getMessage();
        }    
        mainText = msgFmt.format( args );
        errors.put("mainText", mainText + errorMsg);
    }
    else
    {
        SQLPOtnsTableUIDS ds = bean.getSQLPOtnsTableUIDS();
        SQLPOtnIF object = ds.getSelectedSQLProfOrOutline();
        if (object == null)
        {
            setNoSelectionInfo(pageInfo);
            return getDefaultPage(pageInfo);
        }
        boolean enabled = object.isEnabled();
        try 
        {
            object.disableEnable(getDBConnection(pageInfo), !enabled);
            setDisableEnableSuccessInfo( request , object , !enabled );
        }
        catch (SQLException e)
        {
          setDisableEnableFailedInfo( request , object ,e.getMessage() , enabled);
        }
    }
    try
    {
        bean.init(getDBConnection(pageInfo), 128);
    }
    catch(Exception e)
    {}
    return getDefaultPage(pageInfo);
  }


   /**
    * Performs the confirmed delete. Baselines are deleted, removed from the table and the tuning
    * tab reloaded; profiles and outlines get a success or failure message with the database text.
    * The bean is reinitialized with flag 128 afterwards, and failures there are ignored.
    */
   private String onDoDeletePO(PageInfo pageInfo)
   {

    HttpServletRequest request = pageInfo.getServletRequest();

    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    String sqlType=  request.getParameter("sqlType");
    if(!(bean.isInitialized(128)) )
          this.initTuningTab(pageInfo);

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
        
    MessageFormat msgFmt = null;
    if ("OPM_PLN_BASELINE_TAB".equals(sqlType))
    {
        Hashtable info = new Hashtable();
        String errorMsg = "";
        String mainText = null;
        SQLPlanBaselineUIDS  baselineUIDS = bean.getSqlPlanBaselineUIDS();
        SQLPlanBaseline sqlPlanBaseline = baselineUIDS.getSelectedObject();        
        Object[] args = {rb.getString("OPM_PLN_BASELINE_TAB"),sqlPlanBaseline.getPlanName()};

        try
        {
            sqlPlanBaseline.delete(getDBConnection(pageInfo));
            msgFmt = new MessageFormat(rb.getString("SUCC_DELETE"));
            info.put("titleText", rb2.getString("CONFIRMATION"));
            request.setAttribute("info",info); 
            baselineUIDS.removeSelectedObject();
            initTuningTab(pageInfo);
        }
        catch( SQLException e )
        {
            msgFmt = new MessageFormat( rb.getString( "FAIL_DELETE" ) );
            info.put("titleText", rb2.getString("SQL_ERROR"));
            request.setAttribute("errors",info); 
            errorMsg = e.getMessage();
        }
        mainText = msgFmt.format( args );    
        info.put("mainText", mainText + errorMsg);
    }
    else
    {
        SQLPOtnsTableUIDS ds = bean.getSQLPOtnsTableUIDS();
        SQLPOtnIF object = ds.getSelectedSQLProfOrOutline();
        if (object == null)
        {
          setNoSelectionInfo(pageInfo);
          return getDefaultPage(pageInfo);
        }
        Hashtable info = new Hashtable();
        try
        {
            object.delete(getDBConnection(pageInfo));
            setOperationInfo( request , object , "SUCC_DELETE" , true , null );
        }
        catch (SQLException e)
        {
            setOperationInfo( request , object , "FAIL_DELETE" , false , e.getMessage() );
        }
    }
        
    try
    {
      bean.init(getDBConnection(pageInfo), 128);
    }
    catch (Exception e) {}
    return getDefaultPage(pageInfo);
  }

  /**
   * Switches the plan display type and rebuilds the HGrid proxy, keeping the expanded node only
   * when state, root and node are all non-empty.
   */
  private String onSwitchDisplay(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    ExecutionPlanUI planBean = bean.getExecutionPlanUI();
      
    String type = request.getParameter(DISPLAY_TYPE);
    planBean.setDisplayType(type);

    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");       
    if( root == null ) root = request.getParameter("_root");
    HGridDataProxy proxy = null;
    
    if (state!= null && root!= null && node != null && !state.equals("") && !root.equals("") && !node.equals("")) 
    {
        proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else
    {
        proxy = new ClientStateHGridDataProxy(); 
    }
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    request.setAttribute(EXEC_PLAN_PROXY, proxy);

    return getDefaultPage(pageInfo);
  }
  /**
   * Builds the failure message: FAIL_ENABLE when enabled is true, FAIL_DISABLE otherwise, followed
   * directly by the database message, under the "errors" attribute.
   */
  private void setDisableEnableFailedInfo(
                                          HttpServletRequest request , 
                                          SQLPOtnIF object , 
                                          String errMsg , 
                                          boolean enabled )
  {
    MessageFormat msgFmt = null;
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
    
    if( enabled )
        msgFmt = new MessageFormat( rb.getString( "FAIL_ENABLE" ) );
    else
        msgFmt = new MessageFormat( rb.getString( "FAIL_DISABLE" ) );
    Object[] args = { object.getTypeMsgId(), object.getQualifiedName() };
    String mainText = msgFmt.format( args ) + errMsg;
    Hashtable errors = new Hashtable();
    errors.put("titleText", rb2.getString("SQL_ERROR"));
    errors.put("mainText", mainText);
    request.setAttribute("errors",errors);
  }

  /**
   * Success counterpart: SUCC_ENABLE when enabled is true, SUCC_DISABLE otherwise, under "info"
   * with a confirmation title.
   */
  private void setDisableEnableSuccessInfo( HttpServletRequest request, SQLPOtnIF object, boolean enabled )
  {
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
    MessageFormat msgFmt = null;
    
    if( enabled )
        msgFmt = new MessageFormat( rb.getString( "SUCC_ENABLE" ) );
    else
        msgFmt = new MessageFormat( rb.getString( "SUCC_DISABLE" ) );
    Object[] args = { object.getTypeMsgId(), object.getQualifiedName() };
    String mainText = msgFmt.format( args );
    Hashtable info = new Hashtable();
    info.put( "titleText", rb2.getString( "CONFIRMATION" ) );
    info.put( "mainText", mainText);
    request.setAttribute( "info" , info );
  }

  /**
   * Formats the operationMsg bundle entry with the object's type and qualified name. Success goes
   * under "info" with a confirmation title; failure appends errormsg and goes under "errors" with
   * a SQL error title.
   */
  private void setOperationInfo( HttpServletRequest request, SQLPOtnIF object, String operationMsg, boolean succ , String errormsg )
  {
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
    MessageFormat msgFmt = null;
    
    msgFmt = new MessageFormat( rb.getString( operationMsg) );
    Object[] args = { object.getTypeMsgId(), object.getQualifiedName() };
    String mainText = msgFmt.format( args );
    if (! succ)
        mainText = mainText+errormsg;
    Hashtable info = new Hashtable();
    if (succ)
      info.put( "titleText", rb2.getString( "CONFIRMATION" ) );
    else
      info.put( "titleText", rb2.getString( "SQL_ERROR" ) );
    info.put( "mainText", mainText);
    if (succ)
    request.setAttribute( "info" , info );
    else
    request.setAttribute( "errors" , info );
  }

  /**
   * Used by every profile/outline action when no row is selected; it sets "errors" so the default
   * page shows why nothing happened.
   */
  private void setNoSelectionInfo(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MessageFormat msgFmt = null;
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      ResourceBundle emsdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      String mainText = rb.getString( "NO_PO_SELECTION" );
      Hashtable errors = new Hashtable();
      errors.put( "titleText", emsdkrb.getString( "ERROR" ) );
      errors.put( "mainText", mainText);
      request.setAttribute( "errors" , errors );
  }

  /**
   * Builds a doLoad URL for another SQL id typed by the user. " ab12 " becomes sql_id=ab12 with
   * planHashValue=-1, the current pageNum and a refresh choice, plus target, type, cmeTarget and
   * cmeType copied from the request. A blank id sets a warning and returns null, so onEvent
   * continues.
   */
  private String onSwitchID(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sqlId = request.getParameter("switchID");
    if ( sqlId != null )
    {
        sqlId = sqlId.trim(); // to handle spaces in the sqlID entered by user, if any
    }
    if ( sqlId != null && !sqlId.equals("") )
    {
        HashMap props = new HashMap(); 
        props.put( "sql_id", sqlId );
// when jumping to different sql detail page, should reinitialize planHashValue attribute of mbean
// explicitly set this in the url so that plan hash value is set to the default value in mbean
        props.put( "planHashValue", "-1" );
        String pagenum = request.getParameter("pageNum");
        if( pagenum != null && !pagenum.equals(""))
          props.put("pageNum",pagenum);
        props.put( "event", "doLoad" );
        // use the refresh choice of the request, else the bean's
        String choice = request.getParameter(REFRESH_CHOICE);
        // Refresh choice precedence is request parameter, then bean, then REAL_TIME_MANUAL.
        if (choice == null)
        {
          SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
          if(bean != null)
            choice = bean.getRefreshChoice();
        }
        if (choice == null)
          choice = REAL_TIME_MANUAL;
        props.put (REFRESH_CHOICE, choice);
        // the url keeps the target parameters of the original request
        String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + this.getURLPath(), props, null, true); 
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        return url;
    }
    else // SQL id value is null
    {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setInformation(rb.getString("SWITCH_ID_WARN"), pageInfo);
        return null;
    }
  }


  
  // Load tuning information
  private void initTuningTab(PageInfo pageInfo)
    {
      EMConnection conn = getDBConnection(pageInfo);
        try
        {
            SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
            int initFlag = 1;

            if (conn.isFeatureEnabled(0))
            {
                SQLDetail sqlDetail = bean.getSQLDetail();
                // only do if it is not realtime
                if (!sqlDetail.isRealtime())
                {
                    ExecActivityBean chart = bean.getExecActivityBean();
                    super.setBeanProperties(pageInfo, chart);

                    if (!chart.getIsInit())
                    {
                      chart.init(getEMConnection(pageInfo));
                    }
                    chart.setupData();
                }
                initHistoricalChart(pageInfo);

                // extra data to load when the feature is enabled
                initFlag += 1504;
            }
            else
            {
                initFlag += 14;
            }
            bean.init(conn, initFlag);
           
        }
        catch (Exception e)
        {
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
               s_log.error(e,e);
            }
        }
    }


    /**
     * Initializes the bean with flag 1 and stores it in the session under the bean's monitor key,
     * so the monitoring view can find it there.
     */
    private void initMonitorTab(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);

      EMConnection conn = getDBConnection(pageInfo);
      try
      {
        bean.init(conn, 1);
      }
      catch (Exception e)
      { 
        s_log.error("couldn't initialize bean", e);
      }

      if (bean != null) 
      {
        HttpSession sess = request.getSession(true);
        sess.setAttribute(bean.getSqlMonitorKey(), bean);
      }
    }

   // Return the target infor to link to current page
  // This method is to be used to build URL to this page
  // using request parameters.
  //
  protected String getTargetInfoForLink(PageInfo pageInfo)
  {
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
      SQLDetail sqlDetail =  bean.getSQLDetail();
      
      StringBuffer buf = new StringBuffer();
      
      buf.append("&type=").append(sqlDetail.getTargetType());
      buf.append("&target=").append(sqlDetail.getTargetName());

      sqlDetail.getSqlEntity();
      
    // Persist the BreadCrumb url information
       HttpServletRequest request = pageInfo.getServletRequest();
       String breadCrumb = request.getParameter(SqlUtil.BREAD_CRUMB);
       if (breadCrumb != null && breadCrumb.length() > 0)
       buf.append("&").append(SqlUtil.BREAD_CRUMB).append("=").append(breadCrumb);

      // version 10g
      String sqlid = sqlDetail.getSqlId();
      if (sqlid != null && sqlid.length() > 0)
      {
        buf.append("&").append("sql_id").append("=").append(sqlid);
        // set planHashValue in the url only if it is not null, otherwise to the default value -1
        String planHashValue = sqlDetail.getPlanHashValue();
        if( planHashValue!= null )
          buf.append("&").append("planHashValue").append("=").append(planHashValue);
        else
          buf.append("&").append("planHashValue").append("=").append("-1");
      }
      else
      {
        String hashValue = sqlDetail.getHashValue();
        if (hashValue != null)
          buf.append("&").append("sqlHash").append("=").append(hashValue);
        String address = sqlDetail.getAddress();
        if (address != null && address.length() > 0)
          buf.append("&").append("sqlAddr").append("=").append(address);
      }
      // the previous sliders edges if there is any
      String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
      if (leftEdge != null)
        buf.append('&').append(LEFT_EDGE_PARAM).append('=').append(leftEdge);

      String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);
      if (rightEdge != null)
        buf.append('&').append(RIGHT_EDGE_PARAM).append('=').append(rightEdge);

      String pagenum = request.getParameter(PAGENUM);
      if (pagenum != null)
        buf.append('&').append(PAGENUM).append('=').append(pagenum);

      String childNum = sqlDetail.getChildNumber();
      if( childNum != null && childNum.length()>0)
          buf.append("&").append(CHILD_NUMBER).append("=").append(childNum);
      return buf.toString();
    
  }

  /**
   * For historical activity beans, sets the interval from the request's begin/end timestamps when
   * both are given, else from the bean's master interval, else a default only when none exists
   * yet. Any bean's wait chart is then populated. A non-numeric timestamp throws
   * NumberFormatException out to the caller.
   */
  private void handleInitWaitAreaChart(PageInfo pageInfo, SessActivityDetails sessionActivity) throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if ( sessionActivity != null && sessionActivity instanceof BaseHistActivityBean)
    {
      try
      {
        long startTimestamp = -1;
        long endTimestamp = -1;
        String startTimestampStr = request.getParameter(BEGIN_TIMESTAMP);
        if (startTimestampStr != null)
        {
          startTimestamp = Long.valueOf(startTimestampStr).longValue();
        }
        
        String endTimestampStr = request.getParameter(END_TIMESTAMP);
        if (endTimestampStr != null)
        {
          endTimestamp = Long.valueOf(endTimestampStr).longValue();
        }

        
        SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
        if (startTimestamp != -1 && endTimestamp != -1)
        {
          ((BaseHistActivityBean)sessionActivity).initTimeInterval(startTimestamp, endTimestamp);
        }
        else if (bean.getMasterTimeInterval() != null)
        {
          Interval masterInterval = bean.getMasterTimeInterval().getInterval();
          ((BaseHistActivityBean)sessionActivity).initTimeInterval(
              masterInterval.getStartTime().getTime(),
              masterInterval.getEndTime().getTime());
        }
        else // both are null
        {
          // check if time interval was initialised
          TimeInterval timeInterval = ((BaseHistActivityBean)sessionActivity).getTimeInterval();
          String exceptionType = null;
          if (timeInterval == null)
            ((BaseHistActivityBean)sessionActivity).initDefaultTimeInterval();
        }
      }
      catch (InvalidIntervalException iie)
      {
        setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM","warning",  pageInfo);
      }
      catch (SQLException e)
      {
        setDBError(e.getMessage(), pageInfo);
      }
      catch (NoSuchInstanceException e)
      {
        setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error",  pageInfo);
      }
    }
    sessionActivity.getWaitAreaChart().populate(pageInfo.getServletContext(), request);
  }

 
  // Load session activity information
  private void initSessActivityTab(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    
    EMConnection conn = getDBConnection(pageInfo);
    if (!conn.isFeatureEnabled(0))
    {
      return;
    }
    int initFlag = 1;
    try
    {
      bean.init(conn, initFlag);
    }
    catch (Exception e)
    {
      s_log.error(e,e);
    }
    SessActivityDetails  sessionActivity = bean.getSessionActivity(getEMConnection(pageInfo));
    if (sessionActivity instanceof DBMonitoringObject)
    {
      super.setBeanProperties(pageInfo, (DBMonitoringObject)sessionActivity);

      Locale locale = NLSUtil.getClientLocale(request);
      try
      {
         ((DBMonitoringObject)sessionActivity).setLocale(locale);
         ((DBMonitoringObject)sessionActivity).initialize(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }
    }
      
    // if there is a slider range, update the slider at server side too

    try
    {
      handleInitWaitAreaChart(pageInfo, sessionActivity);
      // moved slider, using leftEdge/rightEdge values
      String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
      String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);
      // The slider starts at leftEdge or the bean's detail interval and spans 5 minutes (30 when
      // historical) unless rightEdge is given. leftEdge 1000000 in real-time mode with no
      // rightEdge gives 1000000 to 1300000.
      if ((leftEdge != null && !leftEdge.equals(""))||(bean.getDetailTimeInterval()!= null))
      {
        long beginTime = -1;
        if (leftEdge !=null && !leftEdge.equals("")) 
        {
          Double leftDouble  = new Double(leftEdge);
          beginTime = leftDouble.longValue();
        }
        else // SQLDetail has time interval from console selected interval
        {
          beginTime = bean.getDetailTimeInterval().getInterval().getStartTime().getTime();
        }
        long detailWindowWidth = TIME_5_MINUTES;
        if (_isHistorical(pageInfo))
          detailWindowWidth = TIME_30_MINUTES;
        long endTime = beginTime + detailWindowWidth;
        if (rightEdge != null && !rightEdge.equals("")) 
        {
          Double rightDouble  = new Double(rightEdge);
          endTime = rightDouble.longValue();
        }
        WaitEventAreaChart chart = sessionActivity.getWaitAreaChart();
        if ((chart.getBeginDate().before(new Date(endTime)))||
            (chart.getEndDate().after(new Date(beginTime))))
        {
          // keep the selected width and move the window inside the chart range
          if (chart.getBeginDate().getTime() > beginTime)
          {
            beginTime = chart.getBeginDate().getTime();
            endTime = beginTime + detailWindowWidth;
          }
          
          if (chart.getEndDate().getTime() < endTime)
          {
            endTime = chart.getEndDate().getTime();
            beginTime = endTime - detailWindowWidth;
          }
          sessionActivity.updateSlider(new Long(beginTime), new Long(endTime));
        }
      }

       /* Emxflex changes
       * Adding bean into the session to be used during emxflex dynamic updates
       */
      // once bean is initialized properly, add it to the session.
      HttpSession sess = request.getSession(true);
      // Key "sqlDetailsBean@@" plus the target name, the same key updateChartData uses, so a
      // dynamic update finds this bean.
      String flexKey = "sqlDetailsBean@@" + bean.getTargetName();
      sess.setAttribute(flexKey, bean);  
    }
    catch(InvalidIntervalException iie)
    {
       setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM","warning",  pageInfo);
    }
    catch (Exception e)
    {
      s_log.error(e,e);
    }
  }
  
  //several emxflex dynamic updates are non-ActiveState,so the chartcontext will be null
  public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
  {
    PageInfo pageInfo = getPageInfo(ctx, chart);
    Vector result =  new Vector();

    if (pageInfo != null)
    { 
      try
      {
        SQLDetailUI bean = null;
        if (ctx==null)
        {
          // if ctx is null we are in some ( event processing case)

           /* Emxflex bean
            * Retrieve the bean from the cache, using the query parameters
            * of the dynamic update.
            */
          bean = (SQLDetailUI) getCachedObject(pageInfo,
                                               chart.getDynamicUpdateCtxQueryParams(),
                                               SqlDetailController.class.getName(),
                                               getBeanKey(chart.getDynamicUpdateCtxQueryParams()));
        }
        else
        {
          bean = (SQLDetailUI)getCachedObject(pageInfo,
                                              SqlDetailController.class.getName(),
                                              getBeanKey(pageInfo));
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        EMConnection conn = LoginController.getEMConnection(request);
        SessActivityDetails sessionActivity = bean.getSessionActivity(conn);
        WaitEventAreaChart waitEventAreaChart = sessionActivity.getWaitAreaChart();
        // so data will be uptodate
        waitEventAreaChart.populate(null, pageInfo.getServletRequest());
        /* Emxflex changes - replace with new dynamic update data right here*/
        result = waitEventAreaChart.getChartTagDataSource();

        chart.setDynamicUpdateMethod(
              "function sliderOffLeft(loc)"+
              "{ \n  parent.sliderOffLeft(loc); }", 
              "sliderOffLeft", getSessionActivityURL(pageInfo,bean));

        // When the slider's left edge is earlier than the chart's start, the client's
        // sliderOffLeft callback is called; otherwise the chart just gets new x-axis bounds and
        // y-axis maximum.
        if (waitEventAreaChart.getSliderLeft() != null && 
            waitEventAreaChart.getBeginDate().getTime() > (Long)waitEventAreaChart.getSliderLeft())
        {
          chart.setCallDynamicUpdateMethod(true);                                       
        }
        else
        {
          chart.setCallDynamicUpdateMethod(false);                          
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());
          chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, waitEventAreaChart.getActualMaxValue());
        }
        
        // When the event count changed, the callback URL gets the chart's full span as
        // leftEdge/rightEdge and the callback is forced, so the page reloads with the slider
        // spanning the whole chart.
        if (waitEventAreaChart.checkEventCountChanged())
        {
          long centerTime = (waitEventAreaChart.getBeginDate().getTime()+ 
                             waitEventAreaChart.getEndDate().getTime()) / 2;

          chart.setDynamicUpdateMethod(
              "function sliderOffLeft(loc)"+
              "{ \n  parent.sliderOffLeft(loc); }", 
              "sliderOffLeft", getSessionActivityURL(pageInfo,bean)+
              "&leftEdge=" +String.valueOf(waitEventAreaChart.getBeginDate().getTime())+
              "&rightEdge="+String.valueOf(waitEventAreaChart.getEndDate().getTime()));
          chart.setCallDynamicUpdateMethod(true);
        }        
      }
      catch (Exception e)
      {
        s_log.error(e,e);
      }  
    }
    return result;
  }
  
  /**
   * Page-load counterpart of the dynamic update: populates the wait chart, stores the bean in the
   * session under the flex key, and sets the bean's dynamic update URL only when the slider's left
   * edge lies before the chart start.
   */
  public static void updateChartData(ServletContext context, HttpServletRequest request, SQLDetailUI bean)
  {
    try
    {
      SessActivityDetails sessionActivity = bean.getSessionActivity(LoginController.getEMConnection(request));
      WaitEventAreaChart waitEventAreaChart = sessionActivity.getWaitAreaChart();
      // so data will be uptodate
      waitEventAreaChart.populate(null, request);
      /* Emxflex changes 
       * Set bean into the session to be reused during dynamic update
       */
      HttpSession sess = request.getSession(true);
      String flexKey = "sqlDetailsBean@@" + bean.getTargetName();
      sess.setAttribute(flexKey, bean);  
      String sessionActLink = getSessionActivityURL(request, bean);
      
      if (waitEventAreaChart.getSliderLeft() != null && 
          waitEventAreaChart.getBeginDate().getTime() > (Long)waitEventAreaChart.getSliderLeft() )
      {
        bean.m_dynamicUpdateUrl = sessionActLink;
      }       
    }
    catch (Exception e)
    {
      BaseController.logErrorMessage(e);
    }
  }
  
  /**
   * Link to the session activity tab ("2") with event doLoad; refresh choice is RT_15 when the
   * bean is real-time and HIST_CUST otherwise.
   */
  public static String getSessionActivityURL( HttpServletRequest request, SQLDetailUI bean )
  {
    return LinkingUtil.getSQLDetailsURL10g(request.getContextPath(), 
                                                 bean.getTargetName(), 
                                                 bean.getTargetType(), 
                                                 bean.getSQLDetail().getSqlId(), 
                                                 bean.getPlanHashValue(), 
                                                 bean.isRealtime() ? REAL_TIME_15:HISTORICAL,
                                                 null, null, null, null, 
                                                 "doLoad", 
                                                 "2", true);
  }

  public static String getSessionActivityURL( PageInfo pageInfo, SQLDetailUI bean )
  {
    return getSessionActivityURL( pageInfo.getServletRequest(), bean );
  }
  
   // request attributes for releases before 10g
  protected void setRequestAttributePre10g(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String choice = request.getParameter(REFRESH_CHOICE);
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    if (choice == null)
    {
      choice = bean.getRefreshChoice();
    }
    if (choice == null)
    {
      choice = REAL_TIME_MANUAL;
    }
    request.setAttribute(REFRESH_CHOICE + "Selected", choice);
    String pagenum = request.getParameter(PAGENUM);

    if ( choice.equals( REAL_TIME_MANUAL ) || 
         choice.equals( HISTORICAL ) )
    {
      request.setAttribute("svgUpdateRate", "-1");
      request.setAttribute("autoRefresh", "false");
    }
    else
    {
      // refresh rate is 15 seconds
      if (getUseSVG(pageInfo) && !choice.equals(REAL_TIME_15))
      {
        request.setAttribute("svgUpdateRate", "15");
        request.setAttribute("autoRefresh", "false");
      }
      else
      {
        request.setAttribute("svgUpdateRate", "-1");
        request.setAttribute("autoRefresh", "true");
      }
    }
    // support the new breadcrumb when called from homepage
    String breadCrumb = URLUtil.encode(request.getParameter("breadCrumb"));
    
    // If encoding gives null, an empty breadcrumb is used; the refresh URL always names type
    // oracle_database and refreshChoice RT_15.
    if (breadCrumb==null)
       breadCrumb = "";
    request.setAttribute(
      "sqlDetailRefreshURLpre10g", 
      request.getContextPath()+
        "/console/database/instance/sqlDetail?event=doLoad&pageNum=" + URLUtil.encode(request.getParameter(PAGENUM)) + 
        "&sqlHash=" + URLUtil.encode(request.getParameter("sqlHash")) + 
        "&sqlAddr=" + URLUtil.encode(request.getParameter("sqlAddr")) + 
        "&target=" + URLUtil.encode(request.getParameter("target")) + 
        "&type=oracle_database" + 
        "&breadCrumb=" + breadCrumb + "&refreshChoice=" + REAL_TIME_15);
  }
 
  /**
   * Publishes session activity attributes for 10 and later: beans, message bundles, refresh
   * settings, whether activity details show, the selected time window and the ASH and SQL report
   * links.
   */
  protected void setRequestAttributesForActivityPage(PageInfo pageInfo)
  {
    EMConnection conn = getEMConnection(pageInfo);
    if (!conn.isVersionEqualOrHigher("10"))
    {
      return;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    SessActivityDetails sessionActivity = bean.getSessionActivity(conn);

    request.setAttribute("sessionActivityBean", sessionActivity);
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    request.setAttribute("ChartMsgBundle", new BundleDataObject(NLSUtil.getBundle(ChartMsg.class.getName(), request)));
    request.setAttribute("destURI", request.getRequestURI());
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

    _setRefreshChoice( pageInfo , bean , sessionActivity );

    HttpSession sess = request.getSession(true);

    // Activity details and WaitEvent charts
    WaitEventAreaChart waitEventAreaChart = sessionActivity.getWaitAreaChart();
    ActivityDetailsAreaChart activityDetailsAreaChart =
        (ActivityDetailsAreaChart) sessionActivity.getActivityDetailsChart();

    /**
     * Activity details are not shown when the display is historical and the
     * feature is not enabled, when the activity details chart is hidden, for
     * a pdb target, or when the PDB breakdown chart is shown.
     */ 
    if ((!getEMConnection(pageInfo).isFeatureEnabled(0) && _isHistorical(pageInfo)) ||
        !activityDetailsAreaChart.getShowChart() || bean.getSQLDetail().getIsPdb() || bean.getShowPDBBreakdownChart() )
    {
      request.setAttribute("showDetails", Boolean.FALSE);
    }
    else
    {
      request.setAttribute("showDetails", Boolean.TRUE);
    }

    // With both slider edges set, the selected window and ASH link use the slider; the ASH
    // interval is 5 minutes real-time and 30 minutes historical.
    if (waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null)
    {
      long intervalTimeLong = TIME_5_MINUTES;
      if (_isHistorical(pageInfo))
      {
        request.setAttribute("intervalTimeSec", "900");
        request.setAttribute("numBandsSelected", "2");
        intervalTimeLong = TIME_30_MINUTES;
      }
      else
      {
        request.setAttribute("intervalTimeSec", "60");
        request.setAttribute("numBandsSelected", "5");
      }

      request.setAttribute("selectedMinDate", new Date(((Long)waitEventAreaChart.getSliderLeft()).longValue()));
      request.setAttribute("selectedMaxDate", new Date(((Long)waitEventAreaChart.getSliderRight()).longValue()));

      request.setAttribute( "ashReportLink", LinkingUtil.getAshReportURL( 
        request.getContextPath(),
        bean.getTargetName(), 
        bean.getTargetType() , 
        ((Long)waitEventAreaChart.getSliderLeft()).longValue(),
        intervalTimeLong, "SQL_ID", bean.getSQLDetail().getSqlId()));
    }
    else
    {
      // Without slider edges the whole chart span is selected; a span of 3600000 ms gives
      // intervalTimeSec "3600".
      long interval = waitEventAreaChart.getEndDate().getTime() - waitEventAreaChart.getBeginDate().getTime();
      request.setAttribute("selectedMinDate", waitEventAreaChart.getBeginDate());
      request.setAttribute("selectedMaxDate", waitEventAreaChart.getEndDate());
      // The division is done on the long interval before the cast, so long spans do not overflow
      // int.
      request.setAttribute("intervalTimeSec", Integer.toString((int)(interval / 1000)));
      request.setAttribute("numBandsSelected", "1");
      
      request.setAttribute( "ashReportLink", 
          LinkingUtil.getAshReportURL( request.getContextPath(), 
          bean.getTargetName(), 
          bean.getTargetType(),  "SQL_ID", bean.getSQLDetail().getSqlId()) );
    }
    
    // sql report link (build the cancel jump back )
    String cancelSqlReport = request.getContextPath() + "/console/database/instance/sqlDetail?event=doLoad"
                                                      + getTargetInfoForLink( pageInfo );
    request.setAttribute( "sqlReportLink", 
        LinkingUtil.getSqlReportURL( request.getContextPath(),
        bean.getTargetName(),
        bean.getTargetType(),
        bean.getSQLDetail().getSqlId(),
        cancelSqlReport ) );
      
  
    // the ASH report link is shown only from 10.2
    request.setAttribute( "showAshReportLink" , getEMConnection(pageInfo).isVersionEqualOrHigher("10.2") ?
        Boolean.TRUE : Boolean.FALSE );
              
    // the SQL report link is shown only from 10.2
    request.setAttribute( "showSqlReportLink" , getEMConnection(pageInfo).isVersionEqualOrHigher("10.2") ?
        Boolean.TRUE : Boolean.FALSE );
  }

  /**
   * Refresh attributes for 10 and later. Manual or historical disables updates. Real-time on any
   * tab but session activity uses page auto refresh. On session activity, SVG updates every 15
   * seconds only when the slider is not stuck right, SVG is used, and a right slider edge exists
   * or the choice is not RT_15. Example: RT_15 with SVG, no right edge and not stuck right gives
   * auto refresh.
   */
  private void _setRefreshChoice(PageInfo pageInfo, SQLDetailUI bean, SessActivityDetails sessionActivity)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String choice = request.getParameter(REFRESH_CHOICE);
    if (choice == null)
    {
      choice = bean.getRefreshChoice();
    }
    if (choice == null)
    {
      choice = REAL_TIME_MANUAL;
    }
    
    request.setAttribute(REFRESH_CHOICE + "Selected", choice);
    String pagenum = request.getParameter(PAGENUM);
    if ( choice.equals( REAL_TIME_MANUAL ) || 
         choice.equals( HISTORICAL ) )
    {
      request.setAttribute("svgUpdateRate", "-1");
      request.setAttribute("autoRefresh", "false");
    }
    else
    {
      if (!getSessActTabNum().equals(pagenum))
      {
        request.setAttribute("svgUpdateRate", "-1");
        request.setAttribute("autoRefresh", "true");
      }
      else
      {
      WaitEventAreaChart waitEventAreaChart = sessionActivity.getWaitAreaChart();
      
      if (!sessionActivity.isStuckRight() && getUseSVG(pageInfo)  && ((waitEventAreaChart.getSliderRight() != null) || ((!choice.equals(REAL_TIME_15)))))
      {
        request.setAttribute("svgUpdateRate", "15");
        request.setAttribute("autoRefresh", "false");
      }
      else
      {
        request.setAttribute("svgUpdateRate", "-1");
        request.setAttribute("autoRefresh", "true");
      }
      }
    }
     // Both refresh URLs force RT_15 and rebuild the page's identity from encoded request
     // parameters; missing values become empty rather than the word null.
     request.setAttribute("sqlDetailRefreshURL", 
      (request.getContextPath() +
        "/console/database/instance/sqlDetail?event=doLoad&pageNum=" + getEncodedValue(request.getParameter(PAGENUM)) +
        "&sql_id=" + getEncodedValue(request.getParameter("sql_id")) +
        "&target=" + getEncodedValue(request.getParameter("target")) +
        "&type=" + getEncodedValue(request.getParameter("type")) +
        "&breadCrumb=" + getEncodedValue(request.getParameter("breadCrumb")) + "&refreshChoice=" + REAL_TIME_15)); 

    request.setAttribute("sqlDetailRefreshURLpre10g", 
      (request.getContextPath() +
        "/console/database/instance/sqlDetail?event=doLoad&pageNum=" + getEncodedValue(request.getParameter(PAGENUM)) +
        "&sqlHash=" + getEncodedValue(request.getParameter("sqlHash")) +
        "&sqlAddr=" + getEncodedValue(request.getParameter("sqlAddr")) +
        "&target=" + getEncodedValue(request.getParameter("target")) +
        "&type=" + getEncodedValue(request.getParameter("type")) +
        "&breadCrumb=" + getEncodedValue(request.getParameter("breadCrumb")) + "&refreshChoice=" + REAL_TIME_15));
  }
  
  /**
   * Null or whitespace-only input gives "" so URLs get "&name=" instead of "null"; other values
   * are URL-encoded untrimmed.
   */
  private String getEncodedValue(String param)
  {
    if (param != null && !"".equals(param.trim()))
      return URLUtil.encode(param);
    return "";
  }

  /**
   * True only for HIST_CUST, taken from the request first and from the bean when the parameter is
   * missing or empty.
   */
  private boolean _isHistorical(PageInfo pageInfo)
  {
    String refreshChoice = pageInfo.getServletRequest().getParameter(REFRESH_CHOICE);
    if (refreshChoice == null || refreshChoice.length() == 0)
    {
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
      if(bean!=null)
      refreshChoice = bean.getRefreshChoice();
    }
    return HISTORICAL.equals(refreshChoice);
  }
    

  /**
   * Moves the slider to leftEdge/rightEdge (parsed as doubles and truncated to ms), first
   * initializing a historical bean's interval if it has none. A missing or non-numeric edge throws
   * inside the try and is only logged, leaving the slider unmoved.
   */
  private void handleMoveSlider(PageInfo pageInfo, String event)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
      SessActivityDetails sessionActivity = bean.getSessionActivity(getEMConnection(pageInfo));

      String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
      String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);

    
      try 
      {
              Double leftDouble  = new Double(leftEdge);
              Double rightDouble = new Double(rightEdge);
              Long begin = new Long(leftDouble.longValue());
              Long end = new Long(rightDouble.longValue());

            // initialize the wait area chart first if the historical
            // bean has no time interval yet
            if (sessionActivity!=null && 
                (sessionActivity instanceof BaseHistActivityBean) &&
                (((BaseHistActivityBean)sessionActivity).getTimeInterval() == null))
            {
              handleInitWaitAreaChart(pageInfo,sessionActivity);
            }
        sessionActivity.updateSlider(new Long(leftDouble.longValue()), new Long(rightDouble.longValue()));
            }
            catch (Exception e)
            {
                if(s_log.isEnabledFor(Log4jLevel.ERROR))
                {
                   s_log.error(e,e);
                }
            }
    }

  /**
   * Selects the clicked execution by index and clears init flag 4, the same flag loadExecStats
   * passes to init, so statistics reload. A missing or non-numeric index does nothing.
   */
  private void onIconClicked(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String iconIndex = request.getParameter("iconIndex");
    int selectedIndex = -1;
    if (iconIndex != null)
    {
      try 
      {
        selectedIndex = Integer.parseInt(iconIndex);
      } 
      catch (Exception e)
      {
      } 
    }
    
    if (selectedIndex == -1) 
    {
      return;
    }
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    SQLDetail sqlDetail = bean.getSQLDetail();
    sqlDetail.setSelectedIndex(selectedIndex);
    sqlDetail.resetInitialized(4);
  }

  /**
   * Scrolls the execution activity chart left or right; any other direction still fetches and
   * shows the scroll message. Interval and instance failures become interval warnings or errors.
   */
  private void onScrollChart(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String direction = request.getParameter("direction");
    SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
    SQLDetail sqlDetail = bean.getSQLDetail();
    ExecActivityBean execActBean = sqlDetail.getExecActivityBean();
      
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    try
    {
        if (BaseWaitsBean.SCROLL_LEFT.equals(direction))
        {
            execActBean.scrollLeft();
        }
        else if (BaseWaitsBean.SCROLL_RIGHT.equals(direction))
        {
            execActBean.scrollRight();
        }
        String msg = execActBean.getScrollInfoMsg();
        if (msg != null)
            setInformation(msg, pageInfo);
    }
    catch(SQLException e)
    {
        setDBError(e.getMessage(), pageInfo);
    }
    catch (InvalidIntervalException iie)
    {
        setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM","warning",  pageInfo);
    }
    catch ( NoSuchInstanceException e )
    {
      setIntervalWarningsOrErrors( "NO_STATSPACK_FOUND", "error", pageInfo );
    }  
  }

  /**
   * A null message returns without setting the attribute; otherwise it replaces any earlier "info"
   * value.
   */
  public static void setInformation(String msg, PageInfo pageInfo)
  {
    if (msg == null)
      return;
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("INFORMATION"));
    if (msg != null) 
      info.put("mainText", msg);
    request.setAttribute("info", info);
  }

  /**
   * A null message becomes "" so the error box still appears with its title; it replaces any
   * earlier "errors" value.
   */
  public static void setDBError(String msg, PageInfo pageInfo)
    {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // put the data into errors
        info.put("titleText", rb.getString("DB_ERROR"));
        if (msg == null) msg = "";
        info.put("mainText", msg);
        request.setAttribute("errors", info);
    }

  /**
   * Like setDBError but with a caller-supplied title; null title or message become "".
   */
  private void setCDBError(String title, String msg, PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    if (title == null)
        title = "";
    errors.put("titleText", title);

    if (msg == null)
       msg = "";
    errors.put("mainText", msg);
    request.setAttribute("errors", errors);
  }

  /* Interval warnings and errors */
  public static void setIntervalWarningsOrErrors(String msgID,
                                           String exceptionType,
                                           PageInfo pageInfo)

  {
      if (exceptionType != null)
      {
          HttpServletRequest request = pageInfo.getServletRequest();
          Locale locale = (Locale)NLSUtil.getClientLocale(request);
          ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), 
                                                              locale);
          String exceptionText = resBundle.getString(msgID);

          Hashtable invalidInterval = new Hashtable();
          invalidInterval.put("exceptionText", exceptionText);
          if (exceptionType.equals("warning"))
              request.setAttribute("intervalWarning", invalidInterval);
          else
              request.setAttribute("intervalError", invalidInterval);
      }

  }

  /**
   * Returns an interval only when both strings are non-empty and parse as numbers, truncated to
   * ms: "1500.9" gives 1500. A parse failure, or a value of exactly -1, gives null.
   */
  private TimeInterval _getTimeInterval(String beginTimestamp,
                                     String endTimestamp, Locale locale)
  {
    TimeInterval timeInterval = null;

    if (beginTimestamp != null  && beginTimestamp.length() > 0 &&  
       endTimestamp != null && endTimestamp.length() > 0) 
    {
      long bTimestamp = -1;
      long eTimestamp = -1;

      try {
        Double beginDouble = new Double(beginTimestamp);
        Double endDouble = new Double(endTimestamp);
        bTimestamp = beginDouble.longValue();
        eTimestamp = endDouble.longValue();
      }
      catch (Exception e){
        bTimestamp = -1;
        eTimestamp = -1;
      }

      if (bTimestamp != -1 && eTimestamp != -1)
       timeInterval = new TimeInterval(locale,new Timestamp(bTimestamp),new Timestamp(eTimestamp));
    }
    return timeInterval;
  }

  /**
   * Builds one base SQL detail URL and publishes tab links by appending "&pageNum=" and each tab
   * number, so exeDest ends in "&pageNum=1". On 10 and later a numeric child number is carried;
   * otherwise, and when parsing fails, the URL omits it. Before 10g the real-time and historical
   * URL forms differ.
   */
  protected void setLinkRequestAttributesForTabs(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = getEMConnection(pageInfo);
    SQLDetailUI uiBean = getSQLDetailUIBean(pageInfo);
    SQLDetail bean = uiBean.getSQLDetail();
    String url = null;

    // the time interval is for the master display, not for detail
    String beginTime = null;
    Timestamp beginTimestamp = bean.getMasterBeginTimestamp();        
    if (beginTimestamp != null)
       beginTime = Long.toString(beginTimestamp.getTime());

    String endTime = null;
    Timestamp endTimestamp = bean.getMasterEndTimestamp();
    if (endTimestamp != null)
       endTime = Long.toString(endTimestamp.getTime());

    String detailBeginTime = null;
    Timestamp detailBeginTimestamp = bean.getDetailBeginTimestamp();        
    if (detailBeginTimestamp != null)
       detailBeginTime = Long.toString(detailBeginTimestamp.getTime());

    String detailEndTime = null;
    Timestamp detailEndTimestamp = bean.getDetailEndTimestamp();    
    if (detailEndTimestamp != null)
       detailEndTime = Long.toString(detailEndTimestamp.getTime());

    String childNumber = bean.getChildNumber();      
    if (uiBean.getIsVer10Higher())
    {
        if( childNumber != null && childNumber.length()>0 )
        {
            try
            {
                int childNum = Integer.parseInt(bean.getChildNumber());
                url = LinkingUtil.getSQLDetailsURL10g(request.getContextPath(),
                            uiBean.getTargetName(), 
                            uiBean.getTargetType(),
                            bean.getSqlId(), 
                            uiBean.getPlanHashValue(),
                            uiBean.getRefreshChoice(),
                            beginTime,
                            endTime,
                            detailBeginTime,
                            detailEndTime,
                            null,
                            null,
                            true, childNum);
       }
       catch ( Exception e )
       {
          url = LinkingUtil.getSQLDetailsURL10g(request.getContextPath(),
              uiBean.getTargetName(), 
              uiBean.getTargetType(),
              bean.getSqlId(), 
              uiBean.getPlanHashValue(),
              uiBean.getRefreshChoice(),
              beginTime,
              endTime,
              detailBeginTime,
              detailEndTime,
              null,
              null,
             true);
       }
    }
    else
    {
            url = LinkingUtil.getSQLDetailsURL10g(request.getContextPath(),
            uiBean.getTargetName(), 
            uiBean.getTargetType(),
            bean.getSqlId(), 
            uiBean.getPlanHashValue(),
            uiBean.getRefreshChoice(),
            beginTime,
            endTime,
            detailBeginTime,
            detailEndTime,
            null,
            null,
            true);
    }
    }
    else
    {
      // pre 10g
      String refreshChoice = request.getParameter(REFRESH_CHOICE);
      if (refreshChoice == null || refreshChoice.length() == 0)
      {
        refreshChoice = uiBean.getRefreshChoice();
      }
      if (!HISTORICAL.equals(refreshChoice))
      {
        url = LinkingUtil.getRTSQLDetailsURLPre10g(request.getContextPath(), 
          uiBean.getTargetName(), 
          uiBean.getTargetType(),
          null,
          bean.getHashValue(), 
          bean.getAddress(),
          null, 
          uiBean.getPlanHashValue(),
          uiBean.getRefreshChoice(), 
          null,
          null, 
          true);

      }
      else
      {
        url = LinkingUtil.getHistSQLDetailsURLPre10g(request.getContextPath(), 
          uiBean.getTargetName(), 
          uiBean.getTargetType(),
          bean.getHashValue(), 
          bean.getPlanHashValue(),
          beginTime,
          endTime,
          detailBeginTime,
          detailEndTime,
          null,
          null);
        
      }
    }

    // To set the bread crumb in a link
    String breadCrumb = request.getParameter(SqlUtil.BREAD_CRUMB);
    if (breadCrumb != null && "1".equals(breadCrumb))
      url += "&breadCrumb=" +breadCrumb;
    
    url += "&pageNum=";
    
    request.setAttribute("exeDest", url + getStatisticsTabNum());
    request.setAttribute("actDest", url + getSessActTabNum());
    request.setAttribute("plnDest", url + getPlanTabNum());
    request.setAttribute("plnControlDest", url + getPlanControlTabNum());
    request.setAttribute("tunDest", url + getTuningTabNum());
    /* emxflex beans */
    uiBean.setFlexEnabled(PerformanceUtils.isFlexEnabled(conn));
    request.setAttribute("isFlexEnabled", uiBean.isFlexEnabled());
    
    request.setAttribute("monitorDest", url + getMonitorTabNum());
    
  }

  /**
   * Session activity scrolling, applied only to historical beans, which are cast to
   * SessActivityHistBean. An invalid interval is shown as an interval error here;
   * NoSuchInstanceException is ignored.
   */
  private String handleScrollChart(PageInfo pageInfo, String event)
   {
        HttpServletRequest request = pageInfo.getServletRequest();
        String direction = request.getParameter("direction");
        SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
        SessActivityDetails sessionActivity = bean.getSessionActivity(getEMConnection(pageInfo));
      
        if (sessionActivity instanceof BaseHistActivityBean) 
        {
            try
            {
                if (BaseWaitsBean.SCROLL_LEFT.equals(direction))
                {
                    ((SessActivityHistBean)sessionActivity).scrollLeft();
                }
                else if (BaseWaitsBean.SCROLL_RIGHT.equals(direction))
                {
                    ((SessActivityHistBean)sessionActivity).scrollRight();
                }
                String msg = ((SessActivityHistBean)sessionActivity).getScrollInfoMsg();
                if (msg != null)
                    setInformation(msg, pageInfo);
            }
            catch (InvalidIntervalException iie)
            {
                setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM","error",  pageInfo);
            }
            catch(SQLException e)
            {
                setDBError(e.getMessage(), pageInfo);
            }
            catch ( NoSuchInstanceException e )
            {
              // ignored
            }                
        }
        return getDefaultPage(pageInfo);        
   }

  /**
   * Tuning tab title: TUNING_HISTORY on 11 and later, TUNING_INFO on 10, SQL_ASSESSMENT before
   * that.
   */
  private String getTuningText(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = getEMConnection(pageInfo);

    if (conn.isVersionEqualOrHigher("11"))
    {
      ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      return sqlrb.getString("TUNING_HISTORY");
    }
    if (conn.isVersionEqualOrHigher("10"))
    {
      ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      return sqlrb.getString("TUNING_INFO");
    }

    ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    return dbrb.getString("SQL_ASSESSMENT");
  }  

    /**
     * Error view used by handleEvent for REDIRECT errors and INVALID_SQL, with its own help topic.
     */
    public String getErrorPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_sql_details_error_page");
        return "/database/instance/sql/error";
    }

    @Override
    protected boolean willingToShowInstList() 
    {
        return true;
    }
    
    /**
     * Normalizes the request before event dispatch: RAC targets are forwarded to an instance URL,
     * REDIRECT and INVALID_SQL are resolved, and a missing planHashValue triggers a redirect with
     * defaults. Only requests that pass these steps reach the superclass.
     */
    @Override
    protected PageForward handleEvent( PageInfo pageInfo ) throws ServletException, IOException
    {          
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter(EVENT);
        String sqlId    = request.getParameter( "sql_id" );
        String planHashValue = request.getParameter( "planHashValue" );
        String refreshChoice = request.getParameter( REFRESH_CHOICE );  
        String beginTimeStamp = request.getParameter( BEGIN_TIMESTAMP );
        String endTimeStamp = request.getParameter( END_TIMESTAMP );
        String leftEdge = request.getParameter( LEFT_EDGE_PARAM );
        String rightEdge= request.getParameter( RIGHT_EDGE_PARAM );
        String pageNum = request.getParameter( PAGENUM );
        String targetName = request.getParameter( "target" );
        String targetType = request.getParameter( "type" );
        String instId = request.getParameter( "instId" );
        
        // For a RAC target with no instance selected, redirect to a valid instance
        if( instId == null )
          instId = request.getParameter( "inst_id" );
        
        // The instance id comes from instId, then inst_id, then, on 11 and later with an execution
        // id, the first row of SQL_DETAIL_QUERY; rset.getInt gives a number that is turned into a
        // string.
        if( targetType != null && targetType.equals( "rac_database" ) )
        {
	
	EMConnection conn = null;
	conn = getEMConnection(pageInfo); 
	if( instId == null )
	{
	      String execId = request.getParameter( EXEC_ID );
	      if (conn.isVersionEqualOrHigher("11") && ( execId != null ) )
	      {
		// null insetid, get inst id from gv$sqlmonitor and use that as insetid for sql detail rep page
		ResultSet rset = null;
		PreparedStatement stmt = null;
		String query = SQL_DETAIL_QUERY;
		
		try
		{
		  stmt = conn.prepareStatement(query);
		  stmt.setString(1,sqlId);
		  stmt.setString(2,execId);
		  rset = stmt.executeQuery();
                  while( rset.next() )
		  {
                     instId=rset.getInt(1)+"";
		     break;
		  }
		 
		}
		catch( SQLException e )
		{
		    if( s_log.isEnabledFor( Log4jLevel.ERROR ) )
			{
			    s_log.error("SQL Exception while retrieving instance ID",e);
			}
		}
		finally
		{
		  JDBCUtil.close(stmt,rset);
		}
	      }
	}

	// Still no instance: the first cluster member becomes the target; with no members the name and
	// rac_database type are forwarded unchanged.
	if( instId == null )
	{
	  Vector instances = ClusterUtil.getMembers( pageInfo, targetName, "rac_database" );
		if( instances != null && instances.size() > 0 )
		{
		  // take the first member instance
		  targetName = (String)instances.elementAt(0);
		  targetType = "oracle_database";
		}
	}
	else
	{
	    targetName = SqlUtil.getEMInstName( pageInfo, conn , targetName, targetType , instId );
	    targetType = "oracle_database";
	}

        String sqlUrl = LinkingUtil.getSQLDetailsURL10g(request.getContextPath(),
            targetName, 
            targetType,
            sqlId, 
            request.getParameter( "planHashValue" ),
            request.getParameter( REFRESH_CHOICE ),
            request.getParameter( BEGIN_TIMESTAMP ),
            request.getParameter( END_TIMESTAMP ),
            request.getParameter( LEFT_EDGE_PARAM ),
            request.getParameter( RIGHT_EDGE_PARAM ),
            event,
            request.getParameter( PAGENUM) );
        return new PageForward( sqlUrl , true );
    }
        else if (SqlUtil.REDIRECT.equals(event))
        {
              // An invalid-URL forward takes priority. Redirect errors render the error page with
              // breadcrumbs and return null, and the file name set on pageInfo selects the view.
              PageForward invalidPage = SqlUtil.getInvalidURL(pageInfo);
              if(invalidPage != null)
                  return invalidPage;
            Hashtable errors = new Hashtable();
            PageForward redirectPage = SqlUtil.getRedirectURL(pageInfo, errors);  
              if( !errors.isEmpty())
              {
                  SQLDetailUI object = getSQLDetailUIBean(pageInfo);
                  setBreadCrumbs(pageInfo, object);
                  request.setAttribute(SqlUtil.ERRORS, errors);
                  pageInfo.setFileName(getErrorPage(pageInfo));
                  return null;
              }
            return redirectPage;
        }    
        else if(SqlUtil.INVALID_SQL.equals(event))
        {
              ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), 
               request.getLocale());
              Hashtable errors = new Hashtable();
              // put the data into errors
              errors.put(SqlUtil.TITLE_TEXT, rb.getString("ERROR_HEADER"));
              errors.put(SqlUtil.MSG_TEXT, rb.getString("SQL_NOT_SUPPORT"));
                  request.setAttribute(SqlUtil.ERRORS, errors);
                  pageInfo.setFileName(getErrorPage(pageInfo));
              return null;      
        }
        // Missing planHashValue: the same URL is requested again with planHashValue=-1, and
        // sql_id=-1 when that is missing too; "?target=x&sql_id=ab" becomes
        // "?target=x&sql_id=ab&planHashValue=-1".
        if( request.getParameter( "planHashValue" ) == null )
        {
            StringBuffer url = request.getRequestURL();
            String queryString = request.getQueryString();
            url.append("?");
            url.append( queryString );
            if( request.getParameter( "sql_id" ) == null )
            {
                url.append( "&" );          
                url.append( "sql_id" );
                url.append( "=-1" );
            }
            url.append( "&" );          
            url.append( "planHashValue" );
            url.append( "=-1" );          
            return new PageForward(url.toString(), true );
        }
           else 
          {
              return super.handleEvent( pageInfo );
          }
    }
    
    /**
     * Reapplies request parameters to the bean before the superclass processes the form.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
        setBeanProperties(pageInfo, bean);
        return super.onSubmitForm(pageInfo);
    }    
    /**
     * Writes the whole stack trace as one error entry when error logging is enabled.
     */
    private static final void logStackTrace(Throwable t)
    {
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      ExceptionLogger log = new ExceptionLogger(s_log);
      if( log.isErrorEnabled() )
      {
        s_log.error( stack.toString() );
      } 
    }
    
    /**
     * Row index from the profile/outline table; missing or non-numeric values give 0.
     */
    protected int getSelectedIndex( PageInfo pageInfo )
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String sSelectedIndex = request.getParameter( SQLP_OTN_TBL_NAME + ":selected" );
      int selectedIndex = 0;
      if (sSelectedIndex != null)
      {
        try
        {
          selectedIndex = Integer.parseInt(sSelectedIndex);
        }
        catch (Exception e)
        {
        }
      }        
      return selectedIndex;
    }
    /**
     * Row index from the plan baseline table; missing or non-numeric values give 0, and
     * onPlanBaselineAction adds the page start index.
     */
    protected int getSelectedIndexForPlanBaseline( PageInfo pageInfo )
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String sSelectedIndex = request.getParameter( "sqlPlanBaselineUIDS:selected" );
      int selectedIndex = 0;
      if (sSelectedIndex != null)
      {
        try
        {
          selectedIndex = Integer.parseInt(sSelectedIndex);
        }
        catch (Exception e)
        {
        }
      }        
      return selectedIndex;
    }

    /**
     * Reopens this request URI with event=doLoad plus COPY_PARAMETERS; confirmation pages use it
     * as their cancel target.
     */
    protected String getBackURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable props     = new Hashtable();
        props.put(EVENT,"doLoad");
        return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), getCopyParameters(), request);
    }
    
    /**
     * onLoad, getDefaultPage and the link builders compare pageNum with these getters, so an
     * override changes which tab each branch handles.
     */
    protected String getStatisticsTabNum()
    {
        return EXEC_STATS_TAB;
    }
    protected String getSessActTabNum()
    {
        return SESS_ACT_TAB;
    }
    protected String getPlanTabNum()
    {
        return EXEC_PLAN_TAB;
    }

    protected String getPlanControlTabNum()
    {
        return PLAN_CONTROL_TAB;
    }
    
    protected String getTuningTabNum()
    {
        return TUNING_TAB;
    }
    protected String getMonitorTabNum()
    {
      return MONITOR_TAB;
    }
    protected String getURLPath()
    {
        return SQL_DETAIL_PATH;
    }
    
    /**
     * Overridable list of parameters carried onto confirmation and back URLs.
     */
    protected String getCopyParameters()
    {
        return COPY_PARAMETERS;
    }    
    
    /**
     * Tab used whenever pageNum is missing; the statistics tab unless overridden.
     */
    protected String getDefaultTabNum()
    {
        return getStatisticsTabNum();
    }

  /**
   * Plan table column settings: some are fixed, others come from the plan. PStart and PStop share
   * the partition flag, and TQ, In-Out and PQ distribution share the PQ flag.
   */
  protected void setExecutionPlanAttributes(HttpServletRequest request, ExecutionPlanUI execPlan)
  {
    request.setAttribute(EXEC_PLAN_SUMMARY, NLSUtil.getBundle(SQLMsg.class.getName(), request).getString("EXEC_PLAN") );
    request.setAttribute(EXEC_PLAN_COL_HDR_DATA, execPlan.getColumnHeaderData());
    request.setAttribute(EXEC_PLAN_COL_FMT_DATA, execPlan.getColumnFormatData());
    request.setAttribute(EXEC_PLAN_TREE_DATA, execPlan.getTreeData());  
    request.setAttribute(EXEC_PLAN_SHOW_STEP_ID , Boolean.FALSE); 
    request.setAttribute(EXEC_PLAN_SHOW_OBJ , Boolean.TRUE);     
    request.setAttribute(EXEC_PLAN_SHOW_OBJ_TYPE , Boolean.FALSE);    
    request.setAttribute(EXEC_PLAN_SHOW_OBJ_NODE , execPlan.getShowObjectNode());     
    request.setAttribute(EXEC_PLAN_SHOW_ORDER , Boolean.TRUE);     
    request.setAttribute(EXEC_PLAN_SHOW_CARD , Boolean.TRUE);
    request.setAttribute(EXEC_PLAN_SHOW_BYTES , Boolean.TRUE);
    request.setAttribute(EXEC_PLAN_SHOW_ORIG_ICON , Boolean.FALSE);
    request.setAttribute(EXEC_PLAN_SHOW_TEMP_SPACE , execPlan.getTempSpace() );
    request.setAttribute(EXEC_PLAN_SHOW_COST , Boolean.TRUE);
    request.setAttribute(EXEC_PLAN_SHOW_PCT_CPU_COST , Boolean.TRUE);
    request.setAttribute(EXEC_PLAN_SHOW_TIME , Boolean.TRUE);
    request.setAttribute(EXEC_PLAN_SHOW_CPU_COST , Boolean.FALSE);
    request.setAttribute(EXEC_PLAN_SHOW_IO_COST , Boolean.FALSE);
    request.setAttribute(EXEC_PLAN_SHOW_ACCESS_PREDICATES , Boolean.FALSE);
    request.setAttribute(EXEC_PLAN_SHOW_PSTART , execPlan.getPartition());
    request.setAttribute(EXEC_PLAN_SHOW_PSTOP , execPlan.getPartition());
    request.setAttribute(EXEC_PLAN_SHOW_TQ , execPlan.getPQ());
    request.setAttribute(EXEC_PLAN_SHOW_IN_OUT , execPlan.getPQ());
    request.setAttribute(EXEC_PLAN_SHOW_PQ_DIST , execPlan.getPQ());  
    request.setAttribute(EXEC_PLAN_SHOW_QBN_OA , execPlan.getHasQBlockOAliasData() ? Boolean.TRUE : Boolean.FALSE);
    request.setAttribute(EXEC_PLAN_SHOW_PREDICATE , execPlan.getHasPredicateData() ? Boolean.TRUE : Boolean.FALSE);
    request.setAttribute(EXEC_PLAN_SHOW_FILTER , execPlan.getHasFilterData() ? Boolean.TRUE : Boolean.FALSE);
    request.setAttribute(EXEC_PLAN_SHOW_PROJECTION , execPlan.getHasProjectionData() ? Boolean.TRUE : Boolean.FALSE);
  }

        /**
         * Shared by the static chart update methods as well as instance methods.
         */
        private static Log4jLogger s_log =
                   Log4jLogger.getInstance(SqlDetailController.class);
  
  /**
   * Sorts the plan baseline table by the column index in value: "descending" or an empty state
   * pass true, "ascending" passes false, and other states do nothing. A missing or non-numeric
   * value throws NumberFormatException from Integer.parseInt.
   */
  @Override
  protected void onSort(PageInfo pageInfo) throws ServletException, IOException
  {

      HttpServletRequest request = pageInfo.getServletRequest();
      String state = request.getParameter("state");
      String value = request.getParameter("value");
      if ("descending".equals(state) || "".equals(state))
          getSQLDetailUIBean(pageInfo).getSqlPlanBaselineUIDS().sort(Integer.parseInt(value), true);
      else if("ascending".equals(state))
          getSQLDetailUIBean(pageInfo).getSqlPlanBaselineUIDS().sort(Integer.parseInt(value), false);
  }
  
  /**
   * For the plan baseline table, "all" shows every row from index 1; other values are read with
   * Integer.decode, so "11" starts at row 11 and a missing value at 0. Every source, this table
   * included, then goes to the superclass goto handling.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
      //calling base goto() for other UIDS.
      HttpServletRequest request = pageInfo.getServletRequest();
      String source = request.getParameter("source");
      if(source == null)
          source = "";
      String value = request.getParameter("value");
      if (value == null)
          value = "0";
    
      UIXDataSource table = null;
      if (source != null && source.equals("sqlPlanBaselineUIDS"))
      {
         SQLDetailUI bean = getSQLDetailUIBean(pageInfo);
         table = bean.getSqlPlanBaselineUIDS();
          if (table != null)  {
	          if (value.equals("all"))
	          {
	            table.setShowAll(true);
	            table.setStartIndex(1);
	          }
	          else
	          {
	            table.setShowAll(false);
	            table.setStartIndex(Integer.decode(value));
	          }
          }
      }
      return super.handleGoto(pageInfo);
  }

    }

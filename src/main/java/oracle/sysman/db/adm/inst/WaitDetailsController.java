package oracle.sysman.db.adm.inst;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.MasterDetail;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.bean.wait.HistoricalWaitDetails;
import oracle.sysman.emo.perf.bean.wait.HistoricalWaitDetailsTable;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsSqlTable;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;
import oracle.sysman.emo.perf.metric.ash.AshSqlEventData;
import oracle.sysman.emo.rac.perform.RacHistCCCBean;
import oracle.sysman.emo.rac.perform.bean.wait.RacHistWaitDetails;

/**
 * Controller for the WaitDetails page.
 */
public class WaitDetailsController extends BaseController
{
  /**
   * Returns the name of the JSP page for this controller.
   * @param pageInfo page info
   * @return page name
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/waitevent/waitDetails";
  }

  /**
   * Returns the class of the JavaBean.
   * @param pageInfo page info
   * @return bean class
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    // Both HIST_CUST and CENTRAL_AWR use the historical bean. Every other refresh choice, and a
    // missing one, uses the real-time bean.
    return _isHistorical(pageInfo)? HistoricalWaitDetails.class : WaitDetails.class;
  }

  /**
   * Returns the name of the JavaBean.
   * @param pageInfo page info
   * @return bean name
   */
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return getStaticDefaultBeanName(pageInfo); 
  }

  static public String getStaticDefaultBeanName(PageInfo pageInfo)
  {
     String waitClass = null;
     // Any failure to read the request leaves waitClass null, and the finally block turns it into
     // an empty string, so the key is always built.
     try { waitClass = pageInfo.getServletRequest().getParameter(WAIT_CLASS_PARAM); }
     catch (Exception e) { }
     finally { if (waitClass == null) waitClass = ""; }
     // The key is "<waitClass>.historical.waitDetailsBean" or
     // "<waitClass>.current.waitDetailsBean", so each wait class and mode keeps its own cached
     // bean. With no waitClass parameter, the key starts with '.'.
     return new StringBuffer(waitClass).append('.').append(_isHistorical(pageInfo)? "historical.":"current.").append("waitDetailsBean").toString();       
  }

  /**
   * Builds the bean key from a parameter map instead of a request. The result has to match
   * getStaticDefaultBeanName for the same parameters.
   */
  static public String getDefaultBeanName(Map parameterMap)
  {
     String waitClass = null;
     try { waitClass = (String) parameterMap.get(WAIT_CLASS_PARAM); }
     catch (Exception e) { }
     finally { if (waitClass == null) waitClass = ""; }
     // This must give the same historical test as _isHistorical, so that a chart update from query
     // parameters finds the bean cached by the page request.
     boolean isHistorical = (HISTORICAL.equals((String) parameterMap.get("refreshChoice")))
                         || (CENTRAL_AWR.equals((String) parameterMap.get("refreshChoice")));
     return new StringBuffer(waitClass).append('.').append(isHistorical? "historical.":"current.").append("waitDetailsBean").toString();       
  }


  /**
   * Sets global settings as request attributes for the given page.
   * Subclasses can override this method to set any settings or
   * attributes that are needed in a page.
   * Subclasses must call this method first.
   * @param pageInfo The PageInfo object for the given page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Base attributes are set first, as subclasses of this controller are required to do.
    super.setRequestAttributes(pageInfo);

    setupViewModeChoices(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // Set Help topic
    if ("Overview".equals(request.getParameter(WAIT_CLASS_PARAM)))
        Help.setHelpTopic(request, "oemdba_consens_top_activity_page");
    else if (WaitDetails.isCpuClass(request.getParameter(WAIT_CLASS_PARAM)))
        Help.setHelpTopic(request, "oemdba_consens_work_details_page");
    else
        Help.setHelpTopic(request, "oemdba_consens_wait_details_page");

    // display STM error if any
    Hashtable errorsSqlTuning = (Hashtable) getCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
    if (errorsSqlTuning != null)
    {
      setDBError((String) errorsSqlTuning.get("mainText"), pageInfo);
      // The tuning error is removed after it is read so that it shows only once.
      removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
    }

    // display STM info if any
    Hashtable infoSqlTuning = (Hashtable) getCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
    if (infoSqlTuning != null)
    {
      request.setAttribute("info", infoSqlTuning);
      // The info message is also removed after it is read, so it shows on only one page.
      removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
    }

    try
    {
      WaitDetailsJspBean waitDetails = (WaitDetailsJspBean) getBean(pageInfo);
      request.setAttribute("waitDetailsBean", waitDetails);
      request.setAttribute("DBMsgBundle", new BundleDataObject(
        NLSUtil.getBundle(DBMsg.class.getName(), request)));
      request.setAttribute("ChartMsgBundle", new BundleDataObject(
        NLSUtil.getBundle(ChartMsg.class.getName(), request)));
      request.setAttribute("destURI", request.getRequestURI());
      String waitDetailsDest = LinkingUtil.getWaitDetailsURL(request.getContextPath(),
        waitDetails.getTargetName(), waitDetails.getTargetType(), waitDetails.getWaitClass());
      // SQL tuning buttons are disabled when the SQL table has no rows.
      request.setAttribute("disableSqlTuningButtons",
                           waitDetails.getSqlTable().getRowCount() < 1?
                             Boolean.TRUE: Boolean.FALSE);
      request.setAttribute("waitDetailsDest", waitDetailsDest);
      _setRefreshChoice(pageInfo, waitDetails);
      // In historical mode the bean gets the time interval for its links. In real-time mode it
      // gets none.
      if (_isHistorical(pageInfo) && waitDetails instanceof MasterDetail)
      {
        setupMonitoringLinks(pageInfo, (HistoricalWaitDetails)waitDetails,
          ((HistoricalWaitDetails)waitDetails).getTimeInterval());
        ((HistoricalWaitDetails)waitDetails).setTabName(request.getParameter(TAB_NAME_PARAM));
      }
      else
      {
        setupMonitoringLinks(pageInfo, (WaitDetails)waitDetails, null);
        ((WaitDetails)waitDetails).setTabName(request.getParameter(TAB_NAME_PARAM));
      }

      // historical mode is not offered for a physical standby database in real-time mode
      if (_isHistorical(pageInfo) || !((WaitDetails)waitDetails).isPhysicalStandby())
          request.setAttribute("showHistoricalMode", Boolean.TRUE);
      else
          request.setAttribute("showHistoricalMode", Boolean.FALSE);

      // customize historical options
      setHistoricalOptionsAttributes(pageInfo, "HISTORICAL");

      // In real time, tuning commands need isSvrMan and a database that is not a physical standby.
      // Historical mode shows them except under CENTRAL_AWR.
      if (!_isHistorical(pageInfo))
      {
          // tuning commands not allowed for physical standby
          if (((WaitDetails)waitDetails).isSvrMan() && !((WaitDetails)waitDetails).isPhysicalStandby())
              request.setAttribute("showTuningCommands", Boolean.TRUE);
          else
              request.setAttribute("showTuningCommands", Boolean.FALSE);
      }
      else if (CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
          request.setAttribute("showTuningCommands", Boolean.FALSE);
      else
          request.setAttribute("showTuningCommands", Boolean.TRUE);

      request.setAttribute("tipImage",
                           request.getContextPath() + "/images/tipicon_status.gif");

      // set ash report link
      if ("Overview".equals(waitDetails.getWaitClass()))
          // if selected tab is "Overview", don't filter by wait class
          request.setAttribute("ashReportLink",
            LinkingUtil.getAshReportURL(request.getContextPath(), waitDetails.getTargetName(),
                                        waitDetails.getTargetType(), waitDetails.getDetailStartLong(),
                                        waitDetails.getDetailIntervalLength()));
      else
          request.setAttribute("ashReportLink",
            LinkingUtil.getAshReportURL(request.getContextPath(), waitDetails.getTargetName(),
                                        waitDetails.getTargetType(), waitDetails.getDetailStartLong(),
                                        waitDetails.getDetailIntervalLength(), "WAIT_CLASS", waitDetails.getWaitClass()));

      // ash report not available if
      // * the selected class is CPU
      // * db is not opened
      // * the db version is prior to 10.2
      if (WaitDetails.isCpuClass(waitDetails.getWaitClass()) ||
          (!_isHistorical(pageInfo) && ((WaitDetails)waitDetails).isMounted()))
          request.setAttribute("showAshReportLink", Boolean.FALSE);
      else
      {
        // CENTRAL_AWR hides the report link. Otherwise it is shown only for database version 10.2
        // or higher.
        if (CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
          request.setAttribute("showAshReportLink", Boolean.FALSE);
        else
          request.setAttribute("showAshReportLink", getEMConnection(pageInfo).isVersionEqualOrHigher("10.2")?
                                                    Boolean.TRUE : Boolean.FALSE);
      }

      // keep the chart in session under its key
      session = request.getSession(true);
      WaitEventAreaChart waitEventAreaChart = waitDetails.getWaitAreaChart();
      // The chart is stored under its own key so that later chart update requests can reach it
      // through the session.
      session.setAttribute(waitEventAreaChart.getKey(), waitEventAreaChart);
      request.setAttribute("waitChartYAxisFormat", waitEventAreaChart.getYAxisLabelFormat());

      // The same date is passed as both the from and the to time.
      TimeUtil.setCollectedFromTo(request, waitDetails.getDate(), waitDetails.getDate(), waitDetailsDest);

      // Set the destination URIs for tabs
      _setTabDestinations(request, request.getContextPath(),
        waitDetails.getTargetName(), waitDetails.getTargetType(), waitDetails.getWaitClass(),request.getParameter("refreshChoice"));
      _setTabIndex(request);

      // With no connection, details are shown by default. Feature 0 being disabled hides them only
      // in historical mode.
      if ( getEMConnection(pageInfo) == null ) {
          // no connection available
          request.setAttribute("showDetails", Boolean.TRUE );
      }else if ( !getEMConnection(pageInfo).isFeatureEnabled(0)&&
        _isHistorical(pageInfo) ) {
          request.setAttribute("showDetails", Boolean.FALSE );
      }else {
          request.setAttribute("showDetails", Boolean.TRUE );
      }

      long interval;
      // With no slider set, the selection is the whole chart and counts as a single band.
      if (waitEventAreaChart.getSliderLeft() == null || waitEventAreaChart.getSliderRight() == null)
      {
        interval = waitEventAreaChart.getEndDate().getTime()-waitEventAreaChart.getBeginDate().getTime();
        request.setAttribute("selectedMinDate", waitEventAreaChart.getBeginDate());
        request.setAttribute("selectedMaxDate", waitEventAreaChart.getEndDate());
        // The division is done on the long interval before the cast to int. For example, 3600000
        // ms gives "3600" seconds.
        request.setAttribute("intervalTimeSec", Integer.toString((int)(interval/1000)));
        request.setAttribute("numBandsSelected", "1");
      }
      else
      {
        // With the slider set, fixed values are used: 900 s and 2 bands for historical, 60 s and 5
        // bands for real time.
        if (_isHistorical(pageInfo))
        {
          request.setAttribute("intervalTimeSec", "900");
          request.setAttribute("numBandsSelected", "2");
        }
        else
        {
          request.setAttribute("intervalTimeSec", "60");
          request.setAttribute("numBandsSelected", "5");
        }
        // The slider edges are assumed to be Long values in epoch milliseconds.
        request.setAttribute("selectedMinDate", new Date(((Long) waitEventAreaChart.getSliderLeft()).longValue()));
        request.setAttribute("selectedMaxDate", new Date(((Long) waitEventAreaChart.getSliderRight()).longValue()));
      }

      // set shared flexible content component key
      String flexKey  = null;
      String tgtType  = waitDetails.getTargetType();

      // RAC databases share the flexible content key with the RAC top activity page. All other
      // types use the wait details key.
      if ("rac_database".equals(tgtType))
        flexKey = "racTopActivityBean@@" + waitDetails.getTargetName();
      else
        flexKey = "waitDetailsBean@@" + waitDetails.getTargetName();

      request.setAttribute("flexKey", flexKey);
      
      // store object under the key in session
      request.getSession(true).setAttribute(flexKey,  waitDetails);

    }
    catch (Exception e) { s_log.error(e, e); }
  }

  /**
   * Refreshes the wait area chart of the cached bean and returns its chart data.
   * @param ctx rendering context, may be null
   * @param chart chart bean
   * @return chart data
   */
  static public java.util.Vector updateChartData(RenderingContext ctx, EmChartBean chart)
  {
    // With no page info there is nothing to refresh, and an empty vector is returned.
    PageInfo pageInfo = getPageInfo(ctx, chart);
    Vector result = new Vector();
    if (pageInfo != null)
    {
      try
      {
        WaitDetailsJspBean waitDetails = null;
        // When there is no rendering context, the bean key comes from the chart's query
        // parameters, not from the request.
        if (ctx == null)
        {
          // use query parameters
          waitDetails = (WaitDetailsJspBean) getCachedObject(pageInfo,
             chart.getDynamicUpdateCtxQueryParams(), WaitDetailsController.class.getName(),
             getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
        }
        else
          waitDetails = (WaitDetailsJspBean) getCachedObject(pageInfo,
            WaitDetailsController.class.getName(), getStaticDefaultBeanName(pageInfo));
        // A cache miss leaves waitDetails null. The NullPointerException that follows is caught
        // and logged, and the empty result is returned.
        WaitEventAreaChart waitEventAreaChart = waitDetails.getWaitAreaChart();
        waitEventAreaChart.populate(null, pageInfo.getServletRequest());
        result = waitEventAreaChart.getChartTagDataSource();

        String tempStr1 = LinkingUtil.getWaitDetailsURL(pageInfo.getServletRequest().getContextPath(),
          waitDetails.getTargetName(), waitDetails.getTargetType(), waitDetails.getWaitClass());
        HttpServletRequest httpReq = pageInfo.getServletRequest();
        httpReq.getSession(true);
        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
          "sliderOffLeft", tempStr1);

        
        // If the slider's left edge is earlier than the chart begin, the slider has scrolled off
        // the left, so the client-side sliderOffLeft function is called. Otherwise the axis bounds
        // are sent directly.
        if (waitEventAreaChart.getSliderLeft() != null &&
            waitEventAreaChart.getBeginDate().getTime() > (Long) waitEventAreaChart.getSliderLeft())
          chart.setCallDynamicUpdateMethod(true);
        else
        {
          chart.setCallDynamicUpdateMethod(false);
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());
          chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, waitEventAreaChart.getActualMaxValue());
        }

        // This check runs after the slider-off-left branch and overrides its URL, adding timeClick
        // at the chart midpoint.
        if (waitEventAreaChart.checkEventCountChanged())
        {
          // event count changed => move slider to the center of the chart
          long centerTime = (waitEventAreaChart.getBeginDate().getTime()+
            waitEventAreaChart.getEndDate().getTime()) / 2;
          String tempStr2 = LinkingUtil.getWaitDetailsURL(pageInfo.getServletRequest().getContextPath(),
            waitDetails.getTargetName(), waitDetails.getTargetType(), waitDetails.getWaitClass()) +
            "&timeClick="+ String.valueOf(centerTime);
          chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                       "sliderOffLeft", tempStr2);
          chart.setCallDynamicUpdateMethod(true);
        }
      }
      catch (Exception e) { s_log.error(e, e); }
    }
    return result;
  }

  /**
   * Update a wait details bean in session (used by flexContentAreas tag)
   * @param context servlet context
   * @param request servlet request
   * @param waitDetails wait details object to update
   */
  static public void updateChartData(ServletContext context, HttpServletRequest request, WaitDetails waitDetails)
  {
    try
    {
      WaitEventAreaChart waitEventAreaChart = waitDetails.getWaitAreaChart();
      waitEventAreaChart.populate(null, request);
      
      // store the bean in session under the flexible content key
      HttpSession sess        = request.getSession(true);      
      // The key here always uses "waitDetailsBean@@", even for rac_database targets.
      String flexKey          = "waitDetailsBean@@" + waitDetails.getTargetName();          
      sess.setAttribute(flexKey,  waitDetails);
      
      String tempStr1 = LinkingUtil.getWaitDetailsURL(request.getContextPath(),
          waitDetails.getTargetName(), waitDetails.getTargetType(), waitDetails.getWaitClass());

      // The dynamic update URL is set only when the slider is off the left edge. Otherwise the URL
      // from the previous call stays in place.
      if (waitEventAreaChart.getSliderLeft() != null &&
          waitEventAreaChart.getBeginDate().getTime() > (Long) waitEventAreaChart.getSliderLeft())
        waitDetails.m_dynamicUpdateUrl = tempStr1;      
    }
    catch (Exception e) 
    { 
      BaseController.logErrorMessage(e);       
    }   
  }

  /**
   * Sets refresh choice.
   * @param pageInfo The PageInfo object for the given page.
   * @param waitDetails WaitDetailsBean object
   */
  private void _setRefreshChoice(PageInfo pageInfo, WaitDetailsJspBean waitDetails)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("refreshChoice");
    // The request parameter comes first, then the choice held by the bean. If neither exists,
    // accessibility or test automation picks manual refresh, and anything else picks a 15-second
    // refresh.
    if (choice == null)
    {
      choice = waitDetails.getRefreshChoice();
      if (choice == null)
      {
        // by default, if Accessibility mode is on, the default choice is set to "RT_MAN"
        // manual refresh mode
        if (isAccessibilityOn(pageInfo) || isTestAutomationEnabled(pageInfo))
          choice = REAL_TIME_MANUAL;
        else
          choice = REAL_TIME_15;
      }
    }
    request.setAttribute("refreshChoiceSelected", choice);

    // Manual, historical, CENTRAL_AWR and "-1" turn off every kind of refresh.
    if (choice.equals(REAL_TIME_MANUAL) || choice.equals(HISTORICAL) || choice.equals(CENTRAL_AWR) || choice.equals("-1"))
    {
      request.setAttribute("svgUpdateRate", "-1");
      request.setAttribute("autoRefresh", "false");
    }
    else if (waitDetails.isStuckRight() || !getUseSVG(pageInfo))
    {
      request.setAttribute("svgUpdateRate", "-1");
      request.setAttribute("autoRefresh", "true");
    }
    else
    {
      request.setAttribute("svgUpdateRate", "15");
      request.setAttribute("autoRefresh", "false");
    }

    boolean isSvrMan = true;
    // Only real-time choices look up isSvrMan. All other choices keep the default of true.
    if (choice.equals(REAL_TIME_15) || choice.equals(REAL_TIME_MANUAL) ||
        choice.equals("15") || choice.equals("-1"))
    {
        try
        {
          // A historical bean with a real-time choice fails this cast. The error is logged and
          // isSvrMan stays true.
          WaitDetails rtWaitDetails = (WaitDetails) waitDetails;
          isSvrMan = rtWaitDetails.isSvrMan();
        }
        catch (Exception e) { s_log.error(e, e); }
    }

    if (isSvrMan)
        request.setAttribute("isSvrMan", "true");
    else
        request.setAttribute("isSvrMan", "false");

    if (choice.equals(HISTORICAL) || choice.equals(CENTRAL_AWR))
    {
        request.setAttribute("historical", Boolean.TRUE);
    }
    else
    {
        request.setAttribute("historical", Boolean.FALSE);
    }

  }

  /**
   * Set the destination URIs used by the navPortlet tabs
   * @param request servlet request
   * @param contextPath context path
   * @param targetName target name
   * @param type target type
   * @param waitClass wait class
   * @param refreshChoice refresh choice
   */
  private void _setTabDestinations(HttpServletRequest request,
    String contextPath, String targetName, String type, String waitClass, String refreshChoice)
  {
    request.setAttribute("overviewTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, OVERVIEW_TAB, refreshChoice));
    request.setAttribute("sessionTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, SESSION_TAB, refreshChoice));
    request.setAttribute("sqlTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, SQL_TAB, refreshChoice));
    request.setAttribute("serviceTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, SERVICE_TAB, refreshChoice));
    request.setAttribute("moduleTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, MODULE_TAB, refreshChoice));
    request.setAttribute("actionTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, ACTION_TAB, refreshChoice));
    request.setAttribute("clientTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, CLIENT_TAB, refreshChoice));
    request.setAttribute("plsqlTabDest",
      _getURLForTab(contextPath, targetName, type, waitClass, PLSQL_TAB, refreshChoice));

    // only display file and object tabs for waitclass "User I/O"
    if ("User I/O".equals(waitClass))
    {
      request.getParameter(TAB_NAME_PARAM); 
      request.setAttribute("fileTabDest",
        _getURLForTab(contextPath, targetName, type, waitClass, USERIO_FILE_TAB, refreshChoice));
      request.setAttribute("objTabDest",
        _getURLForTab(contextPath, targetName, type, waitClass, USERIO_OBJ_TAB, refreshChoice));

    }

    request.setAttribute(TAB_NAME_PARAM, request.getParameter(TAB_NAME_PARAM));
  }

  /**
   * Set the tab index to be selected by tabStrip tag
   * @param request servlet request
   */
  private void _setTabIndex(HttpServletRequest request)
  {
    request.getParameter(WAIT_CLASS_PARAM);
    String tabName = request.getParameter(TAB_NAME_PARAM);
    Integer tabIndex = null;

    // determine the selected tab based on the tab name
    if (SQL_TAB.equals(tabName))
      tabIndex = SQL_TAB_INDEX;
    else if (SESSION_TAB.equals(tabName))
      tabIndex = SESSION_TAB_INDEX;
    else if (SERVICE_TAB.equals(tabName))
      tabIndex = SERVICE_TAB_INDEX;
    else if (MODULE_TAB.equals(tabName))
      tabIndex = MODULE_TAB_INDEX;
    else if (ACTION_TAB.equals(tabName))
      tabIndex = ACTION_TAB_INDEX;
    else if (CLIENT_TAB.equals(tabName))
      tabIndex = CLIENT_TAB_INDEX;
    else if (USERIO_FILE_TAB.equals(tabName))
      tabIndex = USERIO_FILE_TAB_INDEX;
    else if (USERIO_OBJ_TAB.equals(tabName))
      tabIndex = USERIO_OBJ_TAB_INDEX;
    else if (PLSQL_TAB.equals(tabName))
      tabIndex = PLSQL_TAB_INDEX;
    else
    {
      // default to the overview tab
      tabIndex = OVERVIEW_TAB_INDEX;
      tabName = OVERVIEW_TAB;
    }

    request.setAttribute(TAB_INDEX_ATTR, tabIndex);
  }

  /**
   * Build the destination URI for a given tab
   * @param contextPath context path
   * @param target target name
   * @param type target type
   * @param waitClass wait class
   * @param tabName tab name
   * @param refreshChoice refresh choice
   * @return tab URL
   */
  private static String _getURLForTab(String contextPath,
        String target, String type, String waitClass, String tabName, String refreshChoice)
  {
    // Construct the URL
    String url = new StringBuilder().append(contextPath)
                    .append("/console/database/instance/waitDetails?event=")
                    .append(CHANGE_TAB_EVENT)
                    .append("&target=").append(target)
                    .append("&type=").append(type)
                    .append(refreshChoice != null && refreshChoice.length() > 0 ? "&refreshChoice=" + refreshChoice:"")
                    .append("&").append(WAIT_CLASS_PARAM).append("=").append(waitClass).toString();

    // Add in the tab name
    if (tabName != null)
      url = url + "&tabName=" + tabName;

    return url;
  }

  /**
   * Returns the links (bread crumbs) of the navigator path.
   * @param pageInfo page info
   * @return links
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // The host login page uses its own breadcrumbs and never loads the bean.
    if (pageInfo.getFileName().indexOf("/database/instance/hostLogin") != -1)
      return getHostLoginBreadcrumbs(pageInfo);

    Vector links = new Vector();
    WaitDetailsJspBean waitDetails = (WaitDetailsJspBean) getBean(pageInfo);

    // Target links carry the master interval only in historical mode, and only when that interval
    // is set.
    if (_isHistorical(pageInfo) && waitDetails instanceof MasterDetail &&
        ((MasterDetail)waitDetails).getMasterInterval() != null)
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2,
          ((MasterDetail)waitDetails).getMasterInterval());
    else
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);

    Link link = new Link();
    link.setName(getPageHeader(pageInfo));
    link.setDestination("");
    link.setText(getPageHeader(pageInfo));
    links.add(link);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Returns the page header to be shown in html.jsp.
   * @param pageInfo page info
   * @return page header
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    return ((WaitDetailsJspBean) getBean(pageInfo)).getHeader();
  }

  /**
   * Overrides this to set additional properties.
   * @param pageInfo page info
   * @param dbObject bean
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageInfo, dbObject);

    HttpServletRequest request = pageInfo.getServletRequest();
    Map queryParams = pageInfo.getQueryParams();
    String target = request.getParameter("target");
    try
    {
      if (dbObject instanceof WaitDetailsJspBean)
      {
        WaitDetailsJspBean waitDetails = (WaitDetailsJspBean) dbObject;
        // setting UseSVG flag
        waitDetails.setUseSVG(usingSVG(pageInfo));

        // Set wait class.
        String waitClass = (String) queryParams.get(WAIT_CLASS_PARAM);
        if (waitClass != null)
            waitDetails.setWaitClass(waitClass);

        // Instance-down is set on every request, so the flag never carries over from an earlier
        // request.
        if (isRacInstanceDown(target, pageInfo))
            waitDetails.setInstDown(true);
        else
            waitDetails.setInstDown(false);

      }

      if (dbObject instanceof HistoricalWaitDetails)
      {
        ((HistoricalWaitDetails) dbObject).setRefreshChoice(request.getParameter("refreshChoice"));
      }
    }
    catch (Exception e) { s_log.error(e, e); }
  }

  /**
   * Manipulates the JavaBean according to the given event name.
   * @param event event name
   * @param pageInfo page info
   * @return page to be shown
   */
  protected String onEvent(String event, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // slider moved, or no event given
    if (MOVE_SLIDER_EVENT.equals(event) || event == null || event.equals("") )
    {
      // Refresh current data and update the chart properties appropriately.
      WaitDetailsJspBean waitDetails = (WaitDetailsJspBean)getBean(pageInfo);
      String leftEdge  = request.getParameter(LEFT_EDGE_PARAM);
      String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);
      try
      {
        // A missing edge parameter makes new Double throw NullPointerException, which is logged
        // with the raw values. A non-numeric value throws NumberFormatException and is logged by
        // the general catch.
        Double leftDouble = new Double(leftEdge);
        Double rightDouble = new Double(rightEdge);
        // Fractional milliseconds are truncated toward zero.
        Long leftLong = new Long(leftDouble.longValue());
        Long rightLong = new Long(rightDouble.longValue());

        if (waitDetails instanceof MasterDetail)
          ((MasterDetail)waitDetails).setDetailInterval(new Interval(new Timestamp(leftLong.longValue()),
                                                                     new Timestamp(rightLong.longValue())));
        waitDetails.updateSlider(new Long(leftDouble.longValue()), new Long(rightDouble.longValue()));
        if (waitDetails instanceof HistoricalWaitDetails &&
           CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
          ((HistoricalWaitDetails) waitDetails).initializeMaxCpuForCAWR();
      }
      catch (NullPointerException e) { s_log.error("Invalid input leftEdge "+leftEdge+" rightEdge"+rightEdge); }
      catch (Exception e) { s_log.error(e, e); }
    }
    else if (SCROLL_CHART_EVENT.equals(event))
    {
        String direction = request.getParameter("direction");
        WaitDetailsJspBean waitDetails = (WaitDetailsJspBean)getBean(pageInfo);
        if (waitDetails instanceof HistoricalWaitDetails)
        {
          ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
          try
          {
            // A missing direction parameter throws NullPointerException, which is not caught here.
            // Real-time beans ignore the scroll event.
            if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
            {
              // When a scroll is not possible, an information message is shown instead of an
              // error.
              if (!((HistoricalWaitDetails)waitDetails).scrollLeft())
                  setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
            }
            else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
              if (!((HistoricalWaitDetails)waitDetails).scrollRight())
                  setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
          }
          catch (SQLException e) { setDBError(e.getMessage(), pageInfo); }
          catch (InvalidIntervalException iie){
            setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo);
          }
          catch (NoSuchInstanceException e) { setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo); }
        }
    }
    else if (CHANGE_REF_CHOICE_EVENT.equals(event))
    {
      // we need to remove any time interval that might had been set and re-select the first
      // historical snapshot with respect to the refresh choice we are changing to. If the refresh
      // choice is manual mode, the default page will be used to avoid a connection attempt
      try
      {
        String refChoice = request.getParameter("refreshChoice");
        doChangeRefreshChoiceProcessing(pageInfo, false);
        // Only manual refresh returns here, so every other choice reaches the bean reset below. A
        // missing refreshChoice throws NullPointerException and is logged.
        if (refChoice.equals(REAL_TIME_MANUAL))
          return getDefaultPage(pageInfo);
        // reset stuck right
        WaitDetailsJspBean waitDetails = (WaitDetailsJspBean)getBean(pageInfo);
        // Stuck right is cleared when switching to REAL_TIME_15.
        if (refChoice.equals(REAL_TIME_15) && waitDetails instanceof WaitDetails)
            ((WaitDetails)waitDetails).setStuckRight(false);
        String datasource = null;
        if (datasource != null && waitDetails instanceof WaitDetails)
          ((WaitDetails)waitDetails).setDatasource(datasource);
        waitDetails.setRefreshChoice(refChoice);

        // reset the master interval
        if (waitDetails instanceof MasterDetail)
          ((MasterDetail)waitDetails).setMasterInterval(null);

        // get the slider interval if it has been initialized
        WaitEventAreaChart areaChart = waitDetails.getWaitAreaChart();
        // The chart is populated before the slider is read, so the edges reflect the new choice.
        areaChart.populate(pageInfo.getServletContext(),request);
        if (areaChart.getSliderLeft() != null && areaChart.getSliderRight() != null)
          waitDetails.updateSlider((Long)areaChart.getSliderLeft(), (Long) areaChart.getSliderRight());

        // set the max CPU count if required
          if (waitDetails instanceof HistoricalWaitDetails &&
             CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
          ((HistoricalWaitDetails)waitDetails).initializeMaxCpuForCAWR();
      }
      catch (Exception e) { s_log.error(e, e); }
    }
    else if (CHANGE_TAB_EVENT.equals(event))
    {
      // force certain processing when Central AWR is being used
      WaitDetailsJspBean waitDetails = (WaitDetailsJspBean)getBean(pageInfo);
      if (waitDetails instanceof HistoricalWaitDetails &&
         CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
        ((HistoricalWaitDetails) waitDetails).initializeMaxCpuForCAWR();
    }
    else if (CHOOSE_ACTION.equals(event))
    {
      onSubmitForm(pageInfo);
      WaitDetailsJspBean bean = (WaitDetailsJspBean) getBean(pageInfo);
      String actionName = bean.getActionEventName();

      // A null action name throws NullPointerException, and this method does not catch it.
      if (actionName.equals(ACTION_RUN_TUNING_ADVISOR))
          return onSqlTuning(pageInfo);
      else if (actionName.equals(ACTION_CREATE_STS))
          return onCreateSTS(pageInfo);
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * Do something when the given URL is accessed directly.
   * @param pageInfo page info
   * @return page to be shown
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession sess = request.getSession(true);
    WaitDetailsJspBean waitDetails = (WaitDetailsJspBean)getBean(pageInfo);

    // The master interval is reset from the request on every direct load.
    if (waitDetails instanceof MasterDetail)
      ((MasterDetail)waitDetails).setMasterInterval(getIntervalFromRequest(pageInfo));

    // do this only for real-time WaitDetails beans
    if( waitDetails instanceof WaitDetails && !(waitDetails instanceof RacHistWaitDetails) && !(waitDetails instanceof RacHistCCCBean)) {
      // reset the view mode to observe by SQL
      sess.setAttribute("viewMode" + request.getParameter("target") +
                        request.getParameter("target_type"),"SQL");
      // initialize chart
      try
      {
        waitDetails.getWaitAreaChart().populate(pageInfo.getServletContext(),request);

        // check if click event time is passed from top session 
        String timeClick = request.getParameter("timeClick");            
        if ( timeClick != null && !timeClick.equals("") ) 
        {
          // A non-numeric timeClick throws NumberFormatException. The catch below logs it, after
          // the chart has already been populated.
          long time = Long.parseLong(timeClick);
          WaitEventAreaChart chart = waitDetails.getWaitAreaChart();            
          // Both bounds are strict, so a click exactly on the chart's begin or end leaves the
          // slider unchanged.
          if ( chart.getBeginDate().before(new Date(time)) && 
               chart.getEndDate().after(new Date(time)) )             
          {
            // compute a 5 minutes interval around time, adjust to left or right
            // if necessary.                       
              long beginTime = time - TIME_5_MINUTES/2;              
            // With a 300000 ms window the slider spans 150000 ms on each side of the click. A
            // click at 1000000 gives 850000 to 1150000 before the window is moved to fit.
            long endTime   = time + TIME_5_MINUTES/2;    
            // If the window starts before the chart begins, it is moved right so it starts at the
            // chart begin and still spans five minutes.
            if ( chart.getBeginDate().getTime() > beginTime )           
              {
                beginTime = chart.getBeginDate().getTime();
                endTime   = beginTime + TIME_5_MINUTES;
              }
            // If the window ends after the chart ends, it is moved left to end at the chart end.
            // When the chart is shorter than five minutes, this second move wins and the begin
            // falls before the chart begin.
            if ( chart.getEndDate().getTime() < endTime ) 
            {
              endTime = chart.getEndDate().getTime();
              beginTime  = endTime - TIME_5_MINUTES;                  
            }                
            waitDetails.updateSlider(new Long(beginTime), new Long(endTime));
          }             
        }
      }
      catch (Exception e) { s_log.error(e, e); }
    }
    // do this only for historicalWaitDetails/RacHistWaitDetails/RacHistCCCBeans, not for WaitDetails beans
    if( waitDetails instanceof HistoricalWaitDetails || 
          waitDetails instanceof RacHistWaitDetails || 
          waitDetails instanceof RacHistCCCBean ) {
      // initialize chart
      try
      {            
        WaitEventAreaChart areaChart = waitDetails.getWaitAreaChart();            
        areaChart.populate(pageInfo.getServletContext(),request);
       
        // check if click event time is passed from top session 
        String timeClick = request.getParameter("timeClick");                    
        if ( timeClick != null && !timeClick.equals("") ) 
        {
          // A non-numeric timeClick throws here, after populate, and is only logged.
          long time = Long.parseLong(timeClick);
          WaitEventAreaChart chart = waitDetails.getWaitAreaChart();
          if ( chart.getBeginDate().before(new Date(time)) && 
             chart.getEndDate().after(new Date(time)) )             
          {
            // compute a 30 minutes interval around time, adjust to left or right
            // if necessary.                       
            long beginTime = time - TIME_30_MINUTES/2;              
            // With a 1800000 ms window the slider spans 900000 ms on each side of the click. The
            // clamping below works the same way as in the real-time branch.
            long endTime   = time + TIME_30_MINUTES/2;    
            if ( chart.getBeginDate().getTime() > beginTime )           
            {
              beginTime = chart.getBeginDate().getTime();
              endTime   = beginTime + TIME_30_MINUTES;
            }
            if ( chart.getEndDate().getTime() < endTime ) 
            {
              endTime = chart.getEndDate().getTime();
              beginTime  = endTime - TIME_30_MINUTES;                  
            }    
            waitDetails.updateSlider(new Long(beginTime), new Long(endTime));
            // set the max CPU count if required
            if (waitDetails instanceof HistoricalWaitDetails &&
              CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
              ((HistoricalWaitDetails)waitDetails).initializeMaxCpuForCAWR();
          }             
        }
        else
          if ( areaChart.getSliderLeft() != null && 
            areaChart.getSliderRight() != null )
        {
          waitDetails.updateSlider((Long)areaChart.getSliderLeft(), 
            (Long) areaChart.getSliderRight());
          // set the max CPU count if required
          if (waitDetails instanceof HistoricalWaitDetails &&
             CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
            ((HistoricalWaitDetails) waitDetails).initializeMaxCpuForCAWR();
        }
      }
      catch (Exception e) { s_log.error(e, e); }
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * Determines whether the login page should be shown for the given URL.
   * @param pageInfo page info
   * @return whether login is required
   */
  public boolean isLoginRequired(PageInfo pageInfo)
  {
    return true;
  }

  /**
   * Returns <code>true</code> if chart is historical
   */
  static private boolean _isHistorical(PageInfo pageInfo)
  {
    // Only HIST_CUST and CENTRAL_AWR count as historical. A missing refreshChoice parameter means
    // real time, even when the cached bean holds a historical choice.
    return (HISTORICAL.equals(pageInfo.getServletRequest().getParameter("refreshChoice"))) ||
           (CENTRAL_AWR.equals(pageInfo.getServletRequest().getParameter("refreshChoice")));
  }

  /**
   * Set the view mode choice for this instant of time. Either Observe by SQL or Observe by Session
   * @param pageInfo page info
   */
  protected void setupViewModeChoices(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("viewModeChoice");
    if (choice == null)
      choice = SQL_VIEW_MODE;

    request.getSession(true);
    request.setAttribute("viewModeChoiceSelected", choice);
  }

  private String onSqlTuning(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WaitDetailsJspBean waitDetails = (WaitDetailsJspBean) getBean(pageInfo);

    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "sqlTable");
    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
    // With nothing selected, an error is shown and the page stays the same.
    if (indices.length <= 0)
    {
      ResourceBundle dbmsg = NLSUtil.getBundle(DBMsg.class.getName(), request);
      setDBError(dbmsg.getString("NO_STATEMENTS_SELECTED_ERROR"), pageInfo);
      return getDefaultPage(pageInfo);
    }

    String url = null;
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    HttpSession session = request.getSession(true);

    boolean isCDB = false;
    try
    {
      // If the CDB lookup fails, the target is treated as a non-CDB and the failure is ignored.
      isCDB = TargetUtils.isConsolidatedDB(target, type, session);
    }
    catch (Exception e)
    { 
    }
    
    // The single-statement path is used only for one selected row on a database that is not a CDB.
    // A CDB always goes through a tuning set.
    if (indices.length <= 1 && !isCDB)
    {
      // run tuning advisor on a single statement
      if (_isHistorical(pageInfo) && waitDetails instanceof MasterDetail)
      {
        HistoricalWaitDetails bean = (HistoricalWaitDetails) getBean(pageInfo);
        OraSQL sql = ((HistoricalWaitDetailsTable)bean.getSqlTable()).getOraSQLAt(indices[0]);
        // Only the first and last snapshot IDs bound the run. The array is assumed to be
        // non-empty.
        long[] snapIds = bean.getSnapIdsForDetailInterval();

        url = LinkingUtil.getSqlTuningOneStmtURLHist(request.getContextPath(),
          request.getParameter("target"), request.getParameter("type"),
          sql.getHashValue(), sql.getPlanHashValue(), getBackURL(pageInfo),
          Long.toString(snapIds[0]), Long.toString(snapIds[snapIds.length - 1]));
      }
      else
      {
        WaitDetails bean = (WaitDetails) getBean(pageInfo);
        AshData ashData = ((WaitDetailsSqlTable) bean.getSqlTable()).getAshData(indices[0]);
        url = LinkingUtil.getSqlTuningOneStmtURL(request.getContextPath(),
          bean.getTargetName(), bean.getTargetType(),
          (ashData instanceof AshSqlClassData) ? ((AshSqlClassData)ashData).getSqlId() :
                                                 ((AshSqlEventData)ashData).getSqlId(),
          (ashData instanceof AshSqlClassData) ? Long.toString(((AshSqlClassData)ashData).getSqlPlanHash()) :
                                                 Long.toString(((AshSqlEventData)ashData).getSqlPlanHash()), getBackURL(pageInfo));
      }
    }
    else
    {
      String cmeTarget = null;
      String cmeType = null;      

      try
      {
        // build and gather all selected SQL statements into a SQL Tuning Set
        SQLTuningSet sts = createSQLTuningSetBean(pageInfo);

        // store the STS Bean in cache
        // We need to store context info along with it in case
        // target type is root, and we don't want to show the warning page
        // again when the target type is still root.
        HashMap parameters = new HashMap();
        parameters.put("target", target);
        parameters.put("type", type);
        
        if (isCDB)
        {
          ConsolidatedDB cdb = (ConsolidatedDB) TargetUtils.getDatabase(target, type);
          PluggableDB root = cdb.getRootPluggableDB();
          if (root != null)
          {
            cmeTarget = root.getTargetName();
            cmeType = root.getTargetType();
            parameters.put("cmeTarget", cmeTarget);
            parameters.put("cmeType", cmeType);
          }
        }

        // The target context is cached with the tuning set so that the root warning page is not
        // shown again for the same root target.
        RootController.setCachedObject(pageInfo,
          parameters,
          SqltuneController.class.getName(),
          "sts_bean@" + sts.getSTSName(), sts);

        url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(),
          request.getParameter("target"), request.getParameter("type"),
          cmeTarget, cmeType,
          sts.getSTSName(), getBackURL(pageInfo));
      }
      catch (Exception e)
      {
        setDBError(e.getMessage(), pageInfo);
        return getDefaultPage(pageInfo);
      }
    }

    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    // A null return means the page forward set above decides where the request goes.
    return null;
  }

  protected SQLTuningSet createSQLTuningSetBean(PageInfo pageInfo)
    throws SQLException
  {
    // The name is unique only to the millisecond, so two tuning sets built in the same millisecond
    // get the same name and the same cache key.
    String stsName = "TOP_SQL_" + (new Date()).getTime();
    SQLTuningSet sts = null;

    // build and gather all selected SQL statements into a SQL Tuning Set
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "sqlTable");
    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
    if (!_isHistorical(pageInfo))
    {
      WaitDetails bean = (WaitDetails) getBean(pageInfo);

      // set of sql statements that the user selected
      Vector sqlStmts = new Vector();
      for (int i = 0; i < indices.length; ++i)
      {
        AshData ashData = ((WaitDetailsSqlTable) bean.getSqlTable()).getAshData(indices[i]);
        String sqlId  = (ashData instanceof AshSqlClassData) ? ((AshSqlClassData)ashData).getSqlId() :
                                                               ((AshSqlEventData)ashData).getSqlId();
        long   planHash = (ashData instanceof AshSqlClassData) ? ((AshSqlClassData)ashData).getSqlPlanHash() :
                                                               ((AshSqlEventData)ashData).getSqlPlanHash();

        SQLStmt statement = new SQLStmt(sqlId, null, planHash);
        // data source: cursor cache
        statement.setDataSource(0);
        sqlStmts.addElement(statement);
      }

      // retrieve full information about selected statements
      SQLStmt.initAll(getEMConnection(pageInfo), (SQLStmt[]) sqlStmts.toArray(new SQLStmt[0]));

      // using the selected statements, create the sql tuning set
      // set SQL Id, SQL Plan, plan hash as needed
      // sts create expects an array of SQLStmt that have all details in addition to the sql statement
      sts = new SQLTuningSet();
      sts.setSTSName(stsName);
      sts.setSTSOwner(getEMConnection(pageInfo).getUserName());
      sts.setSTSDescription(rb.getString("STS_DESC_BY_TOP_SQL"));
      sts.setStatements(sqlStmts);
    }
    else // historical
    {
      HistoricalWaitDetails bean = (HistoricalWaitDetails) getBean(pageInfo);
      long[] snapIds = bean.getSnapIdsForDetailInterval();
      Vector sqlStmts = new Vector();
      for (int i = 0; i < indices.length; ++i)
      {
        OraSQL sql = ((HistoricalWaitDetailsTable)bean.getSqlTable()).getOraSQLAt(indices[i]);
        // Null rows are skipped, so the tuning set can hold fewer statements than were selected.
        if (sql != null)
        {
          String sqlId = sql.getHashValue();
          String planHash = sql.getPlanHashValue();
          // A missing plan hash is parsed as 0, which avoids NumberFormatException from
          // Long.parseLong.
          if (planHash == null || planHash.equals(""))
            planHash = "0";

          SQLStmt statement = new SQLStmt(sqlId, null, Long.parseLong(planHash));
          // data source: AWR
          statement.setDataSource(1);
          // Snapshot IDs are narrowed to int here, but the tuning set stores them as full long
          // strings.
          statement.setBeginSnapId((int)snapIds[0]);
          statement.setEndSnapId((int)snapIds[snapIds.length-1]);
          sqlStmts.addElement(statement);
        }
      }

      // retrieve full information about selected statements
      SQLStmt.initAll(getEMConnection(pageInfo), (SQLStmt[]) sqlStmts.toArray(new SQLStmt[0]));

      // using the selected statements, create the sql tuning set
      // set SQL Id, SQL Plan, plan hash as needed
      sts = new SQLTuningSet();
      sts.setSTSName(stsName);
      sts.setSTSOwner(getEMConnection(pageInfo).getUserName());
      sts.setSTSDescription(rb.getString("STS_DESC_BY_TOP_SQL"));
      sts.setStartSnapID(Long.toString(snapIds[0]));
      sts.setEndSnapID(Long.toString(snapIds[snapIds.length-1]));
      sts.setStatements(sqlStmts);
    }

    return sts;
  }

  private String onCreateSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WaitDetailsJspBean waitDetails = (WaitDetailsJspBean) getBean(pageInfo);

    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "sqlTable");
    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
    if (indices.length <= 0)
    {
      ResourceBundle dbmsg = NLSUtil.getBundle(DBMsg.class.getName(), request);
      setDBError(dbmsg.getString("NO_STATEMENTS_SELECTED_ERROR"), pageInfo);
      return getDefaultPage(pageInfo);
    }

    String url = null;
    try
    {
      SQLTuningSet sts = createSQLTuningSetBean(pageInfo);

      // store the STS Bean in cache for SqlSetController.
      // We need to store context info along with it in case
      // target type is root, and we don't want to show the warning page
      // again when the target type is still root.      
      String target = request.getParameter("target");    
      String type = request.getParameter("type");
      HashMap parameters = new HashMap();
      parameters.put("target", target);
      parameters.put("type", type);
      
      HttpSession session = request.getSession(true);
      String cmeTarget = null;
      String cmeType = null;
      if (TargetUtils.isConsolidatedDB(target, type, session))
      {
        ConsolidatedDB cdb = (ConsolidatedDB) TargetUtils.getDatabase(target, type);
        PluggableDB root = cdb.getRootPluggableDB();
        if (root != null)
        {
          cmeTarget = root.getTargetName();
          cmeType = root.getTargetType();
          parameters.put("cmeTarget", cmeTarget);
          parameters.put("cmeType", cmeType);
        }
      }

      RootController.setCachedObject(pageInfo,
        parameters,
        SqlSetController.class.getName(),
        "stsObj", sts);

      url = LinkingUtil.getCreateStsURL(request.getContextPath(),
        request.getParameter("target"), request.getParameter("type"),
        cmeTarget, cmeType,
        getBackURL(pageInfo));
    }
    catch (Exception e)
    {
      // If tuning set creation fails, the error is shown on the default page.
      setDBError(e.getMessage(), pageInfo);
      return getDefaultPage(pageInfo);
    }

    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;
  }

  protected boolean willingToShowInstList()
  {
    return true;
  }

  public static void setInformation(String msg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ErrorBean errorBean = new ErrorBean(msg, rb.getString("INFORMATION"));
    errorBean.setMessageType("info");
    setErrorBean(request, errorBean);
  }

  public static void setDBError(String msg, PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ErrorBean errorBean = new ErrorBean(msg, rb.getString("DB_ERROR"));
      errorBean.setMessageType("error"); 
      setErrorBean(request, errorBean);
  }

  public static void setIntervalWarningsOrErrors(String msgID, String exceptionType, PageInfo pageInfo)
  {
    // A null exception type shows nothing. Any type other than "warning" uses the error title.
    if (exceptionType != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
      String exceptionText = resBundle.getString(msgID);
      String title = null;
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if ( exceptionType.equals("warning") )
        title = rb.getString("WARNING");
      else
        title = rb.getString("ERROR");
      ErrorBean errorBean = new ErrorBean(exceptionText, title);
      errorBean.setMessageType(exceptionType);
      setErrorBean(request, errorBean);
    }
  }

  public String getBackURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backURL = null;
    Object waitDetails = getBean(pageInfo);
    // The back URL leads to the historical page only when the bean supports master/detail.
    // Otherwise the bean is cast to WaitDetails.
    if (_isHistorical(pageInfo) && waitDetails instanceof MasterDetail)
    {
      HistoricalWaitDetails bean = (HistoricalWaitDetails) getBean(pageInfo);
      backURL = LinkingUtil.getWaitDetailsHistoricURL(request.getContextPath(),
        request.getParameter("target"), request.getParameter("type"),
        bean.getWaitClass());
    }
    else
    {
      WaitDetails bean = (WaitDetails) getBean(pageInfo);
      backURL = LinkingUtil.getWaitDetailsURL(request.getContextPath(),
        request.getParameter("target"), request.getParameter("type"),
        bean.getWaitClass());
    }
    return backURL;
  }

  static private Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");
  static private final long TIME_5_MINUTES  = 300000;
  static private final long TIME_30_MINUTES = 1800000;
  static private final long TIME_6_HOURS    = 21600000;
  static private final String OVERVIEW_TAB  = "overview";
  static private final String SESSION_TAB   = "session";
  static private final String SQL_TAB       = "sql";
  static private final String SERVICE_TAB   = "service";
  static private final String MODULE_TAB    = "module";
  static private final String ACTION_TAB    = "action";
  static private final String CLIENT_TAB    = "client";
  static private final String USERIO_FILE_TAB = "userIOFile";
  static private final String USERIO_OBJ_TAB  = "userIOObj";
  static private final String PLSQL_TAB       = "plsql";

  static private final Integer OVERVIEW_TAB_INDEX   = new Integer(0);
  static private final Integer SQL_TAB_INDEX        = new Integer(1);
  static private final Integer SESSION_TAB_INDEX    = new Integer(2);
  static private final Integer USERIO_FILE_TAB_INDEX = new Integer(3);
  static private final Integer USERIO_OBJ_TAB_INDEX  = new Integer(4);
  static private final Integer MODULE_TAB_INDEX     = new Integer(5);
  static private final Integer ACTION_TAB_INDEX     = new Integer(6);
  static private final Integer SERVICE_TAB_INDEX    = new Integer(7);
  static private final Integer CLIENT_TAB_INDEX     = new Integer(8);
  static private final Integer PLSQL_TAB_INDEX      = new Integer(9);

  static private final String CHOOSE_ACTION      = "chooseAction";
  static private final String ACTION_RUN_TUNING_ADVISOR = "runSTA";
  static private final String ACTION_CREATE_STS  = "createSTS";
  static private final String MOVE_SLIDER_EVENT  = "moveSlider";
  static private final String CHANGE_TAB_EVENT   = "changeTab";
  static private final String CHANGE_REF_CHOICE_EVENT   = "updateRefreshChoice";
  static private final String SCROLL_CHART_EVENT = "scrollChart";
  static private final String WAIT_CLASS_PARAM   = "waitClass";
  static protected final String TAB_NAME_PARAM   = "tabName";
  static private final String USERIO_TAB_NAME_PARAM = "userIOTabName";
  static private final String LEFT_EDGE_PARAM    = "leftEdge";
  static private final String RIGHT_EDGE_PARAM   = "rightEdge";
  static protected final String TAB_INDEX_ATTR   = "tabIndex";
  static private final String REF_CHOICE_SEL_ATTR     = "refreshChoiceSelected";
  static private final String REAL_TIME_15        = "RT_15";
  static private final String REAL_TIME_MANUAL    = "RT_MAN";
  static private final String HISTORICAL          = "HIST_CUST"; 
  static private final String CENTRAL_AWR         = "CENTRAL_AWR";
  static private final String SQL_VIEW_MODE       = "SQL"; // accepts SQL or SESSION
}

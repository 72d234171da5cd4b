/*
 * Runs the activity (wait event) page of a database target. onEvent sends each posted event to the
 * slider, scroll, refresh-choice or reload handler. Each handler updates the ActivityDetails bean
 * from getBean and returns getDefaultPage. setRequestAttributes then copies that bean's state into
 * request attributes for the page: refresh mode, update rate, detail visibility and the selected
 * time window. Historical mode is recognized from the refreshChoice request parameter being
 * HIST_CUST or CENTRAL_AWR. handleInitWaitAreaChart populates the wait area chart whose dates and
 * slider the other methods read, and messages reach the page as ErrorBean objects through
 * setErrorBean.
 */
package oracle.sysman.db.adm.inst;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.chart.ChartMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * Subclasses supply the page name, the back URL and the switch-to-SQL URL; the event handling and
 * request attribute setup are shared here.
 */
public abstract class BaseActivityController extends BaseController
{
  /**
   * Every handler in this class returns this value, including after an error has been caught and
   * logged.
   */
  public abstract String getDefaultPage(PageInfo pageinfo);

  /**
   * The bean must be an ActivityDetails or the cast below throws ClassCastException; it receives
   * the page's SVG setting after the base properties are set.
   */
  protected void setBeanProperties(PageInfo pageinfo, DBMonitoringObject inputbean)
  {
    super.setBeanProperties(pageinfo, inputbean);

    ActivityDetails ac_details = (ActivityDetails)inputbean;

    ac_details.setUseSVG(usingSVG(pageinfo));
  }

  protected abstract String getBackURL(PageInfo pageInfo);

  protected abstract String getSwitchToSQLURL(HttpServletRequest request);

  /**
   * Fills the request with the attributes the activity page reads, working from the bean state
   * left by the event handlers. The view mode and refresh choice are set first because both are
   * read from request parameters independently of the chart.
   */
  protected void setRequestAttributes(PageInfo pageinfo)
  {
    setupViewModeChoices(pageinfo);
    HttpServletRequest request = pageinfo.getServletRequest();

    HttpSession session = request.getSession(true);

    // set sgaMode/notSgaMode
    request.setAttribute("sgaMode",        Boolean.FALSE);
    request.setAttribute("notSgaMode",     Boolean.TRUE);
    request.setAttribute("displaySGA",     Boolean.FALSE);
    request.setAttribute("DBMsgBundle",    new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    request.setAttribute("ChartMsgBundle", new BundleDataObject(NLSUtil.getBundle(ChartMsg.class.getName(), request)));
    request.setAttribute("destURI",        request.getRequestURI());

    ActivityDetails activityBean = (ActivityDetails) getBean(pageinfo);
    WaitDetailsAreaChartJspBean activityDetailsAreaChart = activityBean.getActivityDetailsChart();

    // Refresh choices:
    _setRefreshChoice(pageinfo, activityBean);

    // Show the ASH report link only if the target database is 10.2 or above.
    request.setAttribute("showAshReportLink", (getEMConnection(pageinfo) != null && getEMConnection(pageinfo).isVersionEqualOrHigher("10.2")) ? Boolean.TRUE
                                                                                                        : Boolean.FALSE);
    session = request.getSession(true);

    WaitEventAreaChart waitEventAreaChart = activityBean.getWaitAreaChart();

    request.setAttribute("waitChartYAxisFormat", waitEventAreaChart.getYAxisLabelFormat());

    // set show detail
    if (getEMConnection(pageinfo) == null)
    {
      // With no EM connection the details section is shown unconditionally.
      request.setAttribute("showDetails", Boolean.TRUE);
    }
    else if ((!getEMConnection(pageinfo).isFeatureEnabled(0) && _isHistorical(pageinfo))
             || !activityDetailsAreaChart.getShowChart())
    {
      // Details are hidden when feature 0 is not enabled on the connection in a historical mode,
      // or when the details chart itself reports it is not shown.
      request.setAttribute("showDetails", Boolean.FALSE);
    }
    else
    {
      request.setAttribute("showDetails", Boolean.TRUE);
    }

    // set min/max selection datetime
    if (waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null)
    {
      // When a slider selection exists, the interval and band count are fixed per mode instead of
      // derived from the selection width.
      if (_isHistorical(pageinfo))
      {
        request.setAttribute("intervalTimeSec", "900");
        request.setAttribute("numBandsSelected", "2");
      }
      else
      {
        request.setAttribute("intervalTimeSec", "60");
        request.setAttribute("numBandsSelected", "5");
      }

      // Slider edges are held as Long milliseconds, so they convert directly to Date.
      request.setAttribute("selectedMinDate", new Date(((Long) waitEventAreaChart.getSliderLeft()).longValue()));
      request.setAttribute("selectedMaxDate", new Date(((Long) waitEventAreaChart.getSliderRight()).longValue()));
    }
    else
    {
      // Without a slider the whole chart range is selected; e.g. a chart spanning one hour gives
      // 3600000 ms, published as "3600" seconds with one band.
      long interval = waitEventAreaChart.getEndDate().getTime() - waitEventAreaChart.getBeginDate().getTime();

      request.setAttribute("selectedMinDate", waitEventAreaChart.getBeginDate());
      request.setAttribute("selectedMaxDate", waitEventAreaChart.getEndDate());
      request.setAttribute("intervalTimeSec", Long.toString(interval / 1000));
      request.setAttribute("numBandsSelected", "1");
    }
  }

  /**
   * Chooses the refresh mode in this order: the refreshChoice parameter, then the choice stored on
   * the bean (skipped under test automation), then a default. E.g. no parameter, nothing stored
   * and accessibility off gives RT_15; with accessibility on it gives RT_MAN.
   */
  protected void _setRefreshChoice(PageInfo pageinfo, ActivityDetails activityBean)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    // save and get the refresh choice value:
    String choice = request.getParameter("refreshChoice");

    if (choice == null && !isTestAutomationEnabled(pageinfo))
    {
      choice = activityBean.getRefreshChoice();
    }

    if (choice == null)
    {
      if (!isAccessibilityOn(pageinfo) && !isTestAutomationEnabled(pageinfo))
      {
        choice = REAL_TIME_15;
      }
      else
      {
        choice = REAL_TIME_MANUAL;
      }
    }

    // Storing the choice on the bean lets a later request without the parameter keep the same
    // mode.
    request.setAttribute(REF_CHOICE_SEL_ATTR, choice);
    request.setAttribute("refreshChoice", choice);
    activityBean.setRefreshChoice(choice);

    boolean isHist = (choice.equals("HIST_CUST") || choice.equals("CENTRAL_AWR"));

    // Manual and historical modes never update, so both update mechanisms are turned off.
    if (choice.equals(REAL_TIME_MANUAL) || isHist)
    {
      request.setAttribute("svgUpdateRate", "-1");
      request.setAttribute("autoRefresh", "false");
    }
    else
    {
      // When the view is stuck to the right edge or SVG is not in use, the whole page
      // auto-refreshes; otherwise the SVG chart updates itself every 15 with page refresh off.
      if (activityBean.isStuckRight() || !getUseSVG(pageinfo))
      {
        request.setAttribute("svgUpdateRate", "-1");
        request.setAttribute("autoRefresh", "true");
      }
      else
      {
        request.setAttribute("svgUpdateRate", "15");
        request.setAttribute("autoRefresh", "false");
      }
    }

    // Historical choices keep the default of true; only the two real-time choices ask the bean.
    boolean isSvrMan = true;
    if( choice.equals(REAL_TIME_15) || choice.equals(REAL_TIME_MANUAL) )
    {
      // SvrMan is only checked for the real time refresh choices.
      isSvrMan = activityBean.isSvrMan();
    }

    if ( isSvrMan )
    {
      request.setAttribute("isSvrMan", "true");
    }
    else
    {
      request.setAttribute("isSvrMan", "false");
    }

    // Uses the same test as isHist above.
    if (choice.equals("HIST_CUST") || choice.equals("CENTRAL_AWR"))
    {
      // Historical modes: custom and central AWR
      request.setAttribute("historical", Boolean.TRUE);
    }
    else
    {
      // For real time and real time manual:
      request.setAttribute("historical", Boolean.FALSE);
    }
  }

  /**
   * Event names compared by onEvent; a posted event matching none of them just returns the default
   * page.
   */
  private static final String MOVE_SLIDER_EVENT      = "moveSlider";
  private static final String CHANGE_REF_CHOICE_EVENT = "changeRefreshChoice";
  private static final String SCROLL_CHART_EVENT     = "scrollChart";
  private static final String RELOAD_EVENT           = "reload";

  /**
   * The constant is the receiver of equals, so a null event name falls through to getDefaultPage
   * without an exception.
   */
  protected String onEvent(String s, PageInfo pageinfo)
  {
    if (MOVE_SLIDER_EVENT.equals(s))
    {
      return handleMoveSlider(pageinfo);
    }
    else if (SCROLL_CHART_EVENT.equals(s))
    {
      return handleScrollChart(pageinfo);
    }
    else if (CHANGE_REF_CHOICE_EVENT.equals(s))
    {
      return handleChangeRefreshChoice(pageinfo);
    }
    else if (RELOAD_EVENT.equals(s))
    {
      return onDoLoad(pageinfo);
    }
    return getDefaultPage(pageinfo);
  }

  /**
   * Handles a fresh load of the page: resets the session view mode, initializes the chart, then
   * applies any slider edges passed in the request.
   */
  protected String onDoLoad(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();

    // Reset the view mode on every entry of the activity detail page.
    ActivityDetails activity = (ActivityDetails) getBean(pageinfo);
    boolean bSliderContext = false;
    long beginTime = 0;
    long endTime = 0;
    long detailWindowWidth = TIME_5_MINUTES;

    try
    {
      HttpSession sess = request.getSession(true);

      // The key joins the target and target_type parameters, so a missing parameter becomes the
      // text "null" in the key.
      sess.setAttribute(
                        ("viewMode" + request.getParameter("target") + request.getParameter("target_type")),
                        SQL_VIEW_MODE
                       );

      handleInitWaitAreaChart(pageinfo, activity);

      String leftEdge = request.getParameter(LEFT_EDGE_PARAM);
      String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);
      // The slider context exists only when leftEdge is present and non-empty. E.g. leftEdge
      // 1000000 with no rightEdge gives endTime 1300000 in real time, or 2800000 in historical
      // mode.
      if (leftEdge != null && !leftEdge.equals(""))
      {
        // The web page has been opened with the slider context.
        beginTime = Long.parseLong(leftEdge);
        if (_isHistorical(pageinfo))
        {
          detailWindowWidth = TIME_30_MINUTES;
        }
        // default behavior is to use the detailWindowWidth
        endTime = beginTime + detailWindowWidth;
        if (rightEdge != null && !rightEdge.equals(""))
        {
          endTime = Long.parseLong(rightEdge);
        }
        bSliderContext = true;
      }

      // Without slider edges the details follow the chart; with them the branch below also sets
      // this mode to true.
      activity.setUpdateDetailsMode(!bSliderContext);

      WaitEventAreaChart chart = activity.getWaitAreaChart();
      if (bSliderContext)
      {
        activity.setUpdateDetailsMode(true);
        // Clamps the requested window into the chart range while keeping its width. E.g. chart
        // from 600000 to 4200000 and begin 500000 with 5-minute width gives begin 600000, end
        // 900000. A window wider than the chart can still end with begin before the chart start
        // after the second clamp.
        if (chart.getBeginDate().before(new Date(endTime)) || chart.getEndDate().after(new Date(beginTime)))
        {
          // The next step is to normalize these edges so that only
          // valid values are used.
          // Note, move the beginTime as well so that
          // the detailWindowWidth range is always correct.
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
          activity.updateSlider(new Long(beginTime), new Long(endTime));
        }
      }
      else if (activity instanceof BaseHistActivityBean)
      {
        if ((chart.getSliderLeft() != null) && (chart.getSliderRight() != null))
        {
          activity.updateSlider((Long)chart.getSliderLeft(),
              (Long)chart.getSliderRight());
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including a non-numeric edge, is only logged and the default page is still
      // returned.
      s_log.error(e, e);
    }

    return getDefaultPage(pageinfo);
  }

  /**
   * Changing the refresh choice needs only a chart re-initialization; _setRefreshChoice records
   * the new choice when the page attributes are built.
   */
  protected String handleChangeRefreshChoice(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    try
    {
      ActivityDetails activity = (ActivityDetails)(getBean(pageinfo));
      handleInitWaitAreaChart(pageinfo, activity);
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    return getDefaultPage(pageinfo);
  }

  /**
   * Edges are parsed as Double so fractional values are accepted, then truncated; e.g. "1000000.7"
   * becomes 1000000. A missing or non-numeric edge throws, and the exception is logged with the
   * slider left unchanged.
   */
  protected String handleMoveSlider(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    ActivityDetails activity = (ActivityDetails) getBean(pageinfo);

    // Get params for slider context.
    String leftEdge  = request.getParameter(LEFT_EDGE_PARAM);
    String rightEdge = request.getParameter(RIGHT_EDGE_PARAM);

    try
    {
      Double leftDouble = new Double(leftEdge);
      Double rightDouble = new Double(rightEdge);
      activity.updateSlider(new Long(leftDouble.longValue()), new Long(rightDouble.longValue()));
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    return getDefaultPage(pageinfo);
  }

  protected String handleScrollChart(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    String direction           = request.getParameter("direction");
    ActivityDetails activity   = (ActivityDetails)getBean(pageinfo);

    // Scrolling applies only to historical beans; real-time beans just return the default page.
    if (activity instanceof BaseHistActivityBean)
    {
      BaseHistActivityBean b = (BaseHistActivityBean)activity;
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      try
      {
        if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
        {
          // A false result means there is no earlier data to scroll to, reported as an information
          // message rather than an error.
          if (!b.scrollLeft())
          {
            setInformation(rb.getString("NO_SCROLL_LEFT"), pageinfo);
          }
        }
        else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
        {
          if (!b.scrollRight())
          {
            setInformation(rb.getString("NO_SCROLL_RIGHT"), pageinfo);
          }
        }
      }
      catch (SQLException sqle)
      {
        // Interval and instance problems are turned into localized page messages, not propagated.
        setDBError(sqle.getMessage(), pageinfo);
      }
      catch (InvalidIntervalException iie)
      {
        setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning", pageinfo);
      }
      catch (NoSuchInstanceException nsie)
      {
        setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageinfo);
      }
    }
    return getDefaultPage(pageinfo);
  }

  /**
   * Sets the time interval of a historical bean from request timestamps, a central AWR range or
   * the default, then populates the wait area chart from the request. The chart is populated even
   * if setting the interval failed with one of the three caught exceptions.
   */
  protected void handleInitWaitAreaChart(PageInfo pageinfo, ActivityDetails activity) throws Exception
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    // The pageinfo passed may be "slider context" specific, this just initializes the
    // main chart bean with the base data window

    // Initialize wait event area chart
    if(activity != null && activity instanceof BaseHistActivityBean)
    {
      try
      {
        long startTimestamp = -1;
        long endTimestamp = -1;

        String startTimestampStr = request.getParameter("startTimestamp");
        // Timestamps are parsed as Double and truncated; -1 marks a missing value, and only a pair
        // of both values is used.
        if (startTimestampStr != null) startTimestamp = Double.valueOf(startTimestampStr).longValue();

        String endTimestampStr = request.getParameter("endTimestamp");
        if (endTimestampStr != null) endTimestamp = Double.valueOf(endTimestampStr).longValue();

        if (startTimestamp != -1 && endTimestamp != -1)
        {
          ((BaseHistActivityBean) activity).initTimeInterval(startTimestamp, endTimestamp);
        }
        else
        {
          // set default timestamps
          BaseHistActivityBean bean = (BaseHistActivityBean) activity;

          // without a time interval, central AWR on page 2 starts with the last day of snapshot data
          TimeInterval timeInterval = bean.getTimeInterval();

          // Only a bean with no interval yet can start from the central AWR range, and only on
          // page 2 for changeRefreshChoice or doLoad with refreshChoice CENTRAL_AWR.
          if (timeInterval == null)
          {
            final String event = request.getParameter("event");

            if ("2".equals(request.getParameter("pageNum")) &&
                ("changeRefreshChoice".equals(event) || "doLoad".equals(event)) &&
                "CENTRAL_AWR".equals(request.getParameter("refreshChoice")))
            {
              EMConnection cawrConn = null;
              try
              {
                cawrConn = CAWRUtils.getCentralAWRConnection();
                Map<String, Timestamp> map = PerformanceUtils.getHistoricalAWRDataRange(cawrConn, getEMConnection(request).getDBID(), 
                                                                                        request.getParameter("target"), request.getParameter("type"));
                long end = map.get("LAST_SNAPSHOT_END_TIME").getTime();
                // 86400000 ms is one day, so the window is the day ending at the last snapshot;
                // e.g. end 100000000 gives begin 13600000.
                long bgn= end - 86400000L;

                bean.initTimeInterval(bgn, end);
              }
              catch (Exception e)
              {             
                // Any failure here, including a missing LAST_SNAPSHOT_END_TIME entry, falls back
                // to the default interval.
                bean.initDefaultTimeInterval();
              }
              finally
              {
                // The central AWR connection is closed on both success and failure.
                JDBCUtil.close(cawrConn);
              }
            }
            else
            {
              bean.initDefaultTimeInterval();
            }
          }
          else
          {
            // A bean that already has an interval is reset to the default interval.
            bean.initDefaultTimeInterval();
          }
        }
      }
      catch (InvalidIntervalException iie)
      {
        setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning", pageinfo);
      }
      catch (SQLException sqle)
      {
        setDBError(sqle.getMessage(), pageinfo);
      }
      catch (NoSuchInstanceException nsie)
      {
        setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageinfo);
      }
    }
    
    activity.getWaitAreaChart().populate(pageinfo.getServletContext(), request);
  }

  // Method to determine if historical mode
  protected static boolean _isHistorical(PageInfo pageinfo)
  {
    // Reads the request parameter, not the bean, so a request without refreshChoice counts as real
    // time even if the bean holds a historical choice.
    return ("HIST_CUST".equals(pageinfo.getServletRequest().getParameter("refreshChoice"))
            || "CENTRAL_AWR".equals(pageinfo.getServletRequest().getParameter("refreshChoice")));
  }

  /**
   * Same test against a parameter map whose refreshChoice value must be a String or null, or the
   * cast throws.
   */
  protected static boolean _isHistorical(Map parameterMap)
  {
    return ("HIST_CUST".equals((String)parameterMap.get("refreshChoice"))
            || "CENTRAL_AWR".equals((String)parameterMap.get("refreshChoice")));
  }


  /**
   * Shows msg as an information message titled with the INFORMATION text from the DBObjectMsg
   * bundle.
   */
  public static void setInformation(String msg, PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    ErrorBean errorBean = new ErrorBean(msg, rb.getString("INFORMATION"));
    errorBean.setMessageType("info");
    setErrorBean(request, errorBean);
  }

  /**
   * Shows msg as an error titled with the DB_ERROR text.
   */
  public static void setDBError(String msg, PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    ErrorBean errorBean = new ErrorBean(msg, rb.getString("DB_ERROR"));
    errorBean.setMessageType("error");
    setErrorBean(request, errorBean);
  }

  /**
   * A null exceptionType shows nothing. The message text comes from DBMsg in the client locale.
   * The title is WARNING for "warning" and ERROR for any other type, and the type string itself
   * becomes the message type.
   */
  public static void setIntervalWarningsOrErrors(String msgID, String exceptionType,
                                                 PageInfo pageinfo)
  {
    if ( exceptionType != null)
    {
      // To get locale from EM information
      HttpServletRequest request = pageinfo.getServletRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
      String exceptionText = resBundle.getString(msgID);
      String title = null;

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      if ( exceptionType.equals("warning") )
      {
        title = rb.getString("WARNING");
      }
      else
      {
        title = rb.getString("ERROR");
      }

      ErrorBean errorBean = new ErrorBean(exceptionText, title);

      errorBean.setMessageType(exceptionType);
      setErrorBean(request, errorBean);
    }
  }


  /**
   * Publishes the view mode chosen in the request, defaulting to the SQL view mode when none is
   * given.
   */
  protected void setupViewModeChoices(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    //
    // Save and get the view mode value.
    //
    String choice = request.getParameter("viewModeChoice");
    if (choice == null)
    {
      choice = SQL_VIEW_MODE;
    }

    HttpSession session = request.getSession(true);

    request.setAttribute("viewModeChoiceSelected", choice);
  }

  /**
   * Shared by every handler to log exceptions that are swallowed.
   */
  protected static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

  /**
   * Slider window widths in milliseconds: 5 minutes for real time, 30 minutes for historical mode.
   */
  private static final long TIME_5_MINUTES          = 300000;
  private static final long TIME_30_MINUTES          = 1800000;

  private static final String LEFT_EDGE_PARAM   = "leftEdge";
  private static final String RIGHT_EDGE_PARAM = "rightEdge";
  private static final String REF_CHOICE_SEL_ATTR = "refreshChoiceSelected";

  /**
   * Refresh choice values; the historical ones are also compared as string literals elsewhere in
   * the class.
   */
  private static final String REAL_TIME_15           = "RT_15";
  private static final String REAL_TIME_MANUAL       = "RT_MAN";
  private static final String HISTORICAL             = "HIST_CUST";
  private static final String CENTRAL_AWR            = "CENTRAL_AWR";

  // current request mode values:
  protected static String HIST = "HIST";
  protected static String RT = "RT";

  private static final String SQL_VIEW_MODE  = "SQL";
}

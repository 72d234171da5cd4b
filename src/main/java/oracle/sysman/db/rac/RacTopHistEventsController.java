/*
 * Drives the historical top wait events page for a cluster database. It sets the page's JSP and
 * bean type, and it names each bean after the request's wait class. It also fills request
 * attributes from request parameters and from stored customization dates. Two static
 * updateChartData entry points refresh chart data. The first fills a wait-events chart from a
 * servlet request and stores the bean in the session. The second serves chart-tag data for a
 * cached consumer bean and sets the chart's dynamic update script and axis properties. Both write
 * the chart legend to the shared static legendNames before the dynamic update script is built.
 */
package oracle.sysman.db.rac;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopHistEventsBean;
import oracle.sysman.emo.rac.perform.RacTopHistEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.util.NLSUtil;

import org.apache.log4j.Category;

/**
 *  This class is a controller for the page
 *  DatabaseMain/RAC/Perform/Wait Events/ Historical Top Wait Events
 */
public class RacTopHistEventsController extends RacTopEventsController
{

  /**
   * Used by onEvent as the fallback whenever the superclass handles an event and returns no page.
   */
  public String getDefaultPage(PageInfo a_pageInfo)
  {
    return "/rac/perform/topHistEvents";
  }


  /**
   * setRequestAttributes and onDoLoad cast the bean to RacTopHistEventsBean, so the bean must be
   * of this type.
   */
  public Class getBeanClass(PageInfo a_pageInfo)
  {
    return RacTopHistEventsBean.class;
  }

  /**
   * Calls to update the chart data and rerender the version 1
   * chart.
   * @param context the servlet context
   * @param request the request
   * @param topEventsBean the bean that contains data about the chart
   */
  public static void updateChartData(ServletContext context
                                     , HttpServletRequest request
                                     ,   RacTopHistEventsBean topEventsBean) 
  {
    try 
    {
      // A chart of any other type throws a ClassCastException here, which the catch below logs.
      RacTopHistEventsEventChart topEventsEventChart =
          (RacTopHistEventsEventChart)topEventsBean.getWaitAreaChart();
 
      // The chart is filled from the request before its legend, begin date and slider position are
      // read below.
      topEventsEventChart.populate(context, request);

      // save legendNames to be used to generate dynamicUpdateJs
      legendNames = topEventsEventChart.getChartLegend();

      HttpSession sess = request.getSession(true);

      // The key is built the same way as in setRequestAttributes, so both share one session entry
      // per target. A missing target parameter gives the key "racTopHistEventsBean@@null".
      String flexKey = "racTopHistEventsBean@@"
          + request.getParameter("target");

      request.setAttribute("flexKey", flexKey);
      sess.setAttribute(flexKey, topEventsBean);

      String refChoice = request.getParameter("refreshChoice");
      // Builds a query-string fragment. For example, refreshChoice HIST_CUST and waitClass Cluster
      // give "&refreshChoice=HIST_CUST&waitClass=Cluster", and an absent parameter appears as the
      // text "null".
      request.setAttribute("topWaitParams",
                           "&refreshChoice="
                           + refChoice + "&waitClass"
                           + "=" + request.getParameter("waitClass"));

      String targetName = topEventsBean.getTargetName();
      String targetType = topEventsBean.getTargetType();
      String tempStr1 = getRefreshDest(request, targetName, targetType,
                                       topEventsBean.getWaitClass());
      // The slider position is a Long in milliseconds. If begin time is 1000 and the slider is at
      // 500, then 1000 > 500 and the refresh URL is stored for a dynamic update. Otherwise
      // m_dynamicUpdateUrl keeps its earlier value.
      if (topEventsEventChart.getSliderLeft() != null
          && topEventsEventChart.getBeginDate().getTime() > (Long)topEventsEventChart.getSliderLeft())
      {
        topEventsBean.m_dynamicUpdateUrl = tempStr1;
      }
    }
    catch (Exception e)
    {
      // Any failure, including a cast or null error, is only logged, and steps already done, such
      // as the session entry, stay in place.
      s_log.error(e,e);
    }

  }

  /**
   * The URL always carries event doLoad and refreshChoice HIST_CUST, and breakDown is copied from
   * the request only when present. target, type and waitClass must not be null, because
   * Hashtable.put throws NullPointerException on a null value.
   */
  protected static String getRefreshDest(HttpServletRequest a_request, String target, String type,
                                         String waitClass)
  {
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", type);
    params.put("waitClass", waitClass);
    params.put("event", "doLoad");
    params.put("refreshChoice", "HIST_CUST");
    String breakDown = a_request.getParameter("breakDown");
    if (breakDown != null)
      params.put("breakDown", breakDown);

    return URLUtil.getURL( a_request.getContextPath() + "/console/rac/racTopHistEvents", params);

  }

  /**
   * Returns the default name of the backing bean used by this controller
   * @return Default name of the backing bean
   */
  public String getDefaultBeanName(PageInfo a_pageInfo)
  {
    return getStaticDefaultBeanName(a_pageInfo);
  }


  /**
   * The name is the wait class plus ".hist.racTopHistEvents". For example, "Cluster" gives
   * "Cluster.hist.racTopHistEvents", and a missing parameter gives ".hist.racTopHistEvents". Each
   * wait class therefore has its own bean, and the static form lets updateChartData find the same
   * name.
   */
  public static String getStaticDefaultBeanName(PageInfo a_pageInfo)
  {
    String waitClass = null;
    // Any exception while reading the request is swallowed, and the finally block then supplies
    // the empty string.
    try {
      waitClass = a_pageInfo.getServletRequest().getParameter("waitClass");
    } catch (Exception e) {
    } finally {
      if (waitClass == null)
        waitClass = "";
    }
    return new StringBuffer(waitClass).append('.').append("hist.").append("racTopHistEvents").toString();
  }

  /**
   * Performs the action associated with an event.
   * @param a_eventName Name of event
   * @param a_pageInfo Page related information
   * @return Page to forward
   */
  protected String onEvent(String a_eventName, PageInfo a_pageInfo)
  {
    HttpServletRequest request = a_pageInfo.getServletRequest();
    String newPage = "";
    // Stores the chosen wait class and breakdown on the current bean, then redirects to a doLoad
    // URL for the new wait class. Returning null lets the page forward take effect instead of a
    // page name.
    if ("switchWaitClass".equals(a_eventName))
    {
      RacTopEventsBean bean = (RacTopEventsBean)getBean(a_pageInfo);
      String selWaitClass = request.getParameter("waitClass");
      bean.setWaitClass(selWaitClass);
      String breakDown = request.getParameter("breakDown");
      bean.setSelBreakDown(breakDown);
      setPageForward(a_pageInfo,
                     new PageForward(getRefreshDest(request, request.getParameter(
          "target"),
                                                    request.getParameter("type"),
                                                    selWaitClass), true));
      return null;
    }
    else
    {
      // A null or empty page from the superclass falls back to the default page.
      newPage = super.onEvent(a_eventName, a_pageInfo);
      if (newPage == null || newPage.length() == 0)
        newPage = getDefaultPage(a_pageInfo);
      return newPage;
    }
  }

  /**
   * Set the common request attributes
   * @param a_pageInfo the PageInfo object
   */
  protected void setRequestAttributes(PageInfo a_pageInfo)
  {
    super.setRequestAttributes(a_pageInfo);
    HttpServletRequest request = a_pageInfo.getServletRequest();

    String target = request.getParameter("target");

    // Dates given in the request are written to this customization object. The bean's first and
    // last available dates are then read back from it.
    RacCustomization customizationObj = RacCustomization.getObject(a_pageInfo);

    String historicalStartDate = request.getParameter("startDate");
    String historicalEndDate = request.getParameter("endDate");

    RacTopHistEventsBean waitDetails = (RacTopHistEventsBean)getBean( a_pageInfo );

    try
    {
      request.setAttribute("waitDetailsBean", waitDetails );
      request.setAttribute("racMsgBundle",
                           new BundleDataObject(NLSUtil.getBundle( RacCommonMsg.class.getName(), request )));

      String flexKey = "racTopHistEventsBean@@" + target;
      request.setAttribute("flexKey", flexKey);
      request.getSession().setAttribute(flexKey, waitDetails);

      String refChoice = request.getParameter("refreshChoice");
      request.setAttribute("topWaitParams",
                           "&refreshChoice="
                           + refChoice + "&waitClass"
                           + "=" + request.getParameter("waitClass"));

      String selWaitClass = request.getParameter("waitClass");
      request.setAttribute("waitClass", selWaitClass);
      waitDetails.setWaitClass(selWaitClass);

      String selbreakDown = request.getParameter("breakDown");
      request.setAttribute("breakDown", selbreakDown);
      waitDetails.setSelBreakDown(selbreakDown);

      // Both dates must be present and non-empty; otherwise the customization keeps whatever dates
      // it already held.
      if (historicalStartDate != null && historicalEndDate != null &&
          !"".equals(historicalStartDate) && !"".equals(historicalEndDate))
      {
        customizationObj.setHistoricalStartDate(historicalStartDate);
        customizationObj.setHistoricalEndDate(historicalEndDate);
      }

      // When no stored dates exist, the bean works out its first and last available dates through
      // the EM connection instead.
      if (customizationObj.getHistoricalStartDate() != null && customizationObj.getHistoricalEndDate() != null)
      {
        waitDetails.setHistoricalFirstAvailableDate(customizationObj.getHistoricalStartDate());
        waitDetails.setHistoricalLastAvailableDate(customizationObj.getHistoricalEndDate());
      }
      else
        waitDetails.initHistoricalFirstAndLastAvailableDate(getEMConnection(a_pageInfo));

    }
    catch (Exception e)
    {
      s_log.error(e,e);
    }

    // Set outside the try block, so the page gets this value even after an error above.
    request.setAttribute("refreshChoiceSelected",
                         "HIST_CUST");
    // When both slider edges are set, the selection is the slider range with a fixed 900-second
    // interval and two bands. Otherwise it is the whole chart span with one band.
    WaitEventAreaChart waitEventAreaChart = waitDetails.getWaitAreaChart();
    if(waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null) {
      request.setAttribute("intervalTimeSec", "900");
      request.setAttribute("numBandsSelected", "2");
      request.setAttribute("selectedMinDate", new Date(((Long)waitEventAreaChart.getSliderLeft()).longValue()));
      request.setAttribute("selectedMaxDate", new Date(((Long)waitEventAreaChart.getSliderRight()).longValue()));
    } else {
      // Span of the chart in milliseconds, from its begin date to its end date.
      long interval = waitEventAreaChart.getEndDate().getTime() - waitEventAreaChart.getBeginDate().getTime();
      request.setAttribute("selectedMinDate", waitEventAreaChart.getBeginDate());
      request.setAttribute("selectedMaxDate", waitEventAreaChart.getEndDate());
      // The span in ms is turned into seconds; e.g. 3600000 ms gives "3600".
      request.setAttribute("intervalTimeSec", Long.toString(interval/1000));
      request.setAttribute("numBandsSelected", "1");
    }

  }

  /**
   * Calls to update the chart data and rerender the version 2
   * chart.
   *
   * @param ctx the rendering context, null for a dynamic update call
   * @param chart the chart bean
   * @return the chart data source
   */
  public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
  {

    // Returned empty when there is no page info or no cached bean. Also returned empty when an
    // error occurs before the chart data source is read.
    Vector result = new Vector();
    PageInfo pageInfo = getPageInfo(ctx, chart);
    if (pageInfo == null) {
      return result;
    }

    RacConsumerActivity consumerActivityBean = null;
    
    if(ctx == null) {
      // if first arg is null, then it is a dynamic update call, where
      // ctx is null
      consumerActivityBean = 
          (RacConsumerActivity) getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(), RacTopHistEventsController.class.getName(), 
              getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
    }
    else {
      // A normal render looks up the bean by this controller's class name and the bean name
      // derived from the page info.
      consumerActivityBean = 
          (RacConsumerActivity) getCachedObject(pageInfo, RacTopHistEventsController.class.getName(), getStaticDefaultBeanName(pageInfo));
    }

    // With no cached bean there is nothing to chart, so an empty data source is returned.
    if(consumerActivityBean == null) {
      return result;
    }
    String targetName = consumerActivityBean.getTargetName();
    String targetType = consumerActivityBean.getTargetType();
    String refreshChoice = consumerActivityBean.getRefreshChoice(); 
    // The bean's chart must be a RacConsumerWaitEventChart; this cast is outside the try block, so
    // a mismatch is not caught here.
    RacConsumerWaitEventChart consumerWaitEventChart = 
        (RacConsumerWaitEventChart) consumerActivityBean.getWaitAreaChart();

    // save legendNames to be used to generate dynamicUpdateJs
    legendNames = consumerWaitEventChart.getChartLegend();

    pageInfo.getServletRequest();

    try {

      result = consumerWaitEventChart.getChartTagDataSource();
	  // The URL becomes the target of the client function sliderOffLeft. That function only
	  // forwards the slider location to sliderOffLeft in the parent frame.
	  String tempStr1 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice);
  
      chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                   "sliderOffLeft",
                                   tempStr1);

      // Uses the same test as the request-based updateChartData: a slider edge before the chart's
      // begin time.
      if(consumerWaitEventChart.getSliderLeft() != null
         && consumerWaitEventChart.getBeginDate().getTime()
               > (Long)consumerWaitEventChart.getSliderLeft()) {

         // call the dynamic update method to load the data for the slider position
         chart.setCallDynamicUpdateMethod(true);
      }
      else {

        // set the default axis range and maximum value
        chart.setCallDynamicUpdateMethod(false);
        // The x axis spans the chart's begin and end dates, and the value axis tops out at the
        // chart's actual maximum.
        chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, consumerWaitEventChart.getBeginDate());
        chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, consumerWaitEventChart.getEndDate());
        chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, consumerWaitEventChart.getActualMaxValue());
      }

      // This branch replaces the update URL and always turns the dynamic call on, whatever the
      // slider test above decided.
      if(consumerWaitEventChart.checkEventCountChanged()) {

        // the number of events changed; reload centered on the current range
        long centerTime = (consumerWaitEventChart.getBeginDate().getTime() 
                            + consumerWaitEventChart.getEndDate().getTime())/2;

        String tempStr2 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice);
        tempStr2 = tempStr2 + "&timeClick=" + String.valueOf(centerTime);

        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                     "sliderOffLeft",
                                     tempStr2);
        chart.setCallDynamicUpdateMethod(true);
      }

    }
    catch (Exception e)
    {
      // Errors are logged, and whatever result was assigned before the failure is still returned.
      s_log.error(e, e);
    }


    return result;
  }

  /**
   * Sets credentials on the bean and copies the request's interval into it before the superclass
   * performs the load.
   */
  protected String onDoLoad(PageInfo a_pageInfo) 
  {
    RacTopHistEventsBean waitDetails = (RacTopHistEventsBean)getBean( a_pageInfo );
    setCredentials(a_pageInfo, waitDetails);

    // copy the interval time set in the request to the bean
    waitDetails.setMasterInterval(getIntervalFromRequest(a_pageInfo));
    return super.onDoLoad(a_pageInfo);
  }

  /**
   * Log category "db.rac", shared with the sessions controller.
   */
  private static Category s_log = Category.getInstance( "db.rac" );

}

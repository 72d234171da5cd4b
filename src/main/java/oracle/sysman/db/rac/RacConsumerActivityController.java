/*
 * Drives the RAC consumer detail activity page, in a live mode and a historical mode chosen by the
 * "refreshChoice" request parameter ("HIST_CUST" means historical). onDoLoad fills the page bean
 * from the request and from a bean cached by the consumer details controller. setRequestAttributes
 * then publishes refresh URLs, display flags, the aggregation choice and, in historical mode, the
 * date range and selected time window. It also stores the bean in the session under a key built
 * from the target name. The static chart-update methods find that cached bean again, repopulate
 * its wait-event chart, and tell the chart whether to call a client-side slider function or only
 * update its axes. Bean names combine waitClass, mode and service, so live and historical beans
 * are cached apart.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.WaitDetailsController;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.perform.bean.wait.RacHistWaitDetails;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacServiceDetails;
import oracle.sysman.emo.rac.perform.cnsmr.RacTopConsumers;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacConsumerActivityController extends WaitDetailsController
{
  /**
   * Shared log4j category for this class; the exceptions caught below are logged here and not
   * rethrown, so the page still renders.
   */
  private static Category s_log = Category.getInstance("db.rac");
  public RacConsumerActivityController()
  {
  }

  /**
   * Gets the default page for this PageHandler.
   * @param pageInfo the page info of the current request
   * @return the name of the default page
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/rac/perform/consumer/consDetailActivity";
  }


  /**
   * Gets the Class of the bean used by pageInfo.
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    // Only the exact value "HIST_CUST" selects the historical bean; any other value, or no
    // parameter, selects the live bean. onDoLoad, setRequestAttributes and both bean-name builders
    // repeat this test, so they must stay in step with it.
    if ("HIST_CUST".equals(request.getParameter("refreshChoice")))
      return RacHistWaitDetails.class;
    else
      return RacConsumerActivity.class;
  }


  /**
   * Sets all request attributes required to render this Page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    //set the request attributes
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    request.setAttribute("destURI", request.getRequestURI());
    // refreshDest, waitDetailsDest and HORefreshURL all get the same URL, built from request
    // parameters alone with no bean fallback.
    request.setAttribute("refreshDest", getRefreshDest(pageInfo));
    request.setAttribute("waitDetailsDest", getRefreshDest(pageInfo));
    request.setAttribute("showAshReportLink", Boolean.FALSE);

    request.setAttribute("racMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));

    //highlight the Topper tab
    String tabName = request.getParameter("tabName");
    if ("topinst".equals(tabName))
      request.setAttribute("tabIndex", new Integer(10));

    //store the bean in the session, keyed by target name
    RacConsumerActivity consumerActivityBean = (RacConsumerActivity) getBean(pageInfo);
    // The bean is given this request's PageInfo before it is put in the session.
    consumerActivityBean.setPageInfo(pageInfo);
    HttpSession sess = request.getSession(true);
    // One bean per target per session; a later request for the same target replaces it.
    // updateChartdata builds its key the same way, so both write to the same session slot.
    String flexKey = "racConsumerActivityBean@@" + consumerActivityBean.getTargetName();

    sess.setAttribute(flexKey, consumerActivityBean);
    request.setAttribute("excludeSys","false");
    request.setAttribute("HORefreshURL", getRefreshDest(pageInfo));
    request.setAttribute("isGt10", new Boolean(true));

    if ("HIST_CUST".equals(request.getParameter("refreshChoice")))
    {
      request.setAttribute("renderShowBy", "false");
	
	}
    else
    {
      request.setAttribute("renderShowBy", "true");
    }
    
    //use the aggregation choice from the request, or the bean's current one
    String selChoice = request.getParameter("aggregationChoice");
    // A missing or empty parameter falls back to the choice already held by the bean, which
    // setBeanProperties set during load.
    if (selChoice == null || selChoice.length() == 0)
    {
			selChoice = ((RacConsumerActivity)getBean(pageInfo)).getAggregationChoice();
    }
    // Produces a query fragment that starts with "&", for example
    // "&aggregationChoice=A&servName=S", so it can be appended to an existing URL.
    request.setAttribute("aggregationAndServiceName", "&aggregationChoice=" + selChoice
        + "&servName=" + consumerActivityBean.getServiceName());
    request.setAttribute("aggregationChoiceSelected", selChoice);

    if ("HIST_CUST".equals(request.getParameter("refreshChoice")))
    {
      RacHistWaitDetails wdBean = (RacHistWaitDetails) getBean(pageInfo);
      WaitEventAreaChart waitAreaChart = wdBean.getWaitAreaChart();

      request.setAttribute("refreshChoice", "HIST_CUST");
      if (usingSVG(pageInfo))
        wdBean.setUseSVG(true);

      String historicalStartDate = request.getParameter("startDate");
      String historicalEndDate = request.getParameter("endDate");

      try
      {
        RacCustomization rc = RacCustomization.getObject(pageInfo);
        // Both dates must be present and non-empty to be saved; if only one date arrives, it is
        // ignored and any pair stored earlier stays in effect.
        if (historicalStartDate != null && historicalEndDate != null
                                        && !"".equals(historicalStartDate)
                                        && !"".equals(historicalEndDate))
        {
          rc.setHistoricalStartDate(historicalStartDate);
          rc.setHistoricalEndDate(historicalEndDate);
        }

        // Stored dates, from this request or an earlier one, take precedence; first and last
        // available dates are read through the EM connection only when no pair is stored.
        if (rc.getHistoricalStartDate() != null && rc.getHistoricalEndDate() != null)
        {
          wdBean.setHistoricalFirstAvailableDate(rc.getHistoricalStartDate());
          wdBean.setHistoricalLastAvailableDate(rc.getHistoricalEndDate());
        }
        else
        {
          wdBean.initHistoricalFirstAndLastAvailableDate(getEMConnection(pageInfo));
        }
      }
      catch (Exception e)
      {
        // A failure in date setup is only logged, and rendering continues with whatever dates the
        // bean already holds.
        s_log.error(e, e);
      }

      // Slider positions are epoch milliseconds held as Long; when both are set, the selected
      // window follows them exactly.
      if (waitAreaChart.getSliderLeft() != null && waitAreaChart.getSliderRight() != null)
      {
        // Two bands of 900 seconds each make 1800 seconds, which matches the length of the default
        // window in the else branch.
        request.setAttribute("intervalTimeSec", "900");
        request.setAttribute("numBandsSelected", "2");
        request.setAttribute("selectedMinDate", new Date(((Long) waitAreaChart.getSliderLeft()).longValue()));
        request.setAttribute("selectedMaxDate", new Date(((Long) waitAreaChart.getSliderRight()).longValue()));
      }
      else
      {
        long endTime = waitAreaChart.getEndDate().getTime();
        // The default window is the last 1800 * 1000 ms (30 minutes) before the chart end date;
        // for example, an end of 10:30 gives 10:00 to 10:30.
        long beginTime = endTime - (1800 * 1000);

        request.setAttribute("intervalTimeSec", "900");
        request.setAttribute("numBandsSelected", "2");
        request.setAttribute("selectedMinDate", new Date(beginTime));
        request.setAttribute("selectedMaxDate", new Date(endTime));
      }
    }
    Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_services_detail_activity_page");


  }

  /**
   * Refresh entry point that works from the raw request. It repopulates the wait chart and stores
   * the bean again under the same session key used by setRequestAttributes. It records a dynamic
   * update URL on the bean only when the slider has drifted left of the chart's start.
   */
  public static void updateChartdata(ServletContext context, HttpServletRequest request, RacConsumerActivity consumerActivityBean)
  {
    try
    {
      RacConsumerWaitEventChart consumerWaitEventArea = (RacConsumerWaitEventChart) consumerActivityBean.getWaitAreaChart();
      
      consumerWaitEventArea.populate(context, request);
    //store the bean in the session, keyed by target name
    HttpSession sess = request.getSession(true);
    String flexKey = "racConsumerActivityBean@@" + consumerActivityBean.getTargetName();

    sess.setAttribute(flexKey, consumerActivityBean);
    
    // Each URL parameter is taken from the request first and from the bean second; see the
    // two-argument getRefreshDest.
    String tempStr1 = getRefreshDest(request, consumerActivityBean);
      // For example, a chart begin of 1000 ms and a slider left of 900 ms gives 1000 > 900, so the
      // URL is set. With no slider, or with the slider inside the range, m_dynamicUpdateUrl keeps
      // any earlier value.
      if (consumerWaitEventArea.getSliderLeft() != null
          && consumerWaitEventArea.getBeginDate().getTime() > ((Long) consumerWaitEventArea.getSliderLeft()).longValue())
      {
        consumerActivityBean.m_dynamicUpdateUrl = tempStr1;
      }
      
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
  }

  
  /**
   * Get the data souce for the chart to populate on refresh
   * @param ctx
   * @param chart
   */
  public static Vector updateChartData(RenderingContext ctx,EmChartBean chart)
  {
    // The result stays empty when no PageInfo or cached bean is found, or when populate throws. If
    // a later step throws, the already fetched data source is still returned.
    Vector result = new Vector();
    PageInfo pageInfo = getPageInfo(ctx, chart);
    if (pageInfo == null) return result;
    RacConsumerActivity consumerActivityBean = null;
    // With no rendering context, the bean name comes from the chart's stored query parameters;
    // otherwise it comes from the current request. Either way it must match the name used when the
    // bean was cached.
    if (ctx == null)
    {
      consumerActivityBean = (RacConsumerActivity) getCachedObject(pageInfo,
                                                                                           chart.getDynamicUpdateCtxQueryParams(),
                                                                                           RacConsumerActivityController.class.getName(),
                                                                                           getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
    }
    else
    {
      consumerActivityBean = (RacConsumerActivity) getCachedObject(pageInfo,
                                                                                    RacConsumerActivityController.class.getName(),
                                                                                    getStaticDefaultBeanName(pageInfo));
    }

    // If no cached bean is found, an empty result is returned.
    if (consumerActivityBean == null) return result;
    RacConsumerWaitEventChart consumerWaitEventArea = (RacConsumerWaitEventChart) consumerActivityBean.getWaitAreaChart();
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    try
    {
      consumerWaitEventArea.populate(pageInfo.getServletContext(), request);
      result = consumerWaitEventArea.getChartTagDataSource();
      String tempStr1 = getRefreshDest(pageInfo, consumerActivityBean);
      // Registers a client function that forwards sliderOffLeft calls to the parent frame with the
      // refresh URL; the branches below decide whether the chart actually calls it.
      chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }", "sliderOffLeft", tempStr1);
      // When the slider's left edge lies before the chart start, the chart calls the method and
      // the page reloads. Otherwise only the x-axis bounds and the y maximum are pushed to the
      // chart in place.
      if (consumerWaitEventArea.getSliderLeft() != null
          && consumerWaitEventArea.getBeginDate().getTime() > ((Long) consumerWaitEventArea.getSliderLeft()).longValue())
      {
        chart.setCallDynamicUpdateMethod(true);
      }
      else
      {
        chart.setCallDynamicUpdateMethod(false);
        chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,consumerWaitEventArea.getBeginDate());
        chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,consumerWaitEventArea.getEndDate());
        chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, consumerWaitEventArea.getActualMaxValue());
      }

      // A changed event count overrides the choice above: the method is re-registered with
      // timeClick set to the midpoint and a call is forced. For example, begin 1000 and end 3000
      // give timeClick=2000.
      if (consumerWaitEventArea.checkEventCountChanged())
      {
        long centerTime = (consumerWaitEventArea.getBeginDate().getTime() + consumerWaitEventArea.getEndDate().getTime()) / 2 ;
        String tempStr2 = getRefreshDest(pageInfo, consumerActivityBean);
        tempStr2 = tempStr2 + "&timeClick=" + String.valueOf(centerTime);
        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }", "sliderOffLeft", tempStr2);
        chart.setCallDynamicUpdateMethod(true);
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
    return result;

  }


  /**
   * Request-only URL builder. A missing service, module or action becomes an empty string, while
   * target, type, refreshChoice and client are passed exactly as found, possibly null.
   */
  private static String getRefreshDest(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    String service = request.getParameter("service");
    if (service == null)
      service = new String("");

    String module = request.getParameter("module");
    if (module == null)
      module = new String("");

    String action = request.getParameter("action");
    if (action == null)
      action = new String("");

    return RacLinkingUtil.getConsumerDetailsActivityURL(4, request.getContextPath(),
                                                        "doload", request.getParameter("target"),
                                                        request.getParameter("type"), "2",
                                                        request.getParameter("refreshChoice"), service, module, action, request
                                                            .getParameter("client"));
  }

  private static String getRefreshDest(PageInfo pageInfo, RacConsumerActivity bean)
  {
    return getRefreshDest((HttpServletRequest) pageInfo.getServletRequest(), bean);
  }

  /**
   * Each value is resolved in order: request parameter, then bean property (if a bean is given),
   * then a default. Every default is an empty string except refreshChoice, which defaults to "15".
   */
  private static String getRefreshDest(HttpServletRequest request, RacConsumerActivity bean)
  {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String service = request.getParameter("service");
    String module = request.getParameter("module");
    String action = request.getParameter("action");
    String client = request.getParameter("client");
    String choice = request.getParameter("refreshChoice");
    
    if (bean != null)
    {
      if (target == null)
        target = bean.getTargetName();
      if (type == null)
        type = bean.getTargetType();
      if (service == null)
        service = bean.getService();
      if (module == null)
        module = bean.getModule();
      if (action == null)
        action = bean.getAction();
      if (client == null)
        client = bean.getClient();
      if (choice == null)
        choice = bean.getRefreshChoice();
    }
    
    if (target == null)
      target = new String("");
    if (type == null)
      type = new String("");
    if (service == null)
      service = new String("");
    if (module == null)
      module = new String("");
    if (action == null)
      action = new String("");
    if (client == null)
      client = new String("");
    if (choice == null)
      choice = "15";

    return RacLinkingUtil.getConsumerDetailsActivityURL(4, request.getContextPath(),
                                                        "doload", target, type, "2", choice, service, module,
                                                        action, client);
  }

  /**
   * Default doLoad event handler.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    // Bean properties must be set before the historical setup and before super.onDoLoad reads the
    // bean.
    setBeanProperties( pageInfo,(DBMonitoringObject) getBean(pageInfo));

    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    if ("HIST_CUST".equals(request.getParameter("refreshChoice")))
    {
      // In historical mode the consumer activity chart is hidden, and the master interval comes
      // from the request.
      RacHistWaitDetails bean = (RacHistWaitDetails) getBean(pageInfo);
      bean.getConsumerActivityChartDS().setShowChart(false);
      bean.setMasterInterval(getIntervalFromRequest(pageInfo));
    }
    
    return super.onDoLoad(pageInfo);
  }

  /**
   * Invoked when user clicks on sort headers.
   * @param pageInfo pageInfo
   * @return returns the page (jsp) to render
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    
    // Only delegates; sorting behaves exactly as in the parent controller.
    return super.handleSort(pageInfo);
  }

  /**
   * Handles the aggregation choice and refresh choice events.
   * @param pageName the event name
   * @param pageInfo pageInfo
   */
  protected String onEvent(String pageName, PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    if ("updateAggregationChoice".equals(pageName))
    {
      //update the aggregationChoice based on the value in the request, if it is set.
      String selChoice = request.getParameter("aggregationChoice");
      // Here an empty choice also falls back to the waits aggregation; the choice is recorded on
      // both the request and the bean, then super.onEvent still runs.
      if (selChoice == null || selChoice.length() == 0)
      {
        selChoice = RacCustomization.AGGREGATION_BY_WAITS;
      }

      request.setAttribute("aggregationChoiceSelected", selChoice);
      ((RacConsumerActivity)getBean(pageInfo)).setAggregationChoice(selChoice);
    }
    else if ("changeRefreshChoice".equals(pageName))
    {
      // A refresh-choice change reloads the whole page through onDoLoad and returns its result, so
      // super.onEvent is skipped for this event.
      return onDoLoad(pageInfo);
    }
    return super.onEvent(pageName, pageInfo);
  }


  /**
   * Gets the URL which should be displayed if the user clicks the navigation back button from pageInfo.
   */
  public String getBackURL(PageInfo pageInfo)
  {
    // The back link reuses the request-only refresh URL, so it returns the user to this same
    // activity page.
    return getRefreshDest(pageInfo);
  }

  /**
   * Sets the bean properties from a request.
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbmo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    // This is the bean cached by the consumer details controller. Consumer-specific properties are
    // copied only when the current bean is a RacConsumerActivity and the cached object is a
    // RacServiceDetails; otherwise only super.setBeanProperties runs.
    Object cachedObj = getCachedObject(pageInfo,
                                       "oracle.sysman.db.rac.RacConsumerDetailsController",
                                       "RacConsumerDetailsBean");


    if ((dbmo instanceof RacConsumerActivity) && (cachedObj instanceof RacServiceDetails))
    {
      RacConsumerActivity consumerActivityBean = (RacConsumerActivity) dbmo;
      RacServiceDetails serviceDetailsBean = (RacServiceDetails) cachedObj;

      try
      {
        RacTopConsumers ds = serviceDetailsBean.getDataSource();
        consumerActivityBean.setInstList(ds.getInstList());
        if(s_log.isEnabledFor(Priority.DEBUG))
          s_log.debug("RacConsumerActivityController.setBeanProperties() instlist: "+consumerActivityBean.getInstList());
          
      }
      catch (Exception e)
      {
        // A failure while fetching the instance list is only logged; the remaining properties are
        // still set.
        s_log.error(e, e);
      }

      String aggregationChoice  = request.getParameter("aggregationChoice");
      // Only a null parameter falls back to the waits aggregation here; an empty string is stored
      // as it is.
      if (aggregationChoice == null)
        aggregationChoice = RacCustomization.AGGREGATION_BY_WAITS;
      consumerActivityBean.setAggregationChoice(aggregationChoice);

      consumerActivityBean.setShowTopServices(false);

      // serviceName comes from the request's "service" parameter, while service, module, action
      // and client are copied from the cached details bean.
      consumerActivityBean.setServiceName(request.getParameter("service"));
      consumerActivityBean.setService(serviceDetailsBean.getService());
      consumerActivityBean.setModule(serviceDetailsBean.getModule());
      consumerActivityBean.setAction(serviceDetailsBean.getAction());
      consumerActivityBean.setClient(serviceDetailsBean.getClient());
      String choice = request.getParameter("refreshChoice");
      if (choice == null)
      {
        // A missing refresh choice becomes "-1" when accessibility is on, and "15" otherwise.
        if (isAccessibilityOn(pageInfo))
          choice = "-1";
        else
          choice = "15";
      }
      consumerActivityBean.setRefreshChoice(choice);
    }

    super.setBeanProperties(pageInfo, dbmo);
  }


  public String getDefaultBeanName(PageInfo pi)
  {
    // Delegates to the static builder so that instance and static lookups produce identical names.
    return getStaticDefaultBeanName(pi);
  }

  //return the bean-name based on the defaults
  public static String getStaticDefaultBeanName(PageInfo pi)
  {
    // the bean name is built from the waitClass and service params

    String waitClass = null;
    String serviceName = "";

    try
    {
      waitClass = pi.getServletRequest().getParameter("waitClass");
      serviceName = pi.getServletRequest().getParameter("service");
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (waitClass == null)
        waitClass = "";
    }
    HttpServletRequest request = (HttpServletRequest) pi.getServletRequest();

    if ("HIST_CUST".equals(request.getParameter("refreshChoice")))
      return new StringBuffer(waitClass).append(".historical.").append("racConsumerActivity").append(serviceName).toString();
    else
      return new StringBuffer(waitClass).append(".current.").append("racConsumerActivity").append(serviceName).toString();
  }
 
  /**
   * Map-based twin of getStaticDefaultBeanName, used with the chart's stored query parameters. It
   * must build the same names to find the cached bean. A failed String cast is swallowed, leaving
   * the defaults in place.
   */
  public static String getDefaultBeanName(Map params)
  {
    // the bean name is built from the waitClass and service params

    String waitClass = null;
    String serviceName = "";

    try
    {
      waitClass = (String) params.get("waitClass");
      serviceName = (String) params.get("service");
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (waitClass == null)
        waitClass = "";
    }

    if ("HIST_CUST".equals(params.get("refreshChoice")))
      return new StringBuffer(waitClass).append(".historical.").append("racConsumerActivity").append(serviceName).toString();
    else
      return new StringBuffer(waitClass).append(".current.").append("racConsumerActivity").append(serviceName).toString();
  }
}

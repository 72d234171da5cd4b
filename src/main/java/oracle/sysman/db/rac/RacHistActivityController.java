/*
 * Drives the historical (custom date range) RAC activity page. setRequestAttributes fills the
 * request from a wait-details bean and the saved RacCustomization. The bean's name comes from the
 * waitClass parameter, and it is also stored in the session under a key built from the target. Two
 * events, aggregation change and refresh-option switch, become redirects that copy the user's
 * current view parameters. onDoLoad configures the bean before delegating to the parent. The
 * static updateChartData methods re-populate the area chart or fetch its data and set up the
 * slider's JavaScript hooks.
 */
package oracle.sysman.db.rac;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.perform.bean.wait.RacHistWaitDetails;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;

import org.apache.log4j.Category;

public class RacHistActivityController extends RacTopActivityController
{
  /**
   * Logger for the "db.rac" category; failures in setRequestAttributes and both updateChartData
   * methods are logged here instead of being rethrown.
   */
  private static Category s_log = Category.getInstance("db.rac");
  /**
   * Request parameter whose value prefixes the bean name, so each wait class gets its own bean.
   */
  private final static String WAIT_CLASS_PARAM = "waitClass";
  
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/rac/perform/histActivity";
  }
  
  public Class  getBeanClass(PageInfo pageInfo)
  {
    return RacHistWaitDetails.class;
  }
  
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return getStaticDefaultBeanName(pageInfo);
  }

  /**
   * Builds the bean name from the waitClass request parameter; a missing parameter or any
   * exception while reading it gives an empty prefix. Example: waitClass=Cluster gives
   * "Clusterhistorical.waitDetailsBean", and no parameter gives "historical.waitDetailsBean".
   * Being static lets updateChartData compute the same name without a controller instance.
   */
  public static String getStaticDefaultBeanName(PageInfo pageInfo)
  {
    String waitClass = null;
    try
    {
      waitClass = pageInfo.getServletRequest().getParameter(WAIT_CLASS_PARAM);
    }
    catch(Exception e)
    {
      //Swallow this exception.
    }
    finally
    {
      // The finally block runs even when reading the request throws, so waitClass is never null
      // when the StringBuffer is built.
      if(waitClass == null)
        waitClass = "";
    }
    return new StringBuffer(waitClass).append("historical.").append("waitDetailsBean").toString();
  }
  
  /**
   * Same naming rule as getStaticDefaultBeanName, but read from a parameter map such as the
   * chart's dynamic update query parameters; both must build identical names to find the same
   * cached bean. A non-String value throws ClassCastException, which is caught, leaving the empty
   * prefix.
   */
  public static String getDefaultBeanName(Map parameterMap)
  {
    String waitClass = null;
    try
    {
      waitClass = (String)parameterMap.get(WAIT_CLASS_PARAM);
    }
    catch(Exception e)
    {
      //Swallow this exception.
    }
    finally
    {
      if(waitClass == null)
        waitClass = "";
    }
    return new StringBuffer(waitClass).append("historical.").append("waitDetailsBean").toString();
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    RacHistWaitDetails  waitDetails = (RacHistWaitDetails)getBean(pageInfo);
    request.setAttribute("waitDetailsBean", waitDetails);
    
    HttpSession s = request.getSession(true);
    // The key joins a fixed prefix with the target request parameter;
    // updateChartData(ServletContext, ...) builds the same key from the bean's target name, and
    // "flexKey" tells the page which session slot to read.
    String tmpKey = "racHistTopActivityBean@@"+request.getParameter("target");
    s.setAttribute(tmpKey, getBean(pageInfo));
    request.setAttribute("flexKey", tmpKey);
        
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    
    // Request dates replace the stored customization dates only when both are present and
    // non-empty; otherwise the dates already held by the customization remain.
    String historicalStartDate = request.getParameter("startDate");
    String historicalEndDate   = request.getParameter("endDate");
    
    try
    {
      if(historicalStartDate != null 
          && historicalEndDate != null 
          && !"".equals(historicalStartDate)
          && !"".equals(historicalEndDate))
      {
        customizationObj.setHistoricalStartDate(historicalStartDate);
        customizationObj.setHistoricalEndDate(historicalEndDate);
      }
      
      // If the customization holds both dates they bound the bean; otherwise the bean works out
      // its first and last available dates itself through the EM connection.
      if( customizationObj.getHistoricalStartDate() != null 
          && customizationObj.getHistoricalEndDate() != null)
      {
        waitDetails.setHistoricalFirstAvailableDate(customizationObj.getHistoricalStartDate());
        waitDetails.setHistoricalLastAvailableDate(customizationObj.getHistoricalEndDate());
      }
      else
        waitDetails.initHistoricalFirstAndLastAvailableDate(getEMConnection(pageInfo));
      
      String selTab = null;
      // selTab stays null unless aggregation is by services, in which case "service" is passed to
      // the customization link.
      if(RacCustomization.AGGREGATION_BY_SERVICES.equals(customizationObj.getAggregationChoice()))
        selTab = "service";
      
      // The raw request dates are passed here, so they may be null or empty even when stored dates
      // were used above.
      request.setAttribute("cccDest", RacLinkingUtil.getCCCLink(pageInfo, selTab, "HIST_CUST",historicalStartDate, historicalEndDate));
    }
    catch (Exception ex)
    {
      // A failure anywhere in the block is only logged, so the attributes below are still set.
      s_log.error(ex, ex);
    }
    
    request.setAttribute("racMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));

//  refresh destination for the page
    request.setAttribute("refreshChoiceSelected", "HIST_CUST");

//  for Aggregration Choice
    request.setAttribute("aggregationChoiceSelected", customizationObj.getAggregationChoice());

    // Builds a query fragment for links; for an aggregation choice v it yields
    // "&aggregationChoice=v&refreshChoice=HIST_CUST".
    request.setAttribute("aggregationChoice",
                         new StringBuilder().append("&").append("aggregationChoice").append("=").append(customizationObj.getAggregationChoice()).append("&").append("refreshChoice").append("=").append("HIST_CUST").toString());
    
//  Setting other parameters
    WaitEventAreaChart waitEventAreaChart = waitDetails.getWaitAreaChart();
    // With both slider edges set, the selection uses fixed values of 900 seconds and 2 bands, and
    // the edges, held as Long milliseconds, become the selected dates.
    if(waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null)
    {
      request.setAttribute("intervalTimeSec", "900");
      request.setAttribute("numBandsSelected", "2");
      request.setAttribute("selectedMinDate", new Date(((Long)waitEventAreaChart.getSliderLeft()).longValue()));
      request.setAttribute("selectedMaxDate", new Date(((Long)waitEventAreaChart.getSliderRight()).longValue()));
    }
    else
    {
      // Without a slider the whole chart range is selected; example: begin 10:00 and end 11:00
      // give 3,600,000 ms, published as "3600" seconds with one band.
      long interval = waitEventAreaChart.getEndDate().getTime() - waitEventAreaChart.getBeginDate().getTime();
      request.setAttribute("selectedMinDate", waitEventAreaChart.getBeginDate());
      request.setAttribute("selectedMaxDate", waitEventAreaChart.getEndDate());
      // Interval is milliseconds, turned into seconds.
      request.setAttribute("intervalTimeSec", Long.toString(interval/1000));
      request.setAttribute("numBandsSelected", "1");
    }

    String startLong= request.getParameter("startLong");
    String endLong= request.getParameter("endLong");
  }
  
  /**
   * Sets credentials and the master interval on the bean before delegating, so the parent's load
   * works on a bean already configured; the parent's forward is returned unchanged.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    if(s_log.isDebugEnabled())
      s_log.info("RacHistActivityController onDoLoad Started");

    RacHistWaitDetails waitDetails = (RacHistWaitDetails) getBean(pageInfo);
    setCredentials(pageInfo, waitDetails);
    waitDetails.setMasterInterval(getIntervalFromRequest(pageInfo));
    
    String forward;
    if(s_log.isDebugEnabled())
      s_log.info("RacHistActivityController onDoLoad ~~~ Calling SUPER onDoLoad");

    forward = super.onDoLoad(pageInfo);

    return forward;
  }
  
  /**
   * Credentials are set on every event, including those passed on to the parent. A null event
   * becomes "" so the equals checks cannot throw; unrecognized events go to the parent.
   */
  protected String onEvent(String event, PageInfo pageInfo)
  {
    RacHistWaitDetails waitDetails = (RacHistWaitDetails)getBean(pageInfo);
    setCredentials(pageInfo, waitDetails);
    
    if (event == null) {
      event = "";
    }
    
    if (event.equals("updateAggregationChoice"))
    {
      return onUpdateAggregationChoice(pageInfo);
    }
    
    if (event.equals("switchRefreshOption"))
    {
      return onSwitchRefreshOption(pageInfo);
    }
    
    return super.onEvent(event, pageInfo);
  }
  
  /**
   * Saves the chosen aggregation, or AGGREGATION_BY_WAITS when none is given, then redirects to
   * racHistActivity with event doLoad and the current view parameters. Returns null because the
   * navigation is carried by setPageForward.
   */
  private String onUpdateAggregationChoice(PageInfo pageInfo)
  {
    String choice;

    HttpServletRequest request = pageInfo.getServletRequest();

    choice = request.getParameter("aggregationChoice");
    choice = (choice == null || choice.length() == 0) ? RacCustomization.AGGREGATION_BY_WAITS : choice;

    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    customizationObj.setAggregationChoice(choice);
    RacCustomization.saveObject(pageInfo, customizationObj);
    
    RacHistWaitDetails bean = (RacHistWaitDetails)this.getBean(pageInfo);

    // If either slider bound is missing from the request, both are taken from the bean's start and
    // end times, so the selected window survives the redirect.
    String startTime = request.getParameter("startLong");
    String endTime = request.getParameter("endLong");
    if(startTime == null || endTime == null)
    {
      long endTimeLong = bean.getEndTime();
      long startTimeLong = bean.getStartTime();
      startTime = String.valueOf(startTimeLong);
      endTime = String.valueOf(endTimeLong);
    }
    
    // Hashtable rejects null values, which is why each optional parameter is added only when
    // present; target and type are added unconditionally and so must be in the request.
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "doLoad");
    params.put("refreshChoice", "HIST_CUST");
    params.put("aggregationChoice", choice);

    String viewChoice = null;
    String waitClass = null;
    String rateType = null;
    String ioRateType = null;
    String module = null;
    String action = null;
    String client = null;
    String pageNum = null;
    String pageKey = null;

    viewChoice = request.getParameter("viewChoice");
    if (viewChoice != null) {
      params.put("viewChoice", viewChoice);
    }
    waitClass = request.getParameter("waitClass");
    if (waitClass != null) {
      params.put("waitClass", waitClass);
    }
    rateType = request.getParameter("rateType");
    if (rateType != null) {
      params.put("rateType", rateType);
    }
    ioRateType = request.getParameter("ioRateType");
    if (ioRateType != null) {
      params.put("ioRateType", ioRateType);
    }

    module = request.getParameter("module");
    if (module != null) {
      params.put("module", module);
    }
    action = request.getParameter("action");
    if (action != null) {
      params.put("action", action);
    }
    client = request.getParameter("client");
    if (client != null) {
      params.put("client", client);
    }

    pageNum = request.getParameter("pageNum");
    if (pageNum != null) {
      params.put("pageNum", pageNum);
    }
    
    pageKey = request.getParameter("pageKey");
    if (pageKey != null) {
      params.put("pageKey", pageKey);
    }
    
    //In order to persist the slider
    if (startTime != null && endTime != null)
    {
      params.put("startLong", startTime);
      params.put("endLong", endTime);
    }
    
    // The redirect URL is the console servlet path plus "/rac/racHistActivity", with the collected
    // parameters appended by URLUtil.
    String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
    String url = URLUtil.getURL(path + "/rac" + "/racHistActivity", params);
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  /**
   * Redirects to one of several RAC controllers chosen by which parameters are present, carrying
   * over every view parameter that was sent.
   */
  private String onSwitchRefreshOption(PageInfo pageInfo)
  {
    String refreshOption = null;
    String viewChoice = null;
    String waitClass = null;
    String rateType = null;
    String ioRateType = null;
    String module = null;
    String action = null;
    String client = null;
    String service = null;
    String drillDown = null;
    String pageNum = null;
    String pageKey = null;
    String wait = null;
    String throughPut = null;
    String ioMetric = null;
    String pq = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params;
    String path;
    String controller;
    String url;

    refreshOption = request.getParameter("refreshOption");

    params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "doLoad");

    wait = request.getParameter("wait");
    if (wait != null) {
      params.put("wait", wait);
    }
    throughPut = request.getParameter("throughPut");
    if (throughPut != null) {
      params.put("throughPut", throughPut);
    }
    ioMetric = request.getParameter("ioMetric");
    if (ioMetric != null) {
      params.put("ioMetric", ioMetric);
    }
    pq = request.getParameter("pq");
    if (pq != null) {
      params.put("pq", pq);
    }
    service = request.getParameter("service");
    if (service != null) {
      params.put("service", service);
    }
    drillDown = request.getParameter("drillDown");
    if (drillDown != null) {
      params.put("drillDown", drillDown);
    }
    viewChoice = request.getParameter("viewChoice");
    if (viewChoice != null) {
      params.put("viewChoice", viewChoice);
    }
    waitClass = request.getParameter("waitClass");
    if (waitClass != null) {
      params.put("waitClass", waitClass);
    }
    rateType = request.getParameter("rateType");
    if (rateType != null) {
      params.put("rateType", rateType);
    }
    ioRateType = request.getParameter("ioRateType");
    if (ioRateType != null) {
      params.put("ioRateType", ioRateType);
    }

    module = request.getParameter("module");
    if (module != null) {
      params.put("module", module);
    }
    action = request.getParameter("action");
    if (action != null) {
      params.put("action", action);
    }
    client = request.getParameter("client");
    if (client != null) {
      params.put("client", client);
    }
    pageNum = request.getParameter("pageNum");
    if (pageNum != null) {
      params.put("pageNum", pageNum);
    }
    pageKey = request.getParameter("pageKey");
    if (pageKey != null) {
      params.put("pageKey", pageKey);
    }
    // With a service, refreshOption must be non-null: "RT_MAN" maps to refreshChoice "-1" and any
    // other value to "15". Without a service the option is passed through as is.
    if (service != null) {
      if (refreshOption.equals("RT_MAN")) {
        params.put("refreshChoice", "-1");
      }
      else {
        params.put("refreshChoice", "15");
      }
    }
    else
    {
      params.put("refreshChoice", refreshOption);
    }

    // Controller precedence: service, then viewChoice, then a recognized drill-down, then
    // waitClass "Overview", else racPerfDetails. Example: viewChoice set and drillDown=TOTAL go to
    // racClusterWait, because viewChoice is checked first.
    if (service != null) {
      controller = "racConsumerDetails";
    }
    else if (viewChoice != null) {
      controller = "racClusterWait";
    }
    else if (cccDetailsDrillDown(drillDown)) {
      controller = "racDrillDowns";
    }
    else if ("Overview".equals(waitClass)) {
      controller = "racTopActivity";
    }
    else {
      controller = "racPerfDetails";
    }

    path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
    url = URLUtil.getURL( (path + "/rac" + "/" + controller), params);
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  /**
   * Returns true only for the seven codes AVGCRTIME, AVGCURTIME, CRRATIO, CURRATIO, TOTAL,
   * PHYSICAL and LOGICAL, matched case-sensitively; null or any other value gives false.
   */
  private static boolean cccDetailsDrillDown(String drillDown)
  {
    if (drillDown == null)
      return false;
    else if ( (!drillDown.equals("AVGCRTIME"))
             && (!drillDown.equals("AVGCURTIME"))
             && (!drillDown.equals("CRRATIO"))
             && (!drillDown.equals("CURRATIO")) && (!drillDown.equals("TOTAL"))
             && (!drillDown.equals("PHYSICAL"))
             && (!drillDown.equals("LOGICAL"))
        )
    {
      return false;
    }
    else {
      return true;
    }
  }

  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject monitoringObj)
  {
    super.setBeanProperties(pageInfo, monitoringObj);
  }
  
  /**
   * Called after the slider is dragged: re-populates the chart, re-stores the bean under the
   * per-target session key, and sets the dynamic update URL only when the slider's left edge lies
   * before the chart's begin date. Any exception is logged, leaving the bean as it was.
   */
  public static void updateChartData(ServletContext context, HttpServletRequest request, RacConsumerActivity bean)
  {
    try
    {
      RacConsumerWaitEventChart consumerWaitEventChart = (RacConsumerWaitEventChart)
          bean.getWaitAreaChart();

      legendNames = consumerWaitEventChart.getChartLegend();
      /* Populate the chart again because slider has been dragged */
      consumerWaitEventChart.populate(context, request);

      String targetName = bean.getTargetName();
      String targetType = bean.getTargetType();
      String refreshChoice = "HIST_CUST";
      // The refresh destination uses the fixed choice "HIST_CUST", whereas the RenderingContext
      // overload takes the bean's own refresh choice.
      String tempStr1 = getRefreshDest(request, targetName, targetType, refreshChoice);

      HttpSession s = request.getSession(true);
      // Built from the bean's target name, so it matches the key in setRequestAttributes when that
      // request's target parameter equals the bean's target.
      String tmpKey = "racHistTopActivityBean@@"+targetName;
      s.setAttribute(tmpKey, bean);
      request.setAttribute("flexKey", tmpKey);

      // Example: begin date 1,000,000 ms and slider left 900,000 ms set the URL; a slider left of
      // 1,200,000 leaves m_dynamicUpdateUrl as it was.
      if(consumerWaitEventChart.getSliderLeft() != null &&
          consumerWaitEventChart.getBeginDate().getTime() > (Long)consumerWaitEventChart.getSliderLeft()
          )
      {
        bean.m_dynamicUpdateUrl = tempStr1;
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
  }  

  /**
   * Returns the chart data and sets up the slider hooks that fetch data
   * without a page refresh.
   * @param ctx
   * @param chart
   * @return chart data
   */
  public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
  {
    // An empty vector is returned when no page info or cached bean is found, so the chart gets no
    // data instead of an error.
    Vector result = new Vector();

    PageInfo pageInfo = getPageInfo(ctx, chart);
    if (pageInfo == null)
    {
      return result;
    }

    RacConsumerActivity consumerActivityBean = null;
    // Without a rendering context, the bean name and cache lookup come from the chart's dynamic
    // update query parameters; otherwise from the request in pageInfo. Both lookups are scoped by
    // this class name.
    if (ctx == null)
    {
       consumerActivityBean = (RacConsumerActivity)    getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(),
       RacHistActivityController.class.getName(), getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
    }
    else
    {
           consumerActivityBean = (RacConsumerActivity) getCachedObject(pageInfo,
       RacHistActivityController.class.getName(), getStaticDefaultBeanName(pageInfo));
    }
    if (consumerActivityBean == null)
    {
      return result;
    }

    String targetName = consumerActivityBean.getTargetName();
    String targetType = consumerActivityBean.getTargetType();
    String refreshChoice = consumerActivityBean.getRefreshChoice();

    RacConsumerWaitEventChart consumerWaitEventChart = (RacConsumerWaitEventChart)
        consumerActivityBean.getWaitAreaChart();
    legendNames = consumerWaitEventChart.getChartLegend();

    pageInfo.getServletRequest();

    try
    {
      // The data is fetched before the hooks are set, so an exception while setting hooks still
      // returns this data.
      result = consumerWaitEventChart.getChartTagDataSource();
      //Set up Slider's onmouseup hooks
      String tempStr1 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice) ;
      // Installs a JavaScript sliderOffLeft that forwards the slider location to the parent frame,
      // with the refresh destination as its target.
      chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                   "sliderOffLeft",
                                   tempStr1);
      // Example: begin date 1,000,000 ms with slider left 900,000 ms turns the call on; otherwise
      // it is turned off and the axes are fixed to the chart's begin and end dates and its actual
      // maximum value.
      if(consumerWaitEventChart.getSliderLeft() != null &&
          consumerWaitEventChart.getBeginDate().getTime() > ((Long)consumerWaitEventChart.getSliderLeft())
          )
      {
        //Trigger onScroll call of sliderLeft
        chart.setCallDynamicUpdateMethod(true);
      }
      else
      {
        //Don't call slider's onscroll method
        chart.setCallDynamicUpdateMethod(false);
        chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,consumerWaitEventChart.getBeginDate());
        chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,consumerWaitEventChart.getEndDate());
        chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, consumerWaitEventChart.
                                       getActualMaxValue());
      }
      // When the event count changed, the hook is replaced by one that adds timeClick at the range
      // midpoint, and the call is forced on even if the branch above turned it off. Example: begin
      // 1,000,000 and end 3,000,000 give timeClick=2000000.
      if(consumerWaitEventChart.checkEventCountChanged())
      {
        long centerTime = (consumerWaitEventChart.getBeginDate().getTime() +
            consumerWaitEventChart.getEndDate().getTime()) / 2;
        String tempStr2 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice);
        tempStr2 += "&timeClick="+String.valueOf(centerTime);
        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                     "sliderOffLeft",
                                     tempStr2);
        chart.setCallDynamicUpdateMethod(true);
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }

    return result;
  }
  
}

/*
 * Drives the activity detail page for a single database service, building on the multi-tab
 * wait-class activity controller. The activity bean is cached per wait class, per historical or
 * real-time mode and per service, under a key built either from the request or from a
 * dynamic-update parameter map. Both builders produce the same shape, so a chart refresh can find
 * the bean that the page render created. setRequestAttributes publishes the bean, the ASH report
 * and refresh links, and a session copy under a per-target flex key. The static updateChartData
 * overloads repopulate the bean's wait-event area chart and decide whether the client should
 * reload through its sliderOffLeft callback.
 */
package oracle.sysman.db.adm.inst;

import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.activity.HistServiceActivityBean;
import oracle.sysman.emo.perf.bean.activity.RTServiceActivityBean;
import oracle.sysman.emo.perf.bean.activity.ServiceActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.util.DBTimeUtil;
import oracle.sysman.emo.util.ValueResolver;

public class   ServiceActivityController extends MultiTabClassActivityController
{

  public String  getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Sets the help topic on the request before the page path is returned.
    Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_services_detail_activity_page");
    return "/database/instance/consumer/serviceActivity";
  }

  public String  getDefaultBeanName(PageInfo pageInfo)
  {
    return getStaticDefaultBeanName(pageInfo);
  }

  //Caching for dynamic updates uses the name of this Controller class and the
  //  static method below to get the default bean name
  public static String  getStaticDefaultBeanName(PageInfo pageInfo)
  {
    HttpServletRequest request      = pageInfo.getServletRequest();
    String             waitClass    = request.getParameter("waitClass");
    String             service      = request.getParameter(SERVICE_PARAM);

	// Missing parameters become empty strings, so a key is always built. For example, waitClass
	// "Other" and service "sales" give "Other." followed by the HIST or RT marker, then
	// "serviceActivityBean@@sales".
	if (waitClass == null)
	  waitClass = "";
	if (service == null)
	  service = "";
	
    return (new StringBuffer(waitClass).append('.').
            append(_isHistorical(pageInfo)?HIST:RT).append(SERVICE_ACTIVITY_BEAN+"@@"+service).toString());
  }

  /**
   * Builds the same key from a parameter map. The dynamic-update path uses it when no rendering
   * context is available.
   */
  public static String  getDefaultBeanName(Map     parameterMap)
  {
    String             waitClass    = (String) parameterMap.get("waitClass");
    String             service      = (String) parameterMap.get(SERVICE_PARAM);

	if (waitClass == null)
	  waitClass = "";
	if (service == null)
	  service = "";
	
    return (new StringBuffer(waitClass).append('.').
            append(_isHistorical(parameterMap)?HIST:RT).append(SERVICE_ACTIVITY_BEAN+"@@"+service).toString());
  }
  

  public Class getBeanClass(PageInfo pageInfo)
  {
    // Historical mode gets the historical bean class; otherwise the real-time class is used.
    return (_isHistorical(pageInfo)?HistServiceActivityBean.class:RTServiceActivityBean.class);
  }

  public HistServiceActivityBean getHistBean(PageInfo pageInfo)
  {
    // Get the bean or create a new bean if the bean does not exist
    HttpServletRequest request = pageInfo.getServletRequest();
    HistServiceActivityBean object = (HistServiceActivityBean)
      super.getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    if (object == null)
    {
      // Creation and setup failures are logged and nothing is cached; a bean whose setup failed
      // is returned for this request only.
      try
      {
        Locale locale = NLSUtil.getClientLocale(request);
        object = (HistServiceActivityBean)getBeanClass(pageInfo).newInstance();
        setBeanProperties(pageInfo, object);
        // The locale and the connection-based initialization are applied only when the new bean is
        // a DBMonitoringObject.
        if (object instanceof DBMonitoringObject)
        {
          object.setLocale(locale);
          object.initialize(getEMConnection(pageInfo));
        }
      } catch (Exception e) {
        s_log.error(e, e);
        return object;
      }
      if (object != null)
        super.setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
    }
    return object;
  }
  
  protected void setBeanProperties(PageInfo         pageInfo,
                                   DBMonitoringObject dbObject)
  {
    // Superclass properties are set first. Then the service name comes from the request, and its
    // hash is resolved through ValueResolver over the EM connection. Every bean passed here must
    // implement ServiceActivityDetails, or the cast fails.
    super.setBeanProperties(pageInfo, dbObject);
    EMConnection db                 = getEMConnection(pageInfo);
    ServiceActivityDetails activity      = (ServiceActivityDetails) dbObject;
    String             service      = pageInfo.getServletRequest().getParameter(SERVICE_PARAM);
    activity.setService(service);
    activity.setServiceHash(ValueResolver.getServiceHash(service, db));
  }

  protected  void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    ServiceActivityDetails activity = (ServiceActivityDetails)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("serviceActivityBean", activity);

    EMConnection connection = this.getEMConnection(pageInfo);
    // Tells the page whether Flex is enabled on this connection.
    boolean isFlex = PerformanceUtils.isFlexEnabled(connection);
    request.setAttribute("isFlexEnabled", Boolean.valueOf(isFlex));
    
    String serviceActivityDest = getActivityURL(pageInfo, activity);
    request.setAttribute("serviceActivityDest", serviceActivityDest);

    // The ASH report link is scoped to "SERVICE" with the bean's service, over the bean's detail
    // start and interval length.
    request.setAttribute("ashReportLink", LinkingUtil.getAshReportURL(request.getContextPath(),
                                                                      activity.getTargetName(),
                                                                      activity.getTargetType(),
                                                                      activity.getDetailStartLong(),
                                                                      activity.getDetailIntervalLength(),
                                                                      "SERVICE",
                                                                      activity.getService()));
    // For the two CPU wait classes, showAshReportLink is set to FALSE. For any other wait class
    // the attribute is not set here.
    if ("CPU + CPU Wait".equals(activity.getWaitClass()) || "CPU Used".equals(activity.getWaitClass()))
      request.setAttribute("showAshReportLink", Boolean.FALSE);

    // Uses the same key format as the servlet variant of updateChartData, so the page render and
    // later dynamic updates both replace the same session attribute for a given target name.
    String flexKey = "serviceActivityBean@@"+activity.getTargetName();
    request.setAttribute("flexKey", flexKey);
    HttpSession sess = request.getSession(true);
    sess.setAttribute(flexKey, activity);

    
    WaitEventAreaChart waitEventAreaChart = activity.getWaitAreaChart();
    // The reload URL keeps the request's target, type, service and refreshChoice. The wait class
    // and tab are appended URL-encoded, defaulting to "Overview" and "overview", and the refresh
    // time is then set from the chart's end date.
    String refreshDest = LinkingUtil.getServiceDetailsURL(request.getContextPath(),
							                                          "reload",
                                                        request.getParameter("target"),
                                                        request.getParameter("type"),
                                                        request.getParameter("service"),
                                                        "2",
                                                        request.getParameter("refreshChoice"));
    String waitClass = request.getParameter("waitClass");
    if (waitClass == null)
      waitClass = "Overview";
    String tabName = request.getParameter("tabName");
    if (tabName == null)
      tabName = "overview";

    refreshDest += "&waitClass="+_encodeParam(waitClass)+"&tabName="+_encodeParam(tabName);
    DBTimeUtil.setRefreshTime(request, waitEventAreaChart.getEndDate(), refreshDest);

    this.setHistoricalOptionsAttributes(pageInfo, "HISTORICAL");
  }
  
  protected String onEvent(String action, PageInfo pageInfo)
  {
    // A refresh-choice change is processed before the superclass handles the event; onDoLoad
    // always does the same processing.
    if ("changeRefreshChoice".equals(action))
    {
      this.doChangeRefreshChoiceProcessing(pageInfo, false);
    }
    return super.onEvent(action,pageInfo);
  }

  protected String onDoLoad(PageInfo pageInfo)
  {
    this.doChangeRefreshChoiceProcessing(pageInfo, false);
    return super.onDoLoad(pageInfo);
  }


  protected String getSwitchToSQLURL(HttpServletRequest request)
  {
    String url = LinkingUtil.getServiceActivityURL(request.getContextPath(),
                                                   request.getParameter("target"),
                                                   request.getParameter("type"),
                                                   request.getParameter("waitClass"),
                                                   request.getParameter(SERVICE_PARAM));
    // Points to the same service activity page with the SQL data source selected.
    return (url+"&datasource=SQL");
  }


  private static ServiceActivityDetails _getCachedActivityBean(RenderingContext ctx, EmChartBean chart)
  {
    PageInfo pageInfo = getPageInfo(ctx, chart);
    ServiceActivityDetails activity = null;

    // With no rendering context, the cache key comes from the chart's dynamic-update query
    // parameters; otherwise it comes from the PageInfo. Both lookups are scoped to this
    // controller's class name.
    if (ctx == null)
    {
      activity = (ServiceActivityDetails)
                 getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(),
                                 ServiceActivityController.class.getName(),
                                 getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
    }
    else
        activity = (ServiceActivityDetails)
          getCachedObject(pageInfo, ServiceActivityController.class.getName(),
                          getStaticDefaultBeanName(pageInfo));
      
    return activity;
  }

  public static String getActivityURL(PageInfo pageInfo, ServiceActivityDetails activity)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return (getActivityURL(request, activity));
  }

  /**
   * Built from the bean's own target, type, wait class and service rather than from request
   * parameters.
   */
  public static String getActivityURL(HttpServletRequest request, ServiceActivityDetails activity)
  {
    String url = LinkingUtil.getServiceActivityURL(request.getContextPath(),
                                                   activity.getTargetName(),
                                                   activity.getTargetType(),
                                                   activity.getWaitClass(),
                                                   activity.getService());
    return (url);
  }

  protected String getBackURL(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
	String             backURL = null;
	
	ServiceActivityDetails bean = (ServiceActivityDetails)this.getBean(pageInfo); 

	// Wait class and service come from the bean; tab, refresh choice and the leftEdge/rightEdge
	// range come from the request.
	backURL = LinkingUtil.getServiceActivityURL(request.getContextPath(),
                                                request.getParameter("target"),
                                                request.getParameter("type"),
                                                bean.getWaitClass(),
                                                bean.getService(),
	                                            request.getParameter("tabName"),
	                                            request.getParameter("refreshChoice"),
	                                            request.getParameter("leftEdge"),
	                                            request.getParameter("rightEdge"));
    return backURL;
  }


  public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
  {
    PageInfo pageInfo = getPageInfo(ctx, chart);
    // Stays empty when there is no PageInfo or when any step below throws, so the chart gets no
    // new data.
    Vector result = new Vector();
    if (pageInfo != null)
    {
      try
      {
        ServiceActivityDetails activity = _getCachedActivityBean(ctx, chart);
        WaitEventAreaChart waitEventAreaChart = activity.getWaitAreaChart();
        waitEventAreaChart.populate(null, pageInfo.getServletRequest());
        result = waitEventAreaChart.getChartTagDataSource();
        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                     "sliderOffLeft",
                                     getActivityURL(pageInfo, activity));

        // If the slider's left edge lies before the chart's begin time (for example, slider at
        // 1000 ms and begin at 2000 ms), the client is told to call sliderOffLeft and reload the
        // activity URL. Otherwise the x-axis range and the value maximum are updated in place.
        if ((waitEventAreaChart.getSliderLeft() != null) &&
            (waitEventAreaChart.getBeginDate().getTime() > ((Long)waitEventAreaChart.getSliderLeft()).longValue()))
        {
          chart.setCallDynamicUpdateMethod(true);
        }
        else
        {
          chart.setCallDynamicUpdateMethod(false);
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());
          chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,  waitEventAreaChart.getActualMaxValue());
        }

        // When the event count changed, reload centered on the middle of the current range.
        if (waitEventAreaChart.checkEventCountChanged())
        {
           // Midpoint of the shown range: begin 1000 and end 5000 give 3000. It is sent as
           // timeClick and forces a reload, overriding the choice made above.
           long centerTime = (waitEventAreaChart.getBeginDate().getTime() + waitEventAreaChart.getEndDate().getTime())/2;
           chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                      "sliderOffLeft",
                                      getActivityURL(pageInfo, activity)+"&timeClick="+String.valueOf(centerTime));
           chart.setCallDynamicUpdateMethod(true);
        }
      }
      catch (Exception e)
      {
        s_log.error(e, e);
      }
    }
    return result;
  }

  /**
   * Repopulates the chart and refreshes the session copy under the flex key. The bean must be an
   * RTServiceActivityBean, or the cast throws and is logged. m_dynamicUpdateUrl is set only when
   * the slider is off the left edge; otherwise it keeps its previous value.
   */
  public static void updateChartData(ServletContext context, HttpServletRequest request, BaseActivityBean activity)
  {
    try
    {
      WaitEventAreaChart waitEventAreaChart = activity.getWaitAreaChart();
      waitEventAreaChart.populate(null, request);

      HttpSession sess = request.getSession(true);
      String flexKey = "serviceActivityBean@@"+activity.getTargetName();
      sess.setAttribute(flexKey, activity);

      RTServiceActivityBean bean = (RTServiceActivityBean) activity;
      String tempStr1 = getActivityURL(request, bean);

      if ((waitEventAreaChart.getSliderLeft() != null) &&
          (waitEventAreaChart.getBeginDate().getTime() > ((Long)waitEventAreaChart.getSliderLeft()).longValue()))
      {
        bean.m_dynamicUpdateUrl = tempStr1;
      }
    }
    catch (Exception e)
    {
      BaseController.logErrorMessage(e);
    }
  }

  /**
   * UTF-8 is a charset every Java platform must support, so the fallback that returns the raw
   * value is not expected to run.
   */
  private static String _encodeParam(String value)
  {
    try
    {
      return java.net.URLEncoder.encode(value, "UTF-8");
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      return value;
    }
  }

  private static String SERVICE_ACTIVITY_BEAN = "serviceActivityBean";
  /**
   * Request parameter name used for reading the service and for building cache keys.
   */
  private static String SERVICE_PARAM = "service";

}// end of class ServiceActivityController

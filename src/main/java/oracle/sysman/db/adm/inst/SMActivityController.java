/*
 * Controller for an activity page scoped to one service and module, backed by a real-time or a
 * historical activity bean depending on _isHistorical. Beans are cached under a name combining the
 * mode prefix, "SMActivityBean", the service and the module. The same name can be derived from a
 * request or from a chart's query-parameter map, so chart refresh callbacks find the page's bean.
 * setRequestAttributes publishes the bean, links, flex session key and refresh settings, while the
 * static updateChartData methods repopulate the wait-event chart and decide whether the client
 * must move its time slider.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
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
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.activity.HistSMActivityBean;
import oracle.sysman.emo.perf.bean.activity.RTSMActivityBean;
import oracle.sysman.emo.perf.bean.activity.SMActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.util.DBTimeUtil;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Controller class for SM Activity page.
 *
 */

public class SMActivityController extends MultiTabActivityController
{

	/**
	 * Also sets the help topic on the request, so handleSort and handleGoto set it too by
	 * returning through here.
	 */
	public String getDefaultPage(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_modules_detail_activity_page");

		return "/database/instance/consumer/SMActivity";
	}

	public String getDefaultBeanName(PageInfo pageInfo)
	{
		return getStaticDefaultBeanName(pageInfo);
	}

	public static String getStaticDefaultBeanName(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String service= request.getParameter(SERVICE_PARAM);
		String module= request.getParameter(MODULE_PARAM);
		if(service == null)
			service = "";
		if(module == null)
			module = "";
		return new StringBuffer(_isHistorical(pageInfo) ? HIST : RT).
						append(SM_ACTIVITY_BEAN + "@@"  +service+ "@@" + module).toString();//$NON-NLS-1$
	}
	
	/**
	 * Builds the same key from a parameter map whose values are read as Strings; the chart
	 * callback uses it when no rendering context is available.
	 */
	public static String getDefaultBeanName(Map parameterMap)
	{
		String service= (String) parameterMap.get(SERVICE_PARAM);
		String module= (String)parameterMap.get(MODULE_PARAM);
		if(service == null)
			service = "";
		if(module == null)
			module = "";
		return new StringBuffer(_isHistorical(parameterMap) ? HIST : RT).
						append(SM_ACTIVITY_BEAN + "@@" + service+ "@@" + module).toString() ;//$NON-NLS-1$
		
	}
	
	public Class getBeanClass(PageInfo pageInfo)
	{
		return  _isHistorical(pageInfo)?HistSMActivityBean.class:RTSMActivityBean.class;
	}
	
	/**
	 * Returns the cached real-time bean, creating it on a miss. Any construction error is
	 * logged and null is returned, so a half-built bean is never cached.
	 */
	public RTSMActivityBean getRTBean(PageInfo pageInfo)
	{
		HttpServletRequest httpreq = pageInfo.getServletRequest();	
		RTSMActivityBean bean = (RTSMActivityBean)super.getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
		if(bean == null)
		{
		try
		{

			Locale locale = NLSUtil.getClientLocale(httpreq);
			// getBeanClass follows the request's mode, so on a historical request this cast
			// throws; the catch logs it and null is returned.
			bean = (RTSMActivityBean)getBeanClass(pageInfo).newInstance();
			setBeanProperties(pageInfo, bean);
			if (bean instanceof DBMonitoringObject)
		 	{
				bean.setLocale(locale);
		 		bean.initialize(getEMConnection(pageInfo));
		 	}
		}
		catch(Exception exp)
		{
			s_log.error(exp, exp);
			bean = null;
		}
		if (bean != null)
		 	// Cache the new bean
		 	super.setCachedObject(pageInfo, getDefaultBeanName(pageInfo), bean);
		}
		return bean;
	}
	
	/**
	 * Historical counterpart of getRTBean, with the same miss, error and caching rules.
	 */
	public HistSMActivityBean getHistBean(PageInfo pageInfo)
	{
		HttpServletRequest httpreq = pageInfo.getServletRequest();	
		HistSMActivityBean bean = (HistSMActivityBean)super.getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
		if(bean == null)
		{
		try
		{

			Locale locale = NLSUtil.getClientLocale(httpreq);
			bean = (HistSMActivityBean)getBeanClass(pageInfo).newInstance();
			setBeanProperties(pageInfo, bean);
			if (bean instanceof DBMonitoringObject)
		 	{
				bean.setLocale(locale);
		 		bean.initialize(getEMConnection(pageInfo));
		 	}
		}
		catch(Exception exp)
		{
			s_log.error(exp, exp);
			bean = null;
		}
		if (bean != null)
		 	super.setCachedObject(pageInfo, getDefaultBeanName(pageInfo), bean);
		}
		return bean;
	}
		
	/**
	 * The service hash is resolved through the monitoring connection from the raw service
	 * parameter, after the superclass has set its own properties.
	 */
	protected void setBeanProperties( PageInfo pageInfo, DBMonitoringObject dbObject )
	{
		super.setBeanProperties(pageInfo, dbObject);
		EMConnection conn = getEMConnection(pageInfo);
		SMActivityDetails bean = (SMActivityDetails)dbObject;
		String module= pageInfo.getServletRequest().getParameter(MODULE_PARAM);
		String service = pageInfo.getServletRequest().getParameter(SERVICE_PARAM);
		bean.setModule(module);
		bean.setService(service);
		bean.setServiceHash(ValueResolver.getServiceHash(service, conn));
	}

	protected void setRequestAttributes( PageInfo pageInfo )
	{
		super.setRequestAttributes( pageInfo );

		SMActivityDetails bean = (SMActivityDetails)getBean(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

		EMConnection conn = getEMConnection(pageInfo);
		boolean isFlex = PerformanceUtils.isFlexEnabled(conn);
		request.setAttribute( "isFlexEnabled", isFlex );
		
		request.setAttribute( SM_ACTIVITY_BEAN, bean);
		
		String SMActivityDest = getActivityURL(pageInfo, bean);
		
		request.setAttribute("SMActivityDest", SMActivityDest);
		
		request.setAttribute("ashReportLink", LinkingUtil.getAshReportURL(request.getContextPath(),
                bean.getTargetName(),
                bean.getTargetType(),
                bean.getDetailStartLong(),
                bean.getDetailIntervalLength(),
                "MODULE", bean.getModule()));
		// Only the false case is set here; for a non-empty module, showAshReportLink is left as it
		// was.
		if(bean.getModule() == null || bean.getModule().equals(""))
		{
			request.setAttribute("showAshReportLink", Boolean.FALSE);			
		}
		
		//Setup the bean for flex
		String flexKey = "SMActivityBean@@" + bean.getTargetName();
		// The session key holds only the target name, not service or module, so a later activity
		// page for another service or module on the same target replaces the bean stored there.
		request.setAttribute("flexKey", flexKey); 

		HttpSession sess = request.getSession( true );
		sess.setAttribute(flexKey, bean);

		//set DB time bar link info
		WaitEventAreaChart waitEventAreaChart = bean.getWaitAreaChart();
		// Refresh goes to the module details URL on page "2". tabName defaults to "overview",
		// giving "...&tabName=overview", so the same tab reopens after a refresh.
		String refreshDest = LinkingUtil.getSMDetailsURL(request.getContextPath(), "reload",
				request.getParameter("target"), request.getParameter("type"), 
				request.getParameter("service"), request.getParameter("module" ),
				"2",
				request.getParameter("refreshChoice"));

		String tabName = request.getParameter("tabName");
		if (tabName == null)
			tabName = "overview";
		refreshDest = refreshDest + "&tabName=" + tabName;
		DBTimeUtil.setRefreshTime(request, waitEventAreaChart.getEndDate(), refreshDest);
		setHistoricalOptionsAttributes(pageInfo, "HISTORICAL");
	}

	/**
	 * Refresh-choice changes are handled here only on page "2"; every event, including that one,
	 * then goes to the superclass.
	 */
	protected String onEvent( String eventArg, PageInfo pageInfo )
	{
		String pageNum = pageInfo.getServletRequest().getParameter( "pageNum" );
		// handle a refresh choice change on page 2
		String pageNum1 = "2";
		if ( pageNum1.equals( pageNum ) && "changeRefreshChoice".equals( eventArg ))
			doChangeRefreshChoiceProcessing( pageInfo, false );
       return super.onEvent( eventArg, pageInfo );
	}
	
	protected String getSwitchToSQLURL(HttpServletRequest request)
	{
		return LinkingUtil.getSMActivityURL(
				request.getContextPath(), request.getParameter("target"), request.getParameter("type"),
				request.getParameter(SERVICE_PARAM), request.getParameter(MODULE_PARAM)) + "&datasource=SQL";
	}
	
	/**
	 * With no rendering context, the key comes from the chart's dynamic-update query parameters
	 * through the Map overload; otherwise it comes from the request. Both lookups use the
	 * SMActivityController namespace.
	 */
	static private SMActivityDetails _getCachedActivityBean(RenderingContext ctx, EmChartBean chart)
	{
		PageInfo pageInfo = getPageInfo(ctx, chart);
		SMActivityDetails bean = null;
		if(ctx == null)
		 bean = (SMActivityDetails)getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(), SMActivityController.class.getName(), getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
		else
			bean = (SMActivityDetails)getCachedObject(pageInfo, SMActivityController.class.getName(), getStaticDefaultBeanName(pageInfo));
		return bean;
	}
  
	static public String getActivityURL(HttpServletRequest request, 
			SMActivityDetails bean)
	{		
		return LinkingUtil.getSMActivityURL(
				request.getContextPath(), bean.getTargetName(),
				bean.getTargetType(), bean.getService(), bean.getModule());
	}

	static public String getActivityURL(PageInfo pageInfo, 
			SMActivityDetails bean)
	{		
		HttpServletRequest request = pageInfo.getServletRequest();
		return getActivityURL(request, bean);
	}
	
	protected String getBackURL(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String backURL = null;
		SMActivityDetails bean = (SMActivityDetails)getBean(pageInfo);
		backURL = LinkingUtil.getSMActivityURL(
				request.getContextPath(), request.getParameter("target"),
				request.getParameter("type"), bean.getService(), bean.getModule(),
				request.getParameter("tabName"), request.getParameter("refreshChoice"),
				request.getParameter("leftEdge"), request.getParameter("rightEdge"));
		return backURL;
	}
	
	/**
	 * Returns the chart's data rows. An empty Vector comes back when PageInfo is null or when the
	 * bean or chart fails before the rows are read; errors are logged, not thrown.
	 */
	static public Vector updateChartData(RenderingContext ctx, EmChartBean chart)
	{
	    PageInfo pageInfo = getPageInfo(ctx, chart);

	    Vector result = new Vector();
   		if (pageInfo != null)
	    {
   			try
   			{
   				SMActivityDetails bean = _getCachedActivityBean(ctx, chart);

				WaitEventAreaChart waitEventAreaChart = bean.getWaitAreaChart();
				waitEventAreaChart.populate(null, pageInfo.getServletRequest());
				result =  waitEventAreaChart.getChartTagDataSource();
				
				chart.setDynamicUpdateMethod(
			            "function sliderOffLeft(loc){ \n" + //$NON-NLS-1$
						 	"  parent.sliderOffLeft(loc); }",
			            "sliderOffLeft", //$NON-NLS-1$
			            getActivityURL(pageInfo, bean));
				
				// A slider left edge earlier than the chart's begin time means the slider has
				// scrolled off the left, so the client is told to call sliderOffLeft with the
				// activity URL. Otherwise the axes are reset to the chart's begin, end and maximum
				// values.
				if (waitEventAreaChart.getSliderLeft() != null &&
						waitEventAreaChart.getBeginDate().getTime() > (Long)waitEventAreaChart.getSliderLeft())
					chart.setCallDynamicUpdateMethod(true);
				else
				{
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());
					chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, waitEventAreaChart.getActualMaxValue());
				}
				// A changed event count overrides the callback URL with timeClick at the window's
				// midpoint and forces the call; begin 1000 and end 3000 ms give timeClick=2000.
				if (waitEventAreaChart.checkEventCountChanged())
				{
					long centerTime = (waitEventAreaChart.getBeginDate().getTime() + waitEventAreaChart.getEndDate().getTime())/2;
					chart.setDynamicUpdateMethod(
				            "function sliderOffLeft(loc){ \n" + //$NON-NLS-1$
							 	"  parent.sliderOffLeft(loc); }",
				            "sliderOffLeft", //$NON-NLS-1$
				            getActivityURL(pageInfo, bean) + "&timeClick=" + String.valueOf(centerTime)); //$NON-NLS-1$
					chart.setCallDynamicUpdateMethod(true);
				}
   			}
   			catch(Exception exp)
   			{
				s_log.error(exp, exp);
   			}
	    }
   		return result;
	}

    /**
     * Flex counterpart of the chart callback. It repopulates the chart, stores the bean in the
     * session under the target-only flex key, and sets m_dynamicUpdateUrl only when the slider is
     * off the left edge. The bean must be real-time; any other type fails the cast after the
     * session write, and the error is only logged.
     */
    public static void updateChartData(ServletContext context, HttpServletRequest request, BaseActivityBean bean)
    {
	    try
	    {
			WaitEventAreaChart waitEventAreaChart = bean.getWaitAreaChart();
			waitEventAreaChart.populate(null, request);

			//Setup the bean for flex
			HttpSession sess = request.getSession( true );
			String flexKey = "SMActivityBean@@" + bean.getTargetName();
			sess.setAttribute(flexKey, bean);
	
			RTSMActivityBean sma = (RTSMActivityBean) bean;
			String url = getActivityURL(request, sma);
			
			if (waitEventAreaChart.getSliderLeft() != null &&
					waitEventAreaChart.getBeginDate().getTime() > (Long)waitEventAreaChart.getSliderLeft())
			{
				sma.m_dynamicUpdateUrl = url;
			}
	    }
	    catch(Exception e)
	    {
	    	BaseController.logErrorMessage(e);
	    }
    }
    
	/**
	 * Also serves as the request attribute name for the bean in setRequestAttributes.
	 */
	static final private String SM_ACTIVITY_BEAN = "SMActivityBean";
	static final private String MODULE_PARAM = "module";
	static final private String SERVICE_PARAM = "service";
	
	/**
	 * After the superclass sort, update-details mode is switched off on the bean before the page
	 * is shown again.
	 */
	protected String handleSort( PageInfo pageInfo ) throws ServletException,
			IOException
	{
		super.handleSort( pageInfo );
		ActivityDetails ad = (ActivityDetails)getBean(pageInfo);
		ad.setUpdateDetailsMode(false);
		return getDefaultPage( pageInfo );
	}
	
	/**
	 * Same follow-up as handleSort, for the goto action.
	 */
	protected String handleGoto( PageInfo pageInfo ) throws ServletException, IOException 
    {
       super.handleGoto( pageInfo );
       
       ActivityDetails ad = (ActivityDetails)getBean(pageInfo);
       ad.setUpdateDetailsMode(false);
			
        return getDefaultPage( pageInfo );
    }
	
	

}

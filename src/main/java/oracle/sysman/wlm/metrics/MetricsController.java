/*
 * Controls the WLM metrics pages, switching between a main page and a per-PC page according to the
 * pageId parameter and page events. One MetricsObj bean per session holds the selected PC name,
 * refresh choice and fetched data. Its session key combines the bean name, the request's target
 * and type parameters and this class name, so each target and type has its own bean. onLoad and
 * onEvent publish the bean and a refresh URL as request attributes before fetching or updating
 * selections. Static chart callbacks locate the same cached bean through the chart's PageInfo, ask
 * it for series data and copy its begin and end dates onto the chart's x axis. The class also
 * builds breadcrumb links, help topics and the metrics, recommendation and refresh URLs.
 */
package oracle.sysman.wlm.metrics;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.wlm.WlmbaseController;

public class MetricsController extends WlmbaseController {

	/**
	 * <code>WLM_METRIC_PAGE_CONTROLLER</code> metricspage controller
	 */
	public static final String WLM_METRIC_PAGE_CONTROLLER = "/em/console/wlm/wlmMetrics";

	/**
	 * <code>WLM_METRIC_BEAN</code> controller
	 */
	public static final String WLM_METRIC_BEAN = "wlmmetricbean";

	/**
	 * <code>PC_METRIC_PAGE</code> metricspage controller
	 */
	public static final String PC_METRIC_PAGE = "pcMetric";

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.wlm.WlmbaseController#getDefaultBeanName()
	 */
	public String getDefaultBeanName() {
		// The same name is the request attribute under which pages find the bean and the base of
		// its session cache key.
		return WLM_METRIC_BEAN;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.wlm.WlmbaseController#setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		MetricsObj bean = (MetricsObj) getBean(pageInfo);
		request.setAttribute(getDefaultBeanName(), bean);
		// The refresh URL is computed while the bean's current PC selection is still in place,
		// before the clearing below.
		request.setAttribute("refreshDest", getRefreshDest(pageInfo));

		String pageId = request.getParameter("pageId");

		// Any request not marked as the PC page drops the stored PC selection. Returning to the
		// main page therefore starts with no PC selected, and a later refresh URL carries no
		// pcName.
		if (!PC_METRIC_PAGE.equals(pageId)) {
			((MetricsObj) getBean(pageInfo)).setSelPCName("");
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.emSDK.svlt.Controller#getDefaultPage(oracle.sysman.emSDK.svlt.PageInfo)
	 */
	public String getDefaultPage(PageInfo pageInfo) {
		HttpServletRequest req = pageInfo.getServletRequest();
		String pageID = req.getParameter("pageId");
		// Any non-empty pageId, not just "pcMetric", selects the PC page here.
		if (pageID != null && pageID.length() > 0) {
			return "/wlm/WLMMetrics/PCMetrics.jsp";
		}

		return "/wlm/WLMMetrics/Metrics.jsp";

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * oracle.sysman.wlm.WlmbaseController#onLoad(oracle.sysman.emSDK.svlt.PageInfo
	 * , boolean)
	 */
	protected String onLoad(PageInfo pageInfo, boolean reSubmitLogin) {

		String newPage = super.onLoad(pageInfo, reSubmitLogin);
		// The credentials and not-available pages come back from the superclass without the bean
		// being set up or any metrics fetched.
		if (!newPage.equals("/wlm/wlmcredentials.jsp")
				&& !newPage.equals("/wlm/paasnotavail.jsp")) {

			setRequestAttributes(pageInfo);
			setHelpTopics(newPage, pageInfo);
			MetricsObj bean = (MetricsObj) getBean(pageInfo);
			// The fetch runs after setRequestAttributes, so the bean already has the current
			// pageInfo and its PC selection has been cleared or kept for this request.
			bean.fetchMetrics(pageInfo);
		}
		return newPage;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.wlm.WlmbaseController#onEvent(oracle.sysman.emSDK.svlt.PageInfo)
	 */
	protected String onEvent(PageInfo pageInfo) {
		HttpServletRequest req = pageInfo.getServletRequest();
		String event = req.getParameter("event");
		String target = req.getParameter("target");
		String type   = req.getParameter("type");
		// setRequestAttributes runs before the event is handled, so its clearing of the PC name
		// happens first and pcSelect or updatePCName then store the new name. The page returned
		// defaults to getDefaultPage and only some events override it.
		setRequestAttributes(pageInfo);
		String newPage = getDefaultPage(pageInfo);

		// The refresh choice is stored on the bean and the page stays the default one; unknown
		// events also fall through with the default page.
		if ("updateRefreshChoice".equals(event)) {
			String selRefChoice = req.getParameter("refreshChoice");
			((MetricsObj) getBean(pageInfo)).setRefChoice(selRefChoice);

		} else if ("pcSelect".equals(event)) {
			// go to page specific for plugable db
			String selPCName = req.getParameter("pcName");
			((MetricsObj) getBean(pageInfo)).setSelPCName(selPCName);

			newPage = "/wlm/WLMMetrics/PCMetrics.jsp";

		} else if ("updatePCName".equals(event)) {
			String selPCName = req.getParameter("pcName");
			((MetricsObj) getBean(pageInfo)).setSelPCName(selPCName);
			newPage = "/wlm/WLMMetrics/PCMetrics.jsp";

		}else if ("retMainMetric".equals(event)) {
			// If the request still carries pageId=pcMetric, the stored PC name was kept by
			// setRequestAttributes even though the main page is shown.
			newPage = "/wlm/WLMMetrics/Metrics.jsp";
		}

		setHelpTopics(newPage, pageInfo);
		return newPage;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.wlm.WlmbaseController#getBean(oracle.sysman.emSDK.svlt.PageInfo
	 * )
	 */
	protected Object getBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		// A cache miss builds a new bean with the WLM bundle and stores it under the key described
		// in getCachedObject. The current pageInfo is set on the bean on every call, so a cached
		// bean never keeps a previous request's pageInfo.
		MetricsObj obj = (MetricsObj) getCachedObject(pageInfo, MetricsController.class
				.getName(), getDefaultBeanName());
		if (obj == null) {
			ResourceBundle resourcesBundle = this.getWLMBundle(pageInfo);
			obj = new MetricsObj(pageInfo, resourcesBundle);
			// for pageInfo at bean init
			setCachedObject(pageInfo, MetricsController.class.getName(),
					getDefaultBeanName(), obj);
		}
		// set pageInfo for onEvent etc...
		obj.setPageInfo(pageInfo);
		return obj;
	}

	/**
	 * @param mainTxt
	 *            main text of the error message
	 * @param pageInfo
	 */
	private void dispErrorMsg(String mainTxt, PageInfo pageInfo) {
		// Published under "errors" as a map with mainText and a localized titleText from the ERROR
		// key.
		HttpServletRequest req = pageInfo.getServletRequest();
		Hashtable<String,String> errors = new Hashtable<String,String>();
		errors.put("mainText", mainTxt);
		errors.put("titleText", this.getWLMBundle(pageInfo).getString(
				"ERROR"));
		req.setAttribute("errors", errors);

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.wlm.WlmbaseController#getLoginDestination()
	 */
	protected String getLoginDestination() {

		return WLM_METRIC_PAGE_CONTROLLER;
	}

	public static Vector updatePSMChart(RenderingContext ctx, EmChartBean chart) {
		// Chart callbacks read the session cache directly instead of calling getBean, so nothing
		// is created here. The request must carry the same target and type as the page request or
		// no bean is found. Errors are only printed, and a missing page, bean or result yields an
		// empty Vector, so callers never receive null.
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result = null;
		if (pageInfo != null) {
			try {
				MetricsObj bean = null;
				bean = (MetricsObj) getCachedObject(pageInfo,
						MetricsController.class.getName(), WLM_METRIC_BEAN);
				if (bean != null) {
					// The fetch flag is set before each update call; the chart then takes its
					// x-axis minimum and maximum from the bean's begin and end dates.
					bean.setFetchData(true);
					result = bean.updatePSMChart(pageInfo);
					// setting dynamic update attributes for left and right axis
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
							bean.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
							bean.getEndDate());
				}
			} catch (Exception e) {
				System.out.println("exception updatePSMChart"
						+ e.getMessage());
			}

		}

		if (result == null) {
			result = new Vector();
		}
		return result;
	}

	public static Vector updateDemChart(RenderingContext ctx, EmChartBean chart) {
			// Demand charts share the PC demand path, so both callbacks return the same data for
			// the same bean.
			return updateDemPCChart(ctx, chart);

	}

	public static Vector updateResChart(RenderingContext ctx, EmChartBean chart) {
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result = null;
		if (pageInfo != null) {
			try {
				MetricsObj bean = null;
				bean = (MetricsObj) getCachedObject(pageInfo,
						MetricsController.class.getName(), WLM_METRIC_BEAN);
				if (bean != null) {
					bean.setFetchData(true);
					// Same lookup, flag and axis steps as updatePSMChart, with the series coming
					// from the bean's resource chart data.
					result = bean.updateResChart(pageInfo);

					// setting dynamic update attributes for left and right axis
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
							bean.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
							bean.getEndDate());

				}
			} catch (Exception e) {
				System.out.println("exception updateResChart"
						+ e.getMessage());
			}

		}

		if (result == null) {
			result = new Vector();
		}
		return result;
	}

	public static Vector updateDemPCChart(RenderingContext ctx, EmChartBean chart) {
		// Unlike the two callbacks above, failures here print a stack trace; the empty-Vector
		// fallback is the same.
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result = null;
		if (pageInfo != null) {
			try {
				MetricsObj bean = null;
				bean = (MetricsObj) getCachedObject(pageInfo,
						MetricsController.class.getName(), WLM_METRIC_BEAN);

				HttpServletRequest  req = pageInfo.getServletRequest();
				if (bean != null) {
					bean.setFetchData(true);
					result = bean.updateDemChart(pageInfo);

					// setting dynamic update attributes for left and right axis
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
							bean.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
							bean.getEndDate());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (result == null) {
			result = new Vector();
		}
		return result;
	}

	public static Vector updateWaitUsagePCChart(RenderingContext ctx, EmChartBean chart) {
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result = null;
		if (pageInfo != null) {
			try {
				MetricsObj bean = null;
				bean = (MetricsObj) getCachedObject(pageInfo,
						MetricsController.class.getName(), WLM_METRIC_BEAN);

				HttpServletRequest  req = pageInfo.getServletRequest();
				if (bean != null) {
					bean.setFetchData(true);
					// The wait-usage series comes from updWaitUsage; the bean lookup and axis
					// range are handled as in the other callbacks.
					result = bean.updWaitUsage(pageInfo);

					// setting dynamic update attributes for left and right axis
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
							bean.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
							bean.getEndDate());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (result == null) {
			result = new Vector();
		}
		return result;
	}

// wait req
	public static Vector updateWaitResPCChart(RenderingContext ctx, EmChartBean chart) {
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result = null;
		if (pageInfo != null) {
			try {
				MetricsObj bean = null;
				bean = (MetricsObj) getCachedObject(pageInfo,
						MetricsController.class.getName(), WLM_METRIC_BEAN);

				HttpServletRequest  req = pageInfo.getServletRequest();
				if (bean != null) {
					bean.setFetchData(true);
					// The wait-request series comes from updWaitReq, with the same key scheme and
					// empty-Vector fallback.
					result = bean.updWaitReq(pageInfo);

					// setting dynamic update attributes for left and right axis
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
							bean.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
							bean.getEndDate());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (result == null) {
			result = new Vector();
		}
		return result;
	}
// res time
	public static Vector updateResTimePCChart(RenderingContext ctx, EmChartBean chart) {
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result = null;
		if (pageInfo != null) {
			try {
				MetricsObj bean = null;
				bean = (MetricsObj) getCachedObject(pageInfo,
						MetricsController.class.getName(), WLM_METRIC_BEAN);

				HttpServletRequest  req = pageInfo.getServletRequest();
				if (bean != null) {
					bean.setFetchData(true);
					// The PC response-time series uses the same flag, axis-range and fallback
					// steps as the callbacks above.
					result = bean.updResTimePCChart(pageInfo);

					// setting dynamic update attributes for left and right axis
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
							bean.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
							bean.getEndDate());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (result == null) {
			result = new Vector();
		}
		return result;
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * oracle.sysman.emSDK.svlt.Controller#getNavigatorPath(oracle.sysman.emSDK
	 * .svlt.PageInfo)
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {

		Vector<Link> links = new Vector<Link>();
		String fileName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = request.getParameter("target");
		// Without a target parameter no path is returned at all (null), unlike the empty array
		// below.
		if ((target == null) || (target.equals(""))) {
			return null;
		}
		Link l;
		Link tmpLink;
		String type = "cluster";
		ResourceBundle rb = this.getWLMBundle(pageInfo);
		// Pages other than the two metrics pages add nothing, and the result is then an empty
		// array.
		if (fileName.equalsIgnoreCase("/wlm/WLMMetrics/PCMetrics.jsp")|| fileName
				.equalsIgnoreCase("/wlm/WLMMetrics/Metrics.jsp")) {

			setBasicNavigation(pageInfo, links);
			if (links.isEmpty()) {
				return new Link[0];
			}

			// The last base link is pointed at the cluster home page rather than its own
			// destination.
			l = links.elementAt(links.size() - 1);

			if (l != null) {
				l
						.setDestination(getClusterHomePage(pageInfo
								, false));
			}

			tmpLink = new Link();
			// For example, target "db1" gives the name "cluster:db1" followed by the localized
			// RECOMMENDATION text.
			tmpLink.setName(type + ":" + target + rb.getString("RECOMMENDATION"));
			tmpLink.setDestination(getWLMRecoPage(pageInfo));
			tmpLink.setText(rb.getString("RECOMMENDATION"));
			links.addElement(tmpLink);


			tmpLink = new Link();
			tmpLink.setName(type + ":" + target);
			tmpLink.setDestination(getWLMMetricPage(pageInfo));
			tmpLink.setText(rb.getString("WLM_METRICS"));
			links.addElement(tmpLink);

			// The PC page gets one more metrics link back to the main page. The path is then the
			// base links plus three, against plus two on the main page.
			if (fileName.equalsIgnoreCase("/wlm/WLMMetrics/PCMetrics.jsp")) {
				tmpLink = new Link();
				tmpLink.setName(rb.getString("WLM_METRICS"));
				tmpLink.setDestination(getWLMMetricPage(pageInfo));
				tmpLink.setText(rb.getString("WLM_METRICS"));
				links.addElement(tmpLink);

			}

		}

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		return path;
	}

	/**
	 * @param pageInfo
	 * @return link to the metrics page
	 */
	private String getWLMMetricPage(PageInfo pageInfo) {
		// Only target, an optional type and event=doLoad go into the URL, so the link lands on the
		// main metrics page without a PC.
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable<String,String> params = new Hashtable<String,String>();
		String selPCName = request.getParameter("pcName");
		params.put("target", request.getParameter("target"));
		if (request.getParameter("type") != null)
			params.put("type", request.getParameter("type"));
		params.put("event", "doLoad");
		return URLUtil.getURL(request.getContextPath()
				+ "/console/wlm/wlmMetrics", params);
	}

	/**
	 * @param pageInfo
	 * @return link to the recommendation page
	 */
	public static String getWLMRecoPage(PageInfo pageInfo) {
		// Built like the metrics URL but pointing at the recommendation controller; being static,
		// other controllers can call it.
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable<String,String> params = new Hashtable<String,String>();
		params.put("target", request.getParameter("target"));
		if (request.getParameter("type") != null)
			params.put("type", request.getParameter("type"));
		params.put("event", "doLoad");
		return URLUtil.getURL(request.getContextPath()
				+ "/console/wlm/wlmRecommendation", params);
	}



	/**
	 * @param pageInfo
	 * @return refresh link of the metrics page, keeping the selected PC
	 */
	private String getRefreshDest(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable<String, String> params = new Hashtable<String, String>();
		// A pcName in the request takes precedence. Otherwise the bean's stored selection is used,
		// and when both are empty no pcName parameter is added to the refresh URL.
		String selPCName = request.getParameter("pcName");
		// An empty request value is treated like a missing one, so the bean's stored selection is
		// used.
		if (selPCName == null || selPCName.length() == 0) {
			selPCName = ((MetricsObj) getBean(pageInfo)).getSelPCName();
		}
		params.put("target", request.getParameter("target"));
		if (request.getParameter("type") != null)
			params.put("type", request.getParameter("type"));
		// pcName and pageId=pcMetric are added together. The refreshed request then makes
		// getDefaultPage pick the PC page, and setRequestAttributes keeps the selection.
		if (selPCName != null && selPCName.length() > 0) {
			params.put("pcName", selPCName);
			params.put("pageId", PC_METRIC_PAGE);
		}
		return URLUtil.getURL(request.getContextPath()
				+ "/console/wlm/wlmMetrics", params);

	}

	/**
	 * @param url
	 */
	private void setHelpTopics(String url, PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();

		// The PC page, and any page other than Metrics.jsp, uses this topic; an empty or null page
		// sets no help at all.
		String topicId = "rac_cs_policy_set_appqos_perf_metrics_page";
		if (url == null || url.length() == 0) {
			return;
		}

		if ("/wlm/WLMMetrics/Metrics.jsp".equals(url)) {
			topicId = "rac_cs_policy_set_appqos_perf_class_qos_page";
		}

		Help.setHelpTopic(request, topicId);
		// we can have only one help topic.so we will use it as help topic
		// and addhelptopic...

		String addHelp = Help.selectHelpTopicsValue(null, topicId);
		request.setAttribute("addhelpLoc", addHelp);

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * oracle.sysman.emSDK.svlt.Controller#removeCachedObject(oracle.sysman
	 * .emSDK.svlt.PageInfo, java.lang.String)
	 */
	protected void removeCachedObject(PageInfo pageInfo, String key) {
		HttpServletRequest request = pageInfo.getServletRequest();

		// the key is made specific to the page's target and type params
		String target = request.getParameter("target");
		if (target != null && target.length() > 0) {
			// The key gets the same suffixes as in setCachedObject. For example, key "k", target
			// "t1" and type "x" remove "kt1x" followed by this class name.
			key += target;
		}
		String type = request.getParameter("type");
		if (type != null && type.length() > 0) {
			key += type;
		}

		key += MetricsController.class.getName();
		// getSession(true) creates a session if none exists, so removal always has a session to
		// act on.
		HttpSession session = request.getSession(true);
		session.removeAttribute(key);
	}

	public static void setCachedObject(PageInfo pageInfo, String className,
			String key, Object value) {
		HttpServletRequest request = pageInfo.getServletRequest();

		// the key is made specific to the page's target and type params
		String target = request.getParameter("target");
		if (target != null && target.length() > 0) {
			key += target;
		}
		String type = request.getParameter("type");
		if (type != null && type.length() > 0) {
			key += type;
		}

		HttpSession session = request.getSession(true);
		// The final key is the base key, then target, then type (each only when non-empty), then
		// the class name.
		session.setAttribute(key + className, value);
	}

	protected static Object getCachedObject(PageInfo pageInfo, String className,
			String key) {

		HttpServletRequest request = pageInfo.getServletRequest();

		// the key is made specific to the page's target and type params
		String target = request.getParameter("target");
		if (target != null && target.length() > 0) {
			key += target;
		}
		String type = request.getParameter("type");
		if (type != null && type.length() > 0) {
			key += type;
		}

		HttpSession session = request.getSession(true);
		// The lookup rebuilds the key exactly as setCachedObject does, so a request with a
		// different target or type gets null rather than another target's bean.
		return session.getAttribute(key + className);

	}

}

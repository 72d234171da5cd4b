package oracle.sysman.db.rac;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.RacCCCTopInstDS;
import oracle.sysman.emo.rac.RacTileChartInstsDS;
import oracle.sysman.emo.rac.RacTileChartInstsDSWoMove;
import oracle.sysman.emo.rac.RacTopChartInstsDS;
import oracle.sysman.emo.rac.perform.ClusterWaitDtlDrill;
import oracle.sysman.emo.rac.perform.RacHistCCCDrillBean;

import org.apache.log4j.Category;

/**
 * Builds on the cluster wait controller. The only per-instance state is m_waitEvent, which
 * setRequestAttributes writes and getPageHeader reads, so the header includes the event only after
 * setRequestAttributes has run on the same instance.
 */
public class RacClusterDrillDownController extends RacClusterWaitController
{
	private static final String REAL_TIME_15       = "RT_15";
	private static final String REAL_TIME_MANUAL   = "RT_MAN";
	/**
	 * Event name that onEvent matches to store a new refresh choice on the bean and repopulate its
	 * area chart before the default page is shown.
	 */
	private static final String CHANGE_REF_CHOICE_EVENT = "updateRefreshChoice";

	/**
	 * The drillDown check comes first, so a customizeDetails request goes to the customize page
	 * even when refreshChoice is HIST_CUST. Otherwise HIST_CUST selects the historical drill-down
	 * page, and any other value, including a missing one, selects the regular one.
	 */
	public String getDefaultPage(PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();
		String             perfType   = request.getParameter("drillDown");

		if ("customizeDetails".equals(perfType))
			return "/rac/customizeDetails";
		String choice  = request.getParameter("refreshChoice");
		if("HIST_CUST".equals(choice))
			return "/rac/cccHistDrillDown";
		return "/rac/cccDrillDown";
	}

	/**
	 * Uses the same refreshChoice test as getDefaultPage so that the historical page gets the
	 * historical bean. onCustomizeCharts repeats this test to decide which class it casts getBean
	 * to.
	 */
	public Class getBeanClass(PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();
		String choice  = request.getParameter("refreshChoice");
		if("HIST_CUST".equals(choice))
			return RacHistCCCDrillBean.class;
 		return ClusterWaitDtlDrill.class;
	}

	/**
	 * Builds the breadcrumb trail in three parts: the links for the cluster and database targets,
	 * a link back to the cluster wait page, and a final entry whose label depends on the drillDown
	 * parameter.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		HttpServletRequest  request    = pageInfo.getServletRequest();
		Vector              links      = new Vector();

		ResourceBundle racrb   = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

		ClusterWaitDtlDrill obj       = (ClusterWaitDtlDrill) getBean(pageInfo);

		String clusterName             = null;
		String dbName             = obj.getTargetName();

		// clusterName is still null at this point on every call, so the ClusterName property is
		// always read from the target.
		if (clusterName == null)
			clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(), "ClusterName");

		// Hashtable rejects null values, so an empty name is used here to keep the params.put call
		// below from throwing.
		if (dbName == null)
			dbName = "";

		// Database Home Page
		RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), clusterName, dbName, 2, links);

		String perfType = request.getParameter("drillDown");

		// waitTime link

		Link tmpLink = new Link();

		tmpLink.setName("CCC Page");

		// Parameters that reopen the cluster wait page in chart view for the Cluster wait class
		// with the doLoad event.
		Hashtable params = new Hashtable();

		params.put("target", dbName);
		params.put("type", "rac_database");

		String choice  = request.getParameter("refreshChoice");
		params.put("event", "doLoad");
		params.put("viewChoice", "CHART");
		params.put("waitClass", "Cluster");
		String cccpath = oracle.sysman.emSDK.util.jdk.URLUtil.getURL("/em/console/rac/racClusterWait", params);
		tmpLink.setDestination(cccpath);
		tmpLink.setText(racrb.getString("CCC_PAGE_TITLE"));

		links.addElement(tmpLink);


		// A missing drillDown is handled as the wait drill-down, so its label becomes the last
		// breadcrumb.
		if (perfType == null)
			perfType = "wait";

		if (perfType.equals("host"))
		{
			// Add the CPU link
			RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("HOSTS_LOAD_AVERAGE"));
		}
		else if (perfType.equals("thruput"))
		{
			// add appropriate link depending on type of throughput - count or redo.
			String thruput = request.getParameter("throughPut");
			// thruput will be "redo" for redo thruput
			// thruput will be "kbytes" if kb thruput
			RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("DB_THROUGHPUT_BY_INST") + RacTargetUtil.getNLSThroughput(pageInfo, thruput));
		}
		else if (perfType.equals("wait"))
		{
			// add appropriate link depending on type of wait
			String wait = request.getParameter("wait");
			// wait will be "cpu" for CPU
			// wait will be "user" for user
			// wait will be "concur" for concurrency
			// wait will be "system" for system I/O
			// wait will be "commit" for commit
			// wait will be "appl" for application
			// wait will be "conf" for configuration
			// wait will be "other" for other
			RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("ACTIVE_SESSIONS_BY_INST") + wait);
		}
		else
		{
			// this is customize detail page
			RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("CUSTOMIZE_BUTTON"));
		}

		// Convert to array and return
		Link[] path = new Link[links.size()];
		// copyInto keeps the order in which the links were added, so the target links come first,
		// then the cluster wait link, then the drill-down label.
		links.copyInto(path);

		return path;
	}

	/**
	 * Calls the parent first and then publishes the chart type. A customizeDetails request returns
	 * early once the customize attributes are set. Any other request gets the top chart selection,
	 * the help topic, titles, a refresh URL and the SVG-dependent settings, and for a tile chart
	 * it also gets the tile node and the session copy of the bean.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		// true creates a session when none exists, and the tile chart branch needs one to store
		// the bean under flexKey.
		HttpSession session = request.getSession(true);

		NLSUtil.getBundle(DBMsg.class.getName(), request);
		ResourceBundle racrb   = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
		EmChartImageMapDataSource legendDS    = null;
		RacCustomization          customizationObj = RacCustomization.getObject(pageInfo);
		String                    chartType        = customizationObj.getChartType();
		request.setAttribute("chartType", chartType);

		String perfType = request.getParameter("drillDown");

		if ("customizeDetails".equals(perfType))
		{
			// Any chart type other than TOP_CHART is built as a tile chart.
			if (chartType.equals(RacCustomization.TOP_CHART))
				setRequestAttrCustomizeTopChart(pageInfo);
			else // TILE_CHART
				setRequestAttrCustomizeTileChart(pageInfo);
			return;
		}

		// Reads instNum only to carry it into the refresh URL. A missing or non-numeric value such
		// as "abc" falls back to RacConstants.DEFAULT_NUM instead of failing the request.
		String instNumParam = request.getParameter("instNum");
		int instNum = RacConstants.DEFAULT_NUM;
		if(instNumParam != null)
		{
			try
			{
				instNum = Integer.valueOf(instNumParam).intValue();
			}
			catch(Exception e)
			{
				instNum = RacConstants.DEFAULT_NUM;
			}
		}

		// Runs outside the try block below, so an exception thrown while choosing top-chart
		// instances is not caught or logged here.
		if (chartType.equals(RacCustomization.TOP_CHART))
			setRequestAttrTopChart(pageInfo);

		try
		{
			Help.setHelpTopic(request, "rac_cs_wait_classes_instances_page");

			String wait       = request.getParameter("wait");
			// Kept in a field so that getPageHeader can append the event to the header later in
			// the same request.
			m_waitEvent = request.getParameter("waitEvent");

			ClusterWaitDtlDrill s = (ClusterWaitDtlDrill) getBean(pageInfo);

			request.setAttribute("detailsMetric", m_waitEvent);
			// The bean keeps the selected event so that later chart population uses the same event
			// the page shows.
			s.setSelWaitEvent(m_waitEvent);

			request.setAttribute("detailsMetricsLabel", racrb.getString("ACTIVE_SESSIONS"));
			request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);

			String waitTitle =  racrb.getString("CCC_DRILL_TITLE") + " : "+ m_waitEvent;
			request.setAttribute("waitTitle", waitTitle);

			// Script to refresh page
			Hashtable params = new Hashtable();
			params.put("target", s.getTargetName());
			params.put("type", s.getTargetType());
			params.put("wait", wait);
			params.put("drillDown", "wait");
			params.put("waitEvent", m_waitEvent);
			params.put("event", "doLoad");
			params.put("waitClass", "Cluster");
			params.put("instNum", String.valueOf(instNum));
			String choice  = request.getParameter("refreshChoice");
			// refreshChoice is optional and is copied only when present, for the same null reason.
			if(choice != null)
			{
				params.put("refreshChoice", choice);
			}
			String url = oracle.sysman.emSDK.util.jdk.URLUtil.getURL("/em/console/rac/racClusterDrillDown", params);

			request.setAttribute("refreshDest", url);

			// With SVG the page does not ask for a full refresh and uses a different tip text.
			// Without SVG it requests refresh and sets the fill option to none.
			if (usingSVG(pageInfo))
			{
				request.setAttribute("needRefresh", "false");
				request.setAttribute("useSVG", "true");
				request.setAttribute("svgchartFillOption", "false");

				request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
				request.setAttribute("topChartTip", racrb.getString("WAITCLASS_WITH_SVG"));
			}
			else
			{
				request.setAttribute("needRefresh", "true");
				request.setAttribute("useSVG", "false");
				request.setAttribute("svgchartFillOption", "none");
				request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
				request.setAttribute("topChartTip", racrb.getString("WAITCLASS_WITHOUT_SVG"));

			}
			request.setAttribute("minMaxAvgHdr", racrb.getString("MIN_MAX_AVG_HDR"));
			request.setAttribute("minMaxAvgTip", racrb.getString("MIN_MAX_AVG_THROUGHPUT_TIP"));

			// Tile charts also need the bean in the session. The key format matches the one in
			// updateChartData and setRequestAttrTopChart, so all three write to the same entry for
			// a given target and refresh choice.
			if(chartType.equals(RacCustomization.TILE_CHART))
			{
				request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo));
				request.setAttribute("checkSVGFlag", "false");
				// For example, target db1 gives racClusterDrillBean@@db1, or
				// racClusterHistDrillBean@@db1 when refreshChoice is HIST_CUST.
				String flexKey = "racClusterDrillBean@@"+s.getTargetName();
				if("HIST_CUST".equals(choice))
				{
					flexKey = "racClusterHistDrillBean@@"+s.getTargetName();
				}
				session.setAttribute(flexKey, s);
				request.setAttribute("flexKey", flexKey);
				request.setAttribute("flexTileRacClusterDrillBean", s);
				// Query suffix built from the raw request parameters and the saved charts-per-row
				// count. String concatenation turns a missing parameter into the text null.
				request.setAttribute("flexRacClusterDrillBean", "&refreshChoice="+request.getParameter("refreshChoice")+"&waitClass="+request.getParameter("wait")+"&noOfChartsPerRow="+customizationObj.getNumChartsPerRow()+"&waitEvent="+request.getParameter("waitEvent"));
			}
		}
		catch (Exception e)
		{
			// Log and continue
			RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController:Can't set request attributes " + e.toString(), e);
		}
	}

	/**
	 * m_waitEvent starts as the empty string, so if this runs before setRequestAttributes the
	 * header ends with a bare " : ".
	 */
	protected String getPageHeader(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		// Get text elements
		ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
		String         header = rb.getString("CCC_DRILL_TITLE");

		header += " : "+ m_waitEvent;

		return header;
	}

	/**
	 * Repopulates the bean's area chart from the current request and then stores the bean in the
	 * session under the same key rule as setRequestAttributes. Any exception is logged and not
	 * rethrown, so the caller cannot tell whether it succeeded.
	 */
	public static void updateChartData(ServletContext context, HttpServletRequest request, ClusterWaitDtlDrill bean)
	{
		try
		{
			WaitEventAreaChart	waitEventAreaChart = bean.getWaitAreaChart();
			waitEventAreaChart.populate(context, request);

			HttpSession sess = request.getSession(true);
			String choice  = request.getParameter("refreshChoice");
			String flexKey = "racClusterDrillBean@@"+bean.getTargetName();
			if("HIST_CUST".equals(choice))
			{
				flexKey = "racClusterHistDrillBean@@"+bean.getTargetName();
			}
			sess.setAttribute(flexKey, bean);

		}
		catch (Exception e)
		{
			s_log.error(e, e);
		}
	}

	/**
	 * Chart callback. It finds the cached wait-details bean, repopulates its area chart and
	 * returns the chart's tag data. When ctx is null the bean name comes from the chart's own
	 * dynamic-update query parameters; otherwise the static default bean name for the page is
	 * used. If no page info, no cached bean or an exception occurs, it returns an empty Vector,
	 * never null.
	 */
	public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
	{
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result     = null;

		if (pageInfo != null)
		{
			try
			{
				WaitDetailsJspBean   waitDetails = null;

				if (ctx == null)
					waitDetails  = (WaitDetailsJspBean) getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(), RacClusterDrillDownController.class.getName(), getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
				else
					waitDetails  = (WaitDetailsJspBean) getCachedObject(pageInfo, RacClusterDrillDownController.class.getName(), getStaticDefaultBeanName(pageInfo));

				if (waitDetails != null)
				{
					WaitEventAreaChart   waitEventAreaChart = waitDetails.getWaitAreaChart();
					waitEventAreaChart.populate(pageInfo.getServletContext(), pageInfo.getServletRequest());

					result  = waitEventAreaChart.getChartTagDataSource();
					// After supplying data, switches off the chart's dynamic-update flag and sets
					// the x-axis to the populated time range and the axis maximum to the largest
					// actual value.
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,waitEventAreaChart.getEndDate());
					chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,waitEventAreaChart.getActualMaxValue());
				}
			}
			catch (Exception e)
			{
				s_log.error(e, e);
			}
		}

		if (result == null)
			result    = new Vector();

		return result;
	}

	/**
	 * Performs the same lookup, populate and axis steps as updateChartData, with the same class
	 * name and bean names, and also returns an empty Vector whenever no data was produced.
	 */
	public static Vector updateChartDataHist(RenderingContext ctx, EmChartBean chart)
	{
		PageInfo pageInfo = getPageInfo(ctx, chart);
		Vector result     = null;

		if (pageInfo != null)
		{
			try
			{
				WaitDetailsJspBean   waitDetails = null;

				if (ctx == null)
					waitDetails  = (WaitDetailsJspBean) getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(), RacClusterDrillDownController.class.getName(), getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
				else
					waitDetails  = (WaitDetailsJspBean) getCachedObject(pageInfo, RacClusterDrillDownController.class.getName(), getStaticDefaultBeanName(pageInfo));

				if (waitDetails != null)
				{
					WaitEventAreaChart   waitEventAreaChart = waitDetails.getWaitAreaChart();
					waitEventAreaChart.populate(pageInfo.getServletContext(), pageInfo.getServletRequest());

					result  = waitEventAreaChart.getChartTagDataSource();
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,waitEventAreaChart.getEndDate());
					chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,waitEventAreaChart.getActualMaxValue());
				}
			}
			catch (Exception e)
			{
				s_log.error(e, e);
			}
		}

		if (result == null)
			result    = new Vector();

		return result;
	}

	/**
	 * Unlike the two methods above, this does not call populate, so the min/max/avg rows come from
	 * whatever data the area chart already holds. It sets only the x-axis bounds, not the axis
	 * maximum.
	 */
	public static Vector updateMinMaxAvgChart(RenderingContext ctx, EmChartBean chart)
	{
		PageInfo pageInfo = getPageInfo(ctx, chart);

		Vector result = null;
		if (pageInfo != null)
		{
			try
			{
				WaitDetailsJspBean   waitDetails = null;

				if (ctx == null)
					waitDetails  = (WaitDetailsJspBean) getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(), RacClusterDrillDownController.class.getName(), getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
				else
					waitDetails  = (WaitDetailsJspBean) getCachedObject(pageInfo, RacClusterDrillDownController.class.getName(), getStaticDefaultBeanName(pageInfo));

				if (waitDetails != null)
				{
					WaitEventAreaChart   waitEventAreaChart = waitDetails.getWaitAreaChart();
					result = waitEventAreaChart.updateMinMaxAvgChart();
					chart.setCallDynamicUpdateMethod(false);
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
					chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,waitEventAreaChart.getEndDate());
				}
			}
			catch (Exception e)
			{
				s_log.error(e, e);
			}
		}
		if (result == null)
			result = new Vector();
		return result;
	}

	/**
	 * An empty or null event shows the default page. The order-mechanism and move events only
	 * return the default page here, because setRequestAttrCustomizeTileChart reads the event
	 * parameter again and does the work. Handlers that return null have already set a page
	 * forward. Unmatched events go to the parent controller.
	 */
	protected String onEvent(String event, PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();
		if (event == null || event.equals(""))
			return getDefaultPage(pageInfo);

		if (event.equals("customizeInsts"))
			return onCustomizeInsts(pageInfo);
		else if (event.equals("switchChartType"))
		{
			onSwitchChartType(pageInfo);
			return getDefaultPage(pageInfo);
		}
		else if (event.equals("switchDetailsMetric"))
			return onSwitchDetailsMetric(pageInfo);
		else if(CHANGE_REF_CHOICE_EVENT.equals(event))
		{
			// A failed repopulate is logged and the default page is still returned, with the new
			// refresh choice already stored on the bean.
			try
			{
				String refChoice = request.getParameter("refreshChoice");
				WaitDetailsJspBean waitDetails = (WaitDetailsJspBean) getBean(pageInfo);
				waitDetails.setRefreshChoice(refChoice);
				WaitEventAreaChart areaChart = waitDetails.getWaitAreaChart();
				areaChart.populate(pageInfo.getServletContext(), request);
			}
			catch (Exception e)
			{
				s_log.error(e, e);
			}
			return getDefaultPage(pageInfo);
		}
		// customize details events ...
		else if (event.equals("customizeDetails"))
			return onCustomizeCharts(pageInfo);
		else if (event.equals("updateCustomizeDetails"))
			return onUpdateCustomizeDetails(pageInfo);
		else if (event.equals("cancelCustomizeDetails"))
			return onCancelCustomizeDetails(pageInfo);
		else if (event.equals("switchChartOrderMechanism"))
			return getDefaultPage(pageInfo);
		else if (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown"))
			return getDefaultPage(pageInfo);
		else
			return super.onEvent(event, pageInfo);
	}

	/**
	 * Gathers the rows checked in the racTopNInstsDS table and stores their instance names on the
	 * bean if the count is between 1 and instNum. The length parameter must be a valid integer,
	 * because parseInt throws on a missing or non-numeric value and nothing here catches it.
	 */
	protected String onCustomizeInsts(PageInfo pageInfo)
	{
		HttpServletRequest request      = pageInfo.getServletRequest();
		int                length       = Integer.parseInt(request.getParameter("racTopNInstsDS:length"));
		int                selected     = 0;
		String             instName     = null;
		String             sSelectedIndex     = null;

		ArrayList selInstsNames = new ArrayList();

		RacCCCTopInstDS table = ((ClusterWaitDtlDrill) getBean(pageInfo)).getTable();

		// A row counts as selected when its selected parameter is present, whatever its value. The
		// name is read from column 0 of the bean's table at the same index, which assumes the
		// table still has the order in which it was submitted.
		for (int i = 0; i < length; i++)
		{
			sSelectedIndex = request.getParameter("racTopNInstsDS:selected:" + i);
			if (sSelectedIndex != null && table != null)
			{
				instName = (String)table.getDataAt(i, 0);
				selInstsNames.add(instName);
				selected++;
			}
		}

		//  mandatory data is not entered
		String instNumParam = request.getParameter("instNum");
		int instNum = RacConstants.DEFAULT_NUM;
		// Unlike setRequestAttributes, this parse is not guarded, so a non-numeric instNum throws
		// NumberFormatException.
		if(instNumParam != null)
			instNum = Integer.valueOf(instNumParam).intValue();
		String msgType;
		String msgText;
		String msgTitle;
		Hashtable errors;
		// No row checked gives a warning and leaves the bean's previous selection as it was.
		if (selected == 0)
		{
			request.setAttribute("showWarning", "true");
			ResourceBundle racrb      = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
			msgType = "warning";
			msgText = racrb.getString("NO_SELECTION_WARNING_TEXT");
			msgTitle = racrb.getString("SCALABILITY_WARNING_TITLE");
			errors = setMessage(request, msgType, msgTitle, msgText);
			request.setAttribute("msgBox", errors);
			return getDefaultPage(pageInfo);
		}

		// make sure no more than instNum instances are selected
		if(selected > instNum)
		{
			request.setAttribute("showWarning", "true");
			ResourceBundle racrb      = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
			msgType = "warning";
			msgText = MessageFormat.format(racrb.getString("SCALABILITY_WARNING_TEXT"), new Integer(instNum));
			msgTitle = racrb.getString("SCALABILITY_WARNING_TITLE");
			errors = setMessage(request, msgType, msgTitle, msgText);
			request.setAttribute("msgBox", errors);
			return getDefaultPage(pageInfo);
		}
		request.setAttribute("showWarning", "false");
		((ClusterWaitDtlDrill) getBean(pageInfo)).setSelInstNames(selInstsNames);
		return getDefaultPage(pageInfo);

	}

	/**
	 * Builds the title/main-text map and publishes it under prefixed attribute names. For example,
	 * prefix top gives topmessageType and topmsgBox.
	 */
	public Hashtable setMessage(HttpServletRequest request, String type, String title, String mainText, String prefix)
	{
		Hashtable errors = new Hashtable();
		errors.put("titleText", title);

		errors.put("mainText",mainText);
		request.setAttribute(prefix + "messageType", type);
		request.setAttribute(prefix + "msgBox", errors);

		return errors;
	}

	/**
	 * Unprefixed version used by all the validation paths in this controller. It returns the map
	 * so callers can also set msgBox themselves.
	 */
	public Hashtable setMessage(HttpServletRequest request, String type, String title, String mainText)
	{
		Hashtable errors = new Hashtable();

		errors.put("titleText", title);
		errors.put("mainText",mainText);

		request.setAttribute("messageType", type);
		request.setAttribute("msgBox", errors);

		return errors;
	}
	/**
	 * Stores the message in the session, so it stays available across requests until resetMessage
	 * clears it.
	 */
	public Hashtable setMessage(HttpSession session, String type, String title, String mainText)
	{
		Hashtable errors = new Hashtable();

		errors.put("titleText", title);
		errors.put("mainText",mainText);

		session.setAttribute("messageType", type);
		session.setAttribute("msgBox", errors);

		return errors;
	}
	/**
	 * Clears the two session keys set by the session overload of setMessage. The type, title and
	 * text arguments are not read.
	 */
	public void resetMessage(HttpSession session, String type, String title, String mainText)
	{
		session.setAttribute("messageType", "");
		session.setAttribute("msgBox", null);

	}
	/**
	 * Saves the chosen chart type so that the next RacCustomization.getObject call, and therefore
	 * the default page, uses it.
	 */
	private void onSwitchChartType(PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();

		RacCustomization   customizationObj = RacCustomization.getObject(pageInfo);
		customizationObj.setChartType(request.getParameter("chartType"));
		RacCustomization.saveObject(pageInfo, customizationObj);
	}

	/**
	 * Forwards to a fresh load of this drill-down for the event picked in the dropdown. The cached
	 * topChartNumTargetsInChart entry is removed first so it is recomputed for the new event. It
	 * returns null because the forward decides the next page.
	 */
	private String onSwitchDetailsMetric(PageInfo pageInfo)
	{
		HttpServletRequest request             = pageInfo.getServletRequest();
		HttpSession        session             = request.getSession();
		ClusterWaitDtlDrill      s                   = (ClusterWaitDtlDrill) getBean(pageInfo);
		String             detailsMetric       = request.getParameter("detailsMetric");

		Hashtable params = new Hashtable();
		params.put("target", s.getTargetName());
		params.put("type", s.getTargetType());
		params.put("waitEvent", detailsMetric);
		params.put("drillDown", "wait");
		params.put("wait", "cluster");
		params.put("waitClass", "Cluster");
		params.put("event", "doLoad");
		removeCachedObject(pageInfo, "topChartNumTargetsInChart");
		String choice  = request.getParameter("refreshChoice");
		if(choice != null)
		{
			params.put("refreshChoice", choice);
		}

		setPageForward(pageInfo, new PageForward(URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+"/rac/racClusterDrillDown", params), true));
		return null;
	}

//customize details methods

	private UINode getTileChartUINode(PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();
		ServletContext     context    = pageInfo.getServletContext();

		ResourceBundle     rb         = NLSUtil.getBundle(DBMsg.class.getName(), request);
		String             yAxisLabel = rb.getString("ACTIVE_SESSIONS");
		// With SVG the response is marked as not cacheable before the tiles are built.
		if(usingSVG(pageInfo))
			setNoCachingOnResponse(pageInfo);

		// Get customization object
		RacCustomization   customizationObj   = RacCustomization.getObject(pageInfo);
		int                intNumChartsPerRow = customizationObj.getNumChartsPerRow();
		String             orderOption        = customizationObj.getOrderOption();

		// Update the report
		ClusterWaitDtlDrill bean = (ClusterWaitDtlDrill) getBean(pageInfo);
		// Must run before the top-N data source is read so that the rows reflect the current
		// request.
		bean.updateForCustomize(context, request);

		// Get the top N instances data source
		RacCCCTopInstDS cccTopInstsDS = bean.getRacTopNInstsDS();
		// Get the selected instances
		Vector selectedInstances   = customizationObj.getSelectedInstancesWithoutHosts();
		// Get the mapping of instances and ID's assigned by SVG
		Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(getEMConnection(pageInfo));
		// May be some instances may have been deleted;
		// Therefore our array size will be the current row count (as opposed to original row count)
		ArrayList tileChartInstsArrayWoMove = new ArrayList(cccTopInstsDS.getRowCount());

		// Row layout: [0] instance name, [1] to [3] the numeric columns 1 to 3 of the top-N source
		// parsed as Float, [4] the instance link, [5] the SVG id. A value that is not numeric
		// makes the Float constructor throw NumberFormatException.
		for (int i = 0; i < cccTopInstsDS.getRowCount(); i++)
		{
			String instance = (String) cccTopInstsDS.getDataAt(i, 0);
			// A null selection keeps every instance. A non-null but empty selection keeps none,
			// because contains is always false for it.
			if (selectedInstances != null && !selectedInstances.contains(instance))
				continue;
			Object[] tileChartInstsRowWoMove = new Object[6];
			tileChartInstsRowWoMove[0] = instance;

			tileChartInstsRowWoMove[4] = getInstanceUrl(pageInfo, instance);
			tileChartInstsRowWoMove[5]  = RacChartDataSource.getIDForInstance(instance, instancesWithIDs);

			tileChartInstsRowWoMove[1] = new Float((String) cccTopInstsDS.getDataAt(i, 1));
			tileChartInstsRowWoMove[2] = new Float((String) cccTopInstsDS.getDataAt(i, 2));
			tileChartInstsRowWoMove[3] = new Float((String) cccTopInstsDS.getDataAt(i, 3));

			tileChartInstsArrayWoMove.add(tileChartInstsRowWoMove);
		}


		// Table ordering follows the saved selection list. For example, selection [b, a] with rows
		// [a, b] gives [b, a]. A selected name with no row is skipped, and the first matching row
		// is used.
		if (orderOption.equals(RacCustomization.ORDER_USING_TABLE) && selectedInstances != null)
		{
			ArrayList orderedInstsArray = new ArrayList();
			for (int i = 0; i < selectedInstances.size(); i++)
			{
				String selInst = (String) selectedInstances.get(i);
				for (int j = 0; j < tileChartInstsArrayWoMove.size(); j++)
				{
					Object[] row = (Object[]) tileChartInstsArrayWoMove.get(j);
					String arrayInst = (String) row[0];
					if (selInst.equals(arrayInst))
					{
						orderedInstsArray.add(row);
						break;
					}
				}
			}
			tileChartInstsArrayWoMove = orderedInstsArray;
		}

		bean.initRacTileChartInstsDSOrigWoMove(tileChartInstsArrayWoMove);
		// Sorting applies only to the value and name options. ORDER_USING_TABLE leaves the order
		// set just above.
		sortUsingOrderOption(orderOption, bean.getRacTileChartInstsDSOrigWoMove());
		RacTileChartInstsDSWoMove instsDS = bean.getRacTileChartInstsDSOrigWoMove();

		Vector v = new Vector();
		// The refresh choice passed to the tile layout is 15 when none is given, empty for
		// HIST_CUST, and otherwise the raw parameter.
		String choice  = request.getParameter("refreshChoice");
		if(choice == null)
			choice = "15";
		else if("HIST_CUST".equals(choice))
			choice = "";
		for (int i = 0; i < instsDS.getRowCount(); i++)
		{
			String instance = (String) instsDS.getDataAt(i, 0);
			String dest     = getInstanceUrl(pageInfo, instance);
			// Each tile names this class and updateChartDataWithFilter as its data callback, so
			// every tile receives only its own instance's rows.
			TileChartLayoutItem item = new TileChartLayoutItem(instance,
					dest, "oracle.sysman.db.rac.RacClusterDrillDownController","updateChartDataWithFilter");
			v.add(item);
		}
		return TileChartLayout.getTileChart(pageInfo, v, intNumChartsPerRow, yAxisLabel, 2.0,choice);
	}

	/**
	 * Resolves the instance target by looking up the database name joined to the instance with
	 * _[INST], for example db1_[INST]db11, and links to that instance's wait histogram page for
	 * the current event with fromCCC set to true.
	 */
	private String getInstanceUrl(PageInfo pageInfo, String instance)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		ClusterWaitDtlDrill obj = (ClusterWaitDtlDrill)getBean(pageInfo);
		String target = RacTargetUtil.getRacInstTargetName(pageInfo.getServletContext(), pageInfo.getServletRequest(), obj.getTargetName() + "_[INST]" + instance, "oracle_database");
		Hashtable params = new Hashtable();

		params.put("target", target);
		params.put("type", "oracle_database");
		params.put("waitEvent", request.getParameter("waitEvent"));
		params.put("event", "doLoad");
		params.put("fromCCC", "true");
		String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/instance/waitHistogram";
		return URLUtil.getURL(path, params);

	}

	/**
	 * Narrows the updateChartData rows to those whose first element equals the chart title. For
	 * example, title inst2 with rows for inst1 and inst2 returns only the inst2 row. A chart
	 * without a title receives every row.
	 */
	public static Vector updateChartDataWithFilter(RenderingContext ctx, EmChartBean chart)
	{
		Vector result = updateChartData(ctx, chart);
		if (result != null && chart.getTitle() != null)
		{
			String instance = chart.getTitle();
			Vector newResult = new Vector();
			for (int i = 0; i < result.size(); i++)
			{
				Object row[] = (Object[]) result.get(i);
				String rowInstance = (String) row[0];
				if (rowInstance.equals(instance))
					newResult.add(row);
			}
			result = newResult;
		}

		if (result == null)
			result = new Vector();

		return result;
	}


	/**
	 * Saves the cancel URL first so that the update and cancel handlers can return to the
	 * drill-down. It then publishes the top chart customize attributes, taking values from the
	 * request when present and from the saved customization otherwise. Only on a request without
	 * an event does it rebuild the original data source and selection and copy them to the working
	 * copies.
	 */
	private void setRequestAttrCustomizeTopChart(PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();
		ServletContext     context    = pageInfo.getServletContext();

		ResourceBundle     racrb      = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

		// Get the bean
		ClusterWaitDtlDrill bean       = (ClusterWaitDtlDrill) getBean(pageInfo);

		// Get and save cancel URL in customization object
		RacCustomization   customizationObj   = RacCustomization.getObject(pageInfo);
		customizationObj.setCancelUrl(getCustomizeCancelUrl(pageInfo, bean));
		RacCustomization.saveObject(pageInfo, customizationObj);

		// Set request attributes that apply to all customize details tasks

		request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
		request.setAttribute("customizeDetailsBean", bean);


		// Set request attributes that apply to top chart customization

		request.setAttribute("topChartNumItemsMsg",     racrb.getString("SUMMARY_CHART_NUM_INSTS"));
		request.setAttribute("topChartNumItemsTip",     racrb.getString("SUMMARY_CHART_NUM_INSTS_TIP2"));
		request.setAttribute("topChartSelItemsMsg",     racrb.getString("SUMMARY_CHART_SEL_INSTS"));
		request.setAttribute("topChartNumItemsTipRender",  Boolean.TRUE);
		request.setAttribute("topChartSelectTipRender",    Boolean.FALSE);

		String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
		// A blank or missing count falls back to the saved number of items. The same value is also
		// published as instNum.
		if (strNumItemsInChart == null || strNumItemsInChart.trim().equals(""))
		{
			int intNumItemsInChart = customizationObj.getNumItemsInChart();
			strNumItemsInChart = Integer.toString(intNumItemsInChart);
		}
		request.setAttribute("topChartNumItemsInChart", strNumItemsInChart);
		request.setAttribute("instNum", strNumItemsInChart);

		String selectionOption = request.getParameter("topChartSelectionOption");
		if (selectionOption == null)
			selectionOption = customizationObj.getSelectionOption();
		request.setAttribute("topChartSelectionOption", selectionOption);

		// Any controller event skips the rebuild, so the working data source and the checks from
		// the earlier pass stay as they were.
		String event = request.getParameter("event");
		if (event != null)
			return;

		// if this is not a controller event:
		// 1. Populate the original and working data sources from customization object

		// Update the report
		bean.updateForCustomize(context, request);

		// Get the top N instances data source
		RacCCCTopInstDS cccTopInstsDS = bean.getRacTopNInstsDS();

		// Get the selected instances (could be empty)
		Vector selectedInstances1 = customizationObj.getSelectedInstancesWithoutHosts();
		if (selectedInstances1 == null)
			selectedInstances1 = new Vector();

		// May be some instances may have been deleted;
		// Therefore our array size will be the current row count (as opposed to original row count)
		ArrayList topChartInstsArray = new ArrayList(cccTopInstsDS.getRowCount());

		// May be some of the instances that were selected may have been deleted, so do not assume
		// that size of selectedInstances2 == size of selectedInstances1
		Vector selectedInstances2 = new Vector();

		String instance;
		for (int i = 0; i < cccTopInstsDS.getRowCount(); i++)
		{
			instance = (String) cccTopInstsDS.getDataAt(i, 0);
			// Row layout: [0] name, [1] to [3] the three numeric columns parsed as Float, [4] the
			// instance link.
			Object[] topChartInstsRow = new Object[5];

			topChartInstsRow[0] = instance;
			topChartInstsRow[1] = new Float((String) cccTopInstsDS.getDataAt(i, 1));
			topChartInstsRow[2] = new Float((String) cccTopInstsDS.getDataAt(i, 2));
			topChartInstsRow[3] = new Float((String) cccTopInstsDS.getDataAt(i, 3));
			topChartInstsRow[4] = getInstanceUrl(pageInfo, instance);

			topChartInstsArray.add(topChartInstsRow);

			// An empty saved selection means every current instance starts checked. Saved names
			// that are no longer in the data are dropped. For example, saved [a, x] with rows [a,
			// b] gives [a].
			if (selectedInstances1.size() == 0 || selectedInstances1.contains(instance))
				selectedInstances2.add(instance);
		}

		bean.initRacTopChartInstsDSOrig(topChartInstsArray);
		bean.setTopChartSelInstsOrig(selectedInstances2);

		// The working copy is what the page edits, and handleSort and onUpdateCustomizeDetails
		// read selections against it, leaving the original intact.
		bean.copyRacTopChartInstsDSOrigToWork();
	}

	/**
	 * Publishes the tile chart customize attributes and then updates the data sources according to
	 * the event. With no event it builds both the movable table and the WoMove table from fresh
	 * data. switchChartOrderMechanism keeps the submitted checks and re-sorts. The move events
	 * reorder one instance in the working movable table.
	 */
	private void setRequestAttrCustomizeTileChart(PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();
		ServletContext     context    = pageInfo.getServletContext();

		ResourceBundle     racrb      = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

		// Get the bean
		ClusterWaitDtlDrill bean       = (ClusterWaitDtlDrill) getBean(pageInfo);

		// Get customization object
		RacCustomization   customizationObj   = RacCustomization.getObject(pageInfo);

		// Get the controller event if any - either "switchChartOrderMechanism", "customizeTileChartMoveUp/Down" or null
		// For instance the value of this controller event would be null when the user first clicks the
		// Customize Details button as opposed to clicking the Move Up/Down icons or the order options
		String event = request.getParameter("event");

		// Get and save cancel URL in customization object
		customizationObj.setCancelUrl(getCustomizeCancelUrl(pageInfo, bean));
		RacCustomization.saveObject(pageInfo, customizationObj);

		// Set request attributes that apply to all customize details tasks

		request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
		request.setAttribute("customizeDetailsBean", bean);


		// Set request attributes that apply to tile chart customization

		request.setAttribute("tileChartCustomizeTip",         racrb.getString("TILE_CHART_CSTMZ_TIP_INSTANCES"));
		request.setAttribute("tileChartOrderByNameText",      racrb.getString("INSTANCE_ID"));

		String strNumOfCharts = request.getParameter("tileChartNumChartsPerRow");
		if (strNumOfCharts == null)
		{
			int intNumChartsPerRow = customizationObj.getNumChartsPerRow();
			strNumOfCharts = Integer.toString(intNumChartsPerRow);
		}
		request.setAttribute("tileChartNumChartsPerRow", strNumOfCharts);

		String orderOption = request.getParameter("tileChartOrderOption");
		if (orderOption == null)
			orderOption = customizationObj.getOrderOption();
		request.setAttribute("tileChartOrderOption", orderOption);

		//// And now the details on populating the data source

		if (event == null)
		{
			// not-controller initiated (possibly first pass when user clicks on Customize Details button):
			// 1. Populate the original data sources from customization object
			// 2. Copy the contents of original data source(s) to working data source(s)

			// Get the mapping of instances and ID's assigned by SVG
			Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(getEMConnection(pageInfo));

			// Update the report
			bean.updateForCustomize(context, request);

			// Get the top N instances data source
			RacCCCTopInstDS cccTopInstsDS = bean.getRacTopNInstsDS();

			// Get the selected instances (could be empty)
			Vector selectedInstances1 = customizationObj.getSelectedInstancesWithoutHosts();
			if (selectedInstances1 == null)
				selectedInstances1 = new Vector();

			// May be some instances may have been deleted;
			// Therefore our array size will be the current row count (as opposed to original row count)
			ArrayList tileChartInstsArray      = new ArrayList(cccTopInstsDS.getRowCount());
			ArrayList tileChartInstsArrayWoMove = new ArrayList(cccTopInstsDS.getRowCount());

			// May be some of the instances that were selected may have been deleted, so do not assume
			// that size of selectedInstances2 == size of selectedInstances1
			Vector selectedInstances2 = new Vector();

			// Icon paths are prefixed with the web context path so they resolve from any page URL.
			String moveUpIcon   = request.getContextPath() + "/" + "sdk/images/moveup_enabled.gif";
			String moveDownIcon = request.getContextPath() + "/" + "sdk/images/movedown_enabled.gif";

			String instance;
			for (int i = 0; i < cccTopInstsDS.getRowCount(); i++)
			{
				instance = (String) cccTopInstsDS.getDataAt(i, 0);
				// Movable-table row layout: [0] name, [1] and [2] the move-up and move-down icons,
				// [3] to [5] values, [6] the instance link, [7] and [8] the move URLs, [9] the SVG
				// id.
				Object[] tileChartInstsRow = new Object[10];

				tileChartInstsRow[0] = instance;           // name
				tileChartInstsRow[6] = getInstanceUrl(pageInfo, instance);  // URL for link
				tileChartInstsRow[9]  = RacChartDataSource.getIDForInstance(instance, instancesWithIDs);

				tileChartInstsRow[3] = new Float((String) cccTopInstsDS.getDataAt(i, 1));
				tileChartInstsRow[4] = new Float((String) cccTopInstsDS.getDataAt(i, 2));
				tileChartInstsRow[5] = new Float((String) cccTopInstsDS.getDataAt(i, 3));

				// data for the customize move up/down dropdown list
				tileChartInstsRow[1] = moveUpIcon;
				tileChartInstsRow[2] = moveDownIcon;

				// MOVE UP
				Hashtable params = new Hashtable();
				params.put("drillDown", "customizeDetails" );
				params.put("value", instance);
				params.put("tileChartNumChartsPerRow", strNumOfCharts);
				params.put("tileChartOrderOption", RacCustomization.ORDER_USING_TABLE);
				putCommonControllerParams(pageInfo, bean, params);
				params.put("event", "customizeTileChartMoveUp");
				String moveUpUrl = URLUtil.getURL(getControllerPath(pageInfo), params);
				tileChartInstsRow[7] = moveUpUrl;

				// MOVE DOWN
				params.put("event", "customizeTileChartMoveDown");
				String moveDownUrl = URLUtil.getURL(getControllerPath(pageInfo), params);
				tileChartInstsRow[8] = moveDownUrl;

				tileChartInstsArray.add(tileChartInstsRow);

				Object[] tileChartInstsRowWoMove = new Object[6];
				tileChartInstsRowWoMove[0] = instance;

				tileChartInstsRowWoMove[4] = getInstanceUrl(pageInfo, instance);
				tileChartInstsRowWoMove[5]  = RacChartDataSource.getIDForInstance(instance, instancesWithIDs);

				tileChartInstsRowWoMove[1] = new Float((String) cccTopInstsDS.getDataAt(i, 1));
				tileChartInstsRowWoMove[2] = new Float((String) cccTopInstsDS.getDataAt(i, 2));
				tileChartInstsRowWoMove[3] = new Float((String) cccTopInstsDS.getDataAt(i, 3));

				tileChartInstsArrayWoMove.add(tileChartInstsRowWoMove);

				// Same selection rule as the top chart: an empty saved list checks every instance,
				// and names that have disappeared are dropped.
				if (selectedInstances1.size() == 0 || selectedInstances1.contains(instance))
					selectedInstances2.add(instance);
			}

			bean.initRacTileChartInstsDSOrig(tileChartInstsArray);
			bean.setTileChartSelInstsOrig(selectedInstances2);

			// copy original to working
			bean.copyRacTileChartInstsDSOrigToWork();


			bean.initRacTileChartInstsDSOrigWoMove(tileChartInstsArrayWoMove);
			bean.setTileChartSelInstsOrigWoMove(selectedInstances2);
			bean.copyRacTileChartInstsDSOrigToWorkWoMove();
			// Only the working WoMove table is sorted. The movable table keeps the row order of
			// the top-N source.
			sortUsingOrderOption(orderOption, bean.getRacTileChartInstsDSWorkWoMove());
		}
		else if (event.equals("switchChartOrderMechanism"))
		{
			// user has changed the ordering option:

			// We need to make sure the selected instances in the tile chart are re-selected in the table

			// 1. Populate the selected names Vector from the submission
			Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
			// 2. Set them in bean
			bean.setTileChartSelInstsWork(selectedTargets);
			bean.setTileChartSelInstsWorkWoMove(selectedTargets);

			// 3. Now sort according to ordering option
			sortUsingOrderOption(orderOption, bean.getRacTileChartInstsDSWorkWoMove());
		}
		else if (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown"))
		{
			String target = request.getParameter("value");
			// A missing or empty value leaves the table unchanged.
			if (target != null && !target.equals(""))
			{
				// Get the instance name to move from the parameters
				// Note that the instance name is equivalent to the target name here
				RacTileChartInstsDS racTileChartInstsDS = bean.getRacTileChartInstsDSWork();
				racTileChartInstsDS.reorder(target, event);
			}
		}
	}

	/**
	 * Stores the submitted checks in the working selections before the parent sort runs, so the
	 * page shown after sorting keeps what the user checked.
	 */
	protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
	{
		ClusterWaitDtlDrill bean = (ClusterWaitDtlDrill) getBean(pageInfo);
		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
		String chartType = customizationObj.getChartType();

		// Store the selections submitted with the page in the bean before sorting

		if (chartType.equals(RacCustomization.TOP_CHART))
		{
			Vector selectedTargets = getSelectedTopChartTargets(pageInfo);
			bean.setTopChartSelInstsWork(selectedTargets);
		}
		else // TILE_CHART
		{
			Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
			bean.setTileChartSelInstsWork(selectedTargets);
			bean.setTileChartSelInstsWorkWoMove(selectedTargets);
		}

		// populate the contents of the bean into the page
		return super.handleSort(pageInfo);
	}

	/**
	 * Acts only on a RacTileChartInstsDSWoMove source: average sorts column 2, maximum column 3,
	 * and name column 5. Any other option, including ORDER_USING_TABLE, and any other source type
	 * leave the order unchanged.
	 */
	private void sortUsingOrderOption(String orderOption, RacBaseDataSource ds)
	{
		if (ds instanceof RacTileChartInstsDSWoMove)
		{
			if (orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
				ds.sort(2, false);
			else if (orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
				ds.sort(3, false);
			else if (orderOption.equals(RacCustomization.ORDER_BY_NAME))
				ds.sort(5, true);
		}
	}

	/**
	 * Casts the bean the same way getBeanClass picks it, then forwards to this controller with
	 * drillDown set to customizeDetails and the common parameters, so the next request shows the
	 * customize page.
	 */
	private String onCustomizeCharts(PageInfo pageInfo)
	{
		DBMonitoringObject bean  = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		String choice  = request.getParameter("refreshChoice");
		// Get the bean
		if("HIST_CUST".equals(choice))
			bean  = (RacHistCCCDrillBean)getBean(pageInfo);
		else
			bean  = (ClusterWaitDtlDrill) getBean(pageInfo);

		Hashtable params = new Hashtable();

		params.put("drillDown", "customizeDetails");
		putCommonControllerParams(pageInfo, bean, params);

		String url = URLUtil.getURL(getControllerPath(pageInfo), params);
		setPageForward(pageInfo, new PageForward(url, true));

		return null;
	}

	/**
	 * Validates and saves the customize form. The working selection is stored on the bean before
	 * validation, so an error page redisplays the user's checks. Each error publishes a message
	 * and returns the default page without saving. On success the customization is saved and
	 * control passes to the cancel handler to return to the drill-down.
	 */
	private String onUpdateCustomizeDetails(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ClusterWaitDtlDrill bean = (ClusterWaitDtlDrill) getBean(pageInfo);
		RacCustomization   customizationObj   = RacCustomization.getObject(pageInfo);

		String chartType = customizationObj.getChartType();

		if (chartType.equals(RacCustomization.TOP_CHART))
		{
			// 1. Populate the selected names Vector from the submission
			Vector selectedTargets = getSelectedTopChartTargets(pageInfo);

			// 2. Set them in bean
			bean.setTopChartSelInstsWork(selectedTargets);

			String selectionOption = request.getParameter("topChartSelectionOption");
			// A missing or blank option is handled as automatic selection.
			if (selectionOption == null || selectionOption.trim().equals(""))
				selectionOption = RacCustomization.SELECTION_AUTOMATIC;

			if (selectionOption.equals(RacCustomization.SELECTION_AUTOMATIC))
			{
				// A missing count uses DEFAULT_NUM and a non-numeric one becomes 0, which fails
				// the check below. For example, abc gives 0 and an error, while 3 is stored.
				String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
				if (strNumItemsInChart == null)
					strNumItemsInChart = String.valueOf(RacConstants.DEFAULT_NUM);
				int intNumItemsInChart;
				try
				{
					intNumItemsInChart = Integer.parseInt(strNumItemsInChart.trim());
				}
				catch (Exception e)
				{
					intNumItemsInChart = 0;
				}
				if (intNumItemsInChart < 1)
				{
					ResourceBundle sdkrb  = null;
					ResourceBundle racrb  = null;
					ResourceBundle loadrb = null;
					String msgType;
					String msgTitle;
					String msgText;
					Hashtable errors;
					sdkrb  = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
					racrb  = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
					loadrb = NLSUtil.getBundle(LoadMsg.class.getName(), request);

					msgType = "error";
					msgTitle =  sdkrb.getString("ERROR");
					msgText = loadrb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO");
					errors = setMessage(request, msgType, msgTitle, msgText);
					request.setAttribute("showWarning", "true");
					request.setAttribute("msgBox", errors);

					return getDefaultPage(pageInfo);
				}

				customizationObj.setNumItemsInChart(intNumItemsInChart);
			}
			else // SELECTION_MANUAL
			{
				// Manual selection needs between 1 and 8 checked instances. For example, nine
				// checks give the maximum-instances error formatted with 8.
				if (selectedTargets.size() == 0)
				{
					ResourceBundle sdkrb  = null;
					ResourceBundle racrb  = null;
					String msgType;
					String msgTitle;
					String msgText;
					Hashtable errors;

					sdkrb  = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
					racrb  = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

					msgType = "error";
					msgTitle =  sdkrb.getString("ERROR");
					msgText = racrb.getString("TOP_CHART_NO_INSTANCES");
					errors = setMessage(request, msgType, msgTitle, msgText);
					request.setAttribute("showWarning", "true");
					request.setAttribute("msgBox", errors);

					return getDefaultPage(pageInfo);
				}

				// Now check for no. of actually selected targets
				if (selectedTargets.size() > 8)
				{
					ResourceBundle sdkrb  = null;
					ResourceBundle racrb  = null;
					String msgType;
					String msgTitle;
					String msgText;
					Hashtable errors;

					sdkrb  = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
					racrb  = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

					msgType = "error";
					msgTitle =  sdkrb.getString("ERROR");
					msgText = MessageFormat.format(racrb.getString("TOP_CHART_MAX_INSTANCES"), new Integer(8));
					errors = setMessage(request, msgType, msgTitle, msgText);
					request.setAttribute("showWarning", "true");
					request.setAttribute("msgBox", errors);

					return getDefaultPage(pageInfo);
				}
				customizationObj.setSelectedItems(selectedTargets);
			}

			// The selection option is stored only after its own checks pass, so an invalid
			// submission leaves the saved option unchanged.
			customizationObj.setSelectionOption(selectionOption);
		}
		else // TILE_CHART
		{
			// 1. Populate the selected names Vector from the submission
			Vector selectedTargets = getSelectedTileChartTargets(pageInfo);

			// 2. Set them in bean
			bean.setTileChartSelInstsWork(selectedTargets);
			bean.setTileChartSelInstsWorkWoMove(selectedTargets);

			// At least one instance is required in every mode. The 16-tile limit applies only when
			// SVG is used.
			if (selectedTargets == null || selectedTargets.size() == 0)
			{
				ResourceBundle sdkrb  = null;
				ResourceBundle racrb  = null;
				String msgType;
				String msgTitle;
				String msgText;
				Hashtable errors;

				sdkrb  = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				racrb  = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				msgType = "error";
				msgTitle =  sdkrb.getString("ERROR");
				msgText = racrb.getString("TILE_CHART_NO_INSTANCES");
				errors = setMessage(request, msgType, msgTitle, msgText);
				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}

			// with SVG at most 16 charts can be selected
			if (usingSVG(pageInfo) && selectedTargets.size() > 16)
			{
				ResourceBundle sdkrb     = null;
				ResourceBundle racrb = null;
				String msgType;
				String msgTitle;
				String msgText;
				Hashtable errors;

				sdkrb  = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				racrb  = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				msgType = "error";
				msgTitle =  sdkrb.getString("ERROR");
				msgText = MessageFormat.format(racrb.getString("TILE_CHART_MAX_INSTANCES"), new Integer(16));
				errors = setMessage(request, msgType, msgTitle, msgText);
				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}

			// here set the rest
			String strNumChartsPerRow = request.getParameter("tileChartNumChartsPerRow");
			if (strNumChartsPerRow == null)
				strNumChartsPerRow = String.valueOf(4);
			int intNumChartsPerRow;
			try
			{
				intNumChartsPerRow = Integer.parseInt(strNumChartsPerRow.trim());
			}
			catch (Exception e)
			{
				intNumChartsPerRow = 0;
			}
			if (intNumChartsPerRow < 1)
			{
				ResourceBundle sdkrb  = null;
				ResourceBundle racrb  = null;
				String msgType;
				String msgTitle;
				String msgText;
				Hashtable errors;

				sdkrb  = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				racrb  = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				msgType = "error";
				msgTitle =  sdkrb.getString("ERROR");
				// if SVG chaerts/row invalid value error msg changes.
				if(usingSVG(pageInfo))
					msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
				else
					msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITHOUT_SVG");
				errors = setMessage(request, msgType, msgTitle, msgText);
				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}
			// if SVG the charts/row should be <=4 currently.
			if(usingSVG(pageInfo) && intNumChartsPerRow > 4)
			{
				ResourceBundle sdkrb  = null;
				ResourceBundle racrb  = null;
				String msgType;
				String msgTitle;
				String msgText;
				Hashtable errors;

				sdkrb  = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				racrb  = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				msgType = "error";
				msgTitle =  sdkrb.getString("ERROR");
				msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
				errors = setMessage(request, msgType, msgTitle, msgText);
				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}
			customizationObj.setNumChartsPerRow(intNumChartsPerRow);
			customizationObj.setSelectedItems(selectedTargets);

			String orderOption = request.getParameter("tileChartOrderOption");
			// A missing or blank order option is saved as ORDER_BY_AVG_VALUE.
			if (orderOption == null || orderOption.trim().equals(""))
				orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
			customizationObj.setOrderOption(orderOption);
		}

		RacCustomization.saveObject(pageInfo, customizationObj);

		return onCancelCustomizeDetails(pageInfo);
	}

	/**
	 * Reads the cancel URL saved by the customize setup, clears it, saves the customization and
	 * forwards to that URL. Both a successful update and a cancel end here.
	 */
	private String onCancelCustomizeDetails(PageInfo pageInfo)
	{
		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

		String url = customizationObj.getCancelUrl();
		customizationObj.setCancelUrl(null);
		RacCustomization.saveObject(pageInfo, customizationObj);

		// Go back to the saved cancel URL
		setPageForward(pageInfo, new PageForward(url, true));

		return null;
	}

	/**
	 * Points back to a fresh doLoad of the wait drill-down with the same target and optional
	 * parameters, so leaving the customize page restores the previous view.
	 */
	private String getCustomizeCancelUrl(PageInfo pageInfo, DBMonitoringObject bean)
	{
		Hashtable params = new Hashtable();

		params.put("drillDown", "wait");
		params.put("event", "doLoad");
		putCommonControllerParams(pageInfo, bean, params);

		return URLUtil.getURL(getControllerPath(pageInfo), params);
	}

	/**
	 * Copies wait, waitEvent, refreshChoice and instNum only when the request has them, since
	 * Hashtable rejects null values. Target name and type always come from the bean.
	 */
	private void putCommonControllerParams(PageInfo pageInfo, DBMonitoringObject bean, Hashtable params)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();

		params.put("target",  bean.getTargetName());
		params.put("type",    bean.getTargetType());
		params.put("waitClass", "Cluster");

		String waitAttr   = request.getParameter("wait");
		if (waitAttr != null)
			params.put("wait", waitAttr);

		String waitEvent  = request.getParameter("waitEvent");
		if (waitEvent != null)
			params.put("waitEvent", waitEvent);

		String refreshChoice   = request.getParameter("refreshChoice");
		if (refreshChoice != null)
			params.put("refreshChoice", refreshChoice);

		String instNum   = request.getParameter("instNum");
		if (instNum != null)
			params.put("instNum", instNum);


	}

	private String getControllerPath(PageInfo pageInfo)
	{
		return EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/rac/racClusterDrillDown";
	}

	/**
	 * Returns the names in column 0 of the working top chart source for each checked row index. A
	 * missing or non-numeric length gives an empty Vector.
	 */
	private Vector getSelectedTopChartTargets(PageInfo pageInfo)
	{
		HttpServletRequest request                   = pageInfo.getServletRequest();
		ClusterWaitDtlDrill       bean                      = (ClusterWaitDtlDrill) getBean(pageInfo);
		RacTopChartInstsDS      racTopChartInstsDS        = bean.getRacTopChartInstsDSWork();
		Vector                  selectedTargets           = new Vector();
		int                     length;

		try
		{
			length = Integer.parseInt(request.getParameter("racTopChartInstsDSWork:length"));
		}
		catch (Exception e)
		{
			length = 0;
		}

		for (int i = 0; i < length; i++)
		{
			String strRowNum = request.getParameter("racTopChartInstsDSWork:selected:" + i);
			if (strRowNum != null)
				selectedTargets.add((String) racTopChartInstsDS.getDataAt(i, 0));
		}

		return selectedTargets;
	}

	/**
	 * Uses the racTileChartInstsDSWork table when its length parameter is present. Otherwise it
	 * reads the WoMove table's parameters and data source. For example, a submission of
	 * racTileChartInstsDSWorkWoMove:length=3 with row 1 checked returns the name in row 1 of the
	 * working WoMove source.
	 */
	private Vector getSelectedTileChartTargets(PageInfo pageInfo)
	{
		HttpServletRequest request                = pageInfo.getServletRequest();
		ClusterWaitDtlDrill       bean                   = (ClusterWaitDtlDrill) getBean(pageInfo);
		RacBaseDataSource        racTileChartInstsDS    = bean.getRacTileChartInstsDSWork();
		Vector                  selectedTargets        = new Vector();
		int                     length;
		int                     nameColumn             = 0;
		String                  tableName              = "racTileChartInstsDSWork";
		String                  tableLength            = request.getParameter(tableName + ":length");
		if (tableLength == null || tableLength.trim().equals(""))
		{
			tableName   = "racTileChartInstsDSWorkWoMove";
			tableLength = request.getParameter(tableName + ":length");
			racTileChartInstsDS             = bean.getRacTileChartInstsDSWorkWoMove();
			nameColumn = 0;
		}

		try
		{
			length = Integer.parseInt(tableLength);
		}
		catch (Exception e)
		{
			length = 0;
		}

		for (int i = 0; i < length; i++)
		{
			String strRowNum = request.getParameter(tableName + ":selected:" + i);
			if (strRowNum != null)
				selectedTargets.add((String) racTileChartInstsDS.getDataAt(i, nameColumn));
		}

		return selectedTargets;
	}

	/**
	 * Stores the bean in the session under flexKey and publishes the query suffix for the flex
	 * chart. It then sets the bean's instance names, either the top N by the current sort
	 * (automatic) or the saved list (manual), and reloads the bean for them.
	 */
	private void setRequestAttrTopChart(PageInfo pageInfo)
	{
		HttpServletRequest request    = pageInfo.getServletRequest();
		ServletContext     context    = pageInfo.getServletContext();

		ClusterWaitDtlDrill bean       = (ClusterWaitDtlDrill) getBean(pageInfo);
		RacCustomization   customizationObj   = RacCustomization.getObject(pageInfo);
		HttpSession sess = request.getSession(true);
		String flexKey;
		String refParam;
		String choice  = request.getParameter("refreshChoice");
		flexKey = "racClusterDrillBean@@"+bean.getTargetName();
		refParam = "&refreshChoice="+choice+"&waitEvent="+request.getParameter("waitEvent");
		if("HIST_CUST".equals(choice))
		{
			flexKey = "racClusterHistDrillBean@@"+bean.getTargetName();
		}
		sess.setAttribute(flexKey, bean);
		request.setAttribute("flexKey", flexKey);
		request.setAttribute("flexRacClusterDrillBean", refParam);
		if (customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
		{
			int instNum = customizationObj.getNumItemsInChart();

			RacCCCTopInstDS cccTopInstsDS = bean.getRacTopNInstsDS();
			boolean sortedOnUserPref = false;
			// The status array must have at least five entries, because the loop reads indexes 0
			// to 4 without checking its length.
			int[] statusArray = cccTopInstsDS.myGetSortingStatus();
			for (int i = 0; i < 5; i++)
			{
				// a status other than 0 or 1 means the user has sorted the table; keep that order.
				// otherwise sort on the avg column
				if (statusArray[i] != 0 && statusArray[i] != 1)
				{
					sortedOnUserPref = true;
					break;
				}
			}
			if (!sortedOnUserPref)
				cccTopInstsDS.sort(2, false); // avg
			ArrayList selInstsNames = new ArrayList();

			// Shows the smaller of the saved count and the row count. For example, a count of 4
			// with 6 rows shows 4, and with 3 rows shows 3.
			int numInstancesToDisplay = cccTopInstsDS.getRowCount();
			if (instNum < cccTopInstsDS.getRowCount())
				numInstancesToDisplay = instNum;
			String instance;
			for (int i = 0; i < numInstancesToDisplay; i++)
			{
				instance = (String)cccTopInstsDS.getDataAt(i, 0);
				selInstsNames.add(instance);
			}
			bean.setSelInstNames(selInstsNames);
			customizationObj.setSelectedItems(new Vector(selInstsNames));
			// Runs after setSelInstNames so that the reload covers exactly the chosen instances.
			bean.updateForCustomize(context, request);
		}
		else
		{
			Vector selectedInstances = customizationObj.getSelectedInstancesWithoutHosts();

			// With no saved list the bean's current selection is kept and no reload happens.
			if (selectedInstances != null)
			{
				ArrayList selInstsNames = new ArrayList();
				for (int i = 0; i < selectedInstances.size(); i++)
				{
					selInstsNames.add(selectedInstances.get(i));
				}
				bean.setSelInstNames(selInstsNames);
				bean.updateForCustomize(context, request);
			}
		}
	}

	/**
	 * Shared by the static chart callbacks and the instance methods to log errors under the db.rac
	 * category.
	 */
	private static Category s_log = Category.getInstance("db.rac");
	/**
	 * Wait event from the current request's waitEvent parameter. It is empty until
	 * setRequestAttributes sets it.
	 */
	private String           m_waitEvent = "";
}

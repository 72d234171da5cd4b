/*
 * Builds the clickable legend for a RAC consumer activity chart, giving each curve's legend item a
 * drilldown URL picked by the aggregation choice: wait class, instance or service. getLegendLinks
 * reads the target, the context path and the request parameters through the parent activity bean,
 * then calls the static URL builders, which other pages can also call directly.
 * getWaitClassLegends briefly forces wait-class aggregation on the shared parent bean and sets a
 * flag so getLegendLinks ignores the request's aggregationChoice, then restores both. The color
 * tables and the static-legend flag follow the same parent-bean aggregation choice.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.wait.ClusterWaitEventChart;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.bean.wait.RacHistActWaitEventChart;

public class RacConsumerWaitEventChart extends ClusterWaitEventChart
{



	/**
	 * The cast means chartBean must be a RacConsumerActivityChart, or construction throws
	 * ClassCastException; the typed reference is kept so getLegendLinks can reach the target and
	 * the parent bean.
	 */
	public RacConsumerWaitEventChart(WaitDetailsAreaChartJspBean chartBean)
	{
		super(chartBean);
		m_activityChart = (RacConsumerActivityChart) chartBean;
	}

	/**
	 * Returns one image-map item per chart curve, each with empty text and only a drilldown URL,
	 * so the legend order matches the curve order.
	 */
	public EmChartImageMapDataSource getLegendLinks()
	{
		String targetName = m_activityChart.getTargetName();
		String targetType = m_activityChart.getTargetType();
		RacConsumerActivity parentBean = (RacConsumerActivity) m_activityChart.getParentBean();
		PageInfo pageInfo = parentBean.getPageInfo();
		String contextPath = parentBean.getContextPath();

		HttpServletRequest request = pageInfo.getServletRequest();

		// choice of view
		String aggregationChoice = request.getParameter("aggregationChoice");
		// if no user selection, find the page default choice
		if (aggregationChoice == null || aggregationChoice.length() == 0 || m_waitClassLegendsOnly)
		{
			// While m_waitClassLegendsOnly is set, the request value is overridden by the parent
			// bean's choice, which getWaitClassLegends has just forced to wait aggregation.
			aggregationChoice = parentBean.getAggregationChoice();
		}
		m_activityChart._updateOverviewAreaChart10i(pageInfo.getServletContext(),request);

		String refreshChoice = null;
		// getParameter yields null when no "service" parameter is sent, which makes the wait-class
		// URL builder leave the service out.
		String serviceName = "";
		if (pageInfo != null)
		{
			refreshChoice = pageInfo.getServletRequest().getParameter("refreshChoice");
			serviceName = pageInfo.getServletRequest().getParameter("service");
		
		}
		
		boolean historicalMode = false;
		// Here historical mode comes from the runtime subclass; the public static overload instead
		// infers it from refreshChoice being "HIST_CUST".
		if (this instanceof RacHistActWaitEventChart){
			historicalMode = true;			
		}
	
		if(!historicalMode){
			m_activityChart._updateOverviewAreaChart10i(pageInfo.getServletContext(),request);
		}
		// The item at index i takes the legend of curve i, so the array stays aligned with
		// getCurveLegend.
		EmChartImageMapItem[] array = new EmChartImageMapItem[getCurveCount()];
		for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
		{
			String url;
			// aggregationChoice must be non-null at this point; values matching none of the three
			// constants fall through to the wait-class drilldown.
			if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
			{

				url = getWaitClassDrilldownURL(targetName, targetType, getCurveLegend(curveIndex), contextPath,
						serviceName, historicalMode);
			}
			else if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
			{
				url = getInstanceDrilldownURL(pageInfo, targetName, getCurveLegend(curveIndex), contextPath,
						refreshChoice);
			}
			else if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
			{

				url = getServiceDrilldownURL(targetName, targetType, getCurveLegend(curveIndex), contextPath,
						refreshChoice);

			}
			else
			// not valid option default to wait class aggregation
			{
				url = getWaitClassDrilldownURL(targetName, targetType, getCurveLegend(curveIndex), contextPath,
						serviceName, historicalMode);
			}

			array[curveIndex] = new EmChartImageMapItem("", url);
		}
		EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
		imageMap.setLegendItems(array);
		return imageMap;
	}

	/**
	 * Entry point for callers that hold only the request: service comes from the "service"
	 * parameter, and historical mode is on only when refreshChoice is exactly "HIST_CUST" (a
	 * missing parameter means online).
	 */
	public static String getWaitClassDrilldownURL(String targetName, String targetType, String waitClass,
			String contextPath, HttpServletRequest req)
	{
		// pick up the service name
		String service = req.getParameter("service");
		boolean historical = false; 
		// pick up historical mode
		String refChoice = req.getParameter("refreshChoice");
		if("HIST_CUST".equals(refChoice))
		{
			 historical = true; 
			
		}
		
		return getWaitClassDrilldownURL(targetName, targetType, waitClass, contextPath, service,
				historical);
	}
	
	
	/**
	 * Both modes link to console/rac/racTopActivityDrill with drillDown=wait and event=doLoad.
	 * Historical mode adds refreshChoice=HIST_CUST and never passes the service, while online mode
	 * adds the service only when it is non-null. Hashtable rejects null values, so targetName,
	 * targetType and waitClass must be non-null.
	 */
	private static  String getWaitClassDrilldownURL(String targetName, String targetType,
			String waitClass, String contextPath, String serviceName, boolean historicalMode)
	{
		String url ;
		// for history mode
		if(historicalMode)
		{
			Hashtable params = new Hashtable();
			params.put("target", targetName);
			params.put("type", targetType);
			params.put("event", "doLoad");
			params.put("refreshChoice", "HIST_CUST");
			params.put("drillDown", "wait");
			params.put("wait",waitClass);
			url = URLUtil.getURL(contextPath+"/"+"console/rac/racTopActivityDrill",params);
			
		}
		//for online mode
		else
		{	
			Hashtable params = new Hashtable();
			params.put("target", targetName);
			params.put("type", targetType);
			params.put("wait", waitClass);
			params.put("drillDown","wait");
			params.put("event", "doLoad");

			
			// pass the service along when one is given
			if (serviceName != null)
			{
				params.put("service", serviceName);
			}
			
			url = URLUtil.getURL(contextPath + "/"+"console/rac/racTopActivityDrill", params);
			
		}
	    return url;
	}


	/**
	 * Convenience overload that unpacks the servlet context and request from pageInfo.
	 */
	public static String getInstanceDrilldownURL(
			oracle.sysman.emSDK.svlt.PageInfo pageInfo, String racTarget,
			String instance, String contextPath, String refreshChoice)
	{
		return getInstanceDrilldownURL(pageInfo.getServletContext(), pageInfo
				.getServletRequest(), racTarget, instance, contextPath,
				refreshChoice);

	}

	public static String getInstanceDrilldownURL(
			ServletContext context,
			javax.servlet.http.HttpServletRequest request, String racTarget,
			String instance, String contextPath, String refreshChoice)
	{
		// The instance target is looked up by a composite key, e.g. racTarget "db1" and instance
		// "inst2" give "db1_[INST]inst2".
		String instanceTarget = RacTargetUtil.getRacInstTargetName(context,
				request, racTarget + "_[INST]" + instance, "oracle_database");
		// A null, empty or "15" refreshChoice becomes "RT_15"; any other value is passed through
		// unchanged.
		if (refreshChoice == null || refreshChoice.length() == 0
				|| refreshChoice.equals("15"))
		{
			refreshChoice = "RT_15";
		}
		HashMap props = new HashMap();
		props.put("refreshChoice", refreshChoice);
		// Links to the Overview wait-details page of the instance target, then appends
		// refreshChoice as a query parameter.
		String url = LinkingUtil.getWaitDetailsURL(contextPath, instanceTarget,
				"oracle_database", "Overview");
		return url = URLUtil.appendQueryParams(url, props);
	}

	public static String getServiceDrilldownURL(String targetName,
			String targetType, String service, String contextPath,String refreshChoice)
	{
		// A missing refreshChoice defaults to "15" here, not the "RT_15" the instance drilldown
		// uses; the clicked legend value goes in as the service and the remaining arguments are
		// fixed literals.
		if(refreshChoice == null || refreshChoice.length() == 0)
		{
			refreshChoice = "15";
		}
		return RacLinkingUtil.getConsumerDetailsActivityURL(
				4, contextPath,
				"doLoad", targetName, targetType,
				"2", refreshChoice, service, "",
				"", "");
	}

	/**
	 * With wait aggregation the superclass wait-class colors are returned and cached in
	 * m_WaitLegends; instance or service aggregation uses the top-activity palette so the colors
	 * match those curves.
	 */
	public ArrayList getWaitColorsTable()
	{
		// get the aggregation choice
		String aggregationChoice = ((RacConsumerActivity) m_chartBean
				.getParentBean()).getAggregationChoice();
		// if the aggregation is by wait classes, return the normal wait
		// classes
		if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
		{
			m_WaitLegends = super.getWaitColorsTable();
			return m_WaitLegends;
		}
		else
		{
			return PerfColorUtil
					.getTopActivityColors();
		}

	}

	/**
	 * Always returns the wait-class colors, whatever the current aggregation.
	 */
	public ArrayList getWaitClassColors()
	{
		return super.getWaitColorsTable();
	}

	public EmChartImageMapDataSource getWaitClassLegends()
	{
		// change the aggregation choice
		String currAggChoice = ((RacConsumerActivity) m_chartBean
				.getParentBean()).getAggregationChoice();
		((RacConsumerActivity) m_chartBean.getParentBean())
				.setAggregationChoice(RacCustomization.AGGREGATION_BY_WAITS);

		// There is no finally block, so an exception from getLegendLinks leaves this flag set and
		// the parent bean on wait aggregation.
		m_waitClassLegendsOnly = true;
		EmChartImageMapDataSource legends = getLegendLinks();
		m_waitClassLegendsOnly = false;
		// reset the aggregation choice
		((RacConsumerActivity) m_chartBean.getParentBean())
				.setAggregationChoice(currAggChoice);
		return legends;
	}

	// returns true to show the static wait class legend
	// when the aggregation choice is for wait classes
	public String getShowWCLegend()
	{
		// Returns the strings "true" or "false" for page binding, not a boolean.
		String aggregationChoice = ((RacConsumerActivity) m_chartBean
				.getParentBean()).getAggregationChoice();
		if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
		{
			return "true";
		}
		else
		{
			return "false";
		}
	}

	/**
	 * Last wait-class color table, written only by getWaitColorsTable when aggregating by wait
	 * class.
	 */
	private ArrayList m_WaitLegends = null;

	/**
	 * True only while getWaitClassLegends is building its legend.
	 */
	private boolean m_waitClassLegendsOnly = false;

	/**
	 * The same object as the chartBean passed to the constructor, held with its concrete type.
	 */
	private RacConsumerActivityChart m_activityChart = null;
}

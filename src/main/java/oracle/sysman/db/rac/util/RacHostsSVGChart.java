/*
 * Builds cluster host and instance performance charts and supplies their legends, drill-down links
 * and a red reference line. getChart gets a chart object from RacChartDataSource according to
 * m_hostChartType and sets its type and Y-axis title. It returns that object rather than
 * configuring itself. "pgScanRate" and "cpuLoad" come from the instance chart map, "ROLLUP" from
 * the rollup map, and any other value is fetched by metric. The legend, URL and max-level methods
 * then branch on the stored chart type and read curve names and times kept by RacGenericChart.
 */
package oracle.sysman.db.rac.util;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.RacDB;

public class RacHostsSVGChart extends RacGenericChart {
	/**
	 * Handed to the data source in getChart and read for hyper-threading and version in
	 * getMaxLevelLabel. It is null when the two shorter constructors are used.
	 */
	private RacDB m_racDBBean;

	public RacHostsSVGChart(RacChartDataSource ds, String hostChartType) {
		this.m_chartDS = ds;
		this.m_hostChartType = hostChartType;
	}

	public RacHostsSVGChart(RacChartDataSource ds, String hostChartType,
			RacDB racDB) {
		this.m_chartDS = ds;
		this.m_hostChartType = hostChartType;
		this.m_racDBBean = racDB;
	}

	public RacHostsSVGChart(RacChartDataSource ds) {
		this.m_chartDS = ds;
	}

	public RacGenericChart getChart(ServletContext context,
			HttpServletRequest request) throws Exception {
		this.m_context = context;
		this.m_request = request;

		ResourceBundle racrb = NLSUtil.getBundle(
				RacCommonMsg.class.getName(), request);

		RacHostsSVGChart chart;
		Hashtable charts;
		// Only these two types get the common chart header.
		if ((this.m_hostChartType.equals("pgScanRate"))
				|| (this.m_hostChartType.equals("cpuLoad"))) {
			charts = this.m_chartDS.getInstsSVGChart(context, request,
					this.m_racDBBean);
			chart = (RacHostsSVGChart) charts.get(this.m_hostChartType);
			chart.setChartHeader(racrb.getString("TOP_CHART_HDR"));
		} else {
			if (this.m_hostChartType.equals("ROLLUP")) {
				charts = this.m_chartDS.getRollUpInstsSVGChart(context, request,
						this.m_racDBBean);
				chart = (RacHostsSVGChart) charts.get(this.m_hostChartType);
			} else {
				chart = this.m_chartDS.getHostsSVGChartByMetric(context,
						request, this.m_hostChartType);
			}
		}
		// The type is copied onto the returned chart so that its legend, URL and max-level methods
		// branch the same way.
		chart.setHostChartType(this.m_hostChartType);

		if ("cpuUtil".equals(this.m_hostChartType)){
			chart.setYAxisTitle(racrb.getString("CPU_UTIL_UNIT"));
		}
		else if ("memUsedPct".equals(this.m_hostChartType))
		{
			chart.setYAxisTitle(racrb.getString("MEM_UTIL_UNIT"));
		}
		else if ("totIO".equals(this.m_hostChartType))
		{
			chart.setYAxisTitle(racrb.getString("IO_UTIL_UNIT"));
		}
		

		// For "ROLLUP" and "cpuLoad" this title replaces any set above. It reads runnable
		// processes when the data source has load data and percent otherwise, using the client
		// locale when the data source has none.
		if ((this.m_hostChartType.equals("ROLLUP"))
				|| (this.m_hostChartType.equals("cpuLoad"))) {
			Locale locale = this.m_chartDS.getLocale();
			if (locale == null) {
				locale = NLSUtil.getClientLocale(null);
			}
			ResourceBundle rb = ResourceBundle.getBundle(
					DBMsg.class.getName(), locale);
			chart
					.setYAxisTitle(this.m_chartDS.hasLoad() ? rb
							.getString("RUNNABLE_PROCESSES") : rb
							.getString("PERCENT"));
		}
		return chart;
	}

	/**
	 * Returns "" when there are no curves. "ROLLUP" names are translated through getNLSHosts, and
	 * other names are shown as they are.
	 */
	public String getCurveLegend(int curveIndex) {
		if (this.m_cNames.size() == 0) {
			return "";
		}
		String targetName = (String) this.m_cNames.get(curveIndex);
		if (this.m_hostChartType.equals("ROLLUP")) {
			Locale locale = this.m_chartDS.getLocale();
			if (locale == null) {
				locale = NLSUtil.getClientLocale(this.m_request);
			}
			ResourceBundle racrb = ResourceBundle.getBundle(
					RacCommonMsg.class.getName(), locale);
			return RacTargetUtil.getNLSHosts(racrb, (String) this.m_cNames
					.get(curveIndex));
		}

		return targetName;
	}

	/**
	 * "ROLLUP" links to the cluster's racPerfDetails page with drillDown=host. Other curves link
	 * to the current host summary page of the curve's host. The localized "all others" bucket gets
	 * null, meaning no link.
	 */
	public String getCurveLegendURL(int curveIndex) {
		if (this.m_hostChartType.equals("ROLLUP")) {
			Hashtable params = new Hashtable();
			String target = this.m_chartDS.getRacTargetName();
			String type = this.m_chartDS.getRacTargetType();
			params.put("target", target);
			params.put("type", type);
			params.put("drillDown", "host");
			params.put("event", "doLoad");
			String url = null;
			// Without a request, the "/em" context path is used as a fallback.
			if (this.m_request != null) {
				url = URLUtil.getURL(this.m_request.getContextPath()
						+ "/console/rac/racPerfDetails", params);
			} else {
				url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
			}
			return url;
		}
		String targetName = (String) this.m_cNames.get(curveIndex);
		Locale locale = this.m_chartDS.getLocale();
		if (locale == null) {
			locale = NLSUtil.getClientLocale(this.m_request);
		}
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
				locale);
		String allOthers = rb.getString("ALL_OTHERS");
		if (targetName.equals(allOthers)) {
			return null;
		}
		if ((this.m_chartDS.getRacTargetType() != null)
				&& (this.m_chartDS.getRacTargetType().equals("rac_database"))) {
			// For a RAC database, the bracketed part of the curve name is resolved to a host
			// target when context and request are known. Otherwise the part outside the brackets
			// is used as the host name.
			if ((this.m_context != null) && (this.m_request != null)) {
				targetName = RacTargetUtil.getHostTargetFromInstName(
						this.m_context, this.m_request, this.m_chartDS
								.getRacTargetName(), this.m_chartDS
								.getRacTargetType(), RacTargetUtil
								.getInBracket(targetName));
			} else {
				targetName = RacTargetUtil.getOutBracket(targetName);
			}
		}
		String pageName = "monitoring/hostSummary";
		Hashtable properties = new Hashtable();
		Hashtable events = new Hashtable();
		properties.put("pageType", "current");
		properties.put("target", targetName);
		properties.put("type", "host");

		String url = null;
		if (this.m_request != null) {
			url = PageUtil.getDestination(this.m_request.getContextPath()
					+ "/console/" + pageName, properties, events);
		} else {
			url = PageUtil.getDestination("/em/console/" + pageName, properties,
					events);
		}
		return url;
	}

	/**
	 * Chart points link to the same page as their legend entry.
	 */
	public String getCurveURL(int curveIndex) {
		return getCurveLegendURL(curveIndex);
	}

	public void setHostChartType(String hostChartType) {
		this.m_hostChartType = hostChartType;
	}

	/**
	 * Y labels always show two decimals, so 3.14159 is shown as "3.14".
	 */
	public Format getYAxisLabelFormat() {
		return new DecimalFormat("0.00");
	}

	/**
	 * A value set on the base chart wins. For "ROLLUP" with load data, the line sits at the
	 * integer average of maxCpu over active instances, so 16 / 3 gives 5. It stays at 1 when there
	 * are no active instances. All other cases give null, meaning no line.
	 */
	public Object getMaxLevelValue() {
		if (super.getMaxLevelValue() != null) {
			return super.getMaxLevelValue();
		}
		if (this.m_hostChartType.equals("ROLLUP")) {
			if (this.m_chartDS.hasLoad()) {
				int averageCpu = 1;
				if ((this.m_chartDS != null)
						&& (this.m_chartDS.getActiveInsts() != 0)) {
					averageCpu = this.m_chartDS.getMaxCpu()
							/ this.m_chartDS.getActiveInsts();
				}
				return new Integer(averageCpu);
			}
		}
		return null;
	}
	
	/**
	 * Every point of the max-level line has the same Y value, which draws a flat line.
	 */
	public Object getMaxLevelPointY(int curveIndex, int pointIndex) {
		return getMaxLevelValue();
	}

	/**
	 * Applies only to "ROLLUP" with load data. Hyper-threaded instances at version 11 or higher
	 * get an empty label. Older hyper-threaded ones get the cores label with the value appended,
	 * such as "... ( 5 )", and the rest get the plain average CPU label. Everything else gets
	 * null.
	 */
	public String getMaxLevelLabel() {
		if (this.m_hostChartType.equals("ROLLUP")) {
			if (this.m_chartDS.hasLoad()) {
				Locale locale = this.m_chartDS.getLocale();
				if (locale == null) {
					locale = NLSUtil.getClientLocale(null);
				}
				ResourceBundle racrb = ResourceBundle.getBundle(
						RacCommonMsg.class.getName(), locale);
				if ((this.m_racDBBean != null)
						&& (this.m_racDBBean.m_hyperThreaded)) {
					if (this.m_racDBBean.getInstanceVersion_gte11()) {
						return "";
					}
					return racrb.getString("AVERAGE_CPU_CORES") + " ( "
							+ getMaxLevelValue() + " )";
				}
				return racrb.getString("AVERAGE_CPU");
			}
		}

		return null;
	}

	public Color getMaxLevelColor() {
		return Color.red;
	}

	public void outputXML(String pointName, StringBuffer buffer) {
		super.outputXML(pointName, buffer);
	}

	/**
	 * Returns 0 for a missing or out-of-range curve or when no times are stored. Otherwise it
	 * returns the size of the time list kept under that curve's name.
	 */
	public int getPointCount(int curveIndex) {
		if ((this.m_cNames == null) || (this.m_cNames.size() == 0)
				|| (this.m_cNames.size() <= curveIndex))
			return 0;
		String name = (String) this.m_cNames.get(curveIndex);
		int count = 0;
		if (this.m_xTimes != null) {
			ArrayList times = (ArrayList) this.m_xTimes.get(name);
			if (times != null)
				count = times.size();
		}
		return count;
	}

	public int getCurveCount() {
		if (this.m_cNames != null) {
			return this.m_cNames.size();
		}
		return 0;
	}

	/**
	 * "cpuLoad" is the default, which the one-argument constructor relies on.
	 */
	private String m_hostChartType = "cpuLoad";
	/**
	 * Set only by getChart on the instance it is called on. The URL methods fall back to fixed
	 * paths while this is null.
	 */
	private ServletContext m_context;
	private HttpServletRequest m_request;
}

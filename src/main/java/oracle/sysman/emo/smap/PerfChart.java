/*
 * Builds, when the object is constructed, the chart data for a database instance's performance
 * summary: an active-sessions bar split into CPU, user I/O and other wait, a host CPU bar split
 * into this instance and the rest of the host, and a SQL response bar. Each chart is a
 * SimpleChartDataSource with a matching image map of tooltip text and links. The constructor reads
 * metric fields from the DBInstance, where a negative value means no data, and sets up empty
 * sources and localized messages when data is missing. Getters then pass these prepared values to
 * the rendering page, together with widths, colors, labels and formatted numbers that are computed
 * on each call from the same instance.
 */
package oracle.sysman.emo.smap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 * Most fields are set once by the constructor, while the width, label and SQL response getters
 * read the instance again on every call.
 */
public class PerfChart
{
	private static final int _VALUE   = 0;
	
	private static final int _MSGID   = 1;
	
	private static final int _COLOR   = 2;
	
	private static final int _URL     = 3;
	
	private DBInstance m_instance           = null;
	
	private ResourceBundle m_rb;
	
	private SimpleChartDataSource m_actSessDS = null;
	
	private EmChartImageMapDataSource m_actSessImageMapDS = null;
	
	private SimpleChartDataSource m_hostCPUDS = null;
	
	private EmChartImageMapDataSource m_hostCPUImageMapDS = null;
	
	private SimpleChartDataSource m_responseDS = null;
	
	private EmChartImageMapDataSource m_responseImageMapDS = null;
	
	private String m_runQueueLink           = "";
	
	private String m_pageOutRateLink        = "";
	
	private String m_activeSessLink         = "";
	
	/**
	 * Upper bound of the active-sessions axis, held as text. It stays "1" when the instance has no
	 * session data.
	 */
	private String m_activeSessMaxValue     = "1";
	
	/**
	 * Upper bound of the response axis, held as text. It stays "1" when the response value is
	 * negative.
	 */
	private String m_responseMaxValue       = "1";
	
	private String m_userIOLink             = "";
	
	// For SqlResponseTime Data
	private String m_latestcollectionpic       = "";
	private String m_baselinepic               = "";
	private String m_latestcollectionwidth     = "";
	private String m_baselinewidth             = "";
	// Active sessions legend text
	private String m_cpuText               = "";
	private String m_ioText                = "";
	private String m_waitText              = "";
	
	/**
	 * Negative codes that m_response holds in place of a value. When the newer response format is
	 * in use, the constructor maps each code to the bundle message key of the same name.
	 */
	public static final int COLLECTION_EMPTY   = -1;
	public static final int WAITING_FOR_COLLECTION   = -2;
	public static final int BASELINE_EMPTY     = -3;
	public static final int BASELINE_UNAVAILABLE = -4;
	public static final int METRIC_DATA_LOADING = -5;
	
	/**
	 * Text shown in place of the response chart. It is set only when the response is negative or
	 * the home tab has timed out.
	 */
	private String m_noResponseDataMessage  = "";
	
	private String m_noDataTimeoutMessage  = "";
	
	public PerfChart(DBInstance inst, PageInfo pageInfo)
	{
		this.m_instance = inst;
		
		
		// Every label and tooltip below comes from this bundle in the instance's locale.
		// ResourceBundle.getString throws MissingResourceException for an absent key.
		this.m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), inst.getLocale());

		
		// Build Active Sessions Bar chart data
		if (m_instance.m_userCpuTime < 0 && m_instance.m_userioWait < 0 && m_instance.m_otherWait < 0)
		{
			this.m_actSessDS = new SimpleChartDataSource(new String[0][0]);
			this.m_actSessImageMapDS = new EmChartImageMapDataSource(new EmChartImageMapItem[0][0]);
		} 
		else 
		{
			double cpu = m_instance.m_userCpuTime;
			if (cpu <= 0)
				cpu = 0;
			double io = m_instance.m_userioWait;
			if (io <= 0)
				io = 0;
			double wait = m_instance.m_otherWait;
			if (wait <= 0)
				wait = 0;
			
			// Holds one row: a label followed by cpu, io and wait in that order. The image map
			// columns and legend items below use the same order.
			Object[][] activeSessionsData = {{"sessions", new Double(cpu), new Double(io), new Double(wait)}};
			this.m_actSessDS = new SimpleChartDataSource(activeSessionsData);
			
			double activeSessSum = cpu + io + wait;
			double activeSessSumCeil = java.lang.Math.ceil(activeSessSum);
			// For example, a sum of 2.3 with m_maxCpu 4 gives "4", while m_maxCpu 2 gives "3.0"
			// from Double.toString. m_maxCpu is read here, before setupCpuCount can reload it.
			m_activeSessMaxValue = (inst.m_maxCpu > activeSessSum) ? Integer.toString(inst.m_maxCpu) : Double.toString(activeSessSumCeil);
			
			m_cpuText       = m_rb.getString("USING_CPU");
			m_ioText        = m_rb.getString("IO_HDR");
			m_waitText      = m_rb.getString("WAIT_HDR");
			
			String cpuDetailedText  = getStringForValue(cpu) + m_rb.getString("CPU_TOOLTIP");
			String ioDetailedText   = getStringForValue(io) + m_rb.getString("IO_TOOLTIP");
			String waitDetailedText = getStringForValue(wait) + m_rb.getString("WAIT_TOOLTIP");
			
			// These are the legend entries. Below is the single-row hotspot map for the bars,
			// built with the same text and links. The CPU segment links to activity details, and
			// the I/O and wait segments link to the database performance homepage.
			EmChartImageMapItem[] activeSessImageMap = new EmChartImageMapItem[] {
					new EmChartImageMapItem(cpuDetailedText, getActivityDetailsLink(pageInfo, inst)),
					new EmChartImageMapItem(ioDetailedText,  getDBPerfLink(pageInfo, inst)),
					new EmChartImageMapItem(waitDetailedText, getDBPerfLink(pageInfo, inst))
			};
			
			EmChartImageMapItem[][] activeSessMap = new EmChartImageMapItem[1][3];
			activeSessMap[0][0] = new EmChartImageMapItem(cpuDetailedText, getActivityDetailsLink(pageInfo,inst));
			activeSessMap[0][1] = new EmChartImageMapItem(ioDetailedText, getDBPerfLink(pageInfo,inst));
			activeSessMap[0][2] = new EmChartImageMapItem(waitDetailedText, getDBPerfLink(pageInfo,inst));
			this.m_actSessImageMapDS = new EmChartImageMapDataSource(activeSessMap);
			this.m_actSessImageMapDS.setLegendItems(activeSessImageMap);
		}
		
		m_activeSessLink = getActivityDetailsLink(pageInfo, inst);
		
		m_userIOLink = getUserIOLink(pageInfo, inst);
		
		// Build Host CPU Bar chart data
		if (m_instance.m_actInstCPU < 0 && m_instance.m_cpuUsagePct < 0)
		{
			this.m_hostCPUDS = new SimpleChartDataSource(new String[0][0]);
			this.m_hostCPUImageMapDS = new EmChartImageMapDataSource(new EmChartImageMapItem[0][0]);
		} 
		else 
		{
			double instCPU = m_instance.m_actInstCPU;
			if (instCPU <= 0)
				instCPU = 0;
			// The remainder of host usage after this instance's share, clamped at zero. Usage 60
			// with instance 25 gives 35, and usage 60 with instance 70 gives 0 while the instance
			// bar stays 70.
			double other = m_instance.m_cpuUsagePct  - instCPU;
			if (other <= 0)
				other = 0;
			
			String instName = "";
			instName = m_instance.m_instanceName;
			
			// A null or blank name becomes a single space. getInstName applies the same rule.
			if (instName == null || instName.trim().length() == 0)
				instName = " ";
			Object[][] hostCPUData = {{instName, new Double(instCPU), new Double(other)}};
			
			this.m_hostCPUDS = new SimpleChartDataSource(hostCPUData);
			
			String otherLink = getHostPerfLink(pageInfo, inst); 
			String instLink = getActivityDetailsLink(pageInfo, inst);
			HttpServletRequest request = pageInfo.getServletRequest();
		    // When the request attribute showRTHomepage is TRUE, the "other" segment and its
		    // legend item get a null link.
		    Boolean showRT = (Boolean) request.getAttribute("showRTHomepage");
			if(showRT != null && showRT.booleanValue())
				otherLink = null;
		    
			EmChartImageMapItem[] hostCPUImageMap = new EmChartImageMapItem[] {
					new EmChartImageMapItem(m_rb.getString("HOST_INSTANCE_CPU_TOOLTIP"), instLink),
					new EmChartImageMapItem(m_rb.getString("HOST_CPU_OTHER_TOOLTIP"),  otherLink )
			};
			
			EmChartImageMapItem[][] hostImageMap = new EmChartImageMapItem[1][2];
			hostImageMap[0][0] = new EmChartImageMapItem(m_rb.getString("HOST_INSTANCE_CPU_TOOLTIP"), instLink);
			hostImageMap[0][1] = new EmChartImageMapItem(m_rb.getString("HOST_CPU_OTHER_TOOLTIP"), otherLink );
			this.m_hostCPUImageMapDS = new EmChartImageMapDataSource(hostImageMap);
			this.m_hostCPUImageMapDS.setLegendItems(hostCPUImageMap);
		}
		
		// The run queue and page-out rate links both point to the host summary page.
		m_runQueueLink = getHostPerfLink(pageInfo, inst);
		
		m_pageOutRateLink = getHostPerfLink(pageInfo, inst);

                // Always get max cpu count from the target for 11.2 or above objects
                setupCpuCount(pageInfo, inst);
		
		// The cast truncates, so -2.0 becomes -2 and matches a case below. A value between -1 and
		// 0 truncates to 0 and takes the data branch.
		int response = (int) inst.m_response;
		boolean responseVersionGTE10_2_0_1 = getResponseVersionGTE10_2_0_1();
		if (response < 0) {
			this.m_responseDS = new SimpleChartDataSource(new String[0][0]);
			this.m_responseImageMapDS = new EmChartImageMapDataSource(new EmChartImageMapItem[0][0]);
			// With the newer format, a negative value that matches none of the five codes leaves
			// the message empty.
			if (responseVersionGTE10_2_0_1) {
				switch (response) {
					case METRIC_DATA_LOADING:
						m_noResponseDataMessage = m_rb.getString("METRIC_DATA_LOADING");
						break;
					case BASELINE_UNAVAILABLE:
						m_noResponseDataMessage = m_rb.getString("BASELINE_UNAVAILABLE");
						break;
					case BASELINE_EMPTY:
						m_noResponseDataMessage = m_rb.getString("BASELINE_EMPTY");
						break;
					case WAITING_FOR_COLLECTION:
						m_noResponseDataMessage = m_rb.getString("WAITING_FOR_COLLECTION");
						break;
					case COLLECTION_EMPTY:
						m_noResponseDataMessage = m_rb.getString("COLLECTION_EMPTY");
						break;
				}
			} else {
				m_noResponseDataMessage = m_rb.getString("NO_DATA_AVAILABLE");
			}
		} 
		else 
		{
			Object[][] responseData  = null;
			EmChartImageMapItem[] responseImageMap = null;
			EmChartImageMapItem[][] responseMap = null;
			String link = null;
			
			// The link stays null unless response is configured, and every image map item below
			// then carries a null link.
			if (inst.getResponseConfigured())
				link = getBaselineLink(pageInfo, inst);
			
			if (responseVersionGTE10_2_0_1) {
				// The axis bound is the ceiling of the larger of baseline and latest, so 0.42 and
				// 0.37 give "1".
				m_responseMaxValue = Integer.toString((int) Math.ceil(Math.max(inst.m_responseBaseline, inst.m_response)));
				// Column 0 gets its label at the shared step after the branch. Column 1 holds the
				// latest value and column 2 holds the baseline.
				responseData = new Object[1][3];
				responseData[0][2] = new Double(inst.m_responseBaseline);
				responseData[0][1] = new Double(inst.m_response);
				responseImageMap = new EmChartImageMapItem[2];
				responseImageMap[1] = new EmChartImageMapItem(m_rb.getString("BASELINE"), link);				
				responseMap = new EmChartImageMapItem[1][2];
				// Formats with two decimals using the instance locale's separators, so 0.5 may
				// show as "0,50".
				DecimalFormatSymbols dfs = new DecimalFormatSymbols(inst.getLocale());
				DecimalFormat fmt = new DecimalFormat("#0.00", dfs);
				responseMap[0][0] = new EmChartImageMapItem(m_rb.getString("LATEST_COLLECTION") + " ("
						+ fmt.format(responseData[0][1]) + ")", link);
				responseMap[0][1] = new EmChartImageMapItem(m_rb.getString("BASELINE") + " ("
						+ fmt.format(responseData[0][2]) + ")", link);
			
				// For adding bar graph next to latest collection
				String lcpicwidth = "";
				String blpicwidth = "";
				// Both bar widths are out of 100, scaled to the larger value. Response 0.3 with
				// baseline 0.6 gives "50" and "100". Response 0.9 with baseline 0.6 gives "100"
				// and "66", because 66.67 truncates to 66.
				if (inst.m_response <= inst.m_responseBaseline)
				{
				   lcpicwidth = new Integer((int)((inst.m_response/inst.m_responseBaseline) * 100)).toString();
				   blpicwidth = "100";
				}
				else
				{
				   lcpicwidth = "100";
				   blpicwidth = new Integer((int)((inst.m_responseBaseline/inst.m_response) * 100)).toString();
				}
				// The formatted value with " sec" appended, shown beside the bar.
				m_latestcollectionwidth = fmt.format(responseData[0][1]) + " sec";
				// HTML anchor around a scaled image. Its href comes from getBaselineLink directly,
				// so it is present even when the response is not configured.
				String lcpichtml = "<a href=\"" + getBaselineLink(pageInfo, inst) + "\"><img width=\"" + lcpicwidth + "\" height=\"10\" src=\"" + pageInfo.getServletRequest().getContextPath() + "/database/images/brown.GIF\" alt=\"Latest Collection\" title=\"Latest Collection\"></a>";
				m_latestcollectionpic = lcpichtml;
				m_baselinewidth = fmt.format(responseData[0][2]) + " sec";
				String blpichtml = "<a href=\"" + getBaselineLink(pageInfo, inst) + "\"><img width=\"" + blpicwidth + "\" height=\"10\" src=\"" + pageInfo.getServletRequest().getContextPath() + "/database/images/blue.GIF\" alt=\"Reference Collection\" title=\"Reference Collection\"></a>";
				m_baselinepic = blpichtml;
			} else {
				// In the older format the response is a percentage and the axis is at least 100,
				// so 130 gives "130" and 40 gives "100".
				m_responseMaxValue = Integer.toString (Math.max(100, response));
				responseData = new Object[1][2];
				// The value is stored as a truncated Integer, so the tooltip always shows ".00".
				responseData[0][1] = new Integer((int) inst.m_response);
				responseImageMap = new EmChartImageMapItem[1];
				responseMap = new EmChartImageMapItem[1][1];
				DecimalFormatSymbols dfs = new DecimalFormatSymbols(inst.getLocale());
				DecimalFormat fmt = new DecimalFormat("#0.00", dfs);
				responseMap[0][0] = new EmChartImageMapItem(m_rb.getString("SQL_RESPONSE") + " ("
						+ fmt.format(responseData[0][1]) + "%)", link);
			}
			// Both branches share this row label. The first legend label depends on the format.
			responseData[0][0] = "response";
			responseImageMap[0] = new EmChartImageMapItem(
					responseVersionGTE10_2_0_1 ? m_rb.getString("LATEST_COLLECTION")
							: m_rb.getString("RESPONSE_PERCENT"), link);
			this.m_responseDS = new SimpleChartDataSource(responseData);
			this.m_responseImageMapDS = new EmChartImageMapDataSource(responseMap);
			this.m_responseImageMapDS.setLegendItems(responseImageMap);
		}
		
                // Runs last, so a home tab timeout replaces any response message set above.
                if (m_instance.m_homeTabTimeout) {
		    m_noDataTimeoutMessage = m_rb.getString("CHART_LOADING");
		    m_noResponseDataMessage = m_rb.getString("CHART_LOADING");
                }		  
	}
	
	/**
	 * Acts only when getInstanceVersion_gte11gR2 is true. It attaches a target connection if one
	 * is returned and then reloads the maximum CPU count. Any exception is logged and swallowed,
	 * so construction continues with the previous m_maxCpu.
	 */
	private void setupCpuCount(PageInfo pageInfo, DBInstance inst)
	{
		if (inst.getInstanceVersion_gte11gR2())
		{
			try
			{
				EMConnection conn = (EMConnection)DBUtil.getDBConnection(pageInfo.getServletRequest(), inst.getTargetName());
				if (conn != null)
				{
					inst.setTargetDBConnection(conn);
				}
				
				DBInstanceInitializer.initializeMaxCpu(inst);
			}
			catch (Exception e)
			{
				s_log.error(e, e);
			}
		}		
	}

	/**
	 * URL of the baseline SQL page for this target, built relative to the request's context path.
	 */
	private String getBaselineLink(PageInfo pageInfo, DBInstance inst)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		return LinkingUtil.getBaselineSQLURL(request.getContextPath(), inst.getTargetName(), inst.getTargetType());
	}
	
	/**
	 * Homepage URL for the target, using variant 2 of LinkingUtil.getHomepageURL.
	 */
	private String getDBPerfLink(PageInfo pageInfo, DBInstance inst)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		return LinkingUtil.getHomepageURL(2,
												 request.getContextPath(),
												 inst.getTargetName(),
												 inst.getTargetType());
	}

	/**
	 * Builds a host summary destination with fixed page properties. The host is named by
	 * getHostDetailsLinkLabel and the events table is empty.
	 */
	private String getHostPerfLink(PageInfo pageInfo, DBInstance inst)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable properties = new Hashtable();
		Hashtable events = new Hashtable();
		
		properties.put("pageType", "current");
		properties.put("selTab", "1");
		properties.put("target", inst.getHostDetailsLinkLabel());
		properties.put("type", "host");
		
		return PageUtil.getDestination(request.getContextPath() + "/console/monitoring/hostSummary", properties, events);
	}

	/**
	 * Wait details URL filtered to the "User I/O" class.
	 */
	private String getUserIOLink(PageInfo pageInfo, DBInstance s)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		return LinkingUtil.getWaitDetailsURL(request.getContextPath(), s.getTargetName(), s.getTargetType(), "User I/O");
	}
	
	/**
	 * Wait details URL for the "Overview" view, used for the CPU segments and the active-sessions
	 * link.
	 */
	private String getActivityDetailsLink(PageInfo pageInfo, DBInstance s)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		return LinkingUtil.getWaitDetailsURL(request.getContextPath(), s.getTargetName(), s.getTargetType(), "Overview");
	}
	
	/**
	 * Builds a metric details URL through the integration manager's METRIC_DETAILS generator, with
	 * a by-day time period.
	 */
	private String getMetricLink(PageInfo pageInfo, String tname, String ttype, String mname, String mcol)
	{
		ServletContext context = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		
		IntegrationManager im = IntegrationManager.getInstance(context);
				
		HashMap map = new HashMap();
		map.put("target", tname);
		map.put("type", ttype);
		map.put("timePeriod", "byDay");
		map.put("metric", mname);
		map.put("metricColumn", mcol);
		
		URLGenerator urlg = im.getPageURLGenerator("METRIC_DETAILS");
		return urlg.getURL(context, request, map);
	}
	
	public SimpleChartDataSource getActSessDataSource()
	{
		return this.m_actSessDS;
	}
	
	public EmChartImageMapDataSource getActSessImageMap()
	{
		return this.m_actSessImageMapDS;
	}
	
	public SimpleChartDataSource getHostCPUDataSource()
	{
		return this.m_hostCPUDS;
	}
	
	public EmChartImageMapDataSource getHostCPUImageMap()
	{
		return this.m_hostCPUImageMapDS;
	}

	public SimpleChartDataSource getResponseDataSource()
	{
		return this.m_responseDS;
	}
	
	// For SqlResponseTime Data
	public String getLatestCollectionPic()
	{
	  return this.m_latestcollectionpic;
	}
	
	public String getBaseLinePic()
	{
	  return this.m_baselinepic;
	}
	
	public String getLatestCollectionWidth()
	{
	  return m_latestcollectionwidth;
	}
	
	public String getBaseLineWidth()
	{
	  return m_baselinewidth;
	}
	
	public EmChartImageMapDataSource getResponseImageMap()
	{
		return this.m_responseImageMapDS;
	}
	
	/**
	 * Creates a new locale-aware formatter with one decimal on each call.
	 */
	public NumberFormat getAxisNumberFormat()
	{
		DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(m_instance.getLocale());
		df.applyPattern("#0.0");
		
		return df;
	}
	
	/**
	 * Reads m_maxCpu at call time, which can differ from the value used for the axis bound if
	 * setupCpuCount reloaded it.
	 */
	public String getMaximumCpu()
	{
		return Integer.toString(m_instance.m_maxCpu);
	}
	
	/**
	 * Chooses the "CPU_CORES" label for instances where getInstanceVersion_gte11gR2 is true, and
	 * "MAX_CPU" otherwise.
	 */
	public String getMaximumCpuLabel()
	{
		if (m_instance.getInstanceVersion_gte11gR2())
			return m_rb.getString("CPU_CORES");
		else
			return m_rb.getString("MAX_CPU");
	}
	
	public String getInstName()
	{
		String instName = m_instance.m_instanceName;
		if (instName == null || instName.trim().length() == 0)
			instName = " ";
		
		return instName;
	}
	
	public String getActiveSessMaxValue()
	{
		return this.m_activeSessMaxValue;
	}
	
	public String getResponseMaxValue()
	{
		return this.m_responseMaxValue;
	}
	
	/**
	 * Uses the widest value when there is no data, presumably to fit the message, then one for the
	 * newer format, then one for the older.
	 */
	public String getResponseChartWidth()
    {
	  	if(m_instance.m_response < 0)
            return "210";
	  	if(getResponseVersionGTE10_2_0_1())
	  		return "110";
	  	return "90";
    }

    public String getHostChartWidth()
    {
	  	// Uses the same empty test as the constructor, so the width matches whether the host chart
	  	// was built empty.
	  	if(m_instance.m_actInstCPU < 0 && m_instance.m_cpuUsagePct < 0)
            return "200";
        else
        	return "90";
    }

    public String getWaitsChartWidth()
    {
	  	// Uses the same all-negative test as the constructor's active-sessions branch.
	  	if(m_instance.m_userCpuTime < 0 && m_instance.m_userioWait < 0 && m_instance.m_otherWait < 0)
            return "200";
        else
        	return "78";
    }

	/**
	 * The percent suffix applies only to the older format, where the response is a percentage.
	 */
	public String getResponseChartYAxisSuffix()
    {
	  	if(getResponseVersionGTE10_2_0_1())
	  		return "";
	  	return "%";
    }

    public String getActiveSessLink()
    {
    	return this.m_activeSessLink;
    }
    
    public String getRunQueueLink()
    {
    	return this.m_runQueueLink;
    }
    
    public String getPageOutRateLink()
    {
    	return this.m_pageOutRateLink;
    }
    
    public String getUserIOLink()
    {
    	return this.m_userIOLink;
    }
    
    /**
     * Colors are RGB strings from PerfColorUtil. The wait color comes from a method rather than a
     * constant.
     */
    public String getCpuColor()
    {
    	return PerfColorUtil.getRGBValue(PerfColorUtil.CPU_COLOR);
    }
    
    public String getWaitColor()
    {
    	return PerfColorUtil.getRGBValue(PerfColorUtil.getWaitColor());
    }
    
    public String getUserIOColor()
    {
    	return PerfColorUtil.getRGBValue(PerfColorUtil.USERIO_COLOR);
    }
    
    public String getSecondaryCpuColor()
    {
    	return PerfColorUtil.getRGBValue(PerfColorUtil.SECONDARY_CPU_COLOR);
    }
    
    public String getCpuText()
    {
    	return m_cpuText;
    }
    
    public String getIoText()
    {
    	return m_ioText;
    }
    
    public String getWaitText()
    {
    	return m_waitText;
    }
    
    
    /**
     * For example, 1.5 gives "(1.50) ". The trailing space separates the number from the tooltip
     * suffix, and the decimal separator follows the locale.
     */
    private String getStringForValue(double value)
    {
    	DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(m_instance.getLocale());
    	df.applyPattern("#0.00");
    	return "(" + df.format(value) + ") ";
    }
    
	public String getNoResponseDataMessage()
	{
		return m_noResponseDataMessage;
	}

	public String getNoDataTimeoutMessage()
	{
		return m_noDataTimeoutMessage;
	}	
	
	/**
	 * Compares m_responseVersion with "3". Every format-dependent choice in the class calls this
	 * method.
	 */
	public boolean getResponseVersionGTE10_2_0_1()
	{
		return (VersionUtil.compareVersion(m_instance.m_responseVersion, "3") >= 0);
	}
	
	public boolean getShowResponseRelativePctOnly()
	{
		return !getResponseVersionGTE10_2_0_1();
	}

	/**
	 * The reset option appears for the older format, or when the response holds BASELINE_EMPTY,
	 * BASELINE_UNAVAILABLE or METRIC_DATA_LOADING. It does not appear for COLLECTION_EMPTY or
	 * WAITING_FOR_COLLECTION.
	 */
	public boolean getShowResetBaseline()
	{
		return !getResponseVersionGTE10_2_0_1() 
			|| (int)m_instance.m_response == BASELINE_EMPTY
			|| (int)m_instance.m_response == BASELINE_UNAVAILABLE
			|| (int)m_instance.m_response == METRIC_DATA_LOADING;
	}
	
	/**
	 * Available exactly when the response is zero or more.
	 */
	public boolean getSQLRespAvailable()
	{
		return !(m_instance.m_response < 0);
	}
		
	/**
	 * In the newer format this returns the latest value as a percent of the baseline, so 0.3 over
	 * 0.6 gives "50.00". In the older format the value is already a percentage and is only
	 * formatted.
	 */
	public String getSQLRespPct()
	{
	  	if(m_instance.m_response < 0)
	  	{
	  		return m_rb.getString("UNAVAILABLE");
	  	}
	  	else
	  	{
			DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(m_instance.getLocale());
			df.applyPattern("#0.00");
		  	if(getResponseVersionGTE10_2_0_1())
		  	{
		  		return df.format(m_instance.m_response * 100 / m_instance.m_responseBaseline);
		  	} 
		  	else
		  	{
		  		return df.format(m_instance.m_response);
		  	}
	  	}
	}
	
	/**
	 * Logger used by setupCpuCount for swallowed exceptions.
	 */
	private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemapPerfChart");
}

package oracle.sysman.db.rac.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.RacDB;

/**
 * Chart for the I/O tab of a RAC database target. The type string picks which data source chart
 * getChart returns, and the rate and I/O rate types drive header, colors, curve links and the Y
 * axis title.
 */
public class RacIOSVGChart extends RacGenericChart
{
  /** the chart type for I/O latency time */
  public static final String IO_LATENCY_CHART = "0";

  /** the chart type for I/O throughput */
  public static final String IO_THROUGHPUT_CHART = "1";

  /** the chart type for I/O rate */
  public static final String IO_RATE_CHART = "2";

  /** the chart type for I/O details */
  public static final String IO_DETAIL_CHART = "3";

  /** the chart type for I/O details min, max, avg */
  public static final String IO_DETAIL_MINMAXAVG_CHART = "4";

  /** the rate type, either 0 for I/O Function, 1 for I/O Type, or 2 for I/O Consumer Group */
  String m_rateType = null;

  /** the I/O rate type, either THROUGHPUT or RATE */
  String m_ioRateType = null;

  /** the drilldown link */
  String m_drillDown = null;

  /** the resource bundle for translation */
  ResourceBundle m_rb = null;

  /** the RAC bean to support the I/O tab */
	RacDB m_racDB = null;

  /**
   * Creates a new chart object for I/O tab, rac database target
   *
   * @param ds       the chart datasource
   * @param type     the chart type
   * @param drillDown  the drilldown link
   * @param rateType the rate type, either 0 for I/O Function, 1 for I/O Type, or 2 for I/O Consumer Group
   * @param ioRateType the I/O rate type, either THROUGHPUT or RATE
   * @param racDB    the RAC bean
   */
	public RacIOSVGChart(RacChartDataSource ds, String type, String drillDown, String rateType, String ioRateType, RacDB racDB)
  {
		// The five-argument constructor dereferences ds for its locale, so ds must not be null
		// here.
		this(ds, type, drillDown, rateType, ioRateType);
		m_racDB = racDB;
  }

	/**
	 * This constructor leaves the data source, type and rate types null. Only methods that
	 * tolerate a null m_chartDS, such as getPerfChartHeader, can be used on a chart built this
	 * way; getChart, getCurveColor and getYAxisTitle would fail on the null fields.
	 */
	public RacIOSVGChart(RacDB racDB, String chartName)
	{
		m_racDB = racDB;
		setChartName(chartName);
	}
  /**
   * Creates a new chart object
   *
   * @param ds       the chart datasource
   * @param type     the chart type
   * @param drillDown  the drilldown link
   * @param rateType the rate type, either 0 for I/O Function, 1 for I/O Type, or 2 for I/O Consumer Group
   * @param ioRateType the I/O rate type, either THROUGHPUT or RATE
   */
  public RacIOSVGChart(RacChartDataSource ds, String type, String drillDown, String rateType, String ioRateType)
  {
    m_chartDS = ds;
    m_type = type;
    m_drillDown = drillDown;
    m_rateType = rateType;
    m_ioRateType = ioRateType;
    // Without a data source locale, the bundle is resolved from a null request, since no request
    // is known at construction time.
    if ( m_chartDS.getLocale() != null)
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_chartDS.getLocale());
    else
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(null));

  }

  /**
   * Gets the chart left margin on the Y axis. This method is implemented
   * for the Enterprise Manager concrete chart subclass
   *
   * @return the left margin
   */
  public int getLeftMargin()
  {
    return  super.getLeftMargin();
  }

  /**
   * Gets the chart right margin on the Y axis. This method is implemented
   * for the Enterprise Manager concrete chart subclass
   *
   * @return the right margin
   */
  public int getRightMargin()
  {
    return  super.getRightMargin();
  }

  /**
   * Gets the chart instance. This method is implemented for the Enterprise
   * Manager concrete chart subclass
   *
   * @param context the servlet context
   * @param request the servet request object
   * @return The chart instance
   * @exception Exception
   */
  public RacGenericChart getChart(ServletContext context, HttpServletRequest request)throws Exception
  {
    RacIOSVGChart chart = null;
		m_context = context;
		m_request = request;
    // The returned chart is a separate object from this. Headers and icons are set on that object,
    // and the method returns null when the type matches no branch.
    if ( m_type.equals(IO_LATENCY_CHART) )
    {

			chart = m_chartDS.getIOLatencySVGChart(context, request, m_rateType, m_racDB);

      java.util.Locale clientLocale = m_chartDS.getLocale();
      if ( clientLocale == null )
        clientLocale = NLSUtil.getClientLocale(null);

      ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), clientLocale);
      // Action icons are copied only for the latency chart, so only that chart can show the
      // calibration icon and its tip.
      chart.setChartHeader(m_rb.getString("LATENCY_SINGLE_BLOCK_READS"));
			chart.setActionIconURLs(getActionIconURLs());
    }
    else if ( m_type.equals(IO_THROUGHPUT_CHART) )
    {
				// When not on the I/O tab, no throughput chart is built and null is returned.
				if (m_racDB.getOnIOTab())
				{
	        // The bean's current rate type replaces the constructor value, so later color and URL
	        // calls on this object also follow the bean. For example, a getRateType() of 2 becomes
	        // "2" and selects the consumer group chart.
	        m_rateType = new String(""+m_racDB.getRateType());
	        if ( m_rateType.equals("0") )
	        {
	          chart = m_chartDS.getIOFunctionThroughputSVGChart(context, request, m_rateType, m_racDB);
	          chart.setChartHeader(m_rb.getString("IO_MB_PS_BY_FUNCTION"));
	        }
	        else if ( m_rateType.equals("1") )
	        {
	          chart = m_chartDS.getIOTypeThroughputSVGChart(context, request, m_rateType, m_racDB);
	          chart.setChartHeader(m_rb.getString("IO_MB_PS_BY_IOTYPE"));
	        }
	        else if ( m_rateType.equals("2"))
	        {
	          chart = m_chartDS.getIOCGThroughputSVGChart(context, request, m_rateType, m_racDB);
	          chart.setChartHeader(m_rb.getString("IO_MB_PS_BY_CG"));
	        }
				}
    }
    else if ( m_type.equals(IO_RATE_CHART) )
    {
      // Unlike the throughput branch, this branch does not check the I/O tab flag. Its rate type
      // must be 0, 1 or 2, or no chart is built.
      m_rateType = new String(""+m_racDB.getRateType());
      if ( m_rateType.equals("0") )
      {
        chart = m_chartDS.getIOFunctionRateSVGChart(context, request, m_rateType, m_racDB);
        chart.setChartHeader(m_rb.getString("IO_REQS_PS_BY_FUNCTION"));
      }
      else if ( m_rateType.equals("1") )
      {
        chart = m_chartDS.getIOTypeRateSVGChart(context, request, m_rateType, m_racDB);
        chart.setChartHeader(m_rb.getString("IO_REQS_PS_BY_IOTYPE"));
      }
      else if (m_rateType.equals("2") )
      {
        chart = m_chartDS.getIOCGRateSVGChart(context, request, m_rateType, m_racDB);
        chart.setChartHeader(m_rb.getString("IO_REQS_PS_BY_CG"));
      }
    }
    else if ( m_type.equals(IO_DETAIL_CHART) )
			chart = m_chartDS.getIODetailSVGChart(context, request, m_racDB);

    else if  (m_type.equals(IO_DETAIL_MINMAXAVG_CHART) )
      chart =  m_chartDS.getIoDetailsMinMaxAvgSVGChart();

    return chart;
  }

  /*  ===============================================================================
   *  ====================== abstract methods ==========================================
   *  ===============================================================================
   */
  public String getCurveLegendURL(int curveIndex)
  {
    // Curve names are matched as text against translated labels, so the locale must be the same
    // one that produced the names.
    String targetName = (String)m_cNames.get(curveIndex);
    String url = null;

    java.util.Locale clientLocale = m_chartDS.getLocale();
    if ( clientLocale == null )
      clientLocale = NLSUtil.getClientLocale(m_request);

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), clientLocale);

    String allOthers = rb.getString("ALL_OTHERS");
    String latencyStr =  rb.getString("LATENCY");
    // The aggregate "all others" curve has no single metric to drill into, so it gets no link.
    if ( targetName.equals(allOthers) )
    {
      url = null;
    }
    else if ( (m_type.equals(IO_LATENCY_CHART) )
						|| (m_type.equals(IO_THROUGHPUT_CHART))
						|| (m_type.equals(IO_RATE_CHART)))
    {

      String metricName = (String)m_cNames.get(curveIndex);

			Hashtable<String, Object> params = new Hashtable<String,Object>();

      String target = m_chartDS.getRacTargetName();
			String type = m_chartDS.getRacTargetType();

      params.put("target", target);
			params.put("type", type);
      params.put("drillDown", m_drillDown);
      params.put("ioMetric", metricName);
      params.put("event", "doLoad");

      // Optional parameters are added only when set, because a Hashtable rejects null values.
      if ( m_rateType != null )
        params.put("rateType", m_rateType);
      if ( m_ioRateType != null )
        params.put("ioRateType", m_ioRateType);

			url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
		}
    else if ( ( m_type.equals(IO_DETAIL_CHART) ) && ( !m_chartDS.getMetricName().equals(latencyStr) ) )
    {
      String target = m_chartDS.getRacTargetName();

			// Without a servlet context and request, which are stored only by getChart, the
			// instance name is built directly as cluster name + "_[INST]" + curve name rather than
			// resolved.
			if ((m_context!=null) && (m_request !=null))
			target =  RacTargetUtil.getRacInstTargetName( m_context, m_request, target+"_[INST]"+targetName,"oracle_database");
			else
			target = target +"_[INST]"+targetName;


      String contextPath = "/em";
      url = LinkingUtil.getIoDrilldownRealtimeURL( contextPath, target, "oracle_database", m_chartDS.getMetricName(),
                                                  m_ioRateType );
    }
    else if (m_type.equals(IO_DETAIL_MINMAXAVG_CHART) )
      url = null;


    return url;
  }

  public String getCurveURL(int curveIndex)
  {
    return getCurveLegendURL(curveIndex);
  }

  public Color getCurveColor(int curveIndex)
  {
    // m_rateType must be non-null here. Rate type "0" uses the fixed I/O function palette indexed
    // by curve position.
    if ( m_rateType.equals("0") ) // default color scheme per I/O function curve
      return (Color)PerfColorUtil.getIoFunctionColors().get(curveIndex);
    else
      return super.getCurveColor(curveIndex);
  }

  public ArrayList getIoColors()
  {
    // A null return means no dedicated palette, for any rate type other than "0".
    if ( m_rateType.equals("0") ) // default color scheme per I/O function curve
      return PerfColorUtil.getIoFunctionColors();
    else
      return null;
  }

  public String getYAxisTitle()
  {
    if (!showYAxisTitle() )
      return null;
    m_yAxisTitle = super.getYAxisTitle();

    java.util.Locale clientLocale = m_chartDS.getLocale();
    if ( clientLocale == null )
      clientLocale = NLSUtil.getClientLocale(m_request);

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), clientLocale);
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), clientLocale);
    // A null I/O rate type means a latency chart, shown in milliseconds. Values other than
    // THROUGHPUT or RATE keep the title from the superclass.
    if ( m_ioRateType == null )
      m_yAxisTitle = racrb.getString("MS_UNIT");
    else if (m_ioRateType.equals("THROUGHPUT" ) )
      m_yAxisTitle = rb.getString("MB_PER_SECOND");
    else if ( m_ioRateType.equals("RATE") )
      m_yAxisTitle = rb.getString("IO_PER_SECOND");

    return m_yAxisTitle;
  }

	/**
	 * This method handles a missing data source, so it works with the two-argument constructor.
	 * m_racDB must still be set.
	 */
	public String getPerfChartHeader(){

		Locale clientLocale = null;
		if (m_chartDS != null)
		{
			clientLocale =  m_chartDS.getLocale();

			if ( clientLocale == null )
				clientLocale = NLSUtil.getClientLocale(m_request);
		}
		else
			clientLocale = NLSUtil.getClientLocale(m_request);


		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), clientLocale);

		// Any chart name except "ioThroughputChart" is treated as a request rate chart.
		if ( "ioThroughputChart".equals(getChartName() ) )
  	{
			// Rate types other than 1 and 2 fall back to the per-function header.
			if (m_racDB.getRateType() == 1)
				return rb.getString("IO_MB_PS_BY_IOTYPE");
			else if (m_racDB.getRateType() == 2)
				return rb.getString("IO_MB_PS_BY_CG");
			else
				return rb.getString("IO_MB_PS_BY_FUNCTION");

		}
		else
		{
			if (m_racDB.getRateType() == 1)
				return rb.getString("IO_REQS_PS_BY_IOTYPE");
			else if (m_racDB.getRateType() == 2)
				return rb.getString("IO_REQS_PS_BY_CG");
			else
				return rb.getString("IO_REQS_PS_BY_FUNCTION");
		}
	}

  public Object getMaxLevelValue()
  {
   return super.getMaxLevelValue();
  }

  public String getMaxLevelLabel()
  {
    return null;
  }

  public Color getMaxLevelColor()
  {
    return  Color.red;
  }

  public String[] getActionIconURLs()
  {
    return m_iconsURLs;
  }

  public void setActionIconURLs(String[] iconsURLs )
  {
    m_iconsURLs = iconsURLs;
  }

  public String[] getIconTypes()
  {
    String[] iconTypes = null;
    if ( m_iconsURLs != null )
    {
      iconTypes = new String[1];
      iconTypes[0] =ICON_HDM_RUN;

    }
    return iconTypes;
  }

  public String[] getActionIconTypes()
  {
    String[] actionIconTypes = null;

    if ( m_iconsURLs != null )
    {
      actionIconTypes = new String[1];
      actionIconTypes[0] = ICON_RUN_ADDM_NOW;
    }
    return actionIconTypes;
  }

  public String[] getActionIconTips()
  {
    // A one-element array is returned even without icons, with a null entry in that case.
    String[] actionIconTips = new String[1];
    if ( m_iconsURLs != null )
    {
      actionIconTips = new String[1];
	  actionIconTips[0] = m_rb.getString("CALIBRATION");
    }
    return actionIconTips;
  }

  public static String ICON_RUN_ADDM_NOW = "/images/runADDMNow.gif";
	String[] m_iconsURLs;

	private ServletContext m_context;
	private HttpServletRequest m_request;

	private  RacDB  m_racBean;
}

package oracle.sysman.db.rac.util;

import java.awt.Color;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.RacDB;

/**
 *  Generates the RAC Instances Avg Active Sessions in the Instances tab
 */
public class RacInstanceSVGChart extends RacGenericChart
{
  /** the chart type for the instance summary */
  public static final String INSTANCE_SUMMARY_CHART = "0";

  /** the chart type for the instance summary detail */
  public static final String INSTANCE_SUMMARY_DETAIL_CHART = "1";

  /** the rate type */
  String m_rateType = null;

  /** the drilldown link, instanceSummary by default */
  String m_drillDown = null;

  /** the resource bundle for translation */
  ResourceBundle m_rb = null;

	/**
	 * getChart dereferences this bean, so build the chart with the three-argument constructor
	 * before calling it.
	 */
	public RacDB m_racBean = null;

  /**
   * Creates a new chart object
   *
   * @param ds           the chart datasource
   * @param type         the chart type
   * @param racBean      the RAC bean
   */
  public RacInstanceSVGChart(RacChartDataSource ds, String type,RacDB racBean)
  {
    this(ds, type);
		m_racBean = racBean;
  }


	/**
	* Creates a new chart object
	*
	* @param ds           the chart datasource
	* @param type         the chart type
	*/
	public RacInstanceSVGChart(RacChartDataSource ds, String type)
	{
	  m_chartDS = ds;
	  m_type = type;
	  m_drillDown = "instanceSummary";
	  // Without a data source locale, the bundle is resolved from a null request, because none is
	  // available at construction time.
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
   * Sets the rate type.
   * @param rateType    the rate type as local numeric constants
   */
  public void setRateType(String rateType)
  {
    m_rateType = rateType;
  }

  /**
   * Sets the drilldown link.
   * @param drillDown    the drilldown link
   */
  public void setDrillDown(String drillDown)
  {
    m_drillDown = drillDown;
  }

	private ServletContext m_context;
	private HttpServletRequest m_request;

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
    RacInstanceSVGChart chart = null;

		m_context = context;
		m_request = request;


    // Null is returned for the detail type, and when the bean is not on the Instances tab.
    if ( m_type.equals(INSTANCE_SUMMARY_CHART) )
    {

			if (m_racBean.getOnInstancesTab())
				chart = m_chartDS.getInstanceSummarySVGChart(context, request, m_racBean);
    }


    return chart;
  }

  /*  ===============================================================================
   *  Define the methods for the abstract class GenericChart
   *  ===============================================================================
   */
  public String getCurveLegendURL(int curveIndex)
  {
    // Chart for average active sessions per instance on the Instances tab of a RAC database.
    String targetName = (String)m_cNames.get(curveIndex);
    String url = null;
    // Only the summary chart links its curves, and never the aggregate "all others" curve. Each
    // other curve opens top sessions for that instance.
    if ( (m_type.equals(INSTANCE_SUMMARY_CHART) ) && !targetName.equals(m_rb.getString("ALL_OTHERS")) )
    {

      String target = m_chartDS.getRacTargetName();
			// The context and request are set only by getChart. Before that call, the instance
			// name is built directly as cluster name + "_[INST]" + curve name.
			if ((m_context!=null) &&(m_request !=null))
				target =  RacTargetUtil.getRacInstTargetName( m_context, m_request, target+"_[INST]"+targetName,"oracle_database");
			else
					target = target +"_[INST]"+targetName;

      String contextPath = "/em";
      url = LinkingUtil.getTopSessionsURL(contextPath, "doLoad", target, "oracle_database", "RT_15");

      }
    return url;
  }

  public String getCurveURL(int curveIndex)
  {
    return getCurveLegendURL(curveIndex);
  }

  public String getYAxisTitle()
  {
    m_yAxisTitle = super.getYAxisTitle();

    java.util.Locale clientLocale = m_chartDS.getLocale();
    if ( clientLocale == null )
      clientLocale = NLSUtil.getClientLocale(m_request);

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), clientLocale);
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), clientLocale);
      m_yAxisTitle = rb.getString("ACTIVE_SESSIONS");

    return m_yAxisTitle;
  }

   public Object getMaxLevelValue()
   {
    // An explicit max level takes priority. Otherwise, the data source's CPU count draws the red
    // CPU cores line, and -1 means no line is drawn.
    if (super.getMaxLevelValue() != null )
     return super.getMaxLevelValue();
    else
      if ( m_chartDS.getMaxCpu() == -1 )
        return null;
      else
        return new Integer(m_chartDS.getMaxCpu());
   }

   public String getMaxLevelLabel()
   {
	   return m_rb.getString("CPU_CORES");
		}

   public Color getMaxLevelColor()
   {
    return  Color.red;
   }

}

/*
 * SVG chart for parallel execution activity on a RAC database, where a type code selects one of
 * six charts. getChart dispatches on that code to the data source's chart builders. The link,
 * y-axis and max-level callbacks then adjust curve links, units and a limit line for each chart.
 * Labels come from a DBMsg resource bundle chosen in the constructor by the data source locale,
 * falling back to the client locale.
 */
package oracle.sysman.db.rac.util;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.RacDB;

public class RacPQSVGChart extends RacGenericChart
{
  // chart types
  public static final String PQ_SER_PAR_CHART            = "0";
  public static final String PQ_QC_SLAVE_CHART    	 = "1";
  public static final String PQ_DDL_DML_CHART    	 = "2";
  public static final String PQ_DOWNGRADES_CHART 	 = "3";
  /**
   * Codes 4 and 5 are detail charts; getChart builds them whatever tab the bean reports, and curve
   * links are produced only for codes 0 to 3.
   */
  public static final String PQ_DETAIL_CHART 		 = "4";
  public static final String PQ_DETAIL_MINMAXAVG_CHART = "5";
  
  /**
   * Limit value set by the caller; getChart copies it into the QC/slave chart it builds so that
   * chart can draw a max level line.
   */
  public Integer          m_parallelMaxServers       = null;
  String        m_rateType = null;
  /**
   * Defaults to "pq" and is sent as the drillDown parameter in curve links.
   */
  String        m_drillDown = null;
  ResourceBundle m_rb = null;
  public RacDB                        m_racBean               = null;
  /**
   * Kept from the last getChart call so getYAxisTitle can fall back to the request's client
   * locale.
   */
  private ServletContext m_context;
  private HttpServletRequest m_request;

  /**
   * getChart calls m_racBean.getOnPQTab() for codes 0 to 3, so those chart types need the bean
   * given here.
   */
  public RacPQSVGChart(RacChartDataSource ds, String type, RacDB racBean)
  {
    this(ds, type);
    m_racBean = racBean;
  }

  public RacPQSVGChart(RacChartDataSource ds, String type)
  {
    m_chartDS        = ds;
    m_type           = type;
    m_drillDown      = "pq";
    if (m_chartDS.getLocale() != null) {
        m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_chartDS.getLocale());
    } else {
        // No request exists at construction, so the client locale is looked up with a null
        // request.
        m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(null));
    }
  }

  @Override
  public int getLeftMargin()
  {
	    return super.getLeftMargin();
  }

	@Override
	public int getRightMargin()
	{
		return super.getRightMargin();
	}
  
  public void setRateType(String rateType)
  {
    m_rateType = rateType;
  }
  public void setDrillDown(String drillDown)
  {
    m_drillDown = drillDown;  
  }
 
  @Override
  public RacGenericChart getChart(ServletContext context, HttpServletRequest request)
        throws Exception
  {
      RacPQSVGChart chart = null;
      m_context = context;
      m_request = request;

    // Codes 0 to 3 are built only while the bean reports the parallel tab; otherwise, and for
    // unknown codes, null is returned.
    if (m_type.equals(PQ_SER_PAR_CHART) && (m_racBean.getOnPQTab()))
    {
        chart = m_chartDS.getPQSerialParallelSVGChart(context, request, m_racBean);
    }
    else if (m_type.equals(PQ_QC_SLAVE_CHART) && (m_racBean.getOnPQTab()))
    {
        chart = m_chartDS.getPQQCSlaveSVGChart(context, request, m_racBean);
        chart.m_parallelMaxServers = m_parallelMaxServers;
    }
    else if (m_type.equals(PQ_DDL_DML_CHART) && (m_racBean.getOnPQTab()))
    {
        chart = m_chartDS.getPQDdlDmlSVGChart(context, request, m_racBean);
    }
    else if (m_type.equals(PQ_DOWNGRADES_CHART) && (m_racBean.getOnPQTab()))
    {
        chart = m_chartDS.getPQDowngradesSVGChart(context, request, m_racBean);
    }
    else if (m_type.equals(PQ_DETAIL_CHART))
    {
        chart = m_chartDS.getPQDetailSVGChart(context, request, m_racBean);
    }
    else if (m_type.equals(PQ_DETAIL_MINMAXAVG_CHART))
    {
        chart = m_chartDS.getPqDetailsMinMaxAvgSVGChart();
    }    
    return chart;
  }


  @Override
  public String getCurveLegendURL(int curveIndex)
  {
    String targetName = (String) m_cNames.get(curveIndex);
    String url = null;

    // Summary charts link each curve to the performance details page, passing the curve's name,
    // encoded, as the pq parameter; detail code 4 also falls through with a null link.
    if (m_type.equals(PQ_SER_PAR_CHART) || m_type.equals(PQ_QC_SLAVE_CHART) ||
            m_type.equals(PQ_DDL_DML_CHART) || m_type.equals(PQ_DOWNGRADES_CHART))
    {
      String metricName = (String) m_cNames.get(curveIndex);
      Hashtable params = new Hashtable();
      String target = m_chartDS.getRacTargetName();
      String type = m_chartDS.getRacTargetType();

      params.put("target", target);
      params.put("type", type);
      params.put("drillDown",m_drillDown);
      params.put("pq", URLUtil.encode(metricName));
      params.put("event", "doLoad");

      url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
    }
    else if(m_type.equals(PQ_DETAIL_MINMAXAVG_CHART))
    {
      // No links needs to be provided under the PQ_DETAIL_MINMAXAVG_CHART chart.
      url=null;
    }
    return url;
  }


  @Override
  public String getCurveURL(int curveIndex)
  {
    // Curves and legend entries share the same link.
    return getCurveLegendURL(curveIndex);
  }

  @Override
  public String getYAxisTitle()
  {
    // A hidden y-axis title yields null before any bundle lookup.
    if (this.showYAxisTitle() == false)
      return null;
    // Chart names containing the localized LATENCY label are measured in milliseconds, with the
    // unit read from the RAC bundle in the data source locale or, failing that, the request's
    // client locale.
    if(m_chartName != null && m_chartName.contains(m_rb.getString("LATENCY")))
    {
        Locale locale = m_chartDS.getLocale();
        if(locale == null)
            locale  = NLSUtil.getClientLocale(m_request);
        
        ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);     
        m_yAxisTitle = racrb.getString("MS_UNIT"); 
    }
    else
        {
            m_yAxisTitle= super.getYAxisTitle();
                // The inherited title is replaced: session counts for serial/parallel and QC/slave
                // charts, or for names containing those labels, and per-second rates otherwise.
                if(m_type.equals(PQ_SER_PAR_CHART) || m_type.equals(PQ_QC_SLAVE_CHART) ||
                        (m_chartName != null && (m_chartName.contains(m_rb.getString("ACTIVE_PARALLEL_SESSIONS"))||
                                            m_chartName.contains(m_rb.getString("ACTIVE_SERIAL_SESSIONS")) ||
                                            m_chartName.contains(m_rb.getString("PARALLEL_QC")) ||
                                            m_chartName.contains(m_rb.getString("PARALLEL_SLAVES")))))
                {
              m_yAxisTitle= m_rb.getString("RC_SESSIONS");
                }
                else
          {
              m_yAxisTitle = m_rb.getString("SP_PER_SECOND");

          }
    }

    return m_yAxisTitle;
  }
  

  
  @Override
  public Object getMaxLevelValue()
  {
    // A limit from the base class wins; only the chart named pqQCSlaveChart falls back to
    // m_parallelMaxServers, which may itself be null.
    if(super.getMaxLevelValue() != null)
      return super.getMaxLevelValue(); 
    
    if("pqQCSlaveChart".equals(getChartName()))
    {
      return m_parallelMaxServers;  
    }
    return null;
  } 
  
  /**
   * Override this for Charts which have maximum limits to display
   **/
  @Override
  public boolean hideMaxLevel()
  {
      // Only the QC/slave chart shows its max level line; every other chart hides it.
      if ("pqQCSlaveChart".equals(getChartName()))
        return false;
      return true;
  }     

  @Override
  public String getMaxLevelLabel()
  {
    if("pqQCSlaveChart".equals(getChartName()))
    {
        return m_rb.getString("PARALLEL_MAX_SERVERS");
    }
    return null;
  } 

  @Override
  public Color getMaxLevelColor()
  {
    return Color.red;  
  }

}

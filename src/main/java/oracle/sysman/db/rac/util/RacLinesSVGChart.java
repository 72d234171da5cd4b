/*
 * Builds the line charts for cluster database performance pages and answers the chart renderer's
 * per-curve callbacks. A chart object set up with a type code and a data source produces, through
 * getChart, the chart that is actually drawn. That chart then supplies margins, localized legends,
 * drill-down links for each curve, the Y axis title and a red threshold line. Every method picks
 * its behaviour by comparing m_type with the type-code constants. Resource bundles use the data
 * source's locale, or else the client locale from the request that only getChart stores.
 */
package oracle.sysman.db.rac.util;

import java.awt.Color;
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
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.perform.RacHealth;

public class RacLinesSVGChart extends RacGenericChart
{
  /**
   * Type codes compared with m_type by equals; a code matched by no branch in getChart, such as
   * WAIT_RATIO_CHART, takes the final coherency-detail branch.
   */
  public static final String WAIT_RATIO_CHART       = "0";
  public static final String THRUPUT_CHART          = "1";
  public static final String THRUPUT_DETAIL_CHART   = "2";
  public static final String COHERENCY_CHART        = "3";
  public static final String TRANSFER_CHART         = "4";
  public static final String AVGTIME_CHART          = "5";
  public static final String CCC_DETAIL_CHART       = "6";
  public static final String THRUPUT_DETAIL_MINMAXAVG_CHART = "7";
  public static final String CCC_DETAIL_MINMAXAVG_CHART     = "8";
  /**
   * Any value other than "statPerSec" is treated as per transaction by getYAxisTitle and the
   * throughput header test.
   */
  String                     m_rateType       = "statPerSec";
  /**
   * Unit of the throughput chart; getChart's header test only checks for "count" and "block".
   */
  String                     m_throughputChart        = "count";
  /**
   * Default drill-down codes; m_drillDown92 also decides which drill-down page getCurveLegendURL
   * links to.
   */
  String                     m_drillDown      = "CRRATIO";

  String                     m_drillDown92    = "CRRATIO";

  /**
   * Cast to RacDB for the throughput types and to RacHealth for coherency detail, so the bean's
   * class must match the chart type.
   */
  DBMonitoringObject         m_racBean        = null;

  private ServletContext     m_context;
  private HttpServletRequest m_request;

  public RacLinesSVGChart(RacChartDataSource chartDS, String chartType)
  {
    m_chartDS = chartDS;
    m_type = chartType;
  }

  public RacLinesSVGChart(RacChartDataSource chartDS, String chartType, DBMonitoringObject racBean)
  {
    this(chartDS, chartType);
    m_racBean = racBean;
  }

  /**
   * Does not chain to the two-argument constructor, so it repeats the data source and type
   * assignments itself.
   */
  public RacLinesSVGChart(RacChartDataSource chartDS, String chartType, String tpType, String tpChart, RacDB racBean)
  {
    m_chartDS        = chartDS;
    m_type           = chartType;
    m_rateType       = tpType;
    m_throughputChart        = tpChart;
    m_racBean =      racBean;
  }

  /**
   * Throughput charts use the inherited margin, while coherency, transfer and average-time charts
   * all take the data source's CCC maximum. Every other type gets -1.
   */
  public int getLeftMargin()
  {
    if( m_type.equals(THRUPUT_CHART) )
      return super.getLeftMargin();

    if( m_type.equals(COHERENCY_CHART) ||
        m_type.equals(TRANSFER_CHART) ||
        m_type.equals(AVGTIME_CHART) )
      return m_chartDS.getMaxCCCLeftMargin();

    return -1;
  }

  /**
   * Mirrors getLeftMargin: superclass value, the data source's CCC maximum, or -1.
   */
  public int getRightMargin()
  {
    if( m_type.equals(THRUPUT_CHART) )
      return super.getRightMargin();

    if( m_type.equals(COHERENCY_CHART) ||
        m_type.equals(TRANSFER_CHART) ||
        m_type.equals(AVGTIME_CHART) )
      return m_chartDS.getMaxCCCRightMargin();

    return -1;
  }

  public void setThroughputChart(String chart)
  {
    m_throughputChart = chart;
  }

  public void setRateType(String tpType)
  {
    m_rateType = tpType;
  }

  public void setDrillDown(String drillDown, String drillDown92)
  {
    m_drillDown = drillDown;
    m_drillDown92 = drillDown92;
  }

  /**
   * Stores the context and request for later locale and link lookups, then asks the data source
   * for a chart matching m_type. When the type is THRUPUT_CHART but the bean is not on the
   * throughput tab, no branch assigns chart and null is returned.
   */
  public RacGenericChart getChart(ServletContext context, HttpServletRequest request)
    throws Exception
  {
    m_context = context;
    m_request = request;
    RacLinesSVGChart chart = null;
    String upInsts = "";
    if( m_type.equals(THRUPUT_CHART) )
    {
      if( ((RacDB)m_racBean).getOnThroughputTab() )
      {
        chart = m_chartDS.getThruputSVGChart(context, request, m_rateType, m_throughputChart, (RacDB)m_racBean);
        // Locale lookup order, used throughout: the data source's locale first, then the client
        // locale of the stored request.
        Locale locale = m_chartDS.getLocale();
        if(locale == null)
          locale = NLSUtil.getClientLocale( m_request );
        ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);
        // The header is replaced only when the bean is absent or below version 11 and the
        // rate/unit pair is either block per transaction or count per second; other pairs keep the
        // header from the data source. A null bean would already fail at the (RacDB) cast above, so
        // the null test here never changes the outcome.
        if(((m_racBean == null) || ((RacDB)m_racBean).getInstanceVersion_below11()) && (((m_throughputChart.equals("block")) && (!m_rateType.equals("statPerSec"))) || ((m_throughputChart.equals("count")) && (m_rateType.equals("statPerSec")))))
        {
          chart.setChartHeader(racrb.getString("DB_THROUGHPUT"));
        }
      }
    }
    else if( m_type.equals(THRUPUT_DETAIL_CHART) )
    {
      chart = m_chartDS.getThruputDetailSVGChart(context, request, (RacDB)m_racBean);
      // Copies this object's unit setting onto the chart the data source returned.
      chart.setThroughputChart(m_throughputChart);
    }
    else if( m_type.equals(THRUPUT_DETAIL_MINMAXAVG_CHART) )
    {
      chart = m_chartDS.getThruputDetailMinMaxAvgSVGChart();
      chart.setThroughputChart(m_throughputChart);
    }
    else if( m_type.equals(CCC_DETAIL_CHART) )
    {
        // Passes m_type as the drill-down argument, unlike the final branch, which passes
        // m_drillDown.
        chart = m_chartDS.getCoherencyDetailSVGChart(context, request, m_type, (RacHealth)m_racBean);
        chart.setDrillDown(m_drillDown, m_drillDown92);
    }
    else if( m_type.equals(CCC_DETAIL_MINMAXAVG_CHART) )
    {
        chart = m_chartDS.getCoherencyDetailMinMaxAvgSVGChart();
        chart.setDrillDown(m_drillDown, m_drillDown92);
    }
    else if( m_type.equals(COHERENCY_CHART) )
      chart = m_chartDS.getCoherencySVGChart(context, request, m_type, m_racBean);
    else if( m_type.equals(TRANSFER_CHART) )
      chart = m_chartDS.getCoherencySVGChart(context, request, m_type, m_racBean);
    else if( m_type.equals(AVGTIME_CHART) ) 
    {
      chart = m_chartDS.getCoherencySVGChart(context, request, m_type, m_racBean);
      // Only on the sitemap is the data source's header replaced by the localized TIME_HEADER
      // text.
      if(m_chartDS.getOnSitemap())
      {
        Locale locale = m_chartDS.getLocale();
        if(locale == null)
          locale = NLSUtil.getClientLocale( m_request );
        ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);
        chart.setChartHeader(racrb.getString("TIME_HEADER"));
      }
    }
    else
    {
      // Reached by every unrecognised type code; for example "0" builds a coherency-detail chart
      // keyed by m_drillDown, which is "CRRATIO" by default.
      chart = m_chartDS.getCoherencyDetailSVGChart(context, request, m_drillDown, (RacHealth)m_racBean);
      chart.setDrillDown(m_drillDown, m_drillDown92);
    }
    return chart;
  }
  
  /**
   * Returns "" when there are no curve names. Otherwise name i is localized by the throughput
   * lookup for THRUPUT_CHART and by the CCC lookup for every other type.
   */
  public String getCurveLegend(int i)
  {
    if( m_cNames.size() == 0 )
      return "";
    Locale locale = m_chartDS.getLocale();
    if(locale == null)
      locale = NLSUtil.getClientLocale( m_request );
    ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);
    if( m_type.equals(THRUPUT_CHART) )
      return RacTargetUtil.getNLSThroughput(racrb, (String)m_cNames.get(i));
    else
      return RacTargetUtil.getNLSCCC(racrb, (String)m_cNames.get(i));
  }
  /**
   * Builds the link target for curve i from its name, the chart type and the drill-down codes. The
   * result is null for the localized ALL_OTHERS curve and for the min/max/avg charts.
   */
  public String getCurveLegendURL(int i)
  {
    String targetName = (String)m_cNames.get(i);
    String url = "";
    
    Locale locale = m_chartDS.getLocale();
    if(locale == null)
      locale = NLSUtil.getClientLocale( m_request );
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
    String allOthers = rb.getString("ALL_OTHERS");
    if(targetName.equals(allOthers))
    {
      return null;
    }

    if( m_type.equals(THRUPUT_CHART) )
    {
      // A null rate type is reset to the default and kept in the field for later calls.
      if(m_rateType == null)
        m_rateType = "statPerSec";
      String metricName = (String)m_cNames.get(i);
      Hashtable parameter = new Hashtable();
      String target = m_chartDS.getRacTargetName();
      String type = m_chartDS.getRacTargetType();
      parameter.put("target", target);
      parameter.put("type", type);
      parameter.put("throughPut", metricName);
      parameter.put("drillDown", "thruput");
      parameter.put("event", "doLoad");
      parameter.put("rateType", m_rateType);  
      url=URLUtil.getURL("/em/console/rac/racPerfDetails", parameter);      
    }
    else if( m_type.equals( THRUPUT_DETAIL_CHART ) )
    {
      // The instance target is resolved through RacTargetUtil only when getChart has already
      // stored both context and request on this object.
      String target = m_chartDS.getRacTargetName();
      // instance targets are named "<cluster>_[INST]<instance>"
      if(m_context!=null && m_request!=null)
         target = RacTargetUtil.getRacInstTargetName(m_context, m_request, target + "_" + "[INST]" + targetName, "oracle_database");
      else
         target = target + "_" + "[INST]" + targetName;
      String contextPath = "/em";
      // Links to the instance's top-sessions view for the data source's metric under the fixed
      // context path.
      url = LinkingUtil.getTopSessionsViewBy(contextPath, target, "oracle_database", m_chartDS.getMetricName());
    }
    else if( m_type.equals( CCC_DETAIL_MINMAXAVG_CHART ) || m_type.equals( THRUPUT_DETAIL_MINMAXAVG_CHART ))
    {
        url = null;
    }
    else if( m_type.equals( COHERENCY_CHART ) || m_type.equals( TRANSFER_CHART ) || m_type.equals( AVGTIME_CHART ))
    {
      Hashtable parameter = new Hashtable();
      String target = m_chartDS.getRacTargetName();
      String type = m_chartDS.getRacTargetType();
      String metricName = (String)m_cNames.get(i);
      parameter.put("target", target);
      parameter.put("type", type);
      parameter.put("drillDown", metricName);
      parameter.put("event", "doLoad");
      url=URLUtil.getURL("/em/console/rac/racDrillDowns", parameter); 
      // On the sitemap, the average-time chart discards the drill-down URL just built and links to
      // the cluster wait-class chart instead.
      if(m_type.equals(AVGTIME_CHART) && (m_chartDS.getOnSitemap() ))
      {
      	 parameter = new Hashtable();  
         parameter.put("target", target);
         parameter.put("type", type);
         parameter.put("event", "doLoad");
         parameter.put("viewChoice", "CHART");
         parameter.put("waitClass", "Cluster");
         url=URLUtil.getURL("/em/console/rac/racClusterWait", parameter); 
      }
    }
    else
    {
      // The two average transfer-time codes open the cache-transfer drill-down with the curve as
      // the local instance. Any other code, for example "CRRATIO", opens segment statistics
      // filtered to that instance with topBy=CRRATIO.
      if ( m_drillDown92.equals( "AVGCURTIME" ) || m_drillDown92.equals("AVGCRTIME") )
      {
      	 Hashtable parameter = new Hashtable();
         String target = m_chartDS.getRacTargetName();
         String type = m_chartDS.getRacTargetType();
         String instName = (String)m_cNames.get(i);
         parameter.put("target", target);
         parameter.put("type", type);
         parameter.put("drillDown", "cacheTransfer");      
         parameter.put( "localInstance", instName );
         parameter.put( "transferType", m_drillDown92 );
         url=URLUtil.getURL("/em/console/rac/racDrillDowns", parameter); 
      }	
      else
      { 
        Hashtable parameter = new Hashtable();
        String target = m_chartDS.getRacTargetName();
        String type = m_chartDS.getRacTargetType();
        String instName = (String)m_cNames.get(i);
        parameter.put("target", target);
        parameter.put("type", type);
        parameter.put("drillDown", "segStats");      
        parameter.put("instanceFilter", instName);
        parameter.put("topBy", m_drillDown92);  
        url=URLUtil.getURL("/em/console/rac/racDrillDowns", parameter);    	
      }	
    }
    return url;
  }
  /**
   * Clicking a curve leads to the same place as clicking its legend entry.
   */
  public String getCurveURL(int i)
  {
    return getCurveLegendURL(i);
  }
  
  /**
   * Returns null when the title is hidden. Otherwise it starts from the inherited title, and the
   * three throughput types replace it with per-second or per-transaction text based on m_rateType.
   * The result is also stored in m_yAxisTitle.
   */
  public String getYAxisTitle()
  {
    if(!showYAxisTitle())
      return null;
    m_yAxisTitle = super.getYAxisTitle();
    if( m_type.equals(THRUPUT_CHART) || m_type.equals(THRUPUT_DETAIL_CHART) || m_type.equals(THRUPUT_DETAIL_MINMAXAVG_CHART))
    {
      Locale locale = m_chartDS.getLocale();
      if(locale == null)
        locale = NLSUtil.getClientLocale( m_request );
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
      if(m_rateType.equals("statPerSec"))
        m_yAxisTitle = rb.getString("SP_PER_SECOND");
      else
        m_yAxisTitle = rb.getString("SP_PER_TRANSACTION");
    }
    return m_yAxisTitle;
  }

  /**
   * An inherited level value takes priority; if there is none, the average-time chart defaults to
   * 2 and every other type has no level line.
   */
  public Object getMaxLevelValue()
  {
    if(super.getMaxLevelValue() != null)
      return super.getMaxLevelValue();

    if( m_type.equals(AVGTIME_CHART) )
    {
      return new Integer(2);
    }
    else
      return null;
  }

  /**
   * Ignores both indexes, so every point of the level line has the same Y value and it draws flat.
   */
  public Object getMaxLevelPointY(int index, int maxIndex)
  {
	  return getMaxLevelValue();
  } 

  /**
   * The average-time chart gets an empty label; other types return null.
   */
  public String getMaxLevelLabel()
  {
    if( m_type.equals(AVGTIME_CHART) )
    {
      return "";
    }
    else
      return null;
  }

  public Color getMaxLevelColor()
  {
    return Color.red;
  }
}

/*
 * Provides an abstract activity bean that hands chart rendering, slider position and stuck-right
 * state to one shared WaitDetailsAreaChartJspBean held in m_waitAreaChart. Subclasses supply the
 * metric-specific parts through abstract hooks. getDetailMetricResult turns a slider time into a
 * MetricResult, and setupDetailsTable loads it into the details table. Both updateSlider and
 * updateDetailsTable go through that pair. m_waitAreaChart must be assigned before init or any
 * chart method runs, because each of them dereferences it. outputXML serializes the chart data,
 * the slider edges, the time zone offset and a pending update URL for a dynamic page refresh.
 */
package oracle.sysman.emo.perf.bean;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.rt.AshCtx;

public abstract class BaseActivityBean extends DBMonitoringObject implements ActivityDetails
{
  public boolean isHistorical() {return false;}
  
  // return map from each curve legend of the wait area chart to its curve index
  public HashMap getMasterChartColors()
  {
    // The curve count is read once, and indices 0 to n-1 become the map values. Legends "CPU" and
    // "User I/O" give {CPU=0, User I/O=1}. If a legend repeats, the later index replaces the
    // earlier one.
    int nCurrentCurves = m_waitAreaChart.getWaitAreaChart().getCurveCount();

    HashMap colorMapping = new HashMap();
    for ( int i=0;i<nCurrentCurves; i++)
    {
      String strCurve   = m_waitAreaChart.getWaitAreaChart().getCurveLegend(i);
      colorMapping.put( strCurve, new Integer(i) );
    }
    return colorMapping;
  }

  //=========================================================
  // extending DBMonitoringObject
  //=========================================================
  protected void init( EMConnection conn ) throws Exception
  {
    // The flag is cached once for isSvrMan. The chart also receives the connection here, so init
    // must run before the chart fetches data.
    this.m_isSvrMan = conn.isFeatureEnabled(0);
    m_waitAreaChart.setEMConnection( conn );
  }
  
  public void setRefreshChoice(String refreshChoice)
  {
    this.m_refreshChoice = refreshChoice;
  }

  public String getRefreshChoice()
  {
    return this.m_refreshChoice;
  }

  protected ResourceBundle getBundle()
  {
    // The DBMsg bundle is loaded for the current getLocale() on first use and then reused, so a
    // later locale change is not picked up.
    if ( m_resBundle == null )
      m_resBundle = ResourceBundle.getBundle( DBMsg.class.getName(), getLocale() );

    return m_resBundle;
  }

  /**
   * Each call returns a new Date for the current time; getDetailStartTime uses it as "now".
   */
  public java.util.Date getDate() { return new java.util.Date(); }

  //=========================================================
  // implementation of interface ActivityDetails
  //=========================================================
  public WaitEventAreaChart getWaitAreaChart()
  {
    WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart();

    // The subclass chart name is stamped onto the shared chart every time it is fetched.
    chart.setChartName( getChartName() );
    return chart;
  }

  public WaitDetailsAreaChartJspBean getActivityDetailsChart()
  {
    return m_waitAreaChart;
  }

  public boolean isStuckRight()
  {
    return m_waitAreaChart.isStuckRight();
  }

  public void setStuckRight(boolean bStuckRight)
  {
    m_waitAreaChart.setStuckRight(bStuckRight);
  }

  public void updateSlider(Long leftEdge, Long rightEdge) throws Exception
  {
    // The table is refreshed only when setSlider returns a non-null right edge; that value is the
    // time passed to getDetailMetricResult.
    rightEdge = m_waitAreaChart.setSlider( true, null, null, leftEdge, rightEdge );

    if (rightEdge != null) {
        MetricResult sliderResult = getDetailMetricResult(rightEdge);
        setupDetailsTable(sliderResult);
    }
  }
  
  public boolean isSvrMan() { return m_isSvrMan; } 
  
  public String getDetailStartTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    String startTimeStr;

    // With no left slider edge, the start is now minus RT_DETAIL_WINDOW_MILLI, so 12:10:00 gives
    // 12:05:00. Otherwise the left edge must be a Long holding epoch milliseconds, or the cast
    // throws.
    if ( getWaitAreaChart().getSliderLeft() == null )
      startTimeStr = formatter.format( new java.util.Date(getDate().getTime() - RT_DETAIL_WINDOW_MILLI));
    else
      startTimeStr = formatter.format(new java.util.Date(((Long)getWaitAreaChart().getSliderLeft()).longValue()));

    return startTimeStr;
  }

  public boolean getUseSVG() { return m_useSVG; }
  public void setUseSVG(boolean b) { m_useSVG = b; }
  public boolean getNotUseSVG() { return !m_useSVG; }
  public boolean getShowChart() {return m_waitAreaChart.getShowChart();}

  /**
   * metricHist is not read. Nothing happens while m_bUpdateDetailsMode is false, and it starts
   * true. Any exception from fetching or setup is discarded, and the call returns normally.
   */
  public void updateDetailsTable(long endTime, Vector metricHist) {
    try {
    if (m_bUpdateDetailsMode) {
      MetricResult detailsResult = getDetailMetricResult(new Long(endTime));
      setupDetailsTable(detailsResult);
    }
    } catch (Exception e) { }
  }

  public void setUpdateDetailsMode(boolean f) {
    m_bUpdateDetailsMode = f;
  }

  protected boolean m_useSVG = true;
  protected String m_refreshChoice;
  protected boolean m_isSvrMan = false;
  protected ResourceBundle m_resBundle = null;
  protected WaitDetailsAreaChartJspBean m_waitAreaChart;

  public static final long RT_DETAIL_WINDOW_MILLI = 300*1000; // 5 minutes
  protected static long SLIDER_GRANULARITY_SHORT_MILLI = 15000; // 15 seconds

  protected boolean m_bUpdateDetailsMode = true;


  //=================================================
  //  abstract methods to be overriden
  //=================================================
  protected abstract MetricResult    collectDetailMetricResult() throws Exception;
  /**
   * sliderTime is in epoch milliseconds, the same unit as the slider edges.
   */
  protected abstract MetricResult    getDetailMetricResult( Long sliderTime ) throws Exception;
  protected abstract void            setupDetailsTable( MetricResult result);

  public abstract String          getHeader();
  protected abstract String       getChartName();
  abstract public String          getDetailIntervalHeader();
  abstract public Vector          getActivityChartMetric(ServletContext ctx, HttpServletRequest req) throws Exception;
  abstract public AshCtx          getAshCtx();

  /**
   * A one-shot value: outputXML emits it once and then resets it to null.
   */
  public String m_dynamicUpdateUrl = null;

  public String outputXML()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    getWaitAreaChart().outputXML("sd", buf);

    // The edges are concatenated as strings, so an unset edge appears as the text "null".
    buf.append("<sliderLeft>" + getWaitAreaChart().getSliderLeft() + "</sliderLeft>");
    buf.append("<sliderRight>" + getWaitAreaChart().getSliderRight() + "</sliderRight>");

    outputTZOffsetXML( buf, false );
    if ( m_dynamicUpdateUrl != null )
    {
      buf.append("<updateUrl>" + m_dynamicUpdateUrl + "</updateUrl>");
      // Clearing the field stops the same update URL from being sent in the next XML response.
      m_dynamicUpdateUrl = null;
    }

    buf.append("</data>\n");
    return buf.toString();
  }

}

/*
 * Supplies the historic average active sessions chart from a HistPerfPageBean, which provides
 * locale, target, time interval, CPU figures and version flags. Whether the target counts as 11.2
 * or later decides both where curve values are read and which colour table is used; when the
 * central AWR refresh choice is active, the central AWR version makes that call. Before 11.2,
 * values sit curve by curve in the flat m_values list, which getCurvePointY and
 * getChartTagDataSource index with the same layout. outputXML emits the same per-point element
 * format as the realtime chart, and links carry the bean's time interval.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

public class WaitsAreaHistoricChart extends GenericChart
{
  private HistPerfPageBean m_bean;
  private ResourceBundle m_rb;
  private boolean b_swrf;
  /**
   * Set through setIconURLs; getIconTypes sizes its result from it and throws while it is null.
   */
  private String[] m_iconsURLs = null;
  protected Long[] m_iconPositions = null;
  
  private ResourceBundle getBundle()
  {
    if (m_rb == null)
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_bean.getLocale());

    return m_rb;
  }

  public WaitsAreaHistoricChart(HistPerfPageBean bean)
  {
    m_bean = bean;
  }

  /**
   * Does nothing, and does not call the parent populate.
   */
  public void populate(ServletContext context, HttpServletRequest request) throws Exception
  {
  }
  
  public Format getYAxisLabelFormat()
  {
    return new DecimalFormat("#0.#");
  }
  
  public String getCurveURL(int curveIndex)
  {
    // Historic links add the bean's time interval to the wait-details URL.
    return LinkingUtil.getWaitDetailsHistoricURL(m_bean.getContextPath(), m_bean.getTargetName(), m_bean.getTargetType(), getCurveLegend(curveIndex), m_bean.getTimeInterval().getInterval());
  }
  
  public int getLeftMargin()
  {
    return DBInstanceInitializer.getChartWidthHistoric(m_bean)+5;
  }
  
  public int getRightMargin()
  {
    return DBInstanceInitializer.getChartRightMarginHistoric(m_bean);
  }
  
  public String getYAxisTitle()
  {
    return null;
  }
  
  /**
   * Older data holds getPointCount(0) values per curve in sequence, so with 10 points per curve,
   * curve 2 point 3 is index 23.
   */
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    boolean isgte11_2 = m_bean.getVersion_gte11_2();
    // With the CENTRAL_AWR refresh choice, the central AWR version replaces the bean's own version
    // for this decision.
    if ("CENTRAL_AWR".equals(m_bean.getRefreshChoice()))
      isgte11_2 = (m_bean.getCawrVersion_gte11_2());
    
    // 11.2 and later go through the data container
    if (isgte11_2)
    {
      return super.getCurvePointY(curveIndex, pointIndex);
    }
    
    // older versions keep the values curve by curve in m_values
    return m_values.get(curveIndex*getPointCount(0)+pointIndex);
  }  
  
  public String getChartHeader()
  {
    return getBundle().getString("AVERAGE_ACTIVE_SESSIONS");
  }
  
  public void setSwrf(boolean swrf)
  {
    b_swrf=swrf;
  }
  
  public Object[] getIconPositions()
  {
    return m_iconPositions;
  }
    
  public String[] getIconURLs()
  {
    return m_iconsURLs;
  }
  
  public String[] getIconTypes()
  {
    // One ICON_HDM_RUN type per icon URL.
    String[] iconTypes = new String[m_iconsURLs.length];
    
    for (int i= 0; i<iconTypes.length; i++)
      iconTypes[i] = ICON_HDM_RUN;
      
    return iconTypes;
  }
  
  public void setIconURLs(String[] urls)
  {
    m_iconsURLs = urls;
  }  
  
  public Object getMaxLevelValue()
  {
    // The limit comes from the bean's CPU count; hyperthreading switches the label to cores and
    // adds the thread count as a second limit.
    return new Integer(m_bean.m_cpuCount);
  }
  
  public String getMaxLevelLabel()
  {
    if (m_bean.m_hyperThreaded)
      return getBundle().getString("CPU_CORES");
    return getBundle().getString("MAX_CPU");
  }

  public Color getMaxLevelColor()
  {
    return Color.red;
  }

  public String getMaxLevel2Label()
  {
    if (m_bean.m_hyperThreaded)
      return getBundle().getString("CPU_THREADS");
    return null;
  }
  
  public Object getMaxLevel2Value()
  {
    if (m_bean.m_hyperThreaded)
      return new Integer(m_bean.m_cpuThreads);
    return null;
  }
  
  public Color getCurveColor(int curveIndex)
  {
    boolean isgte11_2 = m_bean.getVersion_gte11_2();
    if ("CENTRAL_AWR".equals(m_bean.getRefreshChoice()))
      isgte11_2 = (m_bean.getCawrVersion_gte11_2());
    
    if (isgte11_2)
    {
      return (Color)defaultTable.get(curveIndex);
    }
    // Before 11.2, colours come from the wait colour list chosen by the WaitsList.isRac result for
    // the bean's connection.
    return (Color)PerfColorUtil.getWaitColorsList(WaitsList.isRac(m_bean.getConnection())).get(curveIndex);
  }
    
  public ArrayList getWaitsColorTable()
  {
    return PerfColorUtil.getWaitColorsList(WaitsList.isRac(m_bean.getConnection()));
  }

  public SimpleChartDataSource getChartTagDataSource()
  {
    // Produces one row per stored value holding legend, time and value; the curve is valueIdx
    // divided by the number of times and the time is the remainder, so with 4 times, index 9 is
    // curve 2 at time 1.
    int numValues = m_values.size();
    Object[][] results = new Object[numValues][3];

    for (int valueIdx=0; valueIdx<numValues; valueIdx++)
    {
      Object[] row = results[valueIdx];
      row[0] = getCurveLegend(valueIdx/m_times.size());
      row[1] = new Date(((Long)m_times.get(valueIdx%m_times.size())).longValue());
      row[2] = m_values.get(valueIdx);
    }

    return new SimpleChartDataSource(results);
  }

  public String getRightSideHeaderText()
  {
    return getBundle().getString("ACTIVITY_DETAILS");
  }
  
  public String getRightSideHeaderURL()
  {
    // Overview stands in for a curve legend, with the same time interval as the curve links.
    return LinkingUtil.getWaitDetailsHistoricURL(m_bean.getContextPath(), m_bean.getTargetName(), m_bean.getTargetType(), "Overview", m_bean.getTimeInterval().getInterval());
  }
  
  public Color getDynamicMaxLevelColor(int curveIndex)
  {
    return GenericChart.m_dbTimeColor;
  }  
  
  // mirrors the realtime chart's output, but accepts Float or Double values
  public void outputXML(String pointName, StringBuffer buffer)
  {
    if (getPointCount(0) > 0)
    {
      for (int pointIndex=0; pointIndex<getPointCount(0); pointIndex++)
      {
        buffer.append(" <"+pointName+">\n");
        buffer.append("  <time>"+((Long)getCurvePointX(0, pointIndex)).toString()+"</time>\n");
      
        for (int curveIndex=0; curveIndex<getCurveCount(); curveIndex++)
        {
          int waitClassNum = AshHelper.getWaitStateIndexForClass(getCurveLegend(curveIndex));
          
          char outputChar = (char)('a'+waitClassNum);
          if ("CPU Wait".equals(getCurveLegend(curveIndex)))
            outputChar = 'w';
            
          // Values are read as Number so that both Float and Double pass.
          Number val = (Number)getCurvePointY(curveIndex, pointIndex);
          buffer.append("  <"+outputChar+">"+_format2Dec(val)+"</"+outputChar+">\n");
        }
    
        Number baselineVal;
        
        // Only Float or Double baselines are written, and only when not NaN; null fails
        // instanceof, so a missing point is skipped, and other Number types are never written.
        baselineVal = (Number)getMaxLevelPointY(0, pointIndex);
        if (baselineVal instanceof Float)
        {
          if (baselineVal!=null && !((Float)baselineVal).isNaN())
            buffer.append("  <y>"+_format2Dec(baselineVal)+"</y>\n");
        }
        else if (baselineVal instanceof Double)
        {
          if (baselineVal!=null && !((Double)baselineVal).isNaN())
            buffer.append("  <y>"+_format2Dec(baselineVal)+"</y>\n");
        }
        
        baselineVal = (Number)getMaxLevelPointY(1, pointIndex);
        if (baselineVal instanceof Float)
        {
          if (baselineVal!=null && !((Float)baselineVal).isNaN())
            buffer.append("  <z>"+_format2Dec(baselineVal)+"</z>\n");
        }
        else if (baselineVal instanceof Double)
        {
          if (baselineVal!=null && !((Double)baselineVal).isNaN())
            buffer.append("  <z>"+_format2Dec(baselineVal)+"</z>\n");
        }
        
        // As in the realtime chart, the limits appear only on the first and last points.
        if (pointIndex==0 || pointIndex==getPointCount(0)-1)
        {
          if (!hideMaxLevel() && getMaxLevelLabel()!=null)
            buffer.append("  <maxVal>"+getMaxLevelValue().toString()+"</maxVal>\n");
          if (getMaxLevel2Value()!=null)
            buffer.append("  <maxVal2>"+getMaxLevel2Value().toString()+"</maxVal2>\n");
        }
        buffer.append(" </"+pointName+">\n");
      }
      // Metadata is appended once, after all points, and only when there is at least one point.
      outputXMLMetadata(pointName, buffer);
    }
  }
}

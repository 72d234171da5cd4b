/*
 * Supplies the services curve chart for the historic performance page on top of GenericChart.
 * Locale, target, time window, CPU count and RAC flags come from the HistPerfPageBean given to the
 * constructor. populate is empty, so the inherited m_values list must already hold the point
 * values before the chart is drawn. Curve links and the max-level line are derived from the bean's
 * fields.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * This class is responsible for controlling the display
 * of the Services curve chart(on Historic Performance main page).
 *
 * It extends GenericChart.
 */
public class ServicesHistoricChart extends GenericChart
{
  private HistPerfPageBean m_bean;
  private ResourceBundle   m_rb;
  
  public ServicesHistoricChart(HistPerfPageBean b)
  {
    m_bean = b;
  }
  
  
  public String getKey()
  {
    // The key joins target name, target type and chart name with "@@" before URL-encoding, so each
    // target and chart pair gets its own key.
    return URLUtil.encode(m_bean.getTargetName()+"@@"+
      m_bean.getTargetType()+"@@"+
      getChartName());
  }
  
  private  ResourceBundle getBundle()
  {
    // The bundle is loaded on first use in the bean's locale and then reused.
    if (m_rb == null)
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_bean.getLocale());
    return m_rb;
  }
  
  
  public void populate(ServletContext context, HttpServletRequest request) throws Exception
  {
    
  }
  
  
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // Values are stored point-major: with 3 curves, point 2 of curve 1 sits at index 2*3+1 = 7.
    return m_values.get(pointIndex * m_curveCount + curveIndex);
  }
  
  public Format getYAxisLabelFormat()
  {
    return new DecimalFormat("#0");
  }
  
  public String getCurveURL(int curveIndex)
  {
    // The curve whose legend equals the localized remaining-services label gets no link.
    if (getBundle().getString("REMAINING_SERVICES").equals(getCurveLegend(curveIndex)))
      return null;
    // Other curves link to that service's activity page, and the bean's start and end timestamps
    // are passed in milliseconds.
    return LinkingUtil.getServiceActivityURL(m_bean.getContextPath(),
      m_bean.getTargetName(),
      m_bean.getTargetType(),
      "Overview",
      getCurveLegend(curveIndex),
      "Overview",
      "HIST_CUST",
      m_bean.m_startTimestamp.getTime(),
      m_bean.m_endTimestamp.getTime());
  }
  
  public int getLeftMargin()
  {
    return DBInstanceInitializer.getChartWidthHistoric(m_bean)+5;
  }
  
  public int getRightMargin()
  {
    return DBInstanceInitializer.getChartRightMarginHistoric(m_bean);
  }
  
  
  public String getChartHeader()
  {
    return null;
  }
  
  public String getYAxisTitle()
  {
      return   getBundle().getString("ACTIVE_SESSIONS");
  }
  
  
  public Object getMaxLevelValue()
  {
    
    return new Integer(m_bean.m_cpuCount);
  }
  
  public boolean hideMaxLevel()
  {
    // The max-level line is shown only for RAC targets; a null bean also hides it.
    if (m_bean!=null&&m_bean.isRac())
      return false;
    return true;
  }
  
  public String getMaxLevelLabel()
  {
    if (m_bean!=null&&m_bean.isRac())
    {
      // For RAC, a hyper-threaded host gets the CPU cores label and any other host gets the max
      // CPU label.
      if (m_bean.m_hyperThreaded)
        return getBundle().getString("CPU_CORES");
      else
        return getBundle().getString("MAX_CPU");
    }
    return "";
  }
  
  
  /**
   * this method returns the dynamic line color
   *
   * @return the color
   */
  public Color getDynamicMaxLevelColor(int curveIndex)
  {
    return m_dbTimeColor;
  }
}

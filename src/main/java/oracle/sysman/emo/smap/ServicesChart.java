package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;

/**
 * This class is responsible for controlling the display
 * of the Services curve chart(on Performance main page).
 *
 * It extends GenericChart.
 */
public class ServicesChart extends GenericChart
{
  private ResourceBundle m_rb;
  
  public ServicesChart(DBInstance i)
  {
    m_instance = i;
  }
  
  private ResourceBundle getBundle()
  {
    // Loaded once, in the instance locale, on first use.
    if (m_rb == null)
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_instance.getLocale());
    return m_rb;
  }
  
  public String getChartHeader()
  {
    return null;
  }
  
  /**
   * this method return the decimal format for the Y axis labels.
   *
   * @return the format
   */
  public Format getYAxisLabelFormat()
  {
    return new DecimalFormat("#0.0");
  }
  
  
  public String getCurveURL(int curveIndex)
  {
    // The aggregate remaining-services curve has no single service to link to, so it gets no URL.
    if (getBundle().getString("REMAINING_SERVICES").equals(getCurveLegend(curveIndex)))
      return null;
    return LinkingUtil.getServiceActivityURL(m_instance.getContextPath(),
      m_instance.getTargetName(),
      m_instance.getTargetType(),
      "Overview",
      getCurveLegend(curveIndex));
  }
  
  
  /**
   * This method return the y value of a given point.
   * it looks up in the list of measurements to retrieve the right value.
   * Other attributes are computed using this value and static data.
   *
   * @param curveIndex the index of the curve
   * @param pointIndex the point index
   * @return the value
   */
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // Values are stored point-major: for 3 curves, point 2 of curve 1 is at 2 * 3 + 1 = 7.
    return m_values.get(pointIndex * m_curveCount + curveIndex);
  }
  
  /**
   * this method returns the Y axis title.
   *
   * @return the title
   */
  public String getYAxisTitle()
  {
    return getBundle().getString("ACTIVE_SESSIONS");
  }
  
  
  public Object getMaxLevelValue()
  {

    // The max-level line is drawn at the instance's m_maxCpu value, though hideMaxLevel always
    // returns true here.
    return new Integer(m_instance.m_maxCpu);
  }
  /**
   * this method is not valid for the dynamic version
   *
   * @return true
   */
  public boolean hideMaxLevel()
  {
    return true;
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

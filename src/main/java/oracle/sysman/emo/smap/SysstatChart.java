/*
 * Controls a system statistics curve chart for a live DBInstance, with behaviour chosen by the
 * inherited chart name. The counts chart takes its statistic names from SYSTAT_0 and any other
 * chart takes them from SYSTAT_1. Links and the axis title also depend on the instance's rate
 * type: 0 selects the SP_PER_SECOND title, and any other value selects PER_TRANS. Data loading is
 * left to GenericChart.populate.
 */
package oracle.sysman.emo.smap;

import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;

/**
 * This class is responsible for controlling the display
 * of each curve chart(on Performance main page).
 *
 * It extends GenericChart.
 */
public class SysstatChart extends GenericChart
{
    private ResourceBundle m_rb;

  public SysstatChart(DBInstance i)
  {
    m_instance = i;
  }
  
    private ResourceBundle getBundle()
  {
    if (m_rb == null)
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_instance.getLocale());
    return m_rb;
  }
  
    /**
   * Returns the chart header, shown only on the counts chart of
   * instances below version 11.
   *
   * @return the header, or null
   */
  public String getChartHeader()
  {
    // The header appears only on the counts chart, and only when the instance is below version 11.
    if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName())&&m_instance.getInstanceVersion_below11())
      return getBundle().getString("THROUGHPUT");
    return null;
  }
  
// Populate the data source with measurements that will be displayed
  public void populate(ServletContext context, HttpServletRequest request) throws Exception
  {
    super.populate(context, request);
  }
  
  public String getCurveURL(int curveIndex)
  {
    String[] names=null;
    if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName()))
      names=DBInstanceInitializer.SYSTAT_0;
    else
      names=DBInstanceInitializer.SYSTAT_1;
      // On the counts chart with rate type 0, the last curve links to the top sessions view by
      // "user commits" instead of a name taken from the array.
      if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName())&&m_instance.getRateType()==0&&curveIndex==(DBInstanceInitializer.SYSTAT_0.length-1))
          return LinkingUtil.getTopSessionsViewBy(m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), "user commits");
      // Otherwise the view-by name is the statistic name with its first 7 characters removed, so
      // curveIndex must be a valid index into the chosen array.
      return LinkingUtil.getTopSessionsViewBy(m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), names[curveIndex].substring(7));
  }
  
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // Values are curve-major, with curve 0's point count as the stride: with 20 points, point 3 of
    // curve 1 is at index 1*20+3 = 23.
    return m_values.get(curveIndex*getPointCount(0)+pointIndex);
  }
  
  public String getYAxisTitle()
  {
      // The title depends only on the rate type, because both chart-name branches return the same
      // key.
      if (m_instance.getRateType()==0)
          if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName()))
              return getBundle().getString("SP_PER_SECOND");
          else
              return getBundle().getString("SP_PER_SECOND");
      else
          if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName()))
              return getBundle().getString("PER_TRANS");
          else
              return getBundle().getString("PER_TRANS");
  }
  
}

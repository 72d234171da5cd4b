/*
 * Drives the historic system statistics chart, reading locale, version, rate type and margin sizes
 * from a HistPerfPageBean. populate is empty and no curve gets a link, so the inherited values
 * must already be filled. The remaining methods only choose the titles, the header, the label
 * format and the margins.
 */
package oracle.sysman.emo.smap;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;

/**
 * This class is responsible for controlling the display
 * of each curve chart(on Historic Performance main page).
 */
public class SysstatHistoricChart extends GenericChart
{

    private HistPerfPageBean m_bean;

  private ResourceBundle   m_rb;

  public SysstatHistoricChart(HistPerfPageBean b)
  {
    m_bean = b;

  }

  private  ResourceBundle getBundle()
  {
    if (m_rb == null)
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_bean.getLocale());
    return m_rb;
  }


  public void populate(ServletContext context, HttpServletRequest request) throws Exception
  {

  }


  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // This uses the same curve-major layout as the live chart: the index is curveIndex times the
    // points per curve, plus pointIndex.
    return m_values.get(curveIndex*getPointCount(0)+pointIndex);
  }

  public Format getYAxisLabelFormat()
  {
    // Y-axis labels are rounded to whole numbers.
    return new DecimalFormat("#0");
  }

  public String getCurveURL(int curveIndex)
  {

    // No curve on this chart gets a URL.
    return null;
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
        // The header is shown only on the counts chart, and only when the bean reports a version
        // below 11.
        if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName())&&m_bean.getVersion_below11())

            return   getBundle().getString("THROUGHPUT");
    return null;
  }


  public String getYAxisTitle()
  {
    // The title depends only on the rate type, because the chart-name branches return the same
    // key.
    if (m_bean.getRateType()==0)
      if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName()))
          return   getBundle().getString("SP_PER_SECOND");
      else
          return   getBundle().getString("SP_PER_SECOND");
    else
      if (DBInstanceInitializer.CHART_NAME_COUNTS.equals(getChartName()))
          return   getBundle().getString("PER_TRANS");
      else
          return   getBundle().getString("PER_TRANS");

  }

}

/*
 * Holds the time-series data for one chart in plain lists and serves it through the per-curve,
 * per-point accessors that the SVG superclass reads when it draws. Callers fill times, values,
 * legend names, the curve count and optional max-level series through the setters. Values are
 * stored flat, with one row of m_curveCount entries per time point, so the curve count must match
 * the layout of the values list. populate binds the servlet request to the database instance and
 * publishes the chart's key under its name. getSDKChartData reshapes the same data into
 * legend/date/value triples, and colors come from static tables filled in static initializers.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class GenericChart extends BaseSVGChart
{
  /**
   * to re-use Scalable Vector Graphics(SVG) code by abstracting the data .
   * (The data is substituted into the SVG by the superclass)
   */
  protected ArrayList m_times = new ArrayList();
  /**
   * Flat list of Y values ordered point by point, then curve by curve; getCurvePointY depends on
   * this layout.
   */
  protected ArrayList m_values = new ArrayList();
  /**
   * Index i is the legend of curve i; getCurveLegend returns null past the end.
   */
  protected ArrayList m_names = new ArrayList();    // legend
  protected int       m_curveCount = 0;
  /**
   * Stays at -1 until setMaxValue is called.
   */
  protected double    m_maxValue = -1;
  protected String      m_chartName = "defaultName";

  /**
   * One inner list per max-level curve, each indexed by point like m_times; null means there is no
   * baseline data.
   */
  protected ArrayList   m_maxLevels = null;
  protected ArrayList   m_maxLevelLabels = null;

  /**
   * When null, getNoDataAltText falls back to a localized loading message if an instance is set.
   */
  protected String      m_noDataAltText = null;
  protected String      m_noDataAltLink = null;
  
  protected DBInstance  m_instance;

  /**
   * Shared by every chart and filled once in the static block below, so curve i always gets the
   * i-th entry.
   */
  public static ArrayList defaultTable = new ArrayList();

  public String getKey()
  {
    // The key joins target name, target type and chart name with "@@" and URL-encodes the result,
    // so charts on different targets or with different names get different keys.
    return URLUtil.encode(m_instance.getTargetName() + "@@" + m_instance.getTargetType() + "@@" + getChartName());
  }

  public void setTimes(ArrayList times)
  {
    m_times = times;
  }

  public void setValues(ArrayList values)
  {
    m_values = values;
  }

  public void setNames(ArrayList names)
  {
    m_names = names;
  }

  public void setCurveCount(int count)
  {
    m_curveCount = count;
  }

  public void setMaxLevels(ArrayList maxLevels)
  {
    m_maxLevels = maxLevels;
  }

  public void setMaxLevelLabels(ArrayList labels)
  {
    m_maxLevelLabels = labels;
  }

  public int getCurveCount()
  {
    return m_curveCount;
  }


  public Color getCurveColor(int curveIndex)
  {
    // defaultTable holds 31 colors, so a curve index of 31 or more makes ArrayList.get throw
    // IndexOutOfBoundsException.
    return (Color) defaultTable.get(curveIndex);
  }

  public String getCurveLegend(int curveIndex)
  {
    // An out-of-range index returns null rather than throwing.
    if (curveIndex >= m_names.size())
    {
      if(m_names.size() > 0)
      {
        // The error and the chart details are logged only when some names were set, so a chart
        // with no legend at all gives null quietly.
        s_log.error("curveindex " + curveIndex);
        logChartDetails();
      }
      return null;
    }

    return (String) m_names.get(curveIndex);
  }


  public Format getYAxisLabelFormat()
  {
    // Whole-number labels; getMaxValueString formats with the same pattern, so 12.6 shows as "13".
    return new DecimalFormat("#0");
  }

  public int getPointCount(int curveIndex)
  {
    // Every curve shares the single times list, so the count does not depend on curveIndex.
    return m_times.size();
  }

  public ArrayList getChartLegend()
  {
    return m_names;
  }

  protected void setCredentials(ServletContext ctx, HttpServletRequest request)
  {
    Object[] obj = {ctx, request, null};
    // The instance receives the context and request in a three-element array whose last slot is
    // left null.
    m_instance.setCredentials(obj);
  }

  public Object getCurvePointX(int curveIndex, int pointIndex)
  {
    return m_times.get(pointIndex);
  }

  public long getBeginTime()
  {
    // The times list must hold Long values; with an empty list this get throws
    // IndexOutOfBoundsException.
    return (Long) getCurvePointX(0, 0);
  }

  public long getEndTime()
  {
    // The last point is at size - 1; an empty times list gives index -1, which throws.
    return (Long) getCurvePointX(0, getPointCount(0) - 1);
  }

  public String getCurveLegendURL(int curveIndex)
  {
    return getCurveURL(curveIndex);
  }


  public void setMaxValue(double maxValue)
  {
    m_maxValue = maxValue;
  }

  public double getMaxValue()
  {
    return m_maxValue;
  }

  public String getMaxValueString()
  {
    // The cast needs getYAxisLabelFormat to return a NumberFormat; an override returning any other
    // Format would throw ClassCastException here.
    final NumberFormat format = (NumberFormat)
                            getYAxisLabelFormat();
    return format.format(m_maxValue);
  }


  public int getLeftMargin()
  {
    // Five is added to the width the instance initializer computes for real-time charts.
    return   DBInstanceInitializer.getChartWidthRT(m_instance)+5;
  }

  public int getRightMargin()
  {
    return DBInstanceInitializer.getChartRightMarginRT(m_instance) ;
  }


  public void setChartName(String chartName)
  {
    m_chartName = chartName;
  }

  public String getChartName()
  {
    return m_chartName;
  }

  /**
   * @param curveIndex
   * @return a blank tooltip; to be overridden if an SVG tooltip is wanted
   */
  public String getCurveTooltip(int curveIndex)
  {
    return " ";
  }


  public void populate(ServletContext ctx, HttpServletRequest request) throws Exception
  {
    // Credentials are set on the instance before the key is published; getKey reads the instance's
    // target name and type.
    setCredentials(ctx, request);

    request.setAttribute(getChartName(), getKey());
  }


  /**
   *
   * @param curveIndex -
   * curve number (in case of the redo log even there are two curves)
   * @param pointIndex -
   * data point index of curve
   * @return value at pointindex for curve curveindex
   */
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // Row-major lookup: with m_curveCount 3, point 2 of curve 1 is element 2 * 3 + 1 = 7. A wrong
    // curve count shifts every value to the wrong curve.
    return m_values.get(pointIndex * m_curveCount + curveIndex);
  }

  public static ArrayList getPickerColors()
  {
     return PerfColorUtil.getPickerColors();
  }

  public ArrayList getNonStaticPickerColors()
  {
    return PerfColorUtil.getPickerColors();
  }

  public ArrayList getWaitsColorTable()
  {
    return PerfColorUtil.getWaitColorsList(m_instance.m_isRacInstance);
  }

  public Color getSliderColor()
  {
    return m_sliderColor;
  }

  public Color getSliderEdgeColor()
  {
    return m_sliderEdgeColor;
  }


  public int getDynamicMaxLevelCurveCount()
  {
    // Reads 0 when no max levels were set.
    return (m_maxLevels == null) ? 0 : m_maxLevels.size();
  }

  public Color getDynamicMaxLevelColor(int index)
  {
    // Max-level line i takes the same color as curve i, including any subclass override of
    // getCurveColor.
    return getCurveColor(index);
  }

  public String getDynamicMaxLevelLabel(final int index)
  {
    // Only a null label list is guarded; an index past its end throws.
    return (m_maxLevelLabels == null) ? null : (String) m_maxLevelLabels.get(index);
  }

  public Object getMaxLevelPointY(int curveIndex, int pointIndex)
  {
    // A curve index outside the max-level list gives null, but pointIndex is not range-checked
    // inside the inner list.
    return (m_maxLevels != null && curveIndex < m_maxLevels.size()) ?
            ((ArrayList)m_maxLevels.get(curveIndex)).get(pointIndex) : null;
  }

  public boolean hasBaselineData()
  {
    return m_maxLevels != null && m_maxLevels.size()>0 ;
  }

  /**
  * Hook through which the chart can inform the user (via tooltip)
  * with this alternate text when there is no data available or the
  * data is still loading, etc.
  * @return text
  */
  public String getNoDataAltText()
  {
    // An explicitly set text wins; otherwise a localized CHART_LOADING string is used when an
    // instance exists, and null is returned when neither is present.
    if(m_noDataAltText == null && m_instance != null)
    {
    	return ResourceBundle.getBundle(DBMsg.class.getName(), 
				  m_instance.getLocale()).getString("CHART_LOADING");
    }
    else if(m_noDataAltText != null)
      return m_noDataAltText;
    else
      return null;
  }

  public void setNoDataAltText(final String text)
  {
    m_noDataAltText = text;
  }

  public String getNoDataAltLink()
  {
    return m_noDataAltLink;
  }
  
  public void setNoDataAltLink(final String url)
  {
    m_noDataAltLink = url;
  }
  
  
  /**
   * This method will extract the data from the series, combine it into the
   * given ArrayList structure with the SDK data format, and return the
   * max value the data represents
   * @param data - ArrayList representation of graph data
   * @return float - maximum value of data in series
   */
  public float getSDKChartData(ArrayList data)
  {
    float maxValue = 0;

    // With no time points the loops are skipped and 0 is returned.
    if (getPointCount(0) > 0)
    {
      for (int i = 0; i < getPointCount(0); i++)
        {
          float totalSeriesVal = 0;

          for (int j = 0; j < getCurveCount(); j++)
          {
            // X comes from curve 0 because all curves share the times list; the Long milliseconds
            // become a Date and the Y value is passed through unchanged.
            Object[] point = {getCurveLegend(j), new Date(((Long)getCurvePointX(0, i)).longValue()), getCurvePointY(j, i)};

            // Y values must be Numbers; the sum across curves gives the stacked height at this
            // point.
            totalSeriesVal += ((Number)getCurvePointY(j, i)).floatValue();
            data.add(point);
          }

          // The result is the largest stacked total, not the largest single value: points with
          // values (3, 4) and (5, 1) give 7. Because it starts at 0, all-negative data returns 0.
          if (totalSeriesVal > maxValue)
          {
            maxValue = totalSeriesVal;
          }
        }
      }

      return maxValue;
    }

    /**
     * An alpha of 40 out of 255 makes the slider mostly transparent.
     */
    private static Color m_sliderColor = new Color(51, 51, 102,40);
    private static Color m_sliderEdgeColor = Color.black;

    protected static Color m_dbTimeColor = new Color(100, 140, 212);

  /**
   * Insertion order sets the color of each curve index; 31 entries are added, which bounds
   * getCurveColor.
   */
  static
  {
    defaultTable.add(new Color(102, 153, 204));
    defaultTable.add(new Color(204, 204, 51));
    defaultTable.add(new Color(102, 102, 153));
    defaultTable.add(new Color(204, 153, 51));
    defaultTable.add(new Color(0, 102, 102));
    defaultTable.add(new Color(204, 204, 204));
    defaultTable.add(new Color(153, 153, 255));
    defaultTable.add(new Color(255, 204, 102));
    defaultTable.add(new Color(153, 51, 0));
    defaultTable.add(new Color(204, 204, 153));
    defaultTable.add(new Color(102, 102, 102));
    defaultTable.add(new Color(0, 102, 204));
    defaultTable.add(new Color(153, 204, 204));
    defaultTable.add(new Color(153, 153, 51));
    defaultTable.add(new Color(51, 153, 255));
    defaultTable.add(new Color(102, 51, 102));
    defaultTable.add(new Color(153, 153, 204));
    defaultTable.add(new Color(204, 204, 102));
    defaultTable.add(new Color(102, 153, 153));
    defaultTable.add(new Color(51, 102, 204));
    defaultTable.add(new Color(153, 204, 255));
    defaultTable.add(new Color(204, 102, 0));
    defaultTable.add(new Color(153, 153, 153));
    defaultTable.add(new Color(153, 204, 51));
    defaultTable.add(new Color(255, 204, 0));
    defaultTable.add(new Color(0, 153, 153));
    defaultTable.add(new Color(255, 153, 0));
    defaultTable.add(new Color(153, 153, 102));
    defaultTable.add(new Color(102, 204, 204));
    defaultTable.add(new Color(51, 153, 102));
    defaultTable.add(new Color(255, 153, 255));
  }

  public static ArrayList m_waitsColorsTable = new ArrayList();
  static
  {
    m_waitsColorsTable.add(new java.awt.Color(0, 204, 0));
    m_waitsColorsTable.add(new java.awt.Color(0, 0, 102));
    m_waitsColorsTable.add(new java.awt.Color(0, 102, 153));
    m_waitsColorsTable.add(new java.awt.Color(0, 153, 204));
    m_waitsColorsTable.add(new java.awt.Color(0, 204, 255));
    m_waitsColorsTable.add(new java.awt.Color(204, 255, 255));
    m_waitsColorsTable.add(new java.awt.Color(255, 204, 204));
    m_waitsColorsTable.add(new java.awt.Color(255, 153, 255));
    m_waitsColorsTable.add(new java.awt.Color(204, 102, 204));
    m_waitsColorsTable.add(new java.awt.Color(153, 51, 153));
    m_waitsColorsTable.add(new java.awt.Color(102, 0,102));
    m_waitsColorsTable.add(new java.awt.Color(255, 153, 51));
    m_waitsColorsTable.add(new java.awt.Color(0, 204, 204));
    m_waitsColorsTable.add(new java.awt.Color(0, 153, 153));
    m_waitsColorsTable.add(new java.awt.Color(153, 255, 255));
    m_waitsColorsTable.add(new java.awt.Color(255, 255, 153));
    m_waitsColorsTable.add(new java.awt.Color(255,153,153));
    m_waitsColorsTable.add(new java.awt.Color(153, 255, 153));
    m_waitsColorsTable.add(new java.awt.Color(204, 204, 153));
    m_waitsColorsTable.add(new java.awt.Color(153,153,0));
    m_waitsColorsTable.add(new java.awt.Color(51,51,153));

    m_waitsColorsTable.add(new java.awt.Color(0, 153, 0));
    m_waitsColorsTable.add(new java.awt.Color(255, 255, 102));
    m_waitsColorsTable.add(new java.awt.Color(0,102,102));
    m_waitsColorsTable.add(new java.awt.Color(102,102,0));
    m_waitsColorsTable.add(new java.awt.Color(204, 102, 102));
    m_waitsColorsTable.add(new java.awt.Color(102,0,0));
    m_waitsColorsTable.add(new java.awt.Color(204,102,51));
    m_waitsColorsTable.add(new java.awt.Color(0,102,0));
    m_waitsColorsTable.add(new java.awt.Color(153, 153,255));
  }

    static private Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.svgChart");



 protected void logChartDetails()
  {
      // Dumps the chart itself and the sizes of its lists so a mismatch between names, times,
      // values and curve count can be seen in the log.
      s_log.error(this);
      s_log.error("chart name "+m_chartName);
      s_log.error("number of names "+m_names.size());
      s_log.error("number of times "+m_times.size());
      s_log.error("number of values "+m_values.size());
      s_log.error("curve count " +m_curveCount);
  }

}

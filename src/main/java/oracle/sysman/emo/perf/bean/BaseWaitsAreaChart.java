package oracle.sysman.emo.perf.bean;

import java.awt.Color;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.AreaChartGraphicsSVG;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.smap.GenericChart;

/**
 * Area chart of waits with an optional time slider and marker icons.
 */
public class BaseWaitsAreaChart extends GenericChart
{
   /**
    * Init the locale specific resource bundle.
    */
  public BaseWaitsAreaChart(Locale locale)
  {
    m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
  }
    
  /**
   * Empty implementation of the inherited method; subclasses override it
   * to populate the chart.
   */
  public void populate(ServletContext context, HttpServletRequest req) throws Exception {}
  
  /** 
   * @return Format of CPU Count Text
   */
  public Format getYAxisLabelFormat()
  {
    return new DecimalFormat("#0.#");
  }
  
  /** 
   * No URL is assigned to any drill down link
   * @return null
   */
  public String getCurveURL(int curveIndex)
  {
    return null;
  }

  /** 
   * @return Left Margin, the width of the Y axis labels plus a small gap.
   */
  public int getLeftMargin()
  {
    return getChartWidth() + 5;
  }

  /** 
   * Adjusts to the width of the longest legend label.
   * 
   * @return Right Margin.
   */
  public int getRightMargin()
  {
    return getChartRightMargin();
  }

  /** 
   * @return null no axis title
   */
  public String getYAxisTitle()
  {
    return null;
  }
  
  /** 
   * Looks up the Y Value in the ArrayList
   */
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // Values are stored curve by curve in one flat list, each curve holding getPointCount(0)
    // points, so curve 2 point 5 with 10 points per curve is at index 25.
    return  m_values.get(curveIndex*getPointCount(0)+pointIndex);
  }
  
  /** 
   * Sets the chart header.
   */
  public void setChartHeader(String header)
  {
    m_chartHeader = header;
  }
  
  /** 
   * @return the chart header
   */
  public String getChartHeader()
  {
    return m_chartHeader;
  }

  /** 
   * @return the max value (CPU count) if positive, otherwise null
   */
  public Object getMaxLevelValue()
  {
     //Returns CPU COunt
     if (getMaxValue() > 0.0)
        return new Double(getMaxValue());
     else
        return null;
  }
    
  /** 
   * Will report the "MAX_CPU"  or "CPU_CORES" depending 
   * If the machine is hyper threaded
   * 
   * @return label text for Max Value
   * @see getMaxValue()
   */
  public String getMaxLevelLabel()
  {
    if (m_hyperThreaded)
      return m_rb.getString("CPU_CORES");
    
    return m_rb.getString("MAX_CPU");
  }
  
  /** 
   * Color red for drawing the max level line.
   */
  public Color getMaxLevelColor()
  {
      return Color.red;
  }
  
  /** 
   * @return color for a curve curveIndex (the slope of the graph) 
   * Wait Classes
   */
  public Color getCurveColor(int curveIndex)
  {
    return (Color) getNonStaticPickerColors().get(curveIndex);
  }

  /**
   * Returns -1 when the legend is hidden; otherwise the widest legend label plus 30 pixels.
   */
  protected int getChartRightMargin()
  {
    if (!showLegend())
      return -1;

    ArrayList names = new ArrayList();
    names.addAll(getChartLegend());
    int maxVal = -1;
    for (int i = 0; i < names.size(); i++)
    {
      int curVal = (int) AreaChartGraphicsSVG.getLegendLabelWidth((String) names.get(i)); 
      if (curVal > maxVal)
        maxVal = curVal;
    }

    return maxVal + 30;  // +30 gives buffer
  }
  
  /** 
   * Width of the Y axis labels, measured on the max value string,
   * plus the Y axis title width.
   * 
   * @return Width of the Chart
   */
  protected int getChartWidth()
  {
    // Only the max value string is measured, since it is taken to give the widest Y axis label.
    String[] HistoricStrings = {getMaxValueString()};
    int maxVal = -1;
    for (int i = 0; i < HistoricStrings.length; i++)
    {
      int curVal = (int) AreaChartGraphicsSVG.getYAxisLabelWidth(HistoricStrings[i]); 
      if (curVal > maxVal)
        maxVal = curVal;
    }

    return maxVal + AreaChartGraphicsSVG.getYAxisTitleWidth();
  }
  
  /**
   * Return the list of times of the chart points
   * @return the list of times
   */
  public ArrayList getTimes()
  {
    return m_times;
  }
  
  public Object getSliderRight()
  {
    if (isSliderAvailable())
    {
      if (m_sliderEndTime == null)
      {
        if (m_times == null || m_times.size() == 0)
          return null;

        // With no explicit end, the slider's right edge defaults to the last chart time and is
        // kept from then on.
        m_sliderEndTime = (Long) m_times.get(m_times.size() - 1);
      }

      return m_sliderEndTime;
    }
    else
    {  
      return super.getSliderRight();
    }
  }
  
  public Object getSliderLeft()
  {
    if (isSliderAvailable())
    {
      if (m_sliderStartTime == null)
      {
        if (m_times == null || m_times.size() == 0)
          return null;

        // The left edge defaults to the last time minus the slider width. If that falls before the
        // first time, null is returned and nothing is stored, so the next call computes it again.
        long time = ((Long) m_times.get(m_times.size() - 1)).longValue() - getSliderWidth();
        if (time < ((Long) m_times.get(0)).longValue())
          return null;

        m_sliderStartTime = new Long(time);
      }
      
      return m_sliderStartTime;
    }
    else
    {
      return super.getSliderLeft();
    }
    
  }
  
  public void setSliderWidth(long width)
  {
    m_sliderWidth = width;
  }
  
  public long getSliderWidth()
  {
    return m_sliderWidth;
  }
  
  public boolean isSliderAvailable()
  {
    return m_sliderAvailable;
  }
  
  public void setSliderAvailable(boolean available)
  {
    m_sliderAvailable = available;
  }
  
  public void setSliderStartTime(Long startTime)
  {
    m_sliderStartTime = startTime;
  }
  
  public void setSliderEndTime(Long endTime)
  {
    m_sliderEndTime = endTime;
  }
  
  public boolean scrollButtonsAvailable()
  {
    return true;
  }
  
  /** 
   * @return the positions(time) of all markers. Default to null if the
   *         markers are not to be displayed.
   */
  public Object[] getIconPositions()
  {
    // Returns null rather than an empty array when there are no markers; the icon types and URLs
    // follow the same rule.
    if (m_icons != null && m_icons.size() > 0)
      return m_icons.toArray(new Long[0]);
    else
      return null;
  }
  
  public String[] getIconTypes()
  {
    if (m_iconTypes != null && m_iconTypes.size() > 0)
      return (String[])m_iconTypes.toArray(new String[0]);
    else
      return null;
  }
  
  public void setIconTypes(ArrayList iconTypes)
  {
    m_iconTypes = iconTypes;
  }
  
  public void setIcons(ArrayList icons)
  {
    m_icons = icons;
  }
  
  /**
   * @return URLs associated with the marker icons, or null if there are none
   */
  public String[] getIconURLs()
  {
    if (m_iconURLs == null || m_iconURLs.size() == 0)
      return null;
    else
      return (String[])m_iconURLs.toArray(new String[0]);
  }
  
  public int getIndexOfSelectedIcon()
  {
    return m_selectedIconIndex;
  }

  public void setIndexOfSelectedIcon(int index)
  {
    m_selectedIconIndex = index;
  }
  
  public boolean showLegend()
  {
    return true;
  }
  
  private ResourceBundle m_rb;
  
  protected String m_chartHeader = null;  
  protected ArrayList m_icons = new ArrayList();
  protected ArrayList m_iconURLs = new ArrayList();
  protected ArrayList m_iconTypes = new ArrayList();
  protected int m_selectedIconIndex = -1;
  private boolean m_sliderAvailable = false;
  private Long m_sliderStartTime = null; 
  private Long m_sliderEndTime = null;
  /**
   * 86,400,000 ms, the same value as ONE_DAY_IN_MILLISEC; int arithmetic does not overflow at this
   * size.
   */
  private long m_sliderWidth = 24*60*60*1000; // set default slider width 1 DAYS
  public static final long ONE_HOUR_IN_MILLISEC = 60*60*1000; 
  public static final long ONE_DAY_IN_MILLISEC = 24*60*60*1000; 
  
  /** 
   * True if the machine is hyper threaded; selects the max level label.
   */
  public boolean m_hyperThreaded = false;
  
  private static Log4jLogger s_log =  Log4jLogger.getInstance("em.db.inst");
  /**
   * log Exceptions and all
   * @param t Throwable
   */
  public static final void logStackTrace(Throwable t)
  {
    // The stack trace is written to a string so it can be logged as one error entry.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());     
  }  
}

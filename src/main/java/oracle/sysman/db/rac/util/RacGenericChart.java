/*
 * Holds per-curve time-series data for RAC SVG charts: m_cNames lists curve names, m_xTimes maps
 * each name to an ArrayList of Long timestamps, and m_yValues maps each name to a HashMap from
 * timestamp to value. populate asks getChart for a chart, fills in its name, header and y-axis
 * title, and stores it in the session under getKey. It then calls lineUp, which pads shorter
 * curves with zero points so they carry the timestamps of the longest curve. The getCurve*
 * accessors read these maps for the base SVG renderer and fall back to zero for missing data,
 * while outputXMLForTilechart writes per-point XML plus a metadata block for a Flex tile chart.
 */
package oracle.sysman.db.rac.util;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.AreaChartGraphicsSVG;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.BaseSVGChart;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Base class for RAC SVG charts.
 */

public class RacGenericChart extends BaseSVGChart
{

  /**
   * Static category shared by all instances; lineUp debug messages and compareTime mismatch
   * reports are logged here at info level.
   */
  public static Category s_log = Category.getInstance("db.rac");

  /**
   * Maps curve name to an ArrayList of Long timestamps in point order; lineUp may insert into
   * these lists and add new entries.
   */
  protected Hashtable m_xTimes;
  protected ArrayList m_cNames;
  /**
   * Maps curve name to a HashMap keyed by the same Long timestamps as m_xTimes; a timestamp with
   * no entry reads back as zero in getCurvePointY.
   */
  protected Hashtable m_yValues;
  protected String m_yAxisTitle;
  protected RacChartDataSource m_chartDS;
  protected String m_type;
  protected String m_chartName;
  protected String m_chartHeader;
  /**
   * Stays -1 until setMaxValue is called; getMaxLeftMargin formats this value to size the left
   * margin.
   */
  protected double m_maxValue = -1;

  /**
   * Used only by the metadata output, which caps its fraction digits at 2 before formatting
   * maxValue.
   */
  protected NumberFormat formatFlexYAxisDataWidth = NumberFormat.getNumberInstance();
  private Object[]  m_iconTimes;

  /**
   * The header is left null so that populate falls back to this object's header, and the title is
   * a single space, which counts as non-empty there.
   */
  public RacGenericChart()
  {
    super();
    setChartHeader(null);
    setYAxisTitle(" ");
  }

  /**
   * Unlike the no-argument constructor, this one leaves header and y-axis title null.
   */
  public RacGenericChart(RacChartDataSource ds)
  {
    super();
    m_chartDS = ds;
  }

  public void setChartDataSource(RacChartDataSource ds)
  {
    m_chartDS = ds;
  }

  public void setCNames(ArrayList names)
  {
    m_cNames = names;
  }

  public void setXTimes(Hashtable xTimes)
  {
    m_xTimes = xTimes;
  }

  public void setYValues(Hashtable yValues)
  {
    m_yValues = yValues;
  }

  @Override
  public Format getYAxisLabelFormat()
  {
    // A new formatter is built on each call, with two decimals and at least one integer digit, so
    // 3.14159 gives "3.14" and 0.5 gives "0.50". getMaxLeftMargin casts the result to
    // NumberFormat, so overrides must return a NumberFormat.
    return (new DecimalFormat("#0.00"));
  }

  @Override
  public void populate(ServletContext context, HttpServletRequest request) throws Exception
  {

    HttpSession session = request.getSession(true);
    m_contextPath = request.getContextPath();
    // The base getChart returns null, so nothing is stored in the session unless a subclass
    // overrides it.
    RacGenericChart theChart = getChart(context, request);
    if ( theChart != null)
    {
      theChart.setChartName(m_chartName);
      // An empty or null header on the fetched chart is replaced by this object's header; the else
      // branch sets the chart's own value back unchanged.
      if (theChart.getChartHeader() == null || theChart.getChartHeader().equals(""))
        theChart.setChartHeader(getChartHeader());
      else
        theChart.setChartHeader(theChart.getChartHeader());

      if ((theChart.getYAxisTitle() == null || theChart.getYAxisTitle().equals("")))
        theChart.setYAxisTitle(getYAxisTitle());
      else
        theChart.setYAxisTitle(theChart.getYAxisTitle());

      // The session key depends on the chart name set just above and on the data source, so both
      // must be in place before this line.
      session.setAttribute(getKey(), theChart);
    }

    // lineUp works on this object's maps, not on theChart's, and it runs even when theChart is
    // null.
    lineUp();

  }

  @Override
  public int getCurveCount()
  {
    if (m_cNames != null )
      return m_cNames.size();
    else
      return 0;

  }

  @Override
  public int getPointCount(int curveIndex)
  {

    // A missing name list or an index past its end yields 0 points instead of an exception.
    if (m_cNames == null || m_cNames.size() == 0 || m_cNames.size() <= curveIndex)
      return 0;

    String name = (String)m_cNames.get(curveIndex);

    int count = 0;
    if (m_xTimes != null)
    {
      // A name with no times list counts as a curve of zero points.
      ArrayList times = (ArrayList)m_xTimes.get(name);
      if (times != null)
      {
        count = times.size();
      }
    }
    return count;
  }

  public void lineUp()
  {

    // The reference curve is the first whose count equals the maximum; for counts 3, 5, 5 it is
    // index 1. With no curves theName stays "" and m_xTimes.get("") normally finds nothing, so no
    // padding happens.
    int curCnt = getCurveCount();
    String theName = "";
    for (int i = 0; i < curCnt; i++)
    {
      if (getPointCount(i) == getPointCount())
      {
        theName = (String)m_cNames.get(i);
        break;
      }
    }

    ArrayList theTimes = m_xTimes == null ? null : (ArrayList)m_xTimes.get(theName);
    if (theTimes != null)
    {
      for (int i = 0; i < curCnt; i++)
      {
        int pntCnt = getPointCount();

        // Only curves with fewer points than the maximum are padded; a curve of equal length but
        // with different timestamps is left alone.
        if (getPointCount(i) < pntCnt)
        {
          String name = (String)m_cNames.get(i);
          if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.info("## RacGenericChart: " + name + " needs to line up with:" + theName);

          ArrayList times = (ArrayList)m_xTimes.get(name);
          // m_yValues must be non-null whenever m_xTimes holds the reference curve, since the map
          // itself is read here without a check.
          HashMap values = (HashMap)m_yValues.get(name);

          // A curve with no times list gets a new list, which is stored back into m_xTimes so the
          // padding on it is visible to later reads.
          if (times == null)
          {
            times = new ArrayList();
            m_xTimes.put(name, times);
          }

          // compareTime only logs; this first call reports which reference timestamps the curve
          // lacks before padding.
          compareTime(times, theTimes);
          if (values == null)
          {
            values = new HashMap();
            m_yValues.put(name, values);
          }

          // Each missing reference timestamp is inserted at its reference index with a Float zero
          // value. For reference [t1,t2,t3] and curve [t2], t1 goes in at 0, giving [t1,t2], then
          // t3 goes in at 2, giving [t1,t2,t3].
          int size = theTimes.size();
          for (int j = 0; j < size; j++)
          {
            Long time = (Long)theTimes.get(j);

            if (!times.contains(time))
            {
              Object value = new Float(0);
              times.add(j, time);
              values.put(time, value);
            }
          }
          // The second call logs any size difference that remains after padding, for example when
          // the curve holds timestamps that the reference lacks.
          compareTime(times, theTimes);
        }
      }
    }
  }

  /**
   * Logs each Long in the list as a java.sql.Timestamp at info level.
   */
  private void toPrint(ArrayList times)
  {
    for (int i = 0; i < times.size(); i++)
    {
      s_log.info(new Timestamp(((Long)times.get(i)).longValue()) + "  ");

    }
  }

  /**
   * Changes nothing. When the sizes differ it logs each timestamp of the longer list that is
   * missing from the shorter one. Equal sizes log nothing, even when the contents differ.
   */
  private void compareTime(ArrayList times, ArrayList times1)
  {
    Long time;

    if (times.size() != times1.size())
    {
      s_log.info("## RacGenericChart: size not the same:" + times.size() + " another " + times1.size());

      if (times.size() < times1.size())
      {
        for (int i = 0; i < times1.size(); i++)
        {
          time = (Long)times1.get(i);
          if (!times.contains(time))
          {
            s_log.info("## RacGenericChart: the difference is:" + (new Timestamp(time.longValue()))); // may
            // have
            // more
            // than
            // one
            // differences
          }

        }
      }
      else
      {
        for (int i = 0; i < times.size(); i++)
        {
          time = (Long)times.get(i);
          if (!times1.contains(time))
          {
            s_log.info("## RacGenericChart: the difference is:" + (new Timestamp(time.longValue())));// may
            // have
            // more
            // than
            // one
            // differences
          }

        }
      }
    }

  }

  /**
   * Returns the largest per-curve point count, kept in m_totalCount. The field starts at -1 and is
   * only ever raised, so with no curves the result is -1, and counts 3 and 5 give 5 even if the
   * curves later shrink.
   */
  public int getPointCount()
  {
    for (int i = 0; i < getCurveCount(); i++)
    {
      if (m_totalCount < getPointCount(i))
        m_totalCount = getPointCount(i);
    }
    return m_totalCount;
  }

  @Override
  public String getCurveURL(int curveIndex)
  {
    // An empty URL means the curve carries no hyperlink.
    String url = "";// return no hyperlink
    return url;
  }

  @Override
  public String getCurveLegend(int curveIndex)
  {

    if (m_cNames == null || m_cNames.size() == 0)
      return "";

    // A non-empty name list is assumed to cover curveIndex; this line does no bounds check.
    return (String)m_cNames.get(curveIndex);
  }

  @Override
  public Object getCurvePointX(int curveIndex, int pointIndex)
  {

    // X defaults to Long 0 when there are no names or pointIndex lies past the curve's times.
    Object obj = new Long(0);
    if (m_cNames == null || m_cNames.size() == 0)
      return obj;

    String name = (String)m_cNames.get(curveIndex);
    ArrayList times = (ArrayList)m_xTimes.get(name);
    if (times != null && pointIndex < times.size())
    {
      obj = times.get(pointIndex);
    }

    if (obj == null)
      obj = new Long(0);

    return obj;
  }

  @Override
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // Missing Y values come back as Long 0, while points padded by lineUp hold Float 0, so callers
    // should treat the result only as a Number.
    Object obj = new Long(0);

    if (m_cNames == null || m_cNames.size() == 0)
      return obj;

    String name = (String)m_cNames.get(curveIndex);
    ArrayList times = (ArrayList)m_xTimes.get(name);
    HashMap values = (HashMap)m_yValues.get(name);
    Long time;

    // Any exception while reading, such as a timestamp that is not a Long, is logged and the value
    // found so far is returned.
    try
    {
      if (times != null && pointIndex < times.size())
      {
        time = (Long)times.get(pointIndex);
        if (values != null && time != null)
        {
          obj = values.get(time);
          if (obj == null)
            obj = new Long(0);
        }
      }
    }
    catch(Exception e)
    {
      s_log.info("## RacGenericChart: getCurvePointY:" + e.getMessage());
    }

    return obj;
  }

  @Override
  public String getCurveTooltip(int curveIndex)
  {
    return " ";

  }

  public void setYAxisTitle(String yAxisTitle)
  {
    m_yAxisTitle = yAxisTitle;
  }

  @Override
  public String getYAxisTitle()
  {
    return m_yAxisTitle;
  }

  @Override
  public Color getCurveColor(int curveIndex)
  {
    // Curve i gets entry i of the static table, which holds 29 colors; an index of 29 or more
    // throws IndexOutOfBoundsException.
    return (Color)colorTable.get(curveIndex);
  }

  public void setChartName(String chartName)
  {
    m_chartName = chartName;
  }

  public String getChartName()
  {
    return m_chartName;
  }

  @Override
  public String getChartHeader()
  {
    return m_chartHeader;
  }

  public void setChartHeader(String chartHeader)
  {
    m_chartHeader = chartHeader;
  }

  @Override
  public int getLeftMargin()
  {
    // With a data source the margin is delegated to it; without one this returns -1.
    if (m_chartDS != null)
      return m_chartDS.getMaxLeftMargin();
    return -1;
  }

  /**
   * Computes the width of "A" plus the width of getMaxValue formatted through getYAxisLabelFormat,
   * plus 20 pixels of padding; with the default max of -1 the formatted text is "-1.00".
   */
  public int getMaxLeftMargin()

  {
    // Left margin: width of "A" plus the width of the formatted maximum value
    int lMargin = (int)AreaChartGraphicsSVG.getYAxisLabelWidth("A")+
    (int)AreaChartGraphicsSVG.getYAxisLabelWidth(((NumberFormat)getYAxisLabelFormat()).format(getMaxValue()));

    lMargin += 20;

    return lMargin;

  }

  @Override
  public int getRightMargin()
  {
    if (m_chartDS != null)
      return m_chartDS.getMaxRightMargin();
    return -1;
  }

  /**
   * Returns the widest legend label plus 25. It is -1 when there is no name list and 24 for an
   * empty list, because the loop is skipped and -1 + 25 = 24.
   */
  public int getMaxRightMargin()
  {

    String name;
    int width;
    int rMargin = -1;

    if (m_cNames != null)
    {
      for (int i = 0; i < m_cNames.size(); i++)
      {
        name = getCurveLegend(i);
        width = (int)AreaChartGraphicsSVG.getLegendLabelWidth(name);
        if (rMargin < width)
          rMargin = width;
      }
      rMargin += 25;
    }

    return rMargin;
  }

  /**
   * Subclasses return the chart that populate stores in the session; the base returns null.
   */
  public RacGenericChart getChart(ServletContext context, HttpServletRequest request) throws Exception
  {
    return null;
  }

  public void setMaxValue(double maxValue)
  {
    m_maxValue = maxValue;
  }

  public double getMaxValue()
  {
    return m_maxValue;
  }



  @Override
  public Object[] getIconPositions()
  {
    return m_iconTimes;
  }


public void setIconPositions(Object[]  iconTimes)
{
  m_iconTimes = iconTimes;
}
  /**
   * The key is the URL-encoded "targetName@targetType@chartName" when a data source is set, or
   * else just the encoded chart name, so charts sharing that key replace each other in the
   * session.
   */
  public String getKey()
  {
    if (m_chartDS != null)
    {
      return URLUtil.encode(m_chartDS.getRacTargetName() + "@" + m_chartDS.getRacTargetType() + "@" + getChartName());
    }
    else
    {
      return URLUtil.encode(getChartName());
    }

  }

  private int m_totalCount = -1;

  /**
   * One static table is shared by all instances and is filled once by the static block below.
   */
  private static ArrayList colorTable = new ArrayList();

  @Override
  public boolean showLegend() {
      return m_showLegend;
  }

  public void setShowLegend(boolean showLegend) {
      m_showLegend = showLegend;
  }

  protected boolean m_showLegend = true;

  public boolean showYAxisTitle() {
      return m_showYAxisTitle;
  }

  public void setShowYAxisTitle(boolean showYAxisTitle) {
      m_showYAxisTitle = showYAxisTitle;
  }

  protected boolean m_showYAxisTitle = true;

  @Override
  public Object getMaxLevelValue() {
      return m_maxLevelValue;
  }

  public void setMaxLevelValue(Object maxLevelValue) {
      m_maxLevelValue = maxLevelValue;
  }

  protected Object m_maxLevelValue = null;


  @Override
  public boolean hideMaxLevel() {
        return m_hideMaxLevel;
  }

  public void setHideMaxLevel(boolean hideMaxLevel) {
        m_hideMaxLevel = hideMaxLevel;
  }
   protected boolean m_hideMaxLevel  = false;



  /**
   * Adds 29 colors in fixed order; the first entry, 0xCC9933, is also the fixed tile color written
   * by the metadata output.
   */
  static
  {

    colorTable.add(new Color(0xCC, 0x99, 0x33));
    colorTable.add(new Color(102, 102, 153));
    colorTable.add(new Color(0, 204, 0));
    colorTable.add(new Color(0, 153, 204));
    colorTable.add(new Color(153, 153, 255));
    colorTable.add(new Color(255, 204, 102));
    colorTable.add(new Color(153, 51, 0));
    colorTable.add(new Color(204, 204, 153));
    colorTable.add(new Color(102, 102, 102));
    colorTable.add(new Color(0, 102, 204));

    colorTable.add(new Color(153, 204, 204));
    colorTable.add(new Color(153, 153, 51));
    colorTable.add(new Color(51, 153, 255));
    colorTable.add(new Color(102, 51, 102));
    colorTable.add(new Color(153, 153, 204));
    colorTable.add(new Color(204, 204, 102));
    colorTable.add(new Color(102, 153, 153));
    colorTable.add(new Color(51, 102, 204));

    colorTable.add(new Color(153, 204, 255));
    colorTable.add(new Color(204, 102, 0));
    colorTable.add(new Color(153, 153, 153));
    colorTable.add(new Color(153, 204, 51));
    colorTable.add(new Color(255, 204, 0));
    colorTable.add(new Color(0, 153, 153));
    colorTable.add(new Color(255, 153, 0));
    colorTable.add(new Color(153,  153, 102));
    colorTable.add(new Color(102, 204, 204));
    colorTable.add(new Color(51, 153,102));
    colorTable.add(new Color(255, 153, 255));

  }



  /**
   * formats the data required to be output as xml for use with Flex
   * @param pointName      name of the element that represents each point in the flex chart
   * @param buffer         the buffer to which we are supposed to write this data
   * @param tileList       the series of lines of which the flex chart will be composed
   * @param maxValue       the maximum value that is displayed on the chart
   */
  public void outputXMLForTilechart(String pointName, StringBuffer buffer, ArrayList tileList, double maxValue)
  {
    int size;
    RacGenericChart childChart;
    char startChar;

    // Point count and X times come from curve 0 of this chart only; with no points neither point
    // elements nor metadata are written.
    if (getPointCount(0) > 0)
    {
      for ( int pointIndex = 0; pointIndex < getPointCount(0); ++pointIndex )
      {
        buffer.append(" <" + pointName + ">\n");

        // X is cast to Long, which holds because getCurvePointX always returns a Long default or a
        // stored Long timestamp.
        buffer.append("  <time>" + ((Long)getCurvePointX(0, pointIndex)).toString() + "</time>\n");
        size = tileList.size();
        // The char is passed by value, so the helper's per-curve increments do not carry back
        // here; tile i starts at 'a' + i, and three tiles start at a, b and c.
        startChar = 'a';
        for (int i=0; i < size; ++i) {
            childChart = (RacGenericChart)tileList.get(i);
            outputXMLForTilechart(childChart, startChar, pointIndex, buffer);
            ++startChar;
        }

        // maxVal goes only on the first and last points: indices 0 and 9 for 10 points, and once
        // for a single point.
        if ((pointIndex == 0 || pointIndex == getPointCount(0)-1) && getMaxLevelValue() !=  null)
            buffer.append("  <maxVal>" + getMaxLevelValue().toString() + "</maxVal>\n");

        buffer.append(" </" + pointName + ">\n");


      }

      // Metadata is appended once, after all point elements.
      outputXMLMetadataForTilechart(pointName, buffer, tileList, maxValue);
    }
  }

  /**
   * Helper method for {@link #outputXMLForTilechart(String, StringBuffer, ArrayList, double)}.
   * This is used for outputting each of the lines + labels that are a part of the
   * composite tile chart
   *
   * @param     chart        chart from which the data for 1 line has to be read
   * @param     startChar    text character to be used for naming this line. This
   *                         implies the 1st line starts with a, second-> b and so on
   * @param     pointIndex   index of the point at which the data is to be fetched
   * @param     buffer       the buffer to which the data is to be written
   */
  public void outputXMLForTilechart(RacGenericChart chart, char startChar, int pointIndex, StringBuffer buffer)
  {
    Number val;
    // Any exception ends output for this tile without notice, leaving whatever was already
    // appended in the buffer.
    try
    {
        for ( int curveIndex = 0; curveIndex < chart.getCurveCount(); ++curveIndex )
      {
         // Each curve of the tile chart writes one element named by the next letter; Y values are
         // read as Number because they may be Float or Long.
         val = (Number)chart.getCurvePointY(curveIndex, pointIndex);
        buffer.append("  <" + startChar + ">" + _format2Dec(val) + "</" + startChar + ">\n");
        ++startChar;
      }

      // this is baseline value
      Number baselineVal = (Number)chart.getMaxLevelPointY(0, pointIndex);
      // Baseline 0 is written as y and baseline 1 as z, each only when it is a Float or Double
      // that is not NaN; null and other Number types are skipped because instanceof fails.
      if ( baselineVal instanceof Float)
      {
          if (baselineVal != null && !Float.isNaN(baselineVal.floatValue()))
            buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
      }
      else if ( baselineVal instanceof Double)
      {
          if ( baselineVal != null &&  !Double.isNaN(baselineVal.doubleValue()))
            buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
      }
      // second baseline
      baselineVal = (Number)chart.getMaxLevelPointY(1, pointIndex);
      if ( baselineVal instanceof Float)
      {
          if (baselineVal != null && !Float.isNaN(baselineVal.floatValue()))
            buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
      }
      else if ( baselineVal instanceof Double)
      {
          if ( baselineVal != null &&  !Double.isNaN(baselineVal.doubleValue()))
            buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
      }


    }
    catch (Exception e)
    {}

  }

  /**
   * outputs metadata required to render flex xml - flexformat of xml
   * @param pointName
   * @param buffer     buffer we have to write to
   * @param tileList
   * @param maxValue
   */
  public void outputXMLMetadataForTilechart(String pointName, StringBuffer buffer, ArrayList tileList, double maxValue) {
      // Any exception stops the metadata without notice and may leave the element unclosed in the
      // buffer.
      try {
          buffer.append(" <"+pointName+"Metadata>\n");
          buffer.append("  <yAxisTitle>"+getYAxisTitle()+"</yAxisTitle>");
          formatFlexYAxisDataWidth.setMaximumFractionDigits(2);
          // For example, 12.3456 prints as "12.35"; grouping and decimal separators follow the
          // default locale, so 1234.5 may print as "1,234.5".
          buffer.append("<yMaxVal>"+formatFlexYAxisDataWidth.format(maxValue)+"</yMaxVal>\n");
          buffer.append("<maxValRendered>"+(!hideMaxLevel())+"</maxValRendered>");
          // A max-level label is written only for point names other than "tile", and only when the
          // max level is shown and has a non-null label.
          if (!"tile".equals(pointName)) {
              // dont do this for tile
              if (!hideMaxLevel()) {
                  String s = getMaxLevelLabel();
                  if (s != null)
                      buffer.append(" <maxValLabel>"+s+"</maxValLabel>\n");
              }
          }


          int size = tileList.size();
          // The line count equals the number of tile charts, and each contributes one legend taken
          // from its first curve.
          buffer.append(" <lineCount>"+size+"</lineCount>\n");
          RacGenericChart chart;
          for (int i=0; i<size; ++i) {
                chart = (RacGenericChart)tileList.get(i);
                buffer.append(" <legend>"+chart.getCurveLegend(0)+"</legend>\n");
          }

          // A tile uses this fixed color; other point names use this chart's first curve color.
          if ("tile".equals(pointName))
              buffer.append(" <color>0xcc9933</color>"); // single curve for tilechart - so set color to 0xcc9933
          else {
              Color c = getCurveColor(0);
              buffer.append(" <color>"+_getFlexColor(c)+"</color>");
          }
          // maxValColor is written only when both the max level value and its color are set.
          if (getMaxLevelValue() != null && getMaxLevelColor() != null)
            buffer.append(" <maxValColor>"+_getFlexColor(getMaxLevelColor())+"</maxValColor>");
          buffer.append(" </"+pointName+"Metadata>\n");
      } catch (Exception e) {}

  }
}

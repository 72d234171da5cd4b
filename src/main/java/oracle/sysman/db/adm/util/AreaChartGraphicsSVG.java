package oracle.sysman.db.adm.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Renders one or more area charts, stacked vertically, as an SVG document. Each chart is drawn
 * from an AreaChartDataSource3: its curves as filled areas (stacked on each other or overlapping),
 * Y axis grid and labels, X axis labels, max level lines, icons under the X axis, the slider
 * range and a legend (on the right, or in columns under the plot).
 * <p>
 * A row of tabs and a row of radio buttons can be placed above the chart at a given index. When
 * an update interval and URL are set, the document reloads its contents group
 * (id "chartContents") from the update URL, which answers with drawContents output.
 * <p>
 * The static width helpers let data sources size their margins with the fonts used here.
 */
public class AreaChartGraphicsSVG
{
  //------------------------------------------------------------------------------------------
  // fonts and fixed sizes

  public static final String FONT_FAMILY = "Tahoma, Arial, Helvetica, sans-serif";
  public static final int AXIS_LABEL_FONT_SIZE = 10;
  public static final int AXIS_TITLE_FONT_SIZE = 10;
  public static final int LEGEND_FONT_SIZE = 10;
  public static final int HEADER_FONT_SIZE = 11;

  /** Size of the color swatch in front of a legend label, and the gap after it. */
  public static final int LEGEND_SWATCH_SIZE = 10;
  public static final int LEGEND_SWATCH_GAP = 4;
  public static final int LEGEND_ROW_HEIGHT = 14;

  /** Height reserved for the tab row and the radio button row. */
  public static final int TAB_ROW_HEIGHT = 22;
  public static final int RADIO_ROW_HEIGHT = 20;

  public static final String LEGEND_RIGHT = "right";
  public static final String LEGEND_BOTTOM = "bottom";
  public static final String LEGEND_NONE = "none";

  private static final int HEADER_HEIGHT = 16;
  private static final int X_LABEL_HEIGHT = 14;
  private static final int X_TITLE_HEIGHT = 14;
  private static final int ICON_ROW_HEIGHT = 14;
  private static final int TOP_PADDING = 6;
  private static final int RIGHT_PADDING = 8;
  private static final int TICK_SIZE = 4;
  private static final int IDEAL_Y_GRID_SPACING = 30;
  private static final int IDEAL_X_LABEL_SPACING = 80;

  private static final String GRID_COLOR = "#cccccc";
  private static final String AXIS_COLOR = "#666666";
  private static final String TEXT_COLOR = "#333333";
  private static final String HEADER_COLOR = "#336699";
  private static final String SLIDER_COLOR = "#ffffcc";
  private static final String TAB_COLOR = "#e6ecf3";
  private static final String TAB_SELECTED_COLOR = "#ffffff";

  private static final FontRenderContext s_frc =
    new FontRenderContext(new AffineTransform(), true, true);

  //------------------------------------------------------------------------------------------
  // text measurement

  /**
   * Width in pixels of the text drawn in the given font size; an estimate from the character
   * count when no font is available (for example without font configuration).
   */
  static float getTextWidth(String text, int fontSize)
  {
    if (text == null || text.length() == 0)
      return 0f;
    try
    {
      Font font = new Font("SansSerif", Font.PLAIN, fontSize);
      return (float) font.getStringBounds(text, s_frc).getWidth();
    }
    catch (Throwable t)
    {
      // average glyph width of the sans-serif fonts is a bit over half the size
      return text.length() * fontSize * 0.6f;
    }
  }

  /**
   * Width of a Y axis label, with the space between label and axis.
   */
  public static float getYAxisLabelWidth(String label)
  {
    return getTextWidth(label, AXIS_LABEL_FONT_SIZE) + TICK_SIZE + 4;
  }

  /**
   * Width taken by the (vertical) Y axis title left of the labels.
   */
  public static int getYAxisTitleWidth()
  {
    return AXIS_TITLE_FONT_SIZE + 8;
  }

  /**
   * Width of a legend entry: swatch, gap and label.
   */
  public static float getLegendLabelWidth(String label)
  {
    return LEGEND_SWATCH_SIZE + LEGEND_SWATCH_GAP + getTextWidth(label, LEGEND_FONT_SIZE);
  }

  /**
   * The value with two decimals and a '.' separator, without grouping, as used in chart data
   * XML: 3.14159f gives "3.14".
   */
  public static String format2Dec(float value)
  {
    DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    format.setGroupingUsed(false);
    return format.format(value);
  }

  //------------------------------------------------------------------------------------------
  // settings

  private final Locale m_locale;
  private String m_chartName = "";
  private boolean[] m_stacked = null;
  private boolean[] m_hideXAxisLabels = null;
  private boolean[] m_timeClick = null;
  private int[] m_legendColumns = null;
  private boolean m_preserveAspectRatio = true;
  private int m_updateIntervalSeconds = -1;
  private String m_updateUrl = null;
  private String m_legendPosition = LEGEND_RIGHT;
  private boolean m_hasFirefox = false;

  private String[] m_tabNames = null;
  private String[] m_tabOnClicks = null;
  private int m_tabPosition = -1;
  private int m_selectedTab = 0;

  private String[] m_radioButtonNames = null;
  private String m_radioButtonLabel = null;
  private String[] m_radioButtonOnClicks = null;
  private int m_radioButtonPosition = -1;
  private int m_selectedRadioButton = 0;

  public AreaChartGraphicsSVG(Locale locale)
  {
    m_locale = (locale == null) ? Locale.getDefault() : locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setChartName(String chartName)
  {
    m_chartName = (chartName == null) ? "" : chartName;
  }

  public String getChartName()
  {
    return m_chartName;
  }

  /** Per chart: whether the curves are stacked on each other. */
  public void setStacked(boolean[] stacked)
  {
    m_stacked = stacked;
  }

  /** Per chart: whether the X axis labels are left out. */
  public void setHideXAxisLabels(boolean[] hide)
  {
    m_hideXAxisLabels = hide;
  }

  /** Per chart: whether a click in the plot reports the time clicked (chartTimeClick). */
  public void setTimeClick(boolean[] timeClick)
  {
    m_timeClick = timeClick;
  }

  /** Per chart: number of legend columns when the legend is under the plot. */
  public void setLegendColumns(int[] columns)
  {
    m_legendColumns = columns;
  }

  public void setPreserveAspectRatio(boolean preserve)
  {
    m_preserveAspectRatio = preserve;
  }

  /** Seconds between content updates; not positive for none. */
  public void setUpdateIntervalSeconds(int seconds)
  {
    m_updateIntervalSeconds = seconds;
  }

  /** URL answering with the drawContents output, used for the periodic update. */
  public void setUpdateUrl(String url)
  {
    m_updateUrl = url;
  }

  /** "right" (default), "bottom" or "none". */
  public void setLegendPosition(String position)
  {
    if (position != null)
      m_legendPosition = position.toLowerCase(Locale.US);
  }

  /** Whether the client renders SVG natively (Firefox) rather than through a plug-in. */
  public void setHasFirefox(boolean hasFirefox)
  {
    m_hasFirefox = hasFirefox;
  }

  public void setTabNames(String[] names)
  {
    m_tabNames = names;
  }

  public void setTabOnClicks(String[] onClicks)
  {
    m_tabOnClicks = onClicks;
  }

  /** Index of the chart the tab row is drawn above; -1 for no tabs. */
  public void setTabPosition(int position)
  {
    m_tabPosition = position;
  }

  public void setSelectedTab(int index)
  {
    m_selectedTab = index;
  }

  public void setRadioButtonNames(String[] names)
  {
    m_radioButtonNames = names;
  }

  public void setRadioButtonLabel(String label)
  {
    m_radioButtonLabel = label;
  }

  public void setRadioButtonOnClicks(String[] onClicks)
  {
    m_radioButtonOnClicks = onClicks;
  }

  /** Index of the chart the radio button row is drawn above; -1 for none. */
  public void setRadioButtonPosition(int position)
  {
    m_radioButtonPosition = position;
  }

  public void setSelectedRadioButton(int index)
  {
    m_selectedRadioButton = index;
  }

  private static boolean _flag(boolean[] flags, int i, boolean dflt)
  {
    return (flags != null && i < flags.length) ? flags[i] : dflt;
  }

  private boolean _hasTabs()
  {
    return m_tabNames != null && m_tabNames.length > 0 && m_tabPosition >= 0;
  }

  private boolean _hasRadioButtons()
  {
    return m_radioButtonNames != null && m_radioButtonNames.length > 0
           && m_radioButtonPosition >= 0;
  }

  //------------------------------------------------------------------------------------------
  // drawing

  /**
   * Writes the whole SVG document: the charts, the tab and radio rows and, unless noScript is
   * set, the update and time-click scripts.
   *
   * @param dataSources one data source per chart, top to bottom; null entries are skipped
   * @param out the writer receiving the document
   * @param width width of the document
   * @param heights height of each chart
   * @param noScript true to leave the scripts out (static rendering)
   */
  public void draw(AreaChartDataSource3[] dataSources, PrintWriter out, int width,
                   int[] heights, boolean noScript)
    throws Exception
  {
    int totalHeight = _getTotalHeight(dataSources, heights);

    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    out.print("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\"");
    out.print(" width=\"" + width + "\" height=\"" + totalHeight + "\"");
    out.print(" viewBox=\"0 0 " + width + " " + totalHeight + "\"");
    out.print(" preserveAspectRatio=\"" + (m_preserveAspectRatio ? "xMinYMin meet" : "none") + "\"");
    if (!noScript)
      out.print(" onload=\"chartInit(evt)\"");
    out.println(">");
    out.println("<title>" + escape(m_chartName) + "</title>");

    if (!noScript)
      _drawScript(out);

    drawContents(dataSources, out, width, heights);
    out.println("</svg>");
  }

  /**
   * Writes the contents group only (id "chartContents"); this is the answer to an update request
   * and is swapped into the document by its update script.
   */
  public void drawContents(AreaChartDataSource3[] dataSources, PrintWriter out, int width,
                           int[] heights)
    throws Exception
  {
    // the namespaces are repeated so that the group parses on its own as an update answer
    out.println("<g id=\"chartContents\" font-family=\"" + FONT_FAMILY + "\""
                + " xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">");

    int y = 0;
    int count = (dataSources == null) ? 0 : dataSources.length;
    for (int i = 0; i < count; i++)
    {
      if (_hasTabs() && m_tabPosition == i)
      {
        _drawTabs(out, y, width);
        y += TAB_ROW_HEIGHT;
      }
      if (_hasRadioButtons() && m_radioButtonPosition == i)
      {
        _drawRadioButtons(out, y, width);
        y += RADIO_ROW_HEIGHT;
      }
      int height = _chartHeight(heights, i);
      if (dataSources[i] != null)
        _drawChart(out, dataSources[i], i, 0, y, width, height);
      y += height;
    }
    out.println("</g>");
    out.flush();
  }

  private static int _chartHeight(int[] heights, int i)
  {
    return (heights != null && i < heights.length && heights[i] > 0) ? heights[i] : 300;
  }

  private int _getTotalHeight(AreaChartDataSource3[] dataSources, int[] heights)
  {
    int total = 0;
    int count = (dataSources == null) ? 0 : dataSources.length;
    for (int i = 0; i < count; i++)
      total += _chartHeight(heights, i);
    if (_hasTabs())
      total += TAB_ROW_HEIGHT;
    if (_hasRadioButtons())
      total += RADIO_ROW_HEIGHT;
    return Math.max(total, 1);
  }

  //------------------------------------------------------------------------------------------
  // scripts

  private void _drawScript(PrintWriter out)
  {
    out.println("<script type=\"text/ecmascript\"><![CDATA[");
    out.println("var svgDoc = null;");
    out.println("function chartInit(evt) {");
    out.println("  svgDoc = evt.target.ownerDocument;");
    if (m_updateIntervalSeconds > 0 && m_updateUrl != null)
      out.println("  setInterval('chartUpdate()', " + (m_updateIntervalSeconds * 1000) + ");");
    out.println("}");

    out.println("function chartReplace(text) {");
    out.println("  if (text == null || text.length == 0) return;");
    out.println("  var old = svgDoc.getElementById('chartContents');");
    out.println("  if (old == null) return;");
    out.println("  var node = null;");
    out.println("  if (typeof DOMParser != 'undefined') {");
    out.println("    node = new DOMParser().parseFromString(text, 'text/xml').documentElement;");
    out.println("    node = svgDoc.importNode(node, true);");
    out.println("  } else if (typeof parseXML != 'undefined') {");
    out.println("    node = parseXML(text, svgDoc).firstChild;");
    out.println("  }");
    out.println("  if (node != null) old.parentNode.replaceChild(node, old);");
    out.println("}");

    if (m_updateIntervalSeconds > 0 && m_updateUrl != null)
    {
      out.println("function chartUpdate() {");
      out.println("  var url = '" + escapeScript(m_updateUrl) + "';");
      out.println("  if (typeof XMLHttpRequest != 'undefined') {");
      out.println("    var req = new XMLHttpRequest();");
      out.println("    req.onreadystatechange = function() {");
      out.println("      if (req.readyState == 4 && req.status == 200) chartReplace(req.responseText);");
      out.println("    };");
      out.println("    req.open('GET', url, true);");
      out.println("    req.send(null);");
      out.println("  }");
      if (!m_hasFirefox)
      {
        // SVG plug-in viewers have no XMLHttpRequest but offer getURL
        out.println("  else if (typeof getURL != 'undefined') {");
        out.println("    getURL(url, function(status) { if (status.success) chartReplace(status.content); });");
        out.println("  }");
      }
      out.println("}");
    }

    // time click: the plot rectangle carries the time range of its X axis
    out.println("function chartTimeClick(evt, chartIndex) {");
    out.println("  var r = evt.currentTarget;");
    out.println("  var x0 = parseFloat(r.getAttribute('x'));");
    out.println("  var w = parseFloat(r.getAttribute('width'));");
    out.println("  var t0 = parseFloat(r.getAttribute('data-xmin'));");
    out.println("  var t1 = parseFloat(r.getAttribute('data-xmax'));");
    out.println("  var px = evt.clientX;");
    out.println("  if (r.getScreenCTM) {");
    out.println("    var m = r.getScreenCTM();");
    out.println("    px = (evt.clientX - m.e) / m.a;");
    out.println("  }");
    out.println("  var t = t0 + (t1 - t0) * Math.min(Math.max((px - x0) / w, 0), 1);");
    out.println("  var target = (typeof top != 'undefined' && top.svgTimeClick) ? top : window;");
    out.println("  if (target.svgTimeClick) target.svgTimeClick('" + escapeScript(m_chartName)
                + "', chartIndex, Math.round(t));");
    out.println("}");
    out.println("]]></script>");
  }

  //------------------------------------------------------------------------------------------
  // tabs and radio buttons

  private void _drawTabs(PrintWriter out, int y, int width)
  {
    out.println("<g class=\"tabs\">");
    int x = 2;
    for (int i = 0; i < m_tabNames.length; i++)
    {
      String name = (m_tabNames[i] == null) ? "" : m_tabNames[i];
      int tabWidth = (int) getTextWidth(name, AXIS_LABEL_FONT_SIZE + 1) + 16;
      boolean selected = (i == m_selectedTab);
      String onClick = (m_tabOnClicks != null && i < m_tabOnClicks.length) ? m_tabOnClicks[i] : null;

      out.print("<g");
      if (onClick != null && !selected)
        out.print(" cursor=\"pointer\" onclick=\"" + escape(onClick) + "\"");
      out.println(">");
      out.println("<rect x=\"" + x + "\" y=\"" + (y + 2) + "\" width=\"" + tabWidth
                  + "\" height=\"" + (TAB_ROW_HEIGHT - 2) + "\" rx=\"3\" fill=\""
                  + (selected ? TAB_SELECTED_COLOR : TAB_COLOR) + "\" stroke=\"" + AXIS_COLOR
                  + "\" stroke-width=\"1\"/>");
      out.println(_text(x + tabWidth / 2, y + TAB_ROW_HEIGHT - 6, name, AXIS_LABEL_FONT_SIZE + 1,
                        "middle", selected ? "bold" : null, TEXT_COLOR));
      out.println("</g>");
      x += tabWidth + 2;
    }
    out.println("<line x1=\"0\" y1=\"" + (y + TAB_ROW_HEIGHT) + "\" x2=\"" + width + "\" y2=\""
                + (y + TAB_ROW_HEIGHT) + "\" stroke=\"" + AXIS_COLOR + "\" stroke-width=\"1\"/>");
    out.println("</g>");
  }

  private void _drawRadioButtons(PrintWriter out, int y, int width)
  {
    out.println("<g class=\"radioButtons\">");
    int x = 4;
    int baseline = y + RADIO_ROW_HEIGHT - 6;
    if (m_radioButtonLabel != null && m_radioButtonLabel.length() > 0)
    {
      out.println(_text(x, baseline, m_radioButtonLabel, AXIS_LABEL_FONT_SIZE, "start", "bold",
                        TEXT_COLOR));
      x += (int) getTextWidth(m_radioButtonLabel, AXIS_LABEL_FONT_SIZE) + 10;
    }
    for (int i = 0; i < m_radioButtonNames.length; i++)
    {
      String name = (m_radioButtonNames[i] == null) ? "" : m_radioButtonNames[i];
      boolean selected = (i == m_selectedRadioButton);
      String onClick = (m_radioButtonOnClicks != null && i < m_radioButtonOnClicks.length)
                       ? m_radioButtonOnClicks[i] : null;
      out.print("<g");
      if (onClick != null && !selected)
        out.print(" cursor=\"pointer\" onclick=\"" + escape(onClick) + "\"");
      out.println(">");
      int cy = baseline - 4;
      out.println("<circle cx=\"" + (x + 5) + "\" cy=\"" + cy + "\" r=\"5\" fill=\"white\" stroke=\""
                  + AXIS_COLOR + "\" stroke-width=\"1\"/>");
      if (selected)
        out.println("<circle cx=\"" + (x + 5) + "\" cy=\"" + cy + "\" r=\"2.5\" fill=\"" + TEXT_COLOR
                    + "\"/>");
      out.println(_text(x + 14, baseline, name, AXIS_LABEL_FONT_SIZE, "start", null, TEXT_COLOR));
      out.println("</g>");
      x += 14 + (int) getTextWidth(name, AXIS_LABEL_FONT_SIZE) + 12;
    }
    out.println("</g>");
  }

  //------------------------------------------------------------------------------------------
  // one chart

  /** X and Y ranges of one chart and the mapping to the plot rectangle. */
  private static class Plot
  {
    double xMin, xMax, yMin, yMax, yStep;
    int left, top, width, height;
    boolean timeAxis;

    float px(double x)
    {
      return (xMax == xMin) ? left : (float) (left + (x - xMin) * width / (xMax - xMin));
    }

    float py(double y)
    {
      return (yMax == yMin) ? top + height : (float) (top + height - (y - yMin) * height / (yMax - yMin));
    }
  }

  private void _drawChart(PrintWriter out, AreaChartDataSource3 ds, int chartIndex, int x0,
                          int y0, int width, int height)
  {
    boolean stacked = _flag(m_stacked, chartIndex, false);
    boolean hideXLabels = _flag(m_hideXAxisLabels, chartIndex, false);
    boolean timeClick = _flag(m_timeClick, chartIndex, false);
    int legendColumns = (m_legendColumns != null && chartIndex < m_legendColumns.length
                         && m_legendColumns[chartIndex] > 0) ? m_legendColumns[chartIndex] : 4;

    int curveCount = Math.max(ds.getCurveCount(), 0);
    int pointCount = (curveCount > 0) ? Math.max(ds.getPointCount(0), 0) : 0;

    // values, stacked when asked
    double[] xs = new double[pointCount];
    double[][] ys = new double[curveCount][pointCount];
    boolean timeAxis = false;
    for (int p = 0; p < pointCount; p++)
    {
      Object xObj = ds.getCurvePointX(0, p);
      if (xObj instanceof Date)
      {
        xs[p] = ((Date) xObj).getTime();
        timeAxis = true;
      }
      else
      {
        xs[p] = _toDouble(xObj, p);
        if (xObj instanceof Long)
          timeAxis = true;
      }
    }
    for (int c = 0; c < curveCount; c++)
    {
      int n = Math.min(ds.getPointCount(c), pointCount);
      for (int p = 0; p < n; p++)
      {
        double v = _toDouble(ds.getCurvePointY(c, p), 0);
        if (Double.isNaN(v) || v < 0 && stacked)
          v = 0;
        ys[c][p] = (stacked && c > 0) ? ys[c - 1][p] + v : v;
      }
      for (int p = n; p < pointCount; p++)
        ys[c][p] = (stacked && c > 0) ? ys[c - 1][p] : 0;
    }

    // ranges
    Plot plot = new Plot();
    plot.timeAxis = timeAxis;
    plot.xMin = (pointCount > 0) ? xs[0] : 0;
    plot.xMax = (pointCount > 0) ? xs[pointCount - 1] : 1;
    for (int p = 0; p < pointCount; p++)
    {
      plot.xMin = Math.min(plot.xMin, xs[p]);
      plot.xMax = Math.max(plot.xMax, xs[p]);
    }
    if (plot.xMax <= plot.xMin)
      plot.xMax = plot.xMin + 1;

    double yMax = 0;
    for (int c = 0; c < curveCount; c++)
      for (int p = 0; p < pointCount; p++)
        yMax = Math.max(yMax, ys[c][p]);
    boolean showMaxLevel = !ds.hideMaxLevel();
    double maxLevel = _toDouble(ds.getMaxLevelValue(), Double.NaN);
    double maxLevel2 = _toDouble(ds.getMaxLevel2Value(), Double.NaN);
    if (showMaxLevel)
    {
      if (!Double.isNaN(maxLevel))
        yMax = Math.max(yMax, maxLevel);
      if (!Double.isNaN(maxLevel2))
        yMax = Math.max(yMax, maxLevel2);
    }

    // vertical layout
    String header = ds.getChartHeader();
    String rightHeader = ds.getRightSideHeaderText();
    String[] actionIcons = ds.getActionIconURLs();
    boolean hasHeader = (header != null && header.length() > 0)
                        || (rightHeader != null && rightHeader.length() > 0)
                        || (actionIcons != null && actionIcons.length > 0);
    Object[] iconPositions = ds.getIconPositions();
    boolean hasIcons = iconPositions != null && iconPositions.length > 0;
    String xTitle = ds.getXAxisTitle();
    String yTitle = ds.getYAxisTitle();
    boolean showLegend = ds.showLegend() && curveCount > 0 && !LEGEND_NONE.equals(m_legendPosition);
    boolean legendBottom = showLegend && LEGEND_BOTTOM.equals(m_legendPosition);
    int legendRows = legendBottom ? (curveCount + legendColumns - 1) / legendColumns : 0;

    plot.top = y0 + TOP_PADDING + (hasHeader ? HEADER_HEIGHT : 0);
    int bottomSpace = (hideXLabels ? 4 : X_LABEL_HEIGHT)
                      + (hasIcons ? ICON_ROW_HEIGHT : 0)
                      + ((xTitle != null && xTitle.length() > 0) ? X_TITLE_HEIGHT : 0)
                      + legendRows * LEGEND_ROW_HEIGHT + (legendBottom ? 4 : 0);
    plot.height = Math.max(height - (plot.top - y0) - bottomSpace, 10);

    // nice Y scale
    int gridLines = Math.max(plot.height / IDEAL_Y_GRID_SPACING, 1);
    plot.yMin = 0;
    plot.yStep = _niceStep(yMax <= 0 ? 1 : yMax / gridLines);
    plot.yMax = plot.yStep * Math.max(Math.ceil((yMax <= 0 ? 1 : yMax) / plot.yStep), 1);

    Format yFormat = ds.getYAxisLabelFormat();
    int yLines = (int) Math.round(plot.yMax / plot.yStep);

    // horizontal layout
    int left = ds.getLeftMargin();
    if (left < 0)
    {
      float widest = 0;
      for (int g = 0; g <= yLines; g++)
        widest = Math.max(widest, getYAxisLabelWidth(_format(yFormat, g * plot.yStep, false)));
      left = (int) widest + ((yTitle != null && yTitle.length() > 0) ? getYAxisTitleWidth() : 4);
    }
    int right = ds.getRightMargin();
    if (right < 0)
    {
      right = RIGHT_PADDING;
      if (showLegend && !legendBottom)
      {
        float widest = 0;
        for (int c = 0; c < curveCount; c++)
          widest = Math.max(widest, getLegendLabelWidth(ds.getCurveLegend(c)));
        right = (int) widest + 12;
      }
    }
    plot.left = x0 + left;
    plot.width = Math.max(width - left - right, 10);

    out.println("<g class=\"chart\" id=\"" + escape(m_chartName) + "_chart" + chartIndex + "\">");

    // header row
    if (hasHeader)
      _drawHeader(out, ds, x0, y0 + TOP_PADDING + HEADER_HEIGHT - 4, width, header, rightHeader);

    // plot background, slider and grid
    out.println("<rect x=\"" + plot.left + "\" y=\"" + plot.top + "\" width=\"" + plot.width
                + "\" height=\"" + plot.height + "\" fill=\"white\" stroke=\"none\"/>");
    _drawSlider(out, ds, plot);
    for (int g = 0; g <= yLines; g++)
    {
      double v = g * plot.yStep;
      float y = plot.py(v);
      if (g > 0)
        out.println(_line(plot.left, y, plot.left + plot.width, y, GRID_COLOR, null));
      out.println(_line(plot.left - TICK_SIZE, y, plot.left, y, AXIS_COLOR, null));
      out.println(_text(plot.left - TICK_SIZE - 2, y + AXIS_LABEL_FONT_SIZE / 2 - 1,
                        _format(yFormat, v, false), AXIS_LABEL_FONT_SIZE, "end", null, TEXT_COLOR));
    }
    if (yTitle != null && yTitle.length() > 0)
    {
      float ty = plot.top + plot.height / 2f;
      float tx = x0 + AXIS_TITLE_FONT_SIZE;
      out.println("<text x=\"" + _f(tx) + "\" y=\"" + _f(ty) + "\" font-size=\"" + AXIS_TITLE_FONT_SIZE
                  + "\" fill=\"" + TEXT_COLOR + "\" text-anchor=\"middle\" transform=\"rotate(-90 "
                  + _f(tx) + " " + _f(ty) + ")\">" + escape(yTitle) + "</text>");
    }

    if (pointCount == 0)
    {
      _drawNoData(out, ds, plot);
    }
    else
    {
      _drawCurves(out, ds, plot, xs, ys, curveCount, pointCount, stacked);
      _drawDynamicMaxLevels(out, ds, plot, stacked);
    }
    if (showMaxLevel)
    {
      _drawMaxLevel(out, plot, maxLevel, ds.getMaxLevelLabel(), ds.getMaxLevelColor());
      _drawMaxLevel(out, plot, maxLevel2, ds.getMaxLevel2Label(), ds.getMaxLevel2Color());
    }

    // axes
    out.println(_line(plot.left, plot.top, plot.left, plot.top + plot.height, AXIS_COLOR, null));
    out.println(_line(plot.left, plot.top + plot.height, plot.left + plot.width,
                      plot.top + plot.height, AXIS_COLOR, null));

    int y = plot.top + plot.height;
    if (!hideXLabels)
    {
      _drawXLabels(out, ds, plot);
      y += X_LABEL_HEIGHT;
    }
    else
      y += 4;
    if (hasIcons)
    {
      _drawIcons(out, ds, plot, iconPositions, y);
      y += ICON_ROW_HEIGHT;
    }
    if (xTitle != null && xTitle.length() > 0)
    {
      out.println(_text(plot.left + plot.width / 2f, y + X_TITLE_HEIGHT - 3, xTitle,
                        AXIS_TITLE_FONT_SIZE, "middle", null, TEXT_COLOR));
      y += X_TITLE_HEIGHT;
    }

    if (timeClick && pointCount > 0)
    {
      out.println("<rect x=\"" + plot.left + "\" y=\"" + plot.top + "\" width=\"" + plot.width
                  + "\" height=\"" + plot.height + "\" fill=\"white\" fill-opacity=\"0\""
                  + " cursor=\"pointer\" data-xmin=\"" + _f(plot.xMin) + "\" data-xmax=\""
                  + _f(plot.xMax) + "\" onclick=\"chartTimeClick(evt, " + chartIndex + ")\"/>");
    }

    if (showLegend)
    {
      if (legendBottom)
        _drawLegendBottom(out, ds, curveCount, plot.left, y + 4, plot.width, legendColumns);
      else
        _drawLegendRight(out, ds, curveCount, plot.left + plot.width + 10, plot.top);
    }
    out.println("</g>");
  }

  private void _drawHeader(PrintWriter out, AreaChartDataSource3 ds, int x0, int baseline,
                           int width, String header, String rightHeader)
  {
    if (header != null && header.length() > 0)
      out.println(_text(x0 + 4, baseline, header, HEADER_FONT_SIZE, "start", "bold", HEADER_COLOR));

    int x = x0 + width - RIGHT_PADDING;
    String[] iconUrls = ds.getActionIconURLs();
    String[] iconTypes = ds.getActionIconTypes();
    String[] iconTips = ds.getActionIconTips();
    if (iconUrls != null)
    {
      for (int i = iconUrls.length - 1; i >= 0; i--)
      {
        String image = (iconTypes != null && i < iconTypes.length) ? iconTypes[i] : null;
        String tip = (iconTips != null && i < iconTips.length) ? iconTips[i] : null;
        x -= 14;
        out.print(_openLink(iconUrls[i]));
        out.print("<image x=\"" + x + "\" y=\"" + (baseline - 11) + "\" width=\"12\" height=\"12\""
                  + " xlink:href=\"" + escape(_resolve(ds, image)) + "\">");
        if (tip != null)
          out.print("<title>" + escape(tip) + "</title>");
        out.print("</image>");
        out.println(_closeLink(iconUrls[i]));
        x -= 2;
      }
    }
    if (rightHeader != null && rightHeader.length() > 0)
    {
      String url = ds.getRightSideHeaderURL();
      out.print(_openLink(url));
      out.print(_text(x - 4, baseline, rightHeader, AXIS_LABEL_FONT_SIZE, "end", null,
                      url != null ? HEADER_COLOR : TEXT_COLOR));
      out.println(_closeLink(url));
    }
  }

  private void _drawSlider(PrintWriter out, AreaChartDataSource3 ds, Plot plot)
  {
    double l = _toX(ds.getSliderLeft());
    double r = _toX(ds.getSliderRight());
    if (Double.isNaN(l) || Double.isNaN(r))
      return;
    float x1 = Math.max(plot.px(Math.min(l, r)), plot.left);
    float x2 = Math.min(plot.px(Math.max(l, r)), plot.left + plot.width);
    if (x2 <= x1)
      return;
    out.println("<rect x=\"" + _f(x1) + "\" y=\"" + plot.top + "\" width=\"" + _f(x2 - x1)
                + "\" height=\"" + plot.height + "\" fill=\"" + SLIDER_COLOR + "\" stroke=\""
                + GRID_COLOR + "\"/>");
  }

  private void _drawCurves(PrintWriter out, AreaChartDataSource3 ds, Plot plot, double[] xs,
                           double[][] ys, int curveCount, int pointCount, boolean stacked)
  {
    float baseY = plot.py(0);
    // stacked: draw from the top curve down, each area from its own line to the one under it
    for (int c = curveCount - 1; c >= 0; c--)
    {
      StringBuffer points = new StringBuffer();
      for (int p = 0; p < pointCount; p++)
        points.append(_f(plot.px(xs[p]))).append(',').append(_f(plot.py(ys[c][p]))).append(' ');
      if (stacked && c > 0)
      {
        for (int p = pointCount - 1; p >= 0; p--)
          points.append(_f(plot.px(xs[p]))).append(',').append(_f(plot.py(ys[c - 1][p]))).append(' ');
      }
      else
      {
        points.append(_f(plot.px(xs[pointCount - 1]))).append(',').append(_f(baseY)).append(' ');
        points.append(_f(plot.px(xs[0]))).append(',').append(_f(baseY));
      }

      String url = ds.getCurveURL(c);
      String tip = ds.getCurveTooltip(c);
      if (tip == null)
        tip = ds.getCurveLegend(c);
      String color = toHex(ds.getCurveColor(c));

      out.print(_openLink(url));
      out.print("<polygon points=\"" + points.toString().trim() + "\" fill=\"" + color + "\"");
      if (!stacked)
        out.print(" fill-opacity=\"0.6\"");
      out.print(" stroke=\"" + color + "\" stroke-width=\"1\">");
      if (tip != null)
        out.print("<title>" + escape(tip) + "</title>");
      out.print("</polygon>");
      out.println(_closeLink(url));
    }
  }

  private void _drawDynamicMaxLevels(PrintWriter out, AreaChartDataSource3 ds, Plot plot,
                                     boolean stacked)
  {
    int count = ds.getDynamicMaxLevelCurveCount();
    for (int c = 0; c < count; c++)
    {
      StringBuffer points = new StringBuffer();
      int n = 0;
      for (int p = 0; ; p++)
      {
        Object xObj = ds.getMaxLevelPointX(p);
        if (xObj == null)
          break;
        double x = _toX(xObj);
        double y = _toDouble(ds.getMaxLevelPointY(c, p), Double.NaN);
        if (Double.isNaN(x) || Double.isNaN(y))
          continue;
        points.append(_f(plot.px(x))).append(',').append(_f(plot.py(Math.min(y, plot.yMax)))).append(' ');
        n++;
      }
      if (n < 2)
        continue;
      String color = toHex(ds.getDynamicMaxLevelColor(c));
      String label = ds.getDynamicMaxLevelLabel(c);
      out.print("<polyline points=\"" + points.toString().trim() + "\" fill=\"none\" stroke=\""
                + color + "\" stroke-width=\"1.5\" stroke-dasharray=\"4,2\">");
      if (label != null)
        out.print("<title>" + escape(label) + "</title>");
      out.println("</polyline>");
    }
  }

  private void _drawMaxLevel(PrintWriter out, Plot plot, double level, String label, Color color)
  {
    if (Double.isNaN(level) || level < plot.yMin || level > plot.yMax)
      return;
    float y = plot.py(level);
    String hex = toHex(color);
    out.println("<line x1=\"" + plot.left + "\" y1=\"" + _f(y) + "\" x2=\"" + (plot.left + plot.width)
                + "\" y2=\"" + _f(y) + "\" stroke=\"" + hex + "\" stroke-width=\"1.5\""
                + " stroke-dasharray=\"6,3\"/>");
    if (label != null && label.length() > 0)
      out.println(_text(plot.left + plot.width - 2, y - 2, label, AXIS_LABEL_FONT_SIZE, "end", null,
                        hex));
  }

  private void _drawNoData(PrintWriter out, AreaChartDataSource3 ds, Plot plot)
  {
    String text = ds.getNoDataAltText();
    if (text == null)
      return;
    String url = ds.getNoDataAltLink();
    out.print(_openLink(url));
    out.print(_text(plot.left + plot.width / 2f, plot.top + plot.height / 2f, text,
                    HEADER_FONT_SIZE, "middle", null, url != null ? HEADER_COLOR : TEXT_COLOR));
    out.println(_closeLink(url));
  }

  private void _drawXLabels(PrintWriter out, AreaChartDataSource3 ds, Plot plot)
  {
    Format format = ds.getXAxisLabelFormat();
    int labels = Math.max(plot.width / IDEAL_X_LABEL_SPACING, 1);
    float baseline = plot.top + plot.height + TICK_SIZE + AXIS_LABEL_FONT_SIZE;
    for (int i = 0; i <= labels; i++)
    {
      double x = plot.xMin + (plot.xMax - plot.xMin) * i / labels;
      float px = plot.px(x);
      out.println(_line(px, plot.top + plot.height, px, plot.top + plot.height + TICK_SIZE,
                        AXIS_COLOR, null));
      String anchor = (i == 0) ? "start" : (i == labels) ? "end" : "middle";
      out.println(_text(px, baseline, _format(format, x, plot.timeAxis), AXIS_LABEL_FONT_SIZE,
                        anchor, null, TEXT_COLOR));
    }
  }

  private void _drawIcons(PrintWriter out, AreaChartDataSource3 ds, Plot plot,
                          Object[] positions, int y)
  {
    String[] urls = ds.getIconURLs();
    String[] types = ds.getIconTypes();
    int selected = ds.getIndexOfSelectedIcon();
    for (int i = 0; i < positions.length; i++)
    {
      double x = _toX(positions[i]);
      if (Double.isNaN(x) || x < plot.xMin || x > plot.xMax)
        continue;
      float px = plot.px(x);
      String url = (urls != null && i < urls.length) ? urls[i] : null;
      String image = (types != null && i < types.length) ? types[i] : AreaChartDataSource3.ICON_SNAPSHOT;
      if (i == selected)
        out.println("<rect x=\"" + _f(px - 7) + "\" y=\"" + (y) + "\" width=\"14\" height=\"13\""
                    + " fill=\"none\" stroke=\"" + HEADER_COLOR + "\" stroke-width=\"1\"/>");
      out.print(_openLink(url));
      out.print("<image x=\"" + _f(px - 6) + "\" y=\"" + (y + 1) + "\" width=\"12\" height=\"12\""
                + " xlink:href=\"" + escape(_resolve(ds, image)) + "\"/>");
      out.println(_closeLink(url));
    }
  }

  private void _drawLegendRight(PrintWriter out, AreaChartDataSource3 ds, int curveCount, int x,
                                int y)
  {
    // top curve first, matching the stacking order of the areas
    int row = 0;
    for (int c = curveCount - 1; c >= 0; c--)
      _drawLegendEntry(out, ds, c, x, y + row++ * LEGEND_ROW_HEIGHT);
  }

  private void _drawLegendBottom(PrintWriter out, AreaChartDataSource3 ds, int curveCount, int x,
                                 int y, int width, int columns)
  {
    int columnWidth = width / columns;
    for (int c = 0; c < curveCount; c++)
      _drawLegendEntry(out, ds, c, x + (c % columns) * columnWidth,
                       y + (c / columns) * LEGEND_ROW_HEIGHT);
  }

  private void _drawLegendEntry(PrintWriter out, AreaChartDataSource3 ds, int c, int x, int y)
  {
    String legend = ds.getCurveLegend(c);
    if (legend == null)
      legend = "";
    String url = ds.getCurveLegendURL(c);
    String color = toHex(ds.getCurveColor(c));
    out.print(_openLink(url));
    out.print("<g");
    if (ds.highlightLegends() && url != null)
      out.print(" cursor=\"pointer\"");
    out.print(">");
    out.print("<rect x=\"" + x + "\" y=\"" + (y + 1) + "\" width=\"" + LEGEND_SWATCH_SIZE
              + "\" height=\"" + LEGEND_SWATCH_SIZE + "\" fill=\"" + color + "\" stroke=\""
              + AXIS_COLOR + "\" stroke-width=\"0.5\"/>");
    out.print(_text(x + LEGEND_SWATCH_SIZE + LEGEND_SWATCH_GAP, y + LEGEND_SWATCH_SIZE, legend,
                    LEGEND_FONT_SIZE, "start", null, url != null ? HEADER_COLOR : TEXT_COLOR));
    out.print("</g>");
    out.println(_closeLink(url));
  }

  //------------------------------------------------------------------------------------------
  // helpers

  /** Round step size (1, 2, 2.5 or 5 times a power of ten) not smaller than the raw step. */
  static double _niceStep(double raw)
  {
    if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw))
      return 1;
    double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
    double[] factors = { 1, 2, 2.5, 5, 10 };
    for (int i = 0; i < factors.length; i++)
      if (factors[i] * magnitude >= raw)
        return factors[i] * magnitude;
    return 10 * magnitude;
  }

  private static double _toDouble(Object value, double dflt)
  {
    if (value instanceof Number)
      return ((Number) value).doubleValue();
    if (value instanceof Date)
      return ((Date) value).getTime();
    if (value instanceof String)
    {
      try
      {
        return Double.parseDouble((String) value);
      }
      catch (NumberFormatException e)
      {
        return dflt;
      }
    }
    return dflt;
  }

  private static double _toX(Object value)
  {
    return _toDouble(value, Double.NaN);
  }

  /** Formats an axis value; date formats get a Date for time axes. */
  private String _format(Format format, double value, boolean time)
  {
    try
    {
      if (format == null)
        return NumberFormat.getNumberInstance(m_locale).format(value);
      if (format instanceof DateFormat || time && !(format instanceof NumberFormat))
        return format.format(new Date((long) value));
      return format.format(Double.valueOf(value));
    }
    catch (IllegalArgumentException e)
    {
      return NumberFormat.getNumberInstance(m_locale).format(value);
    }
  }

  private static String _resolve(AreaChartDataSource3 ds, String path)
  {
    if (path == null)
      return "";
    if (path.startsWith("/") && ds.m_contextPath != null && !path.startsWith(ds.m_contextPath + "/"))
      return ds.m_contextPath + path;
    return path;
  }

  private static String _openLink(String url)
  {
    if (url == null || url.length() == 0)
      return "";
    String target = url.startsWith("javascript:") ? "" : " target=\"_top\"";
    return "<a xlink:href=\"" + escape(url) + "\"" + target + ">";
  }

  private static String _closeLink(String url)
  {
    return (url == null || url.length() == 0) ? "" : "</a>";
  }

  private static String _line(float x1, float y1, float x2, float y2, String color, String dash)
  {
    return "<line x1=\"" + _f(x1) + "\" y1=\"" + _f(y1) + "\" x2=\"" + _f(x2) + "\" y2=\"" + _f(y2)
           + "\" stroke=\"" + color + "\" stroke-width=\"1\""
           + (dash != null ? " stroke-dasharray=\"" + dash + "\"" : "") + "/>";
  }

  private static String _text(float x, float y, String text, int size, String anchor,
                              String weight, String color)
  {
    return "<text x=\"" + _f(x) + "\" y=\"" + _f(y) + "\" font-size=\"" + size + "\" fill=\"" + color
           + "\" text-anchor=\"" + anchor + "\""
           + (weight != null ? " font-weight=\"" + weight + "\"" : "") + ">"
           + escape(text) + "</text>";
  }

  /** Coordinates with at most one decimal and a '.' separator. */
  private static String _f(double v)
  {
    if (Double.isNaN(v) || Double.isInfinite(v))
      return "0";
    long tenths = Math.round(v * 10);
    if (tenths % 10 == 0)
      return Long.toString(tenths / 10);
    return (tenths < 0 && tenths > -10 ? "-0" : Long.toString(tenths / 10)) + "."
           + Math.abs(tenths % 10);
  }

  /** "#rrggbb" of the color; black for null. */
  public static String toHex(Color color)
  {
    if (color == null)
      return "#000000";
    return "#" + AreaChartDataSource3._fixHexString(Integer.toHexString(color.getRed()))
           + AreaChartDataSource3._fixHexString(Integer.toHexString(color.getGreen()))
           + AreaChartDataSource3._fixHexString(Integer.toHexString(color.getBlue()));
  }

  /** Escapes text for XML content and attribute values. */
  public static String escape(String text)
  {
    if (text == null)
      return "";
    StringBuffer buf = new StringBuffer(text.length() + 16);
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      switch (ch)
      {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        default:
          if (ch < 0x20 && ch != '\t' && ch != '\n' && ch != '\r')
            buf.append(' ');
          else
            buf.append(ch);
      }
    }
    return buf.toString();
  }

  /** Escapes text for a single-quoted script string inside CDATA. */
  private static String escapeScript(String text)
  {
    if (text == null)
      return "";
    StringBuffer buf = new StringBuffer(text.length() + 8);
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      if (ch == '\\' || ch == '\'')
        buf.append('\\').append(ch);
      else if (ch == '\n' || ch == '\r')
        buf.append(' ');
      else if (ch == ']' && text.startsWith("]]>", i))
        buf.append("]\\]");
      else if (ch == '<')
        buf.append("\\x3c");
      else
        buf.append(ch);
    }
    return buf.toString();
  }
}

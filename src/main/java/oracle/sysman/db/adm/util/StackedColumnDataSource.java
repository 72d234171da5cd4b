package oracle.sysman.db.adm.util;

import java.awt.Color;
import java.text.Format;

/**
 * Supplies the data and labels for StackedColumnChart. The chart expects at least one category and
 * one series when it is painted.
 */
public abstract class StackedColumnDataSource
{

  /** Returns number os series on the graph.
  *
  * @return Number of series on the graph
  */
  public abstract int getSeriesCount();


  /** Returns number of categories in graph.
  * Usually will be number of X ticks.
  *
  * @return Number of categories
  */
  public abstract int getCategoryCount();


  /** Retrieves value of specified series.
  *
  * @param categoryIndex Index of category
  * @param seriesIndex Zero-based index of series
  *
  * @return Value of specified series
  */
  public abstract float getValue(int categoryIndex, int seriesIndex);


  /** Returns color used to draw series.
  * Might be used to draw chart legend.
  *
  * @param seriesIndex Zero-based index of series
  *
  * @return Color used to draw series.
  */
  public abstract Color getSeriesColor(int seriesIndex);


  /** Interface to get formatter for X values,
  * for correct rounding, internationalazition, etc.
  *
  * @return Formatter for X values.
  */
  public abstract Format getXAxisFormat();

  /** Interface to get formatter for Y values,
  * for correct rounding, internationalazition, etc.
  *
  * @return Formatter for Y values.
  */
  public abstract Format getYAxisFormat();


  /** Returns title of chart.
  *
  * @return Returns chart title.
  */
  public abstract String getChartTitle();


  /** Returns X-axis title.
  * Will appear under graph.
  *
  * @return Returns X-axis title.
  */
  public abstract String getXAxisTitle();


  /** Returns Y-axis title.
  * Will appear on left side of graph, must be rotated to 90 degrees.
   *
  * @return Returns Y-axis title.
  */
  public abstract String getYAxisTitle();


  /** Retrieves legend for specified series.
  * If returns null the series will not appear in the legend.
  *
  * @param seriesIndex Zero-based index of series
  *
  * @return Returns legend for series.
  */
  public abstract String getSeriesLegend(int seriesIndex);


  /** Retrieves First Line of label for specified category.
  *
  * @param categoryIndex Zero-based index of category
  *
  * @return Returns First line of the label for specified category.
  */
  public abstract String getCategoryLabelLine1(int categoryIndex);

   /** Retrieves Second Line of label for specified category.
  *
  * @param categoryIndex Zero-based index of category
  *
  * @return Returns Second line of the label for specified category.
  */
  public abstract String getCategoryLabelLine2(int categoryIndex);

  /** Sets Font to be used for all labels on the graph
  *
  * @param font font name
  */
  public void setFont(String font) {
     m_font = font;
  }

  /** Return Font to be used for all labels on the graph
  *
  * @return font name
  */
  public String getFont() {
     return m_font;
  }


  private String m_font = null;
}

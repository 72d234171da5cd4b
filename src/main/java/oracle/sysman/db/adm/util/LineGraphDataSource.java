package oracle.sysman.db.adm.util;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.Format;

/**
 * Subclasses give the curve data, colours, formats and titles; this base class only holds the font
 * family, the tool tip default and the original highlight point.
 */
public abstract class LineGraphDataSource
{
  /**
   * Stays null until setFont is called, so callers of getFont must handle null.
   */
  private String m_font = null;

  // number of curves to draw
  public abstract int getCurveCount();

  // number of points to draw for curve
  public abstract int getPointCount(int nCurve);

  // get the x value of the ith point for the nCurve curve
  public abstract float  getCurveX(int nCurve, int ith);

  // get the y value of the ith point for the nCurve curve
  public abstract float  getCurveY(int nCurve, int ith);

  /**
   * Package-private and kept apart from the abstract getHighlightPoint, so one highlight point can
   * be kept alongside the one a subclass computes.
   */
  Point2D originalHighlightPoint = null;

  public void setOriginalHighlightPoint(Point2D originalHighlightPoint)
  {
    this.originalHighlightPoint = originalHighlightPoint;
  }

  public Point2D getOriginalHighlightPoint()
  {
    return originalHighlightPoint;
  }

  // get the highlight point on the graph
  public abstract Point2D getHighlightPoint();

  // get the highlight color
  public abstract Color getHighlightColor();

  // get the color of the ith curve.
  public abstract Color  getCurveColor(int ith);

  // get the x axis format type: date, number, string, etc
  public abstract Format getXAxisFormat();

  // get the y axis format type: date, number, string, etc
  public abstract Format getYAxisFormat();

  // get the graph title
  public abstract String getChartTitle();

  // get the x axis title
  public abstract String getXAxisTitle();

  // get the y axis title
  public abstract String getYAxisTitle();

  // get the name of the ith curve
  public abstract String getCurveLegend(int ith);

  // get the name of the highlight point
  public abstract String getHighlightPointLegend();

  // get the tool tip for the nCurve curve at xPos, yPos
  public String getToolTip(int nCurve, float xPos, float yPos)
  {
    // The default gives no tool tip for any point; a subclass overrides this to supply one.
    return null;
  }

  // set the font family for the graph
  public void setFont(String family)
  {
    m_font = family;
  }

  public String getFont()
  {
    return m_font;
  }
}

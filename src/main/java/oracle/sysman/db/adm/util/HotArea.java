package oracle.sysman.db.adm.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * A clickable area of a drawn chart or topology image, written out as an HTML image map
 * {@code <area>} by ImageMapBean: either a rectangle or a polygon (a Vector of Point2D vertices),
 * with the link it leads to and its tooltip.
 */
public class HotArea
{
  private Rectangle2D m_rectangle;
  private Vector      m_polygon;
  private String      m_url = "";
  private String      m_tooltip = "";

  /** A rectangular area. */
  public HotArea(Rectangle2D rectangle, String url, String tooltip)
  {
    m_rectangle = rectangle;
    setURL(url);
    setTooltip(tooltip);
  }

  /** A polygonal area; {@code polygon} holds the vertices as Point2D, in drawing order. */
  public HotArea(Vector polygon, String url, String tooltip)
  {
    m_polygon = (polygon != null) ? polygon : new Vector();
    setURL(url);
    setTooltip(tooltip);
  }

  /** A rectangular area from its corner and size. */
  public HotArea(double x, double y, double width, double height, String url, String tooltip)
  {
    this(new Rectangle2D.Double(x, y, width, height), url, tooltip);
  }

  /** True for a rectangle, false for a polygon. */
  public boolean isRectangle()
  {
    return m_rectangle != null;
  }

  /** The rectangle, or null for a polygon. */
  public Rectangle2D getRectangle()
  {
    return m_rectangle;
  }

  public void setRectangle(Rectangle2D rectangle)
  {
    m_rectangle = rectangle;
    if (rectangle != null)
      m_polygon = null;
  }

  /** The vertices (Point2D) of a polygon; empty for a rectangle. */
  public Vector getPolygon()
  {
    if (m_polygon == null)
    {
      Vector v = new Vector();
      if (m_rectangle != null)
      {
        // a rectangle seen as a polygon
        v.addElement(new Point2D.Double(m_rectangle.getMinX(), m_rectangle.getMinY()));
        v.addElement(new Point2D.Double(m_rectangle.getMaxX(), m_rectangle.getMinY()));
        v.addElement(new Point2D.Double(m_rectangle.getMaxX(), m_rectangle.getMaxY()));
        v.addElement(new Point2D.Double(m_rectangle.getMinX(), m_rectangle.getMaxY()));
      }
      return v;
    }
    return m_polygon;
  }

  public void setPolygon(Vector polygon)
  {
    m_polygon = polygon;
    if (polygon != null)
      m_rectangle = null;
  }

  /** Adds a vertex to a polygonal area. */
  public void addPoint(double x, double y)
  {
    if (m_polygon == null)
    {
      m_polygon = new Vector();
      m_rectangle = null;
    }
    m_polygon.addElement(new Point2D.Double(x, y));
  }

  public String getURL()
  {
    return m_url;
  }

  public void setURL(String url)
  {
    m_url = (url != null) ? url : "";
  }

  public String getTooltip()
  {
    return m_tooltip;
  }

  public void setTooltip(String tooltip)
  {
    m_tooltip = (tooltip != null) ? tooltip : "";
  }
}

package oracle.sysman.emo.ha;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Builds the chart data for a stacked bar made up of color chip segments.
 * Each segment becomes a map with source, height, width and shortDesc entries.
 * If a relative width is set with setWidthNotInPixel, segment widths are scaled
 * to pixels and segments narrower than the minimum visible width are skipped.
 * Any remaining space is filled with the last color chip.
 */
public class StackedCigar
{
  public static final Category m_log = Category.getInstance("em.db.ha");
  public static String IMAGE_DOWN      = "/em/images/bar_down.gif";
  public static String IMAGE_RED       = IMAGE_DOWN; 
  public static String IMAGE_UP         = "/em/images/bar_up.gif";
  public static String IMAGE_GREEN       = IMAGE_UP; 
  public static String IMAGE_ERROR      = "/em/images/bar_metric_error.gif";
  public static String IMAGE_NAVY        = IMAGE_ERROR; 
  public static String IMAGE_UNMONITORED = "/em/images/bar_agent_down.gif";
  public static String IMAGE_CYAN        = IMAGE_UNMONITORED;
  public static String IMAGE_BLACKOUT   = "/em/images/bar_blackout.gif";
  public static String IMAGE_UNKNOWN    = "/em/images/bar_unknown.gif";
  public static String IMAGE_YELLOW      = IMAGE_UNKNOWN; 
  public static String IMAGE_GREY        = "/em/images/bar_grey.gif";
  public static String IMAGE_BLACK       = "/em/images/bar_blackout.gif";
  public static String IMAGE_EMPTY       = "/em/images/blank.gif";

  private List m_segments = new ArrayList();
  private int m_widthInPixel = -1;
  private double m_widthNotInPixel = -1;
  private int m_height = 15;
  private double m_minVisibleWidth = -1;
  private String m_lastColorChipFileName = IMAGE_EMPTY;
  private List m_chartData;
  private boolean m_isInitialized = false;

  /* Sets the width of the final rendered image in pixels; must be set
   * before getChartData is called.
   */
  public void setWidthInPixel(int widthInPixel)
  {
    if (m_isInitialized)
    {
      throw new UnsupportedOperationException("Cannot set width after getChartData is called");
    }
    // Zero or negative values are ignored, so an unset width stays at -1 and getChartData throws.
    if (widthInPixel > 0)
      m_widthInPixel = widthInPixel;
  }

  public int getWidth()
  {
    return m_widthInPixel;
  }

  /* Optional total width in relative units. When set, the element widths are
   * scaled to pixels by widthInPixel / widthNotInPixel.
   */
  public void setWidthNotInPixel(double widthNotInPixel)
  {
    if (m_isInitialized)
    {
      throw new UnsupportedOperationException("Cannot set width after getChartData is called");
    }
    
    if (widthNotInPixel > 0)
      m_widthNotInPixel = widthNotInPixel;
  }

  /* Optional, default height is 15 pixel.
   *
   */
  public void setHeight(int height)
  {
    if (m_isInitialized)
    {
      throw new UnsupportedOperationException("Cannot set height after getChartData is called");
    }
    m_height = height;
  }

  public int getHeight()
  {
    return m_height;
  }

  /* The minimum visible width of a CigarElement
   * Any element narrower than this value is not displayed
   */
  public double getMinVisibleWidth() throws UnsupportedOperationException
  {
    if (m_isInitialized == false)
      throw new UnsupportedOperationException("getChartData has not been invoked");
    if (m_minVisibleWidth < 0)
       throw new UnsupportedOperationException("WidthNotInPixel is not set");
    return m_minVisibleWidth;
  }

  /**
   *  Sets the file name of the color chip used to fill the remaining gap.
   */
  public void setLastColorChipFileName(String colorChip)
  {
    if (colorChip != null)
      m_lastColorChipFileName = colorChip;
  }

  /**
   * Keeps the last color chip file name; only the widths, height, segments and initialized flag go
   * back to their defaults.
   */
  public void reset()
  {
    m_segments = new ArrayList();
    m_widthInPixel = -1;
    m_widthNotInPixel = -1;
    m_height = 15;
    m_minVisibleWidth = -1;
    m_isInitialized = false;
  }

  /**
   * Adds a segment to the bar.
   * @param e the segment
   */
  public void addElement(CigarElement e)
  {
    if (m_isInitialized)
    {
      throw new UnsupportedOperationException("Cannot add element after getChartData is called");
    }
    m_segments.add(e);
  }

  public void addElements(List e)
  {
    if (m_isInitialized)
    {
      throw new UnsupportedOperationException("Cannot add element after getChartData is called");
    }
    m_segments.addAll(e);
  }

  private void initializeData() throws IllegalArgumentException
  {
    if (m_widthInPixel < 0)
      throw new IllegalArgumentException("Width not set");

    double widthOccupied = 0;
    m_chartData = new ArrayList();
    // this is used for calculating the relative bar if that is what user wants to do
    double pixel_width_ratio = 1;
    if (m_widthNotInPixel > 0)
    {
      // Pixels per relative unit; for example 200 pixels over a width of 100 gives a ratio of 2
      // and a minimum visible width of 0.25.
      pixel_width_ratio = m_widthInPixel /m_widthNotInPixel;
    // the minimum visible width is half a pixel, expressed in relative units
      m_minVisibleWidth = 0.5 / pixel_width_ratio;
    }
    
    for (int i=0;i<m_segments.size();i++)
    {
      CigarElement e = (CigarElement)m_segments.get(i);
      // A segment is rounded to whole pixels on its own, so the rounded sum can differ from the
      // total by a few pixels.
      int segmentWidthPixel = (int) Math.round(e.getWidth() * pixel_width_ratio);

      Map segmentChart = new HashMap();
      segmentChart.put("source", e.getColorChipFileName());
      segmentChart.put("height", Integer.toString(m_height));
      segmentChart.put("width",  Integer.toString(segmentWidthPixel));
      segmentChart.put("shortDesc", e.getName());
      // only add segment that has width size greater or equal to the min visible size
      if (e.getWidth() >= m_minVisibleWidth)
        m_chartData.add(segmentChart);
      else
        if (m_log.isDebugEnabled())
            m_log.debug("avail: skipping  " + e.getWidth() + " < min: " + m_minVisibleWidth + " " + e.getName());
      // whether or not this segment is added to the data, the total width used to fill
      // up the last space is calculated
      widthOccupied += segmentWidthPixel;
    }
    // When the rounded widths overrun the total, no filler is added and the data ends up wider
    // than the width set.
    if (widthOccupied < m_widthInPixel)
    {
      // the width is not completely filled, fill the rest with the
      // last color chip
      Map segmentChart = new HashMap();
      segmentChart.put("source", m_lastColorChipFileName);
      segmentChart.put("height", Integer.toString(m_height));
      // Written as a double string, for example "12.0", not an integer like the other widths.
      segmentChart.put("width",  Double.toString(m_widthInPixel - widthOccupied));
      segmentChart.put("shortDesc", " ");
      m_chartData.add(segmentChart);
    }
    // After this every setter and add method throws; only reset makes the object usable again.
    // Calling getChartData again rebuilds the data.
    m_isInitialized = true;
  }

  /**
   * get the chartData, remember that if you are creating a bar based on
   * Width Not In Pixel (relative width), this assume that you first had called the
   * .addElement() with total relative width set to value equal the
   * .setWidthNotInPixel(n)
   * @return the list of segment maps
   */
  public List getChartData()
  {
    initializeData();
    return m_chartData;
  }

  /**
   * each bit (segment) of the stacked bar data
   */
  public static class CigarElement
  {
    private String m_colorChipFileName;
    private String m_name;
    private double m_width;

    public CigarElement(String colorChipFileName, String elementName, double width)
    {
      m_colorChipFileName = colorChipFileName;
      m_name = elementName;
      m_width = width;
    }
    
    public String getColorChipFileName()
    {
      return m_colorChipFileName;
    }

    public String getName()
    {
      return m_name;
    }

    public double getWidth()
    {
      return m_width;
    }
  }

  /**
   * Creates the timeline graph bar
   */
  public static StackedCigar getTimeLineBarInstance(int totalWidth, int numberOfGreySegment)
  {
    StackedCigar resultImage = new StackedCigar();
    resultImage.setWidthInPixel(totalWidth);
    resultImage.setHeight(5);

    // create alternating grey and black bar that occupies the entire bar
    int sumWidth = 0;
    // Black borders sit at even indexes and grey segments at odd ones; for example 3 grey segments
    // give 7 segments in all.
    int totalSegments = 2 * numberOfGreySegment + 1;

    // n grey segments are separated and bordered by n+1 one-pixel black segments;
    // the grey segments share the width not occupied by black
    double greySegmentWidth = (totalWidth - (numberOfGreySegment + 1)) /
                                (double)numberOfGreySegment;

    int width1 = (int)Math.floor(greySegmentWidth);
    int width2 = (int)Math.ceil(greySegmentWidth);

    double diff = greySegmentWidth - width1;
    double diffSum = 0;
    for (int j=0;j<totalSegments;j++)
    {
      String imageName;
      long width;

      // alternate between black and grey
      if ((j % 2) == 0)
      {
        imageName = IMAGE_BLACK;
        width = 1;
      }
      else
      {
          // grey segments
          imageName = IMAGE_GREY;
          // The fractional parts add up, and each time a whole pixel builds up one grey segment
          // takes the ceiling width; for 97 and 3 greys, 93/3 = 31.0, so all take 31.
          diffSum = diffSum + diff;
          if (diffSum < 1)
          {
              width = width1;
          }
          else
          {
              width = width2;
              diffSum = diffSum - 1;
          }
      }
      // the last grey segment takes up the rest of the space
      if (j != totalSegments -2)
      {
        sumWidth = (int)(sumWidth + width);
      }
      else
      {
        width = totalWidth - sumWidth - 1;
      }
      // Segments of zero or negative width are dropped, for example when the total is too small
      // for the borders.
      if (width > 0)
      {
          resultImage.addElement(new CigarElement(imageName, " ", width));
      }
    }
    return resultImage;
  }

}

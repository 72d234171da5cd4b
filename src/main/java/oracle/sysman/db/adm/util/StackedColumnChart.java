/*
 * Draws a stacked column chart onto a Graphics2D from the values, colors and labels of a
 * StackedColumnDataSource. paint first checks that the borders leave room for a graph.
 * calculateRanges then derives the axis extents and tick spacing from the category count and each
 * category's series sum, and setupMatrix builds an AffineTransform from graph units (x is category
 * position, y is value) to pixels with y pointing up. The drawing methods run in a fixed order
 * through that transform: background, grid and labels, bars, frame, titles, legend. getBar and
 * drawGraphBackground read the matrix field rather than a parameter, so they only work after paint
 * has set it.
 */
package oracle.sysman.db.adm.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.Format;

import oracle.sysman.db.util.logging.Log4jLogger;

public class StackedColumnChart {

    protected static final int MIN_GRAPH_WIDTH = 25;  // pixels
    protected static final int MIN_GRAPH_HEIGHT = 25; // pixels
    protected static final int TICK_SIZE = 5;         // pixels
    protected static final int GRID_COLOR = 0xCCCCCC;
    protected static final int TOOLTIP_AREA_SIZE = 20;
    protected static final int BAR_WIDTH = 20; // pixels

    /**
     * When true, the y axis is fixed at 0..100, each segment is scaled to its percentage of the
     * category total, and y labels get a "%" suffix.
     */
    private boolean hundredPercent = false;  // default is to display actual values
    /**
     * Pixel margins between the window edge and the graph area; paint draws nothing unless they
     * leave at least MIN_GRAPH_WIDTH by MIN_GRAPH_HEIGHT pixels.
     */
    private int leftBorder = 70;
    private int bottomBorder = 60;
    private int topBorder = 50;
    private int rightBorder = 20;
    private int idealGridSpacingX = 50;
    /**
     * Target pixel distance between horizontal grid lines; roundSpacing turns it into a round
     * value step.
     */
    private int idealGridSpacingY = 50;

    protected StackedColumnDataSource ds;
    /**
     * Axis extents and tick steps in graph units, set by calculateRanges. Both starts come out as
     * 0, so points such as (xAxisEnd - xAxisStart, 0) name the far corners of the graph area.
     */
    protected float xAxisStart, yAxisStart, xAxisEnd, yAxisEnd, tickSpacingX, tickSpacingY;

    public void setHundredPercent(boolean hundredPercent) {
       this.hundredPercent = hundredPercent;
    }

    public void setLeftBorder(int leftBorder) {
       this.leftBorder = leftBorder;
    }

    public void setBottomBorder(int bottomBorder) {
       this.bottomBorder = bottomBorder;
    }

    public void setTopBorder(int topBorder) {
       this.topBorder = topBorder;
    }

    public void setRightBorder(int rightBorder) {
       this.rightBorder = rightBorder;
    }

    public void setIdealGridSpacingX(int spacingX) {
       this.idealGridSpacingX = spacingX;
    }

    public void setIdealGridSpacingY(int spacingY) {
       this.idealGridSpacingY = spacingY;
    }

    /**
     * Replaced with a new transform on each paint call.
     */
    protected AffineTransform matrix = null;

    public StackedColumnChart(StackedColumnDataSource dataSource)
    {
        ds = dataSource;
    }

    /**
     * Base-10 logarithm computed as a ratio of natural logarithms.
     */
    private double log10(double x) { // just helper
       return Math.log(x) / Math.log(10);
    }

    /**
     * Because x / power lies in [1, 10), the rounded quotient is an integer from 1 to 10 and maps
     * 1 to 1, 2 to 2, 3 through 7 to 5 and 8 through 10 to 10. For example, 37 gives exponent 1,
     * quotient 4, result 50, and 0.12 gives 0.1. Negative input is returned unchanged, and 0
     * yields 0.
     */
    protected float roundSpacing(float x) {
      if (x < 0.0F) return x;
      // round to 1, 2, 5 or 10 times a power of ten
      long exponent = (long)Math.floor(log10(x));
      double power = Math.pow(10.0, exponent);
      float rounded = Math.round(x / power);
      if (rounded >= 1 && rounded <= 1.5) rounded = 1;
      else
         if (rounded >= 1.5 && rounded <= 2.5) rounded = 2;
         else
            if (rounded >= 2.5 && rounded <= 7.5) rounded = 5;
            else
               if (rounded >= 7.5 && rounded <= 10) rounded = 10;
      return (float)(rounded * power);
    }

    /**
     * Must run before setupMatrix, which divides by the extents computed here.
     */
    protected void calculateRanges(StackedColumnDataSource ds, Dimension windowSize)
    {
        int seriesCount = ds.getSeriesCount();
        int graphWidth = windowSize.width - leftBorder - rightBorder;
        int graphHeight = windowSize.height - topBorder - bottomBorder;
        // calculate min/max x/y
        float minx = 0, maxx = ds.getCategoryCount(), miny, maxy;
        if (hundredPercent)
        {
           miny = 0.0F;
           maxy = 100.0F;
        }
        else
        {
           // The range is seeded with the single value at category 0, series 0, so at least one
           // category and one series must exist. It is then widened by each category's stacked
           // sum.
           miny = maxy = ds.getValue(0,0);
           int categoryCount = ds.getCategoryCount();
           for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
           // sum series values
           float y = 0.0F;
           for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
              y += ds.getValue(categoryIndex, seriesIndex);
           }
              if (y < miny) miny = y;
              if (y > maxy) maxy = y;
       }
        }
        final float SMALL = 1E-6F;
        // Equal min and max would give a zero range. Near zero, the range becomes -1..1; otherwise
        // min is halved and max grows by half, so all sums of 40 give a max of 60.
        if(Math.abs(miny - maxy) < SMALL) { // handle degenerated case
           if (Math.abs(miny) < SMALL) {
              miny = -1.0F;
              maxy = 1.0F;
           }
           else {
              miny /= 2;
              maxy *= 1.5F;
           }
        }

        // some heruistics. not important values, but they make grapf look better
        float edgeX = (maxx - minx) * 0.05F;
        minx -= edgeX;
        maxx += edgeX;

// set graph start at 0
        float xStart = 0.0F;
        float yStart = 0.0F;
        float xRange = maxx - xStart;
        float yRange = maxy - yStart;
        tickSpacingX = 1.0F;
        // Converts the ideal pixel spacing to value units. For example, with a spacing of 50,
        // yRange 130 and graphHeight 290, the result is about 22.4, which rounds to 20.
        tickSpacingY = roundSpacing(idealGridSpacingY * yRange / graphHeight);
        xAxisStart = (float)Math.floor(xStart / tickSpacingX) * tickSpacingX;
        yAxisStart = (float)Math.floor(yStart / tickSpacingY) * tickSpacingY;
        // Ends are rounded up to a whole tick; with ticks of 20, a max of 130 gives a y axis end
        // of 140. With ticks of 1, 10 categories give a maxx of 10.5 and an x end of 11.
        xAxisEnd = (float)Math.ceil(maxx / tickSpacingX) * tickSpacingX;
        yAxisEnd = (float)Math.ceil(maxy / tickSpacingY) * tickSpacingY;
    }

    /**
     * Draws the bottom, left, top and right sides of the rectangle from the origin to the far
     * corner, all in pixels.
     */
    protected void drawEdges(Graphics2D g, AffineTransform matrix)
    {
        // frame around the graph area
        Point2D origin = new Point2D.Float(0.0F, 0.0F);
        matrix.transform(origin, origin);
        Point2D px = new Point2D.Float(xAxisEnd - xAxisStart, 0.0F);
        matrix.transform(px, px);
        Point2D py = new Point2D.Float(0.0F, yAxisEnd - yAxisStart);
        matrix.transform(py, py);

       g.drawLine(Math.round((float)origin.getX()), Math.round((float)origin.getY()), Math.round((float)px.getX()), Math.round((float)px.getY()));
       g.drawLine(Math.round((float)origin.getX()), Math.round((float)origin.getY()), Math.round((float)py.getX()), Math.round((float)py.getY()));
       g.drawLine(Math.round((float)origin.getX()), Math.round((float)py.getY()), Math.round((float)px.getX()), Math.round((float)py.getY()));
       g.drawLine(Math.round((float)px.getX()), Math.round((float)px.getY()), Math.round((float)px.getX()), Math.round((float)py.getY()));


    }

    /**
     * Rotates by -90 degrees about (x0, y0), so the text reads bottom to top starting at that
     * point. The previous transform is restored afterwards.
     */
    protected void drawStringRotated(Graphics2D g, String s, float x0, float y0)
    {
        AffineTransform old = g.getTransform();
        AffineTransform at = new AffineTransform();
        at.translate(x0,y0);
        at.rotate(- Math.PI / 2); //rotate by 90
        at.translate(-x0,-y0);
        g.transform(at);
        g.drawString(s, x0, y0);
        g.setTransform(old);
    }

    /**
     * The saved font is a new 12pt plain font built from the data source's font name, not the font
     * g had on entry, so g keeps that font after this method.
     */
    protected void drawTitles(Graphics2D g, AffineTransform matrix, StackedColumnDataSource ds)
    {
        Font oldFont = new Font(ds.getFont(), Font.PLAIN, 12);
        g.setFont(new Font(ds.getFont(), Font.BOLD, 14));
        Point2D p0 = new Point2D.Float(0.0F, 0.0F);
        matrix.transform(p0, p0);
        Point2D p1 = new Point2D.Float(xAxisEnd - xAxisStart, yAxisEnd - yAxisStart);
        matrix.transform(p1, p1);
        int centerX = (int)((float)p0.getX() + ((float)p1.getX() - (float)p0.getX()) / 2.0F);
        FontMetrics metrics = g.getFontMetrics();
        String title = ds.getChartTitle();
   // Chart title
        int width = metrics.stringWidth(title);
        // The chart title is centered on the graph area with its baseline 15 pixels above the top
        // edge.
        g.drawString(title, centerX - (width / 2), Math.round((float)p1.getY()) - 15);
    // X Axis Title
        g.setFont(new Font(oldFont.getName(), Font.BOLD, 12));
        FontMetrics metrics2 = g.getFontMetrics();
        String titleX = ds.getXAxisTitle();
        int widthX = metrics2.stringWidth(titleX);
        int offsetX = 42;
        g.drawString(titleX, centerX - (widthX / 2), Math.round((float)p0.getY()) + offsetX);
    // Y Axis Title
        String titleY = ds.getYAxisTitle();
        int widthY = metrics2.stringWidth(titleY);
        Point2D p2 = new Point2D.Float(0.0F, yAxisEnd - yAxisStart);
        matrix.transform(p2, p2);
        int centerY = (int)((float)p0.getY() + ((float)p2.getY() - (float)p0.getY()) / 2.0F);
        int offsetY = 60;
        // The baseline starts half the title width below centerY, so after rotation the Y title is
        // centered vertically, 60 pixels left of the axis.
        drawStringRotated(g, titleY, Math.round((float)p0.getX()) - offsetY, centerY + (widthY / 2));
  // Set the original font back
        g.setFont(oldFont);
    }

    /**
     * Category labels are placed at x = 1..categoryCount, the positions getBar uses, and read the
     * label for index i-1. Y ticks step upward until they pass the top edge.
     */
    protected void drawGridAndLabels(Graphics2D g, AffineTransform matrix, StackedColumnDataSource ds)
    {
        Point2D q0 = new Point2D.Float(0.0F, 0.0F);
        matrix.transform(q0, q0);
        Point2D q1 = new Point2D.Float(xAxisEnd - xAxisStart, yAxisEnd - yAxisStart);
        matrix.transform(q1, q1);
        // A 1-pixel dotted stroke (butt cap, bevel join, 1 on and 1 off) for the horizontal grid
        // lines.
        BasicStroke stroke = new BasicStroke(1.0F, 0, 2, 1.0F, new float[] {
           1.0F, 1.0F
        }, 0.0F);
        Font oldFont = new Font(ds.getFont(), Font.PLAIN, 9);
        g.setFont(oldFont);
        FontMetrics metrics = g.getFontMetrics();

        Color grid = new Color(0xCCCCCC);
        Format formatX = ds.getXAxisFormat();
        int categoryCount = ds.getCategoryCount();

        for (int i = 1; i <= categoryCount; i++) {
           float x = i * tickSpacingX;
           float nextX = (i + 1) * tickSpacingX;
           Point2D p = new Point2D.Float(x, 0.0F);
           matrix.transform(p, p);
           Point2D nextP = new Point2D.Float(nextX, 0.0F);
           matrix.transform(nextP, nextP);
           // Stops once a tick would fall right of the graph area.
           if (Math.round((float)p.getX()) > Math.round((float)q1.getX())) {
              break;
           }
           boolean drawGrid = true;
           if (i == 0 || Math.round((float)nextP.getX()) > Math.round((float)q1.getX()))
              drawGrid = false;
           String str1 = ds.getCategoryLabelLine1(i-1);
           int width1 = metrics.stringWidth("" + str1);
           // Each of the two label lines is centered under the tick, at TICK_SIZE+5 and
           // TICK_SIZE+15 pixels below the axis; concatenating with "" prints a null label as the
           // text null.
           g.drawString("" + str1, Math.round((float)p.getX()) - width1 / 2, Math.round((float)p.getY()) + StackedColumnChart.TICK_SIZE + 5);
           String str2 = ds.getCategoryLabelLine2(i-1);
           int width2 = metrics.stringWidth("" + str2);
           g.drawString("" + str2, Math.round((float)p.getX()) - width2 / 2, Math.round((float)p.getY()) + StackedColumnChart.TICK_SIZE + 15);
        }
        // draw Y axis ticks, grid lines and labels
        g.setFont(new Font(oldFont.getName(), Font.PLAIN, 10));
        metrics = g.getFontMetrics();

        Format formatY = ds.getYAxisFormat();
        // Ends only through the break, once a tick's pixel y is above the top edge. In pixels, up
        // is a smaller y because of the flip.
        for (int i = 0;;i++)
        {
            float y = (float)i * tickSpacingY;
            float nextY = (float)(i + 1) * tickSpacingY;
            Point2D p = new Point2D.Float(0.0F, y);
            matrix.transform(p, p);
            Point2D nextP = new Point2D.Float(0.0F, nextY);
            matrix.transform(nextP, nextP);
            if(Math.round((float)p.getY()) < Math.round((float)q1.getY())) break;
            // Grid lines are also skipped at the last tick whose successor would leave the area,
            // since drawEdges draws the top edge.
            boolean drawGrid = true; // no grid line on the axis itself or the top edge
            if(i == 0 || Math.round((float)nextP.getY()) < Math.round((float)q1.getY()))
            {
                drawGrid = false;
            }

            g.drawLine(Math.round((float)p.getX()), Math.round((float)p.getY()), Math.round((float)p.getX()) - StackedColumnChart.TICK_SIZE, Math.round((float)p.getY()));
            if (drawGrid)
            {
                Point2D p2 = new Point2D.Float(xAxisEnd - xAxisStart, y);
                matrix.transform(p2, p2);
                Stroke oldStroke = g.getStroke();
                g.setStroke(stroke);
                g.draw(new Line2D.Float((float)p.getX(), (float)p.getY(), (float)p2.getX(), (float)p2.getY()));
                g.setStroke(oldStroke);
            }
            StringBuffer str = new StringBuffer();
            // Formats the tick value as a Double, so the data source's Y format must accept
            // numbers.
            formatY.format(new Double(yAxisStart + y), str, new FieldPosition(0));
            if (hundredPercent)
               str.append("%");
            int width = metrics.stringWidth("" + str);
            // Right-aligns the label so it ends TICK_SIZE+5 pixels left of the axis, with its
            // baseline 4 pixels below the tick.
            g.drawString("" + str, Math.round((float)p.getX()) - width - StackedColumnChart.TICK_SIZE - 5, Math.round((float)p.getY()) + 5 - 1);
        }
        // Restores the 9pt font created above, not the font g had on entry.
        g.setFont(oldFont);
    }

    /**
     * Transforms apply in reverse order to a point: scale to pixels, shift by the left and bottom
     * borders, then flip y. For a 400x400 window with the default borders and axes 0..11 by
     * 0..140, (0,0) maps to (70,340) and (11,140) to (380,50).
     */
    protected void setupMatrix(AffineTransform matrix, Dimension windowSize)
    {
        matrix.translate(0.0D, windowSize.height);
        matrix.scale(1.0D, -1D);
        matrix.translate(leftBorder, bottomBorder);
        matrix.scale((windowSize.width - leftBorder - rightBorder) / (xAxisEnd - xAxisStart), (windowSize.height - topBorder - bottomBorder) / (yAxisEnd - yAxisStart));
    }

    protected void drawGraphBackground(Graphics2D g)
    {
        Color oldColor = g.getColor();
        // just draw white background
        Point2D q0 = new Point2D.Float(0.0F, 0.0F);
        matrix.transform(q0, q0);
        Point2D q1 = new Point2D.Float(xAxisEnd - xAxisStart, yAxisEnd - yAxisStart);
        matrix.transform(q1, q1);
        g.setColor(Color.white);
        // Fills from the left pixel and the top pixel, one pixel wider and taller so the edge
        // pixels are covered.
        g.fillRect(Math.round((float)q0.getX()), Math.round((float)q1.getY()), Math.round((float)q1.getX() - (float)q0.getX() + 1.0F), Math.round((float)q0.getY() - (float)q1.getY() + 1.0F));
        g.setColor(oldColor);
    }

    /**
     * Entries are laid out left to right on one line, starting 40 pixels left of the origin and 60
     * pixels below the axis. Series with a null legend are skipped and take no space. Advances are
     * measured with the metrics of the font current on entry, not the 11pt font.
     */
    protected void drawLegend(Graphics2D g, AffineTransform matrix, StackedColumnDataSource ds)
    {
        final int COLOR_RECT_SIZE = 8;
        final int FONT_SIZE = 11;
        final int BETWEEN_TITLES_SPACE_SIZE = 12;
        final int TEXT_COLOR_SIZE_VDISTANCE = 5;
        final int FIRST_TITLE_OFFSET = 40;
        final int TITLES_OFFSET2 = 60;
        Font oldFont = g.getFont();
        FontMetrics metrics = g.getFontMetrics();
        g.setFont(new Font(oldFont.getName(), Font.PLAIN, FONT_SIZE));

        Point2D p0 = new Point2D.Float(0.0F, 0.0F);
        matrix.transform(p0, p0);

        int x = Math.round((float)p0.getX()) - FIRST_TITLE_OFFSET;
        int y = Math.round((float)p0.getY()) + TITLES_OFFSET2;


        int seriesCount = ds.getSeriesCount();

        Color oldColor = g.getColor();
        for(int i = 0; i < seriesCount; i++)
        {
        String legend = ds.getSeriesLegend(i);

        if (legend != null) {

            g.setColor(ds.getSeriesColor(i));
            g.fillRect(x, y - COLOR_RECT_SIZE, COLOR_RECT_SIZE, COLOR_RECT_SIZE);
            g.setColor(Color.black);
            g.drawRect(x, y - COLOR_RECT_SIZE, COLOR_RECT_SIZE, COLOR_RECT_SIZE);
            g.drawString(legend, x + COLOR_RECT_SIZE+TEXT_COLOR_SIZE_VDISTANCE, y);

            x +=  metrics.stringWidth(legend) + BETWEEN_TITLES_SPACE_SIZE;
        }
        }

        g.setColor(oldColor);
        g.setFont(oldFont);
    }

  /**
   * Returns the pixel rectangle of one segment, or null when the category's total is near zero, so
   * drawGraph skips every segment of that category.
   */
  protected Rectangle getBar(int categoryIndex, int seriesIndex) {
    float sum = 0;
    int seriesCount = ds.getSeriesCount();
    for(int i = 0; i < seriesCount; i++)
       sum += ds.getValue(categoryIndex, i);
    if(Math.abs(sum) < 1.0E-008D)
       return null;
    // The segment starts on top of all lower-indexed series. For values 10, 30, 10 in percent
    // mode, series 1 spans 20..80.
    float bottom = 0;
    for (int i = 0; i < seriesIndex; i++) {
    float h = ds.getValue(categoryIndex, i);
     if (hundredPercent)
     {
        h = 100 * h / sum;
     }
    bottom += h;
    }

    float height = ds.getValue(categoryIndex, seriesIndex);
    if (hundredPercent)
    {
        height = 100 * height / sum;
    }
    // Category 0 sits at x = 1, matching the label loop.
    float x = categoryIndex + 1;
    Point2D p1 = new Point2D.Float(x, bottom);
    Point2D p2 = new Point2D.Float(x, bottom + height);
    matrix.transform(p1, p1);
    matrix.transform(p2, p2);
    int x1 = Math.round((float)p1.getX()) - BAR_WIDTH/2;
    int y1 = Math.round((float)p1.getY());
    int x2 = Math.round((float)p2.getX()) + BAR_WIDTH/2;
    int y2 = Math.round((float)p2.getY());
    // The top-left corner is (x1, y2) because pixel y grows downward. Width is BAR_WIDTH centered
    // on the category.
    return new Rectangle(x1, y2, x2 - x1, y1 - y2);
  }

  /**
   * Fills each segment in its series color and then outlines it in black, stacking series in index
   * order from the bottom.
   */
  protected void drawGraph(Graphics2D g, AffineTransform matrix, StackedColumnDataSource ds) {
    int seriesCount = ds.getSeriesCount();
    int categoryCount = ds.getCategoryCount();
    Color oldColor = g.getColor();
    for(int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
    for(int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
      Rectangle rect = getBar(categoryIndex, seriesIndex);
      if(rect == null)
        continue;
      g.setColor(ds.getSeriesColor(seriesIndex));
      g.fillRect(Math.round((float)rect.getX()), Math.round((float)rect.getY()), rect.width, rect.height);
      g.setColor(Color.black);
      g.drawRect(Math.round((float)rect.getX()), Math.round((float)rect.getY()), rect.width, rect.height);
    }
    }
    g.setColor(oldColor);
  }

    public void paint(Graphics2D g, Dimension chartSize)
    {
        // A window too small for the borders plus minimum graph size gets no drawing at all.
        if (chartSize.width < leftBorder + rightBorder + MIN_GRAPH_WIDTH
            || chartSize.height < topBorder + bottomBorder + MIN_GRAPH_HEIGHT) return;

        try
        {
            // The order matters: ranges before the matrix, the matrix before any drawing, and bars
            // after the grid so they cover the grid lines.
            calculateRanges(ds, chartSize);
            matrix = new AffineTransform();
            setupMatrix(matrix, chartSize);

            // draw graph itself
            drawGraphBackground(g);
            drawGridAndLabels(g, matrix, ds);
            drawGraph(g, matrix, ds);

            // draw edge of chart
            drawEdges(g, matrix);

            // titles
            drawTitles(g, matrix, ds);

            // draw legend
            drawLegend(g, matrix, ds);

        } catch(Exception e)
        {
          // Any exception ends drawing, leaving whatever was already painted, and is logged.
          logStackTrace(e);
        }
    }

   private static Log4jLogger logger = Log4jLogger.getInstance("em.db.adm.misc");

   /**
    * Captures the stack trace as text and logs it at error level.
    */
   protected static final void logStackTrace(Throwable t)
   {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    logger.error(stack.toString());
   }
}

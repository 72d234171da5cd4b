package oracle.sysman.db.adm.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.text.AttributedString;
import java.text.FieldPosition;
import java.text.Format;

/**
 * Draws line graph data.
 * The dimension has to be set by calling setDimension before painting.
 * Mouse interaction with the curves can be handled with
 * hitDetect, getCurvePointForX and getCurvePointForY.
 */
public class LineGraph
{
    // start/end of the x and y axes & spacing between two
    // chart grids along x and y axes
    // initialized by calculateRanges
    protected float xAxisStart, xAxisEnd, yAxisStart, yAxisEnd;
    protected float tickSpacingX, tickSpacingY;

    protected static final int MARKER_SIZE = 4;
    protected static final int MIN_GRAPH_WIDTH = 25;
    protected static final int MIN_GRAPH_HEIGHT = 25;
    protected static final int TICK_SIZE = 5;
    protected static final int GRID_COLOR = 0xcccccc;

    // tolerance when clicking on graphs, in pixels
    protected static final int HIT_DETECTION_WINDOW_SIZE = 5;

    // tooltip area size , in pixels
    protected static final int TOOLTIP_AREA_SIZE = 20;

    // tooltip background color
    protected static final int TOOLTIP_BACK_COLOR = 0xffffcc;

    // variable used for rendering graph
    private int yAxisLabelOffset = 60;
    private int xAxisLabelOffset = 42;
    private int leftBorder = 70;
    private int bottomBorder = 60;
    private int topBorder = 50;
    private int rightBorder = 20;
    private int idealGridSpacingX = 50;
    private int idealGridSpacingY = 50;
    private boolean xAxisMustStartAtZero = false;
    private boolean yAxisMustStartAtZero = false;
    private boolean drawMarkers = true;

    // hit detection window size in graph units
    private float hitDetectionWindowWidth, hitDetectionWindowHeight;

    // window size
    // Note : this must be set before using this component
    private Dimension windowSize = null;

    public void setDimension(Dimension dimension)
    {
        windowSize = dimension;
    }

    public void setYAxisLabelOffset(int offset)
    {
        yAxisLabelOffset = offset;
    }

    public void setXAxisLabelOffset(int offset)
    {
        xAxisLabelOffset = offset;
    }

    /**
     * Default value is 70
     */
    public void setLeftBorder(int leftBorder)
    {
        this.leftBorder = leftBorder;
    }

    /**
     * Default value is 60
     */
    public void setBottomBorder(int bottomBorder)
    {
        this.bottomBorder = bottomBorder;
    }

    /**
     * Default value is 50
     */
    public void setTopBorder(int topBorder)
    {
        this.topBorder = topBorder;
    }

    /**
     * Default value is 20
     */
    public void setRightBorder(int rightBorder)
    {
        this.rightBorder = rightBorder;
    }

    /**
     * Default value is 50
     */
    public void setIdealGridSpacingX(int spacingX)
    {
        this.idealGridSpacingX = spacingX;
    }

    /**
     * Default value is 50
     */
    public void setIdealGridSpacingY(int spacingY)
    {
        this.idealGridSpacingY = spacingY;
    }

    /**
     * Default value is false
     */
    public void setXAxisMustStartAtZero(boolean xAxisMustStartAtZero)
    {
        this.xAxisMustStartAtZero = xAxisMustStartAtZero;
    }

    /**
     * Default value is false
     */
    public void setYAxisMustStartAtZero(boolean yAxisMustStartAtZero)
    {
        this.yAxisMustStartAtZero = yAxisMustStartAtZero;
    }

    /**
     * Default value is true
     */
    public void setDrawMarkers(boolean drawMarkers)
    {
        this.drawMarkers = drawMarkers;
    }

    // base 10 logarithm
    private double log10(double x)
    {
        return Math.log(x) / Math.log(10);
    }

    /**
     * Uses some arbitrary rules to find a good ie, round number
     * to use as interval spacing between grid points
     */
    protected float roundSpacing(float x)
    {
        float rx = x;

        if (rx < 0)
        {
            return rx;
        }

        // Precondition: rx > 0. For rx == 0, log10 gives negative infinity, and the cast to long
        // then yields Long.MIN_VALUE, so base becomes 0 and the result is NaN. Negative input is
        // returned unchanged.
        long exponent = (long) Math.floor(log10(rx));
        // Worked example: for x = 37, exponent = 1 and base = 10, so the leading digit rounds to 4
        // and snaps to 5, giving 50. For x = 0.012, base = 0.01, so the leading digit 1 stays 1,
        // giving 0.01.
        double base = Math.pow(10, exponent);

        // round the leading digit to the NEAREST integer
        rx = Math.round(rx / base);

        // snap the leading digit to 1, 2, 5 or 10
        if (rx >= 1 && rx <= 1.5)
        {
            rx = 1;
        }
        else if (rx >= 1.5 && rx <= 2.5)
        {
            rx = 2;
        }
        else if (rx >= 2.5 && rx <= 7.5)
        {
            rx = 5;
        }
        else if (rx >= 7.5 && rx <= 10)
        {  // i.e round number
            rx = 10;
        }

        rx *= base;

        return rx;
    }

    /**
     * LineGraphDataSource
      */
    protected LineGraphDataSource ds;

    public LineGraph(LineGraphDataSource ds)
    {
        this.ds = ds;
    }

    public LineGraphDataSource getDataSource()
    {
        return ds;
    }

    /**
     * Examine all the data points and find appropriate x & y start & end values for display purposes .
     */
    protected void calculateRanges(LineGraphDataSource ds)
    {
        // Precondition: windowSize is set, and curve 0 has at least one point, because the seed
        // values read point (0, 0) even when that curve is empty.
        int curveCount = ds.getCurveCount();

        // real coords for border of graph
        int graphWidth = windowSize.width - leftBorder - rightBorder;
        int graphHeight = windowSize.height - topBorder - bottomBorder;

        // find min/max for x and y
        float maxx, minx; maxx = minx = ds.getCurveX(0, 0);
        float maxy, miny; maxy = miny = ds.getCurveY(0, 0);

        for (int curveIndex = 0; curveIndex < curveCount; curveIndex++)
        {
            int count = ds.getPointCount(curveIndex);

            for (int i = 0; i < count; i++)
            {
                float x = ds.getCurveX(curveIndex, i);
                if (x < minx)
                {
                    minx = x;
                }

                if (x > maxx)
                {
                    maxx = x;
                }

                float y = ds.getCurveY(curveIndex, i);
                if (y < miny)
                {
                    miny = y;
                }

                if (y > maxy)
                {
                    maxy = y;
                }
            }
        }

        // If differences between max & min is too small , we fabricate the
        // values for max & min.

        final float SMALL = (float) 1e-6;

        // A zero-width range would make the tick spacing zero and the matrix non-invertible.
        // Example: when every x is 4, the range widens to 2..6. When every x is about 0, it
        // becomes -1..1. For a negative constant, such as -4, it becomes -6..-2.
        if (Math.abs(minx - maxx) < SMALL)
        {
            if (Math.abs(minx) < SMALL)
            {
                minx = -1;
                maxx = 1;
            }
            else
            {
                minx = minx < 0 ? minx * 1.5f : minx / 2;
                maxx = maxx < 0 ? maxx / 2 : maxx * 1.5f;
            }
        }

        if (Math.abs(miny - maxy) < SMALL)
        {
            if (Math.abs(miny) < SMALL)
            {
                miny = -1;
                maxy = 1;
            }
            else
            {
                miny = miny < 0 ? miny * 1.5f : miny / 2;
                maxy = maxy < 0 ? maxy / 2 : maxy * 1.5f;
            }
        }

        // Pads each side by 5% of the span so that points do not sit on the frame. Example: 0..100
        // becomes -5..105.
        float edgeX = (maxx - minx) * 0.05f;
        minx = minx - edgeX;
        maxx = maxx + edgeX;

        float edgeY = (maxy - miny) * 0.05f;
        miny = miny - edgeY;
        maxy = maxy + edgeY;

        // x and y axis starting point
        float xStart = xAxisMustStartAtZero ? 0 : minx;
        float yStart = yAxisMustStartAtZero ? 0 : miny;

        // x and y axis range
        float xRange = maxx - xStart;
        float yRange = maxy - yStart;

        // Determine spacing between labels and grid points
        tickSpacingX = roundSpacing(idealGridSpacingX * xRange / graphWidth);
        tickSpacingY = roundSpacing(idealGridSpacingY * yRange / graphHeight);

        // adjust the start and end points so that they match a grid point
        xAxisStart = (float) Math.floor(xStart / tickSpacingX) * tickSpacingX;
        yAxisStart = (float) Math.floor(yStart / tickSpacingY) * tickSpacingY;
        xAxisEnd = (float) Math.ceil(maxx / tickSpacingX) * tickSpacingX;
        yAxisEnd = (float) Math.ceil(maxy / tickSpacingY) * tickSpacingY;
    }

    /**
    * data type returned by hitDetect
    */
    public static class HitData
    {
        protected int curveIndex;
        protected float hitX, hitY;

        HitData(int curveIndex, float hitX, float hitY)
        {
            this.curveIndex = curveIndex;
            this.hitX = hitX;
            this.hitY = hitY;
        }

        public int getCurveIndex()
        {
            return curveIndex;
        }

        public float getHitX()
        {
            return hitX;
        }

        public float getHitY()
        {
            return hitY;
        }
    }

    /**
     * Performs hit detection on actual data points displayed on the graph
     * given a 'generic' pixel location.
     */
    public HitData hitDetect(float pixelx, float pixely)
    {
        // m being null means paint has never run, so the ranges and matrix are built here on
        // demand. Once built they are reused, and they do not track later data or size changes
        // until the next paint.
        if (m == null)
        {
            if (windowSize == null)
            {
                throw new RuntimeException("windowSize not set");
            }

            // ranges and matrix have not been set up yet
            calculateRanges(ds);
            setupMatrix();
        }

        // step 1, convert x,y to actual units on the graph
        Point2D p = new Point2D.Float(pixelx, pixely);
        try
        {
            // The matrix maps offsets from the axis start, not raw values, so xAxisStart and
            // yAxisStart are added back below.
            m.inverseTransform(p, p);
        }
        catch (NoninvertibleTransformException e)
        {
            e.printStackTrace();
        }

        // step 2 , add offset adjustment and determine upper and lower bounds for
        // x and y corresponding to a hit
        float x = (float) p.getX() + xAxisStart;
        float y = (float) p.getY() + yAxisStart;
        // The window has a width of about HIT_DETECTION_WINDOW_SIZE pixels expressed in data
        // units. min/max ordering is applied because the y scale is flipped.
        float hx1 = x - hitDetectionWindowWidth / 2;
        float hx2 = x + hitDetectionWindowWidth / 2;
        float hy1 = y - hitDetectionWindowHeight / 2;
        float hy2 = y + hitDetectionWindowHeight / 2;

        final float xmin = Math.min(hx1, hx2);
        final float xmax = Math.max(hx1, hx2);
        final float ymin = Math.min(hy1, hy2);
        final float ymax = Math.max(hy1, hy2);

        // step 3, check the line segments for each curve where the hit
        // may have occurred
        int curveCount = ds.getCurveCount();

        for( int curveIndex = 0 ; curveIndex < curveCount ; curveIndex++ )
        {
            int count = ds.getPointCount(curveIndex) ;

            // Curves with fewer than two points have no segment and can never be hit.
            if( count >= 2 )
            {
                float x1 = ds.getCurveX(curveIndex,0);
                float y1 = ds.getCurveY(curveIndex,0);

                for( int i = 1 ; i < count ; i++ )
                {
                    float x2 = ds.getCurveX(curveIndex,i);
                    float y2 = ds.getCurveY(curveIndex,i);

                    // The first segment, in curve order, that crosses the window wins, even if a
                    // later curve lies closer.
                    if( LineUtil.cohenSutherlandLineClip(x1,y1,x2,y2, xmin,xmax,ymin,ymax) )
                    {
                        float vx = x2 - x1;
                        float vy = y2 - y1;
                        float squaredNorm = vx*vx + vy*vy;

                        float vwx = x - x1;
                        float vwy = y - y1;

                        float inprod = vx*vwx + vy*vwy;

                        // Projects the click onto the infinite line through the segment, so the
                        // result can fall slightly past an endpoint. A zero-length segment makes
                        // squaredNorm 0 and the result NaN.
                        x = x1 + inprod * vx / squaredNorm;
                        y = y1 + inprod * vy / squaredNorm;

                        return new HitData(curveIndex,x,y);
                    }

                    x1 = x2;
                    y1 = y2;
                }
            }
        }

        return null;
    }

    /**
     * curveIndex'th curve is interpolated at x
     * returns null if curve has less than 2 points
     */
    public Point2D getCurvePointForX(int curveIndex, float x)
    {
        int count = ds.getPointCount(curveIndex) ;

        if( count < 2 )
        {
            return null ;
        }

        // track leftmost and rightmost points for this curve
        float x1 = ds.getCurveX(curveIndex,0);
        float y1 = ds.getCurveY(curveIndex,0);

        float leftMostX = x1 ;
        float rightMostX = x1 ;
        float leftMostY = y1 ;
        float rightMostY = y1 ;

        // Segments are tried in data order, and the first one whose x span contains x wins, so
        // curves that double back return their earliest crossing.
        for( int i = 1 ; i < count ; i++ )
        {
            float x2 = ds.getCurveX(curveIndex,i);
            float y2 = ds.getCurveY(curveIndex,i);

            if( x2 < leftMostX )
            {
                leftMostX = x2 ;
                leftMostY = y2 ;
            }

            if( x2 > rightMostX )
            {
                rightMostX = x2 ;
                rightMostY = y2 ;
            }

            float x1_, y1_, x2_, y2_ ;

            if( x1 < x2 )
            {
                x1_ = x1 ;
                y1_ = y1 ;
                x2_ = x2 ;
                y2_ = y2 ;
            }
            else
            {
                x1_ = x2 ;
                y1_ = y2 ;
                x2_ = x1 ;
                y2_ = y1 ;
            }

            // A vertical segment with x equal to both ends divides 0 by 0, which gives a NaN y.
            if( x >= x1_ && x <= x2_ )
            {
                float y = y1_ + (x-x1_)*(y2_-y1_)/(x2_-x1_);
                return new Point2D.Float(x,y);
            }

            x1 = x2 ;
            y1 = y2 ;
        }

        // Outside every segment, the result is clamped to the extreme point on the side of x,
        // which works because no segment covered x.
        if( x < leftMostX )
        {
            return new Point2D.Float(leftMostX,leftMostY);
        }

        return new Point2D.Float(rightMostX,rightMostY);
    }

    /**
     * curveIndex'th curve is interpolated at y
     * returns null if curve has less than 2 points
     */
    public Point2D getCurvePointForY(int curveIndex, float y)
    {
        int count = ds.getPointCount(curveIndex) ;

        if( count < 2 )
        {
            return null ;
        }

        // track bottom and top points for this curve
        float x1 = ds.getCurveX(curveIndex,0);
        float y1 = ds.getCurveY(curveIndex,0);

        float bottomMostX = x1 ;
        float topMostX = x1 ;
        float bottomMostY = y1 ;
        float topMostY = y1 ;

        for( int i = 1 ; i < count ; i++ )
        {
            float x2 = ds.getCurveX(curveIndex,i);
            float y2 = ds.getCurveY(curveIndex,i);

            if( y2 < bottomMostY )
            {
                bottomMostX = x2 ;
                bottomMostY = y2 ;
            }

            if( y2 > topMostY )
            {
                topMostX = x2 ;
                topMostY = y2 ;
            }

            float x1_, y1_, x2_, y2_ ;

            if( y1 < y2 )
            {
                x1_ = x1 ;
                y1_ = y1 ;
                x2_ = x2 ;
                y2_ = y2 ;
            }
            else
            {
                x1_ = x2 ;
                y1_ = y2 ;
                x2_ = x1 ;
                y2_ = y1 ;
            }

            // Same rule as the x case with the roles swapped: first crossing wins, and a
            // horizontal segment at y gives a NaN x.
            if( y >= y1_ && y <= y2_ )
            {
                float x = x1_ + (y-y1_)*(x2_-x1_)/(y2_-y1_);
                return new Point2D.Float(x,y);
            }

            x1 = x2 ;
            y1 = y2 ;
        }

        if( y < bottomMostY )
        {
            return new Point2D.Float(bottomMostX,bottomMostY);
        }

        return new Point2D.Float(topMostX,topMostY);
    }

    /**
     * Draw bounding box of graph
     */
    protected void drawEdges(Graphics2D g, AffineTransform m)
    {
        // map graph onto window
        Point2D origin = new Point2D.Float(0, 0);
        m.transform(origin, origin);

        // Corners are given as offsets from the axis start, because the matrix origin is the
        // lower-left corner of the plot.
        Point2D px = new Point2D.Float(xAxisEnd - xAxisStart, 0);
        m.transform(px, px);

        Point2D py = new Point2D.Float(0, yAxisEnd - yAxisStart);
        m.transform(py, py);

        // draw edges of graph
        g.drawLine(Math.round((float) origin.getX()),
                Math.round((float) origin.getY()),
                Math.round((float) px.getX()),
                Math.round((float) px.getY()));

        g.drawLine(Math.round((float) origin.getX()),
                Math.round((float) origin.getY()),
                Math.round((float) py.getX()),
                Math.round((float) py.getY()));

        g.drawLine(Math.round((float) origin.getX()),
                Math.round((float) py.getY()),
                Math.round((float) px.getX()),
                Math.round((float) py.getY()));

        g.drawLine(Math.round((float) px.getX()),
                Math.round((float) px.getY()),
                Math.round((float) px.getX()),
                Math.round((float) py.getY()));
    }

    // draws s rotated by a quarter turn counter-clockwise around (x, y)
    protected void drawStringRotated(Graphics2D g, String s, float x, float y)
    {
        AffineTransform old = g.getTransform();
        AffineTransform at = new AffineTransform();

        // The translations pivot the rotation around (x, y), so the string's anchor point stays
        // put. It is composed with the caller's existing transform.
        at.translate(x, y);
        at.rotate(-Math.PI / 2);
        at.translate(-x, -y);

        g.transform(at);
        g.drawString(s, x, y);
        g.setTransform(old);
    }

    /**
     * Draws the graph labels , with tilted y label.
     */
    protected void drawTitles(Graphics2D g, AffineTransform m, LineGraphDataSource ds)
    {
        Font oldFont = g.getFont();
        g.setFont(new Font(oldFont.getName(), Font.BOLD, 14));

        // map corners of graph onto window
        Point2D p0 = new Point2D.Float(0, 0);
        m.transform(p0, p0);

        Point2D p1 = new Point2D.Float(xAxisEnd - xAxisStart, yAxisEnd - yAxisStart);
        m.transform(p1, p1);

        float centerX = (float) (p0.getX() + (p1.getX() - p0.getX()) / 2.0);

        // center overall chart title above graph
        FontMetrics metrics = g.getFontMetrics();

        String title = ds.getChartTitle();

        // The x and y axis titles below are measured without this check, so they must not be null.
        if (title != null && !title.equals(""))
        {
            int width = metrics.stringWidth(title);
            g.drawString(title, centerX - (float) width / 2, (float) p1.getY() - 15);
        }

        // font for the axis titles
        g.setFont(new Font(oldFont.getName(), Font.BOLD, 12));

        // center x label below x axis
        metrics = g.getFontMetrics();

        String titleX = ds.getXAxisTitle();
        int widthX = metrics.stringWidth(titleX);

        int offsetX = xAxisLabelOffset;
        g.drawString(titleX, centerX - widthX / 2, (float) p0.getY() + offsetX);

        // center y label to side of graph on tilted axis
        String titleY = ds.getYAxisTitle();
        int widthY = metrics.stringWidth(titleY);

        Point2D p2 = new Point2D.Float(0, yAxisEnd - yAxisStart);
        m.transform(p2, p2);

        float centerY = (float) (p0.getY() + (p2.getY() - p0.getY()) / 2.0);

        float offsetY = yAxisLabelOffset;
        // The y anchor is shifted down by half the text width, so after the counter-clockwise turn
        // the text centers on the axis.
        drawStringRotated(g, titleY, (float) p0.getX() - offsetY, centerY + widthY / 2);

        g.setFont(oldFont);
    }

    /**
     * Grid points are lined up with label points
     */
    protected void drawGridAndLabels(Graphics2D g, AffineTransform m, LineGraphDataSource ds)
    {
        // map corners of graph onto window
        Point2D q0 = new Point2D.Float(0, 0);
        m.transform(q0, q0);

        Point2D q1 = new Point2D.Float(xAxisEnd - xAxisStart, yAxisEnd - yAxisStart);
        m.transform(q1, q1);

        // dotted stroke for the grid lines
        final BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, new float[] {1, 1}, 0);

        Image hDotsImg = null;
        Image vDotsImg = null;

        Font oldFont = new Font(ds.getFont(), Font.PLAIN, 10);
        g.setFont(oldFont);
        FontMetrics metrics = g.getFontMetrics();

        Color gridColor = new Color(GRID_COLOR);

        Format formatX = ds.getXAxisFormat();

        // This loop ends only on the break, once a tick passes the right edge. A tickSpacingX of 0
        // or NaN never advances and loops forever.
        for (int i = 0; ; i++)
        {
            float x = i * tickSpacingX;
            float nextX = (i + 1) * tickSpacingX;

            Point2D p = new Point2D.Float(x, 0);
            m.transform(p, p);

            Point2D nextP = new Point2D.Float(nextX, 0);
            m.transform(nextP, nextP);

            if (Math.round((float) p.getX()) > Math.round((float) q1.getX()))
            {
                break;
            }

            // Skips the line at i == 0, which the frame already draws, and the last tick, whose
            // next tick would fall outside the frame, so no dotted line overlays the right edge.
            boolean drawGridLine = i != 0
                    && Math.round((float) nextP.getX()) <= Math.round((float) q1.getX());

            if (drawGridLine)
            {
                // draw gridlines
                Point2D p2 = new Point2D.Float(x, yAxisEnd - yAxisStart);
                m.transform(p2, p2);

                Stroke oldStroke = g.getStroke();
                g.setStroke(stroke);
                g.draw(new Line2D.Float((float) p.getX(), (float) p.getY(),
                        (float) p2.getX(), (float) p2.getY()));
                g.setStroke(oldStroke);
            }


            // Labels show absolute values: xAxisStart plus the offset. A null from the format
            // skips both the tick and the label.
            StringBuffer str =
                    formatX.format(new Double(xAxisStart + x),
                            new StringBuffer(),
                            new FieldPosition(0));

            if (str != null)
            {
                // draw ticks
                g.draw(new Line2D.Float((float) p.getX(), (float) p.getY(),
                        (float) p.getX(), (float) p.getY() + TICK_SIZE));

                int width = metrics.stringWidth(str.toString());
                g.drawString(str.toString(), (float) p.getX() - width / 2,
                        (float) p.getY() + TICK_SIZE + 15);
            }
        }

        Format formatY = ds.getYAxisFormat();

        for (int j = 0; ; j++)
        {
            float y = j * tickSpacingY;
            float nextY = (j + 1) * tickSpacingY;

            Point2D p1 = new Point2D.Float(0, y);
            m.transform(p1, p1);

            Point2D nextP1 = new Point2D.Float(0, nextY);
            m.transform(nextP1, nextP1);

            // In device space y grows downward, so the loop stops once a tick rises above the top
            // edge. The same zero-spacing caveat applies as for x.
            if (Math.round((float) p1.getY()) < Math.round((float) q1.getY()))
            {
                break;
            }

            boolean drawGridLine = j != 0
                    && Math.round((float) nextP1.getY()) >= Math.round((float) q1.getY());

            if (drawGridLine)
            {
                // draw gridlines
                Point2D p2 = new Point2D.Float(xAxisEnd - xAxisStart, y);
                m.transform(p2, p2);

                {
                    Stroke oldStroke = g.getStroke();
                    g.setStroke(stroke);
                    g.draw(new Line2D.Float((float) p1.getX(), (float) p1.getY(),
                            (float) p2.getX(), (float) p2.getY()));
                    g.setStroke(oldStroke);
                }
            }

            StringBuffer str = formatY.format(new Double(yAxisStart + y),
                    new StringBuffer(),
                    new FieldPosition(0));

            if (str != null)
            {
                // draw ticks
                g.draw(new Line2D.Float((float) p1.getX(), (float) p1.getY(),
                        (float) p1.getX() - TICK_SIZE, (float) p1.getY()));

                int width = metrics.stringWidth(str.toString());
                g.drawString(str.toString(), (float) p1.getX() - width - TICK_SIZE - 5,
                        (float) p1.getY() + TICK_SIZE - 1);
            }
        }

        // The font restored here is the plain size-10 font set above, not the caller's font.
        g.setFont(oldFont);
    }

    // affine transform from source units into device units
    protected AffineTransform m = null;

    // Depends on windowSize and the axis ranges.
    protected void setupMatrix()
    {
        // transform from function coordinates to device coordinates
        m = new AffineTransform();
        // Flips y so that data grows upward, then offsets by the left and bottom borders, then
        // scales the axis span to the plot size. Points must be passed as offsets from the axis
        // start.
        m.translate(0, windowSize.height);
        m.scale(1, -1);
        m.translate(leftBorder, bottomBorder);
        m.scale((windowSize.width - leftBorder - rightBorder) / (xAxisEnd - xAxisStart),
                (windowSize.height - topBorder - bottomBorder) / (yAxisEnd - yAxisStart));

        // calculate how big our hit detection box is in function coordinates
        Point2D d = new Point2D.Float(HIT_DETECTION_WINDOW_SIZE, HIT_DETECTION_WINDOW_SIZE);

        try
        {
            // Uses deltaTransform so the translation is ignored and only a pixel size becomes a
            // data size. The y component comes out negative because of the flip, hence the abs
            // below.
            m.createInverse().deltaTransform(d, d);
        }
        catch (NoninvertibleTransformException e)
        {
            e.printStackTrace();
        }

        hitDetectionWindowWidth = Math.abs((float) d.getX());
        hitDetectionWindowHeight = Math.abs((float) d.getY());
    }

    protected void drawGraphBackground(Graphics2D g)
    {
        Color oldColor = g.getColor();

        // map corners of graph onto window
        Point2D q0 = new Point2D.Float(0, 0);
        m.transform(q0, q0);

        Point2D q1 = new Point2D.Float(xAxisEnd - xAxisStart, yAxisEnd - yAxisStart);
        m.transform(q1, q1);

        //Paint the Graph background in white.
        g.setColor(Color.white);
        // The top-left corner is at q1.y because of the y flip. The +1 covers the frame's last
        // pixel row and column.
        g.fillRect(
                Math.round((float) q0.getX()),
                Math.round((float) q1.getY()),
                Math.round((float) q1.getX() - (float) q0.getX() + 1),
                Math.round((float) q0.getY() - (float) q1.getY() + 1));

        g.setColor(oldColor);
    }

    /**
     * Draws the cross mark
     */
    protected void drawCrossMark(Graphics2D g, int x, int y)
    {
        g.drawLine(x - 2, y - 2, x + 2, y + 2);
        g.drawLine(x - 2, y + 2, x + 2, y - 2);

        // The three offset pairs of diagonals thicken the cross vertically.
        g.drawLine(x - 2, y - 3, x + 2, y + 1);
        g.drawLine(x - 2, y + 1, x + 2, y - 3);

        g.drawLine(x - 2, y - 1, x + 2, y + 3);
        g.drawLine(x - 2, y + 3, x + 2, y - 1);
    }

    protected void drawPixel(Graphics2D g, int x, int y)
    {
        g.drawLine(x, y, x, y);
    }

    protected void drawHighlight(Graphics2D g, AffineTransform m, Point2D p, Color color)
    {
        if (p == null)
        {
            return;
        }

        // Points outside the axis range are skipped entirely, with no clipping.
        if (p.getX() < xAxisStart || p.getX() > xAxisEnd || p.getY() < yAxisStart || p.getY() > yAxisEnd)
        {
            // don't want draw pointer if set to a value
            // that is outside the graph's extent
            return;
        }

        // convert function coords to device coords
        Point2D p0 = new Point2D.Float(0, 0);
        m.transform(p0, p0);

        Point2D p1 = new Point2D.Float((float) p.getX() - xAxisStart, (float) p.getY() - yAxisStart);
        m.transform(p1, p1);

        Color oldColor = g.getColor();
        g.setColor(color);

        // draw perpendicular lines from X and Y axes
        g.drawLine(Math.round((float) p1.getX()), Math.round((float) p1.getY()), Math.round((float) p1.getX()), Math.round((float) p0.getY()));
        g.drawLine(Math.round((float) p1.getX()), Math.round((float) p1.getY()), Math.round((float) p0.getX()), Math.round((float) p1.getY()));
        drawCrossMark(g, Math.round((float) p1.getX()), Math.round((float) p1.getY()));

        g.setColor(oldColor);
    }

    // Hook for subclasses to draw additional legend entries
    protected void drawExtraLegend(Graphics2D g, int x, int y)
    {
    }

    // Draws the legend
    protected void drawLegend(Graphics2D g, AffineTransform m, LineGraphDataSource ds)
    {
        Font oldFont = new Font(ds.getFont(), Font.PLAIN, 11);
        g.setFont(oldFont);

        Point2D p0 = new Point2D.Float(0, 0);
        m.transform(p0, p0);

        int x = Math.round((float) p0.getX()) - 40;
        int y = Math.round((float) p0.getY()) + 60;

        int curveCount = ds.getCurveCount();

        final int LEADING = 15;

        for (int i = 0; i < curveCount; i++)
        {
            String legend = ds.getCurveLegend(i);

            if (legend == null)
            {
                continue;
            }

            Color oldColor = g.getColor();
            g.setColor(ds.getCurveColor(i));

            // Legend entries are drawn only for curves with a non-null legend, so skipped curves
            // leave no gap.
            g.fillRect(x, y - MARKER_SIZE/2 - 4, MARKER_SIZE, MARKER_SIZE);
            g.drawString(legend, x + 10, y);

            g.setColor(oldColor);

            y += LEADING;
        }

        String legend = ds.getHighlightPointLegend();

        if (legend != null)
        {
            Color oldColor = g.getColor();
            g.setColor(ds.getHighlightColor());

            drawCrossMark(g, x + 2, y - 4);

            g.drawString(legend, x + 10, y);

            g.setColor(oldColor);
        }

        drawExtraLegend(g, x, y + LEADING);

        // The font restored here is the plain size-11 font set above, not the caller's font.
        g.setFont(oldFont);
    }

    private static final int TOOLTIP_INTERNAL_BORDER_X = 10;
    private static final int TOOLTIP_INTERNAL_BORDER_Y = 5;

    private static final int TOOLTIP_EXTERNAL_BORDER_X = 3;
    private static final int TOOLTIP_EXTERNAL_BORDER_Y = 3;

    private static final int ARCSIZE = 8;


    public int getTooltipWidth()
    {
        return windowSize.width;
    }

    public int getTooltipHeight(Graphics2D g, int tooltipWidth)
    {
        // Precondition: a highlight point exists, because it is dereferenced here.
        Point2D highlightPoint = ds.getHighlightPoint();

        String tip = ds.getToolTip(0, (float) highlightPoint.getX(), (float) highlightPoint.getY());

        float wrappingWidth = tooltipWidth - TOOLTIP_INTERNAL_BORDER_X * 2;

        AttributedString attributedString = new AttributedString(tip);

        LineBreakMeasurer measurer =
                new LineBreakMeasurer(attributedString.getIterator(),
                        g.getFontRenderContext());

        int lineCount = 0;
        float lineHeight = 0;

        // Only the height of the last line is used. All lines are assumed to match it.
        while (measurer.getPosition() < tip.length())
        {
            TextLayout layout = measurer.nextLayout(wrappingWidth);
            lineHeight = layout.getAscent() + layout.getDescent() + layout.getLeading();
            lineCount++;
        }

        return Math.round(lineCount * lineHeight) + TOOLTIP_INTERNAL_BORDER_Y * 2;
    }

    public void drawTooltip(Graphics2D g)
    {
        Point2D originalHighlightPoint = ds.getOriginalHighlightPoint();

        if (originalHighlightPoint == null)
        {
            return;
        }

        Point2D highlightPoint = ds.getHighlightPoint();

        // no tooltip while the highlight point has not moved
        if (highlightPoint.getX() == originalHighlightPoint.getX() &&
                highlightPoint.getY() == originalHighlightPoint.getY())
        {
            return;
        }

        String tip = ds.getToolTip(0, (float) highlightPoint.getX(), (float) highlightPoint.getY());

        Color oldColor = g.getColor();

        // paint tooltip
        AttributedString attributedString = new AttributedString(tip);

        LineBreakMeasurer measurer =
                new LineBreakMeasurer(attributedString.getIterator(),
                        g.getFontRenderContext());

        // need extra room for fake drop shadow and borders
        int boxWidth = windowSize.width -
                TOOLTIP_EXTERNAL_BORDER_X * 2;

        float wrappingWidth = boxWidth -
                TOOLTIP_INTERNAL_BORDER_X * 2;

        int boxHeight = getTooltipHeight(g, boxWidth);

        g.setColor(Color.black);

        // drop shadow
        RoundRectangle2D roundRect =
                new RoundRectangle2D.Float(5,
                        5,
                        boxWidth - 2,
                        boxHeight - 2,
                        ARCSIZE, ARCSIZE);

        g.fill(roundRect);

        g.setColor(new Color(TOOLTIP_BACK_COLOR));

        roundRect =
                new RoundRectangle2D.Float(TOOLTIP_EXTERNAL_BORDER_X,
                        TOOLTIP_EXTERNAL_BORDER_Y,
                        boxWidth - 2,
                        boxHeight - 2,
                        ARCSIZE, ARCSIZE);

        g.fill(roundRect);

        g.setColor(Color.black);

        g.draw(roundRect);

        // text begins at left border
        float x = TOOLTIP_EXTERNAL_BORDER_X + TOOLTIP_INTERNAL_BORDER_X;

        // text begins at top
        float y = TOOLTIP_EXTERNAL_BORDER_Y + TOOLTIP_INTERNAL_BORDER_Y;

        while (measurer.getPosition() < tip.length())
        {
            TextLayout layout = measurer.nextLayout(wrappingWidth);
            // Each line advances by leading plus ascent to reach its baseline, then by descent to
            // reach the top of the next line.
            y += layout.getLeading() + layout.getAscent();
            layout.draw(g, x, y);
            y += layout.getDescent();
        }

        g.setColor(oldColor);
    }

    // Hook for subclasses to set the color of a marker
    protected void setMarkerColor(Graphics2D g, int markerIndex)
    {

    }

    // Hook for subclasses to set the color of a line segment
    protected void setSegmentColor(Graphics2D g, int segmentIndex)
    {

    }

  protected void drawGraph(Graphics2D g, AffineTransform m, LineGraphDataSource ds) {
    int curveCount = ds.getCurveCount();
    Color oldColor = g.getColor();
    for (int curveIndex = 0; curveIndex < curveCount; curveIndex++) {
      int count = ds.getPointCount(curveIndex);
      // Single-point curves are skipped entirely, including their marker.
      if (count < 2) continue; // at least two points needed for a curve
      g.setColor(ds.getCurveColor(curveIndex));

      // draw first point
      Point2D p0 = new Point2D.Float(
              ds.getCurveX(curveIndex, 0) - xAxisStart,
              ds.getCurveY(curveIndex, 0) - yAxisStart);
      m.transform(p0, p0);

      int x1 = Math.round((float) p0.getX());
      int y1 = Math.round((float) p0.getY());

      if (drawMarkers) {
        setMarkerColor(g, 0);
        g.fillRect(x1 - MARKER_SIZE / 2,
                y1 - MARKER_SIZE / 2,
                MARKER_SIZE,
                MARKER_SIZE);
      }
      // draw the lines and markers of subsequent points
      for (int i = 1; i < count; i++) {
        Point2D p = new Point2D.Float(
                ds.getCurveX(curveIndex, i) - xAxisStart,
                ds.getCurveY(curveIndex, i) - yAxisStart);
        m.transform(p, p);

        int x2 = Math.round((float) p.getX());
        int y2 = Math.round((float) p.getY());

        // lets subclasses draw segments in various colors
        setSegmentColor(g, i - 1);

        g.drawLine(x1, y1, x2, y2);

        if (drawMarkers) {
          setMarkerColor(g, i);
          g.fillRect(x2 - MARKER_SIZE / 2,
                  y2 - MARKER_SIZE / 2,
                  MARKER_SIZE,
                  MARKER_SIZE);
        }
        x1 = x2;
        y1 = y2;
      }
    }
    g.setColor(oldColor);
  }

    /**
     * Returns a light version of color
     */
    public Color lighter(Color color)
    {
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        float[] hsb = new float[3];

        Color.RGBtoHSB(r, g, b, hsb);

        // Cuts saturation to a quarter and doubles brightness, capped at 1, so a black color stays
        // black.
        return Color.getHSBColor(hsb[0], hsb[1] / 4, Math.min(hsb[2] * 2, 1f));
    }

    /**
     * Render the Graph.
     */
    public void paint(Graphics2D g)
    {
        if( windowSize == null )
        {
            throw new RuntimeException("windowSize not set");
        }

        // Below the minimum size the plot width or height would be zero or negative, which breaks
        // the tick spacing, so nothing is drawn.
        if( windowSize.width < leftBorder + rightBorder+ MIN_GRAPH_WIDTH || windowSize.height < topBorder + bottomBorder + MIN_GRAPH_HEIGHT )
        {
            // window is too small, we won't draw a graph
            return ;
        }

        // Any exception aborts the rest of the painting and is only printed, so the graph can come
        // out partly drawn.
        try
        {
            // recalculate ranges every time in case the datasource changes
            calculateRanges(ds);

            // recalculate matrix in the event that the window size changes
            setupMatrix();

            drawGraphBackground(g) ;

            // Prints relevant labels under each mark, draws gridlines
            drawGridAndLabels(g, m, ds);

            // draw bounding box of graph
            drawEdges(g, m);

            // label graph, draw caption labels
            drawTitles(g, m, ds);

            // draw graphs
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            drawGraph(g, m, ds);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

            // faded marker at the original highlight point
            Point2D originalHighlightPoint = ds.getOriginalHighlightPoint();

            if (originalHighlightPoint != null)
            {
                drawHighlight(g, m, originalHighlightPoint, lighter(ds.getHighlightColor()));
            }

            // draw "hit" point
            drawHighlight(g, m, ds.getHighlightPoint(), ds.getHighlightColor());

            // draw legend
            drawLegend(g, m, ds);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

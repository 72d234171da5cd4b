/*
 * Supplies a single-curve line chart that plots total SGA size in MB against the estimated
 * percentage of DB time saved. populate must run first. It loads the advice rows as string pairs,
 * reads sga_target and sga_max_size and converts them from bytes to MB, and then records the
 * starting highlight point. Later the chart calls the curve getters on those rows. The movable
 * highlight is held in sgaTargetMB and timeSavedFactor. The fixed max-SGA marker is placed on the
 * curve by interpolating between the rows.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

class SgaAdviceDataSource extends LineGraphDataSource
{
  /**
   * Advice rows, each cast to String[], with the SGA size at index SGA_SIZE and the time-saved
   * percentage at index ESTD_DB_TIME_FACTOR. It stays null if the query fails, and getRowCount
   * then reports zero rows.
   */
  private List result                 = null;
  private float maxSgaSizeMB          = 0;
  private float sgaTargetMB           = 0;
  /**
   * Keeps the sga_target read during populate, while sgaTargetMB follows later setHighlightPoint
   * calls.
   */
  private float originalSgaTargetMB   = 0;
  /**
   * Y value of the highlight point. It is 0 until setHighlightPoint assigns one.
   */
  private float timeSavedFactor       = 0;
  private ResourceBundle  msgBundle;

  private static final int SGA_SIZE            = 0;
  private static final int ESTD_DB_TIME_FACTOR = 1;

  SgaAdviceDataSource(Locale locale)
  {
    msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(), locale);
  }

  private void initSgaTargetSize(EMConnection connection)
  {
    // Reset first so that a failed parameter lookup leaves 0 rather than a value from an earlier
    // populate.
    sgaTargetMB  = 0;

    try
    {
      // Get the current total sga size (could be auto-tuned)
      String temp = connection.getDatabaseParameter("sga_target");
      long sgaSize = Long.parseLong(temp); // unit : byte
      // Float division keeps fractional megabytes, so 1073741824 bytes becomes 1024.0 MB and
      // 1572864 bytes becomes 1.5 MB.
      sgaTargetMB = sgaSize / 1024f / 1024f;
    }
    catch (SQLException e)
    {
      logStackTrace(e);
    }

    // Copied after the try block, so the original value is 0 whenever the lookup failed.
    originalSgaTargetMB = sgaTargetMB;

    return ;
  }

  float getOriginalSgaTargetMB()
  {
    return originalSgaTargetMB;
  }

  void populate(EMConnection connection)
  {
    // The second column turns the time factor into a percent saved. A factor of 0.8 gives 20, and
    // a factor above 1 gives a negative value. Ascending size order is what getCurvePointFromX
    // relies on when it scans for the first size not below x.
    String sql = "SELECT sga_size, (1-estd_db_time_factor)*100 FROM v$sga_target_advice order by 1";

    try
    {
      result = connection.executeQuery(
        sql, 
        2
      );
    }
    catch (SQLException e)
    {
      logStackTrace(e);
    }

    // Both sizes must be loaded before the next line, because getHighlightPoint reads sgaTargetMB.
    initSgaTargetSize(connection);
    initMaxSgaSize(connection);

    // On a fresh instance this stores (sga_target in MB, 0), because timeSavedFactor has not been
    // set yet.
    setOriginalHighlightPoint(getHighlightPoint());
  }

  /**
   * A single row with a null or empty time value disables the whole chart, just as having no rows
   * does.
   */
  public boolean isAdviceAvailable()
  {
    int nRow = getRowCount();

    if ( nRow == 0 )
      return false;

    // if 'estd_db_time_factor' is NULL because of current SGA size is smaller than requested size,
    // chart will not be available

    for (int i=0; i<nRow; i++)
    {
      String[] aRow = (String[]) result.get(i);
      String s = aRow[ESTD_DB_TIME_FACTOR];

      if ( (s==null) || (s.equals("")) )
        return false;
    }

    return true;
  }

  public int getRowCount()
  {
    return result == null ? 0 : result.size();
  }

  public int getCurveCount()
  {
    return 1;
  }

  public int getPointCount(int curveIndex)
  {
    return getRowCount();
  }

  /**
   * An unparseable size is logged and plotted as 0.
   */
  public float getCurveX(int curveIndex, int pointIndex)
  {
    String[] aRow = (String[]) result.get(pointIndex);
    String s = aRow[SGA_SIZE];
    float f = 0;

    try
    {
      f = Float.valueOf(s).floatValue();
    }
    catch (NumberFormatException e)
    {
      logStackTrace(e);
    }

    return f;
  }

  public float getCurveY(int curveIndex, int pointIndex)
  {
    // This local shadows the field, so reading curve points never moves the highlight.
    float timeSavedFactor = 0;

    String[] aRow = (String[]) result.get(pointIndex);
    String s = aRow[ESTD_DB_TIME_FACTOR];

    try
    {
      timeSavedFactor = Float.valueOf(s).floatValue();
    }
    catch (NumberFormatException e)
    {
      logStackTrace(e);
    }

    return timeSavedFactor;
  }

  public Color getCurveColor(int curveIndex)
  {
    return Color.blue;
  }

  public Point2D getHighlightPoint()
  {
    return new Point2D.Float(sgaTargetMB, timeSavedFactor);
  }

  public void setHighlightPoint( float x, float y )
  {
    sgaTargetMB = x;
    timeSavedFactor = y;
  }

  public Color getHighlightColor()
  {
    return Color.green;
  }

  public Format getXAxisFormat()
  {
    // The pattern shows at most one decimal digit, so 1234.56 is shown as "1234.6".
    return new DecimalFormat("####.#");
  }

  public Format getYAxisFormat()
  {
    // The Y axis uses the bundle's locale for its number symbols.
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(msgBundle.getLocale());

    df.applyPattern( "####.#" );

    return df;
  }

  public String getChartTitle()
  {
    return null;
  }

  public String getXAxisTitle()
  {
    return msgBundle.getString( "TOTAL_SGA_SIZE_MB" );
  }

  public String getYAxisTitle()
  {
    return msgBundle.getString( "SGA_ADVICE_CHART_Y_AXIS" );
  }

  public String getCurveLegend(int curveIndex)
  {
    return msgBundle.getString( "SGA_ADVICE_CURVE_LEGEND" );
  }

  public String getHighlightPointLegend()
  {
    return msgBundle.getString( "TOTAL_SGA_SIZE" );
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance( "em.db.perf.sga" );

  /**
   * Writes the whole stack trace as one error entry in the em.db.perf.sga log.
   */
  protected static final void logStackTrace( Throwable t )
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace( new PrintWriter(stack) );
    s_log.error( stack.toString() );
  }

  /**
   * Returns the curve point at size x. The scan stops at the first row whose size is at least x.
   * Past the last row, or with only one row, it returns the last row's y. Otherwise it
   * interpolates from the previous row. For rows (512,-10), (1024,0), (2048,15) and x=1536 it
   * stops at i=2 and yields 15+15/1024*(1536-2048)=7.5. A parse failure gives (x,0).
   */
  private Point2D getCurvePointFromX ( float x )
  {
    int       totalRow = getRowCount();
    float     yVal = 0;

    if ( totalRow == 0 )
      return new Point2D.Float( x, yVal );

    try
    {
      String[] aRow;
      String   xPoint;
      float    xVal;

      int i;
      for ( i = 0; i < totalRow; i++ )
      {
        aRow = (String[]) result.get( i );
        xPoint = aRow[ SGA_SIZE ];
        xVal = Float.valueOf(xPoint).floatValue();

        // Stops at the first size greater than or equal to x, so i becomes the upper bracket of
        // the interpolation.
        if ( ! (x > xVal) )
          break;
      }

      // check if x is beyond the range of existing value
      if ( (i == totalRow) || (totalRow == 1) )
      {
        // just assume the last y value always corresponds to max value of x
        aRow = (String[]) result.get( totalRow-1 );
        // A single row also lands here, because interpolation needs two rows.
        String yPoint = aRow[ ESTD_DB_TIME_FACTOR ];
        yVal = Float.valueOf( yPoint ).floatValue();

        return new Point2D.Float( x, yVal );
      }

      // interpolate
      float x1, x2, y1, y2;

      aRow = (String[]) result.get( i );
      String   xPoint2 = aRow[ SGA_SIZE ];
      String   yPoint2 = aRow[ ESTD_DB_TIME_FACTOR ];

      // When x is at or below the first size, the lower end of the segment is (maxSgaSizeMB, 0)
      // rather than a data row.
      if ( i == 0 )
      {
        // special case - first data point is after requested point
        x1 = maxSgaSizeMB;
        y1 = 0;
      }
      else
      {
        // extract the postion info
        aRow = (String[]) result.get( i-1 );
        String xPoint1 = aRow[ SGA_SIZE ];
        String yPoint1 = aRow[ ESTD_DB_TIME_FACTOR ];

        x1 = Float.valueOf(xPoint1).floatValue();
        y1 = Float.valueOf(yPoint1).floatValue();
      }

      x2 = Float.valueOf(xPoint2).floatValue();
      y2 = Float.valueOf(yPoint2).floatValue();

      // This also catches a negative width, which happens when maxSgaSizeMB is beyond the first
      // row in the i==0 case. y2 is then returned as is.
      if ( (x2-x1) < 0.0000001 )
        return new Point2D.Float( x, y2 );
      else
      {
        // This is the line through (x1,y1) and (x2,y2), evaluated from the upper point.
        yVal = y2 + (y2-y1)/(x2-x1)*(x-x2);

        return new Point2D.Float( x, yVal );
      }
    }
    catch (NumberFormatException e)
    {
      logStackTrace(e);

      return new Point2D.Float( x, 0 );
    }
  }

  private void initMaxSgaSize(EMConnection connection )
  {
    // Reset so that a failed lookup leaves 0.
    maxSgaSizeMB  = 0;

    try
    {
      String temp = connection.getDatabaseParameter("sga_max_size");

      long sgaSize = Long.parseLong(temp); // unit : byte
      maxSgaSizeMB  = sgaSize / 1024f / 1024f;
    }
    catch( SQLException e )
    {
      logStackTrace( e );
    }
  }


  public Point2D getMaxSgaHighlightPoint()
  {
    // Places the red marker on the curve at sga_max_size instead of at an advice row.
    return ( getCurvePointFromX(maxSgaSizeMB) );
  }


  public Color getMaxSgaHighlightColor()
  {
    return Color.red;
  }

  public String getMaxSgaLegend()
  {
    return msgBundle.getString( "MAX_SGA_SIZE_LEGEND" );
  }

  public int compareMaxSGA( float selectedValue )
  {
    // The sign is the reverse of compareTo: -1 above the maximum, 1 below it. Equality is an exact
    // float comparison, so with a maximum of 1024, 2048 gives -1 and 1024.0 gives 0.
    if( selectedValue > maxSgaSizeMB ) return -1;
    else if ( selectedValue == maxSgaSizeMB ) return 0;
    else return 1;
  }

}

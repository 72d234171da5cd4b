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

//  This class is used to get the shared pool advice data from the database.
// It implement the LineGraphDataSource interfaces, so that the LineGraph class can 
// use this data source to show the shared pool advice graphs.

class SharedPoolAdviceDataSource extends LineGraphDataSource
{
  /**
   * Rows come back as String arrays of four columns, indexed by the column constants below; stays
   * null if the query fails, which reads as zero rows.
   */
  private List result                    = null;  // The shared pool advice data
  private float sharedPoolSizeMB         = 0.0f;  // The current shared pool size(in MB)
  /**
   * Copied from sharedPoolSizeMB once in initCacheSize; setHighlightPoint later moves only the
   * current size.
   */
  private float originalSharedPoolSizeMB = 0.0f;  // The original shared pool size(in MB), will not
                                                  // change during the life span of a data source.
  private float timeSavedFactor          = 1.0f;  // The time saved factor for current shared pool size

  private ResourceBundle msgBundle;              // Bundle for chart titles and legends

  // The constants for column positions in returned rows from the database.
  private static final int SIZE_FOR_ESTIMATE   = 0;
  /**
   * SIZE_FACTOR and ESTD_LC_TIME_SAVED are never read here, but they fix the positions that the
   * query's column order must keep.
   */
  private static final int SIZE_FACTOR         = 1;

  private static final int ESTD_LC_TIME_SAVED  = 2;
  private static final int ESTD_LC_TIME_SAVED_FACTOR = 3;

  SharedPoolAdviceDataSource( Locale locale )
  {
    this.msgBundle = ResourceBundle.getBundle( MemoryMsg.class.getName(), locale );
  }
  
  //
  //This method sets the initial shared pool size by looking up the shared_pool_size 
  // paramater from the database.
  //
  private void initCacheSize ( EMConnection connection )
  {
    // Reset first so a failed lookup leaves 0 MB rather than a size from an earlier populate.
    this.sharedPoolSizeMB = 0;

    try
    {
      String temp = connection.getDatabaseParameter( "shared_pool_size" );
      // A non-numeric parameter value throws NumberFormatException, which is not caught here and
      // escapes populate.
      long sharedPoolSize = Long.parseLong(temp);
      
      // Bytes to MB, e.g. 104857600 / 1024 / 1024 = 100.0.
      this.sharedPoolSizeMB = sharedPoolSize/1024.0f/1024.0f;
    }
    catch ( SQLException e )
    {
      logStackTrace( e );
    }
     // Runs even after a SQLException, so the original size becomes 0 in that case.
     originalSharedPoolSizeMB = sharedPoolSizeMB;
  }

  //
  //This method gets the original shared pool size.
  //
  float getOriginalSharedPoolSizeMB()
  {
    return originalSharedPoolSizeMB ;
  }

  // Poupulate shared pool advice data and the shared pool size.
  void populate ( EMConnection connection )
  {
    // The select order must match SIZE_FOR_ESTIMATE..ESTD_LC_TIME_SAVED_FACTOR, and rows come
    // sorted by size so the curve's X values rise.
    String sql = "SELECT shared_pool_size_for_estimate, shared_pool_size_factor, estd_lc_time_saved, estd_lc_time_saved_factor FROM v$shared_pool_advice ORDER BY shared_pool_size_for_estimate";

    this.result = null;
    try
    {
      // Get the sharedpool advice data as an array of String.
      this.result = connection.executeQuery(sql,4);
    }
    catch ( SQLException e )
    {
      logStackTrace( e );
    }

    // Runs after the advice query so the size is read even when the query failed.
    initCacheSize(connection);

    // The highlight at this point pairs the parameter size with the current timeSavedFactor, not
    // with a value looked up from the advice rows.
    setOriginalHighlightPoint(getHighlightPoint());
  }

  public boolean isAdviceAvailable()
  {
    // Advice counts as available only with at least one row and a non-empty time-saved factor in
    // every row; one blank row hides the whole graph.
    int rowCount = getRowCount();
    String s = null;

    if ( rowCount == 0 )
      return false;

    for ( int i=0; i<rowCount; i++)
    {
      String[] row = ((String[])this.result.get(i) );
      s = row[ESTD_LC_TIME_SAVED_FACTOR];
      if ( s == null || s.equals(""))
        return false;
    }
    return true;
  }
  
  // Gets the result row count of the data.
  public int getRowCount()
  {
    return ( result == null ) ? 0:result.size();
  }
      
  public int getCurveCount()
  {
    return 1;
  }

  // Gets the point count of a specific curve. In this case, the only curve
  // contains all the points.
  public int getPointCount( int curveIndex )
  {
    return getRowCount();
  }

  // Gets the X value of a data point. For shared pool advice, it is
  // the shared pool cache size in MB.
  public float getCurveX( int curveIndex, int pointIndex )
  {
    // pointIndex must be below getRowCount(); an unparsable size is logged and plotted as 0. A
    // null value throws NullPointerException instead.
    String[] row = ((String[]) this.result.get(pointIndex) );
    String s = row[SIZE_FOR_ESTIMATE];
    float f=0;
    
    try
    {
      f = Float.valueOf(s).floatValue();
    }
    catch (NumberFormatException e)
    {
      logStackTrace( e );
    }

    return f;
  }


  // Gets the Y value of a data point. For shared pool advice, it is
  // the ESTD_LC_TIME_SAVED_FACTOR.
  public float getCurveY( int curveIndex, int pointIndex  )
  {
    // The local shadows the field of the same name, so reading Y never moves the highlight point.
    float timeSavedFactor=0;
    String[] row = ((String[]) this.result.get(pointIndex) );
    String s = row[ESTD_LC_TIME_SAVED_FACTOR];

    try
    {
      timeSavedFactor = Float.valueOf(s).floatValue() ;
    }
    catch (NumberFormatException e)
    {
      logStackTrace( e );
    }
    return timeSavedFactor;
  }

  // Gets the color of a curve, in this case, return blue.
  public Color getCurveColor ( int curveIndex )
  {
    return Color.blue;
  }

  // Gets the highlight point. In this case, it is a point of
  // the current cache size
  public Point2D getHighlightPoint()
  {
    // X is the shared pool size in MB, Y the time-saved factor; the same pair setHighlightPoint
    // stores.
    return new Point2D.Float( sharedPoolSizeMB, timeSavedFactor );
  }

  // Sets the highlight point.
  public void setHighlightPoint(float x, float y)
  {
    sharedPoolSizeMB = x;
    timeSavedFactor = y;
  }

  // Gets the highlight point color
  public Color getHighlightColor()
  {
    return Color.green;
  }

  // Gets the format for X axis values.
  public Format getXAxisFormat()
  {
    // Plain DecimalFormat uses the default locale's symbols, unlike the Y axis, which uses the
    // bundle's locale.
    return new DecimalFormat("####.#");
  }

  // Gets the format for Y axis values.
  public Format getYAxisFormat()
  {
    // Get current locale number format
    // WARNING : only support patterns for which a locale-specific pattern is not defined
    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance(this.msgBundle.getLocale());
    // applyPattern keeps the locale's separators but replaces its grouping and digit rules, e.g.
    // 1234.56 prints as 1234.6 in the English locale.
    df.applyPattern("####.#");
    return df;
  }

  // Gets the title for graph.  The title is displayed on the top of the image. Graph title
  // usually is not necessary. So, return null in this case.
  public String getChartTitle()
  { 
    return null;
  }

  // Gets the title for X axis.
  public String getXAxisTitle()
  { 
    return this.msgBundle.getString("SHAREDPOOL_ADVICE_XAXIS_TITLE");
  }

  // Gets the title for Y axis.
  public String getYAxisTitle()
  { 
    return this.msgBundle.getString("SHAREDPOOL_ADVICE_YAXIS_TITLE");
  }

  // Gets the curve legend for a curve
  public String getCurveLegend ( int curveIndex )
  {
    return this.msgBundle.getString("SHAREDPOOL_ADVICE_CURVE_LEGEND");
  }

  // Gets the Legend for the current point of shared pool cache size
  public String getHighlightPointLegend()
  {
    return this.msgBundle.getString("SHAREDPOOL_ADVICE_HIGHLTPT_LEGEND");
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sga");

  protected static final void logStackTrace( Throwable t )
  {
    // The stack trace goes to the log as one error entry rather than to standard error.
    StringWriter strWriter = new StringWriter(1000);
    PrintWriter writer = new PrintWriter(strWriter);
    t.printStackTrace(writer);
    s_log.error(strWriter.toString());
  }	
}

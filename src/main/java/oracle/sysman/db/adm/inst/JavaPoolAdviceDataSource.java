/*
 * Supplies a single-curve line graph of Java pool advice. populate queries v$java_pool_advice,
 * keeps the rows as string arrays, then reads the java_pool_size parameter to place the highlight
 * point. The graph then reads points through getPointCount, getCurveX and getCurveY, which parse
 * the size-for-estimate and time-saved-factor columns of each row. The highlight point lives in
 * javapoolMB and timeSavedFactor, which setHighlightPoint can move, while originaljavapoolMB keeps
 * the size read at load. Titles, legends and tooltips come from a MemoryMsg bundle for the given
 * locale, and getCurveX and getCurveY read result directly, so populate must run first.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

class JavaPoolAdviceDataSource extends LineGraphDataSource
{
  /**
   * Rows from the advice query, each a String array indexed by the column constants below; null
   * until a query succeeds.
   */
  private List result = null;
  private float javapoolMB = 0.0f;
  private float originaljavapoolMB = 0.0f;
  /**
   * Y of the highlight point; starts at 1.0 and only setHighlightPoint changes it.
   */
  private float timeSavedFactor = 1.0f;

  private ResourceBundle msgBundle;

  // Column indexes in the result set
  private final static int SIZE_FOR_ESTIMATE = 0;
  private final static int SIZE_FACTOR = 1;
  private final static int ESTD_LC_TIME_SAVED = 2;
  private final static int ESTD_LC_TIME_SAVED_FACTOR = 3;

  JavaPoolAdviceDataSource(Locale locale)
  {
    msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(), locale);
  }

  private void initCacheSize(EMConnection connection)
  {
    String temp;
    long javapool;

    // Reset first so that a failed parameter read leaves 0 rather than the size from an earlier
    // load.
    javapoolMB = 0;

    try
    {
      temp = connection.getDatabaseParameter("java_pool_size");
      javapool = Long.parseLong(temp);
      // Converts bytes to megabytes, e.g. 25165824 / 1024 / 1024 gives 24.0.
      javapoolMB = javapool / 1024.0f / 1024.0f;
    }
    catch (SQLException e) 
    {
      logStackTrace(e);

      // ignore this exception and set this value as 0
    }

    // Kept apart from javapoolMB so the size read at load survives later setHighlightPoint calls.
    originaljavapoolMB = javapoolMB;
  }

  public float getOriginaljavapoolMB()
  {
    return originaljavapoolMB;
  }


  /**
   * Loads the advice rows, then the current pool size. The order matters because the original
   * highlight point is taken from javapoolMB, which initCacheSize sets. If the query fails, result
   * is null, so no advice is shown.
   */
  void populate(EMConnection connection)
  {
    String sql = "SELECT java_pool_size_for_estimate, java_pool_size_factor, estd_lc_time_saved, estd_lc_time_saved_factor FROM v$java_pool_advice ORDER BY java_pool_size_for_estimate";

    // Cleared so that a failed query leaves no rows from an earlier populate.
    result = null;
    try
    {
      result = connection.executeQuery(sql, 4);
    }
    catch (SQLException e) 
    {
      logStackTrace(e);
    }

    initCacheSize(connection);
    setOriginalHighlightPoint(getHighlightPoint());
  }

  public boolean isAdviceAvailable()
  {
    // Advice counts as available only when there is at least one row and every row has a non-empty
    // time-saved factor, the column that getCurveY plots.
    int rowCount = getRowCount();
    if (rowCount == 0)
      return false;
    else
    {
      for (int i = 0; i < rowCount; i++)
      {
        String[] row = (String[]) result.get(i);
        String s = row[ESTD_LC_TIME_SAVED_FACTOR];
        if (s == null  || s.equals(""))
          return false;
      }
    }

    return true;
  }

  public int getRowCount()
  {
    return (result == null) ? 0 : result.size();
  }
  
  @Override
  public int getCurveCount()
  {
    return 1;
  }
  
  @Override
  public int getPointCount(int curveIndex)
  {
    return getRowCount();
  }
  
  @Override
  public float getCurveX(int curveIndex, int pointIndex)
  {
    String s;
    float f = 0.0f;

    String[] row = (String[]) result.get(pointIndex);
    s = row[SIZE_FOR_ESTIMATE];

    try
    {
      // A size that fails to parse gives 0.0 and is not logged.
      f = Float.valueOf(s).floatValue();
    }
    catch (NumberFormatException e) 
    {
      // Ignore exception; value was initialized to 0.0f
    }
    
    return f;

  }
  
  @Override
  public float getCurveY(int curveIndex, int pointIndex)
  {
    String s;
    // This local hides the field of the same name, so the field is untouched; a parse failure is
    // logged and gives 0.0.
    float timeSavedFactor = 0.0f;

    String[] row = (String[]) result.get(pointIndex);
    s = row[ESTD_LC_TIME_SAVED_FACTOR];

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
  
  @Override
  public Color getCurveColor(int curveIndex)
  {
    return Color.blue;
  }
  
  @Override
  public Point2D getHighlightPoint()
  {
    // Built fresh on each call, so it reflects any earlier setHighlightPoint.
    return new Point2D.Float(javapoolMB, timeSavedFactor);
  }
  
  public void setHighlightPoint(float x, float y)
  {
    javapoolMB = x;
    timeSavedFactor = y;
  }

  @Override
  public Color getHighlightColor()
  {
    return Color.green;
  }
  
  @Override
  public Format getXAxisFormat()
  {
    return new DecimalFormat("####.#");
  }
  
  @Override
  public Format getYAxisFormat()
  {
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(msgBundle.getLocale());

    // Decimal places follow the first point's factor: 1.005 gives ##.####, 1.05 gives ##.###, 1.5
    // gives ##.##. This needs at least one row.
    float firstY = getCurveY(0, 0);

    // If value is very little, format should show us at least 4 decimals
    if (firstY < 1.01)
      df.applyPattern("##.####");
    else if (firstY < 1.1)
      df.applyPattern("##.###");
    else 
      df.applyPattern("##.##");
    
    return df;
  }
  
  @Override
  public String getChartTitle()
  {
    return null;
  }
  
  @Override
  public String getXAxisTitle()
  {
    return msgBundle.getString("CACHEADVICE_XAXIS_TITLE");
  }
  
  @Override
  public String getYAxisTitle()
  {
    return msgBundle.getString("CACHEADVICE_YAXIS_TITLE");
  }
  
  @Override
  public String getCurveLegend(int curveIndex)
  {
    return msgBundle.getString("CACHEADVICE_CURVE_LEGEND");
  }
  
  @Override
  public String getHighlightPointLegend()
  {
    return msgBundle.getString("CACHEADVICE_HIGHLTPT_LEGEND");
  }
  
  @Override
  public String getToolTip(int curveIndex, float x, float y)
  {
    // Turns the factor into a percent change: 1.05 gives 5 and 0.98 gives -2.
    y = 100*(y-1.0f);

    StringBuffer strx = new StringBuffer();
    Format fmt = getXAxisFormat();
    
    fmt.format(new Double(x), strx, new FieldPosition(0));
    
    StringBuffer stry = new StringBuffer();
    fmt = getYAxisFormat();
    // The magnitude is formatted and the sign picks the message, so the decrease text gets 2
    // rather than -2.
    fmt.format(new Double(Math.abs(y)), stry, new FieldPosition(0));
    
    String fstr; 
    // Values within 0.00001 of zero count as unchanged, which absorbs float rounding near a factor
    // of 1.
    if (Math.abs(y) < 0.00001)
      fstr = msgBundle.getString("CACHEADVICE_TOOLTIP_UNCHANGED");
    else if (y > 0)
      fstr = msgBundle.getString("CACHEADVICE_TOOLTIP_INCREASE");
    else
      fstr = msgBundle.getString("CACHEADVICE_TOOLTIP_DECREASE");
    
    // The formatted size and percent go in as the first and second message arguments.
    return MessageFormat.format(fstr, strx, stry);
  }
  
  private static Log4jLogger s_log = Log4jLogger.getInstance ("em.db.perf.sga");

  /*
  Logs the full stack trace of the given throwable at error level.

  @param t(in)  Throwable for which to log the stack trace
  */
  protected final static void logStackTrace( Throwable t )
  {
    // 1000 is only the starting capacity; the writer grows for longer traces.
    StringWriter stack = new StringWriter( 1000 );

    t.printStackTrace( new PrintWriter( stack ) );
    s_log.error( stack.toString() );
  }
}

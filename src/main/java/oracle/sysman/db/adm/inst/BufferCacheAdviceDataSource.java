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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This datasource represents the data for the buffer cache advice graph.
 */

class BufferCacheAdviceDataSource extends LineGraphDataSource
{
  // rows of v$db_cache_advice (latest data)
  private List result     = null;

  /** DB_CACHE_SIZE of all block_sizes */
  private float  db_cache_size_MB = 0.0F; 
  /**
   * Captured from db_cache_size_MB once per initCacheSize(); it is not changed when
   * setHighlightPoint moves the current highlight, so it keeps the size the instance actually runs
   * with.
   */
  private float originalDBCacheSizeMB = 0.0F;
  
  /** Value of ESTD_PHYSICAL_READ_FACTOR   */
  private float  physicalReadFactor = 1.0F; 
  
  // misc
  private ResourceBundle msgBundle;

  /*
   * Column indexes in the rows returned by the v$db_cache_advice query.
   */
  private static final int SIZE_FOR_ESTIMATE           = 2;  /* #2 */
  /**
   * Column positions follow the SELECT list in populate(): 0 name, 1 block_size, 2
   * size_for_estimate, 3 buffers_for_estimate, 4 estd_physical_read_factor, 5 estd_physical_reads.
   * Reordering that query means changing these constants.
   */
  private static final int ESTD_PHYSICAL_READ_FACTOR   = 4;  /* #4 */
  private static final int DB_BLOCK_BUFFERS_INDEX      = 1;
  
  /** index for getting DB_2K_CACHE_SIZE from array */
  static final int DB_2K_CACHE_SIZE              = 0;
  /** index for getting DB_4K_CACHE_SIZE from array */
  static final int DB_4K_CACHE_SIZE              = 1;  
  /** index for getting DB_8K_CACHE_SIZE from array */
  static final int DB_8K_CACHE_SIZE              = 2;  
  /** index for getting DB_16K_CACHE_SIZE from array */
  static final int DB_16K_CACHE_SIZE             = 3;
  /** index for getting DB_32K_CACHE_SIZE from array */
  static final int DB_32K_CACHE_SIZE             = 4;  
  /** index for getting DB_KEEP_CACHE_SIZE from array */
  static final int DB_KEEP_CACHE_SIZE            = 5;
  /** index for getting DB_RECYCLE_CACHE_SIZE from array */
  static final int DB_RECYCLE_CACHE_SIZE         = 6;
  /** index for getting DB_CACHE_SIZE from array */
  static final int DB_CACHE_SIZE                 = 7;

/**
 * Constructor
 *
 */
  BufferCacheAdviceDataSource(Locale locale)
  {
    // Messages come from the MemoryMsg bundle for the given locale, and getYAxisFormat reuses this
    // bundle's locale for number formatting.
    msgBundle = ResourceBundle.getBundle(
      MemoryMsg.class.getName(),
      locale
    );
  }

  /**
   * This function queries db buffer cache size from the database.  it assumes
   * that the connection to the database has been initialized.
   */ 
  private void initCacheSize(EMConnection connection, int db_block_size)
  {
    // Reset first so that a failed query leaves the size at 0 rather than at a value from an
    // earlier populate().
    db_cache_size_MB = 0;

    try
    {
      // Returns null when db_cache_size is 0, is not present, or the parameter query fails; the
      // code then takes the older db_block_buffers setting instead.
      long[] subCacheSizes = querySubCacheSizes(connection, db_block_size);

      // it should be able to retrieve value for db_nK_cache, unless something wrong
      // happen.  Do a value check first
      if (subCacheSizes == null)
      {
        // fall back to db_block_buffers
        String temp = connection.getDatabaseParameter("db_block_buffers");
        // Throws NumberFormatException, which the catch below does not handle, if the parameter is
        // missing or not an integer.
        int db_block_buffers = Integer.valueOf(temp).intValue();

        // Buffers times block size, in bytes, converted to MB. For example, 1000 buffers of 8192
        // bytes is 8,192,000 bytes, which is about 7.8 MB.
        db_cache_size_MB = (float)db_block_buffers *
                           (float)db_block_size/1024/1024;
      }
      else
      {
          // use total cache size
          db_cache_size_MB = (float)subCacheSizes[DB_CACHE_SIZE] /
                                                  1024/1024;
      }
    }
    catch (SQLException e)
    {
      // The error is only logged; db_cache_size_MB stays 0 and the highlight point sits at x = 0.
      logStackTrace(e);
    }  // end of try

    // initialize original highlight point
    originalDBCacheSizeMB = db_cache_size_MB;

  }  // end of initCacheSize()
  
  /**
   * Lets callers see the configured cache size even after the user has moved the highlight point.
   */
  public float getOriginalDBCacheSizeMB()
  {
    return originalDBCacheSizeMB;
  }


  /**
   * This function fetches the data from the oracle view, for the associated
   * feeder and instances. It populates the result list based on the data it 
   * reads from the view. it assumes that the connection to the database has 
   * been initialized. 
   */
  void populate(EMConnection connection)
  {
    // Stays 0 if the parameter read fails; initCacheSize then gets 0 as the block size.
    int db_block_size = 0;  
    
    try
    {
      String temp = connection.getDatabaseParameter("db_block_size");
      // Only rows for the default block size are plotted; caches with other block sizes are left
      // off the curve.
      db_block_size = Integer.valueOf(temp).intValue();
      // The block size is a parsed int, so concatenating it into the SQL cannot add any other text
      // to the query.
      String sql = "SELECT name, block_size, size_for_estimate, buffers_for_estimate,  estd_physical_read_factor, estd_physical_reads FROM v$db_cache_advice  WHERE name = 'DEFAULT' AND block_size = "
                   + db_block_size;
      // The 6 matches the number of selected columns. If the query fails, result is set to an
      // empty list, so no advice is reported as available.
      result = connection.executeQuery(sql, 6);
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      result = new ArrayList();
    } // end of try

    // initialize db_cache_size_MB.
    initCacheSize(connection, db_block_size);

    // Highlight point is initialized to DB cache
    setOriginalHighlightPoint(getHighlightPoint());
  } // end of populate

  /**
   * Are advices available? False is returned if the histogram has no
   * rows, or if ESTD_PHYSICAL_READ_FACTOR data not available.
   *
   * @return                  true if advices are available
   */
  public boolean isAdviceAvailable ()
  {
    // Throws NullPointerException if populate() was never called, because result is then still
    // null.
    int rowCount = result.size();  

    // advice not available if there are no rows
    if (rowCount == 0)
    {
      return false;
    }

    for (int i=0; i<rowCount; i++)
    {
      String[] row = (String[]) result.get(i);
      // A single row with an empty read factor marks the whole advice as unavailable; the graph is
      // not drawn from a partial curve.
      String s = row[ESTD_PHYSICAL_READ_FACTOR];
      if (s == null || s.equals(""))
      {
        return false;
      }
    }

    return true;
  } // end of isAdviceAvailable

  /**
   * Get number of curves.  This function is a required implementation of
   * the inherited abstract function.
   *
   * @return       number of curves
   */
  public int getCurveCount ()
  {
    return 1;
  } // end of getCurveCount

  /**
   * Get number of points on the specified curve.  This function is a required 
   * implementation of the inherited abstract function.
   *
   * @return       number of points on the curve
   */
  public int getPointCount (int curveIndex)
  {
    return result.size();
  } // end of getPointCount

  /**
   * Get x-coordinate of at pointIndex at curve curveIndex.  This function is a
   * required implementation of the inherited abstract function.
   */
  public float getCurveX (int curveIndex, int pointIndex)
  {
    // The x value is the candidate cache size from size_for_estimate, taken as plotted without any
    // unit conversion.
    String[] row = (String[]) result.get(pointIndex);
    String s = row[SIZE_FOR_ESTIMATE];
    float f = 0;

    try
    {
      // Unparsable text becomes 0. A null value makes Float.valueOf throw NullPointerException,
      // which this catch does not handle.
      f = Float.valueOf(s).floatValue();
    }
    catch (NumberFormatException e)  { }

    return f;
  } // end of getCurveX

  /**
   * Get y-coordinate of point at curve curveIndex.  This function is a
   * required implementation of the inherited abstract function.
   *
   * @return         estimated physical read factor
   */
  public float getCurveY (int curveIndex, int pointIndex) 
  {
    String[] row = (String[]) result.get(pointIndex);
    String s = row[ESTD_PHYSICAL_READ_FACTOR];
    float f = 0;

    try
    {
      // The y value is the estimated physical read factor relative to the current size; 1.0 means
      // no change.
      f = Float.valueOf(s).floatValue();
    }
    catch (NumberFormatException e)  { }

    return f;
  } // end of getCurveY

  /**
   * Get curve color.  This function is a required implementation of the 
   * inherited abstract function.  Every curve is drawn in blue.
   *
   * @param        curveIndex 
   */
  public Color getCurveColor (int curveIndex)
  {
    return Color.blue;
  } // end of getCurveColor

  /**
   * Get the Highlight Point.
   *
   * @return See highlighting first point on the chart when all attributes
   *         are initialized when datasource is initialized.
   */
  public Point2D getHighlightPoint ()
  {
    // The highlight is the current cache size together with physicalReadFactor, which starts at
    // 1.0, so it marks the current configuration on the curve.
    return new Point2D.Float(db_cache_size_MB, physicalReadFactor);
  } // end of getHighlightPoint

  /**
   * Set the Highlight Point.
   *
   * @param x  New x-coordinate of highlight point 
   * @param y  New y-coordinate of highlight point 
   */
  public void setHighlightPoint(float x, float y)
  {
    db_cache_size_MB   = x;
    physicalReadFactor = y;
  }

  /**
   * Get highlight point color.  This function is a required implementation of
   * the inherited abstract function. The following point color is chosen
   * arbitrarily:
   * <ul>
   * <li> Green
   * </ul>
   */
  public Color getHighlightColor ()
  {
    return Color.green;
  } // end of getHighlightColor

  /**
   * Get the numberical format on the x-axis.  This function is a required
   * implementation of the inherited abstract function.
   *
   * @return       Decimal format
   */
  public Format getXAxisFormat ()
  {
    /*
     * Return a pattern which displays at most 1 digit after the
     * decimal point.
     */
    return new DecimalFormat("####.#");
  } // end of getXAxisFormat

  /**
   * Get the numberical format on the y-axis.  This function is a required
   * implementation of the inherited abstract function.
   *
   * @return       Decimal format
   */
  public Format getYAxisFormat ()
  {
    /*
     * If factor is below 1.01, display up to 4 digits after the decimal point,
     * else if factor is below 1.1, display up to 3 digits after the decimal 
     * point,
     * else display up to 2 digits after the decimal point.
     */
    DecimalFormat df = (DecimalFormat)
                        DecimalFormat.getInstance(msgBundle.getLocale());
    // Precision is chosen from the first point only, so it assumes every row has a value near that
    // one. Throws IndexOutOfBoundsException when there are no rows.
    float firstY = getCurveY(0,0);

    if (firstY < 1.01)
    {
      df.applyPattern("##.####");
    }
    else if (firstY < 1.1)
    {
      df.applyPattern("##.###");
    }
    else
    {
      df.applyPattern("##.##");
    }

    return df;
  } // end of getYAxisFormat 

  public String getChartTitle()
  {
    // There is no chart title; only the axis titles and legends are shown.
    return null;
  }

  /**
   * Get the title on the x-axis.  This function is a required implementation
   * of the inherited abstract function.
   *
   * @return      title of the x-axis
   */
  public String getXAxisTitle()
  {
    return msgBundle.getString("CACHEADVICE_XAXIS_TITLE");
  } // end of getXAxisTitle

  /**
   * Get the title on the y-axis.  This function is a required implementation
   * of the inherited abstract function.
   *
   * @return      title of the y-axis
   */
  public String getYAxisTitle()
  {
    return msgBundle.getString("CACHEADVICE_YAXIS_TITLE");
  } // end of getYAxisTitle

  /**
   * Get curve legend.  This function is a required implementation
   * of the inherited abstract function.
   *
   * @return      curve legend
   */
  public String getCurveLegend (int curveIndex)
  {
    return msgBundle.getString("CACHEADVICE_CURVE_LEGEND");
  } // end of getCurveLegend

  /**
   * Get legend for the highlight point.
   *
   * @return       String representation of highlight point legend
   */
  public String getHighlightPointLegend()
  {
    return msgBundle.getString("CACHEADVICE_HIGHLTPT_LEGEND");
  }

  /**
   * Get tool tip message for selected point.
   *
   * @param curveIndex     curve number 
   * @param x              x-coordinate on the curve
   * @param y              y-coordinate on the curve
   *
   * @return               tool tip message
   */
  public String getToolTip(int curveIndex, float x, float y)
  {
    // Turns the read factor into a percent change. For example, 1.25 becomes +25 and 0.9 becomes
    // -10. The magnitude is formatted below, and the sign picks the message.
    y = (y - 1) * 100;
    StringBuffer strx = new StringBuffer();
    Format formatX = getXAxisFormat();
    // A FieldPosition is required by the format API, but the position it reports is not used.
    formatX.format(new Double(x), strx, new FieldPosition(0));

    StringBuffer stry = new StringBuffer();
    Format formatY = getYAxisFormat();
    // The y-axis pattern is reused for the percentage, so the number of decimals follows the first
    // curve point and not this value.
    formatY.format(new Double( Math.abs(y) ), stry, new FieldPosition(0));

    String tooltipFmt;
    // Changes smaller than 0.00001 percent count as unchanged, which absorbs float rounding near a
    // factor of 1.
    if (Math.abs(y) < 0.00001)
    {
      tooltipFmt = msgBundle.getString("CACHEADVICE_TOOLTIP_UNCHANGED");
    }
    else if (y > 0)
    {
      tooltipFmt = msgBundle.getString("CACHEADVICE_TOOLTIP_INCREASE");
    }
    else
    {
      tooltipFmt = msgBundle.getString("CACHEADVICE_TOOLTIP_DECREASE");
    }
    
    // Arguments {0} and {1} are the formatted size and the percentage, and each message pattern
    // must use them in that order.
    return MessageFormat.format(tooltipFmt, new Object[] {strx, stry});
  } // end of getToolTip
  

  
  /**
   * Query db_cache_size related parameters for initialization purpose only.
   * including db_2k_cache_size .. db_32k_cache_size, db_keep_cache, 
   * db_recycle_cached and db_cache_size.
   *  
   * @return long array with following information
   *             index 0 is 2k_cache_size, 
   *                   1 is 4k_cache_size.
   *                   ...
   *                   4 is 32k_cache_size,
   *                   5 is db_keep_cache_size,
   *                   6 is db_recycle_cache_size,
   *                   7 is db_cache_size
   *         or null if db_cache_size is zero or the query fails
   */
  static long[] querySubCacheSizes(EMConnection connection, int db_block_size)
  {
    // Slots follow the DB_*_CACHE_SIZE index constants. Any parameter not returned stays 0.
    long[] subCacheSizes = {0, 0, 0, 0, 0, 0, 0, 0};

    // The LIKE pattern may match parameters other than the eight handled below; those rows are
    // skipped.
    String sql = "SELECT name, value FROM v$parameter WHERE name like 'db%cache_size'";

    try
    {
      List result = connection.executeQuery(sql, 2);
      int rowCount = result.size();

      for (int i=0; i<rowCount; i++)
      {
        String[] row = (String[]) result.get(i);
        String name = row[0];
        String value = row[1];
        // A null or non-numeric value throws an unchecked exception that the SQLException catch
        // does not handle.
        long longValue = new Long(value).longValue();
        
        if (name.equals("db_2k_cache_size"))
        {
          // The db_nK parameter for the default block size is ignored; that slot is filled from
          // db_cache_size below. This holds whatever order the rows arrive in.
          if (db_block_size != 2048)
          {
            subCacheSizes[DB_2K_CACHE_SIZE] = longValue;
          }
        }
        else if (name.equals("db_4k_cache_size"))
        {
          if (db_block_size != 4096)
          {
            subCacheSizes[DB_4K_CACHE_SIZE] = longValue;
          }
        }
        else if (name.equals("db_8k_cache_size"))
        {
          if (db_block_size != 8192)
          {
            subCacheSizes[DB_8K_CACHE_SIZE] = longValue;
          }
        }
        else if (name.equals("db_16k_cache_size"))
        {
          if (db_block_size != 16384)
          {
            subCacheSizes[DB_16K_CACHE_SIZE] = longValue;
          }
        }
        else if (name.equals("db_32k_cache_size"))
        {
          if (db_block_size != 32768)
          {
            subCacheSizes[DB_32K_CACHE_SIZE] = longValue;
          }
        }
        else if (name.equals("db_cache_size"))
        {
          if (longValue == 0)
          {
            // A zero db_cache_size makes the caller fall back to db_block_buffers.
            return null;
          }

          subCacheSizes[DB_CACHE_SIZE] = longValue;
          
          // db_cache_size is the cache for the default block size, so it is also stored in the
          // slot for that block size. Any other block size leaves the nK slots unchanged.
          switch (db_block_size)
          {
            case 2048:
              subCacheSizes[DB_2K_CACHE_SIZE] = longValue;
              break;
            case 4096:
              subCacheSizes[DB_4K_CACHE_SIZE] = longValue;
              break;
            case 8192:
              subCacheSizes[DB_8K_CACHE_SIZE] = longValue;
              break;
            case 16384:
              subCacheSizes[DB_16K_CACHE_SIZE] = longValue;
              break;
            case 32768: 
              subCacheSizes[DB_32K_CACHE_SIZE] = longValue;
              break;      
          }                       
        }
        else if (name.equals("db_keep_cache_size"))
        {
          subCacheSizes[DB_KEEP_CACHE_SIZE] = longValue;
        }
        else if (name.equals("db_recycle_cache_size"))
        {
          subCacheSizes[DB_RECYCLE_CACHE_SIZE] = longValue;
        }       
      }
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      return null;
    }  // end of try              

    // Also covers the case where no db_cache_size row came back.
    if (subCacheSizes[DB_CACHE_SIZE] == 0)
    {
      return null;
    }

    return subCacheSizes;
  }

  
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sga");
  /**
   * Writes the full stack trace as one error entry in the em.db.perf.sga log.
   */
  protected static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack) );
    s_log.error(stack.toString());    
  }
}

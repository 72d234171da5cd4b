package oracle.sysman.db.adm.inst.undo;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.UndoMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Model for the Undo Graph
 *
 */
public class UndoDataSource extends LineGraphDataSource {

  private   ArrayList    undoTablespaces       = null;
          String       currentUndoTablespace = null;
  private   ResourceBundle msgBundle;
  String[]   units                 = null;

  String     currentunit;

  String     origunit;

  /** Indicates whether automatic undo is enabled */
  boolean    smundo                = false;
  private int currundotbssize        = 0;
  private int currundotbsmaxsize    = 0;
  private boolean autoextensible = false;

  /** Number of points to get data for */
  public static final int NUM_POINTS = 5;

  /** Index of high curve */
  public static final  int HIGH_CURVE = 0;

  /** Index of low curve */
  public static final  int LOW_CURVE = 1;
  private int hitpointonCurveIndex = 0;

  /** Format for the Y-axis of the graph */
  private DecimalFormat yAxisFormat         = null;

  /** The current/target retention in seconds */
  public int currentRetentionSeconds      = 0;

  /** The original retention in seconds */
  public int origRetentionSeconds         = 0;

  private float requiredTbsSize = 0;
  private float maxUndoGenRate     = 0;

  private float avgUndoGenRate = 0;

  private float fixedBytes         = 0;  // fixed space used by undo segment header blocks

  private float xRangeLeft         = 0;

  private float xRangeRight        = 0;

  private int xScaleFactor         = 1;  // 1 = seconds, 60 = minutes, etc...

  private String  m_currentUndoRetentionString = null;

  private boolean m_unitChanged = false;

  private Hashtable m_errors = new Hashtable();

  private boolean m_isRac = false;
  private String m_instanceName = "";
  private String m_graphURL = "";

  /**
   * Creates a data source for the undo charts
   * @param locale Locale to use to get messages
   */
  public UndoDataSource(Locale locale) {

      msgBundle = ResourceBundle.getBundle(UndoMsg.class.getName(), locale);

  }

  /**
   * Returns the average undo generation rate for the current Undo Tablespace 
   */
  public float getAvgUndoGenRate()
  {
    return avgUndoGenRate;
  }

  public String getCurrentUnit() {
     return currentunit;
  }

  /**
   * Returns the size of current Undo Tablespace
   */
  public int getCurrUndoTbsSize() {
    return currundotbssize;
  }

  public int getCurrUndoTbsMaxSize() {
    return currundotbsmaxsize;
  }

  /** 
   * @return true if undo tablespace is auto extensible
   */
  public boolean isAutoExtensible(){
    return autoextensible;
  }

  public void setCurrentUnit( String unit) {
    currentunit = unit;
  }

  public String getOriginalUnit() {
    return origunit;
  }


  /**
   * Returns the maximum undo generation rate for the current Undo Tablespace 
   */
  public float getMaxUndoGenRate() {
    return maxUndoGenRate;
  }

  /**
   * Gets the current undo retension value from cache
   * @return current undo reentention
   */
  public int getCurrentUndoRetention() {
    if (m_logger.isEnabledFor(Priority.DEBUG)) {
      m_logger.debug("UndoDataSource.getCurrentUndoRetention(): currentRetentionSeconds: "+currentRetentionSeconds);
    }

    // Units are compared against the localized bundle strings, so the unit stored here must come
    // from the same bundle; an unknown unit is treated as seconds. Integer division drops any
    // remainder, so 5400 seconds in hours reads as 1.
    if (getCurrentUnit().equals(msgBundle.getString("UNDO_DAYS")))
    {
       return (currentRetentionSeconds/86400);
    }
    else if (getCurrentUnit().equals(msgBundle.getString("UNDO_HOURS")))
    {
       return (currentRetentionSeconds/3600);
    }
    else if (getCurrentUnit().equals(msgBundle.getString("UNDO_MINUTES")))
    {
       return (currentRetentionSeconds/60);
    }
    else if (getCurrentUnit().equals(msgBundle.getString("UNDO_SECONDS")))
    {
       return currentRetentionSeconds;
    }
    else
    {
       return currentRetentionSeconds;
    }

  }

  /**
   * Updates the current undo retention value in cache ( by dragging point on graph )
   * @param ret Target new retention
   */
  public void setCurrentUndoRetention(int ret) {
     // The product is int and can overflow for large values; setCurrentUndoRetentionString rejects
     // inputs whose seconds exceed Integer.MAX_VALUE before calling this.
     if (getCurrentUnit().equals(msgBundle.getString("UNDO_DAYS")))
     {
        currentRetentionSeconds = ret*60*60*24;
     }
     else if (getCurrentUnit().equals(msgBundle.getString("UNDO_HOURS")))
     {
        currentRetentionSeconds = ret*60*60;
     }
     else if (getCurrentUnit().equals(msgBundle.getString("UNDO_MINUTES")))
     {
        currentRetentionSeconds = ret*60;
     }
     else if (getCurrentUnit().equals(msgBundle.getString("UNDO_SECONDS")))
     {
        currentRetentionSeconds = ret;
     }
     else
     {
        currentRetentionSeconds = ret;
     }

     // The required size here always follows the high curve, whichever curve was dragged.
     requiredTbsSize = calcRequiredSpace(currentRetentionSeconds,HIGH_CURVE);
     if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("UndoDataSource.setCurrentUndoRetention(): ret: "+ret);
        m_logger.debug("UndoDataSource.setCurrentUndoRetention(): requiredTbsSize: "+requiredTbsSize);
     }
  }

  /**
   * Returns the initial undo retention value
   */
  public int getOriginalUndoRetention() {
     if (getOriginalUnit().equals(msgBundle.getString("UNDO_DAYS")))
     {
       return (origRetentionSeconds/86400);
     }
     else if (getOriginalUnit().equals(msgBundle.getString("UNDO_HOURS")))
     {
       return (origRetentionSeconds/3600);
     }
     else if (getOriginalUnit().equals(msgBundle.getString("UNDO_MINUTES")))
     {
       return (origRetentionSeconds/60);
     }
     else if (getOriginalUnit().equals(msgBundle.getString("UNDO_SECONDS")))
     {
       return origRetentionSeconds;
     }
     else
     {
       return origRetentionSeconds;
     }

  }

  /**
   * Returns the method of undo management 
   */
  public String getUndoType() {
    if (smundo)
      return msgBundle.getString("AUTO_UNDO_MGMT");

    else
      return msgBundle.getString("RBU_UNDO_MGMT");
  }

  /**
   * @return a list of strings which represents
   *         the undo tablespaces in the server.
   */
  protected ArrayList getUndoTablespaces(EMConnection connection) {
    ArrayList undoTbsList = new ArrayList();
    String undotbssql = "SELECT tablespace_name FROM dba_tablespaces WHERE contents = 'UNDO' ORDER BY 1";
    PreparedStatement undotbsstmt = null;
    ResultSet tbsresult = null;

    try {
        undotbsstmt = connection.prepareStatement(undotbssql);
        tbsresult = undotbsstmt.executeQuery();
        while (tbsresult.next()) {
          undoTbsList.add( tbsresult.getString(1));
        }
    }
    catch (SQLException se) {
      logStackTrace(se);
    }
    finally {
      try {
        JDBCUtil.close(undotbsstmt,tbsresult);
      } catch (Exception e) {}
    }
   return undoTbsList;
  }
    
  /**
   * Retrieves the units to use 
   */
  public String[] getUnits()
  {
    units = new String[4];
    // ordered from the smallest unit to the largest
    units[0] = msgBundle.getString("UNDO_SECONDS");
    units[1] = msgBundle.getString("UNDO_MINUTES");
    units[2] = msgBundle.getString("UNDO_HOURS");
    units[3] = msgBundle.getString("UNDO_DAYS");
    return units;
  }

  /**
   *  Returns the current undo tablespace
   *
   *  @return name of the current undo tablespace
   */
  public String getCurrUndoTbs() {
    return currentUndoTablespace; 
  }

  /**
   * Performs the queries for fetching useful values.
   * This method does not perform any graph related queries
   * @param connection connection to use
   */
  public void populate(EMConnection connection) {

      String undoretsql;                    // query to retrieve current undo retension
      PreparedStatement undoretstmt = null;
      ResultSet retresult = null;
      try {

          String undoMode = connection.getDatabaseParameter("undo_management");
          
          if (undoMode != null && undoMode.equalsIgnoreCase("AUTO")) smundo = true;
          else smundo = false;

          // get undo tablespace name, if on automatic mode
          if (smundo) {

              // The RAC flag and instance name decide whether apply adds a SID clause to the ALTER
              // SYSTEM statement.
              m_isRac = connection.isOptionSupported((short) 2);  // RAC option
              m_instanceName = connection.getInstanceName();

              // The tablespace list is queried once per instance of this class and kept on later
              // populate calls.
              if (undoTablespaces == null)
                  undoTablespaces = getUndoTablespaces(connection);

              String undotbssql = "SELECT value FROM v$parameter WHERE name = 'undo_tablespace'";
              PreparedStatement undotbsstmt = null;
              ResultSet tbsresult = null;

              try {
                  undotbsstmt = connection.prepareStatement(undotbssql);
                  tbsresult = undotbsstmt.executeQuery();

                  while (tbsresult.next()) {
                      currentUndoTablespace = tbsresult.getString(1);
                  }
                  // Throws NullPointerException if v$parameter returned no row or an empty value,
                  // since currentUndoTablespace is then still null.
                  currentUndoTablespace = currentUndoTablespace.toUpperCase();
                  setTbsProperties(connection, currentUndoTablespace);
                
              }
              catch (SQLException se) {
                  logStackTrace(se);
              }
              finally {
                  JDBCUtil.close(undotbsstmt,tbsresult);
              }

              if (m_logger.isEnabledFor(Priority.DEBUG)) {
                  m_logger.debug("UndoDataSource.populate(): currentUndoTablespace: "+currentUndoTablespace);
              }
          }

          // select target retention
          undoretsql = "SELECT value FROM v$parameter WHERE name = 'undo_retention'";

          try {
              undoretstmt = connection.prepareStatement(undoretsql);
              retresult = undoretstmt.executeQuery();

              while (retresult.next()) {
                currentRetentionSeconds = retresult.getInt(1);
              }
          }
          catch (SQLException se) {
              logStackTrace(se);
          }
          finally {
              JDBCUtil.close(undoretstmt,retresult);
          }
          
          if (m_logger.isEnabledFor(Priority.DEBUG)) {
            m_logger.debug("UndoDataSource.populate(): currentRetentionSeconds: "+currentRetentionSeconds);
          }

          // The fetched retention becomes the baseline that revert restores and
          // getRealCurrentUndoRetention reports.
          origRetentionSeconds = currentRetentionSeconds;

          int time;
          String currunits;
          // need to convert seconds currentRetentionSeconds

          if ((currentRetentionSeconds % (60*60*24)) == 0 )  // in days
          {
             time = (currentRetentionSeconds / (60*60*24) );
             currunits = msgBundle.getString("UNDO_DAYS");
          }

          else if ((currentRetentionSeconds % (60*60)) == 0 )  // in hours
          {
             time = (currentRetentionSeconds / (60*60) );
             currunits = msgBundle.getString("UNDO_HOURS"); 
          }
          else if ((currentRetentionSeconds % 60) == 0 )  // in minutes
          {
             time = (currentRetentionSeconds / 60 );
             currunits = msgBundle.getString("UNDO_MINUTES"); 
          }
          else
          {
             time = currentRetentionSeconds;
             currunits = msgBundle.getString("UNDO_SECONDS");
          }
          currentunit = currunits;
          origunit = currentunit;

          // Graph data is only gathered in automatic undo mode; otherwise no undo tablespace name
          // is known.
          if (smundo) {
              initCharts(connection, currentUndoTablespace, currentRetentionSeconds);
              // The highlight point at the fetched retention is recorded as the original point for
              // the graph.
              setOriginalHighlightPoint(getHighlightPoint());
          }
      } catch (SQLException sqle) {
        logStackTrace(sqle);
      } catch (NumberFormatException nfe) {
        logStackTrace(nfe);
      }
    }

  /**
   * Helper method to redraw the graph with the new UOI/UTS
   * @param connection connection to use
   */
  public void populateForRedraw(EMConnection connection) {
  
    // retention and target hit point have been changed in the UI 
    initCharts(connection, currentUndoTablespace, currentRetentionSeconds);
    // The redraw keeps the user's retention and unit rather than rereading the database, then
    // records the new point as the original.
    setOriginalHighlightPoint(getHighlightPoint());

  }

  /**
   * Initializes the data series for the graphs. All graph-related
   * queries go here. Also it set's up the model parameters for the graphs.
   *
   * @param connection Reference to EMConnection
   * @param currentUndoTablespace Name of the undo tablespace to use as a starting point
   * @param currentUndoRetentionSeconds The target undo retention in seconds
   */
  protected void initCharts(EMConnection connection, String currentUndoTablespace, int currentUndoRetentionSeconds) {
    setGraphData(connection, currentUndoTablespace, currentUndoRetentionSeconds);
  }

  /**
   * Returns whether advice is avaiable or not. For now advice is always avaialble.
   * @return true if advice is avaialble, false otherwise
   */
  public boolean isAdviceAvailable() {
    return true;
  }

  /**
   * Gets the number of curves in the graph
   * @return number of curves in the graph
   */
  public int getCurveCount() {
    return 2;
  }

  /**
   * Gets the number of plot points in a curve.
   * This number should be the same for every curve.
   * @param curveIndex index of the curve to get points for
   * @return number of curve points for the curve
   */
  public int getPointCount(int curveIndex) {
    return NUM_POINTS;
  }

  /**
   * Gets the X-axis value for a particular point in a particular curve
   * @param curveIndex Index of the curve to get the point
   * @param pointIndex Index of the point to get the point
   * @return X-axis value for the curve and point index
   */
  public float getCurveX(int curveIndex, int pointIndex) {
    // Points are spread evenly over the x range in seconds and then scaled to the display unit:
    // with 900 and 9000 seconds and a factor of 60 the five x values are 15, 48.75, 82.5, 116.25
    // and 150 minutes.
    float seconds = xRangeLeft + pointIndex * (xRangeRight - xRangeLeft) / (NUM_POINTS-1);
    return seconds / xScaleFactor;
  }

  /**
   * Returns the space which is needed for undo tablespace
   * @param seconds  target undo retention in seconds
   * @param curveIndex  which curve, HIGH_CURVE or LOW_CURVE
   * @return space for undo tablespace, in megabytes
   */
  public float calcRequiredSpace(float seconds, int curveIndex) {
    float undoKBytesPerMinute;

    // calculate space for a given undo generation rate
    if (curveIndex == HIGH_CURVE)
      undoKBytesPerMinute = maxUndoGenRate;
    else   // average curve
      undoKBytesPerMinute = avgUndoGenRate;

    // fixedBytes is in bytes while the rate is in KB per minute, so fixedBytes is brought to KB
    // before adding; 1048576 fixed bytes plus 480 KB/min for 600 seconds gives 1024 + 4800 = 5824
    // KB, returned as about 5.69 MB.
    float kbytes = fixedBytes / 1024 + undoKBytesPerMinute * (seconds / 60);
    return kbytes / 1024;  // convert space to megabytes
  }

  /**
   * Gets the Y-axis value for the curve and point index
   * @param curveIndex Index of the curve to get the point
   * @param pointIndex Index of the point to get the point
   * @return Y-axis value for the curve and point index
   */
  public float getCurveY(int curveIndex, int pointIndex) {
    // getCurveX already divided by xScaleFactor, so multiply back to seconds before computing
    // space.
    float seconds = getCurveX(curveIndex, pointIndex) * xScaleFactor;
    return calcRequiredSpace(seconds, curveIndex);
  }

  /**
   * Gets the color which should be used to draw the curve specified
   * by a particular index
   * @return Color to be used to draw the curve
   */
  public Color getCurveColor(int curveIndex) {
    if (curveIndex == HIGH_CURVE) {
      return Color.red;
    }
    else {
      return Color.blue;
    }
  }

 /**
   * Gets the highlighted point for the graph. Returns plot points which have
   * been set on the graph and returns them with x in units of the current
   * scaleFactor
   * @return A highlighted point or null if none exists
   */
  public Point2D getHighlightPoint() {
     return new Point2D.Float((float) currentRetentionSeconds/xScaleFactor, calcRequiredSpace(currentRetentionSeconds, HIGH_CURVE));
  }

  
  /**
   * indicates whether the high light point is out of currently displayed
   * x range
   */
  public boolean getIsHighlightPointOutOfRange() {
      float xCurvePosition = (float) currentRetentionSeconds/xScaleFactor;
      if ((xCurvePosition < (xRangeLeft/xScaleFactor)) || (xCurvePosition > (xRangeRight/xScaleFactor)))
        return true;
      else
        return false;
  }
  
  /** method used to store curveindex so the curve could be identified when highlight pt is moved */
  public void setHitPointonCurve(int curveindex) {
      hitpointonCurveIndex = curveindex;
  }

  /**
     * Sets the highlighted point for the graph. If the highlighted point was
     * originally not set (null), then this should set the plot point, making
     * it non-null
     * @param x Value along the X-axis of highlighted point, scaled by current scaleFactor
     * @param y Value along the Y-axis of highlighted point, scaled by current scaleFactor
    */
    public void setHighlightPoint(float x, float y) {
       // x arrives in the display unit and is rounded to a whole unit before turning into seconds,
       // so 2.6 hours becomes 3 hours, 10800 seconds.
       if (getCurrentUnit().equals(msgBundle.getString("UNDO_MINUTES")))  {
         currentRetentionSeconds = Math.round(x);
         currentRetentionSeconds = (currentRetentionSeconds*60);
         // the retention can be changed by dragging the max or the avg undo curve
         if (hitpointonCurveIndex  == HIGH_CURVE)
               requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, HIGH_CURVE);
         else if (hitpointonCurveIndex  == LOW_CURVE)
               requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, LOW_CURVE);
       }
       else if (getCurrentUnit().equals(msgBundle.getString("UNDO_HOURS")))  {
         currentRetentionSeconds = Math.round(x);
         currentRetentionSeconds = (currentRetentionSeconds*60*60);
         if (hitpointonCurveIndex  == HIGH_CURVE)
               requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, HIGH_CURVE);
         else if (hitpointonCurveIndex  == LOW_CURVE)
               requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, LOW_CURVE);
       }
       else if (getCurrentUnit().equals(msgBundle.getString("UNDO_DAYS")))  {
         currentRetentionSeconds = Math.round(x);
         currentRetentionSeconds = (currentRetentionSeconds*60*60*24);
         if (hitpointonCurveIndex  == HIGH_CURVE)
               requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, HIGH_CURVE);
         else if (hitpointonCurveIndex  == LOW_CURVE)
               requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, LOW_CURVE);
       }
       else
       {
          // In seconds the dragged curve is used just as in the other units.
          currentRetentionSeconds = Math.round(x);
          if (hitpointonCurveIndex  == HIGH_CURVE)
                requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, HIGH_CURVE);
          else if (hitpointonCurveIndex  == LOW_CURVE)
                requiredTbsSize = calcRequiredSpace(currentRetentionSeconds, LOW_CURVE);
       }

       if (m_logger.isEnabledFor(Priority.DEBUG)) {
         m_logger.debug("UndoDataSource.setHighlightPoint(): x: "+x);
         m_logger.debug("UndoDataSource.setHighlightPoint(): y: "+y);
         m_logger.debug("UndoDataSource.setHighlightPoint(): requiredTbsSize: "+requiredTbsSize);
       }
    }

  /**
   * Applies any of the changes made to the graph to the database
   * @param connection Connection to use to manipulate the database
   */
  public void apply(EMConnection connection) throws AdminObjectException {

    // The baseline is moved to the new value only after the statement succeeds, so after a failed
    // ALTER a revert returns to the database's value.
    try {

      String retsql = "ALTER SYSTEM SET UNDO_RETENTION = " + currentRetentionSeconds;

      if (m_isRac) {
          // On RAC the change is limited to this instance by its SID.
          retsql = "ALTER SYSTEM SET UNDO_RETENTION = " + currentRetentionSeconds + " SID = \'"+m_instanceName+"\'";
      }

      connection.executeDDL(retsql);
      origRetentionSeconds = currentRetentionSeconds;
      origunit = currentunit;

    } catch (SQLException sqle)
    {
        logStackTrace(sqle);
        // The error is recorded in the error table and also passed up to the caller.
        throw new AdminObjectException(sqle.getMessage());
    }
  }

  /**
   * Reverts any changes back to the original state
   */
  public void revert() {
    currentRetentionSeconds = origRetentionSeconds;
    currentunit = origunit;
  }

  /**
   * Returns the color to use for highlighting points on the graph
   * @return Color to use when highlighting points
   */
  public Color getHighlightColor() {
    return Color.magenta;
  }

  /**
   * Gets the formatter to use to format the X-axis labels
   * @return Format to use to format X-axis labels
   */
  public Format getXAxisFormat() {
    return new DecimalFormat("####.#");
  }

  /**
   * Gets the formatter to use to format the Y-axis labels
   * @return Format to use to format Y-axis labels
   */
  public Format getYAxisFormat() {
    return yAxisFormat;
  }

  /**
   * Gets the title associated with the chart
   * @return Title for the chart
   */
  public String getChartTitle() {
    return null;
  }

  /**
   * Gets the title associated with the X-axis
   * @return Title for the X-axis
   */
  public String getXAxisTitle() {
    String format = msgBundle.getString("UNDO_XAXIS_TITLE"); 
    return MessageFormat.format(format, new String[] {getUnitsName()});
  }

  /**
   * Gets the title associated with the Y-axis
   * @return Title for the Y-axis
   */
  public String getYAxisTitle() {
    return msgBundle.getString("UNDO_YAXIS_TITLE");
  }

  /**
   * Gets the legend associated with a particular curve.
   * This legend is usually displayed next to the graph, which implies a
   * correspondence of color of the curve with the text.
   * @param curveIndex Index for which curve to get the legend for
   * @return Legend text for the curve
   */
  public String getCurveLegend(int curveIndex) {
    if (curveIndex == HIGH_CURVE) {
      return msgBundle.getString("UNDO_HIGH_CURVE_LEGEND");
    }
    else {
      return msgBundle.getString("UNDO_AVG_CURVE_LEGEND");
    }
  }

  /**
   * Gets the data for the graph. This method is not part of the LineGraphDataSource
   * interface, so it can be specific to our implementation.
   * This method queries the database and sets all the model parameters for the
   * graph. This includes the following:
   * 1) Axis range; xRangeLeft, xRangeRight
   * 2) yAxis format; yAxisFormat
   * 3) Points for the curves (caches values only).  Values for the curves can
   *    be determined on the fly using parameters collected here.
   *    maxUndoGenRate, avgUndoGenRate, fixedBytes
   * 4) the current Y space/required Y space for the tablespace
   *    currUndoTbsSize, requiredTbsSize
   * @param connection Reference to EMConnection
   * @param currentUndoTablespace name of undo Tablespace to retrieve data about
   * @param currentUndoRetentionSeconds current/target undo retention to set as hitpoint
   */
  public void setGraphData(EMConnection connection, String currentUndoTablespace, int currentUndoRetentionSeconds) {
    if (m_logger.isEnabledFor(Priority.DEBUG)) {
         m_logger.debug("UndoDataSource.setGraphData(): currentUndoTablespace: "+currentUndoTablespace);
         m_logger.debug("UndoDataSource.setGraphData(): currentUndoRetentionSeconds: "+currentUndoRetentionSeconds);
    }

    int dataFileCount = 0;
    int maxConcurrency = 0;
    int blockSize = 0;

    // number of data files of the undo tablespace
    String sql = "SELECT count(*) FROM sys.dba_data_files WHERE tablespace_name = ?";
    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
        stmt = connection.prepareStatement(sql);
        stmt.setString(1, currentUndoTablespace);
        result = stmt.executeQuery();

        while (result.next()) {
          dataFileCount = result.getInt(1);
        }
    }
    catch (SQLException se) {
      logStackTrace(se);
    }
    finally {
      try {
        JDBCUtil.close(stmt,result);
      } catch (Exception e) {}
    }

    // undo size of the current undo tablespace
    String undosizesql = "SELECT sum(bytes)/1024/1024 FROM sys.dba_data_files " +
                         "WHERE tablespace_name = ? group by tablespace_name";
    PreparedStatement undosizestmt = null;
    ResultSet sizeresult = null;

    try {
        undosizestmt = connection.prepareStatement(undosizesql);
        undosizestmt.setString(1, currentUndoTablespace);
        sizeresult = undosizestmt.executeQuery();
        while (sizeresult.next()) {
          currundotbssize = sizeresult.getInt(1);
        }
    }
    catch (SQLException se) {
      logStackTrace(se);
    }
    finally {
      JDBCUtil.close(undosizestmt,sizeresult);
    }
    setTbsProperties(connection, currentUndoTablespace);

    // block size of the current undo tablespace
    PreparedStatement blockstmt = null;
    ResultSet blockresult = null;
    try {
        String dbblocksql = "SELECT block_size FROM sys.dba_tablespaces " +
                         "WHERE tablespace_name = ?";
        blockstmt = connection.prepareStatement(dbblocksql);
        blockstmt.setString(1, currentUndoTablespace);
        blockresult = blockstmt.executeQuery();

        while (blockresult.next()) {
          blockSize = Integer.parseInt(blockresult.getString(1));
        }
    }
    catch (SQLException se) {
      logStackTrace(se);
    }
    finally {
      try {
        JDBCUtil.close(blockstmt,blockresult);
      } catch (Exception e) {}
    }

    // undo generation rates

    PreparedStatement ratestmt = null;
    ResultSet rateresult = null;
    int maxUndoBlocks;
    float avgUndoBlocks;

    try {
        String ratesql = "SELECT max(maxconcurrency), max(undoblks), avg(undoblks) FROM v$undostat";

        ratestmt = connection.prepareStatement(ratesql);
        rateresult = ratestmt.executeQuery();

        // Only one aggregate row comes back; if v$undostat holds no rows the aggregates are SQL
        // NULL, getInt and getFloat return 0 and both rates stay at zero.
        while (rateresult.next()) {
          maxConcurrency = rateresult.getInt(1);
          maxUndoBlocks = rateresult.getInt(2);
          avgUndoBlocks = rateresult.getFloat(3);

          final  float INTERVAL_MINUTES = 10.0f;  // v$undostat interval is 10 minutes

          // calculate maximum and average undo generation rates in KBytes/minute
          // convert to kbytes, then round off to 1 decimal
          maxUndoGenRate = (Math.round ( (float) maxUndoBlocks * blockSize / INTERVAL_MINUTES / 1024 * 10.0f) / 10.0f);
          avgUndoGenRate = (Math.round ( avgUndoBlocks * blockSize / INTERVAL_MINUTES / 1024 * 10.0f) / 10.0f);
        }
    }
    catch (SQLException sqle) {
      logStackTrace(sqle);
    }
    finally {
      try {
        JDBCUtil.close(ratestmt,rateresult);
      } catch (Exception e) {}
    }

    // calculate fixed size used by undo

    int spaceUsedByBitmaps    = 65536 * dataFileCount;  // used for undo segment header blocks
    // Transaction table space is estimated as 1.1 blocks per concurrent transaction: 20 concurrent
    // transactions on 8192-byte blocks give 180224 bytes.
    float spaceUsedByTransactionTables = ((float) maxConcurrency * 1.1f * blockSize);  // used by undo segment txn tables

    // fixedBytes is the retention-independent part of calcRequiredSpace, so every curve starts
    // above zero at x = 0.
    fixedBytes = (spaceUsedByBitmaps + spaceUsedByTransactionTables);

    // Calculate the range in seconds of the x-axis around the current undo
    // retention: from 1/4 of it up to 2.5 times it.
    xRangeLeft  = ((float) currentRetentionSeconds / 4);
    // The range runs from a quarter of the retention up to 2.5 times it: for 3600 seconds, left is
    // 900 and right is 3600 + (3600 - 900) * 2 = 9000.
    xRangeRight = ((float) currentRetentionSeconds + ((currentRetentionSeconds - xRangeLeft) * 2));

    // A floor of 540 seconds keeps five distinct points on the x-axis even when retention is zero,
    // where both ends would otherwise be 0.
    if (xRangeRight < 540) xRangeRight = 540;  // Provide space when current Undo Retension is very low

    // get scaleFactor for chart based on the current unit
    xScaleFactor = getScaleForAdvisorGraph(); 

    // set format of yAxis from hit point data
    float tempMB;
    // The y-axis format is picked from the space needed at the current retention on the high
    // curve, so small sizes get more decimals, for example 0.05 MB is shown with three.
    tempMB = calcRequiredSpace(currentRetentionSeconds, HIGH_CURVE);
    requiredTbsSize = tempMB;
    if (tempMB < (float)0.1)
        yAxisFormat = new DecimalFormat("#0.000"); 
    else if (tempMB < (float)1.0)
        yAxisFormat = new DecimalFormat("#0.00"); 
    else if (tempMB < (float)10.0)
        yAxisFormat = new DecimalFormat("#0.0"); 
    else
        yAxisFormat = new DecimalFormat("#0"); 

  }

  /**
   * Gets the legend associated with highlight point.
   * This legend is usually displayed next to the graph, which implies a
   * correspondence of highlight point with the text.
   * @return Legend text for the highlight point
   */
  public String getHighlightPointLegend() {
    return msgBundle.getString("UNDO_HIGHLTPT_LEGEND");
  }

  /**
   * Gets the tooltip containing information about a point. Typically the tooltip
   * should describe the point, and any other extra information which can be used
   * to make informed decisions. The tooltip being requested might not be for a
   * point which exists on the graph. The tooltip is most likely also used to
   * decide whether to show the tooltip (in which case the return value ends up
   * being ignored).
   * @param curveIndex Index of the curve which the requested point is supposed
   *                   to be on. Remember that the point might not exist.
   * @param x Value along the X-axis of the requested point, not scaled
   * @param y Value along the Y-axis of the requested point, not scaled
   * @return Tooltip or null if no tooltip is to be shown for the point
   */
  public String  getToolTip(int curveIndex, float x, float y) {
    StringBuffer strx = new StringBuffer();
    Format formatX = getXAxisFormat();
    // x arrives already in the display unit and is only formatted; y is shown without sign.
    formatX.format(new Double(x), strx, new FieldPosition(0));
    strx.append(" ").append(getUnitsName());

    StringBuffer stry = new StringBuffer();
    Format formatY = getYAxisFormat();
    formatY.format(new Double(Math.abs(y)), stry, new FieldPosition(0));
 
    String tooltipFmt;
    if (curveIndex == HIGH_CURVE)
      tooltipFmt = msgBundle.getString("UNDO_TOOLTIP_FMT_MAX");
    else
      tooltipFmt = msgBundle.getString("UNDO_TOOLTIP_FMT_AVG");
    // The format strings take the formatted x with its unit name as {0} and the space as {1}.
    return MessageFormat.format(tooltipFmt, new String[] { strx.toString(), stry.toString() });
  }

  /**
   * returns the unitsName corresponding to xScaleFactor
   */
  public String getUnitsName() {
    
      switch (xScaleFactor) {  // make sure this relates to values in def of xScaleFactor
          case 1:
              return msgBundle.getString("UNDO_SECONDS");
              
          case 60:
              return msgBundle.getString("UNDO_MINUTES");
              
          case 3600:
              return msgBundle.getString("UNDO_HOURS");
              
          case 86400:
              return msgBundle.getString("UNDO_DAYS");
              
          default:
              m_logger.error("UndoGraph.getUnitsName() : invalid xScaleFactor: "+xScaleFactor);
              return "";
      }
  }
  
  /**
   * gets the required tablespace required for chosen point
   * on the curve.
   */
  public float getRequiredTbsSize(){
    if (m_logger.isEnabledFor(Priority.DEBUG)) {
         m_logger.debug("UndoDataSource.getRequiredTbsSize(): requiredTbsSize: "+requiredTbsSize);
    }
    return requiredTbsSize;
  }

  /**
   * sets the required undo size
   */
  public void setRequiredUndoSize(float size){
    requiredTbsSize = size;
  }

  // START Logging Code

  private static Category m_logger = Category.getInstance("em.db.inst.undo");

  /**
   * logs the Stack Trace for a specified throwable
   * @param t a throwable object, e.g. SQLException, Exception 
   */
  private void logStackTrace(Throwable t) {
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      m_logger.error(stack.toString());
        
      // Only the most recent error is kept; each call overwrites both keys.
      m_errors.put ("titleText", msgBundle.getString("UNDO_ERROR"));
      m_errors.put ("mainText", stack.toString());
  }

  // END Logging Code

  public Hashtable getErrorHash() {
     // A copy is returned so callers cannot change the stored errors.
     return new Hashtable(m_errors);
  }

  public void resetErrorHash() {
     m_errors.clear();
  }

  /**
   * Sets TbsProperties(autoextensible and maximum size) for currentTbs.
   */
  private void setTbsProperties(EMConnection connection, String currentUndoTablespace){
    String autoextsql = "SELECT autoextensible,maxbytes/1024/1024 FROM sys.dba_data_files " +
                         "WHERE tablespace_name = ?";
    PreparedStatement autostmt = null;
    ResultSet autoresult = null;
    // the maximum size is summed up again on every call
    currundotbsmaxsize = 0;
    try {
        autostmt = connection.prepareStatement(autoextsql);
        autostmt.setString(1, currentUndoTablespace);
        autoresult = autostmt.executeQuery();

        while (autoresult.next()) {
          // autoextensible is only ever set to true here and is never cleared, and only
          // autoextensible files add to the maximum size.
          if (autoresult.getString(1).equalsIgnoreCase("YES")){
            autoextensible = true;
            currundotbsmaxsize = currundotbsmaxsize + autoresult.getInt(2);
          }
        }
    }
    catch (SQLException se) {
      logStackTrace(se);
    }
    finally {
      JDBCUtil.close(autostmt,autoresult);
    }

  }

  /**
     * set current undo retention string for UI
  **/
  public void setCurrentUndoRetentionString (String retentionString, Hashtable error, Hashtable retError) {
     try {
         // An empty input is kept as the display string so the form shows it again, and the stored
         // retention is left as it was.
         if ((retentionString == null) || (retentionString.equals(""))) {
            m_currentUndoRetentionString = "";
            error.put ("titleText", msgBundle.getString("UNDO_ERROR"));
            error.put ("mainText", msgBundle.getString("RETENTION_EMPTY"));
            retError.put ("retMsgType", "error");
            retError.put ("retMsg", msgBundle.getString("RETENTION_EMPTY"));
            return;
         } else {
            m_currentUndoRetentionString = retentionString;
         }

         // Non-numeric input goes to the NumberFormatException branch; the display string keeps
         // the bad text so getCurrentUndoRetentionString echoes it back.
         long retention = Long.parseLong(retentionString);

         // The value is in the current unit; the upper bound is checked after converting to
         // seconds so the int cast below cannot overflow.
         if ( retention < 0
             || isRetentionTooLarge(retention)) {
             error.put ("titleText", msgBundle.getString("UNDO_ERROR"));
             retError.put ("retMsgType", "error");

             if (retention < 0) {
               error.put ("mainText", msgBundle.getString("RETENTION_NEGATIVE"));

               retError.put ("retMsg", msgBundle.getString("RETENTION_NEGATIVE"));
             } else {
               error.put ("mainText", msgBundle.getString("RETENTION_INPUT_TOO_LARGE"));

               retError.put ("retMsg", msgBundle.getString("RETENTION_INPUT_TOO_LARGE"));
             }

            return;
         }

         setCurrentUndoRetention ((int)retention);

     } catch (NumberFormatException nfe) {
        error.put ("titleText", msgBundle.getString("UNDO_ERROR"));
        error.put ("mainText", msgBundle.getString("RETENTION_FORMAT_ERROR"));

        retError.put ("retMsgType", "error");
        retError.put ("retMsg", msgBundle.getString("RETENTION_FORMAT_ERROR"));
     }
  }

  /**
     * get current real undo retention string, if current retention string has error
  **/
  public String getCurrentUndoRetentionString () {
     if (m_currentUndoRetentionString == null) {
         return String.valueOf(getCurrentUndoRetention());
     } else {
         return m_currentUndoRetentionString;
     }
  }

  /**
     * check retention is beyond max or not
     * @param retention a long retention value in user's unit
     * @return true if out of range otherwise false
  **/
  public boolean isRetentionTooLarge(long retention) {
     int scale = getScaleForAdvisorGraph();

     // Done in long so that, for example, 30000 days, or 2592000000 seconds, is found to exceed
     // Integer.MAX_VALUE rather than wrapping.
     if (retention > Integer.MAX_VALUE / scale) {
         return true;
     }
     retention = retention * scale;

     if (retention > Integer.MAX_VALUE) {
         return true;
     } else {
         return false;
     }
  }

  /**
   * An unrecognized unit falls back to seconds, matching the other unit switches.
   */
  private int getScaleForAdvisorGraph() {
     int scale = 1;     // default seconds

     if (getCurrentUnit().equals(msgBundle.getString("UNDO_DAYS"))) {
       scale = 60*60*24;
     }
     else if (getCurrentUnit().equals(msgBundle.getString("UNDO_HOURS"))) {
       scale = 60*60;
     }
     else if (getCurrentUnit().equals(msgBundle.getString("UNDO_MINUTES"))) {
       scale = 60;
     }

     return scale;
  }

  /**
     * unit is changed or not
     * @param flag unit changed or not
  **/
  public void setUnitChanged(boolean flag) {
     m_unitChanged = flag;
  }

  /**
     * get IsUnitChanged value
     * @return unitChanged or not
  **/
  public boolean getUnitChanged() {
     return m_unitChanged;
  }

  /**
     * set label value to the real current undo retention for UI use
  **/
  public String getLabelCurrentUndoRetention() {
    String format = msgBundle.getString("UNDO_XAXIS_TITLE"); 
    return MessageFormat.format(format, new String[] {getCurrentUnit()});
  }

  /**
     * get real currentUndoRetention to express to UI
  **/
  public String getRealCurrentUndoRetention() {
    int scale = getScaleForAdvisorGraph();
    // The division is done in int before Math.round, so any remainder is dropped: 5400 seconds in
    // hours shows as 1.
    return String.valueOf(Math.round(origRetentionSeconds/scale));
  }

  /**
     * get current required tbs size for Current Undo Retention
  **/
  public String getRequiredTbsSizeForCurrentUndoRetention() {
    float size = calcRequiredSpace(origRetentionSeconds, HIGH_CURVE);

    // Rounds the space at the original retention to one decimal, 5.687 MB becoming 5.7.
    return String.valueOf(Math.round(size*10.0f)/10.0f);
  }

  /**
     * @return true if it is a RAC environment
  **/
  public boolean isRAC() {
    return m_isRac;
  }

  /**
     * @return target instance name
  **/
  public String getInstanceName() {
    return m_instanceName;
  }

  public String getUndoGraphURL() {
    return m_graphURL;
  }

  public void setUndoGraphURL(String url) {
    m_graphURL = url;
  }
}

package oracle.sysman.emo.smap;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * This class is used to derive the data for the alertHistory table
 */
public class ServerGeneratedAlerts extends UIXDataSource
{
  public static final int S_NUM_COLS = 7;
  // Column indexes
  public static final int S_ALERT_TYPE_COLUMN_IDX = 0; // Alerts column in view; alert type
  public static final int S_OBJECT_NAME_COLUMN_IDX = 1; // Object column in view; object name
  public static final int S_OBJECT_TYPE_COLUMN_IDX = 2; // Type column in view; object type
  public static final int S_REASON_COLUMN_IDX = 3; // Cause column in view; reason
  public static final int S_GENERATED_TIME_COLUMN_IDX = 4; // Date Time column in view; generated time
  public static final int S_SUGGESTED_ACTION_COLUMN_IDX = 5; // Action column in view; suggested action
  public static final int S_RESOLUTION_COLUMN_IDX = 6; // resolution
  
 /**
   * Constant corresponding to name of alert type column.
   */
  public static final String S_ALERT_TYPE_COLUMN = "alertType";

  /**
   * Constant corresponding to name of object name column.
   */
  public static final String S_OBJECT_NAME_COLUMN = "objectName";

  /**
   * Constant corresponding to name of object type column.
   */
  public static final String S_OBJECT_TYPE_COLUMN = "objectType";

  /**
   * Constant corresponding to name of reason column.
   */
  public static final String S_REASON_COLUMN = "reason";

  /**
   * Constant corresponding to name of generated time column.
   */
  public static final String S_GENERATED_TIME_COLUMN = "generatedTime";

  /**
   * Constant corresponding to suggested action column.
   */
  public static final String S_SUGGESTED_ACTION_COLUMN = "suggestedAction";

  /**
   * Constant corresponding to resolution action column.
   */
  public static final String S_RESOLUTION_COLUMN = "resolution";
  
  /**
   * Type codes per column, in the same order as the index constants; only generated time differs
   * from the rest, and the array length must equal S_NUM_COLS.
   */
  private static final int [] m_columnTypes = new int[] {
      0, // Alert type
      0, // Object name
      0, // Object type
      0, // Reason
      2, // Generated time
      0, // Suggested action
      0 // Resolution
  };

  private static final Log4jLogger s_log = Log4jLogger.getInstance(ServerGeneratedAlerts.class);
  /**
   * Query to generate data for the view.
   */
public static final String SQL_OUTSTANDING_ALERTS = 
  "SELECT message_type, object_name, object_type, reason," +
  "        to_char(creation_time, 'MM-DD-YYYY HH24:MI:SS TZR')," +
  "        suggested_action FROM dba_outstanding_alerts";
public static final String SQL_ALERTS_HISTORY = 
  "SELECT message_type, object_name, object_type, reason," +
  "        to_char(creation_time, 'MM-DD-YYYY HH24:MI:SS TZR')," +
  "        suggested_action, resolution FROM dba_alert_history ";

  public static final String ALERT_TYPE_OPEN = "Open";
  public static final String ALERT_TYPE_HISTORY = "History";
  private String alertID = ALERT_TYPE_OPEN;
  private EMConnection m_connection = null;
  // constructor
  /**
   * Creates the alerts table using the given data connection, in the given
   * locale.
   * 
   * @param con The database connection
   * @param locale The locale
   */
  public ServerGeneratedAlerts(EMConnection con, Locale locale)
  {		
        // Hands the column types to the base class before any rows or sorting status are set up.
        super(m_columnTypes);
			
        m_connection = con;
        setLocale(locale);
        setBlockSize(10);
        
        // Status 1 marks every column as sortable; sortColumn reads 2 as already sorted on that
        // column.
        for (int i = 0; i < S_NUM_COLS; i++) //all columns sortable
          setColumnSortingStatus(i, 1);
        
        // Runs with the default Open alert ID; after setAlertID, call populateTable again to load
        // the other view.
        populateTable();	
  }
  /**
   * Gets the data and reinitializes the table. To be called after the data
   * source is created and whenever a new connection is obtained for refresh.
   */
  public void populateTable()
  {
    // With no connection the earlier table contents are kept, because reset() is never reached.
    if (m_connection == null)
      return;

    // clear the table
    reset();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean isAlertsHistory = false;
    String query = null;
    ArrayList alertList = new ArrayList();
    int rowIdx = 0;

    try
    {
      // An alert ID that is neither Open nor History leaves query null, so prepareStatement fails
      // and the exception is logged, leaving the table empty.
      if (alertID.equals(ALERT_TYPE_OPEN))
      {
        setColumnRendered(S_RESOLUTION_COLUMN_IDX, false);
        query = SQL_OUTSTANDING_ALERTS;
      }
      else if (alertID.equals(ALERT_TYPE_HISTORY))
      {
        setColumnRendered(S_RESOLUTION_COLUMN_IDX, true);
        query = SQL_ALERTS_HISTORY;
        isAlertsHistory = true;
      }

      // Both queries return columns in the order of the index constants, so JDBC column n goes to
      // row index n - 1.
      stmt = m_connection.prepareStatement(query);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        // Open alerts get a six-slot row because the outstanding-alerts query has no resolution
        // column, so only the history view fills index 6.
        Object [] row = null;
        if (isAlertsHistory)
          row = new Object[S_NUM_COLS];
        else
          row = new Object[S_NUM_COLS - 1];

        // set the data
        row[S_ALERT_TYPE_COLUMN_IDX] = rs.getString(1);
      row[S_OBJECT_NAME_COLUMN_IDX] = rs.getString(2);
      row[S_OBJECT_TYPE_COLUMN_IDX] = rs.getString(3);
      row[S_REASON_COLUMN_IDX] = rs.getString(4);
      row[S_GENERATED_TIME_COLUMN_IDX] = rs.getString(5);
      row[S_SUGGESTED_ACTION_COLUMN_IDX] = rs.getString(6);

        if (isAlertsHistory)
      row[S_RESOLUTION_COLUMN_IDX] = rs.getString(7);

        alertList.add(row);
      }

      // add the rows to the table model
      int size = alertList.size();
      // Rows are buffered first so the table model can be sized once with the exact count before
      // any cell is set.
      addRows(size);
      for (int i = 0; i < size; i++)
      {
        Object [] row = (Object[]) alertList.get(i);
        // Loops over row.length, not S_NUM_COLS, so the resolution cell stays unset for open
        // alerts.
        for (int j = 0; j < row.length; j++)
          setDataAt(i, j, row[j]);
      }

    }
    catch (Exception ex)
    {
      s_log.error("Exception in initializeAlertHistory", ex);
    }
    finally
    {
      // Runs on success or failure, so the statement and result set are always closed.
      JDBCUtil.close(stmt, rs);
    }

    // sort the first column
    sort(0, true);

  }

  public String getAlertID()
  {
    return alertID;
  }

  /**
   * Takes effect only on the next populateTable call; the data already loaded stays as it was.
   */
  public void setAlertID(String alertID)
  {
    this.alertID = alertID;
  }
  
  public Object selectValue(RenderingContext ctx, Object select)
  {
    Object retVal = null;
    
    try
    {
      // Each data column has a companion "...Sortable" key for its sorting status, and unknown
      // keys go to the base class; any exception is logged and null is returned.
      if (select.equals(S_ALERT_TYPE_COLUMN))
        retVal = getDataAt(m_rowIndex, S_ALERT_TYPE_COLUMN_IDX);
      else if (select.equals("alertTypeSortable"))
        retVal = getColumnSortingStatusString(S_ALERT_TYPE_COLUMN_IDX);
      else if (select.equals(S_OBJECT_NAME_COLUMN))
        retVal = getDataAt(m_rowIndex, S_OBJECT_NAME_COLUMN_IDX);
      else if (select.equals("objectNameSortable"))
        retVal = getColumnSortingStatusString(S_OBJECT_NAME_COLUMN_IDX);
      else if (select.equals(S_OBJECT_TYPE_COLUMN))
        retVal = getDataAt(m_rowIndex, S_OBJECT_TYPE_COLUMN_IDX);
      else if (select.equals("objectTypeSortable"))
        retVal = getColumnSortingStatusString(S_OBJECT_TYPE_COLUMN_IDX);
      else if (select.equals(S_REASON_COLUMN))
        retVal = getDataAt(m_rowIndex, S_REASON_COLUMN_IDX);
      else if (select.equals("reasonSortable"))
        retVal = getColumnSortingStatusString(S_REASON_COLUMN_IDX);
      else if (select.equals(S_GENERATED_TIME_COLUMN))
        retVal = getDataAt(m_rowIndex, S_GENERATED_TIME_COLUMN_IDX);
      else if (select.equals("generatedTimeSortable"))
        retVal = getColumnSortingStatusString(S_GENERATED_TIME_COLUMN_IDX);      
      else if (select.equals(S_SUGGESTED_ACTION_COLUMN))
        retVal = getDataAt(m_rowIndex, S_SUGGESTED_ACTION_COLUMN_IDX);
      else if (select.equals("suggestedActionSortable"))
        retVal = getColumnSortingStatusString(S_SUGGESTED_ACTION_COLUMN_IDX);      
      else if (select.equals(S_RESOLUTION_COLUMN))
        retVal = getDataAt(m_rowIndex, S_RESOLUTION_COLUMN_IDX);
      else if (select.equals("resolutionSortable"))
        retVal = getColumnSortingStatusString(S_RESOLUTION_COLUMN_IDX);      
      else if (select.equals("isAlertsHistory"))
      {
        if (alertID.equals(ALERT_TYPE_HISTORY))
          retVal = Boolean.TRUE;
        else
          retVal = Boolean.FALSE;
      }
      else 
        retVal = super.selectValue(ctx, select);
    }
    catch (Exception ex)
    {
      s_log.error("Error in selectValue", ex);
    }

    return retVal;
  }
  
  // sorting
  /**
   * Sorts this data source on the specified column. The column is specified as
   * an integer corresponding to the column index constants in this class.
   * 
   * @param colIdx The integer corresponding to the column to sort on.
   */
  public void sortColumn(int colIdx)
  {
    // Indexes outside 0 to getNumCols() - 1 are ignored with no sort.
    int numCols = getNumCols();

    // error check
    if (colIdx < 0 || colIdx >= numCols)
      return;

    boolean ascending = true;

    // flip direction if we are already sorted on this column
    int sortStatus = getColumnSortingStatus(colIdx);
    // A second request on the same column sorts it descending; any other status sorts ascending.
    if (sortStatus == 2)
      ascending = false;

    // do the sort
    sort(colIdx, ascending);
  }

}

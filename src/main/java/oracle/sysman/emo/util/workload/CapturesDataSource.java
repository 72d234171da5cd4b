package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Concrete implementation of AbstractTwoDDataSource for the list of workload captures within the database.
 * 
 * Column index constants are provided. See {@link #getColumnNames()}.
 *
 */
public class CapturesDataSource extends AbstractTwoDDataSource
{
  // column indexes
  public final static int COLUMN_SIZE = 12;
  /**
   * These indexes must match the positions filled in getRow and the order of s_columnNames,
   * s_columnTypes and m_sortingStatus; all four arrays hold COLUMN_SIZE entries.
   */
  public final static int COLUMN_INDEX_CAPTURE_ID = 0;
  public final static int COLUMN_INDEX_CAPTURE_NAME = 1;
  public final static int COLUMN_INDEX_STATUS = 2;
  public final static int COLUMN_INDEX_DIRECTORY = 3;
  public final static int COLUMN_INDEX_START_SCN = 4;
  public final static int COLUMN_INDEX_DURATION = 5;
  public final static int COLUMN_INDEX_START_TIME = 6;
  public final static int COLUMN_INDEX_AWR_EXPORTED = 7;
  public final static int COLUMN_INDEX_AWR_DBID = 8;
  public final static int COLUMN_INDEX_AWR_BEGIN_SNAP = 9;
  public final static int COLUMN_INDEX_AWR_END_SNAP = 10;
  public final static int COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE = 11;

  /**
   * The names of the columns - each named column has a resource key and the bundle holding the string
   * for that column. Columns without a name are null.
   */
  private final static String[][] s_columnNames =
    { null, { "CAPTURE_NAME", WorkloadMsg.class.getName() }, { "STATUS", WorkloadMsg.class.getName() },
      { "DIRECTORY_OBJECT", WorkloadMsg.class.getName() }, { "START_SCN", WorkloadMsg.class.getName() },
      { "DURATION", WorkloadMsg.class.getName() }, { "START_TIME", WorkloadMsg.class.getName() },
      { "AWR_DATA_EXPORTED", WorkloadMsg.class.getName() }, null, null, null, null };

  /**
   * The column types. 
   */
  private final static int[] s_columnTypes =
    { 1, 108, 0, 0, 1, 1, 2, 0, 1, 1, 1, 105 };

  /**
   * The sort status of each column (0 = not sortable, 1 = not sorted, 2 = ascending, 3 = descending).
   */
  private int[] m_sortingStatus = { 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0 };

  /** The target database time zone. */
  private String m_targetTimeZone;

  /**
   * Each element is an Object[] of COLUMN_SIZE cells built by getRow.
   */
  private List m_dataSource = new ArrayList();

  /** 
   * {@inheritDoc}
   */
  public int getColumnCount()
  {
    return COLUMN_SIZE;
  }

  /**
   * {@inheritDoc}
   */
  public int getColumnType(int columnIndex)
  {
    // Out-of-range indexes defer to the parent instead of throwing, so callers may probe beyond
    // the twelve columns.
    if ((columnIndex < 0) || (columnIndex >= s_columnTypes.length))
    {
      return super.getColumnType(columnIndex);
    }
    return s_columnTypes[columnIndex];
  }

  /**
   * {@inheritDoc}
   */
  public String[] getColumnNames()
  {
    String[] columnNames = new String[s_columnNames.length];
    for (int i = 0; i < columnNames.length; i++)
    {
      // Unnamed columns, such as the id and the hidden AWR fields, get an empty header rather than
      // a bundle lookup.
      if (s_columnNames[i] == null)
      {
        columnNames[i] = "";
      }
      else
      {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(s_columnNames[i][1], getLocale());
        columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
      }
    }
    return columnNames;
  }

  /**
   * {@inheritDoc}
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    if ((columnIndex < 0) || (columnIndex >= m_sortingStatus.length))
    {
      return super.getColumnSortingStatus(columnIndex);
    }
    return m_sortingStatus[columnIndex];
  }

  /**
   * {@inheritDoc}
   */
  public int getRowCount()
  {
    return m_dataSource.size();
  }

  /**
   * {@inheritDoc}
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Out-of-range rows or columns yield null rather than an exception.
    if ((rowIndex < 0) || (rowIndex >= m_dataSource.size()))
    {
      return null;
    }

    Object[] row = (Object[]) m_dataSource.get(rowIndex);
    if ((columnIndex < 0) || (columnIndex >= row.length))
    {
      return null;
    }

    return row[columnIndex];
  }

  /**
   * {@inheritDoc}
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // Columns marked 0 are never sortable, so a sort request on them leaves both the data and the
    // status untouched.
    if ((columnIndex < 0) || (columnIndex >= m_sortingStatus.length) || (m_sortingStatus[columnIndex] == 0))
      return;
    Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));

    // Only one column is ever marked as sorted: the others are reset first, then this column gets
    // 2 for ascending or 3 for descending.
    resetSortingStatus();
    m_sortingStatus[columnIndex] = ascending ? 2 : 3;
  }

  /**
   * Determine whether the table is sorted.
   * 
   * @return TRUE is the table is sorted, FALSE otherwise.
   */
  public boolean isSorted()
  {
    for (int colI = 0; colI < m_sortingStatus.length; colI++)
    {
      int sortingStatus = m_sortingStatus[colI];
      if ((sortingStatus == 2) || (sortingStatus == 3))
        return true;
    }
    return false;
  }

  /**
   * Resort the data, using the current sort order.
   *
   */
  public void resort()
  {
    // Finds the single column marked 2 or 3; if none is marked, nothing is resorted.
    int sortColumn = -1;
    boolean ascending = false;
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] == 2)
      {
        ascending = true;
        sortColumn = i;
        break;
      }
      else if (m_sortingStatus[i] == 3)
      {
        sortColumn = i;
        break;
      }
    }

    if (sortColumn != -1)
      sort(sortColumn, ascending);
  }

  /**
   * Mark every sortable column as not sorted.
   */
  public void resetSortingStatus()
  {
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 0)
      {
        m_sortingStatus[i] = 1;
      }
    }
  }

  /**
   * Allow the content to be set.
   * @param rowIndex the row index.
   * @param columnIndex the column index.
   * @param obj the object to be set.
   *
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if ((rowIndex < 0) || (rowIndex >= m_dataSource.size()))
      return;
    Object[] row = (Object[]) m_dataSource.get(rowIndex);
    if (row == null)
      return;
    if ((columnIndex < 0) || (columnIndex >= row.length))
      return;
    row[columnIndex] = obj;
  }

  /** 
   * Remove a row from the data source.
   * @param index the row to remove.
   */
  public void removeRowAt(int index)
  {
    // Only removes the cached row; the database is untouched, and an invalid index throws from the
    // list.
    m_dataSource.remove(index);
  }

  /** 
   * Remove a row from the data source and delete the specified capture history from the database,
   * using the connection found through the PageInfo instance.
   * @param row the row to remove.
   * @param pageInfo the page message information.
   */
  public void removeRowAt(int row, PageInfo pageInfo) throws SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = LoginController.getEMConnection(request);

    // The id is read before the row is removed, because removal shifts the later rows down by one.
    Integer captureId = (Integer) getDataAt(row, COLUMN_INDEX_CAPTURE_ID);
    if (captureId != null)
      CaptureBean.deleteCaptureInfo(conn, captureId);

    removeRowAt(row);
  }

  /**
   * Populate the data source with capture history information retrieved from the database, using the connection
   * found through the PageInfo instance.
   * 
   * @param pageInfo the page message information.
   * @throws SQLException thrown when an DB SQL exception occurs.
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = LoginController.getEMConnection(request);
    // Without a connection the previous rows stay in place, since the clear below is never
    // reached.
    if (conn == null)
      return;

    setLocale(request.getLocale());

    // Falls back to the server JVM's zone when the database reports none.
    String timeZone = conn.getDBTimeZone();
    if (timeZone == null)
      timeZone = TimeZone.getDefault().getID();
    setTargetTimeZone(timeZone);

    // Rows are rebuilt from scratch on each populate; only the sort status survives between calls.
    m_dataSource.clear();

    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // NVL maps missing numeric values to -1 so that the getLong and getInt calls can tell them
      // apart; the UI treats any negative value as absent. Captures still in progress are
      // excluded.
      stmt =
        conn
          .prepareStatement("SELECT c.id, c.name, c.status, c.directory, NVL(c.start_scn, -1), NVL(c.duration_secs, -1),"
            + " FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, c.awr_exported, NVL(c.awr_dbid, -1), NVL(c.awr_begin_snap, -1), NVL(c.awr_end_snap, -1)"
            + " FROM dba_workload_captures c, v$database vd"
            + " WHERE c.dbid = vd.dbid AND (c.awr_dbid IS NULL OR c.dbid = c.awr_dbid)"
            + " AND NOT c.status = 'IN PROGRESS'");
      if (stmt != null)
      {
        result = stmt.executeQuery();
        if (result != null)
        {
          Calendar cal = Calendar.getInstance(Locale.getDefault());
          while (result.next())
          {
            // Column positions in this call follow the SELECT list, starting at 1.
            addCapture(new Capture(result.getInt(1), result.getString(2), result.getString(3), result.getString(4), result.getLong(5), result
              .getLong(6), result.getTimestamp(7, cal), result.getString(8), result.getLong(9), result.getInt(10), result.getInt(11)));
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // A user-chosen sort is kept across refreshes; otherwise the newest captures come first, by
    // start time descending.
    if (m_dataSource.size() > 0)
    {
      if (isSorted())
        resort();
      else
        sort(COLUMN_INDEX_START_TIME, false);
    }
  }

  /**
   * Set the target database time zone.
   * @param targetTimeZone
   */
  public void setTargetTimeZone(String targetTimeZone)
  {
    m_targetTimeZone = targetTimeZone;
  }

  /**
   * Get the target database time zone.
   * @return the time zone.
   */
  public String getTargetTimeZone()
  {
    return m_targetTimeZone;
  }

  /**
   * Return the status translated for the current locale.
   *
   * @param status the status to translate.
   * @return the formatted status.
   */
  public String getStatusFormatted(String status)
  {
    return CaptureReplayBaseBean.getStatusFormatted(status, getLocale());
  }

  /**
   * Return the specified time formatted for the current locale.
   * @param timestamp the time to format.
   * @return the time as a string formatted appropriately for the current locale.
   */
  public String getTimeFormatted(Timestamp timestamp)
  {
    return CaptureReplayBaseBean.formatDate(timestamp, getLocale());
  }

  /**
   * Return Resourcebundle for the specified name and the current locale.
   *  
   * @param bundleName the resource bundle name.
   * @return the resource bundle.
   */
  public ResourceBundle getResourceBundle(String bundleName)
  {
    return ResourceBundle.getBundle(bundleName, getLocale());
  }

  private void addCapture(Capture capture)
  {
    m_dataSource.add(getRow(capture));
  }

  private Object[] getRow(Capture capture)
  {
    Object[] row = new Object[COLUMN_SIZE];
    // Numeric values are boxed so that RowComparator and the UI casts to Integer or Long succeed.
    row[COLUMN_INDEX_CAPTURE_ID] = new java.lang.Integer(capture.m_captureId);
    row[COLUMN_INDEX_CAPTURE_NAME] = capture.m_captureName;
    row[COLUMN_INDEX_STATUS] = capture.m_status;
    row[COLUMN_INDEX_DIRECTORY] = capture.m_directory;
    row[COLUMN_INDEX_START_SCN] = new java.lang.Long(capture.m_startSCN);
    row[COLUMN_INDEX_DURATION] = new java.lang.Long(capture.m_duration);
    row[COLUMN_INDEX_START_TIME] = capture.m_startTime;
    row[COLUMN_INDEX_AWR_EXPORTED] = capture.m_awrExported;
    row[COLUMN_INDEX_AWR_DBID] = new java.lang.Long(capture.m_awrDbId);
    row[COLUMN_INDEX_AWR_BEGIN_SNAP] = new java.lang.Integer(capture.m_awrBeginSnap);
    row[COLUMN_INDEX_AWR_END_SNAP] = new java.lang.Integer(capture.m_awrEndSnap);
    // The same exported flag is stored twice: once for display and once as the hidden form value.
    row[COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE] = capture.m_awrExported;
    return row;
  }

  /**
   * One workload capture as read from the database. 
   */
  private static class Capture
  {
    int m_captureId;
    String m_captureName;
    String m_status;
    String m_directory;
    long m_startSCN;
    long m_duration;
    java.sql.Timestamp m_startTime;
    String m_awrExported;
    long m_awrDbId;
    int m_awrBeginSnap;
    int m_awrEndSnap;

    Capture(int captureId, String captureName, String status, String directory, long startSCN, long duration, java.sql.Timestamp startTime,
      String awrExported, long awrDbId, int awrBeginSnap, int awrEndSnap)
    {
      m_captureId = captureId;
      m_captureName = captureName;
      m_status = status;
      m_directory = directory;
      m_startSCN = startSCN;
      m_duration = duration;
      m_startTime = startTime;
      m_awrExported = awrExported;
      m_awrDbId = awrDbId;
      m_awrBeginSnap = awrBeginSnap;
      m_awrEndSnap = awrEndSnap;
    }
  }
}

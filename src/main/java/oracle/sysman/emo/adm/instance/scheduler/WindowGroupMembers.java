/*
 * Holds the member windows of one scheduler window group as a table of seven-column String rows
 * for display and editing. init sets localized headers, the member query and its group-name
 * binding. populate loads the rows through the base data source and snapshots them so they can be
 * restored later. Edits then act on the live row list: addMember reads one window's details
 * straight from all_scheduler_windows, and deleteMember removes the row at the selected index.
 * getDataAt reformats the two date columns for the locale, and contains lets callers test whether
 * a window name is already listed.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.WindowMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DatabaseObjectsDataSource;

/**
 * Table model for members attribute of window group.
 */
public class WindowGroupMembers extends DatabaseObjectsDataSource
{
  private static String sql;
  private static String[] columnNames;

  // column mapping [ ALWAYS MODIFY THIS IF THE SQL IS CHANGED ]
  private int[] columnTypes = {100, 100, 0, 0, 0, 1, 0};

  private SchedulerObjectsTwoDUIDataSource m_twoDUIDataSource = null;
  private int m_selectedIndex = 0;
  private Vector m_origRows;
  private boolean m_initialized = false;
  private String  m_cancelURL;

  /**
   * Constructor.
   */
  public WindowGroupMembers()
  {
  }

  public void init(
    EMConnection emConnection,
    String windowGroupName)
  {
    ResourceBundle rb   = ResourceBundle.getBundle(DBObjectMsg.class.getName(),  getLocale());
    ResourceBundle rb2  = ResourceBundle.getBundle(WindowMsg.class.getName(),  getLocale());
    // Each instance builds its own headers, so they follow its own locale.
    String[] columnNames = new String[7];
    columnNames[0] = rb.getString("NAME");
    columnNames[1] = rb.getString("RESOURCE_PLAN");
    columnNames[2] = rb.getString("ENABLED");
    columnNames[3] = rb2.getString("NEXT_START_DATE");
    columnNames[4] = rb2.getString("END_DATE");
    columnNames[5] = rb2.getString("DURATION");
    columnNames[6] = rb.getString("DESCRIPTION");
    setColumnNames(columnNames);

    // The dates are rendered as text in the yyyy-mm-dd hh:mm:ss.f form that getDataAt later parses
    // with Timestamp.valueOf. Duration becomes whole minutes with seconds dropped; for example, 1
    // day 2 hours 30 minutes gives 1440 + 120 + 30 = 1590.
    setSql("SELECT w.window_name, resource_plan, enabled, " +
               "TO_CHAR(CAST(next_start_date AS TIMESTAMP),'YYYY-MM-DD HH24:MI:SS.FF')," +
               "TO_CHAR(CAST(end_date AS TIMESTAMP),'YYYY-MM-DD HH24:MI:SS.FF'), " +
               "EXTRACT(DAY FROM duration)*24*60+" +
               "EXTRACT(HOUR FROM duration)*60+" +
               "EXTRACT(MINUTE FROM duration), " +
               "comments " +
               "FROM all_scheduler_windows w, all_scheduler_wingroup_members m " +
               "WHERE window_group_name = ? " +
               "AND w.window_name = m.window_name ORDER BY next_start_date");
    String[] bindings = { windowGroupName };
    setBindings(bindings);
    setEMConnection(emConnection);
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public SchedulerObjectsTwoDUIDataSource getTwoDUIDataSource()
  {
    if (m_twoDUIDataSource == null)
    {
      m_twoDUIDataSource = new SchedulerObjectsTwoDUIDataSource(this, "window");
    }

    return m_twoDUIDataSource;
  }

  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // columns 3 and 4 hold the next start date and end date
    if( columnIndex == 3 || columnIndex == 4 )
    {
      // A null date stays null; any other value must parse with Timestamp.valueOf, otherwise the
      // IllegalArgumentException propagates to the caller.
      String date = (String)super.getDataAt(rowIndex, columnIndex);
      if(date == null)
      {
        return date;
      }
      String formattedDate = NLSUtil.getFormattedDate(getLocale(), Timestamp.valueOf(date));
      return formattedDate;
    }
    else

      return super.getDataAt(rowIndex, columnIndex);
  }

  public void deleteMember()
  {
    // Removes the row at m_selectedIndex, which the caller must have set within range; List.remove
    // shifts the later rows up by one.
    getRows().remove(m_selectedIndex);
  }

  public void addMember(String windowName)
    throws AdminObjectException
  {
    // Nothing checks for an existing row with the same name, so adding a window twice yields two
    // rows.
    String[] row = getWindowInfo(windowName);
    getRows().add(row);
  }

  /**
   * Returns an array of string consisting of info of the window
   * in the format of String[] = {name, resource_plan, enabled,
   * next_start_date, end_date, duration, description}.  It gets the info
   * direct from Database based on the given window name.
   * @param windowName
   *        name of the window
   * @return String[] Window Info
   */
  private String[] getWindowInfo(String windowName)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String[] winInfo;

    try
    {
      if (emConnection == null) throw new SQLException();
      stmt = emConnection.prepareStatement("SELECT resource_plan, enabled, " +
                                           "CAST(next_start_date AS TIMESTAMP), " +
                                           "CAST(end_date AS TIMESTAMP), " +
                                           "EXTRACT(DAY FROM duration)*24*60+" +
                                           "EXTRACT(HOUR FROM duration)*60+" +
                                           "EXTRACT(MINUTE FROM duration), " +
                                           "comments " +
                                           "FROM all_scheduler_windows " +
                                           "WHERE window_name = ?");
      stmt.setString(1, windowName);
      result = stmt.executeQuery();
      winInfo = new String[7];
      // When the window does not exist, an exception is raised and no member row is added.
      if (result.next())
      {
        // Column 0 takes the name passed in rather than a database value; columns 1 to 6 follow
        // the order of the select list, matching the layout of the rows loaded by populate.
        winInfo[0] = windowName;
        winInfo[1] = result.getString(1);
        winInfo[2] = result.getString(2);
        winInfo[3] = result.getString(3);
        winInfo[4] = result.getString(4);
        winInfo[5] = result.getString(5);
        winInfo[6] = result.getString(6);
      }
      else
      {
        throw new SQLException("window " + windowName + " not found");
      }
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed initialize window object: " +
                                     e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return winInfo;
  }

  public void populate()
    throws SQLException
  {
    // The snapshot is taken right after loading, so getOriginalRows reflects the database state,
    // and m_initialized is set only if populate did not throw.
    super.populate();
    setOriginalRows();
    m_initialized = true;
  }

  /**
   * Save original table data.
   */
  public void setOriginalRows()
  {
    if(rows == null) return;
    // Each row array is copied so later edits to live rows do not alter the snapshot; if no rows
    // were loaded, any earlier snapshot is kept.
    m_origRows = new Vector();
    for(int i = 0; i < rows.size(); i++)
    {
      String[] row = (String[]) rows.get(i);
      int size = row.length;
      String[] origRow = new String[size];
      for(int j = 0; j < size; j++)
      {
        origRow[j] = row[j];
      }
      m_origRows.add(origRow);
    }
  }

  /**
   * Get original table data.
   */
  public Vector getOriginalRows()
  {
    return m_origRows;
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }

  public List getRows()
  {
    // Created on first use so that addMember and deleteMember can work before populate has run.
    if (rows == null)
    {
      rows = new ArrayList();
    }

    return rows;
  }

  public void setRows(List inRows)
  {
    // Replaces the contents with copies of each incoming array; a null list leaves the model
    // empty.
    rows.clear();
    if (inRows == null) return;
    for (int i=0; i<inRows.size(); i++)
    {
      String[] inRow = (String[])inRows.get(i);
      int size = inRow.length;
      String[] row = new String[size];

      for (int j = 0; j < size; j++)
        row[j] = inRow[j];
      rows.add(row);
    }
  }

  public boolean contains(
    String windowName)
  {
    if(rows == null)
      return false;

    for(int i=0; i<rows.size(); i++)
    {
      String[] row = (String[]) rows.get(i);
      // Matching is on the name column only and is exact, so a name that differs only in case does
      // not match.
      if(row[0].equals(windowName))
        return true;
    }
    return false;
  }

  public void setCancelURL(
    String cancelURL)
  {
    m_cancelURL = cancelURL;
  }

  public String getCancelURL()
  {
    return m_cancelURL;
  }
}

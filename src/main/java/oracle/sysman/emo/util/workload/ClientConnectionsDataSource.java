/*
 * Builds the rows of a five-column table comparing, for each client host, how many replay client
 * connections were expected with how many the database currently reports. populate first copies
 * the hosts from the ReplayClientHostsDataSource given to setSelectedClientHosts. Each becomes a
 * row with its expected count, an actual count of zero, its OS type and possibly its messages. It
 * then queries gv$workload_replay_thread and merges each reported host into a matching row or
 * appends a new one. Rows are plain Object arrays indexed by the COLUMN_INDEX constants, and the
 * sorting, counting and chosen-row methods all read that one list; populate rebuilds it unsorted,
 * so callers re-sort afterwards through resort.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * A data source that contains a table with 5 columns: COLUMN_INDEX_HOST, COLUMN_INDEX_EXPECTED_CLIENT_COUNT,
 * COLUMN_INDEX_ACTUAL_CLIENT_COUNT, COLUMN_INDEX_OUTPUT and COLUMN_INDEX_OS_TYPE.
 */
public class ClientConnectionsDataSource extends AbstractTwoDDataSource
{
  /**
   * Every row array built here has exactly this length, and the counting methods skip rows of any
   * other length.
   */
  public static final int COLUMN_SIZE = 5;
  
  public static final int COLUMN_INDEX_HOST = 0;
  public static final int COLUMN_INDEX_EXPECTED_CLIENT_COUNT = 1;
  public static final int COLUMN_INDEX_ACTUAL_CLIENT_COUNT = 2;
  public static final int COLUMN_INDEX_OUTPUT = 3;
  public static final int COLUMN_INDEX_OS_TYPE = 4;


  // Column header labels and corresponding resource bundle names if applicable.
  private static final String[][] s_columnNames = {
    {"HOST", WorkloadMsg.class.getName()},
    {"EXPECTED_CLIENT_CONNECTIONS", ReplayMsg.class.getName()},
    {"ACTUAL_CLIENT_CONNECTIONS", ReplayMsg.class.getName()},
    {"OUTPUT", WorkloadMsg.class.getName()},
    null
  };
  /**
   * Per-column type codes returned by getColumnType, in COLUMN_INDEX order.
   */
  private static final int[] s_columnTypes = {
    0, 107, 107, 108, 0
  };
  // Sorting status per column: 0 = not sortable, 1 = sortable but unsorted, 2 = ascending, 3 = descending.
  private int[] m_sortingStatus = {
    1, 1, 1, 
    0, 0
  };


  
  /**
   * Each element is an Object[] of COLUMN_SIZE entries; cleared and rebuilt by every populate
   * call.
   */
  private List m_dataSource = new ArrayList();
  private ReplayClientHostsDataSource m_selectedClientHosts = null;
  /**
   * Index of the row the user picked, or -1 for none; populate does not reset it, so after a
   * refresh it may point past the end, which getChosenHostName guards against.
   */
  private int m_chosenRow = -1;



  // Override methods from AbstractTwoDDataSource.
  public int getColumnCount()
  {
    return COLUMN_SIZE;
  }


  public int getColumnType(int columnIndex)
  {
    // Indexes outside the table fall back to the superclass default.
    if (columnIndex >= 0 && columnIndex < s_columnTypes.length)
      return s_columnTypes[columnIndex];
    else
      return super.getColumnType(columnIndex);
  }
  
  
  public String[] getColumnNames()
  {
    String[] columnNames = new String[s_columnNames.length];
    for (int i = 0; i < columnNames.length; i++)
    {
      // The OS type column has a null entry and so gets an empty header.
      if (s_columnNames[i] == null)
        columnNames[i] = "";
      else if (s_columnNames[i][1] != null)
      {
        // The second element names the bundle and the first is the key looked up in it, in the
        // current locale.
        ResourceBundle resourceBundle = getResourceBundle(s_columnNames[i][1]);
        columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
      }
      else
        columnNames[i] = s_columnNames[i][0];
    } // End of for ().
    
    return columnNames;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    if (columnIndex >= 0 && columnIndex < m_sortingStatus.length)
      return m_sortingStatus[columnIndex];
    else
      return super.getColumnSortingStatus(columnIndex);
  }


  public int getRowCount()
  {
    return m_dataSource.size();
  }
    


  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && rowIndex < m_dataSource.size())
    {
      Object[] row = (Object[]) m_dataSource.get(rowIndex);

      if (columnIndex >= 0 && columnIndex < row.length)
        return row[columnIndex];
      else
        return null;
    } // End of if ().
    else
      return null;
  }




  public void sort(int columnIndex, boolean ascending)
  {
    // Unsortable columns (status 0) and out-of-range indexes are silently ignored.
    if (columnIndex >= 0 && columnIndex < m_sortingStatus.length &&
      m_sortingStatus[columnIndex] != 0)
    {
      Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));
      // Clearing every other column first keeps at most one column marked ascending or descending.
      resetSortingStatus();
      m_sortingStatus[columnIndex] = (ascending ? 2 :
        3);
    }
  }

  public void resort()
  {
    // Finds the first column marked 2 or 3 and sorts it again in the same direction; when nothing
    // is marked, the rows keep the order in which they were built.
    int sortColumn = -1;
    boolean ascending = false;
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] == 2)
      {
        sortColumn = i;
        ascending = true;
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

  public void resetSortingStatus()
  {
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      // Unsortable columns stay 0; only sortable ones are put back to 1.
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
    }
  }



  /**
   * Gets the current replay client connections per client host from database.
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    // Selected hosts are added before the query so that reported connections can be merged into
    // them instead of being appended.
    m_dataSource.clear();
    addSelectedClientHosts();
    // With no page or no connection the table holds only the selected hosts, all with actual count
    // zero.
    if (pageInfo == null)
      return;

    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = LoginController.getEMConnection(request);
    if (conn == null)
      return;

    // Query db for final replay clients connections.
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // One row per client host, counting logon sessions that match the event or wrc_id condition.
      stmt = conn.prepareStatement("SELECT client_host, COUNT(*) FROM gv$workload_replay_thread WHERE session_type = 'LOGON' AND (event = 'WCR: replay client notify' OR wrc_id = 4294967295) GROUP BY client_host");
      if (stmt != null)
      {
        result = stmt.executeQuery();
        if (result != null)
        {
          while (result.next())
          {
            String clientHost = result.getString(1);
            // Null or blank host names are dropped.
            if (clientHost != null && clientHost.trim().length() > 0)
              addClientConnection(new ClientConnection(clientHost, 0,
                result.getInt(2), null));
          }
        }
      }
    }
    finally
    {
      // Runs even when the query throws, so the statement and result set are closed before the
      // SQLException reaches the caller.
      JDBCUtil.close(stmt, result);
    }
  }




  // Public helper methods.
  
  /**
   * Gets the resource bundle provided a bundle name.
   * @param bundleName  resource bundle base name.
   * @return  resource bundle.
   */
  public ResourceBundle getResourceBundle(String bundleName)
  {
    return ResourceBundle.getBundle(bundleName, getLocale());
  } // End of getResourceBundle()




  public void setSelectedClientHosts(ReplayClientHostsDataSource selectedClientHosts)
  {
    m_selectedClientHosts = selectedClientHosts;
  }

  public void setChosenRow(int chosenRow)
  {
    m_chosenRow = chosenRow;
  }

  public int getChosenRow()
  {
    return m_chosenRow;
  }


  public String getChosenHostName()
  {
    // Returns null when no row is chosen or the chosen index is beyond the current rows.
    if (getChosenRow() > -1 && getChosenRow() < getRowCount())
      return (String) getDataAt(getChosenRow(), COLUMN_INDEX_HOST);
    else
      return null;
  }


  public int getConnectedClientCount()
  {
    // Sums the actual column over all rows; for example, rows with 2, 0 and 3 give 5.
    int total = 0;
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object[] row = (Object[]) rowIter.next();
      if (row != null && row.length == COLUMN_SIZE &&
        row[COLUMN_INDEX_ACTUAL_CLIENT_COUNT] instanceof Integer)
      {
        Integer count = (Integer) row[COLUMN_INDEX_ACTUAL_CLIENT_COUNT];
        total += count.intValue();
      }
    }
    
    return total;
  }


  public boolean isEveryClientConnected()
  {
    boolean everyClientConnected = false;
    // An empty table counts as not connected.
    if (getRowCount() > 0)
    {
      everyClientConnected = true;
      Iterator rowIter = m_dataSource.iterator();
      while (rowIter.hasNext())
      {
        Object[] row = (Object[]) rowIter.next();
        if (row != null && row.length == COLUMN_SIZE &&
          row[COLUMN_INDEX_ACTUAL_CLIENT_COUNT] instanceof Integer &&
          row[COLUMN_INDEX_EXPECTED_CLIENT_COUNT] instanceof Integer)
        {
          int expected = ((Integer) row[COLUMN_INDEX_EXPECTED_CLIENT_COUNT]).intValue();
          int actual = ((Integer) row[COLUMN_INDEX_ACTUAL_CLIENT_COUNT]).intValue();
  
          // Rows with expected count 0, such as hosts reported only by the query, never make the
          // result false; expected 4 with actual 3 does.
          if (expected > 0 && actual < expected)
          {
            everyClientConnected = false;
            break;
          }
        }
      }
    }
    return everyClientConnected;
  }
  

  

  // Internal helper methods.
  private void addClientConnection(ClientConnection clientConnection)
  {
    // A host that matches an existing row updates that row; otherwise a new row is appended with
    // expected count 0 and no output.
    if (!updateClientConnection(clientConnection))
      m_dataSource.add(getRow(clientConnection));
  }


  private boolean updateClientConnection(ClientConnection clientConnection)
  {
    boolean updated = false;
    if (clientConnection == null)
      return updated;

    // Only the first matching row is updated, and its actual count is replaced rather than added
    // to.
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object[] row = (Object[]) rowIter.next();
      // The OS type of the existing row decides whether Windows domain prefixes are stripped; rows
      // appended from the query have a null OS type.
      if (isSameHost((String) row[COLUMN_INDEX_HOST],
        clientConnection.m_hostName, (String) row[COLUMN_INDEX_OS_TYPE]))
      {
        Integer actual = new Integer(clientConnection.m_actualClientCount);
        row[COLUMN_INDEX_ACTUAL_CLIENT_COUNT] = actual;
        updated = true;
        Integer expected = (Integer) row[COLUMN_INDEX_EXPECTED_CLIENT_COUNT];
        // Once the expected count is reached, for example 3 of 3, the output is cleared so no
        // messages link is shown for that host.
        if (actual != null && expected != null && actual.compareTo(expected) >= 0)
          row[COLUMN_INDEX_OUTPUT] = null;
        break;
      }
    }

    return updated;
  }


  private void addSelectedClientHosts()
  {
    if (m_selectedClientHosts == null)
      return;

    int count = m_selectedClientHosts.getRowCount();
    for (int i = 0; i < count; i++)
    {
      Object[] selectedRow = m_selectedClientHosts.getRow(i);
      if (selectedRow != null)
      {
        Object[] row = new Object[COLUMN_SIZE];
        row[COLUMN_INDEX_HOST] = m_selectedClientHosts.getHostName(selectedRow);
        row[COLUMN_INDEX_EXPECTED_CLIENT_COUNT] = new Integer(m_selectedClientHosts.getClientCount(selectedRow));
        row[COLUMN_INDEX_ACTUAL_CLIENT_COUNT] = new Integer(0);
        String osType = m_selectedClientHosts.getOsType(selectedRow);
        row[COLUMN_INDEX_OS_TYPE] = osType;
        // For Windows hosts the messages are copied only when their timestamp is known and more
        // than 60000 ms old, otherwise the output stays null; for any other or missing OS type
        // they are always copied.
        if (osType != null &&
          osType.regionMatches(true, 0, "Windows", 0,
          "Windows".length()))
        {
          long messagesTimestamp = m_selectedClientHosts.getMessagesTimestamp(selectedRow);
          if (messagesTimestamp > -1  &&
            (System.currentTimeMillis() - messagesTimestamp) > 60000)
            row[COLUMN_INDEX_OUTPUT] = m_selectedClientHosts.getMessages(selectedRow);
	}
        else
          row[COLUMN_INDEX_OUTPUT] = m_selectedClientHosts.getMessages(selectedRow);
         
        m_dataSource.add(row);
      }
    }
  }


  // Converts a ClientConnection object into the format documented in this class.
  private Object[] getRow(ClientConnection clientConnection)
  {
    Object[] row = new Object[COLUMN_SIZE];
    row[COLUMN_INDEX_HOST] = clientConnection.m_hostName;
    row[COLUMN_INDEX_EXPECTED_CLIENT_COUNT] = new Integer(clientConnection.m_expectedClientCount);
    row[COLUMN_INDEX_ACTUAL_CLIENT_COUNT] = new Integer(clientConnection.m_actualClientCount);
    row[COLUMN_INDEX_OUTPUT] = clientConnection.m_output;

    return row;
  }


  private boolean isSameHost(String hostName1, String hostName2, String osType)
  {
    if (hostName1 == null || hostName2 == null)
      return false;

    // OS-type-specific adjustments.
    if (osType != null &&
      osType.regionMatches(true, 0, "Windows", 0,
      "Windows".length()))
    {
      // Strips everything up to and including the last backslash, so a domain-qualified name
      // matches the bare host name.
      hostName1 = hostName1.replaceFirst("^.*\\\\", "");
      hostName2 = hostName2.replaceFirst("^.*\\\\", "");
    }

    
    // Exact comparison, with one exception: the user can enter short host name but the
    // client may connect with fully qualified domain name where host names are the same.
    int len1 = hostName1.length();
    int len2 = hostName2.length();

    // Both host names should have at least one character.
    if (len1 < 1 || len2 < 1)
      return false;
    
    // Equal lengths need a case-insensitive exact match; otherwise the shorter name must be a
    // prefix of the longer one followed by a dot, so "db1" matches "DB1.corp" but not "db10".
    if (len1 == len2)
      return hostName1.equalsIgnoreCase(hostName2);
    else if (len1 > len2)
      return hostName1.charAt(len2) == '.' && hostName1.regionMatches(true, 0, hostName2, 0, len2);
    else
      return hostName2.charAt(len1) == '.' && hostName2.regionMatches(true, 0, hostName1, 0, len1);
  }
  




  /**
   * Carries one host's counts and output into getRow or into the update of an existing row.
   */
  private static class ClientConnection
  {
    String m_hostName = null;
    int m_expectedClientCount = 0;
    int m_actualClientCount = 0;
    String m_output = null;


    ClientConnection(String hostName, int expectedClientCount, int actualClientCount, String output)
    {
      m_hostName = hostName;
      m_expectedClientCount = expectedClientCount;
      m_actualClientCount = actualClientCount;
      m_output = output;
    }
  }
}

/*
 * Serves a one- or two-column read-only table of servers, reading every row from a filtered Vector
 * kept apart from the full server list. The constructor sets only the headers, so callers supply
 * the full list with setServerList and then fill the filtered list, directly or through
 * searchAndFilter, before any rows appear. sort reorders the filtered list in place with
 * ServerStringComparator and records which column is sorted. searchAndFilter rebuilds the filtered
 * list from the full list and clears those marks.
 */
package oracle.sysman.has.resources;

import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelectServerDS extends SimpleTableUIDataSource
{
  public static final int SERVER_COLUMN_INDEX = 0;
  public static final int FAVOURED_COLUMN_INDEX = 1;
  private ResourcesListObject m_resourcesListObject;
  private ResourceBundle m_resourceBundle;
  private String[] s_columnNames;
  private int selectedIndex = -1;
  private Vector m_serverList = new Vector();
  private Vector m_filteredServerList = new Vector();
  private String selectedResource;
  /**
   * While true, the preferred-server column, the last of the two, is left out of the column count.
   */
  private boolean hideFavouredColumn = true;

  public boolean isHideFavouredColumn()
  {
    return hideFavouredColumn;
  }

  public void setHideFavouredColumn(boolean newHideFavouredColumn)
  {
    hideFavouredColumn = newHideFavouredColumn;
  }


  public void setSelectedResource(String res)
  {  
    this.selectedResource = res;
  }

  public Vector getServerList()
  {
    return this.m_serverList;
  }

  public String getSelectedResource()
  {
    return this.selectedResource;
  }


  /**
   * Per-column flags: 1 when reset, 2 after an ascending sort and 3 after a descending one, as set
   * by sort.
   */
  private int[] m_sortingStatus = { 1, 1 };

  public static final int[]
    s_columnTypes = { 0, 0 };

  SelectServerDS(ResourcesListObject o, ResourceBundle b)
  {
    m_resourcesListObject = o;
    m_resourceBundle = b;
    int i = 0;
    s_columnNames = new String[2];
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_HOST");
    s_columnNames[i++] = m_resourceBundle.getString("PREFERRED_SERVER");
    setTwoDDataSource(this);
    setIndexOfFirstVisibleRow(0);

  }


  public void setServerList(Vector serverList)
  {
    // Stores the given Vector itself without copying it, and leaves the filtered list as it was.
    this.m_serverList = serverList;
  }

  public void setFilteredServerList(Vector fServerList)
  {
    this.m_filteredServerList = fServerList;
  }  
  
  public Vector getFilteredServerList()
  {
    return this.m_filteredServerList;
  }  

  public int getColumnCount()
  {
    if (hideFavouredColumn)
    {
      return s_columnNames.length - 1;
    }
    else
    {
      return s_columnNames.length;
    }
  }

  public int getColumnType(int col)
  {
    return s_columnTypes[col];
  }

  public String[] getColumnNames()
  {
    return s_columnNames;
  }

  public int getColumnSortingStatus(int column)
  {
    return m_sortingStatus[column];
  }

  public int getRowCount()
  {
    return m_filteredServerList.size();
  }

  public int getSelectedIndex()
  {
    if (selectedIndex != -1)
    {
      return selectedIndex;
    }
    if (getRowCount() > 1)
    {
      return -1;
    }
    else
    {
      return 0;
    }
  }

  public void setDataAt(int row, int col, Object value)
  {
  }

  public boolean isReadOnly(int row, int col)
  {
    return true;
  }

  public Object getDataAt(int row, int column)
  {

    if (getRowCount() > 0)
    {
      Server server = (Server)m_filteredServerList.elementAt(row);
      switch (column)
      {
      case SERVER_COLUMN_INDEX:
        return server.getName();
      case FAVOURED_COLUMN_INDEX:
        // Any casing of true becomes the string "true"; every other value, including null, becomes
        // an empty string.
        return "true".equalsIgnoreCase(server.getPreferred()) ? "true" : "";
      }
    }
    return null;
  }

  public void sort(int column, boolean ascending)
  {
    // Only the filtered list is reordered; the full list keeps its order, so a later
    // searchAndFilter yields rows in full-list order.
    Collections.sort(m_filteredServerList, new ServerStringComparator(column, ascending));
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      m_sortingStatus[i] = 1;
    }
    m_sortingStatus[column] = ascending ? 2 : 3;
  }

  public int getMaximumLength(int column)
  {
    switch (column)
    {
    case SERVER_COLUMN_INDEX:
      return 31;
    default:
      return 5;
    }

  }

  public void searchAndFilter(String name)
  {

    // A fresh Vector replaces the old one, so a reference previously returned by
    // getFilteredServerList keeps the old rows.
    this.m_filteredServerList = null;
    this.m_filteredServerList = new Vector();
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      m_sortingStatus[i] = 1;
    }
    setIndexOfFirstVisibleRow(0);
    int size = this.m_serverList.size();

    for (int i = 0; i < size; i++)
    {

      Server server = (Server)this.m_serverList.elementAt(i);
      // Matching is a case-insensitive wildcard search on the name, and an empty pattern keeps
      // every server.
      if (StringUtility.contains(server.getName(), name))
      {
        m_filteredServerList.add(server);
      }

    }
  }  
}

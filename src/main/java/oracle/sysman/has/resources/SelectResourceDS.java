/*
 * Presents a four-column view over a ResourcesListTable, built with its last flag set to true, and
 * translates each column index through columnMap before passing data, item, image, sorting, length
 * and filtering calls to that table. Row count, filtering and sort order therefore all live in the
 * wrapped table, while this class keeps only its own headers and column types. getUrlAt returns
 * null and every cell is read-only.
 */
package oracle.sysman.has.resources;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelectResourceDS extends SimpleTableUIDataSource
{
  public static final int[] s_columnTypes = { 0, 0, 103, 0 };
  private ResourcesListTable resListTable;
  public static final int NAME_COLUMN_INDEX = 0;
  public static final int CARDINALITY_COLUMN_INDEX = 1;
  public static final int CURRENT_STATE_COLUMN_INDEX = 2;
  public static final int TYPE_COLUMN_INDEX = 3;

  // Maps this table's columns to the columns of the underlying resources list table
  public int[] columnMap = { 0, 1, 2, 5 };

  private ResourceBundle m_resourceBundle;
  private ResourceBundle m_sdkBundle;
  private String[] s_columnNames;

  public SelectResourceDS(ResourcesListObject o, ResourceBundle b, ResourceBundle bundle)
  {
    // Create a Table for the Resources list
    resListTable = new ResourcesListTable(o, b, bundle, true);
    m_resourceBundle = b;
    m_sdkBundle = bundle;
    int i = 0;
    s_columnNames = new String[4];

    // Headers are stored by explicit index rather than in sequence, so position 0 holds the name,
    // 1 the cardinality, 2 the current state and 3 the type; the increment after each store is
    // overwritten by the next assignment.
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_NAME");

    i = SelectResourceDS.TYPE_COLUMN_INDEX;
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_TYPE");

    i = SelectResourceDS.CURRENT_STATE_COLUMN_INDEX;
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_CURRENT_STATE");

    i = SelectResourceDS.CARDINALITY_COLUMN_INDEX;
    s_columnNames[i++] = m_resourceBundle.getString("CARDINALITY");

    setTwoDDataSource(this);
    setIndexOfFirstVisibleRow(0);
    sort(SelectResourceDS.NAME_COLUMN_INDEX, true);
  }

  public void searchAndFilter(String name)
  {
    resListTable.searchAndFilter(name);
  }

  public void setFilteredResultToFullResult()
  {
    // Points the filtered list back at the full resource list, undoing an earlier searchAndFilter.
    resListTable.setFilteredResourceList(resListTable.getResourcesList());
  }

  public int getColumnCount()
  {
    return s_columnNames.length;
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
    // Sort flags are read from the wrapped table, so column 3 reports the flag of list column 5.
    return resListTable.m_sortingStatus[columnMap[column]];
  }

  public int getRowCount()
  {
    return resListTable.getRowCount();
  }

  public void setDataAt(int row, int col, Object value)
  {
  }

  public boolean isReadOnly(int row, int col)
  {
    return true;
  }

  public int getItemCount(int column)
  {
    return resListTable.getItemCount(columnMap[column]);
  }

  public int getItemType(int column, int item)
  {
    return resListTable.getItemType(columnMap[column], item);
  }

  public Object getDataAt(int row, int column, int item)
  {
    return resListTable.getDataAt(row, columnMap[column], item);
  }

  public String getImageAt(int row, int column, int item)
  {
    return resListTable.getImageAt(row, columnMap[column], item);
  }

  public Object getDataAt(int row, int column)
  {
    return resListTable.getDataAt(row, columnMap[column]);
  }

  public String getUrlAt(int row, int column)
  {
    return null;
  }

  public void sort(int column, boolean ascending)
  {
    // Sorting happens in the wrapped table; for example, sort(3, false) sorts list column 5 in
    // descending order.
    resListTable.sort(columnMap[column], ascending);
  }

  public int getMaximumLength(int column)
  {
    return resListTable.getMaximumLength(columnMap[column]);
  }

}

/*
 * Presents a two-column view (name and type) of resource types over an internal ResourceTypesTable
 * created in filtering mode. Every call that takes a column index translates it through columnMap
 * and delegates to that table. The table's rows, filtered list and sort state therefore serve both
 * views. Searching and resetting the filter go straight to the wrapped table.
 */
package oracle.sysman.has.resourceTypes;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelectRTDS extends SimpleTableUIDataSource 
{
  public static final int[] s_columnTypes = 
  {
    0,
    0
  };
  private ResourceTypesTable resTypesTable;
  public static final int NAME_COLUMN_INDEX = 0;
  public static final int TYPE_COLUMN_INDEX = 1;
  /**
   * View column 0 maps to the table's name column and view column 1 to its type column. The owner
   * column is not exposed.
   */
  public int[] columnMap = 
  {
    NAME_COLUMN_INDEX, TYPE_COLUMN_INDEX
  };
  private ResourceBundle m_resourceBundle;
  private ResourceBundle m_sdkBundle;
  private String[] s_columnNames;

  public SelectRTDS(ResourceTypesObject object, ResourceBundle clusterBundle, ResourceBundle sdkBundle) 
  {
    // Filtering mode is on, so searchAndFilter changes the rows this view shows.
    resTypesTable = new ResourceTypesTable(object, clusterBundle, sdkBundle, true);
    m_resourceBundle = clusterBundle;
    m_sdkBundle = sdkBundle;
    s_columnNames = new String[2];

    int i = 0;
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_NAME");
    // The header uses the RESOURCE_TYPE key for the same data that the wrapped table labels with
    // BASE_TYPE.
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_TYPE");

    setTwoDDataSource(this);
    setIndexOfFirstVisibleRow(0);

    // Sort by name
    sort(0, true);
  }

  public void searchAndFilter(String searchString) 
  {
        resTypesTable.searchAndFilter(searchString);
  }

  public void setFilteredResultToFullResult() 
  {
    // The filtered list becomes the full list object itself, not a copy. Later sorts in filtering
    // mode therefore reorder the full list too, and the next searchAndFilter replaces it with a
    // new vector.
    resTypesTable.setFilteredResourceList(resTypesTable.getResourceTypesList());
  }

  public int getColumnCount() 
  {
        return s_columnNames.length;
  }

  public int getColumnType(int columnIndex) 
  {
        return s_columnTypes[columnIndex];
  }

  public String[] getColumnNames() 
  {
        return s_columnNames;
  }

  public int getColumnSortingStatus(int columnIndex) 
  {
        // Reads the wrapped table's status array directly, so the view reports the sort that
        // delegated sort calls recorded there.
        return resTypesTable.m_sortingStatus[columnMap[columnIndex]];
  }

  public int getRowCount() 
  {
        return resTypesTable.getRowCount();
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj) 
  {
  }

  public boolean isReadOnly(int rowIndex, int columnIndex) 
  {
        return true;
  }

  public int getItemCount(int columnIndex)
  {
      return resTypesTable.getItemCount(columnMap[columnIndex]);
  }

  public int getItemType(int columnIndex, int itemIndex)
  {
      return resTypesTable.getItemType(columnMap[columnIndex],itemIndex);
  }

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
      return resTypesTable.getDataAt(rowIndex,columnMap[columnIndex],itemIndex);
  }

  public java.lang.String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
       return resTypesTable.getImageAt(rowIndex,columnMap[columnIndex],itemIndex);
  }

  public Object getDataAt(int rowIndex, int columnIndex) 
  {
       return resTypesTable.getDataAt(rowIndex,columnMap[columnIndex]);
  }

  public String getUrlAt(int rowIndex, int columnIndex) 
  {
        // No cell in this view carries a link.
        return null;
  }

  public void sort(int columnIndex, boolean ascending) 
  {
           resTypesTable.sort(columnMap[columnIndex],ascending);
  }

  public int getMaximumLength(int columnIndex) 
  {
       return resTypesTable.getMaximumLength(columnMap[columnIndex]);
  }
}

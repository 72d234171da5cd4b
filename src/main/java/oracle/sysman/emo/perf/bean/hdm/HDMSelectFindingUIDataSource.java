/*
 * Wraps the finding-name data source as a single-column UI table whose header is
 * FINDING_NAME_COL_HEADER; every cell passes straight through to the wrapped source.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class HDMSelectFindingUIDataSource extends SimpleTableUIDataSource
{
  //=====================================================================================================================
  // INSTANCE VARIABLES
  //=====================================================================================================================

  // The ADDM results select finding data source
  HDMSelectFindingDataSource m_selectFindingDataSource;
  /**
   * Holds a single header, so getColumnCount returns 1.
   */
  private String ColumnNames[];
  /**
  *  the base url of the current page.
  */
  private String m_contextPath = null;
  protected String m_taskID = "-1";
  // column type for the finding name column
  private static final int[] columnTypes =
      { 0 };
  //=====================================================================================================================
  // CONSTRUCTORS
  //=====================================================================================================================
  public HDMSelectFindingUIDataSource(HDMSelectFindingDataSource selectFindingDataSource, ResourceBundle rb)
  {
    super(selectFindingDataSource);

    // cache the data source
    m_selectFindingDataSource = selectFindingDataSource;

    // Shows the table from its first row.
    indexOfFirstVisibleRow = 0;

    initColumnNames(rb);

  }

  /**
  *  the base url of the current page.
  */
  public void setContextPath(String cp)
  {
    m_contextPath = cp;
  }

  private void initColumnNames(ResourceBundle rb)
  {
    ColumnNames = new String[1];
    ColumnNames[0] = rb.getString("FINDING_NAME_COL_HEADER");
   
  }
  public int getColumnType(int columnIndex)
  {
    // Only index 0 is valid.
    return columnTypes[columnIndex];
  }
  public String[] getColumnNames()
  {
    return ColumnNames;
  }

  public int getColumnCount()
  {
    return ColumnNames.length;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // The wrapped source ignores columnIndex and returns the row's finding name.
    return m_selectFindingDataSource.getDataAt( rowIndex, columnIndex);
  }
}

/*
 * Read-only two-dimensional data source over column names and a row-major string grid given to the
 * constructor. The arrays are kept as passed, not copied. Cells are read as
 * tableData[row][column]. Every mutating method does nothing, and isReadOnly returns true for
 * every cell.
 */
package oracle.sysman.emo.adm.storage.rbsegment;

import java.text.DateFormat;

import oracle.sysman.emSDK.data.TwoDDataSource;

public class RbsegmentViewTableDS
        implements TwoDDataSource
{
  private String[] m_columnNames;
  private String[][] m_tableData;


  public RbsegmentViewTableDS(String[] columnNames, String[][] tableData)
  {
    m_columnNames = columnNames;
    m_tableData = tableData;
  }

  public int getColumnCount()
  {
    // Column count comes from the names array, so each row needs at least that many entries for
    // getDataAt to reach every column.
    return m_columnNames.length;
  }



  public int getColumnType(int columnIndex)
  {
    return 0;
  }



  public String[] getColumnNames()
  {
    return m_columnNames;
  }



  public int getColumnSortingStatus(int columnIndex)
  {
    return 0;
  }



  public int getRowCount()
  {
    return m_tableData.length;
  }



  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return m_tableData[rowIndex][columnIndex];
  }



  /**
   * Writes are ignored, so the grid keeps the values it was built with.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
  }



  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }



  public void addRows(int howMany)
  {
  }



  public void insertRowAt(int index)
  {
  }



  public void removeRowAt(int index)
  {
  }



  public void removeAllRows()
  {
  }



  public void moveRow(int oldIndex, int newIndex)
  {
  }



  public void sort(int columnIndex, boolean ascending)
  {
  }



  public int getMaximumLength(int columnIndex)
  {
    return 0;
  }



  public DateFormat getDateFormat(int columnIndex)
  {
    return null;
  }



  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }
}

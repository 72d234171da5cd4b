package oracle.sysman.emo.util.rec.ftb;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

import org.apache.log4j.Category;

/**
 * Data source for the row changes of a flashback object.
 */

public class RowChangesDataSource extends AbstractTwoDDataSource {

  /**
   * Holds before and after data for each change as a pair of entries, so each change takes two
   * entries.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");

  private FlashbackObject m_object = null;
  private String[] m_columnNames = null;
  private ArrayList m_data = null;

  private RowChangesUIDataSource m_uiDataSource = null;

  public RowChangesDataSource(FlashbackObject object) {
    m_object = object;
  }

  /**
   * @return the UI datasource
   */
  public RowChangesUIDataSource getRowChangesUIDataSource() {
    if (m_uiDataSource == null)
      m_uiDataSource = new RowChangesUIDataSource(this);
    return m_uiDataSource;
  }

  /**
   * Returns the data type of the column values in the table data source.
   *
   * @param columnIndex the index value for each column.
   *
   * @return the type of the column given an index.
   */
  public int getColumnType(int columnIndex) {
    // Column 0 has type 0 and every other column type 108.
    if (columnIndex == 0)
      return 0;
    else
      return 108;
  }

  /**
   * 
   * @return array containing column names
   */
  public String[] getColumnNames() {
    if (m_columnNames == null)
      return new String[0];
    else
      return m_columnNames;
  }

  /**
   * @return the number of columns in the data source.
   */
  public int getColumnCount() {
    return m_columnNames == null ? 0 : m_columnNames.length;
  }

  /**
   * @return the number of rows in the data source.
   */
  public int getRowCount() {
    // Entries come in pairs, so the row count is half the list size; for 6 entries, 3 rows.
    return m_data == null ? 0 : m_data.size()/2;
  }

  /**
   * @param rowIndex
   * @param columnIndex
   * @return the data stored at a cell given a row index and column index.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    // rowIndex is applied straight to the list of entries and is not doubled.
    return (m_data == null ? null : ((String[])m_data.get(rowIndex))[columnIndex]);
  }


  public void populate()
    throws InternalErrorException, InvalidTableNameException, SQLException, Exception {

    ArrayList rowChangesTabData = m_object.getRowChanges(); 

    m_columnNames = null;
    m_data = null;

    if (rowChangesTabData != null) {
      // the first entry holds the column names, the rest are the rows
      m_columnNames = (String[])rowChangesTabData.remove(0);

      m_data = rowChangesTabData;
    }

  }

  protected ArrayList getAllItems() {
    return m_data;
  }
  
}

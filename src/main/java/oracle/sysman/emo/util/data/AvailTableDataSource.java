package oracle.sysman.emo.util.data;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * Read-only two-dimensional source over the bean's object list. Column metadata and cell values
 * come from the bean.
 */
public class AvailTableDataSource implements TwoDDataSource
{
  static final int USER_COL                 = 0;
  static final int CURR_INIT_GROUP_COL      = 1;
  /**
   * Equals 1, not 2.
   */
  static final int NUM_COLUMNS              = CURR_INIT_GROUP_COL;

  private Vector           m_tableData;
  private AvailTableBean   m_bean              = null;
  private boolean          m_viewOnly          = false;
  protected int[]          sortingStatus       = null;
  protected int            sortedColumnIndex   = -1;
  protected boolean        sortedColumnAscending = true;

  public AvailTableDataSource(Vector tableData, AvailTableBean bean)
  {
    super();
    this.m_bean = bean;
    // This must run before m_tableData is set. It calls back into the bean's getColumnNames, so
    // the bean has to be usable when this constructor runs.
    initializeColumnSortStatus();

    // Set the table data
    setTableData(tableData);
  }

  public Vector getTableData()
  {
    return m_tableData;
  }

  public void setTableData(Vector tableData)
  {
    m_tableData = tableData;
  }

  public int getColumnCount()
  {
    return m_bean.getColumnCount();
  }

  public int getColumnType(int columnIndex)
  {
    return m_bean.getColumnType(columnIndex);
  }

  public String[] getColumnNames()
  {
    return m_bean.getColumnNames();
  }


  public int getRowCount()
  {
    int count = 0;

    if (null != m_tableData)
    {
      count = m_tableData.size();
    }

    return count;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object data = m_tableData.get(rowIndex);
    return m_bean.getDataAt(data, columnIndex);
  }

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
    m_tableData.remove(index);
  }

  public void removeAllRows()
  {
    m_tableData.removeAllElements();
  }


  public void moveRow(int oldIndex, int newIndex)
  {
  }

  public DateFormat getDateFormat(int columnIndex)
  {
    return null;
  }

  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }

  /**
   * Sort the rows by values in the given column.  Use the compartor
   * provided by the bean object, and reverse the list if necessary.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // Get all selected names, so we can match them up after sort
    Vector selectedNames = new Vector();
    // Selected rows are tracked by index. The objects at those rows are captured first so they can
    // be found again after reordering.
    Vector selectedRows = m_bean.getSelectedRows();
    Enumeration selectedRowEnum = selectedRows.elements();

    while(selectedRowEnum.hasMoreElements())
    {
      String index = (String) selectedRowEnum.nextElement();
      int idx = Integer.parseInt(index);
      selectedNames.add(m_tableData.get(idx));
    }

    // Sorting the same column again only reverses the list when the direction changes. This
    // assumes the list has not been reordered since the last sort.
    if (columnIndex == sortedColumnIndex)
    {
      // Check if we are reversing the sort direction
      if (sortedColumnAscending != ascending)
      {
        // Reverse the list
        Collections.reverse(m_tableData);
      }
    }
    else
    {
      // A non-null comparator from the bean must be a TableComparator, or this cast throws.
      TableComparator comp =
        (TableComparator) m_bean.getComparator();
      if (comp != null)
      {
        comp.setSortByUser(columnIndex == USER_COL);
        comp.setAscending(ascending);
        Collections.sort(m_tableData, comp);
      }
      else
      {
        if (ascending)
        {
          // Without a comparator, the elements must be mutually Comparable.
          Collections.sort(m_tableData);
        }
        else
        {
          Collections.sort(m_tableData,
            Collections.reverseOrder());
        }
      }
    }
    // Store the sorted data back in the bean
    m_bean.setAvailObjects(m_tableData);

    // Save sort column index and sort order.
    sortedColumnIndex = columnIndex;
    sortedColumnAscending = ascending;

    // Reset sorting status icon in all columns (1 = unsorted)
    for (int i=0; i < sortingStatus.length; i++)
      sortingStatus[i] = 1;

    // Set proper sorting status icon in sorted column
    // (2 = ascending, 3 = descending)
    sortingStatus[columnIndex] = ascending ?
      2 :
      3;

    // Refresh selected rows
    selectedRows = new Vector();
    Enumeration nameEnum = selectedNames.elements();

    // Find the name in the sorted data.
    while(nameEnum.hasMoreElements())
    {
      String name = (String) nameEnum.nextElement();
      // indexOf returns the first match, so duplicate names collapse onto one row. A name that is
      // gone is recorded as "-1".
      int idx = m_tableData.indexOf(name);
      String index = Integer.toString(idx);
      selectedRows.add(index);
    }

    m_bean.setSelectedRows(selectedRows);
  }

  /**
   * Set the sort status of all columns to ascending (first column only) or
   * unsorted (all other columns).
   */
  protected void initializeColumnSortStatus()
  {
    // Allocate the array of sorting statuses, one for each column
    int numCols = getColumnNames().length;
    sortingStatus = new int[numCols];

    // Sort ascending (2) initially on the first column.
    if (numCols > 0)
    {
      sortingStatus[0] = 2;
      sortedColumnIndex = 0;
    }
    // All other columns are unsorted (1).
    for (int i = 1; i < numCols; i++)
      sortingStatus[i] = 1;
  }

  /**
   * Retrieve the sort status of the specified column.
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  /**
   * Indicate the maximum number of characters that can be entered.  If
   * an STRING edit is done, a zero return value will ignore the length
   * test.  If not zero, edits will be limited to this maximum length.
   */
  public int getMaximumLength(int columnIndex)
  {
    return 0;
  }


}

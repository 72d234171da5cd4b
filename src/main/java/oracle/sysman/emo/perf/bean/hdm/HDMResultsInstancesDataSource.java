/*
 * Serves rows of String arrays from a caller-supplied list as a sortable table for the instances
 * section. Sorting reorders that same list in place and records which visible column was sorted
 * and in which direction, for the table to read back.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class HDMResultsInstancesDataSource extends AbstractTwoDDataSource
{
  static final int INSTANCE_NAME_COLUMN = 0;
  static final int INSTANCE_PCT_ACT_SESS_COLUMN = 1;
  static final int INSTANCE_STATUS_COLUMN = 2;
  static final int INSTANCE_TASKID_COLUMN = 3; // This will not be displayed
  static final int NUM_COLUMNS = 4;
  /**
   * Sort state for the three visible columns: 1 means unsorted, 2 ascending, 3 descending.
   */
  private int [] sortingStatus = {1, 1, 1};

  ResourceBundle m_rb = null;
  ArrayList m_rowDataList;

  public HDMResultsInstancesDataSource(ArrayList rowDataList, ResourceBundle rb)
  {
    m_rowDataList = rowDataList;
    m_rb = rb;
  }

  public int getRowCount()
  {
    return m_rowDataList.size();
  }

  public int getColumnCount()
  {
    return NUM_COLUMNS;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    String[] rowData = (String[])m_rowDataList.get(rowIndex);
    // The task ID column and any index past it yield null, so the task ID stays hidden while
    // remaining in the row.
    if (columnIndex < INSTANCE_TASKID_COLUMN)
    {
      String val = rowData[columnIndex];
      return val;
    }
    else
      return null;
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // Reorders the list the constructor received, so its holder sees the new order too.
    Collections.sort(m_rowDataList, new RowComparator(columnIndex, ascending));
    // Reset every column first so that only the column just sorted reports 2 or 3.
    for (int i = 0; i < sortingStatus.length; i++)
      sortingStatus[i] = 1;
    sortingStatus[columnIndex] = ascending ? 2 : 3;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  // The rows are String arrays of size NUM_COLUMNS.
  class RowComparator implements Comparator
  {
    private int m_columnIndex = 0;
    private boolean m_ascending = false;
    public RowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }
    public int compare(Object o1, Object o2)
    {
      Object[] col1 = (Object[])o1;
      Object[] col2 = (Object[])o2;
      int columnIndex = m_columnIndex;
      // All data compared as string
      String s1 = (String)col1[columnIndex];
      String s2 = (String)col2[columnIndex];
      // Values compare as text, so an ascending sort puts "10.5" before "9.2".
      if (m_ascending)
        return s1.compareTo(s2);
      else
        return s2.compareTo(s1);
    }
    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
        return false;
      RowComparator c = (RowComparator)obj;
      return (c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending);
    }
  }
}

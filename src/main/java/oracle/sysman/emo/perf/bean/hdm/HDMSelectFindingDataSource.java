/*
 * Exposes a list of finding names as a one-column table. The list is sorted in place, ascending by
 * string order, when the source is built and again on each sort call. sortingStatus records the
 * last sorted column and its direction, which getColumnSortingStatus reports.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class HDMSelectFindingDataSource
  extends AbstractTwoDDataSource
{
  /** constant for the name column. */
  static final int NAME_COLUMN = 0;
  /** constant for number of static columns. */
  static final int NUM_COLUMNS = 1;

  /** keeps track of sorting status for each column (1 unsorted, 2 ascending, 3 descending). */
  private int[] sortingStatus =
    {1};

  // resource bundle for text
  ResourceBundle m_rb = null;
  /**
   * The caller's list is sorted in place and must hold only Strings; any other element makes the
   * comparator throw ClassCastException.
   */
  ArrayList m_selectFindingList;


  public HDMSelectFindingDataSource(ArrayList selectFindingList, ResourceBundle rb )
  {
    m_selectFindingList = selectFindingList;
    m_rb = rb;

    // sort by finding name
    sort(NAME_COLUMN,
         true);
  }


  public int getRowCount()
  {
    return m_selectFindingList.size();
  }

  public int getColumnCount()
  {
    return NUM_COLUMNS;
  }

  /**
   * columnIndex is ignored; the row's string is the only cell.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return m_selectFindingList.get( rowIndex);
  }

  public void sort(int columnIndex,
                   boolean ascending)
  {
    // Collections.sort is stable. String.compareTo is case-sensitive, so an ascending sort puts
    // "Zeta" before "alpha".
    Collections.sort(m_selectFindingList,
                     new RowComparator(columnIndex,
                                       ascending));
    // Every column is reset to unsorted before the chosen one is marked. A columnIndex other than
    // 0 throws ArrayIndexOutOfBoundsException here, after the list has already been sorted.
    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }
    sortingStatus[columnIndex] = ascending ? 2 :
        3;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  /**
   * comparator for comparing two rows according to a given column index.
   * <P>
   */
  class RowComparator
    implements Comparator
  {
    private int m_columnIndex = 0;
    private boolean m_ascending = false;

    public RowComparator(int columnIndex,
                         boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    public int compare(Object o1,
                       Object o2)
    {
      String s1 = (String)o1;
      String s2 = (String)o2;

      int columnIndex = m_columnIndex;

      // The descending order swaps the operands instead of negating the result.
      if (m_ascending )
      {
        // ascending
        return s1.compareTo( s2);
      }
      else
      {
        // descending
        return s2.compareTo( s1);
      }
    }

    public boolean equals(Object obj)
    {
      // Two comparators are equal when both the column index and the direction match.
      if (!(obj instanceof RowComparator)) return false;
      RowComparator c = (RowComparator) obj;
      return (c.m_columnIndex == m_columnIndex) &&
          (c.m_ascending == m_ascending);
    }
  }
}

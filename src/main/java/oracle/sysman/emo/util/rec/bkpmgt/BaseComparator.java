/*
 * Abstract base for comparators that order data source rows by one column; it holds the column
 * index and sort direction for subclasses' compare methods to read.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Comparator;

/**
 * Comparator for DataSource
 *
 */

abstract class BaseComparator implements Comparator
{
  protected int     columnIndex;
  protected boolean ascending;

  public BaseComparator(int columnIndex, boolean ascending)
  {
    this.columnIndex = columnIndex;
    this.ascending = ascending;
  }

  /**
   * Defaults to ascending order.
   */
  public BaseComparator(int columnIndex)
  {
    this(columnIndex, true);
  }

  public void setAscending(boolean value)
  {
    this.ascending = value;
  }


  abstract public int compare(Object o1, Object o2);
}

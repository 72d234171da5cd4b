/*
 * Base type that ReorgUIDS.sort casts each column comparator to: it calls setAscending and then
 * passes the comparator to Collections.sort. Subclasses compare the cell at columnIndex in two row
 * arrays.
 */
package oracle.sysman.emo.util.reorg;

import java.util.Comparator;

public abstract class ReorgUIDSComparatorBase implements Comparator
{
  protected int columnIndex;
  protected boolean ascending;

  public ReorgUIDSComparatorBase(int columnIndex, boolean ascending)
  {
    this.columnIndex = columnIndex;
    this.ascending = ascending;
  }

  public ReorgUIDSComparatorBase(int columnIndex)
  {
    this(columnIndex, true);
  }

  public void setAscending(boolean value)
  {
    this.ascending = value;
  }

  abstract public int compare(Object o1, Object o2);
}

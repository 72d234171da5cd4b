/*
 * Holds the state shared by the column comparators. Subclasses read the value at objectIndex from
 * each ColumnComparison and swap the operands when ascending is false. objectIndex starts equal to
 * columnIndex; setObjectIndex changes which value is read without changing columnIndex.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

import java.util.Comparator;

/*
 * Base comparator.
 */

public abstract class BaseComparator implements Comparator
{
	protected int	columnIndex;				// the column
	protected int	objectIndex;				// the column data
	protected boolean ascending;

  abstract public int compare(Object c1, Object c2);
  
  public BaseComparator (int columnIndex, boolean ascending)
  {
    this.columnIndex = columnIndex;
    this.objectIndex = columnIndex;
    this.ascending = ascending;
  }
  
  public BaseComparator(int columnIndex)
  {
    this (columnIndex, true);
  }
  
  public void setAscending(boolean value)
  {
    this.ascending = value;
  }
  
  public void setObjectIndex(int index)
  {
    this.objectIndex = index;
  }
  
}

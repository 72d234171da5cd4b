/*
 * Base of the row comparators used by StatsUID.sort: subclasses compare two row arrays by the cell
 * at columnIndex and follow the ascending flag, which sort sets on the shared instance before each
 * sort. The name-based constructors record a column name but leave columnIndex at 0.
 */
package oracle.sysman.emo.util.stats;

import java.util.Comparator;

public abstract class StatsUIDComparatorBase implements Comparator
{


  protected int columnIndex;     // for columnIndex-based sorting
    protected String columnName;   // for columnName-based sorting
  protected boolean ascending;    // sort order
  
  public StatsUIDComparatorBase(int columnIndex, boolean ascending)
  {
    this.columnIndex = columnIndex;
    this.ascending = ascending;
  }

  public StatsUIDComparatorBase(String columnName, boolean ascending)
  {
    this.columnName = columnName;
    this.ascending = ascending;
  }
  
  public StatsUIDComparatorBase(int columnIndex)
  {
    this(columnIndex, true);
  }

    public StatsUIDComparatorBase(String columnName)
  {
    this(columnName, true);
  }

  public void setAscending(boolean value)
  {
    this.ascending = value;
  }

  @Override
  public abstract int compare( Object o1, Object o2);
  
}

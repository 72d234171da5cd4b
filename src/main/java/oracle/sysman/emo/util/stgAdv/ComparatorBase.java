/*
 * Base for comparators that sort on one column. It stores either a column index or a column name,
 * plus a direction that setAscending can change later, and leaves compare to subclasses;
 * constructors without a direction sort ascending.
 */
package oracle.sysman.emo.util.stgAdv;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator
{
  protected int     columnIndex;
  /**
   * The index constructors leave this null, and the name constructors leave columnIndex at 0.
   */
  protected String  columnName;
  protected boolean ascending;

  public ComparatorBase( int columnIndex, boolean ascending )
  {
    this.columnIndex = columnIndex;
    this.ascending = ascending;
  }

  public ComparatorBase( String columnName, boolean ascending )
  {
    this.columnName = columnName;
    this.ascending = ascending;
  }


  public ComparatorBase( int columnIndex )
  {
    this( columnIndex, true );
  }

  public ComparatorBase( String columnName )
  {
    this( columnName, true );
  }

  public void setAscending( boolean value )
  {
    ascending = value;
  }

  public abstract int compare( Object o1, Object o2 );
}

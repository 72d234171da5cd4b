package oracle.sysman.emo.util.rec;

import java.util.Comparator;

/**
  * A base comparator for sorting table data by column.
  */
abstract class BaseComparator implements Comparator
{
  /**
   * Subclasses read columnIndex and ascending to choose the sort key and direction.
   */
  protected int  columnIndex;
  protected boolean ascending;
  public BaseComparator( int columnIndex, boolean ascending ) 
  {
    this.columnIndex = columnIndex;
    this.ascending   = ascending;
  }
  /**
   * Constructor that defaults to ascending sort
   */
  public BaseComparator( int columnIndex ) 
  {
    this(columnIndex, true);
  }
  /**
   * Sort Ascending or Descending
   */
  public void setAscending( boolean value ) 
  {
    ascending = value;
  }
  /**
   * Must return a negative, zero or positive value as Comparator requires, taking ascending into
   * account.
   */
  public abstract int compare( Object o1, Object o2 );
}

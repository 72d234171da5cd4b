package oracle.sysman.emo.util.rec;

import java.math.BigDecimal;

/**
 * Sorts a column as numbers. Null, blank or non-numeric values count as 0, so for example "abc"
 * ties with "0" and sorts before "5".
 */
class NumericComparator
  extends BaseComparator
{
  /**
   * Construct a comparator that sorts numeric strings.
   */
  public NumericComparator( int columnIndex )
  { super( columnIndex ); }

  /**
   * Return ascending or descending sort order of this.column for the row wrappers
   *  row1 and row2.
   */
  public int compare( Object o1, Object o2 )
  {
    // row1 and row2 are of type RowWrapper
    String value1 = ((RowWrapper) o1).getColumnDataAt(this.columnIndex);
    String value2 = ((RowWrapper) o2).getColumnDataAt(this.columnIndex);

    if (value1 == null)
      value1 = "0"; // treat null as 0

    if (value2 == null)
      value2 = "0";

    BigDecimal n1 = null, n2 = null;

    try
      {
        n1 = new BigDecimal( value1.trim() ); // parse the trimmed string
      }
    catch (NumberFormatException e)  // non-numeric contents are treated as 0
      {  n1 = new BigDecimal( 0 ); }


    try
      {
        n2 = new BigDecimal( value2.trim() ); }
      catch (NumberFormatException e)  // non-numeric contents are treated as 0
        {  n2 = new BigDecimal( 0 );  }

      if (ascending)
      {
      // After the defaults above, n1 and n2 are never null, so only compareTo is ever used.
      // Descending order just swaps the operands.
      if (n1 != null && n2 != null)
        return n1.compareTo( n2 );
      else
        // a null value sorts first
        return (n1 == null) ? -1 : 1;
      }
      else   // in Descending Sort
      if (n2 != null && n1 != null)
        return n2.compareTo( n1 );
      else
        return (n2 == null) ? -1 : 1;
  }
}

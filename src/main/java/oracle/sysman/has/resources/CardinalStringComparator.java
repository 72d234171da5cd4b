/*
 * Orders Resource.CardinalityInfo rows by the text in one column, fixed at construction, ascending
 * or descending; a null cell counts as an empty string, so it sorts first when ascending.
 */
package oracle.sysman.has.resources;

import java.util.Comparator;

class CardinalStringComparator
  implements
    Comparator
{
  private boolean ascending;
  private int colIndex;

  public CardinalStringComparator(int index, boolean order)
  {
    colIndex = index;
    ascending = order;
  }

  @Override
  public int compare(Object o1, Object o2)
  {
    Resource.CardinalityInfo r1 = (Resource.CardinalityInfo) o1;
    Resource.CardinalityInfo r2 = (Resource.CardinalityInfo) o2;
    String value1;
    String value2;


    value1 = r1.getDataAtColumn(colIndex);
    value2 = r2.getDataAtColumn(colIndex);

    if (value1 == null) value1="";
    if (value2 == null) value2="";

    if (ascending)
    {
      return value1.compareTo(value2);
    }
    // Swapping the operands gives descending order without negating the result.
    return value2.compareTo(value1);
  }
}

/*
 * Orders ColumnComparison rows by the Integer at objectIndex. When ascending is false the operands
 * are swapped, so 3 against 7 gives a positive result instead of a negative one. A null or
 * non-Integer value throws an exception.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

public class IntegerComparator extends BaseComparator
{
  public IntegerComparator (int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
  }
  
  public IntegerComparator (int columnIndex)
  {
    super(columnIndex, true);
  }
  
  public void setAscending(boolean value)
  {
    this.ascending = value;
  }
  
  public int compare(Object c1, Object c2)
  {
    Object o1 = ((ColumnComparison)c1).getColumnObject(objectIndex);
    Object o2 = ((ColumnComparison)c2).getColumnObject(objectIndex);
    Integer i1 = (Integer) o1;
    Integer i2 = (Integer) o2;
    if (!this.ascending)
    {
      i2 = (Integer) o1;
      i1 = (Integer) o2;
    }
    return i1.compareTo(i2);
  }
}

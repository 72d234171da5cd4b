/*
 * Orders ColumnComparison rows by the Long at objectIndex using Long.compareTo. Descending order
 * comes from swapping the two operands, not from negating the result. A null or non-Long value
 * throws an exception.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

public class LongComparator extends BaseComparator
{
  public LongComparator (int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
  }
  
  public LongComparator (int columnIndex)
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
    Long l1 = (Long) o1;
    Long l2 = (Long) o2;
    if (!this.ascending)
    {
      l2 = (Long) o1;
      l1 = (Long) o2;
    }
    return l1.compareTo(l2);
  }
}

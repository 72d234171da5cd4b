/*
 * Orders ColumnComparison rows by the Boolean at objectIndex using Boolean.compareTo, so false
 * sorts before true when ascending. Descending swaps the two operands. A null or non-Boolean value
 * throws an exception.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

public class BooleanComparator extends BaseComparator
{
  public BooleanComparator (int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
  }
  
  public BooleanComparator (int columnIndex)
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
    Boolean b1 = (Boolean) o1;
    Boolean b2 = (Boolean) o2;
    
    if (!this.ascending)
    {
      b2 = (Boolean) o1;
      b1 = (Boolean) o2;
    }
    
    return b1.compareTo(b2);
  }
}

/*
 * Orders ColumnComparison rows by the String at objectIndex. String.compareTo is case-sensitive
 * and compares UTF-16 code units, so "Z" sorts before "a". Descending swaps the operands, and null
 * values throw an exception.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

// No special logic for now
public class StringComparator extends BaseComparator
{
  public StringComparator (int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
  }
  
  public StringComparator (int columnIndex)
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
    String s1 = (String) o1;
    String s2 = (String) o2;
    if (!this.ascending)
    {
      s2 = (String) o1;
      s1 = (String) o2;
    }
    return s1.compareTo(s2);
  }
}

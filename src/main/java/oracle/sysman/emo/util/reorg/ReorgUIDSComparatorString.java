/*
 * Orders row arrays by one column's text using String.compareTo, with null read as the empty
 * string.
 */
package oracle.sysman.emo.util.reorg;

public class ReorgUIDSComparatorString extends ReorgUIDSComparatorBase
{
  public ReorgUIDSComparatorString(int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
  }

  public ReorgUIDSComparatorString(int columnIndex)
  {
    super(columnIndex);
  }

  public int compare(Object o1, Object o2)
  {
    ReorgUIDSCell[] c1 = (ReorgUIDSCell []) o1;
    ReorgUIDSCell[] c2 = (ReorgUIDSCell []) o2;

    String s1;
    String s2;

    // Boolean values are compared by their string form
    if (c1[this.columnIndex].data instanceof Boolean)
    {
      // Only c1's cell is type-checked, so both rows must hold a Boolean here. In ascending order
      // "false" then sorts before "true".
      s1 = ((Boolean) c1[this.columnIndex].data).toString();
      s2 = ((Boolean) c2[this.columnIndex].data).toString();
    }
    else
    {
      s1 = (String) c1[this.columnIndex].data;
      s2 = (String) c2[this.columnIndex].data;
    }

    if (s1 == null) s1 = "";
    if (s2 == null) s2 = "";

    return (this.ascending ? s1.compareTo(s2) : s2.compareTo(s1));
  }
}

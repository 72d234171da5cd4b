/*
 * Orders row arrays by the number in one column's String data, parsed as BigDecimal after
 * trimming. Text that fails to parse counts as missing, the same as null.
 */
package oracle.sysman.emo.util.reorg;

import java.math.BigDecimal;

public class ReorgUIDSComparatorNumeric extends ReorgUIDSComparatorBase
{
  public ReorgUIDSComparatorNumeric(int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
  }

  public ReorgUIDSComparatorNumeric(int columnIndex)
  {
    super(columnIndex);
  }

  public int compare(Object o1, Object o2)
  {
    ReorgUIDSCell[] c1 = (ReorgUIDSCell []) o1;
    ReorgUIDSCell[] c2 = (ReorgUIDSCell []) o2;

    String s1 = (String) c1[this.columnIndex].data;
    String s2 = (String) c2[this.columnIndex].data;

    BigDecimal n1 = null;
    BigDecimal n2 = null;
    try
    {
      if (s1 != null) n1 = new BigDecimal(s1.trim());
    }
    catch (NumberFormatException e)
    {
    }
    try
    {
      if (s2 != null) n2 = new BigDecimal(s2.trim());
    }
    catch (NumberFormatException e)
    {
    }

    // Two missing values are equal
    if (n1 == null && n2 == null)
      return 0;

    // Treat null values as minus infinity:
    if (this.ascending)
    {
      // Ascending order puts missing values first. For example, null against "5" returns -1.
      if (n1 == null || n2 == null)
        return (n1 == null ? -1 : 1);

      // compareTo ignores scale, so "1.0" and "1" compare equal.
      return n1.compareTo(n2);
    }

    // Treat null values as minus infinity:
    if (n2 == null || n1 == null)
      return (n2 == null ? -1 : 1);

    // Descending order swaps the operands, and the checks above put missing values last.
    return n2.compareTo(n1);
  }
}

/*
 * Orders two rows by the String in one column, with a missing value read as an empty string.
 */
package oracle.sysman.emo.util;

public class UIXDataSourceComparatorString
  extends UIXDataSourceComparatorBase
{
  public UIXDataSourceComparatorString(int columnIndex)
  {
    super(columnIndex);
  }

  public int compare(Object o1, Object o2)
  {
    UIXDataSourceRow row1 = (UIXDataSourceRow)o1;
    UIXDataSourceRow row2 = (UIXDataSourceRow)o2;

    UIXDataSourceCell c1 = row1.getCell(m_columnIndex);
    UIXDataSourceCell c2 = row2.getCell(m_columnIndex);

    String s1 = (String)c1.getData();
    String s2 = (String)c2.getData();

    //Handling the null cases...
    if (s1 == null) s1 = "";
    // String.compareTo compares by UTF-16 code unit, so case matters. For example, "Zeta" sorts
    // before "alpha".
    if (s2 == null) s2 = "";

    if (m_bAscending)
      return s1.compareTo(s2);
    else
      return s2.compareTo(s1);
  }
}

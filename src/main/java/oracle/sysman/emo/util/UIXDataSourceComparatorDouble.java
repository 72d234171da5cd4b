/*
 * Orders two rows by the Double in one column, treating a missing value as zero.
 */
package oracle.sysman.emo.util;

public class UIXDataSourceComparatorDouble
  extends UIXDataSourceComparatorBase
{
  public UIXDataSourceComparatorDouble(int columnIndex)
  {
    super(columnIndex);
  }

  public int compare(Object o1, Object o2)
  {
    UIXDataSourceRow row1 = (UIXDataSourceRow)o1;
    UIXDataSourceRow row2 = (UIXDataSourceRow)o2;

    UIXDataSourceCell c1 = row1.getCell(m_columnIndex);
    UIXDataSourceCell c2 = row2.getCell(m_columnIndex);

    Double l1 = (Double)c1.getData();
    Double l2 = (Double)c2.getData();

    //Handling the null cases...
    if (l1 == null) l1 = new Double(0);
    // With null read as 0, an empty cell sorts between negatives and positives. Double.compareTo
    // puts NaN above every value and -0.0 below 0.0.
    if (l2 == null) l2 = new Double(0);

    if (m_bAscending)
      return l1.compareTo(l2);
    else
      return l2.compareTo(l1);
  }
}

/*
 * Orders two rows by the Float in one column, treating a missing value as zero.
 */
package oracle.sysman.emo.util;

public class UIXDataSourceComparatorFloat
  extends UIXDataSourceComparatorBase
{
  public UIXDataSourceComparatorFloat(int columnIndex)
  {
    super(columnIndex);
  }

  public int compare(Object o1, Object o2)
  {
    UIXDataSourceRow row1 = (UIXDataSourceRow)o1;
    UIXDataSourceRow row2 = (UIXDataSourceRow)o2;

    UIXDataSourceCell c1 = row1.getCell(m_columnIndex);
    UIXDataSourceCell c2 = row2.getCell(m_columnIndex);

    Float l1 = (Float)c1.getData();
    Float l2 = (Float)c2.getData();

    //Handling the null cases...
    if (l1 == null) l1 = new Float(0);
    // With null read as 0, an empty cell sorts between negatives and positives. Float.compareTo
    // puts NaN last and -0.0 before 0.0.
    if (l2 == null) l2 = new Float(0);

    if (m_bAscending)
      return l1.compareTo(l2);
    else
      return l2.compareTo(l1);
  }
}

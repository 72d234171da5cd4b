/*
 * Orders two rows by the Date in one column and substitutes the current time for a missing Date.
 */
package oracle.sysman.emo.util;

import java.util.Date;

public class UIXDataSourceComparatorDate
  extends UIXDataSourceComparatorBase
{
  public UIXDataSourceComparatorDate(int index)
  {
    super(index);
  }
  public int compare(Object o1, Object o2) {
    UIXDataSourceRow row1 = (UIXDataSourceRow)o1;
    UIXDataSourceRow row2 = (UIXDataSourceRow)o2;

    UIXDataSourceCell c1 = row1.getCell(m_columnIndex);
    UIXDataSourceCell c2 = row2.getCell(m_columnIndex);

    Date date1 = (Date)c1.getData();
    Date date2 = (Date)c2.getData();

    // Each null side gets its own clock reading, so cells that are both empty may not compare as
    // equal.
    if (date1 == null){
      date1 = new Date(System.currentTimeMillis());
    }
    if (date2 == null){
      date2 = new Date(System.currentTimeMillis());
    }

    if (m_bAscending)
      return date1.compareTo(date2);
    else
      return date2.compareTo(date1);
  }
}

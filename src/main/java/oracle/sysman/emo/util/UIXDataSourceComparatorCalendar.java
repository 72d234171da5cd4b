/*
 * Orders two table rows by the Calendar held in one column, replacing a missing value with the
 * current time. The column index and the ascending flag are inherited fields.
 */
package oracle.sysman.emo.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UIXDataSourceComparatorCalendar
  extends UIXDataSourceComparatorBase
{
  public UIXDataSourceComparatorCalendar(int index)
  {
    super(index);
  }
  public int compare(Object o1, Object o2) {
    UIXDataSourceRow row1 = (UIXDataSourceRow)o1;
    UIXDataSourceRow row2 = (UIXDataSourceRow)o2;

    UIXDataSourceCell c1 = row1.getCell(m_columnIndex);
    UIXDataSourceCell c2 = row2.getCell(m_columnIndex);

    Calendar cal1 = (Calendar)c1.getData();
    Calendar cal2 = (Calendar)c2.getData();

    //Handling the null cases...
    if (cal1 == null)
    {
      // A null cell counts as the moment of comparison. Each side reads the clock separately, so
      // two empty cells can compare unequal.
      cal1 = new GregorianCalendar();
      cal1.setTimeInMillis(System.currentTimeMillis());      
    }
    if (cal2 == null)
    {
      cal2 = new GregorianCalendar();
      cal2.setTimeInMillis(System.currentTimeMillis());
    }


    // Descending order swaps the operands instead of negating the result.
    if (m_bAscending)
      return cal1.compareTo(cal2);
    else
      return cal2.compareTo(cal1);
  }
}

/*
 * Orders rows by a date column whose cells hold text, parsing each value with the locale's medium
 * date-and-time format; null or unparseable text counts as the epoch, so such rows sort as the
 * oldest in ascending order.
 */
package oracle.sysman.emo.util.stats;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public class StatsUIDComparatorDate extends StatsUIDComparatorBase
{
  Locale m_locale;
  public StatsUIDComparatorDate(Locale localeVal, int columnIndex)
  {
    super(columnIndex);
    this.m_locale = localeVal;
  }
  public StatsUIDComparatorDate(Locale localeVal,int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
    this.m_locale = localeVal;
  }

  @Override
  public int compare( Object o1, Object o2)
  {
    StatsUIDCell[] c1 = (StatsUIDCell[])o1 ;
    StatsUIDCell[] c2 = (StatsUIDCell[])o2 ;

    // These casts sit outside the try block, so cell data that is neither a String nor null throws
    // ClassCastException to the caller.
    String s1 = (String)(c1[columnIndex].data);
    String s2 = (String)(c2[columnIndex].data);
    Date d1 = null;
    Date d2 = null;
    DateFormat sf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, m_locale);
    try
    {
      if (s1 == null)
        d1 = new Date( 0);
      else
        d1 = sf.parse(s1, new ParsePosition( 0));
      if (s2 == null)
        d2 = new Date(0);
      else
        d2 = sf.parse(s2, new ParsePosition( 0));
    }
    catch (Exception e)
    {
      if (d1 == null)
        d1 = new Date(0);
      if (d2 == null)
        d2 = new Date(0);
    }
    // parse(String, ParsePosition) returns null for unparseable text
    if (d1 == null)
      d1 = new Date(0);
    if (d2 == null)
      d2 = new Date(0);
    // Descending order swaps the operands rather than negating the result.
    if (this.ascending)
      return d1.compareTo(d2);
    else
      return d2.compareTo(d1);
  }
}

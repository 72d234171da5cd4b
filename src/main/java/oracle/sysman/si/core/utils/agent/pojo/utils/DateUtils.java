package oracle.sysman.si.core.utils.agent.pojo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for command outputs.
 */
public final class DateUtils
{
  /** Format of the dates the collectors report. */
  public static final String STANDARD_FORMAT = "yyyy-MM-dd HH:mm:ss";

  private DateUtils()
  {
  }

  /**
   * The time text, written in {@code pattern} in the given locale, in the standard format
   * ({@value #STANDARD_FORMAT}). Text that does not parse is returned as it is; null gives null.
   */
  public static String convertTime(String time, String pattern, Locale locale)
  {
    if (time == null)
    {
      return null;
    }
    Date d = parse(time, pattern, locale);
    return (d == null) ? time : new SimpleDateFormat(STANDARD_FORMAT, Locale.ENGLISH).format(d);
  }

  /** The time text parsed with the pattern in the locale (default locale when null); null when it does not parse. */
  public static Date parse(String time, String pattern, Locale locale)
  {
    if (time == null || pattern == null)
    {
      return null;
    }
    SimpleDateFormat f = new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale);
    f.setLenient(false);
    try
    {
      return f.parse(time.trim());
    }
    catch (ParseException e)
    {
      return null;
    }
  }
}

package oracle.sysman.db.provisioning.model.beans.rman;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the date text read from the backup views (a DATE column read as a string, or a
 * yyyy-MM-dd text) into the text shown to the user in the user's locale.
 */
final class RmanDateText
{
  private static final String[] PATTERNS =
  {
    "yyyy-MM-dd HH:mm:ss.S",
    "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd"
  };

  private RmanDateText()
  {
  }

  /**
   * @return the date read from the text, or null when the text matches none of the known forms
   */
  static Date parse(String text)
  {
    if (text == null || text.trim().isEmpty())
    {
      return null;
    }
    for (String pattern : PATTERNS)
    {
      SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.US);
      fmt.setLenient(false);
      try
      {
        return fmt.parse(text.trim());
      }
      catch (ParseException e)
      {
        // try the next form
      }
    }
    return null;
  }

  /**
   * @return the date in the locale's medium form (with the time when the text has one), or the
   *         text itself when it can't be read
   */
  static String display(String text, Locale locale)
  {
    Date date = parse(text);
    if (date == null)
    {
      return text;
    }
    Locale loc = (locale == null) ? Locale.getDefault() : locale;
    DateFormat fmt = (text.trim().length() > 10)
                     ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, loc)
                     : DateFormat.getDateInstance(DateFormat.MEDIUM, loc);
    return fmt.format(date);
  }
}

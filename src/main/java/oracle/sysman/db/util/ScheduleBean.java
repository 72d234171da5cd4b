/*
 * Backs the schedule form fields on top of the inherited segment bean. The init methods load the
 * start type, frequency, end condition, time zone, start and end times, and repeat settings. The
 * *SB accessors convert between form strings and the start Calendar, and the static tables supply
 * the hour, minute and second choices. Dates are formatted either in the locale's medium style or
 * in a fixed month-name pattern, depending on a flag, and parsing falls back to a numeric-month
 * pattern. The timestamp variant of init converts through the stored connection, so setConnection
 * must be called first.
 */
package oracle.sysman.db.util;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * Bean backing for hierarchical/segmented schedule fields.
 * 
 */
public class ScheduleBean extends ScheduleSegmentBean
{
  public static final String BEAN_NAME = "scheduleBean";
  public static final String NOW = "now";
  public static final String LATER = "later";
  /**
   * These hold the strings "2" and "1".
   */
  public static final String INTERVAL = new Integer(2).toString();
  public static final String ONE_TIME_ONLY = new Integer(1).toString();
  public static final String CUSTOM = "repeatUntilSpecifiedDate";
  public static final String INDEFINITE = "repeatIndefinitely";

  /**
   * Holds the localized label produced by _getFrequencyDisplayString, not a numeric frequency
   * code.
   */
  private String m_repeatIntervalType;

  /**
   * Codes switched on by _getFrequencyDisplayString; SECONDLY has no case there, so it yields an
   * empty label.
   */
  public static final int DAILY = 4;
  public static final int HOURLY = 5;
  public static final int MINUTELY = 6;
  public static final int SECONDLY = 7;

  public static final String DATE_FORMAT = "MMM-dd-yyyy";

  public static final String DATE_FORMAT2 = "MM-dd-yyyy";

  /**
   * Hour choices for a 12-hour clock: index 0 holds "12" and indexes 1 to 11 hold their own
   * numbers.
   */
  private static final String[] s_hours = new String[12];

  /**
   * Two-digit strings "00" to "59", indexed directly by a Calendar minute or second value.
   */
  private final static String[] s_0_60 = new String[60];

  /**
   * Every fifth entry of s_0_60, from "00", "05" up to "55".
   */
  private final static String[] s_0_60_by_5 = new String[12];

  /**
   * Each null timestamp becomes a null calendar. The arguments are forwarded by position, so
   * repeatCount goes into the repeatInterval slot and repeatInterval into the repeatIntervalType
   * slot.
   */
  public void init(String startType, String repeatType, String repeatUntilType, TIMESTAMPTZ startTimestamp,
      TIMESTAMPTZ endTimestamp, int repeatCount, int repeatInterval, boolean setDefaultTime) throws SQLException
  {

    Calendar startDate = getCalendarDate(startTimestamp);
    Calendar endDate = getCalendarDate(endTimestamp);
    // no time zone info and no offset here
    init(startType, repeatType, repeatUntilType, null, -1, startDate, endDate, repeatCount, repeatInterval,
        setDefaultTime);
  }

  /**
   * Defaults are applied before the given times, so startTime always overwrites the default start.
   * repeatUntilType must not be null. A non-numeric repeatType becomes frequency code -1 through
   * parse.
   */
  public void init(String startType, String repeatType, String repeatUntilType, TimeZoneInfo timeZoneInfo,
      int timeZoneOffset, Calendar startTime, Calendar endTime, int repeatInterval, int repeatIntervalType,
      boolean setDefaultTime)
  {
    setStartType(startType);
    setFrequencyCode(parse(repeatType));
    setRepeatUntilType(repeatUntilType);

    if (setDefaultTime)
    {
      _setDefaultTime();

    }

    if (null != timeZoneInfo)
    {
      // Timezone type 3 selects the NLSUtil default zone; any other type selects the region
      // carried by the info.
      if (3 == timeZoneInfo.getTimezoneType())
      {
        setSelectedTimeZone(NLSUtil.getDefaultTimeZone());
      }
      else
      {
        setSelectedTimeZone(timeZoneInfo.getTimezoneRegion());
      }
    }

    setStartTime(startTime);

    // The end time is stored only for CUSTOM; for other end types, any default end time stays in
    // place.
    if (repeatUntilType.equals(CUSTOM))
    {
      setDurationEndTime(endTime);
    }

    setRepeatInterval(repeatInterval);

    // Stores the localized label for the interval type, not the type code itself.
    setRepeatIntervalSB(_getFrequencyDisplayString(repeatIntervalType));

  }

  /**
   * Sets the default time zone to NLSUtil's default time zone, the start time
   * to now and the end time to now + 10 mins.
   */
  protected void _setDefaultTime()
  {
    // The time zone must be set first, because both default times read the selected zone to get
    // their offset.
    _setDefaultTimeZone();
    _setDefaultStartTime();
    _setDefaultEndTime();
  }

  /**
   * Sets the default Start Time to now, rounded down to 5 minutes, with the
   * offset of the selected time zone
   */
  protected void _setDefaultStartTime()
  {

    // now
    Calendar cal = GregorianCalendar.getInstance();
    // set the time zone of start time based on offset
    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);
    // The offset is in minutes, so it is scaled to milliseconds, for example 330 becomes
    // 19,800,000.
    cal.set(Calendar.ZONE_OFFSET, getOffsetfromRegion(getSelectedTimeZoneSB()) * 60 * 1000);
    int min = cal.get(Calendar.MINUTE);
    // Rounds down to a multiple of five, for example 37 becomes 35 and 40 stays 40.
    min = min - (min % 5);
    cal.set(Calendar.MINUTE, min);
    setStartTime(cal);

  }

  /**
   * Sets the default endTime to now, rounded down to 5 minutes, + 10 mins
   */
  protected void _setDefaultEndTime()
  {
    Calendar cal = GregorianCalendar.getInstance();
    // set the time zone of start time based on offset
    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.ZONE_OFFSET, getOffsetfromRegion(getSelectedTimeZoneSB()) * 60 * 1000);
    int min = cal.get(Calendar.MINUTE);
    min = min - (min % 5);
    cal.set(Calendar.MINUTE, min);

    // Adding 10 can pass 59, for example 55 becomes 65, which the lenient GregorianCalendar rolls
    // into minute 05 of the next hour. The new calendar is built from these fields in the default
    // time zone, with seconds set to 0.
    setDurationEndTime(new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
        .get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE) + 10, 0));
  }

  /**
   * Sets the default time zone to NLSUtil's default timezone
   */
  protected void _setDefaultTimeZone()
  {
    setSelectedTimeZone(NLSUtil.getDefaultTimeZone());
  }

  public void setLocale(Locale locale)
  {
    if (locale == null)
    {
      locale = Locale.getDefault();
    }
    // The field changes only when the locale differs; a null argument falls back to the JVM
    // default locale.
    if ((locale != null) && (!locale.equals(m_locale)))
    {
      m_locale = locale;
    }
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public OracleConnection getConnection()
  {
    return m_conn;
  }

  public void setConnection(OracleConnection conn)
  {
    m_conn = conn;
  }

  public void setUseLocaleDateFormat(boolean flag)
  {
    useLocaleDateFormat = flag;
  }

  public boolean getUseLocaleDateFormat()
  {
    return useLocaleDateFormat;
  }

  public String getRepeatIntervalSB()
  {
    return m_repeatIntervalType;
  }

  public void setRepeatIntervalSB(String repeatIntervalType)
  {
    m_repeatIntervalType = repeatIntervalType;
  }

  /**
   * Repeat count and repeat interval share the superclass's single interval value, and
   * setRepeatCountSB writes that same value.
   */
  public int getRepeatCount()
  {
    return super.getRepeatInterval();
  }

  public int getRepeatCountSB()
  {
    return getRepeatCount();
  }

  public void setRepeatCountSB(int repeatCount)
  {
    setRepeatInterval(repeatCount);
  }

  public String getStartDateSB()
  {
    Calendar startTime = getStartTime();
    if (startTime == null)
    {
      return null;
    }
    // A new formatter is created on each call, following the useLocaleDateFormat flag.
    DateFormat f = getDateFormat();
    return f.format(startTime.getTime());
  }

  public void setStartDateSB(String date) throws ParseException
  {
    // A start time must already be set. Only year, month and day are replaced; the time of day is
    // kept.
    Calendar startTime = getStartTime();
    Calendar cal = new GregorianCalendar();
    cal.setTime(parseDate(date));
    startTime.set(Calendar.YEAR, cal.get(Calendar.YEAR));
    startTime.set(Calendar.MONTH, cal.get(Calendar.MONTH));
    startTime.set(Calendar.DATE, cal.get(Calendar.DATE));
    setStartTime(startTime);
  }

  public String getStartHourSB()
  {
    return getStartHours();
  }

  public void setStartHourSB(String startHours)
  {
    setStartHours(startHours);
  }

  public String getStartMinuteSB()
  {
    return getStartMinutes();
  }

  public void setStartMinuteSB(String startMins)
  {
    setStartMinutes(startMins);
  }

  public String getStartSecondSB()
  {
    Calendar startTime = getStartTime();
    if (startTime == null)
    {
      return null;
    }
    // A second in the range 0 to 59 indexes s_0_60 and yields two digits, for example 7 gives
    // "07".
    int value = startTime.get(Calendar.SECOND);
    String str = null;
    str = s_0_60[value];
    return str;
  }

  public void setStartSecondSB(String second)
  {
    Calendar startTime = getStartTime();
    // Text that is not numeric throws NumberFormatException before the start time is changed.
    int value = Integer.parseInt(second);
    startTime.set(Calendar.SECOND, value);
    setStartTime(startTime);
  }

  public String getStartAmPmSB()
  {
    return getStartAMPM();
  }

  public void setStartAmPmSB(String ampm)
  {
    setStartAMPM(ampm);
  }

  public String[] getHoursSB()
  {
    return s_hours;
  }

  public String[] getMinutesSB()
  {
    return s_0_60;
  }

  /**
   * The seconds list offers only five-second steps, but getStartSecondSB can return any second.
   */
  public String[] getSecondsSB()
  {
    return s_0_60_by_5;
  }

  public String getScheduleTypeSB()
  {
    return getStartType();
  }

  public void setScheduleTypeSB(String type)
  {
    setStartType(type);
  }

  public boolean getShowSeconds()
  {
    return m_showSeconds;
  }

  public void setShowSeconds(boolean show)
  {
    m_showSeconds = show;
  }

  public String getDateTip()
  {
    // Fills today's date, in the locale's medium style, into the DATE_INPUT_TIP_CUSTOM message.
    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"), new Object[]
    { df.format(new Date()) });
  }

  protected int parse(String toBeParsed)
  {
    try
    {
      // Null or non-numeric text makes parseInt throw NumberFormatException, which is mapped to
      // -1.
      return Integer.parseInt(toBeParsed);
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  protected Date parseDate(String date) throws ParseException
  {
    // Tries the current display format first; if that fails, it tries the numeric-month pattern,
    // and a second failure propagates to the caller.
    try
    {
      DateFormat df = getDateFormat();
      return df.parse(date);
    }
    catch (ParseException e)
    {
      SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT2);
      return f.parse(date);
    }
  }

  protected DateFormat getDateFormat()
  {
    if (useLocaleDateFormat)
    {
      return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    }
    else
    {
      return new SimpleDateFormat(DATE_FORMAT);
    }
  }

  // convert A TIMESTAMPTZ to a Calendar Object
  private Calendar getCalendarDate(TIMESTAMPTZ timestamp) throws SQLException
  {
    if (timestamp == null)
    {
      return null;
    }
    // The conversion uses m_conn, so setConnection must already have been called.
    Date date = TIMESTAMPTZ.toDate(m_conn, timestamp.toBytes());
    Calendar cal = GregorianCalendar.getInstance();
    cal.setTime(date);
    return cal;
  }

  private int getOffsetfromRegion(String region)
  {
    if (region == null)
    {
      return -1;
    }
    // Reads the region's offset at the current instant, including daylight saving time, in
    // minutes.
    long ttime = (new Date()).getTime();
    int offset = new Integer((TimeZone.getTimeZone(region)).getOffset(ttime) / 60000);
    // Only a positive offset is returned directly. A zero or negative offset, including the GMT
    // result that TimeZone gives for unknown IDs, goes on to the hours:minutes parse.
    if (offset > 0)
    {
      return offset;
    }

    // try the region as an "hours:minutes" offset
    int colon = region.indexOf(":");
    // colon must be greater than 0, so a leading colon is not parsed. If the parse fails, the
    // TimeZone offset is kept.
    if (colon > 0)
    {
      try
      {
        int hour = new Integer(region.substring(0, colon));
        int min = new Integer(region.substring(colon + 1, region.length()));
        // e.g. "5:30" gives 330 minutes; a "-5:30" gives -330, because the minutes take the sign
        // of the region.
        offset = 60 * hour + (region.startsWith("-") ? -min : min);
      }
      catch (NumberFormatException e)
      {
        // not numeric, keep the offset of the time zone
      }
    }
    return offset;
  }

  private String _getFrequencyDisplayString(int interval)
  {
    // Labels come from the bean's locale, so setLocale should be called before init for localized
    // labels.
    ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale);
    String frequency = "";
    switch (interval)
    {
    case HOURLY:
      frequency = bundle.getString("HOURS");
      break;
    case MINUTELY:
      frequency = bundle.getString("MINUTES");
      break;
    case DAILY:
      frequency = bundle.getString("DAYS");
      break;
    }
    return frequency;
  }

  private boolean m_showSeconds = true;
  private Locale m_locale = Locale.getDefault();
  private boolean useLocaleDateFormat = false;
  private OracleConnection m_conn;

  /**
   * Runs after the array initializers. s_0_60 must be filled before s_0_60_by_5 copies every fifth
   * entry from it.
   */
  static
  {
    for (int i = 1; i < 12; i++)
    {
      s_hours[i] = new Integer(i).toString();
    }
    // special treatment for 12
    s_hours[0] = "12";

    for (int i = 0; i < 60; i++)
    {
      s_0_60[i] = new Integer(i).toString();
      // 0-9 begin with 0
      if (i < 10)
      {
        s_0_60[i] = "0" + s_0_60[i];
      }
    }

    for (int i = 0; i < 12; i++)
    {
      s_0_60_by_5[i] = s_0_60[i * 5];
    }

  }

}

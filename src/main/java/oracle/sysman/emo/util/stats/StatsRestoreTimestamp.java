/*
 * Backs a date-and-time picker for choosing a statistics restore point. It keeps one start
 * Calendar plus an offset from GMT in minutes, offers string getters and setters for the date,
 * hour, minute, second, AM/PM and offset fields, and turns the result into Oracle
 * timestamp-with-time-zone text or a TIMESTAMPTZ value. The list-option arrays are built once in
 * static blocks and shared by all instances. The usual call order is constructor, setConnection,
 * init, field setters, then getStartTIMESTAMPTZ or getStartTIMESTAMPTZStr; paths that read or
 * build a TIMESTAMPTZ need the connection. roundOff snaps seconds and minutes to the active step
 * whenever setStartDate is called or a TIMESTAMPTZ is read.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**
 * StatsRestoreTimestamp - UI bean for choosing a restore timestamp.
 */
public class StatsRestoreTimestamp 
{  
  private static final Log4jLogger s_log = Log4jLogger.getInstance(StatsRestoreTimestamp.class); 

  final public static String BEAN_NAME = "restoreTimestampBean";
  
  // Date format:
  final public static String DATE_FORMAT = "MMM-dd-yyyy";
  final public static String DATE_FORMAT2 = "MM-dd-yyyy";

  /**
   * Oracle format mask, not a Java pattern; _convertToTIMESTAMPTZ appends " TZH:TZM" to it.
   */
  private static final String TZ_DATE_TIME_FORMAT = "YYYY-MM-DD HH24:MI:SS";
  /**
   * AM_VALUE and PM_VALUE are the tokens the UI exchanges for AM/PM, mapped to Calendar.AM and
   * Calendar.PM further down.
   */
  private static final String AM_VALUE = "AM_VALUE";
  private static final String PM_VALUE = "PM_VALUE";
  
  private Locale                    m_locale = Locale.getDefault();

  private OracleConnection          m_conn;
  private boolean useLocaleDateFormat = false;
  private boolean                   m_showTimeZone = true;
  /**
   * Minutes east of GMT, for example 330 for +5:30 and -300 for -5:00.
   */
  private int                       m_tzMinuteOffset;
  private String                    m_tzRegionName = null;
  /**
   * Stays null until init or setStartDate supplies a date; the per-field setters dereference it
   * without a check.
   */
  private Calendar                  m_startDate;
  private String[]                  m_intervals;
  private String[]                  m_intervalsDisplay;
  private String[]                  m_timeZones;
  private Vector                    m_timeZoneRegions;
  private Hashtable                 m_timeZoneRegionMap;
  /**
   * m_minutes and m_seconds point at one of the shared static arrays, and roundOff compares them
   * by reference with s_0_60_by_5 to choose 5-step rounding.
   */
  private String[]                  m_minutes;
  private String[]                  m_seconds;
  private boolean                   m_showSeconds = true;

  /**
   * Indexed by the Calendar.HOUR value 0..11, so index 0 holds "12".
   */
  private static final String[] s_hours = new String[12];

  static
  {
    for (int i = 1; i < 12; i++)
      s_hours[i] = new Integer(i).toString();
    s_hours[0] = "12";
  }

  /**
   * Two-digit labels "00" to "59", where the index equals the value.
   */
  private static final String[] s_0_60 = new String[60];
  static
  {
    for (int i = 0; i < 60; i++)
    {
      s_0_60[i] = new Integer(i).toString();
      if (i < 10)
      {
        s_0_60[i] = "0" + s_0_60[i];
      }

    }
  }

  /**
   * Every fifth label: "00", "05", up to "55".
   */
  private static final String[] s_0_60_by_5 = new String[12];
  static
  {
    for (int i = 0; i < 12; i++)
      s_0_60_by_5[i] = s_0_60[i*5];
  }

  /**
   * One "GMT " label for each distinct raw offset among the JVM's time zone IDs, in first-seen
   * order; only getRawOffset is used, so DST is not reflected.
   */
  private static final String[] s_timeZones;
  private static final String         s_GMT = "GMT ";
  static
  {
    ArrayList timeZoneOptions = new ArrayList();
    String[] allIds = TimeZone.getAvailableIDs();
    for (int i = 0; i < allIds.length; i++)
    {
      String currId = allIds[i];
      try
      {
        // Time zones that cannot be resolved are skipped.
        TimeZone currTimeZone = TimeZone.getTimeZone(currId);
        // Milliseconds divided by 60000 give minutes, e.g. 19800000 becomes 330 and the label "GMT
        // +5:30".
        String currOffsetStr = s_GMT + 
                               _getOffsetString(currTimeZone.getRawOffset()/60000);
        // Many IDs share an offset, so the contains check keeps each label once.
        if (!timeZoneOptions.contains(currOffsetStr))
        {
          timeZoneOptions.add(currOffsetStr);
        }
      }
      catch (Exception e)
      {
        if (s_log.isEnabledFor(Log4jLevel.INFO))
        {
          s_log.info("Error using timezone:" + currId 
                     + " -- skipping this timezone.");
        }
      }
    }
    s_timeZones = (String[])timeZoneOptions.toArray(new String[0]);
  }

  public StatsRestoreTimestamp()
  {
    // Seconds default to 5-second steps and minutes to 1-minute steps; the offset comes from the
    // JVM default zone, while m_startDate stays null.
    m_minutes = s_0_60;
    m_seconds = s_0_60_by_5;      
    m_timeZones = s_timeZones;
    _setDefaultTimeZone();
  }


  protected void _setDefaultTimeZone()
  {
    GregorianCalendar defaultCal = new GregorianCalendar();
    // Raw offset plus the DST offset in effect now, e.g. a raw offset of -300 plus a DST offset of
    // 60 gives -240.
    m_tzMinuteOffset = defaultCal.getTimeZone().getRawOffset()/60000;      
    m_tzMinuteOffset += defaultCal.get(Calendar.DST_OFFSET)/60000;
  }

  public OracleConnection getConnection()
  {
    return(m_conn);
  }
	
  public void setConnection(OracleConnection conn)
  {
    m_conn = conn;
  }
	
  public void init(TIMESTAMPTZ startTimestamp,
                   boolean setDefaultTime) throws SQLException
  {
    // Both helpers use m_conn. A null timestamp yields -1 and null, which the other init treats as
    // "leave unchanged".
    int tzOffset = getOffsetMinutes(startTimestamp);
    Calendar startDate = getCalendarDate(startTimestamp);
    init(tzOffset, startDate, setDefaultTime);
  }

  public void init(int timeZoneOffset,
                   Calendar startDate, 
                   boolean setDefaultTime)
  {

    // Defaults are applied first so that a supplied date or offset overrides them; with false,
    // null and -1, nothing changes.
    if (setDefaultTime)
    {
      _setDefaultTime();
    }
    if (startDate!=null)
    {
      m_startDate = startDate;
    }
    if (timeZoneOffset != -1)
    {
      m_tzMinuteOffset = timeZoneOffset;
    }
  }

  protected void _setDefaultTime()
  {
    _setDefaultTimeZone();
    _setDefaultStartTime();
  }

  protected void _setDefaultStartTime()
  {
    // Starts from now with seconds zeroed and minutes truncated down to a multiple of 5, e.g.
    // 10:37:42 becomes 10:35:00. The zone offset is forced to m_tzMinuteOffset, which already
    // includes DST when reached through _setDefaultTime, so DST_OFFSET is set to zero.
    Calendar cal = GregorianCalendar.getInstance();
    cal.set(Calendar.MILLISECOND, 0); 
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.ZONE_OFFSET, m_tzMinuteOffset*60*1000);
    cal.set(Calendar.DST_OFFSET, 0);
    int min = cal.get(Calendar.MINUTE);
    min -= min % 5;
    cal.set(Calendar.MINUTE, min);
    setStartDate(cal);
  }

  public void set5MinuteAccuracy()
  {
    // Affects only dates set afterwards: roundOff then snaps minutes to 5 steps and, with seconds
    // hidden, rounds seconds to 0 or 60.
    m_minutes = s_0_60_by_5;
    m_showSeconds = false;
  }

  public void setShowSeconds( boolean show )
  {
    m_showSeconds = show;
  }


  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return(m_locale);
  }

  public void setUseLocaleDateFormat(boolean flag)
  {
    useLocaleDateFormat = flag;
  }

  public boolean getUseLocaleDateFormat()
  {
    return(useLocaleDateFormat);
  }


  protected DateFormat getDateFormat()
  {
    // Either the locale's medium date style or the fixed "MMM-dd-yyyy" pattern, e.g.
    // "Feb-05-2004", which uses the default locale's month names.
    if (useLocaleDateFormat)
      return(DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale()));
    else
      return(new SimpleDateFormat(DATE_FORMAT));
  }

  public String getDateTip()
  {
    ResourceBundle srb =
      ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
    // The example in the tip is today's date in the locale's medium style, inserted into the
    // bundle message.
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    return(MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
                                df.format(new Date())));
  }


  public String getStartTIMESTAMPTZStr()
  {
    // Builds SQL text without a database call, e.g. to_timestamp_tz('2004-02-05 03:05:00 -5:00',
    // 'YYYY-MM-DD HH24:MI:SS TZH:TZM'); it gives "" when m_startDate is null.
    return _createToTIMESTAMPTZStr(
      _constructTIMESTAMPTZ(m_startDate, m_tzMinuteOffset, m_showTimeZone),
      m_showTimeZone);
  }

  public TIMESTAMPTZ getStartTIMESTAMPTZ() throws SQLException
  {
    // Round-trips the constructed string through the database, so m_conn must be set.
    return _convertToTIMESTAMPTZ(
      _constructTIMESTAMPTZ(m_startDate, 
                                 m_tzMinuteOffset, m_showTimeZone));
  }

  private TIMESTAMPTZ _convertToTIMESTAMPTZ(String timestamp)
    throws SQLException
  {
    TIMESTAMPTZ timestampTZ = null;
    PreparedStatement stmt = null;
    OracleResultSet result = null;

    try
    {
      // The statement is built with a 24-hour mask that matches the ISO-like string
      // supplied by _constructTIMESTAMPTZ.
      stmt = m_conn.prepareStatement(
        "select to_timestamp_tz(?, '" + TZ_DATE_TIME_FORMAT + " TZH:TZM') from dual");
      // The timestamp is bound as a parameter rather than concatenated into the SQL.
      stmt.setString(1, timestamp.toString());
      result = (OracleResultSet)stmt.executeQuery();
      // When no row comes back, null is returned.
      if (result.next())
      {
        timestampTZ = result.getTIMESTAMPTZ(1);
      }
    }
    finally
    {
      try
      {
        // Any SQLException raised while closing is swallowed, so the query's own result or
        // exception is what reaches the caller.
        if (stmt != null)
          stmt.close();
        if (result != null)
          result.close();
      }
      catch (SQLException e){}
    }

    return timestampTZ;
  }

  private static String _createToTIMESTAMPTZStr(String timestamp, boolean showTimeZone)
  {
    // Null or empty input gives "" instead of a call with an empty literal.
    if (timestamp == null || timestamp.equals(""))
    {
      return "";
    }

    StringBuffer str = new StringBuffer();
    str.append("to_timestamp_tz(");
    str.append("'").append(timestamp).append("', ");

    if (showTimeZone)
    {
      str.append("'YYYY-MM-DD HH24:MI:SS TZH:TZM')");
    }
    else
    {
      str.append("'YYYY-MM-DD HH24:MI:SS')");
    }

    return str.toString();
  }

  /**
   * Static variant in which a tzOffset of -1 drops the offset from both the literal and the mask.
   */
  public static String createToTIMESTAMPTZStr(Calendar date, int tzOffset)
  {
    if (date == null)
    {
      return "";
    }

    StringBuffer str = new StringBuffer();
    str.append("to_timestamp_tz(");
    str.append("'").append(
      _constructTIMESTAMPTZ(date, tzOffset, tzOffset != -1)).append("', ");

    if (tzOffset != -1)
    {
      str.append("'YYYY-MM-DD HH24:MI:SS TZH:TZM')");
    }
    else
    {
      str.append("'YYYY-MM-DD HH24:MI:SS')");
    }

    return str.toString();
  }


  /**
   * Returns the shared static array itself, so changes to it would be seen by every instance.
   */
  public String[] getHoursSB()
  {
    return s_hours;
  }

  public String[] getMinutesSB()
  {
    return m_minutes;
  }

  public String[] getSecondsSB()
  {
    return m_seconds;
  }

  public boolean getShowSeconds()
  {
    return m_showSeconds;
  }

  public String[] getTimeZonesSB()
  {
    return m_timeZones;
  }

  public void setTimeZoneGMTs(String[] timeZones)
  {
    m_timeZones = timeZones;
  }

  public boolean getShowTimeZoneRegions()
  {
    return (m_timeZoneRegions != null);
  }

  /**
   * Counts regions when a region list exists and otherwise counts the GMT labels, which must then
   * be non-null.
   */
  public boolean getOnlyOneTimeZone()
  {
    if (getShowTimeZoneRegions())
    {
      return (m_timeZoneRegions.size() == 1);
    }
    else
    {
      return (m_timeZones.length == 1);
    }
  }

  public boolean getShowMultipleTimeZoneRegions()
  {
    // The region test and the GMT test differ only in getShowTimeZoneRegions, so these two
    // multiple-choice flags are never both true.
    return (getShowTimeZoneRegions() && !getOnlyOneTimeZone());
  }

  public boolean getShowMultipleTimeZoneGMT()
  {
    return (!getShowTimeZoneRegions() && !getOnlyOneTimeZone());
  }

  public Vector getTimeZoneRegions()
  {
    return m_timeZoneRegions;
  }


  public String getStartDateSB()
  {
    // Gives null rather than formatting when no date has been set.
    if (m_startDate == null)
    {
      return(null);
    }
    DateFormat f = getDateFormat();
    return(f.format(m_startDate.getTime()));
  }

  /**
   * Tries the primary format first, then "MM-dd-yyyy" such as "02-05-2004"; if that also fails,
   * its ParseException propagates.
   */
  protected Date parseDate(String date) throws ParseException
  {
    try
    {
      DateFormat df = getDateFormat();
      return(df.parse(date));
    }
    catch (ParseException e)
    {
      SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT2);
      return(f.parse(date));
    }
  }
		
  /**
   * Copies only year, month and day into the existing m_startDate, so the chosen time is kept;
   * m_startDate must be non-null, and no rounding is applied.
   */
  public void setStartDateSB(String date) throws ParseException
  {
    Calendar cal = new GregorianCalendar();
    cal.setTime(parseDate(date));
    m_startDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
    m_startDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
    m_startDate.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
  }

  public Calendar getStartDate()
  {
    return m_startDate;
  }

  public void setStartDate(Calendar cal)
  {
    m_startDate = cal;
    // normalize validity times
    roundOff( m_startDate );
  }

  /**
   * Calendar.HOUR runs 0..11, so 0 maps to "12"; other fields index the two-digit labels and must
   * be in 0..59.
   */
  protected String getCalendarField(Calendar cal, int field)
  {
    int value = cal.get(field);
    String str = null;
    if (Calendar.HOUR == field)
    {
      str = s_hours[value];
    }
    else
    {
      str = s_0_60[value];
    }
    return str;
  }

  protected void setCalendarField(Calendar cal,
                                  int field, String str) throws
    NumberFormatException
  {
    // "12" becomes 0 because Calendar.HOUR uses 0 for twelve o'clock, with AM/PM set separately;
    // non-numeric text throws NumberFormatException.
    int value = Integer.parseInt(str);
    if ((Calendar.HOUR == field) &&
      (12 == value))
    {
      value = 0;
    }
    cal.set(field, value);
  }
	
  public String getStartHourSB()
  {
    return getCalendarField(m_startDate, Calendar.HOUR);
  }

  public void setStartHourSB(String hour)
  {
    setCalendarField(m_startDate, Calendar.HOUR, hour);   
  }

  public String getStartMinuteSB()
  {
    return getCalendarField(m_startDate, Calendar.MINUTE);   
  }

  public void setStartMinuteSB(String minute)
  {
    setCalendarField(m_startDate, Calendar.MINUTE, minute);
  }

  public String getStartSecondSB()
  {
    return getCalendarField(m_startDate, Calendar.SECOND);   
  }

  public void setStartSecondSB(String second)
  {
    setCalendarField(m_startDate, Calendar.SECOND, second);
  }

  /**
   * Only Calendar.AM and Calendar.PM are accepted; any other value throws
   * IllegalArgumentException.
   */
  protected String getAMPMStringValue(int calendarAMPM)
  {
    if (calendarAMPM == Calendar.AM)
    {
      return AM_VALUE;
    }
    else if (calendarAMPM == Calendar.PM)
    {
      return PM_VALUE;
    }
    else
    {
      throw new IllegalArgumentException("Invalid Calendar value for AM/PM: " +
                                         calendarAMPM);
    }
  }

  protected int getCalendarAMPM(String stringAMPM)
  {
    if (AM_VALUE.equals(stringAMPM))
    {
      return Calendar.AM;
    }
    else if (PM_VALUE.equals(stringAMPM))
    {
      return Calendar.PM;
    }
    else
    {
      throw new IllegalArgumentException("Invalid String value for AM/PM: " +
                                         stringAMPM);
    }
  }

  public String getStartAmPmSB()
  {
    return getAMPMStringValue(m_startDate.get(Calendar.AM_PM));
  }

  public void setStartAmPmSB(String value)
  {
    // Only the AM_PM field changes, so together with setStartHourSB it fixes the 24-hour time.
    m_startDate.set(Calendar.AM_PM, getCalendarAMPM(value));
  }

  public int getTimeZoneMinuteOffset()
  {
    return m_tzMinuteOffset;
  }

  public void setTimeZoneMinuteOffset( int tzMinuteOffset )
  {
    m_tzMinuteOffset = tzMinuteOffset;
  }
	
  public String getStartTimeZoneSB()
  {
    // An offset of -300 gives "GMT -5:00", the same format as the labels in s_timeZones.
    return s_GMT + _getOffsetString(m_tzMinuteOffset);
  }

  public void setStartTimeZoneSB(String timeZone)
  {
    // Inverse of the getter, e.g. "GMT +5:30" gives 330.
    m_tzMinuteOffset = getOffsetMinutes(timeZone);
  }

  public String getStartTimeZoneRegionSB()
  {
    return m_tzRegionName;
  }

  public void setStartTimeZoneRegionSB(String tzRegionName)
  {
    m_tzRegionName = tzRegionName;
  }

  public TimeZoneInfo getTimeZoneInfo()
  {
    return new TimeZoneInfo(3, getTimeZoneMinuteOffset());
  }

  /**
   * Milliseconds are always zeroed; seconds and minutes are snapped only according to which lists
   * are active.
   */
  protected void roundOff( Calendar cal )
  {
    cal.set( Calendar.MILLISECOND, 0 );
    if( !m_showSeconds )
    {
      int sec = cal.get( Calendar.SECOND );
      // With seconds hidden, 0..30 becomes 0 and 31..59 becomes 60, which a lenient
      // GregorianCalendar rolls into the next minute.
      if( sec > 30 )
        sec = 60;
      else
        sec = 0;
      cal.set( Calendar.SECOND, sec );
    }
    else if( s_0_60_by_5 == m_seconds )
    {
      int sec = cal.get( Calendar.SECOND );
      int secMod = sec % 5 ;
      // Rounds to the nearest multiple of 5, e.g. 43 has remainder 3 and becomes 45, 42 becomes
      // 40, and 58 becomes 60, which rolls over.
      if( secMod > 2 )
      {
        sec = sec - secMod + 5;
      }
      else
      {
        sec -= secMod;
      }
      cal.set( Calendar.SECOND, sec );
    }
    // The same nearest-5 rule applies to minutes once set5MinuteAccuracy is active, e.g. 58
    // becomes 60 and rolls into the next hour.
    if( s_0_60_by_5 == m_minutes )
    {
      int min = cal.get( Calendar.MINUTE );
      int minMod = min % 5 ;
      if( minMod > 2 )
      {
        min = min - minMod + 5;
      }
      else
      {
        min -= minMod;
      }
      cal.set( Calendar.MINUTE, min );
    }
  }

  private Calendar getCalendarDate(TIMESTAMPTZ timestamp)
    throws SQLException
  {
    if (timestamp == null)
    {
      return null;
    }
    // The driver converts using the connection, and the resulting Calendar is in the JVM default
    // zone before rounding.
    final Date date = TIMESTAMPTZ.toDate(m_conn, timestamp.toBytes());
    Calendar cal = GregorianCalendar.getInstance();
    cal.setTime(date);
    roundOff( cal );
    return cal;
  }

  private int getOffsetMinutes(TIMESTAMPTZ timestamp)
    throws SQLException
  {
    if( timestamp == null )
    {
      return -1;
    }
    // The token after the last space in the driver's string form is taken as the offset and parsed
    // by the string overload.
    String timestampStr =
      TIMESTAMPTZ.toString(m_conn, timestamp.toBytes());
    String offsetStr =
      timestampStr.substring(timestampStr.trim().lastIndexOf(" ")+1);
    return getOffsetMinutes(offsetStr);
  }

  private static String _constructTIMESTAMPTZ(Calendar date,
                                              int tzOffset,
                                              boolean showTimeZone)
  {
    if (date == null)
    {
      return "";
    }

    StringBuffer timestamp = new StringBuffer();
    // Locale.US keeps the digits ASCII, and HH gives 24-hour values to match the HH24 mask. The
    // instant is rendered in the formatter's default JVM zone, e.g. "2004-02-05 03:06:37 -5:00".
    SimpleDateFormat f = 
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    timestamp.append(f.format(date.getTime()));
    if (showTimeZone)
    {
      timestamp.append(" ").append(_getOffsetString(tzOffset));
    }
    return timestamp.toString();
  }

  public boolean getShowTimeZone()
  {
    return m_showTimeZone;
  }

  public void setShowTimeZone(boolean show)
  {
    m_showTimeZone = show;
  }

  private static String _getOffsetString(int offsetInMinutes)
  {
    StringBuffer offset = new StringBuffer();
    // The hour carries the sign and the minute is made positive, so 330 gives "+5:30", -330 gives
    // "-5:30", 65 gives "+1:05" and 0 gives "0:00"; "+" is added only when the hour is positive.
    int hour = offsetInMinutes/60;
    int minute = offsetInMinutes%60;
    if (minute < 0)
    {
      minute = -minute;
    }
    if (hour > 0)
    {
      offset.append("+");
    }
    offset.append(String.valueOf(hour)); 
    offset.append(":");
    // Pads the minute to two digits.
    if ((minute != 0) &&
        (minute >= 10))
    {
      offset.append(String.valueOf(minute));
    }
    else if ((minute != 0) &&
             (minute < 10))
    {     
      offset.append("0" + String.valueOf(minute));
    }
    else
    {     
      offset.append("00");
    }  
    return offset.toString();
  }

  private static int getOffsetMinutes(String offset)
  {
    // Accepts forms such as "GMT +5:30", "+5:30", "-5:30" or "5"; text that is not numeric throws
    // NumberFormatException.
    if (offset.startsWith(s_GMT))
    {
      offset = offset.substring(s_GMT.length());
    }
    if (offset.startsWith("+"))
    {
      offset = offset.substring(1);
    }
    int index = offset.indexOf(":");
    int hour = 0;
    int minute = 0;
    if (index == -1)
    {
      hour = Integer.parseInt(offset);
    }
    else
    {
      hour = Integer.parseInt(offset.substring(0, index));
      minute = Integer.parseInt(offset.substring(index+1));
      // The minutes take the hour's sign, so "-5:30" gives -5*60-30 = -330 and not -270.
      if (hour < 0)
      {
        minute = -minute;
      }
    }

    minute += hour*60;
    return minute;
  }
}

package oracle.sysman.dbprov.datasource.emcli;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**
 * Parser to create Schedule objects from command line parameters
 * 
 * 
 */
public class ScheduleParser
{
  public static final String START_TIME = "start_time";

  public static final String END_TIME = "end_time";

  public static final String FREQUENCY = "frequency";

  public static final String REPEAT = "repeat";

  public static final String GRACE_PERIOD = "grace_period";

  public static final String MONTHS = "months";

  public static final String DAYS = "days";

  public static final String TIME_ZONE = "tz";

  public static final String ONCE = "once";

  public static final String INTERVAL = "interval";

  public static final String MINUTE = "m"; //$NON-NLS-1$

  public static final String HOUR = "h"; //$NON-NLS-1$

  public static final String DAY = "d"; //$NON-NLS-1$

  public static final String WEEK = "w"; //$NON-NLS-1$

  public static final String MONTH = "M"; //$NON-NLS-1$

  public static final String YEAR = "Y"; //$NON-NLS-1$

  public static final String WEEKLY = "weekly"; //$NON-NLS-1$

  public static final String MONTHLY = "monthly"; //$NON-NLS-1$

  public static final String YEARLY = "yearly"; //$NON-NLS-1$
  

  /**
   * SimpleDateFormat is not thread-safe, so every parse with this shared instance is synchronized
   * on it.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm"); //$NON-NLS-1$

  /**
   * Parses text such as "frequency:interval;repeat:2h;start_time:2030/01/05 10:30"; segments with
   * no colon, or with the colon first, are dropped, and a repeated key keeps its last value.
   */
  public static Schedule parseSchedule(String schedule, ResourceBundle rb) throws PAFException
  {
    Schedule sch = null;

    HashMap map = new HashMap();
    String[] elements = schedule.split(";"); //$NON-NLS-1$

    for (String element : elements)
    {
      int i = element.indexOf(":"); //$NON-NLS-1$
      if (i > 0)
      {
        map.put(element.substring(0, i).trim(), element.substring(i + 1).trim());
      }
    }

    String frequency = (String) map.get(FREQUENCY);
    String days = (String) map.get(DAYS);
    String months = (String) map.get(MONTHS);
    String repeat = (String) map.get(REPEAT);
    String start_time = (String) map.get(START_TIME);
    String end_time = (String) map.get(END_TIME);
    String tz = (String) map.get(TIME_ZONE);
    String grace_period = (String) map.get(GRACE_PERIOD);

    Timestamp startTime = null;
    //propagate exception if any
   
     if (start_time != null)
    {
      startTime = parseTime(start_time, rb);
    }

    Timestamp endTime = null;
    //propagate exception if any
    
    if (end_time != null)
    {
      endTime = parseTime(end_time, rb);
    }

    TimeZoneInfo tzinfo = null;
    //propagate exception if any
    if ((tz != null) && (tz.trim().length() != 0))
    {
      tzinfo = parseTimeZone(tz, rb);
    }

    // Runs before frequency is examined; a missing start_time is reported as a PAFException.
    if (startTime == null)
    {
      throw new PAFException(rb.getString("INCORRECT_TIME_FORMAT")); //$NON-NLS-1$
    }
    if (!isFutureTime(startTime, tz))
    {
      throw new PAFException("STARTTIME_NOT_FUTURE"); //$NON-NLS-1$
    }

    // A missing, blank or "once" frequency gives a one-shot schedule that ignores end_time.
    if ((frequency == null) || (frequency.trim().length() == 0) || frequency.equalsIgnoreCase(ONCE))
    {
      sch = new Schedule(startTime, tzinfo);
    }
    else if (frequency.equalsIgnoreCase(INTERVAL))
    {
      // The length must be at least 2 because parseInterval splits off the last character as the
      // unit.
      if ((repeat == null) || (repeat.trim().length() <= 1))
      {
        throw new PAFException(rb.getString("SCH_REPEAT_MISSING")); //$NON-NLS-1$
      }
      //propagate exception if any
      sch = parseInterval(repeat, startTime, endTime, tzinfo, rb);
    }
    else if (frequency.equalsIgnoreCase(WEEKLY))
    {
      if ((days == null) || days.trim().length() == 0)
      {
        throw new PAFException(rb.getString("SCH_DAYS_WEEK_MISSING")); //$NON-NLS-1$
      }
      //propagate exception if any
      int[] dayList = parseWeekDays(days, rb);
      sch = new Schedule(4, startTime, endTime, dayList, tzinfo);
    }
    else if (frequency.equalsIgnoreCase(MONTHLY))
    {
      if ((days == null) || (days.trim().length() == 0))
      {
        throw new PAFException(rb.getString("SCH_DAYS_MONTH_MISSING")); //$NON-NLS-1$
      }
      //propagate exception if any
      int[] dayList = parseMonthDays(days, rb);
      sch = new Schedule(5, startTime, endTime, dayList, tzinfo);
    }
    else if (frequency.equalsIgnoreCase(YEARLY))
    {
      if ((days == null) || (days.trim().length() == 0) || (months == null)
          || (months.trim().length() == 0))
      {
        throw new PAFException(rb.getString("SCH_DAYS_AND_MONTHS_MISS")); //$NON-NLS-1$
      }

      //propagate exception if any
      int[] dayList = parseMonthDays(days, rb);
      int[] monthList = parseMonths(months, rb);

      sch = new Schedule(6, 1, startTime, endTime, dayList, monthList, tzinfo);
    }
    else
    {
      throw new PAFException(rb.getString("SCH_FREQ_FORMAT_ERROR")); //$NON-NLS-1$
    }
    
    // Applied for every frequency; a missing or blank value gives -1.
    int grace_period_int = parseGracePeriod(grace_period,rb);
    
    sch.setStartGracePeriod(grace_period_int);

    return sch;
  }

  /**
   * Repeat is a count followed by a one-letter unit: "90m" stays 90 minutes, "2h" becomes 120
   * minutes, "3w" becomes 21 days; hours are turned into minutes and weeks into days.
   */
  private static Schedule parseInterval(String repeat, Timestamp startTime, Timestamp endTime,
      TimeZoneInfo tzinfo, ResourceBundle rb) throws PAFException
  {
    Schedule sch = null;

    repeat = repeat.trim();
    String last = repeat.substring(repeat.length() - 1);
    String intervalNum = repeat.substring(0, repeat.length() - 1);
    Integer interval = null;
    
    try
    {
      interval = Integer.parseInt(intervalNum);
    }
    catch (NumberFormatException e)
    {
      throw new PAFException(rb.getString("SCH_INTERVAL_FORMAT_ERROR")); //$NON-NLS-1$
    }

    // substring never returns null, so a bad unit is caught by the final else instead.
    if (last == null)
    {
      throw new PAFException(rb.getString("SCH_INTERVAL_FORMAT_ERROR")); //$NON-NLS-1$
    }
    else if (last.equals(MINUTE))
    {
      sch = new Schedule(startTime, endTime, interval.intValue(), tzinfo);
    }
    else if (last.equals(HOUR))
    {
      sch = new Schedule(startTime, endTime, (interval.intValue() * 60), tzinfo);
    }
    else if (last.equals(DAY))
    {
      sch = new Schedule(3, interval.intValue(), startTime, endTime, null, null, tzinfo);
    }
    else if (last.equals(WEEK))
    {
      sch = new Schedule(3, (interval.intValue() * 7), startTime, endTime, null, null,
          tzinfo);
    }
    else
    {
      throw new PAFException(rb.getString("SCH_INTERVAL_FORMAT_ERROR")); //$NON-NLS-1$
    }

    return sch;
  }

  /**
   * Expects "yyyy/MM/dd HH:mm" and checks the calendar fields itself. Every failure, including the
   * INVALID_DATE and INVALID_TIME cases, is rethrown by the catch as INCORRECT_TIME_FORMAT.
   */
  private static Timestamp parseTime(String time, ResourceBundle rb) throws PAFException
  {
    try
    {
      Date d;
      synchronized (DATE_FORMAT)
      {
        d = DATE_FORMAT.parse(time);
      }
      // Splits the time parameter into its date and time parts
      String[] tokens = null;
      String splitPattern = " ";//$NON-NLS-1$
      tokens = time.split(splitPattern);
      // Gets the year, month, and day values from the time parameter
      splitPattern = "/"; //$NON-NLS-1$
      String[] dateTokens = tokens[0].split(splitPattern);
      int yearValue = new Integer(dateTokens[0]).intValue();
      int monthValue = new Integer(dateTokens[1]).intValue();
      int dayValue = new Integer(dateTokens[2]).intValue();
      int leapyear = 0;
     /*
      * Implementing the rule for leap year
      * 1. A year is a leap year if it is evenly divisible by 4.
      * 2. If the year can be evenly divided by 100, then it is NOT a leap year.
      * 3. UNLESS The year is also evenly divisible by 400. 
      * Then it is still a leap year   
      */
      if(yearValue >= 1900 && monthValue == 2)
      {
        if(yearValue % 400 == 0)
        {
          leapyear = 1;
        }
        else if(yearValue % 100 == 0)
        {
          leapyear = 0;
        }
        else if(yearValue % 4 == 0)
        {
          leapyear = 1;
        }
        else 
        {
          leapyear = 0;
        } 
      }
      
      // Odd months up to July and even months from August have 31 days; the others have 30, and
      // February has 28 or 29. For example, 2000/02/29 passes and 1900/02/29 fails.
      if((monthValue <= 0) || (dayValue <= 0) || (monthValue > 12) || (yearValue < 1900) ||
          (monthValue <=7 && dayValue > 31 && monthValue%2 == 1) ||
          (monthValue <=7 && dayValue > 30 && monthValue%2 == 0) ||
         (monthValue == 2 && ((leapyear == 1 && dayValue > 29) || (leapyear == 0 && dayValue > 28))) ||
         (monthValue >=8 && dayValue >31 && monthValue%2 == 0) ||
         (monthValue >=8 && dayValue >30 && monthValue%2 == 1))
      {
        throw new Exception(rb.getString("INVALID_DATE")); //$NON-NLS-1$
      }
      // Assumes two-digit hour and minute at fixed offsets, so "9:05" fails to parse.
      int hValue = new Integer(tokens[1].substring(0, 2)).intValue();
      int mValue = new Integer(tokens[1].substring(3, 5)).intValue();
      // Special cases for illegal hour or minute values
      if ((hValue > 23) || (mValue > 59) || (hValue < 0) || (mValue < 0))
      {
        throw new PAFException(rb.getString("INVALID_TIME")); //$NON-NLS-1$
      }
      return new Timestamp(d.getTime());
    }
    catch (Exception e)
    {
      throw new PAFException(rb.getString("INCORRECT_TIME_FORMAT")); //$NON-NLS-1$
    }
  }

  private static int[] parseWeekDays(String days, ResourceBundle rb) throws PAFException
  {
    List<Integer> dayList = new ArrayList<Integer>();

    String[] daysSplit = days.split(",");//$NON-NLS-1$

    for (String day : daysSplit)
    {
      // Week days must be 1 to 7; a non-number gives the localized error.
      int dayValue;
      try
      {
        dayValue = Integer.parseInt(day.trim());
      }
      catch (NumberFormatException e)
      {
        throw new PAFException(rb.getString("SCH_DAYS_WEEK_FORMAT_ERROR")); //$NON-NLS-1$
      }
      if ((dayValue <= 0) || (dayValue >= 8))
      {
        throw new PAFException(rb.getString("SCH_DAYS_WEEK_FORMAT_ERROR")); //$NON-NLS-1$
      }
      dayList.add(new Integer(dayValue));
    }

    int[] schDays = new int[dayList.size()];
    for (int i = 0; i < dayList.size(); i++)
    {
      schDays[i] = dayList.get(i).intValue();
    }

    return schDays;
  }

  private static int[] parseMonthDays(String days, ResourceBundle rb) throws PAFException
  {
    List<Integer> dayList = new ArrayList<Integer>();

    String[] daysSplit = days.split(",");//$NON-NLS-1$
    for (String day : daysSplit)
    {
      // Accepts 1 to 30, the range the help and the error message give; a non-number gives the
      // localized error.
      int dayValue;
      try
      {
        dayValue = Integer.parseInt(day.trim());
      }
      catch (NumberFormatException e)
      {
        dayValue = 0;
      }
      if ((dayValue <= 0) || (dayValue >= 31))
      {
        throw new PAFException(rb.getString("SCH_DAYS_MONTH_FORMAT_ERROR")); //$NON-NLS-1$
      }
      dayList.add(new Integer(dayValue));
    }

    int[] schDays = new int[dayList.size()];
    for (int i = 0; i < dayList.size(); i++)
    {
      schDays[i] = dayList.get(i).intValue();
    }
    return schDays;
  }

  private static int[] parseMonths(String months, ResourceBundle rb) throws PAFException
  {
    List<Integer> monthList = new ArrayList<Integer>();

    String[] monthSplit = months.split(",");//$NON-NLS-1$
    for (String month : monthSplit)
    {
      // Months must be 1 to 12; a non-number gives the localized error.
      int monthValue;
      try
      {
        monthValue = Integer.parseInt(month.trim());
      }
      catch (NumberFormatException e)
      {
        monthValue = 0;
      }
      if ((monthValue <= 0) || (monthValue >= 13))
      {
        throw new PAFException(rb.getString("SCH_MONTH_FORMAT_ERROR")); //$NON-NLS-1$
      }
      monthList.add(new Integer(monthValue));
    }

    int[] schMonths = new int[monthList.size()];
    for (int i = 0; i < monthList.size(); i++)
    {
      schMonths[i] = monthList.get(i).intValue();
    }
    
    return schMonths;
  }

  private static TimeZoneInfo parseTimeZone(String tz, ResourceBundle rb) throws PAFException
  {
    TimeZoneInfo tzinfo = new TimeZoneInfo();

    // An unknown ID falls back to GMT, and the ID comparison then rejects it; a different spelling
    // of a valid zone is also rejected because the comparison is exact.
    TimeZone zone = TimeZone.getTimeZone(tz);

    if (zone != null)
    {
      if (! tz.equals(zone.getID()))
      {
        throw new PAFException(rb.getString("INVALID_TIMEZONE")); //$NON-NLS-1$
      }
      else
      {
        tzinfo = new TimeZoneInfo(tz);
      }
    }
    else
    {
      tzinfo = null;
    }
    
    return tzinfo;
  }
 
  /**
   * Shifts startTime by the hour gap between the server's default zone and tz, then compares it
   * with now. Example: server 10:00, tz 07:00 on the same day gives +3 hours. When the day of
   * month differs, 24 is added when tz is a day behind and subtracted when it is a day ahead.
   */
  private static boolean isFutureTime(Timestamp startTime, String tz)  {
    Calendar sysTime = new GregorianCalendar(TimeZone.getDefault());
    sysTime.setTimeInMillis(System.currentTimeMillis());
    int sysHourOfDay = sysTime.get(Calendar.HOUR_OF_DAY);
    int sysDayOfMonth = sysTime.get(Calendar.DAY_OF_MONTH);
    Calendar startTimeZone = new GregorianCalendar(
        (tz != null) ? TimeZone.getTimeZone(tz) : TimeZone.getDefault());
    startTimeZone.setTimeInMillis(System.currentTimeMillis());
    int startHourOfDay = startTimeZone.get(Calendar.HOUR_OF_DAY);
    int startDayOfMonth = startTimeZone.get(Calendar.DAY_OF_MONTH);

    int hourDifference = sysHourOfDay - startHourOfDay;
    int dayDifference = sysDayOfMonth - startDayOfMonth;
    if (dayDifference != 0) {
      hourDifference += ((dayDifference == 1) || (dayDifference < -1)) ? 24 : -24;
    }
    long startTimeMillis = startTime.getTime() + (hourDifference * 60 * 60 * 1000);
    if (startTimeMillis > System.currentTimeMillis()) {
      return true;
    }
    return false;
    
  }

  /**
   * Returns -1 when the value is absent so the schedule default applies; a non-integer throws with
   * the cause attached.
   */
  private static int parseGracePeriod(String grace_period, ResourceBundle rb) throws PAFException
  {
    int grace_period_int = -1;
    if( grace_period == null || grace_period.trim().length() == 0){
      //since parameter is not set, leaving the default to take precedence
    }else{
      try
      {
        grace_period_int = Integer.parseInt(grace_period);
      }
      catch(NumberFormatException nfe)
      {
        throw new PAFException(rb.getString("INVALID_GRACE_PERIOD"),nfe);
      }
    }
    return grace_period_int;
  }

}

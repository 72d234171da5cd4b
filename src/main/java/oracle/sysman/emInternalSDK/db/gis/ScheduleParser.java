/*
 * Turns a semicolon-separated list of key:value pairs into a Schedule. The pairs go into a map,
 * then start_time is parsed with the shared DATE_FORMAT and checked again by hand, and the
 * optional tz and grace_period entries are validated. A missing or bad start time throws, while a
 * bad hour, minute, zone or grace period prints a message to err and returns null, so callers must
 * handle both outcomes.
 */
package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ScheduleParser parses the schedule string and extracts the start date, start grace period, time zone
 */
public class ScheduleParser
{

  /**
   * SimpleDateFormat is not thread-safe, so every call to parseSchedule uses this single shared
   * instance only while holding its lock.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
  
  public static Schedule parseSchedule(String schedule, ResourceBundle rb, PrintStream err, Logger logger)
      throws Exception
  {
    Schedule result = null;
    
    StringTokenizer st = new StringTokenizer(schedule, ";");
    HashMap map = new HashMap();

    while (st.hasMoreTokens())
    {
      String str = st.nextToken();
      // Only the first colon splits a pair, so the colon inside the time stays in the value.
      // Tokens with no colon or a leading colon (i of -1 or 0) are skipped, and a repeated key
      // keeps its last value.
      int i = str.indexOf(":");
      if (i > 0)
      {
        map.put(str.substring(0, i), str.substring(i + 1));
      }
    }
    String start_time = (String) map.get("start_time");
    if(start_time != null)
    {
      Date d;
      try{
        // The instant is computed in the JVM default time zone, since DATE_FORMAT has no zone set;
        // the tz entry read below does not change d.
        synchronized (DATE_FORMAT) { d = DATE_FORMAT.parse(start_time); }
        String[] tokens = null;
        String pattern = " ";
        tokens = start_time.split(pattern);
        // Hour and minute are read from fixed positions, so a time like 9:30 makes new
        // Integer("9:") fail, and the catch reports it as an invalid date.
        int hValue = new Integer(tokens[1].substring(0, 2));
        int mValue = new Integer(tokens[1].substring(3, 5));
        // Returning null here bypasses the catch, so nothing is logged for a bad hour or minute.
        if (hValue > 23 || mValue > 59 || hValue < 0 || mValue < 0)
        {
          err.print(rb.getString("ERROR"));
          err.println(rb.getString("INVALID_TIME"));
          return null;
        }
        pattern = "/";
        String[] dateTokens = tokens[0].split(pattern);
        int yearValue = new Integer(dateTokens[0]);
        int monthValue = new Integer(dateTokens[1]);
        int dayValue = new Integer(dateTokens[2]);
        int leapyear = 0;
        if (yearValue >= 1900)
        {
          if ((monthValue == 2))
          {
            // A year is a leap year when divisible by 400, or by 4 but not by 100: 2000 gives 1,
            // while 2100 stays 0.
            if ((((yearValue % 100) == 0) && (((yearValue % 400) == 0) && ((yearValue % 4) == 0))||
                ((yearValue % 100) != 0) && ((yearValue % 4) == 0)))
            {
              leapyear = 1;
            }
          }
        }

        // Up to July, odd months allow 31 days and even months 30; from August on, even months
        // allow 31 and odd months 30; February allows 28 or 29. For example, month 9 with day 31
        // fails.
        if (monthValue <= 0 || dayValue <= 0
            || monthValue > 12 || yearValue < 1900

            || ((monthValue <= 7) && (dayValue > 31) && ((monthValue % 2) == 1))
            || ((monthValue <= 7) && (dayValue > 30) && ((monthValue % 2) == 0))
            || ((monthValue == 2) && (leapyear == 1) && (dayValue > 29))
            || ((monthValue == 2) && (leapyear == 0) && (dayValue > 28))
            || ((monthValue >= 8) && (dayValue > 31) && ((monthValue % 2) == 0))
            || ((monthValue >= 8) && (dayValue > 30) && ((monthValue % 2) == 1))) {

          throw new Exception();
        }
      } catch (Exception e) {
        err.print(rb.getString("ERROR"));
        logger.warning(rb.getString("ERROR"), rb.getString("INVALID_DATE"), e);
        throw new Exception(rb.getString("INVALID_DATE"));
      }

      TimeZoneInfo tzinfo = new TimeZoneInfo();
      String tz = (String) map.get("tz");
      if(tz != null)
      {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so the exact ID
        // comparison rejects unknown names.
        TimeZone zone = TimeZone.getTimeZone(tz);
        if (zone != null)
        {
          if (!tz.equals(zone.getID()))
          {
            err.print(rb.getString("ERROR"));
            err.println(rb.getString("INVALID_TIMEZONE"));
            return null;
          }
          else
          {
            tzinfo = new TimeZoneInfo(tz);
          }
        }
      }
      String grace_period = (String) map.get("grace_period");
      int grace_period_int = -1;
      if(grace_period != null)
      {
        try {
          grace_period_int = Integer.parseInt(grace_period);
        }
        catch (NumberFormatException nfe)
        {
          err.print(rb.getString("ERROR"));
          err.println(rb.getString("INVALID_GRACE_PERIOD"));
          logger.warning(rb.getString("ERROR"), rb.getString("INVALID_GRACE_PERIOD"), nfe);
          return null;
        }
      }
      result = new Schedule(new Timestamp(d.getTime()), tzinfo);
      result.setStartGracePeriod(grace_period_int);
    }
    else
    {
      // Without a start_time entry, the Exception carries no message, unlike the INVALID_DATE
      // path.
      throw new Exception();
    }
    
    return result;
  }
}

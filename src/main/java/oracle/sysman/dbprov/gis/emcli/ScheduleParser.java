/*
 * Turns a schedule string of semicolon-separated key:value pairs into a Schedule. parseSchedule
 * requires start_time, parses it with the shared DATE_FORMAT, and then checks hour, minute, month
 * and day by hand. Optional tz and grace_period fill in the TimeZoneInfo and the grace period. A
 * missing start_time or a bad date throws, while a bad time, time zone or grace period prints to
 * err and returns null.
 */
package oracle.sysman.dbprov.gis.emcli;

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

public class ScheduleParser {

  /**
   * SimpleDateFormat is not thread-safe, so every parse with this shared instance is synchronized
   * on it.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");


  public static Schedule parseSchedule(String schedule, ResourceBundle rb, PrintStream err, Logger logger) throws Exception{
    Schedule result = null;
    // Each pair splits at its first colon, so the colon in the HH:mm part stays in the value.
    // Tokens without a colon, or starting with one, are dropped, and a repeated key keeps its last
    // value.
    StringTokenizer tokenizer = new StringTokenizer(schedule, ";");
    HashMap map = new HashMap();
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      int colonIndex = token.indexOf(":");
      if(colonIndex > 0) {
        map.put(token.substring(0, colonIndex), token.substring(colonIndex+1));
      }
    }
    String start_time = (String)map.get("start_time");

    if(start_time != null){
      Date startDate;
      try {
        synchronized (DATE_FORMAT) {
          startDate = DATE_FORMAT.parse(start_time);
        }
        String[] tokens;
        String splitPattern = " "; 
        // Needs a single space and then two-digit hours. A time of 9:30 gives the substring 9: and
        // a NumberFormatException, which the catch reports as an invalid date.
        tokens=start_time.split(splitPattern);
        
        // checking HH:mm values
        int hValue = new Integer(tokens[1].substring(0,2)).intValue();
        int mValue = new Integer(tokens[1].substring(3,5)).intValue();
        
        // Allows hour 0-23 and minute 0-59.
        if (hValue > 23 || mValue > 59 || hValue < 0 || mValue < 0){
            err.print(rb.getString(GIOMSSideMsgID.ERROR));
            err.println(rb.getString(GIOMSSideMsgID.INVALID_TIME));
            return null;
        }
               
        splitPattern = "/";
        String[] dateTokens = tokens[0].split(splitPattern);
        int yearValue = new Integer(dateTokens[0]).intValue();
        int monthValue = new Integer(dateTokens[1]).intValue();
        int dayValue = new Integer(dateTokens[2]).intValue();
        int leapyear=0;
        
        /*To check whether it is a leap year: For leap years,

              leap_year = false;
              if year is evenly divisible by 4
              then leap_year = true;
           And, if year is evenly divisible by 100 *AND*
              leap_year = false;
           Finally, if year is evenly divisible by 400
              leap_year = true;  */
        
        // checking the month and dayvalue
        if ( yearValue >= 1900 )
        { 
        // Uses the Gregorian rule and is set only for February: 2000 is leap, 2100 is not, and
        // 2024 is.
        if ( ( monthValue == 2 ) && ( (yearValue % 400) == 0 || ((yearValue % 100) != 0 && (yearValue % 4) == 0) ) ) 
          leapyear = 1;

        }
        
        // Use the correct date conditions
        // 1. leap year 2. Month & day validation for other months
        if (monthValue > 0 && dayValue > 0 && monthValue <= 12 && yearValue >= 1900 && 
          (!(monthValue <= 7 && dayValue > 31 && (monthValue % 2) == 1) && !(monthValue <= 7 && dayValue > 30 && (monthValue % 2) == 0) &&  
          !((monthValue == 2) && ((leapyear == 1 && dayValue > 29) || (leapyear == 0 && dayValue > 28))) &&
          !(monthValue >= 8 && dayValue > 31 && (monthValue % 2) == 0) &&
          !(monthValue >= 8 && dayValue > 30 && (monthValue % 2) == 1)))   
        {} 
        else
        {
          // Odd months up to 7 and even months from 8 allow 31 days, the other months 30, and
          // February 28 or 29. For example, month 9 day 31 fails, as does any year below 1900.
          throw new Exception();
        }
      } catch (Exception e) {
            err.print(rb.getString(GIOMSSideMsgID.ERROR));
            logger.warning(rb.getString(GIOMSSideMsgID.ERROR),
                               rb.getString(GIOMSSideMsgID.INVALID_DATE),e);

            throw new Exception(rb.getString(GIOMSSideMsgID.INVALID_DATE));
      }

      // The start date was parsed in the JVM default zone, and tz only travels in the
      // TimeZoneInfo.
      TimeZoneInfo tzinfo = new TimeZoneInfo();
      String tz = (String)map.get("tz");
      if(tz != null){
        TimeZone zone = TimeZone.getTimeZone(tz);
        if(zone != null){
          // TimeZone.getTimeZone returns GMT for an unknown ID, so an unrecognised tz fails this
          // check.
          if(tz.equals(zone.getID())){
            tzinfo = new TimeZoneInfo(tz);
          }
          else{
            err.print(rb.getString(GIOMSSideMsgID.ERROR));
            err.println(rb.getString(GIOMSSideMsgID.INVALID_TIMEZONE));
            return null;
          }
        }
      }
      String grace_period = (String)map.get("grace_period");
      // The value -1 reaches setStartGracePeriod when no grace_period is given.
      int grace_period_int = -1;
      if(grace_period != null){
          try {
            grace_period_int = Integer.parseInt(grace_period);
          }
          catch(NumberFormatException nfe){
            err.print(rb.getString(GIOMSSideMsgID.ERROR));
            err.println(rb.getString(GIOMSSideMsgID.INVALID_GRACE_PERIOD));

            logger.warning(rb.getString(GIOMSSideMsgID.ERROR),
                           rb.getString(GIOMSSideMsgID.INVALID_GRACE_PERIOD),nfe);

           return null;
          }
      }

      result = new Schedule(new Timestamp(startDate.getTime()), tzinfo);
      result.setStartGracePeriod(grace_period_int);
      return result;
    }
    // Reached when start_time is absent from the parsed pairs.
    throw new Exception();
  }
}

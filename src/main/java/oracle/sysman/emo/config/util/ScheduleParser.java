/*
 * Turns a semicolon-separated "key:value" schedule string into a Schedule object. parseSchedule
 * collects the pairs into a map and hands each value to a private helper. parseTime and
 * parseTimeZone build the start, end and zone, isFutureTime rejects a start that has already
 * passed, and parseInterval or the day and month list parsers build the recurrence picked by the
 * frequency. The grace period, start date and optional duration are set on the built schedule
 * afterwards. The only shared mutable state is the synchronized date format, and a failure in any
 * step ends the whole parse with an Exception.
 */
package oracle.sysman.emo.config.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

public class ScheduleParser {

    /**
     * Keys accepted in the schedule string; they are matched case-sensitively against the text
     * before the first colon of each ';'-separated element.
     */
    public static final String START_TIME = "start_time";

    public static final String END_TIME = "end_time";

    public static final String DURATION = "duration";

    public static final String FREQUENCY = "frequency";

    public static final String REPEAT = "repeat";

    public static final String GRACE_PERIOD = "grace_period";

    public static final String MONTHS = "months";

    public static final String DAYS = "days";

    public static final String TIME_ZONE = "tz";

    /**
     * Frequency values, compared ignoring case by parseSchedule; a missing or blank frequency
     * behaves like ONCE.
     */
    public static final String ONCE = "once";

    public static final String INTERVAL = "interval";

    /**
     * Unit suffixes for the interval repeat value, compared case-sensitively by parseInterval;
     * MONTH and YEAR are not among the suffixes it handles, so "1M" or "1Y" is rejected.
     */
    public static final String MINUTE = "m";

    public static final String HOUR = "h";

    public static final String DAY = "d";

    public static final String WEEK = "w";

    public static final String MONTH = "M";

    public static final String YEAR = "Y";

    public static final String WEEKLY = "weekly";

    public static final String MONTHLY = "monthly";

    public static final String YEARLY = "yearly";

    /**
     * SimpleDateFormat is not thread-safe, so every parse with this shared instance is synchronized
     * on it.
     */
    private static final SimpleDateFormat DATE_FORMAT =
        new SimpleDateFormat("yyyy/MM/dd HH:mm");


    /**
     * Parses the string and constructs a schedule object based on the elements in the string.
     * @param schedule The schedule string.
     * @return The schedule object
     * @throws Exception If there are invalid elements in the directive.
     */
    public static Schedule parseSchedule(String schedule) throws Exception {
        Schedule sch = null;
        HashMap map = new HashMap();
        // Elements without a colon, or starting with one, are skipped. Only the first colon
        // splits, so "start_time:2030/01/01 10:30" keeps "2030/01/01 10:30" whole, and a repeated
        // key keeps its last value.
        String elements[] = schedule.split(";");
        for (String element : elements) {
            int i = element.indexOf(":");
            if (i > 0) {
                map.put(element.substring(0, i).trim(),
                            element.substring(i + 1).trim());
            }
        }
        String frequency = (String)map.get(FREQUENCY);
        String days = (String)map.get(DAYS);
        String months = (String)map.get(MONTHS);
        String repeat = (String)map.get(REPEAT);
        String start_time = (String)map.get(START_TIME);
        String end_time = (String)map.get(END_TIME);
        String tz = (String)map.get(TIME_ZONE);
        String grace_period = (String)map.get(GRACE_PERIOD);

        String duration = (String)map.get(DURATION);
        // {-1,-1} means no duration; applyDuration turns true once parseDuration returns anything
        // else, e.g. "1:30" gives {1,30} and "2" gives {2,0}, while a blank value or three tokens
        // leaves it false.
        int[] durationInt = {-1,-1};
        boolean applyDuration = false;
        
        if(duration != null){
            durationInt = parseDuration(duration);
            for(int d : durationInt){
                if(d != -1){
                    applyDuration = true;
                    break;    
                }
            }
        }        
        Timestamp startTime = null;
        // With no start time the schedule begins one minute from now, formatted in the schedule
        // zone. It still has to pass the future-time check below.
        if (start_time == null || start_time.trim().equals("")) {
            Date currentTime = new Date();
            Calendar cal = Calendar.getInstance(parseTimeZone(tz).getJavaTimeZone());
            cal.setTime(currentTime);
            cal.add(Calendar.MINUTE, 1);
            start_time = String.format("%1$tY/%1$tm/%1$td %1$tH:%1$tM", cal);
        }
        // The wall time is read in the JVM default zone, not the schedule zone; isFutureTime later
        // shifts it by the hour difference between the two.
        startTime = parseTime(start_time);

        Timestamp endTime = null;
        // A blank end time leaves endTime null, and it is passed to the recurring constructors as
        // null.
        if (end_time != null && !end_time.trim().equals(""))
            endTime = parseTime(end_time);

        // An unknown zone throws here, before any frequency checks.
        TimeZoneInfo tzinfo = parseTimeZone(tz);

        if (!isFutureTime(startTime, tzinfo)) {
            throw new Exception("Start time is not in the future. Invalid start time.");
        }

        // Values were trimmed when stored, so "Once" and "ONCE" both select the one-time schedule.
        if (frequency == null || frequency.trim().length() == 0 || frequency.equalsIgnoreCase(ONCE)) {
            sch = new Schedule(startTime, tzinfo);
        } else if (frequency.equalsIgnoreCase(INTERVAL)) {
            // A length above 1 needs at least a count plus a unit letter, e.g. "5m"; a lone "m" or
            // "5" is rejected here.
            if (repeat != null && repeat.trim().length() > 1) {
                sch = parseInterval(repeat, startTime, endTime, tzinfo);
            } else {
                throw new Exception("For interval frequency repeat should be specified.");
            }
        } else if (frequency.equalsIgnoreCase(WEEKLY)) {
            if (days != null && days.trim().length() != 0) {
                int[] dayList = parseWeekDays(days);
                // parseWeekDays has already limited each day to 1 through 7.
                sch = new Schedule(4, startTime, endTime, dayList, tzinfo);
            } else {
                throw new Exception("For weekly schedule days of the week must be specified.");
            }
        } else if (frequency.equalsIgnoreCase(MONTHLY)) {
            if (days != null && days.trim().length() != 0) {
                // Month days are only limited to 1 through 31, whatever the month, so 31 passes
                // here.
                int[] dayList = parseMonthDays(days);
                sch = new Schedule(5, startTime, endTime, dayList, tzinfo);
            } else {
                throw new Exception("For monthly frequency days of the month should be specified.");
            }
        } else if (frequency.equalsIgnoreCase(YEARLY)) {
            if (days != null && days.trim().length() != 0
                && months != null && months.trim().length() != 0) {
                // Both lists are required; days are checked against 1-31 and months against 1-12,
                // and they reach the constructor as separate arrays.
                int[] dayList = parseMonthDays(days);
                int[] monthList = parseMonths(months);
                sch = new Schedule(6, 1, startTime, endTime, dayList, monthList, tzinfo);
            } else {
                throw new Exception("For yearly frequency days and month of the year must be specified.");
            }
        } else {
            throw new Exception("Invalid schedule frequency.");
        }

        // An absent or blank grace period gives -1, which is still set on the schedule.
        int grace_period_int = parseGracePeriod(grace_period);
        sch.setStartGracePeriod(grace_period_int);

        // Fills the start date from the start timestamp only when the constructor left it unset,
        // keeping the same instant in milliseconds.
        if ( (sch != null) && (sch.getStartTime() != null) &&  (sch.getStartDate() == null) ){
            Date startDate = new Date(sch.getStartTime().getTime());
            sch.setStartDate(startDate);
        }

        // Duration is applied last, after the recurrence is fixed, with hours and minutes set
        // separately.
        if(applyDuration){
            sch.setDurationType("interval_duration");
            sch.setDurationIntervalHours(durationInt[0]);
            sch.setDurationIntervalMinutes(durationInt[1]);            
        }

        return sch;
    }

    private static TimeZoneInfo parseTimeZone(String tz) throws Exception {
        TimeZoneInfo tzinfo = new TimeZoneInfo();
        
        // A missing or empty zone falls back to the JVM default zone ID.
        if (tz == null || tz.isEmpty())
            tz = Calendar.getInstance().getTimeZone().getID();

        TimeZone zone = TimeZone.getTimeZone(tz);
        
        if (zone != null)
        {
            // TimeZone.getTimeZone returns GMT for an unknown ID and normalizes custom IDs, so
            // this comparison rejects both: "Mars/Base" yields "GMT" and "GMT+5" yields
            // "GMT+05:00", and each throws, while "America/New_York" passes.
            if (tz.equals(zone.getID()))
                tzinfo = new TimeZoneInfo(tz);
            else throw new Exception("Timezone " + tz + " is invalid");
        }
        else return null;

        return tzinfo;
    }

    private static Timestamp parseTime(String time) throws Exception {
        try
        {
            Date d;
            synchronized (DATE_FORMAT) {
                d = DATE_FORMAT.parse(time);
            }

            // SimpleDateFormat is lenient by default and rolls values such as 2030/02/30 over into
            // March, so the string is split again and the year, month and day are checked by hand.
            String[] tokens = null;
            String splitPattern = " ";
            tokens = time.split(splitPattern);

            splitPattern = "/";
            String dateTokens[] = tokens[0].split(splitPattern);

            int yearValue = new Integer(dateTokens[0]).intValue();
            int monthValue = new Integer(dateTokens[1]).intValue();
            int dayValue = new Integer(dateTokens[2]).intValue();
            
            // leapyear is computed only for February in years from 1900; 2000 and 2028 are leap,
            // 2100 is not.
            int leapyear=0;
            if( yearValue >= 1900)
            {
                if( monthValue == 2 )
                {
                    
                    if( (yearValue % 400 ) == 0 )
                    {
                        leapyear=1;
                    }
                    else
                    {
                        if( (yearValue % 100 )==0)
                        {
                            leapyear=0;
                        }
                        else
                        {
                            if( (yearValue % 4 )==0 )
                                leapyear=1;
                            else
                                leapyear=0;
                        }
                    }
                }
            }
            // Odd months up to July and even months from August allow 31 days, other months 30,
            // February 28 or 29; e.g. 2030/09/31 and 2030/02/29 are rejected, 2028/02/29 is
            // accepted.
            if((monthValue <=0 ) || (dayValue <= 0) || ( monthValue > 12 ) || ( yearValue < 1900) || ((monthValue<=7)&& (dayValue > 31) && monthValue%2==1) || ((monthValue<=7)&& (dayValue > 30) && monthValue%2==0) || ((monthValue==2) && (( leapyear==1 && dayValue > 29) || (leapyear==0 && dayValue > 28)) ) || (((monthValue>=8)&& (dayValue > 31)&& (monthValue%2==0)) || ((monthValue>=8)&& (dayValue > 30)&& (monthValue%2==1))))
               throw new Exception("Timestamp " + time + " has invalid date");

            // The time must be "HH:mm" with two-digit fields. Hour 24 and minute 60 are
            // rejected here.
            int hValue = new Integer(tokens[1].substring(0,2)).intValue();
            int mValue = new Integer(tokens[1].substring(3,5)).intValue();

            if( hValue > 23 || mValue > 59 || hValue<0 || mValue< 0)       
                throw new Exception("Timestamp " + time + " has invalid time");

            // The Timestamp keeps the instant produced by parsing in the JVM default zone.
            return new Timestamp(d.getTime());
        }
        catch (Exception e)
          {
              // Every failure above, including the invalid-date and invalid-time throws and parse
              // errors, is replaced by this single message.
              throw new Exception("Timestamp " + time + " is incorrect.");
        }       
    }

    /**
     * The start time was parsed in the JVM zone, so it is shifted by the hour offset between that
     * zone and the schedule zone. If the calendar days differ, 24 is added or subtracted. For
     * example, 23:00 system time and 01:00 target time on the next day give 22-24 = -2 hours.
     */
    private static boolean isFutureTime(Timestamp startTime, TimeZoneInfo tz) {
        Calendar sysTime = new GregorianCalendar(TimeZone.getDefault());
        sysTime.setTimeInMillis(System.currentTimeMillis());
        int sysHourOfDay = sysTime.get(Calendar.HOUR_OF_DAY);
        int sysDayOfMonth = sysTime.get(Calendar.DAY_OF_MONTH);
        Calendar startTimeZone = new GregorianCalendar(tz.getJavaTimeZone());
        startTimeZone.setTimeInMillis(System.currentTimeMillis());
        int startHourOfDay = startTimeZone.get(Calendar.HOUR_OF_DAY);
        int startDayOfMonth = startTimeZone.get(Calendar.DAY_OF_MONTH);

        // Only clock hours are compared, so the minute part of an offset such as UTC+5:30 is not
        // reflected. Example: JVM in UTC at 10:00 and target UTC+2 at 12:00 give -2, so a start of
        // 13:00 shifts to 11:00 UTC, which is in the future.
        int hourDifference = sysHourOfDay - startHourOfDay;
        int dayDifference = sysDayOfMonth - startDayOfMonth;
        //Adjust the difference by one day if the day in the starting timezone
        //differs from the day in the system timezone
        if (dayDifference != 0) {
            // A system day one ahead (or the first of a month against the last) means the target
            // zone is a day behind.
            hourDifference += ((dayDifference == 1) || (dayDifference < -1)) ? 24 : -24;
        }

        //Shift the start time by the hour difference before comparing with the current time.
        long startTimeMillis = (startTime.getTime() + (hourDifference * 60
            * 60 * 1000));
        // Strictly later than now; a start equal to the current millisecond counts as past.
        if (startTimeMillis > System.currentTimeMillis()) {
            return true;
        }

        return false;
    }

    private static Schedule parseInterval(String repeat, Timestamp startTime,
                                          Timestamp endTime, TimeZoneInfo tzinfo)
        throws Exception {
        Schedule sch = null;
        repeat = repeat.trim();
        // The last character is the unit and the rest the count: "15m" gives 15 minutes, "2h"
        // gives 120 minutes through the same minute-based constructor, "3d" gives 3 days and "2w"
        // gives 14 days through the day-based one.
        String last = repeat.substring(repeat.length() -1);
        String intervalNum = repeat.substring(0, repeat.length() -1);
        Integer interval = null;

        try {
            // The count is parsed before the unit is looked at, so "xm" fails here with the same
            // message as a bad unit.
            interval = Integer.parseInt(intervalNum);
        } catch (NumberFormatException e) {
            throw new Exception("Incorrect schedule interval format.");
        }
        if (last == null) {
            throw new Exception("Incorrect schedule interval format.");
        } else if (last.equals(MINUTE)) {
            sch = new Schedule(startTime, endTime, interval.intValue(),
                               tzinfo);
        } else if (last.equals(HOUR)) {
            sch = new Schedule(startTime, endTime, (interval.intValue()) * 60,
                               tzinfo);
        } else if (last.equals(DAY)) {
            sch = new Schedule(3, interval.intValue(), startTime,
                               endTime, null, null, tzinfo);
        } else if (last.equals(WEEK)) {
            sch = new Schedule(3, (interval.intValue() * 7),
                               startTime, endTime, null, null, tzinfo);
        } else {
            throw new Exception("Incorrect schedule interval format.");
        }
        return sch;
    }

    private static int[] parseWeekDays(String days) throws Exception {
        List dayList = new ArrayList();
        // Entries are not trimmed, so "1, 3" makes parseInt throw a NumberFormatException that
        // propagates unwrapped; duplicates and order are kept as given.
        String[] daysSplit = days.split(",");
        for (String day : daysSplit)
        {
            if (Integer.parseInt(day) <= 0 || Integer.parseInt(day) >= 8)
                throw new Exception("Incorrect schedule week days format.");
            dayList.add(new Integer(Integer.parseInt(day)));
        }
        // Copies the boxed list into the int array that the Schedule constructors take.
        int[] schDays = new int[dayList.size()];
        for (int i = 0; i < dayList.size(); i++) {
            schDays[i] = ((Integer)dayList.get(i)).intValue();
        }
        return schDays;
    }

    private static int[] parseMonthDays(String days) throws Exception {
        List dayList = new ArrayList();
        // Same splitting rules as parseWeekDays, with the range 1 through 31.
        String[] daysSplit = days.split(",");
        for (String day : daysSplit)
        {
            if (Integer.parseInt(day) <= 0 ||
                Integer.parseInt(day) >= 32)
                throw new Exception("Incorrect schedule month days format.");
            dayList.add(new Integer(Integer.parseInt(day)));
        }
        int[] schDays = new int[dayList.size()];
        for (int i = 0; i < dayList.size(); i++)
        {
            schDays[i] = ((Integer)dayList.get(i)).intValue();
        }
        return schDays;
    }

    private static int[] parseMonths(String months) throws Exception {
        List monthList = new ArrayList();
        // Same splitting rules as parseWeekDays, with the range 1 through 12.
        String[] monthSplit = months.split(",");
        for (String month : monthSplit)
        {
            if (Integer.parseInt(month) <= 0 ||
                Integer.parseInt(month) >= 13)
                throw new Exception("Incorrect schedule month format.");
            monthList.add(new Integer(Integer.parseInt(month)));
        }
        int[] schMonths = new int[monthList.size()];
        for (int i = 0; i < monthList.size(); i++)
        {
            schMonths[i] = ((Integer)monthList.get(i)).intValue();
        }
        return schMonths;
    }


    private static  int parseGracePeriod( String grace_period) throws Exception{

         int grace_period_int = -1;

         // The stored value was already trimmed; any integer passes, including negatives, and a
         // non-number throws with the NumberFormatException as cause.
         if (grace_period != null && grace_period.trim().length() != 0) {
             try{
                 grace_period_int = Integer.parseInt(grace_period);
             }
             catch (NumberFormatException nfe ){
                 throw new Exception("Invalid grace perid: "+ grace_period, nfe);
             }
         }
         return grace_period_int;
     }
    
    private static int[] parseDuration( String duration) throws Exception{     
            int[] d = {-1,-1};
            if(duration==null || duration.trim().equals("")){                
                return d;
            }
            // A blank token counts as 0, so ":45" gives {0,45}; "1:" splits to one token, because
            // split drops trailing empties, and gives {1,0}.
            String tokens[] = duration.split(":");
            if (tokens==null||tokens.length==0){
                return d;
            }
            for(int i=0; i<tokens.length; i++){                
                if(i>1){
                    // A third token, as in "1:2:3", returns no duration instead of failing.
                    return new int[]{-1,-1};
                }
                String t = tokens[i];
                if(t==null || t.trim().equals("")){
                    t = "0";
                }
                try{
                    d[i] = Integer.parseInt(t);
                }catch(NumberFormatException e){
                    throw new Exception("Invalid duration format: " + e.getLocalizedMessage());
                }             
            }
            //If only hours are provided.
            if(tokens.length==1){
                d[1] = 0;
            }
          
            // Only upper bounds are checked, hours up to 24 and minutes up to 59, so "24:59"
            // passes.
            if(d[0] > 24){
                throw new Exception("Invalid hour token in duration: " + d[0] + ". It cannot be greater than 24.");
            }
            if(d[1] > 59){
                throw new Exception("Invalid mins token in duration: " + d[1] + ". It cannot be greater than 59.");
            }
            return d;
     }
}

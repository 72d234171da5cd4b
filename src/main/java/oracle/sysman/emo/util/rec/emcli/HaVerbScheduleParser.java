package oracle.sysman.emo.util.rec.emcli;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/***
 * Parse the input schedule string and create a schedule object
 */

public class HaVerbScheduleParser {
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String FREQUENCY = "frequency";
    public static final String REPEAT = "repeat";
    public static final String GRACE_PERIOD = "grace_period";
    public static final String MONTHS = "months"; //comma separated list of months
    public static final String DAYS = "days"; //comma saperated list of days in a month or week
    public static final String TIME_ZONE = "tz";
    public static final String ONCE = "once";
    public static final String INTERVAL = "interval";
    public static final String MINUTE = "m"; //repeat string ends with "m"
    public static final String HOUR = "h"; //repeat string ends with "h"
    public static final String DAY = "d"; //repeat string ends with "d"
    public static final String WEEK = "w"; //repeat string ends with "w"
    public static final String MONTH = "M"; //repeat string ends with "M"
    public static final String YEAR = "Y"; //repeat string ends with "Y"
    public static final String WEEKLY = "weekly";
    public static final String MONTHLY = "monthly";
    public static final String YEARLY = "yearly";
    /**
     * SimpleDateFormat is not thread-safe, so parseTime creates its own instance with this pattern.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /*
     * Parse the input schedule and then create the schedule object
     * @input: the schedule string, as semicolon separated key:value elements
     * @return: Schedule object
     */
    public static Schedule parseSchedule(String schedule, ResourceBundle rb) throws Exception {
        Schedule sch = null;
        String frequency = null;
        String days = null;
        String months = null;
        String repeat = null;
        String start_time = null;
        String end_time = null;
        String tz = null;
        String grace_period = null;
        //create a hashmap from the given schedule string
        Map<String, String> map = new HashMap<String, String>();
        // Pairs split on ";" and on the first ":" only, so "start_time:2030/01/01 10:00" keeps the
        // colon in the time.
        String[] elements = schedule.split(";");
        for (String element : elements) {
            int i = element.indexOf(":");
            if (i > 0) { //-1 indicates not present, 0 indicates the key is empty
                // A repeated key keeps its last value; keys and values are trimmed but keys stay
                // case-sensitive.
                map.put(element.substring(0, i).trim(), element.substring(i + 1).trim());
            }
        }
        frequency = map.get(FREQUENCY);
        days = map.get(DAYS);
        months = map.get(MONTHS);
        repeat = map.get(REPEAT);
        start_time = map.get(START_TIME);
        end_time = map.get(END_TIME);
        tz = map.get(TIME_ZONE);
        grace_period = map.get(GRACE_PERIOD);
        Timestamp startTime = null;
        // A start time is required; without it INVALID_DATE is thrown.
        if (start_time != null) {
            startTime = parseTime(start_time, rb); //throws an exception if invalid date specified
            Timestamp endTime = null;
            if (end_time != null) {
                endTime = parseTime(end_time, rb); //throws an exception if invalid date specified
            }
            TimeZoneInfo tzinfo = null;
            if (tz == null || tz.trim().equals("")) {
                // A missing time zone falls back to the server JVM default.
                tz = TimeZone.getDefault().getID();
            }
            tzinfo = parseTimeZone(tz, rb);

            /**
             * check whether the start time is a future time
             */
            if (!isFutureTime(startTime, tz)) {
                throw new Exception(rb.getString("STARTTIME_NOT_FUTURE"));
            }

            // Absent or blank frequency means a one-time run.
            if (frequency == null || frequency.trim().length() == 0 || frequency.equalsIgnoreCase(ONCE)) {
                sch = new Schedule(startTime, tzinfo);
            } else if (frequency.equalsIgnoreCase(INTERVAL)) {
                // Repeat needs at least a number and a unit, e.g. "2h".
                if (repeat == null || repeat.trim().length() <= 1) {
                    throw new Exception(rb.getString("SCH_REPEAT_MISS"));
                }

                sch = parseInterval(repeat, startTime, endTime, tzinfo, rb);
            } else if (frequency.equalsIgnoreCase(WEEKLY)) {
                if (days == null || days.trim().length() == 0) {
                    throw new Exception(rb.getString("SCH_DAYS_WEEK_MISS"));
                }

                int[] dayList = parseWeekDays(days, rb);
                // Schedule type 4 is weekly, 5 monthly and 6 yearly in these calls.
                sch = new Schedule(4, startTime, endTime, dayList, tzinfo);
            } else if (frequency.equalsIgnoreCase(MONTHLY)) {
                if (days == null || days.trim().length() == 0) {
                    throw new Exception(rb.getString("SCH_DAYS_MONTH_MISS"));
                }
                int[] dayList = parseMonthDays(days, rb);
                sch = new Schedule(5, startTime, endTime, dayList, tzinfo);
            } else if (frequency.equalsIgnoreCase(YEARLY)) {
                if (days == null || days.trim().length() == 0 || months == null
                        || months.trim().length() == 0) {
                    throw new Exception(rb.getString("SCH_DAYS_AND_MONTHS_MISS"));
                }
                int[] dayList = parseMonthDays(days, rb);
                int[] monthList = parseMonths(months, rb);
                sch = new Schedule(6, 1, startTime, endTime, dayList, monthList, tzinfo);
            } else {
                throw new Exception(rb.getString("SCH_FREQ_FORMAT_ERROR"));
            }
            /**
             * Parse the grace period and set it for the schedule object created
             */
            int grace_period_int = -1;

            // -1 is passed on when no grace period was given.
            grace_period_int = parseGracePeriod(grace_period, rb);
            sch.setStartGracePeriod(grace_period_int);
        } else {
            throw new Exception(rb.getString("INVALID_DATE"));
        }
        return sch;
    }

    /**
     * Create an interval schedule from a repeat string such as "30m", "2h", "1d" or "1w"
     */
    private static Schedule parseInterval(String repeat, Timestamp startTime, Timestamp endTime,
            TimeZoneInfo tzinfo, ResourceBundle rb) throws Exception {
        Schedule sch = null;
        repeat = repeat.trim();
        // The final character is the unit and the rest the count: "30m" gives 30 minutes.
        String last = repeat.substring(repeat.length() - 1);
        String intervalNum = repeat.substring(0, repeat.length() - 1);
        Integer interval = null;
        try {
            interval = Integer.parseInt(intervalNum);
        } catch (NumberFormatException e) {
            throw new Exception(rb.getString("SCH_INTERVAL_FORMAT_ERROR"));
        }
        if (last == null) {
            throw new Exception(rb.getString("SCH_INTERVAL_FORMAT_ERROR"));
        }

        if (last.equals(MINUTE)) {
            sch = new Schedule(startTime, endTime, interval.intValue(), tzinfo);
        } else if (last.equals(HOUR)) {
            // Hours convert to minutes: "2h" gives 120.
            sch = new Schedule(startTime, endTime, interval.intValue() * 60, tzinfo);
        } else if (last.equals(DAY)) {
            sch = new Schedule(3, interval.intValue(), startTime, endTime, null, null, tzinfo);
        } else if (last.equals(WEEK)) {
            // Weeks become day intervals: "2w" gives 14 days.
            sch = new Schedule(3, interval.intValue() * 7, startTime, endTime, null, null, tzinfo);
        } else {
            // Units "M" and "Y" are defined as constants but rejected here.
            throw new Exception(rb.getString("SCH_INTERVAL_FORMAT_ERROR")); //throw new exception to report invalid syntax
        }
        return sch;
    }

    /**
     * Parse the specified time string and return a timestamp
     *
     * @param time - in the form yyyy/MM/dd HH:mm
     * @return the parsed timestamp
     * @throws Exception if the date or time is invalid
     */
    private static Timestamp parseTime(String time, ResourceBundle rb) throws Exception {
        Date d = null;
        try {
            // Lenient parsing would roll "2030/02/30" into March, so the fields are rechecked by
            // hand below.
            d = new SimpleDateFormat(DATE_FORMAT.toPattern()).parse(time);

            String[] tokens = null;
            String splitPattern = " ";
            tokens = (time).split(splitPattern); //tokens[0]= date , tokens[1]= time
            splitPattern = "/";
            String[] dateTokens = tokens[0].split(splitPattern);
            int yearValue = Integer.parseInt(dateTokens[0]); //Year
            int monthValue = Integer.parseInt(dateTokens[1]); //Month
            int dayValue = Integer.parseInt(dateTokens[2]); //Day

            int leapyear = 0;
            // Gregorian rule: 2000 is leap, 1900 is not, 2024 is.
            if (yearValue >= 1900) {
                if (monthValue == 2) {
                    if (yearValue % 400 == 0) {
                        leapyear = 1; //leapyear
                    } else if (yearValue % 100 == 0) {
                        leapyear = 0; //no leapyear
                    } else if (yearValue % 4 == 0) {
                        leapyear = 1; //leapyear
                    } else {
                        leapyear = 0;
                    }
                }
            }

            // Months 1-7 have 31 days when odd and 30 when even, months 8-12 the reverse, with
            // February checked for leap years; years before 1900 are rejected.
            if ((monthValue <= 0) || (dayValue <= 0) || (monthValue > 12) || yearValue < 1900 || ((monthValue <= 7) && (dayValue > 31) && (monthValue % 2 == 1)) || ((monthValue <= 7) && (dayValue > 30) && (monthValue % 2 == 0)) || ((monthValue == 2) && ((leapyear == 1 && dayValue > 29) || (leapyear == 0 && dayValue > 28))) || ((monthValue >= 8) && (dayValue > 31) && (monthValue % 2 == 0)) || ((monthValue >= 8) && (dayValue > 30) && (monthValue % 2 == 1))) {
                throw new Exception(rb.getString("INVALID_DATE"));
            }

            String timeDel = ":";
            String[] timeArray = tokens[1].split(timeDel);
            int hValue = Integer.parseInt(timeArray[0]);
            int mValue = Integer.parseInt(timeArray[1]);
            // Hours must be 0-23 and minutes 0-59.
            if ((hValue >= 24) || (mValue >= 60) || (hValue < 0) || (mValue < 0)) {
                throw new Exception(rb.getString("INVALID_TIME"));
            }

            return new Timestamp(d.getTime());

        } catch (Exception e) {
            //an invalid time is reported as such; any other failure is reported as an invalid date
            if (rb.getString("INVALID_TIME").equals(e.getMessage())) {
                throw e;
            }
            throw new Exception(rb.getString("INVALID_DATE"));
        }

    }

    /**
     * Parse the input days of the week. Takes 1-7 as a list of integers, separated by comma (,)
     * @param days
     * @return list of days of a week as int's
     * @throws Exception
     */
    private static int[] parseWeekDays(String days, ResourceBundle rb) throws Exception {
        List<Integer> dayList = new ArrayList<Integer>();
        String[] daysSplit = days.split(",");
        for (String day : daysSplit) {
            // Each day must be 1-7; non-numeric entries throw NumberFormatException, which
            // propagates without a localized message.
            if (Integer.parseInt(day) <= 0 || Integer.parseInt(day) >= 8) {
                throw new Exception(rb.getString("SCH_DAYS_WEEK_FORMAT_ERROR"));
            }
            dayList.add(Integer.parseInt(day));
        }
        int[] schDays = new int[dayList.size()];
        for (int i = 0; i < dayList.size(); i++) {
            schDays[i] = dayList.get(i).intValue();
        }
        return schDays;
    }

    /**
     * Parse the string of days of the month. Takes 1-31 as a list of int's separated by comma (,)
     * @param days - list of days
     * @return list of days of a month as int's
     * @throws Exception
     */
    private static int[] parseMonthDays(String days, ResourceBundle rb) throws Exception {
        List<Integer> dayList = new ArrayList<Integer>();
        String[] daysSplit = days.split(",");
        for (String day : daysSplit) {
            // Days 1-31 are accepted for every month, including 31 for February.
            if (Integer.parseInt(day) <= 0 || Integer.parseInt(day) > 31) {
                throw new Exception(rb.getString("SCH_DAYS_MONTH_FORMAT_ERROR"));
            }
            dayList.add(Integer.parseInt(day));
        }
        int[] schDays = new int[dayList.size()];
        for (int i = 0; i < dayList.size(); i++) {
            schDays[i] = dayList.get(i).intValue();
        }
        return schDays;
    }

    /**
     * Parse each month string, Takes 1-12 as a list of int's separated by comma(,)
     * @param months
     * @return list of months as int[]
     * @throws Exception
     */
    private static int[] parseMonths(String months, ResourceBundle rb) throws Exception {
        List<Integer> monthList = new ArrayList<Integer>();
        String[] monthSplit = months.split(",");
        for (String month : monthSplit) {
            // Months must be 1-12.
            if (Integer.parseInt(month) <= 0 || Integer.parseInt(month) >= 13) {
                throw new Exception(rb.getString("SCH_MONTH_FORMAT_ERROR"));
            }
            monthList.add(Integer.parseInt(month));
        }
        int[] schMonths = new int[monthList.size()];
        for (int i = 0; i < monthList.size(); i++) {
            schMonths[i] = monthList.get(i).intValue();
        }
        return schMonths;
    }

    /**
     * Make sure that the input string is a valid timezone
     * @param tz
     * @return the timezone info for the given id
     * @throws Exception if the id is not a valid timezone
     */
    private static TimeZoneInfo parseTimeZone(String tz, ResourceBundle rb) throws Exception {
        TimeZoneInfo tzinfo = new TimeZoneInfo();
        TimeZone zone = TimeZone.getTimeZone(tz);

        if (zone != null) { //check if the input string is a valid timezone id
            // getTimeZone returns GMT for unknown IDs, so an ID that does not round-trip is
            // rejected; this also rejects aliases whose returned ID differs.
            if (tz.equals(zone.getID())) {
                tzinfo = new TimeZoneInfo(tz);
            } else {
                throw new Exception(rb.getString("INVALID_TIMEZONE"));
            }
        } else
            return null;
        return tzinfo;
    }

    private static int parseGracePeriod(String grace_period, ResourceBundle rb) throws Exception {
        int grace_period_int = -1;

        if (grace_period != null && grace_period.trim().length() != 0) {
            // Non-integers become INVALID_GRACE_PERIOD; negative numbers pass through unchanged.
            try //if grace_period is not an int the exception created here will be replaced with the following exception before exiting from this function
            {

                grace_period_int = Integer.parseInt(grace_period);

            } catch (NumberFormatException nfe) {
                throw new Exception(rb.getString("INVALID_GRACE_PERIOD"), nfe);
            }
        }

        return grace_period_int;
    }

    /**
     * check whether the start time is a future time
     * @param startTime
     * @param tz
     * @return true if the start time lies in the future
     */

    private static boolean isFutureTime(Timestamp startTime, String tz) {
        Calendar sysTime = new GregorianCalendar(TimeZone.getDefault());
        sysTime.setTimeInMillis(System.currentTimeMillis());
        int sysHourOfDay = sysTime.get(Calendar.HOUR_OF_DAY);
        int sysDayOfMonth = sysTime.get(Calendar.DAY_OF_MONTH);
        // The start time was parsed in the server zone; this measures how far the requested zone
        // is offset from it.
        Calendar startTimeZone = new GregorianCalendar(TimeZone.getTimeZone(tz));
        startTimeZone.setTimeInMillis(System.currentTimeMillis());
        int startHourOfDay = startTimeZone.get(Calendar.HOUR_OF_DAY);
        int startDayOfMonth = startTimeZone.get(Calendar.DAY_OF_MONTH);
        startTimeZone.getTimeInMillis();

        // Only whole hours are compared, so half-hour offsets are truncated.
        int hourDifference = sysHourOfDay - startHourOfDay;
        int dayDifference = sysDayOfMonth - startDayOfMonth;
        if (dayDifference != 0) {
            // Across a date boundary, e.g. server 01:00 and zone 23:00 the previous day, 24 is
            // added: -22 + 24 = 2 hours; when the zone is on the next day, 24 is subtracted.
            hourDifference = hourDifference < 0 ? hourDifference + 24 : hourDifference - 24;
        }
        // The int product cannot overflow because hourDifference stays within about ±47.
        long startTimeMillis = startTime.getTime() + (hourDifference * 60 * 60 * 1000);

        if (startTimeMillis
                > System.currentTimeMillis()) { //return false if the start time is in past
            return true;
        } else
            return false;
    }

}

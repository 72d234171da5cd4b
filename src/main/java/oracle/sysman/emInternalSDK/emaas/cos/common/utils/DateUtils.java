package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for conversion of time from string to date and vice versa
 */
public final class DateUtils {

    private static final Logger LOGGER = LogManager.getLogger(DateUtils.class);

    private DateUtils () {

    }

    /**
     * Returns a date based on a given format and timezone
     *
     * @param format   date format
     * @param value    date string
     * @param timeZone time zone used
     * @return the date
     */
    public static Date parseToDate(String format, String value, TimeZone timeZone)
    {
        Date date = null;
        try {
            DateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(timeZone);
            date = sdf.parse(value);
            // Formatting the date back and comparing rejects input the lenient parser would shift,
            // e.g. a 13th month, and strings with trailing text.
            if (!value.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException ex) {
            LOGGER.warn("Failed to process the date :" + value + ", for format :" + format + " with time zone "
                    + timeZone, ex);
            date = null;
        }

        return date;
    }

    /**
     * Convert a string time value in yyyyMMddHHmmss format to date object
     *
     * @param time     to be converted
     * @param timeZone time zone used
     */
    public static Date convertStringToDate(String time, TimeZone timeZone) {
        if (StringUtils.isEmpty(time)) {
            throw new IllegalArgumentException(" value cannot be empty. The supported time format is:" + "yyyyMMddHHmmss");
        }

        // Null result means the string failed to parse or round-trip.
        Date validDate = parseToDate("yyyyMMddHHmmss", time, timeZone);
        if (validDate == null) {
            throw new IllegalArgumentException("Invalid time format specified:" + time + ". The supported time format is:" + "yyyyMMddHHmmss");
        }
        return validDate;
    }

    /**
     * Convert a string time value in specified format value to date object
     *
     * @param time     to be converted
     * @param timeZone time zone used
     * @param format   time format used
     */
    public static Date convertStringToDateUsing(String time, TimeZone timeZone, String format) {
        if (StringUtils.isEmpty(time)) {
            // The message names yyyyMMddHHmmss even though the given format is used.
            throw new IllegalArgumentException(" value cannot be empty. The supported time format is:" + "yyyyMMddHHmmss");
        }

        Date validDate = parseToDate(format, time, timeZone);
        if (validDate == null) {
            throw new IllegalArgumentException("Invalid time format specified:" + time + ". The supported time format is:" + "yyyyMMddHHmmss");
        }
        return validDate;
    }


    /**
     * Converts to the given time zone and using the default yyyy-MM-dd'T'HH:mm:ss.SSS'Z' format
     *
     * @param date
     * @param timeZone
     */
    public static String convertToTimeZone(Date date, TimeZone timeZone) {
        String dateString = null;
        // The 'Z' is a literal, so for a zone other than UTC the output still ends in Z.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utcFormat.setTimeZone(timeZone);

        try {
            dateString = utcFormat.format(date);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid time");
        }
        return dateString;
    }

    /**
     * Converts to the given time zone and using give format
     *
     * @param date
     * @param timeZone
     * @param format
     */
    public static String convertToTimeZone(Date date, TimeZone timeZone, String format) {
        String dateString = null;
        DateFormat utcFormat = new SimpleDateFormat(format);
        utcFormat.setTimeZone(timeZone);

        try {
            dateString = utcFormat.format(date);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid time");
        }
        return dateString;
    }


    /**
     * Converts a date string in UTC format to date object. The date string is the default format time value, yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     *
     * @param time date string
     */
    public static Date convert(String time) {
        return convert(time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /**
     * Converts a date string in UTC format to date object
     * <p/>
     * The string is parsed with the given format
     *
     * @param time   date string
     * @param format date formate
     */
    public static Date convert(String time, String format) {
        // Null input gives null; any other invalid string throws.
        if (time == null) {
            return null;
        }
        TimeZone timeZone = CosConstants.UTC_TIME_ZONE;
        Date validDate = parseToDate(format, time, timeZone);
        if (validDate == null) {
            throw new IllegalArgumentException(" invalid time format. The supported time formats are:"
                    + format + " or " + "yyyyMMddHHmmss");
        }
        return validDate;
    }

    /**
     * Converts a date to UTC date string
     * <p/>
     * The default time format is yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
     *
     * @param date date
     */
    public static String convert(Date date) {
        if (date == null) {
            return null;
        }
        TimeZone timeZone = CosConstants.UTC_TIME_ZONE;
        return convertToTimeZone(date, timeZone);
    }

    /**
     * Convert the date to the given timezone and the given time format.
     * <p/>
     * The CosConstants.UTC_TIME_ZONE is with UTC
     *
     */
    public static String convert(Date date, String format) {
        // A null date or format gives null instead of throwing.
        if (date == null || format == null)
            return null;

        try {
            TimeZone timeZone = CosConstants.UTC_TIME_ZONE;
            SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
            simpleFormat.setTimeZone(timeZone);
            return simpleFormat.format(date);
        } catch (Exception e) {
            throw new IllegalArgumentException(" invalid time format.");
        }
    }

    /**
     * Utility method to get a simple date format which works for UTC
     */
    public static DateFormat getSimpleDateFormat() {
        // The pattern is the default locale's pattern; only the zone is set to UTC.
        DateFormat dateFormat = new SimpleDateFormat();
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    /**
     * Utility method to get a simple date format which works for UTC for the given format
     */
    public static DateFormat getSimpleDateFormatUsing(String format) {
        DateFormat dateFormat =  new SimpleDateFormat(format);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    /**
     * Get a date the given number of hours after the given date
     * @param date
     * @param n hours to be added to date
     * @return date the given hours after the given date
     */
    public static Date hoursAfter(Date date, int n) {
        return addTime(date, Calendar.HOUR_OF_DAY, n);
    }

    /**
     * Get a date the given number of hours before the given date
     * @param date
     * @param n hours to be subtracted from date
     * @return date the given hours before the given date
     */
    public static Date hoursBefore(Date date, int n) {
        // Negative n moves forward in time.
        return addTime(date, Calendar.HOUR_OF_DAY, -1*n);
    }


    /**
     * Add to date as per add field, amount
     */
    public static Date addTime(Date date, int calendarField, int value) {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        // UTC calendar, so adding hours is not affected by local daylight-saving changes.
        Calendar c = Calendar.getInstance(timeZone);
        c.setTime(date);
        c.add(calendarField, value);
        return c.getTime();
    }

    /**
     * @return current time in UTC TimeZone.
     * Use it when comparing time stamps to avoid issues across TimeZones & Schedulers
     */
    public static Date getCurrentTimeUTC() {
        // A Date holds epoch millis with no zone, so this is the same instant as new Date(); the
        // zone only matters for later field work.
        return Calendar.getInstance(CosConstants.UTC_TIME_ZONE).getTime();
    }

    /**
     * @param epoch any point in time from (help: System.currentTimeMillis() or user-input)
     * @return in date format in UTC
     */
    public static Date getTimeInUTC(long epoch) {
        TimeZone tzone = CosConstants.UTC_TIME_ZONE;
        Calendar date = Calendar.getInstance(tzone);
        date.setTimeInMillis(epoch);
        return date.getTime();
    }

    /**
     * get epoch time for hours post given interval
     */
    public static long getCurrentEpochPlus(int hours) {
        return hoursAfter(getCurrentTimeUTC(), hours).getTime();
    }

     /**
     * Converts milliseconds to whole seconds
     * @return the number of seconds in the given milliseconds
     */
    public static int convertMillisecondsToSeconds(long milliSeconds) {

        // Truncates toward zero, e.g. 1999 ms gives 1 s; the int cast overflows past about 68
        // years of millis.
        return (int) (milliSeconds / 1000);
    }

    /**
     * @return the lesser date of the two inputs, accepting null where the other is definitive, and
     * null if both inputs are null.
     */
    public static Date least(Date a, Date b) {
        // On equal dates b is returned.
        return a == null ? b : (b == null ? a : ((a.compareTo(b) < 0) ? a : b));
    }

    /**
     * utility method to truncate a UTC aware Date to the given field (month, date, hour, minutes, second, millis).
     * Use this whenever you need to do comparison against a bucket during time series analysis.
     * @param date date to be truncated
     * @param field calendar field to truncate at
     * @return
     */
    public static Date truncate(Date date, int field) {
        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        Calendar c = Calendar.getInstance(utcTimeZone);
        c.setTime(date);

        //NOTE: DO NOT add any breaks in between. It by-design needs to go down to cascade the impact of truncation
        switch (field) {
        case Calendar.MONTH:
            // MONTH is 0-based, so this is January, truncating to the start of the year.
            c.set(Calendar.MONTH, 0);
        case Calendar.DATE:
            c.set(Calendar.DATE, 1);
        case Calendar.HOUR_OF_DAY:
            c.set(Calendar.HOUR_OF_DAY, 0);
        case Calendar.MINUTE:
            c.set(Calendar.MINUTE, 0);
        case Calendar.SECOND:
            c.set(Calendar.SECOND, 0);
        case Calendar.MILLISECOND:
            c.set(Calendar.MILLISECOND, 0);
            break;
        }

        return c.getTime();
    }

    /**
     * Utility method to get current time (UTC zone) in yyyyMMddHHmmss
     *
     * @return
     */
    public static String getCurrentTimeUTCAsString() {
        return DateUtils.getSimpleDateFormatUsing("yyyyMMddHHmmss").format(DateUtils.getCurrentTimeUTC());
    }



}

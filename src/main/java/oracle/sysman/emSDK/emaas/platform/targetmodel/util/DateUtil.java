package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/*
 * Date helpers of the target model: every time is kept and written in UTC.
 */
public final class DateUtil {

    /** ISO 8601 format, in UTC with milliseconds, used for the JSON form of dates. */
    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private DateUtil() {
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        // SimpleDateFormat is not thread safe: a new one for each call
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        fmt.setTimeZone(UTC);
        fmt.setLenient(false);
        return fmt;
    }

    /** The date as ISO 8601 text in UTC, or null for null. */
    public static String getISOTimeFmt(Date date) {
        if (date == null) {
            return null;
        }
        return utcFormat(ISO_FORMAT).format(date);
    }

    /** Parses ISO 8601 text in UTC (as written by {@link #getISOTimeFmt(Date)}). */
    public static Date parseUTCDateISOFmt(String date) throws ParseException {
        return parseDateToUTC(date, ISO_FORMAT);
    }

    /** Parses the text with the given SimpleDateFormat pattern, reading it as a UTC time. */
    public static Date parseDateToUTC(String date, String format) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        return utcFormat(format).parse(date.trim());
    }

    /** The current time, as a timestamp. */
    public static Timestamp getCurrentUtcTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}

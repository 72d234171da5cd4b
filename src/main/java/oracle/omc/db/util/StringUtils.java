package oracle.omc.db.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Small string helpers.
 */
public class StringUtils {

    /**
     * Patterns accepted by convertTimeToISO, month first or year first, with or without the time
     * of day. The first that parses the whole text wins.
     */
    private static final String[] SLASH_DATE_PATTERNS = {
        "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm", "MM/dd/yyyy",
        "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private StringUtils() {
    }

    /**
     * @return true when the string is null, empty or only white space
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Parses an int, giving the default for null, blank or non-numeric text.
     */
    public static int getInt(String s, int defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * Converts a date written with slashes (for example "01/31/2019 13:45:00" or
     * "2019/01/31 13:45:00"), read as UTC, to the ISO form "2019-01-31T13:45:00Z".
     *
     * @throws ParseException when the text matches none of the accepted patterns
     */
    public static String convertTimeToISO(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("null time", 0);
        }
        String text = time.trim();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        for (String pattern : SLASH_DATE_PATTERNS) {
            SimpleDateFormat in = new SimpleDateFormat(pattern);
            in.setLenient(false);
            in.setTimeZone(utc);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date date = in.parse(text, pos);
            if (date != null && pos.getIndex() == text.length()) {
                SimpleDateFormat out = new SimpleDateFormat(ISO_PATTERN);
                out.setTimeZone(utc);
                return out.format(date);
            }
        }
        throw new ParseException("Unparseable time: " + time, 0);
    }
}

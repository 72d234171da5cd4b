// Stand-in for the management agent library class oracle.sysman.gcagent.common.DateAdapter (the agent is not available here); formats dates with java.text.
package oracle.sysman.gcagent.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAdapter {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String dateToString(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN).format(date);
    }

    public static Date stringToDate(String s) throws ParseException {
        return s == null ? null : new SimpleDateFormat(PATTERN).parse(s);
    }
}

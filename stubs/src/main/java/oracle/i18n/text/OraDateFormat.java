// Stand-in for the vendor globalization class oracle.i18n.text.OraDateFormat; locale date formats through java.text.
package oracle.i18n.text;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OraDateFormat {
    private final DateFormat format;

    private OraDateFormat(DateFormat format) {
        this.format = format;
    }

    public static OraDateFormat getDateTimeInstance(int style, Locale locale) {
        return new OraDateFormat(DateFormat.getDateTimeInstance(style, style, locale == null ? Locale.getDefault() : locale));
    }

    public static String getDefaultDateTimeFormatPattern(int style, Locale locale) {
        DateFormat f = DateFormat.getDateTimeInstance(style, style, locale == null ? Locale.getDefault() : locale);
        return f instanceof SimpleDateFormat ? ((SimpleDateFormat) f).toPattern() : "yyyy-MM-dd HH:mm:ss";
    }

    public Date parse(String text) throws ParseException {
        return format.parse(text);
    }

    public String format(Date date) {
        return format.format(date);
    }
}

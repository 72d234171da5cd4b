// Stand-in for the UIX class oracle.cabo.ui.validate.DateValidater: formats and parses dates through java.text.DateFormat.
package oracle.cabo.ui.validate;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import oracle.cabo.share.nls.LocaleContext;

public class DateValidater {

    private final int dateStyle;
    private final int timeStyle;

    public DateValidater() { this(DateFormat.SHORT, -1); }

    /** Styles are java.text.DateFormat styles; a negative date style means SHORT, a negative time style means no time. */
    public DateValidater(int dateStyle, int timeStyle) {
        this.dateStyle = dateStyle < 0 ? DateFormat.SHORT : dateStyle;
        this.timeStyle = timeStyle;
    }

    private DateFormat format(LocaleContext context) {
        java.util.Locale locale = context == null ? java.util.Locale.getDefault() : context.getLocale();
        DateFormat f = timeStyle < 0 ? DateFormat.getDateInstance(dateStyle, locale)
                                     : DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
        if (context != null) f.setTimeZone(context.getTimeZone());
        f.setLenient(false);
        return f;
    }

    public String formatObject(Object value, LocaleContext context) {
        return value instanceof Date ? format(context).format((Date) value) : (value == null ? null : value.toString());
    }

    public Object parseString(String text, LocaleContext context) throws ParseException {
        return text == null ? null : format(context).parse(text.trim());
    }
}

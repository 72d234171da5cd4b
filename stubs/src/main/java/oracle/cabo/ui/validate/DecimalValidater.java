// Stand-in for the UIX class oracle.cabo.ui.validate.DecimalValidater: checks and formats decimal numbers.
package oracle.cabo.ui.validate;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

import oracle.cabo.share.nls.LocaleContext;

public class DecimalValidater {

    public DecimalValidater() { }

    public String formatObject(Object value, LocaleContext context) {
        if (value == null) return null;
        java.util.Locale locale = context == null ? java.util.Locale.getDefault() : context.getLocale();
        return value instanceof Number ? NumberFormat.getInstance(locale).format(value) : value.toString();
    }

    public Object parseString(String text, LocaleContext context) throws ParseException {
        if (text == null) return null;
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new ParseException(text, 0);
        }
    }
}

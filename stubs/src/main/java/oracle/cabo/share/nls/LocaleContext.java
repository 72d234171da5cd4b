// Stand-in for the UIX class oracle.cabo.share.nls.LocaleContext: the locale and time zone of a request.
package oracle.cabo.share.nls;

import java.util.Locale;
import java.util.TimeZone;

public class LocaleContext {

    private final Locale locale;
    private TimeZone timeZone = TimeZone.getDefault();

    public LocaleContext(Locale locale) { this.locale = locale == null ? Locale.getDefault() : locale; }

    public Locale getLocale() { return locale; }
    public Locale getTranslationLocale() { return locale; }
    public TimeZone getTimeZone() { return timeZone; }
    public void setTimeZone(TimeZone timeZone) { this.timeZone = timeZone; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.NLSUtil (the server is not available here); bundles through java.util.ResourceBundle, formatting through java.text.
package oracle.sysman.emSDK.util.jdk;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

public class NLSUtil {
    public static final Locale DEFAULT_LOCALE = Locale.getDefault();

    public static Locale getClientLocale() {
        return DEFAULT_LOCALE;
    }

    public static Locale getClientLocale(HttpServletRequest request) {
        Locale l = request == null ? null : request.getLocale();
        return l != null ? l : DEFAULT_LOCALE;
    }

    /** The second argument is a Locale or an HttpServletRequest (callers also pass null: the default locale). */
    public static ResourceBundle getBundle(String name, Object localeOrRequest) {
        Locale locale = localeOrRequest instanceof HttpServletRequest
            ? getClientLocale((HttpServletRequest) localeOrRequest) : (Locale) localeOrRequest;
        return ResourceBundle.getBundle(name, locale != null ? locale : DEFAULT_LOCALE);
    }

    public static ResourceBundle getBundle(Locale locale, String name) {
        return getBundle(name, locale);
    }

    public static String format(String pattern, Object... args) {
        return new MessageFormat(pattern, getClientLocale()).format(args);
    }

    public static String getFormattedDate(oracle.cabo.servlet.BajaContext bajaContext, Date date) {
        return getFormattedDate(getClientLocale(bajaContext == null ? null : bajaContext.getServletRequest()), date);
    }

    public static String getFormattedDate(javax.servlet.ServletContext context, HttpServletRequest request, Date date) {
        return getFormattedDate(getClientLocale(request), date);
    }

    public static String getFormattedDate(Locale locale, Date date) {
        return getFormattedDate(locale, date, DateFormat.MEDIUM);
    }

    public static String getFormattedDate(Locale locale, Date date, int style) {
        if (date == null) {
            return null;
        }
        return DateFormat.getDateTimeInstance(style, style, locale != null ? locale : DEFAULT_LOCALE).format(date);
    }

    public static String getFormattedDateWithTZ(Locale locale, Date date, String timeZone) {
        return getFormattedDateWithTZ(locale, date, timeZone, DateFormat.MEDIUM);
    }

    public static String getFormattedDateWithTZ(Locale locale, Date date, String timeZone, boolean showZone) {
        return getFormattedDateWithTZ(locale, date, timeZone, showZone ? DateFormat.LONG : DateFormat.MEDIUM);
    }

    public static String getFormattedDateWithTZ(Locale locale, Date date, String timeZone, int style) {
        if (date == null) {
            return null;
        }
        DateFormat f = DateFormat.getDateTimeInstance(style, style, locale != null ? locale : DEFAULT_LOCALE);
        if (timeZone != null) {
            f.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return f.format(date);
    }

    /** A number given as text; text that is not a number is returned as it is. */
    public static String formatNumber(HttpServletRequest request, String value, int maxFraction, int minFraction) {
        if (value == null || value.trim().isEmpty()) {
            return value;
        }
        try {
            return formatNumber(request, Double.parseDouble(value.trim()), maxFraction, minFraction);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String formatNumber(HttpServletRequest request, double value, int maxFraction, int minFraction) {
        NumberFormat f = NumberFormat.getNumberInstance(getClientLocale(request));
        f.setMaximumFractionDigits(maxFraction);
        f.setMinimumFractionDigits(minFraction);
        return f.format(value);
    }

    public static String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static java.util.Locale getClientLocale(javax.servlet.http.HttpServletRequest httpServletRequest, int num) {
        return getClientLocale(httpServletRequest);
    }

    public static oracle.sysman.emSDK.util.jdk.TimeZoneDisplay[] getTimeZonesForDisplay(javax.servlet.http.HttpServletRequest httpServletRequest, String[] strings) {
        return null;
    }

    public static String getRepositoryTZID(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public static java.util.Date parseDate(oracle.cabo.servlet.BajaContext bajaContext, String str) {
        return null;
    }

    public static String[] getSupportedTZIDs() {
        return null;
    }

    public static oracle.sysman.emSDK.util.jdk.TimeZoneDisplay[] getTimeZonesForDisplay(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }
}

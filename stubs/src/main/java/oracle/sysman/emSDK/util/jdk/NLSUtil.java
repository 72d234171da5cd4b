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

    /** The supported time zones and the given regions not among them, each with its name in the client's language. */
    public static oracle.sysman.emSDK.util.jdk.TimeZoneDisplay[] getTimeZonesForDisplay(javax.servlet.http.HttpServletRequest httpServletRequest, String[] strings) {
        java.util.Set<String> regions = new java.util.LinkedHashSet<>(java.util.Arrays.asList(getSupportedTZIDs()));
        if (strings != null) {
            regions.addAll(java.util.Arrays.asList(strings));
        }
        Locale locale = getClientLocale(httpServletRequest);
        java.util.List<TimeZoneDisplay> out = new java.util.ArrayList<>();
        for (String region : regions) {
            out.add(new TimeZoneDisplay(region, locale, TimeZone.LONG));
        }
        return out.toArray(new TimeZoneDisplay[0]);
    }

    /** The time zone of the repository database (its session's zone). */
    public static String getRepositoryTZID(javax.servlet.http.HttpServletRequest httpServletRequest) {
        try (java.sql.Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (repos == null) {
                throw new IllegalStateException("No repository connection: the repository's time zone can't be read");
            }
            try (java.sql.Statement st = repos.createStatement();
                 java.sql.ResultSet rs = st.executeQuery("select sessiontimezone from dual")) {
                rs.next();
                return rs.getString(1);
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the repository's time zone: " + e.getMessage(), e);
        }
    }

    /** A date as getFormattedDate gives it for the page's client; null for text that is not such a date. */
    public static java.util.Date parseDate(oracle.cabo.servlet.BajaContext bajaContext, String str) {
        if (str == null) {
            return null;
        }
        Locale locale = getClientLocale(bajaContext == null ? null : bajaContext.getServletRequest());
        try {
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).parse(str.trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The time zone regions the server supports: those of the JDK's time zone database, sorted. */
    public static String[] getSupportedTZIDs() {
        return new java.util.TreeSet<>(java.time.ZoneId.getAvailableZoneIds()).toArray(new String[0]);
    }

    public static oracle.sysman.emSDK.util.jdk.TimeZoneDisplay[] getTimeZonesForDisplay(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return getTimeZonesForDisplay(httpServletRequest, null);
    }
}

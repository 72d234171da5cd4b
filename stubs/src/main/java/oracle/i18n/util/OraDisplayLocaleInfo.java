// Stand-in for the vendor globalization class oracle.i18n.util.OraDisplayLocaleInfo; display names through java.util and java.nio.charset.
package oracle.i18n.util;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.TimeZone;

public class OraDisplayLocaleInfo {
    private final Locale locale;

    private OraDisplayLocaleInfo(Locale locale) {
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    public static OraDisplayLocaleInfo getInstance(Locale locale) {
        return new OraDisplayLocaleInfo(locale);
    }

    /** The display name of a database character set: the Java charset's name when one matches, else the name itself. */
    public String getDisplayCharacterSet(String oracleCharset) {
        if (oracleCharset == null) {
            return "";
        }
        String java = oracleCharset.equalsIgnoreCase("AL32UTF8") || oracleCharset.equalsIgnoreCase("UTF8") ? "UTF-8"
                : oracleCharset.equalsIgnoreCase("AL16UTF16") ? "UTF-16"
                : oracleCharset.equalsIgnoreCase("US7ASCII") ? "US-ASCII"
                : oracleCharset.equalsIgnoreCase("WE8ISO8859P1") ? "ISO-8859-1" : oracleCharset;
        try {
            return Charset.isSupported(java) ? Charset.forName(java).displayName(locale) + " (" + oracleCharset + ")" : oracleCharset;
        } catch (IllegalArgumentException e) {
            return oracleCharset;
        }
    }

    public String getDisplayTimeZone(String id) {
        TimeZone tz = TimeZone.getTimeZone(id);
        return tz.getID().equals("GMT") && !id.equals("GMT") ? id : tz.getDisplayName(locale);
    }

    public String getDisplayLanguage(Locale l) {
        return l.getDisplayLanguage(locale);
    }

    public String getDisplayCountry(Locale l) {
        return l.getDisplayCountry(locale);
    }
}

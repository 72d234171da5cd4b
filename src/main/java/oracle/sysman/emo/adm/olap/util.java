package oracle.sysman.emo.adm.olap;

import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * String and version helpers of the OLAP (dimension) pages, also used by other administration
 * pages: request values are trimmed, numbers parsed with a default, search names upper-cased
 * unless quoted, and markup characters substituted.
 */
public final class util
{
    private util()
    {
    }

    /**
     * Tells whether the value holds some text other than blanks.
     */
    public static boolean isValidString(String sValue)
    {
        return (sValue != null && sValue.trim().length() > 0);
    }

    /**
     * Returns the value without surrounding blanks, or an empty string for null.
     */
    public static String stringToString(String sValue)
    {
        return (sValue != null) ? sValue.trim() : "";
    }

    /**
     * Parses an integer; -1 when the value is missing or not a number.
     */
    public static int stringToInt(String sValue)
    {
        return stringToInt(sValue, -1);
    }

    /**
     * Parses an integer; iDefaultValue when the value is missing or not a number.
     */
    public static int stringToInt(String sValue, int iDefaultValue)
    {
        if (isValidString(sValue)) {
            try {
                return Integer.parseInt(sValue.trim());
            } catch (NumberFormatException e) {
                // not a number: the default applies
            }
        }
        return iDefaultValue;
    }

    /**
     * Replaces every occurrence of sFind in sSource by sReplace. A null source is returned as
     * is.
     */
    public static String stringSubstitute(String sSource, String sFind, String sReplace)
    {
        if (sSource == null || sFind == null || sFind.length() == 0)
            return sSource;
        return sSource.replace(sFind, (sReplace == null) ? "" : sReplace);
    }

    /**
     * Returns the value as SQL receives it: trimmed, and null when empty (the database treats an
     * empty string as NULL).
     */
    public static String stringToSQLString(String sValue)
    {
        String s = stringToString(sValue);
        return (s.length() == 0) ? null : s;
    }

    /**
     * Returns an object name as the data dictionary stores it: a quoted name loses its quotes and
     * keeps its case, any other name is upper-cased. Blanks around it are dropped.
     */
    public static String stringToSearchString(String sValue)
    {
        String s = stringToString(sValue);
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        return s.toUpperCase(Locale.US);
    }

    /**
     * Returns a search filter: a value holding a double quote is kept as typed (quotes included,
     * case kept), any other value is upper-cased. Blanks around it are dropped.
     */
    public static String stringToSearchStringKeepQuote(String sValue)
    {
        String s = stringToString(sValue);
        if (s.indexOf('"') >= 0)
            return s;
        return s.toUpperCase(Locale.US);
    }

    /**
     * Tells whether the database of the connection is release 10g or later.
     */
    public static boolean isVersionEqualOrHigher_10g(EMConnection conn)
    {
        if (conn == null)
            return false;
        String version;
        try {
            version = conn.getDBVersion();
        } catch (RuntimeException e) {
            return false;
        }
        return compareVersion(version, "10.0") >= 0;
    }

    /**
     * Compares two dotted release numbers part by part; missing parts count as 0 and parts that
     * are not numbers end the comparison.
     */
    static int compareVersion(String v1, String v2)
    {
        if (v1 == null)
            return (v2 == null) ? 0 : -1;
        if (v2 == null)
            return 1;
        String[] p1 = v1.trim().split("\\.");
        String[] p2 = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            int n1, n2;
            try {
                n1 = (i < p1.length) ? Integer.parseInt(p1[i].trim()) : 0;
                n2 = (i < p2.length) ? Integer.parseInt(p2[i].trim()) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
            if (n1 != n2)
                return (n1 < n2) ? -1 : 1;
        }
        return 0;
    }
}

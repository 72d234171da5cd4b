// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.StringUtil (the agent is not available here); plain string helpers.
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.util.Locale;

public class StringUtil {

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ENGLISH);
    }

    /** Patterns use '*' as the wildcard. */
    public static boolean isWildcardExisted(String s) {
        return s != null && s.indexOf('*') >= 0;
    }

    /** Splits "schema.object" at the first dot. */
    public static String[] splitSchemaObject(String pattern) throws CCCException {
        int dot = pattern == null ? -1 : pattern.indexOf('.');
        if (dot <= 0 || dot == pattern.length() - 1) {
            throw new CCCException("Not a schema.object pattern: " + pattern);
        }
        return new String[] { pattern.substring(0, dot), pattern.substring(dot + 1) };
    }
}

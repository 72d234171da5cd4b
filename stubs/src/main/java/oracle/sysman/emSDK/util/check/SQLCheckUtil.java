// Stand-in for the management server SDK class oracle.sysman.emSDK.util.check.SQLCheckUtil (the server is not available here); checks and quotes SQL names and literals as DBMS_ASSERT does.
package oracle.sysman.emSDK.util.check;

import java.util.Locale;
import java.util.regex.Pattern;

public class SQLCheckUtil {

    private static final Pattern SIMPLE = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

    private static boolean isSimple(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            String inner = s.substring(1, s.length() - 1);
            return !inner.isEmpty() && inner.indexOf('"') < 0 && inner.indexOf('\0') < 0;
        }
        return SIMPLE.matcher(s).matches();
    }

    /** The name, when it is a dot-separated list of simple names (with an optional @link). */
    public static String QualifiedSQLName(String str) {
        if (str == null) {
            throw new CheckFailedException("Invalid qualified SQL name: null");
        }
        String s = str.trim();
        String[] linkParts = s.split("@", -1);
        if (linkParts.length > 2) {
            throw new CheckFailedException("Invalid qualified SQL name: " + str);
        }
        for (String part : linkParts) {
            for (String name : part.split("\\.", -1)) {
                if (!isSimple(name)) {
                    throw new CheckFailedException("Invalid qualified SQL name: " + str);
                }
            }
        }
        return s;
    }

    /** The name, when it is a simple SQL name (unquoted, or quoted without embedded quotes). */
    public static String SimpleSQLName(String str) {
        String s = str == null ? null : str.trim();
        if (!isSimple(s)) {
            throw new CheckFailedException("Invalid simple SQL name: " + str);
        }
        return s;
    }

    /** The value as a SQL string literal: in single quotes, each quote inside doubled. */
    public static String enquoteLiteral(String str) {
        return "'" + (str == null ? "" : str.replace("'", "''")) + "'";
    }

    /** The name in double quotes (upper-cased when flag is set); a quoted name is kept as it is. */
    public static String enquoteName(String str, boolean flag) {
        if (str == null) {
            throw new CheckFailedException("Invalid SQL name: null");
        }
        if (str.length() >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
            if (str.substring(1, str.length() - 1).indexOf('"') >= 0) {
                throw new CheckFailedException("Invalid SQL name: " + str);
            }
            return str;
        }
        if (str.indexOf('"') >= 0) {
            throw new CheckFailedException("Invalid SQL name: " + str);
        }
        return "\"" + (flag ? str.toUpperCase(Locale.ROOT) : str) + "\"";
    }
}

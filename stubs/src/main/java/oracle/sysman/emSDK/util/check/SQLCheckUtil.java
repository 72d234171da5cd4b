// Stand-in for the management server SDK class oracle.sysman.emSDK.util.check.SQLCheckUtil (the server is not available here).
package oracle.sysman.emSDK.util.check;

public class SQLCheckUtil {

    public static String QualifiedSQLName(String str) {
        return null;
    }

    public static String SimpleSQLName(String str) { return null; }

    public static String enquoteLiteral(String str) {
        return null;
    }

    public static String enquoteName(String str, boolean flag) {
        return null;
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.util.check.CheckUtil (the server is not available here).
package oracle.sysman.emSDK.util.check;

public class CheckUtil {

    /** The value, checked to be safe in an HTTP header: one with a line break (which would start another header) is refused. */
    public static String validateHTTPHeaderValue(String str) {
        if (str != null && (str.indexOf('\r') >= 0 || str.indexOf('\n') >= 0)) {
            throw new CheckFailedException("An HTTP header value may not hold a line break: " + str.replace("\r", "\\r").replace("\n", "\\n"));
        }
        return str;
    }
}

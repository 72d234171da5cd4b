// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.DateTimeParser (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class DateTimeParser {

    public static Object getCurrentTime() {
        return null;
    }
}

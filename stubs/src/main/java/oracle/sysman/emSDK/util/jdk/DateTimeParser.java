// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.DateTimeParser (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class DateTimeParser {

    /** The time now. */
    public static Object getCurrentTime() {
        return new java.util.Date();
    }
}

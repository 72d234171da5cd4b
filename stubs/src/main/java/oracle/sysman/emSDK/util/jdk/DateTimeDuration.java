// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.DateTimeDuration (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class DateTimeDuration {

    public DateTimeDuration(long num, java.util.Locale locale) {
    }

    public String getLongDuration() {
        return null;
    }
}

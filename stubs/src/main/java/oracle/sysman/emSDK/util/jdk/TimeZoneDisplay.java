// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.TimeZoneDisplay (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class TimeZoneDisplay {

    public TimeZoneDisplay(String str, java.util.Locale locale, int num) {
    }

    public String getDisplayName() {
        return null;
    }

    public Object getTZRegion() {
        return null;
    }
}

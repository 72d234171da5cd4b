// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.TimeZoneDisplay (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

/** A time zone region with the name a page shows for it in a language. */
public class TimeZoneDisplay {
    private final String region;
    private final String displayName;

    /** The region, the language, and the style of its name (java.util.TimeZone.SHORT or LONG). */
    public TimeZoneDisplay(String str, java.util.Locale locale, int num) {
        this.region = str;
        java.util.TimeZone zone = java.util.TimeZone.getTimeZone(str);
        int offset = zone.getRawOffset() / 60000;
        this.displayName = String.format("(UTC%s%02d:%02d) %s", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60, str)
            + " (" + zone.getDisplayName(false, num == java.util.TimeZone.SHORT ? java.util.TimeZone.SHORT : java.util.TimeZone.LONG,
                                         locale == null ? java.util.Locale.getDefault() : locale) + ")";
    }

    public String getDisplayName() {
        return displayName;
    }

    public Object getTZRegion() {
        return region;
    }
}

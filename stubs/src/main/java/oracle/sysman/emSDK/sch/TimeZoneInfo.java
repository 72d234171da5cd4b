// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.TimeZoneInfo (the server is not available here).
package oracle.sysman.emSDK.sch;

public class TimeZoneInfo {
    // A schedule's time zone: a named region, or a kind of zone with a value (for a fixed offset, the
    // offset in minutes).
    private String m_timezoneRegion;
    private int m_timezoneType;
    private int m_value;
    public TimeZoneInfo() {}
    public TimeZoneInfo(int type, int value) { m_timezoneType = type; m_value = value; }
    public TimeZoneInfo(String region) { m_timezoneRegion = region; }
    public java.util.TimeZone getJavaTimeZone() {
        if (m_timezoneRegion != null) return java.util.TimeZone.getTimeZone(m_timezoneRegion);
        if (m_timezoneType == 3) {
            int m = Math.abs(m_value);
            return java.util.TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", m_value < 0 ? "-" : "+", m / 60, m % 60));
        }
        return java.util.TimeZone.getDefault();
    }
    public String getTimezoneDisplay(java.util.Locale locale) {
        java.util.TimeZone tz = getJavaTimeZone();
        return tz.getDisplayName(locale == null ? java.util.Locale.getDefault() : locale);
    }
    public String getTimezoneRegion() { return m_timezoneRegion; }
    public int getTimezoneType() { return m_timezoneType; }
    public int getValue() { return m_value; }
    public void setTimezoneRegion(String a0) { m_timezoneRegion = a0; }
}

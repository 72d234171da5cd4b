// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.TimeZoneInfo (the server is not available here).
package oracle.sysman.emSDK.sch;

public class TimeZoneInfo {
    public TimeZoneInfo() {}
    public TimeZoneInfo(int a0, int a1) {}
    public TimeZoneInfo(String a0) {}
    private String m_timezoneRegion;
    public Object getJavaTimeZone() { return null; }
    public Object getTimezoneDisplay(java.util.Locale a0) { return null; }
    public String getTimezoneRegion() { return m_timezoneRegion; }
    public String getTimezoneType() { return null; }
    public void setTimezoneRegion(String a0) { m_timezoneRegion = a0; }
}

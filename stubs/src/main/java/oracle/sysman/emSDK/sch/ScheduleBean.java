// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.ScheduleBean (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.sch;

public class ScheduleBean {
    public ScheduleBean() {}
    public ScheduleBean(boolean a0) {}
    public java.sql.Connection getConnection() { return null; }
    public Object getDurationEndTime() { return null; }
    public int getFrequencyCode() { return 0; }
    public java.util.Locale getLocale() { return null; }
    public Object getRepeatInterval() { return null; }
    public String getRepeatTypeSB() { return null; }
    public String getRepeatUntilType() { return null; }
    public String getScheduleTypeSB() { return null; }
    public Object getSelectedTimeZoneSB() { return null; }
    public oracle.sysman.emSDK.sch.TimeZoneInfo getSelectedTimezone() { return null; }
    public Object getStartAMPM() { return null; }
    public String getStartAmPmSB() { return null; }
    public java.util.Calendar getStartDate() { return null; }
    public String getStartDateSB() { return null; }
    public String getStartHourSB() { return null; }
    public Object getStartHours() { return null; }
    public String getStartMinuteSB() { return null; }
    public Object getStartMinutes() { return null; }
    public String getStartTIMESTAMPTZStr() { return null; }
    public java.util.Calendar getStartTime() { return null; }
    public String getStartTimeZoneRegionSB() { return null; }
    public String getStartType() { return null; }
    public Object init(String a0, String a1, String a2, Object a3, Object a4, int a5, int a6, boolean a7) { return null; }
    public Object init(String a0, String a1, String a2, int a3, Object a4, Object a5, int a6, int a7, boolean a8) { return null; }
    public void set5MinuteAccuracy() { }
    public void setDurationEndTime(Object a0) { }
    public void setFrequencyCode(int a0) { }
    public void setLocale(java.util.Locale a0) { }
    public void setRepeatInterval(int a0) { }
    public void setRepeatIntervalConstSB(int a0) { }
    public void setRepeatTypeSB(String a0) { }
    public void setRepeatUntilType(String a0) { }
    public void setRepeatUntilTypeSB(String a0) { }
    public void setScheduleTypeSB(String a0) { }
    public void setSelectedTimeZone(String a0) { }
    public void setShowDurationSB(boolean a0) { }
    public void setShowOneTimeOnlyRepeatTypeSB(boolean a0) { }
    public void setShowTimeZone(boolean a0) { }
    public void setShowTimeZoneInStartDate(boolean a0) { }
    public void setStartAMPM(String a0) { }
    public void setStartAmPmSB(String a0) { }
    public void setStartHourSB(String a0) { }
    public void setStartHours(String a0) { }
    public void setStartMinuteSB(String a0) { }
    public void setStartMinutes(String a0) { }
    public void setStartTime(java.util.Calendar a0) { }
    public void setStartType(String a0) { }
    public void setTimeZoneRegions(Object a0, boolean a1, boolean a2) { }
    public void setUseLocaleDateFormat(boolean a0) { }

    public static class SQLMsg {
        public SQLMsg() {}
    }
}

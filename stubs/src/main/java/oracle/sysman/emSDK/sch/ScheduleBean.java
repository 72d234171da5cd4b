// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.ScheduleBean (the server is not available here).
package oracle.sysman.emSDK.sch;

public class ScheduleBean {
    public ScheduleBean() {}
    public ScheduleBean(boolean a0) {}
    private java.sql.Connection m_connection;
    private Object m_durationEndTime;
    private int m_frequencyCode;
    private String m_locale;
    private Object m_repeatInterval;
    private String m_repeatTypeSB;
    private String m_repeatUntilType;
    private String m_scheduleTypeSB;
    private Object m_startAMPM;
    private String m_startAmPmSB;
    private String m_startHourSB;
    private Object m_startHours;
    private String m_startMinuteSB;
    private Object m_startMinutes;
    private java.util.Calendar m_startTime;
    private String m_startType;
    public java.sql.Connection getConnection() { return m_connection; }
    public Object getDurationEndTime() { return m_durationEndTime; }
    public int getFrequencyCode() { return m_frequencyCode; }
    public java.util.Locale getLocale() { return null; }
    public Object getRepeatInterval() { return m_repeatInterval; }
    public String getRepeatTypeSB() { return m_repeatTypeSB; }
    public String getRepeatUntilType() { return m_repeatUntilType; }
    public String getScheduleTypeSB() { return m_scheduleTypeSB; }
    public Object getSelectedTimeZoneSB() { return null; }
    public oracle.sysman.emSDK.sch.TimeZoneInfo getSelectedTimezone() { return null; }
    public Object getStartAMPM() { return m_startAMPM; }
    public String getStartAmPmSB() { return m_startAmPmSB; }
    public java.util.Calendar getStartDate() { return null; }
    public String getStartDateSB() { return null; }
    public String getStartHourSB() { return m_startHourSB; }
    public Object getStartHours() { return m_startHours; }
    public String getStartMinuteSB() { return m_startMinuteSB; }
    public Object getStartMinutes() { return m_startMinutes; }
    public String getStartTIMESTAMPTZStr() { return null; }
    public java.util.Calendar getStartTime() { return m_startTime; }
    public String getStartTimeZoneRegionSB() { return null; }
    public String getStartType() { return m_startType; }
    public Object init(String a0, String a1, String a2, Object a3, Object a4, int a5, int a6, boolean a7) { return null; }
    public Object init(String a0, String a1, String a2, int a3, Object a4, Object a5, int a6, int a7, boolean a8) { return null; }
    public void set5MinuteAccuracy() { }
    public void setConnection(Object a0) { m_connection = (java.sql.Connection) a0; }
    public void setDurationEndTime(Object a0) { m_durationEndTime = a0; }
    public void setFrequencyCode(int a0) { m_frequencyCode = a0; }
    public void setLocale(java.util.Locale a0) { m_locale = String.valueOf(a0); }
    public void setRepeatInterval(int a0) { m_repeatInterval = a0; }
    public void setRepeatIntervalConstSB(int a0) { }
    public void setRepeatTypeSB(String a0) { m_repeatTypeSB = a0; }
    public void setRepeatUntilType(String a0) { m_repeatUntilType = a0; }
    public void setRepeatUntilTypeSB(String a0) { }
    public void setScheduleTypeSB(String a0) { m_scheduleTypeSB = a0; }
    public void setSelectedTimeZone(String a0) { }
    public void setShowDurationSB(boolean a0) { }
    public void setShowOneTimeOnlyRepeatTypeSB(boolean a0) { }
    public void setShowTimeZone(boolean a0) { }
    public void setShowTimeZoneInStartDate(boolean a0) { }
    public void setStartAMPM(String a0) { m_startAMPM = a0; }
    public void setStartAmPmSB(String a0) { m_startAmPmSB = a0; }
    public void setStartHourSB(String a0) { m_startHourSB = a0; }
    public void setStartHours(String a0) { m_startHours = a0; }
    public void setStartMinuteSB(String a0) { m_startMinuteSB = a0; }
    public void setStartMinutes(String a0) { m_startMinutes = a0; }
    public void setStartTime(java.util.Calendar a0) { m_startTime = a0; }
    public void setStartType(String a0) { m_startType = a0; }
    public void setTimeZoneRegions(Object a0, boolean a1, boolean a2) { }
    public void setUseLocaleDateFormat(boolean a0) { }

    public static class SQLMsg {
        public SQLMsg() {}
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.ScheduleBean (the server is not available here).
package oracle.sysman.emSDK.sch;

/**
 * The schedule a page's user chooses: when it starts ("now" or "later", and the start time), whether and how it
 * repeats (repeat type, frequency code, interval, until when) and in which time zone, as the page sets them.
 */
public class ScheduleBean {
    public ScheduleBean() {}
    public ScheduleBean(boolean a0) {}
    private java.sql.Connection m_connection;
    private Object m_durationEndTime;
    private int m_frequencyCode;
    private java.util.Locale m_locale;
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
    private String m_selectedTimeZone;
    public java.sql.Connection getConnection() { return m_connection; }
    public Object getDurationEndTime() { return m_durationEndTime; }
    public int getFrequencyCode() { return m_frequencyCode; }
    /** The user's locale, as set; the server's when none is. */
    public java.util.Locale getLocale() { return m_locale == null ? java.util.Locale.getDefault() : m_locale; }
    public Object getRepeatInterval() { return m_repeatInterval; }
    public String getRepeatTypeSB() { return m_repeatTypeSB; }
    public String getRepeatUntilType() { return m_repeatUntilType; }
    public String getScheduleTypeSB() { return m_scheduleTypeSB; }
    public Object getSelectedTimeZoneSB() { return m_selectedTimeZone; }
    /** The time zone chosen (a region); the server's when none is. */
    public oracle.sysman.emSDK.sch.TimeZoneInfo getSelectedTimezone() {
        return new TimeZoneInfo(m_selectedTimeZone != null ? m_selectedTimeZone : java.util.TimeZone.getDefault().getID());
    }
    public Object getStartAMPM() { return m_startAMPM; }
    public String getStartAmPmSB() { return m_startAmPmSB; }
    /** When the schedule starts: now for one that starts immediately, else the start time chosen. */
    public java.util.Calendar getStartDate() {
        if ("now".equals(m_scheduleTypeSB) || "now".equals(m_startType) || m_startTime == null) {
            return java.util.Calendar.getInstance(getSelectedTimezone().getJavaTimeZone(), getLocale());
        }
        return m_startTime;
    }
    /** The start date as the page shows it, in the user's locale. */
    public String getStartDateSB() {
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, getLocale());
        format.setTimeZone(getStartDate().getTimeZone());
        return format.format(getStartDate().getTime());
    }
    public String getStartHourSB() { return m_startHourSB; }
    public Object getStartHours() { return m_startHours; }
    public String getStartMinuteSB() { return m_startMinuteSB; }
    public Object getStartMinutes() { return m_startMinutes; }
    /** The start as the SQL of a TIMESTAMP WITH TIME ZONE: to_timestamp_tz('YYYY-MM-DD HH24:MI:SS TZH:TZM' text, its mask). */
    public String getStartTIMESTAMPTZStr() {
        java.util.Calendar start = getStartDate();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", java.util.Locale.US);
        format.setTimeZone(start.getTimeZone());
        return "to_timestamp_tz('" + format.format(start.getTime()) + "', 'YYYY-MM-DD HH24:MI:SS TZH:TZM')";
    }
    public java.util.Calendar getStartTime() { return m_startTime; }
    /** The region of the time zone the start is in. */
    public String getStartTimeZoneRegionSB() { return getSelectedTimezone().getTimezoneRegion(); }
    public String getStartType() { return m_startType; }
    /** Sets when the schedule starts ("now" or "later"), how it repeats and until when; the rest as the page sets it. */
    public void init(String a0, String a1, String a2, Object a3, Object a4, int a5, int a6, boolean a7) {
        m_scheduleTypeSB = a0;
        m_startType = a0;
        m_repeatTypeSB = a1;
        m_repeatUntilType = a2;
    }
    /** As the other init; a3 is the frequency code (-1: none chosen yet). */
    public void init(String a0, String a1, String a2, int a3, Object a4, Object a5, int a6, int a7, boolean a8) {
        init(a0, a1, a2, a4, a5, a6, a7, a8);
        m_frequencyCode = a3;
    }
    public void set5MinuteAccuracy() { }
    public void setConnection(Object a0) { m_connection = (java.sql.Connection) a0; }
    public void setDurationEndTime(Object a0) { m_durationEndTime = a0; }
    public void setFrequencyCode(int a0) { m_frequencyCode = a0; }
    public void setLocale(java.util.Locale a0) { m_locale = a0; }
    public void setRepeatInterval(int a0) { m_repeatInterval = a0; }
    public void setRepeatIntervalConstSB(int a0) { }
    public void setRepeatTypeSB(String a0) { m_repeatTypeSB = a0; }
    public void setRepeatUntilType(String a0) { m_repeatUntilType = a0; }
    public void setRepeatUntilTypeSB(String a0) { m_repeatUntilType = a0; }
    public void setScheduleTypeSB(String a0) { m_scheduleTypeSB = a0; }
    public void setSelectedTimeZone(String a0) { m_selectedTimeZone = a0; }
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

// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.Schedule (the server is not available here).
package oracle.sysman.emSDK.sch;

public class Schedule {
    public Schedule() {}
    public Schedule(int a0, Object a1, Object a2, Object a3, oracle.sysman.emSDK.sch.TimeZoneInfo a4) {}
    public Schedule(java.util.Date a0, java.util.Date a1, int a2, oracle.sysman.emSDK.sch.TimeZoneInfo a3) {}
    public Schedule(java.util.Date a0, oracle.sysman.emSDK.sch.TimeZoneInfo a1) {}
    public Schedule(int a0, int a1, java.util.Date a2, java.util.Date a3, Object a4, Object a5, oracle.sysman.emSDK.sch.TimeZoneInfo a6) {}
    private String m_durationType;
    private int m_frequencyCode;
    private Object m_startDate;
    private oracle.sysman.emSDK.sch.TimeZoneInfo m_timeZoneInfo;
    public Object getDays() { return null; }
    public String getDurationType() { return m_durationType; }
    public java.util.Date getEndTime() { return null; }
    public int getFrequencyCode() { return m_frequencyCode; }
    public int getInterval() { return 0; }
    public Object getMonths() { return null; }
    public Object[] getRepositoryFormat(java.sql.Connection a0) { return null; }
    public oracle.sysman.emSDK.sch.Schedule getSchedule() { return null; }
    public Object getStartDate() { return m_startDate; }
    public java.sql.Timestamp getStartTime() { return null; }
    public oracle.sysman.emSDK.sch.TimeZoneInfo getTimeZoneInfo() { return m_timeZoneInfo; }
    public void setDurationEndTime(Object a0) { }
    public void setDurationIntervalHours(int a0) { }
    public void setDurationIntervalMinutes(int a0) { }
    public void setDurationType(String a0) { m_durationType = a0; }
    public void setFrequencyCode(int a0) { m_frequencyCode = a0; }
    public void setInterval(int a0, int a1) { }
    public void setNow(boolean a0) { }
    public void setStartDate(java.util.Date a0) { m_startDate = a0; }
    public void setStartGracePeriod(int a0) { }
    public void setTimeZoneInfo(oracle.sysman.emSDK.sch.TimeZoneInfo a0) { m_timeZoneInfo = a0; }
    /** The schedule as text for the user of the given locale: its frequency code and start date. */
    public String toString(java.util.Locale locale) {
        return "frequency " + m_frequencyCode + (m_startDate == null ? "" : ", start " + m_startDate);
    }
}

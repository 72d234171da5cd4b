// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.Schedule (the server is not available here).
package oracle.sysman.emSDK.sch;

/**
 * When a job or procedure runs: its frequency code (1 once, 2 every interval minutes, 8 every interval hours,
 * 3 every interval days, 4 weekly, 5 monthly, 6 yearly), start and end time, days, months and time zone, as it is given. The schedule
 * made with no arguments runs once, immediately.
 */
public class Schedule {
    public Schedule() { m_frequencyCode = 1; m_now = true; }
    /** A weekly (4) or monthly (5) schedule on the days given. */
    public Schedule(int a0, Object a1, Object a2, Object a3, oracle.sysman.emSDK.sch.TimeZoneInfo a4) {
        this(a0, 0, (java.util.Date) a1, (java.util.Date) a2, a3, null, a4);
    }
    /** A schedule repeating every a1 units of the frequency code a0 (2 minutes, 8 hours, 3 days), from a2 until a3. */
    public Schedule(int a0, int a1, java.util.Date a2, java.util.Date a3, oracle.sysman.emSDK.sch.TimeZoneInfo a4) {
        this(a0, a1, a2, a3, null, null, a4);
    }
    /** A schedule repeating every a2 minutes. */
    public Schedule(java.util.Date a0, java.util.Date a1, int a2, oracle.sysman.emSDK.sch.TimeZoneInfo a3) {
        this(2, a2, a0, a1, null, null, a3);
    }
    /** A schedule running once, at the time given. */
    public Schedule(java.util.Date a0, oracle.sysman.emSDK.sch.TimeZoneInfo a1) {
        this(1, 0, a0, null, null, null, a1);
    }
    public Schedule(int a0, int a1, java.util.Date a2, java.util.Date a3, Object a4, Object a5, oracle.sysman.emSDK.sch.TimeZoneInfo a6) {
        m_frequencyCode = a0;
        m_interval = a1;
        m_startDate = a2;
        m_endTime = a3;
        m_days = a4;
        m_months = a5;
        m_timeZoneInfo = a6;
    }
    private String m_durationType;
    private int m_frequencyCode;
    private int m_interval;
    private java.util.Date m_startDate;
    private java.util.Date m_endTime;
    private Object m_days;
    private Object m_months;
    private boolean m_now;
    private int m_gracePeriod = -1;
    private oracle.sysman.emSDK.sch.TimeZoneInfo m_timeZoneInfo;
    public Object getDays() { return m_days; }
    public String getDurationType() { return m_durationType; }
    public java.util.Date getEndTime() { return m_endTime; }
    public int getFrequencyCode() { return m_frequencyCode; }
    public int getInterval() { return m_interval; }
    public Object getMonths() { return m_months; }
    /**
     * The schedule as the job system's repository procedures take it: frequency code, start time, end time,
     * interval, months, days, time zone type, time zone value and region, and grace period.
     */
    public Object[] getRepositoryFormat(java.sql.Connection a0) {
        return new Object[] { m_frequencyCode, getStartTime(), m_endTime == null ? null : new java.sql.Timestamp(m_endTime.getTime()),
                              m_interval, m_months, m_days,
                              m_timeZoneInfo == null ? null : m_timeZoneInfo.getTimezoneType(),
                              m_timeZoneInfo == null ? null : m_timeZoneInfo.getValue(),
                              m_timeZoneInfo == null ? null : m_timeZoneInfo.getTimezoneRegion(), m_gracePeriod };
    }
    /** This schedule. */
    public oracle.sysman.emSDK.sch.Schedule getSchedule() { return this; }
    public Object getStartDate() { return m_startDate; }
    /** The time of the first run: the start given, or now for a schedule that runs immediately. */
    public java.sql.Timestamp getStartTime() {
        if (m_startDate != null) return new java.sql.Timestamp(m_startDate.getTime());
        return m_now ? new java.sql.Timestamp(System.currentTimeMillis()) : null;
    }
    public oracle.sysman.emSDK.sch.TimeZoneInfo getTimeZoneInfo() { return m_timeZoneInfo; }
    public void setDurationEndTime(Object a0) { m_endTime = (java.util.Date) a0; }
    public void setDurationIntervalHours(int a0) { }
    public void setDurationIntervalMinutes(int a0) { }
    public void setDurationType(String a0) { m_durationType = a0; }
    public void setFrequencyCode(int a0) { m_frequencyCode = a0; }
    /** Repeats every a0 units; the unit is the frequency code a1 (2 minutes, 8 hours, 3 days, 4 weeks). */
    public void setInterval(int a0, int a1) { m_interval = a0; m_frequencyCode = a1; }
    public void setNow(boolean a0) { m_now = a0; }
    public void setStartDate(java.util.Date a0) { m_startDate = a0; m_now = a0 == null && m_now; }
    public void setStartGracePeriod(int a0) { m_gracePeriod = a0; }
    public void setTimeZoneInfo(oracle.sysman.emSDK.sch.TimeZoneInfo a0) { m_timeZoneInfo = a0; }
    /** The schedule as text for the user of the given locale: its frequency code and start date. */
    public String toString(java.util.Locale locale) {
        return "frequency " + m_frequencyCode + (m_startDate == null ? "" : ", start " + m_startDate);
    }
}

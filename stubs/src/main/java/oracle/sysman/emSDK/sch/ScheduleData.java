// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.ScheduleData (the server is not available here).
package oracle.sysman.emSDK.sch;

/** The schedule a schedule bean holds, as the job system takes it. */
public class ScheduleData {
    private ScheduleBean m_bean;
    public ScheduleData() {}
    public ScheduleData(oracle.sysman.emSDK.sch.ScheduleBean a0) { m_bean = a0; }
    public ScheduleData(java.sql.Connection a0, String a1) {}
    /**
     * The bean's schedule: once, immediately, for one that starts "now"; once at its start for one that does not
     * repeat ("oneTimeOnly"); else from its start, every interval of its frequency, until its end. Without a bean
     * (no schedule chosen), once, immediately.
     */
    public oracle.sysman.emSDK.sch.Schedule getSchedule() {
        if (m_bean == null || "now".equals(m_bean.getScheduleTypeSB()) || "now".equals(m_bean.getStartType())) {
            return new Schedule();
        }
        java.util.Date start = m_bean.getStartDate().getTime();
        TimeZoneInfo zone = m_bean.getSelectedTimezone();
        if (m_bean.getRepeatTypeSB() == null || "oneTimeOnly".equals(m_bean.getRepeatTypeSB())) {
            return new Schedule(start, zone);
        }
        Object end = m_bean.getDurationEndTime();
        java.util.Date endTime = end instanceof java.util.Calendar ? ((java.util.Calendar) end).getTime() : (java.util.Date) end;
        Object interval = m_bean.getRepeatInterval();
        return new Schedule(m_bean.getFrequencyCode(), interval instanceof Number ? ((Number) interval).intValue() : 0, start, endTime, null, null, zone);
    }
    public void initBean(oracle.sysman.emSDK.sch.ScheduleBean a0) { m_bean = a0; }
    /** A schedule that runs once, at a start already past. */
    public boolean isOnceAndPast() {
        Schedule schedule = getSchedule();
        return schedule.getFrequencyCode() == 1 && schedule.getStartDate() != null
            && ((java.util.Date) schedule.getStartDate()).before(new java.util.Date());
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.JobUIUtil (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class JobUIUtil {
    public JobUIUtil() {}
    /**
     * The console's job creation page, relative to the console servlet as its other job pages are (jobs/jobsTable,
     * jobs/results); the same page whatever the flags.
     */
    public static String getCreateURI(boolean a0, boolean a1) { return "jobs/create"; }
    /**
     * The segment's schedule: once, immediately, for no segment or one given no start; else from its start (its start time, else
     * its start date) in its time zone, once (frequency code 0 or 1) or every interval of its frequency until its end.
     */
    public static oracle.sysman.emSDK.sch.Schedule getSchedule(oracle.sysman.emSDK.schl.ScheduleSegmentBean a0) {
        if (a0 == null) return new oracle.sysman.emSDK.sch.Schedule();
        java.util.Date start = a0.getStartTime() != null ? a0.getStartTime().getTime() : a0.getStartDate();
        if (start == null) return new oracle.sysman.emSDK.sch.Schedule();
        oracle.sysman.emSDK.sch.TimeZoneInfo zone = a0.getSelectedTimezone();
        if (a0.getFrequencyCode() <= 1) return new oracle.sysman.emSDK.sch.Schedule(start, zone);
        return new oracle.sysman.emSDK.sch.Schedule(a0.getFrequencyCode(), a0.getRepeatInterval(), start,
                                                    a0.getDurationEndTime() == null ? null : a0.getDurationEndTime().getTime(), null, null, zone);
    }
}

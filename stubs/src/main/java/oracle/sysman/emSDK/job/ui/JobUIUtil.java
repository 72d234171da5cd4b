// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.JobUIUtil (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class JobUIUtil {
    public JobUIUtil() {}
    public static String getCreateURI(boolean a0, boolean a1) { return null; }
    public static oracle.sysman.emSDK.sch.Schedule getSchedule(oracle.sysman.emSDK.schl.ScheduleSegmentBean a0) { return null; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.sch.ScheduleData (the server is not available here).
package oracle.sysman.emSDK.sch;

public class ScheduleData {
    public ScheduleData() {}
    public ScheduleData(oracle.sysman.emSDK.sch.ScheduleBean a0) {}
    public ScheduleData(java.sql.Connection a0, String a1) {}
    public oracle.sysman.emSDK.sch.Schedule getSchedule() { return null; }
    public void initBean(oracle.sysman.emSDK.sch.ScheduleBean a0) { }
    public boolean isOnceAndPast() { return false; }
}

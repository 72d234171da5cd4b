// Stand-in for the management server SDK class oracle.sysman.emSDK.job.JobManager (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.job;

public class JobManager {
    public JobManager() {}
    public void deleteJob(java.sql.Connection a0, String a1, boolean a2) { }
    public void deleteJob(java.sql.Connection a0, String a1, boolean a2, boolean a3) { }
    public static Object instance() { return null; }
    public void stopJob(java.sql.Connection a0, String a1) { }
    public void stopJob(java.sql.Connection a0, String a1, Object a2) { }
    public void submitJob(java.sql.Connection a0, oracle.sysman.emSDK.job.model.Job a1) { }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.JobTarget (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.job.model;

public class JobTarget extends oracle.sysman.emSDK.job.model.Target {
    public JobTarget() {}
    public JobTarget(String a0, String a1) {}
}

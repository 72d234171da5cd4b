// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.JobTarget (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class JobTarget extends oracle.sysman.emSDK.job.model.Target {
    public JobTarget() {}
    public JobTarget(String name, String type) { super(name, type); }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.JobVariable (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class JobVariable extends oracle.sysman.emSDK.job.model.Variable {
    public JobVariable() {}
    public JobVariable(String a0, Object a1) {}
    public JobVariable(String a0, Object a1, boolean a2) {}
    public JobVariable(String a0) {}
}

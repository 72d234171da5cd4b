// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagProblem (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagProblem {
    public IDiagProblem() {}
    public Long getLastIncidentId() { return null; }
    public long getProblemId() { return 0L; }
    public String getProblemKey() { return null; }
}

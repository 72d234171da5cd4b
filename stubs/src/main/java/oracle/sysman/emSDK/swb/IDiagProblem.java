// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagProblem (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagProblem {
    public IDiagProblem() {}
    public Long getLastIncidentId() throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public long getProblemId() throws oracle.sysman.emSDK.swb.DiagException { return 0L; }
    public String getProblemKey() { return null; }
}

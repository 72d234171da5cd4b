// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagProblem (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb;

public class IDiagProblem {
    public IDiagProblem() {}
    public Long getLastIncidentId() { return null; }
    public long getProblemId() { return 0; }
    public String getProblemKey() { return null; }
}

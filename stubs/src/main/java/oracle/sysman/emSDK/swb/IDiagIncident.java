// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagIncident (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagIncident {
    public IDiagIncident() {}
    public java.util.Date getCreationTime() { return null; }
    public long getIncidentId() { return 0; }
    public oracle.sysman.emSDK.swb.IDiagProblem getProblem() { return null; }
    public long getProblemId() { return 0; }
}

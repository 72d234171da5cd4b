// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagIncident (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagIncident {
    public IDiagIncident() {}
    public java.util.Date getCreationTime() throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public long getIncidentId() throws oracle.sysman.emSDK.swb.DiagException { return 0; }
    public oracle.sysman.emSDK.swb.IDiagProblem getProblem() throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public long getProblemId() throws oracle.sysman.emSDK.swb.DiagException { return 0; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.EMDiagResult (the server is not available here).
package oracle.sysman.emSDK.diag;

public class EMDiagResult {
    public EMDiagResult() {}
    public String getExecutionContextId() { return null; }
    public String getIncidentId() { return null; }
}

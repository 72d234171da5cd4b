// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.EMDiagResult (the server is not available here).
package oracle.sysman.emSDK.diag;

/** The incident a diagnostic capture recorded and the execution context it was recorded in. */
public class EMDiagResult {

    private final String incidentId;
    private final String executionContextId;

    EMDiagResult(String incidentId, String executionContextId) {
        this.incidentId = incidentId;
        this.executionContextId = executionContextId;
    }

    public String getExecutionContextId() { return executionContextId; }
    public String getIncidentId() { return incidentId; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagCheckerManager (the server is not available here).
// The health checker runs and findings of a target's diagnostic repository (ADR), which the agent of its host reads.
package oracle.sysman.emSDK.swb;

public class IDiagCheckerManager {
    public IDiagCheckerManager() {}
    public java.util.List<IDiagCheckerFinding> getCheckerFindings(long a0, int a1) throws DiagException { throw DiagException.agentUnavailable(); }
    public java.util.List<IDiagCheckerRun> getCheckerRuns(long a0, int a1) throws DiagException { throw DiagException.agentUnavailable(); }
}

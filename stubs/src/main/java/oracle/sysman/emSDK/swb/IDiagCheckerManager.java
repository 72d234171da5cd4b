// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagCheckerManager (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagCheckerManager {
    public IDiagCheckerManager() {}
    public java.util.List<oracle.sysman.emSDK.swb.IDiagCheckerFinding> getCheckerFindings(long a0, int a1) throws oracle.sysman.emSDK.swb.DiagException { return new java.util.ArrayList<>(); }
    public java.util.List<oracle.sysman.emSDK.swb.IDiagCheckerRun> getCheckerRuns(long a0, int a1) throws oracle.sysman.emSDK.swb.DiagException { return new java.util.ArrayList<>(); }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagCheckerFinding (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagCheckerFinding {
    public IDiagCheckerFinding() {}
    public Long getFindingId() throws oracle.sysman.emSDK.swb.DiagException { return null; }
}

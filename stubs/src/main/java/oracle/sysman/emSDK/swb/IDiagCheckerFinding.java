// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagCheckerFinding (the server is not available here).
package oracle.sysman.emSDK.swb;

public interface IDiagCheckerFinding {
    long getFindingId() throws oracle.sysman.emSDK.swb.DiagException;
}

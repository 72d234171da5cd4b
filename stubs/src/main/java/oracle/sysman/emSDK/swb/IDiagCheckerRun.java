// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagCheckerRun (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagCheckerRun {
    public IDiagCheckerRun() {}
}

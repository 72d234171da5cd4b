// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreCheckerFinding (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreCheckerFinding implements oracle.sysman.emSDK.swb.IDiagCheckerFinding {
    public CoreCheckerFinding() {}
    public long getFindingId() { return 0; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreCheckerFinding (the server is not available here).
// A health checker's finding; each driver reads its own.
package oracle.sysman.emSDK.swb.drivers.core;

public abstract class CoreCheckerFinding implements oracle.sysman.emSDK.swb.IDiagCheckerFinding {
    public CoreCheckerFinding() {}
}

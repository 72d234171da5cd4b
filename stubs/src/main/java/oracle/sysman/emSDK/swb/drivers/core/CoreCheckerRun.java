// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreCheckerRun (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreCheckerRun {
    public CoreCheckerRun() {}
}

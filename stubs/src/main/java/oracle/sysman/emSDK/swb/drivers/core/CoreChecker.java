// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreChecker (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreChecker {
    public CoreChecker() {}
}

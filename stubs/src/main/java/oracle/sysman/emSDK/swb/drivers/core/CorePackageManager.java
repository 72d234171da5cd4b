// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePackageManager (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePackageManager {
    public CorePackageManager() {}
    public CorePackageManager(Object a0) {}
}

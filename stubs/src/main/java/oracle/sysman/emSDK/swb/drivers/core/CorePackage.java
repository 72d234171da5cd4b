// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePackage (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePackage {
    public CorePackage() {}
    public CorePackage(Object a0, oracle.sysman.emSDK.swb.drivers.core.IADRResult a1) {}
}

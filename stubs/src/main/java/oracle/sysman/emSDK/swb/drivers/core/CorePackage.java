// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePackage (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePackage {
    public CorePackage() {}
    public CorePackage(Object a0, oracle.sysman.emSDK.swb.drivers.core.IADRResult a1) {}
}

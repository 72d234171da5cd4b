// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreDriver (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreDriver {
    public CoreDriver() {}
    public oracle.sysman.emSDK.swb.DiagDriverContext getContext() { return null; }
    public String getDaMenuName() { return null; }
}

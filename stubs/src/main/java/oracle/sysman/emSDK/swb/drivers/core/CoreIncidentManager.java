// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreIncidentManager {
    public CoreIncidentManager() {}
    public CoreIncidentManager(Object a0) {}
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreIncidentManager {
    public CoreIncidentManager() {}
    public CoreIncidentManager(Object a0) {}

    public static class DBUserIncType {
        public DBUserIncType() {}
        public DBUserIncType(Object a0, oracle.sysman.emSDK.swb.drivers.core.IADRResult a1) {}
        public String getTypeId() { return null; }
    }
}

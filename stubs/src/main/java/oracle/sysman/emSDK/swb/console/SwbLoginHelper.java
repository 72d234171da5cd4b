// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbLoginHelper (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.console;

public class SwbLoginHelper {
    public SwbLoginHelper() {}
    public static oracle.sysman.emSDK.swlib.storage.StorageManagerFactory getInstance() { return new oracle.sysman.emSDK.swlib.storage.StorageManagerFactory(); }
}

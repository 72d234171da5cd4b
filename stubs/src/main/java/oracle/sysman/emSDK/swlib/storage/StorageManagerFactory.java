// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageManagerFactory (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.storage;

public class StorageManagerFactory {
    public StorageManagerFactory() {}
    public static Object getInstance() { return null; }
    public oracle.sysman.emSDK.swlib.storage.StorageManager getStorageManager() { return null; }
}

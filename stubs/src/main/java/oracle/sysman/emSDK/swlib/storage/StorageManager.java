// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageManager (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.storage;

public class StorageManager {
    public StorageManager() {}
    public oracle.sysman.emSDK.swlib.storage.StoragePlugin getStoragePlugin(oracle.sysman.emSDK.swlib.storage.StoragePluginType a0) { return null; }
    public boolean isWriteableStorageConfigured() { return false; }
    public oracle.sysman.emSDK.swlib.storage.WriteableFileSet newDefaultWriteableFileSet() { return null; }
    public Object newReadOnlyFileSet(String a0, String a1) { return null; }
    public oracle.sysman.emSDK.swlib.storage.WriteableFileSet newWriteableFileSet(oracle.sysman.emSDK.swlib.storage.StoragePluginType a0, String a1) { return null; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StoragePlugin (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class StoragePlugin {
    public StoragePlugin() {}
    public java.util.List getAllStorageLocations() throws oracle.sysman.emSDK.swlib.storage.StorageException { return new java.util.ArrayList<>(); }
    public oracle.sysman.emSDK.swlib.storage.LocationStatusType getStatus(String a0) { return null; }
    public oracle.sysman.emSDK.swlib.storage.StorageLocation getStorageLocation(String a0) throws oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
    public boolean isWriteable() { return false; }
}

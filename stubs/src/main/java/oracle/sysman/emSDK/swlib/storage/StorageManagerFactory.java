// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageManagerFactory (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class StorageManagerFactory {
    public StorageManagerFactory() {}
    public static oracle.sysman.emSDK.swlib.storage.StorageManagerFactory getInstance() throws oracle.sysman.emSDK.swlib.storage.StorageException { return new oracle.sysman.emSDK.swlib.storage.StorageManagerFactory(); }
    public oracle.sysman.emSDK.swlib.storage.StorageManager getStorageManager() throws oracle.sysman.emSDK.swlib.storage.StorageException { return new oracle.sysman.emSDK.swlib.storage.StorageManager(); }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageManager (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class StorageManager {
    public StorageManager() {}
    // The storage of the given type, with no location configured on this machine.
    public oracle.sysman.emSDK.swlib.storage.StoragePlugin getStoragePlugin(oracle.sysman.emSDK.swlib.storage.StoragePluginType a0) throws oracle.sysman.emSDK.swlib.storage.StorageException { return new StoragePlugin(); }
    /**
     * Whether the software library has a writable storage location: a directory of this machine
     * that the setting console.swlib.storage names (system property, or environment variable
     * CONSOLE_SWLIB_STORAGE).
     */
    public boolean isWriteableStorageConfigured() {
        String location = System.getProperty("console.swlib.storage");
        if (location == null || location.isEmpty()) {
            location = System.getenv("CONSOLE_SWLIB_STORAGE");
        }
        return location != null && !location.isEmpty() && new java.io.File(location).isDirectory();
    }
    public oracle.sysman.emSDK.swlib.storage.WriteableFileSet newDefaultWriteableFileSet() throws oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
    public oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet newReadOnlyFileSet(Object a0, Object a1) throws oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
    public oracle.sysman.emSDK.swlib.storage.WriteableFileSet newWriteableFileSet(oracle.sysman.emSDK.swlib.storage.StoragePluginType a0, String a1) throws oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageManager (the server is not available here).
// The software library's storage: its one location is the directory of this machine that the setting console.swlib.storage
// names (system property, or environment variable CONSOLE_SWLIB_STORAGE), of the server's shared file system type (OMS).
package oracle.sysman.emSDK.swlib.storage;

public class StorageManager {
    public StorageManager() {}

    /** The configured storage location (the setting's directory), or null where none is configured. */
    static String configuredLocation() {
        String location = System.getProperty("console.swlib.storage");
        if (location == null || location.isEmpty()) {
            location = System.getenv("CONSOLE_SWLIB_STORAGE");
        }
        return location != null && !location.isEmpty() && new java.io.File(location).isDirectory() ? location : null;
    }

    /** The storage of the given type with its locations. */
    public StoragePlugin getStoragePlugin(StoragePluginType a0) throws StorageException {
        if (a0 == null) {
            throw new StorageException("No storage type given");
        }
        return new StoragePlugin(a0);
    }

    /** Whether the software library has a writable storage location: the setting's directory. */
    public boolean isWriteableStorageConfigured() {
        return configuredLocation() != null;
    }

    /** A new file set on the configured location; without one the library can't keep files. */
    public WriteableFileSet newDefaultWriteableFileSet() throws StorageException {
        String location = configuredLocation();
        if (location == null) {
            throw new StorageException("The software library has no storage location configured");
        }
        return new WriteableFileSet(StoragePluginType.OMS, location);
    }

    /** A file set of files that stay where they are, in the location of the type; a location the library doesn't have is refused. */
    public ReadOnlyFileSet newReadOnlyFileSet(Object a0, Object a1) throws StorageException {
        StoragePluginType type = (StoragePluginType) a0;
        getStoragePlugin(type).getStorageLocation((String) a1);
        return new ReadOnlyFileSet(type, (String) a1);
    }

    /** A new file set in the location of the type; a location the library doesn't have is refused. */
    public WriteableFileSet newWriteableFileSet(StoragePluginType a0, String a1) throws StorageException {
        getStoragePlugin(a0).getStorageLocation(a1);
        return new WriteableFileSet(a0, a1);
    }
}

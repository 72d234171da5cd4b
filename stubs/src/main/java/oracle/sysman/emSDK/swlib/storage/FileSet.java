// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileSet (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class FileSet<T> {
    public FileSet() {}
    public boolean canRetrieveInputStream() throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.storage.StorageException { return false; }
    protected final java.util.List<T> entries = new java.util.ArrayList<>();
    public java.util.List<T> getFileEntries() throws oracle.sysman.emSDK.swlib.storage.StorageException { return entries; }
    public oracle.sysman.emSDK.swlib.storage.FileEntry getFileEntry(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileEntry getMainFileEntry() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.storage.StoragePluginType getStoragePluginType() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileSet (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class FileSet<T> {
    public FileSet() {}
    public boolean canRetrieveInputStream() { return false; }
    public java.util.List getFileEntries() { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileEntry getFileEntry(String a0) { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileEntry getMainFileEntry() { return null; }
    public oracle.sysman.emSDK.swlib.storage.StoragePluginType getStoragePluginType() { return null; }
}

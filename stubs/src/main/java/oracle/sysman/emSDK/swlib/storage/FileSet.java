// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileSet (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.storage;

public class FileSet {
    public FileSet() {}
    public boolean canRetrieveInputStream() { return false; }
    public java.util.List getFileEntries() { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileEntry getFileEntry(String a0) { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileEntry getMainFileEntry() { return null; }
    public oracle.sysman.emSDK.swlib.storage.StoragePluginType getStoragePluginType() { return null; }
}

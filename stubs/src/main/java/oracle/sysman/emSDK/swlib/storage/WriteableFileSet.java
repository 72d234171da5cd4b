// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.WriteableFileSet (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class WriteableFileSet extends oracle.sysman.emSDK.swlib.storage.FileSet {
    public WriteableFileSet() {}
    public void addFileEntry(String a0) throws oracle.sysman.emSDK.swlib.storage.StorageException { }
    public void addFileEntry(String a0, boolean a1) throws oracle.sysman.emSDK.swlib.storage.StorageException { }
    public void addFileEntry(String a0, String a1, boolean a2) throws oracle.sysman.emSDK.swlib.storage.StorageException { }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class ReadOnlyFileSet<T> extends oracle.sysman.emSDK.swlib.storage.FileSet<T> {
    public ReadOnlyFileSet() {}
    public void addFileEntry(String a0, String a1, String a2, boolean a3) throws oracle.sysman.emSDK.swlib.storage.StorageException { }
}

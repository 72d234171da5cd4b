// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.WriteableFileSet (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class WriteableFileSet extends oracle.sysman.emSDK.swlib.storage.FileSet {
    public WriteableFileSet() {}
    public void addFileEntry(String path) throws oracle.sysman.emSDK.swlib.storage.StorageException { addFileEntry(path, path, false); }
    public void addFileEntry(String path, boolean main) throws oracle.sysman.emSDK.swlib.storage.StorageException { addFileEntry(path, path, main); }
    @SuppressWarnings("unchecked")
    public void addFileEntry(String srcPath, String relativePath, boolean main) throws oracle.sysman.emSDK.swlib.storage.StorageException {
        entries.add(new FileEntry(relativePath, srcPath, relativePath));
    }
}

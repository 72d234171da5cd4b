// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class ReadOnlyFileSet<T> extends oracle.sysman.emSDK.swlib.storage.FileSet<T> {
    public ReadOnlyFileSet() {}
    @SuppressWarnings("unchecked")
    public void addFileEntry(String path, String srcPath, String relativeSrcPath, boolean main) throws oracle.sysman.emSDK.swlib.storage.StorageException {
        entries.add((T) new FileEntry(path, srcPath, relativeSrcPath));
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet (the server is not available here).
// A file set of files that stay in their storage location (an NFS server's, say), referred to by path.
package oracle.sysman.emSDK.swlib.storage;

public class ReadOnlyFileSet<T> extends FileSet<T> {
    ReadOnlyFileSet(StoragePluginType type, String location) {
        super(type, location);
    }
    public void addFileEntry(String path, String srcPath, String relativeSrcPath, boolean main) throws StorageException {
        add(new FileEntry(this, path, srcPath, relativeSrcPath), main);
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.WriteableFileSet (the server is not available here).
// A new file set in a storage location, whose files the caller uploads after the entity is stored.
package oracle.sysman.emSDK.swlib.storage;

public class WriteableFileSet extends FileSet<FileEntry> {
    WriteableFileSet(StoragePluginType type, String location) {
        super(type, location);
    }
    public void addFileEntry(String path) throws StorageException { addFileEntry(path, null, false); }
    public void addFileEntry(String path, boolean main) throws StorageException { addFileEntry(path, null, main); }
    /** Adds the file at the path (of the content type given), the main file of the set or not. */
    public void addFileEntry(String path, String contentType, boolean main) throws StorageException {
        add(new FileEntry(this, path, path, path), main);
    }
}

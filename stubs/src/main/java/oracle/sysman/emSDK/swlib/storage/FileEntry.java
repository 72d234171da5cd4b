// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileEntry (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class FileEntry {
    private String path;
    private String srcPath;
    private String relativeSrcPath;
    public FileEntry() {}
    public FileEntry(String path, String srcPath, String relativeSrcPath) {
        this.path = path;
        this.srcPath = srcPath;
        this.relativeSrcPath = relativeSrcPath;
    }
    public String getFileName() {
        if (path == null) return null;
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }
    // The file's content is kept in the software library's storage, which is not available here.
    public java.io.InputStream getInputStream() throws oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
    public String getPath() throws oracle.sysman.emSDK.swlib.component.ComponentException { return path; }
    public String getRelativeSrcPath() { return relativeSrcPath; }
    public String getSrcPath() { return srcPath; }
}

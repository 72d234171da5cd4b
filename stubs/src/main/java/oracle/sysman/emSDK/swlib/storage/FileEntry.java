// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileEntry (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class FileEntry {
    public FileEntry() {}
    public String getFileName() { return null; }
    public java.io.InputStream getInputStream() throws oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
    public String getPath() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getRelativeSrcPath() { return null; }
    public String getSrcPath() { return null; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileEntry (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class FileEntry {
    public FileEntry() {}
    public String getFileName() { return null; }
    public java.io.InputStream getInputStream() { return null; }
    public String getPath() { return null; }
    public String getRelativeSrcPath() { return null; }
    public String getSrcPath() { return null; }
}

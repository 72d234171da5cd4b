// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.FileEntry (the server is not available here).
// A file of a file set; its content is read where the set's storage keeps it (see FileSet).
package oracle.sysman.emSDK.swlib.storage;

import java.io.IOException;

public class FileEntry {
    private final FileSet<?> set;
    private final String path;
    private final String srcPath;
    private final String relativeSrcPath;

    FileEntry(FileSet<?> set, String path, String srcPath, String relativeSrcPath) {
        this.set = set;
        this.path = path;
        this.srcPath = srcPath;
        this.relativeSrcPath = relativeSrcPath;
    }

    String path() { return path; }

    public String getFileName() {
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }
    public java.io.InputStream getInputStream() throws StorageException {
        java.nio.file.Path content = set.content(path);
        try {
            return java.nio.file.Files.newInputStream(content);
        } catch (IOException e) {
            throw new StorageException("The file " + path + " could not be read from " + content + ": " + e.getMessage(), e);
        }
    }
    public String getPath() throws oracle.sysman.emSDK.swlib.component.ComponentException { return path; }
    public String getRelativeSrcPath() { return relativeSrcPath; }
    public String getSrcPath() { return srcPath; }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageLocation (the server is not available here).
// A storage location of the software library: a directory.
package oracle.sysman.emSDK.swlib.storage;

public class StorageLocation {
    private final String m_path;

    StorageLocation(String path) {
        m_path = path;
    }

    public java.net.URI getPathURI() throws StorageException { return new java.io.File(m_path).toURI(); }
}

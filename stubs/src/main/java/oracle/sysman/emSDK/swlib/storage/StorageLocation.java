// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageLocation (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class StorageLocation {
    public StorageLocation() {}
    public java.net.URI getPathURI() throws oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
}

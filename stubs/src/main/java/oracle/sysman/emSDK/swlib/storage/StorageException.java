// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageException (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class StorageException extends Exception {
    public StorageException() {}
    public StorageException(String message) { super(message); }
    public StorageException(String message, Throwable cause) { super(message, cause); }
}

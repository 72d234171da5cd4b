// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StorageException (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.storage;

public class StorageException extends RuntimeException {
    public StorageException() {}
}

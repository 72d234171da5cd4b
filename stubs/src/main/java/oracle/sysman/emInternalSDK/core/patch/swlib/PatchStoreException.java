// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.swlib;

public class PatchStoreException extends Exception {
    public PatchStoreException(String message) { super(message); }
    public PatchStoreException(String message, Throwable cause) { super(message, cause); }
    public PatchStoreException(Throwable cause) { super(cause); }
}

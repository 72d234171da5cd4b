// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.TransferException (the server is not available here).
package oracle.sysman.emSDK.swlib.storage.txfr;

public class TransferException extends Exception {
    public TransferException() {}
    public TransferException(String message) { super(message); }
    public TransferException(String message, Throwable cause) { super(message, cause); }
}
